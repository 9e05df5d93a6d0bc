/*
 * Unit tests, with no server, for CodeGenNodeAdapter and JobGraph built from AWS SDK CodeGenNode
 * and CodeGenEdge objects. The first test checks how argument text in Python syntax (lists of
 * tuples, dictionaries, quoted strings) is parsed into nested ArgumentValue objects, and how node
 * types map to adapter types. The second checks that a node's input schemas are keyed by its
 * source nodes in the order of the edges, whatever the order in which their schemas are
 * registered.
 */
package MITI.bridges.glue.Import.graph.adapter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import MITI.bridges.glue.Import.function.parameter.ArgumentValue;

import com.amazonaws.services.glue.model.CodeGenEdge;
import com.amazonaws.services.glue.model.CodeGenNode;
import com.amazonaws.services.glue.model.CodeGenNodeArg;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The arguments of the nodes of a Glue data flow graph (Python values as text) and the walk of
 * the graph, as the transforms' converters read them.
 */
class GlueArgumentRulesTest
{
	/**
	 * Builds a node from alternating argument names and values.
	 */
	private static CodeGenNode node(String id, String type, String... args)
	{
		// Starts the argument list empty, so a node given no pairs, like Unbox below, still has a
		// list; each pair then appends one argument.
		CodeGenNode node = new CodeGenNode().withId(id).withNodeType(type).withArgs(List.of());
		for (int i = 0; i < args.length; i += 2)
			node.withArgs(new CodeGenNodeArg().withName(args[i]).withValue(args[i + 1]));
		return node;
	}

	@Test
	void argumentsAreReadAsPythonValues()
	{
		// Three forms of Python text: a list of one four-part tuple, a dictionary holding a list
		// and a string, and a quoted string.
		CodeGenNodeAdapter node = new CodeGenNodeAdapter(node("n", "ApplyMapping", "mappings", "[(\"id\", \"long\", \"key\", \"string\")]",
			"connection_options", "{\"paths\": [\"s3://a/in/\", \"s3://b/in/\"], \"format\": \"csv\"}", "table_name", "\"orders\""));
		// a list of tuples: one mapping, its four parts
		List<ArgumentValue> mapping = node.getArgumentValue("mappings").getValueList().get(0).getValueList();
		assertEquals(List.of("id", "long", "key", "string"), mapping.stream().map(ArgumentValue::getValue).collect(Collectors.toList()));
		// getValue on the whole argument gives back its raw text unchanged.
		assertEquals("[(\"id\", \"long\", \"key\", \"string\")]", node.getArgumentValue("mappings").getValue());
		// a dictionary: the value of a named pair
		ArgumentValue options = node.getArgumentValue("connection_options");
		// Lists are indexed from 0, so index 1 is the second path.
		assertEquals("s3://b/in/", options.getNamedValueFromPair("paths").getValueList().get(1).getValue());
		assertEquals("csv", options.getNamedValueFromPair("format").getValue());
		// A key that the dictionary lacks gives null, not an error.
		assertNull(options.getNamedValueFromPair("path"));
		assertEquals("orders", node.getArgumentValue("table_name").getValue());
		// An argument that the node lacks also gives null.
		assertNull(node.getArgumentValue("database"));
		// A node type with no rule of its own is a GenericTransformation.
		assertEquals(CodeGenNodeAdapter.NodeType.GenericTransformation, new CodeGenNodeAdapter(node("x", "Unbox")).getType());
	}

	@Test
	void aNodeTakesTheFramesOfItsConvertedSourcesInTheOrderOfTheEdges()
	{
		// The null first argument is the one these tests leave unused; join is listed first, but
		// only the DataSource nodes count as sources.
		JobGraph graph = new JobGraph(null, List.of(node("join", "Join"), node("left", "DataSource"), node("right", "DataSource")),
			List.of(new CodeGenEdge().withSource("left").withTarget("join"), new CodeGenEdge().withSource("right").withTarget("join")));
		// Sources come in the order of the node list, left before right.
		assertEquals(List.of("left", "right"), graph.getDataSourceNodes().stream().map(CodeGenNodeAdapter::getId).collect(Collectors.toList()));
		MITI.sdk.MIRClass right = new MITI.sdk.MIRClass();
		graph.registerSchema("right", right);
		// Only a source that has registered its schema appears among the join's inputs.
		assertEquals(List.of("right"), List.copyOf(graph.getInputSchema("join").keySet()));
		MITI.sdk.MIRClass left = new MITI.sdk.MIRClass();
		graph.registerSchema("left", left);
		// Although right was registered first, the inputs follow the edges, left then right, and
		// each maps to the class it registered.
		assertEquals(List.of(left, right), List.copyOf(graph.getInputSchema("join").values()));
		// The edges also work forward: left's target is join.
		assertEquals("join", graph.getTargetNodes("left").iterator().next().getId());
	}
}
