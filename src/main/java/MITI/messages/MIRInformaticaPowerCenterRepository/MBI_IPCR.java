package MITI.messages.MIRInformaticaPowerCenterRepository;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_IPCR message catalogue. Translations are read from conf/MIRI18n/MIRInformaticaPowerCenterRepository_MBI_IPCR*.xml.
 */
public final class MBI_IPCR extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_FOLDER_NAME_FILTER = new BridgeOptionLiteral("MBI_IPCR_BP_FOLDER_NAME_FILTER", "Folder Name Filter", "Folder Name Filter", "");
	public static final BridgeOptionLiteral BP_GATEWAY_HOST_NAME_OR_ADDRESS = new BridgeOptionLiteral("MBI_IPCR_BP_GATEWAY_HOST_NAME_OR_ADDRESS", "Gateway Host Name Or Address", "Gateway Host Name Or Address", "");
	public static final BridgeOptionLiteral BP_GATEWAY_PORT_NUMBER = new BridgeOptionLiteral("MBI_IPCR_BP_GATEWAY_PORT_NUMBER", "Gateway Port Number", "Gateway Port Number", "");
	public static final BridgeOptionLiteral BP_INFORMATICA_DOMAIN = new BridgeOptionLiteral("MBI_IPCR_BP_INFORMATICA_DOMAIN", "Informatica Domain", "Informatica Domain", "");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_IPCR_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "");
	public static final BridgeOptionLiteral BP_OBJECT_TYPES = new BridgeOptionLiteral("MBI_IPCR_BP_OBJECT_TYPES", "Object Types", "Object Types", "");
	public static final BridgeOptionLiteral BP_OBJECT_TYPES_ENUM_ALL_SUPPORTED_OBJECTS = new BridgeOptionLiteral("All supported objects", "All supported objects", "All supported objects", "");
	public static final BridgeOptionLiteral BP_PATH_TO_THE_INFORMATICA_BINARY_FILES = new BridgeOptionLiteral("MBI_IPCR_BP_PATH_TO_THE_INFORMATICA_BINARY_FILES", "Path To The Informatica Binary Files", "Path To The Informatica Binary Files", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_NAME = new BridgeOptionLiteral("MBI_IPCR_BP_REPOSITORY_NAME", "Repository Name", "Repository Name", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_SUBSET = new BridgeOptionLiteral("MBI_IPCR_BP_REPOSITORY_SUBSET", "Repository Subset", "Repository Subset", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_USER_NAME = new BridgeOptionLiteral("MBI_IPCR_BP_REPOSITORY_USER_NAME", "Repository User Name", "Repository User Name", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_USER_PASSWORD = new BridgeOptionLiteral("MBI_IPCR_BP_REPOSITORY_USER_PASSWORD", "Repository User Password", "Repository User Password", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_USER_PASSWORD_IS_ENCRYPTED = new BridgeOptionLiteral("MBI_IPCR_BP_REPOSITORY_USER_PASSWORD_IS_ENCRYPTED", "Repository User Password Is Encrypted", "Repository User Password Is Encrypted", "");
	public static final BridgeOptionLiteral BP_SECURITY_DOMAIN = new BridgeOptionLiteral("MBI_IPCR_BP_SECURITY_DOMAIN", "Security Domain", "Security Domain", "");
	public static final BridgeOptionLiteral BP_USE_CACHE = new BridgeOptionLiteral("MBI_IPCR_BP_USE_CACHE", "Use Cache", "Use Cache", "");
	public static final MessageLiteral DBG_PMREP_CMD_LINE = new MessageLiteral("MBI_IPCR_DBG_PMREP_CMD_LINE", MessageLiteral.DEBUG, "Pmrep cmd line: {0}");
	public static final MessageLiteral DBG_PMREP_OUT_LINE = new MessageLiteral("MBI_IPCR_DBG_PMREP_OUT_LINE", MessageLiteral.DEBUG, "Pmrep out line: {0}");
	public static final MessageLiteral ERR_CONNECTION_FAILED = new MessageLiteral("MBI_IPCR_ERR_CONNECTION_FAILED", MessageLiteral.ERROR, "Connection failed");
	public static final MessageLiteral ERR_INVALID_CHAR = new MessageLiteral("MBI_IPCR_ERR_INVALID_CHAR", MessageLiteral.ERROR, "Invalid char: {0}, {1}");
	public static final MessageLiteral EX_CANNOT_CREATE_PMREP_SCRIPT = new MessageLiteral("MBI_IPCR_EX_CANNOT_CREATE_PMREP_SCRIPT", MessageLiteral.ERROR, "Cannot create pmrep script: {0}");
	public static final MessageLiteral EX_FAILED_TO_EXECUTE_PMREP = new MessageLiteral("MBI_IPCR_EX_FAILED_TO_EXECUTE_PMREP", MessageLiteral.ERROR, "Failed to execute pmrep");
	public static final MessageLiteral EX_NO_CHANGES_FOUND = new MessageLiteral("MBI_IPCR_EX_NO_CHANGES_FOUND", MessageLiteral.ERROR, "No changes found");
	public static final MessageLiteral EX_NO_EXPORT_FOUND = new MessageLiteral("MBI_IPCR_EX_NO_EXPORT_FOUND", MessageLiteral.ERROR, "No export found");
	public static final MessageLiteral HARVESTING_CHANGES = new MessageLiteral("MBI_IPCR_HARVESTING_CHANGES", MessageLiteral.INFO, "Harvesting changes: {0}, {1}");
	public static final MessageLiteral MSG_DUPLICATE_OBJECT = new MessageLiteral("MBI_IPCR_MSG_DUPLICATE_OBJECT", MessageLiteral.INFO, "Msg duplicate object: {0}");
	public static final MessageLiteral MSG_PMREP_OUTPUT = new MessageLiteral("MBI_IPCR_MSG_PMREP_OUTPUT", MessageLiteral.INFO, "Msg pmrep output");
	public static final MessageLiteral MSG_PMREP_VERSION = new MessageLiteral("MBI_IPCR_MSG_PMREP_VERSION", MessageLiteral.INFO, "Msg pmrep version: {0}");
	public static final MessageLiteral MSG_PROCESSING_DIRECTORY = new MessageLiteral("MBI_IPCR_MSG_PROCESSING_DIRECTORY", MessageLiteral.INFO, "Msg processing directory: {0}");
	public static final MessageLiteral WRN_CORRUPTED_PATH = new MessageLiteral("MBI_IPCR_WRN_CORRUPTED_PATH", MessageLiteral.WARNING, "Corrupted path: {0}, {1}");
	public static final MessageLiteral WRN_OBJECT_LIST_IS_EMPTY = new MessageLiteral("MBI_IPCR_WRN_OBJECT_LIST_IS_EMPTY", MessageLiteral.WARNING, "Object list is empty");
	public static final MessageLiteral WRN_PMREP_ERRORS_FOUND = new MessageLiteral("MBI_IPCR_WRN_PMREP_ERRORS_FOUND", MessageLiteral.WARNING, "Pmrep errors found: {0}");
	public static final MessageLiteral WRN_PMREP_OUTPUT_ATTEMPT = new MessageLiteral("MBI_IPCR_WRN_PMREP_OUTPUT_ATTEMPT", MessageLiteral.WARNING, "Pmrep output attempt: {0}, {1}");
	// -- end of literals --

	static
	{
		new MBI_IPCR().loadLocalizations();
	}

	public static String prefix() { return "MBI_IPCR"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRInformaticaPowerCenterRepository_MBI_IPCR"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_IPCR.class); }
}
