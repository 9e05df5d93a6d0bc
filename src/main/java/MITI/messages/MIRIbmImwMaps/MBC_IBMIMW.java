/*
 * Holds the texts of the bridge that exports a model's lineage summary as mapping extensions: the
 * install and mapping folder options, the info messages that name each written output, and the
 * errors for creating the folder, writing files and stitching. Every literal is a static final
 * field initialized before the static block calls loadLocalizations, and getDocumentId joins the
 * package folder name to the prefix, giving MIRIbmImwMaps_MBC_IBMIMW.
 */
package MITI.messages.MIRIbmImwMaps;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBC_IBMIMW message catalogue. Translations are read from conf/MIRI18n/MIRIbmImwMaps_MBC_IBMIMW*.xml.
 */
public final class MBC_IBMIMW extends TextLiteralsCollection
{
	/**
	 * The second and third strings differ only in case (Install Directory against install
	 * directory), so they are two separate texts rather than one reused value.
	 */
	public static final BridgeOptionLiteral BP_IBM_INFORMATION_SERVER_INSTALL_DIRECTORY = new BridgeOptionLiteral("MBC_IBMIMW_BP_IBM_INFORMATION_SERVER_INSTALL_DIRECTORY", "IBM Information Server Install Directory", "IBM Information Server install directory", "The folder the IBM Information Server is installed in; its ASBNode libraries join the class path.");
	public static final BridgeOptionLiteral BP_MAPPING_DIRECTORY = new BridgeOptionLiteral("MBC_IBMIMW_BP_MAPPING_DIRECTORY", "Mapping Directory", "Mapping directory", "The folder the mappings file, the data store definitions and the data stores model are written to.");
	public static final MessageLiteral ERR_CONNECTION_DETAILS = new MessageLiteral("MBC_IBMIMW_ERR_CONNECTION_DETAILS", MessageLiteral.ERROR, "No data store is defined for the store {0}");
	public static final MessageLiteral ERR_FAILED_TO_STITCH = new MessageLiteral("MBC_IBMIMW_ERR_FAILED_TO_STITCH", MessageLiteral.ERROR, "Failed to stitch the summary to its store: {0}");
	/**
	 * Two arguments: {0} is the file and {1} the cause; for example, out.csv and "disk full" give
	 * "Failed to write the file out.csv: disk full".
	 */
	public static final MessageLiteral ERR_FAILED_TO_WRITE_FILE = new MessageLiteral("MBC_IBMIMW_ERR_FAILED_TO_WRITE_FILE", MessageLiteral.ERROR, "Failed to write the file {0}: {1}");
	/**
	 * The whole text is its single placeholder, so the string passed as the first argument is
	 * shown unchanged at ERROR level.
	 */
	public static final MessageLiteral ERR_MESSAGE = new MessageLiteral("MBC_IBMIMW_ERR_MESSAGE", MessageLiteral.ERROR, "{0}");
	public static final MessageLiteral ERR_MAPPING_DIRECTORY = new MessageLiteral("MBC_IBMIMW_ERR_MAPPING_DIRECTORY", MessageLiteral.ERROR, "Cannot create the mapping directory {0}");
	public static final MessageLiteral MSG_DATASTORE_FILE = new MessageLiteral("MBC_IBMIMW_MSG_DATASTORE_FILE", MessageLiteral.INFO, "Data stores model file: {0}");
	public static final MessageLiteral MSG_MAPPING_FILE = new MessageLiteral("MBC_IBMIMW_MSG_MAPPING_FILE", MessageLiteral.INFO, "Mappings file: {0}");
	public static final MessageLiteral MSG_STARTED_PROCESSING_MODEL = new MessageLiteral("MBC_IBMIMW_MSG_STARTED_PROCESSING_MODEL", MessageLiteral.INFO, "Processing the model {0}");
	public static final MessageLiteral MSG_WRITING_CUSTOMIZATIONS = new MessageLiteral("MBC_IBMIMW_MSG_WRITING_CUSTOMIZATIONS", MessageLiteral.INFO, "Writing the data store definitions to {0}");
	/**
	 * Although it reports that no mapping is written, its level is INFO, not ERROR.
	 */
	public static final MessageLiteral NO_LINEAGE_SUMMARY = new MessageLiteral("MBC_IBMIMW_NO_LINEAGE_SUMMARY", MessageLiteral.INFO, "The model {0} holds no lineage summary; no mapping is written");
	public static final TextLiteral BRIDGE_SPEC_IBMIMWMAPS_EXPORT = new TextLiteral("MBLST_BRIDGE_SPEC_IBMIMWMAPS_EXPORT", "Exports the lineage summary of a data integration model as mapping extensions for the IBM InfoSphere Metadata Workbench: a CSV file of column mappings, the data store definitions and the data stores model.");
	// -- end of literals --

	static
	{
		new MBC_IBMIMW().loadLocalizations();
	}

	public static String prefix() { return "MBC_IBMIMW"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRIbmImwMaps_MBC_IBMIMW"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBC_IBMIMW.class); }
}
