/*
 * Runs the DDL script import bridges through FileImportJobs and checks the models they build by
 * reducing each one to a sorted set of strings. The round-trip test imports a script in each of
 * five dialects, compares the shop schema with a fixed set, then exports through ExportAction and
 * parses the written script with regular expressions into the same string form, so the two sets
 * can be compared. The other tests use shape(), a finer reduction that adds column types and
 * unique keys, to check dialect details. They also check Hive descriptions, native types and
 * properties, how key words inside text are read, the warning for an unparsed statement, the
 * default schema option, the test action and the error for a missing file.
 */
package MITI.bridges.ddlscript.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ExportAction;
import MITI.mimb.executable.actions.ImportAction;
import MITI.mimb.executable.actions.TestAction;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRType;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * The DDL script imports, one a dialect, through ImportAction; each model is exported with the DDL
 * export of its dialect, and the script written holds the same tables, columns, keys and view.
 */
class DdlScriptImportJobsTest {
	/**
	 * A fresh temporary directory for each test, used both as the program home that the setup is
	 * loaded from and as the place for written scripts.
	 */
	@TempDir
	Path home;

	private static String script(String name) {
		// A relative path resolved against the working directory, so the test resources are found
		// only when the tests run from the project root.
		return Paths.get("src/test/resources/ddlscript").resolve(name).toAbsolutePath().toString();
	}

	/** The tables of the shop schema with their columns, their keys with their columns, and its views. */
	private static Set<String> shop(MIRStoreModel model) {
		// A TreeSet makes the result independent of the model's element order, and it compares
		// equal to a Set.of of the same strings.
		Set<String> shape = new TreeSet<>();
		for (MIRNamespaceElement element : model.getDataPackage("shop").getNamespaceElements()) {
			// Views are tested first, so an element that is a view is reported only as a VIEW
			// line.
			if (element instanceof MIRSQLViewEntity) {
				shape.add("VIEW " + element.getName());
			} else if (element instanceof MIRClass) {
				MIRClass table = (MIRClass) element;
				shape.add("TABLE " + table.getName() + " " + names(table.getFeatures()));
				for (MIRKey key : table.getKeys())
					shape.add((key instanceof MIRForeignKey ? "FOREIGN KEY " : "PRIMARY KEY ") + table.getName() + " " + names(key.getAttributes()));
			}
		}
		return shape;
	}

	private static String names(Collection<? extends MIRFeature> features) {
		// Sorted names printed through List.toString, for example [amount, customer_id, id], the
		// same form that shop(String) builds from a TreeSet.
		return features.stream().map(MIRFeature::getName).sorted().collect(Collectors.toList()).toString();
	}

	/** The same, read from the statements of a script as the DDL export writes them (SQL Server ends them with GO). */
	private static Set<String> shop(String script) {
		Set<String> shape = new TreeSet<>();
		// Quotes, backticks and brackets are removed first, so "shop"."orders" and [shop].[orders]
		// both read as shop.orders. A GO line becomes a semicolon, so every statement ends with
		// one. Group 1 is the statement kind, group 2 the table or view name and group 3 the body
		// up to the first semicolon, so a body must not contain a semicolon itself.
		Matcher statement = Pattern.compile("(CREATE TABLE|ALTER TABLE|CREATE VIEW) shop\\.(\\w+)([^;]*);").matcher(script.replaceAll("[\"`\\[\\]]", "").replaceAll("\\n\\s*GO\\s*\\n", ";\n"));
		while (statement.find()) {
			if (statement.group(1).equals("CREATE VIEW")) {
				shape.add("VIEW " + statement.group(2));
				continue;
			}
			Set<String> columns = new TreeSet<>();
			// The first alternative takes a key clause with its column list. The second, with
			// MULTILINE so that ^ matches at each line start, takes the first word of a line
			// followed by another word, which is a column name and its type.
			Matcher part = Pattern.compile("(PRIMARY KEY|FOREIGN KEY) \\(([^)]*)\\)|^\\s*(\\w+) \\w+", Pattern.MULTILINE).matcher(statement.group(3));
			while (part.find()) {
				if (part.group(1) != null)
					shape.add(part.group(1) + " " + statement.group(2) + " " + Arrays.stream(part.group(2).split(",\\s*")).sorted().collect(Collectors.toList()));
				else if (!part.group(3).equals("CONSTRAINT"))
					columns.add(part.group(3));
			}
			// Only CREATE TABLE adds a TABLE line. In ALTER TABLE shop.orders ADD CONSTRAINT ...,
			// the start of the body matches ADD as a column, and that set is discarded here.
			if (statement.group(1).equals("CREATE TABLE"))
				shape.add("TABLE " + statement.group(2) + " " + columns);
		}
		return shape;
	}

