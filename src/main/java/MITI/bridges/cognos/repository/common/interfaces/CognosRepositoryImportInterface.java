/*
 * Exposes a Cognos repository import bridge to the bridge framework. getParameters declares the
 * options a user can set. run, test and browse share one sequence: prepare the options through
 * ClassPathBuilder, build the class path, resolve the bridge class name, create a JavaBridgeExec,
 * then call javaImport, javaTest or javaBrowse. run and browse also pass the specification from
 * getSpecification, and run passes the multi-model file obtained for the bridge library directory.
 * No fields exist, so nothing is shared between calls.
 */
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
 * Bridge interface for Cognos repository import bridge.
 */
public class CognosRepositoryImportInterface implements BridgeInterface{
    
    /*
     * Returns the bridge parameters.
     */
    @Override
    public Parameters getParameters() throws MIRException {

        Parameters       parameters;

        // A new list is built on every call; nothing is cached between calls.
        parameters = new Parameters();

        // Define the bridge parameters.
        parameters.addParameter( MBI_COGNR.BP_VERSION, true, null, Parameter.OpenMode.DEFAULT, false );

        // Only the version, dispatcher URL and repository subset pass true as the second argument;
        // every other parameter here passes false.
        parameters.addParameter( MBI_COGNR.BP_DISPATCHER_URL, true, null, Parameter.OpenMode.DEFAULT, false );

        parameters.addParameter( MBI_COGNR.BP_LOGIN_NAMESPACE, false, null, Parameter.OpenMode.DEFAULT, false );

        parameters.addParameter( MBI_COGNR.BP_LOGIN_USER, false, null, Parameter.OpenMode.DEFAULT, false );

        parameters.addParameter( MBI_COGNR.BP_LOGIN_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, false );

        parameters.addParameter( MBI_COGNR.BP_CONTENT_BROWSING_MODE, false, null, Parameter.OpenMode.DEFAULT, false );

        parameters.addParameter( MBI_COGNR.BP_REPOSITORY_SUBSET, true, null, Parameter.OpenMode.DEFAULT, false );
        
        parameters.addParameter( MBI_COGNR.BP_ADD_DEPENDENT_OBJECTS, false, null, Parameter.OpenMode.DEFAULT, false );

        // This key and the worker threads key come from BLIB, while all the other keys come from
        // MBI_COGNR.
        parameters.addParameter( BLIB.BP_INCREMENTAL_IMPORT, false, null, Parameter.OpenMode.DEFAULT, false );

        parameters.addParameter( MBI_COGNR.BP_FOLDER_REPRESENTATION, false, null, Parameter.OpenMode.DEFAULT, false );
        
        String[] transOptionalFileExtensions = {"xml"};
        // The transformer configuration file is the only parameter given an extension list,
        // holding just "xml". It and the miscellaneous parameter are the only two that pass true
        // as the last argument.
        parameters.addParameter( MBI_COGNR.BP_TRANSFORMER_CONFIG_FILE, false, transOptionalFileExtensions, Parameter.OpenMode.DEFAULT, true );

        // The SDK directory is the only parameter opened with OpenMode.READ; all others use
        // OpenMode.DEFAULT.
        parameters.addParameter( MBI_COGNR.BP_SDK_DIRECTORY, false, null, Parameter.OpenMode.READ, false );

        parameters.addParameter( BLIB.BP_WORKER_THREADS, false, null, Parameter.OpenMode.DEFAULT, false );
        
        parameters.addParameter( MBI_COGNR.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true );

        return parameters;
    }

    /*
     * Runs the Cognos repository import bridge.
     */
    @Override
    public boolean run(String instanceName, File bridgeLibraryDir, MimbOptions parameterOptions,
            BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException {

        ClassPath classPath;
        String    bridgeClassName;

        // This runs before the class path and bridge class name are derived, so both are computed
        // from the options as this call leaves them; test and browse keep the same order.
        ClassPathBuilder.configureOptions( parameterOptions, this );

        // Configure the class path based on the options specified.
        classPath = configureClassPath( parameterOptions, bridgeEnvironment, logger );

        // Get the class name of the bridge.
        bridgeClassName = ClassPathBuilder.getBridgeClass( parameterOptions, this, bridgeEnvironment, logger );

        // Create a new JavaBridgeExec instance.
        JavaBridgeExec javaBridgeExec = new JavaBridgeExec( logger, bridgeClassName, classPath, bridgeEnvironment );

        // Run the bridge.
        javaBridgeExec.javaImport( MIRMixManager.getMultiModelFile(bridgeLibraryDir), parameterOptions, getSpecification(instanceName) );

        // Returns true whenever the import completes, because any failure in the steps above
        // reaches the caller as a MIRException rather than as false.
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
     * Tests the Cognos repository.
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

        // Each call creates its own executor, so no class path or class name carries over between
        // run, test and browse.
        JavaBridgeExec javaBridgeExec = new JavaBridgeExec( logger, bridgeClassName, classPath, bridgeEnvironment );

        // Run the test.
        javaBridgeExec.javaTest(parameterOptions);

        // Unlike run and browse, the test passes only the options to the executor and never builds
        // a specification.
        return true;
    }

    /*
     * Browses the Cognos repository.
     */
    @Override
    public boolean browse(String instanceName, File inputDir, String inputFilename, MimbOptions parameterOptions,
            BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException {

        ClassPath classPath;
        String    bridgeClassName;

        // Uses the same order as run: options first, then the class path, then the bridge class
        // name.
        ClassPathBuilder.configureOptions( parameterOptions, this );

        // Configure the class path based on the options specified.
        classPath = configureClassPath( parameterOptions, bridgeEnvironment, logger );

        // Get the class name of the bridge.
        bridgeClassName = ClassPathBuilder.getBridgeClass( parameterOptions, this, bridgeEnvironment, logger );

        // Create a new JavaBridgeExec instance.
        JavaBridgeExec javaBridgeExec = new JavaBridgeExec( logger, bridgeClassName, classPath, bridgeEnvironment );

        // Browse the bridge.
        javaBridgeExec.javaBrowse(inputDir, parameterOptions, getSpecification(instanceName), inputFilename);

        // As in run, the result is always true when control gets here; errors surface only as a
        // MIRException.
        return true;
    }

    @Override
    public BridgeSpecification getSpecification(String bridgeInstanceName) throws MIRException {
        // The specification is always built with incremental set to false. getClass() passes the
        // runtime class, so a subclass would supply its own class instead of this one.
        return MIRModelBridges.buildSpecification( bridgeInstanceName,
                false/*incremental*/,
                MBLST.BRIDGE_SPEC_COGNOSRNREPOSITORY_IMPORT/*bridgeDefinitionName*/,
                MBI_COGNR.prefix(),
                getClass() );
    }
}
