/*
 * Declares the texts of the Query Studio report import: three options, seven messages and the
 * bridge description. Each message pairs a key with a MessageLiteral severity and an English
 * pattern whose numbered placeholders take the caller's arguments in order. Loading the class
 * builds the fields from top to bottom and then runs the static block, which creates one instance
 * and calls loadLocalizations.
 */
package MITI.messages.MIRCognosRnQueryStudio;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_CQS message catalogue. Translations are read from conf/MIRI18n/MIRCognosRnQueryStudio_MBI_CQS*.xml.
 */
public final class MBI_CQS extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBI_CQS_BP_FILE", "File", "File", "");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_CQS_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "");
	public static final BridgeOptionLiteral BP_MODEL_NAME = new BridgeOptionLiteral("MBI_CQS_BP_MODEL_NAME", "Model Name", "Model Name", "");
	public static final MessageLiteral IMPORTING_MODEL = new MessageLiteral("MBI_CQS_IMPORTING_MODEL", MessageLiteral.INFO, "Importing model");
	/**
	 * This and UNABLE_TO_OPEN_INPUT_FILE are the only ERROR messages; the rest, including
	 * OBJECT_NOT_FOUND and REPORT_NO_COLUMNS, are INFO.
	 */
	public static final MessageLiteral NOT_COGNOS_XML = new MessageLiteral("MBI_CQS_NOT_COGNOS_XML", MessageLiteral.ERROR, "Not cognos xml");
	public static final MessageLiteral OBJECT_NOT_FOUND = new MessageLiteral("MBI_CQS_OBJECT_NOT_FOUND", MessageLiteral.INFO, "Object not found: {0}");
	public static final MessageLiteral PARSING_REPORT_EXPRESSIONS = new MessageLiteral("MBI_CQS_PARSING_REPORT_EXPRESSIONS", MessageLiteral.INFO, "Parsing report expressions");
	public static final MessageLiteral POST_PROCESSING = new MessageLiteral("MBI_CQS_POST_PROCESSING", MessageLiteral.INFO, "Post processing");
	public static final MessageLiteral REPORT_NO_COLUMNS = new MessageLiteral("MBI_CQS_REPORT_NO_COLUMNS", MessageLiteral.INFO, "Report no columns: {0}");
	/**
	 * Takes two arguments, {0} then {1}, the same shape as MBI_CEX's message for a file that
	 * cannot be opened.
	 */
	public static final MessageLiteral UNABLE_TO_OPEN_INPUT_FILE = new MessageLiteral("MBI_CQS_UNABLE_TO_OPEN_INPUT_FILE", MessageLiteral.ERROR, "Unable to open input file: {0}, {1}");
	public static final TextLiteral BRIDGE_SPEC_COGNOSRNQUERYSTUDIO_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_COGNOSRNQUERYSTUDIO_IMPORT", "Imports a report of IBM Cognos Query Studio from its XML specification: its title, chart and columns, with the query items of the package that the column expressions name.");
	// -- end of literals --

	static
	{
		// Must stay below the literals, because static initializers run in the order written.
		new MBI_CQS().loadLocalizations();
	}

	public static String prefix() { return "MBI_CQS"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * Joins MIRCognosRnQueryStudio, an underscore and the prefix, matching the package's last
	 * segment.
	 */
	@Override
	protected String getDocumentId() { return "MIRCognosRnQueryStudio_MBI_CQS"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_CQS.class); }
}
