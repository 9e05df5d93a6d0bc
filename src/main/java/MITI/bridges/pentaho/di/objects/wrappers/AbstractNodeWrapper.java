/*
 * Wraps a graph node so that moving along the graph returns wrappers and not raw nodes. Edge
 * lookups go through the node's own repository, and the shared factory turns every neighbour it
 * finds into a wrapper. Typed subclasses then filter those results by wrapper class with first or
 * all. The data getters read straight from the node, so a missing key gives an empty string.
 */
package MITI.bridges.pentaho.di.objects.wrappers;

import static MITI.bridges.pentaho.di.PDIConstants.DATA__DESCRIPTION;
import static MITI.bridges.pentaho.di.PDIConstants.DATA__NAME;
import static MITI.bridges.pentaho.di.PDIConstants.DATA__PATH;
import static MITI.bridges.pentaho.di.PDIConstants.DATA__TYPE;

import MITI.bridges.pentaho.di.graphml.parser.objects.BaseNodeItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A node of the lineage graph seen through the factory that made it, so the nodes it leads to are
 * wrapped too.
 */
public abstract class AbstractNodeWrapper
{
	protected final BaseNodeItem item;
	protected final WrapperFactory factory;

	protected AbstractNodeWrapper(BaseNodeItem item, WrapperFactory factory)
	{
		this.item = item;
		this.factory = factory;
	}

	public String getId()
	{
		return item.getId();
	}

	public String getData(String key)
	{
		return item.getData(key);
	}

	public String getName()
	{
		return item.getData(DATA__NAME);
	}

	public String getType()
	{
		return item.getData(DATA__TYPE);
	}

	public String getDescription()
	{
		return item.getData(DATA__DESCRIPTION);
	}

	public String getPath()
	{
		return item.getData(DATA__PATH);
	}

	public Collection<AbstractNodeWrapper> getFollowingNodesByEdgeName(String edgeName)
	{
		// The repository is the one stored on the node, so the search stays inside the graph that
		// node was read into.
		return wrap(item.getRepository().getFollowingNodes(item, edgeName));
	}

	public Collection<AbstractNodeWrapper> getPrecedingNodesByEdgeName(String edgeName)
	{
		return wrap(item.getRepository().getPrecedingNodes(item, edgeName));
	}

	private Collection<AbstractNodeWrapper> wrap(Collection<BaseNodeItem> items)
	{
		// Keeps the repository's order. The factory gives back the wrapper it already made for a
		// node it has seen, so the same neighbour always comes back as the same object.
		List<AbstractNodeWrapper> list = new ArrayList<AbstractNodeWrapper>();
		for (BaseNodeItem node : items)
			list.add(factory.createNode(node));
		return list;
	}

	/**
	 * @return the first of the nodes of a class among the given ones, or null
	 */
	protected static <W extends AbstractNodeWrapper> W first(Collection<AbstractNodeWrapper> nodes, Class<W> type)
	{
		// Stops at the first match in iteration order, so any later matches are ignored. An empty
		// collection, or one with no match, gives null.
		for (AbstractNodeWrapper node : nodes)
		{
			if (type.isInstance(node))
				return type.cast(node);
		}
		return null;
	}

	/**
	 * @return the nodes of a class among the given ones
	 */
	protected static <W extends AbstractNodeWrapper> List<W> all(Collection<AbstractNodeWrapper> nodes, Class<W> type)
	{
		// Nodes of other classes are dropped, including the generic wrapper made for unknown
		// types. No match gives an empty list, never null.
		List<W> list = new ArrayList<W>();
		for (AbstractNodeWrapper node : nodes)
		{
			if (type.isInstance(node))
				list.add(type.cast(node));
		}
		return list;
	}
}
