/*
 * Runs the DDL script import directly on a small sample script, and runs the DDL export and the
 * SQL script imports through ExportAction and ImportAction against a setup in a temporary home.
 * Each test then reads back the model that was written. An import action writes its model to a
 * folder that MIRMixManager loads. The tests walk that model's transformations, classifier maps
 * and feature maps into sorted strings of the form destination.column <- [sources], so comparisons
 * do not depend on order. A log handler is attached to the global logger for each test and removed
 * after it, and its buffered text is the failure message of every result check.
 */
package MITI.mimb.executable.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.ddlscript.Import.MIRDdlScriptOracleImport;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTransformation;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.validation.MIRValidationLevel;

import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * The DDL script import (its base run on a small script), the DDL export and the SQL script import
 * through ExportAction and ImportAction built as generateRequestActions builds them.
 */
class DdlAndSqlScriptJobsTest {
	@TempDir
	Path home;

	private MIRSetup setup;
	private MIRModelBridges bridges;
	private BridgeLoader loader;
	/**
	 * Collects events from the shared logger for every action of one test. JUnit makes a new test
	 * instance per method, so events build up across the runs within one test but not across
	 * tests.
	 */
	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	@BeforeEach
	void setUp() throws Exception {
		setup = MIRSetup.loadSetup(home.toFile());
		bridges = MIRModelBridges.load(setup.getHomeDirectory());
		loader = new BridgeLoader(setup.getJavaDirectory());
		// Added to the process-wide logger, so tearDown must remove it, or later tests would keep
		// feeding handlers of finished tests.
		MIRLogger.getLogger().addHandler(events);
	}

	@AfterEach
	void tearDown() {
		MIRLogger.getLogger().removeHandler(events);
	}

	private String logged() {
		return events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
	}

	/**
	 * Reads the arguments as name, value pairs, so an odd count throws
	 * ArrayIndexOutOfBoundsException on the last name. For example, options("File", "a") gives one
	 * option File=a with an empty third argument.
	 */
	private static MimbOptions options(String... nameValues) {
		MimbOptions options = new MimbOptions();
		for (int i = 0; i < nameValues.length; i += 2)
			options.addOption(nameValues[i], nameValues[i + 1], "");
		return options;
	}

	/**
	 * Fills the request fields the actions read, with an empty display name and identity and with
	 * logging left on.
	 */
	private static BridgeRunRequest run(String bridgeId, MimbOptions options) {
		BridgeRunRequest request = new BridgeRunRequest();
		request.setBridgeId(bridgeId);
		request.setBridgeDisplayName("");
		request.setDisableLog(false);
		request.setUserOptions(options);
		request.setUserIdentity("");
		return request;
	}

	private static MIRStoreModel importDdl(String... nameValues) throws Exception {
		// The sample path is resolved against the working directory, so the test must run from the
		// project root.
		String file = Paths.get("src/test/resources/ddl/sales.sql").toAbsolutePath().toString();
		MimbOptions options = options(nameValues);
		options.addOption("File", file, "");
		// Runs the bridge class directly, with no action, loader or setup, so only the options
		// decide the result.
		return new MIRDdlScriptOracleImport().run(new BridgeOptions(options));
	}

	/**
	 * Names each source column of the map whose destination is the given feature as
	 * classifier.column. The TreeSet sorts them and drops duplicates, so a column read twice
	 * counts once.
	 */
	private static Set<String> sources(MIRFeature feature) {
		Set<String> names = new TreeSet<>();
		for (MIRFeature source : feature.getDestinationOfFeatureMap().getSourceFeatures())
			names.add(source.getClassifier().getName() + "." + source.getName());
		return names;
	}

