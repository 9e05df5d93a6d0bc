package MITI.messages.MIRJdbcSAPHana;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_JDBC4HANA message catalogue. Translations are read from conf/MIRI18n/MIRJdbcSAPHana_MBI_JDBC4HANA*.xml.
 */
public final class MBI_JDBC4HANA extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_DATABASE_NAME = new BridgeOptionLiteral("MBI_JDBC4HANA_BP_DATABASE_NAME", "Database Name", "Database Name", "");
	public static final BridgeOptionLiteral BP_DRIVER_LOCATION = new BridgeOptionLiteral("MBI_JDBC4HANA_BP_DRIVER_LOCATION", "Driver Location", "Driver Location", "");
	public static final BridgeOptionLiteral BP_HOST = new BridgeOptionLiteral("MBI_JDBC4HANA_BP_HOST", "Host", "Host", "");
	public static final BridgeOptionLiteral BP_PORT = new BridgeOptionLiteral("MBI_JDBC4HANA_BP_PORT", "Port", "Port", "");
	public static final BridgeOptionLiteral BP_SAP_HANA_PACKAGE = new BridgeOptionLiteral("MBI_JDBC4HANA_BP_SAP_HANA_PACKAGE", "Sap Hana Package", "Sap Hana Package", "");
	public static final BridgeOptionLiteral BP_SAP_HANA_SCHEMA = new BridgeOptionLiteral("MBI_JDBC4HANA_BP_SAP_HANA_SCHEMA", "Sap Hana Schema", "Sap Hana Schema", "");
	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("MBI_JDBC4HANA_BP_USER", "User", "User", "");
	public static final MessageLiteral WRN_IO_CALC_VIEW_XML = new MessageLiteral("MBI_JDBC4HANA_WRN_IO_CALC_VIEW_XML", MessageLiteral.WARNING, "Io calc view xml: {0}, {1}");
	// -- end of literals --

	static
	{
		new MBI_JDBC4HANA().loadLocalizations();
	}

	public static String prefix() { return "MBI_JDBC4HANA"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRJdbcSAPHana_MBI_JDBC4HANA"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_JDBC4HANA.class); }
}
