/*
 * Holds the option labels, one message and the bridge description of the Azure Blob Storage import
 * as static literals, and loads their translations when the class is first used. The static block
 * runs after every field is built, and the overrides give the inherited TextLiteralsCollection
 * code this catalogue's prefix, document id and literal list.
 */
package MITI.messages.MIRMicrosoftAzureBlobStorage;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_MSAZBLOB message catalogue. Translations are read from conf/MIRI18n/MIRMicrosoftAzureBlobStorage_MBI_MSAZBLOB*.xml.
 */
public final class MBI_MSAZBLOB extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_ACCESS_KEY = new BridgeOptionLiteral("MBI_MSAZBLOB_BP_ACCESS_KEY", "Access Key", "Access Key", "");
	/**
	 * Despite the BP_ name, this is an INFO message with one placeholder, not an option. It takes
	 * the container as {0}.
	 */
	public static final MessageLiteral BP_LISTED_CONTAINER = new MessageLiteral("MBI_MSAZBLOB_BP_LISTED_CONTAINER", MessageLiteral.INFO, "Listed container: {0}");
	public static final BridgeOptionLiteral BP_REGION = new BridgeOptionLiteral("MBI_MSAZBLOB_BP_REGION", "Region", "Region", "");
	// The paths are in the storage account, not on this machine: an id ending in _DIR would make the option a local directory
	public static final BridgeOptionLiteral BP_ROOT_DIR = new BridgeOptionLiteral("MBI_MSAZBLOB_BP_ROOT_PATHS", "Root Dir", "Root Dir", "The containers or folders to import, such as wasbs://container@account.blob.core.windows.net/folder, separated by ';'; * for every container of the account.");
	public static final BridgeOptionLiteral BP_STORAGE_ACCOUNT = new BridgeOptionLiteral("MBI_MSAZBLOB_BP_STORAGE_ACCOUNT", "Storage Account", "Storage Account", "");
	/**
	 * The bridge spec id uses the shared MBLST_ form, not this catalogue's prefix.
	 */
	public static final TextLiteral BRIDGE_SPEC_MICROSOFTAZUREBLOBSTORAGE_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_MICROSOFTAZUREBLOBSTORAGE_IMPORT", "Import from Microsoft Azure Blob Storage: the containers and folders become folders, and the structure of each blob (delimited, JSON, Avro, Parquet, ORC, XML, Excel ...) is read, as the file system import reads files.");
	// -- end of literals --

	static
	{
		// This block must follow the literal fields, because static initializers run in text
		// order, so every literal exists before loadLocalizations runs.
		new MBI_MSAZBLOB().loadLocalizations();
	}

	public static String prefix() { return "MBI_MSAZBLOB"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The returned value matches the stem of the translation files named in the class comment.
	 */
	@Override
	protected String getDocumentId() { return "MIRMicrosoftAzureBlobStorage_MBI_MSAZBLOB"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_MSAZBLOB.class); }
}
