/*
 * Reads an ELT map output table: a column is found by name among its dBMapperTableEntries
 * descendants, and filter entries are collected from filterEntries descendants in document order.
 */
package MITI.bridges.Talend.Common.Wrappers.Db;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * An output table of an ELT map: its column entries and its filter entries.
 */
public class DbOutputTableWrapper {
	private Element _element;

	public DbOutputTableWrapper(Element element) {
		_element = element;
	}

	public String getName() {
		return _element.getAttribute("name");
	}

	/**
	 * The column entry of that name, or null.
	 */
	public DBMapperTableEntryWrapper getColumn(String name) {
		for (Element e : DbMapDataWrapper.elements(_element, "dBMapperTableEntries")) {
			// Exact, case-sensitive match; the first entry with that name is returned, with a new
			// wrapper built on each call.
			if (e.getAttribute("name").equals(name)) {
				return new DBMapperTableEntryWrapper(e);
			}
		}
		return null;
	}

	public List<FilterEntryWrapper> getFilterEntries() {
		List<FilterEntryWrapper> ret = new ArrayList<FilterEntryWrapper>();
		for (Element e : DbMapDataWrapper.elements(_element, "filterEntries")) {
			ret.add(new FilterEntryWrapper(e));
		}
		return ret;
	}
}
