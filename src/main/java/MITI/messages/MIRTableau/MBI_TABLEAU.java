/*
 * Gathers the texts of the Tableau import: two bridge descriptions, one for data extracts and one
 * for the server, the connection options, and the messages logged while signing in, listing,
 * downloading, caching and importing workbooks and data sources. Each is a static constant with a
 * key and English defaults. The static block loads localizations once all of these fields exist.
 * The three overrides give the base class the prefix MBI_TABLEAU, the document id and the literal
 * list.
 */
package MITI.messages.MIRTableau;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_TABLEAU message catalogue. Translations are read from conf/MIRI18n/MIRTableau_MBI_TABLEAU*.xml.
 */
public final class MBI_TABLEAU extends TextLiteralsCollection
{
	/**
	 * Declared ahead of the options but keyed with the MBLST_ prefix, like the server description
	 * at the end, so neither key starts with MBI_TABLEAU.
	 */
	public static final TextLiteral BRIDGE_SPEC_TABLEAUEXTRACT_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_TABLEAUEXTRACT_IMPORT", "Imports the columns of the Tableau Data Extract (.tde) data sources published on a Tableau Server, read through the Tableau Extract API.");
	/**
	 * Both extract options have an empty description, so only their name and label texts are set.
	 */
	public static final BridgeOptionLiteral BP_EXTRACT_API_PATH = new BridgeOptionLiteral("MBI_TABLEAU_BP_EXTRACT_API_PATH", "Extract Api Path", "Extract Api Path", "");
	public static final BridgeOptionLiteral BP_EXTRACT_MISCELLANEOUS = new BridgeOptionLiteral("MBI_TABLEAU_BP_EXTRACT_MISCELLANEOUS", "Extract Miscellaneous", "Extract Miscellaneous", "");
	/**
	 * The allowed values are the two enum literals that follow, keyed by their plain values My and
	 * Project rather than by a prefixed key.
	 */
	public static final BridgeOptionLiteral BP_GROUP = new BridgeOptionLiteral("MBI_TABLEAU_BP_GROUP", "Group", "Group", "How the repository objects are grouped: by project (Project), or the user's own objects (My).");
	public static final BridgeOptionLiteral BP_GROUP_ENUM_MY = new BridgeOptionLiteral("My", "My", "My", "");
	public static final BridgeOptionLiteral BP_GROUP_ENUM_PROJECT = new BridgeOptionLiteral("Project", "Project", "Project", "");
	/**
	 * Holds only the texts of the option; no password value is stored in this class.
	 */
	public static final BridgeOptionLiteral BP_PASSWORD = new BridgeOptionLiteral("MBI_TABLEAU_BP_PASSWORD", "Password", "Password", "The password of the user.");
	public static final BridgeOptionLiteral BP_SERVER = new BridgeOptionLiteral("MBI_TABLEAU_BP_SERVER", "Server", "Server", "The URL of the Tableau Server, such as http://tableau.example.com; http:// is assumed without a protocol.");
	/**
	 * Describes five single-letter flags, none of which has a literal of its own here, so their
	 * texts exist only inside this description.
	 */
	public static final BridgeOptionLiteral BP_SERVER_MISCELLANEOUS = new BridgeOptionLiteral("MBI_TABLEAU_BP_SERVER_MISCELLANEOUS", "Server Miscellaneous", "Server Miscellaneous", "Options: -d package path, -a unused objects, -o OLAP, -p published data sources, -r no worksheets.");
	public static final BridgeOptionLiteral BP_SERVER_SUBSET = new BridgeOptionLiteral("MBI_TABLEAU_BP_SERVER_SUBSET", "Server Subset", "Server Subset", "The workbooks, data sources and folders to import, separated by semicolons (wb_..., ds_..., fld_...); empty for all.");
	public static final BridgeOptionLiteral BP_SITE = new BridgeOptionLiteral("MBI_TABLEAU_BP_SITE", "Site", "Site", "The content URL of the site to sign in to; empty for the default site.");
	public static final BridgeOptionLiteral BP_USERNAME = new BridgeOptionLiteral("MBI_TABLEAU_BP_USERNAME", "Username", "Username", "The user that signs in to the server.");
	/**
	 * Each connection debug message takes one value, {0}.
	 */
	public static final MessageLiteral DBG_CONNECTION_CANNOT_READ = new MessageLiteral("MBI_TABLEAU_DBG_CONNECTION_CANNOT_READ", MessageLiteral.DEBUG, "Connection cannot read: {0}");
	public static final MessageLiteral DBG_CONNECTION_CANNOT_WRITE = new MessageLiteral("MBI_TABLEAU_DBG_CONNECTION_CANNOT_WRITE", MessageLiteral.DEBUG, "Connection cannot write: {0}");
	public static final MessageLiteral DBG_CONNECTION_FILE_LINE = new MessageLiteral("MBI_TABLEAU_DBG_CONNECTION_FILE_LINE", MessageLiteral.DEBUG, "Connection file line: {0}");
	public static final MessageLiteral DBG_CONNECTION_READ_BEGIN = new MessageLiteral("MBI_TABLEAU_DBG_CONNECTION_READ_BEGIN", MessageLiteral.DEBUG, "Connection read begin: {0}");
	public static final MessageLiteral DBG_CONNECTION_WRITE_BEGIN = new MessageLiteral("MBI_TABLEAU_DBG_CONNECTION_WRITE_BEGIN", MessageLiteral.DEBUG, "Connection write begin: {0}");
	/**
	 * Two placeholders, filled in order as {0} then {1}.
	 */
	public static final MessageLiteral DBG_EXPIRE = new MessageLiteral("MBI_TABLEAU_DBG_EXPIRE", MessageLiteral.DEBUG, "Expire: {0}, {1}");
	public static final MessageLiteral DBG_GENERAL = new MessageLiteral("MBI_TABLEAU_DBG_GENERAL", MessageLiteral.DEBUG, "General: {0}");
	public static final MessageLiteral DBG_SERVER_DATASOURCES_READ = new MessageLiteral("MBI_TABLEAU_DBG_SERVER_DATASOURCES_READ", MessageLiteral.DEBUG, "Server datasources read: {0}");
	public static final MessageLiteral DBG_SERVER_DATASOURCE_CANNOT_READ_LASTUPDATEDATE = new MessageLiteral("MBI_TABLEAU_DBG_SERVER_DATASOURCE_CANNOT_READ_LASTUPDATEDATE", MessageLiteral.DEBUG, "Server datasource cannot read lastupdatedate: {0}, {1}");
	public static final MessageLiteral DBG_SERVER_DOWNLOAD_PACKAGE_PRINT_SIZE = new MessageLiteral("MBI_TABLEAU_DBG_SERVER_DOWNLOAD_PACKAGE_PRINT_SIZE", MessageLiteral.DEBUG, "Server download package print size: {0}");
	public static final MessageLiteral DBG_SERVER_FILE = new MessageLiteral("MBI_TABLEAU_DBG_SERVER_FILE", MessageLiteral.DEBUG, "Server file: {0}");
	public static final MessageLiteral DBG_SERVER_FILE_UNDEFINED = new MessageLiteral("MBI_TABLEAU_DBG_SERVER_FILE_UNDEFINED", MessageLiteral.DEBUG, "Server file undefined: {0}, {1}");
	/**
	 * Has no placeholder, so it is logged with no arguments.
	 */
	public static final MessageLiteral DBG_SERVER_REST_IDENTIFIED = new MessageLiteral("MBI_TABLEAU_DBG_SERVER_REST_IDENTIFIED", MessageLiteral.DEBUG, "Server rest identified");
	public static final MessageLiteral DBG_SERVER_WORKBOOKS_READ = new MessageLiteral("MBI_TABLEAU_DBG_SERVER_WORKBOOKS_READ", MessageLiteral.DEBUG, "Server workbooks read: {0}");
	public static final MessageLiteral DBG_SERVER_WORKBOOK_CANNOT_READ_LASTUPDATEDATE = new MessageLiteral("MBI_TABLEAU_DBG_SERVER_WORKBOOK_CANNOT_READ_LASTUPDATEDATE", MessageLiteral.DEBUG, "Server workbook cannot read lastupdatedate: {0}, {1}");
	/**
	 * ERROR level with no placeholder, so the message carries no detail of its own.
	 */
	public static final MessageLiteral ERR_CACHE_CORRUPTED = new MessageLiteral("MBI_TABLEAU_ERR_CACHE_CORRUPTED", MessageLiteral.ERROR, "Cache corrupted");
	public static final MessageLiteral ERR_ERROR_DOWNLOADING_DATASOURCE = new MessageLiteral("MBI_TABLEAU_ERR_ERROR_DOWNLOADING_DATASOURCE", MessageLiteral.ERROR, "Downloading datasource: {0}, {1}");
	public static final MessageLiteral ERR_ERROR_DOWNLOADING_WORKBOOK = new MessageLiteral("MBI_TABLEAU_ERR_ERROR_DOWNLOADING_WORKBOOK", MessageLiteral.ERROR, "Downloading workbook: {0}, {1}");
	public static final MessageLiteral ERR_ERROR_IMPORTING_DATASOURCE = new MessageLiteral("MBI_TABLEAU_ERR_ERROR_IMPORTING_DATASOURCE", MessageLiteral.ERROR, "Error importing data source {0}: {1}");
	public static final MessageLiteral ERR_ERROR_IMPORTING_MODEL = new MessageLiteral("MBI_TABLEAU_ERR_ERROR_IMPORTING_MODEL", MessageLiteral.ERROR, "Importing model: {0}, {1}");
	public static final MessageLiteral ERR_ERROR_IMPORTING_WORKBOOK = new MessageLiteral("MBI_TABLEAU_ERR_ERROR_IMPORTING_WORKBOOK", MessageLiteral.ERROR, "Error importing workbook {0}: {1}");
	public static final MessageLiteral ERR_GENERIC_ERROR = new MessageLiteral("MBI_TABLEAU_ERR_GENERIC_ERROR", MessageLiteral.ERROR, "Generic error: {0}");
	public static final MessageLiteral ERR_PARSE_WORKBOOK = new MessageLiteral("MBI_TABLEAU_ERR_PARSE_WORKBOOK", MessageLiteral.ERROR, "Parse workbook: {0}");
	/**
	 * Takes three values in order. With 401, a reason and a hint, the English text reads Tableau
	 * Server error 401: reason. hint.
	 */
	public static final MessageLiteral ERR_SERVER = new MessageLiteral("MBI_TABLEAU_ERR_SERVER", MessageLiteral.ERROR, "Tableau Server error {0}: {1}. {2}");
	public static final MessageLiteral ERR_SITE = new MessageLiteral("MBI_TABLEAU_ERR_SITE", MessageLiteral.ERROR, "Site: {0}");
	public static final MessageLiteral ERR_UNABLE_TO_READ_FILE = new MessageLiteral("MBI_TABLEAU_ERR_UNABLE_TO_READ_FILE", MessageLiteral.ERROR, "Unable to read the Tableau file {0}: {1}");
	public static final MessageLiteral STS_CONNECTIONS = new MessageLiteral("MBI_TABLEAU_STS_CONNECTIONS", MessageLiteral.STATUS, "Connections: {0}");
	public static final MessageLiteral STS_EXTRACT = new MessageLiteral("MBI_TABLEAU_STS_EXTRACT", MessageLiteral.STATUS, "Extract: {0}");
	public static final MessageLiteral STS_IMPORTING_DATASOURCE = new MessageLiteral("MBI_TABLEAU_STS_IMPORTING_DATASOURCE", MessageLiteral.STATUS, "Importing data source {0}");
	/**
	 * Has no placeholder and only marks that the import is served from the cache.
	 */
	public static final MessageLiteral STS_IMPORT_FROM_CACHE = new MessageLiteral("MBI_TABLEAU_STS_IMPORT_FROM_CACHE", MessageLiteral.STATUS, "Import from cache");
	public static final MessageLiteral STS_OVERRIDE_REPO_OBJECTS = new MessageLiteral("MBI_TABLEAU_STS_OVERRIDE_REPO_OBJECTS", MessageLiteral.STATUS, "Override repo objects: {0}");
	public static final MessageLiteral STS_SERVER_DATASOURCES_DETECTED = new MessageLiteral("MBI_TABLEAU_STS_SERVER_DATASOURCES_DETECTED", MessageLiteral.STATUS, "Data sources found: {0}");
	public static final MessageLiteral STS_SERVER_DOWNLOAD_DATASOURCE = new MessageLiteral("MBI_TABLEAU_STS_SERVER_DOWNLOAD_DATASOURCE", MessageLiteral.STATUS, "Server download datasource: {0}, {1}");
	public static final MessageLiteral STS_SERVER_DOWNLOAD_PACKAGE_DETAILS = new MessageLiteral("MBI_TABLEAU_STS_SERVER_DOWNLOAD_PACKAGE_DETAILS", MessageLiteral.STATUS, "Downloaded file: {0}");
	public static final MessageLiteral STS_SERVER_DOWNLOAD_WORKBOOK = new MessageLiteral("MBI_TABLEAU_STS_SERVER_DOWNLOAD_WORKBOOK", MessageLiteral.STATUS, "Downloading workbook {0} ({1})");
	public static final MessageLiteral STS_SERVER_IMPORT_MODEL = new MessageLiteral("MBI_TABLEAU_STS_SERVER_IMPORT_MODEL", MessageLiteral.STATUS, "Importing {0}");
	public static final MessageLiteral STS_SERVER_LOGIN = new MessageLiteral("MBI_TABLEAU_STS_SERVER_LOGIN", MessageLiteral.STATUS, "Signing in to the Tableau Server");
	public static final MessageLiteral STS_SERVER_READDATASOURCES = new MessageLiteral("MBI_TABLEAU_STS_SERVER_READDATASOURCES", MessageLiteral.STATUS, "Reading the data sources of the server");
	public static final MessageLiteral STS_SERVER_READWORKBOOKS = new MessageLiteral("MBI_TABLEAU_STS_SERVER_READWORKBOOKS", MessageLiteral.STATUS, "Reading the workbooks of the server");
	/**
	 * The redownload messages take three values, one more than the plain download messages above.
	 */
	public static final MessageLiteral STS_SERVER_REDOWNLOAD_DATASOURCE = new MessageLiteral("MBI_TABLEAU_STS_SERVER_REDOWNLOAD_DATASOURCE", MessageLiteral.STATUS, "Server redownload datasource: {0}, {1}, {2}");
	public static final MessageLiteral STS_SERVER_REDOWNLOAD_WORKBOOK = new MessageLiteral("MBI_TABLEAU_STS_SERVER_REDOWNLOAD_WORKBOOK", MessageLiteral.STATUS, "Server redownload workbook: {0}, {1}, {2}");
	public static final MessageLiteral STS_SERVER_WORKBOOKS_DETECTED = new MessageLiteral("MBI_TABLEAU_STS_SERVER_WORKBOOKS_DETECTED", MessageLiteral.STATUS, "Workbooks found: {0}");
	/**
	 * Six placeholders, {0} to {5}, filled in order. With 10, 4, 6, 5, 1 and 1 the text reads
	 * Workbooks: 10, from cache: 4, downloaded: 6, imported: 5, with warnings: 1, failed: 1.
	 */
	public static final MessageLiteral STS_STATISTICS = new MessageLiteral("MBI_TABLEAU_STS_STATISTICS", MessageLiteral.STATUS, "Workbooks: {0}, from cache: {1}, downloaded: {2}, imported: {3}, with warnings: {4}, failed: {5}");
	/**
	 * Takes the calculated field as {0} and the parse failure text as {1}.
	 */
	public static final MessageLiteral WRN_CALCULATION_NOT_PARSED = new MessageLiteral("MBI_TABLEAU_WRN_CALCULATION_NOT_PARSED", MessageLiteral.WARNING, "The formula of the calculated field {0} could not be parsed: {1}");
	public static final MessageLiteral WRN_CANNOT_FIND_DATASOURCE = new MessageLiteral("MBI_TABLEAU_WRN_CANNOT_FIND_DATASOURCE", MessageLiteral.WARNING, "Cannot find datasource: {0}, {1}");
	public static final MessageLiteral WRN_CANNOT_FIND_WORKBOOK = new MessageLiteral("MBI_TABLEAU_WRN_CANNOT_FIND_WORKBOOK", MessageLiteral.WARNING, "Cannot find workbook: {0}");
	public static final MessageLiteral WRN_CANNOT_QUERY_USERS = new MessageLiteral("MBI_TABLEAU_WRN_CANNOT_QUERY_USERS", MessageLiteral.WARNING, "Cannot query users: {0}");
	public static final MessageLiteral WRN_SERVER_EMPTY_REPOSITORYURL = new MessageLiteral("MBI_TABLEAU_WRN_SERVER_EMPTY_REPOSITORYURL", MessageLiteral.WARNING, "Server empty repositoryurl: {0}, {1}");
	/**
	 * Declared after the warnings, so the literals are not one alphabetical run. This field is
	 * still assigned before the static block below runs.
	 */
	public static final TextLiteral BRIDGE_SPEC_TABLEAUSERVER_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_TABLEAUSERVER_IMPORT", "Imports the workbooks and data sources of a Tableau Server through its REST API: their connections, worksheets and fields.");
	// -- end of literals --

	static
	{
		// Must stay below every literal field: static initializers run in source order, and this
		// call needs them all assigned.
		new MBI_TABLEAU().loadLocalizations();
	}

	/**
	 * The static form serves callers without an instance; getPrefix returns the same value for the
	 * base class.
	 */
	public static String prefix() { return "MBI_TABLEAU"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * Joins the package folder name MIRTableau and the prefix with an underscore, giving
	 * MIRTableau_MBI_TABLEAU.
	 */
	@Override
	protected String getDocumentId() { return "MIRTableau_MBI_TABLEAU"; }

	/**
	 * Passes this class's Class object, so the literal list is built by TextLiteral rather than
	 * written out here.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_TABLEAU.class); }
}
