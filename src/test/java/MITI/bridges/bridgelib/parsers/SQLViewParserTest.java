/*
 * Builds a store model named db with one schema, sales, holding the table orders with the columns
 * id, price and qty, then lets each test add views and run
 * SQLViewParser.processSqlViewAssociations over the whole model. The parser links every view
 * column to the table columns it reads from. The sources helper reads those links back as
 * "table.column" names. JUnit 5 makes a new instance for each test method by default, so the
 * constructor gives every test a fresh model that no other test has changed.
 */
package MITI.bridges.bridgelib.parsers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRSQLViewAssociation;
import MITI.sdk.MIRSQLViewAttribute;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.util.log.MIRLogger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * View lineage: the SQL of a view, or the SELECT made from its associations, parsed through
 * SQLViewParser.processSqlViewAssociations against the tables of the model.
 */
class SQLViewParserTest
{
	private final MIRStoreModel model = new MIRStoreModel();
	private final MIRDatabaseSchema sales = new MIRDatabaseSchema();
	private final MIRClass orders = new MIRClass();

	/**
	 * The model, schema and table must be linked here, before any test runs, so that the parser
	 * can resolve the name sales.orders inside a view's SQL.
	 */
	SQLViewParserTest()
	{
		model.setName("db");
		sales.setName("sales");
		model.addDataPackage(sales);
		orders.setName("orders");
		sales.addNamespaceElement(orders);
		for (String column : new String[] { "id", "price", "qty" })
		{
			MIRAttribute attribute = new MIRAttribute();
			attribute.setName(column);
			orders.addFeature(attribute);
		}
	}

	/**
	 * The view is registered in the schema's namespace so that the parser finds it when it walks
	 * the model; a view left out of the schema would never be parsed.
	 */
	private MIRSQLViewEntity view(MIRDataPackage schema, String name, String sql)
	{
		MIRSQLViewEntity view = new MIRSQLViewEntity();
		view.setName(name);
		view.setViewStatement(sql);
		schema.addNamespaceElement(view);
		return view;
	}

	/**
	 * Collects the source columns of the feature map whose destination is the given view column. A
	 * set is used, so order and repeats do not count: the column total reads o.price and o.qty and
	 * gives {orders.price, orders.qty}.
	 */
	private static Set<String> sources(MIRFeature feature)
	{
		Set<String> names = new HashSet<>();
		for (MIRFeature source : feature.getDestinationOfFeatureMap().getSourceFeatures())
			names.add(source.getClassifier().getName() + "." + source.getName());
		return names;
	}

	@Test
	void viewColumnsGetTheirSourceColumns() throws Exception
	{
		// The SQL mixes a plain column, an aliased expression over two columns and a WHERE clause,
		// all through the alias o for sales.orders.
		MIRSQLViewEntity view = view(sales, "big_orders", "SELECT o.id, o.price * o.qty AS total FROM sales.orders o WHERE o.qty > 1");

		SQLViewParser.processSqlViewAssociations(MIRLogger.getLogger(), model, false, true, false, 0, 0);

		// The parser creates the view's columns in the order of the select list: a plain column
		// keeps its name (id), and an expression takes its alias (total).
		List<MIRFeature> columns = view.getFeatureByPosition();
		assertEquals("id", columns.get(0).getName());
		assertEquals("total", columns.get(1).getName());
		assertEquals(Set.of("orders.id"), sources(columns.get(0)));
		assertEquals(Set.of("orders.price", "orders.qty"), sources(columns.get(1)));
		// A column that is a plain copy also points straight at its table column through
		// getSourceFeature, besides its feature map.
		assertSame(orders.getFeature("id"), ((MIRSQLViewAttribute) columns.get(0)).getSourceFeature());
		assertTrue(view.getDestinationOfClassifierMap().containsSourceClassifier(orders));
		assertSame(orders, view.getDestinationOfSQLViewAssociations().first().getSourceClassifier());
	}

	@Test
	void viewWithoutSqlIsParsedFromItsAssociations() throws Exception
	{
		// With an empty statement the SELECT is put together from the view's association,
		// attributes and where clause instead.
		MIRSQLViewEntity view = view(sales, "priced", "");
		MIRSQLViewAssociation association = new MIRSQLViewAssociation();
		// The alias o is what the expression and the where clause below refer to; the association
		// must also sit in the schema's namespace.
		association.setAliasName("o");
		association.addSourceClassifier(orders);
		view.addDestinationOfSQLViewAssociation(association);
		sales.addNamespaceElement(association);
		MIRSQLViewAttribute id = new MIRSQLViewAttribute();
		id.setName("id");
		// Positions 1 and 2 set the order of the generated select list.
		id.setPosition((short) 1);
		// id has only a source feature, so it is written as the quoted alias and column
		// ("o"."id"); total has only an expression, which is copied as written, without quotes.
		id.addSourceFeature(orders.getFeature("id"));
		view.addFeature(id);
		MIRSQLViewAttribute total = new MIRSQLViewAttribute();
		total.setName("total");
		total.setPosition((short) 2);
		total.setExpression("o.price * o.qty");
		view.addFeature(total);
		view.setWhereClause("o.qty > 1");

		// The table is written as quoted schema and table followed by the quoted alias, and the
		// where clause is appended unchanged.
		assertEquals("SELECT \"o\".\"id\", o.price * o.qty FROM \"sales\".\"orders\" \"o\" WHERE o.qty > 1",
			SQLViewParser.computeSqlViewSelectStatement(view));

		SQLViewParser.processSqlViewAssociations(MIRLogger.getLogger(), model, false, false, false, 0, 0);

		assertEquals(Set.of("orders.id"), sources(id));
		assertEquals(Set.of("orders.price", "orders.qty"), sources(total));
	}

	@Test
	void missingSourcesAreCreatedWhereTheirNamesPoint() throws Exception
	{
		// archive is not a schema of this model, and remote.crm.customers has three parts, read as
		// catalog, schema and table.
		MIRSQLViewEntity local = view(sales, "v1", "SELECT x.a FROM archive.old_orders x");
		MIRSQLViewEntity remote = view(sales, "v2", "SELECT y.b FROM remote.crm.customers y");

		SQLViewParser.processSqlViewAssociations(MIRLogger.getLogger(), model, true, false, false, 0, 0);

		// a schema of this model that does not exist becomes a candidate schema holding the table
		MIRDataPackage archive = model.getDataPackage("archive");
		assertEquals("Candidate", archive.getNativeType());
		MIRClassifier oldOrders = (MIRClassifier) archive.getNamespaceElement("old_orders");
		assertEquals(Set.of("old_orders.a"), sources(local.getFeature("a")));
		assertSame(oldOrders, local.getFeature("a").getDestinationOfFeatureMap().getSourceFeatures().first().getClassifier());

		// another catalog becomes a store connection of that name with the schema as its package
		MIRStoreConnection connection = model.getStoreConnection("remote");
		assertNotNull(connection);
		MIRConnectionPackage crm = connection.getConnectionPackage("crm");
		assertNotNull(crm);
		assertEquals(Set.of("customers.b"), sources(remote.getFeature("b")));
	}
}