	@Test
	void ddlImportBuildsTablesKeysAndViewLineage() throws Exception {
		MIRStoreModel model = importDdl();
		MIRDataPackage sales = model.getDataPackage("sales");
		MIRClass customer = (MIRClass) sales.getNamespaceElement("customer");
		MIRClass orders = (MIRClass) sales.getNamespaceElement("orders");
		assertEquals("VARCHAR(50)", ((MIRAttribute) customer.getFeature("name")).getType().getName());
		assertEquals(false, ((MIRAttribute) orders.getFeature("id")).getOptional());
		assertEquals("pk_orders", orders.getPrimaryCandidateKey().getName());
		MIRForeignKey foreignKey = (MIRForeignKey) orders.getKey("fk_orders_customer");
		// The foreign key must point to the very candidate key object of customer, not to an equal
		// copy.
		assertSame(customer.getPrimaryCandidateKey(), foreignKey.getCandidateKey());
		assertTrue(foreignKey.getAttributes().contains(orders.getFeature("customer_id")));

		MIRSQLViewEntity view = (MIRSQLViewEntity) sales.getNamespaceElement("big_orders");
		// A view column whose name differs from its source, doubled, still traces back to
		// orders.amount.
		assertEquals(Set.of("orders.id"), sources(view.getFeature("id")));
		assertEquals(Set.of("customer.name"), sources(view.getFeature("name")));
		assertEquals(Set.of("orders.amount"), sources(view.getFeature("doubled")));
	}

	@Test
	void ddlImportFiltersTablesAndKeepsTheirSchema() throws Exception {
		// The Tables option with a NOT pattern drops the matching names: big% removes big_orders,
		// while orders stays under its sales schema.
		MIRStoreModel model = importDdl("Tables", "NOT big%");
		MIRDataPackage sales = model.getDataPackage("sales");
		assertNotNull(sales.getNamespaceElement("orders"));
		assertEquals(null, sales.getNamespaceElement("big_orders"));
	}

	@Test
	void ddlExportWritesTablesColumnsAndKeys() throws Exception {
		File dir = home.resolve("model").toFile();
		// The export reads its model from a folder, so the imported model is written there first
		// in the layout getModelFile names. The action is then pointed at that folder with
		// setDirectory before execute.
		new MIRMixManager().writeFile(MIRMixManager.getModelFile(dir), importDdl());
		File output = home.resolve("sales.ddl").toFile();
		ExportAction export = new ExportAction(loader, setup, bridges, run("Ddl", options("File", output.getPath(), "Language", "Oracle")),
				MIRValidationLevel.getDefaultLevel(), "", "", OEMCode.NOT_OEM);
		export.setDirectory(dir);
		export.execute();
		assertEquals(MIMBReturnCode.SUCCESS, export.getResult(), logged());
		String ddl = new String(Files.readAllBytes(output.toPath()), "UTF-8");
		// Checks the exact layout: quoted schema and table names, a two-space indent, a newline
		// after each column, and NOT NULL on id but not on customer_id.
		assertTrue(ddl.contains("CREATE TABLE \"sales\".\"orders\" (\n  \"id\" INTEGER NOT NULL,\n  \"customer_id\" INTEGER,"), ddl);
		assertTrue(ddl.contains("CONSTRAINT \"pk_orders\" PRIMARY KEY (\"id\")"), ddl);
		// The foreign key is written as a separate ADD CONSTRAINT rather than inside CREATE TABLE.
		assertTrue(ddl.contains("ADD CONSTRAINT \"fk_orders_customer\" FOREIGN KEY (\"customer_id\") REFERENCES \"sales\".\"customer\" (\"id\")"), ddl);
	}

