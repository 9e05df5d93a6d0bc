/*
 * Holds, as public static constants, the option captions and log texts of an import that drives a
 * command-line repository client, and loads their translations once, when the class is first
 * initialized. Each literal is built from an id, its English captions or text and, for some
 * options, a default value given last. The static field initializers run in textual order before
 * the static block, so every literal already exists when loadLocalizations is called. The
 * overrides at the end give the inherited collection logic three things: its prefix, the name of
 * its translation document and the literals of this class alone.
 */
package MITI.messages.MIRInformaticaPowerCenterRepository;

import java.util.ArrayList;

import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_IPCR message catalogue. Translations are read from conf/MIRI18n/MIRInformaticaPowerCenterRepository_MBI_IPCR*.xml.
 */
public final class MBI_IPCR extends TextLiteralsCollection
{
	/**
	 * The text promises commas between folder names here, while BP_REPOSITORY_SUBSET promises
	 * semicolons between paths, so whatever splits these two values must keep to those separators.
	 */
	public static final BridgeOptionLiteral BP_FOLDER_NAME_FILTER = new BridgeOptionLiteral("MBI_IPCR_BP_FOLDER_NAME_FILTER", "Folder Name Filter", "Folder name filter", "The folders to import, separated by commas; empty or * for all.", new TextLiteral("", ""));
	/**
	 * Read with BP_INFORMATICA_DOMAIN: the text offers this host, with BP_GATEWAY_PORT_NUMBER, as
	 * the way in only when no domain is given.
	 */
	public static final BridgeOptionLiteral BP_GATEWAY_HOST_NAME_OR_ADDRESS = new BridgeOptionLiteral("MBI_IPCR_BP_GATEWAY_HOST_NAME_OR_ADDRESS", "Gateway Host Name Or Address", "Gateway host name or address", "The gateway host of the Informatica domain, when no domain is given.");
	public static final BridgeOptionLiteral BP_GATEWAY_PORT_NUMBER = new BridgeOptionLiteral("MBI_IPCR_BP_GATEWAY_PORT_NUMBER", "Gateway Port Number", "Gateway port number", "The gateway port of the Informatica domain.");
	public static final BridgeOptionLiteral BP_INFORMATICA_DOMAIN = new BridgeOptionLiteral("MBI_IPCR_BP_INFORMATICA_DOMAIN", "Informatica Domain", "Informatica domain", "The Informatica domain of the repository service.");
	/**
	 * One free-form value carries five flags; -s and -c take a value after them (a file or folder,
	 * a code page), and the other three stand alone.
	 */
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_IPCR_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "-if imports folder by folder here rather than through the file bridge, -mt in parallel, -f exports folder by folder, -s saves the exported XML to the file or folder given, -c names the code page of pmrep.");
	/**
	 * An enumeration value rather than an option: its id is its own caption, without the MBI_IPCR_
	 * prefix. It must stay declared above BP_OBJECT_TYPES, which takes it as default, because
	 * static fields initialize in textual order.
	 */
	public static final BridgeOptionLiteral BP_OBJECT_TYPES_ENUM_ALL_SUPPORTED_OBJECTS = new BridgeOptionLiteral("All supported objects", "All supported objects", "All supported objects", "");
	/**
	 * Values are type names joined by commas, as in "Mappings,Workflows"; the default passed last
	 * is the all-objects value above.
	 */
	public static final BridgeOptionLiteral BP_OBJECT_TYPES = new BridgeOptionLiteral("MBI_IPCR_BP_OBJECT_TYPES", "Object Types", "Object types", "The kinds of objects to import, as \"Mappings,Workflows\"; all supported objects by default.", BP_OBJECT_TYPES_ENUM_ALL_SUPPORTED_OBJECTS);
	public static final BridgeOptionLiteral BP_PATH_TO_THE_INFORMATICA_BINARY_FILES = new BridgeOptionLiteral("MBI_IPCR_BP_PATH_TO_THE_INFORMATICA_BINARY_FILES", "Path To The Informatica Binary Files", "Path to the Informatica binary files", "The pmrep executable, or the folder of the Informatica client holding it.");
	public static final BridgeOptionLiteral BP_REPOSITORY_NAME = new BridgeOptionLiteral("MBI_IPCR_BP_REPOSITORY_NAME", "Repository Name", "Repository name", "The name of the PowerCenter repository.");
	public static final BridgeOptionLiteral BP_REPOSITORY_SUBSET = new BridgeOptionLiteral("MBI_IPCR_BP_REPOSITORY_SUBSET", "Repository Subset", "Repository subset", "The objects to import as paths folder/type/name separated by semicolons, * standing for any; all by default.");
	public static final BridgeOptionLiteral BP_REPOSITORY_USER_NAME = new BridgeOptionLiteral("MBI_IPCR_BP_REPOSITORY_USER_NAME", "Repository User Name", "Repository user name", "The user pmrep connects as.");
	public static final BridgeOptionLiteral BP_REPOSITORY_USER_PASSWORD = new BridgeOptionLiteral("MBI_IPCR_BP_REPOSITORY_USER_PASSWORD", "Repository User Password", "Repository user password", "The password of the user.");
	/**
	 * Defaults to the shared false value from BLIB, so a password counts as not encrypted unless
	 * this is set.
	 */
	public static final BridgeOptionLiteral BP_REPOSITORY_USER_PASSWORD_IS_ENCRYPTED = new BridgeOptionLiteral("MBI_IPCR_BP_REPOSITORY_USER_PASSWORD_IS_ENCRYPTED", "Repository User Password Is Encrypted", "Repository user password is encrypted", "True when the password is given encrypted.", BLIB.BOOLEAN_ENUM_VALUE_FALSE);
	public static final BridgeOptionLiteral BP_SECURITY_DOMAIN = new BridgeOptionLiteral("MBI_IPCR_BP_SECURITY_DOMAIN", "Security Domain", "Security domain", "The security domain of the user.");
	/**
	 * Also defaults to BLIB's false value; HARVESTING_CHANGES and EX_NO_CHANGES_FOUND are the
	 * texts that go with harvesting only changed objects.
	 */
	public static final BridgeOptionLiteral BP_USE_CACHE = new BridgeOptionLiteral("MBI_IPCR_BP_USE_CACHE", "Use Cache", "Use cache", "Harvest only the objects that changed since the last import.", BLIB.BOOLEAN_ENUM_VALUE_FALSE);
	/**
	 * DBG_PMREP_OUT_LINE and MSG_PMREP_OUTPUT carry the same "pmrep: {0}" text, one at DEBUG and
	 * one at INFO, so they differ only in level.
	 */
	public static final MessageLiteral DBG_PMREP_CMD_LINE = new MessageLiteral("MBI_IPCR_DBG_PMREP_CMD_LINE", MessageLiteral.DEBUG, "pmrep command: {0}");
	public static final MessageLiteral DBG_PMREP_OUT_LINE = new MessageLiteral("MBI_IPCR_DBG_PMREP_OUT_LINE", MessageLiteral.DEBUG, "pmrep: {0}");
	public static final MessageLiteral ERR_CONNECTION_FAILED = new MessageLiteral("MBI_IPCR_ERR_CONNECTION_FAILED", MessageLiteral.ERROR, "pmrep could not connect to the repository");
	public static final MessageLiteral ERR_INVALID_CHAR = new MessageLiteral("MBI_IPCR_ERR_INVALID_CHAR", MessageLiteral.ERROR, "The object {0} has a name with characters XML does not allow ({1}); it is skipped");
	public static final MessageLiteral EX_CANNOT_CREATE_PMREP_SCRIPT = new MessageLiteral("MBI_IPCR_EX_CANNOT_CREATE_PMREP_SCRIPT", MessageLiteral.ERROR, "Cannot write the pmrep script {0}");
	public static final MessageLiteral EX_FAILED_TO_EXECUTE_PMREP = new MessageLiteral("MBI_IPCR_EX_FAILED_TO_EXECUTE_PMREP", MessageLiteral.ERROR, "pmrep failed");
	public static final MessageLiteral EX_NO_CHANGES_FOUND = new MessageLiteral("MBI_IPCR_EX_NO_CHANGES_FOUND", MessageLiteral.ERROR, "No object changed since the last import");
	public static final MessageLiteral EX_NO_EXPORT_FOUND = new MessageLiteral("MBI_IPCR_EX_NO_EXPORT_FOUND", MessageLiteral.ERROR, "pmrep exported nothing");
	public static final MessageLiteral HARVESTING_CHANGES = new MessageLiteral("MBI_IPCR_HARVESTING_CHANGES", MessageLiteral.INFO, "Harvesting {0}");
	public static final MessageLiteral MSG_DUPLICATE_OBJECT = new MessageLiteral("MBI_IPCR_MSG_DUPLICATE_OBJECT", MessageLiteral.INFO, "The object {0} is listed twice");
	public static final MessageLiteral MSG_PMREP_OUTPUT = new MessageLiteral("MBI_IPCR_MSG_PMREP_OUTPUT", MessageLiteral.INFO, "pmrep: {0}");
	/**
	 * The text is the bare argument {0}, so the caller supplies the whole line.
	 */
	public static final MessageLiteral MSG_PMREP_VERSION = new MessageLiteral("MBI_IPCR_MSG_PMREP_VERSION", MessageLiteral.INFO, "{0}");
	public static final MessageLiteral MSG_PROCESSING_DIRECTORY = new MessageLiteral("MBI_IPCR_MSG_PROCESSING_DIRECTORY", MessageLiteral.INFO, "Exporting the folder {0}");
	public static final MessageLiteral WRN_CORRUPTED_PATH = new MessageLiteral("MBI_IPCR_WRN_CORRUPTED_PATH", MessageLiteral.WARNING, "The repository subset path {0} is not folder/type/name; it is skipped");
	public static final MessageLiteral WRN_OBJECT_LIST_IS_EMPTY = new MessageLiteral("MBI_IPCR_WRN_OBJECT_LIST_IS_EMPTY", MessageLiteral.WARNING, "No object of the repository subset was found");
	public static final MessageLiteral WRN_PMREP_ERRORS_FOUND = new MessageLiteral("MBI_IPCR_WRN_PMREP_ERRORS_FOUND", MessageLiteral.WARNING, "pmrep reported errors");
	/**
	 * {0} is the number of attempts still left: with 2 it reads "pmrep failed; 2 attempt(s) left".
	 */
	public static final MessageLiteral WRN_PMREP_OUTPUT_ATTEMPT = new MessageLiteral("MBI_IPCR_WRN_PMREP_OUTPUT_ATTEMPT", MessageLiteral.WARNING, "pmrep failed; {0} attempt(s) left");
	public static final MessageLiteral EX_FAILED_TO_IMPORT_REPOSITORY = new MessageLiteral("MBI_IPCR_EX_FAILED_TO_IMPORT_REPOSITORY", MessageLiteral.ERROR, "The objects pmrep exported from the repository {0} could not be imported");
	/**
	 * Holds the one-sentence summary of the import; unlike the other literals of this class, its
	 * id has the MBLST_ prefix, not MBI_IPCR_.
	 */
	public static final TextLiteral BRIDGE_SPEC_INFORMATICAPOWERCENTERREPOSITORY_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_INFORMATICAPOWERCENTERREPOSITORY_IMPORT", "Imports the folders, sources, targets, mappings and workflows of an Informatica PowerCenter repository through pmrep, with the lineage of the mappings.");
	// -- end of literals --

	static
	{
		// Runs once when the class initializes, after every static field above. The instance made
		// here serves only to call loadLocalizations and is not kept.
		new MBI_IPCR().loadLocalizations();
	}

	/**
	 * Static, so callers can read the prefix without an instance. getPrefix returns the same
	 * string, and every id above starts with it plus an underscore, except the enumeration value
	 * and the MBLST_ summary.
	 */
	public static String prefix() { return "MBI_IPCR"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The name is the last package segment, an underscore and the prefix, which matches the file
	 * names given in the class comment.
	 */
	@Override
	protected String getDocumentId() { return "MIRInformaticaPowerCenterRepository_MBI_IPCR"; }

	/**
	 * Passes this class itself, so the list covers only the constants declared here and none of
	 * another catalogue's.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_IPCR.class); }
}
