/*
 * Checks the three expression readers on models built by hand. A calculated column's formula is
 * parsed against the data set of its step. A database source's SQL is parsed against tables the
 * bridge creates on a store connection. Name expressions are evaluated on their own. Each parsing
 * test builds classifiers with column and dataSet, stores the expression as the operation of a
 * destination feature map or classifier map, runs the parser, and compares the source names that
 * DocumentImportJobTest.sources gathers. Each parser needs its context, a step or a connection,
 * set before parse.
 */
package MITI.bridges.TibcoSpotfire.Document.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDataAttribute;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreType;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.Test;

import java.util.Set;

/**
 * The rules of the three expression readers of the analysis file import: Spotfire expressions of
 * calculated columns, the SQL of database sources, and the evaluation of the name expressions of
 * rename transformations.
 */
class ExpressionRulesTest
{
	/**
	 * One bridge is given to both parsers' constructors, and the SQL test creates its schemas and
	 * tables through it.
	 */
	private final MIRTibcoSpotfireImport bridge = new MIRTibcoSpotfireImport();

	/**
	 * Adds a data attribute to a data set and a plain attribute to any other classifier. The
	 * position is read from the feature count after addFeature, so the first column gets 1 and the
	 * second gets 2. The native type is what marks a column as calculated or tags.
	 */
	private static MIRFeature column(MIRClassifier classifier, String name, String nativeType)
	{
		MIRFeature feature = classifier instanceof MIRDataSet ? new MIRDataAttribute() : new MIRAttribute();
		feature.setName(name);
		feature.setNativeType(nativeType);
		classifier.addFeature(feature);
		feature.setPosition((short) classifier.getFeatureCount());
		return feature;
	}

	/**
	 * Adds the columns in the given order, each with an empty native type, so none of them carries
	 * the calculated or tags marker.
	 */
	private static MIRDataSet dataSet(String name, String... columns)
	{
		MIRDataSet dataSet = new MIRDataSet();
		dataSet.setName(name);
		for (String column : columns)
			column(dataSet, column, "");
		return dataSet;
	}

	/**
	 * A calculated column's expression names the columns of the step it is computed in, in
	 * brackets; a name that step lacks gives no source.
	 */
	@Test
	void spotfireExpressionsReadTheColumnsOfTheirStep() throws Exception
	{
		// TAX is added after AMOUNT and RATE, so the step holds both columns the formula reads as
		// well as the calculated column itself.
		MIRDataSet step = dataSet("Add Calculated Column", "AMOUNT", "RATE");
		MIRFeature tax = column(step, "TAX", "");
		// MISSING is not a column of the step, so the expected set holds only the two names the
		// step has.
		MIRBridgeLib.getDestinationOfFeatureMap(tax, true).setOperation("[AMOUNT] * [RATE] + [MISSING]");
		SpotfireExpressionParser parser = new SpotfireExpressionParser(MIRLogger.getLogger(), bridge);
		// setContext must come before parse. Names in brackets are looked up in this data set, and
		// sources are reported as the step name, a dot, then the column name.
		parser.setContext(step);
		parser.parse(MIRBridgeLib.getDestinationOfFeatureMap(tax, true));
		assertEquals(Set.of("Add Calculated Column.AMOUNT", "Add Calculated Column.RATE"), DocumentImportJobTest.sources(tax));
	}

