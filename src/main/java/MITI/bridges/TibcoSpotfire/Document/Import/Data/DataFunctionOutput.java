/*
 * Reads one data function output node from the document tree. After the shared DocumentNode
 * parsing, it looks for an optional OutputMappingImpl child and, when that child exists, keeps the
 * implementation object built from it.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class DataFunctionOutput extends DocumentNode
{
	private DataFunctionOutputImpl outputMappingImpl;
	
	public void parse(MIRDOMElement element, DOMUtil util)
	{
		super.parse(element, util);
		
		MIRDOMElement outputMappingImplElement = util.getChildFieldObject(element, "OutputMappingImpl");
		// When the child is absent the field keeps its prior value, which is null on a fresh node;
		// a child of another type fails at the cast with a ClassCastException.
		if (outputMappingImplElement != null)
			this.outputMappingImpl = (DataFunctionOutputImpl)util.parseObject(outputMappingImplElement);
	}

	public DataFunctionOutputImpl getOutputMappingImpl()
	{
		return this.outputMappingImpl;
	}

	public void setOutputMappingImpl(DataFunctionOutputImpl outputMappingImpl) 
	{
		this.outputMappingImpl = outputMappingImpl;
	}
	
}
