/*
 * Declares the texts of the Alteryx gallery import: its description, the options it takes and the
 * messages it reports. Every entry is a static final literal. First use of any of them initializes
 * the class, which assigns the fields in textual order and then runs the static block that loads
 * the localizations. The overrides tie the class to its prefix, its document id and the list of
 * its static literals.
 */
package MITI.messages.MIRAlteryxRepository;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_ARYXREPO message catalogue. Translations are read from conf/MIRI18n/MIRAlteryxRepository_MBI_ARYXREPO*.xml.
 */
public final class MBI_ARYXREPO extends TextLiteralsCollection
{
	/**
	 * Its key starts with MBLST_ rather than the class prefix, unlike every other key here.
	 */
	public static final TextLiteral BRIDGE_SPEC_ALTERYX_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_ALTERYX_IMPORT", "Imports the workflows of an Alteryx server's gallery: downloads the workflows the user subscribes to through its REST API into the load directory, and imports each workflow of that directory (.yxmd, .yxmc, .yxwz) as a data integration model of its tools, the files they read and write and the lineage of their fields.");
	/**
	 * Each option passes the same label twice, followed by a description, and every description in
	 * this class is empty.
	 */
	public static final BridgeOptionLiteral BP_API_KEY = new BridgeOptionLiteral("MBI_ARYXREPO_BP_API_KEY", "Api Key", "Api Key", "");
	public static final BridgeOptionLiteral BP_API_SECRET = new BridgeOptionLiteral("MBI_ARYXREPO_BP_API_SECRET", "Api Secret", "Api Secret", "");
	public static final BridgeOptionLiteral BP_LOAD_DIR = new BridgeOptionLiteral("MBI_ARYXREPO_BP_LOAD_DIR", "Load Dir", "Load Dir", "");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_ARYXREPO_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "");
	public static final BridgeOptionLiteral BP_SERVER_URL = new BridgeOptionLiteral("MBI_ARYXREPO_BP_SERVER_URL", "Server Url", "Server Url", "");
	public static final BridgeOptionLiteral BP_WORKFLOW_NAMES = new BridgeOptionLiteral("MBI_ARYXREPO_BP_WORKFLOW_NAMES", "Workflow Names", "Workflow Names", "");
	/**
	 * The template takes three arguments: the source tool as {0}, the target tool as {1} and, as
	 * {2}, what the connection belongs to.
	 */
	public static final MessageLiteral CONNECTION_NOT_FOLLOWED = new MessageLiteral("MBI_ARYXREPO_CONNECTION_NOT_FOLLOWED", MessageLiteral.WARNING, "The connection from the tool {0} to the tool {1} of {2} carries no fields that are known");
	public static final MessageLiteral IMPORTING_WORKFLOW = new MessageLiteral("MBI_ARYXREPO_IMPORTING_WORKFLOW", MessageLiteral.STATUS, "Importing the workflow {0}");
	public static final MessageLiteral LOAD_DIR_NOT_FOUND = new MessageLiteral("MBI_ARYXREPO_LOAD_DIR_NOT_FOUND", MessageLiteral.ERROR, "The load directory {0} does not exist");
	public static final MessageLiteral MSG_CONNECTION_TEST_FAILED = new MessageLiteral("MBI_ARYXREPO_MSG_CONNECTION_TEST_FAILED", MessageLiteral.INFO, "Msg connection test failed");
	public static final MessageLiteral MSG_CONNECTION_TEST_SUCCESSED = new MessageLiteral("MBI_ARYXREPO_MSG_CONNECTION_TEST_SUCCESSED", MessageLiteral.INFO, "Msg connection test successed");
	public static final MessageLiteral MSG_TEST_EXECUTED = new MessageLiteral("MBI_ARYXREPO_MSG_TEST_EXECUTED", MessageLiteral.ERROR, "Msg test executed");
	public static final MessageLiteral NOT_A_WORKFLOW = new MessageLiteral("MBI_ARYXREPO_NOT_A_WORKFLOW", MessageLiteral.ERROR, "The file {0} is not an Alteryx workflow");
	public static final MessageLiteral WORKFLOW_IMPORT_ERROR = new MessageLiteral("MBI_ARYXREPO_WORKFLOW_IMPORT_ERROR", MessageLiteral.ERROR, "Cannot import the workflow {0}: {1}");
	// -- end of literals --

	static
	{
		// Comes after all the literals so that, by textual initialization order, none of them is
		// still null when loadLocalizations runs.
		new MBI_ARYXREPO().loadLocalizations();
	}

	public static String prefix() { return "MBI_ARYXREPO"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The document id joins the package name and the prefix with an underscore, so
	 * MIRAlteryxRepository and MBI_ARYXREPO give MIRAlteryxRepository_MBI_ARYXREPO.
	 */
	@Override
	protected String getDocumentId() { return "MIRAlteryxRepository_MBI_ARYXREPO"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_ARYXREPO.class); }
}
