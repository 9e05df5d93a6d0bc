/*
 * Runs the W3cOwl import over src/test/resources/owl/shop.owl and checks how the ontology maps
 * onto the model: a package under "Imported Ontologies", classes named by their label, datatype
 * properties as ordered attributes, subclass links as generalizations and object properties as
 * two-ended associations. The first two tests go through FileImportJobs.runImport and check the
 * SUCCESS return code before reading the model. The catalog and header tests call MIRW3cOwlImport
 * directly with BridgeOptions, so a failure there surfaces as a MIRException rather than as a
 * return code.
 */
package MITI.bridges.W3cOwl.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.MIRException;

import MITI.bridges.FileImportJobs;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRGeneralization;
import MITI.sdk.MIRStoreModel;
import MITI.messages.MIRW3cOwl.MBI_OWL;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The OWL import runs through ImportAction on a small RDF/XML ontology.
 */
class W3cOwlImportJobTest {
	/**
	 * JUnit creates a fresh directory for each test and deletes it afterwards; the import jobs use
	 * it as their home, and the header test writes its stray file there.
	 */
	@TempDir
	Path home;

	@Test
	void importMapsClassesPropertiesAndSubclassLinks() throws Exception {
		// The option named "File" carries an absolute path built from a relative one, so the test
		// must run with the project root as working directory.
		ImportAction action = FileImportJobs.runImport(home.toFile(), "W3cOwl", "File",
				Paths.get("src/test/resources/owl/shop.owl").toAbsolutePath().toString());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRStoreModel model = FileImportJobs.model(action);
		assertEquals("shop.owl", model.getName());
		// The ontology becomes a design package named "shop" under the top package "Imported
		// Ontologies"; the cast fails with ClassCastException if the element is of another kind.
		MIRDesignPackage shop = (MIRDesignPackage) model.getDesignPackage("Imported Ontologies").getNamespaceElement("shop");
		assertEquals("A small shop ontology.", shop.getDescription());
		// Annotations of the ontology itself land on the package, one as its description and
		// versionInfo as a note of that name.
		assertEquals("1.2", shop.getNote("versionInfo").getValue());
		MIRClass party = (MIRClass) shop.getNamespaceElement("Party");
		MIRClass order = (MIRClass) shop.getNamespaceElement("Order");
		// an rdfs:label names the class, the URI fragment (here from rdf:ID) is its physical name
		MIRClass customer = (MIRClass) shop.getNamespaceElement("Shop Customer");
		assertEquals("Customer", customer.getPhysicalName());
		// only a value of a declared owl:AnnotationProperty becomes a note
		assertEquals("Ann", party.getNote("creator").getValue());
		// datatype properties, also those declared as rdf:Property typed owl:DatatypeProperty, are
		// attributes of their domain, in name order; one without a domain is dropped
		MIRAttribute email = (MIRAttribute) customer.getFeature("email");
		assertEquals("string", email.getType().getNativeDataType());
		// A count of 1 means email is the only attribute placed on the class labelled Shop
		// Customer.
		assertEquals(1, customer.getFeatureCount());
		// Positions count from 0 in name order: placedOn sorts before total, so they get 0 and 1.
		assertEquals(0, ((MIRAttribute) order.getFeature("placedOn")).getPosition());
		assertEquals(1, ((MIRAttribute) order.getFeature("total")).getPosition());
		// The property nowhere must not reappear as an element of the package either.
		assertNull(shop.getNamespaceElement("nowhere"));
		// rdfs:subClassOf is a generalization of the superclass
		MIRGeneralization generalization = party.getGeneralizationRoles().first().getSupertypeOfGeneralization();
		// The generalization found from the superclass Party leads back, through its first subtype
		// role, to the very object looked up by its label.
		assertEquals(customer, generalization.getSubtypeGeneralizationRoles().first().getAssociatedClass());
		// an object property is an association between its domain and range classes
		MIRAssociation placedBy = (MIRAssociation) shop.getNamespaceElement("placedBy");
		// One role for each end, the domain and the range.
		assertEquals(2, placedBy.getAssociationRoleCount());
	}

	/**
	 * The source role of an object property's association holds its domain, the other its range.
	 */
	@Test
	void anObjectPropertyGoesFromItsDomainToItsRange() throws Exception {
		ImportAction action = FileImportJobs.runImport(home.toFile(), "W3cOwl", "File",
				Paths.get("src/test/resources/owl/shop.owl").toAbsolutePath().toString());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRDesignPackage shop = (MIRDesignPackage) FileImportJobs.model(action).getDesignPackage("Imported Ontologies").getNamespaceElement("shop");
		// Whatever the order of the roles, the one flagged as source must name Order and the other
		// the class labelled Shop Customer, so the range end resolves to the labelled class.
		for (MIRAssociationRole role : ((MIRAssociation) shop.getNamespaceElement("placedBy")).getAssociationRoles())
			assertEquals(role.getSource() ? "Order" : "Shop Customer", role.getAssociatedClass().getName());
	}

	/**
	 * An .xml file is a catalog: each listed file, a bare name found beside the catalog, is read
	 * as an ontology.
	 */
	@Test
	void catalogImportsTheOntologiesItLists() throws Exception {
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBI_OWL.BP_FILE, Paths.get("src/test/resources/owl/catalog-v001.xml").toAbsolutePath().toString());
		// run() hands back the model directly, with no job return code; the file the catalog lists
		// is looked up in the catalog's own directory.
		MIRStoreModel model = new MIRW3cOwlImport().run(options);
		MIRDesignPackage shop = (MIRDesignPackage) model.getDesignPackage("Imported Ontologies").getNamespaceElement("shop");
		assertNotNull(shop.getNamespaceElement("Order"));
	}

	/**
	 * An .owl file must hold an rdf:RDF element in its header, an .xml file a catalog.
	 */
	@Test
	void filesWithoutTheExpectedHeaderAreRefused() throws Exception {
		File notRdf = new File(home.toFile(), "plain.owl");
		// The root is an Ontology element in the OWL namespace, so no rdf:RDF appears in the
		// header.
		Files.writeString(notRdf.toPath(), "<?xml version=\"1.0\"?><Ontology xmlns=\"http://www.w3.org/2002/07/owl#\"/>");
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBI_OWL.BP_FILE, notRdf.getPath());
		// test() checks only the header and must refuse with a message that names the missing
		// rdf:RDF element.
		MIRException refused = assertThrows(MIRException.class, () -> new MIRW3cOwlImport().test(options));
		assertTrue(refused.getMessage().contains("rdf:RDF"), refused.getMessage());
		// BP_FILE is set again, now to a shop.xml beside shop.owl, a path with no file behind it,
		// so the refusal must say that it does not exist.
		options.addOption(MBI_OWL.BP_FILE, Paths.get("src/test/resources/owl/shop.owl").toAbsolutePath().toString().replace(".owl", ".xml"));
		assertTrue(assertThrows(MIRException.class, () -> new MIRW3cOwlImport().test(options)).getMessage().contains("does not exist"));
	}
}
