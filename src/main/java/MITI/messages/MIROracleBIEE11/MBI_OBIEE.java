/*
 * Holds the messages of the BI EE 11 import as named constants: errors while fetching folders,
 * item XML, dashboard pages, reports and the rpd, an INFO message about duplicate results, and a
 * progress status. The fields are built in declaration order during class initialization, and the
 * static block after them loads the localized texts. The overrides give the MBI_OBIEE prefix, the
 * document id and this class.
 */
package MITI.messages.MIROracleBIEE11;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_OBIEE message catalogue. Translations are read from conf/MIRI18n/MIROracleBIEE11_MBI_OBIEE*.xml.
 */
public final class MBI_OBIEE extends TextLiteralsCollection
{
	public static final MessageLiteral ERROR_FETCHING_FOLDER_ITEMS = new MessageLiteral("MBI_OBIEE_ERROR_FETCHING_FOLDER_ITEMS", MessageLiteral.ERROR, "Fetching folder items: {0}");
	/**
	 * Several of these errors take two arguments, printed in order and separated by a comma, while
	 * the others take one.
	 */
	public static final MessageLiteral ERROR_GETTING_ITEM_XML = new MessageLiteral("MBI_OBIEE_ERROR_GETTING_ITEM_XML", MessageLiteral.ERROR, "Getting item xml: {0}, {1}");
	public static final MessageLiteral ERROR_RETRIEVING_DASHBOARD_PAGE = new MessageLiteral("MBI_OBIEE_ERROR_RETRIEVING_DASHBOARD_PAGE", MessageLiteral.ERROR, "Retrieving dashboard page: {0}, {1}");
	/**
	 * The text matches STS_IMPORTING_REPORT below, but this one is an ERROR taking two arguments,
	 * while that one is a STATUS taking only the report.
	 */
	public static final MessageLiteral ERR_ERROR_IMPORTING_REPORT = new MessageLiteral("MBI_OBIEE_ERR_ERROR_IMPORTING_REPORT", MessageLiteral.ERROR, "Importing report: {0}, {1}");
	public static final MessageLiteral ERR_ERROR_RETRIEVING_REPORT = new MessageLiteral("MBI_OBIEE_ERR_ERROR_RETRIEVING_REPORT", MessageLiteral.ERROR, "Retrieving report: {0}, {1}");
	public static final MessageLiteral ERR_GENERIC_ERROR = new MessageLiteral("MBI_OBIEE_ERR_GENERIC_ERROR", MessageLiteral.ERROR, "Generic error: {0}");
	public static final MessageLiteral ERR_GENERIC_ERROR_BAD_PAGE = new MessageLiteral("MBI_OBIEE_ERR_GENERIC_ERROR_BAD_PAGE", MessageLiteral.ERROR, "Generic error bad page: {0}");
	public static final MessageLiteral ERR_IMPORTING_RPD = new MessageLiteral("MBI_OBIEE_ERR_IMPORTING_RPD", MessageLiteral.ERROR, "Importing rpd: {0}");
	/**
	 * This is the only INFO message here; it takes two arguments separated by a comma.
	 */
	public static final MessageLiteral MULTIPLE_OBJECTS_RETURNED = new MessageLiteral("MBI_OBIEE_MULTIPLE_OBJECTS_RETURNED", MessageLiteral.INFO, "Multiple objects returned: {0}, {1}");
	public static final MessageLiteral STS_IMPORTING_REPORT = new MessageLiteral("MBI_OBIEE_STS_IMPORTING_REPORT", MessageLiteral.STATUS, "Importing report: {0}");
	// -- end of literals --

	static
	{
		// The block must come after all the literals, because static fields are set in textual
		// order.
		new MBI_OBIEE().loadLocalizations();
	}

	public static String prefix() { return "MBI_OBIEE"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The id is the package's last segment, an underscore, then the prefix.
	 */
	@Override
	protected String getDocumentId() { return "MIROracleBIEE11_MBI_OBIEE"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_OBIEE.class); }
}
