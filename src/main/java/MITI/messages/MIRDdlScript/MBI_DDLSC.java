/*
 * Defines the fixed texts of a DDL script import as public static final literals: option labels
 * and descriptions, error, info and warning messages, and a summary text per SQL dialect. Loading
 * the class first builds every field in declaration order. Then the static block creates one
 * instance and calls loadLocalizations on it. The overrides give the inherited loading code this
 * catalogue's key prefix, document id and literal list, so those three must stay in step with the
 * field keys.
 */
package MITI.messages.MIRDdlScript;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_DDLSC message catalogue. Translations are read from conf/MIRI18n/MIRDdlScript_MBI_DDLSC*.xml.
 */
public final class MBI_DDLSC extends TextLiteralsCollection
{
	/**
	 * Each key is the prefix, an underscore and the field name, here "MBI_DDLSC_" plus
	 * "BP_DDL_FILE". The two middle arguments carry the same text.
	 */
	public static final BridgeOptionLiteral BP_DDL_FILE = new BridgeOptionLiteral("MBI_DDLSC_BP_DDL_FILE", "File", "File", "The DDL script file to import.");
	public static final BridgeOptionLiteral BP_DEFAULT_SCHEMA = new BridgeOptionLiteral("MBI_DDLSC_BP_DEFAULT_SCHEMA", "Default schema", "Default schema", "The schema of the tables and views whose names have none.");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_DDLSC_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "Entries key=value separated by \";\": e=<charset> the encoding of the file (UTF-8 by default), p=<folder> a path.");
	public static final BridgeOptionLiteral BP_SCHEMAS = new BridgeOptionLiteral("MBI_DDLSC_BP_SCHEMAS", "Schemas", "Schemas", "The schemas to import, as a SQL filter (LIKE, IN, NOT ...); empty for all.");
	public static final BridgeOptionLiteral BP_TABLES = new BridgeOptionLiteral("MBI_DDLSC_BP_TABLES", "Tables", "Tables", "The tables and views to import, as a SQL filter; empty for all.");
	/**
	 * Each of these message texts has one slot, {0}, for the file name it reports.
	 */
	public static final MessageLiteral ERR_FAILED_LOAD_FILE = new MessageLiteral("MBI_DDLSC_ERR_FAILED_LOAD_FILE", MessageLiteral.ERROR, "Cannot read the file {0}.");
	public static final MessageLiteral ERR_FILE_IS_DIR = new MessageLiteral("MBI_DDLSC_ERR_FILE_IS_DIR", MessageLiteral.ERROR, "{0} is a directory, not a file.");
	public static final MessageLiteral ERR_FILE_IS_SYSTEM = new MessageLiteral("MBI_DDLSC_ERR_FILE_IS_SYSTEM", MessageLiteral.ERROR, "{0} is a hidden or system file.");
	public static final MessageLiteral ERR_MISSING_REQUIRED_FILE = new MessageLiteral("MBI_DDLSC_ERR_MISSING_REQUIRED_FILE", MessageLiteral.ERROR, "The file {0} does not exist.");
	public static final MessageLiteral MSG_LOADING_METADATA_START = new MessageLiteral("MBI_DDLSC_MSG_LOADING_METADATA_START", MessageLiteral.INFO, "Loading the DDL script {0}.");
	/**
	 * Its text names UTF-8 as the fallback, the same default the BP_MISCELLANEOUS description
	 * gives for e, so the two texts should be edited together.
	 */
	public static final MessageLiteral WRN_UNSUPPORTED_ENCODING = new MessageLiteral("MBI_DDLSC_WRN_UNSUPPORTED_ENCODING", MessageLiteral.WARNING, "The encoding {0} is not supported; the file is read as UTF-8.");
	/**
	 * The dialect summaries use MBLST_ keys rather than this catalogue's prefix, and differ only
	 * in the dialect they name.
	 */
	public static final TextLiteral BRIDGE_SPEC_DDLHIVE_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_DDLHIVE_IMPORT", "Imports a DDL script in the Apache Hive (HiveQL) dialect: its schemas, tables, columns, keys and views, with the lineage of the views.");
	public static final TextLiteral BRIDGE_SPEC_DDLMICROSOFTSQLSERVER_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_DDLMICROSOFTSQLSERVER_IMPORT", "Imports a DDL script in the Microsoft SQL Server (Transact-SQL) dialect: its schemas, tables, columns, keys and views, with the lineage of the views.");
	public static final TextLiteral BRIDGE_SPEC_DDLORACLE_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_DDLORACLE_IMPORT", "Imports a DDL script in the Oracle dialect: its schemas, tables, columns, keys and views, with the lineage of the views.");
	public static final TextLiteral BRIDGE_SPEC_DDLPOSTGRESQL_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_DDLPOSTGRESQL_IMPORT", "Imports a DDL script in the PostgreSQL dialect: its schemas, tables, columns, keys and views, with the lineage of the views.");
	public static final TextLiteral BRIDGE_SPEC_DDLTERADATA_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_DDLTERADATA_IMPORT", "Imports a DDL script in the Teradata dialect: its schemas, tables, columns, keys and views, with the lineage of the views.");
	// -- end of literals --

	static
	{
		// This block must stay below the field declarations. Static initializers run in textual
		// order, so placed earlier it would call loadLocalizations while every literal field is
		// still null.
		new MBI_DDLSC().loadLocalizations();
	}

	public static String prefix() { return "MBI_DDLSC"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * Joins the package's last segment and the prefix with an underscore.
	 */
	@Override
	protected String getDocumentId() { return "MIRDdlScript_MBI_DDLSC"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_DDLSC.class); }
}
