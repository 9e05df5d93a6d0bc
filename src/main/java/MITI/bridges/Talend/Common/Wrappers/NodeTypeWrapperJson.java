/*
 * Node wrapper whose PROPERTIES parameter is read as JSON, so that a path such as PROPERTIES/a/b
 * resolves to a sub-element of that JSON value.
 */
package MITI.bridges.Talend.Common.Wrappers;

import java.util.List;

import org.w3c.dom.Element;

public class NodeTypeWrapperJson extends AbstractNodeType
{
	public NodeTypeWrapperJson(Element element)
	{
		super(element);
	}

	@Override
	public INodeParameter getParameter(String findVal)
	{
		if (findVal.equals("PROPERTIES"))
		{
			return JsonParameterTypeWrapper.create(super.getParameter(findVal).getValue());
		}
		
		if (findVal.startsWith("PROPERTIES/"))
		{
			INodeParameter json = getParameter("PROPERTIES");
			// The substring keeps the leading slash, so PROPERTIES/a/b passes /a/b to
			// getSubElement.
			return json.getSubElement(findVal.substring("PROPERTIES".length()));
		}		
		
		return super.getParameter(findVal);
	}
	
	@Override
	public List<INodeParameter> getElementsByTag(String name)
	{
		return null;
	}
}