	/**
	 * Each row gives the import bridge, the script file, the export bridge and a Language option.
	 * Hive is exported through the Ddl bridge with Language set to Hive, and '' gives an empty
	 * string, which means no Language option for the other rows.
	 */
	@ParameterizedTest
	@CsvSource({ "DdlOracle, oracle.sql, DdlOracle, ''", "DdlTeradata, teradata.sql, DdlTeradata, ''",
			"DdlMicrosoftSqlServer, sqlserver.sql, DdlMicrosoftSqlServer, ''", "DdlPostgreSql, postgresql.sql, DdlPostgreSql, ''",
			"DdlHive, hive.hql, Ddl, Hive" })
	void aScriptImportedAndExportedGivesTheSameTablesAndKeys(String importId, String file, String exportId, String language) throws Exception {
		ImportAction imported = FileImportJobs.runImport(home.toFile(), importId, "File", script(file));
		assertEquals(MIMBReturnCode.SUCCESS, imported.getResult());
		Set<String> shop = shop(FileImportJobs.model(imported));
		// The same expected shape for every dialect, because all five scripts describe the same
		// shop schema.
		assertEquals(Set.of("TABLE customer [id, name]", "TABLE orders [amount, customer_id, id]", "PRIMARY KEY customer [id]",
				"PRIMARY KEY orders [id]", "FOREIGN KEY orders [customer_id]", "VIEW big_orders"), shop);

		File exported = home.resolve("exported.sql").toFile();
		MIRSetup setup = MIRSetup.loadSetup(home.toFile());
		MimbOptions options = new MimbOptions();
		options.addOption("File", exported.getPath(), "");
		// The Language option is added only for the row that names one.
		if (!language.isEmpty())
			options.addOption("Language", language, "");
		BridgeRunRequest request = new BridgeRunRequest();
		request.setBridgeId(exportId);
		request.setBridgeDisplayName("");
		request.setDisableLog(false);
		request.setUserOptions(options);
		request.setUserIdentity("");
		ExportAction export = new ExportAction(new BridgeLoader(setup.getJavaDirectory()), setup, MIRModelBridges.load(setup.getHomeDirectory()),
				request, MIRValidationLevel.getDefaultLevel(), "", "", OEMCode.NOT_OEM);
		// The export reads the model that the import left in its working directory.
		export.setDirectory(imported.getDirectory());
		export.execute();
		assertEquals(MIMBReturnCode.SUCCESS, export.getResult());
		String script = new String(Files.readAllBytes(exported.toPath()), StandardCharsets.UTF_8);
		// Hive keys are not enforced, and the Hive export writes none
		if (language.equals("Hive"))
			shop.removeIf(line -> line.contains(" KEY "));
		// The whole script is the failure message, so a mismatch shows what the export wrote.
		assertEquals(shop, shop(script), script);
	}

	/**
	 * Imports one file and fails the test unless the import succeeds, then returns the model it
	 * built.
	 */
	private MIRStoreModel imported(String importId, String file) throws Exception {
		ImportAction action = FileImportJobs.runImport(home.toFile(), importId, "File", script(file));
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		return FileImportJobs.model(action);
	}

