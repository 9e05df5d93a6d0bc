/*
 * Gives each thread a lazily loaded installation setup for the configured home, and resolves the
 * standard subdirectories under the home and data directories. Data-side directories are created
 * on demand; home-side ones are only resolved.
 */
package MITI.bridges.mimb;

import MITI.MIRException;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.util.config.MimbConfiguration;
import MITI.util.config.MitiConfig;

import java.io.File;

/**
 * Manages the standard installation directory structure
 */
public class MIRSetup extends MitiConfig
{
  /**
   * If loading fails, initialValue returns null and that null stays as this thread's value, so
   * getDefault keeps throwing until deinit removes it and the next get retries.
   */
  static private ThreadLocal<MIRSetup> defaultSetup = new ThreadLocal<MIRSetup>()
  {
  @Override
  protected synchronized MIRSetup initialValue()
  {
    try
   {
    return loadSetup(MimbConfiguration.getMimbHome());
   }
    catch(MIRException e)
  {
        return null;
   }
  }
  };

  static public void deinit()
  {
    defaultSetup.remove();
  }
  
  static public MIRSetup getDefault() throws MIRException
  {
    if ( defaultSetup.get() == null)
   {
      throw new MIRException(MBCM.ERR_WRONG_MIMB_HOME_DIR.getMessage());
   }
      
    return defaultSetup.get();
  }
  
  static public MIRSetup loadSetup(File mimbHome) throws MIRException 
  {
    if (mimbHome == null || !mimbHome.exists() || !mimbHome.isDirectory())
     {
      throw new MIRException(MBCM.ERR_WRONG_MIMB_HOME_DIR.getMessage());
   }
    
    return new MIRSetup(MitiConfig.loadConfig(mimbHome));
  }
  
  private MIRSetup(MitiConfig config)
  {
    super(config);
  }
  
  public File getDataHistoryDirectory()
  {
    // Calls mkdirs on every access, so the history directory exists after a successful call even
    // if it was deleted in between.
    File f = new File(getDataDirectory(),"MIMB/history");

    f.mkdirs();

    return f;
  }

  public File getTempDirectory()
  {
    File f = new File(getDataDirectory(),"temp");
    
    f.mkdirs();

    return f;
  }

  public File getJavaDirectory()
  {
    return new File(getHomeDirectory(),"java");
  }

  public File getBinDirectory()
  {
    return new File(getHomeDirectory(),"bin");
  }

  public File getConfDirectory()
  {
    return new File(getHomeDirectory(),"conf");
  }

  public File getBridgeTemplateDirectory()
  {
    return new File(getHomeDirectory(),"conf/MIRModelBridgeTemplate");
  }
}
