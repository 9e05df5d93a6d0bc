package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 * Base class for messaging objects that have names.
 */

public abstract class MIRObject extends MIR_Object {
  /**
   * Create a MIRObject instance.
   */
  public MIRObject() {}
  
  /**
   * Type 33 must match the type used by this class's meta-class and the isInstanceOf check in
   * setFrom.
   */
  @Override
  public short getElementType() {return MIRElementType.OBJECT;}
  
  /**
   * Copies information from another {@link MIR_Object MIR_Object} in the current object.
   *
   * @param rhs        The object from which to get the information.
   */
  @Override
  public void setFrom(MIR_Object rhs) {
    super.setFrom(rhs);
    
    // Going through setName means the copied name is validated and can throw
    // IllegalArgumentException. An actual change also triggers _rename.
    if (rhs.isInstanceOf(MIRElementType.OBJECT)) {
      setName(((MIRObject)rhs).getName());
    }
  }
  
  // Attribute "ModelId" of type "int";
  // Default value is 0.
  protected transient int aModelId = 0;
  
  /**
   * Set the value of the <name>int</name> attribute <name>ModelId</name>.
   *
   * @param value      The <name>int</name> value.
   */
  public final void setModelId(int value) {
    aModelId = value;
  }
  
  /**
   * Get the <name>int</name> value of the <name>ModelId</name> attribute.
   *
   * @return           The attribute value.
   */
  public final int getModelId() {
    return aModelId;
  }
  
  // Attribute "Name";
  // Default value is empty string.
  protected transient String aName = "";
  
