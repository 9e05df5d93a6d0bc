package MITI.bridges.cloudera.navigator;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * 
 * Abstract base for Cloudera Navigator bridge interfaces.
 * 
 */
abstract public class MIRClouderaNavigatorInterface implements BridgeInterface {

	/**
	 * Shared by run, test and browse so all three start the export class with the same class path.
	 */
	public ClassPath configureClassPath(MimbOptions mimbOptions, BridgeEnvironment environment, MIRLogger logger) throws MIRException {

		ClassPath cp = new ClassPath();

		File mimbJavaDir = environment.getJavaDirectory();

		// Both bridge jars are resolved relative to the environment's Java directory.
		cp.appendRelativeFilePath(mimbJavaDir, "ClouderaNavigator.jar", logger, true);
		cp.appendRelativeFilePath(mimbJavaDir, "MIRSummaryUtil.jar", logger, true);

		// The HTTP client and JSON libraries come from the Hadoop and Json folders of the Java
		// directory, as for the import.
		cp.appendFilesInDirectory(new File(mimbJavaDir, "Hadoop"), logger);
		cp.appendFilesInDirectory(new File(mimbJavaDir, "Json"), logger);
		// A missing Json directory is logged as SOME_JARS_NOT_FOUND instead of thrown, and the
		// class path is still returned.
		if (!cp.appendFilesInDirectory(new File(mimbJavaDir, "Json"), logger))
			BLIB.SOME_JARS_NOT_FOUND.log(logger);
		return cp;
	}

}
