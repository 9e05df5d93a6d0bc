/*
 * Holds the texts of the MicroStrategy import bridge as public static literals: its bridge
 * description, the labels of its connection and import options, and messages for errors and for
 * import progress. Each literal is built during class initialization, and then the static block
 * loads translations into them through a throwaway instance of this catalogue. Callers read the
 * fields directly, and the overrides at the end give the inherited TextLiteralsCollection code
 * this catalogue's prefix, document id and literal list.
 */
package MITI.messages.MIRMicroStrategy;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_MSTR message catalogue. Translations are read from conf/MIRI18n/MIRMicroStrategy_MBI_MSTR*.xml.
 */
public final class MBI_MSTR extends TextLiteralsCollection
{
	/**
	 * Unlike the literals below, its id begins with MBLST_ rather than MBI_MSTR, the same form the
	 * bridge specs of the other catalogues use.
	 */
	public static final TextLiteral BRIDGE_SPEC_MICROSTRATEGY_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_MICROSTRATEGY_IMPORT", "Imports the projects of a MicroStrategy project source: the schema of each project and its reports and documents, each read by the native MicroStrategy bridge.");
	/**
	 * The fourth argument is empty for every option of this catalogue, while MBC_MIX puts a
	 * sentence there.
	 */
	public static final BridgeOptionLiteral BP_BROWSE_MICROSTRATEGY_REPOSITORY = new BridgeOptionLiteral("MBI_MSTR_BP_BROWSE_MICROSTRATEGY_REPOSITORY", "Browse Microstrategy Repository", "Browse Microstrategy Repository", "");
	public static final BridgeOptionLiteral BP_DATA_MODEL_TABLES_DESIGN_LEVEL = new BridgeOptionLiteral("MBI_MSTR_BP_DATA_MODEL_TABLES_DESIGN_LEVEL", "Data Model Tables Design Level", "Data Model Tables Design Level", "");
	/**
	 * The ids of the two design-level values are their own display text, with no prefix. For
	 * Physical, all four strings read Physical.
	 */
	public static final BridgeOptionLiteral BP_DATA_MODEL_TABLES_DESIGN_LEVEL_ENUM_LOGICAL_AND_PHYSICAL = new BridgeOptionLiteral("Logical and physical", "Logical and physical", "Logical and physical", "");
	public static final BridgeOptionLiteral BP_DATA_MODEL_TABLES_DESIGN_LEVEL_ENUM_PHYSICAL = new BridgeOptionLiteral("Physical", "Physical", "Physical", "");
	public static final BridgeOptionLiteral BP_DEFAULT_LANGUAGE = new BridgeOptionLiteral("MBI_MSTR_BP_DEFAULT_LANGUAGE", "Default Language", "Default Language", "");
	public static final BridgeOptionLiteral BP_IMPORT_HIERARCHIES = new BridgeOptionLiteral("MBI_MSTR_BP_IMPORT_HIERARCHIES", "Import Hierarchies", "Import Hierarchies", "");
	public static final BridgeOptionLiteral BP_IMPORT_JOINS = new BridgeOptionLiteral("MBI_MSTR_BP_IMPORT_JOINS", "Import Joins", "Import Joins", "");
	public static final BridgeOptionLiteral BP_IMPORT_SCHEMA_ONLY = new BridgeOptionLiteral("MBI_MSTR_BP_IMPORT_SCHEMA_ONLY", "Import Schema Only", "Import Schema Only", "");
	public static final BridgeOptionLiteral BP_LOGIN_PASSWORD = new BridgeOptionLiteral("MBI_MSTR_BP_LOGIN_PASSWORD", "Login Password", "Login Password", "");
	public static final BridgeOptionLiteral BP_LOGIN_PROJECT_NAME = new BridgeOptionLiteral("MBI_MSTR_BP_LOGIN_PROJECT_NAME", "Login Project Name", "Login Project Name", "");
	public static final BridgeOptionLiteral BP_LOGIN_PROJECT_SOURCE_NAME = new BridgeOptionLiteral("MBI_MSTR_BP_LOGIN_PROJECT_SOURCE_NAME", "Login Project Source Name", "Login Project Source Name", "");
	public static final BridgeOptionLiteral BP_LOGIN_USER = new BridgeOptionLiteral("MBI_MSTR_BP_LOGIN_USER", "Login User", "Login User", "");
	public static final BridgeOptionLiteral BP_TODO_DIRECTORY = new BridgeOptionLiteral("MBI_MSTR_BP_TODO_DIRECTORY", "Todo Directory", "Todo Directory", "");
	public static final BridgeOptionLiteral BP_VERSION = new BridgeOptionLiteral("MBI_MSTR_BP_VERSION", "Version", "Version", "");
	/**
	 * EXCEPTION and GENERIC_ERROR have ERROR severity and one placeholder, {0}, so each takes a
	 * single value from the caller.
	 */
	public static final MessageLiteral EXCEPTION = new MessageLiteral("MBI_MSTR_EXCEPTION", MessageLiteral.ERROR, "Exception: {0}");
	public static final MessageLiteral GENERIC_ERROR = new MessageLiteral("MBI_MSTR_GENERIC_ERROR", MessageLiteral.ERROR, "Generic error: {0}");
	/**
	 * Every MSTR_I_ message below has INFO severity, including the ones for errors and failed
	 * reports or documents, as does SCHEMA_IMPORT_ERROR at the end.
	 */
	public static final MessageLiteral MSTR_I_CONTENT_WITHOUT_MODEL = new MessageLiteral("MBI_MSTR_MSTR_I_CONTENT_WITHOUT_MODEL", MessageLiteral.INFO, "Mstr i content without model: {0}");
	/**
	 * Two placeholders, so the caller passes two values, which fill {0} and then {1}.
	 */
	public static final MessageLiteral MSTR_I_ERROR_IMPORTING_REPORT = new MessageLiteral("MBI_MSTR_MSTR_I_ERROR_IMPORTING_REPORT", MessageLiteral.INFO, "Mstr i error importing report: {0}, {1}");
	public static final MessageLiteral MSTR_I_ERROR_RUNNIG_TASK = new MessageLiteral("MBI_MSTR_MSTR_I_ERROR_RUNNIG_TASK", MessageLiteral.INFO, "Mstr i error runnig task: {0}");
	public static final MessageLiteral MSTR_I_FAILED_DOCUMENT = new MessageLiteral("MBI_MSTR_MSTR_I_FAILED_DOCUMENT", MessageLiteral.INFO, "Mstr i failed document: {0}, {1}");
	public static final MessageLiteral MSTR_I_FAILED_REPORT = new MessageLiteral("MBI_MSTR_MSTR_I_FAILED_REPORT", MessageLiteral.INFO, "Mstr i failed report: {0}, {1}");
	public static final MessageLiteral MSTR_I_IMPORTED_DOCUMENT = new MessageLiteral("MBI_MSTR_MSTR_I_IMPORTED_DOCUMENT", MessageLiteral.INFO, "Mstr i imported document: {0}, {1}");
	public static final MessageLiteral MSTR_I_IMPORTED_REPORT = new MessageLiteral("MBI_MSTR_MSTR_I_IMPORTED_REPORT", MessageLiteral.INFO, "Mstr i imported report: {0}, {1}");
	/**
	 * Messages without a placeholder, such as this one and MSTR_I_IMPORTING_REPORTS, take no
	 * values.
	 */
	public static final MessageLiteral MSTR_I_IMPORTING_DOCUMENTS = new MessageLiteral("MBI_MSTR_MSTR_I_IMPORTING_DOCUMENTS", MessageLiteral.INFO, "Mstr i importing documents");
	public static final MessageLiteral MSTR_I_IMPORTING_DOCUMENTS_TASK = new MessageLiteral("MBI_MSTR_MSTR_I_IMPORTING_DOCUMENTS_TASK", MessageLiteral.INFO, "Mstr i importing documents task: {0}, {1}");
	public static final MessageLiteral MSTR_I_IMPORTING_PROJECT = new MessageLiteral("MBI_MSTR_MSTR_I_IMPORTING_PROJECT", MessageLiteral.INFO, "Mstr i importing project: {0}");
	public static final MessageLiteral MSTR_I_IMPORTING_REPORTS = new MessageLiteral("MBI_MSTR_MSTR_I_IMPORTING_REPORTS", MessageLiteral.INFO, "Mstr i importing reports");
	public static final MessageLiteral MSTR_I_IMPORTING_REPORTS_TASK = new MessageLiteral("MBI_MSTR_MSTR_I_IMPORTING_REPORTS_TASK", MessageLiteral.INFO, "Mstr i importing reports task: {0}, {1}");
	public static final MessageLiteral MSTR_I_IMPORTING_SCHEMA = new MessageLiteral("MBI_MSTR_MSTR_I_IMPORTING_SCHEMA", MessageLiteral.INFO, "Mstr i importing schema: {0}");
	public static final MessageLiteral MSTR_I_IMPORT_SCHEMA_SUCCESSFULLY = new MessageLiteral("MBI_MSTR_MSTR_I_IMPORT_SCHEMA_SUCCESSFULLY", MessageLiteral.INFO, "Mstr i import schema successfully: {0}");
	public static final MessageLiteral MSTR_I_RETRIVING_PROJECT_STRUCTURE = new MessageLiteral("MBI_MSTR_MSTR_I_RETRIVING_PROJECT_STRUCTURE", MessageLiteral.INFO, "Mstr i retriving project structure");
	public static final MessageLiteral SCHEMA_IMPORT_ERROR = new MessageLiteral("MBI_MSTR_SCHEMA_IMPORT_ERROR", MessageLiteral.INFO, "Schema import error: {0}");
	// -- end of literals --

	static
	{
		// This block must stay below every literal field. Static initialization runs in text
		// order, and a field declared after the block would still be null when loadLocalizations
		// runs. The block runs once, on the first use of any field or of prefix().
		new MBI_MSTR().loadLocalizations();
	}

	/**
	 * The option and message ids above are this string, an underscore and the field name; for
	 * example, BP_LOGIN_USER has the id MBI_MSTR_BP_LOGIN_USER.
	 */
	public static String prefix() { return "MBI_MSTR"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The returned id is the file-name stem of the translation files named in the class comment,
	 * conf/MIRI18n/MIRMicroStrategy_MBI_MSTR*.xml, so the two must change together.
	 */
	@Override
	protected String getDocumentId() { return "MIRMicroStrategy_MBI_MSTR"; }

	/**
	 * The class is passed explicitly rather than taken from the instance, so a catalogue copied
	 * from this file must change this argument as well.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_MSTR.class); }
}
