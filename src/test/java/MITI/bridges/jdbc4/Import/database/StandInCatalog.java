/*
 * Runs one SQL script from the test resources against the PostgreSQL database of
 * JdbcImportJobTest, so a test can lay out the catalog tables and views that a vendor importer's
 * SQL reads.
 */
package MITI.bridges.jdbc4.Import.database;

import MITI.bridges.jdbc4.Import.database.jdbc.JdbcImportJobTest;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/**
 * Lays out, in the PostgreSQL database of the tests, the catalogue of a vendor database that
 * cannot run here, from a script of src/test/resources/jdbc4: the tables and views its importer's
 * SQL reads, holding the objects made for the test.
 */
public final class StandInCatalog {
	private StandInCatalog() {
	}

	public static void load(String script) throws Exception {
		String sql;
		// The script is looked up under /jdbc4 on the class path; a name not found there gives a
		// null stream, and load fails.
		try (InputStream in = StandInCatalog.class.getResourceAsStream("/jdbc4/" + script)) {
			sql = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		try (Connection connection = DriverManager.getConnection(JdbcImportJobTest.URL, JdbcImportJobTest.USER, JdbcImportJobTest.PASSWORD);
				Statement statement = connection.createStatement()) {
			// The whole script goes in one execute, so it may hold several statements separated by
			// semicolons, which the PostgreSQL driver accepts.
			statement.execute(sql);
		}
	}
}
