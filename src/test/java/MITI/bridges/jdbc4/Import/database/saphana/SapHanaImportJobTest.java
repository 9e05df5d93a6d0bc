/*
 * Runs the JdbcSAPHana bridge against the catalogue that createCatalog loads once from saphana.sql
 * into the shared test database. importShop builds the connection options from
 * JdbcImportJobTest.URL, fixes the SHOP schema and the shop.reports package, and appends any extra
 * option pairs. The tests read the model through FileImportJobs.model to check tables, keys,
 * comments and view lineage (with lineage) and table-function columns (with resultColumns). The
 * tests that save metadata with -zip and restore it with -import set
 * DatabaseImporter.isRequireDatabaseConnection back in finally.
 */
package MITI.bridges.jdbc4.Import.database.saphana;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.jdbc4.Import.database.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.StandInCatalog;
import MITI.bridges.jdbc4.Import.database.jdbc.JdbcImportJobTest;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoredProcedure;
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
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The SAP HANA import, through ImportAction, on the catalogue of src/test/resources/jdbc4/saphana.sql
 * laid out in the PostgreSQL database of the tests; the stand-in driver of stubs/ opens the
 * jdbc:sap:// URL the bridge builds from its options on it.
 */
public class SapHanaImportJobTest {
	/**
	 * A new program home per test; the drivers folder is created inside it.
	 */
	@TempDir
	Path home;

	@BeforeAll
	static void createCatalog() throws Exception {
		StandInCatalog.load("saphana.sql");
	}

	private ImportAction importShop(String password, String... more) throws Exception {
		URI server = URI.create(JdbcImportJobTest.URL.substring("jdbc:".length()));
		// Driver location points at a folder created empty under home.
		File drivers = Files.createDirectories(home.resolve("drivers")).toFile();
		// Options go as alternating name and value strings, with the extra pairs in more placed
		// after the fixed ones.
		return FileImportJobs.runImport(home.toFile(), "JdbcSAPHana", Stream.concat(Stream.of("Driver location", drivers.getPath(), "Host", server.getHost(),
				"Port", String.valueOf(server.getPort()), "Database", server.getPath().substring(1), "User", JdbcImportJobTest.USER, "Password", password,
				"Schema", "SHOP", "Package", "shop.reports"), Stream.of(more)).toArray(String[]::new));
	}

	/**
	 * Joins the map's operation, " <- " and its sorted "Class.feature" sources, for example
	 * "SUM(TOTAL) <- ORDERS.TOTAL"; sorting keeps the string independent of the order the sources
	 * are stored in.
	 */
	private static String lineage(MIRFeature feature) {
		MIRFeatureMap map = feature.getDestinationOfFeatureMap();
		return map.getOperation() + " <- " + map.getSourceFeatures().stream().map(source -> source.getClassifier().getName() + "." + source.getName())
				.sorted().collect(Collectors.joining(","));
	}

	@Test
	void importsTheSchemaAndTheCalculationViewWithItsLineage() throws Exception {
		ImportAction action = importShop(JdbcImportJobTest.PASSWORD);
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRStoreModel model = FileImportJobs.model(action);
		MIRDataPackage shop = model.getDataPackage("SHOP");
		MIRClass orders = (MIRClass) shop.getNamespaceElement("ORDERS");
		assertEquals("ORDERS_PK", orders.getPrimaryCandidateKey().getName());
		assertNotNull(orders.getKey("ORDERS_CUSTOMER_FK"));
		MIRClass customer = (MIRClass) shop.getNamespaceElement("CUSTOMER");
		assertEquals("Who buys", customer.getDescription());
		assertEquals("SQL_WVARCHAR", customer.getFeature("NAME").getType().getDataType());
		// Only the source side is checked here, so any operation text before it is accepted.
		assertTrue(lineage(((MIRSQLViewEntity) shop.getNamespaceElement("BIG_ORDERS")).getFeature("ID")).endsWith("<- ORDERS.ID"));

		// the calculation view, in the folders of its package, mapped from the tables its join reads
		MIRDesignPackage reports = (MIRDesignPackage) model.getDesignPackage("shop").getNamespaceElement("reports");
		MIRSQLViewEntity sales = (MIRSQLViewEntity) reports.getNamespaceElement("CV_SALES");
		assertEquals("Sales by customer", sales.getComment());
		assertEquals("NAME <- CUSTOMER.NAME", lineage(sales.getFeature("NAME")));
		assertEquals("SUM(TOTAL) <- ORDERS.TOTAL", lineage(sales.getFeature("TOTAL")));
		assertEquals("\"TOTAL\" * 2 <- ORDERS.TOTAL", lineage(sales.getFeature("DOUBLE_TOTAL")));
	}

