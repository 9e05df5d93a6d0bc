package MITI.sdk.validation;

import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataPackage;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDiagram;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRHierarchy;
import MITI.sdk.MIRHierarchyLevelAssociation;
import MITI.sdk.MIRIndex;
import MITI.sdk.MIRIndexMember;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIRJoinCondition;
import MITI.sdk.MIRJoinRelationship;
import MITI.sdk.MIRJoinRole;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRLevel;
import MITI.sdk.MIRLevelAssociation;
import MITI.sdk.MIRLevelAttribute;
import MITI.sdk.MIRLevelKey;
import MITI.sdk.MIRMappingModel;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRNamingStandards;
import MITI.sdk.MIRObject;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIROperation;
import MITI.sdk.MIRPackage;
import MITI.sdk.MIRPhysicalRelationship;
import java.util.HashSet;
import java.util.Iterator;
import java.util.SortedSet;

/**
 * Semantic validation rules for the objects of a MIR model.
 */
abstract class MIRValidateXxxSemantic {

	/**
	 * Checks that this level association has a level, matches its hierarchy's dimension and type,
	 * and that its level associations lead from its level to levels of the same hierarchy. Every
	 * failed rule is logged, not only the first.
	 */
	boolean validateMIRHierarchyLevelAssociationSemantic(MIRHierarchyLevelAssociation object, MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		if (object.getLevel() == null) {
			isValid = false;
			MVLD.VALID_HIERARCHY_LEVEL_ASSOCIATION.log(object.getPath());
		}
		
		// Dimensions are compared by reference, so two distinct but equal dimension objects count
		// as different.
		if (object.getHierarchy() != null && object.getLevel() != null) {
			/* don't validate it when hierarchy is null */
			if (object.getLevel().getDimension() != object.getHierarchy().getDimension()) {
				isValid = false;
				MVLD.VALID_HIERARCHY_LEVEL_ASSOCIATION_DIFFERENT_DIMENSIONS.log(object.getPath());
			}
		}
		
		if (object.getHierarchy() != null) {
			MIRHierarchy hierarchy = object.getHierarchy();
			
			// A hierarchy of type 0 must have no level associations. Any other type needs exactly
			// one of level associations or a bottom of hierarchy. For example, a count of 0 with
			// no bottom logs MISSING, and a count of 2 with a bottom logs BOTTOM.
			if (hierarchy.getType() == 0 && object.getLevelAssociationCount() != 0) {
	            isValid = false;
	            MVLD.VALID_HIERARCHY_LEVEL_ASSOCIATION_NO_LEVEL_ASSOCIATION.log(object.getPath());
			}
			
			if (hierarchy.getType() != 0) {
				if (object.getLevelAssociationCount() == 0 && object.getBottomOfHierarchy() == null) {
					isValid = false;
					MVLD.VALID_HIERARCHY_LEVEL_ASSOCIATION_MISSING_LEVEL_ASSOCIATION.log(object.getPath());
				}
				else if (object.getLevelAssociationCount() > 0 && object.getBottomOfHierarchy() != null ) {
					isValid = false;
					MVLD.VALID_HIERARCHY_LEVEL_ASSOCIATION_BOTTOM_LEVEL_ASSOCIATION.log(object.getPath());
				}
			}
		}
		
		Iterator<MIRObject> it = object.getLevelAssociationIterator();
		while (it.hasNext()) {
			MIRLevelAssociation levelAssociation = (MIRLevelAssociation)it.next();
			
			// Each level association must start at this object's level, compared by identity. The
			// check is skipped when either level is null.
			if (object.getLevel() != null && levelAssociation.getParentLevel() != null) {
				if (object.getLevel() != levelAssociation.getParentLevel()) {
					isValid = false;
					MVLD.VALID_HIERARCHY_LEVEL_ASSOCIATION_INVALID_PARENT_LEVEL.log(object.getPath(), levelAssociation.getPath());
				}
			}
			
			// The child level must also sit in this hierarchy, meaning one of its own hierarchy
			// level associations belongs to it. A child level with none always fails.
			if (object.getHierarchy() != null && levelAssociation.getChildLevel() != null) {
				boolean isFound = false;
				Iterator<MIRObject> sit = levelAssociation.getChildLevel().getHierarchyLevelAssociationIterator();
				while (sit.hasNext()) {
					MIRHierarchyLevelAssociation hla = (MIRHierarchyLevelAssociation)sit.next();
					if (object.getHierarchy().containsHierarchyLevelAssociation(hla)) {
						isFound = true;
						break;
					}
				}
				
				if (isFound == false) {
					isValid = false;
					MVLD.VALID_HIERARCHY_LEVEL_ASSOCIATION_INVALID_CHILD_LEVEL.log(object.getPath(), levelAssociation.getPath());
				}
			}
		}
		
		return isValid;
	}

