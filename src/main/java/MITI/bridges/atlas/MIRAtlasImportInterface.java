/*
 * Launcher side of the Atlas import. It declares the bridge parameters and builds a class path
 * from the bridge jars plus the jars in the Atlas folder under the Java directory. It then runs
 * MIRAtlasImport in a JavaBridgeExec for import, test or browse. Each entry point builds a fresh
 * class path and executor, and run and browse also build the bridge specification from the
 * connection name. Class-path setup throws MIRException when the required jars cannot be located.
 */
package MITI.bridges.atlas;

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
import MITI.messages.MIRApacheAtlas.MBI_ATLAS;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRAtlasImportInterface implements BridgeInterface {
    /**
     * Folder under the Java directory whose jars are always appended to the class path.
     */
    private String defaultJarFolder = "Atlas";

    protected String getBridgeClassName() {
        // Passed to JavaBridgeExec as the class to run, so it must stay the fully qualified name
        // of the bridge class.
        return "MITI.bridges.atlas.MIRAtlasImport";
    }

    protected String getBridgeJarName() {
        return "ApacheAtlas.jar";
    }

    private String getDefaultJarFolder() {
        return defaultJarFolder;
    }

    public Parameters getParameters() throws MIRException {
        // Keep this list in step with the options MIRAtlasImport.run reads; URL, login and
        // password are the ones it reads as required.
        Parameters params = new Parameters();
        params.addParameter(MBI_ATLAS.PRM_URL, true, null, Parameter.OpenMode.DEFAULT, true);
        params.addParameter(MBI_ATLAS.PRM_LOGIN, true, null, Parameter.OpenMode.DEFAULT, true);
        params.addParameter(MBI_ATLAS.PRM_PASSWORD, true, null, Parameter.OpenMode.DEFAULT, true);
        params.addParameter(MBI_ATLAS.PRM_PROCESS_TYPE, false, null, Parameter.OpenMode.DEFAULT, true);
        params.addParameter(MBI_ATLAS.PRM_LOAD_COLUMNS, false, null, Parameter.OpenMode.DEFAULT, false);
        params.addParameter(MBI_ATLAS.PRM_KRB5, false, null, Parameter.OpenMode.DEFAULT, false);
        params.addParameter(MBI_ATLAS.PRM_LOGIN_CONF, false, null, Parameter.OpenMode.DEFAULT, false);
        params.addParameter(MBI_ATLAS.PRM_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, false);
        return params;
    }

    public boolean run(String connectionName, File commandFile, MimbOptions options, BridgeEnvironment env, MIRLogger logger) throws MIRException {
        ClassPath classPath = configureClassPath(options, env, logger);
        JavaBridgeExec javaBridgeExec = new JavaBridgeExec(logger, getBridgeClassName(), classPath, env);

        // Forwards the miscellaneous option, which is where the bridge reads "-api.version" and
        // "-request.limit".
        javaBridgeExec.configureMiscellaneousOptions(options, MBI_ATLAS.PRM_MISCELLANEOUS);
        BridgeSpecification spec = getSpecification(connectionName);

        // The import writes into the multi-model file derived from the command file, not into the
        // command file itself.
        File multimodel = MIRMixManager.getMultiModelFile(commandFile);
        javaBridgeExec.javaImport(multimodel, options, spec);
        // Always returns true; failures surface as MIRException instead.
        return true;
    }

    public boolean test(String connectionName, MimbOptions options, BridgeEnvironment env, MIRLogger logger) throws MIRException {
        ClassPath classPath = configureClassPath(options, env, logger);
        JavaBridgeExec javaBridgeExec = new JavaBridgeExec(logger, getBridgeClassName(), classPath, env);
        javaBridgeExec.javaTest(options);
        return true;
    }

    public boolean browse(String connectionName, File directoryPath, String browsePath, MimbOptions options, BridgeEnvironment env, MIRLogger logger) throws MIRException {
        ClassPath classPath = configureClassPath(options, env, logger);
        JavaBridgeExec javaBridgeExec = new JavaBridgeExec(logger, getBridgeClassName(), classPath, env);
        BridgeSpecification spec = getSpecification(connectionName);
        javaBridgeExec.javaBrowse(directoryPath, options, spec, browsePath);
        return true;
    }

    public BridgeSpecification getSpecification(String connectionName) throws MIRException {
        return MIRModelBridges.buildSpecification(connectionName, false, MBLST.BRIDGE_SPEC_APACHEATLAS_IMPORT, MBI_ATLAS.prefix(), this.getClass());
    }

    /**
     * Builds the class path in one of two ways. If any base jar is missing, the Atlas folder alone
     * is tried as a fallback. If every base jar was found, the Atlas folder is still appended and
     * must succeed. Either failure throws.
     */
    public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment env, MIRLogger logger) throws MIRException {
        boolean success = true;
        ClassPath classPath = new ClassPath();

        File javaDir = env.getJavaDirectory();
        // stops at the first jar that is not found
        success = success && classPath.appendRelativeFilePath(javaDir, getBridgeJarName(), logger, true);
        success = success && classPath.appendRelativeFilePath(javaDir, "MIREtlBridgeLib.jar", logger, true);
        success = success && classPath.appendRelativeFilePath(javaDir, "MIRSummaryUtil.jar", logger, true);
        success = success && classPath.appendRelativeFilePath(javaDir, "MIRStitchingUtil.jar", logger, true);
        success = success && classPath.appendRelativeFilePath(javaDir, "MIRStatisticsUtil.jar", logger, true);

        if (!success) {
            BLIB.DBG_DEBUG.log("Required jars were not found. Trying default JARs location - " + javaDir.getAbsolutePath() + "/" + getDefaultJarFolder());
            success = appendUserClassPath(classPath, null, javaDir, logger);
            if (!(success)) {
                throw new MIRException(BLIB.SOME_JARS_NOT_FOUND.getText());
            }
        } else {
            // success is true on this branch, so the result depends only on the folder append.
            success &= appendUserClassPath(classPath, null, javaDir, logger);
            if (!(success)) {
                throw new MIRException("The " + getDefaultJarFolder() + " directory was not found. " + "Some required JARs was not loaded.");
            }
        }
        return classPath;
    }

    public boolean appendUserClassPath(ClassPath classPath, String userClasspath, File javaDir, MIRLogger logger) throws MIRException {
        // A null or empty user path means the default Atlas folder under javaDir, while a given
        // path must exist. A file is appended as one entry and a directory contributes its files.
        // A path that is neither, such as a missing default folder, yields false.
        boolean success = false;
        File file = null;
        if (userClasspath == null || userClasspath.isEmpty()) {
            file = new File(javaDir, getDefaultJarFolder());
        } else {
            file = new File(userClasspath);
            if (!file.exists()) {
                throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(userClasspath, "Path does not exist"));
            }
        }
        if (file.isFile()) {
            success = classPath.appendFilePath(file.getPath(), logger);
        } else if (file.isDirectory()) {
            success = classPath.appendFilesInDirectory(file, logger);
        }
        return success;
    }
}
