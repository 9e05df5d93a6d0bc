package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * This class defines the group-by of a query table, linking the grouped query columns.
 * 
 * @see MITI.sdk.MIRQueryGroupBy
 */
public class MIRQueryGroupBy extends MIRObject {
	
  // ****************************************************************************************
  // GENERAL
  // ****************************************************************************************
	
	/**
	 * Constructor
	 */
	public MIRQueryGroupBy() { }

	/**
	 * Copy constructor
	 * @param aQueryGroupBy the other query group by
	 */
	public MIRQueryGroupBy(MIRQueryGroupBy aQueryGroupBy) {
		// No setFrom override here, so the copy starts with no query columns and no query table.
		setFrom(aQueryGroupBy);
	}

	/**
	 * Clone this
	 * @return the clone
	 */
	@Override
	public Object clone() {
		return new MIRQueryGroupBy(this);
	}

	/**
	 * Return the element type
	 * @return the element type
	 */
	@Override
	public short getElementType() {
		// Element type of a group-by. MIRQueryColumn's QueryGroupBy meta link points at 340, so it
		// must match there and in staticGetMetaClass.
		return MIRElementType.QUERY_GROUP_BY;
	}

	/**
	 * Return the parent of this query group by
	 * @return the parent
	 */
	@Override
	public MIRObject getParent() {
		// A linked query table takes priority as the parent; without one the inherited parent is
		// used.
		if (hasQueryTable != null)
			return hasQueryTable;
		else
			return super.getParent();
	}

	/**
	 * Return the number of parents of this query group by
	 * @return the number of parents
	 */
	@Override
	public int getParentCount() {
		// The linked query table counts as one extra parent.
		return (hasQueryTable!=null?1:0) + super.getParentCount();
	}

  // ****************************************************************************************
  // LINK QueryColumn
  // ****************************************************************************************
	
	/**
	 * Collection of MIR_QueryColumn objects (empty by default).
	 */
	protected transient MIRObjectCollection<MIRQueryColumn> queryColumns = null;
	
	/**
	 * Returns the existing collection of instances of MIRQueryColumn.
	 * @return the collection (never <code>null</code>, possibly empty)
	 */
	protected MIRObjectCollection<MIRQueryColumn> getQueryColumnCollection() {
		// Created only when first needed; a null field means no columns.
		queryColumns = MIRObjectCollections.get(queryColumns, MIRSdkCollection.Type.OBJECT);
		return queryColumns;
	}
	
	/**
	 * Returns the linked instances of MIR_QueryColumn type.
	 * 
	 * @return the set of instances of MIR_QueryColumn type (never <code>null</code>)
	 */
	public SortedSet<MIRQueryColumn> getQueryColumns() {
		// Accepts the null field and still returns a set, never null.
		return MIRObjectCollections.sortedSet(queryColumns);
	}
	
	/**
	 * Add a given object to the link QueryColumn.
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
	public final void addQueryColumn(MIRQueryColumn object) {
		if (object == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QueryGroupBy", "QueryColumn"));
		
		if (object._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QueryGroupBy", "QueryColumn"));
		
		// A column may be in at most one group-by. A column already in this one also fails here,
		// ahead of the duplicate check below.
		if (object.hasQueryGroupBy != null)
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryColumn", "QueryGroupBy"));

	  if (queryColumns != null && queryColumns.contains(object))
	  	throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryGroupBy", "QueryColumn"));	

		// Collection first, then the back-reference; MIRQueryColumn.addQueryGroupBy sets the same
		// two sides, keeping them consistent from either end.
		this.getQueryColumnCollection().add(object);
		object.hasQueryGroupBy = this;
	}
	
	/**
	 * Return the number of object included in the collection
	 * of MIR_QueryColumn objects.
	 * 
	 * @return the number of objects
	 */
	public final int getQueryColumnCount() {
		if (queryColumns != null)
			return queryColumns.size();
		else
			return 0;
	}
	
	/**
	 * Return <code>true</code> if the object is in the collection of MIR_QueryColumn objects.
	 * 
	 * @param object the object, whose inclusion into the linked object collection has to be checked.
	 * @return <code>true</code> if the collection of MIRQueryColumn objects contains the given object, 
	 *         <code>false</code> otherwise
	 */
	public final boolean containsQueryColumn(MIRQueryColumn object) {
		if (object != null && queryColumns != null)
			return queryColumns.contains(object);
		else
			return false;
	}
	
	/**
	 * Find a MIR_QueryColumn object with the given name in the collection of MIR_QueryColumn objects.
	 * 
	 * @param name the name of the searched object
	 * @return the found object or <code>null</code>
	 */
	public final MIRQueryColumn getQueryColumn(String name) {
		if (queryColumns != null)
			return queryColumns.get(name);
		else
			return null;
	}
	
