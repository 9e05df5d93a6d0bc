/*
 * Holds the texts of the Microsoft Excel import as static literals: two option labels and the many
 * messages it reports, graded ERROR, WARNING, INFO or STATUS. Each message carries numbered
 * placeholders that the caller fills. The static block loads the translations after all the fields
 * are built, and the overrides give the inherited TextLiteralsCollection code this catalogue's
 * prefix, document id and literal list.
 */
package MITI.messages.MIRMicrosoftExcel;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_EXCL message catalogue. Translations are read from conf/MIRI18n/MIRMicrosoftExcel_MBI_EXCL*.xml.
 */
public final class MBI_EXCL extends TextLiteralsCollection
{
	/**
	 * Both options leave the fourth argument empty.
	 */
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBI_EXCL_BP_FILE", "File", "File", "");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_EXCL_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "");
	/**
	 * The number of placeholders differs per message: this one takes four values and the next
	 * takes five, and callers must pass exactly that many, in the order {0}, {1} and so on.
	 */
	public static final MessageLiteral ERR_BAD_DIMENSIONAL_ROLE_TYPE = new MessageLiteral("MBI_EXCL_ERR_BAD_DIMENSIONAL_ROLE_TYPE", MessageLiteral.ERROR, "Bad dimensional role type: {0}, {1}, {2}, {3}");
	public static final MessageLiteral ERR_BAD_DIMENSIONAL_TYPE = new MessageLiteral("MBI_EXCL_ERR_BAD_DIMENSIONAL_TYPE", MessageLiteral.ERROR, "Bad dimensional type: {0}, {1}, {2}, {3}, {4}");
	public static final MessageLiteral ERR_INDEX_CANT_ADD_MEM = new MessageLiteral("MBI_EXCL_ERR_INDEX_CANT_ADD_MEM", MessageLiteral.ERROR, "Index cant add mem: {0}, {1}, {2}, {3}, {4}");
	public static final MessageLiteral ERR_INDEX_NUMASC_BAD = new MessageLiteral("MBI_EXCL_ERR_INDEX_NUMASC_BAD", MessageLiteral.ERROR, "Index numasc bad: {0}, {1}, {2}");
	public static final MessageLiteral ERR_NO_MODEL_PAGE = new MessageLiteral("MBI_EXCL_ERR_NO_MODEL_PAGE", MessageLiteral.ERROR, "No model page: {0}, {1}, {2}");
	public static final MessageLiteral ERR_OLD_METADATA_VERSION = new MessageLiteral("MBI_EXCL_ERR_OLD_METADATA_VERSION", MessageLiteral.ERROR, "Old metadata version: {0}");
	public static final MessageLiteral ERR_SEVERAL_TARGET_TABLE = new MessageLiteral("MBI_EXCL_ERR_SEVERAL_TARGET_TABLE", MessageLiteral.ERROR, "Several target table: {0}, {1}");
	public static final MessageLiteral ERR_UDP_BAD_TOKEN = new MessageLiteral("MBI_EXCL_ERR_UDP_BAD_TOKEN", MessageLiteral.ERROR, "Udp bad token: {0}, {1}");
	public static final MessageLiteral ERR_UDP_NO_NAME = new MessageLiteral("MBI_EXCL_ERR_UDP_NO_NAME", MessageLiteral.ERROR, "Udp no name: {0}");
	public static final MessageLiteral ERR_UNKNOWN_METADATA_VERSION = new MessageLiteral("MBI_EXCL_ERR_UNKNOWN_METADATA_VERSION", MessageLiteral.ERROR, "Unknown metadata version: {0}, {1}, {2}");
	public static final MessageLiteral ERR_UNK_SYSTEMTYPE = new MessageLiteral("MBI_EXCL_ERR_UNK_SYSTEMTYPE", MessageLiteral.ERROR, "Unk systemtype: {0}, {1}, {2}");
	/**
	 * This has no placeholder, so it takes no values. FORMAT_NAME, the status PROCESSING_MODEL and
	 * the two MSG_PROCESSING messages below are the same.
	 */
	public static final MessageLiteral ERR_WRONG_FORMAT = new MessageLiteral("MBI_EXCL_ERR_WRONG_FORMAT", MessageLiteral.ERROR, "Wrong format");
	public static final MessageLiteral EXCEPTION = new MessageLiteral("MBI_EXCL_EXCEPTION", MessageLiteral.ERROR, "Exception: {0}");
	public static final MessageLiteral FORMAT_NAME = new MessageLiteral("MBI_EXCL_FORMAT_NAME", MessageLiteral.INFO, "Format name");
	/**
	 * Despite the FTL_ name, the severity given here is ERROR.
	 */
	public static final MessageLiteral FTL_UNABLE_TO_OPEN_INPUT_FILE = new MessageLiteral("MBI_EXCL_FTL_UNABLE_TO_OPEN_INPUT_FILE", MessageLiteral.ERROR, "Ftl unable to open input file: {0}, {1}");
	public static final MessageLiteral MSG_PROCESSING_MAPPING_PACKAGES = new MessageLiteral("MBI_EXCL_MSG_PROCESSING_MAPPING_PACKAGES", MessageLiteral.INFO, "Msg processing mapping packages");
	public static final MessageLiteral MSG_PROCESSING_SOURCE_PACKAGES = new MessageLiteral("MBI_EXCL_MSG_PROCESSING_SOURCE_PACKAGES", MessageLiteral.INFO, "Msg processing source packages");
	/**
	 * The STS_ messages are the only ones here with STATUS severity. The completed one takes one
	 * value.
	 */
	public static final MessageLiteral STS_PROCESSING_MODEL = new MessageLiteral("MBI_EXCL_STS_PROCESSING_MODEL", MessageLiteral.STATUS, "Processing model");
	public static final MessageLiteral STS_PROCESSING_MODEL_COMPLETED = new MessageLiteral("MBI_EXCL_STS_PROCESSING_MODEL_COMPLETED", MessageLiteral.STATUS, "Processing model completed: {0}");
	public static final MessageLiteral WRN_COULD_NOT_ADD_OBJECT_TO_SCHEMA = new MessageLiteral("MBI_EXCL_WRN_COULD_NOT_ADD_OBJECT_TO_SCHEMA", MessageLiteral.WARNING, "Could not add object to schema: {0}, {1}");
	public static final MessageLiteral WRN_DEPRECATED_MODEL_TYPE = new MessageLiteral("MBI_EXCL_WRN_DEPRECATED_MODEL_TYPE", MessageLiteral.WARNING, "Deprecated model type: {0}, {1}");
	public static final MessageLiteral WRN_FILE_CANT_KEY = new MessageLiteral("MBI_EXCL_WRN_FILE_CANT_KEY", MessageLiteral.WARNING, "File cant key: {0}");
	public static final MessageLiteral WRN_MAPPING_MODEL_HAVE_ONE_TARGET_TABLE = new MessageLiteral("MBI_EXCL_WRN_MAPPING_MODEL_HAVE_ONE_TARGET_TABLE", MessageLiteral.WARNING, "Mapping model have one target table: {0}, {1}");
	public static final MessageLiteral WRN_PREVIOUS_METADATA_VERSION = new MessageLiteral("MBI_EXCL_WRN_PREVIOUS_METADATA_VERSION", MessageLiteral.WARNING, "Previous metadata version: {0}");
	public static final MessageLiteral WRN_RENAME_OBJECT = new MessageLiteral("MBI_EXCL_WRN_RENAME_OBJECT", MessageLiteral.WARNING, "Rename object: {0}, {1}, {2}");
	public static final MessageLiteral WRN_UNSUPPORTED_FILE_MODEL = new MessageLiteral("MBI_EXCL_WRN_UNSUPPORTED_FILE_MODEL", MessageLiteral.WARNING, "Unsupported file model: {0}");
	/**
	 * This message says the first definition is kept, so the code that reports it should keep that
	 * behavior. {0} comes first in the text, and for values Sheet and Name it reads Sheet: Name is
	 * defined again.
	 */
	public static final MessageLiteral WRN_DUPLICATE_OBJECT = new MessageLiteral("MBI_EXCL_WRN_DUPLICATE_OBJECT", MessageLiteral.WARNING, "{0}: {1} is defined again; the first definition is kept");
	/**
	 * {0} is the same leading context as in the duplicate warning, and {1} is the constraint name
	 * that no Constraints sheet defines.
	 */
	public static final MessageLiteral WRN_UNKNOWN_CONSTRAINT = new MessageLiteral("MBI_EXCL_WRN_UNKNOWN_CONSTRAINT", MessageLiteral.WARNING, "{0}: no Constraints sheet defines the constraint {1}");
	/**
	 * This message says the row is skipped, so the caller is expected to carry on after reporting
	 * it.
	 */
	public static final MessageLiteral WRN_UNKNOWN_OBJECT = new MessageLiteral("MBI_EXCL_WRN_UNKNOWN_OBJECT", MessageLiteral.WARNING, "{0}: {1} names no object of the workbook; the row is skipped");
	/**
	 * An ERROR message with no placeholders. It gives two required arguments, the workbook and the
	 * folder, and an optional third one in brackets.
	 */
	public static final MessageLiteral MSG_USAGE = new MessageLiteral("MBI_EXCL_MSG_USAGE", MessageLiteral.ERROR, "Usage: MIRMicrosoftExcelImport workbook.xlsx folder [miscellaneous]");
	// -- end of literals --

	static
	{
		// This block must remain after the last literal. Static initializers run in text order, so
		// a later field would still be null when loadLocalizations runs.
		new MBI_EXCL().loadLocalizations();
	}

	public static String prefix() { return "MBI_EXCL"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The returned value matches the file-name stem of the translation files in the class comment.
	 */
	@Override
	protected String getDocumentId() { return "MIRMicrosoftExcel_MBI_EXCL"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_EXCL.class); }
}
