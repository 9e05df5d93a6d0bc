/*
 * Declares the messages of the model SDK as static MessageLiteral fields and loads their
 * translations when the class is first initialized. The three overrides give the base class the
 * prefix, the document id and the list of literals.
 */
package MITI.messages.MIR;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MIRSDK message catalogue. Translations are read from conf/MIRI18n/MIR_MIRSDK*.xml.
 */
public final class MIRSDK extends TextLiteralsCollection
{
	/**
	 * The entries are listed in ASCII order of field name. Each key is the prefix, an underscore
	 * and the field name.
	 */
	public static final MessageLiteral ALREADY_LINKED = new MessageLiteral("MIRSDK_ALREADY_LINKED", MessageLiteral.ERROR, "The {0} is already linked to a {1}.");
	/**
	 * Here {1} appears in the text before {0}, so the order of the words differs from the
	 * numbering of the arguments. Callers must pass the values by number, not by where they appear
	 * in the sentence.
	 */
	public static final MessageLiteral CANNOT_ADD_NULL = new MessageLiteral("MIRSDK_CANNOT_ADD_NULL", MessageLiteral.ERROR, "Cannot add a null {1} to a {0}.");
	public static final MessageLiteral CANNOT_ADD_SELF = new MessageLiteral("MIRSDK_CANNOT_ADD_SELF", MessageLiteral.ERROR, "Cannot add a {0} to itself as its {1}.");
	public static final MessageLiteral CANNOT_ADD_TWICE = new MessageLiteral("MIRSDK_CANNOT_ADD_TWICE", MessageLiteral.ERROR, "The {1} is already linked to this {0}.");
	public static final MessageLiteral CANNOT_RENAME = new MessageLiteral("MIRSDK_CANNOT_RENAME", MessageLiteral.ERROR, "Cannot change the {0} of {1} from \"{2}\" to \"{3}\": the name is not valid.");
	public static final MessageLiteral EXCEPTION = new MessageLiteral("MIRSDK_EXCEPTION", MessageLiteral.ERROR, "Unexpected exception: {0}");
	public static final MessageLiteral NAME_COLLISION = new MessageLiteral("MIRSDK_NAME_COLLISION", MessageLiteral.ERROR, "The {0} {1} already holds a {2} with the same {3} as {4}.");
	public static final MessageLiteral XML_PARSER_INIT = new MessageLiteral("MIRSDK_XML_PARSER_INIT", MessageLiteral.ERROR, "Cannot initialize the XML parser: {0}");
	// -- end of literals --

	static
	{
		// Runs after all literal fields above are initialized, so loadLocalizations never meets a
		// null field.
		new MIRSDK().loadLocalizations();
	}

	public static String prefix() { return "MIRSDK"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIR_MIRSDK"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MIRSDK.class); }
}