	/**
	 * Return the iterator over the collection of MIR_QueryColumn objects.
	 * 
	 * @return iterator over the objects
	 */
	public final Iterator<MIRQueryColumn> getQueryColumnIterator() {
		if (queryColumns != null)
			return queryColumns.iterator();
		else
			return MIRObjectCollections.<MIRQueryColumn>emptySet().iterator();
	}
	
	/**
	 * Remove the given object from the collection of MIR_QueryColumn objects (which must contain the object
	 * (it is a precondition), i.e. it must have been added before).
	 * 
	 * @param object the object, whose inclusion into the linked object collection has to be removed.
	 * @return <code>true</code> if the object was in the collection and removed, <code>false</code> otherwise
	 */
	public final boolean removeQueryColumn(MIRQueryColumn object) {
		// The back-reference is cleared only if the column was removed. An emptied collection goes
		// back to null, which the count, lookup and iterator methods treat as empty.
		if (object != null && queryColumns != null && queryColumns.remove(object)) {
			object.hasQueryGroupBy = null;
			if (queryColumns.isEmpty())
				queryColumns = null;
			return true;
		} 
		else
			return false;
	}
	
	/**
	 * Remove all the objects from the collection of MIR_QueryColumn objects.
	 */
	public final void removeQueryColumns() {
		if (queryColumns != null) {
			// Every column's back-reference is cleared before the collection is dropped, so
			// MIRQueryColumn.isAggregated sees these columns as ungrouped.
			Iterator<MIRQueryColumn> it = queryColumns.iterator();
			while (it.hasNext())
				it.next().hasQueryGroupBy = null;	

			queryColumns = null;
		}
	}
	
  // ****************************************************************************************
  // LINK QueryTable
  // ****************************************************************************************

	/**
	 * Reference to MIR_QueryTable object (NULL by default).
	 */
	protected transient MIRQueryTable hasQueryTable = null;
	
	/**
	 * Assign a given object to the link QueryTable whose collection is empty.
	 * 
	 * @param object to the object, which is to be assigned to the current instance.
	 * @exception IllegalArgumentException if:
	 *   <ul>
	 *   <li><code>object</code> is <code>null</code></li>
	 *   <li><code>object</code> is the current object</li>
	 *   <li>another link has already been defined.</li>
	 *  </ul>
	 */
	public final void addQueryTable(MIRQueryTable object) {
		if (object == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QueryGroupBy", "QueryTable"));
		
		if (object._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QueryGroupBy", "QueryTable"));
		
    // QueryTable is single-valued: the same table gives CANNOT_ADD_TWICE, another gives
    // ALREADY_LINKED.
    if (hasQueryTable != null) {
    	if (hasQueryTable._equals(object))
    		throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryGroupBy", "QueryTable"));
    	else
    		throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryGroupBy", "QueryTable"));				
		}

    // One-to-one: a table that already has a group-by is rejected before either side changes.
    if (object.hasQueryGroupBy != null)
    	throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryTable", "QueryGroupBy"));				

		// Both ends are set, so the table's group-by is this object; MIRQueryColumn.isAggregated
		// reads that back-reference.
		hasQueryTable = object;
		hasQueryTable.hasQueryGroupBy = this;
	}
	
	/**
	 * Returns the instance linked to the current object via the link QueryTable.
	 * 
	 * @return the instance of <code>MIR_QueryTable</code> type
	 */
	public final MIRQueryTable getQueryTable() {
		return hasQueryTable;
	}

	/**
	 * Remove a given instance from the link QueryTable (which must exists (a precondition), i.e.
	 * it must have been added before).
	 * 
	 * @return <code>true</code> if the current instance was linked to one, <code>false</code> otherwise
	 */
	public final boolean removeQueryTable() {
		if (hasQueryTable != null) {
			// Clearing the table's side makes its columns no longer count as aggregated.
			hasQueryTable.hasQueryGroupBy = null;
			hasQueryTable = null;
			return true;
		} 
		else
			return false;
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
        	// Built on first call from the static field initializer; 340 must match
        	// getElementType.
        	metaClass = new MIRMetaClass(MIRObject.staticGetMetaClass(), MIRElementType.QUERY_GROUP_BY, "QueryGroupBy", false);
			new MIRMetaLink(metaClass, (short) 1092, "QueryColumn", false, (byte) 0, MIRElementType.QUERY_COLUMN, (short) 1091);
        	new MIRMetaLink(metaClass, (short) 1093, "QueryTable", true, (byte) 2, MIRElementType.QUERY_TABLE, (short) 1097);
        }
        return metaClass;
    }
    
    /**
     * Returns the meta class of this object.
     * @return the meta class
     */
    @Override
    public MIRMetaClass getMetaClass() { return staticGetMetaClass(); }
}
