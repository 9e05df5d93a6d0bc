package MITI.messages.MIRInformaticaPowerCenter;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_IPC message catalogue. Translations are read from conf/MIRI18n/MIRInformaticaPowerCenter_MBI_IPC*.xml.
 */
public final class MBI_IPC extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBI_IPC_BP_FILE", "File", "File", "");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_IPC_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "");
	public static final BridgeOptionLiteral BP_VARIABLE_VALUES_DIR = new BridgeOptionLiteral("MBI_IPC_BP_VARIABLE_VALUES_DIR", "Variable Values Dir", "Variable Values Dir", "");
	public static final MessageLiteral BRIDGE_FORMAT_NAME = new MessageLiteral("MBI_IPC_BRIDGE_FORMAT_NAME", MessageLiteral.INFO, "Bridge format name");
	public static final MessageLiteral DEBUG_ERROR = new MessageLiteral("MBI_IPC_DEBUG_ERROR", MessageLiteral.DEBUG, "Debug error: {0}, {1}");
	public static final MessageLiteral DEBUG_LINE = new MessageLiteral("MBI_IPC_DEBUG_LINE", MessageLiteral.DEBUG, "Line: {0}, {1}");
	public static final MessageLiteral DEBUG_LOCATING_PARAMETER_FILE = new MessageLiteral("MBI_IPC_DEBUG_LOCATING_PARAMETER_FILE", MessageLiteral.DEBUG, "Locating parameter file: {0}");
	public static final MessageLiteral ERROR_IMPORT_OBJECT = new MessageLiteral("MBI_IPC_ERROR_IMPORT_OBJECT", MessageLiteral.ERROR, "Import object: {0}");
	public static final MessageLiteral ERROR_INVALID_XML_CHAR = new MessageLiteral("MBI_IPC_ERROR_INVALID_XML_CHAR", MessageLiteral.ERROR, "Invalid xml char: {0}");
	public static final MessageLiteral ERROR_PARSE_EXPRESSION_PRM = new MessageLiteral("MBI_IPC_ERROR_PARSE_EXPRESSION_PRM", MessageLiteral.ERROR, "Parse expression prm: {0}");
	public static final MessageLiteral ERR_CANNOT_FIND_SESSION = new MessageLiteral("MBI_IPC_ERR_CANNOT_FIND_SESSION", MessageLiteral.ERROR, "Cannot find session: {0}");
	public static final MessageLiteral ERR_CANNOT_FIND_SHORTCUT_FOLDER = new MessageLiteral("MBI_IPC_ERR_CANNOT_FIND_SHORTCUT_FOLDER", MessageLiteral.ERROR, "Cannot find shortcut folder: {0}");
	public static final MessageLiteral ERR_CANNOT_FIND_SHORTCUT_OBJECT = new MessageLiteral("MBI_IPC_ERR_CANNOT_FIND_SHORTCUT_OBJECT", MessageLiteral.ERROR, "Cannot find shortcut object: {0}, {1}, {2}");
	public static final MessageLiteral ERR_CANNOT_PROCESS_CONNECTOR = new MessageLiteral("MBI_IPC_ERR_CANNOT_PROCESS_CONNECTOR", MessageLiteral.ERROR, "Cannot process connector: {0}");
	public static final MessageLiteral ERR_CANT_FIND_INSTANCE_OBJECT = new MessageLiteral("MBI_IPC_ERR_CANT_FIND_INSTANCE_OBJECT", MessageLiteral.ERROR, "Cant find instance object: {0}");
	public static final MessageLiteral ERR_CANT_FIND_REFERENCED_OBJECT = new MessageLiteral("MBI_IPC_ERR_CANT_FIND_REFERENCED_OBJECT", MessageLiteral.ERROR, "Cant find referenced object: {0}");
	public static final MessageLiteral ERR_MISSING_TRANSFORMATION_ELEMENT = new MessageLiteral("MBI_IPC_ERR_MISSING_TRANSFORMATION_ELEMENT", MessageLiteral.ERROR, "Missing transformation element: {0}");
	public static final MessageLiteral ERR_NOT_POWERCENTER_FILE = new MessageLiteral("MBI_IPC_ERR_NOT_POWERCENTER_FILE", MessageLiteral.ERROR, "Not powercenter file: {0}");
	public static final MessageLiteral ERR_VARS_DIR_NOT_FOUND = new MessageLiteral("MBI_IPC_ERR_VARS_DIR_NOT_FOUND", MessageLiteral.ERROR, "Vars dir not found: {0}");
	public static final MessageLiteral HARVESTING_USE_NEW = new MessageLiteral("MBI_IPC_HARVESTING_USE_NEW", MessageLiteral.INFO, "Harvesting use new: {0}");
	public static final MessageLiteral MSG_FOUND_PARAMETER_FILE = new MessageLiteral("MBI_IPC_MSG_FOUND_PARAMETER_FILE", MessageLiteral.INFO, "Msg found parameter file: {0}");
	public static final MessageLiteral MSG_JAVAPROCESSING_MODEL = new MessageLiteral("MBI_IPC_MSG_JAVAPROCESSING_MODEL", MessageLiteral.INFO, "Msg javaprocessing model: {0}");
	public static final MessageLiteral MSG_LOCATING_PARAMETER_FILE = new MessageLiteral("MBI_IPC_MSG_LOCATING_PARAMETER_FILE", MessageLiteral.INFO, "Msg locating parameter file: {0}");
	public static final MessageLiteral MSG_NOTFOUND_PARAMETER_FILE = new MessageLiteral("MBI_IPC_MSG_NOTFOUND_PARAMETER_FILE", MessageLiteral.INFO, "Msg notfound parameter file: {0}, {1}");
	public static final MessageLiteral MSG_PARSE_ERROR = new MessageLiteral("MBI_IPC_MSG_PARSE_ERROR", MessageLiteral.INFO, "Msg parse error: {0}, {1}");
	public static final MessageLiteral MSG_PARSE_ERROR_ODBC = new MessageLiteral("MBI_IPC_MSG_PARSE_ERROR_ODBC", MessageLiteral.INFO, "Msg parse error odbc: {0}, {1}");
	public static final MessageLiteral MSG_PARSING_FILE = new MessageLiteral("MBI_IPC_MSG_PARSING_FILE", MessageLiteral.INFO, "Msg parsing file: {0}");
	public static final MessageLiteral MSG_PROCESSING_FOLDER = new MessageLiteral("MBI_IPC_MSG_PROCESSING_FOLDER", MessageLiteral.INFO, "Msg processing folder: {0}");
	public static final MessageLiteral MSG_PROCESSING_OBJECT = new MessageLiteral("MBI_IPC_MSG_PROCESSING_OBJECT", MessageLiteral.INFO, "Msg processing object: {0}");
	public static final MessageLiteral MSG_RESOLVED_PARAMETER_FILE = new MessageLiteral("MBI_IPC_MSG_RESOLVED_PARAMETER_FILE", MessageLiteral.INFO, "Msg resolved parameter file: {0}");
	public static final MessageLiteral WRN_CANNOT_ACCEPT_FK = new MessageLiteral("MBI_IPC_WRN_CANNOT_ACCEPT_FK", MessageLiteral.WARNING, "Cannot accept fk: {0}");
	public static final MessageLiteral WRN_INCONSISTENT_INDEX_FIELD = new MessageLiteral("MBI_IPC_WRN_INCONSISTENT_INDEX_FIELD", MessageLiteral.WARNING, "Inconsistent index field: {0}");
	public static final MessageLiteral WRN_MAX_FEATURE_COUNT_REACHED = new MessageLiteral("MBI_IPC_WRN_MAX_FEATURE_COUNT_REACHED", MessageLiteral.WARNING, "Max feature count reached: {0}");
	public static final MessageLiteral WRN_PK_FIELD_IS_MISSING = new MessageLiteral("MBI_IPC_WRN_PK_FIELD_IS_MISSING", MessageLiteral.WARNING, "Pk field is missing: {0}");
	public static final MessageLiteral WRN_UNKNOWN_PROPERTY_VALUE = new MessageLiteral("MBI_IPC_WRN_UNKNOWN_PROPERTY_VALUE", MessageLiteral.WARNING, "Unknown property value: {0}, {1}");
	public static final MessageLiteral WRN_UNSUPPORTED_DB_TYPE_DEFAULT_APPLY = new MessageLiteral("MBI_IPC_WRN_UNSUPPORTED_DB_TYPE_DEFAULT_APPLY", MessageLiteral.WARNING, "Unsupported db type default apply: {0}, {1}");
	// -- end of literals --

	static
	{
		new MBI_IPC().loadLocalizations();
	}

	public static String prefix() { return "MBI_IPC"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRInformaticaPowerCenter_MBI_IPC"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_IPC.class); }
}
