/*
 * Holds the single text of the Avro import, its bridge description, and loads its translation
 * once, at class initialization.
 */
package MITI.messages.MIRAvro;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_AVRO message catalogue. Translations are read from conf/MIRI18n/MIRAvro_MBI_AVRO*.xml.
 */
public final class MBI_AVRO extends TextLiteralsCollection
{

	/**
	 * The only literal of the catalogue, under an MBLST_ key and not under MBI_AVRO.
	 */
	public static final TextLiteral BRIDGE_SPEC_AVRO_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_AVRO_IMPORT", "Imports the schema of an Apache Avro data file: its records, their fields and their types.");
	// -- end of literals --

	static
	{
		new MBI_AVRO().loadLocalizations();
	}

	public static String prefix() { return "MBI_AVRO"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * MIRAvro + _ + MBI_AVRO.
	 */
	@Override
	protected String getDocumentId() { return "MIRAvro_MBI_AVRO"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_AVRO.class); }
}
