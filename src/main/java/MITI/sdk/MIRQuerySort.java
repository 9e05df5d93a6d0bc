package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

/**
 * QuerySort metamodel interface.
 *
 * Contained links:  <!-- begin-MITI-SDK-links -->
 * <ul><li><code>MIRQuerySortItem</code> in <code>MIRQuerySort.querySortItems</code></li>
 * <li><code>MIRQueryTable</code> in <code>MIRQuerySort.hasQueryTable</code></li>
 * </ul><!-- end-MITI-SDK-links -->
 */
public class MIRQuerySort extends MIRObject {

    /**
     * Default constructor, empty element.
     */
    public MIRQuerySort() {
        super();
    }

    /**
     * Copy constructor.
     *
     * @param _from Other element to get data from ("template" object)
     */
    public MIRQuerySort(MIRQuerySort _from) {
        // The copy takes whatever setFrom copies, and clone relies on this constructor.
        super();
        setFrom(_from);
    }

    /**
     * Creates a new MIRQuerySort object, identical to the current one.
     *
     * @return Copy of the current object.
     */
    @Override
    public Object clone() {
        return new MIRQuerySort(this);
    }

    /**
     * Get constant representing this interface.
     *
     * @return Constant representing this interface.
     */
    @Override
    public short getElementType() {
        // Must stay equal to the id given to the meta class below and to the 341 that
        // MIRQuerySortItem's QuerySort link refers to.
        return MIRElementType.QUERY_SORT;
    }

    /**
     * Return the technical object that contains this element.
     *
     * @return Parent element (usually the technical object directly linked to).
     */
    @Override
    public MIRObject getParent() {
        // A linked query table takes precedence over the inherited parent, so a sort with a table
        // always reports that table.
        if (hasQueryTable != null) {
            return hasQueryTable; // Found in link hasQueryTable
        }
        return super.getParent();
    }

    /**
     * Get the total number of parents.
     *
     * @return The total number of parents.
     */
    @Override
    public int getParentCount() {
        // Counts the table link as one parent on top of the inherited count, in step with
        // getParent.
        return (hasQueryTable != null ? 1 : 0) + super.getParentCount();
    }

    // Collection for link querySortItems
    protected transient MIRObjectCollection<MIRQuerySortItem> querySortItems = null;

    /**
     * Returns the modifiable collection of querySortItems.
     * This method never returns null.
     *
     * @return Collection of contained elements.
     */
    protected MIRObjectCollection<MIRQuerySortItem> getQuerySortItemCollection() {
        // The collection is created on first write. While the link is empty the field stays null,
        // and every reader below treats null as having no items.
        querySortItems = MIRObjectCollections.get(querySortItems, MIRSdkCollection.Type.OBJECT);
        return querySortItems;
    }

    /**
     * Get a sorted set of querySortItems.
     *
     * @return Collection of querySortItems.
     */
    public SortedSet<MIRQuerySortItem> getQuerySortItems() {
        return MIRObjectCollections.sortedSet(querySortItems);
    }

    /**
     * Add the given element in the querySortItems link of the current element.
     *
     * @param _item the element to add in the link.  Cannot be null.
     * @exception IllegalArgumentException When _item is null.
     * @exception IllegalArgumentException When trying to link an object to itself.
     * @exception IllegalArgumentException When _item is already linked to a QuerySort.
     * @exception IllegalArgumentException When the querySortItem was already added.
     */
    public final void addQuerySortItem(MIRQuerySortItem _item) {
        if (_item == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QuerySort", "QuerySortItem")); // NOI18N
        }
        // Rejects linking the sort to itself before any state changes, so a failed call leaves
        // both objects as they were.
        if (_item._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QuerySort", "QuerySortItem")); // NOI18N
        }
        // An item belongs to at most one sort, so one already owned elsewhere is refused rather
        // than moved.
        if (_item.hasQuerySort != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QuerySortItem", "QuerySort")); // NOI18N
        }
        // The null test avoids creating the collection just to look for a duplicate.
        if (querySortItems != null && querySortItems.contains(_item)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QuerySort", "QuerySortItem")); // NOI18N
        }
        // Both ends are set here. The back-link is written straight to the field because
        // addQuerySort would add the item to this collection a second time.
        getQuerySortItemCollection().add(_item);
        _item.hasQuerySort = this;
    }

    /**
     * Get the number of querySortItems in the current element.
     *
     * @return The number of elements in link querySortItems.
     */
    public final int getQuerySortItemCount() {
        if (querySortItems != null) {
            return querySortItems.size();
        }
        return 0;
    }

    /**
     * Tells whether a specific element is part of this collection.
     *
     * @param _item The querySortItem to check.
     * @return True if _item is part of querySortItems, false otherwise.
     */
    public final boolean containsQuerySortItem(MIRQuerySortItem _item) {
        // A null item or an empty link both answer false without creating the collection.
        if (_item == null || querySortItems == null) {
            return false;
        }
        return querySortItems.contains(_item);
    }

    /**
     * Get a querySortItem from its name in the current element.
     *
     * @param _name Name of querySortItem to get.
     * @return The specified element from link querySortItems.
     */
    public final MIRQuerySortItem getQuerySortItem(String _name) {
        if (querySortItems != null) {
            return querySortItems.get(_name);
        }
        return null;
    }

