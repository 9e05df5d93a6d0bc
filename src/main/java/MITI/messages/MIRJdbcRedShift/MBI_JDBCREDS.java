package MITI.messages.MIRJdbcRedShift;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_JDBCREDS message catalogue. Translations are read from conf/MIRI18n/MIRJdbcRedShift_MBI_JDBCREDS*.xml.
 */
public final class MBI_JDBCREDS extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_DATABASE = new BridgeOptionLiteral("MBI_JDBCREDS_BP_DATABASE", "Database", "Database", "");
	public static final BridgeOptionLiteral BP_DRIVER_LOCATION = new BridgeOptionLiteral("MBI_JDBCREDS_BP_DRIVER_LOCATION", "Driver Location", "Driver Location", "");
	public static final BridgeOptionLiteral BP_HOST = new BridgeOptionLiteral("MBI_JDBCREDS_BP_HOST", "Host", "Host", "");
	public static final BridgeOptionLiteral BP_PORT = new BridgeOptionLiteral("MBI_JDBCREDS_BP_PORT", "Port", "Port", "");
	public static final BridgeOptionLiteral BP_SCHEMA = new BridgeOptionLiteral("MBI_JDBCREDS_BP_SCHEMA", "Schema", "Schema", "");
	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("MBI_JDBCREDS_BP_USER", "User", "User", "");
	// -- end of literals --

	static
	{
		new MBI_JDBCREDS().loadLocalizations();
	}

	public static String prefix() { return "MBI_JDBCREDS"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRJdbcRedShift_MBI_JDBCREDS"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_JDBCREDS.class); }
}
