package MITI.messages.MIRJdbcSnowflake;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_SNWFLK message catalogue. Translations are read from conf/MIRI18n/MIRJdbcSnowflake_MBI_SNWFLK*.xml.
 */
public final class MBI_SNWFLK extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_DATABASE = new BridgeOptionLiteral("MBI_SNWFLK_BP_DATABASE", "Database", "Database", "");
	public static final BridgeOptionLiteral BP_DRIVER_LOCATION = new BridgeOptionLiteral("MBI_SNWFLK_BP_DRIVER_LOCATION", "Driver Location", "Driver Location", "");
	public static final BridgeOptionLiteral BP_HOST = new BridgeOptionLiteral("MBI_SNWFLK_BP_HOST", "Host", "Host", "");
	public static final BridgeOptionLiteral BP_SCHEMA = new BridgeOptionLiteral("MBI_SNWFLK_BP_SCHEMA", "Schema", "Schema", "");
	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("MBI_SNWFLK_BP_USER", "User", "User", "");
	// -- end of literals --

	static
	{
		new MBI_SNWFLK().loadLocalizations();
	}

	public static String prefix() { return "MBI_SNWFLK"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRJdbcSnowflake_MBI_SNWFLK"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_SNWFLK.class); }
}
