/*
 * Runs the file system bridge on a resource folder and checks both the directory structure it
 * writes and the per-file models beside it. importRoot() builds and executes one import of that
 * folder, with any extra options given as name and value pairs, and requires SUCCESS. records()
 * reopens the output through MIRMixManager, loads the model of every content found in the
 * directory structure and keys its first record by model name. The tests expect two files:
 * codes.txt at the root and orders.csv under sales.
 */
package MITI.bridges.filesystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.sdk.validation.MIRValidationLevel;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The local file system import run through ImportAction, built as generateRequestActions builds it.
 */
class FileSystemImportJobTest
{
	@TempDir
	Path home;

	private final File root = Paths.get("src/test/resources/file/filesystem").toAbsolutePath().toFile();

	/**
	 * A fresh setup, bridge list and loader are built on each call, so two imports in one test
	 * don't share state; an odd count of nameValues fails with an index error.
	 */
	private ImportAction importRoot(String... nameValues) throws Exception
	{
		MIRSetup setup = MIRSetup.loadSetup(home.toFile());
		MIRModelBridges bridges = MIRModelBridges.load(setup.getHomeDirectory());
		BridgeLoader loader = new BridgeLoader(setup.getJavaDirectory());
		MimbOptions options = new MimbOptions();
		options.addOption("Root Directory", root.getPath(), "");
		for (int i = 0; i < nameValues.length; i += 2)
			options.addOption(nameValues[i], nameValues[i + 1], "");
		BridgeRunRequest request = new BridgeRunRequest();
		request.setBridgeId("FileSystem");
		request.setBridgeDisplayName("");
		request.setDisableLog(false);
		request.setUserOptions(options);
		request.setUserIdentity("");
		ImportAction action = new ImportAction(loader, setup, bridges, request, MIRValidationLevel.getDefaultLevel(), "", "", OEMCode.NOT_OEM);
		action.execute();
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		return action;
	}

	private Map<String, MIRClass> records(ImportAction action) throws Exception
	{
		// each content's model, read back through the model files of the multi-model
		Map<String, MIRClass> records = new HashMap<String, MIRClass>();
		MIRMixManager manager = new MIRMixManager(action.getDirectory());
		// Collecting CONTENT elements finds files at any depth, sales/orders.csv as well as
		// codes.txt.
		for (MIRContent content : new ObjectCollector<MIRContent>(MIRElementType.CONTENT).collect(manager.loadDirectoryStructure()))
		{
			MIRStoreModel model = (MIRStoreModel) manager.loadModel(content);
			MIRDesignPackage files = model.getDesignPackages().first();
			// Keyed by the model's name, the file name, so a later file of the same name in
			// another folder replaces the earlier one in the map.
			records.put(model.getName(), (MIRClass) files.getNamespaceElements().first());
		}
		return records;
	}

	@Test
	void importListsTheFoldersAndTheRecordsOfTheirFiles() throws Exception
	{
		ImportAction action = importRoot();
		// the folders down to the root directory, under the one top folder
		MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) MIRMIXImport.load(MIRMixManager.getMultiModelFile(action.getDirectory()));
		MIRFolder folder = (MIRFolder) directory.getFolderContents().first();
		// substring(1) drops the leading "/" of the absolute path and the rest is split on "/", so
		// this walk assumes a Unix path; e.g. ".../resources/file" is walked folder by folder from
		// the top folder, skipping a component equal to the model's name.
		for (String name : root.getParentFile().getPath().substring(1).split("/"))
			if (!name.equals(directory.getName()))
				folder = (MIRFolder) folder.getFolderContent(name);
		// Only the root folder itself appears under its parent; its files and the sales subfolder
		// sit below it.
		folder = (MIRFolder) folder.getFolderContent(root.getName());
		assertInstanceOf(MIRStoreContent.class, folder.getFolderContent("codes.txt"));
		assertInstanceOf(MIRStoreContent.class, ((MIRFolder) folder.getFolderContent("sales")).getFolderContent("orders.csv"));

		// each file's model, written beside the directory structure, holds its record and fields
		Map<String, MIRClass> records = records(action);
		assertEquals(2, records.size());
		assertEquals(3, records.get("orders.csv").getFeatureCount());
		assertNotNull(records.get("orders.csv").getFeature("shipped"));
		assertEquals(2, records.get("codes.txt").getFeatureCount());
		assertNotNull(records.get("codes.txt").getFeature("label"));
	}

	@Test
	void theExcludeFilterLeavesOutTheFilesItMatches() throws Exception
	{
		// "*.txt" drops codes.txt, while sales/orders.csv is still imported, leaving its model
		// alone.
		assertEquals(java.util.Set.of("orders.csv"), records(importRoot("Exclude Filter", "*.txt")).keySet());
	}
}
