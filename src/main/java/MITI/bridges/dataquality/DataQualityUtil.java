/*
 * Assembles Java class paths and launches the semantic-types export in a separate Java process.
 * exportSemanticTypes first appends four product jars from the setup's Java directory, then the
 * dependency jars from its DataQuality subdirectory. It then runs
 * MITI.semantictypes.SemanticTypesExport on the given store XML file and returns the int that
 * Exec.exec gives back. The public resolveExternalDependencies takes a BridgeEnvironment and hands
 * its Java directory to the private File-based overload, so both entry points add the same
 * dependency list. That overload reports success only when every single append succeeded.
 */
package MITI.bridges.dataquality;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.Exec;
import MITI.util.file.FileUtil;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

/**
 * The Class DataQualityUtil.
 */
public class DataQualityUtil
{
  
  /**
   * Instantiates a new data quality util.
   */
  private DataQualityUtil()
  {
  }
  
  
  /**
   * Resolve external dependencies.
   *
   * @param environment the environment
   * @param cp the cp
   * @param logger the logger
   * @return true, if successful
   */
  public static boolean resolveExternalDependencies(BridgeEnvironment environment, ClassPath cp, MIRLogger logger)
  {
    // The DataQuality folder is resolved under the environment's Java directory, not under any
    // setup default.
    return resolveExternalDependencies(environment.getJavaDirectory(), cp, logger);
  }
  
  /**
   * Export semantic types.
   *
   * @param storeXmlFileName the store xml file name
   * @param stdOut the std out
   * @param stdErr the std err
   * @return the int
   * @throws IOException Signals that an I/O exception has occurred.
   * @throws MIRException the MIR exception
   */
  public static int exportSemanticTypes(String storeXmlFileName, PrintStream stdOut, PrintStream stdErr) throws IOException, MIRException
  {
    // Build the class path for the export process
    ClassPath cp = new ClassPath();
    File javaDirectory = MIRSetup.getDefault().getJavaDirectory();
    // The boolean from resolveExternalDependencies below is not checked, so the process is
    // launched even if some dependency jar could not be appended.
    MIRLogger logger = MIRLogger.getNullLogger();
    // The four product jars are appended before the dependencies, so they come first on the class
    // path that cp.build() produces.
    cp.appendFilePath(javaDirectory + File.separator + "DataQuality.jar", logger);
    cp.appendFilePath(javaDirectory + File.separator + "MIR.jar", logger);
    cp.appendFilePath(javaDirectory + File.separator + "MIRUtil.jar", logger);
    cp.appendFilePath(javaDirectory + File.separator + "MIRModelBridge.jar", logger);
    resolveExternalDependencies(javaDirectory, cp, logger);

    // The child JVM gets the setup's home and data directories as mimb.home and mimb.data system
    // properties, the assembled class path, the export main class and "-s" with the store file.
    // The output streams are passed through as given, and null is accepted for either.
    return Exec.exec(
            new String[]
            {
              MIRSetup.getDefault().getJavaExecutable(),
              "-Dmimb.home=" + MIRSetup.getDefault().getHomeDirectory().getPath(),
              "-Dmimb.data=" + MIRSetup.getDefault().getDataDirectory().getPath(),
              "-cp", cp.build(),
              "MITI.semantictypes.SemanticTypesExport",
              "-s", storeXmlFileName
            },
            null, null,
            stdOut == null ? null : stdOut,
            stdErr == null ? null : stdErr,
            FileUtil.UTF8);
  }
  
