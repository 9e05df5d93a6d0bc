/*
 * Declares the IBM Cognos data module import's one file option, its progress and error messages,
 * and its bridge description. The literals are initialized in order when the class loads, and then
 * the static block builds one instance. That instance gives the TextLiteralsCollection base the
 * MBI_CDM prefix, the document ID and this class.
 */
package MITI.messages.MIRCognosDataModule;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_CDM message catalogue. Translations are read from conf/MIRI18n/MIRCognosDataModule_MBI_CDM*.xml.
 */
public final class MBI_CDM extends TextLiteralsCollection
{
	/**
	 * The description is empty, unlike every other option in these catalogues.
	 */
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBI_CDM_BP_FILE", "File", "File", "");
	public static final MessageLiteral COG_I_POST_PROCESSING = new MessageLiteral("MBI_CDM_COG_I_POST_PROCESSING", MessageLiteral.INFO, "Cog i post processing");
	public static final MessageLiteral PARSING_XML_FILE = new MessageLiteral("MBI_CDM_PARSING_XML_FILE", MessageLiteral.INFO, "Parsing xml file");
	/**
	 * An unknown datatype has INFO severity, not ERROR, and {0} names it.
	 */
	public static final MessageLiteral UNKNOWN_DATATYPE = new MessageLiteral("MBI_CDM_UNKNOWN_DATATYPE", MessageLiteral.INFO, "Unknown datatype: {0}");
	/**
	 * This message is the only ERROR here, and {0} gives the format detail.
	 */
	public static final MessageLiteral WRONG_FILE_FORMAT = new MessageLiteral("MBI_CDM_WRONG_FILE_FORMAT", MessageLiteral.ERROR, "Wrong file format: {0}");
	public static final TextLiteral BRIDGE_SPEC_COGNOSDATAMODULE_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_COGNOSDATAMODULE_IMPORT", "Imports a data module of IBM Cognos Analytics from its XML specification: its query subjects and query items, with the expressions that compute them from the tables, files and modules it uses, its filters and its relationships.");
	// -- end of literals --

	static
	{
		// This block runs once, after every literal is assigned.
		new MBI_CDM().loadLocalizations();
	}

	public static String prefix() { return "MBI_CDM"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The ID joins MIRCognosDataModule and the prefix with an underscore.
	 */
	@Override
	protected String getDocumentId() { return "MIRCognosDataModule_MBI_CDM"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_CDM.class); }
}
