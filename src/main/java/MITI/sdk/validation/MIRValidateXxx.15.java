package MITI.sdk.validation;

import MITI.MIRException;
import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRReportPageHeader;
import MITI.sdk.MIRReportRectangle;
import MITI.sdk.MIRReportTable;
import MITI.sdk.MIRReportText;
import MITI.sdk.MIRRepository;
import MITI.sdk.MIRRepositoryContentParameters;
import MITI.sdk.MIRRepositoryObject;
import MITI.sdk.MIRSQLViewAssociation;
import MITI.sdk.MIRSQLViewAttribute;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRScheduledEvent;
import MITI.sdk.MIRSecurityObject;
import MITI.sdk.MIRSemanticMappingContent;
import MITI.sdk.MIRSemanticMappingModel;
import MITI.sdk.MIRSequence;
import MITI.sdk.MIRSequenceGeneratorTransformation;

import java.util.Iterator;

// Validation methods for report elements, repository objects, SQL views, scheduled events,
// security objects, semantic mappings, sequences and sequence generator transformations.
// Each method checks whether an element was already validated, runs the base and semantic
// checks, verifies parent counts, and optionally validates linked or child objects.
abstract class MIRValidateXxx extends MIRValidateXxxSemantic
{
	// Report

	boolean validateMIRReportPageHeader(MIRReportPageHeader element, MIRValidationLevel.Enum validationLevel, boolean isRoot) throws MIRException
	{
		// An element reached again through another path returns true at once. It then logs nothing
		// twice and adds no failure, so any fault it has counts only from its first visit.
		if (hasBeenValidated(element)) return true;
		
		boolean blnReturn = true;
		// The non-short-circuit &= still runs every later check after this one fails, so one pass
		// logs all faults of the element instead of stopping at the first.
		blnReturn &= validateMIRReportItem(element, validationLevel, isRoot);

		// VALID_SEMANTIC is tested as a bit of the level code, so semantic checks run whenever
		// that bit is set, whatever other bits are combined with it.
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			blnReturn &= validateMIRReportPageHeaderSemantic(element, validationLevel);

		// Only an element whose type code is exactly this method's own gets the parent check here.
		// A subtype that reaches this method through its own validator's chained call skips it, so
		// its parent count is checked and logged once, by that subtype's validator.
		if (element.getElementType() == 130) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			// Zero parents is allowed only for the root of the run, and more than one parent fails
			// even for the root. For example, a root with 0 parents passes, a non-root with 0
			// fails, and any element with 2 fails.
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				// The missing-parent message carries the root's name as well as the element's own;
				// the too-many-parents message carries only the element's.
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 130), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 130), 
						buildValidationName(element));
			}
		}

		// True only when every check run here, including the chained base checks, passed; each
		// failure has already been logged through MVLD before the flag was cleared.
		return blnReturn;
	}

	boolean validateMIRReportRectangle(MIRReportRectangle element, MIRValidationLevel.Enum validationLevel, boolean isRoot) throws MIRException
	{
		if (hasBeenValidated(element)) return true;
		
		boolean blnReturn = true;
		blnReturn &= validateMIRReportItem(element, validationLevel, isRoot);

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			blnReturn &= validateMIRReportRectangleSemantic(element, validationLevel);

		if (element.getElementType() == 131) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 131), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 131), 
						buildValidationName(element));
			}
		}

		return blnReturn;
	}

	boolean validateMIRReportTable(MIRReportTable element, MIRValidationLevel.Enum validationLevel, boolean isRoot) throws MIRException
	{
		if (hasBeenValidated(element)) return true;
		
		boolean blnReturn = true;
		blnReturn &= validateMIRReportBlock(element, validationLevel, isRoot);

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			blnReturn &= validateMIRReportTableSemantic(element, validationLevel);

		if (element.getElementType() == 132) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 132), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 132), 
						buildValidationName(element));
			}
		}

		return blnReturn;
	}

	boolean validateMIRReportText(MIRReportText element, MIRValidationLevel.Enum validationLevel, boolean isRoot) throws MIRException
	{
		if (hasBeenValidated(element)) return true;
		
		boolean blnReturn = true;
		blnReturn &= validateMIRReportItem(element, validationLevel, isRoot);

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			blnReturn &= validateMIRReportTextSemantic(element, validationLevel);

		if (element.getElementType() == 133) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 133), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 133), 
						buildValidationName(element));
			}
		}

		return blnReturn;
	}

	// Repository

	boolean validateMIRRepository(MIRRepository element, MIRValidationLevel.Enum validationLevel, boolean isRoot) throws MIRException
	{
		if (hasBeenValidated(element)) return true;
		
		boolean blnReturn = true;
		// A repository is first validated as a folder content model. Under VALID_RECURSIVE it then
		// walks external servers, scheduled events, users and user groups, in that order.
		blnReturn &= validateMIRFolderContentModel(element, validationLevel, isRoot);

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			blnReturn &= validateMIRRepositorySemantic(element, validationLevel);

		if (element.getElementType() == 156) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 156), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 156), 
						buildValidationName(element));
			}
		}

		// Each child is validated with isRoot false, so it must report exactly one parent or it
		// fails the parent-count check in its own validator.
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
		{
			MIRObject object = null;
			// Resetting object in the update clause only drops the reference between passes and
			// has no effect on the result; an empty iterator adds nothing and leaves the result
			// unchanged.
			for(Iterator iterator = element.getExternalServerIterator(); iterator.hasNext(); object = null)
			{
				object = (MIRObject)iterator.next();
				blnReturn &= validate(object, validationLevel, false);
			}
			for(Iterator iterator = element.getScheduledEventIterator(); iterator.hasNext(); object = null)
			{
				object = (MIRObject)iterator.next();
				blnReturn &= validate(object, validationLevel, false);
			}
			for(Iterator iterator = element.getUserIterator(); iterator.hasNext(); object = null)
			{
				object = (MIRObject)iterator.next();
				blnReturn &= validate(object, validationLevel, false);
			}
			for(Iterator iterator = element.getUserGroupIterator(); iterator.hasNext(); object = null)
			{
				object = (MIRObject)iterator.next();
				blnReturn &= validate(object, validationLevel, false);
			}
		}						

		return blnReturn;
	}

	boolean validateMIRRepositoryContentParameters(MIRRepositoryContentParameters element, MIRValidationLevel.Enum validationLevel, boolean isRoot) throws MIRException
	{
		if (hasBeenValidated(element)) return true;
		
		boolean blnReturn = true;
		blnReturn &= validateMIRRepositoryObject(element, validationLevel, isRoot);

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			blnReturn &= validateMIRRepositoryContentParametersSemantic(element, validationLevel);

		if (element.getElementType() == 292) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 292), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 292), 
						buildValidationName(element));
			}
		}

		// Links are only checked through their parent hierarchy, not validated in full as
		// children. A null link is skipped and does not count as a failure.
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
		{
			if(element.getFolderContent() != null)
				blnReturn &= validateParentHierarchy(element.getFolderContent());  
		}						

		return blnReturn;
	}

	boolean validateMIRRepositoryObject(MIRRepositoryObject element, MIRValidationLevel.Enum validationLevel, boolean isRoot) throws MIRException
	{
		if (hasBeenValidated(element)) return true;
		
		boolean blnReturn = true;
		// No parent-count check is made at this level; the validators that chain into this one
		// each run their own check against their own type code.
		blnReturn &= validateMIRElement(element, validationLevel, isRoot);

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			blnReturn &= validateMIRRepositoryObjectSemantic(element, validationLevel);

		return blnReturn;
	}

	boolean validateMIRSQLViewAssociation(MIRSQLViewAssociation element, MIRValidationLevel.Enum validationLevel, boolean isRoot) throws MIRException
	{
		if (hasBeenValidated(element)) return true;
		
		boolean blnReturn = true;
		blnReturn &= validateMIRRelationship(element, validationLevel, isRoot);

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			blnReturn &= validateMIRSQLViewAssociationSemantic(element, validationLevel);

		if (element.getElementType() == 27) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 27), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 27), 
						buildValidationName(element));
			}
		}

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
		{
			// Both ends of the association are checked, and each is skipped on its own when null,
			// so an association with only one end set is checked on that end alone.
			if(element.getDestinationSQLViewEntity() != null)
				blnReturn &= validateParentHierarchy(element.getDestinationSQLViewEntity());  

			if(element.getSourceClassifier() != null)
				blnReturn &= validateParentHierarchy(element.getSourceClassifier());  
		}						

		return blnReturn;
	}

	boolean validateMIRSQLViewAttribute(MIRSQLViewAttribute element, MIRValidationLevel.Enum validationLevel, boolean isRoot) throws MIRException
	{
		if (hasBeenValidated(element)) return true;
		
		boolean blnReturn = true;
		blnReturn &= validateMIRStructuralFeature(element, validationLevel, isRoot);

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			blnReturn &= validateMIRSQLViewAttributeSemantic(element, validationLevel);

		if (element.getElementType() == 26) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 26), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 26), 
						buildValidationName(element));
			}
		}

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
		{
			// Only the source feature link is followed here, and only when it is set.
			if(element.getSourceFeature() != null)
				blnReturn &= validateParentHierarchy(element.getSourceFeature());  
		}						

		return blnReturn;
	}

	boolean validateMIRSQLViewEntity(MIRSQLViewEntity element, MIRValidationLevel.Enum validationLevel, boolean isRoot) throws MIRException
	{
		if (hasBeenValidated(element)) return true;
		
		boolean blnReturn = true;
		blnReturn &= validateMIRClassifier(element, validationLevel, isRoot);

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			blnReturn &= validateMIRSQLViewEntitySemantic(element, validationLevel);

		if (element.getElementType() == 25) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 25), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 25), 
						buildValidationName(element));
			}
		}

		// Operations are the only owned objects this validator walks recursively; the associations
		// below are followed as links instead.
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
		{
			MIRObject object = null;
			for(Iterator iterator = element.getOperationIterator(); iterator.hasNext(); object = null)
			{
				object = (MIRObject)iterator.next();
				blnReturn &= validate(object, validationLevel, false);
			}
		}						

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
		{
			// Every association that has this entity as its destination is checked through its
			// parent hierarchy; when there are none, this step adds no failure.
			for(Iterator iterator = element.getDestinationOfSQLViewAssociationIterator(); iterator.hasNext(); )
				blnReturn &= validateParentHierarchy((MIRObject)iterator.next());
		}						

		return blnReturn;
	}

	boolean validateMIRScheduledEvent(MIRScheduledEvent element, MIRValidationLevel.Enum validationLevel, boolean isRoot) throws MIRException
	{
		if (hasBeenValidated(element)) return true;
		
		boolean blnReturn = true;
		blnReturn &= validateMIRRepositoryObject(element, validationLevel, isRoot);

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			blnReturn &= validateMIRScheduledEventSemantic(element, validationLevel);

		if (element.getElementType() == 177) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 177), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 177), 
						buildValidationName(element));
			}
		}

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
		{
			// The main folder content and the repository links are checked independently; a null
			// in either one is skipped without affecting the other.
			if(element.getMainObjectFolderContent() != null)
				blnReturn &= validateParentHierarchy(element.getMainObjectFolderContent());  

			if(element.getRepository() != null)
				blnReturn &= validateParentHierarchy(element.getRepository());  
		}						

		return blnReturn;
	}

	boolean validateMIRSecurityObject(MIRSecurityObject element, MIRValidationLevel.Enum validationLevel, boolean isRoot) throws MIRException
	{
		if (hasBeenValidated(element)) return true;
		
		boolean blnReturn = true;
		blnReturn &= validateMIRRepositoryObject(element, validationLevel, isRoot);

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			blnReturn &= validateMIRSecurityObjectSemantic(element, validationLevel);

		if (element.getElementType() == 345) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 345), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 345), 
						buildValidationName(element));
			}
		}

		return blnReturn;
	}

	boolean validateMIRSemanticMappingContent(MIRSemanticMappingContent element, MIRValidationLevel.Enum validationLevel, boolean isRoot) throws MIRException
	{
		if (hasBeenValidated(element)) return true;
		
		boolean blnReturn = true;
		blnReturn &= validateMIRMappingContent(element, validationLevel, isRoot);

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			blnReturn &= validateMIRSemanticMappingContentSemantic(element, validationLevel);

		if (element.getElementType() == 212) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 212), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 212), 
						buildValidationName(element));
			}
		}

		return blnReturn;
	}

	boolean validateMIRSemanticMappingModel(MIRSemanticMappingModel element, MIRValidationLevel.Enum validationLevel, boolean isRoot) throws MIRException
	{
		if (hasBeenValidated(element)) return true;
		
		boolean blnReturn = true;
		blnReturn &= validateMIRMappingModel(element, validationLevel, isRoot);

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			blnReturn &= validateMIRSemanticMappingModelSemantic(element, validationLevel);

		if (element.getElementType() == 210) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 210), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 210), 
						buildValidationName(element));
			}
		}

		return blnReturn;
	}

	// Sequence

	boolean validateMIRSequence(MIRSequence element, MIRValidationLevel.Enum validationLevel, boolean isRoot) throws MIRException
	{
		if (hasBeenValidated(element)) return true;
		
		boolean blnReturn = true;
		blnReturn &= validateMIRConcreteType(element, validationLevel, isRoot);

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			blnReturn &= validateMIRSequenceSemantic(element, validationLevel);

		if (element.getElementType() == 153) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 153), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 153), 
						buildValidationName(element));
			}
		}

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
		{
			// The identity is validated as a non-root child only when present; a sequence without
			// one passes this step.
			if(element.getIdentity() != null)
				blnReturn &= validate(element.getIdentity(), validationLevel, false);
		}						

		return blnReturn;
	}

	// Sequence Generator

	boolean validateMIRSequenceGeneratorTransformation(MIRSequenceGeneratorTransformation element, MIRValidationLevel.Enum validationLevel, boolean isRoot) throws MIRException
	{
		if (hasBeenValidated(element)) return true;
		
		boolean blnReturn = true;
		blnReturn &= validateMIRConnectedTransformation(element, validationLevel, isRoot);

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			blnReturn &= validateMIRSequenceGeneratorTransformationSemantic(element, validationLevel);

		if (element.getElementType() == 252) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 252), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 252), 
						buildValidationName(element));
			}
		}

		if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
		{
			// The output data set is validated as a non-root child only when present; a
			// transformation without one passes this step.
			if(element.getOutputTransformationDataSet() != null)
				blnReturn &= validate(element.getOutputTransformationDataSet(), validationLevel, false);
		}						

		return blnReturn;
	}

}
