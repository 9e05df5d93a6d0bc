/*
 * Supplies the option labels, a file read error and the summary text of a workbook import as
 * static literals. Their translations are loaded once, through the static block, when the class is
 * first initialized.
 */
package MITI.messages.MIRExcelFile;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_EXCL message catalogue. Translations are read from conf/MIRI18n/MIRExcelFile_MBI_EXCL*.xml.
 */
public final class MBI_EXCL extends TextLiteralsCollection
{
	/**
	 * Both options have an empty description, and the middle two arguments repeat the label.
	 */
	public static final BridgeOptionLiteral BP_HEADER_LINE_NUMBER = new BridgeOptionLiteral("MBI_EXCL_BP_HEADER_LINE_NUMBER", "Header Line Number", "Header Line Number", "");
	public static final BridgeOptionLiteral BP_NUMBER_OF_ROWS = new BridgeOptionLiteral("MBI_EXCL_BP_NUMBER_OF_ROWS", "Number Of Rows", "Number Of Rows", "");
	/**
	 * {0} is the file and {1} the reason text, in that order.
	 */
	public static final MessageLiteral MSG_FILE_IO_ERROR = new MessageLiteral("MBI_EXCL_MSG_FILE_IO_ERROR", MessageLiteral.ERROR, "Cannot read the file {0}: {1}");
	public static final TextLiteral BRIDGE_SPEC_EXCELFILE_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_EXCELFILE_IMPORT", "Imports the sheets of a Microsoft Excel workbook as records, their columns named by the header row and typed from the values below it.");
	// -- end of literals --

	static
	{
		new MBI_EXCL().loadLocalizations();
	}

	public static String prefix() { return "MBI_EXCL"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The id is the package's last segment, an underscore and the prefix.
	 */
	@Override
	protected String getDocumentId() { return "MIRExcelFile_MBI_EXCL"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_EXCL.class); }
}
