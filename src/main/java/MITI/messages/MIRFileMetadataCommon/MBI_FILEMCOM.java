/*
 * Gathers the texts shared by file metadata imports: option labels, error messages, and progress
 * messages. The progress messages cover listing directories, detecting partitions, sampling and
 * processing files, and testing a connection. All are public static final literals keyed by the
 * MBI_FILEMCOM prefix plus the field name. Initializing the class builds them in order and then
 * runs the static block, which loads their localizations through a new instance; the overrides
 * supply that loading with the prefix, document id and literal list.
 */
package MITI.messages.MIRFileMetadataCommon;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_FILEMCOM message catalogue. Translations are read from conf/MIRI18n/MIRFileMetadataCommon_MBI_FILEMCOM*.xml.
 */
public final class MBI_FILEMCOM extends TextLiteralsCollection
{
	/**
	 * Only BP_FILE_PATH among these options has description text; the rest are empty. The two
	 * middle arguments always repeat the label.
	 */
	public static final BridgeOptionLiteral BP_EXCLUDE_FILTER = new BridgeOptionLiteral("MBI_FILEMCOM_BP_EXCLUDE_FILTER", "Exclude Filter", "Exclude Filter", "");
	public static final BridgeOptionLiteral BP_FILE_PATH = new BridgeOptionLiteral("MBI_FILEMCOM_BP_FILE_PATH", "File Path", "File Path", "The path of the file to import");
	public static final BridgeOptionLiteral BP_INCLUDE_FILTER = new BridgeOptionLiteral("MBI_FILEMCOM_BP_INCLUDE_FILTER", "Include Filter", "Include Filter", "");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_FILEMCOM_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "");
	public static final BridgeOptionLiteral BP_PARTITION_FILTER = new BridgeOptionLiteral("MBI_FILEMCOM_BP_PARTITION_FILTER", "Partition Filter", "Partition Filter", "");
	public static final BridgeOptionLiteral BP_ROOT_DIR = new BridgeOptionLiteral("MBI_FILEMCOM_BP_ROOT_DIR", "Root Dir", "Root Dir", "");
	public static final BridgeOptionLiteral BP_SIMPLE_MODEL_NAME = new BridgeOptionLiteral("MBI_FILEMCOM_BP_SIMPLE_MODEL_NAME", "Simple Model Name", "Simple Model Name", "");
	/**
	 * Connection outcomes, including the timeout, have INFO severity, while the ERR_ literals
	 * below use ERROR.
	 */
	public static final MessageLiteral CNN_TIMEOUT_EXCEPTION = new MessageLiteral("MBI_FILEMCOM_CNN_TIMEOUT_EXCEPTION", MessageLiteral.INFO, "The connection timed out");
	/**
	 * Takes the whole error text as its single argument.
	 */
	public static final MessageLiteral ERR_EXCEPTION = new MessageLiteral("MBI_FILEMCOM_ERR_EXCEPTION", MessageLiteral.ERROR, "Error: {0}");
	public static final MessageLiteral ERR_INVALID_FORMAT = new MessageLiteral("MBI_FILEMCOM_ERR_INVALID_FORMAT", MessageLiteral.ERROR, "The file {0} is not in the format this bridge reads");
	/**
	 * {0} is the parameter's name, not its value.
	 */
	public static final MessageLiteral ERR_INVALID_PARAMETER_FORMAT = new MessageLiteral("MBI_FILEMCOM_ERR_INVALID_PARAMETER_FORMAT", MessageLiteral.ERROR, "The value of the parameter {0} is not valid");
	public static final MessageLiteral ERR_PROFILER_FAILED = new MessageLiteral("MBI_FILEMCOM_ERR_PROFILER_FAILED", MessageLiteral.ERROR, "The data profiling of {0} failed");
	public static final MessageLiteral MSG_CONNECTION_TEST_FAILED = new MessageLiteral("MBI_FILEMCOM_MSG_CONNECTION_TEST_FAILED", MessageLiteral.INFO, "The connection test failed");
	public static final MessageLiteral MSG_CONNECTION_TEST_SUCCESSED = new MessageLiteral("MBI_FILEMCOM_MSG_CONNECTION_TEST_SUCCESSED", MessageLiteral.INFO, "The connection test succeeded");
	public static final MessageLiteral MSG_FOUND_PARTITONED_DIRECTORY = new MessageLiteral("MBI_FILEMCOM_MSG_FOUND_PARTITONED_DIRECTORY", MessageLiteral.INFO, "Found the partitioned directory {0}");
	/**
	 * {0} is the file count and {1} the directory count, so 12 and 3 give "Listed 12 files in 3
	 * directories".
	 */
	public static final MessageLiteral MSG_LISTED_DIRS = new MessageLiteral("MBI_FILEMCOM_MSG_LISTED_DIRS", MessageLiteral.INFO, "Listed {0} files in {1} directories");
	public static final MessageLiteral MSG_LISTING_FILES = new MessageLiteral("MBI_FILEMCOM_MSG_LISTING_FILES", MessageLiteral.INFO, "Listing the files of {0}");
	/**
	 * {0} counts the files done and {1} the total, so 40 and 100 read "Processed 40 of 100 files".
	 */
	public static final MessageLiteral MSG_PROCESSED_FILES = new MessageLiteral("MBI_FILEMCOM_MSG_PROCESSED_FILES", MessageLiteral.INFO, "Processed {0} of {1} files");
	public static final MessageLiteral MSG_PROCESS_INTERRUPTED = new MessageLiteral("MBI_FILEMCOM_MSG_PROCESS_INTERRUPTED", MessageLiteral.INFO, "The process was interrupted");
	public static final MessageLiteral MSG_PROVIDING_SAMPLING = new MessageLiteral("MBI_FILEMCOM_MSG_PROVIDING_SAMPLING", MessageLiteral.INFO, "Sampling the files of the partitions");
	public static final MessageLiteral MSG_STARTED_FILES_PROCESSING = new MessageLiteral("MBI_FILEMCOM_MSG_STARTED_FILES_PROCESSING", MessageLiteral.INFO, "Started processing the files");
	public static final MessageLiteral MSG_STARTED_PARTITION_DETECTION_ANALYSIS = new MessageLiteral("MBI_FILEMCOM_MSG_STARTED_PARTITION_DETECTION_ANALYSIS", MessageLiteral.INFO, "Started the detection of partitions");
	/**
	 * Messages without slots, such as this one, need no arguments.
	 */
	public static final MessageLiteral MSG_STARTING_IMPORT = new MessageLiteral("MBI_FILEMCOM_MSG_STARTING_IMPORT", MessageLiteral.INFO, "Starting the import");
	public static final MessageLiteral MSG_TEST_EXECUTED = new MessageLiteral("MBI_FILEMCOM_MSG_TEST_EXECUTED", MessageLiteral.INFO, "The bridge test was executed");
	/**
	 * The two totals take one count each: directories here, and files in the next literal.
	 */
	public static final MessageLiteral MSG_TOTALLY_LISTED_DIRS = new MessageLiteral("MBI_FILEMCOM_MSG_TOTALLY_LISTED_DIRS", MessageLiteral.INFO, "Listed {0} directories in all");
	public static final MessageLiteral MSG_TOTALLY_PROCESSED_FILES = new MessageLiteral("MBI_FILEMCOM_MSG_TOTALLY_PROCESSED_FILES", MessageLiteral.INFO, "Processed {0} files in all");
	// -- end of literals --

	static
	{
		// Placed after every field: Java runs static initialization in textual order, so no
		// literal is still null when the localizations load.
		new MBI_FILEMCOM().loadLocalizations();
	}

	public static String prefix() { return "MBI_FILEMCOM"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The id joins the package segment "MIRFileMetadataCommon", an underscore and the prefix.
	 */
	@Override
	protected String getDocumentId() { return "MIRFileMetadataCommon_MBI_FILEMCOM"; }

	/**
	 * The list is not written out in this file; it comes from TextLiteral.listStaticLiterals given
	 * this class.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_FILEMCOM.class); }
}
