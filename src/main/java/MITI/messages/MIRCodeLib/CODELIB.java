/*
 * Holds the code library's messages, which come in DEBUG and ERROR severities and cover module
 * loading, function documentation and parameter resolution. The class has no options, so it
 * imports no BridgeOptionLiteral. Its static block creates an instance after the literals are set.
 */
package MITI.messages.MIRCodeLib;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The CODELIB message catalogue. Translations are read from conf/MIRI18n/MIRCodeLib_CODELIB*.xml.
 */
public final class CODELIB extends TextLiteralsCollection
{
	public static final MessageLiteral DBG_CANNOT_LOAD_MODULE = new MessageLiteral("CODELIB_DBG_CANNOT_LOAD_MODULE", MessageLiteral.DEBUG, "Cannot load the module {0}: it is not in the library mapping");
	/**
	 * {1} follows "mapping" directly with no space, so the argument supplies its own separator.
	 */
	public static final MessageLiteral DBG_FUNCTION_NOTDOCUMENTED = new MessageLiteral("CODELIB_DBG_FUNCTION_NOTDOCUMENTED", MessageLiteral.DEBUG, "The function {0} is not documented in the library mapping{1}");
	public static final MessageLiteral ERR_CANNOT_REGISTER_MODULE = new MessageLiteral("CODELIB_ERR_CANNOT_REGISTER_MODULE", MessageLiteral.ERROR, "Cannot register the module {0}: its library mapping file cannot be read");
	/**
	 * {0} is the parameter that could not be resolved.
	 */
	public static final MessageLiteral ERR_FUNCTION_UNRESOLVED_PARAMETER = new MessageLiteral("CODELIB_ERR_FUNCTION_UNRESOLVED_PARAMETER", MessageLiteral.ERROR, "Cannot resolve the parameter {0} of the function call");
	public static final MessageLiteral ERR_LOAD_LIBRARIES = new MessageLiteral("CODELIB_ERR_LOAD_LIBRARIES", MessageLiteral.ERROR, "Cannot find the folder of the code library mappings");
	// -- end of literals --

	static
	{
		// This block runs once, when the class first loads.
		new CODELIB().loadLocalizations();
	}

	public static String prefix() { return "CODELIB"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRCodeLib_CODELIB"; }

	/**
	 * The class literal limits the list to the five messages above.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(CODELIB.class); }
}
