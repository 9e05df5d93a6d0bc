/*
 * Runs the Azure Blob Storage import through FileImportJobs against an HTTPS server started for
 * each test on the loopback address at a free port. start() adds the log handler, makes the JVM
 * trust LoopbackTls, and starts the server; stop() undoes all three in the same order. answer()
 * serves container listings, container properties, blob properties and ranged reads from the
 * containers map, which the test fills before calling runImport. runImport turns each container
 * name into a wasbs root on the server's port and passes the account key as a Hadoop option, and
 * the import's output is then loaded with MIRMixManager.
 */
package MITI.bridges.Microsoft.Azure.BlobStorage.Import;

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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * The Azure Blob Storage import runs through ImportAction and Hadoop's wasbs file system against
 * a small HTTPS server of the test on 127.0.0.1 (its certificate from LoopbackTls) that answers
 * the Blob service calls of the Azure storage client (container properties, blob listings,
 * properties and ranged reads) from the containers and blobs the test gives it. The root paths
 * (wasbs://container@127.0.0.1:port) point the bridge at it, and the Miscellaneous option gives
 * the key of that account.
 */
class BlobStorageImportJobTest
{
	/**
	 * A fixed Last-Modified value, used both in the response headers and in the listing entries.
	 */
	private static final String DATE = "Wed, 01 May 2024 10:00:00 GMT";

	@TempDir
	Path home;

	/**
	 * A new server for each test, on a port the system picks; runImport reads it back.
	 */
	private HttpsServer server;

	/**
	 * Catches what the import logs, including the storage error checked in
	 * aMissingContainerIsReported.
	 */
	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	/** container, blob name, content */
	private final Map<String, TreeMap<String, String>> containers = new TreeMap<>();

	/**
	 * The trust must be in place before the import opens its first connection, so it is set here
	 * before any test code runs.
	 */
	@BeforeEach
	void start() throws Exception
	{
		MIRLogger.getLogger().addHandler(events);
		LoopbackTls.trust();
		// Port 0 lets the system choose a free port; a backlog of 0 uses the system default.
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(LoopbackTls.context()));
		// HttpHandler.handle may throw only IOException, so the MD5 lookup's checked exception is
		// wrapped.
		server.createContext("/", exchange -> {
			try
			{
				answer(exchange);
			}
			catch (NoSuchAlgorithmException e)
			{
				throw new IOException(e);
			}
		});
		server.start();
	}

	@AfterEach
	void stop()
	{
		MIRLogger.getLogger().removeHandler(events);
		LoopbackTls.restore();
		server.stop(0);
	}

	/**
	 * Adds the content type and a service version to every reply, and writes the body unless the
	 * request is HEAD.
	 */
	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException
	{
		exchange.getResponseHeaders().add("Content-Type", type);
		exchange.getResponseHeaders().add("x-ms-version", "2019-02-02");
		// A HEAD reply has no body, so its Content-Length is set by hand to tell the client the
		// blob's size.
		if (exchange.getRequestMethod().equals("HEAD"))
			exchange.getResponseHeaders().add("Content-Length", String.valueOf(body.length));
		// A length of -1 sends no body; 0 would mean a chunked body of any length, so an empty
		// body also uses -1.
		exchange.sendResponseHeaders(status, exchange.getRequestMethod().equals("HEAD") || body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			if (!exchange.getRequestMethod().equals("HEAD"))
				out.write(body);
		}
	}

	private void answer(HttpExchange exchange) throws IOException, NoSuchAlgorithmException
	{
		// The request body is read in full and ignored.
		exchange.getRequestBody().readAllBytes();
		// Splits the path at the first slash only, so "/sales/orders/orders.csv" gives the
		// container "sales" and the blob name "orders/orders.csv".
		String[] path = exchange.getRequestURI().getPath().substring(1).split("/", 2);
		Map<String, String> parameters = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String parameter : raw == null ? new String[0] : raw.split("&"))
		{
			// Each pair is decoded as a whole and then split at its first '=', and a name without
			// '=' gets an empty value.
			String[] nameValue = URLDecoder.decode(parameter, StandardCharsets.UTF_8).split("=", 2);
			parameters.put(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
		}
		TreeMap<String, String> blobs = containers.get(path[0]);
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		// An unknown container, or a request without SharedKey authorization, gets 404
		// ContainerNotFound; the signature itself is not checked.
		if (blobs == null || authorization == null || !authorization.startsWith("SharedKey "))
		{
			send(exchange, 404, "application/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><Error><Code>ContainerNotFound</Code><Message>The specified container does not exist.</Message></Error>"
				.getBytes(StandardCharsets.UTF_8));
			return;
		}
		// Every reply past this point carries the same ETag and Last-Modified.
		exchange.getResponseHeaders().add("ETag", "\"0x8DC69D2D1E1C8E4\"");
		exchange.getResponseHeaders().add("Last-Modified", DATE);
		// A listing is a request on the container alone with comp=list.
		if (path.length == 1 && "list".equals(parameters.get("comp")))
		{
			// the blobs under the prefix, and the "folders" up to the next delimiter
			String prefix = parameters.getOrDefault("prefix", "");
			// Without a delimiter, every blob under the prefix is listed flat.
			String delimiter = parameters.get("delimiter");
			StringBuilder list = new StringBuilder();
			TreeSet<String> folders = new TreeSet<>();
			// tailMap starts at the first name not less than the prefix, and because the names are
			// sorted, all names with the prefix come together, so the loop stops at the first name
			// without it.
			for (Map.Entry<String, String> blob : blobs.tailMap(prefix).entrySet())
			{
				String name = blob.getKey();
				if (!name.startsWith(prefix))
					break;
				// The search starts after the prefix: with an empty prefix and "/",
				// "orders/orders.csv" finds '/' at 6 and gives the folder "orders/", while with
				// prefix "orders/" it finds none and lists the blob.
				int next = delimiter == null ? -1 : name.indexOf(delimiter, prefix.length());
				if (next >= 0)
				{
					// The set stops a folder from being listed twice when it holds several blobs.
					if (folders.add(name.substring(0, next + 1)))
						list.append("<BlobPrefix><Name>").append(name, 0, next + 1).append("</Name></BlobPrefix>");
					continue;
				}
				list.append("<Blob><Name>").append(name).append("</Name><Properties><Last-Modified>").append(DATE)
					.append("</Last-Modified><Etag>0x8DC69D2D1E1C8E4</Etag><Content-Length>").append(blob.getValue().getBytes(StandardCharsets.UTF_8).length)
					.append("</Content-Length><Content-Type>application/octet-stream</Content-Type><BlobType>BlockBlob</BlobType>")
					.append("<LeaseStatus>unlocked</LeaseStatus><LeaseState>available</LeaseState></Properties><Metadata /></Blob>");
			}
			// The prefix is echoed back, and an empty NextMarker tells the client the listing is
			// complete in one page.
			send(exchange, 200, "application/xml", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><EnumerationResults ServiceEndpoint=\"https://127.0.0.1/\" ContainerName=\""
				+ path[0] + "\"><Prefix>" + prefix + "</Prefix><Blobs>" + list + "</Blobs><NextMarker /></EnumerationResults>").getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (path.length == 1 || path[1].isEmpty())
		{
			// the container's properties
			send(exchange, 200, "application/xml", new byte[0]);
			// "/sales" and "/sales/" both ask for the container's properties, which reply 200 with
			// no body.
			return;
		}
		// The rest of the path is the blob name; a missing blob gets 404 BlobNotFound.
		String content = blobs.get(path[1]);
		if (content == null)
		{
			send(exchange, 404, "application/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><Error><Code>BlobNotFound</Code><Message>The specified blob does not exist.</Message></Error>"
				.getBytes(StandardCharsets.UTF_8));
			return;
		}
		byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("x-ms-blob-type", "BlockBlob");
		String range = exchange.getRequestHeaders().getFirst("x-ms-range");
		if (range != null)
		{
			// "bytes=0-3" on 10 bytes gives from 0 and to 3, a 4-byte part and Content-Range
			// "bytes 0-3/10"; an open end such as "bytes=4-", or an end past the data such as
			// "bytes=0-99", stops at byte 9.
			String[] bounds = range.substring("bytes=".length()).split("-");
			int from = Integer.parseInt(bounds[0]);
			int to = bounds.length > 1 && !bounds[1].isEmpty() ? Math.min(Integer.parseInt(bounds[1]), bytes.length - 1) : bytes.length - 1;
			byte[] part = Arrays.copyOfRange(bytes, from, to + 1);
			exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
			// the client asks for the MD5 of each range it reads, and checks it
			if ("true".equals(exchange.getRequestHeaders().getFirst("x-ms-range-get-content-md5")))
				exchange.getResponseHeaders().add("Content-MD5", Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(part)));
			// A ranged read returns 206 Partial Content; a read without a range returns the whole
			// blob with 200.
			send(exchange, 206, "application/octet-stream", part);
		}
		else
			send(exchange, 200, "application/octet-stream", bytes);
	}

	private ImportAction runImport(String... containerNames) throws Exception
	{
		// The account is host:port, so both the roots and the name of the key option match what
		// the client connects to.
		String account = "127.0.0.1:" + server.getAddress().getPort();
		// Several containers are passed as one Root Dir value with their wasbs URLs joined by ';'.
		return FileImportJobs.runImport(home.toFile(), "MicrosoftAzureBlobStorage", "Storage Account", "shop",
			"Root Dir", Arrays.stream(containerNames).map(c -> "wasbs://" + c + "@" + account + "/").collect(Collectors.joining(";")),
			"Miscellaneous", "-hadoop fs.azure.account.key." + account + "=c2VjcmV0a2V5MDEyMzQ1Njc4");
	}

	@Test
	void importReadsTheBlobsOfEachContainer() throws Exception
	{
		// Three files in two containers: a CSV in a nested folder, a JSON file at the top of
		// sales, and a CSV in hr.
		TreeMap<String, String> sales = new TreeMap<>();
		sales.put("orders/orders.csv", "id,amount,shipped\n1,12.5,2024-01-02\n2,7.25,2024-01-03\n");
		sales.put("customers.json", "[{\"name\":\"Ann\",\"age\":41}]");
		containers.put("sales", sales);
		containers.put("hr", new TreeMap<>(Map.of("people.csv", "name,team\nAnn,sales\n")));

		ImportAction action = runImport("sales", "hr");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());

		MIRMixManager manager = new MIRMixManager(action.getDirectory());
		Map<String, MIRClass> records = new HashMap<>();
		TreeSet<String> paths = new TreeSet<>();
		// Every content of the directory structure is loaded; records maps a model's name, the
		// file name, to the first class of its first package.
		for (MIRContent content : new ObjectCollector<MIRContent>(MIRElementType.CONTENT).collect(manager.loadDirectoryStructure()))
		{
			MIRStoreModel model = (MIRStoreModel) manager.loadModel(content);
			records.put(model.getName(), (MIRClass) model.getDesignPackages().first().getNamespaceElements().first());
			paths.add(content.getPath(false));
		}
		// The header of orders.csv gives three columns: id, amount and shipped.
		assertEquals(3, records.get("orders.csv").getFeatureCount());
		assertNotNull(records.get("customers.json").getFeature("age"));
		assertNotNull(records.get("people.csv").getFeature("team"));
		// each container is a folder of its own under the root
		String account = "@127.0.0.1:" + server.getAddress().getPort();
		assertEquals(new TreeSet<>(List.of("wasbs://Fake Root/hr" + account + "/people.csv", "wasbs://Fake Root/sales" + account + "/customers.json",
			"wasbs://Fake Root/sales" + account + "/orders/orders.csv")), paths);
	}

	@Test
	void aMissingContainerIsReported() throws Exception
	{
		// archive is not in containers, so every request on it gets 404.
		ImportAction action = runImport("archive");
		String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
		// The import still counts as a success, but the storage client's Not Found error must
		// appear in the log.
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		assertTrue(logged.contains("Error: com.microsoft.azure.storage.StorageException: Not Found"), logged);
	}
}
