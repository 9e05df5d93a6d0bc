/*
 * Holds the texts of the Qlik Sense import: its description, five options (the miscellaneous
 * settings, the file, the Engine API URL with its default, the Qlik Sense location and the log
 * location) and its messages, which run from STATUS progress lines through warnings about sources,
 * variables, connections and reload logs to errors that stop the import. The default URL is itself
 * a literal, declared above the option that takes it. As in the other catalogues, the static block
 * loads their localizations after every field exists, and the overrides at the end give the base
 * class the prefix, the document id and the literal list.
 */
package MITI.messages.MIRQlikSense;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_QS message catalogue. Translations are read from conf/MIRI18n/MIRQlikSense_MBI_QS*.xml.
 */
public final class MBI_QS extends TextLiteralsCollection
{
	public static final TextLiteral BRIDGE_SPEC_QLIKSENSE_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_QLIKSENSE_IMPORT", "Imports a Qlik Sense app through the Qlik Sense Engine API: the tables and fields of its data model with the lineage of its load script, its master dimensions and measures, and its sheets with their objects.");
	/**
	 * The only literal keyed by its own text: key and text are both the URL. It must stay above
	 * BP_QLIKSENSE_ENGINE_API_URL, since Java rejects a read of a static field by simple name
	 * before its declaration.
	 */
	public static final TextLiteral BP_QLIKSENSE_ENGINE_API_URL_DEFAULT = new TextLiteral("ws://localhost:4848/app/", "ws://localhost:4848/app/");
	/**
	 * Reuses the Miscellaneous label under the key MBI_QS_BP_CUSTOMIZATION, so the label and the
	 * field name differ.
	 */
	public static final BridgeOptionLiteral BP_CUSTOMIZATION = new BridgeOptionLiteral("MBI_QS_BP_CUSTOMIZATION", "Miscellaneous", "Miscellaneous", "Comma-separated key=value settings: RequireLog=no, DatabaseType=<type>, DatabaseType:<connection>=<type>, Directory<path>=<path>, FilePath<path>=<path>, and for an app of a server appId, appName, modifiedDate, certificate, certificate_password, userDirectory, user.");
	/**
	 * Labelled File, although its field name is BP_ID.
	 */
	public static final BridgeOptionLiteral BP_ID = new BridgeOptionLiteral("MBI_QS_BP_ID", "File", "File", "The Qlik Sense document (.qvf) to import.");
	/**
	 * Passes the literal above as its fifth argument, the way MBI_OBI passes a BLIB value, rather
	 * than a plain string.
	 */
	public static final BridgeOptionLiteral BP_QLIKSENSE_ENGINE_API_URL = new BridgeOptionLiteral("MBI_QS_BP_QLIKSENSE_ENGINE_API_URL", "Engine API URL", "Engine API URL", "The WebSocket URL of the Qlik Sense Engine API, such as ws://localhost:4848/app/ for Qlik Sense Desktop.", BP_QLIKSENSE_ENGINE_API_URL_DEFAULT);
	public static final BridgeOptionLiteral BP_QLIKSENSE_LOCATION = new BridgeOptionLiteral("MBI_QS_BP_QLIKSENSE_LOCATION", "Qlik Sense location", "Qlik Sense location", "The Qlik Sense Desktop executable to start for the import, if any.");
	public static final BridgeOptionLiteral BP_QLIKSENSE_LOG_LOCATION = new BridgeOptionLiteral("MBI_QS_BP_QLIKSENSE_LOG_LOCATION", "Log location", "Log location", "The folder of the reload logs (<app>.log), read to tell the statements of the load script and their connections.");
	/**
	 * WARNING severity; every warning here lets the import go on, going by their texts.
	 */
	public static final MessageLiteral CONNECTION_NOT_FOUND = new MessageLiteral("MBI_QS_CONNECTION_NOT_FOUND", MessageLiteral.WARNING, "The data connection {0} is not found");
	/**
	 * ERROR severity, with the error text as {0}.
	 */
	public static final MessageLiteral FATAL_BRIDGE_ERROR = new MessageLiteral("MBI_QS_FATAL_BRIDGE_ERROR", MessageLiteral.ERROR, "Qlik Sense import error: {0}");
	public static final MessageLiteral FILEPATH_NOT_EMPTY = new MessageLiteral("MBI_QS_FILEPATH_NOT_EMPTY", MessageLiteral.WARNING, "A FilePath setting needs a path on both sides of its =");
	public static final MessageLiteral FILE_IMPORT_ERROR = new MessageLiteral("MBI_QS_FILE_IMPORT_ERROR", MessageLiteral.ERROR, "Cannot import {0}");
	public static final MessageLiteral IMPORTING_FILE = new MessageLiteral("MBI_QS_IMPORTING_FILE", MessageLiteral.STATUS, "Importing {0}");
	public static final MessageLiteral IMPORTING_SCRIPT = new MessageLiteral("MBI_QS_IMPORTING_SCRIPT", MessageLiteral.STATUS, "Importing the load script");
	public static final MessageLiteral IMPORTING_SHEET = new MessageLiteral("MBI_QS_IMPORTING_SHEET", MessageLiteral.STATUS, "Importing the sheet {0}");
	/**
	 * Pairs with the next message for the same missing log: this one is a WARNING and the next an
	 * ERROR, and their texts tie the choice between them to the RequireLog setting. Both take the
	 * app as {0} and the folder as {1}.
	 */
	public static final MessageLiteral LOG_FILE_IS_UNAVAILABLE_REQUIRE_NO = new MessageLiteral("MBI_QS_LOG_FILE_IS_UNAVAILABLE_REQUIRE_NO", MessageLiteral.WARNING, "No reload log of {0} in the folder {1}: the script is parsed without it");
	public static final MessageLiteral LOG_FILE_IS_UNAVAILABLE_REQUIRE_YES = new MessageLiteral("MBI_QS_LOG_FILE_IS_UNAVAILABLE_REQUIRE_YES", MessageLiteral.ERROR, "No reload log of {0} in the folder {1} (set RequireLog=no to import without it)");
	public static final MessageLiteral LOG_FOLDER_IS_UNAVAILABLE_REQUIRE_YES = new MessageLiteral("MBI_QS_LOG_FOLDER_IS_UNAVAILABLE_REQUIRE_YES", MessageLiteral.ERROR, "The log folder is not available (set RequireLog=no to import without reload logs)");
	/**
	 * One argument fills {0} twice: "Sales" gives "No database type for the ODBC connection Sales
	 * (set DatabaseType:Sales=<type>): ODBC is used".
	 */
	public static final MessageLiteral MISSING_ODBC_DSN_TYPE = new MessageLiteral("MBI_QS_MISSING_ODBC_DSN_TYPE", MessageLiteral.WARNING, "No database type for the ODBC connection {0} (set DatabaseType:{0}=<type>): ODBC is used");
	public static final MessageLiteral MODEL_SOURCE_MISSING = new MessageLiteral("MBI_QS_MODEL_SOURCE_MISSING", MessageLiteral.WARNING, "The source {0} was not imported");
	public static final MessageLiteral MODEL_SOURCE_NOT_READABLE = new MessageLiteral("MBI_QS_MODEL_SOURCE_NOT_READABLE", MessageLiteral.WARNING, "The source {0} cannot be read");
	public static final MessageLiteral MODIFICATION_TIME_MISSING = new MessageLiteral("MBI_QS_MODIFICATION_TIME_MISSING", MessageLiteral.WARNING, "No modification time for {0}: the current time is used");
	/**
	 * Has no placeholder, so it is given no arguments.
	 */
	public static final MessageLiteral NOTHIG_TO_IMPORT = new MessageLiteral("MBI_QS_NOTHIG_TO_IMPORT", MessageLiteral.WARNING, "No Qlik Sense file to import");
	public static final MessageLiteral OPENING_DOCUMENT = new MessageLiteral("MBI_QS_OPENING_DOCUMENT", MessageLiteral.STATUS, "Opening the document {0}");
	public static final MessageLiteral PARSING_SCRIPT_STATEMENTS = new MessageLiteral("MBI_QS_PARSING_SCRIPT_STATEMENTS", MessageLiteral.STATUS, "Parsing the statements of the load script");
	public static final MessageLiteral PROCESSING_LOG_FILE = new MessageLiteral("MBI_QS_PROCESSING_LOG_FILE", MessageLiteral.STATUS, "Reading the reload log {0}");
	/**
	 * Takes the object as {0} and its source as {1}, in that order.
	 */
	public static final MessageLiteral PROCESSING_MODEL_SOURCE = new MessageLiteral("MBI_QS_PROCESSING_MODEL_SOURCE", MessageLiteral.STATUS, "Linking {0} to its source {1}");
	public static final MessageLiteral UNABLE_TO_FIND_VARIABLE = new MessageLiteral("MBI_QS_UNABLE_TO_FIND_VARIABLE", MessageLiteral.WARNING, "The variable {0} is not defined");
	/**
	 * Takes two arguments, {0} and {1}, joined by a space in the text.
	 */
	public static final MessageLiteral UNABLE_TO_OPEN_INCLUDE_FILE = new MessageLiteral("MBI_QS_UNABLE_TO_OPEN_INCLUDE_FILE", MessageLiteral.WARNING, "Cannot open the include file {0} {1}");
	public static final MessageLiteral UNABLE_TO_OPEN_INPUT_FILE = new MessageLiteral("MBI_QS_UNABLE_TO_OPEN_INPUT_FILE", MessageLiteral.ERROR, "Cannot open the input file {0}");
	public static final MessageLiteral UNABLE_TO_OPEN_LOG_FILE = new MessageLiteral("MBI_QS_UNABLE_TO_OPEN_LOG_FILE", MessageLiteral.WARNING, "Cannot open the reload log {0}");
	// -- end of literals --

	static
	{
		// Must stay below the fields, BP_QLIKSENSE_ENGINE_API_URL_DEFAULT included, since static
		// initializers run in textual order.
		new MBI_QS().loadLocalizations();
	}

	public static String prefix() { return "MBI_QS"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRQlikSense_MBI_QS"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_QS.class); }
}
