package MITI.bridges.sap.bw.Import.jco;

import MITI.MIRException;
import MITI.bridges.SapJCo.JCoClient;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWAggregates;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWAggregationLevels;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWApplications;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWBexWebItems;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWBexWebTemplates;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWCrystalReports;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWDataSourceApplications;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWDataSources;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWDataSources3x;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWDataStoreObjects;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWEnterpriseReportElements;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWEnterpriseReports;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWHybridProviders;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoAreas;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoCubes;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoObjectCatalogs;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoObjects;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoSetQueries;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoSets;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoSetsClassic;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoSources;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoSources3x;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoSpokes;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWMultiProviders;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWOpenHubs;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWOpenODSs;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWQueries;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWQueryViews;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWRoles;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWSourceSystems;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWTransferRules;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWTransformations;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWUpdateRules;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWWebTemplateItems;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWWebTemplates;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWWorkbooks;
import MITI.bridges.sap.bw.Import.jco.BWContainers.InfoProviders;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObjectId;
import MITI.bridges.sap.bw.Import.jco.BWObjects.IDBCaller;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRSapBw.MBI_SAPBW;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIR_Object;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.Exec;

import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoRecordField;
import com.sap.conn.jco.JCoRecordFieldIterator;
import com.sap.conn.jco.JCoTable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

// Imports SAP BW metadata through JCo: import options, SAP table query helpers with their
// parallel variant, the dictionary column lookup and the dimension fetch.
public class MIRSapBwJcoImport extends JavaBridge implements MultiModelImport, ModelTest, IDBCaller {
  private String functionModuleVersion = "5";

  private String bo_server = "";
  private String bo_router = "";
  private String bo_systemNumber = "";
  private String bo_client = "";
  private String bo_username = "";
  private String bo_password = "";
  private String bo_language = "";
  private String bo_customMapping = "";

  private String bo_techName = "";
  private boolean bo_incrementalImport = true;

  private String metadata_path = "";
  private String dump_path = "";
  private boolean isOfflineMode;

  private MIRDirectoryStructureModel directoryStructure = null;
  private MIRMixManager xmiManager = null;

  private Map<String, String> miscelleniousMap = new HashMap<String, String>();

  private MIMBCache cache = null;

  /**
   * Field initializers run in declaration order, and later containers receive earlier ones in
   * their constructors. Moving a line above one it depends on would hand that constructor a null.
   */
  private final BWSourceSystems sourceSystems = new BWSourceSystems(this);
  private final BWApplications applications = new BWApplications(this);
  private final BWDataSourceApplications dsApplications = new BWDataSourceApplications(this, null, applications, sourceSystems);
  private final BWInfoAreas infoAreas = new BWInfoAreas(this);
  private final BWRoles roles = new BWRoles(this);
  private final BWInfoCubes infoCubes = new BWInfoCubes(this);
  private final BWAggregationLevels aggregationLevels = new BWAggregationLevels(this);
  private final BWAggregates aggregates = new BWAggregates(this);
  private final BWDataStoreObjects odsos = new BWDataStoreObjects(this);
  private final BWOpenODSs oODSs = new BWOpenODSs(this);
  private final BWInfoObjects infoObjects = new BWInfoObjects(this);
  private final BWInfoSets infoSets = new BWInfoSets(this, odsos, infoObjects, infoCubes);
  private final BWMultiProviders mProviders = new BWMultiProviders(this);
  private final BWHybridProviders hProviders = new BWHybridProviders(this);
  private final InfoProviders iProviders = new InfoProviders(infoObjects, infoCubes, odsos, infoSets, mProviders, aggregationLevels);
  private final BWOpenHubs oHubs = new BWOpenHubs(this);
  private final BWInfoSources iSources = new BWInfoSources(this);
  private final BWInfoSources3x iSources3x = new BWInfoSources3x(this);
  private final BWInfoObjectCatalogs iObjectCatalogs = new BWInfoObjectCatalogs(this);
  private final BWWorkbooks workbooks = new BWWorkbooks(this);
  private final BWQueries queries = new BWQueries(this, infoObjects, iProviders);
  private final BWQueryViews queryViews = new BWQueryViews(this);
  private final BWEnterpriseReports enterpriseReports = new BWEnterpriseReports(this);
  private final BWCrystalReports crystalReports = new BWCrystalReports(this);
  private final BWBexWebTemplates bexWebTemplates = new BWBexWebTemplates(this, queries);
  private final BWDataSources dataSources = new BWDataSources(this, sourceSystems);
  private final BWDataSources3x dataSources3x = new BWDataSources3x(this, sourceSystems);
  private final BWTransferRules transferRules = new BWTransferRules(this, dataSources3x, sourceSystems);
  private final BWTransformations transformations = new BWTransformations(this, dataSources3x, dataSources);
  private final BWUpdateRules updateRules = new BWUpdateRules(this, infoCubes, odsos, infoObjects, iSources3x);
  private final BWInfoSpokes infoSpokes = new BWInfoSpokes(this);
  private final BWInfoSetsClassic infoSetsClassic = new BWInfoSetsClassic(this);
  private final BWInfoSetQueries infoSetQueries = new BWInfoSetQueries(this);
  private final BWBexWebItems bexWebItems = new BWBexWebItems(this);
  private final BWEnterpriseReportElements enterpriseReportElements = new BWEnterpriseReportElements(this);
  private final BWWebTemplateItems webTemplateItems = new BWWebTemplateItems(this);
  private final BWWebTemplates webTemplates = new BWWebTemplates(this, queries);

