package MITI.messages.MIRJdbcOracle;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_JDBCORCL message catalogue. Translations are read from conf/MIRI18n/MIRJdbcOracle_MBI_JDBCORCL*.xml.
 */
public final class MBI_JDBCORCL extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_DRIVER_LOCATION = new BridgeOptionLiteral("MBI_JDBCORCL_BP_DRIVER_LOCATION", "Driver Location", "Driver Location", "");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_JDBCORCL_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "");
	public static final BridgeOptionLiteral BP_ORACLE_HOST = new BridgeOptionLiteral("MBI_JDBCORCL_BP_ORACLE_HOST", "Oracle Host", "Oracle Host", "");
	public static final BridgeOptionLiteral BP_ORACLE_PORT = new BridgeOptionLiteral("MBI_JDBCORCL_BP_ORACLE_PORT", "Oracle Port", "Oracle Port", "");
	public static final BridgeOptionLiteral BP_ORACLE_SCHEMA = new BridgeOptionLiteral("MBI_JDBCORCL_BP_ORACLE_SCHEMA", "Oracle Schema", "Oracle Schema", "");
	public static final BridgeOptionLiteral BP_ORACLE_SERVICE = new BridgeOptionLiteral("MBI_JDBCORCL_BP_ORACLE_SERVICE", "Oracle Service", "Oracle Service", "");
	public static final BridgeOptionLiteral BP_ORACLE_TABLES = new BridgeOptionLiteral("MBI_JDBCORCL_BP_ORACLE_TABLES", "Oracle Tables", "Oracle Tables", "");
	public static final BridgeOptionLiteral BP_ORACLE_USER = new BridgeOptionLiteral("MBI_JDBCORCL_BP_ORACLE_USER", "Oracle User", "Oracle User", "");
	public static final MessageLiteral WRN_LONG_VIEW_NOT_EXTRACTED = new MessageLiteral("MBI_JDBCORCL_WRN_LONG_VIEW_NOT_EXTRACTED", MessageLiteral.WARNING, "Long view not extracted: {0}");
	// -- end of literals --

	static
	{
		new MBI_JDBCORCL().loadLocalizations();
	}

	public static String prefix() { return "MBI_JDBCORCL"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRJdbcOracle_MBI_JDBCORCL"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_JDBCORCL.class); }
}
