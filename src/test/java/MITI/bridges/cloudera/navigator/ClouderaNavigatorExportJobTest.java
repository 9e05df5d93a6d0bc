/*
 * Runs the ClouderaNavigator export bridge through ExportAction on a model with one table and
 * expects success with no file-not-found warning. The test lays out a program home in a temporary
 * directory. It writes the model with MIRMixManager into a model folder, creates empty jar files
 * under java, loads the setup from that home and builds a run request. Log events are buffered
 * only while execute() runs.
 */
package MITI.bridges.cloudera.navigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ExportAction;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

/**
 * The Cloudera Navigator export runs through ExportAction on a small model and accepts it.
 */
class ClouderaNavigatorExportJobTest
{
	@TempDir
	Path home;

	@Test
	void exportAcceptsTheModel() throws Exception
	{
		MIRStoreModel model = new MIRStoreModel();
		model.setName("sales");
		MIRDesignPackage root = new MIRDesignPackage();
		root.setName("sales");
		model.addDesignPackage(root);
		MIRClass customers = new MIRClass();
		customers.setName("customers");
		root.addNamespaceElement(customers);
		File dir = home.resolve("model").toFile();
		// getModelFile names the file inside dir, the same folder later handed to the action
		// through setDirectory(dir).
		new MIRMixManager().writeFile(MIRMixManager.getModelFile(dir), model);

		// the bridge's jars and its HTTP and JSON libraries where the program keeps them
		File java = home.resolve("java").toFile();
		new File(java, "Hadoop").mkdirs();
		new File(java, "Json").mkdirs();
		for (String jar : new String[] { "ClouderaNavigator.jar", "MIRSummaryUtil.jar", "Hadoop/httpclient-4.5.5.jar", "Json/json-simple-1.1.1.jar" })
			Files.createFile(new File(java, jar).toPath());

		MIRSetup setup = MIRSetup.loadSetup(home.toFile());
		BridgeRunRequest request = new BridgeRunRequest();
		request.setBridgeId("ClouderaNavigator");
		request.setBridgeDisplayName("");
		request.setDisableLog(false);
		request.setUserOptions(new MimbOptions());
		request.setUserIdentity("");
		ExportAction export = new ExportAction(new BridgeLoader(setup.getJavaDirectory()), setup, MIRModelBridges.load(setup.getHomeDirectory()),
				request, MIRValidationLevel.getDefaultLevel(), "", "", OEMCode.NOT_OEM);
		export.setDirectory(dir);
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		// MIRLogger.getLogger() is shared, so the handler is attached only around execute() and
		// removed in finally, which keeps other tests' events out of this buffer.
		MIRLogger.getLogger().addHandler(events);
		try
		{
			export.execute();
		}
		finally
		{
			MIRLogger.getLogger().removeHandler(events);
		}
		assertEquals(MIMBReturnCode.SUCCESS, export.getResult());
		String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
		// Success alone does not pass: the log must also hold no file-not-found warning text, and
		// the joined log is shown when the check fails.
		assertFalse(logged.contains(BLIB.WRN_FILE_NOT_FOUND.getMessage("")), logged);
	}
}
