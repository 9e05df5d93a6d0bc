package MITI.bridges.oracle.fsaa.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import MITI.bridges.FileImportJobs;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRTransformation;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The OFSAA import runs through ImportAction on a directory holding a Data Mapping folder.
 */
class OracleFsaaImportJobTest {
	@TempDir
	Path home;

	@Test
	void dataMappingBecomesAModelOfTheDirectory() throws Exception {
		ImportAction action = FileImportJobs.runImport(home.toFile(), "OracleFSAA", "Directory Path",
				Paths.get("src/test/resources/MITI/bridges/oracle/fsaa/mapping").toAbsolutePath().toString());
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) MIRMIXImport.load(MIRMixManager.getMultiModelFile(action.getDirectory()));
		MIRFolder staging = (MIRFolder) directory.getFolderContent("Staging");
		MIRDiModel mapping = (MIRDiModel) new MIRMixManager(action.getDirectory()).loadModel((MIRContent) staging.getFolderContent("Load Accounts"));
		MIRTransformation query = mapping.getTransformation("Load Accounts");
		// the target entity id names the output table; a DIRECT map links the source field to the target attribute
		MIRQueryTable target = (MIRQueryTable) query.getOutputTransformationDataSet("E1");
		MIRFeatureMap direct = target.getFeature("ACCOUNT_ID").getDestinationOfFeatureMap();
		assertEquals("ACCT_ID", direct.getSourceFeatureIterator().next().getName());
		assertEquals("BAL * 100", target.getFeature("BALANCE").getDestinationOfFeatureMap().getOperation());
		// the attributes of the mapping are user defined properties of its model
		MIRPropertyType application = MIRUdpLib.fetchPropertyType(mapping, mapping.getElementType(), "Application Name", (byte) 0, "", "", "", false);
		assertEquals("Staging", MIRUdpLib.getPropertyValueValue(application, mapping));
		// a mapping right under the Data Mapping folder has no folder of its own and goes to the root
		assertNotNull(directory.getFolderContent("Load Balances"));
	}
}
