/*
 * Builds an analysis file (.dxp) by zipping two resource XML files, imports it through
 * ImportAction, and checks the store model: data sources and their SQL-parsed tables,
 * transformations, calculated columns, pages, visuals and filters with their lineage. Two tests
 * feed it archives it must refuse: a truncated one and a zip without an analysis document. One
 * test passes the imported model on to the glossary export through ExportAction. The shared logger
 * gets a buffering handler for each test, so the assertions can show or search the run's log text.
 */
package MITI.bridges.TibcoSpotfire.Document.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRTibcoSpotfire.MBI_TISF;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ExportAction;
import MITI.mimb.executable.actions.ImportAction;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportItem;
import MITI.sdk.MIRReportField;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The analysis file import runs through ImportAction on a .dxp made of the test's document: a table
 * read by SQL from a database through a rename and a calculated column transformation, with a
 * calculated column of its own, a table read from a text file, and two pages with a table plot, a
 * bar chart and a text area holding a filter.
 */
public class DocumentImportJobTest
{
	/**
	 * A new temporary directory for each test, used as the home of the runs and the place of the
	 * written files.
	 */
	@TempDir
	Path home;

	/**
	 * Attached to the shared logger in listen and removed in stop, so each test reads only its own
	 * events.
	 */
	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	@BeforeEach
	void listen()
	{
		MIRLogger.getLogger().addHandler(events);
	}

	@AfterEach
	void stop()
	{
		MIRLogger.getLogger().removeHandler(events);
	}

	/**
	 * Writes the analysis file of the test: its document and metadata, zipped.
	 */
	public static File dxp(File file) throws Exception
	{
		// Closing the ZipOutputStream writes the archive's central directory, so the file can only
		// be read after this block ends.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file)))
		{
			// The two entries are written in this order, and each is copied as raw bytes from
			// src/test/resources/TibcoSpotfire under its own name.
			for (String entry : new String[] { "Metadata.xml", "AnalysisDocument.xml" })
			{
				zip.putNextEntry(new ZipEntry(entry));
				zip.write(Files.readAllBytes(Paths.get("src/test/resources/TibcoSpotfire", entry)));
				zip.closeEntry();
			}
		}
		return file;
	}

	/**
	 * The sources of a feature, as classifier.feature.
	 */
	public static Set<String> sources(MIRFeature feature)
	{
		// A TreeSet sorts the names and drops duplicates. Set equality ignores order, so the
		// result compares equal to a Set.of.
		Set<String> names = new TreeSet<>();
		// Walks every incoming map of the feature, not just the first one that operation reads.
		Iterator<MIRFeatureMap> maps = feature.getDestinationOfFeatureMapIterator();
		while (maps.hasNext())
			for (MIRFeature source : maps.next().getSourceFeatures())
				names.add(source.getClassifier().getName() + "." + source.getName());
		return names;
	}

	private static String operation(MIRFeature feature)
	{
		// Reads the operation of the first incoming map only; the tested features each have one
		// map.
		return feature.getDestinationOfFeatureMapIterator().next().getOperation();
	}

	private static MIRFeature feature(MIRStoreModel model, String pack, String classifier, String feature)
	{
		// Finds the design package by name, then the classifier in its namespace, then the
		// feature; an element that is not a classifier fails the cast.
		return ((MIRClassifier) model.getDesignPackage(pack).getNamespaceElement(classifier)).getFeature(feature);
	}

	private static MIRReportItem child(MIRReportItem parent, String name)
	{
		for (MIRReportItem item : parent.getChildReportItems())
			if (item.getName().equals(name))
				return item;
		// Fails naming both the missing child and its parent, instead of giving null to the next
		// call.
		throw new AssertionError(name + " not in " + parent.getName());
	}

	private static String logged(BufferedLogEventHandler events)
	{
		// The joined log text serves as the message of the assertions, so a failed run shows what
		// it logged.
		return events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
	}

