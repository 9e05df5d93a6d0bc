package MITI.sdk.validation;

import MITI.MIRException;
import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRDocumentedContent;
import MITI.sdk.MIRDrillPath;
import MITI.sdk.MIRDrillPathLevelAssociation;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementMap;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIREmbeddedCallStep;
import MITI.sdk.MIREmbeddedCallTransformation;
import MITI.sdk.MIRObject;

import java.util.Iterator;

/**
 * Per-type validators for model objects. Each one follows the same order: an early exit for an
 * object already seen, then the supertype validator, then semantic checks, then the single-parent
 * rule, then owned objects, then referenced objects. Every check after the first is folded in with
 * a non-short-circuit &=, so one failure never skips a later check or its log message.
 */
abstract class MIRValidateXxx extends MIRValidateXxxSemantic
{
    /**
     * Validation of the specified dimension.
     *
     * @param currentDimension        the dimension to validate
     * @param level                   the validation level
     * @param parentHierarchyValidated indicates if the parent hierarchy has been validated
     * @return the result of the validation
     * @throws MIRException
     */
    boolean validateMIRDimension(MIRDimension currentDimension, MIRValidationLevel.Enum level, boolean parentHierarchyValidated) throws MIRException {
        // Validate the base object.

        if (hasBeenValidated(currentDimension))
            return true;

        // The supertype validator runs first and seeds the result, so a failure it reports stays
        // false whatever follows. Its argument for parentHierarchyValidated is passed through
        // unchanged.
        boolean result = validateMIRClassifier(currentDimension, level, parentHierarchyValidated);

        // Execute semantic validations.

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            result &= validateMIRDimensionSemantic(currentDimension, level);

        // An object of exactly this type must have a single parent.

        if (currentDimension.getElementType() == 87) {
            int parentCount = currentDimension.getParentCount();
            // A missing parent is reported only when the caller has not said the parent hierarchy
            // was already validated. With parentCount 0 and the flag true, nothing is logged and
            // the result is untouched.
            if (parentCount == 0 && parentHierarchyValidated == false) {
                result = false;
                // The same type code is used to look up the display name, so the message names
                // this exact type rather than the runtime subtype. The root's name is added only
                // to the missing-parent message.
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 87),
                        buildValidationName(currentDimension), buildValidationName(getRoot()));
            } else if (parentCount > 1) {
                result = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 87),
                        buildValidationName(currentDimension));
            }
        }

        // Process all owned objects.

        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject sdkObject;

            // The level code is a bit set, and each flag is tested on its own. A level with
            // VALID_SEMANTIC but without VALID_RECURSIVE checks this object only and never
            // descends into hierarchies or levels.
            for (Iterator i = currentDimension.getHierarchyIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                // Owned objects are always dispatched with parentHierarchyValidated false. Each
                // child therefore runs its own missing-parent check, even though it was reached
                // through this object.
                result &= validate(sdkObject, level, false);
            }
            for (Iterator i = currentDimension.getLevelIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validate(sdkObject, level, false);
            }
        }

        // Validate the references with their parent hierarchies.

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject sdkObject;

            // Referenced objects only have their parent chain checked through
            // validateParentHierarchy. They are not fully validated here, so walking links does
            // not recurse into their contents.
            for (Iterator i = currentDimension.getCubeDimensionAssociationIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
            // Single-valued references may be null; a null one is skipped and leaves the result
            // unchanged.
            if (currentDimension.getDefaultHierarchy() != null)
                result &= validateParentHierarchy(currentDimension.getDefaultHierarchy());
            // Every element in each link iterator is checked, and an empty iterator contributes
            // nothing. One bad reference does not stop the remaining ones from being checked.
            for (Iterator i = currentDimension.getJoinIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
        }

        // The result is true only if every check that ran passed, including the supertype chain.
        return result;
    }

    /**
     * Validation of the specified dimension attribute.
     *
     * @param currentDimensionAttribute the dimension attribute to validate
     * @param level                     the validation level
     * @param parentHierarchyValidated  indicates if the parent hierarchy has been validated
     * @return the result of the validation
     * @throws MIRException
     */
    boolean validateMIRDimensionAttribute(MIRDimensionAttribute currentDimensionAttribute, MIRValidationLevel.Enum level, boolean parentHierarchyValidated) throws MIRException {
        // Validate the base object.

        if (hasBeenValidated(currentDimensionAttribute))
            return true;

        // The base is the structural-feature validator, so every check it makes applies to
        // dimension attributes too.
        boolean result = validateMIRStructuralFeature(currentDimensionAttribute, level, parentHierarchyValidated);

        // Execute semantic validations.

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            result &= validateMIRDimensionAttributeSemantic(currentDimensionAttribute, level);

        // An object of exactly this type must have a single parent.

        if (currentDimensionAttribute.getElementType() == 88) {
            int parentCount = currentDimensionAttribute.getParentCount();
            if (parentCount == 0 && parentHierarchyValidated == false) {
                result = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 88),
                        buildValidationName(currentDimensionAttribute), buildValidationName(getRoot()));
            } else if (parentCount > 1) {
                result = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 88),
                        buildValidationName(currentDimensionAttribute));
            }
        }

        // Validate the references with their parent hierarchies.

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject sdkObject;

            for (Iterator i = currentDimensionAttribute.getDescriptiveDimensionAttributeIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
            // The single descriptive-of reference is null-guarded, while the descriptive-attribute
            // and level-attribute collections are walked as iterators.
            if (currentDimensionAttribute.getDescriptiveOfDimensionAttribute() != null)
                result &= validateParentHierarchy(currentDimensionAttribute.getDescriptiveOfDimensionAttribute());
            for (Iterator i = currentDimensionAttribute.getLevelAttributeIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
        }

        return result;
    }

    /**
     * Validation of the specified directory structure model.
     *
     * @param currentDirectoryStructureModel the directory structure model to validate
     * @param level                          the validation level
     * @param parentHierarchyValidated       indicates if the parent hierarchy has been validated
     * @return the result of the validation
     * @throws MIRException
     */
    boolean validateMIRDirectoryStructureModel(MIRDirectoryStructureModel currentDirectoryStructureModel, MIRValidationLevel.Enum level, boolean parentHierarchyValidated) throws MIRException {
        // Validate the base object.

        if (hasBeenValidated(currentDirectoryStructureModel))
            return true;

        // This model is first validated as a folder content model, and only then as this type.
        boolean result = validateMIRFolderContentModel(currentDirectoryStructureModel, level, parentHierarchyValidated);

        // Execute semantic validations.

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            result &= validateMIRDirectoryStructureModelSemantic(currentDirectoryStructureModel, level);

        // An object of exactly this type must have a single parent.

        if (currentDirectoryStructureModel.getElementType() == 286) {
            int parentCount = currentDirectoryStructureModel.getParentCount();
            if (parentCount == 0 && parentHierarchyValidated == false) {
                result = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 286),
                        buildValidationName(currentDirectoryStructureModel), buildValidationName(getRoot()));
            } else if (parentCount > 1) {
                result = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 286),
                        buildValidationName(currentDirectoryStructureModel));
            }
        }

        // Process all owned objects.

        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject sdkObject;

            // Owned connection-store content is fully validated only when VALID_RECURSIVE is set.
            // Without that flag, those objects are not visited from here.
            for (Iterator i = currentDirectoryStructureModel.getConnectionStoreContentIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validate(sdkObject, level, false);
            }
        }

        return result;
    }

    /**
     * Validation of the specified documented content.
     *
     * @param currentDocumentedContent the documented content to validate
     * @param level                    the validation level
     * @param parentHierarchyValidated indicates if the parent hierarchy has been validated
     * @return the result of the validation
     * @throws MIRException
     */
    boolean validateMIRDocumentedContent(MIRDocumentedContent currentDocumentedContent, MIRValidationLevel.Enum level, boolean parentHierarchyValidated) throws MIRException {
        // Validate the base object.

        if (hasBeenValidated(currentDocumentedContent))
            return true;

        // This type has no single-parent check and no owned-object pass. Its only extra rule
        // beyond the base is the glossary-content link.
        boolean result = validateMIRHarvestableContent(currentDocumentedContent, level, parentHierarchyValidated);

        // Execute semantic validations.

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            result &= validateMIRDocumentedContentSemantic(currentDocumentedContent, level);

        // Validate the references with their parent hierarchies.

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            // The glossary content is optional; when it is null, the link check is skipped.
            if (currentDocumentedContent.getGlossaryContent() != null)
                result &= validateParentHierarchy(currentDocumentedContent.getGlossaryContent());
        }

        return result;
    }

    /**
     * Validation of the specified drill path.
     *
     * @param currentDrillPath         the drill path to validate
     * @param level                    the validation level
     * @param parentHierarchyValidated indicates if the parent hierarchy has been validated
     * @return the result of the validation
     * @throws MIRException
     */
    boolean validateMIRDrillPath(MIRDrillPath currentDrillPath, MIRValidationLevel.Enum level, boolean parentHierarchyValidated) throws MIRException {
        // Validate the base object.

        if (hasBeenValidated(currentDrillPath))
            return true;

        boolean result = validateMIRModelElement(currentDrillPath, level, parentHierarchyValidated);

        // Execute semantic validations.

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            result &= validateMIRDrillPathSemantic(currentDrillPath, level);

        // An object of exactly this type must have a single parent.

        if (currentDrillPath.getElementType() == 108) {
            int parentCount = currentDrillPath.getParentCount();
            if (parentCount == 0 && parentHierarchyValidated == false) {
                result = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 108),
                        buildValidationName(currentDrillPath), buildValidationName(getRoot()));
            } else if (parentCount > 1) {
                result = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 108),
                        buildValidationName(currentDrillPath));
            }
        }

        // Process all owned objects.

        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject sdkObject;

            // Level associations owned by the drill path are fully validated here. The same
            // associations may be reached again through the top and bottom links below, and those
            // link checks test only their parent chain.
            for (Iterator i = currentDrillPath.getDrillPathLevelAssociationIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validate(sdkObject, level, false);
            }
        }

        // Validate the references with their parent hierarchies.

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject sdkObject;

            for (Iterator i = currentDrillPath.getBottomDrillPathLevelAssociationIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
            for (Iterator i = currentDrillPath.getTopDrillPathLevelAssociationIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
        }

        return result;
    }

    /**
     * Validation of the specified drill path level association.
     *
     * @param currentDrillPathLevelAssociation the drill path level association to validate
     * @param level                            the validation level
     * @param parentHierarchyValidated         indicates if the parent hierarchy has been validated
     * @return the result of the validation
     * @throws MIRException
     */
    boolean validateMIRDrillPathLevelAssociation(MIRDrillPathLevelAssociation currentDrillPathLevelAssociation, MIRValidationLevel.Enum level, boolean parentHierarchyValidated) throws MIRException {
        // Validate the base object.

        if (hasBeenValidated(currentDrillPathLevelAssociation))
            return true;

        // This type is validated on top of the model-object validator.
        boolean result = validateMIRModelObject(currentDrillPathLevelAssociation, level, parentHierarchyValidated);

        // Execute semantic validations.

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            result &= validateMIRDrillPathLevelAssociationSemantic(currentDrillPathLevelAssociation, level);

        // An object of exactly this type must have a single parent.

        if (currentDrillPathLevelAssociation.getElementType() == 109) {
            int parentCount = currentDrillPathLevelAssociation.getParentCount();
            if (parentCount == 0 && parentHierarchyValidated == false) {
                result = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 109),
                        buildValidationName(currentDrillPathLevelAssociation), buildValidationName(getRoot()));
            } else if (parentCount > 1) {
                result = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 109),
                        buildValidationName(currentDrillPathLevelAssociation));
            }
        }

        // Validate the references with their parent hierarchies.

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject sdkObject;

            // Each single link is checked on its own, so a null top or bottom of drill path does
            // not prevent checking the drill path, level, or level associations.
            if (currentDrillPathLevelAssociation.getBottomOfDrillPath() != null)
                result &= validateParentHierarchy(currentDrillPathLevelAssociation.getBottomOfDrillPath());
            if (currentDrillPathLevelAssociation.getDrillPath() != null)
                result &= validateParentHierarchy(currentDrillPathLevelAssociation.getDrillPath());
            if (currentDrillPathLevelAssociation.getLevel() != null)
                result &= validateParentHierarchy(currentDrillPathLevelAssociation.getLevel());
            for (Iterator i = currentDrillPathLevelAssociation.getLevelAssociationIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
            if (currentDrillPathLevelAssociation.getTopOfDrillPath() != null)
                result &= validateParentHierarchy(currentDrillPathLevelAssociation.getTopOfDrillPath());
        }

        return result;
    }

    /**
     * Validation of the specified element.
     *
     * @param currentElement           the element to validate
     * @param level                    the validation level
     * @param parentHierarchyValidated indicates if the parent hierarchy has been validated
     * @return the result of the validation
     * @throws MIRException
     */
    boolean validateMIRElement(MIRElement currentElement, MIRValidationLevel.Enum level, boolean parentHierarchyValidated) throws MIRException {
        // Validate the base object.

        if (hasBeenValidated(currentElement))
            return true;

        // This is the base for many element types and carries no single-parent rule itself. Types
        // that need that rule add it in their own validator.
        boolean result = validateMIRObject(currentElement, level, parentHierarchyValidated);

        // Execute semantic validations.

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            result &= validateMIRElementSemantic(currentElement, level);

        // Process all owned objects.

        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject sdkObject;

            // Element maps in which this element is the client are treated as owned and fully
            // validated. Maps in which it is a supplier are only link-checked below.
            for (Iterator i = currentElement.getClientOfElementMapIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validate(sdkObject, level, false);
            }
            // Notes and property values are validated as owned objects, so their own parent checks
            // run with the flag false.
            for (Iterator i = currentElement.getNoteIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validate(sdkObject, level, false);
            }
            for (Iterator i = currentElement.getPropertyValueIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validate(sdkObject, level, false);
            }
        }

        // Validate the references with their parent hierarchies.

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject sdkObject;

            // The defining connection element is optional, and its link check is skipped when it
            // is null.
            if (currentElement.getDefinedByConnectionElement() != null)
                result &= validateParentHierarchy(currentElement.getDefinedByConnectionElement());
            for (Iterator i = currentElement.getElementNodeIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
            for (Iterator i = currentElement.getReferencedByElementNamePartIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
            for (Iterator i = currentElement.getReferencedByOperationNodeIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
            for (Iterator i = currentElement.getSupplierOfElementMapIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
            for (Iterator i = currentElement.getUsesUsedParameterIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
        }

        return result;
    }

    /**
     * Validation of the specified element map.
     *
     * @param currentElementMap        the element map to validate
     * @param level                    the validation level
     * @param parentHierarchyValidated indicates if the parent hierarchy has been validated
     * @return the result of the validation
     * @throws MIRException
     */
    boolean validateMIRElementMap(MIRElementMap currentElementMap, MIRValidationLevel.Enum level, boolean parentHierarchyValidated) throws MIRException {
        // Validate the base object.

        if (hasBeenValidated(currentElementMap))
            return true;

        // The element-map checks build on the full element checks, including its owned notes,
        // property values and element links.
        boolean result = validateMIRElement(currentElementMap, level, parentHierarchyValidated);

        // Execute semantic validations.

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            result &= validateMIRElementMapSemantic(currentElementMap, level);

        // An object of exactly this type must have a single parent.

        if (currentElementMap.getElementType() == 197) {
            int parentCount = currentElementMap.getParentCount();
            if (parentCount == 0 && parentHierarchyValidated == false) {
                result = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 197),
                        buildValidationName(currentElementMap), buildValidationName(getRoot()));
            } else if (parentCount > 1) {
                result = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 197),
                        buildValidationName(currentElementMap));
            }
        }

        // Validate the references with their parent hierarchies.

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject sdkObject;

            // The client is a single optional reference, while suppliers may be many. Both sides
            // are checked only for their parent chain.
            if (currentElementMap.getClientElement() != null)
                result &= validateParentHierarchy(currentElementMap.getClientElement());
            for (Iterator i = currentElementMap.getSupplierElementIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
        }

        return result;
    }

    /**
     * Validation of the specified element name part.
     *
     * @param currentElementNamePart   the element name part to validate
     * @param level                    the validation level
     * @param parentHierarchyValidated indicates if the parent hierarchy has been validated
     * @return the result of the validation
     * @throws MIRException
     */
    boolean validateMIRElementNamePart(MIRElementNamePart currentElementNamePart, MIRValidationLevel.Enum level, boolean parentHierarchyValidated) throws MIRException {
        // Validate the base object.

        if (hasBeenValidated(currentElementNamePart))
            return true;

        // Name parts are validated directly as objects, so they skip the element-level owned and
        // link checks.
        boolean result = validateMIRObject(currentElementNamePart, level, parentHierarchyValidated);

        // Execute semantic validations.

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            result &= validateMIRElementNamePartSemantic(currentElementNamePart, level);

        // An object of exactly this type must have a single parent.

        if (currentElementNamePart.getElementType() == 110) {
            int parentCount = currentElementNamePart.getParentCount();
            if (parentCount == 0 && parentHierarchyValidated == false) {
                result = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 110),
                        buildValidationName(currentElementNamePart), buildValidationName(getRoot()));
            } else if (parentCount > 1) {
                result = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 110),
                        buildValidationName(currentElementNamePart));
            }
        }

        // Validate the references with their parent hierarchies.

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject sdkObject;

            // A name part may point to an element node, an operation node, or both, and each is
            // checked independently when present.
            if (currentElementNamePart.getElementNode() != null)
                result &= validateParentHierarchy(currentElementNamePart.getElementNode());
            if (currentElementNamePart.getOperationNode() != null)
                result &= validateParentHierarchy(currentElementNamePart.getOperationNode());
            for (Iterator i = currentElementNamePart.getReferencedElementIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
        }

        return result;
    }

    /**
     * Validation of the specified element node.
     *
     * @param currentElementNode       the element node to validate
     * @param level                    the validation level
     * @param parentHierarchyValidated indicates if the parent hierarchy has been validated
     * @return the result of the validation
     * @throws MIRException
     */
    boolean validateMIRElementNode(MIRElementNode currentElementNode, MIRValidationLevel.Enum level, boolean parentHierarchyValidated) throws MIRException {
        // Validate the base object.

        if (hasBeenValidated(currentElementNode))
            return true;

        // Element nodes are validated as expression nodes first.
        boolean result = validateMIRExpressionNode(currentElementNode, level, parentHierarchyValidated);

        // Execute semantic validations.

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            result &= validateMIRElementNodeSemantic(currentElementNode, level);

        // An object of exactly this type must have a single parent.

        if (currentElementNode.getElementType() == 111) {
            int parentCount = currentElementNode.getParentCount();
            if (parentCount == 0 && parentHierarchyValidated == false) {
                result = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 111),
                        buildValidationName(currentElementNode), buildValidationName(getRoot()));
            } else if (parentCount > 1) {
                result = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 111),
                        buildValidationName(currentElementNode));
            }
        }

        // Process all owned objects.

        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject sdkObject;

            // Name parts owned by this node are fully validated. Each of them then link-checks
            // this node back through getElementNode.
            for (Iterator i = currentElementNode.getElementNamePartIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validate(sdkObject, level, false);
            }
        }

        // Validate the references with their parent hierarchies.

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            // Both the element and the query node are optional single references.
            if (currentElementNode.getElement() != null)
                result &= validateParentHierarchy(currentElementNode.getElement());
            if (currentElementNode.getQueryNode() != null)
                result &= validateParentHierarchy(currentElementNode.getQueryNode());
        }

        return result;
    }

    /**
     * Validation of the specified embedded call step.
     *
     * @param currentEmbeddedCallStep  the embedded call step to validate
     * @param level                    the validation level
     * @param parentHierarchyValidated indicates if the parent hierarchy has been validated
     * @return the result of the validation
     * @throws MIRException
     */
    boolean validateMIREmbeddedCallStep(MIREmbeddedCallStep currentEmbeddedCallStep, MIRValidationLevel.Enum level, boolean parentHierarchyValidated) throws MIRException {
        // Validate the base object.

        if (hasBeenValidated(currentEmbeddedCallStep))
            return true;

        // Embedded call steps carry all the activity-step checks before their own.
        boolean result = validateMIRActivityStep(currentEmbeddedCallStep, level, parentHierarchyValidated);

        // Execute semantic validations.

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            result &= validateMIREmbeddedCallStepSemantic(currentEmbeddedCallStep, level);

        // An object of exactly this type must have a single parent.

        if (currentEmbeddedCallStep.getElementType() == 313) {
            int parentCount = currentEmbeddedCallStep.getParentCount();
            if (parentCount == 0 && parentHierarchyValidated == false) {
                result = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 313),
                        buildValidationName(currentEmbeddedCallStep), buildValidationName(getRoot()));
            } else if (parentCount > 1) {
                result = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 313),
                        buildValidationName(currentEmbeddedCallStep));
            }
        }

        // Process all owned objects.

        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject sdkObject;

            // Parameter definitions are owned by the step and are fully validated only in
            // recursive mode.
            for (Iterator i = currentEmbeddedCallStep.getParameterDefinitionIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validate(sdkObject, level, false);
            }
        }

        return result;
    }

    /**
     * Validation of the specified embedded call transformation.
     *
     * @param currentEmbeddedCallTransformation the embedded call transformation to validate
     * @param level                             the validation level
     * @param parentHierarchyValidated          indicates if the parent hierarchy has been validated
     * @return the result of the validation
     * @throws MIRException
     */
    boolean validateMIREmbeddedCallTransformation(MIREmbeddedCallTransformation currentEmbeddedCallTransformation, MIRValidationLevel.Enum level, boolean parentHierarchyValidated) throws MIRException {
        // Validate the base object.

        if (hasBeenValidated(currentEmbeddedCallTransformation))
            return true;

        // The embedded-transformation checks run first. After that, nested transformations are
        // validated as owned objects when VALID_RECURSIVE is set.
        boolean result = validateMIREmbeddedTransformation(currentEmbeddedCallTransformation, level, parentHierarchyValidated);

        // Execute semantic validations.

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            result &= validateMIREmbeddedCallTransformationSemantic(currentEmbeddedCallTransformation, level);

        // An object of exactly this type must have a single parent.

        if (currentEmbeddedCallTransformation.getElementType() == 320) {
            int parentCount = currentEmbeddedCallTransformation.getParentCount();
            if (parentCount == 0 && parentHierarchyValidated == false) {
                result = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 320),
                        buildValidationName(currentEmbeddedCallTransformation), buildValidationName(getRoot()));
            } else if (parentCount > 1) {
                result = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 320),
                        buildValidationName(currentEmbeddedCallTransformation));
            }
        }

        // Process all owned objects.

        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject sdkObject;

            // Each nested transformation is dispatched through validate with the flag false. Any
            // of them that was already visited gives an early true and does not run its checks
            // again.
            for (Iterator i = currentEmbeddedCallTransformation.getTransformationIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validate(sdkObject, level, false);
            }
        }

        return result;
    }

}
