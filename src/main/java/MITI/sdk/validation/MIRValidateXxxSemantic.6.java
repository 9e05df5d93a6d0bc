package MITI.sdk.validation;

import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRAggregationTransformation;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRBookmark;
import MITI.sdk.MIRBranchingNode;
import MITI.sdk.MIRBridgeParameterValue;
import MITI.sdk.MIRBusinessRule;
import MITI.sdk.MIRCategory;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassDiagram;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConceptualDomain;
import MITI.sdk.MIRConcreteType;
import MITI.sdk.MIRConnectedTransformation;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConstantNode;
import MITI.sdk.MIRCustomTransformation;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRDelimiterNode;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiagram;
import MITI.sdk.MIRElementMap;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRExpression;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIRExpressionTransformation;
import MITI.sdk.MIRExternalServer;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFixedWidthFileDescriptor;
import MITI.sdk.MIRFlatFileDescriptor;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRGlossaryContent;
import MITI.sdk.MIRGlossaryModel;
import MITI.sdk.MIRIdentity;
import MITI.sdk.MIRJoinGroup;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRModelElement;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRModelUser;
import MITI.sdk.MIRNote;
import MITI.sdk.MIRObject;
import MITI.sdk.MIROperationNode;
import MITI.sdk.MIROperatorNode;
import MITI.sdk.MIRParserNode;
import MITI.sdk.MIRPhysicalObject;
import MITI.sdk.MIRPhysicalTarget;
import MITI.sdk.MIRPredicate;
import MITI.sdk.MIRPredicateNode;
import MITI.sdk.MIRProjection;
import MITI.sdk.MIRPropertyElementTypeScope;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRQueryNode;
import MITI.sdk.MIRRelationship;
import MITI.sdk.MIRRelationshipProjection;
import MITI.sdk.MIRReportAxis;
import MITI.sdk.MIRReportBlock;
import MITI.sdk.MIRReportChart;
import MITI.sdk.MIRReportList;
import MITI.sdk.MIRReportMatrix;
import MITI.sdk.MIRReportPage;
import MITI.sdk.MIRReportPageBody;
import MITI.sdk.MIRReportPageFooter;
import MITI.sdk.MIRReportPageHeader;
import MITI.sdk.MIRReportRectangle;
import MITI.sdk.MIRReportTable;
import MITI.sdk.MIRReportText;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRScheduledEvent;
import MITI.sdk.MIRSecurityObject;
import MITI.sdk.MIRSemanticMappingContent;
import MITI.sdk.MIRSequence;
import MITI.sdk.MIRShape;
import MITI.sdk.MIRStatementNode;
import MITI.sdk.MIRStoredProcedure;
import MITI.sdk.MIRStructuralFeature;
import MITI.sdk.MIRSynonym;
import MITI.sdk.MIRSynonymGroup;
import MITI.sdk.MIRSystemPackage;
import MITI.sdk.MIRTerm;
import MITI.sdk.MIRTermRelationship;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTrigger;
import MITI.sdk.MIRType;
import MITI.sdk.MIRUser;
import MITI.sdk.MIRUserGroup;
import java.util.HashSet;
import java.util.Iterator;

