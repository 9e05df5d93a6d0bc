/*
 * Exposes two attributes of a wrapped DOM element, read afresh from the element on each call.
 */
package MITI.bridges.Talend.Common.Wrappers;

import org.w3c.dom.Element;

/**
 * Wrapper for "ElementValueType" tag
 */
public class ElementValueTypeWrapper
{
	private Element _element;
	/**
	 * Null is not checked here, so the getters would then throw NullPointerException.
	 */
	public ElementValueTypeWrapper(Element elem)
	{
		_element = elem;
	}
	
	public String getValue()
	{
		return _element.getAttribute("value"); 
	}
	
	public String getElementRef()
	{
		return _element.getAttribute("elementRef"); 
	}
	
	
}