  private final IndexManager indexes = new IndexManager();

  private MIRDataTypeConverter dataTypeConverter;

  @Override
  public void decodeOptions(BridgeOptions options) throws MIRException {
    bo_server = options.getValue(MBI_SAPBW.BP_ASHOST, true);
    bo_router = options.getValue(MBI_SAPBW.BP_ROUTER, false);
    bo_systemNumber = options.getValue(MBI_SAPBW.BP_SYSTEM_NUMBER, true);
    bo_client = options.getValue(MBI_SAPBW.BP_CLIENT, true);
    bo_username = options.getValue(MBI_SAPBW.BP_USERNAME, true);
    bo_password = options.getValue(MBI_SAPBW.BP_PASSWORD, true);
    bo_language = options.getValue(MBI_SAPBW.BP_LANGUAGE, true);
    bo_customMapping = options.getValue(MBI_SAPBW.BP_MAPPING_CONFIGURATION, false);
    bo_techName = options.getValue(MBI_SAPBW.BP_TECH_NAME, true);

    bo_incrementalImport = options.getBooleanValue(BLIB.BP_INCREMENTAL_IMPORT);

    metadata_path = options.getValue(MBI_SAPBW.BP_DUMP_PATH, false);
    // Offline mode is on exactly when the dump path option is non-empty.
    isOfflineMode = (null != metadata_path && metadata_path.length() > 0);

    processMiscellaneous(options.getValue(MBI_SAPBW.BP_CUSTOMIZATION, false));
    // The -f value has one leading and one trailing double quote stripped; for example "out dir"
    // in quotes becomes out dir.
    dump_path = getMiscellaneous("-f", "").replaceAll("^\"|\"$", "");
  }

  /**
   * Returns defaultValue when the option was not given in the customization string.
   */
  public String getMiscellaneous(String name, String defaultValue) {
    String value = miscelleniousMap.get(name);

    if (value != null) return value;

    return defaultValue;
  }

  private void processMiscellaneous(String miscellaneous) {
    miscelleniousMap = Exec.getArguments(miscellaneous);
  }

  /**
   * Empty hook called at each stage of a table query; subclasses may override it to print
   * parameters.
   */
  protected void displayParameterList(JCoParameterList list) {
  }

  protected void displayTableMetadata(JCoTable table) {
  }

