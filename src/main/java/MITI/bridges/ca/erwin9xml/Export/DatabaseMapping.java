/*
 * Holds, for each target database a model can be exported to, the type and version passed to the
 * MIRDataStoreVersion parent together with the export settings for that target: an option name,
 * the window of tool version numbers in which the row applies, a target code and version, default
 * values, a schema directory name and fourteen feature flags. The constructor is private, so the
 * rows of the static targetDatabaseArray are the only instances this class creates. A caller keeps
 * the rows whose isSupportedByToolVersion accepts the tool version, then reads their fields or the
 * family tests isTeradata, isDB2 and isOracle, which compare the inherited dataStoreType string.
 */
package MITI.bridges.ca.erwin9xml.Export;

import MITI.bridges.ca.erwin9xml.Common.Erwin9Common;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRToolVersion;

class DatabaseMapping extends MIRDataStoreVersion
{
  /**
   * Display name of the row, which rows may share: the ANSI SQL row reuses the ODBC 2.0 name and
   * schema directory, and two Oracle 11.x rows differ only in version window, target version and
   * schema directory.
   */
  protected String OptionName;
  /**
   * Lowest tool version number for which the row applies, inclusive, on the same scale as the
   * Erwin9CommonExport VERSION constants, where 900 stands for 9.0.
   */
  protected int StartVersion;
  /**
   * Highest tool version number, inclusive; a negative value, -1 in every open row of the table,
   * leaves the window without an upper bound.
   */
  protected int EndVersion;
  /**
   * Numeric target code taken as given from the table; all rows of one database type string carry
   * the same value, for example every TERADATA row.
   */
  protected int TargetServer_Long;
  /**
   * Version written for the target, which need not equal the parent's major version: the Oracle
   * 11.x row for tools 900 to 910 uses 10.0, and the Sybase 15 row uses 12.5.
   */
  protected int TargetVersion;
  protected int TargetVersionMinor;
  /**
   * Default value descriptions from Erwin9Common for this database, or null for rows that give
   * none, such as the Oracle, ODBC and MySQL rows.
   */
  protected Erwin9Common.DefaultValueInfo[] DefaultValuesArray;
  /**
   * Schema directory name for the row rather than a full path; rows with the same setup reuse one,
   * as Sybase 12.5 and Sybase 15 both use Sybase_12_5.
   */
  protected String xmlSchemaDir;
  /**
   * This and the thirteen flags after it say which object kinds and properties the target
   * supports; the constructor takes them by position in this declaration order.
   */
  protected boolean supportUserDataTypes;
  protected boolean supportTriggers;
  protected boolean supportStoredProcedures;
  protected boolean supportViews;
  protected boolean supportSynonyms;
  protected boolean supportClusteredIndex;
  protected boolean supportTriggerFire;
  protected boolean supportViewSynonym;
  protected boolean supportIndexSortOrder;
  protected boolean supportTriggerOwner;
  protected boolean supportIndexOwner;
  protected boolean supportDomainOwner;
  protected boolean supportSequences;
  protected boolean supportNewSynonyms;
  /**
   * Option names, each equal to the OptionName of at least one table row; the Oracle 11.x name
   * labels two rows.
   */
  public static final String ERDB_DB2_FOR_I_4 = "DB2 for i 5.x/6.x/7.x";
  public static final String ERDB_DB2390_81 = "DB2 for z/OS 8.1";
  public static final String ERDB_DB2zOS_91 = "DB2 for z/OS 9.1";
  public static final String ERDB_DB2UDB_91 = "DB2 for LUW 9.1";
  public static final String ERDB_DB2UDB_95 = "DB2 for LUW 9.5";
  public static final String ERDB_DB2UDB_97 = "DB2 for LUW 9.7";
  public static final String ERDB_HIVE_21 = "Hive 2.1.x";
  public static final String ERDB_INFORMIX_9 = "Informix 9.x";
  public static final String ERDB_ODBC_2 = "ODBC/Generic 2.0";
  public static final String ERDB_ODBC_3 = "ODBC/Generic 3.0";
  public static final String ERDB_ORACLE_10 = "Oracle 10.x";
  public static final String ERDB_ORACLE_11 = "Oracle 11.x";
  public static final String ERDB_POSTGRESQL_96 = "PostgreSQL 9.6";
  public static final String ERDB_PROGRESS_9 = "Progress 9.x";
  public static final String ERDB_SAS = "SAS";
  public static final String ERDB_SQLSERVER_2000 = "SQL Server 2000";
  public static final String ERDB_SQLSERVER_2005 = "SQL Server 2005";
  public static final String ERDB_SQLSERVER_2008 = "SQL Server 2008";
  public static final String ERDB_SQLSERVER_2012 = "SQL Server 2012";
  public static final String ERDB_SQLSERVER_2014 = "SQL Server 2014";
  public static final String ERDB_SQLSERVER_2016 = "SQL Server 2016";
  public static final String ERDB_SQLAZURE = "SQL Azure";
  public static final String ERDB_SYBASE_125 = "Sybase 12.5";
  public static final String ERDB_SYBASE_15 = "Sybase 15";
  public static final String ERDB_TERADATA_26 = "Teradata 2.6";
  public static final String ERDB_TERADATA_12 = "Teradata 12";
  public static final String ERDB_TERADATA_13 = "Teradata 13";
  public static final String ERDB_TERADATA_1410 = "Teradata 14.10";
  public static final String ERDB_TERADATA_15 = "Teradata 15";
  public static final String ERDB_MYSQL_5 = "MySQL 5.x";
  public static final String ERDB_SYBASEIQ_12 = "Sybase IQ 12.x";
  public static final String ERDB_SYBASEIQ_15 = "Sybase IQ 15.x";
  
