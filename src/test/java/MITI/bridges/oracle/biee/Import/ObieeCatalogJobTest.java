/*
 * One test logs on to CatalogStandIn and browses the catalogue root. It downloads each analysis
 * into a MIMBCache file, imports it, then runs ObieeMIMBTask and expects a refusal, and afterwards
 * checks a missing path, logoff and a wrong password. The ObieeSessionPool holding the logged-on
 * session is shared by the browse and download tasks and closed at the end. Setup points mimb.home
 * at a temporary folder, resets MIRSetup and lowers log levels to debug; teardown restores all of
 * these, because they are global state.
 */
package MITI.bridges.oracle.biee.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.Licensing.LICD;
import MITI.messages.MIROracleBIEE11.MBI_OBIEE;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRStoreContent;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral;

import oracle.bi11.soa.proxy.ItemInfo;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * The BI EE session, browse and download tasks run against the stand-in of the web services on
 * 127.0.0.1, serving a catalogue folder of two analyses; each downloaded analysis is imported by
 * the BI Answers bridge through ImportAction. The task that hands an analysis to that bridge in a
 * MIMB request of its own meets the licence check there and is refused.
 */
class ObieeCatalogJobTest {
	/**
	 * Also used as mimb.home, so it holds no conf/mimb.lic, and that is why the nested MIMB
	 * request is refused.
	 */
	@TempDir
	Path home;

	private final BufferedLogEventHandler events = new BufferedLogEventHandler();
	/**
	 * The previous mimb.home, or null if it was unset; stop restores it.
	 */
	private String mimbHome;
	private int globalLevel;
	private int localLevel;

	@BeforeEach
	void listen() {
		MIRLogger logger = MIRLogger.getLogger();
		logger.addHandler(events);
		mimbHome = System.getProperty("mimb.home");
		System.setProperty("mimb.home", home.toString());
		// Called here and again in stop, so setup state is reset on both sides of the mimb.home
		// change.
		MIRSetup.deinit();
		// the refusal of the nested MIMB request is logged at debug level
		globalLevel = MIRLogger.getGlobalLevel();
		localLevel = logger.getLocalLevel();
		MIRLogger.setGlobalLevel(MessageLiteral.DEBUG);
		logger.setLocalLevel(MessageLiteral.DEBUG);
	}

	@AfterEach
	void stop() {
		MIRLogger logger = MIRLogger.getLogger();
		MIRLogger.setGlobalLevel(globalLevel);
		logger.setLocalLevel(localLevel);
		logger.removeHandler(events);
		if (mimbHome == null)
			System.clearProperty("mimb.home");
		else
			System.setProperty("mimb.home", mimbHome);
		MIRSetup.deinit();
	}

	private String logged() {
		return events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
	}

	private static MIRStoreContent report(String path) {
		// Builds what the download and MIMB tasks take: the catalogue path as native ID and the
		// report native type.
		MIRStoreContent content = new MIRStoreContent();
		content.setNativeId(path);
		content.setNativeType(ObieeConstants.NATIVE_TYPE_REPORT);
		return content;
	}

	@Test
	void theCatalogueIsBrowsedAndItsAnalysesDownloadedAndImported() throws Exception {
		// The folder is the BI Answers test resources, so the catalogue holds Brand_Revenue and
		// Logical_SQL; try-with-resources stops the server even when an assertion fails.
		try (CatalogStandIn server = new CatalogStandIn(Paths.get("src/test/resources/MITI/bridges/oracle/bianswers").toFile())) {
			ObieeSession session = new ObieeSession();
			assertTrue(session.login(server.url(), "weblogic", "secret"), logged());
			ObieeSessionPool pool = new ObieeSessionPool();
			pool.addSession(session);

			ObieeBrowseTask browse = new ObieeBrowseTask(CatalogStandIn.ROOT, new MIRFolder(), pool);
			assertTrue(browse.call(), logged());
			// Paths are sorted because listFiles promises no order.
			assertEquals("/shared/Sales/Brand_Revenue, /shared/Sales/Logical_SQL",
					Arrays.stream(browse.getChildItems()).map(ItemInfo::getPath).sorted().collect(Collectors.joining(", ")));

			MIMBCache cache = new MIMBCache("OracleBIEE", server.url(), 11, 1);
			for (ItemInfo item : browse.getChildItems()) {
				MIRStoreContent content = report(item.getPath());
				// The cache file is keyed by catalogue path with extension xml; isWritten below
				// shows whether the download filled it.
				MIMBCacheResourceFile file = cache.getNativeFile(item.getPath(), null, "xml");
				assertTrue(new ObieeDownloadTask(file, content, pool).call(), logged());
				assertTrue(file.isWritten());
				// The caption is passed as Report Name, and the model's name must match it.
				ImportAction action = FileImportJobs.runImport(home.toFile(), "OracleBIAnswers", "File", file.getFile().getPath(), "Report Name",
						item.getCaption());
				assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
				assertEquals(item.getCaption(), FileImportJobs.model(action).getName());

				ObieeMIMBTask task = new ObieeMIMBTask(content, file.getFile().getPath(), cache.getXmiFile(item.getPath(), null));
				// Runs in each pass of the loop; the log checks after the loop look for the
				// missing licence file under the temporary home and for the import error of
				// Logical_SQL.
				assertFalse(task.call());
			}
			assertTrue(logged().contains(LICD.ERR_MISSING_LICENSE_FILE.getMessage(home.resolve("conf").resolve("mimb.lic").toFile())), logged());
			assertTrue(logged().contains(MBI_OBIEE.ERR_ERROR_IMPORTING_REPORT.getMessage("/shared/Sales/Logical_SQL", "")), logged());

			// an analysis the catalogue does not hold comes back with its error, and no file
			MIMBCacheResourceFile missing = cache.getNativeFile("/shared/Sales/Gone", null, "xml");
			// readObjects answers this path with errorInfo, so the task logs it as a generic
			// error, returns false and writes no file.
			assertFalse(new ObieeDownloadTask(missing, report("/shared/Sales/Gone"), pool).call());
			assertFalse(missing.isWritten());
			assertTrue(logged().contains(MBI_OBIEE.ERR_GENERIC_ERROR.getMessage("Path not found (/shared/Sales/Gone)")), logged());

			// Sessions are unbound before CloseAll; closing sends logoff, which the server records
			// with the session service's query string.
			pool.unbindSessions();
			pool.CloseAll();
			assertTrue(server.calls.contains("SoapImpl=nQSessionService logoff"), server.calls.toString());

			// a wrong password: the logon's SOAP fault refuses the session
			assertFalse(new ObieeSession().login(server.url(), "weblogic", "wrong"));
			assertTrue(logged().contains(MBI_OBIEE.ERR_GENERIC_ERROR_BAD_PAGE.getMessage("Authentication error: invalid user name or password")),
					logged());
		}
	}
}
