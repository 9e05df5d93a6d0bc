/*
 * Defines the localizable texts for importing SAS Business Intelligence metadata: the metadata
 * server connection options, the folder of client jars, the bridge description, and one error and
 * two warnings. Every id except the bridge description starts with MBI_SASBI. The static block
 * loads translations once the literals above it are set.
 */
package MITI.messages.MIRSas;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_SASBI message catalogue. Translations are read from conf/MIRI18n/MIRSas_MBI_SASBI*.xml.
 */
public final class MBI_SASBI extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_ASHOST = new BridgeOptionLiteral("MBI_SASBI_BP_ASHOST", "Host", "Host", "The host of the SAS metadata server.");
	public static final BridgeOptionLiteral BP_PASSWORD = new BridgeOptionLiteral("MBI_SASBI_BP_PASSWORD", "Password", "Password", "The password of the metadata server user.");
	/**
	 * According to the text, 8561 is the usual port of a SAS installation.
	 */
	public static final BridgeOptionLiteral BP_PORT = new BridgeOptionLiteral("MBI_SASBI_BP_PORT", "Port", "Port", "The port of the SAS metadata server (8561 by default on a SAS installation).");
	public static final BridgeOptionLiteral BP_USERNAME = new BridgeOptionLiteral("MBI_SASBI_BP_USERNAME", "User", "User", "The metadata server user.");
	public static final BridgeOptionLiteral BP_VJR_PATH = new BridgeOptionLiteral("MBI_SASBI_BP_VJR_PATH", "SAS VJR folder", "SAS VJR folder", "The SASVersionedJarRepository folder of the SAS installation, whose eclipse/plugins hold the metadata client jars.");
	public static final TextLiteral BRIDGE_SPEC_SASBI_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_SASBI_IMPORT", "Imports the SAS Business Intelligence metadata of a SAS metadata server: its folders, the servers and database connections with the libraries that use them, their tables and columns, and the BI reports with the tables they read.");
	/**
	 * {0} names the server and {1} gives the failure detail.
	 */
	public static final MessageLiteral ERROR_CONNECTING_TO_SERVER = new MessageLiteral("MBI_SASBI_ERROR_CONNECTING_TO_SERVER", MessageLiteral.ERROR, "Cannot connect to the SAS metadata server {0}: {1}");
	/**
	 * The text is only "{0}", so the whole warning is passed in as its single argument.
	 */
	public static final MessageLiteral WRN_GENERAL = new MessageLiteral("MBI_SASBI_WRN_GENERAL", MessageLiteral.WARNING, "{0}");
	/**
	 * {1} appears before {0} in the text, so argument order and word order differ; translations
	 * may place both freely.
	 */
	public static final MessageLiteral WRN_NOPARENTFOLDER = new MessageLiteral("MBI_SASBI_WRN_NOPARENTFOLDER", MessageLiteral.WARNING, "The {1} {0} is in no folder");
	// -- end of literals --

	static
	{
		// Runs after the literals above, because static initialization follows declaration order.
		new MBI_SASBI().loadLocalizations();
	}

	public static String prefix() { return "MBI_SASBI"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRSas_MBI_SASBI"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_SASBI.class); }
}
