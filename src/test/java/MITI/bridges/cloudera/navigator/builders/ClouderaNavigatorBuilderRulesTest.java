/*
 * Calls CommonBuilder and ClouderaAPI directly, with no server started, to check their local
 * rules: which operations a builder keeps, how a table name is taken from a command, which source
 * types and URLs the API refuses, and how data flow relations become an id list and query string.
 * A URL on the loopback address with port 1 satisfies the constructor, which refuses a URL without
 * a port.
 */
package MITI.bridges.cloudera.navigator.builders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.MIRException;
import MITI.bridges.cloudera.navigator.api.ClouderaAPI;
import MITI.sdk.MIRFolder;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

/**
 * The rules the operation builders rest on, away from a server: which operations are left out as
 * plain selects, how a Sqoop command names its table, which source types and URLs are refused, and
 * how the entity ids of data flow relations are gathered.
 */
class ClouderaNavigatorBuilderRulesTest
{
	private static JSONObject operation(String queryText)
	{
		// The query text is spliced into JSON text, so it must contain no double quote or
		// backslash.
		return (JSONObject) JSONValue.parse("{\"identity\":\"op\",\"sourceType\":\"HIVE\",\"queryText\":\"" + queryText + "\"}");
	}

	@Test
	void ignoringSelectsLeavesOutOnlyTheQueriesThatWriteNothing() throws Exception
	{
		// The builder is made with the last constructor argument true; with it, a plain SELECT is
		// refused and the INSERT and CREATE TABLE AS forms are kept.
		CommonBuilder builder = new CommonBuilder(new ClouderaAPI("http://127.0.0.1:1", "u", "p"), new MIRFolder(), "HIVE", true);
		assertFalse(builder.buildOperation(operation("SELECT * FROM s")));
		assertTrue(builder.buildOperation(operation("INSERT INTO t SELECT * FROM s")));
		assertTrue(builder.buildOperation(operation("CREATE TABLE t AS SELECT * FROM s")));
	}

	@Test
	void aSqoopCommandNamesItsTableAfterTheTableOption() throws Exception
	{
		CommonBuilder builder = new CommonBuilder(new ClouderaAPI("http://127.0.0.1:1", "u", "p"), new MIRFolder(), "SQOOP", false);
		// A lowercase "sqoop" still takes the word after --table. A non-empty third argument wins
		// over --table, giving DEPT. With an empty third argument and no --table, the whole
		// command comes back, and an HDFS path comes back unchanged.
		assertEquals("EMP", builder.generateTableName("import --connect jdbc:x --table EMP", "sqoop", null));
		assertEquals("DEPT", builder.generateTableName("import --table EMP", "SQOOP", "DEPT"));
		assertEquals("import --connect jdbc:x", builder.generateTableName("import --connect jdbc:x", "SQOOP", ""));
		assertEquals("/data/emp", builder.generateTableName("/data/emp", "HDFS", null));
	}

	@Test
	void unknownSourceTypesAndUrlsWithoutPortAreRefused() throws Exception
	{
		ClouderaAPI api = new ClouderaAPI("http://127.0.0.1:1/", "u", "p");
		// One unknown name fails the whole list, while spaces around names and lower case are
		// accepted, as " impala ,pig" shows.
		assertThrows(MIRException.class, () -> api.setSourceTypes("hive, kafka"));
		api.setSourceTypes(" impala ,pig");
		assertTrue(api.isProcessTypeRequested("IMPALA"));
		assertFalse(api.isAlloperationsTypesLoaded());
		assertThrows(MIRException.class, () -> new ClouderaAPI("http://navigator", "u", "p"));
	}

	@Test
	void dataFlowEntityIdsAreGatheredOnceSourcesFirst() throws Exception
	{
		ClouderaAPI api = new ClouderaAPI("http://127.0.0.1:1", "u", "p");
		JSONArray relations = (JSONArray) JSONValue.parse("[{\"sources\":{\"entityIds\":[\"a\"]},\"targets\":{\"entityIds\":[\"s\"]}},"
			+ "{\"sources\":{\"entityIds\":[\"s\"]},\"targets\":{\"entityIds\":[\"b\",\"a\"]}}]");
		// Ids are kept in order of first appearance, sources before targets: a and s from the
		// first relation, then s, b and a from the second, with repeats dropped, give a, s, b.
		// buildIdsQuery writes each as an ids parameter ending with &.
		assertEquals(Arrays.asList("a", "s", "b"), api.extractUniqueEntityIdsFromDataFlowRelations(relations));
		assertEquals("?ids=a&ids=s&ids=b&", api.buildIdsQuery(api.extractUniqueEntityIdsFromDataFlowRelations(relations)));
	}
}
