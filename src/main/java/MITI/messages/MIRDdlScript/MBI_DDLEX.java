/*
 * Declares the texts of the DDL script export: the file, language and miscellaneous options, the
 * five language choices, the file and encoding messages, and one bridge description per dialect
 * plus a general one. The options here carry an explanatory last argument. Java builds the fields
 * in the order written; the static block then creates one instance and calls loadLocalizations.
 * The overrides supply the prefix, the document id and the literal list.
 */
package MITI.messages.MIRDdlScript;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_DDLEX message catalogue. Translations are read from conf/MIRI18n/MIRDdlScript_MBI_DDLEX*.xml.
 */
public final class MBI_DDLEX extends TextLiteralsCollection
{
	/**
	 * The key says BP_DDL_FILE, while the displayed name is just "File".
	 */
	public static final BridgeOptionLiteral BP_DDL_FILE = new BridgeOptionLiteral("MBI_DDLEX_BP_DDL_FILE", "File", "File", "The DDL script file to write.");
	/**
	 * The choices listed in the last argument match the first argument of the five _ENUM_ literals
	 * below, with the same capitalisation, for example "Sqlserver" and "Postgresql".
	 */
	public static final BridgeOptionLiteral BP_LANGUAGE = new BridgeOptionLiteral("MBI_DDLEX_BP_LANGUAGE", "Language", "Language", "The SQL dialect of the script: Oracle, Teradata, Hive, Sqlserver or Postgresql.");
	public static final BridgeOptionLiteral BP_LANGUAGE_ENUM_HIVE = new BridgeOptionLiteral("Hive", "Hive", "Hive", "");
	public static final BridgeOptionLiteral BP_LANGUAGE_ENUM_ORACLE = new BridgeOptionLiteral("Oracle", "Oracle", "Oracle", "");
	public static final BridgeOptionLiteral BP_LANGUAGE_ENUM_POSTGRESQL = new BridgeOptionLiteral("Postgresql", "Postgresql", "Postgresql", "");
	public static final BridgeOptionLiteral BP_LANGUAGE_ENUM_SQLSERVER = new BridgeOptionLiteral("Sqlserver", "Sqlserver", "Sqlserver", "");
	public static final BridgeOptionLiteral BP_LANGUAGE_ENUM_TERADATA = new BridgeOptionLiteral("Teradata", "Teradata", "Teradata", "");
	/**
	 * By these texts, an entry such as e=ISO-8859-1 names the file's encoding.
	 * WRN_UNSUPPORTED_ENCODING is the message whose text covers a name that cannot be used, with
	 * UTF-8 written in its place.
	 */
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_DDLEX_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "Entries key=value separated by \";\": e=<charset> the encoding of the file (UTF-8 by default).");
	/**
	 * The four ERR_ messages each take one argument, the file, in {0}.
	 */
	public static final MessageLiteral ERR_FAILED_WRITE_FILE = new MessageLiteral("MBI_DDLEX_ERR_FAILED_WRITE_FILE", MessageLiteral.ERROR, "Cannot write the file {0}.");
	public static final MessageLiteral ERR_FILE_IS_DIR = new MessageLiteral("MBI_DDLEX_ERR_FILE_IS_DIR", MessageLiteral.ERROR, "{0} is a directory, not a file.");
	public static final MessageLiteral ERR_FILE_IS_SYSTEM = new MessageLiteral("MBI_DDLEX_ERR_FILE_IS_SYSTEM", MessageLiteral.ERROR, "{0} is a hidden or system file.");
	public static final MessageLiteral ERR_MISSING_REQUIRED_FILE = new MessageLiteral("MBI_DDLEX_ERR_MISSING_REQUIRED_FILE", MessageLiteral.ERROR, "The file {0} does not exist.");
	/**
	 * Has WARNING severity, not ERROR, because by its text the export continues in UTF-8.
	 */
	public static final MessageLiteral WRN_UNSUPPORTED_ENCODING = new MessageLiteral("MBI_DDLEX_WRN_UNSUPPORTED_ENCODING", MessageLiteral.WARNING, "The encoding {0} is not supported; the file is written as UTF-8.");
	public static final TextLiteral BRIDGE_SPEC_DDLMICROSOFTSQLSERVER_EXPORT = new TextLiteral("MBLST_BRIDGE_SPEC_DDLMICROSOFTSQLSERVER_EXPORT", "Exports the tables, keys and views of the model as a Microsoft SQL Server DDL script.");
	public static final TextLiteral BRIDGE_SPEC_DDLORACLE_EXPORT = new TextLiteral("MBLST_BRIDGE_SPEC_DDLORACLE_EXPORT", "Exports the tables, keys and views of the model as an Oracle Database DDL script.");
	public static final TextLiteral BRIDGE_SPEC_DDLPOSTGRESQL_EXPORT = new TextLiteral("MBLST_BRIDGE_SPEC_DDLPOSTGRESQL_EXPORT", "Exports the tables, keys and views of the model as a PostgreSQL DDL script.");
	public static final TextLiteral BRIDGE_SPEC_DDLTERADATA_EXPORT = new TextLiteral("MBLST_BRIDGE_SPEC_DDLTERADATA_EXPORT", "Exports the tables, keys and views of the model as a Teradata DDL script.");
	/**
	 * The general description; its text points to the Language option, while the four descriptions
	 * above each name one database.
	 */
	public static final TextLiteral BRIDGE_SPEC_DDL_EXPORT = new TextLiteral("MBLST_BRIDGE_SPEC_DDL_EXPORT", "Exports the tables, keys and views of the model as a DDL script of the database its Language option names.");
	// -- end of literals --

	static
	{
		// Placed after all the literals, because static initializers run in the order written.
		new MBI_DDLEX().loadLocalizations();
	}

	public static String prefix() { return "MBI_DDLEX"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRDdlScript_MBI_DDLEX"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_DDLEX.class); }
}
