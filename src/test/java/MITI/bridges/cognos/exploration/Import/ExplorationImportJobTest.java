/*
 * Runs the CognosExploration import bridge on a dashboard file and checks the report it builds.
 * Tabs become pages in order, widgets become child items, and slots become report fields bound to
 * columns under the store connections; the filter's condition is checked too. A second test checks
 * that a missing file ends in ERROR_IMPORT. The helper names orders items by position before
 * listing them, while item and connection find one element by exact name or fail the test.
 */
package MITI.bridges.cognos.exploration.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFilter;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportField;
import MITI.sdk.MIRReportItem;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The exploration import runs through ImportAction on a dashboard of two tabs: a live chart with a
 * layer and a filter, a list of an uploaded file, texts, and a drop zone that holds a widget.
 */
class ExplorationImportJobTest
{
	@TempDir
	Path home;

	@Test
	void tabsBecomePagesAndWidgetFieldsReadTheColumnsOfTheirSources() throws Exception
	{
		// Each test gets its own temporary home, so runs share no setup or model files.
		ImportAction action = FileImportJobs.runImport(home.toFile(), "CognosExploration",
			"File", Paths.get("src/test/resources/cognos/dashboard.json").toAbsolutePath().toString());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRStoreModel model = FileImportJobs.model(action);
		MIRReport report = (MIRReport) model.getDesignPackage("Sales dashboard").getNamespaceElement("Sales dashboard");
		// names sorts by position, so this checks the order of the pages as well as their names.
		assertEquals(List.of("Overview", "Notes"), names(report.getReportItems()));
		MIRReportItem overview = item(report.getReportItems(), "Overview");
		MIRReportItem notes = item(report.getReportItems(), "Notes");
		// the widget of a group is flattened onto its page; a drop zone's widget is left out
		assertEquals(java.util.Set.of("Revenue by region", "Targets"), new java.util.HashSet<String>(names(overview.getChildReportItems())));
		assertEquals(List.of("Note"), names(notes.getChildReportItems()));

		// a slot of a layer fills a field of the layer's rectangle, the others fields of the chart
		MIRReportItem chart = item(overview.getChildReportItems(), "Revenue by region");
		MIRReportField categories = (MIRReportField) item(chart.getChildReportItems(), "categories");
		MIRReportField values = (MIRReportField) item(item(chart.getChildReportItems(), "bars").getChildReportItems(), "values");
		MIRStoreConnection module = connection(model, "Sales module");
		assertEquals("i5", module.getConnection());
		// The module's tables sit in a connection package with an empty name, so that is the
		// package searched.
		MIRClassifier orders = (MIRClassifier) module.getConnectionPackage("").getNamespaceElement("Orders");
		assertEquals(orders.getFeature("Region"), categories.getFeature());
		assertEquals(orders.getFeature("Revenue"), values.getFeature());

		// the filter maps from the column it tests, its values listed as shown
		MIRFilter filter = (MIRFilter) report.getClassifiers().first();
		assertEquals("Orders.Region in ('East', 'West')", filter.getName());
		MIRFeature condition = filter.getFeatures().first();
		assertTrue(condition.getDestinationOfFeatureMap().getSourceFeatures().contains(orders.getFeature("Region")));

		// a data widget's mappings read the columns of its data set
		MIRReportField target = (MIRReportField) item(item(overview.getChildReportItems(), "Targets").getChildReportItems(), "Target");
		MIRClassifier targets = (MIRClassifier) connection(model, "Targets file").getConnectionPackage("").getNamespaceElement("Targets");
		assertEquals(targets.getFeature("Amount"), target.getFeature());
	}

	@Test
	void aMissingFileIsRefused() throws Exception
	{
		// The file is never written, so the import is asked to read a path that does not exist.
		ImportAction action = FileImportJobs.runImport(home.toFile(), "CognosExploration", "File", home.resolve("none.json").toString());
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
	}

	/**
	 * Copies the items into a list, sorts it by each item's short position and returns the names
	 * in that order. List.sort is stable, so items with equal positions keep the order the model
	 * gave them.
	 */
	private static List<String> names(Iterable<? extends MIRReportItem> items)
	{
		List<MIRReportItem> sorted = new ArrayList<MIRReportItem>();
		for (MIRReportItem item : items)
			sorted.add(item);
		sorted.sort((a, b) -> Short.compare(a.getPosition(), b.getPosition()));
		List<String> names = new ArrayList<String>();
		for (MIRReportItem item : sorted)
			names.add(item.getName());
		return names;
	}

	/**
	 * Returns the first item with exactly this name; if none matches, the test fails with the name
	 * as its message.
	 */
	private static MIRReportItem item(Iterable<? extends MIRReportItem> items, String name)
	{
		for (MIRReportItem item : items)
			if (item.getName().equals(name))
				return item;
		throw new AssertionError(name);
	}

	/**
	 * Same lookup as item, but over the model's store connections.
	 */
	private static MIRStoreConnection connection(MIRStoreModel model, String name)
	{
		for (MIRStoreConnection connection : model.getStoreConnections())
			if (connection.getName().equals(name))
				return connection;
		throw new AssertionError(name);
	}
}
