/*
 * Holds the single display text of the PowerPlay Transformer model type and loads its
 * localizations once, when the class is first initialized.
 */
package MITI.messages.MIRCognosPowerPlayTransformer;

import java.util.ArrayList;

import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_TRSFR message catalogue. Translations are read from conf/MIRI18n/MIRCognosPowerPlayTransformer_MBI_TRSFR*.xml.
 */
public final class MBI_TRSFR extends TextLiteralsCollection
{
	/**
	 * The key starts with the MBI_TRSFR_ prefix that prefix() returns, followed by the field name.
	 */
	public static final TextLiteral MODEL_NATIVE_TYPE = new TextLiteral("MBI_TRSFR_MODEL_NATIVE_TYPE", "Transformer Model");
	// -- end of literals --

	static
	{
		new MBI_TRSFR().loadLocalizations();
	}

	public static String prefix() { return "MBI_TRSFR"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * Joins the package's last segment and the prefix with an underscore:
	 * MIRCognosPowerPlayTransformer + "_" + MBI_TRSFR.
	 */
	@Override
	protected String getDocumentId() { return "MIRCognosPowerPlayTransformer_MBI_TRSFR"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_TRSFR.class); }
}
