/*
 * Tests ApacheScoopParser directly, without the import job. A model, named up front, is passed to
 * the parser along with a script's text; parse fills the model, and the tests inspect the
 * transformations, store connections and maps it built. The first test reads a script from test
 * resources and follows lineage from the source table into the target directory and the Hive
 * table. The second checks that a shell line before a sqoop command is skipped.
 */
package MITI.bridges.sqoop.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataSet;

import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The Sqoop parser reads a script of sqoop commands into a DI model: a table import with a column
 * list and a filter, and a free-form query import into Hive; a tool it does not support is skipped.
 */
class ApacheScoopParserTest {
	@Test
	void parseBuildsAnImportTransformationPerCommandWithItsLineage() throws Exception {
		MIRDiModel model = new MIRDiModel();
		model.setName("nightly");
		// The script is read as UTF-8 text. The third constructor argument is null in both tests.
		new ApacheScoopParser(model, new String(Files.readAllBytes(Paths.get("src/test/resources/sqoop/import.sh")), "UTF-8"), null).parse();
		// two imports; list-tables is not supported and builds nothing
		assertEquals(2, model.getTransformations().size());
		// The store connection is looked up by the JDBC connect url.
		MIRStoreConnection source = model.getStoreConnection("jdbc:mysql://dbhost/sales");
		assertEquals("MYSQL", source.getSystemType());
		assertTrue(model.containsSourceStoreConnection(source));

		// table import: orders.id and orders.amount go into the target directory, filtered on amount
		MIRConnectionDataSet orders = (MIRConnectionDataSet) source.getConnectionPackage("").getNamespaceElement("orders");
		MIRFeature amount = orders.getFeature("amount");
		// The classifier map that reads orders leads to the target directory's data set.
		MIRClassifierMap tableImport = amount.getClassifier().getSourceOfClassifierMaps().iterator().next();
		MIRClassifier destination = tableImport.getDestinationClassifier();
		assertEquals("/data/orders", destination.getName());
		assertEquals(amount, destination.getFeature("amount").getDestinationOfFeatureMap().getSourceFeatures().iterator().next());
		MIRFeatureMap filter = destination.getFeature("SQL CONDITION").getDestinationOfFeatureMap();
		assertTrue(filter.getOperation().contains("amount > 100"));
		// amount may be either a source or a control feature of the filter's map, and either one
		// is accepted.
		assertTrue(filter.getSourceFeatures().contains(amount) || filter.getControlFeatures().contains(amount));

		// query import: the query's table and columns feed the Hive table cust
		MIRClassifierMap queryImport = null;
		// Every classifier map of every transformation is scanned, and the one whose destination
		// is cust is kept.
		for (MIRTransformation transformation : model.getTransformations())
			for (MIRClassifierMap map : transformation.getClassifierMaps())
				if (map.getDestinationClassifier().getName().equals("cust"))
					queryImport = map;
		assertNotNull(queryImport);
		MIRTransformationDataSet cust = (MIRTransformationDataSet) queryImport.getDestinationClassifier();
		MIRFeature name = cust.getFeature("name");
		MIRFeature read = name.getDestinationOfFeatureMap().getSourceFeatures().iterator().next();
		assertEquals("name", read.getName());
		assertEquals("customers", read.getClassifier().getName());
	}

	@Test
	void aShellLineBeforeTheCommandIsSkipped() throws Exception {
		MIRDiModel model = new MIRDiModel();
		model.setName("nightly");
		// The export line comes first, and only the sqoop line builds a transformation, so the
		// count is one.
		new ApacheScoopParser(model, "export HADOOP_USER_NAME=etl\nsqoop import --connect jdbc:mysql://dbhost/sales --table orders --target-dir /data/orders\n", null).parse();
		assertEquals(1, model.getTransformations().size());
	}
}
