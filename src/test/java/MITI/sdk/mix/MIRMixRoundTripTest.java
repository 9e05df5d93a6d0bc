/*
 * Writes models to XML model files and reads them back, checking that names, values and links
 * survive and that the checksum of structure and lineage is unchanged. It covers the default
 * writer through MIRMixManager and MIRMIXExport at two optimization levels. It also covers the
 * failed and the sparse load of a file with a missing definition, and a directory structure whose
 * content model is saved to and loaded from its own file.
 */
package MITI.sdk.mix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.MIRException;
import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRPropertyElementTypeScope;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.SdkTestSupport;
import MITI.sdk.mix.checksum.DetailedChecksum;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MIRMixRoundTripTest {

	@TempDir
	Path dir;

	/**
	 * Structure and lineage checksums are joined into one string, so a difference in either makes
	 * two models unequal.
	 */
	private static String checksum(MIRStoreModel model) {
		DetailedChecksum checksum = new DetailedChecksum();
		checksum.compute(model);
		return checksum.getStructure() + checksum.getLineage();
	}

	@Test
	void modelFileReadsBackTheSameModel() throws Exception {
		MIRStoreModel model = SdkTestSupport.buildSalesModel();
		// a property value, whose name is the name of its property type
		MIRPropertyElementTypeScope scope = new MIRPropertyElementTypeScope();
		// The scope makes the property type apply to classes.
		scope.setScope(MIRElementType.CLASS);
		model.addPropertyElementTypeScope(scope);
		MIRPropertyType owner = new MIRPropertyType();
		owner.setName("Owner");
		scope.addPropertyType(owner);
		MIRPropertyValue value = new MIRPropertyValue();
		// The value takes its property type first, is then attached to Customer, and only then
		// gets its text.
		value.addPropertyType(owner);
		((MIRClass) model.getDesignPackageIterator().next().getNamespaceElement("Customer")).addPropertyValue(value);
		value.setValue("Sales team");
		// The default model file inside the temporary folder.
		File file = MIRMixManager.getModelFile(dir.toFile());
		new MIRMixManager().writeFile(file, model);

		MIRStoreModel back = (MIRStoreModel) new MIRMixManager().readFile(file);

		// Reading builds new objects rather than returning the written ones.
		assertNotSame(model, back);
		assertEquals("Sales", back.getName());
		assertEquals("Test", back.getSystemType());
		MIRDesignPackage pkg = back.getDesignPackageIterator().next();
		MIRClass customer = (MIRClass) pkg.getNamespaceElement("Customer");
		MIRClass order = (MIRClass) pkg.getNamespaceElement("Order");
		MIRAttribute name = (MIRAttribute) customer.getFeature("NAME");
		assertEquals(2, name.getPosition());
		// NAME is the second attribute, which addClass marks optional.
		assertTrue(name.getOptional());
		MIRDerivedType type = (MIRDerivedType) name.getType();
		assertEquals("ID_TYPE", type.getName());
		assertEquals(10, type.getLength());
		// The type read back belongs to the read model.
		assertSame(back, type.getModel());
		assertEquals("INTEGER", type.getDerivedFromConcreteType().getName());
		// links written as references reach the same objects again
		assertSame(type, order.getFeature("CUSTOMER_ID").getType());
		// Both association roles come back with their classes and multiplicities.
		MIRAssociation places = (MIRAssociation) pkg.getNamespaceElement("places");
		assertEquals(2, places.getAssociationRoleCount());
		MIRAssociationRole orders = places.getAssociationRole("orders");
		assertSame(order, orders.getAssociatedClass());
		assertEquals("0..*", orders.getMultiplicity());
		assertSame(customer, places.getAssociationRole("customer").getAssociatedClass());
		MIRPropertyValue owned = customer.getPropertyValue("Owner");
		assertEquals("Sales team", owned.getValue());
		// The value's property type is the one held in the read model's scope.
		assertSame(back.getPropertyElementTypeScopeIterator().next().getPropertyType("Owner"), owned.getPropertyType());
		// nothing else differs
		assertEquals(checksum(model), checksum(back));
	}

	@Test
	void filesWrittenWithNamesReverseLinksAndDefaultsReadBackTheSame() throws Exception {
		MIRStoreModel model = SdkTestSupport.buildSalesModel();
		// Each level writes its own file and must read back with an equal checksum.
		for (byte optimization : new byte[] { MIRMIXExport.MINIMUM_OPTIMIZATION, MIRMIXExport.LOW_OPTIMIZATION }) {
			File file = dir.resolve("model" + optimization + ".xml").toFile();
			new MIRMIXExport(optimization).run(file, model);
			// Each file holds the store model element with the mir prefix.
			assertTrue(Files.readString(file.toPath()).contains("<mir:StoreModel "));
			assertEquals(checksum(model), checksum((MIRStoreModel) MIRMIXImport.load(file)), "optimization " + optimization);
		}
	}

	@Test
	void referenceToAnUndefinedObjectFailsUnlessItsTypeIsSparse() throws Exception {
		File file = MIRMixManager.getModelFile(dir.toFile());
		new MIRMixManager().writeFile(file, SdkTestSupport.buildSalesModel());
		String xml = Files.readString(file.toPath());
		// drop the definition of the derived type that the attributes refer to
		String broken = xml.replaceAll("<_\\d+ xsi:type=\"_5\" xmi:id=\"_\\d+\"[^>]*/>\\s*", "");
		// The pattern removes each self-closing element whose xsi:type is _5, with the whitespace
		// after it, leaving the attributes' references to it pointing nowhere. Checking that the
		// text got shorter proves the pattern matched, so the failure below comes from the
		// removal.
		assertTrue(broken.length() < xml.length());
		Files.writeString(file.toPath(), broken);

		// A full load fails on a reference with no definition.
		assertThrows(MIRException.class, () -> MIRMIXImport.load(file));
		// Listing element type 5 as sparse lets the load finish and leave those references unset,
		// so the attribute's type reads as null.
		MIRStoreModel sparse = (MIRStoreModel) MIRMIXImport.sparseLoad(file, new short[] { 5 });
		MIRDesignPackage pkg = sparse.getDesignPackageIterator().next();
		assertNull(((MIRClass) pkg.getNamespaceElement("Order")).getFeature("ID").getType());
	}

	@Test
	void multiModelKeepsEachContentModelInItsOwnFile() throws Exception {
		MIRDirectoryStructureModel directory = SdkTestSupport.buildDirectory();
		MIRStoreContent content = (MIRStoreContent) ((MIRFolder) ((MIRFolder) directory.getFolderContent("Sales"))
				.getFolderContent("Archive")).getFolderContent("Orders");
		content.addModel(SdkTestSupport.buildSalesModel());

		// The content's file and the directory structure both go into dir.
		MIRMixManager manager = new MIRMixManager(dir.toFile());
		// Saving the content's model to its own file detaches it from the content, as the next
		// assertion shows.
		File contentFile = manager.savePartialModel(content);
		manager.saveDirectoryStructure(directory);
		assertNull(content.getModel());
		assertTrue(contentFile.isFile());
		// The directory structure itself is in the multi-model file.
		assertTrue(MIRMixManager.getMultiModelFile(dir.toFile()).isFile());

		MIRMixManager reader = new MIRMixManager(dir.toFile());
		MIRDirectoryStructureModel back = reader.loadDirectoryStructure();
		MIRStoreContent backContent = (MIRStoreContent) ((MIRFolder) ((MIRFolder) back.getFolderContent("Sales"))
				.getFolderContent("Archive")).getFolderContent("Orders");
		// The reader maps the read content to the same file the writer chose.
		assertEquals(contentFile, reader.getFile(backContent));
		// Loading the model also attaches it to the content.
		MIRStoreModel model = (MIRStoreModel) reader.loadModel(backContent);
		assertEquals("Sales", model.getName());
		assertSame(model, backContent.getModel());
	}
}
