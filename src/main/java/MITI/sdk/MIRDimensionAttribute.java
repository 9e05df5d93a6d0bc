package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**

 * A Dimension Attribute represents a logical characteristic of the records
 * in the associated data structure. It may have descriptive dimension
 * attributes and be linked to level attributes.
 */
public class MIRDimensionAttribute extends MIRStructuralFeature
{
    /**
     * Create a new empty DimensionAttribute object.
     */
    public MIRDimensionAttribute()
    {
        super();
    }

    /**
     * Create a deep copy of a DimensionAttribute object.
     *
     * @param dimensionattribute The DimensionAttribute object to clone.
     */
    public MIRDimensionAttribute(MIRDimensionAttribute dimensionattribute)
    {
        // Only the Hide, OriginalName and Sort values of this class are copied by setFrom; none of
        // the link fields declared here are filled in, so the copy starts with no descriptive,
        // parent or level attribute links.
        setFrom(dimensionattribute);
    }

    /**
     * Deep copy clone of a DimensionAttribute object.
     */
    @Override
    public Object clone()
    {
        // Cloning goes through the copy constructor, so clone() copies exactly what setFrom
        // copies.
        return new MIRDimensionAttribute(this);
    }

    /**
     * Get the SDK element type value for DimensionAttribute.
     */
    @Override
    public short getElementType()
    {
        // 88 must stay equal to the id checked in setFrom and the id given to the meta class in
        // staticGetMetaClass.
        return MIRElementType.DIMENSION_ATTRIBUTE;
    }

    /**
     * Generic setter that copies attribute values from another
     * MIR_Object, if it is the same class type.
     *
     * @param object An MIR_Object instance to copy from.
     * @see MIR_Object#setFrom(MIR_Object)
     */
    @Override
    public void setFrom(MIR_Object object)
    {
        super.setFrom(object);

        // The source may be any MIR_Object, so the cast below is done only when the source is a
        // DimensionAttribute. For other types, only the attributes copied by super.setFrom are
        // taken.
        if (object.isInstanceOf(MIRElementType.DIMENSION_ATTRIBUTE))
        {
            setHide(((MIRDimensionAttribute)object).getHide());
            setOriginalName(((MIRDimensionAttribute)object).getOriginalName());
            setSort(((MIRDimensionAttribute)object).getSort());
        }
    }


    /**
     * The Hide flag of the dimension attribute.
     */
    protected transient boolean aHide = false;

    /**
    * Set the Hide flag of the dimension attribute.
    *
    * @param hide    The new value for the Hide flag.
    */
    public final void setHide(boolean hide)
    {
        aHide = hide;
    }

    /**
    * Get the Hide flag of the dimension attribute.
    *
    * @return The current value of the Hide flag.
    */
    public final boolean getHide()
    {
        return aHide;
    }


    /**
     * The original name of the dimension attribute.
     */
    protected transient String aOriginalName = "";

    /**
    * Set the original name of the dimension attribute. A null value is
    * stored as an empty string.
     *
    * @param originalName    The new value for the original name.
    */
    public final void setOriginalName(String originalName)
    {
        // A null is stored as "", the same as the field default, so getOriginalName never returns
        // null.
        if (originalName == null)
            aOriginalName = "";
        else
            aOriginalName = originalName;
    }

    /**
    * Get the original name of the dimension attribute.
     *
    * @return The current value of the original name.
    */
    public final String getOriginalName()
    {
        return aOriginalName;
    }


    /**
     * A flag indicating whether it is OK to sort by this dimension attribute.
     */
    protected transient boolean aSort = true;

    /**
    * Set the sort flag indicating whether it is OK to sort by this
    * dimension attribute.
     *
    * @param sort    The new value for the Sort flag.
    */
    public final void setSort(boolean sort)
    {
        aSort = sort;
    }

    /**
    * Get the sort flag indicating whether it is OK to sort by this
    * dimension attribute.
     *
    * @return The current value of the Sort flag.
    */
    public final boolean getSort()
    {
        return aSort;
    }


