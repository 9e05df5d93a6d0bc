/*
 * Holds the two warnings of the Sqoop import, each naming the item and the model it belongs to.
 * Their translations load once, at class initialization.
 */
package MITI.messages.MIRApacheSqoop;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_SQOOP message catalogue. Translations are read from conf/MIRI18n/MIRApacheSqoop_MBI_SQOOP*.xml.
 */
public final class MBI_SQOOP extends TextLiteralsCollection
{
	/**
	 * {0} is the tool and {1} is the model. The text says the command is skipped, not that the
	 * import stops.
	 */
	public static final MessageLiteral WRN_UNSUPPORTED_TOOL = new MessageLiteral("MBI_SQOOP_WRN_UNSUPPORTED_TOOL", MessageLiteral.WARNING, "The Sqoop tool {0} is not supported; the command is skipped in model {1}.");
	/**
	 * Lists the four target kinds checked for: target directory, warehouse directory, Hive table
	 * and HBase table. {0} is the table and {1} the model.
	 */
	public static final MessageLiteral WRN_WAREHOUSE_NOT_SPECIFIED = new MessageLiteral("MBI_SQOOP_WRN_WAREHOUSE_NOT_SPECIFIED", MessageLiteral.WARNING, "No target directory, warehouse directory, Hive or HBase table is specified for the import of table {0} in model {1}.");
	// -- end of literals --

	static
	{
		new MBI_SQOOP().loadLocalizations();
	}

	public static String prefix() { return "MBI_SQOOP"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRApacheSqoop_MBI_SQOOP"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_SQOOP.class); }
}
