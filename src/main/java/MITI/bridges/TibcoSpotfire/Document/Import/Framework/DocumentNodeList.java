/*
 * Generic list node. After the inherited ids are read, the element's "Items" child is passed to
 * util.parseArray together with the list this object owns. The list is created empty in the
 * constructor, so getItems returns a list before parse runs. When there is no "Items" child, the
 * list is left as it was.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Framework;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class DocumentNodeList<T extends Node>
	extends DocumentNode
{
	//*************************************************************************
	//*** DocumentNodeList													***
	//*************************************************************************

	private List<T>	items;

	//=========================================================================
	//===																	===
	//=== Constructor(s)														===
	//===																	===
	//=========================================================================

	public DocumentNodeList()
	{
		super();

		// Created here so that parse has a list to pass to parseArray and getItems has a value
		// before parse.
		this.items = new ArrayList<T>();
	}

	//=========================================================================
	//===																	===
	//=== Public Method(s)													===
	//===																	===
	//=========================================================================

	public	void	parse(MIRDOMElement documentNodeList, DOMUtil util)
	{
		// Reads the Id attribute and the document node id before the items.
		super.parse(documentNodeList, util);

		//	Parse the items...
		MIRDOMElement	items = util.getChildFieldObject(documentNodeList, "Items");
		// A missing Items child is not an error; the list keeps its current contents, which are
		// empty on a fresh object.
		if (items != null)
			util.parseArray(items, this.items);
	}

	//=========================================================================
	//===																	===
	//=== Public Property Accessor(s)										===
	//===																	===
	//=========================================================================

	public	List<T>		getItems()
	{
		return items;
	}

	/**
	 * Replaces the list instance, so a later parse passes this new list to parseArray.
	 */
	public	void		setItems(List<T> items)
	{
		this.items = items;
	}
}
