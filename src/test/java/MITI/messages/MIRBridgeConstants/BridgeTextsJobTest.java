/*
 * Runs two command-line actions against a fresh setup in a temporary home and checks the texts
 * they produce. Before each test the setup and the bridge catalog are loaded from that home. The
 * description test then asks the information action about every enabled import and export bridge.
 * The mapping test runs the metamodel mapping action, which writes an XML file whose Mapping lines
 * are compared as a set.
 */
package MITI.messages.MIRBridgeConstants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.mimb.BridgeLibrary;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.GetBridgeInformationAction;
import MITI.mimb.executable.actions.GetMetamodelMappingAction;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.GetBridgeInformationRequest;
import MITI.mimb.executable.requests.GetMetamodelMappingRequest;
import MITI.mimb.executable.responses.BridgeInformationResponse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The texts of the bridges as the actions of the command line show them: the description of each
 * enabled bridge (-f specs) and the metamodel mapping of two bridges (-m).
 */
class BridgeTextsJobTest {
	@TempDir
	Path home;

	private MIRSetup setup;
	private MIRModelBridges bridges;

	/**
	 * Runs before each test, so both actions see a setup and catalog loaded from that test's own
	 * home.
	 */
	@BeforeEach
	void setUp() throws Exception {
		setup = MIRSetup.loadSetup(home.toFile());
		bridges = MIRModelBridges.load(setup.getHomeDirectory());
	}

	@Test
	void everyEnabledBridgeHasItsDescription() throws Exception {
		// false then true walks the import bridges and then the export bridges; disabled bridges
		// are skipped.
		for (boolean isExport : new boolean[] { false, true })
			for (BridgeLibrary bridge : bridges.getBridges(isExport)) {
				if (!bridge.isEnabled())
					continue;
				GetBridgeInformationRequest request = new GetBridgeInformationRequest();
				// Identity, language and display name are set to empty strings; the request
				// carries the bridge id and its direction.
				request.setUserIdentity("");
				request.setLanguage("");
				request.setBridgeId(bridge.getBridgeId());
				request.setBridgeDisplayName("");
				request.setIsExport(isExport);
				GetBridgeInformationAction action = new GetBridgeInformationAction(new BridgeLoader(setup.getJavaDirectory()), setup, bridges, request, OEMCode.NOT_OEM);
				action.execute();
				String description = ((BridgeInformationResponse) action.getResponse()).getSpecification().getBridgeToolTip();
				// Fails on an empty tooltip or on one beginning with three asterisks; the message
				// names the bridge, so the failing bridge is easy to find.
				assertFalse(description.isEmpty() || description.startsWith("***"), bridge.getBridgeId() + ": " + description);
			}
	}

	private Set<String> mapping(String importBridge, String exportBridge, String joinType) throws Exception {
		GetMetamodelMappingRequest request = new GetMetamodelMappingRequest();
		request.setUserIdentity("");
		request.setImportBridgeId(importBridge);
		request.setExportBridgeId(exportBridge);
		// The action writes its result to this file in the test's home, and the file is read back
		// below.
		request.setMappingFile(home.resolve("mapping.xml").toString());
		request.setMappingJoinType(joinType);
		GetMetamodelMappingAction action = new GetMetamodelMappingAction(setup, bridges, request);
		action.execute();
		assertEquals(MIMBReturnCode.SUCCESS_METAMODEL_MAPPING, action.getResult());
		// Only lines holding a Mapping element are kept, trimmed and collected into a set, so
		// indentation and order don't matter.
		return Files.readAllLines(home.resolve("mapping.xml")).stream().filter(line -> line.contains("<Mapping ")).map(String::trim).collect(Collectors.toSet());
	}

	@Test
	void theMetamodelMappingComparesTheKindsOfModelOfTheBridges() throws Exception {
		// With INNER the result lists only the one kind both bridges share, flagged for import and
		// export; with FULL each bridge's own kind appears, flagged true only on that bridge's
		// side.
		assertEquals(Set.of("<Mapping metadata=\"DataStore_PhysicalDataModel\" import=\"true\" export=\"true\"/>"), mapping("Jdbc", "DdlPostgreSql", "INNER"));
		assertEquals(Set.of("<Mapping metadata=\"DataStore_ObjectModel\" import=\"false\" export=\"true\"/>",
				"<Mapping metadata=\"DataStore_RecordModel\" import=\"true\" export=\"false\"/>"), mapping("FlatFile", "OmgUml2Xmi", "FULL"));
	}
}
