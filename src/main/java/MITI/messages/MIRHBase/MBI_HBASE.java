/*
 * Gives the two option labels and the summary text of an HBase import as static literals, and
 * loads their localizations once, when the class initializes. This catalogue defines no messages.
 */
package MITI.messages.MIRHBase;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_HBASE message catalogue. Translations are read from conf/MIRI18n/MIRHBase_MBI_HBASE*.xml.
 */
public final class MBI_HBASE extends TextLiteralsCollection
{
	/**
	 * Both options have an empty description; each key is the prefix, an underscore and the field
	 * name.
	 */
	public static final BridgeOptionLiteral BP_HADOOP_DRIVER_DIR = new BridgeOptionLiteral("MBI_HBASE_BP_HADOOP_DRIVER_DIR", "Hadoop Driver Dir", "Hadoop Driver Dir", "");
	public static final BridgeOptionLiteral BP_HBASE_CLIENT_CONFIG_DIR = new BridgeOptionLiteral("MBI_HBASE_BP_HBASE_CLIENT_CONFIG_DIR", "Hbase Client Config Dir", "Hbase Client Config Dir", "");
	public static final TextLiteral BRIDGE_SPEC_HBASE_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_HBASE_IMPORT", "Import from Apache HBase through its Java client, configured by the hbase-site.xml of the client configuration folder: each namespace becomes a schema, each table a table, and its columns, named family:qualifier, are found by scanning its rows.");
	// -- end of literals --

	static
	{
		// Comes after the three fields, so none is null when loadLocalizations runs.
		new MBI_HBASE().loadLocalizations();
	}

	public static String prefix() { return "MBI_HBASE"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRHBase_MBI_HBASE"; }

	/**
	 * The list comes from TextLiteral.listStaticLiterals given this class, not from a list in this
	 * file.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_HBASE.class); }
}
