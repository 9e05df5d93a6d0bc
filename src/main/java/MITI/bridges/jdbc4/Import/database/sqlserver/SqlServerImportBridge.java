/*
 * Import bridge for SQL Server. It turns the user's bridge parameters into connection options:
 * URL, instance, authentication, catalogs, and schema/table/procedure filters. It then picks an
 * importer class that matches the server. The nested multi-model and single-model classes only
 * route run() into the inherited import drivers. Those drivers are expected to call createOptions
 * and then getDatabaseImporter, which reads the options field, adds the database driver option and
 * builds one importer per bridge instance.
 */
package MITI.bridges.jdbc4.Import.database.sqlserver;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.jdbc4.Import.database.DatabaseEnvironmentImporter;
import MITI.bridges.jdbc4.Import.database.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.ImportBridge;
import MITI.bridges.jdbc4.Import.options.ImportOptions;
import MITI.bridges.jdbc4.Import.options.SqlServerImportOptions;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcSqlServer.MBI_JDBCMSQL;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

import java.sql.SQLException;

/**
 * JDBC import bridge for Microsoft SQL Server.
 */
public class SqlServerImportBridge extends ImportBridge {
	/**
	 * Cached importer; it is created on the first getDatabaseImporter call and reused after that.
	 */
	private DatabaseImporter dbImporter = null;

	public static class SqlServerImportBridgeMultiModel extends SqlServerImportBridge implements MultiModelImport {
		public MIRDirectoryStructureModel run(BridgeOptions bridgeOptions, MIRMixManager mixManager) throws MIRException {
			return runMultiModelImport(bridgeOptions, mixManager);
		}
	}

	public static class SqlServerImportBridgeSingleModel extends SqlServerImportBridge implements ModelImport {
		public MIRStoreModel run(BridgeOptions bridgeOptions) throws MIRException {
			return runSingleModelImport(bridgeOptions);
		}
	}

	/**
	 * Builds the import options from the bridge options
	 * 
	 * @param bridgeOptions
	 * @throws MIRException
	 */
	protected ImportOptions createOptions(BridgeOptions bridgeOptions) throws MIRException {
		String host = bridgeOptions.getValue(MBI_JDBCMSQL.BP_MSSQL_HOST, false);
		String port = bridgeOptions.getValue(MBI_JDBCMSQL.BP_MSSQL_PORT, false);
		// An empty port falls back to SQL Server's default, 1433; it is only used when no instance
		// name is given.
		if(port.isEmpty()) {
			// default port number "1433"
			port = "1433";
		}
		
		String service = bridgeOptions.getValue(MBI_JDBCMSQL.BP_MSSQL_SERVICE, false);
		String user = bridgeOptions.getValue(MBI_JDBCMSQL.BP_MSSQL_USER, false);
		String password = bridgeOptions.getValue(MBI_JDBC4.BP_PASSWORD, false);
		String database = bridgeOptions.getValue(MBI_JDBCMSQL.BP_MSSQL_DATABASE, false);
		String schema = bridgeOptions.getValue(MBI_JDBCMSQL.BP_MSSQL_SCHEMA, false);
		String tables = bridgeOptions.getValue(MBI_JDBC4.BP_TABLES, false);
		String procedures = bridgeOptions.getValue(MBI_JDBCMSQL.BP_MSSQL_PROCEDURES);
		
		String jdbcUrl;
		// A host that is already a full JDBC URL is used as is; port and service are then not
		// added to the URL.
		if (host.startsWith("jdbc:")) {// user sent JDBC url
			jdbcUrl = host;
		} else {
			// connection URL pattern:
			// jdbc:sqlserver://[serverName[\instanceName][:portNumber]...]
			jdbcUrl = "jdbc:sqlserver://" + host;
			if(service.isEmpty()) {
				jdbcUrl += ":"+port;
			}
		}
		
		printJdbcUrlConstructedLogMessage(jdbcUrl);

		SqlServerImportOptions importOptions = new SqlServerImportOptions("com.microsoft.sqlserver.jdbc.SQLServerDriver", jdbcUrl);
		
		// Common options are applied before the SQL Server driver options and credentials below.
		initCommonOptions(importOptions, bridgeOptions);
		
		if(!service.isEmpty()) {
			// instanceName connection property
			importOptions.addDriverOption("instanceName", service);
		}
		
		// An empty user name switches to Windows integrated authentication, and the password is
		// then ignored.
		if(!user.isEmpty()) {
			// user-password authentication
			importOptions.setUser(user);
			importOptions.setPassword(password);
		} else {
			// Windows authentication
			importOptions.addDriverOption("integratedSecurity", "true");
		}
		
		importOptions.setCatalogs(database);
		// Only one catalog is read when several are listed; the message reports the list and the
		// one that getCatalog returns.
		if (importOptions.getCatalogs().size() > 1) {
			MBI_JDBCMSQL.MSG_SEVERAL_DB_SPECIFIED.log(database, importOptions.getCatalog());
		}
		
		importOptions.setSchemas(schema);
		importOptions.setProcedures(procedures);
		
		// Each filter parses the user's raw filter text and prints it as SQL conditions for its
		// object kind.
		importOptions.setSchemasFilter(
							new SqlFilterPrinter(
									new SqlFilterParser(schema),
									SqlFilterPrinter.TargetType.Schema
							)
						);
			
		importOptions.setTableFilter(
							new SqlFilterPrinter(
									new SqlFilterParser(tables),
									SqlFilterPrinter.TargetType.Table
							)
						);
		importOptions.setProceduresFilter(
							new SqlFilterPrinter(
									new SqlFilterParser(procedures),
									SqlFilterPrinter.TargetType.Procedure
							)
						);
		
		setMiscellaneous(bridgeOptions, importOptions);
		return importOptions;
	}

