/*
 * Holds, as public static constants, the shared option captions and the progress, warning and
 * error texts of the JDBC metadata import, and loads their translations once when the class
 * initializes. Options are BridgeOptionLiteral values. Messages are MessageLiteral values tagged
 * DEBUG, INFO, STATUS, WARNING or ERROR. Most loading texts come in sets for each kind of object,
 * and two nested subclasses type those sets; the subclasses add nothing but a type. Field
 * initializers run in textual order before the static block, so the literals exist when
 * loadLocalizations runs. The overrides at the end supply the prefix, the translation document
 * name and this class's own literals.
 */
package MITI.messages.MIRJdbcCommon;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_JDBC4 message catalogue. Translations are read from conf/MIRI18n/MIRJdbcCommon_MBI_JDBC4*.xml.
 */
public final class MBI_JDBC4 extends TextLiteralsCollection
{
	/**
	 * Passes no default value, unlike the boolean options of MBI_IPCR that pass BLIB's false; the
	 * text asks for true or false.
	 */
	public static final BridgeOptionLiteral BP_IMPORT_INDEXES = new BridgeOptionLiteral("MBI_JDBC4_BP_IMPORT_INDEXES", "Import indexes", "Import indexes", "True to import the indexes of the tables.");
	/**
	 * A free-form place for extra flags; -multiModel is the one example the text names.
	 */
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_JDBC4_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "More options, such as -multiModel.");
	public static final BridgeOptionLiteral BP_PASSWORD = new BridgeOptionLiteral("MBI_JDBC4_BP_PASSWORD", "Password", "Password", "The password of the database user.");
	/**
	 * The filter is a semicolon-separated list in the LIKE style, so "SALES; HR%" takes SALES and
	 * every schema whose name starts with HR. MBI_JDBC4GEN repeats this text under its own id.
	 */
	public static final BridgeOptionLiteral BP_SCHEMA_GENERIC = new BridgeOptionLiteral("MBI_JDBC4_BP_SCHEMA_GENERIC", "Schema", "Schema", "The schemas to import, a filter such as \"SALES; HR%\"; empty imports the default schema of the connection, or else its first schema that is not a system one.");
	/**
	 * The levels are cumulative: 1 gives the signature, 2 adds the code to it, and 3 adds lineage
	 * on top of both.
	 */
	public static final BridgeOptionLiteral BP_STORED_PROCEDURE_DETAILS = new BridgeOptionLiteral("MBI_JDBC4_BP_STORED_PROCEDURE_DETAILS", "Stored procedure details", "Stored procedure details", "What to import of the stored procedures: 0 none, 1 their signature, 2 also their code, 3 also their lineage.");
	/**
	 * Has the same caption as BP_STORED_PROCEDURE_DETAILS, but its text stops at level 2 and
	 * leaves out lineage.
	 */
	public static final BridgeOptionLiteral BP_STORED_PROCEDURE_DETAILS_NOLINEAGE = new BridgeOptionLiteral("MBI_JDBC4_BP_STORED_PROCEDURE_DETAILS_NOLINEAGE", "Stored procedure details", "Stored procedure details", "What to import of the stored procedures: 0 none, 1 their signature, 2 also their code.");
	/**
	 * Uses the same filter form as the schema option, applied to table and view names.
	 */
	public static final BridgeOptionLiteral BP_TABLES = new BridgeOptionLiteral("MBI_JDBC4_BP_TABLES", "Tables", "Tables", "The tables and views to import, a filter such as \"ORDERS; CUST%\"; empty imports all of them.");
	public static final MessageLiteral DBG_CONNECTED = new MessageLiteral("MBI_JDBC4_DBG_CONNECTED", MessageLiteral.DEBUG, "Connected");
	/**
	 * The text references nine arguments, {0} through {8}, more than any other message here.
	 */
	public static final MessageLiteral DBG_NAME_COLLISION_RESOLVED = new MessageLiteral("MBI_JDBC4_DBG_NAME_COLLISION_RESOLVED", MessageLiteral.DEBUG, "Name collision resolved: {0}, {1}, {2}, {3}, {4}, {5}, {6}, {7}, {8}");
	/**
	 * Covers the same case as MSG_SCHEMES_FILTER_DOESNT_MATCH, a filter that matches no schema,
	 * but at ERROR level where that one is INFO.
	 */
	public static final MessageLiteral ERR_BAD_SCHEMA_FILTER = new MessageLiteral("MBI_JDBC4_ERR_BAD_SCHEMA_FILTER", MessageLiteral.ERROR, "The schema filter {0} matches no schema of the database");
	public static final MessageLiteral ERR_INSUFFICIENT_TABLE_PRIVILEGIES = new MessageLiteral("MBI_JDBC4_ERR_INSUFFICIENT_TABLE_PRIVILEGIES", MessageLiteral.ERROR, "Insufficient table privilegies: {0}");
	public static final MessageLiteral ERR_METADATA_ISNT_ACCESSIBLE = new MessageLiteral("MBI_JDBC4_ERR_METADATA_ISNT_ACCESSIBLE", MessageLiteral.ERROR, "Metadata isnt accessible");
	public static final MessageLiteral ERR_MULTIPLE_IMPORT_ERRORS = new MessageLiteral("MBI_JDBC4_ERR_MULTIPLE_IMPORT_ERRORS", MessageLiteral.ERROR, "Multiple import errors: {0}");
	/**
	 * Takes four arguments, {0} to {3}; DBG_NAME_COLLISION_RESOLVED takes nine.
	 */
	public static final MessageLiteral ERR_NAME_COLLISION = new MessageLiteral("MBI_JDBC4_ERR_NAME_COLLISION", MessageLiteral.ERROR, "Name collision: {0}, {1}, {2}, {3}");
	public static final MessageLiteral ERR_NO_FEATURES = new MessageLiteral("MBI_JDBC4_ERR_NO_FEATURES", MessageLiteral.ERROR, "No features");
	public static final MessageLiteral ERR_PROFILER_FAILED = new MessageLiteral("MBI_JDBC4_ERR_PROFILER_FAILED", MessageLiteral.ERROR, "Profiler failed: {0}");
	public static final MessageLiteral ERR_PROFILER_SAMPLES_FAILED = new MessageLiteral("MBI_JDBC4_ERR_PROFILER_SAMPLES_FAILED", MessageLiteral.ERROR, "Profiler samples failed: {0}");
	public static final MessageLiteral ERR_SQL_QUERY_FAILED = new MessageLiteral("MBI_JDBC4_ERR_SQL_QUERY_FAILED", MessageLiteral.ERROR, "Sql query failed: {0}, {1}");
	public static final MessageLiteral ERR_SYNONYM_LOOP = new MessageLiteral("MBI_JDBC4_ERR_SYNONYM_LOOP", MessageLiteral.ERROR, "Synonym loop: {0}, {1}");
	/**
	 * The level comes from the second argument, not from the name: this MSG_ literal is an ERROR,
	 * as is MSG_CONNECTION_TEST_FAILED.
	 */
	public static final MessageLiteral MSG_CONNECTION_FAILED = new MessageLiteral("MBI_JDBC4_MSG_CONNECTION_FAILED", MessageLiteral.ERROR, "Cannot connect to {0}: {1}");
	public static final MessageLiteral MSG_CONNECTION_TEST_FAILED = new MessageLiteral("MBI_JDBC4_MSG_CONNECTION_TEST_FAILED", MessageLiteral.ERROR, "The connection test failed");
	/**
	 * Each MSG_CREATING_ text takes a count {0}, yet it is a plain MessageLiteral rather than a
	 * MessageInstance_int, so the nested type does not mark every counted message.
	 */
	public static final MessageLiteral MSG_CREATING_ARGUMENTS = new MessageLiteral("MBI_JDBC4_MSG_CREATING_ARGUMENTS", MessageLiteral.INFO, "Creating {0} arguments");
	public static final MessageLiteral MSG_CREATING_CLASSFIERS = new MessageLiteral("MBI_JDBC4_MSG_CREATING_CLASSFIERS", MessageLiteral.INFO, "Creating {0} tables and views");
	public static final MessageLiteral MSG_CREATING_CONSTRAINTS = new MessageLiteral("MBI_JDBC4_MSG_CREATING_CONSTRAINTS", MessageLiteral.INFO, "Creating {0} constraints");
	public static final MessageLiteral MSG_CREATING_FEATURES = new MessageLiteral("MBI_JDBC4_MSG_CREATING_FEATURES", MessageLiteral.INFO, "Creating {0} columns");
	public static final MessageLiteral MSG_CREATING_FK = new MessageLiteral("MBI_JDBC4_MSG_CREATING_FK", MessageLiteral.INFO, "Creating {0} foreign key columns");
	public static final MessageLiteral MSG_CREATING_INDEXES = new MessageLiteral("MBI_JDBC4_MSG_CREATING_INDEXES", MessageLiteral.INFO, "Creating {0} index members");
	/**
	 * The only MSG_CREATING_ text with no count argument.
	 */
	public static final MessageLiteral MSG_CREATING_METAORIGIN = new MessageLiteral("MBI_JDBC4_MSG_CREATING_METAORIGIN", MessageLiteral.INFO, "Creating the model origin");
	public static final MessageLiteral MSG_CREATING_PK = new MessageLiteral("MBI_JDBC4_MSG_CREATING_PK", MessageLiteral.INFO, "Creating {0} primary key columns");
	public static final MessageLiteral MSG_CREATING_PROCEDURES = new MessageLiteral("MBI_JDBC4_MSG_CREATING_PROCEDURES", MessageLiteral.INFO, "Creating {0} procedures");
	public static final MessageLiteral MSG_CREATING_SCHEMES = new MessageLiteral("MBI_JDBC4_MSG_CREATING_SCHEMES", MessageLiteral.INFO, "Creating {0} schemas");
	public static final MessageLiteral MSG_CREATING_SEQUENCES = new MessageLiteral("MBI_JDBC4_MSG_CREATING_SEQUENCES", MessageLiteral.INFO, "Creating {0} sequences");
	public static final MessageLiteral MSG_CREATING_STATEMENT = new MessageLiteral("MBI_JDBC4_MSG_CREATING_STATEMENT", MessageLiteral.INFO, "Creating {0} view and procedure texts");
	public static final MessageLiteral MSG_CREATING_SYNONYMS = new MessageLiteral("MBI_JDBC4_MSG_CREATING_SYNONYMS", MessageLiteral.INFO, "Creating {0} synonyms");
	public static final MessageLiteral MSG_CREATING_TRIGGERS = new MessageLiteral("MBI_JDBC4_MSG_CREATING_TRIGGERS", MessageLiteral.INFO, "Creating {0} triggers");
	/**
	 * {2} and {3} are joined by a dot, so the values 12 and 1 print as "version 12.1".
	 */
	public static final MessageLiteral MSG_DATABASE_INFO = new MessageLiteral("MBI_JDBC4_MSG_DATABASE_INFO", MessageLiteral.INFO, "Database: {0} {1} (version {2}.{3})");
	/**
	 * Has the shape of MSG_DATABASE_INFO plus a fifth argument, {4}, which takes the driver's
	 * class.
	 */
	public static final MessageLiteral MSG_DRIVER_INFO = new MessageLiteral("MBI_JDBC4_MSG_DRIVER_INFO", MessageLiteral.INFO, "JDBC driver: {0} {1} (version {2}.{3}), class {4}");
	public static final MessageLiteral MSG_DUPLICATE_PROC_NAMES = new MessageLiteral("MBI_JDBC4_MSG_DUPLICATE_PROC_NAMES", MessageLiteral.INFO, "Procedures sharing one name: {0}");
	/**
	 * Typed MessageInstance_int. Each kind of object has three texts: a start text with no
	 * argument, a running "so far" count and this final total.
	 */
	public static final MessageInstance_int MSG_FINISHED_LOADING_ARGUMENTS = new MessageInstance_int("MBI_JDBC4_MSG_FINISHED_LOADING_ARGUMENTS", MessageLiteral.INFO, "Loaded {0} arguments");
	public static final MessageInstance_int MSG_FINISHED_LOADING_CLASSIFIERS = new MessageInstance_int("MBI_JDBC4_MSG_FINISHED_LOADING_CLASSIFIERS", MessageLiteral.INFO, "Loaded {0} tables and views");
	public static final MessageInstance_int MSG_FINISHED_LOADING_FEATURES = new MessageInstance_int("MBI_JDBC4_MSG_FINISHED_LOADING_FEATURES", MessageLiteral.INFO, "Loaded {0} columns");
	public static final MessageInstance_int MSG_FINISHED_LOADING_FK = new MessageInstance_int("MBI_JDBC4_MSG_FINISHED_LOADING_FK", MessageLiteral.INFO, "Loaded {0} foreign keys");
	public static final MessageInstance_int MSG_FINISHED_LOADING_INDEXES = new MessageInstance_int("MBI_JDBC4_MSG_FINISHED_LOADING_INDEXES", MessageLiteral.INFO, "Loaded {0} indexes");
	public static final MessageInstance_int MSG_FINISHED_LOADING_PK = new MessageInstance_int("MBI_JDBC4_MSG_FINISHED_LOADING_PK", MessageLiteral.INFO, "Loaded {0} primary keys");
	public static final MessageInstance_int MSG_FINISHED_LOADING_PROCEDURES = new MessageInstance_int("MBI_JDBC4_MSG_FINISHED_LOADING_PROCEDURES", MessageLiteral.INFO, "Loaded {0} procedures");
	public static final MessageInstance_int MSG_FINISHED_LOADING_PROPERTIES = new MessageInstance_int("MBI_JDBC4_MSG_FINISHED_LOADING_PROPERTIES", MessageLiteral.INFO, "Loaded {0} properties");
	public static final MessageInstance_int MSG_FINISHED_LOADING_SEQUENCES = new MessageInstance_int("MBI_JDBC4_MSG_FINISHED_LOADING_SEQUENCES", MessageLiteral.INFO, "Loaded {0} sequences");
	public static final MessageInstance_int MSG_FINISHED_LOADING_STATEMENT = new MessageInstance_int("MBI_JDBC4_MSG_FINISHED_LOADING_STATEMENT", MessageLiteral.INFO, "Loaded {0} statements");
	public static final MessageInstance_int MSG_FINISHED_LOADING_SYNONYMS = new MessageInstance_int("MBI_JDBC4_MSG_FINISHED_LOADING_SYNONYMS", MessageLiteral.INFO, "Loaded {0} synonyms");
	public static final MessageInstance_int MSG_FINISHED_LOADING_TRIGGERS = new MessageInstance_int("MBI_JDBC4_MSG_FINISHED_LOADING_TRIGGERS", MessageLiteral.INFO, "Loaded {0} triggers");
	/**
	 * A running count: with 500 it reads "Loading arguments: 500 so far".
	 */
	public static final MessageInstance_int MSG_LOADING_ARGUMENTS = new MessageInstance_int("MBI_JDBC4_MSG_LOADING_ARGUMENTS", MessageLiteral.INFO, "Loading arguments: {0} so far");
	public static final MessageInstance_int MSG_LOADING_CLASSIFIERS = new MessageInstance_int("MBI_JDBC4_MSG_LOADING_CLASSIFIERS", MessageLiteral.INFO, "Loading tables and views: {0} so far");
	public static final MessageInstance_int MSG_LOADING_FEATURES = new MessageInstance_int("MBI_JDBC4_MSG_LOADING_FEATURES", MessageLiteral.INFO, "Loading columns: {0} so far");
	public static final MessageInstance_int MSG_LOADING_FK = new MessageInstance_int("MBI_JDBC4_MSG_LOADING_FK", MessageLiteral.INFO, "Loading foreign keys: {0} so far");
	public static final MessageInstance_int MSG_LOADING_INDEXES = new MessageInstance_int("MBI_JDBC4_MSG_LOADING_INDEXES", MessageLiteral.INFO, "Loading indexes: {0} so far");
	/**
	 * One of three STATUS texts, together with MSG_LOADING_SCHEMAS and MSG_METADATA_LOADED; every
	 * other progress text is INFO.
	 */
	public static final MessageLiteral MSG_LOADING_METADATA_FROM_DBMS = new MessageLiteral("MBI_JDBC4_MSG_LOADING_METADATA_FROM_DBMS", MessageLiteral.STATUS, "Loading the metadata from the {0} database...");
	public static final MessageInstance_int MSG_LOADING_PK = new MessageInstance_int("MBI_JDBC4_MSG_LOADING_PK", MessageLiteral.INFO, "Loading primary keys: {0} so far");
	public static final MessageInstance_int MSG_LOADING_PROCEDURES = new MessageInstance_int("MBI_JDBC4_MSG_LOADING_PROCEDURES", MessageLiteral.INFO, "Loading procedures: {0} so far");
	public static final MessageInstance_int MSG_LOADING_PROPERTIES = new MessageInstance_int("MBI_JDBC4_MSG_LOADING_PROPERTIES", MessageLiteral.INFO, "Loading properties: {0} so far");
	/**
	 * A STATUS MessageLiteral rather than a MessageInstance, so schemas have no start, running and
	 * finished set like the other kinds.
	 */
	public static final MessageLiteral MSG_LOADING_SCHEMAS = new MessageLiteral("MBI_JDBC4_MSG_LOADING_SCHEMAS", MessageLiteral.STATUS, "Loading the schemas...");
	public static final MessageInstance_int MSG_LOADING_SEQUENCES = new MessageInstance_int("MBI_JDBC4_MSG_LOADING_SEQUENCES", MessageLiteral.INFO, "Loading sequences: {0} so far");
	public static final MessageInstance_int MSG_LOADING_STATEMENT = new MessageInstance_int("MBI_JDBC4_MSG_LOADING_STATEMENT", MessageLiteral.INFO, "Loading statements: {0} so far");
	public static final MessageInstance_int MSG_LOADING_SYNONYMS = new MessageInstance_int("MBI_JDBC4_MSG_LOADING_SYNONYMS", MessageLiteral.INFO, "Loading synonyms: {0} so far");
	public static final MessageInstance_int MSG_LOADING_TRIGGERS = new MessageInstance_int("MBI_JDBC4_MSG_LOADING_TRIGGERS", MessageLiteral.INFO, "Loading triggers: {0} so far");
	public static final MessageLiteral MSG_LOAD_DRIVER_FAILED = new MessageLiteral("MBI_JDBC4_MSG_LOAD_DRIVER_FAILED", MessageLiteral.ERROR, "Cannot load the JDBC driver {0}");
	public static final MessageLiteral MSG_METADATA_LOADED = new MessageLiteral("MBI_JDBC4_MSG_METADATA_LOADED", MessageLiteral.STATUS, "The metadata is loaded");
	/**
	 * Reported at INFO although the name ends in FAILED, so by its level a database that shows no
	 * procedure is not an error.
	 */
	public static final MessageLiteral MSG_OPERATIONS_LIST_LOAD_FAILED = new MessageLiteral("MBI_JDBC4_MSG_OPERATIONS_LIST_LOAD_FAILED", MessageLiteral.INFO, "The database shows no procedure");
	public static final MessageLiteral MSG_SCHEMAS_LIST_LOAD_FAILED = new MessageLiteral("MBI_JDBC4_MSG_SCHEMAS_LIST_LOAD_FAILED", MessageLiteral.INFO, "The database shows no schema");
	public static final MessageLiteral MSG_SCHEMES_FILTER_DOESNT_MATCH = new MessageLiteral("MBI_JDBC4_MSG_SCHEMES_FILTER_DOESNT_MATCH", MessageLiteral.INFO, "No schema matches the filter {0}");
	public static final MessageLiteral MSG_SET_MODELPROP = new MessageLiteral("MBI_JDBC4_MSG_SET_MODELPROP", MessageLiteral.INFO, "Setting the model properties");
	/**
	 * Start texts are MessageInstance values: they take no argument and end in "...".
	 */
	public static final MessageInstance MSG_START_LOADING_ARGUMENTS = new MessageInstance("MBI_JDBC4_MSG_START_LOADING_ARGUMENTS", MessageLiteral.INFO, "Loading arguments...");
	public static final MessageInstance MSG_START_LOADING_CLASSIFIERS = new MessageInstance("MBI_JDBC4_MSG_START_LOADING_CLASSIFIERS", MessageLiteral.INFO, "Loading tables and views...");
	public static final MessageInstance MSG_START_LOADING_FEATURES = new MessageInstance("MBI_JDBC4_MSG_START_LOADING_FEATURES", MessageLiteral.INFO, "Loading columns...");
	public static final MessageInstance MSG_START_LOADING_FK = new MessageInstance("MBI_JDBC4_MSG_START_LOADING_FK", MessageLiteral.INFO, "Loading foreign keys...");
	public static final MessageInstance MSG_START_LOADING_INDEXES = new MessageInstance("MBI_JDBC4_MSG_START_LOADING_INDEXES", MessageLiteral.INFO, "Loading indexes...");
	public static final MessageInstance MSG_START_LOADING_PK = new MessageInstance("MBI_JDBC4_MSG_START_LOADING_PK", MessageLiteral.INFO, "Loading primary keys...");
	public static final MessageInstance MSG_START_LOADING_PROCEDURES = new MessageInstance("MBI_JDBC4_MSG_START_LOADING_PROCEDURES", MessageLiteral.INFO, "Loading procedures...");
	/**
	 * Properties have start, running and finished texts but no MSG_CREATING_ text, unlike most
	 * kinds.
	 */
	public static final MessageInstance MSG_START_LOADING_PROPERTIES = new MessageInstance("MBI_JDBC4_MSG_START_LOADING_PROPERTIES", MessageLiteral.INFO, "Loading properties...");
	public static final MessageInstance MSG_START_LOADING_SEQUENCES = new MessageInstance("MBI_JDBC4_MSG_START_LOADING_SEQUENCES", MessageLiteral.INFO, "Loading sequences...");
	public static final MessageInstance MSG_START_LOADING_STATEMENT = new MessageInstance("MBI_JDBC4_MSG_START_LOADING_STATEMENT", MessageLiteral.INFO, "Loading statements...");
	public static final MessageInstance MSG_START_LOADING_SYNONYMS = new MessageInstance("MBI_JDBC4_MSG_START_LOADING_SYNONYMS", MessageLiteral.INFO, "Loading synonyms...");
	public static final MessageInstance MSG_START_LOADING_TRIGGERS = new MessageInstance("MBI_JDBC4_MSG_START_LOADING_TRIGGERS", MessageLiteral.INFO, "Loading triggers...");
	public static final MessageLiteral MSG_TEST_EXECUTED = new MessageLiteral("MBI_JDBC4_MSG_TEST_EXECUTED", MessageLiteral.INFO, "The connection test succeeded");
	/**
	 * Takes two arguments, the driver and a reason, and is only INFO, so a driver other than the
	 * expected one is recorded at informational level.
	 */
	public static final MessageLiteral MSG_VALIDATE_DRIVER_FAILED = new MessageLiteral("MBI_JDBC4_MSG_VALIDATE_DRIVER_FAILED", MessageLiteral.INFO, "The JDBC driver {0} is not the one this bridge was made for: {1}");
	public static final MessageLiteral SQL_EXCEPTION = new MessageLiteral("MBI_JDBC4_SQL_EXCEPTION", MessageLiteral.ERROR, "Sql exception: {0}");
	public static final MessageLiteral SYNONYM_NOREF = new MessageLiteral("MBI_JDBC4_SYNONYM_NOREF", MessageLiteral.INFO, "Synonym noref: {0}");
	public static final MessageLiteral WRN_ALIAS_SCHEMA_NF = new MessageLiteral("MBI_JDBC4_WRN_ALIAS_SCHEMA_NF", MessageLiteral.WARNING, "Alias schema nf: {0}, {1}");
	public static final MessageLiteral WRN_ARG_NONAME = new MessageLiteral("MBI_JDBC4_WRN_ARG_NONAME", MessageLiteral.WARNING, "Arg noname: {0}");
	public static final MessageLiteral WRN_ARG_PROC_NF = new MessageLiteral("MBI_JDBC4_WRN_ARG_PROC_NF", MessageLiteral.WARNING, "Arg proc nf: {0}, {1}");
	public static final MessageLiteral WRN_BAD_USER_SCHEMA_NAME = new MessageLiteral("MBI_JDBC4_WRN_BAD_USER_SCHEMA_NAME", MessageLiteral.WARNING, "The database has no schema {0}");
	public static final MessageLiteral WRN_DUPLICATE_ENTRY = new MessageLiteral("MBI_JDBC4_WRN_DUPLICATE_ENTRY", MessageLiteral.WARNING, "Duplicate entry: {0}, {1}, {2}, {3}");
	public static final MessageLiteral WRN_EMPTY_DATASCHEMA = new MessageLiteral("MBI_JDBC4_WRN_EMPTY_DATASCHEMA", MessageLiteral.WARNING, "Empty dataschema: {0}");
	public static final MessageLiteral WRN_FOREIGNKEY_WITHOUT_CANDIDATEKEY = new MessageLiteral("MBI_JDBC4_WRN_FOREIGNKEY_WITHOUT_CANDIDATEKEY", MessageLiteral.WARNING, "Foreignkey without candidatekey: {0}, {1}, {2}, {3}");
	/**
	 * A WARNING for a database that shows no schema to import, where MSG_SCHEMAS_LIST_LOAD_FAILED
	 * says much the same at INFO.
	 */
	public static final MessageLiteral WRN_NO_AVAILABLE_SCHEMES = new MessageLiteral("MBI_JDBC4_WRN_NO_AVAILABLE_SCHEMES", MessageLiteral.WARNING, "The database shows no schema to import");
	public static final MessageLiteral WRN_PROC_CLASSIFIER_NF = new MessageLiteral("MBI_JDBC4_WRN_PROC_CLASSIFIER_NF", MessageLiteral.WARNING, "Proc classifier nf: {0}, {1}");
	public static final MessageLiteral WRN_PROC_SCHEMA_NF = new MessageLiteral("MBI_JDBC4_WRN_PROC_SCHEMA_NF", MessageLiteral.WARNING, "Proc schema nf: {0}");
	public static final MessageLiteral WRN_SUPPRESSED_SUMMARY = new MessageLiteral("MBI_JDBC4_WRN_SUPPRESSED_SUMMARY", MessageLiteral.WARNING, "Suppressed summary: {0}");
	public static final MessageLiteral WRN_SYNONYM_NAME_IS_DUPLICATE = new MessageLiteral("MBI_JDBC4_WRN_SYNONYM_NAME_IS_DUPLICATE", MessageLiteral.WARNING, "Synonym name is duplicate: {0}, {1}, {2}");
	public static final MessageLiteral WRN_TRIGG_CLASSIFIER_NF = new MessageLiteral("MBI_JDBC4_WRN_TRIGG_CLASSIFIER_NF", MessageLiteral.WARNING, "Trigg classifier nf: {0}, {1}");
	public static final MessageLiteral WRN_TRIGG_SCHEMA_NF = new MessageLiteral("MBI_JDBC4_WRN_TRIGG_SCHEMA_NF", MessageLiteral.WARNING, "Trigg schema nf: {0}");
	public static final MessageLiteral WRN_UNSUPPORTED_MINVERSION = new MessageLiteral("MBI_JDBC4_WRN_UNSUPPORTED_MINVERSION", MessageLiteral.WARNING, "Unsupported minversion: {0}, {1}, {2}, {3}");
	/**
	 * The one id in this class that carries the MBLST_ prefix instead of MBI_JDBC4_.
	 */
	public static final TextLiteral BRIDGE_SPEC_JDBC_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_JDBC_IMPORT", "Imports the schemas, tables, views, columns, keys and indexes of a database through its JDBC driver.");
	// -- end of literals --

	/** A message of no argument. */
	public static class MessageInstance extends MessageLiteral
	{
		/**
		 * Only forwards its arguments to the MessageLiteral constructor, so a start text behaves
		 * exactly like a MessageLiteral.
		 */
		public MessageInstance(String id, int level, String text) { super(id, level, text); }
	}

	/** A message of one count argument. */
	public static class MessageInstance_int extends MessageLiteral
	{
		/**
		 * Also only forwards its arguments. This class and MessageInstance differ from
		 * MessageLiteral, and from each other, by type alone.
		 */
		public MessageInstance_int(String id, int level, String text) { super(id, level, text); }
	}

	/**
	 * Runs after every field above, including those typed by the nested classes, so each literal
	 * is built before translations load. Placed above the fields, it would run before they exist.
	 */
	static
	{
		new MBI_JDBC4().loadLocalizations();
	}

	/**
	 * Static, so callers can read the prefix without an instance; getPrefix returns the same
	 * string.
	 */
	public static String prefix() { return "MBI_JDBC4"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The name is the last package segment, an underscore and the prefix, as in the file names
	 * given in the class comment.
	 */
	@Override
	protected String getDocumentId() { return "MIRJdbcCommon_MBI_JDBC4"; }

	/**
	 * Passes this class itself, so the list covers only the constants declared here.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_JDBC4.class); }
}
