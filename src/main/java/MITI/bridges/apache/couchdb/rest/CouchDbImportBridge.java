/*
 * Sets up a CouchDB import from the bridge parameters, writes each selected database's documents
 * to its own JSON file, and lists the server's databases for browsing. createOptions builds the
 * shared options field, which exportDatabaseJson, testConnection, browse and the root-name lookup
 * all read, so it must run before them. For export and browsing, a CouchDbImporter sends REST
 * requests through the connection string. In the browse model, each database appears as a schema
 * folder.
 */
package MITI.bridges.apache.couchdb.rest;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.json.database.common.IJsonDocumentsLoader;
import MITI.bridges.json.database.common.JsonDatabaseImportBridgeCommon;
import MITI.bridges.json.database.common.JsonDatabaseImportOptionsCommon;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRCouchDb.MBI_COUCHDB;
import MITI.messages.MIRJsonCommon.MBI_JSONCOM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

public class CouchDbImportBridge extends JsonDatabaseImportBridgeCommon
{
  /**
   * Stays null until createOptions runs, so testConnection, browse and
   * getDirectoryStructureModelRootName would fail if called before it.
   */
  JsonDatabaseImportOptionsCommon options = null;

  @Override
  protected void createOptions(BridgeOptions bridgeOptions) throws MIRException
  {
    String url = bridgeOptions.getValue(MBI_JSONCOM.BP_URL, true);
    String user = bridgeOptions.getValue(MBI_JSONCOM.BP_USER, true);
    String password = bridgeOptions.getValue(MBI_JSONCOM.BP_PASSWORD, false);
    String databaseName = bridgeOptions.getValue(MBI_COUCHDB.BP_DATABASE, false);

    // A URL without this prefix, including one starting with https, is only logged and is still
    // used as given.
    if (!url.startsWith("http://"))
    {
      BLIB.DBG_DEBUG.log("Undefined URL format ...");
    }
    // *** make sure, that url ends with slash ***
    if (!url.endsWith("/"))
    {
      url += "/";
    }

    BLIB.DBG_DEBUG.log("URL: " + url);

    options = new JsonDatabaseImportOptionsCommon();
    options.setConnectionString(url);
    options.setUser(user);
    options.setPassword(password);
    options.setCollections(databaseName);

    // The same database option serves as the collection list and is also parsed as a filter that
    // is printed at schema level.
    JdbcSqlFilterPrinter printer = new JdbcSqlFilterPrinter(new SqlFilterParser(databaseName), SqlFilterPrinter.TargetType.Schema);

    options.setCollectionsPrinter(printer);

    createJsonOutputTempDirectory(options);

    setOptions(options);
  }

  @Override
  public String getSystemType()
  {
    return "FILE";
  }

  @Override
  protected void exportDatabaseJson(File tempDir, JsonDatabaseImportOptionsCommon options) throws MIRException
  {
    IJsonDocumentsLoader loader = new CouchDbImporter(options);

    // Each name returned here gets its own folder and JSON file in tempDir.
    Set<String> databaseNames = validateSchemaOption(loader);

    PrintWriter writer = null;
    for (String databaseName : databaseNames)
    {
      BLIB.DBG_DEBUG.log("Processing " + databaseName + " ...");
      try
      {
        // A name such as "sales/eu" becomes "sales_eu", giving the file sales_eu/sales_eu.json.
        String fileName = databaseName.replace("/", "_");

        // Each database gets its own folder, as the loading and the cleanup of the base class read
        // one folder a schema.
        File folder = new File(tempDir, fileName);
        // The return value is ignored, so a folder left from an earlier run is reused.
        folder.mkdir();
        Path filePath = Paths.get(folder.getAbsolutePath(), fileName + ".json");
        // Both exceptions this constructor can throw are IOExceptions, so they reach the catch
        // below.
        writer = new PrintWriter(filePath.toString(), "UTF-8");

        // saveJsonDocumentsToFile handles its own IOExceptions, so only failures in opening the
        // file reach the catch here.
        loader.saveJsonDocumentsToFile(databaseName, writer);

        BLIB.DBG_DEBUG.log("loaded");
      }
      catch (IOException ex)
      {
        BLIB.DBG_DEBUG.log(ex.getMessage());
        // The method declares only MIRException, so the checked exception is wrapped and the loop
        // stops.
        throw new UncheckedIOException(ex);
      }
      finally
      {
        // Closing on every pass flushes each database's file before the next one is opened.
        if (writer != null)
          writer.close();
      }
    }
  }

  @Override
  protected boolean testConnection()
  {
    try
    {
      // A fresh importer is built from the current options; a MIRException from its constructor
      // also yields false.
      return new CouchDbImporter(options).testConnection();
    }
    catch (MIRException ex)
    {
      BLIB.DBG_DEBUG.log(ex.getMessage());

      return false;
    }
  }

  @Override
  public MIRDirectoryStructureModel browse(String nativeType, BridgeOptions bridgeOptions) throws MIRException
  {
    HashSet<String> schemas = new HashSet<>();

    init(bridgeOptions);

    // *** get databases from CouchDb - each Database represents schema in SOT ***
    CouchDbImporter couchDbClient = new CouchDbImporter(options);
    Set<String> namesForSchemaOption = couchDbClient.getAllCollectionsNames();

    // A null or empty result only logs a warning, and the model is still returned with no folders.
    if ((namesForSchemaOption != null) && (namesForSchemaOption.isEmpty() == false))
      schemas.addAll(namesForSchemaOption);
    else
      MBI_COUCHDB.WRN_EMPTY_DATASCHEMA.log("");

    MIRDirectoryStructureModel model = new MIRDirectoryStructureModel();

    String hostName = options.getHost();

    // An empty host falls back to the full connection string.
    model.setName(hostName.isEmpty() ? options.getConnectionString() : hostName);
    model.setImportDate(MIRDate.getCurrentDate());

    MIRMetadataOrigin md = generateMetadataOrigin();
    md.setProfileId(ProfileIds.RDBMS_RELATIONAL_DATABASE__BROWSING);

    model.addMetadataOrigin(md);

    for (String schemaName : schemas)
    {
      MIRStoreContent schemaContent = new MIRStoreContent();
      schemaContent.setName(schemaName);
      // The database name is used both as the display name and as the native id.
      schemaContent.setNativeId(schemaName);
      schemaContent.setNativeType(nativeType);

      model.addFolderContent(schemaContent);
    }

    return model;
  }

  @Override
  public MIRContent fileStoreModelLoaded(String storeId, MIRStoreModel model, short orientation)
  {
    // The orientation argument is not used; the base class builds the content from the store id
    // and the model.
    return super.createDatabaseStoreContent(storeId, model);
  }

  @Override
  public MIRContent getFileStoreModelContent(String separatedId, String modelId, short orientation)
  {
    return super.createIncrementalDatabaseStoreContent(separatedId, modelId);
  }

  @Override
  protected String getDirectoryStructureModelRootName()
  {
    // Formatting with "%s" yields the connection string itself, including the trailing slash added
    // in createOptions.
    return String.format("%s", options.getConnectionString());
  }

  @Override
  protected String getBridgeName()
  {
    return "CouchDb";
  }
}