	@Test
	void sqlScriptImportBuildsTheScriptsLineage() throws Exception {
		String scripts = Paths.get("src/test/resources/sqlscript").toAbsolutePath().toString();
		ImportAction action = new ImportAction(loader, setup, bridges, run("SqlScript", options("Directory", scripts, "Language", "Oracle")),
				MIRValidationLevel.getDefaultLevel(), "", "", OEMCode.NOT_OEM);
		action.execute();
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		MIRMixManager manager = new MIRMixManager(action.getDirectory());
		// Only the first content of the folder is read, so the check relies on the import leaving
		// the script's model first.
		MIRContent script = (MIRContent) manager.loadDirectoryStructure().getFolderContents().iterator().next();
		MIRDiModel model = (MIRDiModel) manager.loadModel(script);
		Map<String, Set<String>> lineage = new TreeMap<>();
		for (MIRTransformation query : model.getTransformations())
			for (MIRClassifierMap map : query.getClassifierMaps())
				for (MIRFeatureMap featureMap : map.getFeatureMaps())
					lineage.put(map.getDestinationClassifier().getName() + "." + featureMap.getDestinationFeature().getName(), sources(featureMap.getDestinationFeature()));
		// TOTAL has two sources, so an expression over two columns keeps both.
		assertEquals(Map.of("ORDER_FACTS.ORDER_ID", Set.of("ORDERS.ID"), "ORDER_FACTS.TOTAL", Set.of("ORDERS.AMOUNT", "ORDERS.QTY"),
				"CUSTOMER_DIM.CUSTOMER_ID", Set.of("CUSTOMER.ID"), "CUSTOMER_DIM.CUSTOMER_NAME", Set.of("CUSTOMER.NAME")), lineage);
	}

	@Test
	void sqlScriptUpdatingATableWrittenEarlierKeepsBothStatements() throws Exception {
		Path scripts = Files.createDirectories(home.resolve("scripts"));
		Files.writeString(scripts.resolve("load.sql"), "INSERT INTO stage (id, amount) SELECT o.id, o.amount FROM orders o;\n"
				+ "UPDATE stage s SET s.total = s.amount * 2 WHERE s.id > 10;\n");
		ImportAction action = new ImportAction(loader, setup, bridges, run("SqlScript", options("Directory", scripts.toString(), "Language", "Oracle")),
				MIRValidationLevel.getDefaultLevel(), "", "", OEMCode.NOT_OEM);
		action.execute();
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		MIRMixManager manager = new MIRMixManager(action.getDirectory());
		MIRDiModel model = (MIRDiModel) manager.loadModel((MIRContent) manager.loadDirectoryStructure().getFolderContents().iterator().next());
		// A set of whole lines instead of a map, so two maps writing the same column both stay.
		Set<String> lineage = new TreeSet<>();
		for (MIRTransformation query : model.getTransformations())
			for (MIRClassifierMap map : query.getClassifierMaps())
				for (MIRFeatureMap featureMap : map.getFeatureMaps())
					lineage.add(map.getDestinationClassifier().getName() + "." + featureMap.getDestinationFeature().getName() + " <- " + sources(featureMap.getDestinationFeature()));
		// SQL CONDITION carries the WHERE clause's reads: s.id > 10 yields STAGE.SQL CONDITION <-
		// [STAGE.ID], while s.amount * 2 yields STAGE.TOTAL <- [STAGE.AMOUNT].
		assertEquals(Set.of("STAGE.ID <- [ORDERS.ID]", "STAGE.AMOUNT <- [ORDERS.AMOUNT]", "STAGE.TOTAL <- [STAGE.AMOUNT]", "STAGE.SQL CONDITION <- [STAGE.ID]"), lineage);
	}

	/** The operations of the feature maps scriptLineage read. */
	private final Set<String> operations = new TreeSet<>();

	/**
	 * Runs a SQL script import on one script and gives its lineage, each column written with the
	 * columns it is computed from; no syntax error and no column not found is logged.
	 */
	private Set<String> scriptLineage(String bridgeId, String script, String... nameValues) throws Exception {
		// Every call reuses the same scripts folder and load.sql, so a test that calls twice
		// overwrites the file. createDirectories does not fail when the folder already exists.
		Path scripts = Files.createDirectories(home.resolve("scripts"));
		Files.writeString(scripts.resolve("load.sql"), script);
		MimbOptions options = options(nameValues);
		options.addOption("Directory", scripts.toString(), "");
		ImportAction action = new ImportAction(loader, setup, bridges, run(bridgeId, options), MIRValidationLevel.getDefaultLevel(), "", "", OEMCode.NOT_OEM);
		action.execute();
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		// Besides SUCCESS, the log must show no syntax error and no column that was not found, so
		// a run that succeeds while reporting parse or lookup problems still fails.
		assertTrue(!logged().contains("Syntax error") && !logged().contains(" is not found"), logged());
		MIRMixManager manager = new MIRMixManager(action.getDirectory());
		MIRDiModel model = (MIRDiModel) manager.loadModel((MIRContent) manager.loadDirectoryStructure().getFolderContents().iterator().next());
		Set<String> lineage = new TreeSet<>();
		for (MIRTransformation query : model.getTransformations())
			for (MIRClassifierMap map : query.getClassifierMaps())
				for (MIRFeatureMap featureMap : map.getFeatureMaps()) {
					// operations is a TreeSet field, so it keeps the distinct operations, sorted,
					// across every call in the same test.
					operations.add(featureMap.getOperation());
					lineage.add(map.getDestinationClassifier().getName() + "." + featureMap.getDestinationFeature().getName() + " <- " + sources(featureMap.getDestinationFeature()));
				}
		return lineage;
	}

