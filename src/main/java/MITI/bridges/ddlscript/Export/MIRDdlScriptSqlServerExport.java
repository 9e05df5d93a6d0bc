/*
 * Fixes the shared DDL export to the SQLSERVER dialect of DdlParser through its getDbType
 * override.
 */
package MITI.bridges.ddlscript.Export;

import MITI.ddl.parser.DdlParser;

/**
 * Microsoft SQL Server DDL export, run by MIRDdlScriptSqlServerExportInterface.
 */
public class MIRDdlScriptSqlServerExport extends MIRDdlScriptExportBase {

	@Override
	protected DdlParser.DatabaseType getDbType() {
		return DdlParser.DatabaseType.SQLSERVER;
	}
}
