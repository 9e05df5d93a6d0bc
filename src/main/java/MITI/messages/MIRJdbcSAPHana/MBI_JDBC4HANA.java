/*
 * Defines the SAP HANA import's texts as constants: its connection, package and schema options,
 * one warning and the bridge description. All fields are built during class initialisation. The
 * static block then runs the inherited loadLocalizations on a throwaway instance. The overrides
 * supply the prefix, the document id and the literal list that the inherited code asks for, and
 * prefix() repeats the prefix without an instance.
 */
package MITI.messages.MIRJdbcSAPHana;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_JDBC4HANA message catalogue. Translations are read from conf/MIRI18n/MIRJdbcSAPHana_MBI_JDBC4HANA*.xml.
 */
public final class MBI_JDBC4HANA extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_DATABASE_NAME = new BridgeOptionLiteral("MBI_JDBC4HANA_BP_DATABASE_NAME", "Database", "Database", "The database (tenant) to import.");
	public static final BridgeOptionLiteral BP_DRIVER_LOCATION = new BridgeOptionLiteral("MBI_JDBC4HANA_BP_DRIVER_LOCATION", "Driver location", "Driver location", "The SAP HANA JDBC driver jar (ngdbc.jar), or the folder holding it.");
	public static final BridgeOptionLiteral BP_HOST = new BridgeOptionLiteral("MBI_JDBC4HANA_BP_HOST", "Host", "Host", "The host name of the SAP HANA server, or a full JDBC URL.");
	public static final BridgeOptionLiteral BP_PORT = new BridgeOptionLiteral("MBI_JDBC4HANA_BP_PORT", "Port", "Port", "The SQL port of the database.");
	/**
	 * The separators ";" and "," appear only in this description text; nothing in this class
	 * splits the value.
	 */
	public static final BridgeOptionLiteral BP_SAP_HANA_PACKAGE = new BridgeOptionLiteral("MBI_JDBC4HANA_BP_SAP_HANA_PACKAGE", "Package", "Package", "The repository packages whose calculation views are imported, separated by \";\" or \",\"; empty imports all.");
	public static final BridgeOptionLiteral BP_SAP_HANA_SCHEMA = new BridgeOptionLiteral("MBI_JDBC4HANA_BP_SAP_HANA_SCHEMA", "Schema", "Schema", "The schemas to import, a filter; empty imports all but the system ones.");
	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("MBI_JDBC4HANA_BP_USER", "User", "User", "The user of the database.");
	/**
	 * This is a warning with two arguments, in a fixed order: {0} is the calculation view and {1}
	 * is its package. For example, arguments "V1" and "P1" read "view V1 of the package P1".
	 */
	public static final MessageLiteral WRN_IO_CALC_VIEW_XML = new MessageLiteral("MBI_JDBC4HANA_WRN_IO_CALC_VIEW_XML", MessageLiteral.WARNING, "The definition of the calculation view {0} of the package {1} could not be read");
	/**
	 * The key uses the MBLST_ prefix instead of prefix().
	 */
	public static final TextLiteral BRIDGE_SPEC_JDBCSAPHANA_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_JDBCSAPHANA_IMPORT", "Imports the schemas of a SAP HANA database through JDBC (tables, columns, keys, views, procedures, virtual tables) and the calculation views of its repository with their lineage.");
	// -- end of literals --

	static
	{
		// Runs after every field initialiser above, so loadLocalizations finds all the literals
		// built.
		new MBI_JDBC4HANA().loadLocalizations();
	}

	public static String prefix() { return "MBI_JDBC4HANA"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The id joins the package folder MIRJdbcSAPHana and the prefix.
	 */
	@Override
	protected String getDocumentId() { return "MIRJdbcSAPHana_MBI_JDBC4HANA"; }

	/**
	 * Gets the literal list from TextLiteral.listStaticLiterals, given this class, so nothing is
	 * listed by hand.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_JDBC4HANA.class); }
}
