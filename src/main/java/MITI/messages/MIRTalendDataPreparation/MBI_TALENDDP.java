/*
 * Holds the fixed English texts of a REST-based import of folders and preparations as public
 * constants: the bridge description, four parameter labels, and the error and progress messages
 * that importer code logs by field. Loading the class assigns every constant and then runs the
 * static block, which hands a new instance to loadLocalizations. The three overrides give that
 * inherited step the key prefix, the translation document id and the list of literals to localize.
 */
package MITI.messages.MIRTalendDataPreparation;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_TALENDDP message catalogue. Translations are read from conf/MIRI18n/MIRTalendDataPreparation_MBI_TALENDDP*.xml.
 */
public final class MBI_TALENDDP extends TextLiteralsCollection
{
	/**
	 * Its key starts with MBLST_, not with the MBI_TALENDDP prefix that every other key in this
	 * class carries.
	 */
	public static final TextLiteral BRIDGE_SPEC_TALENDDATAPREPARATION_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_TALENDDATAPREPARATION_IMPORT", "Imports the folders and preparations of a Talend Data Preparation server through its REST API: each preparation becomes a data integration model from its data set through its actions.");
	public static final BridgeOptionLiteral BP_LOGIN = new BridgeOptionLiteral("MBI_TALENDDP_BP_LOGIN", "Login", "Login", "");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_TALENDDP_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "");
	public static final BridgeOptionLiteral BP_PWD = new BridgeOptionLiteral("MBI_TALENDDP_BP_PWD", "Pwd", "Pwd", "");
	public static final BridgeOptionLiteral BP_SERVER_URL = new BridgeOptionLiteral("MBI_TALENDDP_BP_SERVER_URL", "Server Url", "Server Url", "");
	/**
	 * Placeholders are positional: this message needs two values, given in the order {0}, {1},
	 * while ERROR_READING_RESPONSE_VALUE and ERROR_SERVICE_REQUEST_FAILED need four each.
	 */
	public static final MessageLiteral ERROR_COULD_NOT_LOGIN = new MessageLiteral("MBI_TALENDDP_ERROR_COULD_NOT_LOGIN", MessageLiteral.ERROR, "Could not login: {0}, {1}");
	public static final MessageLiteral ERROR_PREPARATION_IMPORT_FAILED = new MessageLiteral("MBI_TALENDDP_ERROR_PREPARATION_IMPORT_FAILED", MessageLiteral.ERROR, "Preparation import failed: {0}, {1}");
	public static final MessageLiteral ERROR_READING_RESPONSE_VALUE = new MessageLiteral("MBI_TALENDDP_ERROR_READING_RESPONSE_VALUE", MessageLiteral.ERROR, "Reading response value: {0}, {1}, {2}, {3}");
	public static final MessageLiteral ERROR_SERVICE_REQUEST_FAILED = new MessageLiteral("MBI_TALENDDP_ERROR_SERVICE_REQUEST_FAILED", MessageLiteral.ERROR, "Service request failed: {0}, {1}, {2}, {3}");
	public static final MessageLiteral INFO_IMPORTING_ACTION = new MessageLiteral("MBI_TALENDDP_INFO_IMPORTING_ACTION", MessageLiteral.INFO, "Importing action: {0}");
	public static final MessageLiteral INFO_IMPORTING_FOLDER = new MessageLiteral("MBI_TALENDDP_INFO_IMPORTING_FOLDER", MessageLiteral.INFO, "Importing folder: {0}");
	public static final MessageLiteral INFO_IMPORTING_PREPARATION = new MessageLiteral("MBI_TALENDDP_INFO_IMPORTING_PREPARATION", MessageLiteral.INFO, "Importing preparation: {0}");
	public static final MessageLiteral WARN_CAN_NOT_IMPORT_TYPE = new MessageLiteral("MBI_TALENDDP_WARN_CAN_NOT_IMPORT_TYPE", MessageLiteral.WARNING, "Can not import type: {0}, {1}");
	public static final MessageLiteral WARN_UNDEFINED_FEATURE_TYPE = new MessageLiteral("MBI_TALENDDP_WARN_UNDEFINED_FEATURE_TYPE", MessageLiteral.WARNING, "Undefined feature type: {0}");
	// -- end of literals --

	static
	{
		// Java runs static initializers in text order, so this line sees every literal above
		// already assigned; placed above them, it would find them still null.
		new MBI_TALENDDP().loadLocalizations();
	}

	public static String prefix() { return "MBI_TALENDDP"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * Joins the package folder name and the prefix with an underscore, giving the same stem that
	 * the translation file names in the class comment use.
	 */
	@Override
	protected String getDocumentId() { return "MIRTalendDataPreparation_MBI_TALENDDP"; }

	/**
	 * Names MBI_TALENDDP.class explicitly, so a catalogue copied from this one must change the
	 * argument to its own class.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_TALENDDP.class); }
}
