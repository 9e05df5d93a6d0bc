/*
 * Imports the repository of an SAP BW system into a directory structure model. The metadata is
 * read live through JCo or from an offline dump. Folders and contents mirror InfoAreas,
 * applications, source systems and the BW objects themselves. run() first builds every folder and
 * store content and the stitching connections between them. It then imports each object into its
 * own model, writes that model through the resumable XMI cache and copies the file to the place
 * the XMI manager assigns. Detail imports read their sources' cached models through loadStitching,
 * so sources must be imported before the objects that read from them. The IndexManager, the static
 * JCo client, the cache and the dictionary column cache are shared by all these steps.
 */
package MITI.bridges.sap.bw.Import.jco;

import MITI.MIRException;
import MITI.bridges.SapJCo.ConnectionParameters;
import MITI.bridges.SapJCo.JCoClient;
import MITI.bridges.SapJCo.ObjectIteratorFactory;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWAggregates;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWAggregationLevels;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWApplications;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWBexWebItems;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWBexWebTemplates;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWContainerBase;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWCrystalReports;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWDataSourceApplications;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWDataSources3x;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWDataSources;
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
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoSources3x;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoSources;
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
import MITI.bridges.sap.bw.Import.jco.BWContainers.IBAPIQueryResult;
import MITI.bridges.sap.bw.Import.jco.BWContainers.InfoProviders;
import MITI.bridges.sap.bw.Import.jco.BWObjects.ABAP;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWAggregate;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWAggregationLevel;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWDataSource3x;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWDataSource;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWDataSourceApplication;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWDataSourceBase;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWField;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWHybridProvider;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoCube;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoSet;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoSource3x;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoSource;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoSpoke;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWMultiProvider;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObjectId;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWOpenHub;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWOpenODS;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWQuery;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWQueryFormula;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWQueryItem;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWQueryItemConditionTerm;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWQueryItemRef;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWQueryItemType;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWSourceSystem;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWTransferRule;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWTransformation;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWTransformationField;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWUpdateRule;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWUpdateRuleCharacteristicMapping;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWUpdateRuleKeyFigureMapping;
import MITI.bridges.sap.bw.Import.jco.BWObjects.IBWObjectWithDetails;
import MITI.bridges.sap.bw.Import.jco.BWObjects.IDBCaller;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.messages.MIRSapBw.MBI_SAPBW;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionClassifier;
import MITI.sdk.MIRConnectionFeature;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDataAttribute;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIREmbeddedTransformation;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFileDirectory;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIRJoinRole;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRSummaryMap;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRType;
import MITI.sdk.MIR_Object;
import MITI.sdk.mix.MIRMIXExport;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.validation.MIRValidation;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.util.Exec;
import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoRecordField;
import com.sap.conn.jco.JCoRecordFieldIterator;
import com.sap.conn.jco.JCoTable;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Callable;

// Imports SAP BW metadata through JCo: import options, SAP table query helpers with their
// parallel variant, the dictionary column lookup and the dimension fetch.
public class MIRSapBwJcoImport extends JavaBridge implements MultiModelImport, ModelTest, IDBCaller {
  /**
   * Version string handed to the connection parameters in connectToSAP. In offline mode and in
   * test() it also goes to the function module version check.
   */
  private String functionModuleVersion = "5";

  /**
   * Connection options filled by decodeOptions; they stay empty until it runs. Server, router,
   * system number, client and language are also joined into the cache id in run(), so changing any
   * of them selects a different cache.
   */
  private String bo_server = "";
  private String bo_router = "";
  private String bo_systemNumber = "";
  private String bo_client = "";
  private String bo_username = "";
  private String bo_password = "";
  private String bo_language = "";
  private String bo_customMapping = "";

  /**
   * Naming mode compared in getName against the BP_TECH_NAME_ENUM ids. It decides how technical
   * names and texts are combined in every element name this import creates, and it is part of the
   * cache id.
   */
  private String bo_techName = "";
  /**
   * When false, run() tells MIMBCache to reset the XMI cache before it is opened, so every object
   * is imported again instead of being copied from earlier runs.
   */
  private boolean bo_incrementalImport = true;

  /**
   * A non-empty dump path switches the import to offline mode. The path is also appended to the
   * cache id and passed to every container as the location of the dump.
   */
  private String metadata_path = "";
  /**
   * Taken from the "-f" entry of the customization option, with one leading and one trailing
   * double quote removed. run() hands it to ObjectIteratorFactory.dumpPath.
   */
  private String dump_path = "";
  private boolean isOfflineMode;

  /**
   * Root model returned by run(). Every top-level folder and every source system store content is
   * added to it.
   */
  private MIRDirectoryStructureModel directoryStructure = null;
  /**
   * Set at the start of run(). It gives the destination file of every imported content and saves
   * the design contents created while connections are built.
   */
  private MIRMixManager xmiManager = null;

  /**
   * Replaced as a whole by processMiscellaneous. Keys are option names such as "-f", values the
   * text that follows them.
   */
  private Map<String, String> miscelleniousMap = new HashMap<String, String>();

  /**
   * Created in run() from the connection options, so a different server, client, language, naming
   * mode or dump path uses a separate cache.
   */
  private MIMBCache cache = null;

  /**
   * Field initializers run top to bottom, so a container handed to another container's constructor
   * must be declared above it. For example, sourceSystems and applications come before
   * dsApplications, and the InfoObject, cube, DataStore and InfoSet containers come before
   * iProviders.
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
  /**
   * Groups the provider containers so that BWQueries, MultiProviders and HybridProviders can
   * resolve any InfoProvider through one object.
   */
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

  /**
   * Maps BW object ids to BW objects and to their MIR folder contents, and remembers the cache
   * resource of each content. It is cleared between import phases and trimmed after single
   * imports.
   */
  private final IndexManager indexes = new IndexManager();

  /**
   * Created in run() before any detail import. importDatatype and every
   * MIRDataTypeLib.setDataStore call depend on it, so it is null only before run() starts.
   */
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
    // Example: a dump path of "" or null keeps the import online, and any other text makes it
    // offline.
    isOfflineMode = (null != metadata_path && metadata_path.length() > 0);

