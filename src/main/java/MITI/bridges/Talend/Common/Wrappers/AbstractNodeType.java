/*
 * Gives the INodeType view of a node element read through the DOM. Parameters come from the node's
 * direct elementParameter children and schemas from its metadata children, while connections are
 * found by asking the parent process for connection elements with getId() as source or target.
 * Nothing is cached, so each call walks the DOM again and builds new wrappers. Input schemas are
 * resolved through each incoming data connection's source node, so ids, metanames and schema names
 * must agree across nodes.
 */
package MITI.bridges.Talend.Common.Wrappers;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A node element of a process read through the DOM: its elementParameter and metadata children,
 * and the connection elements of its process whose source or target is this node's id.
 */
public abstract class AbstractNodeType implements INodeType {

	protected Element _element;

	public AbstractNodeType(Element element) {
		_element = element;
	}

	public Element getElement() {
		return _element;
	}

	/**
	 * The UNIQUE_NAME parameter, as connections name their ends.
	 */
	@Override
	public String getId() {
		INodeParameter param = getParameter("UNIQUE_NAME");
		// A node without UNIQUE_NAME gets an empty id rather than null.
		return param == null ? "" : param.getValue();
	}

	/**
	 * The LABEL parameter when set and not the "__UNIQUE_NAME__" placeholder, else the id.
	 */
	@Override
	public String getLabel() {
		INodeParameter param = getParameter("LABEL");
		String label = param == null ? null : param.getValue();
		// Any label containing the placeholder counts as unset, so "__UNIQUE_NAME__" and
		// "__UNIQUE_NAME___2" both fall back to the id.
		if (label == null || label.isEmpty() || label.contains("__UNIQUE_NAME__")) {
			return getId();
		}
		return label;
	}

	@Override
	public String getDebugId() {
		return getComponentName() + ":" + getId();
	}

	@Override
	public String getComponentName() {
		return _element.getAttribute("componentName");
	}

	/**
	 * A node without an ACTIVATE parameter is enabled.
	 */
	@Override
	public boolean isEnabled() {
		INodeParameter param = getParameter("ACTIVATE");
		// A node that has the parameter is enabled only when its asBool() reading is true.
		return param == null || param.asBool();
	}

	@Override
	public ProcessTypeWrapper getProcess() {
		// Assumes the node is a direct child of its process element; a new wrapper is made on
		// every call.
		return new ProcessTypeWrapper((Element) _element.getParentNode());
	}

	/**
	 * The first schema of getInputMetadataList(), or null.
	 */
	@Override
	public IMetadata getInputMetadata() {
		List<IMetadata> lst = getInputMetadataList();
		return lst.isEmpty() ? null : lst.get(0);
	}

	/**
	 * For each incoming data connection, the schema its source node gives it (named by metaname).
	 */
	@Override
	public List<IMetadata> getInputMetadataList() {
		List<IMetadata> ret = new ArrayList<IMetadata>();
		for (ConnectionTypeWrapper conn : getInputDataConnections()) {
			INodeType source = conn.getSourceNode();
			// A connection whose source the process cannot resolve is skipped instead of failing.
			if (source == null) {
				continue;
			}
			IMetadata md = null;
			for (IMetadata m : source.getOutputMetadataList()) {
				if (m.getName().equals(conn.getMetaname())) {
					md = m;
					break;
				}
			}
			if (md == null) {
				// Fallback when no schema name equals the metaname; a connection matching neither
				// adds nothing, so the result can be shorter than the connection list.
				md = source.getOutputMetadataType(conn.getConnectorName());
			}
			if (md != null) {
				ret.add(md);
			}
		}
		return ret;
	}

	/**
	 * The first own schema whose connector or name is schema, or null.
	 */
	@Override
	public IMetadata getOutputMetadataType(String schema) {
		for (IMetadata md : getOutputMetadataList()) {
			// One pass in document order: the first schema matching either connector or name wins.
			if (md.getConnector().equals(schema) || md.getName().equals(schema)) {
				return md;
			}
		}
		return null;
	}

