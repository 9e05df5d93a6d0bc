/*
 * Declares the texts of the model comparison utility as MessageLiteral constants: progress and
 * error messages plus the help texts of its parameters, with no bridge options. Each literal pairs
 * a key with a severity and an English pattern whose numbered placeholders take arguments in
 * order. Class initialization builds the fields; the static block then creates one instance and
 * calls loadLocalizations.
 */
package MITI.messages.MIRComparisonUtil;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The CMPU message catalogue. Translations are read from conf/MIRI18n/MIRComparisonUtil_CMPU*.xml.
 */
public final class CMPU extends TextLiteralsCollection
{
	public static final MessageLiteral COMPARING_MODELS = new MessageLiteral("CMPU_COMPARING_MODELS", MessageLiteral.INFO, "Comparing the models");
	public static final MessageLiteral COMPLETED = new MessageLiteral("CMPU_COMPLETED", MessageLiteral.INFO, "Completed");
	public static final MessageLiteral ERROR_LOADING_OPTIONS = new MessageLiteral("CMPU_ERROR_LOADING_OPTIONS", MessageLiteral.ERROR, "Loading the options {0} failed: {1}");
	public static final MessageLiteral ERROR_SAVING_OPTIONS = new MessageLiteral("CMPU_ERROR_SAVING_OPTIONS", MessageLiteral.ERROR, "Saving options: {0}, {1}");
	public static final MessageLiteral ERR_GENERAL_FAILURE = new MessageLiteral("CMPU_ERR_GENERAL_FAILURE", MessageLiteral.ERROR, "The comparison failed: {0}");
	public static final MessageLiteral ERR_UNSUPPORTED_ATTRIBUTE_TYPE = new MessageLiteral("CMPU_ERR_UNSUPPORTED_ATTRIBUTE_TYPE", MessageLiteral.ERROR, "Unsupported attribute type: {0}");
	public static final MessageLiteral GENERATING_OUTPUT = new MessageLiteral("CMPU_GENERATING_OUTPUT", MessageLiteral.INFO, "Writing the result");
	/**
	 * The text already says Mb, so the argument is the figure alone: passing 512 reads "Memory
	 * used: 512 Mb".
	 */
	public static final MessageLiteral MEMORY_USED = new MessageLiteral("CMPU_MEMORY_USED", MessageLiteral.INFO, "Memory used: {0} Mb");
	public static final MessageLiteral MSG_STARTING_JVM = new MessageLiteral("CMPU_MSG_STARTING_JVM", MessageLiteral.INFO, "Msg starting jvm: {0}, {1}, {2}, {3}");
	/**
	 * The PARAM_DESCR_ literals are help texts held as INFO MessageLiterals, and none of them has
	 * a placeholder.
	 */
	public static final MessageLiteral PARAM_DESCR_ATTRIBUTE_ID = new MessageLiteral("CMPU_PARAM_DESCR_ATTRIBUTE_ID", MessageLiteral.INFO, "an attribute to compare (a MIRAttributeType name such as \"Element Description\"); repeat it for more; all attributes when none is given");
	public static final MessageLiteral PARAM_DESCR_DST_MODEL = new MessageLiteral("CMPU_PARAM_DESCR_DST_MODEL", MessageLiteral.INFO, "the path of the second (destination) model file");
	/**
	 * PARAM_DESCR_H holds the one-line summary; the other PARAM_DESCR_ texts start in lowercase
	 * and describe a single parameter each.
	 */
	public static final MessageLiteral PARAM_DESCR_H = new MessageLiteral("CMPU_PARAM_DESCR_H", MessageLiteral.INFO, "Compares two model files and prints the objects that differ.");
	public static final MessageLiteral PARAM_DESCR_SRC_MODEL = new MessageLiteral("CMPU_PARAM_DESCR_SRC_MODEL", MessageLiteral.INFO, "the path of the first (source) model file");
	public static final MessageLiteral PARSING_MODELS = new MessageLiteral("CMPU_PARSING_MODELS", MessageLiteral.INFO, "Reading the models");
	public static final MessageLiteral PARSING_OPTIONS = new MessageLiteral("CMPU_PARSING_OPTIONS", MessageLiteral.INFO, "Reading the options");
	public static final MessageLiteral PARSING_PROFILES = new MessageLiteral("CMPU_PARSING_PROFILES", MessageLiteral.INFO, "Reading the profiles");
	/**
	 * Has INFO severity, not WARNING or ERROR, and takes two arguments, {0} then {1}.
	 */
	public static final MessageLiteral UNKNOWN_TAG = new MessageLiteral("CMPU_UNKNOWN_TAG", MessageLiteral.INFO, "Unknown tag: {0}, {1}");
	/**
	 * One of five ERROR messages here; the other four run from ERROR_LOADING_OPTIONS to
	 * ERR_UNSUPPORTED_ATTRIBUTE_TYPE.
	 */
	public static final MessageLiteral XML_PARSING_ERROR = new MessageLiteral("CMPU_XML_PARSING_ERROR", MessageLiteral.ERROR, "Xml parsing error: {0}");
	// -- end of literals --

	static
	{
		new CMPU().loadLocalizations();
	}

	public static String prefix() { return "CMPU"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * Joins MIRComparisonUtil, an underscore and CMPU; unlike the bridge catalogues, this prefix
	 * has no MBI_ part.
	 */
	@Override
	protected String getDocumentId() { return "MIRComparisonUtil_CMPU"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(CMPU.class); }
}
