package MITI.bridges.sas.spk.bi;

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
import MITI.messages.MIRModelBridge.MBCM;
import MITI.messages.MIRSas.MBI_SASPK;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Launcher-side entry point. It declares the single .spk file parameter and runs MIRSasBiImport by
 * class name in a Java bridge process, with Sas.jar on its class path.
 */
public class MIRSasBiImportInterface implements BridgeInterface
{
    /**
     * Loaded by name, so this must match the fully qualified name of MIRSasBiImport.
     */
    private static final String SASBI_IMPORT = "MITI.bridges.sas.spk.bi.MIRSasBiImport";

    /*********************************************************************************
     * Define the bridge parameters
     *
     * @return the list of bridge parameters
     */
    @Override
    public Parameters getParameters() throws MIRException
    {
        Parameters parameters = new Parameters();
        // Only .spk files are offered, opened for reading.
        String[] extensions = new String[] { "spk" };
        parameters.addParameter(MBI_SASPK.BP_FILE, true, extensions, Parameter.OpenMode.READ, true);
        return(parameters);
    }
 
    /***************************************************************
     * Invoke the bridge.
     * 
     * @param bridgeName the name of the bridge
     * @param multiModelFile the mimb file
     * @param bridgeOptions the parameters passed to the bridge
     * @param bridgeEnv for launching the bridge
     * @param logger for logging
     * @return true if the bridge was invoked successfully
     */
    @Override
    public boolean run(String bridgeName,
                       File multiModelFile,
                       MimbOptions bridgeOptions,
                       BridgeEnvironment bridgeEnv,
                       MIRLogger logger) throws MIRException
    {
        ClassPath jars = configureClassPath(bridgeOptions, bridgeEnv, logger);
        JavaBridgeExec exec = new JavaBridgeExec(logger, MIRSasBiImportInterface.SASBI_IMPORT, jars, bridgeEnv);

        File multiModelDirectory = MIRMixManager.getMultiModelFile(multiModelFile);
        exec.javaImport(multiModelDirectory, bridgeOptions, getSpecification(bridgeName));
        // There is no false path. This returns true whenever javaImport returns.
        boolean outputOpened = true;
        return outputOpened;
    }

    /**
     * Configure the class path for the bridge.
     *
     * @param bridgeOptions the bridge options provided by the user
     * @param bridgeEnv provides indication of where to find jar files
     * @param logger used for logging if needed
     * @return the class path to be used
     * @throws MIRException
     */
    @Override
    public ClassPath configureClassPath(MimbOptions bridgeOptions,
                                        BridgeEnvironment bridgeEnv,
                                        MIRLogger logger) throws MIRException
    {
        ClassPath jars = new ClassPath();
        // A missing Sas.jar is only logged. The class path is still returned and the launch goes
        // ahead.
        if (!jars.appendRelativeFilePath(bridgeEnv.getJavaDirectory(), "Sas.jar", logger, true)) {
            BLIB.SOME_JARS_NOT_FOUND.log(logger);
        }
        return jars;
    }    
   
    /***************************************************************
     * Invoke the bridge test.
     * 
     * @param bridgeName the name of the bridge
     * @param bridgeOptions the parameters passed to the bridge
     * @param bridgeEnv for launching the bridge
     * @param logger for logging
     * @return true if the bridge was able to connect successfully
     */
    @Override
    public boolean test(String bridgeName,
                        MimbOptions bridgeOptions,
                        BridgeEnvironment bridgeEnv,
                        MIRLogger logger) throws MIRException
    {
        ClassPath jars = configureClassPath(bridgeOptions, bridgeEnv, logger);
        JavaBridgeExec exec = new JavaBridgeExec(logger, MIRSasBiImportInterface.SASBI_IMPORT, jars, bridgeEnv);

        exec.javaTest(bridgeOptions);
        // The outcome of javaTest is not consulted here; true is returned whenever it returns.
        return true;
    }

    /*************************************************************************
     * Browsing is not supported by this bridge.
     * @param logger for logging
     * @throws MIRException always, as the operation is unsupported
     */
    public boolean browse(String bridgeName,
                          File multiModelFile,
                          String path,
                          MimbOptions bridgeOptions,
                          BridgeEnvironment bridgeEnv,
                          MIRLogger logger) throws MIRException
    {
        // Browsing always throws, whatever the arguments.
        throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("SasBiImport", "browse"));
    }

    @Override
    public BridgeSpecification getSpecification(String bridpp_name) throws MIRException
    {
        BridgeSpecification spec = MIRModelBridges.buildSpecification(bridpp_name, false, MBLST.BRIDGE_SPEC_SASBI_IMPORT, 
                                                                      MBI_SASPK.prefix(), getClass());
        return spec;
    }
}
