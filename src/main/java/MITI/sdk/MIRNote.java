package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 * Class to represent all the notes associated with an element.
 */

public class MIRNote extends MIRObject {
  /**
   * Create a MIRNote instance.
   */
  public MIRNote() {
  }
  
  /**
   * Create a MIRNote instance by copy.
   *
   * @param rhs        The object to copy.
   */
  public MIRNote(MIRNote rhs) {
    // Copies through setFrom, so only attributes are copied. The CreatedByModelUser, Element and
    // PresentationShape links stay unset on the copy.
    setFrom(rhs);
  }
  
  /**
   * Create a copy of the MIRNote instance.
   *
   * @return           The new copy of the object.
   */
  public Object clone() {return new MIRNote(this);}
  
  @Override
  public short getElementType() {return MIRElementType.NOTE;}
  
  /**
   * Copies information from another {@link MIR_Object MIR_Object} in the current object.
   *
   * @param rhs        The object from which to get the information.
   */
  @Override
  public void setFrom(MIR_Object rhs) {
    super.setFrom(rhs);
    
    // The cast below is only reached when rhs reports element type 1, the type this class returns.
    // Any other source copies just the inherited attributes.
    if (rhs.isInstanceOf(MIRElementType.NOTE)) {
      // The setters turn null into "" or MIRDate.NONE, so the copy never holds null attribute
      // values.
      setAuthor(((MIRNote)rhs).getAuthor());
      setImportance(((MIRNote)rhs).getImportance());
      setModificationTime(((MIRNote)rhs).getModificationTime());
      setNativeId(((MIRNote)rhs).getNativeId());
      setPosition(((MIRNote)rhs).getPosition());
      setStatus(((MIRNote)rhs).getStatus());
      setValue(((MIRNote)rhs).getValue());
    }
  }
  
  @Override
  public MIRObject getParent() {
    // The owning element takes priority over any parent the base class reports.
    if (hasElement != null) {
      return hasElement;
    }
    return super.getParent();
  }
  
  /**
   * Keep this in step with getParent: the owning element counts as one extra parent only while it
   * is linked.
   */
  @Override
  public int getParentCount() {return super.getParentCount()+(hasElement != null ? 1: 0);}
  
  // Attribute "Author";
  // Default value is empty string.
  protected transient String aAuthor = "";
  
  /**
   * Set the value of the {@link java.lang.String String} attribute <name>Author</name>.
   * A String set to <name>null</name> will be converted to the empty string.
   *
   * @param value      The {@link java.lang.String String} value.
   */
  public final void setAuthor(String value) {
    // Null is stored as "", so getAuthor never returns null.
    if (value == null) {
      aAuthor = "";
    }
    else {
      aAuthor = value;
    }
  }
  
  /**
   * Get the {@link java.lang.String String} value of the <name>Author</name> attribute.
   *
   * @return           The attribute value.
   */
  public final String getAuthor() {
    return aAuthor;
  }
  
  // Attribute "Importance";
  // Default value is empty string.
  protected transient String aImportance = "";
  
  /**
   * Set the value of the {@link java.lang.String String} attribute <name>Importance</name>.
   * A String set to <name>null</name> will be converted to the empty string.
   *
   * @param value      The {@link java.lang.String String} value.
   */
  public final void setImportance(String value) {
    // Null is stored as "", so getImportance never returns null.
    if (value == null) {
      aImportance = "";
    }
    else {
      aImportance = value;
    }
  }
  
  /**
   * Get the {@link java.lang.String String} value of the <name>Importance</name> attribute.
   *
   * @return           The attribute value.
   */
  public final String getImportance() {
    return aImportance;
  }
  
  // Attribute "ModificationTime";
  // Default value is a "none" MIRDate.
  protected transient MIRDate aModificationTime = MIRDate.NONE;
  
  /**
   * Set the value of the {@link MITI.sdk.MIRDate MIRDate} attribute <name>ModificationTime</name>.
   * An MIRDate set to <name>null</name> will be converted to the "none" MIRDate.
   *
   * @param value      The {@link MITI.sdk.MIRDate MIRDate} value.
   */
  public final void setModificationTime(MIRDate value) {
    // Null is stored as MIRDate.NONE, the same value as the field default.
    if (value == null) {
      aModificationTime = MIRDate.NONE;
    }
    else {
      aModificationTime = value;
    }
  }
  
