/*
 * Adapts the MySQL importer by overriding getPrecisionStatement only. The argument and column
 * queries then read the numeric_precision column alone, instead of combining datetime_precision
 * and numeric_precision.
 */
package MITI.bridges.jdbc4.Import.database.mysql;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.DatabaseEnvironmentImporter;
import MITI.bridges.jdbc4.Import.options.ImportOptions;

public class MySql5_5DatabaseImporter extends MySqlDatabaseImporter {

  private static final long serialVersionUID = 3685535597878609783L;

  protected MySql5_5DatabaseImporter(ImportOptions options, DatabaseEnvironmentImporter importer) throws MIRException {
    super(options, importer);
  }

  @Override
  protected String getPrecisionStatement(String tableName) {
    // With prefix "c." this yields "c.numeric_precision ". With the empty prefix used for
    // parameters it yields "numeric_precision ", which the caller follows with " as
    // typeprecision".
    return tableName + "numeric_precision ";
  }
}
