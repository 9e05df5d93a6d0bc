/*
 * Declares the generic DDL export bridge. Its parameters are a writable script file with extension
 * sql, hql or ddl, a required language choice, and optional miscellaneous settings; it launches
 * MIRDdlScriptExport.
 */
package MITI.bridges.ddlscript.Export;

import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRDdlScript.MBI_DDLEX;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeSpecificationLiteral;

import java.util.LinkedHashMap;
import java.util.Map;

public class MIRDdlScriptExportInterface extends MIRDdlScriptExportInterfaceBase {

	public MIRDdlScriptExportInterface() {
		super();
	}

	@Override
	public Parameters getParameters() {
		final Parameters a_prms;
		a_prms = new Parameters();
		a_prms.addParameter(
				MBI_DDLEX.BP_DDL_FILE, true,
				new String[] { "sql", "hql", "ddl" },
				Parameter.OpenMode.WRITE, true);
		// Required value, one of the languages MIRDdlScriptExport maps to a database type.
		Map<String, String> languages = new LinkedHashMap<String, String>();
		// The LinkedHashMap keeps insertion order, so the choices are listed as Oracle, Teradata,
		// Hive, SQL Server, PostgreSQL; each entry maps an option id to its display text.
		for (BridgeOptionLiteral language : new BridgeOptionLiteral[] { MBI_DDLEX.BP_LANGUAGE_ENUM_ORACLE, MBI_DDLEX.BP_LANGUAGE_ENUM_TERADATA,
				MBI_DDLEX.BP_LANGUAGE_ENUM_HIVE, MBI_DDLEX.BP_LANGUAGE_ENUM_SQLSERVER, MBI_DDLEX.BP_LANGUAGE_ENUM_POSTGRESQL })
			languages.put(language.getId(), language.getText());
		// Built as a full Parameter so that the enumerated type and the choice map can be
		// supplied.
		a_prms.addParameter(new Parameter(MBI_DDLEX.BP_LANGUAGE.getParameterId(), MBI_DDLEX.BP_LANGUAGE.getText(),
				MBI_DDLEX.BP_LANGUAGE.getDescription(), "", Parameter.Type.ENUMERATED, true, null,
				Parameter.OpenMode.DEFAULT, true, languages, null, null));
		a_prms.addParameter(
				MBI_DDLEX.BP_MISCELLANEOUS, false, null,
				Parameter.OpenMode.DEFAULT, true);

		return a_prms;
	}

	@Override
	public String getClassName() {
		// Name of the class that the base run hands to JavaBridgeExec.
		return "MITI.bridges.ddlscript.Export.MIRDdlScriptExport";
	}

	@Override
	public BridgeSpecificationLiteral getSpecificationLiteral() {
		return MBLST.BRIDGE_SPEC_DDL_EXPORT;
	}
}
