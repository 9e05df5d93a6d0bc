/*
 * Declares the options of a Crystal Reports import bridge that reads a report file and runs it.
 * Both run and test build the Crystal class path through BoCrystalCommon first. They then start
 * MIRBoCrystalReportImport on that class path through JavaBridgeExec. Browsing is refused, and
 * getSpecification supplies the specification that run passes to the import along with the model
 * file.
 */
package MITI.bridges.bo.crystalreport.Import;

import MITI.MIRException;
import MITI.bridges.bo.crystalreport.common.BoCrystalCommon;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBoCrystalReportCommon.MBI_BOCRST;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Interface of a bridge class implementing
 * the {@link MBLST#BRIDGE_SPEC_BOCRYSTALREPORTRASFILE_IMPORT
 * BoCrystalReportRasFileImport} bridge.
 */
public class MIRBoCrystalReportRasFileImportInterface implements BridgeInterface
{
  @Override
  public Parameters getParameters()
  {
    Parameters parameters = new Parameters();

    // Only the file parameter gets this extension list; every other parameter below passes null in
    // that position.
    String[] extensions = {"rpt"};

    // The version value is what BoCrystalCommon.buildCrystalClassPath later matches to choose its
    // jar set, so a value it does not match makes run and test throw.
    parameters.addParameter(MBI_BOCRST.BP_VERSION, true, null, Parameter.OpenMode.DEFAULT, true);
    parameters.addParameter(MBI_BOCRST.BP_REPOSITORY_NAME, true, null, Parameter.OpenMode.DEFAULT, true);

    parameters.addParameter(MBI_BOCRST.BP_FILE, true, extensions, Parameter.OpenMode.DEFAULT, true);
    // The Java API path is the directory that buildCrystalClassPath resolves the Crystal SDK jar
    // names against.
    parameters.addParameter(MBI_BOCRST.BP_JAVA_API_PATH, true, null, Parameter.OpenMode.READ, false);
    parameters.addParameter(MBI_BOCRST.BP_UNIVERSE_DIRECTORY, false, null, Parameter.OpenMode.READ, true);

    return parameters;
  }

  @Override
  public boolean run(String bridgeId, File currentDirectory, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
  {
    // The class path is built before anything is launched, so an unknown version or a bad option
    // fails here rather than inside the import.
    ClassPath classPath = configureClassPath(options, environment, logger);

    // The model file comes from currentDirectory via MIRMixManager. Any failure surfaces as an
    // MIRException, so reaching the return below means the import completed.
    new JavaBridgeExec(logger, "MITI.bridges.bo.crystalreport.Import.MIRBoCrystalReportImport", classPath, environment).javaImport(MIRMixManager.getModelFile(currentDirectory), options, getSpecification(bridgeId));

    return true;
  }

  @Override
  public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
  {
    return BoCrystalCommon.buildCrystalClassPath(options, environment, logger);
  }

  @Override
  public boolean test(String bridgeId, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
  {
    ClassPath classPath = configureClassPath(options, environment, logger);

    new JavaBridgeExec(logger, "MITI.bridges.bo.crystalreport.Import.MIRBoCrystalReportImport", classPath, environment).javaTest(options);

    return true;
  }

  @Override
  public boolean browse(String bridgeId, File currentDirectory, String path, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
  {
    // Browsing is unsupported, so this always throws rather than returning false.
    throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("BoCrystalReportRasFileImport", "browse"));
  }

  @Override
  public BridgeSpecification getSpecification(String bridgeId) throws MIRException
  {
    return MIRModelBridges.buildSpecification(bridgeId, false, MBLST.BRIDGE_SPEC_BOCRYSTALREPORTRASFILE_IMPORT, MBI_BOCRST.prefix(), getClass());

  }
}
