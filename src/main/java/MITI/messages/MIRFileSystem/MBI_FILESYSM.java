/*
 * Holds the option labels, a logging message and the summary text of a local file system import as
 * static literals. Their translations are loaded once, when the class initializes.
 */
package MITI.messages.MIRFileSystem;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_FILESYSM message catalogue. Translations are read from conf/MIRI18n/MIRFileSystem_MBI_FILESYSM*.xml.
 */
public final class MBI_FILESYSM extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_LOCAL_ROOT_DIR = new BridgeOptionLiteral("MBI_FILESYSM_BP_LOCAL_ROOT_DIR", "Root Directory", "Root Directory", "The local folder whose files are imported");
	/**
	 * Of the three options, only BP_ROOT_DIR has an empty description.
	 */
	public static final BridgeOptionLiteral BP_PARTITIONING_SAMPLE_SAIZE = new BridgeOptionLiteral("MBI_FILESYSM_BP_PARTITIONING_SAMPLE_SAIZE", "Partitioning Sample Size", "Partitioning Sample Size", "How many files of a folder are sampled to detect partitions");
	public static final BridgeOptionLiteral BP_ROOT_DIR = new BridgeOptionLiteral("MBI_FILESYSM_BP_ROOT_DIR", "Root Dir", "Root Dir", "");
	/**
	 * Carries a whole log line in {0}, at INFO severity.
	 */
	public static final MessageLiteral LOG4J_MSG = new MessageLiteral("MBI_FILESYSM_LOG4J_MSG", MessageLiteral.INFO, "Log4j msg: {0}");
	/**
	 * Summary literals use the MBLST_ key prefix instead of this catalogue's prefix.
	 */
	public static final TextLiteral BRIDGE_SPEC_FILESYSTEM_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_FILESYSTEM_IMPORT", "Imports the folders and files of a file system folder, with the record layout of each file it can read.");
	// -- end of literals --

	static
	{
		// Must follow the field declarations, since static initializers run top to bottom.
		new MBI_FILESYSM().loadLocalizations();
	}

	/**
	 * Also the start of every key except the summary's, e.g. "MBI_FILESYSM_LOG4J_MSG".
	 */
	public static String prefix() { return "MBI_FILESYSM"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRFileSystem_MBI_FILESYSM"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_FILESYSM.class); }
}
