/*
 * Runs a file metadata import inside the Java bridge. It reads the bridge options into
 * ImportOptions, asks the subclass's file processor to init, validate and process the file, and
 * turns the resulting folders into a store model. The Hadoop configuration and profile id are set
 * from outside through setters, so they must be set before run to take effect. A null folder list
 * from loading is the failure signal, and run then returns null. Every log4j logger is switched
 * off when the class loads.
 */
package MITI.bridges.file.common.mimb;

import MITI.MIRException;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.file.common.bridge.FileModelProcessor;
import MITI.bridges.file.common.bridge.IBridgeExecutable;
import MITI.bridges.file.common.bridge.ImportOptions;
import MITI.bridges.file.common.metadata.FileProcessorAbstract;
import MITI.bridges.file.common.metadata.objects.ColumnData;
import MITI.bridges.file.common.metadata.objects.FileData;
import MITI.bridges.file.common.metadata.objects.FolderData;
import MITI.bridges.file.common.utils.SystemPathMatcher;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.Exec;
import MITI.util.log.MIRLogger;

import java.util.Collections;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Abstract class to process import metadata.
 */
public abstract class ImportBridgeCommon extends JavaBridge implements IBridgeExecutable, MultiModelImport, Browse, ModelTest
{
  /**
   * Runs once, when the class is first loaded. Only loggers already declared at that moment are
   * listed, but loggers created later with no level of their own inherit OFF from the root logger.
   */
  static
  {
    // Get the declared loggers
    @SuppressWarnings("unchecked")
    List<Logger> loggers = Collections.list(LogManager.getCurrentLoggers());

    // Add the root logger
    loggers.add(LogManager.getRootLogger());

    // Turn off all logging
    for (Logger logger : loggers)
    {
      logger.setLevel(Level.OFF);
    }
  }

  /**
   * Set by init, so it is null until run or test has been called.
   */
  protected MIRLogger logger = null;
  protected ImportOptions options = null;
  /**
   * Supplied through setHadoopConfiguration and passed to the file processor; it can still be null
   * when run starts.
   */
  protected Configuration hadoopConfiguration;
  /**
   * Defaults to the file system file profile unless setDefaultProfileId changes it, and
   * createModel stamps it on the metadata origin.
   */
  protected int profileId = ProfileIds.FILE_SYSTEM__FILE;

  @Override
  public MIRStoreModel run(BridgeOptions options) throws MIRException
  {
	// Must come first because loadMetadata and createModel read this.options, not the run
	// parameter.
	init(options);

    List<FolderData> folders = loadMetadata();

    if (folders != null)
    {
      // Create MIRStoreModel
      return createModel(folders);
    }
    else
    {
    	// The invalid format error is logged only when no Hadoop configuration was set; with one
    	// set, a failed load returns null without this message.
    	if (hadoopConfiguration == null)
		    MBI_FILEMCOM.ERR_INVALID_FORMAT.log(this.options.getFilePath());
      return null;
    }
  }

