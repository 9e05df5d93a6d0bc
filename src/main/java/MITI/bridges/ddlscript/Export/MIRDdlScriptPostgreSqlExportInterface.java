/*
 * Declares the PostgreSQL DDL export bridge. It takes a required writable script file with
 * extension sql or ddl and optional miscellaneous settings, with no language choice, and launches
 * MIRDdlScriptPostgreSqlExport under the PostgreSQL specification literal.
 */
package MITI.bridges.ddlscript.Export;

import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRDdlScript.MBI_DDLEX;
import MITI.util.text.BridgeSpecificationLiteral;

public class MIRDdlScriptPostgreSqlExportInterface extends MIRDdlScriptExportInterfaceBase {

	public MIRDdlScriptPostgreSqlExportInterface() {
		super();
	}

	/**
	 * Unlike the generic bridge, this one does not offer hql as an extension.
	 */
	@Override
	public Parameters getParameters() {
		final Parameters a_prms;
		a_prms = new Parameters();
		a_prms.addParameter(
				MBI_DDLEX.BP_DDL_FILE, true,
				new String[] { "sql", "ddl" },
				Parameter.OpenMode.WRITE, true);

		a_prms.addParameter(
				MBI_DDLEX.BP_MISCELLANEOUS, false, null,
				Parameter.OpenMode.DEFAULT, true);

		return a_prms;
	}

	@Override
	public String getClassName() {
		return "MITI.bridges.ddlscript.Export.MIRDdlScriptPostgreSqlExport";
	}

	@Override
	public BridgeSpecificationLiteral getSpecificationLiteral() {
		return MBLST.BRIDGE_SPEC_DDLPOSTGRESQL_EXPORT;
	}
}
