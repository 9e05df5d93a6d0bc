/*
 * Turns the Hive bridge parameters into a HiveImportOptions object and wires it to the database
 * importer. createOptions reads each parameter and sets JVM-wide system properties for the
 * Kerberos configuration and the Hadoop home folder. It then applies the miscellaneous options and
 * attaches schema and table filter printers. getDatabaseImporter creates the importer once from
 * the inherited options and caches it in a protected field that subclasses reuse. main parses
 * command-line arguments into BridgeOptions and runs the inherited test on them.
 */
package MITI.bridges.hive.Import.service;

import MITI.MIRException;
import MITI.bridges.hive.Import.DatabaseImporter;
import MITI.bridges.hive.Import.HiveImportOptions;
import MITI.bridges.hive.Import.ImportBridge;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRApacheHive.MBI_APCHHIVE;
import MITI.messages.MIRModelBridge.BLIB;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <b>Model Bridge for importing models from Hive</b><br>
 * <br>
 * Map the Hive model to MIMB general database model.
 */
public class HiveImportBridge extends ImportBridge {
	/**
	 * Candidate JDBC driver class names; createOptions passes them to HiveImportOptions with the
	 * three HiveServer2 names ahead of this older one.
	 */
	public static String HIVE_DRIVER = "org.apache.hadoop.hive.jdbc.HiveDriver";
	public static String HIVE2_DRIVER = "org.apache.hive.jdbc.HiveDriver";
	public static String HIVE2_SIMBA_DRIVER = "com.simba.hive.jdbc41.HS2Driver";
	public static String HIVE2_CLOUDERA_DRIVER = "com.cloudera.hive.jdbc4.HS2Driver";
	/**
	 * Cached importer, filled in on the first getDatabaseImporter call; it is protected so a
	 * subclass can store its own importer type here.
	 */
	protected HiveDatabaseImporter dbImporter = null;

	/**
	 * Each new bridge configures log4j through BasicConfigurator and sets the root logger to INFO
	 * before any options are read.
	 */
	public HiveImportBridge(){
		BasicConfigurator.configure();
		Logger.getRootLogger().setLevel(Level.INFO);
	}

	@Override
	protected HiveImportOptions createOptions(BridgeOptions options)throws MIRException {
		String jdbcUrl = options.getValue(MBI_APCHHIVE.BP_HIVE_URL, true);
		String schema = options.getValue(MBI_APCHHIVE.BP_HIVE_SCHEMA, false);
		String userName = options.getValue(MBI_APCHHIVE.BP_HIVE_USER, false);
		String password = options.getValue(MBI_APCHHIVE.BP_PASSWORD, false);
		String table = options.getValue(MBI_APCHHIVE.BP_HIVE_TABLE, false);
		String kerberosConfig = options.getValue(MBI_APCHHIVE.BP_KERBEROS_CONFIG_FILE, false);
		String kerberosKeytab = options.getValue(MBI_APCHHIVE.BP_KERBEROS_KEYTAB_FILE, false);
		String kerberosUserProxy = options.getValue(MBI_APCHHIVE.BP_KERBEROS_USER_PROXY, false);
		String serdeJars = options.getValue(MBI_APCHHIVE.BP_HIVE_SERDE_JARS, false);
		String workerThreads = options.getValue(BLIB.BP_WORKER_THREADS, false);

		HiveImportOptions hkOpts = new HiveImportOptions(new String[] {HIVE2_DRIVER, HIVE2_SIMBA_DRIVER, HIVE2_CLOUDERA_DRIVER, HIVE_DRIVER},
				jdbcUrl, kerberosKeytab, userName, kerberosUserProxy, password);
		// The stored schema text is lower-cased, but the schema filter printer below is built from
		// the unchanged text.
		hkOpts.setSchemasText(schema.toLowerCase());
		hkOpts.setSerDeJars(serdeJars);
		hkOpts.setMaxWorkerThreads(workerThreads);
		// This is a process-wide property, so it affects every Kerberos login in the JVM, not just
		// this bridge.
		System.setProperty("java.security.krb5.conf", kerberosConfig);

		// set Hadoop home as a folder which contains winutils.exe application,
		// if HADOOP_HOME is not set

		String driverDir = options.getValue(MBI_APCHHIVE.BP_JAVA_DRIVER_DIR, true);
		// Reads a Java system property named HADOOP_HOME; when it is absent, the required driver
		// directory becomes hadoop.home.dir.
		String hadoopHomeDir = System.getProperty("HADOOP_HOME");
		if (hadoopHomeDir == null) {
			System.setProperty("hadoop.home.dir", driverDir);
		}
		else {
			System.setProperty("hadoop.home.dir", hadoopHomeDir);
		}

		setMiscellaneous(options, hkOpts);

		// Each printer parses the raw filter text of the user and targets either schemas or tables
		// in the JDBC queries.
		JdbcSqlFilterPrinter schemaPrinter = new JdbcSqlFilterPrinter(new SqlFilterParser(schema),
				SqlFilterPrinter.TargetType.Schema);

		JdbcSqlFilterPrinter tablePrinter = new JdbcSqlFilterPrinter(new SqlFilterParser(table),
				SqlFilterPrinter.TargetType.Table);

		hkOpts.setSchemaPrinter(schemaPrinter);
		hkOpts.setTablePrinter(tablePrinter);

		return hkOpts;
	}