  /**
   * Get the {@link MITI.sdk.MIRDate MIRDate} value of the <name>ModificationTime</name> attribute.
   *
   * @return           The attribute value.
   */
  public final MIRDate getModificationTime() {
    return aModificationTime;
  }
  
  // Attribute "NativeId";
  // Default value is empty string.
  protected transient String aNativeId = "";
  
  /**
   * Set the value of the {@link java.lang.String String} attribute <name>NativeId</name>.
   * A String set to <name>null</name> will be converted to the empty string.
   *
   * @param value      The {@link java.lang.String String} value.
   */
  public final void setNativeId(String value) {
    // Null is stored as "", so getNativeId never returns null.
    if (value == null) {
      aNativeId = "";
    }
    else {
      aNativeId = value;
    }
  }
  
  /**
   * Get the {@link java.lang.String String} value of the <name>NativeId</name> attribute.
   *
   * @return           The attribute value.
   */
  public final String getNativeId() {
    return aNativeId;
  }
  
  // Attribute "Position";
  // Default value is 0.
  protected transient short aPosition = 0;
  
  /**
   * Set the value of the <name>short</name> attribute <name>Position</name>.
   *
   * @param value      The <name>short</name> value.
   */
  public final void setPosition(short value) {
    // No range check is done; any short value is stored, including negatives.
    aPosition = value;
  }
  
  /**
   * Get the <name>short</name> value of the <name>Position</name> attribute.
   *
   * @return           The attribute value.
   */
  public final short getPosition() {
    return aPosition;
  }
  
  // Attribute "Status";
  // Default value is empty string.
  protected transient String aStatus = "";
  
  /**
   * Set the value of the {@link java.lang.String String} attribute <name>Status</name>.
   * A String set to <name>null</name> will be converted to the empty string.
   *
   * @param value      The {@link java.lang.String String} value.
   */
  public final void setStatus(String value) {
    // Null is stored as "", so getStatus never returns null.
    if (value == null) {
      aStatus = "";
    }
    else {
      aStatus = value;
    }
  }
  
  /**
   * Get the {@link java.lang.String String} value of the <name>Status</name> attribute.
   *
   * @return           The attribute value.
   */
  public final String getStatus() {
    return aStatus;
  }
  
  // Attribute "Value";
  // Default value is empty string.
  protected transient String aValue = "";
  
  /**
   * Set the value of the {@link java.lang.String String} attribute <name>Value</name>.
   * A String set to <name>null</name> will be converted to the empty string.
   *
   * @param value      The {@link java.lang.String String} value.
   */
  public final void setValue(String value) {
    // Null is stored as "", so getValue never returns null.
    if (value == null) {
      aValue = "";
    }
    else {
      aValue = value;
    }
  }
  
  /**
   * Get the {@link java.lang.String String} value of the <name>Value</name> attribute.
   *
   * @return           The attribute value.
   */
  public final String getValue() {
    return aValue;
  }
  
  // Link "CreatedByModelUser"; the opposite side is the model user's collection of created notes.
  protected transient MIRModelUser hasCreatedByModelUser = null;
  
  /**
   * Associate this object with the specified {@link MITI.sdk.MIRModelUser ModelUser}.
   * This interface throws a <code>java.lang.IllegalArgumentException</code> if this object is already
   * linked to the object with respect to the relationship.
   *
   * @param value      The {@link MITI.sdk.MIRModelUser ModelUser} to associate, as a non-<name>null</name>
   *                   object of type <name>ModelUser</name>.
   */
  public final void addCreatedByModelUser(MIRModelUser value) {
    // The checks run in a fixed order: null, then self, then the same user again, then a different
    // user. Each failure throws before any field changes.
    if (value == null) {
      throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Note", "CreatedByModelUser"));
    }
    if (value._equals(this)) {
      throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Note", "CreatedByModelUser"));
    }
    // This side holds a single user, so a second link is refused rather than replacing the first.
    if (hasCreatedByModelUser != null) {
      if (hasCreatedByModelUser._equals(value)) {
        throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Note", "CreatedByModelUser"));
      }
      throw new java.lang.IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Note", "CreatedByModelUser"));
    }
    hasCreatedByModelUser = value;
    // The note's field is set first, then the note is added to the user's collection, so both
    // sides point at each other.
    value.getCreatedNoteCollection().add(this);
  }
  
