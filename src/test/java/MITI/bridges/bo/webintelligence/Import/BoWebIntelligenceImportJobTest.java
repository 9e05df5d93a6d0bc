package MITI.bridges.bo.webintelligence.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.bridges.bo.BoClient;
import MITI.messages.MIRBoWebIntelligenceCommon.MBI_BOWEB;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportItem;
import MITI.sdk.MIRStoreModel;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The Web Intelligence import runs through ImportAction against the RESTful web services of a
 * small repository of the test on 127.0.0.1: a document with a universe query and a free-hand SQL
 * data provider, a variable and a report.
 */
class BoWebIntelligenceImportJobTest {
	@TempDir
	Path home;

	private HttpServer server;

	private final Map<String, String> answers = new java.util.HashMap<>(ANSWERS);

	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	private static final String RAYLIGHT = "/biprws/raylight/v1/documents/5001";

	/** The repository's answers by path. */
	private static final Map<String, String> ANSWERS = Map.ofEntries(
		Map.entry("/biprws/raylight/v1/about", "<about><build>14.2.4</build></about>"),
		Map.entry("/biprws/infostore/5001", "<entry><author><name>ann</name></author><title>Sales</title><updated>2024-05-01T10:00:00.000Z</updated>"
			+ "<content><attrs><attr name='id'>5001</attr><attr name='cuid'>AbC1</attr><attr name='name'>Sales</attr>"
			+ "<attr name='description'>Sales by region</attr><attr name='type'>Webi</attr></attrs></content></entry>"),
		Map.entry("/biprws/infostore/6001", "<entry><title>eFashion</title><content><attrs><attr name='id'>6001</attr><attr name='cuid'>UnvCuid</attr>"
			+ "<attr name='name'>eFashion</attr><attr name='type'>Universe</attr></attrs></content></entry>"),
		Map.entry(RAYLIGHT + "/properties", "<document><property key='locale'>en_US</property><property key='keywords'>sales</property></document>"),
		Map.entry(RAYLIGHT + "/dataproviders", "<dataproviders><dataprovider><id>DP0</id><name>Query 1</name></dataprovider>"
			+ "<dataprovider><id>DP1</id><name>Countries</name></dataprovider></dataproviders>"),
		Map.entry(RAYLIGHT + "/dataproviders/DP0", "<dataprovider><id>DP0</id><name>Query 1</name><dataSourceId>6001</dataSourceId>"
			+ "<dataSourceType>unv</dataSourceType><query>SELECT REGION, sum(REVENUE) FROM SALES WHERE YEAR &gt; 2000 GROUP BY REGION</query><dictionary>"
			+ "<expression dataType='String' qualification='Dimension'><id>DP0.DO1</id><name>Region</name><dataSourceObjectId>DS0.DO1</dataSourceObjectId></expression>"
			+ "<expression dataType='Numeric' qualification='Measure'><id>DP0.DO2</id><name>Revenue</name><dataSourceObjectId>DS0.DO2</dataSourceObjectId></expression>"
			+ "</dictionary></dataprovider>"),
		Map.entry(RAYLIGHT + "/dataproviders/DP0/specification", "<QuerySpec xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'>"
			+ "<queryParameters><duplicatedRowsProperty value='true'/></queryParameters><bOQuery identifier='Q1' name='Sales query'>"
			+ "<resultObjects identifier='DS0.DO1' name='Region'/><resultObjects identifier='DS0.DO2' name='Revenue'/>"
			+ "<conditionPart><conditionTree xsi:type='queryspec:ConditionDataNode' logicalOperator='Null'>"
			+ "<condition conditionType='Comparison' comparisonOperator='GreaterThan' itemIdentifier='DS0.DO3' itemName='Year'>"
			+ "<operands xsi:type='queryspec:ConstantOperand'><captionField value='2000'/></operands></condition></conditionTree></conditionPart>"
			+ "</bOQuery></QuerySpec>"),
		Map.entry(RAYLIGHT + "/dataproviders/DP1", "<dataprovider><id>DP1</id><name>Countries</name><dataSourceType>fhsql</dataSourceType>"
			+ "<properties><property key='sql'>SELECT CODE, LABEL FROM COUNTRY</property></properties><dictionary>"
			+ "<expression dataType='String' qualification='Dimension'><id>DP1.DO1</id><name>CODE</name></expression>"
			+ "<expression dataType='String' qualification='Detail'><id>DP1.DO2</id><name>LABEL</name></expression></dictionary></dataprovider>"),
		Map.entry(RAYLIGHT + "/dataproviders/DP1/specification", "<QuerySpec/>"),
		Map.entry(RAYLIGHT + "/variables", "<variables><variable><id>V1</id></variable></variables>"),
		Map.entry(RAYLIGHT + "/variables/V1", "<variable dataType='Numeric' qualification='Measure'><id>V1</id><name>Margin</name>"
			+ "<definition>=[Revenue]*0.2</definition></variable>"),
		Map.entry(RAYLIGHT + "/links", "<links/>"),
		Map.entry(RAYLIGHT + "/reports", "<reports><report><id>1</id><name>Summary</name><reference>R1</reference></report></reports>"),
		Map.entry(RAYLIGHT + "/reports/1/specification", "<REPORT rId='1'><PAGE_BODY><VTABLE bId='3' name='Block 1'>"
			+ "<TDCELL><CONTENT>=[Region]</CONTENT></TDCELL><TDCELL><CONTENT>=[Revenue]</CONTENT></TDCELL>"
			+ "<CELL name='Title'><CONTENT>Sales by region</CONTENT></CELL></VTABLE></PAGE_BODY></REPORT>"));

