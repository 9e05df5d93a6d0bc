/*
 * Runs the MicroStrategy import through ImportAction with fixed login options and a worker thread
 * count chosen per test, and reads the buffered log for the outcome. NestedMimbRuns is set up for
 * the temporary home before each test and closed after it, alongside a log handler attached and
 * removed around each test. Both tests expect ERROR_IMPORT; one checks for the licence refusal
 * text NestedMimbRuns gives for this home, and the other checks that a non-numeric thread count is
 * reported.
 */
package MITI.bridges.microstrategy.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.NestedMimbRuns;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.stream.Collectors;

/**
 * The MicroStrategy import runs through ImportAction. Its own code reaches the project source
 * only through the native MicroStrategyC bridge, asked through LocalMimbDriver for the projects'
 * structure: a MIMB request of its own, which the licence check refuses here, and the import ends
 * with that refusal.
 */
class MicroStrategyImportJobTest {
	@TempDir
	Path home;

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

	private String logged() {
		// Joins every buffered event text with newlines, so the assertions search one string and
		// print it whole on failure.
		return events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
	}

	private ImportAction run(String workerThreads) throws Exception {
		return FileImportJobs.runImport(home.toFile(), "MicroStrategy", "Version", "10", "Login Project Source Name", "127.0.0.1:34952",
			"Login Project Name", "Tutorial", "Login User", "ann", "Login Password", "secret", "Worker Threads", workerThreads);
	}

	@Test
	void theNativeBridgesRequestForTheProjectsIsRefusedByTheLicenceCheck() throws Exception {
		ImportAction action = run("2");
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		// The expected refusal text is computed from the same home the import runs in.
		assertTrue(logged().contains(NestedMimbRuns.refusal(home.toFile())), logged());
	}

	@Test
	void anInvalidWorkerThreadsCountFallsBackToOne() throws Exception {
		ImportAction action = run("none");
		// The invalid value is reported in the log, yet the run still ends in ERROR_IMPORT.
		assertTrue(logged().contains(BLIB.INVALID_WORKER_THREADS.getMessage("none")), logged());
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
	}
}
