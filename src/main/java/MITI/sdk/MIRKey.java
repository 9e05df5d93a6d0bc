/*
 * Abstract base for keys, holding three links. The first is an optional owning class, a single
 * field here mirrored by the class's keys collection. The second is a many-to-many set of
 * attributes, mirrored by each attribute's keys collection. The third is a one-to-one index,
 * mirrored by the index's hasKey field. Adds check before writing both ends; removes clear the
 * other side and set any emptied collection to null. When an associated class is set it is
 * reported as the parent, ahead of whatever MIRModelObject reports.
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
 * Model element Key (element type 20). Each add and remove method also sets or clears the
 * field on the other object, so both ends of a link stay in step.
 */
public abstract class MIRKey
    extends MIRModelObject
{
    public MIRKey() {
        super();
    }

    public short getElementType() {
        return MIRElementType.KEY;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    /**
     * Owning class of this key, or null. The class lists this key in its keys collection whenever
     * this field is set.
     */
    protected transient MIRClass hasAssociatedClass = null;

    /**
     * Refuses null and self. It also refuses any class while one is already set: the same class
     * gives CANNOT_ADD_TWICE, a different one gives ALREADY_LINKED, so a key must be detached with
     * removeAssociatedClass before it moves.
     */
    public final void addAssociatedClass(final MIRClass AssociatedClass) {
        if (AssociatedClass == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Key", "AssociatedClass"));
        }
        if (AssociatedClass._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Key", "AssociatedClass"));
        }
        if (hasAssociatedClass != null) {
            if (hasAssociatedClass._equals(AssociatedClass)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Key", "AssociatedClass"));
            }
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Key", "AssociatedClass"));
        }
        // The field is set before the class's collection is written. Both happen only after every
        // check has passed.
        hasAssociatedClass = AssociatedClass;
        AssociatedClass.getKeyCollection().add(this);
    }

    public final MIRClass getAssociatedClass() {
        return hasAssociatedClass;
    }

    /**
     * Takes this key out of the class's keys and sets that collection to null if it empties, then
     * clears the field. Returns false when no class was set.
     */
    public final boolean removeAssociatedClass() {
        if (hasAssociatedClass != null) {
            hasAssociatedClass.keys.remove(this);
            if (hasAssociatedClass.keys.isEmpty()) {
                hasAssociatedClass.keys = null;
            }
            hasAssociatedClass = null;
            return true;
        }
        return false;
    }

    /**
     * Attributes of this key, null while empty. Each attribute lists this key in its own keys
     * collection.
     */
    protected transient MIRObjectCollection<MIRAttribute> attributes = null;

    protected MIRObjectCollection<MIRAttribute> getAttributeCollection() {
        attributes = MIRObjectCollections.get(attributes,MIRSdkCollection.Type.OBJECT);
        return attributes;
    }

    public SortedSet<MIRAttribute> getAttributes() {
        return MIRObjectCollections.sortedSet(attributes);
    }

    /**
     * An attribute may belong to several keys, so only null, self and duplicate are refused. The
     * attribute's key collection is obtained through its getter, which is what gives it one on
     * first use.
     */
    public final void addAttribute(final MIRAttribute Attribute) {
        if (Attribute == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Key", "Attribute"));
        }
        if (Attribute._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Key", "Attribute"));
        }
        if (attributes != null && attributes.contains(Attribute)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Key", "Attribute"));
        }
        getAttributeCollection().add(Attribute);
        Attribute.getKeyCollection().add(this);
    }

    public final int getAttributeCount() {
        if (attributes != null) {
            return attributes.size();
        }
        return 0;
    }

    public final boolean containsAttribute(final MIRAttribute Attribute) {
        if ((Attribute != null) && (attributes != null)) {
            return attributes.contains(Attribute);
        }
        return false;
    }

    /**
     * Looks an attribute up by string id. Returns null without looking when the key has none.
     */
    public final MIRAttribute getAttribute(final String id) {
        if (attributes != null) {
            return attributes.get(id);
        }
        return null;
    }

    public final Iterator<MIRAttribute> getAttributeIterator() {
        if (attributes != null) {
            return attributes.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Copies the attributes into a new ArrayList on each call and sorts that copy with
     * MIRFeature.ByPosition, so the stored collection is left untouched. With no attributes it
     * returns MIRObjectCollections.emptyList() instead.
     */
    public final List<MIRAttribute> getAttributeByPosition() {
        if (attributes != null) {
            List<MIRAttribute> s = new ArrayList<MIRAttribute>();
            s.addAll(attributes.values());
            MIRObjectCollections.sort(s, MIRFeature.ByPosition);
            return s;
        }
        return MIRObjectCollections.emptyList();
    }

    /**
     * A present attribute's keys holds this key, because addAttribute put it there, so it is
     * removed directly. Either collection is set to null when it empties.
     */
    public final boolean removeAttribute(final MIRAttribute Attribute) {
        if ((Attribute != null) && (attributes != null) && attributes.remove(Attribute)) {
            Attribute.keys.remove(this);
            if (Attribute.keys.isEmpty()) {
                Attribute.keys = null;
            }
            if (attributes.isEmpty()) {
                attributes = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Removes this key from every attribute's keys while iterating, then drops the whole
     * attributes collection once the loop is done.
     */
    public final void removeAttributes() {
        if (attributes != null) {
            Iterator<MIRAttribute> iter = attributes.iterator();
            while (iter.hasNext()) {
                MIRAttribute item = iter.next();
                item.keys.remove(this);
                if (item.keys.isEmpty()) {
                    item.keys = null;
                }
            }
            attributes = null;
        }
    }

    /**
     * Index linked one-to-one with this key, or null. When set, the index's hasKey field points
     * back here.
     */
    protected transient MIRIndex hasIndex = null;

    /**
     * Unlike addAssociatedClass, linking a different index replaces the current one instead of
     * throwing. Only re-adding the same index, or null, or self, fails.
     */
    public final void addIndex(final MIRIndex Index) {
        if (Index == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Key", "Index"));
        }
        if (Index._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Key", "Index"));
        }
        if (hasIndex != null) {
            if (hasIndex._equals(Index)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Key", "Index"));
            }
            // The importers link each new index of a table to its key and then drop the links of
            // indexes that do not cover the key: the index linked last takes the key over.
            removeIndex();
        }
        // This check runs after the old index has been unlinked. So when Index already belongs to
        // another key, the exception leaves this key with no index at all.
        if (Index.hasKey != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Index", "Key"));
        }
        hasIndex = Index;
        Index.hasKey = this;
    }

    public final MIRIndex getIndex() {
        return hasIndex;
    }

    /**
     * Clears both ends, the index's hasKey and this field. Returns false when no index was linked.
     */
    public final boolean removeIndex() {
        if (hasIndex != null) {
            hasIndex.hasKey = null;
            hasIndex = null;
            return true;
        }
        return false;
    }

    /**
     * The associated class, when set, takes precedence over the parent MIRModelObject would
     * report.
     */
    public MIRObject getParent() {
        if (hasAssociatedClass != null) {
            return hasAssociatedClass;
        }
        return super.getParent();
    }

    /**
     * Adds one to MIRModelObject's count when an associated class is set. For example, a key with
     * a class and a super count of 0 reports 1.
     */
    public int getParentCount() {
        return ((hasAssociatedClass != null) ? 1 : 0) + super.getParentCount();
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            // Builds on MIRModelObject's metaclass and declares the AssociatedClass, Attribute and
            // Index links, each with its pair of ids.
            metaClass = new MIRMetaClass(MIRModelObject.staticGetMetaClass(),MIRElementType.KEY,"Key",true);
            new MIRMetaLink(metaClass,(short)155,"AssociatedClass",true,(byte)2,MIRElementType.CLASS,(short)54);
            new MIRMetaLink(metaClass,(short)156,"Attribute",false,(byte)0,MIRElementType.ATTRIBUTE,(short)24);
            new MIRMetaLink(metaClass,(short)153,"Index",true,(byte)1,MIRElementType.INDEX,(short)145);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
