/*
 * Runs the universe import bridges through FileImportJobs, once from the .unx file and once from
 * an HTTP repository served in the test. checkUniverse checks that both paths produce the same
 * model. start lays out the client, registers the log handler and starts the server on a free
 * loopback port before each test, and stop undoes both. The server answers logon, query and
 * logoff, and a query is served only when it sends back, in X-Session, the token t1 that logon
 * returned.
 */
package MITI.bridges.bo.InformationDesignTool.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.bo.BoClient;
import MITI.messages.MIRBoInformationDesignToolCommon.MBI_BOIDT;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionClassifier;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRStoreConnection;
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
 * The Information Design Tool imports run through ImportAction on a universe made for the test,
 * read by the semantic layer SDK stand-in: from its .unx file, and from a small repository of the
 * test on 127.0.0.1 (the CMS stand-in's protocol) that holds it with the CUID AeFashion.
 */
class BoInformationDesignToolImportJobTest {
	@TempDir
	Path home;

	/**
	 * Created in start; stays null if start fails before creating it, which is why stop checks it.
	 */
	private HttpServer server;

	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	private static final File UNIVERSE = new File("src/test/resources/bo/idt/eFashion.unx");

	@BeforeEach
	void start() throws Exception {
		BoClient.layOut("14.2.4");
		MIRLogger.getLogger().addHandler(events);
		// The universe file's text is read once and embedded as CDATA in the SI_FILES property of
		// the query answer.
		String universe = Files.readString(UNIVERSE.toPath());
		// Port 0 lets the system choose a free port, which runRepository reads back from the
		// server address.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// Logon answers 200 only when the form body holds ann, secret and secEnterprise,
			// otherwise 401 with the same session element. A query with session t1 that asks for
			// CUID AeFashion of kind DSL.Universe gets one object with id 401 and the universe
			// file. Any other query gets an empty <objects/>. Logoff gets 200, and every other
			// path gets 404, both with empty bodies.
			if (path.equals("/logon"))
				BoClient.answer(exchange, body.contains("user=ann&password=secret&authentication=secEnterprise") ? 200 : 401,
					"<session token='t1' version='14' passwordExpiry='30'/>");
			else if (path.equals("/query") && "t1".equals(exchange.getRequestHeaders().getFirst("X-Session")))
				BoClient.answer(exchange, 200, !body.contains("SI_CUID='AeFashion' And SI_KIND='DSL.Universe'") ? "<objects/>"
					: "<objects><object><property name='SI_ID'>401</property><property name='SI_NAME'>eFashion</property>"
						+ "<property name='SI_FILES'><![CDATA[" + universe + "]]></property></object></objects>");
			else
				BoClient.answer(exchange, path.equals("/logoff") ? 200 : 404, "");
		});
		server.start();
	}

	@AfterEach
	void stop() {
		MIRLogger.getLogger().removeHandler(events);
		if (server != null)
			server.stop(0);
	}

	private String logged() {
		return events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
	}

	private ImportAction runFile(File file) throws Exception {
		// Import Joins is True so the joins are read, which checkUniverse counts.
		return FileImportJobs.runImport(home.toFile(), "BoInformationDesignToolUnx", "File", file.getAbsolutePath(), "Import Joins", "True");
	}

	private ImportAction runRepository(String universeId) throws Exception {
		// The repository name is the host and port of the test server. The server accepts only a
		// secEnterprise logon, so the Enterprise mode must be sent that way for the import to
		// succeed.
		return FileImportJobs.runImport(home.toFile(), "BoInformationDesignToolRepo", "Repository Name", "127.0.0.1:" + server.getAddress().getPort(),
			"Repository Authentication Mode", "Enterprise", "Repository User Name", "ann", "Repository User Password", "secret", "Unx Id", universeId,
			"Import Joins", "True");
	}

	/**
	 * Takes the first feature map that has the feature as its destination and collects its sources
	 * as "table.column", sorted by the TreeSet.
	 */
	private static Set<String> sourceNames(MIRFeature feature) {
		Set<String> names = new TreeSet<>();
		feature.getDestinationOfFeatureMapIterator().next().getSourceFeatureIterator()
			.forEachRemaining(source -> names.add(source.getClassifier().getName() + "." + source.getName()));
		return names;
	}

	/**
	 * Shared by the file and repository imports, so both must produce the same model.
	 */
	private void checkUniverse(MIRStoreModel model) {
		assertEquals("eFashion", model.getName());
		MIRStoreConnection connection = model.getStoreConnectionIterator().next();
		assertEquals("MICROSOFT SQL SERVER", connection.getSystemType());
		assertEquals(11, connection.getSystemMajorVersion());
		MIRConnectionClassifier facts = connection.getConnectionClassifier("Shop_facts");
		// Shop_facts has three columns in the data foundation.
		assertEquals(3, facts.getFeatureCount());
		// the join to a table the data foundation lacks is left out
		assertEquals(1, facts.getLeftOfJoinRelationshipCount());
		assertEquals("Shop_facts.Shop_id = Outlet_Lookup.Shop_id", facts.getLeftOfJoinRelationshipIterator().next().getCondition());
		// The join left out above is reported with its expression.
		assertTrue(logged().contains(MBI_BOIDT.JOIN_TABLE_NOT_FOUND.getMessage("Shop_facts.Week_id = Calendar.Week_id")), logged());

		// The business layer folder Store holds a classifier also named Store, which holds the
		// objects.
		MIRDesignPackage store = (MIRDesignPackage) model.getDesignPackage("Business Layer").getNamespaceElement("Store");
		MIRClassifier objects = (MIRClassifier) store.getNamespaceElement("Store");
		assertEquals(3, objects.getFeatureCount());
		assertEquals("Attribute", objects.getFeature("Store id").getNativeType());
		// Each business object maps back to the column it selects.
		assertEquals(Set.of("Outlet_Lookup.Shop_name"), sourceNames(objects.getFeature("Store name")));
		MIRClassifier measures = (MIRClassifier) ((MIRDesignPackage) model.getDesignPackage("Business Layer").getNamespaceElement("Measures"))
			.getNamespaceElement("Measures");
		MIRFeature revenue = measures.getFeature("Sales revenue");
		assertEquals("sum(Shop_facts.Amount_sold)", revenue.getDestinationOfFeatureMapIterator().next().getOperation());
		assertEquals(Set.of("Shop_facts.Amount_sold"), sourceNames(revenue));
		// The data package imports three namespace elements.
		assertEquals(3, model.getDataPackageIterator().next().getImportedNamespaceElementCount());
	}

	@Test
	void importOfAUniverseFile() throws Exception {
		ImportAction action = runFile(UNIVERSE);
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		checkUniverse(FileImportJobs.model(action));
	}

	@Test
	void aUniverseFileThatIsNotThereIsRefused() throws Exception {
		// The file is never created, so the import must refuse it.
		File missing = new File(home.toFile(), "Missing.unx");
		ImportAction action = runFile(missing);
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		assertTrue(logged().contains(BLIB.ERR_MISSING_REQUIRED_FILE.getMessage(missing.getAbsolutePath())), logged());
	}

	@Test
	void importOfARepositoryUniverse() throws Exception {
		ImportAction action = runRepository("AeFashion");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		checkUniverse(FileImportJobs.model(action));
	}

	@Test
	void anIdOfNoUniverseIsRefused() throws Exception {
		// An unknown CUID gets the empty <objects/> answer, so the import fails with a message
		// that names the id.
		ImportAction action = runRepository("Unknown");
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		assertTrue(logged().contains("Cannot retrieve the universe Unknown: no universe Unknown"), logged());
	}
}