	@Test
	void sqlScriptUpdateFromASubqueryReadsItsTable() throws Exception {
		// The subquery's table becomes the source even though the SET value is a scalar subquery
		// whose WHERE refers to the updated table.
		assertEquals(Set.of("stock_level.qty_on_hand <- [shipment_line.shipped_qty]"), scriptLineage("SqlScript",
				"UPDATE stock_level SET qty_on_hand = (SELECT SUM(s.shipped_qty) FROM shipment_line s WHERE s.sku_code = stock_level.sku_code);\n",
				"Language", "Postgresql"));
		// the subquery in its own parentheses, after the outputs it gives
		String operation = String.join("", operations);
		// The sorted set is joined into one string, which equals a single operation only because
		// one feature map was read here. It must open with the selected sum and close with the
		// subquery's WHERE.
		assertTrue(operation.startsWith("((SUM(s.shipped_qty)) (SELECT SUM(s.shipped_qty)) (FROM shipment_line ")
				&& operation.endsWith(" (WHERE s.sku_code = stock_level.sku_code))"), operation);
	}

	@Test
	void sqlScriptUpdateOfAColumnFromItselfKeepsItAsSource() throws Exception {
		// reorder_flag is set from a constant, so it gets no map. qty_on_hand lists itself as its
		// source, and the WHERE gives the SQL CONDITION entry.
		assertEquals(Set.of("stock_level.qty_on_hand <- [stock_level.qty_on_hand]", "stock_level.SQL CONDITION <- [stock_level.qty_on_hand]"),
				scriptLineage("SqlScript", "UPDATE stock_level SET reorder_flag = 'Y', qty_on_hand = qty_on_hand * 2 WHERE qty_on_hand < 10;\n",
						"Language", "Postgresql"));
	}

	@Test
	void sqlScriptInsertWithoutColumnsFillsTheTableByPosition() throws Exception {
		// The same script runs through two bridges. The SqlScriptTeradata run upper-cases every
		// name, and both map s.a and s.b to x and y by their place in the created table.
		String script = "CREATE TABLE t (x INTEGER, y INTEGER);\nINSERT INTO t SELECT a, b FROM s;\n";
		assertEquals(Set.of("t.x <- [s.a]", "t.y <- [s.b]"), scriptLineage("SqlScript", script, "Language", "Postgresql"));
		assertEquals(Set.of("T.X <- [S.A]", "T.Y <- [S.B]"), scriptLineage("SqlScriptTeradata", script, "Teradata utility", "Bteq"));
	}

