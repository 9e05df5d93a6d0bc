/*
 * Turns the user's bridge parameters into JDBC import options for Redshift and supplies the
 * matching database importer. Two nested subclasses give single-model and multi-model entry
 * points, each delegating to the inherited run method of its kind. createOptions builds the URL
 * from host, port and database, sets credentials and schema and table filters, turns off sequences
 * and triggers, and limits stored procedures to their signatures. getDatabaseImporter creates one
 * RedShiftDatabaseImporter and reuses it on later calls.
 */
package MITI.bridges.jdbc4.Import.database.redshift;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.jdbc4.Import.database.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.postgresql.PostgreSqlImportBridge;
import MITI.bridges.jdbc4.Import.options.ImportOptions;
import MITI.bridges.jdbc4.Import.options.JdbcImportOptions;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcRedShift.MBI_JDBCREDS;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

/**
 * Provides redshift specific methods and common methods for import capabilities
 *
 */

public class RedShiftImportBridge extends PostgreSqlImportBridge
{
    public static class RedShiftImportBridgeSingleModel extends RedShiftImportBridge implements ModelImport
    {
        public MIRStoreModel run(BridgeOptions options) throws MIRException
        {
            return runSingleModelImport(options);
        }
    }

    
    public static class RedShiftImportBridgeMultiModel extends RedShiftImportBridge implements MultiModelImport
    {
        public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager manager) throws MIRException
        {
            return runMultiModelImport(options, manager);
        }
    }

    @Override
    protected ImportOptions createOptions(BridgeOptions bridgeOptions) throws MIRException
    {
        // Host and port are read with the required flag set, the other values without it.
        String host = bridgeOptions.getValue(MBI_JDBCREDS.BP_HOST, true);
        String port = bridgeOptions.getValue(MBI_JDBCREDS.BP_PORT, true);
        String database = bridgeOptions.getValue(MBI_JDBCREDS.BP_DATABASE, false);
        String username = bridgeOptions.getValue(MBI_JDBCREDS.BP_USER, false);
        String password = bridgeOptions.getValue(MBI_JDBC4.BP_PASSWORD, false);
        String schemas = bridgeOptions.getValue(MBI_JDBCREDS.BP_SCHEMA, false);
        String tables = bridgeOptions.getValue(MBI_JDBC4.BP_TABLES, false);
        String url = "jdbc:redshift://" + host + ":" + port + "/" + database;
        printJdbcUrlConstructedLogMessage(url);
        JdbcImportOptions options = new JdbcImportOptions( 
			"com.amazon.redshift.jdbc41.Driver", 
			url
		);
        initCommonOptions(options, bridgeOptions);
        options.setSchemas(schemas);
        options.setUser(username);
        options.setPassword(password);
        options.setIsLoadSequences(false);
        options.setIsLoadTriggers(false);
        options.setImportStoredProcedures(ImportOptions.OptionalObjectTypes.STORED_PROCEDURES_SIGNATURE.ordinal());
        // The same schemas string feeds both setSchemas and the schema filter, so both see
        // identical text.
        options.setSchemasFilter(new SqlFilterPrinter(new SqlFilterParser(schemas), SqlFilterPrinter.TargetType.Schema));
        options.setTableFilter(new SqlFilterPrinter(new SqlFilterParser(tables), SqlFilterPrinter.TargetType.Table));
        setMiscellaneous(bridgeOptions, options);        
        return options;
    }
	
    
	@Override
	public DatabaseImporter getDatabaseImporter(String driverURL) throws MIRException
	{
        // Created once from the inherited options field and cached; the driverURL argument is not
        // used.
        if (dbImporter == null)
        {
            dbImporter = new RedShiftDatabaseImporter(options);
        }
        return dbImporter;
	}
	
	
}
