/*
 * Reads one output implementation node: a plain string InputSelectionReference field plus an
 * optional Reference child parsed into a MapperReference, both read after the base DocumentNode
 * parse.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class DataFunctionOutputImpl extends DocumentNode
{
	private String inputSelectionReference;
	private MapperReference reference;
	
	public void parse(MIRDOMElement element, DOMUtil util)
	{
		super.parse(element, util);
		
		// Read unconditionally, so whatever the helper returns for a missing field overwrites the
		// previous value.
		this.inputSelectionReference = util.getFieldStringValue(element, "InputSelectionReference");
		MIRDOMElement reference = util.getChildFieldObject(element, "Reference");
		// Only a present Reference child replaces the field; a missing one leaves it as it was.
		if (reference != null)
			this.reference = (MapperReference)util.parseObject(reference);
	}

	public MapperReference getReference()
	{
		return reference;
	}

	public void setReference(MapperReference reference)
	{
		this.reference = reference;
	}

	public String getInputSelectionReference()
	{
		return inputSelectionReference;
	}

	public void setInputSelectionReference(String inputSelectionReference)
	{
		this.inputSelectionReference = inputSelectionReference;
	}
	
}
