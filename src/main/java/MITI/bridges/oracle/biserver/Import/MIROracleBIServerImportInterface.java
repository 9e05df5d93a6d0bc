package MITI.bridges.oracle.biserver.Import;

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
import MITI.messages.MIROracleBIServer.MBI_OBI;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Bridge entry point. It declares the parameters, then hands import and test to a JavaBridgeExec
 * built from BRIDGE_CLASS and a classpath holding OracleBIServer.jar.
 */
public class MIROracleBIServerImportInterface implements BridgeInterface
{
	/**
	 * The import class is loaded by this name, so renaming or moving it will not be caught at
	 * compile time.
	 */
	private static final String BRIDGE_CLASS = "MITI.bridges.oracle.biserver.Import.MIROracleBIServerImport";

	/**
	 * Method to define and return a collection of all parameters supported by
	 * this bridge.
	 * 
	 * @return						Parameter collection for this bridge
	 */
	public Parameters getParameters()
	{
		Parameters bridgeParams = new Parameters();
		
		bridgeParams.addParameter(MBI_OBI.BP_FILE, true, null, Parameter.OpenMode.DEFAULT, true);
		bridgeParams.addParameter(MBI_OBI.BP_VARIABLE_VALUES_FILE, false, null, Parameter.OpenMode.DEFAULT, true);
		bridgeParams.addParameter(MBI_OBI.BP_OPTIMIZE_FOR_LARGE_MODELS, false, null, Parameter.OpenMode.DEFAULT, true);
		bridgeParams.addParameter(MBI_OBI.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true);
		
		return bridgeParams;
	}

	/**
	 * This method imports a file into a MIR model.
	 * 
	 * @param modelPathname	The pathname used to build the bridge specification.
	 * @param importedFile  File to be imported.
	 * @param options		All command line parameter values representing options for this bridge
	 * @param env			Context information for this MIMB execution environment
	 * @param log			The log writer for any notes or error messages thrown
	 * @return				A flag indicating success of the operation
	 * @throws				MIRException if encountering a terminal error condition
	 */
	public boolean run(	String modelPathname,
						File importedFile,
						MimbOptions options,
						BridgeEnvironment env,
						MIRLogger log) throws MIRException
	{
		// Compose the classpath used to invoke the class
		ClassPath classpath = this.configureClassPath(options, env, log);
		
		// Create our bridge executor for this operation
		JavaBridgeExec bridgeExec = new JavaBridgeExec(log, BRIDGE_CLASS, classpath, env);

		// Configure miscellaneous options
		bridgeExec.configureMiscellaneousOptions(options, MBI_OBI.BP_MISCELLANEOUS);
		
		// Execute the bridge file parsing operation
		File modelFile = MIRMixManager.getModelFile(importedFile);
		// The imported file is first mapped through MIRMixManager, and the specification is built
		// from modelPathname. Once javaImport returns, run reports true, so failures must arrive
		// as MIRException.
		bridgeExec.javaImport(modelFile, options, this.getSpecification(modelPathname));
		
		// And return our status
		return true;
	}

	/**
	 * This method composes the classpath for this bridge 
	 * 
	 * @param options	All command line parameter values representing options for this bridge
	 * @param env		Context information for this MIMB execution environment
	 * @param log		The log writer for any notes or error messages thrown
	 * @return			A object containing the computed classpath
	 * @throws			MIRException if encountering a terminal error condition
	 */
	public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment env, MIRLogger log) throws MIRException
	{
		// Create the class path in which we'll place our bridge jar
		ClassPath classpath = new ClassPath();

		// Add the Oracle BI Server jar and verify that it is present
		boolean foundOBIBIApi = classpath.appendRelativeFilePath(env.getJavaDirectory(), "OracleBIServer.jar", log, true);

		// If the bridge jar is not available, log it
		if (!foundOBIBIApi)
			BLIB.SOME_JARS_NOT_FOUND.log(log);

		// A missing OracleBIServer.jar is only logged. The classpath is still returned and used,
		// so the failure shows up later, when the bridge class runs.
		return classpath;
	}

	/**
	 * Performs a sanity test on the bridge.
	 * 
	 * @param options	All command line parameter values representing options for this bridge
	 * @param env		Context information for this MIMB execution environment
	 * @param log		The log writer for any notes or error messages thrown
	 * @return			A status indicating test results
	 * @throws			MIRException if encountering a terminal error condition
	 */
	public boolean test(String modelPathname, MimbOptions options, BridgeEnvironment env, MIRLogger log) throws MIRException
	{
		// Compose the classpath used to invoke the class
		ClassPath classpath = this.configureClassPath(options, env, log);

		// Create our bridge executor for this operation
		JavaBridgeExec bridgeExec = new JavaBridgeExec(log, BRIDGE_CLASS, classpath, env);
		
		// Configure miscellaneous options
		bridgeExec.configureMiscellaneousOptions(options, MBI_OBI.BP_MISCELLANEOUS);
		
		// Execute the bridge test operation
		bridgeExec.javaTest(options);
		
		// Return the status of the operation
		return true;
	}

	public boolean browse(String path, File browseFile, String connectionParams, MimbOptions options, BridgeEnvironment env, MIRLogger log) throws MIRException
	{
		// Browsing is not offered by this bridge, so this always throws.
		throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("OracleBIServerImport", "browse"));
	}

	public BridgeSpecification getSpecification(String pathname) throws MIRException
	{
		// The specification is tied to the MBI_OBI message prefix and to this interface class.
		return MIRModelBridges.buildSpecification(pathname, false, MBLST.BRIDGE_SPEC_ORACLEBISERVER_IMPORT , MBI_OBI.prefix(), this.getClass());
	}
}
