/*
 * Holds the texts shared by model bridges as named constants: generic option labels, messages
 * about worker threads, files, processes, bridge loading and SQL view parsing, and progress
 * statuses at levels from DEBUG to ERROR. The literals are static final fields built in
 * declaration order during class initialization. The static block after them loads the localized
 * texts. The overrides supply the BLIB prefix, the document id and this class as the source of the
 * literals.
 */
package MITI.messages.MIRModelBridge;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The BLIB message catalogue. Translations are read from conf/MIRI18n/MIRModelBridge_BLIB*.xml.
 */
public final class BLIB extends TextLiteralsCollection
{
	/**
	 * Pairs with NUM_WORKER_THREADS and INVALID_WORKER_THREADS below: each takes the thread count,
	 * or the rejected value, as its only argument.
	 */
	public static final MessageLiteral AUTO_WORKER_THREADS = new MessageLiteral("BLIB_AUTO_WORKER_THREADS", MessageLiteral.INFO, "Worker threads set automatically to {0}");
	/**
	 * The key is the bare word False rather than a BLIB_ key, and MBCM declares literals with the
	 * same keys, so the two catalogues share these key strings.
	 */
	public static final BridgeOptionLiteral BOOLEAN_ENUM_VALUE_FALSE = new BridgeOptionLiteral("False", "False", "False", "");
	public static final BridgeOptionLiteral BOOLEAN_ENUM_VALUE_TRUE = new BridgeOptionLiteral("True", "True", "True", "");
	public static final BridgeOptionLiteral BP_CONNECTION = new BridgeOptionLiteral("BLIB_BP_CONNECTION", "Connection", "Connection", "");
	public static final BridgeOptionLiteral BP_CONNECTIONS_LIST = new BridgeOptionLiteral("BLIB_BP_CONNECTIONS_LIST", "Connections List", "Connections List", "");
	/**
	 * The key is the display text itself, space included, rather than a prefixed key.
	 */
	public static final BridgeOptionLiteral BP_ENCODING_ENUM_UTF_8 = new BridgeOptionLiteral("Utf 8", "Utf 8", "Utf 8", "");
	public static final BridgeOptionLiteral BP_INCREMENTAL_IMPORT = new BridgeOptionLiteral("BLIB_BP_INCREMENTAL_IMPORT", "Incremental Import", "Incremental Import", "");
	public static final BridgeOptionLiteral BP_WORKER_THREADS = new BridgeOptionLiteral("BLIB_BP_WORKER_THREADS", "Worker Threads", "Worker Threads", "");
	/**
	 * This literal has its own key, separate from BP_WORKER_THREADS, so the default and the option
	 * can carry different texts.
	 */
	public static final BridgeOptionLiteral BP_WORKER_THREADS_DEFAULT = new BridgeOptionLiteral("BLIB_BP_WORKER_THREADS_DEFAULT", "Worker Threads Default", "Worker Threads Default", "");
	/**
	 * The single placeholder in DBG_DEBUG passes any text through unchanged. The view messages
	 * here take the view first and the SQL or detail second.
	 */
	public static final MessageLiteral DBG_ATTRIBUTE_NO_NAME_VIEW = new MessageLiteral("BLIB_DBG_ATTRIBUTE_NO_NAME_VIEW", MessageLiteral.DEBUG, "A column of the view {0} has no name in its SQL: {1}");
	public static final MessageLiteral DBG_DEBUG = new MessageLiteral("BLIB_DBG_DEBUG", MessageLiteral.DEBUG, "{0}");
	public static final MessageLiteral DBG_ERROR_COPYING_FILE = new MessageLiteral("BLIB_DBG_ERROR_COPYING_FILE", MessageLiteral.DEBUG, "Error copying the file {0} to {1}");
	public static final MessageLiteral DBG_ERROR_DOWNLOADING_FROM_URL = new MessageLiteral("BLIB_DBG_ERROR_DOWNLOADING_FROM_URL", MessageLiteral.DEBUG, "Error downloading from {0}: {1}");
	/**
	 * The message takes three arguments in this order: the process, the place named after "in",
	 * and the failure text.
	 */
	public static final MessageLiteral ERR_FAILED_TO_SPAWN_PROCESS = new MessageLiteral("BLIB_ERR_FAILED_TO_SPAWN_PROCESS", MessageLiteral.ERROR, "Failed to start the process {0} in {1}: {2}");
	public static final MessageLiteral ERR_FILE_NOT_WRITABLE = new MessageLiteral("BLIB_ERR_FILE_NOT_WRITABLE", MessageLiteral.ERROR, "The file {0} cannot be written");
	public static final MessageLiteral ERR_MISSING_REQUIRED_FILE = new MessageLiteral("BLIB_ERR_MISSING_REQUIRED_FILE", MessageLiteral.ERROR, "The required file {0} is missing");
	/**
	 * The one argument is the parameter that has no value.
	 */
	public static final MessageLiteral ERR_MISSING_MANDATORY_OPTION = new MessageLiteral("BLIB_ERR_MISSING_MANDATORY_OPTION", MessageLiteral.ERROR, "The mandatory bridge parameter has no value: {0}");
	public static final MessageLiteral ERR_CANNOT_LOAD_BRIDGE_CLASS = new MessageLiteral("BLIB_ERR_CANNOT_LOAD_BRIDGE_CLASS", MessageLiteral.ERROR, "Cannot load the bridge class {0}: {1}");
	public static final MessageLiteral ERR_OPERATION_FAILED = new MessageLiteral("BLIB_ERR_OPERATION_FAILED", MessageLiteral.ERROR, "The operation failed: {0}");
	/**
	 * {0} is the process and {1} is its exit code.
	 */
	public static final MessageLiteral ERR_PROCESS_FAILED = new MessageLiteral("BLIB_ERR_PROCESS_FAILED", MessageLiteral.ERROR, "The process {0} failed with the exit code {1}");
	public static final MessageLiteral ERR_UNABLE_TO_OPEN_INPUT_FILE = new MessageLiteral("BLIB_ERR_UNABLE_TO_OPEN_INPUT_FILE", MessageLiteral.ERROR, "Unable to open the input file {0}: {1}");
	public static final MessageLiteral INVALID_WORKER_THREADS = new MessageLiteral("BLIB_INVALID_WORKER_THREADS", MessageLiteral.WARNING, "Invalid number of worker threads: {0}");
	/**
	 * The name starts with MSG_, but the level is ERROR, so it is reported as an error. The
	 * spelling WHITOUTIMPORTING is part of the key and must match the translation files.
	 */
	public static final MessageLiteral MSG_EXPORT_DONE_WHITOUTIMPORTING = new MessageLiteral("BLIB_MSG_EXPORT_DONE_WHITOUTIMPORTING", MessageLiteral.ERROR, "The export was done without importing {0}: {1}");
	public static final MessageLiteral MSG_NEW_CLASSIFIER_CREATED_FROM_SQL = new MessageLiteral("BLIB_MSG_NEW_CLASSIFIER_CREATED_FROM_SQL", MessageLiteral.INFO, "Created the table {0} from the SQL of the view {1}");
	public static final MessageLiteral MSG_NEW_SCHEMA_CREATED_FROM_SQL = new MessageLiteral("BLIB_MSG_NEW_SCHEMA_CREATED_FROM_SQL", MessageLiteral.INFO, "Created the schema {0} from the SQL of the view {1}");
	public static final MessageLiteral MSG_PROCESS_STDERR = new MessageLiteral("BLIB_MSG_PROCESS_STDERR", MessageLiteral.INFO, "Process error output: {0}");
	public static final MessageLiteral MSG_PROCESS_STDOUT = new MessageLiteral("BLIB_MSG_PROCESS_STDOUT", MessageLiteral.INFO, "Process output: {0}");
	/**
	 * Takes the item lacking version information, then the reason.
	 */
	public static final MessageLiteral NO_MANIFEST = new MessageLiteral("BLIB_NO_MANIFEST", MessageLiteral.INFO, "No version information for {0}: {1}");
	public static final MessageLiteral NUM_WORKER_THREADS = new MessageLiteral("BLIB_NUM_WORKER_THREADS", MessageLiteral.INFO, "Worker threads: {0}");
	public static final MessageLiteral SOME_JARS_NOT_FOUND = new MessageLiteral("BLIB_SOME_JARS_NOT_FOUND", MessageLiteral.ERROR, "Some libraries were not found");
	public static final MessageLiteral STS_PARSING_VIEWS = new MessageLiteral("BLIB_STS_PARSING_VIEWS", MessageLiteral.STATUS, "Parsing the views");
	/**
	 * A STATUS message whose two arguments give the tasks done so far and the total; for example,
	 * 3 and 10 read "Tasks done: 3 of 10".
	 */
	public static final MessageLiteral STS_TASKS_PROGRESS_INDICATOR = new MessageLiteral("BLIB_STS_TASKS_PROGRESS_INDICATOR", MessageLiteral.STATUS, "Tasks done: {0} of {1}");
	public static final MessageLiteral WRN_CANNOT_DETECT_SCHEMA_FOR_VIEW = new MessageLiteral("BLIB_WRN_CANNOT_DETECT_SCHEMA_FOR_VIEW", MessageLiteral.WARNING, "Cannot find the schema {0} named in the SQL of the view {1}");
	/**
	 * {1} comes before {0} in the text, so callers pass the position first and the view second;
	 * for position 2 of view V the text reads "The view V has no column at position 2".
	 */
	public static final MessageLiteral WRN_CANNOT_FIND_VIEWFEATURE_BY_POSITION = new MessageLiteral("BLIB_WRN_CANNOT_FIND_VIEWFEATURE_BY_POSITION", MessageLiteral.WARNING, "The view {1} has no column at position {0}");
	/**
	 * The arguments are the data type, the owner and the column, in that order, even though the
	 * column appears before the owner in the text.
	 */
	public static final MessageLiteral WRN_FAILED_TO_APPLY_DATATYPE = new MessageLiteral("BLIB_WRN_FAILED_TO_APPLY_DATATYPE", MessageLiteral.WARNING, "Cannot apply the data type {0} to the column {2} of {1}");
	public static final MessageLiteral WRN_FILE_NOT_FOUND = new MessageLiteral("BLIB_WRN_FILE_NOT_FOUND", MessageLiteral.WARNING, "File not found: {0}");
	public static final MessageLiteral WRN_FILE_NOT_OPENED = new MessageLiteral("BLIB_WRN_FILE_NOT_OPENED", MessageLiteral.WARNING, "The file {0} cannot be opened");
	/**
	 * {0} is the name first created and {1} is the name it was given after renaming.
	 */
	public static final MessageLiteral WRN_NEW_CLASSIFIER_CREATED_FROM_SQL_RENAMED = new MessageLiteral("BLIB_WRN_NEW_CLASSIFIER_CREATED_FROM_SQL_RENAMED", MessageLiteral.WARNING, "The table {0} created from the SQL of a view was renamed {1}");
	/**
	 * The arguments are the column, its position and the view, in that order.
	 */
	public static final MessageLiteral WRN_RENAMED_VIEW_ATTRIBUTE = new MessageLiteral("BLIB_WRN_RENAMED_VIEW_ATTRIBUTE", MessageLiteral.WARNING, "The column {0} at position {1} of the view {2} was renamed");
	public static final MessageLiteral WRN_STATEMENT_NOT_PARSED = new MessageLiteral("BLIB_WRN_STATEMENT_NOT_PARSED", MessageLiteral.WARNING, "The statement could not be parsed and is skipped: {0}");
	public static final MessageLiteral WRN_UNSUPPORTED_MISC_PARAM = new MessageLiteral("BLIB_WRN_UNSUPPORTED_MISC_PARAM", MessageLiteral.WARNING, "Unsupported miscellaneous parameter: {0}");
	/**
	 * Takes three arguments: the missing source, where it was looked for, and the view.
	 */
	public static final MessageLiteral WRN_VIEW_CANNOT_FIND_SOURCE = new MessageLiteral("BLIB_WRN_VIEW_CANNOT_FIND_SOURCE", MessageLiteral.WARNING, "Cannot find the source {0} in {1} for the view {2}");
	public static final MessageLiteral WRN_VIEW_WITHOUT_ASSOCIATION_OR_SQL = new MessageLiteral("BLIB_WRN_VIEW_WITHOUT_ASSOCIATION_OR_SQL", MessageLiteral.WARNING, "The view {0} has neither an association nor SQL");
	// -- end of literals --

	static
	{
		// The block must follow every field, because static initialization runs in textual order
		// and the literals would otherwise still be null when loadLocalizations runs.
		new BLIB().loadLocalizations();
	}

	public static String prefix() { return "BLIB"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The id is the package's last segment joined to the prefix by an underscore.
	 */
	@Override
	protected String getDocumentId() { return "MIRModelBridge_BLIB"; }

	/**
	 * The class is named explicitly, so this line must change if the class is renamed or copied.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(BLIB.class); }
}
