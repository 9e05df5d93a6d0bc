/*
 * Holds the texts of the Oracle FSAA data mapping import: two options, a set of ERROR messages for
 * sources, fields and folders not found, STATUS lines for its stages, two warnings and its
 * description. Each key is the MBI_OFSAA prefix plus the field name, except the description's
 * MBLST_ key. The static block loads their localizations once all fields exist, and the overrides
 * at the end describe the collection to the base class.
 */
package MITI.messages.MIROracleFSAA;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_OFSAA message catalogue. Translations are read from conf/MIRI18n/MIROracleFSAA_MBI_OFSAA*.xml.
 */
public final class MBI_OFSAA extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_DIRECTORY_PATH = new BridgeOptionLiteral("MBI_OFSAA_BP_DIRECTORY_PATH", "Directory Path", "Directory Path", "");
	public static final BridgeOptionLiteral BP_MISC = new BridgeOptionLiteral("MBI_OFSAA_BP_MISC", "Misc", "Misc", "");
	/**
	 * The ERROR messages here each take one argument, {0}, except
	 * ERROR_CONNECTION_MAPPING_NO_SOURCE_FIELD, which takes two.
	 */
	public static final MessageLiteral ERROR_CAN_NOT_FIND_EDD = new MessageLiteral("MBI_OFSAA_ERROR_CAN_NOT_FIND_EDD", MessageLiteral.ERROR, "Can not find edd: {0}");
	public static final MessageLiteral ERROR_CAN_NOT_FIND_EDS = new MessageLiteral("MBI_OFSAA_ERROR_CAN_NOT_FIND_EDS", MessageLiteral.ERROR, "Can not find eds: {0}");
	public static final MessageLiteral ERROR_CAN_NOT_FIND_SOURCE_ENITY = new MessageLiteral("MBI_OFSAA_ERROR_CAN_NOT_FIND_SOURCE_ENITY", MessageLiteral.ERROR, "Can not find source enity: {0}");
	public static final MessageLiteral ERROR_CONNECTION_MAPPING_NO_SOURCE_ENTITY = new MessageLiteral("MBI_OFSAA_ERROR_CONNECTION_MAPPING_NO_SOURCE_ENTITY", MessageLiteral.ERROR, "Connection mapping no source entity: {0}");
	/**
	 * Takes two arguments in order, {0} and then {1}.
	 */
	public static final MessageLiteral ERROR_CONNECTION_MAPPING_NO_SOURCE_FIELD = new MessageLiteral("MBI_OFSAA_ERROR_CONNECTION_MAPPING_NO_SOURCE_FIELD", MessageLiteral.ERROR, "Connection mapping no source field: {0}, {1}");
	public static final MessageLiteral ERROR_FOLDER_NOT_FOUND = new MessageLiteral("MBI_OFSAA_ERROR_FOLDER_NOT_FOUND", MessageLiteral.ERROR, "Folder not found: {0}");
	public static final MessageLiteral ERR_MISSING_REQUIRED_DIRECTORY = new MessageLiteral("MBI_OFSAA_ERR_MISSING_REQUIRED_DIRECTORY", MessageLiteral.ERROR, "Missing required directory: {0}");
	/**
	 * STATUS severity, like the two messages after it; this one takes {0}, and the other two take
	 * no arguments.
	 */
	public static final MessageLiteral STATUS_IMPORTING = new MessageLiteral("MBI_OFSAA_STATUS_IMPORTING", MessageLiteral.STATUS, "Importing: {0}");
	public static final MessageLiteral STATUS_IMPORTING_CONNECTORS = new MessageLiteral("MBI_OFSAA_STATUS_IMPORTING_CONNECTORS", MessageLiteral.STATUS, "Importing connectors");
	public static final MessageLiteral STATUS_IMPORTING_T2T = new MessageLiteral("MBI_OFSAA_STATUS_IMPORTING_T2T", MessageLiteral.STATUS, "Importing t2t");
	/**
	 * WARNING severity with two arguments, {0} and {1}.
	 */
	public static final MessageLiteral WARN_DUPLICATE_FOLDER_GROUP_NAME = new MessageLiteral("MBI_OFSAA_WARN_DUPLICATE_FOLDER_GROUP_NAME", MessageLiteral.WARNING, "Duplicate folder group name: {0}, {1}");
	public static final MessageLiteral WARN_UNDEFINED_TYPE = new MessageLiteral("MBI_OFSAA_WARN_UNDEFINED_TYPE", MessageLiteral.WARNING, "Undefined type: {0}");
	/**
	 * Declared after the messages, yet keyed MBLST_ like the descriptions in the other catalogues,
	 * not with this class's prefix.
	 */
	public static final TextLiteral BRIDGE_SPEC_ORACLEFSAA_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_ORACLEFSAA_IMPORT", "Imports the data mappings of Oracle Financial Services Analytical Applications: their sources, targets and the lineage of their columns.");
	// -- end of literals --

	static
	{
		// Stays below every field, the description included, because static initializers run in
		// textual order and loadLocalizations needs the literals built.
		new MBI_OFSAA().loadLocalizations();
	}

	public static String prefix() { return "MBI_OFSAA"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIROracleFSAA_MBI_OFSAA"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_OFSAA.class); }
}
