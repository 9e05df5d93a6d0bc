package MITI.sdk.validation;

import MITI.MIRException;
import MITI.messages.MIR.MIRSDK;
import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

/**
 * MIRValidation defines methods to validate MIRModels and MIRObjects
 * at different validation levels.
 */
public class MIRValidation
{


    /**
     * validateModel logs an appropriate message for the validation level
     * calls validate method for the specified model to validate.
     *
     * @param model the model to be validated
     * @param validationLevel the level in which the model has to be validated
     * @param shortlog short logging messages
     * @throws MIRException if the model's validation fails
     */
    public static void validateModel(MIRModel model, MIRValidationLevel.Enum validationLevel, boolean shortlog) throws MIRException
    {
        // Do not validate at all, disabled validation.
        if (validationLevel == MIRValidationLevel.DISABLED)
            return;

        // With shortlog set, no level or model messages are logged; validation still runs.
        if (!shortlog)
        {
            // check and log validation level messages ...
            if (validationLevel == MIRValidationLevel.NONE ||
                validationLevel == MIRValidationLevel.DISABLED)
            {
                MVLD.NO_VALIDATION.log();
            }
            else if (validationLevel == MIRValidationLevel.BASIC ||
                    validationLevel == MIRValidationLevel.BROWSE)
            {
                MVLD.BASIC_VALIDATION.log();
            }
            else if (validationLevel == MIRValidationLevel.ADVANCED)
            {
                MVLD.DETAILED_VALIDATION.log();
            }

            // NONE logs NO_VALIDATION, but not VALIDATING_MODEL.
            if (validationLevel != MIRValidationLevel.NONE)
                MVLD.VALIDATING_MODEL.log(model.getName());
        }

        // With NONE, validate returns true, so this never throws. An exception caught inside
        // validate becomes false and surfaces here as MODEL_NOT_CONSISTENT.
        if (!validate(model, validationLevel))
            throw new MIRException(MVLD.MODEL_NOT_CONSISTENT.getMessage());
    }

    /**
     * Validates only the object passed.
     *
     * @param obj the object to validate
     * @param validationLevel the validation level
     * @return true if object is consistent; false otherwise
     */
    public static boolean validate(MIRObject obj, MIRValidationLevel.Enum validationLevel)
    {
        // A new instance per call, so no validated-object or native-id state carries over between
        // calls.
        MIRValidate validate = new MIRValidate();
        boolean result = false;
        try
        {
            result = validate.validate(obj, validationLevel);
        }
        catch(MIRException ex)
        {
            // The exception is only logged. The result stays false, so callers see a failed
            // validation rather than an exception.
            MIRSDK.EXCEPTION.log(ex, ex.getMessage());
        }

        return result;
    }

    /**
     * build the name of an object for validation messages
     *
     * @param obj the object
     * @return path of the specified object, or "<null>" for a null object
     */
    public static String buildValidationName(MIRObject obj)
    {
        // Same naming as MIRValidate.buildValidationName, so messages from both classes use the
        // same format.
        if (obj == null)
            return "<null>";

        return obj.getPath();
    }
}
