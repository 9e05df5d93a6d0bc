/*
 * Holds the one message of the Oracle Data Integrator import, a repository connected with its {0}
 * argument, and loads its localizations when the class is initialized.
 */
package MITI.messages.MIROracleDataIntegrator;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_ODI message catalogue. Translations are read from conf/MIRI18n/MIROracleDataIntegrator_MBI_ODI*.xml.
 */
public final class MBI_ODI extends TextLiteralsCollection
{
	public static final MessageLiteral MSG_ODI_REPOSITORY_CONNECTED = new MessageLiteral("MBI_ODI_MSG_ODI_REPOSITORY_CONNECTED", MessageLiteral.INFO, "Msg odi repository connected: {0}");
	// -- end of literals --

	static
	{
		new MBI_ODI().loadLocalizations();
	}

	public static String prefix() { return "MBI_ODI"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * Shares the MBI_ODI prefix with the class of the same name in MIROracleDataIntegrator11; only
	 * this document id, with no 11, sets the two apart.
	 */
	@Override
	protected String getDocumentId() { return "MIROracleDataIntegrator_MBI_ODI"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_ODI.class); }
}
