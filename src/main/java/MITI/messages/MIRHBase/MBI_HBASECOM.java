/*
 * Declares the HBase bridge's option and message literals as static final fields, then builds one
 * instance during class initialization and calls loadLocalizations on it. Each literal id is the
 * prefix, an underscore and the field name, and getDocumentId joins the package folder name to
 * that same prefix.
 */
package MITI.messages.MIRHBase;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_HBASECOM message catalogue. Translations are read from conf/MIRI18n/MIRHBase_MBI_HBASECOM*.xml.
 */
public final class MBI_HBASECOM extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_HBASECOM_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "");
	public static final BridgeOptionLiteral BP_TABLES_FILTER = new BridgeOptionLiteral("MBI_HBASECOM_BP_TABLES_FILTER", "Tables Filter", "Tables Filter", "");
	public static final MessageLiteral MSG_CREATING_METAORIGIN = new MessageLiteral("MBI_HBASECOM_MSG_CREATING_METAORIGIN", MessageLiteral.INFO, "Msg creating metaorigin");
	public static final MessageLiteral MSG_SET_MODELPROP = new MessageLiteral("MBI_HBASECOM_MSG_SET_MODELPROP", MessageLiteral.INFO, "Msg set modelprop");
	public static final MessageLiteral MSG_TEST_EXECUTED = new MessageLiteral("MBI_HBASECOM_MSG_TEST_EXECUTED", MessageLiteral.ERROR, "Msg test executed");
	// -- end of literals --

	static
	{
		// Static initializers run in the order they are written, so every literal field above
		// already exists when loadLocalizations runs here; a literal declared below this block
		// would still be null at that point.
		new MBI_HBASECOM().loadLocalizations();
	}

	public static String prefix() { return "MBI_HBASECOM"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRHBase_MBI_HBASECOM"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_HBASECOM.class); }
}