	@Test
	void importGivesTablesSourcesTransformationsAndPagesWithTheirLineage() throws Exception
	{
		File file = dxp(home.resolve("Sales.dxp").toFile());
		ImportAction action = FileImportJobs.runImport(home.toFile(), "TibcoSpotfireDocument", "File", file.getPath());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged(events));
		// FileImportJobs.model gives the store model the import action wrote.
		MIRStoreModel model = FileImportJobs.model(action);
		assertEquals("Sales", model.getName());
		// The Description document property describes the model.
		assertEquals("Orders by region", model.getDescription());

		// The SQL of the database source is parsed into the table it reads, in a SQL Server
		// connection named after the source.
		MIRStoreConnection database = model.getStoreConnection("Sales database");
		assertEquals("MICROSOFT SQL SERVER", database.getSystemType());
		MIRClassifier orders = (MIRClassifier) database.getConnectionPackage("SALES").getNamespaceElement("ORDERS");
		// The data source's AMOUNT comes from ORDERS.AMOUNT, the table the parsed SQL reads.
		assertEquals(Set.of("ORDERS.AMOUNT"), sources(feature(model, "DataSources", "Sales database", "AMOUNT")));
		// All three columns of ORDERS are created in the connection's SALES package.
		assertEquals(3, orders.getFeatureCount());

		// The rename evaluates Upper([%C]) on the column's name; the calculated column of the
		// second transformation is computed from AMOUNT; the table reads the last transformation.
		MIRFeature renamed = feature(model, "DataSources", "Change Column Names", "REGION");
		assertEquals("Upper('region')", operation(renamed));
		// REGION comes from the database source's lower-case region column, whose name the
		// expression renames.
		assertEquals(Set.of("Sales database.region"), sources(renamed));
		MIRFeature tax = feature(model, "DataSources", "Add Calculated Column", "AMOUNT_TAX");
		assertEquals("[AMOUNT] * 1.2", operation(tax));
		assertEquals(Set.of("Add Calculated Column.AMOUNT"), sources(tax));
		// The lineage runs from the database source through Change Column Names and Add Calculated
		// Column into the Orders table.
		assertEquals(Set.of("Add Calculated Column.AMOUNT_TAX"), sources(feature(model, "Tables", "Orders", "AMOUNT_TAX")));
		assertEquals(Set.of("Change Column Names.AMOUNT"), sources(feature(model, "DataSources", "Add Calculated Column", "AMOUNT")));

		// A calculated column of the table keeps its expression and the columns it names.
		MIRFeature big = feature(model, "Tables", "Orders", "Big Order");
		// A table's calculated column is marked with the native type Calculated, and its map keeps
		// the expression.
		assertEquals("Calculated", big.getNativeType());
		assertEquals("[AMOUNT] > 100", operation(big));
		assertEquals(Set.of("Orders.AMOUNT"), sources(big));

		// The text file source becomes a file of its folder in the file system connection.
		assertEquals(Set.of("regions.csv.MANAGER"), sources(feature(model, "Tables", "Regions", "MANAGER")));

		MIRReport report = (MIRReport) model.getDesignPackage("Report").getNamespaceElement("Sales");
		MIRReportItem overview = report.getReportItem("Overview");
		MIRReportItem table = child(overview, "Order list");
		assertEquals("Table", table.getNativeType());
		// The table plot's child items are its columns, compared as a set so their order does not
		// matter.
		assertEquals(Set.of("AMOUNT", "Big Order", "ORDER_ID"),
			table.getChildReportItems().stream().map(MIRReportItem::getName).collect(Collectors.toSet()));
		// Each axis of the bar chart gets its expression, computed from the columns it names.
		MIRReportItem chart = child(overview, "Amount by region");
		assertEquals("Bar Chart", chart.getNativeType());
		// The axis items are named by their expressions, so the field is found by the expression
		// text itself.
		MIRReportField value = (MIRReportField) child(child(chart, "Value axis"), "Sum([AMOUNT_TAX])");
		assertEquals(Set.of("Orders.AMOUNT_TAX"), sources(value.getFeature()));
		MIRReportField category = (MIRReportField) child(child(chart, "Category Axis"), "<[REGION]>");
		assertEquals(Set.of("Orders.REGION"), sources(category.getFeature()));
		// The chart has only its two axes as children, so the where clause is not one of them.
		assertEquals(2, chart.getChildReportItemCount());
		// The where clause of the chart's data is a filter of the report.
		assertEquals(Set.of("Orders.AMOUNT"), sources(report.getClassifier("[AMOUNT] > 0").getFeature("[AMOUNT] > 0")));

