package MITI.bridges.qliksense.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.messages.MIRQlikSense.MBI_QS;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportField;
import MITI.sdk.MIRReportItem;
import MITI.sdk.MIRStoreModel;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.stream.Collectors;

/**
 * The Qlik Sense import runs through ImportAction against the Engine API stand-in of the test on
 * 127.0.0.1, which serves the app a1b2 of src/test/resources/qliksense/engine.json: its data model
 * (two tables), load script, master dimension and measure, and a sheet with a chart and a table.
 * The client trusts the engine's certificate because the test hands it over as Java's trust store.
 */
class QlikSenseImportJobTest {
	@TempDir
	Path home;

	private QlikEngineStandIn engine;

	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	@BeforeEach
	void start() throws Exception {
		MIRLogger.getLogger().addHandler(events);
		engine = new QlikEngineStandIn(home).trusted();
	}

	@AfterEach
	void stop() throws Exception {
		MIRLogger.getLogger().removeHandler(events);
		engine.close();
	}

	private String logged() {
		return events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
	}

	private ImportAction run(String customization) throws Exception {
		return FileImportJobs.runImport(home.toFile(), "QlikSense", "Engine API URL", engine.getUrl(), "Miscellaneous",
			customization + ", appId=a1b2, appName=Sales, certificate=" + QlikEngineStandIn.certificate(home) + ", certificate_password=secret, userDirectory=LAB, user=ann");
	}

	@Test
	void importBuildsTheDataModelScriptLineageMasterItemsAndSheets() throws Exception {
		ImportAction action = run("RequireLog=no, DatabaseType:SalesDB=MICROSOFT SQL SERVER");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		MIRStoreModel model = FileImportJobs.model(action);
		// the SQL of the Orders table reads the table of the ODBC source of the SalesDB connection
		MIRDimension orders = (MIRDimension) model.getDesignPackage("Tables").getNamespaceElement("Orders");
		assertEquals(3, orders.getFeatureCount());
		MIRClass source = (MIRClass) orders.getDestinationOfClassifierMap().getSourceClassifiers().first();
		assertEquals("SalesDSN", ((MIRConnectionPackage) source.getNamespace()).getStoreConnection().getName());
		assertEquals("MICROSOFT SQL SERVER", ((MIRConnectionPackage) source.getNamespace()).getStoreConnection().getSystemType());
		assertEquals(source.getFeature("Amount"), orders.getFeature("Amount").getDestinationOfFeatureMap().getSourceFeatures().first());
		// the STORE writes the table to a file of the Data folder connection
		assertTrue(model.getStoreConnections().stream().anyMatch(connection -> connection.getName().equals("C:\\data\\orders.qvd")), logged());
		MIRFeature revenue = ((MIRDimension) model.getDesignPackage("Measures").getNamespaceElement("Revenue")).getFeature("Revenue");
		assertEquals(orders.getFeature("Amount"), revenue.getDestinationOfFeatureMap().getSourceFeatures().first());

		MIRReport report = (MIRReport) model.getDesignPackage("Document").getNamespaceElement("Sales");
		MIRReportItem chart = report.getReportItemByPosition().get(0).getChildReportItem("Revenue by country");
		assertEquals(revenue, ((MIRReportField) chart.getChildReportItem("Measures").getChildReportItem("Revenue")).getFeature());
		assertEquals("Country", ((MIRReportField) chart.getChildReportItem("Dimensions").getChildReportItem("Country")).getFeature().getName());
	}

	@Test
	void anEngineWhoseCertificateJavaDoesNotTrustIsRefused() throws Exception {
		System.clearProperty("javax.net.ssl.trustStore");
		ImportAction action = run("RequireLog=no, DatabaseType:SalesDB=MICROSOFT SQL SERVER");
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult(), logged());
	}

	@Test
	void withoutItsReloadLogsTheAppIsRefused() throws Exception {
		ImportAction action = run("DatabaseType:SalesDB=MICROSOFT SQL SERVER");
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		assertTrue(logged().contains(MBI_QS.LOG_FOLDER_IS_UNAVAILABLE_REQUIRE_YES.getMessage()), logged());
	}
}