  @Override
  public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager manager) throws MIRException
  {
    return null;
  }

  protected MIRStoreModel createModel(List<FolderData> folders) throws MIRException
  {
    // Data types are converted from a CSV data store version 1.0.0 into the MIRGENERIC type
    // system.
    MIRDataStoreVersion dataStoreVersion = new MIRDataStoreVersion("CSV", 1, 0, 0);
    MIRDataTypeConverter datatyping = new MIRDataTypeConverter(dataStoreVersion, "MIRGENERIC");

    
    String modelRoot = options.getFilePath();
    String normalisedRoot = new Path(modelRoot).toString();
    // The model name defaults to the last path segment of the normalised path, e.g.
    // /data/in/sales.csv gives sales.csv.
    String modelName = normalisedRoot.substring(normalisedRoot.lastIndexOf("/") + 1);
    
    
    if (!options.isSimpleModelName())
    {
        boolean systemPrefixed = SystemPathMatcher.startsWithSystemPrefix(modelRoot);  
        
        if (!systemPrefixed)
        {
            // Paths with no system prefix are turned into a file:/ URI so that commonPathPattern
            // can match them.
            modelRoot = "file:/" + new Path(modelRoot).toString();   
        }

        // The name becomes groups 3 and 4 of commonPathPattern; any text the pattern does not
        // match is kept as it is.
        modelName = SystemPathMatcher.commonPathPattern.matcher(modelRoot).replaceAll("$3$4");
    }

    FileModelProcessor processor = new FileModelProcessor(options.isDataProfilingEnabled(), datatyping, folders, "FILE", modelName);

    MIRMetadataOrigin metadataOrigin = this.generateMetadataOrigin();
    metadataOrigin.setProfileId(profileId);
    metadataOrigin.setSource(options.getFilePath());
    return processor.importMetadata(metadataOrigin);
  }
  
  protected void init(BridgeOptions options) throws MIRException
  {
    this.logger = MIRLogger.getLogger();
    this.options = createOptions(options);
  }

  /**
   * The option names read here are the same ones ImportBridgeInterfaceCommon registers as
   * parameters. BP_FILE_PATH is read as required and BP_MISCELLANEOUS as optional.
   */
  protected ImportOptions createOptions(BridgeOptions options) throws MIRException
  {
	String filePath = options.getValue(MBI_FILEMCOM.BP_FILE_PATH, true);
    String miscellaneousOptions = options.getValue(MBI_FILEMCOM.BP_MISCELLANEOUS, false);
    boolean simpleModelName = options.getBooleanValue(MBI_FILEMCOM.BP_SIMPLE_MODEL_NAME);

    // Process miscellaneous options
    Exec.getMiscellaneousArguments(options.getValue(MBI_FILEMCOM.BP_MISCELLANEOUS, false));

	ImportOptions importOptions = createImportOptionsInstance();
    importOptions.setFilePath(filePath);
    importOptions.setMiscellaneous(miscellaneousOptions);
    importOptions.setSimpleModelName(simpleModelName);
	
	return importOptions;
  }
  
  /**
   * Subclasses can override this to return a subclass of ImportOptions, which createOptions then
   * fills with the common fields.
   */
  protected ImportOptions createImportOptionsInstance()
  {
	  return new ImportOptions();
  }
  
  @Override
  public boolean test(BridgeOptions options) throws MIRException
  {
    // Checks only that the options can be read; no file is opened, and it returns true unless init
    // throws.
    MBI_FILEMCOM.MSG_TEST_EXECUTED.log();
    init(options);
    return true;
  }

  /**
   * Steps run in a fixed order: init, validateFile, processFile, then getFolders. If init or
   * validation fails, it returns null before processing, and run treats that null as a failed
   * import.
   */
  protected List<FolderData> loadMetadata() throws MIRException
  {
    List<FolderData> folders;
    FileProcessorAbstract fileProcessor = getFileProcessor();

	// Initialize the file processor
    if (!fileProcessor.init(options.getFilePath(), hadoopConfiguration))
    {
      return null;
    }

    // Run file validation checks
    if (!fileProcessor.validateFile(options))
    {
      return null;
    }

    // Process input file
    fileProcessor.processFile();

    folders = fileProcessor.getFolders();
    
    return folders;
  }

  protected abstract FileProcessorAbstract getFileProcessor() throws MIRException;  

  /**
   * Logs the folder, file and column tree, indenting each level by one more tab. folders must not
   * be null.
   */
  protected void debugMetadataObjects(List<FolderData> folders)
   {
    BLIB.DBG_DEBUG.log("iterate over " + folders.size() + " folders ");
    // Iterate over all folders
    for (FolderData folder : folders)
    {
      BLIB.DBG_DEBUG.log("folder: " + folder.getName());

      // Iterate over all files in the folder
      for (FileData file : folder.getItems())
      {
        BLIB.DBG_DEBUG.log("\tfile: " + file.getName());

        // Iterate over all columns in the file
        for (ColumnData column : file.getItems())
        {
          BLIB.DBG_DEBUG.log("\t\tcolumn: " + column.getName());
        }
      }
    }
  }
  
  @Override
  public MIRDirectoryStructureModel browse(String remoteCommand, BridgeOptions options) throws MIRException {
	return null;
  }
  
  /**
   * Needs to be called before run, because loadMetadata passes this value to the file processor's
   * init.
   */
  @Override
  public void setHadoopConfiguration(Configuration hadoopConfiguration)
  {
	this.hadoopConfiguration = hadoopConfiguration;
  }
  
  @Override
  public void setDefaultProfileId(int profileId)
  {
	this.profileId = profileId;
  }
  
}
