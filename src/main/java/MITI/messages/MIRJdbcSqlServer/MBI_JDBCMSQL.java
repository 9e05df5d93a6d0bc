/*
 * Defines the SQL Server import's texts as constants: its connection, instance, schema and
 * procedure options, one informational message and two bridge descriptions. The fields are built
 * during class initialisation. The static block then runs the inherited loadLocalizations on a
 * throwaway instance. The overrides give the inherited code its prefix, document id and literal
 * list. The MySQL catalogue uses the same class name and prefix, in another package.
 */
package MITI.messages.MIRJdbcSqlServer;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_JDBCMSQL message catalogue. Translations are read from conf/MIRI18n/MIRJdbcSqlServer_MBI_JDBCMSQL*.xml.
 */
public final class MBI_JDBCMSQL extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_DRIVER_LOCATION = new BridgeOptionLiteral("MBI_JDBCMSQL_BP_DRIVER_LOCATION", "Driver location", "Driver location", "The JDBC driver jar of the database, or the folder holding it.");
	public static final BridgeOptionLiteral BP_MSSQL_DATABASE = new BridgeOptionLiteral("MBI_JDBCMSQL_BP_MSSQL_DATABASE", "Database", "Database", "The database to import.");
	public static final BridgeOptionLiteral BP_MSSQL_HOST = new BridgeOptionLiteral("MBI_JDBCMSQL_BP_MSSQL_HOST", "Host", "Host", "The host name of the SQL Server, or a full JDBC URL.");
	/**
	 * The remark about an instance refers to BP_MSSQL_SERVICE below; this class only holds the
	 * text.
	 */
	public static final BridgeOptionLiteral BP_MSSQL_PORT = new BridgeOptionLiteral("MBI_JDBCMSQL_BP_MSSQL_PORT", "Port", "Port", "The port of the server, 1433 by default; not used with an instance.");
	public static final BridgeOptionLiteral BP_MSSQL_PROCEDURES = new BridgeOptionLiteral("MBI_JDBCMSQL_BP_MSSQL_PROCEDURES", "Procedures", "Procedures", "The stored procedures and functions to import, a filter; empty imports all.");
	public static final BridgeOptionLiteral BP_MSSQL_SCHEMA = new BridgeOptionLiteral("MBI_JDBCMSQL_BP_MSSQL_SCHEMA", "Schema", "Schema", "The schemas to import, a filter; empty imports all but the system ones.");
	public static final BridgeOptionLiteral BP_MSSQL_SERVICE = new BridgeOptionLiteral("MBI_JDBCMSQL_BP_MSSQL_SERVICE", "Instance", "Instance", "The name of the instance of SQL Server, if not the default one.");
	public static final BridgeOptionLiteral BP_MSSQL_USER = new BridgeOptionLiteral("MBI_JDBCMSQL_BP_MSSQL_USER", "User", "User", "The user of the database; empty for Windows authentication.");
	/**
	 * This message has INFO severity and takes two arguments: {0} is the databases given and {1}
	 * is the one kept. For example, "A;B" and "A" read "Several databases are given (A;B): only A
	 * is imported".
	 */
	public static final MessageLiteral MSG_SEVERAL_DB_SPECIFIED = new MessageLiteral("MBI_JDBCMSQL_MSG_SEVERAL_DB_SPECIFIED", MessageLiteral.INFO, "Several databases are given ({0}): only {1} is imported");
	/**
	 * These two MBLST_ keys, with identical texts, are also declared in the MySQL catalogue, so an
	 * edit to either text must be repeated there to keep them equal.
	 */
	public static final TextLiteral BRIDGE_SPEC_JDBCMICROSOFTSQLSERVER_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_JDBCMICROSOFTSQLSERVER_IMPORT", "Imports the schemas of a Microsoft SQL Server database through JDBC, from its catalog views: tables, columns, keys, indexes, views, procedures, triggers, synonyms and sequences.");
	public static final TextLiteral BRIDGE_SPEC_JDBCMYSQL_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_JDBCMYSQL_IMPORT", "Imports the schemas of a MySQL or MariaDB database through JDBC: tables, columns, keys, indexes, views and stored procedures.");
	// -- end of literals --

	static
	{
		// The static field initialisers above have already run in textual order, so
		// loadLocalizations sees every literal.
		new MBI_JDBCMSQL().loadLocalizations();
	}

	public static String prefix() { return "MBI_JDBCMSQL"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * This id is what separates this catalogue from the MySQL one, because the class name and the
	 * prefix are the same in both.
	 */
	@Override
	protected String getDocumentId() { return "MIRJdbcSqlServer_MBI_JDBCMSQL"; }

	/**
	 * The list comes from TextLiteral.listStaticLiterals over this class, including both shared
	 * MBLST_ literals.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_JDBCMSQL.class); }
}