// Per-type semantic validation checks for MIR objects.
abstract class MIRValidateXxxSemantic
    {

    /**
     * Methods like this one that only return true check no rule, so any instance of the type
     * passes at every validation level.
     */
    boolean validateMIRBranchingNodeSemantic(MIRBranchingNode mirBranchingNode, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRConstantNodeSemantic(MIRConstantNode mirConstantNode, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRDelimiterNodeSemantic(MIRDelimiterNode mirDelimiterNode, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRElementNamePartSemantic(MIRElementNamePart mirElementNamePart, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRElementNodeSemantic(MIRElementNode mirElementNode, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRExpressionSemantic(MIRExpression mirExpression, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRExpressionNodeSemantic(MIRExpressionNode mirExpressionNode, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIROperationNodeSemantic(MIROperationNode mirOperationNode, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIROperatorNodeSemantic(MIROperatorNode mirOperatorNode, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRParserNodeSemantic(MIRParserNode mirParserNode, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRPredicateSemantic(MIRPredicate mirPredicate, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRPredicateNodeSemantic(MIRPredicateNode mirPredicateNode, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRQueryNodeSemantic(MIRQueryNode mirQueryNode, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRStatementNodeSemantic(MIRStatementNode mirStatementNode, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRReportAxisSemantic(MIRReportAxis mirReportAxis, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRReportBlockSemantic(MIRReportBlock mirReportBlock, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRReportChartSemantic(MIRReportChart mirReportChart, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRReportListSemantic(MIRReportList mirReportList, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRReportMatrixSemantic(MIRReportMatrix mirReportMatrix, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRReportPageSemantic(MIRReportPage mirReportPage, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRReportPageBodySemantic(MIRReportPageBody mirReportPageBody, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRReportPageFooterSemantic(MIRReportPageFooter mirReportPageFooter, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRReportPageHeaderSemantic(MIRReportPageHeader mirReportPageHeader, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRReportRectangleSemantic(MIRReportRectangle mirReportRectangle, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRReportTableSemantic(MIRReportTable mirReportTable, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRReportTextSemantic(MIRReportText mirReportText, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRBaseTypeSemantic(MIRBaseType mirBaseType, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRBusinessRuleSemantic(MIRBusinessRule mirBusinessRule, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRClassSemantic(MIRClass mirClass, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRClassDiagramSemantic(MIRClassDiagram mirClassDiagram, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRClassifierSemantic(MIRClassifier mirClassifier, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
                   
        // Classifier checks run only when the classifier has a data package; a classifier without
        // one always passes.
        if (mirClassifier.getDataPackage() != null)
            {          
            // Features with the same calculated 'physicalName' belonging to the same classifier
            int size = mirClassifier.getFeatureCount();
            // With zero or one feature no name can repeat, so the set is not built.
            if (size > 1)
                {
                // The set is sized to twice the feature count so filling it stays under the
                // default 0.75 load factor and never resizes. For example, 10 features request 20
                // slots, rounded up to 32, with a resize threshold of 24.
                HashSet<String> physicalNames = new HashSet<String>(2 * size);

                for (Iterator I = mirClassifier.getFeatureIterator(); I.hasNext();)
                    {
                    MIRFeature mirFeature = (MIRFeature)I.next();
                    int descriptorDesignLevel = mirFeature.getDesignLevel();

                    // skip features of design level 1
                    if (descriptorDesignLevel == 1)
                        continue;

                    // Design level 1 features never reach this point, so they never clash with
                    // another feature. An empty name is not exempt: two features with empty
                    // physical names count as a repeat.
                    String physicalName = getPhysicalName(mirFeature);
                    if (physicalNames.contains(physicalName))
                        {
                        // The first repeat fails the classifier and ends the loop, so only one
                        // duplicate is logged per classifier. For example, names A, B, A, B log
                        // only A.
                        returnValue = false;

                        MVLD.VALID_PHYSICAL_NAME.log(MIRElementType.getName(mirClassifier.getElementType()), 
                                                     mirClassifier.getPath(), physicalName);
                        break;
                        }
                    // A name is added only after the lookup, so its first use is never reported,
                    // only the second.
                    physicalNames.add(physicalName);
                    }
                }
            
            // Keys with the same calculated 'physicalName' belonging to the same Class
            if (mirClassifier.getElementType() == 13)
                {
                // The cast relies on element type 13 always being a MIRClass. Classifiers of other
                // element types skip the key check entirely.
                MIRClass mirClass = (MIRClass)mirClassifier;
                int i = mirClass.getKeyCount();

                // As with features, fewer than two keys cannot repeat.
                if (i > 1)
                    {
                    HashSet<String> physicalNames = new HashSet<String>(2 * i);
                    for (Iterator I = mirClass.getKeyIterator(); I.hasNext();)
                        {
                        MIRKey mirKey = (MIRKey)I.next();
                        int descriptorDesignLevel = mirKey.getDesignLevel();

                        // skip keys of design level 1
                        if (descriptorDesignLevel == 1)
                            continue;

                        String physicalName = getPhysicalName(mirKey);

                        // Unlike features, keys with an empty physical name are ignored, so any
                        // number of unnamed keys passes.
                        if (!physicalName.isEmpty())
                            {
                            if (physicalNames.contains(physicalName))
                                {
                                // A repeated key name only warns. returnValue is left unchanged
                                // and the loop goes on, so a name used three times logs two
                                // warnings.
                                MVLD.VALID_PHYSICAL_NAME_WARNING.log(MIRElementType.getName(mirClassifier.getElementType()), 
                                                                     mirClassifier.getPath(), physicalName);
                                }
                            physicalNames.add(physicalName);
                            }
                        }
                    }
                }
            }
        return returnValue;
        }

    boolean validateMIRConcreteTypeSemantic(MIRConcreteType mirConcreteType, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRDataSetSemantic(MIRDataSet mirDataSet, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRDiagramSemantic(MIRDiagram mirDiagram, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRIdentitySemantic(MIRIdentity mirIdentity, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRJoinGroupSemantic(MIRJoinGroup mirJoinGroup, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRMetadataOriginSemantic(MIRMetadataOrigin mirMetadataOrigin, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;

        // The attributes are checked only when the VALID_BROWSE bit is clear in the level code. At
        // a level with that bit set, any origin passes.
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_BROWSE) == 0)
            {
            // Both attributes are tested independently, so an origin missing both logs two
            // messages. Each message carries the parent's path, not the origin's own.
            if (mirMetadataOrigin.getBridgeName().isEmpty())
                {
                MVLD.VALID_MISSING_METADATA_ORIGIN_ATTRIBUTE.log("bridgeName", mirMetadataOrigin.getParent().getPath());
                returnValue = false;
                }
            if (mirMetadataOrigin.getBridgeVersion().isEmpty())
                {
                MVLD.VALID_MISSING_METADATA_ORIGIN_ATTRIBUTE.log("bridgeVersion", mirMetadataOrigin.getParent().getPath());
                returnValue = false;
                }
            }

        return returnValue;
        }

    boolean validateMIRModelElementSemantic(MIRModelElement mirModelElement, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRModelObjectSemantic(MIRModelObject mirModelObject, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRNoteSemantic(MIRNote mirNote, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRObjectSemantic(MIRObject mirObject, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRPhysicalObjectSemantic(MIRPhysicalObject mirPhysicalObject, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRPhysicalTargetSemantic(MIRPhysicalTarget mirPhysicalTarget, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRProjectionSemantic(MIRProjection mirProjection, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRPropertyElementTypeScopeSemantic(MIRPropertyElementTypeScope mirPropertyElementTypeScope, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRPropertyTypeSemantic(MIRPropertyType mirPropertyType, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRRelationshipSemantic(MIRRelationship mirRelationship, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRRelationshipProjectionSemantic(MIRRelationshipProjection mirRelationshipProjection, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRSequenceSemantic(MIRSequence mirSequence, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;

        // A sequence without an identity fails at every validation level.
        if (mirSequence.getIdentity() == null)
            {
            returnValue = false;
            MVLD.VALID_SEQUENCE_IDENTITY.log(mirSequence.getPath());
            }

        return returnValue;
        }

    boolean validateMIRShapeSemantic(MIRShape mirShape, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRSQLViewEntitySemantic(MIRSQLViewEntity mirSQLViewEntity, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRStoredProcedureSemantic(MIRStoredProcedure mirStoredProcedure, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRStructuralFeatureSemantic(MIRStructuralFeature mirStructuralFeature, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRSynonymSemantic(MIRSynonym mirSynonym, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRTransformationSemantic(MIRTransformation mirTransformation, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRTriggerSemantic(MIRTrigger mirTrigger, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRTypeSemantic(MIRType mirType, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;

        // element types 153 and 70 are exempt from the data type check
        if ((mirType.getElementType() != 153) &&
            (MIRBaseTypeList.getDataTypeName(mirType.getDataType()) == null) &&
            (mirType.getElementType() != 70))
            {
            // Any other type whose data type code has no name in MIRBaseTypeList fails, and the
            // raw code is logged.
            returnValue = false;
            MVLD.VALID_DATA_TYPE.log(mirType.getPath(), mirType.getDataType());
            }

        return returnValue;
        }

    boolean validateMIRBridgeParameterValueSemantic(MIRBridgeParameterValue mirBridgeParameterValue, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRScheduledEventSemantic(MIRScheduledEvent mirScheduledEvent, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRSecurityObjectSemantic(MIRSecurityObject mirSecurityObject, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRUserSemantic(MIRUser mirUser, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRUserGroupSemantic(MIRUserGroup mirUserGroup, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRExternalServerSemantic(MIRExternalServer mirExternalServer, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRBookmarkSemantic(MIRBookmark mirBookmark, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRGlossaryContentSemantic(MIRGlossaryContent mirGlossaryContent, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRTermSemantic(MIRTerm mirTerm, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRTermRelationshipSemantic(MIRTermRelationship mirTermRelationship, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRCategorySemantic(MIRCategory mirCategory, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRModelUserSemantic(MIRModelUser mirModelUser, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRSynonymGroupSemantic(MIRSynonymGroup mirSynonymGroup, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRElementMapSemantic(MIRElementMap mirElementMap, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;

        // A map needs at least one supplier element and a client element. Both are checked, so a
        // map missing both logs twice.
        if (mirElementMap.getSupplierElementCount() == 0)
            {
            returnValue = false;
            MVLD.VALID_MISSING_CONNECTION.log(MIRElementType.getName(mirElementMap.getElementType()), mirElementMap.getPath(), "supplier");
            }
        if (mirElementMap.getClientElement() == null)
            {
            returnValue = false;
            MVLD.VALID_MISSING_CONNECTION.log(MIRElementType.getName(mirElementMap.getElementType()), mirElementMap.getPath(), "client");
            }
        return returnValue;
        }

    boolean validateMIRConceptualDomainSemantic(MIRConceptualDomain mirConceptualDomain, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRFlatTextFileSemantic(MIRFlatTextFile mirFlatTextFile, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;

        // prevPos holds the position of the last positioned feature, and -1 means there is none
        // yet. Under a descriptor of element type 325 it starts at 0, so a first feature at
        // position 0 is flagged as a repeat.
        short prevPos = -1;
        if (mirFlatTextFile.getFlatFileDescriptor() == null)
            {
            // A missing descriptor fails the file, but the feature checks below still run.
            returnValue = false;
            MVLD.VALID_FILE_MISSING_DESCRIPTOR.log(MIRElementType.getName(mirFlatTextFile.getElementType()), mirFlatTextFile.getPath());
            }
        else
            {
            if (mirFlatTextFile.getFlatFileDescriptor().getElementType() == 325)
                {
                prevPos = 0;
                }
            }

        // Each feature is compared only with the one before it, in the order getFeatureByPosition
        // returns them. Equal positions are therefore caught only when they are adjacent.
        for (MIRFeature mirFeature : mirFlatTextFile.getFeatureByPosition())
            {
            // Features of element type 84 are skipped entirely and leave prevPos unchanged.
            if (mirFeature.getElementType() != 84)
                {
                // Features with lineage option 256 must be at position 0. They do not update
                // prevPos, so they never count as a predecessor.
                if (mirFeature.hasLineageOption(256))
                    {
                    if (mirFeature.getPosition() != 0)
                        {
                        MVLD.VALID_FILE_FEATURE_POSITION.log(MIRElementType.getName(mirFeature.getElementType()), mirFeature.getPath());
                        returnValue = false;
                        }
                    }
                else
                    {
                    // A negative position always fails. A repeat of the previous position fails
                    // only under a descriptor of element type 325. For example, with that
                    // descriptor, positions 1, 2, 2 flag the third feature, and positions 0, 1
                    // flag the first.
                    if (mirFeature.getPosition() < 0 || (mirFeature.getPosition() == prevPos && mirFlatTextFile.getFlatFileDescriptor().getElementType() == 325))
                        {
                        MVLD.VALID_FILE_FEATURE_POSITION.log(MIRElementType.getName(mirFeature.getElementType()), mirFeature.getPath());
                        returnValue = false;
                        }
                    // prevPos is updated even after a failure, so a run of 3, 3, 3 flags both the
                    // second and the third feature.
                    prevPos = mirFeature.getPosition();
                    }
                }
            }

        return returnValue;
        }

    boolean validateMIRFlatFileDescriptorSemantic(MIRFlatFileDescriptor mirFlatFileDescriptor, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRDelimitedFileDescriptorSemantic(MIRDelimitedFileDescriptor mirDelimitedFileDescriptor, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRFixedWidthFileDescriptorSemantic(MIRFixedWidthFileDescriptor mirFixedWidthFileDescriptor, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRSemanticMappingContentSemantic(MIRSemanticMappingContent mirSemanticMappingContent, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRConnectionSemantic(MIRConnection mirConnection, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;

        // A connection fails without supplier store content; nothing else about it is checked
        // here.
        if (mirConnection.getSupplierStoreContent() == null)
            {
            returnValue = false;
            MVLD.VALID_MISSING_CONNECTION.log(MIRElementType.getName(mirConnection.getElementType()), mirConnection.getPath(), "supplierStoreContent");
            }
        return returnValue;
        }

    boolean validateMIRModelSemantic(MIRModel mirModel, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        boolean isSapR3 = false;

        // A model without a metadata origin fails, and isSapR3 then stays false, so the derived
        // type rule below still applies.
        if (mirModel.getMetadataOrigin() == null)
            {
            MVLD.VALID_MODEL_MISSING_METADATA_ORIGIN.log(mirModel.getPath());
            returnValue = false;
            }
        else
            {
            // SAP model
            isSapR3 = isSapR3Model(mirModel);
            }

        // VALID_UNIQUE_NAME
        HashSet<String> derivedObjects = new HashSet<String>();
        // Each kind of type keeps its own name set, so the same name used by types of different
        // kinds is not a clash.
        HashSet<String> enumerationObjects = new HashSet<String>();
        HashSet<String> sequenceObjects = new HashSet<String>();
        HashSet<String> totalObjects = new HashSet<String>();

        for (Iterator i = mirModel.getTypeIterator(); i.hasNext();)
            {
            MIRType mirType = (MIRType)i.next();
            String objectName = mirType.getName();
            boolean success = true;

            // The instance tests run in this order, and a type lands only in the first set it
            // matches. A type that is an instance of both 4 and 6 is counted only under 4.
            if (mirType.isInstanceOf((short) 4))
                {
                success = enumerationObjects.add(objectName);
                }
            else
                {
                if (mirType.isInstanceOf((short) 6))
                    {
                    success = sequenceObjects.add(objectName);
                    }
                else
                    {
                    // Types of 153 are counted only when they have no data package. Those inside a
                    // package are not checked for uniqueness here.
                    if (mirType.isInstanceOf((short) 153))
                        {
                        if (mirType.getDataPackage() == null)
                            success = totalObjects.add(objectName);
                        }
                    else
                        {
                        // The cast relies on instance 5 being a MIRDerivedType.
                        if (mirType.isInstanceOf((short) 5))
                            {
                            // Derived types count only when they are user defined, and none count
                            // in a model recognized as SAP R3.
                            if (((MIRDerivedType)mirType).getUserDefined() && !isSapR3)
                                success = derivedObjects.add(objectName);
                            }
                        }
                    }
                }
            // Duplicates are logged, but returnValue is not changed, so a name clash never fails
            // the model. Only the second and later uses of a name are logged. Names are compared
            // exactly, so case matters.
            if (!success)
                {
                MVLD.VALID_UNIQUE_NAME.log(buildValidationName(mirType), MIRElementType.getName(mirType.getElementType()));
                }
            }

        return returnValue;
        }

    boolean validateMIRGlossaryModelSemantic(MIRGlossaryModel mirGlossaryModel, MIRValidationLevel.Enum validationLevel)
        {
        return true;
        }

    boolean validateMIRSystemPackageSemantic(MIRSystemPackage mirsp, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRAggregationTransformationSemantic(MIRAggregationTransformation mirAggregationTransformation, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        // An aggregation transformation must have an output data set; input data sets are not
        // checked here.
        if (mirAggregationTransformation.getOutputTransformationDataSet() == null)
            {
            returnValue = false;
            MVLD.VALID_TRANSFORMATION_MISSING_DATASET.log(MIRElementType.getName(mirAggregationTransformation.getElementType()), mirAggregationTransformation.getPath(), "output");
            }

        return returnValue;
        }

    boolean validateMIRConnectedTransformationSemantic(MIRConnectedTransformation mirConnectedTransformation, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRCustomTransformationSemantic(MIRCustomTransformation mirCustomTransformation, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }

    boolean validateMIRExpressionTransformationSemantic(MIRExpressionTransformation mirExpressionTransformation, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        return returnValue;
        }
    }
