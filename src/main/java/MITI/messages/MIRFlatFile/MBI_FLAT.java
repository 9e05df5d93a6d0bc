/*
 * Supplies the option labels, two messages and the summary text of a delimited file import as
 * static literals. Their translations are loaded once, when the class initializes.
 */
package MITI.messages.MIRFlatFile;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_FLAT message catalogue. Translations are read from conf/MIRI18n/MIRFlatFile_MBI_FLAT*.xml.
 */
public final class MBI_FLAT extends TextLiteralsCollection
{
	/**
	 * All three options have an empty description and repeat the label in the two middle
	 * arguments.
	 */
	public static final BridgeOptionLiteral BP_DELIMITER = new BridgeOptionLiteral("MBI_FLAT_BP_DELIMITER", "Delimiter", "Delimiter", "");
	public static final BridgeOptionLiteral BP_ENCODING = new BridgeOptionLiteral("MBI_FLAT_BP_ENCODING", "Encoding", "Encoding", "");
	public static final BridgeOptionLiteral BP_TOP_SKIP_ROWS = new BridgeOptionLiteral("MBI_FLAT_BP_TOP_SKIP_ROWS", "Top Skip Rows", "Top Skip Rows", "");
	/**
	 * This message has WARNING severity, unlike the ERROR below; {0} is the file name.
	 */
	public static final MessageLiteral MSG_CSV_TXT_HEADER_IS_INVALID = new MessageLiteral("MBI_FLAT_MSG_CSV_TXT_HEADER_IS_INVALID", MessageLiteral.WARNING, "The header of the delimited file {0} is not valid");
	/**
	 * {0} is the file and {1} the reason text.
	 */
	public static final MessageLiteral MSG_FILE_IO_ERROR = new MessageLiteral("MBI_FLAT_MSG_FILE_IO_ERROR", MessageLiteral.ERROR, "Cannot read the file {0}: {1}");
	public static final TextLiteral BRIDGE_SPEC_FLATFILE_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_FLATFILE_IMPORT", "Imports the record layout of a delimited text file: its fields named by its header row and typed from its values.");
	// -- end of literals --

	static
	{
		// Follows the field declarations so every literal exists when loadLocalizations runs.
		new MBI_FLAT().loadLocalizations();
	}

	public static String prefix() { return "MBI_FLAT"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRFlatFile_MBI_FLAT"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_FLAT.class); }
}
