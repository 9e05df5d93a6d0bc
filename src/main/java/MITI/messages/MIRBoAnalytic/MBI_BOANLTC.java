/*
 * Holds the texts of the import of an Analytic report from a report repository, found by its
 * document id. The catalogue covers the options for the repository login, the API path, the
 * universe folder and the version, and the login and document-opening messages. The bridge
 * description is declared first here, but since every literal sits above the static block, order
 * among them does not matter. Translations load once, at class initialization.
 */
package MITI.messages.MIRBoAnalytic;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_BOANLTC message catalogue. Translations are read from conf/MIRI18n/MIRBoAnalytic_MBI_BOANLTC*.xml.
 */
public final class MBI_BOANLTC extends TextLiteralsCollection
{
	/**
	 * The description says the report is found by its document id, which BP_ANALYTIC_DOCUMENT_ID
	 * below supplies.
	 */
	public static final TextLiteral BRIDGE_SPEC_BOANALYTIC_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_BOANALYTIC_IMPORT", "Imports an Analytic report of a BusinessObjects Enterprise repository, found by its document id: the query on its universe, with its result objects and filters.");
	/**
	 * Every option of this catalogue has an empty description.
	 */
	public static final BridgeOptionLiteral BP_ANALYTIC_DOCUMENT_ID = new BridgeOptionLiteral("MBI_BOANLTC_BP_ANALYTIC_DOCUMENT_ID", "Analytic Document Id", "Analytic Document Id", "");
	public static final BridgeOptionLiteral BP_JAVA_API_PATH = new BridgeOptionLiteral("MBI_BOANLTC_BP_JAVA_API_PATH", "Java Api Path", "Java Api Path", "");
	/**
	 * Its allowed values follow. Their keys are the bare values, for example "Windows ad", with a
	 * space and no catalogue prefix.
	 */
	public static final BridgeOptionLiteral BP_REPOSITORY_AUTHENTICATION_MODE = new BridgeOptionLiteral("MBI_BOANLTC_BP_REPOSITORY_AUTHENTICATION_MODE", "Repository Authentication Mode", "Repository Authentication Mode", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE = new BridgeOptionLiteral("Enterprise", "Enterprise", "Enterprise", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_LDAP = new BridgeOptionLiteral("Ldap", "Ldap", "Ldap", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_WINDOWS_AD = new BridgeOptionLiteral("Windows ad", "Windows ad", "Windows ad", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_NAME = new BridgeOptionLiteral("MBI_BOANLTC_BP_REPOSITORY_NAME", "Repository Name", "Repository Name", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_USER_NAME = new BridgeOptionLiteral("MBI_BOANLTC_BP_REPOSITORY_USER_NAME", "Repository User Name", "Repository User Name", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_USER_PASSWORD = new BridgeOptionLiteral("MBI_BOANLTC_BP_REPOSITORY_USER_PASSWORD", "Repository User Password", "Repository User Password", "");
	public static final BridgeOptionLiteral BP_UNIVERSE_DIRECTORY = new BridgeOptionLiteral("MBI_BOANLTC_BP_UNIVERSE_DIRECTORY", "Universe Directory", "Universe Directory", "");
	/**
	 * The two allowed values below use keys made of digits separated by a space, again without the
	 * prefix.
	 */
	public static final BridgeOptionLiteral BP_VERSION = new BridgeOptionLiteral("MBI_BOANLTC_BP_VERSION", "Version", "Version", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_12_0 = new BridgeOptionLiteral("12 0", "12 0", "12 0", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_12_1 = new BridgeOptionLiteral("12 1", "12 1", "12 1", "");
	public static final MessageLiteral ERR_EXPIRED_PASSWORD = new MessageLiteral("MBI_BOANLTC_ERR_EXPIRED_PASSWORD", MessageLiteral.ERROR, "Expired password");
	/**
	 * {0} is the document id that was given.
	 */
	public static final MessageLiteral ERR_INVALID_DOCUMENT_ID = new MessageLiteral("MBI_BOANLTC_ERR_INVALID_DOCUMENT_ID", MessageLiteral.ERROR, "Invalid document id: {0}");
	public static final MessageLiteral ERR_LOGIN_ERROR = new MessageLiteral("MBI_BOANLTC_ERR_LOGIN_ERROR", MessageLiteral.ERROR, "Login error: {0}");
	/**
	 * Takes two arguments, {0} and {1}. ERR_LOGIN_ERROR above takes one.
	 */
	public static final MessageLiteral ERR_LOGIN_FAILED = new MessageLiteral("MBI_BOANLTC_ERR_LOGIN_FAILED", MessageLiteral.ERROR, "Login failed: {0}, {1}");
	/**
	 * {0} names the document that is not based on a universe, a case the description's
	 * query-on-universe model cannot import.
	 */
	public static final MessageLiteral ERR_NOT_BASED_ON_UNIVERSE = new MessageLiteral("MBI_BOANLTC_ERR_NOT_BASED_ON_UNIVERSE", MessageLiteral.ERROR, "Not based on universe: {0}");
	public static final MessageLiteral ERR_WRONG_AUTH_METHOD = new MessageLiteral("MBI_BOANLTC_ERR_WRONG_AUTH_METHOD", MessageLiteral.ERROR, "Wrong auth method: {0}");
	public static final MessageLiteral EXCEPTION = new MessageLiteral("MBI_BOANLTC_EXCEPTION", MessageLiteral.ERROR, "Exception: {0}");
	/**
	 * The success status carries three arguments, {0} to {2}.
	 */
	public static final MessageLiteral STS_LOGIN_SUCCESS = new MessageLiteral("MBI_BOANLTC_STS_LOGIN_SUCCESS", MessageLiteral.STATUS, "Login success: {0}, {1}, {2}");
	public static final MessageLiteral STS_OPEN_DOC_SUCCESS = new MessageLiteral("MBI_BOANLTC_STS_OPEN_DOC_SUCCESS", MessageLiteral.STATUS, "Open doc success: {0}");
	/**
	 * Despite the not-found wording, the level is INFO and not ERROR. {0} and {1} are its two
	 * arguments.
	 */
	public static final MessageLiteral UNIVERSE_NOT_FOUND = new MessageLiteral("MBI_BOANLTC_UNIVERSE_NOT_FOUND", MessageLiteral.INFO, "Universe not found: {0}, {1}");
	// -- end of literals --

	static
	{
		// Runs when the class is first initialized, after the twenty-four literals above exist.
		new MBI_BOANLTC().loadLocalizations();
	}

	public static String prefix() { return "MBI_BOANLTC"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * MIRBoAnalytic + _ + MBI_BOANLTC, matching the translation files named in the class comment.
	 */
	@Override
	protected String getDocumentId() { return "MIRBoAnalytic_MBI_BOANLTC"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_BOANLTC.class); }
}
