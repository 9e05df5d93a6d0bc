/*
 * Builds ImportAction, ReportAction, ExportAction, TestAction and BrowseAction from a setup, a
 * bridge list and a loader in a temporary home, runs them, and checks their result codes, logged
 * events and the files or models they write. The OpenAPI sample is imported into a folder, and
 * later actions read that model after setDirectory hands them the folder; both export pipelines go
 * through importAndExport. A log handler on the global logger collects events for each test, so
 * they can be matched against the bridges' message definitions. One test calls ExportAction's
 * private getConverter through reflection to check which converter class each bridge specification
 * gets.
 */
package MITI.mimb.executable.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.converter.MIRBiModelConverter;
import MITI.converter.MIRErModelConverter;
import MITI.converter.MIRErMultiModelConverter;
import MITI.converter.MIRExcelModelConverter;
import MITI.converter.MIRMultiModelConverter;
import MITI.converter.MIRNoModelConverter;
import MITI.converter.etl.MIREtlModelConverter;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIROpenApi.MBI_API;
import MITI.messages.Mimb.MIMB;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.mimb.executable.requests.BrowseRequest;
import MITI.mimb.executable.requests.TestRequest;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRCategory;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRGlossaryModel;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;
import MITI.util.text.BridgeSpecificationLiteral;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The OpenAPI import, the UML 2 XMI export and the glossary export run through the actions, built
 * as MimbExecutable.generateRequestActions builds them (behind the licence check).
 */
class FirstBridgesJobsTest {
	private static final String OPENAPI = "OpenApi";

	@TempDir
	Path home;

	private MIRSetup setup;
	private MIRModelBridges bridges;
	private BridgeLoader loader;
	private File petstore;
	/**
	 * Attached to the shared logger in setUp and removed in tearDown, so no test sees events from
	 * another.
	 */
	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	@BeforeEach
	void setUp() throws Exception {
		setup = MIRSetup.loadSetup(home.toFile());
		bridges = MIRModelBridges.load(setup.getHomeDirectory());
		loader = new BridgeLoader(setup.getJavaDirectory());
		// Relative to the working directory; importAppliesThePathParametersToItsOperations
		// replaces it with its own file before importing.
		petstore = Paths.get("src/test/resources/openapi/petstore.json").toAbsolutePath().toFile();
		MIRLogger.getLogger().addHandler(events);
	}

	@AfterEach
	void tearDown() {
		MIRLogger.getLogger().removeHandler(events);
	}

	private static MimbOptions options(String... nameValues) {
		MimbOptions options = new MimbOptions();
		for (int i = 0; i < nameValues.length; i += 2)
			options.addOption(nameValues[i], nameValues[i + 1], "");
		return options;
	}

	private static BridgeRunRequest run(String bridgeId, MimbOptions options) {
		BridgeRunRequest request = new BridgeRunRequest();
		request.setBridgeId(bridgeId);
		request.setBridgeDisplayName("");
		request.setDisableLog(false);
		request.setUserOptions(options);
		request.setUserIdentity("");
		return request;
	}

	/**
	 * Every caller gets an action that has already succeeded, so it can read the action's folder
	 * at once. The file imported is whatever petstore names at the time of the call.
	 */
	private ImportAction importPetstore() {
		ImportAction action = new ImportAction(loader, setup, bridges, run(OPENAPI, options("File/Directory", petstore.getPath())),
				MIRValidationLevel.getDefaultLevel(), "", "", OEMCode.NOT_OEM);
		action.execute();
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		return action;
	}

	private String logged() {
		return events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
	}

