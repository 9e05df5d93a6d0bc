package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

import java.util.Comparator;

/**  A MIR index member element. */
	public class MIRIndexMember extends MIRModelObject
	{
	
///////////////////////////////////////////////////////////////////////////////
// Public Constructors
///////////////////////////////////////////////////////////////////////////////
/**	Constructs a MIR index member element. */
public MIRIndexMember()
	{
	}
/**	Constructs a copy of <code>anIndexMember</code>.
	@param anIndexMember	MIR index member element to be copied. */
public MIRIndexMember(MIRIndexMember anIndexMember)
	{
	// Only Position and SortOrder are copied; the Attribute and Index links are not.
	setFrom(anIndexMember);
	}
	
///////////////////////////////////////////////////////////////////////////////
// java.lang.Object
///////////////////////////////////////////////////////////////////////////////
/** Returns an exact copy of this element.
	@return		A clone of this element.	*/
public Object clone()
	{
	return new MIRIndexMember(this);
	}

///////////////////////////////////////////////////////////////////////////////
// MITI.sdk.MIR_Object
///////////////////////////////////////////////////////////////////////////////
/**
 * Returns the element type for this element.
 * 
 * @return The ElementType for this element.
 */
public short getElementType()
	{
	// 52 must match the meta class id, the isInstanceOf check in setFrom, and the target type of
	// MIRIndex's IndexMember link.
	return MIRElementType.INDEX_MEMBER;
	}
/**	Copies the attributes of a MIR object
	@param anObject Object whose attributes are to be copied.	@see MIR_Object		*/
public void setFrom(MIR_Object anObject)
	{
	super.setFrom(anObject);
	// attributes of super class were copied in super.setFrom(anObject)
	// so only attributes of this class need be copied
	if(anObject.isInstanceOf(MIRElementType.INDEX_MEMBER))
		{
		setPosition(((MIRIndexMember)anObject).getPosition());
		setSortOrder(((MIRIndexMember)anObject).getSortOrder());
		}

	}
/**
 * @return a pointer to the parent which may be of several types.
 */
public MIRObject getParent()
	{
	// Only the index is reported as a parent; the linked attribute is not.
	if (hasIndex != null) 
		{
		return hasIndex;
		}
	else
		{
		return super.getParent();
		}
	}

/**
 * @return The number of parents.
 */
public int getParentCount()
	{
	return ((hasIndex != null)?1:0) + super.getParentCount();
	}

	/** Attribute Methods **/
	
/** Attribute Position Data */
protected transient short aPosition = 0;
/** Attribute Position Set Method
 	@param aValue Position Value.	 */
public final void setPosition(short aValue)
	{
	aPosition = aValue;
	}
/** Attribute Position Get Method
@return the Position Value.	 */
public final short getPosition()
	{
	return aPosition;
	}
/** Attribute SortOrder Data */
protected transient byte aSortOrder = 0;
/** Attribute SortOrder Set Method
 	@param aValue SortOrder Value.	 */
public final void setSortOrder(byte aValue)
	{
	aSortOrder = aValue;
	}
/** Attribute SortOrder Get Method
@return the SortOrder Value.	 */
public final byte getSortOrder()
	{
	return aSortOrder;
	}

	/** Link Methods **/
	
	// Link Attribute/IndexMember
/** Link Attribute single-valued data */
protected transient MIRAttribute hasAttribute = null;
/** Link Attribute Add Method
	@param aLinked Associated Attribute. */
public final void addAttribute(MIRAttribute aLinked)
	{
	if (null == aLinked)
		{throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("IndexMember","Attribute"));}
	if(aLinked._equals(this))
		{throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("IndexMember","Attribute"));}
	else 
		{
		if (null != hasAttribute)
			{
			if (hasAttribute._equals(aLinked))
				{throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("IndexMember","Attribute"));}
			else
				{throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("IndexMember", "Attribute"));}
			}
		}
	// An attribute can hold many members, so this member is added to the attribute's collection
	// rather than replacing it.
	hasAttribute = aLinked;
	aLinked.getIndexMemberCollection().add(this);
	}
/** Link Attribute Get Method
	@return the Associated Attribute. */
public final MIRAttribute getAttribute()
	{
	return hasAttribute;
	}
/** Link hasAttribute Remove Method
	@return True if Associated Attribute is Removed. */
