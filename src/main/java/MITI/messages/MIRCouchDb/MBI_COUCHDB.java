/*
 * Declares the CouchDB import's texts: a database option, one warning and the bridge description,
 * which the static block loads into the inherited collection once the three fields exist.
 */
package MITI.messages.MIRCouchDb;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_COUCHDB message catalogue. Translations are read from conf/MIRI18n/MIRCouchDb_MBI_COUCHDB*.xml.
 */
public final class MBI_COUCHDB extends TextLiteralsCollection
{
	/**
	 * Here the long explanatory text sits in the third argument and the last argument is empty,
	 * whereas the DDL options put their explanation last.
	 */
	public static final BridgeOptionLiteral BP_DATABASE = new BridgeOptionLiteral("MBI_COUCHDB_BP_DATABASE", "Database", "The CouchDB databases to import, separated by commas; empty imports every database of the server.", "");
	/**
	 * {0} follows "server" with no space, so the argument is appended exactly as given; an empty
	 * argument leaves "No database found on the server".
	 */
	public static final MessageLiteral WRN_EMPTY_DATASCHEMA = new MessageLiteral("MBI_COUCHDB_WRN_EMPTY_DATASCHEMA", MessageLiteral.WARNING, "No database found on the server{0}");
	public static final TextLiteral BRIDGE_SPEC_COUCHDB_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_COUCHDB_IMPORT", "Imports the databases of an Apache CouchDB server through its REST API, the structure of their documents read as records.");
	// -- end of literals --

	static
	{
		new MBI_COUCHDB().loadLocalizations();
	}

	public static String prefix() { return "MBI_COUCHDB"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRCouchDb_MBI_COUCHDB"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_COUCHDB.class); }
}
