/*
 * Holds the texts of the OpenStack Swift import as named constants: the container, user and
 * password options and three connection test messages. The fields are built in declaration order
 * during class initialization, then the static block loads the localized texts. The overrides give
 * the MBI_SWIFTFS prefix, the document id and this class.
 */
package MITI.messages.MIROpenStackSwift;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_SWIFTFS message catalogue. Translations are read from conf/MIRI18n/MIROpenStackSwift_MBI_SWIFTFS*.xml.
 */
public final class MBI_SWIFTFS extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_CONTAINER = new BridgeOptionLiteral("MBI_SWIFTFS_BP_CONTAINER", "Container", "Container", "");
	public static final BridgeOptionLiteral BP_PASSWORD = new BridgeOptionLiteral("MBI_SWIFTFS_BP_PASSWORD", "Password", "Password", "");
	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("MBI_SWIFTFS_BP_USER", "User", "User", "");
	/**
	 * The failed test is the only ERROR-level message here; success and execution are INFO. None
	 * of the three takes an argument.
	 */
	public static final MessageLiteral MSG_CONNECTION_TEST_FAILED = new MessageLiteral("MBI_SWIFTFS_MSG_CONNECTION_TEST_FAILED", MessageLiteral.ERROR, "Connection test failed");
	/**
	 * SUCCESSED is part of the key and must match the translation files as spelled.
	 */
	public static final MessageLiteral MSG_CONNECTION_TEST_SUCCESSED = new MessageLiteral("MBI_SWIFTFS_MSG_CONNECTION_TEST_SUCCESSED", MessageLiteral.INFO, "Connection test succeeded");
	public static final MessageLiteral MSG_TEST_EXECUTED = new MessageLiteral("MBI_SWIFTFS_MSG_TEST_EXECUTED", MessageLiteral.INFO, "Test executed");
	// -- end of literals --

	static
	{
		// The block must stay after the fields, because static initialization runs in textual
		// order.
		new MBI_SWIFTFS().loadLocalizations();
	}

	public static String prefix() { return "MBI_SWIFTFS"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The id is the package's last segment, an underscore, then the prefix.
	 */
	@Override
	protected String getDocumentId() { return "MIROpenStackSwift_MBI_SWIFTFS"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_SWIFTFS.class); }
}
