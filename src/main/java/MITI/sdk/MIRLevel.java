package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

@SuppressWarnings("all")

public class MIRLevel extends MIRClassifier
{
    /**
     * The base constructor for MIRLevel
     **/
    public MIRLevel() {
        super();
    }

    /**
     * The copy constructor for MIRLevel
     * @param _o the MIROobjectto copy
     **/
    public MIRLevel(MIRLevel _o) {
        super();
        // The superclass is built first, then state is copied from the source. The link fields of
        // the source are not read here.
        setFrom(_o);
    }

    /**
     * Method used to create a clone of this objet       
     * @return MIROobject The cloned object
     **/

    public Object clone() {
        // Cloning goes through the copy constructor rather than Object.clone, so the copy starts
        // from a fresh object.
        return new MIRLevel(this);
    }

    /**
     * Method used to get the ID of this object       
     * @return short The ID of this object typ
     **/
    public short getElementType() {
        // Must equal the id given to the metaclass in staticGetMetaClass.
        return MIRElementType.LEVEL;
    }

    /**
     * Method used to get the parent of this object       
     * @return MIROobject The parent of this object
     **/

    public MIRObject getParent() {
        // When a dimension is linked, it takes precedence as the parent over whatever the
        // superclass reports.
        if (hasDimension != null) {
            return hasDimension;
        }
        return super.getParent();
    }

    /**
     * Method used to get the count of parent of this object       
     * @return int The parent count of this object
     **/

    public int getParentCount() {
        // Counts the dimension as one extra parent. For example, a linked dimension plus one
        // superclass parent gives 2.
        return
            ((hasDimension != null) ? 1 : 0) +
            super.getParentCount();
    }

    // Links
    protected transient MIRObjectCollection<MIRLevelAssociation> childOfLevelAssociations = null;
    protected MIRObjectCollection<MIRLevelAssociation> getChildOfLevelAssociationCollection() {
        // The field is reassigned from the result so that a newly created collection is kept for
        // later calls.
        childOfLevelAssociations = MIRObjectCollections.get(childOfLevelAssociations,MIRSdkCollection.Type.OBJECT);
        return childOfLevelAssociations;
    }
    /**
     * Method used to get the MIROobjectCollection childOfLevelAssociations
     * @return SortedSet<MIRLevelAssociation> The collection of MIROobjects that you asked
     **/
    public SortedSet<MIRLevelAssociation> getChildOfLevelAssociations() {
        // The field may be null when nothing is linked. The helper is given it as is.
        return MIRObjectCollections.sortedSet(childOfLevelAssociations);
    }

    /**
     * Method used to add a MIROobjectto the collection childOfLevelAssociations.
     * In case you tried to add null, itself or it already belongs to the collection, exception IllegalArgumentException is thrown.
     * @param addMI the object you need to add to the collection. In case the object already belongs to another collection, exception IllegalArgumentException is thrown.
     **/

