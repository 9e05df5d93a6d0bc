/*
 * Declares the Web Intelligence import parameters and runs the real import, or a connection test,
 * through a JavaBridgeExec executor. Both run and test first call configureClassPath, which stores
 * a fresh BoWebiConfiguration in the configuration field. The executor is then given the
 * connectivity directory and an optional PATH value read from that field, so configureClassPath
 * must come before those reads. Browsing is not supported.
 */
package MITI.bridges.bo.webintelligence.Import;

import MITI.MIRException;
import MITI.bridges.bo.webintelligence.common.BoWebiCommon;
import MITI.bridges.bo.webintelligence.common.BoWebiConfiguration;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBoWebIntelligenceCommon.MBI_BOWEB;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Metadata Bridge for Java.
 */
public class MIRBoWebIntelligenceImportInterface implements BridgeInterface {

  /**
   * Null until configureClassPath runs, and replaced on each call; run and test read it right
   * after that call.
   */
  private BoWebiConfiguration configuration;

  @Override
  public Parameters getParameters() {
    Parameters parameters = new Parameters();
    // The trailing arguments match for every parameter except the second one, which is false for
    // the password, locale and connections list and true for the rest.
    parameters.addParameter(MBI_BOWEB.BP_VERSION, true, null, Parameter.OpenMode.DEFAULT, true);
    parameters.addParameter(MBI_BOWEB.BP_REPOSITORY_NAME, true, null, Parameter.OpenMode.DEFAULT, true);
    parameters.addParameter(MBI_BOWEB.BP_REPOSITORY_AUTHENTICATION_MODE, true, null, Parameter.OpenMode.DEFAULT, true);
    parameters.addParameter(MBI_BOWEB.BP_REPOSITORY_USER_NAME, true, null, Parameter.OpenMode.DEFAULT, true);
    parameters.addParameter(MBI_BOWEB.BP_REPOSITORY_USER_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, true);
    parameters.addParameter(MBI_BOWEB.BP_WEBINTELLIGENCE_DOCUMENT_ID, true, null, Parameter.OpenMode.DEFAULT, true);
    parameters.addParameter(MBI_BOWEB.BP_WEBINTELLIGENCE_LOCALE, false, null, Parameter.OpenMode.DEFAULT, true);
    parameters.addParameter(BLIB.BP_CONNECTIONS_LIST, false, null, Parameter.OpenMode.DEFAULT, true);
    return parameters;
  }

  @Override
  public boolean run(String bridgeName, File model, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
    // Configure class path
    ClassPath classPath = configureClassPath(options, environment, logger);
    // Run import into model file within its environment
    JavaBridgeExec join = new JavaBridgeExec(logger, "MITI.bridges.bo.webintelligence.Import.MIRBoWebIntelligenceImport", classPath, environment);
    // Setup dynamic options
    join.addJavaProperty("businessobjects.connectivity.directory", configuration.getConnectionServer());
    // Read from the configuration built by configureClassPath a few lines above.
    String pathConnectionServerBin = configuration.getPathConnectionServerBin();
    // An empty string means no PATH property is set on the executor; otherwise the configured bin
    // path is passed as PATH.
    if (!pathConnectionServerBin.isEmpty()) {
      join.setEnvironmentProperty("PATH", pathConnectionServerBin);
    }
    // Run import
    join.javaImport(MIRMixManager.getModelFile(model), options, getSpecification(bridgeName));
    // Reached only when javaImport returns without throwing; failures surface as MIRException
    // instead of false.
    return true;
  }

  /**
   * Installation must be configured from the options and setup before getWebiPath is read, so the
   * class path points at the located Web Intelligence install.
   */
  public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
    // Initialize configuration
    configuration = new BoWebiConfiguration(logger);
    // Configure installation
    configuration.configureInstallation(options, environment.getSetup());
    // Configure class path
    return BoWebiCommon.configureWebiClassPath(options, configuration.getWebiPath(), environment, logger);
  }

  /**
   * Same setup as run, with the same class path, connectivity property and PATH rule, but it calls
   * javaTest with no model file.
   */
  @Override
  public boolean test(String bridgeName, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
    // Configure class path
    ClassPath classPath = configureClassPath(options, environment, logger);
    // Create the bridge executor within its environment
    JavaBridgeExec join = new JavaBridgeExec(logger, "MITI.bridges.bo.webintelligence.Import.MIRBoWebIntelligenceImport", classPath, environment);
    // Setup dynamic options
    join.addJavaProperty("businessobjects.connectivity.directory", configuration.getConnectionServer());
    String pathConnectionServerBin = configuration.getPathConnectionServerBin();
    if (!pathConnectionServerBin.isEmpty()) {
      join.setEnvironmentProperty("PATH", pathConnectionServerBin);
    }
    // Run test
    join.javaTest(options);
    return true;
  }

  @Override
  public boolean browse(String bridgeName, File model, String parameterName, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
    // Thrown on every call, with a message naming the bridge and the browse operation.
    throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("BoWebIntelligenceImport", "browse"));
  }

  @Override
  public BridgeSpecification getSpecification(String bridgeName) throws MIRException {
    // Builds the specification from bridgeName, the Web Intelligence import spec constant, the
    // MBI_BOWEB message prefix and this class, passing false as the flag.
    return MIRModelBridges.buildSpecification(bridgeName, false, MBLST.BRIDGE_SPEC_BOWEBINTELLIGENCE_IMPORT, MBI_BOWEB.prefix(), getClass());
  }

}
