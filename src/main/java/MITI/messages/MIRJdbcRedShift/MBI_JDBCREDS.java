/*
 * Defines the Redshift import's connection options and bridge description as constants. Each field
 * is constructed during class initialisation, and then the static block calls the inherited
 * loadLocalizations on a throwaway instance. The overrides supply the prefix, the document id and
 * the literal list to the inherited code. prefix() returns the same string statically. There are
 * no messages, only options and one description.
 */
package MITI.messages.MIRJdbcRedShift;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_JDBCREDS message catalogue. Translations are read from conf/MIRI18n/MIRJdbcRedShift_MBI_JDBCREDS*.xml.
 */
public final class MBI_JDBCREDS extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_DATABASE = new BridgeOptionLiteral("MBI_JDBCREDS_BP_DATABASE", "Database", "Database", "The database to import.");
	public static final BridgeOptionLiteral BP_DRIVER_LOCATION = new BridgeOptionLiteral("MBI_JDBCREDS_BP_DRIVER_LOCATION", "Driver location", "Driver location", "The Redshift JDBC driver jar, or the folder holding it.");
	public static final BridgeOptionLiteral BP_HOST = new BridgeOptionLiteral("MBI_JDBCREDS_BP_HOST", "Host", "Host", "The host name of the Redshift cluster.");
	public static final BridgeOptionLiteral BP_PORT = new BridgeOptionLiteral("MBI_JDBCREDS_BP_PORT", "Port", "Port", "The port of the cluster, 5439 by default.");
	public static final BridgeOptionLiteral BP_SCHEMA = new BridgeOptionLiteral("MBI_JDBCREDS_BP_SCHEMA", "Schema", "Schema", "The schemas to import, a filter such as \"SALES; HR%\"; empty imports all.");
	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("MBI_JDBCREDS_BP_USER", "User", "User", "The user of the database.");
	/**
	 * Unlike the BP_ keys, this key starts with MBLST_ rather than prefix().
	 */
	public static final TextLiteral BRIDGE_SPEC_JDBCREDSHIFT_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_JDBCREDSHIFT_IMPORT", "Imports the schemas of an Amazon Redshift database through JDBC: tables, columns, keys, views and procedures.");
	// -- end of literals --

	static
	{
		// Java has already run the field initialisers above, in order, so no literal is null when
		// loadLocalizations runs.
		new MBI_JDBCREDS().loadLocalizations();
	}

	public static String prefix() { return "MBI_JDBCREDS"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The id joins the package folder MIRJdbcRedShift and the prefix, matching the class comment's
	 * naming.
	 */
	@Override
	protected String getDocumentId() { return "MIRJdbcRedShift_MBI_JDBCREDS"; }

	/**
	 * The literal list is built by TextLiteral.listStaticLiterals from this class, not kept by
	 * hand.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_JDBCREDS.class); }
}
