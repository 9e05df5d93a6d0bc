package MITI.sdk.validation;

import MITI.MIRException;
import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRType;
import MITI.sdk.MIRTypeValue;
import MITI.sdk.MIRUnionTransformation;
import MITI.sdk.MIRUsedParameter;
import MITI.sdk.MIRUser;
import MITI.sdk.MIRUserGroup;
import MITI.sdk.MIRVersion;
import MITI.sdk.MIRWriterTransformation;
import MITI.sdk.MIRXmlSchema;

import java.util.Iterator;

/**
 * Validators for one element kind each, all built on the same sequence. The base-kind validator
 * runs first, then the semantic checks, then the single-parent check, then child elements and then
 * linked objects, each only when its bit is set in the level code. A result of false means at
 * least one check failed. Parent-count failures are logged through MVLD before returning.
 */
abstract class MIRValidateXxx extends MIRValidateXxxSemantic
{
    /**
     * Force the validation of the current type and eventually others components
     * of the hierarchy.
     *
     * @param type the type to validate
     * @throws MIRException
     */
    boolean validateMIRType(MIRType type, MIRValidationLevel.Enum level, boolean orphanAllowed) throws MIRException
    {
        // An object already validated returns true here, so a second visit through another link or
        // child list does not count against the caller. Any failure it had is counted only by the
        // call that handled it first.
        if (this.hasBeenValidated(type)){
            return true;
        }

        boolean valid = true;

        // Every step combines with &= rather than returning early, so a failing base check does
        // not stop the later checks from running and logging. Compound assignment always evaluates
        // its right-hand side.
        valid &= this.validateMIRNamespaceElement(type, level, orphanAllowed);


        // Semantic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            // The level code is a bit mask tested flag by flag, so one level can turn on semantic,
            // recursive and link checks together.
            valid &= this.validateMIRTypeSemantic(type, level);
        }


        // Check all the parents hierarchy
        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            // With VALID_ALL_LINKS, linked objects only go through validateParentHierarchy, not
            // the full validate call used for owned children. Single references are null-checked,
            // while iterators are used as returned.
            MIRObject parentInHierarchy = null;
            Iterator iterator;


