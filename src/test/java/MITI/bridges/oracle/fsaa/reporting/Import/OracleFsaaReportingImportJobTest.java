package MITI.bridges.oracle.fsaa.reporting.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.messages.MIROracleFSAA.MBI_OFSAA;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportDataSet;
import MITI.sdk.MIRReportItem;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Collectors;

/**
 * The OFSAA reporting import runs through ImportAction on a directory of reporting metadata made for
 * the test: a measure and a hierarchy, a business processor and a derived entity reading them, and
 * a dashboard with its report, view and reporting element.
 */
class OracleFsaaReportingImportJobTest {
	@TempDir
	Path home;

	private static String sources(MIRFeature feature) {
		return feature.getDestinationOfFeatureMap().getSourceFeatures().stream().map(MIRFeature::getName).sorted().collect(Collectors.joining(", "));
	}

	@Test
	void dashboardsAndBusinessMetadataBecomeLinkedModels() throws Exception {
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		MIRLogger.getLogger().addHandler(events);
		ImportAction action;
		try {
			action = FileImportJobs.runImport(home.toFile(), "OracleFSAAReporting", "Directory Path",
					Paths.get("src/test/resources/MITI/bridges/oracle/fsaa/reporting").toAbsolutePath().toString());
		} finally {
			MIRLogger.getLogger().removeHandler(events);
		}
		String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged);
		// the directory has no Alias or Datasets folder: reported, and the import goes on
		assertTrue(logged.contains(MBI_OFSAA.ERROR_FOLDER_NOT_FOUND.getMessage("Alias")), logged);

		MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) MIRMIXImport.load(MIRMixManager.getMultiModelFile(action.getDirectory()));
		MIRMixManager mix = new MIRMixManager(action.getDirectory());
		MIRStoreModel business = (MIRStoreModel) mix.loadModel((MIRContent) directory.getFolderContent("Business Model"));
		MIRClassifier netBalance = (MIRClassifier) business.getDesignPackage("Business Processors").getNamespaceElement("Net Balance");
		assertEquals("Total Balance", sources(netBalance.getFeature("Net Balance")));
		MIRClassifier byRegion = (MIRClassifier) business.getDesignPackage("Derived Entities").getNamespaceElement("Balance by Region");
		assertEquals("Region, Total Balance", sources(byRegion.getFeature("Balance by Region")));
		MIRClassifier total = (MIRClassifier) business.getDesignPackage("Measures").getNamespaceElement("Total Balance");
		assertEquals("BALANCE", sources(total.getFeature("Total Balance")));

		MIRStoreModel dashboard = (MIRStoreModel) mix.loadModel((MIRContent) directory.getFolderContent("Balances"));
		MIRReport report = (MIRReport) dashboard.getDesignPackage("Report").getNamespaceElement("Balances");
		// the dashboard's second report is not in the directory: only the first becomes a page
		assertEquals("Balance Report", report.getReportItems().stream().map(MIRReportItem::getName).collect(Collectors.joining(", ")));
		MIRReportDataSet dataSet = (MIRReportDataSet) report.getClassifiers().first();
		assertEquals("Net Balance, Region, Total Balance", dataSet.getFeatures().stream().map(MIRFeature::getName).sorted().collect(Collectors.joining(", ")));
		assertEquals("Total Balance * 0.9", dataSet.getFeature("Net Balance").getDestinationOfFeatureMap().getOperation());
	}
}
