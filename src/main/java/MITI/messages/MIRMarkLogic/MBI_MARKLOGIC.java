/*
 * Defines the MarkLogic import's options, three messages and the bridge description as constants.
 * Each field is built during class initialisation, and then the static block calls the inherited
 * loadLocalizations on a throwaway instance. The overrides give the inherited code the prefix, the
 * document id and the literal list.
 */
package MITI.messages.MIRMarkLogic;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_MARKLOGIC message catalogue. Translations are read from conf/MIRI18n/MIRMarkLogic_MBI_MARKLOGIC*.xml.
 */
public final class MBI_MARKLOGIC extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_DIRECTORIES = new BridgeOptionLiteral("MBI_MARKLOGIC_BP_DIRECTORIES", "Directories", "Directories", "");
	public static final BridgeOptionLiteral BP_DRIVER_VERS = new BridgeOptionLiteral("MBI_MARKLOGIC_BP_DRIVER_VERS", "Driver Vers", "Driver Vers", "");
	/**
	 * There are three messages at three severities: this ERROR with {0}, the INFO below with no
	 * argument, and the WARNING with {0}.
	 */
	public static final MessageLiteral ERR_EXCEPTION = new MessageLiteral("MBI_MARKLOGIC_ERR_EXCEPTION", MessageLiteral.ERROR, "Err exception: {0}");
	public static final MessageLiteral INFO_CONNECTED = new MessageLiteral("MBI_MARKLOGIC_INFO_CONNECTED", MessageLiteral.INFO, "Connected");
	public static final MessageLiteral WRN_EMPTY_DATASCHEMA = new MessageLiteral("MBI_MARKLOGIC_WRN_EMPTY_DATASCHEMA", MessageLiteral.WARNING, "Empty dataschema: {0}");
	public static final TextLiteral BRIDGE_SPEC_MARKLOGIC_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_MARKLOGIC_IMPORT", "Import from a MarkLogic database through its REST interface (the MarkLogic Java client): each directory of JSON documents becomes a collection whose document structure is found from a sample of its documents.");
	// -- end of literals --

	static
	{
		// Runs after the field initialisers above, so every literal exists when loadLocalizations
		// is called.
		new MBI_MARKLOGIC().loadLocalizations();
	}

	public static String prefix() { return "MBI_MARKLOGIC"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The id joins the package folder MIRMarkLogic and the prefix.
	 */
	@Override
	protected String getDocumentId() { return "MIRMarkLogic_MBI_MARKLOGIC"; }

	/**
	 * TextLiteral.listStaticLiterals, given this class, supplies the list.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_MARKLOGIC.class); }
}
