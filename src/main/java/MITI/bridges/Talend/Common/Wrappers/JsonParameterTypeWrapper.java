/*
 * Adapts a Jackson JSON tree to the INodeParameter contract so that JSON-held parameters can be
 * read like XML ones. create parses the text once, and navigation wraps the reached subnodes in
 * new instances, so all instances share one parsed tree. Tags are JSON Pointer paths, such as
 * "/columns", rather than element names.
 */
package MITI.bridges.Talend.Common.Wrappers;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JsonParameterTypeWrapper extends AbstractNodeParameter {

	private JsonNode jsonNode = null;

	private JsonParameterTypeWrapper(JsonNode main_node) {
		this.jsonNode = main_node;
	}

	public static JsonParameterTypeWrapper create(String json) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			JsonNode node = mapper.readTree(json);
			return new JsonParameterTypeWrapper(node);			
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String getAttribute(String name) {
		// JSON nodes carry no attributes in this model, so every name yields null.
		return null;
	}

	@Override
	public String getValue() {
		// Jackson gives text only for string nodes; numbers, objects and unmatched paths yield
		// null here.
		return this.jsonNode.textValue();
	}

	@Override
	public List<INodeParameter> getSubElementsByTagName(String tag) {
		List<INodeParameter> ret = new ArrayList<INodeParameter>();
		// A path that matches nothing, or matches a non-array, leaves the list empty; e.g. "/rows"
		// on {"rows":[1,2]} yields two wrappers.
		JsonNode lst = this.jsonNode.at(tag);
		if (lst.getNodeType() == JsonNodeType.ARRAY) {
			ArrayNode arr = (ArrayNode) lst;
			for (int i = 0; i < arr.size(); i++) {
				INodeParameter item = new JsonParameterTypeWrapper(arr.get(i));
				ret.add(item);
			}
		}
		return ret;
	}

	@Override
	public INodeParameter getSubElement(String tag) {
		// A path that matches nothing still yields a wrapper around Jackson's missing node, whose
		// getValue gives null and asBool gives false.
		JsonNode n = this.jsonNode.at(tag);
		if (n != null) {
			return new JsonParameterTypeWrapper(n);
		}
		return null;
	}

	@Override
	public boolean asBool() {
		// Jackson converts by node kind: a true boolean, the text "true" or a nonzero integer give
		// true, and other nodes give false.
		return this.jsonNode.asBoolean();
	}

}
