/*
 * Fixes the shared DDL script import to the TERADATA parser dialect and sets the system type
 * "TERADATA" on the model it is handed.
 */
package MITI.bridges.ddlscript.Import;

import MITI.ddl.parser.DdlParser;
import MITI.sdk.MIRStoreModel;

/**
 * Teradata DDL script import, run by MIRDdlScriptTeradataImportInterface.
 */
public class MIRDdlScriptTeradataImport extends MIRDdlScriptImportBase {

	@Override
	protected void setSystemType(MIRStoreModel model) {
		model.setSystemType("TERADATA");
	}

	@Override
	protected DdlParser.DatabaseType getDbType() {
		return DdlParser.DatabaseType.TERADATA;
	}
}
