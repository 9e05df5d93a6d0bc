package MITI.sdk.validation;

import MITI.MIRException;
import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRDelimiterNode;
import MITI.sdk.MIRDependency;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiEmbedding;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRDiagram;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRObject;

import java.util.Iterator;

/**
 * Per-type structural validation. Each method first applies the rules of the element's supertype.
 * Then, as selected by bits of the validation level, it applies the semantic rules, the
 * single-parent rule, full validation of owned children and a parent-chain check of linked
 * objects. Each failure is logged through MVLD and the method returns false.
 */
abstract class MIRValidateXxx extends MIRValidateXxxSemantic {   

    /**
     * An element already validated returns true at once, so shared elements are not checked or
     * logged twice. A later visit reports true even if the first visit found a problem.
     */
    boolean validateMIRDatabaseSchema(MIRDatabaseSchema mirds, 
            MIRValidationLevel.Enum validationLevel, boolean isParentOfRoot) throws MIRException {

        /* If the element has already been validated then skip any more action */
        if (hasBeenValidated(mirds)) return true;

        // Every later check is combined with &=, which always evaluates its right side. A failed
        // check therefore does not skip the rest, and every problem in the tree is logged in one
        // pass.
        boolean isValid = true;

        // The supertype rules get the same isParentOfRoot, so a root without a parent is accepted
        // at every level of the type chain.
        isValid &= validateMIRDataPackage(mirds, validationLevel, isParentOfRoot);

        /* Semantic checks */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0) {
            /* For this object, validate its semantic meaning */
            isValid &= validateMIRDatabaseSchemaSemantic(mirds, validationLevel);
        }
        
