/*
 * Holds the messages of the Oracle Data Integrator 11 import: status lines for each kind of object
 * it walks (contexts, models and their folders, interfaces, packages, scenarios, load plans),
 * debug notes for folders not found and foreign keys not added, and errors for a bad logical
 * schema mapping or manager. The static block loads their localizations once all fields are built;
 * the prefix is the same as that of the class of the same name in MIROracleDataIntegrator, and the
 * document id tells them apart.
 */
package MITI.messages.MIROracleDataIntegrator11;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_ODI message catalogue. Translations are read from conf/MIRI18n/MIROracleDataIntegrator11_MBI_ODI*.xml.
 */
public final class MBI_ODI extends TextLiteralsCollection
{
	/**
	 * DEBUG severity with four arguments, {0} to {3}, the most of any message here; a caller must
	 * pass them in that order.
	 */
	public static final MessageLiteral DBG_CANT_ADD_DIFF_SZ_FK_PK = new MessageLiteral("MBI_ODI_DBG_CANT_ADD_DIFF_SZ_FK_PK", MessageLiteral.DEBUG, "Cant add diff sz fk pk: {0}, {1}, {2}, {3}");
	public static final MessageLiteral DBG_CANT_MAKE_FK_NONCLASS = new MessageLiteral("MBI_ODI_DBG_CANT_MAKE_FK_NONCLASS", MessageLiteral.DEBUG, "Cant make fk nonclass: {0}, {1}");
	public static final MessageLiteral DBG_CONTEXT_IMPORTING = new MessageLiteral("MBI_ODI_DBG_CONTEXT_IMPORTING", MessageLiteral.DEBUG, "Context importing: {0}");
	public static final MessageLiteral DBG_INTERFACE_FOLDER_NOTFOUND = new MessageLiteral("MBI_ODI_DBG_INTERFACE_FOLDER_NOTFOUND", MessageLiteral.DEBUG, "Interface folder notfound: {0}");
	public static final MessageLiteral DBG_PACKAGE_FOLDER_NOTFOUND = new MessageLiteral("MBI_ODI_DBG_PACKAGE_FOLDER_NOTFOUND", MessageLiteral.DEBUG, "Package folder notfound: {0}");
	/**
	 * One of only two ERROR messages here, with ERR_BAD_ODIMANAGER; it takes two arguments, {0}
	 * and {1}.
	 */
	public static final MessageLiteral ERR_BAD_LOGICAL_SCHEMA_MAPPING = new MessageLiteral("MBI_ODI_ERR_BAD_LOGICAL_SCHEMA_MAPPING", MessageLiteral.ERROR, "Bad logical schema mapping: {0}, {1}");
	/**
	 * Has no placeholder, so it is given no arguments.
	 */
	public static final MessageLiteral ERR_BAD_ODIMANAGER = new MessageLiteral("MBI_ODI_ERR_BAD_ODIMANAGER", MessageLiteral.ERROR, "Bad odimanager");
	public static final MessageLiteral MSG_IMPORTING_CONTEXTS = new MessageLiteral("MBI_ODI_MSG_IMPORTING_CONTEXTS", MessageLiteral.INFO, "Msg importing contexts");
	public static final MessageLiteral MSG_IMPORTING_INTERFACES = new MessageLiteral("MBI_ODI_MSG_IMPORTING_INTERFACES", MessageLiteral.INFO, "Msg importing interfaces");
	public static final MessageLiteral MSG_IMPORTING_LOADPLANS = new MessageLiteral("MBI_ODI_MSG_IMPORTING_LOADPLANS", MessageLiteral.INFO, "Msg importing loadplans");
	public static final MessageLiteral MSG_IMPORTING_MODELS = new MessageLiteral("MBI_ODI_MSG_IMPORTING_MODELS", MessageLiteral.INFO, "Msg importing models");
	public static final MessageLiteral MSG_IMPORTING_MODELS_FOLDERS = new MessageLiteral("MBI_ODI_MSG_IMPORTING_MODELS_FOLDERS", MessageLiteral.INFO, "Msg importing models folders");
	public static final MessageLiteral MSG_IMPORTING_PACKAGES = new MessageLiteral("MBI_ODI_MSG_IMPORTING_PACKAGES", MessageLiteral.INFO, "Msg importing packages");
	public static final MessageLiteral MSG_IMPORTING_SCENARIOS = new MessageLiteral("MBI_ODI_MSG_IMPORTING_SCENARIOS", MessageLiteral.INFO, "Msg importing scenarios");
	/**
	 * The only WARNING here, with three arguments, {0} to {2}.
	 */
	public static final MessageLiteral WARN_SHORTCUT_IMPORTING = new MessageLiteral("MBI_ODI_WARN_SHORTCUT_IMPORTING", MessageLiteral.WARNING, "Shortcut importing: {0}, {1}, {2}");
	// -- end of literals --

	static
	{
		new MBI_ODI().loadLocalizations();
	}

	public static String prefix() { return "MBI_ODI"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The 11 in this id is what keeps these texts apart from those of the other MBI_ODI class,
	 * whose prefix and keys share the same MBI_ODI start.
	 */
	@Override
	protected String getDocumentId() { return "MIROracleDataIntegrator11_MBI_ODI"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_ODI.class); }
}
