/*
 * Fixes the shared DDL export to the TERADATA dialect of DdlParser through its getDbType override.
 */
package MITI.bridges.ddlscript.Export;

import MITI.ddl.parser.DdlParser;

/**
 * Teradata DDL export, run by MIRDdlScriptTeradataExportInterface.
 */
public class MIRDdlScriptTeradataExport extends MIRDdlScriptExportBase {

	@Override
	protected DdlParser.DatabaseType getDbType() {
		return DdlParser.DatabaseType.TERADATA;
	}
}
