/*
 * Formats schema, table and column names into the references used in profiling SELECT queries.
 */
package MITI.bridges.jdbc4.Import.DataQuality;

public interface IDatabaseNameFormatter 
{
  String buildQueryTableName( String schemaName, String tableName );
  String buildQueryColumnName( String schemaName, String tableName, String columnName );
}
