/*
 * Reads one connection element of a process through the DOM and resolves its ends by looking the
 * source and target names up in the parent process. Its own parameters are found among direct
 * elementParameter children, as on nodes, and every call rereads the DOM and builds new wrappers.
 */
package MITI.bridges.Talend.Common.Wrappers;

import org.w3c.dom.Element;

/**
 * A connection element of a process: a link from the node named by source to the node named by
 * target, carrying the schema named by metaname.
 */
public class ConnectionTypeWrapper {

	protected Element _element;

	public ConnectionTypeWrapper(Element element) {
		_element = element;
	}

	/**
	 * The UNIQUE_NAME parameter, else the label.
	 */
	public String getId() {
		String id = getUniqueName();
		// An empty or missing UNIQUE_NAME falls back to the label attribute, which may itself be
		// empty.
		return id.isEmpty() ? getLabel() : id;
	}

	public String getUniqueName() {
		INodeParameter param = getParameter("UNIQUE_NAME");
		return param == null ? "" : param.getValue();
	}

	public String getLabel() {
		return _element.getAttribute("label");
	}

	public String getConnectorName() {
		return _element.getAttribute("connectorName");
	}

	public String getMetaname() {
		return _element.getAttribute("metaname");
	}

	public String getSource() {
		return _element.getAttribute("source");
	}

	public String getTarget() {
		return _element.getAttribute("target");
	}

	public boolean isSetOutputId() {
		return _element.hasAttribute("outputId");
	}

	public int getOutputId() {
		// Call only when isSetOutputId() is true; a missing or non-numeric attribute throws
		// NumberFormatException.
		return Integer.parseInt(_element.getAttribute("outputId").trim());
	}

	public ProcessTypeWrapper getProcess() {
		return new ProcessTypeWrapper((Element) _element.getParentNode());
	}

	public INodeType getSourceNode() {
		// The name is looked up on each call; callers such as getInputMetadataList() check for a
		// null result.
		return getProcess().getNode(getSource());
	}

	public INodeType getTargetNode() {
		return getProcess().getNode(getTarget());
	}

	/**
	 * A connection without an ACTIVATE parameter is active.
	 */
	public boolean isEnabled() {
		return getParameter("ACTIVATE") == null || getParameterAsBool("ACTIVATE");
	}

	/**
	 * A missing parameter reads as true, as Talend treats a missing ACTIVATE.
	 */
	public boolean getParameterAsBool(String name) {
		INodeParameter param = getParameter(name);
		return param == null || param.asBool();
	}

	/**
	 * The connection's own elementParameter named name (case-insensitive), or null.
	 */
	public INodeParameter getParameter(String name) {
		// Only direct children are searched, so parameters of nested elements are not matched; the
		// first name match wins.
		for (org.w3c.dom.Node child = _element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element && ((Element) child).getTagName().equals("elementParameter")
					&& ((Element) child).getAttribute("name").equalsIgnoreCase(name)) {
				return new ElementParameterTypeWrapper((Element) child);
			}
		}
		return null;
	}
}
