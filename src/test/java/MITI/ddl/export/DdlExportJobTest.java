/*
 * Tests the DDL export bridges end to end: models imported from files, test scripts or a live
 * PostgreSQL or MariaDB server through FileImportJobs are exported through DdlPostgreSql,
 * DdlOracle, DdlMicrosoftSqlServer, DdlTeradata or Ddl with Language Hive, and the text is
 * matched. Most tests then load the PostgreSQL script into a database created on the server named
 * by the environment, add rows, query the catalog and drop that database in a finally block.
 * scripts() adds a round trip per dialect. Databases reuse fixed names, so two runs against one
 * server at once would collide.
 */
package MITI.ddl.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.jdbc4.Import.database.StandInCatalog;
import MITI.bridges.jdbc4.Import.database.jdbc.JdbcImportJobTest;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ExportAction;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.net.URI;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * The DDL exports through ExportAction on the models of imports: a file's records become tables, and
 * the PostgreSQL script of two schemas of a PostgreSQL database (.ci/run's, MIMB_TEST_PG_URL) loads into
 * an empty database of the same server.
 */
class DdlExportJobTest {
	/**
	 * Connection settings of the PostgreSQL server, read from the environment; tests that connect
	 * pass them both to DriverManager and, as options, to the Jdbc import.
	 */
	static final String URL = System.getenv("MIMB_TEST_PG_URL");
	static final String USER = System.getenv("MIMB_TEST_PG_USER");
	static final String PASSWORD = System.getenv("MIMB_TEST_PG_PASSWORD");
	/**
	 * Connection settings of the MariaDB server, used only by the defaults test through the MySQL
	 * driver.
	 */
	static final String MYSQL_URL = System.getenv("MIMB_TEST_MYSQL_URL");
	static final String MYSQL_USER = System.getenv("MIMB_TEST_MYSQL_USER");
	static final String MYSQL_PASSWORD = System.getenv("MIMB_TEST_MYSQL_PASSWORD");
	/**
	 * Folder holding the MySQL driver's jars: the mysql subfolder of the mimb.test.drivers system
	 * property, or of target/jdbc-drivers when that property is unset.
	 */
	static final File MYSQL_DRIVERS = new File(System.getProperty("mimb.test.drivers", "target/jdbc-drivers"), "mysql");

	/**
	 * A fresh directory per test; imports, exports and written scripts all live under it, so fixed
	 * file names like again.sql or back.sql need no cleanup.
	 */
	@TempDir
	Path home;

	private String export(ImportAction imported, String bridgeId, String... options) throws Exception {
		assertEquals(MIMBReturnCode.SUCCESS, imported.getResult());
		// Named after the bridge, so exports of one model through several bridges in a test stay
		// apart, while a second export through the same bridge overwrites the first.
		File file = home.resolve(bridgeId + ".sql").toFile();
		ExportAction export = FileImportJobs.runExport(home.toFile(), imported.getDirectory(), bridgeId,
				Stream.concat(Stream.of("File", file.getPath()), Arrays.stream(options)).toArray(String[]::new));
		assertEquals(MIMBReturnCode.SUCCESS, export.getResult());
		return Files.readString(file.toPath());
	}

	@Test
	void aFileImportsRecordBecomesATableOfTheDialectsTypes() throws Exception {
		ImportAction imported = FileImportJobs.runImport(home.toFile(), "FlatFile", "File Path",
				Paths.get("src/test/resources/file/flatfile/customers.csv").toAbsolutePath().toString());
		String ddl = export(imported, "DdlPostgreSql");
		// startsWith also proves the table is the first thing the script writes.
		assertTrue(ddl.startsWith("CREATE TABLE \"customers.csv\" (\n  \"id\" INTEGER"), ddl);
		assertTrue(ddl.contains("\"balance\" DOUBLE PRECISION"), ddl);
		// the 13 characters of "Paris; France", not the 5 of the names: strings of other lengths are types apart
		assertTrue(ddl.contains("\"city\" VARCHAR(13)"), ddl);
		assertTrue(export(imported, "DdlOracle").contains("\"name\" VARCHAR2("));
	}

	/**
	 * Binds each value as a string to the placeholders in order, starting at 1, and returns the
	 * first column of every row as text, or an empty list; the catalog queries turn such a string
	 * into an object with ?::regclass or ?::regnamespace.
	 */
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

	/** A database of its own, dropped when the test ends, that the scripts load into. */
	private static String emptyDatabase(Statement statement, String name) throws Exception {
		// Dropping first keeps a database left behind by an aborted run from failing the CREATE;
		// the callers drop it again in their finally blocks.
		statement.execute("DROP DATABASE IF EXISTS " + name);
		statement.execute("CREATE DATABASE " + name);
		// Swaps the last path segment, the one followed by '?' or the end, for the new name: a URL
		// ending /shop?ssl=true ends /mimb_ddl_export?ssl=true. The slashes of //host:port don't
		// match, as each is followed by another slash.
		return URL.replaceFirst("/[^/?]*(\\?|$)", "/" + name + "$1");
	}

	@Test
	void thePostgreSqlScriptOfTwoSchemasLoadsIntoAnEmptyDatabase() throws Exception {
		// The source objects are made in the database of URL itself; CASCADE drops a previous
		// run's tables and view along with the schemas.
		try (Connection connection = DriverManager.getConnection(URL, USER, PASSWORD); Statement statement = connection.createStatement()) {
			statement.execute("DROP SCHEMA IF EXISTS ddlshop CASCADE");
			statement.execute("DROP SCHEMA IF EXISTS ddlbook CASCADE");
			statement.execute("CREATE SCHEMA ddlshop");
			statement.execute("CREATE SCHEMA ddlbook");
			statement.execute("CREATE TABLE ddlshop.customer (id INTEGER PRIMARY KEY, name VARCHAR(40) NOT NULL, note TEXT, born DATE, email VARCHAR(80) UNIQUE)");
			// The foreign key crosses schemas, from ddlbook.orders to ddlshop.customer, so both
			// schemas must be imported and the loaded script must create customer before orders
			// refers to it.
			statement.execute("CREATE TABLE ddlbook.orders (id BIGINT PRIMARY KEY, customer_id INTEGER REFERENCES ddlshop.customer (id),"
					+ " total NUMERIC(10,2), placed TIMESTAMP, paid BOOLEAN, code CHAR(3), ratio DOUBLE PRECISION, CONSTRAINT orders_code UNIQUE (code, placed))");
			statement.execute("CREATE VIEW ddlbook.names AS SELECT c.id, c.name FROM ddlshop.customer c");

			// The driver location is the jar or folder the test's own PostgreSQL driver class was
			// loaded from; Schema names both schemas separated by ';', and the view query keeps a
			// ? placeholder in its IN list.
			ImportAction imported = FileImportJobs.runImport(home.toFile(), "Jdbc", "Driver location",
					Paths.get(org.postgresql.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString(),
					"Driver class", "org.postgresql.Driver", "URL", URL, "User", USER, "Password", PASSWORD, "Schema", "ddlshop;ddlbook", "Import indexes", "True",
					"View definition SQL", "SELECT table_schema, table_name, view_definition FROM information_schema.views WHERE table_schema IN (?)");
			String ddl = export(imported, "DdlPostgreSql");
			// each dialect its own types: NUMBER and BINARY_DOUBLE in Oracle, BYTEINT and FLOAT in Teradata
			String oracle = export(imported, "DdlOracle"), teradata = export(imported, "DdlTeradata");
			// Oracle gets paid as NUMBER, while total keeps its precision and scale as
			// NUMBER(10,2).
			assertTrue(oracle.contains("\"total\" NUMBER(10,2),\n  \"placed\" TIMESTAMP,\n  \"paid\" NUMBER,"), oracle);
			assertTrue(teradata.contains("\"paid\" BYTEINT,\n  \"code\" CHAR(3),\n  \"ratio\" FLOAT,"), teradata);

			// The PostgreSQL script goes into a new empty database on the same server, not into
			// the source's, so only what the script creates is there to query.
			try (Connection loaded = DriverManager.getConnection(emptyDatabase(statement, "mimb_ddl_export"), USER, PASSWORD)) {
				loaded.createStatement().execute(ddl);
				// Each column as its name, format_type's spelling of its type with modifiers, and
				// NOT NULL when set; attnum > 0 skips system columns, and the order is the
				// table's.
				String columns = "SELECT attname || ' ' || format_type(atttypid, atttypmod) || (CASE WHEN attnotnull THEN ' NOT NULL' ELSE '' END)"
						+ " FROM pg_attribute WHERE attrelid = ?::regclass AND attnum > 0 ORDER BY attnum";
				// email is UNIQUE but nullable, while both ids are NOT NULL through their primary
				// keys.
				assertEquals(List.of("id integer NOT NULL", "name character varying(40) NOT NULL", "note text", "born date", "email character varying(80)"),
						query(loaded, columns, "ddlshop.customer"));
				assertEquals(List.of("id bigint NOT NULL", "customer_id integer", "total numeric(10,2)", "placed timestamp without time zone",
						"paid boolean", "code character(3)", "ratio double precision"), query(loaded, columns, "ddlbook.orders"));
				// One row per constraint, sorted by the whole text; CHECK rows are left out as
				// PostgreSQL's information_schema lists NOT NULL columns among them.
				assertEquals(List.of("ddlbook.orders FOREIGN KEY", "ddlbook.orders PRIMARY KEY", "ddlbook.orders UNIQUE", "ddlshop.customer PRIMARY KEY",
						"ddlshop.customer UNIQUE"), query(loaded, "SELECT table_schema || '.' || table_name || ' ' || constraint_type"
						+ " FROM information_schema.table_constraints WHERE table_schema LIKE 'ddl%' AND constraint_type <> 'CHECK' ORDER BY 1"));
				// The view over ddlshop.customer is created in ddlbook, which needs the table to
				// exist first.
				assertEquals(List.of("names"), query(loaded, "SELECT table_name FROM information_schema.views WHERE table_schema = 'ddlbook'"));
			} finally {
				// Dropped even when an assertion fails; the source schemas stay in the main
				// database until the next run drops them.
				statement.execute("DROP DATABASE IF EXISTS mimb_ddl_export");
			}
		}
	}

	/**
	 * Composite keys whose columns stand in another order than the table's, beside a unique constraint,
	 * and foreign keys to them naming their columns in the table's order or under other names, read by
	 * both imports: the PostgreSQL export of each loads with each key in its order (the primary key
	 * once), each foreign key column paired with the referenced column it has in the source, and takes
	 * the source's rows.
	 */
	@Test
	void compositeKeysKeepTheirOrderAndPairsAndThePrimaryKeyIsWrittenOnce() throws Exception {
		// The same text builds the source on the server for the Jdbc import and is the file the
		// DdlPostgreSql import reads, so both imports start from one definition.
		String source = "CREATE TABLE ddlx_keys.city (city_cd VARCHAR(5) NOT NULL, country_cd CHAR(2) NOT NULL, name VARCHAR(40),"
				+ " CONSTRAINT city_pk PRIMARY KEY (country_cd, city_cd), CONSTRAINT city_name UNIQUE (name, country_cd));\n"
				+ "CREATE TABLE ddlx_keys.address (id INTEGER NOT NULL, city_cd VARCHAR(5), country_cd CHAR(2), CONSTRAINT address_pk PRIMARY KEY (id),"
				+ " CONSTRAINT address_city FOREIGN KEY (city_cd, country_cd) REFERENCES ddlx_keys.city (city_cd, country_cd));\n"
				+ "CREATE TABLE ddlx_keys.office (id INTEGER NOT NULL, ctry CHAR(2), town VARCHAR(5), CONSTRAINT office_pk PRIMARY KEY (id),"
				+ " CONSTRAINT office_city FOREIGN KEY (town, ctry) REFERENCES ddlx_keys.city (city_cd, country_cd));\n";
		// One row per table that fits every key; office stores ('FR', 'PAR') as ctry, town, so it
		// satisfies office_city only if town pairs with city_cd and ctry with country_cd.
		String rows = "INSERT INTO ddlx_keys.city VALUES ('PAR', 'FR', 'Paris'); INSERT INTO ddlx_keys.address VALUES (1, 'PAR', 'FR'); INSERT INTO ddlx_keys.office VALUES (1, 'FR', 'PAR')";
		Path script = home.resolve("keys.sql");
		Files.writeString(script, source);
		try (Connection connection = DriverManager.getConnection(URL, USER, PASSWORD); Statement statement = connection.createStatement()) {
			statement.execute("DROP SCHEMA IF EXISTS ddlx_keys CASCADE");
			statement.execute("CREATE SCHEMA ddlx_keys");
			statement.execute(source + rows);
			// Each import's export loads into a database of the same name, re-created at each pass
			// and dropped after it.
			for (ImportAction imported : List.of(FileImportJobs.runImport(home.toFile(), "DdlPostgreSql", "File", script.toString()),
					FileImportJobs.runImport(home.toFile(), "Jdbc", "Driver location",
							Paths.get(org.postgresql.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString(),
							"Driver class", "org.postgresql.Driver", "URL", URL, "User", USER, "Password", PASSWORD, "Schema", "ddlx_keys", "Import indexes", "True"))) {
				String ddl = export(imported, "DdlPostgreSql");
				try (Connection loaded = DriverManager.getConnection(emptyDatabase(statement, "mimb_ddlx_keys"), USER, PASSWORD)) {
					loaded.createStatement().execute(ddl);
					// each constraint's columns in its order, a foreign key's each with the referenced column
					assertEquals(List.of("address_city f country_cd=country_cd,city_cd=city_cd", "address_pk p id", "city_name u name,country_cd", "city_pk p country_cd,city_cd",
							"office_city f ctry=country_cd,town=city_cd", "office_pk p id"), query(loaded, "SELECT conname || ' ' || contype::text || ' '"
							+ " || (SELECT string_agg(a.attname || coalesce('=' || b.attname, ''), ',' ORDER BY k.o) FROM unnest(conkey, confkey) WITH ORDINALITY AS k(c, f, o)"
							+ " JOIN pg_attribute a ON a.attrelid = conrelid AND a.attnum = k.c LEFT JOIN pg_attribute b ON b.attrelid = confrelid AND b.attnum = k.f)"
							+ " FROM pg_constraint WHERE connamespace = ?::regnamespace AND contype <> 'c' ORDER BY 1", "ddlx_keys"), ddl);
					// The source rows go in only after the keys exist, so each foreign key must
					// accept them.
					loaded.createStatement().execute(rows);
				} finally {
					statement.execute("DROP DATABASE IF EXISTS mimb_ddlx_keys");
				}
			}
		}
	}

	/**
	 * A foreign key naming the columns of a unique key, beside a primary key on another column, is
	 * written on those columns: the PostgreSQL export loads and takes the source's rows.
	 */
	@Test
	void aForeignKeyOnAUniqueKeyReferencesThatKey() throws Exception {
		// Only the script import is used here; the server serves just to create and drop the
		// database the export loads into.
		Path script = home.resolve("town.sql");
		Files.writeString(script, "CREATE TABLE ddlx_town.town (id INTEGER NOT NULL, country_cd CHAR(2) NOT NULL, city_cd VARCHAR(5) NOT NULL,"
				+ " CONSTRAINT town_pk PRIMARY KEY (id), CONSTRAINT town_uk UNIQUE (country_cd, city_cd));\n"
				+ "CREATE TABLE ddlx_town.shop (id INTEGER NOT NULL, s_ctry CHAR(2), s_city VARCHAR(5), CONSTRAINT shop_pk PRIMARY KEY (id),"
				+ " CONSTRAINT shop_town FOREIGN KEY (s_ctry, s_city) REFERENCES ddlx_town.town (country_cd, city_cd));\n");
		String ddl = export(FileImportJobs.runImport(home.toFile(), "DdlPostgreSql", "File", script.toString()), "DdlPostgreSql");
		// The key is written on the unique key's columns in that key's order, not tied to the
		// primary key on id.
		assertTrue(ddl.contains("FOREIGN KEY (\"s_ctry\", \"s_city\") REFERENCES \"ddlx_town\".\"town\" (\"country_cd\", \"city_cd\")"), ddl);
		try (Connection connection = DriverManager.getConnection(URL, USER, PASSWORD); Statement statement = connection.createStatement()) {
			try (Connection loaded = DriverManager.getConnection(emptyDatabase(statement, "mimb_ddlx_town"), USER, PASSWORD)) {
				loaded.createStatement().execute(ddl);
				// The shop row points at the town by country and city code, which only the unique
				// key holds.
				loaded.createStatement().execute("INSERT INTO ddlx_town.town VALUES (1, 'FR', 'PAR'); INSERT INTO ddlx_town.shop VALUES (1, 'FR', 'PAR')");
			} finally {
				statement.execute("DROP DATABASE IF EXISTS mimb_ddlx_town");
			}
		}
	}

	/**
	 * A unique index of a pg_dump script is a unique key of its table, which the foreign key naming its
	 * columns references; one naming columns of no key the script gives (an index the parser doesn't
	 * read) is left out, not tied to the primary key: the PostgreSQL export loads and takes the rows.
	 */
	@Test
	void aForeignKeyOnAUniqueIndexReferencesItsColumns() throws Exception {
		Path script = home.resolve("quay.sql");
		// The primary key is on quay_name; the foreign keys instead name the columns of the two
		// unique indexes, one plain and one with an INCLUDE clause.
		Files.writeString(script, "CREATE TABLE ddlx_quay.quay (quay_name character varying(30) NOT NULL, code2 character(2) NOT NULL,"
				+ " port_cd character varying(5) NOT NULL, dock integer);\n"
				+ "CREATE TABLE ddlx_quay.cargo (id integer NOT NULL, c_code2 character(2), c_port character varying(5), c_dock integer);\n"
				+ "ALTER TABLE ONLY ddlx_quay.quay ADD CONSTRAINT quay_pkey PRIMARY KEY (quay_name);\n"
				+ "CREATE UNIQUE INDEX quay_code2_port_ix ON ddlx_quay.quay USING btree (code2, port_cd);\n"
				+ "CREATE UNIQUE INDEX quay_dock_ix ON ddlx_quay.quay USING btree (dock) INCLUDE (port_cd);\n"
				+ "ALTER TABLE ONLY ddlx_quay.cargo ADD CONSTRAINT cargo_quay_fk FOREIGN KEY (c_code2, c_port) REFERENCES ddlx_quay.quay(code2, port_cd);\n"
				+ "ALTER TABLE ONLY ddlx_quay.cargo ADD CONSTRAINT cargo_dock_fk FOREIGN KEY (c_dock) REFERENCES ddlx_quay.quay(dock);\n");
		String ddl = export(FileImportJobs.runImport(home.toFile(), "DdlPostgreSql", "File", script.toString()), "DdlPostgreSql");
		assertTrue(ddl.contains("FOREIGN KEY (\"c_code2\", \"c_port\") REFERENCES \"ddlx_quay\".\"quay\" (\"code2\", \"port_cd\")"), ddl);
		// Checked by constraint name: the dock foreign key must be absent from the script
		// altogether.
		assertFalse(ddl.contains("cargo_dock_fk"), ddl);
		try (Connection connection = DriverManager.getConnection(URL, USER, PASSWORD); Statement statement = connection.createStatement()) {
			try (Connection loaded = DriverManager.getConnection(emptyDatabase(statement, "mimb_ddlx_quay"), USER, PASSWORD)) {
				loaded.createStatement().execute(ddl);
				// cargo's (c_code2, c_port) must match the quay row for the kept foreign key to
				// accept it; its c_dock, now under no key, is taken as it is.
				loaded.createStatement().execute("INSERT INTO ddlx_quay.quay VALUES ('North', 'FR', 'BRE', 7); INSERT INTO ddlx_quay.cargo VALUES (1, 'FR', 'BRE', 7)");
			} finally {
				statement.execute("DROP DATABASE IF EXISTS mimb_ddlx_quay");
			}
		}
		// Oracle's unique index of its primary key, named in its schema, is that key
		Files.writeString(script, "CREATE TABLE \"WH\".\"GATE\" (\"ID\" NUMBER(10,0) NOT NULL ENABLE, \"CODE\" VARCHAR2(5 BYTE));\n"
				+ "CREATE UNIQUE INDEX \"WH\".\"PK_GATE\" ON \"WH\".\"GATE\" (\"ID\");\n"
				+ "ALTER TABLE \"WH\".\"GATE\" ADD CONSTRAINT \"PK_GATE\" PRIMARY KEY (\"ID\") USING INDEX \"WH\".\"PK_GATE\" ENABLE;\n");
		// The script file has been overwritten with the Oracle text; the PostgreSQL export must
		// close the table right after its PRIMARY KEY, with no second constraint for the index of
		// the same name.
		ddl = export(FileImportJobs.runImport(home.toFile(), "DdlOracle", "File", script.toString()), "DdlPostgreSql");
		assertTrue(ddl.contains("  \"CODE\" VARCHAR(5),\n  CONSTRAINT \"PK_GATE\" PRIMARY KEY (\"ID\")\n)"), ddl);
	}

	/**
	 * The defaults the DDL and JDBC imports read are written, before NOT NULL: the PostgreSQL export
	 * of each takes a row that leaves the columns out. A serial column makes its own default.
	 */
	@Test
	void aColumnsDefaultIsWrittenSoARowMayLeaveItOut() throws Exception {
		// The server gets the same text for the Jdbc import; id is SERIAL, so its default comes
		// from PostgreSQL rather than from the script.
		String source = "CREATE TABLE ddlx_default.visit (id SERIAL NOT NULL, taken TIMESTAMP DEFAULT now() NOT NULL, hits INTEGER DEFAULT 0 NOT NULL);\n";
		Path script = home.resolve("visit.sql");
		Files.writeString(script, source);
		try (Connection connection = DriverManager.getConnection(URL, USER, PASSWORD); Statement statement = connection.createStatement()) {
			statement.execute("DROP SCHEMA IF EXISTS ddlx_default CASCADE");
			statement.execute("CREATE SCHEMA ddlx_default");
			statement.execute(source);
			ImportAction scripted = FileImportJobs.runImport(home.toFile(), "DdlPostgreSql", "File", script.toString());
			assertTrue(export(scripted, "DdlOracle").contains("\"hits\" INTEGER DEFAULT 0 NOT NULL"));
			for (ImportAction imported : List.of(scripted, FileImportJobs.runImport(home.toFile(), "Jdbc", "Driver location",
					Paths.get(org.postgresql.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString(),
					"Driver class", "org.postgresql.Driver", "URL", URL, "User", USER, "Password", PASSWORD, "Schema", "ddlx_default"))) {
				String ddl = export(imported, "DdlPostgreSql");
				try (Connection loaded = DriverManager.getConnection(emptyDatabase(statement, "mimb_ddlx_default"), USER, PASSWORD)) {
					loaded.createStatement().execute(ddl);
					// The row names only id, so taken and hits must get their defaults; the query
					// finds the row only if taken is not later than now, and returns its hits, 0.
					loaded.createStatement().execute("INSERT INTO ddlx_default.visit (id) VALUES (1)");
					assertEquals(List.of("0"), query(loaded, "SELECT hits FROM ddlx_default.visit WHERE taken <= now()"), ddl);
				} finally {
					statement.execute("DROP DATABASE IF EXISTS mimb_ddlx_default");
				}
			}
		}
	}

	/** The scripts of the model by each DDL export, under the id of the DDL import of their dialect; each import reads its own back. */
	private Map<String, String> scripts(ImportAction imported) throws Exception {
		// LinkedHashMap keeps the five bridges in the order listed, which is the order the
		// defaults test walks them in.
		Map<String, String> scripts = new LinkedHashMap<>();
		for (String bridgeId : List.of("DdlPostgreSql", "DdlOracle", "DdlMicrosoftSqlServer", "DdlTeradata", "DdlHive")) {
			ImportAction model = imported;
			// Two passes per bridge: the model is exported to <bridge>.sql, whose text putIfAbsent
			// keeps, and that file is imported; the second pass exports the re-imported model to
			// again.sql. The check after the loop needs both texts equal, so a dialect's export
			// must survive its own import unchanged.
			for (File file : List.of(home.resolve(bridgeId + ".sql").toFile(), home.resolve("again.sql").toFile())) {
				assertEquals(MIMBReturnCode.SUCCESS, model.getResult());
				// Hive is written by the generic Ddl bridge with Language Hive but read back
				// through the DdlHive import.
				assertEquals(MIMBReturnCode.SUCCESS, (bridgeId.equals("DdlHive") ? FileImportJobs.runExport(home.toFile(), model.getDirectory(), "Ddl", "File", file.getPath(), "Language", "Hive")
						: FileImportJobs.runExport(home.toFile(), model.getDirectory(), bridgeId, "File", file.getPath())).getResult());
				scripts.putIfAbsent(bridgeId, Files.readString(file.toPath()));
				model = FileImportJobs.runImport(home.toFile(), bridgeId, "File", file.getPath());
			}
			assertEquals(scripts.get(bridgeId), Files.readString(home.resolve("again.sql")), bridgeId);
		}
		return scripts;
	}

	/** The first column of the query's rows once the PostgreSQL script is loaded into an empty database and the rows added. */
	private static List<String> load(String ddl, String rows, String query) throws Exception {
		// Connects to the main database only to create and drop mimb_ddlx_load; every test that
		// calls load shares that name.
		try (Connection connection = DriverManager.getConnection(URL, USER, PASSWORD); Statement statement = connection.createStatement()) {
			try (Connection loaded = DriverManager.getConnection(emptyDatabase(statement, "mimb_ddlx_load"), USER, PASSWORD)) {
				// The script and the rows are each sent as one string of several statements, which
				// the PostgreSQL driver runs in order.
				loaded.createStatement().execute(ddl);
				loaded.createStatement().execute(rows);
				// The rows are read before the finally block drops the database.
				return query(loaded, query);
			} finally {
				statement.execute("DROP DATABASE IF EXISTS mimb_ddlx_load");
			}
		}
	}

	private ImportAction script(String bridgeId, String name) throws Exception {
		// Imports a script from the ddlscript test resources through the given DDL import bridge.
		return FileImportJobs.runImport(home.toFile(), bridgeId, "File", Paths.get("src/test/resources/ddlscript", name).toAbsolutePath().toString());
	}

	/**
	 * Defaults read from PostgreSQL (Jdbc and a pg_dump script), SQL Server and Oracle scripts and
	 * MariaDB (Jdbc, the MySQL driver giving a text without its quotes) are written in forms each
	 * database takes: constants without casts and SQL Server's parentheses, the current time in its
	 * words, another expression into its own database alone, none in Hive. The PostgreSQL export of
	 * each takes rows that leave the columns out.
	 */
	@Test
	void eachExportWritesADefaultInAFormItsDatabaseTakes() throws Exception {
		// The PostgreSQL source has an enum-typed column and defaults of several kinds: a string,
		// a char, an enum label, now(), gen_random_uuid() and true, with id numbered by SERIAL.
		try (Connection connection = DriverManager.getConnection(URL, USER, PASSWORD); Statement statement = connection.createStatement()) {
			statement.execute("DROP SCHEMA IF EXISTS ddlx_dflt CASCADE");
			statement.execute("CREATE SCHEMA ddlx_dflt");
			statement.execute("CREATE TYPE ddlx_dflt.weather AS ENUM ('clear', 'cloudy'); CREATE TABLE ddlx_dflt.scope (id SERIAL PRIMARY KEY, name VARCHAR(40) DEFAULT 'unnamed' NOT NULL,"
					+ " kind CHAR(1) DEFAULT 'C', sky ddlx_dflt.weather DEFAULT 'clear', made TIMESTAMP DEFAULT now() NOT NULL, token UUID DEFAULT gen_random_uuid(), active BOOLEAN DEFAULT true)");
		}
		// The MySQL driver comes from the jars of MYSQL_DRIVERS through a class loader of its own
		// and is called directly, since DriverManager only hands out drivers visible to the
		// caller's class loader; jars[0] is whichever jar listFiles names first.
		File[] jars = MYSQL_DRIVERS.listFiles((dir, name) -> name.endsWith(".jar"));
		Driver driver = (Driver) Class.forName("com.mysql.cj.jdbc.Driver", true, new URLClassLoader(new java.net.URL[] { jars[0].toURI().toURL() })).getDeclaredConstructor().newInstance();
		Properties credentials = new Properties();
		credentials.setProperty("user", MYSQL_USER);
		credentials.setProperty("password", MYSQL_PASSWORD);
		try (Connection connection = driver.connect(MYSQL_URL, credentials); Statement statement = connection.createStatement()) {
			statement.execute("DROP TABLE IF EXISTS ddlx_ledger");
			// A quoted default with a doubled quote, it''s, and a BOOLEAN defaulting to the number
			// 0.
			statement.execute("CREATE TABLE ddlx_ledger (entry_id INT PRIMARY KEY, booked TIMESTAMP NOT NULL DEFAULT current_timestamp(), currency CHAR(2) NOT NULL DEFAULT 'GB',"
					+ " memo VARCHAR(30) DEFAULT 'it''s', settled BOOLEAN NOT NULL DEFAULT 0)");
		}
		// The database name after the URL's last slash, used as the Jdbc import's schema and, in
		// the PostgreSQL load, as the schema qualifying ddlx_ledger.
		String mariaDb = MYSQL_URL.substring(MYSQL_URL.lastIndexOf('/') + 1);
		// each source with rows that leave its defaults out, what they read and the values they give
		Map<ImportAction, List<String>> sources = new LinkedHashMap<>();
		// The first source's expected row reads: id 1 from the serial, the three text defaults,
		// true, a made time not later than now and a non-null token, with booleans printed as t by
		// concat_ws.
		sources.put(FileImportJobs.runImport(home.toFile(), "Jdbc", "Driver location",
				Paths.get(org.postgresql.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString(),
				"Driver class", "org.postgresql.Driver", "URL", URL, "User", USER, "Password", PASSWORD, "Schema", "ddlx_dflt"), List.of("INSERT INTO ddlx_dflt.scope DEFAULT VALUES",
				"SELECT concat_ws(',', id, name, kind, sky, active, made <= now(), token IS NOT NULL) FROM ddlx_dflt.scope", "1,unnamed,C,clear,t,t,t"));
		sources.put(script("DdlPostgreSql", "postgresql-pgdump.sql"), List.of("INSERT INTO pd.buoy DEFAULT VALUES",
				"SELECT concat_ws(',', buoy_id, tag_id, name, kind, sky, depth, active) FROM pd.buoy", "1,5,unnamed,C,clear,-1.50,t"));
		sources.put(script("DdlMicrosoftSqlServer", "sqlserver-identity.sql"), List.of("INSERT INTO dbo.\"Levy\" DEFAULT VALUES",
				"SELECT concat_ws(',', \"LevyId\", \"Active\", \"Label\", \"Rate\", \"Created\" <= now()) FROM dbo.\"Levy\"", "1,t,none,0.50,t"));
		sources.put(script("DdlOracle", "oracle-identity.sql"), List.of("INSERT INTO shop.voucher DEFAULT VALUES", "SELECT concat_ws(',', id, code, issued <= now()) FROM shop.voucher", "100,NEW,t"));
		// MariaDB's row gives only entry_id; booked is left to its default, and currency, memo and
		// settled are read back as GB, it's and f.
		sources.put(FileImportJobs.runImport(home.toFile(), "Jdbc", "Driver location", MYSQL_DRIVERS.getPath(), "Driver class", "com.mysql.cj.jdbc.Driver",
				"URL", MYSQL_URL, "User", MYSQL_USER, "Password", MYSQL_PASSWORD, "Schema", mariaDb, "Tables", "ddlx_ledger"),
				List.of("INSERT INTO " + mariaDb + ".ddlx_ledger (entry_id) VALUES (1)", "SELECT concat_ws(',', currency, memo, settled) FROM " + mariaDb + ".ddlx_ledger", "GB,it's,f"));
		// besides constants, each dialect's words for the current date and time and the expressions of its own source
		Map<String, String> expressions = Map.of("DdlPostgreSql", "TRUE|FALSE|CURRENT_DATE|CURRENT_TIMESTAMP|gen_random_uuid\\(\\)",
				"DdlOracle", "SYSDATE|SYSTIMESTAMP|SYS_CONTEXT\\('USERENV','SESSION_USER'\\)", "DdlMicrosoftSqlServer", "CURRENT_TIMESTAMP|\\(newid\\(\\)\\)",
				"DdlTeradata", "CURRENT_DATE|CURRENT_TIMESTAMP", "DdlHive", "(?!)");
		for (Map.Entry<ImportAction, List<String>> source : sources.entrySet()) {
			// Each source's five scripts come from scripts(), so their round trips are checked
			// here as well.
			Map<String, String> scripts = scripts(source.getKey());
			for (Map.Entry<String, String> script : scripts.entrySet()) {
				// (?<!BY) skips GENERATED BY DEFAULT, and the lazy group stops before an optional
				// NOT NULL, comma and line end. A line such as "name" VARCHAR(40) DEFAULT
				// 'unnamed' NOT NULL, gives 'unnamed', matched as a quoted string whose inner
				// quotes are doubled; -?[\d.]+ takes numbers like 0 or -1.50; anything else must
				// be one of the dialect's own words.
				Matcher value = Pattern.compile("(?<!BY) DEFAULT (.*?)( NOT NULL)?,?\n").matcher(script.getValue());
				while (value.find())
					assertTrue(value.group(1).matches("'([^']|'')*'|-?[\\d.]+|" + expressions.get(script.getKey())), script.getKey() + ": " + value.group(1));
			}
			// Only the PostgreSQL script is loaded; the single row it returns must be the source's
			// expected one.
			assertEquals(List.of(source.getValue().get(2)), load(scripts.get("DdlPostgreSql"), source.getValue().get(0), source.getValue().get(1)), scripts.get("DdlPostgreSql"));
		}
	}

	/**
	 * A column the database numbers, read from a PostgreSQL serial (Jdbc), a pg_dump script's ALTER
	 * COLUMN ... SET DEFAULT nextval and ADD GENERATED, SQL Server's IDENTITY(1,1) and Oracle's
	 * GENERATED ... AS IDENTITY, is written in each database's form with its start and increment:
	 * PostgreSQL keeps its serial types, Hive has none.
	 */
	@Test
	void anIdentityIsWrittenInEachDatabasesForm() throws Exception {
		// A SERIAL column on the server gives the Jdbc import an identity with no start or
		// increment written in the source.
		try (Connection connection = DriverManager.getConnection(URL, USER, PASSWORD); Statement statement = connection.createStatement()) {
			statement.execute("DROP SCHEMA IF EXISTS ddlx_ident CASCADE");
			statement.execute("CREATE SCHEMA ddlx_ident");
			statement.execute("CREATE TABLE ddlx_ident.counter (id SERIAL PRIMARY KEY, hits INTEGER)");
		}
		Map<String, String> serial = scripts(FileImportJobs.runImport(home.toFile(), "Jdbc", "Driver location",
				Paths.get(org.postgresql.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString(),
				"Driver class", "org.postgresql.Driver", "URL", URL, "User", USER, "Password", PASSWORD, "Schema", "ddlx_ident"));
		Map<String, String> pgDump = scripts(script("DdlPostgreSql", "postgresql-pgdump.sql"));
		Map<String, String> sqlServer = scripts(script("DdlMicrosoftSqlServer", "sqlserver-identity.sql")), oracle = scripts(script("DdlOracle", "oracle-identity.sql"));
		// The serial comes back as SERIAL in PostgreSQL and as an identity without START WITH or
		// INCREMENT BY elsewhere, while a source's explicit IDENTITY(1,1) keeps its 1 and 1 in
		// Oracle.
		assertTrue(serial.get("DdlPostgreSql").contains("\"id\" SERIAL NOT NULL,"), serial.get("DdlPostgreSql"));
		assertTrue(serial.get("DdlOracle").contains("\"id\" INTEGER GENERATED BY DEFAULT AS IDENTITY NOT NULL,"), serial.get("DdlOracle"));
		assertTrue(serial.get("DdlMicrosoftSqlServer").contains("[id] INT IDENTITY NOT NULL,"), serial.get("DdlMicrosoftSqlServer"));
		// pg_dump's tag_id is numbered from 5 by 2, and Teradata's clause keeps both.
		assertTrue(pgDump.get("DdlTeradata").contains("\"buoy_id\" INTEGER GENERATED BY DEFAULT AS IDENTITY NOT NULL,\n"
				+ "  \"tag_id\" BIGINT GENERATED BY DEFAULT AS IDENTITY (START WITH 5 INCREMENT BY 2) NOT NULL,"), pgDump.get("DdlTeradata"));
		assertTrue(pgDump.get("DdlMicrosoftSqlServer").contains("[reading_id] BIGINT IDENTITY NOT NULL,"), pgDump.get("DdlMicrosoftSqlServer"));
		assertTrue(sqlServer.get("DdlMicrosoftSqlServer").contains("[LevyId] INT IDENTITY(1,1) NOT NULL,"), sqlServer.get("DdlMicrosoftSqlServer"));
		assertTrue(sqlServer.get("DdlOracle").contains("\"LevyId\" INTEGER GENERATED BY DEFAULT AS IDENTITY (START WITH 1 INCREMENT BY 1) NOT NULL,"), sqlServer.get("DdlOracle"));
		// PostgreSQL numbers only an integer type
		assertTrue(oracle.get("DdlPostgreSql").contains("\"id\" BIGINT GENERATED BY DEFAULT AS IDENTITY (START WITH 100 INCREMENT BY 10) NOT NULL,"), oracle.get("DdlPostgreSql"));
		// SQL Server's IDENTITY takes the start and increment as arguments, the same 100 and 10
		// the PostgreSQL script shows.
		assertTrue(oracle.get("DdlMicrosoftSqlServer").contains("[id] NUMERIC(10) IDENTITY(100,10) NOT NULL,"), oracle.get("DdlMicrosoftSqlServer"));
		// Hive's script may carry no identity clause at all.
		assertFalse(pgDump.get("DdlHive").contains("IDENTITY"), pgDump.get("DdlHive"));
	}

	/**
	 * pg_dump's expression default in the parentheses PostgreSQL needs keeps them: the PostgreSQL export
	 * loads and takes a row that leaves the column out, and each DDL import reads its own export back.
	 */
	@Test
	void anExpressionDefaultKeepsItsParentheses() throws Exception {
		// Files.writeString returns the path it wrote; the schema ddlx_stamp exists only in the
		// database the load creates.
		Path script = Files.writeString(home.resolve("stamp.sql"), "CREATE TABLE ddlx_stamp.stamp (id integer NOT NULL, utc_at timestamp DEFAULT (now() AT TIME ZONE 'utc'::text));\n");
		String ddl = scripts(FileImportJobs.runImport(home.toFile(), "DdlPostgreSql", "File", script.toString())).get("DdlPostgreSql");
		// scripts() has already required each dialect's round trip; a null utc_at would show the
		// default was lost.
		assertEquals(List.of("t"), load(ddl, "INSERT INTO ddlx_stamp.stamp (id) VALUES (1)", "SELECT utc_at IS NOT NULL FROM ddlx_stamp.stamp"), ddl);
	}

	/**
	 * SQL Server's UTC times are each database's UTC time (Teradata has none in a default), SSMS's
	 * CONVERT of a constant is that constant, and PostgreSQL's boolean 't' is 1 where a BOOLEAN is a number.
	 */
	@Test
	void aUtcTimeAConvertedConstantAndABooleanLetterKeepTheirMeaning() throws Exception {
		// Bracketed names, GO separators and defaults wrapped in parentheses, including
		// CONVERT([bit],(0)).
		Path script = Files.writeString(home.resolve("bin.sql"), "CREATE TABLE [dbo].[Bin](\n\t[Id] [int] NOT NULL,\n\t[Active] [bit] NOT NULL DEFAULT (CONVERT([bit],(0))),\n"
				+ "\t[Made] [datetime] NOT NULL DEFAULT (getutcdate()),\n\t[Fine] [datetime2](7) NULL DEFAULT (sysutcdatetime())\n)\nGO\n");
		Map<String, String> scripts = scripts(FileImportJobs.runImport(home.toFile(), "DdlMicrosoftSqlServer", "File", script.toString()));
		// The SQL Server export drops the outer parentheses and the CONVERT, leaving 0, and writes
		// GETUTCDATE and SYSUTCDATETIME in upper case.
		assertTrue(scripts.get("DdlMicrosoftSqlServer").matches("(?s).* DEFAULT 0 NOT NULL,\n.* DEFAULT GETUTCDATE\\(\\) NOT NULL,\n.* DEFAULT SYSUTCDATETIME\\(\\)\n.*"),
				scripts.get("DdlMicrosoftSqlServer"));
		assertTrue(scripts.get("DdlOracle").contains(" DEFAULT SYS_EXTRACT_UTC(SYSTIMESTAMP) NOT NULL,"), scripts.get("DdlOracle"));
		// Teradata gets no local current time in place of the UTC ones.
		assertFalse(scripts.get("DdlTeradata").contains("CURRENT_TIMESTAMP"), scripts.get("DdlTeradata"));
		// the UTC time, not that of the session's zone
		assertEquals(List.of("f,t,t"), load(scripts.get("DdlPostgreSql"), "SET TIME ZONE 'Pacific/Kiritimati'; INSERT INTO dbo.\"Bin\" (\"Id\") VALUES (1)",
				"SELECT concat_ws(',', \"Active\", abs(extract(epoch FROM \"Made\" - now() AT TIME ZONE 'utc')) < 60, \"Fine\" > \"Made\" - interval '1 minute') FROM dbo.\"Bin\""),
				scripts.get("DdlPostgreSql"));
		// A second script: a PostgreSQL boolean defaulting to the letter 't'.
		script = Files.writeString(home.resolve("flag.sql"), "CREATE TABLE ddlx_flag.flag (id integer NOT NULL, done boolean DEFAULT 't');\n");
		scripts = scripts(FileImportJobs.runImport(home.toFile(), "DdlPostgreSql", "File", script.toString()));
		// done is the last column, so its default closes the table: DEFAULT 1 directly before the
		// closing parenthesis.
		for (String bridgeId : List.of("DdlOracle", "DdlMicrosoftSqlServer", "DdlTeradata"))
			assertTrue(scripts.get(bridgeId).contains(" DEFAULT 1\n)"), scripts.get(bridgeId));
	}

	/**
	 * Oracle's own DDL of an identity, its options without parentheses, and SQL Server's IDENTITY(5,2)
	 * NOT FOR REPLICATION are each the column's identity with its start and increment: the PostgreSQL
	 * export takes rows that leave the column out.
	 */
	@Test
	void oracleAndSqlServerIdentityFormsKeepTheirTables() throws Exception {
		// Oracle's own layout: options after IDENTITY without parentheses, INCREMENT BY before
		// START WITH, and options such as CACHE and NOCYCLE that carry no start or increment.
		Path script = Files.writeString(home.resolve("wh.sql"), "  CREATE TABLE \"WH\".\"BIN\" \n   (\t\"BIN_ID\" NUMBER(10,0) GENERATED ALWAYS AS IDENTITY MINVALUE 1 MAXVALUE"
				+ " 9999999999 INCREMENT BY 2 START WITH 3 CACHE 20 NOORDER  NOCYCLE  NOKEEP  NOSCALE  NOT NULL ENABLE, \n\t\"CODE\" VARCHAR2(5 BYTE), \n"
				+ "\t CONSTRAINT \"PK_BIN\" PRIMARY KEY (\"BIN_ID\")\n  USING INDEX  ENABLE\n   ) ;\n");
		Map<String, String> oracle = scripts(FileImportJobs.runImport(home.toFile(), "DdlOracle", "File", script.toString()));
		// IDENTITY(5,2) NOT FOR REPLICATION: start 5, increment 2.
		script = Files.writeString(home.resolve("tag.sql"), "CREATE TABLE [dbo].[Tag](\n\t[Id] [int] IDENTITY(5,2) NOT FOR REPLICATION NOT NULL,\n\t[Code] [varchar](5) NULL,\n"
				+ " CONSTRAINT [PK_Tag] PRIMARY KEY CLUSTERED ([Id] ASC)\n) ON [PRIMARY]\nGO\n");
		Map<String, String> sqlServer = scripts(FileImportJobs.runImport(home.toFile(), "DdlMicrosoftSqlServer", "File", script.toString()));
		// GENERATED ALWAYS comes back as BY DEFAULT, with the start 3 and increment 2 written
		// START WITH first.
		assertTrue(oracle.get("DdlOracle").contains(" GENERATED BY DEFAULT AS IDENTITY (START WITH 3 INCREMENT BY 2) NOT NULL,"), oracle.get("DdlOracle"));
		// NOT FOR REPLICATION is not written back.
		assertTrue(sqlServer.get("DdlMicrosoftSqlServer").contains("[Id] INT IDENTITY(5,2) NOT NULL,"), sqlServer.get("DdlMicrosoftSqlServer"));
		// Both PostgreSQL scripts load into one database; each insert leaves the identity out, so
		// BIN takes its start 3 and Tag its start 5, and ORDER BY 1 sorts 3,A before 5,B.
		assertEquals(List.of("3,A", "5,B"), load(oracle.get("DdlPostgreSql") + sqlServer.get("DdlPostgreSql"), "INSERT INTO \"WH\".\"BIN\" (\"CODE\") VALUES ('A');"
				+ " INSERT INTO dbo.\"Tag\" (\"Code\") VALUES ('B')", "SELECT concat_ws(',', \"BIN_ID\", \"CODE\") FROM \"WH\".\"BIN\" UNION ALL"
				+ " SELECT concat_ws(',', \"Id\", \"Code\") FROM dbo.\"Tag\" ORDER BY 1"));
	}

	/**
	 * pg_dump's function defaults, without outer parentheses and with casts inside, and Oracle's NVL of
	 * SYS_CONTEXT are the column's default: the tables, their keys, the foreign key to one and the view
	 * over it are kept, each DDL import reads its own export back, and the PostgreSQL export takes a row
	 * that leaves the columns out.
	 */
	@Test
	void aPgDumpFunctionDefaultKeepsItsTable() throws Exception {
		// gate_name's default lower('NORTH'::text) has a cast inside and no outer parentheses, as
		// do md5 and concat; yard.gates is a view over yard.gate, and pass_gate_fkey points at
		// gate_pkey.
		Path script = Files.writeString(home.resolve("gate.sql"), "CREATE TABLE yard.gate (\n    id integer NOT NULL,\n    gate_name text DEFAULT lower('NORTH'::text) NOT NULL,\n"
				+ "    hash text DEFAULT md5('a'::text),\n    label text DEFAULT concat('a'::text, 'b')\n);\n"
				+ "CREATE TABLE yard.pass (\n    id integer NOT NULL,\n    gate_id integer\n);\nCREATE VIEW yard.gates AS\n SELECT g.id, g.gate_name\n   FROM yard.gate g;\n"
				+ "ALTER TABLE ONLY yard.gate\n    ADD CONSTRAINT gate_pkey PRIMARY KEY (id);\n"
				+ "ALTER TABLE ONLY yard.pass\n    ADD CONSTRAINT pass_gate_fkey FOREIGN KEY (gate_id) REFERENCES yard.gate(id);\n");
		String ddl = scripts(FileImportJobs.runImport(home.toFile(), "DdlPostgreSql", "File", script.toString())).get("DdlPostgreSql");
		// pass's row needs the gate row through the foreign key; joining the view on id and
		// gate_name proves the view was created and sees gate_name's default, north, while concat
		// gives ab.
		assertEquals(List.of("north,0cc175b9c0f1b6a831c399e269772661,ab"), load(ddl, "INSERT INTO yard.gate (id) VALUES (1); INSERT INTO yard.pass VALUES (1, 1)",
				"SELECT concat_ws(',', gate_name, hash, label) FROM yard.gates JOIN yard.gate USING (id, gate_name)"), ddl);
		script = Files.writeString(home.resolve("dock.sql"), "CREATE TABLE \"WH\".\"DOCK\" (\"ID\" NUMBER(10,0) NOT NULL ENABLE,"
				+ " \"MADE_BY\" VARCHAR2(30 BYTE) DEFAULT NVL(SYS_CONTEXT('USERENV','OS_USER'),'x') NOT NULL ENABLE);\n");
		String oracle = scripts(FileImportJobs.runImport(home.toFile(), "DdlOracle", "File", script.toString())).get("DdlOracle");
		// Oracle's export wraps the expression in parentheses and writes a space after each comma
		// inside it.
		assertTrue(oracle.contains("\"MADE_BY\" VARCHAR2(30) DEFAULT (NVL(SYS_CONTEXT('USERENV', 'OS_USER'), 'x')) NOT NULL\n"), oracle);
	}

	/**
	 * A cast comes off a constant, not off an expression: pg_dump's empty ARRAY[]::text[] stays typed and
	 * ('now'::text)::date is the current date in each database; the PostgreSQL export takes a row that
	 * leaves the columns out.
	 */
	@Test
	void aCastComesOffAConstantOnly() throws Exception {
		// ARRAY[]::text[] needs its cast to have a type; ('now'::text)::date is cast from a
		// constant but means today; 'X'::character varying is a plain constant.
		Path script = Files.writeString(home.resolve("log.sql"), "CREATE TABLE yard.log (\n    id integer NOT NULL,\n    tags text[] DEFAULT ARRAY[]::text[],\n"
				+ "    opened_on date DEFAULT ('now'::text)::date NOT NULL,\n    code character varying(5) DEFAULT 'X'::character varying\n);\n");
		Map<String, String> scripts = scripts(FileImportJobs.runImport(home.toFile(), "DdlPostgreSql", "File", script.toString()));
		// The date becomes SYSDATE, and the code's cast comes off, leaving 'X'.
		assertTrue(scripts.get("DdlOracle").contains("\"opened_on\" DATE DEFAULT SYSDATE NOT NULL,\n  \"code\" VARCHAR2(5) DEFAULT 'X'\n"), scripts.get("DdlOracle"));
		// {} is the empty array's text, and opened_on equal to current_date shows the default is
		// today.
		assertEquals(List.of("{},t,X"), load(scripts.get("DdlPostgreSql"), "INSERT INTO yard.log (id) VALUES (1)",
				"SELECT concat_ws(',', tags, opened_on = current_date, code) FROM yard.log"), scripts.get("DdlPostgreSql"));
	}

	/**
	 * PostgreSQL's now() at the time zone utc, as pg_dump writes it in parentheses and as timezone(), and
	 * Oracle's SYS_EXTRACT_UTC(SYSTIMESTAMP) are the current UTC time in each database's words: the
	 * PostgreSQL export of the Oracle script takes a row that leaves the column out, at UTC.
	 */
	@Test
	void postgreSqlsAndOraclesUtcTimesAreEachDatabasesUtcTime() throws Exception {
		// The same UTC time in pg_dump's two spellings: timezone('utc'::text, now()) and (now() AT
		// TIME ZONE 'utc'::text).
		Path script = Files.writeString(home.resolve("shift.sql"), "CREATE TABLE yard.shift (\n    id integer NOT NULL,\n"
				+ "    opened_utc timestamp without time zone DEFAULT timezone('utc'::text, now()) NOT NULL,\n"
				+ "    stamp_utc timestamp without time zone DEFAULT (now() AT TIME ZONE 'utc'::text) NOT NULL\n);\n");
		Map<String, String> scripts = scripts(FileImportJobs.runImport(home.toFile(), "DdlPostgreSql", "File", script.toString()));
		assertTrue(scripts.get("DdlOracle").contains("\"opened_utc\" TIMESTAMP DEFAULT SYS_EXTRACT_UTC(SYSTIMESTAMP) NOT NULL,\n"
				+ "  \"stamp_utc\" TIMESTAMP DEFAULT SYS_EXTRACT_UTC(SYSTIMESTAMP) NOT NULL\n"), scripts.get("DdlOracle"));
		assertTrue(scripts.get("DdlMicrosoftSqlServer").contains("[opened_utc] DATETIME2 DEFAULT SYSUTCDATETIME() NOT NULL,\n"
				+ "  [stamp_utc] DATETIME2 DEFAULT SYSUTCDATETIME() NOT NULL\n"), scripts.get("DdlMicrosoftSqlServer"));
		script = Files.writeString(home.resolve("berth.sql"), "CREATE TABLE \"WH\".\"BERTH\" (\"ID\" NUMBER(10,0) NOT NULL ENABLE,"
				+ " \"MADE_UTC\" TIMESTAMP (6) DEFAULT SYS_EXTRACT_UTC(SYSTIMESTAMP) NOT NULL ENABLE);\n");
		// The Oracle script's PostgreSQL export, taken from scripts(), is loaded at a zone
		// fourteen hours ahead of UTC, and MADE_UTC must lie within 60 seconds of UTC now.
		String ddl = scripts(FileImportJobs.runImport(home.toFile(), "DdlOracle", "File", script.toString())).get("DdlPostgreSql");
		assertEquals(List.of("t"), load(ddl, "SET TIME ZONE 'Pacific/Kiritimati'; INSERT INTO \"WH\".\"BERTH\" (\"ID\") VALUES (1)",
				"SELECT abs(extract(epoch FROM \"MADE_UTC\" - now() AT TIME ZONE 'utc')) < 60 FROM \"WH\".\"BERTH\""), ddl);
	}

	/**
	 * A table-level CHECK, named as pg_dump writes it, unnamed, and added by ALTER TABLE, is no key: the
	 * table, its key and the foreign key to it are read, and the PostgreSQL export loads and takes rows.
	 */
	@Test
	void aTableLevelCheckKeepsItsTableAndKeys() throws Exception {
		// Three CHECK forms: named inside the table with doubled parentheses, unnamed, and added
		// later by ALTER TABLE ONLY; in vine the primary key follows the checks.
		Path script = Files.writeString(home.resolve("vine.sql"), "CREATE TABLE vin.vine (\n    id integer NOT NULL,\n    rows_cnt integer,\n    w integer,\n"
				+ "    CONSTRAINT vine_rows_check CHECK ((rows_cnt > 0)),\n    CHECK (w > 0),\n    CONSTRAINT vine_pkey PRIMARY KEY (id)\n);\n"
				+ "CREATE TABLE vin.plot (id integer NOT NULL, vine_id integer);\nALTER TABLE ONLY vin.plot\n    ADD CONSTRAINT plot_id_check CHECK ((id > 0));\n"
				+ "ALTER TABLE ONLY vin.plot\n    ADD CONSTRAINT plot_vine_fkey FOREIGN KEY (vine_id) REFERENCES vin.vine(id);\n");
		String ddl = export(FileImportJobs.runImport(home.toFile(), "DdlPostgreSql", "File", script.toString()), "DdlPostgreSql");
		// The key and the foreign key are found by their constraint names.
		assertTrue(ddl.contains("CONSTRAINT \"vine_pkey\" PRIMARY KEY (\"id\")") && ddl.contains("CONSTRAINT \"plot_vine_fkey\" FOREIGN KEY"), ddl);
		// The rows satisfy every check, so the load passes whether or not the export writes the
		// checks.
		assertEquals(List.of("1"), load(ddl, "INSERT INTO vin.vine VALUES (1, 2, 3); INSERT INTO vin.plot VALUES (1, 1)", "SELECT vine_id FROM vin.plot"), ddl);
	}

	/**
	 * Oracle's sequence NEXTVAL (named in its schema, quoted, in lower case), USER and a concatenation
	 * are each the column's default: the table, its key and the foreign key to it are kept, and Oracle's
	 * export writes the defaults, which each DDL import reads back.
	 */
	@Test
	void oraclesSequenceUserAndConcatenationDefaultsKeepTheirTable() throws Exception {
		// Sequence defaults in three spellings (schema-qualified in lower case, quoted in upper
		// case, unqualified), USER, and a concatenation with TO_CHAR.
		Path script = Files.writeString(home.resolve("cask.sql"), "CREATE TABLE vin.cask (\n  cask_id NUMBER(10) DEFAULT vin.cask_seq.NEXTVAL NOT NULL,\n"
				+ "  made_by VARCHAR2(30) DEFAULT USER,\n  label VARCHAR2(40) DEFAULT 'L-' || TO_CHAR(SYSDATE, 'YYYY'),\n  CONSTRAINT pk_cask PRIMARY KEY (cask_id)\n);\n"
				+ "CREATE TABLE vin.tap (id NUMBER(10) DEFAULT \"VIN\".\"CASK_SEQ\".\"NEXTVAL\" NOT NULL, n NUMBER(10) DEFAULT cask_seq.nextval, cask_id NUMBER(10),"
				+ " CONSTRAINT fk_tap FOREIGN KEY (cask_id) REFERENCES vin.cask (cask_id));\n");
		String oracle = scripts(FileImportJobs.runImport(home.toFile(), "DdlOracle", "File", script.toString())).get("DdlOracle");
		// Oracle writes each default in parentheses as it stands, keeping its case and quotes.
		assertTrue(oracle.contains("\"cask_id\" NUMBER(10) DEFAULT (vin.cask_seq.NEXTVAL) NOT NULL,\n  \"made_by\" VARCHAR2(30) DEFAULT (USER),\n"
				+ "  \"label\" VARCHAR2(40) DEFAULT ('L-' || TO_CHAR(SYSDATE, 'YYYY')),\n  CONSTRAINT \"pk_cask\" PRIMARY KEY (\"cask_id\")\n"), oracle);
		assertTrue(oracle.contains("\"id\" NUMBER(10) DEFAULT (\"VIN\".\"CASK_SEQ\".\"NEXTVAL\") NOT NULL,\n  \"n\" NUMBER(10) DEFAULT (cask_seq.nextval),")
				&& oracle.contains("CONSTRAINT \"fk_tap\" FOREIGN KEY"), oracle);
	}

	/**
	 * A Snowflake view's text is a CREATE VIEW statement (the stand-in catalogue's, as Snowflake's):
	 * it is written once, as it stands, and the PostgreSQL export loads with the view.
	 */
	@Test
	void aViewTextThatCreatesTheViewIsWrittenAsItStands() throws Exception {
		// createShop and StandInCatalog.load run against the server before the JdbcSnowflake
		// import reads schema shop from it.
		JdbcImportJobTest.createShop();
		StandInCatalog.load("snowflake.sql");
		URI server = URI.create(URL.substring("jdbc:".length()));
		// The driver location is an empty folder created under home.
		ImportAction imported = FileImportJobs.runImport(home.toFile(), "JdbcSnowflake", "Driver location", Files.createDirectories(home.resolve("drivers")).toString(),
				"Host", server.getHost() + ":" + server.getPort(), "Database", server.getPath().substring(1), "User", USER, "Password", PASSWORD, "Schema", "shop");
		String ddl = export(imported, "DdlPostgreSql");
		// The view closes the script, after every table it reads, as its own CREATE VIEW statement
		// followed by a blank line.
		assertTrue(ddl.endsWith(";\n\nCREATE VIEW shop.big_orders AS SELECT o.id, c.name FROM shop.orders o JOIN shop.customer c ON c.id = o.customer_id;\n\n"), ddl);
		try (Connection connection = DriverManager.getConnection(URL, USER, PASSWORD); Statement statement = connection.createStatement()) {
			try (Connection loaded = DriverManager.getConnection(emptyDatabase(statement, "mimb_ddlx_view"), USER, PASSWORD)) {
				loaded.createStatement().execute(ddl);
				// The view exists in shop once the script runs on an empty database.
				assertEquals(List.of("big_orders"), query(loaded, "SELECT table_name FROM information_schema.views WHERE table_schema = ?", "shop"));
			} finally {
				statement.execute("DROP DATABASE IF EXISTS mimb_ddlx_view");
			}
		}
	}

	/**
	 * A Jdbc import keeps the driver's type code as the native type and its type name as the type's
	 * name: uuid, jsonb and interval, of no base type, are no type named by their code, timestamptz
	 * keeps its name, and bytea, a binary of 2147483647 bytes, is the long binary of each dialect.
	 */
	@Test
	void aJdbcImportsOwnTypesLoadBackAndItsByteaIsEachDialectsLongBinary() throws Exception {
		// The row holds a value of each type, which the loaded copy must still accept after the
		// round trip through the export.
		String source = "CREATE TABLE ddlx_types.thing (id INTEGER PRIMARY KEY, token UUID, doc JSONB, span INTERVAL, taken TIMESTAMPTZ, pic BYTEA)";
		String rows = "INSERT INTO ddlx_types.thing VALUES (1, 'a0eebc99-9c0b-4ef8-bb6d-6bb9bd380a11', '{\"a\": 1}', '1 day 02:00', '2024-05-01 10:00+02', '\\xdeadbeef')";
		try (Connection connection = DriverManager.getConnection(URL, USER, PASSWORD); Statement statement = connection.createStatement()) {
			statement.execute("DROP SCHEMA IF EXISTS ddlx_types CASCADE");
			statement.execute("CREATE SCHEMA ddlx_types");
			statement.execute(source + "; " + rows);
			ImportAction imported = FileImportJobs.runImport(home.toFile(), "Jdbc", "Driver location",
					Paths.get(org.postgresql.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString(),
					"Driver class", "org.postgresql.Driver", "URL", URL, "User", USER, "Password", PASSWORD, "Schema", "ddlx_types");
			String ddl = export(imported, "DdlPostgreSql");
			try (Connection loaded = DriverManager.getConnection(emptyDatabase(statement, "mimb_ddlx_types"), USER, PASSWORD)) {
				loaded.createStatement().execute(ddl);
				// The source row is replayed into the loaded copy, so each column's type must
				// accept its value.
				loaded.createStatement().execute(rows);
				assertEquals(List.of("timestamp with time zone"), query(loaded, "SELECT format_type(atttypid, atttypmod) FROM pg_attribute WHERE attrelid = ?::regclass AND attname = ?",
						"ddlx_types.thing", "taken"), ddl);
			} finally {
				statement.execute("DROP DATABASE IF EXISTS mimb_ddlx_types");
			}
			String oracle = export(imported, "DdlOracle"), sqlServer = export(imported, "DdlMicrosoftSqlServer");
			// Oracle turns uuid, jsonb and interval into CLOB and bytea into BLOB; SQL Server uses
			// NVARCHAR(MAX), VARBINARY(MAX) and DATETIMEOFFSET for the zoned time.
			assertTrue(oracle.contains("\"token\" CLOB,\n  \"doc\" CLOB,\n  \"span\" CLOB,\n  \"taken\" TIMESTAMP WITH TIME ZONE,\n  \"pic\" BLOB,"), oracle);
			assertTrue(sqlServer.contains("[token] NVARCHAR(MAX),\n  [doc] NVARCHAR(MAX),\n  [span] NVARCHAR(MAX),\n  [taken] DATETIMEOFFSET,\n  [pic] VARBINARY(MAX),"), sqlServer);
		}
	}

	/**
	 * Types some databases lack, from a PostgreSQL script: uuid, interval (of fields too), money,
	 * timestamp(3) with time zone and bytea load back into PostgreSQL and take the source's row; each
	 * other dialect writes its own type of each (a binary of no length is its long binary), and its
	 * DDL import reads that back as it was written.
	 */
	@Test
	void typesSomeDatabasesLackAreEachDialectsOwnAndReadBack() throws Exception {
		Path script = home.resolve("gear.sql");
		// lap is an interval with a field qualifier, and taken a zoned timestamp with precision 3.
		Files.writeString(script, "CREATE TABLE ddlx_gear.gear (id integer PRIMARY KEY, token uuid, span interval, lap interval day to second, price money,"
				+ " taken timestamp(3) with time zone, pic bytea);\n");
		ImportAction imported = FileImportJobs.runImport(home.toFile(), "DdlPostgreSql", "File", script.toString());
		String ddl = export(imported, "DdlPostgreSql");
		try (Connection connection = DriverManager.getConnection(URL, USER, PASSWORD); Statement statement = connection.createStatement()) {
			try (Connection loaded = DriverManager.getConnection(emptyDatabase(statement, "mimb_ddlx_gear"), USER, PASSWORD)) {
				loaded.createStatement().execute(ddl);
				// '400 days 02:00' spans more than a month's worth of days, and the timestamp
				// carries milliseconds and a +02 zone.
				loaded.createStatement().execute("INSERT INTO ddlx_gear.gear VALUES (1, 'a0eebc99-9c0b-4ef8-bb6d-6bb9bd380a11', '400 days 02:00', '3 days 04:00:05',"
						+ " 12.34, '2024-05-01 10:00:00.123+02', '\\xdeadbeef')");
				// format_type names each loaded column's type in table order; taken reads back as
				// timestamp with time zone.
				assertEquals(List.of("integer", "uuid", "interval", "interval day to second", "money", "timestamp with time zone", "bytea"),
						query(loaded, "SELECT format_type(atttypid, atttypmod) FROM pg_attribute WHERE attrelid = ?::regclass AND attnum > 0 ORDER BY attnum", "ddlx_gear.gear"), ddl);
			} finally {
				statement.execute("DROP DATABASE IF EXISTS mimb_ddlx_gear");
			}
		}
		// the export's bridge, the import reading it back, the columns written, the export's options
		String[][] dialects = { { "DdlOracle", "DdlOracle", "  \"token\" RAW(16),\n  \"span\" INTERVAL DAY TO SECOND,\n  \"lap\" INTERVAL DAY TO SECOND,\n"
				+ "  \"price\" DECIMAL(19,2),\n  \"taken\" TIMESTAMP WITH TIME ZONE,\n  \"pic\" BLOB,\n" },
				{ "DdlMicrosoftSqlServer", "DdlMicrosoftSqlServer", "  [token] UNIQUEIDENTIFIER,\n  [span] VARCHAR(MAX),\n  [lap] VARCHAR(MAX),\n  [price] DECIMAL(19,2),\n"
				+ "  [taken] DATETIMEOFFSET,\n  [pic] VARBINARY(MAX),\n" },
				{ "DdlTeradata", "DdlTeradata", "  \"token\" BYTE(16),\n  \"span\" INTERVAL DAY TO SECOND,\n  \"lap\" INTERVAL DAY TO SECOND,\n"
				+ "  \"price\" DECIMAL(19,2),\n  \"taken\" TIMESTAMP WITH TIME ZONE,\n  \"pic\" BLOB,\n" },
				{ "Ddl", "DdlHive", "  `token` STRING,\n  `span` STRING,\n  `lap` STRING,\n  `price` DECIMAL(19,2),\n  `taken` TIMESTAMP,\n  `pic` BINARY\n", "Language", "Hive" } };
		for (String[] dialect : dialects) {
			// Options start at index 3, so only the Hive row passes Language Hive.
			String[] options = Arrays.copyOfRange(dialect, 3, dialect.length);
			String written = export(imported, dialect[0], options);
			assertTrue(written.contains(dialect[2]), written);
			// The script is copied to back.sql and read by the dialect's import; exporting that
			// model with the same options must give the same text.
			Path back = Files.writeString(home.resolve("back.sql"), written);
			assertEquals(written, export(FileImportJobs.runImport(home.toFile(), dialect[1], "File", back.toString()), dialect[0], options));
		}
	}

	@Test
	void aPostgreSqlSmallintIsNoTinyintInSqlServer() throws Exception {
		Path script = home.resolve("stock.sql");
		Files.writeString(script, "CREATE TABLE shop.stock (id integer PRIMARY KEY, qty smallint NOT NULL);\n");
		String ddl = export(FileImportJobs.runImport(home.toFile(), "DdlPostgreSql", "File", script.toString()), "DdlMicrosoftSqlServer");
		assertTrue(ddl.contains("  [qty] SMALLINT NOT NULL,\n"), ddl);
	}

	@Test
	void sqlServerMoneyKeepsItsCentsInOracleAndTeradata() throws Exception {
		Path script = home.resolve("fee.sql");
		// price is SQL Server's money and tip its smallmoney.
		Files.writeString(script, "CREATE TABLE [dbo].[fee](\n\t[id] [int] NOT NULL,\n\t[price] [money] NULL,\n\t[tip] smallmoney NULL\n)\nGO\n");
		ImportAction imported = FileImportJobs.runImport(home.toFile(), "DdlMicrosoftSqlServer", "File", script.toString());
		for (String bridgeId : List.of("DdlOracle", "DdlTeradata", "DdlPostgreSql")) {
			String ddl = export(imported, bridgeId);
			// money keeps four decimals as DECIMAL(19,4) and smallmoney as DECIMAL(10,4); all
			// three dialects quote the names with double quotes.
			assertTrue(ddl.contains("  \"price\" DECIMAL(19,4),\n  \"tip\" DECIMAL(10,4)\n"), ddl);
		}
	}

	@Test
	void anOracleScriptIsWrittenBackWithItsTypes() throws Exception {
		Path script = home.resolve("shop.sql");
		Files.writeString(script, "CREATE TABLE shop.item (\n  id NUMBER(8,3) NOT NULL,\n  code VARCHAR2(12),\n  label NVARCHAR2(30),\n"
				+ "  CONSTRAINT pk_item PRIMARY KEY (id)\n);\n");
		String ddl = export(FileImportJobs.runImport(home.toFile(), "DdlOracle", "File", script.toString()), "DdlOracle");
		// NUMBER keeps its precision and scale, and NVARCHAR2 stays apart from VARCHAR2.
		assertTrue(ddl.contains("\"id\" NUMBER(8,3) NOT NULL,\n  \"code\" VARCHAR2(12),\n  \"label\" NVARCHAR2(30),"), ddl);
	}

	@Test
	void aSqlServerScriptKeepsItsMaxLengthsItsTypesAndItsSchemaBoundView() throws Exception {
		Path script = home.resolve("note.sql");
		// title and name are varchar and nvarchar without a length; the view is schema-bound.
		Files.writeString(script, "CREATE TABLE [dbo].[note](\n\t[id] [int] NOT NULL,\n\t[body] [nvarchar](max) NULL,\n\t[raw] varchar(max) NULL,\n\t[data] varbinary(MAX) NULL,\n"
				+ "\t[title] [varchar] NULL,\n\t[name] [nvarchar] NULL,\n\t[created] [datetime] NOT NULL,\n\t[price] [money] NULL\n)\nGO\n"
				+ "CREATE VIEW [dbo].[titles] WITH SCHEMABINDING\nAS\nSELECT n.id, n.title FROM dbo.note n\nGO\n");
		String ddl = export(FileImportJobs.runImport(home.toFile(), "DdlMicrosoftSqlServer", "File", script.toString()), "DdlMicrosoftSqlServer");
		// a string without a length is the longest SQL Server takes, not one character long
		assertTrue(ddl.contains("  [body] NVARCHAR(MAX),\n  [raw] VARCHAR(MAX),\n  [data] VARBINARY(MAX),\n  [title] VARCHAR(8000),\n  [name] NVARCHAR(4000),\n"
				+ "  [created] DATETIME NOT NULL,\n  [price] MONEY\n"), ddl);
		// WITH SCHEMABINDING is not written: the view statement keeps only its name and its
		// SELECT, ended by GO.
		assertTrue(ddl.contains("CREATE VIEW [dbo].[titles] AS\nSELECT n.id, n.title FROM dbo.note n\nGO"), ddl);
	}

	@Test
	void aPostgreSqlTableNamedSampleLoadsBackWithItsTimeZoneDefaultAndView() throws Exception {
		Path script = home.resolve("sample.sql");
		Files.writeString(script, "CREATE TABLE shop.sample (id integer PRIMARY KEY, taken timestamptz DEFAULT now() NOT NULL);\n"
				+ "CREATE VIEW shop.recent AS SELECT s.id FROM shop.sample s;\n");
		ImportAction imported = FileImportJobs.runImport(home.toFile(), "DdlPostgreSql", "File", script.toString());
		// The model itself is checked before export: taken's initial value is the source text
		// now().
		MIRClass sample = (MIRClass) FileImportJobs.model(imported).getDataPackage("shop").getNamespaceElement("sample");
		assertEquals("now()", ((MIRAttribute) sample.getFeature("taken")).getInitialValue());
		String ddl = export(imported, "DdlPostgreSql");
		try (Connection connection = DriverManager.getConnection(URL, USER, PASSWORD); Statement statement = connection.createStatement()) {
			try (Connection loaded = DriverManager.getConnection(emptyDatabase(statement, "mimb_ddl_sample"), USER, PASSWORD)) {
				loaded.createStatement().execute(ddl);
				// timestamptz comes back zoned after the load, and the view recent is created as
				// well.
				assertEquals(List.of("timestamp with time zone"), query(loaded, "SELECT format_type(atttypid, atttypmod) FROM pg_attribute WHERE attrelid = ?::regclass AND attname = ?",
						"shop.sample", "taken"));
				assertEquals(List.of("recent"), query(loaded, "SELECT table_name FROM information_schema.views WHERE table_schema = ?", "shop"));
			} finally {
				statement.execute("DROP DATABASE IF EXISTS mimb_ddl_sample");
			}
		}
	}

	/**
	 * An Oracle NUMBER(10) identity, which PostgreSQL numbers as a BIGINT, and the columns of the
	 * foreign keys to it, directly and through another foreign key: the PostgreSQL export loads and
	 * takes rows that leave the identity out.
	 */
	@Test
	void theForeignKeysOfAnIdentityRetypedByPostgreSqlTakeItsType() throws Exception {
		// NUMBER(10) is an identity in bin and a plain column in slot and tag; slot's key is also
		// its foreign key to bin, and tag refers to slot.
		Path script = Files.writeString(home.resolve("bin.sql"), "CREATE TABLE depot.bin (bin_id NUMBER(10) GENERATED BY DEFAULT AS IDENTITY (START WITH 1 INCREMENT BY 1)"
				+ " NOT NULL, label VARCHAR2(20), CONSTRAINT pk_bin PRIMARY KEY (bin_id));\n"
				+ "CREATE TABLE depot.slot (bin_id NUMBER(10) NOT NULL, CONSTRAINT pk_slot PRIMARY KEY (bin_id), CONSTRAINT fk_slot FOREIGN KEY (bin_id) REFERENCES depot.bin (bin_id));\n"
				+ "CREATE TABLE depot.tag (id NUMBER(10) NOT NULL, bin_id NUMBER(10), CONSTRAINT fk_tag FOREIGN KEY (bin_id) REFERENCES depot.slot (bin_id));\n");
		String ddl = export(FileImportJobs.runImport(home.toFile(), "DdlOracle", "File", script.toString()), "DdlPostgreSql");
		// bin takes 1 from its identity; slot's row 1 and tag's row (7, 1) pass both foreign keys,
		// and tag returns 1.
		assertEquals(List.of("1"), load(ddl, "INSERT INTO depot.bin (label) VALUES ('a'); INSERT INTO depot.slot VALUES (1); INSERT INTO depot.tag VALUES (7, 1)",
				"SELECT bin_id FROM depot.tag"), ddl);
	}

	/**
	 * Oracle's TIMESTAMP(6) is a TIMESTAMP and its DATE a DATE in Oracle's export; a time-zoned
	 * timestamp, Oracle's (of the local time zone too) and SQL Server's datetimeoffset, is the zoned
	 * type of each database that has one, which each DDL import reads back. The PostgreSQL export
	 * takes the fractions of seconds and the zones.
	 */
	@Test
	void timestampsKeepTheirFractionsAndZonesInEachDatabase() throws Exception {
		Path script = Files.writeString(home.resolve("log.sql"), "CREATE TABLE depot.log (packed TIMESTAMP(6), sealed DATE, zoned TIMESTAMP(6) WITH TIME ZONE,"
				+ " seen TIMESTAMP WITH LOCAL TIME ZONE);\n");
		Map<String, String> oracle = scripts(FileImportJobs.runImport(home.toFile(), "DdlOracle", "File", script.toString()));
		// Oracle's export drops the (6); SQL Server has DATETIME2 for both plain types and
		// DATETIMEOFFSET for both zoned ones.
		assertTrue(oracle.get("DdlOracle").contains("\"packed\" TIMESTAMP,\n  \"sealed\" DATE,\n  \"zoned\" TIMESTAMP WITH TIME ZONE,\n  \"seen\" TIMESTAMP WITH LOCAL TIME ZONE\n"),
				oracle.get("DdlOracle"));
		assertTrue(oracle.get("DdlMicrosoftSqlServer").contains("[packed] DATETIME2,\n  [sealed] DATETIME2,\n  [zoned] DATETIMEOFFSET,\n  [seen] DATETIMEOFFSET\n"),
				oracle.get("DdlMicrosoftSqlServer"));
		// Teradata writes the local-time-zone column as a plain TIMESTAMP WITH TIME ZONE.
		assertTrue(oracle.get("DdlTeradata").contains("\"zoned\" TIMESTAMP WITH TIME ZONE,\n  \"seen\" TIMESTAMP WITH TIME ZONE\n"), oracle.get("DdlTeradata"));
		// packed keeps all six fraction digits; zoned and seen hold the same instant, 10:00 at
		// +02, which equals 08:00 UTC.
		assertEquals(List.of("2024-05-01 10:00:00.123456,t,t"), load(oracle.get("DdlPostgreSql"), "INSERT INTO depot.log VALUES ('2024-05-01 10:00:00.123456',"
				+ " '2024-05-01 10:00:00', '2024-05-01 10:00+02', '2024-05-01 10:00+02')", "SELECT concat_ws(',', packed, zoned = seen, seen = '2024-05-01 08:00Z') FROM depot.log"));
		// The same script file, rewritten with one SQL Server datetimeoffset(7) column.
		Files.writeString(script, "CREATE TABLE [dbo].[visit]([at] [datetimeoffset](7) NULL)\nGO\n");
		Map<String, String> sqlServer = scripts(FileImportJobs.runImport(home.toFile(), "DdlMicrosoftSqlServer", "File", script.toString()));
		// PostgreSQL may spell the zoned type TIMESTAMPTZ and the others TIMESTAMP WITH TIME ZONE;
		// all three quote at with double quotes.
		for (String bridgeId : List.of("DdlPostgreSql", "DdlOracle", "DdlTeradata"))
			assertTrue(sqlServer.get(bridgeId).matches("(?s).*\"at\" (TIMESTAMPTZ|TIMESTAMP WITH TIME ZONE)\n.*"), sqlServer.get(bridgeId));
	}

	@Test
	void theDdlExportTakesOnlyTheLanguagesItWrites() throws Exception {
		ImportAction imported = FileImportJobs.runImport(home.toFile(), "FlatFile", "File Path",
				Paths.get("src/test/resources/file/flatfile/customers.csv").toAbsolutePath().toString());
		File file = home.resolve("customers.sql").toFile();
		// Mysql is not a language this export writes: the run fails with ERROR_EXPORT and leaves
		// no file.
		assertEquals(MIMBReturnCode.ERROR_EXPORT, FileImportJobs.runExport(home.toFile(), imported.getDirectory(), "Ddl", "File", file.getPath(),
				"Language", "Mysql").getResult());
		assertFalse(file.exists());
		// postgresql in lower case is taken, so the language name is matched regardless of case.
		assertEquals(MIMBReturnCode.SUCCESS, FileImportJobs.runExport(home.toFile(), imported.getDirectory(), "Ddl", "File", file.getPath(),
				"Language", "postgresql").getResult());
		assertTrue(Files.readString(file.toPath()).startsWith("CREATE TABLE \"customers.csv\""));
	}
}
