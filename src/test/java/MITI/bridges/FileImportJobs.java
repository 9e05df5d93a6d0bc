package MITI.bridges;

import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.mimb.executable.actions.ImportAction;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.validation.MIRValidationLevel;

import java.io.File;

/**
 * Runs an import bridge on a file through ImportAction, built as MimbExecutable.generateRequestActions
 * builds it (behind the licence check), and reads back the model it wrote.
 */
public final class FileImportJobs {
	private FileImportJobs() {
	}

	public static ImportAction runImport(File home, String bridgeId, String... nameValues) throws Exception {
		MIRSetup setup = MIRSetup.loadSetup(home);
		MimbOptions options = new MimbOptions();
		for (int i = 0; i < nameValues.length; i += 2)
			options.addOption(nameValues[i], nameValues[i + 1], "");
		BridgeRunRequest request = new BridgeRunRequest();
		request.setBridgeId(bridgeId);
		request.setBridgeDisplayName("");
		request.setDisableLog(false);
		request.setUserOptions(options);
		request.setUserIdentity("");
		ImportAction action = new ImportAction(new BridgeLoader(setup.getJavaDirectory()), setup,
				MIRModelBridges.load(setup.getHomeDirectory()), request, MIRValidationLevel.getDefaultLevel(), "", "",
				OEMCode.NOT_OEM);
		action.execute();
		return action;
	}

	public static MIRStoreModel model(ImportAction action) throws Exception {
		return (MIRStoreModel) MIRMIXImport.load(MIRMixManager.getModelFile(action.getDirectory()));
	}
}
