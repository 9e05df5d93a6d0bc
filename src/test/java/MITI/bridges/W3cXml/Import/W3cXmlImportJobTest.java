/*
 * Runs the W3cXml import over src/test/resources/xml/order.xml through FileImportJobs.runImport
 * and reads back the model it stores. The single test covers the whole mapping: a design package
 * per element, XML attributes as features typed from their values, a repeated child element as an
 * SQL_ARRAY derived type pointing at the child's class, and element text as a $value$ feature.
 */
package MITI.bridges.W3cXml.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassType;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRStoreModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The XML file import run through ImportAction on src/test/resources/xml/order.xml.
 */
class W3cXmlImportJobTest {
	@TempDir
	Path home;

	@Test
	void importWritesElementsAsClassesAndAttributesAsTypedFeatures() throws Exception {
		// This bridge's path option is named "File Path", unlike the "File" of the OWL and XSD
		// bridges.
		ImportAction action = FileImportJobs.runImport(home.toFile(), "W3cXml", "File Path",
				Paths.get("src/test/resources/xml/order.xml").toAbsolutePath().toString());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRStoreModel model = FileImportJobs.model(action);
		assertEquals("order.xml", model.getName());
		// The top design package is named after the root element, here order.
		MIRDesignPackage root = model.getDesignPackage("order");
		MIRClass order = (MIRClass) root.getNamespaceElement("order");
		// XML attributes are typed from their first value
		assertEquals("Number", ((MIRAttribute) order.getFeature("id")).getType().getName());
		assertEquals("boolean", ((MIRAttribute) order.getFeature("paid")).getType().getName());
		// The native type records where a feature came from; XML attributes are marked
		// "Attribute".
		assertEquals("Attribute", order.getFeature("id").getNativeType());

		// a repeated element is an array of the class of that element
		MIRDerivedType items = (MIRDerivedType) ((MIRAttribute) order.getFeature("item")).getType();
		assertEquals("SQL_ARRAY", items.getDataType());
		assertEquals(2, items.getLength());
		// The repeated element's class sits in a package of its own name inside the root package,
		// and the array's element type must point at that very object.
		MIRClass item = (MIRClass) ((MIRDesignPackage) root.getNamespaceElement("item")).getNamespaceElement("item");
		assertSame(item, ((MIRClassType) items.getArrayOfType()).getAssociatedClass());
		assertEquals("Array Element", item.getNativeType());
		assertEquals("String", ((MIRAttribute) item.getFeature("sku")).getType().getName());

		// an element with text holds it as the $value$ of its own class
		MIRClass customer = ((MIRClassType) ((MIRAttribute) order.getFeature("customer")).getType()).getAssociatedClass();
		assertEquals("String", ((MIRAttribute) customer.getFeature("$value$")).getType().getName());
	}
}
