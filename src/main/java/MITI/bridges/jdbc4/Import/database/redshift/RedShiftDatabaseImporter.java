/*
 * Imports metadata from an Amazon Redshift database by specializing the PostgreSQL importer.
 * Columns, primary keys and foreign keys are read schema by schema through JDBC DatabaseMetaData,
 * and functions come from one catalog query joining pg_proc to pg_namespace. Each load method
 * turns result set rows into Feature, KeyColumn, Association, Procedure and SqlText objects and
 * passes them to the inherited add methods. Schema, classifier and SQL text loading defer to the
 * parent, and procedure arguments are not loaded. A driver that cannot answer a key lookup ends
 * that key load with a debug log instead of an error.
 */
package MITI.bridges.jdbc4.Import.database.redshift;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.objects.Association;
import MITI.bridges.jdbc4.Import.database.objects.Feature;
import MITI.bridges.jdbc4.Import.database.objects.KeyColumn;
import MITI.bridges.jdbc4.Import.database.objects.Procedure;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.jdbc4.Import.database.objects.SqlText;
import MITI.bridges.jdbc4.Import.database.postgresql.PostgreSqlDatabaseImporter;
import MITI.bridges.jdbc4.Import.options.ImportOptions;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.messages.MIRModelBridge.BLIB;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Collections;
import java.util.TreeSet;

public class RedShiftDatabaseImporter extends PostgreSqlDatabaseImporter
{
	private static final long serialVersionUID = 4888834316009517639L;

	protected RedShiftDatabaseImporter(ImportOptions options) throws MIRException
    {
    	super(options);
        supportsOperationsOverloading = true;
        setDbType("POSTGRESQL");
    }    

    public String getProductName()
    {
        return "Amazon RedShift";
    }

    @Override
    protected void loadSchemas(Connection connection) throws MIRException
    {
        // Hands the parent the case-insensitive set of Redshift system schema names defined at the
        // bottom of this class.
        super.loadSchemas(connection, SYSTEM_SCHEMAS);
    }

    @Override
    protected void loadClassifiers(Connection connection, Collection<Schema> schemas) throws MIRException
    {
        super.loadClassifiers(connection, schemas);
    }

    
    
    
    @Override
    protected void loadFeatures(Connection connection, Collection<Schema> schemas) throws MIRException
    {
        // When no table filter is configured the printer is null and columns of every table are
        // kept.
        JdbcSqlFilterPrinter tablesPrinter = getTablesPrinter();
  		for (Schema schema : schemas)
        {
            ResultSet rs = null;
            try
            {
                // The "%" patterns match every table and column in the schema; the indexes read
                // below are the standard getColumns positions: 3 TABLE_NAME, 4 COLUMN_NAME, 6
                // TYPE_NAME, 7 COLUMN_SIZE, 9 DECIMAL_DIGITS, 11 NULLABLE, 12 REMARKS, 13
                // COLUMN_DEF, 17 ORDINAL_POSITION.
                rs = connection.getMetaData().getColumns(schema.getCatalogName(), schema.getName(), "%", "%");
                while (rs.next())
                {
                    String tableName = rs.getString(3);
                    String columnName = rs.getString(4);
                    String dataType = rs.getString(6);
                    // The type name and the display name both come from TYPE_NAME, so they are the
                    // same string.
                    String typeName = dataType;
                    int columnSize = rs.getInt(7);
                    int decimalDigits = rs.getInt(9);
                    int nullableState = rs.getInt(11);
                    String remarks = rs.getString(12);
                    String defaultValue = "";
                    // COLUMN_DEF is read in its own try so that a driver failing on it only logs
                    // and the column keeps the default of "", while a null column value is stored
                    // as null.
                    try
                    {
                        defaultValue = rs.getString(13);
                    }
                    catch (Exception e)
                    {
                        BLIB.DBG_DEBUG.log("Can't load default value for " + tableName + "." + columnName + " (" + dataType + "");
                    }
                    int ordinalPosition = rs.getInt(17);

        			// Filter table
                    if (tablesPrinter != null && !tablesPrinter.isPrinted(tableName))
                    {
                    	continue;
                    }

        			// Create feature
                    Feature feature = new Feature(schema.getCatalogName(), 
                    		                      schema.getName(), 
                    		                      tableName, 
                                                  columnName, 
                                                  getNameCanonicalForm(columnName));
                    feature.setComment(remarks);
                    feature.setTypeName(typeName);
                    feature.setTypeDisplayName(dataType);
                    feature.setSize(columnSize);
                    feature.setScale(decimalDigits);
                    // NULLABLE 0 is DatabaseMetaData.columnNoNulls; both 1 (nullable) and 2
                    // (unknown) end up nullable.
                    if (nullableState == 0)
                    {
                        feature.setNullable(false);
                    }
                    else
                    {
                        feature.setNullable(true);
                    }
                    feature.setPosition(ordinalPosition);
                    feature.setDefaultValue(defaultValue);                    
                    addFeature(feature);
                }
            }
            catch (SQLException e)
            {
                // Any SQL failure aborts the whole column load, after the finally block closes
                // this schema's result set.
                throw new MIRException(e);
            }
            finally
            {
                close(rs);
            }
        }
    }

