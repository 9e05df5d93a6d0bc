/*
 * Runs the Tableau Server import end to end against an HTTP server the test binds on the loopback
 * address, and installJars lays out the empty jar files the bridge expects under home/java.
 * startServer picks the answer by path: sign-in, which is refused without the expected password,
 * the user list, the data sources and a workbook list, and the downloads of the given .twb and an
 * optional .tds. After each import the tests load the directory structure written in the action's
 * directory and open the stored models, except the sign-in test, which reads the logged error from
 * the events the logger handler collects.
 */
package MITI.bridges.Tableau.Import.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportDataSet;
import MITI.sdk.MIRReportPage;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import MITI.messages.MIRTableau.MBI_TABLEAU;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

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
import java.nio.file.Paths;
import java.util.stream.Collectors;

/**
 * The Tableau Server import runs through ImportAction against a small HTTP server of the test, on
 * 127.0.0.1, that answers the REST calls the bridge makes: sign-in, users, data sources,
 * workbooks and a workbook's content (the test's .twb).
 */
class TableauServerImportJobTest
{
	/**
	 * A fresh home per test; installJars creates its jar files there, and the import writes its
	 * output there.
	 */
	@TempDir
	Path home;

	private HttpServer server;

	/**
	 * Filled from the global logger between listen and stop; only the refused sign-in test reads
	 * it.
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

	private static void answer(HttpExchange exchange, int code, String contentType, byte[] body) throws java.io.IOException
	{
		exchange.getResponseHeaders().add("Content-Type", contentType);
		// An empty body is sent with length -1, which tells HttpExchange that no body follows, for
		// example for the 404 answers.
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	/**
	 * A site without a published data source, so the data source list is empty.
	 */
	private void startServer(byte[] workbook) throws Exception
	{
		startServer(workbook, null);
	}

