/*
 * Defines the Teradata import's connection options and bridge description as constants. Each field
 * is created during class initialisation, and then the static block calls the inherited
 * loadLocalizations on a throwaway instance. The overrides supply the prefix, the document id and
 * the literal list to the inherited code. There is no separate port option; the host description
 * carries the connection parameters instead.
 */
package MITI.messages.MIRJdbcTeradata;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_JDBCTERA message catalogue. Translations are read from conf/MIRI18n/MIRJdbcTeradata_MBI_JDBCTERA*.xml.
 */
public final class MBI_JDBCTERA extends TextLiteralsCollection
{
	/**
	 * The form host/DBS_PORT=1025 is only described here; this class does no parsing of the value.
	 */
	public static final BridgeOptionLiteral BP_DBMS_HOST = new BridgeOptionLiteral("MBI_JDBCTERA_BP_DBMS_HOST", "Host", "Host", "The host name of the Teradata system, with its connection parameters after a slash (host/DBS_PORT=1025,...), or a full JDBC URL.");
	public static final BridgeOptionLiteral BP_DRIVER_LOCATION = new BridgeOptionLiteral("MBI_JDBCTERA_BP_DRIVER_LOCATION", "Driver location", "Driver location", "The Teradata JDBC driver jar (terajdbc4.jar), or the folder holding it.");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS_TERADATA = new BridgeOptionLiteral("MBI_JDBCTERA_BP_MISCELLANEOUS_TERADATA", "Miscellaneous", "Miscellaneous", "Further options of the import.");
	public static final BridgeOptionLiteral BP_TERADATA_SCHEMA = new BridgeOptionLiteral("MBI_JDBCTERA_BP_TERADATA_SCHEMA", "Schema", "Schema", "The databases to import, a filter; empty imports all but the system ones.");
	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("MBI_JDBCTERA_BP_USER", "User", "User", "The user of the system.");
	/**
	 * The key starts with MBLST_, not with prefix() like the options above.
	 */
	public static final TextLiteral BRIDGE_SPEC_JDBCTERADATA_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_JDBCTERADATA_IMPORT", "Imports the databases of a Teradata system through JDBC, from its DBC views: tables, columns, keys, indexes, views, macros, procedures and triggers.");
	// -- end of literals --

	static
	{
		// Java initialises the static fields in order before this block, so loadLocalizations
		// finds them all.
		new MBI_JDBCTERA().loadLocalizations();
	}

	public static String prefix() { return "MBI_JDBCTERA"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The id joins the package folder MIRJdbcTeradata and the prefix.
	 */
	@Override
	protected String getDocumentId() { return "MIRJdbcTeradata_MBI_JDBCTERA"; }

	/**
	 * Gets the list from TextLiteral.listStaticLiterals over this class, so adding a field needs
	 * no change here.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_JDBCTERA.class); }
}
