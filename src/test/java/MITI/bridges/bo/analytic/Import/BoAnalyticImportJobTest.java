/*
 * Runs the Analytic import end to end against an HTTP server on the loopback address that answers
 * log-on, query and log-off requests, then checks the returned model and the log. Each test starts
 * a fresh server on a free port and registers a log handler first, and the after-hook removes
 * both, so one test's messages never reach another. run passes the server's port inside the
 * repository name. logged joins the buffered events so that an assertion can look for one message
 * and print the whole log when it fails.
 */
package MITI.bridges.bo.analytic.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.messages.MIRBoAnalytic.MBI_BOANLTC;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRDataAttribute;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRStoreModel;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * The Analytic import runs through ImportAction against a small Central Management Server of the
 * test on 127.0.0.1, reached through the SDK stand-in: it signs the user on and answers queries on
 * its two reports by SI_ID and SI_KIND.
 */
class BoAnalyticImportJobTest
{
	/**
	 * JUnit's per-test temporary directory serves as the job's home and as both the API path and
	 * the universe directory, so no universe file is ever found there.
	 */
	@TempDir
	Path home;

	private HttpServer server;

	/**
	 * Gathers every log event only while it is registered with the shared logger, between
	 * startServer and stop.
	 */
	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	/** SI_ID to SI_NAME and SI_DATA of the server's Analytic reports. */
	private static final Map<String, String[]> REPORTS = Map.of(
		"101", new String[] { "Sales Analysis", "<ANALYTIC_REPORT><DATA_SOURCE><UNIVERSE_SELECTION><UNIVERSE_QUERY UNIVERSE_ID='UNV1'>"
			+ "<RESULT_OBJECTS><UNV_ITEM NAME='Region' OBJ_TYPE='1' DATA_TYPE='String'/><UNV_ITEM NAME='Manager' OBJ_TYPE='2' DATA_TYPE='String'/>"
			+ "<UNV_ITEM NAME='Revenue' OBJ_TYPE='3' DATA_TYPE='Number'/></RESULT_OBJECTS>"
			+ "<FILTER_TREE><UNV_ITEM NAME='This year' OBJ_TYPE='4'/></FILTER_TREE></UNIVERSE_QUERY></UNIVERSE_SELECTION></DATA_SOURCE></ANALYTIC_REPORT>" },
		"102", new String[] { "Budget Cube", "<ANALYTIC_REPORT><DATA_SOURCE><OLAP_CONNECTION NAME='Budget'/></DATA_SOURCE></ANALYTIC_REPORT>" });

	/**
	 * Sends the UTF-8 body with the given status. An empty body is announced with length -1, which
	 * HttpServer treats as no body, because a length of 0 would mean chunked encoding.
	 */
	private static void answer(HttpExchange exchange, int code, String body) throws java.io.IOException
	{
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		// Closing the response stream is what completes the exchange.
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	@BeforeEach
	void startServer() throws Exception
	{
		MIRLogger.getLogger().addHandler(events);
		// Port 0 lets the system pick a free port, which run reads back from the server's address.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (path.equals("/logon"))
			{
				// Log-on succeeds only when the form body holds the expected user, password and
				// enterprise authentication. Anything else gets 401 and the text the import then
				// reports.
				if (body.contains("user=ann&password=secret&authentication=secEnterprise"))
					answer(exchange, 200, "<session token='t1' version='12' passwordExpiry='30'/>");
				else
					answer(exchange, 401, "Enter a valid user name and password");
			}
			else if (path.equals("/query") && "t1".equals(exchange.getRequestHeaders().getFirst("X-Session")))
			{
				// Queries are served only with an X-Session header equal to the token t1 issued at
				// log-on; without it the request falls through to the 404 branch.
				Matcher id = Pattern.compile("SI_ID=(\\d+)").matcher(body);
				// A report is looked up only when the body names an id and asks for the Analytic
				// kind. For example, SI_ID=101 with SI_KIND='Analytic' yields Sales Analysis,
				// while SI_ID=103 yields null and an empty objects list, so id.group(1) is read
				// only after a successful find.
				String[] report = id.find() && body.contains("SI_KIND='Analytic'") ? REPORTS.get(id.group(1)) : null;
				// The report XML goes inside a CDATA section so that it travels unescaped within
				// the SI_DATA property.
				answer(exchange, 200, report == null ? "<objects/>" : "<objects><object><property name='SI_ID'>" + id.group(1)
					+ "</property><property name='SI_NAME'>" + report[0] + "</property><property name='SI_DATA'><![CDATA[" + report[1]
					+ "]]></property></object></objects>");
			}
			else
				answer(exchange, path.equals("/logoff") ? 200 : 404, "");
		});
		server.start();
	}

	@AfterEach
	void stop()
	{
		MIRLogger.getLogger().removeHandler(events);
		// A delay of 0 stops the server at once, without waiting for open exchanges.
		server.stop(0);
	}

	private ImportAction run(String documentId) throws Exception
	{
		// Options go as name/value pairs, and the repository name carries the port picked at
		// startup.
		return FileImportJobs.runImport(home.toFile(), "BoAnalytic", "Version", "12 1", "Repository Name",
			"127.0.0.1:" + server.getAddress().getPort(), "Repository Authentication Mode", "Enterprise", "Repository User Name", "ann",
			"Repository User Password", "secret", "Analytic Document Id", documentId, "Java Api Path", home.toString(),
			"Universe Directory", home.toString());
	}

	private String logged()
	{
		// The joined text is also passed as the failure message, so a failing check shows
		// everything the import logged.
		return events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
	}

	@Test
	void importBuildsTheQueryOfTheReportWithItsResultObjectsAndFilters() throws Exception
	{
		ImportAction action = run("101");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());

		MIRStoreModel model = FileImportJobs.model(action);
		assertEquals("Sales Analysis", model.getName());
		MIRDataSet query = (MIRDataSet) model.getDesignPackage("Report").getNamespaceElement("Query");
		// Four features: the three result objects plus one condition built from the single filter
		// item.
		assertEquals(4, query.getFeatureCount());
		// OBJ_TYPE 2 in the report XML comes out as a Detail, and OBJ_TYPE 3 as a Measure.
		assertEquals("Detail", query.getFeature("Manager").getNativeType());
		MIRDataAttribute revenue = (MIRDataAttribute) query.getFeature("Revenue");
		assertEquals("Measure", revenue.getNativeType());
		// Revenue is the third result object and sits at position 2, so positions count from zero.
		assertEquals(2, revenue.getPosition());
		assertEquals(1, revenue.getUsage());
		assertTrue(query.getFeature("Condition") != null);
		// The universe is looked for in the universe directory, where the test put none.
		assertTrue(logged().contains(MBI_BOANLTC.UNIVERSE_NOT_FOUND.getMessage("UNV1", "Sales Analysis")), logged());
	}

	@Test
	void aReportNotBuiltOnAUniverseIsRefused() throws Exception
	{
		// Report 102's data source is only an OLAP connection with no universe query, so the
		// import fails with ERROR_IMPORT.
		ImportAction action = run("102");
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		assertTrue(logged().contains(MBI_BOANLTC.ERR_NOT_BASED_ON_UNIVERSE.getMessage("Budget Cube")), logged());
	}
}
