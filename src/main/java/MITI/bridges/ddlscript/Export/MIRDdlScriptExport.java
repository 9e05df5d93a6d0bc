/*
 * Selects the target database for the generic DDL export from the language option: processOptions
 * stores the option value, and getDbType later compares it against the five language ids.
 */
package MITI.bridges.ddlscript.Export;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.ddl.parser.DdlParser;
import MITI.messages.MIRDdlScript.MBI_DDLEX;

public class MIRDdlScriptExport extends MIRDdlScriptExportBase {

	private String lang;

	/**
	 * The comparison ignores case, so a value differing from an id only in letter case still
	 * selects that database; a value matching no id yields null.
	 */
	@Override
	public DdlParser.DatabaseType getDbType() {
		if (this.lang.equalsIgnoreCase(MBI_DDLEX.BP_LANGUAGE_ENUM_ORACLE.getId())) {
			return DdlParser.DatabaseType.ORACLE;
		}
		if (this.lang.equalsIgnoreCase(MBI_DDLEX.BP_LANGUAGE_ENUM_TERADATA.getId())) {
			return DdlParser.DatabaseType.TERADATA;
		}
		if (this.lang.equalsIgnoreCase(MBI_DDLEX.BP_LANGUAGE_ENUM_HIVE.getId())) {
			return DdlParser.DatabaseType.HIVE;
		}
		if (this.lang.equalsIgnoreCase(MBI_DDLEX.BP_LANGUAGE_ENUM_SQLSERVER.getId())) {
			return DdlParser.DatabaseType.SQLSERVER;
		}
		if (this.lang.equalsIgnoreCase(MBI_DDLEX.BP_LANGUAGE_ENUM_POSTGRESQL.getId())) {
			return DdlParser.DatabaseType.POSTGRESQL;
		}
		return null;
	}

	@Override
	protected void processOptions(BridgeOptions options) throws MIRException {
		this.lang = options.getValue(MBI_DDLEX.BP_LANGUAGE);
	}

}
