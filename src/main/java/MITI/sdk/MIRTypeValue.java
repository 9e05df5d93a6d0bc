package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

import java.util.Comparator;

/**
 * The 'TypeValue' class represents a possible value that can be assigned to a property using that type.
 */
public class MIRTypeValue extends MIRModelObject
{

  public MIRTypeValue ()
  {
  }

  /**
   * Create a new 'TypeValue' as a copy of another one.
   * @param iTypeValue a TypeValue to copy
   */
  public MIRTypeValue (MIRTypeValue iTypeValue)
  {
    // The copy goes through setFrom, so it gets the base attributes plus Position and Value.
    setFrom(iTypeValue);
  }

  /**
   * Return a copy of this object.
   * @return a new 'MIRTypeValue'
   */
  @Override
  public Object clone ()
  {
    return new MIRTypeValue(this);
  }

  /**
   * @see MIRModelObject#getElementType
   */
  @Override
  public short getElementType ()
  {
    // Element type 7 is also tested in setFrom and registered in staticGetMetaClass, so all three
    // must change together.
    return MIRElementType.TYPE_VALUE;
  }

  //
  //  -----  Attributes  -----
  //

  /**
   * Initialize this object from an existing one; attributes are copied only if it is a TypeValue.
   * @param iObject an object to copy
   */
  @Override
  public void setFrom (MIR_Object iObject)
  {
    super.setFrom(iObject);
    // Only a source that passes the same type test as getElementType has Position and Value; any
    // other source gets only the base copy from super.
    if (iObject.isInstanceOf(MIRElementType.TYPE_VALUE))
    {
      setPosition(((MIRTypeValue) iObject).getPosition());
      // setValue runs the name check against this object's current containers and can throw after
      // Position has already been copied.
      setValue(((MIRTypeValue) iObject).getValue());
    }
  }

  /**
   * The 'Position' attribute defines the position of the value.
   */
  protected transient short aPosition = 0;

  /**
   * Set the value of 'Position'.
   * @param aPosition the new value of 'Position'
   */
  public final void setPosition (final short aPosition)
  {
    this.aPosition = aPosition;
  }

  /**
   * Return the value of 'Position'.
   * @return a short
   */
  public final short getPosition ()
  {
    return aPosition;
  }

  /**
   * The 'Value' attribute defines the actual value.
   */
  protected transient String aValue = "";

  /**
   * Set the value of 'Value'.
   * @param iValue the new value of 'Value'
   */
  public final void setValue (String iValue)
  {
    // Null is stored as the empty string, so getValue never returns null.
    if (iValue == null)
      iValue = "";
    // Setting the same value is a no-op, with no name check and no rename.
    if (!aValue.equals(iValue))
    {
      String oldValue = aValue;

      // The new value has to be in place before _isValidName, which checks this object as it now
      // stands against its containers.
      aValue = iValue;
      if (!_isValidName())
      {
        aValue = oldValue; // undo the previous assignment
        // The exception is thrown only after the old value is restored, so a rejected value leaves
        // the object unchanged.
        throw new IllegalArgumentException(MIRSDK.CANNOT_RENAME.getMessage("Value", getPath(), oldValue, iValue));
      }
      // Each container's rename receives the old value.
      _rename(oldValue);
    }
  }

  /**
   * Return the value of 'Value'.
   * @return a String
   */
  public final String getValue ()
  {
    return aValue;
  }

  //
  //  -----  Relationships  -----
  //

  /**
   * @see MIRModelObject#getParent
   */
  @Override
  public MIRObject getParent ()
  {
    // Parent order is BusinessRule, then DerivedType, then PropertyType; a Term link is never
    // returned here.
    if (hasBusinessRule != null)
      return hasBusinessRule;
    else if (hasDerivedType != null)
      return hasDerivedType;
    else if (hasPropertyType != null)
      return hasPropertyType;
    else
      return super.getParent();
  }

  /**
   * @see MIRModelObject#getParentCount
   */
  @Override
  public int getParentCount ()
  {
    // Every link that is set is counted, so the result can exceed 1 when several containers are
    // linked.
    return (hasBusinessRule != null ? 1 : 0) +
           (hasDerivedType != null ? 1 : 0) +
           (hasPropertyType != null ? 1 : 0) +
           super.getParentCount();
  }

  /**
   * Only used if there is a link from a BusinessRule.  'hasBusinessRule' is the BusinessRule to which the TypeValue provides a value.
   */
  protected transient MIRBusinessRule hasBusinessRule = null;

