package MITI.sdk.validation;

import MITI.MIRException;
import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.HashSet;
import java.util.TreeSet;

/**
 * Keeps per-run state: the objects already validated and the native ids seen. Both are cleared at
 * the start and end of validate.
 */
class MIRValidate extends MIRValidateObject
{
    private MIRObject root = null;

    /**
     * A TreeSet without a comparator needs its elements to be mutually Comparable; otherwise add
     * and contains throw ClassCastException.
     */
    private TreeSet<MIRObject> validatedObjects = new TreeSet<MIRObject>();

    MIRValidate()
    {
        // create the native ids set
        nativeIds = new HashSet<>();
    }

    /**
     * build the name of an object for validation messages <br>
     * * object name = object's path <br>
     * * "<null>" = null object
     * @param obj the MIRObject
     * @return name of the object
     */
    String buildValidationName(MIRObject obj)
    {
        // Null gives a fixed placeholder, so messages can name a missing object without throwing.
        if (obj == null)
            return "<null>";

        return obj.getPath();
    }

    /**
     * has this object already been validated?
     * @param obj the object to test
     * @return true/false
     */
    boolean hasBeenValidated(MIRObject obj)
    {
        return validatedObjects.contains(obj);
    }

    /**
     * get the root object
     * @return the root object
     */
    MIRObject getRoot()
    {
        return root;
    }

    /**
     * start validation
     * @param obj the object to validate
     * @param validationLevel the validation level
     * @return valid or not
     * @throws MIRException if there's any exception from the sdk
     */
    boolean validate(MIRObject obj, MIRValidationLevel.Enum validationLevel) throws MIRException
    {
        // NONE returns true without touching the state and without loop detection.
        if (validationLevel == MIRValidationLevel.NONE)
            return true;

        validatedObjects.clear();
                // reset the native ids
                nativeIds.clear();

                // remember the root node
                root = obj;

        // The structural result is taken before loop detection. Loops found later are logged but
        // never make this method return false.
        boolean valid = validate(obj, validationLevel, true);

                // validate for loops
                MIRLoopDetector loopDetector = new MIRLoopDetector();
                loopDetector.hasLoop(obj);

        // Cleared after the run, so the instance holds no objects between calls.
        validatedObjects.clear();
                nativeIds.clear();
        return valid;
    }

    /**
     * validate parent hierarchy of the object
     * @param obj the object
     * @return valid or not
     */
    boolean validateParentHierarchy(MIRObject obj)
    {
        // check parent hierarchy: the parent hierarchy of the object has already been checked
        if (validatedObjects.contains(obj))
            return true;

        // check parent hierarchy: no cross-model associations
        MIRModel mod = obj.getRootModel();
        // The object passes this test when it has no root model, shares the root's model, or its
        // model is the root's root object.
        if ((mod == null) ||
            (mod == root.getRootModel()) ||
            (mod == root.getRootObject()))
        {
            // check parent hierarchy: connected to root
            MIRObject parent = obj.getRootObject();
            // Here the object counts as connected to the root.
            if ((parent == root) || (parent == root.getRootObject()))
                return true;

            // check parent hierarchy: parent has already been checked
            if (validatedObjects.contains(parent))
                return false;

            // check parent hierarchy: report the missing parent once
            validatedObjects.add(parent);
            // The parent was added to the set just before this, so this message appears once per
            // parent.
            MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(parent.getElementType()),
                                             buildValidationName(parent),
                                             buildValidationName(root));

            return false;
        }

        // Reached only when the object belongs to a different model than the root.
        MVLD.VALID_CROSS_MODEL_LINK.log(MIRElementType.getName(obj.getElementType()),
                                           buildValidationName(obj),
                                           buildValidationName(root));

        return false;
    }

    /**
     * mark the object as validated
     * @param obj the object to validate
     * @param validationLevel the validation level
     * @param exception unused flag
     * @return valid or not
     * @throws MIRException if there's an exception
     */
    boolean validateMIR_Object(MIRObject obj, MIRValidationLevel.Enum validationLevel, boolean exception) throws MIRException
    {
        // mark the object as validated
        validatedObjects.add(obj);

        // all ok
        return true;
    }
}
