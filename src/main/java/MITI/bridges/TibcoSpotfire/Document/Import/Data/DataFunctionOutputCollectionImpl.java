/*
 * Parses the Outputs array of the element into a string-keyed map of output implementation nodes,
 * after the base DocumentNode fields.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.HashMap;
import java.util.Map;

public class DataFunctionOutputCollectionImpl extends DocumentNode
{
	private Map<String, DataFunctionOutputImpl> outputs = new HashMap<String, DataFunctionOutputImpl>();
	
	public void parse(MIRDOMElement element, DOMUtil util)
	{
		super.parse(element, util);
		
		MIRDOMElement outputs = util.getChildFieldObject(element, "Outputs");
		// An absent Outputs field leaves the current map as is. setOutputs replaces the map
		// object, so a map taken earlier from getOutputs no longer reflects this node.
		if (outputs != null)
			util.parseStringKeyValuePairs(util.getArrayElements(outputs), this.outputs);
	}

	public Map<String, DataFunctionOutputImpl> getOutputs()
	{
		return outputs;
	}

	public void setOutputs(Map<String, DataFunctionOutputImpl> outputs)
	{
		this.outputs = outputs;
	}
	
	
}
