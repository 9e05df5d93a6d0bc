/*
 * Holds the messages for shared BusinessObjects connection handling as static MessageLiteral
 * constants, each with a key, a severity and English default text; the static block then loads
 * their translations once, when the class is first initialized.
 */
package MITI.messages.MIRBoCommon;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_BOCOM message catalogue. Translations are read from conf/MIRI18n/MIRBoCommon_MBI_BOCOM*.xml.
 */
public final class MBI_BOCOM extends TextLiteralsCollection
{
	public static final MessageLiteral BO_CONFIGURATION_ERROR = new MessageLiteral("MBI_BOCOM_BO_CONFIGURATION_ERROR", MessageLiteral.ERROR, "Bo configuration error: {0}");
	/**
	 * Both connection messages take two arguments, {0} and {1}, and differ only in their leading
	 * verb.
	 */
	public static final MessageLiteral ERROR_LOADING_CONNECTIONS = new MessageLiteral("MBI_BOCOM_ERROR_LOADING_CONNECTIONS", MessageLiteral.ERROR, "Loading connections: {0}, {1}");
	public static final MessageLiteral ERROR_SAVING_CONNECTIONS = new MessageLiteral("MBI_BOCOM_ERROR_SAVING_CONNECTIONS", MessageLiteral.ERROR, "Saving connections: {0}, {1}");
	public static final MessageLiteral WRN_CONNECTION_TYPE_UNKNOWN = new MessageLiteral("MBI_BOCOM_WRN_CONNECTION_TYPE_UNKNOWN", MessageLiteral.WARNING, "Connection type unknown: {0}");
	public static final MessageLiteral WRN_NETWORK_LAYER_UNKNOWN = new MessageLiteral("MBI_BOCOM_WRN_NETWORK_LAYER_UNKNOWN", MessageLiteral.WARNING, "Network layer unknown: {0}");
	// -- end of literals --

	static
	{
		// Runs after every literal above is assigned, because Java initializes static members in
		// textual order; moved above the fields, it would load translations while the fields are
		// still null.
		new MBI_BOCOM().loadLocalizations();
	}

	public static String prefix() { return "MBI_BOCOM"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRBoCommon_MBI_BOCOM"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_BOCOM.class); }
}
