package MITI.messages.MIRIbmInfoSphereDiscovery;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_IID message catalogue. Translations are read from conf/MIRI18n/MIRIbmInfoSphereDiscovery_MBI_IID*.xml.
 */
public final class MBI_IID extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_DIRECTORY = new BridgeOptionLiteral("MBI_IID_BP_DIRECTORY", "Directory", "Directory", "");
	// -- end of literals --

	static
	{
		new MBI_IID().loadLocalizations();
	}

	public static String prefix() { return "MBI_IID"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRIbmInfoSphereDiscovery_MBI_IID"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_IID.class); }
}
