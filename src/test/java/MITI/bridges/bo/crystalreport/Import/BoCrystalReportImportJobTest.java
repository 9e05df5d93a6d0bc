/*
 * Imports one report made for the test in two ways and checks that both give the same model
 * through checkReport. The first way reads the report file directly. The second fetches it from a
 * loopback HTTP server that serves the file's text as document 301 once a session is open. Each
 * test gets a fresh server and log handler, removed afterwards. Two more tests check the refusals,
 * for a file that does not exist and for an id that names no report.
 */
package MITI.bridges.bo.crystalreport.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.bo.BoClient;
import MITI.messages.MIRBoCrystalReportCommon.MBI_BOCRST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportField;
import MITI.sdk.MIRReportItem;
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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * The Crystal Reports imports run through ImportAction on a report made for the test, read by the
 * RAS SDK stand-in: from its file, and from a small repository of the test on 127.0.0.1 (the CMS
 * stand-in's protocol) that holds it as document 301.
 */
class BoCrystalReportImportJobTest {
	@TempDir
	Path home;

	private HttpServer server;

	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	/**
	 * The relative path resolves against the working directory, so the tests expect to run from
	 * the project root.
	 */
	private static final File REPORT = new File("src/test/resources/bo/crystal/CustomerOrders.rpt");

	@BeforeEach
	void startServer() throws Exception {
		MIRLogger.getLogger().addHandler(events);
		// The file's text is read once per test and embedded verbatim in the query answer.
		String report = Files.readString(REPORT.toPath());
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (path.equals("/logon"))
				BoClient.answer(exchange, body.contains("user=ann&password=secret&authentication=secEnterprise") ? 200 : 401,
					"<session token='t1' version='14' passwordExpiry='30'/>");
			else if (path.equals("/query") && "t1".equals(exchange.getRequestHeaders().getFirst("X-Session")))
				BoClient.answer(exchange, 200, !body.contains("SI_ID=301 And SI_KIND='CrystalReport'") ? "<objects/>"
					: "<objects><object><property name='SI_ID'>301</property><property name='SI_NAME'>Orders</property>"
						+ "<property name='SI_FILES'><![CDATA[" + report + "]]></property></object></objects>");
			else
				BoClient.answer(exchange, path.equals("/logoff") ? 200 : 404, "");
		});
		server.start();
	}

	@AfterEach
	void stop() {
		MIRLogger.getLogger().removeHandler(events);
		server.stop(0);
	}

	private String logged() {
		return events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
	}

	private ImportAction runFile(File file) throws Exception {
		// The repository name has no port here, since the file import reads from disk and does not
		// contact the server.
		return FileImportJobs.runImport(home.toFile(), "BoCrystalReportRasFile", "Version", "14 0", "Repository Name", "127.0.0.1",
			"File", file.getAbsolutePath(), "Java Api Path", home.toString());
	}

	private ImportAction runRepository(String documentId) throws Exception {
		return FileImportJobs.runImport(home.toFile(), "BoCrystalReportRasRepo", "Version", "14 0", "Repository Name",
			"127.0.0.1:" + server.getAddress().getPort(), "Repository Authentication Mode", "Enterprise", "Repository User Name", "ann",
			"Repository User Password", "secret", "Crystal Report Document Id", documentId, "Java Api Path", home.toString());
	}

	/**
	 * Collects the source names of the first feature map that has the feature as its destination.
	 * A TreeSet makes the comparison with Set.of independent of order.
	 */
	private static Set<String> sourceNames(MIRFeature feature) {
		Set<String> names = new TreeSet<>();
		MIRFeatureMap map = feature.getDestinationOfFeatureMapIterator().next();
		map.getSourceFeatureIterator().forEachRemaining(source -> names.add(source.getName()));
		return names;
	}

	private void checkReport(MIRStoreModel model) {
		MIRReport report = (MIRReport) model.getDesignPackage("Report").getNamespaceElement("Customer Orders");
		MIRClassifier customer = report.getClassifier("Customer");
		// The Customer classifier holds three fields.
		assertEquals(3, customer.getFeatureCount());
		assertEquals(Set.of("Customer Name"), sourceNames(customer.getFeature("Customer Name")));
		assertEquals("Xtreme", model.getStoreConnectionIterator().next().getName());

		MIRClassifier formulas = report.getClassifier("Formula Fields");
		// The Label formula draws on the field Customer Name and on the other formula, Amount With
		// Tax.
		assertEquals(Set.of("Customer Name", "Amount With Tax"), sourceNames(formulas.getFeature("Label")));
		MIRFeature selection = formulas.getFeature("Record Selection");
		// The selection keeps the whole formula text as its operation, but its only source is
		// Country. {Orders.Discount} is not resolved to a field and is logged as an unknown field
		// instead.
		assertEquals("{Customer.Country} = \"USA\" and {Orders.Discount} > 0", selection.getDestinationOfFeatureMapIterator().next().getOperation());
		assertEquals(Set.of("Country"), sourceNames(selection));
		assertTrue(logged().contains(MBI_BOCRST.UNKNOWN_FIELD.getMessage("{Orders.Discount}", "Record Selection")), logged());

		// Walks the report items from the report down through Details to DetailSection1, which
		// holds three items, one of them Label1 bound to the Label formula.
		MIRReportItem details = report.getReportItem("Customer Orders").getChildReportItem("Details").getChildReportItem("DetailSection1");
		assertEquals(3, details.getChildReportItemCount());
		assertEquals("Label", ((MIRReportField) details.getChildReportItem("Label1")).getFeature().getName());
	}

	@Test
	void importOfAReportFile() throws Exception {
		ImportAction action = runFile(REPORT);
		// The log is passed as the message, so a failure shows why the import did not succeed.
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		checkReport(FileImportJobs.model(action));
	}

	@Test
	void aReportFileThatIsNotThereIsRefused() throws Exception {
		// The file lies in the empty temporary directory and is never created.
		File missing = new File(home.toFile(), "Missing.rpt");
		ImportAction action = runFile(missing);
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		assertTrue(logged().contains(BLIB.ERR_MISSING_REQUIRED_FILE.getMessage(missing.getAbsolutePath())), logged());
	}

	@Test
	void importOfARepositoryReport() throws Exception {
		ImportAction action = runRepository("301");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		checkReport(FileImportJobs.model(action));
	}

	@Test
	void aDocumentIdOfNoReportIsRefused() throws Exception {
		ImportAction action = runRepository("302");
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		assertTrue(logged().contains(MBI_BOCRST.INVALID_DOCUMENT_ID.getMessage("302")), logged());
	}
}
