/*
 * Builds Hive import options that connect over JDBC to a database named by the metastore database
 * parameter, and hands out a single cached importer. createOptions joins the JDBC URL and that
 * database name into one connection URL, then attaches the lowercased schema text and SQL filter
 * printers for the schema and table patterns. getDatabaseImporter creates its importer on first
 * call from the inherited options. getDataProfilingConnectionOptions works separately: it builds
 * options from the miscellaneous text with a fixed list of Hive driver classes, sets Kerberos and
 * Hadoop system properties, and loads the driver.
 */
package MITI.bridges.hive.Import.metastore;

import MITI.MIRException;
import MITI.bridges.hive.Import.DatabaseImporter;
import MITI.bridges.hive.Import.HiveImportOptions;
import MITI.bridges.hive.Import.ImportBridge;
import MITI.bridges.hive.Import.service.HiveImportBridge;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.jdbc4.Import.options.IJDBConnectionOptions;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRApacheHive.MBI_APCHHIVE;
import MITI.messages.MIRApacheHive.MBI_HIVEMSTOR;
import MITI.messages.MIRModelBridge.BLIB;

public class HiveMetastoreImportBridge extends ImportBridge {

	protected HiveMetastoreImporter dbImporter = null;
	
	@Override
	protected HiveImportOptions createOptions(BridgeOptions options) throws MIRException {
		String driverClass = options.getValue(MBI_HIVEMSTOR.BP_DRIVER_CLASS, true);
		String jdbcUrl = options.getValue(MBI_HIVEMSTOR.BP_JDBC_URL, true);
		String metastoreDbName = options.getValue(MBI_HIVEMSTOR.BP_METASTORE_DBNAME, true);
		
		String schemaFilter = options.getValue(MBI_APCHHIVE.BP_HIVE_SCHEMA, false);
		
		String user = options.getValue(MBI_APCHHIVE.BP_HIVE_USER, false);
		String password = options.getValue(MBI_APCHHIVE.BP_PASSWORD, false);
		
		String tableFilter = options.getValue(MBI_APCHHIVE.BP_HIVE_TABLE, false);

		
		String url = jdbcUrl.replaceFirst("/$","") + "/" + metastoreDbName;
		HiveImportOptions importOptions = new HiveImportOptions(new String[] { driverClass }, url, null, user, null, password);

		// Only the stored schema text is lowercased; the filter printers below parse the filters
		// in their original case.
		importOptions.setSchemasText(schemaFilter.toLowerCase());
		importOptions.setMetastoreDatabaseName(metastoreDbName);
		setMiscellaneous(options, importOptions);
		
		// Each filter string is parsed and wrapped in a printer that renders it for schema or
		// table matching.
		importOptions.setSchemaPrinter(new JdbcSqlFilterPrinter(new SqlFilterParser(schemaFilter), SqlFilterPrinter.TargetType.Schema));
		importOptions.setTablePrinter(new JdbcSqlFilterPrinter(new SqlFilterParser(tableFilter), SqlFilterPrinter.TargetType.Table));
		
		return importOptions;
	}
	
	@Override
	protected boolean isSchemaParameter(String name) {
		return name.equals(MBI_APCHHIVE.BP_HIVE_SCHEMA.getParameterId());
	}
	
	@Override
	public DatabaseImporter getDatabaseImporter() throws MIRException {
		// The importer is built once, on the first call, and later calls return the same instance.
		if (dbImporter == null) {
			dbImporter = new HiveMetastoreImporter(options);
		}
		return dbImporter;
	}
	
	@Override
	public String getSystemType() {
		return "HIVE";
	}
	
	@Override
	protected IJDBConnectionOptions getDataProfilingConnectionOptions(BridgeOptions options) {
		
		HiveImportOptions importOptions = null;
		
		try {
			
	     	String miscellaneous = options.getValue(MBI_APCHHIVE.BP_MISCELLANEOUS, false);
			// Four candidate driver classes are passed together with the miscellaneous text, and
			// the connection string checked below is read from these options.
			importOptions = new HiveImportOptions(
					new String[] { HiveImportBridge.HIVE2_DRIVER, HiveImportBridge.HIVE2_SIMBA_DRIVER, HiveImportBridge.HIVE2_CLOUDERA_DRIVER, HiveImportBridge.HIVE_DRIVER }, 
					miscellaneous);	

			System.setProperty("java.security.krb5.conf",  options.getValue(MBI_APCHHIVE.BP_KERBEROS_CONFIG_FILE, false));

			// HADOOP_HOME is read as a JVM system property, not an environment variable, and is
			// copied to hadoop.home.dir only when set.
			String hadoopHome = System.getProperty("HADOOP_HOME");
			if (hadoopHome != null) {
				System.setProperty("hadoop.home.dir", hadoopHome);
			}
				
			String connectionString = importOptions.getConnectionString();
			// A missing or empty connection string logs an error and throws an unchecked
			// exception, which the MIRException catch below does not absorb.
			if ((connectionString == null) || (connectionString.isEmpty())) {
				BLIB.ERR_OPERATION_FAILED.log(":[data profiling mode request is ignored because connection options were not provided]");
				throw new IllegalArgumentException();
			}
			
			loadHiveJDBCDriver(importOptions);

		} catch (MIRException e) {
			e.printStackTrace();
		}
				
		return importOptions;
	}
	
	
}
