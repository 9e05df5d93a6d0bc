package MITI.bridges.bo.analytic.Import;

import MITI.MIRException;
import MITI.bridges.bo.analytic.common.BoAnalyticCommon;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBoAnalytic.MBI_BOANLTC;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/** Interface implementation for the BOAnalytic Import bridge. */
public class MIRBoAnalyticImportInterface implements BridgeInterface {

	@Override
	public Parameters getParameters() {
		Parameters parameters = new Parameters();
		// The version value must equal one of the two ids that
		// BoAnalyticCommon.configureAnalyticClassPath accepts (case is ignored). Any other value
		// makes run and test throw before the bridge class is loaded.
		parameters.addParameter(MBI_BOANLTC.BP_VERSION, true, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_BOANLTC.BP_REPOSITORY_NAME, true, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_BOANLTC.BP_REPOSITORY_AUTHENTICATION_MODE, true, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_BOANLTC.BP_REPOSITORY_USER_NAME, true, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_BOANLTC.BP_REPOSITORY_USER_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_BOANLTC.BP_ANALYTIC_DOCUMENT_ID, true, null, Parameter.OpenMode.DEFAULT, true);
		// This is a "hidden" parameter, used to add the SDK path to class path
		parameters.addParameter(MBI_BOANLTC.BP_JAVA_API_PATH, true, null, Parameter.OpenMode.READ, false);
		// Universe dir
		parameters.addParameter(MBI_BOANLTC.BP_UNIVERSE_DIRECTORY, false, null, Parameter.OpenMode.READ, true);
		return parameters;
	}

	/**
	 * Loads the bridge class by its fully qualified name, so that string must follow any rename or
	 * move of MIRBoAnalyticImport. Returns true whenever it returns; a bad version option or a
	 * failed import surfaces as MIRException.
	 */
	@Override
	public boolean run(String bridgeProviderId, File modelsDir, MimbOptions options, BridgeEnvironment env, MIRLogger logger) throws MIRException {
		// Class path
		ClassPath classPath = configureClassPath(options, env, logger);
		// Create instance and import the model file
		new JavaBridgeExec(logger, "MITI.bridges.bo.analytic.Import.MIRBoAnalyticImport", classPath, env)
			.javaImport(MIRMixManager.getModelFile(modelsDir), options, getSpecification(bridgeProviderId));
		return true;
	}

	/**
	 * Configures the Java run-time class path to be used to instantiate the specified Java Model Bridge
	 * @param options the options to use for this instantiation
	 * @param env the bridge environment
	 * @param logger the logger instance to use
	 * @throws MIRException if the class path could not be properly computed
	 */
	public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment env, MIRLogger logger) throws MIRException {
		// Run and test both go through this method, so they always get the same version-to-JAR
		// mapping.
		return BoAnalyticCommon.configureAnalyticClassPath(options, env, logger);
	}

	/**
	 * Performs a test of the specified Java Model Bridge
	 * @param bridgeProviderId the identifier of the bridge provider to test
	 * @param options the options to use for this test
	 * @param env the bridge environment
	 * @param logger the logger instance to use
	 * @throws MIRException if the bridge test could not be performed
	 */
	@Override
	public boolean test(String bridgeProviderId, MimbOptions options, BridgeEnvironment env, MIRLogger logger) throws MIRException {
		// Class path
		ClassPath classPath = configureClassPath(options, env, logger);
		// Create instance and setup
		new JavaBridgeExec(logger, "MITI.bridges.bo.analytic.Import.MIRBoAnalyticImport", classPath, env)
			.javaTest(options);
		// Like run, this reaches true only when no MIRException was thrown.
		return true;
	}

	@Override
	public boolean browse(String bridgeProviderId, File modelsDir, String variableName, MimbOptions options, BridgeEnvironment env, MIRLogger logger) throws MIRException {
		// Browsing is not supported, so this always throws, whatever the arguments.
		throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("BoAnalyticImport", "browse"));
	}

	/**
	 * Retrieves a new instance of the bridge specification associated with the specified provider
	 * @param bridgeProviderId the identifier of the bridge provider to query
	 * @throws MIRException if the specified provider could not be found or if its specification could not be generated for any reason
	 */
	@Override
	public BridgeSpecification getSpecification(String bridgeProviderId) throws MIRException {
		// Builds a new specification on every call. Run passes it to the import along with the
		// options.
		return MIRModelBridges.buildSpecification(
			bridgeProviderId, false, MBLST.BRIDGE_SPEC_BOANALYTIC_IMPORT,
			MBI_BOANLTC.prefix(), getClass()
		);
	}
}