  /**
   * Resolve external dependencies.
   *
   * @param environment the environment
   * @param cp the cp
   * @param logger the logger
   * @return true, if successful
   */
  private static boolean resolveExternalDependencies(File environment, ClassPath cp, MIRLogger logger)
  {
    // Starts true and is ANDed with each append's outcome, so a single false makes the final
    // result false.
    boolean result = true;

    File dqInfoRoot = new File(environment, "DataQuality");
    // A missing or non-directory folder is only logged; the jar paths below are still built under
    // it and appended, and whether those appends fail is left to appendFilePath.
    if (!dqInfoRoot.exists() || !dqInfoRoot.isDirectory())
    {
      BLIB.DBG_DEBUG.log("directory path " + dqInfoRoot.getAbsolutePath() + " doesn't exists");
    }
    
    // every jar is appended even after a failure
    result = cp.appendFilePath(new File(dqInfoRoot, "commons-collections-3.2.2.jar").getPath(), logger) && result;
    // The append call sits on the left of &&, so it runs even when result is already false. If the
    // second jar fails, result stays false, yet every later jar is still added.
    result = cp.appendFilePath(new File(dqInfoRoot, "commons-io-2.4.jar").getPath(), logger) && result;
    result = cp.appendFilePath(new File(dqInfoRoot, "commons-lang-2.6.jar").getPath(), logger) && result;
    result = cp.appendFilePath(new File(dqInfoRoot, "commons-lang3-3.3.2.jar").getPath(), logger) && result;
    result = cp.appendFilePath(new File(dqInfoRoot, "commons-math3-3.3.jar").getPath(), logger) && result;
    result = cp.appendFilePath(new File(dqInfoRoot, "commons-validator-1.5.1.jar").getPath(), logger) && result;
    result = cp.appendFilePath(new File(dqInfoRoot, "daikon-0.23.0.jar").getPath(), logger) && result;
    result = cp.appendFilePath(new File(dqInfoRoot, "dataprep-backend-common-2.5.2.jar").getPath(), logger) && result;
    result = cp.appendFilePath(new File(dqInfoRoot, "dataquality-common-5.0.3.jar").getPath(), logger) && result;
    result = cp.appendFilePath(new File(dqInfoRoot, "dataquality-record-linkage-5.0.3.jar").getPath(), logger) && result;
    result = cp.appendFilePath(new File(dqInfoRoot, "dataquality-semantic-5.0.3.jar").getPath(), logger) && result;
    result = cp.appendFilePath(new File(dqInfoRoot, "dataquality-semantic-model-5.0.3.jar").getPath(), logger) && result;
    result = cp.appendFilePath(new File(dqInfoRoot, "dataquality-standardization-5.0.3.jar").getPath(), logger) && result;
    result = cp.appendFilePath(new File(dqInfoRoot, "dataquality-statistics-5.0.3.jar").getPath(), logger) && result;
    result = cp.appendFilePath(new File(dqInfoRoot, "jackson-annotations-2.9.4.jar").getPath(), logger) && result;
    result = cp.appendFilePath(new File(dqInfoRoot, "jackson-core-2.9.4.jar").getPath(), logger) && result;
    result = cp.appendFilePath(new File(dqInfoRoot, "jackson-databind-2.9.4.jar").getPath(), logger) && result;
    result = cp.appendFilePath(new File(dqInfoRoot, "libphonenumber-8.7.0.jar").getPath(), logger) && result;
    result = cp.appendFilePath(new File(dqInfoRoot, "log4j-1.2.17.jar").getPath(), logger) && result;
    result = cp.appendFilePath(new File(dqInfoRoot, "lucene-analyzers-common-4.10.4.jar").getPath(), logger) && result;
    result = cp.appendFilePath(new File(dqInfoRoot, "lucene-core-4.10.4.jar").getPath(), logger) && result;
    result = cp.appendFilePath(new File(dqInfoRoot, "lucene-queries-4.10.4.jar").getPath(), logger) && result;
    result = cp.appendFilePath(new File(dqInfoRoot, "multitenant-core-0.23.0.jar").getPath(), logger) && result;
    result = cp.appendFilePath(new File(dqInfoRoot, "slf4j-api-1.7.25.jar").getPath(), logger) && result;
    result = cp.appendFilePath(new File(dqInfoRoot, "slf4j-nop-1.7.25.jar").getPath(), logger) && result;
    result = cp.appendFilePath(new File(dqInfoRoot, "stream-2.9.0.jar").getPath(), logger) && result;

    // True only when every append in the list returned true.
    return result;
  }


}
