/*
 * Represents an embedded transformation that owns named child transformations, and each child
 * points back to its owner through hasEmbeddedCallTransformation. The child collection is keyed by
 * name (Type.NAME), so an add checks for name collisions as well as for null, self, an existing
 * owner and a repeat. addTransformation throws on a collision, while addTransformationUniqueName
 * renames the child and then adds it. The field stays null while the collection is empty, and the
 * remove methods clear the back-pointer on every child they drop.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Model element EmbeddedCallTransformation (element type 320). Each add and remove method also sets or clears the
 * field on the other object, so both ends of a link stay in step.
 */
public class MIREmbeddedCallTransformation
    extends MIREmbeddedTransformation
{
    public MIREmbeddedCallTransformation() {
        super();
    }

    /**
     * Copy constructor that passes the source to setFrom; this class's setFrom copies no child
     * transformations of its own.
     */
    public MIREmbeddedCallTransformation(MIREmbeddedCallTransformation source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIREmbeddedCallTransformation(this);
    }

    public short getElementType() {
        return MIRElementType.EMBEDDED_CALL_TRANSFORMATION;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    protected transient MIRObjectCollection<MIRTransformation> transformations = null;

    /**
     * Fills the field through MIRObjectCollections.get with a name-keyed collection; only the add
     * methods reach this getter, so a field that has emptied stays null until the next add.
     */
    protected MIRObjectCollection<MIRTransformation> getTransformationCollection() {
        transformations = MIRObjectCollections.get(transformations,MIRSdkCollection.Type.NAME);
        return transformations;
    }

    public SortedSet<MIRTransformation> getTransformations() {
        return MIRObjectCollections.sortedSet(transformations);
    }

    /**
     * The checks run null, self, existing owner, repeat and name in that order, and they all run
     * before the insert, so a rejected transformation leaves both objects as they were.
     */
    public final void addTransformation(final MIRTransformation Transformation) {
        if (Transformation == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("EmbeddedCallTransformation", "Transformation"));
        }
        if (Transformation._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("EmbeddedCallTransformation", "Transformation"));
        }
        if (Transformation.hasEmbeddedCallTransformation != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Transformation", "EmbeddedCallTransformation"));
        }
        if (transformations != null && transformations.contains(Transformation)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("EmbeddedCallTransformation", "Transformation"));
        }
        // The name check is skipped while the field is null, because an empty owner cannot hold a
        // clashing name; the error message names both paths so the user can find the clash.
        if (transformations != null && !_allowName(transformations, Transformation)) {
            throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("EmbeddedCallTransformation", getPath(), "Transformation", "Name", Transformation.getPath()));
        }
        getTransformationCollection().add(Transformation);
        Transformation.hasEmbeddedCallTransformation = this;
    }

    /**
     * Uses '/' as the separator that is handed to _setUniqueName when a rename is needed.
     */
    public final boolean addTransformationUniqueName(final MIRTransformation Transformation) {
        return addTransformationUniqueName(Transformation, '/');
    }

    /**
     * Runs the same checks as addTransformation, except that a name collision renames the object instead of
     * throwing. It returns true only when a rename happened.
     */
    public final boolean addTransformationUniqueName(final MIRTransformation Transformation, char sep) {
        if (Transformation == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("EmbeddedCallTransformation", "Transformation"));
        }
        if (Transformation._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("EmbeddedCallTransformation", "Transformation"));
        }
        if (Transformation.hasEmbeddedCallTransformation != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Transformation", "EmbeddedCallTransformation"));
        }
        // A child can only be renamed when the collection already exists, so the first add into an
        // empty owner always returns false.
        boolean renamed = false;
        if (transformations != null) {
            if (transformations.contains(Transformation)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("EmbeddedCallTransformation", "Transformation"));
            }
            if (!_allowName(transformations, Transformation)) {
                // The rename happens before the insert, so the name-keyed collection stores the
                // child under its new, non-clashing name.
                Transformation._rename(Transformation._setUniqueName(transformations, sep));
                renamed = true;
            }
        }
        getTransformationCollection().add(Transformation);
        Transformation.hasEmbeddedCallTransformation = this;
        return renamed;
    }

    public final int getTransformationCount() {
        if (transformations != null) {
            return transformations.size();
        }
        return 0;
    }

    public final boolean containsTransformation(final MIRTransformation Transformation) {
        if ((Transformation != null) && (transformations != null)) {
            return transformations.contains(Transformation);
        }
        return false;
    }

    /**
     * Looks the child up by its id string and returns null when the owner has no children yet.
     */
    public final MIRTransformation getTransformation(final String id) {
        if (transformations != null) {
            return transformations.get(id);
        }
        return null;
    }

    /**
     * Returns an iterator over a shared empty set when there are no children, so callers can loop
     * without checking for null.
     */
    public final Iterator<MIRTransformation> getTransformationIterator() {
        if (transformations != null) {
            return transformations.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * When the last child is removed the field goes back to null, which puts the count, lookup and
     * iterator methods back on their empty paths.
     */
    public final boolean removeTransformation(final MIRTransformation Transformation) {
        if ((Transformation != null) && (transformations != null) && transformations.remove(Transformation)) {
            Transformation.hasEmbeddedCallTransformation = null;
            if (transformations.isEmpty()) {
                transformations = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears each child's back-pointer first and then drops the collection in one step, so the
     * loop never changes the collection it is iterating over.
     */
    public final void removeTransformations() {
        if (transformations != null) {
            Iterator<MIRTransformation> iter = transformations.iterator();
            while (iter.hasNext()) {
                iter.next().hasEmbeddedCallTransformation = null;
            }
            transformations = null;
        }
    }

    /**
     * Built during class initialisation from the embedded-transformation metaclass, together with
     * the Transformation link.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIREmbeddedTransformation.staticGetMetaClass(),MIRElementType.EMBEDDED_CALL_TRANSFORMATION,"EmbeddedCallTransformation",false);
            new MIRMetaLink(metaClass,(short)950,"Transformation",false,(byte)3,MIRElementType.TRANSFORMATION,(short)955);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