            for (iterator = type.getAliasTypeIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            for (iterator = type.getArgumentIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            for (iterator = type.getArrayTypeOfDerivedTypeIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            for (iterator = type.getExpressionNodeIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            for (iterator = type.getFeatureIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            parentInHierarchy = type.getModel();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            for (iterator = type.getOperationIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }
        }

        return valid;
    }


    /**
     * Same sequence as the other validators, with the base step at the model-object level and no
     * recursive children.
     */
    boolean validateMIRTypeValue(MIRTypeValue typeValue, MIRValidationLevel.Enum level, boolean orphanAllowed) throws MIRException
    {
        if (this.hasBeenValidated(typeValue)){
            return true;
        }

        boolean valid = true;

        valid &= this.validateMIRModelObject(typeValue, level, orphanAllowed);


        // Semantic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            valid &= this.validateMIRTypeValueSemantic(typeValue, level);
        }


        // Check child in self hierarchy (element type code 7)
        if(typeValue.getElementType() == 7){
            // Parent rule for code 7. Zero parents fails unless orphanAllowed, and more than one
            // parent always fails. For example, count 0 with orphanAllowed false logs a missing
            // parent, count 2 logs too many parents, and count 1 passes.
            int count = typeValue.getParentCount();
            if(count == 0  && !orphanAllowed){
                valid = false;
                // The missing-parent message also names the validation root, to show where the
                // orphan was found.
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 7), this.buildValidationName(typeValue), this.buildValidationName(this.getRoot()));
            }
            else if(count > 1){
                valid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 7), this.buildValidationName(typeValue));
            }
        }


        // Check all the parents hierarchy
        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject parentInHierarchy = null;


            parentInHierarchy = typeValue.getBusinessRule();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            parentInHierarchy = typeValue.getDerivedType();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            parentInHierarchy = typeValue.getPropertyType();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            parentInHierarchy = typeValue.getTerm();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }
        }

        return valid;
    }


    /**
     * Union transformations own their input and output data sets, so these are validated in full
     * rather than only followed as links.
     */
    boolean validateMIRUnionTransformation(MIRUnionTransformation unionTransformation, MIRValidationLevel.Enum level, boolean orphanAllowed) throws MIRException
    {
        if (this.hasBeenValidated(unionTransformation)){
            return true;
        }

        boolean valid = true;

        valid &= this.validateMIRTransformation(unionTransformation, level, orphanAllowed);


        // Semantic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            valid &= this.validateMIRUnionTransformationSemantic(unionTransformation, level);
        }


        // Check child in self hierarchy (element type code 259)
        if(unionTransformation.getElementType() == 259){
            int count = unionTransformation.getParentCount();
            if(count == 0  && !orphanAllowed){
                valid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 259), this.buildValidationName(unionTransformation), this.buildValidationName(this.getRoot()));
            }
            else if(count > 1){
                valid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 259), this.buildValidationName(unionTransformation));
            }
        }


        // Check all the recursive elements
        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject recursiveElement = null;
            Iterator iterator;


            for (iterator = unionTransformation.getInputTransformationDataSetIterator(); iterator.hasNext();) {
                recursiveElement = (MIRObject) iterator.next();
                // Owned children are validated with orphanAllowed false, so a child reached from
                // its owner must report exactly one parent.
                valid &= this.validate(recursiveElement, level, false);
            }


            recursiveElement = unionTransformation.getOutputTransformationDataSet();
            if (recursiveElement != null) {
                valid &= this.validate(recursiveElement, level, false);
            }
        }

        return valid;
    }


    /**
     * Used parameters validate their own parent count, then follow their links. They have no owned
     * children here.
     */
    boolean validateMIRUsedParameter(MIRUsedParameter usedParameter, MIRValidationLevel.Enum level, boolean orphanAllowed) throws MIRException
    {
        if (this.hasBeenValidated(usedParameter)){
            return true;
        }

        boolean valid = true;

        valid &= this.validateMIRElement(usedParameter, level, orphanAllowed);


        // Semantic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            valid &= this.validateMIRUsedParameterSemantic(usedParameter, level);
        }


        // Check child in self hierarchy (element type code 268)
        if(usedParameter.getElementType() == 268){
            int count = usedParameter.getParentCount();
            if(count == 0  && !orphanAllowed){
                valid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 268), this.buildValidationName(usedParameter), this.buildValidationName(this.getRoot()));
            }
            else if(count > 1){
                valid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 268), this.buildValidationName(usedParameter));
            }
        }


        // Check all the parents hierarchy
        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject parentInHierarchy = null;
            Iterator iterator;


            parentInHierarchy = usedParameter.getClassifierMap();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            parentInHierarchy = usedParameter.getConnectedTransformation();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            parentInHierarchy = usedParameter.getDiModel();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            parentInHierarchy = usedParameter.getFeatureMap();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            for (iterator = usedParameter.getUsedByElementIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }
        }

        return valid;
    }


    /**
     * Users validate owned bookmarks as children and follow model-user, repository and group
     * links.
     */
    boolean validateMIRUser(MIRUser user, MIRValidationLevel.Enum level, boolean orphanAllowed) throws MIRException
    {
        if (this.hasBeenValidated(user)){
            return true;
        }

        boolean valid = true;

        valid &= this.validateMIRSecurityObject(user, level, orphanAllowed);


        // Semantic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            valid &= this.validateMIRUserSemantic(user, level);
        }


        // Check child in self hierarchy (element type code 176)
        if(user.getElementType() == 176){
            int count = user.getParentCount();
            if(count == 0  && !orphanAllowed){
                valid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 176), this.buildValidationName(user), this.buildValidationName(this.getRoot()));
            }
            else if(count > 1){
                valid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 176), this.buildValidationName(user));
            }
        }


        // Check all the recursive elements
        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject recursiveElement = null;
            Iterator iterator;


            // Bookmarks are owned by the user, so each one must itself have exactly one parent,
            // because orphanAllowed is false.
            for (iterator = user.getBookmarkIterator(); iterator.hasNext();) {
                recursiveElement = (MIRObject) iterator.next();
                valid &= this.validate(recursiveElement, level, false);
            }
        }


        // Check all the parents hierarchy
        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject parentInHierarchy = null;
            Iterator iterator;


            for (iterator = user.getModelUserIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            parentInHierarchy = user.getRepository();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            for (iterator = user.getUserGroupIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }
        }

        return valid;
    }


    /**
     * User groups have no owned children here, only links to configuration content, repository and
     * users.
     */
    boolean validateMIRUserGroup(MIRUserGroup userGroup, MIRValidationLevel.Enum level, boolean orphanAllowed) throws MIRException
    {
        if (this.hasBeenValidated(userGroup)){
            return true;
        }

        boolean valid = true;

        valid &= this.validateMIRSecurityObject(userGroup, level, orphanAllowed);


        // Semantic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            valid &= this.validateMIRUserGroupSemantic(userGroup, level);
        }


        // Check child in self hierarchy (element type code 170)
        if(userGroup.getElementType() == 170){
            int count = userGroup.getParentCount();
            if(count == 0  && !orphanAllowed){
                valid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 170), this.buildValidationName(userGroup), this.buildValidationName(this.getRoot()));
            }
            else if(count > 1){
                valid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 170), this.buildValidationName(userGroup));
            }
        }


        // Check all the parents hierarchy
        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject parentInHierarchy = null;
            Iterator iterator;


            parentInHierarchy = userGroup.getDefaultConfigurationContent();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            parentInHierarchy = userGroup.getRepository();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            for (iterator = userGroup.getUserIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }
        }

        return valid;
    }


    /**
     * Versions validate the owned stitching clients, file attachments and model before their
     * links. The result does not depend on this order, but the log messages follow it.
     */
    boolean validateMIRVersion(MIRVersion version, MIRValidationLevel.Enum level, boolean orphanAllowed) throws MIRException
    {
        if (this.hasBeenValidated(version)){
            return true;
        }

        boolean valid = true;

        valid &= this.validateMIRRepositoryObject(version, level, orphanAllowed);


        // Semantic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            valid &= this.validateMIRVersionSemantic(version, level);
        }


        // Check child in self hierarchy (element type code 31)
        if(version.getElementType() == 31){
            int count = version.getParentCount();
            if(count == 0  && !orphanAllowed){
                valid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 31), this.buildValidationName(version), this.buildValidationName(this.getRoot()));
            }
            else if(count > 1){
                valid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 31), this.buildValidationName(version));
            }
        }


        // Check all the recursive elements
        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject recursiveElement = null;
            Iterator iterator;


            for (iterator = version.getClientOfStitchingImplIterator(); iterator.hasNext();) {
                recursiveElement = (MIRObject) iterator.next();
                valid &= this.validate(recursiveElement, level, false);
            }


            for (iterator = version.getFileAttachmentIterator(); iterator.hasNext();) {
                recursiveElement = (MIRObject) iterator.next();
                valid &= this.validate(recursiveElement, level, false);
            }


            // The model is a single optional child, so a version without one skips this step.
            recursiveElement = version.getModel();
            if (recursiveElement != null) {
                valid &= this.validate(recursiveElement, level, false);
            }
        }


        // Check all the parents hierarchy
        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject parentInHierarchy = null;
            Iterator iterator;


            parentInHierarchy = version.getContent();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            parentInHierarchy = version.getDocumentedByVersion();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            for (iterator = version.getDocumentedVersionIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            for (iterator = version.getMultiModelPartContentIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            for (iterator = version.getRepresentedByContentIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            for (iterator = version.getSupplierOfStitchingImplIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }
        }

        return valid;
    }


    /**
     * Writer transformations own only their input data set, which is validated in full when
     * present.
     */
    boolean validateMIRWriterTransformation(MIRWriterTransformation writerTransformation, MIRValidationLevel.Enum level, boolean orphanAllowed) throws MIRException
    {
        if (this.hasBeenValidated(writerTransformation)){
            return true;
        }

        boolean valid = true;

        valid &= this.validateMIRConnectedTransformation(writerTransformation, level, orphanAllowed);


        // Semantic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            valid &= this.validateMIRWriterTransformationSemantic(writerTransformation, level);
        }


        // Check child in self hierarchy (element type code 260)
        if(writerTransformation.getElementType() == 260){
            int count = writerTransformation.getParentCount();
            if(count == 0  && !orphanAllowed){
                valid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 260), this.buildValidationName(writerTransformation), this.buildValidationName(this.getRoot()));
            }
            else if(count > 1){
                valid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 260), this.buildValidationName(writerTransformation));
            }
        }


        // Check all the recursive elements
        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject recursiveElement = null;


            recursiveElement = writerTransformation.getInputTransformationDataSet();
            if (recursiveElement != null) {
                valid &= this.validate(recursiveElement, level, false);
            }
        }

        return valid;
    }


    /**
     * XML schemas add only the parent-count check to the data-package checks. Their children and
     * links are left to the base validator.
     */
    boolean validateMIRXmlSchema(MIRXmlSchema xmlSchema, MIRValidationLevel.Enum level, boolean orphanAllowed) throws MIRException
    {
        if (this.hasBeenValidated(xmlSchema)){
            return true;
        }

        boolean valid = true;

        valid &= this.validateMIRDataPackage(xmlSchema, level, orphanAllowed);


        // Semantic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            valid &= this.validateMIRXmlSchemaSemantic(xmlSchema, level);
        }


        // Check child in self hierarchy (element type code 142)
        if(xmlSchema.getElementType() == 142){
            int count = xmlSchema.getParentCount();
            if(count == 0  && !orphanAllowed){
                valid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 142), this.buildValidationName(xmlSchema), this.buildValidationName(this.getRoot()));
            }
            else if(count > 1){
                valid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 142), this.buildValidationName(xmlSchema));
            }
        }

        return valid;
    }

}
