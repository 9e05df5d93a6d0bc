/*
 * Runs the report-server import end to end against an in-process plain HTTP server and checks the
 * written models: catalog folders, a report's connection and page, and a shared data set's source
 * table. Each test first creates empty jar files under the home's java folder. startServer then
 * serves the JSON catalog answers, a zipped report file built by pbix(), and the data set bytes
 * the test passes in; every request must carry the expected basic credentials. The second test
 * makes the report's data-source call fail with 500 and checks that the import stops and logs the
 * URL, the status and the body.
 */
package MITI.bridges.MicrosoftPowerBI.ReportServer.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportDataSet;
import MITI.sdk.MIRReportField;
import MITI.sdk.MIRReportPage;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.jupiter.api.AfterEach;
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
import java.util.Base64;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The Power BI report server import runs through ImportAction against a small HTTP server of the
 * test, on 127.0.0.1, that answers the REST calls the bridge makes (with basic authentication):
 * the system info, the catalog items, a report's data sources and content (a .pbix file), a shared
 * data set's definition.
 */
class ReportServerImportJobTest
{
	@TempDir
	Path home;

	/**
	 * Set only by startServer, so stop must allow for a test that failed before starting it.
	 */
	private HttpServer server;

	@AfterEach
	void stop()
	{
		if (server != null)
			server.stop(0);
	}

