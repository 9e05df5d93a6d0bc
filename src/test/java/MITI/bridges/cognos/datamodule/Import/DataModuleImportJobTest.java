/*
 * Runs the CognosDataModule import bridge on a module file and checks the model it leaves. The
 * checks cover the query subjects of the module package, their mappings from source columns under
 * named store connections, the file connection and the relationship join. One test feeds the
 * import's directory to the MetaIntegrationGlossary export, and one feeds an XML file that is not
 * a module to check that it is refused. Each test works in its own temporary home through
 * FileImportJobs.runImport. The helpers look up a store connection by name and collect the source
 * features of a feature's map.
 */
package MITI.bridges.cognos.datamodule.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.mimb.executable.actions.ExportAction;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The data module import runs through ImportAction on a module of three query subjects over a
 * database schema and an uploaded file, with the connections list the repository import hands it.
 */
class DataModuleImportJobTest
{
	/**
	 * JUnit gives each test a fresh directory, so the setup and model files of one run never reach
	 * another.
	 */
	@TempDir
	Path home;

	@Test
	void queryItemsMapFromTheColumnsOfTheirSourceTables() throws Exception
	{
		ImportAction action = FileImportJobs.runImport(home.toFile(), "CognosDataModule",
			"File", Paths.get("src/test/resources/cognos/module.xml").toAbsolutePath().toString(),
			"Connections List", Paths.get("src/test/resources/cognos/connections.xml").toAbsolutePath().toString());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRStoreModel model = FileImportJobs.model(action);
		assertEquals("Sales module", model.getName());
		// The module is the data package that is an MIROlapSchema; if several are found the last
		// one wins, and if none is found the lookup below throws.
		MIRDataPackage module = null;
		for (MIRDataPackage dataPackage : model.getDataPackages())
			if (dataPackage instanceof MIROlapSchema)
				module = dataPackage;
		MIRClassifier orders = (MIRClassifier) module.getNamespaceElement("ORDERS");
		// The native id is the bracketed chain of folder, module and query subject, so any change
		// in how that chain is built shows up here.
		assertEquals("[Team content].[sales_module].[ORDERS]", orders.getNativeId());

		// the database connection takes its technology from the connection string of the base
		// module's connection, and its source table sits in the base module's schema
		MIRStoreConnection gosales = connection(model, "gosales");
		assertEquals("POSTGRESQL", gosales.getSystemType());
		MIRClassifier table = (MIRClassifier) gosales.getConnectionPackage("gosales").getNamespaceElement("ORDERS");
		MIRMeasure revenue = (MIRMeasure) orders.getFeature("Revenue");
		assertEquals(0, revenue.getDefaultAggregation());
		assertTrue(revenue.getSort());
		// Revenue is computed from two columns, so its feature map must list both; comparing sets
		// ignores their order.
		assertEquals(Set.of(table.getFeature("QUANTITY"), table.getFeature("UNIT_PRICE")), sources(revenue));
		// a filter named like a query item gets " filter" added, and maps from the column it tests
		MIRCondition filter = (MIRCondition) orders.getFeature("Customer filter");
		assertEquals(Set.of(table.getFeature("ORDER_YEAR")), sources(filter));

		// a query subject of an uploaded file reads a flat file of the file connection
		MIRStoreConnection file = connection(model, "targets_csv");
		assertEquals("FILE", file.getSystemType());
		assertInstanceOf(MIRFlatTextFile.class, file.getConnectionNamespaces().first().getNamespaceElement("targets"));

		// the relationship joins on its linked items
		MIRJoin join = (MIRJoin) model.getDesignPackage("Relationships").getNamespaceElement("Orders to customers");
		assertEquals("ORDERS.CUST_ID=CUSTOMERS.CUST_ID", join.getFeatures().first().getDestinationOfFeatureMap().getOperation());
	}

	@Test
	void theModuleIsExportedToTheGlossary() throws Exception
	{
		// No connections list is passed here, and the import must still succeed on the module file
		// alone.
		ImportAction action = FileImportJobs.runImport(home.toFile(), "CognosDataModule",
			"File", Paths.get("src/test/resources/cognos/module.xml").toAbsolutePath().toString());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRSetup setup = MIRSetup.loadSetup(home.toFile());
		MimbOptions options = new MimbOptions();
		Path output = home.resolve("module.glossary.xml");
		options.addOption("File/Directory", output.toString(), "");
		BridgeRunRequest request = new BridgeRunRequest();
		request.setBridgeId("MetaIntegrationGlossary");
		request.setBridgeDisplayName("");
		request.setDisableLog(false);
		request.setUserOptions(options);
		request.setUserIdentity("");
		// The export is built on the setup and bridge list of the same home the import used.
		ExportAction export = new ExportAction(new BridgeLoader(setup.getJavaDirectory()), setup, MIRModelBridges.load(home.toFile()), request,
			MIRValidationLevel.getDefaultLevel(), "", "", OEMCode.NOT_OEM);
		// This points the export at the import's output directory, which holds the model to
		// export; it must be set before execute.
		export.setDirectory(action.getDirectory());
		export.execute();
		assertEquals(MIMBReturnCode.SUCCESS, export.getResult());
		String glossary = Files.readString(output);
		// the glossary takes the logical side: the module and its relationships
		assertTrue(glossary.contains("_174=\"Sales module\"") && glossary.contains("_174=\"Orders to customers\""), glossary);
	}

	@Test
	void anXmlFileThatIsNoModuleIsRefused() throws Exception
	{
		// The file is well-formed XML whose root is not a module, and it must still end in
		// ERROR_IMPORT.
		Path file = Files.writeString(home.resolve("model.xml"), "<project><name>Sales</name></project>");
		ImportAction action = FileImportJobs.runImport(home.toFile(), "CognosDataModule", "File", file.toString());
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
	}

	/**
	 * Returns the first store connection with exactly this name. A missing name fails the test
	 * with the name as its message instead of leading to a null pointer later.
	 */
	private static MIRStoreConnection connection(MIRStoreModel model, String name)
	{
		for (MIRStoreConnection connection : model.getStoreConnections())
			if (connection.getName().equals(name))
				return connection;
		throw new AssertionError(name);
	}

	/**
	 * Copies the source features into a set so that tests compare them regardless of order. The
	 * feature must have a destination map, or this throws.
	 */
	static Set<MIRFeature> sources(MIRFeature feature)
	{
		return new HashSet<MIRFeature>(feature.getDestinationOfFeatureMap().getSourceFeatures());
	}
}
