/*
 * Runs the Talend Data Preparation import through FileImportJobs.runImport against an HttpServer
 * started inside the test on the loopback address. The server answers /login with a bearer token
 * only when the form body holds the expected password. It serves the canned JSON in ANSWERS only
 * to requests carrying that token, and answers 404 to everything else. A new server and log
 * handler are set up before each test and torn down after it, so the tests can read the run's log
 * messages and the multi-model directory the import writes under the temporary home.
 */
package MITI.bridges.Talend.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.messages.MIRTalendDataPreparation.MBI_TALENDDP;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRTransformation;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The Talend Data Preparation import runs through ImportAction against a small HTTP server of the
 * test, on 127.0.0.1, that answers the REST API: login, the folder tree, the preparations of each
 * folder, their details and the metadata of their data sets.
 */
class TalendDataPreparationImportJobTest
{
	/**
	 * A new temporary directory for each test, used as the home under which the import writes its
	 * output.
	 */
	@TempDir
	Path home;

	private HttpServer server;

	/**
	 * Each test instance has its own buffer, attached to the shared logger before the test and
	 * removed after it.
	 */
	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	/**
	 * Maps request paths to response bodies. The folder tree has a root and one child, Marketing.
	 * The root holds preparation p1 and Marketing holds p2. Both read data set ds1, whose columns
	 * are firstname (0000) and lastname (0001). p2 has two actions: a rename of column 0001 to
	 * surname and an uppercase of 0000.
	 */
	private static final Map<String, String> ANSWERS = Map.of(
		"/api/folders/tree", "{\"folder\":{\"id\":\"root\",\"name\":\"\",\"path\":\"/\"},\"children\":["
			+ "{\"folder\":{\"id\":\"f1\",\"name\":\"Marketing\",\"path\":\"/Marketing\"},\"children\":[]}]}",
		"/api/folders/root/preparations", "{\"preparations\":[{\"id\":\"p1\"}]}",
		"/api/folders/f1/preparations", "{\"preparations\":[{\"id\":\"p2\"}]}",
		"/api/preparations/p1/details", "{\"id\":\"p1\",\"dataSetId\":\"ds1\",\"name\":\"Raw customers\",\"author\":\"ann\","
			+ "\"creationDate\":1700000000000,\"lastModificationDate\":1700000000000,\"actions\":[],\"rowMetadata\":{\"nextId\":2}}",
		"/api/preparations/p2/details", "{\"id\":\"p2\",\"dataSetId\":\"ds1\",\"name\":\"Clean customers\",\"author\":\"ann\","
			+ "\"creationDate\":1700000000000,\"lastModificationDate\":1700000000000,\"actions\":["
			+ "{\"action\":\"rename_column\",\"parameters\":{\"column_id\":\"0001\",\"column_name\":\"lastname\",\"new_column_name\":\"surname\"}},"
			+ "{\"action\":\"uppercase\",\"parameters\":{\"column_id\":\"0000\",\"column_name\":\"firstname\"}}],"
			+ "\"diff\":[],\"rowMetadata\":{\"nextId\":2}}",
		"/api/datasets/ds1/metadata", "{\"id\":\"ds1\",\"name\":\"customers\",\"columns\":["
			+ "{\"id\":\"0000\",\"name\":\"firstname\",\"type\":\"string\"},{\"id\":\"0001\",\"name\":\"lastname\",\"type\":\"string\"}]}");

	private static void answer(HttpExchange exchange, int code, String body) throws java.io.IOException
	{
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "application/json");
		// In HttpServer a length of -1 means no body, while 0 would mean a chunked body of any
		// length, so empty answers send -1.
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		// Closing the response body stream completes the exchange, so the client's read ends here.
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	@BeforeEach
	void startServer() throws Exception
	{
		MIRLogger.getLogger().addHandler(events);
		// Port 0 lets the system choose a free port, which run later reads back from the server's
		// address; a backlog of 0 uses the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/login"))
			{
				// The whole request body is read as UTF-8 text, and the login succeeds only when
				// the expected password field appears in it.
				boolean known = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).contains("password=secret");
				if (known)
					exchange.getResponseHeaders().add("Authorization", "Bearer t1");
				answer(exchange, known ? 200 : 401, "");
			}
			else if (!"Bearer t1".equals(exchange.getRequestHeaders().getFirst("Authorization")) || !ANSWERS.containsKey(path))
				answer(exchange, 404, "");
			else
				answer(exchange, 200, ANSWERS.get(path));
		});
		// The server must be running before run sends its first request.
		server.start();
	}

	@AfterEach
	void stop()
	{
		MIRLogger.getLogger().removeHandler(events);
		// stop(0) closes the server at once without waiting for open exchanges.
		server.stop(0);
	}

	/**
	 * Options go to runImport as name/value pairs: the server URL with the port chosen at start,
	 * the login name and the password to try.
	 */
	private ImportAction run(String password) throws Exception
	{
		return FileImportJobs.runImport(home.toFile(), "TalendDataPreparation", "Server Url",
			"http://127.0.0.1:" + server.getAddress().getPort(), "Login", "ann", "Pwd", password);
	}

	@Test
	void importMakesADataIntegrationModelOfEachPreparationInItsFolder() throws Exception
	{
		ImportAction action = run("secret");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());

		// Preparations of the root folder are contents of the directory itself; those of a folder
		// sit under that folder, so Clean customers is found inside Marketing.
		MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) MIRMIXImport.load(MIRMixManager.getMultiModelFile(action.getDirectory()));
		assertNotNull(directory.getFolderContent("Raw customers"));
		MIRContent content = (MIRContent) ((MIRFolder) directory.getFolderContent("Marketing")).getFolderContent("Clean customers");
		MIRDiModel model = (MIRDiModel) new MIRMixManager(action.getDirectory()).loadModel(content);
		MIRTransformation preparation = model.getTransformations().iterator().next();
		// The data set, one table an action, and the target the last columns flow into.
		assertEquals(4, preparation.getOutputTransformationDataSets().size() + preparation.getInputTransformationDataSets().size());
		MIRQueryTable rename = (MIRQueryTable) preparation.getOutputTransformationDataSets().stream()
			.filter(table -> table.getName().equals("rename_column")).findFirst().get();
		MIRFeatureMap map = rename.getFeature("surname").getDestinationOfFeatureMap();
		assertEquals("lastname", map.getSourceFeatures().iterator().next().getName());
		// The rename's operation is the action name applied to the old column name in quotes, and
		// its single source feature is that old column.
		assertEquals("rename_column(\"lastname\")", map.getOperation());
	}

	@Test
	void aRefusedLoginStopsTheImport() throws Exception
	{
		// A wrong password makes the login answer 401, and the import ends with ERROR_IMPORT
		// instead of going on to the folder requests.
		ImportAction action = run("wrong");
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
		// The expected message is built from the status code and reason phrase of the refused
		// login; the joined log text is the assertion's failure message.
		assertTrue(logged.contains(MBI_TALENDDP.ERROR_COULD_NOT_LOGIN.getMessage("401", "Unauthorized")), logged);
	}
}
