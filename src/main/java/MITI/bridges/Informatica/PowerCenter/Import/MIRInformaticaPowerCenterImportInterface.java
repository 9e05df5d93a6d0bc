/*
 * Describes the PowerCenter XML import to the bridge framework and launches it. getParameters
 * declares the XML file, the variable values directory and the miscellaneous options. run and test
 * build a class path of the bridge's two jars and hand the named bridge class to JavaBridgeExec,
 * which performs the import or the test in that environment. configureClassPath is shared by both,
 * and browse is refused.
 */
package MITI.bridges.Informatica.PowerCenter.Import;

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
import MITI.messages.MIRInformaticaPowerCenter.MBI_IPC;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Launcher side of the PowerCenter XML file import, the bridge InformaticaPowerCenter that the
 * repository import hands each folder's export to (InformaticaFileBridgeMIMBTask).
 */
public class MIRInformaticaPowerCenterImportInterface implements BridgeInterface
{
	/**
	 * The class is loaded by name on the class path built below, not linked at compile time.
	 */
	private static final String BRIDGE_CLASS = "MITI.bridges.Informatica.PowerCenter.Import.MIRInformaticaPowerCenterImport";

	@Override
	public Parameters getParameters() throws MIRException
	{
		Parameters parameters = new Parameters();
		parameters.addParameter(MBI_IPC.BP_FILE, true, new String[] { "xml" }, Parameter.OpenMode.READ, true);
		parameters.addParameter(MBI_IPC.BP_VARIABLE_VALUES_DIR, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_IPC.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true);
		return parameters;
	}

	@Override
	public boolean run(String bridgeSpecName, File tempFile, MimbOptions options, BridgeEnvironment environment, MIRLogger log) throws MIRException
	{
		JavaBridgeExec javaBridgeExec = new JavaBridgeExec(log, BRIDGE_CLASS, configureClassPath(options, environment, log), environment);
		// Miscellaneous options are applied to the executor before the import is started, so the
		// launched bridge runs with them.
		javaBridgeExec.configureMiscellaneousOptions(options, MBI_IPC.BP_MISCELLANEOUS);
		// The import writes to the multi-model file derived from tempFile, and is described by the
		// same specification getSpecification returns.
		javaBridgeExec.javaImport(MIRMixManager.getMultiModelFile(tempFile), options, getSpecification(bridgeSpecName));
		// Always returns true once the call returns; failures arrive as MIRException rather than
		// false.
		return true;
	}

	@Override
	public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment environment, MIRLogger log) throws MIRException
	{
		ClassPath classPath = new ClassPath();
		File javaDirectory = environment.getJavaDirectory();
		// The && stops at the first missing jar, so the second is not appended when the first is
		// absent. Either way a single warning is logged and the partial class path is still
		// returned.
		if (!(classPath.appendRelativeFilePath(javaDirectory, "InformaticaPowerCenter.jar", log, true)
				&& classPath.appendRelativeFilePath(javaDirectory, "MIREtlBridgeLib.jar", log, true)))
			BLIB.SOME_JARS_NOT_FOUND.log(log);
		return classPath;
	}

	@Override
	public boolean test(String bridgeSpecName, MimbOptions options, BridgeEnvironment environment, MIRLogger log) throws MIRException
	{
		JavaBridgeExec javaBridgeExec = new JavaBridgeExec(log, BRIDGE_CLASS, configureClassPath(options, environment, log), environment);
		javaBridgeExec.configureMiscellaneousOptions(options, MBI_IPC.BP_MISCELLANEOUS);
		javaBridgeExec.javaTest(options);
		return true;
	}

	@Override
	public boolean browse(String bridgeSpecName, File tempFile, String nodeId, MimbOptions options, BridgeEnvironment environment, MIRLogger log)
		throws MIRException
	{
		// Browsing is not offered for this bridge; every call fails with the framework's
		// unsupported-operation message.
		throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("MIRInformaticaPowerCenterImport", "browse"));
	}

	@Override
	public BridgeSpecification getSpecification(String bridgeSpecName) throws MIRException
	{
		return MIRModelBridges.buildSpecification(bridgeSpecName, false, MBLST.BRIDGE_SPEC_INFORMATICAPOWERCENTER_IMPORT, MBI_IPC.prefix(), getClass());
	}
}
