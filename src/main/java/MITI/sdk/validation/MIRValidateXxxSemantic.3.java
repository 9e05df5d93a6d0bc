package MITI.sdk.validation;

import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAssociationRoleNameMap;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDiagram;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFilter;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRGeneralization;
import MITI.sdk.MIRGeneralizationRole;
import MITI.sdk.MIRGrouping;
import MITI.sdk.MIRHierarchy;
import MITI.sdk.MIRHierarchyLevelAssociation;
import MITI.sdk.MIRLevel;
import MITI.sdk.MIRModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * Helper Class to validate MIR Objects
 */
abstract class MIRValidateXxxSemantic {

    // Validate the given MIRFilter
    boolean validateMIRFilterSemantic(MIRFilter mirFilter, MIRValidationLevel.Enum validationLevel) {
        // Returns false if any source classifier of the destination classifier map has an element
        // type outside the accepted list. One message is logged per offending classifier.
        boolean result = true;
        
        // A filter with no classifier map has nothing to check and passes.
        if (mirFilter.getDestinationOfClassifierMap() != null) {
            // all of the sources of the classifier map must be of one of the accepted element types
            for (Iterator i = mirFilter.getDestinationOfClassifierMap().getSourceClassifierIterator(); i.hasNext();) {
                MIRClassifier mirClassifier = (MIRClassifier)i.next();
                switch (mirClassifier.getElementType()) {
                    case 13:
                    case 25:
                    case 87:
                    case 89:
                    case 101:
                    case 106:
                    case 122:
                    case 148:
                    case 328:
                        break;
                    default:
                        result = false;
                        MVLD.VALID_CLASSIFIER_MAP_INVALID_CLASSIFIER.log(mirFilter.getPath(), MIRElementType.getName(mirClassifier.getElementType()), "source");
                }
            }
        }

        return result;
    }

