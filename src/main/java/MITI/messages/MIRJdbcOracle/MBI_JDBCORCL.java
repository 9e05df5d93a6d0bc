/*
 * Defines the Oracle import's texts as constants: its connection and filter options, one warning
 * and the bridge description. The fields are created during class initialisation, and then the
 * static block calls the inherited loadLocalizations on a throwaway instance. The overrides give
 * the inherited code its prefix, its document id and the list of literals, which is gathered from
 * this class. prefix() returns the same string without an instance.
 */
package MITI.messages.MIRJdbcOracle;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_JDBCORCL message catalogue. Translations are read from conf/MIRI18n/MIRJdbcOracle_MBI_JDBCORCL*.xml.
 */
public final class MBI_JDBCORCL extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_DRIVER_LOCATION = new BridgeOptionLiteral("MBI_JDBCORCL_BP_DRIVER_LOCATION", "Driver location", "Driver location", "The Oracle JDBC driver jar, or the folder holding it.");
	/**
	 * The option text names -sl as one value; no parsing of these options happens in this class.
	 */
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_JDBCORCL_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "Further options, such as -sl to import the columns of synonyms across database links.");
	public static final BridgeOptionLiteral BP_ORACLE_HOST = new BridgeOptionLiteral("MBI_JDBCORCL_BP_ORACLE_HOST", "Host", "Host", "The host name of the Oracle server, or a full JDBC URL.");
	public static final BridgeOptionLiteral BP_ORACLE_PORT = new BridgeOptionLiteral("MBI_JDBCORCL_BP_ORACLE_PORT", "Port", "Port", "The port of the listener, 1521 by default.");
	public static final BridgeOptionLiteral BP_ORACLE_SCHEMA = new BridgeOptionLiteral("MBI_JDBCORCL_BP_ORACLE_SCHEMA", "Schema", "Schema", "The schemas to import, a filter such as \"SALES; HR%\"; empty imports all but the predefined ones.");
	public static final BridgeOptionLiteral BP_ORACLE_SERVICE = new BridgeOptionLiteral("MBI_JDBCORCL_BP_ORACLE_SERVICE", "Service", "Service", "The SID or the service name of the database.");
	public static final BridgeOptionLiteral BP_ORACLE_TABLES = new BridgeOptionLiteral("MBI_JDBCORCL_BP_ORACLE_TABLES", "Tables", "Tables", "The tables and views to import, a filter; empty imports all.");
	public static final BridgeOptionLiteral BP_ORACLE_USER = new BridgeOptionLiteral("MBI_JDBCORCL_BP_ORACLE_USER", "User", "User", "The user of the database, who reads its dictionary (DBA views).");
	/**
	 * This is the only MessageLiteral in the catalogue, at WARNING severity. Its single {0} stands
	 * for what the long view's text was read with; for example, a caller passing "JDBC" produces
	 * "could not be read with JDBC".
	 */
	public static final MessageLiteral WRN_LONG_VIEW_NOT_EXTRACTED = new MessageLiteral("MBI_JDBCORCL_WRN_LONG_VIEW_NOT_EXTRACTED", MessageLiteral.WARNING, "The text of a long view could not be read with {0}, so it was not imported");
	/**
	 * The key starts with MBLST_, not with prefix().
	 */
	public static final TextLiteral BRIDGE_SPEC_JDBCORACLE_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_JDBCORACLE_IMPORT", "Imports the schemas of an Oracle database through JDBC, from its data dictionary: tables, columns, keys, indexes, views, procedures, synonyms and sequences.");
	// -- end of literals --

	static
	{
		// Static initialisers run top to bottom, so all the literals above are built before
		// loadLocalizations is called here.
		new MBI_JDBCORCL().loadLocalizations();
	}

	public static String prefix() { return "MBI_JDBCORCL"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The id joins the package folder MIRJdbcOracle and the prefix, with an underscore between
	 * them.
	 */
	@Override
	protected String getDocumentId() { return "MIRJdbcOracle_MBI_JDBCORCL"; }

	/**
	 * TextLiteral.listStaticLiterals, given this class, supplies the list, so a new literal is not
	 * added to any list here.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_JDBCORCL.class); }
}
