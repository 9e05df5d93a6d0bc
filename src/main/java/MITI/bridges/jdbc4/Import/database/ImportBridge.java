/*
 * Base for database import bridges: each public entry point first calls init, which fills the
 * shared options and logger fields that later steps read. An import either reads metadata over a
 * live connection or restores it from an archive. ModelProcessor then turns it into a store model,
 * which can get data profiling. browse builds a directory model listing databases, schemas or
 * procedures, test checks the connection and schema option, and compute builds a checksum.
 * Subclasses supply the options, the schema-parameter check and the DatabaseImporter.
 */
package MITI.bridges.jdbc4.Import.database;

import MITI.MIRException;
import MITI.bridges.concurrent.MIRThreadPoolManager;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelChecksum;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.jdbc4.Import.DataQuality.DatabaseDataProfiler;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.jdbc4.Import.options.ImportOptions;
import MITI.bridges.jdbc4.Import.options.SqlServerImportOptions;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.mix.checksum.MixChecksum;
import MITI.util.Tuple;
import MITI.util.log.MIRLogger;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// The implementation of the jdbc 4 bridge
public abstract class ImportBridge extends JavaBridge implements Browse, ModelTest, ModelChecksum
{
   protected static final String JDBC_URL_PREFIX = "jdbc:"; //$NON-NLS-1$
   /**
    * Used as the native type of system schema folders in the plain schema listing of browse.
    */
   protected static final String SYSTEM_SCHEMA = "System schema"; //$NON-NLS-1$
   protected static final String SCHEMA = "Schema"; //$NON-NLS-1$

   /**
    * Both fields stay null until init runs; compute reads options without calling init, so it
    * needs an earlier entry call on the same instance.
    */
   protected MIRLogger logger = null;
   protected ImportOptions     options = null;

   protected ImportBridge()
   {

   }

   /**
    * Also sets the static bridgeName, so the value is shared by every bridge instance in the
    * process.
    */
   protected void init(BridgeOptions pBridgeOptions) throws MIRException
   {
      bridgeName = generateMetadataOrigin().getBridgeName();

      logger = MIRLogger.getLogger();
      options = createOptions(pBridgeOptions);
   }

   protected int getDirectoryProfileId()
   {
      return ProfileIds.RDBMS_RELATIONAL_DATABASE__BROWSING;
   }

   protected int getModelProfileId()
   {
      return ProfileIds.RDBMS_RELATIONAL_DATABASE__DATABASE;
   }

   /**
    * Builds one folder per catalog from the options: for each, metadata is loaded and turned into
    * a store model, which is attached to the folder and saved through the manager before the next
    * catalog. The returned directory model holds all the folders.
    */
   protected MIRDirectoryStructureModel runMultiModelImport(BridgeOptions pBridgeOptions, MIRMixManager manager) throws MIRException
   {
      init(pBridgeOptions);

      MIRDirectoryStructureModel model = new MIRDirectoryStructureModel();
      model.setName(options.getConnectionString());
      model.setImportDate(MIRDate.getCurrentDate());
      MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();
      metadataOrigin.setProfileId(getDirectoryProfileId());
      model.addMetadataOrigin(metadataOrigin);
      for (final String schema : options.getCatalogs()) {
         MIRStoreContent content = new MIRStoreContent();
         content.setName(schema);
         content.setNativeId(schema);
         content.setNativeType(schema);
         new MIRDate();
         content.setLastModificationTime(MIRDate.getCurrentDate());
         content.setCreationTime(MIRDate.getCurrentDate());

         model.addFolderContent(content);

         final DatabaseImporter importer = loadMetadata();
         // Only the first pass can rename: the connection string is the name unless it is empty,
         // and once set the name is no longer empty. For host "srv" and database "sales" the name
         // is "srv\sales".
         if(model.getName().isEmpty()){
            model.setName(importer.getHostName() + "\\" + importer.getDbName());
         }

         final MIRStoreModel storeModel = createModel(importer);
         storeModel.getMetadataOrigin().setProfileId(getModelProfileId());

         content.addModel(storeModel);
         manager.saveModel(content);
      }

      return model;
   }

   /**
    * Profiling runs after createModel because it writes its statistics into that model, using the
    * same importer and its database environment.
    */
   protected MIRStoreModel runSingleModelImport(BridgeOptions pBridgeOptions) throws MIRException
   {
      init(pBridgeOptions);

      final DatabaseImporter importer = loadMetadata();
      final MIRStoreModel model = createModel(importer);
      if(options.isImportProfilingData()){
         BLIB.DBG_DEBUG.log("Profiling database tables ...");
         final DatabaseDataProfiler profiler = new DatabaseDataProfiler(importer.getDatabaseEnvironment(), model, MIRThreadPoolManager.computeWorkerThreadsCount("8", false), importer, options.getProfileOptions());
         profiler.setDataProfilingStatistic();
      }

      BLIB.DBG_DEBUG.log("Bridge is finished");

      return model;
   }

