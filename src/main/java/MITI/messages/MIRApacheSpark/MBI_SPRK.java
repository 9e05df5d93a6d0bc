/*
 * Holds the texts of the import that parses Spark scripts. These are the directory, filter,
 * language and miscellaneous options, and the debug, error, status and warning messages reported
 * while it reads the directory, parses each script and analyzes its SQL, expressions and
 * conditions. The literals are declared first, and the static block then loads their translations
 * once. The base class gets the prefix, the document id and the literal list from the three
 * overrides.
 */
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
	/**
	 * An empty filter selects every sub-directory; BP_FILE_FILTER below uses the same rule for
	 * files.
	 */
	public static final BridgeOptionLiteral BP_DIRECTORY_FILTER = new BridgeOptionLiteral("MBI_SPRK_BP_DIRECTORY_FILTER", "Directory Filter", "Directory Filter", "The sub-directories to search for scripts, as a file filter pattern; empty for all.");
	public static final BridgeOptionLiteral BP_DIRECTORY_PATH = new BridgeOptionLiteral("MBI_SPRK_BP_DIRECTORY_PATH", "Directory Path", "Directory Path", "The directory holding the Spark scripts to import.");
	public static final BridgeOptionLiteral BP_FILE_FILTER = new BridgeOptionLiteral("MBI_SPRK_BP_FILE_FILTER", "File Filter", "File Filter", "The script files to import, as a file filter pattern; empty for all.");
	public static final BridgeOptionLiteral BP_LANGUAGE = new BridgeOptionLiteral("MBI_SPRK_BP_LANGUAGE", "Language", "Language", "The language of the scripts: Python (PySpark) or Scala.");
	/**
	 * The allowed values of BP_LANGUAGE. Their keys are the bare values, Python and Scala, without
	 * the catalogue prefix.
	 */
	public static final BridgeOptionLiteral BP_LANGUAGE_ENUM_PYTHON = new BridgeOptionLiteral("Python", "Python", "Python", "");
	public static final BridgeOptionLiteral BP_LANGUAGE_ENUM_SCALA = new BridgeOptionLiteral("Scala", "Scala", "Scala", "");
	/**
	 * The description documents two switches: -e sets the script encoding and -p names a file of
	 * input parameters. WRN_UNSUPPORTED_ENCODING and WRN_UNSUPPORTED_MISC_PARAM below cover the
	 * cases where these go wrong.
	 */
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_SPRK_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "Miscellaneous options: -e ENCODING for the scripts, -p FILE for the input parameters of the scripts.");
	/**
	 * The body spans two lines: {0}, a line break, then {1}.
	 */
	public static final MessageLiteral DBG_ERROR = new MessageLiteral("MBI_SPRK_DBG_ERROR", MessageLiteral.DEBUG, "Error: {0}\n{1}");
	/**
	 * Shares its text with ERR_FILE_CORRUPTED but adds a second line, {1}. The DEBUG form
	 * therefore needs two arguments where the ERROR form needs one.
	 */
	public static final MessageLiteral DBG_FILE_CORRUPTED = new MessageLiteral("MBI_SPRK_DBG_FILE_CORRUPTED", MessageLiteral.DEBUG, "The script could not be parsed: {0}\n{1}");
	public static final MessageLiteral DBG_PROCESSING_FILE = new MessageLiteral("MBI_SPRK_DBG_PROCESSING_FILE", MessageLiteral.DEBUG, "Found script file: {0}");
	public static final MessageLiteral ERR_FAILED_LOAD_FILE = new MessageLiteral("MBI_SPRK_ERR_FAILED_LOAD_FILE", MessageLiteral.ERROR, "Failed to read the file: {0}");
	public static final MessageLiteral ERR_FILE_CORRUPTED = new MessageLiteral("MBI_SPRK_ERR_FILE_CORRUPTED", MessageLiteral.ERROR, "The script could not be parsed: {0}");
	public static final MessageLiteral ERR_MISSING_REQUIRED_DIRECTORY = new MessageLiteral("MBI_SPRK_ERR_MISSING_REQUIRED_DIRECTORY", MessageLiteral.ERROR, "The script directory does not exist: {0}");
	/**
	 * The STATUS messages here track progress from directory to file. STS_PARSING takes the file
	 * count, for example "Parsing 3 script file(s)".
	 */
	public static final MessageLiteral STS_ANALYZING_FILE = new MessageLiteral("MBI_SPRK_STS_ANALYZING_FILE", MessageLiteral.STATUS, "Analyzing the script: {0}");
	public static final MessageLiteral STS_PARSING = new MessageLiteral("MBI_SPRK_STS_PARSING", MessageLiteral.STATUS, "Parsing {0} script file(s)");
	public static final MessageLiteral STS_PARSING_FILE = new MessageLiteral("MBI_SPRK_STS_PARSING_FILE", MessageLiteral.STATUS, "Parsing the script: {0}");
	public static final MessageLiteral STS_PROCESSING_DIRECTORY = new MessageLiteral("MBI_SPRK_STS_PROCESSING_DIRECTORY", MessageLiteral.STATUS, "Reading the script directory: {0}");
	public static final MessageLiteral WARN_FAILED_PARSING_SQL = new MessageLiteral("MBI_SPRK_WARN_FAILED_PARSING_SQL", MessageLiteral.WARNING, "Failed to parse the SQL statement: {0}");
	public static final MessageLiteral WRN_ALIAS_REDEFINED = new MessageLiteral("MBI_SPRK_WRN_ALIAS_REDEFINED", MessageLiteral.WARNING, "The column already has an alias, redefined: {0}");
	public static final MessageLiteral WRN_CONDITION_NOT_PARSED = new MessageLiteral("MBI_SPRK_WRN_CONDITION_NOT_PARSED", MessageLiteral.WARNING, "The condition could not be parsed: {0}");
	public static final MessageLiteral WRN_EXPR_NOT_PARSED = new MessageLiteral("MBI_SPRK_WRN_EXPR_NOT_PARSED", MessageLiteral.WARNING, "The expression could not be parsed: {0}");
	/**
	 * The text states the fallback: with an unsupported encoding, UTF-8 is used instead.
	 */
	public static final MessageLiteral WRN_UNSUPPORTED_ENCODING = new MessageLiteral("MBI_SPRK_WRN_UNSUPPORTED_ENCODING", MessageLiteral.WARNING, "Unsupported encoding, UTF-8 is used: {0}");
	/**
	 * The text says an unknown miscellaneous switch is ignored, so the warning is the only trace
	 * of it.
	 */
	public static final MessageLiteral WRN_UNSUPPORTED_MISC_PARAM = new MessageLiteral("MBI_SPRK_WRN_UNSUPPORTED_MISC_PARAM", MessageLiteral.WARNING, "Unsupported miscellaneous option, ignored: {0}");
	public static final TextLiteral BRIDGE_SPEC_APACHESPARK_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_APACHESPARK_IMPORT", "Imports the data flow of Apache Spark scripts: the data stores they read and write and the lineage of their columns.");
	// -- end of literals --

	static
	{
		// Runs when the class is first initialized, after all the literals above have been
		// assigned.
		new MBI_SPRK().loadLocalizations();
	}

	public static String prefix() { return "MBI_SPRK"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * MIRApacheSpark + _ + MBI_SPRK.
	 */
	@Override
	protected String getDocumentId() { return "MIRApacheSpark_MBI_SPRK"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_SPRK.class); }
}
