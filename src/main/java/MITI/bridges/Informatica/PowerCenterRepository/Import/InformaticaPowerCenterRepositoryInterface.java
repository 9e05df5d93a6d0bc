/*
 * Describes the PowerCenter repository import bridge: it lists the parameters the bridge accepts
 * and runs its import, test and browse operations. Each of run, test and browse follows the same
 * steps: build a class path of bridge jars from the environment's Java directory, create a
 * JavaBridgeExec for the InformaticaPowerCenterRepositoryImport class, apply the miscellaneous
 * options, then call the matching javaImport, javaTest or javaBrowse. The class holds no state, so
 * every call rebuilds its own class path and executor.
 */
package MITI.bridges.Informatica.PowerCenterRepository.Import;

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
import MITI.messages.MIRInformaticaPowerCenterRepository.MBI_IPCR;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.MachineInfo;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * This class defines the specification of the Informatica PowerCenter Repository Import Bridge.
 */
public class InformaticaPowerCenterRepositoryInterface implements BridgeInterface
{
	/**
	 * This method gets the Informatica PowerCenter Repository\Import Bridge parameters.
	 */
	@Override
	public Parameters getParameters()
	{
		// Parameters are registered in a fixed order; only the repository name and the
		// binary-files path pass true as the second argument.
		Parameters parameters = new Parameters();

		// On non-Windows hosts this stays null, so the binary-path parameter gets no extension
		// filter there.
		String[] exeExtensions = null;  // Filter for MITI console to show only executable files.

		if (MachineInfo.isWindows())
		{
			exeExtensions = new String[] { "exe" };
		}

		// Domain, security domain and gateway host and port all share the same optional settings.
		parameters.addParameter(MBI_IPCR.BP_INFORMATICA_DOMAIN, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_IPCR.BP_SECURITY_DOMAIN, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_IPCR.BP_GATEWAY_HOST_NAME_OR_ADDRESS, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_IPCR.BP_GATEWAY_PORT_NUMBER, false, null, Parameter.OpenMode.DEFAULT, true);

		parameters.addParameter(MBI_IPCR.BP_REPOSITORY_NAME, true, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_IPCR.BP_REPOSITORY_USER_NAME, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_IPCR.BP_REPOSITORY_USER_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_IPCR.BP_REPOSITORY_USER_PASSWORD_IS_ENCRYPTED, false, null, Parameter.OpenMode.DEFAULT, true);
		// Only this parameter takes an extension filter and passes false as its last argument.
		parameters.addParameter(MBI_IPCR.BP_PATH_TO_THE_INFORMATICA_BINARY_FILES, true, exeExtensions, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_IPCR.BP_FOLDER_NAME_FILTER, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_IPCR.BP_OBJECT_TYPES, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_IPCR.BP_REPOSITORY_SUBSET, false, null, Parameter.OpenMode.DEFAULT, true);
		// The variable values directory key comes from MBI_IPC rather than MBI_IPCR, unlike every
		// other parameter here.
		parameters.addParameter(MBI_IPC.BP_VARIABLE_VALUES_DIR, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_IPCR.BP_USE_CACHE, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_IPCR.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true);

		return parameters;
	}
	/**
	 * This method runs the Informatica PowerCenter Repository\Import Bridge.
	 */
	@Override
	public boolean run(String bridgeSpecName, File tempFile, MimbOptions options, BridgeEnvironment environment, MIRLogger log) throws MIRException
	{
		// Missing jars are only logged inside configureClassPath, so the import still goes ahead
		// with whatever class path was built.
		ClassPath dotNetJavaCp = configureClassPath(options, environment, log);

		// import
		JavaBridgeExec javaBridgeExec = new JavaBridgeExec(log, "MITI.bridges.Informatica.PowerCenterRepository.Import.InformaticaPowerCenterRepositoryImport", dotNetJavaCp, environment);

		// Miscellaneous options are set on the executor before the import call, the same order
		// that test and browse use.
		javaBridgeExec.configureMiscellaneousOptions(options, MBI_IPCR.BP_MISCELLANEOUS);
		// Import writes to the multi-model file derived from tempFile, while browse passes
		// tempFile unchanged.
		javaBridgeExec.javaImport(MIRMixManager.getMultiModelFile(tempFile), options, getSpecification(bridgeSpecName));
		// Returns true whenever it completes; failures reach the caller only as a thrown
		// MIRException.
		return true;
	}
	/**
	 * This method configures the ClassPath class.
	 */
	public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment environment, MIRLogger log) throws MIRException
	{
		ClassPath dotNetJavaCp = new ClassPath();
		File javaDirectory = environment.getJavaDirectory();

		// Because && short-circuits, the first append that returns false stops the remaining jars
		// from being appended. For example, if MIREtlBridgeLib.jar fails, MIRSummaryUtil.jar and
		// every jar after it are skipped. A single SOME_JARS_NOT_FOUND warning is logged, and the
		// partial class path is still returned.
		if (!(dotNetJavaCp.appendRelativeFilePath(javaDirectory, "InformaticaPowerCenter.jar", log, true) &&
				dotNetJavaCp.appendRelativeFilePath(javaDirectory, "InformaticaPowerCenterRepository.jar", log, true) &&
				dotNetJavaCp.appendRelativeFilePath(javaDirectory, "MIREtlBridgeLib.jar", log, true) &&
				dotNetJavaCp.appendRelativeFilePath(javaDirectory, "MIRSummaryUtil.jar", log, true) &&
				dotNetJavaCp.appendRelativeFilePath(javaDirectory, "MIRStitchingUtil.jar", log, true) &&
				dotNetJavaCp.appendRelativeFilePath(javaDirectory, "Mimb.jar", log, true) &&
				dotNetJavaCp.appendRelativeFilePath(javaDirectory, "MIRStatisticsUtil.jar", log, true)))
			BLIB.SOME_JARS_NOT_FOUND.log(log);

		// The caller receives the class path even when it is incomplete; nothing is thrown for a
		// missing jar.
		return dotNetJavaCp;
	}
	/**
	 * This method tests the Informatica PowerCenter Repository\Import Bridge.
	 */
	@Override
	public boolean test(String bridgeSpecName, MimbOptions options, BridgeEnvironment environment, MIRLogger log) throws MIRException
	{
		ClassPath dotNetJavaCp = configureClassPath(options, environment, log);
		JavaBridgeExec javaBridgeExec = new JavaBridgeExec(log, "MITI.bridges.Informatica.PowerCenterRepository.Import.InformaticaPowerCenterRepositoryImport", dotNetJavaCp, environment);

		javaBridgeExec.configureMiscellaneousOptions(options, MBI_IPCR.BP_MISCELLANEOUS);
		// Test needs no specification or output file, only the options.
		javaBridgeExec.javaTest(options);
		return true;
	}
	/**
	 * This method browses the Informatica PowerCenter Repository\Import Bridge.
	 */
	@Override
	public boolean browse(String bridgeSpecName, File tempFile, String nodeId, MimbOptions options, BridgeEnvironment environment, MIRLogger log) throws MIRException
	{
		// Browse builds the same class path and executor as run, so changes to the jar list affect
		// all three operations.
		ClassPath dotNetJavaCp = configureClassPath(options, environment, log);
		JavaBridgeExec javaBridgeExec = new JavaBridgeExec(log, "MITI.bridges.Informatica.PowerCenterRepository.Import.InformaticaPowerCenterRepositoryImport", dotNetJavaCp, environment);

		javaBridgeExec.configureMiscellaneousOptions(options, MBI_IPCR.BP_MISCELLANEOUS);
		// nodeId selects which node to browse, and the result is written to tempFile.
		javaBridgeExec.javaBrowse(tempFile, options, getSpecification(bridgeSpecName), nodeId);
		return true;
	}
	/**
	 * This method gets the specification of the Informatica PowerCenter Repository\Import Bridge.
	 *
	 * @param bridgeSpecName The name of the bridge to build a specification for.
	 */
	@Override
	public BridgeSpecification getSpecification(String bridgeSpecName) throws MIRException
	{
		// The specification is built from the caller's bridge name, the repository import spec
		// constant, the MBI_IPCR message prefix and this class.
		return MIRModelBridges.buildSpecification(
				bridgeSpecName,
				false,
				MBLST.BRIDGE_SPEC_INFORMATICAPOWERCENTERREPOSITORY_IMPORT,
				MBI_IPCR.prefix(),
				getClass());
	}
}
