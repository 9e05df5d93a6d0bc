/*
 * Declares the Cloudera Navigator bridge texts: the error messages for bad options and server
 * responses, the connection and filtering options, and one description each for import and export.
 * Every field is assigned in textual order when the class loads, and then the static block creates
 * an instance. That instance gives the TextLiteralsCollection base the CLDR_NR prefix, its
 * document ID and its class for listing literals.
 */
package MITI.messages.MIRClouderaNavigator;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The CLDR_NR message catalogue. Translations are read from conf/MIRI18n/MIRClouderaNavigator_CLDR_NR*.xml.
 */
public final class CLDR_NR extends TextLiteralsCollection
{
	public static final MessageLiteral ERR_EMPTY_RESPONSE = new MessageLiteral("CLDR_NR_ERR_EMPTY_RESPONSE", MessageLiteral.ERROR, "No{0}were returned by the server.");
	/**
	 * {0} names the option whose value was rejected.
	 */
	public static final MessageLiteral ERR_INCORRECT_PARAM = new MessageLiteral("CLDR_NR_ERR_INCORRECT_PARAM", MessageLiteral.ERROR, "Incorrect value of the option {0}.");
	/**
	 * {0} is the source type that matched none of the expected kinds.
	 */
	public static final MessageLiteral ERR_INCORRECT_SOURCE_TYPE = new MessageLiteral("CLDR_NR_ERR_INCORRECT_SOURCE_TYPE", MessageLiteral.ERROR, "Unknown operation source type: {0}.");
	public static final MessageLiteral ERR_PROCESS_BUILDING = new MessageLiteral("CLDR_NR_ERR_PROCESS_BUILDING", MessageLiteral.ERROR, "Error while building the process: {0}");
	public static final MessageLiteral ERR_WRONG_RESPONSE = new MessageLiteral("CLDR_NR_ERR_WRONG_RESPONSE", MessageLiteral.ERROR, "The server returned an unreadable response.");
	/**
	 * Option keys here use the PRM_ segment instead of the BP_ segment used by other catalogues.
	 */
	public static final BridgeOptionLiteral PRM_IGNORE_SELECTS = new BridgeOptionLiteral("CLDR_NR_PRM_IGNORE_SELECTS", "Ignore selects", "Ignore selects", "True to leave out the operations that only read (SELECT statements).");
	public static final BridgeOptionLiteral PRM_LOGIN = new BridgeOptionLiteral("CLDR_NR_PRM_LOGIN", "Login", "Login", "The user name on the Navigator server.");
	public static final BridgeOptionLiteral PRM_PASSWORD = new BridgeOptionLiteral("CLDR_NR_PRM_PASSWORD", "Password", "Password", "The password of the user.");
	/**
	 * The value is a single comma-separated string, for example "Hive, Pig, Spark".
	 */
	public static final BridgeOptionLiteral PRM_PROCESS_TYPE = new BridgeOptionLiteral("CLDR_NR_PRM_PROCESS_TYPE", "Operations", "Operations", "The source types of the operations to import, a comma-separated list such as \"Hive, Pig, Spark\".");
	public static final BridgeOptionLiteral PRM_URL = new BridgeOptionLiteral("CLDR_NR_PRM_URL", "URL", "URL", "The URL of the Navigator server, such as http://host:7187.");
	/**
	 * The import and export descriptions both use MBLST_ keys, which differ from prefix().
	 */
	public static final TextLiteral BRIDGE_SPEC_CLOUDERANAVIGATOR_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_CLOUDERANAVIGATOR_IMPORT", "Imports the entities of a Cloudera Navigator server through its REST API: the tables and columns it catalogs and the lineage of the operations between them.");
	public static final TextLiteral BRIDGE_SPEC_CLOUDERANAVIGATOR_EXPORT = new TextLiteral("MBLST_BRIDGE_SPEC_CLOUDERANAVIGATOR_EXPORT", "Export to Cloudera Navigator. The model is accepted as it is: the lineage of Navigator is harvested by Navigator itself, so nothing is written to the server.");
	// -- end of literals --

	static
	{
		// This block runs after all the literal fields above are set.
		new CLDR_NR().loadLocalizations();
	}

	public static String prefix() { return "CLDR_NR"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The ID is the package's last segment plus "_CLDR_NR".
	 */
	@Override
	protected String getDocumentId() { return "MIRClouderaNavigator_CLDR_NR"; }

	/**
	 * Passing CLDR_NR.class limits the list to this catalogue.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(CLDR_NR.class); }
}
