package MITI.expression.analyzer.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;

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

/**
 * The statements of the generic grammar as the imports read them: a SQL script that creates a
 * table with its columns and constraints, a Teradata script (DATABASE, CREATE MULTISET TABLE ...
 * PRIMARY INDEX, CREATE VOLATILE TABLE ... AS ... WITH DATA, ... ON COMMIT PRESERVE ROWS), and a PostgreSQL view with casts,
 * read by the database import from the server .ci/run starts (MIMB_TEST_PG_URL, _USER, _PASSWORD).
 */
class GenericGrammarJobsTest
{
	@TempDir
	Path home;

	/** Each destination column of the script's queries, with the columns it comes from. */
	private Map<String, Set<String>> scriptLineage(String bridge, String script, String... options) throws Exception
	{
		Path directory = Files.createDirectories(home.resolve("scripts"));
		Files.writeString(directory.resolve("load.sql"), script);
		String[] nameValues = new String[options.length + 2];
		nameValues[0] = "Directory";
		nameValues[1] = directory.toString();
		System.arraycopy(options, 0, nameValues, 2, options.length);
		ImportAction action = FileImportJobs.runImport(home.toFile(), bridge, nameValues);
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRMixManager manager = new MIRMixManager(action.getDirectory());
		MIRDiModel model = (MIRDiModel) manager.loadModel((MIRContent) manager.loadDirectoryStructure().getFolderContents().first());
		Map<String, Set<String>> lineage = new TreeMap<>();
		for (MIRTransformation query : model.getTransformations())
			for (MIRClassifierMap map : query.getClassifierMaps())
				for (MIRFeatureMap featureMap : map.getFeatureMaps())
					lineage.put(map.getDestinationClassifier().getName() + "." + featureMap.getDestinationFeature().getName(), sources(featureMap));
		return lineage;
	}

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
		assertEquals(Map.of("CUSTOMER_DIM.CUSTOMER_ID", Set.of("CUSTOMER.ID"), "CUSTOMER_DIM.CUSTOMER_NAME", Set.of("CUSTOMER.NAME")),
			scriptLineage("SqlScript", "CREATE TABLE customer (id INTEGER PRIMARY KEY, name VARCHAR(80) NOT NULL, city VARCHAR(40),\n"
				+ "  CONSTRAINT ck_city CHECK (city <> ''));\n"
				+ "INSERT INTO customer_dim (customer_id, customer_name)\nSELECT c.id, c.name FROM customer c;\n", "Language", "Oracle"));
	}

	@Test
	void aTeradataScriptKeepsItsDatabaseAndMultisetTables() throws Exception
	{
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
		assertEquals(Map.of("STAGE_ORDERS.ID", Set.of("ORDERS.ID"), "STAGE_ORDERS.AMOUNT", Set.of("ORDERS.AMOUNT"),
			"BIG_ORDERS.ID", Set.of("STAGE_ORDERS.ID"), "ORDER_FACTS.TOTAL", Set.of("STAGE_ORDERS.AMOUNT")),
			scriptLineage("SqlScriptTeradata", "CREATE VOLATILE TABLE stage_orders (id INTEGER NOT NULL, amount DECIMAL(10,2)) ON COMMIT PRESERVE ROWS;\n"
				+ "INSERT INTO stage_orders (id, amount) SELECT o.id, o.amount FROM orders o;\n"
				+ "CREATE VOLATILE TABLE big_orders AS (SELECT id FROM stage_orders) WITH DATA ON COMMIT PRESERVE ROWS;\n"
				+ "INSERT INTO order_facts (total) SELECT s.amount FROM stage_orders s;\n",
				"Teradata utility", "Bteq"));
	}

	@Test
	void aStarOverATableTheScriptCreatedReadsItsColumnsEachOnce() throws Exception
	{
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
		String url = System.getenv("MIMB_TEST_PG_URL");
		try (Connection connection = DriverManager.getConnection(url, System.getenv("MIMB_TEST_PG_USER"), System.getenv("MIMB_TEST_PG_PASSWORD"));
				Statement statement = connection.createStatement())
		{
			statement.execute("DROP SCHEMA IF EXISTS casts CASCADE");
			statement.execute("CREATE SCHEMA casts");
			statement.execute("CREATE TABLE casts.orders (id INTEGER, amount INTEGER)");
			statement.execute("CREATE VIEW casts.order_amounts AS SELECT id, amount::numeric / 100 AS amount FROM casts.orders");
		}
		ImportAction action = FileImportJobs.runImport(home.toFile(), "Jdbc", "Driver location",
			Paths.get(org.postgresql.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString(), "Driver class", "org.postgresql.Driver",
			"URL", url, "User", System.getenv("MIMB_TEST_PG_USER"), "Password", System.getenv("MIMB_TEST_PG_PASSWORD"), "Schema", "casts",
			"View definition SQL", "SELECT table_schema, table_name, view_definition FROM information_schema.views WHERE table_schema IN (?)");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRStoreModel model = FileImportJobs.model(action);
		MIRSQLViewEntity view = (MIRSQLViewEntity) model.getDataPackage("casts").getNamespaceElement("order_amounts");
		MIRClass orders = (MIRClass) model.getDataPackage("casts").getNamespaceElement("orders");
		assertEquals(Set.of(orders.getFeature("amount")), Set.copyOf(MIRBridgeLib.getDestinationOfFeatureMap(view.getFeature("amount"), false).getSourceFeatures()));
	}
}
