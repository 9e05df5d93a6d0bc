/*
 * Runs the JdbcOracle bridge end to end against the data dictionary that StandInCatalog loads once
 * from oracle.sql, then checks the schema SHOP in the resulting model: comments, nullability,
 * keys, NUMBER precision, a disabled foreign key and the view's lineage. importShop builds the
 * connection options from JdbcImportJobTest.URL and appends any further option pairs a test
 * passes, so one helper serves both the plain import and the filtered one. Each test runs its own
 * import in its own temporary home. The wrong-password test gathers log events through a handler
 * that is removed in finally.
 */
package MITI.bridges.jdbc4.Import.database.oracle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.jdbc4.Import.database.StandInCatalog;
import MITI.bridges.jdbc4.Import.database.jdbc.JdbcImportJobTest;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRForeignKey;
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
 * The Oracle import, through ImportAction, on the data dictionary of src/test/resources/jdbc4/oracle.sql
 * laid out in the PostgreSQL database of the tests; the stand-in driver of stubs/ opens the
 * jdbc:oracle:thin URL the bridge builds from its host, port and service on it.
 */
public class OracleImportJobTest {
	/**
	 * JUnit gives each test a fresh temporary directory, used as the import's home and as the
	 * parent of the empty drivers folder.
	 */
	@TempDir
	Path home;

	/**
	 * Runs once, before any test in the class.
	 */
	@BeforeAll
	static void createDictionary() throws Exception {
		StandInCatalog.load("oracle.sql");
	}

	/**
	 * The fixed options and the extra pairs are copied into one array, fixed options first. With
	 * "Schema", "SHOP", "Tables", "CUST%" the 12 fixed entries plus 4 extra make 16. With no extra
	 * pairs, all is just a copy of options.
	 */
	private ImportAction importShop(String password, String... more) throws Exception {
		// The URL's path, without its leading slash, becomes the Service option, where the other
		// bridges take a Database.
		URI server = URI.create(JdbcImportJobTest.URL.substring("jdbc:".length()));
		File drivers = Files.createDirectories(home.resolve("drivers")).toFile();
		String[] options = { "Driver location", drivers.getPath(), "Host", server.getHost(), "Port", String.valueOf(server.getPort()),
				"Service", server.getPath().substring(1), "User", JdbcImportJobTest.USER, "Password", password };
		String[] all = new String[options.length + more.length];
		System.arraycopy(options, 0, all, 0, options.length);
		System.arraycopy(more, 0, all, options.length, more.length);
		return FileImportJobs.runImport(home.toFile(), "JdbcOracle", all);
	}

	@Test
	void importsTheSchemaWithItsTablesKeysAndView() throws Exception {
		ImportAction action = importShop(JdbcImportJobTest.PASSWORD);
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRDataPackage shop = FileImportJobs.model(action).getDataPackage("SHOP");
		// With no Schema option the import keeps SHOP and leaves the SYS package out of the model.
		assertNull(FileImportJobs.model(action).getDataPackage("SYS"));
		MIRClass customer = (MIRClass) shop.getNamespaceElement("CUSTOMER");
		assertEquals("Who buys", customer.getDescription());
		// getOptional false means the import read the ID column as NOT NULL.
		assertEquals(false, ((MIRAttribute) customer.getFeature("ID")).getOptional());
		MIRClass orders = (MIRClass) shop.getNamespaceElement("ORDERS");
		assertEquals("PK_ORDERS", orders.getPrimaryCandidateKey().getName());
		assertNotNull(orders.getKey("ORDERS_CUSTOMER_FK"));
		MIRAttribute total = (MIRAttribute) orders.getFeature("TOTAL");
		assertEquals("With taxes", total.getDescription());
		MIRDerivedType type = (MIRDerivedType) total.getType();
		// The regular expression cuts the type name at its first parenthesis, so NUMBER(10,2)
		// gives NUMBER, and length 10 and scale 2 complete the text NUMBER 10,2.
		assertEquals("NUMBER 10,2", type.getName().replaceAll("\\(.*", "") + " " + type.getLength() + "," + type.getScale());
		// a NUMBER of another scale keeps a type of its own
		assertEquals(0, ((MIRAttribute) orders.getFeature("ID")).getType().getScale());
		MIRSQLViewEntity view = (MIRSQLViewEntity) shop.getNamespaceElement("BIG_ORDERS");
		MIRFeature name = view.getFeature("NAME");
		// Joining every source, not only the first, makes the assertion fail if NAME had more than
		// the single source CUSTOMER.NAME.
		assertEquals("CUSTOMER.NAME", name.getDestinationOfFeatureMap().getSourceFeatures().stream()
				.map(source -> source.getClassifier().getName() + "." + source.getName()).collect(Collectors.joining(",")));
	}

	@Test
	void aDisabledForeignKeyOnAColumnOfTheSameNameIsNotGenerated() throws Exception {
		ImportAction action = importShop(JdbcImportJobTest.PASSWORD);
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRClass orders = (MIRClass) FileImportJobs.model(action).getDataPackage("SHOP").getNamespaceElement("ORDERS");
		// The key ORDERS_ID_FK is still imported, but its generate flag is off.
		assertFalse(((MIRForeignKey) orders.getKey("ORDERS_ID_FK")).getGenerate());
	}

	@Test
	void theTablesFilterKeepsTheTablesItNames() throws Exception {
		// The Schema and Tables pairs come after the fixed options; the pattern CUST% must keep
		// CUSTOMER and drop ORDERS.
		ImportAction action = importShop(JdbcImportJobTest.PASSWORD, "Schema", "SHOP", "Tables", "CUST%");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRDataPackage shop = FileImportJobs.model(action).getDataPackage("SHOP");
		assertNotNull(shop.getNamespaceElement("CUSTOMER"));
		assertNull(shop.getNamespaceElement("ORDERS"));
	}

	@Test
	void aWrongPasswordIsReportedAsAFailedConnection() throws Exception {
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		MIRLogger.getLogger().addHandler(events);
		try {
			assertNotEquals(MIMBReturnCode.SUCCESS, importShop("wrong").getResult());
			String address = JdbcImportJobTest.URL.substring("jdbc:postgresql://".length());
			String url = "jdbc:oracle:thin:@" + address.replace("/", ":");
			String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
			// The connection-failed message, formatted with that URL, has to appear somewhere in
			// the joined log text, which is printed if it doesn't.
			assertTrue(logged.contains(MBI_JDBC4.MSG_CONNECTION_FAILED.getMessage(url, "")), logged);
		} finally {
			MIRLogger.getLogger().removeHandler(events);
		}
	}
}
