/*
 * Runs the AscentialDataStage import bridge on three exports under src/test/resources/datastage
 * and inspects the data integration model it writes. The first test walks a read, transform and
 * write job: the link between stages, a derived column's operation and sources, the target table
 * in its store connection, and the parsed source query. The other two tests export the imported
 * model again with the DdlPostgreSql bridge into the temporary home, then check the CREATE TABLE
 * script for keys, schema and nullability. Each test finds the MIRDiModel by loading every file in
 * the import's output directory.
 */
package MITI.bridges.ibm.DataStage.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ExportAction;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.mix.MIRMIXImport;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The DataStage import runs through ImportAction on an XML export of a job that reads a query
 * (Oracle connector), derives columns in a transformer and writes a table.
 */
class IbmDataStageImportJobTest {
	/**
	 * A fresh directory for each test, holding the import's output and any exported script.
	 */
	@TempDir
	Path home;

	@Test
	void importBuildsTheJobWithItsDataSetsAndColumnLineage() throws Exception {
		// The All supported objects scope imports the job together with its table definitions.
		ImportAction action = FileImportJobs.runImport(home.toFile(), "AscentialDataStage", "File",
				Paths.get("src/test/resources/datastage/load_customers.xml").toAbsolutePath().toString(), "Scope", "All supported objects");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRDiModel model = null;
		// The output directory may hold several files; each is loaded, and the last MIRDiModel
		// found is kept, or null if there is none.
		for (File file : action.getDirectory().listFiles()) {
			MIRObject object = MIRMIXImport.load(file);
			if (object instanceof MIRDiModel)
				model = (MIRDiModel) object;
		}
		assertNotNull(model);
		assertEquals("LoadCustomers", model.getName());
		MIRTransformation read = model.getTransformation("Read_customers");
		MIRTransformation build = model.getTransformation("Build_name");
		MIRTransformation write = model.getTransformation("Write_dim_customer");
		// the link lnk_src joins the source's output to the transformer's input
		MIRTransformationDataSet in = build.getInputTransformationDataSet("lnk_src");
		// The classifier map that feeds the transformer input must list, as a source, the reader's
		// output of the same link name.
		assertTrue(in.getDestinationOfClassifierMap().containsSourceClassifier(read.getOutputTransformationDataSet("lnk_src")));
		// FULL_NAME derives from FIRST_NAME and LAST_NAME by its derivation
		MIRFeatureMap derivation = build.getOutputTransformationDataSet("lnk_tgt").getFeature("FULL_NAME").getDestinationOfFeatureMap();
		// The derivation is kept exactly as written in the export, with DataStage's colon
		// concatenation.
		assertEquals("lnk_src.FIRST_NAME : ' ' : lnk_src.LAST_NAME", derivation.getOperation());
		// Source names are collected into a set because the order of the source features is not
		// part of the rule.
		Set<String> sources = new HashSet<String>();
		for (MIRFeature f : derivation.getSourceFeatures())
			sources.add(f.getName());
		assertEquals(Set.of("FIRST_NAME", "LAST_NAME"), sources);
		// the target writes DW.DIM_CUSTOMER of dw_db
		MIRStoreConnection target = model.getStoreConnection("dw_db");
		// dw_db must be a destination of the job, not merely a connection the model knows.
		assertTrue(model.containsDestinationStoreConnection(target));
		MIRConnectionDataSet table = (MIRConnectionDataSet) target.getConnectionPackage("DW").getClassifier("DIM_CUSTOMER");
		// The table column's source is the writer's input column FULL_NAME, which ties the job's
		// last stage to the stored table.
		assertEquals(write.getInputTransformationDataSet("lnk_tgt").getFeature("FULL_NAME"),
				table.getFeature("FULL_NAME").getDestinationOfFeatureMap().getSourceFeatures().iterator().next());
		// the query of the source is parsed: CRM.CUSTOMERS.LAST_NAME of src_db feeds LAST_NAME
		MIRClassifierMap query = read.getOutputTransformationDataSet("lnk_src").getDestinationOfClassifierMap();
		// The query text is stored as the operation of the classifier map on the reader's output.
		assertEquals("SELECT ID, FIRST_NAME, LAST_NAME FROM CRM.CUSTOMERS", query.getOperation());
		MIRFeature source = read.getOutputTransformationDataSet("lnk_src").getFeature("LAST_NAME").getDestinationOfFeatureMap().getSourceFeatures().iterator().next();
		assertEquals("LAST_NAME", source.getName());
		// The source column belongs to the CUSTOMERS table; the CRM schema above it is not checked
		// here.
		assertEquals("CUSTOMERS", source.getClassifier().getName());
	}

