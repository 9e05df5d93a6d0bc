/*
 * Builds a multi-model folder with the MIR SDK and runs the IbmImwMaps export on it through
 * FileImportJobs. The folder holds two store contents and one lineage summary content. The tests
 * then check the mapping CSV and the two XML files written into the mapping directory.
 * summarizedModel calls store twice, fills the summary with dataSet and summaryMap, and connects
 * the summary to each store before saving. Every test goes through export, so each run rebuilds
 * that model under the same temporary home. The first test exports twice, to show that the data
 * store definitions file is read back on the second run.
 */
package MITI.bridges.ibmiis.workbench.Export.ImwMaps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.profiles.ProfileIds;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ExportAction;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRLineageSummaryContent;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRSummaryMap;
import MITI.sdk.mix.MIRMixManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * The lineage summary of a data integration multi-model exported as Metadata Workbench mapping
 * extensions through ExportAction. The test writes the multi-model an ETL import leaves once a
 * metadata repository summarized it: the stores SALES (schema sales, table ORDERS) and DW (schema
 * dbo, table ORDER_FACTS), and a lineage summary content that loads ORDER_FACTS from ORDERS.
 */
class ImwMapsExportJobTest
{
	/**
	 * JUnit gives each test a fresh directory. It serves as the setup home of the run and as the
	 * install directory option, and it holds the model and mapping folders.
	 */
	@TempDir
	Path home;

	/**
	 * Builds one store content with a single model, schema and table, whose attributes are the
	 * given columns in order. The content and the model both take the store name. The content is
	 * attached to the directory, then saved through the manager, and returned so the summary can
	 * be connected to it.
	 */
	private static MIRStoreContent store(MIRDirectoryStructureModel directory, MIRMixManager manager, String name, String schemaName, String table,
		String... columns) throws Exception
	{
		MIRStoreContent content = new MIRStoreContent();
		content.setName(name);
		directory.addConnectionStoreContent(content);
		MIRStoreModel model = new MIRStoreModel();
		model.setName(name);
		content.addModel(model);
		MIRDatabaseSchema schema = new MIRDatabaseSchema();
		schema.setName(schemaName);
		model.addDataPackage(schema);
		MIRClass tableClass = new MIRClass();
		tableClass.setName(table);
		schema.addNamespaceElement(tableClass);
		for (String column : columns)
		{
			MIRAttribute attribute = new MIRAttribute();
			attribute.setName(column);
			tableClass.addFeature(attribute);
		}
		// Saved only after the table and all its columns are in place.
		manager.saveModel(content);
		return content;
	}

	/** A data set of the summary, read or written through the store connection of this name. */
	private static MIRConnectionDataSet dataSet(MIRDiModel summary, String connection, String schema, String table, String... columns)
	{
		// Each call adds its own store connection, so the two data sets of summarizedModel sit
		// under connections SALES and DW. These names repeat the names of the store contents.
		MIRStoreConnection storeConnection = new MIRStoreConnection();
		storeConnection.setName(connection);
		summary.addStoreConnection(storeConnection);
		MIRConnectionPackage connectionPackage = new MIRConnectionPackage();
		connectionPackage.setName(schema);
		storeConnection.addConnectionPackage(connectionPackage);
		MIRConnectionDataSet dataSet = new MIRConnectionDataSet();
		dataSet.setName(table);
		connectionPackage.addNamespaceElement(dataSet);
		for (String column : columns)
		{
			MIRConnectionDataAttribute attribute = new MIRConnectionDataAttribute();
			attribute.setName(column);
			dataSet.addFeature(attribute);
		}
		return dataSet;
	}

	/**
	 * Maps one target column from the named source columns, which are looked up by name in the
	 * data sets. An empty operation, as for ORDER_ID, comes out in the CSV as rule pass through
	 * with function direct. AMOUNT * QTY comes out as the function, with an empty rule.
	 */
	private static void summaryMap(MIRConnectionDataSet target, String column, String operation, MIRConnectionDataSet source, String... columns)
	{
		MIRSummaryMap map = new MIRSummaryMap();
		map.setOperation(operation);
		map.addDestinationFeature(target.getFeature(column));
		for (String sourceColumn : columns)
			map.addSourceFeature(source.getFeature(sourceColumn));
	}

