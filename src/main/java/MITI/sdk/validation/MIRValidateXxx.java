package MITI.sdk.validation;

import MITI.MIRException;
import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRActivityStep;
import MITI.sdk.MIRAggregationRule;
import MITI.sdk.MIRAggregationTransformation;
import MITI.sdk.MIRAliasClassifier;
import MITI.sdk.MIRAliasFeature;
import MITI.sdk.MIRAliasType;
import MITI.sdk.MIRAnyParameterContext;
import MITI.sdk.MIRArgument;
import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAssociationRoleNameMap;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBookmark;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRObject;

import java.util.Iterator;

	/**
	 * Per-type validators. Each one runs its base-type check, then optional semantic checks, a
	 * parent-count check, descent into owned children and link checks, and ANDs all the results
	 * into one boolean.
	 */
	abstract class MIRValidateXxx extends MIRValidateXxxSemantic {

	/**
	 * Used only to name the model root in missing-parent messages.
	 */
	abstract MIRObject getRoot();

	abstract boolean hasBeenValidated(MIRObject prepared);

	/**
	 * Applied to every non-null linked object when VALID_ALL_LINKS is set.
	 */
	abstract boolean validateParentHierarchy(MIRObject prepared);

	abstract boolean validateMIR_Object(MIRObject prepared, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException;
	
	/**
	 * Called on owned children with recursive always false, so those children fall under the
	 * missing-parent rule.
	 */
	abstract boolean validate(MIRObject prepared, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException;
	
	
	
	boolean validateMIRActivityStep(MIRActivityStep preparedActivityStep, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		// An object for which hasBeenValidated answers true returns true at once, with no check
		// and no message, whatever the level or recursive flag.
		if (hasBeenValidated(preparedActivityStep)) {
			return true;
		}
		boolean isValid = true;
		// The base-type result replaces the initial true and seeds isValid. Later checks can only
		// clear it, never set it back.
		isValid=validateMIRStepElement(preparedActivityStep, mirValidationlevel, recursive);
		// Level codes are bit flags tested one at a time, so semantic, recursive and link checks
		// can be switched on in any combination.
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			// The &= does not short-circuit, so every later check still runs and logs its own
			// messages after an earlier one has failed.
			isValid &= validateMIRActivityStepSemantic(preparedActivityStep, mirValidationlevel);
		}  
		// Linked objects only go through validateParentHierarchy and are not fully validated here.
		// Only owned children under VALID_RECURSIVE get the full validate call.
		if ( (mirValidationlevel.getCode() & ( MIRValidationLevel.VALID_ALL_LINKS) )!=0 ) {
			// A null optional link is skipped, not reported.
			if (preparedActivityStep.getContainerStep() != null) {
				isValid &= validateParentHierarchy(preparedActivityStep.getContainerStep());
			}
			
			if (preparedActivityStep.getDiModel() != null) {
				isValid &= validateParentHierarchy(preparedActivityStep.getDiModel());
			}
		}  
				
		return isValid;
	}
	
		
	boolean validateMIRAggregationRule(MIRAggregationRule preparedAggregationRule, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		if (hasBeenValidated(preparedAggregationRule)) {
			return true;
		}
		boolean isValid = true;
		isValid=validateMIRModelObject(preparedAggregationRule, mirValidationlevel, recursive);
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			isValid &= validateMIRAggregationRuleSemantic(preparedAggregationRule, mirValidationlevel);
		}  
		// only an element of exactly this type is checked for having a single parent
		if ( preparedAggregationRule.getElementType() == 83) {
			int parentcount = preparedAggregationRule.getParentCount();
			// Zero parents is an error only when recursive is false. Every child reached below
			// through validate(..., false) must therefore have a parent, while a caller passing
			// true lets an unparented object through. More than one parent is an error in both
			// cases.
			if (parentcount==0 && !recursive) {
				isValid=false;
				// Only the missing-parent message carries the root name. The too-many-parents
				// message names just the type and the object.
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 83), buildValidationName(preparedAggregationRule), buildValidationName(this.getRoot()));
			} else if (parentcount > 1) {
				isValid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 83), buildValidationName(preparedAggregationRule)	);
			}
		}  
		if ( (mirValidationlevel.getCode() & ( MIRValidationLevel.VALID_ALL_LINKS) )!=0 ) {
			if (preparedAggregationRule.getCubeDimensionAssociation() != null) {
				isValid &= validateParentHierarchy(preparedAggregationRule.getCubeDimensionAssociation());
			}
			
			if (preparedAggregationRule.getMeasure() != null) {
				isValid &= validateParentHierarchy(preparedAggregationRule.getMeasure());
			}
		}  
				
		return isValid;
	}
	
		
	boolean validateMIRAggregationTransformation(MIRAggregationTransformation preparedAggregationTransformation, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		if (hasBeenValidated(preparedAggregationTransformation)) {
			return true;
		}
		boolean isValid = true;
		isValid=validateMIRTransformation(preparedAggregationTransformation, mirValidationlevel, recursive);
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			isValid &= validateMIRAggregationTransformationSemantic(preparedAggregationTransformation, mirValidationlevel);
		}  
		// Same single-parent rule as the aggregation rule, keyed on this type's own code. An
		// object reporting any other element type skips it.
		if ( preparedAggregationTransformation.getElementType() == 219) {
			int parentcount = preparedAggregationTransformation.getParentCount();
			if (parentcount==0 && !recursive) {
				isValid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 219), buildValidationName(preparedAggregationTransformation), buildValidationName(this.getRoot()));
			} else if (parentcount > 1) {
				isValid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 219), buildValidationName(preparedAggregationTransformation)	);
			}
		}  
		// Children are visited only when VALID_RECURSIVE is set. Without it, this object's own
		// checks are all that run.
		if ( (mirValidationlevel.getCode() & ( MIRValidationLevel.VALID_RECURSIVE) )!=0 ) {
			if (preparedAggregationTransformation.getInputTransformationDataSet() != null) {
				// Each owned data set is validated in full with recursive false. If its own type
				// runs the parent check, a data set without a parent is reported.
				isValid &= validate(preparedAggregationTransformation.getInputTransformationDataSet(), mirValidationlevel, false);
			}
			
			if (preparedAggregationTransformation.getOutputTransformationDataSet() != null) {
				isValid &= validate(preparedAggregationTransformation.getOutputTransformationDataSet(), mirValidationlevel, false);
			}
			
			if (preparedAggregationTransformation.getVariableTransformationDataSet() != null) {
				isValid &= validate(preparedAggregationTransformation.getVariableTransformationDataSet(), mirValidationlevel, false);
			}
		}  
				
		return isValid;
	}
	
		
	boolean validateMIRAliasClassifier(MIRAliasClassifier preparedAliasClassifier, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		if (hasBeenValidated(preparedAliasClassifier)) {
			return true;
		}
		boolean isValid = true;
		isValid=validateMIRClassifier(preparedAliasClassifier, mirValidationlevel, recursive);
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			isValid &= validateMIRAliasClassifierSemantic(preparedAliasClassifier, mirValidationlevel);
		}  
		if ( preparedAliasClassifier.getElementType() == 101) {
			int parentcount = preparedAliasClassifier.getParentCount();
			if (parentcount==0 && !recursive) {
				isValid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 101), buildValidationName(preparedAliasClassifier), buildValidationName(this.getRoot()));
			} else if (parentcount > 1) {
				isValid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 101), buildValidationName(preparedAliasClassifier)	);
			}
		}  
				
		return isValid;
	}
	
		
	boolean validateMIRAliasFeature(MIRAliasFeature preparedAliasFeature, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		if (hasBeenValidated(preparedAliasFeature)) {
			return true;
		}
		boolean isValid = true;
		isValid=validateMIRFeature(preparedAliasFeature, mirValidationlevel, recursive);
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			isValid &= validateMIRAliasFeatureSemantic(preparedAliasFeature, mirValidationlevel);
		}  
		if ( preparedAliasFeature.getElementType() == 102) {
			int parentcount = preparedAliasFeature.getParentCount();
			if (parentcount==0 && !recursive) {
				isValid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 102), buildValidationName(preparedAliasFeature), buildValidationName(this.getRoot()));
			} else if (parentcount > 1) {
				isValid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 102), buildValidationName(preparedAliasFeature)	);
			}
		}  
				
		return isValid;
	}
	
		
	boolean validateMIRAliasType(MIRAliasType preparedAliasType, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		if (hasBeenValidated(preparedAliasType)) {
			return true;
		}
		boolean isValid = true;
		isValid=validateMIRType(preparedAliasType, mirValidationlevel, recursive);
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			isValid &= validateMIRAliasTypeSemantic(preparedAliasType, mirValidationlevel);
		}  
		if ( preparedAliasType.getElementType() == 6) {
			int parentcount = preparedAliasType.getParentCount();
			if (parentcount==0 && !recursive) {
				isValid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 6), buildValidationName(preparedAliasType), buildValidationName(this.getRoot()));
			} else if (parentcount > 1) {
				isValid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 6), buildValidationName(preparedAliasType)	);
			}
		}  
		if ( (mirValidationlevel.getCode() & ( MIRValidationLevel.VALID_ALL_LINKS) )!=0 ) {
			if (preparedAliasType.getAliasOfType() != null) {
				isValid &= validateParentHierarchy(preparedAliasType.getAliasOfType());
			}
		}  
				
		return isValid;
	}
	
		
	boolean validateMIRAnyParameterContext(MIRAnyParameterContext preparedAnyParameterContext, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		if (hasBeenValidated(preparedAnyParameterContext)) {
			return true;
		}
		boolean isValid = true;
		isValid=validateMIRParameterContext(preparedAnyParameterContext, mirValidationlevel, recursive);
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			isValid &= validateMIRAnyParameterContextSemantic(preparedAnyParameterContext, mirValidationlevel);
		}  
		if ( preparedAnyParameterContext.getElementType() == 298) {
			int parentcount = preparedAnyParameterContext.getParentCount();
			if (parentcount==0 && !recursive) {
				isValid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 298), buildValidationName(preparedAnyParameterContext), buildValidationName(this.getRoot()));
			} else if (parentcount > 1) {
				isValid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 298), buildValidationName(preparedAnyParameterContext)	);
			}
		}  
				
		return isValid;
	}
	
		
	boolean validateMIRArgument(MIRArgument preparedArgument, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		if (hasBeenValidated(preparedArgument)) {
			return true;
		}
		boolean isValid = true;
		isValid=validateMIRModelObject(preparedArgument, mirValidationlevel, recursive);
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			isValid &= validateMIRArgumentSemantic(preparedArgument, mirValidationlevel);
		}  
		if ( preparedArgument.getElementType() == 24) {
			int parentcount = preparedArgument.getParentCount();
			if (parentcount==0 && !recursive) {
				isValid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 24), buildValidationName(preparedArgument), buildValidationName(this.getRoot()));
			} else if (parentcount > 1) {
				isValid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 24), buildValidationName(preparedArgument)	);
			}
		}  
		if ( (mirValidationlevel.getCode() & ( MIRValidationLevel.VALID_ALL_LINKS) )!=0 ) {
			if (preparedArgument.getOperation() != null) {
				isValid &= validateParentHierarchy(preparedArgument.getOperation());
			}
			
			if (preparedArgument.getParameterizedClass() != null) {
				isValid &= validateParentHierarchy(preparedArgument.getParameterizedClass());
			}
			
			if (preparedArgument.getType() != null) {
				isValid &= validateParentHierarchy(preparedArgument.getType());
			}
		}  
				
		return isValid;
	}
	
		
	boolean validateMIRAssociation(MIRAssociation preparedAssociation, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		if (hasBeenValidated(preparedAssociation)) {
			return true;
		}
		boolean isValid = true;
		isValid=validateMIRRelationship(preparedAssociation, mirValidationlevel, recursive);
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			isValid &= validateMIRAssociationSemantic(preparedAssociation, mirValidationlevel);
		}  
		if ( preparedAssociation.getElementType() == 17) {
			int parentcount = preparedAssociation.getParentCount();
			if (parentcount==0 && !recursive) {
				isValid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 17), buildValidationName(preparedAssociation), buildValidationName(this.getRoot()));
			} else if (parentcount > 1) {
				isValid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 17), buildValidationName(preparedAssociation)	);
			}
		}  
		if ( (mirValidationlevel.getCode() & ( MIRValidationLevel.VALID_RECURSIVE) )!=0 ) {
			{
				MIRObject ele_i = null;
				// Iterators are used without a null check. An empty one adds nothing and leaves
				// isValid as it was.
				for (Iterator iter=preparedAssociation.getAssociationRoleIterator(); iter.hasNext();) {
					// Elements are cast to MIRObject only, and validate picks the checks for the
					// actual type.
					ele_i=(MIRObject)iter.next();
					isValid &= validate(ele_i, mirValidationlevel, false);
				}
			}
		}  
		if ( (mirValidationlevel.getCode() & ( MIRValidationLevel.VALID_ALL_LINKS) )!=0 ) {
			if (preparedAssociation.getAssociatedClass() != null) {
				isValid &= validateParentHierarchy(preparedAssociation.getAssociatedClass());
			}
		}  
				
		return isValid;
	}
	
		
	boolean validateMIRAssociationRole(MIRAssociationRole preparedAssociationRole, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		if (hasBeenValidated(preparedAssociationRole)) {
			return true;
		}
		boolean isValid = true;
		isValid=validateMIRModelObject(preparedAssociationRole, mirValidationlevel, recursive);
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			isValid &= validateMIRAssociationRoleSemantic(preparedAssociationRole, mirValidationlevel);
		}  
		if ( preparedAssociationRole.getElementType() == 18) {
			int parentcount = preparedAssociationRole.getParentCount();
			if (parentcount==0 && !recursive) {
				isValid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 18), buildValidationName(preparedAssociationRole), buildValidationName(this.getRoot()));
			} else if (parentcount > 1) {
				isValid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 18), buildValidationName(preparedAssociationRole)	);
			}
		}  
		if ( (mirValidationlevel.getCode() & ( MIRValidationLevel.VALID_RECURSIVE) )!=0 ) {
			{
				MIRObject ele_i = null;
				// Qualifier attributes are treated as owned children and validated in full, not
				// just by parent hierarchy.
				for (Iterator iter=preparedAssociationRole.getQualifierAttributeIterator(); iter.hasNext();) {
					ele_i=(MIRObject)iter.next();
					isValid &= validate(ele_i, mirValidationlevel, false);
				}
			}
		}  
		if ( (mirValidationlevel.getCode() & ( MIRValidationLevel.VALID_ALL_LINKS) )!=0 ) {
			{
				// ele_i is only used by the grouping loop at the end of this block.
				MIRObject ele_i = null;
				// The class, association and foreign key are single optional links, while
				// groupings form a collection that may be empty.
				if (preparedAssociationRole.getAssociatedClass() != null) {
					isValid &= validateParentHierarchy(preparedAssociationRole.getAssociatedClass());
				}
				
				if (preparedAssociationRole.getAssociation() != null) {
					isValid &= validateParentHierarchy(preparedAssociationRole.getAssociation());
				}
				
				if (preparedAssociationRole.getForeignKey() != null) {
					isValid &= validateParentHierarchy(preparedAssociationRole.getForeignKey());
				}
				
				for (Iterator iter=preparedAssociationRole.getGroupingIterator(); iter.hasNext();) {
					ele_i=(MIRObject)iter.next();
					isValid &= validateParentHierarchy(ele_i);
				}
			}
		}  
				
		return isValid;
	}
	
		
	boolean validateMIRAssociationRoleNameMap(MIRAssociationRoleNameMap preparedAssociationRoleNameMap, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		if (hasBeenValidated(preparedAssociationRoleNameMap)) {
			return true;
		}
		boolean isValid = true;
		isValid=validateMIRModelObject(preparedAssociationRoleNameMap, mirValidationlevel, recursive);
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			isValid &= validateMIRAssociationRoleNameMapSemantic(preparedAssociationRoleNameMap, mirValidationlevel);
		}  
		if ( preparedAssociationRoleNameMap.getElementType() == 19) {
			int parentcount = preparedAssociationRoleNameMap.getParentCount();
			if (parentcount==0 && !recursive) {
				isValid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 19), buildValidationName(preparedAssociationRoleNameMap), buildValidationName(this.getRoot()));
			} else if (parentcount > 1) {
				isValid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 19), buildValidationName(preparedAssociationRoleNameMap)	);
			}
		}  
		if ( (mirValidationlevel.getCode() & ( MIRValidationLevel.VALID_ALL_LINKS) )!=0 ) {
			if (preparedAssociationRoleNameMap.getDestinationAttribute() != null) {
				isValid &= validateParentHierarchy(preparedAssociationRoleNameMap.getDestinationAttribute());
			}
			
			if (preparedAssociationRoleNameMap.getForeignKey() != null) {
				isValid &= validateParentHierarchy(preparedAssociationRoleNameMap.getForeignKey());
			}
			
			if (preparedAssociationRoleNameMap.getSourceAttribute() != null) {
				isValid &= validateParentHierarchy(preparedAssociationRoleNameMap.getSourceAttribute());
			}
		}  
				
		return isValid;
	}
	
		
	boolean validateMIRAttribute(MIRAttribute preparedAttribute, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		if (hasBeenValidated(preparedAttribute)) {
			return true;
		}
		boolean isValid = true;
		isValid=validateMIRStructuralFeature(preparedAttribute, mirValidationlevel, recursive);
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			isValid &= validateMIRAttributeSemantic(preparedAttribute, mirValidationlevel);
		}  
		if ( preparedAttribute.getElementType() == 14) {
			int parentcount = preparedAttribute.getParentCount();
			if (parentcount==0 && !recursive) {
				isValid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 14), buildValidationName(preparedAttribute), buildValidationName(this.getRoot()));
			} else if (parentcount > 1) {
				isValid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 14), buildValidationName(preparedAttribute)	);
			}
		}  
		if ( (mirValidationlevel.getCode() & ( MIRValidationLevel.VALID_ALL_LINKS) )!=0 ) {
			{
				MIRObject ele_i = null;
				// Each referencing collection is walked in full, and one bad entry clears isValid
				// without stopping the walk.
				for (Iterator iter=preparedAttribute.getDestinationOfAssociationRoleNameMapIterator(); iter.hasNext();) {
					ele_i=(MIRObject)iter.next();
					isValid &= validateParentHierarchy(ele_i);
				}
				
				for (Iterator iter=preparedAttribute.getDiscriminatorOfGeneralizationIterator(); iter.hasNext();) {
					ele_i=(MIRObject)iter.next();
					isValid &= validateParentHierarchy(ele_i);
				}
				
				for (Iterator iter=preparedAttribute.getGroupingIterator(); iter.hasNext();) {
					ele_i=(MIRObject)iter.next();
					isValid &= validateParentHierarchy(ele_i);
				}
				
				for (Iterator iter=preparedAttribute.getIndexMemberIterator(); iter.hasNext();) {
					ele_i=(MIRObject)iter.next();
					isValid &= validateParentHierarchy(ele_i);
				}
				
				for (Iterator iter=preparedAttribute.getKeyIterator(); iter.hasNext();) {
					ele_i=(MIRObject)iter.next();
					isValid &= validateParentHierarchy(ele_i);
				}
				
				// The qualifying role is a single optional link and is checked only when present.
				if (preparedAttribute.getQualifierOfAssociationRole() != null) {
					isValid &= validateParentHierarchy(preparedAttribute.getQualifierOfAssociationRole());
				}
				
				for (Iterator iter=preparedAttribute.getSourceOfAssociationRoleNameMapIterator(); iter.hasNext();) {
					ele_i=(MIRObject)iter.next();
					isValid &= validateParentHierarchy(ele_i);
				}
			}
		}  
				
		return isValid;
	}
	
		
	boolean validateMIRBaseType(MIRBaseType preparedBaseType, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		if (hasBeenValidated(preparedBaseType)) {
			return true;
		}
		boolean isValid = true;
		isValid=validateMIRConcreteType(preparedBaseType, mirValidationlevel, recursive);
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			isValid &= validateMIRBaseTypeSemantic(preparedBaseType, mirValidationlevel);
		}  
		if ( preparedBaseType.getElementType() == 4) {
			int parentcount = preparedBaseType.getParentCount();
			if (parentcount==0 && !recursive) {
				isValid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 4), buildValidationName(preparedBaseType), buildValidationName(this.getRoot()));
			} else if (parentcount > 1) {
				isValid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 4), buildValidationName(preparedBaseType)	);
			}
		}  
				
		return isValid;
	}
	
		
	boolean validateMIRBookmark(MIRBookmark preparedBookmark, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		if (hasBeenValidated(preparedBookmark)) {
			return true;
		}
		boolean isValid = true;
		// This type builds directly on validateMIRObject, so no intermediate model-object check
		// runs first.
		isValid=validateMIRObject(preparedBookmark, mirValidationlevel, recursive);
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			isValid &= validateMIRBookmarkSemantic(preparedBookmark, mirValidationlevel);
		}  
		if ( preparedBookmark.getElementType() == 330) {
			int parentcount = preparedBookmark.getParentCount();
			if (parentcount==0 && !recursive) {
				isValid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 330), buildValidationName(preparedBookmark), buildValidationName(this.getRoot()));
			} else if (parentcount > 1) {
				isValid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 330), buildValidationName(preparedBookmark)	);
			}
		}  
		if ( (mirValidationlevel.getCode() & ( MIRValidationLevel.VALID_ALL_LINKS) )!=0 ) {
			// The user link is optional. Only its parent hierarchy is checked, never its own
			// content.
			if (preparedBookmark.getUser() != null) {
				isValid &= validateParentHierarchy(preparedBookmark.getUser());
			}
		}  
				
		return isValid;
	}
	
}
