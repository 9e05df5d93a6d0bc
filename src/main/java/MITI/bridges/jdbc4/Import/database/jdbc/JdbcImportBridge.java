package MITI.bridges.jdbc4.Import.database.jdbc;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.jdbc4.Import.database.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.ImportBridge;
import MITI.bridges.jdbc4.Import.database.objects.DbObject;
import MITI.bridges.jdbc4.Import.options.ImportOptions;
import MITI.bridges.jdbc4.Import.options.JdbcImportOptions;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcGeneric.MBI_JDBC4GEN;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.mix.checksum.MixChecksum;

/**
 * This class proposes the custom implementation for "Generic" JDBC import bridge
 *
 */
public class JdbcImportBridge extends ImportBridge {
	
	protected DatabaseImporter dbImporter = null;

	/**
	 * Implements the multi-model case
	 */
	public static class JdbcImportBridgeMultiModel extends JdbcImportBridge implements MultiModelImport {
		@Override
		public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager mixManager) throws MIRException {
			return runMultiModelImport(options, mixManager);
		}
	}

	/**
	 * Implements the single-model case
	 */
	public static class JdbcImportBridgeSingleModel extends JdbcImportBridge implements ModelImport {
		@Override
		public MIRStoreModel run(BridgeOptions options) throws MIRException {
			return runSingleModelImport(options);
		}
	}
	
	@Override
	/**
	 * Populates the import options from the bridge options
	 */
	protected ImportOptions createOptions(BridgeOptions options) throws MIRException {
		// Driver class and URL are read as required (true), matching their declaration in
		// getParameters. Every other option is optional.
		String driverClass     = options.getValue(MBI_JDBC4GEN.BP_DRIVER_CLASS, true);
		String url             = options.getValue(MBI_JDBC4GEN.BP_URL_JDBC, true);
		String catalog         = options.getValue(MBI_JDBC4GEN.BP_CATALOG_GENERIC, false);
		String schema          = options.getValue(MBI_JDBC4.BP_SCHEMA_GENERIC, false);
		String tables          = options.getValue(MBI_JDBC4.BP_TABLES, false);
		String user            = options.getValue(MBI_JDBC4GEN.BP_USER, false);
		String password        = options.getValue(MBI_JDBC4.BP_PASSWORD, false);
		String viewDefinitionSql    = options.getValue(MBI_JDBC4GEN.BP_VIEW_DEFINITION_EXTRACTING_SQL, false);
		String synonymSql    = options.getValue(MBI_JDBC4GEN.BP_SYNONYM_EXTRACTING_SQL, false);
		String proceduresSql    = options.getValue(MBI_JDBC4GEN.BP_PROCEDURES_EXTRACTING_SQL, false);
		String isCaseSensitiveDatabase = options.getValue(MBI_JDBC4GEN.BP_IS_CASE_SENSITIVE_DATABASE, false);

		JdbcImportOptions jOptions = new JdbcImportOptions(driverClass, url);
		// Process the options common to all JDBC import bridges
		initCommonOptions(jOptions, options);
		jOptions.setCatalogs(catalog);
		// Catalogs are recorded in all cases, but they are passed to the driver only when one was
		// given.
		if (!catalog.isEmpty()) {
			// Snowflake URLs take the catalog under the driver property "db". All other drivers
			// receive it as "Database".
			if (url.startsWith("jdbc:snowflake:")) {
				jOptions.addDriverOption("db", catalog);
			}
			else {
				jOptions.addDriverOption("Database", catalog);
			}
		}
		
		jOptions.setUser(user);
		jOptions.setPassword(password);
		// The text option becomes a code: 1 when it matches the case-sensitive value, 2 when it
		// matches the case-insensitive value, 0 for anything else, ignoring case.
		jOptions.setCaseSensitive(MBI_JDBC4GEN.BP_IS_CASE_SENSITIVE_VALUE.getId().equalsIgnoreCase(isCaseSensitiveDatabase) ? (byte)1 : (MBI_JDBC4GEN.BP_IS_CASE_INSENSITIVE_VALUE.getId().equalsIgnoreCase(isCaseSensitiveDatabase) ? (byte)2 : (byte)0));
		jOptions.setExtractSql(viewDefinitionSql);
		jOptions.setExtractSynonym(synonymSql);
		jOptions.setExtractStoredProceduresText(proceduresSql);

		// This flag is static, so it is shared by every DbObject. This method only ever sets it,
		// and only for DB2 and Teradata URLs.
		if (url.startsWith("jdbc:db2") || url.startsWith("jdbc:teradata"))
				DbObject.isTruncateMode = true;

		// The schema and table strings are parsed into SQL filters, each printed for its own
		// target type.
		setSchemaFilter(jOptions, schema);
        jOptions.setTableFilter(new JdbcSqlFilterPrinter(new SqlFilterParser(tables), SqlFilterPrinter.TargetType.Table));
        setMiscellaneous(options, jOptions);
		return jOptions;
	}

	@Override
	/**
     * Create a model digest (checksum)
     */
	public MixChecksum compute(MIRModel model) throws MIRException {
		// The checksum uses the Generic JDBC structure rule and the difference detection level
		// from the current options.
		JdbcGenericChecksum mixChksum = new JdbcGenericChecksum(this.options.getDifferenceDetectionLevel()); //Get the MIX check-sum
		mixChksum.compute(model);
		return mixChksum;
	}
	
	/**
	 * Small function used to store the jSchema string and transform it to a schema filter
	 * 
	 * @param jOptions import options of the bridge
	 * @param jSchema the string with the schema filter
	 */
	public static void setSchemaFilter(JdbcImportOptions jOptions, String jSchema) {
        // The raw schema text is kept next to its parsed filter.
        jOptions.setSchemas(jSchema);
        jOptions.setSchemasFilter(new JdbcSqlFilterPrinter(new SqlFilterParser(jSchema), SqlFilterPrinter.TargetType.Schema));
    }

	/**
	 * Check if the option is in the list, ignoring case
	 * 
	 * @param options list of options to check for
	 * @param option the option to be checked
	 */
	boolean isOptionSpecified(String[] options, String option) {
		// Matching ignores case. An empty list always returns false.
		for (String o : options) {
			if (o.equalsIgnoreCase(option)) return true;
		}
		return false;
	}

	@Override
	protected boolean isSchemaParameter(String parameter) {
		// Only the common generic schema parameter is treated as the schema.
		return parameter.equals(MBI_JDBC4.BP_SCHEMA_GENERIC.getParameterId());
	}

	@Override
	public DatabaseImporter getDatabaseImporter(String prefix) throws MIRException {
		// The importer is built once and then reused. Every later call returns the same instance,
		// whatever prefix is passed.
		if (this.dbImporter == null)
			this.dbImporter = new JdbcDatabaseImporter(this.options);
		return this.dbImporter;
	}
}
