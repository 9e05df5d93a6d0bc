/*
 * Holds the single text of the ORC import, its bridge description, and loads its translation once,
 * at class initialization.
 */
package MITI.messages.MIRApacheOrc;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_ORC message catalogue. Translations are read from conf/MIRI18n/MIRApacheOrc_MBI_ORC*.xml.
 */
public final class MBI_ORC extends TextLiteralsCollection
{

	/**
	 * The only literal, so the collection handed to the base class holds just this one entry.
	 */
	public static final TextLiteral BRIDGE_SPEC_APACHEORC_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_APACHEORC_IMPORT", "Imports the schema of an Apache ORC file: its record, its fields and their types.");
	// -- end of literals --

	static
	{
		new MBI_ORC().loadLocalizations();
	}

	public static String prefix() { return "MBI_ORC"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * MIRApacheOrc + _ + MBI_ORC, matching the translation files named in the class comment.
	 */
	@Override
	protected String getDocumentId() { return "MIRApacheOrc_MBI_ORC"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_ORC.class); }
}
