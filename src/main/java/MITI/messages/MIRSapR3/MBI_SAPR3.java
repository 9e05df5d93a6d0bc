/*
 * Defines the localizable texts for the SAP R/3 import: the connection options, the option that
 * reads earlier metadata files instead of the server, and one STATUS message per kind of object
 * imported. The STS_IMPORT messages take no arguments and mark the import's steps, from
 * application components to views. They are followed by cleanup and completion. The static block
 * runs when the class is first initialized and loads translations for every literal declared above
 * it.
 */
package MITI.messages.MIRSapR3;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_SAPR3 message catalogue. Translations are read from conf/MIRI18n/MIRSapR3_MBI_SAPR3*.xml.
 */
public final class MBI_SAPR3 extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_ASHOST = new BridgeOptionLiteral("MBI_SAPR3_BP_ASHOST", "Application server", "Application server", "The host name of the SAP application server.");
	public static final BridgeOptionLiteral BP_CLIENT = new BridgeOptionLiteral("MBI_SAPR3_BP_CLIENT", "Client", "Client", "The SAP client number.");
	/**
	 * With -f, the tables read from the server are also written into a folder; BP_DATA_PATH can
	 * later point at that folder to import from it without connecting.
	 */
	public static final BridgeOptionLiteral BP_CUSTOMIZATION = new BridgeOptionLiteral("MBI_SAPR3_BP_CUSTOMIZATION", "Miscellaneous", "Miscellaneous", "Further options; -f folder also writes the tables read from the server into that folder.");
	/**
	 * An empty value means the server is read; a folder means its files are read instead.
	 */
	public static final BridgeOptionLiteral BP_DATA_PATH = new BridgeOptionLiteral("MBI_SAPR3_BP_DATA_PATH", "Metadata files", "Metadata files", "A folder of metadata files written earlier with -f, read instead of the server; empty to read the server.");
	public static final BridgeOptionLiteral BP_LANGUAGE = new BridgeOptionLiteral("MBI_SAPR3_BP_LANGUAGE", "Language", "Language", "The logon language.");
	public static final BridgeOptionLiteral BP_PASSWORD = new BridgeOptionLiteral("MBI_SAPR3_BP_PASSWORD", "Password", "Password", "The password of the SAP user.");
	/**
	 * Ids are separated by semicolons, for example two packages as A;B, and an empty value imports
	 * everything.
	 */
	public static final BridgeOptionLiteral BP_REPOSITORY_SUBSET = new BridgeOptionLiteral("MBI_SAPR3_BP_REPOSITORY_SUBSET", "Repository subset", "Repository subset", "The application components and packages to import, as their ids separated by semicolons; empty for all.");
	public static final BridgeOptionLiteral BP_ROUTER = new BridgeOptionLiteral("MBI_SAPR3_BP_ROUTER", "Router string", "Router string", "The SAP router string, if any.");
	public static final BridgeOptionLiteral BP_SYSTEM_NUMBER = new BridgeOptionLiteral("MBI_SAPR3_BP_SYSTEM_NUMBER", "System number", "System number", "The SAP system number.");
	public static final BridgeOptionLiteral BP_USERNAME = new BridgeOptionLiteral("MBI_SAPR3_BP_USERNAME", "User", "User", "The SAP user.");
	/**
	 * {0} is a subset entry that the metadata does not contain, so a misspelled id in
	 * BP_REPOSITORY_SUBSET is reported here.
	 */
	public static final MessageLiteral ERR_CONTENT_ISCORRUPTED = new MessageLiteral("MBI_SAPR3_ERR_CONTENT_ISCORRUPTED", MessageLiteral.ERROR, "The repository subset names {0}, which the metadata does not hold");
	/**
	 * {0} is the metadata file that cannot be read, which applies when BP_DATA_PATH is set.
	 */
	public static final MessageLiteral ERR_SOURCEFILE_ISUNAVAILABLE = new MessageLiteral("MBI_SAPR3_ERR_SOURCEFILE_ISUNAVAILABLE", MessageLiteral.ERROR, "The metadata file {0} cannot be read");
	/**
	 * Cleanup and completion are reported after the per-kind steps below, which are each announced
	 * without arguments.
	 */
	public static final MessageLiteral STS_CLEANUP_MODELS = new MessageLiteral("MBI_SAPR3_STS_CLEANUP_MODELS", MessageLiteral.STATUS, "Cleaning up the model");
	public static final MessageLiteral STS_COMPLETED = new MessageLiteral("MBI_SAPR3_STS_COMPLETED", MessageLiteral.STATUS, "Import completed");
	public static final MessageLiteral STS_IMPORT_APPCOMPONENTS = new MessageLiteral("MBI_SAPR3_STS_IMPORT_APPCOMPONENTS", MessageLiteral.STATUS, "Importing application components");
	public static final MessageLiteral STS_IMPORT_CLASSES = new MessageLiteral("MBI_SAPR3_STS_IMPORT_CLASSES", MessageLiteral.STATUS, "Importing classes");
	public static final MessageLiteral STS_IMPORT_DATAELEMENTS = new MessageLiteral("MBI_SAPR3_STS_IMPORT_DATAELEMENTS", MessageLiteral.STATUS, "Importing data elements");
	public static final MessageLiteral STS_IMPORT_DOMAINS = new MessageLiteral("MBI_SAPR3_STS_IMPORT_DOMAINS", MessageLiteral.STATUS, "Importing domains");
	public static final MessageLiteral STS_IMPORT_FUNCTIONGROUPS = new MessageLiteral("MBI_SAPR3_STS_IMPORT_FUNCTIONGROUPS", MessageLiteral.STATUS, "Importing function groups");
	public static final MessageLiteral STS_IMPORT_FUNCTIONS = new MessageLiteral("MBI_SAPR3_STS_IMPORT_FUNCTIONS", MessageLiteral.STATUS, "Importing function modules");
	public static final MessageLiteral STS_IMPORT_IDOCTYPES = new MessageLiteral("MBI_SAPR3_STS_IMPORT_IDOCTYPES", MessageLiteral.STATUS, "Importing IDoc types");
	public static final MessageLiteral STS_IMPORT_PACKAGES = new MessageLiteral("MBI_SAPR3_STS_IMPORT_PACKAGES", MessageLiteral.STATUS, "Importing packages");
	public static final MessageLiteral STS_IMPORT_PROGRAMS = new MessageLiteral("MBI_SAPR3_STS_IMPORT_PROGRAMS", MessageLiteral.STATUS, "Importing programs");
	public static final MessageLiteral STS_IMPORT_TABLES = new MessageLiteral("MBI_SAPR3_STS_IMPORT_TABLES", MessageLiteral.STATUS, "Importing tables");
	public static final MessageLiteral STS_IMPORT_TRANSACTIONS = new MessageLiteral("MBI_SAPR3_STS_IMPORT_TRANSACTIONS", MessageLiteral.STATUS, "Importing transactions");
	public static final MessageLiteral STS_IMPORT_VIEWS = new MessageLiteral("MBI_SAPR3_STS_IMPORT_VIEWS", MessageLiteral.STATUS, "Importing views");
	// -- end of literals --

	static
	{
		// Static initializers run in textual order, so this comes after every literal it loads
		// translations for.
		new MBI_SAPR3().loadLocalizations();
	}

	public static String prefix() { return "MBI_SAPR3"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The id is the package folder MIRSapR3 followed by "_MBI_SAPR3".
	 */
	@Override
	protected String getDocumentId() { return "MIRSapR3_MBI_SAPR3"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_SAPR3.class); }
}