	@Test
	void sqlScriptInsertWithoutColumnsIntoATableItDoesNotCreateKeepsTheSelectedNames() throws Exception {
		// With no column list and no CREATE for the table, each target column takes the selected
		// name, or the alias where there is one, as with total_w. The GROUP BY column shows up as
		// the SQL CONDITION.
		String script = "INSERT INTO unknown_tgt SELECT f.serial_no, f.paint FROM frame_in f;\n"
				+ "INSERT INTO lamp_sum SELECT l.lamp_id, SUM(l.watt) AS total_w FROM lamp_src l GROUP BY l.lamp_id;\n";
		assertEquals(Set.of("unknown_tgt.serial_no <- [frame_in.serial_no]", "unknown_tgt.paint <- [frame_in.paint]", "lamp_sum.lamp_id <- [lamp_src.lamp_id]",
				"lamp_sum.total_w <- [lamp_src.watt]", "lamp_sum.SQL CONDITION <- [lamp_src.lamp_id]"), scriptLineage("SqlScript", script, "Language", "Postgresql"));
		assertEquals(Set.of("UNKNOWN_TGT.SERIAL_NO <- [FRAME_IN.SERIAL_NO]", "UNKNOWN_TGT.PAINT <- [FRAME_IN.PAINT]", "LAMP_SUM.LAMP_ID <- [LAMP_SRC.LAMP_ID]",
				"LAMP_SUM.TOTAL_W <- [LAMP_SRC.WATT]", "LAMP_SUM.SQL CONDITION <- [LAMP_SRC.LAMP_ID]"), scriptLineage("SqlScriptTeradata", script, "Teradata utility", "Bteq"));
	}

	@Test
	void sqlScriptTypedLiteralsAreConstants() throws Exception {
		// Literals written as DATE, TIMESTAMP or INTERVAL followed by a string add no source:
		// due_on keeps only placed_on, and the WHERE's comparisons give only placed_on as the
		// condition.
		assertEquals(Set.of("late_order.order_no <- [order_in.order_no]", "late_order.due_on <- [order_in.placed_on]",
				"late_order.SQL CONDITION <- [order_in.placed_on]"), scriptLineage("SqlScript",
				"INSERT INTO late_order (order_no, due_on) SELECT o.order_no, o.placed_on + INTERVAL '1' DAY FROM order_in o\n"
				+ "WHERE o.placed_on > DATE '2020-01-01' AND o.placed_on < TIMESTAMP '2030-01-01 00:00:00';\n", "Language", "Postgresql"));
	}

	@Test
	void sqlScriptInsertWithoutColumnsNamesAnExpressionByItsPosition() throws Exception {
		// An unnamed expression gets :2, its 1-based place in the select list. A function call
		// gets the function's name in lower case, upper for UPPER(u.tag). The sources of u.used_l
		// + u.spare_l are sorted, so spare_l comes first.
		assertEquals(Set.of("tank_use.tank_id <- [tank_usage.tank_id]", "tank_use.:2 <- [tank_usage.spare_l, tank_usage.used_l]", "tank_use.upper <- [tank_usage.tag]"),
				scriptLineage("SqlScript", "INSERT INTO tank_use SELECT u.tank_id, u.used_l + u.spare_l, UPPER(u.tag) FROM tank_usage u;\n", "Language", "Postgresql"));
	}

	// The usual dialect forms, a statement that can't be read, reserved words