   /**
    * A null or empty import path selects the live connection; any other value is read as an
    * archive to restore, and the importer returned holds the loaded metadata.
    */
   protected DatabaseImporter loadMetadata() throws MIRException
   {
      DatabaseImporter importer = null;

      final String importPath = options.getImportPath();
      if (importPath == null || importPath.isEmpty())
      {
         BLIB.DBG_DEBUG.log("Importing metadata via live database connection ..."); //$NON-NLS-1$

         importer = getDatabaseImporter(options.getCatalog());
         importer.loadProperties();

         importFromDatabase(importer);
      }
      else
      {
         BLIB.DBG_DEBUG.log("Restoring metadata from '" + importPath + "' ..."); //$NON-NLS-1$ //$NON-NLS-2$

         importer = restoreFromDirectory(importPath);
      }

      return importer;
   }

   /**
    * ModelProcessor receives this bridge as well as the importer and builds the whole store model.
    * Only the profile id is set here.
    */
   protected MIRStoreModel createModel(DatabaseImporter importer) throws MIRException
   {
      MIRStoreModel model = new ModelProcessor().importMetadata(this, importer);
      model.getMetadataOrigin().setProfileId(getModelProfileId());

      return model;
   }

   private void importFromDatabase(DatabaseImporter importer) throws MIRException
   {
      // Only the schemas that validation returns are loaded, so the schema option narrows what the
      // import reads.
      Set<String> validSchemas = importer.validateSchemaOption(importer, true);
      importer.loadMetadata(validSchemas);

      final String exportPath = options.getExportPath();
      // Exporting happens after loading so the archive holds the loaded metadata. An I/O error
      // of the save or the zip is only logged and the import goes on.
      if (exportPath != null && !exportPath.isEmpty())
      {
         final MetadataProxy metadataProxy = getMetadataProxy(exportPath, importer);
         try
         {
            metadataProxy.save();
            metadataProxy.zip();
         }
         catch (IOException | UncheckedIOException e)
         {
            BLIB.DBG_DEBUG.log(e, "IO Exception");
         }
      }
   }

   /**
    * Builds an importer for the configured catalog only to create the proxy. The importer that
    * load returns replaces it and is the one handed back.
    */
   private DatabaseImporter restoreFromDirectory(String importPath) throws MIRException
   {
      // We don't need database connection when we restore metadata from directory
      DatabaseImporter.isRequireDatabaseConnection = false;
      DatabaseImporter importer = getDatabaseImporter(options.getCatalog());
      final MetadataProxy metadataProxy = getMetadataProxy(importPath, importer);

      try
      {
         // A false return from unzip is turned into the same IllegalStateException that an
         // IOException produces below.
         if (!metadataProxy.unzip())
            throw new IllegalStateException("Wrong metadata archive");

         importer = metadataProxy.load();
      }
      catch (IOException e)
      {
         // An IOException stops the restore instead of returning an importer without metadata.
         BLIB.DBG_DEBUG.log(e, "IO Exception");
         throw new IllegalStateException("Wrong metadata archive", e);
      }
      return importer;
   }

   /**
    * Single factory for the proxy, used both to export after a live load and to restore.
    * Subclasses can override it to supply another proxy.
    */
   protected MetadataProxy getMetadataProxy(String exportPath, DatabaseImporter importer) throws MIRException{
      return new MetadataProxy(exportPath, importer);
   }

   public static String bridgeName = ""; //$NON-NLS-1$
   /**
    * browse sets this to true; no code in this class sets it back to false.
    */
   public static boolean IsBrowseMode = false;

