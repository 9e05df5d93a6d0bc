/*
 * Gathers the texts of the BusinessObjects Enterprise repository import, which its description
 * says imports each repository object with the bridge of its kind. The messages therefore come in
 * pairs for each kind of object, one for the import and one for its failure, alongside messages
 * about detecting the installed version, signing on and counting objects. Constants are listed in
 * ASCII order of their names, so options sit among the messages, with each enumerated option
 * followed by its values. As in the other catalogues, the static block loads translations once all
 * constants are built.
 */
package MITI.messages.MIRBoRepositoryCommon;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_BOREP message catalogue. Translations are read from conf/MIRI18n/MIRBoRepositoryCommon_MBI_BOREP*.xml.
 */
public final class MBI_BOREP extends TextLiteralsCollection
{
	/**
	 * The only bridge description here, keyed under MBLST_ like those of the other catalogues.
	 */
	public static final TextLiteral BRIDGE_SPEC_BOREPOSITORY11_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_BOREPOSITORY11_IMPORT", "Imports the objects of a BusinessObjects Enterprise repository: its folders with their Web Intelligence documents, Crystal reports, Analytic reports and universes, each imported with the bridge of its kind.");
	/**
	 * Each kind of object has an import message and an _ERROR counterpart; both use INFO severity
	 * and take two arguments, {0} and {1}.
	 */
	public static final MessageLiteral BOREPO_I_ANALYTIC_IMPORT = new MessageLiteral("MBI_BOREP_BOREPO_I_ANALYTIC_IMPORT", MessageLiteral.INFO, "Borepo i analytic import: {0}, {1}");
	public static final MessageLiteral BOREPO_I_ANALYTIC_IMPORT_ERROR = new MessageLiteral("MBI_BOREP_BOREPO_I_ANALYTIC_IMPORT_ERROR", MessageLiteral.INFO, "Borepo i analytic import error: {0}, {1}");
	public static final MessageLiteral BOREPO_I_CRYSTAL_IMPORT = new MessageLiteral("MBI_BOREP_BOREPO_I_CRYSTAL_IMPORT", MessageLiteral.INFO, "Borepo i crystal import: {0}, {1}");
	public static final MessageLiteral BOREPO_I_CRYSTAL_IMPORT_ERROR = new MessageLiteral("MBI_BOREP_BOREPO_I_CRYSTAL_IMPORT_ERROR", MessageLiteral.INFO, "Borepo i crystal import error: {0}, {1}");
	public static final MessageLiteral BOREPO_I_DESIGNER_IMPORT = new MessageLiteral("MBI_BOREP_BOREPO_I_DESIGNER_IMPORT", MessageLiteral.INFO, "Borepo i designer import: {0}, {1}");
	public static final MessageLiteral BOREPO_I_DESIGNER_IMPORT_ERROR = new MessageLiteral("MBI_BOREP_BOREPO_I_DESIGNER_IMPORT_ERROR", MessageLiteral.INFO, "Borepo i designer import error: {0}, {1}");
	public static final MessageLiteral BOREPO_I_REPORTER_IMPORT = new MessageLiteral("MBI_BOREP_BOREPO_I_REPORTER_IMPORT", MessageLiteral.INFO, "Borepo i reporter import: {0}, {1}");
	public static final MessageLiteral BOREPO_I_REPORTER_IMPORT_ERROR = new MessageLiteral("MBI_BOREP_BOREPO_I_REPORTER_IMPORT_ERROR", MessageLiteral.INFO, "Borepo i reporter import error: {0}, {1}");
	public static final MessageLiteral BOREPO_I_WEBI_IMPORT = new MessageLiteral("MBI_BOREP_BOREPO_I_WEBI_IMPORT", MessageLiteral.INFO, "Borepo i webi import: {0}, {1}");
	public static final MessageLiteral BOREPO_I_WEBI_IMPORT_ERROR = new MessageLiteral("MBI_BOREP_BOREPO_I_WEBI_IMPORT_ERROR", MessageLiteral.INFO, "Borepo i webi import error: {0}, {1}");
	/**
	 * Takes the unsupported version as {0}.
	 */
	public static final MessageLiteral BO_VERSION_NOT_SUPPORTED = new MessageLiteral("MBI_BOREP_BO_VERSION_NOT_SUPPORTED", MessageLiteral.ERROR, "Bo version not supported: {0}");
	public static final BridgeOptionLiteral BP_ADD_DEPENDENT_OBJECTS = new BridgeOptionLiteral("MBI_BOREP_BP_ADD_DEPENDENT_OBJECTS", "Add Dependent Objects", "Add Dependent Objects", "");
	public static final BridgeOptionLiteral BP_ADD_SPECIFIC_OBJECTS = new BridgeOptionLiteral("MBI_BOREP_BP_ADD_SPECIFIC_OBJECTS", "Add Specific Objects", "Add Specific Objects", "");
	public static final BridgeOptionLiteral BP_JAVA_API_PATH = new BridgeOptionLiteral("MBI_BOREP_BP_JAVA_API_PATH", "Java Api Path", "Java Api Path", "");
	/**
	 * The options with 11 in their names have their own keys, distinct from the unnumbered
	 * repository options of the other catalogues.
	 */
	public static final BridgeOptionLiteral BP_REPOSITORY11_NAME = new BridgeOptionLiteral("MBI_BOREP_BP_REPOSITORY11_NAME", "Repository11 Name", "Repository11 Name", "");
	public static final BridgeOptionLiteral BP_REPOSITORY11_USER_NAME = new BridgeOptionLiteral("MBI_BOREP_BP_REPOSITORY11_USER_NAME", "Repository11 User Name", "Repository11 User Name", "");
	public static final BridgeOptionLiteral BP_REPOSITORY11_USER_PASSWORD = new BridgeOptionLiteral("MBI_BOREP_BP_REPOSITORY11_USER_PASSWORD", "Repository11 User Password", "Repository11 User Password", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_AUTHENTICATION_MODE = new BridgeOptionLiteral("MBI_BOREP_BP_REPOSITORY_AUTHENTICATION_MODE", "Repository Authentication Mode", "Repository Authentication Mode", "");
	/**
	 * The same three authentication values, with the same keys, as in the Crystal Reports and
	 * Information Design Tool catalogues.
	 */
	public static final BridgeOptionLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE = new BridgeOptionLiteral("Enterprise", "Enterprise", "Enterprise", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_LDAP = new BridgeOptionLiteral("Ldap", "Ldap", "Ldap", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_WINDOWS_AD = new BridgeOptionLiteral("Windows ad", "Windows ad", "Windows ad", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_BROWSING_MODE = new BridgeOptionLiteral("MBI_BOREP_BP_REPOSITORY_BROWSING_MODE", "Repository Browsing Mode", "Repository Browsing Mode", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_SUBSET11 = new BridgeOptionLiteral("MBI_BOREP_BP_REPOSITORY_SUBSET11", "Repository Subset11", "Repository Subset11", "");
	public static final BridgeOptionLiteral BP_VERSION11 = new BridgeOptionLiteral("MBI_BOREP_BP_VERSION11", "Version11", "Version11", "");
	public static final BridgeOptionLiteral BP_VERSION_AUTO_DETECT = new BridgeOptionLiteral("MBI_BOREP_BP_VERSION_AUTO_DETECT", "Version Auto Detect", "Version Auto Detect", "");
	/**
	 * This list runs further than the one in the Crystal Reports catalogue, adding 14 0 6, 14 1
	 * and 14 2; each key is its label, so the two lists share keys for the values they have in
	 * common.
	 */
	public static final BridgeOptionLiteral BP_VERSION_ENUM_11_0 = new BridgeOptionLiteral("11 0", "11 0", "11 0", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_11_5 = new BridgeOptionLiteral("11 5", "11 5", "11 5", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_12_0 = new BridgeOptionLiteral("12 0", "12 0", "12 0", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_12_1 = new BridgeOptionLiteral("12 1", "12 1", "12 1", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_14_0 = new BridgeOptionLiteral("14 0", "14 0", "14 0", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_14_0_6 = new BridgeOptionLiteral("14 0 6", "14 0 6", "14 0 6", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_14_1 = new BridgeOptionLiteral("14 1", "14 1", "14 1", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_14_2 = new BridgeOptionLiteral("14 2", "14 2", "14 2", "");
	/**
	 * Reported at INFO rather than ERROR, with two arguments.
	 */
	public static final MessageLiteral CLIENT_VERSION_CONFLICT = new MessageLiteral("MBI_BOREP_CLIENT_VERSION_CONFLICT", MessageLiteral.INFO, "Client version conflict: {0}, {1}");
	/**
	 * A missing installation is an ERROR, whereas failing to detect the version is only INFO;
	 * DETECTED_BO_JAVA_SDK and DETECTED_BO_VERSION report what was found as {0}.
	 */
	public static final MessageLiteral COULD_NOT_DETECT_BO_INSTALLATION = new MessageLiteral("MBI_BOREP_COULD_NOT_DETECT_BO_INSTALLATION", MessageLiteral.ERROR, "Could not detect bo installation");
	public static final MessageLiteral COULD_NOT_DETECT_BO_VERSION = new MessageLiteral("MBI_BOREP_COULD_NOT_DETECT_BO_VERSION", MessageLiteral.INFO, "Could not detect bo version");
	public static final MessageLiteral DETECTED_BO_JAVA_SDK = new MessageLiteral("MBI_BOREP_DETECTED_BO_JAVA_SDK", MessageLiteral.INFO, "Detected bo java sdk: {0}");
	public static final MessageLiteral DETECTED_BO_VERSION = new MessageLiteral("MBI_BOREP_DETECTED_BO_VERSION", MessageLiteral.INFO, "Detected bo version: {0}");
	/**
	 * A general error message with a single argument.
	 */
	public static final MessageLiteral EXCEPTION = new MessageLiteral("MBI_BOREP_EXCEPTION", MessageLiteral.ERROR, "Exception: {0}");
	public static final MessageLiteral LOGIN_ERROR = new MessageLiteral("MBI_BOREP_LOGIN_ERROR", MessageLiteral.ERROR, "Cannot sign on to {0}: {1}");
	/**
	 * STATUS messages with counts: {0} is the number of objects, found in repository {1} or
	 * imported with {1} failures.
	 */
	public static final MessageLiteral OBJECTS_FOUND = new MessageLiteral("MBI_BOREP_OBJECTS_FOUND", MessageLiteral.STATUS, "{0} objects to import were found in the repository {1}");
	public static final MessageLiteral OBJECTS_IMPORTED = new MessageLiteral("MBI_BOREP_OBJECTS_IMPORTED", MessageLiteral.STATUS, "{0} objects were imported, {1} failed");
	/**
	 * The universe import messages pair up like the BOREPO ones, again both at INFO.
	 */
	public static final MessageLiteral UNIVERSE_IDT_IMPORT = new MessageLiteral("MBI_BOREP_UNIVERSE_IDT_IMPORT", MessageLiteral.INFO, "Universe idt import: {0}, {1}");
	public static final MessageLiteral UNIVERSE_IDT_IMPORT_ERROR = new MessageLiteral("MBI_BOREP_UNIVERSE_IDT_IMPORT_ERROR", MessageLiteral.INFO, "Universe idt import error: {0}, {1}");
	public static final MessageLiteral WRONG_AUTH_METHOD = new MessageLiteral("MBI_BOREP_WRONG_AUTH_METHOD", MessageLiteral.ERROR, "Unknown authentication mode: {0}");
	// -- end of literals --

	static
	{
		// Kept below the literals because statics initialize in textual order, and the literal
		// list must see every field already assigned.
		new MBI_BOREP().loadLocalizations();
	}

	public static String prefix() { return "MBI_BOREP"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The package folder name joined to the prefix by an underscore.
	 */
	@Override
	protected String getDocumentId() { return "MIRBoRepositoryCommon_MBI_BOREP"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_BOREP.class); }
}