	/**
	 * The tables of a schema: each column with its base type, length and scale, each key with its
	 * columns (a foreign key with the table it references), and each view.
	 */
	private static Set<String> shape(MIRStoreModel model, String schema) {
		// Each column becomes table.column TYPE(length,scale), for example orders.amount
		// SQL_DECIMAL(10,2). Each key is FOREIGN, PRIMARY when it is the table's primary candidate
		// key, or else UNIQUE. A foreign key line ends with the table it references, for example
		// FOREIGN KEY orders [customer_id] customer. Unlike shop(), every element that is not a
		// view is cast to MIRClass.
		Set<String> shape = new TreeSet<>();
		for (MIRNamespaceElement element : model.getDataPackage(schema).getNamespaceElements()) {
			if (element instanceof MIRSQLViewEntity) {
				shape.add("VIEW " + element.getName());
				continue;
			}
			MIRClass table = (MIRClass) element;
			for (MIRFeature column : table.getFeatures()) {
				MIRType type = ((MIRAttribute) column).getType();
				shape.add(table.getName() + "." + column.getName() + " " + type.getDataType() + "(" + type.getLength() + "," + type.getScale() + ")");
			}
			for (MIRKey key : table.getKeys())
				shape.add((key instanceof MIRForeignKey ? "FOREIGN KEY " : key == table.getPrimaryCandidateKey() ? "PRIMARY KEY " : "UNIQUE KEY ") + table.getName() + " "
						+ names(key.getAttributes()) + (key instanceof MIRForeignKey ? " " + ((MIRForeignKey) key).getCandidateKey().getAssociatedClass().getName() : ""));
		}
		return shape;
	}

	@Test
	void aSqlServerScriptWithBracketsBatchesAndClusteredKeysImports() throws Exception {
		// The SQL Server script puts its tables in the dbo schema. Its unique constraint on code
		// appears as a UNIQUE KEY, apart from the primary key.
		assertEquals(Set.of("customer.id SQL_INTEGER(0,0)", "customer.name SQL_WVARCHAR(50,0)", "orders.id SQL_INTEGER(0,0)", "orders.customer_id SQL_INTEGER(0,0)",
				"orders.amount SQL_DECIMAL(10,2)", "orders.code SQL_VARCHAR(20,0)", "PRIMARY KEY customer [id]", "PRIMARY KEY orders [id]", "UNIQUE KEY orders [code]",
				"FOREIGN KEY orders [customer_id] customer", "VIEW big_orders"), shape(imported("DdlMicrosoftSqlServer", "sqlserver-ssms.sql"), "dbo"));
	}

	@Test
	void aTeradataScriptWithTableOptionsPrimaryIndexesAndLockingViewImports() throws Exception {
		// the unique primary index of a table with no primary key is its primary key
		assertEquals(Set.of("customer.id SQL_INTEGER(0,0)", "customer.name SQL_VARCHAR(50,0)", "customer.created SQL_DATE(0,0)", "orders.id SQL_INTEGER(0,0)",
				"orders.customer_id SQL_INTEGER(0,0)", "orders.amount SQL_DECIMAL(10,2)", "PRIMARY KEY customer [id]", "PRIMARY KEY orders [id]",
				"FOREIGN KEY orders [customer_id] customer", "VIEW big_orders"), shape(imported("DdlTeradata", "teradata-show.sql"), "shop"));
	}

	@Test
	void aHiveScriptKeepsItsPartitionColumnsCommentsAndLocation() throws Exception {
		MIRStoreModel model = imported("DdlHive", "hive-show.hql");
		// Hive STRING columns come out as SQL_VARCHAR with no length, and DECIMAL(10,2) as
		// SQL_NUMERIC(10,2).
		assertEquals(Set.of("customer.id SQL_INTEGER(0,0)", "customer.name SQL_VARCHAR(0,0)", "orders.id SQL_INTEGER(0,0)", "orders.customer_id SQL_INTEGER(0,0)",
				"orders.amount SQL_NUMERIC(10,2)", "orders.order_date SQL_VARCHAR(0,0)", "PRIMARY KEY customer [id]", "PRIMARY KEY orders [id]",
				"FOREIGN KEY orders [customer_id] customer", "VIEW big_orders"), shape(model, "shop"));
		MIRClass customer = (MIRClass) model.getDataPackage("shop").getNamespaceElement("customer");
		MIRClass orders = (MIRClass) model.getDataPackage("shop").getNamespaceElement("orders");
		assertEquals("the customers", customer.getDescription());
		assertEquals("customer name", customer.getFeature("name").getDescription());
		assertEquals("TABLE", customer.getNativeType());
		assertEquals("EXTERNAL_TABLE", orders.getNativeType());
		// Takes the first property value of orders, so the Location property is expected to come
		// first.
		MIRPropertyValue location = orders.getPropertyValues().iterator().next();
		assertEquals("Location=/warehouse/shop/orders", location.getPropertyType().getName() + "=" + location.getValue());
	}

