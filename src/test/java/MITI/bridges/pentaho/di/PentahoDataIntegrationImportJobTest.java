package MITI.bridges.pentaho.di;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.mix.MIRMIXImport;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The Pentaho Data Integration import runs through ImportAction on the lineage file of a
 * transformation that reads a query (Table input), renames a field (Select values) and writes a
 * table (Table output).
 */
class PentahoDataIntegrationImportJobTest {
	@TempDir
	Path home;

	@Test
	void importBuildsTheTransformationWithItsDataSetsAndColumnLineage() throws Exception {
		ImportAction action = FileImportJobs.runImport(home.toFile(), "PentahoDataIntegration", "Lineage Dir",
				Paths.get("src/test/resources/pentaho").toAbsolutePath().toString());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRDiModel model = null;
		MIRStoreModel warehouse = null;
		for (File file : action.getDirectory().listFiles()) {
			MIRObject object = MIRMIXImport.load(file);
			if (object instanceof MIRDiModel)
				model = (MIRDiModel) object;
			else if ((object instanceof MIRStoreModel) && ((MIRStoreModel) object).getName().equals("dw_db"))
				warehouse = (MIRStoreModel) object;
		}
		assertNotNull(model);
		assertEquals("load_customers", model.getName());
		MIRTransformation read = model.getTransformation("Read customers");
		MIRTransformation rename = model.getTransformation("Rename");
		MIRTransformation write = model.getTransformation("Write dim_customer");
		// the hop from the rename step to the table output links its fields by a classifier map
		MIRTransformationDataSet renamed = rename.getOutputTransformationDataSet("Write dim_customer");
		MIRTransformationDataSet written = write.getInputTransformationDataSet("Rename");
		assertTrue(written.getDestinationOfClassifierMap().containsSourceClassifier(renamed));
		// inside the rename step, customer_name derives from name
		MIRFeature customerName = renamed.getFeature("customer_name");
		MIRFeatureMap derivation = customerName.getDestinationOfFeatureMap();
		assertEquals("name", derivation.getSourceFeatures().iterator().next().getName());
		// the table output writes dw.dim_customer of dw_db
		MIRStoreConnection target = model.getStoreConnection("dw_db");
		assertTrue(model.containsDestinationStoreConnection(target));
		MIRConnectionDataSet table = (MIRConnectionDataSet) target.getConnectionPackage("dw").getClassifier("dim_customer");
		MIRFeatureMap loaded = table.getFeature("customer_name").getDestinationOfFeatureMap();
		assertEquals(written.getFeature("customer_name"), loaded.getSourceFeatures().iterator().next());
		// the store model of the connection holds the table written, with its columns
		assertNotNull(((MIRClass) warehouse.getDesignPackage("dw").getNamespaceElement("dim_customer")).getFeature("customer_name"));
		// the query of the table input is parsed: customers.name of src_db feeds the name output
		MIRClassifierMap query = read.getOutputTransformationDataSet("Rename").getDestinationOfClassifierMap();
		assertEquals("SELECT id, name FROM customers WHERE active = 1", query.getOperation());
		MIRFeatureMap nameMap = read.getOutputTransformationDataSet("Rename").getFeature("name").getDestinationOfFeatureMap();
		MIRFeature source = nameMap.getSourceFeatures().iterator().next();
		assertEquals("name", source.getName());
		assertEquals("customers", source.getClassifier().getName());
	}

}
