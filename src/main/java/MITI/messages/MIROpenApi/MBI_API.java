/*
 * Holds the texts of the OpenAPI JSON import as named constants: the file option, parse and file
 * errors, a warning about enumeration values, and the bridge description. They are static final
 * fields created in declaration order during class initialization, and the static block after them
 * loads the localized texts. The overrides give the MBI_API prefix, the document id and this
 * class.
 */
package MITI.messages.MIROpenApi;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_API message catalogue. Translations are read from conf/MIRI18n/MIROpenApi_MBI_API*.xml.
 */
public final class MBI_API extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBI_API_BP_FILE", "File", "File", "The OpenAPI (Swagger 2.0) JSON file to import.");
	/**
	 * {0} is the rejected value and {1} is its type; the level is INFO even though the value is
	 * ignored.
	 */
	public static final MessageLiteral INVALID_ENUMERATION = new MessageLiteral("MBI_API_INVALID_ENUMERATION", MessageLiteral.INFO, "Invalid enumeration value '{0}' of type '{1}' ignored.");
	public static final MessageLiteral JSON_ERROR = new MessageLiteral("MBI_API_JSON_ERROR", MessageLiteral.ERROR, "Unable to parse the JSON file: {0}");
	public static final MessageLiteral PARSING_FILE = new MessageLiteral("MBI_API_PARSING_FILE", MessageLiteral.INFO, "Parsing the OpenAPI file.");
	/**
	 * Takes the file and then the failure text; BLIB has a message with a similar text under its
	 * own key.
	 */
	public static final MessageLiteral UNABLE_TO_OPEN_INPUT_FILE = new MessageLiteral("MBI_API_UNABLE_TO_OPEN_INPUT_FILE", MessageLiteral.ERROR, "Unable to open input file '{0}': {1}");
	/**
	 * The key starts with MBLST_ rather than the catalogue prefix.
	 */
	public static final TextLiteral BRIDGE_SPEC_OPENAPI_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_OPENAPI_IMPORT", "Imports the schemas of an OpenAPI (Swagger) JSON definition as classes with their typed properties.");
	// -- end of literals --

	static
	{
		// The block must follow the fields, or loadLocalizations would run before any literal
		// exists.
		new MBI_API().loadLocalizations();
	}

	public static String prefix() { return "MBI_API"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIROpenApi_MBI_API"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_API.class); }
}
