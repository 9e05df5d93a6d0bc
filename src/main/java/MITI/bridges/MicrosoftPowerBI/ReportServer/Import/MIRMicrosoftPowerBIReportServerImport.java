/*
 * Imports a Power BI Report Server catalog into one directory structure model named after the
 * server URL. run first walks the catalog items from RestClient, creating folders and placeholder
 * store contents and queuing each report, data set and data source. It then builds and saves one
 * store model per queued item: reports first, then data sources, then data sets. Data sets are
 * linked to their data sources through the two lookup maps, which hold all state shared between
 * the catalog walk and the model imports. createTable, createColumn, parseDataType and the static
 * helpers build the tables, columns and types inside those models.
 */
package MITI.bridges.MicrosoftPowerBI.ReportServer.Import;

import MITI.BiBridgeLib.MIRBiSummarizer;
import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIR.MIRSDK;
import MITI.messages.MIRMicrosoftPowerBI.MBI_PWBI;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassCategoryType;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRDirectoryStructureType;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObjectCollections;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;

/**
 * Bridge entry point: run performs the multi-model import and test only checks that the server
 * answers; the instance keeps state between the steps of one run.
 */
public class MIRMicrosoftPowerBIReportServerImport extends JavaBridge implements MultiModelImport, ModelTest
{
   /**
    * Sets a process-wide flag, so every SDK collection name lookup made after construction is
    * case-insensitive, including those in the maps of this bridge's models.
    */
   public MIRMicrosoftPowerBIReportServerImport()
   {MIRObjectCollections.__setSdkCaseSensitive(false);
   }
   
   private MIRMixManager xmiManager = null;
   private MIRDirectoryStructureModel directoryStructure = null;
   
   private MIRLogger logger = MIRLogger.getLogger();
   private MIRDataTypeConverter dotNetDataTypeConverter;
   private MIMBCache cache = null;
   
   private String bo_server;
   private String bo_username;
   private String bo_password;
   private boolean bo_incrementalImport;
   
   private RestClient restClient;
   
   /**
    * Folders and data sources keyed by catalog path. Folders let children find their parent by
    * path; data sources let data set connections find their supplier by connection string.
    */
   private Map<String, MIRFolderContent> folderContentsByPath = new TreeMap<>();
   /**
    * Every folder, report, data set and data source content, keyed by catalog id; the import loops
    * in run fetch their store contents from here.
    */
   private Map<String, MIRFolderContent> folderContentsByID = new TreeMap<>();
   
   /**
    * Queues filled by importCatalogItem and drained by run after the whole catalog has been
    * walked.
    */
   private List<PowerBIReport> powerbiReports = new ArrayList<>();
   private List<DataSource> dataSources = new ArrayList<>();
   private List<DataSet> datasets = new ArrayList<>();
   
   /**
    * Reads the server URL, user and password. Incremental import is fixed on, so the cache reset
    * in run is skipped.
    */
   private void decodeOptions(BridgeOptions options) throws MIRException
   {bo_server = options.getValue(MBI_PWBI.BP_SERVER_URL);
      
      bo_username = options.getValue(MBI_PWBI.BP_LOGIN_USER);
      bo_password = options.getValue(MBI_PWBI.BP_LOGIN_PASSWORD);
      
      bo_incrementalImport = true;
   }
   
