/*
 * Holds the English texts of a server library import as public constants. They cover its
 * description; the URL, user and password parameters; and the messages logged while it connects,
 * browses the library, downloads analysis files and imports each one. All constants are assigned
 * during class initialization, and only then does the static block hand a new instance to
 * loadLocalizations. That call uses the prefix, document id and literal list given by the three
 * overrides.
 */
package MITI.messages.MIRTibcoSpotfire;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_TSFS message catalogue of the TIBCO Spotfire Server import. Translations are read from
 * conf/MIRI18n/MIRTibcoSpotfire_MBI_TSFS*.xml.
 */
public final class MBI_TSFS extends TextLiteralsCollection
{
	/**
	 * The last constructor argument holds help text here, unlike the options in MBI_TALENDDP and
	 * MBI_TMDM, which pass an empty one.
	 */
	public static final BridgeOptionLiteral BP_LOGIN_PASSWORD = new BridgeOptionLiteral("MBI_TSFS_BP_LOGIN_PASSWORD", "Login Password", "Login Password", "The password of the user.");
	public static final BridgeOptionLiteral BP_LOGIN_USER = new BridgeOptionLiteral("MBI_TSFS_BP_LOGIN_USER", "Login User", "Login User", "The user that logs in to the Spotfire Server.");
	public static final BridgeOptionLiteral BP_SERVER_URL = new BridgeOptionLiteral("MBI_TSFS_BP_SERVER_URL", "Server URL", "Server URL", "The URL of the Spotfire Server, such as http://spotfire.example.com:8080.");
	public static final TextLiteral BRIDGE_SPEC_TIBCOSPOTFIRESERVER_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_TIBCOSPOTFIRESERVER_IMPORT", "Imports the library of a TIBCO Spotfire Server: its folders, its data connections and its analysis files, each analysis file imported with the analysis file bridge and linked to the data connections it uses.");
	public static final MessageLiteral ERROR_LOADING_DOCUMENT = new MessageLiteral("MBI_TSFS_ERROR_LOADING_DOCUMENT", MessageLiteral.ERROR, "Unable to load the imported model of the analysis {0}: {1}");
	public static final MessageLiteral ERR_ERROR_CONNECTING_TO_SERVER = new MessageLiteral("MBI_TSFS_ERR_ERROR_CONNECTING_TO_SERVER", MessageLiteral.ERROR, "Unable to connect to the server at {0}: {1}");
	public static final MessageLiteral ERR_ERROR_DOWNLOADING_FILE = new MessageLiteral("MBI_TSFS_ERR_ERROR_DOWNLOADING_FILE", MessageLiteral.ERROR, "Unable to download {0}");
	/**
	 * ERR_IMPORTING_DOCUMENT and STS_IMPORTING_DOCUMENT both take the analysis as {0}, followed by
	 * a second value in parentheses, so a caller can pass the same two arguments to each.
	 */
	public static final MessageLiteral ERR_IMPORTING_DOCUMENT = new MessageLiteral("MBI_TSFS_ERR_IMPORTING_DOCUMENT", MessageLiteral.ERROR, "Unable to import the analysis {0} ({1})");
	/**
	 * Takes only the URL, while ERR_ERROR_CONNECTING_TO_SERVER above adds a second value after the
	 * URL.
	 */
	public static final MessageLiteral ERR_INVALID_URL = new MessageLiteral("MBI_TSFS_ERR_INVALID_URL", MessageLiteral.ERROR, "Invalid URL: {0}");
	public static final MessageLiteral STS_BROWSING_LIBRARY = new MessageLiteral("MBI_TSFS_STS_BROWSING_LIBRARY", MessageLiteral.STATUS, "Browsing the library of the server");
	public static final MessageLiteral STS_CONNECTED_TO_SERVER = new MessageLiteral("MBI_TSFS_STS_CONNECTED_TO_SERVER", MessageLiteral.STATUS, "Connected to the Spotfire Server {0} ({1})");
	public static final MessageLiteral STS_DOWNLOADING_DOCUMENTS = new MessageLiteral("MBI_TSFS_STS_DOWNLOADING_DOCUMENTS", MessageLiteral.STATUS, "Downloading the analysis files");
	public static final MessageLiteral STS_IMPORTING_DOCUMENT = new MessageLiteral("MBI_TSFS_STS_IMPORTING_DOCUMENT", MessageLiteral.STATUS, "Importing the analysis {0} ({1})");
	public static final MessageLiteral STS_IMPORTING_DOCUMENTS = new MessageLiteral("MBI_TSFS_STS_IMPORTING_DOCUMENTS", MessageLiteral.STATUS, "Importing the analysis files");
	// -- end of literals --

	static
	{
		// Static fields are assigned in text order, so every literal above is already built when
		// translations load here.
		new MBI_TSFS().loadLocalizations();
	}

	public static String prefix() { return "MBI_TSFS"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * Joins the package folder name and the prefix with an underscore; MBI_TISF in the same
	 * package uses the same pattern with its own prefix.
	 */
	@Override
	protected String getDocumentId() { return "MIRTibcoSpotfire_MBI_TSFS"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_TSFS.class); }
}