  /**
   * Get the {@link MITI.sdk.MIRModelUser MIRModelUser} associated with this object with respect to the relationship.
   *
   * @return           The associated {@link MITI.sdk.MIRModelUser MIRModelUser}, or <name>null</name> if there is none.
   */
  public final MIRModelUser getCreatedByModelUser() {
    return hasCreatedByModelUser;
  }
  
  /**
   * Disassociate this object from the specified {@link MITI.sdk.MIRModelUser ModelUser}.
   * Note that this interface will do nothing (and return <name>false</name>) if the object is not linked.
   *
   * @return           <name>true</name> if the dissociation was needed; <name>false</name> otherwise.
   */
  public final boolean removeCreatedByModelUser() {
    if (hasCreatedByModelUser != null) {
      // The opposite collection is used directly. It must be non-null while this note is linked.
      hasCreatedByModelUser.createdNotes.remove(this);
      // An emptied collection is set back to null. Code that reads createdNotes directly must
      // allow for null.
      if (hasCreatedByModelUser.createdNotes.isEmpty()) {
        hasCreatedByModelUser.createdNotes = null;
      }
      hasCreatedByModelUser = null;
      return true;
    }
    return false;
  }
  
  // Link "Element"; the opposite side is the element's collection of notes.
  protected transient MIRElement hasElement = null;
  
  /**
   * Associate this object with the specified {@link MITI.sdk.MIRElement Element}.
   * This interface throws a <code>java.lang.IllegalArgumentException</code> if this object is already
   * linked to the object with respect to the relationship.
   *
   * @param value      The {@link MITI.sdk.MIRElement Element} to associate, as a non-<name>null</name>
   *                   object of type <name>Element</name>.
   */
  public final void addElement(MIRElement value) {
    // The checks match addCreatedByModelUser: null, self, same element, different element. No
    // field changes before a throw.
    if (value == null) {
      throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Note", "Element"));
    }
    if (value._equals(this)) {
      throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Note", "Element"));
    }
    if (hasElement != null) {
      if (hasElement._equals(value)) {
        throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Note", "Element"));
      }
      throw new java.lang.IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Note", "Element"));
    }
    hasElement = value;
    // After this call the note is in the element's collection, and getParent returns that element.
    value.getNoteCollection().add(this);
  }
  
  /**
   * Get the {@link MITI.sdk.MIRElement MIRElement} associated with this object with respect to the relationship.
   *
   * @return           The associated {@link MITI.sdk.MIRElement MIRElement}, or <name>null</name> if there is none.
   */
  public final MIRElement getElement() {
    return hasElement;
  }
  
  /**
   * Disassociate this object from the specified {@link MITI.sdk.MIRElement Element}.
   * Note that this interface will do nothing (and return <name>false</name>) if the object is not linked.
   *
   * @return           <name>true</name> if the dissociation was needed; <name>false</name> otherwise.
   */
  public final boolean removeElement() {
    if (hasElement != null) {
      // The element's notes collection is read directly and must be non-null while this note is
      // linked.
      hasElement.notes.remove(this);
      // As with createdNotes, an emptied collection is set back to null rather than left empty.
      if (hasElement.notes.isEmpty()) {
        hasElement.notes = null;
      }
      // Clearing this also ends the element's role as parent in getParent and getParentCount.
      hasElement = null;
      return true;
    }
    return false;
  }
  
  // Link "PresentationShape"; the opposite side is the shape's "SubjectNote".
  protected transient MIRShape hasPresentationShape = null;
  
  /**
   * Associate this object with the specified {@link MITI.sdk.MIRShape Shape}.
   * This interface throws a <code>java.lang.IllegalArgumentException</code> if this object is already
   * linked to the object with respect to the relationship.
   *
   * @param value      The {@link MITI.sdk.MIRShape Shape} to associate, as a non-<name>null</name>
   *                   object of type <name>Shape</name>.
   */
  public final void addPresentationShape(MIRShape value) {
    if (value == null) {
      throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Note", "PresentationShape"));
    }
    if (value._equals(this)) {
      throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Note", "PresentationShape"));
    }
    if (hasPresentationShape != null) {
      if (hasPresentationShape._equals(value)) {
        throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Note", "PresentationShape"));
      }
      throw new java.lang.IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Note", "PresentationShape"));
    }
    // The link is one-to-one in both directions. A shape already tied to another note is refused
    // before either side is changed.
    if (value.hasSubjectNote != null) {
      throw new java.lang.IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Shape", "SubjectNote"));
    }
    hasPresentationShape = value;
    // The shape's field is set directly instead of through a shape method, so both sides change
    // together.
    value.hasSubjectNote = this;
  }
  
