/*
 * Tests the Tableau workbook import. Each test parses a .twb file with parse, passes the result to
 * importWorkbook, and checks the store connections, tables, report data sets and field lineage in
 * the returned model. The helper sources reads a feature's first incoming feature map and names
 * each source as classifier.feature. It puts the names in a TreeSet, so comparisons do not depend
 * on the order of the sources. containsWarnings reports whether the import recorded any warning.
 */
package MITI.bridges.Tableau.Import.file;

import MITI.bridges.Tableau.Objects.TableauWorkbook;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportDataSet;
import MITI.sdk.MIRReportField;
import MITI.sdk.MIRReportItem;
import MITI.sdk.MIRReportPage;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.jupiter.api.Assertions.*;

class MIRTableauImportTest
{
	/**
	 * A relative path, so it resolves against the working folder the tests run in.
	 */
	private static final File WORKBOOK = new File("src/test/resources/Tableau/sales.twb");

	private static Set<String> sources(MIRFeature feature)
	{
		Set<String> names = new TreeSet<>();
		// Only the first map the iterator gives is read. A feature with no incoming map makes
		// next() throw NoSuchElementException, which fails the test.
		MIRFeatureMap map = feature.getDestinationOfFeatureMapIterator().next();
		for (MIRFeature source : map.getSourceFeatures())
			names.add(source.getClassifier().getName() + "." + source.getName());
		return names;
	}

	@Test
	void workbookGivesTablesLineageAndWorksheets() throws Exception
	{
		MIRTableauImport importer = new MIRTableauImport();
		TableauWorkbook workbook = importer.parse(WORKBOOK.getPath());
		MIRStoreModel model = importer.importWorkbook(workbook, "sales", false, false, false, true);

		// The connection is looked up as DBHOST. The third test writes the server as 'dbhost' and
		// looks it up the same way, so the connection name is the server name in upper case.
		MIRStoreConnection connection = model.getStoreConnection("DBHOST");
		assertEquals("PostgreSQL", connection.getSystemType());
		MIRClass orders = (MIRClass) connection.getConnectionPackage("public").getNamespaceElement("orders");
		assertEquals(3, orders.getFeatureCount());

		MIRReport report = (MIRReport) model.getDesignPackage("Report").getNamespaceElement("sales");
		MIRReportDataSet sales = (MIRReportDataSet) report.getClassifier("Sales");
		// A plain field maps straight from its table column: Sales.price comes from orders.price.
		assertEquals(Set.of("orders.price"), sources(sales.getFeature("price")));
		// The calculated field is computed from the fields its formula names.
		assertEquals(Set.of("Sales.price", "Sales.qty"), sources(sales.getFeature("Revenue")));
		assertFalse(importer.containsWarnings());

		MIRReportPage page = (MIRReportPage) report.getReportItem("Revenue by Region");
		// The page comment is the worksheet name without its spaces: "Revenue by Region" gives
		// "RevenuebyRegion".
		assertEquals("RevenuebyRegion", page.getComment());
		Set<String> shown = new TreeSet<>();
		for (Object item : page.getChildReportItems())
			shown.add(((MIRReportField) item).getFeature().getName());
		assertEquals(Set.of("region", "Revenue"), shown);
	}

	/**
	 * A federated data source reads each table through its named connection: a CSV file becomes a
	 * comma-delimited flat file in the folder of its directory. A formula that does not parse is a
	 * warning, and the field keeps its formula.
	 */
	@Test
	void federatedCsvConnectionGivesAFlatFileAndABadFormulaAWarning() throws Exception
	{
		MIRTableauImport importer = new MIRTableauImport();
		MIRStoreModel model = importer.importWorkbook(importer.parse("src/test/resources/Tableau/federated.twb"), "federated", false, false,
			false, true);

		MIRStoreConnection connection = model.getStoreConnection("Delimited Text File");
		assertNotNull(connection);
		// The folder is found by its directory path, the same path the CSV connection names.
		MIRConnectionNamespace folder = MIRBridgeLib.getConnectionNamespace(model, "/data/sales", null);
		MIRFlatTextFile file = (MIRFlatTextFile) folder.getNamespaceElement("orders.csv");
		assertEquals(",", ((MIRDelimitedFileDescriptor) file.getFlatFileDescriptor()).getDelimiter());
		// The flat file carries two columns.
		assertEquals(2, file.getFeatureCount());

		assertTrue(importer.containsWarnings());
		MIRReport report = (MIRReport) model.getDesignPackage("Report").getNamespaceElement("federated");
		MIRFeature margin = ((MIRReportDataSet) report.getClassifier("Orders")).getFeature("Margin");
		// The bad formula is kept word for word, unclosed bracket included, as the operation of
		// the map into Margin.
		assertEquals("[amount] - [cost", margin.getDestinationOfFeatureMapIterator().next().getOperation());
	}

	/**
	 * Two data sources on one PostgreSQL server share its store connection, and the tables of
	 * both take the database's collation: PostgreSQL names are case sensitive when quoted.
	 */
	@Test
	void tablesOfASecondDataSourceOnTheSameServerTakeItsCollation(@TempDir Path dir) throws Exception
	{
		// The template takes four values: the caption, a suffix for the data source name, the
		// relation name and the table name. For example, ("Orders", "1", "orders", "orders") gives
		// name 'postgres.1' and table '[public].[orders]'. Both data sources share dbname, schema
		// and server.
		String source = "<datasource caption='%s' name='postgres.%s'><connection class='postgres' dbname='shop' schema='public' server='dbhost'>"
			+ "<relation name='%s' table='[public].[%s]' type='table' /></connection></datasource>";
		Path file = dir.resolve("two.twb");
		// The workbook holds only the two data sources, with no worksheets, so only the
		// connections and their tables are checked.
		Files.writeString(file, "<?xml version='1.0' encoding='utf-8' ?><workbook version='18.1'><datasources>"
			+ String.format(source, "Orders", "1", "orders", "orders") + String.format(source, "Customers", "2", "customers", "customers")
			+ "</datasources></workbook>");
		MIRTableauImport importer = new MIRTableauImport();
		MIRStoreModel model = importer.importWorkbook(importer.parse(file.toString()), "two", false, false, false, true);

		// Both data sources name the server dbhost, so both tables sit in the one connection
		// DBHOST, under its package public.
		MIRConnectionPackage schema = model.getStoreConnection("DBHOST").getConnectionPackage("public");
		// Both tables carry the same lineage options value, 4096, so the second data source got
		// the same setting as the first.
		assertEquals(4096, ((MIRClass) schema.getNamespaceElement("orders")).getLineageOptions());
		assertEquals(4096, ((MIRClass) schema.getNamespaceElement("customers")).getLineageOptions());
	}
}
