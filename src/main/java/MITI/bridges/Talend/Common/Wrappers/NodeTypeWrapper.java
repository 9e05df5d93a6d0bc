/*
 * Concrete DOM node view with no overrides: all behaviour comes from AbstractNodeType.
 */
package MITI.bridges.Talend.Common.Wrappers;

import org.w3c.dom.Element;

/**
 * A node whose parameters are all plain elementParameter values.
 */
public class NodeTypeWrapper extends AbstractNodeType {

	public NodeTypeWrapper(Element element) {
		super(element);
	}
}
