/*
 * Round-trips models through the model-file bridges. ImportAction reads a SQL source into a model
 * folder, ExportAction writes that folder out through MetaIntegrationXml or
 * MetaIntegrationMultiModelXml, and the written file or folder is read back and imported again.
 * Single models are compared by a checksum of structure plus lineage, and multi-models by a map
 * from content path to that checksum, so equal maps mean the same contents holding the same
 * models. Requests with a display name stand for nested export steps. These must leave the
 * multi-model in the requested folder or fail with ERROR_EXPORT.
 */
package MITI.mimb.executable.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.mix.checksum.DetailedChecksum;
import MITI.sdk.util.ObjectCollector;
import MITI.sdk.validation.MIRValidationLevel;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The program's own model-file bridges, MetaIntegrationXml (File) and MetaIntegrationMultiModelXml
 * (Directory), through ImportAction and ExportAction as generateRequestActions builds them, with
 * their files read back by the readers of the bridges that request them.
 */
class ModelFileBridgesJobsTest {
	/**
	 * A fresh home per test; the export targets are written under it.
	 */
	@TempDir
	Path home;

	private MIRSetup setup;
	private MIRModelBridges bridges;
	private BridgeLoader loader;

	@BeforeEach
	void setUp() throws Exception {
		setup = MIRSetup.loadSetup(home.toFile());
		bridges = MIRModelBridges.load(setup.getHomeDirectory());
		loader = new BridgeLoader(setup.getJavaDirectory());
	}

	/** A request as the command line makes it, or as MIMBTask makes a nested export with a display name. */
	private static BridgeRunRequest run(String bridgeId, String displayName, String... nameValues) {
		BridgeRunRequest request = new BridgeRunRequest();
		request.setBridgeId(bridgeId);
		request.setBridgeDisplayName(displayName);
		// Logging is turned off exactly when a display name is given, as for a nested step.
		request.setDisableLog(!displayName.isEmpty());
		// Options come as name, value pairs, so nameValues must have an even length.
		MimbOptions options = new MimbOptions();
		for (int i = 0; i < nameValues.length; i += 2)
			options.addOption(nameValues[i], nameValues[i + 1], "");
		request.setUserOptions(options);
		request.setUserIdentity("");
		return request;
	}

	/**
	 * Imports with the default validation level as a non-OEM caller and fails the test unless the
	 * result is SUCCESS. Returns the folder the action wrote its model into.
	 */
	private File importWith(String bridgeId, String... nameValues) {
		ImportAction action = new ImportAction(loader, setup, bridges, run(bridgeId, "", nameValues), MIRValidationLevel.getDefaultLevel(), "", "", OEMCode.NOT_OEM);
		action.execute();
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		return action.getDirectory();
	}

	/**
	 * The Oracle scripts in the test resources are the source that yields a multi-model, which the
	 * multi-model tests and the single-file failure case need.
	 */
	private File importScripts() {
		return importWith("SqlScript", "Directory", Paths.get("src/test/resources/sqlscript").toAbsolutePath().toString(), "Language", "Oracle");
	}

	/**
	 * The export reads its model from the folder passed to setDirectory before execute, instead of
	 * running an import first. The result code is returned unchecked, so tests can also expect
	 * failures.
	 */
	private MIMBReturnCode exportWith(File dir, BridgeRunRequest request) {
		ExportAction action = new ExportAction(loader, setup, bridges, request, MIRValidationLevel.getDefaultLevel(), "", "", OEMCode.NOT_OEM);
		action.setDirectory(dir);
		action.execute();
		return action.getResult();
	}

	/**
	 * Structure and lineage are concatenated, so two models match only when both checksums agree.
	 */
	private static String checksum(MIRModel model) {
		DetailedChecksum checksum = new DetailedChecksum();
		checksum.compute(model);
		return checksum.getStructure() + checksum.getLineage();
	}

