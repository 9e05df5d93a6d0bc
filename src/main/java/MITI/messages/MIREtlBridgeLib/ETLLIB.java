/*
 * Collects the log and error texts of the ETL bridge library as public static final message
 * literals, each with a key, a severity and an English default text. On class initialization the
 * fields are built first, then the static block loads the localizations through a fresh instance.
 * The methods prefix, getPrefix, getDocumentId and listAllTextLiterals describe the catalogue to
 * the inherited code.
 */
package MITI.messages.MIREtlBridgeLib;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The ETLLIB message catalogue. Translations are read from conf/MIRI18n/MIREtlBridgeLib_ETLLIB*.xml.
 */
public final class ETLLIB extends TextLiteralsCollection
{
	/**
	 * Keys are the prefix "ETLLIB" joined to the field name by an underscore; renaming a field
	 * without its key leaves the two out of step.
	 */
	public static final MessageLiteral ERR_ENCOUNTERED_EXCEPTION = new MessageLiteral("ETLLIB_ERR_ENCOUNTERED_EXCEPTION", MessageLiteral.ERROR, "Encountered an exception: {0}");
	public static final MessageLiteral LOADING_CONNECTION_MODELS = new MessageLiteral("ETLLIB_LOADING_CONNECTION_MODELS", MessageLiteral.INFO, "Loading the connection models.");
	public static final MessageLiteral MSG_ORIGINAL_EXPRESSION_TEXT = new MessageLiteral("ETLLIB_MSG_ORIGINAL_EXPRESSION_TEXT", MessageLiteral.INFO, "The original expression text: {0}");
	/**
	 * This message has INFO severity. {0} is the connection and {1} the count of expressions that
	 * could not be parsed, so callers pass them in that order.
	 */
	public static final MessageLiteral MSG_PARSE_ERROR = new MessageLiteral("ETLLIB_MSG_PARSE_ERROR", MessageLiteral.INFO, "{1} expressions of the connection {0} could not be parsed.");
	public static final MessageLiteral MSG_SAVE_CONNECTION_MODELS = new MessageLiteral("ETLLIB_MSG_SAVE_CONNECTION_MODELS", MessageLiteral.INFO, "Saving the connection models.");
	public static final MessageLiteral MSG_SAVE_DIRECTORY_STRUCTURE = new MessageLiteral("ETLLIB_MSG_SAVE_DIRECTORY_STRUCTURE", MessageLiteral.INFO, "Saving the directory structure.");
	public static final MessageLiteral MSG_STARTED_POST_PROCESSOR = new MessageLiteral("ETLLIB_MSG_STARTED_POST_PROCESSOR", MessageLiteral.INFO, "Started the post processor.");
	public static final MessageLiteral MSG_SUMMARIZE_ACTIVITIES = new MessageLiteral("ETLLIB_MSG_SUMMARIZE_ACTIVITIES", MessageLiteral.INFO, "Summarizing the activities.");
	/**
	 * Argument order differs between these warnings: here {0} is where the empty name was found,
	 * while in the next two warnings {0} is the column or attribute and {1} its place.
	 */
	public static final MessageLiteral WRN_CLASSIFIER_NAME_EMPTY = new MessageLiteral("ETLLIB_WRN_CLASSIFIER_NAME_EMPTY", MessageLiteral.WARNING, "The classifier name is empty in {0}: {1}");
	public static final MessageLiteral WRN_UNSUPPORTED_SOURCE_COLUMN = new MessageLiteral("ETLLIB_WRN_UNSUPPORTED_SOURCE_COLUMN", MessageLiteral.WARNING, "Unsupported source column {0} in {1}.");
	public static final MessageLiteral WRN_MISSING_ATTRIBUTE = new MessageLiteral("ETLLIB_WRN_MISSING_ATTRIBUTE", MessageLiteral.WARNING, "The attribute {0} used in {1} is not found.");
	// -- end of literals --

	static
	{
		// Runs after the field initializers above, so loadLocalizations sees every literal built.
		new ETLLIB().loadLocalizations();
	}

	public static String prefix() { return "ETLLIB"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIREtlBridgeLib_ETLLIB"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(ETLLIB.class); }
}
