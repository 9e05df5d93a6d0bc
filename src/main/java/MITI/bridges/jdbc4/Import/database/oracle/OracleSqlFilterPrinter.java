/*
 * Only fixes SqlFilterPrinter's third constructor argument to true and passes the parser and
 * target type through unchanged, so all printing is inherited.
 */
package MITI.bridges.jdbc4.Import.database.oracle;

import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;

/**
 * The schema and table filters of the Oracle bridge, printed as conditions on the columns of
 * Oracle's catalog views (names compared as stored, so case-sensitive).
 */
public class OracleSqlFilterPrinter extends SqlFilterPrinter
{
	public OracleSqlFilterPrinter(SqlFilterParser parser, TargetType targetType)
	{
		super(parser, targetType, true);
	}
}
