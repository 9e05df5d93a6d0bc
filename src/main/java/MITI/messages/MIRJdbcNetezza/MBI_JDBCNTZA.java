package MITI.messages.MIRJdbcNetezza;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_JDBCNTZA message catalogue. Translations are read from conf/MIRI18n/MIRJdbcNetezza_MBI_JDBCNTZA*.xml.
 */
public final class MBI_JDBCNTZA extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_DATABASE = new BridgeOptionLiteral("MBI_JDBCNTZA_BP_DATABASE", "Database", "Database", "");
	public static final BridgeOptionLiteral BP_DRIVER_LOCATION = new BridgeOptionLiteral("MBI_JDBCNTZA_BP_DRIVER_LOCATION", "Driver Location", "Driver Location", "");
	public static final BridgeOptionLiteral BP_HOST = new BridgeOptionLiteral("MBI_JDBCNTZA_BP_HOST", "Host", "Host", "");
	public static final BridgeOptionLiteral BP_PORT = new BridgeOptionLiteral("MBI_JDBCNTZA_BP_PORT", "Port", "Port", "");
	public static final BridgeOptionLiteral BP_SCHEMA = new BridgeOptionLiteral("MBI_JDBCNTZA_BP_SCHEMA", "Schema", "Schema", "");
	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("MBI_JDBCNTZA_BP_USER", "User", "User", "");
	// -- end of literals --

	static
	{
		new MBI_JDBCNTZA().loadLocalizations();
	}

	public static String prefix() { return "MBI_JDBCNTZA"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRJdbcNetezza_MBI_JDBCNTZA"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_JDBCNTZA.class); }
}
