/*
 * Holds the texts of the model bridge runner as named constants: boolean option values, errors
 * about the configuration file, parameters, the home directory and unsupported operations, and the
 * JVM start-up line. The fields are built in declaration order during class initialization, and
 * the static block after them loads the localized texts. The overrides give the MBCM prefix, the
 * document id and this class as the source of the literals.
 */
package MITI.messages.MIRModelBridge;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBCM message catalogue. Translations are read from conf/MIRI18n/MIRModelBridge_MBCM*.xml.
 */
public final class MBCM extends TextLiteralsCollection
{
	/**
	 * The keys are the bare words False and True, the same keys BLIB uses for its boolean values.
	 */
	public static final BridgeOptionLiteral BOOLEAN_ENUM_VALUE_FALSE = new BridgeOptionLiteral("False", "False", "False", "");
	public static final BridgeOptionLiteral BOOLEAN_ENUM_VALUE_TRUE = new BridgeOptionLiteral("True", "True", "True", "");
	public static final MessageLiteral ERR_CANNOT_PARSE_CONFIG_FILE = new MessageLiteral("MBCM_ERR_CANNOT_PARSE_CONFIG_FILE", MessageLiteral.ERROR, "Cannot parse the configuration file {0}: {1}");
	public static final MessageLiteral ERR_CANNOT_READ_CONFIG_FILE = new MessageLiteral("MBCM_ERR_CANNOT_READ_CONFIG_FILE", MessageLiteral.ERROR, "Cannot read the configuration file {0}: {1}");
	public static final MessageLiteral ERR_IMPORT_ERROR = new MessageLiteral("MBCM_ERR_IMPORT_ERROR", MessageLiteral.ERROR, "The import failed");
	public static final MessageLiteral ERR_VALIDATION_ERROR = new MessageLiteral("MBCM_ERR_VALIDATION_ERROR", MessageLiteral.ERROR, "The model is not valid");
	/**
	 * The text includes a literal -Dmimb.home=<directory> hint; the angle brackets are plain text,
	 * not a placeholder.
	 */
	public static final MessageLiteral ERR_WRONG_MIMB_HOME_DIR = new MessageLiteral("MBCM_ERR_WRONG_MIMB_HOME_DIR", MessageLiteral.ERROR, "The MIMB home directory is not set or does not exist (set it with -Dmimb.home=<directory>)");
	/**
	 * The key is the bare word Value, with no MBCM_ prefix.
	 */
	public static final BridgeOptionLiteral INVALID_BRIDGE_OPTION_ENUM_VALUE = new BridgeOptionLiteral("Value", "Value", "Value", "");
	/**
	 * The backslashes escape the quotes in Java, so the shown text wraps the faulty parameter in
	 * double quotes.
	 */
	public static final MessageLiteral INVALID_PARAM_FORMAT = new MessageLiteral("MBCM_INVALID_PARAM_FORMAT", MessageLiteral.ERROR, "Invalid bridge parameter \"{0}\": expected name=value");
	public static final MessageLiteral MODEL_BRIDGE_CONFIGURATION_FILE_INVALID = new MessageLiteral("MBCM_MODEL_BRIDGE_CONFIGURATION_FILE_INVALID", MessageLiteral.ERROR, "The model bridge configuration file is not valid");
	/**
	 * Takes four arguments in order: the Java version, the place after "in", the memory, and the
	 * options.
	 */
	public static final MessageLiteral MSG_STARTING_JVM = new MessageLiteral("MBCM_MSG_STARTING_JVM", MessageLiteral.INFO, "Java {0} in {1}, memory {2}, options {3}");
	public static final MessageLiteral UNSUPPORTED_BRIDGE_OPERATION = new MessageLiteral("MBCM_UNSUPPORTED_BRIDGE_OPERATION", MessageLiteral.ERROR, "The bridge {0} does not support the operation {1}");
	// -- end of literals --

	static
	{
		// The block must stay after all the fields, because static initialization runs top to
		// bottom.
		new MBCM().loadLocalizations();
	}

	public static String prefix() { return "MBCM"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The id is the last package segment, an underscore, then the prefix.
	 */
	@Override
	protected String getDocumentId() { return "MIRModelBridge_MBCM"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBCM.class); }
}
