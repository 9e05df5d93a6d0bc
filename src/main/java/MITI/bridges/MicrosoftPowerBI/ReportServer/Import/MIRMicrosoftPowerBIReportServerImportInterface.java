/*
 * Plugs the Power BI Report Server import into the bridge framework. It declares the options the
 * bridge reads and builds the class path of jars the bridge needs. Import and test run the class
 * named in BRIDGE_CLASS through JavaBridgeExec, with import results written to the multi-model
 * file derived from the input file. Browsing is not offered.
 */
package MITI.bridges.MicrosoftPowerBI.ReportServer.Import;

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
import MITI.messages.MIRMicrosoftPowerBI.MBI_PWBI;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRMicrosoftPowerBIReportServerImportInterface implements BridgeInterface
{
   // Bridge Class Name
   private static final String BRIDGE_CLASS = "MITI.bridges.MicrosoftPowerBI.ReportServer.Import.MIRMicrosoftPowerBIReportServerImport";
   
   /**
    * Server URL, user and password are the options decodeOptions reads; the miscellaneous option
    * is handed to JavaBridgeExec by run.
    */
   @Override
   public Parameters getParameters()
   {
      Parameters parameters = new Parameters();
      parameters.addParameter(MBI_PWBI.BP_SERVER_URL, true, null, Parameter.OpenMode.DEFAULT, true);
      parameters.addParameter(MBI_PWBI.BP_LOGIN_USER, true, null, Parameter.OpenMode.DEFAULT, true);
      parameters.addParameter(MBI_PWBI.BP_LOGIN_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, true);
      parameters.addParameter(MBI_PWBI.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true);
      return parameters;
   }
   
   /**
    * Returns true once javaImport returns; failures surface as MIRException rather than a false
    * result.
    */
   @Override
   public boolean run(String name, File inputFile, MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException
   {
      boolean ok = true;
      ClassPath classPath = configureClassPath(mimbOptions, bridgeEnvironment, logger);
      JavaBridgeExec javaBridgeExec = new JavaBridgeExec(logger, BRIDGE_CLASS, classPath, bridgeEnvironment);
      javaBridgeExec.configureMiscellaneousOptions(mimbOptions, MBI_PWBI.BP_MISCELLANEOUS);
      javaBridgeExec.javaImport(MIRMixManager.getMultiModelFile(inputFile), mimbOptions, getSpecification(name));
      return ok;
   }
   
   /**
    * Jars resolved relative to the Java directory by appendRelativeFilePaths, in addition to the
    * bridge's own jars.
    */
   private final static String[] JSON = new String[] {
         "Json/json-simple-1.1.1.jar"
         };
   
   /**
    * Each jar is looked up under the environment's Java directory. ok falls to false on any miss,
    * which logs one warning, but the partial class path is still returned and used.
    */
   public ClassPath configureClassPath(MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException
   {
      ClassPath classPath = new ClassPath();
      File actualDirectory = bridgeEnvironment.getJavaDirectory();
      boolean ok = true;
      ok &= classPath.appendRelativeFilePath(actualDirectory, "MIRBiBridgeLib.jar", logger, true);
      ok &= classPath.appendRelativeFilePath(actualDirectory, "MIRSummaryUtil.jar", logger, true);
      ok &= classPath.appendRelativeFilePath(actualDirectory, "MIRStitchingUtil.jar", logger, true);
      ok &= classPath.appendRelativeFilePath(actualDirectory, "MIRStatisticsUtil.jar", logger, true);
      ok &= classPath.appendRelativeFilePath(actualDirectory, "MicrosoftPowerBI.jar", logger, true);
      ok &= classPath.appendRelativeFilePaths(actualDirectory, JSON, logger);
      
      if(!ok)
      {BLIB.SOME_JARS_NOT_FOUND.log(logger);
      }
      return classPath;
   }
   
   /**
    * Reaches the import class's test method, which connects to the server and queries its system
    * info.
    */
   @Override
   public boolean test(String name, MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException
   {
      boolean ok = true;
      ClassPath classPath = configureClassPath(mimbOptions, bridgeEnvironment, logger);
      JavaBridgeExec javaBridgeExec = new JavaBridgeExec(logger, BRIDGE_CLASS, classPath, bridgeEnvironment);
      javaBridgeExec.javaTest(mimbOptions);
      return ok;
   }
   
   @Override
   public boolean browse(String name, File inputFile, String sourcePath, MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException
   {
      // Always throws, so callers must not offer browsing for this bridge.
      throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("MicrosoftAzurePowerBIImport", "browse"));
   }
   
   @Override
   public BridgeSpecification getSpecification(String name) throws MIRException
   {
      return MIRModelBridges.buildSpecification(name, false, MBLST.BRIDGE_SPEC_MICROSOFTAZUREPOWERBI_IMPORT, MBI_PWBI.prefix(), this.getClass());
   }
}
