/*
 * Defines the localizable texts for importing a directory of Qlik Sense files: one bridge
 * description and the single directory option. The static block runs when the class is first
 * initialized and loads translations into these literals. It finds them through
 * listAllTextLiterals and the document id.
 */
package MITI.messages.MIRQlikSenseFiles;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_QSF message catalogue. Translations are read from conf/MIRI18n/MIRQlikSenseFiles_MBI_QSF*.xml.
 */
public final class MBI_QSF extends TextLiteralsCollection
{
	/**
	 * Unlike the option below, its id starts with MBLST_ rather than the class prefix MBI_QSF.
	 */
	public static final TextLiteral BRIDGE_SPEC_QLIKSENSEFILES_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_QLIKSENSEFILES_IMPORT", "Imports the Qlik Sense files (.qvf) of a directory and its folders, each with the Qlik Sense bridge, and links the documents to the sources they load.");
	public static final BridgeOptionLiteral BP_DIRECTORY = new BridgeOptionLiteral("MBI_QSF_BP_DIRECTORY", "Directory", "Directory", "The directory of the Qlik Sense files to import.");
	// -- end of literals --

	static
	{
		// Static initializers run in textual order, so both literals already exist when
		// loadLocalizations runs; above the fields, it would find them still null.
		new MBI_QSF().loadLocalizations();
	}

	public static String prefix() { return "MBI_QSF"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRQlikSenseFiles_MBI_QSF"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_QSF.class); }
}
