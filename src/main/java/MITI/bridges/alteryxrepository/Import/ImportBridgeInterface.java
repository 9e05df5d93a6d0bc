/*
 * Launcher side of the Alteryx repository import bridge. It declares the bridge parameters and
 * specification, and for run, test and browse it builds a JavaBridgeExec that executes
 * ImportBridge with a class path made from JARs in the environment's Java directory. Each
 * operation creates a fresh executor through createJavaBridge, which calls configureClassPath. If
 * any required JAR is missing, the class path falls back to the files in the default "Json"
 * folder. Run and browse pass the specification built from the user or session name, and all three
 * operations return true once the executor call returns without throwing.
 */
package MITI.bridges.alteryxrepository.Import;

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
import MITI.messages.MIRAlteryxRepository.MBI_ARYXREPO;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Bridge manager for Alteryx Repository Import bridge 
 */
public class ImportBridgeInterface   implements BridgeInterface {

    /**
     * This subfolder of the Java directory is searched as the fallback. It is also where the
     * json-simple JAR is found in the primary list.
     */
    private String defaultJarFolder = "Json";

    /**
     * Name of the class implementing this bridge.
     * @return bridge class name
     */
    protected String  getBridgeClassName( )
    {
        // Passed to JavaBridgeExec as the class to execute. Moving or renaming ImportBridge
        // requires changing this string.
        return "MITI.bridges.alteryxrepository.Import.ImportBridge"; 
    }
    

    /**
     * Name of the JAR.
     * @return JAR file name
     */
    protected String  getBridgeJarName( )
    {
        // This is the first JAR tried, so if it is missing none of the other named JARs are
        // attempted.
        return "AlteryxRepository.jar";
    }

    /**
     * Default path for JARs
     * @return default path for JARs
     */
    private String getDefaultJarFolder() {
        return defaultJarFolder;
    }

    /**
     * Creates a valid java bridge with proper configurations for the bridge.
     * @param options The bridge configuration.
     * @param environment The bridge environment.
     * @param logger The logger
     * @return a java bridge.
     * @throws MIRException
     */
    protected JavaBridgeExec createJavaBridge(MimbOptions options, BridgeEnvironment environment, MIRLogger logger)
            throws MIRException
    {
        // If no usable JARs are found, configureClassPath throws before any executor is created.
        ClassPath classPath =  configureClassPath(options, environment, logger);
        return new JavaBridgeExec(logger, getBridgeClassName(), classPath, environment);
    }
    
  

    @Override
    public boolean run(String userName, File objectsFile, MimbOptions options, BridgeEnvironment environment,
            MIRLogger logger)
            throws MIRException {
        JavaBridgeExec javaBridge = createJavaBridge(options, environment, logger);
        //Needed for any Java bridge importer that has miscellaneous parameters: miscellaneous java options for dynamic bridges
        javaBridge.configureMiscellaneousOptions(options, MBI_ARYXREPO.BP_MISCELLANEOUS);
        // The output target is the multi-model file derived from objectsFile, not objectsFile
        // itself.
        javaBridge.javaImport(MIRMixManager.getMultiModelFile(objectsFile), options, getSpecification(userName));

        return true;
    }

