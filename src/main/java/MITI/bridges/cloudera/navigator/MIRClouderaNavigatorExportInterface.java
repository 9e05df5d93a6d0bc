/*
 * Describes the Cloudera Navigator export bridge to the bridge framework and hands run, test and
 * browse to the MIRClouderaNavigatorExport class through JavaBridgeExec. Each operation follows
 * the same order: build the class path with the inherited configureClassPath, create a new
 * executor that names the export class, then call javaExport, javaTest or javaBrowse. run picks
 * which model file to pass, and browse also passes the result of getSpecification. Each of the
 * three returns true once its call returns, so failures reach callers as exceptions rather than as
 * a false result.
 */
package MITI.bridges.cloudera.navigator;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRClouderaNavigator.CLDR_NR;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * 
 * Java Bridge interface for Cloudera Navigator export.
 * 
 */

public class MIRClouderaNavigatorExportInterface extends MIRClouderaNavigatorInterface  {

	@Override
	public Parameters getParameters()	throws MIRException  {

		// No bridge parameters are declared.
		return new Parameters();

	}

	@Override
	public boolean run(String userName, File mixFile, MimbOptions mimbOptions, BridgeEnvironment environment, MIRLogger logger)	throws MIRException {

		// The class path is built first because the executor takes it when it is constructed.
		ClassPath mimbJavaClassPath = configureClassPath(mimbOptions, environment, logger);

		JavaBridgeExec javaBridgeExec = new JavaBridgeExec(logger,
				"MITI.bridges.cloudera.navigator.MIRClouderaNavigatorExport", mimbJavaClassPath, environment);

		// fall back to the multi-model file when no single model file exists
		File modelFile = MIRMixManager.getModelFile(mixFile);
		if (!modelFile.exists()) {
			modelFile = MIRMixManager.getMultiModelFile(mixFile);
		}

		// If neither file exists, the multi-model path is still passed on without a further check.
		javaBridgeExec.javaExport(modelFile, mimbOptions);

		return true;
	}

	@Override
	public boolean test(String userName, MimbOptions mimbOptions, BridgeEnvironment environment, MIRLogger logger)
			throws MIRException {

		ClassPath mimbJavaClassPath = configureClassPath(mimbOptions, environment, logger);

		JavaBridgeExec javaBridgeExec = new JavaBridgeExec(logger,
				"MITI.bridges.cloudera.navigator.MIRClouderaNavigatorExport", mimbJavaClassPath, environment);

		javaBridgeExec.javaTest(mimbOptions);

		return true;

	}

	@Override
	public boolean browse(String userName, File mixFile, String browsePath, MimbOptions options, BridgeEnvironment environment, MIRLogger logger)	throws MIRException {

		ClassPath mimbJavaClassPath = configureClassPath(options, environment, logger);

		JavaBridgeExec javaBridgeExec = new JavaBridgeExec(logger,
				"MITI.bridges.cloudera.navigator.MIRClouderaNavigatorExport", mimbJavaClassPath, environment);

		// The specification is rebuilt for the same user name, so browse works from the same
		// specification that getSpecification reports.
		javaBridgeExec.javaBrowse(mixFile, options, getSpecification(userName), browsePath);

		return true;

	}

	@Override
	public BridgeSpecification getSpecification(String userName) throws MIRException {

		// this.getClass() gives the runtime class, so a subclass is named in its own
		// specification.
		return MIRModelBridges.buildSpecification(
				userName,
				true,
				MBLST.BRIDGE_SPEC_CLOUDERANAVIGATOR_EXPORT,
				CLDR_NR.prefix(),
				this.getClass());
	}


}
