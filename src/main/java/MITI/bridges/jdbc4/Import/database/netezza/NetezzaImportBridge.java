/*
 * Turns the user's bridge parameters into JDBC import options for a Netezza driver, then picks
 * which catalog importer reads the server. Two nested classes adapt the bridge to the single-model
 * and multi-model entry points by delegating to the inherited run methods. The importer is created
 * once, on first request, and reused afterwards.
 */
package MITI.bridges.jdbc4.Import.database.netezza;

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
import MITI.messages.MIRJdbcNetezza.MBI_JDBCNTZA;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

public class NetezzaImportBridge extends PostgreSqlImportBridge
{
    public static class NetezzaImportBridgeSingleModel extends NetezzaImportBridge implements ModelImport
    {
        public NetezzaImportBridgeSingleModel()
        {
        }

        public MIRStoreModel run(BridgeOptions options) throws MIRException
        {
            return runSingleModelImport(options);
        }
    }

    public static class NetezzaImportBridgeMultiModel extends NetezzaImportBridge implements MultiModelImport
    {
        public NetezzaImportBridgeMultiModel()
        {
        }

        @Override
        public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager mixManager) throws MIRException
        {
            return runMultiModelImport(options, mixManager);
        }
    }

    public NetezzaImportBridge()
    {
        super();
    }

    @Override
    protected ImportOptions createOptions(BridgeOptions mibc) throws MIRException
    {
        // The second argument is true only for host and port among these reads; the other values,
        // database included, are read with false.
        final String host = mibc.getValue(MBI_JDBCNTZA.BP_HOST, true);
        final String port = mibc.getValue(MBI_JDBCNTZA.BP_PORT, true);
        final String database = mibc.getValue(MBI_JDBCNTZA.BP_DATABASE, false);
        final String user = mibc.getValue(MBI_JDBCNTZA.BP_USER, false);
        final String password = mibc.getValue(MBI_JDBC4.BP_PASSWORD, false);
        final String schemas = mibc.getValue(MBI_JDBCNTZA.BP_SCHEMA, false);
        final String tables = mibc.getValue(MBI_JDBC4.BP_TABLES, false);

        final String url = "jdbc:netezza://" + host + ":" + port + "/" + database;
        printJdbcUrlConstructedLogMessage(url);
        final JdbcImportOptions opt = new JdbcImportOptions("org.netezza.Driver", url);

        initCommonOptions(opt, mibc);

        opt.setSchemas(schemas);
        opt.setUser(user);
        opt.setPassword(password);
        opt.setCatalogs(database);
        // The raw schema text is stored as given and also parsed into a schema filter. The table
        // list is used only as a parsed table filter.
        opt.setSchemasFilter(new SqlFilterPrinter(new SqlFilterParser(schemas), SqlFilterPrinter.TargetType.Schema));
        opt.setTableFilter(new SqlFilterPrinter(new SqlFilterParser(tables), SqlFilterPrinter.TargetType.Table));
        setMiscellaneous(mibc, opt);

        return opt;
    }

    @Override
    public DatabaseImporter getDatabaseImporter(String serverVersion) throws MIRException
    {
        // The serverVersion argument is not consulted. The first call decides the importer, and
        // later calls return that same object.
        if (dbImporter == null)
        {
            dbImporter = new NetezzaDatabaseImporter(options);
            // Servers without schema support use the 7.0.2 style importer
            if (!((NetezzaDatabaseImporter) dbImporter).areSchemasSupported())
            {
                dbImporter = new NetezzaDatabaseImporter702(options);
            }
        }
        return dbImporter;
    }
}
