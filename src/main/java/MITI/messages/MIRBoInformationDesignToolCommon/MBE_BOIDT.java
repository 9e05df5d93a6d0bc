/*
 * Collects the texts of the Information Design Tool universe export bridge: its description, its
 * options and the messages it reports, ranging from semantic layer SDK errors to a status line
 * after saving. The MBE prefix sets this catalogue apart from MBI_BOIDT in the same package, which
 * holds the import side, so the prefixed keys of the two stay distinct. The static block loads
 * translations once all constants exist.
 */
package MITI.messages.MIRBoInformationDesignToolCommon;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBE_BOIDT message catalogue. Translations are read from conf/MIRI18n/MIRBoInformationDesignToolCommon_MBE_BOIDT*.xml.
 */
public final class MBE_BOIDT extends TextLiteralsCollection
{
	/**
	 * Unlike the options below, this description is keyed under MBLST_ rather than MBE_BOIDT.
	 */
	public static final TextLiteral BRIDGE_SPEC_BOINFORMATIONDESIGNTOOLUNX_EXPORT = new TextLiteral("MBLST_BRIDGE_SPEC_BOINFORMATIONDESIGNTOOLUNX_EXPORT", "Exports a relational model to a universe file (.unx) of the Information Design Tool through its semantic layer SDK: a data foundation on the connection of the connection file (.cnx) with the tables of the model and the joins of its foreign keys, and a business layer with a folder of dimensions and measures for each table.");
	public static final BridgeOptionLiteral BP_CONNECTION_FILE = new BridgeOptionLiteral("MBE_BOIDT_BP_CONNECTION_FILE", "Connection File", "Connection File", "");
	public static final BridgeOptionLiteral BP_DATABASE_CATALOG_QUALIFIER = new BridgeOptionLiteral("MBE_BOIDT_BP_DATABASE_CATALOG_QUALIFIER", "Database Catalog Qualifier", "Database Catalog Qualifier", "");
	public static final BridgeOptionLiteral BP_DATA_MODEL_OUTER_JOINS = new BridgeOptionLiteral("MBE_BOIDT_BP_DATA_MODEL_OUTER_JOINS", "Data Model Outer Joins", "Data Model Outer Joins", "");
	public static final BridgeOptionLiteral BP_DIMENSIONAL_MODELING_DETECTION = new BridgeOptionLiteral("MBE_BOIDT_BP_DIMENSIONAL_MODELING_DETECTION", "Dimensional Modeling Detection", "Dimensional Modeling Detection", "");
	/**
	 * The two detection sub-options sit after the general Dimensional Modeling Detection option,
	 * and each is a separate literal with its own key.
	 */
	public static final BridgeOptionLiteral BP_DIMENSIONAL_MODELING_DETECTION_DIMENSION_TABLES = new BridgeOptionLiteral("MBE_BOIDT_BP_DIMENSIONAL_MODELING_DETECTION_DIMENSION_TABLES", "Dimensional Modeling Detection Dimension Tables", "Dimensional Modeling Detection Dimension Tables", "");
	public static final BridgeOptionLiteral BP_DIMENSIONAL_MODELING_DETECTION_FACT_TABLES = new BridgeOptionLiteral("MBE_BOIDT_BP_DIMENSIONAL_MODELING_DETECTION_FACT_TABLES", "Dimensional Modeling Detection Fact Tables", "Dimensional Modeling Detection Fact Tables", "");
	public static final BridgeOptionLiteral BP_DIRECTORY = new BridgeOptionLiteral("MBE_BOIDT_BP_DIRECTORY", "Directory", "Directory", "");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBE_BOIDT_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_AUTHENTICATION_MODE = new BridgeOptionLiteral("MBE_BOIDT_BP_REPOSITORY_AUTHENTICATION_MODE", "Repository Authentication Mode", "Repository Authentication Mode", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_NAME = new BridgeOptionLiteral("MBE_BOIDT_BP_REPOSITORY_NAME", "Repository Name", "Repository Name", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_USER_NAME = new BridgeOptionLiteral("MBE_BOIDT_BP_REPOSITORY_USER_NAME", "Repository User Name", "Repository User Name", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_USER_PASSWORD = new BridgeOptionLiteral("MBE_BOIDT_BP_REPOSITORY_USER_PASSWORD", "Repository User Password", "Repository User Password", "");
	/**
	 * Takes the connection file name as {0}.
	 */
	public static final MessageLiteral NOT_A_CONNECTION = new MessageLiteral("MBE_BOIDT_NOT_A_CONNECTION", MessageLiteral.ERROR, "The file {0} is not a relational connection");
	public static final MessageLiteral SDK_ERROR = new MessageLiteral("MBE_BOIDT_SDK_ERROR", MessageLiteral.ERROR, "Semantic layer SDK error: {0}");
	/**
	 * Uses STATUS severity rather than error or warning; {0} is the universe and {1} the number of
	 * tables saved with it.
	 */
	public static final MessageLiteral UNIVERSE_SAVED = new MessageLiteral("MBE_BOIDT_UNIVERSE_SAVED", MessageLiteral.STATUS, "The universe {0} was saved with {1} tables");
	// -- end of literals --

	static
	{
		// Runs once per class load and only after all literals exist, since Java initializes
		// statics in the order written.
		new MBE_BOIDT().loadLocalizations();
	}

	public static String prefix() { return "MBE_BOIDT"; }

	/**
	 * Delegates to the static prefix(), so instance and static callers get the same string.
	 */
	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRBoInformationDesignToolCommon_MBE_BOIDT"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBE_BOIDT.class); }
}
