/*
 * Checks that the Teradata bridge, run through ImportAction against the PostgreSQL test database,
 * builds a model of the SHOP schema with its keys, column comments, types and view lineage. A
 * catalog script is loaded once for the class, and each test turns the shared JDBC URL into the
 * bridge's Host option. The second test hangs a buffered log handler on the shared logger to read
 * the server's refusal of a wrong password.
 */
package MITI.bridges.jdbc4.Import.database.teradata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.jdbc4.Import.database.StandInCatalog;
import MITI.bridges.jdbc4.Import.database.jdbc.JdbcImportJobTest;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRSQLViewEntity;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

/**
 * The Teradata import, through ImportAction, on the DBC views of src/test/resources/jdbc4/teradata.sql
 * laid out in the PostgreSQL database of the tests; the stand-in driver of stubs/ opens the
 * jdbc:teradata:// URL the bridge builds from its host and connection parameters on it.
 */
public class TeradataImportJobTest {
	@TempDir
	Path home;

	@BeforeAll
	static void createDictionary() throws Exception {
		// Runs once before all tests, so both tests read the same dictionary views.
		StandInCatalog.load("teradata.sql");
	}

	private ImportAction importShop(String password) throws Exception {
		URI server = URI.create(JdbcImportJobTest.URL.substring("jdbc:".length()));
		File drivers = Files.createDirectories(home.resolve("drivers")).toFile();
		// The options are passed as name and value pairs after the bridge id, with only the
		// password varying between tests.
		return FileImportJobs.runImport(home.toFile(), "JdbcTeradata", "Driver location", drivers.getPath(),
				"Host", server.getHost() + "/DBS_PORT=" + server.getPort() + ",DATABASE=" + server.getPath().substring(1),
				"User", JdbcImportJobTest.USER, "Password", password, "Schema", "SHOP");
	}

	@Test
	void importsTheDatabaseWithItsTablesKeysAndView() throws Exception {
		ImportAction action = importShop(JdbcImportJobTest.PASSWORD);
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRDataPackage shop = FileImportJobs.model(action).getDataPackage("SHOP");
		MIRClass orders = (MIRClass) shop.getNamespaceElement("ORDERS");
		assertNotNull(orders.getPrimaryCandidateKey());
		assertNotNull(orders.getKey("ORDERS_CUSTOMER_FK"));
		assertEquals("With taxes", orders.getFeature("TOTAL").getDescription());
		// VARCHAR(12) and the customer's VARCHAR(40) are types apart
		assertEquals("12 40", orders.getFeature("CODE").getType().getLength() + " "
				+ ((MIRClass) shop.getNamespaceElement("CUSTOMER")).getFeature("NAME").getType().getLength());
		assertEquals("Who buys", ((MIRClass) shop.getNamespaceElement("CUSTOMER")).getDescription());
		// The view's NAME feature is traced back through its feature map to the class of the
		// source feature, which must be the CUSTOMER table.
		MIRSQLViewEntity view = (MIRSQLViewEntity) shop.getNamespaceElement("BIG_ORDERS");
		assertEquals("CUSTOMER", view.getFeature("NAME").getDestinationOfFeatureMap().getSourceFeatures().iterator().next().getClassifier().getName());
	}

	@Test
	void aWrongPasswordIsReportedWithTheServersRefusal() throws Exception {
		// The handler is attached before the import so it buffers every event logged during the
		// run.
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		MIRLogger.getLogger().addHandler(events);
		try {
			assertNotEquals(MIMBReturnCode.SUCCESS, importShop("wrong").getResult());
			// All buffered event texts are joined with newlines, so the message can be searched
			// whatever event carries it, and the whole log is shown if the assertion fails.
			String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
			assertTrue(logged.contains("password authentication failed for user \"" + JdbcImportJobTest.USER + "\""), logged);
		} finally {
			// Removed in finally so a failing assertion does not leave the handler attached to the
			// shared logger for later tests.
			MIRLogger.getLogger().removeHandler(events);
		}
	}
}
