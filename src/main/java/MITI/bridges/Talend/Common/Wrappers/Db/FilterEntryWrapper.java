/*
 * Gives the expression text of one filter entry element; a missing attribute reads as an empty
 * string.
 */
package MITI.bridges.Talend.Common.Wrappers.Db;

import org.w3c.dom.Element;

/**
 * A filter entry of an ELT map output table (a where, order by or group by clause).
 */
public class FilterEntryWrapper {
	private Element _element;

	public FilterEntryWrapper(Element element) {
		_element = element;
	}

	public String getExpression() {
		return _element.getAttribute("expression");
	}
}
