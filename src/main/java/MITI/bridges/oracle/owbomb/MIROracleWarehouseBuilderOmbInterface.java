package MITI.bridges.oracle.owbomb;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIROracleWarehouseBuilderOmb.MBC_OWB;
import MITI.util.MachineInfo;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
  Abstract interface used by the WarehouseBuilderOmb bridge.
  This class handles class path setup for extracting model.
*/
public abstract class MIROracleWarehouseBuilderOmbInterface
  implements BridgeInterface
{
// ************************************************************************
// *************************** Configure Path *****************************
// ************************************************************************

  /**
    Java bridge execution that can run the bridge through cmd for Warehouse Builder 11.
  */
  protected static class OwbJavaBridgeExec
    extends JavaBridgeExec
  {
    private String imvMimbHomeDir;
    private boolean imvIsOwb11 = false;

    /**
      Constructs an OwbJavaBridgeExec object.
      @param aErrorLogger - input error message logger
      @param aMockName - input unique name used to identify this bridge execution
      @param aJavaClassPath - input class path of compiled java code
      @param aBridgeEnvironment - specifies home directories for the location of compiled java classes
      @param isOwb11 - true if the bridge is run through cmd
      @exception MIRException - thrown if initializing bridge fails
    */
    public OwbJavaBridgeExec(MIRLogger aErrorLogger, String aMockName, ClassPath aJavaClassPath, BridgeEnvironment aBridgeEnvironment, boolean isOwb11)
      throws MIRException
    {
      super(aErrorLogger, aMockName, aJavaClassPath, aBridgeEnvironment);
      imvMimbHomeDir = aBridgeEnvironment.getHomeDirectory().getPath();
      imvIsOwb11 = isOwb11;
      if(imvIsOwb11)
      {
        // For Warehouse Builder 11 the executable is the Windows command interpreter instead of a
        // java launcher.
        setJavaExe("cmd");
      }
    }

    /**
      Builds a list of fully specified command line parameters to be used to execute a java class.
      @param aObjectDataFile - name of parameter data file object to be serialized.
      @param aJavaOptions - bridge options, used to read the Warehouse Builder home path
      @param aJavaProperties - java properties passed to the default command line
      @exception MIRException - thrown if process failure occurs
    */
    @Override
    protected List<String> buildCommandLine(File aObjectDataFile, MimbOptions aJavaOptions, Map<String, String> aJavaProperties)
      throws MIRException
    {
      List<String> lvCommandLine;
      // The arguments below are positional, so reordering them changes what each value means to
      // the batch file.
      if (imvIsOwb11) // The bridge needs to be called using cmd.exe
      {
        String lvOwbPath = aJavaOptions.getOptionValue(MBC_OWB.BP_OWB_HOME_PATH.getParameterId(), true);
        // This is set again here, so the executable is cmd whenever this command line is built.
        setJavaExe("cmd");
        lvCommandLine = new ArrayList<String>();
        // "/C" makes cmd run the following command and then exit, so the process ends when the
        // batch file ends.
        lvCommandLine.add("/C");
        // The path is joined with backslashes, so it is only valid on Windows.
        lvCommandLine.add(lvOwbPath + "\\owb\\lib\\ext\\mimbexec.bat");
        lvCommandLine.add("MITI.bridges.javabridge.JavaBridge");
        lvCommandLine.add("-r");
        lvCommandLine.add(aObjectDataFile.getPath());
        lvCommandLine.add(imvMimbHomeDir);
        lvCommandLine.add(lvOwbPath);
        // The java home of the machine running the bridge is passed, not one taken from the
        // Warehouse Builder installation.
        lvCommandLine.add(MachineInfo.getJavaHome()); //we get this from the bridge host
      }
      else
      {
        // When not on Warehouse Builder 11, the default java command line is used unchanged.
        lvCommandLine = super.buildCommandLine(aObjectDataFile, aJavaOptions, aJavaProperties);
      }
      return lvCommandLine;
    }
  }

  /**
    Sets up the ClassPath used to run the java code, based on the Warehouse Builder installation directory.
    @param aOptions - contains user specified bridge options
    @param aBridgeEnvironment - defines the file locations of bridge JAR libraries
    @param aLogger - specifies where logging output is directed
    @return ClassPath containing entries based on the Warehouse Builder installation directory
    @throws MIRException if the class path cannot be configured
  */
  public ClassPath configureClassPath(MimbOptions aOptions, BridgeEnvironment aBridgeEnvironment, MIRLogger aLogger)
    throws MIRException
  {
    ClassPath lvClassPath = new ClassPath();
    String lvOwbPath = aOptions.getOptionValue(MBC_OWB.BP_OWB_HOME_PATH.getParameterId(), true);
    File lvOwbHomeDirectory = new File(lvOwbPath);
    // This changes the process-wide working-directory property, not just this class path. It stays
    // set after the method returns.
    System.setProperty("user.dir", lvOwbPath+"\\owb\\bin\\admin");
    //add a path to the bridge's OracleWarehouseBuilderOmb.jar file.
    lvClassPath.appendRelativeFilePath(aBridgeEnvironment.getJavaDirectory(), "OracleWarehouseBuilderOmb.jar", aLogger, true);
    //add paths found in the Oracle installation
    lvClassPath.appendRelativeFilePath(lvOwbHomeDirectory, "owb/lib/int/tcljava.jar", aLogger, true);
    lvClassPath.appendRelativeFilePath(lvOwbHomeDirectory, "owb/lib/int/OMBPlus_jdev.jar", aLogger, true);
    //report when OMBPlusHelp.jar is missing
    if(!lvClassPath.appendRelativeFilePath(lvOwbHomeDirectory, "owb/lib/int/OMBPlusHelp.jar", aLogger, true))
    {
      // Only a missing OMBPlusHelp.jar is logged here. The results of the other appends are not
      // checked, so the class path is still returned.
      BLIB.SOME_JARS_NOT_FOUND.log(aLogger);
    }
    return lvClassPath;
  }
}
