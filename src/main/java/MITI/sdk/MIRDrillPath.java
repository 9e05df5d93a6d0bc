/*
 * Holds three independent sets of MIRDrillPathLevelAssociation objects for a drill path: the
 * bottom, the plain and the top associations. Each set has the same group of add, count, contains,
 * lookup-by-id, iterate, sort-by-position and remove methods. Each set's field stays null until
 * the first add and goes back to null when the set empties, so every reader checks for null first.
 * Adding writes this path into the matching back field of the association (hasBottomOfDrillPath,
 * hasDrillPath or hasTopOfDrillPath), and removing clears it. staticGetMetaClass records the three
 * links against the association type.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

/**
 * Model element DrillPath (element type 108). Each add and remove method also sets or clears the
 * field on the other object, so both ends of a link stay in step.
 */
public class MIRDrillPath
    extends MIRModelElement
{
    public MIRDrillPath() {
        super();
    }

    public MIRDrillPath(MIRDrillPath source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRDrillPath(this);
    }

    public short getElementType() {
        return MIRElementType.DRILL_PATH;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    /**
     * Null means there are no bottom associations. The collection is created by
     * getBottomDrillPathLevelAssociationCollection on the first add and dropped again when the set
     * empties.
     */
    protected transient MIRObjectCollection<MIRDrillPathLevelAssociation> bottomDrillPathLevelAssociations = null;

    protected MIRObjectCollection<MIRDrillPathLevelAssociation> getBottomDrillPathLevelAssociationCollection() {
        // The result is stored back in the field, so the collection MIRObjectCollections.get
        // returns for a null field is the one later calls see.
        bottomDrillPathLevelAssociations = MIRObjectCollections.get(bottomDrillPathLevelAssociations,MIRSdkCollection.Type.OBJECT);
        return bottomDrillPathLevelAssociations;
    }

    public SortedSet<MIRDrillPathLevelAssociation> getBottomDrillPathLevelAssociations() {
        // Passes the field as it is, even when null, so the empty case is left to
        // MIRObjectCollections.sortedSet.
        return MIRObjectCollections.sortedSet(bottomDrillPathLevelAssociations);
    }

    public final void addBottomDrillPathLevelAssociation(final MIRDrillPathLevelAssociation BottomDrillPathLevelAssociation) {
        // The checks run in this order: null, the object being this path, the association already
        // having a bottom drill path, and the association already being in this set. Any failure
        // throws IllegalArgumentException before anything changes.
        if (BottomDrillPathLevelAssociation == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("DrillPath", "BottomDrillPathLevelAssociation"));
        }
        if (BottomDrillPathLevelAssociation._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("DrillPath", "BottomDrillPathLevelAssociation"));
        }
        // An association already linked as the bottom of some path is refused, so it must be
        // removed from that path first. Add always sets this field, so an association already in
        // this set is caught here.
        if (BottomDrillPathLevelAssociation.hasBottomOfDrillPath != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DrillPathLevelAssociation", "BottomOfDrillPath"));
        }
        // Reached only when the back field is null. It fires only if the set holds the association
        // while its back field does not point here.
        if (bottomDrillPathLevelAssociations != null && bottomDrillPathLevelAssociations.contains(BottomDrillPathLevelAssociation)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("DrillPath", "BottomDrillPathLevelAssociation"));
        }
        // The collection gets the association before the back field is set, and both happen only
        // after every check has passed.
        getBottomDrillPathLevelAssociationCollection().add(BottomDrillPathLevelAssociation);
        BottomDrillPathLevelAssociation.hasBottomOfDrillPath = this;
    }

    /**
     * Returns 0 when the field is null, without creating a collection.
     */
    public final int getBottomDrillPathLevelAssociationCount() {
        if (bottomDrillPathLevelAssociations != null) {
            return bottomDrillPathLevelAssociations.size();
        }
        return 0;
    }

    public final boolean containsBottomDrillPathLevelAssociation(final MIRDrillPathLevelAssociation BottomDrillPathLevelAssociation) {
        if ((BottomDrillPathLevelAssociation != null) && (bottomDrillPathLevelAssociations != null)) {
            return bottomDrillPathLevelAssociations.contains(BottomDrillPathLevelAssociation);
        }
        return false;
    }

    public final MIRDrillPathLevelAssociation getBottomDrillPathLevelAssociation(final String id) {
        if (bottomDrillPathLevelAssociations != null) {
            // Looks up by id string in the collection. When the set is empty the method returns
            // null without a lookup.
            return bottomDrillPathLevelAssociations.get(id);
        }
        return null;
    }

    public final Iterator<MIRDrillPathLevelAssociation> getBottomDrillPathLevelAssociationIterator() {
        if (bottomDrillPathLevelAssociations != null) {
            return bottomDrillPathLevelAssociations.iterator();
        }
        // Returns an empty iterator rather than null, so callers can loop without a check.
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Builds a new list from the collection's values and sorts it with
     * MIRDrillPathLevelAssociation.ByPosition. Changing the returned list does not change the set.
     */
    public final List<MIRDrillPathLevelAssociation> getBottomDrillPathLevelAssociationByPosition() {
        if (bottomDrillPathLevelAssociations != null) {
            List<MIRDrillPathLevelAssociation> s = new ArrayList<MIRDrillPathLevelAssociation>();
            s.addAll(bottomDrillPathLevelAssociations.values());
            MIRObjectCollections.sort(s, MIRDrillPathLevelAssociation.ByPosition);
            return s;
        }
        return MIRObjectCollections.emptyList();
    }

    public final boolean removeBottomDrillPathLevelAssociation(final MIRDrillPathLevelAssociation BottomDrillPathLevelAssociation) {
        // The back field is cleared only when remove reports that the association was in this set.
        // Passing an association that belongs to another path leaves that association untouched.
        if ((BottomDrillPathLevelAssociation != null) && (bottomDrillPathLevelAssociations != null) && bottomDrillPathLevelAssociations.remove(BottomDrillPathLevelAssociation)) {
            BottomDrillPathLevelAssociation.hasBottomOfDrillPath = null;
            // Dropping the emptied collection restores the null-means-empty state that the count,
            // lookup and iterator methods rely on.
            if (bottomDrillPathLevelAssociations.isEmpty()) {
                bottomDrillPathLevelAssociations = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears every member's back field before dropping the collection, so no association still
     * points at this path afterwards.
     */
    public final void removeBottomDrillPathLevelAssociations() {
        if (bottomDrillPathLevelAssociations != null) {
            Iterator<MIRDrillPathLevelAssociation> iter = bottomDrillPathLevelAssociations.iterator();
            while (iter.hasNext()) {
                iter.next().hasBottomOfDrillPath = null;
            }
            bottomDrillPathLevelAssociations = null;
        }
    }

    /**
     * Follows the same lazy, null-when-empty rule as the bottom set. Members point back to this
     * path through hasDrillPath.
     */
    protected transient MIRObjectCollection<MIRDrillPathLevelAssociation> drillPathLevelAssociations = null;

    protected MIRObjectCollection<MIRDrillPathLevelAssociation> getDrillPathLevelAssociationCollection() {
        drillPathLevelAssociations = MIRObjectCollections.get(drillPathLevelAssociations,MIRSdkCollection.Type.OBJECT);
        return drillPathLevelAssociations;
    }

    public SortedSet<MIRDrillPathLevelAssociation> getDrillPathLevelAssociations() {
        return MIRObjectCollections.sortedSet(drillPathLevelAssociations);
    }

    public final void addDrillPathLevelAssociation(final MIRDrillPathLevelAssociation DrillPathLevelAssociation) {
        if (DrillPathLevelAssociation == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("DrillPath", "DrillPathLevelAssociation"));
        }
        // A drill path passed as its own association is rejected, as in the bottom set.
        if (DrillPathLevelAssociation._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("DrillPath", "DrillPathLevelAssociation"));
        }
        // hasDrillPath is this set's back field. An association that already has one, including an
        // association already in this set, is refused with ALREADY_LINKED.
        if (DrillPathLevelAssociation.hasDrillPath != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DrillPathLevelAssociation", "DrillPath"));
        }
        if (drillPathLevelAssociations != null && drillPathLevelAssociations.contains(DrillPathLevelAssociation)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("DrillPath", "DrillPathLevelAssociation"));
        }
        // The association joins the set before hasDrillPath is set to this path, and neither step
        // runs if any check failed.
        getDrillPathLevelAssociationCollection().add(DrillPathLevelAssociation);
        DrillPathLevelAssociation.hasDrillPath = this;
    }

    public final int getDrillPathLevelAssociationCount() {
        if (drillPathLevelAssociations != null) {
            return drillPathLevelAssociations.size();
        }
        return 0;
    }

    public final boolean containsDrillPathLevelAssociation(final MIRDrillPathLevelAssociation DrillPathLevelAssociation) {
        if ((DrillPathLevelAssociation != null) && (drillPathLevelAssociations != null)) {
            return drillPathLevelAssociations.contains(DrillPathLevelAssociation);
        }
        return false;
    }

    public final MIRDrillPathLevelAssociation getDrillPathLevelAssociation(final String id) {
        if (drillPathLevelAssociations != null) {
            return drillPathLevelAssociations.get(id);
        }
        return null;
    }

    public final Iterator<MIRDrillPathLevelAssociation> getDrillPathLevelAssociationIterator() {
        if (drillPathLevelAssociations != null) {
            return drillPathLevelAssociations.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    public final List<MIRDrillPathLevelAssociation> getDrillPathLevelAssociationByPosition() {
        if (drillPathLevelAssociations != null) {
            List<MIRDrillPathLevelAssociation> s = new ArrayList<MIRDrillPathLevelAssociation>();
            s.addAll(drillPathLevelAssociations.values());
            // The sort order comes from MIRDrillPathLevelAssociation.ByPosition, not from the
            // collection's own order.
            MIRObjectCollections.sort(s, MIRDrillPathLevelAssociation.ByPosition);
            return s;
        }
        return MIRObjectCollections.emptyList();
    }

    public final boolean removeDrillPathLevelAssociation(final MIRDrillPathLevelAssociation DrillPathLevelAssociation) {
        // Both the set and hasDrillPath change only when the association was in this set.
        if ((DrillPathLevelAssociation != null) && (drillPathLevelAssociations != null) && drillPathLevelAssociations.remove(DrillPathLevelAssociation)) {
            DrillPathLevelAssociation.hasDrillPath = null;
            // Resets the field to null so an empty set is again stored as null.
            if (drillPathLevelAssociations.isEmpty()) {
                drillPathLevelAssociations = null;
            }
            return true;
        }
        return false;
    }

    public final void removeDrillPathLevelAssociations() {
        if (drillPathLevelAssociations != null) {
            Iterator<MIRDrillPathLevelAssociation> iter = drillPathLevelAssociations.iterator();
            while (iter.hasNext()) {
                // Unlinks every member through hasDrillPath before the whole set is dropped.
                iter.next().hasDrillPath = null;
            }
            drillPathLevelAssociations = null;
        }
    }

    /**
     * The third set, kept separate from the other two, whose members point back through
     * hasTopOfDrillPath.
     */
    protected transient MIRObjectCollection<MIRDrillPathLevelAssociation> topDrillPathLevelAssociations = null;

    protected MIRObjectCollection<MIRDrillPathLevelAssociation> getTopDrillPathLevelAssociationCollection() {
        topDrillPathLevelAssociations = MIRObjectCollections.get(topDrillPathLevelAssociations,MIRSdkCollection.Type.OBJECT);
        return topDrillPathLevelAssociations;
    }

    public SortedSet<MIRDrillPathLevelAssociation> getTopDrillPathLevelAssociations() {
        return MIRObjectCollections.sortedSet(topDrillPathLevelAssociations);
    }

    public final void addTopDrillPathLevelAssociation(final MIRDrillPathLevelAssociation TopDrillPathLevelAssociation) {
        if (TopDrillPathLevelAssociation == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("DrillPath", "TopDrillPathLevelAssociation"));
        }
        if (TopDrillPathLevelAssociation._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("DrillPath", "TopDrillPathLevelAssociation"));
        }
        // An association can be the top of only one drill path. One that is already linked, here
        // or elsewhere, is refused until its old path removes it.
        if (TopDrillPathLevelAssociation.hasTopOfDrillPath != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DrillPathLevelAssociation", "TopOfDrillPath"));
        }
        if (topDrillPathLevelAssociations != null && topDrillPathLevelAssociations.contains(TopDrillPathLevelAssociation)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("DrillPath", "TopDrillPathLevelAssociation"));
        }
        // Adding and back-linking happen together after all checks pass, so the set and
        // hasTopOfDrillPath stay in step.
        getTopDrillPathLevelAssociationCollection().add(TopDrillPathLevelAssociation);
        TopDrillPathLevelAssociation.hasTopOfDrillPath = this;
    }

    public final int getTopDrillPathLevelAssociationCount() {
        if (topDrillPathLevelAssociations != null) {
            return topDrillPathLevelAssociations.size();
        }
        return 0;
    }

    public final boolean containsTopDrillPathLevelAssociation(final MIRDrillPathLevelAssociation TopDrillPathLevelAssociation) {
        if ((TopDrillPathLevelAssociation != null) && (topDrillPathLevelAssociations != null)) {
            return topDrillPathLevelAssociations.contains(TopDrillPathLevelAssociation);
        }
        return false;
    }

    public final MIRDrillPathLevelAssociation getTopDrillPathLevelAssociation(final String id) {
        if (topDrillPathLevelAssociations != null) {
            return topDrillPathLevelAssociations.get(id);
        }
        return null;
    }

    public final Iterator<MIRDrillPathLevelAssociation> getTopDrillPathLevelAssociationIterator() {
        if (topDrillPathLevelAssociations != null) {
            return topDrillPathLevelAssociations.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    public final List<MIRDrillPathLevelAssociation> getTopDrillPathLevelAssociationByPosition() {
        if (topDrillPathLevelAssociations != null) {
            List<MIRDrillPathLevelAssociation> s = new ArrayList<MIRDrillPathLevelAssociation>();
            s.addAll(topDrillPathLevelAssociations.values());
            MIRObjectCollections.sort(s, MIRDrillPathLevelAssociation.ByPosition);
            return s;
        }
        return MIRObjectCollections.emptyList();
    }

    public final boolean removeTopDrillPathLevelAssociation(final MIRDrillPathLevelAssociation TopDrillPathLevelAssociation) {
        // A null argument, an empty set or an association that is not a member returns false and
        // changes nothing.
        if ((TopDrillPathLevelAssociation != null) && (topDrillPathLevelAssociations != null) && topDrillPathLevelAssociations.remove(TopDrillPathLevelAssociation)) {
            TopDrillPathLevelAssociation.hasTopOfDrillPath = null;
            if (topDrillPathLevelAssociations.isEmpty()) {
                topDrillPathLevelAssociations = null;
            }
            return true;
        }
        return false;
    }

    public final void removeTopDrillPathLevelAssociations() {
        if (topDrillPathLevelAssociations != null) {
            Iterator<MIRDrillPathLevelAssociation> iter = topDrillPathLevelAssociations.iterator();
            while (iter.hasNext()) {
                // Clears hasTopOfDrillPath on each member so that no association keeps a link to
                // this path after the set is dropped.
                iter.next().hasTopOfDrillPath = null;
            }
            topDrillPathLevelAssociations = null;
        }
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRModelElement.staticGetMetaClass(),MIRElementType.DRILL_PATH,"DrillPath",false);
            // All three links target MIRElementType.DRILL_PATH_LEVEL_ASSOCIATION, the type of the
            // objects held in the three sets. Their names match the names used by the add and
            // remove methods.
            new MIRMetaLink(metaClass,(short)361,"BottomDrillPathLevelAssociation",false,(byte)0,MIRElementType.DRILL_PATH_LEVEL_ASSOCIATION,(short)362);
            new MIRMetaLink(metaClass,(short)274,"DrillPathLevelAssociation",false,(byte)3,MIRElementType.DRILL_PATH_LEVEL_ASSOCIATION,(short)278);
            new MIRMetaLink(metaClass,(short)359,"TopDrillPathLevelAssociation",false,(byte)0,MIRElementType.DRILL_PATH_LEVEL_ASSOCIATION,(short)360);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
