package MITI.bridges.oracle.fsaa.reporting.Import;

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
import MITI.messages.MIROracleFSAAReporting.MBI_OFSAAR;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Interface for OFSAA Reporting
 */
public class MIROracleFSAAReportingImportInterface implements BridgeInterface {
    /** the main class name */
    private static final String CLASS_NAME = "MITI.bridges.oracle.fsaa.reporting.Import.MIROracleFSAAReportingImport";

    /** the bridge name */
    private static final String BRIDGE_NAME = "OracleFSAABIImport";

    /** Path to jar files required to run the bridge */
    private static final String[] mainJars = new String[] {
    										"OracleFSAA.jar", 
    										"OracleFSAAReporting.jar",
    										"MIRSummaryUtil.jar",
    										"MIRStatisticsUtil.jar",
    										"MIRStitchingUtil.jar",
    										"MIRBiBridgeLib.jar",
    									  };
    
    /* (non-Javadoc)
     * @see MITI.bridges.javabridgeinterface.BridgeInterface#getParameters()
     */
    @Override
    public Parameters getParameters() {
        // The directory path is required and opened for reading; the misc parameter is optional.
        Parameters params = new Parameters();
        params.addParameter(MBI_OFSAAR.BP_DIRECTORY_PATH, true, null, Parameter.OpenMode.READ, true);
        params.addParameter(MBI_OFSAAR.BP_MISC, false, null, Parameter.OpenMode.DEFAULT, true);
        return params;
    }

    /* (non-Javadoc)
     * @see MITI.bridges.javabridgeinterface.BridgeInterface#run(java.lang.String, java.io.File, MITI.bridges.javabridgeinterface.MimbOptions, MITI.bridges.javabridgeinterface.BridgeEnvironment, MITI.util.log.MIRLogger)
     */
    @Override
    public boolean run(String mode, File outputFile, MimbOptions options, BridgeEnvironment env, MIRLogger logger) throws MIRException {
    	// CLASS_NAME matches the fully qualified name of MIROracleFSAAReportingImport, which is
    	// launched by name with this class path.
    	ClassPath cp = configureClassPath(options, env, logger);

        // launch the import process
        new JavaBridgeExec(logger, CLASS_NAME, cp, env).javaImport(MIRMixManager.getMultiModelFile(outputFile), options,
                getSpecification(mode));
        // Returns true whenever the launch does not throw; failures surface only as MIRException.
        return true;
    }

    /**
     * Adds the jars required by the Bridge to the ClassPath.
     * @param options mimb Options
     * @param env BridgeEnvironment
     * @param logger MIRLogger
     * @return ClassPath
     * @throws MIRException if the class path cannot be resolved
     */
    public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment env, MIRLogger logger) throws MIRException {
        ClassPath cp = new ClassPath();
       	// Paths are resolved relative to the environment's Java directory. Missing jars are only
       	// logged, and the same class path is returned either way.
       	if (!cp.appendRelativeFilePaths(env.getJavaDirectory(), mainJars, logger)) 
       	{
        	BLIB.SOME_JARS_NOT_FOUND.log(logger);
        	return cp;
        }
        
        return cp;
    }

    /* (non-Javadoc)
     * @see MITI.bridges.javabridgeinterface.BridgeInterface#test(java.lang.String, MITI.bridges.javabridgeinterface.MimbOptions, MITI.bridges.javabridgeinterface.BridgeEnvironment, MITI.util.log.MIRLogger)
     */
    @Override
    public boolean test(String mode, MimbOptions options, BridgeEnvironment env, MIRLogger logger) 
    		throws MIRException {
        // Always reports success without checking the options.
        return true;
    }


    /* (non-Javadoc)
     * @see MITI.bridges.javabridgeinterface.BridgeInterface#browse(java.lang.String, java.io.File, java.lang.String, MITI.bridges.javabridgeinterface.MimbOptions, MITI.bridges.javabridgeinterface.BridgeEnvironment, MITI.util.log.MIRLogger)
     */
    @Override
    public boolean browse(String mode, File outputFile, String paramList, MimbOptions options, BridgeEnvironment env, MIRLogger logger)
            throws MIRException {
        // Browsing is not supported for this bridge; this call always throws.
        throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage(BRIDGE_NAME, "browse"));
    }

    /**
     * Get the BridgeSpecification
     * @param mode the mode
     * @return the MIRModelBridges specification
     * @throws MIRException if the specification cannot be resolved.
     */
    public BridgeSpecification getSpecification(String mode) throws MIRException {
        // The specification is built from the mode and the OFSAA Reporting message prefix.
        return MIRModelBridges.buildSpecification(
                mode,
                false,
                MBLST.BRIDGE_SPEC_ORACLEFSAAREPORTING_IMPORT,
                MBI_OFSAAR.prefix(),
                getClass());
    }
}
