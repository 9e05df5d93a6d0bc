/*
 * Implements IMetadata over one schema element owned by a node. It keeps the owning node passed in
 * at construction and reads name, label and other attributes directly. It wraps the element's
 * column descendants as ColumnTypeWrapper objects.
 */
package MITI.bridges.Talend.Common.Wrappers;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MetadataTypeWrapper implements IMetadata {

	private Element _element;
	private INodeType _parentNode;

	public MetadataTypeWrapper(Element element, INodeType parentNode) {
		_element = element;
		_parentNode = parentNode;
	}

	public INodeType getOwnerNode() {
		return _parentNode;
	}

	public String getName() {
		return _element.getAttribute("name");
	}

	public String getConnector() {
		String retVal = _element.getAttribute("connector");
		// a missing attribute comes back as an empty string
		if (retVal == null || retVal.isEmpty()) {
			retVal = "FLOW";
		}
		return retVal;
	}

	public String getLabel() {
		return _element.getAttribute("label");
	}

	public String getAttribute(String aAttributeName) {
		return _element.getAttribute(aAttributeName);
	}

	@Override
	public List<IColumn> getColumns() {
		List<IColumn> ret = new ArrayList<IColumn>();
		// Every column descendant is wrapped anew in document order; with none, the list is empty.
		NodeList lst = _element.getElementsByTagName("column");
		if (lst != null) {
			for (int i = 0; i < lst.getLength(); i++) {
				Element ele = (Element) lst.item(i);
				IColumn col = new ColumnTypeWrapper(ele);
				ret.add(col);
			}
		}
		return ret;
	}

}
