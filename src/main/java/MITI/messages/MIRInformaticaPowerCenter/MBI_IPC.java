/*
 * Holds the texts of the PowerCenter XML import bridge: the file, miscellaneous and parameter
 * folder options, the format name and specification, and the debug, info, warning and error
 * messages for reading the export, resolving shortcuts, instances and connectors, and finding
 * parameter files. All 38 literals are static final fields set before the static block calls
 * loadLocalizations. Several texts place their arguments out of numeric order, so callers must
 * pass arguments by index, not by where they appear in the sentence.
 */
package MITI.messages.MIRInformaticaPowerCenter;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_IPC message catalogue. Translations are read from conf/MIRI18n/MIRInformaticaPowerCenter_MBI_IPC*.xml.
 */
public final class MBI_IPC extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBI_IPC_BP_FILE", "File", "File", "");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_IPC_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "");
	public static final BridgeOptionLiteral BP_VARIABLE_VALUES_DIR = new BridgeOptionLiteral("MBI_IPC_BP_VARIABLE_VALUES_DIR", "Variable Values Dir", "Variable values directory", "The folder of the parameter files (.prm, .txt) of the workflows.");
	/**
	 * An INFO-level MessageLiteral that holds a format name rather than a sentence and takes no
	 * argument.
	 */
	public static final MessageLiteral BRIDGE_FORMAT_NAME = new MessageLiteral("MBI_IPC_BRIDGE_FORMAT_NAME", MessageLiteral.INFO, "Informatica PowerCenter XML");
	/**
	 * The only literal here whose id begins with MBLST_ rather than MBI_IPC.
	 */
	public static final TextLiteral BRIDGE_SPEC_INFORMATICAPOWERCENTER_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_INFORMATICAPOWERCENTER_IMPORT", "Imports an Informatica PowerCenter XML export (of a repository folder, as pmrep objectexport writes it): its sources, targets, mappings, mapplets and workflows, with the lineage of the mappings.");
	/**
	 * Both DEBUG literals take two arguments: DEBUG_ERROR joins them with a colon and DEBUG_LINE
	 * with a space.
	 */
	public static final MessageLiteral DEBUG_ERROR = new MessageLiteral("MBI_IPC_DEBUG_ERROR", MessageLiteral.DEBUG, "{0}: {1}");
	public static final MessageLiteral DEBUG_LINE = new MessageLiteral("MBI_IPC_DEBUG_LINE", MessageLiteral.DEBUG, "{0} {1}");
	/**
	 * Same text as MSG_LOCATING_PARAMETER_FILE below; the two differ only in id and level, DEBUG
	 * here and INFO there.
	 */
	public static final MessageLiteral DEBUG_LOCATING_PARAMETER_FILE = new MessageLiteral("MBI_IPC_DEBUG_LOCATING_PARAMETER_FILE", MessageLiteral.DEBUG, "Looking for the parameter file {0}");
	public static final MessageLiteral ERROR_IMPORT_OBJECT = new MessageLiteral("MBI_IPC_ERROR_IMPORT_OBJECT", MessageLiteral.ERROR, "The object {0} could not be imported: {1}");
	public static final MessageLiteral ERROR_INVALID_XML_CHAR = new MessageLiteral("MBI_IPC_ERROR_INVALID_XML_CHAR", MessageLiteral.ERROR, "The file holds characters XML does not allow (-i skips them): {0}");
	/**
	 * There is no space between the colon and {0}, so the argument appears directly after the
	 * colon.
	 */
	public static final MessageLiteral ERROR_PARSE_EXPRESSION_PRM = new MessageLiteral("MBI_IPC_ERROR_PARSE_EXPRESSION_PRM", MessageLiteral.ERROR, "These parameters have no value in the parameter files:{0}");
	public static final MessageLiteral ERR_CANNOT_FIND_SESSION = new MessageLiteral("MBI_IPC_ERR_CANNOT_FIND_SESSION", MessageLiteral.ERROR, "Cannot find the session {0}");
	public static final MessageLiteral ERR_CANNOT_FIND_SHORTCUT_FOLDER = new MessageLiteral("MBI_IPC_ERR_CANNOT_FIND_SHORTCUT_FOLDER", MessageLiteral.ERROR, "Cannot find the folder {0} of a shortcut");
	/**
	 * The arguments run backwards through the sentence: {2} is the object, {1} the folder and {0}
	 * the repository, so R, F and O give "Cannot find the object O of the shortcut to the folder F
	 * of the repository R".
	 */
	public static final MessageLiteral ERR_CANNOT_FIND_SHORTCUT_OBJECT = new MessageLiteral("MBI_IPC_ERR_CANNOT_FIND_SHORTCUT_OBJECT", MessageLiteral.ERROR, "Cannot find the object {2} of the shortcut to the folder {1} of the repository {0}");
	/**
	 * {1} is the port and {0} its owner, so the owner is passed first even though it is shown
	 * last.
	 */
	public static final MessageLiteral ERR_CANNOT_PROCESS_CONNECTOR = new MessageLiteral("MBI_IPC_ERR_CANNOT_PROCESS_CONNECTOR", MessageLiteral.ERROR, "Cannot connect the port {1} of {0}");
	/**
	 * Three arguments in sentence order; with A, B and C the text reads "Cannot find the A B of
	 * C".
	 */
	public static final MessageLiteral ERR_CANT_FIND_INSTANCE_OBJECT = new MessageLiteral("MBI_IPC_ERR_CANT_FIND_INSTANCE_OBJECT", MessageLiteral.ERROR, "Cannot find the {0} {1} of {2}");
	public static final MessageLiteral ERR_CANT_FIND_REFERENCED_OBJECT = new MessageLiteral("MBI_IPC_ERR_CANT_FIND_REFERENCED_OBJECT", MessageLiteral.ERROR, "Cannot find the referenced object {0}");
	public static final MessageLiteral ERR_MISSING_TRANSFORMATION_ELEMENT = new MessageLiteral("MBI_IPC_ERR_MISSING_TRANSFORMATION_ELEMENT", MessageLiteral.ERROR, "Cannot find the transformation of the instance {0}");
	public static final MessageLiteral ERR_NOT_POWERCENTER_FILE = new MessageLiteral("MBI_IPC_ERR_NOT_POWERCENTER_FILE", MessageLiteral.ERROR, "{0} is not a PowerCenter XML export");
	public static final MessageLiteral ERR_VARS_DIR_NOT_FOUND = new MessageLiteral("MBI_IPC_ERR_VARS_DIR_NOT_FOUND", MessageLiteral.ERROR, "The parameter files folder {0} does not exist");
	/**
	 * {2}, the replacing version, appears before {1}, the replaced one; with X, 1 and 2 the text
	 * reads "Harvesting X: version 2 replaces 1".
	 */
	public static final MessageLiteral HARVESTING_USE_NEW = new MessageLiteral("MBI_IPC_HARVESTING_USE_NEW", MessageLiteral.INFO, "Harvesting {0}: version {2} replaces {1}");
	public static final MessageLiteral MSG_FOUND_PARAMETER_FILE = new MessageLiteral("MBI_IPC_MSG_FOUND_PARAMETER_FILE", MessageLiteral.INFO, "Found the parameter file {0}");
	public static final MessageLiteral MSG_JAVAPROCESSING_MODEL = new MessageLiteral("MBI_IPC_MSG_JAVAPROCESSING_MODEL", MessageLiteral.INFO, "Importing the PowerCenter model");
	public static final MessageLiteral MSG_LOCATING_PARAMETER_FILE = new MessageLiteral("MBI_IPC_MSG_LOCATING_PARAMETER_FILE", MessageLiteral.INFO, "Looking for the parameter file {0}");
	public static final MessageLiteral MSG_NOTFOUND_PARAMETER_FILE = new MessageLiteral("MBI_IPC_MSG_NOTFOUND_PARAMETER_FILE", MessageLiteral.INFO, "The parameter file {0} of {1} was not found");
	/**
	 * The count {1} is shown before the connection {0}; with C and 3 the text reads "3
	 * expression(s) of the connection C could not be parsed". The ODBC variant below keeps the
	 * same order and adds a hint.
	 */
	public static final MessageLiteral MSG_PARSE_ERROR = new MessageLiteral("MBI_IPC_MSG_PARSE_ERROR", MessageLiteral.INFO, "{1} expression(s) of the connection {0} could not be parsed");
	public static final MessageLiteral MSG_PARSE_ERROR_ODBC = new MessageLiteral("MBI_IPC_MSG_PARSE_ERROR_ODBC", MessageLiteral.INFO, "{1} expression(s) of the ODBC connection {0} could not be parsed; give its database type");
	public static final MessageLiteral MSG_PARSING_FILE = new MessageLiteral("MBI_IPC_MSG_PARSING_FILE", MessageLiteral.INFO, "Reading {0}");
	public static final MessageLiteral MSG_PROCESSING_FOLDER = new MessageLiteral("MBI_IPC_MSG_PROCESSING_FOLDER", MessageLiteral.INFO, "Importing the folder {0}");
	public static final MessageLiteral MSG_PROCESSING_OBJECT = new MessageLiteral("MBI_IPC_MSG_PROCESSING_OBJECT", MessageLiteral.INFO, "Importing the {0} {1}");
	public static final MessageLiteral MSG_RESOLVED_PARAMETER_FILE = new MessageLiteral("MBI_IPC_MSG_RESOLVED_PARAMETER_FILE", MessageLiteral.INFO, "The parameter file {0} resolves to {1}");
	/**
	 * WARNING level, like the literals below it; {0} and {1} are the two ends of the foreign key.
	 */
	public static final MessageLiteral WRN_CANNOT_ACCEPT_FK = new MessageLiteral("MBI_IPC_WRN_CANNOT_ACCEPT_FK", MessageLiteral.WARNING, "The foreign key of {0} to {1} does not cover the whole key; it is not created");
	public static final MessageLiteral WRN_INCONSISTENT_INDEX_FIELD = new MessageLiteral("MBI_IPC_WRN_INCONSISTENT_INDEX_FIELD", MessageLiteral.WARNING, "The index field {0} is not a field of the table");
	public static final MessageLiteral WRN_MAX_FEATURE_COUNT_REACHED = new MessageLiteral("MBI_IPC_WRN_MAX_FEATURE_COUNT_REACHED", MessageLiteral.WARNING, "{0} has more fields than a model takes; the rest are left out");
	public static final MessageLiteral WRN_PARAMETER_FILE_LINE = new MessageLiteral("MBI_IPC_WRN_PARAMETER_FILE_LINE", MessageLiteral.WARNING, "The line {1} of the parameter file {0} is no name=value pair and is skipped: {2}");
	/**
	 * Four arguments: {1} is the missing field and {0} its owner, while {2}.{3} are the
	 * referencing owner and field joined by a dot.
	 */
	public static final MessageLiteral WRN_PK_FIELD_IS_MISSING = new MessageLiteral("MBI_IPC_WRN_PK_FIELD_IS_MISSING", MessageLiteral.WARNING, "The field {1} of {0} that {2}.{3} references does not exist");
	public static final MessageLiteral WRN_UNKNOWN_PROPERTY_VALUE = new MessageLiteral("MBI_IPC_WRN_UNKNOWN_PROPERTY_VALUE", MessageLiteral.WARNING, "Unknown value {1} of {0}");
	/**
	 * {0} is the database type and {1} the object that uses it.
	 */
	public static final MessageLiteral WRN_UNSUPPORTED_DB_TYPE_DEFAULT_APPLY = new MessageLiteral("MBI_IPC_WRN_UNSUPPORTED_DB_TYPE_DEFAULT_APPLY", MessageLiteral.WARNING, "The database type {0} of {1} is not supported; the default one is used");
	// -- end of literals --

	static
	{
		new MBI_IPC().loadLocalizations();
	}

	public static String prefix() { return "MBI_IPC"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRInformaticaPowerCenter_MBI_IPC"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_IPC.class); }
}
