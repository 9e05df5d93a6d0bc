/*
 * Holds the English texts of an XML Schema import: its description, its file parameter, status
 * messages for parsing and post-processing, a fatal open error and two warnings. Class
 * initialization assigns them all before the static block hands a new instance to
 * loadLocalizations.
 */
package MITI.messages.MIRW3cXmlSchema;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_XSD message catalogue. Translations are read from conf/MIRI18n/MIRW3cXmlSchema_MBI_XSD*.xml.
 */
public final class MBI_XSD extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBI_XSD_BP_FILE", "File", "File", "The XML Schema definition (XSD) file to import.");
	/**
	 * The only FATAL message in this class; it takes the file name and a second value.
	 */
	public static final MessageLiteral FTL_UNABLE_TO_OPEN_INPUT_FILE = new MessageLiteral("MBI_XSD_FTL_UNABLE_TO_OPEN_INPUT_FILE", MessageLiteral.FATAL, "Unable to open the input file {0}: {1}");
	public static final MessageLiteral STS_PARSING_SCHEMA_FILE = new MessageLiteral("MBI_XSD_STS_PARSING_SCHEMA_FILE", MessageLiteral.STATUS, "Parsing the XML Schema file.");
	public static final MessageLiteral STS_POST_PROCESSING = new MessageLiteral("MBI_XSD_STS_POST_PROCESSING", MessageLiteral.STATUS, "Post-processing the model.");
	/**
	 * Takes one argument, the place where a complex type is met again inside its own content; the
	 * text tells the reader that the content is skipped at that place.
	 */
	public static final MessageLiteral WRN_COMPLEX_TYPE_IS_REENTERED_RECURSIVELY = new MessageLiteral("MBI_XSD_WRN_COMPLEX_TYPE_IS_REENTERED_RECURSIVELY", MessageLiteral.WARNING, "The complex type is entered again recursively at {0}; its content is not imported there.");
	public static final MessageLiteral WRN_COULD_NOT_FIND_ROOT_ELEMENT = new MessageLiteral("MBI_XSD_WRN_COULD_NOT_FIND_ROOT_ELEMENT", MessageLiteral.WARNING, "Could not find any root element in the XML Schema.");
	public static final TextLiteral BRIDGE_SPEC_W3CXMLSCHEMA_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_W3CXMLSCHEMA_IMPORT", "Imports a W3C XML Schema (XSD): its elements and types as classes with their typed attributes.");
	// -- end of literals --

	static
	{
		// Runs after the field initializers above, since Java initializes statics in text order.
		new MBI_XSD().loadLocalizations();
	}

	/**
	 * Every key here except the MBLST_ description begins with this value.
	 */
	public static String prefix() { return "MBI_XSD"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRW3cXmlSchema_MBI_XSD"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_XSD.class); }
}
