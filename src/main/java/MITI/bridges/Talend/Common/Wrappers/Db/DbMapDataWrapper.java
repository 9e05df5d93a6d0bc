/*
 * Takes an ELT map's nodeData through its parameter view and lists input and output tables by tag
 * in document order. Lookups by name scan those lists, and the package-level elements() helper is
 * shared by the table wrappers to collect descendants by tag.
 */
package MITI.bridges.Talend.Common.Wrappers.Db;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import MITI.bridges.Talend.Common.Wrappers.ElementParameterTypeWrapper;

/**
 * The nodeData of an ELT map (xsi:type DBMapData): its input and output tables, in document order.
 */
public class DbMapDataWrapper {
	private Element _element;

	public DbMapDataWrapper(ElementParameterTypeWrapper element) {
		// Only the underlying element is kept; the parameter wrapper is not used after
		// construction.
		_element = element.getElement();
	}

	public List<DbInputTableWrapper> getInputTables() {
		List<DbInputTableWrapper> ret = new ArrayList<DbInputTableWrapper>();
		for (Element e : elements(_element, "inputTables")) {
			ret.add(new DbInputTableWrapper(e));
		}
		return ret;
	}

	public List<DbOutputTableWrapper> getOutputTables() {
		List<DbOutputTableWrapper> ret = new ArrayList<DbOutputTableWrapper>();
		for (Element e : elements(_element, "outputTables")) {
			ret.add(new DbOutputTableWrapper(e));
		}
		return ret;
	}

	/**
	 * The input table of that name, or null.
	 */
	public DbInputTableWrapper getInputTable(String name) {
		for (DbInputTableWrapper table : getInputTables()) {
			// Names compare exactly, case included; the first table of a duplicated name wins.
			if (table.getName().equals(name)) {
				return table;
			}
		}
		return null;
	}

	/**
	 * The output table of that name, or null.
	 */
	public DbOutputTableWrapper getOutputTableByName(String name) {
		for (DbOutputTableWrapper table : getOutputTables()) {
			if (table.getName().equals(name)) {
				return table;
			}
		}
		return null;
	}

	static List<Element> elements(Element parent, String tag) {
		List<Element> ret = new ArrayList<Element>();
		// Matches descendants at any depth in document order, not only direct children.
		NodeList lst = parent.getElementsByTagName(tag);
		for (int i = 0; i < lst.getLength(); i++) {
			ret.add((Element) lst.item(i));
		}
		return ret;
	}
}
