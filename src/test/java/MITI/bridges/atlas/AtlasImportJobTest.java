/*
 * Runs the ApacheAtlas import through FileImportJobs.runImport against an HTTP server on the
 * loopback address that answers from the entities list. Helpers build that list: entity() adds one
 * entity and returns its attributes for further references, table() and process() add hive tables
 * with columns and hive processes of the schema shop, and entities() adds the fixed sales fixture.
 * runImport() creates the jars, the fixture, the log handler and the server, in that order, and
 * then imports; lineage() reads one process's column lineage back from the stored shop model. The
 * tests cover hard-mapped and parsed SQL lineage, filtering by process type and option checks.
 */
package MITI.bridges.atlas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRTransformation;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * The Apache Atlas import runs through ImportAction against a small HTTP server of the test, on
 * 127.0.0.1, that answers the V2 REST calls the bridge makes: the basic search of the processes
 * (by type, paged by limit and offset) and the bulk read of entities by guid, with the columns
 * as referred entities. It holds a hive_db, two hive_tables with their hive_columns and a
 * hive_process from one table to the other.
 */
class AtlasImportJobTest
{
	@TempDir
	Path home;

	private HttpServer server;
	/**
	 * Shared by the fixture builders and both server handlers; JUnit makes a new instance per
	 * test, so each test starts from an empty list.
	 */
	private final List<JSONObject> entities = new ArrayList<>();
	/**
	 * Attached in runImport() and removed in stop(); lineage() reads it to reject any ERROR or
	 * WARNING.
	 */
	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	@AfterEach
	void stop()
	{
		MIRLogger.getLogger().removeHandler(events);
		if (server != null)
			server.stop(0);
	}

	/**
	 * Every entity is ACTIVE with a name and a qualified name; the returned attributes map lets
	 * callers add columns, inputs and outputs.
	 */
	@SuppressWarnings("unchecked")
	private JSONObject entity(String guid, String typeName, String name, String qualifiedName)
	{
		JSONObject attributes = new JSONObject();
		attributes.put("name", name);
		attributes.put("qualifiedName", qualifiedName);
		JSONObject entity = new JSONObject();
		entity.put("guid", guid);
		entity.put("typeName", typeName);
		entity.put("status", "ACTIVE");
		entity.put("attributes", attributes);
		entities.add(entity);
		return attributes;
	}

	/**
	 * Builds a JSON array of objects holding only a guid, the form in which entities refer to each
	 * other.
	 */
	@SuppressWarnings("unchecked")
	private static JSONArray refs(String... guids)
	{
		JSONArray array = new JSONArray();
		for (String guid : guids)
		{
			JSONObject ref = new JSONObject();
			ref.put("guid", guid);
			array.add(ref);
		}
		return array;
	}

	@SuppressWarnings("unchecked")
	private void entities()
	{
		entity("db1", "hive_db", "sales", "sales@cl");
		// The qualified names begin with sales, the schema the DI model is named after.
		entity("t1", "hive_table", "orders", "sales.orders@cl").put("columns", refs("c1", "c2"));
		entity("c1", "hive_column", "id", "sales.orders.id@cl");
		entity("c2", "hive_column", "amount", "sales.orders.amount@cl");
		entity("t2", "hive_table", "orders_copy", "sales.orders_copy@cl").put("columns", refs("c3", "c4"));
		entity("c3", "hive_column", "ID", "sales.orders_copy.id@cl");
		entity("c4", "hive_column", "total", "sales.orders_copy.total@cl");
		// p1 is a create-as-select with *, p2 an insert computing a column, both from orders into
		// orders_copy.
		JSONObject process = entity("p1", "hive_process", "create external table orders_copy as select * from orders", "p1@cl");
		process.put("inputs", refs("t1"));
		process.put("outputs", refs("t2"));
		process = entity("p2", "hive_process", "insert overwrite table orders_copy select id, amount * 2 as total from orders", "p2@cl");
		process.put("inputs", refs("t1"));
		process.put("outputs", refs("t2"));
	}

