/*
 * Wraps one table metadata element and classifies it from its xsi:type as table, view or generic.
 * Comments come from the first Comment tagged value, falling back to the comment attribute.
 * Columns are wrapped as MetadataColumnWrapper from feature descendants.
 */
package MITI.bridges.Talend.Common.Wrappers;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MetadataTableWrapper {
	public static enum TableType {
		Table, View, Generic
	};

	private TableType _type;
	private Element _element;

	public MetadataTableWrapper(Element element) {
		// Any type other than the two relational ones, including an absent xsi:type, stays
		// Generic; e.g. "relational:TdView" becomes View.
		_type = TableType.Generic;
		String aTypeValue = element.getAttribute("xsi:type");
		if (aTypeValue.equals("relational:TdView")) {
			_type = TableType.View;
		} else if (aTypeValue.equals("relational:TdTable")) {
			_type = TableType.Table;
		}
		this._element = element;
	}

	public String getName() {
		return _element.getAttribute("name");
	}

	public String getLabel() {
		return _element.getAttribute("label");
	}

	public String getComment() {
		// Only the Comment tag counts; the first match in document order wins, and a Description
		// tag is ignored here.
		NodeList nodeList = _element.getElementsByTagName("taggedValue");
		if (nodeList != null) {
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element element = (Element) nodeList.item(i);
				String tag = element.getAttribute("tag");
				if (tag.equals("Comment")) {
						return element.getAttribute("value");
				}
			}
		}
		return _element.getAttribute("comment");

	}

	public List<MetadataColumnWrapper> getColumns() {
		// Collects all feature descendants, nested ones included, in document order.
		NodeList nodeList = _element.getElementsByTagName("feature");
		List<MetadataColumnWrapper> retVal = new ArrayList<MetadataColumnWrapper>();
		if (nodeList != null) {
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element element = (Element) nodeList.item(i);
				retVal.add(new MetadataColumnWrapper(element));
			}
		}
		return retVal;		
	}

	public TableType getType() {
		return _type;
	}
}
