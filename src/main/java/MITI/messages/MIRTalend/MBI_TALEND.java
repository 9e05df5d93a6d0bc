/*
 * Declares the texts of the Talend project import: five options, the messages logged while reading
 * project, item and property files and importing jobs and components, and one bridge description.
 * The static block loads their localizations once the class is initialized and all literal fields
 * are set. The overrides give the base class the prefix MBI_TALEND, the document id and the
 * literal list.
 */
package MITI.messages.MIRTalend;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_TALEND message catalogue. Translations are read from conf/MIRI18n/MIRTalend_MBI_TALEND*.xml.
 */
public final class MBI_TALEND extends TextLiteralsCollection
{
	/**
	 * In these Talend options the third argument holds the description text and the fourth is
	 * empty, so the description sits where other catalogues repeat the name.
	 */
	public static final BridgeOptionLiteral BP_CONTEXT_FILE_DIR = new BridgeOptionLiteral("MBI_TALEND_BP_CONTEXT_FILE_DIR", "Context File Dir", "The folder of the context files whose values override the context parameters of the jobs (by default the data folder of the project).", "");
	public static final BridgeOptionLiteral BP_JOBS_TO_IMPORT = new BridgeOptionLiteral("MBI_TALEND_BP_JOBS_TO_IMPORT", "Jobs To Import", "The jobs, joblets, folders or metadata items to import, separated by semicolons, each as its path in the project (e.g. process/myJob).", "");
	public static final BridgeOptionLiteral BP_JOB_CONTEXT = new BridgeOptionLiteral("MBI_TALEND_BP_JOB_CONTEXT", "Job Context", "The context whose parameter values are used; by default the default context of each job.", "");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_TALEND_BP_MISCELLANEOUS", "Miscellaneous", "Further options of the import, as -name value pairs.", "");
	public static final BridgeOptionLiteral BP_PROJECT_FOLDER = new BridgeOptionLiteral("MBI_TALEND_BP_PROJECT_FOLDER", "Project Folder", "The folder of the Talend project (the one holding its process, joblets and metadata folders).", "");
	/**
	 * The bare DBG key is the prefix with only a level suffix. Its single placeholder carries the
	 * whole debug text.
	 */
	public static final MessageLiteral DBG = new MessageLiteral("MBI_TALEND_DBG", MessageLiteral.DEBUG, "Dbg: {0}");
	public static final MessageLiteral DBG_IMPORTING_COMPONENT = new MessageLiteral("MBI_TALEND_DBG_IMPORTING_COMPONENT", MessageLiteral.DEBUG, "Importing component: {0}, {1}");
	/**
	 * Error fields here use both ERROR_ and ERR_ name prefixes. Either way, the level is the ERROR
	 * constant passed second.
	 */
	public static final MessageLiteral ERROR_CONTEXT_FILES_FOLDER_NOT_EXISTS = new MessageLiteral("MBI_TALEND_ERROR_CONTEXT_FILES_FOLDER_NOT_EXISTS", MessageLiteral.ERROR, "Context files folder not exists: {0}");
	public static final MessageLiteral ERROR_READING_ITEM_FILE = new MessageLiteral("MBI_TALEND_ERROR_READING_ITEM_FILE", MessageLiteral.ERROR, "Reading item file: {0}");
	public static final MessageLiteral ERROR_READING_PROPERTY_FILE = new MessageLiteral("MBI_TALEND_ERROR_READING_PROPERTY_FILE", MessageLiteral.ERROR, "Reading property file: {0}, {1}");
	public static final MessageLiteral ERROR_TABLE_NAME_PROPERTY = new MessageLiteral("MBI_TALEND_ERROR_TABLE_NAME_PROPERTY", MessageLiteral.ERROR, "Table name property: {0}");
	public static final MessageLiteral ERROR_UNSUPPORTED_JOB_TYPE = new MessageLiteral("MBI_TALEND_ERROR_UNSUPPORTED_JOB_TYPE", MessageLiteral.ERROR, "Unsupported job type: {0}, {1}");
	public static final MessageLiteral ERR_FAILED_TO_IMPORT = new MessageLiteral("MBI_TALEND_ERR_FAILED_TO_IMPORT", MessageLiteral.ERROR, "Failed to import: {0}, {1}");
	/**
	 * The only literal at FATAL level in this catalogue.
	 */
	public static final MessageLiteral FATAL_BRIDGE_ERROR = new MessageLiteral("MBI_TALEND_FATAL_BRIDGE_ERROR", MessageLiteral.FATAL, "Bridge error: {0}");
	/**
	 * INFO level with one value. The exit code message below it takes two.
	 */
	public static final MessageLiteral INFO_CMD = new MessageLiteral("MBI_TALEND_INFO_CMD", MessageLiteral.INFO, "Cmd: {0}");
	public static final MessageLiteral INFO_CMD_EXIT_CODE = new MessageLiteral("MBI_TALEND_INFO_CMD_EXIT_CODE", MessageLiteral.INFO, "Cmd exit code: {0}, {1}");
	public static final MessageLiteral INFO_SKIPPED_AS_DELETED = new MessageLiteral("MBI_TALEND_INFO_SKIPPED_AS_DELETED", MessageLiteral.INFO, "Skipped as deleted: {0}");
	/**
	 * Despite ERROR in its name, this message is logged at INFO level, as its second argument
	 * sets.
	 */
	public static final MessageLiteral MSG_PARSE_ERROR_ODBC = new MessageLiteral("MBI_TALEND_MSG_PARSE_ERROR_ODBC", MessageLiteral.INFO, "Msg parse error odbc: {0}, {1}");
	public static final MessageLiteral STATUS_IMPORTING_JOB = new MessageLiteral("MBI_TALEND_STATUS_IMPORTING_JOB", MessageLiteral.STATUS, "Importing the job {0}.");
	public static final MessageLiteral WARN_CANT_ADD_FEATURE_TYPE = new MessageLiteral("MBI_TALEND_WARN_CANT_ADD_FEATURE_TYPE", MessageLiteral.WARNING, "Cant add feature type: {0}, {1}, {2}");
	public static final MessageLiteral WARN_CONNECTION_POINT_NOT_FOUND = new MessageLiteral("MBI_TALEND_WARN_CONNECTION_POINT_NOT_FOUND", MessageLiteral.WARNING, "Connection point not found: {0}, {1}");
	public static final MessageLiteral WARN_COULD_NOT_FIND_INPUT_METADATA = new MessageLiteral("MBI_TALEND_WARN_COULD_NOT_FIND_INPUT_METADATA", MessageLiteral.WARNING, "Could not find input metadata: {0}");
	public static final MessageLiteral WARN_COULD_NOT_FIND_OUTPUT_METADATA = new MessageLiteral("MBI_TALEND_WARN_COULD_NOT_FIND_OUTPUT_METADATA", MessageLiteral.WARNING, "Could not find output metadata: {0}, {1}");
	/**
	 * Takes only the job as {0}, for a job that has no component to import.
	 */
	public static final MessageLiteral WARN_EMPTY_JOB = new MessageLiteral("MBI_TALEND_WARN_EMPTY_JOB", MessageLiteral.WARNING, "The job {0} has no component to import.");
	public static final MessageLiteral WARN_FOLDER_NOT_FOUND = new MessageLiteral("MBI_TALEND_WARN_FOLDER_NOT_FOUND", MessageLiteral.WARNING, "Folder not found: {0}");
	public static final MessageLiteral WARN_JOB_NOT_FOUND = new MessageLiteral("MBI_TALEND_WARN_JOB_NOT_FOUND", MessageLiteral.WARNING, "The job {0} was not found in the project.");
	/**
	 * Four placeholders filled in order: the expression as {0}, its detail as {1}, the owner as
	 * {2} and the job as {3}.
	 */
	public static final MessageLiteral WARN_JS_EVALUATION_ERROR = new MessageLiteral("MBI_TALEND_WARN_JS_EVALUATION_ERROR", MessageLiteral.WARNING, "Could not evaluate the expression {0} ({1}) of {2} in the job {3}.");
	public static final MessageLiteral WARN_METADATA_NOT_FOUND = new MessageLiteral("MBI_TALEND_WARN_METADATA_NOT_FOUND", MessageLiteral.WARNING, "Metadata not found: {0}");
	public static final MessageLiteral WARN_NODETYPE_PARAMETER_NOT_FOUND = new MessageLiteral("MBI_TALEND_WARN_NODETYPE_PARAMETER_NOT_FOUND", MessageLiteral.WARNING, "Nodetype parameter not found: {0}, {1}");
	/**
	 * Takes four values, {0} to {3}, in order.
	 */
	public static final MessageLiteral WARN_NO_REPOSITORY_CONNECTION = new MessageLiteral("MBI_TALEND_WARN_NO_REPOSITORY_CONNECTION", MessageLiteral.WARNING, "No repository connection: {0}, {1}, {2}, {3}");
	public static final MessageLiteral WARN_UNABLE_TO_FIND_CONNECTION_NODE = new MessageLiteral("MBI_TALEND_WARN_UNABLE_TO_FIND_CONNECTION_NODE", MessageLiteral.WARNING, "Unable to find connection node: {0}, {1}");
	public static final MessageLiteral WARN_UNSUPPORTED_METADATA_ITEM = new MessageLiteral("MBI_TALEND_WARN_UNSUPPORTED_METADATA_ITEM", MessageLiteral.WARNING, "Unsupported metadata item: {0}, {1}");
	public static final MessageLiteral WARN_USER_CONTEXT_NOT_FOUND = new MessageLiteral("MBI_TALEND_WARN_USER_CONTEXT_NOT_FOUND", MessageLiteral.WARNING, "User context not found: {0}, {1}, {2}");
	/**
	 * The field name has no level prefix, yet the message is at ERROR level. Its pattern has no
	 * placeholder, so it is logged with no arguments.
	 */
	public static final MessageLiteral WRONG_TALEND_PROJECT_FOLDER = new MessageLiteral("MBI_TALEND_WRONG_TALEND_PROJECT_FOLDER", MessageLiteral.ERROR, "The folder is not a Talend project folder: it has no process, joblets or metadata folder.");
	/**
	 * Keyed with MBLST_ rather than MBI_TALEND_, like the bridge descriptions of the other
	 * catalogues.
	 */
	public static final TextLiteral BRIDGE_SPEC_TALEND_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_TALEND_IMPORT", "Imports the jobs of a Talend Data Integration project: their components, connections and the lineage of their columns.");
	// -- end of literals --

	static
	{
		// Runs once at class initialization and after the literal fields, since Java runs static
		// initializers in source order.
		new MBI_TALEND().loadLocalizations();
	}

	/**
	 * Every option and message key above starts with this value plus an underscore, for example
	 * MBI_TALEND_BP_JOB_CONTEXT.
	 */
	public static String prefix() { return "MBI_TALEND"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * Joins the package folder name MIRTalend and the prefix with an underscore, giving
	 * MIRTalend_MBI_TALEND.
	 */
	@Override
	protected String getDocumentId() { return "MIRTalend_MBI_TALEND"; }

	/**
	 * Hands TextLiteral this class's Class object, so no literal is listed here one by one.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_TALEND.class); }
}
