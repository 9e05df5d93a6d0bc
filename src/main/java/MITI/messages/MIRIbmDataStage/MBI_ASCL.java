/*
 * Holds the texts of the DataStage import bridge: the export file, scope, variable values file and
 * miscellaneous options, the single parsing message and the bridge specification. The literals are
 * built in declaration order, before the static block loads their translations.
 */
package MITI.messages.MIRIbmDataStage;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_ASCL message catalogue. Translations are read from conf/MIRI18n/MIRIbmDataStage_MBI_ASCL*.xml.
 */
public final class MBI_ASCL extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_ASCL_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "More options for the design tree processor.");
	public static final BridgeOptionLiteral BP_VARIABLE_VALUES_FILE = new BridgeOptionLiteral("MBI_ASCL_BP_VARIABLE_VALUES_FILE", "Variable Values File", "Variable Values File", "A file of the values of the job parameters.");
	/**
	 * The OPTION_ fields follow the same id rule as the BP_ ones: the catalogue prefix, an
	 * underscore and the field name.
	 */
	public static final BridgeOptionLiteral OPTION_FILE = new BridgeOptionLiteral("MBI_ASCL_OPTION_FILE", "File", "File", "The DataStage export file (.dsx or .xml) to import.");
	public static final BridgeOptionLiteral OPTION_SCOPE = new BridgeOptionLiteral("MBI_ASCL_OPTION_SCOPE", "Scope", "Scope", "What to import: Table definitions only, Sequences and standalone jobs, or All supported objects.");
	public static final MessageLiteral PARSING_FILE = new MessageLiteral("MBI_ASCL_PARSING_FILE", MessageLiteral.INFO, "Parsing file: {0}");
	/**
	 * Declared last among the literals, yet its id begins with MBLST_ rather than MBI_ASCL; it
	 * still sits above the static block, so it exists before loadLocalizations runs.
	 */
	public static final TextLiteral BRIDGE_SPEC_ASCENTIALDATASTAGE_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_ASCENTIALDATASTAGE_IMPORT", "Imports the jobs of an IBM InfoSphere DataStage export file (DSX or XML): their stages, links and the lineage of their columns.");
	// -- end of literals --

	static
	{
		new MBI_ASCL().loadLocalizations();
	}

	public static String prefix() { return "MBI_ASCL"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRIbmDataStage_MBI_ASCL"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_ASCL.class); }
}
