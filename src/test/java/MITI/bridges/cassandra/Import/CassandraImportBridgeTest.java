/*
 * Starts a CqlNode before each test and fills its system tables with the keyspaces shop, audit and
 * system_auth, three tables, a materialized view, their columns and a secondary index. Each test
 * then runs CassandraImportBridge against the node's port and checks the store model it returns.
 * The order is fixed: start fills the node, the test imports, and stop restores the SDK's
 * case-sensitivity flag before it closes the node. The flag is restored because the bridge changes
 * it while running inside this same process.
 */
package MITI.bridges.cassandra.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.messages.MIRApacheCassandra.MBI_APCHCASS;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRObjectCollections;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRViewType;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Path;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * No bridge entry starts the Cassandra import, so its own code runs here: the import bridge and its
 * importer read, through the DataStax driver, the schema of a stand-in node (CqlNode) on 127.0.0.1.
 */
class CassandraImportBridgeTest
{
	/**
	 * Holds the file that the write-and-read-back test writes the model to.
	 */
	@TempDir
	Path home;

	/**
	 * A new node is created for every test, so rows added in one test never reach another.
	 */
	private CqlNode node;

	private boolean sdkCaseSensitive;

	@BeforeEach
	void start() throws Exception
	{
		// The flag is saved before any import runs, because the bridge may change it and stop must
		// put back the value the test began with.
		sdkCaseSensitive = MIRObjectCollections.__getSdkCaseSensitive();
		node = new CqlNode("Shop Cluster");
		// Only shop is ever imported; audit has a table, so a model without it shows that the
		// keyspace filter works.
		for (String keyspace : new String[] { "shop", "audit", "system_auth" })
			node.add("system_schema.keyspaces", "keyspace_name", keyspace, "durable_writes", true, "replication",
				Map.of("class", "org.apache.cassandra.locator.SimpleStrategy", "replication_factor", "1"));
		// The same id is stored as the table id of orders and as base_table_id of the view, which
		// is how the view is tied to its base table.
		UUID orders = UUID.randomUUID();
		// The comment column of this row is expected to become the class comment "who buys".
		node.add("system_schema.tables", "keyspace_name", "shop", "table_name", "customers", "id", UUID.randomUUID(), "flags", List.of("compound"),
			"comment", "who buys");
		node.add("system_schema.tables", "keyspace_name", "shop", "table_name", "orders", "id", orders, "flags", List.of("compound"));
		node.add("system_schema.tables", "keyspace_name", "audit", "table_name", "events", "id", UUID.randomUUID(), "flags", List.of("compound"));
		// include_all_columns is false, and the where clause is expected to reappear in the view
		// statement after FROM shop.orders.
		node.add("system_schema.views", "keyspace_name", "shop", "view_name", "orders_by_total", "base_table_name", "orders", "base_table_id", orders,
			"include_all_columns", false, "where_clause", "total IS NOT NULL AND customer IS NOT NULL AND ordered_at IS NOT NULL", "id", UUID.randomUUID());
		// Partition key and clustering columns carry their place within the key (0, 1, ...), while
		// regular columns carry -1.
		column("shop", "customers", "id", "partition_key", 0, "uuid");
		column("shop", "customers", "name", "regular", -1, "text");
		column("shop", "customers", "city", "regular", -1, "text");
		column("shop", "customers", "emails", "regular", -1, "set<text>");
		column("shop", "orders", "customer", "partition_key", 0, "uuid");
		column("shop", "orders", "ordered_at", "clustering", 0, "timestamp");
		column("shop", "orders", "total", "regular", -1, "decimal");
		column("shop", "orders", "items", "regular", -1, "map<text, int>");
		// The view has its own key: total as partition key, then customer and ordered_at as
		// clustering columns 0 and 1.
		column("shop", "orders_by_total", "total", "partition_key", 0, "decimal");
		column("shop", "orders_by_total", "customer", "clustering", 0, "uuid");
		column("shop", "orders_by_total", "ordered_at", "clustering", 1, "timestamp");
		column("audit", "events", "id", "partition_key", 0, "timeuuid");
		// The index target city is the column the index is expected to hold as its only member.
		node.add("system_schema.indexes", "keyspace_name", "shop", "table_name", "customers", "index_name", "customers_by_city", "kind", "COMPOSITES",
			"options", Map.of("target", "city"));
	}

	/**
	 * Clustering columns are given the order asc and all others none, so callers pass only the
	 * kind.
	 */
	private void column(String keyspace, String table, String name, String kind, int position, String type)
	{
		node.add("system_schema.columns", "keyspace_name", keyspace, "table_name", table, "column_name", name, "kind", kind, "position", position,
			"type", type, "clustering_order", kind.equals("clustering") ? "asc" : "none");
	}

