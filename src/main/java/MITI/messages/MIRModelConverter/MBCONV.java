/*
 * Holds the log texts of model conversion as named constants: the start and end of a converter
 * run, conversions between single and multi-models, connection lookups, and problems linking
 * datasets, features and table blocks. Each is a static final field built in declaration order,
 * and the static block after them loads the localized texts. The overrides return the MBCONV
 * prefix, the document id and this class as the source of the literals.
 */
package MITI.messages.MIRModelConverter;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBCONV message catalogue. Translations are read from conf/MIRI18n/MIRModelConverter_MBCONV*.xml.
 */
public final class MBCONV extends TextLiteralsCollection
{
	/**
	 * CALLING_CONVERTER and CONVERT_COMPLETE both take the converter name as {0}, so a run is
	 * logged with the same name at its start and end.
	 */
	public static final MessageLiteral CALLING_CONVERTER = new MessageLiteral("MBCONV_CALLING_CONVERTER", MessageLiteral.INFO, "Calling the {0} model converter.");
	public static final MessageLiteral CAN_NOT_CONNECT_DATASETS = new MessageLiteral("MBCONV_CAN_NOT_CONNECT_DATASETS", MessageLiteral.INFO, "Can not connect datasets: {0}");
	/**
	 * This message takes five arguments, {0} to {4}, each printed in order and separated by
	 * commas.
	 */
	public static final MessageLiteral CAN_NOT_FIND_SOURCE_FEATURE = new MessageLiteral("MBCONV_CAN_NOT_FIND_SOURCE_FEATURE", MessageLiteral.INFO, "Can not find source feature: {0}, {1}, {2}, {3}, {4}");
	public static final MessageLiteral CONNECTION_NOT_FOUND = new MessageLiteral("MBCONV_CONNECTION_NOT_FOUND", MessageLiteral.INFO, "No connection named '{0}' was found.");
	/**
	 * {0} is the model and {1} is the connection it is converted from.
	 */
	public static final MessageLiteral CONVERTING_MODEL_CONNECTION = new MessageLiteral("MBCONV_CONVERTING_MODEL_CONNECTION", MessageLiteral.INFO, "Converting the model '{0}' from its connection '{1}'.");
	public static final MessageLiteral CONVERTING_TO_MULTI_MODEL = new MessageLiteral("MBCONV_CONVERTING_TO_MULTI_MODEL", MessageLiteral.INFO, "Converting the single model to a multi-model.");
	public static final MessageLiteral CONVERTING_TO_SINGLE_MODEL = new MessageLiteral("MBCONV_CONVERTING_TO_SINGLE_MODEL", MessageLiteral.INFO, "Converting the multi-model to a single model.");
	public static final MessageLiteral CONVERT_COMPLETE = new MessageLiteral("MBCONV_CONVERT_COMPLETE", MessageLiteral.INFO, "The {0} model converter completed.");
	/**
	 * This is the only ERROR-level message in the catalogue; all others are INFO.
	 */
	public static final MessageLiteral ERR_NO_SQLQUERY = new MessageLiteral("MBCONV_ERR_NO_SQLQUERY", MessageLiteral.ERROR, "The model has no SQL query.");
	/**
	 * The arguments are the model, the kind of connection and the list of connections, in that
	 * order.
	 */
	public static final MessageLiteral MULTIPLE_CONNECTIONS = new MessageLiteral("MBCONV_MULTIPLE_CONNECTIONS", MessageLiteral.INFO, "The model '{0}' has several {1} connections: {2}.");
	/**
	 * This message and TABLEBLOCK_NO_OUTPUT below have separate keys, so each can be translated on
	 * its own.
	 */
	public static final MessageLiteral NO_OUTPUT_TABLEBLOCK = new MessageLiteral("MBCONV_NO_OUTPUT_TABLEBLOCK", MessageLiteral.INFO, "No output tableblock: {0}");
	public static final MessageLiteral TABLEBLOCK_NO_OUTPUT = new MessageLiteral("MBCONV_TABLEBLOCK_NO_OUTPUT", MessageLiteral.INFO, "Tableblock no output: {0}");
	// -- end of literals --

	static
	{
		// The block must follow the fields, because static initialization runs in declaration
		// order.
		new MBCONV().loadLocalizations();
	}

	public static String prefix() { return "MBCONV"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The id joins the package's last segment and the prefix with an underscore.
	 */
	@Override
	protected String getDocumentId() { return "MIRModelConverter_MBCONV"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBCONV.class); }
}
