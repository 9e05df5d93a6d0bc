package MITI.messages.MIRCaErwin8Xml;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBE_ER8 message catalogue. Translations are read from conf/MIRI18n/MIRCaErwin8Xml_MBE_ER8*.xml.
 */
public final class MBE_ER8 extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_DESIGN_LEVEL = new BridgeOptionLiteral("MBE_ER8_BP_DESIGN_LEVEL", "Design Level", "Design Level", "");
	public static final BridgeOptionLiteral BP_EXPORT_DIMENSIONAL_PROPERTIES = new BridgeOptionLiteral("MBE_ER8_BP_EXPORT_DIMENSIONAL_PROPERTIES", "Export Dimensional Properties", "Export Dimensional Properties", "");
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBE_ER8_BP_FILE", "File", "File", "");
	public static final BridgeOptionLiteral BP_TARGET_DATABASE = new BridgeOptionLiteral("MBE_ER8_BP_TARGET_DATABASE", "Target Database", "Target Database", "");
	public static final BridgeOptionLiteral BP_VALIDATE_XML = new BridgeOptionLiteral("MBE_ER8_BP_VALIDATE_XML", "Validate Xml", "Validate Xml", "");
	public static final BridgeOptionLiteral BP_VERSION = new BridgeOptionLiteral("MBE_ER8_BP_VERSION", "Version", "Version", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_8_0 = new BridgeOptionLiteral("8 0", "8 0", "8 0", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_8_2 = new BridgeOptionLiteral("8 2", "8 2", "8 2", "");
	public static final BridgeOptionLiteral BP_XML_INDENTATION__PRETTY_PRINTING_ = new BridgeOptionLiteral("MBE_ER8_BP_XML_INDENTATION__PRETTY_PRINTING_", "Xml Indentation Pretty Printing", "Xml Indentation Pretty Printing", "");
	public static final MessageLiteral ERW8_E_ERROR_LOG_FILE = new MessageLiteral("MBE_ER8_ERW8_E_ERROR_LOG_FILE", MessageLiteral.INFO, "Erw8 e error log file");
	public static final MessageLiteral ERW8_E_ERROR_LOG_FILE2 = new MessageLiteral("MBE_ER8_ERW8_E_ERROR_LOG_FILE2", MessageLiteral.INFO, "Erw8 e error log file2: {0}");
	public static final MessageLiteral ERW8_E_ERROR_WHEN_LOADING_XML = new MessageLiteral("MBE_ER8_ERW8_E_ERROR_WHEN_LOADING_XML", MessageLiteral.ERROR, "Erw8 e error when loading xml");
	public static final MessageLiteral ERW8_E_LOADING_XML = new MessageLiteral("MBE_ER8_ERW8_E_LOADING_XML", MessageLiteral.ERROR, "Erw8 e loading xml");
	// -- end of literals --

	static
	{
		new MBE_ER8().loadLocalizations();
	}

	public static String prefix() { return "MBE_ER8"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRCaErwin8Xml_MBE_ER8"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBE_ER8.class); }
}
