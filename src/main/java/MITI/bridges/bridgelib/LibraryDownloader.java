/*
 * Fetches driver files from web URLs into a local storage folder, reuses any file already there,
 * and collects the local paths. Callers set the URL strings, call download, then read the paths.
 * Each URL maps to a file under the storage folder after its scheme and host are removed.
 * onFileDownloaded lets a subclass report one stored file as several paths.
 */
package MITI.bridges.bridgelib;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Class that encapsulates downloading of Java library driver files from the Internet. Useful 
 * primarily for bridges and related tools that may need to download some drivers or other files 
 * first.
 */
public class LibraryDownloader
{
  /**
   * Constructor. 
   * 
   * User can set the drivers storage folder directly using the respective constructor.
   * 
   * @param env Bridge environment.
   */
  public LibraryDownloader(BridgeEnvironment env)
  {
    // The storage folder is the download/MIMB subfolder of the setup's data directory.
    this(new File(env.getSetup().getDataDirectory(), "download/MIMB"));
  }
  
  /**
   * Constructor. 
   *
   * @param driversStorageFolder folder to keep downloaded or present Java driver files in.
   */
  public LibraryDownloader(File driversStorageFolder)
  {
    this.driversStorageFolder = driversStorageFolder;
  }
  
  /**
   * Sets URLs to download driver files from. 
   *
   * @param urls URL strings.
   */
  public void setDriversURLs(String[] urls)
  {
    driversUrls = urls;
  }
  
  /**
   * Gets URLs to download driver files from.
   *
   * @return URL strings
   */
  public String[] getDriversURLs()
  {
    return driversUrls;
  }
  
  /**
   * Gets file paths of the downloaded driver files.
   *
   * @return File paths.
   */
  public ArrayList<String> getDriversStoragePaths()
  {
    return driversStoragePaths;
  }
  
  /**
   * Downloads driver files from the network.
   *
   * @throws MIRException if a driver URL is malformed.
   */
  public void download() throws MIRException
  {
    // With no URLs set, no folder is created and the path list is left unchanged.
    if (driversUrls == null) {
      BLIB.DBG_DEBUG.log("Drivers urls weren't set.");
      return;
    }
    
    if (!driversStorageFolder.exists()) {
      driversStorageFolder.mkdirs();
      BLIB.DBG_DEBUG.log("Created bridge drivers folder " + driversStorageFolder.getPath());
    }
    
    MIRLogger log = MIRLogger.getLogger();
    
    // Download any files from network
    BLIB.DBG_DEBUG.log("Updating drivers ...");
    
    for (int i = 0; i < driversUrls.length; ++i) {
      try {
        ArrayList<String> drivers = downloadDriver(driversUrls[i], log);
        // Paths are added in URL order. A second download call adds the same existing files again,
        // so the list can hold duplicates.
        driversStoragePaths.addAll(drivers);
      }

      catch (MalformedURLException e) {
        // A malformed URL ends the loop, but paths from earlier URLs stay in the list.
        throw new MIRException(e);
      }
    }
  }
  
  /**
   * Extracts driver path; that is, relative URL of the driver; from the given driver URL.
   * 
   * @param driverUrl Driver URL
   * @return Path
   */
  private String extractDriverPath(String driverUrl)
  {
    String ret = driverUrl;
    
    int hostIndex = driverUrl.indexOf("://");
    ret = ret.substring(hostIndex + ("://").length());
    
    ret = ret.substring(ret.indexOf("/") + 1);
    
    return ret;
  }
  
  /**
   * Downloads driver files and returns their total list. These will exist in the drivers storage
   * folder of this downloader.
   *
   * @param driverUrl Driver URL. Its path part is used as the relative path of the driver
   *                  file within the drivers storage folder.
   * @param log Log to use for communication.
   * @return List of downloaded driver files' paths
   * @throws MalformedURLException if error occurs.
   */
  private ArrayList<String> downloadDriver(String driverUrl, MIRLogger log) throws MalformedURLException
  {
    ArrayList<String> downloadedDrivers = new ArrayList<String>();
    
    File driverLocalPath = new File(driversStorageFolder, extractDriverPath(driverUrl));
    
    // A file that already exists counts as downloaded without any freshness check, so no network
    // access happens for it.
    if (driverLocalPath.exists()) {
      downloadedDrivers.addAll(onFileDownloaded(driverLocalPath));
      return downloadedDrivers;
    }

    // The relative path can hold subfolders, and they must exist before the file is written.
    driverLocalPath.getParentFile().mkdirs();
    
    BLIB.DBG_DEBUG.log("Downloading " + driverUrl);
    URL driverWebPath = new URL(driverUrl);
    MIRBridgeLib.downloadWebPageToFile(driverWebPath, driverLocalPath, "mimb", log);
    downloadedDrivers.addAll(onFileDownloaded(driverLocalPath));
    
    return downloadedDrivers;
  }
  
  /**
   * Called once per URL with its local file. The default reports just that file's path, and an
   * override can return several paths or none.
   */
  protected ArrayList<String> onFileDownloaded(File downloadedFile)
  {
    ArrayList<String> result = new ArrayList<String>();
    result.add(downloadedFile.getPath());
    return result;
  }
    
  private File driversStorageFolder;
  private String[] driversUrls;
  /**
   * This list is never cleared, so it accumulates over every download call.
   */
  private ArrayList<String> driversStoragePaths = new ArrayList<String>();
}
