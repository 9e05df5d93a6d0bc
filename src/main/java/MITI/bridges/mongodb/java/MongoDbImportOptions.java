/*
 * Carries the MongoDB-specific import settings on top of the common JSON database options. The two
 * authentication strings are stored as given and may stay null. The sample size is parsed from the
 * parameter text and falls back to a default.
 */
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
	/** number of documents sampled from each collection when the option is left empty */
	private static final int DEFAULT_SAMPLE_DOCUMENTS_NUMBER = 1000;
	/** number of documents sampled from each collection */
	private int sampleDocumentsNumber = DEFAULT_SAMPLE_DOCUMENTS_NUMBER;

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
	 * A null, empty or non-numeric value takes the default number.
	 */
	public void setSampleDocumentsNumber(String sNumber) {
		try {
			// The text is trimmed before parsing: " 250 " gives 250, while null, "" or "  " give
			// 1000; values such as 0 or -5 parse and are kept as they are.
			this.sampleDocumentsNumber = sNumber == null || sNumber.trim().isEmpty() ? DEFAULT_SAMPLE_DOCUMENTS_NUMBER : Integer.parseInt(sNumber.trim());
		} catch (NumberFormatException ex) {
			// Non-numeric text such as "abc" only logs a debug message and falls back to the
			// default.
			BLIB.DBG_DEBUG.log("Error sample documents number parsing. Reset it to " + DEFAULT_SAMPLE_DOCUMENTS_NUMBER);
			this.sampleDocumentsNumber = DEFAULT_SAMPLE_DOCUMENTS_NUMBER;
		}
	}

	public int getSampleDocumentsNumber() {
		return sampleDocumentsNumber;
	}
}
