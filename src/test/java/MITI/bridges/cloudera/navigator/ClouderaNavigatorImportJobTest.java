/*
 * Runs the Navigator import bridge against an HTTP server inside the test, bound to the loopback
 * address, that serves a fixed set of entities and DATA_FLOW relations, then reads back the
 * operation models the import wrote. Each test first adjusts the fixture through leading, extra
 * and withRelations, then calls runImport or importSales. These create empty jar files, start the
 * server on a free port and run the bridge with its URL and credentials. model(name) then loads
 * one design model from the Operations folder of the output. The server filters entities by ids
 * and query conditions, and relations by type and id. @AfterEach stops the server and detaches the
 * log handler.
 */
package MITI.bridges.cloudera.navigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * The Cloudera Navigator import runs through ImportAction against a small HTTP server of the test,
 * on 127.0.0.1, that answers the entity and relation queries of the Navigator REST API (with basic
 * authentication) from a few entities: a database, two tables with their fields, a Hive operation
 * with its sub-operation and the data flow relations linking the fields through it.
 */
class ClouderaNavigatorImportJobTest
{
	/**
	 * Home for the placeholder jars, the setup and the import output; it is fresh for every test.
	 */
	@TempDir
	Path home;

	/**
	 * Bound by startServer on a free port; it stays null in a test that fails before then, which
	 * stop checks.
	 */
	private HttpServer server;
	/** Entities the test adds after those of every test. */
	private final List<JSONObject> extra = new ArrayList<>();
	/** Entities the test adds before those of every test. */
	private final List<JSONObject> leading = new ArrayList<>();
	/**
	 * Attached to the global MIRLogger only by the tests that inspect logs; stop removes it after
	 * every test so it does not pile up events from later tests.
	 */
	private final BufferedLogEventHandler events = new BufferedLogEventHandler();
	/**
	 * Set by runImport; model() reads its output directory, so model must be called only after an
	 * import has run.
	 */
	private ImportAction action;
	/** False to answer with no sub-operation and no relation. */
	private boolean withRelations = true;

	@AfterEach
	void stop()
	{
		MIRLogger.getLogger().removeHandler(events);
		if (server != null)
			server.stop(0);
	}

	/**
	 * Pairs consecutive arguments as name and value, e.g. entity("identity", "db1", "type",
	 * "DATABASE") gives {identity: db1, type: DATABASE}; an odd count throws on the last name.
	 */
	private static JSONObject entity(String... nameValues)
	{
		JSONObject entity = new JSONObject();
		for (int i = 0; i < nameValues.length; i += 2)
			entity.put(nameValues[i], nameValues[i + 1]);
		return entity;
	}

	/**
	 * One DATA_FLOW relation with a single id in each entityIds array; the ids are spliced into
	 * JSON text, so they must contain no double quote.
	 */
	private static JSONObject relation(String source, String target)
	{
		JSONObject sources = new JSONObject();
		sources.put("entityIds", JSONValue.parse("[\"" + source + "\"]"));
		JSONObject targets = new JSONObject();
		targets.put("entityIds", JSONValue.parse("[\"" + target + "\"]"));
		JSONObject relation = new JSONObject();
		relation.put("type", "DATA_FLOW");
		relation.put("sources", sources);
		relation.put("targets", targets);
		return relation;
	}

	/**
	 * True when any " or " term holds. Each term is split at its first colon into a field name and
	 * a value, and the value is compared, ignoring case, with String.valueOf of that field, so a
	 * missing field compares against "null". E.g. {sourceType: HIVE} matches "sourceType:hive or
	 * sourceType:IMPALA" on the first term.
	 */
	private static boolean matches(JSONObject entity, String condition)
	{
		// "type:TABLE" or "sourceType:HIVE or sourceType:IMPALA"
		for (String term : condition.split(" or "))
		{
			String[] nameValue = term.trim().split(":", 2);
			if (nameValue[1].equalsIgnoreCase(String.valueOf(entity.get(nameValue[0]))))
				return true;
		}
		return false;
	}

