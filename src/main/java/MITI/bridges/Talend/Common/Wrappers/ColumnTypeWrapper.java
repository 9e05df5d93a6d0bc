/*
 * Reads a metadata column's text attributes directly from its DOM element, giving an empty string
 * for any missing one, and turns length and precision into ints through asInt().
 */
package MITI.bridges.Talend.Common.Wrappers;

import org.w3c.dom.Element;

/**
 * A column element of a node's metadata. Missing numbers read as 0.
 */
public class ColumnTypeWrapper implements IColumn {

	private Element _element;

	public ColumnTypeWrapper(Element element) {
		_element = element;
	}

	@Override
	public String getComment() {
		return _element.getAttribute("comment");
	}

	@Override
	public int getLength() {
		return asInt("length");
	}

	@Override
	public String getName() {
		return _element.getAttribute("name");
	}

	@Override
	public String getOriginalDbColumnName() {
		return _element.getAttribute("originalDbColumnName");
	}

	@Override
	public String getPattern() {
		return _element.getAttribute("pattern");
	}

	@Override
	public int getPrecision() {
		return asInt("precision");
	}

	@Override
	public String getType() {
		return _element.getAttribute("type");
	}

	@Override
	public String getAttribute(String property) {
		return _element.getAttribute(property);
	}

	private int asInt(String name) {
		try {
			// Example: " 20 " reads as 20, while a missing attribute or "20.5" throws and falls to
			// 0, so 0 cannot be told apart from unset.
			return Integer.parseInt(_element.getAttribute(name).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
