/*
 * Declares the texts of the Information Design Tool universe import bridges, one reading a .unx
 * file and one reading a repository universe by id. Options come first, then messages covering
 * installation and version detection, content that cannot be placed in the model, and sign-on and
 * SDK failures. The static block loads translations after every constant exists, and the three
 * overrides name the prefix, the translation document and the literal list for the base class.
 */
package MITI.messages.MIRBoInformationDesignToolCommon;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_BOIDT message catalogue. Translations are read from conf/MIRI18n/MIRBoInformationDesignToolCommon_MBI_BOIDT*.xml.
 */
public final class MBI_BOIDT extends TextLiteralsCollection
{
	/**
	 * Two bridge descriptions keyed under MBLST_, one for each source: a universe file or a
	 * repository.
	 */
	public static final TextLiteral BRIDGE_SPEC_BOINFORMATIONDESIGNTOOLUNX_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_BOINFORMATIONDESIGNTOOLUNX_IMPORT", "Imports a universe file (.unx) of the Information Design Tool through its semantic layer SDK: the tables, columns and joins of its data foundation and the folders of its business layer with their dimensions, attributes, measures and filters.");
	public static final TextLiteral BRIDGE_SPEC_BOINFORMATIONDESIGNTOOLREPO_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_BOINFORMATIONDESIGNTOOLREPO_IMPORT", "Imports a universe of a BusinessObjects Enterprise repository, found by its id, through the semantic layer SDK of the Information Design Tool: the tables, columns and joins of its data foundation and the folders of its business layer with their dimensions, attributes, measures and filters.");
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBI_BOIDT_BP_FILE", "File", "File", "");
	public static final BridgeOptionLiteral BP_IMPORT_HIERARCHIES = new BridgeOptionLiteral("MBI_BOIDT_BP_IMPORT_HIERARCHIES", "Import Hierarchies", "Import Hierarchies", "");
	public static final BridgeOptionLiteral BP_IMPORT_JOINS = new BridgeOptionLiteral("MBI_BOIDT_BP_IMPORT_JOINS", "Import Joins", "Import Joins", "");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_BOIDT_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "");
	/**
	 * The option is followed by its three allowed values, whose keys are their labels and so match
	 * the same values in the Crystal Reports and repository catalogues.
	 */
	public static final BridgeOptionLiteral BP_REPOSITORY_AUTHENTICATION_MODE = new BridgeOptionLiteral("MBI_BOIDT_BP_REPOSITORY_AUTHENTICATION_MODE", "Repository Authentication Mode", "Repository Authentication Mode", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE = new BridgeOptionLiteral("Enterprise", "Enterprise", "Enterprise", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_LDAP = new BridgeOptionLiteral("Ldap", "Ldap", "Ldap", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_WINDOWS_AD = new BridgeOptionLiteral("Windows ad", "Windows ad", "Windows ad", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_NAME = new BridgeOptionLiteral("MBI_BOIDT_BP_REPOSITORY_NAME", "Repository Name", "Repository Name", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_USER_NAME = new BridgeOptionLiteral("MBI_BOIDT_BP_REPOSITORY_USER_NAME", "Repository User Name", "Repository User Name", "");
	public static final BridgeOptionLiteral BP_REPOSITORY_USER_PASSWORD = new BridgeOptionLiteral("MBI_BOIDT_BP_REPOSITORY_USER_PASSWORD", "Repository User Password", "Repository User Password", "");
	public static final BridgeOptionLiteral BP_UNX_ID = new BridgeOptionLiteral("MBI_BOIDT_BP_UNX_ID", "Unx Id", "Unx Id", "");
	/**
	 * The detection messages differ in severity: a missing installation is an ERROR, while an
	 * undetected or detected version is only INFO.
	 */
	public static final MessageLiteral COULD_NOT_DETECT_BO_INSTALLATION = new MessageLiteral("MBI_BOIDT_COULD_NOT_DETECT_BO_INSTALLATION", MessageLiteral.ERROR, "Could not detect bo installation");
	public static final MessageLiteral COULD_NOT_DETECT_BO_VERSION = new MessageLiteral("MBI_BOIDT_COULD_NOT_DETECT_BO_VERSION", MessageLiteral.INFO, "Could not detect bo version");
	public static final MessageLiteral DETECTED_BO_VERSION = new MessageLiteral("MBI_BOIDT_DETECTED_BO_VERSION", MessageLiteral.INFO, "Detected bo version: {0}");
	/**
	 * Both warnings report content that is skipped: an object outside every folder, or a join
	 * whose table is missing from the data foundation.
	 */
	public static final MessageLiteral ITEM_OUTSIDE_FOLDER = new MessageLiteral("MBI_BOIDT_ITEM_OUTSIDE_FOLDER", MessageLiteral.WARNING, "The business object {0} is in no folder and is not imported");
	public static final MessageLiteral JOIN_TABLE_NOT_FOUND = new MessageLiteral("MBI_BOIDT_JOIN_TABLE_NOT_FOUND", MessageLiteral.WARNING, "A table of the join {0} is not in the data foundation");
	/**
	 * Same text as the sign-on error in the other catalogues but under its own key, so it is
	 * looked up separately.
	 */
	public static final MessageLiteral LOGIN_ERROR = new MessageLiteral("MBI_BOIDT_LOGIN_ERROR", MessageLiteral.ERROR, "Cannot sign on to {0}: {1}");
	public static final MessageLiteral NOT_A_UNIVERSE = new MessageLiteral("MBI_BOIDT_NOT_A_UNIVERSE", MessageLiteral.ERROR, "The file {0} is not a universe");
	public static final MessageLiteral SDK_ERROR = new MessageLiteral("MBI_BOIDT_SDK_ERROR", MessageLiteral.ERROR, "Semantic layer SDK error: {0}");
	/**
	 * {0} carries the version found, unlike COULD_NOT_DETECT_BO_VERSION, which takes no argument.
	 */
	public static final MessageLiteral UNSUPPORTED_BO_VERSION = new MessageLiteral("MBI_BOIDT_UNSUPPORTED_BO_VERSION", MessageLiteral.ERROR, "Unsupported bo version: {0}");
	public static final MessageLiteral WRONG_AUTH_METHOD = new MessageLiteral("MBI_BOIDT_WRONG_AUTH_METHOD", MessageLiteral.ERROR, "Unknown authentication mode: {0}");
	// -- end of literals --

	static
	{
		// Declared after the final literal because Java runs static initializers in text order; a
		// literal moved below this block would be null at load time.
		new MBI_BOIDT().loadLocalizations();
	}

	public static String prefix() { return "MBI_BOIDT"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRBoInformationDesignToolCommon_MBI_BOIDT"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_BOIDT.class); }
}
