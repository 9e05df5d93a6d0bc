/*
 * Defines the JSON file import's texts as constants: its options, two messages and the bridge
 * description. All fields are built during class initialisation. The static block then calls the
 * inherited loadLocalizations on a throwaway instance. The overrides supply the prefix, the
 * document id and the literal list to the inherited code. The boolean option takes a constant from
 * the BLIB catalogue, so BLIB is initialised when this field is built.
 */
package MITI.messages.MIRJson;

import java.util.ArrayList;

import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_JSON message catalogue. Translations are read from conf/MIRI18n/MIRJson_MBI_JSON*.xml.
 */
public final class MBI_JSON extends TextLiteralsCollection
{
	/**
	 * This is the only option here with a fifth argument, BLIB.BOOLEAN_ENUM_VALUE_FALSE.
	 */
	public static final BridgeOptionLiteral BP_CREATE_SHARED = new BridgeOptionLiteral("MBI_JSON_BP_CREATE_SHARED", "Create shared", "Create shared", "Create the classes as shared objects.", BLIB.BOOLEAN_ENUM_VALUE_FALSE);
	public static final BridgeOptionLiteral BP_JSON_DIRECTORY = new BridgeOptionLiteral("MBI_JSON_BP_JSON_DIRECTORY", "Directory", "Directory", "The directory of JSON files to import, each file a collection and each subdirectory a collection of one document a file; or a single JSON file.");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_JSON_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "Miscellaneous options of the bridge.");
	/**
	 * At INFO severity, {0} is the directory being loaded; for example, "data" reads "Loading the
	 * JSON files of directory data".
	 */
	public static final MessageLiteral MSG_START_LOADING = new MessageLiteral("MBI_JSON_MSG_START_LOADING", MessageLiteral.INFO, "Loading the JSON files of directory {0}");
	/**
	 * At WARNING severity, {0} is the file that was not parsed.
	 */
	public static final MessageLiteral WRN_FILE_NOT_PARSED = new MessageLiteral("MBI_JSON_WRN_FILE_NOT_PARSED", MessageLiteral.WARNING, "The file {0} is not parsed as JSON.");
	public static final TextLiteral BRIDGE_SPEC_JSON_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_JSON_IMPORT", "Imports the structure of JSON files: their objects and arrays as records, typed from their values.");
	// -- end of literals --

	static
	{
		// Runs after every field initialiser above, in textual order, so loadLocalizations sees
		// them all.
		new MBI_JSON().loadLocalizations();
	}

	public static String prefix() { return "MBI_JSON"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The id joins the package folder MIRJson and the prefix.
	 */
	@Override
	protected String getDocumentId() { return "MIRJson_MBI_JSON"; }

	/**
	 * TextLiteral.listStaticLiterals, given this class, supplies the list.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_JSON.class); }
}