    /**
     * Iterate over querySortItem.
     *
     * @return An Iterator over all querySortItem.
     */
    public final Iterator<MIRQuerySortItem> getQuerySortItemIterator() {
        if (querySortItems != null) {
            return querySortItems.iterator();
        }
        return MIRObjectCollections.<MIRQuerySortItem>emptySet().iterator();
    }

    /**
     * Get a sorted list of querySortItems.
     *
     * @return All querySortItems, sorted by position
     */
    public final List<MIRQuerySortItem> getQuerySortItemByPosition() {
        if (querySortItems != null) {
            List<MIRQuerySortItem> copy = new ArrayList<MIRQuerySortItem>();
            // Sorting a copy leaves the stored collection untouched, and later edits to the
            // returned list don't reach this element.
            copy.addAll(querySortItems.values());
            MIRObjectCollections.sort(copy, MIRQuerySortItem.ByPosition);
            return copy;
        }
        return MIRObjectCollections.emptyList();
    }

    /**
     * Remove querySortItem element from the querySortItems link of the current element.
     *
     * @param _item element to remove from the link.
     * @return True if the association was removed (false if _item wasn't part of
     *            the association).
     */
    public final boolean removeQuerySortItem(MIRQuerySortItem _item) {
        // The back-link is cleared only when the item was really in this collection, so an item
        // owned by another sort keeps its owner.
        if (_item != null && querySortItems != null && querySortItems.remove(_item)) {
            _item.hasQuerySort = null;
            // Resets to null when the last item goes, restoring the null-means-empty rule the
            // count, lookup and iterator methods rely on.
            if (querySortItems.isEmpty()) {
                querySortItems = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Remove all the elements from the querySortItems link of the current element.
     */
    public final void removeQuerySortItems() {
        if (querySortItems != null) {
            // Every item's back-link is cleared before the collection is dropped, so no item keeps
            // pointing at this sort.
            Iterator<MIRQuerySortItem> iter = querySortItems.iterator();
            while (iter.hasNext()) {
                ((MIRQuerySortItem)iter.next()).hasQuerySort = null;
            }
            querySortItems = null;
        }
    }

    // hasQueryTable
    protected transient MIRQueryTable hasQueryTable = null;

    /**
     * Add queryTable in hasQueryTable link of the current element.
     *
     * @param _item the queryTable to add into the link.  Cannot be null.
     * @exception IllegalArgumentException When _item is null.
     * @exception IllegalArgumentException When trying to link an object to itself.
     * @exception IllegalArgumentException When hasQueryTable was already added.
     * @exception IllegalArgumentException When _item is already linked to a QuerySort.
     */
    public final void addQueryTable(MIRQueryTable _item) {
        if (_item == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QuerySort", "QueryTable")); // NOI18N
        }
        if (_item._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QuerySort", "QueryTable")); // NOI18N
        }
        // Only one table may be linked. The same table again is reported as a duplicate; a
        // different one is reported as a conflict.
        if (hasQueryTable != null) {
            if (hasQueryTable._equals(_item)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QuerySort", "QueryTable")); // NOI18N
            }
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QuerySort", "QueryTable")); // NOI18N
        }
        // The table's own back-link is checked too, so one table never serves two sorts.
        if (_item.hasQuerySort != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryTable", "QuerySort")); // NOI18N
        }
        // Both ends are written together. The removal method clears them together, keeping the two
        // sides in step.
        hasQueryTable = _item;
        _item.hasQuerySort = this;
    }

    /**
     * Get the element associated with this link
     * (in link hasQueryTable in the current element).
     *
     * @return The MIRQueryTable or null if the link is empty.
     */
    public final MIRQueryTable getQueryTable() {
        return hasQueryTable;
    }

    /**
     * Remove the element from the hasQueryTable link
     * of the current element.
     *
     * @return true if an element was removed, false if the link was empty.
     */
    public final boolean removeQueryTable() {
        if (hasQueryTable != null) {
            // The table's back-link is cleared before the forward link is dropped, so the table
            // can then be added to another sort.
            hasQueryTable.hasQuerySort = null;
            hasQueryTable = null;
            return true;
        }
        return false;
    }

    // The meta class
    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Get the meta class description for QuerySort.
     *
     * @return the meta class description for QuerySort.
     */
    public static MIRMetaClass staticGetMetaClass() {
        // The null test lets this run from the static field initializer and from any earlier
        // caller, and the meta class is built only once.
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRObject.staticGetMetaClass(),
                MIRElementType.QUERY_SORT,
                "QuerySort", false); // NOI18N
            /* MetaLinks */
            new MIRMetaLink(metaClass, (short) 1094,
                "QuerySortItem", false, (byte)3,
                MIRElementType.QUERY_SORT_ITEM, (short) 1096);
            // Link 1094 names 336 and 1096, and MIRQuerySortItem declares link 1096 naming 341 and
            // 1094. Changing one id means changing its partner.
            new MIRMetaLink(metaClass, (short) 1095,
                "QueryTable", true, (byte)2,
                MIRElementType.QUERY_TABLE, (short) 1098);
        }
        return metaClass;
    }

    /**
     * Get the meta class for QuerySort.
     *
     * @return the meta class for QuerySort.
     */
    @Override
    public MIRMetaClass getMetaClass() { return staticGetMetaClass(); }
}