	boolean validateMIRIndexSemantic(MIRIndex object, MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		if (object.getIndexMemberCount() == 0) {
			MVLD.VALID_INDEX_TO_INDEX_MEMBER.log(object.getPath());
			isValid = false;
		}
		
		// Without a key, every member attribute must belong to the associated class. The loop
		// stops at the first mismatch, so only one attribute is reported. Null attributes are
		// skipped here and reported by the index member check.
		if (object.getKey() == null) {
			if (object.getAssociatedClass() != null) {
				Iterator<MIRObject> it = object.getIndexMemberIterator();
				while (it.hasNext()) {
					MIRAttribute a = ((MIRIndexMember)it.next()).getAttribute();
					if (a != null && object.getAssociatedClass() != (MIRClass)a.getClassifier()) {
						MVLD.VALID_INDEX_INVALID_ATTRIBUTE.log(object.getPath(), a.getPath());
						isValid = false;
						break;
					}
				}
			}
		}
		else {
			// With a key, the member count must equal the key's attribute count before membership
			// is checked. Member order is not compared.
			if (object.getIndexMemberCount() != object.getKey().getAttributeCount()) {
				MVLD.VALID_INDEX_INVALID_ATTRIBUTE_COUNT.log(object.getPath(), object.getKey().getPath());
				isValid = false;
			}
			else {
				Iterator<MIRObject> it = object.getIndexMemberIterator();
				while (it.hasNext()) {
					MIRAttribute a = ((MIRIndexMember)it.next()).getAttribute();
					if (a != null && object.getKey().containsAttribute(a) == false) {
						MVLD.VALID_INDEX_INVALID_ATTRIBUTE.log(object.getPath(), a.getPath());
						isValid = false;
						break;
					}
				}
			}
		}
		
		return isValid;
	}

	boolean validateMIRIndexMemberSemantic(MIRIndexMember object, MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		if (object.getAttribute() == null) {
			MVLD.VALID_INDEX_MEMBER_TO_ATTRIBUTE.log(object.getPath());
			isValid = false;
		}
		
		return isValid;
	}

