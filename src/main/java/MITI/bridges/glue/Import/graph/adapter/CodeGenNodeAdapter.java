/*
 * Wraps a Glue CodeGenNode so its named string arguments can be read as parsed ArgumentValue trees
 * through IArgumentProvider. The constructor copies every argument into a name-to-value map once,
 * and getArgumentValue parses the stored text on each call through StringArgumentValue.create.
 * getType maps the node's type string onto NodeType, and dump prints the node as pretty JSON to
 * standard output.
 */
package MITI.bridges.glue.Import.graph.adapter;

import MITI.bridges.glue.Import.function.IArgumentProvider;
import MITI.bridges.glue.Import.function.parameter.ArgumentValue;
import MITI.bridges.glue.Import.function.parameter.graph.StringArgumentValue;

import com.amazonaws.services.glue.model.CodeGenNode;
import com.amazonaws.services.glue.model.CodeGenNodeArg;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CodeGenNodeAdapter implements IArgumentProvider {

	public enum NodeType {DataSource, DataSink, Join, DropFields, ApplyMapping, DropNullFields, GenericTransformation, ResolveChoice}
	
	Map<String, String> args = new HashMap<>();
	
	private CodeGenNode node;
	
	public void dump() {
		ObjectMapper mapper = new ObjectMapper();

		try {
		    String prettyJson = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(node);
		    System.out.println(prettyJson);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
	}
	
	public CodeGenNodeAdapter(CodeGenNode node) {
		this.node = node;
		// If two arguments share a name, the later one wins here, whereas getNodeArg returns the
		// first match.
		for (CodeGenNodeArg arg: (List<CodeGenNodeArg>) node.getArgs()) {
			args.put(arg.getName(), arg.getValue());
		}
	}

	public String getId() {
		return node.getId();
	}
	
	public NodeType getType() {
		return getType(node);
	}
	
	// Unknown node types are treated as generic transformations
	public static NodeType getType(CodeGenNode node)  {
		// Catching Exception also covers a null type string, which makes valueOf throw; matching
		// is case-sensitive, so "join" also falls back.
		try {
			return NodeType.valueOf(node.getNodeType());
		} catch (Exception ex) {
			return NodeType.GenericTransformation;
		}
	}

	@Override
	public ArgumentValue getArgumentValue(String name) {
		String value = args.get(name);
		if (value != null)
			return StringArgumentValue.create(value);
		return null;
	}
	
	public static String getNodeArg(CodeGenNode node, String argName) {
		for (CodeGenNodeArg arg: (List<CodeGenNodeArg>) node.getArgs()) 
			if (arg.getName().equals(argName)) 
				return arg.getValue();
		return null;
	}

}
