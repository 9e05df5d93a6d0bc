package MITI.bridges.oracle.odm.Import;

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
import MITI.messages.MIROracleDataModeler.MBI_ODM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Import bridge entry point. It picks one of two nested classes of MIROracleDataModeler4Import and
 * runs it through JavaBridgeExec with a class path holding OracleDataModeler.jar. Browse is not
 * supported.
 */
public class MIROracleDataModeler4ImportInterface implements BridgeInterface {


	// *******************************************************************************
	// *** Static Data Members
	// *******************************************************************************

	/** BridgeInterface Class. */
	private static final String BRIDGE_CLASS =
		"MITI.bridges.oracle.odm.Import.MIROracleDataModeler4Import";

	
	
	// ****************************************************************************
	// *** BridgeInterface Methods
	// ****************************************************************************
	
	/**
	 * Return the Bridge Parameters
	 * 
	 */
	public Parameters getParameters() {
		final Parameters parameters = new Parameters();
		
		// Only files with the "dmd" extension are offered for the model file parameter.
		final String[] filter = {"dmd"};

		parameters.addParameter(MBI_ODM.BP_FILE, 
				true, filter, Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBI_ODM.BP_MODEL_SELECTION,
				false, null, Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBI_ODM.BP_RELATIONAL_MODEL_NAME, 
				false, null, Parameter.OpenMode.DEFAULT,true);
		parameters.addParameter(MBI_ODM.BP_INSTALLATION_DIRECTORY, 
				true, null, Parameter.OpenMode.READ,false);

		return parameters;
	}

	/**
	 * Return the Java Class that matches the given options
	 * 
	 * @param options Import Bridge Options
	 * 
	 * @return The corresponding Java Class
	 * 
	 * @exception MIRException if a failure occurs
	 */
	private static String getMainJavaClass(MimbOptions options) throws MIRException {
		
		// The class name always starts from BRIDGE_CLASS and then gets exactly one nested-class
		// suffix.
		String mainJavaClass = BRIDGE_CLASS;
		
		// check if we have to import all the models
		String modelSelection = options.getOptionValue(MBI_ODM.BP_MODEL_SELECTION.getParameterId(), false);
		// Only the all-models id selects the many-models class. Every other value selects the
		// single-model class.
		if (modelSelection.equals(MBI_ODM.BP_MODEL_SELECTION_ENUM_ALL_MODELS.getId())) {
			// "$" forms the binary name of a nested class, giving
			// MITI.bridges.oracle.odm.Import.MIROracleDataModeler4Import$ManyModelsImport.
			mainJavaClass += "$ManyModelsImport";
		} else {
			mainJavaClass += "$SingleModelImport";
		}

		return mainJavaClass;
	}

	/**
	 * Run the Bridge Import operation
	 * 
	 * @param bridgeKey
	 * @param modelDirectory File or Directory holding the ODM model
	 * @param options Bridge Options
	 * @param environment The BridgeEnvironment
	 * @param logger MIRLogger instance
	 * @return <code>true</code> if the <code>run()</code> method is successful;
	 *         <code>false</code> otherwise
	 * @throws MIRException
	 */
	public boolean run(String bridgeKey, 
			File modelDirectory, 
			MimbOptions options,
			BridgeEnvironment environment, 
			MIRLogger logger) 
			throws MIRException {

		// configure the class path
		ClassPath classPath = configureClassPath(options, environment, logger);

		// find the Java class to launch for the given model and given options
		String mainJavaClass = getMainJavaClass(options);
		JavaBridgeExec javaBridgeExec =
			new JavaBridgeExec(logger, mainJavaClass, classPath, environment);
		// run never returns false. Any failure from the steps below reaches the caller only as a
		// MIRException.
		File actualfile;
		
		// check if we have to import all the models
		String modelSelection = options.getOptionValue(MBI_ODM.BP_MODEL_SELECTION.getParameterId(), false);
		// This test repeats the one in getMainJavaClass and must stay the same. That way the
		// many-models class receives the multi-model file and the single-model class receives the
		// single model file.
		if (modelSelection.equals(MBI_ODM.BP_MODEL_SELECTION_ENUM_ALL_MODELS.getId())) {
			actualfile = MIRMixManager.getMultiModelFile(modelDirectory);
		} else {
			actualfile = MIRMixManager.getModelFile(modelDirectory);
		}

		// exec the Java Bridge in interaction with the Mix manager
		javaBridgeExec.javaImport(actualfile, options, getSpecification(bridgeKey));
		
		// return the status
		return true;
	}

	/**
	 * Configure the class path
	 * 
	 * @param options Bridge Options
	 * @param env The BridgeEnvironment
	 * @param logger MIRLogger instance
	 * @return ClassPath instance
	 * @throws MIRException
	 */
	public ClassPath configureClassPath(MimbOptions options,
			BridgeEnvironment env, 
			MIRLogger logger)  
			throws MIRException  {

		// This starts as true so that &= turns it false once any append fails. If more jars are
		// appended the same way, one missing jar is still enough to trigger the message.
		boolean foundJars = true;
		
		// the returned class path
		ClassPath classPath = new ClassPath();
		
		// append the JAR file; foundJars becomes false if it is not found
		foundJars &= classPath.appendRelativeFilePath(env.getJavaDirectory(), "OracleDataModeler.jar", logger, true);
		// A missing jar is only logged. The class path is still returned, and run and test go on
		// to launch the bridge with it.
		if (!foundJars) {
			// log an error message if the jar is not found
			BLIB.SOME_JARS_NOT_FOUND.log(logger);
		}
		
		// return the class path
		return classPath;
	}

	/**
	 * Test the Bridge with the given options
	 * 
	 * @param options Import Bridge Options
	 * @exception MIRException
	 */
	public boolean test(String bridgeKey,
			MimbOptions options,
			BridgeEnvironment environment, 
			MIRLogger logger) 
			throws MIRException {

		// configure the class path
		ClassPath classPath = configureClassPath(options, environment, logger);

		// find the Java class to launch for the given model and given options
		String mainJavaClass = getMainJavaClass(options);
		JavaBridgeExec javaBridgeExec =
			new JavaBridgeExec(logger, mainJavaClass, classPath, environment);

		// exec the Java Bridge
		javaBridgeExec.javaTest(options);
		// This never returns false. A failed test can only surface as an exception from javaTest.
		return true;
	}

	/**
	 * 
	 * Interface implementation for browse 
	 *
	 */
	public boolean browse(String modelName, File modelDirectory, String outputFile, MimbOptions options,
			BridgeEnvironment environment, MIRLogger logger) throws MIRException {

		// Browse always throws, and the message names the bridge and the operation.
		throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("MIROracleDataModeler4Import", "browse"));
	}

	/**
	 * Return the Bridge Specification
	 * 
	 * @param bridgeKey
	 * @return the Bridge Specification instance
	 * @exception MIRException
	 */
	public BridgeSpecification getSpecification(String bridgeKey) 
			throws MIRException {
		
		// The specification is rebuilt from bridgeKey on every call. run calls this once per
		// import, passing the same key it received.
		return MIRModelBridges.buildSpecification(bridgeKey, 
				false,
				MBLST.BRIDGE_SPEC_ORACLEDATAMODELER4_IMPORT, 
				MBI_ODM.prefix(),
				this.getClass());
	}

}
