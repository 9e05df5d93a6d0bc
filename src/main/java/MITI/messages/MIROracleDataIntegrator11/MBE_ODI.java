/*
 * Holds the one error message of the Oracle Data Integrator 11 export, an export failure with its
 * {0} argument, and loads its localizations when the class is initialized.
 */
package MITI.messages.MIROracleDataIntegrator11;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBE_ODI message catalogue. Translations are read from conf/MIRI18n/MIROracleDataIntegrator11_MBE_ODI*.xml.
 */
public final class MBE_ODI extends TextLiteralsCollection
{
	/**
	 * ERROR severity; its one argument, {0}, fills the placeholder after "Export failed: ".
	 */
	public static final MessageLiteral ERR_EXPORT_FAILED = new MessageLiteral("MBE_ODI_ERR_EXPORT_FAILED", MessageLiteral.ERROR, "Export failed: {0}");
	// -- end of literals --

	static
	{
		new MBE_ODI().loadLocalizations();
	}

	public static String prefix() { return "MBE_ODI"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIROracleDataIntegrator11_MBE_ODI"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBE_ODI.class); }
}
