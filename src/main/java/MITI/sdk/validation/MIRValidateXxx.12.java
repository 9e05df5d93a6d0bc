package MITI.sdk.validation;

import MITI.MIRException;
import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRObject;
import MITI.sdk.MIROperatorNode;
import MITI.sdk.MIRPackage;
import MITI.sdk.MIRParameterContext;
import MITI.sdk.MIRParameterDefinition;
import MITI.sdk.MIRParserNode;
import MITI.sdk.MIRPhysicalDataMappingContent;
import MITI.sdk.MIRPhysicalDataModelContent;
import MITI.sdk.MIRPhysicalObject;
import MITI.sdk.MIRPhysicalRelationship;
import MITI.sdk.MIRPhysicalTarget;
import MITI.sdk.MIRPredicate;
import MITI.sdk.MIRPredicateNode;
import MITI.sdk.MIRPresentationElement;
import MITI.sdk.MIRProjection;
import MITI.sdk.MIRPrompt;
import MITI.sdk.MIRPromptAnswer;

import java.util.Iterator;

/**
 * Validation handler for the MIR element types. Each method validates its element as its
 * super type first, then runs the semantic validations of MIRValidateXxxSemantic, the
 * parent count check and the recursive and link validations requested by the validation level.
 */
abstract class MIRValidateXxx extends MIRValidateXxxSemantic
{
  
  /**
   * Validates a MIROperatorNode, its semantic rules, its parent count
   * and its recursion links.
   * @param mirOperatorNode The instance to be validated.
   * @param validationLevel @see MIRValidationLevel.Enum
   * @param isOrphanAllowed True, indicates that the element may be orphaned.
   * @return True, if the operation succeeds.
   */  
  boolean validateMIROperatorNode( MIROperatorNode mirOperatorNode, MIRValidationLevel.Enum validationLevel, boolean isOrphanAllowed )
    throws MIRException
  {
    // An element already handled in this run returns true at once. An element reached through
    // several owners or links is then checked and logged only once, and a repeat visit never
    // lowers the caller's result.
    if( hasBeenValidated(mirOperatorNode) ) return true;

    // The super type's checks run first and seed success. The later steps can only turn it false,
    // never back to true.
    boolean success = validateMIRParserNode( mirOperatorNode, validationLevel, isOrphanAllowed );

    // Validation levels are bit masks. Each step runs when its own flag is set, independently of
    // the other flags.
    if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0 )
      success &= validateMIROperatorNodeSemantic(mirOperatorNode, validationLevel);
    
