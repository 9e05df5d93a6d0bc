package MITI.bridges;

import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.mimb.executable.actions.ExportAction;
import MITI.mimb.executable.actions.ImportAction;
import MITI.mimb.executable.actions.TestAction;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.mimb.executable.requests.TestRequest;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.validation.MIRValidationLevel;

import java.io.File;

/**
 * Runs an import bridge on a file through ImportAction, or an export bridge through ExportAction, built
 * as MimbExecutable.generateRequestActions builds them (behind the licence check), and reads back the
 * model an import wrote; runTest runs a bridge's connection test through TestAction.
 */
public final class FileImportJobs {
	private FileImportJobs() {
	}

	private static BridgeRunRequest request(String bridgeId, String... nameValues) {
		return request(new BridgeRunRequest(), bridgeId, nameValues);
	}

	private static <R extends BridgeRunRequest> R request(R request, String bridgeId, String... nameValues) {
		MimbOptions options = new MimbOptions();
		for (int i = 0; i < nameValues.length; i += 2)
			options.addOption(nameValues[i], nameValues[i + 1], "");
		request.setBridgeId(bridgeId);
		request.setBridgeDisplayName("");
		request.setDisableLog(false);
		request.setUserOptions(options);
		request.setUserIdentity("");
		return request;
	}

	public static ImportAction runImport(File home, String bridgeId, String... nameValues) throws Exception {
		MIRSetup setup = MIRSetup.loadSetup(home);
		ImportAction action = new ImportAction(new BridgeLoader(setup.getJavaDirectory()), setup,
				MIRModelBridges.load(setup.getHomeDirectory()), request(bridgeId, nameValues), MIRValidationLevel.getDefaultLevel(), "", "",
				OEMCode.NOT_OEM);
		action.execute();
		return action;
	}

	/** Runs an export bridge through ExportAction on the model an import wrote in its directory. */
	public static ExportAction runExport(File home, File directory, String bridgeId, String... nameValues) throws Exception {
		MIRSetup setup = MIRSetup.loadSetup(home);
		ExportAction action = new ExportAction(new BridgeLoader(setup.getJavaDirectory()), setup,
				MIRModelBridges.load(setup.getHomeDirectory()), request(bridgeId, nameValues), MIRValidationLevel.getDefaultLevel(), "", "",
				OEMCode.NOT_OEM);
		action.setDirectory(directory);
		action.execute();
		return action;
	}

	/** Runs the connection test of an import or export bridge through TestAction. */
	public static TestAction runTest(File home, boolean isExport, String bridgeId, String... nameValues) throws Exception {
		MIRSetup setup = MIRSetup.loadSetup(home);
		TestRequest request = request(new TestRequest(), bridgeId, nameValues);
		request.setIsExport(isExport);
		TestAction action = new TestAction(new BridgeLoader(setup.getJavaDirectory()), setup, MIRModelBridges.load(setup.getHomeDirectory()), request,
				OEMCode.NOT_OEM);
		action.execute();
		return action;
	}

	public static MIRStoreModel model(ImportAction action) throws Exception {
		return (MIRStoreModel) MIRMIXImport.load(MIRMixManager.getModelFile(action.getDirectory()));
	}
}
