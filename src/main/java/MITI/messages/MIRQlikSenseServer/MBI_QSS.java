/*
 * Defines the localizable texts for importing the apps of a Qlik Sense server: the bridge
 * description, the connection and certificate options, and two error messages. Every id except the
 * bridge description starts with the class prefix MBI_QSS. When the class is first initialized,
 * the static block loads translations for the literals. It lists them by reflection over the
 * class's static fields and names the resource by getDocumentId.
 */
package MITI.messages.MIRQlikSenseServer;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_QSS message catalogue. Translations are read from conf/MIRI18n/MIRQlikSenseServer_MBI_QSS*.xml.
 */
public final class MBI_QSS extends TextLiteralsCollection
{
	public static final TextLiteral BRIDGE_SPEC_QLIKSENSESERVER_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_QLIKSENSESERVER_IMPORT", "Imports the apps of a Qlik Sense server: lists them through the Qlik Sense Engine API and imports each one with the Qlik Sense bridge.");
	public static final BridgeOptionLiteral BP_CERTIFICATE_PASSWORD = new BridgeOptionLiteral("MBI_QSS_BP_CERTIFICATE_PASSWORD", "Certificate password", "Certificate password", "The password of the client certificate.");
	/**
	 * The option holds comma-separated key=value pairs, for example Timeout=30 next to settings
	 * that are handed to each app's import.
	 */
	public static final BridgeOptionLiteral BP_CUSTOMIZATION = new BridgeOptionLiteral("MBI_QSS_BP_CUSTOMIZATION", "Miscellaneous", "Miscellaneous", "Comma-separated key=value settings handed to the import of each app (see the Qlik Sense bridge), and Timeout=<seconds>.");
	public static final BridgeOptionLiteral BP_QLIKSENSE_CERTIFICATE_LOCATION = new BridgeOptionLiteral("MBI_QSS_BP_QLIKSENSE_CERTIFICATE_LOCATION", "Certificate", "Certificate", "The client certificate (.pfx) exported from the server's management console.");
	/**
	 * The URL is a WebSocket address with wss scheme, host, port 4747 and the /app/ path, as the
	 * example in the text shows.
	 */
	public static final BridgeOptionLiteral BP_QLIKSENSE_ENGINE_API_URL = new BridgeOptionLiteral("MBI_QSS_BP_QLIKSENSE_ENGINE_API_URL", "Engine API URL", "Engine API URL", "The WebSocket URL of the server's Engine API, such as wss://server:4747/app/.");
	public static final BridgeOptionLiteral BP_QLIKSENSE_LOG_LOCATION = new BridgeOptionLiteral("MBI_QSS_BP_QLIKSENSE_LOG_LOCATION", "Log location", "Log location", "The folder of the reload logs of the apps.");
	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("MBI_QSS_BP_USER", "User", "User", "The user the server is asked as.");
	public static final BridgeOptionLiteral BP_USER_DIRECTORY = new BridgeOptionLiteral("MBI_QSS_BP_USER_DIRECTORY", "User directory", "User directory", "The user directory of the user.");
	/**
	 * This message has no placeholder, while FILE_IMPORT_ERROR below takes its detail as argument
	 * {0}.
	 */
	public static final MessageLiteral CANNOT_CONNECT = new MessageLiteral("MBI_QSS_CANNOT_CONNECT", MessageLiteral.ERROR, "Cannot connect to the Qlik Sense Engine API");
	public static final MessageLiteral FILE_IMPORT_ERROR = new MessageLiteral("MBI_QSS_FILE_IMPORT_ERROR", MessageLiteral.ERROR, "Qlik Sense server import error: {0}");
	// -- end of literals --

	static
	{
		// This block comes after every literal, so each field is set before translations are
		// loaded into it.
		new MBI_QSS().loadLocalizations();
	}

	public static String prefix() { return "MBI_QSS"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The id joins the package folder MIRQlikSenseServer, an underscore and the prefix MBI_QSS.
	 */
	@Override
	protected String getDocumentId() { return "MIRQlikSenseServer_MBI_QSS"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_QSS.class); }
}