  private enum OpenHubUDP {
    DestType("DestinationType"),
    FileName("File Name"),
    Directory("Directory"),
    Separator("Separator"),
    Table("Database Table"),
    DeletingData("Deleting Data From Table"),
    TechnicalKey("Technical Key"),
    DestinationTool("RFC Destination");

    private String _name;

    private OpenHubUDP(String name) {
      this._name = name;
    }

    /**
     * The label is returned instead of the constant name, so text built from these values carries
     * the label.
     */
    public String toString() {
      return _name;
    }

  };

  private enum SourceSystemUDP {
    ConnInfo("ConnInfo"),
    Dbms("Dbms"),
    UserName("UserName"),
    Password("Password"),
    IsPermanent("IsPermanent"),
    MaxConnections("MaxConnections"),
    OptConnections("OptConnections"),
    Type("Type"),
    ConnectionType("ConnectionType"),
    RFCDestination("RFCDestination");

    private String _id;

    SourceSystemUDP(String id) {
      this._id = id;
    }

    /**
     * The id string is returned instead of the constant name.
     */
    public String toString() {
      return _id;
    }
  }

  public class ClassifierSearcher implements MIR_Object.MIRTraversalOperation {
    private String _className;
    private MIRClassifier _result;

    public ClassifierSearcher(String className) {
      _className = className;
    }

    /**
     * The first matching classifier wins. After that every call returns false. Classifiers,
     * matching or not, also return false, and only non-classifier objects return true.
     */
    public boolean traverse(MIRObject target) throws MIRException {
      if (_result != null) return false;

      // 75 is the classifier type id
      if (target.isInstanceOf((short) 75)) {
        MIRClassifier classifier = (MIRClassifier) target;

        // Matching compares the native id exactly, so it is case-sensitive.
        if (classifier.getNativeId().equals(_className)) _result = classifier;

        return false;
      }

      return true;
    }

    public void pre_process(MIRObject target, boolean traversingContainer) throws MIRException {
      //Not used in our case
    }

    public void post_process(MIRObject target) throws MIRException {
      //Not used in our case
    }

    public MIRClassifier getResult() {
      return _result;
    }
  }

  public static class BWStoreContent {
    private final MIRStoreContent _storeContent;
    private final boolean _isContainer;

    public BWStoreContent(MIRStoreContent storeContent, boolean isContainer) {
      _storeContent = storeContent;
      _isContainer = isContainer;
    }

    public MIRStoreContent getStoreContent() {
      return _storeContent;
    }

    public boolean isContainer() {
      return _isContainer;
    }

    /**
     * Equality and hashCode use only the store content. Two entries that differ only in the
     * container flag count as the same element in a set or map key.
     */
    @Override
    public boolean equals(Object other) {
      if (other instanceof BWStoreContent) {
        BWStoreContent content = (BWStoreContent) other;
        return _storeContent.equals(content.getStoreContent());
      }

      return false;
    }

    @Override
    public int hashCode() {
      return _storeContent.hashCode();
    }
  }

  private long startTime = 0;

  private long functionTimeAvg = 0;

  public final int THREAD_COUNT = 5;

  public MIRThreadPoolManager bapiThreadPoolManager = null;
  public MIRThreadPoolManager sqlThreadPoolManager = null;

  private HashMap<String, HashSet<String>> dictionaryColumns = new HashMap<String, HashSet<String>>();
  private HashSet<String> unknownColumns = new HashSet<String>();

  private BWInfoObject shortTexts = null;
  private BWInfoObject mediumTexts = null;
  private BWInfoObject longTexts = null;
  private BWInfoObject oneRowCount = null;
  private BWInfoObject oneCuDim = null;
  private BWInfoObject langu = null;
  private BWInfoObject date = null;
  private BWInfoObject dateFrom = null;
  private BWInfoObject dateTo = null;

