package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

/**
 * A hierarchical classification of an OLAP dimension.
 * <p>
 * An OLAP hierarchy can be used to define levels of aggregation within a
 * dimension. For instance, a Time dimension may have multiple hierarchies such
 * as calendar (year/quarter/month/day of month), fiscal (fiscal year/fiscal
 * quarter/fiscal month/day of month) and week (year/week of year/week day).
 *
 */
public class MIRHierarchy extends MIRModelObject {
    /**
     * Create an empty Hierarchy object.
     * <p>
     *
     */
    public MIRHierarchy() {
        super();
    }

    /**
     * Initialize a Hierarchy object with associations and attributes copied from
     * the input Hierarchy.
     * <p>
     *
     * @param original
     *            A Hierarchy object from which attributes and associated objects
     *            should be copied.
     */
    public MIRHierarchy(final MIRHierarchy original) {
        super();
        setFrom(original);
    }

    /**
     * Create a copy of the MIRHierarchy.
     * <p>
     *
     *
     * @return A copy of the MIRHierarchy.
     */
    public Object clone() {
        return new MIRHierarchy(this);
    }
    /**
     * Return the element type of Hierarchy.
     * <p>
     *
     *
     * @return The element type of Hierarchy.
     */
    public short getElementType() {
        return MIRElementType.HIERARCHY;
    }
    /**
     * Set this Hierarchy using all the values of the specified Hierarchy.
     * <p>
     *
     * @param original
     *            The Hierarchy with all the values to use.
     */
    public void setFrom(final MIR_Object original) {
        super.setFrom(original);
        // The Type attribute is copied only when the source is itself a hierarchy, meaning it is
        // an instance of element type 90. Any other model object contributes just the inherited
        // values copied by super.setFrom.
        if (original.isInstanceOf(
                            MIRElementType.HIERARCHY)) {
            setType(((MIRHierarchy)original).getType());
        }
    }

    /**
     * Return the parent of the Hierarchy.
     * <p>
     *
     * @return The parent of the Hierarchy or <code>null</code> if there is no parent for this
     *               Hierarchy.
     */
    public MIRObject getParent() {
        if (hasDimension != null) {
            return hasDimension;
        }
        return super.getParent();
    }
    /**
     * Return the count of parents for this Hierarchy.
     * <p>
     *
     * @return The count of parents for this Hierarchy.
     * @see #getParent()
     */
    public int getParentCount() {
        int parentCount = 0;
        if (hasDimension != null) {
            parentCount++;
        }
        return parentCount+super.getParentCount();
    }

    /**
     *  The hierarchy type.
     */
    protected transient byte aType = 0;
    /**
     * Set the value of the <code>Type</code> attribute.
     * <p>
     *
     * @param value
     *            The new value.
     */
    public final void setType(final byte value) {
        aType = value;
    }
    /**
     * Return the value of the <code>Type</code> attribute.
     * <p>
     *
     * @return The value of the <code>Type</code> attribute.
     */
    public final byte getType() {
        return aType;
    }

