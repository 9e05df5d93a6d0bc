/*
 * Checks how report expressions are turned into lineage. The first test runs
 * ReportExpressionParser.main with standard output captured and expects it to print nothing for
 * its samples. The second builds a library, a table and its columns in memory and hands them,
 * keyed by table, to MIRSasReportImport along with a SAS type converter. It then imports a report
 * parsed from an XML string and checks which data items each calculated item takes as feature map
 * sources, and which missing references are logged.
 */
package MITI.bridges.sas.spk.bi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.dom.MIRDOM;
import MITI.bridges.sas.spk.Common.Column;
import MITI.bridges.sas.spk.Common.PhysicalTable;
import MITI.bridges.sas.spk.Common.SASLibrary;
import MITI.messages.MIRSas.MBI_SASPK;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * How the references of report expressions (${id,...}) become the sources of calculated items: the
 * parser's own samples through its main, and a report of a package file.
 */
class ReportExpressionRulesTest
{
	@Test
	void mainFindsAReferenceInEachOfItsSamples() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is swapped for a buffer and restored in finally, so System.out is put
		// back for later tests even if main throws. An empty buffer means main printed nothing.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try
		{
			ReportExpressionParser.main(new String[0]);
		}
		finally
		{
			System.setOut(out);
		}
		assertEquals("", printed.toString("UTF-8"));
	}

	@Test
	void aCalculatedItemReadsTheItemsItsExpressionNamesOutsideComments() throws Exception
	{
		// Only the libref, table names and column names are set. The report's data items match on
		// the column names.
		SASLibrary library = new SASLibrary();
		library.setLibRef("SALES");
		PhysicalTable orders = new PhysicalTable();
		orders.setName("ORDERS");
		orders.setSASTableName("ORDERS");
		orders.setTablePackage(library);
		for (String name : new String[] { "QTY", "PRICE" })
		{
			Column column = new Column();
			column.setSASColumnName(name);
			orders.getColumns().add(column);
		}
		// bi40's expression holds a // comment that ends at the encoded newline &#10;, and bi37
		// appears only inside that comment. bi41 names itself, bi40 and bi99, which no item has.
		// bi37's column DISCOUNT is not a column of ORDERS.
		String report = "<Report name='Sales'><DataSource id='ds1' name='Orders' table='orders'>"
			+ "<DataItem id='bi35' name='Quantity' column='QTY'/><DataItem id='bi36' name='Price' column='PRICE'/>"
			+ "<DataItem id='bi37' name='Discount' column='DISCOUNT'/>"
			+ "<CalculatedItem id='bi40' name='Amount' expression='times(${bi35,raw},${bi36,raw}) // was minus(${bi37,raw})&#10;'/>"
			+ "<CalculatedItem id='bi41' name='Doubled' expression='times(${bi41,raw},${bi40},${bi99,raw})'/>"
			+ "</DataSource><Section name='Page 1'/></Report>";

		// The handler is attached only around the import and removed in finally, so the log
		// checked below holds just this import's messages.
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		MIRLogger.getLogger().addHandler(events);
		MIRSasReportImport importer;
		try
		{
			// The map key orders matches the report's table attribute, which is how the data
			// source finds its table.
			importer = new MIRSasReportImport(MIRLogger.getLogger(), Map.of("orders", orders),
				new MIRDataTypeConverter(new MIRDataStoreVersion("SAS", 1, 0, 0), "MIRGENERIC"));
			importer.importReport(new MIRDOM(MIRLogger.getLogger()).parseString(report));
		}
		finally
		{
			MIRLogger.getLogger().removeHandler(events);
		}
		String logged = events.getEvents().stream().map(LogEvent::getMessage).collect(Collectors.joining("\n"));

		// the reference in the comment is not read; both items of the expression are sources
		MIRFeatureMap amount = importer.lookupFeatureById("bi40").getDestinationOfFeatureMap();
		assertEquals("Price,Quantity", names(amount));
		// an item never reads itself, and a reference to no item is reported
		assertEquals("Amount", names(importer.lookupFeatureById("bi41").getDestinationOfFeatureMap()));
		assertTrue(logged.contains(MBI_SASPK.WRN_OBJECT_NOT_FOUND.getMessage("bi99", "Sales")), logged);
		// a data item whose column the table lacks is reported too
		assertTrue(logged.contains(MBI_SASPK.WRN_OBJECT_NOT_FOUND.getMessage("DISCOUNT", "Sales")), logged);
	}

	private static String names(MIRFeatureMap map)
	{
		// Source names are sorted before joining, so the result, e.g. Price,Quantity for bi40,
		// does not depend on the map's order.
		return map.getSourceFeatures().stream().map(MIRFeature::getName).sorted().collect(Collectors.joining(","));
	}
}