	private static void answer(HttpExchange exchange, String json) throws java.io.IOException
	{
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	/**
	 * Linear search over the entities; returns null for an unknown guid.
	 */
	private JSONObject byGuid(String guid)
	{
		for (JSONObject entity : entities)
			if (entity.get("guid").equals(guid))
				return entity;
		return null;
	}

	@SuppressWarnings("unchecked")
	private void startServer() throws Exception
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// The basic search reads typeName, limit and offset from the JSON body and returns one
		// page of the matching entities.
		server.createContext("/api/atlas/v2/search/basic", exchange -> {
			JSONObject request;
			try
			{
				request = (JSONObject) new JSONParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
			}
			catch (Exception e)
			{
				throw new java.io.IOException(e);
			}
			String type = (String) request.get("typeName");
			int limit = ((Number) request.get("limit")).intValue();
			int offset = ((Number) request.get("offset")).intValue();
			JSONArray found = new JSONArray();
			for (JSONObject entity : entities)
			{
				String entityType = (String) entity.get("typeName");
				// The type Process matches any entity whose type ends in _process, besides an
				// exact match on the type.
				if (entityType.equals(type) || ("Process".equals(type) && entityType.endsWith("_process")))
					found.add(entity);
			}
			JSONArray page = new JSONArray();
			// With limit 1 and the two sales processes, offset 0 returns p1, offset 1 returns p2
			// and offset 2 an empty page, since both bounds are clamped to the list size.
			page.addAll(found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size())));
			JSONObject result = new JSONObject();
			result.put("entities", page);
			answer(exchange, result.toJSONString());
		});
		// The bulk read takes repeated guid parameters and returns those entities, with the entity
		// of every column they list placed in referredEntities under its guid.
		server.createContext("/api/atlas/v2/entity/bulk", exchange -> {
			JSONArray found = new JSONArray();
			JSONObject referred = new JSONObject();
			for (String parameter : exchange.getRequestURI().getQuery().split("&"))
			{
				if (!parameter.startsWith("guid="))
					continue;
				// Drops the five characters of guid= to leave the guid itself.
				JSONObject entity = byGuid(parameter.substring(5));
				found.add(entity);
				for (Object column : (JSONArray) ((JSONObject) entity.get("attributes")).getOrDefault("columns", new JSONArray()))
				{
					String guid = (String) ((JSONObject) column).get("guid");
					referred.put(guid, byGuid(guid));
				}
			}
			JSONObject result = new JSONObject();
			result.put("entities", found);
			result.put("referredEntities", referred);
			answer(exchange, result.toJSONString());
		});
		server.start();
	}

	private void installJars() throws Exception
	{
		File java = new File(home.toFile(), "java");
		// The json-simple jar sits in an Atlas subdirectory, which must exist before the file is
		// created.
		new File(java, "Atlas").mkdirs();
		for (String jar : new String[] { "ApacheAtlas.jar", "MIREtlBridgeLib.jar", "MIRSummaryUtil.jar", "MIRStitchingUtil.jar",
			"MIRStatisticsUtil.jar", "Atlas/json-simple-1.1.1.jar" })
			Files.createFile(new File(java, jar).toPath());
	}

	/** Adds a hive_table of the schema shop with its columns. */
	private void table(String guid, String name, String... columns)
	{
		// Column guids derive from the table's: table("s1", "orders", "id", "total", "placed")
		// gives s1c0, s1c1 and s1c2, qualified as shop.orders.id@cl and so on.
		String[] guids = new String[columns.length];
		for (int i = 0; i < columns.length; i++)
		{
			guids[i] = guid + "c" + i;
			entity(guids[i], "hive_column", columns[i], "shop." + name + "." + columns[i] + "@cl");
		}
		entity(guid, "hive_table", name, "shop." + name + "@cl").put("columns", refs(guids));
	}

	@SuppressWarnings("unchecked")
	private void process(String guid, String query, String input, String output)
	{
		// The query text is the process name, so its transformation is found as "hive_process: "
		// followed by the query.
		JSONObject process = entity(guid, "hive_process", query, guid + "@cl");
		process.put("inputs", refs(input));
		process.put("outputs", refs(output));
	}

	/** Each column a process of the model of shop writes, with the columns it is computed from. */
	private Set<String> lineage(ImportAction action, String process) throws Exception
	{
		// the bridge's own process relays what it logs
		String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
		// The bridge's log is relayed here, so any error or warning fails the test with the whole
		// log shown.
		assertTrue(!logged.contains("ERROR") && !logged.contains("WARNING"), logged);
		MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) MIRMIXImport.load(MIRMixManager.getMultiModelFile(action.getDirectory()));
		MIRFolder processes = (MIRFolder) ((MIRFolder) directory.getFolderContent("Root")).getFolderContent("Processes");
		MIRDiModel model = (MIRDiModel) new MIRMixManager(action.getDirectory()).loadModel((MIRContent) processes.getFolderContent("shop"));
		// The process's classifier map is named cm, and its destination classifier is the output
		// table.
		MIRClassifierMap map = model.getTransformation("hive_process: " + process).getClassifierMap("cm");
		Set<String> lineage = new TreeSet<>();
		for (MIRFeature feature : map.getDestinationClassifier().getFeatures())
		{
			Set<String> sources = new TreeSet<>();
			// A column without a map prints as name <- [], and source names are sorted, so the
			// whole set compares as text.
			if (feature.getDestinationOfFeatureMap() != null)
				for (MIRFeature source : feature.getDestinationOfFeatureMap().getSourceFeatures())
					sources.add(source.getClassifier().getName() + "." + source.getName());
			lineage.add(feature.getName() + " <- " + sources);
		}
		return lineage;
	}

	private ImportAction runImport(String processTypes) throws Exception
	{
		installJars();
		entities();
		// The handler is attached before the import starts, so every message of the run is caught.
		MIRLogger.getLogger().addHandler(events);
		startServer();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		// -request.limit 1 makes each search return one entity per page, so the bridge must follow
		// the offset to reach all processes; an empty Process types imports every kind.
		return FileImportJobs.runImport(home.toFile(), "ApacheAtlas", "URL", url, "User", "ann", "Password", "secret", "Process types",
			processTypes, "Load columns", "True", "Miscellaneous", "-request.limit 1");
	}

	@Test
	void importBuildsTheLineageOfTheProcesses() throws Exception
	{
		ImportAction action = runImport("");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());

		MIRMixManager mix = new MIRMixManager(action.getDirectory());
		MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) MIRMIXImport.load(MIRMixManager.getMultiModelFile(action.getDirectory()));
		// Processes are stored under Root/Processes, one DI model per schema of their outputs.
		MIRFolder processes = (MIRFolder) ((MIRFolder) directory.getFolderContent("Root")).getFolderContent("Processes");
		// one DI model per schema of the outputs
		MIRDiModel model = (MIRDiModel) mix.loadModel((MIRContent) processes.getFolderContent("sales"));
		// both tables sit in the schema of their qualified name, in a connection named after their type
		MIRStoreConnection hive = model.getStoreConnection("hive_table");
		// The connection named after the type hive_table is marked as a HIVE system.
		assertEquals("HIVE", hive.getSystemType());
		MIRConnectionPackage sales = hive.getConnectionPackage("sales");
		MIRClassifier orders = sales.getClassifier("orders");
		MIRClassifier copy = sales.getClassifier("orders_copy");
		assertNotNull(orders.getFeature("amount"));
		// the process is hard-mapped: columns of the same name (any case) are linked, others not
		MIRTransformation process = model.getTransformation("hive_process: create external table orders_copy as select * from orders");
		MIRClassifierMap map = process.getClassifierMap("cm");
		assertEquals(copy.getName(), map.getDestinationClassifier().getName());
		// Of id and amount against ID and total, only id and ID match, so there is exactly one
		// feature map.
		assertEquals(1, map.getFeatureMaps().size());
		MIRFeatureMap idMap = map.getFeatureMaps().first();
		assertEquals("id", idMap.getSourceFeatures().first().getName());
		assertEquals("ID", idMap.getDestinationFeature().getName());
		// the query of a process that is not hard-mapped gives its column lineage
		MIRClassifierMap query = model.getTransformation("hive_process: insert overwrite table orders_copy select id, amount * 2 as total from orders").getClassifierMap("cm");
		// total is computed from amount * 2, and its map belongs to the same classifier map cm.
		MIRFeatureMap total = query.getDestinationClassifier().getFeature("total").getDestinationOfFeatureMap();
		assertEquals(query, total.getClassifierMap());
		assertEquals(query.getTransformation().getInputTransformationDataSet("orders").getFeature("amount"), total.getSourceFeatures().first());
	}

	@Test
	void theTargetOfAnInsertIsNoInputOfItsProcess() throws Exception
	{
		ImportAction action = runImport("");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRMixManager mix = new MIRMixManager(action.getDirectory());
		MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) MIRMIXImport.load(MIRMixManager.getMultiModelFile(action.getDirectory()));
		MIRFolder processes = (MIRFolder) ((MIRFolder) directory.getFolderContent("Root")).getFolderContent("Processes");
		MIRDiModel model = (MIRDiModel) mix.loadModel((MIRContent) processes.getFolderContent("sales"));
		MIRSqlQuery query = (MIRSqlQuery) model.getTransformation("hive_process: insert overwrite table orders_copy select id, amount * 2 as total from orders");
		List<String> inputs = new ArrayList<>();
		for (MIRClassifier input : query.getInputTransformationDataSets())
			inputs.add(input.getName());
		// orders_copy is the target of the insert and must not be listed among the inputs.
		assertEquals(List.of("orders"), inputs);
		assertEquals("orders_copy", query.getClassifierMap("cm").getDestinationClassifier().getName());
	}

	@Test
	void onlyTheRequestedProcessTypesAreImported() throws Exception
	{
		ImportAction action = runImport("sqoop");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) MIRMIXImport.load(MIRMixManager.getMultiModelFile(action.getDirectory()));
		MIRFolder processes = (MIRFolder) ((MIRFolder) directory.getFolderContent("Root")).getFolderContent("Processes");
		// sqoop selects no hive_process, so no DI model and no sales folder is written.
		assertNull(processes.getFolderContent("sales"));
	}

	@Test
	void anUnknownProcessTypeIsRefused() throws Exception
	{
		// the names are the option's words (any case, trimmed), not the Atlas type names
		new MITI.bridges.atlas.api.AtlasApiV2("http://127.0.0.1:21000", "ann", "secret", " hive,Sqoop", null, "", "", 100);
		// hive_process is an Atlas type name, not one of the option's words, so the constructor
		// refuses it.
		MITI.MIRException refused = org.junit.jupiter.api.Assertions.assertThrows(MITI.MIRException.class,
			() -> new MITI.bridges.atlas.api.AtlasApiV2("http://127.0.0.1:21000", "ann", "secret", "hive,hive_process", null, "", "", 100));
		assertEquals("Incorrect value of the parameter: Process", refused.getMessage());
	}

	@Test
	void anInsertWithoutColumnsFillsTheKnownColumnsOfItsTableByPosition() throws Exception
	{
		// These shop tables join the sales fixture that runImport() adds; lineage() reads only the
		// shop model.
		table("s1", "orders", "id", "total", "placed");
		table("s2", "ord_slim", "order_key", "amount");
		table("s3", "ord_by_day", "day_key", "day_total");
		String slim = "insert into table shop.ord_slim select o.id, o.total * 1.2 from shop.orders o";
		// The aliases list day_total before day_key, the reverse of the table's columns; by
		// position day_key takes sum(total) and day_total takes to_date(placed), and the group by
		// yields the SQL CONDITION entry.
		String byDay = "insert overwrite table shop.ord_by_day select sum(total) as day_total, to_date(placed) as day_key from shop.orders group by to_date(placed)";
		process("s4", slim, "s1", "s2");
		process("s5", byDay, "s1", "s3");
		ImportAction action = runImport("");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		// Without a column list the select fills ord_slim by position: o.id into order_key and
		// o.total * 1.2 into amount.
		assertEquals(Set.of("order_key <- [orders.id]", "amount <- [orders.total]"), lineage(action, slim));
		// Hive fills the columns by position whatever the aliases
		assertEquals(Set.of("day_key <- [orders.total]", "day_total <- [orders.placed]", "SQL CONDITION <- [orders.placed]"), lineage(action, byDay));
	}

	@Test
	@SuppressWarnings("unchecked")
	void everyInputOfAHardMappedProcessReachesAnOutputWithoutColumns() throws Exception
	{
		table("m1", "orders_eu", "id", "total");
		table("m2", "orders_us", "code", "amount");
		// orders_all has no columns, so every column of both inputs must map to the single
		// destination *.
		table("m3", "orders_all");
		String query = "create external table shop.orders_all as select * from shop.orders_eu union all select * from shop.orders_us";
		JSONObject process = entity("m4", "hive_process", query, "m4@cl");
		process.put("inputs", refs("m1", "m2"));
		process.put("outputs", refs("m3"));
		ImportAction action = runImport("");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRDiModel model = (MIRDiModel) new MIRMixManager(action.getDirectory()).loadModel((MIRContent) ((MIRFolder) ((MIRFolder) ((MIRDirectoryStructureModel) MIRMIXImport
			.load(MIRMixManager.getMultiModelFile(action.getDirectory()))).getFolderContent("Root")).getFolderContent("Processes")).getFolderContent("shop"));
		Set<String> sources = new TreeSet<>();
		// Each source prints as table.column -> destination, so the set shows every link of the
		// map at once.
		for (MIRFeatureMap map : model.getTransformation("hive_process: " + query).getClassifierMap("cm").getFeatureMaps())
			for (MIRFeature source : map.getSourceFeatures())
				sources.add(source.getClassifier().getName() + "." + source.getName() + " -> " + map.getDestinationFeature().getName());
		assertEquals(Set.of("orders_eu.id -> *", "orders_eu.total -> *", "orders_us.code -> *", "orders_us.amount -> *"), sources);
	}

	@Test
	void theWhereOfAQueryIsTheConditionOfItsTarget() throws Exception
	{
		table("w1", "calls", "caller", "secs");
		table("w2", "long_calls", "caller", "secs");
		// The where clause on secs becomes the SQL CONDITION entry, beside the two columns copied
		// by name.
		String query = "insert into table shop.long_calls select caller, secs from shop.calls where secs > 3600";
		process("w3", query, "w1", "w2");
		ImportAction action = runImport("");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		assertEquals(Set.of("caller <- [calls.caller]", "secs <- [calls.secs]", "SQL CONDITION <- [calls.secs]"), lineage(action, query));
	}
}
