/*
 * Reads a mapper table entry's name, expression and type attributes; absent attributes read as
 * empty strings, never null.
 */
package MITI.bridges.Talend.Common.Wrappers;

import org.w3c.dom.Element;

public class MapperTableEntryWrapper {
	private Element _element;

	public MapperTableEntryWrapper(Element element) {
		_element = element;
	}

	public String getName() {
		return _element.getAttribute("name");
	}

	public String getExpression() {
		return _element.getAttribute("expression");
	}

	public String getType() {
		return _element.getAttribute("type");
	}
}
