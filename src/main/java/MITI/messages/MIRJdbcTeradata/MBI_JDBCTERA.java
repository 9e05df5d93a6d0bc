package MITI.messages.MIRJdbcTeradata;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_JDBCTERA message catalogue. Translations are read from conf/MIRI18n/MIRJdbcTeradata_MBI_JDBCTERA*.xml.
 */
public final class MBI_JDBCTERA extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_DBMS_HOST = new BridgeOptionLiteral("MBI_JDBCTERA_BP_DBMS_HOST", "Dbms Host", "Dbms Host", "");
	public static final BridgeOptionLiteral BP_DRIVER_LOCATION = new BridgeOptionLiteral("MBI_JDBCTERA_BP_DRIVER_LOCATION", "Driver Location", "Driver Location", "");
	public static final BridgeOptionLiteral BP_MISCELLANEOUS_TERADATA = new BridgeOptionLiteral("MBI_JDBCTERA_BP_MISCELLANEOUS_TERADATA", "Miscellaneous Teradata", "Miscellaneous Teradata", "");
	public static final BridgeOptionLiteral BP_TERADATA_SCHEMA = new BridgeOptionLiteral("MBI_JDBCTERA_BP_TERADATA_SCHEMA", "Teradata Schema", "Teradata Schema", "");
	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("MBI_JDBCTERA_BP_USER", "User", "User", "");
	// -- end of literals --

	static
	{
		new MBI_JDBCTERA().loadLocalizations();
	}

	public static String prefix() { return "MBI_JDBCTERA"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRJdbcTeradata_MBI_JDBCTERA"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_JDBCTERA.class); }
}
