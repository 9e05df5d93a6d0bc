/*
 * Defines the Snowflake import's connection options and bridge description as constants. The
 * fields are built during class initialisation, and then the static block calls the inherited
 * loadLocalizations on a throwaway instance. The overrides supply the prefix, the document id and
 * the literal list to the inherited code. Unlike several other catalogues, this one defines no
 * port option.
 */
package MITI.messages.MIRJdbcSnowflake;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_SNWFLK message catalogue. Translations are read from conf/MIRI18n/MIRJdbcSnowflake_MBI_SNWFLK*.xml.
 */
public final class MBI_SNWFLK extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_DATABASE = new BridgeOptionLiteral("MBI_SNWFLK_BP_DATABASE", "Database", "Database", "The database to import.");
	public static final BridgeOptionLiteral BP_DRIVER_LOCATION = new BridgeOptionLiteral("MBI_SNWFLK_BP_DRIVER_LOCATION", "Driver location", "Driver location", "The Snowflake JDBC driver jar, or the folder holding it.");
	public static final BridgeOptionLiteral BP_HOST = new BridgeOptionLiteral("MBI_SNWFLK_BP_HOST", "Host", "Host", "The host name of the Snowflake account (account.snowflakecomputing.com), or a full JDBC URL.");
	public static final BridgeOptionLiteral BP_SCHEMA = new BridgeOptionLiteral("MBI_SNWFLK_BP_SCHEMA", "Schema", "Schema", "The schemas to import, a filter; empty imports all.");
	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("MBI_SNWFLK_BP_USER", "User", "User", "The user of the account.");
	/**
	 * This key begins with MBLST_, not with prefix().
	 */
	public static final TextLiteral BRIDGE_SPEC_JDBCSNOWFLAKE_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_JDBCSNOWFLAKE_IMPORT", "Imports the schemas of a Snowflake database through JDBC: tables, columns, keys, views and sequences.");
	// -- end of literals --

	static
	{
		// Java initialises the static fields above in order, before this block, so they all exist
		// when loadLocalizations runs.
		new MBI_SNWFLK().loadLocalizations();
	}

	public static String prefix() { return "MBI_SNWFLK"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The id joins the package folder MIRJdbcSnowflake and the prefix, which differs in form from
	 * the folder name.
	 */
	@Override
	protected String getDocumentId() { return "MIRJdbcSnowflake_MBI_SNWFLK"; }

	/**
	 * TextLiteral.listStaticLiterals, given this class literal, produces the list, so no member is
	 * enumerated here.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_SNWFLK.class); }
}
