/*
 * Declares the licensing messages as static MessageLiteral fields and loads their translations
 * once, when the class is first initialized. The three overrides give the base class a prefix, a
 * document id and the list of literals.
 */
package MITI.messages.Licensing;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The LICD message catalogue. Translations are read from conf/MIRI18n/Licensing_LICD*.xml.
 */
public final class LICD extends TextLiteralsCollection
{
	/**
	 * Each key is the prefix, an underscore and the field name. The placeholders {0} and {1} are
	 * numbered, so callers must supply two values for this message.
	 */
	public static final MessageLiteral ERR_INVALID_USERS = new MessageLiteral("LICD_ERR_INVALID_USERS", MessageLiteral.ERROR, "Invalid number of users in the license: {0} = {1}");
	public static final MessageLiteral ERR_BRIDGE_NOT_LICENSED = new MessageLiteral("LICD_ERR_BRIDGE_NOT_LICENSED", MessageLiteral.ERROR, "The license does not allow the bridge {0}");
	public static final MessageLiteral ERR_INVALID_HOST_ID = new MessageLiteral("LICD_ERR_INVALID_HOST_ID", MessageLiteral.ERROR, "The license {0} is for another machine (host id {1})");
	public static final MessageLiteral ERR_INVALID_LICENSE_FILE = new MessageLiteral("LICD_ERR_INVALID_LICENSE_FILE", MessageLiteral.ERROR, "The license file {0} cannot be read: {1}");
	public static final MessageLiteral ERR_INVALID_SIGNATURE = new MessageLiteral("LICD_ERR_INVALID_SIGNATURE", MessageLiteral.ERROR, "The license file {0} is not a valid license: its signature does not match");
	public static final MessageLiteral ERR_LICENSE_EXPIRED = new MessageLiteral("LICD_ERR_LICENSE_EXPIRED", MessageLiteral.ERROR, "The license {0} expired on {1}");
	public static final MessageLiteral ERR_MISSING_LICENSE_FILE = new MessageLiteral("LICD_ERR_MISSING_LICENSE_FILE", MessageLiteral.ERROR, "No license: the license file {0} is missing");
	// -- end of literals --

	static
	{
		// Static blocks run after the field initializers written above them. Every literal is
		// therefore already set when the translations load, and moving this block higher would
		// leave the fields null at that point.
		new LICD().loadLocalizations();
	}

	public static String prefix() { return "LICD"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "Licensing_LICD"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(LICD.class); }
}
