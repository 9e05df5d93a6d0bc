/*
 * Runs the two MIR SDK demos in a separate JVM inside a temporary folder and checks what they
 * print. The model demo prints two traversals of the model it writes to sample.xml, and the browse
 * demo prints a folder tree read from a saved directory structure.
 */
package MITI.samples.mir.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.SdkTestSupport;
import MITI.sdk.mix.MIRMixManager;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MIRSdkDemoTest {

	@TempDir
	Path dir;

	@Test
	void demoPrintsTheModelBuiltAndTheModelReadBack() throws Exception {
		Object[] run = SdkTestSupport.runMain(dir.toFile(), MIRSdkDemo.class);
		// Carriage returns are dropped so the \n in the expected text matches on any platform.
		String out = ((String) run[1]).replace("\r", "");

		assertEquals(0, run[0], out);
		// The demo writes its model file into its working directory, which runMain sets to dir.
		assertTrue(new File(dir.toFile(), "sample.xml").isFile());
		assertTrue(out.contains("Traversing the model packaging structure ...\nMIRModel: my_model\n"
				+ "MIRDesignPackage: root_package\nMIRDesignPackage: child_package\nMIRClass: child_class\n"), out);
		assertTrue(out.contains("Traversing the model Aggregation path ...\nStoreModel: my_model\n"
				+ "DesignPackage: root_package\nDesignPackage: child_package\nClass: child_class\n"), out);
	}

	@Test
	void browseDemoPrintsTheFolderTree() throws Exception {
		MIRDirectoryStructureModel directory = SdkTestSupport.buildDirectory();
		// The browse demo reads test-data/browse.xml relative to its working directory, so the
		// structure is saved there first.
		new MIRMixManager(new File(dir.toFile(), "test-data/browse.xml")).saveDirectoryStructure(directory);

		Object[] run = SdkTestSupport.runMain(dir.toFile(), MIRSdkBrowseDemo.class);
		String out = ((String) run[1]).replace("\r", "");

		// Sales lists Archive and the Orders it refers to, marked with *, and then Archive's own
		// content is listed one level deeper.
		assertTrue(out.contains("    Sales (Project)\n    -   Archive (Folder)\n    -   * Orders (Table)\n"
				+ "        Archive (Folder)\n        -   Orders (Table)\n"), out);
	}
}