	@Override
	protected boolean isSchemaParameter(String parameterId) {
		// A parameter is treated as the schema parameter only when its id equals the Hive schema
		// parameter id.
		return parameterId.equals(MBI_APCHHIVE.BP_HIVE_SCHEMA.getParameterId());
	}

	@Override
	public DatabaseImporter getDatabaseImporter() throws MIRException {
		// Later calls return the same importer even if the options have since changed.
		if (dbImporter == null) {
			dbImporter = new HiveDatabaseImporter(options);
		}

		return dbImporter;
	}

	@Override
	public String getSystemType() {
		return "HIVE";
	}

	/**
	 * Arguments take the form -name:value; a name that is not recognised is silently ignored.
	 */
	public static void main(String[] args) {
		System.out.println("Started " + HiveImportBridge.class.getCanonicalName());

		// Printing the usage text does not stop the run, so with no arguments every value stays
		// null and the test still runs.
		if (args.length == 0) {
			System.out.println("Usage:");
			System.out.println("\tHiveImportBridge -jdbcUrl:%HIVE_JDBC_URL% "+
					"[-user:jdbc:hive2://192.168.56.90:10000/] [-password:] [-userProxy:] [-kerberosConfig:] [-kerberosKeytab:]");
		}

		String jdbcUrl = null;
		String user = null;
		String password = null;
		String userProxy = null;
		String kerberosConfig = null;
		String kerberosKeytab = null;
		String hiveDriversPath = null;

		System.out.println();
		System.out.println("-------------------------------------------------------------------------------");
		System.out.println("Bridge options list:");
		for (String arg : args) {
			if (arg.startsWith("-jdbcUrl:")) {
				// The regex removes everything up to and including the first colon only, so
				// "-user:a:b" yields "a:b" and colons inside URLs survive.
				jdbcUrl = arg.replaceFirst("^[^:]*:", "");
			}
			else if (arg.startsWith("-user:")) {
				user = arg.replaceFirst("^[^:]*:", "");
			}
			else if (arg.startsWith("-password:")) {
				password = arg.replaceFirst("^[^:]*:", "");
			}
			else if (arg.startsWith("-userProxy:")) {
				userProxy = arg.replaceFirst("^[^:]*:", "");
			}
			else if (arg.startsWith("-kerberosConfig:")) {
				kerberosConfig = arg.replaceFirst("^[^:]*:", "");
			}
			else if (arg.startsWith("-kerberosKeytab:")) {
				kerberosKeytab = arg.replaceFirst("^[^:]*:", "");
			}
			else if (arg.startsWith("-hiveDriversPath:")) {
				hiveDriversPath = arg.replaceFirst("^[^:]*:", "");
			}
		}
		if (jdbcUrl != null) {
			System.out.println("\tUrl: '" + jdbcUrl + "'");
		}
		if (user != null) {
			System.out.println("\tUser: '" + user + "'");
		}
		if (password != null) {
			// Only the presence of a password is reported; its value is masked.
			System.out.println("\tPassword: '********'");
		}
		if (userProxy != null) {
			System.out.println("\tUser Proxy: '" + userProxy + "'");
		}
		if (kerberosConfig != null) {
			System.out.println("\tKerberos Config: '" + kerberosConfig + "'");
		}
		if (kerberosKeytab != null) {
			System.out.println("\tKerberos Keytab: '" + kerberosKeytab + "'");
		}
		System.out.println("-------------------------------------------------------------------------------");

		HiveImportBridge hkib = new HiveImportBridge();
		System.out.println("\nCreated bridge");
		try {
			BridgeOptions options = new BridgeOptions();

			options.addOption(MBI_APCHHIVE.BP_HIVE_URL, jdbcUrl);
			// The schema is fixed to "default", and the table filter and SerDe jars are left null.
			options.addOption(MBI_APCHHIVE.BP_HIVE_SCHEMA, "default");
			options.addOption(MBI_APCHHIVE.BP_HIVE_USER, user);
			options.addOption(MBI_APCHHIVE.BP_PASSWORD, password);
			options.addOption(MBI_APCHHIVE.BP_HIVE_TABLE, null);

			options.addOption(MBI_APCHHIVE.BP_KERBEROS_CONFIG_FILE, kerberosConfig);
			options.addOption(MBI_APCHHIVE.BP_KERBEROS_KEYTAB_FILE, kerberosKeytab);
			options.addOption(MBI_APCHHIVE.BP_KERBEROS_USER_PROXY, userProxy);

			options.addOption(MBI_APCHHIVE.BP_HIVE_SERDE_JARS, null);

			options.addOption(MBI_APCHHIVE.BP_JAVA_DRIVER_DIR, hiveDriversPath);

			System.out.println("\nCreated bridge options");

			System.out.println("\nRunning bridge test");
			System.out.println();

			// A false result prints a failure, and a MIRException is only logged on the debug
			// channel, so main never throws it.
			if (hkib.test(options)) {
				System.out.println("\nTest passed");
			}
			else {
				System.err.println("\nTest failed");
			}
		} catch (MIRException e) {
			BLIB.DBG_DEBUG.log(e, "Exception");
		}

		System.out.println("\nFinished " + HiveImportBridge.class.getCanonicalName());
	}
}
