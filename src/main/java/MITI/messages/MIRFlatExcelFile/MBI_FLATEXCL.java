/*
 * Defines the texts of an import that reads a folder of delimited text files and workbooks. These
 * are option labels whose descriptions state the defaults, error messages, and per-file and
 * per-sheet progress and warning messages. Each literal is a public static final field keyed by
 * the MBI_FLATEXCL prefix and the field name. The static block runs after every field is built and
 * loads the localizations through a new instance, using the prefix, document id and literal list
 * the overrides return.
 */
package MITI.messages.MIRFlatExcelFile;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_FLATEXCL message catalogue. Translations are read from conf/MIRI18n/MIRFlatExcelFile_MBI_FLATEXCL*.xml.
 */
public final class MBI_FLATEXCL extends TextLiteralsCollection
{
	/**
	 * These descriptions name the defaults a user sees: a separator found from the file, the
	 * system encoding, the filter *.* and 10 rows.
	 */
	public static final BridgeOptionLiteral BP_COLUMN_SEPARATOR = new BridgeOptionLiteral("MBI_FLATEXCL_BP_COLUMN_SEPARATOR", "Column separator", "Column separator", "The character between the columns of a delimited file; left empty, it is found from the file.");
	public static final BridgeOptionLiteral BP_DIRECTORY = new BridgeOptionLiteral("MBI_FLATEXCL_BP_DIRECTORY", "Directory", "Directory", "The directory of the flat files (delimited text and Excel .xlsx) to import, searched with its subdirectories.");
	public static final BridgeOptionLiteral BP_ENCODING = new BridgeOptionLiteral("MBI_FLATEXCL_BP_ENCODING", "Encoding", "Encoding", "The encoding of the delimited text files; left empty, the system encoding.");
	public static final BridgeOptionLiteral BP_FILE_FILTER = new BridgeOptionLiteral("MBI_FLATEXCL_BP_FILE_FILTER", "File filter", "File filter", "Comma separated names of the files to import, with * and ? as wildcards; left empty, *.*.");
	/**
	 * Counts from 1, so a value of 1 names the first line as the header.
	 */
	public static final BridgeOptionLiteral BP_HEADER_LINE_NUMBER = new BridgeOptionLiteral("MBI_FLATEXCL_BP_HEADER_LINE_NUMBER", "Header line number", "Header line number", "The line of the column names, 1 for the first line.");
	public static final BridgeOptionLiteral BP_NUMBER_OF_ROWS = new BridgeOptionLiteral("MBI_FLATEXCL_BP_NUMBER_OF_ROWS", "Number of rows", "Number of rows", "The number of data rows read to find the column types; left empty, 10.");
	/**
	 * The only collision with ERROR severity; a repeated column name below is a warning, and the
	 * column is skipped.
	 */
	public static final MessageLiteral ERR_FILE_NAME_COLLISION = new MessageLiteral("MBI_FLATEXCL_ERR_FILE_NAME_COLLISION", MessageLiteral.ERROR, "The directory {0} already holds a file named {1}");
	/**
	 * {0} is the file and {1} the repeated column name.
	 */
	public static final MessageLiteral MSG_COLUMN_NAME_COLLISION = new MessageLiteral("MBI_FLATEXCL_MSG_COLUMN_NAME_COLLISION", MessageLiteral.WARNING, "The file {0} already has a column named {1}; the column is skipped");
	public static final MessageLiteral MSG_COMMON_LOADING = new MessageLiteral("MBI_FLATEXCL_MSG_COMMON_LOADING", MessageLiteral.INFO, "Loading {0}");
	/**
	 * The CSV_TXT and EXCEL literals come in pairs with the same English text; this one and
	 * MSG_EXCEL_COLUMNS_COUNT both read "Columns found: {0}". Only their keys tell them apart.
	 */
	public static final MessageLiteral MSG_CSV_TXT_COLUMNS_COUNT = new MessageLiteral("MBI_FLATEXCL_MSG_CSV_TXT_COLUMNS_COUNT", MessageLiteral.INFO, "Columns found: {0}");
	public static final MessageLiteral MSG_CSV_TXT_HEADER_DUBLICATE_NAMES = new MessageLiteral("MBI_FLATEXCL_MSG_CSV_TXT_HEADER_DUBLICATE_NAMES", MessageLiteral.WARNING, "The header of {0} repeats a column name");
	/**
	 * The header, missing-name and record warnings all use WARNING severity; only this one says
	 * the file is skipped.
	 */
	public static final MessageLiteral MSG_CSV_TXT_HEADER_IS_INVALID = new MessageLiteral("MBI_FLATEXCL_MSG_CSV_TXT_HEADER_IS_INVALID", MessageLiteral.WARNING, "The header of {0} is invalid; the file is skipped");
	/**
	 * {0} is the column name and {1} its type, giving for example "Loaded column id of type
	 * INTEGER".
	 */
	public static final MessageLiteral MSG_CSV_TXT_LOADED_COLUMN = new MessageLiteral("MBI_FLATEXCL_MSG_CSV_TXT_LOADED_COLUMN", MessageLiteral.INFO, "Loaded column {0} of type {1}");
	public static final MessageLiteral MSG_CSV_TXT_LOADING_FINISHED = new MessageLiteral("MBI_FLATEXCL_MSG_CSV_TXT_LOADING_FINISHED", MessageLiteral.INFO, "Finished loading {0}");
	public static final MessageLiteral MSG_CSV_TXT_LOADING_STARTED = new MessageLiteral("MBI_FLATEXCL_MSG_CSV_TXT_LOADING_STARTED", MessageLiteral.INFO, "Started loading {0}");
	public static final MessageLiteral MSG_CSV_TXT_MISSING_HEADER_NAMES = new MessageLiteral("MBI_FLATEXCL_MSG_CSV_TXT_MISSING_HEADER_NAMES", MessageLiteral.WARNING, "The header of {0} misses column names");
	public static final MessageLiteral MSG_CSV_TXT_RECORD_IS_INVALID = new MessageLiteral("MBI_FLATEXCL_MSG_CSV_TXT_RECORD_IS_INVALID", MessageLiteral.WARNING, "A record of {0} is invalid");
	/**
	 * Has ERROR severity although its field name starts with MSG_. {0} is the path given, which is
	 * a file instead of a directory.
	 */
	public static final MessageLiteral MSG_DIRECTORY_ERROR = new MessageLiteral("MBI_FLATEXCL_MSG_DIRECTORY_ERROR", MessageLiteral.ERROR, "{0} is a file; the bridge imports a directory");
	public static final MessageLiteral MSG_EXCEL_COLUMNS_COUNT = new MessageLiteral("MBI_FLATEXCL_MSG_EXCEL_COLUMNS_COUNT", MessageLiteral.INFO, "Columns found: {0}");
	public static final MessageLiteral MSG_EXCEL_LOADED_COLUMN = new MessageLiteral("MBI_FLATEXCL_MSG_EXCEL_LOADED_COLUMN", MessageLiteral.INFO, "Loaded column {0} of type {1}");
	public static final MessageLiteral MSG_EXCEL_LOADING_SHEET_FINISHED = new MessageLiteral("MBI_FLATEXCL_MSG_EXCEL_LOADING_SHEET_FINISHED", MessageLiteral.INFO, "Finished loading sheet {0}");
	public static final MessageLiteral MSG_EXCEL_LOADING_SHEET_STARTED = new MessageLiteral("MBI_FLATEXCL_MSG_EXCEL_LOADING_SHEET_STARTED", MessageLiteral.INFO, "Started loading sheet {0}");
	/**
	 * {0} here is a number of sheets, while in the two sheet loading messages it is a sheet name.
	 */
	public static final MessageLiteral MSG_EXCEL_SHEETS_COUNT = new MessageLiteral("MBI_FLATEXCL_MSG_EXCEL_SHEETS_COUNT", MessageLiteral.INFO, "Sheets found: {0}");
	/**
	 * {0} is the file and {1} the reason, the same order as the other catalogues' file read
	 * errors.
	 */
	public static final MessageLiteral MSG_FILE_IO_ERROR = new MessageLiteral("MBI_FLATEXCL_MSG_FILE_IO_ERROR", MessageLiteral.ERROR, "Cannot read the file {0}: {1}");
	public static final TextLiteral BRIDGE_SPEC_FLATEXCELFILE_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_FLATEXCELFILE_IMPORT", "Imports a folder of Microsoft Excel workbooks and delimited files as flat files, their columns typed from their values.");
	// -- end of literals --

	static
	{
		// Placed after the fields because static initialization runs in textual order; any
		// earlier, loadLocalizations would meet null literals.
		new MBI_FLATEXCL().loadLocalizations();
	}

	public static String prefix() { return "MBI_FLATEXCL"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRFlatExcelFile_MBI_FLATEXCL"; }

	/**
	 * Draws the list from TextLiteral.listStaticLiterals given this class, rather than from a list
	 * written out here.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_FLATEXCL.class); }
}
