/*
 * Fixes the shared DDL script import to the SQLSERVER parser dialect and sets the system type
 * "MICROSOFT SQL SERVER" on the model it is handed.
 */
package MITI.bridges.ddlscript.Import;

import MITI.ddl.parser.DdlParser;
import MITI.sdk.MIRStoreModel;

/**
 * Microsoft SQL Server DDL script import, run by MIRDdlScriptSqlServerImportInterface.
 */
public class MIRDdlScriptSqlServerImport extends MIRDdlScriptImportBase {

	@Override
	protected void setSystemType(MIRStoreModel model) {
		model.setSystemType("MICROSOFT SQL SERVER");
	}

	@Override
	protected DdlParser.DatabaseType getDbType() {
		return DdlParser.DatabaseType.SQLSERVER;
	}
}
