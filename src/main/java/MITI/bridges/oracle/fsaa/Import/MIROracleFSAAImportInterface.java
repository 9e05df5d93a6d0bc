/*
 * Launcher-side description of the OFSAA import bridge. It declares a required directory parameter
 * and an optional misc parameter, and builds a classpath from the listed jars. It then has
 * JavaBridgeExec run MIROracleFSAAImport, writing to the multi-model file in the working
 * directory. test only checks that the configured directory is non-empty and exists; browse is not
 * supported.
 */
package MITI.bridges.oracle.fsaa.Import;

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
import MITI.messages.MIROracleFSAA.MBI_OFSAA;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Bridge interface for MIROracleFSAAImport.
 * 
 */
public class MIROracleFSAAImportInterface implements BridgeInterface {
	/**
	 * Must match the fully qualified name of the bridge class that JavaBridgeExec runs.
	 */
	private static final String CLASS_NAME = "MITI.bridges.oracle.fsaa.Import.MIROracleFSAAImport";
	private static final String BRIDGE_NAME = "OracleFSAAImport";

	/**
	 * List of required jars
	 */
	private static final String[] mainJars = {
		"OracleFSAA.jar",
		"MIRSummaryUtil.jar",
		"MIRStatisticsUtil.jar",
		"MIRStitchingUtil.jar"
	};

	public Parameters getParameters() {
		Parameters parameters = new Parameters();
		// The directory path is required and opened for reading; the misc parameter is optional.
		parameters.addParameter(MBI_OFSAA.BP_DIRECTORY_PATH, true, null, Parameter.OpenMode.READ, true);
		parameters.addParameter(MBI_OFSAA.BP_MISC, false, null, Parameter.OpenMode.DEFAULT, true);
		return parameters;
	}

	public boolean run(String configFile, File workingDirectory, MimbOptions opts, BridgeEnvironment env, MIRLogger logger) throws MIRException {
		ClassPath cp = configureClassPath(opts, env, logger);
		JavaBridgeExec javabridge = new JavaBridgeExec(logger, CLASS_NAME, cp, env);
		// The import writes into the multi-model file located in the working directory.
		File miraFilePath = MIRMixManager.getMultiModelFile(workingDirectory);
		javabridge.javaImport(miraFilePath, opts, getSpecification(configFile));
		return true;
	}

	/**
	 * Configure the classpath
	 */
	public ClassPath configureClassPath( MimbOptions opts, BridgeEnvironment env, MIRLogger logger) throws MIRException {
		ClassPath cp = new ClassPath();
		
		// main jar
		if (!cp .appendRelativeFilePaths( env.getJavaDirectory(), mainJars, logger)) {
			 BLIB.SOME_JARS_NOT_FOUND.log(logger);
			 return cp;
		}

		return cp;
	}

	/**
	 * 
	 * Checks that the source directory is set and exists
	 */
	public boolean test(String profileId, MimbOptions opts, BridgeEnvironment env, MIRLogger logger) throws MIRException {

		String directoryPath = null;
		directoryPath = opts.getOption(MBI_OFSAA.BP_DIRECTORY_PATH.getParameterId()).getValue();
		
		// An empty path and a path that does not exist log the same missing-directory message and
		// fail the test.
		if (directoryPath.isEmpty()) {
			MBI_OFSAA.ERR_MISSING_REQUIRED_DIRECTORY.log(logger, directoryPath);
			return false;
		}

		// check if the folder exists
		File dir = new File(directoryPath);
		if (!dir.exists()) {
			MBI_OFSAA.ERR_MISSING_REQUIRED_DIRECTORY.log(logger, directoryPath);
			return false;
		}

		return true;		
	}

	public boolean browse( String profileId, File workingDirectory, String otherParameters, MimbOptions opts, BridgeEnvironment env, MIRLogger logger) throws MIRException {
		// Always throws, so callers get an unsupported-operation error naming this bridge.
		throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage(BRIDGE_NAME, "browse"));
	}

	/**
	 * Returns a specification object so that MIRA knows how to treat the profile.
	 */
	public BridgeSpecification getSpecification( String profileId) throws MIRException {
		return MIRModelBridges.buildSpecification(profileId, false, MBLST.BRIDGE_SPEC_ORACLEFSAA_IMPORT, MBI_OFSAA.prefix(), this.getClass() ); 
	}

}
