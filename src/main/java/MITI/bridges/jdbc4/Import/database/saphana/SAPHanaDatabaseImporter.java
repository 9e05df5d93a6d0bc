package MITI.bridges.jdbc4.Import.database.saphana;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.objects.Argument;
import MITI.bridges.jdbc4.Import.database.objects.Association;
import MITI.bridges.jdbc4.Import.database.objects.Classifier;
import MITI.bridges.jdbc4.Import.database.objects.Feature;
import MITI.bridges.jdbc4.Import.database.objects.IndexMember;
import MITI.bridges.jdbc4.Import.database.objects.KeyColumn;
import MITI.bridges.jdbc4.Import.database.objects.Procedure;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.jdbc4.Import.database.objects.Sequence;
import MITI.bridges.jdbc4.Import.database.objects.SqlText;
import MITI.bridges.jdbc4.Import.database.objects.Synonym;
import MITI.bridges.jdbc4.Import.database.objects.Trigger;
import MITI.bridges.jdbc4.Import.options.ImportOptions;
import MITI.messages.MIRJdbcSAPHana.MBI_JDBC4HANA;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SAPHanaDatabaseImporter extends DatabaseImporter {
	private static final long serialVersionUID = -3461489742434437344L;

	/**
	 * Catalog tables and views this importer reads; setMetadataTables hands this array to the base
	 * class unchanged.
	 */
	static transient String[] metadataTables = {
        "sys.schemas", "sys.tables", "sys.views", "sys.sequences",
        "sys.table_columns", "sys.view_columns", "sys.constraints", "sys.referential_constraints",
        "triggers", "sys.synonyms", "sys.procedures", "sys.functions",
        "sys.indexes", "sys.procedure_parameters", "sys.function_parameters" ,

		"_sys_repo.active_object"};
	
    /**
     * Schemas treated as system schemas. They are joined into systemSchemes for the NOT IN filters
     * of most queries, and loadSchemas checks this list to flag a schema as system. _SYS_BIC is in
     * the list, so the generic exclusion can drop it, and loadSchemas adds it back on its own.
     */
    private static List<String> SAPHanaSystemSchemas = new ArrayList<>(Arrays.asList(
            new String[] {
        "SYS", 
        "SYS_DATABASES",
    	"_SYS_STATISTICS", 
    	"_SYS_REPO", 
    	"_SYS_BI", 
    	"_SYS_BIC", 
        "_SYS_XS",
    	"_SYS_RT", 
    	"UIS",
    	"SYS_REPL",
    	"SAP_REST_API",
        "_SYS_XS",
        "_SYS_XS-ENGINE",
        "_SYS_TASK",
        "SAP_XS_LM_PE",
        "SAP_XS_LM",
        "SYS_XS_UAA_USER_ADMIN",
        "SYS_XS_UAA",
        "_SYS_SQL_ANALYZER",
        "_SYS_TELEMETRY",
        "HANA_XS_BASE", 
        "_SYS_EPM",
        "_SYS_LDB",
        "_SYS_AFL",
        "_SYS_EPM_DATA",
        "SAP_XS_LM_PE_TMP", 
    }));
    
	/**
	 * Comma-separated form of SAPHanaSystemSchemas, built with getCommaSeparatedList in the
	 * constructor. It is static, so every instance shares it and each construction rebuilds it
	 * from the same list. Queries wrap it in parentheses to form the NOT IN list, so it must be
	 * set before any load method runs, which construction guarantees.
	 */
	private static String systemSchemes = null;

	/**
	 * loadSchemas adds this schema even when the filters exclude it. The table, view, column,
	 * function-column and view-definition queries exclude it by name.
	 */
	public static final String SYS_BIC = "_SYS_BIC"; // schema with the Calculation view and related objects mapping
	
	/**
	 * Resets the base-class stores first and then the HANA-specific collections, so a new run
	 * starts with empty collections on both levels.
	 */
	@Override
	public void metadataStoresInit()
	{
		super.metadataStoresInit();
		metadataStoresInitSpecific();
	}

	/**
	 * Replaces each HANA-specific collection with a new empty one. These fields are transient, so
	 * Java serialization does not restore them; after deserialization they stay null until this
	 * method assigns them. The getters return the instance assigned here, so a reference obtained
	 * before a reset keeps pointing at the old collection.
	 */
	public void metadataStoresInitSpecific()
	{
	    packages = new ArrayList<Package>();
		virtualColumns = new ArrayList<VirtualColumn>();
		schemaMapping = new HashMap<>();
		remoteSources = new HashMap<>();
		virtualTables = new HashMap<>();
		tableFunctionFeatures = new HashMap<>();
	}
	
    /** the list of external packages */
    private transient ArrayList<Package> packages = new ArrayList<Package>();
    
    /**
     * A null package is ignored. There is no duplicate check here; loadPackages does that before
     * it calls this method.
     */
    protected final void addPackage(Package pack)
    {
        if (pack != null) {
            packages.add(pack);
        }
    }

    /** get available packages */
    public final List<Package> getPackages()
    {
        // Returns the live list itself, so callers see packages added by later loads, and any
        // change a caller makes alters this importer's list.
        return packages;
    }

    /**
     * Searches the list linearly and ignores case, so "Sales.Views" matches a stored
     * "SALES.VIEWS". Returns false when the list is empty or when packageName is null, because
     * equalsIgnoreCase(null) is false.
     */
    boolean isContainPackage(String packageName) {
        for (Package pack : packages) {
            if (pack.getName().equalsIgnoreCase(packageName) ) {
                return true;
            }
        }
        return false;
    }

    
    /** return comma separated list of Packages
     * @param packages input collection of packages
     * @return result string
     */
    protected String getPackageList(Collection<Package> packages)
    {
        // Delegates to the base-class helper that also builds the system-schema list in the
        // constructor.
        return getCommaSeparatedList(packages);
    }

    /**
     * Pads the package filter for the given column with a space on each side so it can be
     * concatenated straight into SQL. The calculation-view queries in loadClassifiers and
     * loadFeatures put "UNION SELECT" directly after it and rely on that padding. The cast
     * requires options to be a SapHanaImportOptions; any other type throws ClassCastException.
     */
    protected String buildPackageCondition(final String fieldName)
    {
        return " " + ((SapHanaImportOptions) options).getPackagesFilter(fieldName) + " ";
    }

    /**
     * Loads packages on the importer's own connection and returns their names as a set. Exact
     * duplicates collapse, but names that differ only in case stay separate entries.
     */
    public Set<String> getAllPackageNames() throws MIRException
    {
        try
        {
        	// loadPackages appends to the existing packages list, so names from earlier loads are
        	// part of the result as well.
        	loadPackages(dbEnv.getDbConnection());
        }
        catch (MIRException ex)
        {
            // A loading failure goes to handleLoadingDbObjectException instead of propagating
            // directly. If that handler returns, the names gathered so far are still returned,
            // possibly none.
            handleLoadingDbObjectException(ex, ex.getMessage());
        }

        Set<String> retPackageNames = new HashSet<>();
        for (Package pack : packages)
        {
            retPackageNames.add(pack.getName());
        }
        return retPackageNames;
    }

    protected void setMetadataTables()
    {
        // Registers the catalog tables listed in metadataTables with the base class.
        setMetadataTables(metadataTables);
    }

    public SAPHanaDatabaseImporter(ImportOptions options) throws MIRException
    {
        super(options);
        setDbType("SAP HANA");
        // Rebuilds the shared static systemSchemes string that every query builder below
        // concatenates into its NOT IN clause.
        systemSchemes = getCommaSeparatedList(SAPHanaSystemSchemas);
    }

    /**
     * Reads host details with one UNION query: the first row becomes domainName, the second
     * becomes hostName, and any third row is never read. UNION drops duplicate rows, so if the
     * public name equals the connection host only one row comes back and hostName keeps its
     * earlier value. dbName is not queried; it comes from the catalog option.
     */
    protected void loadProperties(Connection connection) throws MIRException
    {
        Statement stmt = null;
        ResultSet rs = null;
        String query = "SELECT VALUE AS DOMAIN FROM M_HOST_INFORMATION WHERE key = 'net_publicname'" +
                " UNION SELECT HOST FROM SYS.M_CONNECTIONS" +
                " UNION SELECT VALUE AS instance_number FROM M_HOST_INFORMATION WHERE key = 'sapsystem' ";

        try
        {
            // Cleared on every call; nothing in this method fills it afterwards.
            dbDescription = "";

            stmt = connection.createStatement();
            rs = stmt.executeQuery(query);
            if (rs.next())
                domainName = rs.getString(1);
            if (rs.next())
                hostName = rs.getString(1);
            // The catalog option is the only source of dbName, and loadSynonyms later uses that
            // value as the synonym catalog.
            dbName = ((ImportOptions)options).getCatalog();
        }
        catch (SQLException e)
        {
             throw prepareLoadDbObjectsException(query, e);
        }
        finally
        {
            close(rs);
            close(stmt);
        }
    }

    /**
     * Loads nothing: no catalog objects are read for HANA, and the database name comes from the
     * options in loadProperties instead.
     */
    protected void loadCatalogs(Connection connection) throws MIRException
    {
    }
    protected String buildSchemaCondition(final String fieldName)
    {
        // Applies the schema filter to TRIM(field), so catalog names padded with blanks still
        // match. For SCHEMA_NAME the filter receives " TRIM(SCHEMA_NAME) ". loadSchemas trims the
        // names it reads in the same way.
        return ((ImportOptions)options).getSchemasFilter(String.format(" TRIM(%s) ", fieldName));
    }

    /**
     * Reads user schemas, then always adds _SYS_BIC, then loads packages, schema mappings and
     * remote sources in that order. The three follow-up loads fill their own collections and read
     * nothing written by the others. A failure in any of them ends schema loading after the
     * schemas have already been added.
     */
    protected void loadSchemas(Connection connection) throws MIRException
    {
        List<Schema> schemas = getSchemas();
        Statement stmt = null;
        ResultSet rs = null;
        // Only the schema filter adds parameters to this query, so only getSchemasFilterParameters
        // is bound.
        String query = "SELECT SCHEMA_NAME FROM SYS.SCHEMAS WHERE 1=1 " +
            buildSchemaCondition("SCHEMA_NAME") + buildSystemObjectsCondition("SCHEMA_NAME", "NOT IN (", systemSchemes + ")");

        try
        {
            stmt = prepareStatement(connection, query, options.getSchemasFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();

            while (rs.next())
            {
                // Trimmed so the names line up with the TRIM-based filter and with the entries of
                // SAPHanaSystemSchemas.
                String schemaName = rs.getString(1).trim();
                Schema schema = new Schema(null, schemaName);
                // A system schema only reaches this point when the system-objects condition lets
                // it through; it is then flagged as system rather than skipped.
                if ( SAPHanaSystemSchemas.contains(schemaName) )
                {
                    schema.setSystem(true);
                }
                // schemas is the base-class list from getSchemas, so schemas already known, as
                // judged by Schema equality, are not added again.
                if (!schemas.contains(schema))
                {
                    addSchema(schema);
                }
            }
        }
        catch (SQLException e)
        {
             throw prepareLoadDbObjectsException(query, e);
        }
        finally
        {
            close(rs);
            close(stmt);
        }
        // _SYS_BIC is added after the query regardless of filters, because it is in the system
        // list and the query may have excluded it.
        Schema schemaBic = new Schema(null, SYS_BIC);
        if (!schemas.contains(schemaBic))
        {
            addSchema(schemaBic);
        }

		loadPackages(connection);
        loadSchemaMapping(connection);
        loadRemoteSources(connection);
    }

    /**
     * Maps a remote source name to its adapter and connection info; loadRemoteSources fills it.
     */
    private transient Map<String, RemoteSource> remoteSources = new HashMap<String, RemoteSource>();

    public Map<String, RemoteSource> getRemoteSources()
    {
        return remoteSources;
    }

    /**
     * Reads every remote source without any filter and trims each value. A name seen again
     * replaces the earlier entry. The map is not cleared first, so entries from an earlier call
     * remain unless a later row overwrites them.
     */
    protected void loadRemoteSources(Connection connection) throws MIRException
    {
        Statement stmt = null;
        ResultSet rs = null;
        String query = "select REMOTE_SOURCE_NAME, ADAPTER_NAME, CONNECTION_INFO FROM SYS.REMOTE_SOURCES";

        try
        {
            stmt = connection.createStatement();
            rs = stmt.executeQuery(query);

            while (rs.next())
            {
                String remoteSourceName = rs.getString(1).trim(); // name of the remote source
                String adapterName =        rs.getString(2).trim(); // name of the adapter used for the remote source
                String connectionInfo =     rs.getString(3).trim(); // parameters for connection to the remote source

                RemoteSource remoteSource = new RemoteSource(remoteSourceName, adapterName, connectionInfo);
                remoteSources.put(remoteSourceName, remoteSource);
            }
        }
        catch (SQLException e)
        {
             throw prepareLoadDbObjectsException(query, e);
        }
        finally
        {
            close(rs);
            close(stmt);
        }

    }

    /**
     * Maps an authoring schema name to its physical schema name, read from
     * _SYS_BI.M_SCHEMA_MAPPING.
     */
    private transient Map<String, String> schemaMapping = new HashMap<String, String>();

    public Map<String, String> getSchemaMapping()
    {
        return schemaMapping;
    }
    
    /**
     * Reads the whole mapping table without filters. If an authoring schema appears in two rows,
     * the last row read wins.
     */
    protected void loadSchemaMapping(Connection connection) throws MIRException
    {
        Statement stmt = null;
        ResultSet rs = null;
        String query = "select AUTHORING_SCHEMA, PHYSICAL_SCHEMA FROM _SYS_BI.M_SCHEMA_MAPPING ";

        try
        {
            stmt = connection.createStatement();
            rs = stmt.executeQuery(query);

            while (rs.next())
            {
                String authoringSchema = rs.getString(1).trim();
                String physicalSchema = rs.getString(2).trim();

                schemaMapping.put(authoringSchema, physicalSchema);
            }
        }
        catch (SQLException e)
        {
            throw prepareLoadDbObjectsException(query, e);
        }
        finally
        {
            close(rs);
            close(stmt);
        }

    }

	/**
	 * Collects each distinct repository package that holds at least one active calculation view.
	 * Packages without calculation views never appear here, and no package filter is applied in
	 * this query.
	 */
	protected void loadPackages(Connection connection) throws MIRException
	{
		Statement stmt = null;
		ResultSet rs = null;
		String query = "SELECT DISTINCT PACKAGE_ID FROM _SYS_REPO.ACTIVE_OBJECT  WHERE OBJECT_SUFFIX IN ('calculationview')";

		try
		{
			stmt = connection.createStatement();
			rs = stmt.executeQuery(query);

			while (rs.next())
			{
				String packageID = rs.getString(1).trim(); // name of the package
				Package pack = new Package(null, packageID);
				// contains relies on Package equality, so a package that an earlier call already
				// loaded is not added again.
				if (!packages.contains(pack))
				{
					addPackage(pack);
				}
			}
		}
		catch (SQLException e)
		{
			throw prepareLoadDbObjectsException(query, e);
		}
		finally
		{
			close(rs);
			close(stmt);
		}
	}

    /**
     * Keyed by the classifier built from the remote database, owner and object names, not from the
     * local schema and table. The VirtualTable value keeps the local schema and table names.
     */
    private transient Map<Classifier, VirtualTable> virtualTables = new HashMap<Classifier, VirtualTable>();
    
    public VirtualTable getVirtualTable(final Classifier classifier)
    {
        // The lookup depends on Classifier equality and hashing, and it returns null for any
        // classifier that was not loaded as a virtual table.
        return virtualTables.get(classifier);
    }

    public Map<Classifier, VirtualTable> getVirtualTables()
    {
        return virtualTables;
    }

    
    /**
     * Loads classifiers in three passes, each with its own statement: virtual tables, ordinary
     * tables and views, then repository calculation views. Each pass closes its result set before
     * the next pass starts. An SQLException in any pass aborts the remaining passes.
     */
    protected void loadClassifiers(Connection connection, Collection<Schema> schemas) throws MIRException
    {
        Statement stmt = null;
        ResultSet rs = null;
        String query = "SELECT SCHEMA_NAME, TABLE_NAME, REMOTE_SOURCE_NAME, REMOTE_DB_NAME, " +
                "REMOTE_OWNER_NAME, REMOTE_OBJECT_NAME FROM SYS.VIRTUAL_TABLES WHERE 1=1 " +
                buildSchemaCondition("SCHEMA_NAME") + buildTableCondition("TABLE_NAME");

        try
        {
            // The parameter lists are bound in the order their conditions appear in the query:
            // schema first, then table.
            stmt = prepareStatement(connection, query, options.getSchemasFilterParameters(), options.getTableFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();

            while (rs.next())
            {
                String schemaName =         rs.getString(1);
                String tableName =          rs.getString(2);

                String remoteSourceName =   rs.getString(3);
                String remoteDbName =       rs.getString(4);
                String remoteOwnerName =    rs.getString(5); // remote schema name
                String remoteObjectName =   rs.getString(6); // remote table name

                // The classifier carries the remote location, so a virtual table is registered
                // under its remote database, owner and object, marked with the VIRTUAL_TABLE type.
                Classifier classifier = new Classifier(remoteDbName, remoteOwnerName, remoteObjectName);
                classifier.setType(Classifier.ClassifierType.VIRTUAL_TABLE);
                addClassifier(classifier);
                
                VirtualTable virtualTable = new VirtualTable(schemaName, tableName, remoteSourceName, remoteDbName, remoteOwnerName, remoteObjectName);
                virtualTables.put(classifier, virtualTable);
            }
        }
        catch (SQLException e)
        {
             throw prepareLoadDbObjectsException(query, e);
        }
        finally
        {
            close(rs);
            close(stmt);
        }


    	Statement stmt2 = null;
    	ResultSet rs2 = null;
        // Tables and views share one UNION query, and the literal third column tells the two
        // branches apart. _SYS_BIC is excluded by name as well as through the system-schema list;
        // calculation views are loaded separately below.
        query = "SELECT SCHEMA_NAME, TABLE_NAME, 'TABLE' AS TYPE, COMMENTS FROM SYS.TABLES WHERE 1=1 " + 
        	buildSchemaCondition("SCHEMA_NAME") + buildTableCondition("TABLE_NAME")+
        	" AND SCHEMA_NAME != '_SYS_BIC'" + 
        	buildSystemObjectsCondition("SCHEMA_NAME", " NOT IN ", "(" + systemSchemes + ")") +
            " UNION SELECT SCHEMA_NAME, VIEW_NAME, 'VIEW' AS TYPE, COMMENTS FROM SYS.VIEWS " + 
            " WHERE 1=1 " + buildSchemaCondition("SCHEMA_NAME") + buildTableCondition("VIEW_NAME") + 
            " AND SCHEMA_NAME != '_SYS_BIC'" + 
        	buildSystemObjectsCondition("SCHEMA_NAME", " NOT IN ", "(" + systemSchemes  + ")");

        try
        {
            // Schema and table parameters are bound twice, once for each SELECT of the UNION, in
            // the order their conditions appear in the text.
            stmt2 = prepareStatement(connection, query, options.getSchemasFilterParameters(), options.getTableFilterParameters(), options.getSchemasFilterParameters(), options.getTableFilterParameters());
            rs2 = ((PreparedStatement) stmt2).executeQuery();

            while (rs2.next())
            {
               String schemaName = rs2.getString(1);
               String tableName = rs2.getString(2);
               String type = rs2.getString(3);
               String comment = rs2.getString(4);
          

               Classifier classifier = new Classifier(null, schemaName, tableName);
               
               // The type is always one of the two literals written into the query, so exactly one
               // branch applies.
               if (type.equals("TABLE"))
               {
                   classifier.setType(Classifier.ClassifierType.TABLE);
               }
               else if (type.equals("VIEW"))
               {
                   classifier.setType(Classifier.ClassifierType.VIEW);
               }

               classifier.setComment(comment);
               addClassifier(classifier);
            }
        }
        catch (SQLException e)
        {
            throw prepareLoadDbObjectsException(query, e);
        }
        finally
        {
           close(rs2);
           close(stmt2);
        }

        Statement stmt3 = null;
        ResultSet rs3 = null;

        // Joins each active calculation view to its description by qualified name, package id plus
        // "::" plus object name; package a.b and view V give "a.b::V". Because the join is inner,
        // a view without a matching description row is not returned at all. Only the package
        // filter applies here.
        query = "SELECT ao.PACKAGE_ID, ao.OBJECT_NAME, ao.OBJECT_SUFFIX AS TYPE, ao.CDATA, bd.DESCRIPTION" +
            " FROM _SYS_REPO.ACTIVE_OBJECT ao" +
            " INNER JOIN _SYS_BI.BIMC_DESCRIPTIONS bd" +
            " ON bd.QUALIFIED_NAME = CONCAT(CONCAT(ao.PACKAGE_ID, '::'),ao.OBJECT_NAME)" +
            " WHERE ao.OBJECT_SUFFIX IN ('calculationview')" +
            " AND bd.ID = '&&VIEW_NAME&&'" +
            " AND LENGTH(bd.LANG) = 0 " +
            buildPackageCondition("ao.PACKAGE_ID");

        // Declared outside the loop so the IOException handler can name the view that was being
        // read.
        String packageID = "";
        String objectName = "";

        try
        {
            // The query has only the package condition, so only the package filter parameters are
            // bound.
            stmt3 = prepareStatement(connection, query, ((SapHanaImportOptions) options).getPackagesFilterParameters());
            rs3 = ((PreparedStatement) stmt3).executeQuery();

            while (rs3.next())
            {
                packageID = rs3.getString(1);
                objectName = rs3.getString(2);
                String type = rs3.getString(3);
                Clob clob = rs3.getClob(4);
                String comment = rs3.getString(5);

                // The package id takes the schema slot of the classifier. loadFeatures attaches
                // calculation-view columns under the same package id and view name.
                Classifier classifier = new Classifier(null, packageID, objectName);
                // The query restricts OBJECT_SUFFIX to calculationview, so every row gets the
                // CALCULATION_VIEW type.
                if (type.equals("calculationview"))
                {
                    classifier.setType(Classifier.ClassifierType.CALCULATION_VIEW);
                }
                // The physical name joins the package id and the view name with a slash, so
                // package a.b and view V give "a.b/V".
                classifier.setPhysicalName(packageID + "/" + objectName);
                classifier.setComment(comment);
                addClassifier(classifier);

                StringBuffer sb =  new StringBuffer();
                // readLine strips line terminators and the loop appends '\n' after every line. A
                // CLOB holding "a\r\nb" therefore becomes "a\nb\n": CR LF turns into LF, and a
                // final newline is always added.
                BufferedReader br = new BufferedReader(clob.getCharacterStream());
                String curLine;
                while ((curLine = br.readLine()) != null) {
                    sb.append(curLine + '\n');
                }
                String clobContent = sb.toString();
                // The definition text is stored as view SQL text under the same package and view
                // name as the classifier.
                SqlText sqlText = new SqlText(null, packageID, objectName);
                sqlText.setObjectType(SqlText.ObjectType.VIEW);
                sqlText.setSqlText(clobContent);
                addSqlText(sqlText);
            }
        }
        catch (SQLException e)
        {
             throw prepareLoadDbObjectsException(query, e);
        }
        catch (IOException e)
        {
        	MBI_JDBC4HANA.WRN_IO_CALC_VIEW_XML.log(objectName, packageID);
        	BLIB.DBG_DEBUG.log(e, e.getMessage());
        }
        finally
        {
            close(rs3);
            close(stmt3);
        }

    }

	/**
	 * Holds the remote type, length and scale of virtual-table columns, one entry per row of
	 * SYS.VIRTUAL_COLUMNS, apart from the features of the local tables.
	 */
	private transient ArrayList<VirtualColumn> virtualColumns = new ArrayList<VirtualColumn>();

    public List<VirtualColumn> getVirtualColumns()
    {
        return virtualColumns;
    }

    /**
     * Loads columns in four passes: remote types of virtual-table columns, table and view columns,
     * calculation-view attributes and measures, and table-function result columns. Only the second
     * and third passes call addFeature; the first and last fill this class's own collections.
     */
    protected void loadFeatures(Connection connection, Collection<Schema> schemas) throws MIRException
    {
        Statement stmt0 = null;
        ResultSet rs0 = null;
        String query = "SELECT SCHEMA_NAME, TABLE_NAME, COLUMN_NAME, " +
               "REMOTE_DATA_TYPE_NAME, REMOTE_LENGTH, REMOTE_SCALE FROM SYS.VIRTUAL_COLUMNS WHERE 1=1 " + 
               buildSchemaCondition("SCHEMA_NAME") +
               buildTableCondition("TABLE_NAME");
        try {
            // Schema then table parameters, matching the order of the two conditions.
            stmt0 = prepareStatement(connection, query, options.getSchemasFilterParameters(), options.getTableFilterParameters());
            rs0 = ((PreparedStatement) stmt0).executeQuery();
            while (rs0.next()) {
                String schemaName = rs0.getString(1);
                String tableName = rs0.getString(2);
                String columnName = rs0.getString(3);

                String columnType = rs0.getString(4);  // remote datatype name
                // getInt returns 0 for SQL NULL, so a missing remote length or scale is stored as
                // 0.
                int size = rs0.getInt(5); // remote length
                int scale = rs0.getInt(6);          // remote scale

                VirtualColumn virtualColumn = new VirtualColumn(schemaName, tableName, columnName, columnType, size, scale);
                virtualColumns.add(virtualColumn);
            }

        }catch (SQLException e) {
            throw prepareLoadDbObjectsException(query, e);
        }
        catch (Exception e) {
            // TODO logging
        }
        finally
        {
           close(rs0);
           close(stmt0);
        }
        
        Statement stmt = null;
        ResultSet rs = null;

         // Columns of tables and views come from one UNION query. _SYS_BIC and the system schemas
         // are excluded in both branches, just as in the classifier query, so features line up
         // with the loaded classifiers.
         query = "SELECT SCHEMA_NAME, TABLE_NAME, COLUMN_NAME, DATA_TYPE_NAME, " + 
                 "LENGTH, SCALE, IS_NULLABLE, POSITION, DEFAULT_VALUE, COMMENTS FROM "+
                 "SYS.TABLE_COLUMNS WHERE 1=1 " + buildSchemaCondition("SCHEMA_NAME") + 
                 buildTableCondition("TABLE_NAME") + 
                 " AND SCHEMA_NAME != '_SYS_BIC'" + 
                 buildSystemObjectsCondition("SCHEMA_NAME", " NOT IN ", "(" + systemSchemes + ")")+
                 " UNION SELECT SCHEMA_NAME, VIEW_NAME, COLUMN_NAME, DATA_TYPE_NAME, " + 
                 "LENGTH, SCALE, IS_NULLABLE, POSITION, DEFAULT_VALUE, COMMENTS FROM SYS.VIEW_COLUMNS WHERE 1=1 " +
                 buildSchemaCondition("SCHEMA_NAME") + buildTableCondition("VIEW_NAME") + 
                 " AND SCHEMA_NAME != '_SYS_BIC'" + 
                 buildSystemObjectsCondition("SCHEMA_NAME", " NOT IN ", "(" + systemSchemes + ")");

        try
        {
            // Both branches carry a schema and a table condition, so each parameter list is bound
            // twice in the order schema, table, schema, table.
            stmt = prepareStatement(connection, query, options.getSchemasFilterParameters(), options.getTableFilterParameters(), options.getSchemasFilterParameters(), options.getTableFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();

            while (rs.next())
            {
                String schemaName = rs.getString(1);
                String tableName = rs.getString(2);
                String columnName = rs.getString(3);
                String columnType = rs.getString(4);
                int size = rs.getInt(5);
                int scale = rs.getInt(6);
                // Only the exact text TRUE counts as nullable; any other text means not nullable.
                boolean isNullable = rs.getString(7).equals("TRUE");
                int position = rs.getInt(8);
                String defaultValue = rs.getString(9);
                String columnComment = rs.getString(10);

                // A feature is keyed by schema, table and column name, and it also carries the
                // canonical form from getNameCanonicalForm.
                Feature feature = new Feature(null, schemaName, tableName, columnName,
                        getNameCanonicalForm(columnName));

		        feature.setComment(columnComment);

                feature.setTypeName(columnType);
                feature.setTypeDisplayName(columnType);
                feature.setSize(size);
                feature.setScale(scale);
                feature.setNullable(isNullable);
                feature.setPosition(position);
                feature.setDefaultValue(defaultValue);

                addFeature(feature);
            }
        }
        catch (SQLException e)
        {
             throw prepareLoadDbObjectsException(query, e);
        }
        finally
        {
           close(rs);
           close(stmt);
        }


        Statement stmt2 = null;
        ResultSet rs2 = null;

        // calculation view attributes
        String isNullableSelect = "v.IS_NULLABLE";
        // When getMajorVersion returns 1, the query selects a constant 1 instead of v.IS_NULLABLE,
        // so every calculation-view column is then read as nullable.
        if( getMajorVersion() == 1 )
        {
            isNullableSelect = "1 AS IS_NULLABLE";
        }

        // Four UNION branches over _SYS_BI.BIMC_DIMENSION_VIEW pick: columns whose name equals
        // their dimension name, the members of the Measures dimension, non-private attributes of
        // the cube's own dimension, and columns of known cubes whose name equals the dimension
        // column name. UNION drops rows that repeat across branches, so a column matching several
        // branches is added once.
        query = "SELECT v.CATALOG_NAME, v.CUBE_NAME, v.COLUMN_NAME, v.COLUMN_SQL_TYPE, " + isNullableSelect + ", " +
                "v.COLUMN_CAPTION, substring(v.\"ORDER\",6) as POS " +
                "FROM _SYS_BI.BIMC_DIMENSION_VIEW v " +
                "WHERE 1=1 " +
                "AND v.column_name = v.dimension_name " +
                buildPackageCondition("v.CATALOG_NAME")+
                "UNION SELECT v.CATALOG_NAME, v.CUBE_NAME, v.COLUMN_NAME, v.COLUMN_SQL_TYPE, " + isNullableSelect + ", " +
                "v.COLUMN_CAPTION, substring(v.\"ORDER\",6) as POS " +
                "FROM _SYS_BI.BIMC_DIMENSION_VIEW v " +
                "WHERE 1=1 " +
                "AND v.dimension_name = 'Measures' " +
                buildPackageCondition("v.CATALOG_NAME")+
                "UNION SELECT v.CATALOG_NAME, v.CUBE_NAME, v.COLUMN_NAME, v.COLUMN_SQL_TYPE, " + isNullableSelect + ", " +
                "v.COLUMN_CAPTION, substring(v.\"ORDER\",6) as POS " +
                "FROM _SYS_BI.BIMC_DIMENSION_VIEW v " +
                "WHERE 1=1 " +
                "AND v.IS_PRIVATE_ATTRIBUTE = 0 " +
                "AND v.cube_name = dimension_name " +
                buildPackageCondition("v.CATALOG_NAME") +
                "UNION SELECT v.CATALOG_NAME, v.CUBE_NAME, v.COLUMN_NAME, v.COLUMN_SQL_TYPE, " + isNullableSelect + ", " +
                "v.COLUMN_CAPTION, substring(v.\"ORDER\",6) as POS " +
                "FROM _SYS_BI.BIMC_DIMENSION_VIEW v " +
                "INNER JOIN _SYS_BI.BIMC_CUBES c " +
                "ON v.CATALOG_NAME = c.CATALOG_NAME " +
                "AND v.CUBE_NAME = c.CUBE_NAME " +
                "WHERE 1=1 " +
                "AND v.column_name = v.dimension_column_name " +
                buildPackageCondition("v.CATALOG_NAME");

        try
        {
            // Each of the four branches ends with a package condition, so the package parameters
            // are bound four times.
            stmt2 = prepareStatement(connection, query, ((SapHanaImportOptions) options).getPackagesFilterParameters(), ((SapHanaImportOptions) options).getPackagesFilterParameters(), ((SapHanaImportOptions) options).getPackagesFilterParameters(), ((SapHanaImportOptions) options).getPackagesFilterParameters());
            rs2 = ((PreparedStatement) stmt2).executeQuery();

            while (rs2.next())
            {
                String schemaName = rs2.getString(1);
                String tableName = rs2.getString(2);
                String colName = rs2.getString(3);
                String colType = rs2.getString(4);
                // Here only the text 1 counts as nullable, unlike the TRUE text used by the
                // catalog tables; with the version 1 constant every row is nullable.
                boolean isNullable = rs2.getString(5).equals("1");
                String comment = rs2.getString(6);
                // SQL SUBSTRING is 1-based, so POS drops the first five characters of ORDER; a
                // value of ABCDE12 gives 12. The rest must be a whole number, otherwise
                // Integer.parseInt throws NumberFormatException, which the SQLException handler
                // below does not catch.
                int position = Integer.parseInt(rs2.getString(7));

                // CATALOG_NAME and CUBE_NAME fill the schema and table slots, matching the package
                // id and view name of the calculation-view classifiers.
                Feature feature = new Feature(null, schemaName, tableName, colName,
                        getNameCanonicalForm(colName));
                feature.setTypeName(colType);
                feature.setTypeDisplayName(colType);
                feature.setNullable(isNullable);
                feature.setComment(comment);
                feature.setPosition(position);

                addFeature(feature);
            }
        }
        catch (SQLException e)
        {
             throw prepareLoadDbObjectsException(query, e);
        }

        finally
        {
           close(rs2);
           close(stmt2);
        }

        Statement stmt3 = null;
        ResultSet rs3 = null;

        // Reads the result columns of table functions. Only the schema filter applies, with no
        // table filter, and _SYS_BIC and the system schemas are excluded.
        query = "SELECT SCHEMA_NAME, FUNCTION_NAME, COLUMN_NAME, POSITION," +
                " DATA_TYPE_NAME, LENGTH, SCALE, IS_NULLABLE FROM " +
                "SYS.FUNCTION_PARAMETER_COLUMNS WHERE 1=1 " +
                buildSchemaCondition("SCHEMA_NAME") +
                " AND SCHEMA_NAME != '_SYS_BIC'" + 
                buildSystemObjectsCondition("SCHEMA_NAME", " NOT IN ", "(" + systemSchemes + ")");

        try {
			stmt3 = prepareStatement(connection, query, options.getSchemasFilterParameters());
			rs3 = ((PreparedStatement) stmt3).executeQuery();
			while (rs3.next()) {
			    String schemaName = rs3.getString(1);
			    String functionName = rs3.getString(2);
			    String columnName = rs3.getString(3);
			    int position = rs3.getInt(4);
			    String columnType = rs3.getString(5);
			    int size = rs3.getInt(6);
			    int scale = rs3.getInt(7);
			    // Nullable only when the value is exactly TRUE, as for table and view columns.
			    boolean isNullable = rs3.getString(8).equals("TRUE");
			
			    // The column is grouped under its function name rather than added as a feature of
			    // a classifier.
			    TableFunctionColumn tmpColumn = new TableFunctionColumn(null, schemaName, functionName, columnName, getNameCanonicalForm(columnName));
			
			    tmpColumn.setPosition(position);
			
			    tmpColumn.setTypeName(columnType);
			    tmpColumn.setTypeDisplayName(columnType);
			    tmpColumn.setSize(size);
			    tmpColumn.setScale(scale);
			    tmpColumn.setNullable(isNullable);
			    addTableFunctionFeature(tmpColumn);
			}
        }
        catch (SQLException e) {
             throw prepareLoadDbObjectsException(query, e);
        }
        catch (Exception e) {
            // TODO logging
        }
        finally
        {
           close(rs3);
           close(stmt3);
        }

    }
	
    
    /**
     * Maps a function name to its result columns. The key is the name only, so functions with the
     * same name in different schemas share one set.
     */
    private transient Map<String, Set<TableFunctionColumn>> tableFunctionFeatures = new HashMap<String, Set<TableFunctionColumn>>();

    public Set<TableFunctionColumn> getTableFunctionFeatures(final String functionName)
    {
        // Returns null for a function with no loaded result columns.
        return tableFunctionFeatures.get(functionName);
    }

    public Map<String, Set<TableFunctionColumn>> getTableFunctionFeatures()
    {
        return tableFunctionFeatures;
    }

    /**
     * Creates the set for a function the first time one of its columns arrives. A null column is
     * ignored, and a column equal to one already in the set, by its equals, is not stored twice.
     */
    protected final void addTableFunctionFeature(TableFunctionColumn column)
    {
        if (column != null) {
            Set<TableFunctionColumn> columns = tableFunctionFeatures.get(column.getFunctionName());
            if (columns == null) {
                columns = new HashSet<>();
                tableFunctionFeatures.put(column.getFunctionName(), columns);
            }
            columns.add(column);
        }
    }

    
    /**
     * Reads one row per key column; DISTINCT drops repeated rows. The schema and table filters and
     * the system-schema exclusion apply.
     */
    protected void loadCandidateKeyColumns(Connection connection, Collection<Schema> schemas) throws MIRException
    {
        Statement stmt = null;
        ResultSet rs = null;
        String query = "SELECT DISTINCT SCHEMA_NAME, TABLE_NAME, CONSTRAINT_NAME, " +
                "COLUMN_NAME, POSITION, IS_PRIMARY_KEY, IS_UNIQUE_KEY " +
                "FROM SYS.CONSTRAINTS WHERE 1=1 " +
                buildSchemaCondition("SCHEMA_NAME") +
                buildTableCondition("TABLE_NAME") +
                buildSystemObjectsCondition("SCHEMA_NAME", " NOT IN ", "(" + systemSchemes + ")");

        try
        {
            // Schema then table parameters, matching the order of the conditions.
            stmt = prepareStatement(connection, query, options.getSchemasFilterParameters(), options.getTableFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();
            
            while (rs.next())
            {
                String schemaName = rs.getString(1);
                String tableName = rs.getString(2);
                String constraintName = rs.getString(3);
                String columnName = rs.getString(4);
                short position = rs.getShort(5);
                // Any value starting with TRUE counts as true for both flags.
                boolean isPrimaryKey = rs.getString(6).startsWith("TRUE");
                boolean isUniqueKey = rs.getString(7).startsWith("TRUE");

                KeyColumn keyColumn = new KeyColumn(null, schemaName, tableName, constraintName, columnName);
                keyColumn.setPosition(position);
                keyColumn.setPrimary(isPrimaryKey);
                keyColumn.setUnique(isUniqueKey);
                addCandidateKeyColumn(keyColumn);
            }

        }
        catch (SQLException e)
        {
             throw prepareLoadDbObjectsException(query, e);
        }
        finally
        {
           close(rs);
           close(stmt);
        }
    }

    /**
     * Each row is one column pair of a foreign key: a referencing column and the column it points
     * to. Filters apply to the referencing side, so a foreign key whose referenced table lies
     * outside the filter is still loaded.
     */
    protected void loadForeignKeyColumns(Connection connection, Collection<Schema> schemas) throws MIRException
    {
        Statement stmt = null;
        ResultSet rs = null;
        String query = "SELECT REFERENCED_SCHEMA_NAME, REFERENCED_TABLE_NAME, REFERENCED_CONSTRAINT_NAME, " +
            "REFERENCED_COLUMN_NAME, " +
            "\tSCHEMA_NAME, TABLE_NAME, CONSTRAINT_NAME, COLUMN_NAME, " +
            "\tDELETE_RULE, UPDATE_RULE, " +
            "\tPOSITION FROM SYS.REFERENTIAL_CONSTRAINTS WHERE 1=1 " +
                buildSchemaCondition("SCHEMA_NAME") +
                buildTableCondition("TABLE_NAME") +
                buildSystemObjectsCondition("SCHEMA_NAME", " NOT IN ", "(" + systemSchemes + ")");

        try
        {
            stmt = prepareStatement(connection, query, options.getSchemasFilterParameters(), options.getTableFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();

            while (rs.next())
            {
                String referencedSchemaName = rs.getString(1);
                String referencedTableName = rs.getString(2);
                String referencedConstraintName = rs.getString(3);
                String referencedColumnName = rs.getString(4);

                String sourceSchemaName = rs.getString(5);
                String sourceTableName = rs.getString(6);
                String sourceConstraintName = rs.getString(7);
                String sourceColumnName = rs.getString(8);

                String deleteRuleStr = rs.getString(9);
                String updateRuleStr = rs.getString(10);

                // Rule text is matched exactly and case-sensitively. Any text other than the four
                // listed leaves the rule UNSPECIFIED.
                Association.RuleType deleteRule = Association.RuleType.UNSPECIFIED;
                Association.RuleType updateRule = Association.RuleType.UNSPECIFIED;

                if (deleteRuleStr.equals("CASCADE")) {
                    deleteRule = Association.RuleType.CASCADE;
                }
                else if (deleteRuleStr.equals("SET NULL")) {
                    deleteRule = Association.RuleType.SET_NULL;
                }
                else if (deleteRuleStr.equals("SET DEFAULT")) {
                    deleteRule = Association.RuleType.SET_DEFAULT;
                }
                else if (deleteRuleStr.equals("RESTRICT")) {
                    deleteRule = Association.RuleType.RESTRICT;
                }

                if (updateRuleStr.equals("CASCADE")) {
                    updateRule = Association.RuleType.CASCADE;
                }
                else if (updateRuleStr.equals("SET NULL")) {
                    updateRule = Association.RuleType.SET_NULL;
                }
                else if (updateRuleStr.equals("SET DEFAULT")) {
                    updateRule = Association.RuleType.SET_DEFAULT;
                }
                else if (updateRuleStr.equals("RESTRICT")) {
                    updateRule = Association.RuleType.RESTRICT;
                }


                // The position goes on the source column only; the referenced column keeps its
                // default.
                short position = rs.getShort(11);

                KeyColumn referencedColumn = new KeyColumn(null, referencedSchemaName, referencedTableName,
                        referencedConstraintName, referencedColumnName);
                KeyColumn sourceColumn = new KeyColumn(null, sourceSchemaName, sourceTableName,
                        sourceConstraintName, sourceColumnName);
                sourceColumn.setPosition(position);

                // The referenced column is the first argument and the source column the second.
                Association association = new Association(referencedColumn, sourceColumn);
                association.setDeleteRule(deleteRule);
                association.setUpdateRule(updateRule);

                addForeignKeyColumn(association);
            }

        }
        catch (SQLException e)
        {
             throw prepareLoadDbObjectsException(query, e);
        }
        finally{
           close(rs);
           close(stmt);
        }
    }

    protected void loadIndexMembers(Connection connection, Collection<Schema> schemas) throws MIRException
    {
        Statement stmt = null;
        ResultSet rs = null;
        // Joins indexes to their columns on schema, index and table names together, so indexes
        // with equal names on different tables are not mixed.
        String query = "SELECT i.SCHEMA_NAME, i.TABLE_NAME, i.INDEX_NAME, i.INDEX_TYPE, " +
                "\tic.COLUMN_NAME, ic.POSITION, ic.ASCENDING_ORDER " +
                "FROM SYS.INDEXES AS i " +
                "\tINNER JOIN SYS.INDEX_COLUMNS AS ic " +
                "\tON (i.SCHEMA_NAME = ic.SCHEMA_NAME AND i.INDEX_NAME = ic.INDEX_NAME AND i.TABLE_NAME = ic.TABLE_NAME)" +
                " WHERE 1=1 " +
                buildSchemaCondition("i.SCHEMA_NAME") +
                buildTableCondition("i.TABLE_NAME") +
                buildSystemObjectsCondition("i.SCHEMA_NAME", " NOT IN ", "(" + systemSchemes + ")");

        try
        {
            stmt = prepareStatement(connection, query, options.getSchemasFilterParameters(), options.getTableFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();

            while (rs.next())
            {
                String schemaName = rs.getString(1);
                String tableName = rs.getString(2);
                String indexName = rs.getString(3);
                String indexType = rs.getString(4);
                // Only these three index types count as unique; BTREE_UNIQUE is unique, while any
                // type not listed, such as BTREE, is not.
                boolean isUniqueKey = indexType.equals("BTREE_UNIQUE") ||
                        indexType.equals("CPBTREE_UNIQUE") ||
                        indexType.equals("INVERTED VALUE UNIQUE");

                String columnName = rs.getString(5);
                short position = rs.getShort(6);
                // Any value starting with TRUE counts as ascending.
                boolean isAscending = rs.getString(7).startsWith("TRUE");

                IndexMember indexMember = new IndexMember(null, schemaName, tableName, indexName, columnName);
                indexMember.setUnique(isUniqueKey);
                indexMember.setPosition(position);
                indexMember.setAscending(isAscending);
                addIndexMember(indexMember);
            }

        }
        catch (SQLException e)
        {
             throw prepareLoadDbObjectsException(query, e);
        }
        finally
        {
           close(rs);
           close(stmt);
        }

    }

    /**
     * Procedures and functions come from one UNION ALL query and are both stored as Procedure
     * objects. Both branches carry the schema filter and the system-schema exclusion.
     */
    protected void loadProcedures(Connection connection, Collection<Schema> schemas) throws MIRException
    {
        Statement stmt = null;
        ResultSet rs = null;

        // When procedure code is not imported, an empty literal takes the DEFINITION slot so both
        // branches keep four columns. The alias names do not matter, because every column is read
        // by position.
        String query = "SELECT SCHEMA_NAME, PROCEDURE_NAME, " + (options.isImportStoredProceduresCode() ? "DEFINITION, " : "'' AS TEXT, ")
                + "'PROCEDURE' AS ROUTINETYPE FROM SYS.PROCEDURES WHERE 1=1 " + 
        		buildSchemaCondition("SCHEMA_NAME") + 
        		buildSystemObjectsCondition("SCHEMA_NAME", " NOT IN ", "(" + systemSchemes + ")") + 
        		"UNION ALL SELECT SCHEMA_NAME, FUNCTION_NAME, " + (options.isImportStoredProceduresCode() ? "DEFINITION, " : "'' AS TEXT, ")
                + "'FUNCTION' AS ROUTINETYPE FROM SYS.FUNCTIONS WHERE 1=1 " + 
        		buildSchemaCondition("SCHEMA_NAME") + 
        		buildSystemObjectsCondition("SCHEMA_NAME", " NOT IN ", "(" + systemSchemes + ")");

        try
        {
            // One schema condition per branch, so the schema parameters are bound twice.
            stmt = prepareStatement(connection, query, options.getSchemasFilterParameters(), options.getSchemasFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();

            while (rs.next())
            {
                String schemaName = rs.getString(1);
                String nameProcedure = rs.getString(2);
                String definition = rs.getString(3);
                // Column 4 holds the literal PROCEDURE or FUNCTION from the query, and that
                // routine type is passed as the Procedure's last constructor argument.
                String descriptionProcedure = rs.getString(4);

                final Procedure procedure = new Procedure(null, schemaName, null, nameProcedure, descriptionProcedure);

                addProcedure(procedure);

                // The definition is stored as SQL text only when code import is on; otherwise the
                // empty literal read above is discarded.
                if (options.isImportStoredProceduresCode())
                {
                    final SqlText sp = new SqlText(null, schemaName, nameProcedure);
                    sp.setObjectType(SqlText.ObjectType.PROCEDURE);
                    sp.setSqlText(definition);
                    addSqlText(sp);
                }
            }
        }
        catch (SQLException e)
        {
             throw prepareLoadDbObjectsException(query, e);
        }
        finally {
           close(rs);
           close(stmt);
        }
    }

    /**
     * Parameters of procedures and functions come from one UNION ALL query, in the same two-branch
     * layout as loadProcedures.
     */
    protected void loadArguments(Connection connection, Collection<Schema> schemas) throws MIRException
    {
        Statement stmt = null;
        ResultSet rs = null;
        String query = "SELECT SCHEMA_NAME, PROCEDURE_NAME, PARAMETER_NAME, " +
            "POSITION, DATA_TYPE_NAME, LENGTH, SCALE, PARAMETER_TYPE " +
            "FROM SYS.PROCEDURE_PARAMETERS WHERE 1=1 " +
            buildSchemaCondition("SCHEMA_NAME") +
            buildSystemObjectsCondition("SCHEMA_NAME", " NOT IN ", "(" + systemSchemes + ")") +
            "UNION ALL " + 
            "SELECT SCHEMA_NAME, FUNCTION_NAME, PARAMETER_NAME, " +
            "POSITION, DATA_TYPE_NAME, LENGTH, SCALE, PARAMETER_TYPE " +
            "FROM SYS.FUNCTION_PARAMETERS WHERE 1=1 " +
            buildSchemaCondition("SCHEMA_NAME") +
            buildSystemObjectsCondition("SCHEMA_NAME", " NOT IN ", "(" + systemSchemes + ")");


        try
        {
            // One schema condition per branch, so the schema parameters are bound twice.
            stmt = prepareStatement(connection, query, options.getSchemasFilterParameters(), options.getSchemasFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();

            while (rs.next())
            {
                String schemaName = rs.getString(1);
                String procedureName = rs.getString(2);
                String argumentName = rs.getString(3);
                int position = rs.getInt(4);
                String dataType = rs.getString(5);
                int size = rs.getInt(6);
                int scale = rs.getInt(7);
                String parameterType = rs.getString(8);

                final Argument argument = new Argument(null, schemaName, null, procedureName, 
                        argumentName, getNameCanonicalForm(argumentName));
                // A null data type becomes the text undefined, so the type name is never null.
                if (dataType == null)
                {
                    dataType = "undefined";
                }

                argument.setTypeName(dataType);
                argument.setTypeDisplayName(dataType);
                argument.setSize(size);
                argument.setScale(scale);
                argument.setPosition(position);
                // Only IN, OUT and INOUT set a kind. Any other parameter type text leaves the kind
                // at the Argument's own default.
                if (parameterType.equals("IN"))
                {
                    argument.setKind(Argument.ArgumentType.IN);
                }
                else if (parameterType.equals("OUT"))
                {
                    argument.setKind(Argument.ArgumentType.OUT);
                }
                else if (parameterType.equals("INOUT"))
                {
                    argument.setKind(Argument.ArgumentType.IN_OUT);
                }

                addArgument(argument);
            }

        }
        catch (SQLException e)
        {
             throw prepareLoadDbObjectsException(query, e);
        }
        finally
        {
           close(rs);
           close(stmt);
        }
    }

    /**
     * Reads every synonym in the filtered schemas together with the database, schema and name of
     * its target object.
     */
    protected void loadSynonyms(Connection connection, Collection<Schema> schemas) throws MIRException
    {
        Statement stmt = null;
        ResultSet rs = null;
        String query = "SELECT SCHEMA_NAME, SYNONYM_NAME, OBJECT_DATABASE, OBJECT_SCHEMA, OBJECT_NAME " +
            "  FROM SYS.SYNONYMS " +
            "  WHERE 1=1 " +
            buildSchemaCondition("SCHEMA_NAME") +
            buildSystemObjectsCondition("SCHEMA_NAME", " NOT IN ", "(" + systemSchemes + ")");

        try
        {
            stmt = prepareStatement(connection, query, options.getSchemasFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();

            while(rs.next())
            {
                String schemaName = rs.getString(1);
                String synonymName = rs.getString(2);
                String objectDatabase = rs.getString(3);
                String objectSchema = rs.getString(4);
                String objectName = rs.getString(5);


                 // Unlike the other objects built in this class, which pass null as the catalog,
                 // synonyms take dbName, as loadProperties last set it from the catalog option.
                 final Synonym synonym = new Synonym(dbName,
                            schemaName,
                            synonymName,
                            objectDatabase,
                            objectSchema,
                            objectName);
                // Every synonym loaded here gets the PRIVATE type.
                synonym.setSynonymType(Synonym.SynonymType.PRIVATE);
                addSynonym(synonym);
            }
        }
        catch (SQLException e)
        {
             throw prepareLoadDbObjectsException(query, e);
        }
        finally
        {
           close(rs);
           close(stmt);
        }
    }

    /**
     * Stores the SQL definition of each view in the filtered schemas, excluding _SYS_BIC and the
     * system schemas; calculation-view text is stored by loadClassifiers instead.
     */
    protected void loadSqlTexts(Connection connection, Collection<Schema> schemas) throws MIRException
    {
        Statement stmt = null;
        ResultSet rs = null;
        String query = "SELECT SCHEMA_NAME, VIEW_NAME, DEFINITION FROM SYS.VIEWS WHERE 1=1 " +
                buildSchemaCondition("SCHEMA_NAME") + " AND SCHEMA_NAME != '_SYS_BIC'" + 
                buildSystemObjectsCondition("SCHEMA_NAME", " NOT IN ", "(" + systemSchemes + ")");

        try
        {
            stmt = prepareStatement(connection, query, options.getSchemasFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();
            while (rs.next())
            {
                String schemaName = rs.getString(1);
                String viewName = rs.getString(2);

                String sqlText = rs.getString(3);

                SqlText sqlSqlText = new SqlText(null, schemaName, viewName);
                sqlSqlText.setObjectType(SqlText.ObjectType.VIEW);
                sqlSqlText.setSqlText(sqlText);

                addSqlText(sqlSqlText);
            }
        }
        catch (SQLException e)
        {
             throw prepareLoadDbObjectsException(query, e);
        }
        finally
        {
           close(rs);
           close(stmt);
        }
    }

    protected void loadTimeProperties(Connection connection, Collection<Schema> schemas) throws MIRException
    {
        // Defaults are set first, so major version 1 and an empty result both leave the default
        // dates in place.
        creationDate = getDefaultDate();
        modificationDate = getDefaultDate();

        if (getMajorVersion() == 1) return;

        Statement stmt = null;
        ResultSet rs = null;
        // MIN and MAX come back as separate rows of one UNION query. The first row is taken as
        // creation, the second as modification. UNION drops duplicate rows, so when all tables
        // share one create time only one row returns and modificationDate keeps its default.
        String query = "SELECT MIN(CREATE_TIME) FROM SYS.TABLES WHERE 1=1 " + buildSchemaCondition("SCHEMA_NAME") +
                " UNION SELECT MAX(CREATE_TIME) from SYS.TABLES WHERE 1=1 " + buildSchemaCondition("SCHEMA_NAME");

        try
        {
            // One schema condition per branch, so the schema parameters are bound twice.
            stmt = prepareStatement(connection, query, options.getSchemasFilterParameters(), options.getSchemasFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();

            if (rs.next()) {
                creationDate = new MIRDate(rs.getDate(1));
            }
            if (rs.next()) {
                modificationDate = new MIRDate(rs.getDate(1));
            }
        }
        catch (SQLException e)
        {
             throw prepareLoadDbObjectsException(query, e);
        }
        finally
        {
           close(rs);
           close(stmt);
        }
    }

    /**
     * Registers each trigger once per event it reports, falling back to an UNDEFINED event when no
     * event is registered.
     */
    protected void loadTriggers(final Connection connection, final Collection<Schema> schemas) throws MIRException
    {
        Statement stmt = null;
        ResultSet rs = null;
        final String query = "SELECT SCHEMA_NAME, TRIGGER_NAME, " +
                "\t    TRIGGER_ACTION_TIME, " +
                "\t    SUBJECT_TABLE_SCHEMA, SUBJECT_TABLE_NAME, " +
                "\t    DEFINITION, " +
                "\t\tTRIGGER_EVENT FROM SYS.TRIGGERS WHERE 1=1 " +
                buildSchemaCondition("SCHEMA_NAME") +
                buildSystemObjectsCondition("SCHEMA_NAME", " NOT IN ", "(" + systemSchemes + ")");

        try
        {
            stmt = prepareStatement(connection, query, options.getSchemasFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();

            while (rs.next())
            {
                String schemaName = rs.getString(1);
                String triggerName = rs.getString(2);
                String triggerActionTime = rs.getString(3);

                // Only the leading words of the action time are compared.
                boolean before = triggerActionTime.startsWith("BEFORE");
                boolean after = triggerActionTime.startsWith("AFTER");
                boolean instead = triggerActionTime.startsWith("INSTEAD OF");

                String tableSchema = rs.getString(4);
                String tableName = rs.getString(5);
                String definition = rs.getString(6);

                String triggerEvent = rs.getString(7);
                // Each event flag checks only the leading word of the text, so at most one of the
                // three can be true.
                boolean update = triggerEvent.startsWith("UPDATE");
                boolean delete = triggerEvent.startsWith("DELETE");
                boolean insert = triggerEvent.startsWith("INSERT");

                // action time codes: 0 = before, 1 = after, 2 = instead of
                byte triggerActionTimeByte = 1;
                // INSTEAD OF is checked first. A value matching none of the three prefixes keeps
                // the default 1, so it is reported as after.
                if (instead) {triggerActionTimeByte = 2;}
                else if (before) {triggerActionTimeByte = 0;}
                else if (after) {triggerActionTimeByte = 1;}

                Trigger.TriggerOwnerType triggerOwnerType = Trigger.TriggerOwnerType.TABLE;
                // Holds the result of the last registerTrigger call made for this row.
                boolean isRegistered = false;
                if (insert) {
                    isRegistered = registerTrigger(triggerOwnerType,
                            schemaName, triggerName, "",
                            tableSchema, tableName,
                            triggerActionTimeByte,
                            Trigger.TriggerEventType.INSERT,
                            definition,
                            false);
                }
                if (update) {
                    isRegistered = registerTrigger(triggerOwnerType,
                            schemaName, triggerName, "",
                            tableSchema, tableName,
                            triggerActionTimeByte,
                            Trigger.TriggerEventType.UPDATE,
                            definition,
                            false);
                }
                if (delete) {
                    isRegistered = registerTrigger(triggerOwnerType,
                            schemaName, triggerName, "",
                            tableSchema, tableName,
                            triggerActionTimeByte,
                            Trigger.TriggerEventType.DELETE,
                            definition,
                            false);
                }
                // Registers the trigger with an UNDEFINED event when no event word matched, or
                // when the event registration returned false.
                if (!isRegistered){
                    registerTrigger(triggerOwnerType,
                            schemaName, triggerName, "",
                            tableSchema, tableName,
                            triggerActionTimeByte,
                            Trigger.TriggerEventType.UNDEFINED,
                            definition,
                            false);
                }
            }
        }
        catch (SQLException e)
        {
            throw prepareLoadDbObjectsException(query, e);
        }
        finally
        {
           close(rs);
           close(stmt);
        }
    }

    /**
     * Reads sequences with their start, increment, bounds, cycle flag and cache size.
     */
    protected void loadSequences(Connection connection, Collection<Schema> schemas) throws MIRException
    {
        Statement stmt = null;
        ResultSet rs = null;
        String query = "SELECT SCHEMA_NAME, SEQUENCE_NAME, " +
                "\tSTART_NUMBER, INCREMENT_BY, MIN_VALUE, MAX_VALUE, " +
                "\tIS_CYCLED, CACHE_SIZE FROM SYS.SEQUENCES WHERE 1=1 " +
                buildSchemaCondition("SCHEMA_NAME") +
                buildSystemObjectsCondition("SCHEMA_NAME", " NOT IN ", "(" + systemSchemes + ")");

        try
        {
            stmt = prepareStatement(connection, query, options.getSchemasFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();

            while (rs.next())
            {
                String schemaName = rs.getString(1);
                String sequenceName = rs.getString(2);

                // Number settings are read as strings and passed to the Sequence unchanged.
                String startWith = rs.getString(3);
                String incrementBy = rs.getString(4);
                String minValue = rs.getString(5);
                String maxValue = rs.getString(6);
                // Any value starting with TRUE means the sequence cycles.
                boolean cycle = rs.getString(7).startsWith("TRUE");
                String cacheSize = rs.getString(8);

                Sequence sequence = new Sequence(null, schemaName, sequenceName, startWith, incrementBy);

                sequence.setMinValue(minValue);
                sequence.setMaxValue(maxValue);
                sequence.setCycleOption(cycle);
                sequence.setCacheOption(cacheSize);
                // Every sequence gets the BIGINT type, size 19 and scale 0; 19 digits is the width
                // of the largest BIGINT value.
                sequence.setTypeName("BIGINT");
                sequence.setTypeDisplayName("BIGINT");
                sequence.setSize(19);
                sequence.setScale(0);

                addSequence(sequence);
            }
        }
        catch (SQLException e)
        {
             throw prepareLoadDbObjectsException(query, e);
        }
        finally
        {
           close(rs);
           close(stmt);
        }
    }

    protected String getDatatypeMappingCode()
    {
        // Selects the SAP HANA entry of the data type mapping.
        return "SAP HANA";
    }

    protected DatabaseImporter.JdbcDriverInfo getJdbcDriverInfo()
    {
    	// Created on first use and cached in driverInfo, so later calls return the same instance.
    	if (driverInfo == null)
		{
			driverInfo = new JdbcDriverInfo("HDB", 2, 0, 4, 2);
		}
		return driverInfo;
	}

   	protected int getCaseSensitive()
   	{
   		return 0;
   	}

    public boolean isParseSqlViews()
    {
        // Reports false for every connection; view definitions are still collected as SqlText
        // objects by loadSqlTexts and loadClassifiers.
        return false;
    }
}
