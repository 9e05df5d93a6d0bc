/*
 * Quotes metastore identifiers with MySQL backticks, so @TBLS@ becomes `TBLS`.
 */
package MITI.bridges.hive.Import.metastore;

public class MySQLTableFormatter  extends TableNameFormatter{

	@Override
	protected String format(String s) { return String.format("`%s`", s); }

	@Override
	protected String getQuoteMark() {
		return "`";
	}

}
