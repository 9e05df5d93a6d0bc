/*
 * Declares the localizable texts of one import bridge as static constants: the bridge's
 * description, the options a user fills in with the fixed choices of two of them, and the messages
 * the bridge reports at error, info or status level. Each constant pairs a key with its default
 * English text. The static block has the catalogue load its translations once every constant
 * exists. The three overrides tell the base collection which prefix, document and literal list
 * belong to this class.
 */
package MITI.messages.MIRBoWebIntelligenceCommon;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_BOWEB message catalogue. Translations are read from conf/MIRI18n/MIRBoWebIntelligenceCommon_MBI_BOWEB*.xml.
 */
public final class MBI_BOWEB extends TextLiteralsCollection
{
	/**
	 * The key carries the MBLST prefix, not this catalogue's own, because it must equal the id
	 * that MBLST.bridge builds for code BOWEBINTELLIGENCE_IMPORT: "MBLST_BRIDGE_SPEC_" followed by
	 * the code. Renaming either side breaks the match between the bridge list entry and this
	 * description.
	 */
	public static final TextLiteral BRIDGE_SPEC_BOWEBINTELLIGENCE_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_BOWEBINTELLIGENCE_IMPORT", "Imports a Web Intelligence document of a BusinessObjects Enterprise repository, found by its document id, through the repository's RESTful web services: its data providers with their queries and filters, its variables, merged dimensions and the layout of its reports.");
	/**
	 * Option keys are this catalogue's prefix, an underscore and the option name. For every option
	 * here the second and third arguments repeat one label and the fourth is empty.
	 */
	public static final BridgeOptionLiteral BP_REPOSITORY_AUTHENTICATION_MODE = new BridgeOptionLiteral("MBI_BOWEB_BP_REPOSITORY_AUTHENTICATION_MODE", "Repository Authentication Mode", "Repository Authentication Mode", "");
	/**
	 * The three choices of the authentication mode option are keyed by their own label text, with
	 * no prefix, unlike the option they belong to.
	 */
	public static final BridgeOptionLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE = new BridgeOptionLiteral("Enterprise", "Enterprise", "Enterprise", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_LDAP = new BridgeOptionLiteral("Ldap", "Ldap", "Ldap", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_WINDOWS_AD = new BridgeOptionLiteral("Windows ad", "Windows ad", "Windows ad", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_NAME = new BridgeOptionLiteral("MBI_BOWEB_BP_REPOSITORY_NAME", "Repository Name", "Repository Name", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_USER_NAME = new BridgeOptionLiteral("MBI_BOWEB_BP_REPOSITORY_USER_NAME", "Repository User Name", "Repository User Name", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_USER_PASSWORD = new BridgeOptionLiteral("MBI_BOWEB_BP_REPOSITORY_USER_PASSWORD", "Repository User Password", "Repository User Password", "");
	public static final BridgeOptionLiteral BP_VERSION = new BridgeOptionLiteral("MBI_BOWEB_BP_VERSION", "Version", "Version", "");
	/**
	 * The version choices follow the same pattern as the mode choices: key and both labels are one
	 * and the same text, spaces included.
	 */
	public static final BridgeOptionLiteral BP_VERSION_ENUM_11_0 = new BridgeOptionLiteral("11 0", "11 0", "11 0", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_11_5 = new BridgeOptionLiteral("11 5", "11 5", "11 5", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_12_0 = new BridgeOptionLiteral("12 0", "12 0", "12 0", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_12_1 = new BridgeOptionLiteral("12 1", "12 1", "12 1", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_14_0 = new BridgeOptionLiteral("14 0", "14 0", "14 0", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_14_0_6 = new BridgeOptionLiteral("14 0 6", "14 0 6", "14 0 6", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_14_1 = new BridgeOptionLiteral("14 1", "14 1", "14 1", "");
	public static final BridgeOptionLiteral BP_VERSION_ENUM_14_2 = new BridgeOptionLiteral("14 2", "14 2", "14 2", "");
	public static final BridgeOptionLiteral BP_WEBINTELLIGENCE_DOCUMENT_ID = new BridgeOptionLiteral("MBI_BOWEB_BP_WEBINTELLIGENCE_DOCUMENT_ID", "Webintelligence Document Id", "Webintelligence Document Id", "");
	public static final BridgeOptionLiteral BP_WEBINTELLIGENCE_LOCALE = new BridgeOptionLiteral("MBI_BOWEB_BP_WEBINTELLIGENCE_LOCALE", "Webintelligence Locale", "Webintelligence Locale", "");
	/**
	 * The numbered placeholders are filled by position, so a caller passes one argument per
	 * number: two here, three for DATA_PROVIDER_COLUMN_NOT_FOUND_FOR_QUERY, none for
	 * COULD_NOT_DETECT_BO_INSTALLATION and one for most others.
	 */
	public static final MessageLiteral CANNOT_PARSE_DATA_PROVIDERS = new MessageLiteral("MBI_BOWEB_CANNOT_PARSE_DATA_PROVIDERS", MessageLiteral.ERROR, "Cannot parse data providers: {0}, {1}");
	public static final MessageLiteral CANNOT_RETRIEVE_DATA_PROVIDERS = new MessageLiteral("MBI_BOWEB_CANNOT_RETRIEVE_DATA_PROVIDERS", MessageLiteral.ERROR, "Cannot retrieve data providers: {0}");
	/**
	 * Failing to retrieve data providers is reported at ERROR level, while failing to retrieve a
	 * report layout is reported only at INFO level.
	 */
	public static final MessageLiteral CANNOT_RETRIEVE_REPORT_LAYOUT_SPECIFICATION = new MessageLiteral("MBI_BOWEB_CANNOT_RETRIEVE_REPORT_LAYOUT_SPECIFICATION", MessageLiteral.INFO, "Cannot retrieve report layout specification: {0}");
	public static final MessageLiteral COULD_NOT_DETECT_BO_INSTALLATION = new MessageLiteral("MBI_BOWEB_COULD_NOT_DETECT_BO_INSTALLATION", MessageLiteral.ERROR, "Could not detect bo installation");
	public static final MessageLiteral DATAPROVIDER_PARSE_FAILED = new MessageLiteral("MBI_BOWEB_DATAPROVIDER_PARSE_FAILED", MessageLiteral.INFO, "Dataprovider parse failed: {0}, {1}");
	public static final MessageLiteral DATA_PROVIDER_COLUMN_NOT_FOUND_FOR_QUERY = new MessageLiteral("MBI_BOWEB_DATA_PROVIDER_COLUMN_NOT_FOUND_FOR_QUERY", MessageLiteral.INFO, "Data provider column not found for query: {0}, {1}, {2}");
	public static final MessageLiteral DATA_PROVIDER_COLUMN_WRONG_ORDER = new MessageLiteral("MBI_BOWEB_DATA_PROVIDER_COLUMN_WRONG_ORDER", MessageLiteral.INFO, "Data provider column wrong order: {0}, {1}");
	public static final MessageLiteral DETECTED_BO_JAVA_SDK = new MessageLiteral("MBI_BOWEB_DETECTED_BO_JAVA_SDK", MessageLiteral.INFO, "Detected bo java sdk: {0}");
	public static final MessageLiteral DETECTED_SERVER_VERSION = new MessageLiteral("MBI_BOWEB_DETECTED_SERVER_VERSION", MessageLiteral.INFO, "Detected server version: {0}");
	public static final MessageLiteral LOGIN_ERROR = new MessageLiteral("MBI_BOWEB_LOGIN_ERROR", MessageLiteral.ERROR, "Cannot sign on to {0}: {1}");
	public static final MessageLiteral NO_DATASOURCE_DETAILS = new MessageLiteral("MBI_BOWEB_NO_DATASOURCE_DETAILS", MessageLiteral.INFO, "No datasource details: {0}, {1}");
	public static final MessageLiteral REQUEST_FAILED = new MessageLiteral("MBI_BOWEB_REQUEST_FAILED", MessageLiteral.ERROR, "The request {0} failed: {1}");
	/**
	 * The STATUS messages each take one argument.
	 */
	public static final MessageLiteral STS_IMPORTING_DATAPROVIDER = new MessageLiteral("MBI_BOWEB_STS_IMPORTING_DATAPROVIDER", MessageLiteral.STATUS, "Importing dataprovider: {0}");
	public static final MessageLiteral STS_IMPORTING_REPORT = new MessageLiteral("MBI_BOWEB_STS_IMPORTING_REPORT", MessageLiteral.STATUS, "Importing report: {0}");
	public static final MessageLiteral STS_OPEN_DOC_SUCCESS = new MessageLiteral("MBI_BOWEB_STS_OPEN_DOC_SUCCESS", MessageLiteral.STATUS, "Open doc success: {0}");
	/**
	 * Takes the mode text that was given.
	 */
	public static final MessageLiteral WRONG_AUTH_METHOD = new MessageLiteral("MBI_BOWEB_WRONG_AUTH_METHOD", MessageLiteral.ERROR, "Unknown authentication mode: {0}");
	// -- end of literals --

	static
	{
		// Static initializers run in textual order, so this block runs only after every literal
		// above has been constructed. If it were moved above them, loading would start while those
		// fields are still null.
		new MBI_BOWEB().loadLocalizations();
	}

	/**
	 * The static form gives the prefix to code that has no instance. The key of every option and
	 * message above begins with it and an underscore, except the bridge description and the option
	 * choices.
	 */
	public static String prefix() { return "MBI_BOWEB"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The same text as the base of the translation file names given in the class comment.
	 */
	@Override
	protected String getDocumentId() { return "MIRBoWebIntelligenceCommon_MBI_BOWEB"; }

	/**
	 * Passes this class itself, so the set of literals in the catalogue is decided from the class
	 * rather than from a list kept here.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_BOWEB.class); }
}
