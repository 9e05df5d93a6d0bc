/*
 * Map output table wrapper that adds read access to the expressionFilter attribute.
 */
package MITI.bridges.Talend.Common.Wrappers;

import org.w3c.dom.Element;

public class OutputTableWrapper extends AbstractDataMapTableWrapper
{
	public OutputTableWrapper(Element element)
	{
		super(element);
	}

	public String getExpressionFilter()
	{
		return (_element.getAttribute("expressionFilter"));
	}
}
