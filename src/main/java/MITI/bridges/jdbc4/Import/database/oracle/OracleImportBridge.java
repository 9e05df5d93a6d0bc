package MITI.bridges.jdbc4.Import.database.oracle;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.jdbc4.Import.database.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.ImportBridge;
import MITI.bridges.jdbc4.Import.options.ImportOptions;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcOracle.MBI_JDBCORCL;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Oracle import bridge, available in a single-model and a multi-model variant.
 *
 */
public class OracleImportBridge extends ImportBridge {

	/**
	 * Variant that returns the result of a multi-model import as a directory structure model.
	 */
	public static class OracleImportBridgeMultiModel extends OracleImportBridge implements MultiModelImport {

		/**
		 * Runs the import as a multi-model import.
		 */
		@Override
		public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager manager) throws MIRException {
			return runMultiModelImport(options, manager);
		}

	}

	/**
	 * Variant that returns the result of a single-model import as one store model.
	 */
	public static class OracleImportBridgeSingleModel extends OracleImportBridge implements ModelImport {

		/**
		 * Runs the import as a single-model import.
		 */
		@Override
		public MIRStoreModel run(BridgeOptions options) throws MIRException {
			return runSingleModelImport(options);
		}
	}

	// created lazily on first request
	private OracleDatabaseImporter dbImporter = null;
	
	/**
	 * Builds Oracle connection options from the bridge parameters, resolving the JDBC URL first so
	 * later steps log and use the final form.
	 */
	@Override
	protected ImportOptions createOptions(BridgeOptions options) throws MIRException {
		
		final String host = options.getValue(MBI_JDBCORCL.BP_ORACLE_HOST, false/* no context */);
		final String port = options.getValue(MBI_JDBCORCL.BP_ORACLE_PORT, false/*no context */);
		final String service = options.getValue(MBI_JDBCORCL.BP_ORACLE_SERVICE, false/* no context */);
		final String username = options.getValue(MBI_JDBCORCL.BP_ORACLE_USER, false/* no context */);
		final String password = options.getValue(MBI_JDBC4.BP_PASSWORD, false/* no context */);

		String schema = options.getValue(MBI_JDBCORCL.BP_ORACLE_SCHEMA, false/* no context */);
		String tables = options.getValue(MBI_JDBCORCL.BP_ORACLE_TABLES, false/* no context */);
		
		String url = null;
		
		// A host given as a full JDBC URL is used as it stands, and port and service are then
		// ignored.
		if (host.startsWith("jdbc:")) {
			url = host;
		} else {
			// jdbc:oracle:<drivertype>:@<database> <code>oracle.jdbc.driver.OracleDriver</code>
			url = "jdbc:oracle:thin:@" + host + ":" + port + ":" + service;
			// if the SID form of the URL is rejected, fall back to the service name form
			if (!testConnection(url, username, password)) {
				// Reached only when the listener rejected the SID form; the service name form is
				// used without a second test.
				url = "jdbc:oracle:thin:@//" + host + ":" + port + "/" + service;
			}
		}
		printJdbcUrlConstructedLogMessage(url);

		// change REGEXP_LIKE '.*' filters into empty string
		if (schema.equalsIgnoreCase("REGEXP_LIKE '.*'")) {
			// The match-all filter is cleared before setSchemas and both filter parsers, so each
			// of them sees the empty string.
			schema = "";
		}
		// /////////////////////////////////////////////////////////////////////
		// initialize JDBC database connection options
		final ImportOptions importOptions = new OracleImportOptions("oracle.jdbc.driver.OracleDriver", url);
		// Common options are applied before user, password and filters, so these Oracle values are
		// the ones left set.
		initCommonOptions(importOptions, options);

		// set user name and password
		importOptions.setUser(username);
		importOptions.setPassword(password);

		// set filters
		importOptions.setSchemas(schema);
		importOptions.setSchemasFilter(new OracleSqlFilterPrinter(new SqlFilterParser(schema), SqlFilterPrinter.TargetType.Schema));
		importOptions.setTableFilter(new OracleSqlFilterPrinter(new SqlFilterParser(tables), SqlFilterPrinter.TargetType.Table));

		// Runs last, after the driver and URL options exist.
		setMiscellaneous(options, importOptions);
		
		return importOptions;
	}
	
	/**
	 * Passes the miscellaneous string to the options as given; OracleImportOptions derives its -sl
	 * flag from it.
	 */
	public void setMiscellaneous(BridgeOptions options, ImportOptions importOptions) throws MIRException {
		final String miscellaneous = options.getValue(MBI_JDBCORCL.BP_MISCELLANEOUS, false);		
		importOptions.setMiscellaneous(miscellaneous);
	}
	
	/**
	 * Test connection parameters
	 * 
	 * @param url JDBC URL
	 * @param username database user id
	 * @param password database user password
	 * @return <code>false</code> only if the listener rejects the SID or service name
	 *         (ORA-12505 or ORA-12514), <code>true</code> otherwise
	 */
	@SuppressWarnings("resource")
	private boolean testConnection(final String url, final String username, final String password) {
		// Opens a real connection and closes it at once through try-with-resources; this is a
		// network round trip during option creation.
		try {
			try (final Connection connection = DriverManager.getConnection(url, username, password)) {
				// With no exception, any non-null connection keeps the current URL form.
				return connection != null;
			}
		} catch (final SQLException ex) {
			// a failure for any other reason does not mean the URL form is wrong
			return ex.getErrorCode() != 12505 && ex.getErrorCode() != 12514;
		}
	}
	
	@Override
	protected boolean isSchemaParameter(final String parameterId) {
		return parameterId.equals(MBI_JDBCORCL.BP_ORACLE_SCHEMA.getParameterId());
	}
	
	@Override
	public DatabaseImporter getDatabaseImporter(final String name) throws MIRException {
		// Built once on first call and then shared; the name argument plays no part in the result.
		if(this.dbImporter == null) {
	        dbImporter = new OracleDatabaseImporter(options);
		}
		return dbImporter;
	}
}
