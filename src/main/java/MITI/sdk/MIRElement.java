package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

/**
 * A package, class, interface, enumeration or other construct declared in the 
 * MIR. 
 */
public abstract  class MIRElement extends MIRObject {

  // Get the Element's RefClassId
  @Override
  public short getElementType() { return MIRElementType.ELEMENT; }

  @Override
  public void setFrom(MIR_Object src) {

    super.setFrom(src);

    // Type id 0 is the id getElementType returns and staticGetMetaClass registers for Element. The
    // casts below rely on this test, so any other source only gets what super.setFrom copies.
    if (src.isInstanceOf(MIRElementType.ELEMENT)) {


      // Only the three string attributes and the notes are copied here. Links to element maps,
      // nodes, property values, name parts, operation nodes, used parameters and the defining
      // connection element are not.
      this.setDescription(((MIRElement) src).getDescription());
      this.setNativeId(((MIRElement) src).getNativeId());
      this.setNativeType(((MIRElement) src).getNativeType());

      Iterator<MIRNote> NoteIter;
      if (((MIRElement) src).getNoteCount() > 0) {
        NoteIter = ((MIRElement) src).getNoteIterator();
        while (NoteIter.hasNext()) {
          // Each source note is wrapped in a new MIRNote rather than added directly, because
          // addNote refuses a note whose hasElement is already set, and a note attached to src
          // through addNote points at src. Notes are appended, so notes already on this element
          // are kept.
          this.addNote(new MIRNote(NoteIter.next()));
        }
      }
    }
  }

  // ----- Attribute Description and relationship methods -----

  /**
   * Text describing the purpose of this element.
   */
  protected transient String aDescription = "";

  /**
   * Set Description. A null value is stored as an empty string.
   */
  public final void setDescription(String value) {
    // Null is stored as "", so getDescription never returns null. The same rule holds for NativeId
    // and NativeType.
    if (value == null) {
      this.aDescription = "";
    } else {
      this.aDescription = value;
    }
  }

  /**
   * Get Description. Never null.
   */
  public final String getDescription() {
    return this.aDescription;
  }

  // ----- Attribute NativeId and relationship methods -----

  /**
   * The unique native identifier for the element in the original model/source from 
   * which it was populated into MIR.
   */
  protected transient String aNativeId = "";

  /**
   * Set NativeId. A null value is stored as an empty string.
   */
  public final void setNativeId(String value) {
    if (value == null) {
      this.aNativeId = "";
    } else {
      this.aNativeId = value;
    }
  }

  /**
   * Get NativeId. Never null.
   */
  public final String getNativeId() {
    return this.aNativeId;
  }

  // ----- Attribute NativeType and relationship methods -----

  /**
   * The type name of the element in the original model/source from which it was populated 
   * into MIR.
   */
  protected transient String aNativeType = "";

  /**
   * Set NativeType. A null value is stored as an empty string.
   */
  public final void setNativeType(String value) {
    if (value == null) {
      this.aNativeType = "";
    } else {
      this.aNativeType = value;
    }
  }

  /**
   * Get NativeType. Never null.
   */
  public final String getNativeType() {
    return this.aNativeType;
  }

  // ----- role ClientOfElementMap and relationship methods -----

  // Element maps having this element as client; null if none.
  protected transient MIRObjectCollection<MIRElementMap> clientOfElementMaps = null;

  /**
   * Protected retrieval of clientOfElementMaps collection.
   * 
   *  @return MIRObjectCollection<MIRElementMap> the clientOfElementMaps collection.
   */
  protected MIRObjectCollection<MIRElementMap> getClientOfElementMapCollection() {
    // The result is stored back in the field. The add methods reach their collection through here,
    // so within this class the field stays null until the first add.
    this.clientOfElementMaps = MIRObjectCollections.get(
        this.clientOfElementMaps,
        MIRSdkCollection.Type.OBJECT);

    return this.clientOfElementMaps;
  }

  /**
   * Sorted set of clientOfElementMaps.
   * 
   * @return A sorted set of clientOfElementMaps.
   */
  public SortedSet<MIRElementMap> getClientOfElementMaps() {
    // Reads the field directly, so asking for the sorted set never creates the collection. Null is
    // passed when there are no links.
    return MIRObjectCollections.sortedSet(this.clientOfElementMaps);
  }

  /**
   * Links the given element map to this element as its client element.
   * @param obj the other end of the relationship.
   */
  public final void addClientOfElementMap(MIRElementMap obj) {
    // Error checks.
    if(obj == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Element","ClientOfElementMap"));
    }
    if(obj._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Element","ClientOfElementMap"));
    }
    // A map has only one client element. This check runs before the duplicate check, so adding a
    // map that is already linked here reports ALREADY_LINKED, not CANNOT_ADD_TWICE.
    if(obj.hasClientElement != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ElementMap","ClientElement"));
    }
    if (this.clientOfElementMaps != null && this.clientOfElementMaps.contains(obj)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Element","ClientOfElementMap"));
    }

    // Every check runs before this point, so a rejected add changes neither side. The map joins
    // this collection and then takes this element as its client.
    this.getClientOfElementMapCollection().add(obj);
    obj.hasClientElement = this;
  }

