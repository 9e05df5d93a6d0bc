/*
 * Holds the texts of the MetaIntegration XML bridges as public static literals, two file-location
 * options and four bridge descriptions, and loads their translations once, when the class is
 * initialized. The overrides at the end give the inherited TextLiteralsCollection code this
 * catalogue's prefix, document id and literal list.
 */
package MITI.messages.MIRMetaIntegrationXml;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBC_MIX message catalogue. Translations are read from conf/MIRI18n/MIRMetaIntegrationXml_MBC_MIX*.xml.
 */
public final class MBC_MIX extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_DIRECTORY = new BridgeOptionLiteral("MBC_MIX_BP_DIRECTORY", "Directory", "Directory", "The folder of the multi-model file and of the model files of its contents.");
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBC_MIX_BP_FILE", "File", "File", "The model file (.xml).");
	public static final TextLiteral BRIDGE_SPEC_METAINTEGRATIONMULTIMODELXML_EXPORT = new TextLiteral("MBLST_BRIDGE_SPEC_METAINTEGRATIONMULTIMODELXML_EXPORT", "Writes the multi-model, with the model of each of its contents, into a folder of model files.");
	public static final TextLiteral BRIDGE_SPEC_METAINTEGRATIONMULTIMODELXML_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_METAINTEGRATIONMULTIMODELXML_IMPORT", "Reads the multi-model, with the model of each of its contents, from a folder of model files.");
	public static final TextLiteral BRIDGE_SPEC_METAINTEGRATIONXML_EXPORT = new TextLiteral("MBLST_BRIDGE_SPEC_METAINTEGRATIONXML_EXPORT", "Writes the model into a model file.");
	public static final TextLiteral BRIDGE_SPEC_METAINTEGRATIONXML_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_METAINTEGRATIONXML_IMPORT", "Reads the model of a model file.");
	// -- end of literals --

	static
	{
		// Java runs static initializers in text order, so the literal fields above already exist
		// when loadLocalizations runs. A literal declared below this block would still be null at
		// that point.
		new MBC_MIX().loadLocalizations();
	}

	/**
	 * Calling this static method initializes the class, so it also triggers the translation
	 * loading. The option ids begin with this string plus an underscore, while the bridge specs
	 * use MBLST_.
	 */
	public static String prefix() { return "MBC_MIX"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRMetaIntegrationXml_MBC_MIX"; }

	/**
	 * The argument names this class itself, so a catalogue copied from this one must change it
	 * along with the prefix and the document id.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBC_MIX.class); }
}
