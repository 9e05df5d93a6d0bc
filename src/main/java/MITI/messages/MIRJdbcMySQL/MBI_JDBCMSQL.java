/*
 * Defines the MySQL import's user-facing texts as typed constants: its connection options and two
 * bridge descriptions. The static fields are built while the class initialises. The static block
 * then creates a throwaway instance and calls the inherited loadLocalizations, so the catalogue is
 * set up before any caller reads a field. The inherited code calls back getPrefix, getDocumentId
 * and listAllTextLiterals, and prefix() gives the same value without an instance.
 */
package MITI.messages.MIRJdbcMySQL;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_JDBCMSQL message catalogue. Translations are read from conf/MIRI18n/MIRJdbcMySQL_MBI_JDBCMSQL*.xml.
 */
public final class MBI_JDBCMSQL extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_DRIVER_LOCATION = new BridgeOptionLiteral("MBI_JDBCMSQL_BP_DRIVER_LOCATION", "Driver location", "Driver location", "The JDBC driver jar of the database, or the folder holding it.");
	public static final BridgeOptionLiteral BP_HOST_MYSQL = new BridgeOptionLiteral("MBI_JDBCMSQL_BP_HOST_MYSQL", "Host", "Host", "The host name of the MySQL server, or a full JDBC URL (jdbc:mysql://host:port).");
	public static final BridgeOptionLiteral BP_MYSQL_SCHEMA = new BridgeOptionLiteral("MBI_JDBCMSQL_BP_MYSQL_SCHEMA", "Schema", "Schema", "The databases (schemas) to import, a filter such as \"SALES; HR%\"; empty imports all.");
	public static final BridgeOptionLiteral BP_PORT_MYSQL = new BridgeOptionLiteral("MBI_JDBCMSQL_BP_PORT_MYSQL", "Port", "Port", "The port of the MySQL server, 3306 by default.");
	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("MBI_JDBCMSQL_BP_USER", "User", "User", "The user of the database.");
	/**
	 * This MBLST_ key and the one on the next line do not start with prefix(). The SQL Server
	 * catalogue holds the same two keys with the same texts, so changing a text here alone leaves
	 * the two differing.
	 */
	public static final TextLiteral BRIDGE_SPEC_JDBCMYSQL_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_JDBCMYSQL_IMPORT", "Imports the schemas of a MySQL or MariaDB database through JDBC: tables, columns, keys, indexes, views and stored procedures.");
	public static final TextLiteral BRIDGE_SPEC_JDBCMICROSOFTSQLSERVER_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_JDBCMICROSOFTSQLSERVER_IMPORT", "Imports the schemas of a Microsoft SQL Server database through JDBC, from its catalog views: tables, columns, keys, indexes, views, procedures, triggers, synonyms and sequences.");
	// -- end of literals --

	static
	{
		// Java runs static field initialisers in textual order before this block, so every literal
		// above already exists when loadLocalizations runs.
		new MBI_JDBCMSQL().loadLocalizations();
	}

	public static String prefix() { return "MBI_JDBCMSQL"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The SQL Server catalogue has the same class name and the same prefix, so this id is the only
	 * value that differs between the two.
	 */
	@Override
	protected String getDocumentId() { return "MIRJdbcMySQL_MBI_JDBCMSQL"; }

	/**
	 * The list comes from TextLiteral.listStaticLiterals, given this class, so no field is listed
	 * by hand here.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_JDBCMSQL.class); }
}