   @SuppressWarnings("synthetic-access")
   @Override
   public MIRDirectoryStructureModel browse(String externalID, BridgeOptions pBridgeOptions) throws MIRException
   {
      // Picks one of three listings by externalID: schemas when isSchemaParameter accepts it, then
      // stored procedures, otherwise the databases on the server.
      IsBrowseMode = true;

      init(pBridgeOptions);

      Set<String> schemas = new HashSet<>();
      DatabaseImporter importer = null;
      MIRDirectoryStructureModel model = new MIRDirectoryStructureModel();
      model.setImportDate(MIRDate.getCurrentDate());

      MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();
      metadataOrigin.setProfileId(getDirectoryProfileId());
      model.addMetadataOrigin(metadataOrigin);

      if (isSchemaParameter(externalID)) {
         // Browsing schemas
         metadataOrigin.setProfileId(0); // Override profile id for schemas
         importer = getDatabaseImporter(options.getCatalog());
         importer.loadProperties();
         // The host prefix is left out when the host name is empty, so host "srv" with database
         // "hr" gives "srv\hr", and an empty host gives "hr".
         model.setName((importer.getHostName().isEmpty() ? "" : importer.getHostName() + "\\") + importer.getDbName());

         // clean up schema option value
         options.setSchemasFilter(null);

         if (options.isImportSchemaDependencies())
         {
        	List<Schema> allSchemas = importer.getSchemasWithDependencies();
        	// System schemas keep their raw name as both name and native id. Non-system ones are
        	// labelled with their feature count, e.g. "dbo (12 features)", and their native id is
        	// the quoted name.
        	allSchemas.stream().filter(s -> s.isSystem()).forEach(schema-> createContent(schema.getName(), schema.getName(), SCHEMA, model));
            allSchemas.stream().filter(s -> !s.isSystem()).forEach(s -> createContent(String.format("%s (%d features)", s.getName(), s.getFeaturesCount()), quote(s.getName()), SCHEMA, model));

            allSchemas.stream().filter(s -> !s.isSystem()).forEach(fromSchema -> {
            	// Finds the folder again by rebuilding the same label, so this format must match
            	// the one used in the line above.
            	MIRFolderContent frSchema = model.getFolderContent(String.format("%s (%d features)", fromSchema.getName(), fromSchema.getFeaturesCount()));
            	if(frSchema != null){
            		BLIB.DBG_DEBUG.log("found " + frSchema.getPath());
            		fromSchema.getDependentShemas().forEach(toSchemaID->{
            			// Dependency ids are matched case-insensitively against folder native ids,
            			// which for non-system schemas are the quoted names, so an id must match
            			// that form to be linked.
            			Optional< MIRFolderContent > toSchemaVar = model.getFolderContents().stream().filter(s -> (s.getNativeId().equalsIgnoreCase(toSchemaID))).findAny();
            			if(toSchemaVar.isPresent()){
            				MIRFolderContent toSchema=toSchemaVar.get();
        	            	if(toSchema != null){
        	            		try{
        	    					// The dependent schema becomes the client and the schema being
        	    					// walked becomes the supplier. Any exception, such as a failed
        	    					// cast, is only logged and the walk goes on with the next
        	    					// dependency.
        	    					MIRConnection relationship = new MIRConnection();

        	    					relationship.setName(frSchema.getName() + " -> " + toSchema);
        	    					relationship.addClientContent((MIRContent) toSchema);
        	    					relationship.addSupplierStoreContent((MIRStoreContent) frSchema);
    	    					BLIB.DBG_DEBUG.log("\tcreated link from " + frSchema.getName() + " to " + toSchema);
        	            		}catch(Exception e){
        	            			BLIB.DBG_DEBUG.log("\tCAN't create link from " + frSchema.getName() + " to " + toSchema);
        	            		}
        	            	}
            			}else
        	            	BLIB.DBG_DEBUG.log("\tN/A " + toSchemaID);
        	            });
            		}
            });
         }
         else
         {
             // The set of names only decides whether the list loaded; the folders come from
             // getSchemas.
             Set<String> allSchemaNames = importer.getAllSchemaNames();
         	if (allSchemaNames == null || allSchemaNames.isEmpty())
                MBI_JDBC4.MSG_SCHEMAS_LIST_LOAD_FAILED.log();
         	else
         		for(Schema s : importer.getSchemas())
                    if (s.isSystem()){
                    	String systemSchemaName = s.getName();
                        createContent(systemSchemaName, systemSchemaName, SYSTEM_SCHEMA, model);
                    }
                    else
                    {
                    	String schemaName = quote(s.getName());
                        createContent(schemaName, schemaName, SCHEMA, model);
                    }
         }
      }
      else if (isProceduresParameter(externalID))
      {
         // Browsing stored procedures
         if(options instanceof SqlServerImportOptions)
           options.setProceduresFilter(null);

         importer = getDatabaseImporter(options.getCatalog());
         importer.loadProperties();
         // For each tuple, obj1 gives the folder name and native id and obj2 the native type; the
         // model is named only when at least one procedure is found.
         List<Tuple<String, String>> procedures = importer.getProcedureNames(false);
         if (procedures == null || procedures.isEmpty())
            MBI_JDBC4.MSG_OPERATIONS_LIST_LOAD_FAILED.log();
         else
         {
            model.setName((importer.getHostName().isEmpty() ? "" : importer.getHostName() + "\\") + importer.getDbName());
            for (Tuple<String, String> procedure : procedures)
               createContent((String) procedure.obj1, (String) procedure.obj1, (String) procedure.obj2, model);
         }
      }
      else
      {
         // Browsing databases
         importer = getDatabaseImporter(null);
         importer.loadProperties();
         Set<String> catalogs = importer.getCatalogs();
         if (catalogs != null && !catalogs.isEmpty())
         {
            // Falls back to "Database" when the host name is empty.
            model.setName(importer.getHostName().isEmpty() ? "Database" : importer.getHostName());
            for (String string : catalogs)
               createContent(string, string, "Database", model); //$NON-NLS-1$
         }
      }
      return model;
   }