  /**
   * Only the table below calls this, so every argument list there must follow this exact order of
   * four parent values, ten settings and fourteen flags.
   */
  private DatabaseMapping(String dsType, int dsMajorVersion, int dsMinorVersion, int dsPatchLevel, String optionName, int startVersion, int endVersion, int targetServer_long, int targetVersion, int targetVersionMinor, Erwin9Common.DefaultValueInfo[] defaultValuesArray, String xmlSchemaDir, boolean supportUserDataTypes, boolean supportTriggers, boolean supportStoredProcedures, boolean supportViews, boolean supportSynonyms, boolean supportClusteredIndex, boolean supportTriggerFire, boolean supportViewSynonym, boolean supportIndexSortOrder, boolean supportTriggerOwner, boolean supportIndexOwner, boolean supportDomainOwner, boolean supportSequences, boolean supportNewSynonyms)
  {
    // The type string and the major, minor and patch numbers go to the parent; every other
    // argument is kept here as given, and the defaults array is stored by reference, not copied.
    super(dsType, dsMajorVersion, dsMinorVersion, dsPatchLevel);
    
    this.OptionName = optionName;
    this.StartVersion = startVersion;
    this.EndVersion = endVersion;
    this.TargetServer_Long = targetServer_long;
    this.TargetVersion = targetVersion;
    this.TargetVersionMinor = targetVersionMinor;
    this.DefaultValuesArray = defaultValuesArray;
    this.xmlSchemaDir = xmlSchemaDir;
    this.supportUserDataTypes = supportUserDataTypes;
    this.supportTriggers = supportTriggers;
    this.supportStoredProcedures = supportStoredProcedures;
    this.supportViews = supportViews;
    this.supportSynonyms = supportSynonyms;
    this.supportClusteredIndex = supportClusteredIndex;
    this.supportTriggerFire = supportTriggerFire;
    this.supportViewSynonym = supportViewSynonym;
    this.supportIndexSortOrder = supportIndexSortOrder;
    this.supportTriggerOwner = supportTriggerOwner;
    this.supportIndexOwner = supportIndexOwner;
    this.supportDomainOwner = supportDomainOwner;
    this.supportSequences = supportSequences;
    this.supportNewSynonyms = supportNewSynonyms;
  }
  
  public boolean isTeradata()
  {
    // Exact, case-sensitive match on the inherited type string, so in the table only the five
    // TERADATA rows answer true.
    return this.dataStoreType.equals("TERADATA");
  }
  
  public boolean isDB2()
  {
    // Covers the three DB2 type strings used by the z/OS and LUW rows, but not the AS/400 row even
    // though its option name mentions DB2.
    return (this.dataStoreType.equals("DB2/390")) || (this.dataStoreType.equals("DB2/ZOS")) || (this.dataStoreType.equals("DB2/UDB"));
  }
  
  public boolean isOracle()
  {
    // True for the three ORACLE rows, including the Oracle 11.x row that writes target version
    // 10.0.
    return this.dataStoreType.equals("ORACLE");
  }
  
  public boolean isSupportedByToolVersion(MIRToolVersion toolVersion)
  {
    // Both bounds are inclusive. Example: the DB2 for LUW 9.1 row has window 900 to 950; tool 950
    // passes both tests, tool 952 passes this test but fails 952 <= 950, and tool 800 returns
    // false here before the end test runs.
    boolean startSupported = this.StartVersion <= toolVersion.getVersionNumber();
    if (!startSupported) {
      return false;
    }
    // A negative EndVersion skips the upper check, so the SQL Server 2016 row, with window 980 to
    // -1, accepts 980 and every later number.
    return this.EndVersion < 0 ? true : toolVersion.getVersionNumber() <= this.EndVersion;
  }
  
