/*
 * Holds the three English texts of an XML structure import: its description, its file parameter
 * and one progress message. All three are built at class initialization, before the static block
 * loads their translations.
 */
package MITI.messages.MIRW3cXml;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_XML message catalogue. Translations are read from conf/MIRI18n/MIRW3cXml_MBI_XML*.xml.
 */
public final class MBI_XML extends TextLiteralsCollection
{
	/**
	 * The second and third arguments differ here, File Path against File, whereas most options in
	 * these catalogues repeat one text.
	 */
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBI_XML_BP_FILE", "File Path", "File", "The XML file to import.");
	public static final MessageLiteral PARSING_XML_FILE = new MessageLiteral("MBI_XML_PARSING_XML_FILE", MessageLiteral.INFO, "Parsing the XML file.");
	public static final TextLiteral BRIDGE_SPEC_W3CXML_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_W3CXML_IMPORT", "Imports the structure of a W3C XML file: its elements as classes, its attributes and texts as typed attributes.");
	// -- end of literals --

	static
	{
		new MBI_XML().loadLocalizations();
	}

	public static String prefix() { return "MBI_XML"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRW3cXml_MBI_XML"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_XML.class); }
}