	boolean validateMIRJoinSemantic(MIRJoin object, MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		if (object.getJoinRoleCount() != 2) {
			isValid = false;
			MVLD.VALID_JOIN_ROLE_COUNT.log(object.getPath());
		}
		else {
			// With exactly two roles in the sorted set, first() and last() are the two distinct
			// roles. The left side is whichever role has getLeft() set. If both or neither are
			// set, an error is already logged above and the first role's flag alone picks the
			// sides.
			SortedSet<MIRObject > jroles = object.getJoinRoles(); 
			MIRJoinRole jroleFirst = (MIRJoinRole) jroles.first();
			MIRJoinRole jroleLast = (MIRJoinRole) jroles.last();
			
			if (jroleFirst.getLeft() == false && jroleLast.getLeft() == false) {
				isValid = false;
				MVLD.VALID_JOIN_NO_LEFT_ROLE.log(object.getPath());
			}
			
			if (jroleFirst.getLeft() == true && jroleLast.getLeft() == true) {
				isValid = false;
				MVLD.VALID_JOIN_NO_RIGHT_ROLE.log(object.getPath());
			}
			
			MIRClassifier left = null;
			MIRClassifier right = null;
			if (jroleFirst.getLeft() == true) {
				left = jroleFirst.getClassifier();
				right = jroleLast.getClassifier();
			}
			else {
				left = jroleLast.getClassifier();
				right = jroleFirst.getClassifier();
			}
		
			if (object.getDiagramCount() > 0) {
				// These flags make each side report at most once, however many diagrams it is
				// missing from. A null side is never checked.
				boolean validateLeft = (left != null);
				boolean validateRight = (right != null);
				
				Iterator<MIRObject > it = object.getDiagramIterator();
				while (it.hasNext()) {
					MIRDiagram dgm = (MIRDiagram)it.next();
					
					if (validateLeft == true) {
						if (left != null && !left.containsDiagram(dgm) ) {
							validateLeft = false;
							isValid = false;
							MVLD.VALID_JOIN_DIAGRAMS.log(object.getPath(), left.getPath());
						}
					}
					
					if (validateRight == true) {
						if (right != null && !right.containsDiagram(dgm) ) {
							validateRight = false;
							isValid = false;
							MVLD.VALID_JOIN_DIAGRAMS.log(object.getPath(), right.getPath());
						}
					}
				}
			}
			
			if (object.getDestinationOfClassifierMap() != null) {
				MIRClassifierMap cm = object.getDestinationOfClassifierMap();

				// Both resolved join sides must be sources of the classifier map that has this
				// join as its destination.
				if (  cm.containsSourceClassifier(left) == false
				   || cm.containsSourceClassifier(right) == false ) {
					isValid = false;
					MVLD.VALID_JOIN_MISSING_JOIN_ROLE_CLASSIFIER.log(object.getPath());
				}
				
				// Sources of the join classifier types that are neither side only produce a
				// message in verbose mode and never fail the join. Type 148 is accepted silently,
				// and any other type fails.
				Iterator<MIRObject> it = cm.getSourceClassifierIterator();
				while(it.hasNext()){
					MIRClassifier classifier = (MIRClassifier)it.next();
		            switch (classifier.getElementType()) {
		                case 13:
		                case 25:
		                case 87:
		                case 101:
		                case 106:
		                	if (classifier != left && classifier != right) {
		                		if (isVerbose(level))
		                			MVLD.VALID_JOIN_NOT_JOIN_ROLE_CLASSIFIER.log(object.getPath(), classifier.getPath());
		                	}
		                	break;
		                case 148:
		                	break;
		                default:
		                    MVLD.VALID_CLASSIFIER_MAP_INVALID_CLASSIFIER.log(object.getPath(), MIRElementType.getName(classifier.getElementType()), "source"); //$NON-NLS-1$
		                    isValid = false;
		                    break;
		            }
				}
			}
			
		}
		
		return isValid;
	}

	boolean validateMIRJoinConditionSemantic(MIRJoinCondition object, MIRValidationLevel.Enum level) {
		return true;
	}

	boolean validateMIRJoinRelationshipSemantic(MIRJoinRelationship object,	  MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		if (object.getLeftClassifier() == null) {
			isValid = false;
			MVLD.VALID_JOIN_RELATIONSHIP_NO_LEFT_CLASSIFIER.log(object.getPath());
		}
		
		if (object.getRightClassifier() == null) {
			isValid = false;
			MVLD.VALID_JOIN_RELATIONSHIP_NO_RIGHT_CLASSIFIER.log(object.getPath());
		}
		
		return isValid;
	}

	boolean validateMIRJoinRoleSemantic(MIRJoinRole object,	MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		if (object.getClassifier() == null) {
			isValid = false;
			MVLD.VALID_JOIN_ROLE_NO_CLASSIFIER.log(object.getPath());
		}
		else {
			// These are the same classifier types the join accepts as join sides. A missing
			// classifier and a wrong type log the same message.
			if (object.getClassifier().getElementType() != 13 
	        		&& object.getClassifier().getElementType() != 87
					&& object.getClassifier().getElementType() != 101 
	    			&& object.getClassifier().getElementType() != 25 
	    			&& object.getClassifier().getElementType() != 106) {
				isValid = false;
				MVLD.VALID_JOIN_ROLE_NO_CLASSIFIER.log(object.getPath());
			}
		}
		
		return isValid;
	}

