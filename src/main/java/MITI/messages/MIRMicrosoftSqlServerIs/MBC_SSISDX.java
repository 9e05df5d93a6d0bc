/*
 * Holds the texts of the Integration Services package import as static literals: the labels of its
 * file, password and variable options, and messages graded DEBUG, INFO, WARNING and ERROR for
 * decryption, project and connection loading, and parsing. The translations load in the static
 * block after every field is built. The overrides give the inherited TextLiteralsCollection code
 * this catalogue's prefix, document id and literal list.
 */
package MITI.messages.MIRMicrosoftSqlServerIs;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBC_SSISDX message catalogue. Translations are read from conf/MIRI18n/MIRMicrosoftSqlServerIs_MBC_SSISDX*.xml.
 */
public final class MBC_SSISDX extends TextLiteralsCollection
{
	/**
	 * The directory option's text says that project parameters and connection managers are read
	 * from the same folder as the packages.
	 */
	public static final BridgeOptionLiteral BP_DIR_I = new BridgeOptionLiteral("MBC_SSISDX_BP_DIR_I", "Directory", "Directory", "The folder of the packages (.dtsx) to import, with their project parameters and connection managers.");
	public static final BridgeOptionLiteral BP_FILE_I = new BridgeOptionLiteral("MBC_SSISDX_BP_FILE_I", "File", "File", "The package file (.dtsx) to import.");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBC_SSISDX_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "");
	public static final BridgeOptionLiteral BP_PACKAGE_PASSWORD = new BridgeOptionLiteral("MBC_SSISDX_BP_PACKAGE_PASSWORD", "Package Password", "Package Password", "");
	/**
	 * The text sets the layout of the file: global name=value lines first, then sections. For
	 * example, a line x=1 before any header applies everywhere, and one under [Package.Task]
	 * applies only to that task.
	 */
	public static final BridgeOptionLiteral BP_VARIABLE_VALUES_FILE = new BridgeOptionLiteral("MBC_SSISDX_BP_VARIABLE_VALUES_FILE", "Variable values file", "Variable values file", "A file of name=value lines giving variables values: global ones first, then under [Package] or [Package.Task].");
	/**
	 * The DEBUG, INFO and ERROR variants of Msg below each take one value. They differ only in
	 * severity.
	 */
	public static final MessageLiteral DEBUG_DECRYPTED_FILE = new MessageLiteral("MBC_SSISDX_DEBUG_DECRYPTED_FILE", MessageLiteral.DEBUG, "Decrypted file: {0}");
	public static final MessageLiteral DEBUG_MSG = new MessageLiteral("MBC_SSISDX_DEBUG_MSG", MessageLiteral.DEBUG, "Msg: {0}");
	public static final MessageLiteral ERROR_CAN_NOT_DECRYPT = new MessageLiteral("MBC_SSISDX_ERROR_CAN_NOT_DECRYPT", MessageLiteral.ERROR, "Can not decrypt: {0}");
	public static final MessageLiteral ERROR_CAN_NOT_DECRYPT_MISSING_UTIL = new MessageLiteral("MBC_SSISDX_ERROR_CAN_NOT_DECRYPT_MISSING_UTIL", MessageLiteral.ERROR, "Can not decrypt missing util");
	public static final MessageLiteral ERROR_CAN_NOT_DECRYPT_PATH_INVALID = new MessageLiteral("MBC_SSISDX_ERROR_CAN_NOT_DECRYPT_PATH_INVALID", MessageLiteral.ERROR, "Can not decrypt path invalid");
	/**
	 * The decryption errors take different counts of values: this one and ERROR_CAN_NOT_DECRYPT
	 * take one, and the two just above it take none.
	 */
	public static final MessageLiteral ERROR_DECRYPT_WINDOWS_ONLY = new MessageLiteral("MBC_SSISDX_ERROR_DECRYPT_WINDOWS_ONLY", MessageLiteral.ERROR, "Decrypt windows only: {0}");
	public static final MessageLiteral ERROR_MSG = new MessageLiteral("MBC_SSISDX_ERROR_MSG", MessageLiteral.ERROR, "Msg: {0}");
	/**
	 * {0} opens the text. For the value a.dtsx it reads a.dtsx is not an Integration Services
	 * package file.
	 */
	public static final MessageLiteral ERR_NOT_SSIS_FILE = new MessageLiteral("MBC_SSISDX_ERR_NOT_SSIS_FILE", MessageLiteral.ERROR, "{0} is not an Integration Services package file");
	public static final MessageLiteral INFO_CAN_NOT_DECRYPT_WITHUSERKEY = new MessageLiteral("MBC_SSISDX_INFO_CAN_NOT_DECRYPT_WITHUSERKEY", MessageLiteral.INFO, "Can not decrypt withuserkey");
	public static final MessageLiteral INFO_MSG = new MessageLiteral("MBC_SSISDX_INFO_MSG", MessageLiteral.INFO, "Msg: {0}");
	public static final MessageLiteral MSG_LOADING_CONNECTION = new MessageLiteral("MBC_SSISDX_MSG_LOADING_CONNECTION", MessageLiteral.INFO, "Msg loading connection: {0}, {1}, {2}");
	public static final MessageLiteral MSG_LOADING_PROJECT = new MessageLiteral("MBC_SSISDX_MSG_LOADING_PROJECT", MessageLiteral.INFO, "Msg loading project: {0}");
	public static final MessageLiteral MSG_PARSING_FILE = new MessageLiteral("MBC_SSISDX_MSG_PARSING_FILE", MessageLiteral.INFO, "Parsing the package file {0}");
	/**
	 * {1} comes before {0} in the text, but values still fill by number. With the values C and 3,
	 * it reads 3 SQL statements of the ODBC connection C could not be parsed.
	 */
	public static final MessageLiteral MSG_PARSE_ERROR_ODBC = new MessageLiteral("MBC_SSISDX_MSG_PARSE_ERROR_ODBC", MessageLiteral.INFO, "{1} SQL statements of the ODBC connection {0} could not be parsed: the database behind an ODBC connection is not known, so they were read as SQL Server SQL.");
	public static final MessageLiteral MSG_PROCESSING_ENCRYPTED_FILE = new MessageLiteral("MBC_SSISDX_MSG_PROCESSING_ENCRYPTED_FILE", MessageLiteral.INFO, "Msg processing encrypted file: {0}");
	public static final MessageLiteral MSG_PROCESSING_EXTERNAL_CONNECTION = new MessageLiteral("MBC_SSISDX_MSG_PROCESSING_EXTERNAL_CONNECTION", MessageLiteral.INFO, "Processing the connection manager file {0}");
	public static final MessageLiteral MSG_PROCESSING_MODEL = new MessageLiteral("MBC_SSISDX_MSG_PROCESSING_MODEL", MessageLiteral.INFO, "Processing the package {0}");
	public static final MessageLiteral MSG_PROCESSING_PARAMS = new MessageLiteral("MBC_SSISDX_MSG_PROCESSING_PARAMS", MessageLiteral.INFO, "Processing the project parameters of {0}");
	/**
	 * ERROR severity, with {0} taking the name of the option that must be given.
	 */
	public static final MessageLiteral TOOL_INVALID_MANDATORY_OPTION = new MessageLiteral("MBC_SSISDX_TOOL_INVALID_MANDATORY_OPTION", MessageLiteral.ERROR, "The option {0} must be given");
	public static final MessageLiteral WRN_FILEDESCRIPTOR_MISSING = new MessageLiteral("MBC_SSISDX_WRN_FILEDESCRIPTOR_MISSING", MessageLiteral.WARNING, "Filedescriptor missing: {0}, {1}");
	/**
	 * This is a WARNING rather than an ERROR. It takes one value, the name of the connection
	 * manager.
	 */
	public static final MessageLiteral WRN_MISSING_EXTERNAL_CONNECTION = new MessageLiteral("MBC_SSISDX_WRN_MISSING_EXTERNAL_CONNECTION", MessageLiteral.WARNING, "The connection manager {0} the package uses is not found");
	// -- end of literals --

	static
	{
		// Keep this block after the last literal, since static initialization runs in text order
		// and loadLocalizations needs every field set.
		new MBC_SSISDX().loadLocalizations();
	}

	public static String prefix() { return "MBC_SSISDX"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The returned value must match the file-name stem of the translation files named in the class
	 * comment.
	 */
	@Override
	protected String getDocumentId() { return "MIRMicrosoftSqlServerIs_MBC_SSISDX"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBC_SSISDX.class); }
}
