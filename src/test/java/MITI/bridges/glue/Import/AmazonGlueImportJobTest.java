/*
 * Tests the AWS Glue import end to end against a loopback HttpServer that answers both the Glue
 * JSON calls and the S3 script downloads from maps that each test fills first. start registers a
 * log buffer and publishes the server's port in mimb.glue.url before any import; stop undoes both
 * so nothing leaks into the next test. answer checks the signed request's access key, then serves
 * a script by its bucket/key, or a job list, a data flow graph keyed by script text, or a catalog
 * table keyed by database.table. The helpers node and edge build graph JSON, and lineage and
 * dataType reduce the imported models to strings that are easy to compare.
 */
package MITI.bridges.glue.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRObject;
import MITI.sdk.mix.MIRMixManager;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The AWS Glue import runs through ImportAction against a small HTTP server of the test on
 * 127.0.0.1 that stands in for the Glue service (its JSON calls GetJobs, GetDataflowGraph and
 * GetTable) and for S3 (the jobs' scripts), from jobs, scripts, catalog tables and the data flow
 * graph of each script that the test gives it. The system property mimb.glue.url points the
 * bridge at it; the bridge reads each job from its graph (-useGraph).
 */
class AmazonGlueImportJobTest
{
	/**
	 * Fresh per test; the DDL exports write their scripts here.
	 */
	@TempDir
	Path home;

	private HttpServer server;

	/**
	 * Collects the bridge's log events so that tests can search the logged text.
	 */
	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	/** S3 path (bucket/key), content */
	private final Map<String, String> objects = new HashMap<>();

	/** script, data flow graph */
	private final Map<String, String> graphs = new HashMap<>();

	/** database.table, table */
	private final Map<String, String> tables = new HashMap<>();

	/**
	 * The body returned to GetJobs; it defaults to no jobs and is replaced by each test that
	 * imports any.
	 */
	private String jobs = "{\"Jobs\":[]}";

	@BeforeEach
	void start() throws IOException
	{
		MIRLogger.getLogger().addHandler(events);
		// Port 0 makes the system choose a free port, and the server binds to loopback only.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::answer);
		server.start();
		// Set after start so that the actual port is known; the bridge reads this property to send
		// its calls here.
		System.setProperty("mimb.glue.url", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	@AfterEach
	void stop()
	{
		MIRLogger.getLogger().removeHandler(events);
		System.clearProperty("mimb.glue.url");
		// Stops at once, with no wait for open exchanges.
		server.stop(0);
	}

	/**
	 * Sends a JSON reply with the given status.
	 */
	private static void send(HttpExchange exchange, int status, String body) throws IOException
	{
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "application/x-amz-json-1.1");
		// The length is counted in UTF-8 bytes, not characters, so that it matches what is
		// written.
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	/**
	 * Routes one request; every branch sends exactly one response.
	 */
	private void answer(HttpExchange exchange) throws IOException
	{
		// The body is read before any reply is sent; it is parsed below only for the JSON calls.
		String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		// A signed request names its access key in the Credential part of Authorization, so only
		// the key AKIDLOADER passes; any other gets the 400 that aBadKeyIsRefused expects in the
		// log.
		if (!exchange.getRequestHeaders().getFirst("Authorization").contains("Credential=AKIDLOADER/"))
		{
			send(exchange, 400, "{\"__type\":\"UnrecognizedClientException\",\"message\":\"The security token included in the request is invalid.\"}");
			return;
		}
		// The Glue calls name their operation in X-Amz-Target; a request without it is taken as an
		// S3 object fetch.
		String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
		if (target == null)
		{
			// S3: a script
			String object = objects.get(exchange.getRequestURI().getPath().substring(1));
			byte[] bytes = (object == null ? "<Error><Code>NoSuchKey</Code></Error>" : object).getBytes(StandardCharsets.UTF_8);
			// A missing object gets 404 with an S3-style NoSuchKey body.
			exchange.sendResponseHeaders(object == null ? 404 : 200, bytes.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(bytes);
			}
			return;
		}
		JSONObject call = (JSONObject) JSONValue.parse(request);
		switch (target)
		{
		case "AWSGlue.GetJobs":
			send(exchange, 200, jobs);
			break;
		case "AWSGlue.GetDataflowGraph":
			// Graphs are keyed by the script text, so the script served from S3 must match its key
			// exactly; an unknown script gets a graph with no nodes or edges.
			send(exchange, 200, graphs.getOrDefault((String) call.get("PythonScript"), "{\"DagNodes\":[],\"DagEdges\":[]}"));
			break;
		case "AWSGlue.GetTable":
			// For example, DatabaseName sales and Name orders find the entry "sales.orders".
			String table = tables.get(call.get("DatabaseName") + "." + call.get("Name"));
			// A known table is wrapped as {"Table":...}, the shape of a GetTable reply; an unknown
			// one gets 400 EntityNotFoundException.
			send(exchange, table == null ? 400 : 200, table == null ? "{\"__type\":\"EntityNotFoundException\",\"message\":\"Table not found\"}" : "{\"Table\":" + table + "}");
			break;
		// Any other operation is refused with the target echoed in the message.
		default:
			send(exchange, 400, "{\"__type\":\"InvalidInputException\",\"message\":\"" + target + "\"}");
		}
	}

	/**
	 * Builds one DAG node in JSON from alternating argument names and values.
	 */
	private static String node(String id, String type, String... args)
	{
		StringBuilder list = new StringBuilder();
		// The values are Python source text; toJSONString quotes them, so "\"sales\"" becomes the
		// JSON string "\"sales\"" with the Python quotes kept. An odd number of arguments throws
		// when i + 1 runs past the end.
		for (int i = 0; i < args.length; i += 2)
			list.append(list.length() == 0 ? "" : ",").append("{\"Name\":\"").append(args[i]).append("\",\"Value\":").append(JSONValue.toJSONString(args[i + 1])).append("}");
		return "{\"Id\":\"" + id + "\",\"NodeType\":\"" + type + "\",\"Args\":[" + list + "],\"LineNumber\":1}";
	}

	private static String edge(String source, String target)
	{
		return "{\"Source\":\"" + source + "\",\"Target\":\"" + target + "\"}";
	}

	/**
	 * Only the access key varies between tests; Jobs "*" takes every job that GetJobs lists, and
	 * -useGraph makes the bridge read each job from its data flow graph.
	 */
	private ImportAction runImport(String accessKey) throws Exception
	{
		return FileImportJobs.runImport(home.toFile(), "AmazonGlue", "Region", "us-west-2", "Access Key", accessKey, "Secret Key", "s3cret",
			"Jobs", "*", "Miscellaneous", "-useGraph");
	}

	/**
	 * Feature maps without sources or without a destination are skipped. Source names are sorted
	 * and joined with + so the text does not depend on order, for example "cid+customer -> JOIN
	 * CONDITION"; the entries are then sorted and deduplicated.
	 */
	private static String lineage(MIRDiModel model)
	{
		// the feature maps of the model, as "source+source -> destination", sorted
		return new MITI.sdk.util.ObjectCollector<MIRObject>(MITI.sdk.MIRElementType.FEATURE_MAP).collect(model).stream().map(o -> (MIRFeatureMap) o)
			.filter(map -> !map.getSourceFeatures().isEmpty() && map.getDestinationFeature() != null)
			.map(map -> map.getSourceFeatures().stream().map(f -> f.getName()).sorted().collect(Collectors.joining("+")) + " -> "
				+ map.getDestinationFeature().getName())
			.sorted().distinct().collect(Collectors.joining(", "));
	}

	/**
	 * Returns the data type of the first feature with this name that has a type, or null if there
	 * is none.
	 */
	private static String dataType(MIRDiModel model, String feature)
	{
		return new MITI.sdk.util.ObjectCollector<MIRObject>(MITI.sdk.MIRElementType.FEATURE).collect(model).stream().map(o -> (MIRFeature) o)
			.filter(f -> f.getName().equals(feature) && f.getType() != null).map(f -> f.getType().getDataType()).findFirst().orElse(null);
	}

	@Test
	void importReadsTheDataFlowOfEachJob() throws Exception
	{
		// Two jobs, each with its script at an S3 location that objects serves below.
		jobs = "{\"Jobs\":[{\"Name\":\"load_orders\",\"Command\":{\"Name\":\"glueetl\",\"ScriptLocation\":\"s3://scripts/load_orders.py\"}},"
			+ "{\"Name\":\"buyers\",\"Command\":{\"Name\":\"glueetl\",\"ScriptLocation\":\"s3://scripts/buyers.py\"}}]}";
		objects.put("scripts/load_orders.py", "# load orders\n");
		objects.put("scripts/buyers.py", "# buyers\n");
		tables.put("sales.orders", "{\"Name\":\"orders\",\"DatabaseName\":\"sales\",\"StorageDescriptor\":{\"Columns\":[{\"Name\":\"id\",\"Type\":\"bigint\"},"
			+ "{\"Name\":\"amount\",\"Type\":\"decimal(12,2)\"},{\"Name\":\"customer\",\"Type\":\"bigint\"}]}}");
		tables.put("sales.customers", "{\"Name\":\"customers\",\"DatabaseName\":\"sales\",\"StorageDescriptor\":{\"Columns\":[{\"Name\":\"cid\",\"Type\":\"bigint\"},"
			+ "{\"Name\":\"name\",\"Type\":\"varchar(20)\"}]}}");
		// load_orders: read sales.orders, rename id to order_id and amount to total, then write to
		// S3.
		graphs.put("# load orders\n", "{\"DagNodes\":[" + node("read", "DataSource", "database", "\"sales\"", "table_name", "\"orders\"") + ","
			+ node("map", "ApplyMapping", "mappings", "[(\"id\", \"bigint\", \"order_id\", \"bigint\"), (\"amount\", \"double\", \"total\", \"double\")]") + ","
			+ node("write", "DataSink", "connection_type", "\"s3\"", "connection_options", "{\"path\": \"s3://lake/orders\"}") + "],\"DagEdges\":["
			+ edge("read", "map") + "," + edge("map", "write") + "]}");
		// buyers: both tables feed a join on customer = cid, and amount is then dropped.
		graphs.put("# buyers\n", "{\"DagNodes\":[" + node("orders", "DataSource", "database", "\"sales\"", "table_name", "\"orders\"") + ","
			+ node("customers", "DataSource", "database", "\"sales\"", "table_name", "\"customers\"") + ","
			+ node("join", "Join", "keys1", "[\"customer\"]", "keys2", "[\"cid\"]") + ","
			+ node("drop", "DropFields", "paths", "[\"amount\"]") + "],\"DagEdges\":["
			+ edge("orders", "join") + "," + edge("customers", "join") + "," + edge("join", "drop") + "]}");

		// The graphs' DataSource nodes make the bridge call GetTable for sales.orders and
		// sales.customers.
		ImportAction action = runImport("AKIDLOADER");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());

		MIRMixManager manager = new MIRMixManager(action.getDirectory());
		MIRDirectoryStructureModel directory = manager.loadDirectoryStructure();
		MIRDiModel loadOrders = (MIRDiModel) manager.loadModel((MIRContent) directory.getFolderContent("load_orders"));
		// the catalog table's columns, renamed by the mappings on their way to the sink
		String orders = lineage(loadOrders);
		// The whole lineage text is the failure message, so a failing run shows what was imported.
		assertTrue(orders.contains("id -> order_id") && orders.contains("amount -> total") && orders.contains("total -> total"), orders);
		MIRDiModel buyers = (MIRDiModel) manager.loadModel((MIRContent) directory.getFolderContent("buyers"));
		String joined = lineage(buyers);
		assertTrue(joined.contains("cid+customer -> JOIN CONDITION") && joined.contains("name -> name") && joined.contains("customer -> customer"), joined);
		// a type with a length or a precision takes the base type of its name
		assertEquals("SQL_DECIMAL SQL_VARCHAR", dataType(loadOrders, "amount") + " " + dataType(buyers, "name"));
	}

	@Test
	void aColumnTypeKeepsTheLengthAndScaleItsNameGives() throws Exception
	{
		// A single source node with no edges: only the catalog column types are under test.
		jobs = "{\"Jobs\":[{\"Name\":\"read_prices\",\"Command\":{\"Name\":\"glueetl\",\"ScriptLocation\":\"s3://scripts/read_prices.py\"}}]}";
		objects.put("scripts/read_prices.py", "# read prices\n");
		tables.put("sales.prices", "{\"Name\":\"prices\",\"DatabaseName\":\"sales\",\"StorageDescriptor\":{\"Columns\":[{\"Name\":\"price\",\"Type\":\"decimal(12,2)\"},"
			+ "{\"Name\":\"label\",\"Type\":\"varchar(20)\"}]}}");
		graphs.put("# read prices\n", "{\"DagNodes\":[" + node("read", "DataSource", "database", "\"sales\"", "table_name", "\"prices\"") + "],\"DagEdges\":[]}");

		ImportAction action = runImport("AKIDLOADER");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRMixManager manager = new MIRMixManager(action.getDirectory());
		MIRDiModel model = (MIRDiModel) manager.loadModel((MIRContent) manager.loadDirectoryStructure().getFolderContent("read_prices"));
		// For each feature, its type's name, length and scale, then the data type of the concrete
		// type it derives from; the cast takes every feature's type to be derived. Sorting and
		// distinct make the result one line per type.
		String types = new MITI.sdk.util.ObjectCollector<MIRObject>(MITI.sdk.MIRElementType.FEATURE).collect(model).stream().map(o -> ((MIRFeature) o).getType())
			.map(type -> type.getName() + " " + type.getLength() + "," + type.getScale() + " " + ((MIRDerivedType) type).getDerivedFromConcreteType().getDataType())
			.sorted().distinct().collect(Collectors.joining(", "));
		// decimal(12,2) gives length 12 and scale 2; varchar(20) gives length 20 and scale 0.
		assertEquals("decimal(12,2) 12,2 SQL_DECIMAL, varchar(20) 20,0 SQL_VARCHAR", types);
		String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
		// A type the bridge cannot map is logged as imported as undefined, so no such message may
		// appear.
		assertTrue(!logged.contains("imported as undefined"), logged);
	}

	@Test
	void aResolveChoiceCastGivesItsColumnTheTypeItCastsTo() throws Exception
	{
		jobs = "{\"Jobs\":[{\"Name\":\"cast_lines\",\"Command\":{\"Name\":\"glueetl\",\"ScriptLocation\":\"s3://scripts/cast_lines.py\"}}]}";
		objects.put("scripts/cast_lines.py", "# cast lines\n");
		tables.put("sales.lines", "{\"Name\":\"lines\",\"DatabaseName\":\"sales\",\"StorageDescriptor\":{\"Columns\":[{\"Name\":\"id\",\"Type\":\"bigint\"}]}}");
		// The ResolveChoice spec casts quantity to int, a column that the catalog table does not
		// list.
		graphs.put("# cast lines\n", "{\"DagNodes\":[" + node("read", "DataSource", "database", "\"sales\"", "table_name", "\"lines\"") + ","
			+ node("cast", "ResolveChoice", "specs", "(\"quantity\", \"cast:int\")") + "],\"DagEdges\":[" + edge("read", "cast") + "]}");

		ImportAction action = runImport("AKIDLOADER");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRMixManager manager = new MIRMixManager(action.getDirectory());
		MIRDiModel model = (MIRDiModel) manager.loadModel((MIRContent) manager.loadDirectoryStructure().getFolderContent("cast_lines"));
		// The column takes the type it is cast to, SQL_INTEGER.
		assertEquals("SQL_INTEGER", dataType(model, "quantity"));
	}

	@Test
	void aComplexColumnTypeTakesItsGlueTypeAndTheDdlExportWritesOneOfPostgreSql() throws Exception
	{
		jobs = "{\"Jobs\":[{\"Name\":\"read_events\",\"Command\":{\"Name\":\"glueetl\",\"ScriptLocation\":\"s3://scripts/read_events.py\"}}]}";
		objects.put("scripts/read_events.py", "# read events\n");
		// An array, a map and a struct whose member is a decimal with precision and scale.
		tables.put("sales.events", "{\"Name\":\"events\",\"DatabaseName\":\"sales\",\"StorageDescriptor\":{\"Columns\":[{\"Name\":\"tags\",\"Type\":\"array<string>\"},"
			+ "{\"Name\":\"counts\",\"Type\":\"map<string,int>\"},{\"Name\":\"origin\",\"Type\":\"struct<a:int,b:decimal(10,2)>\"}]}}");
		graphs.put("# read events\n", "{\"DagNodes\":[" + node("read", "DataSource", "database", "\"sales\"", "table_name", "\"events\"") + "],\"DagEdges\":[]}");

		ImportAction action = runImport("AKIDLOADER");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRMixManager manager = new MIRMixManager(action.getDirectory());
		MIRDiModel model = (MIRDiModel) manager.loadModel((MIRContent) manager.loadDirectoryStructure().getFolderContent("read_events"));
		// A map becomes SQL_OBJECT, while array and struct keep their own SQL types.
		assertEquals("SQL_ARRAY SQL_OBJECT SQL_STRUCT", dataType(model, "tags") + " " + dataType(model, "counts") + " " + dataType(model, "origin"));
		String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
		// A complex type must not be logged as unknown.
		assertTrue(!logged.contains("is unknown"), logged);
		// PostgreSQL's type of each, not the TEXT of an unknown one
		Path ddl = home.resolve("events.sql");
		// The export reads the model directory that the import left.
		assertEquals(MIMBReturnCode.SUCCESS, FileImportJobs.runExport(home.toFile(), action.getDirectory(), "DdlPostgreSql", "File", ddl.toString()).getResult());
		String script = Files.readString(ddl);
		// All three complex columns are written as JSONB.
		assertTrue(script.contains("\"counts\" JSONB") && script.contains("\"origin\" JSONB") && script.contains("\"tags\" JSONB"), script);
	}

	/** A map, written by the Hive export as its array and struct, a STRING: a bare MAP is no type of Hive's. */
	@Test
	void theHiveExportWritesAMapAsItsOtherComplexTypes() throws Exception
	{
		jobs = "{\"Jobs\":[{\"Name\":\"read_lots\",\"Command\":{\"Name\":\"glueetl\",\"ScriptLocation\":\"s3://scripts/read_lots.py\"}}]}";
		objects.put("scripts/read_lots.py", "# read lots\n");
		tables.put("sales.lots", "{\"Name\":\"lots\",\"DatabaseName\":\"sales\",\"StorageDescriptor\":{\"Columns\":[{\"Name\":\"tags\",\"Type\":\"array<string>\"},"
			+ "{\"Name\":\"prices\",\"Type\":\"map<string,decimal(10,2)>\"}]}}");
		graphs.put("# read lots\n", "{\"DagNodes\":[" + node("read", "DataSource", "database", "\"sales\"", "table_name", "\"lots\"") + "],\"DagEdges\":[]}");
		ImportAction action = runImport("AKIDLOADER");
		Path ddl = home.resolve("lots.hql");
		// The generic DDL export, with Hive chosen through its Language parameter.
		assertEquals(MIMBReturnCode.SUCCESS, FileImportJobs.runExport(home.toFile(), action.getDirectory(), "Ddl", "File", ddl.toString(), "Language", "Hive").getResult());
		String script = Files.readString(ddl);
		// Both the map and the array come out as STRING.
		assertTrue(script.contains("`prices` STRING") && script.contains("`tags` STRING"), script);
	}

	@Test
	void aBadKeyIsRefused() throws Exception
	{
		// The key fails the Credential check, so every call gets 400 UnrecognizedClientException.
		ImportAction action = runImport("AKIDWRONG");
		// The service's refusal fails the whole import.
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
		// the FATAL names the real error
		assertTrue(logged.contains("The AWS Glue import failed: The security token included in the request is invalid. (Service: AWSGlue; Status Code: 400; "
			+ "Error Code: UnrecognizedClientException"), logged);
	}
}
