/*
 * Checks the bridge catalogue from three sides: the MBLST text literals, the bridge list that
 * MIRModelBridges loads from the home, and the responses of the list and information actions built
 * the way the command line builds them. setUp creates a conf folder under the temporary home
 * before loading the setup, then loads the bridge list and a BridgeLoader on the setup's java
 * directory. Helpers run the actions with empty user identity and the non-OEM code, and assert
 * their success codes before reading the response.
 */
package MITI.bridges.mimb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.MIRException;
import MITI.bridges.OpenApi.Import.MIROpenApiImportInterface;
import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.GetBridgeInformationAction;
import MITI.mimb.executable.actions.GetBridgeListAction;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.GetBridgeInformationRequest;
import MITI.mimb.executable.requests.GetBridgeListRequest;
import MITI.mimb.executable.responses.BridgeInformationResponse;
import MITI.mimb.executable.responses.BridgeListResponse;
import MITI.util.text.BridgeSpecificationLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The bridge list built from MBLST, read through the actions the way the command line builds them.
 */
class BridgeRegistryTest
{
	@TempDir
	File home;

	private MIRSetup setup;
	private MIRModelBridges bridges;
	private BridgeLoader loader;

	@BeforeEach
	void setUp() throws MIRException
	{
		// The conf folder must exist under the home before the setup is loaded from it.
		new File(home, "conf").mkdirs();
		setup = MIRSetup.loadSetup(home);
		bridges = MIRModelBridges.load(setup.getHomeDirectory());
		loader = new BridgeLoader(setup.getJavaDirectory());
	}

	private List<String> listBridges(boolean isExport)
	{
		GetBridgeListRequest request = new GetBridgeListRequest();
		request.setUserIdentity("");
		request.setIsExport(isExport);
		// Runs as NOT_OEM with an empty user identity; the ids are collected in the order of the
		// response.
		GetBridgeListAction action = new GetBridgeListAction(setup, bridges, request, OEMCode.NOT_OEM);
		action.execute();
		assertEquals(MIMBReturnCode.SUCCESS_BRIDGE_LIST, action.getResult());
		List<String> ids = new ArrayList<String>();
		for (BridgeLibrary bridge : ((BridgeListResponse) action.getResponse()).getBridges())
			ids.add(bridge.getBridgeId());
		return ids;
	}

	@Test
	void bridgeListHoldsEveryCatalogueBridgeByDirectionAndListsTheEnabledOnes()
	{
		int imports = 0, exports = 0;
		Set<String> categories = new TreeSet<String>();
		// Every literal under the MBLST prefix describes one bridge; an id ending in _EXPORT
		// counts as an export and any other as an import.
		for (TextLiteral literal : TextLiteralsCollection.getByPrefix(MBLST.prefix()).getAllLiterals())
		{
			categories.add(((BridgeSpecificationLiteral) literal).getMethodology_ToolCategory());
			if (literal.getId().endsWith("_EXPORT"))
				exports++;
			else
				imports++;
		}
		// For example, 100 imports and 8 exports would also pass; only the total is fixed here.
		assertEquals(108, imports + exports);
		// The tool categories are the names ExportAction, ReportAction and the lineage read.
		assertEquals(Set.of("Business Intelligence", "Data Integration", "Data Modeling", "Database", "File System",
			"Metadata Management", "Object Modeling", "XML Modeling"), categories);
		// The loaded list must hold exactly one bridge per catalogue entry of each direction.
		assertEquals(imports, bridges.getBridges(false).size());
		assertEquals(exports, bridges.getBridges(true).size());
		assertTrue(bridges.loadBridgeLibrary("OpenApi", false).isEnabled());
		// OpenApi has only an import side, so loading it as an export gives null.
		assertNull(bridges.loadBridgeLibrary("OpenApi", true));

		// The list shows exactly the enabled bridges of each direction.
		for (boolean isExport : new boolean[] { false, true })
		{
			Set<String> enabled = new TreeSet<String>();
			for (BridgeLibrary bridge : bridges.getBridges(isExport))
				if (bridge.isEnabled())
					enabled.add(bridge.getBridgeId());
			// Compared as sets, so the order of the response does not matter, only that disabled
			// bridges are left out.
			assertEquals(enabled, new TreeSet<String>(listBridges(isExport)));
		}
		assertTrue(listBridges(false).containsAll(List.of("OpenApi", "MetaIntegrationXml", "MetaIntegrationMultiModelXml")));
		assertTrue(listBridges(true).containsAll(List.of("MetaIntegrationGlossary", "OmgUml2Xmi", "MetaIntegrationXml", "MetaIntegrationMultiModelXml")));
	}

	private BridgeInformationResponse information(String bridgeId, boolean isExport)
	{
		GetBridgeInformationRequest request = new GetBridgeInformationRequest();
		request.setUserIdentity("");
		// Language and display name are left empty; the bridge is picked by id and direction
		// alone.
		request.setLanguage("");
		request.setBridgeId(bridgeId);
		request.setBridgeDisplayName("");
		request.setIsExport(isExport);
		GetBridgeInformationAction action = new GetBridgeInformationAction(loader, setup, bridges, request, OEMCode.NOT_OEM);
		action.execute();
		assertEquals(MIMBReturnCode.SUCCESS_BRIDGE_INFORMATION, action.getResult());
		return (BridgeInformationResponse) action.getResponse();
	}

	@Test
	void bridgeInformationShowsParametersAndSpecification()
	{
		BridgeInformationResponse openApi = information("OpenApi", false);
		assertEquals("OpenAPI (Swagger)", openApi.getSpecification().getProductName());
		Parameter file = openApi.getParameters().getParameter("File");
		assertEquals(Parameter.Type.FILE, file.getType());
		assertTrue(file.isMandatory());
		// The file extensions come back without leading dots, in the order given.
		assertEquals(List.of("json"), file.getFileExtensions());

		BridgeInformationResponse uml = information("OmgUml2Xmi", true);
		assertEquals("OMG", uml.getSpecification().getProductCompany());
		assertEquals(Parameter.Type.FILE, uml.getParameters().getParameter("File").getType());

		Parameters glossary = information("MetaIntegrationGlossary", true).getParameters();
		assertEquals(List.of("csv", "xml"), glossary.getParameter("File").getFileExtensions());
		assertEquals(Parameter.Type.BOOLEAN, glossary.getParameter("Merge terms").getType());
	}

	@Test
	void loaderMapsIdsAndAliasesToInterfacesAndUnknownIdsToNull() throws MIRException
	{
		assertInstanceOf(MIROpenApiImportInterface.class, loader.loadBridge("OpenApi", false));
		// "OpenApi.Swagger" is an alias that resolves to the same id, and so to the same interface
		// class.
		assertInstanceOf(MIROpenApiImportInterface.class, loader.loadBridge("OpenApi.Swagger", false));
		assertEquals("OpenApi", BridgeLoader.getBridgeId("OpenApi.Swagger"));
		assertNull(loader.loadBridge("NoSuchBridge", false));
		assertNull(loader.loadBridge("OpenApi", true));
	}
}
