/*
 * Sets up a Sybase JDBC import: it reads bridge parameters into JdbcImportOptions and supplies a
 * SybaseDatabaseImporter that does the catalog reading. Two nested subclasses expose the same
 * bridge as a single-model or a multi-model import, each delegating to the matching inherited run
 * method.
 */
package MITI.bridges.jdbc4.Import.database.sybase;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.jdbc4.Import.database.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.jdbc.JdbcImportBridge;
import MITI.bridges.jdbc4.Import.options.ImportOptions;
import MITI.bridges.jdbc4.Import.options.JdbcImportOptions;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcSybase.MBI_JDBCSYBS;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

/**
 * Supported bridges parameters:
 *		BP_HOST_SYBASE
 *		BP_PORT_SYBASE
 *		BP_SYBASE_DATABASE
 *		BP_SYBASE_SCHEMA
 *		BP_USER 
 *		BP_PASSWORD
 *		BP_TABLES
 */
public class SybaseImportBridge extends JdbcImportBridge
{
	/**
	 * Entry point for single-model runs; run passes the options straight to runSingleModelImport.
	 */
	public static class SybaseImportBridgeSingleModel extends SybaseImportBridge implements ModelImport
	{
		public MIRStoreModel run(BridgeOptions bridgeOptions) throws MIRException
		{
			return runSingleModelImport(bridgeOptions);
		}
	}

	/**
	 * Entry point for multi-model runs; run passes options and mix manager to runMultiModelImport.
	 */
	public static class SybaseImportBridgeMultiModel extends SybaseImportBridge implements MultiModelImport
	{
		public MIRDirectoryStructureModel run(BridgeOptions bridgeOptions, MIRMixManager mixManager) throws MIRException
		{
			return runMultiModelImport(bridgeOptions, mixManager);
		}
	}

	protected ImportOptions createOptions(BridgeOptions bridgeOptions) throws MIRException
	{
		String host = bridgeOptions.getValue(MBI_JDBCSYBS.BP_HOST_SYBASE, true);
		String port = bridgeOptions.getValue(MBI_JDBCSYBS.BP_PORT_SYBASE, true);
		String user = bridgeOptions.getValue(MBI_JDBCSYBS.BP_USER, false);
		String password = bridgeOptions.getValue(MBI_JDBC4.BP_PASSWORD, false);
		String database = bridgeOptions.getValue(MBI_JDBCSYBS.BP_SYBASE_DATABASE, false);
		String schema = bridgeOptions.getValue(MBI_JDBCSYBS.BP_SYBASE_SCHEMA, false);
		String tables = bridgeOptions.getValue(MBI_JDBC4.BP_TABLES, false);

		// Host and port are joined into the jConnect URL form, for example host db1 and port 5000
		// give jdbc:sybase:Tds:db1:5000.
		String jdbcURL = "jdbc:sybase:Tds:" + host + ":" + port;

		printJdbcUrlConstructedLogMessage(jdbcURL);

		JdbcImportOptions importOptions = new JdbcImportOptions("com.sybase.jdbc3.jdbc.SybDriver", jdbcURL);

		initCommonOptions(importOptions, bridgeOptions);

		importOptions.setCatalogs(database);
		importOptions.setSchemas(schema);

		importOptions.setUser(user);
		importOptions.setPassword(password);
		// The schema parameter sets both the schema list and a JdbcSqlFilterPrinter, which is the
		// filter type that SybaseDatabaseImporter.loadSchemas applies name by name; the tables
		// parameter builds the table filter the same way.
		importOptions.setSchemasFilter(new JdbcSqlFilterPrinter(new SqlFilterParser(schema), SqlFilterPrinter.TargetType.Schema));
		importOptions.setTableFilter(new JdbcSqlFilterPrinter(new SqlFilterParser(tables), SqlFilterPrinter.TargetType.Table));

		setMiscellaneous(bridgeOptions, importOptions);

		return importOptions;
	}

	public DatabaseImporter getDatabaseImporter(String jdbcURL) throws MIRException
	{
		// The importer is built from the options field on the first call, and the same instance is
		// returned on later calls.
		if (dbImporter == null)
			dbImporter = new SybaseDatabaseImporter(options);
		return dbImporter;
	}
}