    @Override
    protected void loadCandidateKeyColumns(Connection connection, Collection<Schema> schemas)
    throws MIRException
    {
        for (Schema schema : schemas)
        {
            ResultSet rs = null;
            try
            {
                try
                {
                    // Keys are requested per schema with no table name, so one result set covers
                    // all tables the driver returns for that schema.
                    rs = connection.getMetaData().getPrimaryKeys(schema.getCatalogName(), schema.getName(), null);
                }
                catch (Exception e)
                {
                    BLIB.DBG_DEBUG.log("The JDBC driver doesn't support" + " DatabaseMetaData.getPrimaryKeys method. Some metadata will not imported.");
                    // Returning here stops the whole method, so the remaining schemas get no
                    // primary keys either, not just this one.
                    return;
                }
        		createPrimaryKeys(schema.getCatalogName(), schema.getName(), rs);
            }
            catch (SQLException e)
            {
                throw new MIRException(e);
            }
            finally
            {
                close(rs);
            }
        }
    }
    
    
    @Override
    protected void loadForeignKeyColumns(Connection connection, Collection<Schema> schemas)
    throws MIRException
    {
        for (Schema schema : schemas)
        {         
            String schemaPattern = schema.getName();
            // A blank schema name becomes null, which JDBC treats as not narrowing the search by
            // schema; the blank name is still passed to createForeignKeys.
            if (schemaPattern.trim().length() == 0)
            	schemaPattern = null;

            ResultSet rs = null;
            try
            {
                try
                {
                    // Exported keys are those that reference primary keys of tables in this
                    // schema, so foreign keys are found from the referenced side.
                    rs = connection.getMetaData().getExportedKeys(schema.getCatalogName(), schemaPattern, null);
                }
                catch (Exception e)
                {
                    BLIB.DBG_DEBUG.log("The JDBC driver doesn't support" + " DatabaseMetaData.getExportedKeys method. Some metadata will not imported.");
                    return;
                }
        		createForeignKeys(schema.getCatalogName(), schema.getName(), rs);
            }
            catch (SQLException e)
            {
            	// Unlike the primary key load, a failure here is only logged and the loop moves on
            	// to the next schema.
            	BLIB.DBG_DEBUG.log("loadForeignKeyColumns: " + e.getMessage());
            }
            finally
            {
                close(rs);
            }
        }        
    }
    
    
    @Override
	protected void loadProcedures(Connection connection, Collection<Schema> schemas) throws MIRException
    {
        Statement statement = null;
        ResultSet rs = null;
        
        // The 1=1 gives the appended schema and system-object conditions a fixed WHERE clause to
        // attach to; columns are the function oid, the current database as catalog, schema,
        // function name and its source text.
        String query = 
            "SELECT p.oid, current_database(), n.nspname, p.proname, prosrc "
            + "FROM pg_proc p INNER JOIN pg_namespace n ON (n.oid=p.pronamespace) "
            + "WHERE 1=1 "
            + buildSchemaCondition("n.nspname")
            + buildPostgreSystemObjectCondition("n.nspname");
        try
        {
            // The schema filter parameters are bound to the prepared query built above.
            statement = prepareStatement(connection, query, options.getSchemasFilterParameters());
            rs = ((PreparedStatement) statement).executeQuery();
            while (rs.next())
            {
                String id = rs.getString(1);
                String catalogName = rs.getString(2);
                String schemaName = rs.getString(3);
                String procedureName = rs.getString(4);
                String sqlText = rs.getString(5);
                
                // Each pg_proc row yields a Procedure with no table name and typed FUNCTION, plus
                // a SqlText carrying its source; both share the oid as id, so functions with the
                // same name stay apart.
                Procedure procedure = new Procedure(catalogName, schemaName, null, procedureName, "FUNCTION");
                procedure.setId(id);
                addProcedure(procedure);
                
                SqlText sqt = new SqlText(catalogName, schemaName, procedureName);
                sqt.setObjectType(SqlText.ObjectType.PROCEDURE);
                sqt.setSqlText(sqlText);
                sqt.setProcedureId(id);
                addSqlText(sqt);
            }
            
        }
        catch (SQLException e)
        {
        	// The failure is rethrown together with the query text that caused it.
        	throw prepareLoadDbObjectsException(query, e);
        }
        finally
        {
            close(rs);
            close(statement);
        }

    }
  
