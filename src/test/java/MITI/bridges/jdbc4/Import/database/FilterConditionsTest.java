/*
 * Builds queries over information_schema.tables with the schema and table conditions a
 * JdbcDatabaseImporter produces, binds the filter values the options collect, and runs them on the
 * shop schema of JdbcImportJobTest. tables is the shared path, and createShop must run before it,
 * which the first test does itself. The second test checks the table printer's LIKE matching
 * without a database.
 */
package MITI.bridges.jdbc4.Import.database;

import static MITI.bridges.jdbc4.Import.database.jdbc.JdbcImportJobTest.PASSWORD;
import static MITI.bridges.jdbc4.Import.database.jdbc.JdbcImportJobTest.URL;
import static MITI.bridges.jdbc4.Import.database.jdbc.JdbcImportJobTest.USER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.jdbc4.Import.database.jdbc.JdbcDatabaseImporter;
import MITI.bridges.jdbc4.Import.database.jdbc.JdbcImportBridge;
import MITI.bridges.jdbc4.Import.database.jdbc.JdbcImportJobTest;
import MITI.bridges.jdbc4.Import.options.JdbcImportOptions;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;

import org.junit.jupiter.api.Test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * The schema and table filters of a catalog query: conditions with "?" whose values are bound,
 * run on the PostgreSQL database of .ci/run.
 */
class FilterConditionsTest {

	private static List<String> tables(String schemas, String tables) throws Exception {
		JdbcImportOptions options = new JdbcImportOptions("org.postgresql.Driver", URL);
		options.setUser(USER);
		options.setPassword(PASSWORD);
		JdbcImportBridge.setSchemaFilter(options, schemas);
		options.setTableFilter(new JdbcSqlFilterPrinter(new SqlFilterParser(tables), SqlFilterPrinter.TargetType.Table));
		// An anonymous subclass with no overrides gives an importer with these options, used here
		// only for its condition builders and prepareStatement.
		DatabaseImporter importer = new JdbcDatabaseImporter(options) {};
		// 1=1 gives the appended conditions a WHERE to follow; with an empty table filter all
		// three shop names come back, the view included.
		String query = "SELECT table_name FROM information_schema.tables WHERE 1=1" + importer.buildSchemaCondition("table_schema")
				+ importer.buildTableCondition("table_name") + " ORDER BY 1";
		List<String> names = new ArrayList<String>();
		// Schema parameters are passed before table parameters, the order in which their
		// conditions appear in the query.
		try (Connection connection = DriverManager.getConnection(URL, USER, PASSWORD);
				PreparedStatement statement = importer.prepareStatement(connection, query,
						options.getSchemasFilterParameters(), options.getTableFilterParameters());
				ResultSet rs = statement.executeQuery()) {
			while (rs.next())
				names.add(rs.getString(1));
		}
		return names;
	}

	@Test
	void theFilterValuesAreBoundToTheConditions() throws Exception {
		JdbcImportJobTest.createShop();
		assertEquals(List.of("big_orders", "customer", "orders"), tables("shop", ""));
		// cust% matches customer by LIKE and orders matches itself; the list is comma separated,
		// with spaces allowed.
		assertEquals(List.of("customer", "orders"), tables("shop", "cust%, orders"));
		// a name holding a quote is a value, not SQL
		assertEquals(List.of(), tables("shop", "'x'' OR ''1''=''1'"));
	}

	@Test
	void aLikeFilterMatchesNamesAsSqlDoes() {
		// In LIKE, % matches any run of characters and $ is an ordinary character. So sales%2024
		// matches sales_q1_2024, SYS$% matches SYS$LOG, and SYSLOG fails because it lacks the $.
		JdbcSqlFilterPrinter printer = new JdbcSqlFilterPrinter(new SqlFilterParser("sales%2024, SYS$%"), SqlFilterPrinter.TargetType.Table);
		assertTrue(printer.isPrinted("sales_q1_2024"));
		assertTrue(printer.isPrinted("SYS$LOG"));
		assertFalse(printer.isPrinted("SYSLOG"));
	}
}
