/*
 * Runs the MarkLogic bridge against an in-process HTTP server that answers the client's search and
 * document-read REST calls from a map of document URIs to JSON texts, then checks that each
 * top-level directory becomes a model with typed features. Each test lays out an empty driver
 * archive under the temporary home before the import. A buffered log handler is attached before
 * and removed after every test, and the server, when one was started, is stopped after the test.
 * The second test starts no server and checks that a missing user is refused with the
 * mandatory-option message.
 */
package MITI.bridges.marklogic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRJsonCommon.MBI_JSONCOM;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * The MarkLogic import runs through ImportAction against a small HTTP server of the test on
 * 127.0.0.1 that answers the REST calls of the MarkLogic Java client (search and document reads,
 * behind digest authentication) from a few JSON documents in two directories.
 */
class MarkLogicImportJobTest
{
	@TempDir
	Path home;

	private HttpServer server;

	/**
	 * One handler per test instance, attached in listen and detached in stop so events of one test
	 * never reach another.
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
		// Only the import test starts a server; the refused-user test leaves the field null.
		if (server != null)
			server.stop(0);
	}

	private void startServer(Map<String, String> documents) throws Exception
	{
		// Binding to port 0 on the loopback address takes a free port, which the test reads back
		// from getAddress to build the URL.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// The request body is read and discarded before any answer is sent.
			exchange.getRequestBody().readAllBytes();
			String authorization = exchange.getRequestHeaders().getFirst("Authorization");
			// A request without a digest Authorization header for user ann gets a 401 with a
			// digest challenge, after which the client is expected to retry with credentials; only
			// the user name prefix of the header is checked, not the digest response.
			if (authorization == null || !authorization.startsWith("Digest username=\"ann\""))
			{
				exchange.getResponseHeaders().add("WWW-Authenticate", "Digest realm=\"public\", qop=\"auth\", nonce=\"0a1b2c\", opaque=\"3d4e\"");
				exchange.sendResponseHeaders(401, -1);
				exchange.close();
				return;
			}
			Map<String, String> parameters = new TreeMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			// A request with no query string has no parameters; each name=value pair is
			// URL-decoded and split on the first '=', and a name without a value maps to "".
			for (String parameter : raw == null ? new String[0] : raw.split("&"))
			{
				String[] nameValue = URLDecoder.decode(parameter, StandardCharsets.UTF_8).split("=", 2);
				parameters.put(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
			}
			String path = exchange.getRequestURI().getPath();
			String body;
			String type;
			if (path.equals("/v1/search"))
			{
				// Without a directory parameter every URI matches "/", so the whole database is
				// listed.
				String directory = parameters.getOrDefault("directory", "/");
				StringBuilder results = new StringBuilder();
				int index = 0;
				// Documents come from a TreeMap, so results follow URI order; index numbers the
				// matches from 1, and the last value is reported as the total, for example 2 for
				// "/sales/" with o1 and o2.
				for (String uri : documents.keySet())
					if (uri.startsWith(directory))
					{
						String docPath = "fn:doc(&quot;" + uri + "&quot;)";
						results.append("<search:result index=\"").append(++index).append("\" uri=\"").append(uri)
							.append("\" path=\"").append(docPath).append("\" mimetype=\"application/json\" format=\"json\">")
							.append("<search:snippet><search:match path=\"").append(docPath).append("/object-node()\">")
							.append("</search:match></search:snippet></search:result>");
					}
				// The search answer is XML in the search namespace, with one result per matching
				// document and the snippet path pointing at the document's object node.
				body = "<search:response xmlns:search=\"http://marklogic.com/appservices/search\" snippet-format=\"snippet\" total=\""
					+ index + "\" start=\"1\" page-length=\"200\">" + results + "</search:response>";
				type = "application/xml";
			}
			else if (path.equals("/v1/documents") && documents.containsKey(parameters.get("uri")))
			{
				body = documents.get(parameters.get("uri"));
				type = "application/json";
			}
			else
			{
				// Any other path, or a document URI not in the map, gets a 404 with no body.
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", type);
			// The content length is the UTF-8 byte count, not the character count of the body.
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(bytes);
			}
		});
		server.start();
	}

	/** The driver archive of the "MarkLogic 9" version, as a former download left it. */
	private void layOutDriver() throws Exception
	{
		// Only an empty archive file and an empty extract folder beside it are created, under the
		// home's download tree.
		File java = new File(home.toFile(), "data/download/MIMB/download/binaries/java");
		new File(java, "MarkLogic-Java-API-4.0.3.1.zip_extract").mkdirs();
		Files.createFile(new File(java, "MarkLogic-Java-API-4.0.3.1.zip").toPath());
	}

	@Test
	void importReadsTheDirectoriesOfTheDatabase() throws Exception
	{
		// Two directories: /sales holds two order documents and /staff one employee document.
		Map<String, String> documents = new TreeMap<>();
		documents.put("/sales/o1.json", "{\"kind\":\"order\",\"amount\":12.5,\"paid\":true}");
		documents.put("/sales/o2.json", "{\"kind\":\"order\",\"amount\":7.25,\"paid\":false}");
		documents.put("/staff/e1.json", "{\"name\":\"Ann\",\"age\":41}");
		startServer(documents);
		layOutDriver();

		// The URL uses the port the server actually bound; user and password are the ones the
		// digest stub expects.
		ImportAction action = FileImportJobs.runImport(home.toFile(), "MarkLogic", "URL", "http://127.0.0.1:" + server.getAddress().getPort(),
			"Driver Vers", "MarkLogic 9", "User", "ann", "Password", "secret");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());

		MIRMixManager mix = new MIRMixManager(action.getDirectory());
		// The multi-model file of the output directory is the directory structure model, whose
		// first folder content is the export folder.
		MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) MIRMIXImport.load(MIRMixManager.getMultiModelFile(action.getDirectory()));
		// the documents of a directory are written to one file of the export folder, named after it
		MIRFolder export = (MIRFolder) directory.getFolderContents().first();
		// Each directory is loaded as a separate model through the mix manager, from the content
		// named after the directory.
		MIRStoreModel sales = (MIRStoreModel) mix.loadModel((MIRContent) export.getFolderContent("sales"));
		MIRClass order = (MIRClass) sales.getDesignPackage("sales.json").getNamespaceElement("sales.json");
		// 12.5 and 7.25 give a DOUBLE amount and true and false a BOOLEAN paid, while the integer
		// 41 gives a LONG age.
		assertEquals("DOUBLE", ((MIRAttribute) order.getFeature("amount")).getType().getName());
		assertEquals("BOOLEAN", ((MIRAttribute) order.getFeature("paid")).getType().getName());
		MIRStoreModel staff = (MIRStoreModel) mix.loadModel((MIRContent) export.getFolderContent("staff"));
		MIRClass employee = (MIRClass) staff.getDesignPackage("staff.json").getNamespaceElement("staff.json");
		assertEquals("LONG", ((MIRAttribute) employee.getFeature("age")).getType().getName());
	}

	@Test
	void anEmptyUserIsRefused() throws Exception
	{
		layOutDriver();
		// No server listens on port 1 and no User option is passed, so the run must stop on the
		// missing mandatory option.
		ImportAction action = FileImportJobs.runImport(home.toFile(), "MarkLogic", "URL", "http://127.0.0.1:1", "Driver Vers", "MarkLogic 9");
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
		assertTrue(logged.contains(BLIB.ERR_MISSING_MANDATORY_OPTION.getMessage(MBI_JSONCOM.BP_USER.getParameterId())), logged);
	}
}
