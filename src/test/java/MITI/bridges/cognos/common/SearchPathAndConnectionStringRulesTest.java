/*
 * Checks the parsing helpers of the common package. SearchPath splits a search path into steps and
 * reads a named condition from a step. ConnectionStringParser splits stored connection text into
 * connection strings, whose type picks a ConnectionTechnology and whose parameters can be split
 * further. Each test calls the helpers directly, with no import run and no shared state.
 */
package MITI.bridges.cognos.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The rules of search paths and connection strings that the repository and data module imports
 * rest on to place objects in folders and connections on their technology.
 */
class SearchPathAndConnectionStringRulesTest
{
	@Test
	void searchPathStepsKeepQuotedSlashesAndBrackets()
	{
		// The slash inside the quoted CAMID argument and the one inside the bracketed name value
		// must not split the path, so the text gives three steps, not five. Each step's path runs
		// up to and including that step, as the second step shows.
		List<SearchPathElement> steps = SearchPath.parseSearchPath("CAMID(\":\")/dataSource[@name='a/b']/model[last()]");
		assertEquals(3, steps.size());
		assertEquals("CAMID", steps.get(0).type);
		assertEquals("\":\"", steps.get(0).condition);
		assertEquals("a/b", SearchPath.parsePathCondition(steps.get(1), "name"));
		assertEquals("CAMID(\":\")/dataSource[@name='a/b']", steps.get(1).path);
		assertEquals("last()", steps.get(2).condition);
		// Two single quotes inside a quoted value stand for one quote, so 'it''s' reads back as
		// it's. Index 1 is the folder step that follows content.
		assertEquals("it's", SearchPath.parsePathCondition(SearchPath.parseSearchPath("/content/folder[@name='it''s']").get(1), "name"));
		assertEquals("/content", SearchPath.getParentObjectPath("/content/folder[@name='x']"));
		// A path of a single step has no parent, so null comes back rather than an empty path.
		assertNull(SearchPath.getParentObjectPath("/content"));
	}

	@Test
	void connectionStringsGiveTheirTechnologyAndParameters()
	{
		ConnectionStringParser parser = new ConnectionStringParser();
		// The newline divides the text into two connection strings, and each is read for its own
		// type and parameter list.
		List<ConnectionString> strings = parser.parse("^User ID:^?Password:;LOCAL;OR;ORACLE@%s@orcl/%s@COLSEQ=\n;LOCAL;OL;Data Source=srv;Provider_String=\"a;b\"");
		assertEquals(2, strings.size());
		assertEquals("ORACLE", ConnectionTechnology.findConnectionTechnology(strings.get(0).getType()).getDataStoreType());
		// parseOracle gives three parts for the first parameter, and the %s placeholders are kept
		// as they stand.
		assertArrayEquals(new String[] { "ORACLE", "%s", "orcl/%s" }, parser.parseOracle(strings.get(0).getParameters().get(0)));
		// a quoted semicolon does not end a parameter
		assertEquals(List.of("Data Source=srv", "Provider_String=\"a;b\""), strings.get(1).getParameters());
		assertEquals("srv", parser.getNameValuePair("Data Source=srv").obj2);
		// This text gives no name-value pair, so callers of getNameValuePair must handle a null
		// result.
		assertNull(parser.getNameValuePair("@COLSEQ="));
		// An unknown type falls back to the shared default technology rather than null.
		assertEquals(ConnectionTechnology.defaultConnectionTechnology, ConnectionTechnology.findConnectionTechnology("XX"));
	}
}
