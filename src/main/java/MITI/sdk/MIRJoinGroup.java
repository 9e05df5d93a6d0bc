/*
 * Keeps a many-to-many link between a join group and its joins. This side holds a collection of
 * joins, and each MIRJoin holds a joinGroups collection that points back. addJoin writes both
 * collections; removeJoin and removeJoins take this group out of each join's collection and set
 * any collection that empties to null. Readers treat a null joins field as no joins. The static
 * metaClass adds the single Join link to MIRModelElement's metaclass.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Model element JoinGroup (element type 152). Each add and remove method also sets or clears the
 * field on the other object, so both ends of a link stay in step.
 */
public class MIRJoinGroup
    extends MIRModelElement
{
    public MIRJoinGroup() {
        super();
    }

    public MIRJoinGroup(MIRJoinGroup source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRJoinGroup(this);
    }

    public short getElementType() {
        return MIRElementType.JOIN_GROUP;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    /**
     * Joins of this group, null while there are none. A join appears here exactly when this group
     * appears in that join's joinGroups, which the remove methods rely on.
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
     * A join may belong to many groups, so unlike one-to-many adds there is no already-linked
     * check, only null, self and duplicate checks. Both collections are written only after all
     * checks pass.
     */
    public final void addJoin(final MIRJoin Join) {
        if (Join == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("JoinGroup", "Join"));
        }
        if (Join._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("JoinGroup", "Join"));
        }
        if (joins != null && joins.contains(Join)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("JoinGroup", "Join"));
        }
        getJoinCollection().add(Join);
        Join.getJoinGroupCollection().add(this);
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
     * Because addJoin always adds this group to the join's joinGroups, a join found here has a
     * non-null joinGroups. Both collections are set to null when they become empty. Returns false
     * for null or for a join not in this group.
     */
    public final boolean removeJoin(final MIRJoin Join) {
        if ((Join != null) && (joins != null) && joins.remove(Join)) {
            Join.joinGroups.remove(this);
            if (Join.joinGroups.isEmpty()) {
                Join.joinGroups = null;
            }
            if (joins.isEmpty()) {
                joins = null;
            }
            return true;
        }
        return false;
    }

    /**
     * For each join, removes this group from its joinGroups and nulls that collection if empty.
     * The own collection is dropped only after the loop, so it is not changed while being
     * iterated.
     */
    public final void removeJoins() {
        if (joins != null) {
            Iterator<MIRJoin> iter = joins.iterator();
            while (iter.hasNext()) {
                MIRJoin item = iter.next();
                item.joinGroups.remove(this);
                if (item.joinGroups.isEmpty()) {
                    item.joinGroups = null;
                }
            }
            joins = null;
        }
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            // Builds on MIRModelElement's metaclass and declares one Join link with its pair of
            // ids.
            metaClass = new MIRMetaClass(MIRModelElement.staticGetMetaClass(),MIRElementType.JOIN_GROUP,"JoinGroup",false);
            new MIRMetaLink(metaClass,(short)377,"Join",false,(byte)0,MIRElementType.JOIN,(short)378);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