	/**
	 * Lets the shared bridge code tell which parameter IDs hold the schema and procedure lists for
	 * SQL Server.
	 */
	protected boolean isSchemaParameter(String parameterId) {
		return parameterId.equals(MBI_JDBCMSQL.BP_MSSQL_SCHEMA.getParameterId());
	}

	protected boolean isProceduresParameter(String parameterId) {
		return parameterId.equals(MBI_JDBCMSQL.BP_MSSQL_PROCEDURES.getParameterId());
	}
	
	/**
	 * Gets database importer specific to the current version
	 * @param databaseName 
	 * @return the database importer
	 * @throws MIRException 
	 */
	public DatabaseImporter getDatabaseImporter(String databaseName) throws MIRException {
		// Only the first call's databaseName takes effect; later calls return the cached importer,
		// whatever name they pass.
		if (dbImporter == null) {
			// Instantiate Database Importer instance once
			if (DatabaseImporter.isRequireDatabaseConnection) {
				// The database driver option is set before any connection is opened, so the
				// version probe below connects to that database.
				options.addDriverOption("database", databaseName);
				
				// Azure bridges skip the version probe entirely and always get the Azure importer.
				if(this.bridgeName.contains("MicrosoftAzureSqlData")) {
					// import from Azure
					dbImporter = new AzureDatabaseImporter(this.options);
					BLIB.DBG_DEBUG.log("Created Azure compatible instance.");
					return dbImporter;
				}
				DatabaseEnvironmentImporter importer = null;
				
				try {
					// Constructing the environment importer connects to the server to read its
					// version; any SQLException becomes a connection-failed MIRException that
					// includes the connection string.
					importer = new DatabaseEnvironmentImporter(options);
				} catch (SQLException e) {
					BLIB.DBG_DEBUG.log("Can not load database verion.");
					
					throw new MIRException(MBI_JDBC4.MSG_CONNECTION_FAILED.getMessage(options.getConnectionString(),e.getMessage()));
				}
				// Version mapping: 8 or lower uses the 2000-era importer, 9 uses 2005, 10 uses
				// 2008, and 11 or higher uses the generic importer. For example, major version 10
				// fails the first two tests and passes "< 11".
				if (importer.getDatabaseMajorVersion() <= 8) {
					dbImporter = new SqlServerOldDatabaseImporter(this.options, importer);
					BLIB.DBG_DEBUG.log("Created 2000 compatible instance.");
				} else if (importer.getDatabaseMajorVersion() == 9) {
					dbImporter = new SqlServer2005DatabaseImporter(this.options, importer);
					BLIB.DBG_DEBUG.log("Created 2005 compatible instance.");
				} else if (importer.getDatabaseMajorVersion() < 11) {
					dbImporter = new SqlServer2008DatabaseImporter(this.options, importer);
					BLIB.DBG_DEBUG.log("Created 2008 compatible instance.");
				}  else {
					// The generic importer is built without the environment importer, unlike the
					// older-version branches.
					dbImporter = new SqlServerDatabaseImporter(this.options);
					BLIB.DBG_DEBUG.log("Created 201x compatible instance.");
				}
				
			} else {
				// When no live connection is required, no version probe runs and the generic
				// importer is used.
				dbImporter = new SqlServerDatabaseImporter(this.options);
			}
		}
		
		return dbImporter;
	}
}
