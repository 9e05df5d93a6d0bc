/*
 * Runs the Alteryx import through FileImportJobs.runImport against an in-process HTTP server on
 * the loopback address that imitates the gallery's REST API. start() attaches a log handler and
 * serves three kinds of path: the subscription list taken from the workflows field, and a zipped
 * package for w1 and for w2 built from the workflow files. Every request lacking the consumer key
 * key1 gets 401. run() prepares the home the bridge needs, a load directory and empty jar files,
 * then imports. One test reads back the multi-model result and its field lineage; the other serves
 * a workflow name that climbs out of the load directory and expects the import to stop.
 */
package MITI.bridges.alteryxrepository.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRGenericTransformation;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRWriterTransformation;
import MITI.sdk.mix.MIRMixManager;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral;

import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The Alteryx import runs through ImportAction against a gallery of the test on 127.0.0.1 (its
 * REST API: the workflows the user subscribes to, and each workflow's package), which serves the
 * two workflows of src/test/resources/alteryx.
 */
class AlteryxImportJobTest {
	@TempDir
	Path home;

	private HttpServer server;

	/**
	 * JSON list of the subscribed workflows, read by the handler on every request; a test may
	 * replace it before run() to serve other names.
	 */
	private String workflows;

	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	/**
	 * Wraps one file of src/test/resources/alteryx in an in-memory zip holding a single entry of
	 * the same name, the form in which a workflow package is served.
	 */
	private static byte[] zip(String name) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry(name));
			zip.write(Files.readAllBytes(Paths.get("src/test/resources/alteryx", name)));
		}
		return bytes.toByteArray();
	}

	@BeforeEach
	void start() throws Exception {
		MIRLogger.getLogger().addHandler(events);
		workflows = "[{\"id\":\"w1\",\"fileName\":\"Orders.yxmd\"},{\"id\":\"w2\",\"fileName\":\"Customers.yxmd\"}]";
		// Port 0 lets the system pick a free port, which run() reads back from getAddress() to
		// build the URL.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/gallery/api/v1/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] answer = null;
			try {
				// Without a query getQuery() is null and the NullPointerException is caught below,
				// so such requests also get 401; the trailing & requires more parameters after the
				// key.
				if (!exchange.getRequestURI().getQuery().contains("oauth_consumer_key=key1&"))
					answer = null;
				else if (path.endsWith("/workflows/subscription/"))
					// the gallery's JSON starts with a byte order mark
					answer = ("\uFEFF" + workflows).getBytes(StandardCharsets.UTF_8);
				else if (path.endsWith("/w1/package/"))
					answer = zip("Orders.yxmd");
				else if (path.endsWith("/w2/package/"))
					answer = zip("Customers.yxmd");
			} catch (Exception e) {
				answer = null;
			}
			// A null answer covers a missing key, an unknown path and a failure while zipping; -1
			// as length sends no body at all.
			exchange.sendResponseHeaders(answer == null ? 401 : 200, answer == null ? -1 : answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (answer != null)
					out.write(answer);
			}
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

	private ImportAction run() throws Exception {
		// The bridge is pointed at this directory by the Load Dir option.
		Files.createDirectories(home.resolve("load"));
		// the jars the bridge's class path names (its classes are on the program's)
		Files.createDirectories(home.resolve("java/Json"));
		// Empty files suffice; each is created only where none exists, so run() can be called more
		// than once in the same home.
		for (String jar : new String[] { "AlteryxRepository.jar", "Alteryx.jar", "MIREtlBridgeLib.jar", "MIRSummaryUtil.jar", "MIRStitchingUtil.jar",
			"MIRStatisticsUtil.jar", "Json/json-simple-1.1.1.jar" })
			if (!Files.exists(home.resolve("java").resolve(jar)))
				Files.createFile(home.resolve("java").resolve(jar));
		// Option names and values alternate; the Api Key must be key1 or the server answers 401.
		return FileImportJobs.runImport(home.toFile(), "Alteryx", "Server Url", "http://127.0.0.1:" + server.getAddress().getPort() + "/gallery/",
			"Api Key", "key1", "Api Secret", "secret1", "Load Dir", home.resolve("load").toString());
	}

	/**
	 * Collects the names of the source features over all feature maps that end in this feature,
	 * sorted and without duplicates, so a whole set can be compared at once.
	 */
	private static Set<String> sources(MIRFeature feature) {
		Set<String> names = new TreeSet<>();
		for (MIRFeatureMap map : feature.getDestinationOfFeatureMaps())
			map.getSourceFeatures().forEach(source -> names.add(source.getName()));
		return names;
	}

	@Test
	void importBuildsTheWorkflowsWithTheirFilesAndFieldLineage() throws Exception {
		ImportAction action = run();
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		// The import writes a multi-model directory whose directory structure lists one content
		// per workflow, found by its file name.
		MIRMixManager manager = new MIRMixManager(MIRMixManager.getMultiModelFile(action.getDirectory()));
		MIRDirectoryStructureModel gallery = manager.loadDirectoryStructure();
		assertEquals(2, gallery.getFolderContentCount());
		MIRDiModel orders = (MIRDiModel) manager.loadModel((MIRContent) gallery.getFolderContent("Orders.yxmd"));
		// Tools are named by their type with the tool id in parentheses, next to the workflow's
		// own transformation Orders.
		assertEquals(Set.of("Orders", "AlteryxSelect (2)", "Formula (3)", "Filter (4)", "DbFileOutput (5)"),
			orders.getTransformations().stream().map(MIRTransformation::getName).collect(Collectors.toSet()));
		MIRConnectionDataSet written = ((MIRWriterTransformation) orders.getTransformation("DbFileOutput (5)")).getConnectionDataSet("big_orders.csv");
		assertEquals("big_orders.csv", written.getName());
		// the file written has the input's columns, the renamed Amount and the computed tax
		MIRFeature total = written.getFeature("Total");
		// The output file's Total comes from the Total of the step before it.
		assertEquals(Set.of("Total"), sources(total));
		MIRTransformation formula = orders.getTransformation("Formula (3)");
		MIRFeature tax = ((MIRGenericTransformation) formula).getOutputTransformationDataSet("Output").getFeature("TotalWithTax");
		// The Formula tool's expression is kept as the operation of the map into TotalWithTax.
		assertEquals("[Total] * 1.2", tax.getDestinationOfFeatureMaps().iterator().next().getOperation());
		assertEquals(Set.of("Total"), sources(tax));
		MIRFeature selected = ((MIRGenericTransformation) orders.getTransformation("AlteryxSelect (2)")).getOutputTransformationDataSet("Output")
			.getFeature("Total");
		// The Select tool renames Amount to Total, so its output Total has Amount as its source.
		assertEquals(Set.of("Amount"), sources(selected));
		assertEquals("C:\\data", orders.getStoreConnectionIterator().next().getName());
	}

	@Test
	void aWorkflowNameOutsideTheLoadDirectoryIsRefused() throws Exception {
		workflows = "[{\"id\":\"w1\",\"fileName\":\"../Orders.yxmd\"}]";
		// Both log levels are raised to DEBUG for the run and restored in finally, so later tests
		// get the old levels back even if run() throws.
		int level = MIRLogger.getLogger().getLocalLevel();
		int globalLevel = MIRLogger.getGlobalLevel();
		MIRLogger.getLogger().setLocalLevel(MessageLiteral.DEBUG);
		MIRLogger.setGlobalLevel(MessageLiteral.DEBUG);
		try {
			ImportAction action = run();
			assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult(), logged());
		} finally {
			MIRLogger.getLogger().setLocalLevel(level);
			MIRLogger.setGlobalLevel(globalLevel);
		}
		// the download is refused, logged with its reason by the bridge's own process (its jars put
		// it in one), and the import stops
		assertTrue(logged().contains("Workflow import failed!"), logged());
		assertTrue(logged().contains("Invalid workflow file name: Orders.yxmd"), logged());
		// With the load directory at home/load, ../Orders.yxmd would resolve to home/Orders.yxmd;
		// no file may appear there.
		assertFalse(Files.exists(home.resolve("Orders.yxmd")));
	}
}
