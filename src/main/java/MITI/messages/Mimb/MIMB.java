package MITI.messages.Mimb;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MIMB message catalogue. Translations are read from conf/MIRI18n/Mimb_MIMB*.xml.
 */
public final class MIMB extends TextLiteralsCollection
{
	public static final MessageLiteral BRIDGE_NOT_AVAILABLE_FOR_OPERATING_SYSTEM = new MessageLiteral("MIMB_BRIDGE_NOT_AVAILABLE_FOR_OPERATING_SYSTEM", MessageLiteral.INFO, "Bridge not available for operating system: {0}, {1}");
	public static final MessageLiteral CALLING_BROWSE_METHOD = new MessageLiteral("MIMB_CALLING_BROWSE_METHOD", MessageLiteral.INFO, "Calling browse method: {0}");
	public static final MessageLiteral CALLING_RUN_METHOD = new MessageLiteral("MIMB_CALLING_RUN_METHOD", MessageLiteral.INFO, "Calling run method");
	public static final MessageLiteral CALLING_TEST_METHOD = new MessageLiteral("MIMB_CALLING_TEST_METHOD", MessageLiteral.INFO, "Calling test method");
	public static final MessageLiteral DBG_CREATED_TMP_DIR = new MessageLiteral("MIMB_DBG_CREATED_TMP_DIR", MessageLiteral.DEBUG, "Created tmp dir: {0}");
	public static final MessageLiteral DBG_HOSTID = new MessageLiteral("MIMB_DBG_HOSTID", MessageLiteral.DEBUG, "Hostid: {0}");
	public static final MessageLiteral DBG_MAC_ADDRESS = new MessageLiteral("MIMB_DBG_MAC_ADDRESS", MessageLiteral.DEBUG, "Mac address: {0}");
	public static final MessageLiteral DBG_MIMB_CHECKING_LICENSE = new MessageLiteral("MIMB_DBG_MIMB_CHECKING_LICENSE", MessageLiteral.DEBUG, "Mimb checking license");
	public static final MessageLiteral DBG_MIMB_COMMAND_LINE_OPTIONS_PROCESSED = new MessageLiteral("MIMB_DBG_MIMB_COMMAND_LINE_OPTIONS_PROCESSED", MessageLiteral.DEBUG, "Mimb command line options processed");
	public static final MessageLiteral DBG_MIMB_EXECUTED = new MessageLiteral("MIMB_DBG_MIMB_EXECUTED", MessageLiteral.DEBUG, "Mimb executed");
	public static final MessageLiteral DBG_MIMB_IS_READY_TO_EXECUTE = new MessageLiteral("MIMB_DBG_MIMB_IS_READY_TO_EXECUTE", MessageLiteral.DEBUG, "Mimb is ready to execute");
	public static final MessageLiteral DBG_MIMB_PRINTED_REPLY = new MessageLiteral("MIMB_DBG_MIMB_PRINTED_REPLY", MessageLiteral.DEBUG, "Mimb printed reply");
	public static final MessageLiteral DBG_MIMB_REQUEST_PARSED = new MessageLiteral("MIMB_DBG_MIMB_REQUEST_PARSED", MessageLiteral.DEBUG, "Mimb request parsed");
	public static final MessageLiteral DBG_MIMB_VALIDATING_REQUEST = new MessageLiteral("MIMB_DBG_MIMB_VALIDATING_REQUEST", MessageLiteral.DEBUG, "Mimb validating request");
	public static final MessageLiteral DBG_MOVING_FILES = new MessageLiteral("MIMB_DBG_MOVING_FILES", MessageLiteral.DEBUG, "Moving files: {0}, {1}");
	public static final MessageLiteral DBG_NO_CONVERTER = new MessageLiteral("MIMB_DBG_NO_CONVERTER", MessageLiteral.DEBUG, "No converter");
	public static final MessageLiteral DBG_REMOVING_TMP_DIR = new MessageLiteral("MIMB_DBG_REMOVING_TMP_DIR", MessageLiteral.DEBUG, "Removing tmp dir: {0}");
	public static final MessageLiteral GENERAL_ERROR = new MessageLiteral("MIMB_GENERAL_ERROR", MessageLiteral.ERROR, "General error: {0}");
	public static final MessageLiteral LOG_LEVEL = new MessageLiteral("MIMB_LOG_LEVEL", MessageLiteral.INFO, "Log level: {0}");
	public static final MessageLiteral MSG_PID = new MessageLiteral("MIMB_MSG_PID", MessageLiteral.INFO, "Msg pid: {0}");
	public static final MessageLiteral OEM_CODE = new MessageLiteral("MIMB_OEM_CODE", MessageLiteral.INFO, "Oem code: {0}");
	public static final MessageLiteral PARAM_DESCR_C = new MessageLiteral("MIMB_PARAM_DESCR_C", MessageLiteral.INFO, "Param descr c");
	public static final MessageLiteral PARAM_DESCR_E = new MessageLiteral("MIMB_PARAM_DESCR_E", MessageLiteral.INFO, "Param descr e");
	public static final MessageLiteral PARAM_DESCR_F = new MessageLiteral("MIMB_PARAM_DESCR_F", MessageLiteral.INFO, "Param descr f");
	public static final MessageLiteral PARAM_DESCR_I = new MessageLiteral("MIMB_PARAM_DESCR_I", MessageLiteral.INFO, "Param descr i");
	public static final MessageLiteral PARAM_DESCR_J = new MessageLiteral("MIMB_PARAM_DESCR_J", MessageLiteral.INFO, "Param descr j");
	public static final MessageLiteral PARAM_DESCR_L = new MessageLiteral("MIMB_PARAM_DESCR_L", MessageLiteral.INFO, "Param descr l");
	public static final MessageLiteral PARAM_DESCR_M = new MessageLiteral("MIMB_PARAM_DESCR_M", MessageLiteral.INFO, "Param descr m");
	public static final MessageLiteral PARAM_DESCR_O = new MessageLiteral("MIMB_PARAM_DESCR_O", MessageLiteral.INFO, "Param descr o");
	public static final MessageLiteral PARAM_DESCR_P = new MessageLiteral("MIMB_PARAM_DESCR_P", MessageLiteral.INFO, "Param descr p");
	public static final MessageLiteral PARAM_DESCR_R = new MessageLiteral("MIMB_PARAM_DESCR_R", MessageLiteral.INFO, "Param descr r");
	public static final MessageLiteral PARAM_DESCR_T = new MessageLiteral("MIMB_PARAM_DESCR_T", MessageLiteral.INFO, "Param descr t");
	public static final MessageLiteral PARAM_DESCR_V = new MessageLiteral("MIMB_PARAM_DESCR_V", MessageLiteral.INFO, "Param descr v");
	public static final MessageLiteral PARAM_DESCR_X = new MessageLiteral("MIMB_PARAM_DESCR_X", MessageLiteral.INFO, "Param descr x");
	public static final MessageLiteral PARAM_DESCR_Y = new MessageLiteral("MIMB_PARAM_DESCR_Y", MessageLiteral.INFO, "Param descr y");
	public static final MessageLiteral TOOL_BRIDGE_PARAMETER = new MessageLiteral("MIMB_TOOL_BRIDGE_PARAMETER", MessageLiteral.INFO, "Tool bridge parameter: {0}, {1}");
	public static final MessageLiteral TOOL_CANNOT_GET_OPTS = new MessageLiteral("MIMB_TOOL_CANNOT_GET_OPTS", MessageLiteral.INFO, "Tool cannot get opts: {0}, {1}");
	public static final MessageLiteral TOOL_CANNOT_GET_SPECS = new MessageLiteral("MIMB_TOOL_CANNOT_GET_SPECS", MessageLiteral.INFO, "Tool cannot get specs: {0}, {1}");
	public static final MessageLiteral TOOL_CANNOT_OPEN_LOG_FILE = new MessageLiteral("MIMB_TOOL_CANNOT_OPEN_LOG_FILE", MessageLiteral.INFO, "Tool cannot open log file: {0}");
	public static final MessageLiteral TOOL_CANNOT_OPEN_REPLY_FILE = new MessageLiteral("MIMB_TOOL_CANNOT_OPEN_REPLY_FILE", MessageLiteral.INFO, "Tool cannot open reply file: {0}");
	public static final MessageLiteral TOOL_DATA_DIRECTORY = new MessageLiteral("MIMB_TOOL_DATA_DIRECTORY", MessageLiteral.INFO, "Tool data directory: {0}");
	public static final MessageLiteral TOOL_ENCODING_INFO = new MessageLiteral("MIMB_TOOL_ENCODING_INFO", MessageLiteral.INFO, "Tool encoding info: {0}");
	public static final MessageLiteral TOOL_EXPORT_BRIDGE = new MessageLiteral("MIMB_TOOL_EXPORT_BRIDGE", MessageLiteral.INFO, "Tool export bridge: {0}, {1}");
	public static final MessageLiteral TOOL_EXPORT_SPECIFICATION = new MessageLiteral("MIMB_TOOL_EXPORT_SPECIFICATION", MessageLiteral.INFO, "Tool export specification");
	public static final MessageLiteral TOOL_EXPORT_TOOL_NOT_SUPPORTED = new MessageLiteral("MIMB_TOOL_EXPORT_TOOL_NOT_SUPPORTED", MessageLiteral.INFO, "Tool export tool not supported: {0}");
	public static final MessageLiteral TOOL_HARDWARE_INFO = new MessageLiteral("MIMB_TOOL_HARDWARE_INFO", MessageLiteral.INFO, "Tool hardware info: {0}, {1}, {2}");
	public static final MessageLiteral TOOL_IMPORT_BRIDGE = new MessageLiteral("MIMB_TOOL_IMPORT_BRIDGE", MessageLiteral.INFO, "Tool import bridge: {0}, {1}");
	public static final MessageLiteral TOOL_IMPORT_SPECIFICATION = new MessageLiteral("MIMB_TOOL_IMPORT_SPECIFICATION", MessageLiteral.INFO, "Tool import specification");
	public static final MessageLiteral TOOL_IMPORT_TOOL_NOT_SUPPORTED = new MessageLiteral("MIMB_TOOL_IMPORT_TOOL_NOT_SUPPORTED", MessageLiteral.INFO, "Tool import tool not supported: {0}");
	public static final MessageLiteral TOOL_INVALID_BRIDGE_OPTION = new MessageLiteral("MIMB_TOOL_INVALID_BRIDGE_OPTION", MessageLiteral.INFO, "Tool invalid bridge option: {0}");
	public static final MessageLiteral TOOL_INVALID_BRIDGE_OPTION_VALUE = new MessageLiteral("MIMB_TOOL_INVALID_BRIDGE_OPTION_VALUE", MessageLiteral.INFO, "Tool invalid bridge option value: {0}, {1}");
	public static final MessageLiteral TOOL_INVALID_BROWSE_PARAMETER = new MessageLiteral("MIMB_TOOL_INVALID_BROWSE_PARAMETER", MessageLiteral.INFO, "Tool invalid browse parameter: {0}");
	public static final MessageLiteral TOOL_INVALID_MANDATORY_OPTION = new MessageLiteral("MIMB_TOOL_INVALID_MANDATORY_OPTION", MessageLiteral.INFO, "Tool invalid mandatory option: {0}");
	public static final MessageLiteral TOOL_MISSING_USER_NAME = new MessageLiteral("MIMB_TOOL_MISSING_USER_NAME", MessageLiteral.INFO, "Tool missing user name");
	public static final MessageLiteral TOOL_MODEL_ETL_STATS = new MessageLiteral("MIMB_TOOL_MODEL_ETL_STATS", MessageLiteral.INFO, "Tool model etl stats: {0}");
	public static final MessageLiteral TOOL_MODEL_EXPORT = new MessageLiteral("MIMB_TOOL_MODEL_EXPORT", MessageLiteral.INFO, "Tool model export");
	public static final MessageLiteral TOOL_MODEL_EXPORTED = new MessageLiteral("MIMB_TOOL_MODEL_EXPORTED", MessageLiteral.INFO, "Tool model exported: {0}");
	public static final MessageLiteral TOOL_MODEL_IMPORT = new MessageLiteral("MIMB_TOOL_MODEL_IMPORT", MessageLiteral.INFO, "Tool model import");
	public static final MessageLiteral TOOL_MODEL_IMPORTED = new MessageLiteral("MIMB_TOOL_MODEL_IMPORTED", MessageLiteral.INFO, "Tool model imported: {0}");
	public static final MessageLiteral TOOL_MODEL_OLAP_STATS = new MessageLiteral("MIMB_TOOL_MODEL_OLAP_STATS", MessageLiteral.INFO, "Tool model olap stats: {0}");
	public static final MessageLiteral TOOL_MODEL_REL_STATS = new MessageLiteral("MIMB_TOOL_MODEL_REL_STATS", MessageLiteral.INFO, "Tool model rel stats: {0}");
	public static final MessageLiteral TOOL_MODEL_REPORT_STATS = new MessageLiteral("MIMB_TOOL_MODEL_REPORT_STATS", MessageLiteral.INFO, "Tool model report stats: {0}");
	public static final MessageLiteral TOOL_MODEL_STATS = new MessageLiteral("MIMB_TOOL_MODEL_STATS", MessageLiteral.INFO, "Tool model stats: {0}");
	public static final MessageLiteral TOOL_SOFTWARE_INFO = new MessageLiteral("MIMB_TOOL_SOFTWARE_INFO", MessageLiteral.INFO, "Tool software info: {0}, {1}, {2}, {3}, {4}");
	public static final MessageLiteral TOOL_UNEXPECTED_ERROR = new MessageLiteral("MIMB_TOOL_UNEXPECTED_ERROR", MessageLiteral.INFO, "Tool unexpected error: {0}");
	public static final MessageLiteral TOOL_USER_INFO = new MessageLiteral("MIMB_TOOL_USER_INFO", MessageLiteral.INFO, "Tool user info: {0}, {1}");
	public static final MessageLiteral WRN_KEPT_TEMP_EXPORT_FILES = new MessageLiteral("MIMB_WRN_KEPT_TEMP_EXPORT_FILES", MessageLiteral.WARNING, "Kept temp export files: {0}");
	// -- end of literals --

	static
	{
		new MIMB().loadLocalizations();
	}

	public static String prefix() { return "MIMB"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "Mimb_MIMB"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MIMB.class); }
}
