/*
 * Declares the messages of model file reading and writing as MessageLiterals, each a key, a
 * severity and an English template whose placeholders {0}, {1} are numbered by argument position.
 * First use of any literal initializes the class: Java assigns the fields top to bottom, then the
 * static block loads the localizations. The overrides give the collection its prefix, document id
 * and literal list.
 */
package MITI.messages.MIR;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The XSER message catalogue. Translations are read from conf/MIRI18n/MIR_XSER*.xml.
 */
public final class XSER extends TextLiteralsCollection
{
	public static final MessageLiteral INVALID_DOCUMENT = new MessageLiteral("XSER_INVALID_DOCUMENT", MessageLiteral.ERROR, "The model file {0} cannot be read: {1}");
	public static final MessageLiteral INVALID_EXTERNAL_REFERENCE = new MessageLiteral("XSER_INVALID_EXTERNAL_REFERENCE", MessageLiteral.ERROR, "The object {0} links to {1}, which belongs to another model");
	public static final MessageLiteral OBJECT_IS_MISSING = new MessageLiteral("XSER_OBJECT_IS_MISSING", MessageLiteral.ERROR, "The {0} object to write is missing");
	public static final MessageLiteral OBJECT_IS_MISSING_XMI_ID = new MessageLiteral("XSER_OBJECT_IS_MISSING_XMI_ID", MessageLiteral.ERROR, "The object {0} of type {1} has no identifier in the model file");
	public static final MessageLiteral UNKNOWN_ATTRIBUTE = new MessageLiteral("XSER_UNKNOWN_ATTRIBUTE", MessageLiteral.ERROR, "Unknown attribute {0} of {1}");
	public static final MessageLiteral UNKNOWN_ELEMENT_TYPE = new MessageLiteral("XSER_UNKNOWN_ELEMENT_TYPE", MessageLiteral.ERROR, "Unknown object type {0}");
	public static final MessageLiteral UNKNOWN_LINK = new MessageLiteral("XSER_UNKNOWN_LINK", MessageLiteral.ERROR, "Unknown link {0} of {1}");
	public static final MessageLiteral UNKNOWN_OBJECT = new MessageLiteral("XSER_UNKNOWN_OBJECT", MessageLiteral.ERROR, "The object {0} ({1}) is referenced but never defined");
	// -- end of literals --

	static
	{
		// Placed after every literal because static initializers run in textual order, so a
		// literal declared below this block would still be null here.
		new XSER().loadLocalizations();
	}

	/**
	 * Also the start of every key above, as in XSER_UNKNOWN_LINK.
	 */
	public static String prefix() { return "XSER"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIR_XSER"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(XSER.class); }
}
