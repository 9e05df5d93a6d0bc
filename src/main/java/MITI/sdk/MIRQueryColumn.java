package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * This class defines a column included into a query table.
 * 
 * @see MITI.sdk.MIRQueryColumn
 */
public class MIRQueryColumn extends MIRTransformationDataAttribute {
	
  // ****************************************************************************************
  // GENERAL
  // ****************************************************************************************
	
	/**
	 * Constructor
	 */
	public MIRQueryColumn() { }

	/**
	 * Copy constructor
	 * @param aQueryColumn the other query column
	 */
	public MIRQueryColumn(MIRQueryColumn aQueryColumn) {
		// No setFrom override here, so only what the inherited setFrom copies is copied; the
		// QueryGroupBy link and the sort items stay empty.
		setFrom(aQueryColumn);
	}

	/**
	 * Clone this
	 * @return the clone
	 */
	@Override
	public Object clone() {
		return new MIRQueryColumn(this);
	}

	/**
	 * Return the element type
	 * @return the element type
	 */
	@Override
	public short getElementType() {
		// Element type of a query column. MIRQueryGroupBy's meta link for QueryColumn points at
		// 242, so it must match there and in staticGetMetaClass.
		return MIRElementType.QUERY_COLUMN;
	}

  // ****************************************************************************************
  // LINK QueryGroupBy
  // ****************************************************************************************

	/**
	 * Reference to MIR_QueryGroupBy object (NULL by default).
	 */
	protected transient MIRQueryGroupBy hasQueryGroupBy = null;
	
