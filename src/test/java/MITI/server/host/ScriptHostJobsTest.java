/*
 * Runs JavaScript files through ScriptHost against the services of a StandInServer, then checks
 * through those same services what each script changed, and checks the messages collected by the
 * log handler. Before every test, setUp points the mimb.home property at the temporary folder,
 * logs in as Administrator with the hex-encoded encrypted password, and installs a fresh log
 * handler. run counts the uncaught script errors before and after a run, so each test sees only
 * its own. The last tests go past scripts: a loopback HTTP server answering as a MIMB server, a
 * direct schedule run, a harvest operation and a deletion.
 */
package MITI.server.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.messages.Mimb.MIMB;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.printers.XmlPrinter;
import MITI.mimb.executable.responses.RunMimbResponse;
import MITI.sdk.MIRAttributeType;
import MITI.server.services.Services;
import MITI.server.services.authorization.UserGroup;
import MITI.server.services.common.LogEvent;
import MITI.server.services.common.MimbTransformationParameter;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.repository.Repository;
import MITI.util.Encryption;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The scripting layer run by the example host (RunScript's steps) on the in-memory stand-in of the
 * repository server.
 */
class ScriptHostJobsTest
{
	@TempDir
	Path home;

	private StandInServer server;
	private Services services;
	private SessionHandle session;
	private BufferedLogEventHandler log;

	@BeforeEach
	void setUp() throws Exception
	{
		// The property is set first, ahead of creating the server, and points at this test's own
		// folder.
		System.setProperty("mimb.home", home.toString());
		server = new StandInServer("admin");
		services = server.services();
		// The password is the one the server was built with, encrypted and then hex-encoded as
		// loginEncrypted takes it.
		session = server.loginEncrypted("Administrator", Encryption.bytesToHex(Encryption.encrypt("admin".getBytes(StandardCharsets.UTF_8))), null, false);
		log = new BufferedLogEventHandler();
		// A new handler per test, so messages() holds only what this test's scripts and operations
		// logged.
		MIRLogger.init(log);
	}

	private int run(File script) throws Exception
	{
		// The factory's count accumulates across runs, so the difference is taken: for example 5
		// before and 7 after gives 2 errors for this script.
		int errors = ScriptHost.factory().getUncaughtExceptionsCount();
		ScriptHost.run(services, session, Repository.ROOT, script, null);
		return ScriptHost.factory().getUncaughtExceptionsCount() - errors;
	}

	private File script(String text) throws Exception
	{
		// The nanoTime suffix keeps the names of several scripts in one test apart.
		File file = home.resolve("script" + System.nanoTime() + ".js").toFile();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private Entity byPath(String path) throws Exception
	{
		// Yields null for a path with no object, which the assertNull checks below rely on.
		return services.getRepository().getRepositoryObjectByPath(session, Repository.ROOT, path);
	}

	private List<String> messages()
	{
		List<String> messages = new ArrayList<String>();
		for (LogEvent event : log.getEvents())
			messages.add(event.getText());
		return messages;
	}

	@Test
	void exampleScriptCallsEachCommandFamilyOnTheStandIn() throws Exception
	{
		// The two uncaught errors are the failed lookup of object 0,999 and the call to an
		// undefined command, both checked below.
		assertEquals(2, run(new File("src/test/resources/MITI/server/host/families.js")));

		Entity europe = byPath("/Sales/Europe");
		assertEquals("European sales", services.getRepository().getMirAttribute(session, europe.getId(), MIRAttributeType.ELEMENT__DESCRIPTION).getValue());
		// The script's deletion of /Sales/Old leaves no object at that path.
		assertNull(byPath("/Sales/Old"));
		assertEquals("reviewed", services.getRepository().listTechnicalLabels(session, europe.getId(), false).keySet().iterator().next().getName());
		assertNotNull(byPath("/Sales/Terms/v1/Revenue"));
		UserGroup[] groups = services.getAuthorization().listUserGroups(session);
		assertEquals("Analysts", groups[1].getName());
		assertEquals("jdoe", services.getAuthorization().listUsers(session, false)[1].getName());
		// The user at index 1 belongs to the group at index 1.
		assertEquals(groups[1].getId(), services.getAuthorization().listUserGroupsByUser(session, services.getAuthorization().listUsers(session, false)[1].getId())[0].getId());
		assertEquals("nightly.js", services.getSchedule().listScheduledEvents(session)[0].getScriptName());
		assertEquals("Local", services.getIntegrationServer().getDefaultServer().getName());
		// the import operation made a version of the harvested content and logged its run
		assertTrue(services.getRepository().hasContent(session, byPath("/Sales/Files").getId()));
		assertTrue(messages().contains("import succeeded"));
		assertTrue(services.getLog().getEventsCount(session, 1, 6) > 0);
		// the script error and the refused call are logged and the script goes on
		assertTrue(messages().contains("Script error: The object 0,999 does not exist"));
		assertTrue(messages().stream().anyMatch(m -> m.contains("\"noSuchCommand\" is not defined")));
		assertTrue(messages().contains("done"));
	}

	@Test
	void generatedScriptRebuildsTheFolderTree() throws Exception
	{
		File backup = home.resolve("backup").toFile();
		assertEquals(0, run(script("createFolder(\"/Tree/A/B\");\ncreateFolder(\"C\", getId(\"/Tree/A\"));\nsetDescription(\"the A folder\", \"/Tree/A\");\n"
				+ "exportAsScript(\"" + backup.getPath().replace("\\", "/") + "\", false, false, \"/Tree\");\ndeleteObject(\"/Tree\");\n")));
		assertNull(byPath("/Tree"));
		assertTrue(new File(backup, "script.js").isFile());

		// Importing the backup folder starts an operation that is polled every 50 ms until it
		// leaves RUNNING.
		int operation = services.getOperation().startRepositoryImport(session, Repository.ROOT, backup.getPath());
		while (services.getOperation().getOperationStatus(session, operation) == StandInOperation.RUNNING)
			Thread.sleep(50);
		assertEquals(StandInOperation.SUCCEEDED, services.getOperation().getOperationStatus(session, operation));
		assertNotNull(byPath("/Tree/A/B"));
		assertNotNull(byPath("/Tree/A/C"));
		// The description set before the export is restored along with the folders.
		assertEquals("the A folder", services.getRepository().getMirAttribute(session, byPath("/Tree/A").getId(), MIRAttributeType.ELEMENT__DESCRIPTION).getValue());
	}

	@Test
	void updatingAGroupKeepsWhatTheScriptLeavesOut() throws Exception
	{
		// The first update passes null for the name and description and sets only the business
		// flag; the second passes only a name, and both changes must survive.
		assertEquals(0, run(script("var group = createUserGroup(\"Analysts\");\nupdateUserGroup(group, null, null, true);\nupdateUserGroup(group, \"Sales analysts\");\n")));
		ObjectIdentifier group = services.getAuthorization().listUserGroups(session)[1].getId();
		assertEquals("Sales analysts", services.getRepository().getMirAttribute(session, group, MIRAttributeType.OBJECT__NAME).getValue());
		assertEquals("true", services.getRepository().getMirAttribute(session, group, MIRAttributeType.USER_GROUP__BUSINESS).getValue());
	}

	@Test
	void auditEventsAreReadWithoutObjectOrUserIds() throws Exception
	{
		// Null is passed for the object and user ids with a limit of 10; print joins its
		// arguments, so no events gives the message "events 0".
		assertEquals(0, run(script("print(\"events \", getAuditEvents(null, 10).length);\n")));
		assertTrue(messages().contains("events 0"));
	}

	@Test
	void aRemoteRunWritesTheServersMessagesToTheLogFileGiven() throws Exception
	{
		// a MIMB server that answers each request with a run that succeeded and logged its process id
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Each request gets a fresh reply: one process id event carrying 7, printed as the XML of
		// a successful run, with the content length set to the reply's size.
		server.createContext("/mimb", exchange -> {
			BufferedLogEventHandler events = new BufferedLogEventHandler();
			events.log(MIMB.MSG_PID.generateLogEvent(null, 7));
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			new XmlPrinter(new PrintStream(reply), MIRLogger.getNullLogger(), events).printReply(new RunMimbResponse(MIMBReturnCode.SUCCESS));
			exchange.sendResponseHeaders(200, reply.size());
			exchange.getResponseBody().write(reply.toByteArray());
			exchange.close();
		});
		server.start();
		try
		{
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/mimb";
			File logFile = home.resolve("run.log").toFile();
			// Both steps go to the same local URL, and the last argument is the log file, its path
			// written with slashes as above.
			assertEquals(0, run(script("var ok = runRemoteMimb(\"" + url + "\", new MimbTransformationParameter(\"FlatFile\"), false, \"" + url
					+ "\", new MimbTransformationParameter(\"DdlPostgreSql\"), false, \"" + logFile.getPath().replace("\\", "/") + "\");\nprint(\"ran \", ok);\n")));
			assertTrue(messages().contains("ran true"));
			// The file holds exactly one line, the level followed by the server's process id
			// message.
			assertEquals(List.of("INFO " + MIMB.MSG_PID.getMessage(7)), Files.readAllLines(logFile.toPath()));
		}
		finally
		{
			// Stopped in finally, so the port is released even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	void theHostRaisesTheEventsOfDeletionsSchedulesAndHarvests() throws Exception
	{
		Files.createDirectories(home.resolve("scripts"));
		// The scheduled script sets "scheduled" as the description of the operation's object,
		// which the scheduled run below checks.
		Files.write(home.resolve("scripts/mark.js"), "setDescription(\"scheduled\", getOperationObjectId());\n".getBytes(StandardCharsets.UTF_8));
		ObjectIdentifier folder = services.getRepository().create(session, (short) 157, "Folder", null, Repository.ROOT);
		ObjectIdentifier doomed = services.getRepository().create(session, (short) 157, "Doomed", null, Repository.ROOT);
		ObjectIdentifier kept = services.getSchedule().scheduleScript(session, "Mark", null, "mark.js", folder, "0 0 * * *");
		services.getSchedule().scheduleScript(session, "Gone", null, "mark.js", doomed, "0 0 * * *");

		// deleting an object raises a DeletedObjectEvent, which drops its schedules
		services.getRepository().delete(session, false, new ObjectIdentifier[] { doomed });
		// Only the schedule on the deleted object is gone, so one of the two remains.
		assertEquals(1, services.getSchedule().listScheduledEvents(session).length);

		// a due schedule raises a UserDefinedScriptEvent, which runs the script as an operation
		int operation = ((StandInSchedule) services.getSchedule()).run(session, kept);
		while (services.getOperation().getOperationStatus(session, operation) == StandInOperation.RUNNING)
			Thread.sleep(50);
		assertEquals("scheduled", services.getRepository().getMirAttribute(session, folder, MIRAttributeType.ELEMENT__DESCRIPTION).getValue());

		// a harvest raises a ModelHarvestingEvent, which imports the content again
		ObjectIdentifier content = services.getRepository().create(session, (short) 308, "Files", null, folder);
		MimbTransformationParameter bridge = new MimbTransformationParameter("FlatFile");
		// An absolute path, so the bridge does not depend on the working folder of the harvest.
		bridge.addParameter("File Path", new File("src/test/resources/file/flatfile/customers.csv").getAbsolutePath());
		services.getIntegrationServer().saveMimbTransformationParameter(session, content, null, bridge, true);
		operation = ((StandInOperation) services.getOperation()).harvest(session, content);
		while (services.getOperation().getOperationStatus(session, operation) == StandInOperation.RUNNING)
			Thread.sleep(50);
		// After the harvest the content object holds a version built from the CSV file.
		assertTrue(services.getRepository().hasContent(session, content));
		// Deleting a schedule by an id that was never issued throws ServiceException.
		assertThrows(ServiceException.class, () -> services.getSchedule().deleteScheduledScript(session, new ObjectIdentifier(-1, 99)));
	}
}