	/**
	 * @param datasource the .tds of the site's one published data source (content URL "salesdata"),
	 * or null for none
	 */
	private void startServer(byte[] workbook, byte[] datasource) throws Exception
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String xml = null;
			// the server's answer to the XML API: a version of 9.3 or later makes the bridge use REST
			if (path.equals("/auth"))
				xml = "<authinfo><product_version>2023.1</product_version><workbooks>/workbooks</workbooks></authinfo>";
			else if (path.equals("/api/2.2/auth/signin") && !new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).contains("password=\"secret\""))
			{
				// The 401 answer carries the code, summary and detail that the refused sign-in
				// test expects inside the bridge's ERR_SERVER message.
				answer(exchange, 401, "application/xml", ("<tsResponse><error code='401001'><summary>Signin Error</summary>"
					+ "<detail>Wrong user name or password</detail></error></tsResponse>").getBytes(StandardCharsets.UTF_8));
				return;
			}
			else if (path.equals("/api/2.2/auth/signin"))
				xml = "<tsResponse><credentials token='t1'><site id='s1' contentUrl=''/><user id='u1'/></credentials></tsResponse>";
			else if (path.equals("/api/2.2/sites/s1/users"))
				xml = "<tsResponse><pagination totalAvailable='1'/><users><user id='u1' name='ann'/></users></tsResponse>";
			else if (path.equals("/api/2.2/sites/s1/datasources") && datasource != null)
				xml = "<tsResponse><pagination totalAvailable='1'/><datasources><datasource id='d1' name='Sales Data' contentUrl='salesdata' "
					+ "updatedAt='2024-05-01T09:00:00Z'><project id='p1' name='Default'/><owner id='u1'/></datasource></datasources></tsResponse>";
			else if (path.equals("/api/2.2/sites/s1/datasources"))
				xml = "<tsResponse><pagination totalAvailable='0'/><datasources/></tsResponse>";
			else if (path.equals("/api/2.2/sites/s1/datasources/d1/content") && datasource != null)
			{
				// The download is named salesdata.tds, matching the data source's content URL.
				exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"salesdata.tds\"");
				answer(exchange, 200, "application/octet-stream", datasource);
				return;
			}
			else if (path.equals("/api/2.2/sites/s1/users/u1/workbooks"))
				xml = "<tsResponse><pagination totalAvailable='1'/><workbooks><workbook id='w1' name='Sales' contentUrl='sales' updatedAt='2024-05-01T10:15:30Z'>"
					+ "<project id='p1' name='Default'/><owner id='u1'/></workbook></workbooks></tsResponse>";
			else if (path.equals("/api/2.2/sites/s1/workbooks/w1/content"))
			{
				exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"sales.twb\"");
				answer(exchange, 200, "application/octet-stream", workbook);
				return;
			}
			// && binds tighter than ||, so a 404 follows either when no XML was chosen or when a
			// /api/2.2/sites path comes without the token t1 in X-Tableau-Auth; /auth and sign-in
			// need no token.
			if (xml == null || !"t1".equals(exchange.getRequestHeaders().getFirst("X-Tableau-Auth")) && path.startsWith("/api/2.2/sites"))
				answer(exchange, 404, "text/plain", new byte[0]);
			else
				answer(exchange, 200, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
		});
		server.start();
	}

	private void installJars() throws Exception
	{
		File java = new File(home.toFile(), "java");
		// The Json subfolder is made first so that createFile can place the json-simple jar inside
		// it.
		new File(java, "Json").mkdirs();
		// The jars are empty files, and createFile fails if one already exists, so this runs once
		// per home.
		for (String jar : new String[] { "Tableau.jar", "MIRStitchingUtil.jar", "MIRBiBridgeLib.jar", "Json/json-simple-1.1.1.jar" })
			Files.createFile(new File(java, jar).toPath());
	}

	@Test
	void importReadsTheWorkbooksOfTheServer() throws Exception
	{
		installJars();
		startServer(Files.readAllBytes(Paths.get("src/test/resources/Tableau/sales.twb")));
		String url = "http://127.0.0.1:" + server.getAddress().getPort();

		ImportAction action = FileImportJobs.runImport(home.toFile(), "TableauServer", "Server", url, "Username", "ann",
			"Password", "secret", "Group", "Project");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());

		// The import stores a multi-model directory whose folders are the server's projects and
		// whose contents are the workbooks and data sources.
		MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) MIRMIXImport.load(MIRMixManager.getMultiModelFile(action.getDirectory()));
		MIRFolder project = (MIRFolder) directory.getFolderContent("Default");
		MIRStoreContent content = (MIRStoreContent) project.getFolderContent("Sales");
		// the REST API's ISO 8601 update time is the content's
		assertEquals(java.time.Instant.parse("2024-05-01T10:15:30Z"), content.getLastModificationTime().get().toInstant());
		// The workbook's model is loaded separately from the directory through the manager.
		MIRStoreModel model = (MIRStoreModel) new MIRMixManager(action.getDirectory()).loadModel((MIRContent) content);
		MIRReport report = (MIRReport) model.getDesignPackage("Report").getNamespaceElements().first();
		MIRReportPage page = (MIRReportPage) report.getReportItem("Revenue by Region");
		assertNotNull(page);
		// The page's comment becomes the path of its view on the server.
		assertEquals("/views/sales/RevenuebyRegion", page.getComment());
		assertNotNull(model.getStoreConnection("DBHOST"));
	}

	@Test
	void aWorkbookIsStitchedToThePublishedDataSourceItUses() throws Exception
	{
		installJars();
		startServer(Files.readAllBytes(Paths.get("src/test/resources/Tableau/published.twb")),
			Files.readAllBytes(Paths.get("src/test/resources/Tableau/salesdata.tds")));
		String url = "http://127.0.0.1:" + server.getAddress().getPort();

		ImportAction action = FileImportJobs.runImport(home.toFile(), "TableauServer", "Server", url, "Username", "ann",
			"Password", "secret", "Group", "Project", "Server Miscellaneous", "-p");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());

		MIRMixManager manager = new MIRMixManager(action.getDirectory());
		MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) MIRMIXImport.load(MIRMixManager.getMultiModelFile(action.getDirectory()));
		MIRFolder project = (MIRFolder) directory.getFolderContent("Default");
		MIRStoreContent source = (MIRStoreContent) project.getFolderContent("salesdata");
		MIRStoreContent workbook = (MIRStoreContent) project.getFolderContent("Sales");
		// the workbook's sqlproxy connection names the published data source by its repository URL
		assertEquals("salesdata;", ((MIRStoreModel) manager.loadModel((MIRContent) workbook)).getSystemType());
		// The stitching is the workbook's connection named salesdata, whose supplier is the
		// content of the published data source.
		assertEquals(source, workbook.getClientOfConnection("salesdata").getSupplierStoreContent());
		// No separate connection content is made for the sqlproxy connection itself.
		assertNull(directory.getConnectionStoreContent("sqlproxy.1b2"));
		// the .tds root's data set is named by its file, and reads the data source's table
		MIRStoreModel model = (MIRStoreModel) manager.loadModel((MIRContent) source);
		MIRReportDataSet dataSet = (MIRReportDataSet) ((MIRReport) model.getDesignPackage("Report").getNamespaceElements().first()).getClassifiers().first();
		assertEquals("salesdata", dataSet.getName());
		assertNotNull(model.getStoreConnection("DBHOST"));
	}

	@Test
	void aRefusedSignInStopsTheImportWithTheServersError() throws Exception
	{
		installJars();
		// The workbook bytes are empty and never requested, because the sign-in is refused first.
		startServer(new byte[0]);
		String url = "http://127.0.0.1:" + server.getAddress().getPort();

		ImportAction action = FileImportJobs.runImport(home.toFile(), "TableauServer", "Server", url, "Username", "ann",
			"Password", "wrong", "Group", "Project");
		// A refused sign-in ends the import with ERROR_IMPORT rather than an exception.
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
		// The expected text is ERR_SERVER filled with the code, summary and detail from the
		// server's 401 answer.
		assertTrue(logged.contains(MBI_TABLEAU.ERR_SERVER.getMessage("401001", "Signin Error", "Wrong user name or password")), logged);
	}
}