	/**
	 * Writes the multi-model to home/model and returns that folder, which export hands to the
	 * bridge as its input.
	 */
	private File summarizedModel() throws Exception
	{
		File folder = home.resolve("model").toFile();
		// Both saves below go through this manager, which writes into the multi-model file of the
		// folder.
		MIRMixManager manager = new MIRMixManager(MIRMixManager.getMultiModelFile(folder));
		MIRDirectoryStructureModel directory = new MIRDirectoryStructureModel();
		directory.setName("Sales load");
		// The vendor and tool names of this origin start each mapping name, joined by a space.
		// They also appear in the CSV file name, with no space between them.
		MIRMetadataOrigin origin = new MIRMetadataOrigin();
		origin.setVendorName("Acme");
		origin.setToolName("ETL");
		directory.addMetadataOrigin(origin);
		MIRStoreContent sales = store(directory, manager, "SALES", "sales", "ORDERS", "ID", "AMOUNT", "QTY");
		MIRStoreContent dw = store(directory, manager, "DW", "dbo", "ORDER_FACTS", "ORDER_ID", "TOTAL");

		MIRLineageSummaryContent content = new MIRLineageSummaryContent();
		content.setName("Summary Content");
		directory.addFolderContent(content);
		MIRDiModel summary = new MIRDiModel();
		summary.setName("Summary Model");
		content.addModel(summary);
		MIRMetadataOrigin summaryOrigin = new MIRMetadataOrigin();
		// The summary's origin refers back to the directory's origin and carries the summary
		// profile id.
		summaryOrigin.setFrom(origin);
		summaryOrigin.setProfileId(ProfileIds.META_INTEGRATION_ETL_SUMMARY__RUNTIME_SUMMARY);
		summary.addMetadataOrigin(summaryOrigin);
		MIRConnectionDataSet orders = dataSet(summary, "SALES", "sales", "ORDERS", "ID", "AMOUNT", "QTY");
		MIRConnectionDataSet facts = dataSet(summary, "DW", "dbo", "ORDER_FACTS", "ORDER_ID", "TOTAL");
		summaryMap(facts, "ORDER_ID", "", orders, "ID");
		summaryMap(facts, "TOTAL", "AMOUNT * QTY", orders, "AMOUNT", "QTY");
		// One connection per store, named like the store and like the matching store connection of
		// the summary, with the summary content as client and the store as supplier.
		for (MIRStoreContent store : new MIRStoreContent[] { sales, dw })
		{
			MIRConnection connection = new MIRConnection();
			connection.setName(store.getName());
			connection.addClientContent(content);
			connection.addSupplierStoreContent(store);
		}
		// The summary content is saved once its connections exist, and the directory is saved
		// last.
		manager.saveModel(content);
		manager.saveDirectoryStructure(directory);
		return folder;
	}

	private ExportAction export(File mappings) throws Exception
	{
		// Besides the model, the export takes two options: the install directory, set to the
		// temporary home, and the mapping directory under test.
		return FileImportJobs.runExport(home.toFile(), summarizedModel(), "IbmImwMaps", "IBM Information Server Install Directory",
			home.toString(), "Mapping Directory", mappings.getPath());
	}