	@Test
	void importWritesTheDefinitionsAsClassesWithTypedAttributes() throws Exception {
		ImportAction action = importPetstore();
		MIRStoreModel model = (MIRStoreModel) MIRMIXImport.load(MIRMixManager.getModelFile(action.getDirectory()));
		assertEquals("Pet Store", model.getName());
		MIRDesignPackage models = model.getDesignPackage("Models");
		MIRClass pet = (MIRClass) models.getNamespaceElement("Pet");
		assertEquals("A pet for sale.", pet.getDescription());
		assertEquals("string", ((MIRAttribute) pet.getFeature("name")).getType().getName());
		// status has two allowed values, kept as values of its type.
		assertEquals(2, ((MIRAttribute) pet.getFeature("status")).getType().getTypeValueCount());
		assertNotNull(models.getNamespaceElement("Category"));
		// Tagged operations go into a design package named after the tag, here pet, and each is
		// found there by its method and path joined.
		assertNotNull(model.getDesignPackage("pet"));
		// the content type the API produces, a property value of the operation's responses
		MIRDesignPackage operation = (MIRDesignPackage) model.getDesignPackage("pet").getNamespaceElement("get/pets/{petId}");
		MIRClass responses = (MIRClass) operation.getNamespaceElement("Responses");
		assertEquals("application/json", responses.getPropertyValue("Response content type").getValue());
	}

	/** A path's own parameters apply to each of its operations, and are no operation of their own. */
	@Test
	void importAppliesThePathParametersToItsOperations() throws Exception {
		petstore = home.resolve("pets.json").toFile();
		// A minimal spec whose only parameter sits on the path, beside get, rather than inside the
		// operation.
		Files.writeString(petstore.toPath(), "{\"swagger\":\"2.0\",\"info\":{\"title\":\"Pets\"},\"paths\":{\"/pets/{petId}\":{"
				+ "\"parameters\":[{\"name\":\"petId\",\"in\":\"path\",\"required\":true,\"type\":\"string\"}],"
				+ "\"get\":{\"tags\":[\"pet\"],\"responses\":{\"200\":{\"description\":\"A pet\"}}}}}}");
		MIRStoreModel model = (MIRStoreModel) MIRMIXImport.load(MIRMixManager.getModelFile(importPetstore().getDirectory()));
		MIRDesignPackage operation = (MIRDesignPackage) model.getDesignPackage("pet").getNamespaceElement("get/pets/{petId}");
		assertNotNull(((MIRClass) operation.getNamespaceElement("Parameters")).getFeature("petId"));
		// A null default package shows that the path-level parameters list produced no operation
		// of its own.
		assertNull(model.getDesignPackage("default"));
	}

	@Test
	void testActionChecksTheInputFile() {
		TestRequest request = new TestRequest();
		request.setUserIdentity("");
		request.setLanguage("");
		request.setBridgeId(OPENAPI);
		request.setBridgeDisplayName("");
		request.setUserOptions(options("File/Directory", petstore.getPath()));
		request.setDisableLog(false);
		request.setIsExport(false);
		request.setLogLevel("");
		TestAction action = new TestAction(loader, setup, bridges, request, OEMCode.NOT_OEM);
		action.execute();
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());

