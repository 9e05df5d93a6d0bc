/*
 * Defines the glossary export's texts as constants: its file option, four boolean options and the
 * bridge description. Unlike the other catalogues in this set, its prefix starts with MBE. The
 * fields are built during class initialisation, and then the static block calls the inherited
 * loadLocalizations on a throwaway instance. The boolean options take a constant from the MBCM
 * catalogue, so MBCM is initialised when they are built.
 */
package MITI.messages.MIRMetaIntegrationGlossary;

import java.util.ArrayList;

import MITI.messages.MIRModelBridge.MBCM;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBE_GLCVT message catalogue. Translations are read from conf/MIRI18n/MIRMetaIntegrationGlossary_MBE_GLCVT*.xml.
 */
public final class MBE_GLCVT extends TextLiteralsCollection
{
	/**
	 * Every option except BP_FILE passes MBCM.BOOLEAN_ENUM_VALUE_FALSE as a fifth argument;
	 * BP_FILE passes only four.
	 */
	public static final BridgeOptionLiteral BP_CASE_SENSITIVE = new BridgeOptionLiteral("MBE_GLCVT_BP_CASE_SENSITIVE", "Case sensitive", "Case sensitive", "Compare term names case sensitively when merging terms.", MBCM.BOOLEAN_ENUM_VALUE_FALSE);
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBE_GLCVT_BP_FILE", "File", "File", "The glossary file to write: an XML file (.xml) or a CSV file (.csv).");
	public static final BridgeOptionLiteral BP_MERGE_TERMS = new BridgeOptionLiteral("MBE_GLCVT_BP_MERGE_TERMS", "Merge terms", "Merge terms", "Merge the terms of the same name into one term.", MBCM.BOOLEAN_ENUM_VALUE_FALSE);
	public static final BridgeOptionLiteral BP_SKIP_PHYSICAL_OBJECTS = new BridgeOptionLiteral("MBE_GLCVT_BP_SKIP_PHYSICAL_OBJECTS", "Skip physical objects", "Skip physical objects", "Write no term for a physical object.", MBCM.BOOLEAN_ENUM_VALUE_FALSE);
	/**
	 * The description limits this option to physical objects without a description, a narrower set
	 * than BP_SKIP_PHYSICAL_OBJECTS covers.
	 */
	public static final BridgeOptionLiteral BP_SKIP_PHYSICAL_OBJECTS_NO_DESCRIPTION = new BridgeOptionLiteral("MBE_GLCVT_BP_SKIP_PHYSICAL_OBJECTS_NO_DESCRIPTION", "Skip physical objects without description", "Skip physical objects without description", "Write no term for a physical object that has no description.", MBCM.BOOLEAN_ENUM_VALUE_FALSE);
	public static final TextLiteral BRIDGE_SPEC_METAINTEGRATIONGLOSSARY_EXPORT = new TextLiteral("MBLST_BRIDGE_SPEC_METAINTEGRATIONGLOSSARY_EXPORT", "Exports the terms of a glossary model as a glossary CSV file.");
	// -- end of literals --

	static
	{
		// Java initialises the static fields above first, so loadLocalizations sees every literal.
		new MBE_GLCVT().loadLocalizations();
	}

	public static String prefix() { return "MBE_GLCVT"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The id joins the package folder MIRMetaIntegrationGlossary and the prefix.
	 */
	@Override
	protected String getDocumentId() { return "MIRMetaIntegrationGlossary_MBE_GLCVT"; }

	/**
	 * The list comes from TextLiteral.listStaticLiterals over this class, so no field is named
	 * here.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBE_GLCVT.class); }
}