   /**
    * Folder names must be unique in the model: the first content added under a name is kept and
    * later ones are only logged.
    */
   protected void createContent(String name, String nativeId, String nativeType, MIRDirectoryStructureModel model)
   {
      MIRStoreContent schemaFolderContent = null;
      if (model.getFolderContent(name) == null)
      {
         schemaFolderContent = new MIRStoreContent();
         schemaFolderContent.setName(name);
         schemaFolderContent.setNativeId(nativeId);
         schemaFolderContent.setNativeType(nativeType);

         model.addFolderContent(schemaFolderContent);
      }
      else
         BLIB.DBG_DEBUG.log("The " + name + " (" + nativeId + ") is duplicated and can not be added to root directory");
   }

   /**
    * Returns true only when the connection test passes and schema validation leaves at least one
    * schema. A failed connection is logged and returns false.
    */
   @Override
   public boolean test(BridgeOptions pBridgeOptions) throws MIRException
   {
      MBI_JDBC4.MSG_TEST_EXECUTED.log();

      init(pBridgeOptions);

      DatabaseImporter importer = getDatabaseImporter(options.getCatalog());
      importer.loadProperties();

      if (importer.testConnection()) {
    	  Set<String> schemaOption = importer.validateSchemaOption(importer, false);
    	  return !schemaOption.isEmpty();
      }
      else
         MBI_JDBC4.MSG_CONNECTION_TEST_FAILED.log();

      return false;
   }

   /**
    * Default turns off the stored procedure branch of browse; subclasses return true for the ids
    * they treat as procedure requests.
    */
   protected boolean isProceduresParameter(String externalID)
   {
      return false;
   }

   protected abstract ImportOptions createOptions(BridgeOptions pBridgeOptions) throws MIRException;

   protected abstract boolean isSchemaParameter(String externalID);

   /**
    * Called with the catalog from the options, or with null when browse lists databases.
    */
   protected abstract DatabaseImporter getDatabaseImporter(String catalog) throws MIRException;

   /**
    * Writes to the options passed in, which hide the field of the same name.
    */
   public void setMiscellaneous(BridgeOptions pBridgeOptions, ImportOptions options) throws MIRException
   {
      options.setMiscellaneous(pBridgeOptions.getValue(MBI_JDBC4.BP_MISCELLANEOUS, false));
   }

   @Override
   public MixChecksum compute(MIRModel pModel) throws MIRException
   {
      // The difference detection level from the options decides what the checksum covers.
      JdbcChecksum modelChecksum = new JdbcChecksum(options.getDifferenceDetectionLevel());
      modelChecksum.compute(pModel);
      return modelChecksum;
   }

   /**
    * Index and stored procedure settings change only when the bridge options contain them, so the
    * option defaults stay otherwise. Keys are always imported.
    */
   public void initCommonOptions(ImportOptions options, BridgeOptions pBridgeOptions) throws MIRException
   {
      if (pBridgeOptions.hasOption(MBI_JDBC4.BP_IMPORT_INDEXES))
         options.setImportIndexes(pBridgeOptions.getBooleanValue(MBI_JDBC4.BP_IMPORT_INDEXES));
      if (pBridgeOptions.hasOption(MBI_JDBC4.BP_STORED_PROCEDURE_DETAILS))
         options.setImportStoredProcedures(pBridgeOptions.getEnumValue(MBI_JDBC4.BP_STORED_PROCEDURE_DETAILS));

      options.setImportKeys(true);
   }

   /**
    * The range A-z runs from ASCII 'A' to 'z', so it also matches [, \, ], ^, _ and the backtick.
    */
   final static Pattern validSymbolsPattern = Pattern.compile("[A-z0-9]+");

   /**
    * Counts the separate runs of pattern characters. More than one run means the name is split by
    * some other character, and then it is wrapped in single quotes with inner quotes doubled. "my
    * schema" gives two runs and becomes 'my schema', while "dbo" or "my_schema" gives one run and
    * "" gives none, so those stay unchanged.
    */
   public static String quote(String pSchema)
   {
      Matcher matcher = validSymbolsPattern.matcher(pSchema);
      int n = 0;
      while (matcher.find())
    	 n++;

      return n > 1 ? String.format("'%s'", pSchema.replace("'", "''")) : pSchema; //$NON-NLS-1$ //$NON-NLS-2$
   }

   /**
    * Writes the given URL unchanged to the debug log.
    */
   protected void printJdbcUrlConstructedLogMessage(String pUrl)
   {
      BLIB.DBG_DEBUG.log("Constructed URL: " + pUrl);
   }
}
