package MITI.bridges.flatexcelfile.Import.metadata;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRFlatExcelFile.MBI_FLATEXCL;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Bridge entry point. run, test and browse each build a fresh JavaBridgeExec that loads
 * FlatExcelFileImportBridge by its class name.
 */
public class FlatExcelFileImportBridgeInterface implements BridgeInterface{


   /** Use this method to return the parameters used by your bridge
   * @return The bridge parameters.
   */


  public Parameters getParameters() {
    //Setting of parameters for flatexcelfile import bridge.
    Parameters parameters = new Parameters();
    // These six names must stay in step with the keys FlatExcelFileImportBridge.createOptions
    // reads.
    parameters.addParameter(MBI_FLATEXCL.BP_DIRECTORY, true, null, Parameter.OpenMode.DEFAULT, false);
    parameters.addParameter(MBI_FLATEXCL.BP_FILE_FILTER, false, null, Parameter.OpenMode.DEFAULT, false);
    parameters.addParameter(MBI_FLATEXCL.BP_HEADER_LINE_NUMBER, false, null, Parameter.OpenMode.DEFAULT, false);
    parameters.addParameter(MBI_FLATEXCL.BP_NUMBER_OF_ROWS, false, null, Parameter.OpenMode.DEFAULT, false);
    parameters.addParameter(MBI_FLATEXCL.BP_COLUMN_SEPARATOR, false, null, Parameter.OpenMode.DEFAULT, false);
    parameters.addParameter(MBI_FLATEXCL.BP_ENCODING, false, null,Parameter.OpenMode.DEFAULT, false);
    return parameters;
  }

  private JavaBridgeExec createJavaBridge(MimbOptions bridgeOptions, BridgeEnvironment environment, MIRLogger log)throws MIRException{
    ClassPath cp = configureClassPath(bridgeOptions, environment, log);
    // This string must match the fully qualified name of FlatExcelFileImportBridge, so renaming or
    // moving that class breaks loading at run time.
    return new JavaBridgeExec(log,"MITI.bridges.flatexcelfile.Import.metadata.FlatExcelFileImportBridge", cp, environment);
  }

  public boolean run(String bridgeName, File bridgeFolder, MimbOptions bridgeOptions, BridgeEnvironment environment,
        MIRLogger log) throws MIRException {
    JavaBridgeExec b = createJavaBridge(bridgeOptions, environment, log);
    File modelFile   = MIRMixManager.getModelFile(bridgeFolder);
    BridgeSpecification spec = getSpecification(bridgeName);
    b.javaImport(modelFile, bridgeOptions, spec);
    return true;
  }

   /** Performs a model bridge import test
   *
   * @param bridgeOptions	bridge options
   * @param environment 	environment to be used
   * @param log The logger to output run log message to
   * @return True if the bridge import succeeded
   *
   * @throws MIRException
   */


  public boolean test(String bridgeName, MimbOptions bridgeOptions, BridgeEnvironment environment, MIRLogger log)
        throws MIRException {
    // A test needs no model file or specification; only the options are passed on.
    JavaBridgeExec b = createJavaBridge(bridgeOptions, environment, log);
    b.javaTest(bridgeOptions);
    return true;
  }

  public boolean browse(String bridgeName, File bridgeFolder, String selectedFile, MimbOptions bridgeOptions,
          BridgeEnvironment environment, MIRLogger log) throws MIRException {
    JavaBridgeExec b = createJavaBridge(bridgeOptions, environment, log);
    BridgeSpecification spec = getSpecification(bridgeName);
    b.javaBrowse(bridgeFolder, bridgeOptions, spec, selectedFile);
    return true;
  }

  public BridgeSpecification getSpecification(String bridgeName) throws MIRException{
    return MIRModelBridges.buildSpecification(bridgeName,false,MBLST.BRIDGE_SPEC_FLATEXCELFILE_IMPORT,MBI_FLATEXCL.prefix(), this.getClass());
  }
    /**
   * Use this method to set your bridge specific java class path based on the parameters
   * provided, the current directory and the bridge environment.
   *
   * @param bridgeOptions	Parameters provided to the bridge
   * @param env             Environment of the bridge
   * @param log             Log file to output any messages to
   * @return		    Classpath set for this bridge
   * @throws MIRException 	if the class path cannot be set
   */

   //Setting a class path

  public ClassPath configureClassPath(MimbOptions bridgeOptions, BridgeEnvironment env, MIRLogger log)
        throws MIRException {
    ClassPath cp = new ClassPath();
    boolean classPathOK;
    File javaDir = env.getJavaDirectory();

    classPathOK = true;
    // "&=" always evaluates its right side, so every jar is appended and checked even after one is
    // missing. The result is the AND of all checks.
    classPathOK &= cp.appendRelativeFilePath(javaDir, getBridgeJarName(), log, true);
    classPathOK &= cp.appendRelativeFilePath(javaDir, "MIREtlBridgeLib.jar", log, true);
    classPathOK &= cp.appendRelativeFilePath(javaDir, "MIRSummaryUtil.jar", log, true);
    classPathOK &= cp.appendRelativeFilePath(javaDir, "MIRStitchingUtil.jar", log, true);
    classPathOK &= cp.appendRelativeFilePath(javaDir, "MIRStatisticsUtil.jar", log, true);
    classPathOK &= cp.appendRelativeFilePaths(javaDir, APACHE_POI_316, log);
    classPathOK &= appendUserClassPath(cp, javaDir, log);
    // Any missing jar fails the whole configuration with SOME_JARS_NOT_FOUND, after a debug
    // message.
    if (!classPathOK){
      BLIB.DBG_DEBUG.log("Required jars were not found.");
      if(!classPathOK){
        throw new MIRException(BLIB.SOME_JARS_NOT_FOUND.getText());
      }
    }
    return cp;
  }

  /**
   * Excel support jars, given relative to the Java directory and appended as one set.
   */
  private static final String[] APACHE_POI_316 = new String[]{
    "MicrosoftExcel/poi-3.17.jar",
    "MicrosoftExcel/poi-ooxml-3.17.jar",
    "MicrosoftExcel/poi-ooxml-schemas-3.17.jar",
    "MicrosoftExcel/xmlbeans-2.6.0.jar",
    "MicrosoftExcel/commons-collections4-4.1.jar"};

  private String getBridgeJarName(){
    return "FlatExcelFile.jar";
  }

  /**
   * Adds every file in the "Hadoop" folder under the Java directory. A missing folder, or a file
   * in its place, throws instead of returning false. Otherwise the result is whatever
   * appendFilesInDirectory reports.
   */
  public boolean appendUserClassPath(ClassPath classPath, File javaDir, MIRLogger log)throws MIRException{
    /* add all jars in the default jar folder */
    File libDir = new File(javaDir, getDefaultJarFolder());
    if (!libDir.exists()){
      throw new MIRException("The default '"+getDefaultJarFolder()+"' directory was not found. Some required JARs was not loaded.");
    }
    boolean result = true;
    if (libDir.isDirectory()) {
      result = classPath.appendFilesInDirectory(libDir, log);
    } else {
      throw new MIRException("The default JAR location '" +getDefaultJarFolder()+"' isn't a directory, but a file.");
    }
    return result;
  }

  private String getDefaultJarFolder(){
    String defaultJarLocation="Hadoop";
    return defaultJarLocation;
  }

}
