package MITI.bridges.oracle.odm.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.messages.MIROracleDataModeler.MBI_ODM;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Collectors;

/**
 * The Data Modeler import runs through ImportAction on a design made for the test: two relational
 * models, a logical entity, and the logical types of an installation folder.
 */
class OracleDataModelerImportJobTest {
	private static final String DATA = Paths.get("src/test/resources/MITI/bridges/oracle/odm").toAbsolutePath().toString();

	@TempDir
	Path home;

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

	/**
	 * A table takes the name of the entity it was engineered from; the native types are those of the
	 * target database; a column of a logical type the installation does not know and a foreign key
	 * to a missing key are reported and left out.
	 */
	@Test
	void oneRelationalModelBecomesAModelOfItsTablesAndKeys() throws Exception {
		ImportAction action = FileImportJobs.runImport(home.toFile(), "OracleDataModeler4", "File", DATA + "/Sales.dmd", "Relational Model Name", "Sales",
				"Installation Directory", DATA + "/install");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		MIRStoreModel model = FileImportJobs.model(action);
		MIRDesignPackage schema = model.getDesignPackage("SALES");
		MIRClass customer = (MIRClass) schema.getNamespaceElement("Customer");
		assertEquals("CUSTOMERS", customer.getPhysicalName());
		assertEquals("Customer Id", customer.getPrimaryCandidateKey().getAttributeByPosition().get(0).getName());
		assertEquals("VARCHAR2", customer.getFeature("NAME").getType().getNativeDataType());
		MIRClass orders = (MIRClass) schema.getNamespaceElement("ORDERS");
		MIRForeignKey foreignKey = (MIRForeignKey) orders.getKey("ORDERS_CUSTOMERS_FK");
		assertEquals(customer.getPrimaryCandidateKey(), foreignKey.getCandidateKey());
		assertEquals(null, orders.getKey("ORDERS_SHOPS_FK"));
		assertTrue(logged().contains(MBI_ODM.WRN_FOREIGN_KEY_REFERENCE_NOT_FOUND.getMessage("ORDERS_SHOPS_FK")), logged());
		assertTrue(logged().contains(MBI_ODM.WRN_UNKNOWN_LOGICAL_TYPE.getMessage("LOGDT999", "NOTE")), logged());
	}

	/** A unique key that is not the primary key is a key of its table beside the primary key. */
	@Test
	void aUniqueKeyBesideThePrimaryKeyIsAKeyOfItsTable() throws Exception {
		ImportAction action = FileImportJobs.runImport(home.toFile(), "OracleDataModeler4", "File", DATA + "/Sales.dmd", "Relational Model Name", "Sales",
				"Installation Directory", DATA + "/install");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		MIRClass customer = (MIRClass) FileImportJobs.model(action).getDesignPackage("SALES").getNamespaceElement("Customer");
		MIRCandidateKey unique = (MIRCandidateKey) customer.getKey("CUSTOMERS_NAME_UK");
		assertEquals(2, customer.getKeyCount());
		assertTrue(unique.getUniqueKey() && unique != customer.getPrimaryCandidateKey());
		assertEquals("NAME", unique.getAttributeByPosition().get(0).getName());
	}

	@Test
	void allModelsBecomeContentsOfTheDesign() throws Exception {
		ImportAction action = FileImportJobs.runImport(home.toFile(), "OracleDataModeler4", "File", DATA + "/Sales.dmd", "Model Selection", "All models",
				"Installation Directory", DATA + "/install");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) MIRMIXImport.load(MIRMixManager.getMultiModelFile(action.getDirectory()));
		assertEquals("Sales", directory.getName());
		assertEquals("Archive, Sales", directory.getFolderContents().stream().map(c -> c.getName()).sorted().collect(Collectors.joining(", ")));
	}

	@Test
	void anUnknownRelationalModelIsRefused() throws Exception {
		ImportAction action = FileImportJobs.runImport(home.toFile(), "OracleDataModeler4", "File", DATA + "/Sales.dmd", "Relational Model Name", "HR",
				"Installation Directory", DATA + "/install");
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		assertTrue(logged().contains(MBI_ODM.ERR_RELATIONAL_MODEL_NOT_FOUND.getMessage("HR", "Sales")), logged());
	}
}
