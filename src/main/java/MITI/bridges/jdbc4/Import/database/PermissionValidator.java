package MITI.bridges.jdbc4.Import.database;

import MITI.MIRException;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRModelBridge.BLIB;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Performs verification of required permissions: runs a trivial SELECT
 * against each metadata table.
 */
public class PermissionValidator {
  private boolean isPassedPermissionsTest = false;
  private Connection dbConnection;
  private String[] metadataTables;
  private IJDBCSessionClosable dbConnectionHolder;

  public PermissionValidator(
    Connection dbConnection,
    String[] metadataTables,
    IJDBCSessionClosable dbConnectionHolder
  ) {
    this.dbConnection = dbConnection;
    this.metadataTables = metadataTables;
    this.dbConnectionHolder = dbConnectionHolder;
  }

  /**
   * Only the first call with non-null metadataTables can return false. Every later call, and any
   * call with null tables, returns true.
   */
  public boolean validate() throws MIRException {
    // Verifies SELECT privileges on the metadata tables. The check runs only once;
    // later calls return true.
    String schema = "";
    String catalog = "";
    // Catching Throwable also swallows errors such as AbstractMethodError from drivers that lack
    // getSchema.
    try {
      schema = dbConnection.getSchema();
      catalog = dbConnection.getCatalog();
    } catch (Throwable e1) {
      //let's ignore exceptions here: the worst we can have is that schema and catalog will remain empty strings
    }
    // Drivers may return null here. Both values are normalized to empty so the isEmpty checks
    // below cannot throw.
    if (catalog == null) {
      catalog = "";
    }
    if (schema == null) {
      schema = "";
    }
    // Used only in log text. Catalog "SALES" with schema "DBO" gives "SALES.DBO", schema alone
    // gives "DBO", and neither gives "".
    String defaultSecurable = "";
    if (schema.isEmpty()) {  // schema is empty // catalog: empty, non-empty
      if (!catalog.isEmpty()) { // not empty
        defaultSecurable = catalog;
      }
    } else { // schema is not empty // catalog: empty or non-empty
      if (catalog.isEmpty()) { // schema non-empty, catalog-empty
        defaultSecurable = schema;
      } else {  // schema non-empty, catalog-non-empty
        defaultSecurable = String.format("%s.%s", catalog, schema);
      }
    }

    // The flag is set before the loop, so a failed check is not repeated on the next call.
    if (!isPassedPermissionsTest && metadataTables != null) {
      isPassedPermissionsTest = true;
      boolean passed = true;
      String tableList = "";
      for (String tableName: metadataTables) {
        // Builds "A,B," for tables A and B. The trailing comma is stripped when logging.
        tableList = tableList + tableName + ",";
        Statement statement = null;
        ResultSet resultSet = null;
        try {
          // WHERE 1=0 returns no rows but still needs SELECT privilege. The table name is
          // concatenated as given, so it must already be in the form the database accepts.
          String sql = "SELECT 1 FROM " + tableName + " WHERE 1=0";
          statement = dbConnection.createStatement();
          resultSet = statement.executeQuery(sql);
          while (resultSet.next()) { // drain the (empty) result set
          };
        } catch (Throwable e) {
          BLIB.DBG_DEBUG.log("Failed permissions check on " + defaultSecurable + ".");
          MBI_JDBC4.ERR_INSUFFICIENT_TABLE_PRIVILEGIES.log(tableName);
          // when at least one permission fails, return false, but do not jump out on un-successful test,
          // so that every failing table gets logged
          passed &= false;
        } finally {
          // Runs on success and failure alike. Either value is still null if creation failed
          // before it.
          dbConnectionHolder.close(resultSet);
          dbConnectionHolder.close(statement);
        }
      }
      if (passed) { //permission valid. otherwise an error was logged earlier
        BLIB.DBG_DEBUG.log("Verified permissions on [" + tableList.replaceFirst(",$", "") + "]. " +
          "Default securable is " + defaultSecurable);
      }
      return passed;
    }
    return true;
  }
}
