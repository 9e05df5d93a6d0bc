/*
 * Parses one GraphML file with a DOM parser and keeps it as an in-memory graph. Key declarations
 * are read first so each node's and edge's data is stored under readable names. Nodes go into a
 * map by id in file order; edges are kept only when both endpoints are known. Queries scan these
 * collections linearly, matching node type data or edge names and comparing nodes by identity.
 */
package MITI.bridges.pentaho.di.graphml.parser;

import static MITI.bridges.pentaho.di.PDIConstants.DATA__TYPE;

import MITI.MIRException;
import MITI.bridges.pentaho.di.graphml.parser.objects.BaseNodeItem;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The nodes and edges of a GraphML lineage file, as the data integration tool writes them for its
 * jobs and transformations. Each data value of a node is stored under the attribute name its key
 * declares; the name of an edge is its label attribute, else its "label" or "text" data.
 */
public class GraphmlRepository
{
	private static class Edge
	{
		final String name;
		final BaseNodeItem source;
		final BaseNodeItem target;

		Edge(String name, BaseNodeItem source, BaseNodeItem target)
		{
			this.name = name;
			this.source = source;
			this.target = target;
		}
	}

	/**
	 * Keyed by node id; a repeated id replaces the earlier node but keeps the first one's place in
	 * the order.
	 */
	private final Map<String, BaseNodeItem> nodes = new LinkedHashMap<String, BaseNodeItem>();
	private final List<Edge> edges = new ArrayList<Edge>();

	public GraphmlRepository(File file) throws MIRException
	{
		Document document;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Namespace awareness is needed for getLocalName and the wildcard namespace lookups
			// below to match GraphML elements.
			factory.setNamespaceAware(true);
			// These settings stop the parser from loading external entities, external DTDs or
			// included documents while reading the file.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setXIncludeAware(false);
			factory.setExpandEntityReferences(false);
			document = factory.newDocumentBuilder().parse(file);
		}
		catch (Exception e)
		{
			// Any parse or configuration failure is rethrown as a MIRException with its message.
			throw new MIRException(e.getMessage(), e);
		}
		Map<String, String> keyNames = new HashMap<String, String>();
		// Only key elements directly under the root are read.
		for (Element key : elements(document.getDocumentElement(), "key"))
			keyNames.put(key.getAttribute("id"), key.hasAttribute("attr.name") ? key.getAttribute("attr.name") : key.getAttribute("id"));
		// Finds node elements at any depth and in any namespace, in document order, so nodes of
		// nested graphs are included.
		NodeList nodeList = document.getElementsByTagNameNS("*", "node");
		for (int i = 0; i < nodeList.getLength(); i++)
		{
			Element element = (Element) nodeList.item(i);
			BaseNodeItem item = new BaseNodeItem(element.getAttribute("id"), this);
			for (Map.Entry<String, String> value : readData(element, keyNames).entrySet())
				item.setData(value.getKey(), value.getValue());
			nodes.put(item.getId(), item);
		}
		NodeList edgeList = document.getElementsByTagNameNS("*", "edge");
		for (int i = 0; i < edgeList.getLength(); i++)
		{
			Element element = (Element) edgeList.item(i);
			BaseNodeItem source = nodes.get(element.getAttribute("source"));
			BaseNodeItem target = nodes.get(element.getAttribute("target"));
			// Edges naming an unknown node id are dropped without notice.
			if ((source == null) || (target == null))
				continue;
			Map<String, String> data = readData(element, keyNames);
			// getAttribute gives an empty string when absent. Example: with no label attribute, a
			// data element whose key declares attr.name label supplies the name; with neither
			// label nor text data the name stays empty.
			String name = element.getAttribute("label");
			if (name.isEmpty())
				name = data.containsKey("label") ? data.get("label") : (data.containsKey("text") ? data.get("text") : "");
			edges.add(new Edge(name, source, target));
		}
	}

	private static List<Element> elements(Element parent, String localName)
	{
		List<Element> list = new ArrayList<Element>();
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
		{
			// Only direct children count, so data of nested elements is not taken into the parent.
			if ((child instanceof Element) && localName.equals(child.getLocalName()))
				list.add((Element) child);
		}
		return list;
	}

	private static Map<String, String> readData(Element element, Map<String, String> keyNames)
	{
		Map<String, String> data = new LinkedHashMap<String, String>();
		for (Element value : elements(element, "data"))
		{
			String key = value.getAttribute("key");
			// Undeclared keys are stored under the raw key; values are trimmed, and a repeated key
			// keeps the last value.
			data.put(keyNames.containsKey(key) ? keyNames.get(key) : key, value.getTextContent().trim());
		}
		return data;
	}

	/**
	 * @return the nodes of a type, in file order
	 */
	public Collection<BaseNodeItem> getNodes(String type)
	{
		List<BaseNodeItem> list = new ArrayList<BaseNodeItem>();
		for (BaseNodeItem item : nodes.values())
		{
			if (item.getData(DATA__TYPE).equals(type))
				list.add(item);
		}
		return list;
	}

	public BaseNodeItem getNode(String id)
	{
		return nodes.get(id);
	}

	/**
	 * @return the targets of the edges of a name that leave a node
	 */
	public Collection<BaseNodeItem> getFollowingNodes(BaseNodeItem node, String edgeName)
	{
		List<BaseNodeItem> list = new ArrayList<BaseNodeItem>();
		for (Edge edge : edges)
		{
			// Nodes compare by identity, which matches because getNode and getNodes hand out the
			// stored instances.
			if ((edge.source == node) && edge.name.equals(edgeName))
				list.add(edge.target);
		}
		return list;
	}

	/**
	 * @return the sources of the edges of a name that reach a node
	 */
	public Collection<BaseNodeItem> getPrecedingNodes(BaseNodeItem node, String edgeName)
	{
		List<BaseNodeItem> list = new ArrayList<BaseNodeItem>();
		for (Edge edge : edges)
		{
			if ((edge.target == node) && edge.name.equals(edgeName))
				list.add(edge.source);
		}
		return list;
	}
}
