/*
 * Holds the texts of the BI Answers report import as named constants: the file, report name and
 * miscellaneous options, the bridge description and one message about unsupported expressions. The
 * fields are built in declaration order during class initialization, and the static block after
 * them loads the localized texts. The overrides give the MBI_OBIA prefix, the document id and this
 * class as the source of the literals.
 */
package MITI.messages.MIROracleBIAnswers;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_OBIA message catalogue. Translations are read from conf/MIRI18n/MIROracleBIAnswers_MBI_OBIA*.xml.
 */
public final class MBI_OBIA extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBI_OBIA_BP_FILE", "File", "File", "");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_OBIA_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "");
	public static final BridgeOptionLiteral BP_REPORT_NAME = new BridgeOptionLiteral("MBI_OBIA_BP_REPORT_NAME", "Report Name", "Report Name", "");
	/**
	 * The key starts with MBLST_, not MBI_OBIA; the text describes how the report's criteria and
	 * views are imported.
	 */
	public static final TextLiteral BRIDGE_SPEC_ORACLEBIANSWERS_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_ORACLEBIANSWERS_IMPORT", "Imports a BI Answers report (the saw:report XML the catalogue keeps for an analysis): its criteria as a data set computed from the subject areas, presentation tables, columns, levels and variables its formulas, logical SQL and filters name, and its views as the report structure.");
	/**
	 * The one argument is the expression that was not handled; it is logged at INFO.
	 */
	public static final MessageLiteral EXPRESSION_NOT_SUPPORTED = new MessageLiteral("MBI_OBIA_EXPRESSION_NOT_SUPPORTED", MessageLiteral.INFO, "Expression not supported: {0}");
	// -- end of literals --

	static
	{
		// The block must follow the fields, because static initialization runs top to bottom.
		new MBI_OBIA().loadLocalizations();
	}

	public static String prefix() { return "MBI_OBIA"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The id joins the package's last segment and the prefix with an underscore.
	 */
	@Override
	protected String getDocumentId() { return "MIROracleBIAnswers_MBI_OBIA"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_OBIA.class); }
}
