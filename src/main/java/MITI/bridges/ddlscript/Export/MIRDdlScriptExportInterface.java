package MITI.bridges.ddlscript.Export;

import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRDdlScript.MBI_DDLEX;
import MITI.util.text.BridgeSpecificationLiteral;

/**
 * Generic DDL export. Unlike the per-dialect interfaces, it also asks for the target language and
 * accepts .hql files.
 */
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
				Parameter.OpenMode.READ, true);
		// Required value. MIRDdlScriptExport maps it to a database type.
		a_prms.addParameter(
				MBI_DDLEX.BP_LANGUAGE, true,
				null, Parameter.OpenMode.DEFAULT, true);
		a_prms.addParameter(
				MBI_DDLEX.BP_MISCELLANEOUS, false, null,
				Parameter.OpenMode.DEFAULT, true);

		return a_prms;
	}

	@Override
	public String getClassName() {
		// JavaBridgeExec runs this class, so the name must match an existing bridge class.
		return "MITI.bridges.ddlscript.Export.MIRDdlScriptExport";
	}

	@Override
	public BridgeSpecificationLiteral getSpecificationLiteral() {
		return MBLST.BRIDGE_SPEC_DDL_EXPORT;
	}
}
