/*
 * Tests the CouchDB REST importer against an in-process HttpServer on the loopback address, which
 * serves canned JSON from a map keyed by path and stands in for _all_dbs, a database's _all_docs
 * and single documents. Each test builds a fresh importer that points at the server's port with
 * the user ann. The server answers only requests whose query is user.name=ann, so the importer
 * must send that user; any other request gets a 404 with a not_found body. The tests cover listing
 * databases, writing one database's documents as a JSON array, an empty database, a server with no
 * databases and a database list that cannot be read.
 */
package MITI.bridges.apache.couchdb.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.MIRException;
import MITI.bridges.json.database.common.JsonDatabaseImportOptionsCommon;

import com.sun.net.httpserver.HttpServer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The CouchDB REST reader against a small HTTP server of the test on 127.0.0.1 that answers the
 * calls CouchDB answers: the list of databases, a database's "_all_docs" and each document.
 */
class CouchDbImporterTest
{
	private HttpServer server;
	/**
	 * Keyed by the decoded request path. The handler reads it on every request, so a test can
	 * replace an answer after the server has started.
	 */
	private final Map<String, String> answers = new HashMap<>();

	@BeforeEach
	void start() throws Exception
	{
		answers.put("/_all_dbs", "[\"sales\",\"empty\"]\n");
		answers.put("/sales/_all_docs", "{\"total_rows\":2,\"offset\":0,\"rows\":["
			+ "{\"id\":\"o 1\",\"key\":\"o 1\",\"value\":{\"rev\":\"1-a\"}},"
			+ "{\"id\":\"c1\",\"key\":\"c1\",\"value\":{\"rev\":\"1-b\"}}]}\n");
		// The key holds a plain space because getPath() returns the decoded path, so a request for
		// /sales/o%201 is looked up as /sales/o 1.
		answers.put("/sales/o 1", "{\"_id\":\"o 1\",\"_rev\":\"1-a\",\"kind\":\"order\",\"amount\":12.5}\n");
		answers.put("/sales/c1", "{\"_id\":\"c1\",\"_rev\":\"1-b\",\"kind\":\"customer\",\"name\":\"Ann\"}\n");
		answers.put("/empty/_all_docs", "{\"total_rows\":0,\"offset\":0,\"rows\":[]}\n");
		// Port 0 lets the system pick a free port, which importer() reads back through
		// getAddress() when it builds the connection string.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// A stored answer is returned only when the query, with the user.name= prefix removed,
			// is exactly ann; any other user, or a path with no entry, falls through to the 404
			// branch.
			String answer = "ann".equals(exchange.getRequestURI().getQuery().replace("user.name=", ""))
				? answers.get(exchange.getRequestURI().getPath()) : null;
			byte[] body = (answer == null ? "{\"error\":\"not_found\"}" : answer).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			// The length is the byte count of the UTF-8 body, not its character count.
			exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(body);
			}
		});
		server.start();
	}

	@AfterEach
	void stop()
	{
		// A delay of 0 stops the server at once, and the next test starts its own.
		server.stop(0);
	}

	private CouchDbImporter importer() throws Exception
	{
		JsonDatabaseImportOptionsCommon options = new JsonDatabaseImportOptionsCommon();
		options.setConnectionString("http://127.0.0.1:" + server.getAddress().getPort() + "/");
		options.setUser("ann");
		return new CouchDbImporter(options);
	}

	@Test
	void readsTheDatabasesAndTheirDocuments() throws Exception
	{
		assertEquals(Set.of("sales", "empty"), importer().getAllCollectionsNames());

		StringWriter text = new StringWriter();
		try (PrintWriter writer = new PrintWriter(text))
		{
			importer().saveJsonDocumentsToFile("sales", writer);
		}
		// every document of the database, an id with a space sent encoded, in one JSON array
		JSONArray documents = (JSONArray) new JSONParser().parse(text.toString());
		assertEquals(3, documents.size(), text.toString());
		Set<Object> kinds = new java.util.HashSet<>();
		for (Object document : documents)
			kinds.add(((JSONObject) document).get("kind"));
		assertTrue(kinds.containsAll(Set.of("order", "customer")), text.toString());
	}

	@Test
	void anEmptyDatabaseWritesNothing() throws Exception
	{
		StringWriter text = new StringWriter();
		try (PrintWriter writer = new PrintWriter(text))
		{
			importer().saveJsonDocumentsToFile("empty", writer);
		}
		assertEquals("", text.toString());
	}

	@Test
	void aServerWithoutDatabasesGivesNoNames() throws Exception
	{
		// Replaces the list after the server has started; the running handler picks it up on the
		// next request.
		answers.put("/_all_dbs", "[]\n");
		assertTrue(importer().getAllCollectionsNames().isEmpty());
	}

	@Test
	void aListOfDatabasesThatCannotBeReadIsAFailure() throws Exception
	{
		JsonDatabaseImportOptionsCommon options = new JsonDatabaseImportOptionsCommon();
		// The extra path segment prefixes every request, so /couch db/_all_dbs has no entry and
		// the server answers 404; the importer must report that as a MIRException.
		options.setConnectionString("http://127.0.0.1:" + server.getAddress().getPort() + "/couch db/");
		options.setUser("ann");
		assertThrows(MIRException.class, () -> new CouchDbImporter(options).getAllCollectionsNames());
	}
}
