/*
 * Runs the JdbcNetezza bridge end to end through FileImportJobs.runImport, against catalogue views
 * that StandInCatalog loads once from netezza.sql, then walks the resulting MIRStoreModel to check
 * packages, keys, comments, types and view lineage. importShop fixes the schema to ADMIN and hands
 * off to importSchema, which turns JdbcImportJobTest.URL into the Host, Port and Database options.
 * Each test gets its own temporary home, so imports never share output folders. The wrong-password
 * test attaches a buffering log handler before importing and detaches it in finally, so the
 * failure message can be searched among the collected events.
 */
package MITI.bridges.jdbc4.Import.database.netezza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.jdbc4.Import.database.StandInCatalog;
import MITI.bridges.jdbc4.Import.database.jdbc.JdbcImportJobTest;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;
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
 * The Netezza import, through ImportAction, on the catalogue views of src/test/resources/jdbc4/netezza.sql
 * laid out in the PostgreSQL database of the tests; the stand-in driver of stubs/ opens the
 * jdbc:netezza:// URL the bridge builds from its options on it. The stand-in reports the version
 * of PostgreSQL (15 or later), which the import reads as a release after 7.0.3, whose schemas are
 * its own (_V_SCHEMA) rather than its owners.
 */
public class NetezzaImportJobTest {
	/**
	 * JUnit injects a new temporary directory for each test; it serves both as the import's home
	 * and as the parent of the empty drivers folder.
	 */
	@TempDir
	Path home;

	/**
	 * Runs once, before any test, so every test in the class reads the same catalogue.
	 */
	@BeforeAll
	static void createShop() throws Exception {
		StandInCatalog.load("netezza.sql");
	}

	private ImportAction importShop(String password) throws Exception {
		return importSchema(password, "ADMIN");
	}

	private ImportAction importSchema(String password, String schema) throws Exception {
		URI server = URI.create(JdbcImportJobTest.URL.substring("jdbc:".length()));
		// the stand-in driver is on the class path: the driver folder a user fills stays empty
		File drivers = Files.createDirectories(home.resolve("drivers")).toFile();
		return FileImportJobs.runImport(home.toFile(), "JdbcNetezza", "Driver location", drivers.getPath(), "Host", server.getHost(), "Port", String.valueOf(server.getPort()),
				"Database", server.getPath().substring(1), "User", JdbcImportJobTest.USER, "Password", password, "Schema", schema);
	}

	@Test
	void importsTheSchemaWithItsTablesKeysAndView() throws Exception {
		ImportAction action = importShop(JdbcImportJobTest.PASSWORD);
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		// ADMIN is the schema importShop asks for, and its tables and view are read as namespace
		// elements of that data package.
		MIRDataPackage admin = FileImportJobs.model(action).getDataPackage("ADMIN");
		MIRClass orders = (MIRClass) admin.getNamespaceElement("ORDERS");
		assertEquals("ORDERS_PK", orders.getPrimaryCandidateKey().getName());
		assertNotNull(orders.getKey("ORDERS_CUSTOMER_FK"));
		assertEquals("With taxes", orders.getFeature("TOTAL").getDescription());
		// the catalogue's CHARACTER VARYING(40) is a VARCHAR
		assertEquals("SQL_VARCHAR", ((MIRClass) admin.getNamespaceElement("CUSTOMER")).getFeature("NAME").getType().getDataType());
		assertEquals("Who buys", ((MIRClass) admin.getNamespaceElement("CUSTOMER")).getDescription());
		MIRSQLViewEntity view = (MIRSQLViewEntity) admin.getNamespaceElement("BIG_ORDERS");
		// The view column NAME is traced through its feature map to its first source feature,
		// whose owning table must be CUSTOMER.
		assertEquals("CUSTOMER", view.getFeature("NAME").getDestinationOfFeatureMap().getSourceFeatures().iterator().next().getClassifier().getName());
	}

	/** A schema is one of the database, whoever owns its tables, and the other schemas stay out. */
	@Test
	void aSchemaNotNamedAfterTheDatabaseOwnerIsImported() throws Exception {
		ImportAction action = importSchema(JdbcImportJobTest.PASSWORD, "WHS");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRStoreModel model = FileImportJobs.model(action);
		assertNotNull(model.getDataPackage("WHS").getNamespaceElement("STOCK"));
		// A count of one proves that only WHS was imported and that ADMIN, which the first test
		// shows is in the catalogue, stayed out.
		assertEquals(1, model.getDataPackageCount());
	}

	@Test
	void aWrongPasswordIsReportedAsAFailedConnection() throws Exception {
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		// The handler must be in place before the import starts, or the connection error would be
		// logged before anything collects it.
		MIRLogger.getLogger().addHandler(events);
		try {
			ImportAction action = importShop("wrong");
			assertNotEquals(MIMBReturnCode.SUCCESS, action.getResult());
			String url = "jdbc:netezza" + JdbcImportJobTest.URL.substring("jdbc:postgresql".length());
			String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
			// contains rather than equals, because the joined log also holds other events; the
			// whole log is the failure message.
			assertTrue(logged.contains(MBI_JDBC4.MSG_CONNECTION_FAILED.getMessage(url, "")), logged);
		} finally {
			// Runs even when an assertion fails, so the handler added above does not stay on the
			// logger after the test.
			MIRLogger.getLogger().removeHandler(events);
		}
	}
}
