package MITI.sdk.validation;

import MITI.MIRException;
import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIREmbeddedTransformation;
import MITI.sdk.MIRExpression;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIRExpressionTransformation;
import MITI.sdk.MIRExternalContent;
import MITI.sdk.MIRExternalContentComponent;
import MITI.sdk.MIRExternalServer;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFileAttachment;
import MITI.sdk.MIRFileDirectory;
import MITI.sdk.MIRFilter;
import MITI.sdk.MIRObject;

import java.util.Iterator;

// Per-type validation of MIR elements against a validation level.
abstract class MIRValidateXxx extends MIRValidateXxxSemantic
{
    /**
     * internal method
     * @param transformation
     * @param level  validation level
     * @param allowRootParent  flag indicating if root can be used a null parent
     * @return  true if this element and any validated subelements are valid
     * @throws MIRException
     */
    boolean validateMIREmbeddedTransformation(MIREmbeddedTransformation transformation, MIRValidationLevel.Enum level, boolean allowRootParent) throws MIRException
    {
    	// see if object has already been validated
    	if (hasBeenValidated(transformation))
    		return true;
    	
        // validate superclasses
        boolean validResult = validateMIRTransformation(transformation, level, allowRootParent);

        // apply element class specific validation logic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            validResult &= validateMIREmbeddedTransformationSemantic(transformation, level);

        // recursively validate all contained (child) elements
        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
        {
            // A repeat visit already returned true above, so an element reached twice is validated
            // and reported once. Its failure counts only toward the result of the call that
            // reached it first.
            MIRObject child = null;

            // Input and output data sets may be many, and an empty iterator leaves the result
            // unchanged. The variable data set below is a single optional child, checked only when
            // it is set.
            for (Iterator i = transformation.getInputTransformationDataSetIterator(); i.hasNext();)
            {
                child = (MIRObject) i.next();
                // The compound &= always evaluates its right side, even when validResult is
                // already false. So every child is still validated and logs its own messages after
                // an earlier failure, which a short-circuit && would not do.
                validResult &= validate(child, level, false);
            }

            for (Iterator i = transformation.getOutputTransformationDataSetIterator(); i.hasNext();)
            {
                child = (MIRObject) i.next();
                validResult &= validate(child, level, false);
            }

            if (transformation.getVariableTransformationDataSet() != null)
                validResult &= validate(transformation.getVariableTransformationDataSet(), level, false);
        }

        return validResult;
    }

