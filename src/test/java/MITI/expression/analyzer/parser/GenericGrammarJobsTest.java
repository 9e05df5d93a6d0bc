/*
 * Checks the column lineage that script imports and one database import derive from SQL statements
 * in several dialects. Most tests go through scriptLineage, which writes the script into the
 * per-test home directory and runs the named bridge with the given option pairs. It then flattens
 * the resulting model into a map from each destination column to its sorted source columns.
 * readWhole wraps it and also fails if any statement was logged as unparsed. Expected maps are
 * compared whole, so a missing or extra column, a SQL CONDITION entry included, fails the test.
 * One test instead creates a view on a running server and reads the lineage of one view column.
 */
package MITI.expression.analyzer.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTransformation;
import MITI.sdk.mix.MIRMixManager;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * The statements of the generic grammar as the imports read them: a SQL script that creates a
 * table with its columns and constraints, a Teradata script (DATABASE, CREATE MULTISET TABLE ...
 * PRIMARY INDEX, CREATE VOLATILE TABLE ... AS ... WITH DATA, ... ON COMMIT PRESERVE ROWS), and a PostgreSQL view with casts,
 * read by the database import from the server .ci/run starts (MIMB_TEST_PG_URL, _USER, _PASSWORD).
 */
class GenericGrammarJobsTest
{
	/**
	 * A fresh directory for each test method; it holds the scripts directory and is passed as home
	 * to FileImportJobs.runImport, so nothing carries over between tests.
	 */
	@TempDir
	Path home;

	/** Each destination column of the script's queries, with the columns it comes from. */
	private Map<String, Set<String>> scriptLineage(String bridge, String script, String... options) throws Exception
	{
		// createDirectories accepts an existing directory and writeString truncates, so a test can
		// call this several times, each run replacing load.sql with the new script.
		Path directory = Files.createDirectories(home.resolve("scripts"));
		Files.writeString(directory.resolve("load.sql"), script);
		// Builds the import's flat name/value list with the Directory pair first and the caller's
		// options copied behind it, so options must come in pairs; options "Language", x give
		// Directory, <dir>, Language, x, an array of length 4.
		String[] nameValues = new String[options.length + 2];
		nameValues[0] = "Directory";
		nameValues[1] = directory.toString();
		System.arraycopy(options, 0, nameValues, 2, options.length);
		ImportAction action = FileImportJobs.runImport(home.toFile(), bridge, nameValues);
		// Checked before the model is read, so a failed import reports its return code rather than
		// a failure in the loading below.
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRMixManager manager = new MIRMixManager(action.getDirectory());
		// Only the first content of the result directory is read, cast to the data integration
		// model that holds the transformations.
		MIRDiModel model = (MIRDiModel) manager.loadModel((MIRContent) manager.loadDirectoryStructure().getFolderContents().first());
		// The TreeMap and the TreeSet of sources only sort; equality with Map.of and Set.of in the
		// assertions depends on contents alone. A second feature map to the same destination
		// column replaces the earlier entry rather than merging its sources.
		Map<String, Set<String>> lineage = new TreeMap<>();
		for (MIRTransformation query : model.getTransformations())
			for (MIRClassifierMap map : query.getClassifierMaps())
				for (MIRFeatureMap featureMap : map.getFeatureMaps())
					lineage.put(map.getDestinationClassifier().getName() + "." + featureMap.getDestinationFeature().getName(), sources(featureMap));
		return lineage;
	}

	/**
	 * Names each source column as table.column; an expression over several columns yields several
	 * names, e.g. RANK() OVER (PARTITION BY p.lane_ref ORDER BY p.secs) gives pass.lane_ref and
	 * pass.secs.
	 */
	private static Set<String> sources(MIRFeatureMap map)
	{
		Set<String> names = new TreeSet<>();
		for (MIRFeature source : map.getSourceFeatures())
			names.add(source.getClassifier().getName() + "." + source.getName());
		return names;
	}

	@Test
	void aScriptCreatingATableKeepsItsOtherStatements() throws Exception
	{
		// The CHECK constraint, the city column and the key give nothing: creating a table yields
		// no lineage, so the map must hold exactly the two columns the INSERT maps.
		assertEquals(Map.of("CUSTOMER_DIM.CUSTOMER_ID", Set.of("CUSTOMER.ID"), "CUSTOMER_DIM.CUSTOMER_NAME", Set.of("CUSTOMER.NAME")),
			scriptLineage("SqlScript", "CREATE TABLE customer (id INTEGER PRIMARY KEY, name VARCHAR(80) NOT NULL, city VARCHAR(40),\n"
				+ "  CONSTRAINT ck_city CHECK (city <> ''));\n"
				+ "INSERT INTO customer_dim (customer_id, customer_name)\nSELECT c.id, c.name FROM customer c;\n", "Language", "Oracle"));
	}

