/*
 * Description of an added column. Besides the Id attribute, it keeps two expression strings, taken
 * from the "Expression" field and the "ColumnNameExpression" field; both are read as text and
 * stored unchanged.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Transformations;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

public class ColumnAddition
	extends Node
{
	//*************************************************************************
	//*** ColumnAddition														***
	//*************************************************************************

	private String	expression;
	private String	nameExpression;

	//=========================================================================
	//===																	===
	//=== Public Method(s)													===
	//===																	===
	//=========================================================================

	@Override
	public void parse(MIRDOMElement columnAddition, DOMUtil util)
	{
		super.parseNode(columnAddition, util);

		// The name expression is read from "ColumnNameExpression", a different field name from the
		// "NameExpression" that ColumnReplacement reads.
		this.expression 	= util.getFieldStringValue(columnAddition, "Expression");
		this.nameExpression	= util.getFieldStringValue(columnAddition, "ColumnNameExpression");
	}

	//=========================================================================
	//===																	===
	//=== Public Property Accessor(s)										===
	//===																	===
	//=========================================================================

	public	String	getExpression()
	{
		return expression;
	}

	public	void	setExpression(String expression)
	{
		this.expression = expression;
	}

	public	String	getNameExpression()
	{
		return nameExpression;
	}

	public	void	setNameExpression(String nameExpression)
	{
		this.nameExpression = nameExpression;
	}
}
