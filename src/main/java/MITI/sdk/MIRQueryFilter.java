package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 * This class defines a filter applied to a source query table.
 * 
 * @see MITI.sdk.MIRQueryFilter
 */
public class MIRQueryFilter extends MIRFeature {
	
  // ****************************************************************************************
  // GENERAL
  // ****************************************************************************************
	
	/**
	 * Constructor
	 */
	public MIRQueryFilter() { }

	/**
	 * Copy constructor
	 * @param aQueryFilter the other query filter
	 */
	public MIRQueryFilter(MIRQueryFilter aQueryFilter) {
		// setFrom copies FilterType; the SourceQueryTable link is not copied.
		setFrom(aQueryFilter);
	}

	/**
	 * Clone this
	 * @return the clone
	 */
	@Override
	public Object clone() {
		return new MIRQueryFilter(this);
	}

	/**
	 * Return the element type
	 * @return the element type
	 */
	@Override
	public short getElementType() {
		// Element type of a query filter. The same 333 is tested in setFrom and registered in
		// staticGetMetaClass.
		return MIRElementType.QUERY_FILTER;
	}
	
	/**
	 * Sets the values of a given instance to the current object.
	 * 
	 * @param object the object, whose values have to be assigned to the current object (not <code>null</code>).
	 */	
	@Override
	public void setFrom(MIR_Object object) {
		super.setFrom(object);
		// FilterType is copied only from another query filter, which the cast relies on.
		if (object.isInstanceOf(MIRElementType.QUERY_FILTER)) {
			setFilterType(((MIRQueryFilter) object).getFilterType());
	    }
	}

  // ****************************************************************************************
  // ATTRIBUTE FilterType
  // ****************************************************************************************
	
	/**
	 * Value of the current object.
	 */
	protected transient byte aFilterType = 0;

	/**
	 * Sets the value of the attribute FilterType of this object.
	 * 
	 * @param value the new attribute value.
	 */
	public final void setFilterType(byte value) { aFilterType = value; }

	/**
	 * Returns the value of the attribute FilterType.
	 * 
	 * @return the value
	 */
	public final byte getFilterType() { return aFilterType; }
	
  // ****************************************************************************************
  // LINK SourceQueryTable
  // ****************************************************************************************

	/**
	 * Reference to MIR_QueryTable object (NULL by default).
	 */
	protected transient MIRQueryTable hasSourceQueryTable = null;

	/**
	 * Assign a given object to the link SourceQueryTable whose collection is empty.
	 * 
	 * @param object to the object, which is to be assigned to the current instance.
	 * @exception IllegalArgumentException if:
	 *   <ul>
	 *   <li><code>object</code> is <code>null</code></li>
	 *   <li><code>object</code> is the current object</li>
	 *   <li>another link has already been defined.</li>
	 *  </ul>
	 */
	public final void addSourceQueryTable(MIRQueryTable object) {
		if (object == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QueryFilter", "SourceQueryTable"));
		
		if (object._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QueryFilter", "SourceQueryTable"));
		
    // SourceQueryTable is single-valued: the same table gives CANNOT_ADD_TWICE, another gives
    // ALREADY_LINKED.
    if (hasSourceQueryTable != null) {
    	if (hasSourceQueryTable._equals(object))
    		throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryFilter", "SourceQueryTable"));
    	else
    		throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryFilter", "SourceQueryTable"));				
		}

    // The link is one-to-one. A table already serving as source of another filter is rejected, and
    // every check runs before either side is changed.
    if (object.hasSourceOfQueryFilter != null)
    	throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryTable", "SourceOfQueryFilter"));				

		// Both ends are set together, so getSourceQueryTable and the table's back-reference agree.
		hasSourceQueryTable = object;
		hasSourceQueryTable.hasSourceOfQueryFilter = this;
	}
	
	/**
	 * Returns the instance linked to the current object via the link SourceQueryTable.
	 * 
	 * @return the instance of <code>MIR_QueryTable</code> type
	 */
	public final MIRQueryTable getSourceQueryTable() {
		return hasSourceQueryTable;
	}

	/**
	 * Remove a given instance from the link SourceQueryTable (which must exists (a precondition), i.e.
	 * it must have been added before).
	 * 
	 * @return <code>true</code> if the current instance was linked to one, <code>false</code> otherwise
	 */
	public final boolean removeSourceQueryTable() {
		if (hasSourceQueryTable != null) {
			// Both ends are cleared, leaving the table free to be the source of another filter.
			hasSourceQueryTable.hasSourceOfQueryFilter = null;
			hasSourceQueryTable = null;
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
        	metaClass = new MIRMetaClass(MIRFeature.staticGetMetaClass(), MIRElementType.QUERY_FILTER, "QueryFilter", false);
        	// The default 0 matches the field's initial value.
        	new MIRMetaAttribute(metaClass, MIRAttributeType.QUERY_FILTER__FILTER_TYPE, "FilterType", "java.lang.Byte", MIRQueryFilterType.class, new Byte((byte) 0));
        	new MIRMetaLink(metaClass, (short) 1075, "SourceQueryTable", true, (byte) 1, MIRElementType.QUERY_TABLE, (short) 1076);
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
