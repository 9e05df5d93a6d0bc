/*
 * Holds the texts of the Analysis Services tabular model import as static literals: three option
 * labels, debug, progress and error messages, and the bridge description. The static block loads
 * their translations once, after every field is built. The overrides give the inherited
 * TextLiteralsCollection code this catalogue's prefix, document id and literal list.
 */
package MITI.messages.MIRMicrosoftSqlServerAs;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBC_SSASDX message catalogue. Translations are read from conf/MIRI18n/MIRMicrosoftSqlServerAs_MBC_SSASDX*.xml.
 */
public final class MBC_SSASDX extends TextLiteralsCollection
{
	/**
	 * The explanatory sentence is the third argument here and the fourth is empty.
	 */
	public static final BridgeOptionLiteral BP_DIR_I = new BridgeOptionLiteral("MBC_SSASDX_BP_DIR_I", "Directory", "Directory holding the tabular model files", "");
	public static final BridgeOptionLiteral BP_FILE_I = new BridgeOptionLiteral("MBC_SSASDX_BP_FILE_I", "File", "Tabular model file (.bim or .asdatabase) to import", "");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBC_SSASDX_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous options, as -option value pairs", "");
	/**
	 * The text is the bare placeholder, so the whole message is whatever value the caller passes,
	 * at DEBUG severity.
	 */
	public static final MessageLiteral DEBUG_MSG = new MessageLiteral("MBC_SSASDX_DEBUG_MSG", MessageLiteral.DEBUG, "{0}");
	public static final MessageLiteral MSG_PARSING_FILE = new MessageLiteral("MBC_SSASDX_MSG_PARSING_FILE", MessageLiteral.INFO, "Parsing the file {0}");
	public static final MessageLiteral MSG_PROCESSING_TABLE = new MessageLiteral("MBC_SSASDX_MSG_PROCESSING_TABLE", MessageLiteral.INFO, "Processing the table {0}");
	/**
	 * ERROR severity, with {0} taking the name of the option that was not given.
	 */
	public static final MessageLiteral TOOL_INVALID_MANDATORY_OPTION = new MessageLiteral("MBC_SSASDX_TOOL_INVALID_MANDATORY_OPTION", MessageLiteral.ERROR, "The mandatory option {0} is missing");
	public static final TextLiteral BRIDGE_SPEC_MICROSOFTSQLSERVERAS_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_MICROSOFTSQLSERVERAS_IMPORT", "Imports a Microsoft SQL Server Analysis Services tabular model: its data sources, tables, columns and measures.");
	// -- end of literals --

	static
	{
		// The block follows the fields, because static initializers run in text order, so
		// loadLocalizations sees them all built.
		new MBC_SSASDX().loadLocalizations();
	}

	public static String prefix() { return "MBC_SSASDX"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The returned value must match the stem of the translation files given in the class comment.
	 */
	@Override
	protected String getDocumentId() { return "MIRMicrosoftSqlServerAs_MBC_SSASDX"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBC_SSASDX.class); }
}
