/*
 * Defines the localizable texts for importing data flows from a SAP BusinessObjects Data Services
 * repository database. These are the bridge description, the JDBC connection and filter options,
 * and the progress messages of the import. The messages follow its steps: checking the repository
 * tables, reading and processing column mappings, building runtime models and saving. The static
 * block loads translations for the literals when the class is first initialized.
 */
package MITI.messages.MIRSapBoDataServices;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBC_SAPBODS message catalogue. Translations are read from conf/MIRI18n/MIRSapBoDataServices_MBC_SAPBODS*.xml.
 */
public final class MBC_SAPBODS extends TextLiteralsCollection
{
	public static final TextLiteral BRIDGE_SPEC_SAPBODATASERVICES_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_SAPBODATASERVICES_IMPORT", "Imports the data flows of a SAP BusinessObjects Data Services repository database: for each data flow, its source and target tables or files with their columns, and the column mappings between them, with the data stores they read and write.");
	/**
	 * The DEBUG check and ERR_CHECK_TABLE below both take the table name as {0}, so a failed check
	 * can report the same name it was checking.
	 */
	public static final MessageLiteral DBG_CHECK_TABLE = new MessageLiteral("MBC_SAPBODS_DBG_CHECK_TABLE", MessageLiteral.DEBUG, "Checking access to the repository table {0}");
	public static final MessageLiteral ERR_CHECK_TABLE = new MessageLiteral("MBC_SAPBODS_ERR_CHECK_TABLE", MessageLiteral.ERROR, "The repository table {0} cannot be read");
	public static final MessageLiteral MSG_CREATE_RUNTIME_MODELS = new MessageLiteral("MBC_SAPBODS_MSG_CREATE_RUNTIME_MODELS", MessageLiteral.INFO, "Creating the runtime models of the data flows");
	/**
	 * {0} is a count, for example "120 column mappings processed"; MSG_PROCESSED_TABLE_VIEW counts
	 * tables and files the same way.
	 */
	public static final MessageLiteral MSG_PROCESSED_RELATIONSHIPS = new MessageLiteral("MBC_SAPBODS_MSG_PROCESSED_RELATIONSHIPS", MessageLiteral.INFO, "{0} column mappings processed");
	public static final MessageLiteral MSG_PROCESSED_TABLE_VIEW = new MessageLiteral("MBC_SAPBODS_MSG_PROCESSED_TABLE_VIEW", MessageLiteral.INFO, "{0} tables and files processed");
	public static final MessageLiteral MSG_PROCESS_RELATIONSHIPS = new MessageLiteral("MBC_SAPBODS_MSG_PROCESS_RELATIONSHIPS", MessageLiteral.INFO, "Processing the column mappings");
	public static final MessageLiteral MSG_SAVE_ALL_MODELS = new MessageLiteral("MBC_SAPBODS_MSG_SAVE_ALL_MODELS", MessageLiteral.INFO, "Saving the models");
	public static final MessageLiteral MSG_SELECT_RELATIONSHIPS = new MessageLiteral("MBC_SAPBODS_MSG_SELECT_RELATIONSHIPS", MessageLiteral.INFO, "Reading the column mappings of the data flows");
	/**
	 * Names are matched with % wildcards, and several filters are separated by commas, for example
	 * ORDERS_%,CUST%; empty imports every data flow.
	 */
	public static final BridgeOptionLiteral SAPDS_DATA_FLOW = new BridgeOptionLiteral("MBC_SAPBODS_SAPDS_DATA_FLOW", "Data flow", "Data flow", "The data flows to import, as a filter of names with % wildcards separated by commas; empty for all.");
	public static final BridgeOptionLiteral SAPDS_DRIVERLOCATION = new BridgeOptionLiteral("MBC_SAPBODS_SAPDS_DRIVERLOCATION", "Driver location", "Driver location", "The jar of the JDBC driver of the repository database.");
	public static final BridgeOptionLiteral SAPDS_MISCELLANEOUS = new BridgeOptionLiteral("MBC_SAPBODS_SAPDS_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "Further options.");
	public static final BridgeOptionLiteral SAPDS_PASSWORD = new BridgeOptionLiteral("MBC_SAPBODS_SAPDS_PASSWORD", "Password", "Password", "The password of the repository database user.");
	public static final BridgeOptionLiteral SAPDS_URL = new BridgeOptionLiteral("MBC_SAPBODS_SAPDS_URL", "URL", "URL", "The JDBC URL of the repository database.");
	public static final BridgeOptionLiteral SAPDS_USER = new BridgeOptionLiteral("MBC_SAPBODS_SAPDS_USER", "User", "User", "The repository database user.");
	/**
	 * This is a WARNING, not an error, so an import that finds no mappings is reported without
	 * being marked as failed.
	 */
	public static final MessageLiteral WRN_NO_MAPPINGS_FOUND = new MessageLiteral("MBC_SAPBODS_WRN_NO_MAPPINGS_FOUND", MessageLiteral.WARNING, "No column mappings were found in the repository");
	// -- end of literals --

	static
	{
		// Runs after all the literals because static initializers run in textual order.
		new MBC_SAPBODS().loadLocalizations();
	}

	public static String prefix() { return "MBC_SAPBODS"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The id joins the package folder MIRSapBoDataServices and the prefix MBC_SAPBODS with an
	 * underscore.
	 */
	@Override
	protected String getDocumentId() { return "MIRSapBoDataServices_MBC_SAPBODS"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBC_SAPBODS.class); }
}
