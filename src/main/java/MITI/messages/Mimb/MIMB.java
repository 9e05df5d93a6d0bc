/*
 * Holds the English texts of the bridge-running tool: debug traces of its steps, descriptions of
 * its one-letter options, reports on the bridges, hardware, software and user in use, model
 * statistics, and its errors and warnings. Messages with two, three or four text arguments are
 * typed with the nested MessageInstance_ classes, which add nothing to MessageLiteral but a type
 * name stating that count. Every constant is assigned during class initialization before the
 * static block hands a new instance to loadLocalizations. The overrides supply the MIMB prefix,
 * the Mimb_MIMB document id and the literal list.
 */
package MITI.messages.Mimb;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MIMB message catalogue. Translations are read from conf/MIRI18n/Mimb_MIMB*.xml.
 */
public final class MIMB extends TextLiteralsCollection
{
	/**
	 * Arguments fill placeholders by position: a caller passes the bridge as {0} and the operating
	 * system as {1}.
	 */
	public static final MessageLiteral BRIDGE_NOT_AVAILABLE_FOR_OPERATING_SYSTEM = new MessageLiteral("MIMB_BRIDGE_NOT_AVAILABLE_FOR_OPERATING_SYSTEM", MessageLiteral.ERROR, "The bridge {0} is not available on the operating system {1}");
	public static final MessageLiteral CALLING_BROWSE_METHOD = new MessageLiteral("MIMB_CALLING_BROWSE_METHOD", MessageLiteral.INFO, "Browsing the bridge parameter {0}");
	public static final MessageLiteral CALLING_RUN_METHOD = new MessageLiteral("MIMB_CALLING_RUN_METHOD", MessageLiteral.INFO, "Running the bridge");
	public static final MessageLiteral CALLING_TEST_METHOD = new MessageLiteral("MIMB_CALLING_TEST_METHOD", MessageLiteral.INFO, "Testing the bridge parameters");
	/**
	 * This message and DBG_REMOVING_TMP_DIR take the directory path as their only argument, as
	 * does WRN_KEPT_TEMP_EXPORT_FILES at the end of the list.
	 */
	public static final MessageLiteral DBG_CREATED_TMP_DIR = new MessageLiteral("MIMB_DBG_CREATED_TMP_DIR", MessageLiteral.DEBUG, "Created the temporary directory {0}");
	public static final MessageLiteral DBG_HOSTID = new MessageLiteral("MIMB_DBG_HOSTID", MessageLiteral.DEBUG, "Host id: {0}");
	public static final MessageLiteral DBG_MAC_ADDRESS = new MessageLiteral("MIMB_DBG_MAC_ADDRESS", MessageLiteral.DEBUG, "MAC address: {0}");
	public static final MessageLiteral DBG_MIMB_CHECKING_LICENSE = new MessageLiteral("MIMB_DBG_MIMB_CHECKING_LICENSE", MessageLiteral.DEBUG, "MIMB is checking the license");
	public static final MessageLiteral DBG_MIMB_COMMAND_LINE_OPTIONS_PROCESSED = new MessageLiteral("MIMB_DBG_MIMB_COMMAND_LINE_OPTIONS_PROCESSED", MessageLiteral.DEBUG, "MIMB processed the command line options");
	public static final MessageLiteral DBG_MIMB_EXECUTED = new MessageLiteral("MIMB_DBG_MIMB_EXECUTED", MessageLiteral.DEBUG, "MIMB executed the request");
	public static final MessageLiteral DBG_MIMB_IS_READY_TO_EXECUTE = new MessageLiteral("MIMB_DBG_MIMB_IS_READY_TO_EXECUTE", MessageLiteral.DEBUG, "MIMB is ready to execute the request");
	public static final MessageLiteral DBG_MIMB_PRINTED_REPLY = new MessageLiteral("MIMB_DBG_MIMB_PRINTED_REPLY", MessageLiteral.DEBUG, "MIMB printed the reply");
	public static final MessageLiteral DBG_MIMB_REQUEST_PARSED = new MessageLiteral("MIMB_DBG_MIMB_REQUEST_PARSED", MessageLiteral.DEBUG, "MIMB parsed the request");
	public static final MessageLiteral DBG_MIMB_VALIDATING_REQUEST = new MessageLiteral("MIMB_DBG_MIMB_VALIDATING_REQUEST", MessageLiteral.DEBUG, "MIMB is validating the request");
	public static final MessageLiteral DBG_MOVING_FILES = new MessageLiteral("MIMB_DBG_MOVING_FILES", MessageLiteral.DEBUG, "Copying {0} to {1}");
	public static final MessageLiteral DBG_NO_CONVERTER = new MessageLiteral("MIMB_DBG_NO_CONVERTER", MessageLiteral.DEBUG, "No model converter is needed");
	public static final MessageLiteral DBG_REMOVING_TMP_DIR = new MessageLiteral("MIMB_DBG_REMOVING_TMP_DIR", MessageLiteral.DEBUG, "Removing the temporary directory {0}");
	/**
	 * Takes a single argument that holds the whole error text, unlike the specific errors below,
	 * which split their values into several placeholders.
	 */
	public static final MessageLiteral GENERAL_ERROR = new MessageLiteral("MIMB_GENERAL_ERROR", MessageLiteral.ERROR, "Error: {0}");
	public static final MessageLiteral LOG_LEVEL = new MessageLiteral("MIMB_LOG_LEVEL", MessageLiteral.INFO, "Log level: {0}");
	/**
	 * In MessageFormat pattern syntax, number,# formats the value with no grouping separator, so a
	 * process id of 12345 reads as 12345, not 12,345.
	 */
	public static final MessageLiteral MSG_PID = new MessageLiteral("MIMB_MSG_PID", MessageLiteral.INFO, "Process id: {0,number,#}");
	public static final MessageLiteral OEM_CODE = new MessageLiteral("MIMB_OEM_CODE", MessageLiteral.INFO, "OEM code: {0}");
	/**
	 * Each PARAM_DESCR_ constant describes one option and ends in a single letter; the escaped
	 * quotes in the E, F, I, R and T texts put literal double quotes around the special values
	 * list, specs and stdin.
	 */
	public static final MessageLiteral PARAM_DESCR_C = new MessageLiteral("MIMB_PARAM_DESCR_C", MessageLiteral.INFO, "Consistency check level: 0 (none), 1 (basic) or 2 (advanced)");
	public static final MessageLiteral PARAM_DESCR_E = new MessageLiteral("MIMB_PARAM_DESCR_E", MessageLiteral.INFO, "Export bridge identifier, or \"list\" for the list of export bridges");
	public static final MessageLiteral PARAM_DESCR_F = new MessageLiteral("MIMB_PARAM_DESCR_F", MessageLiteral.INFO, "Import from this file or directory, or \"specs\" for the import bridge parameters");
	public static final MessageLiteral PARAM_DESCR_I = new MessageLiteral("MIMB_PARAM_DESCR_I", MessageLiteral.INFO, "Import bridge identifier, or \"list\" for the list of import bridges");
	public static final MessageLiteral PARAM_DESCR_J = new MessageLiteral("MIMB_PARAM_DESCR_J", MessageLiteral.INFO, "Metamodel mapping join type");
	/**
	 * The L and Y descriptions state their defaults in the text, standard error for the log and
	 * standard output for the reply; those texts must change if the defaults do.
	 */
	public static final MessageLiteral PARAM_DESCR_L = new MessageLiteral("MIMB_PARAM_DESCR_L", MessageLiteral.INFO, "Log file (default: standard error)");
	public static final MessageLiteral PARAM_DESCR_M = new MessageLiteral("MIMB_PARAM_DESCR_M", MessageLiteral.INFO, "Metamodel mapping file");
	public static final MessageLiteral PARAM_DESCR_O = new MessageLiteral("MIMB_PARAM_DESCR_O", MessageLiteral.INFO, "Import bridge parameter, as name=value (repeatable)");
	public static final MessageLiteral PARAM_DESCR_P = new MessageLiteral("MIMB_PARAM_DESCR_P", MessageLiteral.INFO, "Export bridge parameter, as name=value (repeatable)");
	public static final MessageLiteral PARAM_DESCR_R = new MessageLiteral("MIMB_PARAM_DESCR_R", MessageLiteral.INFO, "XML request file, or \"stdin\"");
	public static final MessageLiteral PARAM_DESCR_T = new MessageLiteral("MIMB_PARAM_DESCR_T", MessageLiteral.INFO, "Export to this file or directory, or \"specs\" for the export bridge parameters");
	/**
	 * V takes named levels, whereas C, above, takes the numbers 0, 1 or 2.
	 */
	public static final MessageLiteral PARAM_DESCR_V = new MessageLiteral("MIMB_PARAM_DESCR_V", MessageLiteral.INFO, "Validation level: none, basic, browse or advanced");
	public static final MessageLiteral PARAM_DESCR_X = new MessageLiteral("MIMB_PARAM_DESCR_X", MessageLiteral.INFO, "Print the process id");
	public static final MessageLiteral PARAM_DESCR_Y = new MessageLiteral("MIMB_PARAM_DESCR_Y", MessageLiteral.INFO, "XML reply file (default: standard output)");
	/**
	 * Starts with two spaces, so each parameter name and value printed through this message is
	 * indented by two columns.
	 */
	public static final MessageLiteral TOOL_BRIDGE_PARAMETER = new MessageLiteral("MIMB_TOOL_BRIDGE_PARAMETER", MessageLiteral.INFO, "  {0}: {1}");
	/**
	 * This message and TOOL_CANNOT_GET_SPECS both take the bridge as {0} and a second value after
	 * it.
	 */
	public static final MessageLiteral TOOL_CANNOT_GET_OPTS = new MessageLiteral("MIMB_TOOL_CANNOT_GET_OPTS", MessageLiteral.ERROR, "Cannot get the parameters of the bridge {0}: {1}");
	public static final MessageLiteral TOOL_CANNOT_GET_SPECS = new MessageLiteral("MIMB_TOOL_CANNOT_GET_SPECS", MessageLiteral.ERROR, "Cannot get the specification of the bridge {0}: {1}");
	public static final MessageLiteral TOOL_CANNOT_OPEN_LOG_FILE = new MessageLiteral("MIMB_TOOL_CANNOT_OPEN_LOG_FILE", MessageLiteral.ERROR, "Cannot open the log file {0}");
	public static final MessageLiteral TOOL_CANNOT_OPEN_REPLY_FILE = new MessageLiteral("MIMB_TOOL_CANNOT_OPEN_REPLY_FILE", MessageLiteral.ERROR, "Cannot open the reply file {0}");
	public static final MessageLiteral TOOL_DATA_DIRECTORY = new MessageLiteral("MIMB_TOOL_DATA_DIRECTORY", MessageLiteral.INFO, "Data directory: {0}");
	public static final MessageLiteral TOOL_ENCODING_INFO = new MessageLiteral("MIMB_TOOL_ENCODING_INFO", MessageLiteral.INFO, "Encoding: {0}");
	/**
	 * The field type states how many text arguments the message takes, two here for {0} and {1}; a
	 * changed text must keep its placeholder count matching the type, or the type must change with
	 * it.
	 */
	public static final MessageInstance_String_String TOOL_EXPORT_BRIDGE = new MessageInstance_String_String("MIMB_TOOL_EXPORT_BRIDGE", MessageLiteral.INFO, "Export bridge: {0} {1}");
	/**
	 * Four placeholders for four String arguments, the fourth shown in parentheses;
	 * TOOL_IMPORT_SPECIFICATION has the same shape.
	 */
	public static final MessageInstance_String_String_String_String TOOL_EXPORT_SPECIFICATION = new MessageInstance_String_String_String_String("MIMB_TOOL_EXPORT_SPECIFICATION", MessageLiteral.INFO, "Export to: {0} {1} {2} ({3})");
	public static final MessageLiteral TOOL_EXPORT_TOOL_NOT_SUPPORTED = new MessageLiteral("MIMB_TOOL_EXPORT_TOOL_NOT_SUPPORTED", MessageLiteral.ERROR, "The export bridge {0} is not supported");
	/**
	 * Three values; the third is followed by the word memory, so it is passed as a memory amount.
	 */
	public static final MessageLiteral TOOL_HARDWARE_INFO = new MessageLiteral("MIMB_TOOL_HARDWARE_INFO", MessageLiteral.INFO, "Hardware: {0}, {1}, {2} memory");
	public static final MessageInstance_String_String TOOL_IMPORT_BRIDGE = new MessageInstance_String_String("MIMB_TOOL_IMPORT_BRIDGE", MessageLiteral.INFO, "Import bridge: {0} {1}");
	public static final MessageInstance_String_String_String_String TOOL_IMPORT_SPECIFICATION = new MessageInstance_String_String_String_String("MIMB_TOOL_IMPORT_SPECIFICATION", MessageLiteral.INFO, "Import from: {0} {1} {2} ({3})");
	public static final MessageLiteral TOOL_IMPORT_TOOL_NOT_SUPPORTED = new MessageLiteral("MIMB_TOOL_IMPORT_TOOL_NOT_SUPPORTED", MessageLiteral.ERROR, "The import bridge {0} is not supported");
	/**
	 * This message and TOOL_INVALID_BRIDGE_OPTION_VALUE are warnings, so an unknown parameter or a
	 * bad value is reported at WARNING level, while the three messages after them are errors.
	 */
	public static final MessageLiteral TOOL_INVALID_BRIDGE_OPTION = new MessageLiteral("MIMB_TOOL_INVALID_BRIDGE_OPTION", MessageLiteral.WARNING, "The bridge has no parameter {0}");
	public static final MessageLiteral TOOL_INVALID_BRIDGE_OPTION_VALUE = new MessageLiteral("MIMB_TOOL_INVALID_BRIDGE_OPTION_VALUE", MessageLiteral.WARNING, "Invalid value for the bridge parameter {0}: {1}");
	public static final MessageLiteral TOOL_INVALID_BROWSE_PARAMETER = new MessageLiteral("MIMB_TOOL_INVALID_BROWSE_PARAMETER", MessageLiteral.ERROR, "The bridge parameter {0} cannot be browsed");
	public static final MessageLiteral TOOL_INVALID_MANDATORY_OPTION = new MessageLiteral("MIMB_TOOL_INVALID_MANDATORY_OPTION", MessageLiteral.ERROR, "The mandatory bridge parameter {0} has no value");
	public static final MessageLiteral TOOL_MISSING_USER_NAME = new MessageLiteral("MIMB_TOOL_MISSING_USER_NAME", MessageLiteral.ERROR, "The request has no user identity");
	/**
	 * Five counts, {0} to {4}, passed in the order the text lists them.
	 */
	public static final MessageLiteral TOOL_MODEL_ETL_STATS = new MessageLiteral("MIMB_TOOL_MODEL_ETL_STATS", MessageLiteral.INFO, "Data integration model: {0} models, {1} transformations, {2} data sets, {3} classifier maps, {4} feature maps");
	public static final MessageInstance_String_String_String TOOL_MODEL_EXPORT = new MessageInstance_String_String_String("MIMB_TOOL_MODEL_EXPORT", MessageLiteral.INFO, "Model export: {0} with {1} {2}");
	public static final MessageLiteral TOOL_MODEL_EXPORTED = new MessageLiteral("MIMB_TOOL_MODEL_EXPORTED", MessageLiteral.INFO, "Model exported: {0}");
	public static final MessageInstance_String_String_String TOOL_MODEL_IMPORT = new MessageInstance_String_String_String("MIMB_TOOL_MODEL_IMPORT", MessageLiteral.INFO, "Model import: {0} with {1} {2}");
	public static final MessageLiteral TOOL_MODEL_IMPORTED = new MessageLiteral("MIMB_TOOL_MODEL_IMPORTED", MessageLiteral.INFO, "Model imported: {0}");
	/**
	 * Takes ten values, {0} to {9}, the most of any message here; the order of the counts passed
	 * must match the order in the text.
	 */
	public static final MessageLiteral TOOL_MODEL_OLAP_STATS = new MessageLiteral("MIMB_TOOL_MODEL_OLAP_STATS", MessageLiteral.INFO, "OLAP model: {0} schemas, {1} cubes, {2} dimensions, {3} dimension attributes, {4} measures, {5} aliases, {6} joins, {7} hierarchies, {8} filters, {9} prompts");
	/**
	 * Nine values; the database count comes first, as {0}, before the counts of schemas and
	 * tables.
	 */
	public static final MessageLiteral TOOL_MODEL_REL_STATS = new MessageLiteral("MIMB_TOOL_MODEL_REL_STATS", MessageLiteral.INFO, "Relational model: {0} database, {1} schemas, {2} tables, {3} views, {4} columns, {5} keys, {6} indexes, {7} business rules, {8} stored procedures");
	public static final MessageLiteral TOOL_MODEL_REPORT_STATS = new MessageLiteral("MIMB_TOOL_MODEL_REPORT_STATS", MessageLiteral.INFO, "Report model: {0} reports, {1} report data sets, {2} report pages");
	public static final MessageLiteral TOOL_MODEL_STATS = new MessageLiteral("MIMB_TOOL_MODEL_STATS", MessageLiteral.INFO, "Model: {0} models, {1} packages, {2} diagrams, {3} classifiers, {4} features, {5} relationships, {6} derived types");
	public static final MessageLiteral TOOL_SOFTWARE_INFO = new MessageLiteral("MIMB_TOOL_SOFTWARE_INFO", MessageLiteral.INFO, "Software: {0} {1} {2} on {3} {4}");
	/**
	 * The only FATAL message in this catalogue.
	 */
	public static final MessageLiteral TOOL_UNEXPECTED_ERROR = new MessageLiteral("MIMB_TOOL_UNEXPECTED_ERROR", MessageLiteral.FATAL, "Unexpected error in {0}");
	public static final MessageLiteral TOOL_USER_INFO = new MessageLiteral("MIMB_TOOL_USER_INFO", MessageLiteral.INFO, "Running as {0} for the user {1}");
	public static final MessageLiteral WRN_KEPT_TEMP_EXPORT_FILES = new MessageLiteral("MIMB_WRN_KEPT_TEMP_EXPORT_FILES", MessageLiteral.WARNING, "The temporary files are kept in {0}");
	// -- end of literals --

