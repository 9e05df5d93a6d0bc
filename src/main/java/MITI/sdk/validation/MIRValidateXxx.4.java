package MITI.sdk.validation;

import MITI.MIRException;
import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRConnectionElement;
import MITI.sdk.MIRConnectionFeature;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRConstantNode;
import MITI.sdk.MIRContainerStep;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRCube;
import MITI.sdk.MIRCubeDimensionAssociation;
import MITI.sdk.MIRCustomTransformation;
import MITI.sdk.MIRDataAttribute;
import MITI.sdk.MIRDataMappingContent;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDataSetModelContent;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRObject;

import java.util.Iterator;

// Validation methods for several MIR element kinds, each checking its parent count,
// its semantic rules and its links.
abstract class MIRValidateXxx extends MIRValidateXxxSemantic {

    /**
     * Checks a connection element in this order: the inherited element checks, its semantic rules,
     * its own parent count, then its links. The level is a bit set and each flag is tested on its
     * own, so the semantic, link and recursive checks can be combined freely.
     */
    boolean validateMIRConnectionElement(MIRConnectionElement mirconnectionelement, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        // An object that hasBeenValidated reports is not checked again and yields true, so a
        // second visit through another link never turns the result false.
        if (hasBeenValidated(mirconnectionelement))
            return true;

        boolean valid = true;
        // valid is still true here, so the inherited checks always run, and they run before the
        // checks for this type.
        valid = valid && validateMIRElement(mirconnectionelement, level, root);

        // The right side of &= is always evaluated, so the semantic rules still run and log after
        // the inherited checks have failed.
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRConnectionElementSemantic(mirconnectionelement, level);

        // The parent count is checked only when the element type is exactly this code, which is
        // the same code named in both messages below. An object that reports any other type code
        // skips this check.
        if (mirconnectionelement.getElementType() == 317)
        {
            int parentCount = mirconnectionelement.getParentCount();
            // A root object may have no parent, and any other object must have exactly one. For
            // example, a root with 0 parents passes, a non-root with 0 fails, and any object with
            // 2 parents fails, root or not.
            if (parentCount == 0 && !root)
            {
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 317), this.buildValidationName(mirconnectionelement), this.buildValidationName(getRoot()));
                valid = false;
            }
            else if (parentCount > 1)
            {
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 317), this.buildValidationName(mirconnectionelement));
                valid = false;
            }

        }

        // Linked objects are not validated in full here, only their parent hierarchy. Every link
        // is checked even after an earlier one has failed.
        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            MIRObject otherObject1 = null;

            {
                Iterator i = mirconnectionelement.getDefinedElementIterator();
                while (i.hasNext())
                {
                    // Each element these iterators return must be a MIRObject, or the cast throws
                    // ClassCastException.
                    otherObject1 = (MIRObject) i.next();

                    valid &= this.validateParentHierarchy(otherObject1);
                }
            }
            {
                Iterator i = mirconnectionelement.getDomainOfFeatureIterator();
                while (i.hasNext())
                {
                    otherObject1 = (MIRObject) i.next();

                    valid &= this.validateParentHierarchy(otherObject1);
                }
            }
            // The store connection is optional, so a null link is skipped rather than reported.
            if (mirconnectionelement.getStoreConnection() != null)
                valid &= this.validateParentHierarchy(mirconnectionelement.getStoreConnection());
        }


        return valid;
    }

    /**
     * Checks a connection feature: the inherited feature checks, its semantic rules and its parent
     * count. It follows no links.
     */
    boolean validateMIRConnectionFeature(MIRConnectionFeature mirconnectionfeature, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mirconnectionfeature))
            return true;

        boolean valid = true;
        valid = valid && validateMIRFeature(mirconnectionfeature, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRConnectionFeatureSemantic(mirconnectionfeature, level);

        if (mirconnectionfeature.getElementType() == 329)
        {
            int parentCount = mirconnectionfeature.getParentCount();
            if (parentCount == 0 && !root)
            {
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 329), this.buildValidationName(mirconnectionfeature), this.buildValidationName(getRoot()));
                valid = false;
            }
            else if (parentCount > 1)
            {
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 329), this.buildValidationName(mirconnectionfeature));
                valid = false;
            }

        }


        return valid;
    }

    /**
     * Checks a connection namespace on top of the connection data package checks. Its only link is
     * the optional store connection.
     */
    boolean validateMIRConnectionNamespace(MIRConnectionNamespace mirconnectionnamespace, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mirconnectionnamespace))
            return true;

        boolean valid = true;
        // The inherited connection data package checks run first, and a failure there still lets
        // the checks below run and log.
        valid = valid && validateMIRConnectionDataPackage(mirconnectionnamespace, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRConnectionNamespaceSemantic(mirconnectionnamespace, level);

        if (mirconnectionnamespace.getElementType() == 321)
        {
            int parentCount = mirconnectionnamespace.getParentCount();
            if (parentCount == 0 && !root)
            {
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 321), this.buildValidationName(mirconnectionnamespace), this.buildValidationName(getRoot()));
                valid = false;
            }
            else if (parentCount > 1)
            {
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 321), this.buildValidationName(mirconnectionnamespace));
                valid = false;
            }

        }

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            if (mirconnectionnamespace.getStoreConnection() != null)
                valid &= this.validateParentHierarchy(mirconnectionnamespace.getStoreConnection());
        }


        return valid;
    }

    /**
     * Checks a connection package with the same steps as a namespace, but under its own type code.
     */
    boolean validateMIRConnectionPackage(MIRConnectionPackage mirconnectionpackage, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mirconnectionpackage))
            return true;

        boolean valid = true;
        valid = valid && validateMIRConnectionDataPackage(mirconnectionpackage, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRConnectionPackageSemantic(mirconnectionpackage, level);

        if (mirconnectionpackage.getElementType() == 215)
        {
            int parentCount = mirconnectionpackage.getParentCount();
            if (parentCount == 0 && !root)
            {
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 215), this.buildValidationName(mirconnectionpackage), this.buildValidationName(getRoot()));
                valid = false;
            }
            else if (parentCount > 1)
            {
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 215), this.buildValidationName(mirconnectionpackage));
                valid = false;
            }

        }

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            if (mirconnectionpackage.getStoreConnection() != null)
                valid &= this.validateParentHierarchy(mirconnectionpackage.getStoreConnection());
        }


        return valid;
    }

    /**
     * Checks a constant node: the inherited expression node checks, its semantic rules and its
     * parent count. It follows no links.
     */
    boolean validateMIRConstantNode(MIRConstantNode mirconstantnode, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mirconstantnode))
            return true;

        boolean valid = true;
        valid = valid && validateMIRExpressionNode(mirconstantnode, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRConstantNodeSemantic(mirconstantnode, level);

        if (mirconstantnode.getElementType() == 104)
        {
            int parentCount = mirconstantnode.getParentCount();
            if (parentCount == 0 && !root)
            {
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 104), this.buildValidationName(mirconstantnode), this.buildValidationName(getRoot()));
                valid = false;
            }
            else if (parentCount > 1)
            {
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 104), this.buildValidationName(mirconstantnode));
                valid = false;
            }

        }


        return valid;
    }

    /**
     * Checks a container step on top of the activity step checks. With recursion on, it also
     * validates the steps it holds.
     */
    boolean validateMIRContainerStep(MIRContainerStep mircontainerstep, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mircontainerstep))
            return true;

        boolean valid = true;
        valid = valid && validateMIRActivityStep(mircontainerstep, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRContainerStepSemantic(mircontainerstep, level);

        if (mircontainerstep.getElementType() == 315)
        {
            int parentCount = mircontainerstep.getParentCount();
            if (parentCount == 0 && !root)
            {
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 315), this.buildValidationName(mircontainerstep), this.buildValidationName(getRoot()));
                valid = false;
            }
            else if (parentCount > 1)
            {
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 315), this.buildValidationName(mircontainerstep));
                valid = false;
            }

        }

        // Each held activity step is validated in full as a non-root, so a held step that reports
        // no parent fails its own parent-count check.
        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
        {
            MIRObject otherObject1 = null;

            {
                Iterator i = mircontainerstep.getActivityStepIterator();
                while (i.hasNext())
                {
                    otherObject1 = (MIRObject) i.next();

                    // The same level is passed down, so nested container steps recurse with the
                    // same flags.
                    valid &= this.validate(otherObject1, level, false);
                }
            }
        }


        return valid;
    }

    /**
     * Checks content on top of the folder content checks. There is no parent-count check in this
     * method. Held objects are validated recursively, and linked objects get only a
     * parent-hierarchy check.
     */
    boolean validateMIRContent(MIRContent mircontent, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mircontent))
            return true;

        boolean valid = true;
        valid = valid && validateMIRFolderContent(mircontent, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRContentSemantic(mircontent, level);

        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
        {
            MIRObject otherObject1 = null;

            {
                Iterator i = mircontent.getClientOfConnectionIterator();
                while (i.hasNext())
                {
                    otherObject1 = (MIRObject) i.next();

                    // Client connections, file attachments, the model and versions are each
                    // validated in full as non-roots, and every one is visited even after a
                    // failure.
                    valid &= this.validate(otherObject1, level, false);
                }
            }
            {
                Iterator i = mircontent.getFileAttachmentIterator();
                while (i.hasNext())
                {
                    otherObject1 = (MIRObject) i.next();

                    valid &= this.validate(otherObject1, level, false);
                }
            }
            // The model is optional, so a null model is skipped rather than reported.
            if (mircontent.getModel() != null)
                valid &= this.validate(mircontent.getModel(), level, false);

            {
                Iterator i = mircontent.getVersionIterator();
                while (i.hasNext())
                {
                    otherObject1 = (MIRObject) i.next();

                    valid &= this.validate(otherObject1, level, false);
                }
            }
        }

        // The multi-model version and the represented version may each be null and are then
        // skipped. Content that is used and content that uses this one get only a parent-hierarchy
        // check.
        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            MIRObject otherObject1 = null;

            if (mircontent.getPartOfMultiModelVersion() != null)
                valid &= this.validateParentHierarchy(mircontent.getPartOfMultiModelVersion());
            if (mircontent.getRepresentedVersion() != null)
                valid &= this.validateParentHierarchy(mircontent.getRepresentedVersion());
            {
                Iterator i = mircontent.getUsedByContentIterator();
                while (i.hasNext())
                {
                    otherObject1 = (MIRObject) i.next();

                    valid &= this.validateParentHierarchy(otherObject1);
                }
            }
            {
                Iterator i = mircontent.getUsesContentIterator();
                while (i.hasNext())
                {
                    otherObject1 = (MIRObject) i.next();

                    valid &= this.validateParentHierarchy(otherObject1);
                }
            }
        }


        return valid;
    }

    /**
     * Checks a cube on top of the classifier checks. Its dimension associations are validated
     * recursively, while its filters and joins are only link-checked.
     */
    boolean validateMIRCube(MIRCube mircube, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mircube))
            return true;

        boolean valid = true;
        valid = valid && validateMIRClassifier(mircube, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRCubeSemantic(mircube, level);

        if (mircube.getElementType() == 85)
        {
            int parentCount = mircube.getParentCount();
            if (parentCount == 0 && !root)
            {
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 85), this.buildValidationName(mircube), this.buildValidationName(getRoot()));
                valid = false;
            }
            else if (parentCount > 1)
            {
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 85), this.buildValidationName(mircube));
                valid = false;
            }

        }

        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
        {
            MIRObject otherObject1 = null;

            {
                // Each dimension association is validated in full as a non-root, so one without a
                // parent fails its own check.
                Iterator i = mircube.getCubeDimensionAssociationIterator();
                while (i.hasNext())
                {
                    otherObject1 = (MIRObject) i.next();

                    valid &= this.validate(otherObject1, level, false);
                }
            }
        }

        // Filters and joins get only a parent-hierarchy check and are not validated in full from
        // here.
        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            MIRObject otherObject1 = null;

            {
                Iterator i = mircube.getFilterIterator();
                while (i.hasNext())
                {
                    otherObject1 = (MIRObject) i.next();

                    valid &= this.validateParentHierarchy(otherObject1);
                }
            }
            {
                Iterator i = mircube.getJoinIterator();
                while (i.hasNext())
                {
                    otherObject1 = (MIRObject) i.next();

                    valid &= this.validateParentHierarchy(otherObject1);
                }
            }
        }


        return valid;
    }

    /**
     * Checks a cube dimension association on top of the model object checks. It follows its links
     * but validates nothing recursively.
     */
    boolean validateMIRCubeDimensionAssociation(MIRCubeDimensionAssociation mircubedimensionassociation, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mircubedimensionassociation))
            return true;

        boolean valid = true;
        valid = valid && validateMIRModelObject(mircubedimensionassociation, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRCubeDimensionAssociationSemantic(mircubedimensionassociation, level);

        if (mircubedimensionassociation.getElementType() == 86)
        {
            int parentCount = mircubedimensionassociation.getParentCount();
            if (parentCount == 0 && !root)
            {
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 86), this.buildValidationName(mircubedimensionassociation), this.buildValidationName(getRoot()));
                valid = false;
            }
            else if (parentCount > 1)
            {
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 86), this.buildValidationName(mircubedimensionassociation));
                valid = false;
            }

        }

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            MIRObject otherObject1 = null;

            {
                Iterator i = mircubedimensionassociation.getAggregationRuleIterator();
                while (i.hasNext())
                {
                    otherObject1 = (MIRObject) i.next();

                    valid &= this.validateParentHierarchy(otherObject1);
                }
            }
            // The cube, dimension and hierarchy links are each optional, so any null among them is
            // skipped rather than reported.
            if (mircubedimensionassociation.getCube() != null)
                valid &= this.validateParentHierarchy(mircubedimensionassociation.getCube());
            if (mircubedimensionassociation.getDimension() != null)
                valid &= this.validateParentHierarchy(mircubedimensionassociation.getDimension());
            if (mircubedimensionassociation.getHierarchy() != null)
                valid &= this.validateParentHierarchy(mircubedimensionassociation.getHierarchy());
        }


        return valid;
    }

    /**
     * Checks a custom transformation on top of the transformation checks. With recursion on, it
     * also validates its input and output transformation data sets.
     */
    boolean validateMIRCustomTransformation(MIRCustomTransformation mircustomtransformation, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mircustomtransformation))
            return true;

        boolean valid = true;
        valid = valid && validateMIRTransformation(mircustomtransformation, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRCustomTransformationSemantic(mircustomtransformation, level);

        if (mircustomtransformation.getElementType() == 221)
        {
            int parentCount = mircustomtransformation.getParentCount();
            if (parentCount == 0 && !root)
            {
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 221), this.buildValidationName(mircustomtransformation), this.buildValidationName(getRoot()));
                valid = false;
            }
            else if (parentCount > 1)
            {
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 221), this.buildValidationName(mircustomtransformation));
                valid = false;
            }

        }

        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
        {
            MIRObject otherObject1 = null;

            {
                // Input sets are validated before output sets, each in full as a non-root. The
                // right side of &= always runs, so all of them are visited.
                Iterator i = mircustomtransformation.getInputTransformationDataSetIterator();
                while (i.hasNext())
                {
                    otherObject1 = (MIRObject) i.next();

                    valid &= this.validate(otherObject1, level, false);
                }
            }
            {
                Iterator i = mircustomtransformation.getOutputTransformationDataSetIterator();
                while (i.hasNext())
                {
                    otherObject1 = (MIRObject) i.next();

                    valid &= this.validate(otherObject1, level, false);
                }
            }
        }


        return valid;
    }

    /**
     * Checks a data attribute: the inherited structural feature checks, its semantic rules and its
     * parent count. It follows no links.
     */
    boolean validateMIRDataAttribute(MIRDataAttribute mirdataattribute, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mirdataattribute))
            return true;

        boolean valid = true;
        valid = valid && validateMIRStructuralFeature(mirdataattribute, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRDataAttributeSemantic(mirdataattribute, level);

        if (mirdataattribute.getElementType() == 105)
        {
            int parentCount = mirdataattribute.getParentCount();
            if (parentCount == 0 && !root)
            {
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 105), this.buildValidationName(mirdataattribute), this.buildValidationName(getRoot()));
                valid = false;
            }
            else if (parentCount > 1)
            {
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 105), this.buildValidationName(mirdataattribute));
                valid = false;
            }

        }


        return valid;
    }

    /**
     * Checks data mapping content: the inherited mapping content checks, its semantic rules and
     * its parent count. It follows no links.
     */
    boolean validateMIRDataMappingContent(MIRDataMappingContent mirdatamappingcontent, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mirdatamappingcontent))
            return true;

        boolean valid = true;
        valid = valid && validateMIRMappingContent(mirdatamappingcontent, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRDataMappingContentSemantic(mirdatamappingcontent, level);

        if (mirdatamappingcontent.getElementType() == 352)
        {
            int parentCount = mirdatamappingcontent.getParentCount();
            if (parentCount == 0 && !root)
            {
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 352), this.buildValidationName(mirdatamappingcontent), this.buildValidationName(getRoot()));
                valid = false;
            }
            else if (parentCount > 1)
            {
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 352), this.buildValidationName(mirdatamappingcontent));
                valid = false;
            }

        }


        return valid;
    }

    /**
     * Checks a data package on top of the package checks. There is no parent-count check in this
     * method. Its only link is the optional store model.
     */
    boolean validateMIRDataPackage(MIRDataPackage mirdatapackage, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mirdatapackage))
            return true;

        boolean valid = true;
        valid = valid && validateMIRPackage(mirdatapackage, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRDataPackageSemantic(mirdatapackage, level);

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            if (mirdatapackage.getStoreModel() != null)
                valid &= this.validateParentHierarchy(mirdatapackage.getStoreModel());
        }


        return valid;
    }

    /**
     * Checks a data set on top of the classifier checks. Both stored procedure links are
     * link-checked only.
     */
    boolean validateMIRDataSet(MIRDataSet mirdataset, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mirdataset))
            return true;

        boolean valid = true;
        valid = valid && validateMIRClassifier(mirdataset, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRDataSetSemantic(mirdataset, level);

        if (mirdataset.getElementType() == 106)
        {
            int parentCount = mirdataset.getParentCount();
            if (parentCount == 0 && !root)
            {
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 106), this.buildValidationName(mirdataset), this.buildValidationName(getRoot()));
                valid = false;
            }
            else if (parentCount > 1)
            {
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 106), this.buildValidationName(mirdataset));
                valid = false;
            }

        }

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            // A data set may be the parameters of a stored procedure, its result, both or neither.
            // Each null link is skipped.
            if (mirdataset.getParametersOfStoredProcedure() != null)
                valid &= this.validateParentHierarchy(mirdataset.getParametersOfStoredProcedure());
            if (mirdataset.getResultOfStoredProcedure() != null)
                valid &= this.validateParentHierarchy(mirdataset.getResultOfStoredProcedure());
        }


        return valid;
    }

    /**
     * Checks data set model content: the inherited documented content checks, its semantic rules
     * and its parent count. It follows no links.
     */
    boolean validateMIRDataSetModelContent(MIRDataSetModelContent mirdatasetmodelcontent, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mirdatasetmodelcontent))
            return true;

        boolean valid = true;
        valid = valid && validateMIRDocumentedContent(mirdatasetmodelcontent, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRDataSetModelContentSemantic(mirdatasetmodelcontent, level);

        if (mirdatasetmodelcontent.getElementType() == 353)
        {
            int parentCount = mirdatasetmodelcontent.getParentCount();
            if (parentCount == 0 && !root)
            {
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 353), this.buildValidationName(mirdatasetmodelcontent), this.buildValidationName(getRoot()));
                valid = false;
            }
            else if (parentCount > 1)
            {
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 353), this.buildValidationName(mirdatasetmodelcontent));
                valid = false;
            }

        }


        return valid;
    }



}
