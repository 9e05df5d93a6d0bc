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
	public static final BridgeOptionLiteral BP_IBM_INFORMATION_SERVER_INSTALL_DIRECTORY = new BridgeOptionLiteral("MBC_IBMIMW_BP_IBM_INFORMATION_SERVER_INSTALL_DIRECTORY", "Ibm Information Server Install Directory", "Ibm Information Server Install Directory", "");
	public static final BridgeOptionLiteral BP_MAPPING_DIRECTORY = new BridgeOptionLiteral("MBC_IBMIMW_BP_MAPPING_DIRECTORY", "Mapping Directory", "Mapping Directory", "");
	public static final MessageLiteral ERR_CONNECTION_DETAILS = new MessageLiteral("MBC_IBMIMW_ERR_CONNECTION_DETAILS", MessageLiteral.ERROR, "Connection details: {0}");
	public static final MessageLiteral ERR_FAILED_TO_STITCH = new MessageLiteral("MBC_IBMIMW_ERR_FAILED_TO_STITCH", MessageLiteral.ERROR, "Failed to stitch: {0}");
	public static final MessageLiteral ERR_FAILED_TO_WRITE_FILE = new MessageLiteral("MBC_IBMIMW_ERR_FAILED_TO_WRITE_FILE", MessageLiteral.ERROR, "Failed to write file: {0}, {1}");
	public static final MessageLiteral ERR_MAPPING_DIRECTORY = new MessageLiteral("MBC_IBMIMW_ERR_MAPPING_DIRECTORY", MessageLiteral.ERROR, "Mapping directory: {0}");
	public static final MessageLiteral MSG_DATASTORE_FILE = new MessageLiteral("MBC_IBMIMW_MSG_DATASTORE_FILE", MessageLiteral.INFO, "Msg datastore file: {0}");
	public static final MessageLiteral MSG_MAPPING_FILE = new MessageLiteral("MBC_IBMIMW_MSG_MAPPING_FILE", MessageLiteral.INFO, "Msg mapping file: {0}");
	public static final MessageLiteral MSG_STARTED_PROCESSING_MODEL = new MessageLiteral("MBC_IBMIMW_MSG_STARTED_PROCESSING_MODEL", MessageLiteral.INFO, "Msg started processing model: {0}");
	public static final MessageLiteral MSG_WRITING_CUSTOMIZATIONS = new MessageLiteral("MBC_IBMIMW_MSG_WRITING_CUSTOMIZATIONS", MessageLiteral.INFO, "Msg writing customizations: {0}");
	public static final MessageLiteral NO_LINEAGE_SUMMARY = new MessageLiteral("MBC_IBMIMW_NO_LINEAGE_SUMMARY", MessageLiteral.INFO, "No lineage summary: {0}");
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
