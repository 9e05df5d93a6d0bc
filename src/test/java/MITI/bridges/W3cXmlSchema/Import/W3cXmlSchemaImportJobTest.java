/*
 * Runs the W3cXmlSchema import on src/test/resources/xml/order.xsd, and on a small schema written
 * into the temporary home, through FileImportJobs.runImport. A BufferedLogEventHandler is attached
 * to the logger before each test and removed after it, so logged() returns only that test's
 * messages. The tests pass logged() as the assertion message and also search it for the expected
 * warning and fatal error. The checks cover root detection, package nesting of complex-typed
 * elements, enumerations, patterns kept as validation rules, recursion and union types.
 */
package MITI.bridges.W3cXmlSchema.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.messages.MIRW3cXmlSchema.MBI_XSD;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRStoreModel;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Collectors;

/**
 * The XML Schema import run through ImportAction on src/test/resources/xml/order.xsd.
 */
class W3cXmlSchemaImportJobTest {
	@TempDir
	Path home;

	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	@BeforeEach
	void setUp() {
		MIRLogger.getLogger().addHandler(events);
	}

	@AfterEach
	void tearDown() {
		MIRLogger.getLogger().removeHandler(events);
	}

	private ImportAction importFile(String path) throws Exception {
		return FileImportJobs.runImport(home.toFile(), "W3cXmlSchema", "File", path);
	}

	private String logged() {
		// Joins the text of every buffered event with newlines; the result is both searched and
		// shown when an assertion fails.
		return events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
	}

	@Test
	void importWritesElementsAsClassesWithTypedFeatures() throws Exception {
		ImportAction action = importFile(Paths.get("src/test/resources/xml/order.xsd").toAbsolutePath().toString());
		// Passing logged() as the message shows the import's log whenever the return code is not
		// SUCCESS.
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		MIRStoreModel model = FileImportJobs.model(action);
		assertEquals("order.xsd", model.getName());
		// The schema's documentation becomes the model description.
		assertEquals("Purchase orders.", model.getDescription());

		MIRDesignPackage logical = model.getDesignPackage("Logical View");
		// note is referred to by order, so order is the only root: note is a class of its own package
		MIRClass order = (MIRClass) logical.getNamespaceElement("order");
		// Because order refers to note, note is not a root: it becomes a package holding its class
		// rather than a class of the Logical View.
		assertTrue(logical.getNamespaceElement("note") instanceof MIRDesignPackage);
		MIRAttribute id = (MIRAttribute) order.getFeature("id");
		assertEquals("int", id.getType().getName());
		// The id attribute must come out as required, not optional.
		assertFalse(id.getOptional());
		MIRDerivedType status = (MIRDerivedType) ((MIRAttribute) order.getFeature("status")).getType();
		assertEquals("Status", status.getName());
		// Status is a named simple type; its two enumeration values become the type values of the
		// derived type.
		assertEquals(2, status.getTypeValueCount());

		// a complex-typed element is a class of its own in a package named after it, typing the feature
		MIRClassType itemType = (MIRClassType) ((MIRAttribute) order.getFeature("item")).getType();
		MIRDesignPackage itemPackage = (MIRDesignPackage) logical.getNamespaceElement("item");
		MIRClass item = (MIRClass) itemPackage.getNamespaceElement("item");
		assertSame(item, itemType.getAssociatedClass());
		assertEquals("One line of an order.", item.getDescription());
		assertEquals("boolean", ((MIRAttribute) item.getFeature("gift")).getType().getName());
		// Positions count from 0, so gift is the second feature of item.
		assertEquals(1, ((MIRAttribute) item.getFeature("gift")).getPosition());
		// A simple-typed element with facets becomes a class in a nested package of its own name,
		// its content held as the $value$ feature.
		MIRAttribute sku = (MIRAttribute) ((MIRClass) ((MIRDesignPackage) itemPackage.getNamespaceElement("sku"))
				.getNamespaceElement("sku")).getFeature("$value$");
		assertEquals("Sku", sku.getType().getName());
		// The pattern facet is kept as a business rule of kind ValidationRule, with the regular
		// expression exactly as written.
		assertEquals("\\d{3}-[A-Z]{2}", sku.getAssociatedBusinessRule("ValidationRule").getValue());

		// Item holds an Item: the inner feature is dropped and the recursion reported once
		assertNull(item.getFeature("part"));
		// The warning carries the path order.item.Item where the type Item is entered again; the
		// expected text is built from the same message the bridge logs.
		assertTrue(logged().contains(MBI_XSD.WRN_COMPLEX_TYPE_IS_REENTERED_RECURSIVELY.getMessage("order.item.Item")), logged());
	}

	@Test
	void aUnionTypeTakesTheValuesOfEachMember() throws Exception {
		Path xsd = home.resolve("shirt.xsd");
		// Size is a union of two anonymous string restrictions, S and M in the first and XL in the
		// second.
		Files.writeString(xsd, "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"><xs:simpleType name=\"Size\"><xs:union>"
				+ "<xs:simpleType><xs:restriction base=\"xs:string\"><xs:enumeration value=\"S\"/><xs:enumeration value=\"M\"/></xs:restriction></xs:simpleType>"
				+ "<xs:simpleType><xs:restriction base=\"xs:string\"><xs:enumeration value=\"XL\"/></xs:restriction></xs:simpleType>"
				+ "</xs:union></xs:simpleType><xs:element name=\"shirt\"><xs:complexType><xs:attribute name=\"size\" type=\"Size\"/>"
				+ "</xs:complexType></xs:element></xs:schema>");
		ImportAction action = importFile(xsd.toString());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		MIRClass shirt = (MIRClass) FileImportJobs.model(action).getDesignPackage("Logical View").getNamespaceElement("shirt");
		// The attribute's type gathers the enumerations of all members: 2 + 1 gives 3 values.
		assertEquals(3, ((MIRDerivedType) ((MIRAttribute) shirt.getFeature("size")).getType()).getTypeValueCount());
	}

	@Test
	void importOfADirectoryFails() throws Exception {
		// The home directory exists but is not a file, so the import must fail to open it.
		ImportAction action = importFile(home.toString());
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		// The fatal message must carry both the path and the reason that it is a directory.
		assertTrue(logged().contains(MBI_XSD.FTL_UNABLE_TO_OPEN_INPUT_FILE.getMessage(home.toString(), "The file is a directory.")), logged());
	}
}