    // Validate the given MIRForeignKey
    boolean validateMIRForeignKeySemantic(MIRForeignKey mirForeignKey, MIRValidationLevel.Enum validationLevel) {
        // Returns false on any error. Conditions that only log a warning leave the result
        // unchanged.
        boolean result = true;

        // the associated candidate should not be NULL
        if (mirForeignKey.getCandidateKey() == null) {
            MVLD.VALID_FOREIGN_KEY_TO_CANDIDATE.log(mirForeignKey.getPath());
            result = false;
        } else if (isVerbose(validationLevel) && mirForeignKey.getCandidateKey().getPrimaryOfClass() == null) {
            MVLD.VALID_FOREIGN_KEY_TO_PRIMARY.log(mirForeignKey.getPath());
        }

        // if we are not a database model, then we must have either an association role or a generalization role
        if (!isDatabaseModel(mirForeignKey)) {
            
            // a foreign key must reference either an association role or a generalization role
            if (mirForeignKey.getAssociationRole() == null && mirForeignKey.getGeneralizationRole() == null) {
                MVLD.VALID_FOREIGN_KEY_NO_REFERENCE.log(mirForeignKey.getPath());
                result = false;
            } else if (mirForeignKey.getAssociationRole() != null && mirForeignKey.getGeneralizationRole() != null) {
                MVLD.VALID_FOREIGN_KEY_TOO_MANY_REFERENCES.log(mirForeignKey.getPath());
                result = false;
            }
            
            // the associated class should match either the association role or the generalization role
            if (mirForeignKey.getAssociatedClass() != null) {
                if ((mirForeignKey.getAssociationRole() != null && mirForeignKey.getAssociationRole().getAssociatedClass() != mirForeignKey.getAssociatedClass())
                    || (mirForeignKey.getGeneralizationRole() != null && mirForeignKey.getGeneralizationRole().getAssociatedClass() != mirForeignKey.getAssociatedClass())) {
                    MVLD.VALID_FOREIGN_KEY_CLASS.log(mirForeignKey.getPath());
                    result = false;
                }
            }
        }

        // flag to determine if we should warn about duplicate attributes;
        // no warnings for models imported from a document structure model of type 0
        boolean logDuplicateWarnings = true;
        // Warnings are suppressed only in verbose mode. At any other level, logDuplicateWarnings
        // stays true and every warning below is logged.
        if (isVerbose(validationLevel)) {
            MIRModel rootModel = mirForeignKey.getRootModel();
            if (rootModel.getContent() != null) {
                MIRModel mirImportedModel = rootModel.getContent().getRootModel();
                // The isInstanceOf check guards the cast on the next line.
                if (mirImportedModel.isInstanceOf((short) 286)
                    && (((MIRDirectoryStructureModel)mirImportedModel).getType() == 0)) {
                    logDuplicateWarnings = false;
                }
            }
        }
            
        // verify the attributes
        // we allow more foreign key attributes than candidate attributes which means
        // that there may be duplicates in the foreign key.

        TreeSet validForeignKeyAttributes = new TreeSet();  // the current list of valid foreign key attributes

        // if we have no candidate, then we can't validate anything more.  An error has already been flagged.
        if (mirForeignKey.getCandidateKey() != null) {
            for (Iterator i = mirForeignKey.getAttributeIterator(); i.hasNext();) {
                MIRAttribute mirForeignKeyAttribute = (MIRAttribute)i.next();

                // the attribute should not be an autoincrement
                if (mirForeignKeyAttribute.getType() != null && mirForeignKeyAttribute.getType().getDataType() == "AUTOINCREMENT") {
                    MVLD.VALID_AUTOINCREMENT_IN_KEY.log(mirForeignKey.getPath(), mirForeignKeyAttribute.getPath());
                    result = false;
                }
                
                // let's get the possible list of candidate attributes based on the source attributes
                // from the association map.
                ArrayList mirAttributes = new ArrayList();
                for (Iterator iMappedAttributes = mirForeignKeyAttribute.getDestinationOfAssociationRoleNameMapIterator(); iMappedAttributes.hasNext();) {
                    MIRAssociationRoleNameMap mirMap = (MIRAssociationRoleNameMap)iMappedAttributes.next();
                    // Only maps that belong to this foreign key count. Maps from other foreign
                    // keys that share the same attribute are ignored.
                    if (mirMap.getForeignKey() == mirForeignKey && mirMap.getSourceAttribute() != null) {
                        mirAttributes.add(mirMap.getSourceAttribute());
                    }
                }
                MIRAttribute nameMapSourceAttribute = null; 
                // Fall back to a name match only when no name map of this foreign key supplied a
                // source attribute, so an explicit map always takes precedence over names.
                if (mirAttributes.size() == 0) {                
                    // fall back to matching the candidate attribute by name
                    MIRAttribute candidateAttribute = mirForeignKey.getCandidateKey().getAttribute(mirForeignKeyAttribute.getName());
                    // The lookup result is accepted only when its name equals the foreign key
                    // attribute's name exactly.
                    if (candidateAttribute != null && candidateAttribute.getName().equals(mirForeignKeyAttribute.getName())) {
                        mirAttributes.add(candidateAttribute);
                    }
                }
                if (mirAttributes.size() == 0) {
                    MVLD.VALID_FOREIGN_KEY_ATTRIBUTE_NO_MATCH.log(mirForeignKey.getPath(), mirForeignKeyAttribute.getPath());
                    result = false;
                } else {
                
                    // let's determine if there was a previously matching attribute
                    for (int iAttribute = 0; iAttribute < mirAttributes.size(); iAttribute++) {
                        MIRAttribute mirAttribute = (MIRAttribute)mirAttributes.get(iAttribute);
                        
                        // TreeSet.add returns false when an equal element is already present, and
                        // equality here is decided by compareTo rather than identity. A repeat is
                        // only a warning and leaves the result unchanged. For example, two foreign
                        // key attributes that both map to candidate attribute A give one warning.
                        if (!validForeignKeyAttributes.add(mirAttribute) && logDuplicateWarnings) {
                            // add a warning
                            MVLD.VALID_FOREIGN_KEY_ATTRIBUTE_DUPLICATE_MATCH.log(mirForeignKey.getPath(), mirForeignKeyAttribute.getPath());
                        }
                        
                        // verify the information types
                        if (mirForeignKeyAttribute.getType() != null && mirAttribute.getType() != null) {
                            // foreign key type must be compatible with candidate type
                            String foreignKeyBaseType = mirForeignKeyAttribute.getType().getDataType();
                            String candidateBaseType = mirAttribute.getType().getDataType();
                            
                            if (   (MIRBaseTypeList.isMIRNumeric(candidateBaseType) && !MIRBaseTypeList.isMIRNumeric(foreignKeyBaseType))
                                || (MIRBaseTypeList.isMIRString(candidateBaseType) && !MIRBaseTypeList.isMIRString(foreignKeyBaseType))
                               ) {
                               
                               // A type mismatch is only a warning and never changes the result.
                               // Only numeric and string candidate types are compared, so any
                               // other candidate type never warns. For example, a numeric
                               // candidate with a string foreign key attribute warns.
                               if (logDuplicateWarnings)
                               {
                                   // add this to the message log ... it is a warning
                                   MVLD.VALID_FOREIGN_KEY_ATTRIBUTE_TYPE_MISMATCH.log(mirForeignKey.getPath(), mirForeignKeyAttribute.getPath());
                               }
                            }
                        }
                    }
                }
            }

            // now we should have the same number of attributes as the candidate
            if (mirForeignKey.getCandidateKey().getAttributeCount() != mirForeignKey.getAttributeCount() && logDuplicateWarnings) {
                MVLD.VALID_FOREIGN_KEY_ATTRIBUTE_COUNT.log(mirForeignKey.getPath());
            }

            // Now do a "brute force" search for each candidate attribute not matched yet,
            // looking for a foreign key attribute with the same name.
            if (mirForeignKey.getCandidateKey().getAttributeCount() != validForeignKeyAttributes.size()) {
                for (Iterator iCandidateAttribute = mirForeignKey.getCandidateKey().getAttributeIterator(); iCandidateAttribute.hasNext();) {
                    MIRAttribute mirCandidateAttribute = (MIRAttribute)iCandidateAttribute.next();
                    
                    // check if this candidate attribute is in our list of valid foreign key attributes
                    if (!validForeignKeyAttributes.contains(mirCandidateAttribute)) {
                        // if the attribute with the same name exists in the foreign key list then it indicates a naming problem, not that the
                        // attribute is missing.  We will flag the possibility of a duplicate 
                        MIRAttribute mirForeignKeyAttribute = mirForeignKey.getAttribute(mirCandidateAttribute.getName());
                        // A foreign key attribute with the candidate's name points to a mapping
                        // problem, which is only a warning. Without one, the candidate attribute
                        // counts as missing, which is an error.
                        if (mirForeignKeyAttribute != null && mirForeignKeyAttribute.getName().equals(mirCandidateAttribute.getName())) {
                            if (logDuplicateWarnings) {
                                MVLD.VALID_FOREIGN_KEY_ATTRIBUTE_DUPLICATE_MATCH.log(mirForeignKey.getPath(), mirForeignKeyAttribute.getPath());
                            }
                        } else {
                            // the candidate attribute is missing
                            MVLD.VALID_FOREIGN_KEY_ATTRIBUTE_MISSING.log(mirForeignKey.getPath(), mirCandidateAttribute.getPath());
                        result = false;
                        }
                    }
                }
            }
        }
        
        
        // we should be associated with either an association role that is not a source or
        // a generalization role that is a subtype role
        if (mirForeignKey.getAssociationRole() != null && mirForeignKey.getAssociationRole().getSource()) {
            MVLD.VALID_FOREIGN_KEY_SOURCE_ASSOCIATION_ROLE.log(mirForeignKey.getPath(), mirForeignKey.getAssociationRole().getPath());
            result = false;
        } else if (mirForeignKey.getGeneralizationRole() != null && mirForeignKey.getGeneralizationRole().getSubtypeOfGeneralization() == null) { 
            MVLD.VALID_FOREIGN_KEY_PARENT_GENERALIZATION_ROLE.log(mirForeignKey.getPath(), mirForeignKey.getGeneralizationRole().getPath());
            result = false;
        }           

        // the class of the candidate key must be related to the foreign key
        // via the association role or the generalization role
        if (mirForeignKey.getCandidateKey() != null && mirForeignKey.getCandidateKey().getAssociatedClass() != null) {
            boolean foundParent = false;
            if (mirForeignKey.getAssociationRole() != null && mirForeignKey.getAssociationRole().getAssociation() != null) {
                for (Iterator iParentRole = mirForeignKey.getAssociationRole().getAssociation().getAssociationRoleIterator(); iParentRole.hasNext();) {
                    MIRAssociationRole mirParentRole = (MIRAssociationRole)iParentRole.next();
                    // The foreign key's own role is excluded, so the candidate's class has to sit
                    // on another role of the same association.
                    if (mirParentRole != mirForeignKey.getAssociationRole() 
                        && mirParentRole.getAssociatedClass() == mirForeignKey.getCandidateKey().getAssociatedClass()) {
                        foundParent = true;
                        break;
                    }
                }
            } else if (mirForeignKey.getGeneralizationRole() != null) {
                // if we are a generalization role, then the parent can only be satisfied by a reference that references one role in the generalization.
                
                // the candidate key must not belong to a subtype of the generalization
                MIRGeneralization mirParentGener = mirForeignKey.getGeneralizationRole().getSubtypeOfGeneralization();
                Iterator nIter = mirParentGener.getSubtypeGeneralizationRoleIterator();
                while(nIter.hasNext()){
					MIRGeneralizationRole mirSubGenerRole = (MIRGeneralizationRole)nIter.next();
					// Every subtype role whose class owns the candidate key logs its own error, so
					// one key can log several times.
					if(mirSubGenerRole.getAssociatedClass() == mirForeignKey.getCandidateKey().getAssociatedClass()){
						MVLD.VALID_FOREIGN_KEY_PARENT_GENER.log(mirForeignKey.getPath());
						result = false;						
					}
				}					

                // we have to search the supertypes in this generalization. 
                foundParent = false;
                Iterator i = mirParentGener.getSupertypeGeneralizationRoleIterator();
                while (i.hasNext()) {
                    MIRGeneralizationRole mirPeerRole = (MIRGeneralizationRole)i.next();
                    // A match on any one supertype role of the generalization is enough.
                    if (mirPeerRole.getAssociatedClass() == mirForeignKey.getCandidateKey().getAssociatedClass()) {
                        foundParent = true;
                        break;
                    }
                }
                if (!foundParent) {
                    MVLD.VALID_FOREIGN_KEY_PARENT_GENER.log(mirForeignKey.getPath());
                    result = false;
                    // the error is already reported, skip the generic message below
                    foundParent = true;
                }
            } else {
                // With neither role there is nothing to relate the candidate to, so the generic
                // parent error is not raised.
                foundParent = true;
            }

            if (!foundParent) {
                MVLD.VALID_FOREIGN_KEY_PARENT_CLASS.log(mirForeignKey.getPath());
                result = false;
            }
        }            

        return result;
    }

