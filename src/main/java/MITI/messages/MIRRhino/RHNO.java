/*
 * Defines the message catalogue of the scripting layer: errors raised by script commands, progress
 * messages for export and restore, and four plain print messages. When the class is first
 * initialized, the static block builds an instance and loads translations, so every literal must
 * be declared above it. Messages use positional placeholders such as {0} that are filled when they
 * are reported. Several errors name the call that must come first, such as login or
 * startRecordingCallStatistics, so the texts record an order of calls that the scripting code
 * expects.
 */
package MITI.messages.MIRRhino;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The RHNO message catalogue of the scripting layer. Translations are read from conf/MIRI18n/MIRRhino_RHNO*.xml.
 */
public final class RHNO extends TextLiteralsCollection
{
	/**
	 * The text tells the user to call startRecordingCallStatistics() before reading statistics.
	 */
	public static final MessageLiteral ERR_CALL_STATISTICS_WAS_NOT_RECORDED = new MessageLiteral("RHNO_ERR_CALL_STATISTICS_WAS_NOT_RECORDED", MessageLiteral.ERROR, "Call statistics were not recorded: call startRecordingCallStatistics() first");
	public static final MessageLiteral ERR_FAILED_TO_CREATE_TEMP_DIR = new MessageLiteral("RHNO_ERR_FAILED_TO_CREATE_TEMP_DIR", MessageLiteral.ERROR, "Failed to create a temporary directory");
	public static final MessageLiteral ERR_FAILED_TO_RETRIEVE_VERSION = new MessageLiteral("RHNO_ERR_FAILED_TO_RETRIEVE_VERSION", MessageLiteral.ERROR, "Failed to retrieve the version");
	public static final MessageLiteral ERR_INVALID_FOLDER_NAME = new MessageLiteral("RHNO_ERR_INVALID_FOLDER_NAME", MessageLiteral.ERROR, "Invalid folder name: '{0}'");
	/**
	 * Three placeholders: {0} the command, {1} the argument and {2} the detail in parentheses, for
	 * example "f: missing or invalid argument 2 (path)".
	 */
	public static final MessageLiteral ERR_MISSING_ARGUMENT = new MessageLiteral("RHNO_ERR_MISSING_ARGUMENT", MessageLiteral.ERROR, "{0}: missing or invalid argument {1} ({2})");
	public static final MessageLiteral ERR_NOT_A_VERSION = new MessageLiteral("RHNO_ERR_NOT_A_VERSION", MessageLiteral.ERROR, "The object is not a version");
	public static final MessageLiteral ERR_NOT_LOGGED_IN = new MessageLiteral("RHNO_ERR_NOT_LOGGED_IN", MessageLiteral.ERROR, "Not logged in: call login(user, password) first");
	public static final MessageLiteral ERR_NO_HELP = new MessageLiteral("RHNO_ERR_NO_HELP", MessageLiteral.ERROR, "No help for '{0}'");
	public static final MessageLiteral ERR_PATH_DOESNT_EXIST = new MessageLiteral("RHNO_ERR_PATH_DOESNT_EXIST", MessageLiteral.ERROR, "The path '{0}' does not exist");
	/**
	 * {0} counts script errors and {1} counts failed imports, so "3 script errors, 1 failed
	 * imports" reports both kinds of failure in one message.
	 */
	public static final MessageLiteral ERR_RESTORE__FAILURE = new MessageLiteral("RHNO_ERR_RESTORE__FAILURE", MessageLiteral.ERROR, "The restore failed: {0} script errors, {1} failed imports");
	public static final MessageLiteral ERR_SCRIPT_ERROR = new MessageLiteral("RHNO_ERR_SCRIPT_ERROR", MessageLiteral.ERROR, "Script error: {0}");
	public static final MessageLiteral ERR_UNSUPPORTED_COMMAND = new MessageLiteral("RHNO_ERR_UNSUPPORTED_COMMAND", MessageLiteral.ERROR, "The command is not supported in the current context");
	public static final MessageLiteral ERR_UNSUPPORTED_OBJECT_TYPE = new MessageLiteral("RHNO_ERR_UNSUPPORTED_OBJECT_TYPE", MessageLiteral.ERROR, "The object {0} has an unsupported type: {1}");
	public static final MessageLiteral ERR_UNSUPPORTED_PARAM_TYPE = new MessageLiteral("RHNO_ERR_UNSUPPORTED_PARAM_TYPE", MessageLiteral.ERROR, "Argument {0}: the type {1} is not a {2}");
	public static final TextLiteral HELP_TITLE = new TextLiteral("RHNO_HELP_TITLE", "Commands:");
	public static final MessageLiteral MSG_ADDING_DEPENDENT_OBJECTS_FOR_EXPORT = new MessageLiteral("RHNO_MSG_ADDING_DEPENDENT_OBJECTS_FOR_EXPORT", MessageLiteral.INFO, "Adding the dependent objects for the export");
	public static final MessageLiteral MSG_COLLECTING_OBJECTS_FOR_EXPORT = new MessageLiteral("RHNO_MSG_COLLECTING_OBJECTS_FOR_EXPORT", MessageLiteral.INFO, "Collecting the objects for the export");
	public static final MessageLiteral MSG_GENERATING_SCRIPT_FOR_OBJECT = new MessageLiteral("RHNO_MSG_GENERATING_SCRIPT_FOR_OBJECT", MessageLiteral.INFO, "Generating the script for {0}");
	/**
	 * The four MSG_PRINT literals all have the text "{0}" and differ only in level (INFO, ERROR,
	 * STATUS, WARNING), so the level alone decides how a printed string is reported.
	 */
	public static final MessageInstance_String MSG_PRINT = new MessageInstance_String("RHNO_MSG_PRINT", MessageLiteral.INFO, "{0}");
	public static final MessageInstance_String MSG_PRINT_ERROR = new MessageInstance_String("RHNO_MSG_PRINT_ERROR", MessageLiteral.ERROR, "{0}");
	public static final MessageInstance_String MSG_PRINT_STATUS = new MessageInstance_String("RHNO_MSG_PRINT_STATUS", MessageLiteral.STATUS, "{0}");
	public static final MessageInstance_String MSG_PRINT_WARNING = new MessageInstance_String("RHNO_MSG_PRINT_WARNING", MessageLiteral.WARNING, "{0}");
	public static final MessageLiteral MSG_RESTORE__FAILED_TO_RESTORE_OBJECT = new MessageLiteral("RHNO_MSG_RESTORE__FAILED_TO_RESTORE_OBJECT", MessageLiteral.ERROR, "Failed to restore the object");
	/**
	 * Three counts in order: restored, failed and reused, for example "Restored 8 objects, 1
	 * failed, 2 reused".
	 */
	public static final MessageLiteral MSG_RESTORE__FINAL_STATISTICS = new MessageLiteral("RHNO_MSG_RESTORE__FINAL_STATISTICS", MessageLiteral.STATUS, "Restored {0} objects, {1} failed, {2} reused");
	public static final MessageLiteral MSG_RESTORE__RESTORED_OBJECT = new MessageLiteral("RHNO_MSG_RESTORE__RESTORED_OBJECT", MessageLiteral.INFO, "Restored {0}");
	/**
	 * {0} is the position and {1} the total, so the third of ten objects reads "Restoring object 3
	 * of 10: " followed by {2}.
	 */
	public static final MessageLiteral MSG_RESTORE__RESTORING_OBJECT = new MessageLiteral("RHNO_MSG_RESTORE__RESTORING_OBJECT", MessageLiteral.STATUS, "Restoring object {0} of {1}: {2}");
	public static final MessageLiteral MSG_RESTORE__REUSED_OBJECT = new MessageLiteral("RHNO_MSG_RESTORE__REUSED_OBJECT", MessageLiteral.INFO, "Reused {0}");
	public static final MessageLiteral MSG_RESTORE__SUCCESS = new MessageLiteral("RHNO_MSG_RESTORE__SUCCESS", MessageLiteral.STATUS, "The restore succeeded");
	// -- end of literals --

	/** A message of one text argument. */
	public static class MessageInstance_String extends MessageLiteral
	{
		/**
		 * Passes the id, level and text unchanged to MessageLiteral; the subtype adds no state and
		 * only marks messages of one string argument.
		 */
		public MessageInstance_String(String id, int level, String text) { super(id, level, text); }
	}

	static
	{
		// Placed after the nested class and every literal, so the fields hold their values when
		// loadLocalizations runs.
		new RHNO().loadLocalizations();
	}

	public static String prefix() { return "RHNO"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRRhino_RHNO"; }

	/**
	 * The list is built from the static fields of RHNO.class, so a new literal is picked up once
	 * it is declared as a static field here.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(RHNO.class); }
}
