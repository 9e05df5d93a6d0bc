package MITI.sdk.validation;

import MITI.MIRException;
import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConceptualDomain;
import MITI.sdk.MIRConcreteType;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConfigurationContent;
import MITI.sdk.MIRConfigurationModel;
import MITI.sdk.MIRConfigurationVersion;
import MITI.sdk.MIRConnectedTransformation;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionClassifier;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataPackage;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRObject;

import java.util.Iterator;

/**
 * Per-type validators built on the semantic checks of the superclass. Each follows the same order:
 * skip if already seen, run the validator of the supertype, then the semantic check, the parent
 * count for its exact type code, and finally the children and linked elements as the level allows.
 * Every result is folded into one flag, and each step logs its own messages.
 */
abstract class MIRValidateXxx extends MIRValidateXxxSemantic {

  /**
     * Validate the MIRClassifierMap element using the specified validation level
     * @param mirClassifierMap the MIRClassifierMap element
     * @param validationLevel the level of tests to execute
     * @param embedded true if the classifier map is embedded below its parent, otherwise its the root node of the validation 
     * @return the valid indicator
     * @exception MIRException unexpected error occured during validation
     */
    boolean validateMIRClassifierMap(MIRClassifierMap mirClassifierMap, MIRValidationLevel.Enum validationLevel, boolean embedded) throws MIRException {
        // When hasBeenValidated reports the element as already seen, the method returns true at
        // once, with no checks and no messages. The earlier result is not looked up again, so a
        // failure is reported only by the first visit and does not lower the result of later
        // visits.
        if (this.hasBeenValidated(mirClassifierMap)) return true;
        // The base check for the supertype runs first with the same embedded flag. Checks shared
        // by every element therefore appear in the log before the type-specific ones.
        boolean validElement = this.validateMIRElement(mirClassifierMap, validationLevel, embedded);
        // The level code is a bit mask. VALID_SEMANTIC, VALID_RECURSIVE and VALID_ALL_LINKS are
        // each tested on their own, so any combination can be switched on. With none of them set,
        // only the base check and the parent count run.
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            // Uses the non-short-circuit & rather than && on purpose. The semantic check still
            // runs and logs its own messages when the base check has already failed. Every later
            // step in these validators follows the same rule, so one call reports every problem
            // found in the element instead of stopping at the first.
            validElement = validElement & this.validateMIRClassifierMapSemantic(mirClassifierMap, validationLevel);
        }
        // The parent-count rule runs only when the object's own type code is exactly this one. An
        // object with another type code that reaches this method skips it here and relies on the
        // checks made for its own type.
        if (mirClassifierMap.getElementType() == 76) {
            int parentCount = mirClassifierMap.getParentCount();
            // A missing parent is reported only when embedded is false; with embedded true, zero
            // parents passes silently. More than one parent is an error either way. Only the
            // missing-parent message also carries the name of the validation root.
            if (parentCount == 0 && !embedded)  {
                validElement = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 76), this.buildValidationName(mirClassifierMap), this.buildValidationName(this.getRoot()));
            }
            else if (parentCount > 1) {
                validElement = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 76), this.buildValidationName(mirClassifierMap));
            }
        }
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject validatedXxxObject = null;
            if (mirClassifierMap.getExpression() != null) {
                // Children reached in this section are validated in full with embedded set to
                // false, so each of them also goes through its own parent-count check.
                validElement = validElement & this.validate(mirClassifierMap.getExpression(), validationLevel, false);
            }
            for (Iterator elementItr = mirClassifierMap.getFeatureMapIterator(); elementItr.hasNext(); ) {
                // The raw iterator's entries are cast to MIRObject. An entry of any other type
                // would throw ClassCastException out of the method rather than mark the element
                // invalid.
                validatedXxxObject = (MIRObject)elementItr.next();
                validElement = validElement & this.validate(validatedXxxObject, validationLevel, false);
            }
            for (Iterator elementItr = mirClassifierMap.getUsedParameterIterator(); elementItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)elementItr.next();
                validElement = validElement & this.validate(validatedXxxObject, validationLevel, false);
            }
        }
        // Links are checked only when VALID_ALL_LINKS is set. A level with VALID_RECURSIVE alone
        // walks the expression, feature maps and used parameters but leaves the classifiers,
        // operation, model and transformation unchecked.
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject validatedXxxObject = null;
            // A null single-valued link is skipped, not reported as an error. The same holds for
            // every null check in the link sections below.
            if (mirClassifierMap.getClassifier() != null) {
                // Linked elements are only checked with validateParentHierarchy and are never
                // validated in full here. The VALID_RECURSIVE section is the only place where
                // related elements are walked into.
                validElement = validElement & this.validateParentHierarchy(mirClassifierMap.getClassifier());
            }
            for (Iterator refLinkItr = mirClassifierMap.getControlClassifierIterator(); refLinkItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)refLinkItr.next();
                validElement = validElement & this.validateParentHierarchy(validatedXxxObject);
            }
            if (mirClassifierMap.getDatabaseOperation() != null) {
                validElement = validElement & this.validateParentHierarchy(mirClassifierMap.getDatabaseOperation());
            }
            if (mirClassifierMap.getDestinationClassifier() != null) {
                validElement = validElement & this.validateParentHierarchy(mirClassifierMap.getDestinationClassifier());
            }
            if (mirClassifierMap.getDiModel() != null) {
                validElement = validElement & this.validateParentHierarchy(mirClassifierMap.getDiModel());
            }
            for (Iterator refLinkItr = mirClassifierMap.getSourceClassifierIterator(); refLinkItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)refLinkItr.next();
                validElement = validElement & this.validateParentHierarchy(validatedXxxObject);
            }
            if (mirClassifierMap.getTransformation() != null) {
                validElement = validElement & this.validateParentHierarchy(mirClassifierMap.getTransformation());
            }
        }
        return validElement;
    }

    /**
     * Validate the MIRConceptualDomain element using the specified validation level
     * @param mirConceptualDomain the MIRConceptualDomain element
     * @param validationLevel the level of tests to execute
     * @param embedded true if the conceptualdomain is embedded below its parent, otherwise its the root node of the validation 
     * @return the valid indicator
     * @exception MIRException unexpected error occured during validation
     */
    boolean validateMIRConceptualDomain(MIRConceptualDomain mirConceptualDomain, MIRValidationLevel.Enum validationLevel, boolean embedded) throws MIRException {
        if (this.hasBeenValidated(mirConceptualDomain)) return true;
        // Validated first as a package through validateMIRPackage, with the same embedded flag,
        // before the domain's own rules.
        boolean validElement = this.validateMIRPackage(mirConceptualDomain, validationLevel, embedded);
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            validElement = validElement & this.validateMIRConceptualDomainSemantic(mirConceptualDomain, validationLevel);
        }
        if (mirConceptualDomain.getElementType() == 205) {
            int parentCount = mirConceptualDomain.getParentCount();
            if (parentCount == 0 && !embedded)  {
                validElement = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 205), this.buildValidationName(mirConceptualDomain), this.buildValidationName(this.getRoot()));
            }
            else if (parentCount > 1) {
                validElement = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 205), this.buildValidationName(mirConceptualDomain));
            }
        }
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject validatedXxxObject = null;
            // Derived types are the only children walked into for a conceptual domain. Composite,
            // member, represented-term, subtype and supertype domains, and the steward user, are
            // links and get only the parent-hierarchy check.
            for (Iterator elementItr = mirConceptualDomain.getDerivedTypeIterator(); elementItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)elementItr.next();
                validElement = validElement & this.validate(validatedXxxObject, validationLevel, false);
            }
        }
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject validatedXxxObject = null;
            for (Iterator refLinkItr = mirConceptualDomain.getCompositeConceptualDomainIterator(); refLinkItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)refLinkItr.next();
                validElement = validElement & this.validateParentHierarchy(validatedXxxObject);
            }
            for (Iterator refLinkItr = mirConceptualDomain.getMemberConceptualDomainIterator(); refLinkItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)refLinkItr.next();
                validElement = validElement & this.validateParentHierarchy(validatedXxxObject);
            }
            for (Iterator refLinkItr = mirConceptualDomain.getRepresentedTermIterator(); refLinkItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)refLinkItr.next();
                validElement = validElement & this.validateParentHierarchy(validatedXxxObject);
            }
            if (mirConceptualDomain.getStewardModelUser() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConceptualDomain.getStewardModelUser());
            }
            for (Iterator refLinkItr = mirConceptualDomain.getSubtypeConceptualDomainIterator(); refLinkItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)refLinkItr.next();
                validElement = validElement & this.validateParentHierarchy(validatedXxxObject);
            }
            if (mirConceptualDomain.getSupertypeConceptualDomain() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConceptualDomain.getSupertypeConceptualDomain());
            }
        }
        return validElement;
    }

    /**
     * Validate the MIRConcreteType element using the specified validation level
     * @param mirConcreteType the MIRConcreteType element
     * @param validationLevel the level of tests to execute
     * @param embedded true if the concretetype is embedded below its parent, otherwise its the root node of the validation 
     * @return the valid indicator
     * @exception MIRException unexpected error occured during validation
     */
    boolean validateMIRConcreteType(MIRConcreteType mirConcreteType, MIRValidationLevel.Enum validationLevel, boolean embedded) throws MIRException {
        if (this.hasBeenValidated(mirConcreteType)) return true;
        // This type has no parent-count check of its own. Beyond validateMIRType, only the
        // semantic check and the derived-type links judge it.
        boolean validElement = this.validateMIRType(mirConcreteType, validationLevel, embedded);
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            validElement = validElement & this.validateMIRConcreteTypeSemantic(mirConcreteType, validationLevel);
        }
        // Here derived types are links and only have their parent hierarchy checked. A conceptual
        // domain, by contrast, validates its derived types in full under VALID_RECURSIVE.
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject validatedXxxObject = null;
            for (Iterator refLinkItr = mirConcreteType.getDerivedTypeIterator(); refLinkItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)refLinkItr.next();
                validElement = validElement & this.validateParentHierarchy(validatedXxxObject);
            }
        }
        return validElement;
    }

    /**
     * Validate the MIRCondition element using the specified validation level
     * @param mirCondition the MIRCondition element
     * @param validationLevel the level of tests to execute
     * @param embedded true if the condition is embedded below its parent, otherwise its the root node of the validation 
     * @return the valid indicator
     * @exception MIRException unexpected error occured during validation
     */
    boolean validateMIRCondition(MIRCondition mirCondition, MIRValidationLevel.Enum validationLevel, boolean embedded) throws MIRException {
        if (this.hasBeenValidated(mirCondition)) return true;
        // Validated first as a structural feature through validateMIRStructuralFeature, before the
        // condition's own rules.
        boolean validElement = this.validateMIRStructuralFeature(mirCondition, validationLevel, embedded);
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            validElement = validElement & this.validateMIRConditionSemantic(mirCondition, validationLevel);
        }
        if (mirCondition.getElementType() == 84) {
            int parentCount = mirCondition.getParentCount();
            if (parentCount == 0 && !embedded)  {
                validElement = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 84), this.buildValidationName(mirCondition), this.buildValidationName(this.getRoot()));
            }
            else if (parentCount > 1) {
                validElement = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 84), this.buildValidationName(mirCondition));
            }
        }
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject validatedXxxObject = null;
            // Report items are links only; they are never validated in full from a condition.
            for (Iterator refLinkItr = mirCondition.getReportItemIterator(); refLinkItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)refLinkItr.next();
                validElement = validElement & this.validateParentHierarchy(validatedXxxObject);
            }
        }
        return validElement;
    }

    /**
     * Validate the MIRConfigurationContent element using the specified validation level
     * @param mirConfigurationContent the MIRConfigurationContent element
     * @param validationLevel the level of tests to execute
     * @param embedded true if the configurationcontent is embedded below its parent, otherwise its the root node of the validation 
     * @return the valid indicator
     * @exception MIRException unexpected error occured during validation
     */
    boolean validateMIRConfigurationContent(MIRConfigurationContent mirConfigurationContent, MIRValidationLevel.Enum validationLevel, boolean embedded) throws MIRException {
        if (this.hasBeenValidated(mirConfigurationContent)) return true;
        // Validated first as content through validateMIRContent, before its own rules.
        boolean validElement = this.validateMIRContent(mirConfigurationContent, validationLevel, embedded);
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            validElement = validElement & this.validateMIRConfigurationContentSemantic(mirConfigurationContent, validationLevel);
        }
        if (mirConfigurationContent.getElementType() == 168) {
            int parentCount = mirConfigurationContent.getParentCount();
            if (parentCount == 0 && !embedded)  {
                validElement = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 168), this.buildValidationName(mirConfigurationContent), this.buildValidationName(this.getRoot()));
            }
            else if (parentCount > 1) {
                validElement = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 168), this.buildValidationName(mirConfigurationContent));
            }
        }
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject validatedXxxObject = null;
            // User groups that use this content as their default are links only and get the
            // parent-hierarchy check.
            for (Iterator refLinkItr = mirConfigurationContent.getDefaultOfUserGroupIterator(); refLinkItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)refLinkItr.next();
                validElement = validElement & this.validateParentHierarchy(validatedXxxObject);
            }
        }
        return validElement;
    }

    /**
     * Validate the MIRConfigurationModel element using the specified validation level
     * @param mirConfigurationModel the MIRConfigurationModel element
     * @param validationLevel the level of tests to execute
     * @param embedded true if the configurationmodel is embedded below its parent, otherwise its the root node of the validation 
     * @return the valid indicator
     * @exception MIRException unexpected error occured during validation
     */
    boolean validateMIRConfigurationModel(MIRConfigurationModel mirConfigurationModel, MIRValidationLevel.Enum validationLevel, boolean embedded) throws MIRException {
        if (this.hasBeenValidated(mirConfigurationModel)) return true;
        // Validated first as a folder content model through validateMIRFolderContentModel, before
        // its own rules.
        boolean validElement = this.validateMIRFolderContentModel(mirConfigurationModel, validationLevel, embedded);
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            validElement = validElement & this.validateMIRConfigurationModelSemantic(mirConfigurationModel, validationLevel);
        }
        if (mirConfigurationModel.getElementType() == 274) {
            int parentCount = mirConfigurationModel.getParentCount();
            if (parentCount == 0 && !embedded)  {
                validElement = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 274), this.buildValidationName(mirConfigurationModel), this.buildValidationName(this.getRoot()));
            }
            else if (parentCount > 1) {
                validElement = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 274), this.buildValidationName(mirConfigurationModel));
            }
        }
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject validatedXxxObject = null;
            // Ignored connections are links only. They get the parent-hierarchy check, so an
            // ignored connection is still expected to sit in a consistent hierarchy.
            for (Iterator refLinkItr = mirConfigurationModel.getIgnoredConnectionIterator(); refLinkItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)refLinkItr.next();
                validElement = validElement & this.validateParentHierarchy(validatedXxxObject);
            }
        }
        return validElement;
    }

    /**
     * Validate the MIRConfigurationVersion element using the specified validation level
     * @param mirConfigurationVersion the MIRConfigurationVersion element
     * @param validationLevel the level of tests to execute
     * @param embedded true if the configurationversion is embedded below its parent, otherwise its the root node of the validation 
     * @return the valid indicator
     * @exception MIRException unexpected error occured during validation
     */
    boolean validateMIRConfigurationVersion(MIRConfigurationVersion mirConfigurationVersion, MIRValidationLevel.Enum validationLevel, boolean embedded) throws MIRException {
        if (this.hasBeenValidated(mirConfigurationVersion)) return true;
        // Validated first as a version through validateMIRVersion, before its own rules.
        boolean validElement = this.validateMIRVersion(mirConfigurationVersion, validationLevel, embedded);
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            validElement = validElement & this.validateMIRConfigurationVersionSemantic(mirConfigurationVersion, validationLevel);
        }
        if (mirConfigurationVersion.getElementType() == 169) {
            int parentCount = mirConfigurationVersion.getParentCount();
            if (parentCount == 0 && !embedded)  {
                validElement = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 169), this.buildValidationName(mirConfigurationVersion), this.buildValidationName(this.getRoot()));
            }
            else if (parentCount > 1) {
                validElement = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 169), this.buildValidationName(mirConfigurationVersion));
            }
        }
        // No children or links are walked for this type. The result covers only the element
        // itself: the version checks, the semantic check and the parent count.
        return validElement;
    }

    /**
     * Validate the MIRConnectedTransformation element using the specified validation level
     * @param mirConnectedTransformation the MIRConnectedTransformation element
     * @param validationLevel the level of tests to execute
     * @param embedded true if the connectedtransformation is embedded below its parent, otherwise its the root node of the validation 
     * @return the valid indicator
     * @exception MIRException unexpected error occured during validation
     */
    boolean validateMIRConnectedTransformation(MIRConnectedTransformation mirConnectedTransformation, MIRValidationLevel.Enum validationLevel, boolean embedded) throws MIRException {
        if (this.hasBeenValidated(mirConnectedTransformation)) return true;
        // No parent-count check of its own. Only the transformation checks and the semantic check
        // judge the element itself.
        boolean validElement = this.validateMIRTransformation(mirConnectedTransformation, validationLevel, embedded);
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            validElement = validElement & this.validateMIRConnectedTransformationSemantic(mirConnectedTransformation, validationLevel);
        }
        // This type has only a recursive section. With VALID_ALL_LINKS set but VALID_RECURSIVE
        // clear, none of the data sets, the flat file descriptor or the used parameters are
        // checked.
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject validatedXxxObject = null;
            for (Iterator elementItr = mirConnectedTransformation.getConnectionDataSetIterator(); elementItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)elementItr.next();
                validElement = validElement & this.validate(validatedXxxObject, validationLevel, false);
            }
            // The flat file descriptor is optional; a null one is skipped.
            if (mirConnectedTransformation.getFlatFileDescriptor() != null) {
                validElement = validElement & this.validate(mirConnectedTransformation.getFlatFileDescriptor(), validationLevel, false);
            }
            for (Iterator elementItr = mirConnectedTransformation.getUsedParameterIterator(); elementItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)elementItr.next();
                validElement = validElement & this.validate(validatedXxxObject, validationLevel, false);
            }
        }
        return validElement;
    }

    /**
     * Validate the MIRConnection element using the specified validation level
     * @param mirConnection the MIRConnection element
     * @param validationLevel the level of tests to execute
     * @param embedded true if the connection is embedded below its parent, otherwise its the root node of the validation 
     * @return the valid indicator
     * @exception MIRException unexpected error occured during validation
     */
    boolean validateMIRConnection(MIRConnection mirConnection, MIRValidationLevel.Enum validationLevel, boolean embedded) throws MIRException {
        if (this.hasBeenValidated(mirConnection)) return true;
        // Checked only at the MIRObject level before its own rules. It has no children walked
        // here, so VALID_RECURSIVE adds nothing for a connection.
        boolean validElement = this.validateMIRObject(mirConnection, validationLevel, embedded);
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            validElement = validElement & this.validateMIRConnectionSemantic(mirConnection, validationLevel);
        }
        if (mirConnection.getElementType() == 213) {
            int parentCount = mirConnection.getParentCount();
            if (parentCount == 0 && !embedded)  {
                validElement = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 213), this.buildValidationName(mirConnection), this.buildValidationName(this.getRoot()));
            }
            else if (parentCount > 1) {
                validElement = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 213), this.buildValidationName(mirConnection));
            }
        }
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            // Each of the four single-valued links is optional and checked independently. Several
            // may be set at once, and every non-null one gets the parent-hierarchy check.
            if (mirConnection.getClientContent() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConnection.getClientContent());
            }
            if (mirConnection.getConfigurationModel() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConnection.getConfigurationModel());
            }
            if (mirConnection.getStitchingImpl() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConnection.getStitchingImpl());
            }
            if (mirConnection.getSupplierStoreContent() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConnection.getSupplierStoreContent());
            }
        }
        return validElement;
    }

    /**
     * Validate the MIRConnectionClassifier element using the specified validation level
     * @param mirConnectionClassifier the MIRConnectionClassifier element
     * @param validationLevel the level of tests to execute
     * @param embedded true if the connectionclassifier is embedded below its parent, otherwise its the root node of the validation 
     * @return the valid indicator
     * @exception MIRException unexpected error occured during validation
     */
    boolean validateMIRConnectionClassifier(MIRConnectionClassifier mirConnectionClassifier, MIRValidationLevel.Enum validationLevel, boolean embedded) throws MIRException {
        if (this.hasBeenValidated(mirConnectionClassifier)) return true;
        // Validated first as a classifier through validateMIRClassifier, before its own rules.
        boolean validElement = this.validateMIRClassifier(mirConnectionClassifier, validationLevel, embedded);
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            validElement = validElement & this.validateMIRConnectionClassifierSemantic(mirConnectionClassifier, validationLevel);
        }
        if (mirConnectionClassifier.getElementType() == 328) {
            int parentCount = mirConnectionClassifier.getParentCount();
            if (parentCount == 0 && !embedded)  {
                validElement = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 328), this.buildValidationName(mirConnectionClassifier), this.buildValidationName(this.getRoot()));
            }
            else if (parentCount > 1) {
                validElement = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 328), this.buildValidationName(mirConnectionClassifier));
            }
        }
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            // The store connection is the only link checked for this classifier, and only when it
            // is set.
            if (mirConnectionClassifier.getStoreConnection() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConnectionClassifier.getStoreConnection());
            }
        }
        return validElement;
    }

    /**
     * Validate the MIRConnectionDataAttribute element using the specified validation level
     * @param mirConnectionDataAttribute the MIRConnectionDataAttribute element
     * @param validationLevel the level of tests to execute
     * @param embedded true if the connectiondataattribute is embedded below its parent, otherwise its the root node of the validation 
     * @return the valid indicator
     * @exception MIRException unexpected error occured during validation
     */
    boolean validateMIRConnectionDataAttribute(MIRConnectionDataAttribute mirConnectionDataAttribute, MIRValidationLevel.Enum validationLevel, boolean embedded) throws MIRException {
        if (this.hasBeenValidated(mirConnectionDataAttribute)) return true;
        // Validated first as a structural feature, like a condition.
        boolean validElement = this.validateMIRStructuralFeature(mirConnectionDataAttribute, validationLevel, embedded);
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            validElement = validElement & this.validateMIRConnectionDataAttributeSemantic(mirConnectionDataAttribute, validationLevel);
        }
        if (mirConnectionDataAttribute.getElementType() == 261) {
            int parentCount = mirConnectionDataAttribute.getParentCount();
            if (parentCount == 0 && !embedded)  {
                validElement = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 261), this.buildValidationName(mirConnectionDataAttribute), this.buildValidationName(this.getRoot()));
            }
            else if (parentCount > 1) {
                validElement = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 261), this.buildValidationName(mirConnectionDataAttribute));
            }
        }
        // No children or links are walked for this type. The result covers the feature checks, the
        // semantic check and the parent count.
        return validElement;
    }

    /**
     * Validate the MIRConnectionDataPackage element using the specified validation level
     * @param mirConnectionDataPackage the MIRConnectionDataPackage element
     * @param validationLevel the level of tests to execute
     * @param embedded true if the connectiondatapackage is embedded below its parent, otherwise its the root node of the validation 
     * @return the valid indicator
     * @exception MIRException unexpected error occured during validation
     */
    boolean validateMIRConnectionDataPackage(MIRConnectionDataPackage mirConnectionDataPackage, MIRValidationLevel.Enum validationLevel, boolean embedded) throws MIRException {
        if (this.hasBeenValidated(mirConnectionDataPackage)) return true;
        // Validated first as a data package through validateMIRDataPackage. There is no
        // parent-count check of its own.
        boolean validElement = this.validateMIRDataPackage(mirConnectionDataPackage, validationLevel, embedded);
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            validElement = validElement & this.validateMIRConnectionDataPackageSemantic(mirConnectionDataPackage, validationLevel);
        }
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject validatedXxxObject = null;
            // Classifiers are links only; they get the parent-hierarchy check but are not
            // validated in full from here.
            for (Iterator refLinkItr = mirConnectionDataPackage.getClassifierIterator(); refLinkItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)refLinkItr.next();
                validElement = validElement & this.validateParentHierarchy(validatedXxxObject);
            }
        }
        return validElement;
    }

    /**
     * Validate the MIRConnectionDataSet element using the specified validation level
     * @param mirConnectionDataSet the MIRConnectionDataSet element
     * @param validationLevel the level of tests to execute
     * @param embedded true if the connectiondataset is embedded below its parent, otherwise its the root node of the validation 
     * @return the valid indicator
     * @exception MIRException unexpected error occured during validation
     */
    boolean validateMIRConnectionDataSet(MIRConnectionDataSet mirConnectionDataSet, MIRValidationLevel.Enum validationLevel, boolean embedded) throws MIRException {
        if (this.hasBeenValidated(mirConnectionDataSet)) return true;
        // Validated first as a classifier, like a connection classifier, before its own rules.
        boolean validElement = this.validateMIRClassifier(mirConnectionDataSet, validationLevel, embedded);
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            validElement = validElement & this.validateMIRConnectionDataSetSemantic(mirConnectionDataSet, validationLevel);
        }
        if (mirConnectionDataSet.getElementType() == 254) {
            int parentCount = mirConnectionDataSet.getParentCount();
            if (parentCount == 0 && !embedded)  {
                validElement = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 254), this.buildValidationName(mirConnectionDataSet), this.buildValidationName(this.getRoot()));
            }
            else if (parentCount > 1) {
                validElement = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 254), this.buildValidationName(mirConnectionDataSet));
            }
        }
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            // Each of the seven links is optional and checked independently. Several may be set at
            // once, and every non-null one gets the parent-hierarchy check; none of them is
            // validated in full.
            if (mirConnectionDataSet.getConnectedTransformation() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConnectionDataSet.getConnectedTransformation());
            }
            if (mirConnectionDataSet.getInputOfCallTransformation() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConnectionDataSet.getInputOfCallTransformation());
            }
            if (mirConnectionDataSet.getInputOfDiModel() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConnectionDataSet.getInputOfDiModel());
            }
            if (mirConnectionDataSet.getOutputOfCallTransformation() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConnectionDataSet.getOutputOfCallTransformation());
            }
            if (mirConnectionDataSet.getOutputOfDiModel() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConnectionDataSet.getOutputOfDiModel());
            }
            if (mirConnectionDataSet.getValiableOfCallTransformation() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConnectionDataSet.getValiableOfCallTransformation());
            }
            if (mirConnectionDataSet.getVariableOfDiModel() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConnectionDataSet.getVariableOfDiModel());
            }
        }
        return validElement;
    }

}
