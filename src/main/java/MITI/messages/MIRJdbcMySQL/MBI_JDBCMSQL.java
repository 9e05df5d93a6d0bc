package MITI.messages.MIRJdbcMySQL;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_JDBCMSQL message catalogue. Translations are read from conf/MIRI18n/MIRJdbcMySQL_MBI_JDBCMSQL*.xml.
 */
public final class MBI_JDBCMSQL extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_DRIVER_LOCATION = new BridgeOptionLiteral("MBI_JDBCMSQL_BP_DRIVER_LOCATION", "Driver Location", "Driver Location", "");
	public static final BridgeOptionLiteral BP_HOST_MYSQL = new BridgeOptionLiteral("MBI_JDBCMSQL_BP_HOST_MYSQL", "Host Mysql", "Host Mysql", "");
	public static final BridgeOptionLiteral BP_MYSQL_SCHEMA = new BridgeOptionLiteral("MBI_JDBCMSQL_BP_MYSQL_SCHEMA", "Mysql Schema", "Mysql Schema", "");
	public static final BridgeOptionLiteral BP_PORT_MYSQL = new BridgeOptionLiteral("MBI_JDBCMSQL_BP_PORT_MYSQL", "Port Mysql", "Port Mysql", "");
	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("MBI_JDBCMSQL_BP_USER", "User", "User", "");
	// -- end of literals --

	static
	{
		new MBI_JDBCMSQL().loadLocalizations();
	}

	public static String prefix() { return "MBI_JDBCMSQL"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRJdbcMySQL_MBI_JDBCMSQL"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_JDBCMSQL.class); }
}
