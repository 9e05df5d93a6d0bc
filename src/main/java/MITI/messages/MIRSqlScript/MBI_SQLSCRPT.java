/*
 * Holds the texts of the SQL script import: its options with their allowed values, the debug,
 * status, warning and error messages it logs, and two bridge descriptions. Each entry is a static
 * constant built from a key and English defaults. The static block then loads localizations for
 * the whole set. The overridden methods give the base class the key prefix, the document id and
 * the list of literals.
 */
package MITI.messages.MIRSqlScript;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_SQLSCRPT message catalogue. Translations are read from conf/MIRI18n/MIRSqlScript_MBI_SQLSCRPT*.xml.
 */
public final class MBI_SQLSCRPT extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_EXCLUDE_FILTER = new BridgeOptionLiteral("MBI_SQLSCRPT_BP_EXCLUDE_FILTER", "Exclude filter", "Exclude filter", "The files to leave out, as wildcard patterns.");
	/**
	 * An empty fourth argument leaves this option with no description text, as for the Hive script
	 * path option below.
	 */
	public static final BridgeOptionLiteral BP_HDFS_CONFIG_DIR = new BridgeOptionLiteral("MBI_SQLSCRPT_BP_HDFS_CONFIG_DIR", "Hdfs Config Dir", "Hdfs Config Dir", "");
	public static final BridgeOptionLiteral BP_HIVE_SCRIPT_DIR_PATH = new BridgeOptionLiteral("MBI_SQLSCRPT_BP_HIVE_SCRIPT_DIR_PATH", "Hive Script Dir Path", "Hive Script Dir Path", "");
	public static final BridgeOptionLiteral BP_INCLUDE_FILTER = new BridgeOptionLiteral("MBI_SQLSCRPT_BP_INCLUDE_FILTER", "Include filter", "Include filter", "The files to import, as wildcard patterns; empty for all.");
	/**
	 * The seven dialects named in this description match the seven enum literals that follow, from
	 * Db2 to Teradata fastload.
	 */
	public static final BridgeOptionLiteral BP_LANGUAGE = new BridgeOptionLiteral("MBI_SQLSCRPT_BP_LANGUAGE", "Language", "Language", "The SQL dialect of the scripts: Db2, Teradata, Teradata fastload, Teradata fastexport, Hiveql, Oracle or Postgresql.");
	/**
	 * Enum value literals use the plain value as key, name and label, without the MBI_SQLSCRPT_
	 * prefix, so a key can hold a space, as Teradata fastload does.
	 */
	public static final BridgeOptionLiteral BP_LANGUAGE_ENUM_DB2 = new BridgeOptionLiteral("Db2", "Db2", "Db2", "");
	public static final BridgeOptionLiteral BP_LANGUAGE_ENUM_HIVEQL = new BridgeOptionLiteral("Hiveql", "Hiveql", "Hiveql", "");
	public static final BridgeOptionLiteral BP_LANGUAGE_ENUM_ORACLE = new BridgeOptionLiteral("Oracle", "Oracle", "Oracle", "");
	public static final BridgeOptionLiteral BP_LANGUAGE_ENUM_POSTGRESQL = new BridgeOptionLiteral("Postgresql", "Postgresql", "Postgresql", "");
	public static final BridgeOptionLiteral BP_LANGUAGE_ENUM_TERADATA = new BridgeOptionLiteral("Teradata", "Teradata", "Teradata", "");
	public static final BridgeOptionLiteral BP_LANGUAGE_ENUM_TERADATA_FASTEXPORT = new BridgeOptionLiteral("Teradata fastexport", "Teradata fastexport", "Teradata fastexport", "");
	public static final BridgeOptionLiteral BP_LANGUAGE_ENUM_TERADATA_FASTLOAD = new BridgeOptionLiteral("Teradata fastload", "Teradata fastload", "Teradata fastload", "");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_SQLSCRPT_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "-s <file> shell parameters (NAME:value lines), -e <charset> the encoding of the scripts, -d <schema> the default schema.");
	public static final BridgeOptionLiteral BP_SCRIPT_DIRECTORY_PATH = new BridgeOptionLiteral("MBI_SQLSCRPT_BP_SCRIPT_DIRECTORY_PATH", "Directory", "Directory", "The directory of the SQL scripts to import.");
	/**
	 * Its three allowed values are the Bteq, Fastexport and Fastload enum literals that follow.
	 * They are spelled differently from the Teradata fastload and Teradata fastexport dialects of
	 * the Language option.
	 */
	public static final BridgeOptionLiteral BP_TERADATA_UTILITY = new BridgeOptionLiteral("MBI_SQLSCRPT_BP_TERADATA_UTILITY", "Teradata utility", "Teradata utility", "The utility that runs the scripts: Bteq, Fastload or Fastexport.");
	public static final BridgeOptionLiteral BP_TERADATA_UTILITY_ENUM_BTEQ = new BridgeOptionLiteral("Bteq", "Bteq", "Bteq", "");
	public static final BridgeOptionLiteral BP_TERADATA_UTILITY_ENUM_FASTEXPORT = new BridgeOptionLiteral("Fastexport", "Fastexport", "Fastexport", "");
	public static final BridgeOptionLiteral BP_TERADATA_UTILITY_ENUM_FASTLOAD = new BridgeOptionLiteral("Fastload", "Fastload", "Fastload", "");
	/**
	 * DEBUG level with two placeholders, so a caller passes two values, which fill {0} and {1} in
	 * order.
	 */
	public static final MessageLiteral DBG_FILE_CORRUPTED = new MessageLiteral("MBI_SQLSCRPT_DBG_FILE_CORRUPTED", MessageLiteral.DEBUG, "File corrupted: {0}, {1}");
	public static final MessageLiteral DBG_PROCESSING_FILE = new MessageLiteral("MBI_SQLSCRPT_DBG_PROCESSING_FILE", MessageLiteral.DEBUG, "Processing file: {0}");
	public static final MessageLiteral DBG_SUBSTITUTIONS = new MessageLiteral("MBI_SQLSCRPT_DBG_SUBSTITUTIONS", MessageLiteral.DEBUG, "Substitutions: {0}");
	/**
	 * The field names group messages by a severity prefix, but the level itself comes from the
	 * second constructor argument, here ERROR.
	 */
	public static final MessageLiteral ERR_FAILED_LOAD_FILE = new MessageLiteral("MBI_SQLSCRPT_ERR_FAILED_LOAD_FILE", MessageLiteral.ERROR, "Cannot read the script {0}.");
	public static final MessageLiteral ERR_FILE_CORRUPTED = new MessageLiteral("MBI_SQLSCRPT_ERR_FILE_CORRUPTED", MessageLiteral.ERROR, "The script {0} could not be imported.");
	public static final MessageLiteral ERR_MISSING_REQUIRED_DIRECTORY = new MessageLiteral("MBI_SQLSCRPT_ERR_MISSING_REQUIRED_DIRECTORY", MessageLiteral.ERROR, "The directory {0} does not exist.");
	public static final MessageLiteral STS_PARSING_FILE = new MessageLiteral("MBI_SQLSCRPT_STS_PARSING_FILE", MessageLiteral.STATUS, "Parsing the script {0}.");
	public static final MessageLiteral STS_PARSING_OPERATIONS = new MessageLiteral("MBI_SQLSCRPT_STS_PARSING_OPERATIONS", MessageLiteral.STATUS, "Parsing {0} scripts.");
	public static final MessageLiteral STS_PROCESSING_DIRECTORY = new MessageLiteral("MBI_SQLSCRPT_STS_PROCESSING_DIRECTORY", MessageLiteral.STATUS, "Reading the directory {0}.");
	/**
	 * Reports that a script was unchanged and its model was taken from the cache. {0} is the only
	 * placeholder, so one value is passed.
	 */
	public static final MessageLiteral STS_RESTORE_MODEL_FROM_CASH = new MessageLiteral("MBI_SQLSCRPT_STS_RESTORE_MODEL_FROM_CASH", MessageLiteral.STATUS, "The script {0} is unchanged; its model is taken from the cache.");
	public static final MessageLiteral WRN_MATCH = new MessageLiteral("MBI_SQLSCRPT_WRN_MATCH", MessageLiteral.WARNING, "Match: {0}");
	public static final MessageLiteral WRN_TRAVERS_DIR = new MessageLiteral("MBI_SQLSCRPT_WRN_TRAVERS_DIR", MessageLiteral.WARNING, "Travers dir: {0}");
	public static final MessageLiteral WRN_UNSUPPORTED_ENCODING = new MessageLiteral("MBI_SQLSCRPT_WRN_UNSUPPORTED_ENCODING", MessageLiteral.WARNING, "Unsupported encoding: {0}");
	/**
	 * Bridge descriptions are keyed with MBLST_ rather than MBI_SQLSCRPT_, so their keys do not
	 * start with the value prefix() returns.
	 */
	public static final TextLiteral BRIDGE_SPEC_SQLSCRIPTTERADATA_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_SQLSCRIPTTERADATA_IMPORT", "Imports Teradata SQL scripts: the tables they create, read and write and the lineage of their statements.");
	public static final TextLiteral BRIDGE_SPEC_SQLSCRIPT_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_SQLSCRIPT_IMPORT", "Imports SQL scripts in the language its Language option names: the tables they create, read and write and the lineage of their statements.");
	// -- end of literals --

	static
	{
		// Loads the localizations only after every literal field above has been assigned, since
		// static initializers run top to bottom. A literal moved below this block would be null
		// when it runs.
		new MBI_SQLSCRPT().loadLocalizations();
	}

	/**
	 * The static form lets code read the prefix without an instance. Every option and message key
	 * above that is neither an enum value nor a bridge description starts with it plus an
	 * underscore, for example MBI_SQLSCRPT_BP_LANGUAGE.
	 */
	public static String prefix() { return "MBI_SQLSCRPT"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * Joins the package folder name MIRSqlScript and the prefix with an underscore, giving
	 * MIRSqlScript_MBI_SQLSCRPT.
	 */
	@Override
	protected String getDocumentId() { return "MIRSqlScript_MBI_SQLSCRPT"; }

	/**
	 * Hands TextLiteral this class's Class object as its only input, so no literal is named here
	 * one by one.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_SQLSCRPT.class); }
}
