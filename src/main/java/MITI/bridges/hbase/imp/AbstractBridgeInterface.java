package MITI.bridges.hbase.imp;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.messages.MIRHBase.MBI_HBASECOM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

import java.io.File;

public abstract class AbstractBridgeInterface implements BridgeInterface {


    /**
     * Appends the user class path.
     *
     * @param classPath     the class path.
     * @param sFileName     the filename.
     * @param bridgeOptions the bridge options.
     * @param logger        the logger.
     * @return true, if successful.
     * @throws MIRException the MIR exception.
     */
    public boolean appendUserClassPath(ClassPath classPath, String sFileName, File bridgeOptions, MIRLogger logger) throws MIRException {
        // An empty name is not an error: no file is resolved and the method returns false. A
        // non-empty name must exist, or a MIRException is thrown.
        File file = null;
        if (!sFileName.isEmpty()) {
            file = new File(sFileName);
            if (!file.exists()) {
                throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(sFileName, "Path does not exist"));
            }
        }

        boolean success = false;
        // A single file is appended as one entry, and a directory has its contents appended. A
        // path that exists but is neither leaves success false.
        if (file != null) {
            if (file.isFile()) {
                success = classPath.appendFilePath(file.getPath(), logger);
            } else if (file.isDirectory()) {
                success = classPath.appendFilesInDirectory(file, logger);
            }
        }

        return success;
    }

    /**
     * Configure the java class path.
     *
     * @param options
     * @param environment
     * @param logger
     * @return the class path containing HBase.jar
     * @throws MIRException
     */
    public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
        // Get File names for path
        ClassPath classPath = new ClassPath();

        // A missing HBase.jar is only logged, not thrown, so the bridge still gets a class path
        // and any failure shows up later when classes are loaded.
        if (!classPath.appendRelativeFilePath(environment.getSetup().getJavaDirectory(), "HBase.jar", logger, true)) {
            BLIB.SOME_JARS_NOT_FOUND.log(logger);
        }
        return classPath;

    }

    /**
     * Add common parameters to bridge.
     *
     * @param parameters
     */
    public void addCommonParams(Parameters parameters) {
        // Adds the miscellaneous options parameter that every HBase bridge shares.
        parameters.addParameter(MBI_HBASECOM.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, false);
    }

}
