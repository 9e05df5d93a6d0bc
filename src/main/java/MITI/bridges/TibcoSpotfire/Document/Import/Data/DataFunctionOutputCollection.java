/*
 * Reads a collection of data function outputs. The base fields come first, then an optional Items
 * array is handed to the helper together with the items map, then an optional Impl child is parsed
 * into its own node.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.HashMap;
import java.util.Map;

public class DataFunctionOutputCollection extends DocumentNode
{
	/**
	 * Keyed by string. The map is created once and getItems returns it directly, so entries parsed
	 * here and later changes by callers share one map.
	 */
	private Map<String, DataFunctionOutput> items = new HashMap<String, DataFunctionOutput>();
	private DataFunctionOutputCollectionImpl impl;
	
	public void parse(MIRDOMElement element, DOMUtil util)
	{
		super.parse(element, util);
		
		MIRDOMElement items = util.getChildFieldObject(element, "Items");
		// A missing Items field leaves the map untouched rather than cleared.
		if (items != null)
			util.parseStringKeyValuePairs(util.getArrayElements(items), this.items);
		
		MIRDOMElement impl = util.getChildFieldObject(element, "Impl");
		if (impl != null)
			this.impl = (DataFunctionOutputCollectionImpl)util.parseObject(impl);
	}

	public DataFunctionOutputCollectionImpl getImpl()
	{
		return impl;
	}

	public void setImpl(DataFunctionOutputCollectionImpl impl)
	{
		this.impl = impl;
	}

	public Map<String, DataFunctionOutput> getItems()
	{
		return items;
	}
	
}
