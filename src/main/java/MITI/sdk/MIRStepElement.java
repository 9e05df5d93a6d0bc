/*
 * Keeps the two sets of MIRStepReference links that point at this element, as predecessor or as
 * successor, and the back-pointer on each reference. Each set is created only on the first add and
 * reset to null when it empties. So a null field means no links, and the count, contains, lookup
 * and iterator methods answer from the null check without building a collection. Add methods check
 * every rule before changing anything, so a rejected add leaves both sides as they were. The meta
 * class records both link roles for generic model code.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Model element StepElement (element type 348). Each add and remove method also sets or clears the
 * field on the other object, so both ends of a link stay in step.
 */
public abstract class MIRStepElement
    extends MIRElement
{
    public MIRStepElement() {
        super();
    }

    public short getElementType() {
        return MIRElementType.STEP_ELEMENT;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    /**
     * Transient; null until the first successful add and again after the last removal, which is
     * the empty state the other methods test for.
     */
    protected transient MIRObjectCollection<MIRStepReference> predecessorOfStepReferences = null;

    /**
     * Stores whatever MIRObjectCollections.get returns for the current field back into it. The add
     * that follows therefore goes into the field's own collection, including when the field was
     * null.
     */
    protected MIRObjectCollection<MIRStepReference> getPredecessorOfStepReferenceCollection() {
        predecessorOfStepReferences = MIRObjectCollections.get(predecessorOfStepReferences,MIRSdkCollection.Type.OBJECT);
        return predecessorOfStepReferences;
    }

    public SortedSet<MIRStepReference> getPredecessorOfStepReferences() {
        return MIRObjectCollections.sortedSet(predecessorOfStepReferences);
    }

    /**
     * Checks run in order: null, the reference being this same object by _equals, the reference
     * already tied to any step element as predecessor, then a duplicate in this set. Any failure
     * throws IllegalArgumentException before either side is touched.
     */
    public final void addPredecessorOfStepReference(final MIRStepReference PredecessorOfStepReference) {
        if (PredecessorOfStepReference == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("StepElement", "PredecessorOfStepReference"));
        }
        if (PredecessorOfStepReference._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("StepElement", "PredecessorOfStepReference"));
        }
        // Because every add sets this back-pointer and every remove clears it, a reference already
        // in this set also fails here. This rejects a second owner as well as a repeat.
        if (PredecessorOfStepReference.hasPredecessorStepElement != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("StepReference", "PredecessorStepElement"));
        }
        if (predecessorOfStepReferences != null && predecessorOfStepReferences.contains(PredecessorOfStepReference)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("StepElement", "PredecessorOfStepReference"));
        }
        // The reference is added to the set before its back-pointer is written, and both happen
        // only after all checks pass, so the two ends change together.
        getPredecessorOfStepReferenceCollection().add(PredecessorOfStepReference);
        PredecessorOfStepReference.hasPredecessorStepElement = this;
    }

    /**
     * A null set counts as 0, matching the rule that an empty set is dropped to null.
     */
    public final int getPredecessorOfStepReferenceCount() {
        if (predecessorOfStepReferences != null) {
            return predecessorOfStepReferences.size();
        }
        return 0;
    }

    public final boolean containsPredecessorOfStepReference(final MIRStepReference PredecessorOfStepReference) {
        if ((PredecessorOfStepReference != null) && (predecessorOfStepReferences != null)) {
            return predecessorOfStepReferences.contains(PredecessorOfStepReference);
        }
        return false;
    }

    /**
     * Looks up by id in the current set; with no links it returns null without creating a
     * collection.
     */
    public final MIRStepReference getPredecessorOfStepReference(final String id) {
        if (predecessorOfStepReferences != null) {
            return predecessorOfStepReferences.get(id);
        }
        return null;
    }

    /**
     * With no links it hands out an iterator over the shared empty set instead of allocating a
     * collection.
     */
    public final Iterator<MIRStepReference> getPredecessorOfStepReferenceIterator() {
        if (predecessorOfStepReferences != null) {
            return predecessorOfStepReferences.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * The back-pointer is cleared only when remove reports the reference was present. Passing a
     * reference owned by another element, or null, returns false and changes nothing.
     */
    public final boolean removePredecessorOfStepReference(final MIRStepReference PredecessorOfStepReference) {
        if ((PredecessorOfStepReference != null) && (predecessorOfStepReferences != null) && predecessorOfStepReferences.remove(PredecessorOfStepReference)) {
            PredecessorOfStepReference.hasPredecessorStepElement = null;
            // Dropping the emptied set restores the null state that the count, contains and
            // iterator methods rely on.
            if (predecessorOfStepReferences.isEmpty()) {
                predecessorOfStepReferences = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the back-pointer on every member before dropping the set, so no reference is left
     * pointing at this element. The set itself is not emptied entry by entry.
     */
    public final void removePredecessorOfStepReferences() {
        if (predecessorOfStepReferences != null) {
            Iterator<MIRStepReference> iter = predecessorOfStepReferences.iterator();
            while (iter.hasNext()) {
                iter.next().hasPredecessorStepElement = null;
            }
            predecessorOfStepReferences = null;
        }
    }

    /**
     * Mirrors the predecessor set for the successor role, with the same null-when-empty rule; its
     * back-pointer is hasSuccessorStepElement.
     */
    protected transient MIRObjectCollection<MIRStepReference> successorOfStepReferences = null;

    protected MIRObjectCollection<MIRStepReference> getSuccessorOfStepReferenceCollection() {
        successorOfStepReferences = MIRObjectCollections.get(successorOfStepReferences,MIRSdkCollection.Type.OBJECT);
        return successorOfStepReferences;
    }

    public SortedSet<MIRStepReference> getSuccessorOfStepReferences() {
        return MIRObjectCollections.sortedSet(successorOfStepReferences);
    }

    /**
     * Uses the same check order as the predecessor add: null, self, already linked as successor
     * anywhere, then a duplicate. Nothing changes if any check throws.
     */
    public final void addSuccessorOfStepReference(final MIRStepReference SuccessorOfStepReference) {
        if (SuccessorOfStepReference == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("StepElement", "SuccessorOfStepReference"));
        }
        if (SuccessorOfStepReference._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("StepElement", "SuccessorOfStepReference"));
        }
        if (SuccessorOfStepReference.hasSuccessorStepElement != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("StepReference", "SuccessorStepElement"));
        }
        if (successorOfStepReferences != null && successorOfStepReferences.contains(SuccessorOfStepReference)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("StepElement", "SuccessorOfStepReference"));
        }
        getSuccessorOfStepReferenceCollection().add(SuccessorOfStepReference);
        SuccessorOfStepReference.hasSuccessorStepElement = this;
    }

    public final int getSuccessorOfStepReferenceCount() {
        if (successorOfStepReferences != null) {
            return successorOfStepReferences.size();
        }
        return 0;
    }

    public final boolean containsSuccessorOfStepReference(final MIRStepReference SuccessorOfStepReference) {
        if ((SuccessorOfStepReference != null) && (successorOfStepReferences != null)) {
            return successorOfStepReferences.contains(SuccessorOfStepReference);
        }
        return false;
    }

    public final MIRStepReference getSuccessorOfStepReference(final String id) {
        if (successorOfStepReferences != null) {
            return successorOfStepReferences.get(id);
        }
        return null;
    }

    public final Iterator<MIRStepReference> getSuccessorOfStepReferenceIterator() {
        if (successorOfStepReferences != null) {
            return successorOfStepReferences.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Same contract as the predecessor removal: false with no change unless the reference was in
     * this set, and the field returns to null once the last link goes.
     */
    public final boolean removeSuccessorOfStepReference(final MIRStepReference SuccessorOfStepReference) {
        if ((SuccessorOfStepReference != null) && (successorOfStepReferences != null) && successorOfStepReferences.remove(SuccessorOfStepReference)) {
            SuccessorOfStepReference.hasSuccessorStepElement = null;
            if (successorOfStepReferences.isEmpty()) {
                successorOfStepReferences = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Unlinks every successor reference by clearing its back-pointer, then forgets the set. A
     * later add builds a new one.
     */
    public final void removeSuccessorOfStepReferences() {
        if (successorOfStepReferences != null) {
            Iterator<MIRStepReference> iter = successorOfStepReferences.iterator();
            while (iter.hasNext()) {
                iter.next().hasSuccessorStepElement = null;
            }
            successorOfStepReferences = null;
        }
    }

    /**
     * Runs staticGetMetaClass at class load, and the null check there keeps a single instance. The
     * two link descriptors are therefore attached once.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRElement.staticGetMetaClass(),MIRElementType.STEP_ELEMENT,"StepElement",true);
            // Each MIRMetaLink is passed metaClass, which attaches this link role to the class
            // description that generic code reads. The arguments are taken as they stand.
            new MIRMetaLink(metaClass,(short)860,"PredecessorOfStepReference",false,(byte)1,MIRElementType.STEP_REFERENCE,(short)879);
            new MIRMetaLink(metaClass,(short)861,"SuccessorOfStepReference",false,(byte)3,MIRElementType.STEP_REFERENCE,(short)880);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
