/*
 * Describes a relation between two tables. parse copies the expression and the left and right
 * table names as plain strings, then builds up to three optional mapper nodes from their child
 * elements: a name mapper for each side and a table mapper. The strings are assigned on every
 * parse while the mappers change only when their child exists, so a repeated parse replaces the
 * names but can keep earlier mappers.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class DataRelation extends DocumentNode
{
	private String expression;
	private String leftTableName;
	private String rightTableName;
	private NameMapper leftMapper;
	private NameMapper rightMapper;
	private TableMapper tableMapper;
	
	public void parse(MIRDOMElement element, DOMUtil util)
	{
		super.parse(element, util);
		
		// These three are plain string fields of the element. The expression text is stored as
		// given, with no parsing and no check against the table names.
		this.expression = util.getFieldStringValue(element, "Expression");
		this.leftTableName = util.getFieldStringValue(element, "LeftTableName");
		this.rightTableName = util.getFieldStringValue(element, "RightTableName");
		
		// The left and right mappers are both NameMapper and are read the same way; their side is
		// known only from the field they came from, LeftMapper or RightMapper.
		MIRDOMElement leftMapper = util.getChildFieldObject(element, "LeftMapper");
		if (leftMapper != null)
			this.leftMapper = (NameMapper)util.parseObject(leftMapper);
		
		MIRDOMElement rightMapper = util.getChildFieldObject(element, "RightMapper");
		if (rightMapper != null)
			this.rightMapper = (NameMapper)util.parseObject(rightMapper);
		
		// An element of another type under TableMapper fails at the cast with a
		// ClassCastException.
		MIRDOMElement tableMappper = util.getChildFieldObject(element, "TableMapper");
		if (tableMappper != null)
			this.tableMapper = (TableMapper)util.parseObject(tableMappper);
	}

	public String getExpression()
	{
		return expression;
	}

	public void setExpression(String expression)
	{
		this.expression = expression;
	}

	public String getLeftTableName()
	{
		return leftTableName;
	}

	public void setLeftTableName(String leftTableName)
	{
		this.leftTableName = leftTableName;
	}

	public String getRightTableName()
	{
		return rightTableName;
	}

	public void setRightTableName(String rightTableName)
	{
		this.rightTableName = rightTableName;
	}

	public NameMapper getLeftMapper()
	{
		return leftMapper;
	}

	public void setLeftMapper(NameMapper leftMapper)
	{
		this.leftMapper = leftMapper;
	}

	public NameMapper getRightMapper()
	{
		return rightMapper;
	}

	public void setRightMapper(NameMapper rightMapper)
	{
		this.rightMapper = rightMapper;
	}

	public TableMapper getTableMapper()
	{
		return tableMapper;
	}

	public void setTableMapper(TableMapper tableMapper)
	{
		this.tableMapper = tableMapper;
	}
	
}
