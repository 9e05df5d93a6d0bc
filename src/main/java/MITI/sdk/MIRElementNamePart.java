package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;

/************************************************************************
 * implementation of the metamodel 'ElementNamePart' class
 * 
 * @generated
 ***********************************************************************/
public class MIRElementNamePart
extends MIRObject 
{

  /************************************************************************
   * default constructor
   * @generated
   ***********************************************************************/
  public MIRElementNamePart()
  {
    super();
  }
  
  /************************************************************************
   * copy constructor
   * @generated
   ***********************************************************************/
  public MIRElementNamePart(MIRElementNamePart aOriginal)
  {
    setFrom(aOriginal);
  }
  
  /************************************************************************
   * method to clone this object
   * @see MITI.sdk.MIRElementNamePart#MIRElementNamePart(MITI.sdk.MIRElementNamePart).
   * @generated
   ***********************************************************************/
  
  public Object clone() {
  	MIRElementNamePart result = new MIRElementNamePart(this);
  	   	  
  	 
    return result;
  }
  
  /************************************************************************
   * provides element type for this class 
   * @return 110, the element type of 'ElementNamePart'
   * @generated
   ***********************************************************************/
  public short getElementType()
  {
    return MIRElementType.ELEMENT_NAME_PART;
  }

  /************************************************************************
   * method to copy the content of an object into this object
   * @param aOriginal the object to be copied
   * @generated
   ***********************************************************************/
  public void setFrom(MIR_Object aOriginal)
  {
    super.setFrom(aOriginal);
    if (aOriginal.isInstanceOf(MIRElementType.ELEMENT_NAME_PART))
    {
      setPosition(((MIRElementNamePart)aOriginal).getPosition());
      setQuoted(((MIRElementNamePart)aOriginal).getQuoted());
      setSourceElementType(((MIRElementNamePart)aOriginal).getSourceElementType());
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
  	if (hasElementNode != null) {
  		return hasElementNode;
  	}
  	if (hasOperationNode != null) {
  		return hasOperationNode;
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
  	return ((hasElementNode != null) ? 1 : 0) + ((hasOperationNode != null) ? 1 : 0) + super.getParentCount();
  }
  
  /************************************************************************
   * Attribute 'Position' (short)
	 * @generated
	 ***********************************************************************/
  protected transient short aPosition = 0;
  /************************************************************************
   * Setter method for 'Position'.
   * @generated
   ***********************************************************************/
  public final void setPosition(short aPosition)
  {
    this.aPosition = aPosition;
  }
  /************************************************************************
   * Getter method for 'Position'.
   * @return short - the position of this name part
   * @generated
   ***********************************************************************/
  public final short getPosition()
  {
    return aPosition;
  }
  
  /************************************************************************
   * Attribute 'Quoted' (boolean)
   * Use of type 'boolean' for presenting a boolean 'False' (false) or 'True' (true)
	 * @generated
	 ***********************************************************************/
  protected transient boolean aQuoted = false;
  /************************************************************************
   * Setter method for 'Quoted'.
   * @generated
   ***********************************************************************/
  public final void setQuoted(boolean aQuoted)
  {
    this.aQuoted = aQuoted;
  }
  /************************************************************************
   * Getter method for 'Quoted'.
   * @return boolean - Use of type 'boolean' for presenting a boolean 'false' or 'true'
   * @generated
   ***********************************************************************/
  public final boolean getQuoted()
  {
    return aQuoted;
  }
  
  /************************************************************************
   * Attribute 'SourceElementType' (short)
   * This contains the type of element connected to the model element that is referenced to as <b>Element</b> in the <b>MIR</b>.
   * <br><br>This only makes sense for an <b>ElementNamePart</b> that is connected to the <b>Element</b> of an <b>ElementNode</b> of an <b>Expression</b> in an ETL transformation script.
   * @generated
	 * @see MITI.sdk.MIRElementType
	 ***********************************************************************/
  protected transient short aSourceElementType = 0;
  /************************************************************************
   * Setter method for 'SourceElementType'.
   * @param aSourceElementType This contains the type of element connected to the model element that is referenced to as <b>Element</b> in the <b>MIR</b>.
   * <br><br>This only makes sense for an <b>ElementNamePart</b> that is connected to the <b>Element</b> of an <b>ElementNode</b> of an <b>Expression</b> in an ETL transformation script.
   * @generated
	 * @see MITI.sdk.MIRElementType
   ***********************************************************************/
  public final void setSourceElementType(short aSourceElementType)
  {
    this.aSourceElementType = aSourceElementType;
  }
  /************************************************************************
   * Getter method for 'SourceElementType'.
   * @return short - This contains the type of element connected to the model element that is referenced to as <b>Element</b> in the <b>MIR</b>.
   * <br><br>This only makes sense for an <b>ElementNamePart</b> that is connected to the <b>Element</b> of an <b>ElementNode</b> of an <b>Expression</b> in an ETL transformation script.
   * @see MITI.sdk.MIRElementType
   * @generated
   ***********************************************************************/
  public final short getSourceElementType()
  {
    return aSourceElementType;
  }
  
  /************************************************************************
   * link to a metamodel 'ElementNode' element that is optional 
   * @see MITI.sdk.MIRElementNode
   * @generated
   ***********************************************************************/
  protected transient MIRElementNode hasElementNode = null;
  /************************************************************************
   * method for setting a 'ElementNode' element.
   * The inverse relation is set automatically. 
   * @generated
   ***********************************************************************/
  public final void addElementNode(MIRElementNode aElementNode)
  {
    if (aElementNode == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ElementNamePart", "ElementNode"));
   
    if (aElementNode._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ElementNamePart", "ElementNode"));
    
    if (hasElementNode!= null && hasElementNode._equals(aElementNode))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ElementNamePart", "ElementNode"));
    
    if (hasElementNode != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ElementNamePart", "ElementNode"));
      
    this.hasElementNode = aElementNode;
    aElementNode.getElementNamePartCollection().add(this);
  }
  /************************************************************************
   * method for getting a linked 'ElementNamePart -> ElementNode' element 
   * @return a link to a metamodel 'ElementNode' element 
   * @generated
	 * @see MITI.sdk.MIRElementNode
   ***********************************************************************/
  public final MIRElementNode getElementNode()
  {
    return hasElementNode;
  }
  /************************************************************************
   * method for removing a 'ElementNode' element.
   * The inverse relation is removed automatically.
   * @return true if the element was found and removed otherwise false
   * @generated
   ***********************************************************************/
  public final boolean removeElementNode()
  {
    if (hasElementNode != null)
    { 
      hasElementNode.elementNameParts.remove(this);
      if (hasElementNode.elementNameParts.isEmpty())
        hasElementNode.elementNameParts = null;
      hasElementNode = null;
      return true;
    }
    return false;
  }
  
  /************************************************************************
   * link to a metamodel 'OperationNode' element that is optional 
   * @see MITI.sdk.MIROperationNode
   * @generated
   ***********************************************************************/
  protected transient MIROperationNode hasOperationNode = null;
  /************************************************************************
   * method for setting a 'OperationNode' element.
   * The inverse relation is set automatically. 
   * @generated
   ***********************************************************************/
  public final void addOperationNode(MIROperationNode aOperationNode)
  {
    if (aOperationNode == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ElementNamePart", "OperationNode"));
   
    if (aOperationNode._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ElementNamePart", "OperationNode"));
    
    if (hasOperationNode!= null && hasOperationNode._equals(aOperationNode))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ElementNamePart", "OperationNode"));
    
    if (hasOperationNode != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ElementNamePart", "OperationNode"));
      
    this.hasOperationNode = aOperationNode;
    aOperationNode.getElementNamePartCollection().add(this);
  }
  /************************************************************************
   * method for getting a linked 'ElementNamePart -> OperationNode' element 
   * @return a link to a metamodel 'OperationNode' element 
   * @generated
	 * @see MITI.sdk.MIROperationNode
   ***********************************************************************/
  public final MIROperationNode getOperationNode()
  {
    return hasOperationNode;
  }
  /************************************************************************
   * method for removing a 'OperationNode' element.
   * The inverse relation is removed automatically.
   * @return true if the element was found and removed otherwise false
   * @generated
   ***********************************************************************/
  public final boolean removeOperationNode()
  {
    if (hasOperationNode != null)
    { 
      hasOperationNode.elementNameParts.remove(this);
      if (hasOperationNode.elementNameParts.isEmpty())
        hasOperationNode.elementNameParts = null;
      hasOperationNode = null;
      return true;
    }
    return false;
  }
  
  /************************************************************************
   * links to metamodel 'ReferencedElement' elements 
   * @see MITI.sdk.MIRElement
   * @generated
   ***********************************************************************/
  protected transient MIRObjectCollection<MIRElement> referencedElements = null;
  
  /*******************************************************************************
   * method for getting the collection of linked 'ElementNamePart -> ReferencedElement' elements 
   * @return a collection of metamodel 'ReferencedElement' elements 
   * @generated
	 * @see MITI.sdk.collections.MIRObjectCollection
   ******************************************************************************/
  protected MIRObjectCollection<MIRElement> getReferencedElementCollection()
  {
		referencedElements = MIRObjectCollections.get(referencedElements, MIRSdkCollection.Type.OBJECT);
		return referencedElements;
  }
  
  /*******************************************************************************
   * method for getting the collection of linked 'ElementNamePart -> ReferencedElement' elements
   * @return a collection of metamodel 'ReferencedElement' elements 
   * @generated
	 * @see MITI.sdk.MIRElement
	 ******************************************************************************/
  public SortedSet<MIRElement> getReferencedElements()
  {
    return MIRObjectCollections.sortedSet(referencedElements);
  }
  
  /*******************************************************************************
   * method for setting a 'ReferencedElement' element.
   * The inverse relation is set automatically. 
   * @generated
   ******************************************************************************/
  public final void addReferencedElement(MIRElement aElement)
  {
    if (aElement == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ElementNamePart", "ReferencedElement"));
    
    if (aElement._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ElementNamePart", "ReferencedElement"));
  
    if (referencedElements != null && referencedElements.contains(aElement))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ElementNamePart", "ReferencedElement"));
    
    getReferencedElementCollection().add(aElement);
    aElement.getReferencedByElementNamePartCollection().add(this);
  }
  /*******************************************************************************
   * method for getting the number of 'ElementNamePart -> ReferencedElement' elements
   * @return the number of linked 'ReferencedElement' elements as int
   * @generated
   ******************************************************************************/
  public final int getReferencedElementCount()
  {
    int count = 0;

    if (referencedElements != null)
    {
      count = referencedElements.size();
    }

    return count;
  }
  /*******************************************************************************
   * method for checking whether the given 'ReferencedElement' element is linked here 
   * @return true if linked otherwise false
   * @generated
	 ******************************************************************************/
  public final boolean containsReferencedElement(MIRElement aElement)
  {
    if (aElement != null && referencedElements != null)
      return referencedElements.contains(aElement);
    else
      return false;
  }
  /*******************************************************************************
   * method for retrieving a 'ElementNamePart -> ReferencedElement' element via the given ID
   * @return a metamodel 'ReferencedElement' element 
   * @generated
	 * @see MITI.sdk.MIRElement
   ******************************************************************************/
  public final MIRElement getReferencedElement(String aID)
  {
    if (referencedElements != null)
      return referencedElements.get(aID);

    return null;
  }
  /*******************************************************************************
   * method for getting an iterator to the linked 'ReferencedElement' elements
   * @return an iterator to the linked 'ReferencedElement' elements
   * @generated
	 * @see MITI.sdk.MIRElement
   ******************************************************************************/
  public final Iterator<MIRElement> getReferencedElementIterator()
  {
    if (referencedElements != null)
      return referencedElements.iterator();
    else
      return MIRObjectCollections.emptySet().iterator();
  }
  /*******************************************************************************
   * method for removing a 'ReferencedElement' element.
   * The inverse relation is removed automatically.
   * @return true if the element was found and removed otherwise false
   * @generated 
   ******************************************************************************/
  public final boolean removeReferencedElement(MIRElement aElement)
  {
    if (aElement != null && referencedElements != null && referencedElements.remove(aElement))
    {
      aElement.referencedByElementNameParts.remove(this);
      if (aElement.referencedByElementNameParts.isEmpty())
        aElement.referencedByElementNameParts = null;
      if (referencedElements.isEmpty())
        referencedElements = null;
      return true;
    }
    return false;
  }
  
  /*******************************************************************************
   * method for removing all linked 'ReferencedElement' elements.
   * The inverse relation is removed automatically.
   * @generated 
   ******************************************************************************/
  public final void removeReferencedElements()
  {
    if (referencedElements != null)
    {
      MIRElement aMIRElement = null;
      for (java.util.Iterator<MIRElement> iter=referencedElements.iterator();iter.hasNext();)
      {
        aMIRElement = (MIRElement) iter.next();
        aMIRElement.referencedByElementNameParts.remove(this);
        if (aMIRElement.referencedByElementNameParts.isEmpty())
          aMIRElement.referencedByElementNameParts = null;
      }
      referencedElements = null;
    }
  }
  
  private static MIRMetaClass metaClass = staticGetMetaClass();
  
  public static MIRMetaClass staticGetMetaClass()
  {
    if (metaClass == null)
    {
      metaClass = new MIRMetaClass(MIRObject.staticGetMetaClass(),MIRElementType.ELEMENT_NAME_PART,"ElementNamePart",false);
          
      // attributes and links of the 'ElementNamePart' metaclass
      new MIRMetaAttribute(metaClass,  MIRAttributeType.ELEMENT_NAME_PART__POSITION, "Position",                   "java.lang.Short",    null,                  new Short((short) 0));
      new MIRMetaAttribute(metaClass,  MIRAttributeType.ELEMENT_NAME_PART__SOURCE_ELEMENT_TYPE, "SourceElementType",         "java.lang.Short",    MIRElementType.class, new Short((short) 0));
      new MIRMetaAttribute(metaClass,  MIRAttributeType.ELEMENT_NAME_PART__QUOTED, "Quoted",                   "java.lang.Boolean",  null, new Boolean(false));
      new MIRMetaLink(metaClass,       (short) 282,     "ElementNode",        true,  (byte) 2, MIRElementType.ELEMENT_NODE, (short) 285);
      new MIRMetaLink(metaClass,       (short) 1114,    "OperationNode",        true,  (byte) 2, MIRElementType.OPERATION_NODE, (short) 1115);
      new MIRMetaLink(metaClass,       (short) 283,      "ReferencedElement",  false, (byte) 1, MIRElementType.ELEMENT, (short) 281);
    }
    return metaClass;
  }
  
  public MIRMetaClass getMetaClass()
  {
    return staticGetMetaClass();
  }
  
  /*******************************************************************************
   * comparator ordering name parts by the values of the attribute "Position"
	 ******************************************************************************/

  protected final static Comparator<MIRElementNamePart> ByPosition = new Comparator<MIRElementNamePart>() {
  	public int compare(MIRElementNamePart arg0, MIRElementNamePart arg1) {
  		return arg0.getPosition() - arg1.getPosition();
  	}
  };
  
  @Override
  protected void _rename(String aNewID) {
  	if (hasElementNode != null) {
  		hasElementNode.elementNameParts.rename(this, aNewID);
  	}
  	if (hasOperationNode != null) {
  		hasOperationNode.elementNameParts.rename(this, aNewID);
  	}
  	if (referencedElements != null) {
  		for (MIRElement n:referencedElements) {
  			n.referencedByElementNameParts.rename(this, aNewID);
  		}
  	}
  	super._rename(aNewID);
  }
}
