/*
 * Reads an ELT map input table's attributes and wraps its dBMapperTableEntries descendants, in
 * document order, as column entries; each getColumn() call builds a new list.
 */
package MITI.bridges.Talend.Common.Wrappers.Db;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * An input table of an ELT map: the table it reads, its alias, its join to the tables before it
 * and its column entries.
 */
public class DbInputTableWrapper {
	private Element _element;

	public DbInputTableWrapper(Element element) {
		_element = element;
	}

	public String getName() {
		return _element.getAttribute("name");
	}

	public String getAlias() {
		return _element.getAttribute("alias");
	}

	public String getTableName() {
		return _element.getAttribute("tableName");
	}

	public String getJoinType() {
		return _element.getAttribute("joinType");
	}

	public List<DBMapperTableEntryWrapper> getColumn() {
		List<DBMapperTableEntryWrapper> ret = new ArrayList<DBMapperTableEntryWrapper>();
		// The shared helper searches all descendants, so entries nested at any depth are included.
		for (Element e : DbMapDataWrapper.elements(_element, "dBMapperTableEntries")) {
			ret.add(new DBMapperTableEntryWrapper(e));
		}
		return ret;
	}
}
