/*
 * Reads the tree structure of a mapping's XML data: input trees, output trees and variable tables
 * found anywhere below the root element, each holding nodes that may nest children. Trees list
 * only their direct nodes children, and each node lists only its direct children elements, so the
 * hierarchy is walked one level per call. Each child keeps a link to its parent, and full names
 * and root nodes are computed by climbing those links. Every call builds new wrappers, and since
 * equals is not overridden here, the sets compare them by identity.
 */
package MITI.bridges.Talend.Common.Wrappers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlMapData
{
	/**
	 * Top-level node of a tree: it is its own root, has no parent, and its full name is just its
	 * name.
	 */
	public static class Nodes
	{
		protected Element	_element;
		protected AbstractTrees	 _tree;

		public Nodes(Element element, AbstractTrees tree)
		{
			_element = element;
			_tree = tree;
		}

		public String getName()
		{
			return _element.getAttribute("name");
		}

		public String getExpression()
		{
			return _element.getAttribute("expression");
		}

		public String getType()
		{
			return _element.getAttribute("type");
		}

		public String getXPath()
		{
			return _element.getAttribute("xpath");
		}

		public Nodes getRootNode()
		{
			return (this);
		}

		public Nodes getParentNode()
		{
			return (null);
		}

		public String getTreeName()
		{
			return _tree.getName();
		}

		public String getFullName()
		{
			return getName();
		}

		public Set<Children> getChildren()
		{
			Set<Children> children = new HashSet<Children>();
			// Only direct child nodes are checked, so grandchildren come from calling getChildren
			// on each child.
			NodeList childrenNodes = _element.getChildNodes();
			if (childrenNodes != null)
			{
				for (int j = 0; j < childrenNodes.getLength(); j++)
				{
					Node childrenNode = childrenNodes.item(j);
					if (childrenNode.getNodeName().equals("children"))
					{
						Children childElem = new Children((Element) childrenNode, this, _tree);
						children.add(childElem);
					}
				}
			}
			return (children);
		}

		public Set<String> getIncomingConnections()
		{
			Set<String> results = new HashSet<String>();
			// The attribute holds connection names separated by single spaces, so "a b" gives {a,
			// b}; an absent or blank attribute gives an empty set.
			String v = _element.getAttribute("incomingConnections");
			if (v != null && !v.trim().isEmpty()) {
				results.addAll(Arrays.asList(v.split(" ")));
			}
			return results;
		}

		public Set<String> getOutgoingConnections()
		{
			Set<String> results = new HashSet<String>();
			String v = _element.getAttribute("outgoingConnections");
			if (v != null && !v.trim().isEmpty()) {
				results.addAll(Arrays.asList(v.split(" ")));
			}
			return results;
		}
		
		public String getLookupIncomingConnections() {
			// Returns the raw attribute text without splitting it, or an empty string when the
			// attribute is absent.
			String v = _element.getAttribute("lookupIncomingConnections");
			return v == null ? "" : v;
		}
		
		public String getLookupOutgoingConnections() {
			String v = _element.getAttribute("lookupOutgoingConnections");
			return v == null ? "" : v;
		}
	}

	/**
	 * Nested node that keeps its parent, so its root and full name come from walking up the chain;
	 * a child id under root row has the full name "row | id".
	 */
	public static class Children extends Nodes
	{
		private Nodes _parent;

		public Children(Element element, Nodes parent, AbstractTrees tree)
		{
			super(element, tree);
			_parent = parent;
		}

		public boolean isAttribute()
		{
			String nodeType = _element.getAttribute("nodeType");
			// Exact, case-sensitive comparison with the literal ATTRIBUT.
			return (nodeType != null && nodeType.equals("ATTRIBUT"));
		}

		public boolean isLoop()
		{
			String loop = _element.getAttribute("loop");
			return (loop != null && loop.equals("true"));
		}

		@Override
		public Nodes getParentNode()
		{
			return (_parent);
		}

		@Override
		public Nodes getRootNode()
		{
			return (_parent.getRootNode());
		}

		@Override
		public String getFullName()
		{
			return (_parent.getFullName() + " | " + getName());
		}
	}

	/**
	 * Base for input, output and variable trees; it holds a tree element and lists that element's
	 * top-level nodes.
	 */
	public static class AbstractTrees
	{
		protected Element _element;

		public AbstractTrees(Element element)
		{
			_element = element;
		}

		public String getName()
		{
			return _element.getAttribute("name");
		}

		public Set<Nodes> getNodes()
		{
			NodeList nodes = _element.getChildNodes();
			Set<Nodes> result = new HashSet<Nodes>();
			if (nodes != null)
			{
				for (int j = 0; j < nodes.getLength(); j++)
				{
					Node node = nodes.item(j);
					if (node.getNodeName().equals("nodes"))
					{
						Nodes elem = new Nodes((Element) node, this);
						result.add(elem);
					}
				}
			}
			return (result);
		}
	}

	public static class InputTrees extends AbstractTrees
	{
		public InputTrees(Element element)
		{
			super(element);
		}

		/**
		 * True only for the exact text true; getMainInputTree picks a tree for which this is
		 * false.
		 */
		public boolean isLookup()
		{
			String lookup = _element.getAttribute("lookup");
			return (lookup != null && lookup.equals("true"));
		}

		public boolean isInnerJoin()
		{
			String innerJoin = _element.getAttribute("innerJoin");
			return (innerJoin != null && innerJoin.equals("true"));
		}
		
		public String getExpressionFilter() {
			String filter = _element.getAttribute("expressionFilter");
			if (filter == null) {
				filter = "";
			}
			return filter;
		}
	}

	public static class OutputTrees extends AbstractTrees
	{
		public OutputTrees(Element element)
		{
			super(element);
		}
	}

	public static class VarTables extends AbstractTrees
	{
		public VarTables(Element element)
		{
			super(element);
		}
	}

	private Element _element;

	public XmlMapData(Element element)
	{
		_element = element;
	}

	public XmlMapData(ElementParameterTypeWrapper tmap)
	{
		// Reuses the element held by the parameter wrapper.
		this(tmap._element);
	}

	public int getInputTreesCount()
	{
		// Counts inputTrees elements at any depth below the root.
		NodeList inputs = _element.getElementsByTagName("inputTrees");
		if (inputs != null)
		{
			return (inputs.getLength());
		}
		return (0);
	}

	public InputTrees getMainInputTree()
	{
		// Returns the first non-lookup input tree in HashSet iteration order, so when there are
		// several, the one returned does not follow document order. Returns null if every tree is
		// a lookup or there are none.
		for (InputTrees input : getInputTrees())
		{
			if (!input.isLookup())
			{
				return (input);
			}
		}
		return (null);
	}

	public int getOutputTreesCount()
	{
		NodeList outputs = _element.getElementsByTagName("outputTrees");
		if (outputs != null)
		{
			return (outputs.getLength());
		}
		return (0);
	}

	public int getConnectionsCount()
	{
		NodeList inputs = _element.getElementsByTagName("connections");
		if (inputs != null)
		{
			return (inputs.getLength());
		}
		return (0);
	}

	public Set<InputTrees> getInputTrees()
	{
		NodeList inputs = _element.getElementsByTagName("inputTrees");
		// Each element gets a new wrapper, so the set size equals the element count.
		Set<InputTrees> result = new HashSet<InputTrees>();
		if (inputs != null)
		{
			for (int i = 0; i < inputs.getLength(); i++)
			{
				Element elem = (Element) inputs.item(i);
				InputTrees elemTree = new InputTrees(elem);
				result.add(elemTree);
			}
		}
		return (result);
	}

	public Set<OutputTrees> getOutputTrees()
	{
		NodeList outputs = _element.getElementsByTagName("outputTrees");
		Set<OutputTrees> result = new HashSet<OutputTrees>();
		if (outputs != null)
		{
			for (int i = 0; i < outputs.getLength(); i++)
			{
				Element elem = (Element) outputs.item(i);
				OutputTrees elemTree = new OutputTrees(elem);
				result.add(elemTree);
			}
		}
		return (result);
	}

	/**
	 * Unlike input and output trees, variable tables come back as a list in document order.
	 */
	public List<VarTables> getVarTables()
	{
		List<VarTables> result = new ArrayList<VarTables>();
		NodeList varTables = _element.getElementsByTagName("varTables");
		if (varTables != null)
		{
			for (int i = 0; i < varTables.getLength(); i++)
			{
				Element elem = (Element) varTables.item(i);
				VarTables elemTree = new VarTables(elem);
				result.add(elemTree);
			}
		}
		return (result);
	}
}
