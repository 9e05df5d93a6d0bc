/*
 * Holds the texts of the JDBC-based Hive and Impala imports. These are the connection options
 * (URLs, user, password, driver folder, Kerberos files, SerDe jars, filters) and the debug, info,
 * warning and error messages the import reports while it connects, loads databases, tables and
 * columns, and builds the model. Both imports share this one catalogue, so it carries two bridge
 * descriptions. All literals are static fields declared before the static block, which loads their
 * translations once, at class initialization.
 */
package MITI.messages.MIRApacheHive;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_APCHHIVE message catalogue. Translations are read from conf/MIRI18n/MIRApacheHive_MBI_APCHHIVE*.xml.
 */
public final class MBI_APCHHIVE extends TextLiteralsCollection
{
	/**
	 * Both this Impala option and BP_HIVE_URL below show the label "URL", but their keys differ,
	 * so each import keeps its own translation and description.
	 */
	public static final BridgeOptionLiteral BP_CLOUDERA_IMPALA_URL = new BridgeOptionLiteral("MBI_APCHHIVE_BP_CLOUDERA_IMPALA_URL", "URL", "URL", "The JDBC URL of the Impala daemon (jdbc:impala://host:21050/database).");
	/**
	 * An empty value means no filtering: every database is imported. BP_HIVE_TABLE below follows
	 * the same rule for tables.
	 */
	public static final BridgeOptionLiteral BP_HIVE_SCHEMA = new BridgeOptionLiteral("MBI_APCHHIVE_BP_HIVE_SCHEMA", "Schema", "Schema", "The Hive databases to import (a filter; empty: all)");
	/**
	 * The description places the jars on the server and says they are added before the tables are
	 * described, so the order of those two steps matters for tables that need custom SerDe
	 * classes.
	 */
	public static final BridgeOptionLiteral BP_HIVE_SERDE_JARS = new BridgeOptionLiteral("MBI_APCHHIVE_BP_HIVE_SERDE_JARS", "SerDe jars", "SerDe jars", "The jars of the SerDe classes of the tables, on the server, added before the tables are described.");
	public static final BridgeOptionLiteral BP_HIVE_TABLE = new BridgeOptionLiteral("MBI_APCHHIVE_BP_HIVE_TABLE", "Tables", "Tables", "The tables to import (a filter; empty: all)");
	public static final BridgeOptionLiteral BP_HIVE_URL = new BridgeOptionLiteral("MBI_APCHHIVE_BP_HIVE_URL", "URL", "URL", "The JDBC URL of the HiveServer2 (jdbc:hive2://host:10000/database).");
	public static final BridgeOptionLiteral BP_HIVE_USER = new BridgeOptionLiteral("MBI_APCHHIVE_BP_HIVE_USER", "User", "User", "The user name");
	/**
	 * The description sets a fallback: this folder also supplies the Hadoop jars when HADOOP_HOME
	 * is not set.
	 */
	public static final BridgeOptionLiteral BP_JAVA_DRIVER_DIR = new BridgeOptionLiteral("MBI_APCHHIVE_BP_JAVA_DRIVER_DIR", "Driver location", "Driver location", "The folder of the JDBC driver jars (and of Hadoop's, when HADOOP_HOME is not set).");
	/**
	 * The three Kerberos options work together: the realm configuration, the keytab of the
	 * principal given as the user, and the user the principal acts for.
	 */
	public static final BridgeOptionLiteral BP_KERBEROS_CONFIG_FILE = new BridgeOptionLiteral("MBI_APCHHIVE_BP_KERBEROS_CONFIG_FILE", "Kerberos configuration file", "Kerberos configuration file", "The krb5.conf of the Kerberos realm.");
	public static final BridgeOptionLiteral BP_KERBEROS_KEYTAB_FILE = new BridgeOptionLiteral("MBI_APCHHIVE_BP_KERBEROS_KEYTAB_FILE", "Kerberos keytab file", "Kerberos keytab file", "The keytab of the Kerberos principal given as user.");
	public static final BridgeOptionLiteral BP_KERBEROS_USER_PROXY = new BridgeOptionLiteral("MBI_APCHHIVE_BP_KERBEROS_USER_PROXY", "Kerberos user proxy", "Kerberos user proxy", "The user the Kerberos principal acts for.");
	/**
	 * Declared with an empty description, unlike most options of this catalogue.
	 */
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_APCHHIVE_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "");
	public static final BridgeOptionLiteral BP_PASSWORD = new BridgeOptionLiteral("MBI_APCHHIVE_BP_PASSWORD", "Password", "Password", "The password of the user.");
	/**
	 * The only DEBUG-level literal here. It has no placeholders.
	 */
	public static final MessageLiteral DBG_CONNECTED = new MessageLiteral("MBI_APCHHIVE_DBG_CONNECTED", MessageLiteral.DEBUG, "Connected");
	/**
	 * Two placeholders: {0} is the request and {1} is the failure text, so callers must pass the
	 * arguments in that order.
	 */
	public static final MessageLiteral ERR_EXECUTING_QUERY_FAILED = new MessageLiteral("MBI_APCHHIVE_ERR_EXECUTING_QUERY_FAILED", MessageLiteral.ERROR, "The request {0} failed: {1}");
	/**
	 * Takes four arguments, {0} to {3}.
	 */
	public static final MessageLiteral ERR_NAME_COLLISION = new MessageLiteral("MBI_APCHHIVE_ERR_NAME_COLLISION", MessageLiteral.ERROR, "Name collision: {0}, {1}, {2}, {3}");
	public static final MessageLiteral ERR_REMOTE_JAR_NOT_FOUND = new MessageLiteral("MBI_APCHHIVE_ERR_REMOTE_JAR_NOT_FOUND", MessageLiteral.ERROR, "Remote jar not found: {0}");
	/**
	 * {0} is the connection target and {1} is the reason.
	 */
	public static final MessageLiteral MSG_CONNECTION_FAILED = new MessageLiteral("MBI_APCHHIVE_MSG_CONNECTION_FAILED", MessageLiteral.ERROR, "Cannot connect to {0}: {1}");
	public static final MessageLiteral MSG_CONNECTION_TEST_FAILED = new MessageLiteral("MBI_APCHHIVE_MSG_CONNECTION_TEST_FAILED", MessageLiteral.ERROR, "The connection test failed");
	public static final MessageLiteral MSG_CREATING_CLASSFIERS = new MessageLiteral("MBI_APCHHIVE_MSG_CREATING_CLASSFIERS", MessageLiteral.INFO, "Msg creating classfiers: {0}");
	public static final MessageLiteral MSG_CREATING_FEATURES = new MessageLiteral("MBI_APCHHIVE_MSG_CREATING_FEATURES", MessageLiteral.INFO, "Msg creating features: {0}");
	public static final MessageLiteral MSG_CREATING_INDEXES = new MessageLiteral("MBI_APCHHIVE_MSG_CREATING_INDEXES", MessageLiteral.INFO, "Msg creating indexes: {0}");
	public static final MessageLiteral MSG_CREATING_METAORIGIN = new MessageLiteral("MBI_APCHHIVE_MSG_CREATING_METAORIGIN", MessageLiteral.INFO, "Msg creating metaorigin");
	public static final MessageLiteral MSG_CREATING_STATEMENT = new MessageLiteral("MBI_APCHHIVE_MSG_CREATING_STATEMENT", MessageLiteral.INFO, "Msg creating statement: {0}");
	/**
	 * Takes four arguments, {0} to {3}.
	 */
	public static final MessageLiteral MSG_DRIVER_INFO = new MessageLiteral("MBI_APCHHIVE_MSG_DRIVER_INFO", MessageLiteral.INFO, "Msg driver info: {0}, {1}, {2}, {3}");
	public static final MessageLiteral MSG_LOADING_CLASSIFIERS = new MessageLiteral("MBI_APCHHIVE_MSG_LOADING_CLASSIFIERS", MessageLiteral.INFO, "Loading tables and views");
	public static final MessageLiteral MSG_LOADING_METADATA_FROM_DBMS = new MessageLiteral("MBI_APCHHIVE_MSG_LOADING_METADATA_FROM_DBMS", MessageLiteral.INFO, "Loading metadata from {0}");
	public static final MessageLiteral MSG_LOADING_SCHEMAS = new MessageLiteral("MBI_APCHHIVE_MSG_LOADING_SCHEMAS", MessageLiteral.INFO, "Loading databases");
	public static final MessageLiteral MSG_LOAD_DRIVER_FAILED = new MessageLiteral("MBI_APCHHIVE_MSG_LOAD_DRIVER_FAILED", MessageLiteral.ERROR, "Msg load driver failed");
	public static final MessageLiteral MSG_SCHEMAS_LIST_LOAD_FAILED = new MessageLiteral("MBI_APCHHIVE_MSG_SCHEMAS_LIST_LOAD_FAILED", MessageLiteral.INFO, "Msg schemas list load failed");
	public static final MessageLiteral MSG_SET_MODELPROP = new MessageLiteral("MBI_APCHHIVE_MSG_SET_MODELPROP", MessageLiteral.INFO, "Msg set modelprop");
	/**
	 * Takes three arguments, {0} to {2}.
	 */
	public static final MessageLiteral MSG_START_PARALLEL_TASK = new MessageLiteral("MBI_APCHHIVE_MSG_START_PARALLEL_TASK", MessageLiteral.INFO, "Msg start parallel task: {0}, {1}, {2}");
	/**
	 * The key says the test was executed, but the displayed English text is "Testing the
	 * connection".
	 */
	public static final MessageLiteral MSG_TEST_EXECUTED = new MessageLiteral("MBI_APCHHIVE_MSG_TEST_EXECUTED", MessageLiteral.INFO, "Testing the connection");
	public static final MessageLiteral SQL_EXCEPTION = new MessageLiteral("MBI_APCHHIVE_SQL_EXCEPTION", MessageLiteral.ERROR, "Sql exception: {0}");
	/**
	 * {0} names the empty schema.
	 */
	public static final MessageLiteral WRN_EMPTY_DATASCHEMA = new MessageLiteral("MBI_APCHHIVE_WRN_EMPTY_DATASCHEMA", MessageLiteral.WARNING, "Empty dataschema: {0}");
	public static final MessageLiteral WRN_NON_EMPTY_EXPORT_DIRECTORY = new MessageLiteral("MBI_APCHHIVE_WRN_NON_EMPTY_EXPORT_DIRECTORY", MessageLiteral.WARNING, "Non empty export directory: {0}");
	/**
	 * This import and the one below share this catalogue; each description sits under its own
	 * MBLST_ key.
	 */
	public static final TextLiteral BRIDGE_SPEC_APACHEHIVE_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_APACHEHIVE_IMPORT", "Imports the databases of an Apache Hive server through its JDBC driver (HiveServer2): tables, columns, partitions and views.");
	public static final TextLiteral BRIDGE_SPEC_CLOUDERAIMPALA_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_CLOUDERAIMPALA_IMPORT", "Imports the databases of a Cloudera Impala server through its JDBC driver: tables, columns, partitions and views.");
	// -- end of literals --

	static
	{
		// Runs once, when the class is first initialized; by then every static literal above has
		// been assigned.
		new MBI_APCHHIVE().loadLocalizations();
	}

	public static String prefix() { return "MBI_APCHHIVE"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * Folder name, underscore, prefix: MIRApacheHive + _ + MBI_APCHHIVE.
	 */
	@Override
	protected String getDocumentId() { return "MIRApacheHive_MBI_APCHHIVE"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_APCHHIVE.class); }
}