    @SuppressWarnings("nls")
    public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment environment, MIRLogger logger)
            throws MIRException 
    {

        ClassPath classPath = new ClassPath();
        // The flag starts true so the first && evaluates its append. Once any append returns
        // false, short-circuiting skips every later append.
        boolean foundJARS = true;

        File javaDir = environment.getJavaDirectory();

        // the order of adding jars matters; stops at the first missing jar
        foundJARS = foundJARS && classPath.appendRelativeFilePath(javaDir, getBridgeJarName(), logger, true);
        // For example, if Alteryx.jar is missing, the five JARs after it are never tried and the
        // fallback branch runs.
        foundJARS = foundJARS && classPath.appendRelativeFilePath(javaDir, "Alteryx.jar", logger, true);
        foundJARS = foundJARS && classPath.appendRelativeFilePath(javaDir, "MIREtlBridgeLib.jar", logger, true);
        foundJARS = foundJARS && classPath.appendRelativeFilePath(javaDir, "MIRSummaryUtil.jar", logger, true);
        foundJARS = foundJARS && classPath.appendRelativeFilePath(javaDir, "MIRStitchingUtil.jar", logger, true);
        foundJARS = foundJARS && classPath.appendRelativeFilePath(javaDir, "MIRStatisticsUtil.jar", logger, true);
        // This path is relative to javaDir, so it resolves inside the same default folder that the
        // fallback scans.
        foundJARS = foundJARS && classPath.appendRelativeFilePath(javaDir, "Json/json-simple-1.1.1.jar", logger, true);

        // report missing jars
        if (!foundJARS) {
            BLIB.DBG_DEBUG.log("Required jars were not found. Trying default JARs location - "
                    + javaDir.getAbsolutePath() + "/" + getDefaultJarFolder());
            // The fallback works on the same ClassPath object, which still holds whatever the
            // primary list added before the first miss.
            foundJARS = classPath.appendFilesInDirectory(new File(javaDir, getDefaultJarFolder()), logger);

            if (!foundJARS) {
                // Reached only when both the named list and the default folder fail.
                throw new MIRException(BLIB.SOME_JARS_NOT_FOUND.getText());
            }
        }

        return classPath;
    }

    @Override
    public boolean test(String sessionName, MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger bridgeLogger)
            throws MIRException {
        // Unlike run and browse, no specification is passed to the test call.
        JavaBridgeExec jb = createJavaBridge(options, bridgeEnv, bridgeLogger);       
        jb.javaTest(options);
        return true;
    }

    @Override
    public boolean browse(String sessionName, File outFile, String filterKind, MimbOptions mimbOptions,
            BridgeEnvironment bridgeEnv, MIRLogger bridgeLogger) throws MIRException {
        JavaBridgeExec jb = createJavaBridge(mimbOptions, bridgeEnv, bridgeLogger);
        // The filterKind value is forwarded unchanged to the browse executed in the Java bridge.
        jb.javaBrowse(outFile, mimbOptions, getSpecification(sessionName), filterKind);        
        return true;
    }

    /**
     * Adds the common parameters of the bridge.
     * @param parameters
     */
    protected void addCommonParameters(Parameters parameters)
    {

        // These parameter keys must match the ones ImportBridge.createOptions reads with getValue.
        // The second argument is true for URL, key, secret and load directory, and false for
        // workflow names and miscellaneous.
        parameters.addParameter(MBI_ARYXREPO.BP_SERVER_URL,     true, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_ARYXREPO.BP_API_KEY,        true, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_ARYXREPO.BP_API_SECRET,     true, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_ARYXREPO.BP_LOAD_DIR,       true, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_ARYXREPO.BP_WORKFLOW_NAMES, false, null, Parameter.OpenMode.DEFAULT, false);

        parameters.addParameter(MBI_ARYXREPO.BP_MISCELLANEOUS, false, null,Parameter.OpenMode.DEFAULT,false);
    }


    @Override
    public    Parameters            getParameters() throws MIRException
    {
        // A new Parameters object is built on every call, so callers never share one instance.
        Parameters parameters = new Parameters();

        addCommonParameters(parameters);

        return(parameters);
    }

    @Override
    public BridgeSpecification getSpecification(String sessionName) throws MIRException
    { 
        // The specification combines the session name, the Alteryx import specification constant,
        // the message prefix and this class.
        return (MIRModelBridges.buildSpecification(sessionName, false, 
                MBLST.BRIDGE_SPEC_ALTERYX_IMPORT, 
                MBI_ARYXREPO.prefix(),
                getClass())
        );
    }
}
