/*
 * Wraps a named context element and exposes its name and its parameters as
 * ContextParameterTypeWrapper objects.
 */
package MITI.bridges.Talend.Common.Wrappers;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ContextTypeWrapper {

	protected Element element;
	
	public ContextTypeWrapper(Element element) {
		this.element = element;
	}

	public String getName() {
		return this.element.getAttribute("name");
	}

	public List<ContextParameterTypeWrapper> getContextParameter() {
		// Collects every contextParameter descendant in document order, not only direct children,
		// and wraps each anew on every call; with none, the list is empty.
		List<ContextParameterTypeWrapper> ret = new ArrayList<ContextParameterTypeWrapper>();
		NodeList lst = this.element.getElementsByTagName("contextParameter");
		for (int i = 0; i < lst.getLength(); i++) {
			Element ele = (Element) lst.item(i);
			ContextParameterTypeWrapper item = new ContextParameterTypeWrapper(ele);
			ret.add(item);
		}
		return ret;
	}

}
