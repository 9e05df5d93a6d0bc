/*
 * Runs the SapBoDataServices bridge through FileImportJobs.runImport against a PostgreSQL
 * repository that is built once per class from a classpath SQL script into the schema sapds. It
 * then reads the resulting mix directory to check each data flow's store connections, source and
 * target tables and feature-map operations, along with the per-store models. Connection details
 * come from environment variables, and REPOSITORY points the bridge at the sapds schema. The log
 * handler is attached before each test and removed after it, and logged() joins its messages for
 * failure output.
 */
package MITI.bridges.Sap.Bo.DataServices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.messages.MIRSapBoDataServices.MBC_SAPBODS;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.stream.Collectors;

/**
 * The Data Services import, run through ImportAction, on a repository made for the test in the
 * PostgreSQL database that .ci/run starts (its tables in a schema of their own).
 */
class DataServicesImportJobTest
{
	static final String URL = System.getenv("MIMB_TEST_PG_URL");
	static final String USER = System.getenv("MIMB_TEST_PG_USER");
	static final String PASSWORD = System.getenv("MIMB_TEST_PG_PASSWORD");
	/**
	 * A URL with no query gets "?currentSchema=sapds" and one with a query gets
	 * "&currentSchema=sapds"; MIMB_TEST_PG_URL must be set, or class initialization fails at
	 * URL.contains.
	 */
	static final String REPOSITORY = URL + (URL.contains("?") ? "&" : "?") + "currentSchema=sapds";

	@TempDir
	Path home;

	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	@BeforeAll
	static void createRepository() throws Exception
	{
		// The repository tables and rows come from a classpath resource.
		String script = new String(DataServicesImportJobTest.class.getResourceAsStream("/SapBoDataServices/repository.sql").readAllBytes(), StandardCharsets.UTF_8);
		try (Connection connection = DriverManager.getConnection(URL, USER, PASSWORD); Statement statement = connection.createStatement())
		{
			// Dropping with CASCADE and recreating the schema makes every run start from an empty
			// repository, and search_path makes unqualified names in the script land in sapds.
			statement.execute("DROP SCHEMA IF EXISTS sapds CASCADE");
			statement.execute("CREATE SCHEMA sapds");
			statement.execute("SET search_path TO sapds");
			// Whole-line "--" comments are removed first (multi-line mode anchors ^ and $ at each
			// line), then the script is split at a semicolon followed by whitespace ending in a
			// newline; blank pieces are skipped.
			for (String sql : script.replaceAll("(?m)^--.*$", "").split(";\\s*\n"))
				if (!sql.isBlank())
					statement.execute(sql);
		}
	}

	@BeforeEach
	void listen()
	{
		MIRLogger.getLogger().addHandler(events);
	}

	@AfterEach
	void stopListening()
	{
		MIRLogger.getLogger().removeHandler(events);
	}

	private ImportAction importRepository(String dataFlows) throws Exception
	{
		// The driver location is the jar or folder that holds org.postgresql.Driver, found through
		// the class's code source.
		String driver = Paths.get(org.postgresql.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
		return FileImportJobs.runImport(home.toFile(), "SapBoDataServices", "Driver location", driver, "URL", REPOSITORY, "User", USER,
			"Password", PASSWORD, "Data flow", dataFlows);
	}

	private String logged()
	{
		// Joins the message of each event rather than its text.
		return events.getEvents().stream().map(LogEvent::getMessage).collect(Collectors.joining("\n"));
	}

	@Test
	void importsEachDataFlowWithItsSourcesTargetsAndMappings() throws Exception
	{
		// An empty data flow filter imports every flow.
		ImportAction action = importRepository("");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		MIRMixManager mix = new MIRMixManager(action.getDirectory());
		MIRDirectoryStructureModel directory = mix.loadDirectoryStructure();
		// The top folder is named after the repository URL, including its currentSchema part.
		assertEquals(REPOSITORY, directory.getName());

		// DF_Orders reads the table of the alias SRC, which the default configuration of SALES
		// names sales_prod, and writes DWH's dw.FACT_ORDER; AMOUNT is computed from two columns
		MIRDiModel orders = (MIRDiModel) mix.loadModel((MIRDiDesignContent) directory.getFolderContent("DF_Orders"));
		MIRStoreConnection sales = orders.getStoreConnection("SALES");
		assertTrue(orders.containsSourceStoreConnection(sales));
		assertTrue(orders.containsDestinationStoreConnection(orders.getStoreConnection("DWH")));
		MIRClassifier source = (MIRClassifier) sales.getConnectionPackage("sales_prod").getNamespaceElement("ORDERS");
		assertEquals(3, source.getFeatureCount());
		MIRClassifier target = (MIRClassifier) orders.getStoreConnection("DWH").getConnectionPackage("dw").getNamespaceElement("FACT_ORDER");
		MIRFeatureMap amount = target.getFeature("AMOUNT").getDestinationOfFeatureMap();
		// The operation names columns as table.column, and both source columns are linked to the
		// feature map.
		assertEquals("ORDERS.QTY * ORDERS.PRICE", amount.getOperation());
		assertEquals(2, amount.getSourceFeatureCount());
		// a mapping whose source the repository does not record is left out
		assertEquals(null, target.getFeature("LOADED"));

		// DF_Customers reads the file format FILES, resolved to its root folder
		MIRDiModel customers = (MIRDiModel) mix.loadModel((MIRDiDesignContent) directory.getFolderContent("DF_Customers"));
		assertNotNull(customers.getStoreConnection("FILES").getConnectionPackage("/data/in").getNamespaceElement("customers"));
		assertEquals("upper(customers.NAME)", ((MIRClassifier) customers.getStoreConnection("DWH").getConnectionPackage("dw")
			.getNamespaceElement("CUSTOMER")).getFeature("NAME").getDestinationOfFeatureMap().getOperation());

		// each data store gets a model with the tables the data flows use, and each flow its runtime
		MIRStoreModel dwh = (MIRStoreModel) mix.loadModel(directory.getConnectionStoreContent("DWH"));
		MIRDataPackage dw = dwh.getDataPackage("dw");
		assertEquals(2, ((MIRClassifier) dw.getNamespaceElement("FACT_ORDER")).getFeatureCount());
		// Each imported flow gets exactly one runtime content.
		assertEquals(1, ((MIRDiDesignContent) directory.getFolderContent("DF_Orders")).getDiRuntimeContentCount());
	}

	@Test
	void aDataFlowFilterThatNamesNoFlowImportsNothingAndWarns() throws Exception
	{
		// A "%" pattern that matches no flow still succeeds, but it logs WRN_NO_MAPPINGS_FOUND and
		// leaves the directory with no contents.
		ImportAction action = importRepository("DF_Nothing%");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		assertTrue(logged().contains(MBC_SAPBODS.WRN_NO_MAPPINGS_FOUND.getMessage()), logged());
		MIRDirectoryStructureModel directory = new MIRMixManager(action.getDirectory()).loadDirectoryStructure();
		assertEquals(0, directory.getFolderContentCount());
	}
}
