/*
 * Exposes the Tableau Server import bridge to the bridge framework: it declares the bridge
 * parameters, builds the Java classpath of the jars the importer needs, and hands run, test and
 * browse requests to a separate Java execution of the importer class named by BRIDGE_CLASS. Each
 * of run, test and browse first calls configureClassPath. run and test go on only when that
 * classpath is non-empty, while browse always launches. run and browse also pass the specification
 * built by getSpecification for the given bridge ID.
 */
package MITI.bridges.Tableau.Import.server;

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
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRTableau.MBI_TABLEAU;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * The Tableau Import Interface.
 */
public class MIRTableauServerImportInterface implements BridgeInterface
{
  /**
   * The MIR Tableau Server Importer
   */
  private final static String BRIDGE_CLASS = "MITI.bridges.Tableau.Import.server.MIRTableauServerImport";

  public MIRTableauServerImportInterface()
  {
  }

  /**
   * The second argument is true for server, user name, password and group and false for site,
   * server subset, incremental import, worker threads and miscellaneous; parameters are added to
   * the returned set in the order of these calls.
   */
  public Parameters getParameters()
  {
    Parameters parameters = new Parameters();

    parameters.addParameter(MBI_TABLEAU.BP_SERVER, true, null, Parameter.OpenMode.DEFAULT, true);
    parameters.addParameter(MBI_TABLEAU.BP_SITE, false, null, Parameter.OpenMode.DEFAULT, true);
    parameters.addParameter(MBI_TABLEAU.BP_USERNAME, true, null, Parameter.OpenMode.DEFAULT, true);
    parameters.addParameter(MBI_TABLEAU.BP_PASSWORD, true, null, Parameter.OpenMode.DEFAULT, true);
    parameters.addParameter(MBI_TABLEAU.BP_GROUP, true, null, Parameter.OpenMode.DEFAULT, true);
    parameters.addParameter(MBI_TABLEAU.BP_SERVER_SUBSET, false, null, Parameter.OpenMode.DEFAULT, true);
    parameters.addParameter(BLIB.BP_INCREMENTAL_IMPORT, false, null, Parameter.OpenMode.DEFAULT, true);
    parameters.addParameter(BLIB.BP_WORKER_THREADS, false, null, Parameter.OpenMode.DEFAULT, true);
    parameters.addParameter(MBI_TABLEAU.BP_SERVER_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true);

    return parameters;
  }

  public boolean run(String bridgeID, File mimbFile,
    MimbOptions mimbOptions, BridgeEnvironment environment,
    MIRLogger logger) throws MIRException
  {
    ClassPath classPath = configureClassPath(mimbOptions, environment, logger);
    // An empty classpath string means configureClassPath could not build one, so the importer is
    // not launched and false is returned.
    if (!classPath.toString().isEmpty())
    {
      JavaBridgeExec javaExec = new JavaBridgeExec(logger, BRIDGE_CLASS, classPath, environment);
      // The MIMB file is resolved to its multi-model file before it is handed to the importer.
      javaExec.javaImport(MIRMixManager.getMultiModelFile(mimbFile), mimbOptions, getSpecification(bridgeID));

      return true;
    }

    return false;
  }

  public ClassPath configureClassPath(MimbOptions mimbOptions, BridgeEnvironment environment,
    MIRLogger logger) throws MIRException
  {

    ClassPath classPath = new ClassPath();

    // I am a Java bridge.
    File javaLIB = environment.getJavaDirectory();

    // Tableau.jar is checked first; when it cannot be appended, the missing-jars message is logged
    // and the remaining jars are not added.
    if (!classPath.appendRelativeFilePath(javaLIB, "Tableau.jar", logger, true))
    {
      BLIB.SOME_JARS_NOT_FOUND.log(logger);
      return classPath;
    }

    // These supporting jars are appended without looking at the result, so a missing one does not
    // change what the method returns.
    classPath.appendRelativeFilePath(javaLIB, "MIRStitchingUtil.jar", logger, true);
    classPath.appendRelativeFilePath(javaLIB, "MIRBiBridgeLib.jar", logger, true);
    classPath.appendRelativeFilePath(javaLIB, "Json/json-simple-1.1.1.jar", logger, true);

    return classPath;
  }

  public boolean test(String bridgeID, MimbOptions mimbOptions, BridgeEnvironment environment, MIRLogger logger)
    throws MIRException
  {
    ClassPath classPath = configureClassPath(mimbOptions, environment, logger);
    if (!classPath.toString().isEmpty())
    {
      JavaBridgeExec javaExec = new JavaBridgeExec(logger, BRIDGE_CLASS, classPath, environment);
      javaExec.javaTest(mimbOptions);

      return true;
    }

    return false;
  }

  public boolean browse(String bridgeId, File resultMIMBFile, String filter, MimbOptions mimbOptions,
    BridgeEnvironment environment, MIRLogger logger)
    throws MIRException
  {
    ClassPath classPath = configureClassPath(mimbOptions, environment, logger);

    // Unlike run and test, browse launches without checking whether the classpath is empty, and it
    // always returns true.
    JavaBridgeExec javaExec = new JavaBridgeExec(logger, BRIDGE_CLASS, classPath, environment);
    javaExec.javaBrowse(resultMIMBFile, mimbOptions, getSpecification(bridgeId), filter);
    return true;
  }

  public BridgeSpecification getSpecification(String bridgeId) throws MIRException
  {
    // Passes bridgeId, the Tableau Server import specification constant, the Tableau message
    // prefix and this class to MIRModelBridges, which builds the specification.
    return MIRModelBridges.buildSpecification(bridgeId, false, MBLST.BRIDGE_SPEC_TABLEAUSERVER_IMPORT,
      MBI_TABLEAU.prefix(), this.getClass());
  }
}
