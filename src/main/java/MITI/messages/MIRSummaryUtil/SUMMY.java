/*
 * Declares a single error message for a model connection that refers to an object of the wrong
 * type, with the connection as {0} and the type as {1}. Its localizations are loaded when the
 * class is initialized, and the overrides give the base class the prefix, the document id and the
 * literal list.
 */
package MITI.messages.MIRSummaryUtil;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The SUMMY message catalogue. Translations are read from conf/MIRI18n/MIRSummaryUtil_SUMMY*.xml.
 */
public final class SUMMY extends TextLiteralsCollection
{
	public static final MessageLiteral ERR_MODEL_CONNECTION_REFERS_TO_WRONG_OBJECT_TYPE = new MessageLiteral("SUMMY_ERR_MODEL_CONNECTION_REFERS_TO_WRONG_OBJECT_TYPE", MessageLiteral.ERROR, "The model connection {0} refers to an object of the wrong type: {1}.");
	// -- end of literals --

	static
	{
		new SUMMY().loadLocalizations();
	}

	public static String prefix() { return "SUMMY"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRSummaryUtil_SUMMY"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(SUMMY.class); }
}
