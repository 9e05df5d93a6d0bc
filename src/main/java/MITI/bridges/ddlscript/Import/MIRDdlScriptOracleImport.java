/*
 * Fixes the shared DDL script import to the ORACLE parser dialect and sets the system type
 * "ORACLE" on the model it is handed.
 */
package MITI.bridges.ddlscript.Import;

import MITI.ddl.parser.DdlParser;
import MITI.sdk.MIRStoreModel;

/**
 * Oracle DDL script import, run by MIRDdlScriptOracleImportInterface.
 */
public class MIRDdlScriptOracleImport extends MIRDdlScriptImportBase {

	@Override
	protected void setSystemType(MIRStoreModel model) {
		model.setSystemType("ORACLE");
	}

	@Override
	protected DdlParser.DatabaseType getDbType() {
		return DdlParser.DatabaseType.ORACLE;
	}
}
