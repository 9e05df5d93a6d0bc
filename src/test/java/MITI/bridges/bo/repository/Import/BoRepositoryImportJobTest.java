/*
 * Runs the repository import against a loopback HTTP server whose query answers are built from a
 * fixed object table, after log-on with the session token. The test checks that the three
 * importable objects found are each handed to a nested import of their own, which the licence
 * refuses. NestedMimbRuns is created before the server starts and closed after it, alongside the
 * log handler. The static answer parses the queried table and kinds from the request text and
 * returns the matching rows. The second test checks that a wrong password surfaces as a log-in
 * error carrying the server's text.
 */
package MITI.bridges.bo.repository.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.NestedMimbRuns;
import MITI.bridges.bo.BoClient;
import MITI.messages.MIRBoRepositoryCommon.MBI_BOREP;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * The repository import runs through ImportAction against a small Central Management Server of
 * the test on 127.0.0.1 (the CMS stand-in's protocol): two folders holding a Web Intelligence
 * document, a Crystal report and a universe, and a connection. Each object's import is a MIMB
 * request of its own, which the licence check answers here.
 */
class BoRepositoryImportJobTest {
	@TempDir
	Path home;

	private HttpServer server;

	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	/**
	 * Created fresh from the home directory in each start and closed in stop.
	 */
	private NestedMimbRuns nested;

	/** The repository's objects: table, then properties. */
	private static final List<String[]> OBJECTS = List.of(
		new String[] { "CI_INFOOBJECTS", "SI_ID", "23", "SI_NAME", "Public Folders", "SI_KIND", "Folder", "SI_PARENTID", "0" },
		new String[] { "CI_INFOOBJECTS", "SI_ID", "30", "SI_NAME", "Sales", "SI_KIND", "Folder", "SI_PARENTID", "23" },
		new String[] { "CI_INFOOBJECTS", "SI_ID", "5001", "SI_CUID", "AbC1", "SI_NAME", "Sales by region", "SI_KIND", "Webi", "SI_PARENTID", "30" },
		new String[] { "CI_INFOOBJECTS", "SI_ID", "301", "SI_CUID", "Cr1", "SI_NAME", "Orders", "SI_KIND", "CrystalReport", "SI_PARENTID", "30" },
		new String[] { "CI_APPOBJECTS", "SI_ID", "95", "SI_NAME", "Universes", "SI_KIND", "Folder", "SI_PARENTID", "0" },
		new String[] { "CI_APPOBJECTS", "SI_ID", "401", "SI_CUID", "AeFashion", "SI_NAME", "eFashion", "SI_KIND", "DSL.Universe", "SI_PARENTID", "95" },
		new String[] { "CI_APPOBJECTS", "SI_ID", "501", "SI_CUID", "Cnx1", "SI_NAME", "efashion", "SI_KIND", "CCIS.DataConnection", "SI_DATABASE",
			"MS SQL Server 2012", "SI_NETWORKLAYER", "ODBC" });

	/** The objects of the table the query names whose kind it asks for. */
	private static String answer(String query) {
		// The table is the first word after From.
		Matcher table = Pattern.compile("From (\\w+)").matcher(query);
		// The kind clause is either SI_KIND='X' or SI_KIND In ('X','Y'), captured up to a closing
		// parenthesis, " And" or the end. For example, "SI_KIND In ('Webi','CrystalReport')"
		// captures 'Webi','CrystalReport', and "SI_KIND='Folder' And ..." captures 'Folder'.
		Matcher kinds = Pattern.compile("SI_KIND(?:=| In \\()([^)]*?)(?:\\)| And|$)").matcher(query);
		// A query naming no table or no kind gets an empty objects list.
		if (!table.find() || !kinds.find())
			return "<objects/>";
		StringBuilder answer = new StringBuilder("<objects>");
		for (String[] object : OBJECTS) {
			Map<String, String> properties = new java.util.LinkedHashMap<>();
			// Starts at index 1 to skip the table name and reads pairs.
			for (int i = 1; i < object.length; i += 2)
				properties.put(object[i], object[i + 1]);
			// Matching the kind wrapped in quotes keeps one kind from matching inside another; for
			// example, 'Universe' is not found in 'DSL.Universe'.
			if (object[0].equals(table.group(1)) && kinds.group(1).contains("'" + properties.get("SI_KIND") + "'")) {
				answer.append("<object>");
				// The LinkedHashMap writes the properties back in the table's order.
				properties.forEach((name, value) -> answer.append("<property name='").append(name).append("'>").append(value).append("</property>"));
				answer.append("</object>");
			}
		}
		return answer.append("</objects>").toString();
	}

	@BeforeEach
	void start() throws Exception {
		nested = new NestedMimbRuns(home.toFile());
		BoClient.layOut("14.2.4");
		MIRLogger.getLogger().addHandler(events);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (path.equals("/logon"))
				BoClient.answer(exchange, body.contains("user=ann&password=secret&authentication=secEnterprise") ? 200 : 401,
					body.contains("password=secret") ? "<session token='t1' version='14' passwordExpiry='30'/>" : "Enter a valid user name and password");
			else if (path.equals("/query") && "t1".equals(exchange.getRequestHeaders().getFirst("X-Session")))
				BoClient.answer(exchange, 200, answer(body));
			else
				BoClient.answer(exchange, path.equals("/logoff") ? 200 : 404, "");
		});
		server.start();
	}

	@AfterEach
	void stop() {
		MIRLogger.getLogger().removeHandler(events);
		nested.close();
		// Guards the stop in case start failed before the server was assigned.
		if (server != null)
			server.stop(0);
	}

	private String logged() {
		return events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
	}

	private ImportAction run(String password) throws Exception {
		// One worker thread is passed, along with the credentials and the server's port.
		return FileImportJobs.runImport(home.toFile(), "BoRepository11", "Version11", "14 2", "Repository11 Name",
			"127.0.0.1:" + server.getAddress().getPort(), "Repository Authentication Mode", "Enterprise", "Repository11 User Name", "ann",
			"Repository11 User Password", password, "Worker Threads", "1");
	}

	@Test
	void eachObjectOfTheRepositoryIsImportedByARequestOfItsOwnWhichTheLicenceAnswers() throws Exception {
		ImportAction action = run("secret");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		// Three objects are found: the document, the report and the universe. The folders and the
		// connection are not counted.
		assertTrue(logged().contains(MBI_BOREP.OBJECTS_FOUND.getMessage(3, "127.0.0.1:" + server.getAddress().getPort())), logged());
		assertTrue(logged().contains(MBI_BOREP.BOREPO_I_WEBI_IMPORT_ERROR.getMessage("Sales by region", "5001")), logged());
		assertTrue(logged().contains(MBI_BOREP.BOREPO_I_CRYSTAL_IMPORT_ERROR.getMessage("Orders", "301")), logged());
		assertTrue(logged().contains(MBI_BOREP.UNIVERSE_IDT_IMPORT_ERROR.getMessage("eFashion", "AeFashion")), logged());
		// None of the three nested requests imported anything, which is why the import still ends
		// with SUCCESS but logs 0 of 3.
		assertTrue(logged().contains(MBI_BOREP.OBJECTS_IMPORTED.getMessage(0, 3)), logged());
		assertTrue(logged().contains(NestedMimbRuns.refusal(home.toFile())), logged());
		// the objects no request imported leave the repository's model
		MIRDirectoryStructureModel repository = new MIRMixManager(action.getDirectory()).loadDirectoryStructure();
		// With every nested import refused, the directory structure loaded from the action's
		// directory has no folder contents.
		assertEquals(0, repository.getFolderContentCount());
	}

	@Test
	void aWrongPasswordIsRefusedByTheRepository() throws Exception {
		ImportAction action = run("wrong");
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		// The server's 401 text is carried into the log-in error together with the repository
		// name.
		assertTrue(logged().contains(MBI_BOREP.LOGIN_ERROR.getMessage("127.0.0.1:" + server.getAddress().getPort(), "Enter a valid user name and password")),
			logged());
	}
}
