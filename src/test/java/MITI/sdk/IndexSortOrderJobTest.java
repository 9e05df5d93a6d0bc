/*
 * Creates a small PostgreSQL schema over JDBC, imports it with the Jdbc bridge and checks the
 * indexes of the imported table: their count, the primary key's index and the sort order of each
 * index member.
 */
package MITI.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/**
 * Index sort orders as the importers set them (1 ascending, 2 descending), and a key's index beside
 * the table's other indexes, through the JDBC import of the PostgreSQL database that .ci/run starts.
 */
class IndexSortOrderJobTest {
	/**
	 * Home folder in which the import job runs.
	 */
	@TempDir
	Path home;

	@Test
	void indexesKeepTheirSortOrderBesideThePrimaryKeysIndex() throws Exception {
		// The database comes from these environment variables; without them the connection cannot
		// be made.
		String url = System.getenv("MIMB_TEST_PG_URL"), user = System.getenv("MIMB_TEST_PG_USER"), password = System.getenv("MIMB_TEST_PG_PASSWORD");
		try (Connection connection = DriverManager.getConnection(url, user, password); Statement statement = connection.createStatement()) {
			// Dropping the schema first lets the test run again against a database it has already
			// used.
			statement.execute("DROP SCHEMA IF EXISTS sorted CASCADE");
			statement.execute("CREATE SCHEMA sorted");
			// The primary key makes PostgreSQL add its own index, item_pkey, besides the two
			// indexes created below.
			statement.execute("CREATE TABLE sorted.item (id INTEGER PRIMARY KEY, name VARCHAR(40), price INTEGER)");
			statement.execute("CREATE INDEX item_name ON sorted.item (name ASC)");
			statement.execute("CREATE INDEX item_price ON sorted.item (price DESC)");
		}
		// The driver location is the jar or folder the loaded PostgreSQL driver class came from,
		// turned into a file path from its code source URL. Indexes are imported only because the
		// last option asks for them.
		ImportAction action = FileImportJobs.runImport(home.toFile(), "Jdbc", "Driver location",
				Paths.get(org.postgresql.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString(),
				"Driver class", "org.postgresql.Driver", "URL", url, "User", user, "Password", password, "Schema", "sorted", "Import indexes", "true");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRClass item = (MIRClass) FileImportJobs.model(action).getDataPackage("sorted").getNamespaceElement("item");
		// Three indexes: item_pkey, item_name and item_price.
		assertEquals(3, item.getIndexCount());
		// The key's index points to the very object that is the class's primary candidate key.
		assertSame(item.getPrimaryCandidateKey(), item.getIndex("item_pkey").getKey());
		assertEquals(MIRSortOrderType.ASCENDING, item.getIndex("item_name").getIndexMemberIterator().next().getSortOrder());
		assertEquals(MIRSortOrderType.DESCENDING, item.getIndex("item_price").getIndexMemberIterator().next().getSortOrder());
	}
}
