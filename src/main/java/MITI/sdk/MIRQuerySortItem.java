package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

import java.util.Comparator;

/**
 * QuerySortItem metamodel interface.
 *
 * Contained links:  <!-- begin-MITI-SDK-links -->
 * <ul><li><code>MIRQueryColumn</code> in <code>MIRQuerySortItem.hasQueryColumn</code></li>
 * <li><code>MIRQuerySort</code> in <code>MIRQuerySortItem.hasQuerySort</code></li>
 * </ul><!-- end-MITI-SDK-links -->
 *
 * Attributes:  <!-- begin-MITI-SDK-attrs -->
 * <ul><li><code>boolean</code> <code>aAscending</code></li>
 * <li><code>int</code> <code>aPosition</code></li>
 * </ul><!-- end-MITI-SDK-attrs -->
 */
public class MIRQuerySortItem extends MIRElement {

    /**
     * Default constructor, empty element.
     */
    public MIRQuerySortItem() {
        super();
    }

    /**
     * Copy constructor.
     *
     * @param _from Other element to get data from ("template" object)
     */
    public MIRQuerySortItem(MIRQuerySortItem _from) {
        super();
        setFrom(_from);
    }

    /**
     * Creates a new MIRQuerySortItem object, identical to the current one.
     *
     * @return Copy of the current object.
     */
    @Override
    public Object clone() {
        return new MIRQuerySortItem(this);
    }

    /**
     * Get constant representing this interface.
     *
     * @return Constant representing this interface.
     */
    @Override
    public short getElementType() {
        // Must match the meta class id below, the isInstanceOf test in setFrom, and the 336 named
        // by MIRQuerySort's item link.
        return MIRElementType.QUERY_SORT_ITEM;
    }

    /**
     * Copy data from the given object.
     * The attributes of this class are copied only when the given
     * object is a QuerySortItem.
     *
     * @param _from Other element to get data from ("template" object)
     */
    @Override
    public void setFrom(MIR_Object _from) {
        // Inherited data is copied first. The attributes below follow only when the source passes
        // the type test, which the casts depend on.
        super.setFrom(_from);
        // copy only if the source is a QuerySortItem
        if (_from.isInstanceOf(MIRElementType.QUERY_SORT_ITEM)) {
            setAscending(((MIRQuerySortItem) _from).getAscending());
            setPosition(((MIRQuerySortItem) _from).getPosition());
        }
    }