  /**
   * Link this TypeValue to a BusinessRule.
   */
  public final void addBusinessRule (MIRBusinessRule iObject)
  {
    // All checks run before any field changes, so a rejected add leaves both sides as they were.
    if (iObject == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TypeValue", "BusinessRule"));
    if (iObject._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TypeValue", "BusinessRule"));

    // Check for existing container
    if (hasBusinessRule != null)
    {
      // Re-adding the same rule is reported as CANNOT_ADD_TWICE and any other rule as
      // ALREADY_LINKED; the current link must be removed first.
      if (hasBusinessRule._equals(iObject))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TypeValue", "BusinessRule"));
      else
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TypeValue", "BusinessRule"));
    }

    // Check for name collisions
    if (iObject.typeValues != null)
      if (!iObject._allowName(iObject.typeValues, this))
        throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("BusinessRule", iObject.getPath(), "TypeValue", "Object", getName()));

    // Container for 'typeValues'
    hasBusinessRule = iObject;
    // The rule's collection is null while empty, so the getter is used rather than the field; with
    // no collection there is nothing to collide with, which is why the name check above is
    // skipped.
    hasBusinessRule.getTypeValueCollection().add(this);
  }

  public final MIRBusinessRule getBusinessRule ()
  {
    return hasBusinessRule;
  }

  public final boolean removeBusinessRule ()
  {
    if (hasBusinessRule != null)
    {
      hasBusinessRule.typeValues.remove(this);
      // An emptied collection goes back to null, the state that add tests for.
      if (hasBusinessRule.typeValues.isEmpty())
        hasBusinessRule.typeValues = null;
      hasBusinessRule = null;
      return true;
    }
    return false;
  }

  /**
   * Only used if there is a link from a DerivedType.  'hasDerivedType' is the DerivedType to which the TypeValue provides a value.
   */
  protected transient MIRDerivedType hasDerivedType = null;

  /**
   * Link this TypeValue to a DerivedType.
   */
  public final void addDerivedType (MIRDerivedType iObject)
  {
    // Same checks and order as addBusinessRule.
    if (iObject == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TypeValue", "DerivedType"));
    if (iObject._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TypeValue", "DerivedType"));

    // Check for existing container
    if (hasDerivedType != null)
    {
      if (hasDerivedType._equals(iObject))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TypeValue", "DerivedType"));
      else
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TypeValue", "DerivedType"));
    }

    // Check for name collisions
    if (iObject.typeValues != null)
      if (!iObject._allowName(iObject.typeValues, this))
        throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("DerivedType", iObject.getPath(), "TypeValue", "Object", getName()));

    // Container for 'typeValues'
    hasDerivedType = iObject;
    hasDerivedType.getTypeValueCollection().add(this);
  }

  public final MIRDerivedType getDerivedType ()
  {
    return hasDerivedType;
  }

  public final boolean removeDerivedType ()
  {
    if (hasDerivedType != null)
    {
      hasDerivedType.typeValues.remove(this);
      if (hasDerivedType.typeValues.isEmpty())
        hasDerivedType.typeValues = null;
      hasDerivedType = null;
      return true;
    }
    return false;
  }

  /**
   * Only used if there is a link from a PropertyType.  'hasPropertyType' is the PropertyType to which the TypeValue provides a value.
   */
  protected transient MIRPropertyType hasPropertyType = null;

  /**
   * Link this TypeValue to a PropertyType.
   */
  public final void addPropertyType (MIRPropertyType iObject)
  {
    // Same checks and order as addBusinessRule.
    if (iObject == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TypeValue", "PropertyType"));
    if (iObject._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TypeValue", "PropertyType"));

    // Check for existing container
    if (hasPropertyType != null)
    {
      if (hasPropertyType._equals(iObject))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TypeValue", "PropertyType"));
      else
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TypeValue", "PropertyType"));
    }

    // Check for name collisions
    if (iObject.typeValues != null)
      if (!iObject._allowName(iObject.typeValues, this))
        throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("PropertyType", iObject.getPath(), "TypeValue", "Object", getName()));

    // Container for 'typeValues'
    hasPropertyType = iObject;
    hasPropertyType.getTypeValueCollection().add(this);
  }

  public final MIRPropertyType getPropertyType ()
  {
    return hasPropertyType;
  }

  public final boolean removePropertyType ()
  {
    if (hasPropertyType != null)
    {
      hasPropertyType.typeValues.remove(this);
      if (hasPropertyType.typeValues.isEmpty())
        hasPropertyType.typeValues = null;
      hasPropertyType = null;
      return true;
    }
    return false;
  }

  /**
   * 'hasTerm' is the Term to which the TypeValue provides a value.
   */
  protected transient MIRTerm hasTerm = null;

  /**
   * Link this TypeValue to a Term.
   */
  public final void addTerm (MIRTerm iObject)
  {
    // Unlike the other three links, a Term link gets no name-collision check here or in
    // _isValidName, though _rename still updates the Term's collection.
    if (iObject == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TypeValue", "Term"));
    if (iObject._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TypeValue", "Term"));

    // Check for existing container
    if (hasTerm != null)
    {
      if (hasTerm._equals(iObject))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TypeValue", "Term"));
      else
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TypeValue", "Term"));
    }
    // Connect to this object
    hasTerm = iObject;
    hasTerm.getTypeValueCollection().add(this);
  }

  public final MIRTerm getTerm ()
  {
    return hasTerm;
  }

  public final boolean removeTerm ()
  {
    if (hasTerm != null)
    {
      hasTerm.typeValues.remove(this);
      if (hasTerm.typeValues.isEmpty())
        hasTerm.typeValues = null;
      hasTerm = null;
      return true;
    }
    return false;
  }

  //
  //  -----  Meta-model  -----
  //

  private static MIRMetaClass metaClass = staticGetMetaClass();

  /**
   * Return the MIRMetaClass describing this type of objects.
   * @return the MIRMetaClass
   */
  public static MIRMetaClass staticGetMetaClass ()
  {
    if (metaClass == null)
    {
      // Built once: the static field initializer runs this while metaClass is still null. The
      // parent meta-class is built first, and 7 must match getElementType.
      metaClass = new MIRMetaClass(MIRModelObject.staticGetMetaClass(), MIRElementType.TYPE_VALUE, "TypeValue", false);

      // Attributes
      new MIRMetaAttribute(metaClass, MIRAttributeType.TYPE_VALUE__POSITION, "Position", "java.lang.Short", null, new Short((short) 0));
      new MIRMetaAttribute(metaClass, MIRAttributeType.TYPE_VALUE__VALUE, "Value", "java.lang.String", null, "");

      // Relationships
      new MIRMetaLink(metaClass, (short) 257, "BusinessRule", true, (byte) 2, MIRElementType.BUSINESS_RULE, (short) 31);
      new MIRMetaLink(metaClass, (short) 256, "DerivedType", true, (byte) 2, MIRElementType.DERIVED_TYPE, (short) 85);
      new MIRMetaLink(metaClass, (short) 380, "PropertyType", true, (byte) 2, MIRElementType.PROPERTY_TYPE, (short) 379);
      new MIRMetaLink(metaClass, (short) 580, "Term", true, (byte) 1, MIRElementType.TERM, (short) 579);
    }
    return metaClass;
  }

  @Override
  public MIRMetaClass getMetaClass ()
  {
    return staticGetMetaClass();
  }

  //
  //  -----  Implementation  -----
  //

  /**
   * For use with Collections.sort(), to sort by the 'Position' attribute
   */
  protected static final Comparator<MIRTypeValue> ByPosition = new Comparator<MIRTypeValue>()
  {
    @Override
    public int compare (MIRTypeValue iValue1, MIRTypeValue iValue2)
    {
      // Both shorts widen to int before subtracting, so the difference (at most 65535 in size)
      // cannot overflow; positions 3 and 10 give -7, putting 3 first.
      return iValue1.getPosition() - iValue2.getPosition();
    }
  };

  /**
   * Test that the name is unique in the object lists to which this object belongs.
   * @return true if the name is allowed, false if not
   * @see MIRObject#setName
   */
  @Override
  protected boolean _isValidName ()
  {
    // The value must be unique in each BusinessRule, DerivedType and PropertyType collection that
    // holds this object; Term is not checked.
    if (hasBusinessRule != null)
      if (!hasBusinessRule._allowName(hasBusinessRule.typeValues, this))
        return false;

    if (hasDerivedType != null)
      if (!hasDerivedType._allowName(hasDerivedType.typeValues, this))
        return false;

    if (hasPropertyType != null)
      if (!hasPropertyType._allowName(hasPropertyType.typeValues, this))
        return false;

    return super._isValidName();
  }

  @Override
  protected void _rename (String iOldName)
  {
    // Every container is updated, Term included.
    if (hasBusinessRule != null)
      hasBusinessRule.typeValues.rename(this, iOldName);

    if (hasDerivedType != null)
      hasDerivedType.typeValues.rename(this, iOldName);

    if (hasPropertyType != null)
      hasPropertyType.typeValues.rename(this, iOldName);

    if (hasTerm != null)
      hasTerm.typeValues.rename(this, iOldName);

    super._rename(iOldName);
  }

}