    // Validate the given MIRGeneralization
    boolean validateMIRGeneralizationSemantic(MIRGeneralization mirGeneralization, MIRValidationLevel.Enum validationLevel) {
        // Each rule logs its own message and clears the result, so one generalization can log many
        // problems.
        boolean result = true;
        
        if (mirGeneralization.getSupertypeGeneralizationRoleCount() == 0) {
            // must have supertypes
            MVLD.VALID_GENER_TO_SUPERTYPE.log(mirGeneralization.getPath());
            result = false;
        }

        if (mirGeneralization.getSubtypeGeneralizationRoleCount() == 0) {
            // must have at least one subtype
            MVLD.VALID_GENER_TO_SUBTYPE.log(mirGeneralization.getPath());
            result = false;
        }

        // the supertypes shall not be found in the subtypes
        for (Iterator i = mirGeneralization.getSupertypeGeneralizationRoleIterator(); i.hasNext();) {
            MIRGeneralizationRole mirGeneralizationRole = (MIRGeneralizationRole)i.next();
            MIRClass mirClass = mirGeneralizationRole.getAssociatedClass();
            
            // verify that this class is not a subtype
            for (Iterator iSubtypeRole = mirGeneralization.getSubtypeGeneralizationRoleIterator(); iSubtypeRole.hasNext();) {
                MIRGeneralizationRole mirSubtypeRole = (MIRGeneralizationRole)iSubtypeRole.next();
                if (mirClass == mirSubtypeRole.getAssociatedClass()) {
                    MVLD.VALID_GENER_CYCLE.log(mirGeneralization.getPath(), mirClass.getPath());
                    result = false;
                }
            }
        }

        // the supertypes referenced by this generalization must be unique - no duplicates
        for (Iterator i = mirGeneralization.getSupertypeGeneralizationRoleIterator(); i.hasNext();) {
            MIRGeneralizationRole mirGeneralizationRole = (MIRGeneralizationRole)i.next();
            MIRClass mirClass = mirGeneralizationRole.getAssociatedClass();
            
            // verify that this class is not duplicated as a supertype
            for (Iterator iSubtypeRole = mirGeneralization.getSupertypeGeneralizationRoleIterator(); iSubtypeRole.hasNext();) {
                MIRGeneralizationRole mirSubtypeRole = (MIRGeneralizationRole)iSubtypeRole.next();
                // The identity check on the role keeps a role from matching itself. A duplicate
                // pair is found from both sides, so two roles on the same class log twice.
                if (mirClass == mirSubtypeRole.getAssociatedClass() && mirGeneralizationRole != mirSubtypeRole) {
                    MVLD.VALID_GENER_DUPLICATE.log(mirGeneralization.getPath(), buildValidationName(mirClass));
                    result = false;
                }
            }

            // verify that this class is not a subtype
            for (Iterator iSubtypeRole = mirGeneralization.getSubtypeGeneralizationRoleIterator(); iSubtypeRole.hasNext();) {
                MIRGeneralizationRole mirSubtypeRole = (MIRGeneralizationRole)iSubtypeRole.next();
                if (mirClass == mirSubtypeRole.getAssociatedClass()) {
                    MVLD.VALID_GENER_CYCLE.log(mirGeneralization.getPath(), buildValidationName(mirClass));
                    result = false;
                }
            }
        }

        // the subtypes referenced by this generalization must be unique - no duplicates
        for (Iterator i = mirGeneralization.getSubtypeGeneralizationRoleIterator(); i.hasNext();) {
            MIRGeneralizationRole mirGeneralizationRole = (MIRGeneralizationRole)i.next();
            MIRClass mirClass = mirGeneralizationRole.getAssociatedClass();
            
            // verify that this class is not duplicated as a subtype
            for (Iterator iSubtypeRole = mirGeneralization.getSubtypeGeneralizationRoleIterator(); iSubtypeRole.hasNext();) {
                MIRGeneralizationRole mirSubtypeRole = (MIRGeneralizationRole)iSubtypeRole.next();
                if (mirClass == mirSubtypeRole.getAssociatedClass() && mirGeneralizationRole != mirSubtypeRole) {
                    MVLD.VALID_GENER_DUPLICATE.log(mirGeneralization.getPath(), buildValidationName(mirClass));
                    result = false;
                }
            }
        }
        
        // each diagram must be owned by a superior class
        // each diagram must be owned by a subtype class
        if (mirGeneralization.getDiagramCount() > 0) {
            for (Iterator iDiagram = mirGeneralization.getDiagramIterator(); iDiagram.hasNext();) {
                MIRDiagram mirDiagram = (MIRDiagram)iDiagram.next();

                // each diagram must be owned by a superior class
                boolean foundOwner = false;
                for (Iterator iSuperior = mirGeneralization.getSupertypeGeneralizationRoleIterator(); iSuperior.hasNext();) {
                    MIRClass mirSuperClass = ((MIRGeneralizationRole)iSuperior.next()).getAssociatedClass();
                    if (mirSuperClass != null) {
                        if (mirSuperClass.containsDiagram(mirDiagram)) {
                            foundOwner = true;
                            break;
                        }
                    }
                }
                if (!foundOwner) {
                    // the diagram must be owned by a superior class
                    MVLD.VALID_SUPERTYPE_DIAGRAMS.log(mirGeneralization.getPath(), mirDiagram.getPath());
                    result = false;
                }

                // each diagram must be owned by a subtype class
                foundOwner = false;
                for (Iterator iSuperior = mirGeneralization.getSubtypeGeneralizationRoleIterator(); iSuperior.hasNext();) {
                    MIRClass mirSubtypeClass = ((MIRGeneralizationRole)iSuperior.next()).getAssociatedClass();
                    if (mirSubtypeClass != null) {
                        if (mirSubtypeClass.containsDiagram(mirDiagram)) {
                            foundOwner = true;
                            break;
                        }
                    }
                }
                if (!foundOwner) {
                    // the diagram must be owned by a subtype class
                    MVLD.VALID_SUBTYPE_DIAGRAMS.log(mirGeneralization.getPath(), mirDiagram.getPath());
                    result = false;
                }
            }   
        }
        
        // The discriminator attribute must be a member of the superior list
        for (Iterator iDiscriminator = mirGeneralization.getDiscriminatorAttributeIterator(); iDiscriminator.hasNext();) {
            MIRAttribute mirDiscriminatorAttribute = (MIRAttribute)iDiscriminator.next();
            // The cast requires the attribute's classifier to be a MIRClass.
            MIRClass mirDiscriminatorParent = (MIRClass)mirDiscriminatorAttribute.getClassifier();
            boolean foundParent = false;
            for (Iterator i = mirGeneralization.getSupertypeGeneralizationRoleIterator(); i.hasNext();) {
                MIRGeneralizationRole mirSuperiorRole = (MIRGeneralizationRole)i.next();
                if (mirSuperiorRole.getAssociatedClass() == mirDiscriminatorParent) {
                    foundParent = true;
                    break;
                }
            }
            
            // A discriminator outside the supertypes is logged but does not change the result.
            if (!foundParent) {
                // must be a parent
                MVLD.VALID_DISCRIMINATOR_CLASS.log(mirGeneralization.getPath(), mirDiscriminatorAttribute.getPath());
            }
        }
        
        return result;
    }