	/**
	 * A transformer output's constraint is its filter condition, read from the input column it
	 * names; a table definition's KeyPosition columns are its primary key, and the table stands in
	 * its schema INV, which a DDL export keeps.
	 */
	@Test
	void constraintFiltersTheOutputAndTableDefinitionsKeepTheirKeyAndSchema() throws Exception {
		ImportAction action = FileImportJobs.runImport(home.toFile(), "AscentialDataStage", "File",
				Paths.get("src/test/resources/datastage/restock.dsx").toAbsolutePath().toString(), "Scope", "All supported objects");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRDiModel model = null;
		// Each file is loaded twice, once to test its kind and once to keep it; the last data
		// integration model found wins.
		for (File file : action.getDirectory().listFiles())
			if (MIRMIXImport.load(file) instanceof MIRDiModel)
				model = (MIRDiModel) MIRMIXImport.load(file);
		// The constraint is modelled as a column named FILTER CONDITION on the output data set,
		// with the condition text as the operation of its feature map.
		MIRFeatureMap constraint = model.getTransformation("Pick_empty").getOutputTransformationDataSet("lnk_empty").getFeature("FILTER CONDITION")
				.getDestinationOfFeatureMap();
		assertEquals("lnk_stock.ON_HAND = 0", constraint.getOperation());
		// Only ON_HAND is a source feature, even though the condition text also names the link
		// lnk_stock.
		assertEquals(Set.of("ON_HAND"), constraint.getSourceFeatures().stream().map(MIRFeature::getName).collect(Collectors.toSet()));
		File ddl = home.resolve("stock.sql").toFile();
		// Exports the imported directory with DdlPostgreSql, writing the script to stock.sql in
		// the home.
		ExportAction export = FileImportJobs.runExport(home.toFile(), action.getDirectory(), "DdlPostgreSql", "File", ddl.getPath());
		assertEquals(MIMBReturnCode.SUCCESS, export.getResult());
		String script = Files.readString(ddl.toPath());
		// Both the schema-qualified table and the two-column key must appear, and the whole script
		// is the failure message.
		assertTrue(script.contains("CREATE TABLE \"INV\".\"STOCK\"") && script.contains("PRIMARY KEY (\"ITEM_ID\", \"WAREHOUSE\")"), script);
	}

	/**
	 * A table definition's primary key takes its columns in KeyPosition order, not in column order,
	 * and a column with Nullable "1" may be null, one with Nullable "0" not.
	 */
	@Test
	void aTableDefinitionsKeyIsInKeyPositionOrderAndItsNullableColumnsMayBeNull() throws Exception {
		ImportAction action = FileImportJobs.runImport(home.toFile(), "AscentialDataStage", "File",
				Paths.get("src/test/resources/datastage/berth_slots.dsx").toAbsolutePath().toString(), "Scope", "All supported objects");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		File ddl = home.resolve("slots.sql").toFile();
		// The export must also succeed before its script is read.
		assertEquals(MIMBReturnCode.SUCCESS, FileImportJobs.runExport(home.toFile(), action.getDirectory(), "DdlPostgreSql", "File", ddl.getPath()).getResult());
		String script = Files.readString(ddl.toPath());
		// The key lists SLOT_DATE before BERTH_CODE, the DATE column carries NOT NULL, and the
		// nullable VESSEL_ID has nothing between its type and the comma.
		assertTrue(script.contains("PRIMARY KEY (\"SLOT_DATE\", \"BERTH_CODE\")") && script.contains("\"SLOT_DATE\" DATE NOT NULL")
				&& script.contains("\"VESSEL_ID\" INTEGER,"), script);
	}
}
