/*
 * Tests the AmazonS3 bridge by answering the S3 REST calls that Hadoop's s3a makes, using
 * in-memory maps. Each test fills buckets before runImport. answer reads the bucket from the first
 * path segment, then serves a listing or an object from those maps, and send writes every
 * response. start binds the server to a free loopback port, and runImport copies that port into
 * the bridge's Miscellaneous option, so the server must be running before any import. The tests
 * then load every model that the import wrote and check each record's columns.
 */
package MITI.bridges.s3.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * The S3 import runs through ImportAction and Hadoop's s3a file system against a small HTTP server
 * of the test on 127.0.0.1 that answers the S3 calls s3a makes (object listings, heads and ranged
 * reads, path-style) from the buckets and objects the test gives it. The bridge's Miscellaneous
 * option (-hadoop fs.s3a.endpoint=...) points s3a at it.
 */
class AmazonS3ImportJobTest
{
	@TempDir
	Path home;

	private HttpServer server;

	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	/** bucket, key, content */
	private final Map<String, TreeMap<String, String>> buckets = new TreeMap<>();

	@BeforeEach
	void start() throws IOException
	{
		MIRLogger.getLogger().addHandler(events);
		// Port 0 lets the system choose a free port, which runImport reads back through
		// getAddress.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Every path goes to answer; with path-style access the bucket name is always the first
		// path segment.
		server.createContext("/", this::answer);
		server.start();
	}

