package MITI.sdk.validation;

import MITI.MIRException;
import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFilteringTransformation;
import MITI.sdk.MIRFixedWidthFileDescriptor;
import MITI.sdk.MIRFlatFileDescriptor;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRFolderContentModel;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRFunctionReturnAttribute;
import MITI.sdk.MIRGeneralization;
import MITI.sdk.MIRGeneralizationRole;
import MITI.sdk.MIRGenericConnectedTransformation;
import MITI.sdk.MIRGenericStep;
import MITI.sdk.MIRGenericTransformation;
import MITI.sdk.MIRObject;

import java.util.Iterator;

/**
 * Per-type validators for one slice of the model types. Every method runs the same steps in order:
 * the supertype's validator, the semantic checks, the exact-type parent count, the owned parts,
 * then the linked elements. Each returns false if any step failed, and each step still runs after
 * an earlier failure, so every problem is logged in one pass.
 */
abstract class MIRValidateXxx extends MIRValidateXxxSemantic {
    /**
     * Chains to validateMIRTransformation, then adds the parent check for its own type, the input
     * and output data sets as parts, and the default output as a link.
     */
    boolean validateMIRFilteringTransformation(MIRFilteringTransformation _theFilteringTransformation,
                                               MIRValidationLevel.Enum _theValidationLevel,
                                               boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        // An object met a second time returns true without logging anything, so its failures are
        // counted and logged only on its first visit in a run.
        if (hasBeenValidated(_theFilteringTransformation)) {
            return aIsValid;
        }
        // The &= operator on booleans does not short-circuit, so every later call still runs when
        // aIsValid is already false; switching to && would skip later checks and hide their
        // messages.
        aIsValid &= validateMIRTransformation(_theFilteringTransformation, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRFilteringTransformationSemantic(_theFilteringTransformation, _theValidationLevel);
        }
        // The parent count is checked only when the object's exact type is this one. A subtype
        // that reaches this method through its own validator skips the check here and gets it
        // once, in the method for its own type.
        if (_theFilteringTransformation.getElementType() == 237) {
            int aParentCount = _theFilteringTransformation.getParentCount();
            // No parent is an error only for an object not reached as part of another. More than
            // one parent is always an error: a count of 2 logs too-many-parents whatever
            // _theIsPartOf says.
            if ((aParentCount == 0) && !_theIsPartOf) {
                aIsValid = false;
                // The missing-parent message takes the type name, the object name and the root's
                // name; the too-many-parents message below takes no root.
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 237), buildValidationName(_theFilteringTransformation), buildValidationName(getRoot()));
            } else if (aParentCount > 1) {
                aIsValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName((short) 237), buildValidationName(_theFilteringTransformation));
            }
        }

        // Recursively validate the parts.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject aMIRObject;
            // The input data set is a single optional reference, so null is skipped. The outputs
            // come as an iterator, and an empty one adds nothing.
            if (_theFilteringTransformation.getInputTransformationDataSet() != null) {
                aMIRObject = _theFilteringTransformation.getInputTransformationDataSet();
                // Parts are passed false for _theIsPartOf, so a part with no parent is not excused
                // when its own parent check applies.
                aIsValid &= validate(aMIRObject, _theValidationLevel, false);
            }
            for (Iterator aMIRObjectIterator = _theFilteringTransformation.getOutputTransformationDataSetIterator(); aMIRObjectIterator.hasNext();) {
                // Every element must be a MIRObject; anything else fails this cast with a
                // ClassCastException.
                aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validate(aMIRObject, _theValidationLevel, false);
            }

        }

        // Validate the linked elements.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            // Linked elements only have their parent hierarchy checked here, not a full validate,
            // so a link target is not validated in depth from this method.
            if (_theFilteringTransformation.getDefaultOutputTransformationDataSet() != null) {
                aIsValid &= validateParentHierarchy(_theFilteringTransformation.getDefaultOutputTransformationDataSet());
            }
        }
        return aIsValid;
    }

    /**
     * Chains to validateMIRFlatFileDescriptor, which checks the descriptor's links, and adds only
     * the parent check for its own type. It has no parts of its own.
     */
    boolean validateMIRFixedWidthFileDescriptor(MIRFixedWidthFileDescriptor _theFixedWidthFileDescriptor,
                                                MIRValidationLevel.Enum _theValidationLevel,
                                                boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        if (hasBeenValidated(_theFixedWidthFileDescriptor)) {
            return aIsValid;
        }
        aIsValid &= validateMIRFlatFileDescriptor(_theFixedWidthFileDescriptor, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRFixedWidthFileDescriptorSemantic(_theFixedWidthFileDescriptor, _theValidationLevel);
        }
        // This is the only parent check on this path, because the flat-file descriptor method it
        // chains to has none.
        if (_theFixedWidthFileDescriptor.getElementType() == 326) {
            int aParentCount = _theFixedWidthFileDescriptor.getParentCount();
            if ((aParentCount == 0) && !_theIsPartOf) {
                aIsValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 326), buildValidationName(_theFixedWidthFileDescriptor), buildValidationName(getRoot()));
            } else if (aParentCount > 1) {
                aIsValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName((short) 326), buildValidationName(_theFixedWidthFileDescriptor));
            }
        }

        return aIsValid;
    }

    /**
     * Shared by the flat-file descriptor types. It makes no parent check of its own, so the
     * subtype validators decide whether a parent is required.
     */
    boolean validateMIRFlatFileDescriptor(MIRFlatFileDescriptor _theFlatFileDescriptor,
                                          MIRValidationLevel.Enum _theValidationLevel,
                                          boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        if (hasBeenValidated(_theFlatFileDescriptor)) {
            return aIsValid;
        }
        aIsValid &= validateMIRElement(_theFlatFileDescriptor, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRFlatFileDescriptorSemantic(_theFlatFileDescriptor, _theValidationLevel);
        }

        // Validate the linked elements.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            // Each of the three links is optional; only the non-null ones have their parent
            // hierarchy checked.
            if (_theFlatFileDescriptor.getConnectedTransformation() != null) {
                aIsValid &= validateParentHierarchy(_theFlatFileDescriptor.getConnectedTransformation());
            }
            if (_theFlatFileDescriptor.getFlatTextFile() != null) {
                aIsValid &= validateParentHierarchy(_theFlatFileDescriptor.getFlatTextFile());
            }
            if (_theFlatFileDescriptor.getQueryTable() != null) {
                aIsValid &= validateParentHierarchy(_theFlatFileDescriptor.getQueryTable());
            }
        }
        return aIsValid;
    }

    /**
     * A classifier that owns at most one flat-file descriptor as a part.
     */
    boolean validateMIRFlatTextFile(MIRFlatTextFile _theFlatTextFile,
                                    MIRValidationLevel.Enum _theValidationLevel,
                                    boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        if (hasBeenValidated(_theFlatTextFile)) {
            return aIsValid;
        }
        aIsValid &= validateMIRClassifier(_theFlatTextFile, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRFlatTextFileSemantic(_theFlatTextFile, _theValidationLevel);
        }
        if (_theFlatTextFile.getElementType() == 209) {
            int aParentCount = _theFlatTextFile.getParentCount();
            if ((aParentCount == 0) && !_theIsPartOf) {
                aIsValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 209), buildValidationName(_theFlatTextFile), buildValidationName(getRoot()));
            } else if (aParentCount > 1) {
                aIsValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName((short) 209), buildValidationName(_theFlatTextFile));
            }
        }

        // Recursively validate the parts.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject aMIRObject;
            // A missing descriptor is skipped. A present one gets a full validate as a part, not
            // just a link check.
            if (_theFlatTextFile.getFlatFileDescriptor() != null) {
                aMIRObject = _theFlatTextFile.getFlatFileDescriptor();
                aIsValid &= validate(aMIRObject, _theValidationLevel, false);
            }
        }

        return aIsValid;
    }

    /**
     * Chains to validateMIRFolderContent, since a folder is itself folder content. It then
     * validates the contents it owns and checks the parent hierarchy of the contents it only
     * references.
     */
    boolean validateMIRFolder(MIRFolder _theFolder,
                              MIRValidationLevel.Enum _theValidationLevel,
                              boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        if (hasBeenValidated(_theFolder)) {
            return aIsValid;
        }
        aIsValid &= validateMIRFolderContent(_theFolder, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRFolderSemantic(_theFolder, _theValidationLevel);
        }
        if (_theFolder.getElementType() == 157) {
            int aParentCount = _theFolder.getParentCount();
            if ((aParentCount == 0) && !_theIsPartOf) {
                aIsValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 157), buildValidationName(_theFolder), buildValidationName(getRoot()));
            } else if (aParentCount > 1) {
                aIsValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName((short) 157), buildValidationName(_theFolder));
            }
        }

        // Recursively validate the parts.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject aMIRObject;
            // Owned contents get a full validate. Referenced contents below get only the
            // parent-hierarchy check, so a content listed in both gets both treatments.
            for (Iterator aMIRObjectIterator = _theFolder.getFolderContentIterator(); aMIRObjectIterator.hasNext();) {
                aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validate(aMIRObject, _theValidationLevel, false);
            }

        }

        // Validate the linked elements.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            for (Iterator aMIRObjectIterator = _theFolder.getReferencedFolderContentIterator(); aMIRObjectIterator.hasNext();) {
                MIRObject aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validateParentHierarchy(aMIRObject);
            }

        }
        return aIsValid;
    }

    /**
     * Base for folder contents, with no parent check of its own. It owns the repository parameters
     * and links to its folder, its content model, the folders referencing it and its scheduled
     * events.
     */
    boolean validateMIRFolderContent(MIRFolderContent _theFolderContent,
                                     MIRValidationLevel.Enum _theValidationLevel,
                                     boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        if (hasBeenValidated(_theFolderContent)) {
            return aIsValid;
        }
        aIsValid &= validateMIRRepositoryObject(_theFolderContent, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRFolderContentSemantic(_theFolderContent, _theValidationLevel);
        }

        // Recursively validate the parts.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            // The parameters object is optional; when present it is validated as a part.
            if (_theFolderContent.getRepositoryContentParameters() != null) {
                MIRObject aMIRObject = _theFolderContent.getRepositoryContentParameters();
                aIsValid &= validate(aMIRObject, _theValidationLevel, false);
            }
        }

        // Validate the linked elements.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject aMIRObject;
            if (_theFolderContent.getFolder() != null) {
                aMIRObject = _theFolderContent.getFolder();
                aIsValid &= validateParentHierarchy(aMIRObject);
            }
            if (_theFolderContent.getFolderContentModel() != null) {
                aMIRObject = _theFolderContent.getFolderContentModel();
                aIsValid &= validateParentHierarchy(aMIRObject);
            }
            // These loops run even if an earlier link check failed, and an empty iterator adds
            // nothing.
            for (Iterator aMIRObjectIterator = _theFolderContent.getReferencedByFolderIterator(); aMIRObjectIterator.hasNext();) {
                aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validateParentHierarchy(aMIRObject);
            }

            for (Iterator aMIRObjectIterator = _theFolderContent.getScheduledEventForScheduledEventIterator(); aMIRObjectIterator.hasNext();) {
                aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validateParentHierarchy(aMIRObject);
            }

        }
        return aIsValid;
    }

    /**
     * A model holding folder contents. Each content is validated as a part, and this method makes
     * no parent check for its own type.
     */
    boolean validateMIRFolderContentModel(MIRFolderContentModel _theFolderContentModel,
                                          MIRValidationLevel.Enum _theValidationLevel,
                                          boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        if (hasBeenValidated(_theFolderContentModel)) {
            return aIsValid;
        }
        aIsValid &= validateMIRModel(_theFolderContentModel, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRFolderContentModelSemantic(_theFolderContentModel, _theValidationLevel);
        }

        // Recursively validate the parts.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject aMIRObject;
            for (Iterator aMIRObjectIterator = _theFolderContentModel.getFolderContentIterator(); aMIRObjectIterator.hasNext();) {
                aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validate(aMIRObject, _theValidationLevel, false);
            }

        }
        return aIsValid;
    }

    /**
     * Chains to validateMIRKey. Role-name maps are owned parts; the association role, candidate
     * key and generalization role are optional links.
     */
    boolean validateMIRForeignKey(MIRForeignKey _theForeignKey,
                                  MIRValidationLevel.Enum _theValidationLevel,
                                  boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        if (hasBeenValidated(_theForeignKey)) {
            return aIsValid;
        }
        aIsValid &= validateMIRKey(_theForeignKey, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRForeignKeySemantic(_theForeignKey, _theValidationLevel);
        }
        if (_theForeignKey.getElementType() == 22) {
            int aParentCount = _theForeignKey.getParentCount();
            if ((aParentCount == 0) && !_theIsPartOf) {
                aIsValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 22), buildValidationName(_theForeignKey), buildValidationName(getRoot()));
            } else if (aParentCount > 1) {
                aIsValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName((short) 22), buildValidationName(_theForeignKey));
            }
        }

        // Recursively validate the parts.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject aMIRObject;
            for (Iterator aMIRObjectIterator = _theForeignKey.getAssociationRoleNameMapIterator(); aMIRObjectIterator.hasNext();) {
                aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validate(aMIRObject, _theValidationLevel, false);
            }

        }

        // Validate the linked elements.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject aMIRObject;
            // Any of the three links may be null, and a key with none of them set passes this
            // step.
            if (_theForeignKey.getAssociationRole() != null) {
                aMIRObject = _theForeignKey.getAssociationRole();
                aIsValid &= validateParentHierarchy(aMIRObject);
            }
            if (_theForeignKey.getCandidateKey() != null) {
                aMIRObject = _theForeignKey.getCandidateKey();
                aIsValid &= validateParentHierarchy(aMIRObject);
            }
            if (_theForeignKey.getGeneralizationRole() != null) {
                aMIRObject = _theForeignKey.getGeneralizationRole();
                aIsValid &= validateParentHierarchy(aMIRObject);
            }
        }
        return aIsValid;
    }

    /**
     * Adds only the exact-type parent check to the structural-feature validation; there are no
     * parts or links here.
     */
    boolean validateMIRFunctionReturnAttribute(MIRFunctionReturnAttribute _theFunctionReturnAttribute,
                                               MIRValidationLevel.Enum _theValidationLevel,
                                               boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        if (hasBeenValidated(_theFunctionReturnAttribute)) {
            return aIsValid;
        }
        aIsValid &= validateMIRStructuralFeature(_theFunctionReturnAttribute, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRFunctionReturnAttributeSemantic(_theFunctionReturnAttribute, _theValidationLevel);
        }
        if (_theFunctionReturnAttribute.getElementType() == 269) {
            int aParentCount = _theFunctionReturnAttribute.getParentCount();
            if ((aParentCount == 0) && !_theIsPartOf) {
                aIsValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 269), buildValidationName(_theFunctionReturnAttribute), buildValidationName(getRoot()));
            } else if (aParentCount > 1) {
                aIsValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName((short) 269), buildValidationName(_theFunctionReturnAttribute));
            }
        }

        return aIsValid;
    }

    /**
     * Owns both its subtype and its supertype roles as parts; discriminator attributes are only
     * links.
     */
    boolean validateMIRGeneralization(MIRGeneralization _theGeneralization,
                                      MIRValidationLevel.Enum _theValidationLevel,
                                      boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        if (hasBeenValidated(_theGeneralization)) {
            return aIsValid;
        }
        aIsValid &= validateMIRRelationship(_theGeneralization, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRGeneralizationSemantic(_theGeneralization, _theValidationLevel);
        }
        if (_theGeneralization.getElementType() == 16) {
            int aParentCount = _theGeneralization.getParentCount();
            if ((aParentCount == 0) && !_theIsPartOf) {
                aIsValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 16), buildValidationName(_theGeneralization), buildValidationName(getRoot()));
            } else if (aParentCount > 1) {
                aIsValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName((short) 16), buildValidationName(_theGeneralization));
            }
        }

        // Recursively validate the parts.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject aMIRObject;
            // Subtype roles are validated before supertype roles, each in iterator order, and all
            // results are combined.
            for (Iterator aMIRObjectIterator = _theGeneralization.getSubtypeGeneralizationRoleIterator(); aMIRObjectIterator.hasNext();) {
                aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validate(aMIRObject, _theValidationLevel, false);
            }

            for (Iterator aMIRObjectIterator = _theGeneralization.getSupertypeGeneralizationRoleIterator(); aMIRObjectIterator.hasNext();) {
                aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validate(aMIRObject, _theValidationLevel, false);
            }

        }

        // Validate the linked elements.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject aMIRObject;
            for (Iterator aMIRObjectIterator = _theGeneralization.getDiscriminatorAttributeIterator(); aMIRObjectIterator.hasNext();) {
                aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validateParentHierarchy(aMIRObject);
            }

        }
        return aIsValid;
    }

    /**
     * A role links to its class, its foreign key and the generalizations it is subtype or
     * supertype of. It owns no parts.
     */
    boolean validateMIRGeneralizationRole(MIRGeneralizationRole _theGeneralizationRole,
                                          MIRValidationLevel.Enum _theValidationLevel,
                                          boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        if (hasBeenValidated(_theGeneralizationRole)) {
            return aIsValid;
        }
        aIsValid &= validateMIRModelObject(_theGeneralizationRole, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRGeneralizationRoleSemantic(_theGeneralizationRole, _theValidationLevel);
        }
        if (_theGeneralizationRole.getElementType() == 155) {
            int aParentCount = _theGeneralizationRole.getParentCount();
            if ((aParentCount == 0) && !_theIsPartOf) {
                aIsValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 155), buildValidationName(_theGeneralizationRole), buildValidationName(getRoot()));
            } else if (aParentCount > 1) {
                aIsValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName((short) 155), buildValidationName(_theGeneralizationRole));
            }
        }

        // Validate the linked elements.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject aMIRObject;
            if (_theGeneralizationRole.getAssociatedClass() != null) {
                aMIRObject = _theGeneralizationRole.getAssociatedClass();
                aIsValid &= validateParentHierarchy(aMIRObject);
            }
            if (_theGeneralizationRole.getForeignKey() != null) {
                aMIRObject = _theGeneralizationRole.getForeignKey();
                aIsValid &= validateParentHierarchy(aMIRObject);
            }
            if (_theGeneralizationRole.getSubtypeOfGeneralization() != null) {
                aMIRObject = _theGeneralizationRole.getSubtypeOfGeneralization();
                aIsValid &= validateParentHierarchy(aMIRObject);
            }
            if (_theGeneralizationRole.getSupertypeOfGeneralization() != null) {
                aMIRObject = _theGeneralizationRole.getSupertypeOfGeneralization();
                aIsValid &= validateParentHierarchy(aMIRObject);
            }
        }
        return aIsValid;
    }

    /**
     * Input and output data sets are both iterated here, unlike the filtering transformation,
     * which has a single input.
     */
    boolean validateMIRGenericConnectedTransformation(MIRGenericConnectedTransformation _theGenericConnectedTransformation,
                                                      MIRValidationLevel.Enum _theValidationLevel,
                                                      boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        if (hasBeenValidated(_theGenericConnectedTransformation)) {
            return aIsValid;
        }
        aIsValid &= validateMIRConnectedTransformation(_theGenericConnectedTransformation, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRGenericConnectedTransformationSemantic(_theGenericConnectedTransformation, _theValidationLevel);
        }
        if (_theGenericConnectedTransformation.getElementType() == 238) {
            int aParentCount = _theGenericConnectedTransformation.getParentCount();
            if ((aParentCount == 0) && !_theIsPartOf) {
                aIsValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 238), buildValidationName(_theGenericConnectedTransformation), buildValidationName(getRoot()));
            } else if (aParentCount > 1) {
                aIsValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName((short) 238), buildValidationName(_theGenericConnectedTransformation));
            }
        }

        // Recursively validate the parts.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject aMIRObject;
            for (Iterator aMIRObjectIterator = _theGenericConnectedTransformation.getInputTransformationDataSetIterator(); aMIRObjectIterator.hasNext();) {
                aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validate(aMIRObject, _theValidationLevel, false);
            }

            for (Iterator aMIRObjectIterator = _theGenericConnectedTransformation.getOutputTransformationDataSetIterator(); aMIRObjectIterator.hasNext();) {
                aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validate(aMIRObject, _theValidationLevel, false);
            }

        }
        return aIsValid;
    }

    /**
     * Adds only the exact-type parent check to the activity-step validation.
     */
    boolean validateMIRGenericStep(MIRGenericStep _theGenericStep,
                                   MIRValidationLevel.Enum _theValidationLevel,
                                   boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        if (hasBeenValidated(_theGenericStep)) {
            return aIsValid;
        }
        aIsValid &= validateMIRActivityStep(_theGenericStep, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRGenericStepSemantic(_theGenericStep, _theValidationLevel);
        }
        if (_theGenericStep.getElementType() == 301) {
            int aParentCount = _theGenericStep.getParentCount();
            if ((aParentCount == 0) && !_theIsPartOf) {
                aIsValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 301), buildValidationName(_theGenericStep), buildValidationName(getRoot()));
            } else if (aParentCount > 1) {
                aIsValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName((short) 301), buildValidationName(_theGenericStep));
            }
        }

        return aIsValid;
    }

    /**
     * Same steps as the generic connected transformation, but chained to validateMIRTransformation
     * rather than validateMIRConnectedTransformation.
     */
    boolean validateMIRGenericTransformation(MIRGenericTransformation _theGenericTransformation,
                                             MIRValidationLevel.Enum _theValidationLevel,
                                             boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        if (hasBeenValidated(_theGenericTransformation)) {
            return aIsValid;
        }
        aIsValid &= validateMIRTransformation(_theGenericTransformation, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRGenericTransformationSemantic(_theGenericTransformation, _theValidationLevel);
        }
        if (_theGenericTransformation.getElementType() == 239) {
            int aParentCount = _theGenericTransformation.getParentCount();
            if ((aParentCount == 0) && !_theIsPartOf) {
                aIsValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 239), buildValidationName(_theGenericTransformation), buildValidationName(getRoot()));
            } else if (aParentCount > 1) {
                aIsValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName((short) 239), buildValidationName(_theGenericTransformation));
            }
        }

        // Recursively validate the parts.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject aMIRObject;
            for (Iterator aMIRObjectIterator = _theGenericTransformation.getInputTransformationDataSetIterator(); aMIRObjectIterator.hasNext();) {
                aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validate(aMIRObject, _theValidationLevel, false);
            }

            for (Iterator aMIRObjectIterator = _theGenericTransformation.getOutputTransformationDataSetIterator(); aMIRObjectIterator.hasNext();) {
                aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validate(aMIRObject, _theValidationLevel, false);
            }

        }
        return aIsValid;
    }

}
