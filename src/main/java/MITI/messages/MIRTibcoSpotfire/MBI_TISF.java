/*
 * Holds the English texts of the analysis-file and binary-data-file imports: two bridge
 * descriptions, three parameter definitions with help text, and the status, error and warning
 * messages those imports log. Importer code reads these constants directly as fields. Every
 * constant is built while the class initializes, before the static block passes a new instance to
 * loadLocalizations. The overrides then tell that inherited machinery the MBI_TISF prefix, the
 * translation document id and which literals to localize.
 */
package MITI.messages.MIRTibcoSpotfire;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_TISF message catalogue of the TIBCO Spotfire file imports (analysis, SBDF and STDF files).
 * Translations are read from conf/MIRI18n/MIRTibcoSpotfire_MBI_TISF*.xml.
 */
public final class MBI_TISF extends TextLiteralsCollection
{
	/**
	 * The last argument carries the parameter description, which gives the default as the file
	 * name without .dxp, so report.dxp would yield a model named report.
	 */
	public static final BridgeOptionLiteral BP_DOCUMENT_NAME = new BridgeOptionLiteral("MBI_TISF_BP_DOCUMENT_NAME", "Document Name", "Document Name", "The name of the imported model; empty for the file name without its .dxp extension.");
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBI_TISF_BP_FILE", "File", "File", "The file to import.");
	public static final BridgeOptionLiteral BP_SBDF_LIBRARY = new BridgeOptionLiteral("MBI_TISF_BP_SBDF_LIBRARY", "SBDF Library", "SBDF Library", "The jar of the Spotfire SBDF library that reads the binary data file.");
	/**
	 * Both description keys begin with MBLST_ rather than with the MBI_TISF prefix that the
	 * remaining keys share.
	 */
	public static final TextLiteral BRIDGE_SPEC_TIBCOSPOTFIREDOCUMENT_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_TIBCOSPOTFIREDOCUMENT_IMPORT", "Imports a TIBCO Spotfire analysis file (.dxp): its data tables, columns and calculated columns, data sources and connections, transformations, data functions, document properties, scripts and report pages with their visualizations, and the lineage between them.");
	public static final TextLiteral BRIDGE_SPEC_TIBCOSPOTFIRESBDF_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_TIBCOSPOTFIRESBDF_IMPORT", "Imports the table of a TIBCO Spotfire binary data file (.sbdf): its columns and their value types.");
	public static final MessageLiteral DETECTED_FORMAT_VERSION = new MessageLiteral("MBI_TISF_DETECTED_FORMAT_VERSION", MessageLiteral.INFO, "Detected analysis document format version {0}");
	public static final MessageLiteral ERROR_INIT_JAVASCRIPT = new MessageLiteral("MBI_TISF_ERROR_INIT_JAVASCRIPT", MessageLiteral.ERROR, "No JavaScript engine is available to evaluate Spotfire expressions");
	public static final MessageLiteral ERR_EXCEPTION_OPENING_FILE = new MessageLiteral("MBI_TISF_ERR_EXCEPTION_OPENING_FILE", MessageLiteral.ERROR, "Unable to open the file {0}");
	public static final MessageLiteral FATAL_UNABLE_TO_OPEN_INPUT_FILE = new MessageLiteral("MBI_TISF_FATAL_UNABLE_TO_OPEN_INPUT_FILE", MessageLiteral.FATAL, "Unable to open the input file {0}: {1}");
	/**
	 * {1} names what the file lacks, so callers pass the file name first and the missing entry
	 * second.
	 */
	public static final MessageLiteral NOT_DXP_FORMAT = new MessageLiteral("MBI_TISF_NOT_DXP_FORMAT", MessageLiteral.ERROR, "The file {0} is not a Spotfire analysis file: it has no {1}");
	/**
	 * Unlike NOT_DXP_FORMAT, this message takes only the file name; the version 2.0 is fixed in
	 * the text, not passed as an argument.
	 */
	public static final MessageLiteral NOT_STDF_FORMAT = new MessageLiteral("MBI_TISF_NOT_STDF_FORMAT", MessageLiteral.ERROR, "The file {0} is not a Spotfire text data file of version 2.0");
	/**
	 * Logged at STATUS like the STS_ messages, though its name carries no STS_.
	 */
	public static final MessageLiteral PARSING_FILE = new MessageLiteral("MBI_TISF_PARSING_FILE", MessageLiteral.STATUS, "Parsing the analysis file");
	public static final MessageLiteral STS_IMPORTING_PAGE = new MessageLiteral("MBI_TISF_STS_IMPORTING_PAGE", MessageLiteral.STATUS, "Importing the page {0}");
	public static final MessageLiteral STS_IMPORTING_PAGES = new MessageLiteral("MBI_TISF_STS_IMPORTING_PAGES", MessageLiteral.STATUS, "Importing the pages");
	public static final MessageLiteral STS_IMPORTING_TABLE = new MessageLiteral("MBI_TISF_STS_IMPORTING_TABLE", MessageLiteral.STATUS, "Importing the sources of the table {0}");
	public static final MessageLiteral STS_IMPORTING_TABLES = new MessageLiteral("MBI_TISF_STS_IMPORTING_TABLES", MessageLiteral.STATUS, "Importing the data tables");
	public static final MessageLiteral STS_POST_PROCESSING = new MessageLiteral("MBI_TISF_STS_POST_PROCESSING", MessageLiteral.STATUS, "Post-processing the model");
	/**
	 * This message and UNKNOWN_DATASOURCE_PROVIDER_TYPE are warnings whose text says the
	 * connection is imported as ODBC, so the text must follow any change to how such connections
	 * are imported.
	 */
	public static final MessageLiteral UNKNOWN_CONNECTION_ADAPTER_TYPE = new MessageLiteral("MBI_TISF_UNKNOWN_CONNECTION_ADAPTER_TYPE", MessageLiteral.WARNING, "Unknown connection adapter type {0}: the connection is imported as ODBC");
	public static final MessageLiteral UNKNOWN_DATASOURCE_PROVIDER_TYPE = new MessageLiteral("MBI_TISF_UNKNOWN_DATASOURCE_PROVIDER_TYPE", MessageLiteral.WARNING, "Unknown data source provider {0}: the connection is imported as ODBC");
	public static final MessageLiteral UNKNOWN_TABLE = new MessageLiteral("MBI_TISF_UNKNOWN_TABLE", MessageLiteral.WARNING, "The data source {0} reads a data table that is not in the document");
	public static final MessageLiteral UNKNOWN_TABLE_SOURCE = new MessageLiteral("MBI_TISF_UNKNOWN_TABLE_SOURCE", MessageLiteral.WARNING, "The source of the data table {0} is not supported");
	public static final MessageLiteral WRN_DATASOURCE_TYPE_NOT_SUPPORTED = new MessageLiteral("MBI_TISF_WRN_DATASOURCE_TYPE_NOT_SUPPORTED", MessageLiteral.WARNING, "Data sources of type {0} are not supported: they get no lineage");
	// -- end of literals --

	static
	{
		// Java assigns static fields in text order before reaching this block, so all the literals
		// above exist when loadLocalizations runs.
		new MBI_TISF().loadLocalizations();
	}

	public static String prefix() { return "MBI_TISF"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The package folder name, an underscore and the prefix, matching the file stem named in the
	 * class comment.
	 */
	@Override
	protected String getDocumentId() { return "MIRTibcoSpotfire_MBI_TISF"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_TISF.class); }
}
