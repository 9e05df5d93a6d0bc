package MITI.bridges.concurrent;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCacheResourceFile;

import java.io.IOException;

/**
 * A task to download a resource.
 * 
 */
public abstract class DownloadTask extends Task
{
  /**
   * The native resource as it will be downloaded
   */
  protected MIMBCacheResourceFile nativeResource = null;
  
  /**
   * Contains download time in case invocation was successful
   */ 
  protected long downloadTime = 0;
  
  /**
   * Constructs a download task.
   */
  public DownloadTask()
  {
    super();
  }    
  
  /**
   * Constructs a download task with the download file resource.
   * @param nativeResource the resource file in native format in the cache
   * if the resource is null, no native file is downloaded
   */
  public DownloadTask(MIMBCacheResourceFile nativeResource)
  {
    super();
    this.nativeResource = nativeResource;
  }
  
  /**
   * Prepares parameters for execution.
   */
  public void prepareParameters() throws MIRException
  {
    // do nothing.
  }
  
  /**
   * Downloads the resource into the specified nativeResource.
   * @return <code>true</code> if download completes successfully.
   */
  public abstract boolean download() throws Exception;
  
  /**
   * Internal function to download the resource into the cache.
   * 
   * Marks the native resource as written once the download succeeded.
   * 
   * @return <code>true</code> if the native resource was downloaded
   * successfully.
   */
   public Boolean internalCall()
  {
    long startTime, endTime;
    try
    {
      prepareParameters();
      
      displayStartMessage();
      
      startTime = java.lang.System.currentTimeMillis();
      
      success = download();
      
      endTime = java.lang.System.currentTimeMillis();
      // Only set when download() returns without throwing, even if it returns false. After an
      // exception it keeps its previous value, which is 0 on a fresh task.
      downloadTime = endTime - startTime;
    }
    catch (Exception e)
    {
      exception = e;
      success = false;
    }
    
    // mark the native resource as written
    if (isSuccessful() && (nativeResource != null))
    {
      try
      {
        // Reached only on success with a resource. If this throws, the task is reported as failed
        // even though the download itself succeeded.
        nativeResource.setWritten();
      }
      catch (IOException e)
      {
        exception = e;
        success = false;
      }
    }
    
    if (!isSuccessful())
    {
      // Covers all three failure paths: an exception, a false return from download(), and a failed
      // setWritten().
      displayErrorMessage();        
    }
    
    return success;
  }

  /**
   * Returns the time spent downloading.<br>
   * The time is specified in milliseconds.
   */
  public long getDownloadTime()
  {
    return downloadTime;
  }
}
