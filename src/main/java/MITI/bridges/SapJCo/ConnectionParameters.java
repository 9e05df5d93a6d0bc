/*
 * Holds the SAP logon settings as public strings. JCoClient.connect copies each one into a JCo
 * destination property, and it checks the script version against the function module version
 * reported by the server.
 */
package MITI.bridges.SapJCo;

public class ConnectionParameters {
	public String parameterServer = "";
	public String parameterRouter = "";
	public String parameterSystemNumber = "";
	public String parameterClient = "";
	public String parameterUsername = "";
	public String parameterPassword = "";
	public String parameterLanguage = "";
	public String parameterScriptVersion = "";
	
	/**
	 * Each argument is stored as given, so a null argument replaces the empty-string default with
	 * null.
	 */
	public ConnectionParameters(String p_server, String p_router, String p_sysnum, String p_client, 
			String p_username, String p_password, String p_language, String p_scriptVersion) {
		parameterServer = p_server;
		parameterRouter = p_router;
		parameterSystemNumber = p_sysnum;
		parameterClient = p_client;
		parameterUsername = p_username;
		parameterPassword = p_password;
		parameterLanguage = p_language;
		parameterScriptVersion = p_scriptVersion;
	}
}