    // check for missing or multiple parents
    if( mirOperatorNode.getElementType() == 115 )
    {
      // This is reached only when the exact type code matches. An instance of a subtype is
      // therefore checked by its subtype's method, under that type's name, and not a second time
      // here. The same code is passed to MIRElementType.getName so the message names the type that
      // was tested.
      int parentCount = mirOperatorNode.getParentCount();
      // Zero parents fails only when the caller disallows orphans. Every recursive call in this
      // class passes false, so only the element a validation starts from may be parentless.
      if( parentCount == 0 && !isOrphanAllowed )
      {
        // This is a plain assignment rather than &=, because this failure does not depend on the
        // earlier result.
        success = false;
        // The root's name is logged with the missing-parent message to show where the orphan was
        // found.
        MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 115), 
          buildValidationName(mirOperatorNode),
          buildValidationName(getRoot()) );
      }
      else if( parentCount > 1 )
      {
        // More than one parent always fails, even when orphans are allowed. isOrphanAllowed only
        // relaxes the zero-parent case.
        success = false;
        MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 115), 
          buildValidationName(mirOperatorNode) );
      }
    }

    // The left and right operands are validated in full. Passing false means each of them must
    // have a parent of its own.
    if((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
    {
      if (mirOperatorNode.getLeftExpressionNode() != null)
      {
        // &= always evaluates its right side. The right operand is therefore still validated, and
        // its errors logged, after the left one has failed.
        success &= validate(mirOperatorNode.getLeftExpressionNode(), validationLevel, false );
      }

      if (mirOperatorNode.getRightExpressionNode() != null)
      {
        success &= validate(mirOperatorNode.getRightExpressionNode(), validationLevel, false );
      }
    }

    return success;
  }


  /**
   * Validates a MIRPackage, its semantic rules and its links.
   * @param mirPackage The instance to be validated.
   * @param validationLevel @see MIRValidationLevel.Enum
   * @param isOrphanAllowed True, indicates that the element may be orphaned.
   * @return True, if the operation succeeds.
   */  
  boolean validateMIRPackage( MIRPackage mirPackage, MIRValidationLevel.Enum validationLevel, boolean isOrphanAllowed )
    throws MIRException
  {
    if( hasBeenValidated(mirPackage) ) return true;

    boolean success = validateMIRNamespace( mirPackage, validationLevel, isOrphanAllowed );

    if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0 )
      success &= validateMIRPackageSemantic(mirPackage, validationLevel);
    
    // Imported elements are only checked for their parent hierarchy, not validated in full from
    // the importing package.
    if((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
    {
      Iterator importedNamespaceElementIter = mirPackage.getImportedNamespaceElementIterator();
      while (importedNamespaceElementIter.hasNext())
      {
        MIRObject importedNamespaceElement = (MIRObject) importedNamespaceElementIter.next();
        // A failing import does not end the loop, so every import is checked and logged.
        success &= validateParentHierarchy(importedNamespaceElement);
      }
    }

    return success;
  }


  /**
   * Validates a MIRParameterContext, its semantic rules, its recursion links
   * and its other links.
   * @param mirParameterContext The instance to be validated.
   * @param validationLevel @see MIRValidationLevel.Enum
   * @param isOrphanAllowed True, indicates that the element may be orphaned.
   * @return True, if the operation succeeds.
   */  
  boolean validateMIRParameterContext( MIRParameterContext mirParameterContext, MIRValidationLevel.Enum validationLevel, boolean isOrphanAllowed )
    throws MIRException
  {
    if( hasBeenValidated(mirParameterContext) ) return true;

    boolean success = validateMIRElement( mirParameterContext, validationLevel, isOrphanAllowed );

    if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0 )
      success &= validateMIRParameterContextSemantic(mirParameterContext, validationLevel);
      
    // Child contexts and parameter definitions are validated in full, with orphans disallowed.
    if((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
    {
      MIRObject childParameterContext = null;
      Iterator childParameterContextIter = mirParameterContext.getChildParameterContextIterator();
      while (childParameterContextIter.hasNext())
      {
        childParameterContext = (MIRObject) childParameterContextIter.next();
          // One failing child does not stop the loop; every child is still validated and its
          // errors logged.
          success &= validate( childParameterContext, validationLevel, false );
      }

      MIRObject parameterDefinition = null;
      Iterator parameterDefinitionIter = mirParameterContext.getParameterDefinitionIterator();
      while (parameterDefinitionIter.hasNext())
      {
        parameterDefinition = (MIRObject) parameterDefinitionIter.next();
          success &= validate( parameterDefinition, validationLevel, false );
      }
    }

    // The model and the parent context are only checked for their parent hierarchy. A full
    // validate of the parent context here would, at the recursive level, walk back down through
    // all of its child contexts.
    if((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
    {
      if (mirParameterContext.getDiModel() != null)
      {
        success &= validateParentHierarchy(mirParameterContext.getDiModel());
      }

      if (mirParameterContext.getParentParameterContext() != null)
      {
        success &= validateParentHierarchy(mirParameterContext.getParentParameterContext());
      }
    }

    return success;
  }


  /**
   * Validates a MIRParameterDefinition, its semantic rules, its parent count
   * and its links.
   * @param mirParameterDefinition The instance to be validated.
   * @param validationLevel @see MIRValidationLevel.Enum
   * @param isOrphanAllowed True, indicates that the element may be orphaned.
   * @return True, if the operation succeeds.
   */  
  boolean validateMIRParameterDefinition( MIRParameterDefinition mirParameterDefinition, MIRValidationLevel.Enum validationLevel, boolean isOrphanAllowed )
    throws MIRException
  {
    if( hasBeenValidated(mirParameterDefinition) ) return true;

    boolean success = validateMIRElement( mirParameterDefinition, validationLevel, isOrphanAllowed );

    if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0 )
      success &= validateMIRParameterDefinitionSemantic(mirParameterDefinition, validationLevel);
    
    // check for missing or multiple parents
    if( mirParameterDefinition.getElementType() == 304 )
    {
      int parentCount = mirParameterDefinition.getParentCount();
      if( parentCount == 0 && !isOrphanAllowed )
      {
        success = false;
        MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 304), 
          buildValidationName(mirParameterDefinition),
          buildValidationName(getRoot()) );
      }
      else if( parentCount > 1 )
      {
        success = false;
        MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 304), 
          buildValidationName(mirParameterDefinition) );
      }
    }

    // Each of these four links is optional. A null link is skipped here, not reported.
    if((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
    {
      if (mirParameterDefinition.getCallTransformation() != null)
      {
        success &= validateParentHierarchy(mirParameterDefinition.getCallTransformation());
      }

      if (mirParameterDefinition.getDiModel() != null)
      {
        success &= validateParentHierarchy(mirParameterDefinition.getDiModel());
      }

      if (mirParameterDefinition.getEmbeddedCallStep() != null)
      {
        success &= validateParentHierarchy(mirParameterDefinition.getEmbeddedCallStep());
      }

      if (mirParameterDefinition.getParameterContext() != null)
      {
        success &= validateParentHierarchy(mirParameterDefinition.getParameterContext());
      }
    }

    return success;
  }


  /**
   * Validates a MIRParserNode, its semantic rules and its recursion links.
   * @param mirParserNode The instance to be validated.
   * @param validationLevel @see MIRValidationLevel.Enum
   * @param isOrphanAllowed True, indicates that the element may be orphaned.
   * @return True, if the operation succeeds.
   */  
  boolean validateMIRParserNode( MIRParserNode mirParserNode, MIRValidationLevel.Enum validationLevel, boolean isOrphanAllowed )
    throws MIRException
  {
    if( hasBeenValidated(mirParserNode) ) return true;

    boolean success = validateMIRExpressionNode( mirParserNode, validationLevel, isOrphanAllowed );

    if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0 )
      success &= validateMIRParserNodeSemantic(mirParserNode, validationLevel);
    
    // The condition node is the only child validated here. Subtypes such as MIROperatorNode add
    // their own children after calling this method.
    if((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
    {
      if( mirParserNode.getConditionExpressionNode() != null )
        success &= validate( mirParserNode.getConditionExpressionNode(), validationLevel, false );
    }

    return success;
  }


  /**
   * Validates a MIRPhysicalDataMappingContent, its semantic rules, its parent count
   * and its links.
   * @param mirPhysicalDataMappingContent The instance to be validated.
   * @param validationLevel @see MIRValidationLevel.Enum
   * @param isOrphanAllowed True, indicates that the element may be orphaned.
   * @return True, if the operation succeeds.
   */  
  boolean validateMIRPhysicalDataMappingContent( MIRPhysicalDataMappingContent mirPhysicalDataMappingContent, MIRValidationLevel.Enum validationLevel, boolean isOrphanAllowed )
    throws MIRException
  {
    if( hasBeenValidated(mirPhysicalDataMappingContent) ) return true;

    boolean success = validateMIRMappingContent( mirPhysicalDataMappingContent, validationLevel, isOrphanAllowed );

    if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0 )
      success &= validateMIRPhysicalDataMappingContentSemantic(mirPhysicalDataMappingContent, validationLevel);
    
    // check for missing or multiple parents
    if( mirPhysicalDataMappingContent.getElementType() == 338 )
    {
      int parentCount = mirPhysicalDataMappingContent.getParentCount();
      if( parentCount == 0 && !isOrphanAllowed )
      {
        success = false;
        MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 338), 
          buildValidationName(mirPhysicalDataMappingContent),
          buildValidationName(getRoot()) );
      }
      else if( parentCount > 1 )
      {
        success = false;
        MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 338), 
          buildValidationName(mirPhysicalDataMappingContent) );
      }
    }

    // The logical mapping content is only checked for its parent hierarchy, not validated in full.
    if((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
    {
      if (mirPhysicalDataMappingContent.getLogicalDataMappingContent() != null)
      {
        success &= validateParentHierarchy(mirPhysicalDataMappingContent.getLogicalDataMappingContent());
      }
    }

    return success;
  }


  /**
   * Validates a MIRPhysicalDataModelContent, its semantic rules and its parent count.
   * @param mirPhysicalDataModelContent The instance to be validated.
   * @param validationLevel @see MIRValidationLevel.Enum
   * @param isOrphanAllowed True, indicates that the element may be orphaned.
   * @return True, if the operation succeeds.
   */  
  boolean validateMIRPhysicalDataModelContent( MIRPhysicalDataModelContent mirPhysicalDataModelContent, MIRValidationLevel.Enum validationLevel, boolean isOrphanAllowed )
    throws MIRException
  {
    // This type has no recursive or link steps of its own. Only the super type checks, the
    // semantic rules and the parent count apply.
    if( hasBeenValidated(mirPhysicalDataModelContent) ) return true;

    boolean success = validateMIRDocumentedContent( mirPhysicalDataModelContent, validationLevel, isOrphanAllowed );

    if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0 )
      success &= validateMIRPhysicalDataModelContentSemantic(mirPhysicalDataModelContent, validationLevel);
    
    // check for missing or multiple parents
    if( mirPhysicalDataModelContent.getElementType() == 350 )
    {
      int parentCount = mirPhysicalDataModelContent.getParentCount();
      if( parentCount == 0 && !isOrphanAllowed )
      {
        success = false;
        MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 350), 
          buildValidationName(mirPhysicalDataModelContent),
          buildValidationName(getRoot()) );
      }
      else if( parentCount > 1 )
      {
        success = false;
        MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 350), 
          buildValidationName(mirPhysicalDataModelContent) );
      }
    }

    return success;
  }


  /**
   * Validates a MIRPhysicalObject, its semantic rules, its parent count,
   * its recursion links and its other links.
   * @param mirPhysicalObject The instance to be validated.
   * @param validationLevel @see MIRValidationLevel.Enum
   * @param isOrphanAllowed True, indicates that the element may be orphaned.
   * @return True, if the operation succeeds.
   */  
  boolean validateMIRPhysicalObject( MIRPhysicalObject mirPhysicalObject, MIRValidationLevel.Enum validationLevel, boolean isOrphanAllowed )
    throws MIRException
  {
    if( hasBeenValidated(mirPhysicalObject) ) return true;

    boolean success = validateMIRModelObject( mirPhysicalObject, validationLevel, isOrphanAllowed );

    if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0 )
      success &= validateMIRPhysicalObjectSemantic(mirPhysicalObject, validationLevel);
    
    // check for missing or multiple parents
    if( mirPhysicalObject.getElementType() == 54 )
    {
      int parentCount = mirPhysicalObject.getParentCount();
      if( parentCount == 0 && !isOrphanAllowed )
      {
        success = false;
        MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 54), 
          buildValidationName(mirPhysicalObject),
          buildValidationName(getRoot()) );
      }
      else if( parentCount > 1 )
      {
        success = false;
        MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 54), 
          buildValidationName(mirPhysicalObject) );
      }
    }

    // Relationships are validated in full only from their source object. The destination side
    // below just checks the parent hierarchy, so each relationship gets its full check through one
    // path.
    if((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
    {
      MIRObject sourceOfPhysicalRelationship = null;
      Iterator sourceOfPhysicalRelationshipIter = mirPhysicalObject.getSourceOfPhysicalRelationshipIterator();
      while (sourceOfPhysicalRelationshipIter.hasNext())
      {
        sourceOfPhysicalRelationship = (MIRObject) sourceOfPhysicalRelationshipIter.next();
          success &= validate( sourceOfPhysicalRelationship, validationLevel, false );
      }
    }

    // Destination relationships, model objects and the physical target are only checked for their
    // parent hierarchy.
    if((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
    {
      MIRObject destinationOfPhysicalRelationship = null;
      Iterator destinationOfPhysicalRelationshipIter = mirPhysicalObject.getDestinationOfPhysicalRelationshipIterator();
      while (destinationOfPhysicalRelationshipIter.hasNext())
      {
        destinationOfPhysicalRelationship = (MIRObject) destinationOfPhysicalRelationshipIter.next();
        success &= validateParentHierarchy(destinationOfPhysicalRelationship);
      }

      MIRObject modelObject = null;
      Iterator modelObjectIter = mirPhysicalObject.getModelObjectIterator();
      while (modelObjectIter.hasNext())
      {
        modelObject = (MIRObject) modelObjectIter.next();
        success &= validateParentHierarchy(modelObject);
      }

      if (mirPhysicalObject.getPhysicalTarget() != null)
      {
        success &= validateParentHierarchy(mirPhysicalObject.getPhysicalTarget());
      }
    }

    return success;
  }


  /**
   * Validates a MIRPhysicalRelationship, its semantic rules, its parent count
   * and its links.
   * @param mirPhysicalRelationship The instance to be validated.
   * @param validationLevel @see MIRValidationLevel.Enum
   * @param isOrphanAllowed True, indicates that the element may be orphaned.
   * @return True, if the operation succeeds.
   */  
  boolean validateMIRPhysicalRelationship( MIRPhysicalRelationship mirPhysicalRelationship, MIRValidationLevel.Enum validationLevel, boolean isOrphanAllowed )
    throws MIRException
  {
    if( hasBeenValidated(mirPhysicalRelationship) ) return true;

    boolean success = validateMIRObject( mirPhysicalRelationship, validationLevel, isOrphanAllowed );

    if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0 )
      success &= validateMIRPhysicalRelationshipSemantic(mirPhysicalRelationship, validationLevel);
    
    // check for missing or multiple parents
    if( mirPhysicalRelationship.getElementType() == 56 )
    {
      int parentCount = mirPhysicalRelationship.getParentCount();
      if( parentCount == 0 && !isOrphanAllowed )
      {
        success = false;
        MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 56), 
          buildValidationName(mirPhysicalRelationship),
          buildValidationName(getRoot()) );
      }
      else if( parentCount > 1 )
      {
        success = false;
        MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 56), 
          buildValidationName(mirPhysicalRelationship) );
      }
    }

    // Both end objects are only checked for their parent hierarchy. A null end is skipped without
    // being reported here.
    if((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
    {
      if (mirPhysicalRelationship.getDestinationPhysicalObject() != null)
      {
        success &= validateParentHierarchy(mirPhysicalRelationship.getDestinationPhysicalObject());
      }

      if (mirPhysicalRelationship.getSourcePhysicalObject() != null)
      {
        success &= validateParentHierarchy(mirPhysicalRelationship.getSourcePhysicalObject());
      }
    }

    return success;
  }


  /**
   * Validates a MIRPhysicalTarget, its semantic rules, its parent count,
   * its recursion links and its other links.
   * @param mirPhysicalTarget The instance to be validated.
   * @param validationLevel @see MIRValidationLevel.Enum
   * @param isOrphanAllowed True, indicates that the element may be orphaned.
   * @return True, if the operation succeeds.
   */  
  boolean validateMIRPhysicalTarget( MIRPhysicalTarget mirPhysicalTarget, MIRValidationLevel.Enum validationLevel, boolean isOrphanAllowed )
    throws MIRException
  {
    if( hasBeenValidated(mirPhysicalTarget) ) return true;

    boolean success = validateMIRModelObject( mirPhysicalTarget, validationLevel, isOrphanAllowed );

    if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0 )
      success &= validateMIRPhysicalTargetSemantic(mirPhysicalTarget, validationLevel);
    
    // check for missing or multiple parents
    if( mirPhysicalTarget.getElementType() == 53 )
    {
      int parentCount = mirPhysicalTarget.getParentCount();
      if( parentCount == 0 && !isOrphanAllowed )
      {
        success = false;
        MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 53), 
          buildValidationName(mirPhysicalTarget),
          buildValidationName(getRoot()) );
      }
      else if( parentCount > 1 )
      {
        success = false;
        MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 53), 
          buildValidationName(mirPhysicalTarget) );
      }
    }

    // Physical objects under this target are validated in full. The store model link below is only
    // checked for its parent hierarchy.
    if((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
    {
      MIRObject physicalObject = null;
      Iterator physicalObjectIter = mirPhysicalTarget.getPhysicalObjectIterator();
      while (physicalObjectIter.hasNext())
      {
        physicalObject = (MIRObject) physicalObjectIter.next();
          success &= validate( physicalObject, validationLevel, false );
      }
    }

    if((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
    {
      if (mirPhysicalTarget.getStoreModel() != null)
      {
        success &= validateParentHierarchy(mirPhysicalTarget.getStoreModel());
      }
    }

    return success;
  }


  /**
   * Validates a MIRPredicate, its semantic rules, its parent count
   * and its links.
   * @param mirPredicate The instance to be validated.
   * @param validationLevel @see MIRValidationLevel.Enum
   * @param isOrphanAllowed True, indicates that the element may be orphaned.
   * @return True, if the operation succeeds.
   */  
  boolean validateMIRPredicate( MIRPredicate mirPredicate, MIRValidationLevel.Enum validationLevel, boolean isOrphanAllowed )
    throws MIRException
  {
    if( hasBeenValidated(mirPredicate) ) return true;

    boolean success = validateMIRObject( mirPredicate, validationLevel, isOrphanAllowed );

    if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0 )
      success &= validateMIRPredicateSemantic(mirPredicate, validationLevel);
    
    // check for missing or multiple parents
    if( mirPredicate.getElementType() == 117 )
    {
      int parentCount = mirPredicate.getParentCount();
      if( parentCount == 0 && !isOrphanAllowed )
      {
        success = false;
        MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 117), 
          buildValidationName(mirPredicate),
          buildValidationName(getRoot()) );
      }
      else if( parentCount > 1 )
      {
        success = false;
        MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 117), 
          buildValidationName(mirPredicate) );
      }
    }

    if((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
    {
      // The full, recursive direction runs from a predicate node to its predicates (see
      // validateMIRPredicateNode). Here the node is only checked for its parent hierarchy, so the
      // two methods do not fully validate each other.
      if (mirPredicate.getPredicateNode() != null)
      {
        success &= validateParentHierarchy(mirPredicate.getPredicateNode());
      }
    }

    return success;
  }


  /**
   * Validates a MIRPredicateNode, its semantic rules, its parent count
   * and its recursion links.
   * @param mirPredicateNode The instance to be validated.
   * @param validationLevel @see MIRValidationLevel.Enum
   * @param isOrphanAllowed True, indicates that the element may be orphaned.
   * @return True, if the operation succeeds.
   */  
  boolean validateMIRPredicateNode( MIRPredicateNode mirPredicateNode, MIRValidationLevel.Enum validationLevel, boolean isOrphanAllowed )
    throws MIRException
  {
    if( hasBeenValidated(mirPredicateNode) ) return true;

    boolean success = validateMIRExpressionNode( mirPredicateNode, validationLevel, isOrphanAllowed );

    if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0 )
      success &= validateMIRPredicateNodeSemantic(mirPredicateNode, validationLevel);
    
    // check for missing or multiple parents
    if( mirPredicateNode.getElementType() == 118 )
    {
      int parentCount = mirPredicateNode.getParentCount();
      if( parentCount == 0 && !isOrphanAllowed )
      {
        success = false;
        MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 118), 
          buildValidationName(mirPredicateNode),
          buildValidationName(getRoot()) );
      }
      else if( parentCount > 1 )
      {
        success = false;
        MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 118), 
          buildValidationName(mirPredicateNode) );
      }
    }

    // The expression node and every predicate are validated in full, with orphans disallowed.
    if((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
    {
      if (mirPredicateNode.getExpressionNode() != null)
      {
        success &= validate(mirPredicateNode.getExpressionNode(), validationLevel, false );
      }

      MIRObject predicate = null;
      Iterator predicateIter = mirPredicateNode.getPredicateIterator();
      while (predicateIter.hasNext())
      {
        predicate = (MIRObject) predicateIter.next();
          success &= validate( predicate, validationLevel, false );
      }
    }

    return success;
  }


  /**
   * Validates a MIRPresentationElement, its semantic rules and its links.
   * @param mirPresentationElement The instance to be validated.
   * @param validationLevel @see MIRValidationLevel.Enum
   * @param isOrphanAllowed True, indicates that the element may be orphaned.
   * @return True, if the operation succeeds.
   */  
  boolean validateMIRPresentationElement( MIRPresentationElement mirPresentationElement, MIRValidationLevel.Enum validationLevel, boolean isOrphanAllowed )
    throws MIRException
  {
    if( hasBeenValidated(mirPresentationElement) ) return true;

    boolean success = validateMIRObject( mirPresentationElement, validationLevel, isOrphanAllowed );

    if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0 )
      success &= validateMIRPresentationElementSemantic(mirPresentationElement, validationLevel);
    
    // The diagram, the shape ends and the subject model object are only checked for their parent
    // hierarchy, not validated in full.
    if((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
    {
      if (mirPresentationElement.getDiagram() != null)
      {
        success &= validateParentHierarchy(mirPresentationElement.getDiagram());
      }

      // Empty iterators simply skip their loop. An element with no shape ends adds no errors here.
      MIRObject endOfShape = null;
      Iterator endOfShapeIter = mirPresentationElement.getEndOfShapeIterator();
      while (endOfShapeIter.hasNext())
      {
        endOfShape = (MIRObject) endOfShapeIter.next();
        success &= validateParentHierarchy(endOfShape);
      }

      MIRObject startOfShape = null;
      Iterator startOfShapeIter = mirPresentationElement.getStartOfShapeIterator();
      while (startOfShapeIter.hasNext())
      {
        startOfShape = (MIRObject) startOfShapeIter.next();
        success &= validateParentHierarchy(startOfShape);
      }

      if (mirPresentationElement.getSubjectModelObject() != null)
      {
        success &= validateParentHierarchy(mirPresentationElement.getSubjectModelObject());
      }
    }

    return success;
  }


  /**
   * Validates a MIRProjection, its semantic rules and its parent count.
   * @param mirProjection The instance to be validated.
   * @param validationLevel @see MIRValidationLevel.Enum
   * @param isOrphanAllowed True, indicates that the element may be orphaned.
   * @return True, if the operation succeeds.
   */  
  boolean validateMIRProjection( MIRProjection mirProjection, MIRValidationLevel.Enum validationLevel, boolean isOrphanAllowed )
    throws MIRException
  {
    if( hasBeenValidated(mirProjection) ) return true;

    // Going through validateMIRPresentationElement gives a projection the presentation element's
    // semantic and link checks before its own.
    boolean success = validateMIRPresentationElement( mirProjection, validationLevel, isOrphanAllowed );

    if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0 )
      success &= validateMIRProjectionSemantic(mirProjection, validationLevel);
    
    // check for missing or multiple parents
    if( mirProjection.getElementType() == 62 )
    {
      int parentCount = mirProjection.getParentCount();
      if( parentCount == 0 && !isOrphanAllowed )
      {
        success = false;
        MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 62), 
          buildValidationName(mirProjection),
          buildValidationName(getRoot()) );
      }
      else if( parentCount > 1 )
      {
        success = false;
        MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 62), 
          buildValidationName(mirProjection) );
      }
    }

    return success;
  }


  /**
   * Validates a MIRPrompt, its semantic rules and its parent count.
   * @param mirPrompt The instance to be validated.
   * @param validationLevel @see MIRValidationLevel.Enum
   * @param isOrphanAllowed True, indicates that the element may be orphaned.
   * @return True, if the operation succeeds.
   */  
  boolean validateMIRPrompt( MIRPrompt mirPrompt, MIRValidationLevel.Enum validationLevel, boolean isOrphanAllowed )
    throws MIRException
  {
    if( hasBeenValidated(mirPrompt) ) return true;

    // A prompt is validated as a classifier first, so all classifier checks apply before the
    // prompt's own.
    boolean success = validateMIRClassifier( mirPrompt, validationLevel, isOrphanAllowed );

    if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0 )
      success &= validateMIRPromptSemantic(mirPrompt, validationLevel);
    
    // check for missing or multiple parents
    if( mirPrompt.getElementType() == 148 )
    {
      int parentCount = mirPrompt.getParentCount();
      if( parentCount == 0 && !isOrphanAllowed )
      {
        success = false;
        MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 148), 
          buildValidationName(mirPrompt),
          buildValidationName(getRoot()) );
      }
      else if( parentCount > 1 )
      {
        success = false;
        MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 148), 
          buildValidationName(mirPrompt) );
      }
    }

    return success;
  }


  /**
   * Validates a MIRPromptAnswer, its semantic rules and its parent count.
   * @param mirPromptAnswer The instance to be validated.
   * @param validationLevel @see MIRValidationLevel.Enum
   * @param isOrphanAllowed True, indicates that the element may be orphaned.
   * @return True, if the operation succeeds.
   */  
  boolean validateMIRPromptAnswer( MIRPromptAnswer mirPromptAnswer, MIRValidationLevel.Enum validationLevel, boolean isOrphanAllowed )
    throws MIRException
  {
    if( hasBeenValidated(mirPromptAnswer) ) return true;

    // A prompt answer is validated as a structural feature first, so those checks apply before its
    // own.
    boolean success = validateMIRStructuralFeature( mirPromptAnswer, validationLevel, isOrphanAllowed );

    if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0 )
      success &= validateMIRPromptAnswerSemantic(mirPromptAnswer, validationLevel);
    
    // check for missing or multiple parents
    if( mirPromptAnswer.getElementType() == 149 )
    {
      int parentCount = mirPromptAnswer.getParentCount();
      if( parentCount == 0 && !isOrphanAllowed )
      {
        success = false;
        MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 149), 
          buildValidationName(mirPromptAnswer),
          buildValidationName(getRoot()) );
      }
      else if( parentCount > 1 )
      {
        success = false;
        MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 149), 
          buildValidationName(mirPromptAnswer) );
      }
    }

    return success;
  }


}
