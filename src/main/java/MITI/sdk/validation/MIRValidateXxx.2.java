package MITI.sdk.validation;

import MITI.MIRException;
import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRBranchingNode;
import MITI.sdk.MIRBridgeParameterValue;
import MITI.sdk.MIRBusinessRule;
import MITI.sdk.MIRCallTransformation;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRCategory;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassDiagram;
import MITI.sdk.MIRClassType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRObject;

import java.util.Iterator;

/** The validators here check one kind of MIR element at a time, applying the parent-count
 * rules, the semantic checks and the recursive or link-following checks chosen by the level.
 */
abstract class MIRValidateXxx extends MIRValidateXxxSemantic {

	/** Validate a MIRBranchingNode instance.  
	 * 
	 * @param branchingNode  the MIRBranchingNode instance to be validated
	 * @param level   the validation level
	 * @param isPruning  true if a missing parent is tolerated
	 * 
	 * @return  true if valid for that level
	 * @throws MIRException if a nested validation or logging call fails
	 */
	boolean validateMIRBranchingNode(MIRBranchingNode branchingNode,
	                                 MIRValidationLevel.Enum level,
	                                 boolean isPruning)
	throws MIRException {
		// check if the MIRBranchingNode instance has been already validated
		if (hasBeenValidated(branchingNode)) {
			// yes, return true -- no need to do anything
			return true;
		}

		// validate MIRParserNode type hierarchy
		boolean valid = validateMIRParserNode(branchingNode, level, isPruning);

		// check semantic constraints if level calls for it
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
			// check semantic constraints
			valid &= validateMIRBranchingNodeSemantic(branchingNode, level);
		}