	boolean validateMIRKeySemantic(MIRKey object, MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		// A key with no attributes fails. Otherwise all attributes must belong to the associated
		// class, and only the first mismatch is logged.
		if (object.getAttributeCount() != 0) {
			Iterator<MIRObject > it = object.getAttributeIterator();
			while(it.hasNext()) {
				MIRAttribute att = (MIRAttribute)it.next();
				
				if ((MIRClass)att.getClassifier() != object.getAssociatedClass()) {
					MVLD.VALID_ATTRIBUTES_IN_KEY.log(object.getPath());
					isValid = false;
					break;
				}
			}
			
			// The index is compared only when both the class and the index are set.
			if (object.getAssociatedClass() != null && object.getIndex() != null) {
				if (object.getAssociatedClass() != object.getIndex().getAssociatedClass()) {
					MVLD.VALID_KEY_INVALID_INDEX.log(object.getPath(), object.getIndex().getPath());
					isValid = false;
				}
				
			}
		}
		else {
			MVLD.VALID_KEY_TO_ATTRIBUTE.log(object.getPath(),MIRElementType.getName(object.getElementType()));
			isValid = false;
		}
		
		return isValid;
	}

	boolean validateMIRLevelSemantic(MIRLevel object, MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		if (object.getDimension() == null) {
			isValid = false;
			MVLD.VALID_LEVEL_NO_DIMENSION.log(object.getPath());
		}
		
		return isValid;
	}

	boolean validateMIRLevelAssociationSemantic(MIRLevelAssociation object,	MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		if (object.getChildLevel() == null) {
			isValid = false;
		}
		
		// An association used by neither a hierarchy level association nor a drill path is logged
		// but does not change the result.
		if (object.getHierarchyLevelAssociationCount() == 0 && object.getDrillPathLevelAssociationCount() == 0 ) {
			MVLD.VALIDATION_LEVEL_ASSOCIATION.log(object.getPath());
		}
		
		return isValid;
	}

	boolean validateMIRLevelAttributeSemantic(MIRLevelAttribute object,	MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		if (object.getDimensionAttribute() == null) {
			isValid = false;
			MVLD.VALID_LEVEL_ATTRIBUTE.log(object.getPath());
		}
		
		if(object.getClassifier() != null) {
			
			// The cast to MIRLevel below relies on this type 94 check.
			if(object.getClassifier().getElementType() != 94) {
				isValid = false;
				MVLD.VALID_INVALID_PARENT_TYPE.log(MIRElementType.getName(object.getElementType()), object.getPath(), MIRElementType.getName(object.getClassifier().getElementType()));
			} else {
				MIRLevel l = (MIRLevel)object.getClassifier();
				
				if (  object.getDimensionAttribute() != null
				   && l.getDimension() != object.getDimensionAttribute().getClassifier() ) {
					isValid = false;
					MVLD.VALID_LEVEL_ATTRIBUTE_DIFFERENT_DIMENSIONS.log(object.getPath(), object.getDimensionAttribute().getPath());
				}
				// A level attribute that is the default of a level must belong to that same level.
				if (object.getDefaultOfLevel() != null && object.getDefaultOfLevel() != l) {
					isValid = false;
					MVLD.VALID_DEFAULT_LEVEL_ATTRIBUTE_DIFFERENT_LEVEL.log(
							object.getPath(), object.getDefaultOfLevel().getPath(), l.getPath() );
				}
				
			}
		}
		
		return isValid;
	}

	boolean validateMIRLevelKeySemantic(MIRLevelKey object,	MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		if (object.getLevelAttributeCount() == 0) {
			isValid = false;
			MVLD.VALID_LEVEL_KEY.log(object.getPath());
		}
		else {
			Iterator<MIRObject> it = object.getLevelAttributeIterator();
			while(it.hasNext()) {
				MIRLevelAttribute att = (MIRLevelAttribute)it.next();
				
				// Unlike the key check, every level attribute with a different level is logged.
				if(att.getClassifier() != object.getLevel()) {
					isValid = false;
					MVLD.VALID_LEVEL_KEY_DIFFERENT_LEVELS.log(object.getPath(), att.getPath());
				}
			}
		}
		
		return isValid;
	}

