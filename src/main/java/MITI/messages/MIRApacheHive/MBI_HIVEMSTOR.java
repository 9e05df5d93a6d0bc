/*
 * Holds the texts of the Hive import that reads the metastore's own database through JDBC: driver
 * class and folder, server URL, metastore database name, two progress messages and the
 * description. The literals are fixed at class initialization, and the static block then loads
 * their translations once.
 */
package MITI.messages.MIRApacheHive;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_HIVEMSTOR message catalogue. Translations are read from conf/MIRI18n/MIRApacheHive_MBI_HIVEMSTOR*.xml.
 */
public final class MBI_HIVEMSTOR extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_DRIVER_CLASS = new BridgeOptionLiteral("MBI_HIVEMSTOR_BP_DRIVER_CLASS", "Driver class", "Driver class", "The JDBC driver class of the metastore database");
	public static final BridgeOptionLiteral BP_JDBC_DRIVER_DIR = new BridgeOptionLiteral("MBI_HIVEMSTOR_BP_JDBC_DRIVER_DIR", "Driver location", "Driver location", "The folder of the JDBC driver jar of the metastore database");
	/**
	 * The description says the URL leaves out the database name. That name is given separately by
	 * BP_METASTORE_DBNAME below.
	 */
	public static final BridgeOptionLiteral BP_JDBC_URL = new BridgeOptionLiteral("MBI_HIVEMSTOR_BP_JDBC_URL", "URL", "URL", "The JDBC URL of the metastore database server, without the database name");
	public static final BridgeOptionLiteral BP_METASTORE_DBNAME = new BridgeOptionLiteral("MBI_HIVEMSTOR_BP_METASTORE_DBNAME", "Metastore database", "Metastore database", "The name of the database that holds the Hive metastore");
	/**
	 * Shares its label with the Miscellaneous option of MBI_APCHHIVE, but the key is distinct, so
	 * the two translations are kept apart.
	 */
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_HIVEMSTOR_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "");
	/**
	 * The field names speak of features and indexes, while the displayed texts say columns and
	 * partition keys. When matching log output to code, search by key, not by name.
	 */
	public static final MessageLiteral MSG_LOADING_FEATURES = new MessageLiteral("MBI_HIVEMSTOR_MSG_LOADING_FEATURES", MessageLiteral.INFO, "Loading columns");
	public static final MessageLiteral MSG_LOADING_INDEXES = new MessageLiteral("MBI_HIVEMSTOR_MSG_LOADING_INDEXES", MessageLiteral.INFO, "Loading partition keys");
	/**
	 * Like the other bridge descriptions, its key uses MBLST_ and not this catalogue's prefix.
	 */
	public static final TextLiteral BRIDGE_SPEC_APACHEHIVEMETASTORE_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_APACHEHIVEMETASTORE_IMPORT", "Imports the databases, tables, views and columns of Apache Hive from the database of its metastore, read through a JDBC driver.");
	// -- end of literals --

	static
	{
		// Static initializers run in source order, so the seven literals above exist before
		// translations load.
		new MBI_HIVEMSTOR().loadLocalizations();
	}

	public static String prefix() { return "MBI_HIVEMSTOR"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * MIRApacheHive + _ + MBI_HIVEMSTOR: the same folder as MBI_APCHHIVE, but its own translation
	 * document.
	 */
	@Override
	protected String getDocumentId() { return "MIRApacheHive_MBI_HIVEMSTOR"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_HIVEMSTOR.class); }
}
