package MITI.bridges.Tableau.Import.extract;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRStoreModel;

import com.sun.net.httpserver.HttpExchange;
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

/**
 * The Tableau extract import runs through ImportAction against a small HTTP server of the test, on
 * 127.0.0.1, that publishes two extract data sources in two projects (and one data source of
 * another kind); the extracts are read by the Extract API stand-in.
 */
class TableauExtractImportJobTest
{
	@TempDir
	Path home;

	private HttpServer server;

	/**
	 * Extract contents in the form the extracts are read in: a "table" line, then one
	 * tab-separated name and type per column, giving three columns for Orders and two for Budget.
	 */
	private static final String ORDERS = "table Extract\nRegion\tUNICODE_STRING\nAmount\tDOUBLE\nShipped\tDATE\n";
	private static final String BUDGET = "table Extract\nAccount\tCHAR_STRING\nPlanned\tINTEGER\n";

	@AfterEach
	void stop()
	{
		if (server != null)
			server.stop(0);
	}

	/**
	 * Sends a 200 answer with the body's byte length, closing the body stream once it is written.
	 */
	private static void answer(HttpExchange exchange, String contentType, String body) throws java.io.IOException
	{
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", contentType);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	@BeforeEach
	void startServer() throws Exception
	{
		// Files.createFile throws if the file already exists, and @TempDir gives each test a new
		// home, so this runs once per home.
		File java = new File(home.toFile(), "java");
		java.mkdirs();
		Files.createFile(new File(java, "Tableau.jar").toPath());
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			if (path.endsWith("/content"))
			{
				// Picks the id out of a content path, for example
				// "/api/2.2/sites/s1/datasources/d1/content" gives "d1".
				String id = path.replaceAll(".*/datasources/(\\w+)/content", "$1");
				exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + id + ".tde\"");
				// Every id other than d1 gets the Budget extract, including d3, whose content the
				// import is not expected to ask for.
				answer(exchange, "application/octet-stream", id.equals("d1") ? ORDERS : BUDGET);
				return;
			}
			// Paths not listed below get an empty tsResponse with status 200, not an error.
			String xml = "<tsResponse/>";
			if (path.equals("/auth"))
				xml = "<authinfo><product_version>2023.1</product_version><workbooks>/workbooks</workbooks></authinfo>";
			else if (path.equals("/api/2.2/auth/signin"))
				xml = "<tsResponse><credentials token='t1'><site id='s1' contentUrl=''/><user id='u1'/></credentials></tsResponse>";
			else if (path.equals("/api/2.2/sites/s1/users"))
				xml = "<tsResponse><pagination totalAvailable='1'/><users><user id='u1' name='ann'/></users></tsResponse>";
			else if (path.equals("/api/2.2/sites/s1/datasources"))
				xml = "<tsResponse><pagination totalAvailable='3'/><datasources>"
					+ "<datasource id='d1' name='Orders' type='dataengine' contentUrl='orders'><project id='p1' name='Sales'/><owner id='u1'/></datasource>"
					+ "<datasource id='d2' name='Budget' type='dataengine' contentUrl='budget'><project id='p2' name='Finance'/><owner id='u1'/></datasource>"
					+ "<datasource id='d3' name='Live' type='postgres' contentUrl='live'><project id='p1' name='Sales'/><owner id='u1'/></datasource>"
					+ "</datasources></tsResponse>";
			answer(exchange, "application/xml", xml);
		});
		server.start();
	}

	private ImportAction run(String serverUrl, String subset) throws Exception
	{
		// An empty subset takes every project, while a project name limits the import to that
		// project.
		return FileImportJobs.runImport(home.toFile(), "TableauExtract", "Server", serverUrl, "Username", "ann", "Password", "secret",
			"Server Subset", subset, "Extract Api Path", home.toString());
	}

	@Test
	void importReadsTheColumnsOfEachPublishedExtract() throws Exception
	{
		ImportAction action = run("http://127.0.0.1:" + server.getAddress().getPort(), "");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());

		MIRStoreModel model = FileImportJobs.model(action);
		MIRClass orders = (MIRClass) model.getDataPackage("Sales").getNamespaceElement("Orders");
		// Each extract column becomes one feature, with the extract's type name kept as it is.
		assertEquals(3, orders.getFeatureCount());
		assertEquals("UNICODE_STRING", orders.getFeature("Region").getType().getName());
		assertEquals(2, ((MIRClass) model.getDataPackage("Finance").getNamespaceElement("Budget")).getFeatureCount());
		// Only extracts are read: the live data source of the same project makes no table.
		assertNull(model.getDataPackage("Sales").getNamespaceElement("Live"));
	}

	@Test
	void aServerWithoutProtocolIsReachedOverHttpAndTheSubsetKeepsItsProjects() throws Exception
	{
		// The URL has no scheme, so the import must add http itself, and the "Finance" subset must
		// leave the Sales package out.
		ImportAction action = run("127.0.0.1:" + server.getAddress().getPort(), "Finance");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());

		MIRStoreModel model = FileImportJobs.model(action);
		MIRDataPackage finance = model.getDataPackage("Finance");
		// Budget is the only element expected in Finance.
		assertEquals("Budget", finance.getNamespaceElements().first().getName());
		assertNull(model.getDataPackage("Sales"));
	}
}
