/*
 * Runs the IbmInfoSphereDiscovery import bridge on a folder of project exports and reads the
 * output through MIRMixManager. The directory structure gives the CRM store and the LoadCustomers
 * map in folder Sales, each loaded as a model of its own. lineage walks feature maps backwards
 * from a target column until it reaches connection data set columns with no incoming map, so the
 * test can compare end-to-end sources as sets. A folder holding only an export of another kind
 * must fail with ERROR_IMPORT.
 */
package MITI.bridges.ibm.isdis.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;

/**
 * The InfoSphere Discovery import through ImportAction on a folder of project exports: the data
 * sets become stores with their discovered keys, the discovered map a data flow between them.
 */
class InfoSphereDiscoveryImportJobTest
{
	/**
	 * A fresh directory for each test, holding the import's output and, in the second test, the
	 * exports folder.
	 */
	@TempDir
	Path home;

	/** The source columns a column is loaded from, following the feature maps back. */
	private static Set<String> lineage(MIRFeature feature)
	{
		// A TreeSet keeps each source once, even when two paths reach the same column.
		Set<String> sources = new TreeSet<String>();
		for (MIRFeatureMap map : feature.getDestinationOfFeatureMaps())
			for (MIRFeature source : map.getSourceFeatures())
			{
				// A connection data set column with no incoming map is a source and is recorded as
				// table.column; any other column is followed further back, so FULL_NAME ends at
				// CUSTOMERS.FIRST_NAME and CUSTOMERS.LAST_NAME.
				if (source.getClassifier() instanceof MIRConnectionDataSet && source.getDestinationOfFeatureMapCount() == 0)
					sources.add(source.getClassifier().getName() + "." + source.getName());
				else
					sources.addAll(lineage(source));
			}
		return sources;
	}

	@Test
	void importsTheDataSetsWithTheirKeysAndTheDiscoveredMap() throws Exception
	{
		ImportAction action = FileImportJobs.runImport(home.toFile(), "IbmInfoSphereDiscovery", "Directory",
			Paths.get("src/test/resources/MITI/bridges/ibm/isdis").toAbsolutePath().toString());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		// The manager reads the import's output directory, and the directory structure it returns
		// names the contents loaded below.
		MIRMixManager manager = new MIRMixManager(action.getDirectory());
		MIRDirectoryStructureModel directory = manager.loadDirectoryStructure();

		MIRStoreModel crm = (MIRStoreModel) manager.loadModel(directory.getConnectionStoreContent("CRM"));
		MIRClass orders = (MIRClass) crm.getDataPackage("CRM").getNamespaceElement("ORDERS");
		MIRForeignKey foreignKey = null;
		// The last foreign key among the keys of ORDERS is kept, and it must refer to the
		// candidate key PK_CUSTOMERS.
		for (MIRKey key : orders.getKeys())
			if (key instanceof MIRForeignKey)
				foreignKey = (MIRForeignKey) key;
		assertNotNull(foreignKey);
		assertEquals("PK_CUSTOMERS", foreignKey.getCandidateKey().getName());
		// The discovered native type NUMBER is kept on the attribute.
		assertEquals("NUMBER", ((MITI.sdk.MIRAttribute) orders.getFeature("AMOUNT")).getType().getNativeDataType());

		// The discovered map is found as LoadCustomers inside the Sales folder and loaded as a
		// data integration model.
		MIRDiDesignContent map = (MIRDiDesignContent) ((MIRFolder) directory.getFolderContent("Sales")).getFolderContent("LoadCustomers");
		MIRDiModel model = (MIRDiModel) manager.loadModel(map);
		MIRConnectionDataSet dimension = (MIRConnectionDataSet) model.getStoreConnection("DW").getConnectionPackage("DW").getClassifier("DIM_CUSTOMER");
		assertEquals(Set.of("CUSTOMERS.FIRST_NAME", "CUSTOMERS.LAST_NAME"), lineage(dimension.getFeature("FULL_NAME")));
		// A second column traces back to a different table, ORDERS.
		assertEquals(Set.of("ORDERS.AMOUNT"), lineage(dimension.getFeature("TOTAL_SPENT")));
	}

	@Test
	void anExportOfAnotherKindStopsTheImport() throws Exception
	{
		File folder = home.resolve("exports").toFile();
		folder.mkdirs();
		// The folder's only file is a profile export, not a project export.
		Files.writeString(new File(folder, "profile.xml").toPath(), "<Profile name=\"columns\"/>");
		ImportAction action = FileImportJobs.runImport(home.toFile(), "IbmInfoSphereDiscovery", "Directory", folder.getPath());
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
	}
}