	@Test
	void aPostgreSqlScriptKeepsInlineForeignKeysAndSerialAndTimeZoneTypes() throws Exception {
		assertEquals(Set.of("customer.id SQL_BIGINT(0,0)", "customer.name SQL_VARCHAR(50,0)", "customer.created SQL_TIMESTAMP(0,0)", "orders.id SQL_INTEGER(0,0)",
				"orders.customer_id SQL_BIGINT(0,0)", "orders.amount SQL_NUMERIC(10,2)", "PRIMARY KEY customer [id]", "PRIMARY KEY orders [id]",
				"FOREIGN KEY orders [customer_id] customer", "VIEW big_orders"), shape(imported("DdlPostgreSql", "postgresql-inline.sql"), "shop"));
	}

	@Test
	void anOracleScriptKeepsItsStringAndNumberTypes() throws Exception {
		// The Oracle names are upper case, schema SHOP included; NUMBER columns come out as
		// SQL_NUMERIC with their precision as length.
		assertEquals(Set.of("CUSTOMER.ID SQL_NUMERIC(10,0)", "CUSTOMER.NAME SQL_VARCHAR(50,0)", "CUSTOMER.NICK SQL_WVARCHAR(30,0)", "CUSTOMER.NOTES SQL_CLOB(0,0)",
				"ORDERS.ID SQL_NUMERIC(10,0)", "ORDERS.CUSTOMER_ID SQL_NUMERIC(10,0)", "ORDERS.AMOUNT SQL_NUMERIC(10,2)", "PRIMARY KEY CUSTOMER [ID]", "PRIMARY KEY ORDERS [ID]",
				"FOREIGN KEY ORDERS [CUSTOMER_ID] CUSTOMER", "VIEW BIG_ORDERS"), shape(imported("DdlOracle", "oracle-sqldeveloper.sql"), "SHOP"));
	}

	/** Oracle's RAW, INTERVAL and TIMESTAMP WITH [LOCAL] TIME ZONE columns are read, and written back as they stand. */
	@Test
	void anOracleScriptKeepsItsRawIntervalAndTimeZoneTypes() throws Exception {
		// The text the export is expected to write: quoted names, two-space indentation, and no
		// precision on the INTERVAL and TIMESTAMP types or BYTE in VARCHAR2, unlike the script
		// below.
		String columns = "  \"TOKEN\" RAW(16),\n  \"SPAN\" INTERVAL DAY TO SECOND,\n  \"AGE\" INTERVAL YEAR TO MONTH,\n"
				+ "  \"TAKEN\" TIMESTAMP WITH TIME ZONE,\n  \"SEEN\" TIMESTAMP WITH LOCAL TIME ZONE,\n  \"NAME\" VARCHAR2(20)\n";
		Path script = home.resolve("gear.sql");
		Files.writeString(script, "CREATE TABLE WH.GEAR (TOKEN RAW(16), SPAN INTERVAL DAY(2) TO SECOND(6), AGE INTERVAL YEAR TO MONTH,"
				+ " TAKEN TIMESTAMP(6) WITH TIME ZONE, SEEN TIMESTAMP WITH LOCAL TIME ZONE, NAME VARCHAR2(20 BYTE));");
		ImportAction imported = FileImportJobs.runImport(home.toFile(), "DdlOracle", "File", script.toString());
		// RAW(16) becomes SQL_VARBINARY(16,0); both interval kinds become SQL_INTERVAL, and both
		// time zone kinds SQL_TIMESTAMP.
		assertEquals(Set.of("GEAR.TOKEN SQL_VARBINARY(16,0)", "GEAR.SPAN SQL_INTERVAL(0,0)", "GEAR.AGE SQL_INTERVAL(0,0)", "GEAR.TAKEN SQL_TIMESTAMP(0,0)",
				"GEAR.SEEN SQL_TIMESTAMP(0,0)", "GEAR.NAME SQL_VARCHAR(20,0)"), shape(FileImportJobs.model(imported), "WH"));
		File exported = home.resolve("exported.sql").toFile();
		// runExport takes the home, the model directory left by the import, the bridge, and the
		// File option with its value.
		assertEquals(MIMBReturnCode.SUCCESS, FileImportJobs.runExport(home.toFile(), imported.getDirectory(), "DdlOracle", "File", exported.getPath()).getResult());
		String ddl = Files.readString(exported.toPath());
		// contains() is used because the written script holds more than this column list.
		assertTrue(ddl.contains(columns), ddl);
	}

