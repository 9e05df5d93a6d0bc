package MITI.messages.MIROracleDataModeler;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_ODM message catalogue. Translations are read from conf/MIRI18n/MIROracleDataModeler_MBI_ODM*.xml.
 */
public final class MBI_ODM extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBI_ODM_BP_FILE", "File", "File", "");
	public static final BridgeOptionLiteral BP_INSTALLATION_DIRECTORY = new BridgeOptionLiteral("MBI_ODM_BP_INSTALLATION_DIRECTORY", "Installation Directory", "Installation Directory", "");
	public static final BridgeOptionLiteral BP_MODEL_SELECTION = new BridgeOptionLiteral("MBI_ODM_BP_MODEL_SELECTION", "Model Selection", "Model Selection", "");
	public static final BridgeOptionLiteral BP_MODEL_SELECTION_ENUM_ALL_MODELS = new BridgeOptionLiteral("All models", "All models", "All models", "");
	public static final BridgeOptionLiteral BP_RELATIONAL_MODEL_NAME = new BridgeOptionLiteral("MBI_ODM_BP_RELATIONAL_MODEL_NAME", "Relational Model Name", "Relational Model Name", "");
	// -- end of literals --

	static
	{
		new MBI_ODM().loadLocalizations();
	}

	public static String prefix() { return "MBI_ODM"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIROracleDataModeler_MBI_ODM"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_ODM.class); }
}
