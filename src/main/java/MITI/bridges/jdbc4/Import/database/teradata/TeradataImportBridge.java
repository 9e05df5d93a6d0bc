package MITI.bridges.jdbc4.Import.database.teradata;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.jdbc4.Import.database.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.ImportBridge;
import MITI.bridges.jdbc4.Import.database.objects.DbObject;
import MITI.bridges.jdbc4.Import.options.ImportOptions;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcTeradata.MBI_JDBCTERA;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

public class TeradataImportBridge extends ImportBridge {

  public static class TeradataImportBridgeSingleModel extends TeradataImportBridge implements ModelImport {
    @Override
    public MIRStoreModel run(BridgeOptions options) throws MIRException {
      return runSingleModelImport(options);
    }
  }

  public static class TeradataImportBridgeMultiModel extends TeradataImportBridge implements MultiModelImport {
    @Override
    public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager manager) throws MIRException {
      return runMultiModelImport(options, manager);
    }
  }

  private TeradataDatabaseImporter dbImporter = null;

  public TeradataImportBridge() {
    // The flag is static, so creating any Teradata bridge switches truncate mode on for every
    // DbObject in the process, not only those of this instance.
    DbObject.isTruncateMode = true;
  }

  /* (non-Javadoc)
   * @see MITI.bridges.jdbc4.Import.database.ImportBridge#createOptions(javabridge.BridgeOptions)
   */
  @Override
  protected ImportOptions createOptions(BridgeOptions _options) throws MIRException {
    // Extract parameters
    String dbmsHost = _options.getValue(MBI_JDBCTERA.BP_DBMS_HOST, false);
    String user = _options.getValue(MBI_JDBCTERA.BP_USER, false);
    String pswd = _options.getValue(MBI_JDBC4.BP_PASSWORD, false);
    String schemaPattern = _options.getValue(MBI_JDBCTERA.BP_TERADATA_SCHEMA, false);
    String tableFilter = _options.getValue(MBI_JDBC4.BP_TABLES, false);
    String miscParams = _options.getValue(MBI_JDBCTERA.BP_MISCELLANEOUS_TERADATA, false);

    // constructs full DBMS host if not given
    if (!dbmsHost.startsWith("jdbc:"))
      // TERADATA url should be like "jdbc:teradata://host_name/parameter=value,parameter=value"
      dbmsHost = "jdbc:teradata://" + dbmsHost;
    // The logged URL is the prefixed one, taken before the TMODE and CHARSET defaults are added.
    printJdbcUrlConstructedLogMessage(dbmsHost);

    // default tmode is ANSI
    final int tmodeIndex = dbmsHost.indexOf("/", dbmsHost.indexOf("//") + 2);
    if (tmodeIndex == -1)
      dbmsHost += "/TMODE=ANSI,CHARSET=UTF16";
    else {
      // Whitespace is stripped and case is folded only for the contains checks. The defaults are
      // appended to the unmodified URL.
      final String tmodeValue = dbmsHost.substring(tmodeIndex + 1).replaceAll("\\s+", "");
      if (!tmodeValue.toUpperCase().contains("TMODE="))
        dbmsHost += ",TMODE=ANSI";
      if (!tmodeValue.toUpperCase().contains("CHARSET="))
        dbmsHost += ",CHARSET=UTF16";
    }

    // initialize options
    final ImportOptions opts = new ImportOptions("com.teradata.jdbc.TeraDriver", dbmsHost);
    initCommonOptions(opts, _options);
    opts.setUser(user);
    opts.setPassword(pswd);
    opts.setSchemas(schemaPattern);
    // The schema pattern is stored both raw and parsed into a schema filter. The table list is
    // parsed the same way but only kept as a filter.
    opts.setSchemasFilter(new SqlFilterPrinter(new SqlFilterParser(schemaPattern), SqlFilterPrinter.TargetType.Schema, false));
    opts.setTableFilter(new SqlFilterPrinter(new SqlFilterParser(tableFilter), SqlFilterPrinter.TargetType.Table, false));
    opts.setMiscellaneous(miscParams);

    return opts;
  }

  /* (non-Javadoc)
   * @see MITI.bridges.jdbc4.Import.database.ImportBridge#isSchemaParameter(java.lang.String)
   */
  @Override
  protected boolean isSchemaParameter(String parameterId) {
    // Only the Teradata schema parameter is reported as a schema parameter; ids are compared
    // exactly, so case matters.
    return parameterId.equals(MBI_JDBCTERA.BP_TERADATA_SCHEMA.getParameterId());
  }

  @Override
  public DatabaseImporter getDatabaseImporter(String dbUrl) throws MIRException {
    // dbUrl is not used. The first call builds the importer from this.options and later calls
    // return that same object, so options must be set before the first call.
    if (this.dbImporter == null)
      this.dbImporter = new TeradataDatabaseImporter(this.options);
    return this.dbImporter;
  }
}
