/*
 * Runs the CognosRnFrameworkManager2 bridge on Framework Manager model files from the test
 * resources and on a non-project XML written into the temporary home, then walks the imported
 * packages and classes. sources turns a feature's incoming feature map into a set of its source
 * features, so lineage is compared without regard to order.
 */
package MITI.bridges.cognos.FrameworkManager.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRStoreModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The Framework Manager import runs through ImportAction on a model file of one namespace, a folder,
 * two query subjects and a data source.
 */
class FrameworkManagerImportJobTest {
	@TempDir
	Path home;

	@Test
	void queryItemsMapFromTheQueryItemsTheirExpressionsName() throws Exception {
		// Options follow the file as name/value pairs: the folder representation and the
		// repository package path inside the project.
		ImportAction action = FileImportJobs.runImport(home.toFile(), "CognosRnFrameworkManager2", "File",
				Paths.get("src/test/resources/cognos/model.xml").toAbsolutePath().toString(), "Folder Representation",
				"Hierarchical", "Repository Package Path", "/content/package[@name='GO Sales']/model");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRStoreModel model = FileImportJobs.model(action);
		// The model's name equals the package named in the repository path.
		assertEquals("GO Sales", model.getName());
		MIRDesignPackage namespace = model.getDesignPackage("Model");
		MIRClass products = (MIRClass) namespace.getNamespaceElement("Products");
		// Products has exactly two features, Product Name and Price, the two that Label is checked
		// against below.
		assertEquals(2, products.getFeatureCount());
		// the hierarchical folder is a package of the namespace holding its query subject
		MIRClass catalog = (MIRClass) ((MIRDesignPackage) namespace.getNamespaceElement("Reports")).getNamespaceElement("Catalog");
		// the data source is a package of the data sources package
		assertNotNull(((MIRDesignPackage) model.getDesignPackage("Data Sources").getNamespaceElement("gosales")).getNamespaceElement("GOSALES"));
		assertEquals("fact", products.getFeature("Price").getNativeType());
		// an item computed from two items of another query subject maps from both
		assertEquals(Set.of(products.getFeature("Product Name"), products.getFeature("Price")), sources(catalog.getFeature("Label")));
	}

	/** The database layer maps from the tables its data source query reads; references (refobj) make expressions. */
	@Test
	void theDatabaseLayerMapsFromItsDataSourceTables() throws Exception {
		ImportAction action = FileImportJobs.runImport(home.toFile(), "CognosRnFrameworkManager2", "File",
				Paths.get("src/test/resources/cognos/layers.xml").toAbsolutePath().toString());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRStoreModel model = FileImportJobs.model(action);
		MIRClass table = (MIRClass) ((MIRDesignPackage) model.getDesignPackage("Data Sources").getNamespaceElement("gosales")).getNamespaceElement("PRODUCT");
		MIRClass product = (MIRClass) model.getDesignPackage("Database Layer").getNamespaceElement("PRODUCT");
		// Each database layer column maps from exactly one column, with the same name, of the data
		// source table.
		assertEquals(Set.of(table.getFeature("NAME")), sources(product.getFeature("NAME")));
		assertEquals(Set.of(table.getFeature("PRICE")), sources(product.getFeature("PRICE")));
		MIRClass products = (MIRClass) model.getDesignPackage("Business Layer").getNamespaceElement("Products");
		// The business layer's Label maps from both database layer columns, one level above the
		// table columns checked before it.
		assertEquals(Set.of(product.getFeature("NAME"), product.getFeature("PRICE")), sources(products.getFeature("Label")));
	}

	@Test
	void anXmlFileThatIsNoProjectIsRefused() throws Exception {
		// The file has a module root and no project, so the import must report ERROR_IMPORT
		// through the action's result.
		Path file = Files.writeString(home.resolve("module.xml"), "<module><name>Sales</name></module>");
		ImportAction action = FileImportJobs.runImport(home.toFile(), "CognosRnFrameworkManager2", "File", file.toString());
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
	}

	private static Set<MIRFeature> sources(MIRFeature feature) {
		MIRFeatureMap map = feature.getDestinationOfFeatureMap();
		// A HashSet gathers the sources, so the comparison with Set.of ignores their order and any
		// repeats.
		Set<MIRFeature> result = new HashSet<>();
		for (Iterator<MIRFeature> it = map.getSourceFeatureIterator(); it.hasNext();)
			result.add(it.next());
		return result;
	}
}