	@Test
	void sqlScriptReadsTheUsualDialectForms() throws Exception {
		// Four scripts are checked here. The first has column aliases and the words date and time
		// used as column names. The second is a MERGE whose UPDATE and INSERT branches both feed
		// crew; its ON condition reads both tables, and t.hours + s.hours keeps both hours
		// columns. The third is an INSERT OVERWRITE with a static partition, and the fourth an
		// UPDATE with its own FROM list, followed by a timestamp literal with a time zone.
		assertEquals(Set.of("C_OUT.C_KEY <- [EV_RAW.EV_ID]", "C_OUT.C_DATE <- [EV_RAW.DATE]", "C_OUT.C_TIME <- [EV_RAW.TIME]",
				"CREW.CREW_NM <- [CREW_STAGE.CREW_NM]", "CREW.CREW_ID <- [CREW_STAGE.CREW_ID]", "CREW.HOURS <- [CREW.HOURS, CREW_STAGE.HOURS]",
				"CREW.SQL CONDITION <- [CREW.CREW_ID, CREW_STAGE.CREW_ID]"), scriptLineage("SqlScript",
				"INSERT INTO c_out (c_key, c_date, c_time) SELECT e.ev_id AS c_key, e.date AS c_date, e.time FROM ev_raw e;\n"
				+ "MERGE INTO crew t USING crew_stage s ON (t.crew_id = s.crew_id)\n"
				+ "WHEN MATCHED THEN UPDATE SET t.crew_nm = s.crew_nm, t.hours = t.hours + s.hours\n"
				+ "WHEN NOT MATCHED THEN INSERT (crew_id, crew_nm, hours) VALUES (s.crew_id, s.crew_nm, s.hours);\n", "Language", "Oracle"));
		// The static partition value adds no column, and the schema prefixes mart. and stage. are
		// dropped from the names.
		assertEquals(Set.of("lot_day.lot_no <- [lot_raw.lot_no]", "lot_day.qty <- [lot_raw.qty]"), scriptLineage("SqlScript",
				"INSERT OVERWRITE TABLE mart.lot_day PARTITION (load_dt = '2024-05-01') SELECT l.lot_no, l.qty FROM stage.lot_raw l;\n", "Language", "Hiveql"));
		// DATE - 30 adds no source of its own, so the condition lists crew_id on both sides plus
		// shift_dt.
		assertEquals(Set.of("CREW_HOURS.CREW_NAME <- [CREW.CREW_NM]", "CREW_HOURS.SQL CONDITION <- [CREW.CREW_ID, CREW_HOURS.CREW_ID, CREW_HOURS.SHIFT_DT]"),
				scriptLineage("SqlScriptTeradata", "UPDATE ch FROM ops.crew_hours ch, ops.crew c SET crew_name = c.crew_nm\n"
				+ "WHERE ch.crew_id = c.crew_id AND ch.shift_dt > DATE - 30;\n", "Teradata utility", "Bteq"));
		assertEquals(Set.of("late_call.call_id <- [call_in.call_id]", "late_call.SQL CONDITION <- [call_in.started]"), scriptLineage("SqlScript",
				"INSERT INTO late_call (call_id) SELECT c.call_id FROM call_in c WHERE c.started > TIMESTAMP WITH TIME ZONE '2024-05-01 00:00:00+02';\n",
				"Language", "Postgresql"));
	}

	/** A statement that can't be read is skipped with a warning naming it (also one read whole before words that fail); the others keep their lineage. */
	@Test
	void sqlScriptSkipsOnlyAStatementItCannotRead() throws Exception {
		// The second statement has a stray parenthesis, the third has extra words after a complete
		// SELECT, and the fourth has no closing semicolon. Only the first and the last yield
		// lineage.
		String script = "INSERT INTO a_out (x) SELECT s.x FROM a_in s;\n"
				+ "INSERT INTO b_out (y) SELECT s.y FROM b_in s WHERE s.y LIKE ) garbage;\n"
				+ "INSERT INTO c_out (z) SELECT s.z FROM c_in s extra words;\n"
				+ "INSERT INTO d_out (w) SELECT s.w FROM d_in s\n";
		assertEquals(Set.of("a_out.x <- [a_in.x]", "d_out.w <- [d_in.w]"), scriptLineage("SqlScript", script, "Language", "Postgresql"));
		// The warnings quote each skipped statement without its semicolon, in script order, and no
		// other logged text starts that way.
		assertEquals(List.of("The statement could not be parsed and is skipped: INSERT INTO b_out (y) SELECT s.y FROM b_in s WHERE s.y LIKE ) garbage",
				"The statement could not be parsed and is skipped: INSERT INTO c_out (z) SELECT s.z FROM c_in s extra words"),
				events.getEvents().stream().map(LogEvent::getText).filter(t -> t.startsWith("The statement could not be parsed")).toList());
	}

	@Test
	void sqlScriptReservedWordsAreNoColumns() throws Exception {
		// SYSDATE, USER, ROWNUM and LEVEL are taken as built-in words, not as columns of emp, so
		// loaded and loaded_by get no lineage and the WHERE keeps only hired_dt.
		assertEquals(Set.of("EMP_OUT.EMP_ID <- [EMP.EMP_ID]", "EMP_OUT.SQL CONDITION <- [EMP.HIRED_DT]"),
				scriptLineage("SqlScript", "INSERT INTO emp_out (emp_id, loaded, loaded_by) SELECT e.emp_id, SYSDATE, USER FROM emp e\n"
				+ "WHERE e.hired_dt < SYSDATE AND ROWNUM < 100 AND LEVEL > 0;\n", "Language", "Oracle"));
	}

