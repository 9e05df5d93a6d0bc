package MITI.sdk.validation;

import MITI.MIRException;
import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRSummaryMap;
import MITI.sdk.MIRSynonym;
import MITI.sdk.MIRSynonymGroup;
import MITI.sdk.MIRSystemPackage;
import MITI.sdk.MIRTerm;
import MITI.sdk.MIRTermRelationship;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRTransformationSortItem;
import MITI.sdk.MIRTrigger;

import java.util.Iterator;

/**
 * Per-type structural validators for summary maps, synonyms, glossary terms, transformations and
 * triggers. Each one runs the base-type check, then adds the checks selected by the bits of the
 * validation level, and ANDs every result together.
 */
abstract class MIRValidateXxx extends MIRValidateXxxSemantic
{

	/**
	 * Validates a summary map. Under VALID_ALL_LINKS, its control, data-control, destination and
	 * source features are checked with validateParentHierarchy and are not fully validated.
	 */
	boolean validateMIRSummaryMap(MIRSummaryMap elem, final MIRValidationLevel.Enum validationLevel, boolean acceptNullParent) throws MIRException
	{
		// An element already seen returns true without any check, so a second visit never reports
		// a failure again or logs twice.
		if (hasBeenValidated(elem))
			return true;

		// The result starts from the base-type check. Later steps only AND into it, so a base
		// failure cannot be cleared.
		boolean validationResult = validateMIRElement(elem, validationLevel, acceptNullParent);

		// Levels are bit masks, and each flag is tested on its own. &= on booleans does not
		// short-circuit, so every later check still runs and logs after an earlier one has failed.
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			validationResult &= validateMIRSummaryMapSemantic(elem, validationLevel);

		// The parent-count check applies only when the element's type code is exactly this one. An
		// element reporting any other code skips it here. The same code is passed to
		// MIRElementType.getName to name the type in the message.
		if (elem.getElementType() == 262)
		{
			int count = elem.getParentCount();
			// Rule: exactly one parent. Zero is tolerated only when the caller passes
			// acceptNullParent. The root's name is logged to show where the orphan was found.
			if ((count == 0) && (!acceptNullParent))
			{
				validationResult = false;
				MVLD.VALID_MISSING_PARENT.log((MIRElementType.getName((short) 262)), buildValidationName(elem), buildValidationName(getRoot()));
			}

			// More than one parent fails even when acceptNullParent is true. The two branches
			// cannot both fire, because count is either 0 or above 1.
			if (count > 1)
			{
				validationResult = false;
				MVLD.VALID_TOO_MANY_PARENTS.log((MIRElementType.getName((short) 262)), buildValidationName(elem));
			}
		}

		// VALID_ALL_LINKS: validate all those linked objects.
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
		{
			// Linked objects only have their parent chain checked. They are not recursed into, so
			// link cycles between elements do not trigger a full revalidation of each other.
			MIRObject linkedElem = null;
			// An empty iterator adds nothing and leaves the result unchanged.
			for (Iterator joi=elem.getControlFeatureIterator(); joi.hasNext();)
			{
				// Each item must be a MIRObject, or the cast throws ClassCastException.
				linkedElem = (MIRObject)(joi.next());
				validationResult &= validateParentHierarchy(linkedElem);
			}
			for (Iterator joi=elem.getDataControlFeatureIterator(); joi.hasNext();)
			{
				linkedElem = (MIRObject)(joi.next());
				validationResult &= validateParentHierarchy(linkedElem);
			}
			// Single-valued links may be unset. A null link is skipped and does not count as a
			// failure.
			if (elem.getDestinationFeature() != null)
				validationResult &= validateParentHierarchy(elem.getDestinationFeature());
			for (Iterator joi=elem.getSourceFeatureIterator(); joi.hasNext();)
			{
				linkedElem = (MIRObject)(joi.next());
				validationResult &= validateParentHierarchy(linkedElem);
			}
		}

		return validationResult;
	}
	
