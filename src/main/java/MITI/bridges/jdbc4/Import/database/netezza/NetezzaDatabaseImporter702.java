/*
 * Builds the SQL that reads a Netezza catalog from its _V_ system views, for servers that have no
 * schemas: each database is treated as one schema named after its owner. The constructor fixes the
 * database name from the catalog option. loadSchemas then records the owner as dbowner. Every
 * later query stamps both values into its rows as literal DATABASE and SCHEMA columns. So
 * loadSchemas has to run before the table, view, column, key, procedure and synonym queries are
 * built.
 */
package MITI.bridges.jdbc4.Import.database.netezza;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.jdbc4.Import.options.ImportOptions;

import java.sql.Connection;

public class NetezzaDatabaseImporter702 extends NetezzaDatabaseImporter
{
    private static final long serialVersionUID = 3537093303678207903L;

    protected NetezzaDatabaseImporter702(ImportOptions options) throws MIRException
    {
        super(options);
        // The database name comes from the catalog option and stays fixed; every query below
        // quotes it as a literal, so it is escaped each time it is spliced in.
        database = getCatalogName(options.getCatalog());
    }

    String database = null;
    /**
     * Filled only by loadSchemas; until then it is null, and escapeLiteral would write it into the
     * queries as the text 'null'.
     */
    String dbowner = null;

    @Override
    protected String buildSchemasMetadataQuery()
    {
        // Returns at most the row for the configured database, so the owner column it reads
        // becomes the single schema of this import.
        String query = "SELECT d.DATABASE, d.OWNER FROM _V_DATABASE d WHERE d.DATABASE = '" + escapeLiteral(database) + "'";
        query += buildSchemaCondition("d.OWNER");
        return query;
    }

    @Override
    protected void loadSchemas(Connection conn) throws MIRException
    {
        super.loadSchemas(conn);
        // Only the first loaded schema supplies the owner; if none was loaded, dbowner keeps its
        // previous value.
        if (!getSchemas().isEmpty())
            dbowner = ((Schema) getSchemas().get(0)).getName();
    }

    /**
     * Doubles each single quote so the value stays inside one SQL string literal, e.g. ab'c
     * becomes ab''c; String.valueOf turns null into the four letters null.
     */
    private static String escapeLiteral(String value)
    {
        return String.valueOf(value).replace("'", "''");
    }

    @Override
    protected String buildTablesMetadataQuery()
    {
        String ret = "SELECT '" + escapeLiteral(database) + "' AS DATABASE, '" + escapeLiteral(dbowner) + "' AS SCHEMA, TABLENAME, DESCRIPTION, objid FROM _V_TABLE WHERE OBJTYPE = 'TABLE' ";
        ret += buildSchemaCondition("OWNER");
        ret += buildTableCondition("TABLENAME");
        // The system-table branch is joined by UNION and carries none of the owner or table-name
        // conditions, so every system table is listed along with the filtered user tables.
        if (options.isSystemObjectsImport())
        {
            ret += "UNION SELECT '" + escapeLiteral(database) + "' AS DATABASE, '" + escapeLiteral(dbowner) + "' AS SCHEMA, SYSTABLENAME AS TABLENAME, '' AS DESCRIPTION, objid FROM _V_SYS_TABLE";
        }
        return ret;
    }

    @Override
    protected String buildViewsMetadataQuery()
    {
        String where = "SELECT '" + escapeLiteral(database) + "' AS DATABASE, '" + escapeLiteral(dbowner) + "' AS SCHEMA, VIEWNAME, OBJTYPE, DESCRIPTION, DEFINITION, objid FROM _V_VIEW WHERE OBJTYPE IN ('VIEW', 'MATERIALIZED VIEW') ";
        where += buildSchemaCondition("OWNER");
        where += buildTableCondition("VIEWNAME");
        // Like the tables query, the system-view branch is unfiltered, and its DESCRIPTION and
        // DEFINITION are blank literals so both branches have the same columns.
        if (options.isSystemObjectsImport())
        {
            where += " UNION SELECT '" + escapeLiteral(database) + "' AS DATABASE, '" + escapeLiteral(dbowner) + "' AS SCHEMA, SYSVIEWNAME AS VIEWNAME, OBJTYPE, '' AS DESCRIPTION, '' AS DEFINITION, objid FROM _V_SYS_VIEW";
        }
        return where;
    }

    @Override
    protected String buildColumnsMetadataQuery()
    {
        // Columns from the SYSTEM database are taken as well, so columns of system objects can be
        // found. NUMERIC_SCALE is a fixed 0 rather than read from the catalog.
        String s = "SELECT '" + escapeLiteral(database) + "' AS DATABASE, '" + escapeLiteral(dbowner) + "' AS SCHEMA, RC.NAME, RC.ATTNAME, RC.DESCRIPTION, RC.COLDEFAULT, DT.DATATYPE, RC.ATTCOLLENG, 0 AS NUMERIC_SCALE, RC.ATTNOTNULL, RC.ATTNUM, RC.objid FROM _V_RELATION_COLUMN RC JOIN _V_DATATYPE DT ON (DT.OBJID = RC.ATTTYPID) WHERE DATABASE IN ('" + escapeLiteral(database) + "', 'SYSTEM')";
        s += buildSchemaCondition("RC.OWNER");
        s += buildTableCondition("RC.NAME");
        return s;
    }

