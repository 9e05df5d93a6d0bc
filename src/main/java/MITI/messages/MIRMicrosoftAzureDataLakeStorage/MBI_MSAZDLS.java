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
	public static final BridgeOptionLiteral BP_CLIENT_ID = new BridgeOptionLiteral("MBI_MSAZDLS_BP_CLIENT_ID", "Client Id", "Client Id", "");
	public static final BridgeOptionLiteral BP_CLIENT_KEY = new BridgeOptionLiteral("MBI_MSAZDLS_BP_CLIENT_KEY", "Client Key", "Client Key", "");
	public static final BridgeOptionLiteral BP_ROOT_DIR = new BridgeOptionLiteral("MBI_MSAZDLS_BP_ROOT_DIR", "Root Dir", "Root Dir", "");
	public static final BridgeOptionLiteral BP_STORAGE_ACCOUNT = new BridgeOptionLiteral("MBI_MSAZDLS_BP_STORAGE_ACCOUNT", "Storage Account", "Storage Account", "");
	public static final BridgeOptionLiteral BP_TOKEN_ENDPOINT = new BridgeOptionLiteral("MBI_MSAZDLS_BP_TOKEN_ENDPOINT", "Token Endpoint", "Token Endpoint", "");
	// -- end of literals --

	static
	{
		new MBI_MSAZDLS().loadLocalizations();
	}

	public static String prefix() { return "MBI_MSAZDLS"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRMicrosoftAzureDataLakeStorage_MBI_MSAZDLS"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_MSAZDLS.class); }
}
