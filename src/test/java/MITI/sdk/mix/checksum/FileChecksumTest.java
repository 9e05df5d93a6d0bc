package MITI.sdk.mix.checksum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.sdk.MIRClass;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.SdkTestSupport;
import MITI.sdk.mix.MIRMixManager;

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
		manager.writeFile(first, SdkTestSupport.buildSalesModel());
		manager.writeFile(same, SdkTestSupport.buildSalesModel());
		MIRStoreModel model = SdkTestSupport.buildSalesModel();
		MIRDesignPackage pkg = (MIRDesignPackage) model.getDesignPackageIterator().next();
		((MIRClass) pkg.getNamespaceElement("Order")).setName("Purchase");
		manager.writeFile(changed, model);

		Object[] equal = SdkTestSupport.runMain(dir.toFile(), FileChecksum.class, first.getPath(), same.getPath());
		assertEquals(0, equal[0], (String) equal[1]);
		assertTrue(((String) equal[1]).contains("ChecksumDiff: EQUAL"), (String) equal[1]);

		Object[] different = SdkTestSupport.runMain(dir.toFile(), FileChecksum.class, first.getPath(), changed.getPath());
		assertEquals(255, different[0], (String) different[1]);
		assertTrue(((String) different[1]).contains("ChecksumDiff: STRUCTURE"), (String) different[1]);

		Object[] missing = SdkTestSupport.runMain(dir.toFile(), FileChecksum.class, first.getPath(), dir.resolve("none.xml").toString());
		assertEquals(2, missing[0], (String) missing[1]);
	}
}
