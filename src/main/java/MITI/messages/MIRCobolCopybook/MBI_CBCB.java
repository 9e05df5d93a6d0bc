/*
 * Declares the COBOL copybook import's options, its one per-item message and its bridge
 * description as static literals. The static block runs once at class load, after every field
 * above it is assigned, and creates an instance. That instance supplies the MBI_CBCB prefix, the
 * document ID and this class to the TextLiteralsCollection base.
 */
package MITI.messages.MIRCobolCopybook;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_CBCB message catalogue. Translations are read from conf/MIRI18n/MIRCobolCopybook_MBI_CBCB*.xml.
 */
public final class MBI_CBCB extends TextLiteralsCollection
{
	/**
	 * Per the description, an empty value means UTF-8.
	 */
	public static final BridgeOptionLiteral BP_ENCODING = new BridgeOptionLiteral("MBI_CBCB_BP_ENCODING", "Encoding", "Encoding", "The character set the copybook file is written in; UTF-8 when empty.");
	/**
	 * Per the description, true turns an OCCURS item into numbered copies, and false keeps it as
	 * one array.
	 */
	public static final BridgeOptionLiteral BP_EXPAND_MULTIPLY_OCCURING_RECORDS = new BridgeOptionLiteral("MBI_CBCB_BP_EXPAND_MULTIPLY_OCCURING_RECORDS", "Expand Multiply Occuring Records", "Expand Multiply Occuring Records", "True: an item with an OCCURS clause becomes as many numbered items. False: it becomes an array.");
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBI_CBCB_BP_FILE", "File Path", "File", "The COBOL copybook file to import.");
	public static final BridgeOptionLiteral BP_IMPORT_FILLERS = new BridgeOptionLiteral("MBI_CBCB_BP_IMPORT_FILLERS", "Import Fillers", "Import Fillers", "True: FILLER items are imported too.");
	public static final BridgeOptionLiteral BP_IMPORT_MODEL_AS = new BridgeOptionLiteral("MBI_CBCB_BP_IMPORT_MODEL_AS", "Import Model As", "Import Model As", "How the copybook is imported as a model.");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_CBCB_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "Other options of the file bridges.");
	/**
	 * Per the description, this option makes the parser log each item it reads.
	 */
	public static final BridgeOptionLiteral BP_RUN_COBOL_COPYBOOK_PARSER_IN_VERBOSE_MODE = new BridgeOptionLiteral("MBI_CBCB_BP_RUN_COBOL_COPYBOOK_PARSER_IN_VERBOSE_MODE", "Run Cobol Copybook Parser In Verbose Mode", "Run Cobol Copybook Parser In Verbose Mode", "True: each item the parser reads is logged.");
	/**
	 * The message takes five arguments in order: level, name, picture, usage and occurs.
	 */
	public static final MessageLiteral INF_COPYBOOK_ITEM = new MessageLiteral("MBI_CBCB_INF_COPYBOOK_ITEM", MessageLiteral.INFO, "Copybook item: level {0} {1}, picture {2}, usage {3}, occurs {4}");
	public static final TextLiteral BRIDGE_SPEC_COBOLCOPYBOOK_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_COBOLCOPYBOOK_IMPORT", "Imports the record layout of a COBOL copybook: its records and fields with the types of their PICTURE clauses.");
	// -- end of literals --

	static
	{
		// Because this block follows the declarations, every literal exists before the instance is
		// created.
		new MBI_CBCB().loadLocalizations();
	}

	public static String prefix() { return "MBI_CBCB"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The ID combines the package segment MIRCobolCopybook with the prefix.
	 */
	@Override
	protected String getDocumentId() { return "MIRCobolCopybook_MBI_CBCB"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_CBCB.class); }
}
