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
	public static final BridgeOptionLiteral BP_ENCODING = new BridgeOptionLiteral("MBC_SSRISDB_BP_ENCODING", "Encoding", "Encoding", "");
	public static final BridgeOptionLiteral BP_FOLDER_FILTER = new BridgeOptionLiteral("MBC_SSRISDB_BP_FOLDER_FILTER", "Folder Filter", "Folder Filter", "");
	public static final BridgeOptionLiteral BP_HOST = new BridgeOptionLiteral("MBC_SSRISDB_BP_HOST", "Host", "Host", "");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBC_SSRISDB_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "");
	public static final BridgeOptionLiteral BP_PASSWORD = new BridgeOptionLiteral("MBC_SSRISDB_BP_PASSWORD", "Password", "Password", "");
	public static final BridgeOptionLiteral BP_PROJECT_I = new BridgeOptionLiteral("MBC_SSRISDB_BP_PROJECT_I", "Project I", "Project I", "");
	public static final BridgeOptionLiteral BP_REPOSITORY = new BridgeOptionLiteral("MBC_SSRISDB_BP_REPOSITORY", "Repository", "Repository", "");
	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("MBC_SSRISDB_BP_USER", "User", "User", "");
	public static final BridgeOptionLiteral BP_VARIABLE_VALUES_FILE = new BridgeOptionLiteral("MBC_SSRISDB_BP_VARIABLE_VALUES_FILE", "Variable Values File", "Variable Values File", "");
	public static final MessageLiteral ERROR_LOAD_PROJECT = new MessageLiteral("MBC_SSRISDB_ERROR_LOAD_PROJECT", MessageLiteral.ERROR, "Load project: {0}");
	public static final MessageLiteral ERR_CONNECTION_FAILED = new MessageLiteral("MBC_SSRISDB_ERR_CONNECTION_FAILED", MessageLiteral.ERROR, "Connection failed: {0}");
	public static final MessageLiteral MSG_CONNECTED = new MessageLiteral("MBC_SSRISDB_MSG_CONNECTED", MessageLiteral.INFO, "Msg connected");
	public static final MessageLiteral MSG_CONNECTING = new MessageLiteral("MBC_SSRISDB_MSG_CONNECTING", MessageLiteral.INFO, "Msg connecting: {0}");
	public static final MessageLiteral MSG_EXPORTING_OBJECT = new MessageLiteral("MBC_SSRISDB_MSG_EXPORTING_OBJECT", MessageLiteral.INFO, "Msg exporting object: {0}, {1}");
	public static final MessageLiteral MSG_EXPORTING_PACKAGE = new MessageLiteral("MBC_SSRISDB_MSG_EXPORTING_PACKAGE", MessageLiteral.INFO, "Msg exporting package: {0}");
	public static final MessageLiteral MSG_EXPORT_COMPLETE = new MessageLiteral("MBC_SSRISDB_MSG_EXPORT_COMPLETE", MessageLiteral.INFO, "Msg export complete");
	public static final MessageLiteral MSG_EXPORT_FOLDER = new MessageLiteral("MBC_SSRISDB_MSG_EXPORT_FOLDER", MessageLiteral.INFO, "Msg export folder: {0}");
	public static final MessageLiteral MSG_FOLDER_NOTFOUND = new MessageLiteral("MBC_SSRISDB_MSG_FOLDER_NOTFOUND", MessageLiteral.INFO, "Msg folder notfound: {0}");
	public static final MessageLiteral MSG_GETPROJECT = new MessageLiteral("MBC_SSRISDB_MSG_GETPROJECT", MessageLiteral.INFO, "Msg getproject: {0}");
	public static final MessageLiteral MSG_GETREPOSITORY = new MessageLiteral("MBC_SSRISDB_MSG_GETREPOSITORY", MessageLiteral.INFO, "Msg getrepository");
	public static final MessageLiteral MSG_LIMIT_REACHED = new MessageLiteral("MBC_SSRISDB_MSG_LIMIT_REACHED", MessageLiteral.INFO, "Msg limit reached");
	// -- end of literals --

	static
	{
		new MBC_SSRISDB().loadLocalizations();
	}

	public static String prefix() { return "MBC_SSRISDB"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRMicrosoftSqlServerRepositoryIsDb_MBC_SSRISDB"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBC_SSRISDB.class); }
}
