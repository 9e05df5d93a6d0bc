/*
 * Three tests run the OracleBIServer import through FileImportJobs.runImport with a temporary home
 * and check the model it builds, reaching elements by name through find and comparing map sources
 * through sources. The XML repository test then exports that model with the
 * MetaIntegrationGlossary bridge in the import's directory and checks the glossary text. The last
 * test writes a plain text file and expects the import to fail with the invalid format message. A
 * buffering log handler attached for each test makes the log text both the assertion message and
 * the place to look for warnings.
 */
package MITI.bridges.oracle.biserver.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIROracleBIServer.MBI_OBI;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ExportAction;
import MITI.mimb.executable.actions.ImportAction;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Collectors;

/**
 * The BI Server import runs through ImportAction on repositories made for the test: one written as
 * XML with its three layers joined, one written as UDML with a select table and an initialization
 * block.
 */
class OracleBIServerImportJobTest {
	/**
	 * Relative to the working directory, so the tests expect to run from the project root.
	 */
	private static final String DATA = "src/test/resources/MITI/bridges/oracle/biserver/";

	@TempDir
	Path home;

	/**
	 * JUnit makes a new instance for each test, so each handler collects one test's events; stop
	 * detaches it from the shared logger.
	 */
	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	@BeforeEach
	void listen() {
		MIRLogger.getLogger().addHandler(events);
	}

	@AfterEach
	void stop() {
		MIRLogger.getLogger().removeHandler(events);
	}

	private String logged() {
		return events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
	}

	/** The element at the path of names below the design package of that name. */
	private static MIRClassifier find(MIRStoreModel model, String layer, String... path) {
		// Starts at the design package named layer, steps through each name but the last as a
		// nested namespace, and returns the element the last name gives; "orcl", "SCOTT", "EMP"
		// walks orcl, then SCOTT, then takes EMP.
		MIRNamespace namespace = model.getDesignPackage(layer);
		// A path of one name skips the loop; an empty path fails when the last index is read.
		for (int i = 0; i < path.length - 1; i++)
			namespace = (MIRNamespace) namespace.getNamespaceElement(path[i]);
		return (MIRClassifier) namespace.getNamespaceElement(path[path.length - 1]);
	}

	private static String sources(MIRFeature feature) {
		// Sorted "classifier.feature" names of the features this feature is mapped from;
		// EMP_filter gives "EMP.SAL", and a feature with no map gives nothing.
		MIRFeatureMap map = feature.getDestinationOfFeatureMap();
		return map == null ? "" : map.getSourceFeatures().stream().map(f -> f.getClassifier().getName() + "." + f.getName()).sorted()
				.collect(Collectors.joining(", "));
	}

	@Test
	void xmlRepositoryJoinsItsThreeLayersAndExportsToTheGlossary() throws Exception {
		ImportAction action = FileImportJobs.runImport(home.toFile(), "OracleBIServer", "File", Paths.get(DATA + "Sales.xml").toAbsolutePath().toString());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		MIRStoreModel model = FileImportJobs.model(action);

		// physical layer: tables of the schema, their keys and the foreign key's join
		MIRClassifier emp = find(model, "Physical Layer", "orcl", "SCOTT", "EMP");
		// Key columns are marked by their native type, not only by their name.
		assertEquals("Physical Key Column", emp.getFeature("EMPNO").getNativeType());
		// The foreign key is a MIRJoin placed beside the tables in the schema; its condition
		// feature's map holds the join expression with fully quoted names.
		MIRJoin foreignKey = (MIRJoin) find(model, "Physical Layer", "orcl", "SCOTT", "EMP_DEPT_FK");
		assertEquals("\"orcl\".\"SCOTT\".\"DEPT\".\"DEPTNO\" = \"orcl\".\"SCOTT\".\"EMP\".\"DEPTNO\"",
				foreignKey.getFeature("condition").getDestinationOfFeatureMap().getOperation());

		// business layer: columns mapped by the table source, a derived column, the source's filter
		MIRClassifier employees = find(model, "Business Layer", "Sales", "Employees");
		assertEquals("EMP.ENAME", sources(employees.getFeature("Name")));
		assertEquals("Varchar_30", employees.getFeature("Name").getType().getName());
		// Annual Salary is derived from the logical Salary column of the same table, so its source
		// is Employees.Salary and not a physical column.
		assertEquals("Employees.Salary", sources(employees.getFeature("Annual Salary")));
		// The table source's filter appears as feature EMP_filter, reading the column the filter
		// tests.
		assertEquals("EMP.SAL", sources(employees.getFeature("EMP_filter")));
		// The join between the two logical tables is its own element under the business model.
		assertNotNull(find(model, "Business Layer", "Sales", "Employees_Departments"));
		MIRDimension dimension = (MIRDimension) find(model, "Business Layer", "Sales", "Department Dim");
		assertEquals("Department_Key", dimension.getLevel("Department").getLevelKey().getName());

		// presentation layer: columns read from the logical ones, an alias, a hierarchy; a column of
		// an unknown logical column is reported and kept with no source
		MIRClassifier presentation = find(model, "Presentation Layer", "Sales", "Employees");
		assertEquals("Employees.Annual Salary", sources(presentation.getFeature("Annual Salary")));
		// The presentation alias becomes the feature's first synonym.
		assertEquals("Yearly Salary", presentation.getFeature("Annual Salary").getSynonyms().first().getName());
		// Bonus refers to logical column lc99, which the repository lacks, so the column stays
		// with no map and the not-found message names the id and the column.
		assertNull(presentation.getFeature("Bonus").getDestinationOfFeatureMap());
		assertTrue(logged().contains(MBI_OBI.OBJECT_NOT_FOUND.getMessage("Logical Column id:lc99",
				"Source logical column for presentation column 'Employees.Bonus'")), logged());
		MIRDimension departments = (MIRDimension) find(model, "Presentation Layer", "Sales", "Departments");
		assertEquals("Departments.Department Name", sources(departments.getFeature("Department")));
		assertNotNull(departments.getHierarchy("Department Dim"));

		// variables: the initialization block's SQL gives its variable's source
		MIRDesignPackage blocks = (MIRDesignPackage) ((MIRDesignPackage) model.getDesignPackage("Variables").getNamespaceElement("Session Variables"))
				.getNamespaceElement("Initialization Blocks");
		assertEquals("EMP.ENAME", sources(((MIRClassifier) blocks.getNamespaceElement("Get Employee")).getFeature("EMP_NAME")));

		// Loads the setup of the same home the import used, which supplies the bridge loader and
		// the bridge list for the export.
		MIRSetup setup = MIRSetup.loadSetup(home.toFile());
		File output = home.resolve("sales.glossary.xml").toFile();
		MimbOptions options = new MimbOptions();
		// The glossary bridge writes to the file named by the File/Directory option.
		options.addOption("File/Directory", output.getPath(), "");
		BridgeRunRequest request = new BridgeRunRequest();
		request.setBridgeId("MetaIntegrationGlossary");
		request.setBridgeDisplayName("");
		request.setDisableLog(false);
		request.setUserOptions(options);
		request.setUserIdentity("");
		ExportAction export = new ExportAction(new BridgeLoader(setup.getJavaDirectory()), setup, MIRModelBridges.load(setup.getHomeDirectory()),
				request, MIRValidationLevel.getDefaultLevel(), "", "", OEMCode.NOT_OEM);
		// Shares the import's working directory, so the export works on the model the import
		// produced.
		export.setDirectory(action.getDirectory());
		export.execute();
		assertEquals(MIMBReturnCode.SUCCESS, export.getResult(), logged());
		String glossary = new String(Files.readAllBytes(output.toPath()), "UTF-8");
		// The glossary must contain both names; on failure its whole text is the message.
		assertTrue(glossary.contains("Annual Salary") && glossary.contains("DNAME"), glossary);
	}

