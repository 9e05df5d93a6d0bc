/*
 * Passes table names through unchanged and supplies an empty quote mark, so names are never
 * quoted.
 */
package MITI.bridges.hive.Import.metastore;

public class GenericTableFormatter extends TableNameFormatter {
	@Override
	protected void init() {
	}

	@Override
	protected String format(String tableName) {
		return tableName;
	}

	@Override
	protected String getQuoteMark() {
		return "";
	}
}
