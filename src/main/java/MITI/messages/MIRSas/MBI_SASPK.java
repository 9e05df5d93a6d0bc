/*
 * Declares the localizable texts of the SAS package import: one option and three messages, each a
 * static constant with a key and an English default. They are registered when the class is first
 * loaded, and callers format a message by passing values for its numbered placeholders.
 */
package MITI.messages.MIRSas;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_SASPK message catalogue. Translations are read from conf/MIRI18n/MIRSas_MBI_SASPK*.xml.
 */
public final class MBI_SASPK extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBI_SASPK_BP_FILE", "File", "File", "The SAS package file (.spk) to import.");
	public static final MessageLiteral DBG_OBJECT_STATISTICS = new MessageLiteral("MBI_SASPK_DBG_OBJECT_STATISTICS", MessageLiteral.DEBUG, "Object statistics: {0}, {1}");
	public static final MessageLiteral STS_IMPORTING_REPORT = new MessageLiteral("MBI_SASPK_STS_IMPORTING_REPORT", MessageLiteral.STATUS, "Importing report: {0}, {1}");
	public static final MessageLiteral WRN_OBJECT_NOT_FOUND = new MessageLiteral("MBI_SASPK_WRN_OBJECT_NOT_FOUND", MessageLiteral.WARNING, "The object {0} that the report {1} names was not found");
	// -- end of literals --

	static
	{
		// Runs once at class initialization, after the literal fields above, because Java runs
		// static initializers in source order. A literal declared below this block would still be
		// null here.
		new MBI_SASPK().loadLocalizations();
	}

	public static String prefix() { return "MBI_SASPK"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRSas_MBI_SASPK"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_SASPK.class); }
}
