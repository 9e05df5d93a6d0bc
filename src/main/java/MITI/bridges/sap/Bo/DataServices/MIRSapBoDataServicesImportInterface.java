/*
 * Declares the connection parameters for an import bridge and starts the importer class
 * MITI.bridges.Sap.Bo.DataServices.MIRSapBoDataServicesImport through JavaBridgeExec. Each of run,
 * test and browse first builds the same class path with configureClassPath, then hands the options
 * to JavaBridgeExec. run and browse also pass the specification that getSpecification builds from
 * the caller's prefix. No state is kept between calls, so the methods can be called in any order.
 */
package MITI.bridges.Sap.Bo.DataServices;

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
import MITI.messages.MIRSapBoDataServices.MBC_SAPBODS;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRSapBoDataServicesImportInterface implements BridgeInterface {
	/**
	 * Specify the parameters for the bridge GUI.
	 */
	@Override
	public Parameters getParameters() throws MIRException {
		// Set up the parameters
		Parameters p = new Parameters();
		p.addParameter(MBC_SAPBODS.SAPDS_DRIVERLOCATION, true, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBC_SAPBODS.SAPDS_URL, true, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBC_SAPBODS.SAPDS_USER, true, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBC_SAPBODS.SAPDS_PASSWORD, true, null, Parameter.OpenMode.DEFAULT, true);

		// Data flow and miscellaneous differ from the four connection entries above only in
		// passing false instead of true as the second argument.
		p.addParameter(MBC_SAPBODS.SAPDS_DATA_FLOW, false, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBC_SAPBODS.SAPDS_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true);
		return p;
	}

	@Override
	public boolean run(String prefix, File outputFile, MimbOptions options, BridgeEnvironment env, MIRLogger log)
			throws MIRException {
		// The returned result is always true. Missing jars only produce a log entry in
		// configureClassPath, so they do not stop the launch.
		ClassPath classPath = configureClassPath(options, env, log);

		// Execute
		new JavaBridgeExec(log, "MITI.bridges.Sap.Bo.DataServices.MIRSapBoDataServicesImport", classPath, env)
		.javaImport(MIRMixManager.getMultiModelFile(outputFile), options, getSpecification(prefix));
		return true;
	}

	/**
	 * Helper method to set up the classpath for the importer utility
	 * @param options Options from the bridge
	 */
	public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment env, MIRLogger log) throws MIRException {
		// Find SAPBODS JAR libraries
		String jarSourcePaths = options.getOptionValue(MBC_SAPBODS.SAPDS_DRIVERLOCATION.getParameterId(), true);
		
		// Configure JAVA classpath 
		ClassPath classPath = new ClassPath();
		File javaDir = env.getJavaDirectory();

		// The non-short-circuit & makes every append run even after one fails, so all jars are
		// still added and a single warning follows. With &&, the first failure would skip the
		// remaining entries. Starting from true keeps each line the same shape.
		boolean success = true
		& classPath.appendRelativeFilePath(javaDir, "SapBoDataServices.jar", log, true)			
		& classPath.appendRelativeFilePath(javaDir, "MIRStatisticsUtil.jar", log, true)			
		& classPath.appendRelativeFilePath(javaDir, "MIREtlBridgeLib.jar", log, true)			
		& classPath.appendRelativeFilePath(javaDir, "MIRSummaryUtil.jar", log, true)			
		& classPath.appendRelativeFilePath(javaDir, "MIRStitchingUtil.jar", log, true)
		& classPath.appendFilePath(jarSourcePaths, log);
		// A failure is logged but not thrown, and the partly built class path is still returned to
		// the caller.
		if (!success) {
			BLIB.SOME_JARS_NOT_FOUND.log(log);
		}
		
		return classPath;
	}

	@Override
	public boolean test(String filterName, MimbOptions options, BridgeEnvironment env, MIRLogger log) throws MIRException {
		ClassPath classPath = configureClassPath(options, env, log);
		
		// Unlike run and browse, a test needs no specification or output file; only the options
		// are passed on.
		new JavaBridgeExec(log, "MITI.bridges.Sap.Bo.DataServices.MIRSapBoDataServicesImport", classPath, env)
		.javaTest(options);
		return true;
	}

	@Override
	public boolean browse(String prefix, File file, String parentId, MimbOptions options, BridgeEnvironment env, MIRLogger log) throws MIRException {
		ClassPath classPath = configureClassPath(options, env, log);
		
		new JavaBridgeExec(log, "MITI.bridges.Sap.Bo.DataServices.MIRSapBoDataServicesImport", classPath, env)
		.javaBrowse(file, options, getSpecification(prefix), parentId);
		return true;
	}

	@Override
	public BridgeSpecification getSpecification(String prefix) throws MIRException {
		return MIRModelBridges.buildSpecification(prefix, false, MBLST.BRIDGE_SPEC_SAPBODATASERVICES_IMPORT, MBC_SAPBODS.prefix(), getClass());
	}

}