	/** The checksum of the model of each content of the multi-model of a folder, by content path. */
	private static Map<String, String> contents(File folder) throws Exception {
		// Loads the folder's content model from its multi-model file and checksums the model of
		// each content. The TreeMap keeps entries in path order, so a failing comparison prints
		// both maps in the same order.
		MIRMixManager manager = new MIRMixManager(MIRMixManager.getMultiModelFile(folder));
		Map<String, String> models = new TreeMap<>();
		for (MIRContent content : new ObjectCollector<MIRContent>(MIRElementType.CONTENT).collect(manager.loadFolderContentModel()))
			models.put(content.getPath(), checksum(manager.loadModel(content)));
		return models;
	}

	@Test
	void modelFileWrittenByTheExportReadsBackAndImportsAgain() throws Exception {
		String ddl = Paths.get("src/test/resources/ddl/sales.sql").toAbsolutePath().toString();
		File dir = importWith("DdlPostgreSql", "File", ddl);
		// The checksum of the model as stored in the import folder is the reference for both the
		// exported file and the re-import.
		String imported = checksum((MIRModel) new MIRMixManager().readFile(MIRMixManager.getModelFile(dir)));
		File file = home.resolve("out/sales.xml").toFile();
		file.getParentFile().mkdirs();
		assertEquals(MIMBReturnCode.SUCCESS, exportWith(dir, run("MetaIntegrationXml", "", "File", file.getPath())));

		MIRStoreModel model = (MIRStoreModel) MIRMIXImport.sparseLoad(file, new short[] { 2 });
		// The exported file keeps the type name of customer.name as VARCHAR(50) when read back
		// without any bridge.
		MIRClass customer = (MIRClass) model.getDataPackage("sales").getNamespaceElement("customer");
		assertEquals("VARCHAR(50)", ((MIRAttribute) customer.getFeature("name")).getType().getName());
		assertEquals(imported, checksum(model));
		File back = importWith("MetaIntegrationXml", "File", file.getPath());
		assertEquals(imported, checksum((MIRModel) new MIRMixManager().readFile(MIRMixManager.getModelFile(back))));
		// a single model file holds no multi-model
		assertEquals(MIMBReturnCode.ERROR_EXPORT, exportWith(importScripts(), run("MetaIntegrationXml", "", "File", home.resolve("multi.xml").toString())));
	}

	@Test
	void multiModelFolderWrittenByTheExportReadsBackAndImportsAgain() throws Exception {
		File dir = importScripts();
		Map<String, String> imported = contents(dir);
		// Guards against a pass where both maps are empty.
		assertFalse(imported.isEmpty());
		File folder = home.resolve("multi").toFile();
		// Without a display name this is a plain export into the Directory folder.
		assertEquals(MIMBReturnCode.SUCCESS, exportWith(dir, run("MetaIntegrationMultiModelXml", "", "Directory", folder.getPath())));

		assertEquals(imported, contents(folder));
		assertEquals(imported, contents(importWith("MetaIntegrationMultiModelXml", "Directory", folder.getPath())));
	}

	@Test
	void nestedRequestHandsTheModelFolderToItsCaller() throws Exception {
		File dir = importScripts();
		Map<String, String> imported = contents(dir);
		File folder = home.resolve("nested").toFile();
		// as FileSystemMimbTask, JsonBridgeMimbTask and MicroStrategyMIMBTask request it
		assertEquals(MIMBReturnCode.SUCCESS, exportWith(dir, run("MetaIntegrationMultiModelXml", "MIMB Intermediate Step", "Directory", folder.getPath())));
		assertTrue(MIRMixManager.getMultiModelFile(folder).isFile());
		assertEquals(imported, contents(folder));
	}

	@Test
	void nestedRequestFailsWhereTheModelFolderCannotBeMoved() throws Exception {
		// A regular file stands where the parent folder should be, so nothing can be placed at
		// file/nested and the nested export ends with ERROR_EXPORT.
		File file = home.resolve("file.txt").toFile();
		assertTrue(file.createNewFile());
		assertEquals(MIMBReturnCode.ERROR_EXPORT, exportWith(importScripts(), run("MetaIntegrationMultiModelXml", "MIMB Intermediate Step", "Directory", new File(file, "nested").getPath())));
	}
}
