package MITI.ddl.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ExportAction;
import MITI.mimb.executable.actions.ImportAction;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * The DDL exports through ExportAction on the models of imports: a file's records become tables, and
 * the PostgreSQL script of a PostgreSQL database (.ci/run's, MIMB_TEST_PG_URL) loads into it again.
 */
class DdlExportJobTest {
	static final String URL = System.getenv("MIMB_TEST_PG_URL");
	static final String USER = System.getenv("MIMB_TEST_PG_USER");
	static final String PASSWORD = System.getenv("MIMB_TEST_PG_PASSWORD");

	@TempDir
	Path home;

	private String export(ImportAction imported, String bridgeId) throws Exception {
		assertEquals(MIMBReturnCode.SUCCESS, imported.getResult());
		File file = home.resolve(bridgeId + ".sql").toFile();
		ExportAction export = FileImportJobs.runExport(home.toFile(), imported.getDirectory(), bridgeId, "File", file.getPath());
		assertEquals(MIMBReturnCode.SUCCESS, export.getResult());
		return Files.readString(file.toPath());
	}

	@Test
	void aFileImportsRecordBecomesATableOfTheDialectsTypes() throws Exception {
		ImportAction imported = FileImportJobs.runImport(home.toFile(), "FlatFile", "File Path",
				Paths.get("src/test/resources/file/flatfile/customers.csv").toAbsolutePath().toString());
		String ddl = export(imported, "DdlPostgreSql");
		assertTrue(ddl.startsWith("CREATE TABLE \"customers.csv\" (\n  \"id\" INTEGER"), ddl);
		assertTrue(ddl.contains("\"balance\" DOUBLE PRECISION"), ddl);
		assertTrue(export(imported, "DdlOracle").contains("\"name\" VARCHAR2("));
	}

	private static List<String> query(Connection connection, String sql, String... values) throws Exception {
		List<String> rows = new ArrayList<>();
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++)
				statement.setString(i + 1, values[i]);
			ResultSet result = statement.executeQuery();
			while (result.next())
				rows.add(result.getString(1));
		}
		return rows;
	}

	@Test
	void thePostgreSqlScriptOfAPostgreSqlDatabaseLoadsIntoIt() throws Exception {
		try (Connection connection = DriverManager.getConnection(URL, USER, PASSWORD); Statement statement = connection.createStatement()) {
			statement.execute("DROP SCHEMA IF EXISTS ddlshop CASCADE");
			statement.execute("CREATE SCHEMA ddlshop");
			statement.execute("CREATE TABLE ddlshop.customer (id INTEGER PRIMARY KEY, name VARCHAR(40) NOT NULL, note TEXT, born DATE)");
			statement.execute("CREATE TABLE ddlshop.orders (id BIGINT PRIMARY KEY, customer_id INTEGER REFERENCES ddlshop.customer (id),"
					+ " total NUMERIC(10,2), placed TIMESTAMP, paid BOOLEAN, code CHAR(3), ratio DOUBLE PRECISION)");
			statement.execute("CREATE VIEW ddlshop.names AS SELECT c.id, c.name FROM ddlshop.customer c");

			ImportAction imported = FileImportJobs.runImport(home.toFile(), "Jdbc", "Driver location",
					Paths.get(org.postgresql.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString(),
					"Driver class", "org.postgresql.Driver", "URL", URL, "User", USER, "Password", PASSWORD, "Schema", "ddlshop",
					"View definition SQL", "SELECT table_schema, table_name, view_definition FROM information_schema.views WHERE table_schema IN (?)");
			String ddl = export(imported, "DdlPostgreSql");
			// each dialect its own types: NUMBER and BINARY_DOUBLE in Oracle, BYTEINT and FLOAT in Teradata
			String oracle = export(imported, "DdlOracle"), teradata = export(imported, "DdlTeradata");
			assertTrue(oracle.contains("\"total\" NUMBER(10,2),\n  \"placed\" DATE,\n  \"paid\" NUMBER,"), oracle);
			assertTrue(teradata.contains("\"paid\" BYTEINT,\n  \"code\" CHAR(3),\n  \"ratio\" FLOAT,"), teradata);

			statement.execute("DROP SCHEMA ddlshop CASCADE");
			statement.execute("CREATE SCHEMA ddlshop");
			statement.execute(ddl);
			String columns = "SELECT attname || ' ' || format_type(atttypid, atttypmod) || (CASE WHEN attnotnull THEN ' NOT NULL' ELSE '' END)"
					+ " FROM pg_attribute WHERE attrelid = ?::regclass AND attnum > 0 ORDER BY attnum";
			assertEquals(List.of("id integer NOT NULL", "name character varying(40) NOT NULL", "note text", "born date"), query(connection, columns, "ddlshop.customer"));
			assertEquals(List.of("id bigint NOT NULL", "customer_id integer", "total numeric(10,2)", "placed timestamp without time zone",
					"paid boolean", "code character(3)", "ratio double precision"), query(connection, columns, "ddlshop.orders"));
			assertEquals(List.of("FOREIGN KEY", "PRIMARY KEY", "PRIMARY KEY"), query(connection, "SELECT constraint_type FROM information_schema.table_constraints"
					+ " WHERE table_schema = 'ddlshop' AND constraint_type IN ('PRIMARY KEY', 'FOREIGN KEY') ORDER BY constraint_type"));
			assertEquals(List.of("names"), query(connection, "SELECT table_name FROM information_schema.views WHERE table_schema = 'ddlshop'"));
		}
	}
}
