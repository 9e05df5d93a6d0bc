/*
 * Holds the English labels, panel descriptions and result messages of a configuration dialog for
 * the web server and the repository database, all at INFO level. The edition and product texts use
 * the nested MessageInstance type rather than MessageLiteral. They behave the same, since
 * MessageInstance only passes its arguments on to the MessageLiteral constructor. Class
 * initialization builds every constant in text order and then runs the static block, which passes
 * a new instance to loadLocalizations; the overrides supply the prefix, the translation document
 * id and the literals to localize.
 */
package MITI.messages.MMConfiguration;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MMCONF message catalogue. Translations are read from conf/MIRI18n/MMConfiguration_MMCONF*.xml.
 */
public final class MMCONF extends TextLiteralsCollection
{
	/**
	 * The constants are kept in ASCII order of field name, where an underscore sorts after capital
	 * letters; that is why UI_DATABASE_PANEL comes before UI_DATA_DIRECTORY. None of the texts has
	 * a placeholder, so callers pass no arguments.
	 */
	public static final MessageLiteral UI_ACTION_FAILED = new MessageLiteral("MMCONF_UI_ACTION_FAILED", MessageLiteral.INFO, "The configuration failed. See the log for details.");
	public static final MessageLiteral UI_ACTION_SUCCESSFUL = new MessageLiteral("MMCONF_UI_ACTION_SUCCESSFUL", MessageLiteral.INFO, "The configuration was applied.");
	public static final MessageLiteral UI_ADD = new MessageLiteral("MMCONF_UI_ADD", MessageLiteral.INFO, "Add");
	public static final MessageLiteral UI_BROWSE = new MessageLiteral("MMCONF_UI_BROWSE", MessageLiteral.INFO, "Browse...");
	public static final MessageLiteral UI_CERTIFICATE_FILE = new MessageLiteral("MMCONF_UI_CERTIFICATE_FILE", MessageLiteral.INFO, "Certificate file:");
	public static final MessageLiteral UI_CONFIGURE = new MessageLiteral("MMCONF_UI_CONFIGURE", MessageLiteral.INFO, "Configure");
	public static final MessageLiteral UI_DATABASE_PANEL = new MessageLiteral("MMCONF_UI_DATABASE_PANEL", MessageLiteral.INFO, "Database");
	public static final MessageLiteral UI_DATABASE_PANEL_DESC = new MessageLiteral("MMCONF_UI_DATABASE_PANEL_DESC", MessageLiteral.INFO, "Configure the embedded repository database server: its port and its service.");
	public static final MessageLiteral UI_DATA_DIRECTORY = new MessageLiteral("MMCONF_UI_DATA_DIRECTORY", MessageLiteral.INFO, "Data directory:");
	/**
	 * This message and UI_DB_SERVICE_ENABLED_NEW are the two outcome texts for enabling the
	 * database service: one for an existing database and one for a newly created one.
	 */
	public static final MessageLiteral UI_DB_SERVICE_ENABLED_EXIST = new MessageLiteral("MMCONF_UI_DB_SERVICE_ENABLED_EXIST", MessageLiteral.INFO, "The database service is enabled and uses the existing database.");
	public static final MessageLiteral UI_DB_SERVICE_ENABLED_NEW = new MessageLiteral("MMCONF_UI_DB_SERVICE_ENABLED_NEW", MessageLiteral.INFO, "The database service is enabled and a new database was created.");
	/**
	 * Declared with the MessageInstance type; the field can still be used wherever a
	 * MessageLiteral is expected, because the nested class extends MessageLiteral.
	 */
	public static final MessageInstance UI_EDG = new MessageInstance("MMCONF_UI_EDG", MessageLiteral.INFO, "Enterprise Data Governance");
	public static final MessageLiteral UI_ENABLE_WINDOWS_SERVICE = new MessageLiteral("MMCONF_UI_ENABLE_WINDOWS_SERVICE", MessageLiteral.INFO, "Enable as a Windows service");
	public static final MessageInstance UI_ERWIN_PRODUCT_PANEL_DESC = new MessageInstance("MMCONF_UI_ERWIN_PRODUCT_PANEL_DESC", MessageLiteral.INFO, "Select the Erwin product edition to install.");
	public static final MessageInstance UI_EWP = new MessageInstance("MMCONF_UI_EWP", MessageLiteral.INFO, "Web Portal");
	public static final MessageLiteral UI_HARVESTING_BROWSE_PATH = new MessageLiteral("MMCONF_UI_HARVESTING_BROWSE_PATH", MessageLiteral.INFO, "Harvesting browse paths:");
	public static final MessageLiteral UI_KEY_FILE = new MessageLiteral("MMCONF_UI_KEY_FILE", MessageLiteral.INFO, "Key file:");
	public static final MessageLiteral UI_MAX_MEMORY = new MessageLiteral("MMCONF_UI_MAX_MEMORY", MessageLiteral.INFO, "Maximum memory:");
	public static final MessageLiteral UI_MB = new MessageLiteral("MMCONF_UI_MB", MessageLiteral.INFO, "Mb");
	public static final MessageLiteral UI_METADATA_HARVESTING_ONLY = new MessageLiteral("MMCONF_UI_METADATA_HARVESTING_ONLY", MessageLiteral.INFO, "Metadata harvesting only");
	public static final MessageInstance UI_OEMM = new MessageInstance("MMCONF_UI_OEMM", MessageLiteral.INFO, "Enterprise Metadata Management");
	public static final MessageInstance UI_OMM4OBI = new MessageInstance("MMCONF_UI_OMM4OBI", MessageLiteral.INFO, "Metadata Management for Business Intelligence");
	public static final MessageInstance UI_ORACLE_PRODUCT_PANEL_DESC = new MessageInstance("MMCONF_UI_ORACLE_PRODUCT_PANEL_DESC", MessageLiteral.INFO, "Select the Oracle product edition to install.");
	public static final MessageLiteral UI_PORT_NUMBER = new MessageLiteral("MMCONF_UI_PORT_NUMBER", MessageLiteral.INFO, "Port number:");
	public static final MessageLiteral UI_PRODUCT_PANEL = new MessageLiteral("MMCONF_UI_PRODUCT_PANEL", MessageLiteral.INFO, "Product");
	public static final MessageLiteral UI_REMOVE = new MessageLiteral("MMCONF_UI_REMOVE", MessageLiteral.INFO, "Remove");
	public static final MessageLiteral UI_REPOSITORY_DATABASE_SERVER = new MessageLiteral("MMCONF_UI_REPOSITORY_DATABASE_SERVER", MessageLiteral.INFO, "Repository database server");
	public static final MessageLiteral UI_ROOT_CERTIFICATE_FILE = new MessageLiteral("MMCONF_UI_ROOT_CERTIFICATE_FILE", MessageLiteral.INFO, "Root certificate chain file:");
	public static final MessageLiteral UI_SELECT_PRODUCT_EDITION = new MessageLiteral("MMCONF_UI_SELECT_PRODUCT_EDITION", MessageLiteral.INFO, "Select the product edition");
	public static final MessageLiteral UI_SERVER_PANEL = new MessageLiteral("MMCONF_UI_SERVER_PANEL", MessageLiteral.INFO, "Server");
	public static final MessageLiteral UI_SERVER_PANEL_DESC = new MessageLiteral("MMCONF_UI_SERVER_PANEL_DESC", MessageLiteral.INFO, "Configure the web application server: port, memory, SSL, data directory and browse paths.");
	public static final MessageLiteral UI_SSL = new MessageLiteral("MMCONF_UI_SSL", MessageLiteral.INFO, "Enable SSL");
	public static final MessageLiteral UI_SSL_KEY_PASSWORD = new MessageLiteral("MMCONF_UI_SSL_KEY_PASSWORD", MessageLiteral.INFO, "Key password:");
	public static final MessageLiteral UI_TITLE = new MessageLiteral("MMCONF_UI_TITLE", MessageLiteral.INFO, "Configuration");
	public static final MessageLiteral UI_WEB_APPLICATION_SERVER = new MessageLiteral("MMCONF_UI_WEB_APPLICATION_SERVER", MessageLiteral.INFO, "Web application server");
	// -- end of literals --

	/** A text shown as is (an edition or OEM description). */
	public static class MessageInstance extends MessageLiteral
	{
		/**
		 * Adds no state or behavior: id, level and text go unchanged to MessageLiteral, so
		 * switching a field between the two types changes only its declared type.
		 */
		public MessageInstance(String id, int level, String text) { super(id, level, text); }
	}

	static
	{
		// Java runs static initializers in text order, so this line comes after all the field
		// assignments above; the nested class before it is initialized on its own and plays no
		// part in that order.
		new MMCONF().loadLocalizations();
	}

	public static String prefix() { return "MMCONF"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The package folder name MMConfiguration, an underscore and the prefix, matching the
	 * translation file stem in the class comment.
	 */
	@Override
	protected String getDocumentId() { return "MMConfiguration_MMCONF"; }

	/**
	 * Names MMCONF.class itself, so the literals are listed from this class; a copy of this
	 * catalogue must change the argument to its own class.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MMCONF.class); }
}
