/*
 * Holds the texts of the Oracle FSAA reporting metadata import: its directory and miscellaneous
 * options, its description, and STATUS lines for each stage of the import, from folder structure,
 * hierarchies, measures, business processors and derived entities to the loading and import of
 * dashboards. The static block loads their localizations once the fields are built, and the
 * overrides at the end give the prefix, the document id and the literal list.
 */
package MITI.messages.MIROracleFSAAReporting;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_OFSAAR message catalogue. Translations are read from conf/MIRI18n/MIROracleFSAAReporting_MBI_OFSAAR*.xml.
 */
public final class MBI_OFSAAR extends TextLiteralsCollection
{
	/**
	 * The option keys follow the prefix scheme, MBI_OFSAAR_ plus the field name, and pass the same
	 * text as both labels and an empty last argument.
	 */
	public static final BridgeOptionLiteral BP_DIRECTORY_PATH = new BridgeOptionLiteral("MBI_OFSAAR_BP_DIRECTORY_PATH", "Directory Path", "Directory Path", "");
	public static final BridgeOptionLiteral BP_MISC = new BridgeOptionLiteral("MBI_OFSAAR_BP_MISC", "Misc", "Misc", "");
	/**
	 * Its key starts with MBLST_, not with this class's prefix.
	 */
	public static final TextLiteral BRIDGE_SPEC_ORACLEFSAAREPORTING_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_ORACLEFSAAREPORTING_IMPORT", "Imports the reporting metadata of an OFSAA file system export (a directory of XML files in its Business, Derived and Reporting Metadata folders): a business model of its hierarchies, measures, business processors and derived entities, and a report model of each dashboard with its reports, views and reporting elements, linked to that business model.");
	/**
	 * Every message here is STATUS; this one and STATUS_IMPORING_DASHBOARD take one argument, {0},
	 * and the rest take none.
	 */
	public static final MessageLiteral STATUS_DASHBOARDS_LOADED = new MessageLiteral("MBI_OFSAAR_STATUS_DASHBOARDS_LOADED", MessageLiteral.STATUS, "Dashboards loaded: {0}");
	public static final MessageLiteral STATUS_IMPORING_DASHBOARD = new MessageLiteral("MBI_OFSAAR_STATUS_IMPORING_DASHBOARD", MessageLiteral.STATUS, "Imporing dashboard: {0}");
	public static final MessageLiteral STATUS_IMPORTING_BUSINESS_PROCESSORS = new MessageLiteral("MBI_OFSAAR_STATUS_IMPORTING_BUSINESS_PROCESSORS", MessageLiteral.STATUS, "Importing business processors");
	public static final MessageLiteral STATUS_IMPORTING_DERIVED_ENTITIES = new MessageLiteral("MBI_OFSAAR_STATUS_IMPORTING_DERIVED_ENTITIES", MessageLiteral.STATUS, "Importing derived entities");
	public static final MessageLiteral STATUS_IMPORTING_FOLDER_STRUCTURE = new MessageLiteral("MBI_OFSAAR_STATUS_IMPORTING_FOLDER_STRUCTURE", MessageLiteral.STATUS, "Importing folder structure");
	public static final MessageLiteral STATUS_IMPORTING_HIERARCHIES = new MessageLiteral("MBI_OFSAAR_STATUS_IMPORTING_HIERARCHIES", MessageLiteral.STATUS, "Importing hierarchies");
	public static final MessageLiteral STATUS_IMPORTING_MEASURES = new MessageLiteral("MBI_OFSAAR_STATUS_IMPORTING_MEASURES", MessageLiteral.STATUS, "Importing measures");
	public static final MessageLiteral STATUS_LOADING_DASHBOARDS = new MessageLiteral("MBI_OFSAAR_STATUS_LOADING_DASHBOARDS", MessageLiteral.STATUS, "Loading dashboards");
	// -- end of literals --

	static
	{
		new MBI_OFSAAR().loadLocalizations();
	}

	public static String prefix() { return "MBI_OFSAAR"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIROracleFSAAReporting_MBI_OFSAAR"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_OFSAAR.class); }
}
