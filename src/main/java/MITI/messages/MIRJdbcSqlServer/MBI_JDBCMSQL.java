package MITI.messages.MIRJdbcSqlServer;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_JDBCMSQL message catalogue. Translations are read from conf/MIRI18n/MIRJdbcSqlServer_MBI_JDBCMSQL*.xml.
 */
public final class MBI_JDBCMSQL extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_DRIVER_LOCATION = new BridgeOptionLiteral("MBI_JDBCMSQL_BP_DRIVER_LOCATION", "Driver Location", "Driver Location", "");
	public static final BridgeOptionLiteral BP_MSSQL_DATABASE = new BridgeOptionLiteral("MBI_JDBCMSQL_BP_MSSQL_DATABASE", "Mssql Database", "Mssql Database", "");
	public static final BridgeOptionLiteral BP_MSSQL_HOST = new BridgeOptionLiteral("MBI_JDBCMSQL_BP_MSSQL_HOST", "Mssql Host", "Mssql Host", "");
	public static final BridgeOptionLiteral BP_MSSQL_PORT = new BridgeOptionLiteral("MBI_JDBCMSQL_BP_MSSQL_PORT", "Mssql Port", "Mssql Port", "");
	public static final BridgeOptionLiteral BP_MSSQL_PROCEDURES = new BridgeOptionLiteral("MBI_JDBCMSQL_BP_MSSQL_PROCEDURES", "Mssql Procedures", "Mssql Procedures", "");
	public static final BridgeOptionLiteral BP_MSSQL_SCHEMA = new BridgeOptionLiteral("MBI_JDBCMSQL_BP_MSSQL_SCHEMA", "Mssql Schema", "Mssql Schema", "");
	public static final BridgeOptionLiteral BP_MSSQL_SERVICE = new BridgeOptionLiteral("MBI_JDBCMSQL_BP_MSSQL_SERVICE", "Mssql Service", "Mssql Service", "");
	public static final BridgeOptionLiteral BP_MSSQL_USER = new BridgeOptionLiteral("MBI_JDBCMSQL_BP_MSSQL_USER", "Mssql User", "Mssql User", "");
	public static final MessageLiteral MSG_SEVERAL_DB_SPECIFIED = new MessageLiteral("MBI_JDBCMSQL_MSG_SEVERAL_DB_SPECIFIED", MessageLiteral.INFO, "Msg several db specified: {0}, {1}");
	// -- end of literals --

	static
	{
		new MBI_JDBCMSQL().loadLocalizations();
	}

	public static String prefix() { return "MBI_JDBCMSQL"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRJdbcSqlServer_MBI_JDBCMSQL"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_JDBCMSQL.class); }
}