		// A path under the temporary home that is never created, so opening it fails with the
		// file-does-not-exist reason.
		String missing = new File(home.toFile(), "missing.json").getPath();
		request.setUserOptions(options("File/Directory", missing));
		// The request object is reused with new options, but a new action is built for it.
		action = new TestAction(loader, setup, bridges, request, OEMCode.NOT_OEM);
		action.execute();
		assertEquals(MIMBReturnCode.ERROR_TEST, action.getResult());
		assertTrue(logged().contains(MBI_API.UNABLE_TO_OPEN_INPUT_FILE.getMessage(missing, "The file does not exist.")), logged());
	}

	@Test
	void browseIsNotSupportedOnTheInputFile() {
		BrowseRequest request = new BrowseRequest();
		request.setUserIdentity("");
		request.setLanguage("");
		request.setBridgeId(OPENAPI);
		request.setBridgeDisplayName("");
		request.setUserOptions(options("File/Directory", petstore.getPath()));
		request.setDisableLog(false);
		request.setIsExport(false);
		request.setLogLevel("");
		// The browse file is a path in the home that is never created here.
		request.setBrowseFile(new File(home.toFile(), "browse.xml").getPath());
		request.setBowseParameterIdentifier("File");
		BrowseAction action = new BrowseAction(loader, setup, bridges, request, MIRValidationLevel.getDefaultLevel(), OEMCode.NOT_OEM);
		action.execute();
		// The bridge's only parameter is its input file, which is no repository model or subset, so
		// the action answers that the parameter cannot be browsed before it calls the bridge.
		assertEquals(MIMBReturnCode.ERROR_BROWSE, action.getResult());
		assertTrue(logged().contains(MIMB.TOOL_INVALID_BROWSE_PARAMETER.getMessage("File")), logged());
	}

	/**
	 * Import, report and export run in one folder, as executeRequest hands it from one action to
	 * the next. The OpenAPI import is a data modeling tool, so the report logs the model's figures.
	 */
	private String importAndExport(String exportBridgeId, File output) throws Exception {
		ImportAction importAction = importPetstore();
		// The report gets a request naming the import bridge with no options, and takes its model
		// from the import's folder through setDirectory.
		ReportAction report = new ReportAction(setup, "", run(OPENAPI, options()));
		report.setDirectory(importAction.getDirectory());
		report.execute();
		assertEquals(MIMBReturnCode.SUCCESS, report.getResult());
		// Matched by event code rather than by text, so the figures themselves may vary.
		assertTrue(events.getEvents().stream().anyMatch(e -> MIMB.TOOL_MODEL_STATS.getId().equals(e.getCode())), logged());
		ExportAction export = new ExportAction(loader, setup, bridges, run(exportBridgeId, options("File/Directory", output.getPath())),
				MIRValidationLevel.getDefaultLevel(), "", "", OEMCode.NOT_OEM);
		export.setDirectory(importAction.getDirectory());
		export.execute();
		assertEquals(MIMBReturnCode.SUCCESS, export.getResult(), logged());
		// The output is read as UTF-8 text for the callers' substring checks.
		return new String(Files.readAllBytes(output.toPath()), "UTF-8");
	}

	@Test
	void pipelineToUml2Xmi() throws Exception {
		String xmi = importAndExport("OmgUml2Xmi", new File(home.toFile(), "petstore.xmi.xml"));
		// Class names from the sample must appear as name attributes in the XMI.
		assertTrue(xmi.contains("uml:Model"), xmi);
		assertTrue(xmi.contains("name=\"Pet\""), xmi);
		assertTrue(xmi.contains("name=\"Category\""), xmi);
	}

	@Test
	void pipelineToGlossary() throws Exception {
		String glossary = importAndExport("MetaIntegrationGlossary", new File(home.toFile(), "petstore.glossary.xml"));
		assertTrue(glossary.contains("Pet"), glossary);
		assertTrue(glossary.contains("A pet for sale."), glossary);
	}

	/**
	 * A database's tables are in a schema, a data package: the glossary has a category for each
	 * table with its columns. A multi-model's glossary holds its store models' categories.
	 */
	@Test
	void glossaryOfADatabaseModelAndOfAMultiModel() throws Exception {
		File script = new File(home.toFile(), "hr.sql");
		Files.writeString(script.toPath(), "CREATE TABLE dept (dept_no INTEGER PRIMARY KEY, name VARCHAR(30));\n"
				+ "CREATE TABLE emp (emp_no INTEGER PRIMARY KEY, dept_no INTEGER REFERENCES dept(dept_no));\n");
		ImportAction ddl = FileImportJobs.runImport(home.toFile(), "DdlPostgreSql", "File", script.getPath());
		assertEquals(MIMBReturnCode.SUCCESS, ddl.getResult(), logged());
		File csv = new File(home.toFile(), "hr.csv");
		// The export reads the DDL import's folder, so the glossary is built from the database
		// model.
		assertEquals(MIMBReturnCode.SUCCESS, FileImportJobs.runExport(home.toFile(), ddl.getDirectory(), "MetaIntegrationGlossary", "File", csv.getPath()).getResult());
		List<String> rows = Files.readAllLines(csv.toPath());
		// The row count is pinned at seven, and the last row at emp's emp_no column: a category
		// path ending in /emp and an empty third field.
		assertEquals(7, rows.size(), rows.toString());
		assertTrue(rows.get(6).matches("\"[^\"]*/emp\",\"emp_no\",\"\""), rows.toString());

		// A second model is read from the sample folder, exported to XML this time, and loaded
		// back as a glossary model.
		ImportAction discovery = FileImportJobs.runImport(home.toFile(), "IbmInfoSphereDiscovery", "Directory",
				Paths.get("src/test/resources/MITI/bridges/ibm/isdis").toAbsolutePath().toString());
		File xml = new File(home.toFile(), "isdis.xml");
		assertEquals(MIMBReturnCode.SUCCESS, FileImportJobs.runExport(home.toFile(), discovery.getDirectory(), "MetaIntegrationGlossary", "File", xml.getPath()).getResult());
		MIRGlossaryModel glossary = (MIRGlossaryModel) MIRMIXImport.load(xml);
		// CRM appears twice in the path: a category CRM holds another CRM, which holds ORDERS.
		MIRCategory orders = (MIRCategory) ((MIRCategory) glossary.getCategory("CRM").getNamespaceElement("CRM")).getNamespaceElement("ORDERS");
		// On failure the message lists the top categories, to show where the path broke.
		assertNotNull(orders.getNamespaceElement("AMOUNT"), glossary.getCategories().toString());
	}

	/**
	 * A specification holding only what ExportAction reads to pick the converter.
	 */
	private static BridgeSpecificationLiteral spec(String category, String vendorId, String toolName, boolean multiModel) {
		// Only the category, vendor id, tool name and multi-model flag vary; every other argument
		// is a fixed empty string, false, or the Test text.
		return new BridgeSpecificationLiteral("H4B_TEST_SPEC", "Test", "", null, "Test", "Export", "Test", true, false, false, false,
				false, false, multiModel, false, false, false, "", "", "", vendorId, "", toolName, "", "", "", "", category, "", false,
				false, false, false, false, false, false, false, false, "", false, false, false, false, "", false, false, false, false,
				false, false, false, false, false, false, false, "", "", "", "", "");
	}

	/**
	 * ExportAction picks the converter from the export bridge's tool category, vendor, tool and
	 * whether it takes a multi-model: the glossary, a format of the company's own, is exported as
	 * it is, the UML 2 XMI export gets the ER converter.
	 */
	@Test
	void exportPicksTheConverterOfTheBridgeSpecification() throws Exception {
		// The export action serves only as the target of getConverter. It is never executed, and
		// its own bridge id does not decide the results.
		ExportAction export = new ExportAction(loader, setup, bridges, run("OmgUml2Xmi", options()),
				MIRValidationLevel.getDefaultLevel(), "", "", OEMCode.NOT_OEM);
		Method getConverter = ExportAction.class.getDeclaredMethod("getConverter", BridgeSpecificationLiteral.class);
		getConverter.setAccessible(true);
		// Each row pairs a specification with the converter class expected. Business Intelligence
		// gets MIRBiModelConverter. Data Integration gets MIREtlModelConverter only for a
		// multi-model, otherwise MIRErModelConverter. Metadata Management picks
		// MIRExcelModelConverter by tool name, MIRMultiModelConverter for the Repository tool, and
		// MIRErModelConverter otherwise. Data Modeling with a multi-model gets
		// MIRErMultiModelConverter.
		Object[][] cases = {
			{ MBLST.BRIDGE_SPEC_METAINTEGRATIONGLOSSARY_EXPORT, MIRNoModelConverter.class },
			{ MBLST.BRIDGE_SPEC_OMGUML2XMI_EXPORT, MIRErModelConverter.class },
			{ spec("Business Intelligence", "", "", false), MIRBiModelConverter.class },
			{ spec("Data Integration", "", "", true), MIREtlModelConverter.class },
			{ spec("Data Integration", "", "", false), MIRErModelConverter.class },
			{ spec("Metadata Management", "", "Metadata Excel Format", true), MIRExcelModelConverter.class },
			{ spec("Metadata Management", "X", "Repository", true), MIRMultiModelConverter.class },
			{ spec("Metadata Management", "X", "Catalog", false), MIRErModelConverter.class },
			{ spec("Data Modeling", "", "", true), MIRErMultiModelConverter.class },
		};
		for (Object[] c : cases)
			assertEquals(c[1], getConverter.invoke(export, c[0]).getClass(), ((BridgeSpecificationLiteral) c[0]).getMethodology_ToolCategory());
		// A null specification gets a null converter instead of an exception. The cast to Object
		// passes null as the one argument, not as a null argument array.
		assertNull(getConverter.invoke(export, (Object) null));
	}
}
