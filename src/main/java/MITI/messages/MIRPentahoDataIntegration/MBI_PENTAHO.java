package MITI.messages.MIRPentahoDataIntegration;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_PENTAHO message catalogue. Translations are read from conf/MIRI18n/MIRPentahoDataIntegration_MBI_PENTAHO*.xml.
 */
public final class MBI_PENTAHO extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_LINEAGE_DIR = new BridgeOptionLiteral("MBI_PENTAHO_BP_LINEAGE_DIR", "Lineage Dir", "Lineage Dir", "");
	public static final BridgeOptionLiteral BP_SELECTED_GRAPHML = new BridgeOptionLiteral("MBI_PENTAHO_BP_SELECTED_GRAPHML", "Selected Graphml", "Selected Graphml", "");
	// -- end of literals --

	static
	{
		new MBI_PENTAHO().loadLocalizations();
	}

	public static String prefix() { return "MBI_PENTAHO"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRPentahoDataIntegration_MBI_PENTAHO"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_PENTAHO.class); }
}
