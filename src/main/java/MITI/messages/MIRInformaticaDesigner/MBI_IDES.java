/*
 * Holds the four texts of the Informatica Designer import bridge: the file and miscellaneous
 * options, both with empty descriptions, and two INFO messages about importing. The literals are
 * built before the static block loads their translations, and the document id is
 * MIRInformaticaDesigner_MBI_IDES.
 */
package MITI.messages.MIRInformaticaDesigner;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_IDES message catalogue. Translations are read from conf/MIRI18n/MIRInformaticaDesigner_MBI_IDES*.xml.
 */
public final class MBI_IDES extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBI_IDES_BP_FILE", "File", "File", "");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_IDES_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "");
	/**
	 * Takes one argument, the mapping placed after the colon; MSG_IMPORTING_MODEL below takes
	 * none.
	 */
	public static final MessageLiteral MSG_IMPORTING_MAPPING = new MessageLiteral("MBI_IDES_MSG_IMPORTING_MAPPING", MessageLiteral.INFO, "Msg importing mapping: {0}");
	public static final MessageLiteral MSG_IMPORTING_MODEL = new MessageLiteral("MBI_IDES_MSG_IMPORTING_MODEL", MessageLiteral.INFO, "Msg importing model");
	// -- end of literals --

	static
	{
		new MBI_IDES().loadLocalizations();
	}

	public static String prefix() { return "MBI_IDES"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRInformaticaDesigner_MBI_IDES"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_IDES.class); }
}