  /**
   *Returns the number of ClientOfElementMaps currently held by this element.
   *@return int the number of items currently held. Returns 0 if none.
   */
  public final int getClientOfElementMapCount() {
    if (this.clientOfElementMaps != null) {
      return clientOfElementMaps.size();
    }
    return 0;
  }

  /**
   * Returns true if ElementMap is a client of Element. <br>
   */
  public final boolean containsClientOfElementMap(MIRElementMap obj) {
    if (obj == null || this.clientOfElementMaps == null) {
      return false;
    }
    return this.clientOfElementMaps.contains(obj);
  }

  /**
   * Return the ElementMap corresponding to the id if it is a ClientOfElementMap of Element.
   */
  public final MIRElementMap getClientOfElementMap(String id) {
    if (this.clientOfElementMaps != null) {
      return this.clientOfElementMaps.get(id);
    }
    return null;
  }

  /**
   * Iterator over the ClientOfElementMaps; empty if none.
   */
  public final Iterator<MIRElementMap> getClientOfElementMapIterator() {
    if (this.clientOfElementMaps != null) {
      return this.clientOfElementMaps.iterator();
    }
    // With no links this returns an empty iterator and does not create the collection.
    return MIRObjectCollections.emptySet().iterator();
  }

  public final boolean removeClientOfElementMap(MIRElementMap obj) {

    if (obj != null && this.clientOfElementMaps != null) {
      if (this.clientOfElementMaps.remove(obj)) {
        // The back-reference is cleared only when the map was actually held here. A map linked to
        // some other element is left untouched.
        obj.hasClientElement = null;
        // An emptied collection goes back to null. This keeps the rule that null means no links,
        // which the count, contains, get and iterator methods rely on.
        if (this.clientOfElementMaps.isEmpty()) {
          this.clientOfElementMaps = null;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Remove all ClientOfElementMaps from Element.
   */
  public final void removeClientOfElementMaps() {
    if (this.clientOfElementMaps == null) {
      return;
    }

    // The field is detached and nulled first. The loop then walks the detached collection, so the
    // field already reads as empty while each map's client reference is cleared.
    MIRObjectCollection<MIRElementMap> tobjs = this.clientOfElementMaps;
    // Setting the field to null here is what makes getClientOfElementMapCount report zero from now
    // on.
    this.clientOfElementMaps =  null;  

    // Unlink each removed element map from this element.
    for (MIRElementMap t : tobjs) {
      t.hasClientElement = null;
    }
  }
  // ----- role DefinedByConnectionElement and relationship methods -----

  // Connection element defining this element; null if none.
  protected transient MIRConnectionElement hasDefinedByConnectionElement = null;

  /**
   * Register with the DefinedElement the MIRConnectionElement that describes this modeled 
   * relationship.
   */
  public final void addDefinedByConnectionElement(MIRConnectionElement value) {

    if (value == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Element","DefinedByConnectionElement"));
    }

    if (value._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Element","DefinedByConnectionElement"));
    }

    // This side holds one connection element. Re-adding the same one reports CANNOT_ADD_TWICE, and
    // any other one while linked reports ALREADY_LINKED, so removeDefinedByConnectionElement must
    // run before relinking.
    if (this.hasDefinedByConnectionElement != null) {
      if (this.hasDefinedByConnectionElement._equals(value)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Element","DefinedByConnectionElement"));
      }
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Element","DefinedByConnectionElement"));
    }

    this.hasDefinedByConnectionElement = value;

    // The connection element's side is a collection. It is reached through
    // getDefinedElementCollection, the same way this class reaches its own collections on add.
    hasDefinedByConnectionElement.getDefinedElementCollection().add(this);
  }

  /**
   * Return the MIRConnectionElement of which Element is a hasDefinedByConnectionElement. 
   * Returns NULL if none.<br>
   */
  public final MIRConnectionElement getDefinedByConnectionElement() {
    return this.hasDefinedByConnectionElement;
  }

  public final boolean removeDefinedByConnectionElement() {
    if (this.hasDefinedByConnectionElement != null) {
      // Applies the null-when-empty rule on the connection element's side too. Once this element
      // leaves, an emptied definedElements becomes null.
      this.hasDefinedByConnectionElement.definedElements.remove(this);
      if (this.hasDefinedByConnectionElement.definedElements.isEmpty()) {
        this.hasDefinedByConnectionElement.definedElements = null;
      }
      this.hasDefinedByConnectionElement = null;
      return true;
    }
    return false;
  }
  // ----- role ElementNode and relationship methods -----

  // Element nodes of this element; null if none.
  protected transient MIRObjectCollection<MIRElementNode> elementNodes = null;

  /**
   * Protected retrieval of elementNodes collection.
   * 
   *  @return MIRObjectCollection<MIRElementNode> the elementNodes collection.
   */
  protected MIRObjectCollection<MIRElementNode> getElementNodeCollection() {
    this.elementNodes = MIRObjectCollections.get(
        this.elementNodes,
        MIRSdkCollection.Type.OBJECT);

    return this.elementNodes;
  }

  /**
   * Sorted set of elementNodes.
   * 
   * @return A sorted set of elementNodes.
   */
  public SortedSet<MIRElementNode> getElementNodes() {
    return MIRObjectCollections.sortedSet(this.elementNodes);
  }

  /**
   * Links the given element node to this element.
   * @param obj the other end of the relationship.
   */
  public final void addElementNode(MIRElementNode obj) {
    // Error checks.
    if(obj == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Element","ElementNode"));
    }
    if(obj._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Element","ElementNode"));
    }
    // Same one-owner rule as client element maps. A node already held by any element is refused,
    // and a repeat add here also reports ALREADY_LINKED.
    if(obj.hasElement != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ElementNode","Element"));
    }
    if (this.elementNodes != null && this.elementNodes.contains(obj)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Element","ElementNode"));
    }

    this.getElementNodeCollection().add(obj);
    obj.hasElement = this;
  }

  /**
   *Returns the number of ElementNodes currently held by this element.
   *@return int the number of items currently held. Returns 0 if none.
   */
  public final int getElementNodeCount() {
    if (this.elementNodes != null) {
      return elementNodes.size();
    }
    return 0;
  }

  /**
   * Returns true if ElementNode is a element of Element. <br>
   */
  public final boolean containsElementNode(MIRElementNode obj) {
    if (obj == null || this.elementNodes == null) {
      return false;
    }
    return this.elementNodes.contains(obj);
  }

  /**
   * Return the ElementNode corresponding to the id if it is a ElementNode of Element.
   */
  public final MIRElementNode getElementNode(String id) {
    if (this.elementNodes != null) {
      return this.elementNodes.get(id);
    }
    return null;
  }

  /**
   * Iterator over the ElementNodes; empty if none.
   */
  public final Iterator<MIRElementNode> getElementNodeIterator() {
    if (this.elementNodes != null) {
      return this.elementNodes.iterator();
    }
    return MIRObjectCollections.emptySet().iterator();
  }

  public final boolean removeElementNode(MIRElementNode obj) {

    if (obj != null && this.elementNodes != null) {
      if (this.elementNodes.remove(obj)) {
        obj.hasElement = null;
        if (this.elementNodes.isEmpty()) {
          this.elementNodes = null;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Remove all ElementNodes from Element.
   */
  public final void removeElementNodes() {
    if (this.elementNodes == null) {
      return;
    }

    MIRObjectCollection<MIRElementNode> tobjs = this.elementNodes;
    this.elementNodes =  null;  

    // Unlink each removed node from this element.
    for (MIRElementNode t : tobjs) {
      t.hasElement = null;
    }
  }
  // ----- role Note and relationship methods -----

  // Notes of this element; null if none.
  protected transient MIRObjectCollection<MIRNote> notes = null;

  /**
   * Protected retrieval of notes collection.
   * 
   *  @return MIRObjectCollection<MIRNote> the notes collection.
   */
  protected MIRObjectCollection<MIRNote> getNoteCollection() {
    this.notes = MIRObjectCollections.get(
        this.notes,
        MIRSdkCollection.Type.OBJECT);

    return this.notes;
  }

  /**
   * Sorted set of notes.
   * 
   * @return A sorted set of notes.
   */
  public SortedSet<MIRNote> getNotes() {
    return MIRObjectCollections.sortedSet(this.notes);
  }

  /**
   * Links the given note to this element.
   * @param obj the other end of the relationship.
   */
  public final void addNote(MIRNote obj) {
    // Error checks.
    if(obj == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Element","Note"));
    }
    if(obj._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Element","Note"));
    }
    // A note belongs to only one element. This check is why setFrom makes new notes instead of
    // moving the source's notes.
    if(obj.hasElement != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Note","Element"));
    }
    if (this.notes != null && this.notes.contains(obj)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Element","Note"));
    }

    this.getNoteCollection().add(obj);
    obj.hasElement = this;
  }

  /**
   *Returns the number of Notes currently held by this element.
   *@return int the number of items currently held. Returns 0 if none.
   */
  public final int getNoteCount() {
    if (this.notes != null) {
      return notes.size();
    }
    return 0;
  }

  /**
   * Returns true if Note is a element of Element. <br>
   */
  public final boolean containsNote(MIRNote obj) {
    if (obj == null || this.notes == null) {
      return false;
    }
    return this.notes.contains(obj);
  }

  /**
   * Return the Note corresponding to the id if it is a Note of Element.
   */
  public final MIRNote getNote(String id) {
    if (this.notes != null) {
      return this.notes.get(id);
    }
    return null;
  }

  /**
   * Iterator over the Notes; empty if none.
   */
  public final Iterator<MIRNote> getNoteIterator() {
    if (this.notes != null) {
      return this.notes.iterator();
    }
    return MIRObjectCollections.emptySet().iterator();
  }

  /**
   * Return the notes of this element in ascending order by Position.
   */
  public final List<MIRNote> getNoteByPosition() {
    if (this.notes != null) {
      // A new list is built on every call, so sorting it or changing it later leaves the notes
      // collection untouched. The order comes from MIRNote.ByPosition.
      List<MIRNote> result = new ArrayList<MIRNote>();
      result.addAll(this.notes.values());
      MIRObjectCollections.sort(result, MIRNote.ByPosition);
      // The sorted copy is returned, not the backing collection.
      return result;
    }
    // With no notes the collection is not created. An empty list comes back instead of null.
    return MIRObjectCollections.emptyList();
  }

  public final boolean removeNote(MIRNote obj) {

    if (obj != null && this.notes != null) {
      if (this.notes.remove(obj)) {
        obj.hasElement = null;
        if (this.notes.isEmpty()) {
          this.notes = null;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Remove all Notes from Element.
   */
  public final void removeNotes() {
    if (this.notes == null) {
      return;
    }

    MIRObjectCollection<MIRNote> tobjs = this.notes;
    this.notes =  null;  

    // Unlink each removed note from this element.
    for (MIRNote t : tobjs) {
      t.hasElement = null;
    }
  }
  // ----- role PropertyValue and relationship methods -----

  // Property values of this element; null if none.
  protected transient MIRObjectCollection<MIRPropertyValue> propertyValues = null;

  /**
   * Protected retrieval of propertyValues collection.
   * 
   *  @return MIRObjectCollection<MIRPropertyValue> the propertyValues collection.
   */
  protected MIRObjectCollection<MIRPropertyValue> getPropertyValueCollection() {
    this.propertyValues = MIRObjectCollections.get(
        this.propertyValues,
        MIRSdkCollection.Type.OBJECT);

    return this.propertyValues;
  }

  /**
   * Sorted set of propertyValues.
   * 
   * @return A sorted set of propertyValues.
   */
  public SortedSet<MIRPropertyValue> getPropertyValues() {
    return MIRObjectCollections.sortedSet(this.propertyValues);
  }

  /**
   * Links the given property value to this element.
   * @param obj the other end of the relationship.
   */
  public final void addPropertyValue(MIRPropertyValue obj) {
    // Error checks.
    if(obj == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Element","PropertyValue"));
    }
    if(obj._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Element","PropertyValue"));
    }
    // Same one-owner rule as nodes and notes: a property value already linked anywhere is refused.
    if(obj.hasElement != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("PropertyValue","Element"));
    }
    if (this.propertyValues != null && this.propertyValues.contains(obj)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Element","PropertyValue"));
    }

    this.getPropertyValueCollection().add(obj);
    obj.hasElement = this;
  }

  /**
   *Returns the number of PropertyValues currently held by this element.
   *@return int the number of items currently held. Returns 0 if none.
   */
  public final int getPropertyValueCount() {
    if (this.propertyValues != null) {
      return propertyValues.size();
    }
    return 0;
  }

  /**
   * Returns true if PropertyValue is a element of Element. <br>
   */
  public final boolean containsPropertyValue(MIRPropertyValue obj) {
    if (obj == null || this.propertyValues == null) {
      return false;
    }
    return this.propertyValues.contains(obj);
  }

  /**
   * Return the PropertyValue corresponding to the id if it is a PropertyValue of Element.
   */
  public final MIRPropertyValue getPropertyValue(String id) {
    if (this.propertyValues != null) {
      return this.propertyValues.get(id);
    }
    return null;
  }

  /**
   * Iterator over the PropertyValues; empty if none.
   */
  public final Iterator<MIRPropertyValue> getPropertyValueIterator() {
    if (this.propertyValues != null) {
      return this.propertyValues.iterator();
    }
    return MIRObjectCollections.emptySet().iterator();
  }

  public final boolean removePropertyValue(MIRPropertyValue obj) {

    if (obj != null && this.propertyValues != null) {
      if (this.propertyValues.remove(obj)) {
        obj.hasElement = null;
        if (this.propertyValues.isEmpty()) {
          this.propertyValues = null;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Remove all PropertyValues from Element.
   */
  public final void removePropertyValues() {
    if (this.propertyValues == null) {
      return;
    }

    MIRObjectCollection<MIRPropertyValue> tobjs = this.propertyValues;
    this.propertyValues =  null;  

    // Unlink each removed property value from this element.
    for (MIRPropertyValue t : tobjs) {
      t.hasElement = null;
    }
  }
  // ----- role ReferencedByElementNamePart and relationship methods -----

  // Name parts referencing this element; null if none.
  protected transient MIRObjectCollection<MIRElementNamePart> referencedByElementNameParts = null;

  /**
   * Protected retrieval of referencedByElementNameParts collection.
   * 
   *  @return MIRObjectCollection<MIRElementNamePart> the referencedByElementNameParts collection.
   */
  protected MIRObjectCollection<MIRElementNamePart> getReferencedByElementNamePartCollection() {
    this.referencedByElementNameParts = MIRObjectCollections.get(
        this.referencedByElementNameParts,
        MIRSdkCollection.Type.OBJECT);

    return this.referencedByElementNameParts;
  }

  /**
   * Sorted set of referencedByElementNameParts.
   * 
   * @return A sorted set of referencedByElementNameParts.
   */
  public SortedSet<MIRElementNamePart> getReferencedByElementNameParts() {
    return MIRObjectCollections.sortedSet(this.referencedByElementNameParts);
  }

  /**
   * Links the given name part as referencing this element.
   * @param obj the other end of the relationship.
   */
  public final void addReferencedByElementNamePart(MIRElementNamePart obj) {
    // Error checks.
    if(obj == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Element","ReferencedByElementNamePart"));
    }
    if(obj._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Element","ReferencedByElementNamePart"));
    }
    // Many-to-many link. A name part may reference several elements, so there is no ALREADY_LINKED
    // check, only the duplicate check on this side.
    if (this.referencedByElementNameParts != null && this.referencedByElementNameParts.contains(obj)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Element","ReferencedByElementNamePart"));
    }

    this.getReferencedByElementNamePartCollection().add(obj);
    // Both sides are updated, this side first. The name part's collection is reached through its
    // accessor, as this side's is.
    obj.getReferencedElementCollection().add(this);
  }

  /**
   *Returns the number of ReferencedByElementNameParts currently held by this element.
   *@return int the number of items currently held. Returns 0 if none.
   */
  public final int getReferencedByElementNamePartCount() {
    if (this.referencedByElementNameParts != null) {
      return referencedByElementNameParts.size();
    }
    return 0;
  }

  /**
   * Returns true if ElementNamePart is a name part of Element. <br>
   */
  public final boolean containsReferencedByElementNamePart(MIRElementNamePart obj) {
    if (obj == null || this.referencedByElementNameParts == null) {
      return false;
    }
    return this.referencedByElementNameParts.contains(obj);
  }

  /**
   * Return the ElementNamePart corresponding to the id if it is a ReferencedByElementNamePart of 
   * Element.
   */
  public final MIRElementNamePart getReferencedByElementNamePart(String id) {
    if (this.referencedByElementNameParts != null) {
      return this.referencedByElementNameParts.get(id);
    }
    return null;
  }

  /**
   * Iterator over the ReferencedByElementNameParts; empty if none.
   */
  public final Iterator<MIRElementNamePart> getReferencedByElementNamePartIterator() {
    if (this.referencedByElementNameParts != null) {
      return this.referencedByElementNameParts.iterator();
    }
    return MIRObjectCollections.emptySet().iterator();
  }

  public final boolean removeReferencedByElementNamePart(MIRElementNamePart obj) {

    if (obj != null && this.referencedByElementNameParts != null) {
      // The far side is changed only when this side actually held the name part. Its collection is
      // nulled when emptied, so the null-means-none rule holds on both ends.
      if (this.referencedByElementNameParts.remove(obj)) {
        obj.referencedElements.remove(this);
        if (obj.referencedElements.isEmpty()) {
          obj.referencedElements = null;
        }
        if (this.referencedByElementNameParts.isEmpty()) {
          this.referencedByElementNameParts = null;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Remove all ReferencedByElementNameParts from Element.
   */
  public final void removeReferencedByElementNameParts() {
    if (this.referencedByElementNameParts == null) {
      return;
    }

    // The loop changes only the name parts' collections, not this one, so it walks the field
    // itself and the field is nulled afterwards.
    for (MIRElementNamePart o : this.referencedByElementNameParts) {
      o.referencedElements.remove(this);
      if (o.referencedElements.isEmpty()) {
        o.referencedElements = null;
      }
    }
    this.referencedByElementNameParts = null;
  }
  // ----- role ReferencedByOperationNode and relationship methods -----

  // Operation nodes referencing this element; null if none.
  protected transient MIRObjectCollection<MIROperationNode> referencedByOperationNodes = null;

  /**
   * Protected retrieval of referencedByOperationNodes collection.
   * 
   *  @return MIRObjectCollection<MIROperationNode> the referencedByOperationNodes collection.
   */
  protected MIRObjectCollection<MIROperationNode> getReferencedByOperationNodeCollection() {
    this.referencedByOperationNodes = MIRObjectCollections.get(
        this.referencedByOperationNodes,
        MIRSdkCollection.Type.OBJECT);

    return this.referencedByOperationNodes;
  }

  /**
   * Sorted set of referencedByOperationNodes.
   * 
   * @return A sorted set of referencedByOperationNodes.
   */
  public SortedSet<MIROperationNode> getReferencedByOperationNodes() {
    return MIRObjectCollections.sortedSet(this.referencedByOperationNodes);
  }

  /**
   * Links the given operation node as referencing this element.
   * @param obj the other end of the relationship.
   */
  public final void addReferencedByOperationNode(MIROperationNode obj) {
    // Error checks.
    if(obj == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Element","ReferencedByOperationNode"));
    }
    if(obj._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Element","ReferencedByOperationNode"));
    }
    // Same many-to-many pattern as name parts: duplicates are refused, but an operation node may
    // reference other elements too.
    if (this.referencedByOperationNodes != null && this.referencedByOperationNodes.contains(obj)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Element","ReferencedByOperationNode"));
    }

    this.getReferencedByOperationNodeCollection().add(obj);
    obj.getReferencedElementCollection().add(this);
  }

  /**
   *Returns the number of ReferencedByOperationNodes currently held by this element.
   *@return int the number of items currently held. Returns 0 if none.
   */
  public final int getReferencedByOperationNodeCount() {
    if (this.referencedByOperationNodes != null) {
      return referencedByOperationNodes.size();
    }
    return 0;
  }

  /**
   * Returns true if OperationNode is a node of Element. <br>
   */
  public final boolean containsReferencedByOperationNode(MIROperationNode obj) {
    if (obj == null || this.referencedByOperationNodes == null) {
      return false;
    }
    return this.referencedByOperationNodes.contains(obj);
  }

  /**
   * Return the OperationNode corresponding to the id if it is a ReferencedByOperationNode of 
   * Element.
   */
  public final MIROperationNode getReferencedByOperationNode(String id) {
    if (this.referencedByOperationNodes != null) {
      return this.referencedByOperationNodes.get(id);
    }
    return null;
  }

  /**
   * Iterator over the ReferencedByOperationNodes; empty if none.
   */
  public final Iterator<MIROperationNode> getReferencedByOperationNodeIterator() {
    if (this.referencedByOperationNodes != null) {
      return this.referencedByOperationNodes.iterator();
    }
    return MIRObjectCollections.emptySet().iterator();
  }

  public final boolean removeReferencedByOperationNode(MIROperationNode obj) {

    if (obj != null && this.referencedByOperationNodes != null) {
      if (this.referencedByOperationNodes.remove(obj)) {
        // Same two-sided removal as name parts, applied to the operation node's
        // referencedElements.
        obj.referencedElements.remove(this);
        if (obj.referencedElements.isEmpty()) {
          obj.referencedElements = null;
        }
        if (this.referencedByOperationNodes.isEmpty()) {
          this.referencedByOperationNodes = null;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Remove all ReferencedByOperationNodes from Element.
   */
  public final void removeReferencedByOperationNodes() {
    if (this.referencedByOperationNodes == null) {
      return;
    }

    for (MIROperationNode o : this.referencedByOperationNodes) {
      o.referencedElements.remove(this);
      if (o.referencedElements.isEmpty()) {
        o.referencedElements = null;
      }
    }
    this.referencedByOperationNodes = null;
  }
  // ----- role SupplierOfElementMap and relationship methods -----

  // Element maps having this element as supplier; null if none.
  protected transient MIRObjectCollection<MIRElementMap> supplierOfElementMaps = null;

  /**
   * Protected retrieval of supplierOfElementMaps collection.
   * 
   *  @return MIRObjectCollection<MIRElementMap> the supplierOfElementMaps collection.
   */
  protected MIRObjectCollection<MIRElementMap> getSupplierOfElementMapCollection() {
    this.supplierOfElementMaps = MIRObjectCollections.get(
        this.supplierOfElementMaps,
        MIRSdkCollection.Type.OBJECT);

    return this.supplierOfElementMaps;
  }

  /**
   * Sorted set of supplierOfElementMaps.
   * 
   * @return A sorted set of supplierOfElementMaps.
   */
  public SortedSet<MIRElementMap> getSupplierOfElementMaps() {
    return MIRObjectCollections.sortedSet(this.supplierOfElementMaps);
  }

  /**
   * Links the given element map to this element as one of its supplier elements.
   * @param obj the other end of the relationship.
   */
  public final void addSupplierOfElementMap(MIRElementMap obj) {
    // Error checks.
    if(obj == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Element","SupplierOfElementMap"));
    }
    if(obj._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Element","SupplierOfElementMap"));
    }
    // Many-to-many, unlike the client side. A map may have several supplier elements, so only a
    // repeat on this element is refused.
    if (this.supplierOfElementMaps != null && this.supplierOfElementMaps.contains(obj)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Element","SupplierOfElementMap"));
    }

    this.getSupplierOfElementMapCollection().add(obj);
    obj.getSupplierElementCollection().add(this);
  }

  /**
   *Returns the number of SupplierOfElementMaps currently held by this element.
   *@return int the number of items currently held. Returns 0 if none.
   */
  public final int getSupplierOfElementMapCount() {
    if (this.supplierOfElementMaps != null) {
      return supplierOfElementMaps.size();
    }
    return 0;
  }

  /**
   * Returns true if ElementMap is a supplier of Element. <br>
   */
  public final boolean containsSupplierOfElementMap(MIRElementMap obj) {
    if (obj == null || this.supplierOfElementMaps == null) {
      return false;
    }
    return this.supplierOfElementMaps.contains(obj);
  }

  /**
   * Return the ElementMap corresponding to the id if it is a SupplierOfElementMap of Element.
   */
  public final MIRElementMap getSupplierOfElementMap(String id) {
    if (this.supplierOfElementMaps != null) {
      return this.supplierOfElementMaps.get(id);
    }
    return null;
  }

  /**
   * Iterator over the SupplierOfElementMaps; empty if none.
   */
  public final Iterator<MIRElementMap> getSupplierOfElementMapIterator() {
    if (this.supplierOfElementMaps != null) {
      return this.supplierOfElementMaps.iterator();
    }
    return MIRObjectCollections.emptySet().iterator();
  }

  public final boolean removeSupplierOfElementMap(MIRElementMap obj) {

    if (obj != null && this.supplierOfElementMaps != null) {
      if (this.supplierOfElementMaps.remove(obj)) {
        // Removes this element from the map's supplierElements and nulls that collection once it
        // is empty, matching the name-part removal.
        obj.supplierElements.remove(this);
        if (obj.supplierElements.isEmpty()) {
          obj.supplierElements = null;
        }
        if (this.supplierOfElementMaps.isEmpty()) {
          this.supplierOfElementMaps = null;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Remove all SupplierOfElementMaps from Element.
   */
  public final void removeSupplierOfElementMaps() {
    if (this.supplierOfElementMaps == null) {
      return;
    }

    for (MIRElementMap o : this.supplierOfElementMaps) {
      o.supplierElements.remove(this);
      if (o.supplierElements.isEmpty()) {
        o.supplierElements = null;
      }
    }
    this.supplierOfElementMaps = null;
  }
  // ----- role UsesUsedParameter and relationship methods -----

  // Used parameters this element uses; null if none.
  protected transient MIRObjectCollection<MIRUsedParameter> usesUsedParameters = null;

  /**
   * Protected retrieval of usesUsedParameters collection.
   * 
   *  @return MIRObjectCollection<MIRUsedParameter> the usesUsedParameters collection.
   */
  protected MIRObjectCollection<MIRUsedParameter> getUsesUsedParameterCollection() {
    this.usesUsedParameters = MIRObjectCollections.get(
        this.usesUsedParameters,
        MIRSdkCollection.Type.OBJECT);

    return this.usesUsedParameters;
  }

  /**
   * Sorted set of usesUsedParameters.
   * 
   * @return A sorted set of usesUsedParameters.
   */
  public SortedSet<MIRUsedParameter> getUsesUsedParameters() {
    return MIRObjectCollections.sortedSet(this.usesUsedParameters);
  }

  /**
   * Links the given used parameter as used by this element.
   * @param obj the other end of the relationship.
   */
  public final void addUsesUsedParameter(MIRUsedParameter obj) {
    // Error checks.
    if(obj == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Element","UsesUsedParameter"));
    }
    if(obj._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Element","UsesUsedParameter"));
    }
    // Many-to-many: a used parameter may be used by several elements, so only a repeat on this
    // element is refused.
    if (this.usesUsedParameters != null && this.usesUsedParameters.contains(obj)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Element","UsesUsedParameter"));
    }

    this.getUsesUsedParameterCollection().add(obj);
    obj.getUsedByElementCollection().add(this);
  }

  /**
   *Returns the number of UsesUsedParameters currently held by this element.
   *@return int the number of items currently held. Returns 0 if none.
   */
  public final int getUsesUsedParameterCount() {
    if (this.usesUsedParameters != null) {
      return usesUsedParameters.size();
    }
    return 0;
  }

  /**
   * Returns true if UsedParameter is a parameter of Element. <br>
   */
  public final boolean containsUsesUsedParameter(MIRUsedParameter obj) {
    if (obj == null || this.usesUsedParameters == null) {
      return false;
    }
    return this.usesUsedParameters.contains(obj);
  }

  /**
   * Return the UsedParameter corresponding to the id if it is a UsesUsedParameter of Element.
   */
  public final MIRUsedParameter getUsesUsedParameter(String id) {
    if (this.usesUsedParameters != null) {
      return this.usesUsedParameters.get(id);
    }
    return null;
  }

  /**
   * Iterator over the UsesUsedParameters; empty if none.
   */
  public final Iterator<MIRUsedParameter> getUsesUsedParameterIterator() {
    if (this.usesUsedParameters != null) {
      return this.usesUsedParameters.iterator();
    }
    return MIRObjectCollections.emptySet().iterator();
  }

  public final boolean removeUsesUsedParameter(MIRUsedParameter obj) {

    if (obj != null && this.usesUsedParameters != null) {
      if (this.usesUsedParameters.remove(obj)) {
        // Clears the parameter's side first, nulling usedByElements once it is empty. This side's
        // collection is then nulled the same way.
        obj.usedByElements.remove(this);
        if (obj.usedByElements.isEmpty()) {
          obj.usedByElements = null;
        }
        if (this.usesUsedParameters.isEmpty()) {
          this.usesUsedParameters = null;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Remove all UsesUsedParameters from Element.
   */
  public final void removeUsesUsedParameters() {
    if (this.usesUsedParameters == null) {
      return;
    }

    for (MIRUsedParameter o : this.usesUsedParameters) {
      o.usedByElements.remove(this);
      if (o.usedByElements.isEmpty()) {
        o.usedByElements = null;
      }
    }
    this.usesUsedParameters = null;
  }
  /**
   * Private static attribute to hold the MetaClass for this class.
   */
  static private MIRMetaClass metaClass = staticGetMetaClass();

  /**
   * Returns the metaclass for the Element class, building it on first use.
   */
  public static MIRMetaClass staticGetMetaClass() {
    // Builds the metaclass only once; later calls return the same object. The MIRObject metaclass
    // is fetched first and passed in as the parent.
    if(metaClass == null) {
      // Id 0 here is the same id getElementType returns and setFrom tests with isInstanceOf, so
      // the three must stay equal.
      metaClass = new MIRMetaClass(MIRObject.staticGetMetaClass(),MIRElementType.ELEMENT, "Element", true);

      // The attribute and link objects are not stored here; each is created against metaClass. The
      // "" defaults match the field initializers and the setters' null-to-empty rule.
      new MIRMetaAttribute(metaClass, MIRAttributeType.ELEMENT__DESCRIPTION, "Description", "java.lang.String", null, "");
      new MIRMetaAttribute(metaClass, MIRAttributeType.ELEMENT__NATIVE_ID, "NativeId", "java.lang.String", null, "");
      new MIRMetaAttribute(metaClass, MIRAttributeType.ELEMENT__NATIVE_TYPE, "NativeType", "java.lang.String", null, "");
      new MIRMetaLink(metaClass,(short)578, "ClientOfElementMap", false, (byte) 3, MIRElementType.ELEMENT_MAP, (short) 577);
      new MIRMetaLink(metaClass,(short)1035, "DefinedByConnectionElement", true, (byte) 1, MIRElementType.CONNECTION_ELEMENT, (short) 1034);
      new MIRMetaLink(metaClass,(short)303, "ElementNode", false, (byte) 0, MIRElementType.ELEMENT_NODE, (short) 284);
      new MIRMetaLink(metaClass,(short)102, "Note", false, (byte) 3, MIRElementType.NOTE, (short) 191);
      new MIRMetaLink(metaClass,(short)103, "PropertyValue", false, (byte) 3, MIRElementType.PROPERTY_VALUE, (short) 223);
      new MIRMetaLink(metaClass,(short)281, "ReferencedByElementNamePart", false, (byte) 0, MIRElementType.ELEMENT_NAME_PART, (short) 283);
      new MIRMetaLink(metaClass,(short)539, "ReferencedByOperationNode", false, (byte) 0, MIRElementType.OPERATION_NODE, (short) 540);
      new MIRMetaLink(metaClass,(short)576, "SupplierOfElementMap", false, (byte) 1, MIRElementType.ELEMENT_MAP, (short) 575);
      new MIRMetaLink(metaClass,(short)909, "UsesUsedParameter", false, (byte) 0, MIRElementType.USED_PARAMETER, (short) 910);

    }
    return metaClass; 
  }

  /**
   * Get the MetaClass for this instance.
   */
  @Override
  public MIRMetaClass getMetaClass() {
    // Every instance shares the one static metaclass built by staticGetMetaClass.
    return staticGetMetaClass();
  }


  /**
   * Re-keys this element in the collections of linked objects that hold it by name,
   * then renames it.
   */
  @Override
  protected void _rename(String key) {

    // Re-keys this element in every collection on the far side of a link that holds it by key: the
    // defining connection element, name parts, operation nodes, supplier element maps and used
    // parameters. The owned links (client element maps, nodes, notes, property values) point back
    // through a single field, so there is no collection there to update.
    if (this.hasDefinedByConnectionElement != null) {
      this.hasDefinedByConnectionElement.definedElements.rename(this, key);
    }

    if (this.referencedByElementNameParts != null) {
      for (MIRElementNamePart elem1 : this.referencedByElementNameParts) {
        elem1.referencedElements.rename(this, key);
      }
    }

    if (this.referencedByOperationNodes != null) {
      for (MIROperationNode elem1 : this.referencedByOperationNodes) {
        elem1.referencedElements.rename(this, key);
      }
    }

    if (this.supplierOfElementMaps != null) {
      for (MIRElementMap elem1 : this.supplierOfElementMaps) {
        elem1.supplierElements.rename(this, key);
      }
    }

    if (this.usesUsedParameters != null) {
      for (MIRUsedParameter elem1 : this.usesUsedParameters) {
        elem1.usedByElements.rename(this, key);
      }
    }
    // Runs last, so every rename call above is made before this element's own key changes. Keep
    // any new many-side link above this line.
    super._rename(key);
  }







}