	/**
	 * Validates a synonym on top of the namespace-element checks. Its only link is the model
	 * object.
	 */
	boolean validateMIRSynonym(MIRSynonym elem, final MIRValidationLevel.Enum validationLevel, boolean acceptNullParent) throws MIRException
	{
		if (hasBeenValidated(elem))
			return true;

		boolean validationResult = validateMIRNamespaceElement(elem, validationLevel, acceptNullParent);

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			validationResult &= validateMIRSynonymSemantic(elem, validationLevel);

		if (elem.getElementType() == 49)
		{
			int count = elem.getParentCount();
			if ((count == 0) && (!acceptNullParent))
			{
				validationResult = false;
				MVLD.VALID_MISSING_PARENT.log((MIRElementType.getName((short) 49)), buildValidationName(elem), buildValidationName(getRoot()));
			}

			if (count > 1)
			{
				validationResult = false;
				MVLD.VALID_TOO_MANY_PARENTS.log((MIRElementType.getName((short) 49)), buildValidationName(elem));
			}
		}

		// VALID_ALL_LINKS: validate all those linked objects.
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
		{
			if (elem.getModelObject() != null)
				validationResult &= validateParentHierarchy(elem.getModelObject());
		}

		return validationResult;
	}
	
	/**
	 * Validates a synonym group. Its links are the glossary model, the preferred term and every
	 * member term.
	 */
	boolean validateMIRSynonymGroup(MIRSynonymGroup elem, final MIRValidationLevel.Enum validationLevel, boolean acceptNullParent) throws MIRException
	{
		if (hasBeenValidated(elem))
			return true;

		boolean validationResult = validateMIRElement(elem, validationLevel, acceptNullParent);

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			validationResult &= validateMIRSynonymGroupSemantic(elem, validationLevel);

		if (elem.getElementType() == 202)
		{
			int count = elem.getParentCount();
			if ((count == 0) && (!acceptNullParent))
			{
				validationResult = false;
				MVLD.VALID_MISSING_PARENT.log((MIRElementType.getName((short) 202)), buildValidationName(elem), buildValidationName(getRoot()));
			}

			if (count > 1)
			{
				validationResult = false;
				MVLD.VALID_TOO_MANY_PARENTS.log((MIRElementType.getName((short) 202)), buildValidationName(elem));
			}
		}

		// VALID_ALL_LINKS: validate all those linked objects.
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
		{
			MIRObject linkedElem = null;
			if (elem.getGlossaryModel() != null)
				validationResult &= validateParentHierarchy(elem.getGlossaryModel());
			if (elem.getPreferredTerm() != null)
				validationResult &= validateParentHierarchy(elem.getPreferredTerm());
			for (Iterator joi=elem.getTermIterator(); joi.hasNext();)
			{
				linkedElem = (MIRObject)(joi.next());
				validationResult &= validateParentHierarchy(linkedElem);
			}
		}

		return validationResult;
	}
	
	/**
	 * A system package gets only the model-object check and its semantic check. It has no
	 * parent-count, child or link checks of its own.
	 */
	boolean validateMIRSystemPackage(MIRSystemPackage elem, final MIRValidationLevel.Enum validationLevel, boolean acceptNullParent) throws MIRException
	{
		if (hasBeenValidated(elem))
			return true;

		boolean validationResult = validateMIRModelObject(elem, validationLevel, acceptNullParent);

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			validationResult &= validateMIRSystemPackageSemantic(elem, validationLevel);

		return validationResult;
	}
	
