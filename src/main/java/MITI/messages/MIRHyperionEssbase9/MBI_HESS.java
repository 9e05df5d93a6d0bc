/*
 * Collects the texts the Essbase import bridge needs: its specification, the sign-on and
 * cube-selection options, and the status and error messages for connecting and for locating the
 * application and database. All of them are static final fields built before the static block runs
 * loadLocalizations, and listAllTextLiterals passes this class to TextLiteral.listStaticLiterals
 * instead of naming each literal.
 */
package MITI.messages.MIRHyperionEssbase9;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_HESS message catalogue. Translations are read from conf/MIRI18n/MIRHyperionEssbase9_MBI_HESS*.xml.
 */
public final class MBI_HESS extends TextLiteralsCollection
{
	/**
	 * Unlike the option and message ids, this id starts with MBLST_ rather than MBI_HESS, so it
	 * does not share the catalogue's prefix.
	 */
	public static final TextLiteral BRIDGE_SPEC_HYPERIONESSBASE_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_HYPERIONESSBASE_IMPORT", "Imports the outline of an Oracle Hyperion Essbase database (its dimensions and its accounts as measures) through the Essbase Java API.");
	public static final BridgeOptionLiteral BP_API_PATH = new BridgeOptionLiteral("MBI_HESS_BP_API_PATH", "Essbase API path", "Essbase API path", "The folder of the Essbase Java API jars (ess_japi.jar, ess_es_server.jar).");
	public static final BridgeOptionLiteral BP_APPLICATION = new BridgeOptionLiteral("MBI_HESS_BP_APPLICATION", "Application", "Application", "The Essbase application that holds the database.");
	public static final BridgeOptionLiteral BP_DATABASE = new BridgeOptionLiteral("MBI_HESS_BP_DATABASE", "Database", "Database", "The Essbase database (cube) to import.");
	public static final BridgeOptionLiteral BP_PASSWORD = new BridgeOptionLiteral("MBI_HESS_BP_PASSWORD", "Password", "Password", "The password of the user.");
	public static final BridgeOptionLiteral BP_PROVIDER = new BridgeOptionLiteral("MBI_HESS_BP_PROVIDER", "Provider", "Provider", "The provider services the client signs on to, such as http://host:13080/aps/JAPI, or Embedded.");
	public static final BridgeOptionLiteral BP_SERVER = new BridgeOptionLiteral("MBI_HESS_BP_SERVER", "Server", "Server", "The name of the Essbase server.");
	public static final BridgeOptionLiteral BP_USER_NAME = new BridgeOptionLiteral("MBI_HESS_BP_USER_NAME", "User name", "User name", "The user that signs on.");
	/**
	 * The two placeholders take, in order, the server and the API version; with srv and 11.1 the
	 * text reads "Connected to the Essbase server srv (API version 11.1)".
	 */
	public static final MessageLiteral CONNECTED_TO_SERVER = new MessageLiteral("MBI_HESS_CONNECTED_TO_SERVER", MessageLiteral.STATUS, "Connected to the Essbase server {0} (API version {1})");
	public static final MessageLiteral CONNECTING_TO_SERVER = new MessageLiteral("MBI_HESS_CONNECTING_TO_SERVER", MessageLiteral.STATUS, "Connecting to the Essbase server");
	/**
	 * Error level; {0} is the server and {1} the cause text, the same two-argument shape that the
	 * application and database lookup errors below use.
	 */
	public static final MessageLiteral CONNECTION_ERROR = new MessageLiteral("MBI_HESS_CONNECTION_ERROR", MessageLiteral.ERROR, "Cannot connect to the Essbase server {0}: {1}");
	public static final MessageLiteral COULD_NOT_FIND_APPLICATION = new MessageLiteral("MBI_HESS_COULD_NOT_FIND_APPLICATION", MessageLiteral.ERROR, "Could not find the application {0}: {1}");
	public static final MessageLiteral COULD_NOT_FIND_DATABASE = new MessageLiteral("MBI_HESS_COULD_NOT_FIND_DATABASE", MessageLiteral.ERROR, "Could not find the database {0}: {1}");
	/**
	 * Takes a single argument, the whole Essbase error text.
	 */
	public static final MessageLiteral ESSBASE_ERROR = new MessageLiteral("MBI_HESS_ESSBASE_ERROR", MessageLiteral.ERROR, "Essbase error: {0}");
	// -- end of literals --

	static
	{
		new MBI_HESS().loadLocalizations();
	}

	/**
	 * Static so callers can read the prefix without an instance; getPrefix returns the same value,
	 * so the two always agree.
	 */
	public static String prefix() { return "MBI_HESS"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRHyperionEssbase9_MBI_HESS"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_HESS.class); }
}
