/*
 * Runs the Azure Data Lake Storage import end to end against an HTTPS server inside the test
 * process, which answers both the OAuth token request and the WebHDFS calls from the files map.
 * start installs the log handler, the loopback trust and the server before each test, and stop
 * undoes them afterwards. Each test fills files first, then runImport points the root paths and
 * token endpoint at the server's port, and answer serves every request from that map. Results are
 * checked by loading the written models through MIRMixManager, or by scanning the buffered log
 * events.
 */
package MITI.bridges.Microsoft.Azure.DataLakeStorage.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.LoopbackTls;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;


/**
 * The Azure Data Lake Storage import runs through ImportAction and Hadoop's adl file system
 * against a small HTTPS server of the test on 127.0.0.1 (its certificate from LoopbackTls) that stands in for the token endpoint and the store's
 * WebHDFS calls (status, listing and reads) over the files the test gives it. The root paths
 * (adl://127.0.0.1:port/...) and the token endpoint option point the bridge at it.
 */
class DataLakeStorageImportJobTest
{
	@TempDir
	Path home;

	private HttpsServer server;

	/**
	 * Collects the log events of one test run, so a test can assert on a message the import logs
	 * while still returning SUCCESS, such as the missing-folder error.
	 */
	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	/** path (without the leading /), content */
	private final TreeMap<String, String> files = new TreeMap<>();

