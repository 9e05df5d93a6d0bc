/*
 * Replacement of columns: a ColumnSelection from the "Selection" child names the columns, and two
 * text fields, "Expression" and "NameExpression", hold the replacement expressions. It pairs the
 * selection handling of ColumnRemoval with an expression pair like ColumnAddition's, but reads the
 * name from a field called "NameExpression".
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Transformations;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

public class ColumnReplacement
	extends Node
{
	//*************************************************************************
	//*** ColumnReplacement													***
	//*************************************************************************

	private ColumnSelection	selection;
	private String			expression;
	private String			nameExpression;

	//=========================================================================
	//===																	===
	//=== Public Method(s)													===
	//===																	===
	//=========================================================================

	@Override
	public void parse(MIRDOMElement columnReplacement, DOMUtil util)
	{
		super.parseNode(columnReplacement, util);

		// The selection is optional; when it is absent the field stays null, and the two
		// expressions are still read.
		MIRDOMElement	selection = util.getChildFieldObject(columnReplacement, "Selection");
		if (selection != null)
			this.selection = (ColumnSelection)util.parseObject(selection);

		// Both expressions are read whether or not a selection was found.
		this.expression 	 = util.getFieldStringValue(columnReplacement, "Expression");
		this.nameExpression  = util.getFieldStringValue(columnReplacement, "NameExpression");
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

	public	String			getExpression()
	{
		return expression;
	}

	public	void			setExpression(String expression)
	{
		this.expression = expression;
	}

	public	String			getNameExpression()
	{
		return nameExpression;
	}

	public	void			setNameExpression(String nameExpression)
	{
		this.nameExpression = nameExpression;
	}
}
