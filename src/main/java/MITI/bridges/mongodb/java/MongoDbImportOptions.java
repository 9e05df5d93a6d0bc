package MITI.bridges.mongodb.java;

import MITI.bridges.json.database.common.JsonDatabaseImportOptionsCommon;
import MITI.messages.MIRModelBridge.BLIB;

/**
 * Options of the MongoDB import: the common JSON database options plus the authentication mode,
 * the authentication database and the number of sample documents read from each collection.
 */
public class MongoDbImportOptions extends JsonDatabaseImportOptionsCommon {

	/** authentication mode, as shown in the bridge parameter */
	private String authMode = null;
	/** database holding the user's credentials */
	private String authenticationDatabaseName = null;
	/** number of documents sampled from each collection */
	private int sampleDocumentsNumber = 0;

	public void setAuthMode(String authMode) {
		this.authMode = authMode;
	}

	public String getAuthMode() {
		return authMode;
	}

	public void setAuthenticationDatabaseName(String authenticationDatabaseName) {
		this.authenticationDatabaseName = authenticationDatabaseName;
	}

	public String getAuthenticationDatabaseName() {
		return authenticationDatabaseName;
	}

	/**
	 * A null or non-numeric value leaves the number at 0.
	 */
	public void setSampleDocumentsNumber(String sNumber) {
		try {
			this.sampleDocumentsNumber = Integer.parseInt(sNumber);
		} catch (NumberFormatException ex) {
			BLIB.DBG_DEBUG.log("Error sample documents number parsing. Reset it to 0");
			this.sampleDocumentsNumber = 0;
		}
	}

	public int getSampleDocumentsNumber() {
		return sampleDocumentsNumber;
	}
}
