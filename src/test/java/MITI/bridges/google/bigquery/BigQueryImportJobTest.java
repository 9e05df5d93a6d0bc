/*
 * Tests the BigQuery import end to end. Each test makes a PKCS12 key with the JDK's keytool and
 * starts a loopback HTTP server that answers a token request and fixed JSON for the datasets,
 * tables and schemas of project shop. It then runs the import through FileImportJobs and inspects
 * either the model or the log. startServer must run before the import, because only it sets
 * mimb.bigquery.url; stop clears that property and stops the server, so one test's state doesn't
 * reach the next.
 */
package MITI.bridges.google.bigquery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The BigQuery import runs through ImportAction against a small HTTP server of the test on
 * 127.0.0.1 that stands in for the token server and the REST API of BigQuery (datasets, tables
 * and their schemas); the system property mimb.bigquery.url points the bridge at it. The service
 * account's P12 key is made by keytool.
 */
class BigQueryImportJobTest
{
	/**
	 * A fresh folder for each test, used as the import's home folder and as the place of the key
	 * file.
	 */
	@TempDir
	Path home;

	/**
	 * Set by startServer and still null when a test fails before it, hence the null check in stop.
	 */
	private HttpServer server;

	/**
	 * Collects the log events of a run so a test can search their text; it is added before and
	 * removed after every test, so handlers don't pile up on the shared logger.
	 */
	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	@BeforeEach
	void listen()
	{
		MIRLogger.getLogger().addHandler(events);
	}

	@AfterEach
	void stop()
	{
		MIRLogger.getLogger().removeHandler(events);
		// Cleared after each test, so a later run never reaches the port of a stopped server.
		System.clearProperty("mimb.bigquery.url");
		// stop(0) closes the server at once, without waiting for open exchanges.
		if (server != null)
			server.stop(0);
	}

