package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

/************************************************************************
 * implementation of the metamodel 'ElementNode' class
 * 
 * @see MITI.sdk.MIRElementNode
 * @generated
 ***********************************************************************/
public class MIRElementNode
extends MIRExpressionNode 
{

  /************************************************************************
   * default constructor
   * @generated
   ***********************************************************************/
  public MIRElementNode()
  {
    super();
  }
  
  /************************************************************************
   * copy constructor
   * @generated
   ***********************************************************************/
  public MIRElementNode(MIRElementNode aOriginal)
  {
    setFrom(aOriginal);
  }
  
  /************************************************************************
   * method to clone this object
   * @see MITI.sdk.MIRElementNode#MIRElementNode(MITI.sdk.MIRElementNode).
   * @generated
   ***********************************************************************/
  
  public Object clone() {
  	MIRElementNode result = new MIRElementNode(this);
  	   	  
  	 
    return result;
  }
  
  /************************************************************************
   * provides element type for this class 
   * @return 111, the element type of 'ElementNode'
   * @generated
   ***********************************************************************/
  public short getElementType()
  {
    return MIRElementType.ELEMENT_NODE;
  }

  /************************************************************************
   * method to copy the content of an object into this object
   * @param aOriginal the object to be copied
   * @generated
   ***********************************************************************/
  public void setFrom(MIR_Object aOriginal)
  {
    super.setFrom(aOriginal);
    if (aOriginal.isInstanceOf(MIRElementType.ELEMENT_NODE))
    {
      setDestinationElementType(((MIRElementNode)aOriginal).getDestinationElementType());
      setKind(((MIRElementNode)aOriginal).getKind());
    }
    
    
  }
  
  /************************************************************************
   * Returns the parent of this object. 
   * Overwrites the generic MIR_Object.getParent() 
   * Overwrites here MIRObject.getParent() but just in terms of a getParent() of a single instance!
   * @return the object's parent or null
   * @generated   
   */
  public MIRObject getParent()
  {
  	if (hasQueryNode != null) {
  		return hasQueryNode;
  	}
  	return super.getParent();
  } 
  
  /************************************************************************
   * Returns the number of parents of this object. 
   * Overwrites the generic MIR_Object.getParentCount() 
   * Overwrites here MIRObject.getParentCount() but just in terms of a getParentCount() of a single instance!
   * @return the number of the object's parents
   * @generated   
   */
  public int getParentCount()
  {
  	return ((hasQueryNode != null) ? 1 : 0) + super.getParentCount();
  }
  
  /************************************************************************
   * Attribute 'DestinationElementType' (short)
   * This contains the type of element referenced to as <b>Element</b> in the <b>MIR</b>.
   * <br><br>This only makes sense for an <b>ElementNode</b> in an ETL transformation script if the <b>Kind</b> is set to <b>Result</b>, <b>Synchronize</b> or <b>Declaration</b>.
   * @generated
	 * @see MITI.sdk.MIRElementType
	 ***********************************************************************/
  protected transient short aDestinationElementType = 0;
  /************************************************************************
   * Setter method for 'DestinationElementType'.
   * @param aDestinationElementType This contains the type of element referenced to as <b>Element</b> in the <b>MIR</b>.
   * <br><br>This only makes sense for an <b>ElementNode</b> in an ETL transformation script if the <b>Kind</b> is set to <b>Result</b>, <b>Synchronize</b> or <b>Declaration</b>.
   * @generated
	 * @see MITI.sdk.MIRElementType
   ***********************************************************************/
  public final void setDestinationElementType(short aDestinationElementType)
  {
    this.aDestinationElementType = aDestinationElementType;
  }
  /************************************************************************
   * Getter method for 'DestinationElementType'.
   * @return short - This contains the type of element referenced to as <b>Element</b> in the <b>MIR</b>.
   * <br><br>This only makes sense for an <b>ElementNode</b> in an ETL transformation script if the <b>Kind</b> is set to <b>Result</b>, <b>Synchronize</b> or <b>Declaration</b>.
   * @see MITI.sdk.MIRElementType
   * @generated
   ***********************************************************************/
  public final short getDestinationElementType()
  {
    return aDestinationElementType;
  }
  
  /************************************************************************
   * Attribute 'Kind' (byte)
   * Kind indicates how the <b>Element</b> is referenced to.
   * Basically, we make distinctions here between calling a <b>Definition</b> of an <b>Element</b>, a <b>ResultElement</b>, a reference to an <b>Element</b> that will result in a synchronization (adding/removing of links), 
   * a declaration of a new <b>Element</b> or a reference to an <b>Element</b> from within a <b>Query</b>.
   * @generated
	 * @see MITI.sdk.MIRArgumentType
	 ***********************************************************************/
  protected transient byte aKind = 1;
  /************************************************************************
   * Setter method for 'Kind'.
   * @param aKind Kind indicates how the <b>Element</b> is referenced to.
   * Basically, we make distinctions here between calling a <b>Definition</b> of an <b>Element</b>, a <b>ResultElement</b>, a reference to an <b>Element</b> that will result in a synchronization (adding/removing of links), 
   * a declaration of a new <b>Element</b> or a reference to an <b>Element</b> from within a <b>Query</b>.
   * @generated
	 * @see MITI.sdk.MIRArgumentType
   ***********************************************************************/
  public final void setKind(byte aKind)
  {
    this.aKind = aKind;
  }
  /************************************************************************
   * Getter method for 'Kind'.
   * @return byte - Kind indicates how the <b>Element</b> is referenced to.
   * Basically, we make distinctions here between calling a <b>Definition</b> of an <b>Element</b>, a <b>ResultElement</b>, a reference to an <b>Element</b> that will result in a synchronization (adding/removing of links), 
   * a declaration of a new <b>Element</b> or a reference to an <b>Element</b> from within a <b>Query</b>.
   * @see MITI.sdk.MIRArgumentType
   * @generated
   ***********************************************************************/
  public final byte getKind()
  {
    return aKind;
  }
  
  /************************************************************************
   * link to a metamodel 'Element' element that is optional 
   * @see MITI.sdk.MIRElement
   * @generated
   ***********************************************************************/
  protected transient MIRElement hasElement = null;
  /************************************************************************
   * method for setting a 'Element' element.
   * The inverse relation is set automatically. 
   * @generated
   ***********************************************************************/
  public final void addElement(MIRElement aElement)
  {
    if (aElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ElementNode", "Element"));
   
    if (aElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ElementNode", "Element"));
    
    if (hasElement!= null && hasElement._equals(aElement))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ElementNode", "Element"));
    
    if (hasElement != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ElementNode", "Element"));
      
    this.hasElement = aElement;
    aElement.getElementNodeCollection().add(this);
  }
  /************************************************************************
   * method for getting a linked 'ElementNode -> Element' element 
   * @return a link to a metamodel 'Element' element 
   * @generated
	 * @see MITI.sdk.MIRElement
   ***********************************************************************/
  public final MIRElement getElement()
  {
    return hasElement;
  }
  /************************************************************************
   * method for removing a 'Element' element.
   * The inverse relation is removed automatically.
   * @return true if the element was found and removed otherwise false
   * @generated
   ***********************************************************************/
  public final boolean removeElement()
  {
    if (hasElement != null)
    { 
      hasElement.elementNodes.remove(this);
      if (hasElement.elementNodes.isEmpty())
        hasElement.elementNodes = null;
      hasElement = null;
      return true;
    }
    return false;
  }
  
  /************************************************************************
   * links to metamodel 'ElementNamePart' elements 
   * @see MITI.sdk.MIRElementNamePart
   * @generated
   ***********************************************************************/
  protected transient MIRObjectCollection<MIRElementNamePart> elementNameParts = null;
  
  /*******************************************************************************
   * method for getting the collection of linked 'ElementNode -> ElementNamePart' elements 
   * @return a collection of metamodel 'ElementNamePart' elements 
   * @generated
	 * @see MITI.sdk.collections.MIRObjectCollection
   ******************************************************************************/
  protected MIRObjectCollection<MIRElementNamePart> getElementNamePartCollection()
  {
		elementNameParts = MIRObjectCollections.get(elementNameParts, MIRSdkCollection.Type.OBJECT);
		return elementNameParts;
  }
  
  /*******************************************************************************
   * method for getting the collection of linked 'ElementNode -> ElementNamePart' elements
   * @return a collection of metamodel 'ElementNamePart' elements 
   * @generated
	 * @see MITI.sdk.MIRElementNamePart
	 ******************************************************************************/
  public SortedSet<MIRElementNamePart> getElementNameParts()
  {
    return MIRObjectCollections.sortedSet(elementNameParts);
  }
  
  /*******************************************************************************
   * method for setting a 'ElementNamePart' element.
   * The inverse relation is set automatically. 
   * @generated
   ******************************************************************************/
  public final void addElementNamePart(MIRElementNamePart aElementNamePart)
  {
    if (aElementNamePart == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ElementNode", "ElementNamePart"));
    
    if (aElementNamePart._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ElementNode", "ElementNamePart"));
  
    if (aElementNamePart.hasElementNode!= null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ElementNamePart", "ElementNode"));

    if (elementNameParts != null && elementNameParts.contains(aElementNamePart))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ElementNode", "ElementNamePart"));
    
    getElementNamePartCollection().add(aElementNamePart);
    aElementNamePart.hasElementNode = this;
  }
  /*******************************************************************************
   * method for getting the number of 'ElementNode -> ElementNamePart' elements
   * @return the number of linked 'ElementNamePart' elements as int
   * @generated
   ******************************************************************************/
  public final int getElementNamePartCount()
  {
    int count = 0;

    if (elementNameParts != null)
    {
      count = elementNameParts.size();
    }

    return count;
  }
  /*******************************************************************************
   * method for checking whether the given 'ElementNamePart' element is linked here 
   * @return true if linked otherwise false
   * @generated
	 ******************************************************************************/
  public final boolean containsElementNamePart(MIRElementNamePart aElementNamePart)
  {
    if (aElementNamePart != null && elementNameParts != null)
      return elementNameParts.contains(aElementNamePart);
    else
      return false;
  }
  /*******************************************************************************
   * method for retrieving a 'ElementNode -> ElementNamePart' element via the given ID
   * @return a metamodel 'ElementNamePart' element 
   * @generated
	 * @see MITI.sdk.MIRElementNamePart
   ******************************************************************************/
  public final MIRElementNamePart getElementNamePart(String aID)
  {
    if (elementNameParts != null)
      return elementNameParts.get(aID);

    return null;
  }
  /*******************************************************************************
   * method for getting an iterator to the linked 'ElementNamePart' elements
   * @return an iterator to the linked 'ElementNamePart' elements
   * @generated
	 * @see MITI.sdk.MIRElementNamePart
   ******************************************************************************/
  public final Iterator<MIRElementNamePart> getElementNamePartIterator()
  {
    if (elementNameParts != null)
      return elementNameParts.iterator();
    else
      return MIRObjectCollections.emptySet().iterator();
  }
  /*******************************************************************************
   * method for getting the linked 'ElementNamePart' elements as a list
   * @return a truly sorted list to the linked 'ElementNamePart' elements sorted by the attribute Position
   * @generated
   * @see MITI.sdk.MIRElementNamePart
   ******************************************************************************/
 @SuppressWarnings("unchecked")
  public final List<MIRElementNamePart> getElementNamePartByPosition()
 {
    if (elementNameParts != null)
     {
      List<MIRElementNamePart> sortedList = new ArrayList<MIRElementNamePart>();
      sortedList.addAll(elementNameParts.values());
      MIRObjectCollections.sort(sortedList,MIRElementNamePart.ByPosition);
      return sortedList;
    } else
      return MIRObjectCollections.emptyList();
  }
  
  /*******************************************************************************
   * method for removing a 'ElementNamePart' element.
   * The inverse relation is removed automatically.
   * @return true if the element was found and removed otherwise false
   * @generated 
   ******************************************************************************/
  public final boolean removeElementNamePart(MIRElementNamePart aElementNamePart)
  {
    if (aElementNamePart != null && elementNameParts != null && elementNameParts.remove(aElementNamePart))
    {
      aElementNamePart.hasElementNode = null;
      if (elementNameParts.isEmpty())
        elementNameParts = null;
      return true;
    }
    return false;
  }
  
  /*******************************************************************************
   * method for removing all linked 'ElementNamePart' elements.
   * The inverse relation is removed automatically.
   * @generated 
   ******************************************************************************/
  public final void removeElementNameParts()
  {
    if (elementNameParts != null)
    {
      MIRElementNamePart aMIRElementNamePart = null;
      for (java.util.Iterator<MIRElementNamePart> iter=elementNameParts.iterator();iter.hasNext();)
      {
        aMIRElementNamePart = (MIRElementNamePart) iter.next();
        aMIRElementNamePart.hasElementNode = null;
      }
      elementNameParts = null;
    }
  }
  
  /************************************************************************
   * link to a metamodel 'QueryNode' element that is optional 
   * @see MITI.sdk.MIRQueryNode
   * @generated
   ***********************************************************************/
  protected transient MIRQueryNode hasQueryNode = null;
  /************************************************************************
   * method for setting a 'QueryNode' element.
   * The inverse relation is set automatically. 
   * @generated
   ***********************************************************************/
  public final void addQueryNode(MIRQueryNode aQueryNode)
  {
    if (aQueryNode == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ElementNode", "QueryNode"));
   
    if (aQueryNode._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ElementNode", "QueryNode"));
    
    if (hasQueryNode!= null && hasQueryNode._equals(aQueryNode))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ElementNode", "QueryNode"));
    
    if (hasQueryNode != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ElementNode", "QueryNode"));
    
    if (aQueryNode.hasClassifierElementNode != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryNode", "ClassifierElementNode"));
      
    this.hasQueryNode = aQueryNode;
    aQueryNode.hasClassifierElementNode = this;
  }
  /************************************************************************
   * method for getting a linked 'ElementNode -> QueryNode' element 
   * @return a link to a metamodel 'QueryNode' element 
   * @generated
	 * @see MITI.sdk.MIRQueryNode
   ***********************************************************************/
  public final MIRQueryNode getQueryNode()
  {
    return hasQueryNode;
  }
  /************************************************************************
   * method for removing a 'QueryNode' element.
   * The inverse relation is removed automatically.
   * @return true if the element was found and removed otherwise false
   * @generated
   ***********************************************************************/
  public final boolean removeQueryNode()
  {
    if (hasQueryNode != null)
    { 
      hasQueryNode.hasClassifierElementNode = null;
      hasQueryNode = null;
      return true;
    }
    return false;
  }
  
  private static MIRMetaClass metaClass = staticGetMetaClass();
  
  public static MIRMetaClass staticGetMetaClass()
  {
    if (metaClass == null)
    {
      metaClass = new MIRMetaClass(MIRExpressionNode.staticGetMetaClass(),MIRElementType.ELEMENT_NODE,"ElementNode",false);
          
      // attributes and links of the 'ElementNode' metaclass
      new MIRMetaAttribute(metaClass,  MIRAttributeType.ELEMENT_NODE__KIND, "Kind",                   "java.lang.Byte",     MIRArgumentType.class,   new Byte((byte) 1));
      new MIRMetaAttribute(metaClass,  MIRAttributeType.ELEMENT_NODE__DESTINATION_ELEMENT_TYPE, "DestinationElementType", "java.lang.Short",    MIRElementType.class,   new Short((short) 0));
      new MIRMetaLink(metaClass,       (short) 284,   "Element",            true,  (byte) 1, MIRElementType.ELEMENT, (short) 303);
      new MIRMetaLink(metaClass,       (short) 285,   "ElementNamePart",    false, (byte) 3, MIRElementType.ELEMENT_NAME_PART, (short) 282);
      new MIRMetaLink(metaClass,       (short) 1082,  "QueryNode",          true,  (byte) 2, MIRElementType.QUERY_NODE, (short) 1083);
    }
    return metaClass;
  }
  
  public MIRMetaClass getMetaClass()
  {
    return staticGetMetaClass();
  }
  
  @Override
  protected void _rename(String aNewID) {
  	if (hasElement != null) {
  		hasElement.elementNodes.rename(this, aNewID);
  	}
  	super._rename(aNewID);
  }
}
