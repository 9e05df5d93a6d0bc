/*
 * Reads metadata from Azure SQL Database by reusing the SQL Server importer with Azure-specific
 * settings. It sets the database type after the parent constructor runs and asks for
 * single-threaded loading. Database properties come from two queries: one for host and database
 * name, one for the database-level description. It picks a metadata table list that omits
 * triggers, synonyms and sequences, and the loaders for those three kinds are left empty, so they
 * yield nothing.
 */
package MITI.bridges.jdbc4.Import.database.sqlserver;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.ImportBridge;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.jdbc4.Import.options.ImportOptions;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;

public class AzureDatabaseImporter extends SqlServerDatabaseImporter {
	private static final long serialVersionUID = -5866462387068320167L;

	/**
	 * Metadata tables read from Azure SQL Database
	 */
	static protected transient String[] metadataTables = { 	"sys.databases",
															"sys.extended_properties",
															"sys.database_principals",
															"sys.objects",
															"sys.types",
															"sys.columns",
															"sys.default_constraints",
															"sys.identity_columns",
															"sys.index_columns",
															"sys.key_constraints",
															"sys.foreign_key_columns",
															"sys.parameters",
															"sys.sql_modules",
															"sys.all_objects",
															"sys.sql_expression_dependencies"
														};
	
	/**
	 * Constructor
	 * @throws MIRException 
	 */
	public AzureDatabaseImporter(ImportOptions options) throws MIRException {
		super(options);
		// Runs after super(options), so this value replaces whatever type the parent constructor
		// set.
		this.setDbType("MICROSOFT SQL SERVER");
	}
	
	/**
	 * Single-threaded execution is requested for this importer
	 */
	protected boolean isSingleThreaded() {
		// Returning true makes the base importer load on one thread rather than in parallel.
		return true;
	}
	
	/**
	 * Loads database properties: vendor name, host, database name, description
	 * @param connection
	 * @throws MIRException
	 */
	@Override
	protected void loadProperties(Connection connection) throws MIRException {
		Statement statement = null;
		ResultSet resultSet = null;
		
		// The first column is a constant literal, not a lookup, so hostName is always that fixed
		// text; DB_NAME() returns the database the connection is using.
		String query = "SELECT 'database.windows.net', DB_NAME()";
		try {
			vendorName = "Microsoft Corporation";
			
			statement = connection.createStatement();
			
			// execute query
			resultSet = statement.executeQuery(query);
			
			// parse result set
			while (resultSet.next()) {
				this.hostName = resultSet.getString(1);
				this.dbName = resultSet.getString(2);
			}
		} catch (SQLException e) {
			// The failing query text is passed along so the raised MIRException can report which
			// statement failed.
			throw prepareLoadDbObjectsException(query, e);
		} finally {
			// Runs on success and failure alike; the same variables are reused for the second
			// query, so both must be closed here first.
			close(resultSet);
			close(statement);
		}
		
		// load description from extended properties
		String descriptionQuery = "SELECT CAST(value AS NVARCHAR(MAX)) FROM sys.extended_properties WHERE name='MS_Description' AND major_id=0 AND minor_id=0 AND class=0";
		// A fresh statement is created because the one from the first query was closed in the
		// finally block above.
		try {
			statement = connection.createStatement();
			
			// execute query
			resultSet = statement.executeQuery(descriptionQuery);
			
			// parse result set
			while (resultSet.next()) {
				// With class, major_id and minor_id all zero, the property belongs to the database
				// itself; if none is set, dbDescription keeps its prior value.
				dbDescription = resultSet.getString(1);
			}
		} catch (SQLException e) {
			throw prepareLoadDbObjectsException(descriptionQuery, e);
		} finally {
			close(resultSet);
			close(statement);
		}
	}
	
	@Override
	protected void setMetadataTables() {
		// Browse mode uses the inherited metadataBrowseTables list; otherwise Azure's own list is
		// used, which has no trigger, synonym or sequence views.
		if(ImportBridge.IsBrowseMode) {
			setMetadataTables(metadataBrowseTables);
		} else {
			setMetadataTables(metadataTables);
		}
	}
	
	/**
	 * Not supported currently
	 */
	@Override
	protected void loadTriggers(Connection conn, Collection<Schema> filteredSchemas) throws MIRException {
		
	}
	
	/**
	 * Not supported currently
	 */
	@Override
	protected void loadSynonyms(Connection conn, Collection<Schema> filteredSchemas) throws MIRException {
		
	}

	/**
	 * Not supported currently
	 */
	@Override
	protected void loadSequences(Connection conn, Collection<Schema> filteredSchemas) throws MIRException {
		
	}
}