	private void startServer() throws Exception
	{
		// The leading entities come first, then the fixed ones, then extra. This lets a test list
		// an operation without relations before or after op1.
		List<JSONObject> entities = new ArrayList<>(leading);
		entities.add(entity("identity", "db1", "type", "DATABASE", "sourceType", "HIVE", "originalName", "sales"));
		entities.add(entity("identity", "t1", "type", "TABLE", "sourceType", "HIVE", "originalName", "customers", "parentPath", "/sales"));
		entities.add(entity("identity", "t2", "type", "TABLE", "sourceType", "HIVE", "originalName", "buyers", "parentPath", "/sales"));
		entities.add(entity("identity", "c1", "type", "FIELD", "sourceType", "HIVE", "originalName", "name", "firstClassParentId", "t1"));
		entities.add(entity("identity", "c2", "type", "FIELD", "sourceType", "HIVE", "originalName", "buyer", "firstClassParentId", "t2"));
		entities.add(entity("identity", "op1", "type", "OPERATION", "sourceType", "HIVE", "originalName", "buyers",
			"queryText", "INSERT INTO buyers SELECT name FROM customers"));
		// s1 exists only together with the relations. With withRelations false, op1 can be read
		// only from its query text.
		if (withRelations)
			entities.add(entity("identity", "s1", "type", "SUB_OPERATION", "sourceType", "HIVE", "originalName", "buyer", "firstClassParentId", "op1"));
		entities.addAll(extra);
		List<JSONObject> relations = new ArrayList<>();
		if (withRelations)
		{
			// The chain c1 -> s1 -> c2 carries the name field of customers through op1's
			// sub-operation into the buyer field of buyers.
			relations.add(relation("c1", "s1"));
			relations.add(relation("s1", "c2"));
		}

		// The Authorization value the server accepts, built from the same login and password that
		// runImport passes to the bridge.
		String basic = "Basic " + Base64.getEncoder().encodeToString("ann:secret".getBytes(StandardCharsets.UTF_8));
		// Port 0 takes any free port, which runImport reads back from getAddress; backlog 0 leaves
		// the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// A request without this exact header gets 401 with a Basic challenge and no body, so
			// the import succeeds only if the bridge sends its credentials.
			if (!basic.equals(exchange.getRequestHeaders().getFirst("Authorization")))
			{
				exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"navigator\"");
				answer(exchange, 401, "");
				return;
			}
			String path = exchange.getRequestURI().getPath();
			List<String> ids = new ArrayList<>();
			List<String> conditions = new ArrayList<>();
			String types = null;
			String raw = exchange.getRequestURI().getRawQuery();
			// The raw query is split on & before decoding, so an encoded & stays inside its value.
			// ids and entityIds both add to ids. A query is split at " and " and its parentheses
			// are dropped, so "(sourceType:HIVE or sourceType:IMPALA) and type:OPERATION" becomes
			// two conditions, and all of them must match.
			for (String parameter : raw == null ? new String[0] : raw.split("&"))
			{
				String[] nameValue = URLDecoder.decode(parameter, "UTF-8").split("=", 2);
				if (nameValue[0].equals("ids") || nameValue[0].equals("entityIds"))
					ids.add(nameValue[1]);
				else if (nameValue[0].equals("query"))
					for (String condition : nameValue[1].split(" and "))
						conditions.add(condition.replace("(", "").replace(")", ""));
				else if (nameValue[0].equals("types"))
					types = nameValue[1];
			}
			JSONArray result = new JSONArray();
			if (path.equals("/api/v3/entities"))
			{
				// An entity is kept when no ids were asked for or its identity is among them; an
				// empty conditions list matches every entity.
				for (JSONObject entity : entities)
					if ((ids.isEmpty() || ids.contains(entity.get("identity")))
						&& conditions.stream().allMatch(condition -> matches(entity, condition)))
						result.add(entity);
			}
			else if (path.equals("/api/v3/relations/"))
			{
				// A relation is kept when its type equals the types parameter and some requested
				// id appears quoted in its JSON text, so an id matches as a source or a target
				// alike. Without a types parameter nothing matches, since types stays null.
				for (JSONObject relation : relations)
				{
					String text = relation.toJSONString();
					if (relation.get("type").equals(types) && ids.stream().anyMatch(id -> text.contains("\"" + id + "\"")))
						result.add(relation);
				}
			}
			else
			{
				// Any other path gets 404, so a request to an endpoint the fixture lacks does not
				// pass silently as an empty list.
				answer(exchange, 404, "");
				return;
			}
			answer(exchange, 200, result.toJSONString());
		});
		server.start();
	}

	private static void answer(HttpExchange exchange, int code, String json) throws java.io.IOException
	{
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "application/json");
		// A length of -1 tells HttpExchange there is no body, as for the 401 and 404 answers;
		// otherwise the exact byte count is sent.
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	/**
	 * Creates empty files under the names and subfolders given here; only their presence in the
	 * home's java directory is prepared, not their content.
	 */
	private void installJars() throws Exception
	{
		File java = new File(home.toFile(), "java");
		new File(java, "Hadoop").mkdirs();
		new File(java, "Json").mkdirs();
		for (String jar : new String[] { "ClouderaNavigator.jar", "MIREtlBridgeLib.jar", "MIRSummaryUtil.jar", "MIRStitchingUtil.jar",
			"MIRStatisticsUtil.jar", "Hadoop/hadoop-common.jar", "Json/json-simple-1.1.1.jar" })
			Files.createFile(new File(java, jar).toPath());
	}

	private MIRDiModel importSales() throws Exception
	{
		// The sales model is the one op1 writes into, since its output table buyers has parentPath
		// /sales.
		runImport();
		return model("sales");
	}

	private void runImport() throws Exception
	{
		// The jars are created before the server starts, and the server must start before the URL
		// is built, because the URL needs the bound port.
		installJars();
		startServer();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();

		// The options follow the bridge id as name/value pairs: the server URL, the login and
		// password the handler checks, and Operations set to Hive.
		action = FileImportJobs.runImport(home.toFile(), "ClouderaNavigator", "URL", url, "Login", "ann", "Password", "secret",
			"Operations", "Hive");
		// Asserting SUCCESS here means a later failure in a test points at the imported content
		// rather than at the run.
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
	}

	private MIRDiModel model(String name) throws Exception
	{
		// The multi-model file of the output directory lists the models; the named model sits
		// under Root/Operations.
		MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) MIRMIXImport.load(MIRMixManager.getMultiModelFile(action.getDirectory()));
		MIRFolder operations = (MIRFolder) ((MIRFolder) directory.getFolderContent("Root")).getFolderContent("Operations");
		// one design model a schema of the output tables, holding the operation as a SQL query
		return (MIRDiModel) new MIRMixManager(action.getDirectory()).loadModel((MIRContent) operations.getFolderContent(name));
	}

	@Test
	void importBuildsTheOperationsOfTheServer() throws Exception
	{
		MIRDiModel sales = importSales();
		// Each operation becomes a transformation named after its source type and query text, with
		// the entity identity as its native id.
		MIRSqlQuery query = (MIRSqlQuery) sales.getTransformation("HIVE: INSERT INTO buyers SELECT name FROM customers");
		assertEquals("op1", query.getNativeId());
		// the data flow through the sub-operation maps the input field to the output field
		MIRClassifierMap map = query.getClassifierMap("cm");
		assertEquals("INSERT INTO buyers SELECT name FROM customers", map.getOperation());
		MIRFeatureMap featureMap = map.getFeatureMaps().first();
		assertEquals(query.getInputTransformationDataSet("customers").getFeature("name"), featureMap.getSourceFeature("name"));
		assertEquals(query.getOutputTransformationDataSet("buyers").getFeature("buyer"), featureMap.getDestinationFeature());
		// the tables stand in the schema of a Hive connection named after the source type
		MIRStoreConnection hive = sales.getStoreConnection("HIVE");
		assertEquals("HIVE", hive.getSystemType());
		assertEquals(hive.getConnectionPackage("sales"), ((MIRQueryTable) query.getInputTransformationDataSet("customers")).getConnectionDataPackage());
	}

	@Test
	void anOperationThatOnlySelectsKeepsTheImport() throws Exception
	{
		// op2 only selects, so it writes no table; it is still imported next to op1.
		extra.add(entity("identity", "op2", "type", "OPERATION", "sourceType", "HIVE", "originalName", "report", "queryText", "SELECT * FROM customers"));
		MIRDiModel sales = importSales();
		assertNotNull(sales.getTransformation("HIVE: INSERT INTO buyers SELECT name FROM customers"));
		MIRSqlQuery query = (MIRSqlQuery) sales.getTransformation("HIVE: SELECT * FROM customers");
		assertEquals("SELECT * FROM customers", query.getClassifierMap("cm").getOperation());
		// its parse finds the table it reads
		assertNotNull(query.getInputTransformationDataSet("customers"));
	}

	@Test
	void anInsertWithNoRelationsWritesTheTableItNames() throws Exception
	{
		// op3 is added after op1 and names its output table with the mart schema, which no entity
		// on the server describes.
		extra.add(entity("identity", "op3", "type", "OPERATION", "sourceType", "HIVE", "originalName", "hot",
			"queryText", "INSERT INTO mart.hot_readings SELECT sensor_id, temp_c FROM plant.readings WHERE temp_c > 90"));
		importSales();
		// listed after an operation with relations, it still goes into the model of its own table
		MIRSqlQuery query = (MIRSqlQuery) model("mart").getTransformation("HIVE: INSERT INTO mart.hot_readings SELECT sensor_id, temp_c FROM plant.readings WHERE temp_c > 90");
		MIRClassifierMap map = query.getClassifierMap("cm");
		MIRClassifier output = query.getOutputTransformationDataSet("hot_readings");
		assertNotNull(output);
		assertEquals(output, map.getDestinationClassifier());
		MIRClassifier readings = query.getInputTransformationDataSet("readings");
		for (String column : new String[] { "sensor_id", "temp_c" })
			assertEquals(readings.getFeature(column), output.getFeature(column).getDestinationOfFeatureMap().getSourceFeature(column));
	}

	@Test
	void anInsertWithNoRelationsListedFirstGoesIntoTheModelOfItsTable() throws Exception
	{
		String text = "INSERT INTO martz.big_payments SELECT pay_ref, amount_usd FROM rawz.payments_in WHERE amount_usd > 1000";
		// Listed through leading, op4 reaches the bridge before op1, the reverse of the previous
		// test.
		leading.add(entity("identity", "op4", "type", "OPERATION", "sourceType", "HIVE", "originalName", "big", "queryText", text));
		assertNotNull(importSales().getTransformation("HIVE: INSERT INTO buyers SELECT name FROM customers"));
		MIRDiModel martz = model("martz");
		MIRSqlQuery query = (MIRSqlQuery) martz.getTransformation("HIVE: " + text);
		MIRQueryTable output = (MIRQueryTable) query.getOutputTransformationDataSet("big_payments");
		MIRQueryTable input = (MIRQueryTable) query.getInputTransformationDataSet("payments_in");
		// each table stands in the package of its schema, in the connection of the source type
		MIRStoreConnection hive = martz.getStoreConnection("HIVE");
		assertEquals(hive.getConnectionPackage("martz"), output.getConnectionDataPackage());
		assertEquals(hive.getConnectionPackage("rawz"), input.getConnectionDataPackage());
		for (String column : new String[] { "pay_ref", "amount_usd" })
			assertEquals(input.getFeature(column), output.getFeature(column).getDestinationOfFeatureMap().getSourceFeature(column));
	}

	@Test
	void operationsThatAllLackRelationsAreReadFromTheirQueries() throws Exception
	{
		// Without the sub-operation and the relations, every operation, op1 included, must be
		// built from its query text.
		withRelations = false;
		String text = "INSERT INTO telco.long_calls SELECT caller, secs FROM telco.calls WHERE secs > 3600";
		extra.add(entity("identity", "op5", "type", "OPERATION", "sourceType", "HIVE", "originalName", "long", "queryText", text));
		// The handler is attached before the import, so the run's whole log is captured.
		MIRLogger.getLogger().addHandler(events);
		runImport();
		// the bridge's own process relays what it logs
		String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
		assertTrue(!logged.contains("ERROR") && !logged.contains("WARNING"), logged);
		// Without relations, op1 is found in the model named "default", not in "sales".
		MIRSqlQuery buyers = (MIRSqlQuery) model("default").getTransformation("HIVE: INSERT INTO buyers SELECT name FROM customers");
		MIRClassifier customers = buyers.getInputTransformationDataSet("customers");
		assertEquals(customers.getFeature("name"), buyers.getOutputTransformationDataSet("buyers").getFeature("name").getDestinationOfFeatureMap().getSourceFeature("name"));
		// its WHERE is the condition of the table it writes
		MIRSqlQuery query = (MIRSqlQuery) model("telco").getTransformation("HIVE: " + text);
		MIRClassifier calls = query.getInputTransformationDataSet("calls");
		MIRFeatureMap condition = query.getOutputTransformationDataSet("long_calls").getFeature("SQL CONDITION").getDestinationOfFeatureMap();
		// The WHERE clause reads only secs, so the SQL CONDITION feature's map has exactly that
		// one source.
		assertEquals(List.of(calls.getFeature("secs")), new ArrayList<>(condition.getSourceFeatures()));
	}

	@Test
	void anInsertWithNoRelationsFillsTheColumnsTheServerListsByPosition() throws Exception
	{
		String slim = "INSERT INTO core.ticket_slim SELECT t.tk_no, t.fare * 0.9 FROM raw.ticket t";
		String rev = "INSERT OVERWRITE TABLE core.stop_rev PARTITION (load_dt='2024-01-01') SELECT sum(fare) AS rev_sum, stop_cd AS stop_key FROM raw.ticket GROUP BY stop_cd";
		// Each row gives an id, a table name and its field names in server order. Field ids are
		// the table id plus the index, e.g. k12 and k13 for ticket_slim. The select aliases differ
		// from these names: tk_no is written into slim_no and fare into slim_fare.
		String[][] tables = { { "k1", "ticket_slim", "slim_no", "slim_fare" }, { "k2", "stop_rev", "stop_key", "rev_sum", "load_dt" } };
		for (String[] table : tables)
		{
			extra.add(entity("identity", table[0], "type", "TABLE", "sourceType", "HIVE", "originalName", table[1], "parentPath", "/core"));
			for (int i = 2; i < table.length; i++)
				extra.add(entity("identity", table[0] + i, "type", "FIELD", "sourceType", "HIVE", "originalName", table[i], "firstClassParentId", table[0]));
		}
		extra.add(entity("identity", "op6", "type", "OPERATION", "sourceType", "HIVE", "originalName", "slim", "queryText", slim));
		extra.add(entity("identity", "op7", "type", "OPERATION", "sourceType", "HIVE", "originalName", "rev", "queryText", rev));
		MIRLogger.getLogger().addHandler(events);
		// runImport keeps withRelations true, so op1 still has its relations while op6 and op7
		// have none.
		runImport();
		String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
		assertTrue(!logged.contains("ERROR") && !logged.contains("WARNING"), logged);
		MIRDiModel core = model("core");
		assertEquals(Set.of("slim_no <- [ticket.tk_no]", "slim_fare <- [ticket.fare]"), lineage(core, slim));
		// Hive fills the columns by position whatever the aliases
		assertEquals(Set.of("stop_key <- [ticket.fare]", "rev_sum <- [ticket.stop_cd]", "SQL CONDITION <- [ticket.stop_cd]"), lineage(core, rev));
	}

	/** Each column an operation writes, with the columns it is computed from. */
	private static Set<String> lineage(MIRDiModel model, String text)
	{
		// TreeSets order the lines and the sources inside each line, e.g. "stop_key <-
		// [ticket.fare]", so the result compares with Set.of regardless of map order.
		Set<String> lineage = new TreeSet<>();
		for (MIRFeatureMap map : ((MIRSqlQuery) model.getTransformation("HIVE: " + text)).getClassifierMap("cm").getFeatureMaps())
		{
			Set<String> sources = new TreeSet<>();
			for (MIRFeature source : map.getSourceFeatures())
				sources.add(source.getClassifier().getName() + "." + source.getName());
			lineage.add(map.getDestinationFeature().getName() + " <- " + sources);
		}
		return lineage;
	}
}