        /* Check number of parents - element must have one and only one */
        if (mirds.getElementType() == 72) {
            // The parent count is checked only when this exact type is the element's own type.
            // Validators for more specific types also call up their type chain, as this one calls
            // validateMIRDataPackage. Without this test, one element would be checked and logged
            // once per level.
            int numParents = mirds.getParentCount();
            // Having no parent is accepted only when isParentOfRoot is set. Owned children
            // recursed into by these validators are always passed false, so each of them must have
            // a parent.
            if (!isParentOfRoot && numParents==0)
            {
                isValid = false;
                // The type code given to getName must stay equal to the one tested above, or the
                // message names the wrong type.
                MVLD.VALID_MISSING_PARENT.log(
                    MIRElementType.getName((short) 72),
                    buildValidationName(mirds),
                    buildValidationName(getRoot()));
            } else if (numParents > 1) {
                // More than one parent is an error even when isParentOfRoot is set.
                isValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName((short) 72),
                    buildValidationName(mirds));
            }
        }

        return isValid;
    }

    boolean validateMIRDelimitedFileDescriptor(MIRDelimitedFileDescriptor mirdfd, 
            MIRValidationLevel.Enum validationLevel, boolean isParentOfRoot) throws MIRException {

        /* If the element has already been validated then skip any more action */
        if (hasBeenValidated(mirdfd)) return true;

        boolean isValid = true;

        // The flat file descriptor rules run first with the same flags; their result is kept even
        // if later checks pass.
        isValid &= validateMIRFlatFileDescriptor(mirdfd, validationLevel, isParentOfRoot);

        /* Semantic checks */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0) {
            /* For this object, validate its semantic meaning */
            isValid &= validateMIRDelimitedFileDescriptorSemantic(mirdfd, validationLevel);
        }
        
        /* Check number of parents - element must have one and only one */
        if (mirdfd.getElementType() == 325) {
            int numParents = mirdfd.getParentCount();
            if (!isParentOfRoot && numParents==0)
            {
                isValid = false;
                MVLD.VALID_MISSING_PARENT.log(
                    MIRElementType.getName((short) 325),
                    buildValidationName(mirdfd),
                    buildValidationName(getRoot()));
            } else if (numParents > 1) {
                isValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName((short) 325),
                    buildValidationName(mirdfd));
            }
        }

        return isValid;
    }

    boolean validateMIRDelimiterNode(MIRDelimiterNode mirdn, 
            MIRValidationLevel.Enum validationLevel, boolean isParentOfRoot) throws MIRException {

        /* If the element has already been validated then skip any more action */
        if (hasBeenValidated(mirdn)) return true;

        boolean isValid = true;

        isValid &= validateMIRParserNode(mirdn, validationLevel, isParentOfRoot);

        /* Semantic checks */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0) {
            /* For this object, validate its semantic meaning */
            isValid &= validateMIRDelimiterNodeSemantic(mirdn, validationLevel);
        }
        
        /* Check number of parents - element must have one and only one */
        if (mirdn.getElementType() == 107) {
            int numParents = mirdn.getParentCount();
            if (!isParentOfRoot && numParents==0)
            {
                isValid = false;
                MVLD.VALID_MISSING_PARENT.log(
                    MIRElementType.getName((short) 107),
                    buildValidationName(mirdn),
                    buildValidationName(getRoot()));
            } else if (numParents > 1) {
                isValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName((short) 107),
                    buildValidationName(mirdn));
            }
        }

        /* Recurse through the objects we own (if any) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE)!=0) {
            // Owned children get the full validate call with isParentOfRoot false, so they are
            // checked in depth and must have exactly one parent.
            for (Iterator iter = mirdn.getExpressionNodeIterator(); iter.hasNext();) {
                // Each owned item must be a MIRObject; any other item ends the pass with a
                // ClassCastException.
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
        }

        /* Check linked non-composite relationships (if requested to do so) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS)!=0) {
            // A linked object is not owned here, so only its parent chain is checked, not its own
            // content. A null link is allowed and skipped.
            if (mirdn.getQueryNode() != null) isValid &= validateParentHierarchy(mirdn.getQueryNode());
        }

        return isValid;
    }

    boolean validateMIRDependency(MIRDependency mird, 
            MIRValidationLevel.Enum validationLevel, boolean isParentOfRoot) throws MIRException {

        /* If the element has already been validated then skip any more action */
        if (hasBeenValidated(mird)) return true;

        boolean isValid = true;

        isValid &= validateMIRRelationship(mird, validationLevel, isParentOfRoot);

        /* Semantic checks */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0) {
            /* For this object, validate its semantic meaning */
            isValid &= validateMIRDependencySemantic(mird, validationLevel);
        }
        
        /* Check number of parents - element must have one and only one */
        if (mird.getElementType() == 40) {
            int numParents = mird.getParentCount();
            if (!isParentOfRoot && numParents==0)
            {
                isValid = false;
                MVLD.VALID_MISSING_PARENT.log(
                    MIRElementType.getName((short) 40),
                    buildValidationName(mird),
                    buildValidationName(getRoot()));
            } else if (numParents > 1) {
                isValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName((short) 40),
                    buildValidationName(mird));
            }
        }

        /* Check linked non-composite relationships (if requested to do so) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS)!=0) {
            // Client and supplier are checked independently; either may be null without an error.
            if (mird.getClientClass() != null) isValid &= validateParentHierarchy(mird.getClientClass());
            if (mird.getSupplierClass() != null) isValid &= validateParentHierarchy(mird.getSupplierClass());
        }

        return isValid;
    }

    boolean validateMIRDerivedType(MIRDerivedType mirdt, 
            MIRValidationLevel.Enum validationLevel, boolean isParentOfRoot) throws MIRException {

        /* If the element has already been validated then skip any more action */
        if (hasBeenValidated(mirdt)) return true;

        boolean isValid = true;

        isValid &= validateMIRConcreteType(mirdt, validationLevel, isParentOfRoot);

        /* Semantic checks */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0) {
            /* For this object, validate its semantic meaning */
            isValid &= validateMIRDerivedTypeSemantic(mirdt, validationLevel);
        }
        
        /* Check number of parents - element must have one and only one */
        if (mirdt.getElementType() == 5) {
            int numParents = mirdt.getParentCount();
            if (!isParentOfRoot && numParents==0)
            {
                isValid = false;
                MVLD.VALID_MISSING_PARENT.log(
                    MIRElementType.getName((short) 5),
                    buildValidationName(mirdt),
                    buildValidationName(getRoot()));
            } else if (numParents > 1) {
                isValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName((short) 5),
                    buildValidationName(mirdt));
            }
        }

        /* Recurse through the objects we own (if any) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE)!=0) {
            // The identity is owned and optional; when present it is validated in full like the
            // type values.
            if (mirdt.getIdentity() != null) isValid &= validate(mirdt.getIdentity(), validationLevel, false);
            for (Iterator iter = mirdt.getTypeValueIterator(); iter.hasNext();) {
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
        }

        /* Check linked non-composite relationships (if requested to do so) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS)!=0) {
            // These three links are optional. Only the parent chain of each target is checked, not
            // the target itself.
            if (mirdt.getArrayOfType() != null) isValid &= validateParentHierarchy(mirdt.getArrayOfType());
            if (mirdt.getConceptualDomain() != null) isValid &= validateParentHierarchy(mirdt.getConceptualDomain());
            if (mirdt.getDerivedFromConcreteType() != null) isValid &= validateParentHierarchy(mirdt.getDerivedFromConcreteType());
        }

        return isValid;
    }

    boolean validateMIRDesignPackage(MIRDesignPackage mirdp, 
            MIRValidationLevel.Enum validationLevel, boolean isParentOfRoot) throws MIRException {

        /* If the element has already been validated then skip any more action */
        if (hasBeenValidated(mirdp)) return true;

        boolean isValid = true;

        isValid &= validateMIRPackage(mirdp, validationLevel, isParentOfRoot);

        /* Semantic checks */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0) {
            /* For this object, validate its semantic meaning */
            isValid &= validateMIRDesignPackageSemantic(mirdp, validationLevel);
        }
        
        /* Check number of parents - element must have one and only one */
        if (mirdp.getElementType() == 9) {
            int numParents = mirdp.getParentCount();
            if (!isParentOfRoot && numParents==0)
            {
                isValid = false;
                MVLD.VALID_MISSING_PARENT.log(
                    MIRElementType.getName((short) 9),
                    buildValidationName(mirdp),
                    buildValidationName(getRoot()));
            } else if (numParents > 1) {
                isValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName((short) 9),
                    buildValidationName(mirdp));
            }
        }

        /* Recurse through the objects we own (if any) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE)!=0) {
            // Diagrams are owned by the design package and validated in full.
            for (Iterator iter = mirdp.getDiagramIterator(); iter.hasNext();) {
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
        }

        /* Check linked non-composite relationships (if requested to do so) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS)!=0) {
            // The default diagram and store model are only links, so only their parent chains are
            // checked here.
            if (mirdp.getDefaultDiagram() != null) isValid &= validateParentHierarchy(mirdp.getDefaultDiagram());
            if (mirdp.getStoreModel() != null) isValid &= validateParentHierarchy(mirdp.getStoreModel());
        }

        return isValid;
    }

    boolean validateMIRDiDesignContent(MIRDiDesignContent midd, 
            MIRValidationLevel.Enum validationLevel, boolean isParentOfRoot) throws MIRException {

        /* If the element has already been validated then skip any more action */
        if (hasBeenValidated(midd)) return true;

        boolean isValid = true;

        isValid &= validateMIRContent(midd, validationLevel, isParentOfRoot);

        /* Semantic checks */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0) {
            /* For this object, validate its semantic meaning */
            isValid &= validateMIRDiDesignContentSemantic(midd, validationLevel);
        }
        
        /* Check number of parents - element must have one and only one */
        if (midd.getElementType() == 278) {
            int numParents = midd.getParentCount();
            if (!isParentOfRoot && numParents==0)
            {
                isValid = false;
                MVLD.VALID_MISSING_PARENT.log(
                    MIRElementType.getName((short) 278),
                    buildValidationName(midd),
                    buildValidationName(getRoot()));
            } else if (numParents > 1) {
                isValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName((short) 278),
                    buildValidationName(midd));
            }
        }

        /* Recurse through the objects we own (if any) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE)!=0) {
            // Client embeddings are owned and validated in full. Supplier embeddings, handled
            // below, are only links, so each embedding is validated in depth from its client side.
            for (Iterator iter = midd.getClientOfDiEmbeddingIterator(); iter.hasNext();) {
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
            for (Iterator iter = midd.getDiRuntimeContentIterator(); iter.hasNext();) {
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
        }

        /* Check linked non-composite relationships (if requested to do so) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS)!=0) {
            // Executed runtime contents are links, not owned, so only their parent chains are
            // checked.
            for (Iterator iter = midd.getExecutedDiRuntimeContentIterator(); iter.hasNext();) {
               isValid &= validateParentHierarchy((MIRObject) iter.next());
            }
            if (midd.getParameterDiDesignContent() != null) isValid &= validateParentHierarchy(midd.getParameterDiDesignContent());
            for (Iterator iter = midd.getParameterOfDiDesignContentIterator(); iter.hasNext();) {
               isValid &= validateParentHierarchy((MIRObject) iter.next());
            }
            // Supplier embeddings are only followed to check their parent chains; their full
            // validation happens from the owning client content.
            for (Iterator iter = midd.getSupplierOfDiEmbeddingIterator(); iter.hasNext();) {
               isValid &= validateParentHierarchy((MIRObject) iter.next());
            }
        }

        return isValid;
    }

    boolean validateMIRDiEmbedding(MIRDiEmbedding edge, 
            MIRValidationLevel.Enum validationLevel, boolean isParentOfRoot) throws MIRException {

        /* If the element has already been validated then skip any more action */
        if (hasBeenValidated(edge)) return true;

        boolean isValid = true;

        // An embedding owns nothing, so after its own checks only its two ends are looked at.
        isValid &= validateMIRElement(edge, validationLevel, isParentOfRoot);

        /* Semantic checks */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0) {
            /* For this object, validate its semantic meaning */
            isValid &= validateMIRDiEmbeddingSemantic(edge, validationLevel);
        }
        
        /* Check number of parents - element must have one and only one */
        if (edge.getElementType() == 312) {
            int numParents = edge.getParentCount();
            if (!isParentOfRoot && numParents==0)
            {
                isValid = false;
                MVLD.VALID_MISSING_PARENT.log(
                    MIRElementType.getName((short) 312),
                    buildValidationName(edge),
                    buildValidationName(getRoot()));
            } else if (numParents > 1) {
                isValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName((short) 312),
                    buildValidationName(edge));
            }
        }

        /* Check linked non-composite relationships (if requested to do so) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS)!=0) {
            // Either end may be null; a null end is skipped, not reported.
            if (edge.getClientDiDesignContent() != null) isValid &= validateParentHierarchy(edge.getClientDiDesignContent());
            if (edge.getSupplierDiDesignContent() != null) isValid &= validateParentHierarchy(edge.getSupplierDiDesignContent());
        }

        return isValid;
    }

    boolean validateMIRDiModel(MIRDiModel mirdm, 
            MIRValidationLevel.Enum validationLevel, boolean isParentOfRoot) throws MIRException {

        /* If the element has already been validated then skip any more action */
        if (hasBeenValidated(mirdm)) return true;

        boolean isValid = true;

        // A DiModel gets the mapping model rules first; this method adds no link checks of its
        // own.
        isValid &= validateMIRMappingModel(mirdm, validationLevel, isParentOfRoot);

        /* Semantic checks */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0) {
            /* For this object, validate its semantic meaning */
            isValid &= validateMIRDiModelSemantic(mirdm, validationLevel);
        }
        
        /* Check number of parents - element must have one and only one */
        if (mirdm.getElementType() == 258) {
            int numParents = mirdm.getParentCount();
            if (!isParentOfRoot && numParents==0)
            {
                isValid = false;
                MVLD.VALID_MISSING_PARENT.log(
                    MIRElementType.getName((short) 258),
                    buildValidationName(mirdm),
                    buildValidationName(getRoot()));
            } else if (numParents > 1) {
                isValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName((short) 258),
                    buildValidationName(mirdm));
            }
        }

        /* Recurse through the objects we own (if any) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE)!=0) {
            // Each owned collection is walked in turn. An empty iterator adds nothing and leaves
            // isValid unchanged.
            for (Iterator iter = mirdm.getActivityStepIterator(); iter.hasNext();) {
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
            for (Iterator iter = mirdm.getClassifierMapIterator(); iter.hasNext();) {
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
            for (Iterator iter = mirdm.getInputConnectionDataSetIterator(); iter.hasNext();) {
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
            for (Iterator iter = mirdm.getOutputConnectionDataSetIterator(); iter.hasNext();) {
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
            for (Iterator iter = mirdm.getParameterContextIterator(); iter.hasNext();) {
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
            for (Iterator iter = mirdm.getParameterDefinitionIterator(); iter.hasNext();) {
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
            for (Iterator iter = mirdm.getTransformationIterator(); iter.hasNext();) {
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
            for (Iterator iter = mirdm.getUsedParameterIterator(); iter.hasNext();) {
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
            // The single variable connection data set is owned like the listed children, and is
            // skipped when null.
            if (mirdm.getVariableConnectionDataSet() != null) isValid &= validate(mirdm.getVariableConnectionDataSet(), validationLevel, false);
        }

        return isValid;
    }

    boolean validateMIRDiRuntimeContent(MIRDiRuntimeContent midrc, 
            MIRValidationLevel.Enum validationLevel, boolean isParentOfRoot) throws MIRException {

        /* If the element has already been validated then skip any more action */
        if (hasBeenValidated(midrc)) return true;

        boolean isValid = true;

        // Runtime content shares the content rules with design content; only the
        // owned-versus-linked sets differ.
        isValid &= validateMIRContent(midrc, validationLevel, isParentOfRoot);

        /* Semantic checks */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0) {
            /* For this object, validate its semantic meaning */
            isValid &= validateMIRDiRuntimeContentSemantic(midrc, validationLevel);
        }
        
        /* Check number of parents - element must have one and only one */
        if (midrc.getElementType() == 283) {
            int numParents = midrc.getParentCount();
            if (!isParentOfRoot && numParents==0)
            {
                isValid = false;
                MVLD.VALID_MISSING_PARENT.log(
                    MIRElementType.getName((short) 283),
                    buildValidationName(midrc),
                    buildValidationName(getRoot()));
            } else if (numParents > 1) {
                isValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName((short) 283),
                    buildValidationName(midrc));
            }
        }

        /* Check linked non-composite relationships (if requested to do so) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS)!=0) {
            // The design content and the executing design contents are links only; a null design
            // content is skipped.
            if (midrc.getDiDesignContent() != null) isValid &= validateParentHierarchy(midrc.getDiDesignContent());
            for (Iterator iter = midrc.getExecutedByDiDesignContentIterator(); iter.hasNext();) {
               isValid &= validateParentHierarchy((MIRObject) iter.next());
            }
        }

        return isValid;
    }

    boolean validateMIRDiagram(MIRDiagram mird, 
            MIRValidationLevel.Enum validationLevel, boolean isParentOfRoot) throws MIRException {

        /* If the element has already been validated then skip any more action */
        if (hasBeenValidated(mird)) return true;

        boolean isValid = true;

        // No parent-count check runs for a diagram in this method; only the supertype and semantic
        // checks apply before recursion.
        isValid &= validateMIRModelObject(mird, validationLevel, isParentOfRoot);

        /* Semantic checks */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0) {
            /* For this object, validate its semantic meaning */
            isValid &= validateMIRDiagramSemantic(mird, validationLevel);
        }
        
        /* Recurse through the objects we own (if any) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE)!=0) {
            // Presentation elements are owned by the diagram and validated in full.
            for (Iterator iter = mird.getPresentationElementIterator(); iter.hasNext();) {
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
        }

        /* Check linked non-composite relationships (if requested to do so) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS)!=0) {
            // The design package is reached both as default holder and as owner, and each link is
            // checked on its own. Model elements are only linked, so only their parent chains are
            // checked.
            if (mird.getDefaultOfDesignPackage() != null) isValid &= validateParentHierarchy(mird.getDefaultOfDesignPackage());
            if (mird.getDesignPackage() != null) isValid &= validateParentHierarchy(mird.getDesignPackage());
            for (Iterator iter = mird.getModelElementIterator(); iter.hasNext();) {
               isValid &= validateParentHierarchy((MIRObject) iter.next());
            }
        }

        return isValid;
    }

}
