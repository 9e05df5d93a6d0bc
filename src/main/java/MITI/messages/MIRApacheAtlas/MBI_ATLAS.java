/*
 * Declares the texts of the Apache Atlas import: its description, the connection, Kerberos and
 * filtering options, and the warnings and errors that come from reading the server's responses.
 * First use of any literal initializes the class: the fields are assigned in textual order, and
 * then the static block loads the localizations. The overrides give the collection its prefix,
 * document id and literal list.
 */
package MITI.messages.MIRApacheAtlas;

import java.util.ArrayList;

import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_ATLAS message catalogue. Translations are read from conf/MIRI18n/MIRApacheAtlas_MBI_ATLAS*.xml.
 */
public final class MBI_ATLAS extends TextLiteralsCollection
{
	/**
	 * This is a WARNING, not an ERROR, unlike the other ERR_ messages, so an empty response is
	 * reported with a lower severity than an unreadable one.
	 */
	public static final MessageLiteral ERR_EMPTY_RESPONSE = new MessageLiteral("MBI_ATLAS_ERR_EMPTY_RESPONSE", MessageLiteral.WARNING, "Apache Atlas returned no{0}to import.");
	public static final MessageLiteral ERR_INCORRECT_PARAM = new MessageLiteral("MBI_ATLAS_ERR_INCORRECT_PARAM", MessageLiteral.ERROR, "Incorrect value of the parameter: {0}");
	public static final MessageLiteral ERR_PROCESS_BUILDING = new MessageLiteral("MBI_ATLAS_ERR_PROCESS_BUILDING", MessageLiteral.ERROR, "The process {0} could not be built; it is skipped.");
	public static final MessageLiteral ERR_WRONG_RESPONSE = new MessageLiteral("MBI_ATLAS_ERR_WRONG_RESPONSE", MessageLiteral.ERROR, "The Apache Atlas server sent a response that could not be read.");
	/**
	 * Going by the descriptions, this option chooses the login: empty means the user name and
	 * password of PRM_LOGIN and PRM_PASSWORD, and set means Kerberos with PRM_LOGIN_CONF.
	 */
	public static final BridgeOptionLiteral PRM_KRB5 = new BridgeOptionLiteral("MBI_ATLAS_PRM_KRB5", "Kerberos configuration file", "Kerberos configuration file", "The krb5.conf file used to log in through Kerberos; empty logs in with the user name and password.");
	/**
	 * This is the only option given a fifth argument, BLIB.BOOLEAN_ENUM_VALUE_FALSE, which is why
	 * BLIB is imported.
	 */
	public static final BridgeOptionLiteral PRM_LOAD_COLUMNS = new BridgeOptionLiteral("MBI_ATLAS_PRM_LOAD_COLUMNS", "Load columns", "Load columns", "True to import the columns of the data sets and map them column by column.", BLIB.BOOLEAN_ENUM_VALUE_FALSE);
	public static final BridgeOptionLiteral PRM_LOGIN = new BridgeOptionLiteral("MBI_ATLAS_PRM_LOGIN", "User", "User", "The user name to log in to Apache Atlas.");
	public static final BridgeOptionLiteral PRM_LOGIN_CONF = new BridgeOptionLiteral("MBI_ATLAS_PRM_LOGIN_CONF", "Login configuration file", "Login configuration file", "The JAAS login configuration file used with Kerberos.");
	public static final BridgeOptionLiteral PRM_MISCELLANEOUS = new BridgeOptionLiteral("MBI_ATLAS_PRM_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "More options, such as -api.version V1 or V2 (default) and -request.limit N (default 100).");
	public static final BridgeOptionLiteral PRM_PASSWORD = new BridgeOptionLiteral("MBI_ATLAS_PRM_PASSWORD", "Password", "Password", "The password of the user.");
	/**
	 * The description separates three cases: empty imports every process type, none imports none,
	 * and a comma list such as HIVE,SQOOP limits the import to those types.
	 */
	public static final BridgeOptionLiteral PRM_PROCESS_TYPE = new BridgeOptionLiteral("MBI_ATLAS_PRM_PROCESS_TYPE", "Process types", "Process types", "The process types to import, separated by commas (HIVE, SQOOP, STORM, FALCON); empty imports all, none imports no process.");
	public static final BridgeOptionLiteral PRM_URL = new BridgeOptionLiteral("MBI_ATLAS_PRM_URL", "URL", "URL", "The URL of the Apache Atlas server, such as http://host:21000.");
	public static final TextLiteral BRIDGE_SPEC_APACHEATLAS_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_APACHEATLAS_IMPORT", "Imports the entities of an Apache Atlas server through its REST API: the databases, tables and columns it catalogs and the lineage of the processes between them.");
	// -- end of literals --

	static
	{
		// Follows every literal because static initializers run in textual order, so a literal
		// below this block would still be null when loadLocalizations runs.
		new MBI_ATLAS().loadLocalizations();
	}

	public static String prefix() { return "MBI_ATLAS"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRApacheAtlas_MBI_ATLAS"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_ATLAS.class); }
}