	// The files of the Teradata load utilities

	/** FastLoad's DEFINE, BTEQ's .IMPORT with USING and its .EXPORT, FastExport's .EXPORT OUTFILE: each file with its table. */
	@Test
	void sqlScriptTeradataLoadUtilitiesReadAndWriteTheirFiles() throws Exception {
		// With the Fastload option, the file named after FILE = becomes the source table
		// customers.csv. Its columns come from DEFINE, and the :name placeholders in VALUES carry
		// them into the loaded table.
		assertEquals(Set.of("CUST_STAGE.CUST_ID <- [customers.csv.CUST_ID]", "CUST_STAGE.CUST_NAME <- [customers.csv.CUST_NAME]"),
				scriptLineage("SqlScriptTeradata", "SESSIONS 4;\nLOGON tdprod/loader,secret;\nBEGIN LOADING stage.cust_stage ERRORFILES stage.cust_e1, stage.cust_e2;\n"
				+ "SET RECORD VARTEXT \",\";\nDEFINE cust_id (VARCHAR(10)),\n  cust_name (VARCHAR(50))\nFILE = /data/in/customers.csv;\n"
				+ "INSERT INTO stage.cust_stage VALUES (:cust_id, :cust_name);\nEND LOADING;\nLOGOFF;\n", "Teradata utility", "Fastload"));
		// With the Fastexport option, the OUTFILE becomes the target orders.dat, and the SELECT's
		// columns become its columns.
		assertEquals(Set.of("orders.dat.ORDER_ID <- [ORDERS.ORDER_ID]", "orders.dat.AMOUNT <- [ORDERS.AMOUNT]"), scriptLineage("SqlScriptTeradata",
				".LOGTABLE work.ord_log;\n.LOGON tdprod/extract,secret;\n.BEGIN EXPORT SESSIONS 4;\n.EXPORT OUTFILE /data/out/orders.dat MODE RECORD FORMAT TEXT;\n"
				+ "SELECT o.order_id, o.amount FROM sales.orders o;\n.END EXPORT;\n.LOGOFF;\n", "Teradata utility", "Fastexport"));
		// With Bteq, .IMPORT with USING makes zones.csv a source, and .EXPORT REPORT makes
		// zones.txt a target fed by the labelled concatenation. After .EXPORT RESET, the COUNT(*)
		// select writes nowhere and adds nothing.
		assertEquals(Set.of("ZONE.ZONE_CD <- [zones.csv.Z_CD]", "ZONE.ZONE_NAME <- [zones.csv.Z_NAME]", "zones.txt.LABEL <- [ZONE.ZONE_CD, ZONE.ZONE_NAME]"),
				scriptLineage("SqlScriptTeradata", ".LOGON tdprod/loader,secret\n.IMPORT VARTEXT ',' FILE = /data/in/zones.csv\n.REPEAT *\n"
				+ "USING (z_cd VARCHAR(5), z_name VARCHAR(40))\nINSERT INTO stage.zone (zone_cd, zone_name) VALUES (:z_cd, :z_name);\n"
				+ ".EXPORT REPORT FILE = /data/out/zones.txt\nSELECT z.zone_cd || '-' || z.zone_name AS label FROM stage.zone z;\n.EXPORT RESET\n"
				+ "SELECT COUNT(*) FROM stage.zone;\n.QUIT\n", "Teradata utility", "Bteq"));
		// The log is shared by all three runs, so this checks that none of them skipped a
		// statement.
		assertTrue(!logged().contains("could not be parsed"), logged());
	}

	// A star into a table the script doesn't create, UPDATE SET (a, b) = (SELECT ...)