    @Override
    protected String buildCandidateKeyMetadataQuery()
    {
        // Only primary-key rows (CONTYPE 'p') of the configured database are read; CONSEQ gives
        // each column's position within its key.
        String where = "SELECT '" + escapeLiteral(database) + "' AS DATABASE, '" + escapeLiteral(dbowner) + "' AS SCHEMA, RELATION, CONSTRAINTNAME, ATTNAME, CONSEQ FROM _V_RELATION_KEYDATA WHERE DATABASE = '" + escapeLiteral(database) + "'" + "AND CONTYPE='p' ";
        where += buildSchemaCondition("OWNER");
        where += buildTableCondition("RELATION");
        return where;
    }

    @Override
    protected String buildForeignKeyColumnsMetadataQuery()
    {
        // The self-join pairs each foreign-key column with the primary or unique key column it
        // points at, to obtain the referenced constraint's name as REFCONSTRNAME. Quoting keeps
        // DEFERRABLE and DEFERRED, which are SQL keywords, read as column names.
        String where = "SELECT f.DATABASE, " +
                "'" + escapeLiteral(dbowner) + "' AS SCHEMA, " +
                "f.RELATION, " +
                "f.CONSTRAINTNAME, " +
                "f.ATTNAME, " +
                "f.PKDATABASE, " +
                "f.PKOWNER, " +
                "f.PKRELATION, " +
                "p.CONSTRAINTNAME AS REFCONSTRNAME, " +
                "f.PKATTNAME, " +
                "f.CONSEQ, " +
                "f.UPDT_TYPE, " +
                "f.DEL_TYPE, " +
                "f.\"DEFERRABLE\", " +
                "f.\"DEFERRED\" " +
                "FROM _V_RELATION_KEYDATA f INNER JOIN _V_RELATION_KEYDATA p " +
                "ON (p.DATABASE=f.PKDATABASE AND p.OWNER=f.PKOWNER AND p.RELATION=f.PKRELATION AND p.ATTNAME=f.PKATTNAME AND p.CONTYPE IN ('p','u')) " +
                "WHERE f.DATABASE = '" + escapeLiteral(database) + "' AND f.CONTYPE='f' ";
        where += buildSchemaCondition("f.OWNER");
        where += buildTableCondition("f.RELATION");
        return where;
    }

    @Override
    protected String buildProcedureMetadataQuery()
    {
        // Procedures and functions share one result through UNION. Functions have no source, so an
        // empty literal fills that slot to keep the columns aligned. WHERE 1=1 keeps each clause
        // valid whatever the appended conditions add.
        String query = "SELECT OBJID, " +
                "'" + escapeLiteral(database) + "' AS DATABASE, " +
                "'" + escapeLiteral(dbowner) + "' AS SCHEMA, " +
                "PROCEDURE, " +
                "RESULT, " +
                "ARGUMENTS, " +
                "PROCEDURESOURCE, " +
                "PROCEDURESIGNATURE, " +
                "RETURNS, " +
                "OBJTYPE " +
                "FROM _V_PROCEDURE " +
                "WHERE 1=1 ";
        query += buildSchemaCondition("OWNER");

        query += "UNION SELECT OBJID, " +
                "'" + escapeLiteral(database) + "' AS DATABASE, " +
                "'" + escapeLiteral(dbowner) + "' AS SCHEMA, " +
                "FUNCTION, " +
                "RESULT, " +
                "ARGUMENTS, " +
                "'', " +
                "FUNCTIONSIGNATURE, " +
                "RETURNS, " +
                "OBJTYPE " +
                "FROM _V_FUNCTION " +
                "WHERE 1=1 ";
        query += buildSchemaCondition("OWNER");
        // Built-in functions are excluded unless system objects were requested; procedures are
        // never filtered this way.
        if (!options.isSystemObjectsImport())
            query += "AND BUILTIN = false ";
        return query;
    }

    @Override
    protected String buildSynonymsMetadataQuery()
    {
        // Unlike the other queries, no DATABASE column is stamped here, only the owner as SCHEMA,
        // and rows are limited to OBJTYPE 'SYNONYM'.
        String query = "SELECT OBJID, "
                + "'" + escapeLiteral(dbowner) + "' AS SCHEMA, "
                + "SYNONYM_NAME, REFDATABASE, "
                + "REFSCHEMA, "
                + "REFOBJNAME, "
                + "CREATEDATE, "
                + "OBJTYPE, "
                + "OBJCLASS, "
                + "DESCRIPTION, "
                + "OBJDELIM "
                + "FROM _V_SYNONYM "
                + "WHERE OBJTYPE='SYNONYM' ";
        query += buildSchemaCondition("OWNER");

        return query;
    }
}
