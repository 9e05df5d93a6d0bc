package MITI.sdk.validation;

import MITI.MIRException;
import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRJoinRelationship;
import MITI.sdk.MIRJoinRole;
import MITI.sdk.MIRJoinTransformation;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRLevel;
import MITI.sdk.MIRLevelAssociation;
import MITI.sdk.MIRLevelAttribute;
import MITI.sdk.MIRLevelKey;
import MITI.sdk.MIRLineageSummaryContent;
import MITI.sdk.MIRLogicalDataMappingContent;
import MITI.sdk.MIRLogicalDataModelContent;
import MITI.sdk.MIRLookupTransformation;
import MITI.sdk.MIRMappingContent;
import MITI.sdk.MIRMappingModel;
import MITI.sdk.MIRObject;

import java.util.Iterator;

/*
 * Validation routines for join relationships, join roles, join transformations,
 * keys, levels, level associations, level attributes, level keys, lineage
 * summaries, logical data mappings and models, lookup transformations and
 * mapping models. Each routine checks the level flags, parent counts and
 * linked objects of its element.
 */
abstract class MIRValidateXxx extends MIRValidateXxxSemantic{

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRJoinRelationship(MIRJoinRelationship element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// Starts true and is only ever cleared. Each check is folded in with &=, which in Java
		// always evaluates its right side, so every enabled check runs and logs its own message
		// even after an earlier one has failed. The early return above gives true, so a repeat
		// visit adds no failure to the caller's result.
		boolean valid = true;
		
		// validate the MIRObject
		valid &= validateMIRObject(element, validationLevel, hasContainer);

		// validate the MIRJoinRelationship semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRJoinRelationshipSemantic(element, validationLevel);

		// must have one container parent, otherwise error
		if( element.getElementType() == 346 )
		{
			// The parent rule runs only when the element's own type code equals the code this
			// routine also names in its log messages. An element with any other code passes
			// through here without a parent-count check.
			int nParent = element.getParentCount();
			// Zero parents is accepted only when the caller says a container holds the element.
			// Exactly one parent always passes.
			if( nParent == 0 && hasContainer == false )
			{
				valid = false;
				MVLD.VALID_MISSING_PARENT.log(
					MIRElementType.getName((short)346),
					buildValidationName(element),
					buildValidationName(getRoot()));
			}
			else if( nParent > 1 )
			{
				// More than one parent is an error even when hasContainer is true. Unlike the
				// missing-parent message, this one does not name the root.
				valid = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(
					MIRElementType.getName((short)346),
					buildValidationName(element));
			}
		}

		// get the target elements
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0x0 )
		{
			// Join conditions are validated in full only under VALID_RECURSIVE. Under
			// VALID_ALL_LINKS alone they are not visited here.
			MIRObject csr = null;
			// validate join conditions
			for(Iterator iter = element.getJoinConditionIterator(); iter.hasNext();)
			{
				csr = (MIRObject)iter.next();
				// Children are passed hasContainer=false, so they get no container allowance from
				// this call. A condition with no parent fails its own parent rule if its type has
				// one.
				valid &= validate(csr, validationLevel, false);
			}
		}

