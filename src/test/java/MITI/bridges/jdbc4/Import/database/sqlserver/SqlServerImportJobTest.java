/*
 * Runs the JdbcMicrosoftSqlServer bridge end to end on the sys catalogue views that StandInCatalog
 * loads once from sqlserver.sql, then checks the schema shop in the resulting model: the primary
 * key, the identity column, the foreign key, comments and view lineage. importShop turns
 * JdbcImportJobTest.URL into the Host, Port and Database options and names no schema. The
 * wrong-password test collects log events through a handler removed in finally, and looks for the
 * database server's own authentication error.
 */
package MITI.bridges.jdbc4.Import.database.sqlserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.jdbc4.Import.database.StandInCatalog;
import MITI.bridges.jdbc4.Import.database.jdbc.JdbcImportJobTest;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDerivedType;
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
 * The SQL Server import, through ImportAction, on the sys catalog views of src/test/resources/jdbc4/sqlserver.sql
 * laid out in the PostgreSQL database of the tests; the stand-in driver of stubs/ opens the
 * jdbc:sqlserver:// URL the bridge builds from its options on it.
 */
public class SqlServerImportJobTest {
	/**
	 * JUnit gives each test a fresh temporary directory for the import home and the empty drivers
	 * folder.
	 */
	@TempDir
	Path home;

	@BeforeAll
	static void createShop() throws Exception {
		StandInCatalog.load("sqlserver.sql");
	}

	private ImportAction importShop(String password) throws Exception {
		URI server = URI.create(JdbcImportJobTest.URL.substring("jdbc:".length()));
		File drivers = Files.createDirectories(home.resolve("drivers")).toFile();
		// No Schema option is passed, yet the test still finds its tables in the package shop.
		return FileImportJobs.runImport(home.toFile(), "JdbcMicrosoftSqlServer", "Driver location", drivers.getPath(), "Host", server.getHost(),
				"Port", String.valueOf(server.getPort()), "Database", server.getPath().substring(1), "User", JdbcImportJobTest.USER, "Password", password);
	}

	@Test
	void importsTheSchemaWithItsTablesKeysAndView() throws Exception {
		ImportAction action = importShop(JdbcImportJobTest.PASSWORD);
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		// Names are looked up in lower case, as the catalogue holds them.
		MIRDataPackage shop = FileImportJobs.model(action).getDataPackage("shop");
		MIRClass orders = (MIRClass) shop.getNamespaceElement("orders");
		assertEquals("pk_orders", orders.getPrimaryCandidateKey().getName());
		// an identity column keeps its identity beside a column of the same type that has none
		assertEquals("1", ((MIRDerivedType) ((MIRAttribute) orders.getFeature("id")).getType()).getIdentity().getIncrementValue());
		// The foreign key from orders to customer must be imported under its catalogue name.
		assertNotNull(orders.getKey("orders_customer_fk"));
		assertEquals("With taxes", orders.getFeature("total").getDescription());
		assertEquals("Who buys", ((MIRClass) shop.getNamespaceElement("customer")).getDescription());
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
			String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
			// The check is on the database's own authentication failure, with the user name in
			// double quotes, rather than on the bridge's connection message.
			assertTrue(logged.contains("password authentication failed for user \"" + JdbcImportJobTest.USER + "\""), logged);
		} finally {
			MIRLogger.getLogger().removeHandler(events);
		}
	}
}
