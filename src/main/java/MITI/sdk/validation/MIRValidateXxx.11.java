package MITI.sdk.validation;

import MITI.MIRException;
import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRModelElement;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRModelUser;
import MITI.sdk.MIRNamedParameterContext;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRNamingStandards;
import MITI.sdk.MIRNote;
import MITI.sdk.MIRObject;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIROperation;
import MITI.sdk.MIROperationNode;

import java.util.Iterator;

/**
 * Each validateMIRxxx method checks one element type and first calls its supertype's validator on
 * the same object, so one call walks the whole type chain. The bits in validationLevel.getCode()
 * are tested independently, so VALID_SEMANTIC, VALID_RECURSIVE and VALID_ALL_LINKS can be enabled
 * in any combination.
 */
@SuppressWarnings("deprecation")
abstract class MIRValidateXxx extends MIRValidateXxxSemantic {

boolean validateMIRMeasure(MIRMeasure object,MIRValidationLevel.Enum validationLevel,boolean ignoreMissingParentErrors) throws MIRException
	{
		boolean valid=true;
		// An object that hasBeenValidated reports as seen returns true without logging, so the
		// caller counts it as valid and its earlier errors are not repeated. The supertype
		// validator called next receives the same object and makes the same check.
		if (hasBeenValidated(object)) {return valid;}
		// Plain assignment, not &=: the supertype result becomes the starting value, and each
		// later step can only turn it false.
		valid=validateMIRStructuralFeature(object,validationLevel,ignoreMissingParentErrors);
		//semantic validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0)
		{
			// Semantic rules run after the supertype chain's structural checks. Their result is
			// AND-ed in and does not replace the structural result.
			valid&=validateMIRMeasureSemantic(object,validationLevel);
		}
		//object's parent validation
		if (object.getElementType()==97)
		{
			int parentCount=object.getParentCount();
			// Exactly one parent is required. A missing parent is reported only when
			// ignoreMissingParentErrors is false, but more than one parent is an error whatever
			// the flag says.
			if (parentCount==0 && !ignoreMissingParentErrors)
			{
				valid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short)97), buildValidationName(object),buildValidationName(getRoot()));
			}
			else if (parentCount>1)
			{
				valid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short)97), buildValidationName(object));
			}
		}
		
		//recursive validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE)!=0)
		{
			Iterator iterator=null;
			iterator=object.getAggregationRuleIterator();
			while (iterator.hasNext())
			{
				// Children are always validated with ignoreMissingParentErrors set to false, so
				// the flag relaxes only the object the caller passed in, and every child reached
				// here must have a parent. The non-short-circuit &= still calls validate on every
				// child after a failure, so all errors are logged in one pass.
				valid&=validate((MIRObject)iterator.next(),validationLevel,false);
			}
		}
		return valid;
	}

boolean validateMIRMetadataOrigin(MIRMetadataOrigin object,MIRValidationLevel.Enum validationLevel,boolean ignoreMissingParentErrors) throws MIRException
	{
		boolean valid=true;
		if (hasBeenValidated(object)) {return valid;}
		valid=validateMIRElement(object,validationLevel,ignoreMissingParentErrors);
		//semantic validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0)
		{
			valid&=validateMIRMetadataOriginSemantic(object,validationLevel);
		}
		//object's parent validation
		if (object.getElementType()==98)
		{
			int parentCount=object.getParentCount();
			if (parentCount==0 && !ignoreMissingParentErrors)
			{
				valid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short)98), buildValidationName(object),buildValidationName(getRoot()));
			}
			else if (parentCount>1)
			{
				valid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short)98), buildValidationName(object));
			}
		}
		
		//all links validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS)!=0)
		{
			// The model link is optional. A null model skips the check and does not make the
			// origin invalid.
			if(object.getModel()!=null)
			{
				// Referenced objects go to validateParentHierarchy, not validate, so they are not
				// recursed into from here. This link back to the model therefore does not start a
				// second validation of the model.
				valid&=validateParentHierarchy(object.getModel());
			}
		}
		return valid;
	}

/**
 * This type has no parent-count section, so this method itself never reports a missing or extra
 * parent for a model. Its supertype validators still run.
 */
