/*
 * Runs the JdbcSnowflake bridge end to end on the schema shop of the PostgreSQL database.
 * JdbcImportJobTest.createShop builds the schema and StandInCatalog loads the INFORMATION_SCHEMA
 * views of snowflake.sql, once for the class. The import checks keys, comments, NUMBER precision
 * and view lineage, then feeds the imported model to a PostgreSQL DDL export to check how
 * Snowflake types are written in another dialect. The wrong-password test gathers log events
 * through a handler that is removed in finally.
 */
package MITI.bridges.jdbc4.Import.database.snowflake;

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
 * The Snowflake import, through ImportAction, on the schema shop of the PostgreSQL database of the
 * tests, described by the INFORMATION_SCHEMA views of src/test/resources/jdbc4/snowflake.sql; the
 * stand-in driver of stubs/ opens the jdbc:snowflake:// URL the bridge builds on it.
 */
public class SnowflakeImportJobTest {
	@TempDir
	Path home;

	/**
	 * Builds the shop tables first, then loads the catalogue script that describes them.
	 */
	@BeforeAll
	static void createShop() throws Exception {
		JdbcImportJobTest.createShop();
		StandInCatalog.load("snowflake.sql");
	}

	private ImportAction importShop(String password) throws Exception {
		URI server = URI.create(JdbcImportJobTest.URL.substring("jdbc:".length()));
		File drivers = Files.createDirectories(home.resolve("drivers")).toFile();
		// Host and port travel together in the Host option, for example h:5432, since no Port
		// option is passed.
		return FileImportJobs.runImport(home.toFile(), "JdbcSnowflake", "Driver location", drivers.getPath(), "Host", server.getHost() + ":" + server.getPort(),
				"Database", server.getPath().substring(1), "User", JdbcImportJobTest.USER, "Password", password, "Schema", "shop");
	}

	@Test
	void importsTheSchemaWithItsTablesKeysAndView() throws Exception {
		ImportAction action = importShop(JdbcImportJobTest.PASSWORD);
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRDataPackage shop = FileImportJobs.model(action).getDataPackage("shop");
		MIRClass orders = (MIRClass) shop.getNamespaceElement("orders");
		assertNotNull(orders.getPrimaryCandidateKey());
		assertNotNull(orders.getKey("orders_customer_fk"));
		// The column comment on total must come through as the feature's description.
		assertEquals("With taxes", orders.getFeature("total").getDescription());
		// NUMBER(38,0) and NUMBER(10,2) are types apart
		assertEquals("38,0 10,2", orders.getFeature("id").getType().getLength() + "," + orders.getFeature("id").getType().getScale() + " "
				+ orders.getFeature("total").getType().getLength() + "," + orders.getFeature("total").getType().getScale());
		assertEquals("Who buys", ((MIRClass) shop.getNamespaceElement("customer")).getDescription());
		// Snowflake's TEXT and NUMBER have base types: a DDL export writes them in its own dialect
		File ddl = home.resolve("shop.sql").toFile();
		// The export reads the model the import left in its directory and writes the PostgreSQL
		// DDL to shop.sql in the temporary home.
		assertEquals(MIMBReturnCode.SUCCESS, FileImportJobs.runExport(home.toFile(), action.getDirectory(), "DdlPostgreSql", "File", ddl.getPath()).getResult());
		String script = Files.readString(ddl.toPath());
		// Both VARCHAR(40) for name and NUMERIC(10,2) for total must appear; the whole script is
		// the failure message.
		assertTrue(script.contains("\"name\" VARCHAR(40)") && script.contains("\"total\" NUMERIC(10,2)"), script);
		MIRSQLViewEntity view = (MIRSQLViewEntity) shop.getNamespaceElement("big_orders");
		// The view column name traces back through its feature map to the table customer.
		assertEquals("customer", view.getFeature("name").getDestinationOfFeatureMap().getSourceFeatures().iterator().next().getClassifier().getName());
	}

	@Test
	void aWrongPasswordIsReportedAsAFailedConnection() throws Exception {
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		MIRLogger.getLogger().addHandler(events);
		try {
			assertNotEquals(MIMBReturnCode.SUCCESS, importShop("wrong").getResult());
			URI server = URI.create(JdbcImportJobTest.URL.substring("jdbc:".length()));
			String url = "jdbc:snowflake://" + server.getHost() + ":" + server.getPort() + "?db=" + server.getPath().substring(1);
			String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
			assertTrue(logged.contains(MBI_JDBC4.MSG_CONNECTION_FAILED.getMessage(url, "")), logged);
		} finally {
			// Removed in finally, so the handler leaves the logger even when an assertion fails.
			MIRLogger.getLogger().removeHandler(events);
		}
	}
}
