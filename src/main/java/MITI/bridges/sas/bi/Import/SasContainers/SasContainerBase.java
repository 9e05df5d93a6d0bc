/*
 * Keeps read objects keyed by id in a LinkedHashMap, so lookup by id is direct and iteration
 * follows the order in which ids were first added.
 */
package MITI.bridges.sas.bi.Import.SasContainers;

import MITI.bridges.sas.bi.Import.SasObjects.SasObjectBase;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** The objects of one kind read from the metadata repositories, by id, in reading order. */
public abstract class SasContainerBase<T extends SasObjectBase>
{
	private final Map<String, T> _items = new LinkedHashMap<String, T>();

	/** An object with the id of one read before replaces it. */
	public void addItem(T item)
	{
		// Replacing an existing id keeps that id's first position in the iteration order.
		_items.put(item.getId(), item);
	}

	public T getItem(String id)
	{
		return _items.get(id);
	}

	public Collection<T> getItems()
	{
		// Returns a live view, so items added later show up in it.
		return _items.values();
	}
}
