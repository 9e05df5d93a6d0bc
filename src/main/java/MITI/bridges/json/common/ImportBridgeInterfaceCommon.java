package MITI.bridges.json.common;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.messages.MIRJsonCommon.MBI_JSONCOM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;
import MITI.util.text.BridgeOptionLiteral;

import java.io.File;
import java.util.Iterator;

/**
 * Common part of bridge interfaces for NoSQL document repositories (Mongo, CouchBase etc)
 */
public abstract class ImportBridgeInterfaceCommon implements BridgeInterface {
  /**
   * @return the name of the bridge class
   */
  protected abstract String getBridgeClassName();

  /**
   * @return the name of the JAR file embedding the bridge
   */
  protected abstract String getBridgeJarName();

  /**
   * Folder under the Java directory to try when the required JARs are not found. Null disables
   * that fallback.
   */
  protected abstract String getDefaultJarFolder();

  /**
   * Only the URL is required; user, password and HTTP library folder are optional.
   */
  protected void addCommonParameters(Parameters bridgeParameters) {
    bridgeParameters.addParameter(MBI_JSONCOM.BP_URL, true, null, Parameter.OpenMode.DEFAULT, false);
    bridgeParameters.addParameter(MBI_JSONCOM.BP_HTTP_LIB_DIR, false, null, Parameter.OpenMode.DEFAULT, false);
    bridgeParameters.addParameter(MBI_JSONCOM.BP_USER, false, null, Parameter.OpenMode.DEFAULT, false);
    bridgeParameters.addParameter(MBI_JSONCOM.BP_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, false);
  }

  /**
   * Creates a java bridge instance
   *
   * @param mo The MIMB options.
   */
  protected JavaBridgeExec createJavaBridge(MimbOptions mo, BridgeEnvironment bridgeEnv, MIRLogger logger) throws MIRException {
    ClassPath classPath = configureClassPath(mo, bridgeEnv, logger);
    return new JavaBridgeExec(logger, getBridgeClassName(), classPath, bridgeEnv);
  }

  /**
   * The bridge implementation.
   *
   * @param env              The targeted configuration environment.
   * @param mbiFile          The name of the bridge MBI file.
   * @param mo               The MIMB options.
   * @param bridgeEnv        The environment the bridge executes in
   * @param logger           The logger where to write messages.
   * @throws MIRException
   */
  public boolean run(String env, File mbiFile, MimbOptions mo, BridgeEnvironment bridgeEnv, MIRLogger logger)
    throws MIRException {
    // A fresh class path and bridge executor are built for every operation.
    JavaBridgeExec bridge = createJavaBridge(mo, bridgeEnv, logger);
      // Always returns true when javaImport returns without throwing.
      bridge.javaImport(MIRMixManager.getModelFile(mbiFile), mo, getSpecification(env));
   return true;
  }

  protected String[] getDependentJarFolders(MimbOptions mo) throws MIRException {
    // May be null when the option is unset. appendUserClassPath then returns false.
    String jarPath = mo.getOptionValue(MBI_JSONCOM.BP_HTTP_LIB_DIR.getParameterId(), false);
    return new String[]{jarPath};
  }

