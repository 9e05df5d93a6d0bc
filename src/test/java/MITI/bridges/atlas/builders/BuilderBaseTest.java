/*
 * Checks how the builder names a data set from its type, its qualified name and the command line
 * options of the process that reads it, and which Hive statements count as unsupported syntax. One
 * sqoop process carries the options that the database store's names come from. Each assertion is a
 * separate case with literal inputs.
 */
package MITI.bridges.atlas.builders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.atlas.metadata.objects.AtlasProcess;
import MITI.bridges.atlas.metadata.objects.Dataset;

import org.json.simple.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * The naming rules the Atlas builders place data sets by: schema, database and table names from
 * the type of the data set and the command line options of its process, and which Hive processes
 * are hard-mapped.
 */
class BuilderBaseTest
{
	/**
	 * Built with null arguments and false; the tests call only its naming methods and its
	 * hiveNotSupportedSyntax checker.
	 */
	private final BuilderBase builder = new ProcessesBuilder(null, null, false);

	@Test
	@SuppressWarnings("unchecked")
	void namesFollowTheTypeOfTheDataSet()
	{
		AtlasProcess process = new AtlasProcess("import", "import@cl", "sqoop_process", "p1", "ACTIVE");
		JSONObject options = new JSONObject();
		options.put("db.username", "scott");
		options.put("db.connect.string", "jdbc:oracle:thin:@db:1521/orcl");
		process.setCommandlineOptions(options);

		Dataset hive = new Dataset("orders", "sales.orders@cl", "hive_table", "t1", null);
		// For hive_table the schema is the part of the qualified name before the dot, so
		// "sales.orders@cl" gives "sales", and the database name is the type itself.
		assertEquals("sales", builder.generateSchemaName(hive, process));
		assertEquals("hive_table", builder.generateDbName(hive, process));
		// A Hive qualified name with no dot before the @ falls back to the schema "default".
		assertEquals("default", builder.generateSchemaName(new Dataset("t", "orders@cl", "hive_table", "t2", null), process));
		// For hdfs_path the schema is the folder part of the path, so "/data/in/f.csv" gives
		// "/data/in".
		assertEquals("/data/in", builder.generateSchemaName(new Dataset("f", "/data/in/f.csv", "hdfs_path", "f1", null), process));

		// For sqoop_dbdatastore the schema comes from the db.username option and the database from
		// db.connect.string, and the table comes from the --table argument inside the name.
		Dataset store = new Dataset("import --table ORDERS", "q", "sqoop_dbdatastore", "s1", null);
		assertEquals("scott", builder.generateSchemaName(store, process));
		assertEquals("jdbc:oracle:thin:@db:1521/orcl", builder.generateDbName(store, process));
		assertEquals("ORDERS", builder.generateTableName(store.getName(), store.getType(), null));
		// A name with no --table argument comes back unchanged.
		assertEquals("no table", builder.generateTableName("no table", "sqoop_dbdatastore", null));
		assertEquals("ORACLE", builder.getSystemTypeByTableType("sqoop_dbdatastore"));
		// The type is given in upper case here and still maps to store type 2.
		assertEquals(2, builder.getStoreTypeByTableType("HDFS_PATH"));
	}

	@Test
	void hiveLoadsAreHardMapped()
	{
		// A LOAD DATA statement matches the unsupported syntax and an INSERT ... SELECT does not,
		// so only the load is hard-mapped.
		assertTrue(builder.hiveNotSupportedSyntax.checkQuery("LOAD DATA INPATH '/x' INTO TABLE t"));
		assertFalse(builder.hiveNotSupportedSyntax.checkQuery("insert into t select * from s"));
	}
}
