/*
 * Holds the two library-folder options of the HBase REST bridge as static literals and loads their
 * translations once, when the class is first initialized. It follows the same pattern as the other
 * catalogues: a static prefix, an instance getPrefix that returns it, and a document id built from
 * the package folder name and that prefix.
 */
package MITI.messages.MIRHBase;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_HBASERST message catalogue. Translations are read from conf/MIRI18n/MIRHBase_MBI_HBASERST*.xml.
 */
public final class MBI_HBASERST extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_HTTP_LIB_DIR = new BridgeOptionLiteral("MBI_HBASERST_BP_HTTP_LIB_DIR", "Http Lib Dir", "Http Lib Dir", "");
	public static final BridgeOptionLiteral BP_JSON_LIB_DIR = new BridgeOptionLiteral("MBI_HBASERST_BP_JSON_LIB_DIR", "Json Lib Dir", "Json Lib Dir", "");
	// -- end of literals --

	static
	{
		new MBI_HBASERST().loadLocalizations();
	}

	public static String prefix() { return "MBI_HBASERST"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRHBase_MBI_HBASERST"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_HBASERST.class); }
}
