/*
 * Defines five Sybase connection options as constants, with no messages and no bridge description.
 * The fields are built during class initialisation, and then the static block calls the inherited
 * loadLocalizations on a throwaway instance. The overrides give the inherited code its prefix, its
 * document id and the literal list gathered from this class.
 */
package MITI.messages.MIRJdbcSybase;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_JDBCSYBS message catalogue. Translations are read from conf/MIRI18n/MIRJdbcSybase_MBI_JDBCSYBS*.xml.
 */
public final class MBI_JDBCSYBS extends TextLiteralsCollection
{
	/**
	 * Unlike the options in the other JDBC catalogues, these display names repeat the word Sybase.
	 */
	public static final BridgeOptionLiteral BP_HOST_SYBASE = new BridgeOptionLiteral("MBI_JDBCSYBS_BP_HOST_SYBASE", "Host Sybase", "Host Sybase", "");
	public static final BridgeOptionLiteral BP_PORT_SYBASE = new BridgeOptionLiteral("MBI_JDBCSYBS_BP_PORT_SYBASE", "Port Sybase", "Port Sybase", "");
	public static final BridgeOptionLiteral BP_SYBASE_DATABASE = new BridgeOptionLiteral("MBI_JDBCSYBS_BP_SYBASE_DATABASE", "Sybase Database", "Sybase Database", "");
	public static final BridgeOptionLiteral BP_SYBASE_SCHEMA = new BridgeOptionLiteral("MBI_JDBCSYBS_BP_SYBASE_SCHEMA", "Sybase Schema", "Sybase Schema", "");
	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("MBI_JDBCSYBS_BP_USER", "User", "User", "");
	// -- end of literals --

	static
	{
		// Runs after the five field initialisers above, so all of them exist when
		// loadLocalizations is called.
		new MBI_JDBCSYBS().loadLocalizations();
	}

	public static String prefix() { return "MBI_JDBCSYBS"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The id joins the package folder MIRJdbcSybase and the prefix.
	 */
	@Override
	protected String getDocumentId() { return "MIRJdbcSybase_MBI_JDBCSYBS"; }

	/**
	 * The list is produced by TextLiteral.listStaticLiterals for this class, not written out here.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_JDBCSYBS.class); }
}
