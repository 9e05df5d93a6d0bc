package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

/**  A MIR index element. */
	public class MIRIndex extends MIRNamespaceElement
	{
	
///////////////////////////////////////////////////////////////////////////////
// Public Constructors
///////////////////////////////////////////////////////////////////////////////
/**	Constructs a MIR index element. */
public MIRIndex()
	{
	}
/**	Constructs a copy of <code>anIndex</code>.
	@param anIndex	MIR index element to be copied. */
public MIRIndex(MIRIndex anIndex)
	{
	// Only this class's attributes are copied by setFrom; the AssociatedClass, IndexMember and Key
	// links are not, so a copy starts with none of them.
	setFrom(anIndex);
	}
	
///////////////////////////////////////////////////////////////////////////////
// java.lang.Object
///////////////////////////////////////////////////////////////////////////////
/** Returns an exact copy of this element.
	@return		A clone of this element.	*/
public Object clone()
	{
	return new MIRIndex(this);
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
	// 51 must match the id given to MIRMetaClass below, the isInstanceOf check in setFrom, and the
	// target type of MIRIndexMember's Index link.
	return MIRElementType.INDEX;
	}
/**	Copies the attributes of a MIR object
	@param anObject Object whose attributes are to be copied.	@see MIR_Object		*/
public void setFrom(MIR_Object anObject)
	{
	super.setFrom(anObject);
	// attributes of super class were copied in super.setFrom(anObject)
	// so only attributes of this class need be copied
	if(anObject.isInstanceOf(MIRElementType.INDEX))
		{
		setClustered(((MIRIndex)anObject).getClustered());
		setGenerate(((MIRIndex)anObject).getGenerate());
		setUnique(((MIRIndex)anObject).getUnique());
		}

	}
/**
 * @return a pointer to the parent which may be of several types.
 */
public MIRObject getParent()
	{
	// When an associated class is set, it wins over whatever parent the superclass would report.
	if (hasAssociatedClass != null) 
		{
		return hasAssociatedClass;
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
	// The associated class counts as one extra parent on top of the superclass count.
	return ((hasAssociatedClass != null)?1:0) + super.getParentCount();
	}

	/** Attribute Methods **/
	
/** Attribute Clustered Data */
protected transient boolean aClustered = false;
/** Attribute Clustered Set Method
 	@param aValue Clustered Value.	 */
public final void setClustered(boolean aValue)
	{
	aClustered = aValue;
	}
/** Attribute Clustered Get Method
@return the Clustered Value.	 */
public final boolean getClustered()
	{
	return aClustered;
	}
/** Attribute Generate Data */
protected transient boolean aGenerate = true;
/** Attribute Generate Set Method
 	@param aValue Generate Value.	 */
public final void setGenerate(boolean aValue)
	{
	aGenerate = aValue;
	}
/** Attribute Generate Get Method
@return the Generate Value.	 */
public final boolean getGenerate()
	{
	return aGenerate;
	}
/** Attribute Unique Data */
protected transient boolean aUnique = false;
/** Attribute Unique Set Method
 	@param aValue Unique Value.	 */
public final void setUnique(boolean aValue)
	{
	aUnique = aValue;
	}
/** Attribute Unique Get Method
@return the Unique Value.	 */
public final boolean getUnique()
	{
	return aUnique;
	}

	/** Link Methods **/
	
	// Link AssociatedClass/Index
/** Link AssociatedClass single-valued data */
protected transient MIRClass hasAssociatedClass = null;
/** Link AssociatedClass Add Method
	@param aLinked Associated Class. */
public final void addAssociatedClass(MIRClass aLinked)
	{
	if (null == aLinked)
		{throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Index","AssociatedClass"));}
	// Checks run in a fixed order: null, then self, then an existing link. Relinking to a
	// different class needs removeAssociatedClass first.
	if(aLinked._equals(this))
		{throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Index","AssociatedClass"));}
	else 
		{
		if (null != hasAssociatedClass)
			{
			if (hasAssociatedClass._equals(aLinked))
				{throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Index","AssociatedClass"));}
			else
				{throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Index", "AssociatedClass"));}
			}
		}
	hasAssociatedClass = aLinked;
	// Sets the back-reference on the class side so both ends of the link agree.
	aLinked.getIndexCollection().add(this);
	}
/** Link AssociatedClass Get Method
	@return the Associated Class. */
public final MIRClass getAssociatedClass()
	{
	return hasAssociatedClass;
	}
/** Link hasAssociatedClass Remove Method
	@return True if Associated Class is Removed. */
public final boolean removeAssociatedClass()
	{
	if (hasAssociatedClass != null)
		{
		// The class's empty index collection is dropped to null, matching the convention here that
		// no links means a null collection.
		hasAssociatedClass.indexes.remove(this);
		if (hasAssociatedClass.indexes.isEmpty())
			{
			hasAssociatedClass.indexes = null;
			}
		hasAssociatedClass = null;
		return true;
		}
	return false;
	}

	// Link IndexMember/Index
/** Link indexMember Collection. */
protected transient MIRObjectCollection<MIRIndexMember> indexMembers = null;
/** Link IndexMember Collection Internal Accessor Method
 	@return Collection of Index Member Link Objects. */
protected MIRObjectCollection<MIRIndexMember> getIndexMemberCollection()
	{
	// Creates the collection on first use. Read-only methods test for null instead, so reading
	// never allocates.
	indexMembers = MIRObjectCollections.get(indexMembers,MIRSdkCollection.Type.OBJECT);
	return indexMembers;
	}
/** IndexMember Accessor Method.
	@return Link IndexMember Set. */
public SortedSet<MIRIndexMember> getIndexMembers()	{	return MIRObjectCollections.sortedSet(indexMembers);	}
/** Link IndexMember Add Method.
	@param aLinked Selected Index Member. */
public final void addIndexMember(MIRIndexMember aLinked)
	{
	if (null == aLinked)
		{throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Index","IndexMember"));}
	if (aLinked._equals(this))
		{throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Index","IndexMember"));}
	else 
		{
		// A member whose hasIndex is set, even to this index, is rejected here as already linked,
		// before the duplicate check below.
		if (aLinked.hasIndex != null)
			{throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("IndexMember", "Index"));}
		}
	if ((null != indexMembers) && (indexMembers.contains(aLinked)))
		{throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Index","IndexMember"));}
	// Both sides are set: the member joins this collection, and its hasIndex points back here.
	getIndexMemberCollection().add(aLinked);
	aLinked.hasIndex = this;
	}
/** Accessor Method get IndexMember Count.
	@return The number of indexMembers. */
public final int getIndexMemberCount()	{	return (null != indexMembers)?indexMembers.size():0;	}
/** Checks whether an index member is linked to this index.
	@param aLinked	Index Member to look for.
	@return True if the index member is linked. */
public final boolean containsIndexMember(MIRIndexMember aLinked)
	{	return (null != aLinked) && (null != indexMembers) && indexMembers.contains(aLinked);	}
/** Accessor Method get IndexMember.
	@param aKey		Link Key String.
	@return The indexMember Link Object. */
public final MIRIndexMember getIndexMember(String aKey)
	{	return (indexMembers != null) ? indexMembers.get(aKey) : null;	}
/** Accessor Method Get Link IndexMember Iterator
	@return Link IndexMember Iterator.	*/
public final Iterator<MIRIndexMember> getIndexMemberIterator()
		{	return (indexMembers != null) ? indexMembers.iterator() : MIRObjectCollections.<MIRIndexMember>emptySet().iterator();	}
/**
	Returns the Sorted List of index Member objects by their position within the index.
	
	@return The Index Member objects in Sorted Order.
 */
public final List<MIRIndexMember> getIndexMemberByPosition()
	{
	if (indexMembers != null)
		{
    	// Sorting works on a fresh list, so the stored collection is never reordered and each
    	// caller gets its own list.
    	List<MIRIndexMember> myIndexMembers = new ArrayList<MIRIndexMember>();
     	myIndexMembers.addAll(indexMembers.values());
		// Members are ordered by ascending Position.
		MIRObjectCollections.sort(myIndexMembers,MIRIndexMember.ByPosition);
		return myIndexMembers;
		}
	else
		{
		return MIRObjectCollections.emptyList();
		}
	}
/** Delete Link IndexMember Method.
	@param aLinked Selected Index Member.
	@return True if Index Member Link is Deleted. */
public final boolean removeIndexMember(MIRIndexMember aLinked)
	{
	// hasIndex is cleared only when the member was actually in this collection.
	if ((null != aLinked) && (null != indexMembers) && (indexMembers.remove(aLinked)))
		{
		aLinked.hasIndex = null;
		// Resetting to null keeps getIndexMemberCount at 0 and read-only calls allocation-free.
		if (indexMembers.isEmpty())
			{
			indexMembers = null;
			}
		return true;
		}
	return false;
	}
/** Delete all Link indexMembers Method. */
public final void removeIndexMembers()
	{
	if (null != indexMembers)
		{
		// Clears every member's back-link before dropping the collection. The members' Attribute
		// links are left as they are.
		for (MIRIndexMember aLinked : indexMembers)
			{
			aLinked.hasIndex = null;
			}
		indexMembers = null;
		}
	}
	// Link Key/Index
/** Link Key single-valued data */
protected transient MIRKey hasKey = null;
/** Link Key Add Method
	@param aLinked Associated Key. */
public final void addKey(MIRKey aLinked)
	{
	if (null == aLinked)
		{throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Index","Key"));}
	if(aLinked._equals(this))
		{throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Index","Key"));}
	else 
		{
		if (null != hasKey)
			{
			if (hasKey._equals(aLinked))
				{throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Index","Key"));}
			else
				{throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Index", "Key"));}
			}
		else 
			{
			// Key is one-to-one: the link is refused unless both this index and the key are free.
			if(aLinked.hasIndex != null)
				{throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Key", "Index"));}
			}
		}
	hasKey = aLinked;
	// The key holds its side as a plain field, with no collection.
	aLinked.hasIndex = this;
	}
/** Link Key Get Method
	@return the Associated Key. */
public final MIRKey getKey()
	{
	return hasKey;
	}
/** Link hasKey Remove Method
	@return True if Associated Key is Removed. */
public final boolean removeKey()
	{
	if (hasKey != null)
	{
		// Clears both ends, so neither object still points at the other.
		hasKey.hasIndex = null;
		hasKey = null;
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
		// The defaults declared below (Clustered false, Generate true, Unique false) must match
		// the field initializers above.
		metaClass = new MIRMetaClass
		   (MIRNamespaceElement.staticGetMetaClass(),MIRElementType.INDEX,"Index", false);

		// Attributes
	new MITI.sdk.MIRMetaAttribute
		(metaClass,
		MIRAttributeType.INDEX__CLUSTERED,
		"Clustered",
		"java.lang.Boolean",
		null,
		new Boolean(false));
	new MITI.sdk.MIRMetaAttribute
		(metaClass,
		MIRAttributeType.INDEX__GENERATE,
		"Generate",
		"java.lang.Boolean",
		null,
		new Boolean(true));
	new MITI.sdk.MIRMetaAttribute
		(metaClass,
		MIRAttributeType.INDEX__UNIQUE,
		"Unique",
		"java.lang.Boolean",
		null,
		new Boolean(false));

		// Links
	new MITI.sdk.MIRMetaLink( metaClass,
		(short)143,
		"AssociatedClass", true,
		(byte)2, MIRElementType.CLASS, 
		(short)48);
	// Link 144 names 147 as its counterpart, and MIRIndexMember's link 147 names 144 back. The two
	// ids must stay paired.
	new MITI.sdk.MIRMetaLink( metaClass,
		(short)144,
		"IndexMember", false,
		(byte)3, MIRElementType.INDEX_MEMBER, 
		(short)147);
	new MITI.sdk.MIRMetaLink( metaClass,
		(short)145,
		"Key", true,
		(byte)0, MIRElementType.KEY, 
		(short)153);

		}
	return metaClass;
	}
/**
 * Method to Return Meta Class.
 	@return Meta Class Object. */
public MIRMetaClass getMetaClass()	{	return staticGetMetaClass();	}
/**
  The rename method in the index has the additional requirement of
  renaming the index collection if one exists.
	@param items The new name.
 */
protected void _rename(String items)
	{
	if (hasAssociatedClass != null)
		{
		// Runs before super._rename, so this index still carries its old name when the class's
		// collection re-keys it.
		hasAssociatedClass.indexes.rename(this, items);
		}
	super._rename(items);
	}

}
