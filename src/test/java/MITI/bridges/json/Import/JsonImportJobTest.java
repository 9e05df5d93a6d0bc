/*
 * Checks the JSON bridge through ImportAction: one directory of files becomes a model with a
 * design package and a class per file, typed features, nested-document classes and associations,
 * identifier keys and cross-file foreign keys. The small cases write a single file into a fresh
 * directory under the temporary home and import it through a shared helper. The last test runs the
 * file system bridge instead and finds the JSON model among the files it writes.
 */
package MITI.bridges.json.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The JSON import runs through ImportAction on a directory holding one file of two documents.
 */
class JsonImportJobTest {
	@TempDir
	Path home;

	@Test
	void importBuildsAClassPerDocumentKindWithTypedFields() throws Exception {
		// The resource directory is given as an absolute path, so the import does not depend on
		// the working directory of the bridge.
		ImportAction action = FileImportJobs.runImport(home.toFile(), "Json", "Directory",
				Paths.get("src/test/resources/json").toAbsolutePath().toString());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRStoreModel model = FileImportJobs.model(action);
		MIRDesignPackage orders = model.getDesignPackage("orders");
		assertNotNull(orders);
		MIRClass order = (MIRClass) orders.getNamespaceElement("orders");
		// The field name is passed as the assertion message so a missing feature is reported by
		// name.
		for (String field : new String[] {"_id", "customer", "total", "paid", "address", "tags", "buyer"})
			assertNotNull(order.getFeature(field), field);
		assertEquals("STRING", ((MIRAttribute) order.getFeature("customer")).getType().getName());
		// an array of scalars is one feature, whatever the number of its elements; a field whose
		// values differ in type is one feature a type
		assertEquals(8, order.getFeatureCount());
		// The mixed field keeps its name for the DOUBLE values, and the LONG values go to a
		// feature with the suffix _1.
		assertEquals("DOUBLE", ((MIRAttribute) order.getFeature("total")).getType().getName());
		assertEquals("LONG", ((MIRAttribute) order.getFeature("total_1")).getType().getName());
		// the nested document is a class that types its field and is joined to the owner
		MIRClass address = (MIRClass) orders.getNamespaceElement("address");
		assertEquals(address, ((MIRClassType) ((MIRAttribute) order.getFeature("address")).getType()).getAssociatedClass());
		assertTrue(orders.getNamespaceElement("orders_address") instanceof MIRAssociation);
		// a {"$oid": ...} value that is the _id of a document of another file makes a foreign key
		MIRClass customer = (MIRClass) model.getDesignPackage("customers").getNamespaceElement("customers");
		// Takes the first foreign key among the class's keys; if there is none, get() throws and
		// the test fails there.
		MIRForeignKey buyer = (MIRForeignKey) order.getKeys().stream().filter(k -> k instanceof MIRForeignKey).findFirst().get();
		assertEquals(customer, buyer.getCandidateKey().getPrimaryOfClass());
	}

	/**
	 * Writes one file named name.json into home/in and imports that directory; the design package
	 * and its class both take the file's base name, so "items" is looked up as both.
	 */
	private MIRClass importOne(String name, String json) throws Exception {
		File directory = new File(home.toFile(), "in");
		directory.mkdirs();
		Files.writeString(new File(directory, name + ".json").toPath(), json);
		ImportAction action = FileImportJobs.runImport(home.toFile(), "Json", "Directory", directory.getPath());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		return (MIRClass) FileImportJobs.model(action).getDesignPackage(name).getNamespaceElement(name);
	}

	/** An _id that is a number in one document and a string in another gives two fields, both in the primary key. */
	@Test
	void thePrimaryKeyHoldsEachIdentifierField() throws Exception {
		// The _id is 1 in one document and "b2" in the other, which gives two identifier fields,
		// so the key holds 2 attributes.
		MIRClass item = importOne("items", "[{\"_id\": 1, \"name\": \"pen\"}, {\"_id\": \"b2\", \"name\": \"ink\"}]");
		assertEquals(2, item.getPrimaryCandidateKey().getAttributeCount());
	}

	/** An array of documents and an array that is always empty stay fields of their document. */
	@Test
	void arraysOfDocumentsAndEmptyArraysAreFields() throws Exception {
		// "lines" is an array of one document and "notes" is always empty; both must still be
		// features of the orders class.
		MIRClass order = importOne("orders", "[{\"_id\": 1, \"lines\": [{\"sku\": \"a\"}], \"notes\": []}]");
		assertNotNull(order.getFeature("lines"));
		assertNotNull(order.getFeature("notes"));
	}

	/**
	 * The file system import hands each JSON file it finds to the JSON import (JsonImport), whose
	 * model of the file is written beside the directory structure.
	 */
	@Test
	void fileSystemImportReadsEachJsonFileIntoAModel() throws Exception {
		File root = new File(home.toFile(), "data");
		root.mkdirs();
		Files.copy(Paths.get("src/test/resources/json/orders.json"), new File(root, "orders.json").toPath());
		ImportAction action = FileImportJobs.runImport(home.toFile(), "FileSystem", "Root Directory", root.getPath());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		// Stays null if no loaded file is a store model, and then the name assertion fails with a
		// NullPointerException.
		MIRStoreModel model = null;
		// The output directory also holds the directory structure model, so each file is loaded
		// and only store models are kept; the last one found wins.
		for (File file : action.getDirectory().listFiles()) {
			MIRObject object = MIRMIXImport.load(file);
			if (object instanceof MIRStoreModel)
				model = (MIRStoreModel) object;
		}
		assertEquals("orders.json", model.getName());
		MIRDesignPackage file = model.getDesignPackage("orders.json");
		MIRClass order = (MIRClass) file.getNamespaceElement("orders.json");
		for (String field : new String[] {"_id", "customer", "total", "paid", "address", "tags"})
			assertNotNull(order.getFeature(field), field);
		// Here the nested address document is a design package of its own inside the file's
		// package, holding a class of the same name.
		MIRClass address = (MIRClass) ((MIRDesignPackage) file.getNamespaceElement("address")).getNamespaceElement("address");
		assertNotNull(address.getFeature("city"));
	}
}