	@Override
	public IMetadata getOutputMetadataType(String schema, String connectorName) {
		for (IMetadata md : getOutputMetadataList(connectorName)) {
			if (md.getName().equals(schema)) {
				return md;
			}
		}
		return null;
	}

	@Override
	public List<IMetadata> getOutputMetadataList() {
		List<IMetadata> ret = new ArrayList<IMetadata>();
		for (Element child : getChildren("metadata")) {
			ret.add(new MetadataTypeWrapper(child, this));
		}
		return ret;
	}

	@Override
	public List<IMetadata> getOutputMetadataList(String connectorName) {
		List<IMetadata> ret = new ArrayList<IMetadata>();
		for (IMetadata md : getOutputMetadataList()) {
			if (md.getConnector().equals(connectorName)) {
				ret.add(md);
			}
		}
		return ret;
	}

	/**
	 * The target of the first outgoing connection whose connector is connectorName, or null.
	 */
	@Override
	public INodeType getTargetNode(String connectorName) {
		return getTargetNode(connectorName, -1);
	}

	/**
	 * With index 0 or more, the target of that outgoing connection among those of connectorName;
	 * a negative index takes the first. Null when there is none.
	 */
	@Override
	public INodeType getTargetNode(String connectorName, int index) {
		List<ConnectionTypeWrapper> conns = new ArrayList<ConnectionTypeWrapper>();
		// Outgoing connections of every kind, kept only when their connector name matches.
		for (ConnectionTypeWrapper conn : getProcess().getConnections(null, getId(), null)) {
			if (conn.getConnectorName().equals(connectorName)) {
				conns.add(conn);
			}
		}
		// Example: with three matching connections, index -1 or 0 gives the first target, 2 the
		// third, and 3 gives null.
		int i = index < 0 ? 0 : index;
		return i < conns.size() ? conns.get(i).getTargetNode() : null;
	}

	@Override
	public List<ConnectionTypeWrapper> getOutputActivityConnections() {
		ProcessTypeWrapper process = getProcess();
		// Outgoing connections filtered down to those the process counts as activity links.
		return process.getActivityConnections(process.getConnections(null, getId(), null));
	}

	@Override
	public List<ConnectionTypeWrapper> getOutputDataConnections() {
		ProcessTypeWrapper process = getProcess();
		return process.getDataConnections(process.getConnections(null, getId(), null));
	}

	@Override
	public List<ConnectionTypeWrapper> getInputDataConnections() {
		ProcessTypeWrapper process = getProcess();
		return process.getDataConnections(process.getConnections(null, null, getId()));
	}

	@Override
	public boolean isParameterExists(String name) {
		return getParameter(name) != null;
	}

	/**
	 * The node's own elementParameter named name (case-insensitive), or null.
	 */
	@Override
	public INodeParameter getParameter(String name) {
		for (Element child : getChildren("elementParameter")) {
			// The first match wins for duplicate names; the tag must match exactly, while the name
			// ignores case.
			if (child.getAttribute("name").equalsIgnoreCase(name)) {
				return new ElementParameterTypeWrapper(child);
			}
		}
		return null;
	}

	/**
	 * The descendants of the node with that tag, in document order.
	 */
	@Override
	public List<INodeParameter> getElementsByTag(String tag) {
		// Reuses the parameter wrapper's descendant search by wrapping the node element itself.
		return new ElementParameterTypeWrapper(_element).getSubElementsByTagName(tag);
	}

	private List<Element> getChildren(String tag) {
		List<Element> ret = new ArrayList<Element>();
		for (Node child = _element.getFirstChild(); child != null; child = child.getNextSibling()) {
			// Only direct children count; deeper elements with the same tag are not matched.
			if (child instanceof Element && ((Element) child).getTagName().equals(tag)) {
				ret.add((Element) child);
			}
		}
		return ret;
	}
}
