/*
 * Runs the Qlik Sense server bridge end to end through FileImportJobs.runImport against a
 * QlikEngineStandIn kept in a temporary home. Each run is then judged by its return code, by the
 * messages gathered from MIRLogger and by the directory structure the action saved. Each test gets
 * a fresh home. start registers the log buffer before the engine starts, and stop removes it
 * before it closes the nested runs and the engine.
 */
package MITI.bridges.qliksenseserver.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.NestedMimbRuns;
import MITI.bridges.qliksense.Import.QlikEngineStandIn;
import MITI.messages.MIRQlikSense.MBI_QS;
import MITI.messages.Mimb.MIMB;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.mix.MIRMixManager;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

/**
 * The Qlik Sense server import runs through ImportAction against the Engine API stand-in of the
 * test on 127.0.0.1, which lists two apps. Each app is imported by a MIMB run of its own through
 * LocalMimbDriver, which the licence check answers here.
 */
class QlikSenseServerImportJobTest {
	@TempDir
	Path home;

	private QlikEngineStandIn engine;

	/**
	 * Registered on the shared MIRLogger only between start and stop, so it gathers the messages
	 * of one test's run; removing it in stop keeps later tests from filling it.
	 */
	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	private NestedMimbRuns nested;

	@BeforeEach
	void start() throws Exception {
		nested = new NestedMimbRuns(home.toFile());
		MIRLogger.getLogger().addHandler(events);
		engine = new QlikEngineStandIn(home).trusted();
	}

	@AfterEach
	void stop() throws Exception {
		MIRLogger.getLogger().removeHandler(events);
		nested.close();
		engine.close();
	}

	/**
	 * Joins the buffered texts with newlines; the tests use this both as the text to search and as
	 * the failure message, so a failed assertion shows the whole log.
	 */
	private String logged() {
		return events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
	}

	/**
	 * Every option but the log location is fixed, so the two tests differ only in whether that
	 * folder exists.
	 */
	private ImportAction run(String logFolder) throws Exception {
		return FileImportJobs.runImport(home.toFile(), "QlikSenseServer", "Engine API URL", engine.getUrl(), "User", "ann", "User directory", "LAB",
			"Certificate", QlikEngineStandIn.certificate(home).toString(), "Certificate password", "secret", "Log location", logFolder);
	}

	@Test
	void eachAppOfTheServerIsImportedByARunOfItsOwnWhichTheLicenceAnswers() throws Exception {
		Path logs = Files.createDirectories(home.resolve("logs"));
		ImportAction action = run(logs.toString());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		// The run as a whole reports SUCCESS even though the import of each app is logged as
		// failed.
		assertTrue(logged().contains(MBI_QS.FILE_IMPORT_ERROR.getMessage("Sales")), logged());
		assertTrue(logged().contains(MBI_QS.FILE_IMPORT_ERROR.getMessage("Budget")), logged());
		// each run stops at the licence check (LocalMimbDriver keeps its reason to itself)
		assertTrue(logged().contains(MIMB.DBG_MIMB_CHECKING_LICENSE.getMessage()), logged());
		// Reads back the structure the action saved: a root named Hub with an Apps folder holding
		// one entry per app, whose native id is the app's id, a1b2 for Sales.
		MIRDirectoryStructureModel hub = new MIRMixManager(action.getDirectory()).loadDirectoryStructure();
		assertEquals("Hub", hub.getName());
		MIRFolder apps = (MIRFolder) hub.getFolderContent("Apps");
		assertEquals("a1b2", apps.getFolderContent("Sales").getNativeId());
	}

	@Test
	void withoutTheLogFolderTheServerIsRefused() throws Exception {
		// The no-logs folder is never created, so the log location points at nothing and the
		// import ends with ERROR_IMPORT.
		ImportAction action = run(home.resolve("no-logs").toString());
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		assertTrue(logged().contains(MBI_QS.LOG_FOLDER_IS_UNAVAILABLE_REQUIRE_YES.getMessage()), logged());
	}
}
