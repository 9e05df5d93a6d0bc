/*
 * Defines the texts shared by JSON-over-HTTP bridges: their connection options and three
 * connection-test messages, with no bridge description. The fields are built during class
 * initialisation, and then the static block calls the inherited loadLocalizations on a throwaway
 * instance. The overrides give the inherited code the prefix, the document id and the literal
 * list.
 */
package MITI.messages.MIRJsonCommon;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_JSONCOM message catalogue. Translations are read from conf/MIRI18n/MIRJsonCommon_MBI_JSONCOM*.xml.
 */
public final class MBI_JSONCOM extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_HTTP_LIB_DIR = new BridgeOptionLiteral("MBI_JSONCOM_BP_HTTP_LIB_DIR", "HTTP library directory", "HTTP library directory", "The directory of the HTTP client library jars.");
	public static final BridgeOptionLiteral BP_PASSWORD = new BridgeOptionLiteral("MBI_JSONCOM_BP_PASSWORD", "Password", "Password", "The password of the user.");
	public static final BridgeOptionLiteral BP_URL = new BridgeOptionLiteral("MBI_JSONCOM_BP_URL", "URL", "URL", "The URL of the server, starting with http:// or https://.");
	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("MBI_JSONCOM_BP_USER", "User", "User", "The user name to connect with.");
	/**
	 * A failed test is reported at ERROR severity, while the start and success messages below are
	 * INFO. None of the three takes an argument.
	 */
	public static final MessageLiteral MSG_CONNECTION_TEST_FAILED = new MessageLiteral("MBI_JSONCOM_MSG_CONNECTION_TEST_FAILED", MessageLiteral.ERROR, "The connection test failed");
	/**
	 * The key and the constant name spell SUCCESSED, while the text says succeeded; the key is
	 * what links any translation to this text.
	 */
	public static final MessageLiteral MSG_CONNECTION_TEST_SUCCESSED = new MessageLiteral("MBI_JSONCOM_MSG_CONNECTION_TEST_SUCCESSED", MessageLiteral.INFO, "The connection test succeeded");
	public static final MessageLiteral MSG_TEST_EXECUTED = new MessageLiteral("MBI_JSONCOM_MSG_TEST_EXECUTED", MessageLiteral.INFO, "Testing the connection");
	// -- end of literals --

	static
	{
		// The static fields above have been initialised in order before this block, so
		// loadLocalizations finds them all.
		new MBI_JSONCOM().loadLocalizations();
	}

	public static String prefix() { return "MBI_JSONCOM"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The id joins the package folder MIRJsonCommon and the prefix.
	 */
	@Override
	protected String getDocumentId() { return "MIRJsonCommon_MBI_JSONCOM"; }

	/**
	 * The list comes from TextLiteral.listStaticLiterals over this class.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_JSONCOM.class); }
}
