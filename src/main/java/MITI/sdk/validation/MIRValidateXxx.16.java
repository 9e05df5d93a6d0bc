package MITI.sdk.validation;

import MITI.MIRException;
import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRShape;
import MITI.sdk.MIRSortingTransformation;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStartStep;
import MITI.sdk.MIRStatementNode;
import MITI.sdk.MIRStepElement;
import MITI.sdk.MIRStepReference;
import MITI.sdk.MIRStitchingImpl;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoredProcedure;
import MITI.sdk.MIRStructuralFeature;

/**
 * Validator for one group of element types, one method per type. Each method runs the same steps
 * in a fixed order: supertype validation, semantic checks, the parent-count check, recursion into
 * owned children, then link checks. Every step folds into bValid_ with &=, which on booleans
 * always evaluates the right side. Later checks therefore still run and log after an earlier
 * failure; switching to && would drop those messages.
 */
abstract class MIRValidateXxx extends MIRValidateXxxSemantic {

    boolean validateMIRShape(MIRShape mobject_, MIRValidationLevel.Enum vlevel_, boolean bParentHierachy_) throws MIRException {
        // A short way out
        if (hasBeenValidated(mobject_)) {
            // An object that hasBeenValidated reports returns true with no checks and no logging,
            // so its failures are logged and counted only on its first visit.
            return true;
        }

        // Structural validations
        boolean bValid_ = validateMIRPresentationElement(mobject_, vlevel_, bParentHierachy_);

        // Semantic validations
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            // The level code is a bit set. Semantic, recursive and link checks are enabled
            // independently, and each block runs only when its own bit is set.
            bValid_ &= validateMIRShapeSemantic(mobject_, vlevel_);
        }