		// validate that all linked elements are traceable to a root
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0x0 )
		{
			// validate the left classifier
			if(element.getLeftClassifier()!=null)
				valid &= validateParentHierarchy(element.getLeftClassifier());
			// validate the right classifier
			if(element.getRightClassifier()!=null)
				valid &= validateParentHierarchy(element.getRightClassifier());
		}

		// return the results
		return valid;
	}

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRJoinRole(MIRJoinRole element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// The base check here is validateMIRModelObject. Classifier and join are only traced to a
		// root under VALID_ALL_LINKS and are never validated in full from this routine. A null
		// classifier or join adds no failure.
		boolean valid = true;
		
		// validate the MIRModelObject
		valid &= validateMIRModelObject(element, validationLevel, hasContainer);

		// validate the MIRJoinRole semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRJoinRoleSemantic(element, validationLevel);

		// must have one container parent, otherwise error
		if( element.getElementType() == 93 )
		{
			// This follows the same rule as join relationships: zero parents is allowed only with
			// a container, and two or more always fail.
			int nParent = element.getParentCount();
			if( nParent == 0 && hasContainer == false )
			{
				valid = false;
				MVLD.VALID_MISSING_PARENT.log(
					MIRElementType.getName((short)93),
					buildValidationName(element),
					buildValidationName(getRoot()));
			}
			else if( nParent > 1 )
			{
				valid = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(
					MIRElementType.getName((short)93),
					buildValidationName(element));
			}
		}

		// validate that all linked elements are traceable to a root
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0x0 )
		{
			// validate the classifier
			if(element.getClassifier()!=null)
				valid &= validateParentHierarchy(element.getClassifier());
			// validate the parent join
			if(element.getJoin()!=null)
				valid &= validateParentHierarchy(element.getJoin());
		}

		// return the results
		return valid;
	}

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRJoinTransformation(MIRJoinTransformation element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// Nothing here is checked only as a link. The left, output and right data sets are fully
		// validated under VALID_RECURSIVE, each with hasContainer=false. Any that is null is
		// skipped without an error.
		boolean valid = true;
		
		// validate the MIRTransformation
		valid &= validateMIRTransformation(element, validationLevel, hasContainer);

		// validate the MIRJoinTransformation semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRJoinTransformationSemantic(element, validationLevel);

		// must have one container parent, otherwise error
		if( element.getElementType() == 240 )
		{
			int nParent = element.getParentCount();
			if( nParent == 0 && hasContainer == false )
			{
				valid = false;
				MVLD.VALID_MISSING_PARENT.log(
					MIRElementType.getName((short)240),
					buildValidationName(element),
					buildValidationName(getRoot()));
			}
			else if( nParent > 1 )
			{
				valid = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(
					MIRElementType.getName((short)240),
					buildValidationName(element));
			}
		}

		//get the target elements
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0x0 )
		{
			// validate the left transformation data set
			if( element.getLeftTransformationDataSet()!=null)
				valid &= validate(element.getLeftTransformationDataSet(), validationLevel, false);
			// validate the output transformation data set
			if( element.getOutputTransformationDataSet()!=null)
				valid &= validate(element.getOutputTransformationDataSet(), validationLevel, false);
			// validate the right transformation data set
			if( element.getRightTransformationDataSet()!=null)
				valid &= validate(element.getRightTransformationDataSet(), validationLevel, false);
		}

		// return the results
		return valid;
	}

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRKey(MIRKey element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// Keys get no parent-count rule in this routine, so any number of parents passes here.
		// Only the base, semantic and link checks apply.
		boolean valid = true;
		
		// validate the MIRModelObject
		valid &= validateMIRModelObject(element, validationLevel, hasContainer);

		// validate the MIRKey semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRKeySemantic(element, validationLevel);

		// validate that all linked elements are traceable to a root
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0x0 )
		{
			// The associated class, the attributes and the index are only traced to a root, not
			// validated themselves. A null class or index, or an empty attribute list, adds no
			// failure.
			MIRObject csr = null;
			// validate the associated class
			if(element.getAssociatedClass()!=null)
				valid &= validateParentHierarchy(element.getAssociatedClass());
			// validate the attributes
			for(Iterator iter = element.getAttributeIterator(); iter.hasNext();)
			{
				// validate the upstream set of elements
				csr = (MIRObject)iter.next();
				// This has the same effect as valid &= ...: every attribute is traced, with no
				// early exit, so each broken one is reported.
				if(!validateParentHierarchy(csr))
				{
					// set the result to false
					valid = false;
				}
			}
			// validate the index
			if(element.getIndex()!=null)
				valid &= validateParentHierarchy(element.getIndex());
		}

		// return the results
		return valid;
	}

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRLevel(MIRLevel element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// Ownership is split between two flags. The level key and the parent-of associations are
		// validated in full under VALID_RECURSIVE. Child-of, drill-path and hierarchy
		// associations, the default attribute and the dimension are only traced to a root under
		// VALID_ALL_LINKS. A child-of association is therefore validated in full only when reached
		// from its parent level.
		boolean valid = true;
		
		// validate the MIRClassifier
		valid &= validateMIRClassifier(element, validationLevel, hasContainer);

		// validate the MIRLevel semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRLevelSemantic(element, validationLevel);

		// must have one container parent, otherwise error
		if( element.getElementType() == 94 )
		{
			int nParent = element.getParentCount();
			if( nParent == 0 && hasContainer == false )
			{
				valid = false;
				MVLD.VALID_MISSING_PARENT.log(
					MIRElementType.getName((short)94),
					buildValidationName(element),
					buildValidationName(getRoot()));
			}
			else if( nParent > 1 )
			{
				valid = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(
					MIRElementType.getName((short)94),
					buildValidationName(element));
			}
		}

		// get the target elements
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0x0 )
		{
			// This cursor is local to the recursive block. The link block below declares its own,
			// so either block can run without the other.
			MIRObject csr = null;
			// validate the level key
			if( element.getLevelKey()!=null )
				valid &= validate(element.getLevelKey(), validationLevel, false);
			// validate the parent associations
			for(Iterator iter = element.getParentOfLevelAssociationIterator(); iter.hasNext();)
			{
				// validate the upstream set of elements
				csr = (MIRObject)iter.next();
				// The parent-of associations are passed hasContainer=false, so each must satisfy
				// its own parent rule.
				valid &= validate(csr, validationLevel, false);
			}
		}

		// validate that all linked elements are traceable to a root
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0x0 )
		{
			MIRObject csr = null;
			// validate child associations
			for(Iterator iter = element.getChildOfLevelAssociationIterator(); iter.hasNext();)
			{
				// validate the downstream set of elements
				csr = (MIRObject)iter.next();
				// All loops in this block trace every item and clear valid on any failure, so one
				// broken link does not hide later ones.
				if(!validateParentHierarchy(csr))
				{
					// set the result to false
					valid = false;
				}
			}
			// validate the default
			if(element.getDefaultLevelAttribute()!=null)
				valid &= validateParentHierarchy(element.getDefaultLevelAttribute());
			// validate the dimension
			if(element.getDimension()!=null)
				valid &= validateParentHierarchy(element.getDimension());
			// validate drillpath associations
			for(Iterator iter = element.getDrillPathLevelAssociationIterator(); iter.hasNext();)
			{
				// validate the upstream set of elements
				csr = (MIRObject)iter.next();
				if(!validateParentHierarchy(csr))
				{
					// set the result to false
					valid = false;
				}
			}
			// validate hierarchy associations
			for(Iterator iter = element.getHierarchyLevelAssociationIterator(); iter.hasNext();)
			{
				// validate the upstream set of elements
				csr = (MIRObject)iter.next();
				if(!validateParentHierarchy(csr))
				{
					// set the result to false
					valid = false;
				}
			}
		}

		// return the results
		return valid;
	}

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRLevelAssociation(MIRLevelAssociation element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// A level association has both ends, the parent level and the child level, checked only as
		// links. Drill-path and hierarchy associations are traced the same way. None of them is
		// validated in full from here.
		boolean valid = true;
		
		// validate the MIRModelObject
		valid &= validateMIRModelObject(element, validationLevel, hasContainer);

		// validate the MIRLevelAssociation semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRLevelAssociationSemantic(element, validationLevel);

		// must have one container parent, otherwise error
		if( element.getElementType() == 138 )
		{
			int nParent = element.getParentCount();
			if( nParent == 0 && hasContainer == false )
			{
				valid = false;
				MVLD.VALID_MISSING_PARENT.log(
					MIRElementType.getName((short)138),
					buildValidationName(element),
					buildValidationName(getRoot()));
			}
			else if( nParent > 1 )
			{
				valid = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(
					MIRElementType.getName((short)138),
					buildValidationName(element));
			}
		}

		// validate that all linked elements are traceable to a root
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0x0 )
		{
			MIRObject csr = null;
			// validate the child level
			if(element.getChildLevel()!=null)
				valid &= validateParentHierarchy(element.getChildLevel());
			// validate drill path level association
			for(Iterator iter = element.getDrillPathLevelAssociationIterator(); iter.hasNext();)
			{
				// validate the upstream set of elements
				csr = (MIRObject)iter.next();
				// Tracing is done per item. An empty drill-path or hierarchy list adds no failure.
				if(!validateParentHierarchy(csr))
				{
					// set the result to false
					valid = false;
				}
			}
			// validate the hierarchy level associations
			for(Iterator iter = element.getHierarchyLevelAssociationIterator(); iter.hasNext();)
			{
				// validate the upstream set of elements
				csr = (MIRObject)iter.next();
				if(!validateParentHierarchy(csr))
				{
					// set the result to false
					valid = false;
				}
			}
			// validate the parent level
			if(element.getParentLevel()!=null)
				valid &= validateParentHierarchy(element.getParentLevel());
		}

		// return the results
		return valid;
	}

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRLevelAttribute(MIRLevelAttribute element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// The base check here is validateMIRStructuralFeature. The default-of level, the dimension
		// attribute and the level key are only traced to a root, and each is skipped when null.
		boolean valid = true;
		
		// validate the MIRStructuralFeature
		valid &= validateMIRStructuralFeature(element, validationLevel, hasContainer);

		// validate the MIRLevelAttribute semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRLevelAttributeSemantic(element, validationLevel);

		// must have one container parent, otherwise error
		if( element.getElementType() == 95 )
		{
			int nParent = element.getParentCount();
			if( nParent == 0 && hasContainer == false )
			{
				valid = false;
				MVLD.VALID_MISSING_PARENT.log(
					MIRElementType.getName((short)95),
					buildValidationName(element),
					buildValidationName(getRoot()));
			}
			else if( nParent > 1 )
			{
				valid = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(
					MIRElementType.getName((short)95),
					buildValidationName(element));
			}
		}

		// validate that all linked elements are traceable to a root
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0x0 )
		{
			// validate the level to which it is the default
			if(element.getDefaultOfLevel()!=null)
				valid &= validateParentHierarchy(element.getDefaultOfLevel());
			// validate the dimension attribute
			if(element.getDimensionAttribute()!=null)
				valid &= validateParentHierarchy(element.getDimensionAttribute());
			// validate the key to which it belongs
			if(element.getLevelKey()!=null)
				valid &= validateParentHierarchy(element.getLevelKey());
		}

		// return the results
		return valid;
	}

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRLevelKey(MIRLevelKey element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// The level and the level attributes are only traced, never validated in full. A key whose
		// attribute list is empty passes the link check.
		boolean valid = true;
		
		// validate the MIRModelObject
		valid &= validateMIRModelObject(element, validationLevel, hasContainer);

		// validate the MIRLevelKey semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRLevelKeySemantic(element, validationLevel);

		// must have one container parent, otherwise error
		if( element.getElementType() == 96 )
		{
			int nParent = element.getParentCount();
			if( nParent == 0 && hasContainer == false )
			{
				valid = false;
				MVLD.VALID_MISSING_PARENT.log(
					MIRElementType.getName((short)96),
					buildValidationName(element),
					buildValidationName(getRoot()));
			}
			else if( nParent > 1 )
			{
				valid = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(
					MIRElementType.getName((short)96),
					buildValidationName(element));
			}
		}

		// validate that all linked elements are traceable to a root
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0x0 )
		{
			MIRObject csr = null;
			// validate the level
			if(element.getLevel()!=null)
				valid &= validateParentHierarchy(element.getLevel());
			// validate the level attributes
			for(Iterator iter = element.getLevelAttributeIterator(); iter.hasNext();)
			{
				// validate the upstream set of elements
				csr = (MIRObject)iter.next();
				// Every level attribute is traced even after one has failed.
				if(!validateParentHierarchy(csr))
				{
					// set the result to false
					valid = false;
				}
			}
		}

		// return the results
		return valid;
	}

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRLineageSummaryContent(MIRLineageSummaryContent element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// Lineage summaries get only the base content check, the semantic check and the parent
		// rule. There is no recursive or link section, so VALID_RECURSIVE and VALID_ALL_LINKS add
		// nothing beyond what validateMIRContent does.
		boolean valid = true;
		
		// validate the MIRContent
		valid &= validateMIRContent(element, validationLevel, hasContainer);

		// validate the MIRLineageSummaryContent semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRLineageSummaryContentSemantic(element, validationLevel);

		// must have one container parent, otherwise error
		if( element.getElementType() == 343 )
		{
			int nParent = element.getParentCount();
			if( nParent == 0 && hasContainer == false )
			{
				valid = false;
				MVLD.VALID_MISSING_PARENT.log(
					MIRElementType.getName((short)343),
					buildValidationName(element),
					buildValidationName(getRoot()));
			}
			else if( nParent > 1 )
			{
				valid = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(
					MIRElementType.getName((short)343),
					buildValidationName(element));
			}
		}

		// return the results
		return valid;
	}

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRLogicalDataMappingContent(MIRLogicalDataMappingContent element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// The base check is validateMIRMappingContent, which adds no parent rule of its own. The
		// parent-count check below is the only one applied to this type here.
		boolean valid = true;
		
		// validate the MIRMappingContent
		valid &= validateMIRMappingContent(element, validationLevel, hasContainer);

		// validate the MIRLogicalDataMappingContent semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRLogicalDataMappingContentSemantic(element, validationLevel);

		// must have one container parent, otherwise error
		if( element.getElementType() == 310 )
		{
			int nParent = element.getParentCount();
			if( nParent == 0 && hasContainer == false )
			{
				valid = false;
				MVLD.VALID_MISSING_PARENT.log(
					MIRElementType.getName((short)310),
					buildValidationName(element),
					buildValidationName(getRoot()));
			}
			else if( nParent > 1 )
			{
				valid = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(
					MIRElementType.getName((short)310),
					buildValidationName(element));
			}
		}

		// validate that all linked elements are traceable to a root
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0x0 )
		{
			// Physical data mapping contents are only traced to a root. They are not validated in
			// full from this routine.
			MIRObject csr = null;
			// validate the physical data mapping contents
			for(Iterator iter = element.getPhysicalDataMappingContentIterator(); iter.hasNext();)
			{
				// validate the upstream set of elements
				csr = (MIRObject)iter.next();
				if(!validateParentHierarchy(csr))
				{
					// set the result to false
					valid = false;
				}
			}
		}

		// return the results
		return valid;
	}

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRLogicalDataModelContent(MIRLogicalDataModelContent element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// Like lineage summaries, this type has no recursive or link section here. Only the base,
		// semantic and parent checks apply.
		boolean valid = true;
		
		// validate the MIRDocumentedContent
		valid &= validateMIRDocumentedContent(element, validationLevel, hasContainer);

		// validate the MIRLogicalDataModelContent semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRLogicalDataModelContentSemantic(element, validationLevel);

		// must have one container parent, otherwise error
		if( element.getElementType() == 347 )
		{
			int nParent = element.getParentCount();
			if( nParent == 0 && hasContainer == false )
			{
				valid = false;
				MVLD.VALID_MISSING_PARENT.log(
					MIRElementType.getName((short)347),
					buildValidationName(element),
					buildValidationName(getRoot()));
			}
			else if( nParent > 1 )
			{
				valid = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(
					MIRElementType.getName((short)347),
					buildValidationName(element));
			}
		}

		// return the results
		return valid;
	}

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRLookupTransformation(MIRLookupTransformation element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// The base check is validateMIRConnectedTransformation. The control, data and output data
		// sets are each validated in full under VALID_RECURSIVE with hasContainer=false, and any
		// that is null is skipped.
		boolean valid = true;
		
		// validate the MIRConnectedTransformation
		valid &= validateMIRConnectedTransformation(element, validationLevel, hasContainer);

		// validate the MIRLookupTransformation semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRLookupTransformationSemantic(element, validationLevel);

		// must have one container parent, otherwise error
		if( element.getElementType() == 241 )
		{
			int nParent = element.getParentCount();
			if( nParent == 0 && hasContainer == false )
			{
				valid = false;
				MVLD.VALID_MISSING_PARENT.log(
					MIRElementType.getName((short)241),
					buildValidationName(element),
					buildValidationName(getRoot()));
			}
			else if( nParent > 1 )
			{
				valid = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(
					MIRElementType.getName((short)241),
					buildValidationName(element));
			}
		}

		//get the target elements
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0x0 )
		{
			// validate the control transformation data set
			if( element.getControlTransformationDataSet()!=null)
				valid &= validate(element.getControlTransformationDataSet(), validationLevel, false);
			// validate the data transformation data set
			if( element.getDataTransformationDataSet()!=null)
				valid &= validate(element.getDataTransformationDataSet(), validationLevel, false);
			// validate the output transformation data set
			if( element.getOutputTransformationDataSet()!=null)
				valid &= validate(element.getOutputTransformationDataSet(), validationLevel, false);
		}

		// return the results
		return valid;
	}

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRMappingContent(MIRMappingContent element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// This routine has no parent-count rule and no link or recursive section. It only adds the
		// semantic check to validateMIRContent, so it also serves as the base step for its
		// subtypes.
		boolean valid = true;
		
		// validate the MIRContent
		valid &= validateMIRContent(element, validationLevel, hasContainer);

		// validate the MIRMappingContent semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRMappingContentSemantic(element, validationLevel);

		// return the results
		return valid;
	}

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRMappingModel(MIRMappingModel element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// Mapping models get no parent-count rule here. Source and destination store connections
		// are only traced to a root, never validated in full.
		boolean valid = true;
		
		// validate the MIRModel
		valid &= validateMIRModel(element, validationLevel, hasContainer);

		// validate the MIRMappingModel semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRMappingModelSemantic(element, validationLevel);

		// validate that all linked elements are traceable to a root
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0x0 )
		{
			MIRObject csr = null;
			// validate the destination connections
			for(Iterator iter = element.getDestinationStoreConnectionIterator(); iter.hasNext();)
			{
				// validate the upstream set of elements
				csr = (MIRObject)iter.next();
				// Every connection is traced even after a failure, so all untraceable ones are
				// reported in a single pass.
				if(!validateParentHierarchy(csr))
				{
					// set the result to false
					valid = false;
				}
			}
			// validate the source connections
			for(Iterator iter = element.getSourceStoreConnectionIterator(); iter.hasNext();)
			{
				// validate the upstream set of elements
				csr = (MIRObject)iter.next();
				if(!validateParentHierarchy(csr))
				{
					// set the result to false
					valid = false;
				}
			}
		}

		// return the results
		return valid;
	}
} //MIRValidateXxx