	/** A message of two text arguments. */
	public static class MessageInstance_String_String extends MessageLiteral
	{
		/**
		 * Passes id, level and text unchanged to MessageLiteral and adds nothing else; only the
		 * type name, with two Strings, records the argument count.
		 */
		public MessageInstance_String_String(String id, int level, String text) { super(id, level, text); }
	}

	/** A message of three text arguments. */
	public static class MessageInstance_String_String_String extends MessageLiteral
	{
		/**
		 * Same as the two-argument type, with a name that records three arguments, as used by
		 * TOOL_MODEL_EXPORT and TOOL_MODEL_IMPORT.
		 */
		public MessageInstance_String_String_String(String id, int level, String text) { super(id, level, text); }
	}

	/** A message of four text arguments. */
	public static class MessageInstance_String_String_String_String extends MessageLiteral
	{
		/**
		 * Same again with four arguments, as used by TOOL_EXPORT_SPECIFICATION and
		 * TOOL_IMPORT_SPECIFICATION.
		 */
		public MessageInstance_String_String_String_String(String id, int level, String text) { super(id, level, text); }
	}

	static
	{
		// Java runs static initializers in text order, so every literal above is assigned when
		// this line runs; the nested classes have their own initialization and do not affect that
		// order.
		new MIMB().loadLocalizations();
	}

	/**
	 * Every key in this catalogue is this value followed by an underscore and the field's own
	 * name.
	 */
	public static String prefix() { return "MIMB"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The package folder name Mimb, an underscore and the prefix, matching the translation file
	 * stem in the class comment.
	 */
	@Override
	protected String getDocumentId() { return "Mimb_MIMB"; }

	/**
	 * Names MIMB.class explicitly, so the literals are listed from this class; a copy of this
	 * catalogue must change the argument to its own class.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MIMB.class); }
}