	/**
	 * Validates a glossary term. Under VALID_ALL_LINKS, every relationship, replacement, synonym,
	 * steward and type-value link has its parent chain checked. Unset single-valued links are
	 * skipped.
	 */
	boolean validateMIRTerm(MIRTerm elem, final MIRValidationLevel.Enum validationLevel, boolean acceptNullParent) throws MIRException
	{
		if (hasBeenValidated(elem))
			return true;

		boolean validationResult = validateMIRNamespaceElement(elem, validationLevel, acceptNullParent);

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			validationResult &= validateMIRTermSemantic(elem, validationLevel);

		if (elem.getElementType() == 203)
		{
			int count = elem.getParentCount();
			if ((count == 0) && (!acceptNullParent))
			{
				validationResult = false;
				MVLD.VALID_MISSING_PARENT.log((MIRElementType.getName((short) 203)), buildValidationName(elem), buildValidationName(getRoot()));
			}

			if (count > 1)
			{
				validationResult = false;
				MVLD.VALID_TOO_MANY_PARENTS.log((MIRElementType.getName((short) 203)), buildValidationName(elem));
			}
		}

		// VALID_ALL_LINKS: validate all those linked objects.
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
		{
			MIRObject linkedElem = null;
			for (Iterator joi=elem.getDestinationOfTermRelationshipIterator(); joi.hasNext();)
			{
				linkedElem = (MIRObject)(joi.next());
				validationResult &= validateParentHierarchy(linkedElem);
			}
			if (elem.getPreferredBySynonymGroup() != null)
				validationResult &= validateParentHierarchy(elem.getPreferredBySynonymGroup());
			if (elem.getReplacedByTerm() != null)
				validationResult &= validateParentHierarchy(elem.getReplacedByTerm());
			for (Iterator joi=elem.getReplacedTermIterator(); joi.hasNext();)
			{
				linkedElem = (MIRObject)(joi.next());
				validationResult &= validateParentHierarchy(linkedElem);
			}
			if (elem.getRepresentedByConceptualDomain() != null)
				validationResult &= validateParentHierarchy(elem.getRepresentedByConceptualDomain());
			for (Iterator joi=elem.getSourceOfTermRelationshipIterator(); joi.hasNext();)
			{
				linkedElem = (MIRObject)(joi.next());
				validationResult &= validateParentHierarchy(linkedElem);
			}
			if (elem.getStewardModelUser() != null)
				validationResult &= validateParentHierarchy(elem.getStewardModelUser());
			if (elem.getSynonymGroup() != null)
				validationResult &= validateParentHierarchy(elem.getSynonymGroup());
			for (Iterator joi=elem.getTypeValueIterator(); joi.hasNext();)
			{
				linkedElem = (MIRObject)(joi.next());
				validationResult &= validateParentHierarchy(linkedElem);
			}
		}

		return validationResult;
	}
	
	/**
	 * Validates a term relationship. The source term, destination term and glossary model are
	 * checked only when set.
	 */
	boolean validateMIRTermRelationship(MIRTermRelationship elem, final MIRValidationLevel.Enum validationLevel, boolean acceptNullParent) throws MIRException
	{
		if (hasBeenValidated(elem))
			return true;

		boolean validationResult = validateMIRElement(elem, validationLevel, acceptNullParent);

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			validationResult &= validateMIRTermRelationshipSemantic(elem, validationLevel);

		if (elem.getElementType() == 204)
		{
			int count = elem.getParentCount();
			if ((count == 0) && (!acceptNullParent))
			{
				validationResult = false;
				MVLD.VALID_MISSING_PARENT.log((MIRElementType.getName((short) 204)), buildValidationName(elem), buildValidationName(getRoot()));
			}

			if (count > 1)
			{
				validationResult = false;
				MVLD.VALID_TOO_MANY_PARENTS.log((MIRElementType.getName((short) 204)), buildValidationName(elem));
			}
		}

		// VALID_ALL_LINKS: validate all those linked objects.
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
		{
			if (elem.getDestinationTerm() != null)
				validationResult &= validateParentHierarchy(elem.getDestinationTerm());
			if (elem.getGlossaryModel() != null)
				validationResult &= validateParentHierarchy(elem.getGlossaryModel());
			if (elem.getSourceTerm() != null)
				validationResult &= validateParentHierarchy(elem.getSourceTerm());
		}

		return validationResult;
	}
	
	/**
	 * Validates a transformation on top of the step-element checks. This method adds no
	 * parent-count check of its own.
	 */
	boolean validateMIRTransformation(MIRTransformation elem, final MIRValidationLevel.Enum validationLevel, boolean acceptNullParent) throws MIRException
	{
		if (hasBeenValidated(elem))
			return true;

		boolean validationResult = validateMIRStepElement(elem, validationLevel, acceptNullParent);

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			validationResult &= validateMIRTransformationSemantic(elem, validationLevel);

		// VALID_RECURSIVE: validate all children objects.
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
		{
			// Children are always validated with a null parent disallowed, whatever the caller
			// passed. Each child must therefore have exactly one parent.
			boolean acceptNullLocalParent = false;
			MIRObject childElem = null;
			// Children get full validation at the same level, so recursion continues down the tree
			// while VALID_RECURSIVE is set.
			for (Iterator ci=elem.getClassifierMapIterator(); ci.hasNext();)
			{
				childElem = (MIRObject)(ci.next());
				validationResult &= validate(childElem, validationLevel, acceptNullLocalParent);
			}

			// The error data set is treated as an owned child, not a link, so it gets full
			// validation.
			if (elem.getErrorTransformationDataSet() != null)
				validationResult &= validate(elem.getErrorTransformationDataSet(), validationLevel, acceptNullLocalParent);
		}

		// VALID_ALL_LINKS: validate all those linked objects.
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
		{
			// The DI model and the embedded-call transformation are links. Only their parent
			// chains are checked.
			if (elem.getDiModel() != null)
				validationResult &= validateParentHierarchy(elem.getDiModel());
			if (elem.getEmbeddedCallTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getEmbeddedCallTransformation());
		}

		return validationResult;
	}
	
