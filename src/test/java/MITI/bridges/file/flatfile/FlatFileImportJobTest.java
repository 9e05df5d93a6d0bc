package MITI.bridges.file.flatfile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.validation.MIRValidationLevel;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The delimited flat file import run through ImportAction, built as generateRequestActions builds it.
 */
class FlatFileImportJobTest
{
	@TempDir
	Path home;

	private MIRSetup setup;
	private MIRModelBridges bridges;
	private BridgeLoader loader;

	@BeforeEach
	void setUp() throws Exception
	{
		setup = MIRSetup.loadSetup(home.toFile());
		bridges = MIRModelBridges.load(setup.getHomeDirectory());
		loader = new BridgeLoader(setup.getJavaDirectory());
	}

	private MIRStoreModel importFile(String name) throws Exception
	{
		File file = Paths.get("src/test/resources/file/flatfile", name).toAbsolutePath().toFile();
		MimbOptions options = new MimbOptions();
		options.addOption("File Path", file.getPath(), "");
		BridgeRunRequest request = new BridgeRunRequest();
		request.setBridgeId("FlatFile");
		request.setBridgeDisplayName("");
		request.setDisableLog(false);
		request.setUserOptions(options);
		request.setUserIdentity("");
		ImportAction action = new ImportAction(loader, setup, bridges, request, MIRValidationLevel.getDefaultLevel(), "", "", OEMCode.NOT_OEM);
		action.execute();
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		return (MIRStoreModel) MIRMIXImport.load(MIRMixManager.getModelFile(action.getDirectory()));
	}

	private static MIRClass fileClass(MIRStoreModel model, String name)
	{
		assertEquals(1, model.getDesignPackageCount());
		MIRDesignPackage folder = (MIRDesignPackage) model.getDesignPackages().iterator().next();
		assertTrue(folder.getName().endsWith("file/flatfile"), folder.getName());
		return (MIRClass) folder.getNamespaceElement(name);
	}

	@Test
	void importHoldsTheFileRecordWithItsHeaderFieldsAndTypes() throws Exception
	{
		MIRStoreModel model = importFile("customers.csv");
		assertTrue(model.getName().endsWith("file/flatfile/customers.csv"), model.getName());
		MIRClass customers = fileClass(model, "customers.csv");
		assertNotNull(customers);
		assertEquals(4, customers.getFeatureCount());
		MIRAttribute id = (MIRAttribute) customers.getFeature("id");
		assertEquals(1, id.getPosition());
		assertEquals("Field", id.getNativeType());
		assertEquals("INTEGER", id.getType().getName());
		assertEquals("STRING", ((MIRAttribute) customers.getFeature("name")).getType().getName());
		assertEquals("FLOAT", ((MIRAttribute) customers.getFeature("balance")).getType().getName());
		// the detected delimiter is ';', and the quoted value holding one stays one field
		assertEquals(4, ((MIRAttribute) customers.getFeature("city")).getPosition());
	}

	@Test
	void aFirstRowOfTheSameTypesAsTheDataIsNoHeader() throws Exception
	{
		MIRClass readings = fileClass(importFile("readings.txt"), "readings.txt");
		assertEquals(3, readings.getFeatureCount());
		assertNotNull(readings.getFeature("Field1"));
		assertNull(readings.getFeature("1"));
		assertEquals(3, ((MIRAttribute) readings.getFeature("Field3")).getPosition());
	}
}
