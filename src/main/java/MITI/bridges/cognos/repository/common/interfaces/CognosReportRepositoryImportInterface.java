package MITI.bridges.cognos.repository.common.interfaces;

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
import MITI.messages.MIRCognosRepositoryCommon.MBI_COGNR;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/*
 * Bridge interface for Cognos report repository import bridge.
 */
public class CognosReportRepositoryImportInterface implements BridgeInterface{
    
    /*
     * Returns the bridge parameters.
     */
    @Override
    public Parameters getParameters() throws MIRException {

        // Builds a fresh parameter set on every call, so callers can change the result without
        // affecting later calls.
        Parameters       parameters;

        parameters = new Parameters();

        // Define the bridge parameters.
        parameters.addParameter( MBI_COGNR.BP_VERSION, true, null, Parameter.OpenMode.DEFAULT, false );

        parameters.addParameter( MBI_COGNR.BP_DISPATCHER_URL, true, null, Parameter.OpenMode.DEFAULT, false );

        parameters.addParameter( MBI_COGNR.BP_LOGIN_NAMESPACE, false, null, Parameter.OpenMode.DEFAULT, false );

        parameters.addParameter( MBI_COGNR.BP_LOGIN_USER, false, null, Parameter.OpenMode.DEFAULT, false );

        parameters.addParameter( MBI_COGNR.BP_LOGIN_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, false );

        parameters.addParameter( MBI_COGNR.BP_REPORT, true, null, Parameter.OpenMode.DEFAULT, false );

        // The incremental import parameter comes from the shared BLIB constants rather than
        // MBI_COGNR.
        parameters.addParameter( BLIB.BP_INCREMENTAL_IMPORT, false, null, Parameter.OpenMode.DEFAULT, false );

        // Only the transformer configuration file gets an extension list, here the single entry
        // "xml".
        String[] transOptionalFileExtensions = {"xml"};

        parameters.addParameter( MBI_COGNR.BP_TRANSFORMER_CONFIG_FILE, false, transOptionalFileExtensions, Parameter.OpenMode.DEFAULT, true );

        // The SDK directory is the only parameter registered with OpenMode.READ; all others use
        // DEFAULT.
        parameters.addParameter( MBI_COGNR.BP_SDK_DIRECTORY, false, null, Parameter.OpenMode.READ, false );

        parameters.addParameter( MBI_COGNR.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true );

        return parameters;
    }

    /*
     * Runs the Cognos report repository import bridge.
     */
    @Override
    public boolean run(String instanceName, File bridgeLibraryDir, MimbOptions parameterOptions,
            BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException {

        // This bridge imports into a single model file from MIRMixManager.getModelFile. The
        // repository bridge imports into a multi-model file instead.
        ClassPath classPath;
        String    bridgeClassName;

        // Runs before the class path and bridge class are resolved, because both of those later
        // calls read parameterOptions after it has been configured.
        ClassPathBuilder.configureOptions( parameterOptions, this );

        // Configure the class path based on the options specified.
        classPath = configureClassPath( parameterOptions, bridgeEnvironment, logger );

        // Get the class name of the bridge.
        bridgeClassName = ClassPathBuilder.getBridgeClass( parameterOptions, this, bridgeEnvironment, logger );

        // Create a new JavaBridgeExec instance.
        JavaBridgeExec javaBridgeExec = new JavaBridgeExec( logger, bridgeClassName, classPath, bridgeEnvironment );

        // Run the bridge.
        javaBridgeExec.javaImport( MIRMixManager.getModelFile(bridgeLibraryDir), parameterOptions, getSpecification(instanceName) );

        // Always returns true. A failure in any step above surfaces as a thrown exception, never
        // as false.
        return true;
    }

    /*
     * Returns the class path configuration for this bridge.
     */
    @Override
    public ClassPath configureClassPath(MimbOptions parameterOptions, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException {

        // Configure the class path based on the options and bridge environment.
        return ClassPathBuilder.configureClassPath( parameterOptions, bridgeEnvironment, logger );
    }

    /*
     * Tests the Cognos report repository.
     */
    @Override
    public boolean test(String instanceName, MimbOptions parameterOptions, BridgeEnvironment bridgeEnvironment,
            MIRLogger logger) throws MIRException {

        // Configure the bridge options.
        ClassPathBuilder.configureOptions( parameterOptions, this );

        // Configure the class path based on the options specified.
        ClassPath classPath = configureClassPath( parameterOptions, bridgeEnvironment, logger );

        // Get the class name of the bridge.
        String bridgeClassName = ClassPathBuilder.getBridgeClass( parameterOptions, this, bridgeEnvironment, logger );

        // The test passes only the options to JavaBridgeExec, with no model file and no bridge
        // specification.
        JavaBridgeExec javaBridgeExec = new JavaBridgeExec( logger, bridgeClassName, classPath, bridgeEnvironment );

        // Run the test.
        javaBridgeExec.javaTest(parameterOptions);

        // Always returns true. A failed test surfaces only as a thrown exception.
        return true;
    }

    /*
     * Browses the Cognos report repository.
     */
    @Override
    public boolean browse(String instanceName, File inputDir, String inputFilename, MimbOptions parameterOptions,
            BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException {

        // Follows the same order as run: configure options, then the class path, then the bridge
        // class.
        ClassPath classPath;
        String    bridgeClassName;

        ClassPathBuilder.configureOptions( parameterOptions, this );

        // Configure the class path based on the options specified.
        classPath = configureClassPath( parameterOptions, bridgeEnvironment, logger );

        // Get the class name of the bridge.
        bridgeClassName = ClassPathBuilder.getBridgeClass( parameterOptions, this, bridgeEnvironment, logger );

        // Create a new JavaBridgeExec instance.
        JavaBridgeExec javaBridgeExec = new JavaBridgeExec( logger, bridgeClassName, classPath, bridgeEnvironment );

        // Browse the bridge
        javaBridgeExec.javaBrowse(inputDir, parameterOptions, getSpecification(instanceName), inputFilename);

        // Always returns true. Browse failures surface as exceptions.
        return true;
    }

    /**
     * Incremental is fixed to false here whatever the incremental import parameter holds. The
     * specification is keyed by the report repository definition name and the MBI_COGNR prefix.
     */
    @Override
    public BridgeSpecification getSpecification(String bridgeInstanceName) throws MIRException {
        return MIRModelBridges.buildSpecification( bridgeInstanceName,
                false/*incremental*/,
                MBLST.BRIDGE_SPEC_COGNOSRNREPORTREPOSITORY_IMPORT/*bridgeDefinitionName*/,
                MBI_COGNR.prefix(),
                getClass());
    }
}
