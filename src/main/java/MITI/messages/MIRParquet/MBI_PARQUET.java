/*
 * Holds the texts of the Apache Parquet import, one message and its description, and loads their
 * localizations when the class is initialized.
 */
package MITI.messages.MIRParquet;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_PARQUET message catalogue. Translations are read from conf/MIRI18n/MIRParquet_MBI_PARQUET*.xml.
 */
public final class MBI_PARQUET extends TextLiteralsCollection
{
	/**
	 * INFO severity with one argument, {0}.
	 */
	public static final MessageLiteral MSG_COMPRESSED_FILE_LIMIT = new MessageLiteral("MBI_PARQUET_MSG_COMPRESSED_FILE_LIMIT", MessageLiteral.INFO, "Msg compressed file limit: {0}");
	/**
	 * Its key uses MBLST_ rather than this class's prefix.
	 */
	public static final TextLiteral BRIDGE_SPEC_PARQUET_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_PARQUET_IMPORT", "Imports the schema of an Apache Parquet file: its records, their fields and their types.");
	// -- end of literals --

	static
	{
		new MBI_PARQUET().loadLocalizations();
	}

	public static String prefix() { return "MBI_PARQUET"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRParquet_MBI_PARQUET"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_PARQUET.class); }
}
