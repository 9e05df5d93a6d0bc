/*
 * Fixes the shared DDL script import to the POSTGRESQL parser dialect and sets the system type
 * "POSTGRESQL" on the model it is handed.
 */
package MITI.bridges.ddlscript.Import;

import MITI.ddl.parser.DdlParser;
import MITI.sdk.MIRStoreModel;

/**
 * PostgreSQL DDL script import, run by MIRDdlScriptPostgreSqlImportInterface.
 */
public class MIRDdlScriptPostgreSqlImport extends MIRDdlScriptImportBase {

	@Override
	protected void setSystemType(MIRStoreModel model) {
		model.setSystemType("POSTGRESQL");
	}

	@Override
	protected DdlParser.DatabaseType getDbType() {
		return DdlParser.DatabaseType.POSTGRESQL;
	}
}
