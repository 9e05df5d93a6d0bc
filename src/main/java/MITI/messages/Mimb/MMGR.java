/*
 * Holds the MMGR message literals and loads their translations once, when the class is first
 * initialized. The base class finds the literals by scanning this class's static fields and
 * matches them to the XML document named by getDocumentId.
 */
package MITI.messages.Mimb;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MMGR message catalogue. Translations are read from conf/MIRI18n/Mimb_MMGR*.xml.
 */
public final class MMGR extends TextLiteralsCollection
{
	public static final MessageLiteral MANAGER_LICENSE_UNSPECIFIED = new MessageLiteral("MMGR_MANAGER_LICENSE_UNSPECIFIED", MessageLiteral.ERROR, "The license does not allow this use of the bridges");
	// -- end of literals --

	static
	{
		// Static initializers run in textual order, so this runs after the literal fields above
		// are set; new literals must stay above this block.
		new MMGR().loadLocalizations();
	}

	public static String prefix() { return "MMGR"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "Mimb_MMGR"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MMGR.class); }
}