	/**
	 * Assign a given object to the link QueryGroupBy whose collection is empty.
	 * 
	 * @param object to the object, which is to be assigned to the current instance.
	 * @exception IllegalArgumentException if:
	 *   <ul>
	 *   <li><code>object</code> is <code>null</code></li>
	 *   <li><code>object</code> is the current object</li>
	 *   <li>another link has already been defined.</li>
	 *  </ul>
	 */
	public final void addQueryGroupBy(MIRQueryGroupBy object) {
		if (object == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QueryColumn", "QueryGroupBy"));
		
		if (object._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QueryColumn", "QueryGroupBy"));
		
    // QueryGroupBy is single-valued: the same group-by gives CANNOT_ADD_TWICE, another gives
    // ALREADY_LINKED, with no change made.
    if (hasQueryGroupBy != null) {
    	if (hasQueryGroupBy._equals(object))
    		throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryColumn", "QueryGroupBy"));
    	else
    		throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryColumn", "QueryGroupBy"));				
		}

		// The back-reference is set first, then this column joins the group-by's collection.
		// MIRQueryGroupBy.addQueryColumn sets the same two sides, so either entry point leaves
		// them consistent.
		hasQueryGroupBy = object;
		hasQueryGroupBy.getQueryColumnCollection().add(this);
	}
	
	/**
	 * Returns the instance linked to the current object via the link QueryGroupBy.
	 * 
	 * @return the instance of <code>MIR_QueryGroupBy</code> type
	 */
	public final MIRQueryGroupBy getQueryGroupBy() {
		return hasQueryGroupBy;
	}

	/**
	 * Remove a given instance from the link QueryGroupBy (which must exists (a precondition), i.e.
	 * it must have been added before).
	 * 
	 * @return <code>true</code> if the current instance was linked to one, <code>false</code> otherwise
	 */
	public final boolean removeQueryGroupBy() {
		if (hasQueryGroupBy != null) {
			// Linked means the group-by's collection holds this column, so it is non-null here; an
			// emptied collection goes back to null.
			hasQueryGroupBy.queryColumns.remove(this);
			if (hasQueryGroupBy.queryColumns.isEmpty())
				hasQueryGroupBy.queryColumns = null;

			hasQueryGroupBy = null;
			return true;
		} 
		else
			return false;
	}

  // ****************************************************************************************
  // LINK QuerySortItem
  // ****************************************************************************************
	
	/**
	 * Collection of MIR_QuerySortItem objects (empty by default).
	 */
	protected transient MIRObjectCollection<MIRQuerySortItem> querySortItems = null;
	
	/**
	 * Returns the existing collection of instances of MIRQuerySortItem.
	 * @return the collection (never <code>null</code>, possibly empty)
	 */
	protected MIRObjectCollection<MIRQuerySortItem> getQuerySortItemCollection() {
		// Created only when first needed; a null field means no sort items.
		querySortItems = MIRObjectCollections.get(querySortItems, MIRSdkCollection.Type.OBJECT);
		return querySortItems;
	}
	
	/**
	 * Returns the linked instances of MIR_QuerySortItem type.
	 * 
	 * @return the set of instances of MIR_QuerySortItem type (never <code>null</code>)
	 */
	public SortedSet<MIRQuerySortItem> getQuerySortItems() {
		// Accepts the null field and still returns a set, never null.
		return MIRObjectCollections.sortedSet(querySortItems);
	}
	
	/**
	 * Add a given object to the link QuerySortItem.
	 * 
	 * @param object to the object, which is to be assigned to the current instance.
	 * @exception IllegalArgumentException if:
	 * 	 <ul>
	 *   <li><code>object</code> is <code>null</code></li>
	 *   <li><code>object</code> is the current object</li>
	 *   <li>another link has already been defined.</li>
	 *   <li><code>object</code> is already in the collection (a precondition)</li>
	 *  </ul>
	 */
	public final void addQuerySortItem(MIRQuerySortItem object) {
		if (object == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QueryColumn", "QuerySortItem"));
		
		if (object._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QueryColumn", "QuerySortItem"));
		
		// A sort item belongs to at most one column. This runs before the duplicate check, so
		// re-adding an item already in this collection reports ALREADY_LINKED, not
		// CANNOT_ADD_TWICE.
		if (object.hasQueryColumn != null)
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QuerySortItem", "QueryColumn"));

	  if (querySortItems != null && querySortItems.contains(object))
	  	throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryColumn", "QuerySortItem"));	

		// Collection first, then the item's back-reference to this column.
		this.getQuerySortItemCollection().add(object);
		object.hasQueryColumn = this;
	}
	
	/**
	 * Return the number of object included in the collection
	 * of MIR_QuerySortItem objects.
	 * 
	 * @return the number of objects
	 */
	public final int getQuerySortItemCount() {
		if (querySortItems != null)
			return querySortItems.size();
		else
			return 0;
	}
	
	/**
	 * Return <code>true</code> if the object is in the collection of MIR_QuerySortItem objects.
	 * 
	 * @param object the object, whose inclusion into the linked object collection has to be checked.
	 * @return <code>true</code> if the collection of MIRQuerySortItem objects contains the given object, 
	 *         <code>false</code> otherwise
	 */
	public final boolean containsQuerySortItem(MIRQuerySortItem object) {
		if (object != null && querySortItems != null)
			return querySortItems.contains(object);
		else
			return false;
	}
	
	/**
	 * Find a MIR_QuerySortItem object with the given name in the collection of MIR_QuerySortItem objects.
	 * 
	 * @param name the name of the searched object
	 * @return the found object or <code>null</code>
	 */
	public final MIRQuerySortItem getQuerySortItem(String name) {
		if (querySortItems != null)
			return querySortItems.get(name);
		else
			return null;
	}
	
	/**
	 * Return the iterator over the collection of MIR_QuerySortItem objects.
	 * 
	 * @return iterator over the objects
	 */
	public final Iterator<MIRQuerySortItem> getQuerySortItemIterator() {
		if (querySortItems != null)
			return querySortItems.iterator();
		else
			return MIRObjectCollections.<MIRQuerySortItem>emptySet().iterator();
	}
	
	/**
	 * Remove the given object from the collection of MIR_QuerySortItem objects (which must contain the object
	 * (it is a precondition), i.e. it must have been added before).
	 * 
	 * @param object the object, whose inclusion into the linked object collection has to be removed.
	 * @return <code>true</code> if the object was in the collection and removed, <code>false</code> otherwise
	 */
	public final boolean removeQuerySortItem(MIRQuerySortItem object) {
		// The back-reference is cleared only if the item was actually in the collection. An
		// emptied collection is reset to null, which the count, lookup and iterator methods treat
		// as empty.
		if (object != null && querySortItems != null && querySortItems.remove(object)) {
			object.hasQueryColumn = null;
			if (querySortItems.isEmpty())
				querySortItems = null;
			return true;
		} 
		else
			return false;
	}
	
	/**
	 * Remove all the objects from the collection of MIR_QuerySortItem objects.
	 */
	public final void removeQuerySortItems() {
		if (querySortItems != null) {
			// Every item's back-reference is cleared before the collection is dropped, so no item
			// still points at this column.
			Iterator<MIRQuerySortItem> it = querySortItems.iterator();
			while (it.hasNext())
				it.next().hasQueryColumn = null;	

			querySortItems = null;
		}
	}

	
  // ****************************************************************************************
  // META CLASS
  // ****************************************************************************************

    /**
     * The meta class for this class.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();
    
      /**
     * Returns the meta class of this class.
     * @return the meta class
     */
    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
        	// 242 must match getElementType; the parent meta class must stay
        	// MIRTransformationDataAttribute's.
        	metaClass = new MIRMetaClass(MIRTransformationDataAttribute.staticGetMetaClass(), MIRElementType.QUERY_COLUMN, "QueryColumn", false);
			new MIRMetaLink(metaClass, (short) 1091, "QueryGroupBy", true, (byte) 1, MIRElementType.QUERY_GROUP_BY, (short) 1092);
			new MIRMetaLink(metaClass, (short) 1044, "QuerySortItem", false, (byte) 1, MIRElementType.QUERY_SORT_ITEM, (short) 1054);
	    }
        return metaClass;
    }
    
    /**
     * Returns the meta class of this object.
     * @return the meta class
     */
    @Override
    public MIRMetaClass getMetaClass() { return staticGetMetaClass(); }
    
  // ****************************************************************************************
  // OTHER METHODS
  // ****************************************************************************************

    /**
     * Return <code>true</code> if the query column is aggregated, <code>false</code> otherwise.
     * @return <code>true</code> if the query column is aggregated, <code>false</code> otherwise
     */
    public boolean isAggregated() {
    	// 243 is the element type of a query table
    	if (hasClassifier != null && hasClassifier.getElementType() == MIRElementType.QUERY_TABLE) {
    		// Aggregated means the owning query table has a group-by and this column is in no
    		// group-by. For example, in a grouped table a grouped column gives false and any other
    		// column gives true. The cast relies on the 243 check above.
    		return (((MIRQueryTable) hasClassifier).getQueryGroupBy() != null && getQueryGroupBy() == null);
    	}
		// Columns without a classifier, or whose classifier is not a query table, are never
		// aggregated.
		return false;
    }

	/**
	 * Rename the current object in the collection of the linked MIRQueryGroupBy, if any.
	 * @param newName the new name (can be <code>null</code>)
	 */
	@Override
	protected void _rename(String newName) {
		// Only the group-by's collection is keyed by this column's name here; the inherited rename
		// handles the rest.
		if (hasQueryGroupBy != null)
			hasQueryGroupBy.queryColumns.rename(this, newName);
		
		super._rename(newName);
	}
}
