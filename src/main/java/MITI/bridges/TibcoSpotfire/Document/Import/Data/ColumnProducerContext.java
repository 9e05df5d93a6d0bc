/*
 * Reads a producer context. Its HashValues child holds an _items array of string-keyed entries,
 * which are handed to domUtil.parseStringKeyValuePairs to fill the hashValues map.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

import java.util.Map;
import java.util.TreeMap;

public class ColumnProducerContext extends Node
{
	/**
	 * A TreeMap, so the keys are kept in sorted string order.
	 */
	private Map<String, HashValue> hashValues = new TreeMap<>();			// <HashValues>		
	
	@Override
	public void parse(MIRDOMElement object, DOMUtil domUtil)
	{
		super.parseNode(object, domUtil);
		
		MIRDOMElement mir_hashValues = domUtil.getChildFieldObject(object, "HashValues");					// <HashValues>		
		if (mir_hashValues != null)
		{
			MIRDOMElement items = domUtil.getChildFieldObject(mir_hashValues, "_items");		// <_items>
			if (items != null)
			{
				domUtil.parseStringKeyValuePairs(domUtil.getArrayElements(items), hashValues);
			}
		}
	}	
}
