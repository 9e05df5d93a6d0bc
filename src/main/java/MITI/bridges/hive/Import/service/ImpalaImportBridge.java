/*
 * Runs the Hive bridge flow against Impala. It reads the Impala URL parameter instead of the Hive
 * one, offers two Impala driver class names, and stores an ImpalaDatabaseImporter in the inherited
 * importer field. The other parameters, the system property setup and the filter printers are the
 * same as in the parent. The inherited constructor, and so the logging setup, also applies here.
 */
package MITI.bridges.hive.Import.service;

import MITI.MIRException;
import MITI.bridges.hive.Import.DatabaseImporter;
import MITI.bridges.hive.Import.HiveImportOptions;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRApacheHive.MBI_APCHHIVE;
import MITI.messages.MIRModelBridge.BLIB;

/**
 * <b>Model Bridge for importing models from Impala</b><br>
 * <br>
 * Map the Impala model to MIMB general database model.
 */
public class ImpalaImportBridge extends HiveImportBridge {
	/**
	 * Both names are passed to HiveImportOptions in this order, jdbc4 before jdbc41.
	 */
	private static String IMPALA_DRIVER = "com.cloudera.impala.jdbc4.Driver";
	private static String IMPALA_DRIVER41 = "com.cloudera.impala.jdbc41.Driver";

	@Override
	protected HiveImportOptions createOptions(BridgeOptions options)throws MIRException {
		// The Impala URL is required; the schema, user, password and Kerberos values reuse the
		// Hive parameter ids.
		String jdbcUrl = options.getValue(MBI_APCHHIVE.BP_CLOUDERA_IMPALA_URL, true);
		String schema = options.getValue(MBI_APCHHIVE.BP_HIVE_SCHEMA, false);
		String userName = options.getValue(MBI_APCHHIVE.BP_HIVE_USER, false);
		String password = options.getValue(MBI_APCHHIVE.BP_PASSWORD, false);
		String table = options.getValue(MBI_APCHHIVE.BP_HIVE_TABLE, false);
		String kerberosConfig = options.getValue(MBI_APCHHIVE.BP_KERBEROS_CONFIG_FILE, false);
		String kerberosKeytab = options.getValue(MBI_APCHHIVE.BP_KERBEROS_KEYTAB_FILE, false);
		String kerberosUserProxy = options.getValue(MBI_APCHHIVE.BP_KERBEROS_USER_PROXY, false);
		String serdeJars = options.getValue(MBI_APCHHIVE.BP_HIVE_SERDE_JARS, false);
		String workerThreads = options.getValue(BLIB.BP_WORKER_THREADS, false);

		HiveImportOptions hkOpts = new HiveImportOptions(new String[]{ IMPALA_DRIVER, IMPALA_DRIVER41 },
				jdbcUrl, kerberosKeytab, userName, kerberosUserProxy, password);
		hkOpts.setSchemasText(schema.toLowerCase());
		hkOpts.setSerDeJars(serdeJars);
		hkOpts.setMaxWorkerThreads(workerThreads);
		// This sets the same JVM-wide Kerberos property as the Hive bridge.
		System.setProperty("java.security.krb5.conf", kerberosConfig);

		// set Hadoop home as a folder which contains winutils.exe application,
		// if HADOOP_HOME is not set

		String driverDir = options.getValue(MBI_APCHHIVE.BP_JAVA_DRIVER_DIR, true);
		// The HADOOP_HOME system property takes precedence over the required driver directory for
		// hadoop.home.dir.
		String hadoopHomeDir = System.getProperty("HADOOP_HOME");
		if (hadoopHomeDir == null) {
			System.setProperty("hadoop.home.dir", driverDir);
		}
		else {
			System.setProperty("hadoop.home.dir", hadoopHomeDir);
		}

		setMiscellaneous(options, hkOpts);

		JdbcSqlFilterPrinter schemaPrinter = new JdbcSqlFilterPrinter(new SqlFilterParser(schema),
				SqlFilterPrinter.TargetType.Schema);

		JdbcSqlFilterPrinter tablePrinter = new JdbcSqlFilterPrinter(new SqlFilterParser(table),
				SqlFilterPrinter.TargetType.Table);

		hkOpts.setSchemaPrinter(schemaPrinter);
		hkOpts.setTablePrinter(tablePrinter);

		return hkOpts;
	}

	@Override
	public DatabaseImporter getDatabaseImporter() throws MIRException {
		// This replaces the parent's importer creation entirely, so the cached importer is always
		// an ImpalaDatabaseImporter built from the inherited options.
		if (dbImporter == null) {
			dbImporter = new ImpalaDatabaseImporter(options);
		}

		return dbImporter;
	}
}