  /**
   * Set the value of the {@link java.lang.String String} attribute <name>Name</name>.
   * A String set to <name>null</name> will be converted to the empty string.
   * If the new name is not valid, the old name is restored and an exception is thrown.
   *
   * @param name       The {@link java.lang.String String} value.
   */
  public final void setName(String name) {
    String newName = name;
    // Null is stored as "", the same as the field default.
    if (newName == null) {
      newName = "";
    }
    // Setting an equal name does nothing and calls no _rename.
    if (!aName.equals(newName)) {
      String oldName = aName;
      // The new name is put in place before validation because _isValidName reads aName.
      aName = newName;
      if (!_isValidName()) {
        // The old name is put back before throwing, so a rejected name leaves the object
        // unchanged.
        aName = oldName;
        throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_RENAME.getMessage("Name", getPath(), oldName, newName));
      }
      // _rename receives the previous name only after the new one has been accepted.
      _rename(oldName);
    }
  }
  
  /**
   * Get the {@link java.lang.String String} value of the <name>Name</name> attribute.
   * For a property value linked to a property type, the name of that property type is returned.
   *
   * @return           The attribute value.
   */
  public final String getName() {
    // The cast relies on element type 71 objects being MIRPropertyValue instances. While linked,
    // the property type's name wins over this object's own aName.
    if (getElementType() == MIRElementType.PROPERTY_VALUE && ((MIRPropertyValue)this).hasPropertyType != null) {
      return ((MIRPropertyValue)this).hasPropertyType.aName;
    }
    return aName;
  }
  
  // Attribute "ObjectId" of type "int";
  // Default value is 0.
  protected transient int aObjectId = 0;
  
  /**
   * Set the value of the <name>int</name> attribute <name>ObjectId</name>.
   *
   * @param value      The <name>int</name> value.
   */
  public final void setObjectId(int value) {
    aObjectId = value;
  }
  
  /**
   * Get the <name>int</name> value of the <name>ObjectId</name> attribute.
   *
   * @return           The attribute value.
   */
  public final int getObjectId() {
    return aObjectId;
  }
  
  // Meta-Class-related fields
  private static MIRMetaClass metaClass = staticGetMetaClass();
  /**
   * Get the {@link MITI.sdk.MIRMetaClass MIRMetaClass} corresponding to this instance.
   *
   * @return           The meta-class, as a non-<name>null</name> {@link MITI.sdk.MIRMetaClass MIRMetaClass}.
   */
  public static MIRMetaClass staticGetMetaClass() {
    if (metaClass == null) {
      metaClass = new MIRMetaClass(MIR_Object.staticGetMetaClass(), MIRElementType.OBJECT, "Object", true);
      // Attributes:
      new MIRMetaAttribute(metaClass, MIRAttributeType.OBJECT__ELEMENT_TYPE, "ElementType", "java.lang.Short", MIRElementType.class, new Short((short)33));
      new MIRMetaAttribute(metaClass, MIRAttributeType.OBJECT__NAME, "Name", "java.lang.String", null, "");
      new MIRMetaAttribute(metaClass, MIRAttributeType.OBJECT__MODEL_ID, "ModelId", "java.lang.Integer", null, new Integer(0));
      new MIRMetaAttribute(metaClass, MIRAttributeType.OBJECT__OBJECT_ID, "ObjectId", "java.lang.Integer", null, new Integer(0));
    }
    return metaClass;
  }
  
  /**
   * Get the {@link MITI.sdk.MIRMetaClass MIRMetaClass} corresponding to this instance.
   * An overload for convenience.
   *
   * @return           The meta-class, as a non-<name>null</name> {@link MITI.sdk.MIRMetaClass MIRMetaClass}.
   */
  public MIRMetaClass getMetaClass() {
    return staticGetMetaClass();
  }
  
  /**
   * Get the path for this object, and optionally the type.
   * Note that this method walks up the chain of parents.
   *
   * @param type       if <name>true</name>, the result includes the object type; otherwise not.
   * @return           A string producing the path (and type, if specified).
   */
  public final String getPath(boolean type) {
    String result = "";
    // Each call recurses once per ancestor, so the parent chain must end at an object with no
    // parent.
    MIRObject parent = getParent();
    if (parent != null) {
      // Every ancestor segment also carries its type when type is true. For example, parent "A"
      // and child "B" give "A[T1]/B[T2]", where T1 and T2 are the type names.
      result += parent.getPath(type)+"/";
    }
    // aName is used rather than getName, so a property value shows its own stored name here.
    result += aName;
    if (type) {
      result += "["+MIRElementType.getName(getElementType())+"]";
    }
    return result;
  }
  
  /**
   * Get the path for this object with the type included.
   * Note that this method walks up the chain of parents.
   *
   * @return           A string producing the path, including the type.
   */
  public final String getPath() {
    return getPath(true);
  }
  
  /**
   * Static method to get the path for this object with the type included.
   * This method can be used, e.g., for exception message construction, and handles the case where <code>thiz</code> is <name>null</name>.
   *
   * @param thiz       The object to be used in path construction.
   * @return           If <code>thiz</code> is not <name>null</name>, a string with the result of <code>thiz.getPath()</code>; otherwise, the string "&lt;null&gt;".
   */
  public static final String getPath(MIRObject thiz) {
    // Null gives "<null>", so this form can be used when building messages without a null check.
    if (thiz == null) {
      return "<null>";
    }
    return thiz.getPath();
  }
  
  /**
   * Set the value of the {@link java.lang.String String} attribute <name>Name</name>,
   * avoiding invalid names by adding a suffix if necessary.
   * A String set to <name>null</name> will be converted to the empty string.
   * <p>
   * While the name is not valid, the separator character and an increasing number are appended to the given name.
   *
   * @param name       The {@link java.lang.String String} value.
   * @param suffix     The character to use to separate the original name from a suffix.
   */
  public void setUniqueName(String name, char suffix) {
    String newName = name;
    if (newName == null) {
      newName = "";
    }
    if (!aName.equals(newName)) {
      String oldName = aName;
      // The bare name is tried first. After that the names are name + suffix + 1, then + 2, and so
      // on. For example, "Col" with '_' gives "Col", "Col_1", "Col_2".
      aName = newName;
      int index = 1;
      // Nothing is thrown. The loop ends only when a name passes _isValidName.
      while (!_isValidName()) {
        aName = newName + suffix + index++;
      }
      // _rename runs once, with the name held before this call and not with any rejected
      // candidate.
      _rename(oldName);
    }
  }
}
