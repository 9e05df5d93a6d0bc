/*
 * Aggregation over one column: the "Aggregation" field is kept as text, and the "Column" child is
 * parsed through util.parseObject and cast to DataColumnSignature. toString writes the aggregation
 * text followed by the column's own text in parentheses.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Transformations;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataColumnSignature;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

public class ColumnAggregation
	extends Node
{
	//*************************************************************************
	//*** ColumnAggregation													***
	//*************************************************************************

	private String					aggregation;
	private DataColumnSignature		column;

	//=========================================================================
	//===																	===
	//=== Public Method(s)													===
	//===																	===
	//=========================================================================

	@Override
	public void parse(MIRDOMElement columnAggregation, DOMUtil util)
	{
		super.parseNode(columnAggregation, util);

		this.aggregation = util.getFieldStringValue(columnAggregation, "Aggregation");

		// A missing Column child leaves column null; a child that parses to another type fails the
		// cast with ClassCastException.
		MIRDOMElement	column = util.getChildFieldObject(columnAggregation, "Column");
		if (column != null)
			this.column = (DataColumnSignature)util.parseObject(column);
	}

	//=========================================================================
	//===																	===
	//=== Public Property Accessor(s)										===
	//===																	===
	//=========================================================================

	public	String	getAggregation()
	{
		return aggregation;
	}

	public	void	setAggregation(String aggregation)
	{
		this.aggregation = aggregation;
	}

	public	DataColumnSignature	getColumn()
	{
		return column;
	}

	public	void	setColumn(DataColumnSignature column)
	{
		this.column = column;
	}

	//=========================================================================
	//===																	===
	//=== Overridden Method(s)												===
	//===																	===
	//=========================================================================

	@Override
	public	String	toString()
	{
		// Example: aggregation "Sum" and a column whose toString is "[Sales]" give "Sum
		// ([Sales])"; a null aggregation prints as "null (". The column must be set before this is
		// called.
		String	ret = this.aggregation + " (";
				ret += this.column.toString();
				ret += ")";

		return ret;
	}
}
