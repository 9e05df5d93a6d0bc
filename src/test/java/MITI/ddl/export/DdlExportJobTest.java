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
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

/**
 * The DDL exports through ExportAction on the models of imports: a file's records become tables, and
 * the PostgreSQL script of two schemas of a PostgreSQL database (.ci/run's, MIMB_TEST_PG_URL) loads into
 * an empty database of the same server.
 */
class DdlExportJobTest {
	static final String URL = System.getenv("MIMB_TEST_PG_URL");
	static final String USER = System.getenv("MIMB_TEST_PG_USER");
	static final String PASSWORD = System.getenv("MIMB_TEST_PG_PASSWORD");

	@TempDir
	Path home;

	private String export(ImportAction imported, String bridgeId, String... options) throws Exception {
		assertEquals(MIMBReturnCode.SUCCESS, imported.getResult());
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
		assertTrue(ddl.startsWith("CREATE TABLE \"customers.csv\" (\n  \"id\" INTEGER"), ddl);
		assertTrue(ddl.contains("\"balance\" DOUBLE PRECISION"), ddl);
		// the 13 characters of "Paris; France", not the 5 of the names: strings of other lengths are types apart
		assertTrue(ddl.contains("\"city\" VARCHAR(13)"), ddl);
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

	/** A database of its own, dropped when the test ends, that the scripts load into. */
	private static String emptyDatabase(Statement statement, String name) throws Exception {
		statement.execute("DROP DATABASE IF EXISTS " + name);
		statement.execute("CREATE DATABASE " + name);
		return URL.replaceFirst("/[^/?]*(\\?|$)", "/" + name + "$1");
	}

	@Test
	void thePostgreSqlScriptOfTwoSchemasLoadsIntoAnEmptyDatabase() throws Exception {
		try (Connection connection = DriverManager.getConnection(URL, USER, PASSWORD); Statement statement = connection.createStatement()) {
			statement.execute("DROP SCHEMA IF EXISTS ddlshop CASCADE");
			statement.execute("DROP SCHEMA IF EXISTS ddlbook CASCADE");
			statement.execute("CREATE SCHEMA ddlshop");
			statement.execute("CREATE SCHEMA ddlbook");
			statement.execute("CREATE TABLE ddlshop.customer (id INTEGER PRIMARY KEY, name VARCHAR(40) NOT NULL, note TEXT, born DATE, email VARCHAR(80) UNIQUE)");
			statement.execute("CREATE TABLE ddlbook.orders (id BIGINT PRIMARY KEY, customer_id INTEGER REFERENCES ddlshop.customer (id),"
					+ " total NUMERIC(10,2), placed TIMESTAMP, paid BOOLEAN, code CHAR(3), ratio DOUBLE PRECISION, CONSTRAINT orders_code UNIQUE (code, placed))");
			statement.execute("CREATE VIEW ddlbook.names AS SELECT c.id, c.name FROM ddlshop.customer c");

			ImportAction imported = FileImportJobs.runImport(home.toFile(), "Jdbc", "Driver location",
					Paths.get(org.postgresql.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString(),
					"Driver class", "org.postgresql.Driver", "URL", URL, "User", USER, "Password", PASSWORD, "Schema", "ddlshop;ddlbook", "Import indexes", "True",
					"View definition SQL", "SELECT table_schema, table_name, view_definition FROM information_schema.views WHERE table_schema IN (?)");
			String ddl = export(imported, "DdlPostgreSql");
			// each dialect its own types: NUMBER and BINARY_DOUBLE in Oracle, BYTEINT and FLOAT in Teradata
			String oracle = export(imported, "DdlOracle"), teradata = export(imported, "DdlTeradata");
			assertTrue(oracle.contains("\"total\" NUMBER(10,2),\n  \"placed\" DATE,\n  \"paid\" NUMBER,"), oracle);
			assertTrue(teradata.contains("\"paid\" BYTEINT,\n  \"code\" CHAR(3),\n  \"ratio\" FLOAT,"), teradata);

			try (Connection loaded = DriverManager.getConnection(emptyDatabase(statement, "mimb_ddl_export"), USER, PASSWORD)) {
				loaded.createStatement().execute(ddl);
				String columns = "SELECT attname || ' ' || format_type(atttypid, atttypmod) || (CASE WHEN attnotnull THEN ' NOT NULL' ELSE '' END)"
						+ " FROM pg_attribute WHERE attrelid = ?::regclass AND attnum > 0 ORDER BY attnum";
				assertEquals(List.of("id integer NOT NULL", "name character varying(40) NOT NULL", "note text", "born date", "email character varying(80)"),
						query(loaded, columns, "ddlshop.customer"));
				assertEquals(List.of("id bigint NOT NULL", "customer_id integer", "total numeric(10,2)", "placed timestamp without time zone",
						"paid boolean", "code character(3)", "ratio double precision"), query(loaded, columns, "ddlbook.orders"));
				assertEquals(List.of("ddlbook.orders FOREIGN KEY", "ddlbook.orders PRIMARY KEY", "ddlbook.orders UNIQUE", "ddlshop.customer PRIMARY KEY",
						"ddlshop.customer UNIQUE"), query(loaded, "SELECT table_schema || '.' || table_name || ' ' || constraint_type"
						+ " FROM information_schema.table_constraints WHERE table_schema LIKE 'ddl%' AND constraint_type <> 'CHECK' ORDER BY 1"));
				assertEquals(List.of("names"), query(loaded, "SELECT table_name FROM information_schema.views WHERE table_schema = 'ddlbook'"));
			} finally {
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
		String source = "CREATE TABLE ddlx_keys.city (city_cd VARCHAR(5) NOT NULL, country_cd CHAR(2) NOT NULL, name VARCHAR(40),"
				+ " CONSTRAINT city_pk PRIMARY KEY (country_cd, city_cd), CONSTRAINT city_name UNIQUE (name, country_cd));\n"
				+ "CREATE TABLE ddlx_keys.address (id INTEGER NOT NULL, city_cd VARCHAR(5), country_cd CHAR(2), CONSTRAINT address_pk PRIMARY KEY (id),"
				+ " CONSTRAINT address_city FOREIGN KEY (city_cd, country_cd) REFERENCES ddlx_keys.city (city_cd, country_cd));\n"
				+ "CREATE TABLE ddlx_keys.office (id INTEGER NOT NULL, ctry CHAR(2), town VARCHAR(5), CONSTRAINT office_pk PRIMARY KEY (id),"
				+ " CONSTRAINT office_city FOREIGN KEY (town, ctry) REFERENCES ddlx_keys.city (city_cd, country_cd));\n";
		String rows = "INSERT INTO ddlx_keys.city VALUES ('PAR', 'FR', 'Paris'); INSERT INTO ddlx_keys.address VALUES (1, 'PAR', 'FR'); INSERT INTO ddlx_keys.office VALUES (1, 'FR', 'PAR')";
		Path script = home.resolve("keys.sql");
		Files.writeString(script, source);
		try (Connection connection = DriverManager.getConnection(URL, USER, PASSWORD); Statement statement = connection.createStatement()) {
			statement.execute("DROP SCHEMA IF EXISTS ddlx_keys CASCADE");
			statement.execute("CREATE SCHEMA ddlx_keys");
			statement.execute(source + rows);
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
		Path script = home.resolve("town.sql");
		Files.writeString(script, "CREATE TABLE ddlx_town.town (id INTEGER NOT NULL, country_cd CHAR(2) NOT NULL, city_cd VARCHAR(5) NOT NULL,"
				+ " CONSTRAINT town_pk PRIMARY KEY (id), CONSTRAINT town_uk UNIQUE (country_cd, city_cd));\n"
				+ "CREATE TABLE ddlx_town.shop (id INTEGER NOT NULL, s_ctry CHAR(2), s_city VARCHAR(5), CONSTRAINT shop_pk PRIMARY KEY (id),"
				+ " CONSTRAINT shop_town FOREIGN KEY (s_ctry, s_city) REFERENCES ddlx_town.town (country_cd, city_cd));\n");
		String ddl = export(FileImportJobs.runImport(home.toFile(), "DdlPostgreSql", "File", script.toString()), "DdlPostgreSql");
		assertTrue(ddl.contains("FOREIGN KEY (\"s_ctry\", \"s_city\") REFERENCES \"ddlx_town\".\"town\" (\"country_cd\", \"city_cd\")"), ddl);
		try (Connection connection = DriverManager.getConnection(URL, USER, PASSWORD); Statement statement = connection.createStatement()) {
			try (Connection loaded = DriverManager.getConnection(emptyDatabase(statement, "mimb_ddlx_town"), USER, PASSWORD)) {
				loaded.createStatement().execute(ddl);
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
		assertFalse(ddl.contains("cargo_dock_fk"), ddl);
		try (Connection connection = DriverManager.getConnection(URL, USER, PASSWORD); Statement statement = connection.createStatement()) {
			try (Connection loaded = DriverManager.getConnection(emptyDatabase(statement, "mimb_ddlx_quay"), USER, PASSWORD)) {
				loaded.createStatement().execute(ddl);
				loaded.createStatement().execute("INSERT INTO ddlx_quay.quay VALUES ('North', 'FR', 'BRE', 7); INSERT INTO ddlx_quay.cargo VALUES (1, 'FR', 'BRE', 7)");
			} finally {
				statement.execute("DROP DATABASE IF EXISTS mimb_ddlx_quay");
			}
		}
	}

	/**
	 * The defaults the DDL and JDBC imports read are written, before NOT NULL: the PostgreSQL export
	 * of each takes a row that leaves the columns out. A serial column makes its own default.
	 */
	@Test
	void aColumnsDefaultIsWrittenSoARowMayLeaveItOut() throws Exception {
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
					loaded.createStatement().execute("INSERT INTO ddlx_default.visit (id) VALUES (1)");
					assertEquals(List.of("0"), query(loaded, "SELECT hits FROM ddlx_default.visit WHERE taken <= now()"), ddl);
				} finally {
					statement.execute("DROP DATABASE IF EXISTS mimb_ddlx_default");
				}
			}
		}
	}

	/**
	 * A Snowflake view's text is a CREATE VIEW statement (the stand-in catalogue's, as Snowflake's):
	 * it is written once, as it stands, and the PostgreSQL export loads with the view.
	 */
	@Test
	void aViewTextThatCreatesTheViewIsWrittenAsItStands() throws Exception {
		JdbcImportJobTest.createShop();
		StandInCatalog.load("snowflake.sql");
		URI server = URI.create(URL.substring("jdbc:".length()));
		ImportAction imported = FileImportJobs.runImport(home.toFile(), "JdbcSnowflake", "Driver location", Files.createDirectories(home.resolve("drivers")).toString(),
				"Host", server.getHost() + ":" + server.getPort(), "Database", server.getPath().substring(1), "User", USER, "Password", PASSWORD, "Schema", "shop");
		String ddl = export(imported, "DdlPostgreSql");
		assertTrue(ddl.endsWith(";\n\nCREATE VIEW shop.big_orders AS SELECT o.id, c.name FROM shop.orders o JOIN shop.customer c ON c.id = o.customer_id;\n\n"), ddl);
		try (Connection connection = DriverManager.getConnection(URL, USER, PASSWORD); Statement statement = connection.createStatement()) {
			try (Connection loaded = DriverManager.getConnection(emptyDatabase(statement, "mimb_ddlx_view"), USER, PASSWORD)) {
				loaded.createStatement().execute(ddl);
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
				loaded.createStatement().execute(rows);
				assertEquals(List.of("timestamp with time zone"), query(loaded, "SELECT format_type(atttypid, atttypmod) FROM pg_attribute WHERE attrelid = ?::regclass AND attname = ?",
						"ddlx_types.thing", "taken"), ddl);
			} finally {
				statement.execute("DROP DATABASE IF EXISTS mimb_ddlx_types");
			}
			String oracle = export(imported, "DdlOracle"), sqlServer = export(imported, "DdlMicrosoftSqlServer");
			assertTrue(oracle.contains("\"token\" CLOB,\n  \"doc\" CLOB,\n  \"span\" CLOB,\n  \"taken\" DATE,\n  \"pic\" BLOB,"), oracle);
			assertTrue(sqlServer.contains("[token] NVARCHAR(MAX),\n  [doc] NVARCHAR(MAX),\n  [span] NVARCHAR(MAX),\n  [taken] DATETIME2,\n  [pic] VARBINARY(MAX),"), sqlServer);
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
		Files.writeString(script, "CREATE TABLE ddlx_gear.gear (id integer PRIMARY KEY, token uuid, span interval, lap interval day to second, price money,"
				+ " taken timestamp(3) with time zone, pic bytea);\n");
		ImportAction imported = FileImportJobs.runImport(home.toFile(), "DdlPostgreSql", "File", script.toString());
		String ddl = export(imported, "DdlPostgreSql");
		try (Connection connection = DriverManager.getConnection(URL, USER, PASSWORD); Statement statement = connection.createStatement()) {
			try (Connection loaded = DriverManager.getConnection(emptyDatabase(statement, "mimb_ddlx_gear"), USER, PASSWORD)) {
				loaded.createStatement().execute(ddl);
				loaded.createStatement().execute("INSERT INTO ddlx_gear.gear VALUES (1, 'a0eebc99-9c0b-4ef8-bb6d-6bb9bd380a11', '400 days 02:00', '3 days 04:00:05',"
						+ " 12.34, '2024-05-01 10:00:00.123+02', '\\xdeadbeef')");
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
				+ "  [taken] DATETIME2,\n  [pic] VARBINARY(MAX),\n" },
				{ "DdlTeradata", "DdlTeradata", "  \"token\" BYTE(16),\n  \"span\" INTERVAL DAY TO SECOND,\n  \"lap\" INTERVAL DAY TO SECOND,\n"
				+ "  \"price\" DECIMAL(19,2),\n  \"taken\" TIMESTAMP,\n  \"pic\" BLOB,\n" },
				{ "Ddl", "DdlHive", "  `token` STRING,\n  `span` STRING,\n  `lap` STRING,\n  `price` DECIMAL(19,2),\n  `taken` TIMESTAMP,\n  `pic` BINARY\n", "Language", "Hive" } };
		for (String[] dialect : dialects) {
			String[] options = Arrays.copyOfRange(dialect, 3, dialect.length);
			String written = export(imported, dialect[0], options);
			assertTrue(written.contains(dialect[2]), written);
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
		Files.writeString(script, "CREATE TABLE [dbo].[fee](\n\t[id] [int] NOT NULL,\n\t[price] [money] NULL,\n\t[tip] smallmoney NULL\n)\nGO\n");
		ImportAction imported = FileImportJobs.runImport(home.toFile(), "DdlMicrosoftSqlServer", "File", script.toString());
		for (String bridgeId : List.of("DdlOracle", "DdlTeradata", "DdlPostgreSql")) {
			String ddl = export(imported, bridgeId);
			assertTrue(ddl.contains("  \"price\" DECIMAL(19,4),\n  \"tip\" DECIMAL(10,4)\n"), ddl);
		}
	}

	@Test
	void anOracleScriptIsWrittenBackWithItsTypes() throws Exception {
		Path script = home.resolve("shop.sql");
		Files.writeString(script, "CREATE TABLE shop.item (\n  id NUMBER(8,3) NOT NULL,\n  code VARCHAR2(12),\n  label NVARCHAR2(30),\n"
				+ "  CONSTRAINT pk_item PRIMARY KEY (id)\n);\n");
		String ddl = export(FileImportJobs.runImport(home.toFile(), "DdlOracle", "File", script.toString()), "DdlOracle");
		assertTrue(ddl.contains("\"id\" NUMBER(8,3) NOT NULL,\n  \"code\" VARCHAR2(12),\n  \"label\" NVARCHAR2(30),"), ddl);
	}

	@Test
	void aSqlServerScriptKeepsItsMaxLengthsItsTypesAndItsSchemaBoundView() throws Exception {
		Path script = home.resolve("note.sql");
		Files.writeString(script, "CREATE TABLE [dbo].[note](\n\t[id] [int] NOT NULL,\n\t[body] [nvarchar](max) NULL,\n\t[raw] varchar(max) NULL,\n\t[data] varbinary(MAX) NULL,\n"
				+ "\t[title] [varchar] NULL,\n\t[name] [nvarchar] NULL,\n\t[created] [datetime] NOT NULL,\n\t[price] [money] NULL\n)\nGO\n"
				+ "CREATE VIEW [dbo].[titles] WITH SCHEMABINDING\nAS\nSELECT n.id, n.title FROM dbo.note n\nGO\n");
		String ddl = export(FileImportJobs.runImport(home.toFile(), "DdlMicrosoftSqlServer", "File", script.toString()), "DdlMicrosoftSqlServer");
		// a string without a length is the longest SQL Server takes, not one character long
		assertTrue(ddl.contains("  [body] NVARCHAR(MAX),\n  [raw] VARCHAR(MAX),\n  [data] VARBINARY(MAX),\n  [title] VARCHAR(8000),\n  [name] NVARCHAR(4000),\n"
				+ "  [created] DATETIME NOT NULL,\n  [price] MONEY\n"), ddl);
		assertTrue(ddl.contains("CREATE VIEW [dbo].[titles] AS\nSELECT n.id, n.title FROM dbo.note n\nGO"), ddl);
	}

	@Test
	void aPostgreSqlTableNamedSampleLoadsBackWithItsTimeZoneDefaultAndView() throws Exception {
		Path script = home.resolve("sample.sql");
		Files.writeString(script, "CREATE TABLE shop.sample (id integer PRIMARY KEY, taken timestamptz DEFAULT now() NOT NULL);\n"
				+ "CREATE VIEW shop.recent AS SELECT s.id FROM shop.sample s;\n");
		ImportAction imported = FileImportJobs.runImport(home.toFile(), "DdlPostgreSql", "File", script.toString());
		MIRClass sample = (MIRClass) FileImportJobs.model(imported).getDataPackage("shop").getNamespaceElement("sample");
		assertEquals("now()", ((MIRAttribute) sample.getFeature("taken")).getInitialValue());
		String ddl = export(imported, "DdlPostgreSql");
		try (Connection connection = DriverManager.getConnection(URL, USER, PASSWORD); Statement statement = connection.createStatement()) {
			try (Connection loaded = DriverManager.getConnection(emptyDatabase(statement, "mimb_ddl_sample"), USER, PASSWORD)) {
				loaded.createStatement().execute(ddl);
				assertEquals(List.of("timestamp with time zone"), query(loaded, "SELECT format_type(atttypid, atttypmod) FROM pg_attribute WHERE attrelid = ?::regclass AND attname = ?",
						"shop.sample", "taken"));
				assertEquals(List.of("recent"), query(loaded, "SELECT table_name FROM information_schema.views WHERE table_schema = ?", "shop"));
			} finally {
				statement.execute("DROP DATABASE IF EXISTS mimb_ddl_sample");
			}
		}
	}

	@Test
	void theDdlExportTakesOnlyTheLanguagesItWrites() throws Exception {
		ImportAction imported = FileImportJobs.runImport(home.toFile(), "FlatFile", "File Path",
				Paths.get("src/test/resources/file/flatfile/customers.csv").toAbsolutePath().toString());
		File file = home.resolve("customers.sql").toFile();
		assertEquals(MIMBReturnCode.ERROR_EXPORT, FileImportJobs.runExport(home.toFile(), imported.getDirectory(), "Ddl", "File", file.getPath(),
				"Language", "Mysql").getResult());
		assertFalse(file.exists());
		assertEquals(MIMBReturnCode.SUCCESS, FileImportJobs.runExport(home.toFile(), imported.getDirectory(), "Ddl", "File", file.getPath(),
				"Language", "postgresql").getResult());
		assertTrue(Files.readString(file.toPath()).startsWith("CREATE TABLE \"customers.csv\""));
	}
}
