/*
 * Builds two multi-models from the sales model, each changed by a consumer and stored as content
 * Sales/Archive/Orders. It compares them either through CompareModels.main or through
 * compareModels on two MIRMixCache instances. The checks cover new, missing and changed classes,
 * the filter on attribute types, identical models, an unreadable folder and the -a example of the
 * help text.
 */
package MITI.comparison.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.SdkTestSupport;
import MITI.sdk.mix.MIRMixManager;
import MITI.comparison.complete.ComparedObjects;
import MITI.messages.MIRComparisonUtil.CMPU;
import MITI.sdk.MIRAttributeType;
import MITI.sdk.mix.MIRMixCache;
import MITI.server.services.common.external.AttributeType;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompareModelsTest {

	@TempDir
	Path dir;

	/**
	 * Writes the sales model, changed by the consumer, as the content Orders of a multi-model.
	 */
	private File writeMultiModel(String name, Consumer<MIRDesignPackage> change) throws Exception {
		File folder = dir.resolve(name).toFile();
		MIRDirectoryStructureModel directory = SdkTestSupport.buildDirectory();
		MIRStoreContent content = (MIRStoreContent) ((MIRFolder) ((MIRFolder) directory.getFolderContent("Sales"))
				.getFolderContent("Archive")).getFolderContent("Orders");
		MIRStoreModel model = SdkTestSupport.buildSalesModel();
		// Only the first design package of the model is changed.
		change.accept(model.getDesignPackageIterator().next());
		content.addModel(model);
		MIRMixManager manager = new MIRMixManager(folder);
		manager.savePartialModel(content);
		manager.saveDirectoryStructure(directory);
		return folder;
	}

	private static MIRClass getClass(MIRDesignPackage pkg, String name) {
		return (MIRClass) pkg.getNamespaceElement(name);
	}

	@Test
	void commandLineReportsTheNewMissingAndChangedObjects() throws Exception {
		// Both sides change the description; only the destination renames Order to Purchase.
		File src = writeMultiModel("src", pkg -> {
			getClass(pkg, "Customer").setDescription("Who buys");
		});
		File dst = writeMultiModel("dst", pkg -> {
			getClass(pkg, "Customer").setDescription("Who pays");
			getClass(pkg, "Order").setName("Purchase");
		});

		Object[] result = SdkTestSupport.runMain(dir.toFile(), CompareModels.class, "-s", src.getPath(), "-d", dst.getPath());

		String output = (String) result[1];
		assertEquals(0, result[0], output);
		// Order exists in the source alone, and Purchase in the destination alone.
		assertTrue(output.contains("New: Class 'Order'"), output);
		assertTrue(output.contains("Missing: Class 'Purchase'"), output);
		assertTrue(output.contains("Description: 'Who buys' != 'Who pays'"), output);
		// the class that did not change, and the attributes of the renamed ones, are not listed
		assertFalse(output.contains("'NAME'"), output);
		assertFalse(output.contains("CUSTOMER_ID"), output);
	}

	@Test
	void aModelThatCannotBeReadEndsWithStatus1() throws Exception {
		// a folder without a multi-model
		Object[] result = SdkTestSupport.runMain(dir.toFile(), CompareModels.class, "-s", dir.toString(), "-d", dir.toString());
		assertEquals(1, result[0], (String) result[1]);
	}

	/**
	 * An empty set of types compares every attribute, as the first call in the next test shows.
	 */
	private static ComparedObjects compare(File src, File dst, AttributeType... attributeTypes) throws Exception {
		MIRMixCache srcCache = new MIRMixCache(MIRLogger.getLogger(), src);
		MIRMixCache dstCache = new MIRMixCache(MIRLogger.getLogger(), dst);
		return CompareModels.compareModels(srcCache.loadDirectoryStructure(), srcCache, dstCache.loadDirectoryStructure(), dstCache,
				new HashSet<AttributeType>(Arrays.asList(attributeTypes)));
	}

	@Test
	void onlyTheAttributesAskedForCountAndSameModelsHaveNoDifference() throws Exception {
		File src = writeMultiModel("src", pkg -> {
			getClass(pkg, "Customer").setDescription("Who buys");
		});
		File dst = writeMultiModel("dst", pkg -> {
			getClass(pkg, "Customer").setDescription("Who pays");
			((MIRAttribute) getClass(pkg, "Customer").getFeature("NAME")).setPosition((short) 5);
		});

		String all = compare(src, dst).toString();
		assertTrue(all.contains("Description: 'Who buys' != 'Who pays'"), all);
		assertTrue(all.contains("Position: '2' != '5'"), all);

		// Asking for the description alone hides the change of position of NAME.
		String description = compare(src, dst, new AttributeType(MIRAttributeType.ELEMENT__DESCRIPTION)).toString();
		assertTrue(description.contains("Description: 'Who buys' != 'Who pays'"), description);
		assertFalse(description.contains("NAME"), description);

		// A third model with the source's description has no difference and no aggregation
		// relationships.
		ComparedObjects same = compare(src, writeMultiModel("same", pkg -> getClass(pkg, "Customer").setDescription("Who buys")));
		assertFalse(same.hasDifference());
		assertFalse(same.hasAggregationRelationships(), same.toString());
	}

	/** The attribute the help's -a example names is one the command line compares. */
	@Test
	void theHelpsAttributeExampleRuns() throws Exception {
		File src = writeMultiModel("src", pkg -> getClass(pkg, "Customer").setDescription("Who buys"));
		File dst = writeMultiModel("dst", pkg -> {
			getClass(pkg, "Customer").setDescription("Who pays");
			((MIRAttribute) getClass(pkg, "Customer").getFeature("NAME")).setPosition((short) 5);
		});
		// Takes the quoted text after "such as" in the help; if the help has no such text,
		// replaceAll leaves it whole and that is passed to -a.
		String example = CMPU.PARAM_DESCR_ATTRIBUTE_ID.toString().replaceAll(".*such as \"([^\"]*)\".*", "$1");
		Object[] result = SdkTestSupport.runMain(dir.toFile(), CompareModels.class, "-s", src.getPath(), "-d", dst.getPath(), "-a", example);
		String output = (String) result[1];
		assertEquals(0, result[0], output);
		assertTrue(output.contains("Description: 'Who buys' != 'Who pays'"), output);
		// The example names the description, so the position change is not listed.
		assertFalse(output.contains("Position"), output);
	}
}
