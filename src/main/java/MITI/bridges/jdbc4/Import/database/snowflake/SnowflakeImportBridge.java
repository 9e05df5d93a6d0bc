/*
 * Turns the user's bridge options into JDBC import options for Snowflake and supplies the database
 * importer that performs the import. The two nested subclasses are the single-model and
 * multi-model entry points, and each forwards to the matching inherited run method. createOptions
 * builds the connection URL, driver class, credentials and schema and table filters.
 * getDatabaseImporter creates one SnowflakeDatabaseImporter from the inherited options field on
 * its first call and returns that same instance on every later call.
 */
package MITI.bridges.jdbc4.Import.database.snowflake;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.jdbc4.Import.database.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.ImportBridge;
import MITI.bridges.jdbc4.Import.options.ImportOptions;
import MITI.bridges.jdbc4.Import.options.JdbcImportOptions;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcSnowflake.MBI_SNWFLK;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

/**
 * Import bridge for ingesting Snowflake schema into the Repository using JDBC API.
 * The bridge is being run through the Java Bridge Interface through one of the
 * ModelImport/MultiModelImport classes.
 *
 */
public class SnowflakeImportBridge extends ImportBridge {
	/**
	 * Used here to tell a full URL from a bare host, and by SnowflakeDatabaseImporter.extractHost
	 * to strip the scheme before parsing.
	 */
	public static final String JDBC_SNOWFLAKE_PREFIX = "jdbc:snowflake://";
	
	/** The instance of DatabaseImporter used by the bridge */
	protected SnowflakeDatabaseImporter dbImporter = null;
	
	public static class SnowflakeImportBridgeMultiModel extends SnowflakeImportBridge implements MultiModelImport {
		@Override
		public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager mixMgr) throws MIRException {
			return runMultiModelImport(options, mixMgr);
		}
	}
	
	public static class SnowflakeImportBridgeSingleModel extends SnowflakeImportBridge implements ModelImport {
		@Override
		public MIRStoreModel run(BridgeOptions options) throws MIRException {
			return runSingleModelImport(options);
		}
	}
	
    // Import Options Initialization

	@Override
	protected ImportOptions createOptions(BridgeOptions options) throws MIRException {
		 // this parameter cannot be empty
		String host = options.getValue(MBI_SNWFLK.BP_HOST, true);
		// Database is optional; whatever getValue returns is appended after "?db=" unchanged when
		// the host is not already a URL.
		String database = options.getValue(MBI_SNWFLK.BP_DATABASE, false);     
		String user = options.getValue(MBI_SNWFLK.BP_USER, false);
		String password = options.getValue(MBI_JDBC4.BP_PASSWORD, false);

        // these are comma-delimited values as well as sql-pattern. So no 'short form' possible
        String schemas = options.getValue(MBI_SNWFLK.BP_SCHEMA, false); 
		String tables = options.getValue(MBI_JDBC4.BP_TABLES, false);
		String dbServiceName = null;
				

		String url = null;
		if (host.startsWith(JDBC_SNOWFLAKE_PREFIX)) {
			url = host; 
		} else {
			url = JDBC_SNOWFLAKE_PREFIX +  host + "?db=" + database;
		}
		printJdbcUrlConstructedLogMessage(url);
		String driverName = "net.snowflake.client.jdbc.SnowflakeDriver";

		JdbcImportOptions importOptions = new JdbcImportOptions(driverName, url);
		initCommonOptions(importOptions, options);
		importOptions.setSchemas(schemas);
		importOptions.setUser(user);
		importOptions.setPassword(password);
		// The same schemas string is both stored as the schema list and parsed into the schema
		// filter; tables are used only as a filter.
		importOptions.setSchemasFilter(new JdbcSqlFilterPrinter(new SqlFilterParser(schemas), SqlFilterPrinter.TargetType.Schema));
		importOptions.setTableFilter(new JdbcSqlFilterPrinter(new SqlFilterParser(tables), SqlFilterPrinter.TargetType.Table));
		setMiscellaneous(options, importOptions);
		return importOptions;
	}
	
	@Override
	protected boolean isSchemaParameter(String id) {
		// Only the generic JDBC schema parameter id matches here, not MBI_SNWFLK.BP_SCHEMA.
		return  id.equals(MBI_JDBC4.BP_SCHEMA_GENERIC.getParameterId());
	}

    public DatabaseImporter getDatabaseImporter(String dbType) throws MIRException {
		// The dbType argument is ignored. The importer is built from whatever options holds at the
		// first call, and later calls return the cached instance even if options has changed.
		if  ( dbImporter == null ) {
			dbImporter = new SnowflakeDatabaseImporter(options);
		}
		return dbImporter;
	}
}