public final boolean removeAttribute()
	{
	if (hasAttribute != null)
		{
		hasAttribute.indexMembers.remove(this);
		if (hasAttribute.indexMembers.isEmpty())
			{
			// The attribute's empty collection is dropped to null.
			hasAttribute.indexMembers = null;
			}
		hasAttribute = null;
		return true;
		}
	return false;
	}

	// Link Index/IndexMember
/** Link Index single-valued data */
protected transient MIRIndex hasIndex = null;
/** Link Index Add Method
	@param aLinked Associated Index. */
public final void addIndex(MIRIndex aLinked)
	{
	if (null == aLinked)
		{throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("IndexMember","Index"));}
	if(aLinked._equals(this))
		{throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("IndexMember","Index"));}
	else 
		{
		if (null != hasIndex)
			{
			if (hasIndex._equals(aLinked))
				{throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("IndexMember","Index"));}
			else
				{throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("IndexMember", "Index"));}
			}
		}
	// Sets both ends, like MIRIndex.addIndexMember, so either entry point leaves the link
	// consistent.
	hasIndex = aLinked;
	aLinked.getIndexMemberCollection().add(this);
	}
/** Link Index Get Method
	@return the Associated Index. */
public final MIRIndex getIndex()
	{
	return hasIndex;
	}
/** Link hasIndex Remove Method
	@return True if Associated Index is Removed. */
public final boolean removeIndex()
	{
	if (hasIndex != null)
		{
		hasIndex.indexMembers.remove(this);
		if (hasIndex.indexMembers.isEmpty())
			{
			// Leaves the index with a null collection when its last member goes, as
			// MIRIndex.removeIndexMember does.
			hasIndex.indexMembers = null;
			}
		hasIndex = null;
		return true;
		}
	return false;
	}
/////////////////////////////////////////////////////////////
// MetaData
/** Meta Class Object */
private static MIRMetaClass metaClass = staticGetMetaClass();

/** Method to Return Meta Class.
    @return Meta Class Object. */
public static MIRMetaClass staticGetMetaClass()
	{
	if (metaClass == null)
		{
		// The defaults below (Position 0, SortOrder 0) must match the field initializers above.
		metaClass = new MIRMetaClass
		   (MIRModelObject.staticGetMetaClass(),MIRElementType.INDEX_MEMBER,"IndexMember", false);

		// Attributes
	new MITI.sdk.MIRMetaAttribute
		(metaClass,
		MIRAttributeType.INDEX_MEMBER__POSITION,
		"Position",
		"java.lang.Short",
		null,
		new Short((short)0));
	new MITI.sdk.MIRMetaAttribute
		(metaClass,
		MIRAttributeType.INDEX_MEMBER__SORT_ORDER,
		"SortOrder",
		"java.lang.Byte",
		MIRSortOrderType.class,
		new Byte((byte)0));

		// Links
	new MITI.sdk.MIRMetaLink( metaClass,
		(short)146,
		"Attribute", true,
		(byte)0, MIRElementType.ATTRIBUTE, 
		(short)18);
	// Link 147 names MIRIndex's link 144 as its counterpart. The two ids must stay paired.
	new MITI.sdk.MIRMetaLink( metaClass,
		(short)147,
		"Index", true,
		(byte)2, MIRElementType.INDEX, 
		(short)144);

		}
	return metaClass;
	}
/**
 * Method to Return Meta Class.
 	@return Meta Class Object. */
public MIRMetaClass getMetaClass()	{	return staticGetMetaClass();	}
/**
	Method used to sort the Index Member objects on their position within the index.
 */
protected static final Comparator<MIRIndexMember> ByPosition = new Comparator<MIRIndexMember>() 
	{
	public int compare(MIRIndexMember o1, MIRIndexMember o2)
		{
		// The shorts are promoted to int, so the difference cannot overflow. For example,
		// positions 3 and 1 give 2, and the member at position 3 sorts after.
		return o1.getPosition() - o2.getPosition();
		}
	};
/**
  The rename method in the index member has the additional requirement of
  renaming the index member collection if one exists.
	@param items The new name.
 */
protected void _rename(String items)
	{
	// Both owning collections are re-keyed before super._rename, while this member still has its
	// old name.
	if (hasAttribute != null)
		{
		hasAttribute.indexMembers.rename(this, items);
		}
	if (hasIndex != null)
		{
		hasIndex.indexMembers.rename(this, items);
		}
	super._rename(items);
	}

}
