/*
 * Adds the option captions and errors of the JDBC import that takes a driver by class name and jar
 * location, and loads their translations once when the class initializes. The overrides at the end
 * give the inherited collection logic its prefix, its translation document name and the literals
 * of this class.
 */
package MITI.messages.MIRJdbcGeneric;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_JDBC4GEN message catalogue. Translations are read from conf/MIRI18n/MIRJdbcGeneric_MBI_JDBC4GEN*.xml.
 */
public final class MBI_JDBC4GEN extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_CATALOG_GENERIC = new BridgeOptionLiteral("MBI_JDBC4GEN_BP_CATALOG_GENERIC", "Catalog", "Catalog", "The catalog (database) to import; empty for the connection's one.");
	public static final BridgeOptionLiteral BP_DRIVER_CLASS = new BridgeOptionLiteral("MBI_JDBC4GEN_BP_DRIVER_CLASS", "Driver class", "Driver class", "The class name of the JDBC driver, such as org.postgresql.Driver.");
	public static final BridgeOptionLiteral BP_DRIVER_LOCATION = new BridgeOptionLiteral("MBI_JDBC4GEN_BP_DRIVER_LOCATION", "Driver location", "Driver location", "The JDBC driver jar file, or the folder of its jar files.");
	/**
	 * An enumeration value whose id is its own caption, with no prefix. It and
	 * BP_IS_CASE_SENSITIVE_VALUE spell the two values the text of BP_IS_CASE_SENSITIVE_DATABASE
	 * accepts, yet unlike in MBI_IPCR, the option takes neither as a default.
	 */
	public static final BridgeOptionLiteral BP_IS_CASE_INSENSITIVE_VALUE = new BridgeOptionLiteral("Case insensitive", "Case insensitive", "Case insensitive", "");
	public static final BridgeOptionLiteral BP_IS_CASE_SENSITIVE_DATABASE = new BridgeOptionLiteral("MBI_JDBC4GEN_BP_IS_CASE_SENSITIVE_DATABASE", "Case sensitive", "Case sensitive", "Whether the database names are case sensitive: \"Case sensitive\", \"Case insensitive\", or empty to ask the driver.");
	public static final BridgeOptionLiteral BP_IS_CASE_SENSITIVE_VALUE = new BridgeOptionLiteral("Case sensitive", "Case sensitive", "Case sensitive", "");
	/**
	 * Each of the three *_EXTRACTING_SQL options holds a query text that the user supplies, for
	 * procedure code, synonyms and view SQL in turn.
	 */
	public static final BridgeOptionLiteral BP_PROCEDURES_EXTRACTING_SQL = new BridgeOptionLiteral("MBI_JDBC4GEN_BP_PROCEDURES_EXTRACTING_SQL", "Procedures SQL", "Procedures SQL", "A query returning the code of each procedure.");
	/**
	 * Same text as MBI_JDBC4.BP_SCHEMA_GENERIC, but under its own MBI_JDBC4GEN_ id, so the two are
	 * translated apart.
	 */
	public static final BridgeOptionLiteral BP_SCHEMA_GENERIC = new BridgeOptionLiteral("MBI_JDBC4GEN_BP_SCHEMA_GENERIC", "Schema", "Schema", "The schemas to import, a filter such as \"SALES; HR%\"; empty imports the default schema of the connection, or else its first schema that is not a system one.");
	public static final BridgeOptionLiteral BP_SYNONYM_EXTRACTING_SQL = new BridgeOptionLiteral("MBI_JDBC4GEN_BP_SYNONYM_EXTRACTING_SQL", "Synonym SQL", "Synonym SQL", "A query returning the synonyms.");
	public static final BridgeOptionLiteral BP_URL_JDBC = new BridgeOptionLiteral("MBI_JDBC4GEN_BP_URL_JDBC", "URL", "URL", "The JDBC URL of the database, such as jdbc:postgresql://host:5432/db.");
	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("MBI_JDBC4GEN_BP_USER", "User", "User", "The database user.");
	public static final BridgeOptionLiteral BP_VIEW_DEFINITION_EXTRACTING_SQL = new BridgeOptionLiteral("MBI_JDBC4GEN_BP_VIEW_DEFINITION_EXTRACTING_SQL", "View definition SQL", "View definition SQL", "A query returning the SQL of each view.");
	public static final MessageLiteral ERR_BAD_SYSTEMTYPE = new MessageLiteral("MBI_JDBC4GEN_ERR_BAD_SYSTEMTYPE", MessageLiteral.ERROR, "Bad systemtype: {0}");
	public static final MessageLiteral ERR_JDBCDRIVER = new MessageLiteral("MBI_JDBC4GEN_ERR_JDBCDRIVER", MessageLiteral.ERROR, "Jdbcdriver");
	// -- end of literals --

	static
	{
		// Runs once after every static field above, so each literal exists before translations
		// load.
		new MBI_JDBC4GEN().loadLocalizations();
	}

	public static String prefix() { return "MBI_JDBC4GEN"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The last package segment, an underscore and the prefix, which matches the file names in the
	 * class comment.
	 */
	@Override
	protected String getDocumentId() { return "MIRJdbcGeneric_MBI_JDBC4GEN"; }

	/**
	 * Passes this class itself, so only the constants declared here are listed.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_JDBC4GEN.class); }
}
