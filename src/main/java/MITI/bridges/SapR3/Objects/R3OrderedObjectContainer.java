/*
 * Lets an item container and its child tables be read in step. initOrderIndex numbers the item ids
 * of the root table, the item reader sets each current item, and child readers use
 * compareWithCurrentItem to tell whether a row belongs to the current, an earlier or a later item.
 * initOrderIndex must run before items are read, since a current item takes its position when it
 * is made.
 */
package MITI.bridges.SapR3.Objects;

import MITI.MIRException;
import MITI.bridges.SapJCo.JCoClient;
import MITI.bridges.SapJCo.ObjectIterator;
import MITI.bridges.SapJCo.ObjectIteratorFactory;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectType;
import MITI.sdk.MIRObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A container whose items come from a root table while the rows of other tables that belong to
 * them are read in step: every table lists its rows in the order of the root table's items. The
 * order index gives each item id its position in the root table, so a row is compared with the
 * current item by position.
 */
public abstract class R3OrderedObjectContainer<T extends MIRObject> extends R3ObjectContainerBase<T> {
	/** The item whose rows are being read, with its id and position in the root table. */
	public class CurrentItem {
		public final T item;
		public final String id;
		final int position;

		CurrentItem(T item, String id) {
			this.item = item;
			this.id = id;
			Integer p = orderIndex.get(id);
			// An id missing from the index gets -1, so every known row then compares as belonging
			// to a later item.
			this.position = p == null ? -1 : p;
		}
	}

	private final Map<String, Integer> orderIndex = new HashMap<String, Integer>();
	private CurrentItem currentItem;

	protected R3OrderedObjectContainer(R3ObjectType objectType) {
		super(objectType);
	}

	/** The id of the item a row of the root table stands for. */
	protected abstract String getItemId(String[] pRow);

	protected abstract R3RepositoryStructure getRootTable();

	/** Reads the root table once to know the position of each item id. */
	public void initOrderIndex(JCoClient client) throws MIRException {
		orderIndex.clear();
		currentItem = null;
		ObjectIterator rows = ObjectIteratorFactory.getIterator(getRootTable().TableName(), client);
		rows.open();
		while (rows.hasNext())
			orderIndex.putIfAbsent(getItemId(rows.next()), orderIndex.size());
		rows.close();
	}

	protected void setCurrentItem(T item, String id) {
		currentItem = new CurrentItem(item, id);
	}

	public CurrentItem getCurrentItem() {
		return currentItem;
	}

	/**
	 * Negative when the row's item comes after the current item (the row waits for it), zero for
	 * the current item, positive when it came before or is no item of the root table (the row is
	 * passed over).
	 */
	public int compareWithCurrentItem(String id) {
		Integer position = orderIndex.get(id);
		if (position == null)
			return 1;
		if (currentItem == null)
			return -1;
		// For example, with the current item at 3, a row of item 5 gives -2 and waits, and a row
		// of item 1 gives 2 and is passed over.
		return currentItem.position - position;
	}
}