  /**
   * Get the {@link MITI.sdk.MIRShape MIRShape} associated with this object with respect to the relationship.
   * Result will be <name>null</name> if there is no association.
   *
   * @return           The associated {@link MITI.sdk.MIRShape MIRShape}.
   */
  public final MIRShape getPresentationShape() {
    return hasPresentationShape;
  }
  
  /**
   * Disassociate this object from the specified {@link MITI.sdk.MIRShape Shape}.
   * Note that this interface will do nothing (and return <name>false</name>) if the object is not linked.
   *
   * @return           <name>true</name> if the dissociation was needed; <name>false</name> otherwise.
   */
  public final boolean removePresentationShape() {
    if (hasPresentationShape != null) {
      // Both ends are cleared together, keeping the one-to-one link consistent.
      hasPresentationShape.hasSubjectNote = null;
      hasPresentationShape = null;
      return true;
    }
    return false;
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
      // The parent meta-class comes from MIRObject, and type 1 must match getElementType.
      metaClass = new MIRMetaClass(MIRObject.staticGetMetaClass(), MIRElementType.NOTE, "Note", false);
      // Attributes and links:
      new MIRMetaAttribute(metaClass, MIRAttributeType.NOTE__VALUE, "Value", "java.lang.String", null, "");
      new MIRMetaAttribute(metaClass, MIRAttributeType.NOTE__POSITION, "Position", "java.lang.Short", null, new Short((short)0));
      new MIRMetaAttribute(metaClass, MIRAttributeType.NOTE__IMPORTANCE, "Importance", "java.lang.String", null, "");
      new MIRMetaAttribute(metaClass, MIRAttributeType.NOTE__STATUS, "Status", "java.lang.String", null, "");
      new MIRMetaAttribute(metaClass, MIRAttributeType.NOTE__AUTHOR, "Author", "java.lang.String", null, "");
      new MIRMetaAttribute(metaClass, MIRAttributeType.NOTE__MODIFICATION_TIME, "ModificationTime", "MITI.sdk.MIRDate", null, MIRDate.NONE);
      new MIRMetaAttribute(metaClass, MIRAttributeType.NOTE__NATIVE_ID, "NativeId", "java.lang.String", null, "");
      // The created meta objects are not kept; each is constructed with metaClass as its first
      // argument.
      new MIRMetaLink(metaClass, (short)589, "CreatedByModelUser", true, (byte)1, MIRElementType.MODEL_USER, (short)590);
      new MIRMetaLink(metaClass, (short)191, "Element", true, (byte)2, MIRElementType.ELEMENT, (short)102);
      new MIRMetaLink(metaClass, (short)375, "PresentationShape", true, (byte)1, MIRElementType.SHAPE, (short)376);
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
    * Comparison of MIRNotes based on Position.
    */
  protected static final java.util.Comparator<MIRNote> ByPosition = new java.util.Comparator<MIRNote> () {
    /**
     * Compares the order of two MIRNote objects.
     *
     * @param a          The first MIRNote to compare.
     * @param b          The second MIRNote to compare.
     *
     * @return           A negative value if the first MIRNote precedes the second; 0 if their order is equivalent; a positive value otherwise.
     */
    public int compare(MIRNote a, MIRNote b){
      // Both shorts are widened to int before subtracting, so the result cannot overflow. For
      // example, 3 - 7 gives -4, and 32767 - (-32768) gives 65535.
      return a.getPosition() - b.getPosition();
    }
  };
  
  protected void _rename(String oldName) {
    // Both collections that hold this note are given the old name before the base class handles
    // it. The single-valued shape link is not involved.
    if (hasCreatedByModelUser != null) {
      hasCreatedByModelUser.createdNotes.rename(this, oldName);
    }
    if (hasElement != null) {
      hasElement.notes.rename(this, oldName);
    }
    super._rename(oldName);
  }
}
