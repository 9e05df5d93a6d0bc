package MITI.messages.MIRSas;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_SASBI message catalogue. Translations are read from conf/MIRI18n/MIRSas_MBI_SASBI*.xml.
 */
public final class MBI_SASBI extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_ASHOST = new BridgeOptionLiteral("MBI_SASBI_BP_ASHOST", "Ashost", "Ashost", "");
	public static final BridgeOptionLiteral BP_PASSWORD = new BridgeOptionLiteral("MBI_SASBI_BP_PASSWORD", "Password", "Password", "");
	public static final BridgeOptionLiteral BP_PORT = new BridgeOptionLiteral("MBI_SASBI_BP_PORT", "Port", "Port", "");
	public static final BridgeOptionLiteral BP_USERNAME = new BridgeOptionLiteral("MBI_SASBI_BP_USERNAME", "Username", "Username", "");
	public static final BridgeOptionLiteral BP_VJR_PATH = new BridgeOptionLiteral("MBI_SASBI_BP_VJR_PATH", "Vjr Path", "Vjr Path", "");
	public static final MessageLiteral ERROR_CONNECTING_TO_SERVER = new MessageLiteral("MBI_SASBI_ERROR_CONNECTING_TO_SERVER", MessageLiteral.ERROR, "Connecting to server: {0}, {1}");
	public static final MessageLiteral WRN_GENERAL = new MessageLiteral("MBI_SASBI_WRN_GENERAL", MessageLiteral.WARNING, "General: {0}");
	public static final MessageLiteral WRN_NOPARENTFOLDER = new MessageLiteral("MBI_SASBI_WRN_NOPARENTFOLDER", MessageLiteral.WARNING, "Noparentfolder: {0}, {1}");
	// -- end of literals --

	static
	{
		new MBI_SASBI().loadLocalizations();
	}

	public static String prefix() { return "MBI_SASBI"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRSas_MBI_SASBI"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_SASBI.class); }
}