	boolean validateMIRMappingModelSemantic(MIRMappingModel object,	MIRValidationLevel.Enum level) {
		return true;
	}

	boolean validateMIRMeasureSemantic(MIRMeasure object, MIRValidationLevel.Enum level) {
		boolean isValid = true;

		// validate parent type
		if (object.getClassifier() != null) {
			if (object.getClassifier().getElementType() != 87
	    			&& object.getClassifier().getElementType() != 85) {
				isValid = false;
				MVLD.VALID_INVALID_PARENT_TYPE.log(MIRElementType.getName(object.getElementType()), object.getPath(), MIRElementType.getName(object.getClassifier().getElementType()));
			}
		}

		// Every source feature of the feature map is checked, and each one of a type not listed is
		// logged.
		if (object.getDestinationOfFeatureMap() != null) {
			Iterator<MIRObject> it = object.getDestinationOfFeatureMap().getSourceFeatureIterator();
			while(it.hasNext()) {
				MIRFeature feature = (MIRFeature)it.next();
	            switch (feature.getElementType()) {
	                case 14:
	                case 26:
	                case 84:
	                case 88:
	                case 97:
	                case 102:
	                case 105:
	                case 149:
	                case 329:
	                    break;
	                default:
	                    MVLD.VALID_FEATURE_MAP_INVALID_FEATURE.log(object.getPath(), MIRElementType.getName(feature.getElementType()), "source"); //$NON-NLS-1$
	                    isValid = false;
	                    break;
	            }
			}
        }

		return isValid;
	}

    boolean validateMIRNamespaceSemantic(MIRNamespace object, MIRValidationLevel.Enum level) {
        boolean isValid = true;

        // elements of type 141 may only be contained in a namespace of that type

        if (!object.isInstanceOf((short) 141)) {
            Iterator<MIRObject> it = object.getNamespaceElementIterator();
            while (it.hasNext()) {
                MIRNamespaceElement child = (MIRNamespaceElement)it.next();
                if (child.isInstanceOf((short) 141)) {
                    isValid = false;
                    MVLD.VALID_DATA_PACKAGE_OBJECT_TYPE.log(MIRElementType.getName(object.getElementType()), buildValidationName(object), MIRElementType.getName(child.getElementType()));
                }
            }
        }
        return isValid;
    }

	boolean validateMIRNamespaceElementSemantic(MIRNamespaceElement object, MIRValidationLevel.Enum level) {
		boolean isValid = true;

		/* An element enclosed in a data package needs a name within it. */
		if(object.getDataPackage() != null) {
    		if(object.getNamespaceName(object.getDataPackage()).isEmpty() 
    			&& object.getElementType() != 72  
    			&& object.getElementType() != 72 
    			&& object.getElementType() != 140) {
    			isValid = false;
    			MVLD.VALID_DATAPACKAGE_CHILDNAME.log(MIRElementType.getName(object.getElementType()), object.getPath());
    		}
    	}
    	
		/* Validate that the object is enclosed, directly or by import, in at most one data package. */
    	int countDataPackage = 0;
    	
    	// The owning namespace and each importing package count once when of type 141. For
    	// example, an owner of type 141 plus one importing package of type 141 gives 2 and fails.
    	if (object.getNamespace() != null) {
    		if (object.getNamespace().isInstanceOf((short) 141))
    			countDataPackage++;
    	}
    	
    	Iterator<MIRObject> it = object.getImportedByPackageIterator();
    	while (it.hasNext()) {
    		MIRPackage pkg = (MIRPackage )it.next();
			if (pkg.isInstanceOf((short) 141))
				countDataPackage++;
    	}

		if (countDataPackage > 1) {
			isValid = false;
			MVLD.VALID_TOO_MANY_DATAPACKAGES.log(MIRElementType.getName(object.getElementType()), object.getPath());
		}

		return isValid;
	}

	boolean validateMIRNamingStandardsSemantic(MIRNamingStandards object, MIRValidationLevel.Enum level) {

		return true;
	}