    // Validate the given MIRGeneralizationRole
    boolean validateMIRGeneralizationRoleSemantic(MIRGeneralizationRole mirGeneralizationRole, MIRValidationLevel.Enum validationLevel) {
        // A role must name a class and must be either a subtype role or a supertype role, never
        // both.
        boolean result = true;

        if (mirGeneralizationRole.getAssociatedClass() == null) {
            MVLD.VALID_MISSING_GENERALIZATION_ROLE_CLASS.log(mirGeneralizationRole.getPath());
            result = false;
        }
        
        if (mirGeneralizationRole.getSubtypeOfGeneralization() != null && mirGeneralizationRole.getSupertypeOfGeneralization() != null) {
            // A single generalization role can be parent OR child
            MVLD.VALID_PARENT_CHILD_GENERALIZATION_ROLE.log(mirGeneralizationRole.getPath());
            result = false;
        }
            
        return result;
    }

    // Validate the given MIRGrouping
    boolean validateMIRGroupingSemantic(MIRGrouping mirGrouping, MIRValidationLevel.Enum validationLevel) {
        // Returns false when the rules for the grouping's type are broken. Any grouping type other
        // than 0 to 3 matches no case and passes.
        boolean result = true;
        
        // The walk starts at the grouping itself, so a root grouping with a leaf is compared
        // against its own class.
        MIRGrouping mirCurrentGrouping = mirGrouping;
        
        // determine the grouping type and verify the rules
        switch (mirGrouping.getGroupingType()) {
            case 0:
            case 1:
            case 3:
                // should have no leaf nodes, but must have at least one child
                if (mirGrouping.getLeafAssociationRole() != null) {
                    result = false;
                    MVLD.VALID_GROUPING_HAS_LEAF.log(mirGrouping.getPath(), mirGrouping.getLeafAssociationRole().getPath());
                } else if (mirGrouping.getLeafAttribute() != null) {
                    result = false;
                    MVLD.VALID_GROUPING_HAS_LEAF.log(mirGrouping.getPath(), mirGrouping.getLeafAttribute().getPath());                
                }
                if (mirGrouping.getChildGroupingCount() == 0) {
                    result = false;
                    MVLD.VALID_GROUPING_TO_CHILDREN.log(mirGrouping.getPath());
                }
                break;
            case 2:
                // must have a leaf
                if (mirGrouping.getLeafAssociationRole() == null && mirGrouping.getLeafAttribute() == null) {
                    result = false;
                    MVLD.VALID_GROUPING_MISSING_LEAF.log(mirGrouping.getPath());                
                } else {
                
                    // move up the tree to the root grouping, which must be associated with the
                    // same class as the leaf
                    while (true) {
                        MIRGrouping mirParentGrouping = mirCurrentGrouping.getParentGrouping();
                        if (mirParentGrouping == null) {
                            // no more possible matches... the last grouping should be the root grouping now
                            
                            // now do the final check to see if this leaf is for the same class as the root grouping
                            MIRClass mirLeafClass = null; 
                            // The leaf association role takes precedence. In the else branch the
                            // leaf attribute is non-null, because at least one leaf was checked
                            // above.
                            if (mirGrouping.getLeafAssociationRole() != null) {
                                mirLeafClass = mirGrouping.getLeafAssociationRole().getAssociatedClass();
                            } else {
                                mirLeafClass = (MIRClass)mirGrouping.getLeafAttribute().getClassifier();
                            }
                            
                            // the leaf must match the class for the root grouping
                            if (mirLeafClass != mirCurrentGrouping.getAssociatedClass()) {
                                result = false;
                                MVLD.VALID_GROUPING_INVALID_CLASS_MEMBER.log(mirGrouping.getPath(), buildValidationName(mirLeafClass), buildValidationName(mirCurrentGrouping.getAssociatedClass()));
                            }
                            break;
                                      
                        } else {
                        
                            // set the current grouping to the parent grouping and continue
                            mirCurrentGrouping = mirParentGrouping;
                        }
                    }
                }
                
                // This runs even when the leaf is missing, so both errors can be logged for the
                // same grouping.
                if (mirGrouping.getChildGroupingCount() != 0) {
                    // should NOT have any children
                    result = false;
                    MVLD.VALID_GROUPING_LEAF_HAS_CHILDREN.log(mirGrouping.getPath());
                }
                break;
        }
        return result;
    }