    /**
    * The DescriptiveDimensionAttributes link provides access to many
    * DimensionAttribute end objects.
    */
    protected transient MIRObjectCollection<MIRDimensionAttribute> descriptiveDimensionAttributes = null;

    /**
    * Get the unsorted collection of DescriptiveDimensionAttributes.
    */
    protected MIRObjectCollection<MIRDimensionAttribute> getDescriptiveDimensionAttributeCollection()
    {
        // The collection is created only when first needed. While the link is empty the field
        // stays null, and every reader treats null as an empty link. Type.OBJECT is used here, and
        // the add methods of this link make no name-collision check.
        descriptiveDimensionAttributes = MIRObjectCollections.get(descriptiveDimensionAttributes, MIRSdkCollection.Type.OBJECT);
        return descriptiveDimensionAttributes;
    }

    /**
    * Get a sorted view of the DescriptiveDimensionAttributes.
    *
    * @return a sorted Set of DimensionAttribute objects.
    */
    public SortedSet<MIRDimensionAttribute> getDescriptiveDimensionAttributes()
    {
        // This reads the field directly, so asking for the sorted view never creates the
        // collection.
        return MIRObjectCollections.sortedSet(descriptiveDimensionAttributes);
    }

    /**
    * Add a DimensionAttribute object to the
    * DescriptiveDimensionAttribute link of this object.
    *
    * @param dimensionattribute The DimensionAttribute object to add.
    * @exception IllegalArgumentException if the value is null or not unique.
    */
    public final void addDescriptiveDimensionAttribute(MIRDimensionAttribute dimensionattribute)
    {
        // Checks run in this order: null, self, linked to another parent, then already in this
        // link. A failed check changes nothing.
        if (dimensionattribute == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("DimensionAttribute", "DescriptiveDimensionAttribute"));
        if (dimensionattribute._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("DimensionAttribute", "DescriptiveDimensionAttribute"));
        // A dimension attribute can be descriptive of at most one other dimension attribute at a
        // time.
        if (dimensionattribute.hasDescriptiveOfDimensionAttribute != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DimensionAttribute", "DescriptiveOfDimensionAttribute"));
        // The duplicate check is skipped while the field is null, so this check never creates the
        // collection.
        if (descriptiveDimensionAttributes != null && descriptiveDimensionAttributes.contains(dimensionattribute)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("DimensionAttribute", "DescriptiveDimensionAttribute"));

        // Both ends are written here. The back reference is set on the field directly, not through
        // addDescriptiveOfDimensionAttribute, so that method's checks and its own add are not run
        // a second time.
        getDescriptiveDimensionAttributeCollection().add(dimensionattribute);
        dimensionattribute.hasDescriptiveOfDimensionAttribute = this;
    }

    /**
    * Get the number of objects in the DescriptiveDimensionAttribute link.
    *
    * @return The number of DimensionAttribute objects in the link.
    */
    public final int getDescriptiveDimensionAttributeCount()
    {
        if (descriptiveDimensionAttributes != null)
            return descriptiveDimensionAttributes.size();
        return 0;
    }

    /**
    * Check if a DimensionAttribute object is in the
    * DescriptiveDimensionAttribute link.
    *
    * @param dimensionattribute The DimensionAttribute to search for.
    * @return true if the dimension attribute object is present, false if not
    *     found or if the object reference was null.
    */
    public final boolean containsDescriptiveDimensionAttribute(MIRDimensionAttribute dimensionattribute)
    {
        if (descriptiveDimensionAttributes != null && dimensionattribute != null)
            return descriptiveDimensionAttributes.contains(dimensionattribute);
        return false;
    }

    /**
    * Get an DimensionAttribute object from the DescriptiveDimensionAttribute link by Name.
    *
    * @param name The Name of the DimensionAttribute
    * @return The first linked DimensionAttribute object with a matching Name
    *     or null if not found.
    */
    public final MIRDimensionAttribute getDescriptiveDimensionAttribute(String name)
    {
        if (descriptiveDimensionAttributes != null)
            return descriptiveDimensionAttributes.get(name);
        return null;
    }

    /**
    * Create an iterator over the objects in the DescriptiveDimensionAttribute link.
    * Use the iterator to safely remove objects from the collection while walking
    * through it.
    *
    * @return An iterator over the DescriptiveDimensionAttribute collection, which will be
    *     empty if the link contains no objects.
    */
    public final Iterator<MIRDimensionAttribute> getDescriptiveDimensionAttributeIterator()
    {
        if (descriptiveDimensionAttributes != null)
            return descriptiveDimensionAttributes.iterator();
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
    * Remove a DimensionAttribute object from the DescriptiveDimensionAttribute link.
    * The purpose of using removeDescriptiveDimensionAttribute rather than getDescriptiveDimensionAttributeIterator
    * is to automatically clean up the associated DescriptiveOfDimensionAttribute link.
    *
    * @param dimensionattribute The object to remove.
    * @return false if the DimensionAttribute object was not linked, true otherwise.
    */
    public final boolean removeDescriptiveDimensionAttribute(MIRDimensionAttribute dimensionattribute)
    {
        // Short-circuit order matters: remove is reached only with a non-null argument and an
        // existing collection. The back reference is cleared only when the object was really in
        // the link.
        if (dimensionattribute != null && descriptiveDimensionAttributes != null && descriptiveDimensionAttributes.remove(dimensionattribute))
        {
            dimensionattribute.hasDescriptiveOfDimensionAttribute = null;
            // Setting an emptied collection back to null keeps the rule that null means an empty
            // link.
            if (descriptiveDimensionAttributes.isEmpty())
                descriptiveDimensionAttributes = null;
            return true;
        }
        return false;
    }

    /**
    * Remove all the DimensionAttribute objects from the DescriptiveDimensionAttribute link.
    */
    public final void removeDescriptiveDimensionAttributes()
    {
        if (descriptiveDimensionAttributes != null)
        {
            Iterator<MIRDimensionAttribute> iter = descriptiveDimensionAttributes.iterator();
            while(iter.hasNext())
            {
                // Every child's back reference is cleared before the collection is dropped, so no
                // child still points to this object as its parent.
                iter.next().hasDescriptiveOfDimensionAttribute = null;
            }

            descriptiveDimensionAttributes = null;
        }
    }

    /**
    * The DescriptiveOfDimensionAttribute link provides access to one
    * DimensionAttribute end object.
    */
    protected transient MIRDimensionAttribute hasDescriptiveOfDimensionAttribute = null;

    /**
    * Set the DimensionAttribute object that is present in the
    * DescriptiveOfDimensionAttribute link.
    *
    * @param dimensionattribute The DimensionAttribute object to set.
    * @exception IllegalArgumentException if the value is null or not unique.
    */
    public final void addDescriptiveOfDimensionAttribute(MIRDimensionAttribute dimensionattribute)
    {
        if (dimensionattribute == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("DimensionAttribute", "DescriptiveOfDimensionAttribute"));
        if (dimensionattribute._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("DimensionAttribute", "DescriptiveOfDimensionAttribute"));
        // Two cases: linking the same parent again is reported as a duplicate, and any other
        // parent as already linked. Either way the current link is kept.
        if (hasDescriptiveOfDimensionAttribute != null)
        {
            if (hasDescriptiveOfDimensionAttribute._equals(dimensionattribute))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("DimensionAttribute", "DescriptiveOfDimensionAttribute"));
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DimensionAttribute", "DescriptiveOfDimensionAttribute"));
        }

        // The own end is set first. The parent's collection is then fetched through its getter,
        // which creates it if it is still null.
        hasDescriptiveOfDimensionAttribute = dimensionattribute;
        dimensionattribute.getDescriptiveDimensionAttributeCollection().add(this);
    }

    /**
    * Get the DimensionAttribute object from the DescriptiveOfDimensionAttribute link.
    *
    * @return The linked DimensionAttribute object or null.
    */
    public final MIRDimensionAttribute getDescriptiveOfDimensionAttribute()
    {
        return hasDescriptiveOfDimensionAttribute;
    }

    /**
    * Remove the object from the DescriptiveOfDimensionAttribute link.
    * The purpose of using removeDescriptiveOfDimensionAttribute is to automatically clean up the
    * inverse DescriptiveDimensionAttribute link.
    *
    * @return false if the DimensionAttribute object was not linked, true otherwise.
    */
    public final boolean removeDescriptiveOfDimensionAttribute()
    {
        if (hasDescriptiveOfDimensionAttribute != null)
        {
            // This relies on the rule that a set parent reference means the parent's collection
            // exists and holds this object. Clearing a back reference without the matching removal
            // would make this line fail.
            hasDescriptiveOfDimensionAttribute.descriptiveDimensionAttributes.remove(this);
            if (hasDescriptiveOfDimensionAttribute.descriptiveDimensionAttributes.isEmpty())
                hasDescriptiveOfDimensionAttribute.descriptiveDimensionAttributes = null;
            hasDescriptiveOfDimensionAttribute = null;
            return true;
        }
        return false;
    }

    /**
    * The LevelAttributes link provides access to many
    * LevelAttribute end objects.
    */
    protected transient MIRObjectCollection<MIRLevelAttribute> levelAttributes = null;

    /**
    * Get the unsorted collection of LevelAttributes.
    */
    protected MIRObjectCollection<MIRLevelAttribute> getLevelAttributeCollection()
    {
        levelAttributes = MIRObjectCollections.get(levelAttributes, MIRSdkCollection.Type.OBJECT);
        return levelAttributes;
    }

    /**
    * Get a sorted view of the LevelAttributes.
    *
    * @return a sorted Set of LevelAttribute objects.
    */
    public SortedSet<MIRLevelAttribute> getLevelAttributes()
    {
        return MIRObjectCollections.sortedSet(levelAttributes);
    }

    /**
    * Add a LevelAttribute object to the
    * LevelAttribute link of this object.
    *
    * @param levelattribute The LevelAttribute object to add.
    * @exception IllegalArgumentException if the value is null or not unique.
    */
    public final void addLevelAttribute(MIRLevelAttribute levelattribute)
    {
        if (levelattribute == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("DimensionAttribute", "LevelAttribute"));
        if (levelattribute._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("DimensionAttribute", "LevelAttribute"));
        // A level attribute can belong to at most one dimension attribute. Its back reference is
        // checked here and set directly below.
        if (levelattribute.hasDimensionAttribute != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("LevelAttribute", "DimensionAttribute"));
        if (levelAttributes != null && levelAttributes.contains(levelattribute)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("DimensionAttribute", "LevelAttribute"));

        getLevelAttributeCollection().add(levelattribute);
        levelattribute.hasDimensionAttribute = this;
    }

    /**
    * Get the number of objects in the LevelAttribute link.
    *
    * @return The number of LevelAttribute objects in the link.
    */
    public final int getLevelAttributeCount()
    {
        if (levelAttributes != null)
            return levelAttributes.size();
        return 0;
    }

    /**
    * Check if a LevelAttribute object is in the
    * LevelAttribute link.
    *
    * @param levelattribute The LevelAttribute to search for.
    * @return true if the level attribute object is present, false if not
    *     found or if the object reference was null.
    */
    public final boolean containsLevelAttribute(MIRLevelAttribute levelattribute)
    {
        if (levelAttributes != null && levelattribute != null)
            return levelAttributes.contains(levelattribute);
        return false;
    }

    /**
    * Get an LevelAttribute object from the LevelAttribute link by Name.
    *
    * @param name The Name of the LevelAttribute
    * @return The first linked LevelAttribute object with a matching Name
    *     or null if not found.
    */
    public final MIRLevelAttribute getLevelAttribute(String name)
    {
        if (levelAttributes != null)
            return levelAttributes.get(name);
        return null;
    }

    /**
    * Create an iterator over the objects in the LevelAttribute link.
    * Use the iterator to safely remove objects from the collection while walking
    * through it.
    *
    * @return An iterator over the LevelAttribute collection, which will be
    *     empty if the link contains no objects.
    */
    public final Iterator<MIRLevelAttribute> getLevelAttributeIterator()
    {
        if (levelAttributes != null)
            return levelAttributes.iterator();
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
    * Remove a LevelAttribute object from the LevelAttribute link.
    * The purpose of using removeLevelAttribute rather than getLevelAttributeIterator
    * is to automatically clean up the associated DimensionAttribute link.
    *
    * @param levelattribute The object to remove.
    * @return false if the LevelAttribute object was not linked, true otherwise.
    */
    public final boolean removeLevelAttribute(MIRLevelAttribute levelattribute)
    {
        // Mirrors removeDescriptiveDimensionAttribute: the back reference is cleared only on a
        // real removal, and an emptied collection goes back to null.
        if (levelattribute != null && levelAttributes != null && levelAttributes.remove(levelattribute))
        {
            levelattribute.hasDimensionAttribute = null;
            if (levelAttributes.isEmpty())
                levelAttributes = null;
            return true;
        }
        return false;
    }

    /**
    * Remove all the LevelAttribute objects from the LevelAttribute link.
    */
    public final void removeLevelAttributes()
    {
        if (levelAttributes != null)
        {
            Iterator<MIRLevelAttribute> iter = levelAttributes.iterator();
            while(iter.hasNext())
            {
                // Back references are cleared before the collection is dropped, so no level
                // attribute keeps pointing here.
                iter.next().hasDimensionAttribute = null;
            }

            levelAttributes = null;
        }
    }

    /**
     * Cached meta information of the DimensionAttribute class.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Build, on first use, the meta information of the DimensionAttribute class
     * with its attributes and links.
     *
     * @return The DimensionAttribute meta class.
     */
    public static MIRMetaClass staticGetMetaClass()
    {
    	// The static field initializer calls this during class initialization. The null check
    	// makes every later call return that same instance.
    	if(metaClass == null )
    	{
            // The parent meta class is built first so this one can extend it. 88 must match
            // getElementType.
            metaClass = new MIRMetaClass(MIRStructuralFeature.staticGetMetaClass(), MIRElementType.DIMENSION_ATTRIBUTE, "DimensionAttribute", false);

            // The defaults given here must match the field initializers: Sort true, Hide false,
            // OriginalName "".
            new MIRMetaAttribute(metaClass, MIRAttributeType.DIMENSION_ATTRIBUTE__SORT, "Sort", "java.lang.Boolean", null, new Boolean(true));
            new MIRMetaAttribute(metaClass, MIRAttributeType.DIMENSION_ATTRIBUTE__HIDE, "Hide", "java.lang.Boolean", null, new Boolean(false));
            new MIRMetaAttribute(metaClass, MIRAttributeType.DIMENSION_ATTRIBUTE__ORIGINAL_NAME, "OriginalName", "java.lang.String", null, "");
                
            // Links 98 and 97 name each other as inverses, and both point to type 88, this class.
            // The descriptive link goes in both directions between dimension attributes.
            new MIRMetaLink(metaClass, (short) 98, "DescriptiveDimensionAttribute", false, (byte) 0, MIRElementType.DIMENSION_ATTRIBUTE, (short) 97);
            new MIRMetaLink(metaClass, (short) 97, "DescriptiveOfDimensionAttribute", true, (byte) 1, MIRElementType.DIMENSION_ATTRIBUTE, (short) 98);
            new MIRMetaLink(metaClass, (short) 96, "LevelAttribute", false, (byte) 0, MIRElementType.LEVEL_ATTRIBUTE, (short) 165);
    	}

        return metaClass;
    }

    /**
     * Get the MetaClass for the object.
     *
     * @return Meta information - DimensionAttribute.staticGetMetaClass().
     */
    @Override
    public MIRMetaClass getMetaClass()
    {
        return MIRDimensionAttribute.staticGetMetaClass();
    }


    /**
     * This method is called when the name of the object is changed, in order to inform
     * associated objects.
     *
     * @param name the new name.
     */
    @Override
    protected void _rename(String name)
    {
        // Only the single parent is told of the new name, because only the parent holds this
        // object in a collection. This happens before super._rename changes the name, and that
        // order should be kept.
        if (hasDescriptiveOfDimensionAttribute != null) hasDescriptiveOfDimensionAttribute.descriptiveDimensionAttributes.rename(this, name);

        super._rename(name);
    }

}