	@Test
	void aHiveTableWithStructMapAndArrayColumnsImports() throws Exception {
		Path script = home.resolve("complex.hql");
		// The commas inside STRUCT<...> and MAP<...> must not split columns, so exactly four
		// columns are expected.
		Files.writeString(script, "CREATE TABLE shop.events (id INT, info STRUCT<a:INT,b:MAP<STRING,INT>>, attrs MAP<STRING,INT>, tags ARRAY<STRING>) STORED AS ORC;");
		// STRUCT maps to SQL_STRUCT, MAP to SQL_OBJECT and ARRAY to SQL_ARRAY.
		assertEquals(Set.of("events.id SQL_INTEGER(0,0)", "events.info SQL_STRUCT(0,0)", "events.attrs SQL_OBJECT(0,0)", "events.tags SQL_ARRAY(0,0)"),
				shape(imported("DdlHive", script.toString()), "shop"));
	}

	@Test
	void aHiveColumnNestedToAnyDepthKeepsItsWholeTypeText() throws Exception {
		Path script = home.resolve("nested.hql");
		// The type nests four levels deep and its brackets close as >>>>, after which the id
		// column must still be read.
		Files.writeString(script, "CREATE TABLE shop.events (deep ARRAY<MAP<STRING,STRUCT<a:INT,b:ARRAY<STRING>>>>, id INT);");
		MIRClass events = (MIRClass) imported("DdlHive", script.toString()).getDataPackage("shop").getNamespaceElement("events");
		MIRType type = ((MIRAttribute) events.getFeature("deep")).getType();
		assertEquals("ARRAY<MAP<STRING,STRUCT<a:INT,b:ARRAY<STRING>>>> SQL_ARRAY", type.getNativeDataType() + " " + type.getDataType());
	}

