/*
 * Turns bridge options into JDBC import settings for a MySQL server and picks which database
 * importer reads its metadata. createOptions builds the connection URL, credentials and schema and
 * table filters. getDatabaseImporter connects once, reads the server version, and caches an
 * importer matched to that version. The two nested subclasses only route the single-model and
 * multi-model entry points to the inherited run methods.
 */
package MITI.bridges.jdbc4.Import.database.mysql;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.jdbc4.Import.database.DatabaseEnvironmentImporter;
import MITI.bridges.jdbc4.Import.database.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.ImportBridge;
import MITI.bridges.jdbc4.Import.options.ImportOptions;
import MITI.bridges.jdbc4.Import.options.JdbcImportOptions;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcMySQL.MBI_JDBCMSQL;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

import java.sql.SQLException;

public class MySqlImportBridge extends ImportBridge {

	/**
	 * Cached importer. It is built on the first getDatabaseImporter call and returned unchanged on
	 * every later call, whatever name is passed.
	 */
	MySqlDatabaseImporter dbImporter = null;

	public static class MySqlImportBridgeSingleModel extends MySqlImportBridge implements ModelImport {
		public MIRStoreModel run(BridgeOptions options) throws MIRException {
			return runSingleModelImport(options);
		}
	}

	public static class MySqlImportBridgeMultiModel extends MySqlImportBridge implements  MultiModelImport {
		public MIRDirectoryStructureModel run(BridgeOptions options,	MIRMixManager mixManager) throws MIRException {
			return runMultiModelImport(options, mixManager);
		}
	}

	@Override
	protected ImportOptions createOptions(BridgeOptions options) throws MIRException {
		// Host and port pass true as the second argument and the others pass false, matching the
		// true flags those two parameters get in MySqlImportBridgeInterface.getParameters.
		String host = options.getValue(MBI_JDBCMSQL.BP_HOST_MYSQL, true);
		String port = options.getValue(MBI_JDBCMSQL.BP_PORT_MYSQL, true);
		String user = options.getValue(MBI_JDBCMSQL.BP_USER, false);
		String password = options.getValue(MBI_JDBC4.BP_PASSWORD, false);
		String schema = options.getValue(MBI_JDBCMSQL.BP_MYSQL_SCHEMA, false);
		String tables = options.getValue(MBI_JDBC4.BP_TABLES, false);

		String url;
		if (host.startsWith("jdbc:"))
			url = host;
		else
			url = "jdbc:mysql://" + host + ":" + port;

		printJdbcUrlConstructedLogMessage(url);

		JdbcImportOptions importOptions = new JdbcImportOptions("com.mysql.jdbc.Driver",
																														url);
		initCommonOptions(importOptions, options);

		// The same schema string is stored as given and is also parsed into the schema filter
		// below.
		importOptions.setSchemas(schema);
		importOptions.setUser(user);
		importOptions.setPassword(password);
		importOptions.setSchemasFilter(new JdbcSqlFilterPrinter(new SqlFilterParser(schema), SqlFilterPrinter.TargetType.Schema));
		importOptions.setTableFilter(new JdbcSqlFilterPrinter(new SqlFilterParser(tables), SqlFilterPrinter.TargetType.Table));
		setMiscellaneous(options, importOptions);

		return importOptions;
	}

  public DatabaseImporter getDatabaseImporter(String name) throws MIRException {
		if (dbImporter == null) {
			if (DatabaseImporter.isRequireDatabaseConnection) {
				DatabaseEnvironmentImporter importer = null;
				try {
					importer = new DatabaseEnvironmentImporter(options);
				} catch (SQLException e) {
					BLIB.DBG_DEBUG.log("Can not load database verion.");
					throw new MIRException(MBI_JDBC4.MSG_CONNECTION_FAILED.getMessage(options.getConnectionString(), e.getMessage()));
				}
				// servers newer than 5.5 use the 5.6.x compatible importer
				int major = importer.getDatabaseMajorVersion();
				// Examples: 8.0 passes because major > 5, and 5.6 passes because minor > 5, so
				// both get MySqlDatabaseImporter. 5.5 and 5.1 get MySql5_5DatabaseImporter.
				if (major > 5 || (major == 5 && importer.getDatabaseMinorVersion() > 5)) {
					dbImporter = new MySqlDatabaseImporter(options, importer);
					BLIB.DBG_DEBUG.log("Created 5.6.x compatible instance.");
				} else {
					dbImporter = new MySql5_5DatabaseImporter(options, importer);
					BLIB.DBG_DEBUG.log("Created 5.5 compatible instance.");
				}
			} else {
				// Without a connection no server version can be read, so the default importer is
				// built without an environment importer.
				dbImporter = new MySqlDatabaseImporter(options);
			}
		}
		return dbImporter;
	}

	/**
	 * Only the MySQL schema parameter id counts; any other id returns false.
	 */
	protected boolean isSchemaParameter(String parameterId) {
		return parameterId.equals(MBI_JDBCMSQL.BP_MYSQL_SCHEMA.getParameterId());
	}
}