	@Test
	void aTeradataScriptKeepsItsDatabaseAndMultisetTables() throws Exception
	{
		// amount * 2 still traces to amount, and the WHERE amount > 100 of the volatile table's
		// query becomes the separate BIG_ORDERS.SQL CONDITION column. The DATABASE statement and
		// the MULTISET table with its PRIMARY INDEX add no entries.
		assertEquals(Map.of("ORDER_FACTS.ORDER_ID", Set.of("STAGE_ORDERS.ID"), "ORDER_FACTS.TOTAL", Set.of("STAGE_ORDERS.AMOUNT"),
			"BIG_ORDERS.ID", Set.of("STAGE_ORDERS.ID"), "BIG_ORDERS.DOUBLED", Set.of("STAGE_ORDERS.AMOUNT"), "BIG_ORDERS.SQL CONDITION", Set.of("STAGE_ORDERS.AMOUNT")),
			scriptLineage("SqlScriptTeradata", "DATABASE sales;\n"
				+ "CREATE MULTISET TABLE stage_orders, NO FALLBACK (id INTEGER NOT NULL, amount DECIMAL(10,2)) PRIMARY INDEX (id);\n"
				+ "INSERT INTO order_facts (order_id, total) SELECT o.id, o.amount FROM stage_orders o;\n"
				+ "CREATE VOLATILE TABLE big_orders AS (SELECT id, amount * 2 AS doubled FROM stage_orders WHERE amount > 100) WITH DATA;\n",
				"Teradata utility", "Bteq"));
	}

	@Test
	void aTeradataVolatileTableOnCommitPreserveRowsKeepsTheScript() throws Exception
	{
		// The volatile table declared with columns is filled by the first INSERT and then read by
		// the AS query and the last INSERT. ON COMMIT PRESERVE ROWS on either form of CREATE must
		// not keep the statements after it from being read.
		assertEquals(Map.of("STAGE_ORDERS.ID", Set.of("ORDERS.ID"), "STAGE_ORDERS.AMOUNT", Set.of("ORDERS.AMOUNT"),
			"BIG_ORDERS.ID", Set.of("STAGE_ORDERS.ID"), "ORDER_FACTS.TOTAL", Set.of("STAGE_ORDERS.AMOUNT")),
			scriptLineage("SqlScriptTeradata", "CREATE VOLATILE TABLE stage_orders (id INTEGER NOT NULL, amount DECIMAL(10,2)) ON COMMIT PRESERVE ROWS;\n"
				+ "INSERT INTO stage_orders (id, amount) SELECT o.id, o.amount FROM orders o;\n"
				+ "CREATE VOLATILE TABLE big_orders AS (SELECT id FROM stage_orders) WITH DATA ON COMMIT PRESERVE ROWS;\n"
				+ "INSERT INTO order_facts (total) SELECT s.amount FROM stage_orders s;\n",
				"Teradata utility", "Bteq"));
	}

