package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * The Abstract class for MIR Diagram.
 */
public abstract class MIRDiagram extends MIRModelObject {

  /**
   * System-level short-cut.
   */
  public short getElementType() {
    return MIRElementType.DIAGRAM;
  }

  /**
   * System-level copy.
   *
   * @param other
   *                      The element to copy from.
   */
  public void setFrom(MIR_Object other) {
    super.setFrom(other);
    // The type check guards the casts below. A non-diagram source copies only the superclass
    // state. Links are never copied, only these three attributes.
    if (other.isInstanceOf(MIRElementType.DIAGRAM)) {
      setBackgroundColor(((MIRDiagram)other).getBackgroundColor());
      setMaxDefinitionLength(((MIRDiagram)other).getMaxDefinitionLength());
      setNotation(((MIRDiagram)other).getNotation());
    }
  }



  public MIRObject getParent() {
    // The owning design package, when set, takes precedence over any parent known to the
    // superclass.
    return hasDesignPackage != null ? hasDesignPackage : super.getParent();
  }

  public int getParentCount() {
    // Counts the design package as one extra parent on top of the superclass count.
    return (hasDesignPackage != null ? 1 : 0) + super.getParentCount();
  }




  /**
   * Attribute BackgroundColor: Integer; default 16777215.
   * The diagram background color.
   */
  protected transient int aBackgroundColor = 16777215;

  /**
   * The way to set the {@link #aBackgroundColor} attribute.
   * @param set
   *                    The value of attribute to be set.
   */
  public final void setBackgroundColor(int set) {aBackgroundColor = set;}

  /**
   * The way to get the {@link #aBackgroundColor} attribute.
   * @return
   *                    The value of attribute to be obtained.
   */
  public final int getBackgroundColor() {return aBackgroundColor;}

  /**
   * Attribute MaxDefinitionLength: Integer; default 40.
   */
  protected transient int aMaxDefinitionLength = 40;

  /**
   * The way to set the {@link #aMaxDefinitionLength} attribute.
   * @param set
   *                    The value of attribute to be set.
   */
  public final void setMaxDefinitionLength(int set) {aMaxDefinitionLength = set;}

  /**
   * The way to get the {@link #aMaxDefinitionLength} attribute.
   * @return
   *                    The value of attribute to be obtained.
   */
  public final int getMaxDefinitionLength() {return aMaxDefinitionLength;}

  /**
   * Attribute Notation: Byte; default 0.
   * Possible types: {@link MITI.sdk.MIRNotationType}.
   */
  protected transient byte aNotation = (byte)0;

  /**
   * The way to get the {@link #aNotation} attribute.
   * @return
   *                    The value of attribute to be obtained.
   */
  public final byte getNotation() {return aNotation;}

  /**
   * The way to set the {@link #aNotation} attribute.
   * @param set
   *                    The value of attribute to be set.
   */
  public final void setNotation(byte set) {aNotation = set;}

  /**
   * DefaultOfDesignPackage link.
   */
  protected transient MIRDesignPackage hasDefaultOfDesignPackage = null;

  /**
   * Adds designpackage which has current diagram as a default one.
   */
  public final void addDefaultOfDesignPackage(MIRDesignPackage hasDefault) {
    if (hasDefault == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Diagram", "DefaultOfDesignPackage"));
    }
    if (hasDefault._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Diagram", "DefaultOfDesignPackage"));
    }
    if (hasDefaultOfDesignPackage != null) {
      if (hasDefaultOfDesignPackage._equals(hasDefault)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Diagram", "DefaultOfDesignPackage"));
      }
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Diagram", "DefaultOfDesignPackage"));
    }
    // The package side must be free too; otherwise its hasDefaultDiagram would be overwritten and
    // the old diagram would keep pointing at it. Every check runs before either side is set, so a
    // rejected call leaves both unchanged.
    if (hasDefault.hasDefaultDiagram != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DesignPackage", "DefaultDiagram"));
    }
    // Both ends of this one-to-one link are set together. removeDefaultOfDesignPackage clears
    // both, keeping them consistent.
    hasDefaultOfDesignPackage = hasDefault;
    hasDefault.hasDefaultDiagram = this;
  }

  /**
   * Returns the Design Package that has this Diagram as its default one.
   * @return The Design Package that has this Diagram as default, null otherwise.
   */
  public final MIRDesignPackage getDefaultOfDesignPackage() {
    return hasDefaultOfDesignPackage;
  }