    processMiscellaneous(options.getValue(MBI_SAPBW.BP_CUSTOMIZATION, false));
    // Example: -f "dumpdir" in the customization text yields dumpdir, and an absent -f yields the
    // empty string.
    dump_path = getMiscellaneous("-f", "").replaceAll("^\"|\"$", "");
  }

  /**
   * A key that is missing returns the default. A key that is present with an empty value returns
   * that empty value, not the default.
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
   * Hook left empty here. It is protected so a subclass can print parameter lists while RFC calls
   * are built and read.
   */
  protected void displayParameterList(JCoParameterList list) {
  }

  /**
   * Hook for table metadata, empty here for the same reason as displayParameterList.
   */
  protected void displayTableMetadata(JCoTable table) {
  }

  /**
   * Names of the user-defined properties that importOpenHub sets on the Open Hub dimension.
   * toString returns the property name, not the constant name, and that text is what setUdp
   * receives.
   */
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

    public String toString() {
      return _name;
    }

  };

  /**
   * Names of the user-defined properties written by setSourceSystemUDPs. toString yields the
   * property name passed to MIRUdpLib.
   */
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

    public String toString() {
      return _id;
    }
  }

  /**
   * Depth traversal that records the first classifier whose native id equals the given name.
   * getClassifierByTechnicalName(MIRModel, String) runs it over a whole model.
   */
  public class ClassifierSearcher implements MIR_Object.MIRTraversalOperation {
    private String _className;
    private MIRClassifier _result;

    public ClassifierSearcher(String className) {
      _className = className;
    }

    /**
     * Once a result is set, every further visit returns false. Classifiers also return false, so
     * the traversal never descends into their features. Other objects return true so their
     * children are visited.
     */
    public boolean traverse(MIRObject target) throws MIRException {
      if (_result != null) return false;

      // 75 is the classifier type id
      if (target.isInstanceOf(MIRElementType.CLASSIFIER)) {
        MIRClassifier classifier = (MIRClassifier) target;

        // The match compares native ids, not physical names.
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

  /**
   * Pairs a store content with a flag that tells whether the content stands for a container object
   * rather than the dependency itself. importMIRConnections sets matching rule 6 on connections
   * from such contents.
   */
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
     * Only the store content takes part in equality and in the hash code. A HashSet therefore
     * keeps one entry per content, and the flag of the first entry added is the one kept.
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

  /**
   * Both pools are created in run(). querySapSystemTableInParallel needs sqlThreadPoolManager, so
   * parallel queries cannot run before run() has created it.
   */
  public MIRThreadPoolManager bapiThreadPoolManager = null;
  public MIRThreadPoolManager sqlThreadPoolManager = null;

  /**
   * Column names per table, read from DD03L and filled lazily by querySapSystemTable. Tables whose
   * name starts with "DD" are never stored here.
   */
  private HashMap<String, HashSet<String>> dictionaryColumns = new HashMap<String, HashSet<String>>();
  /**
   * Holds "TABLE.COLUMN" keys already reported as missing, so each missing column is logged only
   * once per run.
   */
  private HashSet<String> unknownColumns = new HashSet<String>();

  /**
   * Standard text, language and date InfoObjects, looked up in importInfoObjects and appended
   * there as attributes. oneRowCount and oneCuDim are built locally by initFakeInfoObjects
   * instead.
   */
  private BWInfoObject shortTexts = null;
  private BWInfoObject mediumTexts = null;
  private BWInfoObject longTexts = null;
  private BWInfoObject oneRowCount = null;
  private BWInfoObject oneCuDim = null;
  private BWInfoObject langu = null;
  private BWInfoObject date = null;
  private BWInfoObject dateFrom = null;
  private BWInfoObject dateTo = null;

  /**
   * Lookup keys for the fields above, built from fixed technical names and the INFOOBJECT type.
   */
  private BWObjectId oneRowCountId = new BWObjectId("1ROWCOUNT", BWObjectType2.INFOOBJECT);
  private BWObjectId oneCuDimId = new BWObjectId("1CUDIM", BWObjectType2.INFOOBJECT);
  private BWObjectId shortTextsId = new BWObjectId("0TXTSH", BWObjectType2.INFOOBJECT);
  private BWObjectId mediumTextsId = new BWObjectId("0TXTMD", BWObjectType2.INFOOBJECT);
  private BWObjectId longTextsId = new BWObjectId("0TXTLG", BWObjectType2.INFOOBJECT);
  private BWObjectId languId = new BWObjectId("0LANGU", BWObjectType2.INFOOBJECT);
  private BWObjectId dateId = new BWObjectId("0DATE", BWObjectType2.INFOOBJECT);
  private BWObjectId dateFromId = new BWObjectId("0DATEFROM", BWObjectType2.INFOOBJECT);
  private BWObjectId dateToId = new BWObjectId("0DATETO", BWObjectType2.INFOOBJECT);

  /**
   * Runs one normalized query on a pool thread. A failed query is logged and leaves the result
   * null, and querySapSystemTableInParallel then drops it.
   */
  private class SQLQueryTask implements Callable<JCoParameterList> {
    private SQLQuery sqlQuery = null;
    private JCoParameterList queryResults = null;

    public SQLQueryTask(SQLQuery sqlQuery) {
      this.sqlQuery = sqlQuery;
    }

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
   * Splits the query with getNormalizedQueries and runs the parts on sqlThreadPoolManager. A
   * single part runs directly on the calling thread. Results are gathered in task order, and
   * failed parts are left out. An interrupt while waiting is printed, and whatever results the
   * tasks hold at that point are still returned.
   */
  private List<JCoParameterList> querySapSystemTableInParallel(SQLQuery sqlQuery) throws MIRException {
    List<JCoParameterList> queryResults = Collections.synchronizedList(new ArrayList<JCoParameterList>());

    List<SQLQuery> normalizedQueries = sqlQuery.getNormalizedQueries();
    long startTime = System.currentTimeMillis();

    MBI_SAPBW.DBG_QUERYING_N_OBJECTS.log(normalizedQueries.size());

    if (normalizedQueries.size() == 1) {
      // The original query, not its only normalized part, is sent in this case.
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
   * Convenience overload: each raw where-clause string becomes one WhereClauseItem in array order,
   * and a null array means no filter.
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

  /**
   * Calls RFC_READ_TABLE for one query. Rows come back as single "WA" strings whose field
   * positions are described by the FIELDS table, and callers decode them with getFieldInfo and
   * extractValue. Columns that DD03L does not list for the table are dropped from the request and
   * reported once.
   */
  protected JCoParameterList querySapSystemTable(SQLQuery sqlQuery) throws MIRException {
    //Let's log the name of the table we are reading
    MBI_SAPBW.DBG_READING_TABLE.log(sqlQuery.get_tableName());

    // The static jCoClient must have been connected by connectToSAP before any table query.
    JCoDestination dest = jCoClient.retrieveDestination();

    JCoFunction function = JCoClient.retrieveFunction(dest, "RFC_READ_TABLE");
    JCoParameterList importParams = function.getImportParameterList();

    displayParameterList(importParams);

    importParams.setValue("QUERY_TABLE", sqlQuery.get_tableName());
    // Separator requested from RFC_READ_TABLE. The readers here still cut rows by OFFSET and
    // LENGTH from FIELDS rather than by splitting on it.
    importParams.setValue("DELIMITER", "|");

    // Zero or negative limits are not sent, so neither parameter is set for them.
    if (sqlQuery.getMaxRows() > 0) importParams.setValue("ROWCOUNT", sqlQuery.getMaxRows());
    if (sqlQuery.getSkipRows() > 0) importParams.setValue("ROWSKIPS", sqlQuery.getSkipRows());

    JCoParameterList params = function.getTableParameterList();

    displayParameterList(params);

    JCoTable options = params.getTable("OPTIONS");

    String tableName = sqlQuery.get_tableName();

    String[] whereClause = sqlQuery.get_whereClause();
    // Each where-clause item becomes its own OPTIONS row, in order.
    if (whereClause != null) {
      for (String item : whereClause) {
        options.appendRow();
        options.setValue("TEXT", item);
      }
    }

    String[] columns = sqlQuery.get_columns();
    if (columns != null) {
      HashSet<String> knownColumns = null;

      // DD03L itself starts with "DD". Without this test, the dictionary lookup in
      // queryRawDictionaryColumns would call back into this method for its own table and never
      // end.
      if (!tableName.startsWith("DD")) {//For DDxx tables we do not carry our cache
        knownColumns = dictionaryColumns.get(tableName);

        // The first query on a table costs an extra DD03L round trip; later queries reuse the
        // stored set.
        if (knownColumns == null) {
          knownColumns = queryRawDictionaryColumns(tableName);
          dictionaryColumns.put(tableName, knownColumns);
        }
      }

      JCoTable fields = params.getTable("FIELDS");

      for (String column : columns) {
        // A null set, meaning no dictionary information, lets every column through.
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

    // A failed call is logged with the query text and rethrown, so the caller still receives the
    // original MIRException.
    try {
      jCoClient.executeFunction(function, dest);
    } catch (MIRException e) {
      MBI_SAPBW.ERR_EXECUTE_FUNCTION_ERROR.log(e.getMessage(), sqlQuery.toString());
      throw e;
    }

    displayParameterList(function.getExportParameterList());

    // After the call, the same table parameter list holds the returned FIELDS and DATA tables.
    JCoParameterList results = function.getTableParameterList();

    displayParameterList(results);

    return results;
  }

  /**
   * Reads the column names of one table from DD03L by TABNAME. Each DATA row holds a WA string,
   * and the FIELDNAME part is cut out with the offsets from the FIELDS table. Returns an empty set
   * when DD03L has no rows and null when the call returns nothing.
   */
  protected HashSet<String> queryRawDictionaryColumns(String tableName) throws MIRException {
    String[] columns = {"TABNAME", "FIELDNAME"};

    // quotes in the table name are doubled so the value stays one literal
    JCoParameterList results = querySapSystemTable("DD03L", columns, new String[]{"TABNAME EQ '" + String.valueOf(tableName).replace("'", "''") + "'"});

    if (results == null) return null;

    displayParameterList(results);

    JCoTable fields = results.getTable("FIELDS");
    displayTableMetadata(fields);

    // Keys are upper-case field names, so columns[1] ("FIELDNAME") is found.
    HashMap<String, FieldInfo> fieldInfo = getFieldInfo(fields);

    JCoTable data = results.getTable("DATA");
    displayTableMetadata(data);

    HashSet<String> columnNames = new HashSet<String>();

    // DATA is read from its current row. The row count check keeps the do/while from reading an
    // empty table.
    if (data != null && data.getNumRows() > 0) {
      do {
        JCoRecordFieldIterator fieldIterator = data.getRecordFieldIterator();

        while (fieldIterator.hasNextField()) {
          JCoRecordField field = fieldIterator.nextRecordField();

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
   * Half-open character range [offset, endindex) of one field inside a WA row. Example: offset 30
   * and length 10 give endindex 40.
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
    // Rewinds FIELDS so every call sees all rows. Each row yields one name with its OFFSET and
    // LENGTH. Names are upper-cased, so lookups must use upper-case column names.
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

      // A repeated field name replaces the earlier entry.
      fieldInfos.put(fieldName.toUpperCase(), new FieldInfo(offset, length));
    } while (fields.nextRow());

    return fieldInfos;
  }

  /**
   * Cuts one field out of a WA row. Null info, for a column not returned in FIELDS, yields "".
   * Values keep their padding blanks.
   */
  private String extractValue(String row, FieldInfo fieldInfo) {
    if (fieldInfo != null) {
      int endindex = fieldInfo.endindex;

      // trailing blanks may be cut from the row
      if (endindex > row.length()) endindex = row.length();

      // Example: row "ABCDE" with offset 3 and length 4 gives endindex 7, clipped to 5, so the
      // result is "DE". With offset 9 the start is clipped as well and the result is "".
      return row.substring(Math.min(fieldInfo.offset, endindex), endindex);
    }

    return "";
  }

  /**
   * Native type set on every dimension created by fetchDimension.
   */
  private final String NATIVE_TYPE_DIMENSION = "Dimension";

  /**
   * Returns the dimension with this technical name from the namespace, or creates and adds one.
   * Any classifier already there under that name is cast to MIRDimension. Each cube dimension name
   * therefore maps to one classifier per namespace, however many times it is fetched.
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

  /**
   * Static, so it is shared by every instance and by the SQLQueryTask pool threads. connectToSAP
   * replaces it, and run() disconnects it once detail imports end.
   */
  public static JCoClient jCoClient;



  /**
   * Maps an InfoObject or dimension type id to the dimension type byte. Key figures give 0 and
   * time characteristics give 1. Characteristics, units, data packets, empty, null or unknown ids
   * give 2. Example: the UnitOfMeasurement id returns 2.
   */
  private byte convertDimensionType(String infoObjectType) {
    byte retVal = (byte) 2;
    if (infoObjectType != null) {
      if (infoObjectType.length() == 0) {
        return retVal;
      }
      if (infoObjectType.equals(BWInfoObject.InfoObjectType.DataPacketCharacteristic.getId())) {
        return (byte) 2;
      }
      if (infoObjectType.equals(BWInfoObject.InfoObjectType.Characteristic.getId())) {
        return (byte) 2;
      }
      if (infoObjectType.equals(BWInfoObject.InfoObjectType.UnitOfMeasurement.getId())) {
        return (byte) 2;
      }
      if (infoObjectType.equals(BWInfoObject.InfoObjectType.TimeCharacteristic.getId())) {
        return (byte) 1;
      }
      if (infoObjectType.equals(BWInfoObject.InfoObjectType.KeyFigure.getId())) {
        return (byte) 0;
      }
    }
    return retVal;
  }

  /**
   * Import the InfoCube details needed to create OLAP model.
   *
   * @param infoCube Details of InfoCube from JCo
   * @param dim      The master MIRDimension, to be stitched to
   * @throws MIRException
   */
  private void importInfoCubeDetails(BWInfoCube infoCube,
                                     MIRDimension dim,
                                     MIRStoreModel model) throws MIRException {

    // Maps a navigation attribute's technical name to the dimension attribute created for it in
    // the third pass. The last pass attaches lineage from this map.
    Map<String, MIRDimensionAttribute> navAttrToIo = new HashMap<String, MIRDimensionAttribute>();
    // Maps a navigation attribute's technical name to its definition, gathered from the plain
    // InfoObjects of all dimensions.
    Map<String, BWInfoObject.NavigationAttribute> techNameToNavAttr = new HashMap<String, BWInfoObject.NavigationAttribute>();

    // Nested map: dimension name, then navigation attribute name, then the names of the attributes
    // it reads. These names become extra column filters when InfoObject contents are stitched.
    Map<String, Map<String, Collection<String>>> infosetTechNamesAddedForDims = new HashMap<String, Map<String, Collection<String>>>();
    // The cube's own content, which is the client side of every stitching below.
    MIRContent cubeStitchingTab = (MIRContent) getMIRFolderContent(infoCube);
    List<BWObjectDependencyWithPosition> fields = infoCube.getInfoObjects();
    // First pass: only key figures are handled here, and they become measures of the master
    // dimension.
    for (BWObjectDependencyWithPosition field : fields) { //for all InfoObjects (regular + navigation)...
      //we don't want to create separated MIRMeasure...we just leave MIRMeasure and add infoSetField to source feature.
      String infoObjectName = field.getName(); //name is technical
      BWInfoObject infoObject = infoObjects.getItem(infoObjectName);
      if (infoObject == null) {  //could be navigation attribute!
        continue;
      }
      if (!infoObject.getInfoObjectType().equals(BWInfoObject.InfoObjectType.KeyFigure.getId())) {
        continue;
      }
      // The key figure's own InfoObject content. Stitching copies only that key figure's column
      // from the cached InfoObject model.
      MIRStoreContent infoObjectSrc = (MIRStoreContent) getMIRFolderContent(field);

      Collection<String> columns = new ArrayList<String>();
      columns.add(infoObjectName);

      MIRConnectionPackage infoObjectSrcModel = loadStitching(cubeStitchingTab, model, infoObjectSrc, true, columns, null);
      MIRClassifier infoObjectClassifier = getClassifierByTechnicalName(infoObjectSrcModel, infoObjectName);
      // When the stitched package has no classifier for the key figure, its measure is not created
      // at all.
      if (infoObjectClassifier == null) {
        continue;
      }
      MIRFeature infoSetFeature = getFeatureByTechnicalName(infoObjectClassifier, infoObject.getName());


      // The measure takes the position from the cube definition and gets lineage to the stitched
      // InfoObject feature.
      MIRFeature m = importInfoObjectInClassifier(infoObject, field.getPosition(), model, dim, null);
      MIRFeatureMap fm = getFeatureMap(m); //add source feature, from infoSet
      addSourceFeature(fm, infoSetFeature);
    }
    // Second pass over dimensions. It only records which navigation attributes each dimension
    // uses; nothing is created yet.
    Map<String, BWInfoCube.Dimension> dims = infoCube.getDetails().getDimensions();
    for (BWInfoCube.Dimension d : dims.values()) { //for all dimensions...
      List<BWObjectDependencyWithPosition> ios = d.getInfoObjects(); //get InfoObjects on certain position
      for (BWObjectDependencyWithPosition io : ios) {
        // Resolves the base InfoObject that owns a navigation attribute of this name. Names with
        // no such owner are skipped.
        BWInfoObject infoObjectOnPos = infoObjects.getInfoObjectByNavigationAttributeName(io.getName());
        if (infoObjectOnPos == null || infoObjectOnPos.getNavAttributes() == null) {
          continue;
        }
        for (BWInfoObject.NavigationAttribute navAttr : infoObjectOnPos.getNavAttributes().values()) {
          if (navAttr.getTechName().equals(io.getName())) {
            Map<String, Collection<String>> infosetAttrsForDim = infosetTechNamesAddedForDims.get(d.getName());
            if (infosetAttrsForDim == null) {
              infosetAttrsForDim = new HashMap<String, Collection<String>>();
              infosetTechNamesAddedForDims.put(d.getName(), infosetAttrsForDim);
            }
            Collection<String> tables = infosetAttrsForDim.get(navAttr.getName());
            if (tables == null) {
              tables = new HashSet<String>();
              infosetAttrsForDim.put(navAttr.getName(), tables);
            }
            tables.add(navAttr.getAttribute().getName());
            break;
          }
        }
      }
    }
    // Third pass: one MIRDimension per cube dimension, in the master dimension's namespace, typed
    // by convertDimensionType.
    for (BWInfoCube.Dimension d : dims.values()) { //for all dimensions...

      MIRDimension dimension = fetchDimension(d.getName(), d.getDescription(), dim.getNamespace());
      dimension.setType(convertDimensionType(d.getType()));
      Map<String, Collection<String>> infosetAttrsForDim = infosetTechNamesAddedForDims.get(d.getName());
      List<BWObjectDependencyWithPosition> ios = d.getInfoObjects(); //get InfoObjects on certain position
      for (BWObjectDependencyWithPosition io : ios) {
        short position = io.getPosition();
        String infoObjectName = io.getName(); //name is technical
        // getBWObject returns null for navigation attribute names, because they are not indexed as
        // InfoObjects.
        BWInfoObject infoObject = (BWInfoObject) getBWObject(io);
        if (infoObject == null) { //this is navigation attribute!
          // The base InfoObject is imported under the navigation attribute's own technical name,
          // so this feature stays distinct from the base InfoObject's feature.
          MIRDimensionAttribute ioFeat = (MIRDimensionAttribute) importInfoObjectInClassifier(infoObjects.getInfoObjectByNavigationAttributeName(infoObjectName), position, model, dimension, infoObjectName);
          if (ioFeat != null) {
            ioFeat.setNativeType(BWInfoObject.InfoObjectType.NavigationAttribute.getDescription());
            navAttrToIo.put(infoObjectName, ioFeat);
          }
          continue;
        }
        // Records every navigation attribute of this InfoObject, so the last pass can find its
        // definition by technical name.
        for (BWInfoObject.NavigationAttribute navAttr : infoObject.getNavAttributes().values()) {
          techNameToNavAttr.put(navAttr.getTechName(), navAttr);
        }
        MIRDimensionAttribute ioFeat = (MIRDimensionAttribute) importInfoObjectInClassifier(infoObject, position, model, dimension, infoObjectName);
 /*import special: get for infoSetFeature the feature...to add source feature*/
        MIRStoreContent infoObjectSrc = (MIRStoreContent) getMIRFolderContent(io);
        Collection<String> columns = new ArrayList<String>();
        columns.add(infoObjectName);
        // When this InfoObject is the base of navigation attributes used in the dimension, their
        // attribute columns are stitched too. The last pass then finds them in the same package.
        if (infosetAttrsForDim != null) {
          Collection<String> infosetAttrColl = infosetAttrsForDim.get(io.getName());
          if (infosetAttrColl != null) {
            columns.addAll(infosetAttrColl);
          }
        }
        MIRConnectionPackage infoObjectSrcModel = loadStitching(cubeStitchingTab, model, infoObjectSrc, true, columns, null);
        MIRClassifier infoObjectClassifier = getClassifierByTechnicalName(infoObjectSrcModel, infoObjectName);
        MIRFeature infoSetFeature = getFeatureByTechnicalName(infoObjectClassifier, infoObjectName);
/*end: get for infoSetFeature the feature...to add source feature*/
        if (infoSetFeature == null) {
          // Without a matching source feature, the attribute stays without lineage.
          continue;
        }

        MIRFeatureMap fm = getFeatureMap(ioFeat); //add source feature, from infoSet
        addSourceFeature(fm, infoSetFeature);
      }
      // Unit dimensions also get the 1CUDIM helper attribute, appended after the features already
      // present.
      if (d.getType().equals(BWInfoObject.InfoObjectType.UnitOfMeasurement.getId())) {
        importInfoObjectInClassifier(oneCuDim, (short) (dimension.getFeatureCount() + 1), model, dimension, null);
      }
    }
    // Last pass: links each navigation attribute feature to the attribute column of its base
    // InfoObject's content.
    Set<Map.Entry<String, MIRDimensionAttribute>> entries = navAttrToIo.entrySet();

    for (Map.Entry<String, MIRDimensionAttribute> entry : entries) {
      String t = entry.getKey();
      MIRDimensionAttribute a = entry.getValue();
      BWInfoObject.NavigationAttribute navigationAttribute = techNameToNavAttr.get(t);
      if (a == null || navigationAttribute == null)
        continue;
      MIRClassifier classifier = a.getClassifier();

      BWObjectId navAttrId = new BWObjectId(navigationAttribute.getName(), BWObjectType2.INFOOBJECT.getStrValue());
      MIRStoreContent infoObjectSrc = (MIRStoreContent) getMIRFolderContent(navAttrId);

      // The lookup by the dimension's physical name works because fetchDimension sets it to the
      // cube dimension name.
      Map<String, Collection<String>> infosetAttrsForDim = infosetTechNamesAddedForDims.get(classifier.getPhysicalName());
      Collection<String> attributes = null;
      if (infosetAttrsForDim != null) {
        attributes = infosetAttrsForDim.get(navigationAttribute.getName());
      }
      // A null attribute collection means no filter, so all features of that InfoObject model are
      // copied.
      MIRConnectionPackage infoObjectSrcModel = loadStitching(cubeStitchingTab, model, infoObjectSrc, true, attributes, null);
      MIRClassifier infoObjectClassifier = getClassifierByTechnicalName(infoObjectSrcModel, navigationAttribute.getName());
      MIRFeature infoSetFeature = getFeatureByTechnicalName(infoObjectClassifier, navigationAttribute.getAttribute().getName());
      if (infoSetFeature == null) {
        continue;
      }
      MIRFeatureMap fm = getFeatureMap(a); //add source feature, from infoSet
      addSourceFeature(fm, infoSetFeature);
    }
  }

  /**
   * Gets feature, from classifier, by its technical name
   * PhysicalName of feature indicates technical name
   *
   * @param cls           classifier with features
   * @param technicalName technical name of feature we are looking for
   * @return feature we are looking for
   */
  private MIRFeature getFeatureByTechnicalName(MIRClassifier cls, String technicalName) {
    if (cls == null)
      return null;
    MIRFeature ret = null;
    Iterator ft = cls.getFeatureIterator();
    while (ft.hasNext()) {
      MIRFeature m = (MIRFeature) ft.next();
      String physName = MIRBridgeLib.getPhysicalName(m);
      if (physName.equals(technicalName)) {
        ret = m;
        break;
      }
    }
    return ret;
  }

  /**
   * Gets classifier, by its technical name
   *
   * @param ns            namespace, for looking
   * @param technicalName technical name of classifier
   * @return classifier
   */
  private MIRClassifier getClassifierByTechnicalName(MIRNamespace ns, String technicalName) {
    MIRClassifier ret = null;
    Iterator elem = ns.getNamespaceElementIterator();
    while (elem.hasNext()) {
      MIRNamespaceElement currElem = (MIRNamespaceElement) elem.next();
      if (currElem instanceof MIRClassifier) {
        if (MIRBridgeLib.getPhysicalName(currElem).equals(technicalName)) {
          ret = (MIRClassifier) currElem;
          break;
        }
      }
    }
    return ret;
  }

  /**
   * Gets the first source classifier found in the store connection with the given name
   *
   * @param model           model, which contains all elements
   * @param technicalTNAme  name of the store connection, or empty for all store connections
   * @return first classifier found
   */
  private MIRClassifier getSourceClassifierByPackageTechnicalName(MIRModel model, String technicalTNAme) {
    MIRClassifier ret = null;
    Iterator scIt = model.getStoreConnectionIterator();
    while (scIt.hasNext()) {
      MIRStoreConnection scCurr = (MIRStoreConnection) scIt.next();
      if ((technicalTNAme == null || technicalTNAme.length() <= 0) || scCurr.getName().equals(technicalTNAme) == true) {
        Iterator cpIt = scCurr.getConnectionPackageIterator();
        while (cpIt.hasNext()) {
          MIRConnectionPackage cpCurr = (MIRConnectionPackage) cpIt.next();
          Iterator ft = cpCurr.getNamespaceElementIterator();
          while (ft.hasNext()) {
            MIRNamespaceElement curr = (MIRNamespaceElement) ft.next();
            if (curr instanceof MIRClassifier) {
              ret = (MIRClassifier) curr;
              break;
            }
          }
          if (ret != null)
            break;
        }
      }
      if (ret != null)
        break;
    }
    return ret;
  }

  /**
   * Collects the features with the given technical name from the classifiers of all store connections of the model.
   *
   * @param model         model, where features are.
   * @param technicalName technical name of feature
   * @return list of features with the given technical name.
   */
  private List<MIRFeature> getAllSourceFeaturesByTechnicalName(MIRModel model, String technicalName) {
    return getAllSourceFeaturesByTechnicalName(model, technicalName, null);
  }

  /**
   * Searches every connection package of every matching store connection and returns one feature
   * per classifier that has the name. A null or empty name returns an empty list.
   */
  private List<MIRFeature> getAllSourceFeaturesByTechnicalName(MIRModel model, String technicalName, String storeConnectionName) {
    List<MIRFeature> ret = new ArrayList<MIRFeature>();
    if (technicalName == null || technicalName.length() == 0)
      return ret;
    Iterator scIt = model.getStoreConnectionIterator();
    while (scIt.hasNext()) {
      MIRStoreConnection scCurr = (MIRStoreConnection) scIt.next();
      if (storeConnectionName == null || storeConnectionName.length() <= 0 || scCurr.getName().equals(storeConnectionName)) {
        Iterator cpIt = scCurr.getConnectionPackageIterator();

        while (cpIt.hasNext()) {
          MIRClassifier classifier = null;
          MIRConnectionPackage cpCurr = (MIRConnectionPackage) cpIt.next();
          Iterator ft = cpCurr.getNamespaceElementIterator();
          while (ft.hasNext()) {
            MIRNamespaceElement curr = (MIRNamespaceElement) ft.next();
            if (curr instanceof MIRClassifier) {
              classifier = (MIRClassifier) curr;
              if (classifier.getNativeType().equals(BWObjectType2.INFOSET.getTechName())) {
                /*
                 * For InfoSet classifiers strip the table name prefix (TABLENAME + '___' + FIELDNAME)
                 * and keep only the field name.
                 */
                String sepStr = "___";
                // Example: "IS1___0CUSTOMER" becomes "0CUSTOMER". A separator at index 0 is left
                // alone. The shortened value replaces technicalName for all later classifiers as
                // well.
                int ind = technicalName.lastIndexOf(sepStr);
                if (ind > 0)
                  technicalName = technicalName.substring(ind + sepStr.length());
              }
              MIRFeature ftCurr = getFeatureByTechnicalName(classifier, technicalName);
              if (ftCurr != null)
                ret.add(ftCurr);
            }
          }
        }
      }
    }
    return ret;
  }

  /**
   * Imports one MultiProvider and stitches it to the providers it receives data from.
   *
   * @return imported MIRModel
   * @throws MIRException if import failed
   */
  private MIRStoreModel importMultiProviderDetails(BWMultiProvider infoProvider, MIRStoreContent cBWFolder) throws MIRException {
    MIRStoreModel model = initModel(new MIRStoreModel());
    // The MultiProvider profile id overrides the generic one that initModel set.
    model.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__MULTIPROVIDER);
    setCommon(model, infoProvider);
    // Store type 1 is the same value copyDataPackageInModel uses for OLAP schemas.
    model.setStoreType((byte) 1);
    MIRDataTypeLib.setDataStore(model, dataTypeConverter.getTargetDataStore());
    setInfoCubeUDPs(infoProvider, model);
    MIROlapSchema pack = getOlapSchema(model);
    pack.setNativeType(getNativeType(infoProvider));
    // Master dimension holding the measures and the 0INFOPROV characteristic. Its native id ties
    // it to the MultiProvider.
    MIRDimension dim = new MIRDimension();
    setCommon(dim, infoProvider); //this dimension should contain measures, group dimension
    dim.setNativeId(infoProvider.getNativeId());
    dim.setType((byte) 0);
    pack.addNamespaceElement(dim);
    // Names of every column the MultiProvider needs from its senders. They are the feature filter
    // for loadStitching below.
    Collection<String> columns = new HashSet<String>();


    List<BWObjectDependencyWithPosition> fields = infoProvider.getInfoObjects();
    for (BWObjectDependencyWithPosition field : fields) { //for all InfoObjects (regular + navigation)...
      //we don't want to create separated MIRMeasure...we just leave MIRMeasure and add infoSetField to source feature.
      BWInfoObject infoObject = (BWInfoObject) getBWObject(new BWObjectId(field.getName(), BWObjectType2.INFOOBJECT));
      if (infoObject != null && infoObject.getInfoObjectType().equals(BWInfoObject.InfoObjectType.KeyFigure.getId())) {
        columns.add(infoObject.getName());
      }
      // Fields not indexed as InfoObjects may be InfoSet aliases. getInfoObjAlias returns "" for
      // anything else.
      if (infoObject == null) {
        String alias = getInfoObjAlias(infoProvider, field.getName());
        if (!alias.isEmpty())
          columns.add(alias);
      }

    }
    Map<String, BWInfoCube.Dimension> dims = infoProvider.getDetails().getDimensions();
    for (BWInfoCube.Dimension d : dims.values()) { //for all dimensions...
      List<BWObjectDependencyWithPosition> ios = d.getInfoObjects(); //get InfoObjects on certain position
      for (BWObjectDependencyWithPosition io : ios) {
        BWInfoObject ioObj = (BWInfoObject) getBWObject(new BWObjectId(io.getName(), BWObjectType2.INFOOBJECT));
        if (ioObj != null)
          columns.add(ioObj.getName());
        else {
          // Names that are neither InfoObjects nor aliases are kept as they are, so navigation
          // attribute columns still pass the filter.
          String alias = getInfoObjAlias(infoProvider,io.getName());
          if (!alias.isEmpty())
            columns.add(alias);
          else
            columns.add(io.getName());
        }
      }
    }

  // Each sender's cached model is copied into this model, filtered by those columns. Senders
  // without indexed content are skipped.
  for (BWObjectDependency prov : infoProvider.getReceiveDataFrom()) {
      MIRStoreContent infoSetFolderContent = (MIRStoreContent) getMIRFolderContent(prov);
      if (infoSetFolderContent == null)
        continue;
      loadStitching(cBWFolder, model, infoSetFolderContent, true, columns, null);
    }

    // Second pass: key figures become measures linked to every same-named feature found in any
    // stitched package.
    for (BWObjectDependencyWithPosition field : fields) { //for all InfoObjects (regular + navigation)...
      //we don't want to create separated MIRMeasure...we just leave MIRMeasure and add infoSetField to source feature.
      BWInfoObject infoObject = (BWInfoObject) getBWObject(new BWObjectId(field.getName(), BWObjectType2.INFOOBJECT));
      if (infoObject == null) {
        infoObject = getInfoObjUsingAlias(infoProvider, field.getName());
      }
      if (infoObject == null ||
              !infoObject.getInfoObjectType().equals(BWInfoObject.InfoObjectType.KeyFigure.getId())) {
        continue;
      }

      MIRMeasure m = (MIRMeasure) importInfoObjectInClassifier(infoObject, field.getPosition(), model, dim, field.getName());

      //FEATURE S, from infoSet (imported in stitch)
      List<MIRFeature> sources = getAllSourceFeaturesByTechnicalName(model, field.getName());

      for (MIRFeature ftCurr : sources) {
        MIRFeatureMap fm = getFeatureMap(m); //add source feature, from infoSet
        addSourceFeature(fm, ftCurr);
      }

    }
    // Third pass: dimension attributes. Names that are neither InfoObjects, navigation attributes
    // nor aliases are skipped.
    for (BWInfoCube.Dimension d : dims.values()) { //for all dimensions...

      MIRDimension dimension = fetchDimension(d.getName(), d.getDescription(), dim.getNamespace());
      dimension.setType(convertDimensionType(d.getType()));

      List<BWObjectDependencyWithPosition> ios = d.getInfoObjects(); //get InfoObjects on certain position
      for (BWObjectDependencyWithPosition io : ios) {

        BWInfoObject ioObj = (BWInfoObject) getBWObject(new BWObjectId(io.getName(), BWObjectType2.INFOOBJECT));
        Boolean onlyNavigationAttribute = false;
        if (ioObj == null) {
          ioObj = infoObjects.getInfoObjectByNavigationAttributeName(io.getName());
          if (ioObj == null) {
            ioObj = getInfoObjUsingAlias(infoProvider, io.getName());
          }
          if (ioObj == null)
            continue;
          else
            onlyNavigationAttribute = true;
        }
        MIRFeature ft = importInfoObjectInClassifier(ioObj, io.getPosition(), model, dimension, io.getName());

        // Navigation attributes take the attribute's own name and description when a description
        // is set, and are always marked with the NavigationAttribute native type.
        if (onlyNavigationAttribute) {
          BWInfoObject.NavigationAttribute navAttr = null;
          for (BWInfoObject.NavigationAttribute currAttr : ioObj.getNavAttributes().values()) {
            if (currAttr.getTechName().equals(io.getName())) {
              navAttr = currAttr;
              break;
            }
          }
          if (navAttr != null) {
            if (!navAttr.getDescription().isEmpty()) {
              ft.setName(getName(navAttr.getTechName(), navAttr.getDescription()));
              ft.setDescription(navAttr.getDescription());
            }

          }
          ft.setNativeType(BWInfoObject.InfoObjectType.NavigationAttribute.getDescription());
        }
        //FEATURE S, from infoSet (imported in stitch)
        List<MIRFeature> sources = getAllSourceFeaturesByTechnicalName(model, io.getName());
        for (MIRFeature ftCurr : sources) {
          MIRFeatureMap fm = getFeatureMap(ft); //add source feature, from infoSet
          addSourceFeature(fm, ftCurr);
        }

      }
    }
    /*Create feature, that contains InfoProvider name. This is same as technical name, so I will use it as name. */
    MIRDimensionAttribute infoProviderFeature = new MIRDimensionAttribute();
    infoProviderFeature.setPhysicalName("0INFOPROV");
    infoProviderFeature.setName(getName("0INFOPROV", "InfoProvider"));
    infoProviderFeature.setDescription("InfoProvider");
    infoProviderFeature.setNativeType(BWInfoObject.InfoObjectType.Characteristic.getDescription());
    // The constant characteristic is typed CHAR(30) through the data type converter, the same as
    // in importHybridProviderDetails.
    infoProviderFeature.addType(importDatatype(model, "CHAR", 30, 0));
    dim.addFeatureUniqueName(infoProviderFeature);

    return model;

  }
  
  /*Method returns the InfoSet field alias if the field maps to an existing InfoObject, otherwise an empty string.*/

  public String getInfoObjAlias(BWInfoCube infoProvider, String fieldName) {
    // Resolves an InfoSet field alias back to the InfoObject it names. The provider's first sender
    // is taken as the InfoSet, so it must have at least one sender. Example: InfoSet "IS1" and
    // field "IS1___ALIAS" leave "___ALIAS", which starts with "__"; dropping three characters
    // gives "ALIAS" for getTableFieldByAlias. The alias is returned only when that table field
    // names an indexed InfoObject, otherwise "".
    String alias="";
    BWInfoObject ioObject=null;
    BWObjectDependency infoSetProv = infoProvider.getReceiveDataFrom().get(0);
    BWInfoSet infoSet = (BWInfoSet) getBWObject(new BWObjectId(infoSetProv.getName(), BWObjectType2.INFOSET));
    if (infoSet!=null && fieldName.startsWith(infoSet.getName())){

      String newFieldName = fieldName.substring(infoSet.getName().length());

      if (newFieldName.startsWith("__")) {
        BWInfoSet.TableField infosetField = infoSet.getTableFieldByAlias(newFieldName.substring(3));
        if (infosetField != null) {
          ioObject=(BWInfoObject) getBWObject(new BWObjectId(infosetField.getName(), BWObjectType2.INFOOBJECT));
          if (ioObject != null) {
            alias = infosetField.getAlias();
          }
        }

      }
    }
   return alias;
  }
  /**
   * Same resolution as getInfoObjAlias, but returns the InfoObject itself, or null.
   */
  public BWInfoObject getInfoObjUsingAlias(BWInfoCube infoProvider, String fieldName) {

    BWInfoObject ioObject=null;
    BWObjectDependency infoSetProv = infoProvider.getReceiveDataFrom().get(0);
    BWInfoSet infoSet = (BWInfoSet) getBWObject(new BWObjectId(infoSetProv.getName(), BWObjectType2.INFOSET));
    if (infoSet!=null && fieldName.startsWith(infoSet.getName())){

      String newFieldName = fieldName.substring(infoSet.getName().length());

      if (newFieldName.startsWith("__")) {
        BWInfoSet.TableField infosetField = infoSet.getTableFieldByAlias(newFieldName.substring(3));
        if (infosetField != null) {
          ioObject=(BWInfoObject) getBWObject(new BWObjectId(infosetField.getName(), BWObjectType2.INFOOBJECT));

        }
      }
    }
   return ioObject;
  }

  /**
   * Returns the OLAP schema named like the model, creating and adding it when missing. The model
   * name must already be set by setCommon, or the schema gets the wrong name.
   */
  private MIROlapSchema getOlapSchema(MIRStoreModel model) {
    MIROlapSchema pack = null;
    Iterator it = model.getDataPackageIterator();
    while (it.hasNext()) {
      MIRDataPackage p = (MIRDataPackage) it.next();
      if (p.getName().equals(model.getName()) && p instanceof MIROlapSchema) {
        pack = (MIROlapSchema) p;
        break;
      }
    }
    if (pack == null) {
      pack = new MIROlapSchema();
      pack.setName(model.getName());
      model.addDataPackage(pack);
    }
    return pack;
  }
  
  /*
     * Loads the cached model of the given content.
     */

  private MIRModel loadModelFromCache(MIRContent content) throws MIRException {
    // Returns the model written to the cache for a content. A content whose cache entry is not yet
    // written raises an error, which is why sources must be imported first. A null content yields
    // null.
    if (content == null) {
      return null;
    }
    MIMBCacheResourceFile file = getCacheResource(content);
    if (!file.isWritten()) {
      throw new MIRException(MBI_SAPBW.ERR_COULD_NOT_LOAD_CONTENT_FROM_CACHE.getMessage(new String[] { content.getNativeId(), content.getNativeType() }));
    }
    return ((MIRModel) MIRMIXImport.load(file.getFile()));
  }
  

  /**
   * Returns the data package named like the model, of any kind, or null.
   */
  private MIRDataPackage getDataPackage(MIRStoreModel model) {
    MIRDataPackage pack = null;
    Iterator it = model.getDataPackageIterator();
    while (it.hasNext()) {
      MIRDataPackage p = (MIRDataPackage) it.next();
      if (p.getName().equals(model.getName())) {
        pack = p;
        break;
      }
    }

    return pack;
  }

	/**
	 * This interface is used to check whether a feature should be copied.
	 */
	private interface IFeaturePredicate {
		boolean checkCondition(MIRFeature feature);
	}

	/**
	 * Returns the package of this name under a store connection of this name, creating both as
	 * needed. In a DI model an existing store connection is reused only when it already sits on
	 * the requested side, source or destination. Otherwise a new one is added under a unique name
	 * built with '_' and registered on that side.
	 */
	private MIRConnectionPackage getConnectionPackage(MIRModel diModel,String storeConnectionName,String packageName,boolean source) {
		MIRStoreConnection mirStoreConnection = diModel.getStoreConnection(storeConnectionName);
		boolean isSource=true;
		if (mirStoreConnection!=null) {
			if (diModel instanceof MIRDiModel) {
				MIRDiModel dimodel = (MIRDiModel)diModel;
				if (source) {
					isSource = dimodel.containsSourceStoreConnection(mirStoreConnection);
				}
				else {
					isSource = dimodel.containsDestinationStoreConnection(mirStoreConnection);		
				}
			}
		}
		if (mirStoreConnection==null || isSource==false) {
			mirStoreConnection = new MIRStoreConnection();
			mirStoreConnection.setName(storeConnectionName);
			diModel.addStoreConnectionUniqueName(mirStoreConnection,'_');
			if (diModel instanceof MIRDiModel) {
				MIRDiModel dimodel = (MIRDiModel)diModel;
				if (source) {
					dimodel.addSourceStoreConnection(mirStoreConnection);
				}
				else {
					dimodel.addDestinationStoreConnection(mirStoreConnection);
				}
			}
		}
		MIRConnectionPackage mirConnectionPackage = mirStoreConnection.getConnectionPackage(packageName);
		if (mirConnectionPackage==null) {
			mirConnectionPackage = new MIRConnectionPackage();
			mirConnectionPackage.setName(packageName);
			mirStoreConnection.addConnectionPackage(mirConnectionPackage);
		}
		return mirConnectionPackage;
	}
	
	/**
	 * Null-safe wrapper that returns null for a null classifier.
	 */
	private MIRClassifierMap getClassifierMap(MIRClassifier classifier) {
		
		MIRClassifierMap classifierMap = null;
		if (classifier!=null) {
			classifierMap = MIRBridgeLib.getDestinationOfClassifierMap(classifier,true);
		}
		return classifierMap;
	}

	/**
	 * Null-safe wrapper around MIRBridgeLib.getDestinationOfFeatureMap. It returns null for a null
	 * feature, and several callers use that null to skip columns they could not find.
	 */
	private MIRFeatureMap getFeatureMap(MIRFeature feature) {
		MIRFeatureMap featureMap = null;
		if (feature!=null) {
			featureMap = MIRBridgeLib.getDestinationOfFeatureMap(feature,true);
		}
		return featureMap;
	}
	
	
	
	private void copyDataPackageInModel(MIRConnectionPackage conPack,MIRDataPackage dataPackage,IFeaturePredicate predicate,boolean source,String transName) throws MIRException {		
		copyDataPackageInModel(conPack,dataPackage,null,predicate,source,transName);
	}	
	
	/**
	 * Copies every classifier of a data package into the connection package; an optional rename
	 * applies to each of them. The store connection's type follows the package kind: 1 for an OLAP
	 * schema, 0 for a database schema, unchanged otherwise. A null package copies nothing.
	 */
	private void copyDataPackageInModel(MIRConnectionPackage conPack,MIRDataPackage dataPackage,String rename,IFeaturePredicate predicate,boolean source,String transName) throws MIRException {
		if (dataPackage==null) {
			return;
		}
		MIRStoreConnection storeConnection = conPack.getStoreConnection();
		if (dataPackage instanceof MIROlapSchema) {
			storeConnection.setStoreType((byte) 1);
		}
		else if (dataPackage instanceof MIRDatabaseSchema) {
			storeConnection.setStoreType((byte) 0);
		}
		
		for (Iterator nsIter2 = dataPackage.getNamespaceElementIterator();nsIter2.hasNext();) {
			// Every namespace element of the package is cast to MIRClassifier, so the package must
			// hold only classifiers.
			MIRClassifier classifier = (MIRClassifier)(MIRNamespaceElement)nsIter2.next();
			copyClassifierInModel(conPack,classifier,rename,predicate,source,transName);
		}
		
	}

	/**
	 * Copies the classifier and its features into the model of the given connection package.
	 */	
	private MIRClassifier copyClassifierInModel(MIRConnectionPackage conPack,MIRClassifier classifier,String rename,IFeaturePredicate predicate,boolean source,String transName) throws MIRException {
		if (classifier==null) {
			return null;
		}
		// An empty rename keeps the source classifier's physical name as both the lookup name and
		// the copy name.
		String uniqueName = ((rename==null||rename.length()<=0)) ? classifier.getPhysicalName() : rename; 
		MIRStoreConnection storeConnection = conPack.getStoreConnection();
		MIRModel model = storeConnection.getModel();
		MIRClassifier newClassifier = null;		
		MIRClassifier newConnectionClassifier = null;				
		MIRTransformation transformation = null;
		// In DI models, classifiers live as input or output data sets of the transformation named
		// transName (for example "Mapping_3"), so each mapping gets its own copies.
		if (model instanceof MIRDiModel) {
			transformation = ((MIRDiModel)model).getTransformation(transName);
			if (transformation!=null) {
				if (source) {
					newClassifier = transformation.getInputTransformationDataSet(uniqueName);				
				}
				else {
					newClassifier = transformation.getOutputTransformationDataSet(uniqueName);				
				}	
			}
		}
		else {
			newClassifier = getClassifierByTechnicalName(conPack, uniqueName);
		}
		boolean newClassifierCreated=false;
		// Nothing to reuse, so a copy is created according to the model kind.
		if (newClassifier==null) {
			if (model instanceof MIRDiModel) {
				newClassifier = (MIRQueryTable)new MIRQueryTable();
				MIRDiModel dimodel = (MIRDiModel)model;
				// setFrom copies the source classifier's properties before the name is reset to
				// the physical name.
				newClassifier.setFrom(classifier);	
				newClassifier.setName(newClassifier.getPhysicalName());
				// The first copy for a mapping name creates its MIRSqlQuery, and later classifiers
				// join it as further data sets.
				if (transformation==null) {
					transformation = new MIRSqlQuery();
					transformation.setName(transName);
					dimodel.addTransformation(transformation);
				}
				if (transformation instanceof MIRSqlQuery) {
					if (source) {
						((MIRSqlQuery)transformation).addInputTransformationDataSetUniqueName((MIRQueryTable)newClassifier);
					}
					else {
						((MIRSqlQuery)transformation).addOutputTransformationDataSetUniqueName((MIRQueryTable)newClassifier);						
					}
				}
				// For database-type store connections the query table is backed by a connection
				// classifier looked up by name. Several mappings reading one table therefore share
				// one connection classifier.
				if (storeConnection.getStoreType()==0) {
					newConnectionClassifier = storeConnection.getConnectionClassifier(classifier.getName());
					if (newConnectionClassifier==null) {
						newConnectionClassifier = (MIRConnectionClassifier)new MIRConnectionClassifier();
						newConnectionClassifier.setFrom(classifier);
						storeConnection.addConnectionClassifier((MIRConnectionClassifier)newConnectionClassifier);	
					}
				}
				else {
					conPack.addClassifier((MIRClassifier)newClassifier);
				}				
				newClassifierCreated=true;
			}
			else if (model instanceof MIRStoreModel) {
				// In store models a database-type connection gets a connection classifier named
				// like the source classifier, created only when none of that name exists.
				if (storeConnection.getStoreType()==0) {
					newConnectionClassifier = storeConnection.getConnectionClassifier(classifier.getName());
					if (newConnectionClassifier==null) {
						newConnectionClassifier = (MIRConnectionClassifier)new MIRConnectionClassifier();
						newConnectionClassifier.setFrom(classifier);
						storeConnection.addConnectionClassifier((MIRConnectionClassifier)newConnectionClassifier);
						newClassifier = newConnectionClassifier;
					}
				}	
				else {
					// Other store types get a clone placed in the connection package under the
					// unique name, with the native id cleared.
					newClassifier = (MIRClassifier)classifier.clone();
					newClassifier.setPhysicalName(uniqueName);
					newClassifier.setFrom(classifier);
					newClassifier.setNativeId("");
					conPack.addNamespaceElement(newClassifier);
				}
			}
			else {
				// Any other model kind gets no copy, and null is returned.
				return newClassifier;
			}
			// DI copies also drop the native id.
			if (model instanceof MIRDiModel) {
				newClassifier.setNativeId("");
			}
		}
		
			
		// TransferRoutine values are read only while copying into a classifier created in this
		// call. transferRoutine holds the current feature's value.
		String transferRoutine="";
		boolean transferRoutineFound=false;
		String TRANSFERROUTINE="TransferRoutine";
		for (Iterator feIt = classifier.getFeatureIterator();feIt.hasNext();) {
			MIRFeature feature = (MIRFeature)feIt.next();
			if (newClassifierCreated) {
				transferRoutine = getStrUdp(classifier.getRootModel(), feature, TRANSFERROUTINE);		
				if (transferRoutine.length()>0) {
					// Once any feature of a new copy has carried a routine, this feature and all
					// later ones are copied even when the predicate rejects them.
					transferRoutineFound=true;
				}				
			}
			// Conditions are never copied.
			if (feature instanceof MIRCondition) {
				continue;
			}
			if (predicate==null) {
				// copyFeature returns null when the target already has a feature of that physical
				// name, so repeated stitching adds no duplicates.
				MIRFeature newFeature = copyFeature(newClassifier, feature, model);
				if (newFeature==null) {
					continue;
				}
				if (newClassifierCreated) {
					newFeature.setName(newFeature.getPhysicalName());
					if (transferRoutine.length()>0) {
						setUdp(model, newFeature,TRANSFERROUTINE, transferRoutine);
						// The summary map gets the routine as its operation and only the
						// destination feature.
						MIRSummaryMap summaryMap = new MIRSummaryMap();
						summaryMap.addDestinationFeature(newFeature);
						summaryMap.setOperation(transferRoutine);
					}
				}
				newClassifier.addFeatureUniqueName(newFeature);
				// DI copies over database-type connections also get lineage to a connection
				// feature through createConnectionFeature.
				if (model instanceof MIRDiModel && storeConnection.getStoreType()==0 && newConnectionClassifier !=null) {
					createConnectionFeature(source, model, newConnectionClassifier,feature, newFeature);
				}
			}
			else if (predicate.checkCondition(feature)||transferRoutineFound) {	
				MIRFeature newFeature = copyFeature(newClassifier, feature, model);
				if (newFeature==null) {
					continue;
				}
				if (newClassifierCreated) {
					newFeature.setName(newFeature.getPhysicalName());
					if (transferRoutine.length()>0) {
						setUdp(model, newFeature,TRANSFERROUTINE, transferRoutine);
						MIRSummaryMap summaryMap = new MIRSummaryMap();
						summaryMap.addDestinationFeature(newFeature);
						summaryMap.setOperation(transferRoutine);
					}
				}
				newClassifier.addFeatureUniqueName(newFeature);
				if (model instanceof MIRDiModel && storeConnection.getStoreType()==0 && newConnectionClassifier !=null) {
					createConnectionFeature(source, model, newConnectionClassifier,feature, newFeature);
				}				
			}			
		}
		return newClassifier;
	
	}
	
	/**
	 * Finds or creates the connection feature for a copied feature. Its external id is the
	 * connection classifier's native id, a dot and the feature name. For sources the copy reads
	 * from the connection feature; for destinations the connection feature reads from the copy.
	 */
	public void createConnectionFeature(boolean source,MIRModel model,MIRClassifier newConnectionClassifier,MIRFeature feature,MIRFeature newFeature) {
		MIRFeature newConnectionFeature = getFeatureByTechnicalName(newConnectionClassifier,MIRBridgeLib.getPhysicalName(feature));
		if (newConnectionFeature==null) { 
			newConnectionFeature = copyFeature(newConnectionClassifier, feature, model);
			((MIRConnectionFeature)newConnectionFeature).setExternalId(newConnectionClassifier.getNativeId()+"."+newConnectionFeature.getName());
			newConnectionClassifier.addFeatureUniqueName(newConnectionFeature);				
		}
		if (source) {
			addSourceFeature(getFeatureMap(newFeature),newConnectionFeature);
		}
		else {
			addSourceFeature(getFeatureMap(newConnectionFeature),newFeature);
		}					
	}	
	
	/**
	 * Copies the feature for the target classifier unless one of that physical name exists
	 * already, in which case null is returned. The kind follows the target: query column,
	 * connection feature, or a clone of the original. The native id is cleared, and the type is
	 * copied into the target model.
	 */
	private MIRFeature copyFeature(MIRClassifier newClassifier,MIRFeature feature, MIRModel model) {				
		MIRFeature newFeature = getFeatureByTechnicalName(newClassifier,MIRBridgeLib.getPhysicalName(feature));
		if (newFeature==null) {
			if (newClassifier instanceof MIRQueryTable) {
				newFeature = new MIRQueryColumn();
			}
			else if (newClassifier instanceof MIRConnectionClassifier) {
				newFeature = new MIRConnectionFeature();
				((MIRConnectionFeature)newFeature).setExternalId(newClassifier.getNativeId()+"."+feature.getName());				
			}
			else {
				newFeature = (MIRFeature)feature.clone();
			}
			newFeature.setFrom(feature);
			newFeature.setNativeId("");
			newFeature.addType(copyDatatypeInModel(feature.getType(),model));
			return newFeature;
		}
		return null;
	}

	/**
	 * Returns the feature for an InfoObject in the classifier, creating it when no feature has the
	 * physical name `unique`. Key figures become optional measures with their default aggregation;
	 * other types become optional dimension attributes. A feature that already exists is returned
	 * unchanged, so a second call with another position does not move it. A null InfoObject yields
	 * null.
	 */
	private MIRFeature importInfoObjectInClassifier(BWInfoObject object,short position,MIRStoreModel model,MIRClassifier classifier,String unique) throws MIRException {
		if (object==null) {
			return null;
		}
		// Callers pass a navigation attribute's own technical name here; null falls back to the
		// InfoObject's name.
		if (unique==null) {
			unique = object.getName();
		}
		//
		// Get the type of the info object
		//
		String infoObjectType = object.getInfoObjectType();
		//
		// Check whether we have this Info Object in the classifier
		//
		MIRFeature infoObjectFeature = getFeatureByTechnicalName(classifier,unique);
		//
		// If we don't have this Info Object then register new
		//
		if (infoObjectFeature==null) {
			//
			// If the Info Object is a measure
			//
			if (infoObjectType.equals(BWInfoObject.InfoObjectType.KeyFigure.getId())) {
				//
				// Create measure
				//
				MIRMeasure cdoMeasure = new MIRMeasure();
				cdoMeasure.setOptional(true);
				infoObjectFeature = cdoMeasure;
				//
				// Set the default for aggregation
				//
				byte sdoDefaultAggregation = importAggregation( object.genericAggregation );
				//
				// Set the aggregation for measure
				//
				cdoMeasure.setDefaultAggregation(sdoDefaultAggregation);
				
			} else {
			//
			// if the Info Object has any other type
			//
				//
				// Create MIRAttribute
				//
				MIRDimensionAttribute mirAttribute = new MIRDimensionAttribute();
				mirAttribute.setOptional(true);
				infoObjectFeature = mirAttribute;
			}
			//
			// Set the common attributes
			//
			setCommon(infoObjectFeature, object);
			//
			// Set attribute name
			//
			infoObjectFeature.setPhysicalName(unique);
			infoObjectFeature.setName(getName( unique, object.getDescription() ));
			infoObjectFeature.setPosition(position);
			// Unknown type ids fall back to Characteristic in getInfoObjectType, so the native
			// type is never empty.
			infoObjectFeature.setNativeType( getInfoObjectType(object).getDescription() );
			//
			// Set transfer routine for attribute
			//
			if(object.getTransferRoutine()!=null){
				// The InfoObject's transfer routine code is kept as a TransferRoutine property.
				// copyClassifierInModel and importTransformation read it back later.
				setUdp(model, infoObjectFeature, "TransferRoutine", object.getTransferRoutine().getCode());
			}
			//
			// Add the feature to the classifier
			//
			classifier.addFeature( infoObjectFeature );
			//
			// Add type of info object to the feature (attribute or measure)
			//
			infoObjectFeature.addType( importDatatype(model, object) );
		}
		return infoObjectFeature;
	}

	/**
	 * Builds the two helper InfoObjects locally rather than reading them from the system:
	 * 1ROWCOUNT as an INT2 key figure and 1CUDIM as a UNIT characteristic, both with the current
	 * time as creation date. run() calls this before any detail import, because DataStore objects,
	 * InfoObjects, InfoSets and unit dimensions append them.
	 */
	private void initFakeInfoObjects() {
		oneRowCount = new BWInfoObject(oneRowCountId.getName());
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		oneRowCount.setCreationDate(format.format(date));
		oneRowCount.setShortDescription("Number of Records");
		oneRowCount.setInfoObjectType(BWInfoObject.InfoObjectType.KeyFigure.getId());
		oneRowCount.datatypeInDictionary = "INT2";
		
		oneCuDim = new BWInfoObject(oneCuDimId.getName());
		oneCuDim.setCreationDate(format.format(date));
		oneCuDim.setShortDescription("Currency/unit");
		oneCuDim.setInfoObjectType(BWInfoObject.InfoObjectType.UnitOfMeasurement.getId());
		oneCuDim.datatypeInDictionary = "UNIT";

	}

	/**
	 * Resolves the type id to the enum. An unknown id is logged and treated as Characteristic, so
	 * callers never receive null.
	 */
	private BWInfoObject.InfoObjectType getInfoObjectType(BWInfoObject infoObject) {
		BWInfoObject.InfoObjectType type = BWInfoObject.InfoObjectType.getById(infoObject.getInfoObjectType());
		if (type == null) {
			BLIB.DBG_DEBUG.log(String.format("Type '%s' of InfoObject '%s' is incorrect and will be replaced with regular Characteristic type!", infoObject.getInfoObjectType(), infoObject.getNativeId()));
			type = BWInfoObject.InfoObjectType.Characteristic;
		}
		return type;
	}

	/**
	 * Uses the yyyyMMddHHmmss layout that BW timestamps arrive in.
	 */
	protected static Calendar decodeDate(String date) {
		return decodeDate(date, "yyyyMMddHHmmss");
	}

	/**
	 * Returns null for null, empty, "0" or text that does not parse, and reads the text as UTC.
	 * Example: "0" for an unset date gives null, and setCommon then leaves the creation time
	 * unset.
	 */
	protected static Calendar decodeDate(String date, String format) {
		Calendar res_date = null;
		if (date != null && date.length() != 0 && !date.equals("0")) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date res = null;
			try {
				res = simpleDateFormat.parse(date);
			} catch (ParseException e) { 
				return null;
			}
			res_date = Calendar.getInstance();
			res_date.setTime(res);

		}
		return res_date;
	}

	// UTILITY-FUNCTIONS AND TOOL-FUNCTIONS
	// ****************************************************************
	/**
	 * This function extracts the relations to objects from the given input,
	 * fills the list and returns it.
	 *
	 * @return A list with BW object dependencies.
	 */
	protected List<BWObjectDependency> queryRelatedObjects(JCoTable connTab) {
		// Turns each row of a JCo dependency table into a BWObjectDependency from OBJNM and TLOGO,
		// carrying SUBTYPE and ASC_TYPE. A null table gives an empty list.
		String objName = "";
		String objType = "";
		String assocType = "";
		String objSubtype = "";

		List<BWObjectDependency> result = new ArrayList<BWObjectDependency>();

		if (connTab != null) {
			for (int i = 0; i < connTab.getNumRows(); i++) {
				connTab.setRow(i);
				objName = connTab.getString("OBJNM");
				objType = connTab.getString("TLOGO");
				assocType = connTab.getString("ASC_TYPE");
				objSubtype = connTab.getString("SUBTYPE");
				BWObjectDependency entry = new BWObjectDependency(objName, objType);
				entry.setSubType(objSubtype);
				entry.setAssocType(assocType);
				result.add(entry);
			}
		}
		return result;
	}

	/**
	 * Formats elapsed milliseconds as h:m:s.ms without zero padding. Example: 3723004 gives
	 * 1:2:3.4.
	 */
	private String formatTime(long millis) {
		int ms = (int) millis % 1000;
		int sec = (int) (millis / 1000) % 60;
		int min = (int) (millis / (1000 * 60)) % 60;
		int hour = (int) (millis / (1000 * 60 * 60));

		return hour + ":" + min + ":" + sec + "." + ms;
	}

	/**
	 * Returns the type of the BW object in native representation.
	 *
	 * @param object
	 *            A BW object.
	 * @return String, meaning the technical name of the BW object type.
	 */
	private String getNativeType(BWObject object) {
		// Native type name of the object's own id.
		return getNativeType(object.getObjectId());
	}

	/**
	 * Returns the type of the BW object in native representation.
	 *
	 * @param object
	 *            A BW object id.
	 * @return String, meaning the technical name of the BW object type.
	 */
	private String getNativeType(BWObjectId object) {
		// Converts the id's type code through BWObjectType2 into its technical name, which is also
		// what native type comparisons elsewhere test against.
		return BWObjectType2.getValue( object.getType() ).getTechName();
	}

	/**
	 * Fills name, description, native type, physical name and comment, and for models also author,
	 * creation and modification time. An empty modification date is replaced by the zero Date
	 * formatted as yyyyMMddHHmmss, so the modification time is always set. The creation time is
	 * set only when it parses.
	 */
	private void setCommon(MIRModelObject mirObject, BWObject bwObject) {
		String modDate = "";
		if (bwObject.isCalculatedLastModificationEmpty()) {
			Date date = new Date(0);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			modDate = simpleDateFormat.format(date);
		} else
			modDate = bwObject.getCalculatedLastModification();
		Calendar creationDate = decodeDate(bwObject.getCreationDate());
		MIRDate lastModificationDate = new MIRDate(decodeDate(modDate));
		_setCommonInternal(mirObject, bwObject);
		// Overwrites the physical name after _setCommonInternal has run.
		mirObject.setPhysicalName(bwObject.getTechnicalName());
		mirObject.setComment(bwObject.getShortDescription());

		if (mirObject instanceof MIRModel) {
			MIRModel model = (MIRModel) mirObject;
			model.setAuthor(bwObject.getOwner());
			model.setModificationTime(lastModificationDate);

			if (creationDate != null) {
				model.setCreationTime(new MIRDate(creationDate));
			}
		}
	}

	/**
	 * Sets the common values of a BWObject to a MIRFolderContent.
	 */
	private void setCommon(MIRFolderContent mirObject, BWObject bwObject) {
		// Folder-content variant. It also sets the native id, which cache lookups and connection
		// names rely on.
		String modDate = "";
		if (bwObject.isCalculatedLastModificationEmpty()) {
			Date date = new Date(0);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			modDate = simpleDateFormat.format(date);
		} else
			modDate = bwObject.getCalculatedLastModification();
		MIRDate lastModificationDate = new MIRDate(decodeDate(modDate));
		_setCommonInternal(mirObject, bwObject);

		Calendar creationDate = decodeDate(bwObject.getCreationDate());
		if (creationDate != null) {
			mirObject.setCreationTime(new MIRDate(creationDate));
		}
		mirObject.setLastModificationTime(lastModificationDate);
		mirObject.setNativeId(bwObject.getNativeId());
	}

	/**
	 * The name is built by getName from technical name and description. When that result is null
	 * or empty, the object's plain name is used.
	 */
	private void _setCommonInternal(MIRElement mirObject, BWObject bwObject) {
		String description = bwObject.getDescription();
		String technicalName = bwObject.getTechnicalName();
		mirObject.setDescription(description);
		mirObject.setNativeType(getNativeType(bwObject));
		String uniqueName = getName(technicalName, description);
		if ((uniqueName == null) || (uniqueName.length() == 0))
			uniqueName = bwObject.getName();
		mirObject.setName(uniqueName);
	}

	/**
	 * Imports each AggregationLevel through the cache.
	 */
	private void importAggregationLevels(BWAggregationLevels aggregationLevels) throws MIRException {
		importBWObjectsWithCache(new IBWImport() {
			@Override
			public MIRStoreModel importIntoMir(BWObject bwObject, MIRFolderContent bwModel) throws MIRException {
				return importAggregationLevel((BWAggregationLevel) bwObject, (MIRStoreContent) bwModel);
			}

		}, aggregationLevels);
	}
  /**
   * User-defined property names written on InfoCube models. The two function and class names are
   * written only for virtual providers.
   */
  private static final String SAP_HANA_FUNC_MODULE	= "Function Module_Class_SAP HANA Model";
  private static final String SAP_HANA_CLASS_IFACE	= "Class for Write Interface";
	private static final String INFOCUBE_TYPE = "InfoCube Type";
	private static final String INFOCUBE_SUBTYPE = "InfoCube Subtype";

  /**
   * Builds the AggregationLevel model: one dimension whose features copy the level's fields from
   * the stitched model of its first source provider. Each copied feature is linked back to its
   * source feature.
   */
  private MIRStoreModel importAggregationLevel(BWAggregationLevel level, MIRStoreContent content) throws MIRException
  {
    MIRStoreModel model = initModel(new MIRStoreModel());
    setCommon(model, level);
    model.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__AGGREGATION_LEVEL);
    model.setStoreType((byte) 1);
    MIRDataTypeLib.setDataStore(model, dataTypeConverter.getTargetDataStore());
    model.addContent(content);
    MIROlapSchema olapSchema = getOlapSchema(model);
    olapSchema.setNativeType(getNativeType(level));
    MIRDimension dimension = new MIRDimension();
    setCommon(dimension, level);
    dimension.setNativeId(level.getNativeId());
    olapSchema.addNamespaceElement(dimension);
    // Names of the InfoObjects used by the level's fields. They filter the stitching and choose
    // which features get copied.
    Collection fieldNames = new HashSet<>();
    for (BWField field : level.getFields())
    {
      fieldNames.add(field.getInfoObject());
    }
    MIRConnectionPackage connectionPackage = null;
    BWObjectDependency sourceDependency = null;
    MIRContent folderContent = (MIRContent) getMIRFolderContent(level);
    // only the first source provider is stitched
    Iterator sourceIterator = level.getReceiveDataFrom().iterator();
    if (sourceIterator.hasNext())
    {
      BWObjectDependency source = (BWObjectDependency) sourceIterator.next();
      connectionPackage = loadStitching(folderContent, model, (MIRStoreContent) getMIRFolderContent(source), true,
              fieldNames, null);
      sourceDependency = source;
    }
    if (connectionPackage != null && sourceDependency != null)
    {
      Iterator namespaceElementIterator = connectionPackage.getNamespaceElementIterator();
      while (namespaceElementIterator.hasNext())
      {
        MIRNamespaceElement element = (MIRNamespaceElement) namespaceElementIterator.next();
        if (element instanceof MIRClassifier)
        {
          MIRClassifier classifier = (MIRClassifier) element;
          // Every classifier in the stitched package is searched, so a field present in several
          // source classifiers is added once per classifier.
          for (String fieldName : (Collection<String>) fieldNames)
          {
            MIRFeature sourceFeature = getFeatureByTechnicalName(classifier, fieldName);
            if (sourceFeature == null)
            {
              continue;
            }
            MIRFeature feature;
            // Key figures stay measures and keep their optional flag; everything else becomes a
            // dimension attribute.
            if (sourceFeature instanceof MIRMeasure)
            {
              MIRMeasure measure = new MIRMeasure();
              measure.setOptional(((MIRMeasure) sourceFeature).getOptional());
              feature = measure;
            }
            else
            {
              feature = new MIRDimensionAttribute();
            }
            feature.setName(sourceFeature.getName());
            feature.setPhysicalName(sourceFeature.getPhysicalName());
            feature.setDescription(sourceFeature.getDescription());
            // The source feature's type object is attached as it is, not copied into this model.
            feature.addType(sourceFeature.getType());
            feature.setNativeType(sourceFeature.getNativeType());
            dimension.addFeature(feature);
            addSourceFeature(getFeatureMap(feature), sourceFeature);
          }
        }
      }
      return model;
    }
    return model;
  }

  /**
   * Imports each Aggregate through the cache.
   */
  private void importAggregates(BWAggregates aggregates) throws MIRException
  {
    importBWObjectsWithCache(new IBWImport()
    {
      @Override
      public MIRStoreModel importIntoMir(BWObject object, MIRFolderContent content) throws MIRException
      {
        return MIRSapBwJcoImport.this.importAggregate((BWAggregate) object, (MIRStoreContent) content);
      }
    }, aggregates);
  }

  /**
   * Builds an aggregate model. Measures are copied from the source cube's classifier named like
   * the source. Characteristics come from the source dimension classifiers named like the cube
   * dimensions, each with the aggregate's operation on its feature map.
   */
  private MIRStoreModel importAggregate(BWAggregate aggregate, MIRStoreContent content) throws MIRException
  {
    MIRStoreModel model = initModel(new MIRStoreModel());
    setCommon(model, aggregate);
    model.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__AGGREGATE_CUBE);
    model.setStoreType((byte) 1);
    MIRDataTypeLib.setDataStore(model, dataTypeConverter.getTargetDataStore());
    model.addContent(content);
    MIROlapSchema olapSchema = getOlapSchema(model);
    olapSchema.setNativeType(getNativeType(aggregate));
    MIRDimension dimension = new MIRDimension();
    setCommon(dimension, aggregate);
    dimension.setNativeId(aggregate.getNativeId());
    olapSchema.addNamespaceElement(dimension);
    MIRConnectionPackage connectionPackage = null;
    MIRContent folderContent = (MIRContent) getMIRFolderContent(aggregate);
    BWObjectDependency sourceDependency = null;
    // Technical names of all InfoObjects in the aggregate's dimensions.
    Collection srcFeatureNames = new HashSet<>();
    Iterator dimensionIterator = aggregate.getDetails().getDimensions().values().iterator();
    while (dimensionIterator.hasNext())
    {
      for (BWObjectDependencyWithPosition position : ((BWInfoCube.Dimension) dimensionIterator.next()).getInfoObjects())
      {
        srcFeatureNames.add(position.getName());
      }
    }
    // keep all measures and only the characteristics used by the aggregate
    IFeaturePredicate featureFilter = new IFeaturePredicate()
    {
      @Override
      public boolean checkCondition(MIRFeature feature)
      {
        return feature instanceof MIRMeasure || srcFeatureNames.contains(feature.getPhysicalName());
      }
    };
    // Only the first source is stitched, and the filter goes in as a predicate.
    Iterator sourceIterator = aggregate.getReceiveDataFrom().iterator();
    if (sourceIterator.hasNext())
    {
      BWObjectDependency source = (BWObjectDependency) sourceIterator.next();
      connectionPackage = loadStitching(folderContent, model, (MIRStoreContent) getMIRFolderContent(source), true,
              null, featureFilter, null);
      sourceDependency = source;
    }
    if (connectionPackage != null && sourceDependency != null)
    {
      // The cube's master classifier is found by the source dependency's name.
      MIRClassifier sourceClassifier = (MIRClassifier) connectionPackage.getNamespaceElement(sourceDependency.getName());
      if (sourceClassifier != null && sourceClassifier.getFeatureCount() > 0)
      {
        Iterator featureIterator = sourceClassifier.getFeatureIterator();
        while (featureIterator.hasNext())
        {
          MIRFeature feature = (MIRFeature) featureIterator.next();
          if (feature instanceof MIRMeasure)
          {
            MIRMeasure sourceMeasure = (MIRMeasure) feature;
            MIRMeasure measure = new MIRMeasure();
            measure.setName(sourceMeasure.getName());
            measure.setPhysicalName(sourceMeasure.getPhysicalName());
            measure.setDescription(sourceMeasure.getDescription());
            measure.addType(sourceMeasure.getType());
            measure.setOptional(sourceMeasure.getOptional());
            dimension.addFeature(measure);
            addSourceFeature(getFeatureMap(measure), sourceMeasure);
          }
        }
      }
      Map attributesByName = new HashMap<>();
      for (BWInfoCube.Dimension cubeDimension : aggregate.getDetails().getDimensions().values())
      {
        MIRDimension targetDimension = fetchDimension(cubeDimension.getName(), cubeDimension.getDescription(),
                dimension.getNamespace());
        targetDimension.setType(convertDimensionType(cubeDimension.getType()));
        for (BWObjectDependencyWithPosition position : cubeDimension.getInfoObjects())
        {
          // Only InfoObjects declared in the aggregate itself get an attribute.
          BWAggregate.AggregateInfoObjectItem aggregateInfoObject = aggregate.getAggregateInfoObject(position.getName());
          if (aggregateInfoObject == null)
          {
            continue;
          }
          short attributePosition = position.getPosition();
          // The source feature is looked up in the source classifier named like this cube
          // dimension. A missing classifier gives null, and the attribute is skipped.
          MIRFeature sourceFeature = getFeatureByTechnicalName((MIRClassifier) connectionPackage.getNamespaceElement(cubeDimension.getName()),
                  position.getName());
          if (sourceFeature == null)
          {
            continue;
          }
          MIRDimensionAttribute attribute = new MIRDimensionAttribute();
          attribute.setOptional(true);
          attribute.setName(getName(position.getName(), sourceFeature.getDescription()));
          attribute.setPhysicalName(position.getName());
          // The source position is set first and then replaced by the position in the aggregate's
          // dimension, which is the one that remains.
          attribute.setPosition(sourceFeature.getPosition());
          attribute.addType(sourceFeature.getType());
          attribute.setNativeType(sourceFeature.getNativeType());
          targetDimension.addFeature(attribute);
          attribute.setPosition(attributePosition);
          attributesByName.put(attribute.getPhysicalName(), attribute);
          MIRFeatureMap featureMap = getFeatureMap(attribute);
          addSourceFeature(featureMap, sourceFeature);
          // The aggregate's operation for this InfoObject is stored on the feature map.
          featureMap.setOperation(aggregateInfoObject.getOperation());
        }
      }
      return model;
    }
    return model;
  }

  /**
   * MultiProviders are skipped here because importMultiProviders imports them; returning null
   * makes importBWObjectWithCache write nothing.
   */
  private void importInfoCubes(BWInfoCubes cubes) throws MIRException
  {
    importBWObjectsWithCache(new IBWImport()
    {
      @Override
      public MIRStoreModel importIntoMir(BWObject object, MIRFolderContent content) throws MIRException
      {
        if (object instanceof BWMultiProvider)
        {
          return null;
        }
        return MIRSapBwJcoImport.this.importInfoCube((BWInfoCube) object, (MIRStoreContent) content);
      }
    }, cubes);
  }

  /**
   * Builds an InfoCube model with one master dimension of type 0, then leaves measures and
   * dimensions to importInfoCubeDetails.
   */
  private MIRStoreModel importInfoCube(BWInfoCube cube, MIRStoreContent content) throws MIRException
  {
    MIRStoreModel model = initModel(new MIRStoreModel());
    setCommon(model, cube);
    if (cube instanceof BWMultiProvider)
    {
      model.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__MULTIPROVIDER);
    }
    else
    {
      model.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__INFOCUBE);
    }
    model.setStoreType((byte) 1);
    MIRDataTypeLib.setDataStore(model, dataTypeConverter.getTargetDataStore());
    setInfoCubeUDPs(cube, model);
    MIROlapSchema olapSchema = getOlapSchema(model);
    olapSchema.setNativeType(getNativeType(cube));
    MIRDimension dimension = new MIRDimension();
    setCommon(dimension, cube);
    dimension.setNativeId(cube.getNativeId());
    dimension.setType((byte) 0);
    olapSchema.addNamespaceElement(dimension);
    importInfoCubeDetails(cube, dimension, model);
    return model;
  }

  /**
   * Writes the type and subtype properties. For virtual providers (cube type "v" in any case) it
   * also writes the function module and the write interface class when they are not empty.
   */
  private void setInfoCubeUDPs(BWInfoCube cube, MIRStoreModel model)
  {
    setInfoCubeType(cube, model);
    setInfoCubeSubtype(cube, model);
    // virtual providers
    if (cube.getCubeType().toLowerCase().equals("v"))
    {
      if (!cube.getFuncName().isEmpty())
      {
        setUdp(model, model, SAP_HANA_FUNC_MODULE, cube.getFuncName());
      }
      if (!cube.getClassWriteInterface().isEmpty())
      {
        setUdp(model, model, SAP_HANA_CLASS_IFACE, cube.getClassWriteInterface());
      }
    }
  }

  /**
   * Maps the subtype code, in any case, to its description. Any other code, including "", gives
   * "Flat InfoCube". Example: "H" matches case "h".
   */
  private void setInfoCubeSubtype(BWInfoCube cube, MIRStoreModel model)
  {
    String unused = "";
    String subtype;
    switch (cube.getCubeSubType().toLowerCase())
    {
      case "r":
        subtype = "Based on BAPI";
        break;
      case "s":
        subtype = "Based on DTP/3.x InfoSource";
        break;
      case "c":
        subtype = "Based on Function Module";
        break;
      case "h":
        subtype = "Based on an SAP HANA Model";
        break;
      case "t":
        subtype = "Based on an SAP HANA Proxytable";
        break;
      default:
        subtype = "Flat InfoCube";
        break;
    }
    setUdp(model, model, INFOCUBE_SUBTYPE, subtype);
  }

  /**
   * Maps the cube type code, in any case, to its description; unknown codes give "InfoCube".
   * Example: "M" gives "MultiProvider".
   */
  private void setInfoCubeType(BWInfoCube cube, MIRStoreModel model)
  {
    String unused = "";
    String cubeType;
    switch (cube.getCubeType().toLowerCase())
    {
      case "a":
        cubeType = "Aggregate cube";
        break;
      case "b":
        cubeType = "Standard InfoCube";
        break;
      case "h":
        cubeType = "HybridProvider";
        break;
      case "r":
        cubeType = "Renote InfoCube";
        break;
      case "m":
        cubeType = "MultiProvider";
        break;
      case "p":
        cubeType = "Append";
        break;
      case "v":
        cubeType = "Virtual InfoProvider";
        break;
      default:
        cubeType = "InfoCube";
        break;
    }
    setUdp(model, model, INFOCUBE_TYPE, cubeType);
  }

  /**
   * Imports each MultiProvider through the cache.
   */
  private void importMultiProviders(BWMultiProviders providers) throws MIRException
  {
    importBWObjectsWithCache(new IBWImport()
    {
      @Override
      public MIRStoreModel importIntoMir(BWObject object, MIRFolderContent content) throws MIRException
      {
        return MIRSapBwJcoImport.this.importMultiProviderDetails((BWMultiProvider) object,
                (MIRStoreContent) content);
      }
    }, providers);
  }

  /**
   * Builds a DataStore object model: one dimension with a feature per InfoObject dependent, then
   * the 1ROWCOUNT helper.
   */
  private MIRStoreModel importODSO(BWObject object, MIRContent content) throws MIRException
  {
    MIRStoreModel model = initModel(new MIRStoreModel());
    setCommon(model, object);
    model.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__DATASTORE_OBJECT);
    model.setStoreType((byte) 1);
    MIRDataTypeLib.setDataStore(model, dataTypeConverter.getTargetDataStore());
    model.addContent(content);
    MIROlapSchema olapSchema = getOlapSchema(model);
    olapSchema.setNativeType(getNativeType(object));
    MIRDimension dimension = new MIRDimension();
    setCommon(dimension, object);
    dimension.setNativeId(object.getNativeId());
    olapSchema.addNamespaceElement(dimension);
    for (BWObjectDependency dependency : object.getDependents())
    {
      // Dependents without a position use 0.
      short position = 0;
      if (dependency instanceof BWObjectDependencyWithPosition)
      {
        position = ((BWObjectDependencyWithPosition) dependency).getPosition();
      }
      BWInfoObject.InfoObjectType type = BWInfoObject.InfoObjectType.Characteristic;
      BWInfoObject infoObject = null;
      if (dependency.getType().equals(BWObjectType2.INFOOBJECT.getStrValue()))
      {
        // "002": plain InfoObject, "102": navigation attribute
        if (dependency.getAssocType().equals("002"))
        {
          infoObject = (BWInfoObject) getBWObject(dependency);
          type = getInfoObjectType(infoObject);
        }
        else if (dependency.getAssocType().equals("102"))
        {
          infoObject = infoObjects.getInfoObjectByNavigationAttributeName(dependency.getName());
          // Navigation attributes go after the features present so far, whatever their declared
          // position.
          position = (short) (dimension.getFeatureCount() + 1);
          type = BWInfoObject.InfoObjectType.NavigationAttribute;
        }
        if (infoObject != null)
        {
          // importInfoObjectInClassifier returns null only for a null InfoObject, which the test
          // above excludes.
          importInfoObjectInClassifier(infoObject, position, model, dimension, dependency.getName())
                  .setNativeType(type.getDescription());
          continue;
        }
        BLIB.DBG_DEBUG.log(String.format("Feature '%s' in DSO '%s' doesn't correspond to any InfoObject in the repository!",
                dependency.getName(), object.getNativeId()));
      }
    }
    // 1ROWCOUNT is appended as the last feature.
    importInfoObjectInClassifier(oneRowCount, (short) (dimension.getFeatureCount() + 1), model, dimension, null);
    return model;
  }

  /**
   * Raises an error when the model fails default-level validation, so no invalid model is written
   * to the cache or copied out.
   */
  private void validate(MIRModel model) throws MIRException
  {
    if (!MIRValidation.validate(model, MIRValidationLevel.getDefaultLevel()))
    {
      throw new MIRException(MBCM.ERR_VALIDATION_ERROR.getMessage());
    }
  }

  /**
   * Only the first InfoObject sender counts. Returns true when that sender is in the index and its
   * cache entry is not yet written, and the caller then defers this InfoObject to a later round.
   */
  private boolean hasIncompleteInfoObjectDependencies(BWInfoObject object) throws MIRException
  {
    BWInfoObject sourceInfoObject = null;
    for (BWObjectDependency dependency : object.getReceiveDataFrom())
    {
      if (dependency.getType().equals(BWObjectType2.INFOOBJECT.getStrValue()))
      {
        sourceInfoObject = (BWInfoObject) getBWObject(dependency);
        break;
      }
    }
    if (sourceInfoObject != null && !isImported(sourceInfoObject))
    {
      return true;
    }
    return false;
  }

  /**
   * The object must have indexed store content; that content's cache entry decides.
   */
  private boolean isImported(BWObject object) throws MIRException
  {
    return getCacheResource((MIRStoreContent) getMIRFolderContent(object)).isWritten();
  }

  /**
   * Cache resources are remembered per content in the IndexManager. On the first request the cache
   * is asked for the XMI file matching the content's native id and last modification time.
   */
  private MIMBCacheResourceFile getCacheResource(MIRContent content) throws MIRException
  {
    MIMBCacheResourceFile resource = indexes.getResource(content);
    if (resource == null)
    {
      resource = cache.getXmiFile(content.getNativeId(), content.getLastModificationTime());
      indexes.addResource(content, resource);
    }
    return resource;
  }

  /**
   * Imports InfoObject models in dependency order. Details are loaded only for InfoObjects not yet
   * cached. Text, language and validity InfoObjects are appended as attributes, and those helper
   * InfoObjects are imported first. The rest go in rounds, where an InfoObject whose source
   * InfoObject is not cached waits for the next round.
   */
  private void importInfoObjects(BWInfoObjects objects) throws MIRException
  {
    shortTexts = (BWInfoObject) getBWObject(shortTextsId);
    mediumTexts = (BWInfoObject) getBWObject(mediumTextsId);
    longTexts = (BWInfoObject) getBWObject(longTextsId);
    langu = (BWInfoObject) getBWObject(languId);
    date = (BWInfoObject) getBWObject(dateId);
    dateFrom = (BWInfoObject) getBWObject(dateFromId);
    dateTo = (BWInfoObject) getBWObject(dateToId);
    // load details only for objects not yet written to the cache
    List pending = new ArrayList<>();
    for (BWInfoObject object : objects.getItems())
    {
      MIRContent folderContent = (MIRContent) getMIRFolderContent(object.getObjectId());
      // Objects without content are never imported; those with a written cache entry need no
      // details.
      if (folderContent == null || getCacheResource(folderContent).isWritten())
      {
        continue;
      }
      pending.add(object);
    }
    objects.setDetails(pending);
    for (BWInfoObject object : objects.getItems())
    {
      BWInfoObject.InfoObjectDetails details = object.getDetails();
      Set attributes = details.getAttributes();
      // Each appended attribute takes the next position. Example: three attributes plus short and
      // medium texts give positions 4 and 5.
      if (details.hasShortTexts && shortTexts != null)
      {
        attributes.add(new BWInfoObject.Attribute(shortTexts, (short) (attributes.size() + 1)));
      }
      if (details.hasMediumTexts && mediumTexts != null)
      {
        attributes.add(new BWInfoObject.Attribute(mediumTexts, (short) (attributes.size() + 1)));
      }
      if (details.hasLongTexts && longTexts != null)
      {
        attributes.add(new BWInfoObject.Attribute(longTexts, (short) (attributes.size() + 1)));
      }
      if (details.isLanguageDependent && langu != null)
      {
        attributes.add(new BWInfoObject.Attribute(langu, (short) (attributes.size() + 1)));
      }
      // Time-dependent InfoObjects get both validity bounds, date from and date to.
      if (details.isTimeDependent && dateFrom != null)
      {
        attributes.add(new BWInfoObject.Attribute(dateFrom, (short) (attributes.size() + 1)));
      }
      if (details.isTimeDependent && dateTo != null)
      {
        attributes.add(new BWInfoObject.Attribute(dateTo, (short) (attributes.size() + 1)));
      }
    }
    IBWImport importer = new IBWImport()
    {
      @Override
      public MIRModel importIntoMir(BWObject object, MIRFolderContent content) throws MIRException
      {
        return MIRSapBwJcoImport.this.importInfoObject((BWInfoObject) object, (MIRStoreContent) content);
      }
    };
    // These standard InfoObjects are imported first, since other InfoObjects append them as
    // attributes.
    importBWObjectWithCache(importer, shortTexts, true);
    importBWObjectWithCache(importer, mediumTexts, true);
    importBWObjectWithCache(importer, longTexts, true);
    importBWObjectWithCache(importer, langu, true);
    importBWObjectWithCache(importer, date, true);
    importBWObjectWithCache(importer, dateFrom, true);
    importBWObjectWithCache(importer, dateTo, true);
    // objects whose source InfoObject is not imported yet are retried in the next round
    HashSet remaining = new HashSet<>(objects.getItems());
    HashSet deferred = new HashSet<>();
    int done;
    // Each round imports every remaining InfoObject whose source is cached and collects the rest.
    // The loop stops after a round that handles nothing.
    do
    {
      done = 1;
      for (BWInfoObject object : (HashSet<BWInfoObject>) remaining)
      {
        if (hasIncompleteInfoObjectDependencies(object))
        {
          deferred.add(object);
          done = 0;
          continue;
        }
        done = 0;
        importBWObjectWithCache(importer, object, true);
      }
      remaining = deferred;
      deferred = new HashSet<>();
    } while (done == 0);
    for (BWInfoObject object : (HashSet<BWInfoObject>) remaining)
    {
      object.clearDetails();
    }
    // Frees the index data once all InfoObjects are done.
    indexes.clearIndexes();
  }

    /**
     * Builds the model of one InfoObject: a dimension holding the InfoObject itself at position 0,
     * its attributes and compound attributes, and 1ROWCOUNT last. When it receives data from
     * another InfoObject, the source model is stitched in and the source's attributes are imported
     * with lineage, replacing its own attributes.
     */
    private MIRStoreModel importInfoObject(BWInfoObject infoObject, MIRStoreContent folderContent) throws MIRException
    {
        MIRStoreModel storeModel = initModel(new MIRStoreModel());

        //metadata origin
        storeModel.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__INFOOBJECT);
        setCommon(storeModel, infoObject);

        //store
        storeModel.setStoreType((byte) 1);
        MIRDataTypeLib.setDataStore(storeModel, dataTypeConverter.getTargetDataStore());

        //dimension of the InfoObject
        MIRDataPackage olapSchema = getOlapSchema(storeModel);
        // A dimension of this name already in the OLAP schema is reused.
        MIRDimension dimension = (MIRDimension) getClassifierByTechnicalName(olapSchema, infoObject.getName());
        if(dimension == null)
        {
            dimension = new MIRDimension();
            setCommon(dimension, infoObject);

            //InfoObject Type
            dimension.setType(convertDimensionType(infoObject.getInfoObjectType()));
            //dimension in olapSchema
            olapSchema.addNamespaceElement(dimension);
        }

        importInfoObjectInClassifier(infoObject, (short)0, storeModel, dimension, null);

        BWInfoObject fromInfoobject = null;
        for(BWObjectDependency dependency : infoObject.getReceiveDataFrom())
            if(dependency.getType().equals(BWObjectType2.INFOOBJECT.getStrValue()))
            {
                fromInfoobject = (BWInfoObject) getBWObject(dependency);
                break;
            }

        if(fromInfoobject != null)
        {
            MIRStoreContent folderContent_infoSource = (MIRStoreContent) getMIRFolderContent(fromInfoobject);
            if(folderContent_infoSource != null)
            {
                MIRConnectionPackage modelStitching = loadStitching(folderContent, storeModel, folderContent_infoSource, true, null, null);
                // The stitched package is expected to hold a classifier named like the source
                // InfoObject.
                MIRClassifier taStitching = getClassifierByTechnicalName(modelStitching, fromInfoobject.getName());

                //infoSource Feature
                MIRFeature infoSourceFeature = getFeatureByTechnicalName(taStitching, fromInfoobject.getName());

                //import the attributes of the source InfoObject and map them to it
                for(BWInfoObject.Attribute attr : fromInfoobject.getDetails().getAttributes())
                {
                    // This may be null when the source model lacks the attribute; the feature is
                    // still created.
                    MIRFeature attributeFeature = getFeatureByTechnicalName(taStitching, attr.getInfoObject().getName());

                    MIRFeature feature = importInfoObjectInClassifier(attr.getInfoObject(), attr.getPosition(), storeModel, dimension, null);
                    MIRFeatureMap featureMap = getFeatureMap(feature);
                    addSourceFeature(featureMap, attributeFeature);
                }

                // Added at position 0 here; the later call at the end finds it and returns it
                // unchanged.
                importInfoObjectInClassifier(oneRowCount, (short)0, storeModel, dimension, null);
                MIRFeature mapedFeature = getFeatureByTechnicalName(dimension, infoObject.getName());
                MIRFeatureMap featureMap = getFeatureMap(mapedFeature);
                addSourceFeature(featureMap, infoSourceFeature);
            }
        }
        else
            for(final BWInfoObject.Attribute attr : infoObject.getDetails().getAttributes())
                importInfoObjectAttribute(infoObject, folderContent, storeModel, attr.getInfoObject(), attr.getPosition());

        // Compound attributes are added in both branches.
        for(final BWInfoObject.Attribute attr : infoObject.getCompaundAttributes())
            importInfoObjectAttribute(infoObject, folderContent, storeModel, attr.getInfoObject(), attr.getPosition());

        importInfoObjectInClassifier(oneRowCount, (short)(dimension.getFeatureCount() + 1), storeModel, dimension, null);

        return storeModel;
    }

    /**
     * Adds an attribute InfoObject to the parent's dimension only when that InfoObject has indexed
     * content. The dimension is found by the parent's name in the OLAP schema.
     */
    private void importInfoObjectAttribute(BWObject parent, MIRStoreContent folderContent, MIRStoreModel storeModel,
    		BWInfoObject infoObject, short position) throws MIRException {
        if((MIRStoreContent)getMIRFolderContent(infoObject) != null) {
        	MIROlapSchema schema = getOlapSchema(storeModel);
        	MIRClassifier classifier = getClassifierByTechnicalName(schema, parent.getName());
        	importInfoObjectInClassifier(infoObject, position, storeModel, classifier, null);
        }
	}

    /**
     * Returns the base type of this name in the model, creating it from MIRBaseTypeList when none
     * exists. With several matches, the last one found is returned.
     */
    private MIRBaseType getBaseType(final MIRModel model, final String name)
    {
        MIRBaseType baseType = null;
        for (Iterator iterator = model.getTypeIterator(); iterator.hasNext();)
        {
            MIRType type = (MIRType) iterator.next();
            if (type instanceof MIRBaseType && type.getName().equals(name))
            {
                baseType = (MIRBaseType) type;
            }
        }
        if (baseType == null)
        {
            baseType = new MIRBaseType();
            baseType.setName(name);
            baseType.setDataType(MIRBaseTypeList.getDataTypeName(name));
            baseType.setPhysicalName(MIRBaseTypeList.getDataTypeName(name));

            model.addType(baseType);
        }

        return baseType;
    }

    /**
     * Copies a type into another model. A derived type is cloned and re-linked to the target's
     * base type of the same name; a base type is reused or created by name. Other types give null.
     */
    @SuppressWarnings("squid:MethodCyclomaticComplexity")
    private MIRType copyDatatypeInModel(final MIRType mirType, final MIRModel infoObjectModel)
    {
        if (mirType instanceof MIRDerivedType)
        {
            MIRDerivedType sourceDerivedType = (MIRDerivedType) mirType;
            MIRDerivedType im_derivedType = (MIRDerivedType) sourceDerivedType.clone();
            MIRType baseTypeType = sourceDerivedType.getDerivedFromConcreteType();
            baseTypeType = copyDatatypeInModel(baseTypeType, infoObjectModel);
            im_derivedType.addDerivedFromConcreteType((MIRBaseType) baseTypeType);
            infoObjectModel.addType(im_derivedType);

            return im_derivedType;
        }
        else if(mirType instanceof MIRBaseType)
        {
            MIRBaseType baseType = (MIRBaseType) mirType;
            return getBaseType(infoObjectModel, baseType.getName());
        }
        return null;
    }

    /**
     * Converts a native BW type with its length and precision into a derived type. The derived
     * type is added to the model and derived from the base type matching its data type.
     */
    private MIRDerivedType importDatatype(final MIRModel model, String dataType, int length, int precision)
    {

        MIRDerivedType derivedType = dataTypeConverter.getImportType(dataType, length, precision, dataType);
        derivedType.setUserDefined(false);
        model.addType(derivedType);
        MIRBaseType baseType = getBaseType(model, MIRBaseTypeList.getLogicalName(derivedType.getDataType()));
        derivedType.addDerivedFromConcreteType(baseType);
        return derivedType;
    }

    /**
     * Length and decimal places arrive as strings in BWField and are parsed here, so they must be
     * numeric.
     */
    private MIRDerivedType importDatatype(MIRStoreModel storeModel, BWField field)
    {
        return importDatatype(storeModel, field.getDatatype(), Integer.valueOf(field.getLength()), Integer
                .valueOf(field.getDecimalPlaces()));
    }

    //importing datatype from info object
    private MIRDerivedType importDatatype(MIRModel model, BWInfoObject infoObject)
    {
        // Uses the InfoObject's dictionary data type, output length and decimal places.
        return importDatatype(model, infoObject.datatypeInDictionary, infoObject.outputLength, infoObject.decimalPlaces);
    }

    /**
     * Maps the BW aggregation code to the default aggregation byte: SUM 0, AVG 1, MIN 3, MAX 4.
     * Null, NOP, NO1, NO2, LAS, FIR and any other code give 7.
     */
    private byte importAggregation(final String aggregation)
    {
        if (aggregation == null)
            return 7;
        else if (aggregation.equals("SUM"))
            return 0;
        else if (aggregation.equals("MIN"))
            return 3;
        else if (aggregation.equals("MAX"))
            return 4;
        else if (aggregation.equals("AVG"))
            return 1;
        else if (aggregation.equals("NOP"))
            return 7;
        else if (aggregation.equals("NO1"))
            return 7;
        else if (aggregation.equals("NO2"))
            return 7;
        else if (aggregation.equals("LAS"))
            return 7;
        else if (aggregation.equals("FIR"))
            return 7;
        else
            return 7;
    }

    /**
     * Imports each DataStore object through the cache.
     */
    private void importODSOs(final BWDataStoreObjects objects) throws MIRException
    {
        importBWObjectsWithCache(new IBWImport() {
            public MIRStoreModel importIntoMir(BWObject object, MIRFolderContent folderContent) throws MIRException {
                return importODSO(object, (MIRStoreContent)folderContent);
            }
        }, objects);
    }

    /**
     * Imports each 3.x InfoSource through the cache.
     */
    private void importInfoSources3x(final BWInfoSources3x infoSources3x) throws MIRException
    {
        importBWObjectsWithCache(new IBWImport() {
            public MIRStoreModel importIntoMir(BWObject object, MIRFolderContent folderContent) throws MIRException {
                return importInfoSource3x((BWInfoSource3x)object, (MIRStoreContent)folderContent);
            }
        }, infoSources3x);
    }

    /**
     * Builds a 3.x InfoSource model: one dimension with a feature per communication field that
     * names an InfoObject. Fields without a name are logged and skipped.
     */
    private MIRStoreModel importInfoSource3x(BWInfoSource3x infoSource, MIRContent folderContent)
            throws MIRException
    {
        MIRStoreModel storeModel = initModel(new MIRStoreModel());

        //metadata origin
        setCommon(storeModel, infoSource);
        storeModel.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__INFOSOURCE3X);

        //storeModel
        storeModel.setStoreType((byte) 1);
        MIRDataTypeLib.setDataStore(storeModel, dataTypeConverter.getTargetDataStore());

        MIROlapSchema olapSchema = getOlapSchema(storeModel);

        MIRDimension dimension = new MIRDimension();
        setCommon(dimension, infoSource);
        dimension.setNativeId(infoSource.getNativeId());
        olapSchema.addNamespaceElement(dimension);

        List<BWField> fields = infoSource.getCommunicationFields();
        for (BWField field : fields)
        {
            if (field.getInfoObject() != null && field.getInfoObject().length() != 0)
            {
                BWInfoObject.InfoObjectType infoObjectType = BWInfoObject.InfoObjectType.Characteristic;
                String commentMessage = "";
                // A field may also name a navigation attribute, which is resolved through its base
                // InfoObject.
                BWInfoObject myInfoObject = (BWInfoObject) getBWObject(new BWObjectId(field.getInfoObject(), BWObjectType2.INFOOBJECT));
                if (myInfoObject == null)
                    myInfoObject = infoObjects.getInfoObjectByNavigationAttributeName(field.getInfoObject());
                if (myInfoObject != null)
                {
                    commentMessage = myInfoObject.getLongDescription();
                    infoObjectType = getInfoObjectType(myInfoObject);
                }

                // Key figures become measures and everything else dimension attributes. Unknown
                // InfoObjects count as characteristics.
                MIRFeature attr = (infoObjectType == BWInfoObject.InfoObjectType.KeyFigure) ? new MIRMeasure()
                        : new MIRDimensionAttribute();

                attr.setNativeType(infoObjectType.getDescription());

                attr.setName(getName(field.getInfoObject(), commentMessage));
                attr.setPhysicalName(field.getInfoObject());
                attr.setDescription(commentMessage);

                // The field's own position is kept, unlike DataSource attributes.
                attr.setPosition((short) field.getPosition());

                // Importing Datatype
                MIRDerivedType derivedType = importDatatype(storeModel, field);
                attr.addType(derivedType);
                dimension.addFeature(attr);
            }
            else
                BLIB.DBG_DEBUG.log(String.format(
                        "Attention, one of the attribute with position %d in infoSource3x %s doesn't have a name.",
                        field.getPosition(), infoSource.getNativeId()));
        }
        return storeModel;
    }

    /**
     * Imports each InfoSource through the cache.
     */
    private void importInfoSources(final BWInfoSources infoSources) throws MIRException
    {
        importBWObjectsWithCache(new IBWImport() {
            public MIRStoreModel importIntoMir(BWObject object, MIRFolderContent folderContent) throws MIRException {
                return importInfoSource((BWInfoSource)object, (MIRStoreContent)folderContent);
            }
        }, infoSources);
    }

    /**
     * Same construction as importInfoSource3x, for current InfoSources; only the profile id and
     * the log text differ.
     */
    private MIRStoreModel importInfoSource(BWInfoSource infoSource, MIRContent folderContent) throws MIRException
    {
        MIRStoreModel storeModel = initModel(new MIRStoreModel());

        //metadata origin
        setCommon(storeModel, infoSource);
        storeModel.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__INFOSOURCE);

        //storeModel
        storeModel.setStoreType((byte) 1);
        MIRDataTypeLib.setDataStore(storeModel, dataTypeConverter.getTargetDataStore());

        MIROlapSchema olapSchema = getOlapSchema(storeModel);

        MIRDimension dimension = new MIRDimension();
        setCommon(dimension, infoSource);
        dimension.setNativeId(infoSource.getNativeId());
        olapSchema.addNamespaceElement(dimension);

        List<BWField> fields = infoSource.getCommunicationFields();
        for (BWField field : fields)
        {
            if (field.getInfoObject() != null && field.getInfoObject().length() != 0)
            {
                BWInfoObject.InfoObjectType infoObjectType = BWInfoObject.InfoObjectType.Characteristic;
                String commentMessage = "";
                BWInfoObject myInfoObject = (BWInfoObject) getBWObject(new BWObjectId(field.getInfoObject(), BWObjectType2.INFOOBJECT));
                if (myInfoObject == null)
                    myInfoObject = infoObjects.getInfoObjectByNavigationAttributeName(field.getInfoObject());
                if (myInfoObject != null)
                {
                    commentMessage = myInfoObject.getLongDescription();
                    infoObjectType = getInfoObjectType(myInfoObject);
                }

                MIRFeature attr = (infoObjectType == BWInfoObject.InfoObjectType.KeyFigure) ? new MIRMeasure()
                        : new MIRDimensionAttribute();

                attr.setNativeType(infoObjectType.getDescription());

                attr.setName(getName(field.getInfoObject(), commentMessage));
                attr.setPhysicalName(field.getInfoObject());
                attr.setDescription(commentMessage);

                attr.setPosition((short) field.getPosition());

                // Import Datatype
                MIRDerivedType derivedType = importDatatype(storeModel, field);
                attr.addType(derivedType);
                dimension.addFeature(attr);
            }
            else
                BLIB.DBG_DEBUG.log(String.format(
                        "Attention, one of the attribute with position %d in infoSource %s doesn't have a name.",
                        field.getPosition(), infoSource.getNativeId()));
        }
        return storeModel;
    }

    /**
     * Adds a metadata origin with the generic SAP BW profile when the model has none. Callers that
     * need a more specific profile overwrite it afterwards.
     */
    private <T extends MIRModel> T initModel(T model) {
    	// Create metadata origin
        if(model.getMetadataOrigin() == null) {
        	MIRMetadataOrigin mo = generateMetadataOrigin();
        	mo.setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__SAP_BW);
        	model.addMetadataOrigin(mo);
        }
        return model;
	}

	/**
	 * Adds one DataSource to a source system model as a data set in its application's design
	 * package. It also builds the classifier the DataSource reads from (a database table, a
	 * connection table or a flat file), with lineage from each data set attribute to its column.
	 * DataSources of no loaded application are left out.
	 */
	private void importDataSource(BWDataSourceBase dataSource, MIRStoreModel storeModel,
            Map<BWDataSourceApplication, MIRDesignPackage> mapApplicationPackage) throws MIRException
    {
    	MIRDesignPackage packageDataSource = null;
    	// The first dependent that maps to a loaded application package wins.
    	for(BWObjectDependency  dependency : dataSource.getDependents())
    	{
    		packageDataSource = mapApplicationPackage.get(dependency.getTargetObject());
    		if(packageDataSource != null)
    			break;
    	}
    	if(packageDataSource == null) {
    		// don't import component data sources without application component
    		return;
    	}

        //put into correct package
        MIRClassifier classifierDataSource =  new MIRDataSet();
        _setCommonInternal(classifierDataSource, dataSource);
        classifierDataSource.setPhysicalName(dataSource.getDataSource());
        classifierDataSource.setNativeType(BWObjectType2.DATASOURCE.getTechName());
        classifierDataSource.setNativeId(dataSource.getNativeId());
        classifierDataSource.setComment(dataSource.getShortDescription());
        packageDataSource.addNamespaceElement(classifierDataSource);

        //classifier the data source reads from, depending on the source system
        BWSourceSystem sourceSystem = (BWSourceSystem) getBWObject(new BWObjectId(dataSource.getSourceSystem(), BWObjectType2.SOURCESYSTEM));
        MIRClassifier classifier_Point = null;

        boolean isnewClassifier_Point = true;
        // The branch depends on the source system type. DB Connect with the table flag gives a
        // class in the first data package. DB Connect with a table name gives a table under the
        // "Connection" store connection, in a package named after the schema. A file system gives
        // a flat file in the connection namespace of the file path.
        if(sourceSystem != null)
            if(sourceSystem.getSourceSystemType() == BWSourceSystem.BWSourceSystemType.DBCONNECT && dataSource.isDbTable())
            {
                String typeTable = dataSource.getPhysicalTableName();
                if(typeTable != null && typeTable.length() > 0)
                {
                    classifier_Point = new MIRClass();
                    classifier_Point.setNativeType(getNativeType(dataSource));
                    classifier_Point.setName(typeTable);
                    addNamespaceElement(classifier_Point, storeModel);
                }
                else
                    MBI_SAPBW.WRN_DATASOURCE3X_EMPTY_TABLENAME.log(dataSource.getTechnicalName());
            }
            else if(sourceSystem.getSourceSystemType() ==  BWSourceSystem.BWSourceSystemType.DBCONNECT && ! dataSource.getDbTable().isEmpty())
            {
                //Generate MIRDataSchema, MIRClass's
                MIRStoreConnection connection = storeModel.getStoreConnection("Connection");
                if(connection == null)
                {
                    connection = new MIRStoreConnection();
                    connection.setName("Connection");
                    connection.setStoreType((byte) 0);
                    storeModel.addStoreConnection(connection);
                }

                // The package is named after the database schema, so DataSources of one schema
                // share it.
                MIRConnectionPackage connectionPackage = connection.getConnectionPackage(dataSource.getDbSchema());
                if(connectionPackage == null)
                {
                    connectionPackage = new MIRConnectionPackage();
                    connectionPackage.setName(dataSource.getDbSchema());
                    connection.addConnectionPackage(connectionPackage);  //add to connection
                }

                MIRClassifier dataTable = (MIRClassifier) connectionPackage.getNamespaceElement(dataSource.getDbTable());
                if(dataTable == null)
                {
                    dataTable = new MIRClass();
                    dataTable.setName(dataSource.getDbTable());
                    connectionPackage.addNamespaceElement(dataTable); //add to connectionPackage
                }
                else
                    isnewClassifier_Point = false;
                classifier_Point = dataTable;
            }
            else if( sourceSystem.getSourceSystemType() ==  BWSourceSystem.BWSourceSystemType.FILE)
            {
                String file = dataSource.getDataSource();
                if (file != null && file.length() > 0)
                {
                    //Generate MIRFlatTextFile literal
                    MIRFlatTextFile flatFile = new MIRFlatTextFile();
                    flatFile.setNativeType(getNativeType(dataSource));
                    flatFile.addFlatFileDescriptor(new MIRDelimitedFileDescriptor());

                    StringBuilder myname = new StringBuilder();
                    // Fills myname with the file name and returns the connection namespace for the
                    // path.
                    MIRConnectionNamespace connectionNamespace = MIRBridgeLib.getConnectionNamespace(storeModel, dataSource.getFilePath(), myname);

                    flatFile.setName(myname.toString());
                    MIRNamespaceElement element = connectionNamespace.getNamespaceElement(myname.toString());
                    if(element == null)
                    {
                        connectionNamespace.addNamespaceElement(flatFile);
                    }
                    else
                    {
                        // An element of that name that is not a flat file stays, and the new file
                        // is added next to it.
                        if(element instanceof MIRFlatTextFile)
                        {
                            flatFile = (MIRFlatTextFile) element;
                            isnewClassifier_Point = false;
                        }
                        else
                            connectionNamespace.addNamespaceElement(flatFile);
                    }

                    classifier_Point = flatFile;
                }
            }

        //create datastore architecture
        List<BWField> fields = dataSource.getDataSourceFields();
        if(fields.isEmpty())
            MBI_SAPBW.WRN_DATASOURCE_NO_FIELDS.log(dataSource.getDataSource(), dataSource.getSourceSystem());
        else
        {
            // Fields are sorted by BWField's natural order before positions are assigned.
            Collections.sort(fields);
            int index = 1;

            for (BWField field : fields)
            {
                MIRDataAttribute attribute = new MIRDataAttribute();

                if (field.getName().length() > 0)
                {
                	String commentMessage = "";
                	// The description comes from the field's InfoObject when it is indexed.
                	BWInfoObject myInfoObject = infoObjects.getItem(field.getInfoObject());
                    if (myInfoObject != null) {
                    	commentMessage = myInfoObject.getLongDescription();
                    }
                    attribute.setDescription(commentMessage);
                    attribute.setName(field.getName());
                }
                else
                    attribute.setName(String.format("%s(%d)", dataSource.getDataSource(), attribute.getPosition()));

                attribute.setPhysicalName(attribute.getName());

                // The position is the running index, not the field's own position.
                attribute.setPosition((short) index);

                MIRDerivedType dataType = importDatatype(storeModel, field);
                attribute.addType(dataType);

                //naming id
                attribute.setNativeId(classifierDataSource.getNativeId() + "." + attribute.getName());

                classifierDataSource.addFeatureUniqueName(attribute);

                //populating an classifier point
                if(classifier_Point != null)
                {
                    MIRFeature column = classifier_Point.getFeature(attribute.getName());
                    // New classifiers always get a fresh column; reused ones get one only when the
                    // name is missing.
                    if(isnewClassifier_Point == true  || column == null)
                    {
                        column = new MIRAttribute();
                        classifier_Point.addFeatureUniqueName(column);

                        column.setName(attribute.getName());
                        column.setPhysicalName(attribute.getPhysicalName());
                        column.setDescription(attribute.getDescription());
                        column.setPosition(attribute.getPosition());

                        column.addType(attribute.getType());
                    }

                    MIRFeatureMap featureMap = getFeatureMap(attribute);
                    addSourceFeature(featureMap, column);
                }

                // The next position skips the field's length, at least 1. Example: lengths "10",
                // "0" and "" give positions 1, 11 and 12.
                if (field.getLength() != null && field.getLength().length() > 0)
                {
                    Integer numberOfIndexes = Integer.valueOf(field.getLength());
                    if(numberOfIndexes == 0) numberOfIndexes = 1;
                    index+= numberOfIndexes;
                }
                else
                    index++;
            }
        }
    }

    /**
     * 3.x counterpart of importDataSource, with the same data set and positions. DB Connect always
     * uses the physical table name. File systems get a flat file named after the DataSource in the
     * connection namespace with an empty path. A fresh source column is created for every field.
     */
    @SuppressWarnings("unchecked")
    private void importDataSource3x(BWDataSource3x dataSource3x, MIRStoreModel store, Map<BWDataSourceApplication, MIRDesignPackage> applications) throws MIRException {

        MIRDesignPackage dp = null;
        for (BWObjectDependency odep : dataSource3x.getDependents())
        {
            dp = applications.get(odep.getTargetObject());
            if (dp != null)
                break;
        }
        if (dp == null)
        {
            // dependent application was not loaded
            return;
        }

        MIRDataSet dataSet = new MIRDataSet();
        _setCommonInternal(dataSet, dataSource3x);
        dataSet.setPhysicalName(dataSource3x.getDataSource());

        dataSet.setNativeType(BWObjectType2.DATASOURCE3X.getTechName());
        dataSet.setNativeId(dataSource3x.getNativeId());
        dataSet.setComment(dataSource3x.getShortDescription());

        dp.addNamespaceElement(dataSet);

        BWSourceSystem sourceSystem = (BWSourceSystem) getBWObject(new BWObjectId(dataSource3x.getSourceSystem(), BWObjectType2.SOURCESYSTEM));

        MIRClassifier sourceClassifier = null;
        if (sourceSystem != null)
        {
            if (sourceSystem.getSourceSystemType() == BWSourceSystem.BWSourceSystemType.DBCONNECT && dataSource3x.isDbTable()) {
                // create class
                String physicalTableName = dataSource3x.getPhysicalTableName();
                if (physicalTableName != null && physicalTableName.length() > 0) {
                    MIRClass table = new MIRClass();
                    table.setNativeType(getNativeType(dataSource3x));
                    table.setName(physicalTableName);

                    addNamespaceElement(table, store);

                    sourceClassifier = table;
                }
                else
                {
                    MBI_SAPBW.WRN_DATASOURCE3X_EMPTY_TABLENAME.log(dataSource3x.getTechnicalName());
                }

            }
            else if (sourceSystem.getSourceSystemType() == BWSourceSystem.BWSourceSystemType.FILE) {
                // create flat file
                String dataSourceName = dataSource3x.getDataSource();
                if (dataSourceName != null && dataSourceName.length() > 0) {
                    MIRFlatTextFile flatTextFile = new MIRFlatTextFile();
                    flatTextFile.setNativeType(getNativeType(dataSource3x));
                    flatTextFile.setName(dataSourceName);
                    flatTextFile.addFlatFileDescriptor(new MIRDelimitedFileDescriptor());

                    MIRBridgeLib.getConnectionNamespace(store, "", new StringBuilder()).addClassifier(flatTextFile);
                    sourceClassifier = flatTextFile;
                }
            }
        }

        List<BWField> fields = dataSource3x.getDataSourceFields();
        // A DataSource without fields stays as an empty data set.
        if (fields.isEmpty()) {
            MBI_SAPBW.WRN_DATASOURCE_NO_FIELDS.log(dataSource3x.getDataSource(), dataSource3x.getSourceSystem());
            return;
        }
        Collections.sort(fields);

        // add fields
        int j = 1;
        for (BWField field : fields)
        {
            MIRDataAttribute dataAttribute = new MIRDataAttribute();
            if (field.getName().length() > 0)
            {
                String dsContent = "";
                BWInfoObject infoObject = infoObjects.getItem(field.getInfoObject());
                if (infoObject != null) {
                    dsContent = infoObject.getLongDescription();
                }
                dataAttribute.setDescription(dsContent);
                dataAttribute.setName(field.getName());
            }
            else
            {
                dataAttribute.setName(String.format("%s(%d)", dataSource3x.getDataSource(), dataAttribute.getPosition()));
            }

            dataAttribute.setPhysicalName(dataAttribute.getName());
            dataAttribute.setPosition((short) j);

            dataAttribute.addType(importDatatype(store, field));

            dataAttribute.setNativeId(dataSet.getNativeId() + "." + dataAttribute.getName());

            dataSet.addFeatureUniqueName(dataAttribute);

            // add mapping
            if (sourceClassifier != null) {
                MIRFeature sourceAttribute = new MIRAttribute();
                sourceClassifier.addFeatureUniqueName(sourceAttribute);

                sourceAttribute.setName(dataAttribute.getName());
                sourceAttribute.setPhysicalName(dataAttribute.getPhysicalName());
                sourceAttribute.setDescription(dataAttribute.getDescription());
                sourceAttribute.setPosition(dataAttribute.getPosition());
                sourceAttribute.addType(dataAttribute.getType());

                addSourceFeature(getFeatureMap(dataAttribute), sourceAttribute);

            }

            // increment according field length
            if (field.getLength() != null && field.getLength().length() > 0) {
                Integer length = Integer.valueOf(field.getLength());
                if (length == 0)
                {
                    length = 1;
                }

                j += length;
            }
            else
                j++;
        }

    }

    /**
     * Places a classifier in the model's first data package. When the model has none, a file
     * directory is created for a flat file and a database schema otherwise. Later classifiers go
     * to that first package whatever their kind.
     */
    private void addNamespaceElement(MIRClassifier classifier, MIRStoreModel model) {
        if(model.getDataPackageCount() == 0) {
            MIRDataPackage dp;
            if (classifier instanceof MIRFlatTextFile)
                dp = new MIRFileDirectory();
            else
                dp = new MIRDatabaseSchema();

            model.addDataPackageUniqueName(dp);
        }
        // add to the first data package
        Iterator<?> dataPackageIterator = model.getDataPackages().iterator();
        if (dataPackageIterator.hasNext()) {
            ((MIRDataPackage) dataPackageIterator.next()).addNamespaceElement(classifier);
        }
    }

    /**
     * Delegates to MIRBridgeLib, so every lineage link in this class goes through one call.
     */
    private void addSourceFeature(MIRFeatureMap mainFeature, MIRFeature sourceFeature) {
        MIRBridgeLib.addSourceFeature(mainFeature, sourceFeature);
    }

    // InfoSpokes
    private void importInfoSpokes(final BWInfoSpokes infoSpokes) throws MIRException {
        // Imports each 3.x InfoSpoke through the cache.
        importBWObjectsWithCache(new IBWImport() {

            public MIRModel importIntoMir(BWObject object, MIRFolderContent containerDirectory) throws MIRException {
                return importInfoSpoke((BWInfoSpoke) object, (MIRStoreContent) containerDirectory);
            }

        }, infoSpokes);
    }

    /**
     * Builds an InfoSpoke model. It stitches the InfoSpoke's senders, limited to its attributes'
     * InfoObjects. It then creates a dimension feature per attribute, linked to every same-named
     * source feature, with the InfoSpoke's selections on the feature map.
     */
    private MIRModel importInfoSpoke(BWInfoSpoke object, MIRStoreContent containerDirectory) throws MIRException {
        MIRStoreModel model = (MIRStoreModel) initModel(new MIRStoreModel());
        setCommon(model, object);
        model.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__INFOSPOKE);

        // get or create schema
        MIROlapSchema ol = getOlapSchema(model);

        // create dimension
        MIRDimension dimension = new MIRDimension();
        setCommon(dimension, object);

        dimension.setNativeId(object.getNativeId());
        
        Collection<String> features = new HashSet<String>();
        Iterator<BWInfoSpoke.InfoSpokeAttribute> attributes = object.getAttributes();
        
        while(attributes.hasNext()){
        	BWInfoSpoke.InfoSpokeAttribute attribute = attributes.next();
        	features.add(attribute.getInfoObjectName());
        }

        // isOlapModel is false, so no placeholder dimension is created from the stitching.
        importBWItem(object, containerDirectory, model, false, object.getReceiveDataFrom(),features);

        // The classifier map is fetched before the dimension joins the schema; the dimension is
        // added at the end.
        MIRClassifierMap classifierMap = getClassifierMap(dimension);

        Iterator<BWInfoSpoke.InfoSpokeAttribute> infoObjectIterator = object.getAttributes();

        while(infoObjectIterator.hasNext()) {
            BWInfoSpoke.InfoSpokeAttribute attribute = infoObjectIterator.next();
            BWInfoObject infoObject = (BWInfoObject) getBWObject(new BWObjectId(attribute.getInfoObject(), BWObjectType2.INFOOBJECT));
            
            MIRFeature feature = importInfoObjectInClassifier(infoObject, attribute.getPosition(), model, dimension, attribute.getInfoObjectName());
            
            // An attribute whose InfoObject is unknown still gets a feature with the undefined
            // base type, and a warning is logged.
            if (feature == null) {
                MBI_SAPBW.WRN_CONNECTION_NO_SOURCE.log(attribute.getInfoObject(), attribute.getInfoObject(), object.getName(), object.getType());
                feature = new MIRDimensionAttribute();
                feature.setName(attribute.getInfoObjectName());
                dimension.addFeatureUniqueName(feature);
                feature.addType(getBaseType(model, "undefined"));

            }

            feature.setPosition(attribute.getPosition());

            MIRFeatureMap map = getFeatureMap(feature);
            
            for(MIRFeature feat : getAllSourceFeaturesByTechnicalName(model,attribute.getInfoObjectName())){
            	MIRClassifier classifier = feat.getClassifier();
            	// Each source classifier is added to the classifier map once.
            	if(!classifierMap.containsSourceClassifier(classifier))
            		classifierMap.addSourceClassifier(classifier);
            	map.addSourceFeature(feat);
            }
            
            // set selection as operation of feature map
            List<BWInfoSpoke.Selection> selections = object.getSelections(attribute.getInfoObject());
            if (selections != null)
            {
                // Selections are concatenated with no separator.
                String selectionsString = "";
                for (BWInfoSpoke.Selection s : selections)
                    selectionsString += s;
                map.setOperation(selectionsString);
            }
        }

        ol.addNamespaceElement(dimension);

        return model;
    }


    /**
     * Overload without a connection name prefix.
     */
    private MIRConnectionPackage loadStitching(MIRContent modelFolder, MIRModel model, MIRStoreContent sourceDirectory, boolean reverseEngineering, Collection<String> neededFeatures, String nameSpacePrefix) throws MIRException
    {
    	return loadStitching(modelFolder, model, sourceDirectory, reverseEngineering, null, neededFeatures, nameSpacePrefix);
    }

    /**
     * Turns a collection of needed feature names into a predicate. A feature matches by physical
     * name, or by name when the physical name is empty. A null collection copies every feature.
     */
    private MIRConnectionPackage loadStitching(MIRContent modelFolder, MIRModel model, MIRStoreContent sourceDirectory, boolean reverseEngineering, String sourcePrefixName, Collection<String> neededFeatures, String nameSpacePrefix) throws MIRException
    {
        final Collection<String> features = neededFeatures;
        IFeaturePredicate featurePredicate = null;

        if(features != null) {
            featurePredicate = new IFeaturePredicate() {
                public boolean checkCondition(MIRFeature feature) {
                    String physicalName = feature.getPhysicalName();
                    if(physicalName == null || physicalName.length() == 0) {
                        physicalName = feature.getName();
                    }
                    return features.contains(physicalName);
                }
            };
        }

        return loadStitching(modelFolder, model, sourceDirectory, reverseEngineering, sourcePrefixName, featurePredicate, nameSpacePrefix);
    }

    /**
     * Like loadStitching, but copies from the cached model of a container content, such as a
     * source system model holding many DataSources. Only the classifier whose native id equals the
     * object's native id is copied. The connection package is named after the object, and the
     * store connection takes the source model's store type.
     */
    private MIRConnectionPackage loadStitchingFromMasterSourceModel(MIRContent modelFolder, MIRModel model, MIRStoreContent sourceDirectory, boolean reverseEngineering, String sourcePrefixName, Collection<String> neededFeatures, BWObject bwObject, String nameSpacePrefix) throws MIRException
    {
        if (sourceDirectory == null) {
            return null;
        }

        MIRStoreModel storeModel = (MIRStoreModel) loadModelFromCache(sourceDirectory);
        MIRClassifier masterClassifier = getClassifierByTechnicalName( storeModel, bwObject.getNativeId()) ;

        MIRConnectionPackage entryLinkPackage = null;

        Iterator<MIRConnection> connectionIterator = sourceDirectory.getSupplierOfConnectionIterator();
        while (connectionIterator.hasNext())
        {
            MIRConnection connection = connectionIterator.next();
            // Only the connection whose client is this model's content is used, and the first
            // match wins.
            if(connection.getClientContent().getNativeId().equals(modelFolder.getNativeId()))
            {
                entryLinkPackage = getConnectionPackage(model, sourcePrefixName == null? connection.getName() : sourcePrefixName, bwObject.getName(), reverseEngineering);
                break;
            }
        }

        if(entryLinkPackage != null && masterClassifier != null)
        {
            // use the store type of the source model
            ((MIRConnectionPackage)entryLinkPackage).getStoreConnection().setStoreType(storeModel.getStoreType());
            final Collection<String> features = neededFeatures;
            IFeaturePredicate featurePredicate = null;

            if(features != null) {
                featurePredicate = new IFeaturePredicate() {
                    public boolean checkCondition(MIRFeature feature) {
                        String physicalName = feature.getPhysicalName();
                        if(physicalName == null || physicalName.length() == 0) {
                            physicalName = feature.getName();
                        }
                        return features.contains(physicalName);
                    }
                };
            }

            copyClassifierInModel(entryLinkPackage, masterClassifier, null, featurePredicate, reverseEngineering, nameSpacePrefix);
        }

        return entryLinkPackage;
    }

    /**
     * Matches native ids anywhere in the model through ClassifierSearcher, not physical names.
     */
    private MIRClassifier getClassifierByTechnicalName(MIRModel model, String nativeId) throws MIRException
    {
        ClassifierSearcher cs = new ClassifierSearcher(nativeId);
        model.depthTraversal(cs);
        if(cs.getResult() == null)
            return null;

        return (MIRClassifier)cs.getResult();
    }

    /**
     * Core stitching. It loads the source's cached model and finds the MIRConnection from the
     * source content to this model's content. It then copies the source data package named like
     * the source model into a package of the same name. It returns null, copying nothing, when the
     * source is null or no such connection exists. The connection must already have been created
     * by createStitching during the content phase.
     */
    private MIRConnectionPackage loadStitching(MIRContent modelFolder, MIRModel model, MIRStoreContent sourceDirectory, boolean reverseEngineering, String sourcePrefixName, IFeaturePredicate featurePredicate, String nameSpacePrefix) throws MIRException {

        if (sourceDirectory == null) {
            return null;
        }

        MIRStoreModel storeModel = (MIRStoreModel) loadModelFromCache(sourceDirectory);
        MIRDataPackage sourceSchema = getDataPackage(storeModel);

        MIRConnectionPackage entryLinkPackage = null;

        Iterator<MIRConnection> connectionIterator = sourceDirectory.getSupplierOfConnectionIterator();
        while (connectionIterator.hasNext())
        {
            MIRConnection connection = connectionIterator.next();
            if(connection.getClientContent().getNativeId().equals(modelFolder.getNativeId()))
            {
                // The store connection is named after the connection unless a prefix name is
                // given.
                entryLinkPackage = getConnectionPackage(model, sourcePrefixName == null? connection.getName() : sourcePrefixName, sourceSchema.getName(), reverseEngineering);
                break;
            }
        }

        if(entryLinkPackage != null)
        {
            copyDataPackageInModel(entryLinkPackage, sourceSchema, featurePredicate, reverseEngineering, nameSpacePrefix);
        }

        return entryLinkPackage;
    }

    // set/get common udp
    private void setUdp(MIRModel model, MIRElement element, String udpName, Boolean value) {
        // Boolean properties are stored as "Yes" or "No" with data type SQL_BOOLEAN.
        _setUdp(model, element, udpName, (value)?"Yes":"No","SQL_BOOLEAN");
    }

    private void setUdp(MIRModel model, MIRElement element, String udpName, String value) {
        _setUdp(model, element, udpName, value,"SQL_VARCHAR");
    }

    /**
     * All properties share the "SAP BW" category and an empty subcategory, keyed by the element's
     * type and the property name.
     */
    private void _setUdp(MIRModel model, MIRElement element, String udpName, String value, String type) {
        MIRUdpLib.setPropertyValue(MIRUdpLib.fetchPropertyType(model, element.getElementType(), udpName, (byte) 0, "SAP BW", "", type, true), value, element);
    }

    /**
     * Returns the property value, or "" when none is set. It passes false where the setters pass
     * true to fetchPropertyType.
     */
    public String getStrUdp(MIRModel model, MIRElement element, String udpName) {
        MIRPropertyValue value = MIRUdpLib.getPropertyValue(MIRUdpLib.fetchPropertyType(model, element.getElementType(),udpName, (byte) 0, "SAP BW", "", "SQL_VARCHAR", false), element);
        if(value!=null){
        	return value.getValue();
        }
        return "";
    }

    // connection
    private MIRConnection createStitching(MIRStoreContent stitchingSourceDirectory, MIRContent stitchingClientDirectory, String name) {

        // Links a supplier store content to a client content; a null side is simply not attached.
        // loadStitching later finds this connection by the client content's native id.
        MIRConnection connection = new MIRConnection();
        connection.setName(name);
        if(stitchingSourceDirectory != null) {
            connection.addSupplierStoreContent(stitchingSourceDirectory);
        }
        if(stitchingClientDirectory != null) {
            connection.addClientContent(stitchingClientDirectory);
        }
        return connection;
    }


    /**
     * Imports one object unless its cache entry is written, then copies the cached XMI file to the
     * location the XMI manager assigns to its content. The file time is recorded as the model key.
     * Objects without indexed content, and importers returning null, produce nothing.
     */
    private void importBWObjectWithCache(IBWImport importer, BWObject object, boolean clearIndexes) throws MIRException
    {
        if (object == null)
        {
            return;
        }

        MIRContent container = (MIRContent) getMIRFolderContent(object.getObjectId());
        if (container == null)
        {
            return;
        }

        try
        {
            File xmiFile = null;
            MIMBCacheResourceFile resource = getCacheResource(container);
            if (!resource.isWritten()) {
                // Only uncached objects reach the importer, so details need to be loaded only for
                // those.
                MIRModel model = importer.importIntoMir(object, container);
                if (model == null)
                {
                    return;
                }

                // Types are factorized and the model is validated before writing, so the cache
                // never holds a model that failed validation.
                MIRTypeLib.factorizeTypes(model);

                validate(model);
                (new MIRMIXExport()).run(resource.getFile(), model);
                xmiFile = resource.setWritten();

                // The in-memory model is deleted once written; later users reload it from the
                // cache.
                model.delete();
            } else {
                xmiFile = resource.getFile();
            }

            final File destinationFile = xmiManager.getFile(container);
            if(!MIRBridgeLib.copyFile(xmiFile, destinationFile)) {
                throw new IOException(BLIB.DBG_ERROR_COPYING_FILE.getMessage(xmiFile.getAbsolutePath(), destinationFile.getAbsolutePath()));
            }
            // save last modification time
            container.setModelKey(MIRBridgeLib.getLastModificationTime(xmiFile));

        }
        catch (IOException e)
        {
            throw new MIRException(e);
        }

        // Details are released unless the object type has recursive dependencies, whose details
        // other objects may still read.
        if ( !BWObjectType2.getValue(object.getType()).containesRecurciveDependencies() )
        {
            if (object instanceof IBWObjectWithDetails)
                ( (IBWObjectWithDetails) object).clearDetails();
        }

        // tryToClearIndexes lets the IndexManager drop index data this object no longer needs.
        if(clearIndexes)
        {
            indexes.tryToClearIndexes(object);
        }
    }


    private <T extends BWObject> void importBWObjectsWithCache(IBWImport importer, BWContainerBase<T> container) throws MIRException
    {
        importBWObjectsWithCache(importer, container, true);
    }

    /**
     * Loads details in one batch, only for items whose cache entry is not written. It then imports
     * every item in the container; items already written are just copied.
     */
    private <T extends BWObject> void importBWObjectsWithCache(IBWImport importer, BWContainerBase<T> container, boolean clearIndexes) throws MIRException
    {
        List<T> list = new ArrayList<T>();
        for (T bwObject : container.getItems())
        {
            MIRContent folder = (MIRContent) getMIRFolderContent(bwObject.getObjectId());
            if(folder == null)
            {
                continue;
            }

            if (!(getCacheResource(folder).isWritten()))
                list.add(bwObject);
        }

        container.setDetails(list);

        for (BWObject bwObject : container.getItems())
        {
            if (bwObject != null)
            {
                importBWObjectWithCache(importer, bwObject, clearIndexes);
            }
        }

        // importTransformations passes false because it still needs the indexes afterwards.
        if(clearIndexes)
        {
            indexes.clearIndexes();
        }
    }
    
    /**
     * Calls an RFC function with string import parameters and wraps the executed function for
     * reading results. The client must be connected.
     */
    public IBAPIQueryResult getDataFromSapViaBapi(String functionName, Map<String, String> importValue) throws MIRException{

    	JCoDestination dest = jCoClient.retrieveDestination();
    	JCoFunction function = JCoClient.retrieveFunction(dest, functionName);   	

    	JCoParameterList importParam = function.getImportParameterList();
    	for (Iterator<Map.Entry<String, String>> iterator = importValue.entrySet().iterator(); iterator.hasNext();) {
    		Map.Entry<String, String> param = iterator.next();
    		importParam.setValue(param.getKey(), param.getValue());			
    	} 

    	jCoClient.executeFunction(function, dest);

    	return new BAPIQueryResult(function);	
    }

    /**
     * Builds a query from the table, the columns and each condition; conditions must not be null.
     */
    public List<String[]> getDataFromSapSystemTable(String table, String[] fields, String[] tableConditions) throws MIRException {

    	SQLQuery query = new SQLQuery(table, fields);
    	for (String filter : tableConditions) {
    		query.addWhereClauseItem(filter);
    	}
    	return getDataFromSapSystemTable(query);
    }
    @Override
    public List<String[]> getDataFromSapSystemTable(SQLQuery query) throws MIRException
    {
        // Runs the query in parallel parts and decodes each WA row into one array holding a value
        // per selected column, in column order. Example: selecting {"NAME","TYPE"} yields rows
        // such as {"X  ","A"}, and a column missing from FIELDS gives "". Rows follow the order of
        // the parts.
        List<String[]> result = Collections.synchronizedList(new ArrayList<String[]>());

        List<JCoParameterList> outputs = querySapSystemTableInParallel(query);
        for (JCoParameterList output : outputs)
        {
            displayParameterList(output);
            JCoTable fields = output.getTable("FIELDS");
            displayTableMetadata(fields);
            HashMap<String, FieldInfo> infoFieldTable = getFieldInfo(fields);

            // get variable query data from sap
            JCoTable dataTable = output.getTable("DATA");
            displayTableMetadata(dataTable);

            if (dataTable!=null && dataTable.getNumRows()!=0)
            {
                do
                {
                    JCoRecordFieldIterator i = dataTable.getRecordFieldIterator();
                    while (i.hasNextField())
                    {
                        JCoRecordField f = i.nextRecordField();
                        String[] select = query.get_columns();
                        if (f.getName().equals("WA"))
                        {
                            String s = f.getString();
                            String[] row = new String[select.length];
                            for (int idx = 0; idx < select.length; ++idx)
                                row[idx] = extractValue(s, infoFieldTable.get(select[idx]));

                            result.add(row);
                        }
                    }
                }
                while (dataTable.nextRow());
            }
        }

        return result;
    }
	
    /**
     * Runs the whole import. Connection and cache setup come first. Then each container loads its
     * base data and gets folders, contents and stitching. Then detail models are imported with
     * sources before targets. Finally the connection is closed, helper contents are removed, old
     * cache files are collected and unused folders are stripped.
     */
    public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager xmiManager) throws MIRException 
	{
		this.xmiManager = xmiManager;
        
		// Containers must be registered with the index before any lookup.
		initContainers();
		MIRDataStoreVersion datastore = new MIRDataStoreVersion("SAP_BW", 1, 0, 0);
		dataTypeConverter = new MIRDataTypeConverter(datastore, "SAP_BW");
		

		// Options are decoded after the converter is built and before the static settings and the
		// connection use them.
		this.decodeOptions(options);
		
		this.directoryStructure = this.initModel(new MIRDirectoryStructureModel());
		this.directoryStructure.setNativeType("Repository");
		this.directoryStructure.setType((byte) 1);

		// Static settings of ObjectIteratorFactory, set before the first setBaseData loads any
		// container.
		ObjectIteratorFactory.offlineMode = this.isOfflineMode;
		ObjectIteratorFactory.dumpPath = this.dump_path;  
        ObjectIteratorFactory.metadataPath = this.metadata_path;  
		if (!this.isOfflineMode)
		{
			//establish sap connection
			connectToSAP();

            this.directoryStructure.setName(jCoClient.systemID);
		}
		else
		{
            this.directoryStructure.setName("SapBw");
            // Offline mode checks the function module version without a client.
            JCoClient.checkMITIFunctionModuleVersion(null, this.functionModuleVersion);
        }
		
		// The custom mapping must be read before importMIRConnections(transformations), which
		// links the external entities named in it.
		processManualFeatureMapping(this.bo_customMapping);
		
		// Release number used below; Open ODS views are imported only from release 740 on.
		int sapVersion = JCoClient.getSAPVersion(jCoClient);
		
        // Both pools exist before any container loads its base data.
        bapiThreadPoolManager = new MIRThreadPoolManager(5);
        sqlThreadPoolManager = new MIRThreadPoolManager(5);
		
        // if not increment import
        if (!this.bo_incrementalImport)
        {
            // reset cache
            MIMBCache.setResetXmiCache(true);
        }
        
        // Example: server h, router r, system s, client c, language l, naming mode t and no dump
        // path give "h;r;s;c;l;t;".
        String cacheId = this.bo_server + ";" + this.bo_router;
        cacheId += ";" + this.bo_systemNumber;
        cacheId += ";" + this.bo_client;
        cacheId += ";" + this.bo_language;
        cacheId += ";" + this.bo_techName;
        cacheId += ";" + this.metadata_path;  
        cache = new MIMBCache("SapBwImport", cacheId, 11, 0);
        // The helper InfoObjects must exist before the detail imports append them.
        initFakeInfoObjects();

		// Top-level folders of the repository. Other contents are placed inside these or inside
		// imported folders.
		directoryStructure.addFolderContent(sourceSystems.getContainer());
		directoryStructure.addFolderContent(iSources.getContainer());
		directoryStructure.addFolderContent(infoAreas.getContainer());
		directoryStructure.addFolderContent(roles.getContainer());
		directoryStructure.addFolderContent(infoObjects.getContainer());
		directoryStructure.addFolderContent(workbooks.getContainer());
		directoryStructure.addFolderContent(queries.getContainer());
		directoryStructure.addFolderContent(enterpriseReports.getContainer());
		directoryStructure.addFolderContent(crystalReports.getContainer());
		directoryStructure.addFolderContent(bexWebTemplates.getContainer());
		directoryStructure.addFolderContent(webTemplates.getContainer());
		directoryStructure.addFolderContent(queryViews.getContainer());
		directoryStructure.addFolderContent(transferRules.getContainer());
		directoryStructure.addFolderContent(transformations.getContainer());
		directoryStructure.addFolderContent(updateRules.getContainer());
		directoryStructure.addFolderContent(infoSetsClassic.getContainer());
		directoryStructure.addFolderContent(infoSetQueries.getContainer());
		directoryStructure.addFolderContent(infoSpokes.getContainer());
        
		// First phase: each container loads its base data and creates its folders, contents and
		// stitching connections. Order matters, since a content can only be connected to sources
		// whose content is already indexed.
		MBI_SAPBW.STS_IMPORTING_SOURCESYSTEMS.log();
		sourceSystems.setLanguage(this.bo_language);
		sourceSystems.setPathToDump(metadata_path);
		sourceSystems.setBaseData();
		importSourceSystems(this.sourceSystems);
		
		MBI_SAPBW.STS_IMPORTING_APPLICATIONS.log();
		applications.setLanguage(this.bo_language);
		applications.setPathToDump(metadata_path);
		applications.setBaseData();
        // Application folders fall back to the InfoSource container folder.
        importFolders(this.applications, this.iSources.getContainer());
		
		MBI_SAPBW.STS_INIT_DSAPPLICATIONS.log();
        dsApplications.setLanguage(this.bo_language);
        dsApplications.setPathToDump(this.metadata_path);
		dsApplications.setBaseData();
		
		MBI_SAPBW.STS_IMPORTING_INFOAREAS.log();
		infoAreas.setLanguage(this.bo_language);
		infoAreas.setPathToDump(metadata_path);
		infoAreas.setBaseData();
        importFolders(this.infoAreas);

		MBI_SAPBW.STS_IMPORTING_INFOOBJECTCATALOGS.log();
		iObjectCatalogs.setLanguage(this.bo_language);
		iObjectCatalogs.setPathToDump(metadata_path);        
		iObjectCatalogs.setBaseData();
        importFolders(this.iObjectCatalogs, this.infoAreas.getContainer());
        
		MBI_SAPBW.STS_IMPORTING_INFOOBJECTS.log();
        infoObjects.setLanguage(this.bo_language);
        infoObjects.setPathToDump(metadata_path);        
        infoObjects.setBaseData();
        // Registers InfoObjects under their catalogs before the InfoObject contents are created.
        iObjectCatalogs.setConnections(infoObjects);
        // Creates InfoObject contents, with source InfoObjects created before those that read from
        // them.
        this.connectFolderContentsRecursively(this.infoObjects);

        MBI_SAPBW.STS_IMPORTING_INFOCUBES.log();
        infoCubes.setLanguage(this.bo_language);
        infoCubes.setPathToDump(this.metadata_path);
        infoCubes.setBaseData();
        importInfoCubesContent(infoCubes, this.infoAreas.getContainer());

        MBI_SAPBW.STS_IMPORTING_ODSOS.log();
        odsos.setLanguage(this.bo_language);        
        odsos.setPathToDump(metadata_path);
        odsos.setBaseData();
        importFolderContent(this.odsos, this.infoAreas.getContainer());

        MBI_SAPBW.STS_IMPORTING_INFOSETS.log();
        infoSets.setLanguage(this.bo_language);        
        infoSets.setPathToDump(metadata_path);
        infoSets.setBaseData();
        importInfoSetContent(this.infoSets);

        MBI_SAPBW.STS_IMPORTING_MULTIPROVIDERS.log();
        mProviders.setLanguage(this.bo_language);        
        mProviders.setPathToDump(metadata_path);
        mProviders.setInfoProvider(this.iProviders);        
        mProviders.setBaseData();
        importFolderContent(this.mProviders, this.infoAreas.getContainer());        
        
        MBI_SAPBW.STS_IMPORTING_HYBRIDPROVIDERS.log();
        hProviders.setLanguage(this.bo_language);        
        hProviders.setPathToDump(metadata_path);
        hProviders.setInfoProvider(this.iProviders);
        hProviders.setBaseData();
        importFolderContent(this.hProviders, this.infoAreas.getContainer());        

        MBI_SAPBW.STS_IMPORTING_AGGREGATIONLEVELS.log();
        aggregationLevels.setLanguage(this.bo_language);        
        aggregationLevels.setPathToDump(metadata_path);
        aggregationLevels.setBaseData();
        importFolderContent(this.aggregationLevels, this.infoAreas.getContainer());        

        MBI_SAPBW.STS_IMPORTING_AGGREGATES.log();
        aggregates.setLanguage(this.bo_language);        
        aggregates.setPathToDump(metadata_path);
        aggregates.setBaseData();
        importFolderContent(this.aggregates, this.infoAreas.getContainer());            
		
        MBI_SAPBW.STS_IMPORTING_DATASOURCES.log();
        dataSources.setLanguage(this.bo_language);
        dataSources.setPathToDump(metadata_path);        
        dataSources.setBaseData();
        // DataSource applications get their DataSources before source system details are imported.
        dsApplications.setConnections(this.dataSources);
	
        MBI_SAPBW.STS_IMPORTING_DATASOURCES3x.log();
        dataSources3x.setLanguage(this.bo_language);        
        dataSources3x.setPathToDump(metadata_path);
        dataSources3x.setBaseData();
        dsApplications.setConnections(this.dataSources3x);

        MBI_SAPBW.STS_IMPORTING_INFOSPOKES.log();
        infoSpokes.setLanguage(this.bo_language);        
        infoSpokes.setPathToDump(metadata_path);
        infoSpokes.setBaseData();
        connectFolderContent(this.infoSpokes);
        
        MBI_SAPBW.STS_IMPORTING_OPENHUBS.log();
        oHubs.setLanguage(this.bo_language);        
        oHubs.setPathToDump(metadata_path);
        oHubs.setBaseData();
        importFolderContent(this.oHubs, this.infoAreas.getContainer());        
        
        
        MBI_SAPBW.STS_IMPORTING_INFOSOURCES.log();
        iSources.setLanguage(this.bo_language);
        iSources.setPathToDump(metadata_path);        
        iSources.setBaseData();
        importFolderContent(this.iSources, this.applications.getContainer());
	
        MBI_SAPBW.STS_IMPORTING_INFOSOURCES3X.log();
        iSources3x.setLanguage(this.bo_language);
        iSources3x.setPathToDump(metadata_path);
        iSources3x.setBaseData();
        importFolderContent(this.iSources3x, this.applications.getContainer());
        
        MBI_SAPBW.STS_IMPORTING_QUERIES.log();
        queries.setLanguage(this.bo_language);
        queries.setPathToDump(metadata_path);
        queries.setBaseData();
        connectFolderContent(this.queries);

        if (sapVersion >= 740)
        {
            MBI_SAPBW.STS_IMPORTING_OPENODS.log();
            oODSs.setLanguage(this.bo_language);        
            oODSs.setPathToDump(metadata_path);
            oODSs.setBaseData();
            importFolderContent(this.oODSs, this.infoAreas.getContainer());        
        }

        // Transformations, transfer rules and update rules get design and runtime contents
        // connected to their source and target contents.
        MBI_SAPBW.STS_IMPORTING_TRANSFORMATIONS.log();
        transformations.setLanguage(this.bo_language);
        transformations.setBaseData();
        importMIRConnections(this.transformations);

        MBI_SAPBW.STS_IMPORTING_TRANSFERRULES.log();
        transferRules.setLanguage(this.bo_language);
        transferRules.setBaseData();
        importMIRConnections(this.transferRules);

        MBI_SAPBW.STS_IMPORTING_UPDATERULES.log();
        updateRules.setLanguage(this.bo_language);
        updateRules.setBaseData();
        importMIRConnections(this.updateRules);
        
        // Second phase: detail models in dependency order. Each stitching reads its source's
        // cached model, so InfoObjects come before cubes and DataStore objects, and those come
        // before InfoSets, MultiProviders, queries and rules.
        MBI_SAPBW.STS_IMPORTING_INFOOBJECTS_DETAILS.log();
        importInfoObjects(this.infoObjects);
        MBI_SAPBW.STS_IMPORTING_INFOCUBES_DETAILS.log();
        importInfoCubes(this.infoCubes);
        MBI_SAPBW.STS_IMPORTING_ODSOS_DETAILS.log();
        importODSOs(this.odsos);
        MBI_SAPBW.STS_IMPORTING_INFOSETS_DETAILS.log();
        importInfoSets(this.infoSets);
        MBI_SAPBW.STS_IMPORTING_MULTIPROVIDERS_DETAILS.log();
        importMultiProviders(this.mProviders);
        MBI_SAPBW.STS_IMPORTING_HYBRIDPROVIDERS_DETAILS.log();
        importHybridProviders(this.hProviders);
        MBI_SAPBW.STS_IMPORTING_AGGREGATIONLEVELS_DETAILS.log();
        importAggregationLevels(this.aggregationLevels);
        MBI_SAPBW.STS_IMPORTING_AGGREGATES_DETAILS.log();
        importAggregates(this.aggregates);
        MBI_SAPBW.STS_IMPORTING_INFOSOURCES3X_DETAILS.log();
        importInfoSources3x(this.iSources3x);
        MBI_SAPBW.STS_IMPORTING_INFOSOURCES_DETAILS.log();
        importInfoSources(this.iSources);
        
        MBI_SAPBW.STS_IMPORTING_DATASOURCES.log();
        // Source systems are written together with their applications and DataSources.
        importSourceSystemDetails(this.sourceSystems, this.dataSources, this.dataSources3x, this.dsApplications);
        
        if (sapVersion >= 740)
        {
            MBI_SAPBW.STS_IMPORTING_OPENODS_DETAILS.log();
            importOODSs(this.oODSs);                
        }
        MBI_SAPBW.STS_IMPORTING_INFOSPOKES_DETAILS.log();
        importInfoSpokes(this.infoSpokes);
        
        MBI_SAPBW.STS_IMPORTING_OPENHUBS_DETAILS.log();
        importOpenHubs(this.oHubs);
        
        MBI_SAPBW.STS_IMPORTING_QUERIES_DETAILS.log();
        importQueries(this.queries);

        MBI_SAPBW.STS_IMPORTING_TRANSFORMATIONS_DETAILS.log();
        importTransformations(this.transformations);
    
        MBI_SAPBW.STS_IMPORTING_UPDATERULES_DETAILS.log();
        importUpdateRules(this.updateRules);

        MBI_SAPBW.STS_IMPORTING_TRANSFERRULES_DETAILS.log();
        importTransferRules(this.transferRules);
				
        // From here on only the model is touched.
        if (jCoClient != null)
            jCoClient.disconnect();
        
		ArrayList<MIRStoreContent> removing = new ArrayList<MIRStoreContent>();
		{
	        Iterator<MIRStoreContent> i = this.directoryStructure.getConnectionStoreContentIterator();
	        while (i.hasNext())
	        {
	            MIRStoreContent content = i.next();
	            if (content.getSupplierOfConnectionCount()==0)
	            {
	            }
	        }
		}
		for (MIRStoreContent ctos : removing) {
			this.directoryStructure.removeConnectionStoreContent(ctos);
			ctos.delete();
		}
		
		// Removes the contents of the text, language, validity and 1ROWCOUNT helper InfoObjects,
		// with their supplier connections, from the directory structure.
		this.cleanupInfoObject(shortTexts);
		this.cleanupInfoObject(mediumTexts);
		this.cleanupInfoObject(longTexts);
		this.cleanupInfoObject(oneRowCount);
		this.cleanupInfoObject(langu);
		this.cleanupInfoObject(dateFrom);
		this.cleanupInfoObject(dateTo);
		
		if (this.cache != null)
		{
			try
			{
				BLIB.DBG_DEBUG.log("cache cleanup");
				// Removes old files from the cache.
				this.cache.garbageCollectOldFiles();
				BLIB.DBG_DEBUG.log("cache cleanup finished");
			} catch (IOException e)
			{
				throw new MIRException(e);
			}
		}
		
        // Folders left empty are removed.
        MIRBridgeLib.stripUnusedFolders(this.directoryStructure);
        
		return this.directoryStructure;
	}

	
	/**
	 * Import Hybrid Providers
	 */
	private void importHybridProviders(BWHybridProviders bwHybridProviders) throws MIRException {
		// Imports each HybridProvider through the cache.
		IBWImport hybridProvidersImport = new IBWImport() {
			@Override
			public MIRStoreModel importIntoMir(BWObject bwContainer, MIRFolderContent rootFolder) throws MIRException {
				return importHybridProviderDetails((BWHybridProvider) bwContainer, (MIRStoreContent) rootFolder);
			}
		};
		importBWObjectsWithCache(hybridProvidersImport, bwHybridProviders);
	}
	
	/**
	 * Builds a HybridProvider model the same way as a MultiProvider. It collects the needed
	 * columns, stitches every sender, and adds key figures as measures and dimension attributes,
	 * each linked to same-named stitched features. It ends with the 0INFOPROV characteristic.
	 */
	protected MIRStoreModel importHybridProviderDetails(BWHybridProvider hybridProvider, MIRStoreContent rootFolder) throws MIRException {
		MIRStoreModel model = initModel(new MIRStoreModel());
		model.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__HYBRID_PROVIDER);
		setCommon(model, hybridProvider);
		model.setStoreType((byte) 1);
		MIRDataTypeLib.setDataStore(model, dataTypeConverter.getTargetDataStore());
		setInfoCubeUDPs(hybridProvider, model);

		MIROlapSchema schema = getOlapSchema(model);
		schema.setNativeType(getNativeType(hybridProvider));
		
		MIRDimension hybridProviderCube = new MIRDimension();
		setCommon(hybridProviderCube, hybridProvider);
		hybridProviderCube.setNativeId(hybridProvider.getNativeId());
		hybridProviderCube.setType((byte) 0);
		schema.addNamespaceElement(hybridProviderCube);

		
		// Column names the HybridProvider needs, used as the filter when its senders are stitched.
		Collection<String> hybridProviderSourceCubes = new HashSet<String>();

		for (BWObjectDependencyWithPosition ioDep : hybridProvider.getInfoObjects()) {
			BWInfoObject io = (BWInfoObject) getBWObject(new BWObjectId(ioDep.getName(), BWObjectType2.INFOOBJECT));
			if (io != null) {
				if (io.getInfoObjectType().equals(BWInfoObject.InfoObjectType.KeyFigure.getId())) {
					hybridProviderSourceCubes.add(io.getName());
				}
			} else {
				// Unindexed fields may be InfoSet aliases.
				String ioAlias = getInfoObjAlias(hybridProvider, ioDep.getName());
				if (!ioAlias.isEmpty()) {
					hybridProviderSourceCubes.add(ioAlias);
				}
			}
		}
		for (BWInfoCube.Dimension dimension : hybridProvider.getDetails().getDimensions().values()) {
			for (BWObjectDependencyWithPosition ioDep : dimension.getInfoObjects()) {
				BWInfoObject io = (BWInfoObject) getBWObject(new BWObjectId(ioDep.getName(), BWObjectType2.INFOOBJECT));
				if (io != null) {
					hybridProviderSourceCubes.add(io.getName());
				} else {
					String ioAlias = getInfoObjAlias(hybridProvider, ioDep.getName());
					if (!ioAlias.isEmpty()) {
						hybridProviderSourceCubes.add(ioAlias);
					} else {
						hybridProviderSourceCubes.add(ioDep.getName());
					}
				}
			}
		}
		
		for (BWObjectDependency dep : hybridProvider.getReceiveDataFrom()) {
			MIRStoreContent sourceModelContent = (MIRStoreContent) getMIRFolderContent(dep);
			if (sourceModelContent == null) {
				continue;
			}
			loadStitching(rootFolder, model, sourceModelContent, true, hybridProviderSourceCubes, null);
		}		
		
		for (BWObjectDependencyWithPosition ioDep : hybridProvider.getInfoObjects()) {
			BWInfoObject io = (BWInfoObject) getBWObject(new BWObjectId(ioDep.getName(), BWObjectType2.INFOOBJECT));
			// Alias names resolve to their InfoObject, so key figures behind aliases are imported
			// as measures.
			if (io == null) {
				io = getInfoObjUsingAlias(hybridProvider, ioDep.getName());
			}
			if (io != null) {
				if (io.getInfoObjectType().equals(BWInfoObject.InfoObjectType.KeyFigure.getId())) {
					MIRMeasure measure = (MIRMeasure) importInfoObjectInClassifier(io, ioDep.getPosition(), model, hybridProviderCube, ioDep.getName());
					
					List<MIRFeature> srcMeasures = getAllSourceFeaturesByTechnicalName(model, ioDep.getName());
					for (MIRFeature srcMeasure : srcMeasures) {						
						MIRFeatureMap featureMap = getFeatureMap(measure);
						addSourceFeature(featureMap, srcMeasure);
					}
				}
			}
		}
		
		for (BWInfoCube.Dimension d : hybridProvider.getDetails().getDimensions().values()) {
			MIRDimension dimension = fetchDimension(d.getName(), d.getDescription(), hybridProviderCube.getNamespace());
			dimension.setType(convertDimensionType(d.getType()));
			for (BWObjectDependencyWithPosition ioDep : d.getInfoObjects()) {
				BWInfoObject io = (BWInfoObject) getBWObject(new BWObjectId(ioDep.getName(), BWObjectType2.INFOOBJECT));
				boolean isNavAttribute = false;
				if (io == null) {
					io = infoObjects.getInfoObjectByNavigationAttributeName(ioDep.getName());
					if (io == null) {
						io = getInfoObjUsingAlias(hybridProvider, ioDep.getName());
					}
					if (io == null) {
						continue;
					}
					isNavAttribute = true;
				}
				MIRFeature feature = importInfoObjectInClassifier(io, ioDep.getPosition(), model, dimension, ioDep.getName());
				
				// Navigation attributes take their own description when present.
				if (isNavAttribute) {
					BWInfoObject.NavigationAttribute navigationAttribute = null;
					for (BWInfoObject.NavigationAttribute x : io.getNavAttributes().values()) {
						if (x.getTechName().equals(ioDep.getName())) {
							navigationAttribute = x;
							break;
						}
					}
					if (navigationAttribute != null && !navigationAttribute.getDescription().isEmpty()) {
						String name = getName(navigationAttribute.getTechName(), navigationAttribute.getDescription());
						feature.setName(name);
						feature.setDescription(navigationAttribute.getDescription());
					}
					feature.setNativeType(BWInfoObject.InfoObjectType.NavigationAttribute.getDescription());
				}
				
				List<MIRFeature> srcAttributes = getAllSourceFeaturesByTechnicalName(model, ioDep.getName());
				for (MIRFeature srcAttribute : srcAttributes) {						
					MIRFeatureMap featureMap = getFeatureMap(feature);
					addSourceFeature(featureMap, srcAttribute);
				}
			}
		}
		
		//add factsKeyFigureId
		MIRDimensionAttribute factsKeyFigureId = new MIRDimensionAttribute();
		factsKeyFigureId.setPhysicalName("0INFOPROV");
		factsKeyFigureId.setName(getName("0INFOPROV", "InfoProvider"));
		factsKeyFigureId.setDescription("InfoProvider");
		factsKeyFigureId.setNativeType(BWInfoObject.InfoObjectType.Characteristic.getDescription());
		factsKeyFigureId.addType(importDatatype(model, "CHAR", 30, 0));
		hybridProviderCube.addFeatureUniqueName(factsKeyFigureId);
		
		return model;
	}
	
	/**
	 * Import Open ODSs Open Operational Data Stores
	 */
	private void importOODSs(BWOpenODSs bwOpenODSs) throws MIRException {
		// Imports each Open ODS view through the cache.
		IBWImport op = new IBWImport() {
			@Override
			public MIRStoreModel importIntoMir(BWObject bwContainer, MIRFolderContent rootFolder) throws MIRException {
				return importOODS((BWOpenODS) bwContainer, (MIRStoreContent) rootFolder);
			}		
		};
		importBWObjectsWithCache(op, bwOpenODSs);
	}
	
	/**
	 * Builds an Open ODS view model: one dimension with a feature per field, stitched to its
	 * DataSource sender. A classifier map links the source connection classifier to the dimension,
	 * and feature maps match fields by source field name.
	 */
	private MIRStoreModel importOODS(BWOpenODS openODS, MIRStoreContent rootFolder) throws MIRException {
		MIRStoreModel model = initModel(new MIRStoreModel());
		setCommon(model, openODS);
		model.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__OPEN_ODS);
		model.setStoreType((byte) 1);
		MIRDataTypeLib.setDataStore(model, dataTypeConverter.getTargetDataStore());
		model.addContent(rootFolder);
		
		MIROlapSchema schema = getOlapSchema(model);
		schema.setNativeType(getNativeType(openODS));

		MIRDimension openODSCube = new MIRDimension();
		setCommon(openODSCube, openODS);
		openODSCube.setNativeId(openODS.getNativeId());
		schema.addNamespaceElement(openODSCube);

		MIRStoreContent sourceContent = null;
		BWObject originSystem = null;
		
		List<BWObjectDependency> senders = openODS.getReceiveDataFrom();
		if (senders != null) {
			for (BWObjectDependency sender : senders) {
				// Only DataSource senders are considered, and the last of them sets the source
				// content.
				if (sender.getType().equals(BWObjectType2.DATASOURCE.getStrValue())) {
					sourceContent = (MIRStoreContent) getMIRFolderContent(sender);
					if (sourceContent == null) {
						MBI_SAPBW.WRN_CONNECTION_NO_SOURCE.log(sender.getName(), sender.getType(), openODS.getName(), openODS.getSourceType());
						continue;
					}
					// A content whose native type differs from the sender's stands for a container
					// such as a source system, so the DataSource's classifier is copied from that
					// master model.
					if (!sourceContent.getNativeType().equals(getNativeType(sender))) {
						originSystem = getBWObject(sender);
					}

				}
			}
		}

		Map<String, MIRFeature> allfeatures = new HashMap<String, MIRFeature>();
		for (BWOpenODS.Field field : openODS.getOodsFields()) {

			MIRFeature feature = null;

			// Key fields and the sum, min and max key figures become optional measures; all other
			// field types become optional dimension attributes.
			if (field.getFieldType().equals(BWOpenODS.Field.OODSFieldType.KeyField.getId()) || field.getFieldType().equals(BWOpenODS.Field.OODSFieldType.SumKeyFigure.getId()) || field.getFieldType().equals(BWOpenODS.Field.OODSFieldType.MinKeyFigure.getId()) || field.getFieldType().equals(BWOpenODS.Field.OODSFieldType.MaxKeyFigure.getId())) {
				MIRMeasure measure = new MIRMeasure();
                measure.setOptional(true);
				feature = measure;
			} else {
				MIRDimensionAttribute da = new MIRDimensionAttribute();
                da.setOptional(true);
                feature = da;
			}

			setCommon(feature, openODS);
			feature.setPhysicalName(field.getName());
			feature.setName(getName(field.getName(), field.getDescription()));
			feature.setPosition(field.getPosition());
			feature.setDescription(field.getDescription());
			feature.setNativeType(BWOpenODS.Field.OODSFieldType.getById(field.getFieldType()).getDescription());

			openODSCube.addFeature(feature);
			feature.addType(getBaseType(model, "undefined"));
			// Keyed by the source field name, which serves both as stitching filter and for
			// matching source features.
			allfeatures.put(field.getSourceField(), feature);
		}

		MIRConnectionPackage connectionPackage = null;
		
		if (originSystem == null) {
			connectionPackage = loadStitching(rootFolder, model, sourceContent, true, allfeatures.keySet(), null);
		} else {
			connectionPackage = loadStitchingFromMasterSourceModel(rootFolder, model, sourceContent, true, null, allfeatures.keySet(), originSystem, null);
		}

		if (connectionPackage != null) {
			// The connection classifier named like the source object is used, and one whose
			// physical name matches is also accepted.
			MIRClassifier connectionClassifier = connectionPackage.getStoreConnection().getConnectionClassifier(openODS.getSourceObject());
			for (MIRClassifier classifier : (SortedSet<MIRClassifier>) (SortedSet) connectionPackage.getStoreConnection().getConnectionClassifiers()) {
				if (classifier.getPhysicalName().equals(openODS.getSourceObject())) {
					connectionClassifier = classifier;
					break;
				}
			}
			if (connectionClassifier != null) {
				MIRClassifierMap classifierMap = new MIRClassifierMap();
				addSourceClassifier(classifierMap, connectionClassifier);
				classifierMap.addDestinationClassifier(openODSCube);
				openODSCube.addClassifierMap(classifierMap);

				for (MIRFeature srcFeature : (SortedSet<MIRFeature>) (SortedSet) connectionClassifier.getFeatures()) {
					// A source feature is matched by name first, then by physical name.
					MIRFeature feature = allfeatures.get(srcFeature.getName());
					if (feature == null) {
						feature = allfeatures.get(srcFeature.getPhysicalName());
					}

					MIRFeatureMap featureMap = new MIRFeatureMap();
					featureMap.addSourceFeature(srcFeature);
					featureMap.addDestinationFeature(feature);
					classifierMap.addFeatureMap(featureMap);
				}
			}
		}
		// Database-type connection packages are removed once lineage has been built.
		cleanupModelConnection(model);

		return model;
	}	

	/**
	 *  Source Systems
	 */
	private void importSourceSystemDetails(BWSourceSystems bwSourceSystems, BWDataSources bwDataSources, BWDataSources3x bwDataSources3x, BWDataSourceApplications bwDataSourceApplications) throws MIRException {
		// Writes one model per source system holding its DataSource applications, DataSources and
		// 3.x DataSources, after loading details for all four containers. There is no check
		// whether the cache entry is written, so every source system model is rebuilt and
		// rewritten.
		bwDataSourceApplications.setDetails(bwDataSourceApplications.getItems());
		bwDataSources.setDetails(bwDataSources.getItems());
		bwDataSources3x.setDetails(bwDataSources3x.getItems());
		bwSourceSystems.setDetails(bwSourceSystems.getItems());
		
		for (BWSourceSystem bwSourceSystem : bwSourceSystems.getItems()) {
			if (bwSourceSystem == null) {
				continue;
			}

			final Collection<BWDataSourceApplication> dsApplications = bwDataSourceApplications.getItemsBySourceSystem(bwSourceSystem.getName());
			final Collection<BWDataSource> dataSources = bwDataSources.getDataSources(bwSourceSystem.getName());
			final Collection<BWDataSource3x> dataSource3xs = bwDataSources3x.getDataSources(bwSourceSystem.getName());

			// Source system contents were indexed in importSourceSystems, and the cast expects
			// store content.
			MIRStoreContent rootContent = (MIRStoreContent) getMIRFolderContent(bwSourceSystem.getObjectId());
			MIMBCacheResourceFile cacheResource = null;
			File xmiFile = null;
			try {
				cacheResource = getCacheResource(rootContent);
				MIRModel model = importSourceSystem(bwSourceSystem, rootContent, dsApplications, dataSources, dataSource3xs);
				MIRTypeLib.factorizeTypes(model);
				validate(model);
				MIRMIXExport run = new MIRMIXExport();
				run.run(cacheResource.getFile(), model);
				xmiFile = cacheResource.setWritten();
				model.delete();
				File file = xmiManager.getFile(rootContent);
				if (!MIRBridgeLib.copyFile(xmiFile, file)) {
					throw new IOException(BLIB.DBG_ERROR_COPYING_FILE.getMessage(xmiFile.getAbsolutePath(), file.getAbsolutePath()));
				}
				rootContent.setModelKey(MIRBridgeLib.getLastModificationTime(xmiFile));
			} catch (IOException ex) {
				throw new MIRException(ex);
			}
		}
		indexes.clearIndexes();
	}

	/**
	 * Builds a source system model of store type 0 with connection properties, a system type when
	 * the DBMS is known, application packages and DataSources. Empty application packages are
	 * removed at the end.
	 */
	protected MIRStoreModel importSourceSystem(BWSourceSystem bwSourceSystem, MIRStoreContent rootFolder, Collection<BWDataSourceApplication> applications, Collection<BWDataSource> dataSources, Collection<BWDataSource3x> dataSources3xs) throws MIRException {
		MIRStoreModel model = initModel(new MIRStoreModel());
		model.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__SOURCE_SYSTEM);
		setCommon(model, bwSourceSystem);
		MIRDataTypeLib.setDataStore(model, dataTypeConverter.getTargetDataStore());
		setSourceSystemUDPs(model, bwSourceSystem, model);
		model.setStoreType((byte) 0);
		
		// The DBMS name reported by the system is mapped to a system type; unknown names leave it
		// unset.
		BWSourceSystem.DatabaseSystem DBS = BWSourceSystem.DatabaseSystem.getFromSapName(bwSourceSystem.getDbms());
		if (DBS != BWSourceSystem.DatabaseSystem.Unknown) {
			model.setSystemType(DBS.getMirName());
		}		
		
		Map<BWDataSourceApplication, MIRDesignPackage> appMap = importDataSourceApplications(bwSourceSystem, model, applications);
		importDataSources(dataSources, model, appMap);
		importDataSources3x(dataSources3xs, model, appMap);
		cleanupDataSourceApplications(model);
		return model;
	}
	
	/**
	 * A null collection imports nothing.
	 */
	private void importDataSources3x(Collection<BWDataSource3x> dataSources3xs, MIRStoreModel model, Map<BWDataSourceApplication, MIRDesignPackage> appMap) throws MIRException {
		if (dataSources3xs == null) {
			return;
		}
		for (BWDataSource3x dsObject3x : dataSources3xs) {
			importDataSource3x(dsObject3x, model, appMap);
		}
	}

	/**
	 * A null collection imports nothing.
	 */
	private void importDataSources(Collection<BWDataSource> dataSources, MIRStoreModel model, Map<BWDataSourceApplication, MIRDesignPackage> appMap) throws MIRException {
		if (dataSources == null) {
			return;
		}
		for (BWDataSource dsObject : dataSources) {
			importDataSource(dsObject, model, appMap);
		}
	}

	/**
	 * Creates a design package per application, then nests packages under their DSAPPLICATION
	 * parents. A parent missing from the index falls back to the NODESNOTCONNECTED application of
	 * this source system. Packages with no parent become top-level packages of the model.
	 */
	private Map<BWDataSourceApplication, MIRDesignPackage> importDataSourceApplications(BWSourceSystem bwSourceSystem, MIRStoreModel model, Collection<BWDataSourceApplication> applications) {
		Map<BWDataSourceApplication, MIRDesignPackage> appMap = new HashMap<BWDataSourceApplication, MIRDesignPackage>();
		if (applications == null) {
			return appMap;
		}
		for (BWDataSourceApplication application : applications) {
			MIRDesignPackage mirPackage = new MIRDesignPackage();
			setCommon(mirPackage, application);
			appMap.put(application, mirPackage);
		}
		for (BWDataSourceApplication application : applications) {
			MIRDesignPackage mirPackage = appMap.get(application);
			
			boolean hasParent = false;
			for (BWObjectDependency dependent : application.getDependents()) {
				if (dependent.getType().equals(BWObjectType2.DSAPPLICATION.getStrValue())) {
					BWDataSourceApplication parent = (BWDataSourceApplication) getBWObject(dependent);
					if (parent == null) {
						parent = (BWDataSourceApplication) getBWObject(new BWObjectId(BWDataSourceApplications.getApplicationId("NODESNOTCONNECTED", bwSourceSystem.getName()), dependent.getType()));
					}
					if (parent == null) {
						continue;
					}
					MIRDesignPackage mirParent = appMap.get(parent);
					if (mirParent == null) {
						continue;
					}
					mirParent.addNamespaceElementUniqueName(mirPackage);
					hasParent = true;
				}
			}
			if (!hasParent) {
				model.addDesignPackageUniqueName(mirPackage);
			}
		}
		return appMap;
	}	

	/**
	 * Deletes top-level design packages that hold nothing once their empty children are removed.
	 * Deletion waits until iteration ends.
	 */
	private void cleanupDataSourceApplications(MIRStoreModel model) {
		Iterator<MIRDesignPackage> packages = model.getDesignPackageIterator();
		List<MIRNamespaceElement> masterEmptyPackage = new ArrayList<MIRNamespaceElement>();
		while (packages.hasNext()) {
			MIRDesignPackage parent = packages.next();
			boolean masterEmpty = cleanupDesignPackage(parent);
			if (masterEmpty) {
				masterEmptyPackage.add(parent);
			}
		}
		for (MIRNamespaceElement e : masterEmptyPackage) {
			e.delete();
		}
	}

	/**
	 * Deletes empty child packages depth first and returns whether this package is empty
	 * afterwards. Example: A holding only an empty B deletes B and reports A as empty.
	 */
	private boolean cleanupDesignPackage(MIRDesignPackage parent) {
		Iterator<MIRNamespaceElement> namespaceElements = parent.getNamespaceElementIterator();
		List<MIRNamespaceElement> child = new ArrayList<MIRNamespaceElement>();
		while (namespaceElements.hasNext()) {
			MIRNamespaceElement e = namespaceElements.next();
			if (e instanceof MIRDesignPackage) {
				boolean childEmpty = cleanupDesignPackage((MIRDesignPackage) e);
				if (childEmpty) {
					child.add(e);
				}
			} 
		}
		for (MIRNamespaceElement e : child) {
			e.delete();
		}
		if (parent.getNamespaceElementCount() == 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Custom mapping rules by entity type, then by entity name.
	 */
	private Map<BWObjectType2, Map<String, Collection<FeatureMappingItem>>> featureMappingRules = new HashMap<BWObjectType2, Map<String, Collection<FeatureMappingItem>>>();
	/**
	 * When non-zero, importTransformations appends it to transformation model keys.
	 */
	private long lastModifiedMapping = 0;

	/**
	 * Reads the custom mapping XML file and files its items by entity type and name. An unknown
	 * entity type is logged and skipped, and no file name means no rules.
	 */
	private void processManualFeatureMapping(String filename) throws MIRException {
		if (filename == null || filename.length() == 0) {
			return;
		}
	
		ConfigurationReader_XML config = new ConfigurationReader_XML(filename);
	
		for (FeatureMappingItem item: config.getFeatureMappingItems()) {
			BWObjectType2 entityType = BWObjectType2.getValue(item.getEntityId().getType());
	
			if (entityType == BWObjectType2.UNDEFINED) {
				BLIB.DBG_DEBUG.log(String.format("cannot read entity type \"%s\" from the configuration file with the custom mapping rule", item.getEntityId().getType()));
				continue;
			}
	
			Map<String, Collection<FeatureMappingItem>> mapping = this.featureMappingRules.get(entityType);
	
			if (mapping == null) {
				mapping = new HashMap<String, Collection<FeatureMappingItem>>();
				this.featureMappingRules.put(entityType, mapping);
			}
	
			Collection<FeatureMappingItem> list = mapping.get(item.getEntityId().getName());
			if (list == null) {
				list = new ArrayList<FeatureMappingItem>();
				mapping.put(item.getEntityId().getName(), list);
			}
			list.add(item);
		}
	}

    /**
     * Registers each container in the IndexManager under its object type, so ids can be resolved
     * to objects and contents.
     */
    private void initContainers()
    {
        indexes.addBWContainer(sourceSystems, BWObjectType2.SOURCESYSTEM);
        indexes.addBWContainer(applications, BWObjectType2.APPLICATION);
        indexes.addBWContainer(dsApplications, BWObjectType2.DSAPPLICATION);
        indexes.addBWContainer(infoAreas, BWObjectType2.INFOAREA);
        indexes.addBWContainer(roles, BWObjectType2.ROLE);
        indexes.addBWContainer(infoCubes, BWObjectType2.INFOCUBE);
        indexes.addBWContainer(aggregates, BWObjectType2.AGGREGATE);
        indexes.addBWContainer(aggregationLevels, BWObjectType2.AGGREGATIONLEVEL);

        indexes.addBWContainer(odsos, BWObjectType2.DATASTOREOBJECT);
        indexes.addBWContainer(infoObjects, BWObjectType2.INFOOBJECT);
        indexes.addBWContainer(infoSets, BWObjectType2.INFOSET);
        indexes.addBWContainer(mProviders, BWObjectType2.MULTIPROVIDER);
        indexes.addBWContainer(hProviders, BWObjectType2.HYBRIDPROVIDER);
        indexes.addBWContainer(oHubs, BWObjectType2.OPENHUBDEST);

        /** SERP scenario content */
        indexes.addBWContainer(iSources, BWObjectType2.INFOSOURCE);
        indexes.addBWContainer(iSources3x, BWObjectType2.INFOSOURCE3X);
        indexes.addBWContainer(iObjectCatalogs, BWObjectType2.INFOOBJECTCATALOG);

        /** Office scenario content */
        indexes.addBWContainer(workbooks, BWObjectType2.EXCELWORKBOOK);

        /** BEX scenario content */
        indexes.addBWContainer(queries, BWObjectType2.QUERYELEMENT);
        indexes.addBWContainer(queryViews, BWObjectType2.QUERYVIEW);

        /** Enterprise Reporting scenario content */
        indexes.addBWContainer(enterpriseReports, BWObjectType2.ENTERPRISEREPORT);
        indexes.addBWContainer(crystalReports, BWObjectType2.CRYSTALREPORT);

        /** Bex web Template scenario content */
        indexes.addBWContainer(bexWebTemplates, BWObjectType2.BEXWEBTEMPLATE);

        /** DataSources related content */
        indexes.addBWContainer(dataSources, BWObjectType2.DATASOURCE);
        indexes.addBWContainer(dataSources3x, BWObjectType2.DATASOURCE3X);
        indexes.addBWContainer(transferRules, BWObjectType2.TRANSFERRULES);
        indexes.addBWContainer(transformations, BWObjectType2.TRANSFORMATION);
        indexes.addBWContainer(updateRules, BWObjectType2.UPDATERULE);

        /** 3x Spoke related content */
        indexes.addBWContainer(infoSpokes, BWObjectType2.INFOSPOKE);

        indexes.addBWContainer(infoSetsClassic, BWObjectType2.CLASSICINFOSET);     // For ClassicInfoSet Support
        indexes.addBWContainer(infoSetQueries, BWObjectType2.INFOSETQUERY);
        indexes.addBWContainer(bexWebItems, BWObjectType2.BEXWEBITEM);
        indexes.addBWContainer(enterpriseReportElements, BWObjectType2.ENTERPRISEREPORTELEMENT);
        indexes.addBWContainer(webTemplateItems, BWObjectType2.WEBITEM3X);
        indexes.addBWContainer(webTemplates, BWObjectType2.WEBTEMPLATE3X);
        indexes.addBWContainer(oODSs, BWObjectType2.OPENODS);

    }

    /**
     * Uses the container's own folder as the fallback.
     */
    private void importFolders(final BWContainerBase<?> container) throws MIRException {
        importFolders(container,null);
    }

    // ========================================================================================================
    //
    // Folder import routines
    //
    // ========================================================================================================

     /**
     * This function import the content of the given container into the model as MIRFolders.
     * In a second step the dependencies between them will be stitched.
     *
     * @param container - the repository container with all objects of the given type
     * @param folder - the fallback folder used when no folder of a dependent is found; the container's folder if null
     *
     * @throws MIRException
     */
    private void importFolders(final BWContainerBase<?> container, final MIRFolder folder) throws MIRException {
        // first create all the objects as model elements in memory
        for (Iterator it = container.getItems().iterator(); it.hasNext();) {
            final BWObject object = (BWObject) it.next();
            // All folders are created and indexed before any nesting, so a folder can be placed
            // inside one created later in the list.
            importFolder(object);
        }
        // now stitch them between each other (and subfolders)
        for (Iterator it = container.getItems().iterator(); it.hasNext();) {
            final BWObject object = (BWObject) it.next();
            // The object's own folder is added into the folder of each dependent, so one folder
            // can sit in several parents.
            MIRFolder parent = (MIRFolder) getMIRFolderContent(object);
            //Iterate through the dependents and add the folder to each of them
            for(BWObjectDependency child : object.getDependents()) {
                MIRFolder child1 = (MIRFolder) getMIRFolderContent(child);
                //if bo is not found
                if (child1 == null && !child.getType().equals(object.getType())) {
                    child1 = (MIRFolder) getMIRFolderContent(new BWObjectId("NODESNOTCONNECTED", child.getType()));
                }
                if (child1 == null) {
                    // Last fallback: the given folder, or the container folder when none is given.
                    child1 = (folder == null) ? container.getContainer() : folder;
                }
                child1.addFolderContentUniqueName(parent);
            }
        }
    }

    /**
     * Creates a folder element for the given object and registers it in the index.
     *
     * @param object - the SAP BW object which will be get imported
     */
    private void importFolder(final BWObject object) {
        // Creates and indexes a folder without placing it; importFolders places it.
        MIRFolder folder = new MIRFolder();
        setCommon(folder, object);
        setIndex(object, folder);
    }

    // ========================================================================================================
    //
    // Source Systems
    //
    // ========================================================================================================

    /**
     * Imports all BWSourceSystems of the given container.
     * 
     * @param sourceSystems - the repository container with all SourceSystems objects
     * @throws MIRException
     */
    private void importSourceSystems(final BWSourceSystems sourceSystems) throws MIRException {
        // Adds a store content for each source system.
        final MIRFolder container = sourceSystems.getContainer();
        for (final BWSourceSystem sourceSystem: sourceSystems.getItems()) {
            importSourceSystem(sourceSystem, container);
        }
    }


    /**
     * Sets a string property on the element; a null value leaves it unset.
     */
    private void setUdpForSourceSystem(MIRModel mirModel, final MIRElement mirElement, final SourceSystemUDP key, final String value) {
        if (value == null) { return; }

        String category = "SAP BW";
        String subcategory = "";
        String dataType = "SQL_VARCHAR";
        boolean isCaseSensitive = true;
        final byte dataSize = 0;
        final MIRPropertyType propType = MIRUdpLib.fetchPropertyType(mirModel, mirElement.getElementType(), key.toString(), dataSize, category, subcategory, dataType, isCaseSensitive);
        MIRUdpLib.setPropertyValue(propType, value, mirElement);
    }

    /**
     * Imports a BWSourceSystem as connection store content of the directory structure.
     *
     * @param sourceSystem - the SAP BW source system object which will be imported
     * @throws MIRException
     */
    private void importSourceSystem(final BWSourceSystem sourceSystem, final MIRFolder container) throws MIRException {
        // The content is added as a connection store content of the directory structure and
        // indexed, so other contents can be stitched to it.
        final MIRStoreContent mpc = new MIRStoreContent();
        setCommon(mpc, sourceSystem);

        directoryStructure.addConnectionStoreContent(mpc);
        setIndex(sourceSystem, mpc);
        setSourceSystemUDPs(directoryStructure, sourceSystem, mpc);
    }

    /**
     * Writes the connection properties. Type and connection type are formatted as "code
     * (description)", for example "D (DB)".
     */
    public void setSourceSystemUDPs(MIRModel mirModel, BWSourceSystem sourceSystem, final MIRElement mirElement) {
        setUdpForSourceSystem(mirModel, mirElement, SourceSystemUDP.ConnInfo, sourceSystem.getConnInfo());
        setUdpForSourceSystem(mirModel, mirElement, SourceSystemUDP.Dbms, sourceSystem.getDbms());
        setUdpForSourceSystem(mirModel, mirElement, SourceSystemUDP.UserName, sourceSystem.getUserName());
        setUdpForSourceSystem(mirModel, mirElement, SourceSystemUDP.Password, sourceSystem.getPassword());
        setUdpForSourceSystem(mirModel, mirElement, SourceSystemUDP.IsPermanent, sourceSystem.getIsPermanent());
        setUdpForSourceSystem(mirModel, mirElement, SourceSystemUDP.MaxConnections, sourceSystem.getMaxConnections());
        setUdpForSourceSystem(mirModel, mirElement, SourceSystemUDP.OptConnections, sourceSystem.getOptConnections());
        setUdpForSourceSystem(mirModel, mirElement, SourceSystemUDP.RFCDestination, sourceSystem.getDestination());

        if (sourceSystem.getSourceSystemType() != null) {
            String value = String.format("%s (%s)", sourceSystem.getSourceSystemType().getCode(), sourceSystem.getSourceSystemType().getDescription());
            setUdpForSourceSystem(mirModel, mirElement, SourceSystemUDP.Type, value);
        }
        if (sourceSystem.getRfcType() != null) {
            String value = String.format("%s (%s)", sourceSystem.getRfcType().getId(), sourceSystem.getRfcType().getDescription());
            setUdpForSourceSystem(mirModel, mirElement, SourceSystemUDP.ConnectionType, value);
        }
    }

    /**
     * Creates a stiching between each infoset and the sources of its table items.
     *
     * @param infoSets - the repository container with all InfoSet objects.
     * @throws MIRException
     */
    private void importInfoSetContent(final BWInfoSets infoSets) throws MIRException {
        // Creates InfoSet contents and one stitching per table item to the sender with the same
        // name, named "<InfoSet native id>:<table alias>". Each InfoSet is then placed in the
        // folder of its first dependent.
        long time = System.currentTimeMillis();

        final MIRFolder infoHome = infoAreas.getContainer();
        for (final BWInfoSet infoSet: infoSets.getItems()) {
            final MIRContent mpc = importBWItemWithModelBase(infoSet);

            MIRStoreContent dpc;
            MIRConnection mpcon;

            BWInfoSet.TableItem ti;
            BWObjectDependency dep;
            for (Iterator<BWInfoSet.TableItem> it = infoSet.getTableItems().iterator(); it.hasNext();) {
                ti=it.next();
                dep = null;
                for (final BWObjectDependency dep1 : infoSet.getReceiveDataFrom()) {
                    if (ti.getName().equals(dep1.getName())) {
                        dep = dep1;
                        break;  // we've found it -> exit loop
                    }
                }
                // Table items without a matching sender get no connection.
                if (dep != null) {
                    dpc = (MIRStoreContent) getMIRFolderContent(dep);
                    if (dpc == null) {
                        MBI_SAPBW.WRN_CONNECTION_NO_SOURCE.log(dep.getName(),dep.getType(),infoSet.getName(),infoSet.getType());
                    } else {
                        mpcon = createStitching(dpc, mpc, getInfoSetConnectioName(mpc, ti.getAlias()));
                        mpcon.setUsage((byte) 0);
                    }
                }
            }
            // InfoSets without dependents go into the InfoArea container folder.
            if (infoSet.getDependents().size() == 0){
                infoHome.addFolderContentUniqueName(mpc);
            } else {               
                for(Iterator<BWObjectDependency> i = infoSet.getDependents().iterator(); i.hasNext();) {
                    BWObjectDependency child = (BWObjectDependency) i.next();
                    MIRFolder child1 = (MIRFolder) getMIRFolderContent(child);
                    //If no folder found then temporary folder else directory root folder
                    if (child1 == null) {
                        child1 = (MIRFolder) getMIRFolderContent(new BWObjectId("NODESNOTCONNECTED", child.getType()));
                    }
                    if (child1 == null) {
                        child1 = infoHome;
                    }
                    child1.addFolderContentUniqueName(mpc);
                    break;
                }
            }
        }
        time = System.currentTimeMillis()-time;
        MBI_SAPBW.DBG_PERFORMANCE_COUNTER.log("importInfoSetContent",String.valueOf(time));
    }

    /**
     * Example: native id "IS1" and alias "T1" give "IS1:T1". importInfoSet uses the same name to
     * find the store connection again.
     */
    private String getInfoSetConnectioName(final MIRContent mpc, final String infoObjectName) {
        return String.format("%s:%s", mpc.getNativeId(), infoObjectName);
    }

    /**
     * Adds each item of the given container to the root folder. And creates as well
     * the stitching of the items between each other.
     *
     * @param container - the repository container with all objects of the given type
     * @param folder - the root folder container into which the content of the container will be imported
     *
     * @throws MIRException
     */
    private void importFolderContent(final BWContainerBase<?> container, final MIRFolder folder) throws MIRException {
        // Creates contents for all items with their stitching and logs the time taken.
        long time = System.currentTimeMillis();
        for (final Iterator it = container.getItems().iterator(); it.hasNext();) {
            final BWObject object = (BWObject) it.next();
            importFolderContent(folder, object);
        }
        time = System.currentTimeMillis()-time;
        MBI_SAPBW.DBG_PERFORMANCE_COUNTER.log("importFolderContent",String.valueOf(time));
    }

    /**
     * Creates the model object for the given object, stitches it to its sources
     * and adds it to its parent folder.
     * <p>
     * Without dependents it is added to the given folder.
     *
     * @param folder - the current folder content to which the created element should be added
     * @param object - the SAP BW object with all required information
     *
     * @return The created model object.
     * @throws MIRException
     */
    private MIRContent importFolderContent(final MIRFolder folder, final BWObject object) throws MIRException {
        // Places the content in its first dependent's folder, else in the NODESNOTCONNECTED folder
        // of that type, else in the given folder. Without dependents it goes to the given folder.
        final MIRContent mpc = importBWItemWithModelBase(object);

        importReferences(mpc,object,object.getReceiveDataFrom(),true);
        
        if(object.getDependents().size() == 0){
            folder.addFolderContentUniqueName(mpc);
        } else {
            //Only the first dependent is used as parent folder
            Iterator<BWObjectDependency> i = object.getDependents().iterator();
            if (i.hasNext()) {
                BWObjectDependency child = i.next();
                MIRFolder child1 = (MIRFolder) getMIRFolderContent(child);               
                //If no folder found then temporary folder else directory root folder
                if (child1 == null) {
                    child1 = (MIRFolder) getMIRFolderContent(new BWObjectId("NODESNOTCONNECTED", child.getType()));
                } 
                if (child1 == null) {
                    child1 = folder;
                }
                child1.addFolderContentUniqueName(mpc);
            }
        }       
        return mpc;
    }

    // ========================================================================================================
    //
    // Datamart Objects Import
    //
    // ========================================================================================================

    /**
     * Creates a stiching between InfoCubes and other cubes or info objects.
     *
     * @param container - the repository container with all InfoCube objects
     * @param infoRepository - the root folder container into which the content of the container will be imported
     *
     * @throws MIRException
     */
    private void importInfoCubesContent(final BWInfoCubes container, final MIRFolder infoRepository) throws MIRException {
        // MultiProviders and HybridProviders are connected to their senders. Plain InfoCubes are
        // connected to the contents of their InfoObjects instead. Both are placed in the folder of
        // their first dependent.
        long time = System.currentTimeMillis();

        for (final BWInfoCube infoCube: container.getItems()) {
            if (infoCube instanceof BWMultiProvider || infoCube instanceof BWHybridProvider) {
                final MIRContent mpc = importBWItemWithModelBase(infoCube);

                importReferences(mpc, infoCube, infoCube.getReceiveDataFrom(), true);

                if (infoCube.getDependents().size() == 0) {
                    infoRepository.addFolderContentUniqueName(mpc);
                } else {
                    Iterator<BWObjectDependency> i = infoCube.getDependents().iterator();
                    if (i.hasNext()) {
                        BWObjectDependency child = (BWObjectDependency) i.next();
                        MIRFolder child1 = (MIRFolder) getMIRFolderContent(child);

                        //If no folder found then temporary folder else directory root folder
                        if (child1 == null) {
                            child1 = (MIRFolder) getMIRFolderContent(new BWObjectId("NODESNOTCONNECTED", child.getType()));
                        }
                        if (child1 == null) {
                            child1 = infoRepository;
                        }
                        child1.addFolderContentUniqueName(mpc);
                    }
                }
            } else {       
                final MIRContent mpc = importBWItemWithModelBase(infoCube);
                MIRStoreContent dpc;
                MIRConnection mpcon;

                for (final BWObjectDependency dep: infoCube.getInfoObjects()) {
                    dpc = (MIRStoreContent) getMIRFolderContent(dep);
                    if (dpc != null) {
                        // The connection name "<cube>:<InfoObject>" is built from the two native
                        // ids.
                        mpcon = createStitching(dpc, mpc, String.format("%s:%s", mpc.getNativeId(), dpc.getNativeId()));
                        mpcon.setUsage((byte) 0);
                    }
                }
                if (infoCube.getDependents().size() == 0) {
                    infoRepository.addFolderContentUniqueName(mpc);
                } else {                   
                    for (Iterator<BWObjectDependency> n = infoCube.getDependents().iterator(); n.hasNext();) {
                        BWObjectDependency dep = n.next();
                        MIRFolder child1 = (MIRFolder) getMIRFolderContent(dep);

                        //If no folder found then temporary folder else directory root folder
                        if (child1 == null) {
                            child1 = (MIRFolder) getMIRFolderContent(new BWObjectId("NODESNOTCONNECTED", dep.getType()));
                        }
                        if (child1 == null) {
                            child1 = infoRepository;
                        }
                        child1.addFolderContentUniqueName(mpc);
                        break;
                    }
                }
            }
        }
        time = System.currentTimeMillis()-time;
        MBI_SAPBW.DBG_PERFORMANCE_COUNTER.log("importInfoCubesContent",String.valueOf(time));
    }

    /**
     * Imports all items of the given BW container and created the required stiching between each other.
     *
     * @param container - the repository container with all objects of a given type.
     *
     * @throws MIRException
     */
    private void connectFolderContent(final BWContainerBase<? extends BWObject> container) throws MIRException {
        // Creates contents in the container's own folder and stitches them to their senders. Each
        // is also added as a referenced content to its dependents' folders; dependents without a
        // folder are skipped.
        long time = System.currentTimeMillis();

        final Collection<? extends BWObject> items = container.getItems();
        final MIRFolder rootFolder = container.getContainer();
        MIRFolder dependentFolder;
        for (final BWObject item: items) {
            final MIRContent modelElement = importBWItemWithModelBase(item);
            rootFolder.addFolderContentUniqueName(modelElement);

            importReferences(modelElement, item, item.getReceiveDataFrom(), true);

            for (final BWObjectDependency dependency: item.getDependents()) {
                dependentFolder = (MIRFolder) getMIRFolderContent(dependency);

                //If no folder found then temporary folder, otherwise the dependency is skipped
                if (dependentFolder == null) {
                    dependentFolder = (MIRFolder) getMIRFolderContent(new BWObjectId("NODESNOTCONNECTED", dependency.getType()));
                }
                if (dependentFolder != null) {
                    dependentFolder.addReferencedFolderContent(modelElement);
                }
            }
        }
        time = System.currentTimeMillis()-time;
        MBI_SAPBW.DBG_PERFORMANCE_COUNTER.log("connectFolderContent",String.valueOf(time));
    }

	/**
	 * Connect all created folder content residing in container folder into a single dependencies graph. 
	 * @param cont
	 * @throws MIRException
	 */
	private void connectFolderContentsRecursively(BWInfoObjects cont) throws MIRException {
		// Creates InfoObject contents recursively, so an InfoObject's InfoObject senders exist
		// before it is connected to them.
		long pStart = System.currentTimeMillis();
        Collection<BWInfoObject> rootElems = cont.getItems();
        final MIRFolder container = cont.getContainer();
        for (BWInfoObject rootElem : rootElems) {
            connectFolderContentRecursively(rootElem, container, new HashSet<String>());
        }
        final long pTotal = System.currentTimeMillis() - pStart;
        MBI_SAPBW.DBG_PERFORMANCE_COUNTER.log("connectFolderContentsRecursively", String.valueOf(pTotal));
    }
    
	/**
	 * Returns false when rootElem is already on the current path (a cycle), and true otherwise.
	 * The ancestors set is copied per call, so siblings never see each other's paths.
	 */
	private boolean connectFolderContentRecursively(final BWInfoObject rootElem, final MIRFolder container,
			final Set<String> ancestors) throws MIRException {

        final Set<String> context = new HashSet<>(ancestors);
        final boolean newElem = context.add(rootElem.getName()); // false if the element is already on the current path
        
        if (!newElem) {
        	return false;
        }
        
        // A content already in the index was created by an earlier call.
        final MIRFolderContent folderMirObjCont = getMIRFolderContent(rootElem);
        // already imported
        if (folderMirObjCont != null) { 
        	return true;
        }

        final MIRContent folderContent = importBWItemWithModelBase(rootElem);

        Iterator<BWObjectDependency> iterator = rootElem.getReceiveDataFrom().iterator();
        while(iterator.hasNext()) {
            final BWObjectDependency dep = iterator.next();

            // recursive call
            if (dep.getType().equals(rootElem.getType())) { 
                // Example: A reads from B and B from A. Visiting A then B reaches A again with {A,
                // B} on the path, so that call returns false, the warning is logged and A is
                // removed from B's sender iteration.
                if (!connectFolderContentRecursively((BWInfoObject)getBWObject(dep), container, context)) {
                    MBI_SAPBW.WRN_SELFREFERENCED_ENTITY.log(dep.getName(), dep.getType(), rootElem.getName(), rootElem.getType());
                	iterator.remove();
					continue;
                }
            }
            final MIRStoreContent parentContent = (MIRStoreContent)getMIRFolderContent(dep);

            if(parentContent == null) {
            	MBI_SAPBW.WRN_CONNECTION_NO_SOURCE.log(dep.getName(), dep.getType(), rootElem.getName(), rootElem.getType());
               	continue;
            }
            final MIRConnection conn = createStitching(parentContent, folderContent, String.format("%s:%s", folderContent.getNativeId(), parentContent.getNativeId()));
            conn.setUsage((byte) 0);
        }
        // The content goes into the container folder; its dependents' folders only reference it.
        container.addFolderContentUniqueName(folderContent);
        
        // connect referenced entities to be folder's content as well.
        Iterator<BWObjectDependency> iterDep = rootElem.getDependents().iterator();
        while(iterDep.hasNext()) {
            final BWObjectDependency dep = iterDep.next();
        	MIRFolder depContent = (MIRFolder) getMIRFolderContent(dep);
        	// if not exist then look for the fake (yet unknown) dependant with name "NODESNOTCONNECTED"
        	if (depContent == null) {
        		BWObjectId fakeDep = new BWObjectId("NODESNOTCONNECTED", dep.getType());
        		depContent = (MIRFolder) getMIRFolderContent(fakeDep);
        	} 
               if (depContent == null) {
            	   continue;  // ignore tech dependencies...
               }
            depContent.addReferencedFolderContent(folderContent);
        }
		
		return true;
	}

	/**
	 * Stitches each referenced content to the given content, with usage 0 when usage is true and 1
	 * otherwise. When the referenced content stands for another object, its native type differing
	 * from the dependency's, matching rule 6 is set. Unindexed references are logged and skipped.
	 */
	private void importReferences(final MIRContent folderContent, BWObject entity
			, Collection<BWObjectDependency> referencedFrom, boolean usage) {
		if (referencedFrom == null) {
			return;
		}
		for (final BWObjectDependency dep : referencedFrom) {
			final MIRStoreContent refContent = (MIRStoreContent)getMIRFolderContent(dep);
			if(refContent == null) {
				MBI_SAPBW.WRN_CONNECTION_NO_SOURCE.log(dep.getName(), dep.getType(), entity.getName(), entity.getType());
				continue;
			}
			final MIRConnection conn = createStitching(refContent, folderContent, String.format("%s:%s", folderContent.getNativeId(), refContent.getNativeId()));
			conn.setUsage(usage ? (byte) 0 : (byte) 1);
			if(!refContent.getNativeType().equals(getNativeType(dep))) {
				conn.setMatchingRule((short) 6);
			}
		}		
	}

	/**
	 * Imports each Open Hub destination through the cache.
	 */
	private void importOpenHubs(final BWOpenHubs cont) throws MIRException {
		importBWObjectsWithCache(new IBWImport() {
			@Override
			public MIRStoreModel importIntoMir(BWObject item, MIRFolderContent mirFolderContent) throws MIRException  {
				return importOpenHub((BWOpenHub) item, (MIRStoreContent)mirFolderContent);
			}}, cont);
	}

	/**
	 * Builds an Open Hub model. It stitches senders of the listed types, limited to the field
	 * technical names. It creates a dimension attribute per field, linked to same-named source
	 * features, and writes destination properties by destination type.
	 */
	private MIRStoreModel importOpenHub(final BWOpenHub bwEntity, MIRStoreContent olapCont) throws MIRException {
		final MIRStoreModel olapModel = initModel(new MIRStoreModel());
		setCommon(olapModel, bwEntity);
		olapModel.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__OPEN_HUB_DESTINATION);
		
		olapModel.setStoreType((byte) 1);

		MIRDataTypeLib.setDataStore(olapModel, this.dataTypeConverter.getTargetDataStore());
		
		// store all columns from OpenHubs
		Set<String> connectedFields = new HashSet<String>();
		for (BWOpenHub.OpenHubField fld : bwEntity.getFields()) {
			connectedFields.add(fld.getTechName());
		}

		// store stitching
		for(BWObjectDependency dep : bwEntity.getReceiveDataFrom()) {
			if (dep == null) {
				continue;
			}
			// Senders of other types are not stitched.
			if (dep.getType().equals(BWObjectType2.INFOCUBE.getStrValue()) ||
					dep.getType().equals(BWObjectType2.DATASTOREOBJECT.getStrValue()) ||
					dep.getType().equals(BWObjectType2.DATASOURCE.getStrValue()) ||
					dep.getType().equals(BWObjectType2.INFOSOURCE.getStrValue()) ||
					dep.getType().equals(BWObjectType2.INFOSPOKE.getStrValue()) ||
					dep.getType().equals(BWObjectType2.INFOOBJECT.getStrValue())) {
				createStoreConnection(bwEntity, olapCont, olapModel, false, dep, true, null, connectedFields);
			}	
		}
		MIROlapSchema mirOlapSchema = getOlapSchema(olapModel);
		mirOlapSchema.setNativeType(getNativeType(bwEntity));
		
		final MIRDimension mirOlapTable = new MIRDimension();
		setCommon(mirOlapTable, bwEntity);
		mirOlapTable.setNativeId(bwEntity.getNativeId());
		mirOlapSchema.addNamespaceElementUniqueName(mirOlapTable);

		MIRFeature currDimensionAttr = null;
		for (BWOpenHub.OpenHubField fld : bwEntity.getFields()) {
			BWInfoObject infoObj = null;
			BWInfoObject attr = null;

			currDimensionAttr = new MIRDimensionAttribute();

			currDimensionAttr.setPhysicalName(fld.getName());
			String name = getName(fld.getName(), fld.getDescription());
			currDimensionAttr.setName(name);

			currDimensionAttr.setDescription(fld.getDescription());
			currDimensionAttr.setPosition(fld.getPosition());
			currDimensionAttr.addType(importDatatype(olapModel, fld.getType(), fld.getLeng(), fld.getDecimals()));

			infoObj = (BWInfoObject)getBWObject(new BWObjectId(fld.getTechName(), BWObjectType2.INFOOBJECT));
			if(infoObj == null) {
				attr = infoObjects.getInfoObjectByNavigationAttributeName(fld.getTechName());
			}
			if(attr != null || infoObj != null) {
				// The native type comes from the InfoObject, or from the base of a navigation
				// attribute.
				BWInfoObject.InfoObjectType infoTypeSet = getInfoObjectType(attr != null ? attr : infoObj);
				currDimensionAttr.setNativeType(infoTypeSet.getDescription());
			}
			
			mirOlapTable.addFeatureUniqueName(currDimensionAttr);
			MIRFeatureMap featureMap = getFeatureMap(currDimensionAttr);
			
			String entityName = fld.getTechName();
			
			List<MIRFeature> sourceAllFields = getAllSourceFeaturesByTechnicalName(olapModel, entityName);
			for (MIRFeature mirColumn : sourceAllFields) {
				addSourceFeature(featureMap, mirColumn);
			}
		} //for fld
		
		final BWOpenHub.OpenHubDestinationTypes type = BWOpenHub.OpenHubDestinationTypes.fromId(bwEntity.getDestType());
		
		setUdp(olapModel, mirOlapTable, OpenHubUDP.DestType.toString(), type.getName());
		// File destinations record file name, directory and separator. Table destinations record
		// the table and two flags. Third-party destinations record the 3RDPARTYSYSTEM variable.
		if(type == BWOpenHub.OpenHubDestinationTypes.File1
				|| type == BWOpenHub.OpenHubDestinationTypes.File2
				) {
			if(bwEntity.getFile() != null) {
				setUdp(olapModel, mirOlapTable, OpenHubUDP.FileName.toString(), bwEntity.getFile());
			}
			if(bwEntity.getPath() != null) {
				setUdp(olapModel, mirOlapTable, OpenHubUDP.Directory.toString(), bwEntity.getPath());
			}
			if(bwEntity.getSeparator() != null) {
				setUdp(olapModel, mirOlapTable, OpenHubUDP.Separator.toString(), bwEntity.getSeparator());
			}
		} else if(type == BWOpenHub.OpenHubDestinationTypes.Table) {
			if(bwEntity.getDbTable() != null) {
				setUdp(olapModel, mirOlapTable, OpenHubUDP.Table.toString(), bwEntity.getDbTable());
			}
			setUdp(olapModel, mirOlapTable, OpenHubUDP.DeletingData.toString(), Boolean.valueOf(bwEntity.getIsWritemode()));
			setUdp(olapModel, mirOlapTable, OpenHubUDP.TechnicalKey.toString(), Boolean.valueOf(bwEntity.getIsTechnicalKey()));
		} else if(type == BWOpenHub.OpenHubDestinationTypes.ThirdPartyApplication) {
			for (BWOpenHub.OpenHubVariable openHubVariable : bwEntity.getVariables()) {
				if(openHubVariable.getName().equals("3RDPARTYSYSTEM")) {
					setUdp(olapModel, mirOlapTable, OpenHubUDP.DestinationTool.toString(), openHubVariable.getValue());
					break;
				}
			}
			
		}
		
		return olapModel;
	}

	/**
	 * Imports each InfoSet through the cache.
	 */
	private void importInfoSets(BWInfoSets cont) throws MIRException {
		importBWObjectsWithCache(new IBWImport() {
			@Override
			public MIRModel importIntoMir(BWObject obj, MIRFolderContent mirFolderContent) throws MIRException {
				return importInfoSet((BWInfoSet) obj, (MIRStoreContent)mirFolderContent);
			}
		}, cont);
	}

	/**
	 * Builds an InfoSet model. Each table item is stitched through a store connection named by its
	 * alias, and a feature is created per table field. Table joins become MIRJoin objects with a
	 * condition, inside a design package named after the InfoSet.
	 */
	private MIRStoreModel importInfoSet(final BWInfoSet bwEntity, MIRContent olapCont) throws MIRException {
		final MIRStoreModel mirModel = initModel(new MIRStoreModel());
		setCommon(mirModel, bwEntity);
		mirModel.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__INFOSET);
		
		mirModel.setStoreType((byte) 1);

		MIRDataTypeLib.setDataStore(mirModel, this.dataTypeConverter.getTargetDataStore());
		
		MIROlapSchema mirOlapSchema = getOlapSchema(mirModel);
		mirOlapSchema.setNativeType(getNativeType(bwEntity));
		MIRDesignPackage mirDesignPackage = null;
		
		// The design package exists only when the InfoSet has joins.
		if(bwEntity.getTableJoins() != null && bwEntity.getTableJoins().size() > 0) {
			mirDesignPackage = new MIRDesignPackage();
			mirDesignPackage.setName(bwEntity.getName());
			mirDesignPackage.setUserDefined(false);
			mirModel.addDesignPackage(mirDesignPackage);
		}
		
		for (BWInfoSet.TableItem tableItem : bwEntity.getTableItems()) {
			// store all columns of the table item
			for (BWObjectDependency infoSetRefItem : bwEntity.getReceiveDataFrom()) {
				Set<String> infoSetFields = new HashSet<String>();
				for (final BWInfoSet.TableField tableField : tableItem.getFields()) {
					final String fld = tableField.getName();
					infoSetFields.add(fld);
				}
				if(infoSetRefItem.getName().equals(tableItem.getName())) {
					// The store connection name "<content id>:<alias>" keeps two table items on
					// the same table apart.
					createStoreConnection(bwEntity, olapCont, mirModel, false, infoSetRefItem, true, getInfoSetConnectioName(olapCont, tableItem.getAlias()), infoSetFields);
					break;
				}
			}
		}

		final MIRDimension aCubeTable = new MIRDimension();
		setCommon(aCubeTable, bwEntity);
		aCubeTable.setNativeId(bwEntity.getNativeId());
		mirOlapSchema.addNamespaceElementUniqueName(aCubeTable);
		
		MIRFeature currDimensionAttr = null;

		// key - field alias, value - field technical name
		Map<String, String> aliasTechnicalName = new HashMap<>();
		for (BWInfoSet.TableItem tableItem : bwEntity.getTableItems()) {
			for (BWInfoSet.TableField infset : tableItem.getFields()) {
				final BWInfoObject infOb = (BWInfoObject)getBWObject(new BWObjectId(infset.getName(), BWObjectType2.INFOOBJECT));
				BWInfoObject attr = null;
				if(infOb == null) {
					attr = infoObjects.getInfoObjectByNavigationAttributeName(infset.getName());
				}

				final BWInfoObject.InfoObjectType infoObjectType = getInfoObjectType(infOb != null ? infOb : attr);
				// Example: table alias "T1" and field alias "F1" give "T1_F1", which getName
				// combines with the field name.
				final String suffix = String.format("%s_%s", tableItem.getAlias(), infset.getAlias());
				if(infoObjectType == BWInfoObject.InfoObjectType.KeyFigure) {
					currDimensionAttr=new MIRMeasure();
				} else {
					currDimensionAttr=new MIRDimensionAttribute();
				}
				
				// The physical name is the field alias, which is how providers and queries find
				// InfoSet fields.
				currDimensionAttr.setPhysicalName(infset.getAlias());
				currDimensionAttr.setName(getName(suffix, infset.getName()));
				currDimensionAttr.setDescription(infset.getName());

				currDimensionAttr.addType(getBaseType(mirModel, "undefined"));
				aCubeTable.addFeatureUniqueName(currDimensionAttr);
				
				if(infOb != null || attr != null) {
					BWInfoObject.InfoObjectType infoTypeSet = getInfoObjectType(infOb != null ? infOb : attr);
					currDimensionAttr.setNativeType(infoTypeSet.getDescription());
				}
				MIRFeatureMap featureMap = getFeatureMap(currDimensionAttr);

				// Lineage comes only from this table item's connection and only from the
				// classifier of its table.
				List<MIRFeature> sourceAllFields = getAllSourceFeaturesByTechnicalName(mirModel, infset.getName(), getInfoSetConnectioName(olapCont, tableItem.getAlias()));
				for (MIRFeature mirColumn : sourceAllFields) {
					MIRClassifier classifier = mirColumn.getClassifier();
					if(classifier.getPhysicalName().equals(tableItem.getName())) {
						addSourceFeature(featureMap, mirColumn);
					}
				} //for mirColumn
				aliasTechnicalName.put(infset.getAlias(), infset.getName());
			} //for infset
			// 1ROWCOUNT is created after the first table item's fields; later calls find it and
			// return it unchanged.
			importInfoObjectInClassifier(oneRowCount, (short) (aCubeTable.getFeatureCount()+1), mirModel, aCubeTable, null);
		} //for tableItem
		
		if(bwEntity.getTableJoins() != null) {
			for (BWInfoSet.TableJoins tableJoins : bwEntity.getTableJoins()) {

				if( mirDesignPackage == null)
					continue;

				short condType = 0; 
				String leftMultiplicity = "1..*";
				String rightMultiplicity = "1..*";

				MIRClassifier srcCls1 = null;
				MIRClassifier srcCls2 = null;
				
				// Join sides are found by table alias through the connection names.
				srcCls1 = getSourceClassifierByPackageTechnicalName(mirModel, getInfoSetConnectioName(olapCont, tableJoins.getTableAliasLeft()));
				srcCls2 = getSourceClassifierByPackageTechnicalName(mirModel, getInfoSetConnectioName(olapCont, tableJoins.getTableAliasRight()));

				boolean isError = false;

				if(srcCls1 == null) {
					BLIB.DBG_DEBUG.log( String.format("Cannot retreive source classifier '%s' for infoSet '%s'", tableJoins.getTableAliasLeft(), bwEntity.getNativeId()));
					isError = true;
				}
				if(srcCls2 == null) {
					BLIB.DBG_DEBUG.log( String.format("Cannot retreive destination classifier '%s' for infoSet '%s'", tableJoins.getTableAliasRight(), bwEntity.getNativeId()));
					isError = true;
				}
				if(isError) {
					continue;
				}

				MIRJoin join = new MIRJoin();
				join.setName(tableJoins.getTableAliasLeft() + "-" + tableJoins.getTableAliasRight());
				join.setType((byte)condType);
				join.setUserDefined(true);
				mirDesignPackage.addNamespaceElementUniqueName(join);

				final MIRJoinRole role1 = new MIRJoinRole();
				role1.setLeft(true);
				role1.setMultiplicity(leftMultiplicity);
				role1.addJoin(join);
				role1.addClassifier(srcCls1);

				final MIRJoinRole role2 = new MIRJoinRole();
				role2.setLeft(false);
				role2.setMultiplicity(rightMultiplicity);
				role2.addJoin(join);
				role2.addClassifier(srcCls2);

				MIRCondition condition = new MIRCondition(); 
				condition.setName(join.getName());
				condition.addClassifier(join);

				MIRClassifierMap classifierMap = new MIRClassifierMap();
				classifierMap.addDestinationClassifier(join);
				addSourceClassifier(classifierMap, srcCls1);
				addSourceClassifier(classifierMap, srcCls2);
				classifierMap.addClassifier(join);

				// Join fields are given by alias and mapped back to technical names through
				// aliasTechnicalName.
				MIRFeature column1 = getFeatureByTechnicalName(srcCls1, aliasTechnicalName.get(tableJoins.getFieldAliasLeft()));
				MIRFeature column2 = getFeatureByTechnicalName(srcCls2, aliasTechnicalName.get(tableJoins.getFieldAliasRight()));

				if( column1 == null || column2 == null)
					continue;

				MIRFeatureMap featureMap = new MIRFeatureMap();
				featureMap.addClassifierMap(classifierMap);
				featureMap.addSourceFeature(column1);
				featureMap.addSourceFeature(column2);
				featureMap.addDestinationFeature(condition);
				featureMap.setPosition((short) classifierMap.getFeatureMapCount());

				String prefixSrcCls1 = srcCls1 != null ? srcCls1.getPhysicalName() : "";
				String prefixSrcCls2 = srcCls2 != null ? srcCls2.getPhysicalName() : "";
				
				// Example: tables "T1" and "T2" with columns "A" and "B" give "T1.A = T2.B".
				featureMap.setOperation(String.format("%s.%s = %s.%s", prefixSrcCls1,  column1.getPhysicalName(), prefixSrcCls2, column2.getPhysicalName()));
			} // for tableJoins
		}
		return mirModel;
	}
	
	/**
	 * Null-safe; adds a source classifier only once.
	 */
	private void addSourceClassifier(MIRClassifierMap classifierMap, MIRClassifier sourceClassifier) {
		if( classifierMap == null || sourceClassifier == null)
			return;

		if( !classifierMap.containsSourceClassifier(sourceClassifier) )
			classifierMap.addSourceClassifier(sourceClassifier);
	}
	

	/** Removes the content of the info object together with its supplier connections */
	private void cleanupInfoObject(BWInfoObject infoObject) {
		// Deletes the content of a helper InfoObject together with the connections it supplies.
		// The connections are gathered before the content is deleted.
		if(infoObject == null)
			return;

		final List<MIRConnection> invalidConnections = new ArrayList<>();
		final MIRStoreContent content = (MIRStoreContent) getMIRFolderContent(infoObject.getObjectId());
		if (content != null) {
            Iterator<MIRConnection> iterator = content.getSupplierOfConnectionIterator();
            while(iterator.hasNext()) {
                invalidConnections.add(iterator.next());
            }
			content.delete();
		}

		for (MIRConnection invalidConnection : invalidConnections) {
			invalidConnection.delete();
		}
	}

	/**
	 * Creates the store content through createMirContent.
	 */
	private MIRContent importBWItemWithModelBase(final BWObject bwEntity) throws MIRException {
		MIRContent folderContent = createMirContent(bwEntity);

		return folderContent;
	}

	//create mir object
	private MIRStoreContent createMirContent(BWObject bwObject) {
		// New store content with common values, indexed under the object id.
		MIRStoreContent mirObjectCont = new MIRStoreContent();
		this.setCommon(mirObjectCont, bwObject);

		setIndex(bwObject, mirObjectCont);

		return mirObjectCont;
	}

	/** Add stitching to the source objects. Create a dimension when no connection is created for an olap model */
	private void importBWItem(final BWObject bwEntity, MIRStoreContent folderContent, MIRStoreModel model, boolean isOlapModel, List<BWObjectDependency> lstBWObjectDependencies, Collection<String> lstProcessSrcFields) throws MIRException {
		// Stitches every dependency. Only when none of them produced a connection and an OLAP
		// model is requested is a placeholder dimension for the object created. Example: two
		// dependencies where the first fails and the second succeeds leave isImportDummy false.
		model.setStoreType((byte) 1);
		MIRDataTypeLib.setDataStore(model, this.dataTypeConverter.getTargetDataStore());
		
		boolean isImportDummy = true;
		for (BWObjectDependency bwObjectDependency : lstBWObjectDependencies) {
			isImportDummy = (createStoreConnection(bwEntity, folderContent, model, isOlapModel, bwObjectDependency, 
					true, null, lstProcessSrcFields) == false && isImportDummy == true);
		}
		if( isImportDummy && isOlapModel) {
			final MIRDimension aCubeTable = new MIRDimension();
			setCommon(aCubeTable, bwEntity);
			aCubeTable.setNativeId(bwEntity.getNativeId());
			final MIROlapSchema olapSchema = getOlapSchema(model);
			olapSchema.addNamespaceElementUniqueName(aCubeTable);
		}
	}

	/**
	 * Stitches one connected object. It warns and returns false when the object has no indexed
	 * content or no cached model. When the content's native type differs, only the object's own
	 * classifier is copied from the container model; otherwise the whole source package is copied.
	 * With createDimension, dimension features of the stitched package are also copied into a
	 * dimension named after the host object, with lineage.
	 */
	private boolean createStoreConnection(BWObject host_object,
			MIRContent parent, MIRStoreModel model, boolean createDimension,
			BWObjectId connected_object_id, boolean inbound,
			String name, Collection<String> featureNames)
			throws MIRException {

		MIRStoreContent host_dataset_content = (MIRStoreContent) this
				.getMIRFolderContent(connected_object_id);
		if (host_dataset_content == null) {
			MBI_SAPBW.WRN_CONNECTION_NO_SOURCE.log(connected_object_id
					.getName(), connected_object_id.getType(), host_object
					.getName(), host_object.getType());
			return false;
		}

		// Throws when the content exists but its cache entry is not written.
		MIRStoreModel connected_store_model = (MIRStoreModel) loadModelFromCache(host_dataset_content);
		if (connected_store_model == null) {
			return false;
		}

		BWObject connected_object = null;
		if (!host_dataset_content.getNativeType().equals(
				getNativeType(connected_object_id))) {
			connected_object = getBWObject(connected_object_id);
		}

		String connectionTechnicalName = null;

		MIRConnectionPackage connection_package = null;
		if (connected_object == null) {
			connection_package = loadStitching(parent, model,
					host_dataset_content, inbound, name, featureNames,
					connectionTechnicalName);
		} else {
			connection_package = loadStitchingFromMasterSourceModel(parent,
					model, host_dataset_content, inbound, name, featureNames,
					connected_object, connectionTechnicalName);
		}

		if (createDimension) {
			MIROlapSchema olap_schema = this.getOlapSchema(model);
			// With createDimension true, the connection package must not be null.
			for (Iterator it = connection_package.getNamespaceElementIterator(); it
					.hasNext();) {
				MIRClassifier classifier = (MIRClassifier) it.next();
				if (!(classifier instanceof MIRDimension))
					continue;

				MIRClassifier dimension = this
						.getClassifierByTechnicalName(olap_schema, host_object
								.getTechnicalName());
				if (dimension == null) {
					dimension = new MIRDimension();
					setCommon(dimension, host_object);
					dimension.setNativeId(host_object.getNativeId());
					olap_schema.addNamespaceElementUniqueName(dimension);
				}

				for (Iterator itf = classifier.getFeatureIterator(); itf
						.hasNext();) {
					MIRFeature feature = (MIRFeature) itf.next();
					if (feature instanceof MIRCondition) {
						continue;
					}

					MIRFeature target_feature = this.copyFeature(dimension,
							feature, olap_schema.getStoreModel());
					if (target_feature == null)
						continue;

					dimension.addFeatureUniqueName(target_feature);

					MIRFeatureMap feature_map = this
							.getFeatureMap(target_feature);
					addSourceFeature(feature_map, feature);
				}
			}
		}
		return true;
	}

	/**
	 * Index lookups that return null when the object is not indexed.
	 */
	private MIRFolderContent getMIRFolderContent(BWObject object) {
		return indexes.getMIRFolderContent(object);
	}

	private MIRFolderContent getMIRFolderContent(BWObjectId objectId) {
		return indexes.getMIRFolderContent(objectId);
	}

	/**
	 * Returns the BW object for an id, or null.
	 */
	private BWObject getBWObject(BWObjectId objectId) {
		return indexes.getBWObject(objectId);
	}

	private void setIndex(BWObject object, MIRFolderContent content) {
		// Map the object id to its corresponding MIR object
		indexes.addMirObject(object.getObjectId(), content);
	}

	/**
	 * Builds a display name from technical name and text in the configured naming mode. Example
	 * with "0CUSTOMER" and "Customer": key-text gives "[0CUSTOMER] Customer", text-key "Customer
	 * [0CUSTOMER]", text_key "Customer_0CUSTOMER", and any other mode "[0CUSTOMER]". Empty text
	 * gives "[0CUSTOMER]", or "0CUSTOMER" in text_key mode. An empty technical name returns the
	 * text unchanged.
	 */
	private String getName(String technicalName, String text) {
		String tmpName = "";
		if (technicalName == null || technicalName.length() == 0)
			return text;

		if (text == null)
			text = "";

		if (bo_techName.equals(MBI_SAPBW.BP_TECH_NAME_ENUM_KEY_TEXT.getId())) {
			if (text.length() > 0)
				tmpName = String.format("[%s] %s", technicalName, text);
			else
				tmpName = String.format("[%s]", technicalName);
		} else if (bo_techName.equals(MBI_SAPBW.BP_TECH_NAME_ENUM_TEXT_KEY.getId())) {
			if (text.length() > 0)
				tmpName = String.format("%s [%s]", text, technicalName);
			else
				tmpName = String.format("[%s]", technicalName);
		} else if (bo_techName.equals(MBI_SAPBW.BP_TECH_NAME_ENUM_TEXT_UND_KEY.getId())) {
			if (text.length() > 0)
				tmpName = String.format("%s_%s", text, technicalName);
			else
				tmpName = technicalName;
		} else
			tmpName = String.format("[%s]", technicalName);

		return tmpName;
	}

	// Model Test function
	@Override
	public boolean test(BridgeOptions p_options) throws MIRException {
		// Online it connects and disconnects at once; offline it only checks the function module
		// version. Failures surface as exceptions, otherwise the result is true.
		boolean test_ok = true;
		decodeOptions(p_options);

		ObjectIteratorFactory.offlineMode = this.isOfflineMode;
		ObjectIteratorFactory.metadataPath = this.metadata_path;

		if (!ObjectIteratorFactory.offlineMode) {
			this.connectToSAP();
			jCoClient.disconnect();
		} else {
			JCoClient.checkMITIFunctionModuleVersion(null, functionModuleVersion);
		}
		return test_ok;
	}

	/**
	 * Sets the RFC function name read by ObjectIteratorFactory, replaces the shared client and
	 * connects it with the decoded options.
	 */
	public void connectToSAP() throws MIRException {

		ObjectIteratorFactory.functionName = "Z_MITI_BW_DOWNLOAD";
		jCoClient = new JCoClient();
		ConnectionParameters connectionParameters = new ConnectionParameters(
				this.bo_server, this.bo_router, this.bo_systemNumber,
				this.bo_client, this.bo_username, this.bo_password,
				this.bo_language, this.functionModuleVersion);
		jCoClient.connect(connectionParameters);
	}

	/**
	 * Imports transformation models through the cache, keeping the indexes. It then reprocesses
	 * those with an expert routine: their cached model is reloaded and either mapped fully, every
	 * source to every target, or rebuilt with the custom mapping rules. The result is written to
	 * the XMI manager's file.
	 */
	private void importTransformations(BWTransformations transformations)
			throws MIRException {

		IBWImport bwImport = new IBWImport() {

			public MIRModel importIntoMir(BWObject object,
					MIRFolderContent rootFolder) throws MIRException {
				return importTransformation((BWTransformation) object,
						(MIRDiRuntimeContent) rootFolder, null);
			}
		};

		// The launcher lets the container import a single transformation on demand through the
		// cache.
		transformations
				.setImportLauncher(new BWUpdateRules.ImportLauncher<BWTransformation>() {

					public void Launch(BWTransformation object)
							throws MIRException {

						IBWImport bwImport = new IBWImport() {

							public MIRModel importIntoMir(BWObject object,
									MIRFolderContent rootFolder)
									throws MIRException {
								return importTransformation(
										(BWTransformation) object,
										(MIRDiRuntimeContent) rootFolder, null);
							}
						};

						importBWObjectWithCache(bwImport, object, true);
					}

				});

		// false keeps the indexes for the loop below.
		importBWObjectsWithCache(bwImport, transformations, false);

		Iterator<BWTransformation> it = transformations
				.getTransformationsWithExpertRoutine();

		Map<String, Collection<FeatureMappingItem>> map = featureMappingRules
				.get(BWObjectType2.TRANSFORMATION);
		MIRDate modelKey = null;
		// Zero means no mapping date.
		if (this.lastModifiedMapping != 0)
			modelKey = new MIRDate(this.lastModifiedMapping);

		while (it.hasNext()) {
			BWTransformation transformation = it.next();
			MIRDiRuntimeContent rootFolder = (MIRDiRuntimeContent) getMIRFolderContent(transformation);
			MIRDiModel model = (MIRDiModel) this.loadModelFromCache(rootFolder);
			if (model == null) {
				continue;
			}

			// Field-to-field mapping items defined for this transformation
			Collection<FeatureMappingItem> mappingItems = (map != null) ? map
					.get(transformation.getName()) : null;
			if (mappingItems == null) {
				// No feature mapping: map every source to every target
				transformation_applyCartesianProduct(model, transformation);
			} else {
				// Apply the feature mapping and import the transformation again
				transformation_applyMappingRules(transformation, mappingItems);
				this.importTransformation(transformation, (MIRDiRuntimeContent) rootFolder,
						model);

				// Example: model key "k" and mapping date d become "k_d". The content's
				// modification time also moves forward to d when d is later.
				if (modelKey != null) {
					// Append the mapping date to the model key
					rootFolder.setModelKey(String.format("%s_%s",
							rootFolder.getModelKey(), modelKey.toString()));
					if (modelKey.compareTo(rootFolder
							.getLastModificationTime()) > 0)
						rootFolder.setLastModificationTime(modelKey);
				}
			}

			MIRTypeLib.factorizeTypes(model);
			this.validate(model);

			MIRMIXExport exporter = new MIRMIXExport();
			// The rebuilt model goes to the XMI manager's file, not back into the cache.
			exporter.run(this.xmiManager.getFile(rootFolder), model);
			model.delete();
		}

		this.indexes.clearIndexes();
	}

	/**
	 * Imports transfer rules through the cache, with an on-demand launcher.
	 */
	private void importTransferRules(BWTransferRules transferRules)
			throws MIRException {

		IBWImport bwImport = new IBWImport() {

			public MIRModel importIntoMir(BWObject object,
					MIRFolderContent rootFolder) throws MIRException {
				return importTransferRule((BWTransferRule) object,
						(MIRDiRuntimeContent) rootFolder);
			}
		};

		transferRules.setImportLauncher(new BWUpdateRules.ImportLauncher<BWTransferRule>() {

			public void Launch(BWTransferRule object) throws MIRException {

				IBWImport bwImport = new IBWImport() {

					public MIRModel importIntoMir(BWObject object,
							MIRFolderContent rootFolder) throws MIRException {
						return importTransferRule((BWTransferRule) object,
								(MIRDiRuntimeContent) rootFolder);
					}
				};

				importBWObjectWithCache(bwImport, object, true);
			}

		});

		importBWObjectsWithCache(bwImport, transferRules);
	}

	/**
	 * Imports update rules through the cache, with an on-demand launcher.
	 */
	private void importUpdateRules(BWUpdateRules updateRules)
			throws MIRException {

		IBWImport bwImport = new IBWImport() {

			public MIRModel importIntoMir(BWObject object,
					MIRFolderContent rootFolder) throws MIRException {
				return importUpdateRule((BWUpdateRule) object,
						(MIRDiRuntimeContent) rootFolder);
			}
		};

		updateRules.setImportLauncher(new BWUpdateRules.ImportLauncher<BWUpdateRule>() {

			public void Launch(BWUpdateRule object) throws MIRException {

				IBWImport bwImport = new IBWImport() {

					public MIRModel importIntoMir(BWObject object,
							MIRFolderContent rootFolder) throws MIRException {
						return importUpdateRule((BWUpdateRule) object,
								(MIRDiRuntimeContent) rootFolder);
					}
				};

				importBWObjectWithCache(bwImport, object, true);
			}

		});

		importBWObjectsWithCache(bwImport, updateRules);
	}

	/**
	 * Builds an update rule model. For each key figure mapping, source and target packages are
	 * stitched under a "Mapping_<rule>" transformation. The target key figure is linked to its
	 * source and unit, the operation comes from the calculation type, and the characteristic
	 * mappings of the same rule are linked too.
	 */
	private MIRModel importUpdateRule(BWUpdateRule nativeUpdateRule,
			MIRDiRuntimeContent parent) throws MIRException {
		// Create the update rule MIRDiModel in the parent folder
		MIRModel model = this.initModel(new MIRDiModel());
		model.getMetadataOrigin().setProfileId(
				ProfileIds.SAP_BUSINESS_WAREHOUSE__UPDATE_RULE);
		setCommon(model, nativeUpdateRule);
		model.setNativeId(nativeUpdateRule.getNativeId());
		model.addContent(parent);
		model.setDesignLevel((byte) 1);
		// Let's detect the source and target models
		MIRStoreContent src_content = null;
		MIRStoreContent dst_content = null;

		List<BWObjectDependency> src_description_objects = nativeUpdateRule
				.getReceiveDataFrom();
		List<BWObjectDependency> dst_description_objects = nativeUpdateRule
				.getSendDataTo();

		// The last matching sender and the last matching target decide the source and target
		// contents.
		if (src_description_objects != null) {
			for (BWObjectDependency src_description_object : src_description_objects) {
				String type = src_description_object.getType();
				if (type.equals(BWObjectType2.INFOSOURCE3X.getStrValue())
						|| type.equals(BWObjectType2.INFOCUBE.getStrValue())
						|| type.equals(BWObjectType2.DATASTOREOBJECT
								.getStrValue())) {
					src_content = (MIRStoreContent) getMIRFolderContent((BWObjectDependency)src_description_object);
				}
			}
		}

		if (dst_description_objects != null) {
			for (BWObjectDependency dst_description_object : dst_description_objects) {
				String type = dst_description_object.getType();
				if (type.equals(BWObjectType2.INFOCUBE.getStrValue())
						|| type.equals(BWObjectType2.INFOOBJECT.getStrValue())
						|| type.equals(BWObjectType2.DATASTOREOBJECT
								.getStrValue())) {
					dst_content = (MIRStoreContent) getMIRFolderContent((BWObjectDependency)dst_description_object);
				}

			}
		}
		if ((src_content != null) && (dst_content != null)) {

			BWUpdateRule.BWUpdateRuleRoutine globalRoutine = nativeUpdateRule
					.getGlobalRoutine();
			Collection<BWUpdateRuleKeyFigureMapping> keyFigureMappings = nativeUpdateRule
					.getDetails().getKeyFigureMappings();

			if (keyFigureMappings != null) {
				// All source InfoObjects of all mappings form one filter for the source stitching.
				Collection<String> src_classifier_technical_names = new HashSet<String>();

				for (BWUpdateRuleKeyFigureMapping keyFigureMapping : keyFigureMappings) {
					src_classifier_technical_names.add(keyFigureMapping
							.getSourceInfoObject());
				}

				List<BWUpdateRuleCharacteristicMapping> characteristicMappings = nativeUpdateRule
						.getDetails().getCharacteristicMappings();
				if (characteristicMappings == null) {
					characteristicMappings = new ArrayList<BWUpdateRuleCharacteristicMapping>();
				}

				for (BWUpdateRuleCharacteristicMapping characteristicMapping : characteristicMappings) {
					src_classifier_technical_names.add(characteristicMapping
							.getSourceInfoObject());
				}

				// Steps :
				// A. First, travel through each mapping
				// B. Travel through each characteristic mapping that apply to
				// the mapping
				// C. finalize a FeatureMap for each mapping, with all arguments

				for (BWUpdateRuleKeyFigureMapping keyFigureMapping : keyFigureMappings) {

					// A. First, travel through each mapping
					MIRConnectionPackage cp2 = loadStitching(
							parent,
							model,
							src_content,
							true,
							getUpdateRuleSrcConnectionName(parent.getNativeId(),
									dst_content, src_content),
							src_classifier_technical_names,
							"Mapping_" + keyFigureMapping.getRuleNo());

					String mappingRuleNumber = keyFigureMapping.getRuleNo();
					String dstFeatureTechnicalName = keyFigureMapping.getInfoObject();
					// NOP mappings are skipped after their source has been stitched.
					if (keyFigureMapping.getUpdType().equals("NOP"))
						continue;

					// Target filter: the key figure plus the characteristics of the same rule.
					Collection<String> dst_classifier_technical_names = new ArrayList<String>();
					dst_classifier_technical_names.add(keyFigureMapping
							.getInfoObject());

					for (BWUpdateRuleCharacteristicMapping characteristicMapping : characteristicMappings) {
						if (!characteristicMapping.getRuleNo().equals(
								mappingRuleNumber))
							continue;
						dst_classifier_technical_names.add(characteristicMapping
								.getTargetInfoObject());
					}

					MIRConnectionPackage cp1 = loadStitching(
							parent,
							model,
							dst_content,
							false,
							getUpdateRuleDstConnectionName(parent.getNativeId(),
									dst_content, src_content, keyFigureMapping),
							dst_classifier_technical_names,
							"Mapping_" + keyFigureMapping.getRuleNo());

					// Field mapping that have to be created in the bridge :
					String src_classifier_technical_name = keyFigureMapping.getSourceInfoObject();
					String src_uom_technical_name = keyFigureMapping.getSourceUnitInfoObject();

					MIRQueryColumn src_classifier = getMappingDataAttribute(cp2,
							src_classifier_technical_name, "Mapping_" + keyFigureMapping.getRuleNo(), true);

					MIRQueryColumn dst_classifier = getMappingDataAttribute(cp1,
							dstFeatureTechnicalName, "Mapping_" + keyFigureMapping.getRuleNo(), false);

					MIRQueryColumn src_uom_classifier = getMappingDataAttribute(cp2,
							src_uom_technical_name, "Mapping_" + keyFigureMapping.getRuleNo(), true);

					MIRFeatureMap feature_map = getFeatureMap(dst_classifier);
					MIRSummaryMap summary_map = new MIRSummaryMap();
					summary_map.addDestinationFeature(dst_classifier);
					// Lineage is added only when the target column exists.
					if (feature_map != null) {
						this.addSourceFeature(feature_map, src_classifier);
						this.addSourceFeature(feature_map, src_uom_classifier);
						if (src_classifier != null)
							addSourceFeature(summary_map, cp2.getStoreConnection()
									.getStoreType(), src_classifier);
						if (src_uom_classifier != null)
							addSourceFeature(summary_map, cp2.getStoreConnection()
									.getStoreType(), src_uom_classifier);

						String calculationType = keyFigureMapping
								.getCalculationType();

						if (calculationType
								.equals(BWUpdateRuleKeyFigureMapping.CALCULATION_TYPE_INFO_OBJECT)) {
							// InfoObject calculation: the operation is the source InfoObject's
							// name.
							feature_map.setOperation(src_classifier_technical_name);
						} else if (calculationType
								.equals(BWUpdateRuleKeyFigureMapping.CALCULATION_TYPE_FORMULA)) {
							// The source features in the argument list are
							// enough
						} else if (calculationType
								.equals(BWUpdateRuleKeyFigureMapping.CALCULATION_TYPE_ROUTINE)) {
							// Routine calculation: the operation is the global routine code
							// followed by the rule's own routine code.
							BWUpdateRule.BWUpdateRuleRoutine routine = nativeUpdateRule
									.getRuleRoutineByNumber(keyFigureMapping
											.getRoutine());
							if (routine != null) {
								StringBuilder buffer = new StringBuilder();
								if (globalRoutine != null)
									buffer.append(globalRoutine.getRoutineCodeT());
								buffer.append(routine.getRoutineCodeT());
								feature_map.setOperation(buffer.toString());

							}
						}
					}

					// B. Characteristic mappings that apply to this mapping
					for (BWUpdateRuleCharacteristicMapping characteristicMapping : characteristicMappings) {
						if (!characteristicMapping.getRuleNo().equals(
								mappingRuleNumber))
							continue;

						String srcTechnicalName = characteristicMapping
								.getSourceInfoObject();
						String dstTechnicalName = characteristicMapping
								.getTargetInfoObject();

						src_classifier = getMappingDataAttribute(cp2,
								srcTechnicalName, "Mapping_" + keyFigureMapping.getRuleNo(), true);
						dst_classifier = getMappingDataAttribute(cp1,
								dstTechnicalName, "Mapping_" + keyFigureMapping.getRuleNo(), false);

						MIRFeatureMap featMap = this.getFeatureMap(dst_classifier);
						addSourceFeature(featMap, src_classifier);

						MIRSummaryMap summaryMap = new MIRSummaryMap();
						summaryMap.addDestinationFeature(dst_classifier);
						if (src_classifier != null)
							addSourceFeature(summaryMap, cp2.getStoreConnection()
									.getStoreType(), src_classifier);
					}

				}
			}
		}

		cleanupModelConnection(model);
		return model;
	}

	/**
	 * For database-type store connections (0) the summary map takes the sources of the column's
	 * own feature map, that is the connection features, instead of the column itself.
	 */
	public void addSourceFeature(MIRSummaryMap map, byte storeType,
			MIRQueryColumn column) {
		if (storeType == 0) {
			MIRFeatureMap featureMap = column.getDestinationOfFeatureMap();
			SortedSet<MIRFeature> sourceFeatures = (SortedSet<MIRFeature>) (SortedSet) featureMap
					.getSourceFeatures();
			for (MIRFeature feature : sourceFeatures) {
				map.addSourceFeature(feature);
			}
		} else {
			map.addSourceFeature(column);
		}
	}

	/**
	 * Deletes every connection package of database-type store connections once lineage has been
	 * built through their connection classifiers.
	 */
	public void cleanupModelConnection(MIRModel model) {
		for (MIRStoreConnection storeConnection : (SortedSet<MIRStoreConnection>) (SortedSet) model
				.getStoreConnections()) {
			if (storeConnection.getStoreType() == 0) {
				for (MIRConnectionPackage connectionPackage : (SortedSet<MIRConnectionPackage>) (SortedSet) storeConnection
						.getConnectionPackages()) {
					connectionPackage.delete();
					connectionPackage = null;
				}
			}
		}
	}

	/**
	 * Finds the query column for a technical name inside the mapping's data sets. For
	 * database-type connections the data sets are reached through the classifier maps of the
	 * connection classifiers: their destinations for sources, their sources for targets. Otherwise
	 * the package classifiers are searched directly. Returns null when nothing matches.
	 */
	private MIRQueryColumn getMappingDataAttribute(
			MIRConnectionPackage connectionPackage, String aTechnicalName, String mappingName,
			boolean isSource) {

		MIRStoreConnection storeConnection = connectionPackage
				.getStoreConnection();
		if (storeConnection.getStoreType() == 0) {

			for (MIRClassifier storeConnectionClassifier : (SortedSet<MIRClassifier>) (SortedSet) storeConnection
					.getConnectionClassifiers()) {

				SortedSet classifierMaps = isSource == true ? storeConnectionClassifier
						.getSourceOfClassifierMaps()
						: storeConnectionClassifier
								.getDestinationOfClassifierMaps();
				for (MIRClassifierMap classifierMap : (SortedSet<MIRClassifierMap>) classifierMaps) {
					SortedSet classifiers = new TreeSet<MIRClassifier>();
					if (isSource == true) {
						classifiers.add(classifierMap
								.getDestinationClassifier());
					} else {
						classifiers = classifierMap.getSourceClassifiers();
					}
					for (MIRClassifier mirClassifier : (SortedSet<MIRClassifier>) classifiers) {
						MIRQueryColumn queryColumn = this.getQueryColumn(
								aTechnicalName, mappingName, mirClassifier);
						if (queryColumn != null)
							return queryColumn;
					}
				}

			}

		} else {
			// Other store types: browse the package classifiers directly
			for (MIRClassifier classifier : (SortedSet<MIRClassifier>) (SortedSet) connectionPackage
					.getClassifiers()) {
				MIRQueryColumn queryColumn = this.getQueryColumn(aTechnicalName,
						mappingName, classifier);
				if (queryColumn != null)
					return queryColumn;
			}
		}

		return null;
	}
	
	/*
	 * Find column of the corresponding content of a specific Query
	 */
	public MIRQueryColumn getQueryColumn(String queryItemName, String srcObjectName, MIRClassifier mirTable) 
	{
		// Returns the column only when the query table belongs, as input or else as output, to the
		// embedded transformation with the given mapping name. The table must belong to one of
		// them.
		if (mirTable instanceof MIRQueryTable) 
		{
			MIRQueryTable queryTable = (MIRQueryTable) mirTable;
			MIREmbeddedTransformation et = queryTable.getInputOfEmbeddedTransformation();
			if (et == null) 
			{
				et = queryTable.getOutputOfEmbeddedTransformation();
			}
			if (!et.getName().equals(srcObjectName)) 
			{
				return null;
			}
			MIRQueryColumn queryColumn = (MIRQueryColumn) getFeatureByTechnicalName(mirTable, queryItemName);
			if (queryColumn != null) 
			{
				return queryColumn ;
			}
		}
		return null;
	}

	/**
	 * Creates design and runtime contents connecting source and target for every item of the
	 * container.
	 */
	private void importMIRConnections(BWContainerBase<? extends BWObject> objs)
		throws MIRException
	{
		// loop over the objects and create their mappings
		for (BWObject obj : objs.getItems()) 
		{
			importMIRConnection(obj, objs.getContainer());
		}
	}
	
	/**
	 * Creates, per transformation, a design content with an empty DI model and a runtime content.
	 * The runtime content is connected to the source contents as input and to the target content
	 * as output. Transformations without rules are logged and skipped. External objects named by
	 * custom mapping rules are added as extra dependents.
	 */
	private void importMIRConnections(BWTransformations transformations)
		throws MIRException
	{
		// import transformations
		Map<String, Collection<FeatureMappingItem>> fms = 
			featureMappingRules.get(BWObjectType2.TRANSFORMATION);
		for (BWTransformation transformation : transformations.getItems()) 
		{

			if (transformation.getTransformationRules().size() == 0)
			{
				String name = getName(transformation.getTechnicalName(), transformation.getDescription());
				if (name == null || name.length() == 0) 
				{
					name = transformation.getName();
				}
				MBI_SAPBW.WRN_TRANSFORMATION_WITHOUT_RULE_GROUP.log(name); 
				continue;
			}

			MIRFolder datasetFolder = transformations.getContainer();
			Collection<BWStoreContent> importSrcs = new HashSet<BWStoreContent>();
			MIRStoreContent destMirTable = null;
			// attach external entity names
			if (fms != null) 
			{
				Collection<FeatureMappingItem> fmis = fms.get(transformation.getName());
				if (fmis != null) 
				{
					// For each mapping item, the first external source feature whose data element
					// names a known InfoObject is bound to it; unknown data elements are logged.
					for (FeatureMappingItem fmi : fmis) 
					{
						Iterator<FeatureMappingItem.Feature> fmiSrcIter = 
							fmi.getSrcFeatureNames();
						while (fmiSrcIter.hasNext())
						{
							FeatureMappingItem.Feature fmiSrcFeature = fmiSrcIter.next();
							if (fmiSrcFeature.getFeatureType() == 
								FeatureMappingItem.FeatureType.ExternalObject) 
							{
								BWInfoObject entity = infoObjects.getItem(fmiSrcFeature.getEntityDataElement());
								if (entity == null) 
								{
									BLIB.DBG_DEBUG.log(String.format(
										"There are no infoObjects defined for the, data element(%s) " +
										"which is used for the entity %s(%s)!", fmiSrcFeature.getEntityDataElement(), 
										fmi.getEntityId().getName(), fmi.getEntityId().getType()));
									continue;
								} 
								else 
								{
									transformation.getDependents().add(
										new BWObjectDependency(entity.getName(), entity.getType()));
									fmiSrcFeature.setEntityName(entity.getObjectId());
								}
								break;
							}
						}
					}
				}
			}
			
			// import source tables
			{
				List<BWObjectDependency> deps = new ArrayList<BWObjectDependency>();
				// Senders and dependents both become input sources. A content standing for a
				// container gets matching rule 6 below.
				deps.addAll(transformation.getReceiveDataFrom());
				deps.addAll(transformation.getDependents());
				for (BWObjectDependency dep : deps) 
				{
					MIRStoreContent mirObj =  
						(MIRStoreContent) getMIRFolderContent(dep);
					if (mirObj == null) 
					{
						MBI_SAPBW.WRN_CONNECTION_NO_SOURCE.log(
							dep.getName(), dep.getType(), transformation.getName(),
							transformation.getType());
					}
					else
					{
						boolean isContainer = 
							!mirObj.getNativeType().equals(getNativeType(dep));
						importSrcs.add(new BWStoreContent(mirObj, isContainer));
					}
				}
			}

			// import target tables
			{
				List<BWObjectDependency> deps = transformation.getSendDataTo();
				if (deps != null) 
				{
					for (BWObjectDependency dep : deps) 
					{
						BWObject obj = getBWObject(dep);
						if (obj == null)
						{
							MBI_SAPBW.WRN_CONNECTION_NO_DESTINATION.log(
								dep.getName(), dep.getType(), 
								transformation.getName(), transformation.getType());
						}
						else
						{
							MIRStoreContent mirObj = 
								(MIRStoreContent) getMIRFolderContent(dep);
							if (mirObj == null) 
							{
								MBI_SAPBW.WRN_CONNECTION_NO_DESTINATION.log(
									dep.getName(), dep.getType(),
									transformation.getName(), transformation.getType());
							}
							// The last known target is used.
							destMirTable = mirObj;
						}
					}
				}
			}

			if (importSrcs.size() == 0 || destMirTable == null) continue;

			MIRDiDesignContent source = new MIRDiDesignContent();
			// Set common properties
			setCommon(source, transformation);
			
			MIRDiModel sourceModel = new MIRDiModel();
			sourceModel = initModel(sourceModel);
			sourceModel.setName(source.getName());
			source.addModel(sourceModel);
			// The design content id gets "_design" so it differs from the runtime content, which
			// keeps the transformation's id.
			source.setNativeId(source.getNativeId() + "_design");
			datasetFolder.addFolderContentUniqueName(source);

			xmiManager.saveModel(source);

			// Create runtime content
			MIRDiRuntimeContent target = new MIRDiRuntimeContent();
			setCommon(target, transformation);
			// The runtime content is indexed for the transformation, so importTransformations
			// later finds it. Transformations skipped above have no content and are skipped there
			// too.
			setIndex(transformation, target);
			
			source.addDiRuntimeContent(target);

			for (BWStoreContent importSrc : importSrcs)
			{
				MIRStoreContent src = importSrc.getStoreContent();
				MIRConnection connection = createStitching(
					src, target, getTransformationSrcConnectionName(
						target.getNativeId(), destMirTable, src));
				connection.setUsage((byte)0 /* Input */);
				if (importSrc.isContainer()) 
				{
					connection.setMatchingRule((short) 6);
				}
			}
			
			MIRConnection connection = 
				createStitching(destMirTable, target, getTransformationDstConnectionName(
					target.getNativeId(), destMirTable, null, null));
			connection.setUsage((byte)1 /* Output */);
		}
	}
	
	/**
	 * Same as for transformations, for update rules: the last known source and target are used,
	 * and rules lacking either are skipped.
	 */
	private void importMIRConnections(BWUpdateRules updateRules)
		throws MIRException
	{
		for (BWUpdateRule updateRule : updateRules.getItems())
		{
			MIRStoreContent src = null;
			MIRStoreContent dest = null;

			List<BWObjectDependency> deps = updateRule.getReceiveDataFrom();
			if (deps != null) 
			{
				for (BWObjectDependency dep : deps) 
				{
					BWObject obj = getBWObject(dep);
					if (obj == null) 
					{
						MBI_SAPBW.WRN_CONNECTION_NO_SOURCE.log(
							dep.getName(), dep.getType(), updateRule.getName(), 
							updateRule.getType());
					} 
					else 
					{
						MIRStoreContent mirObj = 
							(MIRStoreContent) getMIRFolderContent(dep);
						if (mirObj == null) 
						{
							MBI_SAPBW.WRN_CONNECTION_NO_SOURCE.log(
								dep.getName(), dep.getType(), updateRule.getName(), 
								updateRule.getType());
						}
						src = mirObj;
					}
				}
			}
				
			deps = updateRule.getSendDataTo();
			if (deps != null) 
			{
				for (BWObjectDependency dep : deps) 
				{
					BWObject obj = getBWObject(dep);
					if (obj == null) 
					{
						MBI_SAPBW.WRN_CONNECTION_NO_DESTINATION.log(
							dep.getName(), dep.getType(), updateRule.getName(),
							updateRule.getType());
					} 
					else 
					{
						MIRStoreContent mirObj = 
							(MIRStoreContent) getMIRFolderContent(dep);
						if (mirObj == null) 
						{
							MBI_SAPBW.WRN_CONNECTION_NO_DESTINATION.log(
								dep.getName(), dep.getType(), updateRule.getName(), 
								updateRule.getType());
						}
						dest = mirObj;
					}
				}
			}
			
			if (src == null || dest == null) 
			{
				continue;
			}
				
			MIRDiDesignContent source = new MIRDiDesignContent();
			// Set common properties
			setCommon(source, updateRule);
			
			MIRDiModel sourceModel = new MIRDiModel();
			sourceModel = initModel(sourceModel);
			sourceModel.setName(source.getName());
			source.addModel(sourceModel);
			source.setNativeId(source.getNativeId() + "_design");
			updateRules.getContainer().addFolderContentUniqueName(source);
			
			xmiManager.saveModel(source);

			// Create target
			MIRDiRuntimeContent target = new MIRDiRuntimeContent();
			setCommon(target, updateRule);
			setIndex(updateRule, target);
			source.addDiRuntimeContent(target);

			// Create connections
			MIRConnection connection = createStitching(
				src, target, getUpdateRuleSrcConnectionName(
					target.getNativeId(), dest, src));
			// Example names for runtime id "U", source "S" and target "D": input "U:S__D", output
			// "U:D__S".
			connection.setUsage((byte)0 /* input */);
			
			connection = createStitching(dest, target, getUpdateRuleDstConnectionName(
				target.getNativeId(), dest, src, null));
			connection.setUsage((byte)1 /* output */);
		}
	}

	/**
	 * 
	 * @param tf
	 * @return mir model 
	 */
	private MIRModel importTransformation(
		BWTransformation tf, MIRDiRuntimeContent mirTf, 
		MIRModel transformationModel)
		throws MIRException
	{
		
		// Global ABAP code prepended to every routine operation.
		String expertRoutineGlobalAttribute = tf.getGlbcode();
		String expertRoutineGlobalsfc = tf.getGlbcode2();

		// A passed model is reused when mapping rules are applied on the second pass, so the
		// routine properties are set only once.
		if (transformationModel == null) 
		{
			// Create transformation model. We will reuse it for future mappings:
			// end, expert and start routines, global attributes are model specific.
			transformationModel = initModel(new MIRDiModel());

			transformationModel.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__TRANSFORMATION);
			setCommon(transformationModel, tf);
			transformationModel.setNativeId(tf.getNativeId());
			transformationModel.setDesignLevel((byte) 1);
			transformationModel.addContent(mirTf);
			importTransformation_setExpertRoutine(tf, transformationModel);
			importTransformation_setStartRoutine(tf, transformationModel);
			importTransformation_setEndRoutine(tf, transformationModel);
		} 

		MIRStoreContent dest = null;

		List<BWObjectDependency> deps = tf.getSendDataTo();
		// The last target decides; a null from a later entry overwrites an earlier one.
		for (BWObjectDependency dep : deps) 
		{
			dest = (MIRStoreContent) getMIRFolderContent(dep);
		}

		if (dest == null) 
		{
			return transformationModel;
		}

		MIRStoreContent src = null;
		BWObject masterObj = null;
		deps = tf.getReceiveDataFrom();
		// Only the last sender decides: its content, plus a master object when that content stands
		// for a container such as a source system.
		for (BWObjectDependency dep : deps) 
		{
			masterObj = null;
			src = (MIRStoreContent) getMIRFolderContent(dep);
			if (src == null || src.getNativeType().equals(getNativeType(dep))) 
			{
				continue;
			}
			masterObj = getBWObject(dep);
		}

		if (src == null) 
		{
			return transformationModel;
		}
		
		// Transformation fields for source and destination content.
		Map<String, Collection<String>> effectiveSrcFields = new HashMap<String, Collection<String>>();
		Map<String, Collection<String>> effectiveDstFields = new HashMap<String, Collection<String>>();
		// Field names are split by parameter type: "1" marks destination fields, anything else
		// source fields.
		for (BWTransformationField field : tf.getTransformationFields()) 
		{
			if (field.getParamType().equals("1")) 
			{
				// destination field
				String dstName = dest.getName();
				Collection<String> dstFields = effectiveDstFields.get(dstName);
				if (dstFields == null) 
				{
					dstFields = new HashSet<String>();
					effectiveDstFields.put(dstName, dstFields); 
				}
				dstFields.add(field.getFieldName());
			} 
			else 
			{
				// source field
				if (src == null) continue;
				
				String srcName = src.getName();
				Collection<String> srcFields = effectiveSrcFields.get(srcName);
				if (srcFields == null) 
				{
					srcFields = new HashSet<String>();
					effectiveSrcFields.put(srcName, srcFields); 
				}
				srcFields.add(field.getFieldName());
			}
		}
		
		MIRConnectionPackage ldConn = null;
		// One source package and one target package per rule group, each under its own
		// "Mapping_<group id>" transformation.
		for (BWTransformation.TransformationRulesGroup trg : tf.getTransformationRulesGroups().values()) 
		{
			// Load data from black box
			if (src != null) 
			{
				if (masterObj == null) 
				{
					ldConn = loadStitching(
						mirTf, transformationModel, src, 
						true, 
						getTransformationSrcConnectionName(mirTf.getNativeId(), dest, src), 
						effectiveSrcFields.get(src.getName()), 
						"Mapping_" + trg.getId());
				}
				else
				{
					ldConn = loadStitchingFromMasterSourceModel(
						mirTf, transformationModel, src, 
						true, 
						getTransformationSrcConnectionName(mirTf.getNativeId(), dest, src), 
						effectiveSrcFields.get(src.getName()),
						masterObj, 
						"Mapping_" + trg.getId());
				}
			}
			
			if (ldConn == null) continue;

			// Load data to black box
			MIRConnectionPackage loConn = loadStitching(
				mirTf, transformationModel, dest, false, getTransformationDstConnectionName(
					mirTf.getNativeId(), dest, null, trg), 
				effectiveDstFields.get(dest.getName()), 
				"Mapping_" + trg.getId());

			loConn.setDescription(trg.getName());
			
			// Handle to outputs of this mapping.
			Collection<BWTransformation.BWTransformationRule> trs = 
				new ArrayList<BWTransformation.BWTransformationRule>();
			// Rules of this group only.
			for (BWTransformation.BWTransformationRule tr : tf.getTransformationRules().values()) 
			{
				if(tr.getGroupId().equals(trg.getId())) trs.add(tr);
			}

			Map<MIRStoreContent, MIRConnectionPackage> externalSrcConnPkgs = 
				new HashMap<MIRStoreContent, MIRConnectionPackage>();
			for (BWTransformation.BWTransformationRule tr : trs) 
			{
				// A rule with a reference rule number other than "0" is replaced by the referenced
				// rule.
				if (tr.getRefRule() != null && 
					tr.getRefRule().length() > 0 && 
					!tr.getRefRule().equals("0")) 
				{
					BWTransformation.BWTransformationRule refRule = 
						tf.getTransformationRules().get(tr.getRefRule());
					if (refRule == null) 
					{
						BLIB.DBG_DEBUG.log(String.format(
							"Reference rule no %s is not defined for the rule no %s, (%s).", 
							tr.getRefRule(), tr.getRuleId(), tf.getNativeId()));
						continue; 
					}
					tr = refRule;
				}
				
				// Loop over each rule in a group.
				// Handling to fields of this rule
				List<BWTransformationField> fields = new ArrayList<BWTransformationField>();
				for (BWTransformationField field : tf.getTransformationFields()) 
				{
					if(field.getRuleId().equals(tr.getRuleId())) fields.add(field);
				}
				
				for (BWTransformationField trDstFld : fields)
				{
					// Loop over each destination feature.
					if (!trDstFld.getParamType().equals("1"))
					{
						// A source field; source fields are handled per destination field below.
						continue;
					}
					
					// A destination field.
					MIRQueryColumn loAttr = getMappingDataAttribute(
						loConn, trDstFld.getFieldName(), "Mapping_" + trg.getId(), false);
					// Logged but not skipped here; a null column gives a null feature map, and the
					// field is skipped just below.
					if (loAttr == null)
					{
						BLIB.DBG_DEBUG.log(String.format(
							"could not find field %s.%s to stitch it in transformation %s",
							dest.getNativeId(), trDstFld.getFieldName(), 
							tf.getNativeId()));
					}
					
					MIRFeatureMap summary = getFeatureMap(loAttr);
					if (summary == null) 
					{
						continue;
					}
					
					MIRSummaryMap ldFmGen = new MIRSummaryMap();
					ldFmGen.addDestinationFeature(loAttr);
					
					// Loop over source fields of this rule.
					for (BWTransformationField trSrcFld : fields) 
					{
						if (trSrcFld.getParamType().equals("1"))
						{
							// Do not use destination fields here. Filter the source fields only.
							continue;
						}
						
						// Source fields of this rule.
						// obtain ld connection
						MIRStoreContent ldObj = src;
						MIRConnectionPackage tmpLdConn = null;
						MIRConnectionPackage ldConnection = ldConn;
						// Fields from external entities, set by custom mapping, are stitched from
						// that entity's content once per content and rule group.
						if (trSrcFld.getExternalEntityName() != null) 
						{
							ldObj = (MIRStoreContent) getMIRFolderContent(trSrcFld.getExternalEntityName());
							tmpLdConn = externalSrcConnPkgs.get(ldObj);
							if (tmpLdConn == null) 
							{
								tmpLdConn = loadStitching(
									mirTf, transformationModel, 
									(MIRStoreContent) ldObj, 
									true, 
									getTransformationSrcConnectionName(mirTf.getNativeId(), dest, ldObj), 
									(Collection<String>) null, 
									"Mapping_" + trg.getId());
							}
							externalSrcConnPkgs.put(ldObj, tmpLdConn);
						}
						
						if (tmpLdConn != null) 
						{
							ldConnection = tmpLdConn;
						}
						
						MIRQueryColumn ldAttr = getMappingDataAttribute(
							ldConnection, trSrcFld.getFieldName(), "Mapping_" + trg.getId(), true);
						if (ldAttr == null)
						{
							BLIB.DBG_DEBUG.log(String.format(
								"could not find field %s.%s to stitch it in transformation %s",
								(src == null ? "" : src.getNativeId()), trSrcFld.getFieldName(), 
								tf.getNativeId()));
						}
						
						// stitch it
						addSourceFeature(summary, ldAttr);
	
						if (ldAttr != null) 
						{
							addSourceFeature(ldFmGen, ldConnection.getStoreConnection()
									.getStoreType(), ldAttr);
						}
					} // end for trSrcFld
					
					// Set operation for the feature map
					if(tr.getRuleType().equals("ROUTINE"))
					{
						// ROUTINE rules store "(ROUTINE) " followed by the global code and routine
						// code. CONSTANT rules store "(CONSTANT) value". FORMULA rules keep no
						// operation.
						String glRule = printAbap(expertRoutineGlobalAttribute,
								expertRoutineGlobalsfc, tr.getRoutine(), 
										tr.getInverseRoutine());
						summary.setOperation(String.format("(%s) %s", tr.getRuleType(), glRule));
					}
					else if(tr.getRuleType().equals("CONSTANT"))
					{
						summary.setOperation(String.format("(%s) %s", tr.getRuleType(), tr.getConstant()));
					}
					else if(tr.getRuleType().equals("FORMULA"))
					{
					}
				}  // end for field
				
				// Output fields left without lineage fall back to their TransferRoutine property
				// as operation.
				Iterator<?> entityModels = ((MIRDiModel)transformationModel).getTransformation("Mapping_" + trg.getId()).getOutputTransformationDataSets().iterator();
				// Loop over output fields of output classifier if source feature not exist.
				while (entityModels.hasNext())
				{
					MIRTransformationDataSet output = (MIRTransformationDataSet) entityModels.next();
					for (MIRFeature field : output.getFeatureByPosition()) 
					{
						if (MIRBridgeLib.getDestinationOfFeatureMap(field, false) == null) 
						{
							String code = getStrUdp(transformationModel, field, "TransferRoutine");
							if (code.length() > 0) 
							{
								MIRFeatureMap fm = getFeatureMap(field);
								fm.setOperation(code);
							}
						}
					}
				}
			} // end for trs
		}

		cleanupModelConnection(transformationModel);
		return transformationModel;
	}
	
	/**
	 * Imports each query through the cache.
	 */
	private void importQueries(BWQueries queries)
		throws MIRException
	{
		// import cube queries
		importBWObjectsWithCache(
			new IBWImport() {
				public MIRStoreModel importIntoMir(BWObject bwObj, MIRFolderContent mirFolder) 
					throws MIRException
				{
					final MIRStoreModel model = 
						importQuery(
							(BWQuery) bwObj, 
							(MIRStoreContent) mirFolder);
					 return model;
				}					
			}, 
			queries);
	}
	
	/**
	 * Example: "IS1___0MATERIAL" gives "0MATERIAL" for InfoSet-based queries. Without an InfoSet,
	 * or without the separator, the name stays as it is.
	 */
	private String getQueryItemSrcObjectName(String infoProvider, boolean isMasterData) 
	{
		String targetName = infoProvider;
		if (infoProvider != null && infoProvider.length() > 0 && isMasterData) 
		{
			// Keep only the part after the last "___"
			String removeStart = "___";
			int startIndex = infoProvider.lastIndexOf(removeStart);
			if (startIndex > 0) 
			{
				targetName = infoProvider.substring(startIndex + removeStart.length());
			}
		}
		return targetName;
	}
	/**
	 * Property names written on transformation models.
	 */
	private enum TransformationUDP
	{
		StartRoutine("StartRoutine"),
		EndRoutine("EndRoutine"),
		Routine("Routine"),
		IsExpert("IsExpertMode");
		
		private String _id;
		
		TransformationUDP(String id) { _id = id; }
		@Override public String toString() { return _id; }
	}

	/**
	 * Property names written on transfer rule models.
	 */
	private enum TransferRuleUDP
	{
		StartRoutine("StartRoutine"),
		OperationType("OperationType"),
		RoutineFieldsMappingMode("RoutineFieldsMappingMode");
		
		private String _id;
		
		TransferRuleUDP(String id) { _id = id; }
		@Override public String toString() { return _id; }
	}
	/**
	 * importQuery
	 * @param query
	 * @param parentContent
	 * @return
	 * @throws MIRException
	 */
	private MIRStoreModel importQuery(BWQuery query, MIRStoreContent parentContent) throws MIRException
	{
		//Create model and its common attributes.
		MIRStoreModel qryModel = initModel(new MIRStoreModel());
		setCommon(qryModel, query);
		qryModel.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__QUERY);

		//Import the Query's infoobjects and field-infoobject mappings.
		boolean hasInfoSet = false;
		// Names of all InfoObjects referenced by query items, used to filter the stitched provider
		// models.
		Collection<String> infoObjectIds = new HashSet<String>();
		Collection<BWQueryItemRef> queryItems = query.get_items().values();
		for (BWObjectId id : query.getReceiveDataFrom())
		{
			if (id != null)
			{
				if (id.getType().equals(BWObjectType2.INFOSET.getStrValue()))
				{
					hasInfoSet = true;
					break;
				}
			}
		}
		
		for (BWQueryItemRef qryItemRef : queryItems)
		{
			if (qryItemRef != null)
			{
				// Selection objects, query sheets, variable sequences and no-layout items carry no
				// feature and are skipped in both passes.
				if (qryItemRef.getItemType() == BWQueryItemType.SELECTION_OBJECT
					||	qryItemRef.getItemType() == BWQueryItemType.QUERY_SHEET
					||	qryItemRef.getItemType() == BWQueryItemType.VARIABLE_SEQUENCE
					||	qryItemRef.getItemType() == BWQueryItemType.NO_LAYOUT
					)
				{
					continue;
				}
				
				BWQueryItemRef.SelectionSpecification selSpec = qryItemRef.getLastSelectionSpecification(false);
				String lowCharacteristicValue = "";
				if (selSpec != null)
				{
					String infoObjName = selSpec.getInfoObject();
					
					String baseEntityId = getQueryItemSrcObjectName(infoObjName, hasInfoSet);
					lowCharacteristicValue = selSpec.getLowCharacteristicValue();
					infoObjectIds.add(lowCharacteristicValue);
					infoObjectIds.add(baseEntityId);
				}
				
				String baseEntityId = getQueryItemSrcObjectName(qryItemRef.getInfoObject(), hasInfoSet);
				infoObjectIds.add(baseEntityId);
			}
		}

		// isOlapModel is false, so no placeholder dimension is created when stitching fails.
		importBWItem(query, parentContent, qryModel, false, query.getReceiveDataFrom(), infoObjectIds);

		MIROlapSchema qrySchema = getOlapSchema(qryModel);
		
		//Import the query and its items.
		MIRDimension qryDim = new MIRDimension();
		setCommon(qryDim, query);
		qryDim.setNativeId(query.getNativeId());
		
		//Query item formula nodes.
		Map<String, BWQueryFormula>    mirFeatureName2BwFormluas = new HashMap<String, BWQueryFormula>();
		Map<String, BWQueryItemRef>    mirFeatureName2BwCondition = new HashMap<String, BWQueryItemRef>();

		for (BWQueryItemRef qryItemRef : queryItems)
		{
			if (qryItemRef != null)
			{
				if (qryItemRef.getItemType() == BWQueryItemType.SELECTION_OBJECT
					||	qryItemRef.getItemType() == BWQueryItemType.QUERY_SHEET
					||	qryItemRef.getItemType() == BWQueryItemType.VARIABLE_SEQUENCE
					||	qryItemRef.getItemType() == BWQueryItemType.NO_LAYOUT
					)
				{
					continue;
				}
				BWQueryItem qryItem = qryItemRef.getItem();

				MIRFeature mirQryFeature = importQueryItem(qrySchema, query, qryDim, qryItemRef);
				if (mirQryFeature == null)
				{
					//Some components are not supported
					continue;
				}
				
				//Check, if formula has to be integrated.
				if (qryItem != null)
				{
					if (qryItem instanceof BWQueryFormula)
					{
						mirFeatureName2BwFormluas.put(mirQryFeature.getName(), (BWQueryFormula)qryItem);
					}
				}
				
				//Check condition lineage.
				if (qryItem != null)
				{
					if (qryItem.get_requiredType() == BWQueryItem.RequiredType.condition || qryItem.get_requiredType() == BWQueryItem.RequiredType.exception)
					{
						mirFeatureName2BwCondition.put(mirQryFeature.getName(), qryItemRef);
					}
				}
			}
		}
		
		// Formula and condition lineage is added after all items exist, so operands can refer to
		// items created later.
		for (String mirFeatureName : mirFeatureName2BwFormluas.keySet())
		{
			MIRFeature mirQryFeature = qryDim.getFeature(mirFeatureName);
			BWQueryFormula currentFormula = mirFeatureName2BwFormluas.get(mirFeatureName);
  		    for (BWQueryFormula.FormulaNode qryFormulaNode : currentFormula.get_nodes().values())
  		    {
  		    	importBwQueryItemFormulaLineage(qrySchema, query, qryDim, mirQryFeature, qryFormulaNode.get_operFlg1(), qryFormulaNode.get_oper1());
  		    	importBwQueryItemFormulaLineage(qrySchema, query, qryDim, mirQryFeature, qryFormulaNode.get_operFlg2(), qryFormulaNode.get_oper2());
  		    }
		}
		
		for (String mirFeatureName : mirFeatureName2BwCondition.keySet())
		{
			MIRFeature mirQryFeature = qryDim.getFeature(mirFeatureName);
			BWQueryItemRef qryItemRef = mirFeatureName2BwCondition.get(mirFeatureName);
			importQueryItemConditionLineage(mirQryFeature, qryItemRef, query, qryDim);
		}

		// The dimension is added to the schema last.
		qrySchema.addNamespaceElement(qryDim);
		return qryModel;
	}
	
	/**
	 * importTransferRule
	 * @param rule
	 * @param contentRoot
	 * @return
	 * @throws MIRException
	 */
	private MIRModel importTransferRule(BWTransferRule rule, MIRDiRuntimeContent contentRoot) throws MIRException
	{
		//Create model and its common attributes.
		MIRModel trRuleModel = initModel(new MIRDiModel());
		trRuleModel.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__TRANSFER_RULE);
		setCommon(trRuleModel, rule);
		trRuleModel.setNativeId(rule.getNativeId());
		
		trRuleModel.setDesignLevel((byte) 1);

		// The start routine code is kept as a model property.
		if (rule.getStartRoutine() != null)
			setUdp(trRuleModel, trRuleModel, TransferRuleUDP.StartRoutine.toString(), rule.getStartRoutine().getCode());
		
		BWObjectId dstDataSoruce = null;
		MIRStoreContent srcJcoStorecontent = null;
		MIRStoreContent dstJcoStorecontent = null;
		BWObject secondarySource = null;
		
		List srcDs = rule.getReceiveDataFrom();
		List dstDs = rule.getSendDataTo();
		if (srcDs != null)
		{
			// The last 3.x DataSource sender sets the source. When its content stands for a
			// container, its classifier is taken from that master model.
			for (BWObjectDependency ds : (List<BWObjectDependency>) srcDs)
			{				
				if (ds.getType().equals(BWObjectType2.DATASOURCE3X.getStrValue()))
				{
					srcJcoStorecontent = (MIRStoreContent) getMIRFolderContent(ds);
				
					if (srcJcoStorecontent == null)
						MBI_SAPBW.WRN_CONNECTION_NO_SOURCE.log(ds.getName(), ds.getType(), rule.getName(), rule.getType());
					else if (!srcJcoStorecontent.getNativeType().equals(getNativeType(ds)))
						secondarySource = getBWObject(ds);
					continue;
				}
			}
		}
			
		if (dstDs != null)
		{
			for (BWObjectDependency ds : (List<BWObjectDependency>) dstDs)
			{
				String dsType = ds.getType();
				
				// Targets may be aggregates, InfoObjects, 3.x InfoSources, InfoCubes or DataStore
				// objects; the last matching one decides.
				if (dsType.equals(BWObjectType2.AGGREGATE.getStrValue())
					|| dsType.equals(BWObjectType2.INFOOBJECT.getStrValue())
					|| dsType.equals(BWObjectType2.INFOSOURCE3X.getStrValue())
					|| dsType.equals(BWObjectType2.INFOCUBE.getStrValue())
					|| dsType.equals(BWObjectType2.DATASTOREOBJECT.getStrValue())
					)
				{
					dstJcoStorecontent = (MIRStoreContent) getMIRFolderContent(ds);
				
					if (dstJcoStorecontent == null)
					{
						MBI_SAPBW.WRN_CONNECTION_NO_DESTINATION.log(ds.getName(), ds.getType(), rule.getName(), rule.getType());
						continue;
					}
					
					dstDataSoruce = ds;
				}	
			}
		}

		if (srcJcoStorecontent != null && dstDataSoruce != null && dstJcoStorecontent != null)
		{
			// **************************************************** //
			// *** CREATE IMPORT MAPPING CONNECTION ************** //
			// **************************************************** //
			if (dstDataSoruce.getType().equals(BWObjectType2.INFOOBJECT.getStrValue())
				 || dstDataSoruce.getType().equals(BWObjectType2.INFOSOURCE3X.getStrValue()))
				{   
					Collection<String> srcObjects = new HashSet<String>();
					Collection<String> dstObjects = new HashSet<String>();
					
					Collection<BWTransferRule.TransferRuleField> fields = rule.getTransferFields().values();
					for (BWTransferRule.TransferRuleField trField : fields)
					{
						srcObjects.add(trField.getSrcFieldName());
						dstObjects.add(trField.getInfoObjectName());
						
						BWTransferRule.TransferRuleRoutine trConversionRuleGlobal = trField.getConversionRuleGlobal();
						if (trConversionRuleGlobal != null)
						{
							if (trConversionRuleGlobal.getSourceFieldsMode() == BWTransferRule.TransferRuleRoutineFieldsMode.SELECTEDFIELDS)
							{
								Iterator iterator = trConversionRuleGlobal.getroutineFields();
								while (iterator.hasNext())
								{
									srcObjects.add((String) iterator.next());
								}
							}
							else if (trConversionRuleGlobal.getSourceFieldsMode() == BWTransferRule.TransferRuleRoutineFieldsMode.ALLFIELDS)
							{
								// A routine reading all fields removes the source filter and ends
								// the collection loop.
								srcObjects = null;
								break;
							}
						}
						
						BWTransferRule.TransferRuleRoutine trConversionRuleLocal = trField.getConversionRuleLocal();
						if (trConversionRuleLocal != null)
						{
							if (trConversionRuleLocal.getSourceFieldsMode() == BWTransferRule.TransferRuleRoutineFieldsMode.SELECTEDFIELDS)
							{
								Iterator iterator = trConversionRuleLocal.getroutineFields();
								while (iterator.hasNext())
								{
									srcObjects.add((String) iterator.next());
								}
							}
							else if (trConversionRuleLocal.getSourceFieldsMode() == BWTransferRule.TransferRuleRoutineFieldsMode.ALLFIELDS)
							{
								srcObjects = null;
								break;
							}
						}
					}

					MIRConnectionPackage srcCp = null;
					
					if (secondarySource == null)
						srcCp = loadStitching(contentRoot, trRuleModel, srcJcoStorecontent, true, srcObjects, "Mapping");
					else
						srcCp = loadStitchingFromMasterSourceModel(contentRoot, trRuleModel, srcJcoStorecontent, true, null, srcObjects, secondarySource, "Mapping");
					MIRConnectionPackage dstCp = loadStitching(contentRoot, trRuleModel, dstJcoStorecontent, false, dstObjects, "Mapping");
					
					//Transfer rule fields.
					Collection<BWTransferRule.TransferRuleField> trFields = rule.getTransferFields().values();
					if (trFields != null && srcCp != null)
					{
						for (BWTransferRule.TransferRuleField trField : trFields)
						{
							//Find the destination feature; we assume the targets were pre-created using the info-object descriptors.
							MIRQueryColumn dstAttr = getMappingDataAttribute(dstCp, trField.getInfoObjectName(), "Mapping", false);
							MIRFeatureMap dstFeatureMap = getFeatureMap(dstAttr);
							if (dstFeatureMap == null)
								continue;

							MIRSummaryMap srcSummaryMap = new MIRSummaryMap();				
							srcSummaryMap.addDestinationFeature(dstAttr);

							//Operation type.
							BWTransferRule.TransferRuleOperationType opType = trField.getOperationType();
							if (opType != BWTransferRule.TransferRuleOperationType.NONE)
								setUdp(trRuleModel, dstAttr, TransferRuleUDP.OperationType.toString(), opType.toString());
							
							//Mapping - source field name (fixed name, constant).
							if (trField.getSrcFieldName() != null && trField.getSrcFieldName().length() > 0)
							{
								MIRQueryColumn srcAttr = getMappingDataAttribute(srcCp, trField.getSrcFieldName(), "Mapping", true);
								if (srcAttr != null)
								{
									addSourceFeature(dstFeatureMap, srcAttr);
									addSourceFeature(srcSummaryMap, srcCp.getStoreConnection().getStoreType(), srcAttr);
								}
							}
							
							//Mapping - fixed value.
							String strFixedValue = trField.getFixed_value();
							if (strFixedValue != null && strFixedValue.length() > 0)
							{
								// Fixed values for SQL_DATE targets are read as yyyyMMdd and
								// rewritten as MIRDate text.
								if (dstAttr.getType().getDataType().equals("SQL_DATE"))
								{
									MIRDate dt = new MIRDate(decodeDate(strFixedValue, "yyyyMMdd"));
									
									strFixedValue = dt.toString();
								}
								dstFeatureMap.setOperation(strFixedValue);
							}
							
							//Mapping - global and local conversion routines.
							importConversionRoutine(trRuleModel, srcCp, dstAttr, dstFeatureMap, trField.getConversionRuleGlobal(), "Mapping");
							importConversionRoutine(trRuleModel, srcCp, dstAttr, dstFeatureMap, trField.getConversionRuleLocal(), "Mapping");
							
							if (trField.getFormula_id() != null && trField.getFormula_id().length() > 0)
							{
							}
						}
					}
				}			
			cleanupModelConnection(trRuleModel);
		}
		
		return trRuleModel;
	}
	
	/**
	 * transformation_applyMappingRules
	 * @param transformation
	 * @param unsetRules
	 */
	private void transformation_applyMappingRules(BWTransformation transformation, Collection<FeatureMappingItem> unsetRules)
	{
		// Applies custom mapping items as new ROUTINE rules. Each gets a random id, a one-line
		// ABAP routine holding the item's operation, one destination field and one source field
		// per source feature. The rules join the first group of type "S", else the last group
		// visited.
		String groupId = null;
		for (BWTransformation.TransformationRulesGroup rg : transformation.getTransformationRulesGroups().values())
		{
			groupId = rg.getId();
			if (rg.getGroupType().equals("S") && groupId != null && groupId.length() > 0)
				break;
		}
		
		for (FeatureMappingItem item : unsetRules)
		{
			String trRuleId = UUID.randomUUID().toString();

			//Create the mapping rule.
			BWTransformation.BWTransformationRule trRule = new BWTransformation.BWTransformationRule();
			trRule.setRuleId(trRuleId);
			trRule.setRuleType("ROUTINE");
			
			ABAP abap = new ABAP(trRuleId);
			abap.addCodeLine("0", item.getOperation());
			
			trRule.setRoutine(abap);
			trRule.setGroupId(groupId);
			
			transformation.getTransformationRules().put(trRuleId, trRule);
			
			//Create the mappings.
			BWTransformationField dstField = new BWTransformationField();
			dstField.setRuleId(trRuleId);
			dstField.setParamType("1");
			dstField.setFieldName(item.getDstFeatureName().getFeatureName());
			transformation.getTransformationFields().add(dstField);
			
			Iterator iterator = item.getSrcFeatureNames();
			while (iterator.hasNext())
			{
				FeatureMappingItem.Feature f = (FeatureMappingItem.Feature) iterator.next();
				
				BWTransformationField srcField = new BWTransformationField();
				srcField.setRuleId(trRuleId);
				srcField.setParamType("0");
				srcField.setFieldName(f.getFeatureName());
				
				if (f.getFeatureType() == FeatureMappingItem.FeatureType.ExternalObject)
					srcField.setExternalEntityName(f.getEntityName());
				
				transformation.getTransformationFields().add(srcField);
			}
		}
	}
	
	/**
	 * transformation_applyCartesianProduct
	 * @param trModel
	 * @param transformation
	 */
	private void transformation_applyCartesianProduct(MIRDiModel trModel, BWTransformation transformation)
	{
		// Links every feature of every classifier in the first source package to every feature of
		// every destination classifier. Example: 3 source features and 4 destination features give
		// 12 links.
		MIRStoreConnection srcScon = (MIRStoreConnection) getFirstOrNull(trModel.getSourceStoreConnectionIterator());
		if (srcScon == null)
		{	
			BLIB.DBG_DEBUG.log(String.format("Cannot load srcConnection for expert transformation %s.", transformation.getNativeId()));
			return;
		}
		
		MIRConnectionPackage srcCp = (MIRConnectionPackage) getFirstOrNull(srcScon.getConnectionPackageIterator());
		if (srcCp == null)
		{
			BLIB.DBG_DEBUG.log(String.format("Cannot load srcConnectionPackage for expert transformation %s.", transformation.getNativeId()));
			return;
		}
		
		Iterator iterator = srcCp.getNamespaceElementIterator();
		while (iterator.hasNext())
		{
			MIRNamespaceElement elem = (MIRNamespaceElement) iterator.next();
			if (!(elem instanceof MIRClassifier))
				continue;
			MIRClassifier srcClassifier = (MIRClassifier)elem;
			
			Iterator mcIterator = trModel.getDestinationStoreConnectionIterator();
			while (mcIterator.hasNext())
			{
				MIRStoreConnection dstScon = (MIRStoreConnection)mcIterator.next();
				
				MIRConnectionPackage dstCp = (MIRConnectionPackage) getFirstOrNull(dstScon.getConnectionPackageIterator());
				if (dstCp == null)
				{
					BLIB.DBG_DEBUG.log(String.format("Cannot load dstConnectionPackage for expert transformation %s.", transformation.getNativeId()));
					continue;
				}
				Iterator ne2Iterator = dstCp.getNamespaceElementIterator();
				while (ne2Iterator.hasNext())
				{
					MIRNamespaceElement ne2 = (MIRNamespaceElement) ne2Iterator.next();
					if (!(ne2 instanceof MIRClassifier))
						continue;
					MIRClassifier dstClassifier = (MIRClassifier)ne2;
					
					Iterator iterator2 = srcClassifier.getFeatureIterator();
					while (iterator2.hasNext())
					{
						MIRFeature srcFeature = (MIRFeature) iterator2.next();
						
						Iterator dstIterator = dstClassifier.getFeatureIterator();
						while (dstIterator.hasNext())
						{
							MIRFeature dstFeature = (MIRFeature) dstIterator.next();
							
							MIRFeatureMap mapping = getFeatureMap(dstFeature);
							addSourceFeature(mapping, srcFeature);
						}
					}
				}
			}
		}
	}
	
	/**
	 * importConversionRoutine
	 * @param trRuleModel
	 * @param srcCp
	 * @param dstAttr
	 * @param dstFeatureMap
	 * @param trConversionRuleGlobal
	 * @param errFolder
	 */
	private void importConversionRoutine(MIRModel trRuleModel, MIRConnectionPackage srcCp, MIRQueryColumn dstAttr, MIRFeatureMap dstFeatureMap, BWTransferRule.TransferRuleRoutine trConversionRuleGlobal, String errFolder)
	{
		// Sets the routine code as the operation and its field mode as a property. Selected-fields
		// mode links the named source columns; all-fields mode links every source feature. A null
		// routine does nothing.
		if (trConversionRuleGlobal == null)
			return;

		dstFeatureMap.setOperation(trConversionRuleGlobal.getCode());
		setUdp(trRuleModel, dstAttr, TransferRuleUDP.RoutineFieldsMappingMode.toString(), trConversionRuleGlobal.getSourceFieldsMode().getName());

		if (trConversionRuleGlobal.getSourceFieldsMode() == BWTransferRule.TransferRuleRoutineFieldsMode.SELECTEDFIELDS)
		{
			//If source fields mode is SELECTEDFIELDS, We do not know if fields come from a master source or  
			//the source model of the particular transfer rule. We can't test if the field is available or not in both. 
			//Just add whatever we find.
			Iterator iterator = trConversionRuleGlobal.getroutineFields();
			while (iterator.hasNext())
			{
				String srcFieldName = (String)iterator.next();
				MIRQueryColumn trSrcAttr = getMappingDataAttribute(srcCp, srcFieldName, errFolder, true);
				if (trSrcAttr != null)
				{
					addSourceFeature(dstFeatureMap, trSrcAttr);
				}
			}
		}
		else if (trConversionRuleGlobal.getSourceFieldsMode() == BWTransferRule.TransferRuleRoutineFieldsMode.ALLFIELDS)
		{
			Iterator namspaceIter = srcCp.getNamespaceElementIterator();
			while (namspaceIter.hasNext())
			{
				MIRNamespaceElement nsElem = (MIRNamespaceElement) namspaceIter.next();
				
				if (!(nsElem instanceof MIRClassifier))
					continue;
				
				MIRClassifier rootElem = (MIRClassifier) nsElem;
				
				//Find the source feature; we assume the target was pre-created using the info-object descriptors.
				Iterator fIterator = rootElem.getFeatureIterator();
				while (fIterator.hasNext())
				{
					MIRFeature feature = (MIRFeature) fIterator.next();
					addSourceFeature(dstFeatureMap, feature);
				}
			}
		}
	}

	/**
	 * getTransformationSrcConnectionName
	 * @param metadataName
	 * @param srcFolder
	 * @param dstFolder
	 * @return
	 */
	private String getTransformationSrcConnectionName(String metadataName, MIRStoreContent srcFolder, MIRStoreContent dstFolder)
	{
		// Example: metadata "T", srcFolder "D" and dstFolder "S" give "T:S__D". Callers pass the
		// target first, so the name reads source then target.
		return String.format("%s:%s__%s", metadataName, dstFolder.getNativeId(), srcFolder.getNativeId());
	}
	
	/**
	 * getTransformationDstConnectionName
	 * @param metadataName
	 * @param srcFolder
	 * @param dstFolder
	 * @param group
	 * @return
	 */
	private String getTransformationDstConnectionName(String metadataName, MIRStoreContent srcFolder, MIRStoreContent dstFolder, BWTransformation.TransformationRulesGroup group)
	{
		// Example: "T" with srcFolder "D" and no dstFolder gives "T:D__"; the group does not
		// appear in the name.
		return String.format("%s:%s__%s", metadataName, srcFolder.getNativeId(), dstFolder == null ? "" : dstFolder.getNativeId());
	}
	
	/**
	 * getUpdateRuleSrcConnectionName
	 * @param metadataName
	 * @param srcFolder
	 * @param dstFolder
	 */
	private String getUpdateRuleSrcConnectionName(String metadataName, MIRStoreContent srcFolder, MIRStoreContent dstFolder)
	{
		// Same layout as the transformation source name.
		return String.format("%s:%s__%s", metadataName, dstFolder.getNativeId(), srcFolder.getNativeId());
	}
	
	/**
	 * getUpdateRuleDstConnectionName
	 * @param metadataName
	 * @param srcFolder
	 * @param dstFolder
	 * @param km
	 * @return
	 */
	private String getUpdateRuleDstConnectionName(String metadataName, MIRStoreContent srcFolder, MIRStoreContent dstFolder, BWUpdateRuleKeyFigureMapping km)
	{
		// Example: "U", "D" and "S" give "U:D__S".
		return String.format("%s:%s__%s", metadataName, srcFolder.getNativeId(), dstFolder.getNativeId());
	}
	
	/**
	 * importTransformation_setExpertRoutine
	 * @param transformation
	 * @param trModel
	 */
	private void importTransformation_setExpertRoutine(BWTransformation transformation, MIRModel trModel)
	{
		// The expert routine and the IsExpertMode flag become model properties.
		if (transformation.getExpertRoutine() != null)
		{
			String abapString = printAbap(transformation.getGlbcode(), transformation.getGlbcode2(), transformation.getExpertRoutine(), transformation.getInverseExpertRoutine());
			setUdp(trModel, trModel, TransformationUDP.Routine.toString(), abapString);
			setUdp(trModel, trModel, TransformationUDP.IsExpert.toString(), true);
		}
	}
	
	/**
	 * importTransformation_setStartRoutine
	 * @param transformation
	 * @param trModel
	 */
	private void importTransformation_setStartRoutine(BWTransformation transformation, MIRModel trModel)
	{
		if (transformation.getStartRoutine() != null)
		{
			String abapString = printAbap(transformation.getGlbcode(), transformation.getGlbcode2(), transformation.getStartRoutine(), transformation.getInverseStartRoutine());
			setUdp(trModel, trModel, TransformationUDP.StartRoutine.toString(), abapString);
		}
	}
	
	/**
	 * importTransformation_setEndRoutine
	 * @param transformation
	 * @param trModel
	 */
	private void importTransformation_setEndRoutine(BWTransformation transformation, MIRModel trModel)
	{
		if (transformation.getEndRoutine() != null)
		{
			String abapString = printAbap(transformation.getGlbcode(), transformation.getGlbcode2(), transformation.getEndRoutine(), transformation.getInverseEndRoutine());
			setUdp(trModel, trModel, TransformationUDP.EndRoutine.toString(), abapString);
		}
	}

	/**
	 * Groups the condition's selection specifications by term number and writes each term as
	 * "(condition); " into the operation. It also links the query features its terms depend on.
	 */
	private void importQueryItemConditionLineage(MIRFeature item, BWQueryItemRef itemRef, BWQuery query, MIRDimension olapCatalog) {
		Map<Integer, BWQueryItemConditionTerm> terms = new HashMap<Integer, BWQueryItemConditionTerm>();

		List<BWQueryItemRef.SelectionSpecification> selSpecs = itemRef.getSelectionSpecifications();
		Collections.sort(selSpecs);

		// group selection specifications by term number
		for (BWQueryItemRef.SelectionSpecification selSpec : selSpecs) {
			Integer termNumber = new Integer(selSpec.getTermNumber());

			BWQueryItemConditionTerm term = terms.get(termNumber);
			if (term == null) {
				term = new BWQueryItemConditionTerm(query);
				terms.put(termNumber, term);
			}
			term.addTetmItem(selSpec);
		}

		String condition = "";
		MIRFeatureMap lineage = getFeatureMap(item);
		for (BWQueryItemConditionTerm term : terms.values()) {
			condition += String.format("(%s); ", term.getCondition());
			for (BWQueryItemRef depRef : term.getDependents()) {
				MIRFeature feature = getFeatureByTechnicalName(olapCatalog, depRef.getName());
				if (feature != null) {
					lineage.addSourceFeature(feature);
				}
			}
		}

		lineage.setOperation(condition);
	}

	/**
	 * Links a formula feature to the query feature named by one operand; when the item's own name
	 * is not found, its parent ids are tried. A source already linked is not added again. Operands
	 * that are neither basis nor InfoObject are ignored.
	 */
	private void importBwQueryItemFormulaLineage(MIROlapSchema osh, BWQuery query, MIRDimension olapCatalog, MIRFeature item, String operandType,
			String operand) {
		if (item == null)
			return;
		if (operandType.equals(BWQueryFormula.OperandType.basis.getStrValue()) || operandType.equals(BWQueryFormula.OperandType.infoObject.getStrValue())) {
			MIRFeatureMap lineage = getFeatureMap(item);
			BWQueryItemRef itemRef = query.get_items().get(operand);
			if (itemRef != null) {
				MIRFeature feature = getFeatureByTechnicalName(olapCatalog, itemRef.getName());
				// fall back to the parent ids
				if (feature == null) {
					for (String id : itemRef.getParentIds()) {
						feature = getFeatureByTechnicalName(olapCatalog, id);
						if (feature != null)
							break;
					}
				}
				if (feature != null) {
					// add lineage only if it is not defined yet
					if (lineage.getSourceFeature(feature.getName()) == null)
						lineage.addSourceFeature(feature);
				}
			}
		}
	}

	/**
	 * Creates the query feature for one item: filters become conditions, subcolumns and formatted
	 * reporting orders become measures, and the rest dimension attributes. Lineage comes from the
	 * formula, or from stitched features named after the item's InfoObject, else after its last
	 * selection's InfoObject or low value. Unnamed rows and columns give null.
	 */
	private MIRFeature importQueryItem(MIROlapSchema osh, BWQuery query, MIRClassifier olapCatalog, BWQueryItemRef itemRef) {
		boolean isFormula = (itemRef.getItem() != null && itemRef.getItem() instanceof BWQueryFormula) ? true : false;
		String technicalName = itemRef.getTechnicalName();

		// skip unnamed row and column items
		if ((technicalName == null || technicalName.length() == 0 || technicalName.equals(itemRef.getName()))
				&& (itemRef.getItemType() == BWQueryItemType.COLUMN || itemRef.getItemType() == BWQueryItemType.ROW))
			return null;

		MIRFeature item = null;

		// fill in a missing description
		String description = itemRef.getDescription();
		// A default text without a description takes the short description of its InfoObject,
		// trying the selection's InfoObject and low value as well. 1ROWCOUNT gets "Number of
		// Records".
		if (itemRef.isDefaultText() && (description == null || description.length() == 0)) {
			if (technicalName != null && technicalName.equals(oneRowCountId.getName())) {
				itemRef.setDescription("Number of Records");
			}
			BWInfoObject infoObject = getInfoOrNavigationObject(itemRef.getInfoObject());
			if (infoObject == null) {
				BWQueryItemRef.SelectionSpecification ss = itemRef.getLastSelectionSpecification(false);
				if (ss != null) {
					infoObject = getInfoOrNavigationObject(ss.getInfoObject());
					if (infoObject == null)
						infoObject = getInfoOrNavigationObject(ss.getLowCharacteristicValue());
				}
			}
			if (infoObject != null)
				itemRef.setDescription(infoObject.getShortDescription());
		}

		if (itemRef.getItemType() == BWQueryItemType.FILTER) {
			item = importQueryItemFilter(osh, query, olapCatalog, itemRef);
			if (item == null)
				return null; // skipped item
		} else if (itemRef.getItemType() == null || itemRef.getItemType() != BWQueryItemType.SUBCOLUMN && itemRef.getItemType() != BWQueryItemType.FORMATTED_REPORTING_ORDER) {
			MIRDimensionAttribute attr = new MIRDimensionAttribute();
			setCommon(attr, itemRef);
			olapCatalog.addFeatureUniqueName(attr);
			item = attr;
		} else {
			MIRMeasure msr = new MIRMeasure();
			setCommon(msr, itemRef);
			olapCatalog.addFeatureUniqueName(msr);
			item = msr;
		}

		item.setComment(itemRef.getDescription());
		item.setPhysicalName(itemRef.getName());
		item.addType(getBaseType(osh.getStoreModel(), "undefined"));
		MIRFeatureMap mapping = getFeatureMap(item);
		// add lineage to items
		if (isFormula) {
			importQueryItemFormula(osh, query, itemRef, mapping);
		} else {
			List<MIRFeature> srcFeats = getAllSourceFeaturesByTechnicalName(osh.getStoreModel(), itemRef.getInfoObject());
			if (srcFeats.size() == 0) {
				BWQueryItemRef.SelectionSpecification ss = itemRef.getLastSelectionSpecification(false);
				if (ss != null) {
					String infoObject = ss.getInfoObject();
					srcFeats = getAllSourceFeaturesByTechnicalName(osh.getStoreModel(), infoObject);
					if (srcFeats.size() == 0 && ss.getLowCharacteristicValue() != null)
						srcFeats = getAllSourceFeaturesByTechnicalName(osh.getStoreModel(), ss.getLowCharacteristicValue());
				}
			}
			for (MIRFeature f : srcFeats)
				addSourceFeature(mapping, f);
		}
		return item;
	}

	/**
	 * Looks up the InfoObject, then the base InfoObject of a navigation attribute.
	 */
	private BWInfoObject getInfoOrNavigationObject(String infoObject) {
		BWInfoObject infoObj = (BWInfoObject) getBWObject(new BWObjectId(infoObject, BWObjectType2.INFOOBJECT));
		if (infoObj == null) {
			infoObj = infoObjects.getInfoObjectByNavigationAttributeName(infoObject);
		}
		return infoObj;
	}

	/**
	 * Builds a condition from the item's children as "expr([TECH]description)" parts joined with "
	 * AND ". Without children, a plain low value gives "expr(value)".
	 */
	private MIRFeature importQueryItemFilter(MIROlapSchema osh, BWQuery query, MIRClassifier olapCatalog, BWQueryItemRef itemRef) {
		// first of all setup conditions
		MIRCondition cond = new MIRCondition();
		setCommon(cond, itemRef);
		olapCatalog.addFeatureUniqueName(cond);

		String condition = "";
		for (BWQueryItemRef ref : itemRef.getChildren().values()) {
			if (condition.length() != 0)
				condition += " AND ";
			BWQueryItemRef.SelectionSpecification containerSS = ref.getLastSelectionSpecification(true);
			condition += String.format("%s([%s]%s)", containerSS.getExpression(), ref.getTechnicalName(), ref.getDescription() == null ? "" : ref.getDescription());
		}

		// try simpler variant
		if (condition.length() == 0) {
			BWQueryItemRef.SelectionSpecification ss = itemRef.getLastSelectionSpecification(false);
			if (ss != null && ss.getLowCharacteristicFlag().equals("") && ss.getExpression() != null && ss.getLowCharacteristicValue() != null) {
				condition = String.format("%s(%s)", ss.getExpression(), ss.getLowCharacteristicValue());
			}
		}

		MIRFeatureMap cond_lineage = getFeatureMap(cond);

		cond_lineage.setOperation(condition);

		return cond;
	}

	/**
	 * Rebuilds the formula text from nodes sorted by id as strings, so "10" comes before "2". The
	 * first node's text is the seed, and each later node replaces its placeholder "[id]", or
	 * "([id])" for "=" nodes.
	 */
	private void importQueryItemFormula(MIROlapSchema osh, BWQuery query, BWQueryItemRef itemRef, MIRFeatureMap formulaLineage) {
		// trying to recreate formula
		BWQueryItem item = itemRef.getItem();
		if (item == null)
			return; // not applicable

		List<String> sortedNodeSet = new ArrayList<String>(((BWQueryFormula) item).get_nodes().keySet());
		Collections.sort(sortedNodeSet);

		String formula = "";
		sortedNodeSet: for (String nodeId : sortedNodeSet) {
			BWQueryFormula.FormulaNode node = ((BWQueryFormula) item).get_nodes().get(nodeId);
			if (node == null)
				continue sortedNodeSet;

			String operName = importQueryItemFormulaOperand(osh, query, formulaLineage, node.get_oper1(), node.get_operFlg1());
			if (operName != null)
				node.set_oper1Name(operName);

			operName = importQueryItemFormulaOperand(osh, query, formulaLineage, node.get_oper2(), node.get_operFlg2());
			if (operName != null)
				node.set_oper2Name(operName);

			if (formula.length() == 0)
				formula = node.toString();
			else if (node.get_operator().equals("="))
				formula = formula.replace(String.format("([%s])", nodeId), node.toString());
			else
				formula = formula.replace(String.format("[%s]", nodeId), node.toString());
		}

		formulaLineage.setOperation(formula);
	}

	/**
	 * Joins the non-null parts, each followed by a newline. Example: ("A", null, "B") gives
	 * "A\nB\n".
	 */
	private String printAbap(String... lines) {
		StringBuilder abap = new StringBuilder();
		for (String line : lines)
			if (line != null)
				abap.append(line).append("\n");
		return abap.toString();
	}

	/**
	 * Returns the first non-null element, or null for a null or empty iterator.
	 */
	private <T> T getFirstOrNull(Iterator<T> iter) {
		T res = null;
		if (iter != null)
			while (iter.hasNext()) {
				res = iter.next();
				if (res != null)
					break;
			}
		return res;
	}

	/**
	 * For basis and InfoObject operands, returns the operand item's technical name, else its
	 * description; otherwise null.
	 */
	private String importQueryItemFormulaOperand(MIROlapSchema osh, BWQuery query, MIRFeatureMap formulaLineage, String operand, String operandType) {
		String operName = null;
		if (operandType.equals(BWQueryFormula.OperandType.basis.getStrValue()) || operandType.equals(BWQueryFormula.OperandType.infoObject.getStrValue())) {
			// find operand name: technical name, else description
			BWQueryItemRef operItemRef = query.get_items().get(operand);
			if (operItemRef != null) {
				operName = operItemRef.getTechnicalName();
				if (operName == null)
					operName = operItemRef.getDescription();
			}
		}
		return operName;
	}

	/**
	 * Creates design and runtime contents for one rule and connects them to the last indexed
	 * source as input and the last known target as output. Objects lacking either get nothing.
	 */
	private void importMIRConnection(BWObject bwObject, MIRFolder mirFolder) throws MIRException {
		BWStoreContent from = null;
		MIRStoreContent to = null;
		List<BWObjectDependency> receiveFrom = bwObject.getReceiveDataFrom();
		if (receiveFrom != null) {
			for (BWObjectDependency depId : receiveFrom) {
				BWObject bwFrom = getBWObject(depId);
				if (bwFrom == null) {
					MBI_SAPBW.WRN_CONNECTION_NO_SOURCE.log(depId.getName(), depId.getType(), bwObject.getName(), bwObject.getType());
				} else {
					MIRStoreContent f = (MIRStoreContent) getMIRFolderContent(depId);
					if (f == null) {
						MBI_SAPBW.WRN_CONNECTION_NO_SOURCE.log(depId.getName(), depId.getType(), bwObject.getName(), bwObject.getType());
					} else {
						boolean isContainer = !f.getNativeType().equals(getNativeType(depId));
						from = new BWStoreContent(f, isContainer);
					}
				}
			}
		}
		List<BWObjectDependency> sendTo = bwObject.getSendDataTo();
		if (sendTo != null) {
			for (BWObjectDependency depId : sendTo) {
				BWObject bwTo = getBWObject(depId);
				if (bwTo == null) {
					MBI_SAPBW.WRN_CONNECTION_NO_DESTINATION.log(depId.getName(), depId.getType(), bwObject.getName(), bwObject.getType());
				} else {
					to = (MIRStoreContent) getMIRFolderContent(depId);
					if (to == null) {
						MBI_SAPBW.WRN_CONNECTION_NO_DESTINATION.log(depId.getName(), depId.getType(), bwObject.getName(), bwObject.getType());
					}
				}
			}
		}
		if (from != null && to != null) {
			// some fake design content needed
			MIRDiDesignContent dc = new MIRDiDesignContent();
			setCommon(dc, bwObject);
			MIRDiModel dm = initModel(new MIRDiModel());
			dm.setName(dc.getName());
			dc.addModel(dm);
			dc.setNativeId(dc.getNativeId() + "_design");
			mirFolder.addFolderContentUniqueName(dc);
			// The design content is saved at once, since no detail import writes it.
			xmiManager.saveModel(dc);

			MIRDiRuntimeContent rc = new MIRDiRuntimeContent();
			setCommon(rc, bwObject);
			// Indexed so the later detail import finds the runtime content.
			setIndex(bwObject, rc);
			dc.addDiRuntimeContent(rc);

			MIRConnection stitching;
			stitching = createStitching(to, rc, String.format("%s:%s__%s", rc.getNativeId(), to.getNativeId(), from.getStoreContent().getNativeId()));
			stitching.setUsage((byte) 1);

			stitching = createStitching(from.getStoreContent(), rc, String.format("%s:%s__%s", rc.getNativeId(), from.getStoreContent().getNativeId(), to.getNativeId()));
			stitching.setUsage((byte) 0);
			if (from.isContainer())
				stitching.setMatchingRule((short) 6);
		}
	}
}
