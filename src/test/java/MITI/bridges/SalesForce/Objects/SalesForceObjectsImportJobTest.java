/*
 * Runs the Salesforce objects import end to end against an HTTP server the test binds on the
 * loopback address. startServer fills a map of REST answers and installs one handler that answers
 * the token request and those paths. runImport passes the server's URL and a login, and each test
 * then checks the model, the DDL exports or the logged error. A BufferedLogEventHandler is
 * attached to the global logger for each test, and stop detaches it along with the server. A test
 * must call startServer before runImport, because runImport reads the server's port.
 */
package MITI.bridges.SalesForce.Objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.messages.MIRSalesForceObjects.MBC_SLFS;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRForeignKey;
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The Salesforce import runs through ImportAction against a small HTTP server of the test on
 * 127.0.0.1, given as the login URL, that stands in for the OAuth token service and the REST API
 * (the list of objects and the description of each).
 */
class SalesForceObjectsImportJobTest
{
	/**
	 * A fresh home per test, used by the import and by the exports that write their .sql files
	 * into it.
	 */
	@TempDir
	Path home;

	/**
	 * Null until startServer runs, which is why stop checks it.
	 */
	private HttpServer server;

	/**
	 * Gathers every log event between listen and stop, so aWrongPasswordIsRefused can search the
	 * text the import logged.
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
		if (server != null)
			server.stop(0);
	}

	/**
	 * Builds one JSON field entry, and a null reference gives an empty referenceTo. For example,
	 * field("AccountId", "reference", "tns:ID", "Account") ends in "referenceTo":["Account"],
	 * which the first test expects to become Contact's foreign key "Account" on Account's primary
	 * key.
	 */
	private static String field(String name, String type, String soapType, String reference)
	{
		return "{\"name\":\"" + name + "\",\"type\":\"" + type + "\",\"soapType\":\"" + soapType + "\",\"scale\":0,\"precision\":0,\"referenceTo\":["
			+ (reference == null ? "" : "\"" + reference + "\"") + "]}";
	}

