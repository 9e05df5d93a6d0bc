/*
 * Runs the Analysis Services import on tabular model files and checks the dimensions, measures,
 * relationship joins, feature maps and store connection written for them. Each test imports one
 * .bim file from resources into a fresh home, then loads the directory from the multi-model file
 * and the model by its content name. The last test points at a file that does not exist and only
 * requires a result other than success.
 */
package MITI.bridges.MicrosoftSqlServerAs.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The Analysis Services import runs through ImportAction on a small tabular model (.bim) file.
 */
class SsasImportJobTest {
	@TempDir
	Path home;

	@Test
	void importBuildsADimensionPerTableAndTheRelationshipJoin() throws Exception {
		// File is the only option: the absolute path of the model file.
		ImportAction action = FileImportJobs.runImport(home.toFile(), "MicrosoftSqlServerAs", "File",
				Paths.get("src/test/resources/ssas/Sales.bim").toAbsolutePath().toString());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRMixManager mix = new MIRMixManager(action.getDirectory());
		MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) MIRMIXImport.load(MIRMixManager.getMultiModelFile(action.getDirectory()));
		MIRStoreModel model = (MIRStoreModel) mix.loadModel((MIRContent) directory.getFolderContent("SalesModel"));
		// Each table becomes a dimension of the same name inside a design package named after it;
		// a measure is a feature whose native type is measure.
		MIRDimension sales = (MIRDimension) model.getDesignPackage("Sales").getNamespaceElement("Sales");
		assertNotNull(sales.getFeature("Amount"));
		assertEquals("measure", sales.getFeature("Total Sales").getNativeType());
		// Joins live in the package relationships! and are named Table [Column] - Table [Column],
		// from the relationship's two ends.
		MIRJoin join = (MIRJoin) model.getDesignPackage("relationships!")
				.getNamespaceElement("Sales [ProductKey] - Product [ProductKey]");
		// a relationship without fromCardinality "one" is many to one
		assertEquals("Many to One (*:1)", join.getComment());
		assertEquals("<<To Sales>>", join.getDescription());
		MIRJoin oneToOne = (MIRJoin) model.getDesignPackage("relationships!")
				.getNamespaceElement("Product [Name] - Sales [Amount]");
		assertEquals("One to One (1:1)", oneToOne.getComment());
		assertEquals("<<To Both Tables>>", oneToOne.getDescription());
		// the data source's server and catalog name the store connection
		assertNotNull(model.getStoreConnection("SRV#DW"));
	}

	/** A KPI of one table whose status names a measure of another; a partition query with a table alias. */
	@Test
	void importResolvesKpiMeasuresAndAliasedPartitionColumns() throws Exception {
		ImportAction action = FileImportJobs.runImport(home.toFile(), "MicrosoftSqlServerAs", "File",
				Paths.get("src/test/resources/ssas/Kpi.bim").toAbsolutePath().toString());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRMixManager mix = new MIRMixManager(action.getDirectory());
		MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) MIRMIXImport.load(MIRMixManager.getMultiModelFile(action.getDirectory()));
		MIRStoreModel model = (MIRStoreModel) mix.loadModel((MIRContent) directory.getFolderContent("KpiModel"));
		MIRDimension sales = (MIRDimension) model.getDesignPackage("Sales").getNamespaceElement("Sales");
		// The KPI Price Check becomes a dimension in the package Targets, and its Status feature
		// maps from the Avg Price measure of Sales, a table other than the KPI's own.
		MIRDimension kpi = (MIRDimension) model.getDesignPackage("Targets").getNamespaceElement("Price Check");
		assertEquals(sales.getFeature("Avg Price"), kpi.getFeature("Status").getDestinationOfFeatureMap().getSourceFeatures().first());
		// Amount's source is the column SalesAmount of FactSales, the table behind the partition
		// query's alias, not the alias itself.
		MIRFeature amount = sales.getFeature("Amount").getDestinationOfFeatureMap().getSourceFeatures().first();
		assertEquals("FactSales.SalesAmount", amount.getClassifier().getName() + "." + amount.getName());
	}

	@Test
	void importOfAMissingFileFails() throws Exception {
		ImportAction action = FileImportJobs.runImport(home.toFile(), "MicrosoftSqlServerAs", "File",
				home.resolve("none.bim").toString());
		assertNotEquals(MIMBReturnCode.SUCCESS, action.getResult());
	}
}
