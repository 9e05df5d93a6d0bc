/*
 * Declares the options of a Crystal Reports import bridge that reads a report from a repository,
 * identified by a document id and logged into with the given user and authentication mode. Its
 * run, test and class-path steps match the file-based variant. Both build the class path with
 * BoCrystalCommon and launch the same MIRBoCrystalReportImport class through JavaBridgeExec. The
 * two differ only in the parameters declared here and in the specification constant passed to
 * MIRModelBridges. Browsing always throws.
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
 * the {@link MBLST#BRIDGE_SPEC_BOCRYSTALREPORTRASREPO_IMPORT
 * BoCrystalReportRasRepoImport} bridge.
 */
public class MIRBoCrystalReportRasRepoImportInterface implements BridgeInterface
{
  @Override
  public Parameters getParameters()
  {
    Parameters parameters = new Parameters();

    parameters.addParameter(MBI_BOCRST.BP_VERSION, true, null, Parameter.OpenMode.DEFAULT, true);
    parameters.addParameter(MBI_BOCRST.BP_REPOSITORY_NAME, true, null, Parameter.OpenMode.DEFAULT, true);
    // The authentication mode, user name and password are declared together because the import
    // logs into the repository with them. Only the password passes false as the second argument.
    parameters.addParameter(MBI_BOCRST.BP_REPOSITORY_AUTHENTICATION_MODE, true, null, Parameter.OpenMode.DEFAULT, true);
    parameters.addParameter(MBI_BOCRST.BP_REPOSITORY_USER_NAME, true, null, Parameter.OpenMode.DEFAULT, true);
    parameters.addParameter(MBI_BOCRST.BP_REPOSITORY_USER_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, true);

    // The document id replaces the file parameter of the file-based variant as the way the report
    // to import is chosen.
    parameters.addParameter(MBI_BOCRST.BP_CRYSTAL_REPORT_DOCUMENT_ID, true, null, Parameter.OpenMode.DEFAULT, true);
    // As in the file-based variant, this path is where buildCrystalClassPath looks for the Crystal
    // SDK jars. It is one of the parameters whose last argument is false.
    parameters.addParameter(MBI_BOCRST.BP_JAVA_API_PATH, true, null, Parameter.OpenMode.READ, false);
    // The CORBA port is one of the optional parameters that pass false as the second argument.
    parameters.addParameter(MBI_BOCRST.BP_CRYSTAL_CORBA_PORT, false, null, Parameter.OpenMode.DEFAULT, true);
    parameters.addParameter(MBI_BOCRST.BP_UNIVERSE_DIRECTORY, false, null, Parameter.OpenMode.READ, true);

    return parameters;
  }

  @Override
  public boolean run(String bridgeId, File currentDirectory, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
  {
    // An unknown version makes this throw before any process is started, since
    // buildCrystalClassPath rejects it.
    ClassPath classPath = configureClassPath(options, environment, logger);

    // The launched class receives the options and the specification built from this bridgeId.
    // Errors arrive as an MIRException, so true is returned only on success.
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

    // The test uses the same class path and class as run but calls javaTest with only the options,
    // without a model file or specification.
    new JavaBridgeExec(logger, "MITI.bridges.bo.crystalreport.Import.MIRBoCrystalReportImport", classPath, environment).javaTest(options);

    return true;
  }

  @Override
  public boolean browse(String bridgeId, File currentDirectory, String path, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
  {
    // The bridge name in the message is a literal and must match this bridge if it is renamed.
    throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("BoCrystalReportRasRepoImport", "browse"));
  }

  @Override
  public BridgeSpecification getSpecification(String bridgeId) throws MIRException
  {
    // The false argument and MBI_BOCRST.prefix() are shared with the file-based variant; only the
    // specification constant differs.
    return MIRModelBridges.buildSpecification(bridgeId, false, MBLST.BRIDGE_SPEC_BOCRYSTALREPORTRASREPO_IMPORT, MBI_BOCRST.prefix(), getClass());

  }
}
