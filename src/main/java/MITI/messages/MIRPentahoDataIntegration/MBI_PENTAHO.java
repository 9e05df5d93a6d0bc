/*
 * Holds the texts of the Pentaho Data Integration import: two options for the GraphML lineage
 * files it reads, an error and a status message, and its description. The static block loads their
 * localizations once all fields are built.
 */
package MITI.messages.MIRPentahoDataIntegration;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_PENTAHO message catalogue. Translations are read from conf/MIRI18n/MIRPentahoDataIntegration_MBI_PENTAHO*.xml.
 */
public final class MBI_PENTAHO extends TextLiteralsCollection
{
	/**
	 * Unlike most options in these catalogues, its two labels differ, Lineage Dir and Lineage
	 * directory, and it carries a non-empty last argument.
	 */
	public static final BridgeOptionLiteral BP_LINEAGE_DIR = new BridgeOptionLiteral("MBI_PENTAHO_BP_LINEAGE_DIR", "Lineage Dir", "Lineage directory", "The directory of the GraphML lineage files written for the jobs and transformations to import.");
	public static final BridgeOptionLiteral BP_SELECTED_GRAPHML = new BridgeOptionLiteral("MBI_PENTAHO_BP_SELECTED_GRAPHML", "Selected Graphml", "Selected GraphML file", "The one GraphML lineage file of the lineage directory to import; all of them when empty.");
	/**
	 * ERROR severity with the directory as {0}.
	 */
	public static final MessageLiteral ERR_LINEAGE_DIRECTORY_NOT_FOUND = new MessageLiteral("MBI_PENTAHO_ERR_LINEAGE_DIRECTORY_NOT_FOUND", MessageLiteral.ERROR, "The lineage directory {0} cannot be read.");
	/**
	 * STATUS severity with the file as {0}.
	 */
	public static final MessageLiteral STS_READING_LINEAGE_FILE = new MessageLiteral("MBI_PENTAHO_STS_READING_LINEAGE_FILE", MessageLiteral.STATUS, "Reading the lineage file {0}.");
	public static final TextLiteral BRIDGE_SPEC_PENTAHODATAINTEGRATION_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_PENTAHODATAINTEGRATION_IMPORT", "Imports Pentaho Data Integration transformations and jobs: their steps, the data stores they read and write and the lineage between them.");
	// -- end of literals --

	static
	{
		new MBI_PENTAHO().loadLocalizations();
	}

	public static String prefix() { return "MBI_PENTAHO"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRPentahoDataIntegration_MBI_PENTAHO"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_PENTAHO.class); }
}