	@Test
	void sqlScriptStarIntoATableItDoesNotCreateKeepsTheStarsNames() throws Exception {
		// The first star takes its column list from the CREATE TABLE of gauge_raw. The table made
		// by CREATE TABLE AS SELECT * keeps those names, so the later star from gauge_copy can
		// expand too.
		assertEquals(Set.of("GAUGE_OUT.G_ID <- [GAUGE_RAW.G_ID]", "GAUGE_OUT.G_SITE <- [GAUGE_RAW.G_SITE]", "GAUGE_OUT.G_LEVEL <- [GAUGE_RAW.G_LEVEL]",
				"GAUGE_COPY.G_ID <- [GAUGE_RAW.G_ID]", "GAUGE_COPY.G_SITE <- [GAUGE_RAW.G_SITE]", "GAUGE_COPY.G_LEVEL <- [GAUGE_RAW.G_LEVEL]",
				"GAUGE_LOG.G_ID <- [GAUGE_COPY.G_ID]", "GAUGE_LOG.G_SITE <- [GAUGE_COPY.G_SITE]", "GAUGE_LOG.G_LEVEL <- [GAUGE_COPY.G_LEVEL]"),
				scriptLineage("SqlScript", "CREATE TABLE ops.gauge_raw (g_id INT, g_site VARCHAR(10), g_level INT);\n"
				+ "INSERT INTO ops.gauge_out SELECT * FROM ops.gauge_raw;\nCREATE TABLE ops.gauge_copy AS SELECT * FROM ops.gauge_raw;\n"
				+ "INSERT INTO ops.gauge_log SELECT * FROM ops.gauge_copy;\n", "Language", "Oracle"));
	}

	@Test
	void sqlScriptUpdateOfAColumnListFromASubqueryReadsEachPlace() throws Exception {
		// Each place in the SET list takes the select item at the same position: qty_sold from
		// SUM(s.qty) and last_sale from MAX(s.sold_at). The outer WHERE gives the condition, and
		// the subquery's join column adds nothing.
		assertEquals(Set.of("ITEM.QTY_SOLD <- [SALE.QTY]", "ITEM.LAST_SALE <- [SALE.SOLD_AT]", "ITEM.SQL CONDITION <- [ITEM.ACTIVE]"), scriptLineage("SqlScript",
				"UPDATE shop.item i SET (qty_sold, last_sale) = (SELECT SUM(s.qty), MAX(s.sold_at) FROM shop.sale s WHERE s.item_id = i.item_id)\n"
				+ "WHERE i.active = 'Y';\n", "Language", "Oracle"));
	}

	// An unaliased product before a computed partition

	@Test
	void sqlScriptUnaliasedProductKeepsTheComputedPartition() throws Exception {
		// The PARTITION list names a constant grower_cd and a dynamic pick_dt. The selected values
		// fill plot_key, kg and then pick_dt in that order, so the constant takes no value and the
		// 0.98 factor adds no source.
		assertEquals(Set.of("pick_day.plot_key <- [picks.plot_id]", "pick_day.kg <- [picks.raw_kg]", "pick_day.pick_dt <- [picks.picked_on]"), scriptLineage("SqlScript",
				"CREATE TABLE farm.pick_day (plot_key INT, kg DOUBLE) PARTITIONED BY (grower_cd STRING, pick_dt STRING);\n"
				+ "INSERT INTO TABLE farm.pick_day PARTITION (grower_cd = 'G1', pick_dt) SELECT p.plot_id, p.raw_kg * 0.98, p.picked_on FROM raw.picks p;\n",
				"Language", "Hiveql"));
	}

	// A host variable of a FastExport script read before any file it imports

	@Test
	void sqlScriptFastExportHostVariableWithoutAnImportedFileKeepsTheScript() throws Exception {
		// The :run_id placeholder has no imported file or USING to resolve it, and the INSERT into
		// export_log adds no lineage, while the export before it keeps its map.
		assertEquals(Set.of("orders.dat.ORDER_ID <- [ORDERS.ORDER_ID]"), scriptLineage("SqlScriptTeradata",
				".LOGON tdprod/extract,secret;\n.BEGIN EXPORT SESSIONS 4;\n.EXPORT OUTFILE /data/out/orders.dat;\nSELECT o.order_id FROM sales.orders o;\n.END EXPORT;\n"
				+ "INSERT INTO work.export_log VALUES (:run_id, CURRENT_DATE);\n.LOGOFF;\n", "Teradata utility", "Fastexport"));
	}
}