	/**
	 * Counts the features of the result data set of the TOP_BUYERS function in SHOP.
	 */
	private static int resultColumns(ImportAction action) throws Exception {
		MIRStoredProcedure function = (MIRStoredProcedure) FileImportJobs.model(action).getDataPackage("SHOP").getNamespaceElement("TOP_BUYERS");
		return function.getResultDataSet().getFeatureCount();
	}

	/** Each result column of a table function is a column of its result. */
	@Test
	void aTableFunctionKeepsEachResultColumn() throws Exception {
		// The table function's result holds 2 columns when "Stored procedure details" is set to
		// "1".
		assertEquals(2, resultColumns(importShop(JdbcImportJobTest.PASSWORD, "Stored procedure details", "1")));
	}

	/** Metadata saved to a folder and restored from it keeps the table functions' result columns. */
	@Test
	void restoredMetadataKeepsTheTableFunctionColumns() throws Exception {
		File zip = home.resolve("shop.zip").toFile();
		// The first run saves the metadata to the archive with -zip; the second reads it back with
		// -import.
		assertEquals(MIMBReturnCode.SUCCESS, importShop(JdbcImportJobTest.PASSWORD, "Stored procedure details", "1", "Miscellaneous", "-zip " + zip.getPath()).getResult());
		try {
			assertEquals(2, resultColumns(importShop(JdbcImportJobTest.PASSWORD, "Stored procedure details", "1", "Miscellaneous", "-import " + zip.getPath())));
		} finally {
			// a restore leaves the bridges' static flag off for the imports run after it
			DatabaseImporter.isRequireDatabaseConnection = true;
		}
	}

	/** An archive named without a folder is saved to and restored from the working folder. */
	@Test
	void anArchiveNamedWithoutAFolderIsInTheWorkingFolder() throws Exception {
		// The working folder's entries are listed before the runs, so only entries added by them
		// are deleted afterwards.
		Set<Path> before = workingFolder();
		try {
			assertEquals(MIMBReturnCode.SUCCESS, importShop(JdbcImportJobTest.PASSWORD, "Stored procedure details", "1", "Miscellaneous", "-zip shop-metadata.zip").getResult());
			assertEquals(2, resultColumns(importShop(JdbcImportJobTest.PASSWORD, "Stored procedure details", "1", "Miscellaneous", "-import shop-metadata.zip")));
		} finally {
			DatabaseImporter.isRequireDatabaseConnection = true;
			// the archive, and the folder it is restored in
			for (Path added : workingFolder())
				if (!before.contains(added))
					try (Stream<Path> files = Files.walk(added)) {
						// Reverse order deletes each folder's contents before the folder itself.
						files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
					}
		}
	}

	private static Set<Path> workingFolder() throws Exception {
		// Lists only the top-level entries of the working folder; the stream is closed after
		// collecting.
		try (Stream<Path> files = Files.list(Paths.get("."))) {
			return files.collect(Collectors.toSet());
		}
	}

	@Test
	void aWrongPasswordIsReportedAsAFailedConnection() throws Exception {
		// The handler is attached to the shared logger to capture the bridge's messages and is
		// removed in finally, so later tests do not feed it.
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		MIRLogger.getLogger().addHandler(events);
		try {
			assertNotEquals(MIMBReturnCode.SUCCESS, importShop("wrong").getResult());
			URI server = URI.create(JdbcImportJobTest.URL.substring("jdbc:".length()));
			// Rebuilds the URL the bridge makes from Host, Port and Database, so the expected
			// connection-failure message, with an empty second argument, matches the logged one.
			String url = "jdbc:sap://" + server.getHost() + ":" + server.getPort() + "/?databaseName=" + server.getPath().substring(1);
			String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
			assertTrue(logged.contains(MBI_JDBC4.MSG_CONNECTION_FAILED.getMessage(url, "")), logged);
		} finally {
			MIRLogger.getLogger().removeHandler(events);
		}
	}
}
