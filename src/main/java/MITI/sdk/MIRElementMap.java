package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * An element map (MIR code 197) links a client element to its supplier elements.
 */
public class MIRElementMap
  extends MIRElement
{
  /**
   * default constructor
   */
  public MIRElementMap()
  {
  }

  /**
   * copy constructor
   * @param aSource An reference to another MIRElementMap object, used as the source of the
   * copy operation.
   */
  public MIRElementMap(MIRElementMap aSource)
  {
    // initialize the new object and copy attributes and links
    setFrom(aSource);
  }

  /**
   * This method clones this MIRElementMap.
   *
   * @return a copy of this MIRElementMap.
   */
  public Object clone()
      {
    // The clone holds only what setFrom copies.
    return (new MIRElementMap(this));
  }

  /**
   * This method returns the static type of this object.
   */
  public short getElementType()
  {
    return MIRElementType.ELEMENT_MAP;
  }

  /**
   * Return the parent of this element map. For an Element Map the parent is the Client Element with which the Element Map is associated.
   */
  public MIRObject getParent()
  {
    // Only the client element can be the parent; supplier elements never are. Without a client
    // element, the superclass answer is used.
    if (hasClientElement != null)
    {
      return hasClientElement;
    }
    else
    {
      return super.getParent();
    }
  }

  /**
   * Return the number of parents of this element map: one for the client element, if any, plus the parent count of the superclass.
   */
  public int getParentCount()
  {
    // For example, with a client element set and a superclass count of 0, the result is 1.
    return (hasClientElement != null ? 1 : 0) + super.getParentCount();
  }

  /**
   * Initializing the field here builds the meta class when the class loads. The null check in
   * staticGetMetaClass prevents it from being built a second time.
   */
  private static MIRMetaClass                   metaClass = staticGetMetaClass();


  /**
   * create the MIRMetaClass for this MIRBaseType.
   */
  public static MIRMetaClass staticGetMetaClass()
  {
    if (metaClass == null)
    {
      metaClass = new MIRMetaClass(MIRElement.staticGetMetaClass(),
          MIRElementType.ELEMENT_MAP,
          "ElementMap",
          false);

      new MIRMetaLink(metaClass,
          (short) 577,
          "ClientElement",
          true,
          (byte) 2,
          MIRElementType.ELEMENT,
          (short) 578);
          
      new MIRMetaLink(metaClass,
          (short) 575,
          "SupplierElement",
          false,
          (byte) 0,
          MIRElementType.ELEMENT,
          (short) 576);
          
    }

    return metaClass;
  }

  /**
   * get the meta class of the object.
   */
  public MIRMetaClass getMetaClass()
  {
    return (staticGetMetaClass());
  }

  /**
   * Associated MIRElement object
   */
  protected transient MIRElement hasClientElement = null;

  /**
   * This method sets the optional single object of type MIRElement.
   *
   * @param aElement
   *        the object to associate to the MIRElementMap object.
   */
  public final void addClientElement(MIRElement aElement)
  {
    // The checks run in order: null, self, then an existing link. Linking the same element again
    // fails as CANNOT_ADD_TWICE, and a different one fails as ALREADY_LINKED. To switch the
    // client, call removeClientElement first.
    if (aElement == null)
    {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage(
          "ElementMap",
          "ClientElement"));
    }
    else if (aElement._equals(this))
    {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage(
          "ElementMap",
          "ClientElement"));
    }
    else if (hasClientElement != null)
    {
      if (hasClientElement._equals(aElement))
      {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage(
            "ElementMap",
            "ClientElement"));
      }
      else
      {
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage(
            "ElementMap",
            "ClientElement"));
      }
    }
    else
    {
      // The client element also records this map, so the link can be followed from either end.
      hasClientElement = aElement;
      aElement.getClientOfElementMapCollection().add(this);
    }
  }

  /**
   * This method returns the object associated to
   * the MIRElementMap object through the "ClientElement"
   * link.
   *
   * @return the associated object, null if no object is associated
   */
  public final MIRElement getClientElement()
  {
    return (hasClientElement);
  }

  /**
   * This method removes the association between the MIRElementMap object and the object of type
   * MIRElement.
   *
   * @return true if an object was removed, false otherwise
   */
  public final boolean removeClientElement()
  {
    if (hasClientElement != null)
    {
      // The reverse collection becomes null once it is empty, so an element with no maps holds no
      // empty collection.
      hasClientElement.clientOfElementMaps.remove(this);
      if (hasClientElement.clientOfElementMaps.isEmpty()) hasClientElement.clientOfElementMaps = null;
      hasClientElement = null;
      return true;
    }
    return false;
  }
          
  
  
  /**
   * Associated collection of MIRElement objects.
   */
  protected transient MIRObjectCollection<MIRElement> supplierElements = null;

  /**
   * Returns the collection of supplier elements, creating it if needed.
   */
  protected MIRObjectCollection<MIRElement> getSupplierElementCollection()
  {
    // The collection is created on the first add. Until then supplierElements stays null, and the
    // read methods treat null as empty.
    supplierElements = MIRObjectCollections.get(supplierElements, MIRSdkCollection.Type.OBJECT );
    return (supplierElements);
  }

  /**
   * Returns the supplier elements as a sorted set.
   */
  public SortedSet<MIRElement> getSupplierElements()
  {
    return MIRObjectCollections.sortedSet( supplierElements );
  }

  /**
   * This method sets an object of type MIRElement.
   *
   * @param aSupplierElement
   *        the object to associate to the object
   */
  public final void addSupplierElement(MIRElement aSupplierElement)
  {
    if (aSupplierElement == null)
    {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage(
          "ElementMap",
          "SupplierElement"));
    }
    else if (aSupplierElement._equals(this))
    {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage(
          "ElementMap",
          "SupplierElement"));
    }
    else if (supplierElements != null && supplierElements.contains(aSupplierElement))
    {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage(
          "ElementMap",
          "SupplierElement"));
    }
    else
    {
      // Each supplier also records this map, keeping both sides of the many-to-many link in step.
      getSupplierElementCollection().add(aSupplierElement);
      aSupplierElement.getSupplierOfElementMapCollection().add(this);
    }
  }

  /**
   * This method returns the number of objects associated to the "SupplierElement" link.
   *
   * @return the associated objects count
   */
  public final int getSupplierElementCount()
  {
    if (supplierElements != null)
    {
      return (supplierElements.size());
    }
    return 0;
  }

  /**
   * This method tells if a given object of type MIRElement is present
   * in the collection linked to the MIRElementMap object through the "SupplierElement" link.
   *
   * @param aSupplierElement the object to search in the associated collection
   * @return a boolean representing the presence of the object in the collection
   */
  public final boolean containsSupplierElement(MIRElement aSupplierElement)
  {
    if (aSupplierElement != null && supplierElements != null)
    {
      return (supplierElements.contains(aSupplierElement));
    }
    return false;
  }

  /**
   * This method returns the supplier element with the given name.
   *
   * @param aName the name of the object
   * @return the object, null if none is found
   */
  public final MIRElement getSupplierElement(String aName)
  {
    if (supplierElements != null)
    {
      return supplierElements.get(aName);
    }
    return null;
  }

  /**
   * This method return the elements of type MIRElement.
   *
   * @return an iterator on the collection linked through the "SupplierElement" link
   */
  public final Iterator<MIRElement> getSupplierElementIterator()
  {
    if (supplierElements != null)
    {
      return supplierElements.iterator();
    }
    // When there are no suppliers, an empty iterator is returned instead of null.
    return MIRObjectCollections.<MIRElement>emptySet().iterator();
  }

  /**
   * This method removes an object of type MIRElement from the collection
   * linked to the MIRElementMap object through the "SupplierElement" link.
   *
   * @param aSupplierElement the object to remove from the associated collection
   */
  public final boolean removeSupplierElement(MIRElement aSupplierElement)
  {
    // The supplier's side is touched only if this map really held it. Otherwise the result is
    // false and nothing changes.
    if (aSupplierElement != null && supplierElements != null && supplierElements.remove(aSupplierElement))
    {
      aSupplierElement.supplierOfElementMaps.remove(this);
      if (aSupplierElement.supplierOfElementMaps.isEmpty())
        aSupplierElement.supplierOfElementMaps = null;
      if (supplierElements.isEmpty()) supplierElements = null;
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * This method removes all the association between the MIRElementMap object and objects of
   * type MIRElement.
   */
  public final void removeSupplierElements()
  {
    if (supplierElements != null)
    {
      // Only the suppliers' collections are modified in the loop. This collection is dropped
      // afterwards, not changed while it is iterated.
      for( MIRElement aSupplierElement : supplierElements )
      {
        aSupplierElement.supplierOfElementMaps.remove(this);
        if (aSupplierElement.supplierOfElementMaps.isEmpty())
          aSupplierElement.supplierOfElementMaps = null;
      }
      supplierElements = null;
    }
  }

  /**
   * Re-key the MIRElementMap in all collections that contain it.
   */
  protected void _rename( String newname )
  {
    // The client and every supplier keep this map in a collection looked up by name, so each one
    // is re-keyed before the superclass call.
    if (hasClientElement != null)
    {
      hasClientElement.clientOfElementMaps.rename(this, newname);
    }
    
    if (supplierElements != null)
    {
      for( MIRElement supplierElement : supplierElements)
      {
        supplierElement.supplierOfElementMaps.rename(this, newname);
      }
    }
    
    super._rename(newname);
  }

}
