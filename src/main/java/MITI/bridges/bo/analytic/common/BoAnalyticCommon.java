package MITI.bridges.bo.analytic.common;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.messages.MIRBoAnalytic.MBI_BOANLTC;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.util.log.MIRLogger;

import java.io.File;

/** A helper class for the BO Analytic bridge classes. */
public class BoAnalyticCommon {

	/** The JAR files for 12.0 */
	private static final String JARS1200[] = {
		"boconfig.jar", "cecore.jar", "celib.jar", "cesession.jar",
		"CorbaIDL.jar", "ebus405.jar", "jtools.jar",
		"logging.jar" };

	/** The JAR files for 12.1 */
	private static final String JARS1210[] = {
		"boconfig.jar", "cecore.jar", "celib.jar", "cesession.jar",
		"CorbaIDL.jar", "ebus405.jar", "jtools.jar",
		"logging.jar" };

	/**
	 * Configures the class path to instantiate a BA class.
	 * @param options the bridge options
	 * @param env the bridge environment
	 * @param logger the logger
	 * @throws MIRException if a class path could not be properly computed
	 */
	public static ClassPath configureAnalyticClassPath(MimbOptions options, BridgeEnvironment env, MIRLogger logger) throws MIRException {
		// Get SDK version
		String version = options.getOptionValue(MBI_BOANLTC.BP_VERSION.getParameterId(), true);
		// Get JAR path
		String apiPath = options.getOptionValue(MBI_BOANLTC.BP_JAVA_API_PATH.getParameterId(), true);
		// The class path
		ClassPath classPath = new ClassPath();
		// The &= steps keep trying every remaining JAR after a miss. Missing JARs do not stop the
		// method; they produce one warning at the end, and the partial class path is still
		// returned.
		boolean success = true;
		// The Java directory
		File javaDirectory = env.getJavaDirectory();
		// 12.1
		if(version.equalsIgnoreCase(MBI_BOANLTC.BP_VERSION_ENUM_12_1.getId())) {
			// BoAnalytic.jar comes from the environment's Java directory, while the SDK JARs come
			// from the API path option.
			success &= classPath.appendRelativeFilePath(javaDirectory, "BoAnalytic.jar", logger, true);
			success &= classPath.appendRelativeFilePaths(apiPath, JARS1210, logger);
		}
		// 12.0
		else if(version.equalsIgnoreCase(MBI_BOANLTC.BP_VERSION_ENUM_12_0.getId())) {
			success &= classPath.appendRelativeFilePath(javaDirectory, "BoAnalytic.jar", logger, true);
			success &= classPath.appendRelativeFilePaths(apiPath, JARS1200, logger);
		}
		// Invalid option value
		else {
			// Any version that is neither 12.1 nor 12.0 is rejected here, before anything is
			// appended or logged.
			throw new MIRException(MBCM.INVALID_BRIDGE_OPTION_ENUM_VALUE.getMessage(version, MBI_BOANLTC.BP_VERSION.getId()));
		}
		// If we couldn't find one or more JARS
		if(!success)
			BLIB.SOME_JARS_NOT_FOUND.log(logger);
		// Ok
		return classPath;
	}
}