		// validate MIRBranchingNode parent rules when the instance is exactly of that type
		if (branchingNode.getElementType() == 103) {
			// validate parent rules
			int parentCount = branchingNode.getParentCount();
           		 
        		// check the number of parents for being exactly one
        		if (parentCount == 0 && !isPruning) {
        			// change the validation result to false
        			valid = false;
        			// log the absence of parent
                  		MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 103),
                                     buildValidationName(branchingNode), 
                                     buildValidationName(getRoot()));
        		}
        		else if (parentCount > 1) {
        			// change the validation result to false
        			valid = false;
        			// log the excess of parents
                  		MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 103),
                                     	buildValidationName(branchingNode));
        		}

		}

		// validate recursively if level calls for it
		if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {

			// do the expressionNode collection
			Iterator objectIterator = null;
			objectIterator = branchingNode.getExpressionNodeIterator();
			// An empty collection leaves valid unchanged, so an element with no children passes
			// this step.
			while (objectIterator.hasNext()) {
				// The non-short-circuit &= calls validate on every child even after valid has
				// turned false, so every faulty child is logged in one pass. With && the remaining
				// children would be skipped and never reported.
				valid &= validate((MIRObject) objectIterator.next(), level, false);
			}

		}

		// The parent-count rule above runs only when getElementType equals this validator's own
		// code. A subtype instance passing through here is checked against its own code by its own
		// validator. The early true from hasBeenValidated means a revisit adds nothing to a
		// caller's result.
		return valid;

	} 

	/** Validate a MIRBridgeParameterValue instance.  
	 * 
	 * @param bridgeParameterValue  the MIRBridgeParameterValue instance to be validated
	 * @param level   the validation level
	 * @param isPruning  true if a missing parent is tolerated
	 * 
	 * @return  true if valid for that level
	 * @throws MIRException if a nested validation or logging call fails
	 */
	boolean validateMIRBridgeParameterValue(MIRBridgeParameterValue bridgeParameterValue,
	                                        MIRValidationLevel.Enum level,
	                                        boolean isPruning)
	throws MIRException {
		// check if the MIRBridgeParameterValue instance has been already validated
		if (hasBeenValidated(bridgeParameterValue)) {
			// yes, return true -- no need to do anything
			return true;
		}

		// validate MIRObject type hierarchy
		boolean valid = validateMIRObject(bridgeParameterValue, level, isPruning);

		// check semantic constraints if level calls for it
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
			// check semantic constraints
			valid &= validateMIRBridgeParameterValueSemantic(bridgeParameterValue, level);
		}

		// validate MIRBridgeParameterValue parent rules when the instance is exactly of that type
		if (bridgeParameterValue.getElementType() == 175) {
			// validate parent rules
			int parentCount = bridgeParameterValue.getParentCount();
           		 
        		// check the number of parents for being exactly one
        		if (parentCount == 0 && !isPruning) {
        			// change the validation result to false
        			valid = false;
        			// log the absence of parent
                  		MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 175),
                                     buildValidationName(bridgeParameterValue), 
                                     buildValidationName(getRoot()));
        		}
        		else if (parentCount > 1) {
        			// change the validation result to false
        			valid = false;
        			// log the excess of parents
                  		MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 175),
                                     	buildValidationName(bridgeParameterValue));
        		}

		}

		// validate all links if level calls for it
		if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {

			// check if route to harvestableContent exists
			if (bridgeParameterValue.getHarvestableContent() != null) {
				// The link is optional. A null harvestableContent is not an error; only a present
				// one must have a valid parent chain.
				valid &= validateParentHierarchy(bridgeParameterValue.getHarvestableContent());
			}
		}

		// Parent-count failures assign false directly, while the other checks are ANDed in. Once
		// any check fails, nothing later in the method turns the result back to true.
		return valid;

	} 

	/** Validate a MIRBusinessRule instance.  
	 * 
	 * @param businessRule  the MIRBusinessRule instance to be validated
	 * @param level   the validation level
	 * @param isPruning  true if a missing parent is tolerated
	 * 
	 * @return  true if valid for that level
	 * @throws MIRException if a nested validation or logging call fails
	 */
	boolean validateMIRBusinessRule(MIRBusinessRule businessRule,
	                                MIRValidationLevel.Enum level,
	                                boolean isPruning)
	throws MIRException {
		// check if the MIRBusinessRule instance has been already validated
		if (hasBeenValidated(businessRule)) {
			// yes, return true -- no need to do anything
			return true;
		}

		// validate MIRModelObject type hierarchy
		boolean valid = validateMIRModelObject(businessRule, level, isPruning);

		// check semantic constraints if level calls for it
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
			// check semantic constraints
			valid &= validateMIRBusinessRuleSemantic(businessRule, level);
		}

		// validate MIRBusinessRule parent rules when the instance is exactly of that type
		if (businessRule.getElementType() == 100) {
			// validate parent rules
			int parentCount = businessRule.getParentCount();
           		 
        		// check the number of parents for being exactly one
        		if (parentCount == 0 && !isPruning) {
        			// change the validation result to false
        			valid = false;
        			// log the absence of parent
                  		MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 100),
                                     buildValidationName(businessRule), 
                                     buildValidationName(getRoot()));
        		}
        		else if (parentCount > 1) {
        			// change the validation result to false
        			valid = false;
        			// log the excess of parents
                  		MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 100),
                                     	buildValidationName(businessRule));
        		}

		}

		// validate recursively if level calls for it
		if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {

			// do the typeValue collection
			Iterator objectIterator = null;
			// The iterator is raw, so each element is cast to MIRObject before it is passed to the
			// generic validate dispatch.
			objectIterator = businessRule.getTypeValueIterator();
			while (objectIterator.hasNext()) {
				// Owned children are always validated with isPruning false, whatever this call
				// received, so a child without a parent is reported even when the current element
				// was allowed to lack one.
				valid &= validate((MIRObject) objectIterator.next(), level, false);
			}

		}

		// validate all links if level calls for it
		if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {

			// do the modelObject collection
			Iterator objectIterator = null;
			MIRObject object = null;	
			// Links are followed only when the VALID_ALL_LINKS bit is set. That bit is tested
			// apart from VALID_RECURSIVE and VALID_SEMANTIC, so a level may select any mix of the
			// three.
			objectIterator = businessRule.getModelObjectIterator();
			while (objectIterator.hasNext()) {
				object = (MIRObject) objectIterator.next();
				// Linked objects are not owned by this element, so only their parent chain is
				// checked through validateParentHierarchy. Their own content is validated, if at
				// all, from their owner.
				valid &= validateParentHierarchy(object);
			} 

			// check if route to storeModel exists
			if (businessRule.getStoreModel() != null) {
				valid &= validateParentHierarchy(businessRule.getStoreModel());
			}

		}

		// The result is false if any check failed, whether in the hierarchy, semantics, parent
		// count, type values or links.
		return valid;

	} 

	/** Validate a MIRCallTransformation instance.  
	 * 
	 * @param callTransformation  the MIRCallTransformation instance to be validated
	 * @param level   the validation level
	 * @param isPruning  true if a missing parent is tolerated
	 * 
	 * @return  true if valid for that level
	 * @throws MIRException if a nested validation or logging call fails
	 */
	boolean validateMIRCallTransformation(MIRCallTransformation callTransformation,
	                                      MIRValidationLevel.Enum level,
	                                      boolean isPruning)
	throws MIRException {
		// check if the MIRCallTransformation instance has been already validated
		if (hasBeenValidated(callTransformation)) {
			// yes, return true -- no need to do anything
			return true;
		}

		// validate MIRTransformation type hierarchy
		boolean valid = validateMIRTransformation(callTransformation, level, isPruning);

		// check semantic constraints if level calls for it
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
			// check semantic constraints
			valid &= validateMIRCallTransformationSemantic(callTransformation, level);
		}

		// validate MIRCallTransformation parent rules when the instance is exactly of that type
		if (callTransformation.getElementType() == 257) {
			// validate parent rules
			int parentCount = callTransformation.getParentCount();
           		 
        		// check the number of parents for being exactly one
        		if (parentCount == 0 && !isPruning) {
        			// change the validation result to false
        			valid = false;
        			// log the absence of parent
                  		MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 257),
                                     buildValidationName(callTransformation), 
                                     buildValidationName(getRoot()));
        		}
        		else if (parentCount > 1) {
        			// change the validation result to false
        			valid = false;
        			// log the excess of parents
                  		MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 257),
                                     	buildValidationName(callTransformation));
        		}

		}

		// validate recursively if level calls for it
		if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {

			// do the inputConnectionDataSet collection
			Iterator objectIterator = null;
			// The input, output and parameter collections are each walked in full. A failure in
			// one does not stop the next, because every result is combined with &=.
			objectIterator = callTransformation.getInputConnectionDataSetIterator();
			while (objectIterator.hasNext()) {
				valid &= validate((MIRObject) objectIterator.next(), level, false);
			}

			// do the outputConnectionDataSet collection
			objectIterator = callTransformation.getOutputConnectionDataSetIterator();
			while (objectIterator.hasNext()) {
				valid &= validate((MIRObject) objectIterator.next(), level, false);
			}

			// do the parameterDefinition collection
			objectIterator = callTransformation.getParameterDefinitionIterator();
			while (objectIterator.hasNext()) {
				valid &= validate((MIRObject) objectIterator.next(), level, false);
			}

			// check if owned variableConnectionDataSet exists
			if (callTransformation.getVariableConnectionDataSet() != null) {
				// A single owned object is validated like a collection member, but only when
				// present; an absent one is not reported.
				valid &= validate(callTransformation.getVariableConnectionDataSet(), level, false);
			}

		}

		// Every owned connection data set and parameter definition has been validated by this
		// point, whatever the earlier results.
		return valid;

	} 

	/** Validate a MIRCandidateKey instance.  
	 * 
	 * @param candidateKey  the MIRCandidateKey instance to be validated
	 * @param level   the validation level
	 * @param isPruning  true if a missing parent is tolerated
	 * 
	 * @return  true if valid for that level
	 * @throws MIRException if a nested validation or logging call fails
	 */
	boolean validateMIRCandidateKey(MIRCandidateKey candidateKey,
	                                MIRValidationLevel.Enum level,
	                                boolean isPruning)
	throws MIRException {
		// check if the MIRCandidateKey instance has been already validated
		if (hasBeenValidated(candidateKey)) {
			// yes, return true -- no need to do anything
			return true;
		}

		// validate MIRKey type hierarchy
		boolean valid = validateMIRKey(candidateKey, level, isPruning);

		// check semantic constraints if level calls for it
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
			// check semantic constraints
			valid &= validateMIRCandidateKeySemantic(candidateKey, level);
		}

		// validate MIRCandidateKey parent rules when the instance is exactly of that type
		if (candidateKey.getElementType() == 21) {
			// validate parent rules
			int parentCount = candidateKey.getParentCount();
           		 
        		// check the number of parents for being exactly one
        		if (parentCount == 0 && !isPruning) {
        			// change the validation result to false
        			valid = false;
        			// log the absence of parent
                  		MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 21),
                                     buildValidationName(candidateKey), 
                                     buildValidationName(getRoot()));
        		}
        		else if (parentCount > 1) {
        			// change the validation result to false
        			valid = false;
        			// log the excess of parents
                  		MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 21),
                                     	buildValidationName(candidateKey));
        		}

		}

		// validate all links if level calls for it
		if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {

			// do the foreignKey collection
			Iterator objectIterator = null;
			MIRObject object = null;	
			objectIterator = candidateKey.getForeignKeyIterator();
			while (objectIterator.hasNext()) {
				object = (MIRObject) objectIterator.next();
				// Each foreign key only needs a valid parent chain here; its own content is
				// validated from its owner.
				valid &= validateParentHierarchy(object);
			} 

			// check if route to primaryOfClass exists
			if (candidateKey.getPrimaryOfClass() != null) {
				// The owning class's validator follows primaryCandidateKey back to this key, so
				// the link is checked from both ends.
				valid &= validateParentHierarchy(candidateKey.getPrimaryOfClass());
			}

		}

		// Only parent chains of linked keys and the primary class were followed; the key's own
		// children are not walked by this validator.
		return valid;

	} 

	/** Validate a MIRCategory instance.  
	 * 
	 * @param category  the MIRCategory instance to be validated
	 * @param level   the validation level
	 * @param isPruning  true if a missing parent is tolerated
	 * 
	 * @return  true if valid for that level
	 * @throws MIRException if a nested validation or logging call fails
	 */
	boolean validateMIRCategory(MIRCategory category,
	                            MIRValidationLevel.Enum level,
	                            boolean isPruning)
	throws MIRException {
		// check if the MIRCategory instance has been already validated
		if (hasBeenValidated(category)) {
			// yes, return true -- no need to do anything
			return true;
		}

		// validate MIRPackage type hierarchy
		boolean valid = validateMIRPackage(category, level, isPruning);

		// check semantic constraints if level calls for it
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
			// check semantic constraints
			valid &= validateMIRCategorySemantic(category, level);
		}

		// validate MIRCategory parent rules when the instance is exactly of that type
		if (category.getElementType() == 195) {
			// validate parent rules
			int parentCount = category.getParentCount();
           		 
        		// check the number of parents for being exactly one
        		if (parentCount == 0 && !isPruning) {
        			// change the validation result to false
        			valid = false;
        			// log the absence of parent
                  		MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 195),
                                     buildValidationName(category), 
                                     buildValidationName(getRoot()));
        		}
        		else if (parentCount > 1) {
        			// change the validation result to false
        			valid = false;
        			// log the excess of parents
                  		MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 195),
                                     	buildValidationName(category));
        		}

		}

		// validate all links if level calls for it
		if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {

			// check if route to glossaryModel exists
			if (category.getGlossaryModel() != null) {
				// The glossaryModel and stewardModelUser links are independent and optional.
				// Either, both or neither may be null without affecting the result.
				valid &= validateParentHierarchy(category.getGlossaryModel());
			}

			// check if route to stewardModelUser exists
			if (category.getStewardModelUser() != null) {
				valid &= validateParentHierarchy(category.getStewardModelUser());
			}
		}

		// A category with neither link set is judged only on its MIRPackage hierarchy, semantics
		// and parent count.
		return valid;

	} 

	/** Validate a MIRClass instance.  
	 * 
	 * @param theClass  the MIRClass instance to be validated
	 * @param level   the validation level
	 * @param isPruning  true if a missing parent is tolerated
	 * 
	 * @return  true if valid for that level
	 * @throws MIRException if a nested validation or logging call fails
	 */
	boolean validateMIRClass(MIRClass theClass,
	                         MIRValidationLevel.Enum level,
	                         boolean isPruning)
	throws MIRException {
		// check if the MIRClass instance has been already validated
		if (hasBeenValidated(theClass)) {
			// yes, return true -- no need to do anything
			return true;
		}

		// validate MIRClassifier type hierarchy
		boolean valid = validateMIRClassifier(theClass, level, isPruning);

		// check semantic constraints if level calls for it
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
			// check semantic constraints
			valid &= validateMIRClassSemantic(theClass, level);
		}

		// validate MIRClass parent rules when the instance is exactly of that type
		if (theClass.getElementType() == 13) {
			// validate parent rules
			int parentCount = theClass.getParentCount();
           		 
        		// check the number of parents for being exactly one
        		if (parentCount == 0 && !isPruning) {
        			// change the validation result to false
        			valid = false;
        			// log the absence of parent
                  		MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 13),
                                     buildValidationName(theClass), 
                                     buildValidationName(getRoot()));
        		}
        		else if (parentCount > 1) {
        			// change the validation result to false
        			valid = false;
        			// log the excess of parents
                  		MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 13),
                                     	buildValidationName(theClass));
        		}

		}

		// validate recursively if level calls for it
		if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {

			// do the argument collection
			Iterator objectIterator = null;
			objectIterator = theClass.getArgumentIterator();
			while (objectIterator.hasNext()) {
				valid &= validate((MIRObject) objectIterator.next(), level, false);
			}

			// check if owned grouping exists
			if (theClass.getGrouping() != null) {
				// The grouping is optional. When present it is validated as an owned child with
				// isPruning false, like the collections around it.
				valid &= validate(theClass.getGrouping(), level, false);
			}

			// do the index collection
			objectIterator = theClass.getIndexIterator();
			// Indexes, keys and operations are owned by the class, so each is validated in full
			// and logged independently of the others.
			while (objectIterator.hasNext()) {
				valid &= validate((MIRObject) objectIterator.next(), level, false);
			}

			// do the key collection
			objectIterator = theClass.getKeyIterator();
			while (objectIterator.hasNext()) {
				valid &= validate((MIRObject) objectIterator.next(), level, false);
			}

			// do the operation collection
			objectIterator = theClass.getOperationIterator();
			while (objectIterator.hasNext()) {
				valid &= validate((MIRObject) objectIterator.next(), level, false);
			}

		}

		// validate all links if level calls for it
		if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {

			// Both locals are shared by every link step below; object holds the current item only
			// for its validateParentHierarchy call.
			Iterator objectIterator = null;
			MIRObject object = null;	
			// check if route to association exists
			if (theClass.getAssociation() != null) {
				// The association is a single reference, while associationRole below is a
				// collection. Both only get a parent-chain check, not a recursive validate.
				valid &= validateParentHierarchy(theClass.getAssociation());
			}

			// do the associationRole collection
			objectIterator = theClass.getAssociationRoleIterator();
			while (objectIterator.hasNext()) {
				object = (MIRObject) objectIterator.next();
				valid &= validateParentHierarchy(object);
			} 

			// check if route to classType exists
			if (theClass.getClassType() != null) {
				// The class type's validator follows associatedClass back to the class, so each
				// side checks the other's parent chain from its own link section.
				valid &= validateParentHierarchy(theClass.getClassType());
			}

			// do the dependency collection
			objectIterator = theClass.getDependencyIterator();
			while (objectIterator.hasNext()) {
				object = (MIRObject) objectIterator.next();
				valid &= validateParentHierarchy(object);
			} 

			// do the generalizationRole collection
			objectIterator = theClass.getGeneralizationRoleIterator();
			while (objectIterator.hasNext()) {
				object = (MIRObject) objectIterator.next();
				valid &= validateParentHierarchy(object);
			} 

			// check if route to primaryCandidateKey exists
			if (theClass.getPrimaryCandidateKey() != null) {
				// The candidate key's validator follows primaryOfClass back to the class, so this
				// link is checked from both ends.
				valid &= validateParentHierarchy(theClass.getPrimaryCandidateKey());
			}

			// do the realization collection
			objectIterator = theClass.getRealizationIterator();
			while (objectIterator.hasNext()) {
				object = (MIRObject) objectIterator.next();
				valid &= validateParentHierarchy(object);
			} 

			// do the specificationOfRealization collection
			objectIterator = theClass.getSpecificationOfRealizationIterator();
			while (objectIterator.hasNext()) {
				object = (MIRObject) objectIterator.next();
				valid &= validateParentHierarchy(object);
			} 

			// do the supplierOfDependency collection
			objectIterator = theClass.getSupplierOfDependencyIterator();
			while (objectIterator.hasNext()) {
				object = (MIRObject) objectIterator.next();
				valid &= validateParentHierarchy(object);
			} 

		}

		// The result combines the MIRClassifier hierarchy result, the class-specific checks, every
		// owned child and every followed link.
		return valid;

	} 

	/** Validate a MIRClassDiagram instance.  
	 * 
	 * @param classDiagram  the MIRClassDiagram instance to be validated
	 * @param level   the validation level
	 * @param isPruning  true if a missing parent is tolerated
	 * 
	 * @return  true if valid for that level
	 * @throws MIRException if a nested validation or logging call fails
	 */
	boolean validateMIRClassDiagram(MIRClassDiagram classDiagram,
	                                MIRValidationLevel.Enum level,
	                                boolean isPruning)
	throws MIRException {
		// check if the MIRClassDiagram instance has been already validated
		if (hasBeenValidated(classDiagram)) {
			// yes, return true -- no need to do anything
			return true;
		}

		// validate MIRDiagram type hierarchy
		boolean valid = validateMIRDiagram(classDiagram, level, isPruning);

		// check semantic constraints if level calls for it
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
			// check semantic constraints
			valid &= validateMIRClassDiagramSemantic(classDiagram, level);
		}

		// validate MIRClassDiagram parent rules when the instance is exactly of that type
		if (classDiagram.getElementType() == 11) {
			// validate parent rules
			int parentCount = classDiagram.getParentCount();
           		 
        		// check the number of parents for being exactly one
        		if (parentCount == 0 && !isPruning) {
        			// change the validation result to false
        			valid = false;
        			// log the absence of parent
                  		MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 11),
                                     buildValidationName(classDiagram), 
                                     buildValidationName(getRoot()));
        		}
        		else if (parentCount > 1) {
        			// change the validation result to false
        			valid = false;
        			// log the excess of parents
                  		MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 11),
                                     	buildValidationName(classDiagram));
        		}

		}

		// This validator has no recursive or link steps. The result comes only from the MIRDiagram
		// hierarchy check, the semantic check and the parent-count rule.
		return valid;

	} 

	/** Validate a MIRClassType instance.  
	 * 
	 * @param classType  the MIRClassType instance to be validated
	 * @param level   the validation level
	 * @param isPruning  true if a missing parent is tolerated
	 * 
	 * @return  true if valid for that level
	 * @throws MIRException if a nested validation or logging call fails
	 */
	boolean validateMIRClassType(MIRClassType classType,
	                             MIRValidationLevel.Enum level,
	                             boolean isPruning)
	throws MIRException {
		// check if the MIRClassType instance has been already validated
		if (hasBeenValidated(classType)) {
			// yes, return true -- no need to do anything
			return true;
		}

		// validate MIRType type hierarchy
		boolean valid = validateMIRType(classType, level, isPruning);

		// check semantic constraints if level calls for it
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
			// check semantic constraints
			valid &= validateMIRClassTypeSemantic(classType, level);
		}

		// validate MIRClassType parent rules when the instance is exactly of that type
		if (classType.getElementType() == 66) {
			// validate parent rules
			int parentCount = classType.getParentCount();
           		 
        		// check the number of parents for being exactly one
        		if (parentCount == 0 && !isPruning) {
        			// change the validation result to false
        			valid = false;
        			// log the absence of parent
                  		MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 66),
                                     buildValidationName(classType), 
                                     buildValidationName(getRoot()));
        		}
        		else if (parentCount > 1) {
        			// change the validation result to false
        			valid = false;
        			// log the excess of parents
                  		MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 66),
                                     	buildValidationName(classType));
        		}

		}

		// validate all links if level calls for it
		if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {

			// check if route to associatedClass exists
			if (classType.getAssociatedClass() != null) {
				// The class's own validator follows classType back here, so each side checks the
				// other's parent chain.
				valid &= validateParentHierarchy(classType.getAssociatedClass());
			}
		}

		// With no associatedClass set, the result rests on the MIRType hierarchy, the semantic
		// check and the parent count.
		return valid;

	} 

	/** Validate a MIRClassifier instance.  
	 * 
	 * @param classifier  the MIRClassifier instance to be validated
	 * @param level   the validation level
	 * @param isPruning  true if a missing parent is tolerated
	 * 
	 * @return  true if valid for that level
	 * @throws MIRException if a nested validation or logging call fails
	 */
	boolean validateMIRClassifier(MIRClassifier classifier,
	                              MIRValidationLevel.Enum level,
	                              boolean isPruning)
	throws MIRException {
		// check if the MIRClassifier instance has been already validated
		if (hasBeenValidated(classifier)) {
			// yes, return true -- no need to do anything
			return true;
		}

		// validate MIRModelElement type hierarchy
		boolean valid = validateMIRModelElement(classifier, level, isPruning);

		// check semantic constraints if level calls for it
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
			// check semantic constraints
			valid &= validateMIRClassifierSemantic(classifier, level);
		}

		// validate recursively if level calls for it
		if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {

			// This method applies no parent-count rule. Subtype validators such as
			// validateMIRClass call this one and then check the parent count for their own element
			// type.
			Iterator objectIterator = null;
			// check if owned classifierMap exists
			if (classifier.getClassifierMap() != null) {
				// The classifierMap is optional. When present it is validated as an owned child
				// before the feature collection.
				valid &= validate(classifier.getClassifierMap(), level, false);
			}

			// do the feature collection
			objectIterator = classifier.getFeatureIterator();
			// Features are owned by the classifier, so each one is validated in full with
			// isPruning false.
			while (objectIterator.hasNext()) {
				valid &= validate((MIRObject) objectIterator.next(), level, false);
			}

			// do the leftOfJoinRelationship collection
			objectIterator = classifier.getLeftOfJoinRelationshipIterator();
			// The left side of a join relationship is validated here as an owned child, while the
			// right side below is only followed as a link. A join relationship is therefore fully
			// validated only from its left classifier.
			while (objectIterator.hasNext()) {
				valid &= validate((MIRObject) objectIterator.next(), level, false);
			}

		}

		// validate all links if level calls for it
		if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {

			// do the associatedJoinRole collection
			Iterator objectIterator = null;
			MIRObject object = null;	
			objectIterator = classifier.getAssociatedJoinRoleIterator();
			while (objectIterator.hasNext()) {
				object = (MIRObject) objectIterator.next();
				valid &= validateParentHierarchy(object);
			} 

			// check if route to connectionDataPackage exists
			if (classifier.getConnectionDataPackage() != null) {
				// The connectionDataPackage and report links are optional single references. Only
				// a present one is checked.
				valid &= validateParentHierarchy(classifier.getConnectionDataPackage());
			}

			// do the controlOfClassifierMap collection
			objectIterator = classifier.getControlOfClassifierMapIterator();
			// The control, destination and source classifier map collections are links, not owned
			// children. Only the parent chain of each map is checked here, unlike the owned
			// classifierMap above.
			while (objectIterator.hasNext()) {
				object = (MIRObject) objectIterator.next();
				valid &= validateParentHierarchy(object);
			} 

			// do the destinationOfClassifierMap collection
			objectIterator = classifier.getDestinationOfClassifierMapIterator();
			while (objectIterator.hasNext()) {
				object = (MIRObject) objectIterator.next();
				valid &= validateParentHierarchy(object);
			} 

			// check if route to report exists
			if (classifier.getReport() != null) {
				valid &= validateParentHierarchy(classifier.getReport());
			}

			// do the rightOfJoinRelationship collection
			objectIterator = classifier.getRightOfJoinRelationshipIterator();
			// The right side of a join relationship only has its parent chain checked; its full
			// validation comes through the left classifier in the recursive part above.
			while (objectIterator.hasNext()) {
				object = (MIRObject) objectIterator.next();
				valid &= validateParentHierarchy(object);
			} 

			// do the sourceOfClassifierMap collection
			objectIterator = classifier.getSourceOfClassifierMapIterator();
			while (objectIterator.hasNext()) {
				object = (MIRObject) objectIterator.next();
				valid &= validateParentHierarchy(object);
			} 

			// do the sourceOfSQLViewAssociation collection
			objectIterator = classifier.getSourceOfSQLViewAssociationIterator();
			// Each SQL view association in this collection only gets a parent-chain check.
			while (objectIterator.hasNext()) {
				object = (MIRObject) objectIterator.next();
				valid &= validateParentHierarchy(object);
			} 

		}

		// The result is false if the MIRModelElement hierarchy, the semantic check, any owned
		// child or any linked parent chain failed.
		return valid;

	} 
}