        // Check parent, only if concrete
        if (mobject_.getElementType() == 151) {
            int parentCount_ = mobject_.getParentCount();
            if ((parentCount_ == 0) && !bParentHierachy_) {
                bValid_ = false;
                // The message names the type, the parentless object and the validator's root.
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 151), buildValidationName(mobject_),
                        buildValidationName(this.getRoot()));
            } else if (parentCount_ > 1) {
                // For example, an object listed under two parents has parentCount_ 2 and fails
                // here even when bParentHierachy_ is true.
                bValid_ = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 151), buildValidationName(mobject_));
            }
        }

        // Link Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            // Links only get a parent-hierarchy check and are not validated in full. A null link
            // is skipped, not reported.
            if (mobject_.getEndPresentationElement() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getEndPresentationElement());
            }
            if (mobject_.getStartPresentationElement() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getStartPresentationElement());
            }
            if (mobject_.getSubjectNote() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getSubjectNote());
            }
        }
        return bValid_;
    }

    boolean validateMIRSortingTransformation(MIRSortingTransformation mobject_, MIRValidationLevel.Enum vlevel_, boolean bParentHierachy_)
            throws MIRException {
        // A short way out
        if (hasBeenValidated(mobject_)) {
            return true;
        }

        // Structural validations
        boolean bValid_ = validateMIRTransformation(mobject_, vlevel_, bParentHierachy_);

        // Semantic validations
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            bValid_ &= validateMIRSortingTransformationSemantic(mobject_, vlevel_);
        }

        // Check parent, only if concrete
        if (mobject_.getElementType() == 253) {
            int parentCount_ = mobject_.getParentCount();
            if ((parentCount_ == 0) && !bParentHierachy_) {
                bValid_ = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 253), buildValidationName(mobject_),
                        buildValidationName(this.getRoot()));
            } else if (parentCount_ > 1) {
                bValid_ = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 253), buildValidationName(mobject_));
            }
        }

        // Recursive Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            if (mobject_.getInputTransformationDataSet() != null) {
                // Children are validated with bParentHierachy_ false, so each owned child must
                // itself have exactly one parent to pass its own parent-count check.
                bValid_ &= validate(mobject_.getInputTransformationDataSet(), vlevel_, false);
            }
            if (mobject_.getOutputTransformationDataSet() != null) {
                bValid_ &= validate(mobject_.getOutputTransformationDataSet(), vlevel_, false);
            }
        }
        return bValid_;
    }

    boolean validateMIRSqlQuery(MIRSqlQuery mobject_, MIRValidationLevel.Enum vlevel_, boolean bParentHierachy_) throws MIRException {
        // A short way out
        if (hasBeenValidated(mobject_)) {
            return true;
        }

        // Structural validations
        boolean bValid_ = validateMIREmbeddedTransformation(mobject_, vlevel_, bParentHierachy_);

        // Semantic validations
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            bValid_ &= validateMIRSqlQuerySemantic(mobject_, vlevel_);
        }

        // Check parent, only if concrete
        if (mobject_.getElementType() == 318) {
            int parentCount_ = mobject_.getParentCount();
            if ((parentCount_ == 0) && !bParentHierachy_) {
                bValid_ = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 318), buildValidationName(mobject_),
                        buildValidationName(this.getRoot()));
            } else if (parentCount_ > 1) {
                bValid_ = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 318), buildValidationName(mobject_));
            }
        }

        // Recursive Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            java.util.Iterator iter_ = null;
            // The iterator getters must not return null, because hasNext is called on the result
            // directly. Each element is cast to MIRObject, so any other element type throws
            // ClassCastException.
            for (iter_ = mobject_.getCallQueryTableIterator(); iter_.hasNext();) {
                bValid_ &= validate((MIRObject) iter_.next(), vlevel_, false);
            }
            for (iter_ = mobject_.getSubSqlQueryIterator(); iter_.hasNext();) {
                bValid_ &= validate((MIRObject) iter_.next(), vlevel_, false);
            }
        }

        // Link Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            if (mobject_.getLeftOfQueryUnion() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getLeftOfQueryUnion());
            }
            if (mobject_.getRightOfQueryUnion() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getRightOfQueryUnion());
            }
            if (mobject_.getSubOfSqlQuery() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getSubOfSqlQuery());
            }
            if (mobject_.getTopQueryJoin() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getTopQueryJoin());
            }
            if (mobject_.getTopQueryUnion() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getTopQueryUnion());
            }
        }
        return bValid_;
    }

    boolean validateMIRStartStep(MIRStartStep mobject_, MIRValidationLevel.Enum vlevel_, boolean bParentHierachy_) throws MIRException {
        // A short way out
        if (hasBeenValidated(mobject_)) {
            return true;
        }

        // Structural validations
        boolean bValid_ = validateMIRActivityStep(mobject_, vlevel_, bParentHierachy_);

        // Semantic validations
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            bValid_ &= validateMIRStartStepSemantic(mobject_, vlevel_);
        }

        // Check parent, only if concrete
        if (mobject_.getElementType() == 305) {
            int parentCount_ = mobject_.getParentCount();
            if ((parentCount_ == 0) && !bParentHierachy_) {
                bValid_ = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 305), buildValidationName(mobject_),
                        buildValidationName(this.getRoot()));
            } else if (parentCount_ > 1) {
                bValid_ = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 305), buildValidationName(mobject_));
            }
        }
        return bValid_;
    }

    boolean validateMIRStatementNode(MIRStatementNode mobject_, MIRValidationLevel.Enum vlevel_, boolean bParentHierachy_)
            throws MIRException {
        // A short way out
        if (hasBeenValidated(mobject_)) {
            return true;
        }

        // Structural validations
        boolean bValid_ = validateMIRExpressionNode(mobject_, vlevel_, bParentHierachy_);

        // Semantic validations
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            bValid_ &= validateMIRStatementNodeSemantic(mobject_, vlevel_);
        }

        // Check parent, only if concrete
        if (mobject_.getElementType() == 134) {
            int parentCount_ = mobject_.getParentCount();
            if ((parentCount_ == 0) && !bParentHierachy_) {
                bValid_ = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 134), buildValidationName(mobject_),
                        buildValidationName(this.getRoot()));
            } else if (parentCount_ > 1) {
                bValid_ = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 134), buildValidationName(mobject_));
            }
        }

        // Recursive Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            java.util.Iterator iter_ = null;
            // Owned expression nodes are validated in full here. Referenced nodes, in the link
            // block, only get a parent-hierarchy check.
            for (iter_ = mobject_.getExpressionNodeIterator(); iter_.hasNext();) {
                bValid_ &= validate((MIRObject) iter_.next(), vlevel_, false);
            }
        }

        // Link Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            java.util.Iterator iter_ = null;
            // The expression and query node are optional single links, skipped when null;
            // referenced nodes form a collection.
            if (mobject_.getExpression() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getExpression());
            }
            if (mobject_.getQueryNode() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getQueryNode());
            }
            for (iter_ = mobject_.getReferencedExpressionNodeIterator(); iter_.hasNext();) {
                bValid_ &= validateParentHierarchy((MIRObject) iter_.next());
            }
        }
        return bValid_;
    }

    /**
     * No parent-count check is made at this level, since getElementType is not compared to any
     * code.
     */
    boolean validateMIRStepElement(MIRStepElement mobject_, MIRValidationLevel.Enum vlevel_, boolean bParentHierachy_) throws MIRException {
        // A short way out
        if (hasBeenValidated(mobject_)) {
            return true;
        }

        // Structural validations
        boolean bValid_ = validateMIRElement(mobject_, vlevel_, bParentHierachy_);

        // Semantic validations
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            bValid_ &= validateMIRStepElementSemantic(mobject_, vlevel_);
        }

        // Recursive Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            java.util.Iterator iter_ = null;
            // Successor step references are validated in full as owned children. Predecessor
            // references only get a parent-hierarchy check below.
            for (iter_ = mobject_.getSuccessorOfStepReferenceIterator(); iter_.hasNext();) {
                bValid_ &= validate((MIRObject) iter_.next(), vlevel_, false);
            }
        }

        // Link Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            java.util.Iterator iter_ = null;
            for (iter_ = mobject_.getPredecessorOfStepReferenceIterator(); iter_.hasNext();) {
                bValid_ &= validateParentHierarchy((MIRObject) iter_.next());
            }
        }
        return bValid_;
    }

    boolean validateMIRStepReference(MIRStepReference mobject_, MIRValidationLevel.Enum vlevel_, boolean bParentHierachy_)
            throws MIRException {
        // A short way out
        if (hasBeenValidated(mobject_)) {
            return true;
        }

        // Structural validations
        boolean bValid_ = validateMIRElement(mobject_, vlevel_, bParentHierachy_);

        // Semantic validations
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            bValid_ &= validateMIRStepReferenceSemantic(mobject_, vlevel_);
        }

        // Check parent, only if concrete
        if (mobject_.getElementType() == 306) {
            int parentCount_ = mobject_.getParentCount();
            if ((parentCount_ == 0) && !bParentHierachy_) {
                bValid_ = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 306), buildValidationName(mobject_),
                        buildValidationName(this.getRoot()));
            } else if (parentCount_ > 1) {
                bValid_ = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 306), buildValidationName(mobject_));
            }
        }

        // Link Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            // Both ends of the reference are optional and, when present, only get a
            // parent-hierarchy check.
            if (mobject_.getPredecessorStepElement() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getPredecessorStepElement());
            }
            if (mobject_.getSuccessorStepElement() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getSuccessorStepElement());
            }
        }
        return bValid_;
    }

    boolean validateMIRStitchingImpl(MIRStitchingImpl mobject_, MIRValidationLevel.Enum vlevel_, boolean bParentHierachy_)
            throws MIRException {
        // A short way out
        if (hasBeenValidated(mobject_)) {
            return true;
        }

        // Structural validations
        boolean bValid_ = validateMIRRepositoryObject(mobject_, vlevel_, bParentHierachy_);

        // Semantic validations
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            bValid_ &= validateMIRStitchingImplSemantic(mobject_, vlevel_);
        }

        // Check parent, only if concrete
        if (mobject_.getElementType() == 293) {
            int parentCount_ = mobject_.getParentCount();
            if ((parentCount_ == 0) && !bParentHierachy_) {
                bValid_ = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 293), buildValidationName(mobject_),
                        buildValidationName(this.getRoot()));
            } else if (parentCount_ > 1) {
                bValid_ = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 293), buildValidationName(mobject_));
            }
        }

        // Link Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            java.util.Iterator iter_ = null;
            // The two versions are optional single links, while connections are a collection. All
            // three only get a parent-hierarchy check.
            if (mobject_.getClientVersion() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getClientVersion());
            }
            for (iter_ = mobject_.getConnectionIterator(); iter_.hasNext();) {
                bValid_ &= validateParentHierarchy((MIRObject) iter_.next());
            }
            if (mobject_.getSupplierVersion() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getSupplierVersion());
            }
        }
        return bValid_;
    }

    boolean validateMIRStoreConnection(MIRStoreConnection mobject_, MIRValidationLevel.Enum vlevel_, boolean bParentHierachy_)
            throws MIRException {
        // A short way out
        if (hasBeenValidated(mobject_)) {
            return true;
        }

        // Structural validations
        boolean bValid_ = validateMIRSystemPackage(mobject_, vlevel_, bParentHierachy_);

        // Semantic validations
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            bValid_ &= validateMIRStoreConnectionSemantic(mobject_, vlevel_);
        }

        // Check parent, only if concrete
        if (mobject_.getElementType() == 216) {
            int parentCount_ = mobject_.getParentCount();
            if ((parentCount_ == 0) && !bParentHierachy_) {
                bValid_ = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 216), buildValidationName(mobject_),
                        buildValidationName(this.getRoot()));
            } else if (parentCount_ > 1) {
                bValid_ = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 216), buildValidationName(mobject_));
            }
        }

        // Recursive Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            java.util.Iterator iter_ = null;
            // Four owned collections are walked in turn. Each child is validated in full with
            // bParentHierachy_ false, and a failure in one collection does not stop the others.
            for (iter_ = mobject_.getConnectionClassifierIterator(); iter_.hasNext();) {
                bValid_ &= validate((MIRObject) iter_.next(), vlevel_, false);
            }
            for (iter_ = mobject_.getConnectionElementIterator(); iter_.hasNext();) {
                bValid_ &= validate((MIRObject) iter_.next(), vlevel_, false);
            }
            for (iter_ = mobject_.getConnectionNamespaceIterator(); iter_.hasNext();) {
                bValid_ &= validate((MIRObject) iter_.next(), vlevel_, false);
            }
            for (iter_ = mobject_.getConnectionPackageIterator(); iter_.hasNext();) {
                bValid_ &= validate((MIRObject) iter_.next(), vlevel_, false);
            }
        }

        // Link Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            // The mapping-model ends and the model are optional single links, skipped when null.
            if (mobject_.getDestinationOfMappingModel() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getDestinationOfMappingModel());
            }
            if (mobject_.getModel() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getModel());
            }
            if (mobject_.getSourceOfMappingModel() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getSourceOfMappingModel());
            }
        }
        return bValid_;
    }

    boolean validateMIRStoreContent(MIRStoreContent mobject_, MIRValidationLevel.Enum vlevel_, boolean bParentHierachy_) throws MIRException {
        // A short way out
        if (hasBeenValidated(mobject_)) {
            return true;
        }

        // Structural validations
        boolean bValid_ = validateMIRContent(mobject_, vlevel_, bParentHierachy_);

        // Semantic validations
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            bValid_ &= validateMIRStoreContentSemantic(mobject_, vlevel_);
        }

        // Check parent, only if concrete
        if (mobject_.getElementType() == 295) {
            int parentCount_ = mobject_.getParentCount();
            if ((parentCount_ == 0) && !bParentHierachy_) {
                bValid_ = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 295), buildValidationName(mobject_),
                        buildValidationName(this.getRoot()));
            } else if (parentCount_ > 1) {
                bValid_ = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 295), buildValidationName(mobject_));
            }
        }

        // Link Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            java.util.Iterator iter_ = null;
            // The directory-structure connection is optional; each supplier in the collection is
            // link-checked, and an empty collection adds nothing.
            if (mobject_.getConnectionOfDirectoryStructureModel() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getConnectionOfDirectoryStructureModel());
            }
            for (iter_ = mobject_.getSupplierOfConnectionIterator(); iter_.hasNext();) {
                bValid_ &= validateParentHierarchy((MIRObject) iter_.next());
            }
        }
        return bValid_;
    }

    boolean validateMIRStoreModel(MIRStoreModel mobject_, MIRValidationLevel.Enum vlevel_, boolean bParentHierachy_) throws MIRException {
        // A short way out
        if (hasBeenValidated(mobject_)) {
            return true;
        }

        // Structural validations
        boolean bValid_ = validateMIRModel(mobject_, vlevel_, bParentHierachy_);

        // Semantic validations
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            bValid_ &= validateMIRStoreModelSemantic(mobject_, vlevel_);
        }

        // Check parent, only if concrete
        if (mobject_.getElementType() == 2) {
            int parentCount_ = mobject_.getParentCount();
            if ((parentCount_ == 0) && !bParentHierachy_) {
                bValid_ = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 2), buildValidationName(mobject_),
                        buildValidationName(this.getRoot()));
            } else if (parentCount_ > 1) {
                bValid_ = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 2), buildValidationName(mobject_));
            }
        }

        // Recursive Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            java.util.Iterator iter_ = null;
            // All four owned collections are validated recursively. An empty collection leaves
            // bValid_ unchanged.
            for (iter_ = mobject_.getBusinessRuleIterator(); iter_.hasNext();) {
                bValid_ &= validate((MIRObject) iter_.next(), vlevel_, false);
            }
            for (iter_ = mobject_.getDataPackageIterator(); iter_.hasNext();) {
                bValid_ &= validate((MIRObject) iter_.next(), vlevel_, false);
            }
            for (iter_ = mobject_.getDesignPackageIterator(); iter_.hasNext();) {
                bValid_ &= validate((MIRObject) iter_.next(), vlevel_, false);
            }
            for (iter_ = mobject_.getPhysicalTargetIterator(); iter_.hasNext();) {
                bValid_ &= validate((MIRObject) iter_.next(), vlevel_, false);
            }
        }
        return bValid_;
    }

    boolean validateMIRStoredProcedure(MIRStoredProcedure mobject_, MIRValidationLevel.Enum vlevel_, boolean bParentHierachy_)
            throws MIRException {
        // A short way out
        if (hasBeenValidated(mobject_)) {
            return true;
        }

        // Structural validations
        boolean bValid_ = validateMIROperation(mobject_, vlevel_, bParentHierachy_);

        // Semantic validations
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            bValid_ &= validateMIRStoredProcedureSemantic(mobject_, vlevel_);
        }

        // Check parent, only if concrete
        if (mobject_.getElementType() == 67) {
            int parentCount_ = mobject_.getParentCount();
            if ((parentCount_ == 0) && !bParentHierachy_) {
                bValid_ = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 67), buildValidationName(mobject_),
                        buildValidationName(this.getRoot()));
            } else if (parentCount_ > 1) {
                bValid_ = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 67), buildValidationName(mobject_));
            }
        }

        // Recursive Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            // Both data sets are optional. When present, each is validated in full as an owned
            // child with bParentHierachy_ false.
            if (mobject_.getParametersDataSet() != null) {
                bValid_ &= validate(mobject_.getParametersDataSet(), vlevel_, false);
            }
            if (mobject_.getResultDataSet() != null) {
                bValid_ &= validate(mobject_.getResultDataSet(), vlevel_, false);
            }
        }
        return bValid_;
    }

    /**
     * As with step elements, no parent-count check is made here. Only supertype and semantic
     * validation run, with no recursion or link checks.
     */
    boolean validateMIRStructuralFeature(MIRStructuralFeature mobject_, MIRValidationLevel.Enum vlevel_, boolean bParentHierachy_)
            throws MIRException {
        // A short way out
        if (hasBeenValidated(mobject_)) {
            return true;
        }

        // Structural validations
        boolean bValid_ = validateMIRFeature(mobject_, vlevel_, bParentHierachy_);

        // Semantic validations
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            bValid_ &= validateMIRStructuralFeatureSemantic(mobject_, vlevel_);
        }
        return bValid_;
    }

}
