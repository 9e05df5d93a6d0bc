/*
 * Fixes the shared DDL export to the ORACLE dialect of DdlParser through its getDbType override.
 */
package MITI.bridges.ddlscript.Export;

import MITI.ddl.parser.DdlParser;

/**
 * Oracle DDL export, run by MIRDdlScriptOracleExportInterface.
 */
public class MIRDdlScriptOracleExport extends MIRDdlScriptExportBase {

	@Override
	protected DdlParser.DatabaseType getDbType() {
		return DdlParser.DatabaseType.ORACLE;
	}
}
