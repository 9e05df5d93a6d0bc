/*
 * Holds the fixed texts of the BI Server repository import: its progress and problem messages, the
 * options it offers and its one-line description, each a public static final constant keyed by a
 * string id. Loading the class builds every constant in declaration order, and then the static
 * block builds one throwaway instance and calls loadLocalizations on it. That instance names the
 * collection to its base class through the three overrides at the end: the key prefix, the
 * document id and the list of literals. Callers only read the constants; nothing here changes
 * after the class is initialized.
 */
package MITI.messages.MIROracleBIServer;

import java.util.ArrayList;

import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_OBI message catalogue. Translations are read from conf/MIRI18n/MIROracleBIServer_MBI_OBI*.xml.
 */
public final class MBI_OBI extends TextLiteralsCollection
{
	/**
	 * Every message key is the class prefix, an underscore and the field name, as MBI_OBI_ plus
	 * ALIAS_COLUMN_SOURCE_COLUMN_NOT_FOUND, and every key in this class but the bridge spec
	 * follows that scheme. The second argument sets the severity, and the English text takes its
	 * arguments by position, here two, into {0} and {1}.
	 */
	public static final MessageLiteral ALIAS_COLUMN_SOURCE_COLUMN_NOT_FOUND = new MessageLiteral("MBI_OBI_ALIAS_COLUMN_SOURCE_COLUMN_NOT_FOUND", MessageLiteral.INFO, "Alias column source column not found: {0}, {1}");
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBI_OBI_BP_FILE", "File", "File", "");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_OBI_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "");
	/**
	 * Unlike the other options, it passes a fifth argument, BLIB.BOOLEAN_ENUM_VALUE_FALSE from the
	 * shared bridge catalogue, as its default, so the option starts as false until it is set.
	 */
	public static final BridgeOptionLiteral BP_OPTIMIZE_FOR_LARGE_MODELS = new BridgeOptionLiteral("MBI_OBI_BP_OPTIMIZE_FOR_LARGE_MODELS", "Optimize For Large Models", "Optimize For Large Models", "True to skip the diagrams, foreign keys and joins and to drop the parsed expressions, for repositories too large otherwise.", BLIB.BOOLEAN_ENUM_VALUE_FALSE);
	public static final BridgeOptionLiteral BP_VARIABLE_VALUES_FILE = new BridgeOptionLiteral("MBI_OBI_BP_VARIABLE_VALUES_FILE", "Variable Values File", "Variable Values File", "");
	/**
	 * Its key starts with MBLST_ rather than this class's prefix, so it is the one key here that
	 * getPrefix does not describe.
	 */
	public static final TextLiteral BRIDGE_SPEC_ORACLEBISERVER_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_ORACLEBISERVER_IMPORT", "Imports a BI Server repository written as XML or UDML: its physical layer (databases, schemas, tables, keys and joins), its business layer (business models, logical tables with their sources, keys, joins, dimensions and levels), its presentation layer (subject areas, presentation tables, columns and hierarchies) and its variables, with the lineage the expressions give between the layers.");
	public static final MessageLiteral CLEANUP_CONTAINER = new MessageLiteral("MBI_OBI_CLEANUP_CONTAINER", MessageLiteral.INFO, "Cleanup container: {0}, {1}");
	public static final MessageLiteral DELETING_EMPTY_CONNECTION = new MessageLiteral("MBI_OBI_DELETING_EMPTY_CONNECTION", MessageLiteral.INFO, "Deleting empty connection: {0}");
	public static final MessageLiteral EMPTY_LEVEL_KEY = new MessageLiteral("MBI_OBI_EMPTY_LEVEL_KEY", MessageLiteral.INFO, "Empty level key: {0}");
	public static final MessageLiteral IMPORTING_BUSINESS_MODELS = new MessageLiteral("MBI_OBI_IMPORTING_BUSINESS_MODELS", MessageLiteral.INFO, "Importing business models");
	public static final MessageLiteral IMPORTING_CATALOGS = new MessageLiteral("MBI_OBI_IMPORTING_CATALOGS", MessageLiteral.INFO, "Importing catalogs");
	public static final MessageLiteral IMPORTING_DATABASES = new MessageLiteral("MBI_OBI_IMPORTING_DATABASES", MessageLiteral.INFO, "Importing databases");
	public static final MessageLiteral IMPORTING_DIMENSIONS = new MessageLiteral("MBI_OBI_IMPORTING_DIMENSIONS", MessageLiteral.INFO, "Importing dimensions");
	public static final MessageLiteral IMPORTING_DISPLAY_FOLDERS = new MessageLiteral("MBI_OBI_IMPORTING_DISPLAY_FOLDERS", MessageLiteral.INFO, "Importing display folders");
	public static final MessageLiteral IMPORTING_FOREIGN_KEYS = new MessageLiteral("MBI_OBI_IMPORTING_FOREIGN_KEYS", MessageLiteral.INFO, "Importing foreign keys");
	public static final MessageLiteral IMPORTING_JOINS = new MessageLiteral("MBI_OBI_IMPORTING_JOINS", MessageLiteral.INFO, "Importing joins");
	public static final MessageLiteral IMPORTING_LOGICAL_DISP_FOLDERS = new MessageLiteral("MBI_OBI_IMPORTING_LOGICAL_DISP_FOLDERS", MessageLiteral.INFO, "Importing logical disp folders");
	public static final MessageLiteral IMPORTING_LOGICAL_FOREIGN_KEYS = new MessageLiteral("MBI_OBI_IMPORTING_LOGICAL_FOREIGN_KEYS", MessageLiteral.INFO, "Importing logical foreign keys");
	public static final MessageLiteral IMPORTING_LOGICAL_KEYS = new MessageLiteral("MBI_OBI_IMPORTING_LOGICAL_KEYS", MessageLiteral.INFO, "Importing logical keys");
	public static final MessageLiteral IMPORTING_LOGICAL_TABLES = new MessageLiteral("MBI_OBI_IMPORTING_LOGICAL_TABLES", MessageLiteral.INFO, "Importing logical tables");
	public static final MessageLiteral IMPORTING_PRESENTATION_CATALOGS = new MessageLiteral("MBI_OBI_IMPORTING_PRESENTATION_CATALOGS", MessageLiteral.INFO, "Importing presentation catalogs");
	public static final MessageLiteral IMPORTING_PRESENTATION_HIERARCHIES = new MessageLiteral("MBI_OBI_IMPORTING_PRESENTATION_HIERARCHIES", MessageLiteral.INFO, "Importing presentation hierarchies");
	public static final MessageLiteral IMPORTING_PRESENTATION_TABLES = new MessageLiteral("MBI_OBI_IMPORTING_PRESENTATION_TABLES", MessageLiteral.INFO, "Importing presentation tables");
	public static final MessageLiteral IMPORTING_SCHEMAS = new MessageLiteral("MBI_OBI_IMPORTING_SCHEMAS", MessageLiteral.INFO, "Importing schemas");
	public static final MessageLiteral IMPORTING_TABLES = new MessageLiteral("MBI_OBI_IMPORTING_TABLES", MessageLiteral.INFO, "Importing tables");
	public static final MessageLiteral IMPORTING_TABLES_KEYS = new MessageLiteral("MBI_OBI_IMPORTING_TABLES_KEYS", MessageLiteral.INFO, "Importing tables keys");
	public static final MessageLiteral IMPORTING_VARIABLES = new MessageLiteral("MBI_OBI_IMPORTING_VARIABLES", MessageLiteral.INFO, "Importing variables");
	/**
	 * One of only two ERROR messages here, with UNABLE_TO_OPEN_INPUT_FILE; every other message in
	 * this catalogue is INFO.
	 */
	public static final MessageLiteral INVALID_FILE_FORMAT = new MessageLiteral("MBI_OBI_INVALID_FILE_FORMAT", MessageLiteral.ERROR, "Invalid file format: {0}");
	/**
	 * Takes three arguments in order, {0} to {2}, the most of any message in this catalogue.
	 */
	public static final MessageLiteral NO_DATABASE_FOR_TABLE = new MessageLiteral("MBI_OBI_NO_DATABASE_FOR_TABLE", MessageLiteral.INFO, "No database for table: {0}, {1}, {2}");
	public static final MessageLiteral OBJECT_NOT_FOUND = new MessageLiteral("MBI_OBI_OBJECT_NOT_FOUND", MessageLiteral.INFO, "Object not found: {0}, {1}");
	public static final MessageLiteral PARSING_EXPRESSIONS = new MessageLiteral("MBI_OBI_PARSING_EXPRESSIONS", MessageLiteral.INFO, "Parsing expressions");
	public static final MessageLiteral PARSING_FILE = new MessageLiteral("MBI_OBI_PARSING_FILE", MessageLiteral.INFO, "Parsing file");
	public static final MessageLiteral PARSING_TABLE_SQL = new MessageLiteral("MBI_OBI_PARSING_TABLE_SQL", MessageLiteral.INFO, "Parsing table sql: {0}");
	public static final MessageLiteral PROCESSING_ALIAS_TABLES = new MessageLiteral("MBI_OBI_PROCESSING_ALIAS_TABLES", MessageLiteral.INFO, "Processing alias tables");
	public static final MessageLiteral PROCESSING_SELECT_TABLES = new MessageLiteral("MBI_OBI_PROCESSING_SELECT_TABLES", MessageLiteral.INFO, "Processing select tables");
	public static final MessageLiteral UNABLE_TO_OPEN_INPUT_FILE = new MessageLiteral("MBI_OBI_UNABLE_TO_OPEN_INPUT_FILE", MessageLiteral.ERROR, "Unable to open input file: {0}");
	public static final MessageLiteral UNKNOWN_DATABASE_TYPE = new MessageLiteral("MBI_OBI_UNKNOWN_DATABASE_TYPE", MessageLiteral.INFO, "Unknown database type: {0}");
	public static final MessageLiteral UNKNOWN_DATATYPE = new MessageLiteral("MBI_OBI_UNKNOWN_DATATYPE", MessageLiteral.INFO, "Unknown datatype: {0}");
	public static final MessageLiteral VARIABLE_NEED_VALUE = new MessageLiteral("MBI_OBI_VARIABLE_NEED_VALUE", MessageLiteral.INFO, "Variable need value: {0}, {1}");
	// -- end of literals --

	static
	{
		// Runs once, when the class is first initialized. Static initializers run in textual
		// order, so every literal above already exists when loadLocalizations runs; moved above
		// the fields, this block would run while they are still null.
		new MBI_OBI().loadLocalizations();
	}

	/**
	 * Static, so callers can get the prefix without an instance; it matches the start of every
	 * MBI_OBI_ key above.
	 */
	public static String prefix() { return "MBI_OBI"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * Joins the last package segment, MIROracleBIServer, and the prefix with an underscore, the
	 * same id the translation file names in the class comment begin with.
	 */
	@Override
	protected String getDocumentId() { return "MIROracleBIServer_MBI_OBI"; }

	/**
	 * Hands this class to TextLiteral.listStaticLiterals, so the literals come from the fields
	 * declared above and not from a list kept here; a new constant needs no other registration in
	 * this class.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_OBI.class); }
}
