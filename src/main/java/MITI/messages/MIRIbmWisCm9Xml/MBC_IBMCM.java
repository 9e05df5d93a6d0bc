/*
 * Holds the five options of this export bridge. Unlike the other catalogues, each option passes a
 * fifth constructor argument, and the catalogue has no messages, so MessageLiteral is not
 * imported. Initialization follows the same pattern as the others: fields first, then
 * loadLocalizations in the static block.
 */
package MITI.messages.MIRIbmWisCm9Xml;

import java.util.ArrayList;

import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBC_IBMCM message catalogue. Translations are read from conf/MIRI18n/MIRIbmWisCm9Xml_MBC_IBMCM*.xml.
 */
public final class MBC_IBMCM extends TextLiteralsCollection
{
	/**
	 * Each text option passes a new TextLiteral built from two empty strings as its fifth
	 * argument, so every option gets its own instance rather than sharing one value.
	 */
	public static final BridgeOptionLiteral BP_DBMS_NAME = new BridgeOptionLiteral("MBC_IBMCM_BP_DBMS_NAME", "Dbms Name", "Dbms Name", "The DBMS written on each database; empty for the system type of its store model.", new TextLiteral("", ""));
	public static final BridgeOptionLiteral BP_DBMS_SERVER_INSTANCE_NAME = new BridgeOptionLiteral("MBC_IBMCM_BP_DBMS_SERVER_INSTANCE_NAME", "Dbms Server Instance Name", "Dbms Server Instance Name", "The server instance written on each database.", new TextLiteral("", ""));
	/**
	 * The two yes/no options pass BLIB's shared boolean enum values instead: true for Export
	 * Levels and false for Qualify Table Names.
	 */
	public static final BridgeOptionLiteral BP_EXPORT_LEVELS = new BridgeOptionLiteral("MBC_IBMCM_BP_EXPORT_LEVELS", "Export Levels", "Export Levels", "Export the columns of the tables.", BLIB.BOOLEAN_ENUM_VALUE_TRUE);
	public static final BridgeOptionLiteral BP_MODEL_NAMESPACE = new BridgeOptionLiteral("MBC_IBMCM_BP_MODEL_NAMESPACE", "Model Namespace", "Model Namespace", "The namespace prefixed to the database names.", new TextLiteral("", ""));
	public static final BridgeOptionLiteral BP_QUALIFY_TABLE_NAMES = new BridgeOptionLiteral("MBC_IBMCM_BP_QUALIFY_TABLE_NAMES", "Qualify Table Names", "Qualify Table Names", "Prefix the table names with their schema.", BLIB.BOOLEAN_ENUM_VALUE_FALSE);
	// -- end of literals --

	static
	{
		new MBC_IBMCM().loadLocalizations();
	}

	public static String prefix() { return "MBC_IBMCM"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRIbmWisCm9Xml_MBC_IBMCM"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBC_IBMCM.class); }
}
