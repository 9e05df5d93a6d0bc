/*
 * Generic script import in which the chosen language option drives the parser codes.
 * processOptions stores the option in lang, and getLangType and getToolType both call equals on
 * it, so they must be called after processOptions.
 */
package MITI.bridges.sqlscript.Import;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.messages.MIRSqlScript.MBI_SQLSCRPT;

public class MIRSqlScriptImport extends MIRSqlScriptImportBase {

	private String lang;

	public int getLangType() {
		
		// Any language id not matched below falls through to 0.
		if (lang.equals(MBI_SQLSCRPT.BP_LANGUAGE_ENUM_DB2.getId())) {
			return 3;
		}
		// The three Teradata variants share language code 4 and are told apart only by
		// getToolType.
		if (lang.equals(MBI_SQLSCRPT.BP_LANGUAGE_ENUM_TERADATA.getId()) || 
				lang.equals(MBI_SQLSCRPT.BP_LANGUAGE_ENUM_TERADATA_FASTEXPORT.getId()) || 
				lang.equals(MBI_SQLSCRPT.BP_LANGUAGE_ENUM_TERADATA_FASTLOAD.getId())) {
			return 4;
		}
		if (lang.equals(MBI_SQLSCRPT.BP_LANGUAGE_ENUM_HIVEQL.getId())) {
			return 11;
		}
		if (lang.equals(MBI_SQLSCRPT.BP_LANGUAGE_ENUM_ORACLE.getId())) {
			return 1;
		}
		if (lang.equals(MBI_SQLSCRPT.BP_LANGUAGE_ENUM_POSTGRESQL.getId())) {
			return 5;
		}
		
		return 0;
	}

	@Override
	protected void processOptions(BridgeOptions _options) throws MIRException {
		super.processOptions(_options);

		lang = _options.getValue(MBI_SQLSCRPT.BP_LANGUAGE);
	}

	@Override
	public int getToolType() {
		
		// Gives the same codes 18, 19 and 20 as the Teradata utilities in
		// MIRSqlScriptTeradataImport; non-Teradata languages get 0.
		if (lang.equals(MBI_SQLSCRPT.BP_LANGUAGE_ENUM_TERADATA.getId())) {
			return 18;
		}

		if (lang.equals(MBI_SQLSCRPT.BP_LANGUAGE_ENUM_TERADATA_FASTLOAD.getId())) {
			return 19;
		}

		if (lang.equals(MBI_SQLSCRPT.BP_LANGUAGE_ENUM_TERADATA_FASTEXPORT.getId())) {
			return 20;
		}

		return 0;
	}

}