boolean validateMIRModel(MIRModel object,MIRValidationLevel.Enum validationLevel,boolean ignoreMissingParentErrors) throws MIRException
	{
		boolean valid=true;
		if (hasBeenValidated(object)) {return valid;}
		valid=validateMIRSystemPackage(object,validationLevel,ignoreMissingParentErrors);
		//semantic validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0)
		{
			valid&=validateMIRModelSemantic(object,validationLevel);
		}
		//recursive validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE)!=0)
		{
			Iterator iterator=null;
			// The metadata origin is single-valued and may be null. When it is set, it is
			// validated fully, like the other children, with missing parents reported.
			if (object.getMetadataOrigin()!=null)
			{
				valid&=validate((MIRObject)object.getMetadataOrigin(),validationLevel,false);
			}
			iterator=object.getPropertyElementTypeScopeIterator();
			while (iterator.hasNext())
			{
				valid&=validate((MIRObject)iterator.next(),validationLevel,false);
			}
			iterator=object.getStoreConnectionIterator();
			while (iterator.hasNext())
			{
				valid&=validate((MIRObject)iterator.next(),validationLevel,false);
			}
			iterator=object.getTypeIterator();
			while (iterator.hasNext())
			{
				valid&=validate((MIRObject)iterator.next(),validationLevel,false);
			}
		}
		//all links validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS)!=0)
		{
			// Content and version are optional links, and each is checked only when set.
			if (object.getContent()!=null)
			{
				valid&=validateParentHierarchy(object.getContent());
			}
			if(object.getVersion()!=null)
			{
				valid&=validateParentHierarchy(object.getVersion());
			}
		}
		return valid;
	}

boolean validateMIRModelElement(MIRModelElement object,MIRValidationLevel.Enum validationLevel,boolean ignoreMissingParentErrors) throws MIRException
	{
		boolean valid=true;
		if (hasBeenValidated(object)) {return valid;}
		valid=validateMIRNamespaceElement(object,validationLevel,ignoreMissingParentErrors);
		//semantic validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0)
		{
			valid&=validateMIRModelElementSemantic(object,validationLevel);
		}
		//all links validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS)!=0)
		{
			// Diagrams are handled as links here, under VALID_ALL_LINKS, and never as children
			// under VALID_RECURSIVE.
			Iterator iterator=null;
			iterator=object.getDiagramIterator();
			while (iterator.hasNext())
			{
				valid&=validateParentHierarchy((MIRObject)iterator.next());
			}
		}
		return valid;
	}

boolean validateMIRModelObject(MIRModelObject object,MIRValidationLevel.Enum validationLevel,boolean ignoreMissingParentErrors) throws MIRException
	{
		boolean valid=true;
		if (hasBeenValidated(object)) {return valid;}
		valid=validateMIRElement(object,validationLevel,ignoreMissingParentErrors);
		//semantic validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0)
		{
			valid&=validateMIRModelObjectSemantic(object,validationLevel);
		}
		//recursive validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE)!=0)
		{
			// Synonyms are the only children recursed into at this level. Business rules, physical
			// objects and presentation elements below are followed as links only.
			Iterator iterator=null;
			iterator=object.getSynonymIterator();
			while (iterator.hasNext())
			{
				valid&=validate((MIRObject)iterator.next(),validationLevel,false);
			}
		}
		//all links validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS)!=0)
		{
			Iterator iterator=null;
			iterator=object.getAssociatedBusinessRuleIterator();
			while (iterator.hasNext())
			{
				valid&=validateParentHierarchy((MIRObject)iterator.next());
			}
			iterator=object.getAssociatedPhysicalObjectIterator();
			while (iterator.hasNext())
			{
				valid&=validateParentHierarchy((MIRObject)iterator.next());
			}
			iterator=object.getPresentationPresentationElementIterator();
			while (iterator.hasNext())
			{
				valid&=validateParentHierarchy((MIRObject)iterator.next());
			}
		}
		return valid;
	}

