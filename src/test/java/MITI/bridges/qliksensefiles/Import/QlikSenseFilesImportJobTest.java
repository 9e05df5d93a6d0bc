/*
 * Runs the QlikSenseFiles bridge end to end through FileImportJobs.runImport on a temporary
 * folder, then checks both the log and the directory structure it writes. Before each test a
 * NestedMimbRuns is opened on the same home folder and a BufferedLogEventHandler is attached to
 * the shared MIRLogger; both are released after the test, in that order. The outer import returns
 * SUCCESS even though every app's own run fails and is logged as FILE_IMPORT_ERROR, so the tests
 * read logged() to tell the runs apart.
 */
package MITI.bridges.qliksensefiles.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.NestedMimbRuns;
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
 * The Qlik Sense (Files) import runs through ImportAction on a folder of two apps in a sub-folder
 * and a text file. Each app is imported by a MIMB run of its own through LocalMimbDriver, which
 * the licence check answers here.
 */
class QlikSenseFilesImportJobTest {
	@TempDir
	Path home;

	/**
	 * Collects every message of the outer and nested runs; it must be removed in stop, or later
	 * tests would keep writing into it.
	 */
	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	private NestedMimbRuns nested;

	@BeforeEach
	void listen() {
		nested = new NestedMimbRuns(home.toFile());
		MIRLogger.getLogger().addHandler(events);
	}

	@AfterEach
	void stop() {
		MIRLogger.getLogger().removeHandler(events);
		nested.close();
	}

	/**
	 * Joins every collected text; it is also passed as the failure message so that a failing
	 * assertion shows the whole log.
	 */
	private String logged() {
		return events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
	}

	@Test
	void eachFileOfTheFolderIsImportedByARunOfItsOwnWhichTheLicenceAnswers() throws Exception {
		// Two .qvf apps in a sub-folder and a .txt file beside it; only the .qvf files are
		// imported.
		Path apps = Files.createDirectories(home.resolve("apps/finance"));
		Files.writeString(apps.resolve("Sales.qvf"), "qvf");
		Files.writeString(apps.resolve("Budget.qvf"), "qvf");
		Files.writeString(home.resolve("apps/readme.txt"), "not an app");
		ImportAction action = FileImportJobs.runImport(home.toFile(), "QlikSenseFiles", "Directory", home.resolve("apps").toString());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		// Each app is reported by its full path.
		assertTrue(logged().contains(MBI_QS.FILE_IMPORT_ERROR.getMessage(apps.resolve("Sales.qvf").toString())), logged());
		assertTrue(logged().contains(MBI_QS.FILE_IMPORT_ERROR.getMessage(apps.resolve("Budget.qvf").toString())), logged());
		// each run stops at the licence check (LocalMimbDriver keeps its reason to itself)
		assertTrue(logged().contains(MIMB.DBG_MIMB_CHECKING_LICENSE.getMessage()), logged());
		MIRDirectoryStructureModel folder = new MIRMixManager(action.getDirectory()).loadDirectoryStructure();
		assertEquals("apps", folder.getName());
		// The native id is the path relative to the root, lower-cased and with forward slashes,
		// while the display name keeps "Sales.qvf".
		assertEquals("finance/sales.qvf", ((MIRFolder) folder.getFolderContent("finance")).getFolderContent("Sales.qvf").getNativeId());
	}

	@Test
	void aFolderWithoutAppsImportsNothing() throws Exception {
		Files.createDirectories(home.resolve("empty"));
		Files.writeString(home.resolve("empty/readme.txt"), "not an app");
		// With only a .txt file there is no app, so NOTHIG_TO_IMPORT is logged and the result is
		// still SUCCESS.
		ImportAction action = FileImportJobs.runImport(home.toFile(), "QlikSenseFiles", "Directory", home.resolve("empty").toString());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		assertTrue(logged().contains(MBI_QS.NOTHIG_TO_IMPORT.getMessage()), logged());
	}
}
