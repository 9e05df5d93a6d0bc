package MITI.messages.MIRApacheSpark;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_SPRK message catalogue. Translations are read from conf/MIRI18n/MIRApacheSpark_MBI_SPRK*.xml.
 */
public final class MBI_SPRK extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_DIRECTORY_FILTER = new BridgeOptionLiteral("MBI_SPRK_BP_DIRECTORY_FILTER", "Directory Filter", "Directory Filter", "");
	public static final BridgeOptionLiteral BP_DIRECTORY_PATH = new BridgeOptionLiteral("MBI_SPRK_BP_DIRECTORY_PATH", "Directory Path", "Directory Path", "");
	public static final BridgeOptionLiteral BP_FILE_FILTER = new BridgeOptionLiteral("MBI_SPRK_BP_FILE_FILTER", "File Filter", "File Filter", "");
	public static final BridgeOptionLiteral BP_LANGUAGE = new BridgeOptionLiteral("MBI_SPRK_BP_LANGUAGE", "Language", "Language", "");
	public static final BridgeOptionLiteral BP_LANGUAGE_ENUM_PYTHON = new BridgeOptionLiteral("Python", "Python", "Python", "");
	public static final BridgeOptionLiteral BP_LANGUAGE_ENUM_SCALA = new BridgeOptionLiteral("Scala", "Scala", "Scala", "");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_SPRK_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "");
	public static final MessageLiteral DBG_ERROR = new MessageLiteral("MBI_SPRK_DBG_ERROR", MessageLiteral.DEBUG, "Dbg error: {0}, {1}");
	public static final MessageLiteral DBG_FILE_CORRUPTED = new MessageLiteral("MBI_SPRK_DBG_FILE_CORRUPTED", MessageLiteral.DEBUG, "File corrupted: {0}, {1}");
	public static final MessageLiteral DBG_PROCESSING_FILE = new MessageLiteral("MBI_SPRK_DBG_PROCESSING_FILE", MessageLiteral.DEBUG, "Processing file: {0}");
	public static final MessageLiteral ERR_FAILED_LOAD_FILE = new MessageLiteral("MBI_SPRK_ERR_FAILED_LOAD_FILE", MessageLiteral.ERROR, "Failed load file: {0}");
	public static final MessageLiteral ERR_FILE_CORRUPTED = new MessageLiteral("MBI_SPRK_ERR_FILE_CORRUPTED", MessageLiteral.ERROR, "File corrupted: {0}");
	public static final MessageLiteral ERR_MISSING_REQUIRED_DIRECTORY = new MessageLiteral("MBI_SPRK_ERR_MISSING_REQUIRED_DIRECTORY", MessageLiteral.ERROR, "Missing required directory: {0}");
	public static final MessageLiteral STS_ANALYZING_FILE = new MessageLiteral("MBI_SPRK_STS_ANALYZING_FILE", MessageLiteral.STATUS, "Analyzing file: {0}");
	public static final MessageLiteral STS_PARSING = new MessageLiteral("MBI_SPRK_STS_PARSING", MessageLiteral.STATUS, "Parsing: {0}");
	public static final MessageLiteral STS_PARSING_FILE = new MessageLiteral("MBI_SPRK_STS_PARSING_FILE", MessageLiteral.STATUS, "Parsing file: {0}");
	public static final MessageLiteral STS_PROCESSING_DIRECTORY = new MessageLiteral("MBI_SPRK_STS_PROCESSING_DIRECTORY", MessageLiteral.STATUS, "Processing directory: {0}");
	public static final MessageLiteral WARN_FAILED_PARSING_SQL = new MessageLiteral("MBI_SPRK_WARN_FAILED_PARSING_SQL", MessageLiteral.WARNING, "Failed parsing sql: {0}");
	public static final MessageLiteral WRN_ALIAS_REDEFINED = new MessageLiteral("MBI_SPRK_WRN_ALIAS_REDEFINED", MessageLiteral.WARNING, "Alias redefined: {0}");
	public static final MessageLiteral WRN_CONDITION_NOT_PARSED = new MessageLiteral("MBI_SPRK_WRN_CONDITION_NOT_PARSED", MessageLiteral.WARNING, "Condition not parsed: {0}");
	public static final MessageLiteral WRN_EXPR_NOT_PARSED = new MessageLiteral("MBI_SPRK_WRN_EXPR_NOT_PARSED", MessageLiteral.WARNING, "Expr not parsed: {0}");
	public static final MessageLiteral WRN_UNSUPPORTED_ENCODING = new MessageLiteral("MBI_SPRK_WRN_UNSUPPORTED_ENCODING", MessageLiteral.WARNING, "Unsupported encoding: {0}");
	public static final MessageLiteral WRN_UNSUPPORTED_MISC_PARAM = new MessageLiteral("MBI_SPRK_WRN_UNSUPPORTED_MISC_PARAM", MessageLiteral.WARNING, "Unsupported misc param: {0}");
	// -- end of literals --

	static
	{
		new MBI_SPRK().loadLocalizations();
	}

	public static String prefix() { return "MBI_SPRK"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRApacheSpark_MBI_SPRK"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_SPRK.class); }
}
