/*
 * Checks FileChecksum on MIX files written by MIRMixManager. Two separate writes of the same sales
 * model must compare EQUAL, and a renamed class or a renamed foreign key must compare STRUCTURE.
 * The first test drives the command-line main through SdkTestSupport.runMain; the second calls
 * compare directly. All files live in the JUnit temporary directory, so each test starts with an
 * empty folder.
 */
package MITI.sdk.mix.checksum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.SdkTestSupport;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.mix.checksum.MixChecksum.ChecksumDiff;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileChecksumTest {

	@TempDir
	Path dir;

	@Test
	void sameModelSameChecksumChangedModelDifferentChecksum() throws Exception {
		MIRMixManager manager = new MIRMixManager();
		File first = dir.resolve("first.xml").toFile();
		File same = dir.resolve("same.xml").toFile();
		File changed = dir.resolve("changed.xml").toFile();
		// Two independent builds of the model, each written on its own, so any equality comes from
		// the file content and not from sharing one object.
		manager.writeFile(first, SdkTestSupport.buildSalesModel());
		manager.writeFile(same, SdkTestSupport.buildSalesModel());
		MIRStoreModel model = SdkTestSupport.buildSalesModel();
		MIRDesignPackage pkg = model.getDesignPackageIterator().next();
		((MIRClass) pkg.getNamespaceElement("Order")).setName("Purchase");
		manager.writeFile(changed, model);

		// runMain gives back the exit code at index 0 and the captured output at index 1, and the
		// output doubles as the assertion message so a failure shows what main printed.
		Object[] equal = SdkTestSupport.runMain(dir.toFile(), FileChecksum.class, first.getPath(), same.getPath());
		assertEquals(0, equal[0], (String) equal[1]);
		assertTrue(((String) equal[1]).contains("ChecksumDiff: EQUAL"), (String) equal[1]);

		Object[] different = SdkTestSupport.runMain(dir.toFile(), FileChecksum.class, first.getPath(), changed.getPath());
		// A structure difference exits with 255, where equal files exit with 0.
		assertEquals(255, different[0], (String) different[1]);
		assertTrue(((String) different[1]).contains("ChecksumDiff: STRUCTURE"), (String) different[1]);

		// A second path that was never written makes main exit with 2.
		Object[] missing = SdkTestSupport.runMain(dir.toFile(), FileChecksum.class, first.getPath(), dir.resolve("none.xml").toString());
		assertEquals(2, missing[0], (String) missing[1]);
	}

	/** The sales model with Order.CUSTOMER_ID a foreign key to Customer.ID, carried by role "orders". */
	private static MIRStoreModel salesModelWithForeignKey(String keyName) {
		MIRStoreModel model = SdkTestSupport.buildSalesModel();
		MIRDesignPackage pkg = model.getDesignPackageIterator().next();
		MIRClass customer = (MIRClass) pkg.getNamespaceElement("Customer");
		MIRClass order = (MIRClass) pkg.getNamespaceElement("Order");
		MIRCandidateKey primary = new MIRCandidateKey();
		primary.setName("PK_CUSTOMER");
		customer.addKey(primary);
		primary.addAttribute((MIRAttribute) customer.getFeature("ID"));
		MIRForeignKey foreignKey = new MIRForeignKey();
		foreignKey.setName(keyName);
		order.addKey(foreignKey);
		foreignKey.addAttribute((MIRAttribute) order.getFeature("CUSTOMER_ID"));
		// Linking the foreign key to PK_CUSTOMER makes Order.CUSTOMER_ID reference Customer.ID.
		foreignKey.addCandidateKey(primary);
		MIRAssociation places = (MIRAssociation) pkg.getNamespaceElement("places");
		// Only the role named orders gets the key; any other role of places is left untouched.
		for (MIRAssociationRole role : places.getAssociationRoles())
			if (role.getName().equals("orders"))
				role.addForeignKey(foreignKey);
		return model;
	}

	@Test
	void foreignKeyModelGetsAChecksumNamingItsKey() throws Exception {
		MIRMixManager manager = new MIRMixManager();
		File first = dir.resolve("first.xml").toFile();
		File same = dir.resolve("same.xml").toFile();
		File renamed = dir.resolve("renamed.xml").toFile();
		manager.writeFile(first, salesModelWithForeignKey("FK_ORDER_CUSTOMER"));
		manager.writeFile(same, salesModelWithForeignKey("FK_ORDER_CUSTOMER"));
		// Only the key name differs from first, so a STRUCTURE result shows the key name enters
		// the checksum.
		manager.writeFile(renamed, salesModelWithForeignKey("FK_PURCHASE_CUSTOMER"));
		assertEquals(ChecksumDiff.EQUAL, FileChecksum.compare(first, same));
		assertEquals(ChecksumDiff.STRUCTURE, FileChecksum.compare(first, renamed));
	}
}