  /**
   * The export table, one row per target database and tool version window. Rows that share an
   * OptionName have disjoint windows, so at most one of them passes isSupportedByToolVersion for a
   * given number: the Oracle 11.x rows cover 900 to 910 and 920 onward, so 910 picks the row with
   * Oracle_10_0 and target version 10.0, 920 picks Oracle_11_0, and 915 matches neither. Each flag
   * list is read by position; in the HIVE row only the fourth flag, supportViews, is true.
   */
  public static DatabaseMapping[] targetDatabaseArray = { new DatabaseMapping("ODBC", 2, 0, 0, "ODBC/Generic 2.0", 900, -1, 1075859009, 2, 0, null, "ODBC_2_0", false, false, true, true, false, false, false, false, true, false, true, false, false, false), new DatabaseMapping("ANSI SQL", 92, 0, 0, "ODBC/Generic 2.0", 900, -1, 1075859009, 2, 0, null, "ODBC_2_0", false, false, true, true, false, false, false, false, true, false, true, false, false, false), new DatabaseMapping("AS/400", 4, 0, 0, "DB2 for i 5.x/6.x/7.x", 900, -1, 1075859019, 4, 0, Erwin9Common.DefaultValueAS400Array, "iSeries_4_0", false, false, true, true, false, false, false, false, true, false, false, false, false, false), new DatabaseMapping("DB2/390", 8, 1, 0, "DB2 for z/OS 8.1", 900, -1, 1075858978, 8, 1, Erwin9Common.DefaultValueDB2390Array, "DB2_8_1", true, true, true, true, true, true, true, true, true, false, true, true, true, false), new DatabaseMapping("DB2/ZOS", 9, 1, 0, "DB2 for z/OS 9.1", 900, -1, 1075858978, 9, 1, Erwin9Common.DefaultValueDB2390Array, "DB2_9_1", true, true, true, true, true, true, true, true, true, false, true, true, true, false), new DatabaseMapping("DB2/UDB", 9, 1, 0, "DB2 for LUW 9.1", 900, 950, 1075858977, 9, 1, Erwin9Common.DefaultValueDB2UDBArray, "DB2_UDB_9_1", true, true, true, true, true, true, true, false, true, false, true, true, true, false), new DatabaseMapping("DB2/UDB", 9, 5, 0, "DB2 for LUW 9.5", 900, -1, 1075858977, 9, 5, Erwin9Common.DefaultValueDB2UDBArray, "DB2_UDB_9_5", true, true, true, true, true, true, true, false, true, false, true, true, true, false), new DatabaseMapping("DB2/UDB", 9, 7, 0, "DB2 for LUW 9.7", 900, -1, 1075858977, 9, 7, Erwin9Common.DefaultValueDB2UDBArray, "DB2_UDB_9_7", true, true, true, true, true, true, true, false, true, false, true, true, true, false), new DatabaseMapping("HIVE", 2, 1, 0, "Hive 2.1.x", 980, -1, 1075859187, 2, 1, null, "Hive_2_1", false, false, false, true, false, false, false, false, false, false, false, false, false, false), new DatabaseMapping("INFORMIX", 9, 2, 0, "Informix 9.x", 900, -1, 1075859006, 9, 2, Erwin9Common.DefaultValueInformixArray, "Informix_9_2", false, true, true, true, true, true, true, false, true, false, true, false, false, false), new DatabaseMapping("ODBC", 3, 0, 0, "ODBC/Generic 3.0", 900, -1, 1075859009, 3, 0, null, "ODBC_3_0", false, false, true, true, false, false, false, false, true, false, true, false, false, false), new DatabaseMapping("ORACLE", 10, 0, 0, "Oracle 10.x", 900, -1, 1075858979, 10, 0, null, "Oracle_10_0", false, true, true, true, true, false, true, true, true, true, true, false, true, false), new DatabaseMapping("ORACLE", 11, 0, 0, "Oracle 11.x", 900, 910, 1075858979, 10, 0, null, "Oracle_10_0", false, true, true, true, true, false, true, true, true, true, true, false, true, false), new DatabaseMapping("ORACLE", 11, 0, 0, "Oracle 11.x", 920, -1, 1075858979, 11, 0, null, "Oracle_11_0", false, true, true, true, true, false, true, true, true, true, true, false, true, false), new DatabaseMapping("POSTGRESQL", 9, 6, 0, "PostgreSQL 9.6", 980, -1, 1075918977, 9, 6, null, "PostgreSQL_9_6", false, true, false, true, false, false, true, false, false, false, false, false, true, false), new DatabaseMapping("PROGRESS", 9, 0, 0, "Progress 9.x", 900, -1, 1075859010, 9, 0, null, "Progress_9_0", false, true, true, true, false, true, false, false, true, false, true, false, false, false), new DatabaseMapping("SAS", 1, 0, 0, "SAS", 900, -1, 1075859013, 1, 0, null, "SAS_1_0", false, false, false, true, false, false, false, false, false, false, true, false, false, false), new DatabaseMapping("MICROSOFT SQL SERVER", 8, 0, 0, "SQL Server 2000", 900, 950, 1075859016, 8, 0, Erwin9Common.DefaultValueSQLServerArray, "SQLServer_8_0", true, true, true, true, false, true, true, false, true, false, false, false, false, false), new DatabaseMapping("MICROSOFT SQL SERVER", 9, 0, 0, "SQL Server 2005", 900, 950, 1075859016, 9, 0, Erwin9Common.DefaultValueSQLServerArray, "SQLServer_9_0", true, true, true, true, false, true, true, false, true, false, false, true, false, true), new DatabaseMapping("MICROSOFT SQL SERVER", 10, 0, 0, "SQL Server 2008", 900, -1, 1075859016, 10, 0, Erwin9Common.DefaultValueSQLServerArray, "SQLServer_10_0", true, true, true, true, false, true, true, false, true, false, false, true, false, true), new DatabaseMapping("MICROSOFT SQL SERVER", 11, 0, 0, "SQL Server 2012", 910, -1, 1075859016, 11, 0, Erwin9Common.DefaultValueSQLServerArray, "SQLServer_11_0", true, true, true, true, false, true, true, false, true, false, false, true, true, true), new DatabaseMapping("MICROSOFT SQL SERVER", 12, 0, 0, "SQL Server 2014", 980, -1, 1075859016, 12, 0, Erwin9Common.DefaultValueSQLServerArray, "SQLServer_12_0", true, true, true, true, false, true, true, false, true, false, false, true, true, true), new DatabaseMapping("MICROSOFT SQL SERVER", 13, 0, 0, "SQL Server 2016", 980, -1, 1075859016, 13, 0, Erwin9Common.DefaultValueSQLServerArray, "SQLServer_13_0", true, true, true, true, false, true, true, false, true, false, false, true, true, true), new DatabaseMapping("MICROSOFT SQL AZURE", 10, 25, 0, "SQL Azure", 900, -1, 1075859180, 10, 25, Erwin9Common.DefaultValueSQLAzureArray, "SQLAzure_10_25", true, true, true, true, false, true, true, false, true, false, false, true, false, true), new DatabaseMapping("SYBASE AS ENTERPRISE", 12, 5, 1, "Sybase 12.5", 900, -1, 1075859017, 12, 5, null, "Sybase_12_5", true, true, true, true, false, true, false, false, true, false, true, false, false, false), new DatabaseMapping("SYBASE AS ENTERPRISE", 15, 0, 0, "Sybase 15", 900, -1, 1075859017, 12, 5, null, "Sybase_12_5", true, true, true, true, false, true, false, false, true, false, true, false, false, false), new DatabaseMapping("TERADATA", 2, 6, 0, "Teradata 2.6", 900, 950, 1075859018, 2, 6, Erwin9Common.DefaultValueTeradataArray, "Teradata_2_6", false, false, false, true, false, false, false, false, false, false, false, false, false, false), new DatabaseMapping("TERADATA", 12, 0, 0, "Teradata 12", 900, 950, 1075859018, 12, 0, Erwin9Common.DefaultValueTeradataArray, "Teradata_12_0", false, false, false, true, false, false, false, false, false, false, false, false, false, false), new DatabaseMapping("TERADATA", 13, 0, 0, "Teradata 13", 900, 960, 1075859018, 13, 0, Erwin9Common.DefaultValueTeradataArray, "Teradata_13_0", false, false, false, true, false, false, false, false, false, false, false, false, false, false), new DatabaseMapping("TERADATA", 14, 10, 0, "Teradata 14.10", 970, -1, 1075859018, 14, 10, Erwin9Common.DefaultValueTeradataArray, "Teradata_14_10", false, false, false, true, false, false, false, false, false, false, false, false, false, false), new DatabaseMapping("TERADATA", 15, 0, 0, "Teradata 15", 970, -1, 1075859018, 15, 0, Erwin9Common.DefaultValueTeradataArray, "Teradata_15_0", false, false, false, true, false, false, false, false, false, false, false, false, false, false), new DatabaseMapping("MYSQL", 5, 0, 0, "MySQL 5.x", 900, -1, 1075859129, 5, 0, null, "MySQL_5_0", false, false, true, true, false, false, false, false, true, false, true, false, false, false), new DatabaseMapping("SYBASE IQ", 12, 5, 0, "Sybase IQ 12.x", 900, 960, 1075859130, 12, 5, null, "SybaseIQ_12_5", true, false, true, true, false, false, false, false, false, false, false, false, false, false), new DatabaseMapping("SYBASE IQ", 15, 0, 0, "Sybase IQ 15.x", 960, -1, 1075859130, 15, 0, null, "SybaseIQ_15_0", true, false, true, true, false, false, false, false, false, false, false, false, false, false) };
}
