/*
 * Holds the English parameter labels and the log and status messages of a model file import as
 * public constants, keyed by ids that start with MBI_TMDM. Class loading assigns all of them
 * before the static block passes a new instance to loadLocalizations, which draws on the prefix,
 * document id and literal list that the overrides return.
 */
package MITI.messages.MIRTalendMdm;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_TMDM message catalogue. Translations are read from conf/MIRI18n/MIRTalendMdm_MBI_TMDM*.xml.
 */
public final class MBI_TMDM extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBI_TMDM_BP_FILE", "File", "File", "");
	public static final BridgeOptionLiteral BP_IMPORT_MODEL_AS = new BridgeOptionLiteral("MBI_TMDM_BP_IMPORT_MODEL_AS", "Import Model As", "Import Model As", "");
	public static final BridgeOptionLiteral BP_IMPORT_MODEL_AS_ENUM_TALEND_DI = new BridgeOptionLiteral("Talend di", "Talend di", "Talend di", "");
	public static final BridgeOptionLiteral BP_LANGUAGE = new BridgeOptionLiteral("MBI_TMDM_BP_LANGUAGE", "Language", "Language", "");
	/**
	 * Takes one value, whereas FATAL_UNABLE_TO_OPEN_INPUT_FILE below needs a second value after
	 * the file name.
	 */
	public static final MessageLiteral ERR_EXCEPTION_OPENING_FILE = new MessageLiteral("MBI_TMDM_ERR_EXCEPTION_OPENING_FILE", MessageLiteral.ERROR, "Opening file: {0}");
	public static final MessageLiteral FATAL_UNABLE_TO_OPEN_INPUT_FILE = new MessageLiteral("MBI_TMDM_FATAL_UNABLE_TO_OPEN_INPUT_FILE", MessageLiteral.FATAL, "Unable to open input file: {0}, {1}");
	/**
	 * Has no placeholder and is logged at INFO, whereas the three STS_ messages after it use the
	 * STATUS level.
	 */
	public static final MessageLiteral PARSING_FILE = new MessageLiteral("MBI_TMDM_PARSING_FILE", MessageLiteral.INFO, "Parsing file");
	public static final MessageLiteral STS_IMPORTING_ENTITIES = new MessageLiteral("MBI_TMDM_STS_IMPORTING_ENTITIES", MessageLiteral.STATUS, "Importing entities");
	public static final MessageLiteral STS_IMPORTING_TYPES = new MessageLiteral("MBI_TMDM_STS_IMPORTING_TYPES", MessageLiteral.STATUS, "Importing types");
	public static final MessageLiteral STS_POST_PROCESSING = new MessageLiteral("MBI_TMDM_STS_POST_PROCESSING", MessageLiteral.STATUS, "Post processing");
	public static final MessageLiteral WRN_ATTRIBUTE_IS_MISSING = new MessageLiteral("MBI_TMDM_WRN_ATTRIBUTE_IS_MISSING", MessageLiteral.WARNING, "Attribute is missing: {0}, {1}, {2}");
	// -- end of literals --

	static
	{
		// Static initializers run in text order, so every literal above is built before this line
		// loads translations.
		new MBI_TMDM().loadLocalizations();
	}

	public static String prefix() { return "MBI_TMDM"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRTalendMdm_MBI_TMDM"; }

	/**
	 * Names MBI_TMDM.class itself, so a catalogue copied from this one must change this argument
	 * to its own class.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_TMDM.class); }
}