	@Test
	void exportWritesTheMappingsTheDataStoreDefinitionsAndTheDataStores() throws Exception
	{
		// The directory does not exist yet; the export makes it, as the files read below show.
		File mappings = home.resolve("mappings").toFile();
		ExportAction action = export(mappings);
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		File csv = new File(mappings, "MetadataWorkBench-MappingExtensions-AcmeETL.csv");
		// Columns are written as host.datastore.schema.table.column. With no host known, the host
		// reads Unknown Host for plus the store name, for example Unknown Host for
		// SALES.SALES.sales.ORDERS.ID. Several source columns are joined by a comma inside one
		// quoted field.
		assertEquals(List.of("Name,Source Columns,Target Columns,Rule,Function,Specification Description",
			"\"Acme ETL FOR  TO Unknown Host for DW.DW.dbo.ORDER_FACTS.ORDER_ID\",\"Unknown Host for SALES.SALES.sales.ORDERS.ID\","
				+ "\"Unknown Host for DW.DW.dbo.ORDER_FACTS.ORDER_ID\",\"pass through\",\"direct\",\"Summarized pass-through links\"",
			"\"Acme ETL FOR  TO Unknown Host for DW.DW.dbo.ORDER_FACTS.TOTAL\",\"Unknown Host for SALES.SALES.sales.ORDERS.AMOUNT,"
				+ "Unknown Host for SALES.SALES.sales.ORDERS.QTY\",\"Unknown Host for DW.DW.dbo.ORDER_FACTS.TOTAL\",,\"AMOUNT * QTY\","),
			Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8));
		// Each store and schema pair is written as a DataStore with id store/schema; SALES is only
		// read from, so its usage is SOURCE.
		File definitions = new File(mappings, MIRIbmImwMapsExport.MAPPING_DATASTORE_DEFINITIONS_FILE);
		String written = Files.readString(definitions.toPath());
		assertTrue(written.contains("<DataStore id=\"SALES/sales\" name=\"SALES\" schema=\"sales\" storeType=\"0\" usage=\"SOURCE\"/>"), written);
		// The data stores model holds the target table ORDER_FACTS as a data collection.
		String dataStores = Files.readString(new File(mappings, MIRIbmImwMapsExport.IMAM_DATASTORES_MODEL_FILE).toPath());
		assertTrue(dataStores.contains("<contains_DataCollection name=\"ORDER_FACTS\""), dataStores);

		// definitions a user edited are read on the next run and kept
		Files.writeString(definitions.toPath(), written.replace("Unknown Host for SALES", "ETLSRV"));
		assertEquals(MIMBReturnCode.SUCCESS, export(mappings).getResult());
		// Every SALES column now carries host ETLSRV instead of the unknown-host text, and the
		// definitions file still holds ETLSRV, so the second run did not overwrite the edit.
		assertTrue(Files.readString(csv.toPath()).contains("\"ETLSRV.SALES.sales.ORDERS.ID\""));
		assertTrue(Files.readString(definitions.toPath()).contains("ETLSRV"));
	}

	@Test
	void twoSchemasOfOneDatabaseOnOneHostAreWrittenUnderOneDataStore() throws Exception
	{
		File mappings = home.resolve("mappings").toFile();
		mappings.mkdirs();
		// Preloads definitions that put both pairs under host ETLSRV with the same data store name
		// SHOP, so the two schemas share one database on one host.
		Files.writeString(new File(mappings, MIRIbmImwMapsExport.MAPPING_DATASTORE_DEFINITIONS_FILE).toPath(),
			"<MappingDataStoreDefinitions><Host name=\"ETLSRV\">"
				+ "<DataStore id=\"SALES/sales\" name=\"SHOP\" schema=\"sales\" storeType=\"0\" usage=\"SOURCE\"/>"
				+ "<DataStore id=\"DW/dbo\" name=\"SHOP\" schema=\"dbo\" storeType=\"0\" usage=\"TARGET\"/></Host></MappingDataStoreDefinitions>");
		assertEquals(MIMBReturnCode.SUCCESS, export(mappings).getResult());
		String dataStores = Files.readString(new File(mappings, MIRIbmImwMapsExport.IMAM_DATASTORES_MODEL_FILE).toPath());
		// Counts hosts_DataStore elements. Split with limit -1 keeps trailing empty pieces, so the
		// piece count minus one equals the number of matches; one match gives two pieces.
		assertEquals(1, dataStores.split("<hosts_DataStore ", -1).length - 1, dataStores);
	}

	@Test
	void aMappingDirectoryThatCannotBeMadeStopsTheExport() throws Exception
	{
		// Nothing makes home/missing, so the export cannot create the mapping directory and
		// returns ERROR_EXPORT.
		ExportAction action = export(home.resolve("missing/mappings").toFile());
		assertEquals(MIMBReturnCode.ERROR_EXPORT, action.getResult());
	}
}