   @Override
   public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager xmiManager) throws MIRException
   {
      decodeOptions(options);
      
      this.xmiManager = xmiManager;
      
      // Native types of data sets are mapped from the .NET type system to the generic types;
      // parseDataType is the only reader of this converter.
      MIRDataStoreVersion version = new MIRDataStoreVersion("MS DOT NET", 1, 0, 0);
      dotNetDataTypeConverter = new MIRDataTypeConverter(version, "MIRGENERIC");
      
      if(!bo_incrementalImport)
      {MIMBCache.setResetXmiCache(true);
         MIMBCache.setResetNativeCache(true);
      }
      
      String tool = "MicrosoftPowerBI";
      String bridge = bo_server;
      
      // The cache is keyed by tool name and server URL, so imports of different servers keep
      // separate cached responses.
      cache = new MIMBCache(tool, bridge, 1, 1);
      
      // The REST client shares the logger and cache with every importer built later in this run.
      restClient = new RestClient(bo_server, bo_username, bo_password, this.logger, this.cache);
      
      try
      {
         directoryStructure = new MIRDirectoryStructureModel();
         directoryStructure.setName(bo_server);
         directoryStructure.setType(MIRDirectoryStructureType.BUSINESS_INTELLIGENCE);
         // The directory structure gets the repository profile; each store model later gets its
         // own report or data source profile in setMetadataOrigin.
         setMetadataOrigin(directoryStructure, ProfileIds.MICROSOFT_SQL_SERVER_ASRS__REPOSITORY);
         
         // Only logs the product type and version; a null answer is silently ignored.
         querySystemInfo();
         
         // Items are handled in the order returned, and a parent folder is resolved when its child
         // is handled, so parents must come earlier in this list.
         List<CatalogItem> rootItems = restClient.getCatalogItems();
         for(CatalogItem item : rootItems)
         {
            importCatalogItem(item);
         }
         
         // Every queued item has a content in folderContentsByID from the catalog walk, so these
         // lookups find the placeholder created for the same id.
         for(PowerBIReport item : this.powerbiReports)
         {
            MIRStoreContent store = (MIRStoreContent)this.folderContentsByID.get(item.getId());
            importPowerBiReport(store, item);
         }
         
         for(DataSource e : this.dataSources)
         {
            MIRStoreContent store = (MIRStoreContent)this.folderContentsByID.get(e.getId());
            importDataSource(store, e);
         }
         
         // Data sets run last; their connections are linked to data source contents through
         // folderContentsByPath.
         for(DataSet e : this.datasets)
         {
            MIRStoreContent store = (MIRStoreContent)this.folderContentsByID.get(e.getId());
            importDataSet(store, e);
         }
         
         // Collects every content element in the directory structure after all models are built.
         ObjectCollector objectCollector = new ObjectCollector(new short [] {MIRElementType.CONTENT});
         
         directoryStructure.depthTraversal(objectCollector);
         
         Set<MIRContent> contents = (Set<MIRContent>) (Set) objectCollector.getObjects();
         // Each model was already passed to saveModel, so removing it leaves only the directory
         // entries for the summarizer and the caller.
         for(MIRContent content : contents)
         {content.removeModel();
         }
         
         MIRBiSummarizer summarizer = new MIRBiSummarizer();
         summarizer.run(directoryStructure, this.xmiManager);
      }
      catch(Throwable e)
      {int level = MIRLogger.getLogger().getLevel();
         // Logs the full exception at debug level just for this call, then restores the previous
         // level. The MIRException thrown carries only e.toString() in its message.
         MIRLogger.getLogger().setLocalLevel(MessageLiteral.DEBUG);
         MIRSDK.EXCEPTION.log(e, e.toString());
         MIRLogger.getLogger().setLocalLevel(level);
         throw new MIRException(MBI_PWBI.EXCEPTION.getMessage(e.toString()));
      }
      
      return directoryStructure;
   }
   
   /**
    * Closes the reader, ignoring close errors, then deletes the output file; only a failed delete
    * raises a MIRException. Either argument may be null and is then skipped.
    */
   public static void cleanup(FileReader inputFileReader, File outputFile) throws MIRException
   {
      if(inputFileReader != null)
      {
         try
         {inputFileReader.close();
         }
         catch(IOException e)
         {
         }
      }
      
      if(outputFile != null)
      {
         try
         {Files.delete(outputFile.toPath());
         }
         catch(IOException e)
         {
            throw new MIRException(e.getMessage(), e);
         }
      }
   }
   
   /**
    * Throws only what RestClient throws; with no answer nothing is logged.
    */
   private void querySystemInfo() throws MIRException
   {
      SystemInfo systemInfo = restClient.getSystemInfo();
      
      if(systemInfo != null)
      {
         MBI_PWBI.CONNECTED_SERVER_VERSION.log(logger, systemInfo.getProductType(), systemInfo.getProductVersion());
      }
   }
   
   /**
    * Builds the report store model into the placeholder content, tags it with the reporting
    * services profile, then saves the content.
    */
   private void importPowerBiReport(MIRStoreContent storeContent, PowerBIReport reportDefinition) throws MIRException
   {
      PowerBIReportImport rsReport = new PowerBIReportImport(this.logger, restClient, this.cache);
      MIRStoreModel storeModel = rsReport.importPowerBiReport(storeContent, reportDefinition);
      setMetadataOrigin(storeModel, ProfileIds.MICROSOFT_SQL_SERVER_ASRS__REPORTING_SERVICES);
      
      this.xmiManager.saveModel(storeContent);
   }
   
   /**
    * Same sequence as importPowerBiReport, with the data source importer and data source profile.
    */
   private void importDataSource(MIRStoreContent storeContent, DataSource report) throws MIRException
   {
      DataSourceImport rsDataSource = new DataSourceImport(this.logger, restClient, this.cache);
      MIRStoreModel storeModel = rsDataSource.importDataSource(storeContent, report);
      setMetadataOrigin(storeModel, ProfileIds.MICROSOFT_SQL_SERVER_ASRS__DATA_SOURCE);
      this.xmiManager.saveModel(storeContent);
   }
   
   private void importDataSet(MIRStoreContent storeContent, DataSet report) throws MIRException
   {
      // The importer gets this bridge as well, and its public table, column and type helpers write
      // into the store model it builds.
      DataSetImport rsDataSet = new DataSetImport(this.logger, restClient, this.cache, dotNetDataTypeConverter, this);
      MIRStoreModel storeModel = rsDataSet.importDataSet(storeContent, report);
      setMetadataOrigin(storeModel, ProfileIds.MICROSOFT_SQL_SERVER_ASRS__DATA_SOURCE);
      
      this.xmiManager.saveModel(storeContent);
      
      // Connections
      SortedSet<MIRStoreConnection> storeConnections = (SortedSet<MIRStoreConnection>) (SortedSet) storeModel.getStoreConnections();
      // A store connection whose connection string equals the catalog path of a data source
      // becomes a MIRConnection with this data set as client and that data source as supplier. For
      // example, a connection string of "/Shared/Sales" links to the data source at that path.
      // Unmatched connections are left unlinked.
      for(MIRStoreConnection storeConnection : storeConnections)
      {
         String key = storeConnection.getConnection();
         MIRStoreContent supplier = (MIRStoreContent)this.folderContentsByPath.get(key);
         
         if(supplier != null)
         {
            MIRConnection rsDataSetConnection = new MIRConnection();
            rsDataSetConnection.setName(supplier.getName());
            rsDataSetConnection.addClientContent(storeContent);
            rsDataSetConnection.addSupplierStoreContent(supplier);
         }
      }
   }
   
   /**
    * Finds or creates the package named fqn in the connection, then returns the class named name
    * in it. A new undefined-category class is created when nothing by that name exists or the
    * existing element isn't a class.
    */
   public MIRClass createTable(MIRStoreConnection storeConnection, String fqn, String name)
   {
      MIRClass location = null;
      MIRConnectionPackage package_ = getSchema(storeConnection, fqn);
      MIRNamespaceElement element = package_.getNamespaceElement(name);
      // element type 13 is a class
      if(element != null && element.getElementType()==MIRElementType.CLASS)
      {location = (MIRClass) element;
      }
      else
      {location = new MIRClass();
         location.setName(name);
         location.setCppPersistent(true);
         location.setCppClassType(MIRClassCategoryType.UNDEFINED);
         package_.addNamespaceElementUniqueName(location);
      }
      return location;
   }
   
   /**
    * Returns the owner's feature with this name, or appends a new optional column typed with the
    * model's shared undefined base type. A repeated name returns the first column, not a second
    * one.
    */
   public MIRAttribute createColumn(MIRStoreModel storeModel, MIRClass owner, String name)
   {
      MIRAttribute attribute = (MIRAttribute)owner.getFeature(name);
      if(attribute == null)
      {
         attribute = new MIRAttribute();
         
         attribute.setName(name);
         // The new column's position is the current feature count, so columns get 0, 1, 2 in
         // creation order.
         attribute.setPosition((short) owner.getFeatureCount());
         attribute.setOptional(true);
         MIRBaseType baseType = getBaseType("undefined", storeModel);
         attribute.addType(baseType);
         owner.addFeature(attribute);
      }
      return attribute;
   }
   
   /**
    * Returns the first store connection whose name equals key exactly, or adds a new one. Callers
    * get one connection per name per store model.
    */
   public static MIRStoreConnection getStoreConnection(MIRStoreModel storeModel, String key)
   {
      MIRStoreConnection storeConnection = null;
      SortedSet<MIRStoreConnection> connections = (SortedSet<MIRStoreConnection>) (SortedSet) storeModel.getStoreConnections();
      
      for(MIRStoreConnection c : connections)
      {
         if(c.getName().equals(key))
         {
            storeConnection = c;
            break;
         }
      }
      
      if(storeConnection == null)
      {
         storeConnection = new MIRStoreConnection();
         storeConnection.setName(key);
         storeModel.addStoreConnection(storeConnection);
      }
      
      return storeConnection;
   }
   
   /**
    * Find-or-create by name, so one package per schema name per connection.
    */
   private MIRConnectionPackage getSchema(MIRStoreConnection storeConnection, String key)
   {
      MIRConnectionPackage schema = storeConnection.getConnectionPackage(key);
      if(schema == null)
      {
         schema = new MIRConnectionPackage();
         schema.setName(key);
         storeConnection.addConnectionPackage(schema);
      }
      return schema;
   }

   /**
    * Creates the directory element for one catalog item and queues reports, data sets and data
    * sources for the model pass in run. Items of any other type are skipped.
    */
   private void importCatalogItem(CatalogItem value)
   {
      String id = value.getId();
      String name = value.getName();
      String description = value.getDescription();
      String createdBy = value.getCreatedBy();
      String createdDate = value.getCreatedDate();
      String modifiedBy = value.getModifiedBy();
      String modifiedDate = value.getModifiedDate();
      String path = value.getPath();
      String type = value.getType();
      String parentFolderId = value.getParentFolderId();
      
      // Parent folder by ID, or by path when no ID is given
      MIRFolder parent = null;
      if(parentFolderId==null || parentFolderId.isEmpty())
      {
         // Parent path is everything before the last '/': "/Sales/Q1" gives "/Sales". A top-level
         // "/Q1" gives "", which is never in the map, so the item is added at the directory root.
         String parentPath = path.substring(0, path.lastIndexOf('/'));
         parent = (MIRFolder)folderContentsByPath.get(parentPath);
      }
      else
      {
         parent = (MIRFolder)folderContentsByID.get(parentFolderId);
      }
      
      MIRDate cd = restClient.convertDate(createdDate);
      MIRDate md = restClient.convertDate(modifiedDate);
      
      if(value instanceof Folder)
      {
         // The catalog root folder fills in the directory structure's own properties. It is not
         // entered in either map, so its children also go to the root.
         if(path.equals("/"))
         {
            directoryStructure.setDescription(description);
            directoryStructure.setNativeId(id);
            directoryStructure.setAuthor(createdBy);
            directoryStructure.setCreationTime(cd);
            directoryStructure.setModifier(modifiedBy);
            directoryStructure.setModificationTime(md);
         }
         else
         {
            MIRFolder intermediateFolder = new MIRFolder();
            intermediateFolder.setName(name);
            intermediateFolder.setDescription(description);
            intermediateFolder.setNativeId(id);
            intermediateFolder.setAuthor(createdBy);
            intermediateFolder.setCreationTime(cd);
            intermediateFolder.setModifier(modifiedBy);
            intermediateFolder.setLastModificationTime(md);
            
            // Registered by path and id before children are handled, so later items can find this
            // folder either way.
            folderContentsByPath.put(path, intermediateFolder);
            folderContentsByID.put(id, intermediateFolder);

            // Parent Package
            if(parent != null) parent.addFolderContentUniqueName(intermediateFolder);
            else directoryStructure.addFolderContentUniqueName(intermediateFolder);
         }
      }
      else if(value instanceof PowerBIReport)
      {
         MIRStoreContent delegate = new MIRStoreContent();
         delegate.setName(name);
         delegate.setDescription(description);
         delegate.setNativeId(id);
         delegate.setNativeType(type);
         delegate.setAuthor(createdBy);
         delegate.setCreationTime(cd);
         delegate.setModifier(modifiedBy);
         delegate.setLastModificationTime(md);
         // The modified date string serves as the model key.
         delegate.setModelKey(modifiedDate);
         
         powerbiReports.add((PowerBIReport)value);
         
         // ID
         folderContentsByID.put(id, delegate);
         
         // Parent Package
         if(parent != null) parent.addFolderContentUniqueName(delegate);
         else directoryStructure.addFolderContentUniqueName(delegate);
      }
      else if(value instanceof DataSet)
      {
         MIRStoreContent delegate = new MIRStoreContent();
         delegate.setName(name);
         delegate.setDescription(description);
         delegate.setNativeId(id);
         delegate.setNativeType(type);
         delegate.setAuthor(createdBy);
         delegate.setCreationTime(cd);
         delegate.setModifier(modifiedBy);
         delegate.setLastModificationTime(md);
         delegate.setModelKey(modifiedDate);
         
         datasets.add((DataSet)value);
         
         // ID
         folderContentsByID.put(id, delegate);
         
         // Parent Package
         if(parent != null) parent.addFolderContentUniqueName(delegate);
         else directoryStructure.addFolderContentUniqueName(delegate);
      }
      else if(value instanceof DataSource)
      {
         MIRStoreContent delegate = new MIRStoreContent();
         delegate.setName(name);
         delegate.setDescription(description);
         delegate.setNativeId(id);
         delegate.setNativeType(type);
         delegate.setAuthor(createdBy);
         delegate.setCreationTime(cd);
         delegate.setModifier(modifiedBy);
         delegate.setLastModificationTime(md);
         delegate.setModelKey(modifiedDate);
         
         // Data sources are also registered by path so that importDataSet can match connection
         // strings to them.
         dataSources.add((DataSource)value);
         
         // ID
         folderContentsByID.put(id, delegate);
         
         // Path
         folderContentsByPath.put(path, delegate);
         
         // Parent Package
         if(parent != null) parent.addReferencedFolderContent(delegate);
         // Data sources are always listed as connection contents of the directory; a parent folder
         // only references them and does not own them.
         directoryStructure.addConnectionStoreContentUniqueName(delegate);
      }
   }
   
   /**
    * Splits on ';' and then on the first '=' in each part: "Data Source=srv;Password=a=b" gives
    * {"Data Source"="srv", "Password"="a=b"}. A part without '=' maps to itself. Keys keep their
    * original case.
    */
   public static Map<String, String> parseConnectionString(String connectionString)
   {
      Map<String, String> map = new TreeMap<>();
      String[] values = connectionString.split(";");
      
      if(values!=null)
      {
         for(String value : values)
         {
            int i = value.indexOf("=");
            
            if(i >= 0) map.put(value.substring(0, i), value.substring(i+1));
            else map.put(value, value);
         }
      }
      
      return map;
   }
   
   /**
    * A non-empty native type becomes a derived type added to the model and based on the generic
    * base type it maps to. An empty or null type yields the shared undefined base type.
    */
   public MIRType parseDataType(String type, MIRStoreModel storeModel)
   {
      MIRType result = null;
      
      if(type!=null && !type.isEmpty())
      {
         MIRDerivedType derivedType = this.dotNetDataTypeConverter.getImportType(type, 0, 0, type);
         
         if(derivedType.getDataType().equals("undefined"))
         {
            // Unmapped types still get a derived type; it is only logged at debug level.
            BLIB.DBG_DEBUG.log(this.logger, "Unknown datatype: "+type);
         }
         
         MIRBaseType biset = getBaseType(MIRBaseTypeList.getLogicalName(derivedType.getDataType()), storeModel);
         
         storeModel.addType(derivedType);
         derivedType.addDerivedFromConcreteType(biset);
         
         result = derivedType;
      }
      else
      {
         result = getBaseType("undefined", storeModel);
      }
      
      return result;
   }
   
   /**
    * One base type per name per store model: an existing type of that name is reused, otherwise it
    * is created and added.
    */
   private MIRBaseType getBaseType(String name, MIRStoreModel storeModel)
   {
      MIRType mirType = MIRTypeLib.getType(storeModel, name, MIRElementType.BASE_TYPE);
      if(mirType==null)
      {
         mirType = MIRTypeLib.createBaseType(name);
         storeModel.addType(mirType);
      }
      return (MIRBaseType) mirType;
   }
   
   /**
    * Origin source is the server URL; modelId picks the profile that tells repository, report and
    * data source models apart.
    */
   private void setMetadataOrigin(MIRModel model, int modelId)
   {
      MIRMetadataOrigin md = generateMetadataOrigin();
      model.addMetadataOrigin(md);
      md.setSource(bo_server);
      md.setEncoding("UTF-8");
      md.setProfileId(modelId);
   }
   
   /**
    * Succeeds when the system info request returns without throwing; the result is only logged.
    * cache here is whatever run left, or null on a fresh instance.
    */
   @Override
   public boolean test(BridgeOptions options) throws MIRException
   {boolean r = false;
      decodeOptions(options);
      
      restClient = new RestClient(bo_server, bo_username, bo_password, this.logger, this.cache);
      querySystemInfo();
      r = true;
      return r;
   }
}
