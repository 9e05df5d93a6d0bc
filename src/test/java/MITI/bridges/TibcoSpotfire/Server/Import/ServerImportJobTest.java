/*
 * Runs the TibcoSpotfireServer bridge end to end against a local HTTP server that each test
 * starts. /manifest answers with server information and a session cookie. /oauth2/token issues a
 * bearer token only for the expected basic credentials. A JAX-WS endpoint serves the library
 * service, and /library returns the analysis for one item id. The HTTP handlers record what they
 * answered, so the tests can assert the order of the bridge's calls. One test follows a successful
 * import up to the nested analysis import that the missing licence refuses. The other sends a
 * wrong password and expects the import to stop after the manifest.
 */
package MITI.bridges.TibcoSpotfire.Server.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.TibcoSpotfire.Document.Import.DocumentImportJobTest;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.Licensing.LICD;
import MITI.messages.MIRTibcoSpotfire.MBI_TSFS;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tibco.spotfire.ws.pub._2013._03.faults.FaultInfo;
import com.tibco.spotfire.ws.pub._2013._03.library.AclEntryCollection;
import com.tibco.spotfire.ws.pub._2013._03.library.LibraryConflictResolution;
import com.tibco.spotfire.ws.pub._2013._03.library.LibraryItem;
import com.tibco.spotfire.ws.pub._2013._03.library.LibraryProperty;
import com.tibco.spotfire.ws.pub._2013._03.library.LibraryService;
import com.tibco.spotfire.ws.pub._2013._03.library.LibraryServiceException;
import com.tibco.spotfire.ws.pub._2013._03.userdir.UserName;
import com.tibco.spotfire.ws.pub._2013._03.userdir.UserPrincipal;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.jws.WebService;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.ws.Endpoint;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

/**
 * The Spotfire Server import runs through ImportAction against a stand-in of the server that the
 * test starts on 127.0.0.1: the manifest, the OAuth token of a user and password, the library web
 * service (published with the JAX-WS runtime) listing a folder with the test's analysis file and a
 * data connection, and the download of the analysis.
 */
class ServerImportJobTest
{
	/**
	 * The bearer token the token endpoint hands out. The SOAP service and /library accept only
	 * this value.
	 */
	private static final String TOKEN = "t1";

	@TempDir
	Path home;

	/**
	 * Created by startServer and stopped in stop. It stays null when a test fails before starting
	 * it, which stop checks.
	 */
	private HttpServer server;

	/**
	 * The library service, published on a context of server; stop stops it before the server.
	 */
	private Endpoint endpoint;

	/**
	 * Collects the log texts that assertion messages print and that the licence and document
	 * errors are searched in.
	 */
	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	/** The requests the stand-in answered: method, path and query. */
	private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

	/**
	 * The mimb.home value from before the test. If it was null, stop clears the property instead
	 * of setting it.
	 */
	private String mimbHome;

	/**
	 * Each analysis is imported by a MIMB request of its own, which finds its home through
	 * mimb.home: the test's home, without licence.
	 */
	@BeforeEach
	void listen()
	{
		MIRLogger.getLogger().addHandler(events);
		mimbHome = System.getProperty("mimb.home");
		System.setProperty("mimb.home", home.toString());
		// Called here after mimb.home changes and again in stop after it is restored, so each side
		// of the test starts setup from its own home.
		MIRSetup.deinit();
	}

	@AfterEach
	void stop()
	{
		MIRLogger.getLogger().removeHandler(events);
		if (mimbHome == null)
			System.clearProperty("mimb.home");
		else
			System.setProperty("mimb.home", mimbHome);
		MIRSetup.deinit();
		// The bridge answers the server's authentication challenges for the whole JVM.
		Authenticator.setDefault(null);
		// The endpoint is stopped first, and server.stop(0) then closes the HTTP server without
		// waiting for open exchanges.
		if (endpoint != null)
			endpoint.stop();
		if (server != null)
			server.stop(0);
	}