    /**
     *  The bottom hierarchy level associations defined in this hierarchy.
     */
    protected transient MIRObjectCollection<MIRHierarchyLevelAssociation> bottomHierarchyLevelAssociations = null;
    /**
     * Return the <code>MIRObjectCollection</code> of
     * Hierarchy/BottomHierarchyLevelAssociations.  The collection will be created if it does not
     * already exist.
     * <p>
     *
     * @return The <code>MIRObjectCollection</code> of
     *                  Hierarchy/BottomHierarchyLevelAssociations.  The collection will be created
     *                  if it does not already exist.
     */
    protected MIRObjectCollection<MIRHierarchyLevelAssociation> getBottomHierarchyLevelAssociationCollection() {
        bottomHierarchyLevelAssociations = MIRObjectCollections.get(
                bottomHierarchyLevelAssociations,
                MIRSdkCollection.Type.OBJECT);
        return bottomHierarchyLevelAssociations;
    }
    /**
     * Return the read-only, sorted set of Hierarchy/BottomHierarchyLevelAssociations.
     * <p>
     *
     * @return The read-only, sorted set of Hierarchy/BottomHierarchyLevelAssociations.
     */
    public SortedSet<MIRHierarchyLevelAssociation> getBottomHierarchyLevelAssociations() {
        return MIRObjectCollections.sortedSet(bottomHierarchyLevelAssociations);
    }
    /**
     * Add the specified BottomHierarchyLevelAssociation to this Hierarchy.
     * <p>
     *
     */
    public final void addBottomHierarchyLevelAssociation(
            MIRHierarchyLevelAssociation bottomHierarchyLevelAssociation) {
        if (bottomHierarchyLevelAssociation == null) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_NULL.getMessage("Hierarchy", "BottomHierarchyLevelAssociation"));
        } else if (bottomHierarchyLevelAssociation._equals(this)) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_SELF.getMessage("Hierarchy", "BottomHierarchyLevelAssociation"));
        } else if (bottomHierarchyLevelAssociation.hasBottomOfHierarchy != null) {
            throw new IllegalArgumentException(
                    MIRSDK.ALREADY_LINKED.getMessage("HierarchyLevelAssociation", "BottomOfHierarchy"));
        } else if (bottomHierarchyLevelAssociations != null && bottomHierarchyLevelAssociations.contains(bottomHierarchyLevelAssociation)) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_TWICE.getMessage("Hierarchy", "BottomHierarchyLevelAssociation"));
        }
        // The member is added to the collection before its back link is set, and every rejection
        // above happens before either step, so a failed add changes nothing.
        getBottomHierarchyLevelAssociationCollection().add(bottomHierarchyLevelAssociation);
        bottomHierarchyLevelAssociation.hasBottomOfHierarchy = this;
    }
    /**
     * Return the count of Hierarchy/BottomHierarchyLevelAssociations.
     * <p>
     *
     * @return The count of Hierarchy/BottomHierarchyLevelAssociations.
     */
    public final int getBottomHierarchyLevelAssociationCount() {
        return bottomHierarchyLevelAssociations != null ? bottomHierarchyLevelAssociations.size() : 0;
    }
    /**
     * Does this Hierarchy have a BottomHierarchyLevelAssociation?
     * <p>
     *
     * @param bottomHierarchyLevelAssociation
     *         The BottomHierarchyLevelAssociation to test.
     *
     * @return Does this Hierarchy have a BottomHierarchyLevelAssociation?
     */
    public final boolean containsBottomHierarchyLevelAssociation(
            final MIRHierarchyLevelAssociation bottomHierarchyLevelAssociation) {
        return bottomHierarchyLevelAssociation != null && bottomHierarchyLevelAssociations != null
                && bottomHierarchyLevelAssociations.contains(bottomHierarchyLevelAssociation);
    }
    /**
     * Using the name, get Hierarchy/BottomHierarchyLevelAssociations.
     * <p>
     *
     * @param name
     *            The name of the object.
     *
     * @return The requested object, or <code>null</code> if it does not exist.
     */
    public final MIRHierarchyLevelAssociation getBottomHierarchyLevelAssociation(
             final String name) {
        return bottomHierarchyLevelAssociations != null
                ? bottomHierarchyLevelAssociations.get(name) : null;
    }
    /**
     * Return an iterator over this
     * Hierarchy's Hierarchy/BottomHierarchyLevelAssociations.
     * <p>
     *
     * @return An iterator over this
     *                 Hierarchy's Hierarchy/BottomHierarchyLevelAssociations.
     */
    public final Iterator<MIRHierarchyLevelAssociation> getBottomHierarchyLevelAssociationIterator() {
        return bottomHierarchyLevelAssociations != null
               ? bottomHierarchyLevelAssociations.iterator()
               : MIRObjectCollections.emptySet().iterator();
    }
    /**
     * Remove the BottomHierarchyLevelAssociation from this Hierarchy if it exists.
     * <p>
     *
     * @param bottomHierarchyLevelAssociation
     *            The BottomHierarchyLevelAssociation to be removed.
     *
     * @return The BottomHierarchyLevelAssociation was removed.
     */
    public final boolean removeBottomHierarchyLevelAssociation(
            final MIRHierarchyLevelAssociation bottomHierarchyLevelAssociation) {
        if (bottomHierarchyLevelAssociation != null
            && bottomHierarchyLevelAssociations != null
            && bottomHierarchyLevelAssociations.remove(bottomHierarchyLevelAssociation)) {
            bottomHierarchyLevelAssociation.hasBottomOfHierarchy = null;
            // An emptied collection is set back to null, so null is the only empty state. Count,
            // contains, lookup and iterator all treat null as empty, and the collection getter
            // recreates it on the next add.
            if (bottomHierarchyLevelAssociations.isEmpty()) {
                bottomHierarchyLevelAssociations = null;
            }
            return true;
        }
        return false;
    }
    /**
     * Remove all Hierarchy/BottomHierarchyLevelAssociations from this Hierarchy.
     * <p>
     *
     */
    public final void removeBottomHierarchyLevelAssociations() {
        // Every member's back link is cleared before the whole collection is discarded. Without
        // that, the associations would still point at this hierarchy and a later add to another
        // hierarchy would fail with ALREADY_LINKED.
        if (bottomHierarchyLevelAssociations != null) {
            final Iterator bottomHierarchyLevelAssociationIt = bottomHierarchyLevelAssociations.iterator();
            while (bottomHierarchyLevelAssociationIt.hasNext()) {
                final MIRHierarchyLevelAssociation bottomHierarchyLevelAssociation = (MIRHierarchyLevelAssociation)bottomHierarchyLevelAssociationIt.next();
                bottomHierarchyLevelAssociation.hasBottomOfHierarchy = null;
            }
            bottomHierarchyLevelAssociations = null;
        }
    }

    /**
     *  The hierarchy cube dimension associations defined for this hierarchy.
     */
    protected transient MIRObjectCollection<MIRCubeDimensionAssociation> cubeDimensionAssociations = null;
    /**
     * Return the <code>MIRObjectCollection</code> of
     * Hierarchy/CubeDimensionAssociations.  The collection will be created if it does not
     * already exist.
     * <p>
     *
     * @return The <code>MIRObjectCollection</code> of
     *                  Hierarchy/CubeDimensionAssociations.  The collection will be created
     *                  if it does not already exist.
     */
    protected MIRObjectCollection<MIRCubeDimensionAssociation> getCubeDimensionAssociationCollection() {
        cubeDimensionAssociations = MIRObjectCollections.get(
                cubeDimensionAssociations,
                MIRSdkCollection.Type.OBJECT);
        return cubeDimensionAssociations;
    }
    /**
     * Return the read-only, sorted set of Hierarchy/CubeDimensionAssociations.
     * <p>
     *
     * @return The read-only, sorted set of Hierarchy/CubeDimensionAssociations.
     */
    public SortedSet<MIRCubeDimensionAssociation> getCubeDimensionAssociations() {
        return MIRObjectCollections.sortedSet(cubeDimensionAssociations);
    }
    /**
     * Add the specified CubeDimensionAssociation to this Hierarchy.
     * <p>
     *
     */
    public final void addCubeDimensionAssociation(
            MIRCubeDimensionAssociation cubeDimensionAssociation) {
        if (cubeDimensionAssociation == null) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_NULL.getMessage("Hierarchy", "CubeDimensionAssociation"));
        } else if (cubeDimensionAssociation._equals(this)) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_SELF.getMessage("Hierarchy", "CubeDimensionAssociation"));
        } else if (cubeDimensionAssociation.hasHierarchy != null) {
            throw new IllegalArgumentException(
                    MIRSDK.ALREADY_LINKED.getMessage("CubeDimensionAssociation", "Hierarchy"));
        } else if (cubeDimensionAssociations != null && cubeDimensionAssociations.contains(cubeDimensionAssociation)) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_TWICE.getMessage("Hierarchy", "CubeDimensionAssociation"));
        }
        getCubeDimensionAssociationCollection().add(cubeDimensionAssociation);
        cubeDimensionAssociation.hasHierarchy = this;
    }
    /**
     * Return the count of Hierarchy/CubeDimensionAssociations.
     * <p>
     *
     * @return The count of Hierarchy/CubeDimensionAssociations.
     */
    public final int getCubeDimensionAssociationCount() {
        return cubeDimensionAssociations != null ? cubeDimensionAssociations.size() : 0;
    }
    /**
     * Does this Hierarchy have a CubeDimensionAssociation?
     * <p>
     *
     * @param cubeDimensionAssociation
     *         The CubeDimensionAssociation to test.
     *
     * @return Does this Hierarchy have a CubeDimensionAssociation?
     */
    public final boolean containsCubeDimensionAssociation(
            final MIRCubeDimensionAssociation cubeDimensionAssociation) {
        return cubeDimensionAssociation != null && cubeDimensionAssociations != null
                && cubeDimensionAssociations.contains(cubeDimensionAssociation);
    }
    /**
     * Using the name, get Hierarchy/CubeDimensionAssociations.
     * <p>
     *
     * @param name
     *            The name of the object.
     *
     * @return The requested object, or <code>null</code> if it does not exist.
     */
    public final MIRCubeDimensionAssociation getCubeDimensionAssociation(
             final String name) {
        return cubeDimensionAssociations != null
                ? cubeDimensionAssociations.get(name) : null;
    }
    /**
     * Return an iterator over this
     * Hierarchy's Hierarchy/CubeDimensionAssociations.
     * <p>
     *
     * @return An iterator over this
     *                 Hierarchy's Hierarchy/CubeDimensionAssociations.
     */
    public final Iterator<MIRCubeDimensionAssociation> getCubeDimensionAssociationIterator() {
        return cubeDimensionAssociations != null
               ? cubeDimensionAssociations.iterator()
               : MIRObjectCollections.emptySet().iterator();
    }
    /**
     * Remove the CubeDimensionAssociation from this Hierarchy if it exists.
     * <p>
     *
     * @param cubeDimensionAssociation
     *            The CubeDimensionAssociation to be removed.
     *
     * @return The CubeDimensionAssociation was removed.
     */
    public final boolean removeCubeDimensionAssociation(
            final MIRCubeDimensionAssociation cubeDimensionAssociation) {
        if (cubeDimensionAssociation != null
            && cubeDimensionAssociations != null
            && cubeDimensionAssociations.remove(cubeDimensionAssociation)) {
            cubeDimensionAssociation.hasHierarchy = null;
            // Dropping the emptied collection to null keeps null as the single representation of
            // "no cube dimension associations".
            if (cubeDimensionAssociations.isEmpty()) {
                cubeDimensionAssociations = null;
            }
            return true;
        }
        return false;
    }
    /**
     * Remove all Hierarchy/CubeDimensionAssociations from this Hierarchy.
     * <p>
     *
     */
    public final void removeCubeDimensionAssociations() {
        // Back links are cleared for every member before the collection is dropped, so each
        // association can be linked to another hierarchy afterwards.
        if (cubeDimensionAssociations != null) {
            final Iterator cubeDimensionAssociationIt = cubeDimensionAssociations.iterator();
            while (cubeDimensionAssociationIt.hasNext()) {
                final MIRCubeDimensionAssociation cubeDimensionAssociation = (MIRCubeDimensionAssociation)cubeDimensionAssociationIt.next();
                cubeDimensionAssociation.hasHierarchy = null;
            }
            cubeDimensionAssociations = null;
        }
    }

    /**
     *  The dimension for which this hierarchy should be used by default.
     */
    protected transient MIRDimension hasDefaultOfDimension = null;
    /**
     * Add a DefaultOfDimension link to the specified Dimension.
     * <p>
     *
     * @param defaultOfDimension
     *            The Dimension to link.
     */
    public final void addDefaultOfDimension(
            MIRDimension defaultOfDimension) {
        if (defaultOfDimension == null) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_NULL.getMessage("Hierarchy", "DefaultOfDimension"));
        } else if (defaultOfDimension._equals(this)) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_SELF.getMessage("Hierarchy", "DefaultOfDimension"));
        } else if (hasDefaultOfDimension != null) {
            if (hasDefaultOfDimension._equals(
                    defaultOfDimension)) {
                throw new IllegalArgumentException(
                        MIRSDK.CANNOT_ADD_TWICE.getMessage("Hierarchy", "DefaultOfDimension"));
            }
            throw new IllegalArgumentException(
                    MIRSDK.ALREADY_LINKED.getMessage("Hierarchy", "DefaultOfDimension"));
        } else if (defaultOfDimension.hasDefaultHierarchy != null) {
            throw new IllegalArgumentException(
                    MIRSDK.ALREADY_LINKED.getMessage("Dimension", "DefaultHierarchy"));
        }
        hasDefaultOfDimension = defaultOfDimension;
        defaultOfDimension.hasDefaultHierarchy = this;
    }
    /**
     * Return the linked Dimension.
     * <p>
     *
     * @return The linked Dimension or <code>null</code> if there is no linked Dimension.
     */
    public final MIRDimension getDefaultOfDimension() {
        return hasDefaultOfDimension;
    }
    /**
     * Remove the linked Dimension.
     * <p>
     *
     * @return <code>true</code> if there was a linked Dimension, otherwise <code>false</code>.
     */
    public final boolean removeDefaultOfDimension() {
        // Clears the dimension's default hierarchy back link as well as this side, so neither
        // object is left pointing at the other.
        if (hasDefaultOfDimension != null) {
            hasDefaultOfDimension.hasDefaultHierarchy = null;
            hasDefaultOfDimension = null;
            return true;
        }
        return false;
    }

    /**
     *  The dimension to which this hierarchy belongs.
     */
    protected transient MIRDimension hasDimension = null;
    /**
     * Add a Dimension link to the specified Dimension.
     * <p>
     *
     * @param dimension
     *            The Dimension to link.
     */
    public final void addDimension(
            MIRDimension dimension) {
        if (dimension == null) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_NULL.getMessage("Hierarchy", "Dimension"));
        } else if (dimension._equals(this)) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_SELF.getMessage("Hierarchy", "Dimension"));
        } else if (hasDimension != null) {
            if (hasDimension._equals(
                    dimension)) {
                throw new IllegalArgumentException(
                        MIRSDK.CANNOT_ADD_TWICE.getMessage("Hierarchy", "Dimension"));
            }
            throw new IllegalArgumentException(
                    MIRSDK.ALREADY_LINKED.getMessage("Hierarchy", "Dimension"));
        } else if (dimension.hierarchies != null && !dimension._allowName(dimension.hierarchies,this)) {
            throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Dimension", dimension.getPath(), "Hierarchy", "Object", getName()));
        }
        // Both ends of the link are set together: this side points at the dimension, and the
        // dimension's lazily created hierarchy collection gets this hierarchy. Setting only one
        // side would leave getParent and the dimension's view of its hierarchies out of step.
        hasDimension = dimension;
        dimension.getHierarchyCollection().add(this);
    }
    /**
     * Return the linked Dimension.
     * <p>
     *
     * @return The linked Dimension or <code>null</code> if there is no linked Dimension.
     */
    public final MIRDimension getDimension() {
        return hasDimension;
    }
    /**
     * Remove the linked Dimension.
     * <p>
     *
     * @return <code>true</code> if there was a linked Dimension, otherwise <code>false</code>.
     */
    public final boolean removeDimension() {
        // The hierarchy is taken out of the dimension's collection, and that collection is dropped
        // to null when it becomes empty. This matches the null-means-empty rule that
        // addDimension's collision check relies on.
        if (hasDimension != null) {
            hasDimension.hierarchies.remove(this);
            if (hasDimension.hierarchies.isEmpty()) {
                hasDimension.hierarchies = null;
            }
            hasDimension = null;
            return true;
        }
        return false;
    }

    /**
     *  The hierarchy level associations within this hierarchy.
     */
    protected transient MIRObjectCollection<MIRHierarchyLevelAssociation> hierarchyLevelAssociations = null;
    /**
     * Return the <code>MIRObjectCollection</code> of
     * Hierarchy/HierarchyLevelAssociations.  The collection will be created if it does not
     * already exist.
     * <p>
     *
     * @return The <code>MIRObjectCollection</code> of
     *                  Hierarchy/HierarchyLevelAssociations.  The collection will be created
     *                  if it does not already exist.
     */
    protected MIRObjectCollection<MIRHierarchyLevelAssociation> getHierarchyLevelAssociationCollection() {
        hierarchyLevelAssociations = MIRObjectCollections.get(
                hierarchyLevelAssociations,
                MIRSdkCollection.Type.OBJECT);
        return hierarchyLevelAssociations;
    }
    /**
     * Return the read-only, sorted set of Hierarchy/HierarchyLevelAssociations.
     * <p>
     *
     * @return The read-only, sorted set of Hierarchy/HierarchyLevelAssociations.
     */
    public SortedSet<MIRHierarchyLevelAssociation> getHierarchyLevelAssociations() {
        return MIRObjectCollections.sortedSet(hierarchyLevelAssociations);
    }
    /**
     * Add the specified HierarchyLevelAssociation to this Hierarchy.
     * <p>
     *
     */
    public final void addHierarchyLevelAssociation(
            MIRHierarchyLevelAssociation hierarchyLevelAssociation) {
        if (hierarchyLevelAssociation == null) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_NULL.getMessage("Hierarchy", "HierarchyLevelAssociation"));
        } else if (hierarchyLevelAssociation._equals(this)) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_SELF.getMessage("Hierarchy", "HierarchyLevelAssociation"));
        } else if (hierarchyLevelAssociation.hasHierarchy != null) {
            throw new IllegalArgumentException(
                    MIRSDK.ALREADY_LINKED.getMessage("HierarchyLevelAssociation", "Hierarchy"));
        } else if (hierarchyLevelAssociations != null && hierarchyLevelAssociations.contains(hierarchyLevelAssociation)) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_TWICE.getMessage("Hierarchy", "HierarchyLevelAssociation"));
        }
        getHierarchyLevelAssociationCollection().add(hierarchyLevelAssociation);
        hierarchyLevelAssociation.hasHierarchy = this;
    }
    /**
     * Return the count of Hierarchy/HierarchyLevelAssociations.
     * <p>
     *
     * @return The count of Hierarchy/HierarchyLevelAssociations.
     */
    public final int getHierarchyLevelAssociationCount() {
        return hierarchyLevelAssociations != null ? hierarchyLevelAssociations.size() : 0;
    }
    /**
     * Does this Hierarchy have a HierarchyLevelAssociation?
     * <p>
     *
     * @param hierarchyLevelAssociation
     *         The HierarchyLevelAssociation to test.
     *
     * @return Does this Hierarchy have a HierarchyLevelAssociation?
     */
    public final boolean containsHierarchyLevelAssociation(
            final MIRHierarchyLevelAssociation hierarchyLevelAssociation) {
        return hierarchyLevelAssociation != null && hierarchyLevelAssociations != null
                && hierarchyLevelAssociations.contains(hierarchyLevelAssociation);
    }
    /**
     * Using the name, get Hierarchy/HierarchyLevelAssociations.
     * <p>
     *
     * @param name
     *            The name of the object.
     *
     * @return The requested object, or <code>null</code> if it does not exist.
     */
    public final MIRHierarchyLevelAssociation getHierarchyLevelAssociation(
             final String name) {
        return hierarchyLevelAssociations != null
                ? hierarchyLevelAssociations.get(name) : null;
    }
    /**
     * Return an iterator over this
     * Hierarchy's Hierarchy/HierarchyLevelAssociations.
     * <p>
     *
     * @return An iterator over this
     *                 Hierarchy's Hierarchy/HierarchyLevelAssociations.
     */
    public final Iterator<MIRHierarchyLevelAssociation> getHierarchyLevelAssociationIterator() {
        return hierarchyLevelAssociations != null
               ? hierarchyLevelAssociations.iterator()
               : MIRObjectCollections.emptySet().iterator();
    }
    /**
     * Return an list sorted by position of all the HierarchyLevelAssociations within this Hierarchy.
     * <p>
     *
     * @return An list sorted by position of all the HierarchyLevelAssociations within this Hierarchy.
     */
    public final List<MIRHierarchyLevelAssociation> getHierarchyLevelAssociationByPosition() {
        // The values are copied into a new list before sorting, so the sort never reorders the
        // hierarchy's own collection, and changes to the returned list do not affect this
        // hierarchy.
        if (hierarchyLevelAssociations != null) {
            List<MIRHierarchyLevelAssociation> list = new ArrayList<>();
            list.addAll(hierarchyLevelAssociations.values());
            MIRObjectCollections.sort(list,MIRHierarchyLevelAssociation.ByPosition);
            return list;
        }
        return MIRObjectCollections.emptyList();
    }
    /**
     * Remove the HierarchyLevelAssociation from this Hierarchy if it exists.
     * <p>
     *
     * @param hierarchyLevelAssociation
     *            The HierarchyLevelAssociation to be removed.
     *
     * @return The HierarchyLevelAssociation was removed.
     */
    public final boolean removeHierarchyLevelAssociation(
            final MIRHierarchyLevelAssociation hierarchyLevelAssociation) {
        if (hierarchyLevelAssociation != null
            && hierarchyLevelAssociations != null
            && hierarchyLevelAssociations.remove(hierarchyLevelAssociation)) {
            hierarchyLevelAssociation.hasHierarchy = null;
            // Dropping the emptied collection to null keeps null as the single representation of
            // "no level associations".
            if (hierarchyLevelAssociations.isEmpty()) {
                hierarchyLevelAssociations = null;
            }
            return true;
        }
        return false;
    }
    /**
     * Remove all Hierarchy/HierarchyLevelAssociations from this Hierarchy.
     * <p>
     *
     */
    public final void removeHierarchyLevelAssociations() {
        // Back links are cleared for every member before the collection is dropped, so each
        // association can be linked to another hierarchy afterwards.
        if (hierarchyLevelAssociations != null) {
            final Iterator hierarchyLevelAssociationIt = hierarchyLevelAssociations.iterator();
            while (hierarchyLevelAssociationIt.hasNext()) {
                final MIRHierarchyLevelAssociation hierarchyLevelAssociation = (MIRHierarchyLevelAssociation)hierarchyLevelAssociationIt.next();
                hierarchyLevelAssociation.hasHierarchy = null;
            }
            hierarchyLevelAssociations = null;
        }
    }

    /**
     *  The top level (most aggregated) of this hierarchy.
     */
    protected transient MIRHierarchyLevelAssociation hasTopHierarchyLevelAssociation = null;
    /**
     * Add a TopHierarchyLevelAssociation link to the specified HierarchyLevelAssociation.
     * <p>
     *
     * @param topHierarchyLevelAssociation
     *            The HierarchyLevelAssociation to link.
     */
    public final void addTopHierarchyLevelAssociation(
            MIRHierarchyLevelAssociation topHierarchyLevelAssociation) {
        if (topHierarchyLevelAssociation == null) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_NULL.getMessage("Hierarchy", "TopHierarchyLevelAssociation"));
        } else if (topHierarchyLevelAssociation._equals(this)) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_SELF.getMessage("Hierarchy", "TopHierarchyLevelAssociation"));
        } else if (hasTopHierarchyLevelAssociation != null) {
            if (hasTopHierarchyLevelAssociation._equals(
                    topHierarchyLevelAssociation)) {
                throw new IllegalArgumentException(
                        MIRSDK.CANNOT_ADD_TWICE.getMessage("Hierarchy", "TopHierarchyLevelAssociation"));
            }
            throw new IllegalArgumentException(
                    MIRSDK.ALREADY_LINKED.getMessage("Hierarchy", "TopHierarchyLevelAssociation"));
        } else if (topHierarchyLevelAssociation.hasTopOfHierarchy != null) {
            throw new IllegalArgumentException(
                    MIRSDK.ALREADY_LINKED.getMessage("HierarchyLevelAssociation", "TopOfHierarchy"));
        }
        hasTopHierarchyLevelAssociation = topHierarchyLevelAssociation;
        topHierarchyLevelAssociation.hasTopOfHierarchy = this;
    }
    /**
     * Return the linked HierarchyLevelAssociation.
     * <p>
     *
     * @return The linked HierarchyLevelAssociation or <code>null</code> if there is no linked HierarchyLevelAssociation.
     */
    public final MIRHierarchyLevelAssociation getTopHierarchyLevelAssociation() {
        return hasTopHierarchyLevelAssociation;
    }
    /**
     * Remove the linked HierarchyLevelAssociation.
     * <p>
     *
     * @return <code>true</code> if there was a linked HierarchyLevelAssociation, otherwise <code>false</code>.
     */
    public final boolean removeTopHierarchyLevelAssociation() {
        // Clears the association's top back link along with this side, so the association can
        // become the top of another hierarchy.
        if (hasTopHierarchyLevelAssociation != null) {
            hasTopHierarchyLevelAssociation.hasTopOfHierarchy = null;
            hasTopHierarchyLevelAssociation = null;
            return true;
        }
        return false;
    }

    /**
     * A static <code>MetaClass</code> object that describes this class.
     * <p>
     *
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();
    /**
     * Create and return the MIRMetaClass for the MIRHierarchy class.
     * <p>
     *
     *
     * @return The MIRMetaClass for the MIRHierarchy class.
     */
    public static MIRMetaClass staticGetMetaClass() {
        // The metaclass is built once on first use; the static field initializer triggers this
        // when the class loads. The parent metaclass is obtained first so that this one extends
        // the model object description. The element type 90 passed here must match getElementType
        // and the instance test in setFrom.
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRModelObject.staticGetMetaClass(),MIRElementType.HIERARCHY, "Hierarchy", false);
            new MIRMetaAttribute(metaClass,MIRAttributeType.HIERARCHY__TYPE,"Type","java.lang.Byte", MIRHierarchyType.class, new Byte((byte) 0));
            new MIRMetaLink(metaClass,(short) 357,"BottomHierarchyLevelAssociation",false,(byte) 0,MIRElementType.HIERARCHY_LEVEL_ASSOCIATION, (short) 358);
            new MIRMetaLink(metaClass,(short) 140,"CubeDimensionAssociation",false,(byte) 0,MIRElementType.CUBE_DIMENSION_ASSOCIATION, (short) 80);
            new MIRMetaLink(metaClass,(short) 138,"DefaultOfDimension",true,(byte) 0,MIRElementType.DIMENSION, (short) 92);
            new MIRMetaLink(metaClass,(short) 137,"Dimension",true,(byte) 2,MIRElementType.DIMENSION, (short) 91);
            new MIRMetaLink(metaClass,(short) 139,"HierarchyLevelAssociation",false,(byte) 3,MIRElementType.HIERARCHY_LEVEL_ASSOCIATION, (short) 141);
            new MIRMetaLink(metaClass,(short) 355,"TopHierarchyLevelAssociation",true,(byte) 0,MIRElementType.HIERARCHY_LEVEL_ASSOCIATION, (short) 356);
        }
        return metaClass;
    }
    /**
     * Return the MIRMetaClass for the MIRHierarchy class.
     * <p>
     *
     *
     * @return The MIRMetaClass for the MIRHierarchy class.
     */
    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }

    /**
     * When the hierarchy belongs to a dimension, its name must also pass that dimension's check
     * against the other hierarchies in it. A hierarchy with no dimension is judged only by the
     * inherited rules.
     */
    @Override
    protected boolean _isValidName() {
        return (hasDimension != null ? hasDimension._allowName(hasDimension.hierarchies,this) : true)
            && super._isValidName();
    }
    @Override
    protected void _rename(String name) {
        // The dimension's hierarchy collection is updated first, while this object still carries
        // its old name, and only then does the inherited rename change the name. Keep this order
        // so the dimension's name-keyed collection and this object's name stay in step.
        if (hasDimension != null) hasDimension.hierarchies.rename(this,name);
        super._rename(name);
    }
}
