/*
 * Fixes the shared DDL export to the POSTGRESQL dialect of DdlParser through its getDbType
 * override.
 */
package MITI.bridges.ddlscript.Export;

import MITI.ddl.parser.DdlParser;

/**
 * PostgreSQL DDL export, run by MIRDdlScriptPostgreSqlExportInterface.
 */
public class MIRDdlScriptPostgreSqlExport extends MIRDdlScriptExportBase {

	@Override
	protected DdlParser.DatabaseType getDbType() {
		return DdlParser.DatabaseType.POSTGRESQL;
	}
}