	@BeforeEach
	void startServer() throws Exception {
		BoClient.layOut("14.2.4");
		MIRLogger.getLogger().addHandler(events);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (path.equals("/biprws/logon/long")) {
				if (body.contains(">ann</attr>") && body.contains(">secret</attr>") && body.contains(">secEnterprise</attr>")) {
					exchange.getResponseHeaders().add("X-SAP-LogonToken", "tok");
					BoClient.answer(exchange, 200, "<entry/>");
				} else
					BoClient.answer(exchange, 401, "<error><error_code>FWM 00006</error_code><message>Enter a valid user name and password</message></error>");
			} else if (path.equals("/biprws/raylight/v1/about") || "\"tok\"".equals(exchange.getRequestHeaders().getFirst("X-SAP-LogonToken"))) {
				String answer = path.equals("/biprws/logoff") ? "" : answers.get(path);
				BoClient.answer(exchange, answer == null ? 404 : 200, answer == null ? "" : answer);
			} else
				BoClient.answer(exchange, 401, "");
		});
		server.start();
	}

	@AfterEach
	void stop() {
		MIRLogger.getLogger().removeHandler(events);
		if (server != null)
			server.stop(0);
	}

	private ImportAction run(String password) throws Exception {
		return FileImportJobs.runImport(home.toFile(), "BoWebIntelligence", "Version", "14 2", "Repository Name",
			"127.0.0.1:" + server.getAddress().getPort(), "Repository Authentication Mode", "Enterprise", "Repository User Name", "ann",
			"Repository User Password", password, "Webintelligence Document Id", "5001");
	}

	private String logged() {
		return events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
	}

	@Test
	void importBuildsTheDataProvidersTheirQueriesAndTheReport() throws Exception {
		ImportAction action = run("secret");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());

		MIRStoreModel model = FileImportJobs.model(action);
		assertEquals("Sales", model.getName());
		MIRDesignPackage providers = model.getDesignPackage("Data Providers");
		MIRDesignPackage query1 = (MIRDesignPackage) providers.getNamespaceElement("Query 1");
		MIRDataSet columns = (MIRDataSet) query1.getNamespaceElement("Query 1");
		assertEquals("Measure", columns.getFeature("Revenue").getNativeType());
		assertEquals("SELECT REGION, sum(REVENUE) FROM SALES WHERE YEAR > 2000 GROUP BY REGION",
			((MIRClassifier) columns).getDestinationOfClassifierMapIterator().next().getOperation());
		MIRDataSet query = (MIRDataSet) ((MIRDesignPackage) query1.getNamespaceElement("Queries")).getNamespaceElement("Sales query");
		assertEquals(3, query.getFeatureCount());
		MIRFeature filter = query.getFeature("Query Filter");
		assertEquals("[Year] GreaterThan ('2000')", filter.getDestinationOfFeatureMapIterator().next().getOperation());
		Map<String, String> connections = new java.util.TreeMap<>();
		model.getStoreConnectionIterator().forEachRemaining(connection -> connections.put(connection.getName(), connection.getNativeType()));
		assertEquals(Map.of("eFashion", "Universe", "Undefined", "Undefined"), connections);

		MIRDataSet countries = (MIRDataSet) ((MIRDesignPackage) providers.getNamespaceElement("Countries")).getNamespaceElement("Countries");
		assertEquals("Detail", countries.getFeature("LABEL").getNativeType());
		assertEquals("SELECT CODE, LABEL FROM COUNTRY", countries.getDestinationOfClassifierMapIterator().next().getOperation());

		MIRReport report = (MIRReport) model.getDesignPackage("Reports and Document Variables").getNamespaceElement("Sales");
		MIRReportItem table = report.getReportItem("Summary").getChildReportItem("Page Body").getChildReportItem("Block 1");
		assertEquals(3, table.getChildReportItemCount());
		assertEquals("UIREF:RID=1:BID=3", table.getNativeId());
	}

	@Test
	void aQueryThatListsAnObjectTwiceIsImported() throws Exception {
		String spec = RAYLIGHT + "/dataproviders/DP0/specification";
		answers.put(spec, ANSWERS.get(spec).replace("<resultObjects identifier='DS0.DO1' name='Region'/>",
			"<resultObjects identifier='DS0.DO1' name='Region'/><resultObjects identifier='DS0.DO2' name='Revenue'/>"));
		assertEquals(MIMBReturnCode.SUCCESS, run("secret").getResult(), logged());
	}

	@Test
	void aDocumentWithoutReportsIsImported() throws Exception {
		answers.put(RAYLIGHT + "/reports", "");
		ImportAction action = run("secret");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		assertEquals(0, ((MIRReport) FileImportJobs.model(action).getDesignPackage("Reports and Document Variables").getNamespaceElement("Sales")).getReportItemCount());
	}

	@Test
	void aWrongPasswordIsRefusedByTheRepository() throws Exception {
		ImportAction action = run("wrong");
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		assertTrue(logged().contains("Enter a valid user name and password"), logged());
		assertTrue(logged().contains(MBI_BOWEB.LOGIN_ERROR.getMessage("http://127.0.0.1:" + server.getAddress().getPort() + "/biprws", "")), logged());
	}
}