    /**
     * internal method
     * @param expression
     * @param level  validation level
     * @param allowRootParent  flag indicating if root can be used a null parent
     * @return  true if this element and any validated subelements are valid
     * @throws MIRException
     */
    boolean validateMIRExpression(MIRExpression expression, MIRValidationLevel.Enum level, boolean allowRootParent) throws MIRException
    {
        // see if object has already been validated
        if (hasBeenValidated(expression))
            return true;

        // validate superclasses
        boolean validResult = validateMIRElement(expression, level, allowRootParent);

        // apply element class specific validation logic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            validResult &= validateMIRExpressionSemantic(expression, level);

        // verify class idiom; element must have a single parent
        if (expression.getElementType() == 112)
        {
            // This parent-count check runs at every validation level, whatever VALID_ flags are
            // set. It applies only when the element's own type code equals the one tested, and any
            // other type code reaching this method skips it. A count of zero passes only when
            // allowRootParent is set. Every recursive call below passes false, so only the element
            // the walk started from may be parentless.
            int parentCount = expression.getParentCount();
            if (parentCount == 0 && !allowRootParent)
            {
                // Assigning false instead of and-ing keeps the result false for the rest of the
                // method, since no later &= step can set it back to true.
                validResult = false;
                // The missing-parent message also takes the root's name, while the
                // too-many-parents message below takes only the element's name. The type code is
                // cast to short for the name lookup.
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 112), buildValidationName(expression), buildValidationName(getRoot()));
            } else if (parentCount > 1)
            {
                validResult = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 112), buildValidationName(expression));
            }
        }

        // recursively validate all contained (child) elements
        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
        {
            MIRObject child = null;

            // Statement nodes are the only contained children of an expression and get full
            // validation with allowRootParent false.
            for (Iterator i = expression.getStatementNodeIterator(); i.hasNext();)
            {
                child = (MIRObject) i.next();
                validResult &= validate(child, level, false);
            }
        }

        // validate all links but only if requested
        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            // The classifier map and feature map are links, not contents, so they only go through
            // validateParentHierarchy and are not validated in full from here. A null link is
            // skipped.
            if (expression.getClassifierMap() != null)
                validResult &= validateParentHierarchy(expression.getClassifierMap());

            if (expression.getFeatureMap() != null)
                validResult &= validateParentHierarchy(expression.getFeatureMap());
        }

        // The result is true only when the superclass step, the semantic step, the parent-count
        // rule and every requested child and link check all passed.
        return validResult;
    }

    /**
     * internal method
     * @param node
     * @param level  validation level
     * @param allowRootParent  flag indicating if root can be used a null parent
     * @return  true if this element and any validated subelements are valid
     * @throws MIRException
     */
    boolean validateMIRExpressionNode(MIRExpressionNode node, MIRValidationLevel.Enum level, boolean allowRootParent) throws MIRException
    {
        // see if object has already been validated
        if (hasBeenValidated(node))
            return true;

        // validate superclasses
        boolean validResult = validateMIRElement(node, level, allowRootParent);

        // apply element class specific validation logic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            validResult &= validateMIRExpressionNodeSemantic(node, level);

        // validate all links but only if requested
        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            // Every node link is optional, and each null one is skipped. None of these
            // neighbouring nodes or the type is passed to validate, so a link never triggers full
            // validation of the node it points to.
            if (node.getBranchingNode() != null)
                validResult &= validateParentHierarchy(node.getBranchingNode());

            if (node.getConditionOfParserNode() != null)
                validResult &= validateParentHierarchy(node.getConditionOfParserNode());

            if (node.getDelimiterNode() != null)
                validResult &= validateParentHierarchy(node.getDelimiterNode());

            if (node.getLeftOfOperatorNode() != null)
                validResult &= validateParentHierarchy(node.getLeftOfOperatorNode());

            if (node.getNextExpressionNode() != null)
                validResult &= validateParentHierarchy(node.getNextExpressionNode());

            if (node.getOperationNode() != null)
                validResult &= validateParentHierarchy(node.getOperationNode());

            if (node.getPredicateNode() != null)
                validResult &= validateParentHierarchy(node.getPredicateNode());

            if (node.getPreviousExpressionNode() != null)
                validResult &= validateParentHierarchy(node.getPreviousExpressionNode());

            if (node.getReferencedByStatementNode() != null)
                validResult &= validateParentHierarchy(node.getReferencedByStatementNode());

            if (node.getRightOfOperatorNode() != null)
                validResult &= validateParentHierarchy(node.getRightOfOperatorNode());

            if (node.getStatementNode() != null)
                validResult &= validateParentHierarchy(node.getStatementNode());

            if (node.getType() != null)
                validResult &= validateParentHierarchy(node.getType());
        }

        return validResult;
    }

    /**
     * internal method
     * @param transformation
     * @param level  validation level
     * @param allowRootParent  flag indicating if root can be used a null parent
     * @return  true if this element and any validated subelements are valid
     * @throws MIRException
     */
    boolean validateMIRExpressionTransformation(MIRExpressionTransformation transformation, MIRValidationLevel.Enum level, boolean allowRootParent) throws MIRException
    {
        // see if object has already been validated
        if (hasBeenValidated(transformation))
            return true;

        // validate superclasses
        boolean validResult = validateMIRTransformation(transformation, level, allowRootParent);

        // apply element class specific validation logic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            validResult &= validateMIRExpressionTransformationSemantic(transformation, level);

        // verify class idiom; element must have a single parent
        if (transformation.getElementType() == 236)
        {
            // Same single-parent rule as for other element types, tested against this class's own
            // type code; zero parents passes only for the starting element.
            int parentCount = transformation.getParentCount();
            if (parentCount == 0 && !allowRootParent)
            {
                validResult = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 236), buildValidationName(transformation), buildValidationName(getRoot()));
            } else if (parentCount > 1)
            {
                validResult = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 236), buildValidationName(transformation));
            }
        }

        // recursively validate all contained (child) elements
        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
        {
            // This transformation holds at most one input, one output and one variable data set,
            // each optional. Any that are set are validated in full as children.
            if (transformation.getInputTransformationDataSet() != null)
                validResult &= validate(transformation.getInputTransformationDataSet(), level, false);

            if (transformation.getOutputTransformationDataSet() != null)
                validResult &= validate(transformation.getOutputTransformationDataSet(), level, false);

            if (transformation.getVariableTransformationDataSet() != null)
                validResult &= validate(transformation.getVariableTransformationDataSet(), level, false);
        }

        return validResult;
    }

    /**
     * internal method
     * @param content
     * @param level  validation level
     * @param allowRootParent  flag indicating if root can be used a null parent
     * @return  true if this element and any validated subelements are valid
     * @throws MIRException
     */
    boolean validateMIRExternalContent(MIRExternalContent content, MIRValidationLevel.Enum level, boolean allowRootParent) throws MIRException
    {
        // see if object has already been validated
        if (hasBeenValidated(content))
            return true;

        // validate superclasses
        boolean validResult = validateMIRHarvestableContent(content, level, allowRootParent);

        // apply element class specific validation logic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            validResult &= validateMIRExternalContentSemantic(content, level);

        // verify class idiom; element must have a single parent
        if (content.getElementType() == 308)
        {
            // Zero parents is accepted only when allowRootParent is set; more than one parent
            // always fails, even for the starting element.
            int parentCount = content.getParentCount();
            if (parentCount == 0 && !allowRootParent)
            {
                validResult = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 308), buildValidationName(content), buildValidationName(getRoot()));
            } else if (parentCount > 1)
            {
                validResult = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 308), buildValidationName(content));
            }
        }

        // recursively validate all contained (child) elements
        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
        {
            MIRObject child = null;

            // External content components are contained children, so each is validated in full
            // with allowRootParent false.
            for (Iterator i = content.getExternalContentComponentIterator(); i.hasNext();)
            {
                child = (MIRObject) i.next();
                validResult &= validate(child, level, false);
            }
        }

        return validResult;
    }

    /**
     * internal method
     * @param component
     * @param level  validation level
     * @param allowRootParent  flag indicating if root can be used a null parent
     * @return  true if this element and any validated subelements are valid
     * @throws MIRException
     */
    boolean validateMIRExternalContentComponent(MIRExternalContentComponent component, MIRValidationLevel.Enum level, boolean allowRootParent) throws MIRException
    {
        // see if object has already been validated
        if (hasBeenValidated(component))
            return true;

        // validate superclasses
        boolean validResult = validateMIRStoreContent(component, level, allowRootParent);

        // apply element class specific validation logic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            validResult &= validateMIRExternalContentComponentSemantic(component, level);

        // verify class idiom; element must have a single parent
        if (component.getElementType() == 311)
        {
            int parentCount = component.getParentCount();
            if (parentCount == 0 && !allowRootParent)
            {
                validResult = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 311), buildValidationName(component), buildValidationName(getRoot()));
            } else if (parentCount > 1)
            {
                validResult = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 311), buildValidationName(component));
            }
        }

        // validate all links but only if requested
        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            // The external content is reached from the component as a link, not as a child, so
            // only its parent hierarchy is checked, and only when it is set.
            if (component.getExternalContent() != null)
                validResult &= validateParentHierarchy(component.getExternalContent());
        }

        return validResult;
    }

    /**
     * internal method
     * @param server
     * @param level  validation level
     * @param allowRootParent  flag indicating if root can be used a null parent
     * @return  true if this element and any validated subelements are valid
     * @throws MIRException
     */
    boolean validateMIRExternalServer(MIRExternalServer server, MIRValidationLevel.Enum level, boolean allowRootParent) throws MIRException
    {
        // see if object has already been validated
        if (hasBeenValidated(server))
            return true;

        // validate superclasses
        boolean validResult = validateMIRRepositoryObject(server, level, allowRootParent);

        // apply element class specific validation logic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            validResult &= validateMIRExternalServerSemantic(server, level);

        // verify class idiom; element must have a single parent
        if (server.getElementType() == 179)
        {
            // The single-parent rule here is checked after the repository-object and semantic
            // steps, so their messages come before any parent-count message.
            int parentCount = server.getParentCount();
            if (parentCount == 0 && !allowRootParent)
            {
                validResult = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 179), buildValidationName(server), buildValidationName(getRoot()));
            } else if (parentCount > 1)
            {
                validResult = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 179), buildValidationName(server));
            }
        }

        // validate all links but only if requested
        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            MIRObject linked = null;

            // Harvestable contents and the repository are links of the server. They are checked
            // with validateParentHierarchy only when VALID_ALL_LINKS is set, and never validated
            // in full from here.
            for (Iterator i = server.getHarvestableContentIterator(); i.hasNext();)
            {
                linked = (MIRObject) i.next();
                validResult &= validateParentHierarchy(linked);
            }

            if (server.getRepository() != null)
                validResult &= validateParentHierarchy(server.getRepository());
        }

        return validResult;
    }

    /**
     * internal method
     * @param feature
     * @param level  validation level
     * @param allowRootParent  flag indicating if root can be used a null parent
     * @return  true if this element and any validated subelements are valid
     * @throws MIRException
     */
    boolean validateMIRFeature(MIRFeature feature, MIRValidationLevel.Enum level, boolean allowRootParent) throws MIRException
    {
        // see if object has already been validated
        if (hasBeenValidated(feature))
            return true;

        // validate superclasses
        boolean validResult = validateMIRModelObject(feature, level, allowRootParent);

        // apply element class specific validation logic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            validResult &= validateMIRFeatureSemantic(feature, level);

        // recursively validate all contained (child) elements
        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
        {
            MIRObject child = null;

            // Summary maps that name this feature as destination are validated in full as
            // children. Summary maps it is source, control or data control of are only checked as
            // links below. Moving a relation between the two groups changes whether it gets full
            // validation.
            for (Iterator i = feature.getDestinationOfSummaryMapIterator(); i.hasNext();)
            {
                child = (MIRObject) i.next();
                validResult &= validate(child, level, false);
            }
        }

        // validate all links but only if requested
        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            MIRObject linked = null;

            // The classifier, domain connection element and type are single optional links, and
            // each null one is skipped. The many-valued link collections need no null test, and an
            // empty iterator adds nothing.
            if (feature.getClassifier() != null)
                validResult &= validateParentHierarchy(feature.getClassifier());

            for (Iterator i = feature.getControlOfFeatureMapIterator(); i.hasNext();)
            {
                linked = (MIRObject) i.next();
                validResult &= validateParentHierarchy(linked);
            }

            for (Iterator i = feature.getControlOfSummaryMapIterator(); i.hasNext();)
            {
                linked = (MIRObject) i.next();
                validResult &= validateParentHierarchy(linked);
            }

            for (Iterator i = feature.getDataControlOfSummaryMapIterator(); i.hasNext();)
            {
                linked = (MIRObject) i.next();
                validResult &= validateParentHierarchy(linked);
            }

            for (Iterator i = feature.getDestinationOfFeatureMapIterator(); i.hasNext();)
            {
                linked = (MIRObject) i.next();
                validResult &= validateParentHierarchy(linked);
            }

            if (feature.getDomainConnectionElement() != null)
                validResult &= validateParentHierarchy(feature.getDomainConnectionElement());

            for (Iterator i = feature.getLeftOfJoinConditionIterator(); i.hasNext();)
            {
                linked = (MIRObject) i.next();
                validResult &= validateParentHierarchy(linked);
            }

            for (Iterator i = feature.getReportFieldIterator(); i.hasNext();)
            {
                linked = (MIRObject) i.next();
                validResult &= validateParentHierarchy(linked);
            }

            for (Iterator i = feature.getRightOfJoinConditionIterator(); i.hasNext();)
            {
                linked = (MIRObject) i.next();
                validResult &= validateParentHierarchy(linked);
            }

            for (Iterator i = feature.getSourceOfFeatureMapIterator(); i.hasNext();)
            {
                linked = (MIRObject) i.next();
                validResult &= validateParentHierarchy(linked);
            }

            for (Iterator i = feature.getSourceOfSQLViewAttributeIterator(); i.hasNext();)
            {
                linked = (MIRObject) i.next();
                validResult &= validateParentHierarchy(linked);
            }

            for (Iterator i = feature.getSourceOfSummaryMapIterator(); i.hasNext();)
            {
                linked = (MIRObject) i.next();
                validResult &= validateParentHierarchy(linked);
            }

            if (feature.getType() != null)
                validResult &= validateParentHierarchy(feature.getType());
        }

        return validResult;
    }

    /**
     * internal method
     * @param map
     * @param level  validation level
     * @param allowRootParent  flag indicating if root can be used a null parent
     * @return  true if this element and any validated subelements are valid
     * @throws MIRException
     */
    boolean validateMIRFeatureMap(MIRFeatureMap map, MIRValidationLevel.Enum level, boolean allowRootParent) throws MIRException
    {
        // see if object has already been validated
        if (hasBeenValidated(map))
            return true;

        // validate superclasses
        boolean validResult = validateMIRElement(map, level, allowRootParent);

        // apply element class specific validation logic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            validResult &= validateMIRFeatureMapSemantic(map, level);

        // verify class idiom; element must have a single parent
        if (map.getElementType() == 78)
        {
            // Same single-parent rule, applied only when the map's own type code matches.
            int parentCount = map.getParentCount();
            if (parentCount == 0 && !allowRootParent)
            {
                validResult = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 78), buildValidationName(map), buildValidationName(getRoot()));
            } else if (parentCount > 1)
            {
                validResult = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 78), buildValidationName(map));
            }
        }

        // recursively validate all contained (child) elements
        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
        {
            MIRObject child = null;

            // The expression and used parameters belong to the map and get full validation. The
            // classifier map and feature references further down are links and only get the
            // parent-hierarchy check.
            if (map.getExpression() != null)
                validResult &= validate(map.getExpression(), level, false);

            for (Iterator i = map.getUsedParameterIterator(); i.hasNext();)
            {
                child = (MIRObject) i.next();
                validResult &= validate(child, level, false);
            }
        }

        // validate all links but only if requested
        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            MIRObject linked = null;

            // Control and source features may be many, while the destination feature is single and
            // optional.
            if (map.getClassifierMap() != null)
                validResult &= validateParentHierarchy(map.getClassifierMap());

            for (Iterator i = map.getControlFeatureIterator(); i.hasNext();)
            {
                linked = (MIRObject) i.next();
                validResult &= validateParentHierarchy(linked);
            }

            if (map.getDestinationFeature() != null)
                validResult &= validateParentHierarchy(map.getDestinationFeature());

            for (Iterator i = map.getSourceFeatureIterator(); i.hasNext();)
            {
                linked = (MIRObject) i.next();
                validResult &= validateParentHierarchy(linked);
            }
        }

        return validResult;
    }

    /**
     * internal method
     * @param attachment
     * @param level  validation level
     * @param allowRootParent  flag indicating if root can be used a null parent
     * @return  true if this element and any validated subelements are valid
     * @throws MIRException
     */
    boolean validateMIRFileAttachment(MIRFileAttachment attachment, MIRValidationLevel.Enum level, boolean allowRootParent) throws MIRException
    {
        // see if object has already been validated
        if (hasBeenValidated(attachment))
            return true;

        // validate superclasses
        boolean validResult = validateMIRRepositoryObject(attachment, level, allowRootParent);

        // apply element class specific validation logic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            validResult &= validateMIRFileAttachmentSemantic(attachment, level);

        // verify class idiom; element must have a single parent
        if (attachment.getElementType() == 160)
        {
            // Same single-parent rule, applied only when the attachment's own type code matches.
            int parentCount = attachment.getParentCount();
            if (parentCount == 0 && !allowRootParent)
            {
                validResult = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 160), buildValidationName(attachment), buildValidationName(getRoot()));
            } else if (parentCount > 1)
            {
                validResult = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 160), buildValidationName(attachment));
            }
        }

        // validate all links but only if requested
        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            // Content and version are optional links, and each is checked only when set.
            if (attachment.getContent() != null)
                validResult &= validateParentHierarchy(attachment.getContent());

            if (attachment.getVersion() != null)
                validResult &= validateParentHierarchy(attachment.getVersion());
        }

        return validResult;
    }

    /**
     * internal method
     * @param directory
     * @param level  validation level
     * @param allowRootParent  flag indicating if root can be used a null parent
     * @return  true if this element and any validated subelements are valid
     * @throws MIRException
     */
    boolean validateMIRFileDirectory(MIRFileDirectory directory, MIRValidationLevel.Enum level, boolean allowRootParent) throws MIRException
    {
        // see if object has already been validated
        if (hasBeenValidated(directory))
            return true;

        // validate superclasses
        boolean validResult = validateMIRDataPackage(directory, level, allowRootParent);

        // apply element class specific validation logic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            validResult &= validateMIRFileDirectorySemantic(directory, level);

        // verify class idiom; element must have a single parent
        if (directory.getElementType() == 207)
        {
            // A file directory adds only this parent-count check. Every other rule comes from
            // validateMIRDataPackage and the directory's semantic step, and no children or links
            // are walked here.
            int parentCount = directory.getParentCount();
            if (parentCount == 0 && !allowRootParent)
            {
                validResult = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 207), buildValidationName(directory), buildValidationName(getRoot()));
            } else if (parentCount > 1)
            {
                validResult = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 207), buildValidationName(directory));
            }
        }

        return validResult;
    }

    /**
     * internal method
     * @param filter
     * @param level  validation level
     * @param allowRootParent  flag indicating if root can be used a null parent
     * @return  true if this element and any validated subelements are valid
     * @throws MIRException
     */
    boolean validateMIRFilter(MIRFilter filter, MIRValidationLevel.Enum level, boolean allowRootParent) throws MIRException
    {
        // see if object has already been validated
        if (hasBeenValidated(filter))
            return true;

        // validate superclasses
        boolean validResult = validateMIRClassifier(filter, level, allowRootParent);

        // apply element class specific validation logic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            validResult &= validateMIRFilterSemantic(filter, level);

        // verify class idiom; element must have a single parent
        if (filter.getElementType() == 89)
        {
            // Same single-parent rule, applied only when the filter's own type code matches;
            // filters with other type codes rely on validateMIRClassifier alone.
            int parentCount = filter.getParentCount();
            if (parentCount == 0 && !allowRootParent)
            {
                validResult = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 89), buildValidationName(filter), buildValidationName(getRoot()));
            } else if (parentCount > 1)
            {
                validResult = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 89), buildValidationName(filter));
            }
        }

        // validate all links but only if requested
        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            MIRObject linked = null;

            // Cubes are links of the filter, so each gets only the parent-hierarchy check. An
            // empty cube iterator leaves the result unchanged.
            for (Iterator i = filter.getCubeIterator(); i.hasNext();)
            {
                linked = (MIRObject) i.next();
                validResult &= validateParentHierarchy(linked);
            }
        }

        return validResult;
    }

}
