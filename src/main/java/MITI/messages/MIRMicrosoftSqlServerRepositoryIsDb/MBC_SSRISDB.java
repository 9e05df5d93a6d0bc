/*
 * Holds the user-facing texts of the import from the SQL Server Integration Services catalog as
 * named constants: option labels with their help, log messages with numbered placeholders, and the
 * bridge description. Every constant is a static final field, created during class initialization
 * in declaration order. The static block at the end then loads the localized texts. The overridden
 * methods give the collection its prefix, its document id and the class whose literals it holds.
 */
package MITI.messages.MIRMicrosoftSqlServerRepositoryIsDb;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBC_SSRISDB message catalogue. Translations are read from conf/MIRI18n/MIRMicrosoftSqlServerRepositoryIsDb_MBC_SSRISDB*.xml.
 */
public final class MBC_SSRISDB extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_ENCODING = new BridgeOptionLiteral("MBC_SSRISDB_BP_ENCODING", "Encoding", "Encoding", "The encoding of the packages.");
	public static final BridgeOptionLiteral BP_FOLDER_FILTER = new BridgeOptionLiteral("MBC_SSRISDB_BP_FOLDER_FILTER", "Folder filter", "Folder filter", "The folders of the catalog whose projects are read; empty reads the folders of the projects selected.");
	/**
	 * The doubled backslash is a Java escape, so the help shown to users reads host\instance with
	 * a single backslash.
	 */
	public static final BridgeOptionLiteral BP_HOST = new BridgeOptionLiteral("MBC_SSRISDB_BP_HOST", "Host", "Host", "The SQL Server of the catalog: host, host:port, host\\instance, or a full JDBC URL.");
	/**
	 * This help text is the only place in the catalogue that names the -c N and -p FILE switches
	 * and what each one does.
	 */
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBC_SSRISDB_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "Further options: -c N reads at most N packages, -p FILE keeps the exported packages in FILE without importing them.");
	public static final BridgeOptionLiteral BP_PASSWORD = new BridgeOptionLiteral("MBC_SSRISDB_BP_PASSWORD", "Password", "Password", "The password of the user.");
	/**
	 * The help describes a folder/project/package path in which * or a missing part selects
	 * everything at that level, so a bare folder name means all of its projects and packages.
	 */
	public static final BridgeOptionLiteral BP_PROJECT_I = new BridgeOptionLiteral("MBC_SSRISDB_BP_PROJECT_I", "Projects", "Projects", "The packages to import, folder/project/package each, where * or a missing part takes them all.");
	public static final BridgeOptionLiteral BP_REPOSITORY = new BridgeOptionLiteral("MBC_SSRISDB_BP_REPOSITORY", "Catalog", "Catalog", "The database of the catalog, SSISDB by default.");
	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("MBC_SSRISDB_BP_USER", "User", "User", "The user of the server; empty for Windows authentication.");
	public static final BridgeOptionLiteral BP_VARIABLE_VALUES_FILE = new BridgeOptionLiteral("MBC_SSRISDB_BP_VARIABLE_VALUES_FILE", "Variable values file", "Variable values file", "A file of name=value lines giving variables values: global ones first, then under [Package] or [Package.Task].");
	/**
	 * This and ERR_CONNECTION_FAILED are the only ERROR-level messages here; every other message
	 * is INFO. Each of the two takes one argument in {0}.
	 */
	public static final MessageLiteral ERROR_LOAD_PROJECT = new MessageLiteral("MBC_SSRISDB_ERROR_LOAD_PROJECT", MessageLiteral.ERROR, "Cannot load the project {0}");
	public static final MessageLiteral ERR_CONNECTION_FAILED = new MessageLiteral("MBC_SSRISDB_ERR_CONNECTION_FAILED", MessageLiteral.ERROR, "Cannot connect to the catalog: {0}");
	public static final MessageLiteral MSG_CONNECTED = new MessageLiteral("MBC_SSRISDB_MSG_CONNECTED", MessageLiteral.INFO, "Connected");
	public static final MessageLiteral MSG_CONNECTING = new MessageLiteral("MBC_SSRISDB_MSG_CONNECTING", MessageLiteral.INFO, "Connecting to {0}");
	/**
	 * {0} is the kind of object and {1} is its name, so callers pass them in that order.
	 */
	public static final MessageLiteral MSG_EXPORTING_OBJECT = new MessageLiteral("MBC_SSRISDB_MSG_EXPORTING_OBJECT", MessageLiteral.INFO, "Exporting the {0} {1}");
	public static final MessageLiteral MSG_EXPORTING_PACKAGE = new MessageLiteral("MBC_SSRISDB_MSG_EXPORTING_PACKAGE", MessageLiteral.INFO, "Exporting the package {0}");
	public static final MessageLiteral MSG_EXPORT_COMPLETE = new MessageLiteral("MBC_SSRISDB_MSG_EXPORT_COMPLETE", MessageLiteral.INFO, "The packages are exported and imported");
	public static final MessageLiteral MSG_EXPORT_FOLDER = new MessageLiteral("MBC_SSRISDB_MSG_EXPORT_FOLDER", MessageLiteral.INFO, "Exporting the folder {0}");
	public static final MessageLiteral MSG_FOLDER_NOTFOUND = new MessageLiteral("MBC_SSRISDB_MSG_FOLDER_NOTFOUND", MessageLiteral.INFO, "The folder {0} is not in the catalog");
	public static final MessageLiteral MSG_GETPROJECT = new MessageLiteral("MBC_SSRISDB_MSG_GETPROJECT", MessageLiteral.INFO, "Reading the project {0}");
	public static final MessageLiteral MSG_GETREPOSITORY = new MessageLiteral("MBC_SSRISDB_MSG_GETREPOSITORY", MessageLiteral.INFO, "Reading the folders and projects of the catalog");
	public static final MessageLiteral MSG_LIMIT_REACHED = new MessageLiteral("MBC_SSRISDB_MSG_LIMIT_REACHED", MessageLiteral.INFO, "The limit of packages read is reached");
	/**
	 * The key starts with MBLST_ rather than this catalogue's prefix, so a search for MBC_SSRISDB
	 * keys alone will not find this literal.
	 */
	public static final TextLiteral BRIDGE_SPEC_MICROSOFTSQLSERVERREPOSITORYIS_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_MICROSOFTSQLSERVERREPOSITORYIS_IMPORT", "Imports the packages of projects deployed in the Integration Services catalog (SSISDB) of a SQL Server, with the lineage of their data flows.");
	// -- end of literals --

	static
	{
		// The block must stay below the fields, because static initializers run in textual order;
		// placed above them, loadLocalizations would run while every literal is still null. The
		// instance made here is not kept in any field.
		new MBC_SSRISDB().loadLocalizations();
	}

	/**
	 * The method is static so callers can read the prefix without an instance. Every key except
	 * the MBLST_ one begins with this prefix followed by an underscore.
	 */
	public static String prefix() { return "MBC_SSRISDB"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The id is the last package segment, an underscore, then the prefix. It matches the
	 * translation file name given in the class comment.
	 */
	@Override
	protected String getDocumentId() { return "MIRMicrosoftSqlServerRepositoryIsDb_MBC_SSRISDB"; }

	/**
	 * The class is named here explicitly, so copying this method into another catalogue means
	 * changing the class name as well.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBC_SSRISDB.class); }
}
