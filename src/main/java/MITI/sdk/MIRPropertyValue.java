package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

import java.util.Comparator;

/**
 * The value of a property assigned to a MIR_Element object.
 * The value actually belongs to the corresponding MIR_Property object linked to 
 * a MIR_Element object. 
 * 
 * @see MITI.sdk.MIRPropertyValue
 */
public class MIRPropertyValue extends MIRObject {
	
  // ****************************************************************************************
  // GENERAL
  // ****************************************************************************************
	
	/**
	 * Constructor
	 */
	public MIRPropertyValue() { }

	/**
	 * Copy constructor
	 * @param aPropertyValue the other property value
	 */
	public MIRPropertyValue(MIRPropertyValue aPropertyValue) {
		// This class's setFrom copies only the Value attribute, so the copy starts with no linked
		// element and no property type.
		setFrom(aPropertyValue);
	}

	/**
	 * Clone this
	 * @return the clone
	 */
	@Override
	public Object clone() {
		return new MIRPropertyValue(this);
	}

	/**
	 * Return the element type
	 * @return the element type
	 */
	@Override
	public short getElementType() {
		// Element type of a property value. The same 71 is tested in setFrom and registered in
		// staticGetMetaClass, so all three must change together.
		return MIRElementType.PROPERTY_VALUE;
	}
	
	/**
	 * Sets the values of a given instance to the current object.
	 * 
	 * @param object the object, whose values have to be assigned to the current object (not <code>null</code>).
	 */	
	@Override
	public void setFrom(MIR_Object object) {
		super.setFrom(object);
		// Value is copied only when the source is a property value, which the cast below relies
		// on; for any other source only the inherited fields are copied.
		if (object.isInstanceOf(MIRElementType.PROPERTY_VALUE)) {
			setValue(((MIRPropertyValue) object).getValue());
	    }
	}

	/**
	 * Return the parent of this property value
	 * @return the parent
	 */
	@Override
	public MIRObject getParent() {
		// A linked element takes priority as the parent; without one the inherited parent is used.
		if (hasElement != null)
			return hasElement;
		else
			return super.getParent();
	}

	/**
	 * Return the number of parents of this property value
	 * @return the number of parents
	 */
	@Override
	public int getParentCount() {
		// The linked element counts as one extra parent on top of the inherited count.
		return (hasElement!=null?1:0) + super.getParentCount();
	}

  // ****************************************************************************************
  // ATTRIBUTE Value
  // ****************************************************************************************
	
	/**
	 * Value of the current object.
	 */
	protected transient String aValue = "";

	/**
	 * Sets the value of the attribute Value of this object.
	 * 
	 * @param value the new attribute value. If <code>value</code> is <code>null</code>, then it will be treated 
	 *   as if it were an empty string "".
	 */
	public final void setValue(String value) {
		// Null is stored as "" so getValue never returns null.
		if (value == null)
			aValue = "";
		else
			aValue = value;
	}

	/**
	 * Returns the value of the attribute Value.
	 * 
	 * @return the value (an empty string by default, never <code>null</code>)
	 */
	public final String getValue() { return aValue; }
	
  // ****************************************************************************************
  // LINK Element
  // ****************************************************************************************

	/**
	 * Reference to MIR_Element object (NULL by default).
	 */
	protected transient MIRElement hasElement = null;
	
