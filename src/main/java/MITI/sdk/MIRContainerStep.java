/*
 * Keeps the activity steps nested in a container step as a two-sided link. The container holds a
 * collection created on the first add, and each step points back through hasContainerStep. Adding
 * checks its argument first, then stores the step and sets its back pointer. Removing clears the
 * back pointer and resets the collection to null when it empties, and every read method treats
 * null as empty. A step can sit in only one container at a time, and the meta class built at class
 * loading records the ActivityStep link.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Model element ContainerStep (element type 315). Each add and remove method also sets or clears the
 * field on the other object, so both ends of a link stay in step.
 */
public class MIRContainerStep
    extends MIRActivityStep
{
    public MIRContainerStep() {
        super();
    }

    public MIRContainerStep(MIRContainerStep source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRContainerStep(this);
    }

    public short getElementType() {
        return MIRElementType.CONTAINER_STEP;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    /**
     * Null while the container holds no steps; add and remove switch it between null and a
     * non-empty collection.
     */
    protected transient MIRObjectCollection<MIRActivityStep> activitySteps = null;

    /**
     * Writes the result back to the field; add relies on this to supply a collection when the
     * field is null.
     */
    protected MIRObjectCollection<MIRActivityStep> getActivityStepCollection() {
        activitySteps = MIRObjectCollections.get(activitySteps,MIRSdkCollection.Type.OBJECT);
        return activitySteps;
    }

    public SortedSet<MIRActivityStep> getActivitySteps() {
        return MIRObjectCollections.sortedSet(activitySteps);
    }

    public final void addActivityStep(final MIRActivityStep ActivityStep) {
        if (ActivityStep == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ContainerStep", "ActivityStep"));
        }
        // A container step is itself an activity step, so without this check it could be added to
        // itself.
        if (ActivityStep._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ContainerStep", "ActivityStep"));
        }
        // Refuses a step already in any container, this one included, so a repeated add to this
        // container fails here rather than at the duplicate check.
        if (ActivityStep.hasContainerStep != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ActivityStep", "ContainerStep"));
        }
        if (activitySteps != null && activitySteps.contains(ActivityStep)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ContainerStep", "ActivityStep"));
        }
        getActivityStepCollection().add(ActivityStep);
        ActivityStep.hasContainerStep = this;
    }

    public final int getActivityStepCount() {
        if (activitySteps != null) {
            return activitySteps.size();
        }
        return 0;
    }

    public final boolean containsActivityStep(final MIRActivityStep ActivityStep) {
        if ((ActivityStep != null) && (activitySteps != null)) {
            return activitySteps.contains(ActivityStep);
        }
        return false;
    }

    /**
     * Looks a step up by id; when no steps are held it returns null without consulting a
     * collection.
     */
    public final MIRActivityStep getActivityStep(final String id) {
        if (activitySteps != null) {
            return activitySteps.get(id);
        }
        return null;
    }

    public final Iterator<MIRActivityStep> getActivityStepIterator() {
        if (activitySteps != null) {
            return activitySteps.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Returns false for null, for an empty container, or for a step not held; only a real removal
     * clears hasContainerStep and may reset the collection to null.
     */
    public final boolean removeActivityStep(final MIRActivityStep ActivityStep) {
        if ((ActivityStep != null) && (activitySteps != null) && activitySteps.remove(ActivityStep)) {
            ActivityStep.hasContainerStep = null;
            if (activitySteps.isEmpty()) {
                activitySteps = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears each step's back pointer before dropping the collection, so the steps can be added to
     * another container afterwards.
     */
    public final void removeActivitySteps() {
        if (activitySteps != null) {
            Iterator<MIRActivityStep> iter = activitySteps.iterator();
            while (iter.hasNext()) {
                iter.next().hasContainerStep = null;
            }
            activitySteps = null;
        }
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRActivityStep.staticGetMetaClass(),MIRElementType.CONTAINER_STEP,"ContainerStep",false);
            new MIRMetaLink(metaClass,(short)935,"ActivityStep",false,(byte)3,MIRElementType.ACTIVITY_STEP,(short)934);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