  /**
   * Removes the link to the Design Package that has this Diagram as its default one.
   * @return true if the link has been removed, false otherwise.
   */
  public final boolean removeDefaultOfDesignPackage() {
    if (hasDefaultOfDesignPackage != null) {
      hasDefaultOfDesignPackage.hasDefaultDiagram = null;
      hasDefaultOfDesignPackage = null;
      return true;
    }
    return false;
  }

  /**
   * DesignPackage link.
   */
  protected transient MIRDesignPackage hasDesignPackage = null;

  /**
   * Adds this Diagram to the provided Design Package.
   * @param container
   *                    The Design Package to add this Diagram to.
   */
  public final void addDesignPackage(MIRDesignPackage container) {
    if (container == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Diagram", "DesignPackage"));
    }
    if (container._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Diagram", "DesignPackage"));
    }
    if (hasDesignPackage != null) {
      if (hasDesignPackage._equals(container)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Diagram", "DesignPackage"));
      }
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Diagram", "DesignPackage"));
    }
    // A null diagrams collection means the package has no diagrams yet, so no name can collide.
    // The name is checked before any link is made.
    if (container.diagrams != null && !container._allowName(container.diagrams, this)) {
      throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("DesignPackage", container.getPath(), "Diagram", "Object", getName()));
    }
    // getDiagramCollection is used rather than the diagrams field, because the field may still be
    // null for the first diagram.
    hasDesignPackage = container;
    container.getDiagramCollection().add(this);
  }

  /**
   * Returns the Design Package this Diagram is added to.
   * @return The Design Package this Diagram is added to, null otherwise.
   */
  public final MIRDesignPackage getDesignPackage() {
    return hasDesignPackage;
  }

  /**
   * Removes the Design Package this Diagram is added to.
   * @return true if the Design Package this Diagram was added to have been removed, false otherwise.
   */
  public final boolean removeDesignPackage() {
    if (hasDesignPackage != null) {
      // While hasDesignPackage is set, its diagrams collection holds this diagram, so it is not
      // null here.
      hasDesignPackage.diagrams.remove(this);
      // An emptied collection is reset to null. The null checks in addDesignPackage and
      // _isValidName treat null as having no diagrams.
      if (hasDesignPackage.diagrams.isEmpty()) hasDesignPackage.diagrams = null;
      hasDesignPackage = null;
      return true;
    }
    return false;
  }

  /**
   * ModelElement link.
   */
  protected transient MIRObjectCollection<MIRModelElement> modelElements = null;

  /**
   * Returns an internal collection of model elements.
   */
  protected MIRObjectCollection<MIRModelElement> getModelElementCollection() {
    // The result is stored back in the field. Other methods treat a null field as empty, so only
    // the add path goes through here.
    modelElements = MIRObjectCollections.get(modelElements,
      MIRSdkCollection.Type.OBJECT);
    return modelElements;
  }

  /**
   * Returns the view of the ModelElement set
   *
   * @return
   *                    The view of the model element set.
   */
  public SortedSet<MIRModelElement> getModelElements() {
    return MIRObjectCollections.sortedSet(modelElements);
  }

  /**
   * Add a model element that is to be included in this diagram.
   *
   * @param include
   *                    The model element to include.
   */
  public final void addModelElement(MIRModelElement include) {
    if (include == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Diagram", "ModelElement"));
    }
    if (include._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Diagram", "ModelElement"));
    }
    // Duplicates are checked on this side only; the element's diagrams collection is assumed to
    // mirror this one.
    if (modelElements != null && modelElements.contains(include)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Diagram", "ModelElement"));
    }
    getModelElementCollection().add(include);
    // This is a many-to-many link, so the diagram is added to the element's collection as well.
    include.getDiagramCollection().add(this);
  }

  /**
   * Returns a count of model elements.
   *
   * @return
   *                    Count of the model elements.
   */
  public final int getModelElementCount() {
    return modelElements != null ? modelElements.size() : 0;
  }

  /**
   * Determines whether this diagram includes a provided
   * model element.
   *
   * @param include
   *                    The object to look for.
   * @return
   *                    <b>true</b> if the model element is contained in this diagram.
   */
  public final boolean containsModelElement(MIRModelElement include) {
    // The && binds tighter than ?:, so a null argument or a null collection gives false without
    // calling contains.
    return include != null && modelElements != null ? modelElements.contains(include) : false;
  }

  /**
   * Returns the model element by the name.
   *
   * @param name
   *                    The name of the model element to obtain.
   * @return
   *                    The obtained model element or <b>null</b> if it is not found.
   */
  public final MIRModelElement getModelElement(String name) {
    return modelElements != null ? modelElements.get(name) : null;
  }

  /**
   * Returns the iterator of the model elements.
   *
   * @return
   *                    The model element iterator.
   */
  public final Iterator<MIRModelElement> getModelElementIterator() {
    return modelElements != null ? modelElements.iterator() : MIRObjectCollections.emptySet().iterator();
  }

  /**
   * Removes the provided model element from this role.
   *
   * @param include
   *                    The object to be removed.
   * @return
   *                    <b>true</b> if the object has been removed.
   */
  public final boolean removeModelElement(MIRModelElement include) {
    if (include != null && modelElements != null && modelElements.remove(include)) {
      // The other side is updated only when this side actually held the element. A false return
      // leaves both sides untouched.
      include.diagrams.remove(this);
      // Empty collections on either side go back to null, matching the null-means-empty rule used
      // by the count, contains and iterator methods.
      if (include.diagrams.isEmpty()) include.diagrams = null;
      if (modelElements.isEmpty()) modelElements = null;
      return true;
    }
    return false;
  }

  /**
   * Removes all the model elements in this role.
   */
  public final void removeModelElements() {
    if (modelElements != null) {
      // Only the other side's collections change inside the loop. This collection is dropped as a
      // whole afterwards, so it is never modified while being iterated.
      for (MIRModelElement include : modelElements) {
        include.diagrams.remove(this);
        if (include.diagrams.isEmpty()) include.diagrams = null;
      }
      modelElements = null;
    }
  }

  /**
   * PresentationElement link.
   */
  protected transient MIRObjectCollection<MIRPresentationElement> presentationElements = null;

  /**
   * Returns an internal collection of presentation elements.
   */
  protected MIRObjectCollection<MIRPresentationElement> getPresentationElementCollection() {
    presentationElements = MIRObjectCollections.get(presentationElements,
      MIRSdkCollection.Type.OBJECT);
    return presentationElements;
  }

  /**
   * Returns the view of the PresentationElement set
   *
   * @return
   *                    The view of the presentation element set.
   */
  public SortedSet<MIRPresentationElement> getPresentationElements() {
    return MIRObjectCollections.sortedSet(presentationElements);
  }

  /**
   * Add a presentation element that belongs to this diagram.
   *
   * @param belongsTo
   *                    The presentation element to add.
   */
  public final void addPresentationElement(MIRPresentationElement belongsTo) {
    if (belongsTo == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Diagram", "PresentationElement"));
    }
    if (belongsTo._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Diagram", "PresentationElement"));
    }
    // A presentation element belongs to at most one diagram, so one already linked anywhere is
    // refused.
    if (belongsTo.hasDiagram != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("PresentationElement", "Diagram"));
    }
    // Because the hasDiagram check above runs first, an element already in this diagram is
    // normally rejected as ALREADY_LINKED. This CANNOT_ADD_TWICE branch is reached only when the
    // collection holds the element but its hasDiagram is null.
    if (presentationElements != null && presentationElements.contains(belongsTo)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Diagram", "PresentationElement"));
    }
    getPresentationElementCollection().add(belongsTo);
    belongsTo.hasDiagram = this;
  }

  /**
   * Returns a count of presentation elements.
   *
   * @return
   *                    Count of the presentation elements.
   */
  public final int getPresentationElementCount() {
    return presentationElements != null ? presentationElements.size() : 0;
  }

  /**
   * Determines whether this diagram includes a provided
   * presentation element.
   *
   * @param belongsTo
   *                    The object to look for.
   * @return
   *                    <b>true</b> if the presentation element is contained in this diagram.
   */
  public final boolean containsPresentationElement(MIRPresentationElement belongsTo) {
    return belongsTo != null && presentationElements != null ? presentationElements.contains(belongsTo) : false;
  }

  /**
   * Returns the presentation element by the name.
   *
   * @param name
   *                    The name of the presentation element to obtain.
   * @return
   *                    The obtained presentation element or <b>null</b> if it is not found.
   */
  public final MIRPresentationElement getPresentationElement(String name) {
    return presentationElements != null ? presentationElements.get(name) : null;
  }

  /**
   * Returns the iterator of the presentation elements.
   *
   * @return
   *                    The presentation element iterator.
   */
  public final Iterator<MIRPresentationElement> getPresentationElementIterator() {
    return presentationElements != null ? presentationElements.iterator() : MIRObjectCollections.emptySet().iterator();
  }

  /**
   * Removes the provided presentation element from this role.
   *
   * @param belongsTo
   *                    The object to be removed.
   * @return
   *                    <b>true</b> if the object has been removed.
   */
  public final boolean removePresentationElement(MIRPresentationElement belongsTo) {
    if (belongsTo != null && presentationElements != null && presentationElements.remove(belongsTo)) {
      // The back reference is cleared only after a successful removal, and an emptied collection
      // goes back to null.
      belongsTo.hasDiagram = null;
      if (presentationElements.isEmpty()) presentationElements = null;
      return true;
    }
    return false;
  }

  /**
   * Removes all the presentation elements in this role.
   */
  public final void removePresentationElements() {
    if (presentationElements != null) {
      // Every element's back reference is cleared before the collection is dropped, so none keeps
      // pointing at this diagram.
      for (final MIRPresentationElement element : presentationElements) {
        element.hasDiagram = null;
      }
      presentationElements = null;
    }
  }

  /**
   * The null check in staticGetMetaClass means a call made before this initializer runs builds the
   * meta class once. This assignment then receives that same instance rather than a second one.
   */
  private static MITI.sdk.MIRMetaClass metaClass = staticGetMetaClass();

  /**
   * static MetaClass instance creation.
   */
  public static MITI.sdk.MIRMetaClass staticGetMetaClass() {
    if (metaClass == null) {
      // The type code 10 must match getElementType and the isInstanceOf check in setFrom. The
      // parent meta class is taken from MIRModelObject, the superclass.
      metaClass = new MITI.sdk.MIRMetaClass(MITI.sdk.MIRModelObject.staticGetMetaClass(), MIRElementType.DIAGRAM, "Diagram", true);
      // The defaults given to these meta attributes (0, 40, 16777215) repeat the field
      // initializers above. Change both together, or the metadata will disagree with fresh
      // objects.
      new MITI.sdk.MIRMetaAttribute(metaClass, MIRAttributeType.DIAGRAM__NOTATION, "Notation", "java.lang.Byte", MITI.sdk.MIRNotationType.class, new Byte((byte)0));
      new MITI.sdk.MIRMetaAttribute(metaClass, MIRAttributeType.DIAGRAM__MAX_DEFINITION_LENGTH, "MaxDefinitionLength", "java.lang.Integer", null, new Integer(40));
      new MITI.sdk.MIRMetaAttribute(metaClass, MIRAttributeType.DIAGRAM__BACKGROUND_COLOR, "BackgroundColor", "java.lang.Integer", null, new Integer(16777215));
      new MITI.sdk.MIRMetaLink(metaClass, (short)273, "DefaultOfDesignPackage", true, (byte)0, MIRElementType.DESIGN_PACKAGE, (short)309);
      new MITI.sdk.MIRMetaLink(metaClass, (short)88, "DesignPackage", true, (byte)2, MIRElementType.DESIGN_PACKAGE, (short)196);
      new MITI.sdk.MIRMetaLink(metaClass, (short)89, "ModelElement", false, (byte)0, MIRElementType.MODEL_ELEMENT, (short)181);
      new MITI.sdk.MIRMetaLink(metaClass, (short)90, "PresentationElement", false, (byte)3, MIRElementType.PRESENTATION_ELEMENT, (short)210);
    }
    return metaClass;
  }

  /**
   * MetaClass instance.
   */
  public MITI.sdk.MIRMetaClass getMetaClass() {
    return staticGetMetaClass();
  }

  /**
   * Determines whether the current name of this object is valid. Used mostly by roles.
   *
   * @return true if the object can have this name.
   */
  protected boolean _isValidName() {
    // The current name must be unique among the package's diagrams and also pass the superclass
    // check. Without a package only the superclass check applies.
    return (hasDesignPackage == null || hasDesignPackage._allowName(hasDesignPackage.diagrams, this)) && super._isValidName();
  }

  /**
   * Rename callback.
   */
  protected void _rename(String newName) {
    // Each collection that holds this diagram by name is re-keyed before super._rename runs.
    // Presentation elements hold only a single hasDiagram reference, so they need no update.
    if (hasDesignPackage != null) {
      hasDesignPackage.diagrams.rename(this, newName);
    }
    if (modelElements != null) {
      for (final MIRModelElement element : modelElements) {
        element.diagrams.rename(this, newName);
      }
    }
    super._rename(newName);
  }

}