boolean validateMIRModelUser(MIRModelUser object,MIRValidationLevel.Enum validationLevel,boolean ignoreMissingParentErrors) throws MIRException
	{
		boolean valid=true;
		if (hasBeenValidated(object)) {return valid;}
		valid=validateMIRObject(object,validationLevel,ignoreMissingParentErrors);
		//semantic validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0)
		{
			valid&=validateMIRModelUserSemantic(object,validationLevel);
		}
		//object's parent validation
		if (object.getElementType()==201)
		{
			int parentCount=object.getParentCount();
			if (parentCount==0 && !ignoreMissingParentErrors)
			{
				valid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short)201), buildValidationName(object),buildValidationName(getRoot()));
			}
			else if (parentCount>1)
			{
				valid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short)201), buildValidationName(object));
			}
		}
		
		//all links validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS)!=0)
		{
			Iterator iterator=null;
			iterator=object.getCreatedNoteIterator();
			while (iterator.hasNext())
			{
				valid&=validateParentHierarchy((MIRObject)iterator.next());
			}
			// Single-valued links are null-checked. Iterators are used without a null check, so
			// each iterator getter must return an iterator, empty when there is nothing to visit.
			if (object.getGlossaryModel()!=null)
			{
				valid&=validateParentHierarchy(object.getGlossaryModel());
			}
			iterator=object.getStewardOfCategoryIterator();
			while (iterator.hasNext())
			{
				valid&=validateParentHierarchy((MIRObject)iterator.next());
			}
			iterator=object.getStewardOfConceptualDomainIterator();
			while (iterator.hasNext())
			{
				valid&=validateParentHierarchy((MIRObject)iterator.next());
			}
			iterator=object.getStewardOfTermIterator();
			while (iterator.hasNext())
			{
				valid&=validateParentHierarchy((MIRObject)iterator.next());
			}
			if (object.getUser()!=null)
			{
				valid&=validateParentHierarchy(object.getUser());
			}
		}
		return valid;
	}

boolean validateMIRNamedParameterContext(MIRNamedParameterContext object,MIRValidationLevel.Enum validationLevel,boolean ignoreMissingParentErrors) throws MIRException
	{
		boolean valid=true;
		if (hasBeenValidated(object)) {return valid;}
		valid=validateMIRParameterContext(object,validationLevel,ignoreMissingParentErrors);
		//semantic validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0)
		{
			valid&=validateMIRNamedParameterContextSemantic(object,validationLevel);
		}
		//object's parent validation
		if (object.getElementType()==302)
		{
			int parentCount=object.getParentCount();
			if (parentCount==0 && !ignoreMissingParentErrors)
			{
				valid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short)302), buildValidationName(object),buildValidationName(getRoot()));
			}
			else if (parentCount>1)
			{
				valid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short)302), buildValidationName(object));
			}
		}
		
		// This type has no recursive or link step, so its contents are not visited from here even
		// when those flags are set.
		return valid;
	}

boolean validateMIRNamespace(MIRNamespace object,MIRValidationLevel.Enum validationLevel,boolean ignoreMissingParentErrors) throws MIRException
	{
		boolean valid=true;
		if (hasBeenValidated(object)) {return valid;}
		valid=validateMIRNamespaceElement(object,validationLevel,ignoreMissingParentErrors);
		//semantic validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0)
		{
			valid&=validateMIRNamespaceSemantic(object,validationLevel);
		}
		//recursive validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE)!=0)
		{
			Iterator iterator=null;
			iterator=object.getNamespaceElementIterator();
			while (iterator.hasNext())
			{
				valid&=validate((MIRObject)iterator.next(),validationLevel,false);
			}
		}
		return valid;
	}

boolean validateMIRNamespaceElement(MIRNamespaceElement object,MIRValidationLevel.Enum validationLevel,boolean ignoreMissingParentErrors) throws MIRException
	{
		boolean valid=true;
		if (hasBeenValidated(object)) {return valid;}
		// Namespace, model element and operation validators all call this method. It has no
		// parent-count section, so the concrete type's own method must make that check.
		valid=validateMIRModelObject(object,validationLevel,ignoreMissingParentErrors);
		//semantic validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0)
		{
			valid&=validateMIRNamespaceElementSemantic(object,validationLevel);
		}
		//all links validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS)!=0)
		{
			Iterator iterator=null;
			iterator=object.getImportedByPackageIterator();
			while (iterator.hasNext())
			{
				valid&=validateParentHierarchy((MIRObject)iterator.next());
			}
			if (object.getNamespace()!=null)
			{
				valid&=validateParentHierarchy(object.getNamespace());
			}
		}
		return valid;
	}

