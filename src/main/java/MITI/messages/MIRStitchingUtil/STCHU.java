/*
 * Declares the three warnings logged when a supplier and a client are stitched through a
 * connection, and loads their localizations on first use. WRN_CONTEXT takes the supplier, client
 * and connection as {0} to {2}.
 */
package MITI.messages.MIRStitchingUtil;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The STCHU message catalogue. Translations are read from conf/MIRI18n/MIRStitchingUtil_STCHU*.xml.
 */
public final class STCHU extends TextLiteralsCollection
{
	public static final MessageLiteral WRN_CONTEXT = new MessageLiteral("STCHU_WRN_CONTEXT", MessageLiteral.WARNING, "Stitching of supplier {0} with client {1} through connection {2}:");
	/**
	 * The pattern is only {0}, so the whole warning text is the value the caller passes.
	 */
	public static final MessageLiteral WRN_MESSAGE = new MessageLiteral("STCHU_WRN_MESSAGE", MessageLiteral.WARNING, "{0}");
	public static final MessageLiteral WRN_MISSING_CONNECTION_OBJECT = new MessageLiteral("STCHU_WRN_MISSING_CONNECTION_OBJECT", MessageLiteral.WARNING, "The connection object {0} has no match.");
	// -- end of literals --

	static
	{
		new STCHU().loadLocalizations();
	}

	public static String prefix() { return "STCHU"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRStitchingUtil_STCHU"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(STCHU.class); }
}
