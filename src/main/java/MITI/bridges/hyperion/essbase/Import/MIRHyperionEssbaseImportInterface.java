/*
 * Describes the Essbase import bridge to the host and launches it through JavaBridgeExec. It
 * declares the accepted parameters, builds a class path from the bridge jar and the API jars, and
 * passes run, test and browse requests on with the import class name. Each entry point rebuilds
 * the class path from the current options before it creates the executor.
 */
package MITI.bridges.hyperion.essbase.Import;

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
import MITI.messages.MIRHyperionEssbase9.MBI_HESS;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRHyperionEssbaseImportInterface implements
		BridgeInterface {

	/**
	 * The fully qualified name JavaBridgeExec is given to load the import class; it must match
	 * that class's actual package and name.
	 */
	private static final String CLASS_NAME = "MITI.bridges.hyperion.essbase.Import.MIRHyperionEssbaseImport";//$NON-NLS-1$

	/**
	 * Get the parameters for this mrep
	 */
	public Parameters getParameters()
			throws MIRException {
		Parameters parameters = new Parameters();

		// Password is the only parameter passed false here; the API path is the only one opened in
		// READ mode.
		parameters.addParameter(MBI_HESS.BP_PROVIDER, true, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_HESS.BP_SERVER, true, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_HESS.BP_USER_NAME, true, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_HESS.BP_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_HESS.BP_APPLICATION, true, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_HESS.BP_DATABASE, true, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_HESS.BP_API_PATH, true, null, Parameter.OpenMode.READ, false);

		return parameters;
	}

	/**
	 * Run the mrep with provided options
	 */
	public boolean run( String modelName, File mrecName, MimbOptions options, BridgeEnvironment bridgeEnvironment,
			MIRLogger logger ) throws MIRException {
		ClassPath classPath = configureClassPath(options,
				bridgeEnvironment, logger);
		JavaBridgeExec exec = new JavaBridgeExec(logger, CLASS_NAME, classPath, bridgeEnvironment );
		// The mrec file is mapped to its model file before import.
		exec.javaImport(MIRMixManager.getModelFile(mrecName),
							options, getSpecification(modelName));
		return true;
	}

    /**
     * Library jars looked up under the directory given by the API path option.
     */
    private static final String JARS[] =  {
        "ess_japi.jar",
        "ess_es_server.jar",
    };

	/**
	 * Adds the bridge's own jar from the Java directory, then the API jars from the path option.
	 * Missing jars are logged once as a group rather than raised, so the returned class path can
	 * be incomplete.
	 */
	public ClassPath configureClassPath( MimbOptions options,
			BridgeEnvironment env, MIRLogger logger ) throws MIRException {

		final ClassPath classPath = new ClassPath();

		File javaPath = env.getJavaDirectory();
		boolean ok = true;
		
		String apiPath = options.getOptionValue(MBI_HESS.BP_API_PATH.getParameterId(), true);
		
		// The non-short-circuit & makes the API jars get appended even when the bridge jar was not
		// found.
		ok = ok & classPath.appendRelativeFilePath(javaPath,
				"HyperionEssbase9.jar", logger, true );

		ok = ok & classPath.appendRelativeFilePaths(apiPath, JARS, logger );
		
		if ( !ok ) BLIB.SOME_JARS_NOT_FOUND.log(logger);
		return classPath;
	}

	/**
	 * Test the options for this mrep
	 */
	public boolean test( String modelName, MimbOptions options,
			BridgeEnvironment bridgeEnvironment, MIRLogger logger ) throws MIRException {
		ClassPath classPath = configureClassPath(options,
				bridgeEnvironment, logger);
		JavaBridgeExec exec = new JavaBridgeExec(logger, CLASS_NAME, classPath, bridgeEnvironment );
		
		exec.javaTest(options);
		return true;
	}

	/**
	 * Browse the mrep with provided options
	 */
	public boolean browse( String modelName, File mrecName,
			String parameterId, MimbOptions options, BridgeEnvironment bridgeEnvironment,
			MIRLogger logger ) throws MIRException {
		ClassPath classPath = configureClassPath(options,
				bridgeEnvironment, logger);
		JavaBridgeExec exec = new JavaBridgeExec(logger, CLASS_NAME, classPath, bridgeEnvironment, "1.6");
		
		exec.javaBrowse(mrecName, options, getSpecification(modelName), parameterId);

		return true;
	}

	/**
	 * @see MITI.bridges.javabridgeinterface.BridgeInterface#getSpecification(java.lang.String)
	 */
	public BridgeSpecification getSpecification( String modelName ) throws MIRException {
		// Ties the model name to this bridge's identifier and message prefix.
		return MIRModelBridges.buildSpecification( 
				modelName, // the model name
				false,
				MBLST.BRIDGE_SPEC_HYPERIONESSBASE_IMPORT, // the bridge identifier
				MBI_HESS.prefix(), // the message identifier prefix
				getClass()
				);
	}
	
}
