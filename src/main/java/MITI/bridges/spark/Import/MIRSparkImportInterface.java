package MITI.bridges.spark.Import;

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
import MITI.messages.MIRApacheSpark.MBI_SPRK;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Apache Spark Bridge Interface Contains the implementation of the spark import
 * bridge.
 */
public class MIRSparkImportInterface implements BridgeInterface {

    /**
     * BRIDGE_NAME names the bridge in unsupported-operation messages. CLASS_NAME is loaded by name
     * in the separate bridge process, so it must match MIRSparkImport's package and class.
     */
    private static final String BRIDGE_NAME = "ApacheSparkImport";
    private static final String JAR_NAME = "ApacheSpark.jar";
    private static final String CLASS_NAME = "MITI.bridges.spark.Import.MIRSparkImport";

    /**
     * Creates the configuration options for the dialog.
     *
     * @return Parameters containing the bridge options.
     */
    @Override
    public Parameters getParameters() {
        Parameters parameters = new Parameters();
        // MIRSparkImport reads each of these through the same MBI_SPRK constant. The language
        // value must equal the Python or Scala enum id, or no script is parsed.
        parameters.addParameter(MBI_SPRK.BP_DIRECTORY_PATH, true, null, Parameter.OpenMode.READ, true);
        parameters.addParameter(MBI_SPRK.BP_LANGUAGE, true, null, Parameter.OpenMode.DEFAULT, true);
        parameters.addParameter(MBI_SPRK.BP_DIRECTORY_FILTER, false, null, Parameter.OpenMode.DEFAULT, true);
        parameters.addParameter(MBI_SPRK.BP_FILE_FILTER, false, null, Parameter.OpenMode.DEFAULT, true);
        parameters.addParameter(MBI_SPRK.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true);
        return parameters;
    }

    /**
     * Executes the bridge to import metadata into the metadata repository.
     *
     * @param bridge          name of the bridge specified in the mapping
     *                        manager.
     * @param outputFile      file receiving the imported multi-model.
     * @param optionsFromMMGUI options obtained from the dialog interface.
     * @param environment     mimb environment which may be used for collecting
     *                        additional informations and setup.
     * @param logger          logger for logging.
     * @return <code>true</code>
     * @throws MIRException
     */
    @Override
    public boolean run(String bridge, File outputFile, MimbOptions optionsFromMMGUI, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
        // The import runs MIRSparkImport through JavaBridgeExec with the class path built below.
        // It writes to the multi-model file derived from outputFile.
        ClassPath classPath = configureClassPath(optionsFromMMGUI, environment, logger);
        JavaBridgeExec exec = new JavaBridgeExec(logger, CLASS_NAME, classPath, environment);
        exec.javaImport(MIRMixManager.getMultiModelFile(outputFile), optionsFromMMGUI, getSpecification(bridge));
        return true;
    }

    @Override
    public ClassPath configureClassPath(MimbOptions optionsFromMMGUI, BridgeEnvironment environment, MIRLogger logger)
            throws MIRException {
        ClassPath classPath = new ClassPath();
        File javaDirectory = environment.getJavaDirectory();

        // "&=" still evaluates every append, so every jar is added or reported even after one is
        // missing. The class path is returned either way.
        var found = classPath.appendRelativeFilePath(javaDirectory, JAR_NAME, logger, true);
        found &= classPath.appendRelativeFilePath(javaDirectory, "CodeLib.jar", logger, true);
        found &= classPath.appendRelativeFilePath(javaDirectory, "MIRSummaryUtil.jar", logger, true);
        found &= classPath.appendRelativeFilePath(javaDirectory, "MIRStatisticsUtil.jar", logger, true);
        // The runtime version is fixed in this path and must match the jar present in the Java
        // directory.
        found &= classPath.appendRelativeFilePath(javaDirectory, "antlr/antlr-runtime-4.7.1.jar", logger, true);

        if (!found) {
            BLIB.SOME_JARS_NOT_FOUND.log(logger);
        }
        return classPath;
    }

    /**
     * Tests existence of the script directory.
     *
     * @param bridge          name of the bridge specified in the mapping
     *                        manager.
     * @param optionsFromMMGUI options obtained from the dialog interface.
     * @param environment     mimb environment which may be used for collecting
     *                        additional informations and setup.
     * @param logger          logger for logging.
     * @return <code>true</code> if the directory exists, <code>false</code> otherwise.
     * @throws MIRException
     */
    @Override
    public boolean test(String bridge, MimbOptions optionsFromMMGUI, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
        // Both an empty path and a missing path log the same error. Only existence is checked, so
        // a plain file also passes.
        String directoryPath = optionsFromMMGUI.getOption(MBI_SPRK.BP_DIRECTORY_PATH.getParameterId()).getValue();
        if (directoryPath.isEmpty()) {
            MBI_SPRK.ERR_MISSING_REQUIRED_DIRECTORY.log(logger, directoryPath);
            return false;
        }
        File directory = new File(directoryPath);
        if(!directory.exists()) {
            MBI_SPRK.ERR_MISSING_REQUIRED_DIRECTORY.log(logger, directoryPath);
            return false;
        } 
        return true;
    }

    /**
     * Not supported by this bridge.
     *
     * @param bridge          name of the bridge specified in the mapping
     *                        manager.
     * @param jmxFile         jmx file.
     * @param directoryPath   path to script directory
     * @param optionsFromMMGUI options obtained from the dialog interface.
     * @param environment     mimb environment which may be used for collecting
     *                        additional informations and setup.
     * @param logger          logger for logging.
     * @return never returns normally.
     * @throws MIRException always, the operation is unsupported.
     */
    @Override
    public boolean browse(String bridge, File jmxFile, String directoryPath, MimbOptions optionsFromMMGUI, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
        throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage(BRIDGE_NAME, "browse"));
    }

    /**
     * Returns the description of the bridge.
     *
     * @param bridge name of the bridge specified in the mapping manager.
     * @return the description of the named bridge.
     * @throws MIRException
     */
    @Override
    public BridgeSpecification getSpecification(String bridge) throws MIRException {
        return MIRModelBridges.buildSpecification(bridge,
                false,
                MBLST.BRIDGE_SPEC_APACHESPARK_IMPORT,
                MBI_SPRK.prefix(),
                this.getClass()
        );
    }
}
