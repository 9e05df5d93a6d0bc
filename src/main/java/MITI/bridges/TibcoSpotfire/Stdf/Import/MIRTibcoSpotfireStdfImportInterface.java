/*
 * Exposes the STDF file import bridge to the host framework. It declares one file parameter, and
 * it runs or tests MIRTibcoSpotfireStdfImport, named by string, through a JavaBridgeExec built
 * afresh for each call with a class path holding only TibcoSpotfire.jar. Browsing is not offered,
 * and run and test return true or throw MIRException.
 */
package MITI.bridges.TibcoSpotfire.Stdf.Import;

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

public class MIRTibcoSpotfireStdfImportInterface implements BridgeInterface
{
	private static final String BRIDGE_CLASS = "MITI.bridges.TibcoSpotfire.Stdf.Import.MIRTibcoSpotfireStdfImport";
	/**
	 *  @return parameter descriptions
	 * @throws MIRException
	 * @see MITI.bridges.javabridgeinterface.BridgeInterface#getParameters()
	 */
	public Parameters getParameters() throws MIRException {
		Parameters parameters = new Parameters();
		// File
		String exts[] = { "stdf" };
		// The file parameter is registered with true as its second and last arguments,
		// OpenMode.READ, and an array holding only "stdf".
		parameters.addParameter(MBI_TISF.BP_FILE,
				true,
				exts,
				Parameter.OpenMode.READ,
				true);

		return parameters;
	}

	/**
	 * Run the import bridge.
	 */
	@Override
	public boolean run(String designLinkPath,
			File userDataFile,
			MimbOptions bridgeOptions,
			BridgeEnvironment bridgeEnvironment,
			MIRLogger log) throws MIRException
			{
		ClassPath classPath = configureClassPath(bridgeOptions, bridgeEnvironment, log);
		JavaBridgeExec javaBridgeExec = new JavaBridgeExec(log, BRIDGE_CLASS, classPath, bridgeEnvironment);
		// The executor receives the single model file derived from userDataFile, whereas the
		// server import uses the multi-model file.
		File nativeFile = MIRMixManager.getModelFile(userDataFile);
		javaBridgeExec.javaImport(nativeFile, bridgeOptions, getSpecification(designLinkPath));
		return true;
			}

	/**
	 * configure the current class path
	 *
	 */
	@Override
	public ClassPath configureClassPath(MimbOptions bridgeOptions,
			BridgeEnvironment bridgeEnvironment,
			MIRLogger log) throws MIRException {
		File javaDirectory = bridgeEnvironment.getJavaDirectory();
		ClassPath classPath = new ClassPath();
		// A missing jar only logs a warning; the class path is returned either way.
		if (!(classPath.appendRelativeFilePath(javaDirectory, "TibcoSpotfire.jar", log, true))){
			BLIB.SOME_JARS_NOT_FOUND.log(log);
		}
		return classPath;
	}

	/**
	 * Test the import file.
	 */
	@Override
	public boolean test(String designLinkPath,
			MimbOptions bridgeOptions,
			BridgeEnvironment bridgeEnvironment,
			MIRLogger log) throws MIRException {
		ClassPath classPath = configureClassPath(bridgeOptions, bridgeEnvironment, log);
		JavaBridgeExec javaBridgeExec = new JavaBridgeExec(log, BRIDGE_CLASS, classPath, bridgeEnvironment);
		// Only the options are passed on; designLinkPath is not used here.
		javaBridgeExec.javaTest(bridgeOptions);
		return true;
	}

	/**
	 * Browse is not supported by this bridge.
	 */
	@Override
	public boolean browse(String designLinkPath,
			File userDataFile,
			String nativeUri,
			MimbOptions bridgeOptions,
			BridgeEnvironment bridgeEnvironment,
			MIRLogger log) throws MIRException {
		// Browse always throws, naming the bridge and the operation in the message, so callers
		// cannot use it with this bridge.
		throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("TibcoSpotfireStdfImport", "browse"));
	}

	/**
	 * Get the bridge specification.
	 *
	 * @param designLinkName
	 *            the name of the bridge
	 * @return the specification
	 * @throws MIRException
	 */
	public BridgeSpecification getSpecification(String designLinkName)
			throws MIRException
			{
		// Built from designLinkName, false, the MBLST specification constant given here, the
		// MBI_TISF prefix and this class.
		return MIRModelBridges.buildSpecification(designLinkName,
				false,
				MBLST.BRIDGE_SPEC_TIBCOSPOTFIREDOCUMENT_IMPORT,
				MBI_TISF.prefix(),
				this.getClass());
			}
}