  private BWObjectId oneRowCountId = new BWObjectId("1ROWCOUNT", BWObjectType2.INFOOBJECT);
  private BWObjectId oneCuDimId = new BWObjectId("1CUDIM", BWObjectType2.INFOOBJECT);
  private BWObjectId shortTextsId = new BWObjectId("0TXTSH", BWObjectType2.INFOOBJECT);
  private BWObjectId mediumTextsId = new BWObjectId("0TXTMD", BWObjectType2.INFOOBJECT);
  private BWObjectId longTextsId = new BWObjectId("0TXTLG", BWObjectType2.INFOOBJECT);
  private BWObjectId languId = new BWObjectId("0LANGU", BWObjectType2.INFOOBJECT);
  private BWObjectId dateId = new BWObjectId("0DATE", BWObjectType2.INFOOBJECT);
  private BWObjectId dateFromId = new BWObjectId("0DATEFROM", BWObjectType2.INFOOBJECT);
  private BWObjectId dateToId = new BWObjectId("0DATETO", BWObjectType2.INFOOBJECT);

  private class SQLQueryTask implements Callable<JCoParameterList> {
    private SQLQuery sqlQuery = null;
    private JCoParameterList queryResults = null;

    public SQLQueryTask(SQLQuery sqlQuery) {
      this.sqlQuery = sqlQuery;
    }

    /**
     * A query failure is logged here and turns into a null result instead of an exception. This
     * keeps one failed slice from aborting the other tasks.
     */
    public JCoParameterList call() {
      try {
        queryResults = querySapSystemTable(sqlQuery);
      } catch (MIRException e) {
        MBI_SAPBW.ERR_QUERY_FAILED.log(e, sqlQuery.toString(), e.getMessage());
      }

      return queryResults;
    }

    public JCoParameterList getResults() {
      return queryResults;
    }
  }

  /**
   * A query is split into normalized queries, which run as parallel tasks on sqlThreadPoolManager
   * when there is more than one.
   */
  private List<JCoParameterList> querySapSystemTableInParallel(SQLQuery sqlQuery) throws MIRException {
    List<JCoParameterList> queryResults = Collections.synchronizedList(new ArrayList<JCoParameterList>());

    List<SQLQuery> normalizedQueries = sqlQuery.getNormalizedQueries();
    long startTime = System.currentTimeMillis();

    MBI_SAPBW.DBG_QUERYING_N_OBJECTS.log(normalizedQueries.size());

    // A single normalized query runs on the calling thread, without the pool.
    if (normalizedQueries.size() == 1) {
      queryResults.add(querySapSystemTable(sqlQuery));
    } else {
      Collection<SQLQueryTask> sqlQueryTasks = new ArrayList<SQLQueryTask>();

      for (SQLQuery normalizedQuery : normalizedQueries) {
        sqlQueryTasks.add(new SQLQueryTask(normalizedQuery));
      }

      try {
        sqlThreadPoolManager.invokeAll(sqlQueryTasks);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }

      // Results are collected in task order. A task whose query failed holds null and is skipped,
      // so the list can be shorter than the number of normalized queries.
      for (SQLQueryTask task : sqlQueryTasks) {
        JCoParameterList queryResult = task.getResults();

        if (queryResult != null) queryResults.add(queryResult);
      }
    }

    long endTime = System.currentTimeMillis();

    MBI_SAPBW.DBG_QUERY_TIME.log(formatTime(endTime - startTime));

    return queryResults;
  }

  /**
   * Each whereClause element is passed on as one OPTIONS line. A null whereClause means no filter.
   */
  protected JCoParameterList querySapSystemTable(String targetSapSystemTable, String[] columns, String[] whereClause) throws MIRException {
    SQLQuery sqlQuery = new SQLQuery(targetSapSystemTable, columns);

    if (whereClause != null) {
      for (int i = 0; i < whereClause.length; i++) {
        WhereClauseItem item = new WhereClauseItem(whereClause[i]);
        sqlQuery.addWhereClauseItem(item);
      }
    }

    return querySapSystemTable(sqlQuery);
  }