	/**
	 * The parsers' rules: a select table's SQL, its VALUEOF replaced by the variable's value, reads
	 * the physical table it names, and one naming a table of another schema gets that schema made;
	 * an initialization block reading a table that no schema holds gets a proxy table in its
	 * database.
	 */
	@Test
	void udmlRepositoryParsesSelectTablesAndInitializationBlocks() throws Exception {
		ImportAction action = FileImportJobs.runImport(home.toFile(), "OracleBIServer", "File", Paths.get(DATA + "Sales.udml").toAbsolutePath().toString());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		MIRStoreModel model = FileImportJobs.model(action);

		MIRClassifier highEarners = find(model, "Physical Layer", "orcl", "SCOTT", "HIGH_EARNERS");
		assertEquals("Select Table", highEarners.getNativeType());
		// The select table's SQL is stored on its classifier map with the VALUEOF reference
		// already replaced, so the comparison is quoted as '5000'.
		assertEquals("SELECT EMPNO FROM EMP WHERE SAL > '5000'", highEarners.getDestinationOfClassifierMap().getOperation());
		assertEquals("EMP.EMPNO", sources(highEarners.getFeature("EMPNO")));
		// The WHERE clause gives a condition feature reading SAL.
		assertEquals("EMP.SAL", sources(highEarners.getFeature("condition")));
		MIRClassifier archive = find(model, "Physical Layer", "orcl", "SCOTT", "ARCHIVED");
		// ARCHIVED's SQL names HISTORY.OLD_EMP, so a HISTORY package is made in the orcl
		// connection with OLD_EMP in it, and ARCHIVED's EMPNO maps from that table.
		assertNotNull(model.getStoreConnection("orcl").getConnectionPackage("HISTORY").getNamespaceElement("OLD_EMP"));
		assertEquals("OLD_EMP.EMPNO", sources(archive.getFeature("EMPNO")));

		MIRClassifier block = find(model, "Variables", "Repository Variables", "Initialization Blocks", "Get Region");
		assertEquals("REGIONS.NAME", sources(block.getFeature("REGION")));
		// The table made for the block goes into a LOOKUP package of the orcl connection.
		assertNotNull(model.getStoreConnection("orcl").getConnectionPackage("LOOKUP").getNamespaceElement("REGIONS"));

		MIRClassifier employees = find(model, "Business Layer", "Sales", "Employees");
		assertEquals("Employees.Salary", sources(employees.getFeature("Monthly Salary")));
		MIRClassifier presentation = find(model, "Presentation Layer", "Sales", "Employees");
		assertEquals("Employees.Monthly Salary", sources(presentation.getFeature("Monthly Salary")));
		// The alias Pay is the first synonym of the presentation column.
		assertEquals("Pay", presentation.getFeature("Monthly Salary").getSynonyms().first().getName());
	}

	@Test
	void aFileOfNeitherFormatIsRefused() throws Exception {
		File other = home.resolve("notes.txt").toFile();
		// Text that is neither XML nor UDML.
		Files.write(other.toPath(), "Sales repository".getBytes("UTF-8"));
		ImportAction action = FileImportJobs.runImport(home.toFile(), "OracleBIServer", "File", other.getPath());
		// The import returns ERROR_IMPORT instead of throwing, and logs the invalid format message
		// with the file's path.
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		assertTrue(logged().contains(MBI_OBI.INVALID_FILE_FORMAT.getMessage(other.getPath())), logged());
	}
}
