/*
 * Represents a conditional edge between step elements: a condition string plus a predecessor and a
 * successor step element. Each add method validates the link, sets the field and registers this
 * reference in the matching collection on the step element. Each remove method undoes both ends
 * and sets the step element's collection to null once it empties. The successor acts as the
 * parent, and renames are pushed into both step elements' collections.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

public class MIRStepReference extends MIRElement  {

    public MIRStepReference() {

    }

    public MIRStepReference(MIRStepReference src) {
        setFrom(src);
    }

    public Object clone() {
        return new MIRStepReference(this);
    }

    public short getElementType() {
        return MIRElementType.STEP_REFERENCE;
    }

    /**
     * Copies the condition only when the source is also a step reference. This override copies
     * neither step element link.
     */
    public void setFrom(MIR_Object src) {
        super.setFrom(src);
        if (src.isInstanceOf(MIRElementType.STEP_REFERENCE)) {
            setCondition(((MIRStepReference) src).getCondition());
        }
    }

    /**
     * Only the successor counts as a parent, so a reference with just a predecessor falls through
     * to the superclass.
     */
    public MIRObject getParent() {
        if (hasSuccessorStepElement != null) {
            return hasSuccessorStepElement;
        }
        return super.getParent();
    }

    public int getParentCount() {
        return (hasSuccessorStepElement != null ? 1 : 0) + super.getParentCount();
    }

    /* Condition */
    protected transient String aCondition = "";

    /**
     * A null condition is stored as an empty string, so getCondition never returns null. This
     * matches the attribute default registered in staticGetMetaClass.
     */
    public final void setCondition(String condition) {
        if (condition == null) {
            aCondition = "";
        }
        else {
            aCondition = condition;
        }
    }

    public final String getCondition() {
        return aCondition;
    }

    /* PredecessorStepElement */
    protected transient MIRStepElement hasPredecessorStepElement = null;

    /**
     * Checks null, then self, then an existing predecessor: the same one gives CANNOT_ADD_TWICE
     * and a different one gives ALREADY_LINKED. On success this reference joins the step element's
     * predecessorOfStepReferences collection.
     */
    public final void addPredecessorStepElement(MIRStepElement object) {
        if (object == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("StepReference", "PredecessorStepElement"));
        }
        if (object._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("StepReference", "PredecessorStepElement"));
        }
        if (hasPredecessorStepElement != null) {
            if (hasPredecessorStepElement._equals(object)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("StepReference", "PredecessorStepElement"));
            }
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("StepReference", "PredecessorStepElement"));
        }
        hasPredecessorStepElement = object;
        hasPredecessorStepElement.getPredecessorOfStepReferenceCollection().add(this);
    }

    public final MIRStepElement getPredecessorStepElement() {
        return hasPredecessorStepElement;
    }

    /**
     * Removes this reference from the step element's collection and sets that collection to null
     * when it empties. Returns false if no predecessor was set.
     */
    public final boolean removePredecessorStepElement() {
        if (hasPredecessorStepElement != null) {
            hasPredecessorStepElement.predecessorOfStepReferences.remove(this);
            if (hasPredecessorStepElement.predecessorOfStepReferences.isEmpty()) {
                hasPredecessorStepElement.predecessorOfStepReferences = null;
            }
            hasPredecessorStepElement = null;
            return true;
        }
        return false;
    }

    /* SuccessorStepElement */
    protected transient MIRStepElement hasSuccessorStepElement = null;

    /**
     * Uses the same checks as the predecessor but registers in successorOfStepReferences. The two
     * links are not checked against each other, so one step element may be both ends of a
     * reference.
     */
    public final void addSuccessorStepElement(MIRStepElement object) {
        if (object == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("StepReference", "SuccessorStepElement"));
        }
        if (object._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("StepReference", "SuccessorStepElement"));
        }
        if (hasSuccessorStepElement != null) {
            if (hasSuccessorStepElement._equals(object)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("StepReference", "SuccessorStepElement"));
            }
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("StepReference", "SuccessorStepElement"));
        }
        hasSuccessorStepElement = object;
        hasSuccessorStepElement.getSuccessorOfStepReferenceCollection().add(this);
    }

    public final MIRStepElement getSuccessorStepElement() {
        return hasSuccessorStepElement;
    }

    /**
     * Undoes addSuccessorStepElement on both ends, after which getParent falls back to the
     * superclass.
     */
    public final boolean removeSuccessorStepElement() {
        if (hasSuccessorStepElement != null) {
            hasSuccessorStepElement.successorOfStepReferences.remove(this);
            if (hasSuccessorStepElement.successorOfStepReferences.isEmpty()) {
                hasSuccessorStepElement.successorOfStepReferences = null;
            }
            hasSuccessorStepElement = null;
            return true;
        }
        return false;
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Builds the meta class once on top of the element meta class. It registers Condition with an
     * empty-string default and one descriptor for each step element link.
     */
    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRElement.staticGetMetaClass(), MIRElementType.STEP_REFERENCE, "StepReference", false);
            new MIRMetaAttribute(metaClass, MIRAttributeType.STEP_REFERENCE__CONDITION, "Condition", "java.lang.String", null, "");
            new MIRMetaLink(metaClass, (short) 0x36f, "PredecessorStepElement", true, (byte) 0, MIRElementType.STEP_ELEMENT, (short) 0x35c);
            new MIRMetaLink(metaClass, (short) 0x370, "SuccessorStepElement", true, (byte) 2, MIRElementType.STEP_ELEMENT, (short) 0x35d);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }

    /**
     * Both step elements keep this reference in a collection, so each collection is given the new
     * name before the superclass rename runs.
     */
    protected void _rename(String newName) {
        if (hasPredecessorStepElement != null) {
            hasPredecessorStepElement.predecessorOfStepReferences.rename(this, newName);
        }
        if (hasSuccessorStepElement != null) {
            hasSuccessorStepElement.successorOfStepReferences.rename(this, newName);
        }
        super._rename(newName);
    }

}