	/**
	 * Runs the JDK's own keytool, found under java.home, to make a 2048-bit RSA key pair in a
	 * PKCS12 store at home/key.p12; inheritIO sends keytool's messages to the test output.
	 */
	private File makeKey() throws Exception
	{
		File key = home.resolve("key.p12").toFile();
		Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair", "-storetype", "PKCS12",
			"-keystore", key.getPath(), "-alias", "privatekey", "-storepass", "notasecret", "-keypass", "notasecret", "-keyalg", "RSA",
			"-keysize", "2048", "-dname", "CN=loader").inheritIO().start();
		// A non-zero exit means no key file, so the test stops here rather than failing later
		// inside the import.
		assertEquals(0, keytool.waitFor());
		return key;
	}

	/**
	 * Builds one entry of a tables list in the shape of the REST answer; for example, table("hr",
	 * "people", "TABLE") gives id shop:hr.people with projectId shop, datasetId hr and tableId
	 * people.
	 */
	private static String table(String dataset, String name, String type)
	{
		return "{\"id\":\"shop:" + dataset + "." + name + "\",\"type\":\"" + type + "\",\"tableReference\":{\"projectId\":\"shop\",\"datasetId\":\""
			+ dataset + "\",\"tableId\":\"" + name + "\"}}";
	}

	private void startServer() throws Exception
	{
		// Maps a request path to its JSON body; a path missing from the map gets the 404 answer
		// below.
		Map<String, String> answers = new HashMap<>();
		// All answers sit under the datasets path of project shop, so a run with any other project
		// id finds none.
		String v2 = "/bigquery/v2/projects/shop/datasets";
		answers.put(v2, "{\"datasets\":[{\"id\":\"shop:sales\",\"datasetReference\":{\"projectId\":\"shop\",\"datasetId\":\"sales\"}},"
			+ "{\"id\":\"shop:hr\",\"datasetReference\":{\"projectId\":\"shop\",\"datasetId\":\"hr\"}}]}");
		// sales holds both a table and a view, so both kinds of entity get built.
		answers.put(v2 + "/sales/tables", "{\"tables\":[" + table("sales", "orders", "TABLE") + "," + table("sales", "big_orders", "VIEW") + "]}");
		answers.put(v2 + "/hr/tables", "{\"tables\":[" + table("hr", "people", "TABLE") + "]}");
		// In orders, id is REQUIRED, placed is NULLABLE and amount has no mode, which lets the
		// optional checks tell the three apart; total is NUMERIC for the data type check.
		answers.put(v2 + "/sales/tables/orders", "{\"schema\":{\"fields\":[{\"name\":\"id\",\"type\":\"INTEGER\",\"mode\":\"REQUIRED\"},"
			+ "{\"name\":\"amount\",\"type\":\"FLOAT\"},{\"name\":\"placed\",\"type\":\"TIMESTAMP\",\"mode\":\"NULLABLE\"},"
			+ "{\"name\":\"total\",\"type\":\"NUMERIC\"}]}}");
		// The answer for a view carries its query under view.query, next to the schema.
		answers.put(v2 + "/sales/tables/big_orders", "{\"view\":{\"query\":\"SELECT id, amount FROM sales.orders WHERE amount > 100\"},"
			+ "\"schema\":{\"fields\":[{\"name\":\"id\",\"type\":\"INTEGER\"},{\"name\":\"amount\",\"type\":\"FLOAT\"}]}}");
		answers.put(v2 + "/hr/tables/people", "{\"schema\":{\"fields\":[{\"name\":\"name\",\"type\":\"STRING\"},{\"name\":\"address\",\"type\":\"RECORD\"}]}}");
		// Port 0 lets the system pick a free port on the loopback address; the port is read back
		// below to build the URL.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// A token is issued only for a POST to /token whose body contains assertion=, and the
			// body is read only when method and path match, because && stops early. Any other
			// request must carry the header Bearer t1 to get the answer for its path; a null here
			// becomes the 404 below.
			String body = exchange.getRequestMethod().equals("POST") && path.equals("/token")
				&& new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).contains("assertion=")
				? "{\"access_token\":\"t1\",\"token_type\":\"Bearer\",\"expires_in\":3600}"
				: "Bearer t1".equals(exchange.getRequestHeaders().getFirst("Authorization")) ? answers.get(path) : null;
			// Unknown paths and requests without the token both get this JSON error with status
			// 404.
			byte[] bytes = (body == null ? "{\"error\":{\"code\":404,\"message\":\"Not found\"}}" : body).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			// The exact length is sent so the client reads the whole body.
			exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(bytes);
			}
		});
		server.start();
		// Set only after start, once the chosen port is known.
		System.setProperty("mimb.bigquery.url", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	@Test
	void importReadsTheDatasetsOfTheProject() throws Exception
	{
		File key = makeKey();
		startServer();

		ImportAction action = FileImportJobs.runImport(home.toFile(), "GoogleBigQuery", "Bq Service Client Id", "loader@shop.iam.gserviceaccount.com",
			"Key File", key.getPath(), "Project Id", "shop");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());

		MIRStoreModel model = FileImportJobs.model(action);
		// Each dataset becomes a data package of the same name, and each table a class inside it.
		MIRDatabaseSchema sales = (MIRDatabaseSchema) model.getDataPackage("sales");
		MIRClass orders = (MIRClass) sales.getNamespaceElement("orders");
		assertEquals("INTEGER", ((MIRAttribute) orders.getFeature("id")).getType().getName());
		assertEquals("TIMESTAMP", ((MIRAttribute) orders.getFeature("placed")).getType().getName());
		// NUMERIC is checked by its SQL data type rather than by its type name.
		assertEquals("SQL_NUMERIC", ((MIRAttribute) orders.getFeature("total")).getType().getDataType());
		// REQUIRED is mandatory; NULLABLE, given or left out, is optional.
		assertFalse(((MIRAttribute) orders.getFeature("id")).getOptional());
		assertTrue(((MIRAttribute) orders.getFeature("placed")).getOptional());
		assertTrue(((MIRAttribute) orders.getFeature("amount")).getOptional());
		// The view keeps its query word for word as its view statement.
		assertEquals("SELECT id, amount FROM sales.orders WHERE amount > 100", ((MIRSQLViewEntity) sales.getNamespaceElement("big_orders")).getViewStatement());
		MIRClass people = (MIRClass) ((MIRDatabaseSchema) model.getDataPackage("hr")).getNamespaceElement("people");
		assertEquals("RECORD", ((MIRAttribute) people.getFeature("address")).getType().getName());
	}

	@Test
	void anUnknownProjectIsReported() throws Exception
	{
		File key = makeKey();
		startServer();
		// The server has no answer for the datasets path of project other, so the first listing
		// gets 404.
		ImportAction action = FileImportJobs.runImport(home.toFile(), "GoogleBigQuery", "Bq Service Client Id", "loader@shop.iam.gserviceaccount.com",
			"Key File", key.getPath(), "Project Id", "other");
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
		// The log must hold the status line followed by the method and full URL, including the
		// server's own port.
		assertTrue(logged.contains("404 Not Found\nGET http://127.0.0.1:" + server.getAddress().getPort() + "/bigquery/v2/projects/other/datasets"), logged);
	}
}
