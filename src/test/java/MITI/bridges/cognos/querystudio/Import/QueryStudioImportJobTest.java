/*
 * Runs the CognosRnQueryStudio import bridge on a report file under a given model name. It checks
 * the report's first page, its title text and pie chart, and the data set of the query, whose
 * columns map from the package query items named in their expressions. A second test checks that a
 * report XML the bridge does not accept ends in ERROR_IMPORT.
 */
package MITI.bridges.cognos.querystudio.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportChart;
import MITI.sdk.MIRReportField;
import MITI.sdk.MIRReportItem;
import MITI.sdk.MIRReportText;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Query Studio import runs through ImportAction on a report of a title, a pie chart and three
 * columns whose expressions name the query items of a package.
 */
class QueryStudioImportJobTest
{
	@TempDir
	Path home;

	@Test
	void columnsMapFromTheQueryItemsTheirExpressionsName() throws Exception
	{
		ImportAction action = FileImportJobs.runImport(home.toFile(), "CognosRnQueryStudio",
			"File", Paths.get("src/test/resources/cognos/report.xml").toAbsolutePath().toString(), "Model Name", "Revenue");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRStoreModel model = FileImportJobs.model(action);
		MIRReport report = (MIRReport) model.getDesignPackage("Report").getNamespaceElement("Revenue");
		MIRReportItem page = report.getReportItems().first();
		MIRReportChart chart = null;
		String title = null;
		// Only the first page is searched. The last chart found and the text named Title are kept,
		// and either stays null if it is absent, which fails the asserts below.
		for (MIRReportItem item : page.getChildReportItems())
		{
			if (item instanceof MIRReportChart)
				chart = (MIRReportChart) item;
			else if (item.getName().equals("Title"))
				title = ((MIRReportText) item).getValue();
		}
		// the title marked default is the one kept
		assertEquals("Revenue by product", title);
		assertEquals("pie", chart.getNativeType());
		assertEquals("Product revenue", chart.getName());
		assertEquals(3, chart.getChildReportItemCount());

		// each column is an attribute of the query's data set, computed from the query items its
		// expression names in the store connection of their namespace
		MIRDataSet query = (MIRDataSet) model.getDesignPackage("Queries").getNamespaceElement("Product revenue");
		// The first store connection is taken as the package's connection, which the name check
		// then confirms.
		MIRStoreConnection sales = model.getStoreConnections().first();
		assertEquals("Sales", sales.getName());
		MIRClassifier products = (MIRClassifier) sales.getConnectionPackage("").getNamespaceElement("Products");
		MIRClassifier orders = (MIRClassifier) sales.getConnectionPackage("").getNamespaceElement("Orders");
		MIRFeature revenue = query.getFeature("Revenue");
		assertEquals(Set.of(orders.getFeature("Quantity"), products.getFeature("Unit price")),
			new HashSet<MIRFeature>(revenue.getDestinationOfFeatureMap().getSourceFeatures()));
		// Every chart field named Revenue must point at the data set's own feature, not at a
		// separate copy.
		for (MIRReportItem field : chart.getChildReportItems())
			if (field.getName().equals("Revenue"))
				assertEquals(revenue, ((MIRReportField) field).getFeature());
	}

	@Test
	void aFileThatIsNoQueryStudioReportIsRefused() throws Exception
	{
		// The root element is report, but the content is not what the bridge accepts, so the
		// import must refuse it.
		Path file = Files.writeString(home.resolve("report.xml"), "<report><query/></report>");
		ImportAction action = FileImportJobs.runImport(home.toFile(), "CognosRnQueryStudio", "File", file.toString());
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
	}
}
