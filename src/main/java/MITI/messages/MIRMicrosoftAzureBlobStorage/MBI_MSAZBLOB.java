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
	public static final MessageLiteral BP_LISTED_CONTAINER = new MessageLiteral("MBI_MSAZBLOB_BP_LISTED_CONTAINER", MessageLiteral.INFO, "Listed container: {0}");
	public static final BridgeOptionLiteral BP_REGION = new BridgeOptionLiteral("MBI_MSAZBLOB_BP_REGION", "Region", "Region", "");
	public static final BridgeOptionLiteral BP_ROOT_DIR = new BridgeOptionLiteral("MBI_MSAZBLOB_BP_ROOT_DIR", "Root Dir", "Root Dir", "");
	public static final BridgeOptionLiteral BP_STORAGE_ACCOUNT = new BridgeOptionLiteral("MBI_MSAZBLOB_BP_STORAGE_ACCOUNT", "Storage Account", "Storage Account", "");
	// -- end of literals --

	static
	{
		new MBI_MSAZBLOB().loadLocalizations();
	}

	public static String prefix() { return "MBI_MSAZBLOB"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRMicrosoftAzureBlobStorage_MBI_MSAZBLOB"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_MSAZBLOB.class); }
}