boolean validateMIRNamingStandards(MIRNamingStandards object,MIRValidationLevel.Enum validationLevel,boolean ignoreMissingParentErrors) throws MIRException
	{
		boolean valid=true;
		if (hasBeenValidated(object)) {return valid;}
		valid=validateMIRRepositoryObject(object,validationLevel,ignoreMissingParentErrors);
		//semantic validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0)
		{
			valid&=validateMIRNamingStandardsSemantic(object,validationLevel);
		}
		//object's parent validation
		if (object.getElementType()==331)
		{
			int parentCount=object.getParentCount();
			if (parentCount==0 && !ignoreMissingParentErrors)
			{
				valid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short)331), buildValidationName(object),buildValidationName(getRoot()));
			}
			else if (parentCount>1)
			{
				valid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short)331), buildValidationName(object));
			}
		}
		
		//all links validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS)!=0)
		{
			if (object.getGlossaryContent()!=null)
			{
				valid&=validateParentHierarchy(object.getGlossaryContent());
			}
			if (object.getHarvestableContent()!=null)
			{
				valid&=validateParentHierarchy(object.getHarvestableContent());
			}
		}
		return valid;
	}

boolean validateMIRNote(MIRNote object,MIRValidationLevel.Enum validationLevel,boolean ignoreMissingParentErrors) throws MIRException
	{
		boolean valid=true;
		if (hasBeenValidated(object)) {return valid;}
		valid=validateMIRObject(object,validationLevel,ignoreMissingParentErrors);
		//semantic validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0)
		{
			valid&=validateMIRNoteSemantic(object,validationLevel);
		}
		//object's parent validation
		if (object.getElementType()==1)
		{
			int parentCount=object.getParentCount();
			if (parentCount==0 && !ignoreMissingParentErrors)
			{
				valid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short)1), buildValidationName(object),buildValidationName(getRoot()));
			}
			else if (parentCount>1)
			{
				valid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short)1), buildValidationName(object));
			}
		}
		
		//all links validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS)!=0)
		{
			if (object.getCreatedByModelUser()!=null)
			{
				valid&=validateParentHierarchy(object.getCreatedByModelUser());
			}
			if (object.getElement()!=null)
			{
				valid&=validateParentHierarchy(object.getElement());
			}
			if (object.getPresentationShape()!=null)
			{
				valid&=validateParentHierarchy(object.getPresentationShape());
			}
		}
		return valid;
	}

/**
 * Notes and model users start their chain here. This level adds only semantic checks on top of
 * validateMIR_Object, with no parent, recursive or link step.
 */
boolean validateMIRObject(MIRObject object,MIRValidationLevel.Enum validationLevel,boolean ignoreMissingParentErrors) throws MIRException
	{
		boolean valid=true;
		if (hasBeenValidated(object)) {return valid;}
		valid=validateMIR_Object(object,validationLevel,ignoreMissingParentErrors);
		//semantic validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0)
		{
			valid&=validateMIRObjectSemantic(object,validationLevel);
		}
		return valid;
	}

boolean validateMIROlapSchema(MIROlapSchema object,MIRValidationLevel.Enum validationLevel,boolean ignoreMissingParentErrors) throws MIRException
	{
		boolean valid=true;
		if (hasBeenValidated(object)) {return valid;}
		valid=validateMIRDataPackage(object,validationLevel,ignoreMissingParentErrors);
		//semantic validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0)
		{
			valid&=validateMIROlapSchemaSemantic(object,validationLevel);
		}
		//object's parent validation
		if (object.getElementType()==140)
		{
			int parentCount=object.getParentCount();
			if (parentCount==0 && !ignoreMissingParentErrors)
			{
				valid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short)140), buildValidationName(object),buildValidationName(getRoot()));
			}
			else if (parentCount>1)
			{
				valid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short)140), buildValidationName(object));
			}
		}
		
		// Only the parent count is checked at this level. Contents are not visited from here even
		// under VALID_RECURSIVE.
		return valid;
	}