	@BeforeEach
	void start() throws Exception
	{
		// Added before any import runs so its events are caught, and removed in stop so events
		// from one test never reach another.
		MIRLogger.getLogger().addHandler(events);
		LoopbackTls.trust();
		// Port 0 lets the system pick a free port, which runImport later reads back through
		// getAddress().getPort().
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(LoopbackTls.context()));
		// One context on the root sends both the token path and every WebHDFS path to answer.
		server.createContext("/", this::answer);
		server.start();
	}

	@AfterEach
	void stop()
	{
		// Undone after each test in the reverse order of start, so neither the handler nor the
		// trust setting carries into other tests.
		MIRLogger.getLogger().removeHandler(events);
		LoopbackTls.restore();
		server.stop(0);
	}

	/**
	 * Declares the exact body length; every body passed here is non-empty, since HttpServer would
	 * treat a length of 0 as a chunked response.
	 */
	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException
	{
		exchange.getResponseHeaders().add("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	/**
	 * Builds one WebHDFS FileStatus object: a key of files is a FILE whose length is its UTF-8
	 * byte count, and any other path is a DIRECTORY of length 0. For example, "sales/orders.csv"
	 * is a FILE and "sales/2024" is a DIRECTORY. The byte count matters because OPEN reads by byte
	 * offsets.
	 */
	private String status(String path, String name)
	{
		boolean file = files.containsKey(path);
		return "{\"pathSuffix\":\"" + name + "\",\"type\":\"" + (file ? "FILE" : "DIRECTORY") + "\",\"length\":"
			+ (file ? files.get(path).getBytes(StandardCharsets.UTF_8).length : 0) + ",\"blockSize\":268435456,\"replication\":1,\"permission\":\"770\","
			+ "\"owner\":\"ann\",\"group\":\"staff\",\"accessTime\":1714557600000,\"modificationTime\":1714557600000}";
	}

	private void answer(HttpExchange exchange) throws IOException
	{
		// The body is read for every request, but only the token request uses it as a form.
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String uri = exchange.getRequestURI().getPath();
		if (uri.equals("/oauth2/token"))
		{
			// A token is granted only for the client-credentials grant carrying the key runImport
			// passes; anything else gets a 401 with an error body.
			boolean granted = form.contains("grant_type=client_credentials") && form.contains("client_secret=s3cret");
			send(exchange, granted ? 200 : 401, (granted ? "{\"token_type\":\"Bearer\",\"expires_in\":\"3600\",\"access_token\":\"t1\"}"
				: "{\"error\":\"invalid_client\",\"error_description\":\"AADSTS7000215: Invalid client secret provided.\"}").getBytes(StandardCharsets.UTF_8));
			return;
		}
		Map<String, String> parameters = new HashMap<>();
		// Splits the query into names and values, with a name lacking "=" mapped to "". Values are
		// not URL-decoded.
		for (String parameter : exchange.getRequestURI().getQuery().split("&"))
			parameters.put(parameter.split("=", 2)[0], parameter.contains("=") ? parameter.split("=", 2)[1] : "");
		// Removes the WebHDFS prefix and the outer slashes, so "/webhdfs/v1/sales/" becomes
		// "sales" and the root becomes "".
		String path = uri.substring("/webhdfs/v1".length()).replaceAll("^/+|/+$", "");
		String prefix = path.isEmpty() ? "" : path + "/";
		// A folder exists when some file key starts with its prefix. The root's empty prefix
		// matches every key, so "archive" exists only if a key begins with "archive/".
		boolean exists = files.containsKey(path) || files.keySet().stream().anyMatch(f -> f.startsWith(prefix));
		// A wrong token and a missing path both get the same FileNotFoundException body, whose
		// message aMissingFolderIsReported looks for in the log.
		if (!"Bearer t1".equals(exchange.getRequestHeaders().getFirst("Authorization")) || !exists)
		{
			send(exchange, 404, ("{\"RemoteException\":{\"exception\":\"FileNotFoundException\",\"message\":\"File/Folder does not exist: /" + path
				+ "\",\"javaClassName\":\"java.io.FileNotFoundException\"}}").getBytes(StandardCharsets.UTF_8));
			return;
		}
		String op = parameters.get("op");
		if (op.equals("OPEN"))
		{
			byte[] bytes = files.get(path).getBytes(StandardCharsets.UTF_8);
			// Clamps the offset to the file size and the length to the bytes left. For a 10-byte
			// file, offset 8 and length 4096 give length 2, which serves bytes 8 and 9.
			int offset = Math.min(bytes.length, Integer.parseInt(parameters.getOrDefault("offset", "0")));
			int length = Math.min(bytes.length - offset, Integer.parseInt(parameters.getOrDefault("length", String.valueOf(bytes.length))));
			exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
			// -1 declares an empty body for a read at or past the end, because 0 would mean
			// chunked.
			exchange.sendResponseHeaders(200, length == 0 ? -1 : length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(Arrays.copyOfRange(bytes, offset, offset + length));
			}
		}
		else if (op.equals("GETFILESTATUS") || op.equals("MSGETFILESTATUS"))
			send(exchange, 200, ("{\"FileStatus\":" + status(path, "") + "}").getBytes(StandardCharsets.UTF_8));
		else
		{
			// the children of the folder, past the one named by listAfter
			String after = parameters.getOrDefault("listAfter", "");
			// Keeps only the first path segment under the prefix, so "sales/2024/customers.json"
			// lists as the folder "2024" under "sales". The TreeMap order keeps the names sorted,
			// so listAfter paging resumes after the last name returned.
			String children = files.keySet().stream().filter(f -> f.startsWith(prefix)).map(f -> f.substring(prefix.length()).split("/")[0]).distinct()
				.filter(name -> name.compareTo(after) > 0).map(name -> status(prefix + name, name)).collect(Collectors.joining(","));
			send(exchange, 200, ("{\"FileStatuses\":{\"FileStatus\":[" + children + "]}}").getBytes(StandardCharsets.UTF_8));
		}
	}

	private ImportAction runImport(String... folders) throws Exception
	{
		String store = "adl://127.0.0.1:" + server.getAddress().getPort() + "/";
		return FileImportJobs.runImport(home.toFile(), "MicrosoftAzureDataLakeStorage", "Storage Account", "shop", "Client Id", "app",
			"Client Key", "s3cret", "Token Endpoint", "https://127.0.0.1:" + server.getAddress().getPort() + "/oauth2/token",
			"Root Dir", store + String.join(";" + store, folders), "Miscellaneous", "-hadoop adl.ssl.channel.mode=Default_JSSE");
	}

	@Test
	void importReadsTheFilesOfEachFolder() throws Exception
	{
		// Two roots with one nested folder, so the import must walk into sales/2024 to find
		// customers.json.
		files.put("sales/orders.csv", "id,amount,shipped\n1,12.5,2024-01-02\n2,7.25,2024-01-03\n");
		files.put("sales/2024/customers.json", "[{\"name\":\"Ann\",\"age\":41}]");
		files.put("hr/people.csv", "name,team\nAnn,sales\n");

		ImportAction action = runImport("sales", "hr");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());

		// Each content is loaded as a store model named after its file, and the first element of
		// its first design package is taken as that file's record.
		MIRMixManager manager = new MIRMixManager(action.getDirectory());
		Map<String, MIRClass> records = new HashMap<>();
		for (MIRContent content : new ObjectCollector<MIRContent>(MIRElementType.CONTENT).collect(manager.loadDirectoryStructure()))
		{
			MIRStoreModel model = (MIRStoreModel) manager.loadModel(content);
			records.put(model.getName(), (MIRClass) model.getDesignPackages().first().getNamespaceElements().first());
		}
		// The header of orders.csv has three columns.
		assertEquals(3, records.get("orders.csv").getFeatureCount());
		assertNotNull(records.get("customers.json").getFeature("age"));
		assertNotNull(records.get("people.csv").getFeature("team"));
	}

	@Test
	void aMissingFolderIsReported() throws Exception
	{
		files.put("hr/people.csv", "name,team\nAnn,sales\n");
		// Nothing lies under "archive", so every call for it gets the 404, yet the import still
		// ends in SUCCESS and logs the server's message.
		ImportAction action = runImport("archive");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
		assertTrue(logged.contains("File/Folder does not exist: /archive"), logged);
	}
}
