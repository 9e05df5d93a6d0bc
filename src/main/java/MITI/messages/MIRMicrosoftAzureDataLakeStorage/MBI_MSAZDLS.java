/*
 * Holds the texts of the Azure Data Lake Storage import: the labels of the client-credential and
 * storage options and the bridge description. They are static literals whose translations load
 * once, at class initialization. The overrides at the end give the inherited
 * TextLiteralsCollection code this catalogue's prefix, document id and literal list.
 */
package MITI.messages.MIRMicrosoftAzureDataLakeStorage;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_MSAZDLS message catalogue. Translations are read from conf/MIRI18n/MIRMicrosoftAzureDataLakeStorage_MBI_MSAZDLS*.xml.
 */
public final class MBI_MSAZDLS extends TextLiteralsCollection
{
	/**
	 * The client id, the client key and the token endpoint are the credentials that the bridge
	 * description says it signs in with. The fourth argument of each is empty.
	 */
	public static final BridgeOptionLiteral BP_CLIENT_ID = new BridgeOptionLiteral("MBI_MSAZDLS_BP_CLIENT_ID", "Client Id", "Client Id", "");
	public static final BridgeOptionLiteral BP_CLIENT_KEY = new BridgeOptionLiteral("MBI_MSAZDLS_BP_CLIENT_KEY", "Client Key", "Client Key", "");
	// The paths are in the Data Lake store, not on this machine: an id ending in _DIR would make the option a local directory
	public static final BridgeOptionLiteral BP_ROOT_DIR = new BridgeOptionLiteral("MBI_MSAZDLS_BP_ROOT_PATHS", "Root Dir", "Root Dir", "The folders to import, such as adl://account.azuredatalakestore.net/folder, separated by ';'.");
	public static final BridgeOptionLiteral BP_STORAGE_ACCOUNT = new BridgeOptionLiteral("MBI_MSAZDLS_BP_STORAGE_ACCOUNT", "Storage Account", "Storage Account", "");
	public static final BridgeOptionLiteral BP_TOKEN_ENDPOINT = new BridgeOptionLiteral("MBI_MSAZDLS_BP_TOKEN_ENDPOINT", "Token Endpoint", "Token Endpoint", "");
	/**
	 * Its id takes the shared MBLST_ form rather than this catalogue's prefix.
	 */
	public static final TextLiteral BRIDGE_SPEC_MICROSOFTAZUREDATALAKESTORAGE_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_MICROSOFTAZUREDATALAKESTORAGE_IMPORT", "Import from Microsoft Azure Data Lake Storage: signed in with the client credentials of an application, the bridge reads the folders of the store and the structure of each file, as the file system import reads it.");
	// -- end of literals --

	static
	{
		// This block comes after the fields, since static initializers run in text order and
		// loadLocalizations needs every literal built.
		new MBI_MSAZDLS().loadLocalizations();
	}

	public static String prefix() { return "MBI_MSAZDLS"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The returned value must match the stem of the translation files given in the class comment.
	 */
	@Override
	protected String getDocumentId() { return "MIRMicrosoftAzureDataLakeStorage_MBI_MSAZDLS"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_MSAZDLS.class); }
}