		// The text area keeps its text, and the filter control it places reads the REGION column.
		MIRReportItem text = child(report.getReportItem("Filters"), "Filters");
		// The filter control is a child of the text area, and its field is named after the column
		// it filters.
		MIRReportField filter = (MIRReportField) child(child(text, "FilterControl"), "REGION");
		assertEquals("Orders", filter.getFeature().getClassifier().getName());
	}

	@Test
	void aDamagedArchiveStopsTheImport() throws Exception
	{
		// Builds a whole archive and keeps the first half of its bytes, so the compressed entries
		// end before their data does.
		byte[] whole = Files.readAllBytes(dxp(home.resolve("whole.dxp").toFile()).toPath());
		File damaged = home.resolve("Damaged.dxp").toFile();
		Files.write(damaged.toPath(), Arrays.copyOf(whole, whole.length / 2));

		ImportAction action = FileImportJobs.runImport(home.toFile(), "TibcoSpotfireDocument", "File", damaged.getPath());
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		// The import reports the java.util.zip error raised when reading the cut entry.
		assertTrue(logged(events).contains("Unexpected end of ZLIB input stream"), logged(events));
	}

	@Test
	void aZipWithoutAnAnalysisDocumentIsNotAnAnalysisFile() throws Exception
	{
		File other = home.resolve("Other.dxp").toFile();
		// The zip holds only an empty readme.txt, so it has no AnalysisDocument.xml.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(other)))
		{
			zip.putNextEntry(new ZipEntry("readme.txt"));
			zip.closeEntry();
		}
		ImportAction action = FileImportJobs.runImport(home.toFile(), "TibcoSpotfireDocument", "File", other.getPath());
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		// The expected message names the file's path and the entry it lacks.
		assertTrue(logged(events).contains(MBI_TISF.NOT_DXP_FORMAT.getMessage(other.getPath(), "AnalysisDocument.xml")), logged(events));
	}

	/**
	 * The imported model goes on through ExportAction to the glossary export, which lists the
	 * tables, columns and report of the analysis.
	 */
	@Test
	void theImportedAnalysisExportsToTheGlossary() throws Exception
	{
		File file = dxp(home.resolve("Sales.dxp").toFile());
		ImportAction action = FileImportJobs.runImport(home.toFile(), "TibcoSpotfireDocument", "File", file.getPath());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());

		// The setup is loaded from the temporary home the import used, so the export finds the
		// same bridges and Java directory.
		MIRSetup setup = MIRSetup.loadSetup(home.toFile());
		File output = home.resolve("sales.glossary.xml").toFile();
		MimbOptions options = new MimbOptions();
		// The glossary export's only option is the file it writes.
		options.addOption("File/Directory", output.getPath(), "");
		BridgeRunRequest request = new BridgeRunRequest();
		request.setBridgeId("MetaIntegrationGlossary");
		request.setBridgeDisplayName("");
		request.setDisableLog(false);
		request.setUserOptions(options);
		request.setUserIdentity("");
		// The export is built from the same setup, with bridges loaded from its home directory,
		// the default validation level and no OEM code.
		ExportAction export = new ExportAction(new BridgeLoader(setup.getJavaDirectory()), setup, MIRModelBridges.load(setup.getHomeDirectory()),
			request, MIRValidationLevel.getDefaultLevel(), "", "", OEMCode.NOT_OEM);
		// The export reads its input model from the import's directory, which must be set before
		// execute.
		export.setDirectory(action.getDirectory());
		export.execute();
		assertEquals(MIMBReturnCode.SUCCESS, export.getResult(), logged(events));
		String glossary = new String(Files.readAllBytes(output.toPath()), "UTF-8");
		// The glossary holds a column of the Orders table and the model's description, which shows
		// the imported model was read.
		assertTrue(glossary.contains("AMOUNT_TAX"), glossary);
		assertTrue(glossary.contains("Orders by region"), glossary);
	}
}