	boolean validateMIROlapSchemaSemantic(MIROlapSchema object,	MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		/* Only a few element types can be contained by an OlapSchema. */
		Iterator<MIRObject> it = object.getAllNamespaceElementIterator();
		while (it.hasNext()) {
			MIRNamespaceElement element = (MIRNamespaceElement)it.next();
			short type = element.getElementType();
			switch (type) {
				case 49: 
				case 85: 
				case 87: 
				case 89: 
				case 101: 
					break;
				default:
					isValid = false; 
					MVLD.VALID_DATA_PACKAGE_OBJECT_TYPE.log(object.getPath(), MIRElementType.getName(object.getElementType()), MIRElementType.getName(type));
			}
		}
		
		return isValid;
	}

	boolean validateMIROperationSemantic(MIROperation object, MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		/* The operation type must agree with the C++ class type of its class,
		 * and an operation of type 23 can't be parented to an SQL view entity.
		 */
		if ( (object.getAssociatedClass() != null
		      && ( (object.getElementType() == 23 &&  object.getAssociatedClass().getCppClassType() == 0)
		        || (object.getElementType() != 23 &&  object.getAssociatedClass().getCppClassType() != 0) ))
		  || (      object.getAssociatedSQLViewEntity() != null           &&  object.getElementType() == 23)
		  ){
			// The class is named when present, otherwise the SQL view entity.
			MVLD.VALID_OPERATION_INCOMPATIBLE_CLASS.log(object.getPath(), 
					buildValidationName(object.getAssociatedClass() != null ? object.getAssociatedClass() : object.getAssociatedSQLViewEntity() ) );

			isValid = false;
		}
		
		return isValid;
	}

	boolean validateMIRPackageSemantic(MIRPackage object, MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		// The count includes imported elements, so names must be unique across owned and imported
		// elements together.
		int size = object.getNamespaceElementCount() + object.getImportedNamespaceElementCount();
    	if (size != 0) {
    		// namespace names must be unique within the package
			HashSet<String> set = new HashSet<String>(2 * size);
			Iterator<MIRObject > it = object.getAllNamespaceElementIterator();
			while (it.hasNext()) {
				MIRNamespaceElement mpo = (MIRNamespaceElement) it.next();
				String nsName = mpo.getNamespaceName(object);
				// Elements with an empty namespace name never take part in the uniqueness check.
				if ( nsName.isEmpty() )
					continue;
					if (set.contains(nsName)) {
						isValid = false;
						MVLD.VALID_PHYSICAL_NAME.log(MIRElementType.getName(object.getElementType()), object.getPath() , nsName);
						// Only the first duplicate name is reported.
						break;
					} else {
						set.add(nsName);
					}
			}
    	}
    	else {
    		// Validation for empty packages
    		int numberOfDiagrams = 0;
    		int numberOfClassifiers = 0;
    		if (object.isInstanceOf((short) 9))
    			numberOfDiagrams = ((MIRDesignPackage) object).getDiagramCount();
    		if (object.isInstanceOf((short) 356))
    			numberOfClassifiers = ((MIRConnectionDataPackage) object).getClassifierCount();
    			
    		if (numberOfDiagrams == 0 && numberOfClassifiers == 0) {
    			if (! (isSapR3Model(object)) ) {
    				MVLD.VALID_EMPTY_PACKAGE.log(MIRElementType.getName(object.getElementType()), object.getPath());
    			}

    		}
    	}
		
		return isValid;
	}

	boolean validateMIRPhysicalRelationshipSemantic(MIRPhysicalRelationship object, MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		if (object.getDestinationPhysicalObject() == null) {
			MVLD.VALID_PHYSICAL_RELATIONSHIP_TO_DESTINATION_PHYSICAL_OBJECT.log(object.getPath());
			isValid = false;
		}
		
		// Source and destination must share the same physical target by identity. This is checked
		// only when both are present, and a missing source is not reported here.
		if (   object.getSourcePhysicalObject() != null
		    && object.getDestinationPhysicalObject() != null
		    && object.getSourcePhysicalObject().getPhysicalTarget() != object.getDestinationPhysicalObject().getPhysicalTarget() ) {
			MVLD.VALID_PHYSICAL_RELATIONSHIP_INCOMPATIBLE_SOURCE_AND_DESTINATION.log(object.getPath());
			isValid = false;
		}
		
		return isValid;
	}

}
