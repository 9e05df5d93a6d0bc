/*
 * Adapts a DOM element to the INodeParameter contract through AbstractNodeParameter. Attributes
 * and the value attribute are read directly. Sub-elements are found by tag among all descendants,
 * not only children, and each is wrapped in a new instance of this class.
 */
package MITI.bridges.Talend.Common.Wrappers;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ElementParameterTypeWrapper extends AbstractNodeParameter {
	
	protected Element _element;

	public ElementParameterTypeWrapper(Element element) {
		_element = element;
	}
	
	public Element getElement() {
		return _element;
	}

	@Override
	public String getAttribute(String name) {
		return _element.getAttribute(name);
	}

	@Override
	public String getValue() {
		return getAttribute("value");
	}

	@Override
	public List<INodeParameter> getSubElementsByTagName(String tag) {
		List<INodeParameter> ret = new ArrayList<INodeParameter>();
		NodeList lst = _element.getElementsByTagName(tag);
		if (lst != null) {
			for (int i = 0; i < lst.getLength(); i++) {
				Element ele = (Element) lst.item(i);
				INodeParameter item = new ElementParameterTypeWrapper(ele);
				ret.add(item);
			}
		}
		return ret;
	}

	@Override
	public INodeParameter getSubElement(String tag) {
		// Builds the full descendant list and returns its first entry, so the match nearest the
		// start of the document wins; the result is null when the tag does not occur.
		List<INodeParameter> ls = getSubElementsByTagName(tag);
		if (ls.size() > 0) {
			return ls.get(0);
		}
		return null;
	}

}
