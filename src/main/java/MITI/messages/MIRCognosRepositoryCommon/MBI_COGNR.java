/*
 * Declares the texts shared by the Cognos Content Manager bridges: their options and enum choices,
 * the debug, info, warning and error messages they log, and three bridge descriptions. Each
 * message pairs a key with a MessageLiteral severity constant and an English pattern whose
 * numbered placeholders take the caller's arguments by position. Java builds the fields in the
 * order written; the static block then creates one instance and calls loadLocalizations. The
 * overrides hand the inherited collection its prefix, its document id and the literals returned by
 * TextLiteral.listStaticLiterals for this class.
 */
package MITI.messages.MIRCognosRepositoryCommon;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_COGNR message catalogue. Translations are read from conf/MIRI18n/MIRCognosRepositoryCommon_MBI_COGNR*.xml.
 */
public final class MBI_COGNR extends TextLiteralsCollection
{
	/**
	 * Option literals take a prefixed key such as MBI_COGNR_BP_ADD_DEPENDENT_OBJECTS. The _ENUM_
	 * literals after each option instead pass the bare choice, here All, None or Packages, as
	 * their first two arguments.
	 */
	public static final BridgeOptionLiteral BP_ADD_DEPENDENT_OBJECTS = new BridgeOptionLiteral("MBI_COGNR_BP_ADD_DEPENDENT_OBJECTS", "Add Dependent Objects", "Add Dependent Objects", "");
	public static final BridgeOptionLiteral BP_ADD_DEPENDENT_OBJECTS_ENUM_ALL = new BridgeOptionLiteral("All", "All", "All", "");
	public static final BridgeOptionLiteral BP_ADD_DEPENDENT_OBJECTS_ENUM_NONE = new BridgeOptionLiteral("None", "None", "None", "");
	public static final BridgeOptionLiteral BP_ADD_DEPENDENT_OBJECTS_ENUM_PACKAGES = new BridgeOptionLiteral("Packages", "Packages", "Packages", "");
	/**
	 * The field-name stem BP_CONTENT_BROWSING_MODE_ENUM_ ties the next two literals to this option
	 * by name only; no constructor argument in this class links them otherwise.
	 */
	public static final BridgeOptionLiteral BP_CONTENT_BROWSING_MODE = new BridgeOptionLiteral("MBI_COGNR_BP_CONTENT_BROWSING_MODE", "Content Browsing Mode", "Content Browsing Mode", "");
	public static final BridgeOptionLiteral BP_CONTENT_BROWSING_MODE_ENUM_CONNECTIONS = new BridgeOptionLiteral("Connections", "Connections", "Connections", "");
	public static final BridgeOptionLiteral BP_CONTENT_BROWSING_MODE_ENUM_PACKAGES = new BridgeOptionLiteral("Packages", "Packages", "Packages", "");
	/**
	 * Like most options here, this one has an empty last argument; BP_VERSION is the only option
	 * in this class whose last argument holds a description.
	 */
	public static final BridgeOptionLiteral BP_DISPATCHER_URL = new BridgeOptionLiteral("MBI_COGNR_BP_DISPATCHER_URL", "Dispatcher Url", "Dispatcher Url", "");
	public static final BridgeOptionLiteral BP_FOLDER_REPRESENTATION = new BridgeOptionLiteral("MBI_COGNR_BP_FOLDER_REPRESENTATION", "Folder Representation", "Folder Representation", "");
	public static final BridgeOptionLiteral BP_IGNORE_USAGE_PROPERTY = new BridgeOptionLiteral("MBI_COGNR_BP_IGNORE_USAGE_PROPERTY", "Ignore Usage Property", "Ignore Usage Property", "");
	public static final BridgeOptionLiteral BP_LOGIN_NAMESPACE = new BridgeOptionLiteral("MBI_COGNR_BP_LOGIN_NAMESPACE", "Login Namespace", "Login Namespace", "");
	public static final BridgeOptionLiteral BP_LOGIN_PASSWORD = new BridgeOptionLiteral("MBI_COGNR_BP_LOGIN_PASSWORD", "Login Password", "Login Password", "");
	public static final BridgeOptionLiteral BP_LOGIN_USER = new BridgeOptionLiteral("MBI_COGNR_BP_LOGIN_USER", "Login User", "Login User", "");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_COGNR_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "");
	public static final BridgeOptionLiteral BP_MODEL = new BridgeOptionLiteral("MBI_COGNR_BP_MODEL", "Model", "Model", "");
	public static final BridgeOptionLiteral BP_REPORT = new BridgeOptionLiteral("MBI_COGNR_BP_REPORT", "Report", "Report", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_SUBSET = new BridgeOptionLiteral("MBI_COGNR_BP_REPOSITORY_SUBSET", "Repository Subset", "Repository Subset", "");
	/**
	 * This is a separate option literal with its own prefixed key, not an _ENUM_ choice of
	 * BP_REPOSITORY_SUBSET.
	 */
	public static final BridgeOptionLiteral BP_REPOSITORY_SUBSET_DEFAULT = new BridgeOptionLiteral("MBI_COGNR_BP_REPOSITORY_SUBSET_DEFAULT", "Repository Subset Default", "Repository Subset Default", "");
	public static final BridgeOptionLiteral BP_REVERSE_ENGINEER_RELATIONSHIPS = new BridgeOptionLiteral("MBI_COGNR_BP_REVERSE_ENGINEER_RELATIONSHIPS", "Reverse Engineer Relationships", "Reverse Engineer Relationships", "");
	public static final BridgeOptionLiteral BP_SDK_DIRECTORY = new BridgeOptionLiteral("MBI_COGNR_BP_SDK_DIRECTORY", "Sdk Directory", "Sdk Directory", "");
	public static final BridgeOptionLiteral BP_TABLES_DESIGN_LEVEL = new BridgeOptionLiteral("MBI_COGNR_BP_TABLES_DESIGN_LEVEL", "Tables Design Level", "Tables Design Level", "");
	public static final BridgeOptionLiteral BP_TRANSFORMER_CONFIG_FILE = new BridgeOptionLiteral("MBI_COGNR_BP_TRANSFORMER_CONFIG_FILE", "Transformer Config File", "Transformer Config File", "");
	/**
	 * The last argument maps each stored number to a release, newest first after 0. The enum
	 * literals below carry the same numbers as their first two arguments; for example, choosing
	 * Cognos 8.4 selects "3".
	 */
	public static final BridgeOptionLiteral BP_VERSION = new BridgeOptionLiteral("MBI_COGNR_BP_VERSION", "Version", "Version", "The Cognos version: 0 detects it from the dispatcher, 1 Cognos 11, 2 Cognos 10, 3 Cognos 8.4, 4 Cognos 8.3, 5 Cognos 8, 6 ReportNet 1.x.");
	/**
	 * The fields are in alphabetical order, so COGNOS_10 ("2") comes before COGNOS_11 ("1"). The
	 * numbers follow the release mapping in BP_VERSION, not the field order.
	 */
	public static final BridgeOptionLiteral BP_VERSION_ENUM_COGNOS_10 = new BridgeOptionLiteral("2", "2", "Cognos 10", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_COGNOS_11 = new BridgeOptionLiteral("1", "1", "Cognos 11", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_COGNOS_8 = new BridgeOptionLiteral("5", "5", "Cognos 8", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_COGNOS_8_3 = new BridgeOptionLiteral("4", "4", "Cognos 8.3", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_COGNOS_8_4 = new BridgeOptionLiteral("3", "3", "Cognos 8.4", "");
	/**
	 * The value "0" is the auto-detect choice described in BP_VERSION; DETECTED_VERSION and
	 * WRN_COULD_NOT_AUTO_DETECT_COGNOS_VERSION below hold the texts about detection.
	 */
	public static final BridgeOptionLiteral BP_VERSION_ENUM_COGNOS_AUTO_DETECT = new BridgeOptionLiteral("0", "0", "Cognos auto detect", "");
	/**
	 * ReportNet 1.x takes the highest number, 6, because it is the oldest release in BP_VERSION's
	 * list.
	 */
	public static final BridgeOptionLiteral BP_VERSION_ENUM_COGNOS_REPORTNET_1_X = new BridgeOptionLiteral("6", "6", "Cognos ReportNet 1.x", "");
	/**
	 * Debug severity with three placeholders, so callers pass three arguments in the order {0},
	 * {1}, {2}.
	 */
	public static final MessageLiteral DBG_MEMORY_STATUS = new MessageLiteral("MBI_COGNR_DBG_MEMORY_STATUS", MessageLiteral.DEBUG, "Memory status: {0}, {1}, {2}");
	public static final MessageLiteral DBG_RENAMING_ACCOUNT_FOLDER = new MessageLiteral("MBI_COGNR_DBG_RENAMING_ACCOUNT_FOLDER", MessageLiteral.DEBUG, "Renaming account folder: {0}, {1}");
	public static final MessageLiteral DETECTED_VERSION = new MessageLiteral("MBI_COGNR_DETECTED_VERSION", MessageLiteral.INFO, "Detected version: {0}");
	/**
	 * Severity comes from the second argument, not from the name: EMPTY_CONNECTION_STRING has no
	 * ERR_ or WRN_ prefix and is INFO.
	 */
	public static final MessageLiteral EMPTY_CONNECTION_STRING = new MessageLiteral("MBI_COGNR_EMPTY_CONNECTION_STRING", MessageLiteral.INFO, "Empty connection string: {0}");
	/**
	 * Every literal from here to ERR_NO_REPORT_FOUND is ERROR. Most take one argument, but some
	 * take none, such as ERR_GENERAL_COMMUNICATION_EXCEPTION and ERR_MALFORMED_URL.
	 */
	public static final MessageLiteral ERR_CANNOT_GET_SPECIFICATION = new MessageLiteral("MBI_COGNR_ERR_CANNOT_GET_SPECIFICATION", MessageLiteral.ERROR, "Cannot get specification: {0}");
	public static final MessageLiteral ERR_CONNECTION_NOT_FOUND = new MessageLiteral("MBI_COGNR_ERR_CONNECTION_NOT_FOUND", MessageLiteral.ERROR, "Connection not found: {0}");
	public static final MessageLiteral ERR_CONTENT_NOT_FOUND = new MessageLiteral("MBI_COGNR_ERR_CONTENT_NOT_FOUND", MessageLiteral.ERROR, "Content not found: {0}");
	public static final MessageLiteral ERR_GENERAL_COMMUNICATION_EXCEPTION = new MessageLiteral("MBI_COGNR_ERR_GENERAL_COMMUNICATION_EXCEPTION", MessageLiteral.ERROR, "General communication exception");
	public static final MessageLiteral ERR_GENERAL_EXCEPTION = new MessageLiteral("MBI_COGNR_ERR_GENERAL_EXCEPTION", MessageLiteral.ERROR, "General exception: {0}");
	public static final MessageLiteral ERR_GENERIC_ERROR = new MessageLiteral("MBI_COGNR_ERR_GENERIC_ERROR", MessageLiteral.ERROR, "Generic error: {0}");
	public static final MessageLiteral ERR_INVALID_TRANSFORMER_CONFIG = new MessageLiteral("MBI_COGNR_ERR_INVALID_TRANSFORMER_CONFIG", MessageLiteral.ERROR, "Invalid transformer config: {0}");
	public static final MessageLiteral ERR_LIBRARIES_MISSING = new MessageLiteral("MBI_COGNR_ERR_LIBRARIES_MISSING", MessageLiteral.ERROR, "Libraries missing: {0}");
	public static final MessageLiteral ERR_MALFORMED_URL = new MessageLiteral("MBI_COGNR_ERR_MALFORMED_URL", MessageLiteral.ERROR, "Malformed url");
	public static final MessageLiteral ERR_MISSING_TRANSFORMER_CONFIG = new MessageLiteral("MBI_COGNR_ERR_MISSING_TRANSFORMER_CONFIG", MessageLiteral.ERROR, "Missing transformer config");
	public static final MessageLiteral ERR_NO_MODEL_FOUND = new MessageLiteral("MBI_COGNR_ERR_NO_MODEL_FOUND", MessageLiteral.ERROR, "No model found: {0}");
	/**
	 * Takes no argument, while ERR_NO_OBJECTS_IN_SEARCH_PATH below names the path in {0}.
	 */
	public static final MessageLiteral ERR_NO_OBJECTS_FOUND = new MessageLiteral("MBI_COGNR_ERR_NO_OBJECTS_FOUND", MessageLiteral.ERROR, "No objects found");
	public static final MessageLiteral ERR_NO_OBJECTS_IN_SEARCH_PATH = new MessageLiteral("MBI_COGNR_ERR_NO_OBJECTS_IN_SEARCH_PATH", MessageLiteral.ERROR, "No objects in search path: {0}");
	public static final MessageLiteral ERR_NO_REPORT_FOUND = new MessageLiteral("MBI_COGNR_ERR_NO_REPORT_FOUND", MessageLiteral.ERROR, "No report found: {0}");
	public static final MessageLiteral INFO_VIRTUAL_CUBE_SOURCE = new MessageLiteral("MBI_COGNR_INFO_VIRTUAL_CUBE_SOURCE", MessageLiteral.INFO, "Virtual cube source: {0}, {1}");
	/**
	 * Takes two arguments, {0} then {1}, the same shape as XML_DOWNLOAD_TIME; TOTAL_EXECUTION_TIME
	 * takes only one.
	 */
	public static final MessageLiteral MIMB_EXECUTION_TIME = new MessageLiteral("MBI_COGNR_MIMB_EXECUTION_TIME", MessageLiteral.INFO, "Mimb execution time: {0}, {1}");
	/**
	 * The MSG_ texts repeat the word "Msg" from the field name, so the English reads "Msg
	 * connecting". The key is the separate first argument, so editing the text leaves the key
	 * unchanged.
	 */
	public static final MessageLiteral MSG_CONNECTING = new MessageLiteral("MBI_COGNR_MSG_CONNECTING", MessageLiteral.INFO, "Msg connecting");
	public static final MessageLiteral MSG_CREATING_STITCHINGS = new MessageLiteral("MBI_COGNR_MSG_CREATING_STITCHINGS", MessageLiteral.INFO, "Msg creating stitchings");
	public static final MessageLiteral MSG_DELETING_SHELL_MODEL = new MessageLiteral("MBI_COGNR_MSG_DELETING_SHELL_MODEL", MessageLiteral.INFO, "Msg deleting shell model: {0}");
	public static final MessageLiteral MSG_FETCHING_COMPLETED = new MessageLiteral("MBI_COGNR_MSG_FETCHING_COMPLETED", MessageLiteral.INFO, "Msg fetching completed: {0}");
	public static final MessageLiteral MSG_FETCHING_MODELS = new MessageLiteral("MBI_COGNR_MSG_FETCHING_MODELS", MessageLiteral.INFO, "Msg fetching models: {0}");
	/**
	 * Takes no argument; MSG_REPOSITORY_STRUCTURE_STATISTICS further down reports on the same step
	 * with two.
	 */
	public static final MessageLiteral MSG_FETCHING_REPOSITORY_STRUCTURE = new MessageLiteral("MBI_COGNR_MSG_FETCHING_REPOSITORY_STRUCTURE", MessageLiteral.INFO, "Msg fetching repository structure");
	/**
	 * Each MSG_FOUND_ message takes one argument, except MSG_FOUND_OBJECT, which takes two.
	 */
	public static final MessageLiteral MSG_FOUND_CONNECTION = new MessageLiteral("MBI_COGNR_MSG_FOUND_CONNECTION", MessageLiteral.INFO, "Msg found connection: {0}");
	public static final MessageLiteral MSG_FOUND_FOLDER = new MessageLiteral("MBI_COGNR_MSG_FOUND_FOLDER", MessageLiteral.INFO, "Msg found folder: {0}");
	public static final MessageLiteral MSG_FOUND_OBJECT = new MessageLiteral("MBI_COGNR_MSG_FOUND_OBJECT", MessageLiteral.INFO, "Msg found object: {0}, {1}");
	public static final MessageLiteral MSG_FOUND_PACKAGE = new MessageLiteral("MBI_COGNR_MSG_FOUND_PACKAGE", MessageLiteral.INFO, "Msg found package: {0}");
	public static final MessageLiteral MSG_FOUND_ROLAP_DATASOURCE = new MessageLiteral("MBI_COGNR_MSG_FOUND_ROLAP_DATASOURCE", MessageLiteral.INFO, "Msg found rolap datasource: {0}");
	public static final MessageLiteral MSG_FOUND_SHORTCUT = new MessageLiteral("MBI_COGNR_MSG_FOUND_SHORTCUT", MessageLiteral.INFO, "Msg found shortcut: {0}");
	/**
	 * Takes two arguments; the two literals after it are the variants without arguments, for
	 * importing only models or only reports.
	 */
	public static final MessageLiteral MSG_IMPORTING_MODELS_AND_REPORTS = new MessageLiteral("MBI_COGNR_MSG_IMPORTING_MODELS_AND_REPORTS", MessageLiteral.INFO, "Msg importing models and reports: {0}, {1}");
	public static final MessageLiteral MSG_IMPORTING_MODELS_ONLY = new MessageLiteral("MBI_COGNR_MSG_IMPORTING_MODELS_ONLY", MessageLiteral.INFO, "Msg importing models only");
	public static final MessageLiteral MSG_IMPORTING_REPORTS_ONLY = new MessageLiteral("MBI_COGNR_MSG_IMPORTING_REPORTS_ONLY", MessageLiteral.INFO, "Msg importing reports only");
	public static final MessageLiteral MSG_IMPORT_COMPLETED = new MessageLiteral("MBI_COGNR_MSG_IMPORT_COMPLETED", MessageLiteral.INFO, "Msg import completed");
	/**
	 * Has four placeholders, the most of any message here, so the caller must pass four arguments
	 * in the order {0} to {3}.
	 */
	public static final MessageLiteral MSG_IMPORT_STATISTICS = new MessageLiteral("MBI_COGNR_MSG_IMPORT_STATISTICS", MessageLiteral.INFO, "Msg import statistics: {0}, {1}, {2}, {3}");
	public static final MessageLiteral MSG_OBJECT_IGNORED = new MessageLiteral("MBI_COGNR_MSG_OBJECT_IGNORED", MessageLiteral.INFO, "Msg object ignored: {0}, {1}");
	public static final MessageLiteral MSG_REPORT_DOESNT_HAS_OLD_MODEL_REF = new MessageLiteral("MBI_COGNR_MSG_REPORT_DOESNT_HAS_OLD_MODEL_REF", MessageLiteral.INFO, "Msg report doesnt has old model ref: {0}, {1}");
	public static final MessageLiteral MSG_REPOSITORY_STRUCTURE_STATISTICS = new MessageLiteral("MBI_COGNR_MSG_REPOSITORY_STRUCTURE_STATISTICS", MessageLiteral.INFO, "Msg repository structure statistics: {0}, {1}");
	public static final MessageLiteral MSG_WORKER_THREADS = new MessageLiteral("MBI_COGNR_MSG_WORKER_THREADS", MessageLiteral.INFO, "Msg worker threads: {0}");
	public static final MessageLiteral TOTAL_EXECUTION_TIME = new MessageLiteral("MBI_COGNR_TOTAL_EXECUTION_TIME", MessageLiteral.INFO, "Total execution time: {0}");
	/**
	 * Every literal from here to WRN_UNRECOGNIZED_DYN_SOURCE is WARNING; XML_DOWNLOAD_TIME after
	 * them returns to INFO.
	 */
	public static final MessageLiteral WRN_COULD_NOT_AUTO_DETECT_COGNOS_VERSION = new MessageLiteral("MBI_COGNR_WRN_COULD_NOT_AUTO_DETECT_COGNOS_VERSION", MessageLiteral.WARNING, "Could not auto detect cognos version: {0}");
	public static final MessageLiteral WRN_ERROR_PARSING_VIRTUAL_CUBE_METADATA = new MessageLiteral("MBI_COGNR_WRN_ERROR_PARSING_VIRTUAL_CUBE_METADATA", MessageLiteral.WARNING, "Parsing virtual cube metadata: {0}, {1}");
	public static final MessageLiteral WRN_INVALID_TRANSFORMER_MODEL = new MessageLiteral("MBI_COGNR_WRN_INVALID_TRANSFORMER_MODEL", MessageLiteral.WARNING, "Invalid transformer model: {0}");
	public static final MessageLiteral WRN_NO_MODEL_PROPERTIES = new MessageLiteral("MBI_COGNR_WRN_NO_MODEL_PROPERTIES", MessageLiteral.WARNING, "No model properties: {0}");
	public static final MessageLiteral WRN_NO_PACKAGE_FOR_MODEL = new MessageLiteral("MBI_COGNR_WRN_NO_PACKAGE_FOR_MODEL", MessageLiteral.WARNING, "No package for model: {0}");
	public static final MessageLiteral WRN_NO_SSL_STORE = new MessageLiteral("MBI_COGNR_WRN_NO_SSL_STORE", MessageLiteral.WARNING, "No ssl store: {0}");
	public static final MessageLiteral WRN_NO_TRANSFORMER_MODEL_FOR_SOURCE = new MessageLiteral("MBI_COGNR_WRN_NO_TRANSFORMER_MODEL_FOR_SOURCE", MessageLiteral.WARNING, "No transformer model for source: {0}");
	public static final MessageLiteral WRN_NO_XML_SPECIFICATION = new MessageLiteral("MBI_COGNR_WRN_NO_XML_SPECIFICATION", MessageLiteral.WARNING, "No xml specification: {0}, {1}");
	public static final MessageLiteral WRN_REPORT_DOESNT_HAVE_MODEL_REF = new MessageLiteral("MBI_COGNR_WRN_REPORT_DOESNT_HAVE_MODEL_REF", MessageLiteral.WARNING, "Report doesnt have model ref: {0}");
	public static final MessageLiteral WRN_UNRECOGNIZED_DYN_SOURCE = new MessageLiteral("MBI_COGNR_WRN_UNRECOGNIZED_DYN_SOURCE", MessageLiteral.WARNING, "Unrecognized dyn source: {0}");
	public static final MessageLiteral XML_DOWNLOAD_TIME = new MessageLiteral("MBI_COGNR_XML_DOWNLOAD_TIME", MessageLiteral.INFO, "Xml download time: {0}, {1}");
	/**
	 * The three bridge descriptions use MBLST_ keys rather than this class's prefix. Each is a
	 * plain TextLiteral with only a key and a text, and no severity.
	 */
	public static final TextLiteral BRIDGE_SPEC_COGNOSRNREPOSITORY_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_COGNOSRNREPOSITORY_IMPORT", "Imports the content of an IBM Cognos Content Manager through its dispatcher: the folders, packages, models, data modules, reports, dashboards and connections of the repository subset, each model or report through its own bridge, stitched to the models and connections they use.");
	public static final TextLiteral BRIDGE_SPEC_COGNOSRNMODELREPOSITORY_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_COGNOSRNMODELREPOSITORY_IMPORT", "Imports one model or data module of an IBM Cognos Content Manager, read through its dispatcher by its search path.");
	public static final TextLiteral BRIDGE_SPEC_COGNOSRNREPORTREPOSITORY_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_COGNOSRNREPORTREPOSITORY_IMPORT", "Imports one report or dashboard of an IBM Cognos Content Manager, read through its dispatcher by its search path.");
	// -- end of literals --

	static
	{
		// Runs once, at class initialization, after every field above has been assigned, because
		// Java runs static initializers in the order written. Moved higher, it would run while
		// those fields are still null.
		new MBI_COGNR().loadLocalizations();
	}

	/**
	 * Static, so callers can get the prefix without an instance. getPrefix below returns the same
	 * string, which begins every message key and every option key that is not an _ENUM_ choice in
	 * this class.
	 */
	public static String prefix() { return "MBI_COGNR"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * Joins the package's last segment and the prefix with an underscore:
	 * MIRCognosRepositoryCommon + "_" + MBI_COGNR.
	 */
	@Override
	protected String getDocumentId() { return "MIRCognosRepositoryCommon_MBI_COGNR"; }

	/**
	 * Names MBI_COGNR.class explicitly, so a copy of this method in another catalogue must change
	 * the class literal as well.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_COGNR.class); }
}