	/**
	 * Validates a transformation data attribute on top of the structural-feature checks. Its sort
	 * item, if any, is validated as an owned child.
	 */
	boolean validateMIRTransformationDataAttribute(MIRTransformationDataAttribute elem, final MIRValidationLevel.Enum validationLevel, boolean acceptNullParent) throws MIRException
	{
		if (hasBeenValidated(elem))
			return true;

		boolean validationResult = validateMIRStructuralFeature(elem, validationLevel, acceptNullParent);

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			validationResult &= validateMIRTransformationDataAttributeSemantic(elem, validationLevel);

		if (elem.getElementType() == 255)
		{
			int count = elem.getParentCount();
			if ((count == 0) && (!acceptNullParent))
			{
				validationResult = false;
				MVLD.VALID_MISSING_PARENT.log((MIRElementType.getName((short) 255)), buildValidationName(elem), buildValidationName(getRoot()));
			}

			if (count > 1)
			{
				validationResult = false;
				MVLD.VALID_TOO_MANY_PARENTS.log((MIRElementType.getName((short) 255)), buildValidationName(elem));
			}
		}

		// VALID_RECURSIVE: validate all children objects.
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
		{
			// Null parent disallowed: the sort item must have exactly one parent.
			boolean acceptNullLocalParent = false;
			if (elem.getTransformationSortItem() != null)
				validationResult &= validate(elem.getTransformationSortItem(), validationLevel, acceptNullLocalParent);
		}

		return validationResult;
	}
	
	/**
	 * Validates a transformation data set on top of the classifier checks. It has many
	 * single-valued roles toward transformations. Each role is checked only when set, and an unset
	 * role is not an error.
	 */
	boolean validateMIRTransformationDataSet(MIRTransformationDataSet elem, final MIRValidationLevel.Enum validationLevel, boolean acceptNullParent) throws MIRException
	{
		if (hasBeenValidated(elem))
			return true;

		boolean validationResult = validateMIRClassifier(elem, validationLevel, acceptNullParent);

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			validationResult &= validateMIRTransformationDataSetSemantic(elem, validationLevel);

		if (elem.getElementType() == 256)
		{
			int count = elem.getParentCount();
			if ((count == 0) && (!acceptNullParent))
			{
				validationResult = false;
				MVLD.VALID_MISSING_PARENT.log((MIRElementType.getName((short) 256)), buildValidationName(elem), buildValidationName(getRoot()));
			}

			if (count > 1)
			{
				validationResult = false;
				MVLD.VALID_TOO_MANY_PARENTS.log((MIRElementType.getName((short) 256)), buildValidationName(elem));
			}
		}

		// VALID_ALL_LINKS: validate all those linked objects.
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
		{
			// Each role is tested separately, so a data set filling several roles has each of
			// those transformations checked.
			if (elem.getControlOfLookupTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getControlOfLookupTransformation());
			if (elem.getDataOfLookupTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getDataOfLookupTransformation());
			if (elem.getDefaultOutputOfFilteringTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getDefaultOutputOfFilteringTransformation());
			if (elem.getErrorOfTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getErrorOfTransformation());
			if (elem.getInputOfAggregationTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getInputOfAggregationTransformation());
			if (elem.getInputOfCustomTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getInputOfCustomTransformation());
			if (elem.getInputOfEmbeddedTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getInputOfEmbeddedTransformation());
			if (elem.getInputOfExpressionTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getInputOfExpressionTransformation());
			if (elem.getInputOfFilteringTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getInputOfFilteringTransformation());
			if (elem.getInputOfGenericConnectedTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getInputOfGenericConnectedTransformation());
			if (elem.getInputOfGenericTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getInputOfGenericTransformation());
			if (elem.getInputOfSortingTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getInputOfSortingTransformation());
			if (elem.getInputOfUnionTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getInputOfUnionTransformation());
			if (elem.getInputOfWriterTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getInputOfWriterTransformation());
			if (elem.getLeftOfJoinTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getLeftOfJoinTransformation());
			if (elem.getOutputOfAggregationTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getOutputOfAggregationTransformation());
			if (elem.getOutputOfCustomTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getOutputOfCustomTransformation());
			if (elem.getOutputOfEmbeddedTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getOutputOfEmbeddedTransformation());
			if (elem.getOutputOfExpressionTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getOutputOfExpressionTransformation());
			if (elem.getOutputOfFilteringTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getOutputOfFilteringTransformation());
			if (elem.getOutputOfGenericConnectedTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getOutputOfGenericConnectedTransformation());
			if (elem.getOutputOfGenericTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getOutputOfGenericTransformation());
			if (elem.getOutputOfJoinTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getOutputOfJoinTransformation());
			if (elem.getOutputOfLookupTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getOutputOfLookupTransformation());
			if (elem.getOutputOfReaderTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getOutputOfReaderTransformation());
			if (elem.getOutputOfSequenceGeneratorTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getOutputOfSequenceGeneratorTransformation());
			if (elem.getOutputOfSortingTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getOutputOfSortingTransformation());
			if (elem.getOutputOfUnionTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getOutputOfUnionTransformation());
			if (elem.getRightOfJoinTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getRightOfJoinTransformation());
			if (elem.getVariableOfAggregationTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getVariableOfAggregationTransformation());
			if (elem.getVariableOfEmbeddedTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getVariableOfEmbeddedTransformation());
			if (elem.getVariableOfExpressionTransformation() != null)
				validationResult &= validateParentHierarchy(elem.getVariableOfExpressionTransformation());
		}

		return validationResult;
	}
	
