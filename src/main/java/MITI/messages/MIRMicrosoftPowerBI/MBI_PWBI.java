/*
 * Holds the texts of the two Power BI bridges, the Report Server import and the Power BI service
 * import, as static literals: the sign-in and server options, messages for connecting and
 * reporting errors, and progress messages for each kind of object imported. The translations load
 * once, in the static block after the fields. The overrides give the inherited
 * TextLiteralsCollection code this catalogue's prefix, document id and literal list.
 */
package MITI.messages.MIRMicrosoftPowerBI;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_PWBI message catalogue. Translations are read from conf/MIRI18n/MIRMicrosoftPowerBI_MBI_PWBI*.xml.
 */
public final class MBI_PWBI extends TextLiteralsCollection
{
	public static final MessageLiteral AZURE_AUTHENTICATION = new MessageLiteral("MBI_PWBI_AZURE_AUTHENTICATION", MessageLiteral.INFO, "Azure authentication");
	public static final MessageLiteral AZURE_AUTHENTICATION_LOG_MESSAGE = new MessageLiteral("MBI_PWBI_AZURE_AUTHENTICATION_LOG_MESSAGE", MessageLiteral.INFO, "Azure authentication log message: {0}");
	/**
	 * Here the explanatory sentence is the third argument and the fourth is empty, the reverse of
	 * MBC_MIX, which repeats the label and puts the sentence last.
	 */
	public static final BridgeOptionLiteral BP_CLIENTID = new BridgeOptionLiteral("MBI_PWBI_BP_CLIENTID", "Client Id", "The application (client) id registered in Azure Active Directory for signing in.", "");
	public static final BridgeOptionLiteral BP_LOGIN_PASSWORD = new BridgeOptionLiteral("MBI_PWBI_BP_LOGIN_PASSWORD", "Password", "The password of the user.", "");
	public static final BridgeOptionLiteral BP_LOGIN_USER = new BridgeOptionLiteral("MBI_PWBI_BP_LOGIN_USER", "User", "The user name to sign in with.", "");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_PWBI_BP_MISCELLANEOUS", "Miscellaneous", "Further options of the bridge.", "");
	/**
	 * The example URL in this text is only sample text shown to the user.
	 */
	public static final BridgeOptionLiteral BP_SERVER_URL = new BridgeOptionLiteral("MBI_PWBI_BP_SERVER_URL", "Server URL", "The URL of the report server, e.g. http://host/reports.", "");
	public static final MessageLiteral CONNECTED_SERVER_VERSION = new MessageLiteral("MBI_PWBI_CONNECTED_SERVER_VERSION", MessageLiteral.INFO, "Connected server version: {0}, {1}");
	public static final MessageLiteral CONNECTING_TO_POWERBI_SERVICE = new MessageLiteral("MBI_PWBI_CONNECTING_TO_POWERBI_SERVICE", MessageLiteral.INFO, "Connecting to powerbi service");
	/**
	 * These three errors share one layout: {0} is the URL and {1} the detail. For the values U and
	 * E, the first reads Error connecting to the URL U: E.
	 */
	public static final MessageLiteral ERROR_CONNECTING_TO_URL = new MessageLiteral("MBI_PWBI_ERROR_CONNECTING_TO_URL", MessageLiteral.ERROR, "Error connecting to the URL {0}: {1}");
	public static final MessageLiteral ERROR_PARSING_RESPONSE_FROM_URL = new MessageLiteral("MBI_PWBI_ERROR_PARSING_RESPONSE_FROM_URL", MessageLiteral.ERROR, "Error parsing the response from the URL {0}: {1}");
	public static final MessageLiteral ERROR_RECEIVED_FROM_URL = new MessageLiteral("MBI_PWBI_ERROR_RECEIVED_FROM_URL", MessageLiteral.ERROR, "Error received from the URL {0}: {1}");
	public static final MessageLiteral EXCEPTION = new MessageLiteral("MBI_PWBI_EXCEPTION", MessageLiteral.ERROR, "Exception: {0}");
	public static final MessageLiteral IMPORTING_DASHBOARDS = new MessageLiteral("MBI_PWBI_IMPORTING_DASHBOARDS", MessageLiteral.INFO, "Importing dashboards");
	/**
	 * {0} is outside the parentheses and {1} inside, so the values A and B give Importing dataset
	 * A (B). IMPORTING_REPORT follows the same layout.
	 */
	public static final MessageLiteral IMPORTING_DATASET = new MessageLiteral("MBI_PWBI_IMPORTING_DATASET", MessageLiteral.INFO, "Importing dataset {0} ({1})");
	public static final MessageLiteral IMPORTING_DATASETS = new MessageLiteral("MBI_PWBI_IMPORTING_DATASETS", MessageLiteral.INFO, "Importing datasets");
	public static final MessageLiteral IMPORTING_DEFAULT_GROUP = new MessageLiteral("MBI_PWBI_IMPORTING_DEFAULT_GROUP", MessageLiteral.INFO, "Importing default group");
	public static final MessageLiteral IMPORTING_GATEWAYS_DATASOURCES = new MessageLiteral("MBI_PWBI_IMPORTING_GATEWAYS_DATASOURCES", MessageLiteral.INFO, "Importing gateways datasources");
	/**
	 * Unlike the dataset and report messages, this one joins its two values with a comma.
	 */
	public static final MessageLiteral IMPORTING_GROUP = new MessageLiteral("MBI_PWBI_IMPORTING_GROUP", MessageLiteral.INFO, "Importing group: {0}, {1}");
	public static final MessageLiteral IMPORTING_REPORT = new MessageLiteral("MBI_PWBI_IMPORTING_REPORT", MessageLiteral.INFO, "Importing report {0} ({1})");
	public static final MessageLiteral IMPORTING_REPORTS = new MessageLiteral("MBI_PWBI_IMPORTING_REPORTS", MessageLiteral.INFO, "Importing reports");
	/**
	 * Both bridge specs take the shared MBLST_ id form, so one catalogue serves two bridges.
	 */
	public static final TextLiteral BRIDGE_SPEC_MICROSOFTPOWERBIREPORTSERVER_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_MICROSOFTPOWERBIREPORTSERVER_IMPORT", "Imports the reports of a Microsoft Power BI Report Server through its REST API: their data sources and datasets.");
	public static final TextLiteral BRIDGE_SPEC_MICROSOFTAZUREPOWERBI_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_MICROSOFTAZUREPOWERBI_IMPORT", "Import from the Power BI service: signed in through Azure Active Directory, the bridge reads each workspace with its datasets and their tables, reports, dashboards and tiles, and the gateways with their data sources.");
	// -- end of literals --

	static
	{
		// This block must stay below the literals, since static initialization follows text order
		// and loadLocalizations needs every field set.
		new MBI_PWBI().loadLocalizations();
	}

	public static String prefix() { return "MBI_PWBI"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The returned value must match the stem of the translation files named in the class comment.
	 */
	@Override
	protected String getDocumentId() { return "MIRMicrosoftPowerBI_MBI_PWBI"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_PWBI.class); }
}
