package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

public class MIRDimension
extends MIRClassifier
{
	// ==============================================================
	// = Constructors
	// ==============================================================

	/**
	 * Constructor. Creates a Dimension object belonging to the MIR name-space.
	 * 
	 */
	public MIRDimension()
	{
		super();
	}

	/**
	 * Copy constructor. Creates a Dimension object belonging to the MIR
	 * name-space and copies the attributes from the argument.
	 */
	public MIRDimension(MIRDimension aDimension)
	{
		super();
		setFrom(aDimension);
	}

	@Override
	public Object clone()
	{
		// A clone carries only what setFrom copies.
		return new MIRDimension(this);
	}

	/**
	 * Returns canonical type of the object.
	 */
	@Override
	public short getElementType()
	{
		// Must match the type code given to the meta class and the isInstanceOf check in setFrom.
		return MIRElementType.DIMENSION;
	}

	/**
	 * Copy the attributes from the argument.
	 */
	@Override
	public void setFrom(MIR_Object aElement)
	{
		super.setFrom(aElement);
		// Dimension attributes are copied only when the argument is itself a Dimension, so any
		// MIR_Object can be passed safely. Only these three attributes are copied here; no
		// collection or link fields are touched.
		if (aElement.isInstanceOf(MIRElementType.DIMENSION))
		{
			setHide(((MIRDimension) aElement).getHide());
			setType(((MIRDimension) aElement).getType());
			setUserDefined(((MIRDimension) aElement).getUserDefined());
		}
	}

	// ==============================================================
	// = Attributes
	// ==============================================================

	protected transient boolean aHide = false;
    
	/**
	 * See definition of the property for description.
	 **/
    public final void setHide(boolean aHide)
    {
        this.aHide = aHide;
    }

    /**
     * See definition of the property for description.
     **/
    public final boolean getHide()
    {
        return aHide;
    }

	/**
	 * Field defaults must match the defaults registered in staticGetMetaClass (Type 2, Hide false,
	 * UserDefined true).
	 */
	protected transient byte aType = 2;
    
	/**
	 * See definition of the property for description.
	 **/
    public final void setType(byte aType)
    {
        this.aType = aType;
    }

    /**
     * See definition of the property for description.
     **/
    public final byte getType()
    {
        return aType;
    }

	protected transient boolean aUserDefined = true;
    
	/**
	 * See definition of the property for description.
	 **/
    public final void setUserDefined(boolean aUserDefined)
    {
        this.aUserDefined = aUserDefined;
    }

    /**
     * See definition of the property for description.
     **/
    public final boolean getUserDefined()
    {
        return aUserDefined;
    }
  
    // ==============================================================
    // = Collections
    // ==============================================================
    
	protected transient MIRObjectCollection<MIRCubeDimensionAssociation> cubeDimensionAssociations = null;
	
	protected MIRObjectCollection<MIRCubeDimensionAssociation> getCubeDimensionAssociationCollection() {
		// Collections are created lazily and set back to null when emptied. Every reader must
		// treat null as empty, as the count, contains, get and iterator methods do.
		cubeDimensionAssociations = MIRObjectCollections.get(cubeDimensionAssociations, MIRSdkCollection.Type.OBJECT);
		return cubeDimensionAssociations;
	}
	
	/**
	 * Returns collection containing object referenced from cubeDimensionAssociations
	 */
	public SortedSet<MIRCubeDimensionAssociation> getCubeDimensionAssociations() {
		return MIRObjectCollections.sortedSet(cubeDimensionAssociations);
	}
	
	/**
	 * Add an object as a member of cubeDimensionAssociations
	 */
	public final void addCubeDimensionAssociation(MIRCubeDimensionAssociation aCubeDimensionAssociation) 
	{ 
		if (aCubeDimensionAssociation == null)
		{ 
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Dimension", "CubeDimensionAssociation"));
		}
		if (aCubeDimensionAssociation._equals(this))
		{ 
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Dimension", "CubeDimensionAssociation"));
		}
		// A cube dimension association can belong to at most one dimension. It must be unlinked
		// from its current one first.
		if (aCubeDimensionAssociation.hasDimension != null)
		{ 
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("CubeDimensionAssociation", "Dimension"));
		}
		// This check only runs after hasDimension was found null, so it trips only if the two
		// sides disagree.
		if (cubeDimensionAssociations == null ? false : cubeDimensionAssociations.contains(aCubeDimensionAssociation))
		{ 
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Dimension", "CubeDimensionAssociation"));
		}
		getCubeDimensionAssociationCollection().add(aCubeDimensionAssociation);
		aCubeDimensionAssociation.hasDimension = this;
	}
	
	/**
	 * Returns number of objects stored in cubeDimensionAssociations
	 */
	public final int getCubeDimensionAssociationCount() { 
		return cubeDimensionAssociations != null ? cubeDimensionAssociations.size() : 0; 
	}
	
	/**
	 * Returns true if cubeDimensionAssociations contains specified object 
	 */
	public final boolean containsCubeDimensionAssociation(MIRCubeDimensionAssociation aCubeDimensionAssociation) 
	{ 
		// A null argument returns false instead of throwing.
		return (aCubeDimensionAssociation==null) || (cubeDimensionAssociations == null) ? false : cubeDimensionAssociations.contains(aCubeDimensionAssociation); 
	}
	
	/**
	 * Returns element of cubeDimensionAssociations with given name or null if not present.
	 */
	public final MIRCubeDimensionAssociation getCubeDimensionAssociation(String aName) 
	{ 
		return cubeDimensionAssociations != null ? cubeDimensionAssociations.get(aName) : null; 
	}
	
	/**
	 * Returns iterator over cubeDimensionAssociations or the empty iterator
	 */
	public final Iterator<MIRCubeDimensionAssociation> getCubeDimensionAssociationIterator() { 
		return cubeDimensionAssociations != null ? cubeDimensionAssociations.iterator() : MIRObjectCollections.emptySet().iterator();
	}
	
	/**
	 * Removes association link of given object from object stored in cubeDimensionAssociations
	 * @return True if object was found and removed
	 */
	public final boolean removeCubeDimensionAssociation(MIRCubeDimensionAssociation aCubeDimensionAssociation)
	{
		boolean result = false;
		if ((aCubeDimensionAssociation != null) && (cubeDimensionAssociations != null) && cubeDimensionAssociations.remove(aCubeDimensionAssociation))
		{
			// The back-link is cleared only if the remove succeeded, so an association belonging
			// to another dimension is left untouched.
			aCubeDimensionAssociation.hasDimension = null;
			if (cubeDimensionAssociations.isEmpty())
			{
				// Reset to null when empty, so getCubeDimensionAssociationCount returns 0 and the
				// iterator falls back to the empty set.
				cubeDimensionAssociations = null;
			}
			result = true;
		}
		return result;
	}


	/**
	 * Removes all objects stored in cubeDimensionAssociations collection
	 */
	public final void removeCubeDimensionAssociations()
	{
		if (cubeDimensionAssociations != null)
		{
			// Back-links on every association are cleared before the collection is dropped. The
			// collection itself is not emptied, only dereferenced.
			for (Iterator<?> itr = cubeDimensionAssociations.iterator(); itr.hasNext();)
			{
				((MIRCubeDimensionAssociation) itr.next()).hasDimension = null;
			}
			cubeDimensionAssociations = null;
		}
	}
	
	// ==============================================================
	// = hasDefaultHierarchy
	// ==============================================================
	
	protected transient MIRHierarchy hasDefaultHierarchy = null;
	
	/**
	 * See definition of the property for description.
	 **/
	public final void addDefaultHierarchy(MIRHierarchy aDefaultHierarchy)
	{
		if (aDefaultHierarchy == null)
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Dimension", "DefaultHierarchy"));
		}
		if (aDefaultHierarchy._equals(this))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Dimension", "DefaultHierarchy"));
		}

		// Only one default hierarchy is allowed. Re-adding the same one reports CANNOT_ADD_TWICE,
		// while a different one reports ALREADY_LINKED. Either way, call removeDefaultHierarchy
		// first.
		if (this.hasDefaultHierarchy != null)
		{
			if(this.hasDefaultHierarchy._equals(aDefaultHierarchy)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Dimension", "DefaultHierarchy"));
			} 
			else
			{
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Dimension", "DefaultHierarchy"));
			}
		}

		// The link is one-to-one, so a hierarchy can be the default of only one dimension. Nothing
		// here requires the hierarchy to also be a member of hierarchies.
		if (aDefaultHierarchy.hasDefaultOfDimension != null)
		{
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Hierarchy", "DefaultOfDimension"));
		}

		// Both ends are set only after every check passes, so a rejected call leaves both objects
		// unchanged.
		this.hasDefaultHierarchy = aDefaultHierarchy;
		aDefaultHierarchy.hasDefaultOfDimension = this;
	}

	/**
	 * See definition of the property for description.
	 **/
	public final MIRHierarchy getDefaultHierarchy()
	{
		return hasDefaultHierarchy;
	}


    /**
     * Remove link to defaultHierarchy.
     * @return True if a link was found and removed.
     **/
    public final boolean removeDefaultHierarchy()
    {
        boolean result = false;

		if (hasDefaultHierarchy != null)
		{
			// The back-link on the hierarchy is cleared before this side is dropped, so neither
			// end keeps pointing at the other.
			hasDefaultHierarchy.hasDefaultOfDimension = null;
			hasDefaultHierarchy = null;
			result = true;
		}
        return result;
    }
	
	// ==============================================================
	// = Collections
	// ==============================================================
	
	protected transient MIRObjectCollection<MIRHierarchy> hierarchies = null;
	
	protected MIRObjectCollection<MIRHierarchy> getHierarchyCollection() {
		// Hierarchies are held by name (Type.NAME), which is why addHierarchy checks _allowName
		// and joins and cube associations do not.
		hierarchies = MIRObjectCollections.get(hierarchies, MIRSdkCollection.Type.NAME);
		return hierarchies;
	}
	
	/**
	 * Returns collection containing object referenced from hierarchies
	 */
	public SortedSet<MIRHierarchy> getHierarchies() {
		return MIRObjectCollections.sortedSet(hierarchies);
	}
	
	/**
	 * Add an object as a member of hierarchies
	 */
	public final void addHierarchy(MIRHierarchy aHierarchy) 
	{ 
		if (aHierarchy == null)
		{ 
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Dimension", "Hierarchy"));
		}
		if (aHierarchy._equals(this))
		{ 
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Dimension", "Hierarchy"));
		}
		if (aHierarchy.hasDimension != null)
		{ 
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Hierarchy", "Dimension"));
		}
		if (hierarchies != null)
		{
			if (hierarchies.contains(aHierarchy))
			{ 
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Dimension", "Hierarchy"));
			}
			if (!_allowName(hierarchies, aHierarchy))
			{ 
				// The collision message carries both this dimension's path and the new hierarchy's
				// path.
				throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Dimension", getPath(), "Hierarchy", "Name", aHierarchy.getPath()));
			}
		}
		getHierarchyCollection().add(aHierarchy);
		aHierarchy.hasDimension = this;
	}
	
    /**
     * Add an object as a member of hierarchies and ensure its unique name.
     * @return true if the object name needed renaming.
     */
	public final boolean addHierarchyUniqueName(MIRHierarchy aHierarchy) 
    {
        // The one-argument form uses '/' as the separator for generated unique names.
        return addHierarchyUniqueName(aHierarchy, '/');
    }

    /**
     * Add an object as a member of hierarchies and ensure its unique name.
     * @return true if the object name needed renaming.
     */
	public final boolean addHierarchyUniqueName(MIRHierarchy aHierarchy, char aSeparator) 
    { 
		if (aHierarchy == null)
		{ 
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Dimension", "Hierarchy"));
		}
		if (aHierarchy._equals(this))
		{ 
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Dimension", "Hierarchy"));
		}
		if (aHierarchy.hasDimension != null)
		{ 
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Hierarchy", "Dimension"));
		}
		boolean renamed = false;
		// With no collection yet there is nothing to collide with, so the first hierarchy is never
		// renamed.
		if (hierarchies != null)
		{
			if (hierarchies.contains(aHierarchy))
			{ 
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Dimension", "Hierarchy"));
			}
			// Instead of throwing NAME_COLLISION as addHierarchy does, the hierarchy is renamed
			// using the separator. All other checks run first, so a rejected hierarchy keeps its
			// name.
			if (!_allowName(hierarchies, aHierarchy))
			{ 
				aHierarchy._rename(aHierarchy._setUniqueName(hierarchies, aSeparator));
				renamed = true;
			}
		}
		getHierarchyCollection().add(aHierarchy);
		aHierarchy.hasDimension = this;
		return renamed;
    }

	/**
	 * Returns number of objects stored in hierarchies
	 */
	public final int getHierarchyCount() { 
		return hierarchies != null ? hierarchies.size() : 0; 
	}
	
	/**
	 * Returns true if hierarchies contains specified object 
	 */
	public final boolean containsHierarchy(MIRHierarchy aHierarchy) 
	{ 
		return (aHierarchy==null) || (hierarchies == null) ? false : hierarchies.contains(aHierarchy); 
	}
	
	/**
	 * Returns element of hierarchies with given name or null if not present.
	 */
	public final MIRHierarchy getHierarchy(String aName) 
	{ 
		return hierarchies != null ? hierarchies.get(aName) : null; 
	}
	
	/**
	 * Returns iterator over hierarchies or the empty iterator
	 */
	public final Iterator<MIRHierarchy> getHierarchyIterator() { 
		return hierarchies != null ? hierarchies.iterator() : MIRObjectCollections.emptySet().iterator();
	}
	
	/**
	 * Removes association link of given object from object stored in hierarchies
	 * @return True if object was found and removed
	 */
	public final boolean removeHierarchy(MIRHierarchy aHierarchy)
	{
		boolean result = false;
		if ((aHierarchy != null) && (hierarchies != null) && hierarchies.remove(aHierarchy))
		{
			aHierarchy.hasDimension = null;
			if (hierarchies.isEmpty())
			{
				hierarchies = null;
			}
			result = true;
		}
		return result;
	}


	/**
	 * Removes all objects stored in hierarchies collection
	 */
	public final void removeHierarchys()
	{
		if (hierarchies != null)
		{
			for (Iterator<?> itr = hierarchies.iterator(); itr.hasNext();)
			{
				((MIRHierarchy) itr.next()).hasDimension = null;
			}
			hierarchies = null;
		}
	}
	
	// ==============================================================
	// = Collections
	// ==============================================================
	
	protected transient MIRObjectCollection<MIRJoin> joins = null;
	
	protected MIRObjectCollection<MIRJoin> getJoinCollection() {
		joins = MIRObjectCollections.get(joins, MIRSdkCollection.Type.OBJECT);
		return joins;
	}
	
	/**
	 * Returns collection containing object referenced from joins
	 */
	public SortedSet<MIRJoin> getJoins() {
		return MIRObjectCollections.sortedSet(joins);
	}
	
	/**
	 * Add an object as a member of joins
	 */
	public final void addJoin(MIRJoin aJoin) 
	{ 
		if (aJoin == null)
		{ 
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Dimension", "Join"));
		}
		// Unlike levels and hierarchies, there is no ALREADY_LINKED check here, because one join
		// may link many dimensions. Duplicates are rejected only within this dimension's own
		// joins.
		if (aJoin._equals(this))
		{ 
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Dimension", "Join"));
		}
		if (joins != null)
		{
			if (joins.contains(aJoin))
			{ 
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Dimension", "Join"));
			}
		}
		getJoinCollection().add(aJoin);
		// The back-link is added through getDimensionCollection so the join's collection is
		// created on first use.
		aJoin.getDimensionCollection().add(this);
	}
	
	/**
	 * Returns number of objects stored in joins
	 */
	public final int getJoinCount() { 
		return joins != null ? joins.size() : 0; 
	}
	
	/**
	 * Returns true if joins contains specified object 
	 */
	public final boolean containsJoin(MIRJoin aJoin) 
	{ 
		return (aJoin==null) || (joins == null) ? false : joins.contains(aJoin); 
	}
	
	/**
	 * Returns element of joins with given name or null if not present.
	 */
	public final MIRJoin getJoin(String aName) 
	{ 
		return joins != null ? joins.get(aName) : null; 
	}
	
	/**
	 * Returns iterator over joins or the empty iterator
	 */
	public final Iterator<MIRJoin> getJoinIterator() { 
		return joins != null ? joins.iterator() : MIRObjectCollections.emptySet().iterator();
	}
	
	/**
	 * Removes association link of given object from object stored in joins
	 * @return True if object was found and removed
	 */
	public final boolean removeJoin(MIRJoin aJoin)
	{
		boolean result = false;
		if ((aJoin != null) && (joins != null) && joins.remove(aJoin))
		{
			// Joins are many-to-many, so the link is removed on both sides. The join's dimensions
			// collection is read without a null check because any join held in joins also holds
			// this dimension, which makes its collection non-null.
			aJoin.dimensions.remove(this);
			if (aJoin.dimensions.isEmpty())
			{
				// The join's collection is set back to null once empty, keeping the rule that a
				// missing collection means "no members".
				aJoin.dimensions = null;
			}
			if (joins.isEmpty())
			{
				joins = null;
			}
			result = true;
		}
		return result;
	}


	/**
	 * Removes all objects stored in joins collection
	 */
	public final void removeJoins()
	{
		if (joins != null)
		{
			for (Iterator<?> itr = joins.iterator(); itr.hasNext();)
			{
				MIRJoin aJoin = (MIRJoin) itr.next();
				// Each join drops this dimension and loses its collection once empty. The loop
				// walks this.joins and only changes the joins' own collections, so iteration is
				// not disturbed.
				aJoin.dimensions.remove(this);
				if (aJoin.dimensions.isEmpty())
				{
					aJoin.dimensions = null;
				}
			}
			joins = null;
		}
	}
	
	// ==============================================================
	// = Collections
	// ==============================================================
	
	protected transient MIRObjectCollection<MIRLevel> levels = null;
	
	protected MIRObjectCollection<MIRLevel> getLevelCollection() {
		levels = MIRObjectCollections.get(levels, MIRSdkCollection.Type.NAME);
		return levels;
	}
	
	/**
	 * Returns collection containing object referenced from levels
	 */
	public SortedSet<MIRLevel> getLevels() {
		return MIRObjectCollections.sortedSet(levels);
	}
	
	/**
	 * Add an object as a member of levels
	 */
	public final void addLevel(MIRLevel aLevel) 
	{ 
		if (aLevel == null)
		{ 
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Dimension", "Level"));
		}
		if (aLevel._equals(this))
		{ 
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Dimension", "Level"));
		}
		if (aLevel.hasDimension != null)
		{ 
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Level", "Dimension"));
		}
		if (levels != null)
		{
			if (levels.contains(aLevel))
			{ 
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Dimension", "Level"));
			}
			if (!_allowName(levels, aLevel))
			{ 
				throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Dimension", getPath(), "Level", "Name", aLevel.getPath()));
			}
		}
		getLevelCollection().add(aLevel);
		aLevel.hasDimension = this;
	}
	
    /**
     * Add an object as a member of levels and ensure its unique name.
     * @return true if the object name needed renaming.
     */
	public final boolean addLevelUniqueName(MIRLevel aLevel) 
    {
        return addLevelUniqueName(aLevel, '/');
    }

    /**
     * Add an object as a member of levels and ensure its unique name.
     * @return true if the object name needed renaming.
     */
	public final boolean addLevelUniqueName(MIRLevel aLevel, char aSeparator) 
    { 
		if (aLevel == null)
		{ 
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Dimension", "Level"));
		}
		if (aLevel._equals(this))
		{ 
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Dimension", "Level"));
		}
		if (aLevel.hasDimension != null)
		{ 
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Level", "Dimension"));
		}
		boolean renamed = false;
		if (levels != null)
		{
			if (levels.contains(aLevel))
			{ 
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Dimension", "Level"));
			}
			// As with hierarchies, a name clash renames the level instead of throwing, and only
			// after the other checks have passed.
			if (!_allowName(levels, aLevel))
			{ 
				aLevel._rename(aLevel._setUniqueName(levels, aSeparator));
				renamed = true;
			}
		}
		getLevelCollection().add(aLevel);
		aLevel.hasDimension = this;
		return renamed;
    }

	/**
	 * Returns number of objects stored in levels
	 */
	public final int getLevelCount() { 
		return levels != null ? levels.size() : 0; 
	}
	
	/**
	 * Returns true if levels contains specified object 
	 */
	public final boolean containsLevel(MIRLevel aLevel) 
	{ 
		return (aLevel==null) || (levels == null) ? false : levels.contains(aLevel); 
	}
	
	/**
	 * Returns element of levels with given name or null if not present.
	 */
	public final MIRLevel getLevel(String aName) 
	{ 
		return levels != null ? levels.get(aName) : null; 
	}
	
	/**
	 * Returns iterator over levels or the empty iterator
	 */
	public final Iterator<MIRLevel> getLevelIterator() { 
		return levels != null ? levels.iterator() : MIRObjectCollections.emptySet().iterator();
	}
	
	/**
	 * Removes association link of given object from object stored in levels
	 * @return True if object was found and removed
	 */
	public final boolean removeLevel(MIRLevel aLevel)
	{
		// Returns false for null, for an empty dimension, or for a level that is not a member; the
		// level's link is then left as it was.
		boolean result = false;
		if ((aLevel != null) && (levels != null) && levels.remove(aLevel))
		{
			aLevel.hasDimension = null;
			if (levels.isEmpty())
			{
				levels = null;
			}
			result = true;
		}
		return result;
	}


	/**
	 * Removes all objects stored in levels collection
	 */
	public final void removeLevels()
	{
		if (levels != null)
		{
			for (Iterator<?> itr = levels.iterator(); itr.hasNext();)
			{
				((MIRLevel) itr.next()).hasDimension = null;
			}
			levels = null;
		}
	}
	
	// ==============================================================
	// = Meta model
	// ==============================================================
	
    private static MIRMetaClass metaClass = staticGetMetaClass();

	/**
	 * The static field is filled by calling this method at class load, and the null guard means
	 * the meta class is built only once. The parent Classifier meta class is built first so it can
	 * be passed in.
	 */
	public static MIRMetaClass staticGetMetaClass()
    {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRClassifier.staticGetMetaClass(), MIRElementType.DIMENSION, "Dimension", false);
            // Attributes
            new MIRMetaAttribute(metaClass, MIRAttributeType.DIMENSION__TYPE, "Type", "java.lang.Byte" , MIRDimensionType.class, new Byte((byte) 2));
            new MIRMetaAttribute(metaClass, MIRAttributeType.DIMENSION__HIDE, "Hide", "java.lang.Boolean", null, new Boolean(false));
            new MIRMetaAttribute(metaClass, MIRAttributeType.DIMENSION__USER_DEFINED, "UserDefined", "java.lang.Boolean", null, new Boolean(true));

            // Links
            new MIRMetaLink(metaClass, (short) 94, "CubeDimensionAssociation", false, (byte) 0, MIRElementType.CUBE_DIMENSION_ASSOCIATION, (short) 79);
            new MIRMetaLink(metaClass, (short) 92, "DefaultHierarchy", true, (byte) 1, MIRElementType.HIERARCHY, (short) 138);
            new MIRMetaLink(metaClass, (short) 91, "Hierarchy", false, (byte) 3, MIRElementType.HIERARCHY, (short) 137);
            new MIRMetaLink(metaClass, (short) 95, "Join", false, (byte) 0, MIRElementType.JOIN, (short) 150);
            new MIRMetaLink(metaClass, (short) 93, "Level", false, (byte) 3, MIRElementType.LEVEL, (short) 161);
        }
        return metaClass;
    }

	@Override
    public MIRMetaClass getMetaClass()
    {
        return staticGetMetaClass();
    }

	@Override
	protected void _rename(String aName)
	{
		if (joins != null)
		{
			// update name cache in joins collection
			for(Iterator<MIRJoin> itr = joins.iterator(); itr.hasNext();)
			{
				((MIRJoin) itr.next()).dimensions.rename(this, aName);
			}
		}
		// Each join's dimensions collection is updated before super._rename runs, so a join keeps
		// finding this dimension under its new name. Moving super._rename above the loop would
		// rename this object before the joins learn of it.
		super._rename(aName);
	}
}
