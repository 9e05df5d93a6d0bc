/*
 * Supplies the shared DDL import interface with the SQLSERVER bridge's class name and
 * specification literal. The class name is a plain string, so renaming or moving
 * MIRDdlScriptSqlServerImport is not caught by the compiler.
 */
package MITI.bridges.ddlscript.Import;

import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.util.text.BridgeSpecificationLiteral;

/**
 * Microsoft SQL Server DDL script import: the dialect is fixed by the bridge class.
 */
public class MIRDdlScriptSqlServerImportInterface extends MIRDdlScriptImportInterfaceBase {

	@Override
	public String getClassName() {
		// JavaBridgeExec runs this class, so the name must match an existing bridge class.
		return "MITI.bridges.ddlscript.Import.MIRDdlScriptSqlServerImport";
	}

	@Override
	protected BridgeSpecificationLiteral getSpecificationLiteral() {
		return MBLST.BRIDGE_SPEC_DDLMICROSOFTSQLSERVER_IMPORT;
	}
}