    @Override
	protected void loadArguments(Connection connection, Collection<Schema> schemas) throws MIRException
    {
    	// Procedure arguments are not loaded
    }    

    @Override
	protected void loadSqlTexts(Connection connection, Collection<Schema> schemas) throws MIRException
	{
        super.loadSqlTexts(connection, schemas);
    }

    /**
     * Reads getPrimaryKeys positions 3 TABLE_NAME, 4 COLUMN_NAME, 5 KEY_SEQ and 6 PK_NAME; a
     * two-column key arrives as two rows with the same PK_NAME and KEY_SEQ 1 and 2, each becoming
     * one primary and unique KeyColumn.
     */
    private void createPrimaryKeys(String catalogName, String schemaName, ResultSet rs) throws SQLException
    {
        while (rs.next())
        {
            String tableName = rs.getString(3);
            String columnName = rs.getString(4);
            short keySeq = rs.getShort(5);
            String pkName = rs.getString(6);
            KeyColumn column = new KeyColumn(catalogName, schemaName, tableName, pkName, columnName);
            column.setPosition(keySeq);
            column.setPrimary(true);
            column.setUnique(true);
            addCandidateKeyColumn(column);
        }
    }

    /**
     * Reads getExportedKeys positions 3 to 14; the referenced side uses the caller's catalog and
     * schema, while the referencing side takes its catalog and schema from the row since that
     * table may live in another schema.
     */
    private void createForeignKeys(String catalogName, String schemaName, ResultSet rs) throws SQLException
    {
        while (rs.next())
        {
            String pkTableName = rs.getString(3);
            String pkColumnName = rs.getString(4);
            String fkCatalogName = rs.getString(5);
            String fkSchemaName = rs.getString(6);
            String fkTableName = rs.getString(7);
            String fkColumnName = rs.getString(8);
            short keySeq = rs.getShort(9);
            short updateRule = rs.getShort(10);
            short deleteRule = rs.getShort(11);
            String fkName = rs.getString(12);
            String pkName = rs.getString(13);
            short deferrability = rs.getShort(14);
            KeyColumn pkColumn = new KeyColumn(catalogName, schemaName, pkTableName, pkName, pkColumnName);
            KeyColumn fkColumn = new KeyColumn(fkCatalogName, fkSchemaName, fkTableName, fkName, fkColumnName);
            // Only the referencing column gets the key sequence position.
            fkColumn.setPosition(keySeq);
            Association association = new Association(pkColumn, fkColumn);
            association.setUpdateRule(getRuleType(updateRule));
            association.setDeleteRule(getRuleType(deleteRule));
            // Deferrability is stored as the raw JDBC code without mapping.
            association.setDeferrability(deferrability);
            addForeignKeyColumn(association);
        }
    }

    // Maps DatabaseMetaData import/export key rule codes to rule types
    private static Association.RuleType getRuleType(short rule)
    {
        // Codes follow the DatabaseMetaData constants: 0 cascade, 1 restrict, 2 set null, 3 no
        // action, 4 set default; for example 3 yields NONE, and any other value such as 7 falls
        // through to UNSPECIFIED.
        if (rule == 3)
        {
            return Association.RuleType.NONE;
        }
        if (rule == 0)
        {
            return Association.RuleType.CASCADE;
        }
        if (rule == 2)
        {
            return Association.RuleType.SET_NULL;
        }
        if (rule == 4)
        {
            return Association.RuleType.SET_DEFAULT;
        }
        if (rule == 1)
        {
            return Association.RuleType.RESTRICT;
        }
        return Association.RuleType.UNSPECIFIED;
    }

    /**
     * The case-insensitive order means a lookup of "PG_CATALOG" matches the stored "pg_catalog".
     */
    private static final TreeSet<String> SYSTEM_SCHEMAS = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
    
    static 
    {
        Collections.addAll(SYSTEM_SCHEMAS, new String[] {"pg_internal", "pg_catalog", "pg_toast", "pg_temp_1", "information_schema"});
    }
       
    @Override
    protected DatabaseImporter.JdbcDriverInfo getJdbcDriverInfo()
    {
        // Built on first call and cached in the inherited field, so later calls return the same
        // instance.
        if (driverInfo == null)
        {
            driverInfo = new DatabaseImporter.JdbcDriverInfo("RedshiftJDBC", 1,1, 4, 0);
        }
        return driverInfo;
    }
}