	/** Words of a key or of NOT NULL in a column's default or comment text make no key and leave the column nullable. */
	@Test
	void keyAndNotNullWordsInADefaultCommentOrNameAreNoFlags() throws Exception {
		Path script = home.resolve("texts.sql");
		// Key and NOT NULL words appear only inside a default literal, a concatenated default and
		// the table name unique_codes. The real keys are the inline REFERENCES and the named
		// PRIMARY KEY constraint.
		Files.writeString(script, "CREATE TABLE shop.unique_codes (id INTEGER PRIMARY KEY);\nCREATE TABLE shop.thing (id INTEGER, code VARCHAR(9) DEFAULT 'not null',"
				+ " note VARCHAR(30) DEFAULT ('primary key' || 'unique'), ref INTEGER REFERENCES shop.unique_codes(id), CONSTRAINT pk_thing PRIMARY KEY (id));");
		MIRStoreModel model = imported("DdlPostgreSql", script.toString());
		assertEquals(Set.of("thing.id SQL_INTEGER(0,0)", "thing.code SQL_VARCHAR(9,0)", "thing.note SQL_VARCHAR(30,0)", "thing.ref SQL_INTEGER(0,0)", "PRIMARY KEY thing [id]",
				"FOREIGN KEY thing [ref] unique_codes", "unique_codes.id SQL_INTEGER(0,0)", "PRIMARY KEY unique_codes [id]"), shape(model, "shop"));
		// The column whose default is the text not null must stay optional, that is, nullable.
		assertTrue(((MIRAttribute) ((MIRClass) model.getDataPackage("shop").getNamespaceElement("thing")).getFeature("code")).getOptional());
		Path hive = home.resolve("texts.hql");
		// A Hive COMMENT full of key words must add no key and leave the column nullable.
		Files.writeString(hive, "CREATE TABLE shop.thing (id INT, note STRING COMMENT 'the primary key of a unique, not null thing');");
		model = imported("DdlHive", hive.toString());
		assertEquals(Set.of("thing.id SQL_INTEGER(0,0)", "thing.note SQL_VARCHAR(0,0)"), shape(model, "shop"));
		assertTrue(((MIRAttribute) ((MIRClass) model.getDataPackage("shop").getNamespaceElement("thing")).getFeature("note")).getOptional());
	}

	@Test
	void aStatementThatCannotBeParsedIsLoggedAsAWarningNamingIt() throws Exception {
		Path script = home.resolve("extension.sql");
		// The first statement is one the import cannot read, and the CREATE TABLE after it must
		// still be imported.
		Files.writeString(script, "CREATE EXTENSION hstore;\nCREATE TABLE shop.region (id INTEGER);");
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		MIRLogger.getLogger().addHandler(events);
		try {
			assertEquals(Set.of("region.id SQL_INTEGER(0,0)"), shape(imported("DdlPostgreSql", script.toString()), "shop"));
			// The warning names the statement as written, without its semicolon.
			assertTrue(events.getEvents().stream().anyMatch(event -> event.getText().equals(BLIB.WRN_STATEMENT_NOT_PARSED.getMessage("CREATE EXTENSION hstore"))));
		} finally {
			MIRLogger.getLogger().removeHandler(events);
		}
	}

	@Test
	void tablesNamedWithoutSchemaGoToTheDefaultSchema() throws Exception {
		Path script = home.resolve("unqualified.sql");
		Files.write(script, "CREATE TABLE region (id INTEGER NOT NULL, CONSTRAINT pk_region PRIMARY KEY (id));".getBytes(StandardCharsets.UTF_8));
		// The trailing pair sets the Default schema option to sales, where the table without a
		// schema must land.
		ImportAction action = FileImportJobs.runImport(home.toFile(), "DdlPostgreSql", "File", script.toString(), "Default schema", "sales");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		// The constraint name from the script becomes the name of the primary key.
		assertEquals("pk_region", ((MIRClass) FileImportJobs.model(action).getDataPackage("sales").getNamespaceElement("region")).getPrimaryCandidateKey().getName());
	}

	@Test
	void theExportTestPassesForAScriptNotWrittenYet() throws Exception {
		// Runs the bridge's test action for a script file that does not exist yet and expects
		// success.
		TestAction action = FileImportJobs.runTest(home.toFile(), true, "DdlOracle", "File", home.resolve("new.sql").toString());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
	}

	@Test
	void aMissingScriptIsReportedWithItsPath() throws Exception {
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		MIRLogger.getLogger().addHandler(events);
		try {
			File missing = home.resolve("missing.sql").toFile();
			ImportAction action = FileImportJobs.runImport(home.toFile(), "DdlOracle", "File", missing.getPath());
			// Any return code other than SUCCESS passes.
			assertNotEquals(MIMBReturnCode.SUCCESS, action.getResult());
			String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
			// The error must carry the path of the missing file; the joined log is shown when the
			// check fails.
			assertTrue(logged.contains(BLIB.ERR_MISSING_REQUIRED_FILE.getMessage(missing.getPath())), logged);
		} finally {
			MIRLogger.getLogger().removeHandler(events);
		}
	}
}