  protected JCoParameterList querySapSystemTable(SQLQuery sqlQuery) throws MIRException {
    //Let's log the name of the table we are reading
    MBI_SAPBW.DBG_READING_TABLE.log(sqlQuery.get_tableName());

    JCoDestination dest = jCoClient.retrieveDestination();

    JCoFunction function = JCoClient.retrieveFunction(dest, "RFC_READ_TABLE");
    // RFC_READ_TABLE is fetched fresh for every query, so the parameters set below never carry
    // over between calls.
    JCoParameterList importParams = function.getImportParameterList();

    displayParameterList(importParams);

    // RFC_READ_TABLE returns each row as one string in DATA; FIELDS describes where each column
    // sits inside it.
    importParams.setValue("QUERY_TABLE", sqlQuery.get_tableName());
    importParams.setValue("DELIMITER", "|");

    // A value of 0 or less leaves ROWCOUNT and ROWSKIPS unset, so every matching row is returned
    // from the first one.
    if (sqlQuery.getMaxRows() > 0) importParams.setValue("ROWCOUNT", sqlQuery.getMaxRows());
    if (sqlQuery.getSkipRows() > 0) importParams.setValue("ROWSKIPS", sqlQuery.getSkipRows());

    JCoParameterList params = function.getTableParameterList();

    displayParameterList(params);

    JCoTable options = params.getTable("OPTIONS");

    String tableName = sqlQuery.get_tableName();

    String[] whereClause = sqlQuery.get_whereClause();
    // Each where-clause element becomes one OPTIONS row, so a condition can be split across
    // several rows.
    if (whereClause != null) {
      for (String item : whereClause) {
        options.appendRow();
        options.setValue("TEXT", item);
      }
    }

    String[] columns = sqlQuery.get_columns();
    if (columns != null) {
      HashSet<String> knownColumns = null;

      // Tables whose names start with DD skip the column check. queryRawDictionaryColumns itself
      // reads DD03L through this method, so checking DD03L's own columns would recurse without
      // end.
      if (!tableName.startsWith("DD")) {//For DDxx tables we do not carry our cache
        knownColumns = dictionaryColumns.get(tableName);

        // The dictionary is read once per table and cached for the rest of the import. A null
        // result (no dictionary answer) sends every requested column unchecked. An empty set drops
        // every requested column.
        if (knownColumns == null) {
          knownColumns = queryRawDictionaryColumns(tableName);
          dictionaryColumns.put(tableName, knownColumns);
        }
      }

      JCoTable fields = params.getTable("FIELDS");

      // Columns the dictionary does not list are left out of FIELDS rather than failing the call.
      // Each table.column pair is logged only once per import, through unknownColumns.
      for (String column : columns) {
        if (knownColumns != null && !knownColumns.contains(column)) {//Column not in table
          String storingName = tableName + "." + column;

          if (!unknownColumns.contains(storingName)) {
            unknownColumns.add(storingName);
            MBI_SAPBW.ERR_TABLE_MISSING_COLUMN.log(tableName, column);
          }
        } else {
          fields.appendRow();
          fields.setValue("FIELDNAME", column);
        }
      }
    }

    // The failing query is logged with the error before the exception is rethrown to the caller.
    try {
      jCoClient.executeFunction(function, dest);
    } catch (MIRException e) {
      MBI_SAPBW.ERR_EXECUTE_FUNCTION_ERROR.log(e.getMessage(), sqlQuery.toString());
      throw e;
    }

    displayParameterList(function.getExportParameterList());

    // The same table list carries both FIELDS (column layout) and DATA (rows). Callers read both
    // from it.
    JCoParameterList results = function.getTableParameterList();

    displayParameterList(results);

    return results;
  }

