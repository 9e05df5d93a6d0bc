/*
 * Describes and launches the SBDF import bridge. getParameters declares two options, an .sbdf
 * input file and an SBDF library jar. configureClassPath builds a class path from that jar plus
 * TibcoSpotfire.jar in the Java directory. run and test both build this class path and pass it,
 * with the import class name, to JavaBridgeExec for the import or the test; browse is not
 * supported.
 */
package MITI.bridges.TibcoSpotfire.Sbdf.Import;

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
import MITI.messages.MIRTibcoSpotfire.MBI_TISF;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRTibcoSpotfireSbdfImportInterface implements BridgeInterface {

	/**
	 * Fully qualified name passed to JavaBridgeExec; it must match the package and name of the
	 * import class.
	 */
	private static final String BRIDGE_CLASS = "MITI.bridges.TibcoSpotfire.Sbdf.Import.MIRTibcoSpotfireSbdfImport";
	
	/**
	 * getParameters
	 * @throws MIRException 
	 */
	public Parameters getParameters() throws MIRException {
		
		Parameters configParameters = new Parameters();
		String[] sbdfExtensions = new String[] { "sbdf" };
		configParameters.addParameter(MBI_TISF.BP_FILE, true, sbdfExtensions, Parameter.OpenMode.READ, true);
		String[] jarExtensions = new String[] { "jar" };
		// The library parameter accepts only the jar extension; configureClassPath reads its value
		// by parameter id.
		configParameters.addParameter(MBI_TISF.BP_SBDF_LIBRARY, true, jarExtensions, Parameter.OpenMode.READ, false);
			
		return configParameters;
	}
	

	/**
	 * @throws MIRException
	 */
	public boolean run(String bridgeName, File configFile, MimbOptions mimbOptions, BridgeEnvironment bridgeEnv, MIRLogger mimbLogger)
		throws MIRException {

		ClassPath classPath = configureClassPath(mimbOptions, bridgeEnv, mimbLogger);

		JavaBridgeExec exec = new JavaBridgeExec(mimbLogger, BRIDGE_CLASS,
				classPath, bridgeEnv);

		// run the import bridge
		File modelName = MIRMixManager.getModelFile(configFile);
		// The model file passed to javaImport comes from the configuration file through
		// MIRMixManager, together with the specification built here.
		BridgeSpecification bridgeSpecification = getSpecification(bridgeName);
		exec.javaImport(modelName, mimbOptions, bridgeSpecification);

		return true;
	}
	
	/**
	 * 
	 * @param options
	 * 
	 * @throws MIRException
	 */
	public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger mimbLogger)
		throws MIRException {
		
		File javaDir = bridgeEnv.getJavaDirectory();
		// the SBDF library contains the FileHeader implementation
		String sbdfLibraryOption = options.getOptionValue(MBI_TISF.BP_SBDF_LIBRARY.getParameterId(), true);
		
		ClassPath classPath = new ClassPath();
		// found starts true and is ANDed with each append result; &= always evaluates its right
		// side, so both paths are appended even when the first is missing, and one warning is
		// logged if either fails.
		boolean found = true;
		
		found &= classPath.appendRelativeFilePath(javaDir, "TibcoSpotfire.jar", mimbLogger, true);
        found &= classPath.appendFilePath(sbdfLibraryOption, mimbLogger);
		
		if (!found) {BLIB.SOME_JARS_NOT_FOUND.log(mimbLogger);}
		
		return classPath;
	}
	
	/**
	 * test
	 * @throws MIRException 
	 */
	public boolean test(String bridgeName, MimbOptions mimbOptions, BridgeEnvironment bridgeEnv, MIRLogger mimbLogger)
		throws MIRException {

		ClassPath classPath = configureClassPath(mimbOptions, bridgeEnv, mimbLogger);

		JavaBridgeExec exec = new JavaBridgeExec(mimbLogger, BRIDGE_CLASS,
				classPath, bridgeEnv);

		// test the import bridge
		exec.javaTest(mimbOptions);

		return true;
	}

	/**
	 * @throws MIRException
	 */
	public boolean browse(String bridgeName, File modelFile, String mimbName, MimbOptions mimbOptions, BridgeEnvironment bridgeEnv, MIRLogger mimbLogger)
		throws MIRException {
		
		// Browsing always fails with an unsupported-operation message naming this bridge.
		throw new MIRException(
				MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("TibcoSpotfireSbdfImport", "browse"));
	}

	
	
	/**
	 * @param bridgeName
	 * @throws MIRException 
	 */
	public BridgeSpecification getSpecification(String bridgeName) throws MIRException {

		// Builds the specification from the bridge name, the bridge's message constants and this
		// class.
		BridgeSpecification result = MIRModelBridges.buildSpecification(bridgeName,
				false, MBLST.BRIDGE_SPEC_TIBCOSPOTFIRESBDF_IMPORT, MBI_TISF.prefix(), getClass());

		return result;
	}
}
