/*
 * Oracle import options that add one flag, taken from the miscellaneous option string.
 */
package MITI.bridges.jdbc4.Import.database.oracle;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.options.ImportOptions;

/**
 * JDBC options specific to Oracle Plugin
 *
 */
public class OracleImportOptions extends ImportOptions {
	
	private static final long serialVersionUID = 8293847526429846633L;
	private boolean isImportDbLinkSynonymFeatures;
	
	public OracleImportOptions(String driver, String url) {
		super(driver, url);
	}

	@Override
	public void setMiscellaneous(final String miscellaneous) throws MIRException {
		super.setMiscellaneous(miscellaneous);
		// super must run first, since it fills miscOptionsMap; the flag is true when "-sl" maps to
		// a non-null value.
		isImportDbLinkSynonymFeatures = miscOptionsMap.get("-sl") != null;
	}

	public boolean isImportDbLinkSynonymFeatures() {
		return isImportDbLinkSynonymFeatures;
	}
}
