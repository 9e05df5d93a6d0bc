/*
 * Reads one relation with a left and a right side. Each side has an expression and a transform,
 * both ManagedExpression, plus a DataTable, and a relation type string sits alongside them. parse
 * fills the inherited DocumentNode state, then each of the six children that is present, and
 * finally the RelationType field. Getters and setters expose each value separately.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class ColumnRelationNode extends DocumentNode
{
	/**
	 * Left-side fields. Each one stays null when its child element is absent.
	 */
	private ManagedExpression leftExpression = null;		// <LeftExpression>
	private ManagedExpression leftTransform = null;		// <LeftTransform>
	private DataTable leftTable = null;					// <LeftTable>
	
	/**
	 * Right-side fields, read the same way as the left ones. A relation can therefore be partly
	 * filled, for example a right table with no right transform.
	 */
	private ManagedExpression rightExpression = null;		// <RightExpression>
	private ManagedExpression rightTransform = null;		// <RightTransform>
	private DataTable rightTable = null;					// <RightTable>

	/**
	 * Starts as an empty string and is replaced in parse by whatever getFieldStringValue returns.
	 */
	private String relationType = "";						// <RelationType>

	//Parse the DOM object
	@Override
	public void parse(MIRDOMElement object, DOMUtil domUtil)
	{
		// The base state is read before any side field.
		super.parse(object, domUtil);
			
		MIRDOMElement mir_leftExpressionElement = domUtil.getChildFieldObject(object, "LeftExpression");								// <LeftExpression>
		if (mir_leftExpressionElement != null)
			leftExpression = (ManagedExpression) domUtil.parseObject(mir_leftExpressionElement);
		
		MIRDOMElement mir_leftTransformElement = domUtil.getChildFieldObject(object, "LeftTransform");									// <LeftTransform>
		if (mir_leftTransformElement != null)
			leftTransform = (ManagedExpression) domUtil.parseObject(mir_leftTransformElement);
		
		MIRDOMElement mir_leftTable = domUtil.getChildFieldObject(object, "LeftTable");													// <LeftTable>
		if (mir_leftTable != null)
			leftTable = (DataTable) domUtil.parseObject(mir_leftTable);
		
		MIRDOMElement mir_rightExpressionElement = domUtil.getChildFieldObject(object, "RightExpression");								// <RightExpression>
		if (mir_rightExpressionElement != null)
			rightExpression = (ManagedExpression) domUtil.parseObject(mir_rightExpressionElement);
		
		MIRDOMElement mir_rightTransformElement = domUtil.getChildFieldObject(object, "RightTransform");								// <RightTransform>
		if (mir_rightTransformElement != null)
			rightTransform = (ManagedExpression) domUtil.parseObject(mir_rightTransformElement);																					
		
		MIRDOMElement mir_rightTable = domUtil.getChildFieldObject(object, "RightTable");												// <RightTable>
		if (mir_rightTable != null)
			rightTable = (DataTable) domUtil.parseObject(mir_rightTable);				

		// Read without a presence check, unlike the object fields, so every parse overwrites it.
		relationType = domUtil.getFieldStringValue(object, "RelationType");															// <RelationType>
	}

	public ManagedExpression getLeftExpression()
	{
		return leftExpression;
	}

	public void setLeftExpression(ManagedExpression leftExpression)
	{
		this.leftExpression = leftExpression;
	}

	public ManagedExpression getLeftTransform()
	{
		return leftTransform;
	}

	public void setLeftTransform(ManagedExpression leftTransform)
	{
		this.leftTransform = leftTransform;
	}

	public ManagedExpression getRightExpression()
	{
		return rightExpression;
	}

	public void setRightExpression(ManagedExpression rightExpression)
	{
		this.rightExpression = rightExpression;
	}

	public ManagedExpression getRightTransform()
	{
		return rightTransform;
	}

	public void setRightTransform(ManagedExpression rightTransform)
	{
		this.rightTransform = rightTransform;
	}

	public DataTable getLeftTable()
	{
		return leftTable;
	}

	public void setLeftTable(DataTable leftTable)
	{
		this.leftTable = leftTable;
	}

	public DataTable getRightTable()
	{
		return rightTable;
	}

	public void setRightTable(DataTable rightTable)
	{
		this.rightTable = rightTable;
	}

	public String getRelationType()
	{
		return relationType;
	}

	public void setRelationType(String relationType)
	{
		this.relationType = relationType;
	}	
}
