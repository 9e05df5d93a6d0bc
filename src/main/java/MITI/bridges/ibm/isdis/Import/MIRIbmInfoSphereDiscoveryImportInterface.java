package MITI.bridges.ibm.isdis.Import;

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
import MITI.messages.MIRIbmInfoSphereDiscovery.MBI_IID;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Import Bridge interface of the IBM InfoSphere Discovery MIRIbmInfoSphereDiscoveryImport bridge.
 */
public class MIRIbmInfoSphereDiscoveryImportInterface implements BridgeInterface {
	/**
	 * Kept as a string, so renaming or moving the bridge class will not be caught at compile time.
	 */
	private static final String CLASS_NAME = "MITI.bridges.ibm.isdis.Import.MIRIbmInfoSphereDiscoveryImport";

    /**
     * Returns the collection of Parameters for the IBM InfoSphere Discovery Import bridge.
     */
    public Parameters getParameters() throws MIRException {
        Parameters parameters = new Parameters();

        // Only .xml files are offered for the directory parameter.
        String[] offerFileTypes = new String[] {"xml"};

        parameters.addParameter(
            MBI_IID.BP_DIRECTORY,
            true,
            offerFileTypes,
            Parameter.OpenMode.DEFAULT,
            true);

        return parameters;
    }

    /**
     * Runs the import in a separate Java bridge process.
     */
    public boolean run(String bridgeName, File bridgeFile, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
            ClassPath classPath = configureClassPath(options, environment, logger);
            JavaBridgeExec javaExec = new JavaBridgeExec(logger, CLASS_NAME, classPath, environment);
            // The import writes into the multi-model file derived from bridgeFile, not into
            // bridgeFile itself.
            File multiModelFile = MIRMixManager.getMultiModelFile(bridgeFile);
            javaExec.javaImport(multiModelFile, options, getSpecification(bridgeName));

        // Always true; a failed import surfaces only as a MIRException.
        return true;
    }

    /**
     * Creates and returns class path for the IBM InfoSphere Discovery Import bridge.
     */
    @Override
    public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
        ClassPath cp = new ClassPath();
        // Starts true so that one jar not being found turns it false for good.
        boolean allJarsLocated = true;

        allJarsLocated &= cp.appendRelativeFilePath(environment.getJavaDirectory(), "IbmInfoSphereDiscovery.jar", logger, true); 

        // A missing jar is only logged, and the class path is still returned, so the failure shows
        // up later when the bridge process starts.
        if (!allJarsLocated)
            BLIB.SOME_JARS_NOT_FOUND.log(logger);
        return cp;
    }

    /**
     * Non-invasive unit step performed to ensure that the configuration is valid.
     */
    public boolean test(String bridgeName, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
        // Uses the same class path as run, so the test checks the same jar set the import will
        // load.
        ClassPath classPath = configureClassPath(options, environment, logger);
        JavaBridgeExec javaExec = new JavaBridgeExec(logger, CLASS_NAME, classPath, environment);
        javaExec.javaTest(options);
        return true;
    }

    /**
     * Browsing is not supported by this bridge.
     */
    public boolean browse(String bridgeName, File bridgeFile, String browseValuePath, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
        // Always throws; callers must not rely on browse for this bridge.
        throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("IbmInfoSphereDiscoveryImport", "browse"));
    }

    /**
     * Returns instance of the BridgeSpecification created based on the bridge's package. The bridges package is a Jar
     * file configured in the specification .xml file of the bridge family to which this bridge belongs.
     */
    @Override
    public BridgeSpecification getSpecification(String bridgeName) throws MIRException {
    	return MIRModelBridges.buildSpecification(bridgeName, false, MBLST.BRIDGE_SPEC_IBMINFOSPHEREDISCOVERY_IMPORT, MBI_IID.prefix(), getClass());
    }
}
