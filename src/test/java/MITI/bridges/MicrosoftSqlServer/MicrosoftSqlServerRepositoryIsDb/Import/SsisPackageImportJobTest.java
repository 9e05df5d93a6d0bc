/*
 * Runs the package-file import task directly on LoadOrders.dtsx and follows the feature maps of
 * the written data-flow model back to their source columns. writtenColumns visits every
 * data-integration content of the directory structure, loads those that have a model file, and
 * keeps only the flow of the given name. For each feature map whose destination's classifier name
 * contains the table name, it records the destination column with its origins. origins recurses
 * from a feature through the map it is the destination of; the catalog import test reuses these
 * helpers on its own output.
 */
package MITI.bridges.MicrosoftSqlServer.MicrosoftSqlServerRepositoryIsDb.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRParameterContext;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The Integration Services package import the catalog import runs on the packages it exports
 * (MicrosoftSqlServerFileBridgeMIMBTask), on a package file made for the test whose data flow copies
 * the columns of orders into orders_copy under other names, one through a derived column (qty * 2).
 */
class SsisPackageImportJobTest {
	@TempDir
	Path output;

	/** The source columns a column is computed from, through the data flow. */
	private static Set<String> origins(MIRFeature feature, Set<MIRFeature> visited) {
		Set<String> origins = new TreeSet<>();
		// visited.add returns false for a feature already seen, which ends a cycle by treating
		// that feature as a source; for example amount maps from total, and total, having no map,
		// is returned as itself.
		MIRFeatureMap map = visited.add(feature) ? feature.getDestinationOfFeatureMap() : null;
		// A feature with no map, or with an empty source list, is a leaf and names itself.
		if (map == null || map.getSourceFeatures().isEmpty())
			origins.add(feature.getName());
		else
			for (MIRFeature source : map.getSourceFeatures())
				origins.addAll(origins(source, visited));
		return origins;
	}

	/** The columns the data flow Copy Orders writes to orders_copy, with the source columns of each. */
	static Map<String, Set<String>> writtenColumns(File folder) throws Exception {
		return writtenColumns(folder, "Copy Orders", "orders_copy");
	}

	/** The columns a data flow writes to a table, with the source columns of each. */
	static Map<String, Set<String>> writtenColumns(File folder, String flow, String table) throws Exception {
		MIRMixManager manager = new MIRMixManager(folder);
		// A sorted map, so if two maps share a destination name the one found last wins.
		Map<String, Set<String>> written = new TreeMap<>();
		// ObjectCollector gathers every content of type DI_DESIGN_CONTENT in the directory tree.
		for (MIRContent content : new ObjectCollector<MIRContent>(MIRElementType.DI_DESIGN_CONTENT).collect(manager.loadDirectoryStructure())) {
			// Contents whose model file was not written are skipped rather than loaded.
			MIRModel model = manager.getFile(content).isFile() ? manager.loadModel(content) : null;
			// Only data-integration models of the named flow are searched; the table is matched by
			// substring, so any classifier name containing it counts.
			if (model instanceof MIRDiModel && content.getName().equals(flow))
				for (MIRFeatureMap map : new ObjectCollector<MIRFeatureMap>(new MIRFeatureMap().getElementType()).collect(model))
					if (map.getDestinationFeature() != null && map.getDestinationFeature().getClassifier().getName().contains(table))
						written.put(map.getDestinationFeature().getName(), origins(map.getDestinationFeature(), new HashSet<>()));
		}
		return written;
	}

	@Test
	void importsTheDataFlowWithItsLineage() throws Exception {
		// The task takes the absolute path of the package file and the output folder.
		String packageFile = Paths.get("src/test/resources/ssis/LoadOrders.dtsx").toAbsolutePath().toString();
		MicrosoftSqlServerFileBridgeMIMBTask task = new MicrosoftSqlServerFileBridgeMIMBTask(packageFile, output.toString(),
				new BridgeOptions(new MimbOptions()));
		// The task's exception, if any, becomes the failure message.
		assertTrue(task.call(), String.valueOf(task.getException()));

		Map<String, Set<String>> written = writtenColumns(output.toFile());
		assertEquals(Map.of("order_id", Set.of("id"), "amount", Set.of("total"), "quantity", Set.of("qty")), written);
	}

	@Test
	void theVariableValuesFileGivesGlobalPackageAndTaskValues() throws Exception {
		MimbOptions options = new MimbOptions();
		// The option is given as name, value and a third argument left empty.
		options.addOption("Variable values file", Paths.get("src/test/resources/ssis/variables.txt").toAbsolutePath().toString(), "");
		MicrosoftSqlServerFileBridgeMIMBTask task = new MicrosoftSqlServerFileBridgeMIMBTask(
				Paths.get("src/test/resources/ssis/LoadOrders.dtsx").toAbsolutePath().toString(), output.toString(), new BridgeOptions(options));
		assertTrue(task.call(), String.valueOf(task.getException()));
		MIRMixManager manager = new MIRMixManager(output.toFile());
		// The variables model is written as a directory content named variables, holding a global
		// value, one per package and one per task in a child context.
		MIRContent variables = (MIRContent) manager.loadDirectoryStructure().getFolderContent("variables");
		MIRDiModel model = (MIRDiModel) manager.loadModel(variables);
		assertEquals("TEST", model.getParameterDefinition("Env").getValue());
		MIRParameterContext loadOrders = model.getParameterContext("LoadOrders");
		assertEquals("EU", loadOrders.getParameterDefinition("Region").getValue());
		assertEquals("10", loadOrders.getChildParameterContext("Copy Orders").getParameterDefinition("Batch").getValue());
	}

	@Test
	void aMissingPackageFileFailsTheTask() {
		MicrosoftSqlServerFileBridgeMIMBTask task = new MicrosoftSqlServerFileBridgeMIMBTask(output.resolve("missing.dtsx").toString(),
				output.toString(), new BridgeOptions(new MimbOptions()));
		// A package path that does not exist makes call return false; the test requires that it
		// not throw.
		assertFalse(task.call());
	}
}