  /**
   * Returns the column names DD03L lists for the table, or null when the query gives no result.
   */
  protected HashSet<String> queryRawDictionaryColumns(String tableName) throws MIRException {
    String[] columns = {"TABNAME", "FIELDNAME"};

    // quotes in the table name are doubled so the value stays one literal
    JCoParameterList results = querySapSystemTable("DD03L", columns, new String[]{"TABNAME EQ '" + String.valueOf(tableName).replace("'", "''") + "'"});

    if (results == null) return null;

    displayParameterList(results);

    JCoTable fields = results.getTable("FIELDS");
    displayTableMetadata(fields);

    HashMap<String, FieldInfo> fieldInfo = getFieldInfo(fields);

    JCoTable data = results.getTable("DATA");
    displayTableMetadata(data);

    HashSet<String> columnNames = new HashSet<String>();

    // Rows are read from the current cursor position until nextRow reports the end.
    if (data != null && data.getNumRows() > 0) {
      do {
        JCoRecordFieldIterator fieldIterator = data.getRecordFieldIterator();

        while (fieldIterator.hasNextField()) {
          JCoRecordField field = fieldIterator.nextRecordField();

          // WA holds the whole row as one fixed-width string. FIELDNAME is cut out of it using the
          // offset and length reported in FIELDS.
          if (field.getName().equals("WA")) {
            String columnName = extractValue(field.getString(), fieldInfo.get(columns[1]));

            // include markers are not real columns
            if (!columnName.equals(".INCLUDE")) columnNames.add(columnName);
          }
        }
      } while (data.nextRow());
    }

    return columnNames;
  }

  /**
   * endindex is exclusive. For example, offset 30 and length 30 give endindex 60, the same as
   * substring(30, 60).
   */
  private class FieldInfo {
    public int endindex;
    public int offset;

    public FieldInfo(int offset, int length) {
      endindex = offset + length;
      this.offset = offset;
    }
  }

  // Reads the FIELDS table of an RFC_READ_TABLE result: field name -> position within a data row
  private HashMap<String, FieldInfo> getFieldInfo(JCoTable fields) {
    fields.firstRow();

    HashMap<String, FieldInfo> fieldInfos = new HashMap<String, FieldInfo>();

    do {
      String fieldName = "";
      int offset = 0;
      int length = 0;

      JCoRecordFieldIterator fieldIterator = fields.getRecordFieldIterator();

      while (fieldIterator.hasNextField()) {
        JCoRecordField field = fieldIterator.nextRecordField();

        if (field.getName().equals("FIELDNAME")) {
          fieldName = field.getString();
        } else if (field.getName().equals("OFFSET")) {
          offset = field.getInt();
        } else if (field.getName().equals("LENGTH")) {
          length = field.getInt();
        }
      }

      // Keys are upper-cased so that lookups such as columns[1] ("FIELDNAME") match whatever case
      // the server returns.
      fieldInfos.put(fieldName.toUpperCase(), new FieldInfo(offset, length));
    } while (fields.nextRow());

    return fieldInfos;
  }

  /**
   * A field missing from FIELDS yields an empty string rather than an exception.
   */
  private String extractValue(String row, FieldInfo fieldInfo) {
    if (fieldInfo != null) {
      int endindex = fieldInfo.endindex;

      // trailing blanks may be cut from the row
      if (endindex > row.length()) endindex = row.length();

      return row.substring(fieldInfo.offset, endindex);
    }

    return "";
  }

  private final String NATIVE_TYPE_DIMENSION = "Dimension";

  /**
   * A classifier found under this technical name must be a MIRDimension, or the cast fails.
   * Otherwise a new dimension is created with the technical name as its physical name.
   */
  private MIRDimension fetchDimension(String infoobject, String longName, MIRNamespace namespace)
  {
    MIRDimension result = (MIRDimension) getClassifierByTechnicalName(namespace, infoobject);
// create it in the namespace when it does not exist yet
    if (result == null)
    {
      result = new MIRDimension();
      result.setPhysicalName(infoobject);
      result.setName(getName(infoobject, longName));
      result.setDescription(longName);
      result.setNativeType(NATIVE_TYPE_DIMENSION);

      namespace.addNamespaceElement(result);
    }

    return result;
  }

  public static JCoClient jCoClient;
}
