/*
 * Runs the Power BI import end to end against an in-process HTTPS server and checks the models it
 * writes. start() attaches a log handler and makes the default TLS setup accept the loopback
 * certificate. It then fills a path-to-JSON table, serves it, and sets the system property the
 * bridge reads for its base URL. stop() undoes each of these, so every test gets a fresh server on
 * a new port. The first test walks the folder tree of the written multi-model file down to two
 * datasets; the second sends a wrong password and looks for the server's error text in the
 * captured log.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.LoopbackTls;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;


/**
 * The Power BI import runs through ImportAction against a small HTTPS server of the test on
 * 127.0.0.1 (its certificate from LoopbackTls) that stands in for the Azure AD sign-in (user realm
 * and token) and the Power BI REST API (workspaces, datasets and their tables); the system
 * property mimb.powerbi.url points the bridge at it.
 */
class PowerBIImportJobTest
{
	/**
	 * JUnit gives each test a fresh directory, which runImport uses as the import's home; the
	 * written models are read back from action.getDirectory().
	 */
	@TempDir
	Path home;

	private HttpsServer server;

	/**
	 * Collects the log events of a run so the wrong-password test can search their text; start
	 * attaches it to the shared MIRLogger and stop must detach it, or it keeps collecting during
	 * later tests.
	 */
	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	@BeforeEach
	void start() throws Exception
	{
		MIRLogger.getLogger().addHandler(events);
		// the sign-in library connects with the default TLS settings
		LoopbackTls.trust();

		// Keys are request paths and values are response bodies; only exact matches answer, and
		// query strings play no part because the handler keys on getPath.
		Map<String, String> answers = new HashMap<>();
		// The user-realm answer needs no token, since paths under /common/ skip the Authorization
		// check in the handler.
		answers.put("/common/userrealm/ann@shop.example", "{\"ver\":\"1.0\",\"account_type\":\"Managed\",\"domain_name\":\"shop.example\"}");
		// One workspace, g1; the personal datasets (d1) and those of g1 (d2) are served on
		// separate paths, which is why the test finds them under two folders.
		answers.put("/v1.0/myorg/groups", "{\"value\":[{\"id\":\"g1\",\"name\":\"Finance\"}]}");
		answers.put("/v1.0/myorg/datasets", "{\"value\":[{\"id\":\"d1\",\"name\":\"Orders\",\"configuredBy\":\"ann@shop.example\"}]}");
		// Two tables: orders with an Int64 and a Double column, and customers with a single String
		// column; the test expects Double to become System.Double and customers to have exactly
		// one feature.
		answers.put("/v1.0/myorg/datasets/d1/tables", "{\"value\":[{\"name\":\"orders\",\"columns\":[{\"name\":\"id\",\"dataType\":\"Int64\"},"
			+ "{\"name\":\"amount\",\"dataType\":\"Double\"}]},{\"name\":\"customers\",\"columns\":[{\"name\":\"name\",\"dataType\":\"String\"}]}]}");
		answers.put("/v1.0/myorg/groups/g1/datasets", "{\"value\":[{\"id\":\"d2\",\"name\":\"Budget\",\"configuredBy\":\"bob@shop.example\"}]}");
		answers.put("/v1.0/myorg/groups/g1/datasets/d2/tables", "{\"value\":[{\"name\":\"budget\",\"columns\":[{\"name\":\"year\",\"dataType\":\"Int64\"}]}]}");
		// Port 0 lets the system pick a free port, read back below for the URL property.
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(LoopbackTls.context()));
		// One handler serves every path: the token endpoint checks the posted form, and any other
		// path needs the bearer token t1 unless it starts with /common/.
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// The request body is read for every request, not only for token posts; only the token
			// branch uses it.
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String body;
			int status = 200;
			// Only a form carrying the expected password gets the token t1; otherwise the reply is
			// an invalid_grant error with status 400, whose description the failing test expects
			// to find in the log.
			if (path.equals("/common/oauth2/token"))
			{
				if (form.contains("password=secret"))
					body = "{\"token_type\":\"Bearer\",\"expires_in\":\"3600\",\"resource\":\"https://analysis.windows.net/powerbi/api\",\"access_token\":\"t1\"}";
				else
				{
					body = "{\"error\":\"invalid_grant\",\"error_description\":\"AADSTS50126: Invalid username or password.\"}";
					status = 400;
				}
			}
			else if (path.startsWith("/common/") || "Bearer t1".equals(exchange.getRequestHeaders().getFirst("Authorization")))
				body = answers.get(path);
			else
				body = null;
			// Unknown paths and requests without the bearer token both fall through to a JSON 404.
			if (body == null)
			{
				body = "{\"error\":{\"code\":\"NotFound\",\"message\":\"Not found\"}}";
				status = 404;
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			// The length is known before writing, so the reply carries a fixed Content-Length.
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(bytes);
			}
		});
		server.start();
		// This is set last, once the server is listening, so the bridge is only given a URL that
		// answers.
		System.setProperty("mimb.powerbi.url", "https://127.0.0.1:" + server.getAddress().getPort());
	}

	@AfterEach
	void stop()
	{
		MIRLogger.getLogger().removeHandler(events);
		System.clearProperty("mimb.powerbi.url");
		// Paired with LoopbackTls.trust in start.
		LoopbackTls.restore();
		// A delay of 0 stops the server at once.
		server.stop(0);
	}

	@Test
	void importReadsTheDatasetsOfEachWorkspace() throws Exception
	{
		// Options follow the bridge id as name/value pairs: user, password and client id.
		ImportAction action = FileImportJobs.runImport(home.toFile(), "MicrosoftAzurePowerBI", "User", "ann@shop.example", "Password", "secret",
			"Client Id", "app");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());

		MIRMixManager mix = new MIRMixManager(action.getDirectory());
		// The folder tree comes from the multi-model file, while each dataset's own model is
		// loaded through the mix manager from its content element.
		MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) MIRMIXImport.load(MIRMixManager.getMultiModelFile(action.getDirectory()));
		// The personal workspace appears as the folder My Workspace with a Datasets sub-folder
		// that holds d1 as Orders.
		MIRFolder mine = (MIRFolder) ((MIRFolder) directory.getFolderContent("My Workspace")).getFolderContent("Datasets");
		MIRStoreModel orders = (MIRStoreModel) mix.loadModel((MIRContent) mine.getFolderContent("Orders"));
		MIRDatabaseSchema schema = (MIRDatabaseSchema) orders.getDataPackages().first();
		assertEquals("System.Double", ((MIRAttribute) ((MIRClass) schema.getNamespaceElement("orders")).getFeature("amount")).getType().getName());
		assertEquals(1, ((MIRClass) schema.getNamespaceElement("customers")).getFeatureCount());
		MIRFolder finance = (MIRFolder) ((MIRFolder) directory.getFolderContent("Finance")).getFolderContent("Datasets");
		MIRStoreModel budget = (MIRStoreModel) mix.loadModel((MIRContent) finance.getFolderContent("Budget"));
		// The Finance workspace (g1) holds Budget, whose only table, budget, has the single column
		// year.
		assertEquals("year", ((MIRClass) budget.getDataPackages().first().getNamespaceElements().first()).getFeatures().first().getName());
	}

	@Test
	void aWrongPasswordIsRefused() throws Exception
	{
		ImportAction action = FileImportJobs.runImport(home.toFile(), "MicrosoftAzurePowerBI", "User", "ann@shop.example", "Password", "wrong",
			"Client Id", "app");
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		// The texts of all events are joined so that one contains check covers a message logged in
		// any event; the joined text doubles as the assertion's failure message.
		String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
		assertTrue(logged.contains("AADSTS50126: Invalid username or password."), logged);
	}
}
