/*
 * Runs the IbmRationalSoftwareArchitect import bridge on src/test/resources/rsa/Sales.emx and
 * checks the Sales model: packages become design packages, and attributes keep their native types.
 * Both tests set the install directory option to the temporary home. A DataStage .xml file given
 * as the model must not import successfully.
 */
package MITI.bridges.ibm.models.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRStoreModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The Rational Software Architect import runs through ImportAction on a small .emx model; a file
 * of another extension is refused.
 */
class MIRIbmRationalSoftwareArchitectImportJobTest {
	/**
	 * A fresh directory for each test, serving as the import's home and as its install directory.
	 */
	@TempDir
	Path home;

	@Test
	void importReadsThePackagesClassesAndAttributeTypes() throws Exception {
		ImportAction action = FileImportJobs.runImport(home.toFile(), "IbmRationalSoftwareArchitect", "File",
				Paths.get("src/test/resources/rsa/Sales.emx").toAbsolutePath().toString(),
				"Rational Software Architect Install Directory", home.toString());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRStoreModel model = FileImportJobs.model(action);
		assertEquals("Sales", model.getName());
		// orders is a design package nested in the Sales package.
		MIRDesignPackage orders = (MIRDesignPackage) model.getDesignPackage("Sales").getNamespaceElement("orders");
		MIRClass customer = (MIRClass) orders.getNamespaceElement("Customer");
		// A primitive attribute keeps String as its native type.
		assertEquals("String", customer.getFeature("name").getNativeType());
		// a type given by id is named after the class it refers to
		assertEquals("Customer", ((MIRClass) orders.getNamespaceElement("Order")).getFeature("customer").getNativeType());
	}

	@Test
	void otherExtensionIsRefused() throws Exception {
		ImportAction action = FileImportJobs.runImport(home.toFile(), "IbmRationalSoftwareArchitect", "File",
				Paths.get("src/test/resources/datastage/load_customers.xml").toAbsolutePath().toString(),
				"Rational Software Architect Install Directory", home.toString());
		// Any result other than SUCCESS passes.
		assertNotEquals(MIMBReturnCode.SUCCESS, action.getResult());
	}
}
