/*
 * Declares the texts of the Cognos exploration import as public static constants: one bridge
 * option, three messages and the bridge description. Java builds the fields from top to bottom
 * before the static block runs. That block then creates one instance and calls loadLocalizations.
 * The overrides give the inherited collection its prefix, its document id and its list of
 * literals.
 */
package MITI.messages.MIRCognosExploration;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_CEX message catalogue. Translations are read from conf/MIRI18n/MIRCognosExploration_MBI_CEX*.xml.
 */
public final class MBI_CEX extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBI_CEX_BP_FILE", "File", "File", "");
	public static final MessageLiteral ERROR_PARSING_FILE = new MessageLiteral("MBI_CEX_ERROR_PARSING_FILE", MessageLiteral.ERROR, "Parsing file: {0}, {1}");
	public static final MessageLiteral IMPORTING_PAGE = new MessageLiteral("MBI_CEX_IMPORTING_PAGE", MessageLiteral.INFO, "Importing page: {0}");
	public static final MessageLiteral UNABLE_TO_OPEN_INPUT_FILE = new MessageLiteral("MBI_CEX_UNABLE_TO_OPEN_INPUT_FILE", MessageLiteral.ERROR, "Unable to open input file: {0}, {1}");
	public static final TextLiteral BRIDGE_SPEC_COGNOSEXPLORATION_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_COGNOSEXPLORATION_IMPORT", "Imports a dashboard or story of IBM Cognos Analytics from its JSON specification: its pages, widgets and the fields and filters they show, with the data sources whose columns they read.");
	// -- end of literals --

	static
	{
		// Keep this below every literal field: static initializers run in the order written, so
		// all the constants above are already built when this line runs.
		new MBI_CEX().loadLocalizations();
	}

	public static String prefix() { return "MBI_CEX"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRCognosExploration_MBI_CEX"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_CEX.class); }
}
