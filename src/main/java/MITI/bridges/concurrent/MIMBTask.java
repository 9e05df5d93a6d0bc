package MITI.bridges.concurrent;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.mimb.executable.MimbExecutable;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.mimb.executable.requests.Request;
import MITI.mimb.executable.requests.RunMimbExtendedRequest;
import MITI.mimb.executable.responses.ErrorResponse;
import MITI.mimb.executable.responses.Response;
import MITI.mimb.executable.responses.RunMimbResponse;
import MITI.sdk.validation.MIRValidationLevel;

import java.io.File;
import java.io.IOException;

/**
 * A task which represents an MIMB/MIRPlugin invocation
 * 
 */
public abstract class MIMBTask extends Task
{
  protected String importBridgeId;
  protected String exportBridgeId;
  
  protected MimbOptions importOptions;
  protected MimbOptions exportOptions;
  
  /**
   * Default XMI model file
   */
  protected MIMBCacheResourceFile xmiResource = null;
  
  protected long mimbTime = 0;
  
  /**
   * Creates a new MIMBTask.
   */
  public MIMBTask(MIMBCacheResourceFile xmiResource)
  {    
    // Options start empty, so options can be added before the bridges are set.
    importOptions = new MimbOptions();
    exportOptions = new MimbOptions();
    
    this.xmiResource = xmiResource;
  }
  
  /**
   * Set the import bridge used in this MIMB task.
   * @param importBridgeId the bridge identifier.
   */
  public void setImportBridge(String importBridgeId)
  {
    this.importBridgeId = importBridgeId;
  }
  
  /**
   * Set the export bridge used in this MIMB task.
   * @param exportBridgeId the bridge identifier.
   */
  public void setExportBridge(String exportBridgeId)
  {
    this.exportBridgeId = exportBridgeId;
  }
  
  /**
   * Adds an import option to this MIMB task.
   * @param name the name of the option to add
   * @param value the value of the option to add
   */
  public void addImportOption(String name, String value)
  {
    importOptions.addOption(name, value, "");
  }
  
  /**
   * Adds an export option to this MIMB task.
   * @param name the name of the option to add
   * @param value the value of the option to add
   */
  public void addExportOption(String name, String value)
  {
    exportOptions.addOption(name, value, "");
  }
  
  /**
   * Prepares parameters for execution.
   */
  public abstract void prepareParameters() throws MIRException;
  
  /**
   * Internal function that runs this MIMB task.
   * Marks the XMI resource as written once the task succeeded.
   * @return <code>true</code> if the MIMB task completed successfully.
   */
  public Boolean internalCall()
  {
    Response response = null;
    
    try
    {
      prepareParameters();
      
      displayStartMessage();
      
      // use info level for status messages while MIMB runs
      logger.useInfoForStatus(true);
      
      // An unset or empty MIR_I18N_LANG falls back to "en". The same language is sent on the outer
      // request and on both bridge requests.
      String langId = System.getenv("MIR_I18N_LANG");
      if (langId == null || langId.isEmpty())
      {
        langId = "en";
      }

      Request request = createRequest(langId);
      
      long startTime = java.lang.System.currentTimeMillis();

      // invoke MIMB/MIRPlugin from Java
      try
      {
        File homeDir = MIRSetup.getDefault().getHomeDirectory();
        // A MIRException here is handled locally, so mimbTime is still measured. The response
        // stays null, so both failure messages below are logged.
        response = MimbExecutable.executeRequest(request, logger, homeDir); 
      }
      catch (MIRException e)        
      {
        BLIB.DBG_DEBUG.log(logger, e, "MIMB failed with error code: " + e.getMessage());
        success = false;
      }
      
      // A response that is neither an ErrorResponse nor a RunMimbResponse leaves success
      // unchanged.
      if (response == null)
      {
        BLIB.DBG_DEBUG.log(logger, "MIMB failed with no response");
        success = false;
      }
      else if (response instanceof ErrorResponse)
      {
        String errMessage = response.getReturnCode().toString();        
        BLIB.DBG_DEBUG.log(logger, "MIMB failed with error code: " + errMessage);
        success = false;
      }
      else if (response instanceof RunMimbResponse)
      {
        BLIB.DBG_DEBUG.log(logger, "MIMB completed successfully");
        success = true;
      }
    
      long endTime = java.lang.System.currentTimeMillis();
      mimbTime = endTime - startTime; 
    }
    catch (MIRException e)
    {
      // Only failures outside the MIMB call land here. Execution continues to the status-logging
      // reset below, which runs on every path.
      exception = e;
      success = false;
    }    
    
    // restore the default status logging
    logger.useInfoForStatus(false);
    
    // mark the output file resource as written
    if (isSuccessful() && (xmiResource != null))
    {
      try
      {
        // Reached only after a successful run with a non-null resource. An IOException here turns
        // the result into a failure.
        xmiResource.setWritten();
      }
      catch (IOException e)
      {
        exception = e;
        success = false;
      }
    }
    
    if (!isSuccessful())
    {
      displayErrorMessage();        
    }
    
    return success;
  }

  private Request createRequest(String langId)
  {
    RunMimbExtendedRequest request = new RunMimbExtendedRequest();
    request.setValidationLevel(MIRValidationLevel.getDefaultLevel());
    request.setCommandLineFile("");
    request.setLanguage(langId);
    // The logger's numeric level is passed as its decimal string, e.g. 3 becomes "3".
    request.setLogLevel(new Integer(logger.getLevel()).toString());
    request.setUserIdentity("");
    
    BridgeRunRequest importRequest = new BridgeRunRequest();
    importRequest.setBridgeId(importBridgeId);
    importRequest.setBridgeDisplayName("");
    importRequest.setDisableLog(false);
    importRequest.setLanguage(langId);
    importRequest.setUserOptions(importOptions);
    request.setImportRequest(importRequest);
    
    BridgeRunRequest exportRequest = new BridgeRunRequest();
    exportRequest.setBridgeId(exportBridgeId);
    exportRequest.setBridgeDisplayName("MIMB Intermediate Step");
    // Only the export step's log is disabled and given a fixed display name. The import step keeps
    // its log and has an empty name.
    exportRequest.setDisableLog(true);
    exportRequest.setLanguage(langId);
    exportRequest.setUserOptions(exportOptions);
    request.setExportRequest(exportRequest);
    
    return request;
  }

  /**
   * Returns the time spent executing MIMB
   */
  public long getMimbTime()
  {
    return mimbTime;
  }
}
