/*
 * Holds the one option of the Oracle Warehouse Builder OMB bridge, its home path, and loads its
 * localizations when the class is initialized.
 */
package MITI.messages.MIROracleWarehouseBuilderOmb;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBC_OWB message catalogue. Translations are read from conf/MIRI18n/MIROracleWarehouseBuilderOmb_MBC_OWB*.xml.
 */
public final class MBC_OWB extends TextLiteralsCollection
{
	/**
	 * Passes the same text, Owb Home Path, as both labels and an empty last argument.
	 */
	public static final BridgeOptionLiteral BP_OWB_HOME_PATH = new BridgeOptionLiteral("MBC_OWB_BP_OWB_HOME_PATH", "Owb Home Path", "Owb Home Path", "");
	// -- end of literals --

	static
	{
		new MBC_OWB().loadLocalizations();
	}

	public static String prefix() { return "MBC_OWB"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIROracleWarehouseBuilderOmb_MBC_OWB"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBC_OWB.class); }
}
