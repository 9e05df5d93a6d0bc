package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.maven.ArtifactId;
import MITI.bridges.maven.MavenLibrary;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRMicrosoftPowerBI.MBI_PWBI;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Entry point for the Power BI import bridge. Both run and test rebuild the same class path and
 * hand the work to BRIDGE_CLASS through JavaBridgeExec, so the two operations see the same
 * libraries.
 */
public class MIRMicrosoftPowerBIImportInterface implements BridgeInterface {

	/**
	 * Fully qualified name that JavaBridgeExec is given as a string. It must match the package and
	 * name of the import class, because a rename elsewhere is not caught here.
	 */
	private static final String BRIDGE_CLASS = "MITI.bridges.MicrosoftPowerBI.Azure.Import.MIRMicrosoftPowerBIImport";

	/**
	 * Returns the list of parameters for the given bridge
	 *
	 * @return the list of parameters.
	 */
	@Override
	public Parameters getParameters() {
		Parameters parameters = new Parameters();
		parameters.addParameter(MBI_PWBI.BP_LOGIN_USER, true, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_PWBI.BP_LOGIN_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_PWBI.BP_CLIENTID, true, null, Parameter.OpenMode.DEFAULT, true);
		// This key is also read in run through configureMiscellaneousOptions, so both places must
		// keep using the same constant.
		parameters.addParameter(MBI_PWBI.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true);
		return parameters;
	}

	/**
	 * Runs the import bridge
	 *
	 * @param specName     specification name
	 * @param target       target File
	 * @param options      options
	 * @param environment  bridge environment
	 * @param logger       the logger
	 * @throws MIRException in case of exception
	 */
	@Override
	public boolean run(String specName, File target, MimbOptions options, BridgeEnvironment environment, MIRLogger logger)
			throws MIRException {
		final ClassPath classpath = configureClassPath(options, environment, logger);
		JavaBridgeExec exec = new JavaBridgeExec(logger, BRIDGE_CLASS, classpath, environment);
		// Miscellaneous options are applied before javaImport so that they take effect for the
		// import call.
		exec.configureMiscellaneousOptions(options, MBI_PWBI.BP_MISCELLANEOUS);
		// The import writes into the multi-model file derived from target, not into target itself.
		exec.javaImport(MIRMixManager.getMultiModelFile(target), options, getSpecification(specName));
		return true;
	}

	/**
	 * These libraries are fetched through MavenLibrary rather than looked up in the Java
	 * directory, so their pinned coordinates decide what ends up on the class path.
	 */
	private static final ArtifactId[] MICROSOFT_ADAL4J_LIBRARIES = { new ArtifactId("com.microsoft.azure", "adal4j", "1.3.0"),
			new ArtifactId("org.slf4j", "slf4j-log4j12", "1.7.5") };

	private static final String[] JSON = {
			"Json/json-simple-1.1.1.jar"
		};

	@Override
	public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment environment, MIRLogger logger)
			throws MIRException {
		ClassPath classpath = new ClassPath();
		File javaDir = environment.getJavaDirectory();
		// Starts true and is ANDed with every append result, so a single missing jar turns it
		// false. Only one warning is logged for all missing jars, and the class path is still
		// returned rather than failing.
		boolean found = true;

		// Internal libs from MIR
		found &= classpath.appendRelativeFilePath(javaDir, "MIRBiBridgeLib.jar", logger, true);
		found &= classpath.appendRelativeFilePath(javaDir, "MIRSummaryUtil.jar", logger, true);
		found &= classpath.appendRelativeFilePath(javaDir, "MIRStitchingUtil.jar", logger, true);
		found &= classpath.appendRelativeFilePath(javaDir, "MIRStatisticsUtil.jar", logger, true);
		found &= classpath.appendRelativeFilePath(javaDir, "MicrosoftPowerBI.jar", logger, true);

		found &= classpath.appendFiles(MavenLibrary.get(environment.getSetup()).download(true, MICROSOFT_ADAL4J_LIBRARIES), logger);
		// PowerBIReport parses with org.json.simple, so this jar must be present when the bridge
		// runs.
		found &= classpath.appendRelativeFilePaths(javaDir, JSON, logger);
		if (!found)
			BLIB.SOME_JARS_NOT_FOUND.log(logger);
		return classpath;
	}

	/**
	 * Runs the test
	 *
	 * @param specName    specification name
	 * @param options     options
	 * @param environment bridge environment
	 * @param logger      the logger
	 * @throws MIRException in case of exception
	 */
	@Override
	public boolean test(String specName, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
		final ClassPath classpath = configureClassPath(options, environment, logger);
		JavaBridgeExec exec = new JavaBridgeExec(logger, BRIDGE_CLASS, classpath, environment);
		exec.javaTest(options);
		return true;
	}

	/**
	 * Browsing is not supported by this bridge.
	 *
	 * @param specName     specification name
	 * @param target       target File
	 * @param browsingPath the browsing path
	 * @param options      parameter options
	 * @param environment  BridgeEnvironment
	 * @param logger       the logger
	 * @throws MIRException always, as the operation is unsupported
	 */
	@Override
	public boolean browse(String specName, File target, String browsingPath, MimbOptions options, BridgeEnvironment environment,
			MIRLogger logger) throws MIRException {
		throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("MicrosoftAzurePowerBIImport", "browse"));
	}

	/**
	 * Builds the import bridge specification.
	 *
	 * @param bridgeId the bridge id
	 * @throws MIRException in case of exception.
	 */
	@Override
	public BridgeSpecification getSpecification(String bridgeId) throws MIRException {
		return MIRModelBridges.buildSpecification(bridgeId, false, MBLST.BRIDGE_SPEC_MICROSOFTAZUREPOWERBI_IMPORT, MBI_PWBI.prefix(),
				getClass());
	}
}
