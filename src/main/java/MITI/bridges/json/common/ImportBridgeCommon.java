/*
 * Base for bridges that import a JSON document repository into a model. run first calls init,
 * which turns the bridge options into an ImportOptionsCommon holding the URL, the credentials and
 * a fresh temporary folder. The subclass's loadMetadata then writes JSON documents into that
 * folder, and runJsonImport converts them through a JsonBridgeMimbTask and reads back the
 * resulting model.xml. Finally the folder's files are copied to a samples folder when one is set,
 * and deleted. The logger and options fields are shared state set by init, so init must run before
 * anything that reads options, validateSchemaOption included.
 */
package MITI.bridges.json.common;

import MITI.MIRException;
import MITI.bridges.json.database.common.IJsonDocumentsLoader;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.messages.MIRJsonCommon.MBI_JSONCOM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;

public abstract class ImportBridgeCommon extends JavaBridge implements ModelImport, MultiModelImport, Browse,
  ModelTest {
  /**
   * Only used to log a notice in createOptions; URLs without this prefix, https ones included, are
   * still accepted.
   */
  protected static final String HTTP_PREFIX = "http://";
  /**
   * The logger we use to write messages
   */
  protected MIRLogger logger = null;
  /**
   * The options for the JSON import
   */
  protected ImportOptionsCommon options = null;


  public abstract String getSystemType();

  /**
   * Must leave at least one file whose name ends in json inside jsonTempDir, or runJsonImport
   * throws right after this returns.
   */
  protected abstract void loadMetadata(File jsonTempDir) throws MIRException;

  protected abstract boolean testConnection() throws MIRException;

  public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager ModelStore) throws MIRException {
    //  Multi-model import is not supported: always returns null.
    return null;
  }

  /**
   * Import a JSON repository into a model store.
   * Return a model which then can be keeped by caller
   *
   * @param options The options used for importing.
   * @throws MIRException If the connection or the import fail.
   */
  public MIRStoreModel run(BridgeOptions options) throws MIRException {
    init(options);

    //Get target directory for JSON documents export
    File jsonTempDir = getJsonTempDir(this.options);
    // getJsonTempDir returns null only when the options carry no output path.
    if (jsonTempDir == null) throw new MIRException("Can't create temporary folder to import JSON documents ...");

//  Export JSON documents to the target directory
    loadMetadata(jsonTempDir);

//  Import JSON documents into a MIRStoreModel object

    MIRStoreModel mirModel = null;

    // The caller's BridgeOptions go to the conversion task, while the folder path and the -m/-j
    // settings are read from this.options.
    mirModel = runJsonImport(options);
//  Delete temporary directory with all JSON documents
    BLIB.DBG_DEBUG.log("Deleting temporary folder " + jsonTempDir.getPath() + "...");

    // When a samples path is set, mkdirs creates any missing parent folders so that each document
    // can be copied there before it is deleted.
    String sUserSampleDir = this.options.getMongoUserSamplesJsonPath();
    File fUserSampleDir = null;
    if (sUserSampleDir != null) {
      fUserSampleDir = new File(sUserSampleDir);
      fUserSampleDir.mkdirs();
    }

    for (File jsonFile : jsonTempDir.listFiles()) {
      if (fUserSampleDir != null) try {
        // Copies keep the file name and overwrite an existing file of that name; a failed copy is
        // only logged, and the file is still deleted below.
        File copyFile = new File(fUserSampleDir.getAbsolutePath() + File.separator + jsonFile.getName());
        Files.copy(jsonFile.toPath(), copyFile.toPath(),
          StandardCopyOption.REPLACE_EXISTING);
      } catch (IOException e) {
        BLIB.DBG_DEBUG.log("Can not copy JSON sample file " + jsonFile.getName() + " to export diredtory " + fUserSampleDir.getAbsolutePath());
      }

      // Files are removed first because File.delete only removes an empty directory; model.xml
      // written by the conversion sits in this folder and is deleted too.
      jsonFile.delete();
    }
    jsonTempDir.delete();

    return mirModel;
  }

  /**
   * Creates the output directory for the JSON documents
   *
   * @param options The import options holding the output path.
   * @return The output directory, or null if no output path was set.
   */
  protected File getJsonTempDir(ImportOptionsCommon options) {
    String jsonPath = options.getOutputJsonPath();
    if (jsonPath == null) {
      BLIB.DBG_DEBUG.log("Target export directory for JSON documents was not set");
      // Returning null here makes run throw.
      return null;
    }
    BLIB.DBG_DEBUG.log("Exports JSON documents to '" + jsonPath + "'");

//  Create the output directory
    File jsonDir = new File(jsonPath);
    // mkdir creates only the last path element and its result is ignored, so an already existing
    // folder is simply reused.
    jsonDir.mkdir();
    return jsonDir;
  }

  private MIRStoreModel runJsonImport(BridgeOptions options) throws MIRException {
    MIRStoreModel storeModel = null;

    String sJsonPath = this.options.getOutputJsonPath();
    File fJsonPath = new File(sJsonPath);

    // The folder must exist and hold at least one entry ending in json; no dot is required, so
    // both data.json and datajson pass.
    if (fJsonPath.exists() && fJsonPath.isDirectory()) {
      File[] jsonFiles = fJsonPath.listFiles();
      if (jsonFiles.length == 0)
        throw new MIRException("Source JSON directory '" + sJsonPath + "' is empty");
      boolean jsonFileOk = false;
      for (File file : jsonFiles) if (file.getName().endsWith("json")) {
        jsonFileOk = true;
        break;
      }
      if (!jsonFileOk)
        throw new MIRException("Source JSON directory '" + sJsonPath + "' did not contains *.json files to import");
    } else
      throw new MIRException("JSON temporary directory '" + sJsonPath + "' did not found");

    String sMisc = null;
    String sMemory = this.options.getMemoryOption();
    String sJava = this.options.getJavaOptions();
    // Example: memory 1024 and Java options -Xss4m give "-m 1024 -j -Xss4m"; Java options alone
    // give "-j -Xss4m"; neither leaves sMisc null.
    if (sMemory != null) sMisc = "-m " + sMemory;
    if (sJava != null) sMisc = (sMisc == null ? "" : sMisc + " ") + "-j " + sJava;

    JsonBridgeMimbTask importProcess = new JsonBridgeMimbTask(sJsonPath, sMisc, options);
    importProcess.useBufferedLog(false);
    // A failed conversion returns null instead of throwing.
    if (importProcess.call()) {
      MIRMixManager mixManager = new MIRMixManager(MIRLogger.getLogger());
      // The task's export writes into the same folder it imported from, which is why model.xml is
      // looked up there.
      File xmlModelFile = new File(sJsonPath, "model.xml");
      storeModel = (MIRStoreModel)mixManager.readFile(xmlModelFile);
    }
    return storeModel;
  }

  /**
   * Each call builds new options and so another temporary folder, including calls made through
   * test.
   */
  protected void init(BridgeOptions options) throws MIRException {
    this.logger = MIRLogger.getLogger();
    this.options = createOptions(options);
  }

  /**
   * Loads the JSON import options from the MBI file
   *
   * @param bo The MIMB options
   * @return Returns the JSON options.
   */
  protected ImportOptionsCommon createOptions(BridgeOptions bo) throws MIRException {
    String sUrl = bo.getValue(MBI_JSONCOM.BP_URL, true);
    String sUser = bo.getValue(MBI_JSONCOM.BP_USER, true);
    String sPass = bo.getValue(MBI_JSONCOM.BP_PASSWORD, false);

    // Only logs; nothing is rejected.
    if (!sUrl.startsWith(HTTP_PREFIX)) BLIB.DBG_DEBUG.log("Undefined URL format ...");
    if (!sUrl.endsWith("/")) sUrl += "/";
    BLIB.DBG_DEBUG.log("URL: " + sUrl);

    ImportOptionsCommon options = createOptionsInstance();
    options.setConnectionString(sUrl);
    options.setUser(sUser);
    options.setPassword(sPass);
    createJsonOutputTempDirectory(options);


    return options;
  }

  protected void createJsonOutputTempDirectory(ImportOptionsCommon options) throws MIRException {
    File tempDir = MIRBridgeLib.makeTempDir("json");
    String tempDirPath = tempDir.getAbsolutePath();
    options.setOutputJsonPath(tempDirPath);
  }

  /**
   * createOptions builds its result through this method, so an override changes the options type
   * without repeating the parsing of URL and credentials.
   */
  protected ImportOptionsCommon createOptionsInstance() {
    return new ImportOptionsCommon();
  }

  public boolean test(BridgeOptions bo) throws MIRException {
    MBI_JSONCOM.MSG_TEST_EXECUTED.log();
    init(bo);
    // Runs after init, so testConnection can read this.options.
    boolean test = testConnection();
    if (test) MBI_JSONCOM.MSG_CONNECTION_TEST_SUCCESSED.log();
    else MBI_JSONCOM.MSG_CONNECTION_TEST_FAILED.log();
    return test;

  }

  protected Set<String> validateSchemaOption(IJsonDocumentsLoader loader) throws MIRException {
    //Get list of available schemas
    String sFilter = options.getCollections();
    Set<String> schemas = new HashSet<String>();
    // With no filter, every accessible collection is kept. With a filter, only names the printer
    // accepts are kept. Example: for {a, b} with a filter matching neither, the code falls back to
    // {a, b}. The exception is thrown only when the loader reports no collections at all.
    if (sFilter == null || sFilter.isEmpty()) {
      schemas = loader.getAllCollectionsNames();
    } else {
      Set<String> accessibleSchemas = loader.getAllCollectionsNames();
      JdbcSqlFilterPrinter schemaPrn = options.getCollectionsPrinter();
      for (String schemaStr : accessibleSchemas)
        if (schemaPrn.isPrinted(schemaStr)) schemas.add(schemaStr);
      if (schemas.isEmpty()) {
        BLIB.DBG_DEBUG.log("Filter value hiddes all accessible metadata - will be imported all directories by default.");
        schemas = accessibleSchemas;
      }
    }
    if (schemas.isEmpty())
      throw new MIRException("No available collections to import...");
    return schemas;
  }
}
