package MITI.sdk.validation;

import MITI.MIRException;
import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRGlossaryContent;
import MITI.sdk.MIRGlossaryModel;
import MITI.sdk.MIRGrouping;
import MITI.sdk.MIRHarvestableContent;
import MITI.sdk.MIRHierarchy;
import MITI.sdk.MIRHierarchyLevelAssociation;
import MITI.sdk.MIRIdentity;
import MITI.sdk.MIRIndex;
import MITI.sdk.MIRIndexMember;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIRJoinCondition;
import MITI.sdk.MIRJoinGroup;
import MITI.sdk.MIRObject;

import java.util.Iterator;

/**
 * Each method checks one element kind in a fixed order: the supertype's checks, then semantic
 * checks, then the parent count, then owned children, then links. Each later step is gated by its
 * own bit in the level code. Every step runs even after an earlier one fails, so one pass logs
 * every problem found.
 */
abstract class MIRValidateXxx extends MIRValidateXxxSemantic
	{
	/**
	 *	Validate the given GlossaryContent.
	 *
	 *	@param	glossarycontent GlossaryContent object to validate
	 *	@param	e validation-level
	 *	@param	skipParentCheck true to skip the missing parent check
	 *	@return	true if successful, false if validation failed
	 **/
	boolean validateMIRGlossaryContent(MIRGlossaryContent glossarycontent, MIRValidationLevel.Enum e, boolean skipParentCheck) throws MIRException
		{
		// An object already marked as validated returns true at once. A repeat visit through
		// recursion or a link adds no log entries, and whatever the first visit found is not
		// reported again.
		if(hasBeenValidated(glossarycontent))
			return true;

		// The supertype's checks come first and their result seeds success. They receive the same
		// skipParentCheck, so a caller that waives the parent check waives it for the inherited
		// checks too.
		boolean success = validateMIRStoreContent(glossarycontent, e, skipParentCheck);
		
		// The level code is a bit set, and each flag is tested on its own. A level can enable
		// semantic checks with or without recursion or link checks.
		if((e.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			success &= this.validateMIRGlossaryContentSemantic(glossarycontent, e);
		
		// The parent count is checked only when getElementType() equals the code passed to getName
		// below. An object reporting any other code skips this block here.
		if(glossarycontent.getElementType() == 199)
			{
			int parentsize = glossarycontent.getParentCount();
			
			// An object with no parent is reported only when the caller has not waived the check.
			// The message also names the root to locate the model.
			if(parentsize == 0 && !skipParentCheck)
				{
				success = false;

				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 199), buildValidationName(glossarycontent), buildValidationName(getRoot()));
				}
			else if(parentsize > 1)
				{
				// More than one parent fails even when skipParentCheck is true. The flag waives
				// only the zero-parent case, so exactly one parent is the rule unless zero is
				// waived.
				success = false;

				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 199), buildValidationName(glossarycontent));
				}
			}

		// Links are passed to validateParentHierarchy, not validate. The linked objects are not
		// fully validated from here and are left to whatever owns them.
		if((e.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
			{
			MIRObject object = null;

			// Validate the links
			for(Iterator it = glossarycontent.getDocumentedContentIterator(); it.hasNext();)
				success &= validateParentHierarchy((MIRObject)it.next());
			for(Iterator it = glossarycontent.getNamingStandardsIterator(); it.hasNext();)
				success &= validateParentHierarchy((MIRObject)it.next());
			}

		// True only if every enabled step passed. Because of &=, a single failing step or child
		// makes the whole result false.
		return success;
		}


	/**
	 *	Validate the given GlossaryModel.
	 *
	 *	@param	glossarymodel GlossaryModel object to validate
	 *	@param	e validation-level
	 *	@param	skipParentCheck true to skip the missing parent check
	 *	@return	true if successful, false if validation failed
	 **/
	boolean validateMIRGlossaryModel(MIRGlossaryModel glossarymodel, MIRValidationLevel.Enum e, boolean skipParentCheck) throws MIRException
		{
		if(hasBeenValidated(glossarymodel))
			return true;

		boolean success = validateMIRStoreModel(glossarymodel, e, skipParentCheck);

		if((e.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			success &= this.validateMIRGlossaryModelSemantic(glossarymodel, e);
		
		if(glossarymodel.getElementType() == 266)
			{
			int parentsize = glossarymodel.getParentCount();
			
			if(parentsize == 0 && !skipParentCheck)
				{
				success = false;

				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 266), buildValidationName(glossarymodel), buildValidationName(getRoot()));
				}
			else if(parentsize > 1)
				{
				success = false;

				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 266), buildValidationName(glossarymodel));
				}
			}
			
		// Validate Recursive
		if((e.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
			{
			// Owned children are validated with skipParentCheck false, so each child must report
			// exactly one parent. Zero or two parents fail that child and therefore this model.
			// The full level e is passed on, so children also recurse and check links.
			MIRObject object = null;

			// Validate the children
			for(Iterator it = glossarymodel.getCategoryIterator(); it.hasNext();)
				success &= validate((MIRObject)it.next(), e, false);
			for(Iterator it = glossarymodel.getModelUserIterator(); it.hasNext();)
				success &= validate((MIRObject)it.next(), e, false);
			for(Iterator it = glossarymodel.getSynonymGroupIterator(); it.hasNext();)
				success &= validate((MIRObject)it.next(), e, false);
			for(Iterator it = glossarymodel.getTermRelationshipIterator(); it.hasNext();)
				success &= validate((MIRObject)it.next(), e, false);
			}

		return success;
		}


	/**
	 *	Validate the given Grouping.
	 *
	 *	@param	grouping Grouping object to validate
	 *	@param	e validation-level
	 *	@param	skipParentCheck true to skip the missing parent check
	 *	@return	true if successful, false if validation failed
	 **/
	boolean validateMIRGrouping(MIRGrouping grouping, MIRValidationLevel.Enum e, boolean skipParentCheck) throws MIRException
		{
		if(hasBeenValidated(grouping))
			return true;

		// Grouping starts from the model-object checks. Index uses namespace-element checks,
		// Identity and JoinCondition use plain object checks, Join uses classifier checks, and
		// JoinGroup uses model-element checks.
		boolean success = validateMIRModelObject(grouping, e, skipParentCheck);
		
		if((e.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			success &= this.validateMIRGroupingSemantic(grouping, e);
		
		if(grouping.getElementType() == 65)
			{
			int parentsize = grouping.getParentCount();
			
			if(parentsize == 0 && !skipParentCheck)
				{
				success = false;

				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 65), buildValidationName(grouping), buildValidationName(getRoot()));
				}
			else if(parentsize > 1)
				{
				success = false;

				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 65), buildValidationName(grouping));
				}
			}
		
		// Validate Recursive
		if((e.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
			{
			MIRObject object = null;

			// Validate the children
			for(Iterator it = grouping.getChildGroupingIterator(); it.hasNext();)
				success &= validate((MIRObject)it.next(), e, false);
			}


			// The link check is gated separately from recursion. Links are checked even when
			// children are not, and the reverse also holds.
			if((e.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
			{

			// Validate the links
			if(grouping.getAssociatedClass() != null)
				success &= validateParentHierarchy(grouping.getAssociatedClass());
			// A single link that is null is skipped without a log entry, so each of these links is
			// optional. Only links that are present must pass validateParentHierarchy.
			if(grouping.getLeafAssociationRole() != null)
				success &= validateParentHierarchy(grouping.getLeafAssociationRole());
			if(grouping.getLeafAttribute() != null)
				success &= validateParentHierarchy(grouping.getLeafAttribute());
			if(grouping.getParentGrouping() != null)
				success &= validateParentHierarchy(grouping.getParentGrouping());

			}
		return success;
		}


	/**
	 *	Validate the given HarvestableContent.
	 *
	 *	@param	harvestablecontent HarvestableContent object to validate
	 *	@param	e validation-level
	 *	@param	skipParentCheck true to skip the missing parent check
	 *	@return	true if successful, false if validation failed
	 **/
	boolean validateMIRHarvestableContent(MIRHarvestableContent harvestablecontent, MIRValidationLevel.Enum e, boolean skipParentCheck) throws MIRException
		{
		if(hasBeenValidated(harvestablecontent))
			return true;

		// This method has no parent-count block, so here the parent count is left to
		// validateMIRStoreContent.
		boolean success = validateMIRStoreContent(harvestablecontent, e, skipParentCheck);
		
		if((e.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			success &= this.validateMIRHarvestableContentSemantic(harvestablecontent, e);


		// Validate Recursive
		if((e.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
			{
			MIRObject object = null;

			// Validate the children
			for(Iterator it = harvestablecontent.getBridgeParameterValueIterator(); it.hasNext();)
				success &= validate((MIRObject)it.next(), e, false);
			// The naming standards object is treated as an owned child and gets full validation.
			// In validateMIRGlossaryContent, naming standards are reached through an iterator and
			// only checked as links.
			if(harvestablecontent.getNamingStandards() != null)
				success &= validate(harvestablecontent.getNamingStandards(), e, false);
			}


		// The external server is only a link and is checked only when present.
		if((e.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
			{

			// Validate the links
			if(harvestablecontent.getExternalServer() != null)
				success &= validateParentHierarchy(harvestablecontent.getExternalServer());

			}
		return success;
		}


	/**
	 *	Validate the given Hierarchy.
	 *
	 *	@param	hierarchy Hierarchy object to validate
	 *	@param	e validation-level
	 *	@param	skipParentCheck true to skip the missing parent check
	 *	@return	true if successful, false if validation failed
	 **/
	boolean validateMIRHierarchy(MIRHierarchy hierarchy, MIRValidationLevel.Enum e, boolean skipParentCheck) throws MIRException
		{
		if(hasBeenValidated(hierarchy))
			return true;

		boolean success = validateMIRModelObject(hierarchy, e, skipParentCheck);
		
		if((e.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			success &= this.validateMIRHierarchySemantic(hierarchy, e);
		
		if(hierarchy.getElementType() == 90)
			{
			int parentsize = hierarchy.getParentCount();
			
			if(parentsize == 0 && !skipParentCheck)
				{
				success = false;

				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 90), buildValidationName(hierarchy), buildValidationName(getRoot()));
				}
			else if(parentsize > 1)
				{
				success = false;

				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 90), buildValidationName(hierarchy));
				}
			}
			
			
		// Validate Recursive
		if((e.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
			{
			MIRObject object = null;

			// Validate the children
			for(Iterator it = hierarchy.getHierarchyLevelAssociationIterator(); it.hasNext();)
				success &= validate((MIRObject)it.next(), e, false);
			}


			if((e.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
			{

			// Validate the links
			for(Iterator it = hierarchy.getBottomHierarchyLevelAssociationIterator(); it.hasNext();)
				success &= validateParentHierarchy((MIRObject)it.next());
			for(Iterator it = hierarchy.getCubeDimensionAssociationIterator(); it.hasNext();)
				success &= validateParentHierarchy((MIRObject)it.next());
			// Iterated links may be empty, in which case the loop adds nothing. Single links are
			// tested for null before use.
			if(hierarchy.getDefaultOfDimension() != null)
				success &= validateParentHierarchy(hierarchy.getDefaultOfDimension());
			if(hierarchy.getDimension() != null)
				success &= validateParentHierarchy(hierarchy.getDimension());
			if(hierarchy.getTopHierarchyLevelAssociation() != null)
				success &= validateParentHierarchy(hierarchy.getTopHierarchyLevelAssociation());

			}
		return success;
		}


	/**
	 *	Validate the given HierarchyLevelAssociation.
	 *
	 *	@param	hierarchylevelassociation HierarchyLevelAssociation object to validate
	 *	@param	e validation-level
	 *	@param	skipParentCheck true to skip the missing parent check
	 *	@return	true if successful, false if validation failed
	 **/
	boolean validateMIRHierarchyLevelAssociation(MIRHierarchyLevelAssociation hierarchylevelassociation, MIRValidationLevel.Enum e, boolean skipParentCheck) throws MIRException
		{
		if(hasBeenValidated(hierarchylevelassociation))
			return true;

		boolean success = validateMIRModelObject(hierarchylevelassociation, e, skipParentCheck);

		if((e.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			success &= this.validateMIRHierarchyLevelAssociationSemantic(hierarchylevelassociation, e);
		
		if(hierarchylevelassociation.getElementType() == 91)
			{
			int parentsize = hierarchylevelassociation.getParentCount();
			
			if(parentsize == 0 && !skipParentCheck)
				{
				success = false;

				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 91), buildValidationName(hierarchylevelassociation), buildValidationName(getRoot()));
				}
			else if(parentsize > 1)
				{
				success = false;

				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 91), buildValidationName(hierarchylevelassociation));
				}
			}
			
		if((e.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
			{
			MIRObject object = null;

			// Validate the links
			if(hierarchylevelassociation.getBottomOfHierarchy() != null)
				success &= validateParentHierarchy(hierarchylevelassociation.getBottomOfHierarchy());
			if(hierarchylevelassociation.getHierarchy() != null)
				success &= validateParentHierarchy(hierarchylevelassociation.getHierarchy());
			if(hierarchylevelassociation.getLevel() != null)
				success &= validateParentHierarchy(hierarchylevelassociation.getLevel());
			for(Iterator it = hierarchylevelassociation.getLevelAssociationIterator(); it.hasNext();)
				success &= validateParentHierarchy((MIRObject)it.next());
			if(hierarchylevelassociation.getTopOfHierarchy() != null)
				success &= validateParentHierarchy(hierarchylevelassociation.getTopOfHierarchy());

			}
		return success;
		}


	/**
	 *	Validate the given Identity.
	 *
	 *	@param	identity Identity object to validate
	 *	@param	e validation-level
	 *	@param	skipParentCheck true to skip the missing parent check
	 *	@return	true if successful, false if validation failed
	 **/
	boolean validateMIRIdentity(MIRIdentity identity, MIRValidationLevel.Enum e, boolean skipParentCheck) throws MIRException
		{
		if(hasBeenValidated(identity))
			return true;

		// Identity builds directly on validateMIRObject, so only the object-level checks run
		// before its own.
		boolean success = validateMIRObject(identity, e, skipParentCheck);
		
		if((e.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			success &= this.validateMIRIdentitySemantic(identity, e);
		
		if(identity.getElementType() == 154)
			{
			int parentsize = identity.getParentCount();
			
			if(parentsize == 0 && !skipParentCheck)
				{
				success = false;

				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 154), buildValidationName(identity), buildValidationName(getRoot()));
				}
			else if(parentsize > 1)
				{
				success = false;

				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 154), buildValidationName(identity));
				}
			}
			
			
		if((e.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
			{

			// Validate the links
			if(identity.getDerivedType() != null)
				success &= validateParentHierarchy(identity.getDerivedType());
			if(identity.getSequence() != null)
				success &= validateParentHierarchy(identity.getSequence());

			}
		return success;
		}


	/**
	 *	Validate the given Index.
	 *
	 *	@param	mirindex Index object to validate
	 *	@param	e validation-level
	 *	@param	skipParentCheck true to skip the missing parent check
	 *	@return	true if successful, false if validation failed
	 **/
	boolean validateMIRIndex(MIRIndex mirindex, MIRValidationLevel.Enum e, boolean skipParentCheck) throws MIRException
		{
		if(hasBeenValidated(mirindex))
			return true;

		boolean success = validateMIRNamespaceElement(mirindex, e, skipParentCheck);

		if((e.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			success &= this.validateMIRIndexSemantic(mirindex, e);
		
		if(mirindex.getElementType() == 51)
			{
			int parentsize = mirindex.getParentCount();
			
			if(parentsize == 0 && !skipParentCheck)
				{
				success = false;

				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 51), buildValidationName(mirindex), buildValidationName(getRoot()));
				}
			else if(parentsize > 1)
				{
				success = false;

				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 51), buildValidationName(mirindex));
				}
			}
			
			
		// Validate Recursive
		if((e.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
			{
			MIRObject object = null;

			// Validate the children
			for(Iterator it = mirindex.getIndexMemberIterator(); it.hasNext();)
				success &= validate((MIRObject)it.next(), e, false);
			}


			// An Index recurses into its members. Each IndexMember, in turn, links back to its
			// Index and its attribute.
			if((e.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
			{

			// Validate the links
			if(mirindex.getAssociatedClass() != null)
				success &= validateParentHierarchy(mirindex.getAssociatedClass());
			if(mirindex.getKey() != null)
				success &= validateParentHierarchy(mirindex.getKey());

			}
		return success;
		}


	/**
	 *	Validate the given IndexMember.
	 *
	 *	@param	indexmember IndexMember object to validate
	 *	@param	e validation-level
	 *	@param	skipParentCheck true to skip the missing parent check
	 *	@return	true if successful, false if validation failed
	 **/
	boolean validateMIRIndexMember(MIRIndexMember indexmember, MIRValidationLevel.Enum e, boolean skipParentCheck) throws MIRException
		{
		if(hasBeenValidated(indexmember))
			return true;

		boolean success = validateMIRModelObject(indexmember, e, skipParentCheck);
		
		if((e.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			success &= this.validateMIRIndexMemberSemantic(indexmember, e);
		
		if(indexmember.getElementType() == 52)
			{
			int parentsize = indexmember.getParentCount();
			
			if(parentsize == 0 && !skipParentCheck)
				{
				success = false;

				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 52), buildValidationName(indexmember), buildValidationName(getRoot()));
				}
			else if(parentsize > 1)
				{
				success = false;

				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 52), buildValidationName(indexmember));
				}
			}
			
		if((e.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
			{

			// Validate the links
			if(indexmember.getAttribute() != null)
				success &= validateParentHierarchy(indexmember.getAttribute());
			if(indexmember.getIndex() != null)
				success &= validateParentHierarchy(indexmember.getIndex());

			}
		return success;
		}


	/**
	 *	Validate the given Join.
	 *
	 *	@param	join Join object to validate
	 *	@param	e validation-level
	 *	@param	skipParentCheck true to skip the missing parent check
	 *	@return	true if successful, false if validation failed
	 **/
	boolean validateMIRJoin(MIRJoin join, MIRValidationLevel.Enum e, boolean skipParentCheck) throws MIRException
		{
		if(hasBeenValidated(join))
			return true;

		// A Join is first checked as a classifier. It owns its join roles but only links to cubes,
		// dimensions and join groups.
		boolean success = validateMIRClassifier(join, e, skipParentCheck);

		if((e.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			success &= this.validateMIRJoinSemantic(join, e);
		
		if(join.getElementType() == 92)
			{
			int parentsize = join.getParentCount();
			
			if(parentsize == 0 && !skipParentCheck)
				{
				success = false;

				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 92), buildValidationName(join), buildValidationName(getRoot()));
				}
			else if(parentsize > 1)
				{
				success = false;

				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 92), buildValidationName(join));
				}
			}
			
		// Validate Recursive
		if((e.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
			{
			MIRObject object = null;

			// Validate the children
			for(Iterator it = join.getJoinRoleIterator(); it.hasNext();)
				success &= validate((MIRObject)it.next(), e, false);
			}


		if((e.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
			{

			// Validate the links
			for(Iterator it = join.getCubeIterator(); it.hasNext();)
				success &= validateParentHierarchy((MIRObject)it.next());
			for(Iterator it = join.getDimensionIterator(); it.hasNext();)
				success &= validateParentHierarchy((MIRObject)it.next());
			for(Iterator it = join.getJoinGroupIterator(); it.hasNext();)
				success &= validateParentHierarchy((MIRObject)it.next());

			}
		return success;
		}


	/**
	 *	Validate the given JoinCondition.
	 *
	 *	@param	joincondition JoinCondition object to validate
	 *	@param	e validation-level
	 *	@param	skipParentCheck true to skip the missing parent check
	 *	@return	true if successful, false if validation failed
	 **/
	boolean validateMIRJoinCondition(MIRJoinCondition joincondition, MIRValidationLevel.Enum e, boolean skipParentCheck) throws MIRException
		{
		if(hasBeenValidated(joincondition))
			return true;

		boolean success = validateMIRObject(joincondition, e, skipParentCheck);
		
		if((e.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			success &= this.validateMIRJoinConditionSemantic(joincondition, e);
			
		if(joincondition.getElementType() == 355)
			{
			int parentsize = joincondition.getParentCount();
			
			if(parentsize == 0 && !skipParentCheck)
				{
				success = false;

				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 355), buildValidationName(joincondition), buildValidationName(getRoot()));
				}
			else if(parentsize > 1)
				{
				success = false;

				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 355), buildValidationName(joincondition));
				}
			}
			
		if((e.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
			{

			// Validate the links
			if(joincondition.getJoinRelationship() != null)
				success &= validateParentHierarchy(joincondition.getJoinRelationship());
			// A join condition may lack either side, and a missing left or right feature is not
			// reported here. Only a feature that is present is passed to validateParentHierarchy.
			if(joincondition.getLeftFeature() != null)
				success &= validateParentHierarchy(joincondition.getLeftFeature());
			if(joincondition.getRightFeature() != null)
				success &= validateParentHierarchy(joincondition.getRightFeature());

			}
		return success;
		}


	/**
	 *	Validate the given JoinGroup.
	 *
	 *	@param	joingroup JoinGroup object to validate
	 *	@param	e validation-level
	 *	@param	skipParentCheck true to skip the missing parent check
	 *	@return	true if successful, false if validation failed
	 **/
	boolean validateMIRJoinGroup(MIRJoinGroup joingroup, MIRValidationLevel.Enum e, boolean skipParentCheck) throws MIRException
		{
		if(hasBeenValidated(joingroup))
			return true;

		// Unlike the other methods, a JoinGroup is checked as a model element. It owns no children
		// here, so the recursion bit has no effect on it.
		boolean success = validateMIRModelElement(joingroup, e, skipParentCheck);
		if((e.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			success &= this.validateMIRJoinGroupSemantic(joingroup, e);
		
		
		if(joingroup.getElementType() == 152)
			{
			int parentsize = joingroup.getParentCount();
			
			if(parentsize == 0 && !skipParentCheck)
				{
				success = false;

				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 152), buildValidationName(joingroup), buildValidationName(getRoot()));
				}
			else if(parentsize > 1)
				{
				success = false;

				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 152), buildValidationName(joingroup));
				}
			}
			
		if((e.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
			{

			// Validate the links
			for(Iterator it = joingroup.getJoinIterator(); it.hasNext();)
				success &= validateParentHierarchy((MIRObject)it.next());

			}
		return success;
		}


	}
