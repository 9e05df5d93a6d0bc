/*
 * Writes a one-class store model into a temporary home, then runs the ClouderaNavigator bridge
 * export on that model's directory through ExportAction and expects SUCCESS. The model file must
 * exist before execute runs, because setDirectory points the action at the directory that holds
 * it. The setup, the bridge loader's java directory and the bridge list are all read from the same
 * temporary home.
 */
package MITI.bridges.cloudera.navigator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ExportAction;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.validation.MIRValidationLevel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Path;

/**
 * The Cloudera Navigator export runs through ExportAction on a small model and accepts it.
 */
class ClouderaNavigatorExportJobTest
{
	/**
	 * JUnit's temporary directory, used as the home for the setup, the bridges and the written
	 * model.
	 */
	@TempDir
	Path home;

	@Test
	void exportAcceptsTheModel() throws Exception
	{
		// The model holds one design package with one class, which is all the export receives
		// here.
		MIRStoreModel model = new MIRStoreModel();
		model.setName("sales");
		MIRDesignPackage root = new MIRDesignPackage();
		root.setName("sales");
		model.addDesignPackage(root);
		MIRClass customers = new MIRClass();
		customers.setName("customers");
		root.addNamespaceElement(customers);
		File dir = home.resolve("model").toFile();
		// getModelFile(dir) names the file inside the "model" directory that setDirectory later
		// hands to the action.
		new MIRMixManager().writeFile(MIRMixManager.getModelFile(dir), model);

		MIRSetup setup = MIRSetup.loadSetup(home.toFile());
		BridgeRunRequest request = new BridgeRunRequest();
		request.setBridgeId("ClouderaNavigator");
		// An empty display name and an empty identity, with default user options, so the run
		// depends only on the model and the setup.
		request.setBridgeDisplayName("");
		request.setDisableLog(false);
		request.setUserOptions(new MimbOptions());
		request.setUserIdentity("");
		// The bridge loader, the setup and the bridge list all come from the one setup loaded from
		// the temporary home, so they agree on where the bridges are.
		ExportAction export = new ExportAction(new BridgeLoader(setup.getJavaDirectory()), setup, MIRModelBridges.load(setup.getHomeDirectory()),
				request, MIRValidationLevel.getDefaultLevel(), "", "", OEMCode.NOT_OEM);
		export.setDirectory(dir);
		export.execute();
		assertEquals(MIMBReturnCode.SUCCESS, export.getResult());
	}
}