	/**
	 * Assign a given object to the link Element whose collection is empty.
	 * 
	 * @param object to the object, which is to be assigned to the current instance.
	 * @exception IllegalArgumentException if:
	 *   <ul>
	 *   <li><code>object</code> is <code>null</code></li>
	 *   <li><code>object</code> is the current object</li>
	 *   <li>another link has already been defined.</li>
	 *  </ul>
	 */
	public final void addElement(MIRElement object) {
		if (object == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("PropertyValue", "Element"));
		
		if (object._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("PropertyValue", "Element"));
		
    // Element is single-valued: re-adding the same element fails as CANNOT_ADD_TWICE, any other
    // element as ALREADY_LINKED, and nothing is changed in either case.
    if (hasElement != null) {
    	if (hasElement._equals(object))
    		throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("PropertyValue", "Element"));
    	else
    		throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("PropertyValue", "Element"));				
	  }

		// The back-reference is set before this value joins the element's collection, so both
		// sides agree once the method returns.
		hasElement = object;
		hasElement.getPropertyValueCollection().add(this);
	}
	
	/**
	 * Returns the instance linked to the current object via the link Element.
	 * 
	 * @return the instance of <code>MIR_Element</code> type
	 */
	public final MIRElement getElement() {
		return hasElement;
	}

	/**
	 * Remove a given instance from the link Element (which must exists (a precondition), i.e.
	 * it must have been added before).
	 * 
	 * @return <code>true</code> if the current instance was linked to one, <code>false</code> otherwise
	 */
	public final boolean removeElement() {
		if (hasElement != null) {
			// The link exists, so the element's collection holds this value and is read directly;
			// an emptied collection is reset to null, the same state as before any add.
			hasElement.propertyValues.remove(this);
			if (hasElement.propertyValues.isEmpty())
				hasElement.propertyValues = null;
				
			hasElement = null;
			return true;
		} 
		else
			return false;
	}

  // ****************************************************************************************
  // LINK PropertyType
  // ****************************************************************************************

	/**
	 * Reference to MIR_PropertyType object (NULL by default).
	 */
	protected transient MIRPropertyType hasPropertyType = null;
	
	/**
	 * Assign a given object to the link PropertyType whose collection is empty.
	 * 
	 * @param object to the object, which is to be assigned to the current instance.
	 * @exception IllegalArgumentException if:
	 *   <ul>
	 *   <li><code>object</code> is <code>null</code></li>
	 *   <li><code>object</code> is the current object</li>
	 *   <li>another link has already been defined.</li>
	 *  </ul>
	 */
	public final void addPropertyType(MIRPropertyType object) {
		if (object == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("PropertyValue", "PropertyType"));
		
		if (object._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("PropertyValue", "PropertyType"));
		
    if (hasPropertyType != null) {
    	if (hasPropertyType._equals(object))
    		throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("PropertyValue", "PropertyType"));
    	else
    		throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("PropertyValue", "PropertyType"));				
		}

    // The name is read before the link changes and handed to _rename, which renames this value in
    // the collections it now belongs to.
    String oldName = getName();
    hasPropertyType = object;
		// Joining the property type's collection before _rename lets that call reach this
		// collection as well.
		hasPropertyType.getInstanciatedPropertyValueCollection().add(this);
		_rename(oldName);
	}
	
	/**
	 * Returns the instance linked to the current object via the link PropertyType.
	 * 
	 * @return the instance of <code>MIR_PropertyType</code> type
	 */
	public final MIRPropertyType getPropertyType() {
		return hasPropertyType;
	}

	/**
	 * Remove a given instance from the link PropertyType (which must exists (a precondition), i.e.
	 * it must have been added before).
	 * 
	 * @return <code>true</code> if the current instance was linked to one, <code>false</code> otherwise
	 */
	public final boolean removePropertyType() {
		if (hasPropertyType != null) {
		  // _rename runs after unlinking, so it reaches only the element's collection, if any.
		  String oldName = getName();
			hasPropertyType.instanciatedPropertyValues.remove(this);
			if (hasPropertyType.instanciatedPropertyValues.isEmpty())
				hasPropertyType.instanciatedPropertyValues = null;
				
			hasPropertyType = null;
			_rename(oldName);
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
        	// Built on first call; the static field initializer triggers it while metaClass is
        	// still null. The 71 here must match getElementType.
        	metaClass = new MIRMetaClass(MIRObject.staticGetMetaClass(), MIRElementType.PROPERTY_VALUE, "PropertyValue", false);
        	new MIRMetaAttribute(metaClass, MIRAttributeType.PROPERTY_VALUE__VALUE, "Value", "java.lang.String", null, "");
        	new MIRMetaLink(metaClass, (short) 223, "Element", true, (byte) 2, MIRElementType.ELEMENT, (short) 103);
			  new MIRMetaLink(metaClass, (short) 222, "PropertyType", true, (byte) 0, MIRElementType.PROPERTY_TYPE, (short) 221);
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
     * <code>java.util.Comparator</code> for the class <code>MIRPropertyValue</code>.
     */
    public static class MIRPropertyValueComparator implements Comparator<MIRPropertyValue> {

		@Override
		public int compare(MIRPropertyValue x, MIRPropertyValue y) {
        	// Ordering comes only from the property types; if either value has no property type
        	// the result is 0, so such a value compares equal to any other.
        	MIRPropertyType typex = x.getPropertyType();
        	MIRPropertyType typey = y.getPropertyType();
        	int result = 0;
        	if (typex != null && typey != null) {
        		result = new MIRPropertyType.MIRPropertyTypeComparator().compare(typex, typey);
        		if (result != 0)
         			return result;
        	}
        	return result;
		}
    }

	/**
	 * The name of a property value cannot be set directly.
	 * @exception IllegalArgumentException always
	 */
	@Override
	protected boolean _isValidName() { throw new IllegalArgumentException("Cannot call setName on PropertyValue"); }

	/**
	 * Rename the current object (check if the new name does not already exist in inherited interfaces).
	 * @param newName the new name (can be <code>null</code>)
	 */
	@Override
	protected void _rename(String newName) {
		// Linked collections are renamed before the inherited rename.
		if (hasElement != null)
			hasElement.propertyValues.rename(this, newName);

		if (hasPropertyType != null)
			hasPropertyType.instanciatedPropertyValues.rename(this, newName);
		
		super._rename(newName);
	}
}
