/*
 * Runs the Developer import the way JavaBridgeExec runs it, by class name, on an export XML from
 * the test resources, then reopens the written models.xml with MIRMixManager. One test checks
 * which steps follow Start in the workflow. The other uses the recursive lineage helper to follow
 * column lineage through lookups back to their tables, and checks the lookup's connection and
 * match condition.
 */
package MITI.bridges.Informatica.Developer.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.sdk.MIRCallTransformation;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRWriterTransformation;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Developer import run as JavaBridge runs it from a call file naming the class: its own run,
 * on an export made for the test, the model files read back.
 */
public class DeveloperImportJobTest
{
	/**
	 * Each test gets its own folder, so both can write models.xml under the same name.
	 */
	@TempDir
	Path dir;

	/** The table columns a feature is loaded from, following the feature maps back to the fields nothing loads. */
	private static Set<String> lineage(MIRFeature feature)
	{
		Set<String> sources = new TreeSet<>();
		for (MIRFeatureMap map : feature.getDestinationOfFeatureMaps())
			for (MIRFeature source : map.getSourceFeatures())
				if (source.getDestinationOfFeatureMapCount() == 0)
					sources.add(source.getClassifier().getName() + "." + source.getName());
				else
					sources.addAll(lineage(source));
		// The TreeSet merges a column reached along several paths into one entry and keeps the set
		// sorted.
		return sources;
	}

	@Test
	void aTaskWithTwoOutgoingFlowsPrecedesBothTasks() throws Exception
	{
		MimbOptions options = new MimbOptions();
		options.addOption("File", Paths.get("src/test/resources/MITI/bridges/Informatica/Developer/workflow.xml").toAbsolutePath().toString(), "");
		File file = dir.resolve("models.xml").toFile();
		// The only option is the File path; the import writes the directory structure and its
		// models into models.xml.
		new JavaBridgeExec(MIRLogger.getLogger(), MIRInformaticaDeveloperImport.class.getName(), new ClassPath(), null).javaImport(file, options, null);

		MIRMixManager manager = new MIRMixManager(file);
		MIRFolder project = (MIRFolder) manager.loadDirectoryStructure().getFolderContent("Sales");
		MIRDiModel model = (MIRDiModel) manager.loadModel((MIRDiDesignContent) project.getFolderContent("wf_load"));
		// Takes the step references that Start precedes and maps them to the names of their
		// successor steps; because the result is a set, the order of the two flows does not
		// matter.
		Set<String> successors = model.getActivityStep("Start").getPredecessorOfStepReferences().stream()
			.map(reference -> reference.getSuccessorStepElement().getName()).collect(Collectors.toSet());
		assertEquals(Set.of("cmd_orders", "cmd_customers"), successors);
	}

	@Test
	void aLookedUpFieldIsLoadedFromTheLookupTableUnderTheLookupCondition() throws Exception
	{
		MimbOptions options = new MimbOptions();
		options.addOption("File", Paths.get("src/test/resources/MITI/bridges/Informatica/Developer/lookup.xml").toAbsolutePath().toString(), "");
		File file = dir.resolve("models.xml").toFile();
		new JavaBridgeExec(MIRLogger.getLogger(), MIRInformaticaDeveloperImport.class.getName(), new ClassPath(), null).javaImport(file, options, null);

		MIRMixManager manager = new MIRMixManager(file);
		MIRFolder project = (MIRFolder) manager.loadDirectoryStructure().getFolderContent("Sales");
		MIRDiModel model = (MIRDiModel) manager.loadModel((MIRDiDesignContent) project.getFolderContent("m_order_customer"));
		// ORDER_FACT is the table that Write_ORDER_FACT writes; its columns are where each lineage
		// walk starts.
		MIRConnectionDataSet target = ((MIRWriterTransformation) model.getTransformation("Write_ORDER_FACT")).getConnectionDataSet("ORDER_FACT");
		assertEquals(Set.of("CUSTOMERS.CUST_NAME"), lineage(target.getFeature("CUST_NAME")));
		assertEquals(Set.of("ORDERS.ORDER_ID"), lineage(target.getFeature("ORDER_ID")));
		// a reusable lookup of the project, called in the mapping, reaches its table as well
		assertInstanceOf(MIRCallTransformation.class, model.getTransformation("LKP_Region"));
		assertEquals(Set.of("CUSTOMER_REGION.REGION"), lineage(target.getFeature("REGION")));

		// the lookup reads CUSTOMERS through its connection, matching its rows on the condition
		MIRTransformation lookup = model.getTransformation("LKP_Customer");
		assertEquals("CRM", ((MIRReaderTransformation) model.getTransformation("CUSTOMERS")).getConnectionName());
		// Several classifier maps feed the lookup's input data set; the one with a non-empty
		// operation carries the match condition.
		MIRClassifierMap condition = lookup.getInputTransformationDataSet("CUSTOMERS").getDestinationOfClassifierMaps().stream()
			.filter(map -> !map.getOperation().isEmpty()).findFirst().get();
		assertEquals("CUST_ID = IN_CUST_ID", condition.getOperation());
		MIRFeature key = lookup.getInputTransformationDataSet("CUSTOMERS").getFeature("CUST_ID");
		// Through the condition, the lookup's CUST_ID key is fed by both the table's own column
		// and the incoming order column.
		assertEquals(Set.of("CUSTOMERS.CUST_ID", "ORDERS.CUST_ID"), lineage(key));
	}
}