	/**
	 * Sends one complete reply; an empty body is declared with length -1, meaning no body follows,
	 * and writing the empty array then adds nothing.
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

	private void startServer(byte[] dataSet, boolean dataSourcesFail) throws Exception
	{
		// The expected Authorization header: Basic followed by the base64 of user:password, the
		// same credentials the tests pass as User and Password.
		String basic = "Basic " + Base64.getEncoder().encodeToString("ann:secret".getBytes(StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// A request without exactly this header gets 401 with a Basic challenge and an empty
			// body.
			if (!basic.equals(exchange.getRequestHeaders().getFirst("Authorization")))
			{
				exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"reports\"");
				answer(exchange, 401, "text/plain", new byte[0]);
				return;
			}
			// Audit fields shared by every catalog item; the test expects the data set's modifier
			// to come from ModifiedBy.
			String item = "\"CreatedBy\":\"ann\",\"CreatedDate\":\"2024-01-02T03:04:05.123Z\",\"ModifiedBy\":\"bob\",\"ModifiedDate\":\"2024-02-03T04:05:06.456Z\"";
			String json = null;
			// Paths are matched exactly under /reports/api/v2.0, which the bridge builds from the
			// server URL the tests pass.
			if (path.equals("/reports/api/v2.0/System"))
				json = "{\"ProductType\":\"PowerBiReportServer\",\"ProductVersion\":\"15.0\"}";
			else if (path.equals("/reports/api/v2.0/CatalogItems"))
				json = "{\"value\":["
					+ "{\"Id\":\"f0\",\"Name\":\"\",\"Path\":\"/\",\"Type\":\"Folder\"," + item + "},"
					+ "{\"Id\":\"f1\",\"Name\":\"Sales\",\"Path\":\"/Sales\",\"Type\":\"Folder\",\"ParentFolderId\":\"f0\"," + item + "},"
					+ "{\"Id\":\"r1\",\"Name\":\"Revenue\",\"Path\":\"/Sales/Revenue\",\"Type\":\"PowerBIReport\",\"ParentFolderId\":\"f1\"," + item + "},"
					+ "{\"Id\":\"d1\",\"Name\":\"Orders\",\"Path\":\"/Sales/Orders\",\"Type\":\"DataSet\"," + item + "}]}";
			else if (path.equals("/reports/api/v2.0/PowerBIReports(r1)/DataSources") && dataSourcesFail)
			{
				// With dataSourcesFail set, the data-source call answers 500 with a text body;
				// this branch must come before the normal one, which matches the same path.
				answer(exchange, 500, "text/plain", "data sources unavailable".getBytes(StandardCharsets.UTF_8));
				return;
			}
			else if (path.equals("/reports/api/v2.0/PowerBIReports(r1)/DataSources"))
				json = "{\"value\":[{\"Id\":\"s1\",\"Name\":\"\",\"Type\":\"DataSource\",\"ConnectionString\":\"data source=dbhost;initial catalog=sales\","
					+ "\"DataSourceType\":\"SQL\",\"IsConnectionStringOverridden\":false,\"IsEnabled\":true,"
					+ "\"IsOriginalConnectionStringExpressionBased\":false,\"IsReference\":false," + item + "}]}";
			else if (path.equals("/reports/api/v2.0/PowerBIReports(r1)/Content/$value"))
			{
				// The report content is the zip archive from pbix, sent as raw bytes.
				answer(exchange, 200, "application/octet-stream", pbix());
				return;
			}
			else if (path.equals("/reports/api/v2.0/DataSets(d1)/Content/$value"))
			{
				// The shared data set's definition is whatever bytes the test passed: a resource
				// file in the first test, an empty array in the second.
				answer(exchange, 200, "application/xml", dataSet);
				return;
			}
			// Any other path, such as CatalogItems with a query or an unknown item id, gets an
			// empty 404.
			if (json == null)
				answer(exchange, 404, "text/plain", new byte[0]);
			else
				answer(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
		});
		server.start();
	}

	/** A report file whose layout has a page with a table of a column and a summed column of Orders. */
	private static byte[] pbix() throws java.io.IOException
	{
		// The visual's config is itself a JSON string: a tableEx visual whose query takes Orders
		// as alias o and selects the column Region and an aggregation of Amount named
		// Sum(Orders.Amount). The test expects the second selected item to appear as a field bound
		// to the data set feature Amount.
		String config = "{\"singleVisual\":{\"visualType\":\"tableEx\",\"prototypeQuery\":{\"From\":[{\"Name\":\"o\",\"Entity\":\"Orders\"}],\"Select\":["
			+ "{\"Column\":{\"Expression\":{\"SourceRef\":{\"Source\":\"o\"}},\"Property\":\"Region\"},\"Name\":\"Orders.Region\"},"
			+ "{\"Aggregation\":{\"Expression\":{\"Column\":{\"Expression\":{\"SourceRef\":{\"Source\":\"o\"}},\"Property\":\"Amount\"}},\"Function\":0},\"Name\":\"Sum(Orders.Amount)\"}]}}}";
		// The layout nests this visual under one section named Overview, which the test reads back
		// as the report page.
		JSONObject visual = new JSONObject();
		visual.put("config", config);
		JSONArray visuals = new JSONArray();
		visuals.add(visual);
		JSONObject section = new JSONObject();
		section.put("displayName", "Overview");
		section.put("visualContainers", visuals);
		JSONArray sections = new JSONArray();
		sections.add(section);
		JSONObject layout = new JSONObject();
		layout.put("sections", sections);
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes))
		{
			// The layout is the archive's only entry, Report/Layout, written as UTF-16LE text.
			zip.putNextEntry(new ZipEntry("Report/Layout"));
			zip.write(layout.toJSONString().getBytes(StandardCharsets.UTF_16LE));
		}
		return bytes.toByteArray();
	}

	/**
	 * Creates empty files at the jar paths under home/java; the Json directory is made first
	 * because createFile does not create parent directories and fails if the file already exists.
	 */
	private void installJars() throws Exception
	{
		File java = new File(home.toFile(), "java");
		new File(java, "Json").mkdirs();
		for (String jar : new String[] { "MicrosoftPowerBI.jar", "MIRBiBridgeLib.jar", "MIRSummaryUtil.jar", "MIRStitchingUtil.jar",
			"MIRStatisticsUtil.jar", "Json/json-simple-1.1.1.jar" })
			Files.createFile(new File(java, jar).toPath());
	}

	@Test
	void importReadsTheCatalogOfTheServer() throws Exception
	{
		installJars();
		// Serves Orders.rsd as the shared data set's content, with the data-source call working.
		startServer(Files.readAllBytes(Paths.get("src/test/resources/MicrosoftPowerBI/Orders.rsd")), false);
		// The URL ends at /reports; the bridge appends /api/v2.0/..., as the logged URL in the
		// second test shows.
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/reports";

		ImportAction action = FileImportJobs.runImport(home.toFile(), "MicrosoftPowerBIReportServer", "Server URL", url, "User", "ann",
			"Password", "secret");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());

		MIRMixManager mix = new MIRMixManager(action.getDirectory());
		MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) MIRMIXImport.load(MIRMixManager.getMultiModelFile(action.getDirectory()));
		MIRFolder sales = (MIRFolder) directory.getFolderContent("Sales");
		assertNotNull(sales);
		// the report: one connection named from its connection string
		MIRStoreModel report = (MIRStoreModel) mix.loadModel((MIRContent) sales.getFolderContent("Revenue"));
		// The connection name joins the data source and the initial catalog of the connection
		// string with a semicolon, giving dbhost;sales.
		assertNotNull(report.getStoreConnection("dbhost;sales"));
		// the report's content: a page of the fields its visual selects, from a data set of their table
		MIRReport content = (MIRReport) report.getDesignPackage("Report").getNamespaceElements().first();
		// Position 0 among the report items is the page; among the page's children, position 1 is
		// the aggregated field, after the Region column.
		MIRReportPage page = (MIRReportPage) content.getReportItemByPosition().get(0);
		assertEquals("Overview", page.getName());
		MIRReportDataSet read = (MIRReportDataSet) content.getClassifiers().first();
		assertEquals("Orders", read.getName());
		MIRReportField sum = (MIRReportField) page.getChildReportItemByPosition().get(1);
		assertEquals("Sum(Orders.Amount)", sum.getName());
		// The field's feature must be the same object as the data set's Amount feature.
		assertEquals(read.getFeature("Amount"), sum.getFeature());
		// the shared data set without a parent id is placed by its path
		MIRStoreContent orders = (MIRStoreContent) sales.getFolderContent("Orders");
		assertEquals("bob", orders.getModifier());
		MIRStoreModel dataSet = (MIRStoreModel) mix.loadModel((MIRContent) orders);
		// the query of the data set, read by the SQL expression analyzer, gives the source table and columns
		MIRClass table = (MIRClass) dataSet.getStoreConnection("SalesDB").getConnectionPackage("").getNamespaceElement("ORDERS");
		assertNotNull(table.getFeature("ORDER_ID"));
		assertNotNull(table.getFeature("AMOUNT"));
	}

	@Test
	void aFailedRequestOfAReportStopsTheImport() throws Exception
	{
		// Attached only for this test and removed in finally, so a failing assertion still
		// detaches it from the shared logger.
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		MIRLogger.getLogger().addHandler(events);
		try
		{
			installJars();
			// The data set bytes are empty because this run is expected to stop at the failing
			// data-source call.
			startServer(new byte[0], true);
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/reports";

			ImportAction action = FileImportJobs.runImport(home.toFile(), "MicrosoftPowerBIReportServer", "Server URL", url, "User", "ann",
				"Password", "secret");
			assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
			String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
			// a GET that fails reports the URL, the status and the body the server sent
			assertTrue(logged.contains("Error connecting to the URL " + url + "/api/v2.0/PowerBIReports(r1)/DataSources: 500"), logged);
			// The text body of the 500 reply must appear in the log as well.
			assertTrue(logged.contains("data sources unavailable"), logged);
		}
		finally
		{
			MIRLogger.getLogger().removeHandler(events);
		}
	}
}