    // Validate the given MIRHierarchy
    boolean validateMIRHierarchySemantic(MIRHierarchy mirHierarchy, MIRValidationLevel.Enum validationLevel) {
        // Each failed rule clears the result. The top and bottom checks run only in verbose mode.
        boolean result = true;

        // A hierarchy that is the default of a dimension must belong to that same dimension.
        if (mirHierarchy.getDefaultOfDimension() != null && mirHierarchy.getDefaultOfDimension() != mirHierarchy.getDimension()) {
            result = false;
            MVLD.VALID_HIERARCHY_DIFFERENT_DIMENSIONS.log(mirHierarchy.getPath());
        }

        // a hierarchy must have associations
        if (mirHierarchy.getHierarchyLevelAssociationCount() == 0) {
            result = false;
            MVLD.VALID_HIERARCHY_EMPTY.log(mirHierarchy.getPath());
        }

        if (isVerbose(validationLevel)) {
            if (mirHierarchy.getTopHierarchyLevelAssociation() == null) {
                result = false;
                MVLD.VALID_HIERARCHY_MISSING_TOP.log(mirHierarchy.getPath());
            }
            if (mirHierarchy.getBottomHierarchyLevelAssociationCount() == 0) {
                result = false;
                MVLD.VALID_HIERARCHY_MISSING_BOTTOM.log(mirHierarchy.getPath());
            }
        }

        // for hierarchies of type 0, there must be at most one bottom
        if (mirHierarchy.getType() == 0) {
            if (mirHierarchy.getBottomHierarchyLevelAssociationCount() > 1) {
                result = false;
                MVLD.VALID_HIERARCHY_TOO_MANY_BOTTOM.log(mirHierarchy.getPath());
            }
        
            // the level associations are ordered by position, no two of them can have the same position
            if (mirHierarchy.getHierarchyLevelAssociationCount() > 1) {
                List levelAssociations = mirHierarchy.getHierarchyLevelAssociationByPosition();
                MIRHierarchyLevelAssociation mirLastLevel = (MIRHierarchyLevelAssociation)levelAssociations.get(0);
                
                for (int n = 1; n < levelAssociations.size(); ++n) {
                    MIRHierarchyLevelAssociation mirLevel = (MIRHierarchyLevelAssociation)levelAssociations.get(n);
                    
                    // verify that the position is not the same as the previous one
                    if (mirLastLevel.getPosition() == mirLevel.getPosition()) {
                        result = false;
                        MVLD.VALID_HIERARCHY_LEVEL_ASSOCIATION_POSITION.log(mirHierarchy.getPath());
                        break;
                    }
                    mirLastLevel = mirLevel;
                }
            }
        }

        // every level can be referenced once and only once in a hierarchy
        TreeSet levelCache = new TreeSet();
        for (Iterator i = mirHierarchy.getHierarchyLevelAssociationIterator(); i.hasNext();) {
            MIRHierarchyLevelAssociation mirLevelAssociation = (MIRHierarchyLevelAssociation)i.next();
            MIRLevel mirLevel = mirLevelAssociation.getLevel();
            // Associations without a level are skipped and are never counted as repeats.
            if (mirLevel == null)
            {
                continue;
            }
            // The loop stops at the first repeated level, so only one repeat is logged even if
            // there are more.
            if (!levelCache.add(mirLevel)) {
                result = false;
                MVLD.VALID_HIERARCHY_LEVEL.log(buildValidationName(mirHierarchy), buildValidationName(mirLevel));
                break;
            }
        }

        return result;
    }
}
