/*
 * Holds the option labels, one message and the summary text of a BigQuery import as static
 * literals. The static block loads their localizations when the class initializes, after the
 * fields are built.
 */
package MITI.messages.MIRGoogleBigQuery;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_GOOG_BQ message catalogue. Translations are read from conf/MIRI18n/MIRGoogleBigQuery_MBI_GOOG_BQ*.xml.
 */
public final class MBI_GOOG_BQ extends TextLiteralsCollection
{
	/**
	 * All four options have empty descriptions; their labels are the field names, spaced and
	 * capitalized.
	 */
	public static final BridgeOptionLiteral BP_BQ_SERVICE_CLIENT_ID = new BridgeOptionLiteral("MBI_GOOG_BQ_BP_BQ_SERVICE_CLIENT_ID", "Bq Service Client Id", "Bq Service Client Id", "");
	public static final BridgeOptionLiteral BP_DATASET_ID = new BridgeOptionLiteral("MBI_GOOG_BQ_BP_DATASET_ID", "Dataset Id", "Dataset Id", "");
	public static final BridgeOptionLiteral BP_KEY_FILE = new BridgeOptionLiteral("MBI_GOOG_BQ_BP_KEY_FILE", "Key File", "Key File", "");
	public static final BridgeOptionLiteral BP_PROJECT_ID = new BridgeOptionLiteral("MBI_GOOG_BQ_BP_PROJECT_ID", "Project Id", "Project Id", "");
	/**
	 * Takes no arguments and has INFO severity.
	 */
	public static final MessageLiteral MSG_LOADING_DRIVERS = new MessageLiteral("MBI_GOOG_BQ_MSG_LOADING_DRIVERS", MessageLiteral.INFO, "Msg loading drivers");
	/**
	 * Keyed with MBLST_ rather than this catalogue's prefix, so it does not follow the
	 * prefix-plus-field-name rule.
	 */
	public static final TextLiteral BRIDGE_SPEC_GOOGLEBIGQUERY_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_GOOGLEBIGQUERY_IMPORT", "Import from Google BigQuery through its REST API, signed in as a service account with its P12 key: each dataset of the project becomes a schema, with its tables and views and their columns.");
	// -- end of literals --

	static
	{
		new MBI_GOOG_BQ().loadLocalizations();
	}

	public static String prefix() { return "MBI_GOOG_BQ"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The package's last segment, an underscore and the prefix.
	 */
	@Override
	protected String getDocumentId() { return "MIRGoogleBigQuery_MBI_GOOG_BQ"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_GOOG_BQ.class); }
}
