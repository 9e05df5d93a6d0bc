/*
 * Parses one job item file into a DOM once and checks how ProcessTypeWrapper and the node,
 * connection, metadata, mapper and parameter wrappers built on it read that job. The parsed
 * process sits in a static field that @BeforeAll fills before any test runs, and every test reads
 * the same instance, so no test may change it. Nodes are looked up by unique name, and each test
 * then follows connections, schemas, mapper data or parameters from the nodes it finds.
 */
package MITI.bridges.Talend.Common.Wrappers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Reads the job of the test project (tFileInputDelimited -> tMap -> tFileOutputDelimited, and a
 * disabled tWarn after OnSubjobOk) the way the job processor walks it.
 */
class ProcessTypeWrapperTest {

	/**
	 * Shared by all tests and only read by them; it is null until load has run.
	 */
	static ProcessTypeWrapper process;

	@BeforeAll
	static void load() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// The parser is not namespace-aware, so elements and attributes are read by their names
		// exactly as the item file writes them.
		factory.setNamespaceAware(false);
		File item = new File("src/test/resources/Talend/project/process/customers_0.1.item");
		process = new ProcessTypeWrapper(factory.newDocumentBuilder().parse(item).getDocumentElement());
	}

	/**
	 * Keeps the connections' order, so the tests compare ordered lists of ids rather than sets.
	 */
	static List<String> ids(List<ConnectionTypeWrapper> connections) {
		List<String> ids = new ArrayList<String>();
		for (ConnectionTypeWrapper c : connections)
			ids.add(c.getId());
		return ids;
	}

	@Test
	void nodesAreFoundByUniqueNameAndLabelledByTheirLabelElseTheirId() {
		assertEquals(4, process.getNodes().size());
		assertEquals("Upper names", process.getNode("tMap_1").getLabel());
		// This node has no label of its own, so getLabel falls back to its unique name.
		assertEquals("tFileInputDelimited_1", process.getNode("tFileInputDelimited_1").getLabel());
		// "TMAP_1" still finds tMap_1, so node lookup ignores case; a name that matches no node
		// gives null instead of throwing.
		assertEquals("tMap", process.getNode("TMAP_1").getComponentName());
		assertNull(process.getNode("tMap_2"));
		assertFalse(process.getNode("tWarn_1").isEnabled());
		assertTrue(process.getNode("tMap_1").isEnabled());
		assertEquals("Default", process.getDefaultContext().getName());
	}

	@Test
	void connectionsSplitIntoDataAndActivityLinks() {
		INodeType reader = process.getNode("tFileInputDelimited_1");
		assertEquals(List.of("row1"), ids(reader.getOutputDataConnections()));
		assertEquals(List.of("OnSubjobOk1"), ids(reader.getOutputActivityConnections()));
		assertEquals(List.of("row1"), ids(process.getNode("tMap_1").getInputDataConnections()));
		// getTargetNode picks the connection by its connector type: FLOW leads to tMap_1, and a
		// type the node has no connection for gives null.
		assertEquals("tMap_1", reader.getTargetNode("FLOW").getId());
		assertNull(reader.getTargetNode("REJECT"));

		// A trigger connection is found by its id like a data connection, but it is disabled here
		// while row1 is enabled.
		ConnectionTypeWrapper trigger = process.getConnection("OnSubjobOk1");
		assertFalse(trigger.isEnabled());
		assertEquals("tWarn_1", trigger.getTargetNode().getId());
		assertTrue(process.getConnection("row1").isEnabled());
	}

	@Test
	void inputSchemaIsTheSourceNodesSchemaNamedByTheConnection() {
		IMetadata input = process.getNode("tMap_1").getInputMetadata();
		// The input schema is the source node's own, so its name and owner are the reader's and
		// not the connection's name row1.
		assertEquals("tFileInputDelimited_1", input.getName());
		assertEquals("tFileInputDelimited_1", input.getOwnerNode().getId());
		List<IColumn> columns = input.getColumns();
		// Index 1 is the second column of the reader's schema.
		assertEquals("name", columns.get(1).getName());
		assertEquals(50, columns.get(1).getLength());
		assertEquals("id_String", columns.get(1).getType());

		IMetadata output = process.getNode("tMap_1").getOutputMetadataType("FLOW");
		assertEquals("out1", output.getName());
		// No REJECT output gives null, and a node with no incoming data connection has no input
		// schema, which also gives null.
		assertNull(process.getNode("tMap_1").getOutputMetadataType("REJECT"));
		assertNull(process.getNode("tFileInputDelimited_1").getInputMetadata());
	}

	@Test
	void mapperDataGivesTheOutputExpressions() {
		INodeParameter nodeData = process.getNode("tMap_1").getElementsByTag("nodeData").get(0);
		// MapperDataWrapper takes the concrete ElementParameterTypeWrapper, so the nodeData
		// parameter found through the interface is cast to it.
		MapperDataWrapper mapper = new MapperDataWrapper((ElementParameterTypeWrapper) nodeData);
		assertEquals(1, mapper.getInputTablesCount());
		assertEquals("row1", mapper.getInputTable("row1").getName());
		OutputTableWrapper out = mapper.getOutputTable("out1");
		assertEquals("out1", out.getName());
		List<MapperTableEntryWrapper> entries = out.getColumn();
		assertEquals("NAME", entries.get(1).getName());
		assertEquals("row1.name.toUpperCase()", entries.get(1).getExpression());
	}

	@Test
	void parametersReadTheirTypedValues() {
		INodeType reader = process.getNode("tFileInputDelimited_1");
		assertTrue(reader.getParameter("HEADER").isInteger());
		// "header" finds HEADER, so parameter lookup ignores case as well.
		assertEquals(1, reader.getParameter("header").asInteger());
		assertFalse(reader.getParameter("FIELDSEPARATOR").isInteger());
		// tWarn_1's ACTIVATE value reads as false, matching the node's isEnabled result in the
		// first test.
		assertFalse(process.getNode("tWarn_1").getParameter("ACTIVATE").asBool());
		assertNull(reader.getParameter("NO_SUCH_PARAMETER"));
	}
}
