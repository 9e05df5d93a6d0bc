/*
 * Removal of columns, described by a single ColumnSelection parsed from the element's "Selection"
 * child. The selection stays null when that child is absent, so callers of getSelection must
 * handle null.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Transformations;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

public class ColumnRemoval
	extends Node
{
	//*************************************************************************
	//*** ColumnRemoval														***
	//*************************************************************************

	private ColumnSelection	selection;

	//=========================================================================
	//===																	===
	//=== Public Method(s)													===
	//===																	===
	//=========================================================================

	@Override
	public void parse(MIRDOMElement columnRemoval, DOMUtil util)
	{
		super.parseNode(columnRemoval, util);

		MIRDOMElement	selection = util.getChildFieldObject(columnRemoval, "Selection");
		// util.parseObject builds the nested object; the cast fails with ClassCastException if it
		// is not a ColumnSelection.
		if (selection != null)
			this.selection = (ColumnSelection)util.parseObject(selection);
	}

	//=========================================================================
	//===																	===
	//=== Public Property Accessor(s)										===
	//===																	===
	//=========================================================================

	public	ColumnSelection	getSelection()
	{
		return selection;
	}

	public	void			setSelection(ColumnSelection selection)
	{
		this.selection = selection;
	}
}
