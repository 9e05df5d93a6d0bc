package MITI.bridges.qliksense.Import.ScriptParser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.qliksense.Import.QlikSenseObject.Connection;
import MITI.bridges.qliksense.Import.ScriptParser.QlikSenseStatement.STATEMENT_TYPE;
import MITI.sdk.MIRReportDataSet;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The parsing of a load script into the statements the Qlik Sense import maps, from the script
 * alone and from its reload log.
 */
class ScriptParserTest {
	@TempDir
	Path folder;

	private static final String SCRIPT = "///$tab Main\r\nSET ThousandSep=',';\r\nBINARY [base.qvw];\r\nDIRECTORY [C:\\data];\r\n"
		+ "LIB CONNECT TO [SalesDB];\r\nOrders:\r\nLOAD OrderID, Amount;\r\nSQL SELECT OrderID, Amount FROM dbo.Orders;\r\n"
		+ "///$tab Second\r\nCustomers:\r\nLOAD Customer, Country FROM customers.csv (txt);\r\n"
		+ "RENAME TABLE Customers TO Clients;\r\nRENAME FIELD Country TO Land;\r\nSTORE Orders INTO [orders.qvd] (qvd);\r\n"
		+ "Map: MAPPING LOAD * INLINE [a, b\r\n1, 2];\r\n";

	private static ScriptParser parse(File log) {
		return parse(SCRIPT, log);
	}

	private static ScriptParser parse(String script, File log) {
		Connection sales = new Connection();
		sales.setName("SalesDB");
		sales.setqConnectionString("ODBC CONNECT TO [SalesDSN]");
		sales.setqType("ODBC");
		Map<String, Connection> connections = new LinkedHashMap<>();
		connections.put("salesdb", sales);
		ScriptParser parser = new ScriptParser(null, connections);
		parser.parse(script, MIRLogger.getLogger(), new MIRReportDataSet(), log, new LinkedHashMap<>());
		return parser;
	}

	private static List<STATEMENT_TYPE> types(ScriptParser parser) {
		return parser.qvStatements.stream().map(statement -> statement.type).collect(Collectors.toList());
	}

	@Test
	void theScriptIsSplitIntoItsStatementsWithTheirLabelsSourcesAndConnections() {
		ScriptParser parser = parse(null);
		assertEquals(List.of(STATEMENT_TYPE.LOAD, STATEMENT_TYPE.SQL, STATEMENT_TYPE.LOAD, STATEMENT_TYPE.RENAME_TABLE, STATEMENT_TYPE.RENAME_FIELD,
			STATEMENT_TYPE.LOAD), types(parser));
		// a preceding LOAD has no source of its own; the SQL under it loads the same table
		QlikSenseLoadStatement orders = (QlikSenseLoadStatement) parser.qvStatements.get(0);
		assertEquals("Orders", orders.datasetName);
		assertFalse(orders.hasSource);
		assertEquals("C:\\data\\", orders.directoryStatement.path);
		QlikSenseSqlStatement sql = (QlikSenseSqlStatement) parser.qvStatements.get(1);
		assertEquals("Orders", sql.datasetName);
		// the LIB connection's own connect string names the ODBC source
		assertEquals("SalesDSN", sql.connect.dataSourceName);
		assertEquals("SalesDB", sql.connect.connectonName);
		QlikSenseLoadStatement customers = (QlikSenseLoadStatement) parser.qvStatements.get(2);
		assertEquals("Customers", customers.datasetName);
		assertTrue(customers.hasSource);
		QlikSenseRenameStatement rename = (QlikSenseRenameStatement) parser.qvStatements.get(3);
		assertEquals("Customers", rename.oldName);
		assertEquals("Clients", rename.newName);
		assertTrue(((QlikSenseLoadStatement) parser.qvStatements.get(5)).mapping);
		assertEquals("base.qvw", parser.binaryStatement.fileName);
		assertEquals(List.of("STORE Orders INTO [orders.qvd] (qvd)"), parser.storeStatements);
	}

	@Test
	void theReloadLogGivesTheStatementsThatRanAndTheFieldsTheyFound() throws Exception {
		File log = folder.resolve("Sales.log").toFile();
		Files.writeString(log.toPath(), "2024-05-01 10:00:00      Execution started.\n"
			+ "2024-05-01 10:00:00 0002 SET ThousandSep=','\n"
			+ "2024-05-01 10:00:00 0005 LIB CONNECT TO [SalesDB]\n"
			+ "2024-05-01 10:00:00 0006 Orders:\n"
			+ "2024-05-01 10:00:00 0007 LOAD OrderID, Amount\n"
			+ "2024-05-01 10:00:00 0008 SQL SELECT OrderID, Amount FROM dbo.Orders\n"
			+ "2024-05-01 10:00:00      2 fields found: OrderID, Amount, \n"
			+ "2024-05-01 10:00:00      120 lines fetched\n"
			+ "2024-05-01 10:00:00      Execution finished.\n");
		ScriptParser parser = parse(log);
		assertEquals(List.of(STATEMENT_TYPE.LOAD, STATEMENT_TYPE.SQL), types(parser));
		QlikSenseSqlStatement sql = (QlikSenseSqlStatement) parser.qvStatements.get(1);
		assertTrue(sql.filedsFound.startsWith("2 fields found: OrderID, Amount,"), sql.filedsFound);
		assertEquals("SalesDSN", sql.connect.dataSourceName);
	}

	@Test
	void aTabMarkerOnTheLastLineEndsTheScript() {
		// the marker's line has no newline to end it
		ScriptParser parser = parse("///$tab Main\r\nLOAD a INLINE [a\r\n1];\r\n///$tab Spare", null);
		assertEquals(List.of(STATEMENT_TYPE.LOAD), types(parser));
	}

	@Test
	void commentsAreLeftOutButNotTheSlashesOfAPathOrUrl() {
		// a commented-out LOAD is no statement
		ScriptParser parser = parse("///$tab Main\r\n/* Old:\r\nLOAD x FROM old.csv (txt); */\r\nOrders:\r\nLOAD a FROM orders.csv (txt);\r\n", null);
		assertEquals(List.of("Orders"), parser.qvStatements.stream().map(statement -> ((QlikSenseLoadStatement) statement).datasetName)
			.collect(Collectors.toList()));
		// the URL of a connect string in double quotes, and a hint on the last line
		parser = parse("///$tab Main\r\n// the REST source\r\nCUSTOM CONNECT TO \"Provider=QvRestConnector.exe;url=http://127.0.0.1/api;\";\r\n"
			+ "Orders:\r\nLOAD a FROM [lib://Data/orders.csv] (txt);\r\n//$mimb$ STORE Orders INTO x.qvd", null);
		assertEquals(List.of(STATEMENT_TYPE.LOAD), types(parser));
		assertTrue(((QlikSenseLoadStatement) parser.qvStatements.get(0)).hasSource);
		assertEquals(List.of("//$mimb$ STORE Orders INTO x.qvd"), parser.storeStatements);
	}

	@Test
	void theStatementsOfAnIncludedFileAreParsed() throws Exception {
		Path extra = folder.resolve("extra.qvs");
		Files.writeString(extra, "Extra:\r\nLOAD x INLINE [x\r\n1];\r\n");
		ScriptParser parser = parse("///$tab Main\r\n$(include=" + extra + ");\r\nMain:\r\nLOAD a INLINE [a\r\n2];\r\n", null);
		assertEquals(List.of("Extra", "Main"), parser.qvStatements.stream().map(statement -> ((QlikSenseLoadStatement) statement).datasetName)
			.collect(Collectors.toList()));
	}
}
