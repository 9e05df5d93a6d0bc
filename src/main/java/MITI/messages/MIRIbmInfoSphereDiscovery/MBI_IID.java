/*
 * Holds the texts of the InfoSphere Discovery import bridge: the one folder option, the
 * specification, and the errors and warnings raised while reading project exports. The two warning
 * texts state outcomes, keeping the first of two data set definitions and skipping a relationship
 * to a set without a primary key, so a change to either rule needs a matching change in its text.
 */
package MITI.messages.MIRIbmInfoSphereDiscovery;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_IID message catalogue. Translations are read from conf/MIRI18n/MIRIbmInfoSphereDiscovery_MBI_IID*.xml.
 */
public final class MBI_IID extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_DIRECTORY = new BridgeOptionLiteral("MBI_IID_BP_DIRECTORY", "Directory", "Directory", "The folder of the XML exports of InfoSphere Discovery projects, or one export.");
	public static final TextLiteral BRIDGE_SPEC_IBMINFOSPHEREDISCOVERY_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_IBMINFOSPHEREDISCOVERY_IMPORT", "Imports the XML exports of IBM InfoSphere Discovery projects: the data sets with their discovered keys and relationships, and the discovered column maps between them as data flows.");
	/**
	 * One argument, the path that was not found.
	 */
	public static final MessageLiteral ERR_DIRECTORY_NOT_FOUND = new MessageLiteral("MBI_IID_ERR_DIRECTORY_NOT_FOUND", MessageLiteral.ERROR, "{0} does not exist");
	/**
	 * Two arguments: {0} names the export and {1} gives the reason it was rejected.
	 */
	public static final MessageLiteral ERR_NOT_A_DISCOVERY_EXPORT = new MessageLiteral("MBI_IID_ERR_NOT_A_DISCOVERY_EXPORT", MessageLiteral.ERROR, "{0} is not an export of an InfoSphere Discovery project: {1}");
	public static final MessageLiteral ERR_UNKNOWN_OBJECT = new MessageLiteral("MBI_IID_ERR_UNKNOWN_OBJECT", MessageLiteral.ERROR, "The project names {0}, which it does not define");
	public static final MessageLiteral MSG_IMPORTING_FILE = new MessageLiteral("MBI_IID_MSG_IMPORTING_FILE", MessageLiteral.INFO, "Importing {0}");
	public static final MessageLiteral WRN_DUPLICATE_DATA_SET = new MessageLiteral("MBI_IID_WRN_DUPLICATE_DATA_SET", MessageLiteral.WARNING, "The data set {0} is defined again; the first definition is kept");
	/**
	 * {0} is the relationship and {1} the referenced data set.
	 */
	public static final MessageLiteral WRN_RELATIONSHIP_WITHOUT_KEY = new MessageLiteral("MBI_IID_WRN_RELATIONSHIP_WITHOUT_KEY", MessageLiteral.WARNING, "The relationship {0} references {1}, which has no primary key; it is skipped");
	// -- end of literals --

	static
	{
		new MBI_IID().loadLocalizations();
	}

	/**
	 * getDocumentId below combines the package folder name with this prefix, giving
	 * MIRIbmInfoSphereDiscovery_MBI_IID.
	 */
	public static String prefix() { return "MBI_IID"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRIbmInfoSphereDiscovery_MBI_IID"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_IID.class); }
}