  /**
   * Builds the class path used by the Java bridge.
   *
   * @param mo        The MIMB options.
   * @param bridgeEnv The environment the bridge executes in
   * @param logger    The logger where to write messages.
   * @return          The class path.
   * @throws MIRException
   */
  public ClassPath configureClassPath(MimbOptions mo, BridgeEnvironment bridgeEnv, MIRLogger logger) throws MIRException {
    ClassPath classPath = new ClassPath();
    boolean jarLoaded;

    // We need the Json.jar and the XXXCommon.jar
    File mainFolder = bridgeEnv.getJavaDirectory();

    // jarLoaded is combined with &= below, so any single missing piece makes it false.
    jarLoaded = classPath.appendRelativeFilePath(mainFolder, getBridgeJarName(), logger, true);
    if (jarLoaded) BLIB.DBG_DEBUG.log(logger, "Found bridge JAR file");

    jarLoaded &= classPath.appendRelativeFilePath(mainFolder, "Json.jar", logger, true);
    if (jarLoaded) BLIB.DBG_DEBUG.log(logger, "Found Json.jar");

    for (String jarsFolder : getDependentJarFolders(mo)) {
      jarLoaded &= appendUserClassPath(classPath, jarsFolder, mainFolder, logger);
      // This is logged only while every earlier piece has also loaded.
      if (jarLoaded) BLIB.DBG_DEBUG.log(logger, "Loaded Jars from folder " + jarsFolder);
    }

    jarLoaded &= classPath.appendRelativeFilePath(mainFolder, "JsonCommon.jar", logger, true);

    // When the library folder option is unset, jarLoaded is already false here, so the default
    // folder is always tried in that case.
    if (!jarLoaded) {
      String sDefaultJarFolder = getDefaultJarFolder();
      if (sDefaultJarFolder != null) {
        BLIB.DBG_DEBUG.log("Required jars were not found. Trying default JARs location - " + mainFolder.getAbsolutePath() + "/" + getDefaultJarFolder());
        // The result is replaced rather than combined: only the default folder decides success.
        // Entries appended earlier stay on the class path.
        jarLoaded = appendUserClassPath(classPath, sDefaultJarFolder, mainFolder, logger);
      }
      if (!jarLoaded)
        throw new MIRException(BLIB.SOME_JARS_NOT_FOUND.getText());
    }

    return classPath;
  }

  /**
   * A null or empty value returns false and adds nothing. A path that does not exist throws. A
   * file is added as-is, and a directory adds the files it contains.
   */
  public boolean appendUserClassPath(ClassPath classpath, String optionValue, File mainFolder, MIRLogger logger) throws MIRException {
    boolean jarOk = false;
    File userJar = null;

    //Check if a path is set in option
    if (optionValue != null && !optionValue.isEmpty()) {
      File libFilePath = new File(optionValue);
      if (!libFilePath.exists())
        throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(optionValue, "Path does not exist"));
      if (libFilePath.isFile())
        jarOk = classpath.appendFilePath(libFilePath.getPath(), logger);
      else if (libFilePath.isDirectory())
        jarOk = classpath.appendFilesInDirectory(libFilePath, logger);
    }
    return jarOk;
  }

  /**
   * Runs the connection test of the bridge.
   *
   * @param env       The targeted configuration environment.
   * @param mo        The MIMB options.
   * @param bridgeEnv The environment the bridge executes in
   * @param logger    The logger to use
   */
  public boolean test(String env, MimbOptions mo, BridgeEnvironment bridgeEnv, MIRLogger logger) throws MIRException {
    // Always returns true when javaTest returns without throwing.
    JavaBridgeExec bridge = createJavaBridge(mo, bridgeEnv, logger);
    bridge.javaTest(mo);
    return true;
  }

  /**
   * Performs a browse on the selected bridge.
   *
   * @param env       The targeted configuration environment.
   * @param mbiFile   The file passed to the bridge browse.
   * @param selPath   the string representing the selected node path
   * @param mo        The MIMB options.
   * @param bridgeEnv The environment the bridge executes in
   * @param logger    The logger to use
   */
  public boolean browse(String env, File mbiFile, String selPath, MimbOptions mo, BridgeEnvironment bridgeEnv, MIRLogger logger) throws MIRException {
    JavaBridgeExec bridge = createJavaBridge(mo, bridgeEnv, logger);
    bridge.javaBrowse(mbiFile, mo, getSpecification(env), selPath);
    return true;
  }

  /**
   * Returns a new list in the original order, with paramNew inserted after every parameter named
   * like parameterAfter. If no name matches, paramNew is not added at all. aParams is only
   * iterated, never modified.
   */
  protected Parameters addParameterAfter(BridgeOptionLiteral parameterAfter, Parameters aParams,
                                         BridgeOptionLiteral paramNew, boolean isRequired,
                                         String[] columnValues, Parameter.OpenMode openMode, boolean isSecret) {
    Parameters newParameters = new Parameters();

    for (Iterator<Parameter> aParamIt = aParams.iterator();aParamIt.hasNext();) {
      Parameter p = aParamIt.next();
      if (p.getName().equals(parameterAfter.getText())) {
        newParameters.addParameter(p);
        newParameters.addParameter(paramNew, isRequired, columnValues, openMode, isSecret);
      }
      else newParameters.addParameter(p);
    }
    return newParameters;
  }
}
