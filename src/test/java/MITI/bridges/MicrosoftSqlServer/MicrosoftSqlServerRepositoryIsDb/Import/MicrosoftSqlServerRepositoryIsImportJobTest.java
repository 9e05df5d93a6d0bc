/*
 * Runs the Integration Services catalog import end to end on a catalog laid out in the test
 * database and checks the lineage of the packages it imports. deployProject runs the catalog
 * script once, zips two package files into a project archive and stores it as the data of project
 * 10. Each test then imports the project Sales/Shop through importShop and reads the written
 * models, either with the helpers of SsisPackageImportJobTest or through the directory structure.
 * The test with two projects of the same name inserts another folder, project, package and project
 * data, and these rows stay for the rest of the class.
 */
package MITI.bridges.MicrosoftSqlServer.MicrosoftSqlServerRepositoryIsDb.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.jdbc4.Import.database.StandInCatalog;
import MITI.bridges.jdbc4.Import.database.jdbc.JdbcImportJobTest;
import MITI.messages.MIRMicrosoftSqlServerRepositoryIsDb.MBC_SSRISDB;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.mix.MIRMixManager;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The Integration Services catalog import, through ImportAction, on the SSISDB catalog of
 * src/test/resources/jdbc4/ssisdb.sql laid out in the PostgreSQL database of the tests, reached
 * through the SQL Server stand-in driver of stubs/; the project deployed there holds the package
 * file of the package import's test and one whose derived column casts a column.
 */
public class MicrosoftSqlServerRepositoryIsImportJobTest {
	@TempDir
	Path home;

	@BeforeAll
	static void deployProject() throws Exception {
		// The catalog script must run before the insert below, which writes into its
		// internal.project_data table.
		StandInCatalog.load("ssisdb.sql");
		ByteArrayOutputStream project = new ByteArrayOutputStream();
		// Entry names are the package file names; the archive is built in memory and stored as a
		// single byte array.
		try (ZipOutputStream zip = new ZipOutputStream(project)) {
			zip.putNextEntry(new ZipEntry("LoadOrders.dtsx"));
			zip.write(Files.readAllBytes(Paths.get("src/test/resources/ssis/LoadOrders.dtsx")));
			zip.putNextEntry(new ZipEntry("LabelInvoices.dtsx"));
			zip.write(Files.readAllBytes(Paths.get("src/test/resources/ssis/LabelInvoices.dtsx")));
		}
		try (Connection connection = DriverManager.getConnection(JdbcImportJobTest.URL, JdbcImportJobTest.USER, JdbcImportJobTest.PASSWORD);
				PreparedStatement insert = connection.prepareStatement("INSERT INTO internal.project_data VALUES (10, 3, ?)")) {
			insert.setBytes(1, project.toByteArray());
			insert.execute();
		}
	}

	private ImportAction importShop(String password) throws Exception {
		// Without its jdbc: prefix the JDBC URL parses as a URI that gives host, port and
		// database; for example //host:5432/db yields the catalog db once substring(1) drops the
		// leading slash.
		URI server = URI.create(JdbcImportJobTest.URL.substring("jdbc:".length()));
		// Projects names folder/project; Sales/Shop selects the project deployed above.
		return FileImportJobs.runImport(home.toFile(), "MicrosoftSqlServerRepositoryIs", "Host", server.getHost() + ":" + server.getPort(),
				"User", JdbcImportJobTest.USER, "Password", password, "Catalog", server.getPath().substring(1), "Projects", "Sales/Shop");
	}

	@Test
	void importsThePackagesOfTheProjectWithTheirLineage() throws Exception {
		// Importing through the catalog must yield the same lineage as importing LoadOrders.dtsx
		// directly, so the expected map matches the one in SsisPackageImportJobTest.
		ImportAction action = importShop(JdbcImportJobTest.PASSWORD);
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		// quantity is the derived column qty * 2, whose expression names its input column
		assertEquals(Map.of("order_id", Set.of("id"), "amount", Set.of("total"), "quantity", Set.of("qty")),
				SsisPackageImportJobTest.writtenColumns(action.getDirectory()));
	}