	/**
	 * The SQL of a database source reads the tables it names from the source's connection, a
	 * schema for a two-part name and the middle part of a three-part name; * stands for the
	 * columns of the source that are neither calculated nor tags columns.
	 */
	@Test
	void sqlReadsTheTablesOfTheConnectionAndStarSkipsCalculatedColumns() throws Exception
	{
		// The connection holds schema SALES with ORDERS (ORDER_ID, AMOUNT) and schema REF with
		// REGIONS (NAME), which is the catalogue the SQL is read against.
		MIRStoreConnection connection = new MIRStoreConnection();
		connection.setName("Sales database");
		connection.setStoreType(MIRStoreType.DATABASE);
		MIRClass orders = (MIRClass) bridge.createTable(connection, bridge.createSchema(connection, "SALES"), "ORDERS", null);
		column(orders, "ORDER_ID", "");
		column(orders, "AMOUNT", "");
		MIRClass regions = (MIRClass) bridge.createTable(connection, bridge.createSchema(connection, "REF"), "REGIONS", null);
		column(regions, "NAME", "");

		// The source's columns match the select list by name: o.ORDER_ID resolves through alias o
		// to ORDERS, and r.NAME resolves through alias r to REGIONS.
		MIRDataSet source = dataSet("Sales database", "ORDER_ID", "NAME");
		MIRClassifierMap map = MIRBridgeLib.getDestinationOfClassifierMap(source, true);
		// SALES.ORDERS is a two-part name, so SALES is its schema. db.REF.REGIONS is a three-part
		// name, so its middle part REF is the schema and db is not used as one.
		map.setOperation("SELECT o.ORDER_ID, r.NAME FROM SALES.ORDERS o JOIN db.REF.REGIONS r ON r.NAME = o.AMOUNT");
		SQLExpressionParser parser = new SQLExpressionParser(MIRLogger.getLogger(), bridge);
		// The connection must be set before parse, because table names are resolved in it.
		parser.setConnection(connection);
		parser.parse(map);
		assertEquals(Set.of("ORDERS.ORDER_ID"), DocumentImportJobTest.sources(source.getFeature("ORDER_ID")));
		assertEquals(Set.of("REGIONS.NAME"), DocumentImportJobTest.sources(source.getFeature("NAME")));
		// The join's condition goes to the SQL CONDITION feature of the source.
		assertEquals(Set.of("ORDERS.AMOUNT", "REGIONS.NAME"), DocumentImportJobTest.sources(source.getFeature("SQL CONDITION")));

		// This second source reuses the parser and its connection. SCORE and TAGS carry the
		// calculated and tags native types, so * must give them no source.
		MIRDataSet all = dataSet("All orders", "ORDER_ID", "AMOUNT");
		column(all, "SCORE", MIRTibcoSpotfireImport.CALCULATED_COLUMN);
		column(all, "TAGS", MIRTibcoSpotfireImport.TAGS_COLUMN);
		map = MIRBridgeLib.getDestinationOfClassifierMap(all, true);
		map.setOperation("SELECT * FROM SALES.ORDERS");
		parser.parse(map);
		assertEquals(Set.of("ORDERS.AMOUNT"), DocumentImportJobTest.sources(all.getFeature("AMOUNT")));
		assertEquals(Set.of(), DocumentImportJobTest.sources(all.getFeature("SCORE")));
		assertEquals(Set.of(), DocumentImportJobTest.sources(all.getFeature("TAGS")));
		// After both parses the connection still holds only the two packages created above.
		assertEquals(2, connection.getConnectionPackageCount());
	}

	/**
	 * Name expressions are evaluated with the Spotfire text functions, whose positions start at 1;
	 * an empty expression is an empty name, and one that does not evaluate gives no name.
	 */
	@Test
	void nameExpressionsEvaluateWithTheSpotfireTextFunctions() throws Exception
	{
		// configure runs once before any expression is evaluated.
		SpotfireExpressionEvaluator evaluator = new SpotfireExpressionEvaluator();
		evaluator.configure();
		assertEquals("REGION", evaluator.evaluateExpression("Upper('region')"));
		assertEquals("Order Date", evaluator.evaluateExpression("Proper('order date')"));
		// Positions start at 1: three characters from position 2 of 'Orders' are r, d, e.
		assertEquals("rde", evaluator.evaluateExpression("Mid('Orders', 2, 3)"));
		assertEquals("Ord", evaluator.evaluateExpression("Left('Orders', 3)"));
		assertEquals("ers", evaluator.evaluateExpression("Right('Orders', 3)"));
		assertEquals("AMOUNT_2024", evaluator.evaluateExpression("Concatenate(Substitute('AMOUNT 2024', ' ', '_'))"));
		// Position 1 with length 1 replaces only the O.
		assertEquals("Jrders", evaluator.evaluateExpression("Replace('Orders', 1, 1, 'J')"));
		// Find returns a number rather than text: 'd' is the third character of 'Orders', so 3.
		assertEquals(3, ((Number) evaluator.evaluateExpression("Find('d', 'Orders')")).intValue());
		assertEquals("", evaluator.evaluateExpression(""));
		// The missing closing parenthesis keeps the expression from evaluating, so the result is
		// null rather than an exception.
		assertNull(evaluator.evaluateExpression("Upper('region'"));
	}
}