	private void startServer()
	{
		Map<String, String> answers = new HashMap<>();
		String data = "/services/data/v41.0/sobjects";
		// Lead is listed but has no describe answer; the "[AC]*" object filter in runImport keeps
		// it out, which the test asserts.
		answers.put(data, "{\"sobjects\":[{\"name\":\"Account\"},{\"name\":\"Contact\"},{\"name\":\"Lead\"}]}");
		// BillingAddress has the address type, and the first test asserts that Account ends up
		// without it.
		answers.put(data + "/Account/describe", "{\"fields\":[" + field("Id", "id", "tns:ID", null) + "," + field("Name", "string", "xsd:string", null) + ","
			+ field("BillingAddress", "address", "urn:address", null) + "]}");
		answers.put(data + "/Contact/describe", "{\"fields\":[" + field("Id", "id", "tns:ID", null) + "," + field("AccountId", "reference", "tns:ID", "Account")
			+ "," + field("Birthdate", "date", "xsd:date", null) + "]}");
		try
		{
			// Port 0 lets the system pick a free port, and the URLs are built from getAddress
			// afterwards.
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		}
		catch (java.io.IOException e)
		{
			throw new IllegalStateException(e);
		}
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/", exchange -> {
			// the bridge joins its base URL and each path with a slash of its own
			String path = exchange.getRequestURI().toString().replaceAll("/+", "/");
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String body;
			// The token request succeeds only when the form carries the expected user, password
			// and client id. The token is handed out as 00D%21token but accepted below only as
			// "Bearer 00D!token", so a successful import needs the %21 escape turned into '!'
			// before the token is sent.
			if (path.equals("/services/oauth2/token"))
				body = form.contains("username=ann") && form.contains("password=secret") && form.contains("client_id=app")
					? "{\"access_token\":\"00D%21token\",\"instance_url\":\"" + url + "\",\"token_type\":\"Bearer\"}"
					: null;
			else
				body = "Bearer 00D!token".equals(exchange.getRequestHeaders().getFirst("Authorization")) ? answers.get(path) : null;
			// A null body covers both a refused login and a path missing from the map, and both
			// get status 400 with an INVALID_AUTH error array.
			byte[] bytes = (body == null ? "[{\"errorCode\":\"INVALID_AUTH\"}]" : body).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			exchange.sendResponseHeaders(body == null ? 400 : 200, bytes.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(bytes);
			}
		});
		server.start();
	}

	private ImportAction runImport(String password) throws Exception
	{
		// The Objects pattern "[AC]*" must select Account and Contact and leave Lead out, as
		// importReadsTheObjectsWithTheirFieldsAndKeys checks.
		return FileImportJobs.runImport(home.toFile(), "SalesForceObjects", "Login URL", "http://127.0.0.1:" + server.getAddress().getPort(),
			"User", "ann", "Password", password, "Consumer key", "app", "Consumer secret", "s1", "Objects", "[AC]*");
	}

	@Test
	void importReadsTheObjectsWithTheirFieldsAndKeys() throws Exception
	{
		startServer();
		ImportAction action = runImport("secret");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());

		MIRStoreModel model = FileImportJobs.model(action);
		// The import writes the objects into the model's first data package, which is cast to a
		// schema.
		MIRDatabaseSchema schema = (MIRDatabaseSchema) model.getDataPackages().first();
		assertNull(schema.getNamespaceElement("Lead"));
		MIRClass account = (MIRClass) schema.getNamespaceElement("Account");
		assertEquals("string", ((MIRAttribute) account.getFeature("Name")).getType().getName());
		assertNull(account.getFeature("BillingAddress"));
		assertEquals("Id", account.getPrimaryCandidateKey().getName());
		MIRClass contact = (MIRClass) schema.getNamespaceElement("Contact");
		MIRForeignKey toAccount = (MIRForeignKey) contact.getKey("Account");
		// The foreign key is named after the object it refers to and targets that object's primary
		// key, not a key of its own.
		assertEquals(account.getPrimaryCandidateKey(), toAccount.getCandidateKey());
		assertEquals("date", ((MIRAttribute) contact.getFeature("Birthdate")).getType().getName());
	}

	private String export(ImportAction action, String bridgeId) throws Exception
	{
		// Writes the export as <bridgeId>.sql in home, asserts that it succeeded, and returns the
		// file's text.
		File file = home.resolve(bridgeId + ".sql").toFile();
		// The export reads the model from the directory the import action left behind, so it needs
		// a successful import first.
		assertEquals(MIMBReturnCode.SUCCESS, FileImportJobs.runExport(home.toFile(), action.getDirectory(), bridgeId, "File", file.getPath()).getResult());
		return Files.readString(file.toPath());
	}

	@Test
	void theDdlExportsWriteTheObjectsWithTheirTypesAndKeys() throws Exception
	{
		startServer();
		ImportAction action = runImport("secret");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		// the Salesforce types have base types, and each object's key "Id" a name of its own in the schema
		String postgres = export(action, "DdlPostgreSql");
		// The "Id" key constraint of Account keeps the name Id, while Contact's key is named
		// Contact_Id so the two names differ within the schema.
		assertTrue(postgres.contains("\"Name\" VARCHAR NOT NULL,\n  CONSTRAINT \"Id\" PRIMARY KEY"), postgres);
		assertTrue(postgres.contains("\"Birthdate\" DATE NOT NULL,\n  \"Id\" VARCHAR NOT NULL,\n  CONSTRAINT \"Contact_Id\" PRIMARY KEY"), postgres);
		// a string without a length takes the longest where the string types need one
		assertTrue(export(action, "DdlOracle").contains("\"Name\" VARCHAR2(4000) NOT NULL"));
		assertTrue(export(action, "DdlTeradata").contains("\"Name\" VARCHAR(64000) NOT NULL"));
	}

	@Test
	void aWrongPasswordIsRefused() throws Exception
	{
		startServer();
		ImportAction action = runImport("wrong");
		// With the wrong password the token request gets a 400 answer, and the import ends with
		// ERROR_IMPORT instead of throwing.
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		// Joins the text of all captured events with newlines so one contains check can find the
		// message.
		String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
		assertTrue(logged.contains(MBC_SLFS.SLFC_CAN_NOT_RETRIVIE_ACCESS_TOKEN.getMessage()), logged);
	}
}
