/*
 * Runs the JdbcRedShift bridge end to end on the schema shop that JdbcImportJobTest.createShop
 * builds in the PostgreSQL database, and checks tables, keys, comments, data types and the view in
 * the resulting model. importShop derives Host, Port and Database from JdbcImportJobTest.URL and
 * always asks for the schema shop. One test first adds a TEXT column over a direct PostgreSQL
 * connection, then imports and checks both the mapped types and the log. Log checks attach a
 * buffering handler around the import and remove it in finally.
 */
package MITI.bridges.jdbc4.Import.database.redshift;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.jdbc4.Import.database.jdbc.JdbcImportJobTest;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcGeneric.MBI_JDBC4GEN;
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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.stream.Collectors;

/**
 * The Redshift import, through ImportAction, on the PostgreSQL database .ci/run starts, which
 * stands in for the cluster; the stand-in driver of stubs/ opens the jdbc:redshift:// URL the
 * bridge builds from its options on it.
 */
public class RedShiftImportJobTest {
	/**
	 * JUnit gives each test a fresh temporary directory, which serves as the import home and holds
	 * the empty drivers folder.
	 */
	@TempDir
	Path home;

	/**
	 * Reuses the shop schema of the generic JDBC tests, built once before any test of this class.
	 */
	@BeforeAll
	static void createShop() throws Exception {
		JdbcImportJobTest.createShop();
	}

	/**
	 * The database name is the URL's path without its slash; the schema is named in lower case, as
	 * it is stored in PostgreSQL.
	 */
	private ImportAction importShop(String password) throws Exception {
		URI server = URI.create(JdbcImportJobTest.URL.substring("jdbc:".length()));
		// the stand-in driver is on the class path: the driver folder a user fills stays empty
		File drivers = Files.createDirectories(home.resolve("drivers")).toFile();
		return FileImportJobs.runImport(home.toFile(), "JdbcRedShift", "Driver location", drivers.getPath(), "Host", server.getHost(), "Port", String.valueOf(server.getPort()),
				"Database", server.getPath().substring(1), "User", JdbcImportJobTest.USER, "Password", password, "Schema", "shop");
	}

	@Test
	void importsTheSchemaWithItsTablesKeysAndView() throws Exception {
		ImportAction action = importShop(JdbcImportJobTest.PASSWORD);
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		// Package, table, key and column names are looked up in lower case, as the database holds
		// them.
		MIRDataPackage shop = FileImportJobs.model(action).getDataPackage("shop");
		MIRClass orders = (MIRClass) shop.getNamespaceElement("orders");
		// Only the presence of the primary key is checked here, not its name.
		assertNotNull(orders.getPrimaryCandidateKey());
		assertNotNull(orders.getKey("orders_customer_fk"));
		assertEquals("Who buys", ((MIRClass) shop.getNamespaceElement("customer")).getDescription());
		assertNotNull(((MIRSQLViewEntity) shop.getNamespaceElement("big_orders")).getFeature("name"));
	}

	/**
	 * The store is PostgreSQL's: its data types are PostgreSQL's (text, int4), no system type is refused,
	 * and the view keeps its SQL, from which its columns' sources are read.
	 */
	@Test
	void theStoreIsPostgreSqlAndTheViewKeepsItsSql() throws Exception {
		// A plain PostgreSQL connection, opened with the URL as it is; try-with-resources closes
		// the statement and then the connection.
		try (Connection connection = DriverManager.getConnection(JdbcImportJobTest.URL, JdbcImportJobTest.USER, JdbcImportJobTest.PASSWORD);
				Statement statement = connection.createStatement()) {
			// IF NOT EXISTS lets the statement run again on a database where the column already
			// exists; the column stays in shop.customer after this test.
			statement.execute("ALTER TABLE shop.customer ADD COLUMN IF NOT EXISTS note TEXT");
		}
		// Collects the events of the import below, so the absence of an error can be checked.
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		MIRLogger.getLogger().addHandler(events);
		try {
			ImportAction action = importShop(JdbcImportJobTest.PASSWORD);
			assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
			String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
			// No bad-system-type error may be logged for Amazon RedShift, so the PostgreSQL types
			// are accepted.
			assertFalse(logged.contains(MBI_JDBC4GEN.ERR_BAD_SYSTEMTYPE.getMessage("Amazon RedShift")), logged);
			MIRDataPackage shop = FileImportJobs.model(action).getDataPackage("shop");
			// The added TEXT column must map to SQL_LONGVARCHAR, and the int4 key to SQL_INTEGER.
			assertEquals("SQL_LONGVARCHAR", ((MIRClass) shop.getNamespaceElement("customer")).getFeature("note").getType().getDataType());
			assertEquals("SQL_INTEGER", ((MIRClass) shop.getNamespaceElement("customer")).getFeature("id").getType().getDataType());
			MIRSQLViewEntity view = (MIRSQLViewEntity) shop.getNamespaceElement("big_orders");
			// The view keeps its SQL text, including the join on shop.customer, and the lineage of
			// name is read from that text.
			assertTrue(view.getViewStatement().contains("JOIN shop.customer c"), view.getViewStatement());
			assertEquals("customer", view.getFeature("name").getDestinationOfFeatureMap().getSourceFeatures().iterator().next().getClassifier().getName());
		} finally {
			MIRLogger.getLogger().removeHandler(events);
		}
	}

	@Test
	void aWrongPasswordIsReportedAsAFailedConnection() throws Exception {
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		MIRLogger.getLogger().addHandler(events);
		try {
			ImportAction action = importShop("wrong");
			assertNotEquals(MIMBReturnCode.SUCCESS, action.getResult());
			String url = "jdbc:redshift" + JdbcImportJobTest.URL.substring("jdbc:postgresql".length());
			String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
			assertTrue(logged.contains(MBI_JDBC4.MSG_CONNECTION_FAILED.getMessage(url, "")), logged);
		} finally {
			// Removed in finally, so the handler leaves the logger even when an assertion fails.
			MIRLogger.getLogger().removeHandler(events);
		}
	}
}
