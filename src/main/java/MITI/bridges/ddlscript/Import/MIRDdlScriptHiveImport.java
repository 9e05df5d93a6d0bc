/*
 * Fixes the shared DDL script import to the HIVE parser dialect and sets the system type "HIVE" on
 * the model it is handed.
 */
package MITI.bridges.ddlscript.Import;

import MITI.ddl.parser.DdlParser;
import MITI.sdk.MIRStoreModel;

/**
 * Apache Hive DDL script import, run by MIRDdlScriptHiveImportInterface.
 */
public class MIRDdlScriptHiveImport extends MIRDdlScriptImportBase {

	@Override
	protected void setSystemType(MIRStoreModel model) {
		model.setSystemType("HIVE");
	}

	@Override
	protected DdlParser.DatabaseType getDbType() {
		return DdlParser.DatabaseType.HIVE;
	}
}
