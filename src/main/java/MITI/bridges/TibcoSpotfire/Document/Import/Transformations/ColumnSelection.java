/*
 * Column selection that names columns in two ways: a list of DataColumnSignature objects from the
 * "Signatures" child, and an "Expression" text field; parse reads both. The constructor sets an
 * empty list and an empty expression, so both getters return non-null values before parse.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Transformations;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataColumnSignature;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class ColumnSelection
	extends Node
{
	//*************************************************************************
	//*** ColumnSelection													***
	//*************************************************************************

	private List<DataColumnSignature>	signatures;
	private String						expression;


	//=========================================================================
	//===																	===
	//=== Constructor(s)														===
	//===																	===
	//=========================================================================

	public ColumnSelection()
	{
		super();

		// This list instance is the one passed to util.parseList and returned by getSignatures; no
		// setter replaces it.
		this.signatures = new ArrayList<DataColumnSignature>();
		this.expression = "";
	}

	//=========================================================================
	//===																	===
	//=== Public Method(s)													===
	//===																	===
	//=========================================================================

	@Override
	public	void	parse(MIRDOMElement columnSelection, DOMUtil util)
	{
		super.parseNode(columnSelection, util);

		MIRDOMElement	signatures = util.getChildFieldObject(columnSelection, "Signatures");
		// Without a Signatures child, the list stays as it was, which is empty on a fresh object.
		if (signatures != null)
			util.parseList(signatures, this.signatures);

		// Overwrites the "" default with the helper's result, even when signatures were parsed.
		this.expression = util.getFieldStringValue(columnSelection, "Expression");
	}

	//=========================================================================
	//===																	===
	//=== Public Property Accessor(s)										===
	//===																	===
	//=========================================================================

	public	List<DataColumnSignature> getSignatures()
	{
		return this.signatures;
	}

	public	String					getExpression()
	{
		return this.expression;
	}
}
