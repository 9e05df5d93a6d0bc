/*
 * Runs the ApacheHive and ClouderaImpala import bridges against the shop schema that
 * JdbcImportJobTest creates, reusing that test's PostgreSQL JDBC URL with the scheme rewritten to
 * hive2 or impala. importShop builds every run from the same options and varies only the bridge,
 * the scheme and the password. The parameterized test checks the imported model: the customer
 * comment, the decimal type of orders.total, the lineage of the big_orders view, and that the
 * foreign key is absent. The password test attaches a buffered handler to the shared MIRLogger and
 * detaches it in finally.
 */
package MITI.bridges.hive.Import.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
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
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

/**
 * The Hive and Impala imports, through ImportAction, on the schema shop of the PostgreSQL database
 * of the tests, whose schemas the HiveServer2 and Impala stand-ins of stubs/ present as Hive
 * databases (the URL option points at it).
 */
public class HiveImportJobTest {
	/**
	 * JUnit gives each test a fresh directory, which serves both as the import's home and as the
	 * parent of the drivers folder, so runs never share output.
	 */
	@TempDir
	Path home;

	@BeforeAll
	static void createShop() throws Exception {
		// Runs once before any test, because the shop schema must exist in the database before an
		// import connects to it.
		JdbcImportJobTest.createShop();
	}

	private ImportAction importShop(String bridgeId, String scheme, String password) throws Exception {
		String url = "jdbc:" + scheme + JdbcImportJobTest.URL.substring("jdbc:postgresql".length());
		// The drivers directory is created empty under the home, and its path is passed as the
		// Driver location option; the remaining arguments are option name and value pairs.
		return FileImportJobs.runImport(home.toFile(), bridgeId, "Driver location", Files.createDirectories(home.resolve("drivers")).toString(),
				"URL", url, "User", JdbcImportJobTest.USER, "Password", password, "Schema", "shop");
	}

	/**
	 * Each CSV row pairs a bridge id with the URL scheme it needs, and both rows must yield the
	 * same model from the same schema.
	 */
	@ParameterizedTest
	@CsvSource({ "ApacheHive, hive2", "ClouderaImpala, impala" })
	void importsTheDatabaseWithItsTablesAndView(String bridgeId, String scheme) throws Exception {
		ImportAction action = importShop(bridgeId, scheme, JdbcImportJobTest.PASSWORD);
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRDataPackage shop = FileImportJobs.model(action).getDataPackage("shop");
		MIRClass customer = (MIRClass) shop.getNamespaceElement("customer");
		assertEquals("Who buys", customer.getComment());
		// Casts down through the orders class, its total attribute and that attribute's type; a
		// ClassCastException here means an element came back as another kind.
		MIRDerivedType total = (MIRDerivedType) ((MIRAttribute) ((MIRClass) shop.getNamespaceElement("orders")).getFeature("total")).getType();
		// The type name is lower-cased first, so only its letters and precision are compared, not
		// its case.
		assertEquals("decimal(10,2)", total.getName().toLowerCase());
		MIRSQLViewEntity view = (MIRSQLViewEntity) shop.getNamespaceElement("big_orders");
		// Follows the view's name column back through its feature map to its first source feature,
		// which must belong to the customer table.
		assertEquals("customer", view.getFeature("name").getDestinationOfFeatureMap().getSourceFeatures().iterator().next().getClassifier().getName());
		// The foreign key constraint must not appear as an element of the package.
		assertNull(shop.getNamespaceElement("orders_customer_fk"));
	}

	@Test
	void aWrongPasswordIsReportedAsAFailedConnection() throws Exception {
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		// The handler is registered before the run so that every event the import logs is
		// buffered.
		MIRLogger.getLogger().addHandler(events);
		try {
			// Any result other than SUCCESS passes; the exact failure code is not checked.
			assertNotEquals(MIMBReturnCode.SUCCESS, importShop("ApacheHive", "hive2", "wrong").getResult());
			String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
			// The database's own error text must reach the log, and the joined log is the
			// assertion message shown when the check fails.
			assertTrue(logged.contains("password authentication failed for user \"" + JdbcImportJobTest.USER + "\""), logged);
		} finally {
			// The handler is removed in finally so that the shared logger stops buffering even
			// after a failed assertion.
			MIRLogger.getLogger().removeHandler(events);
		}
	}
}