boolean validateMIROperation(MIROperation object,MIRValidationLevel.Enum validationLevel,boolean ignoreMissingParentErrors) throws MIRException
	{
		boolean valid=true;
		if (hasBeenValidated(object)) {return valid;}
		valid=validateMIRNamespaceElement(object,validationLevel,ignoreMissingParentErrors);
		//semantic validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0)
		{
			valid&=validateMIROperationSemantic(object,validationLevel);
		}
		//object's parent validation
		if (object.getElementType()==23)
		{
			int parentCount=object.getParentCount();
			if (parentCount==0 && !ignoreMissingParentErrors)
			{
				valid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short)23), buildValidationName(object),buildValidationName(getRoot()));
			}
			else if (parentCount>1)
			{
				valid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short)23), buildValidationName(object));
			}
		}
		
		//recursive validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE)!=0)
		{
			// Arguments and classifier maps are validated fully as children of the operation.
			// Associated class, view entity, operation nodes and return type are only links.
			Iterator iterator=null;
			iterator=object.getArgumentIterator();
			while (iterator.hasNext())
			{
				valid&=validate((MIRObject)iterator.next(),validationLevel,false);
			}
			iterator=object.getClassifierMapIterator();
			while (iterator.hasNext())
			{
				valid&=validate((MIRObject)iterator.next(),validationLevel,false);
			}
		}
		//all links validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS)!=0)
		{
			Iterator iterator=null;
			if (object.getAssociatedClass()!=null)
			{
				valid&=validateParentHierarchy(object.getAssociatedClass());
			}
			if (object.getAssociatedSQLViewEntity()!=null)
			{
				valid&=validateParentHierarchy(object.getAssociatedSQLViewEntity());
			}
			iterator=object.getOperationNodeIterator();
			while (iterator.hasNext())
			{
				valid&=validateParentHierarchy((MIRObject)iterator.next());
			}
			if (object.getReturnType()!=null)
			{
				valid&=validateParentHierarchy(object.getReturnType());
			}
		}
		return valid;
	}

boolean validateMIROperationNode(MIROperationNode object,MIRValidationLevel.Enum validationLevel,boolean ignoreMissingParentErrors) throws MIRException
	{
		boolean valid=true;
		if (hasBeenValidated(object)) {return valid;}
		valid=validateMIRExpressionNode(object,validationLevel,ignoreMissingParentErrors);
		//semantic validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0)
		{
			valid&=validateMIROperationNodeSemantic(object,validationLevel);
		}
		//object's parent validation
		if (object.getElementType()==114)
		{
			int parentCount=object.getParentCount();
			if (parentCount==0 && !ignoreMissingParentErrors)
			{
				valid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short)114), buildValidationName(object),buildValidationName(getRoot()));
			}
			else if (parentCount>1)
			{
				valid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short)114), buildValidationName(object));
			}
		}
		
		//recursive validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE)!=0)
		{
			Iterator iterator=null;
			iterator=object.getElementNamePartIterator();
			while (iterator.hasNext())
			{
				// Name parts and nested expression nodes are children and are validated
				// recursively. Referenced elements below are links only.
				valid&=validate((MIRObject)iterator.next(),validationLevel,false);
			}
			iterator=object.getExpressionNodeIterator();
			while (iterator.hasNext())
			{
				valid&=validate((MIRObject)iterator.next(),validationLevel,false);
			}
		}
		//all links validation
		if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS)!=0)
		{
			Iterator iterator=null;
			// An operation lists its nodes as links, and each node links back to its operation.
			// Both sides use validateParentHierarchy, so neither side starts full validation of
			// the other.
			if (object.getOperation()!=null)
			{
				valid&=validateParentHierarchy(object.getOperation());
			}
			iterator=object.getReferencedElementIterator();
			while (iterator.hasNext())
			{
				valid&=validateParentHierarchy((MIRObject)iterator.next());
			}
		}
		return valid;
	}

}