	/** A derived column cust + "-" + (DT_WSTR,10)inv_no: the cast keeps its column as a source. */
	@Test
	void aCastInADerivedColumnKeepsItsSource() throws Exception {
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		MIRLogger.getLogger().addHandler(events);
		try {
			ImportAction action = importShop(JdbcImportJobTest.PASSWORD);
			assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
			// label comes from both cust and inv_no: the cast keeps inv_no as a source, and the
			// quoted dash adds none.
			assertEquals(Map.of("label", Set.of("cust", "inv_no")),
					SsisPackageImportJobTest.writtenColumns(action.getDirectory(), "Label Invoices", "invoice_labels"));
			// No logged text may contain Syntax error, so the expression must be read without a
			// logged parse error.
			assertEquals(List.of(), events.getEvents().stream().map(LogEvent::getText).filter(t -> t.contains("Syntax error")).toList());
		} finally {
			MIRLogger.getLogger().removeHandler(events);
		}
	}

	/** The "-" of cust + "-" + (DT_WSTR,10)inv_no is a string of the tool's expressions, no attribute to look for. */
	@Test
	void aDoubleQuotedTextInADerivedColumnIsAString() throws Exception {
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		MIRLogger.getLogger().addHandler(events);
		try {
			assertEquals(MIMBReturnCode.SUCCESS, importShop(JdbcImportJobTest.PASSWORD).getResult());
			// The check looks only at log texts; the import must still succeed as well.
			assertEquals(List.of(), events.getEvents().stream().map(LogEvent::getText).filter(t -> t.contains("is not found")).toList());
		} finally {
			MIRLogger.getLogger().removeHandler(events);
		}
	}

	/** A project of the same name in another folder is imported in its own folder, with its own packages. */
	@Test
	void aProjectOfAnotherFolderWithTheSameNameKeepsItsFolder() throws Exception {
		try (Connection connection = DriverManager.getConnection(JdbcImportJobTest.URL, JdbcImportJobTest.USER, JdbcImportJobTest.PASSWORD);
				Statement statement = connection.createStatement()) {
			// Folder 2, Archive, holds project 11, named Shop like the one in Sales. Its package
			// row names LoadOrders.dtsx, and its data is copied from project 10, so both projects
			// hold the same two package files.
			statement.execute("INSERT INTO internal.folders VALUES (2, 'Archive')");
			statement.execute("INSERT INTO internal.projects VALUES (11, 2, 'Shop', 'Old shop', 3, '2019-01-01')");
			statement.execute("INSERT INTO internal.packages VALUES (11, 3, 'LoadOrders.dtsx', '{11111111-0000-0000-0000-000000000002}', '', NULL, NULL, NULL)");
			statement.execute("INSERT INTO internal.project_data SELECT 11, 3, data FROM internal.project_data WHERE project_id = 10");
		}
		URI server = URI.create(JdbcImportJobTest.URL.substring("jdbc:".length()));
		// Both projects are listed in Projects, separated by a semicolon.
		ImportAction action = FileImportJobs.runImport(home.toFile(), "MicrosoftSqlServerRepositoryIs", "Host", server.getHost() + ":" + server.getPort(),
				"User", JdbcImportJobTest.USER, "Password", JdbcImportJobTest.PASSWORD, "Catalog", server.getPath().substring(1), "Projects", "Sales/Shop;Archive/Shop");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRDirectoryStructureModel directory = new MIRMixManager(action.getDirectory()).loadDirectoryStructure();
		MIRFolder archive = (MIRFolder) ((MIRFolder) directory.getFolderContent("Archive")).getFolderContent("Shop");
		// LoadOrders lies under Archive/Shop and is not merged into Sales/Shop.
		assertEquals("Package", archive.getFolderContent("LoadOrders").getNativeType());
		// Sales/Shop still holds 3 entries, so the second project added none to it.
		assertEquals(3, ((MIRFolder) ((MIRFolder) directory.getFolderContent("Sales")).getFolderContent("Shop")).getFolderContentCount());
	}

	@Test
	void aWrongPasswordIsReportedAsAFailedConnection() throws Exception {
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		MIRLogger.getLogger().addHandler(events);
		try {
			// Only failure is required, not a particular return code.
			assertNotEquals(MIMBReturnCode.SUCCESS, importShop("wrong").getResult());
			String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
			// The connection-failed message, formatted with an empty argument, must occur as a
			// substring of the joined log text.
			assertTrue(logged.contains(MBC_SSRISDB.ERR_CONNECTION_FAILED.getMessage("")), logged);
		} finally {
			MIRLogger.getLogger().removeHandler(events);
		}
	}
}