	@Test
	void ruleWordsHaveTheirPlaceInTheGrammar() throws Exception
	{
		// The INSERT has no column list, so its three outputs fill the created table's columns by
		// position; the PARTITIONED BY column load_dt comes after the regular ones and takes s.dt.
		assertEquals(Map.of("lot_day.lot_code", Set.of("raw_lot.code"), "lot_day.pieces", Set.of("raw_lot.qty"), "lot_day.load_dt", Set.of("raw_lot.dt")),
			scriptLineage("SqlScript", "CREATE TABLE mart.lot_day (lot_code STRING, pieces INT) PARTITIONED BY (load_dt STRING) STORED AS ORC;\n"
				+ "INSERT INTO TABLE mart.lot_day SELECT s.code, s.qty, s.dt FROM stage.raw_lot s;\n", "Language", "Hiveql"));
		// INS stands for INSERT, ADD_MONTHS keeps bill_dt as the source of due_dt, and QUALIFY
		// must be accepted. The SQL CONDITION entries are filtered out, so only column lineage is
		// compared.
		assertEquals(Map.of("DUE.ACCT_ID", Set.of("BILL.ACCT_ID"), "DUE2.DUE_DT", Set.of("BILL.BILL_DT"), "LAST_BILL.ACCT_ID", Set.of("BILL.ACCT_ID")),
			scriptLineage("SqlScriptTeradata", "INS INTO mart.due (acct_id) SELECT s.acct_id FROM stage.bill s;\n"
				+ "INSERT INTO mart.due2 (due_dt) SELECT ADD_MONTHS(s.bill_dt, 1) FROM stage.bill s;\n"
				+ "INSERT INTO mart.last_bill (acct_id) SELECT s.acct_id FROM stage.bill s\n"
				+ "QUALIFY ROW_NUMBER() OVER (PARTITION BY s.acct_id ORDER BY s.bill_dt DESC) = 1;\n", "Teradata utility", "Bteq")
				.entrySet().stream().filter(e -> !e.getKey().endsWith("SQL CONDITION")).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)));
		// IF NOT EXISTS and UNLOGGED are passed over, the two INSERTs fill the created tables by
		// position, and the table created AS a query takes its column name code from the selected
		// column.
		assertEquals(Map.of("lot.lot_code", Set.of("raw_lot.code"), "lot.pieces", Set.of("raw_lot.qty"), "lot_u.u_code", Set.of("raw_lot.code"), "lot_c.code", Set.of("raw_lot.code")),
			scriptLineage("SqlScript", "CREATE TABLE IF NOT EXISTS mart.lot (lot_code VARCHAR(10), pieces INTEGER);\n"
				+ "CREATE UNLOGGED TABLE mart.lot_u (u_code VARCHAR(10));\n"
				+ "INSERT INTO mart.lot SELECT s.code, s.qty FROM stage.raw_lot s;\n"
				+ "INSERT INTO mart.lot_u SELECT s.code FROM stage.raw_lot s;\n"
				+ "CREATE TABLE IF NOT EXISTS mart.lot_c AS SELECT s.code FROM stage.raw_lot s;\n", "Language", "Postgresql"));
	}

	@Test
	void postgresqlAndDb2ReservedWordsAreNoColumns() throws Exception
	{
		// CURRENT_USER, CURRENT_TIMESTAMP and USER read no column, so who, at_ts and usr get no
		// key at all, and each expected map holds src_id alone.
		String script = "INSERT INTO tgt (who, at_ts, usr, src_id) SELECT CURRENT_USER, CURRENT_TIMESTAMP, USER, s.src_id FROM src s;\n";
		assertEquals(Map.of("tgt.src_id", Set.of("src.src_id")), scriptLineage("SqlScript", script, "Language", "Postgresql"));
		// The same script under the other language: the result differs only in letter case.
		assertEquals(Map.of("TGT.SRC_ID", Set.of("SRC.SRC_ID")), scriptLineage("SqlScript", script, "Language", "Db2"));
	}

	@Test
	void aStarOverATableTheScriptCreatedReadsItsColumnsEachOnce() throws Exception
	{
		// A star over a table the script created expands to that table's declared columns in
		// order, each matched by position to one target column: trip_id to c_id or d_id, lane_ref
		// to c_lane or d_name. A view and a table created AS SELECT * keep the source's column
		// names.
		assertEquals(Map.of("TRIP_COPY.C_ID", Set.of("TRIP.TRIP_ID"), "TRIP_COPY.C_LANE", Set.of("TRIP.LANE_REF"),
			"TRIP_D.D_ID", Set.of("TRIP.TRIP_ID"), "TRIP_D.D_NAME", Set.of("TRIP.LANE_REF"), "ST_LOG.N", Set.of("ST_SRC.ST_NO"),
			"V.ST_NO", Set.of("ST_SRC.ST_NO"), "V.ST_NAME", Set.of("ST_SRC.ST_NAME"),
			"ST_COPY.ST_NO", Set.of("ST_SRC.ST_NO"), "ST_COPY.ST_NAME", Set.of("ST_SRC.ST_NAME")),
			scriptLineage("SqlScript", "CREATE TABLE ops.trip (trip_id INTEGER, lane_ref VARCHAR(10));\n"
				+ "CREATE TABLE ops.trip_copy (c_id INTEGER, c_lane VARCHAR(10));\n"
				+ "INSERT INTO ops.trip_copy SELECT * FROM ops.trip;\n"
				+ "INSERT INTO ops.trip_d (d_id, d_name) SELECT * FROM ops.trip;\n"
				+ "CREATE TABLE st_src (st_no INTEGER, st_name VARCHAR(20));\n"
				+ "INSERT INTO st_log (n) SELECT st_no FROM st_src;\n"
				+ "CREATE VIEW v AS SELECT * FROM st_src;\n"
				+ "CREATE TABLE st_copy AS SELECT * FROM st_src;\n", "Language", "Oracle"));
	}

	@Test
	void aPostgresqlViewWithCastsGetsItsLineage() throws Exception
	{
		// The connection settings come from the environment; the same values are passed to the
		// import below.
		String url = System.getenv("MIMB_TEST_PG_URL");
		try (Connection connection = DriverManager.getConnection(url, System.getenv("MIMB_TEST_PG_USER"), System.getenv("MIMB_TEST_PG_PASSWORD"));
				Statement statement = connection.createStatement())
		{
			// Dropping the schema with CASCADE first lets the test run again against the same
			// server. The view divides a cast of amount, so the lineage must see through both.
			statement.execute("DROP SCHEMA IF EXISTS casts CASCADE");
			statement.execute("CREATE SCHEMA casts");
			statement.execute("CREATE TABLE casts.orders (id INTEGER, amount INTEGER)");
			statement.execute("CREATE VIEW casts.order_amounts AS SELECT id, amount::numeric / 100 AS amount FROM casts.orders");
		}
		// The driver location is the jar or directory this test loaded org.postgresql.Driver from.
		// The view definition query reads each view's schema, name and text from
		// information_schema.views, with one parameter for the schema list.
		ImportAction action = FileImportJobs.runImport(home.toFile(), "Jdbc", "Driver location",
			Paths.get(org.postgresql.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString(), "Driver class", "org.postgresql.Driver",
			"URL", url, "User", System.getenv("MIMB_TEST_PG_USER"), "Password", System.getenv("MIMB_TEST_PG_PASSWORD"), "Schema", "casts",
			"View definition SQL", "SELECT table_schema, table_name, view_definition FROM information_schema.views WHERE table_schema IN (?)");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRStoreModel model = FileImportJobs.model(action);
		// The view must come back as a SQL view entity and the table as a class, both in the casts
		// package; a wrong kind fails the cast.
		MIRSQLViewEntity view = (MIRSQLViewEntity) model.getDataPackage("casts").getNamespaceElement("order_amounts");
		MIRClass orders = (MIRClass) model.getDataPackage("casts").getNamespaceElement("orders");
		// The feature map whose destination is the view's amount column must have exactly one
		// source, the table's amount, despite the cast and the division.
		assertEquals(Set.of(orders.getFeature("amount")), Set.copyOf(MIRBridgeLib.getDestinationOfFeatureMap(view.getFeature("amount"), false).getSourceFeatures()));
	}

	// CTE column lists, WITH before INSERT, window functions, MERGE forms

	/** The lineage of a SqlScript import of a script in a language, no statement of which is skipped. */
	private Map<String, Set<String>> readWhole(String language, String script) throws Exception
	{
		// Buffers every event logged while the import runs.
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		MIRLogger.getLogger().addHandler(events);
		try
		{
			Map<String, Set<String>> lineage = scriptLineage("SqlScript", script, "Language", language);
			// scriptLineage checks only the return code, so this also fails the test when any
			// logged text says a statement could not be parsed.
			assertTrue(events.getEvents().stream().map(LogEvent::getText).noneMatch(t -> t.contains("could not be parsed")));
			return lineage;
		}
		finally
		{
			// Removed in finally, even when the import or an assertion fails, so the handler does
			// not stay attached to the logger after this call.
			MIRLogger.getLogger().removeHandler(events);
		}
	}

	@Test
	void aCteColumnListNamesItsOutputsAndAWithBeforeAnInsertIsRead() throws Exception
	{
		// agg's column list renames its outputs, so g.lane traces through the CTE to trip.lane_ref
		// and g.cnt to the counted trip_id. The second statement puts WITH before INSERT and still
		// maps f_id and f_amt to stage_in.
		assertEquals(Map.of("lane_sum.lane_no", Set.of("trip.lane_ref"), "lane_sum.trips", Set.of("trip.trip_id"),
			"fresh_out.f_id", Set.of("stage_in.id"), "fresh_out.f_amt", Set.of("stage_in.amt")),
			readWhole("Postgresql", "INSERT INTO lane_sum (lane_no, trips)\n"
				+ "WITH agg (lane, cnt) AS (SELECT t.lane_ref, COUNT(t.trip_id) FROM trip t GROUP BY t.lane_ref)\n"
				+ "SELECT g.lane, g.cnt FROM agg g;\n"
				+ "WITH fresh AS (SELECT s.id, s.amt FROM stage_in s)\n"
				+ "INSERT INTO fresh_out (f_id, f_amt) SELECT f.id, f.amt FROM fresh f;\n"));
	}

	/** A window function reads the columns of its clause; unaliased into a table of unknown columns, it keeps its name. */
	@Test
	void aWindowFunctionReadsTheColumnsOfItsClause() throws Exception
	{
		// RANK() reads both its PARTITION BY and ORDER BY columns. lane_first has no column list
		// and no CREATE, so the unaliased output becomes a column named row_number, sourced from
		// the ORDER BY column secs.
		assertEquals(Map.of("lane_rank.lane", Set.of("pass.lane_ref"), "lane_rank.rnk", Set.of("pass.lane_ref", "pass.secs"),
			"lane_first.row_number", Set.of("pass.secs")),
			readWhole("Postgresql", "INSERT INTO lane_rank (lane, rnk)\n"
				+ "SELECT p.lane_ref, RANK() OVER (PARTITION BY p.lane_ref ORDER BY p.secs DESC) FROM pass p;\n"
				+ "INSERT INTO lane_first SELECT ROW_NUMBER() OVER (ORDER BY p.secs) FROM pass p;\n"));
	}

	/**
	 * Oracle's WHERE of a branch and DELETE WHERE, an INSERT without columns filling the created
	 * table by position; PostgreSQL's (and SQL Server's) NOT MATCHED BY TARGET and BY SOURCE, a
	 * column set in two branches.
	 */
	@Test
	void theMergeFormsOfTheDialectsGiveTheirLineage() throws Exception
	{
		// The INSERT VALUES names no columns, so its three values fill rev_id, amount and sale_dt
		// by position from the CREATE TABLE. The condition gathers the ON columns and every branch
		// filter: amt from the UPDATE's WHERE, gone from DELETE WHERE, kind from the INSERT's
		// WHERE.
		assertEquals(Map.of("REV.REV_ID", Set.of("REV_STAGE.SRC_ID"), "REV.AMOUNT", Set.of("REV_STAGE.AMT"), "REV.SALE_DT", Set.of("REV_STAGE.SOLD_ON"),
			"REV.SQL CONDITION", Set.of("REV.REV_ID", "REV_STAGE.SRC_ID", "REV_STAGE.AMT", "REV_STAGE.GONE", "REV_STAGE.KIND")),
			readWhole("Oracle", "CREATE TABLE rev (rev_id INTEGER, amount DECIMAL(10,2), sale_dt DATE);\n"
				+ "MERGE INTO rev r USING rev_stage s ON (r.rev_id = s.src_id)\n"
				+ "WHEN MATCHED THEN UPDATE SET r.amount = s.amt WHERE s.amt > 0 DELETE WHERE s.gone = 'Y'\n"
				+ "WHEN NOT MATCHED THEN INSERT VALUES (s.src_id, s.amt, s.sold_on) WHERE s.kind = 'P';\n"));
		// crew_nm is set by both the UPDATE and the INSERT branch from the same source, which
		// gives one entry. The condition holds only the ON columns, since the BY SOURCE DELETE
		// adds none.
		assertEquals(Map.of("crew.crew_id", Set.of("crew_stage.crew_id"), "crew.crew_nm", Set.of("crew_stage.crew_nm"),
			"crew.SQL CONDITION", Set.of("crew.crew_id", "crew_stage.crew_id")),
			readWhole("Postgresql", "MERGE INTO crew t USING crew_stage s ON t.crew_id = s.crew_id\n"
				+ "WHEN MATCHED THEN UPDATE SET crew_nm = s.crew_nm\n"
				+ "WHEN NOT MATCHED BY TARGET THEN INSERT (crew_id, crew_nm) VALUES (s.crew_id, s.crew_nm)\n"
				+ "WHEN NOT MATCHED BY SOURCE THEN DELETE;\n"));
	}

	// A fixed partition before a computed one, Teradata's INSERT without INTO, CASE conditions

	/** The query fills the table's columns but the one its PARTITION clause gives a value. */
	@Test
	void aFixedPartitionTakesNoOutputOfTheQuery() throws Exception
	{
		// farm_cd is given a constant, so it takes no output and has no entry; the three outputs
		// fill plot_key, kg and then the computed partition crop_dt.
		assertEquals(Map.of("yield_day.plot_key", Set.of("yield.plot_id"), "yield_day.kg", Set.of("yield.kg_raw"), "yield_day.crop_dt", Set.of("yield.harvest_dt")),
			readWhole("Hiveql", "CREATE TABLE farm.yield_day (plot_key INT, kg DOUBLE) PARTITIONED BY (farm_cd STRING, crop_dt STRING);\n"
				+ "INSERT INTO TABLE farm.yield_day PARTITION (farm_cd = 'F1', crop_dt) SELECT y.plot_id, y.kg_raw, y.harvest_dt FROM raw.yield y;\n"));
	}

	@Test
	void aTeradataInsertWithoutIntoIsRead() throws Exception
	{
		// The short INS/SEL spelling and INSERT without INTO must give the same lineage.
		assertEquals(Map.of("PAY_B.PAY_ID", Set.of("PAY.ID"), "PAY_B.AMT", Set.of("PAY.AMOUNT"), "PAY_A.PAY_ID", Set.of("PAY.ID"), "PAY_A.AMT", Set.of("PAY.AMOUNT")),
			readWhole("Teradata", "INS shop.pay_b (pay_id, amt) SEL p.id, p.amount FROM shop.pay p;\n"
				+ "INSERT shop.pay_a (pay_id, amt) SELECT p.id, p.amount FROM shop.pay p;\n"));
	}

	/** Filling a created table by position, the condition of an INSERT is its WHERE, not the WHEN of a CASE it writes. */
	@Test
	void theConditionOfAnInsertWithoutColumnsIsItsWhere() throws Exception
	{
		// b traces to y and z, the values the CASE can return, while x from its WHEN appears
		// nowhere; the condition holds only u from the WHERE.
		assertEquals(Map.of("P4.A", Set.of("S.K"), "P4.B", Set.of("S.Y", "S.Z"), "P4.SQL CONDITION", Set.of("S.U")),
			readWhole("Oracle", "CREATE TABLE ops.p4 (a INT, b INT);\n"
				+ "INSERT INTO ops.p4 SELECT s.k, CASE WHEN s.x IS NULL THEN s.y ELSE s.z END FROM ops.s s WHERE s.u > 0;\n"));
	}

	// Teradata's MERGE branches UPD and INS, PostgreSQL's ON CONFLICT

	@Test
	void aTeradataMergeSpelledShortAndAnInsertOnConflictAreRead() throws Exception
	{
		// The source is a subquery aliased src, so kg traces through its alias w back to
		// weight_kg. UPD and INS are the short branch keywords, and the condition holds the ON
		// columns.
		assertEquals(Map.of("ROUTE_SUM.ROUTE", Set.of("PARCEL_STAGE.ROUTE_CD"), "ROUTE_SUM.KG", Set.of("PARCEL_STAGE.WEIGHT_KG"),
			"ROUTE_SUM.SQL CONDITION", Set.of("PARCEL_STAGE.ROUTE_CD", "ROUTE_SUM.ROUTE")),
			readWhole("Teradata", "MERGE INTO depot.route_sum tgt USING (SEL s.route_cd, s.weight_kg AS w FROM depot.parcel_stage s) src\n"
				+ "ON tgt.route = src.route_cd WHEN MATCHED THEN UPD SET kg = src.w\n"
				+ "WHEN NOT MATCHED THEN INS (route, kg) VALUES (src.route_cd, src.w);\n"));
		// EXCLUDED.last_breed in DO UPDATE adds no source beyond dog.breed. The first INSERT has a
		// condition entry on dog.owner_ref, while the DO NOTHING insert has none.
		assertEquals(Map.of("owner_dog.owner_id", Set.of("dog.owner_ref"), "owner_dog.last_breed", Set.of("dog.breed"),
			"owner_dog.SQL CONDITION", Set.of("dog.owner_ref"), "owner_cat.owner_id", Set.of("cat.owner_ref")),
			readWhole("Postgresql", "INSERT INTO kennel.owner_dog (owner_id, last_breed) SELECT d.owner_ref, MAX(d.breed) FROM kennel.dog d GROUP BY d.owner_ref\n"
				+ "ON CONFLICT (owner_id) DO UPDATE SET last_breed = EXCLUDED.last_breed;\n"
				+ "INSERT INTO kennel.owner_cat (owner_id) SELECT c.owner_ref FROM kennel.cat c ON CONFLICT DO NOTHING;\n"));
	}
}