	@AfterEach
	void stop() throws Exception
	{
		// the bridge, run here in the test's process, sets the SDK's name comparison for itself
		MIRObjectCollections.__setSdkCaseSensitive(sdkCaseSensitive);
		// Closing the server socket makes the node's accept loop fail and end.
		node.close();
	}

	/**
	 * The node listens on a free port picked when it is created, so the port is passed anew on
	 * every run; the keyspaces string goes to the bridge unchanged.
	 */
	private MIRStoreModel importKeyspaces(String keyspaces) throws MIRException
	{
		MimbOptions options = new MimbOptions();
		options.addOption(MBI_APCHCASS.BP_HOST.getParameterId(), "127.0.0.1", null);
		options.addOption(MBI_APCHCASS.BP_PORT.getParameterId(), Integer.toString(node.getPort()), null);
		options.addOption(MBI_APCHCASS.BP_KEYSPACES.getParameterId(), keyspaces, null);
		return new CassandraImportBridge().run(new BridgeOptions(options));
	}

	@Test
	void importReadsTheTablesViewsKeysAndIndexesOfTheChosenKeyspaces() throws Exception
	{
		MIRStoreModel model = importKeyspaces("shop");

		// The model takes the cluster_name of the node's system.local row.
		assertEquals("Shop Cluster", model.getName());
		assertNull(model.getDataPackage("audit"));
		MIRClass customers = (MIRClass) model.getDataPackage("shop").getNamespaceElement("customers");
		assertEquals("who buys", customers.getComment());
		// The expected order puts the key column id first and then the regular columns by name,
		// not in the order they were added (name, city, emails).
		assertEquals(List.of("id", "city", "emails", "name"), customers.getFeatures().stream().sorted(Comparator.comparing(f -> ((MIRAttribute) f).getPosition()))
			.map(f -> f.getName()).collect(Collectors.toList()));
		MIRAttribute emails = (MIRAttribute) customers.getFeature("emails");
		// The collection keeps its CQL text set<text> as the type name, while its data type is
		// SQL_ARRAY; uuid maps to SQL_GUID.
		assertEquals("set<text>", emails.getType().getName());
		assertEquals("SQL_ARRAY", ((MIRDerivedType) emails.getType()).getDataType());
		assertEquals("SQL_GUID", ((MIRDerivedType) customers.getFeature("id").getType()).getDataType());
		assertEquals(List.of("id"), customers.getPrimaryCandidateKey().getAttributes().stream().map(a -> a.getName()).collect(Collectors.toList()));
		assertEquals("city", customers.getIndex("customers_by_city").getIndexMembers().iterator().next().getAttribute().getName());

		MIRClass orders = (MIRClass) model.getDataPackage("shop").getNamespaceElement("orders");
		// The compound key joins the partition key customer and the clustering column ordered_at;
		// sorting makes the check ignore their order.
		assertEquals(List.of("customer", "ordered_at"), orders.getPrimaryCandidateKey().getAttributes().stream().map(a -> a.getName()).sorted()
			.collect(Collectors.toList()));
		MIRSQLViewEntity view = (MIRSQLViewEntity) model.getDataPackage("shop").getNamespaceElement("orders_by_total");
		// Only the FROM part and the start of the WHERE clause are fixed; the select list and the
		// rest of the condition may vary.
		assertTrue(view.getViewStatement().matches("SELECT .* FROM shop\\.orders WHERE total IS NOT NULL .*"), view.getViewStatement());
	}

	@Test
	void aMaterializedViewIsWrittenAndReadBackAsOne() throws Exception
	{
		MIRStoreModel model = importKeyspaces("shop");
		File file = new File(home.toFile(), "cassandra.xml");
		// Written as MIX and loaded again, so the check covers the view type after a round trip,
		// not only in the bridge's own model.
		new MIRMixManager().writeFile(file, model);

		MIRStoreModel read = (MIRStoreModel) MIRMIXImport.load(file);
		MIRSQLViewEntity view = (MIRSQLViewEntity) read.getDataPackage("shop").getNamespaceElement("orders_by_total");
		assertEquals("Materialized View", MIRViewType.toString(view.getViewType()));
	}

	@Test
	void aKeyspaceTheClusterLacksIsRefused()
	{
		// sales does not exist on the node, so the whole import is refused with the wrong-keyspace
		// message, even though shop exists.
		MIRException refused = assertThrows(MIRException.class, () -> importKeyspaces("shop;sales"));
		assertEquals(MBI_APCHCASS.WRN_WRONG_KEYSPACE_NAME.getMessage(), refused.getMessage());
	}
}
