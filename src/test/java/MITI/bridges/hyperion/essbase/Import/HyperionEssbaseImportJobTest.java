/*
 * Runs the HyperionEssbase import bridge with the resources folder as provider, against server
 * essbase1 and database Basic. It runs once for an application that exists and once for one that
 * does not. run fixes every option except the application, and points the Essbase API path at the
 * temporary home. The first test reads the Basic cube out of the Basic OLAP schema; the second
 * buffers MIRLogger events to find the bridge's message naming the missing application.
 */
package MITI.bridges.hyperion.essbase.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.messages.MIRHyperionEssbase9.MBI_HESS;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRCube;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRStoreModel;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Path;
import java.util.stream.Collectors;

/**
 * The Essbase import runs through ImportAction against the Essbase API stand-in, whose provider is
 * a folder of outline files (src/test/resources/hyperion: server essbase1, application Sample).
 */
class HyperionEssbaseImportJobTest
{
	/**
	 * A fresh directory for each test; it receives the import's output and is also given as the
	 * Essbase API path.
	 */
	@TempDir
	Path home;

	private ImportAction run(String application) throws Exception
	{
		// Options go as name and value pairs, and the provider path is made absolute before it is
		// passed.
		return FileImportJobs.runImport(home.toFile(), "HyperionEssbase", "Provider", new File("src/test/resources/hyperion").getAbsolutePath(),
			"Server", "essbase1", "User name", "admin", "Password", "secret", "Application", application, "Database", "Basic",
			"Essbase API path", home.toString());
	}

	@Test
	void importBuildsTheCubeWithItsDimensionsAndAccountsAsMeasures() throws Exception
	{
		ImportAction action = run("Sample");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());

		MIRStoreModel model = FileImportJobs.model(action);
		MIRCube cube = (MIRCube) ((MIROlapSchema) model.getDataPackage("Basic")).getNamespaceElement("Basic");
		assertEquals("Sales by market and quarter", cube.getDescription());
		// The cube has exactly three features, so an extra account in the outline changes this
		// count.
		assertEquals(3, cube.getFeatureCount());
		MIRMeasure margin = (MIRMeasure) cube.getFeature("Margin");
		// Margin's formula is kept as written, trailing semicolon included, as the operation of
		// the feature map that derives it.
		assertEquals("Sales - COGS;", margin.getDestinationOfFeatureMap().getOperation());
		// The time dimension is typed 1; the accounts make measures, not a dimension.
		assertEquals(1, ((MIRDimension) cube.getNamespace().getNamespaceElement("Year")).getType());
		// Market is imported as an ordinary dimension beside Year.
		assertNotNull(cube.getNamespace().getNamespaceElement("Market"));
		assertEquals(null, cube.getNamespace().getNamespaceElement("Measures"));
	}

	@Test
	void anUnknownApplicationStopsTheImportNamingIt() throws Exception
	{
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		MIRLogger.getLogger().addHandler(events);
		try
		{
			ImportAction action = run("Demo");
			// Demo is not an application in the provider folder, so the import ends with
			// ERROR_IMPORT.
			assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		}
		finally
		{
			// The handler is removed before the log is read, so the assertion below sees only this
			// run's events.
			MIRLogger.getLogger().removeHandler(events);
		}
		String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
		// The expected line is built from the bridge's own message, filled with the application
		// name and the server's reason, so the test follows any change to that message's wording.
		assertTrue(logged.contains(MBI_HESS.COULD_NOT_FIND_APPLICATION.getMessage("Demo", "Application Demo does not exist")), logged);
	}
}
