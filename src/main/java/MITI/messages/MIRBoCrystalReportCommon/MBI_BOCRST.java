/*
 * Catalogues the texts of the Crystal Reports import bridges: two bridge descriptions, the bridge
 * options with the values offered for the enumerated ones, and the error and warning messages. All
 * are static constants built when the class initializes. The static block then hands them to the
 * base class to load translations, so loading has already run before any outside code reads a
 * literal. The three overrides give the base class this catalogue's prefix, its translation
 * document and its literal list.
 */
package MITI.messages.MIRBoCrystalReportCommon;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_BOCRST message catalogue. Translations are read from conf/MIRI18n/MIRBoCrystalReportCommon_MBI_BOCRST*.xml.
 */
public final class MBI_BOCRST extends TextLiteralsCollection
{
	/**
	 * Bridge descriptions are plain TextLiterals whose keys start with MBLST_ instead of this
	 * catalogue's prefix; the first covers the repository variant and the second the .rpt file
	 * variant.
	 */
	public static final TextLiteral BRIDGE_SPEC_BOCRYSTALREPORTRASREPO_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_BOCRYSTALREPORTRASREPO_IMPORT", "Imports a Crystal Reports report of a BusinessObjects Enterprise repository, found by its document id, through the report application server: the tables and fields it reads, its formulas and record selection, and its layout.");
	public static final TextLiteral BRIDGE_SPEC_BOCRYSTALREPORTRASFILE_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_BOCRYSTALREPORTRASFILE_IMPORT", "Imports a Crystal Reports report file (.rpt) through the report application server: the tables and fields it reads, its formulas and record selection, and its layout.");
	/**
	 * Option literals repeat the label in the second and third arguments and pass an empty fourth
	 * one; only the key carries the MBI_BOCRST_ prefix.
	 */
	public static final BridgeOptionLiteral BP_CRYSTAL_CORBA_PORT = new BridgeOptionLiteral("MBI_BOCRST_BP_CRYSTAL_CORBA_PORT", "Crystal Corba Port", "Crystal Corba Port", "");
	public static final BridgeOptionLiteral BP_CRYSTAL_REPORT_DOCUMENT_ID = new BridgeOptionLiteral("MBI_BOCRST_BP_CRYSTAL_REPORT_DOCUMENT_ID", "Crystal Report Document Id", "Crystal Report Document Id", "");
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBI_BOCRST_BP_FILE", "File", "File", "");
	public static final BridgeOptionLiteral BP_JAVA_API_PATH = new BridgeOptionLiteral("MBI_BOCRST_BP_JAVA_API_PATH", "Java Api Path", "Java Api Path", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_AUTHENTICATION_MODE = new BridgeOptionLiteral("MBI_BOCRST_BP_REPOSITORY_AUTHENTICATION_MODE", "Repository Authentication Mode", "Repository Authentication Mode", "");
	/**
	 * Enumerated values follow the option they belong to, and each key is the displayed value
	 * itself, so Enterprise, Ldap and Windows ad have the same keys here as in the other
	 * catalogues that list them.
	 */
	public static final BridgeOptionLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE = new BridgeOptionLiteral("Enterprise", "Enterprise", "Enterprise", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_LDAP = new BridgeOptionLiteral("Ldap", "Ldap", "Ldap", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_WINDOWS_AD = new BridgeOptionLiteral("Windows ad", "Windows ad", "Windows ad", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_NAME = new BridgeOptionLiteral("MBI_BOCRST_BP_REPOSITORY_NAME", "Repository Name", "Repository Name", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_USER_NAME = new BridgeOptionLiteral("MBI_BOCRST_BP_REPOSITORY_USER_NAME", "Repository User Name", "Repository User Name", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_USER_PASSWORD = new BridgeOptionLiteral("MBI_BOCRST_BP_REPOSITORY_USER_PASSWORD", "Repository User Password", "Repository User Password", "");
	public static final BridgeOptionLiteral BP_UNIVERSE_DIRECTORY = new BridgeOptionLiteral("MBI_BOCRST_BP_UNIVERSE_DIRECTORY", "Universe Directory", "Universe Directory", "");
	public static final BridgeOptionLiteral BP_VERSION = new BridgeOptionLiteral("MBI_BOCRST_BP_VERSION", "Version", "Version", "");
	/**
	 * Each version value is written with a space between its numbers, and because key and label
	 * are the same string, editing the text also changes the key.
	 */
	public static final BridgeOptionLiteral BP_VERSION_ENUM_11_0 = new BridgeOptionLiteral("11 0", "11 0", "11 0", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_11_5 = new BridgeOptionLiteral("11 5", "11 5", "11 5", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_12_0 = new BridgeOptionLiteral("12 0", "12 0", "12 0", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_12_1 = new BridgeOptionLiteral("12 1", "12 1", "12 1", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_14_0 = new BridgeOptionLiteral("14 0", "14 0", "14 0", "");
	/**
	 * INVALID_DOCUMENT_ID takes the document id as its one argument, while LOGIN_ERROR takes what
	 * was signed on to as {0} and the reason as {1}.
	 */
	public static final MessageLiteral INVALID_DOCUMENT_ID = new MessageLiteral("MBI_BOCRST_INVALID_DOCUMENT_ID", MessageLiteral.ERROR, "No Crystal report of document id {0} in the repository");
	public static final MessageLiteral LOGIN_ERROR = new MessageLiteral("MBI_BOCRST_LOGIN_ERROR", MessageLiteral.ERROR, "Cannot sign on to {0}: {1}");
	/**
	 * A warning rather than an error: {0} is the field and {1} is what names it.
	 */
	public static final MessageLiteral UNKNOWN_FIELD = new MessageLiteral("MBI_BOCRST_UNKNOWN_FIELD", MessageLiteral.WARNING, "The field {0} named by {1} is not in the report");
	public static final MessageLiteral WRONG_AUTH_METHOD = new MessageLiteral("MBI_BOCRST_WRONG_AUTH_METHOD", MessageLiteral.ERROR, "Unknown authentication mode: {0}");
	// -- end of literals --

	static
	{
		// Sits after the last literal because statics initialize top to bottom, so any new literal
		// must go above the end marker to be assigned before this runs.
		new MBI_BOCRST().loadLocalizations();
	}

	public static String prefix() { return "MBI_BOCRST"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRBoCrystalReportCommon_MBI_BOCRST"; }

	/**
	 * Passes MBI_BOCRST.class, so the listing is taken from this catalogue's own declarations.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_BOCRST.class); }
}