	/**
	 * Validates a sort item. The attribute reaches it as a child under VALID_RECURSIVE, but the
	 * sort item links back to the attribute only through validateParentHierarchy. The pair
	 * therefore never fully revalidates each other.
	 */
	boolean validateMIRTransformationSortItem(MIRTransformationSortItem elem, final MIRValidationLevel.Enum validationLevel, boolean acceptNullParent) throws MIRException
	{
		if (hasBeenValidated(elem))
			return true;

		boolean validationResult = validateMIRElement(elem, validationLevel, acceptNullParent);

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			validationResult &= validateMIRTransformationSortItemSemantic(elem, validationLevel);

		if (elem.getElementType() == 344)
		{
			int count = elem.getParentCount();
			if ((count == 0) && (!acceptNullParent))
			{
				validationResult = false;
				MVLD.VALID_MISSING_PARENT.log((MIRElementType.getName((short) 344)), buildValidationName(elem), buildValidationName(getRoot()));
			}

			if (count > 1)
			{
				validationResult = false;
				MVLD.VALID_TOO_MANY_PARENTS.log((MIRElementType.getName((short) 344)), buildValidationName(elem));
			}
		}

		// VALID_ALL_LINKS: validate all those linked objects.
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
		{
			if (elem.getTransformationDataAttribute() != null)
				validationResult &= validateParentHierarchy(elem.getTransformationDataAttribute());
		}

		return validationResult;
	}
	
	/**
	 * Validates a trigger on top of the operation checks. A trigger has no child or link checks of
	 * its own, only the parent count.
	 */
	boolean validateMIRTrigger(MIRTrigger elem, final MIRValidationLevel.Enum validationLevel, boolean acceptNullParent) throws MIRException
	{
		if (hasBeenValidated(elem))
			return true;

		boolean validationResult = validateMIROperation(elem, validationLevel, acceptNullParent);

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			validationResult &= validateMIRTriggerSemantic(elem, validationLevel);

		if (elem.getElementType() == 68)
		{
			int count = elem.getParentCount();
			if ((count == 0) && (!acceptNullParent))
			{
				validationResult = false;
				MVLD.VALID_MISSING_PARENT.log((MIRElementType.getName((short) 68)), buildValidationName(elem), buildValidationName(getRoot()));
			}

			if (count > 1)
			{
				validationResult = false;
				MVLD.VALID_TOO_MANY_PARENTS.log((MIRElementType.getName((short) 68)), buildValidationName(elem));
			}
		}

		return validationResult;
	}
	
}