    public final void addChildOfLevelAssociation(MIRLevelAssociation addMI) {
        if (addMI == null ) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Level", "ChildOfLevelAssociation"));
        if ( addMI._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Level", "ChildOfLevelAssociation"));
        // Both ends of the link are kept in step, so an association already in this collection
        // would normally have hasChildLevel set to this level. That means this check usually fires
        // before the duplicate test on the next line, which is reached only if the two ends
        // disagree.
        if ( addMI.hasChildLevel != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("LevelAssociation", "ChildLevel"));
        if ( childOfLevelAssociations != null && childOfLevelAssociations.contains(addMI)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage( "Level", "ChildOfLevelAssociation"));
        // The collection is created only here, on the add path. It is added to before the
        // back-pointer is set, so a failure on any check above leaves both ends unchanged.
        getChildOfLevelAssociationCollection().add(addMI);
        addMI.hasChildLevel = this;
    }

    /**
     * Method used to get the MIROobjectcount of childOfLevelAssociations
     * @return int The count of MIROobject in the collection
     **/
    public final int getChildOfLevelAssociationCount() {
        // A null collection counts as 0.
        if (childOfLevelAssociations != null) {
            return childOfLevelAssociations.size();
        }
        return 0;
    }

    /**
     * Method used to know if an objectMIROobjectis in the collection
     * @return boolean True if the MIROobjectis in the collection. False otherwise
     **/
    public final boolean containsChildOfLevelAssociation(MIRLevelAssociation addMI) {
        // Returns false for a null argument and for an empty (null) collection, without touching
        // the collection.
        if (addMI != null && childOfLevelAssociations != null) {
            return (childOfLevelAssociations.contains(addMI));
        } else {
            return false;
        }
    }

    /**
     * Gets a const element of the collection by its name
     * @param name The name of element
     * @return MIROBject The element found, null if not found   
     **/
    public final MIRLevelAssociation getChildOfLevelAssociation(String name) {
        // Returns null both when nothing is linked and when no element has this name.
        if (childOfLevelAssociations != null) {
            return childOfLevelAssociations.get(name);

        }
        return null;
    }

    /**
     * Method used to iterate on the MIROobjectcollection childOfLevelAssociations
     * @return Iterator<MIRLevelAssociation> An iterator tool
     **/
    public final Iterator<MIRLevelAssociation> getChildOfLevelAssociationIterator() {
        if (childOfLevelAssociations != null) {
            return (childOfLevelAssociations.iterator());
        } else {
            // An empty iterator is returned instead of null, so callers can loop without a null
            // check.
            return MIRObjectCollections.emptySet().iterator();
        }
    }

    /**
     * Method used to remove a MIROobjectfrom the collection childOfLevelAssociations.
     * After this operation, if the collection is empty, it is deleted
     * @param addMI the object you need to remove
     * @return  boolean Operation succeeded
     **/
    public final boolean removeChildOfLevelAssociation(MIRLevelAssociation addMI) {
        if (addMI != null && childOfLevelAssociations != null && childOfLevelAssociations.remove(addMI)) {
            // The back-pointer is cleared only when remove() reports that the element was really
            // held here. Passing an association owned by another level leaves its link untouched
            // and returns false.
            addMI.hasChildLevel = null;
            if (childOfLevelAssociations.isEmpty()) {
                // A null collection means empty. The count, contains, lookup and iterator methods
                // rely on this by returning 0, false, null or an empty iterator. Setting the field
                // back to null keeps that rule after the last element is removed.
                childOfLevelAssociations = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Method used to remove all MIROobjectsfrom the collection childOfLevelAssociations
     **/

    public final void removeChildOfLevelAssociations() {
        if (childOfLevelAssociations != null) {
            Iterator<MIRLevelAssociation> iter = childOfLevelAssociations.iterator();
            // Each association is detached by clearing its field directly rather than through
            // removeChildOfLevelAssociation. This means the collection is never changed while it
            // is being iterated, and the whole collection is dropped afterwards.
            while (iter.hasNext()) {
                final MIRLevelAssociation association = iter.next();
                ((MIRLevelAssociation)association).hasChildLevel = null;
            }
        childOfLevelAssociations = null;
        }
    }

    // Links
    protected transient MIRLevelAttribute hasDefaultLevelAttribute = null;
    /**
     * Method used to link a MIROobjectas hasDefaultLevelAttribute.
     * In case you tried to add null, itself or it is already linked, exception IllegalArgumentException is thrown.
     * @param addMI the object you need to link. In case the object is already linked to another level, exception IllegalArgumentException is thrown.
     **/

    public final void addDefaultLevelAttribute(MIRLevelAttribute addMI) {
        if (addMI == null ) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Level", "DefaultLevelAttribute"));
        if ( addMI._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Level", "DefaultLevelAttribute"));
        // This link holds a single value. Linking the same attribute again is reported as a
        // duplicate, and linking a different one is reported as already linked. Callers must
        // remove the current link before setting a new one.
        if (hasDefaultLevelAttribute != null) {
            if (hasDefaultLevelAttribute._equals(addMI)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage( "Level", "DefaultLevelAttribute"));
            } else {
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage( "Level", "DefaultLevelAttribute"));
            }
        }
        // The attribute may belong to at most one level as its default. This is checked after this
        // level's own slot, so a doubly blocked call reports this level's side.
        if ( addMI.hasDefaultOfLevel != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("LevelAttribute", "DefaultOfLevel"));
        hasDefaultLevelAttribute = addMI;
        // The attribute's back-pointer is set only after all checks pass, so a failed call links
        // nothing.
        hasDefaultLevelAttribute.hasDefaultOfLevel = this;
    }

    /**
     * Method used to get the linked MIROobject
     * @return MIROobjectThe object or null
     **/

    public final MIRLevelAttribute getDefaultLevelAttribute() {
        return hasDefaultLevelAttribute;
    }

    /**
     * Method used to remove the link to the MIROobject
     * @return boolean Operation succeeded
     **/

        public final boolean removeDefaultLevelAttribute() {
        if (hasDefaultLevelAttribute != null) {
            // The back-pointer is cleared through the field before the field is nulled. Reversing
            // the two lines would leave the attribute pointing at this level.
            hasDefaultLevelAttribute.hasDefaultOfLevel = null;
            hasDefaultLevelAttribute = null;
            return true;
        }
        return false;
    }

    // Links
    protected transient MIRDimension hasDimension = null;
    /**
     * Method used to link a MIROobjectas hasDimension.
     * In case you tried to add null, itself or it is already linked, exception IllegalArgumentException is thrown.
     * @param addMI the object you need to link. In case the dimension already holds a level with the same name, exception IllegalArgumentException is thrown.
     **/

    public final void addDimension(MIRDimension addMI) {
        if (addMI == null ) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Level", "Dimension"));
        // Refuses the call if the dimension argument is this same object.
        if ( addMI._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Level", "Dimension"));
        if (hasDimension != null) {
            // Same dimension again is a duplicate. A different one is rejected until
            // removeDimension is called.
            if (hasDimension._equals(addMI)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage( "Level", "Dimension"));
            } else {
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage( "Level", "Dimension"));
            }
        }
        // The name clash is tested before either end is linked, so a rejected level is left
        // unattached. The test is skipped when the dimension has no levels yet, because a null
        // collection means empty and nothing can clash.
        if (addMI.levels != null && ! addMI._allowName(addMI.levels,this)) {
                throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Dimension", addMI.getPath(),"Level", "Object", this.getName()));
        }
        // The forward link is set first, then this level joins the dimension's collection through
        // getLevelCollection(). That accessor is used rather than the levels field, which may
        // still be null.
        hasDimension = addMI;
        hasDimension.getLevelCollection().add(this);
    }

    /**
     * Method used to get the linked MIROobject
     * @return MIROobjectThe object or null
     **/

    public final MIRDimension getDimension() {
        return hasDimension;
    }

    /**
     * Method used to remove the link to the MIROobject
     * @return boolean Operation succeeded
     **/

        public final boolean removeDimension() {
        if (hasDimension != null) {
            // This level went into the dimension's collection when it was linked, so levels is
            // read directly here. If the dimension is left with no levels, its collection is set
            // back to null, following the same empty-means-null rule.
            hasDimension.levels.remove(this);
            if (hasDimension.levels.isEmpty()) {
                hasDimension.levels = null;
            }
            hasDimension = null;
            return true;
        }
        return false;
    }

    // Links
    protected transient MIRObjectCollection<MIRDrillPathLevelAssociation> drillPathLevelAssociations = null;
    protected MIRObjectCollection<MIRDrillPathLevelAssociation> getDrillPathLevelAssociationCollection() {
        drillPathLevelAssociations = MIRObjectCollections.get(drillPathLevelAssociations,MIRSdkCollection.Type.OBJECT);
        return drillPathLevelAssociations;
    }
    /**
     * Method used to get the MIROobjectCollection drillPathLevelAssociations
     * @return SortedSet<MIRDrillPathLevelAssociation> The collection of MIROobjects that you asked
     **/
    public SortedSet<MIRDrillPathLevelAssociation> getDrillPathLevelAssociations() {
        return MIRObjectCollections.sortedSet(drillPathLevelAssociations);
    }

    /**
     * Method used to add a MIROobjectto the collection drillPathLevelAssociations.
     * In case you tried to add null, itself or it already belongs to the collection, exception IllegalArgumentException is thrown.
     * @param addMI the object you need to add to the collection. In case the object already belongs to another collection, exception IllegalArgumentException is thrown.
     **/

    public final void addDrillPathLevelAssociation(MIRDrillPathLevelAssociation addMI) {
        if (addMI == null ) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Level", "DrillPathLevelAssociation"));
        if ( addMI._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Level", "DrillPathLevelAssociation"));
        // Drill path associations point back through hasLevel. One that already belongs to any
        // level is refused.
        if ( addMI.hasLevel != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DrillPathLevelAssociation", "Level"));
        if ( drillPathLevelAssociations != null && drillPathLevelAssociations.contains(addMI)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage( "Level", "DrillPathLevelAssociation"));
        getDrillPathLevelAssociationCollection().add(addMI);
        addMI.hasLevel = this;
    }

    /**
     * Method used to get the MIROobjectcount of drillPathLevelAssociations
     * @return int The count of MIROobject in the collection
     **/
    public final int getDrillPathLevelAssociationCount() {
        if (drillPathLevelAssociations != null) {
            return drillPathLevelAssociations.size();
        }
        return 0;
    }

    /**
     * Method used to know if an objectMIROobjectis in the collection
     * @return boolean True if the MIROobjectis in the collection. False otherwise
     **/
    public final boolean containsDrillPathLevelAssociation(MIRDrillPathLevelAssociation addMI) {
        if (addMI != null && drillPathLevelAssociations != null) {
            return (drillPathLevelAssociations.contains(addMI));
        } else {
            return false;
        }
    }

    /**
     * Gets a const element of the collection by its name
     * @param name The name of element
     * @return MIROBject The element found, null if not found   
     **/
    public final MIRDrillPathLevelAssociation getDrillPathLevelAssociation(String name) {
        if (drillPathLevelAssociations != null) {
            return drillPathLevelAssociations.get(name);

        }
        return null;
    }

    /**
     * Method used to iterate on the MIROobjectcollection drillPathLevelAssociations
     * @return Iterator<MIRDrillPathLevelAssociation> An iterator tool
     **/
    public final Iterator<MIRDrillPathLevelAssociation> getDrillPathLevelAssociationIterator() {
        if (drillPathLevelAssociations != null) {
            return (drillPathLevelAssociations.iterator());
        } else {
            return MIRObjectCollections.emptySet().iterator();
        }
    }

    /**
     * Method used to remove a MIROobjectfrom the collection drillPathLevelAssociations.
     * After this operation, if the collection is empty, it is deleted
     * @param addMI the object you need to remove
     * @return  boolean Operation succeeded
     **/

    public final boolean removeDrillPathLevelAssociation(MIRDrillPathLevelAssociation addMI) {
        // Same pattern as the child associations: clear the back-pointer only on a real removal,
        // and null the collection once it is empty.
        if (addMI != null && drillPathLevelAssociations != null && drillPathLevelAssociations.remove(addMI)) {
            addMI.hasLevel = null;
            if (drillPathLevelAssociations.isEmpty()) {
                drillPathLevelAssociations = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Method used to remove all MIROobjectsfrom the collection drillPathLevelAssociations
     **/

    public final void removeDrillPathLevelAssociations() {
        if (drillPathLevelAssociations != null) {
            Iterator<MIRDrillPathLevelAssociation> iter = drillPathLevelAssociations.iterator();
            // Detaches every element by clearing its field without changing the collection during
            // iteration, then drops the collection.
            while (iter.hasNext()) {
                final MIRDrillPathLevelAssociation association = iter.next();
                ((MIRDrillPathLevelAssociation)association).hasLevel = null;
            }
        drillPathLevelAssociations = null;
        }
    }

    // Links
    protected transient MIRObjectCollection<MIRHierarchyLevelAssociation> hierarchyLevelAssociations = null;
    protected MIRObjectCollection<MIRHierarchyLevelAssociation> getHierarchyLevelAssociationCollection() {
        hierarchyLevelAssociations = MIRObjectCollections.get(hierarchyLevelAssociations,MIRSdkCollection.Type.OBJECT);
        return hierarchyLevelAssociations;
    }
    /**
     * Method used to get the MIROobjectCollection hierarchyLevelAssociations
     * @return SortedSet<MIRHierarchyLevelAssociation> The collection of MIROobjects that you asked
     **/
    public SortedSet<MIRHierarchyLevelAssociation> getHierarchyLevelAssociations() {
        return MIRObjectCollections.sortedSet(hierarchyLevelAssociations);
    }

    /**
     * Method used to add a MIROobjectto the collection hierarchyLevelAssociations.
     * In case you tried to add null, itself or it already belongs to the collection, exception IllegalArgumentException is thrown.
     * @param addMI the object you need to add to the collection. In case the object already belongs to another collection, exception IllegalArgumentException is thrown.
     **/

    public final void addHierarchyLevelAssociation(MIRHierarchyLevelAssociation addMI) {
        if (addMI == null ) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Level", "HierarchyLevelAssociation"));
        if ( addMI._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Level", "HierarchyLevelAssociation"));
        // Hierarchy associations also point back through hasLevel. One that already belongs to any
        // level is refused.
        if ( addMI.hasLevel != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("HierarchyLevelAssociation", "Level"));
        if ( hierarchyLevelAssociations != null && hierarchyLevelAssociations.contains(addMI)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage( "Level", "HierarchyLevelAssociation"));
        getHierarchyLevelAssociationCollection().add(addMI);
        addMI.hasLevel = this;
    }

    /**
     * Method used to get the MIROobjectcount of hierarchyLevelAssociations
     * @return int The count of MIROobject in the collection
     **/
    public final int getHierarchyLevelAssociationCount() {
        if (hierarchyLevelAssociations != null) {
            return hierarchyLevelAssociations.size();
        }
        return 0;
    }

    /**
     * Method used to know if an objectMIROobjectis in the collection
     * @return boolean True if the MIROobjectis in the collection. False otherwise
     **/
    public final boolean containsHierarchyLevelAssociation(MIRHierarchyLevelAssociation addMI) {
        if (addMI != null && hierarchyLevelAssociations != null) {
            return (hierarchyLevelAssociations.contains(addMI));
        } else {
            return false;
        }
    }

    /**
     * Gets a const element of the collection by its name
     * @param name The name of element
     * @return MIROBject The element found, null if not found   
     **/
    public final MIRHierarchyLevelAssociation getHierarchyLevelAssociation(String name) {
        if (hierarchyLevelAssociations != null) {
            return hierarchyLevelAssociations.get(name);

        }
        return null;
    }

    /**
     * Method used to iterate on the MIROobjectcollection hierarchyLevelAssociations
     * @return Iterator<MIRHierarchyLevelAssociation> An iterator tool
     **/
    public final Iterator<MIRHierarchyLevelAssociation> getHierarchyLevelAssociationIterator() {
        if (hierarchyLevelAssociations != null) {
            return (hierarchyLevelAssociations.iterator());
        } else {
            return MIRObjectCollections.emptySet().iterator();
        }
    }

    /**
     * Method used to remove a MIROobjectfrom the collection hierarchyLevelAssociations.
     * After this operation, if the collection is empty, it is deleted
     * @param addMI the object you need to remove
     * @return  boolean Operation succeeded
     **/

    public final boolean removeHierarchyLevelAssociation(MIRHierarchyLevelAssociation addMI) {
        // Clears the back-pointer only on a real removal, and nulls the collection once it is
        // empty.
        if (addMI != null && hierarchyLevelAssociations != null && hierarchyLevelAssociations.remove(addMI)) {
            addMI.hasLevel = null;
            if (hierarchyLevelAssociations.isEmpty()) {
                hierarchyLevelAssociations = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Method used to remove all MIROobjectsfrom the collection hierarchyLevelAssociations
     **/

    public final void removeHierarchyLevelAssociations() {
        if (hierarchyLevelAssociations != null) {
            Iterator<MIRHierarchyLevelAssociation> iter = hierarchyLevelAssociations.iterator();
            // Detaches every element without changing the collection during iteration, then drops
            // the collection.
            while (iter.hasNext()) {
                final MIRHierarchyLevelAssociation association = iter.next();
                ((MIRHierarchyLevelAssociation)association).hasLevel = null;
            }
        hierarchyLevelAssociations = null;
        }
    }

    // Links
    protected transient MIRLevelKey hasLevelKey = null;
    /**
     * Method used to link a MIROobjectas hasLevelKey.
     * In case you tried to add null, itself or it is already linked, exception IllegalArgumentException is thrown.
     * @param addMI the object you need to link. In case the object is already linked to another level, exception IllegalArgumentException is thrown.
     **/

    public final void addLevelKey(MIRLevelKey addMI) {
        if (addMI == null ) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Level", "LevelKey"));
        if ( addMI._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Level", "LevelKey"));
        // Same single-value rule as the default attribute: the same key again is a duplicate, and
        // any other key is rejected until removeLevelKey is called.
        if (hasLevelKey != null) {
            if (hasLevelKey._equals(addMI)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage( "Level", "LevelKey"));
            } else {
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage( "Level", "LevelKey"));
            }
        }
        // A key already attached to another level is refused.
        if ( addMI.hasLevel != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("LevelKey", "Level"));
        hasLevelKey = addMI;
        hasLevelKey.hasLevel = this;
    }

    /**
     * Method used to get the linked MIROobject
     * @return MIROobjectThe object or null
     **/

    public final MIRLevelKey getLevelKey() {
        return hasLevelKey;
    }

    /**
     * Method used to remove the link to the MIROobject
     * @return boolean Operation succeeded
     **/

        public final boolean removeLevelKey() {
        if (hasLevelKey != null) {
            // Clear the key's back-pointer first, while hasLevelKey still refers to it.
            hasLevelKey.hasLevel = null;
            hasLevelKey = null;
            return true;
        }
        return false;
    }

    // Links
    protected transient MIRObjectCollection<MIRLevelAssociation> parentOfLevelAssociations = null;
    protected MIRObjectCollection<MIRLevelAssociation> getParentOfLevelAssociationCollection() {
        parentOfLevelAssociations = MIRObjectCollections.get(parentOfLevelAssociations,MIRSdkCollection.Type.OBJECT);
        return parentOfLevelAssociations;
    }
    /**
     * Method used to get the MIROobjectCollection parentOfLevelAssociations
     * @return SortedSet<MIRLevelAssociation> The collection of MIROobjects that you asked
     **/
    public SortedSet<MIRLevelAssociation> getParentOfLevelAssociations() {
        return MIRObjectCollections.sortedSet(parentOfLevelAssociations);
    }

    /**
     * Method used to add a MIROobjectto the collection parentOfLevelAssociations.
     * In case you tried to add null, itself or it already belongs to the collection, exception IllegalArgumentException is thrown.
     * @param addMI the object you need to add to the collection. In case the object already belongs to another collection, exception IllegalArgumentException is thrown.
     **/

    public final void addParentOfLevelAssociation(MIRLevelAssociation addMI) {
        if (addMI == null ) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Level", "ParentOfLevelAssociation"));
        if ( addMI._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Level", "ParentOfLevelAssociation"));
        // Parent-side associations point back through hasParentLevel, a separate field from the
        // child side. One association can therefore be in this level's parent collection and
        // another level's child collection at once.
        if ( addMI.hasParentLevel != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("LevelAssociation", "ParentLevel"));
        if ( parentOfLevelAssociations != null && parentOfLevelAssociations.contains(addMI)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage( "Level", "ParentOfLevelAssociation"));
        getParentOfLevelAssociationCollection().add(addMI);
        addMI.hasParentLevel = this;
    }

    /**
     * Method used to get the MIROobjectcount of parentOfLevelAssociations
     * @return int The count of MIROobject in the collection
     **/
    public final int getParentOfLevelAssociationCount() {
        if (parentOfLevelAssociations != null) {
            return parentOfLevelAssociations.size();
        }
        return 0;
    }

    /**
     * Method used to know if an objectMIROobjectis in the collection
     * @return boolean True if the MIROobjectis in the collection. False otherwise
     **/
    public final boolean containsParentOfLevelAssociation(MIRLevelAssociation addMI) {
        if (addMI != null && parentOfLevelAssociations != null) {
            return (parentOfLevelAssociations.contains(addMI));
        } else {
            return false;
        }
    }

    /**
     * Gets a const element of the collection by its name
     * @param name The name of element
     * @return MIROBject The element found, null if not found   
     **/
    public final MIRLevelAssociation getParentOfLevelAssociation(String name) {
        if (parentOfLevelAssociations != null) {
            return parentOfLevelAssociations.get(name);

        }
        return null;
    }

    /**
     * Method used to iterate on the MIROobjectcollection parentOfLevelAssociations
     * @return Iterator<MIRLevelAssociation> An iterator tool
     **/
    public final Iterator<MIRLevelAssociation> getParentOfLevelAssociationIterator() {
        if (parentOfLevelAssociations != null) {
            return (parentOfLevelAssociations.iterator());
        } else {
            return MIRObjectCollections.emptySet().iterator();
        }
    }

    /**
     * Method used to remove a MIROobjectfrom the collection parentOfLevelAssociations.
     * After this operation, if the collection is empty, it is deleted
     * @param addMI the object you need to remove
     * @return  boolean Operation succeeded
     **/

    public final boolean removeParentOfLevelAssociation(MIRLevelAssociation addMI) {
        // Clears only hasParentLevel. Any child-side link held by the same association is left
        // alone.
        if (addMI != null && parentOfLevelAssociations != null && parentOfLevelAssociations.remove(addMI)) {
            addMI.hasParentLevel = null;
            if (parentOfLevelAssociations.isEmpty()) {
                parentOfLevelAssociations = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Method used to remove all MIROobjectsfrom the collection parentOfLevelAssociations
     **/

    public final void removeParentOfLevelAssociations() {
        if (parentOfLevelAssociations != null) {
            Iterator<MIRLevelAssociation> iter = parentOfLevelAssociations.iterator();
            // Detaches every element without changing the collection during iteration, then drops
            // the collection.
            while (iter.hasNext()) {
                final MIRLevelAssociation association = iter.next();
                ((MIRLevelAssociation)association).hasParentLevel = null;
            }
        parentOfLevelAssociations = null;
        }
    }

    // MetaReflexion Information
    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Gets the MIRMetaClass of the class (Static)
     * @return MIRMetaClass The metaclass
     **/
    public static MIRMetaClass staticGetMetaClass() {
        // The null guard builds the metaclass once, even if this method runs before the static
        // field initializer has stored its result. The id 94 must equal the value returned by
        // getElementType.
        if (MIRLevel.metaClass == null) {
            MIRLevel.metaClass = new MIRMetaClass(MIRClassifier.staticGetMetaClass(), MIRElementType.LEVEL, "Level", false);
            new MIRMetaLink(metaClass, (short)336, "ChildOfLevelAssociation", false, (byte)0, MIRElementType.LEVEL_ASSOCIATION, (short)338);
            new MIRMetaLink(metaClass, (short)365, "DefaultLevelAttribute", true, (byte)1, MIRElementType.LEVEL_ATTRIBUTE, (short)366);
            new MIRMetaLink(metaClass, (short)161, "Dimension", true, (byte)2, MIRElementType.DIMENSION, (short)93);
            new MIRMetaLink(metaClass, (short)301, "DrillPathLevelAssociation", false, (byte)0, MIRElementType.DRILL_PATH_LEVEL_ASSOCIATION, (short)333);
            new MIRMetaLink(metaClass, (short)163, "HierarchyLevelAssociation", false, (byte)0, MIRElementType.HIERARCHY_LEVEL_ASSOCIATION, (short)142);
            new MIRMetaLink(metaClass, (short)162, "LevelKey", true, (byte)3, MIRElementType.LEVEL_KEY, (short)166);
            new MIRMetaLink(metaClass, (short)335, "ParentOfLevelAssociation", false, (byte)3, MIRElementType.LEVEL_ASSOCIATION, (short)337);
        }
        return MIRLevel.metaClass;
    }

    /**
     * Gets the MIRMetaClass of the class
     * @return MIRMetaClass The metaclass
     **/

    public MIRMetaClass getMetaClass() {
        return MIRLevel.staticGetMetaClass();
    }

    protected boolean _isValidName() {
        // Within one dimension, a level's name must be allowed against the dimension's other
        // levels. A level without a dimension is checked only by the superclass rules.
        if (hasDimension != null && !hasDimension._allowName(hasDimension.levels, this)) {
            return false;
        }
        return super._isValidName();
    }

    protected void _rename(String newName) {
        if (hasDimension != null) {
            // The dimension's level collection is told of the new name while this level still
            // carries its old one. Only after that does the superclass apply the rename.
            hasDimension.levels.rename(this, newName);
        }
        super._rename(newName);
    }
}