	/**
	 * Builds every item the service returns, with creation and modification times and an author.
	 * The method declares Exception because DatatypeFactory.newInstance can fail with a
	 * configuration error.
	 */
	private static LibraryItem item(String id, String title, String type) throws Exception
	{
		LibraryItem item = new LibraryItem();
		item.setId(id);
		item.setTitle(title);
		item.setType(type);
		item.setCreated(DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar(2024, 0, 2)));
		item.setModified(DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar(2024, 1, 3)));
		UserPrincipal author = new UserPrincipal();
		author.setDisplayName("Ann");
		item.setCreatedBy(author);
		return item;
	}

	/**
	 * The library service of the stand-in: a root folder holding the folder Sales, which holds the
	 * analysis Sales and the data connection Sales database. It answers only requests that carry
	 * the token the stand-in gave.
	 */
	@WebService(endpointInterface = "com.tibco.spotfire.ws.pub._2013._03.library.LibraryService", serviceName = "LibraryService",
		portName = "LibraryServicePort", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd")
	public static class Library implements LibraryService
	{
		/**
		 * Injected by the JAX-WS runtime for each call; authorize reads the request's HTTP headers
		 * through it.
		 */
		@Resource
		WebServiceContext context;

		/**
		 * Maps a folder id to its children, filled in the constructor. Insertion order is kept, so
		 * children are listed in the order they were put.
		 */
		final Map<String, List<LibraryItem>> children = new LinkedHashMap<>();

		Library() throws Exception
		{
			// The data connection carries a Spotfire.Connector property whose single value names
			// its adapter.
			LibraryItem connection = item("conn-sales", "Sales database", "spotfire.dataconnection");
			LibraryProperty connector = new LibraryProperty();
			connector.setKey("Spotfire.Connector");
			connector.setValues(new LibraryProperty.Values());
			connector.getValues().getValue().add("Spotfire.SqlServerAdapter");
			connection.getProperties().add(connector);
			// root holds folder-sales, and folder-sales holds the analysis dxp-sales and then the
			// connection.
			children.put("root", List.of(item("folder-sales", "Sales", "spotfire.folder")));
			children.put("folder-sales", List.of(item("dxp-sales", "Sales", "spotfire.dxp"), connection));
		}

		/**
		 * Throws the service fault unless a value of the Authorization header is exactly Bearer
		 * followed by the token. A call made without the token from /oauth2/token is therefore
		 * refused.
		 */
		private void authorize() throws LibraryServiceException
		{
			@SuppressWarnings("unchecked")
			Map<String, List<String>> headers = (Map<String, List<String>>) context.getMessageContext().get(MessageContext.HTTP_REQUEST_HEADERS);
			List<String> authorization = headers.get("Authorization");
			if (authorization == null || !authorization.contains("Bearer " + TOKEN))
				throw new LibraryServiceException("Not logged in", new FaultInfo());
		}

		public LibraryItem getRootItem() throws LibraryServiceException
		{
			authorize();
			// item declares Exception, so it is wrapped in an unchecked exception, because this
			// method may throw only the service fault.
			try
			{
				return item("root", "root", "spotfire.folder");
			}
			catch (Exception e)
			{
				throw new IllegalStateException(e);
			}
		}

		public List<LibraryItem> getChildItems(String folderId) throws LibraryServiceException
		{
			authorize();
			// An unknown folder id gives an empty list rather than a fault.
			return children.getOrDefault(folderId, List.of());
		}

		/**
		 * Every operation other than the root and child listings throws, so a call to any of them
		 * fails the request.
		 */
		public void clearPermissions(String itemId, boolean includeDescendants) { throw new UnsupportedOperationException(); }
		public List<LibraryItem> copyItems(List<String> itemIds, String destinationFolderId, LibraryConflictResolution conflictResolution) { throw new UnsupportedOperationException(); }
		public LibraryItem createFolder(String title, String description, String parentId) { throw new UnsupportedOperationException(); }
		public List<LibraryItem> getChildItemsAsUser(String folderId, UserName userName) { throw new UnsupportedOperationException(); }
		public List<LibraryItem> getItems(List<String> itemIds) { throw new UnsupportedOperationException(); }
		public List<LibraryItem> getItemsAsUser(List<String> itemIds, UserName userName) { throw new UnsupportedOperationException(); }
		public AclEntryCollection getPermissions(String itemId) { throw new UnsupportedOperationException(); }
		public String idToPath(String itemId) { throw new UnsupportedOperationException(); }
		public List<String> getItemTypes() { throw new UnsupportedOperationException(); }
		public List<LibraryItem> moveItems(List<String> itemIds, String destinationFolderId, LibraryConflictResolution conflictResolution) { throw new UnsupportedOperationException(); }
		public void removeItems(List<String> itemIds) { throw new UnsupportedOperationException(); }
		public List<String> copyFolders(List<String> folders, String destinationFolder, LibraryConflictResolution conflictResolution) { throw new UnsupportedOperationException(); }
		public void setDescription(String itemId, String description) { throw new UnsupportedOperationException(); }
		public void setPermissions(String itemId, AclEntryCollection aclEntry) { throw new UnsupportedOperationException(); }
		public void setProperties(String itemId, List<LibraryProperty> properties) { throw new UnsupportedOperationException(); }
		public void setTitle(String itemId, String title) { throw new UnsupportedOperationException(); }
		public String pathToId(String path, String type) { throw new UnsupportedOperationException(); }
		public List<LibraryItem> searchItems(String searchExpression, String locationId, int maxResults) { throw new UnsupportedOperationException(); }
		public List<LibraryItem> searchItemsAsUser(String searchExpression, String locationId, int maxResults, UserName userName) { throw new UnsupportedOperationException(); }
	}

	/**
	 * An empty body is announced with length -1, which HttpServer treats as no response body.
	 * Closing the body stream ends the exchange.
	 */
	private static void answer(HttpExchange exchange, int code, String contentType, byte[] body) throws java.io.IOException
	{
		exchange.getResponseHeaders().add("Content-Type", contentType);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	/**
	 * Starts the stand-in: the token is given to the user ann with the password secret, who asks
	 * for it with basic authentication, and the analysis is downloaded with the token.
	 */
	private String startServer(byte[] analysis) throws Exception
	{
		// Port 0 lets the system choose a free port on the loopback address, and the URL is built
		// from the port actually bound.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		// Records each manifest request, so a run always starts the list with GET /manifest.
		server.createContext("/manifest", exchange -> {
			requests.add("GET /manifest");
			exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=s1; Path=/");
			answer(exchange, 200, "application/xml", "<manifest><server-info><version>10.3.0</version><release>LTS</release></server-info></manifest>"
				.getBytes(StandardCharsets.UTF_8));
		});
		// A request without the expected basic credentials gets 401 with a Basic challenge and is
		// not recorded, so the bridge's authenticator can answer the challenge and retry. Only an
		// accepted request is added to requests, together with its form body.
		server.createContext("/oauth2/token", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String basic = "Basic " + Base64.getEncoder().encodeToString("ann:secret".getBytes(StandardCharsets.UTF_8));
			if (!basic.equals(exchange.getRequestHeaders().getFirst("Authorization")))
			{
				exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"Spotfire\"");
				answer(exchange, 401, "text/plain", new byte[0]);
				return;
			}
			requests.add("POST /oauth2/token " + body);
			answer(exchange, 200, "application/json", ("{\"access_token\":\"" + TOKEN + "\",\"token_type\":\"Bearer\"}").getBytes(StandardCharsets.UTF_8));
		});
		// Records every call, then serves the analysis bytes only for id=dxp-sales with the bearer
		// token. Anything else gets 404 with no body.
		server.createContext("/library", exchange -> {
			requests.add("GET /library?" + exchange.getRequestURI().getQuery());
			if (("Bearer " + TOKEN).equals(exchange.getRequestHeaders().getFirst("Authorization"))
				&& "id=dxp-sales".equals(exchange.getRequestURI().getQuery()))
				answer(exchange, 200, "application/octet-stream", analysis);
			else
				answer(exchange, 404, "text/plain", new byte[0]);
		});
		// The library service is published on a context of the same HttpServer, so the SOAP calls
		// share its port but are never added to requests.
		endpoint = Endpoint.create(new Library());
		endpoint.publish(server.createContext("/api/soap/LibraryService"));
		// The server must be started before the description is fetched, because that fetch is an
		// HTTP call to this same server.
		server.start();
		// The bridge reads the service's description at <service>/wsdl: the one the runtime writes.
		byte[] wsdl;
		try (InputStream in = new URL(url + "/api/soap/LibraryService?wsdl").openStream())
		{
			wsdl = in.readAllBytes();
		}
		// The fetched description is served unchanged at the path the bridge reads; the context is
		// added after the server has started.
		server.createContext("/api/soap/LibraryService/wsdl", exchange -> answer(exchange, 200, "text/xml", wsdl));
		return url;
	}

	private String logged()
	{
		return events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
	}

	@Test
	void importBrowsesTheLibraryAndDownloadsItsAnalysis() throws Exception
	{
		// DocumentImportJobTest.dxp writes an analysis file into the home, and its bytes are what
		// /library returns for dxp-sales.
		byte[] analysis = Files.readAllBytes(DocumentImportJobTest.dxp(home.resolve("Sales.dxp").toFile()).toPath());
		String url = startServer(analysis);

		// The refusal of the analysis's own MIMB request is logged at debug level.
		MIRLogger logger = MIRLogger.getLogger();
		// Both levels are saved, so the finally block restores them even if the import throws; the
		// logger and its global level are shared across tests.
		int globalLevel = MIRLogger.getGlobalLevel(), localLevel = logger.getLocalLevel();
		MIRLogger.setGlobalLevel(MessageLiteral.DEBUG);
		logger.setLocalLevel(MessageLiteral.DEBUG);
		ImportAction action;
		try
		{
			action = FileImportJobs.runImport(home.toFile(), "TibcoSpotfireServer", "Server URL", url, "Login User", "ann",
				"Login Password", "secret");
		}
		finally
		{
			MIRLogger.setGlobalLevel(globalLevel);
			logger.setLocalLevel(localLevel);
		}
		// The import as a whole succeeds even though the analysis inside it is refused.
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		// The token is requested with the client credentials grant for the library service scope,
		// and the analysis is fetched once, by its item id, after the manifest.
		assertEquals(List.of("GET /manifest", "POST /oauth2/token grant_type=client_credentials&scope=api.soap.library-service",
			"GET /library?id=dxp-sales"), requests);

		// The directory model is loaded from the multi-model file the import wrote into its
		// directory, and it is named after the server URL given as the option.
		MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) MIRMIXImport.load(MIRMixManager.getMultiModelFile(action.getDirectory()));
		assertEquals(url, directory.getName());
		// The library items sit under a Library folder, and the Sales folder keeps its item id as
		// its native id.
		MIRFolder sales = (MIRFolder) ((MIRFolder) directory.getFolderContent("Library")).getFolderContent("Sales");
		assertNotNull(sales);
		assertEquals("folder-sales", sales.getNativeId());
		// The analysis is handed to the analysis file import in a MIMB request of its own, which
		// the licence check refuses here; the failed analysis and the data connection that no
		// imported analysis uses are left out of the model.
		assertTrue(logged().contains(LICD.ERR_MISSING_LICENSE_FILE.getMessage(home.resolve("conf").resolve("mimb.lic").toFile())), logged());
		assertTrue(logged().contains(MBI_TSFS.ERR_IMPORTING_DOCUMENT.getMessage("Sales", "dxp-sales")), logged());
		assertEquals(0, sales.getFolderContentCount());
	}

	@Test
	void aWrongPasswordGetsNoTokenAndStopsTheImport() throws Exception
	{
		// An empty analysis is enough, because the import stops before any download.
		String url = startServer(new byte[0]);

		ImportAction action = FileImportJobs.runImport(home.toFile(), "TibcoSpotfireServer", "Server URL", url, "Login User", "ann",
			"Login Password", "wrong");
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		// The credentials never match, so the token endpoint records nothing, and the error names
		// the token URL with the Unauthorized reason.
		assertTrue(logged().contains(MBI_TSFS.ERR_ERROR_CONNECTING_TO_SERVER.getMessage(url + "/oauth2/token", "Unauthorized: ")), logged());
		// Only the manifest was reached, so neither the library service nor the download was
		// called.
		assertEquals(List.of("GET /manifest"), requests);
	}
}