	@AfterEach
	void stop()
	{
		MIRLogger.getLogger().removeHandler(events);
		server.stop(0);
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException
	{
		exchange.getResponseHeaders().add("Content-Type", type);
		if (exchange.getRequestMethod().equals("HEAD"))
			exchange.getResponseHeaders().add("Content-Length", String.valueOf(body.length));
		exchange.sendResponseHeaders(status, exchange.getRequestMethod().equals("HEAD") ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			if (!exchange.getRequestMethod().equals("HEAD"))
				out.write(body);
		}
	}

	private void answer(HttpExchange exchange) throws IOException
	{
		// Drains the request body before any reply is written.
		exchange.getRequestBody().readAllBytes();
		// The split is limited to two parts, so the key keeps its slashes:
		// "/shop/returns/year=2023/returns.csv" gives "shop" and "returns/year=2023/returns.csv",
		// while "/shop" gives one part and "/shop/" gives an empty key.
		String[] path = exchange.getRequestURI().getPath().substring(1).split("/", 2);
		Map<String, String> parameters = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		// Each parameter is URL-decoded, then split at its first '='; a name without '=' maps to
		// an empty value.
		for (String parameter : raw == null ? new String[0] : raw.split("&"))
		{
			String[] nameValue = URLDecoder.decode(parameter, StandardCharsets.UTF_8).split("=", 2);
			parameters.put(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
		}
		// An unknown bucket gets the 404 NoSuchBucket body that aMissingBucketIsReported looks for
		// in the log.
		TreeMap<String, String> objects = buckets.get(path[0]);
		if (objects == null)
		{
			send(exchange, 404, "application/xml", ("<Error><Code>NoSuchBucket</Code><Message>The specified bucket does not exist</Message><BucketName>"
				+ path[0] + "</BucketName></Error>").getBytes(StandardCharsets.UTF_8));
			return;
		}
		// A request to the bucket root is treated as ListObjectsV2.
		if (path.length == 1 || path[1].isEmpty())
		{
			// ListObjectsV2: the keys under the prefix, and the "folders" up to the next delimiter
			String prefix = parameters.getOrDefault("prefix", "");
			String delimiter = parameters.get("delimiter");
			// max-keys defaults to 1000 when absent.
			int max = Integer.parseInt(parameters.getOrDefault("max-keys", "1000"));
			StringBuilder contents = new StringBuilder();
			TreeSet<String> folders = new TreeSet<>();
			int count = 0;
			// tailMap starts at the first key not below the prefix; because keys are sorted, the
			// first key that does not start with the prefix ends the loop.
			for (Map.Entry<String, String> object : objects.tailMap(prefix).entrySet())
			{
				String key = object.getKey();
				if (!key.startsWith(prefix) || count >= max)
					break;
				// The delimiter is searched for only after the prefix. With prefix "returns/",
				// delimiter "/" and key "returns/year=2023/returns.csv", the index found is 17,
				// which yields the common prefix "returns/year=2023/".
				int next = delimiter == null ? -1 : key.indexOf(delimiter, prefix.length());
				if (next >= 0)
				{
					// Each distinct common prefix counts once toward max-keys, just like a key.
					if (folders.add(key.substring(0, next + 1)))
						count++;
					continue;
				}
				count++;
				// The ETag is the hex of the content's String.hashCode and Size is its UTF-8 byte
				// length; the same ETag is sent on object reads, so a listing and a read agree.
				contents.append("<Contents><Key>").append(key).append("</Key><LastModified>2024-05-01T10:00:00.000Z</LastModified><ETag>\"")
					.append(Integer.toHexString(object.getValue().hashCode())).append("\"</ETag><Size>")
					.append(object.getValue().getBytes(StandardCharsets.UTF_8).length).append("</Size><StorageClass>STANDARD</StorageClass></Contents>");
			}
			// KeyCount includes both keys and common prefixes, IsTruncated is always false, and
			// common prefixes follow the contents.
			String list = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ListBucketResult xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\"><Name>"
				+ path[0] + "</Name><Prefix>" + prefix + "</Prefix><KeyCount>" + count + "</KeyCount><MaxKeys>" + max + "</MaxKeys><IsTruncated>false</IsTruncated>"
				+ contents + folders.stream().map(f -> "<CommonPrefixes><Prefix>" + f + "</Prefix></CommonPrefixes>").collect(Collectors.joining())
				+ "</ListBucketResult>";
			send(exchange, 200, "application/xml", list.getBytes(StandardCharsets.UTF_8));
			return;
		}
		// Object lookup is by the exact key; a missing key gets a 404 NoSuchKey.
		String content = objects.get(path[1]);
		if (content == null)
		{
			send(exchange, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8));
			return;
		}
		byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(content.hashCode()) + "\"");
		exchange.getResponseHeaders().add("Last-Modified", "Wed, 01 May 2024 10:00:00 GMT");
		// The Range header is "bytes=from-to" or "bytes=from-". For a 10-byte object, "bytes=0-99"
		// clamps to to=9 and answers 206 with "bytes 0-9/10" and all 10 bytes, while "bytes=4-"
		// reads through byte 9.
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range != null)
		{
			String[] bounds = range.substring("bytes=".length()).split("-");
			int from = Integer.parseInt(bounds[0]);
			int to = bounds.length > 1 && !bounds[1].isEmpty() ? Math.min(Integer.parseInt(bounds[1]), bytes.length - 1) : bytes.length - 1;
			exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
			send(exchange, 206, "application/octet-stream", Arrays.copyOfRange(bytes, from, to + 1));
		}
		else
			send(exchange, 200, "application/octet-stream", bytes);
	}

	/**
	 * Root Dir lists buckets separated by ';'. The -hadoop settings point s3a at the loopback
	 * server with path-style access, which answer depends on to find the bucket in the path.
	 */
	private ImportAction runImport(String rootDir) throws Exception
	{
		return FileImportJobs.runImport(home.toFile(), "AmazonS3", "Access Key", "AKIDLOADER", "Secret Key", "s3cret", "Root Dir", rootDir,
			"Miscellaneous", "-hadoop fs.s3a.endpoint=http://127.0.0.1:" + server.getAddress().getPort()
				+ ";fs.s3a.path.style.access=true;fs.s3a.endpoint.region=us-east-1");
	}

	@Test
	void importReadsTheObjectsOfEachBucket() throws Exception
	{
		TreeMap<String, String> shop = new TreeMap<>();
		shop.put("sales/orders.csv", "id,amount,shipped\n1,12.5,2024-01-02\n2,7.25,2024-01-03\n");
		// one table in two partition folders
		shop.put("returns/year=2023/returns.csv", "id,reason\n1,damaged\n");
		shop.put("returns/year=2024/returns.csv", "id,reason\n7,late\n");
		shop.put("sales/customers.json", "[{\"name\":\"Ann\",\"age\":41},{\"name\":\"Bob\",\"age\":37}]");
		buckets.put("shop", shop);
		TreeMap<String, String> hr = new TreeMap<>();
		hr.put("people.csv", "name,team\nAnn,sales\n");
		buckets.put("hr", hr);

		// Both buckets are imported in one run.
		ImportAction action = runImport("shop;hr");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());

		MIRMixManager manager = new MIRMixManager(action.getDirectory());
		MIRDirectoryStructureModel directory = manager.loadDirectoryStructure();
		Map<String, MIRClass> records = new HashMap<>();
		// Loads every content of the directory and keeps the first class of each model's first
		// design package, keyed by model name.
		for (MIRContent content : new ObjectCollector<MIRContent>(MIRElementType.CONTENT).collect(directory))
		{
			MIRStoreModel model = (MIRStoreModel) manager.loadModel(content);
			records.put(model.getName(), (MIRClass) model.getDesignPackages().first().getNamespaceElements().first());
		}
		// the partition folders of returns make one model, named after their parent
		assertEquals(java.util.Set.of("orders.csv", "customers.json", "people.csv", "returns"), records.keySet());
		assertNotNull(records.get("returns").getFeature("reason"));
		// Three features, one for each header column of orders.csv.
		assertEquals(3, records.get("orders.csv").getFeatureCount());
		assertNotNull(records.get("customers.json").getFeature("age"));
		assertNotNull(records.get("people.csv").getFeature("team"));
	}

	@Test
	void aMissingBucketIsReported() throws Exception
	{
		ImportAction action = runImport("nowhere");
		String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
		// A missing bucket does not fail the import; the 404 body's Code and Message are logged as
		// "Code: Message".
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		assertTrue(logged.contains("NoSuchBucket: The specified bucket does not exist"), logged);
	}
}