    /**
     * Return the technical object that contains this element.
     *
     * @return Parent element (usually the technical object directly linked to).
     */
    @Override
    public MIRObject getParent() {
        // A linked sort takes precedence over the inherited parent.
        if (hasQuerySort != null) {
            return hasQuerySort; // Found in link hasQuerySort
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
        return (hasQuerySort != null ? 1 : 0) + super.getParentCount();
    }

    // direction (attribute) Ascending
    protected transient boolean aAscending = true;

    /**
     * Set the attribute Ascending.
     *
     * @param _aAscending Attribute value.
     */
    public final void setAscending(boolean _aAscending) { aAscending = _aAscending; }

    /**
     * Get the attribute value Ascending.
     *
     * @return The attribute value Ascending.
     */
    public final boolean getAscending() { return aAscending; }

    // position (attribute) Position
    protected transient int aPosition = 0;

    /**
     * Set the attribute Position.
     *
     * @param _aPosition Attribute value.
     */
    public final void setPosition(int _aPosition) { aPosition = _aPosition; }

    /**
     * Get the attribute value Position.
     *
     * @return The attribute value Position.
     */
    public final int getPosition() { return aPosition; }

    // hasQueryColumn
    protected transient MIRQueryColumn hasQueryColumn = null;

    /**
     * Add queryColumn in hasQueryColumn link of the current element.
     *
     * @param _item the queryColumn to add into the link.  Cannot be null.
     * @exception IllegalArgumentException When _item is null.
     * @exception IllegalArgumentException When trying to link an object to itself.
     * @exception IllegalArgumentException When hasQueryColumn was already added.
     */
    public final void addQueryColumn(MIRQueryColumn _item) {
        if (_item == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QuerySortItem", "QueryColumn")); // NOI18N
        }
        if (_item._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QuerySortItem", "QueryColumn")); // NOI18N
        }
        if (hasQueryColumn != null) {
            if (hasQueryColumn._equals(_item)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QuerySortItem", "QueryColumn")); // NOI18N
            }
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QuerySortItem", "QueryColumn")); // NOI18N
        }
        hasQueryColumn = _item;
        // The column's collection is fetched through its getter so it is created when absent.
        // Keeping both ends set lets removeQueryColumn assume the collection exists.
        _item.getQuerySortItemCollection().add(this);
    }

    /**
     * Get the element associated with this link
     * (in link hasQueryColumn in the current element).
     *
     * @return The MIRQueryColumn or null if the link is empty.
     */
    public final MIRQueryColumn getQueryColumn() {
        return hasQueryColumn;
    }

    /**
     * Remove the element from the hasQueryColumn link
     * of the current element.
     *
     * @return true if an element was removed, false if the link was empty.
     */
    public final boolean removeQueryColumn() {
        if (hasQueryColumn != null) {
            // Relies on the column's collection being non-null whenever hasQueryColumn is set,
            // which addQueryColumn guarantees. It is nulled again once empty.
            hasQueryColumn.querySortItems.remove(this);
            if (hasQueryColumn.querySortItems.isEmpty())
                hasQueryColumn.querySortItems = null;
            hasQueryColumn = null;
            return true;
        }
        return false;
    }

    // hasQuerySort
    protected transient MIRQuerySort hasQuerySort = null;

    /**
     * Add querySort in hasQuerySort link of the current element.
     *
     * @param _item the querySort to add into the link.  Cannot be null.
     * @exception IllegalArgumentException When _item is null.
     * @exception IllegalArgumentException When trying to link an object to itself.
     * @exception IllegalArgumentException When hasQuerySort was already added.
     */
    public final void addQuerySort(MIRQuerySort _item) {
        if (_item == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QuerySortItem", "QuerySort")); // NOI18N
        }
        if (_item._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QuerySortItem", "QuerySort")); // NOI18N
        }
        // The null test on this side also stands in for a duplicate check in the sort's
        // collection, because both ends are always set and cleared together.
        if (hasQuerySort != null) {
            if (hasQuerySort._equals(_item)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QuerySortItem", "QuerySort")); // NOI18N
            }
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QuerySortItem", "QuerySort")); // NOI18N
        }
        hasQuerySort = _item;
        // Adds this item to the sort's collection. The sort's own addQuerySortItem writes only the
        // back-link field, so the two paths never add twice.
        _item.getQuerySortItemCollection().add(this);
    }

    /**
     * Get the element associated with this link
     * (in link hasQuerySort in the current element).
     *
     * @return The MIRQuerySort or null if the link is empty.
     */
    public final MIRQuerySort getQuerySort() {
        return hasQuerySort;
    }

    /**
     * Remove the element from the hasQuerySort link
     * of the current element.
     *
     * @return true if an element was removed, false if the link was empty.
     */
    public final boolean removeQuerySort() {
        if (hasQuerySort != null) {
            // Assumes the sort's collection is non-null while hasQuerySort is set. It is nulled
            // once empty, the same rule MIRQuerySort follows.
            hasQuerySort.querySortItems.remove(this);
            if (hasQuerySort.querySortItems.isEmpty())
                hasQuerySort.querySortItems = null;
            hasQuerySort = null;
            return true;
        }
        return false;
    }

    // The meta class
    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Get the meta class description for QuerySortItem.
     *
     * @return the meta class description for QuerySortItem.
     */
    public static MIRMetaClass staticGetMetaClass() {
        // The null test lets the static field initializer call this, and the meta class is built
        // only once.
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRElement.staticGetMetaClass(),
                MIRElementType.QUERY_SORT_ITEM,
                "QuerySortItem", false); // NOI18N
            /* MetaAttributes */
            new MIRMetaAttribute(metaClass, MIRAttributeType.QUERY_SORT_ITEM__POSITION, "Position", "java.lang.Integer",  //NOI18N
                null, new Integer(0));
            // These defaults, Position 0 and Ascending true, must match the field initializers
            // above so new elements agree with their meta description.
            new MIRMetaAttribute(metaClass, MIRAttributeType.QUERY_SORT_ITEM__ASCENDING, "Ascending", "java.lang.Boolean",  //NOI18N
                null, new Boolean(true));

            /* MetaLinks */
            new MIRMetaLink(metaClass, (short) 1054,
                "QueryColumn", true, (byte)0,
                MIRElementType.QUERY_COLUMN, (short) 1044);
            // Link 1096 names 341 and 1094, mirroring link 1094 in MIRQuerySort, which names 336
            // and 1096.
            new MIRMetaLink(metaClass, (short) 1096,
                "QuerySort", true, (byte)2,
                MIRElementType.QUERY_SORT, (short) 1094);
        }
        return metaClass;
    }

    /**
     * Get the meta class for QuerySortItem.
     *
     * @return the meta class for QuerySortItem.
     */
    @Override
    public MIRMetaClass getMetaClass() { return staticGetMetaClass(); }

    /**
     * Used by MIRQuerySort.getQuerySortItemByPosition to order items by ascending Position.
     */
    protected static final Comparator<MIRQuerySortItem> ByPosition = new Comparator<MIRQuerySortItem>() {
        @Override
        public int compare(MIRQuerySortItem o1, MIRQuerySortItem o2) {
            // A negative result puts o1 first. Positions 2 and 5 give -3, so 2 comes first, and
            // equal positions give 0.
            return o1.getPosition() - o2.getPosition();
        }
    };

    /**
     * Rename an element.
     * The newName is already validated so no need to test it again.
     *
     * @param newName The new name for this element.
     */
    @Override
    protected void _rename(String newName) {
        // Both owning collections are keyed by name, as getQuerySortItem shows, so each is told
        // the new name along with the element.
        if (hasQueryColumn != null) {
            hasQueryColumn.querySortItems.rename(this, newName);
        }
        if (hasQuerySort != null) {
            hasQuerySort.querySortItems.rename(this, newName);
        }
        super._rename(newName);
    }
}
