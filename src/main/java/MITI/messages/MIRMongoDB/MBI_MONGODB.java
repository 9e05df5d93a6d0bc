/*
 * Holds the texts of the MongoDB import as named constants: the labels of its connection,
 * authentication, database, collection and sampling options, a few connection messages, and the
 * bridge description. They are static final fields created in declaration order when the class is
 * initialized, and the static block after them loads the localized texts. The overrides give the
 * MBI_MONGODB prefix, the document id and this class as the source of the literals.
 */
package MITI.messages.MIRMongoDB;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_MONGODB message catalogue. Translations are read from conf/MIRI18n/MIRMongoDB_MBI_MONGODB*.xml.
 */
public final class MBI_MONGODB extends TextLiteralsCollection
{
	/**
	 * Each option's label and short name repeat the key's words in title case, for example
	 * MONGODB_URL becoming "Mongodb Url".
	 */
	public static final BridgeOptionLiteral BP_AUTH_MODE = new BridgeOptionLiteral("MBI_MONGODB_BP_AUTH_MODE", "Auth Mode", "Auth Mode", "");
	public static final BridgeOptionLiteral BP_DRIVER_VERS = new BridgeOptionLiteral("MBI_MONGODB_BP_DRIVER_VERS", "Driver Vers", "Driver Vers", "");
	public static final BridgeOptionLiteral BP_MONGODB_AUTHDATABASE = new BridgeOptionLiteral("MBI_MONGODB_BP_MONGODB_AUTHDATABASE", "Mongodb Authdatabase", "Mongodb Authdatabase", "");
	public static final BridgeOptionLiteral BP_MONGODB_COLLECTIONS = new BridgeOptionLiteral("MBI_MONGODB_BP_MONGODB_COLLECTIONS", "Mongodb Collections", "Mongodb Collections", "");
	public static final BridgeOptionLiteral BP_MONGODB_DATABASE = new BridgeOptionLiteral("MBI_MONGODB_BP_MONGODB_DATABASE", "Mongodb Database", "Mongodb Database", "");
	public static final BridgeOptionLiteral BP_MONGODB_MISCELLANEOUS = new BridgeOptionLiteral("MBI_MONGODB_BP_MONGODB_MISCELLANEOUS", "Mongodb Miscellaneous", "Mongodb Miscellaneous", "");
	public static final BridgeOptionLiteral BP_MONGODB_PORT = new BridgeOptionLiteral("MBI_MONGODB_BP_MONGODB_PORT", "Mongodb Port", "Mongodb Port", "");
	/**
	 * The bridge description below says the document structure is found from a sample of
	 * documents; this is the option label for that sample.
	 */
	public static final BridgeOptionLiteral BP_MONGODB_SAMPLE_DOCUMENTS = new BridgeOptionLiteral("MBI_MONGODB_BP_MONGODB_SAMPLE_DOCUMENTS", "Mongodb Sample Documents", "Mongodb Sample Documents", "");
	public static final BridgeOptionLiteral BP_MONGODB_URL = new BridgeOptionLiteral("MBI_MONGODB_BP_MONGODB_URL", "Mongodb Url", "Mongodb Url", "");
	public static final BridgeOptionLiteral BP_MONGODB_USER = new BridgeOptionLiteral("MBI_MONGODB_BP_MONGODB_USER", "Mongodb User", "Mongodb User", "");
	public static final BridgeOptionLiteral BP_PASSWORD = new BridgeOptionLiteral("MBI_MONGODB_BP_PASSWORD", "Password", "Password", "");
	public static final BridgeOptionLiteral BP_USE_SSL = new BridgeOptionLiteral("MBI_MONGODB_BP_USE_SSL", "Use Ssl", "Use Ssl", "");
	/**
	 * This is the only DEBUG message here; its one argument is the detail shown after "Connected".
	 */
	public static final MessageLiteral DBG_CONNECTED = new MessageLiteral("MBI_MONGODB_DBG_CONNECTED", MessageLiteral.DEBUG, "Connected: {0}");
	/**
	 * Takes two arguments, printed in order and separated by a comma.
	 */
	public static final MessageLiteral MSG_CONNECTION_FAILED = new MessageLiteral("MBI_MONGODB_MSG_CONNECTION_FAILED", MessageLiteral.INFO, "Msg connection failed: {0}, {1}");
	public static final MessageLiteral MSG_SCHEMAS_LIST_LOAD_FAILED = new MessageLiteral("MBI_MONGODB_MSG_SCHEMAS_LIST_LOAD_FAILED", MessageLiteral.INFO, "Msg schemas list load failed: {0}");
	/**
	 * The key starts with MBLST_ rather than the MBI_MONGODB prefix that every other key uses.
	 */
	public static final TextLiteral BRIDGE_SPEC_MONGODB_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_MONGODB_IMPORT", "Import from a MongoDB database server: each collection of the selected databases becomes a store model whose document structure is found from a sample of its documents.");
	// -- end of literals --

	static
	{
		// The block must come after the literals, because static initialization runs in textual
		// order and they would still be null above it.
		new MBI_MONGODB().loadLocalizations();
	}

	public static String prefix() { return "MBI_MONGODB"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The id is the package's last segment, an underscore, then the prefix.
	 */
	@Override
	protected String getDocumentId() { return "MIRMongoDB_MBI_MONGODB"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_MONGODB.class); }
}
