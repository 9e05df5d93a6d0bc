/*
 * Defines the localizable texts for importing Salesforce objects through its REST API: the bridge
 * description, the sign-in options and the messages of connecting and reading objects. The
 * messages describe two ways to sign in. One takes an access token and instance URL from the
 * Miscellaneous option, the other takes user, password and consumer key and secret. The static
 * block loads translations once the literals exist. The bridge description is the only id that
 * does not start with MBC_SLFS.
 */
package MITI.messages.MIRSalesForceObjects;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBC_SLFS message catalogue. Translations are read from conf/MIRI18n/MIRSalesForceObjects_MBC_SLFS*.xml.
 */
public final class MBC_SLFS extends TextLiteralsCollection
{
	public static final TextLiteral BRIDGE_SPEC_SALESFORCEOBJECTS_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_SALESFORCEOBJECTS_IMPORT", "Import from Salesforce through its REST API: the objects that match the filter become tables of one schema, with their fields, data types, the primary key on Id and the foreign keys of the reference fields.");
	/**
	 * This is only an INFO message: an empty token in the Miscellaneous option is not an error and
	 * falls back to signing in with the user name and password.
	 */
	public static final MessageLiteral SLFC_ACCESS_TOKEN_IS_EMPTY = new MessageLiteral("MBC_SLFS_SLFC_ACCESS_TOKEN_IS_EMPTY", MessageLiteral.INFO, "No access token is given in the Miscellaneous option: signing in with the user name and password.");
	public static final MessageLiteral SLFC_CAN_NOT_RETRIVIE_ACCESS_TOKEN = new MessageLiteral("MBC_SLFS_SLFC_CAN_NOT_RETRIVIE_ACCESS_TOKEN", MessageLiteral.ERROR, "Could not get an access token from Salesforce, or read its objects with it.");
	public static final MessageLiteral SLFC_CONNECTING = new MessageLiteral("MBC_SLFS_SLFC_CONNECTING", MessageLiteral.STATUS, "Connecting to Salesforce");
	/**
	 * {0} is the token and {1} the instance; RETRIVIE_ACCESS_TOKEN and USE_ACCESS_TOKEN below take
	 * the same two arguments in the same order.
	 */
	public static final MessageLiteral SLFC_FOUND_ACCESS_TOKEN_INSTANCE_URL = new MessageLiteral("MBC_SLFS_SLFC_FOUND_ACCESS_TOKEN_INSTANCE_URL", MessageLiteral.INFO, "Using the access token {0} of the Miscellaneous option for the instance {1}.");
	/**
	 * -access_token and -instance_url are needed together; the token alone is reported as an
	 * ERROR.
	 */
	public static final MessageLiteral SLFC_INSTANCE_URL_NOT_FOUND = new MessageLiteral("MBC_SLFS_SLFC_INSTANCE_URL_NOT_FOUND", MessageLiteral.ERROR, "The option -access_token needs the option -instance_url, the URL of the Salesforce instance.");
	public static final MessageLiteral SLFC_RETRIEVING_OBJECTS = new MessageLiteral("MBC_SLFS_SLFC_RETRIEVING_OBJECTS", MessageLiteral.STATUS, "Reading the objects");
	public static final MessageLiteral SLFC_RETRIVIE_ACCESS_TOKEN = new MessageLiteral("MBC_SLFS_SLFC_RETRIVIE_ACCESS_TOKEN", MessageLiteral.INFO, "Received the access token {0} for the instance {1}.");
	public static final MessageLiteral SLFC_USE_ACCESS_TOKEN = new MessageLiteral("MBC_SLFS_SLFC_USE_ACCESS_TOKEN", MessageLiteral.INFO, "Using the access token {0} for the instance {1}.");
	public static final BridgeOptionLiteral SLFS_CONSUMER_KEY = new BridgeOptionLiteral("MBC_SLFS_SLFS_CONSUMER_KEY", "Consumer key", "Consumer key", "The consumer key of the connected app the bridge signs in through.");
	public static final BridgeOptionLiteral SLFS_CONSUMER_SECRET = new BridgeOptionLiteral("MBC_SLFS_SLFS_CONSUMER_SECRET", "Consumer secret", "Consumer secret", "The consumer secret of the connected app.");
	public static final BridgeOptionLiteral SLFS_INSTANCE_URL = new BridgeOptionLiteral("MBC_SLFS_SLFS_INSTANCE_URL", "Login URL", "Login URL", "The URL of the Salesforce login server; empty for https://login.salesforce.com.");
	public static final BridgeOptionLiteral SLFS_MISCELLANEOUS = new BridgeOptionLiteral("MBC_SLFS_SLFS_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "Miscellaneous options, such as -access_token TOKEN -instance_url URL to use a token instead of signing in.");
	/**
	 * A glob such as Acc* matches by prefix, and empty selects every object.
	 */
	public static final BridgeOptionLiteral SLFS_OBJECTS = new BridgeOptionLiteral("MBC_SLFS_SLFS_OBJECTS", "Objects", "Objects", "The glob pattern of the objects to import, such as Account or Acc*; empty for all.");
	/**
	 * Where the organization asks for a security token, it is appended directly after the password
	 * in this one value.
	 */
	public static final BridgeOptionLiteral SLFS_PASSWORD = new BridgeOptionLiteral("MBC_SLFS_SLFS_PASSWORD", "Password", "Password", "The password of the user, followed by the user's security token where the organization asks for it.");
	public static final BridgeOptionLiteral SLFS_USER = new BridgeOptionLiteral("MBC_SLFS_SLFS_USER", "User", "User", "The user name to sign in with.");
	// -- end of literals --

	static
	{
		// Static initialization follows declaration order, so this runs after every literal above
		// has been built.
		new MBC_SLFS().loadLocalizations();
	}

	public static String prefix() { return "MBC_SLFS"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The id is the package folder MIRSalesForceObjects followed by "_MBC_SLFS".
	 */
	@Override
	protected String getDocumentId() { return "MIRSalesForceObjects_MBC_SLFS"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBC_SLFS.class); }
}
