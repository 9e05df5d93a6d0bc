/*
 * Defines the messages of the SAP Java Connector client: DEBUG traces of repository and function
 * lookups, errors for connection and function failures, and STATUS messages around the connection.
 * It defines no bridge options. When the class is first initialized, the static block loads
 * translations. It lists the literals by reflection over this class and finds their resource
 * through getDocumentId.
 */
package MITI.messages.MIRSapJCo;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_SAPBW message catalogue of the SAP Java Connector client. Translations are read from conf/MIRI18n/MIRSapJCo_MBI_SAPBW*.xml.
 */
public final class MBI_SAPBW extends TextLiteralsCollection
{
	public static final MessageLiteral DBG_HELLO_MESSAGE = new MessageLiteral("MBI_SAPBW_DBG_HELLO_MESSAGE", MessageLiteral.DEBUG, "The SAP server answered: {0}");
	public static final MessageLiteral DBG_QUERY_TIME = new MessageLiteral("MBI_SAPBW_DBG_QUERY_TIME", MessageLiteral.DEBUG, "Query time: {0}");
	public static final MessageLiteral DBG_READ_RECORDS_COUNTER = new MessageLiteral("MBI_SAPBW_DBG_READ_RECORDS_COUNTER", MessageLiteral.DEBUG, "{0} records read from {1}");
	public static final MessageLiteral DBG_RETRIEVING_FUNCTIONTEMPLATE = new MessageLiteral("MBI_SAPBW_DBG_RETRIEVING_FUNCTIONTEMPLATE", MessageLiteral.DEBUG, "Retrieving the function template {0}");
	public static final MessageLiteral DBG_RETRIEVING_REPOSITORY = new MessageLiteral("MBI_SAPBW_DBG_RETRIEVING_REPOSITORY", MessageLiteral.DEBUG, "Retrieving the function repository");
	public static final MessageLiteral DBG_SYSTEM_DETAIL = new MessageLiteral("MBI_SAPBW_DBG_SYSTEM_DETAIL", MessageLiteral.DEBUG, "System information {0}: {1}");
	public static final MessageLiteral ERR_CANNOT_CREATE_CONNECTION_FILE = new MessageLiteral("MBI_SAPBW_ERR_CANNOT_CREATE_CONNECTION_FILE", MessageLiteral.ERROR, "Cannot create the connection file {0}");
	public static final MessageLiteral ERR_CONNECTION_ERROR = new MessageLiteral("MBI_SAPBW_ERR_CONNECTION_ERROR", MessageLiteral.ERROR, "Cannot connect to the SAP server: {0}");
	/**
	 * Three placeholders: {0} the version installed on the server, {1} the version the bridge
	 * needs and {2} what to install; for example, 2 and 3 name the mismatch.
	 */
	public static final MessageLiteral ERR_DIFFERENT_FUNCTION_VERSION = new MessageLiteral("MBI_SAPBW_ERR_DIFFERENT_FUNCTION_VERSION", MessageLiteral.ERROR, "The function module installed on the SAP server is of version {0}, the bridge needs version {1}: install the bridge's {2}");
	/**
	 * The offline variant has no placeholders, so it reports a version mismatch in the metadata
	 * files without naming the versions.
	 */
	public static final MessageLiteral ERR_DIFFERENT_FUNCTION_VERSION_OFFLINE = new MessageLiteral("MBI_SAPBW_ERR_DIFFERENT_FUNCTION_VERSION_OFFLINE", MessageLiteral.ERROR, "The metadata files were written by another version of the function module than the bridge needs");
	public static final MessageLiteral ERR_ERROR_RETRIEVING_REPOSITORY = new MessageLiteral("MBI_SAPBW_ERR_ERROR_RETRIEVING_REPOSITORY", MessageLiteral.ERROR, "Cannot retrieve the function repository: {0}");
	public static final MessageLiteral ERR_EXECUTE_FUNCTION_ERROR = new MessageLiteral("MBI_SAPBW_ERR_EXECUTE_FUNCTION_ERROR", MessageLiteral.ERROR, "The function {0} failed: {1}");
	/**
	 * {0} is the function and {1} the server whose repository lacks it.
	 */
	public static final MessageLiteral ERR_FUNCTIONTEMPLATE_NOT_FOUND = new MessageLiteral("MBI_SAPBW_ERR_FUNCTIONTEMPLATE_NOT_FOUND", MessageLiteral.ERROR, "The function {0} is not in the repository of the SAP server {1}");
	/**
	 * STS_CONNECTING, STS_CONNECTION_SUCCESSFUL and STS_DISCONNECTING are STATUS messages; only
	 * the successful connection takes an argument, the system as {0}.
	 */
	public static final MessageLiteral STS_CONNECTING = new MessageLiteral("MBI_SAPBW_STS_CONNECTING", MessageLiteral.STATUS, "Connecting to the SAP server");
	public static final MessageLiteral STS_CONNECTION_SUCCESSFUL = new MessageLiteral("MBI_SAPBW_STS_CONNECTION_SUCCESSFUL", MessageLiteral.STATUS, "Connected to the SAP system {0}");
	public static final MessageLiteral STS_DISCONNECTING = new MessageLiteral("MBI_SAPBW_STS_DISCONNECTING", MessageLiteral.STATUS, "Disconnecting from the SAP server");
	// -- end of literals --

	static
	{
		// Declared after the literals, so none of them is still null when translations are loaded.
		new MBI_SAPBW().loadLocalizations();
	}

	public static String prefix() { return "MBI_SAPBW"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRSapJCo_MBI_SAPBW"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_SAPBW.class); }
}
