/*
 * Holds the texts of the bridge that exports data flows to Information Governance Catalog: the
 * sign-on, install folder and connection mapping options, the progress and debug messages, and the
 * errors for detecting the source tool, matching connections and failed requests. One literal,
 * PROGRESS_PROCESSING, uses the nested MessageInstance_String_String_String type, a MessageLiteral
 * subclass whose constructor only forwards its three arguments. As in the other catalogues, all
 * literal fields are initialized before the static block calls loadLocalizations.
 */
package MITI.messages.MIRIbmOpenIGC;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBC_IBMOPNIGC message catalogue. Translations are read from conf/MIRI18n/MIRIbmOpenIGC_MBC_IBMOPNIGC*.xml.
 */
public final class MBC_IBMOPNIGC extends TextLiteralsCollection
{
	/**
	 * Both detection errors take one argument, placed in {0} after the colon.
	 */
	public static final MessageLiteral CAN_NOT_DETECT_SRC_MODEL_FAMILY = new MessageLiteral("MBC_IBMOPNIGC_CAN_NOT_DETECT_SRC_MODEL_FAMILY", MessageLiteral.ERROR, "Can not detect src model family: {0}");
	public static final MessageLiteral CAN_NOT_DETECT_SRC_TOOL = new MessageLiteral("MBC_IBMOPNIGC_CAN_NOT_DETECT_SRC_TOOL", MessageLiteral.ERROR, "Can not detect src tool: {0}");
	public static final MessageLiteral CM_NAME_NOT_UNIQUE = new MessageLiteral("MBC_IBMOPNIGC_CM_NAME_NOT_UNIQUE", MessageLiteral.INFO, "Cm name not unique: {0}, {1}");
	public static final MessageLiteral CONNECTION_MAPPING_ENTRY = new MessageLiteral("MBC_IBMOPNIGC_CONNECTION_MAPPING_ENTRY", MessageLiteral.INFO, "Connection mapping entry: {0}");
	public static final MessageLiteral CONNECTION_MAPPING_FOR = new MessageLiteral("MBC_IBMOPNIGC_CONNECTION_MAPPING_FOR", MessageLiteral.INFO, "Connection mapping for: {0}, {1}");
	public static final MessageLiteral CONNECTION_MAPPING_HELP = new MessageLiteral("MBC_IBMOPNIGC_CONNECTION_MAPPING_HELP", MessageLiteral.INFO, "Connection mapping help: {0}");
	/**
	 * Its one argument is the connection name the mapping gives; compare
	 * WRONG_CONNECTION_MAP_SPEC, whose text is about the form of the mapping entry.
	 */
	public static final MessageLiteral CONNECTION_MAPPING_WRONG = new MessageLiteral("MBC_IBMOPNIGC_CONNECTION_MAPPING_WRONG", MessageLiteral.ERROR, "The connection mapping names {0}, which is no connection of the model");
	public static final MessageLiteral CREATE_DATA_CONNECTION = new MessageLiteral("MBC_IBMOPNIGC_CREATE_DATA_CONNECTION", MessageLiteral.INFO, "Create data connection: {0}");
	/**
	 * The only DEBUG-level literal here; its text is a fixed label followed by the single
	 * argument.
	 */
	public static final MessageLiteral DBG_MSG = new MessageLiteral("MBC_IBMOPNIGC_DBG_MSG", MessageLiteral.DEBUG, "Msg: {0}");
	public static final MessageLiteral DETECT_SRC_TOOL = new MessageLiteral("MBC_IBMOPNIGC_DETECT_SRC_TOOL", MessageLiteral.INFO, "Detect src tool: {0}");
	/**
	 * Takes no argument, unlike most of the messages around it.
	 */
	public static final MessageLiteral EMPTY_IS_INSTALL_DIRECTORY = new MessageLiteral("MBC_IBMOPNIGC_EMPTY_IS_INSTALL_DIRECTORY", MessageLiteral.ERROR, "Empty is install directory");
	public static final MessageLiteral EXPORT_ASSETS = new MessageLiteral("MBC_IBMOPNIGC_EXPORT_ASSETS", MessageLiteral.INFO, "Export assets: {0}");
	public static final MessageLiteral EXPORT_FLOWS = new MessageLiteral("MBC_IBMOPNIGC_EXPORT_FLOWS", MessageLiteral.INFO, "Export flows: {0}");
	public static final MessageLiteral FOUND_CONNECTIONS = new MessageLiteral("MBC_IBMOPNIGC_FOUND_CONNECTIONS", MessageLiteral.INFO, "Found connections: {0}");
	public static final MessageLiteral FOUND_CONNECTION_MAPPINGS = new MessageLiteral("MBC_IBMOPNIGC_FOUND_CONNECTION_MAPPINGS", MessageLiteral.INFO, "Found connection mappings: {0}");
	/**
	 * Every IGC_ option description is empty except IGC_URL's, so only that option carries help
	 * text of its own here.
	 */
	public static final BridgeOptionLiteral IGC_CONNECTIONS = new BridgeOptionLiteral("MBC_IBMOPNIGC_IGC_CONNECTIONS", "Connections", "Connections", "");
	public static final BridgeOptionLiteral IGC_DATABASE_NAME = new BridgeOptionLiteral("MBC_IBMOPNIGC_IGC_DATABASE_NAME", "Database name", "Database name", "");
	public static final BridgeOptionLiteral IGC_DIRECTORY_STRUCTURE_NAME = new BridgeOptionLiteral("MBC_IBMOPNIGC_IGC_DIRECTORY_STRUCTURE_NAME", "Directory structure name", "Directory structure name", "");
	public static final BridgeOptionLiteral IGC_HOST_SYSTEM_NAME = new BridgeOptionLiteral("MBC_IBMOPNIGC_IGC_HOST_SYSTEM_NAME", "Host system name", "Host system name", "");
	public static final BridgeOptionLiteral IGC_INFORMATION_SERVER_INSTALL_DIRECTORY = new BridgeOptionLiteral("MBC_IBMOPNIGC_IGC_INFORMATION_SERVER_INSTALL_DIRECTORY", "Information Server Install Directory", "Information Server Install Directory", "");
	public static final BridgeOptionLiteral IGC_LOGIN = new BridgeOptionLiteral("MBC_IBMOPNIGC_IGC_LOGIN", "User", "User", "");
	public static final BridgeOptionLiteral IGC_MISCELLANEOUS = new BridgeOptionLiteral("MBC_IBMOPNIGC_IGC_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "");
	public static final BridgeOptionLiteral IGC_PASSWORD = new BridgeOptionLiteral("MBC_IBMOPNIGC_IGC_PASSWORD", "Password", "Password", "");
	public static final BridgeOptionLiteral IGC_SCHEMA_NAME = new BridgeOptionLiteral("MBC_IBMOPNIGC_IGC_SCHEMA_NAME", "Schema name", "Schema name", "");
	public static final BridgeOptionLiteral IGC_URL = new BridgeOptionLiteral("MBC_IBMOPNIGC_IGC_URL", "URL", "URL", "Information Governance Catalog URL.");
	/**
	 * Two INFO messages, one for istool's stderr text and one for its stdout text; each takes that
	 * text as its single argument.
	 */
	public static final MessageLiteral ISTOOL_STDERR = new MessageLiteral("MBC_IBMOPNIGC_ISTOOL_STDERR", MessageLiteral.INFO, "Istool stderr: {0}");
	public static final MessageLiteral ISTOOL_STDOUT = new MessageLiteral("MBC_IBMOPNIGC_ISTOOL_STDOUT", MessageLiteral.INFO, "Istool stdout: {0}");
	public static final MessageLiteral PREPARE_XML = new MessageLiteral("MBC_IBMOPNIGC_PREPARE_XML", MessageLiteral.INFO, "Prepare xml: {0}, {1}");
	public static final MessageLiteral PROCESS_ASSET_REG = new MessageLiteral("MBC_IBMOPNIGC_PROCESS_ASSET_REG", MessageLiteral.INFO, "Process asset reg: {0}");
	public static final MessageLiteral PROCESS_SUMMARY = new MessageLiteral("MBC_IBMOPNIGC_PROCESS_SUMMARY", MessageLiteral.INFO, "Process summary: {0}");
	/**
	 * Declared with the nested three-argument type rather than plain MessageLiteral; with 3, 10
	 * and a flow name the text reads "Processing 3 of 10: name".
	 */
	public static final MessageInstance_String_String_String PROGRESS_PROCESSING = new MessageInstance_String_String_String("MBC_IBMOPNIGC_PROGRESS_PROCESSING", MessageLiteral.INFO, "Processing {0} of {1}: {2}");
	/**
	 * Error level; {0} and {1} follow the colon in that order.
	 */
	public static final MessageLiteral REQUEST_FAIL = new MessageLiteral("MBC_IBMOPNIGC_REQUEST_FAIL", MessageLiteral.ERROR, "Request fail: {0}, {1}");
	public static final MessageLiteral SAVE_FILE = new MessageLiteral("MBC_IBMOPNIGC_SAVE_FILE", MessageLiteral.INFO, "Save file: {0}");
	public static final MessageLiteral STORE_CONNECTION_MAPPED_TO = new MessageLiteral("MBC_IBMOPNIGC_STORE_CONNECTION_MAPPED_TO", MessageLiteral.INFO, "Store connection mapped to: {0}, {1}");
	/**
	 * The double underscore in the field name is carried into the id, because the id is the
	 * prefix, an underscore and the field name exactly as written.
	 */
	public static final MessageLiteral STORE_CONNECTION__NOT_MAPPED = new MessageLiteral("MBC_IBMOPNIGC_STORE_CONNECTION__NOT_MAPPED", MessageLiteral.INFO, "Store connection not mapped: {0}");
	/**
	 * Takes no argument; the text names no model.
	 */
	public static final MessageLiteral SUMMARY_MODEL_NOT_FOUND = new MessageLiteral("MBC_IBMOPNIGC_SUMMARY_MODEL_NOT_FOUND", MessageLiteral.ERROR, "Summary model not found");
	/**
	 * The backslashes escape the quotes for Java only; the argument fills {0} inside the first
	 * pair of quotes, and the rest of the text shows the expected Connection=Host.Database.Schema
	 * form with every part quoted.
	 */
	public static final MessageLiteral WRONG_CONNECTION_MAP_SPEC = new MessageLiteral("MBC_IBMOPNIGC_WRONG_CONNECTION_MAP_SPEC", MessageLiteral.ERROR, "Wrong connection mapping \"{0}\": expected \"Connection\"=\"Host\".\"Database\".\"Schema\"");
	/**
	 * The id starts with MBLST_, not with the catalogue prefix.
	 */
	public static final TextLiteral BRIDGE_SPEC_IBMOPENIGC_EXPORT = new TextLiteral("MBLST_BRIDGE_SPEC_IBMOPENIGC_EXPORT", "Exports the data flows of a data integration or file system model to the IBM InfoSphere Information Governance Catalog through its OpenIGC REST API: the asset bundle, the assets and the flows.");
	// -- end of literals --

	/** A message of three text arguments. */
	public static class MessageInstance_String_String_String extends MessageLiteral
	{
		/**
		 * Forwards id, level and text unchanged to MessageLiteral and keeps no state or overrides
		 * of its own, so instances behave exactly as the superclass does.
		 */
		public MessageInstance_String_String_String(String id, int level, String text) { super(id, level, text); }
	}

	/**
	 * Runs after every static field above, including PROGRESS_PROCESSING of the nested type,
	 * because static initializers run in the order they are written.
	 */
	static
	{
		new MBC_IBMOPNIGC().loadLocalizations();
	}

	public static String prefix() { return "MBC_IBMOPNIGC"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * Gives MIRIbmOpenIGC_MBC_IBMOPNIGC: the package folder name, an underscore and the prefix.
	 */
	@Override
	protected String getDocumentId() { return "MIRIbmOpenIGC_MBC_IBMOPNIGC"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBC_IBMOPNIGC.class); }
}
