/*
 * Reads one ELT map column entry's name, expression, operator and join flag straight from its
 * attributes.
 */
package MITI.bridges.Talend.Common.Wrappers.Db;

import org.w3c.dom.Element;

/**
 * A column entry of an ELT map table. On an input table, join and operator make it a join or a
 * filter condition with expression as its other side.
 */
public class DBMapperTableEntryWrapper {
	private Element _element;

	public DBMapperTableEntryWrapper(Element element) {
		_element = element;
	}

	public String getName() {
		return _element.getAttribute("name");
	}

	public String getExpression() {
		return _element.getAttribute("expression");
	}

	public String getOperator() {
		return _element.getAttribute("operator");
	}

	public boolean isJoin() {
		// Only "true" in any case sets the flag; a missing attribute reads as false.
		return Boolean.parseBoolean(_element.getAttribute("join"));
	}
}
