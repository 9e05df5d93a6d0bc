/*
 * Defines the Netezza import's connection options and bridge description as constants. Each field
 * is built during class initialisation, and then the static block calls the inherited
 * loadLocalizations on a throwaway instance. The three overrides return the prefix, the document
 * id and the literal list that the inherited code asks for. prefix() returns the same value
 * statically, for callers with no instance.
 */
package MITI.messages.MIRJdbcNetezza;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_JDBCNTZA message catalogue. Translations are read from conf/MIRI18n/MIRJdbcNetezza_MBI_JDBCNTZA*.xml.
 */
public final class MBI_JDBCNTZA extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_DATABASE = new BridgeOptionLiteral("MBI_JDBCNTZA_BP_DATABASE", "Database", "Database", "The database to import; a name in double quotes keeps its case.");
	public static final BridgeOptionLiteral BP_DRIVER_LOCATION = new BridgeOptionLiteral("MBI_JDBCNTZA_BP_DRIVER_LOCATION", "Driver location", "Driver location", "The Netezza JDBC driver jar (nzjdbc.jar), or the folder holding it.");
	public static final BridgeOptionLiteral BP_HOST = new BridgeOptionLiteral("MBI_JDBCNTZA_BP_HOST", "Host", "Host", "The host name of the Netezza server.");
	public static final BridgeOptionLiteral BP_PORT = new BridgeOptionLiteral("MBI_JDBCNTZA_BP_PORT", "Port", "Port", "The port of the server, 5480 by default.");
	public static final BridgeOptionLiteral BP_SCHEMA = new BridgeOptionLiteral("MBI_JDBCNTZA_BP_SCHEMA", "Schema", "Schema", "The schemas (owners before release 7.0.3) to import, a filter; empty imports all.");
	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("MBI_JDBCNTZA_BP_USER", "User", "User", "The user of the database.");
	/**
	 * Unlike the BP_ options, whose keys start with prefix() and an underscore, this key starts
	 * with MBLST_.
	 */
	public static final TextLiteral BRIDGE_SPEC_JDBCNETEZZA_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_JDBCNETEZZA_IMPORT", "Imports a database of an IBM Netezza server through JDBC, from its catalogue views: tables, columns, keys, views, procedures and synonyms.");
	// -- end of literals --

	static
	{
		// Runs after all the static fields above, because Java initialises them in textual order,
		// so loadLocalizations sees them all.
		new MBI_JDBCNTZA().loadLocalizations();
	}

	public static String prefix() { return "MBI_JDBCNTZA"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The id joins the package folder name and the prefix, as in the other catalogues.
	 */
	@Override
	protected String getDocumentId() { return "MIRJdbcNetezza_MBI_JDBCNTZA"; }

	/**
	 * Passes the class literal, not getClass(), so the result does not depend on which instance
	 * makes the call.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_JDBCNTZA.class); }
}
