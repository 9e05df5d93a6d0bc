/*
 * Manages three links from a cube. A dimension association belongs to one cube only: it keeps a
 * hasCube back pointer, and an association already on a cube is refused. Filters and joins can be
 * shared: each keeps its own cubes collection, and add and remove update the collections on both
 * sides. For every link, a collection is created on the first add and reset to null when emptied,
 * and the read methods treat null as empty. The meta class built at class loading records all
 * three links.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Model element Cube (element type 85). Each add and remove method also sets or clears the
 * field on the other object, so both ends of a link stay in step.
 */
public class MIRCube
    extends MIRClassifier
{
    public MIRCube() {
        super();
    }

    public MIRCube(MIRCube source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRCube(this);
    }

    public short getElementType() {
        return MIRElementType.CUBE;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    /**
     * Null until the first association is added and again after the last one is removed.
     */
    protected transient MIRObjectCollection<MIRCubeDimensionAssociation> cubeDimensionAssociations = null;

    /**
     * Writes the result back to the field; add relies on this to supply a collection when the
     * field is null.
     */
    protected MIRObjectCollection<MIRCubeDimensionAssociation> getCubeDimensionAssociationCollection() {
        cubeDimensionAssociations = MIRObjectCollections.get(cubeDimensionAssociations,MIRSdkCollection.Type.OBJECT);
        return cubeDimensionAssociations;
    }

    public SortedSet<MIRCubeDimensionAssociation> getCubeDimensionAssociations() {
        return MIRObjectCollections.sortedSet(cubeDimensionAssociations);
    }

    /**
     * All checks come before any change, so a refused association leaves both the cube and the
     * association as they were.
     */
    public final void addCubeDimensionAssociation(final MIRCubeDimensionAssociation CubeDimensionAssociation) {
        if (CubeDimensionAssociation == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Cube", "CubeDimensionAssociation"));
        }
        if (CubeDimensionAssociation._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Cube", "CubeDimensionAssociation"));
        }
        // Refuses an association already on any cube, this one included, which ties each
        // association to a single cube.
        if (CubeDimensionAssociation.hasCube != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("CubeDimensionAssociation", "Cube"));
        }
        if (cubeDimensionAssociations != null && cubeDimensionAssociations.contains(CubeDimensionAssociation)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Cube", "CubeDimensionAssociation"));
        }
        getCubeDimensionAssociationCollection().add(CubeDimensionAssociation);
        CubeDimensionAssociation.hasCube = this;
    }

    public final int getCubeDimensionAssociationCount() {
        if (cubeDimensionAssociations != null) {
            return cubeDimensionAssociations.size();
        }
        return 0;
    }

    public final boolean containsCubeDimensionAssociation(final MIRCubeDimensionAssociation CubeDimensionAssociation) {
        if ((CubeDimensionAssociation != null) && (cubeDimensionAssociations != null)) {
            return cubeDimensionAssociations.contains(CubeDimensionAssociation);
        }
        return false;
    }

    public final MIRCubeDimensionAssociation getCubeDimensionAssociation(final String id) {
        if (cubeDimensionAssociations != null) {
            return cubeDimensionAssociations.get(id);
        }
        return null;
    }

    public final Iterator<MIRCubeDimensionAssociation> getCubeDimensionAssociationIterator() {
        if (cubeDimensionAssociations != null) {
            return cubeDimensionAssociations.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Returns false for null, for a cube with no associations, or for an association not held;
     * only a real removal clears hasCube and may reset the collection to null.
     */
    public final boolean removeCubeDimensionAssociation(final MIRCubeDimensionAssociation CubeDimensionAssociation) {
        if ((CubeDimensionAssociation != null) && (cubeDimensionAssociations != null) && cubeDimensionAssociations.remove(CubeDimensionAssociation)) {
            CubeDimensionAssociation.hasCube = null;
            if (cubeDimensionAssociations.isEmpty()) {
                cubeDimensionAssociations = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears hasCube on every association before dropping the collection, so none of them still
     * points at this cube.
     */
    public final void removeCubeDimensionAssociations() {
        if (cubeDimensionAssociations != null) {
            Iterator<MIRCubeDimensionAssociation> iter = cubeDimensionAssociations.iterator();
            while (iter.hasNext()) {
                iter.next().hasCube = null;
            }
            cubeDimensionAssociations = null;
        }
    }

    /**
     * Filters that other cubes may share; each filter's cubes collection lists this cube for as
     * long as the filter is held here.
     */
    protected transient MIRObjectCollection<MIRFilter> filters = null;

    protected MIRObjectCollection<MIRFilter> getFilterCollection() {
        filters = MIRObjectCollections.get(filters,MIRSdkCollection.Type.OBJECT);
        return filters;
    }

    public SortedSet<MIRFilter> getFilters() {
        return MIRObjectCollections.sortedSet(filters);
    }

    /**
     * Unlike an association, a filter already on another cube is accepted, because a filter keeps
     * a collection of cubes rather than a single back pointer.
     */
    public final void addFilter(final MIRFilter Filter) {
        if (Filter == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Cube", "Filter"));
        }
        if (Filter._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Cube", "Filter"));
        }
        // Only this side is checked for duplicates; the filter's collection receives this cube in
        // step with it.
        if (filters != null && filters.contains(Filter)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Cube", "Filter"));
        }
        getFilterCollection().add(Filter);
        // Goes through the filter's collection accessor rather than its cubes field, because
        // removeFilter resets that field to null once it empties.
        Filter.getCubeCollection().add(this);
    }

    public final int getFilterCount() {
        if (filters != null) {
            return filters.size();
        }
        return 0;
    }

    public final boolean containsFilter(final MIRFilter Filter) {
        if ((Filter != null) && (filters != null)) {
            return filters.contains(Filter);
        }
        return false;
    }

    public final MIRFilter getFilter(final String id) {
        if (filters != null) {
            return filters.get(id);
        }
        return null;
    }

    public final Iterator<MIRFilter> getFilterIterator() {
        if (filters != null) {
            return filters.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * After the filter leaves this cube, this cube is taken out of the filter's cubes, and either
     * collection left empty becomes null. For example, a filter shared by two cubes keeps a
     * one-element collection, while a filter used only by this cube ends with null.
     */
    public final boolean removeFilter(final MIRFilter Filter) {
        if ((Filter != null) && (filters != null) && filters.remove(Filter)) {
            Filter.cubes.remove(this);
            if (Filter.cubes.isEmpty()) {
                Filter.cubes = null;
            }
            if (filters.isEmpty()) {
                filters = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Removes this cube from each filter's cubes and nulls any collection left empty, then drops
     * this cube's own filter collection in one step.
     */
    public final void removeFilters() {
        if (filters != null) {
            Iterator<MIRFilter> iter = filters.iterator();
            while (iter.hasNext()) {
                MIRFilter item = iter.next();
                item.cubes.remove(this);
                if (item.cubes.isEmpty()) {
                    item.cubes = null;
                }
            }
            filters = null;
        }
    }

    /**
     * Joins that other cubes may share, kept in step with each join's cubes collection in the same
     * way as filters.
     */
    protected transient MIRObjectCollection<MIRJoin> joins = null;

    protected MIRObjectCollection<MIRJoin> getJoinCollection() {
        joins = MIRObjectCollections.get(joins,MIRSdkCollection.Type.OBJECT);
        return joins;
    }

    public SortedSet<MIRJoin> getJoins() {
        return MIRObjectCollections.sortedSet(joins);
    }

    /**
     * Follows the filter pattern: no single-owner check, a duplicate check on this side only, then
     * this cube is added to the join's cubes.
     */
    public final void addJoin(final MIRJoin Join) {
        if (Join == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Cube", "Join"));
        }
        if (Join._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Cube", "Join"));
        }
        if (joins != null && joins.contains(Join)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Cube", "Join"));
        }
        getJoinCollection().add(Join);
        Join.getCubeCollection().add(this);
    }

    public final int getJoinCount() {
        if (joins != null) {
            return joins.size();
        }
        return 0;
    }

    public final boolean containsJoin(final MIRJoin Join) {
        if ((Join != null) && (joins != null)) {
            return joins.contains(Join);
        }
        return false;
    }

    public final MIRJoin getJoin(final String id) {
        if (joins != null) {
            return joins.get(id);
        }
        return null;
    }

    public final Iterator<MIRJoin> getJoinIterator() {
        if (joins != null) {
            return joins.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Undoes both sides of the link. For example, a join shared by two cubes and removed from one
     * still lists the other in its cubes; once both have removed it, its cubes field is null.
     */
    public final boolean removeJoin(final MIRJoin Join) {
        if ((Join != null) && (joins != null) && joins.remove(Join)) {
            Join.cubes.remove(this);
            if (Join.cubes.isEmpty()) {
                Join.cubes = null;
            }
            if (joins.isEmpty()) {
                joins = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Removes this cube from every join and nulls any join's cubes left empty, then drops this
     * cube's own join collection.
     */
    public final void removeJoins() {
        if (joins != null) {
            Iterator<MIRJoin> iter = joins.iterator();
            while (iter.hasNext()) {
                MIRJoin item = iter.next();
                item.cubes.remove(this);
                if (item.cubes.isEmpty()) {
                    item.cubes = null;
                }
            }
            joins = null;
        }
    }

    /**
     * Set through staticGetMetaClass at class loading; later calls return this same instance.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRClassifier.staticGetMetaClass(),MIRElementType.CUBE,"Cube",false);
            // Each MIRMetaLink registers one of the three links on the meta class; the objects are
            // created only for that effect and are not kept here.
            new MIRMetaLink(metaClass,(short)77,"CubeDimensionAssociation",false,(byte)3,MIRElementType.CUBE_DIMENSION_ASSOCIATION,(short)78);
            new MIRMetaLink(metaClass,(short)75,"Filter",false,(byte)0,MIRElementType.FILTER,(short)120);
            new MIRMetaLink(metaClass,(short)76,"Join",false,(byte)0,MIRElementType.JOIN,(short)149);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
