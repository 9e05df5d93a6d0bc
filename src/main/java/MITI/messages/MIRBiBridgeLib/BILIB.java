/*
 * Holds the messages of a shared library for business intelligence models: a summarizing status
 * and the store-type and system-type checks. Translations load once, at class initialization.
 */
package MITI.messages.MIRBiBridgeLib;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The BILIB message catalogue. Translations are read from conf/MIRI18n/MIRBiBridgeLib_BILIB*.xml.
 */
public final class BILIB extends TextLiteralsCollection
{
	/**
	 * Pairs with WRN_STORE_TYPE below. When the store types differ, this error says the client is
	 * not merged, while the warning covers the case where the type is taken from the client.
	 */
	public static final MessageLiteral ERR_STORE_TYPE = new MessageLiteral("BILIB_ERR_STORE_TYPE", MessageLiteral.ERROR, "The store type of {0} differs from that of its client {1}, which is not merged.");
	public static final MessageLiteral STS_BI_SUMMARIZER = new MessageLiteral("BILIB_STS_BI_SUMMARIZER", MessageLiteral.STATUS, "Summarizing the business intelligence models.");
	public static final MessageLiteral WRN_STORE_TYPE = new MessageLiteral("BILIB_WRN_STORE_TYPE", MessageLiteral.WARNING, "{0} takes the store type of its client {1}.");
	/**
	 * {0} is the item without a system type and {1} is the type used in its place.
	 */
	public static final MessageLiteral WRN_SYSTEM_TYPE = new MessageLiteral("BILIB_WRN_SYSTEM_TYPE", MessageLiteral.WARNING, "{0} has no system type; {1} is used.");
	// -- end of literals --

	static
	{
		new BILIB().loadLocalizations();
	}

	public static String prefix() { return "BILIB"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * MIRBiBridgeLib + _ + BILIB; the key prefix here is BILIB and not an MBI_ name.
	 */
	@Override
	protected String getDocumentId() { return "MIRBiBridgeLib_BILIB"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(BILIB.class); }
}
