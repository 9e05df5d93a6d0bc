/*
 * Entry point the bridge framework uses to describe and launch the Oracle BI Answers import.
 * getParameters and getSpecification describe the bridge. run and test each build a class path
 * holding OracleBIAnswers.jar and then hand BRIDGE_CLASS to a JavaBridgeExec, which carries out
 * the import or the test. Browsing is not offered and always raises an exception.
 */
package MITI.bridges.oracle.bianswers.Import;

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
import MITI.messages.MIROracleBIAnswers.MBI_OBIA;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIROracleBIAnswersImportInterface implements BridgeInterface {

	public MIROracleBIAnswersImportInterface() {
	}

	// ----------------------------------------------------------------------------
	// Constants/variables
	// ----------------------------------------------------------------------------
	private static final String BRIDGE_CLASS = "MITI.bridges.oracle.bianswers.Import.MIROracleBIAnswersImport";

	// ----------------------------------------------------------------------------
	// Methods
	// ----------------------------------------------------------------------------

	public Parameters getParameters() {
		// Three parameters, in this order: the input file, which is mandatory, then the optional
		// report name and miscellaneous options. None of them has a default value.
		final Parameters parameters = new Parameters();
		parameters.addParameter(
				/* ID          */MBI_OBIA.BP_FILE,
				/* mandatory   */true,
				/* default val */null,
				Parameter.OpenMode.DEFAULT,
				true);
		parameters.addParameter(
				/* ID          */MBI_OBIA.BP_REPORT_NAME,
				/* mandatory   */false,
				/* default val */null,
				Parameter.OpenMode.DEFAULT,
				true);
		parameters.addParameter(
				/* ID          */MBI_OBIA.BP_MISCELLANEOUS,
				/* mandatory   */false,
				/* default val */null,
				Parameter.OpenMode.DEFAULT,
				true);
		return parameters;
	}

	public boolean run(final String bridgeName,
			final File parameterFile,
			final MimbOptions options,
			final BridgeEnvironment environment,
			final MIRLogger coreLog)
			throws MIRException {

		// The class path is rebuilt on every call; a missing jar is only logged there and does not
		// stop the run.
		final ClassPath classPath = configureClassPath(options, environment, coreLog);

		final JavaBridgeExec javaBridgeExec = new JavaBridgeExec(
				coreLog,
				BRIDGE_CLASS,
				classPath,
				environment);
		// The model file is derived from the parameter file through MIRMixManager, and the
		// specification is built from the bridge name for this call.
		javaBridgeExec.javaImport(
				MIRMixManager.getModelFile(parameterFile),
				options,
				getSpecification(bridgeName));

		// Returns true whenever the import call returns; failures reach the caller as exceptions,
		// not as a false result.
		return true;
	}

	public ClassPath configureClassPath(final MimbOptions options,
			final BridgeEnvironment environment,
			final MIRLogger coreLog)
			throws MIRException {
		final boolean needsJILib = true;
		final ClassPath classPath = new ClassPath();
		// The jar is looked up relative to the environment's Java directory, with needsJILib
		// passed as true.
		final boolean exists = classPath.appendRelativeFilePath(environment.getJavaDirectory(), "OracleBIAnswers.jar", coreLog, needsJILib);
		// A jar that is not found is logged, and the class path is still returned for use.
		if (!exists) {
			BLIB.SOME_JARS_NOT_FOUND.log(coreLog);
		}
		return classPath;
	}

	public boolean test(final String bridgeName,
			final MimbOptions options,
			final BridgeEnvironment environment,
			final MIRLogger coreLog)
			throws MIRException {
		final ClassPath classPath = configureClassPath(options, environment, coreLog);

		final JavaBridgeExec javaBridgeExec = new JavaBridgeExec(
				coreLog,
				BRIDGE_CLASS,
				classPath,
				environment);
		// Uses the same class path and executor setup as run, but only runs the bridge's test with
		// the given options.
		javaBridgeExec.javaTest(options);
		return true;
	}

	public boolean browse(final String bridgeName,
			final File parameterFile,
			final String tempDirectory,
			final MimbOptions options,
			final BridgeEnvironment environment,
			final MIRLogger coreLog)
			throws MIRException {

		// Browsing is never supported, so every call fails with the unsupported-operation message.
		throw new MIRException(
				MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("OracleBIAnswersImport", "browse"));
	}

	public BridgeSpecification getSpecification(final String bridgeName)
			throws MIRException {
		// Built as not visible, with this interface's class and the MBI_OBIA message prefix.
		return MIRModelBridges.buildSpecification(
				/* name          */bridgeName,
				/* isVisible     */false,
				/* bridge spec   */MBLST.BRIDGE_SPEC_ORACLEBIANSWERS_IMPORT,
				/* component id prefix */MBI_OBIA.prefix(),
				/* class         */getClass());
	}

}
