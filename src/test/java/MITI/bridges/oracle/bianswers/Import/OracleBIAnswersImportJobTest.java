/*
 * Tests run the OracleBIAnswers import on XML analyses from the test resources folder and check
 * the model it builds: which features each query column maps from, what a formula of four parts
 * logs, and which items the report's table view holds. Each test attaches a buffering handler to
 * the shared logger before it runs and detaches it after. The joined log text then serves as the
 * assertion message and is searched for the expected warning.
 */
package MITI.bridges.oracle.bianswers.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.messages.MIROracleBIAnswers.MBI_OBIA;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRReport;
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
import java.nio.file.Paths;
import java.util.stream.Collectors;

/**
 * The BI Answers import runs through ImportAction on report files made for the test: an analysis
 * of simple criteria and one of logical SQL.
 */
class OracleBIAnswersImportJobTest {
	/**
	 * Relative to the working directory, so the tests expect to run from the project root; run
	 * appends a file name and makes the path absolute.
	 */
	private static final String DATA = "src/test/resources/MITI/bridges/oracle/bianswers/";

	/**
	 * JUnit gives each test a fresh empty directory, passed to runImport as the home the import
	 * works in.
	 */
	@TempDir
	Path home;

	/**
	 * JUnit makes a new instance for each test method, so each test collects only its own events.
	 */
	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	@BeforeEach
	void listen() {
		MIRLogger.getLogger().addHandler(events);
	}

	@AfterEach
	void stop() {
		// The logger is shared, so a handler left attached would keep collecting events from later
		// tests.
		MIRLogger.getLogger().removeHandler(events);
	}

	private String logged() {
		// Joins the text of every event so far with newlines, for use both as a failure message
		// and as text to search with contains.
		return events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
	}

	private static String sources(MIRFeature feature) {
		// Lists the source features of the map whose destination is this feature, each as
		// classifier name, dot, feature name, sorted and joined with commas so map order does not
		// matter; Revenue per user gives "Base Facts.Revenue, Session Variables.USER_COUNT", and a
		// feature with no map gives nothing.
		MIRFeatureMap map = feature.getDestinationOfFeatureMap();
		return map == null ? "" : map.getSourceFeatures().stream().map(f -> f.getClassifier().getName() + "." + f.getName()).sorted()
				.collect(Collectors.joining(", "));
	}

	private MIRStoreModel run(String file) throws Exception {
		ImportAction action = FileImportJobs.runImport(home.toFile(), "OracleBIAnswers", "File", Paths.get(DATA + file).toAbsolutePath().toString());
		// On failure the whole log becomes the assertion message, so the import's own errors show
		// in the test report.
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		return FileImportJobs.model(action);
	}

	/**
	 * The columns read the presentation columns of the criteria's subject area, or of the one their
	 * formula names, and session variables; the filter reads its columns. A formula of four parts
	 * is reported and its column keeps no source.
	 */
	@Test
	void simpleCriteriaReadThePresentationColumnsTheirFormulasName() throws Exception {
		MIRStoreModel model = run("Brand_Revenue.xml");
		// The query is a classifier named after the analysis, under the Queries design package.
		MIRClassifier criteria = (MIRClassifier) model.getDesignPackage("Queries").getNamespaceElement("Brand_Revenue");
		assertEquals("Products.Brand", sources(criteria.getFeature("Brand")));
		assertEquals("Base Facts.Revenue, Session Variables.USER_COUNT", sources(criteria.getFeature("Revenue per user")));
		assertEquals("Time.Per Name Year", sources(criteria.getFeature("Per Name Year")));
		assertEquals("Offices.Region", sources(criteria.getFeature("Condition")));
		assertEquals("", sources(criteria.getFeature("Extra")));
		// The Extra formula has four quoted parts, so its column gets no map; the message quoting
		// the whole formula is logged and the import still succeeds.
		assertTrue(logged().contains(MBI_OBIA.EXPRESSION_NOT_SUPPORTED.getMessage("\"Sample Sales\".\"Products\".\"Brand\".\"Extra\"")), logged());
		assertTrue(model.getStoreConnection("Oracle BI Server").getConnectionPackage("Sample Sales").getNamespaceElement("Offices") != null);

		// the table view shows the two columns its edges name
		MIRReport report = (MIRReport) model.getDesignPackage("Report").getNamespaceElement("Brand_Revenue");
		MIRReportItem page = report.getReportItems().first();
		// get throws if no child is named tableView!1, which fails the test.
		MIRReportItem table = page.getChildReportItems().stream().filter(i -> i.getName().equals("tableView!1")).findFirst().get();
		assertEquals("Brand, Revenue per user",
				table.getChildReportItems().stream().map(MIRReportItem::getName).sorted().collect(Collectors.joining(", ")));
	}

	/**
	 * The logical SQL parser's rules: the subject area of the FROM clause holds the tables of two
	 * part names, NQ_SESSION names a session variable, and the WHERE clause gives the SQL condition.
	 */
	@Test
	void logicalSqlResolvesNamesInTheSubjectAreaOfItsFromClause() throws Exception {
		MIRStoreModel model = run("Logical_SQL.xml");
		MIRClassifier criteria = (MIRClassifier) model.getDesignPackage("Queries").getNamespaceElement("Logical_SQL");
		assertEquals("Products.Brand", sources(criteria.getFeature("Brand")));
		// The WHERE clause becomes a feature named SQL Condition, mapped from the column it reads.
		assertEquals("Offices.Region", sources(criteria.getFeature("SQL Condition")));
		MIRClassifier sessionVariables = (MIRClassifier) model.getStoreConnection("Oracle BI Server").getConnectionPackage("Variables")
				.getNamespaceElement("Session Variables");
		// The NQ_SESSION reference yields a USER feature on the Session Variables classifier in
		// the Variables package.
		assertTrue(sessionVariables.getFeature("USER") != null);
		assertTrue(model.getStoreConnection("Oracle BI Server").getConnectionPackage("Sample Sales").getNamespaceElement("Products") != null);
	}
}
