/*
 * Holds the texts shared by the HDFS imports: the root folder option and an informational test
 * message. Like the other catalogues, it loads its translations once, at class initialization.
 */
package MITI.messages.MIRApacheHDFS;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_HDFSCOM message catalogue. Translations are read from conf/MIRI18n/MIRApacheHDFS_MBI_HDFSCOM*.xml.
 */
public final class MBI_HDFSCOM extends TextLiteralsCollection
{
	/**
	 * The description tells users that the folder list may be separated by ';' or ','. Nothing
	 * here splits the list; that is left to the code that reads the option.
	 */
	public static final BridgeOptionLiteral BP_HDFS_ROOT_FOLDER = new BridgeOptionLiteral("MBI_HDFSCOM_BP_HDFS_ROOT_FOLDER", "Root Folder", "Root Folder", "The folders to import, separated by ';' or ','");
	/**
	 * An INFO-level message with no placeholders, so it takes no arguments when it is formatted.
	 */
	public static final MessageLiteral MSG_TEST_EXECUTED = new MessageLiteral("MBI_HDFSCOM_MSG_TEST_EXECUTED", MessageLiteral.INFO, "Test executed");
	// -- end of literals --

	static
	{
		new MBI_HDFSCOM().loadLocalizations();
	}

	public static String prefix() { return "MBI_HDFSCOM"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRApacheHDFS_MBI_HDFSCOM"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_HDFSCOM.class); }
}
