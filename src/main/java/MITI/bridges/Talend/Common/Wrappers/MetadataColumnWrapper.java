/*
 * Wraps one column element of table metadata and converts its attributes into typed values. Text
 * values such as description and comment come first from nested tagged values, then from plain
 * attributes. Numeric getters parse attributes directly, and the boolean getters default
 * differently: a column counts as nullable unless marked otherwise, and as a key only when marked.
 */
package MITI.bridges.Talend.Common.Wrappers;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MetadataColumnWrapper {
	private Element _element;

	public MetadataColumnWrapper(Element element) {
		this._element = element;
	}

	public List<String> getDescription() {
		NodeList nodeList = _element.getElementsByTagName("taggedValue");
		// Every Description tagged value is collected in document order, so the list may hold
		// several entries or none.
		List<String> ret = new ArrayList<String>();
		if (nodeList != null) {
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element element = (Element) nodeList.item(i);
				String tag = element.getAttribute("tag");
				if (tag.equals("Description")) {
					ret.add(element.getAttribute("value"));
				}
			}
		} else {
			// The description attribute is read only when the tag lookup gives no list at all; an
			// empty list does not trigger it.
			ret.add(_element.getAttribute("description"));
		}
		return ret;
	}

	public String getComment() {
		// Only the Comment tag counts here, and the first match in document order wins before the
		// attribute fallback.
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

	public String getInitialValue() {
		NodeList nodeList = _element.getElementsByTagName("initialValue");
		// Takes the body of the first initialValue descendant, or "" when there is none.
		if (nodeList != null && nodeList.getLength() >= 1) {
			Element element = (Element) nodeList.item(0);
			return element.getAttribute("body");
		}
		return "";
	}

	public String getLabel() {
		return _element.getAttribute("label");
	}

	public String getName() {
		return _element.getAttribute("name");
	}

	public int getColumnIndex() {
		String index = _element.getAttribute("columnIndex");
		// An absent attribute reads as "" and makes parseInt throw NumberFormatException;
		// getLength and getPrecision behave the same with parseLong.
		return Integer.parseInt(index);
	}

	public String getTalendType() {
		return _element.getAttribute("talendType");
	}

	public boolean isNullable() {
		String nullable = _element.getAttribute("nullable");
		// Any value other than a case-insensitive "false", including an absent one, means
		// nullable.
		if (nullable.equalsIgnoreCase("false"))
			return false;
		return true;
	}

	public boolean isKey() {
		String key = _element.getAttribute("key");
		// The opposite default from isNullable: only a case-insensitive "true" marks a key.
		if (key.equalsIgnoreCase("true"))
			return true;
		return false;
	}

	public long getLength() {
		String alength = _element.getAttribute("length");
		return Long.parseLong(alength);
	}

	public long getPrecision() {
		String aprecision = _element.getAttribute("precision");
		return Long.parseLong(aprecision);
	}
	
	public String getPattern() {
		String apattern = _element.getAttribute("pattern");
		return apattern;
	}	
}
