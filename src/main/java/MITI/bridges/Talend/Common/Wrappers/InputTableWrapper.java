/*
 * Adds a join filter expression and an inner-join flag to a mapper table.
 */
package MITI.bridges.Talend.Common.Wrappers;

import org.w3c.dom.Element;

public class InputTableWrapper extends AbstractDataMapTableWrapper {

	public InputTableWrapper(Element element) {
		super(element);
	}
	
	public String getExpressionFilter() {
		return _element.getAttribute("expressionFilter");
	}
	
	public boolean isInnerJoin() {
		// Only a case-insensitive "true" counts; an absent attribute reads as empty and yields
		// false.
		String join = _element.getAttribute("innerJoin");
		if (join.equalsIgnoreCase("true"))
			return true;
		return false;
	}
}
