/*
 * Reads a mapper table element's name, filter switch and column entries directly from the DOM on
 * each call, so getColumn() builds a fresh list of new wrappers every time.
 */
package MITI.bridges.Talend.Common.Wrappers;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A table of a mapper node (input, output or variable table).
 */
public abstract class AbstractDataMapTableWrapper {

	protected Element _element;

	public AbstractDataMapTableWrapper(Element element) {
		_element = element;
	}

	public String getName() {
		return _element.getAttribute("name");
	}

	/** False only where the table's filter is switched off (activateExpressionFilter="false"). */
	public boolean isExpressionFilterActive() {
		// DOM getAttribute gives an empty string for a missing attribute, so a table without one
		// counts as active.
		return !_element.getAttribute("activateExpressionFilter").equalsIgnoreCase("false");
	}

	/**
	 * The column entries of the table, in document order.
	 */
	public List<MapperTableEntryWrapper> getColumn() {
		List<MapperTableEntryWrapper> ents = new ArrayList<MapperTableEntryWrapper>();
		// Matches descendants at any depth, not only direct children.
		NodeList lst = _element.getElementsByTagName("mapperTableEntries");
		for (int i = 0; i < lst.getLength(); i++) {
			ents.add(new MapperTableEntryWrapper((Element) lst.item(i)));
		}
		return ents;
	}
}
