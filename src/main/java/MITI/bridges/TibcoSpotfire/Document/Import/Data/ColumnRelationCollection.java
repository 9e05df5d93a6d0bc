/*
 * Reads a collection of column relations. Each element of the Items array is parsed through
 * domUtil.parseObject, cast to ColumnRelationNode and appended to the list that
 * getColumnRelationNodes returns.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class ColumnRelationCollection extends DocumentNode
{
	private List<ColumnRelationNode> columnRelationNodes = new ArrayList<>();			// <Items>

	//Parse the DOM object
	@Override
	public void parse(MIRDOMElement object, DOMUtil domUtil)
	{
		super.parse(object, domUtil);
		
		// <Items>
		MIRDOMElement mir_itemsElement = domUtil.getChildFieldObject(object, "Items");
		if (mir_itemsElement != null)
		{
			List<MIRDOMElement> arrayItems = domUtil.getArrayElements(mir_itemsElement);
			if (arrayItems != null)
			{
				for (MIRDOMElement mir_item : arrayItems)
				{
					ColumnRelationNode node = (ColumnRelationNode) domUtil.parseObject(mir_item);
					// Elements that parse to null are skipped, so the list can be shorter than the
					// array. The remaining nodes keep the array order.
					if (node != null)
					{
						columnRelationNodes.add(node);
					}
				}
			}					
		}	
	}

	public List<ColumnRelationNode> getColumnRelationNodes()
	{
		return columnRelationNodes;
	}	
}
