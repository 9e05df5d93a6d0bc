package MITI.sdk.validation;

import MITI.MIRException;
import MITI.messages.MIR.MVLD;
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
import MITI.sdk.MIRBranchingNode;
import MITI.sdk.MIRBridgeParameterValue;
import MITI.sdk.MIRBusinessRule;
import MITI.sdk.MIRCallTransformation;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRCategory;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassDiagram;
import MITI.sdk.MIRClassType;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConceptualDomain;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConfigurationContent;
import MITI.sdk.MIRConfigurationModel;
import MITI.sdk.MIRConfigurationVersion;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionClassifier;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionElement;
import MITI.sdk.MIRConnectionFeature;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRConstantNode;
import MITI.sdk.MIRContainerStep;
import MITI.sdk.MIRCube;
import MITI.sdk.MIRCubeDimensionAssociation;
import MITI.sdk.MIRCustomTransformation;
import MITI.sdk.MIRDataAttribute;
import MITI.sdk.MIRDataMappingContent;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDataSetModelContent;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRDelimiterNode;
import MITI.sdk.MIRDependency;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiEmbedding;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRDrillPath;
import MITI.sdk.MIRDrillPathLevelAssociation;
import MITI.sdk.MIRElementMap;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIREmbeddedCallStep;
import MITI.sdk.MIREmbeddedCallTransformation;
import MITI.sdk.MIRExpression;
import MITI.sdk.MIRExpressionTransformation;
import MITI.sdk.MIRExternalContent;
import MITI.sdk.MIRExternalContentComponent;
import MITI.sdk.MIRExternalServer;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFileAttachment;
import MITI.sdk.MIRFileDirectory;
import MITI.sdk.MIRFilter;
import MITI.sdk.MIRFilteringTransformation;
import MITI.sdk.MIRFixedWidthFileDescriptor;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRFunctionReturnAttribute;
import MITI.sdk.MIRGeneralization;
import MITI.sdk.MIRGeneralizationRole;
import MITI.sdk.MIRGenericConnectedTransformation;
import MITI.sdk.MIRGenericStep;
import MITI.sdk.MIRGenericTransformation;
import MITI.sdk.MIRGlossaryContent;
import MITI.sdk.MIRGlossaryModel;
import MITI.sdk.MIRGrouping;
import MITI.sdk.MIRHierarchy;
import MITI.sdk.MIRHierarchyLevelAssociation;
import MITI.sdk.MIRIdentity;
import MITI.sdk.MIRIndex;
import MITI.sdk.MIRIndexMember;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIRJoinCondition;
import MITI.sdk.MIRJoinGroup;
import MITI.sdk.MIRJoinRelationship;
import MITI.sdk.MIRJoinRole;
import MITI.sdk.MIRJoinTransformation;
import MITI.sdk.MIRLevel;
import MITI.sdk.MIRLevelAssociation;
import MITI.sdk.MIRLevelAttribute;
import MITI.sdk.MIRLevelKey;
import MITI.sdk.MIRLineageSummaryContent;
import MITI.sdk.MIRLogicalDataMappingContent;
import MITI.sdk.MIRLogicalDataModelContent;
import MITI.sdk.MIRLookupTransformation;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModelUser;
import MITI.sdk.MIRNamedParameterContext;
import MITI.sdk.MIRNamingStandards;
import MITI.sdk.MIRNote;
import MITI.sdk.MIRObject;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIROperation;
import MITI.sdk.MIROperationNode;
import MITI.sdk.MIROperatorNode;
import MITI.sdk.MIRParameterDefinition;
import MITI.sdk.MIRPhysicalDataMappingContent;
import MITI.sdk.MIRPhysicalDataModelContent;
import MITI.sdk.MIRPhysicalObject;
import MITI.sdk.MIRPhysicalRelationship;
import MITI.sdk.MIRPhysicalTarget;
import MITI.sdk.MIRPredicate;
import MITI.sdk.MIRPredicateNode;
import MITI.sdk.MIRProjection;
import MITI.sdk.MIRPrompt;
import MITI.sdk.MIRPromptAnswer;
import MITI.sdk.MIRPropertyElementTypeScope;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryFilter;
import MITI.sdk.MIRQueryGroupBy;
import MITI.sdk.MIRQueryJoin;
import MITI.sdk.MIRQueryLookup;
import MITI.sdk.MIRQueryNode;
import MITI.sdk.MIRQuerySort;
import MITI.sdk.MIRQuerySortItem;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRQueryUnion;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRRealization;
import MITI.sdk.MIRRelationshipProjection;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportAttribute;
import MITI.sdk.MIRReportAxis;
import MITI.sdk.MIRReportChart;
import MITI.sdk.MIRReportDataSet;
import MITI.sdk.MIRReportField;
import MITI.sdk.MIRReportList;
import MITI.sdk.MIRReportMatrix;
import MITI.sdk.MIRReportPage;
import MITI.sdk.MIRReportPageBody;
import MITI.sdk.MIRReportPageFooter;
import MITI.sdk.MIRReportPageHeader;
import MITI.sdk.MIRReportRectangle;
import MITI.sdk.MIRReportTable;
import MITI.sdk.MIRReportText;
import MITI.sdk.MIRRepository;
import MITI.sdk.MIRRepositoryContentParameters;
import MITI.sdk.MIRSQLViewAssociation;
import MITI.sdk.MIRSQLViewAttribute;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRScheduledEvent;
import MITI.sdk.MIRSecurityObject;
import MITI.sdk.MIRSemanticMappingContent;
import MITI.sdk.MIRSemanticMappingModel;
import MITI.sdk.MIRSequence;
import MITI.sdk.MIRSequenceGeneratorTransformation;
import MITI.sdk.MIRShape;
import MITI.sdk.MIRSortingTransformation;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStartStep;
import MITI.sdk.MIRStatementNode;
import MITI.sdk.MIRStepReference;
import MITI.sdk.MIRStitchingImpl;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoredProcedure;
import MITI.sdk.MIRSummaryMap;
import MITI.sdk.MIRSynonym;
import MITI.sdk.MIRSynonymGroup;
import MITI.sdk.MIRTerm;
import MITI.sdk.MIRTermRelationship;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRTransformationSortItem;
import MITI.sdk.MIRTrigger;
import MITI.sdk.MIRTypeValue;
import MITI.sdk.MIRUnionTransformation;
import MITI.sdk.MIRUsedParameter;
import MITI.sdk.MIRUser;
import MITI.sdk.MIRUserGroup;
import MITI.sdk.MIRVersion;
import MITI.sdk.MIRWriterTransformation;
import MITI.sdk.MIRXmlSchema;

/**
 * Routes a model object to the validator for its own element type. Every element type that can be
 * validated needs a case in this switch. A type without one always ends in the MIRException below,
 * never in a validator.
 */
abstract class MIRValidateObject extends MIRValidateXxx
{
  /**
   * Returns exactly what the chosen per-type validator returns, with level and deep passed through
   * unchanged, so their meaning is set entirely by those validators. current must not be null,
   * since calling getElementType on a null reference throws a NullPointerException before any case
   * is reached.
   */
  boolean validate(MIRObject current, MIRValidationLevel.Enum level, boolean deep) throws MIRException
  {
    // Dispatch goes by the short code the object reports, not by its Java class. Each cast below
    // is correct only while the code and the class agree. If an object reports a code whose case
    // casts to a class it is not, a ClassCastException is thrown before validation starts.
    switch(current.getElementType())
    {
      // Cases are kept in no numeric order, and their order has no effect on the result. Java
      // rejects a repeated case label at compile time, so each code maps to exactly one validator.
      // Every case returns directly, so there is no fall-through from one type into the next.
      case 49:
        return validateMIRSynonym((MIRSynonym)current, level, deep);
      case 202:
        return validateMIRSynonymGroup((MIRSynonymGroup)current, level, deep);
      case 63:
        return validateMIRRelationshipProjection((MIRRelationshipProjection)current, level, deep);
      case 252:
        return validateMIRSequenceGeneratorTransformation((MIRSequenceGeneratorTransformation)current, level, deep);
      case 237:
        return validateMIRFilteringTransformation((MIRFilteringTransformation)current, level, deep);
      case 213:
        return validateMIRConnection((MIRConnection)current, level, deep);
      case 71:
        return validateMIRPropertyValue((MIRPropertyValue)current, level, deep);
      case 97:
        return validateMIRMeasure((MIRMeasure)current, level, deep);
      case 274:
        return validateMIRConfigurationModel((MIRConfigurationModel)current, level, deep);
      case 19:
        return validateMIRAssociationRoleNameMap((MIRAssociationRoleNameMap)current, level, deep);
      case 350:
        return validateMIRPhysicalDataModelContent((MIRPhysicalDataModelContent)current, level, deep);
      case 111:
        return validateMIRElementNode((MIRElementNode)current, level, deep);
      case 177:
        return validateMIRScheduledEvent((MIRScheduledEvent)current, level, deep);
      case 84:
        return validateMIRCondition((MIRCondition)current, level, deep);
      case 338:
        return validateMIRPhysicalDataMappingContent((MIRPhysicalDataMappingContent)current, level, deep);
      case 13:
        return validateMIRClass((MIRClass)current, level, deep);
      case 278:
        return validateMIRDiDesignContent((MIRDiDesignContent)current, level, deep);
      // Codes handled here run from 1 to 355 but are sparse. For example, 3 and 8 have no case, so
      // an object reporting either of them reaches the default branch and fails.
      case 1:
        return validateMIRNote((MIRNote)current, level, deep);
      case 24:
        return validateMIRArgument((MIRArgument)current, level, deep);
      case 101:
        return validateMIRAliasClassifier((MIRAliasClassifier)current, level, deep);
      case 147:
        return validateMIRReportAxis((MIRReportAxis)current, level, deep);
      case 195:
        return validateMIRCategory((MIRCategory)current, level, deep);
      case 52:
        return validateMIRIndexMember((MIRIndexMember)current, level, deep);
      case 199:
        return validateMIRGlossaryContent((MIRGlossaryContent)current, level, deep);
      case 259:
        return validateMIRUnionTransformation((MIRUnionTransformation)current, level, deep);
      case 201:
        return validateMIRModelUser((MIRModelUser)current, level, deep);
      case 67:
        return validateMIRStoredProcedure((MIRStoredProcedure)current, level, deep);
      case 108:
        return validateMIRDrillPath((MIRDrillPath)current, level, deep);
      case 16:
        return validateMIRGeneralization((MIRGeneralization)current, level, deep);
      case 334:
        return validateMIRQueryJoin((MIRQueryJoin)current, level, deep);
      case 207:
        return validateMIRFileDirectory((MIRFileDirectory)current, level, deep);
      case 269:
        return validateMIRFunctionReturnAttribute((MIRFunctionReturnAttribute)current, level, deep);
      case 149:
        return validateMIRPromptAnswer((MIRPromptAnswer)current, level, deep);
      case 160:
        return validateMIRFileAttachment((MIRFileAttachment)current, level, deep);
      case 76:
        return validateMIRClassifierMap((MIRClassifierMap)current, level, deep);
      case 41:
        return validateMIRRealization((MIRRealization)current, level, deep);
      case 117:
        return validateMIRPredicate((MIRPredicate)current, level, deep);
      case 132:
        return validateMIRReportTable((MIRReportTable)current, level, deep);
      case 347:
        return validateMIRLogicalDataModelContent((MIRLogicalDataModelContent)current, level, deep);
      case 5:
        return validateMIRDerivedType((MIRDerivedType)current, level, deep);
      case 286:
        return validateMIRDirectoryStructureModel((MIRDirectoryStructureModel)current, level, deep);
      // Base types (4), derived types (5), alias types (6) and type values (7) each have their own
      // code, so each object is checked only by the validator named for its reported code, not by
      // a more general one.
      case 4:
        return validateMIRBaseType((MIRBaseType)current, level, deep);
      case 168:
        return validateMIRConfigurationContent((MIRConfigurationContent)current, level, deep);
      case 103:
        return validateMIRBranchingNode((MIRBranchingNode)current, level, deep);
      case 155:
        return validateMIRGeneralizationRole((MIRGeneralizationRole)current, level, deep);
      case 329:
        return validateMIRConnectionFeature((MIRConnectionFeature)current, level, deep);
      case 89:
        return validateMIRFilter((MIRFilter)current, level, deep);
      case 40:
        return validateMIRDependency((MIRDependency)current, level, deep);
      case 330:
        return validateMIRBookmark((MIRBookmark)current, level, deep);
      case 152:
        return validateMIRJoinGroup((MIRJoinGroup)current, level, deep);
      case 86:
        return validateMIRCubeDimensionAssociation((MIRCubeDimensionAssociation)current, level, deep);
      case 11:
        return validateMIRClassDiagram((MIRClassDiagram)current, level, deep);
      case 90:
        return validateMIRHierarchy((MIRHierarchy)current, level, deep);
      case 179:
        return validateMIRExternalServer((MIRExternalServer)current, level, deep);
      case 92:
        return validateMIRJoin((MIRJoin)current, level, deep);
      case 66:
        return validateMIRClassType((MIRClassType)current, level, deep);
      case 241:
        return validateMIRLookupTransformation((MIRLookupTransformation)current, level, deep);
      case 312:
        return validateMIRDiEmbedding((MIRDiEmbedding)current, level, deep);
      case 321:
        return validateMIRConnectionNamespace((MIRConnectionNamespace)current, level, deep);
      case 9:
        return validateMIRDesignPackage((MIRDesignPackage)current, level, deep);
      case 22:
        return validateMIRForeignKey((MIRForeignKey)current, level, deep);
      case 148:
        return validateMIRPrompt((MIRPrompt)current, level, deep);
      case 88:
        return validateMIRDimensionAttribute((MIRDimensionAttribute)current, level, deep);
      case 14:
        return validateMIRAttribute((MIRAttribute)current, level, deep);
      case 122:
        return validateMIRReportDataSet((MIRReportDataSet)current, level, deep);
      case 70:
        return validateMIRPropertyType((MIRPropertyType)current, level, deep);
      case 21:
        return validateMIRCandidateKey((MIRCandidateKey)current, level, deep);
      case 118:
        return validateMIRPredicateNode((MIRPredicateNode)current, level, deep);
      case 114:
        return validateMIROperationNode((MIROperationNode)current, level, deep);
      case 261:
        return validateMIRConnectionDataAttribute((MIRConnectionDataAttribute)current, level, deep);
      case 18:
        return validateMIRAssociationRole((MIRAssociationRole)current, level, deep);
      case 346:
        return validateMIRJoinRelationship((MIRJoinRelationship)current, level, deep);
      case 138:
        return validateMIRLevelAssociation((MIRLevelAssociation)current, level, deep);
      case 120:
        return validateMIRReportAttribute((MIRReportAttribute)current, level, deep);
      case 345:
        return validateMIRSecurityObject((MIRSecurityObject)current, level, deep);
      case 341:
        return validateMIRQuerySort((MIRQuerySort)current, level, deep);
      case 56:
        return validateMIRPhysicalRelationship((MIRPhysicalRelationship)current, level, deep);
      case 333:
        return validateMIRQueryFilter((MIRQueryFilter)current, level, deep);
      case 175:
        return validateMIRBridgeParameterValue((MIRBridgeParameterValue)current, level, deep);
      case 215:
        return validateMIRConnectionPackage((MIRConnectionPackage)current, level, deep);
      case 98:
        return validateMIRMetadataOrigin((MIRMetadataOrigin)current, level, deep);
      case 83:
        return validateMIRAggregationRule((MIRAggregationRule)current, level, deep);
      case 6:
        return validateMIRAliasType((MIRAliasType)current, level, deep);
      case 31:
        return validateMIRVersion((MIRVersion)current, level, deep);
      case 339:
        return validateMIRQueryNode((MIRQueryNode)current, level, deep);
      case 204:
        return validateMIRTermRelationship((MIRTermRelationship)current, level, deep);
      case 109:
        return validateMIRDrillPathLevelAssociation((MIRDrillPathLevelAssociation)current, level, deep);
      case 326:
        return validateMIRFixedWidthFileDescriptor((MIRFixedWidthFileDescriptor)current, level, deep);
      case 320:
        return validateMIREmbeddedCallTransformation((MIREmbeddedCallTransformation)current, level, deep);
      case 209:
        return validateMIRFlatTextFile((MIRFlatTextFile)current, level, deep);
      case 156:
        return validateMIRRepository((MIRRepository)current, level, deep);
      case 344:
        return validateMIRTransformationSortItem((MIRTransformationSortItem)current, level, deep);
      case 328:
        return validateMIRConnectionClassifier((MIRConnectionClassifier)current, level, deep);
      case 25:
        return validateMIRSQLViewEntity((MIRSQLViewEntity)current, level, deep);
      case 23:
        return validateMIROperation((MIROperation)current, level, deep);
      case 335:
        return validateMIRQueryLookup((MIRQueryLookup)current, level, deep);
      case 352:
        return validateMIRDataMappingContent((MIRDataMappingContent)current, level, deep);
      case 317:
        return validateMIRConnectionElement((MIRConnectionElement)current, level, deep);
      case 119:
        return validateMIRReport((MIRReport)current, level, deep);
      case 121:
        return validateMIRReportChart((MIRReportChart)current, level, deep);
      case 26:
        return validateMIRSQLViewAttribute((MIRSQLViewAttribute)current, level, deep);
      case 315:
        return validateMIRContainerStep((MIRContainerStep)current, level, deep);
      case 353:
        return validateMIRDataSetModelContent((MIRDataSetModelContent)current, level, deep);
      case 242:
        return validateMIRQueryColumn((MIRQueryColumn)current, level, deep);
      case 262:
        return validateMIRSummaryMap((MIRSummaryMap)current, level, deep);
      case 96:
        return validateMIRLevelKey((MIRLevelKey)current, level, deep);
      case 170:
        return validateMIRUserGroup((MIRUserGroup)current, level, deep);
      case 62:
        return validateMIRProjection((MIRProjection)current, level, deep);
      case 17:
        return validateMIRAssociation((MIRAssociation)current, level, deep);
      case 72:
        return validateMIRDatabaseSchema((MIRDatabaseSchema)current, level, deep);
      // MIRDataSet (106), MIRConnectionDataSet (254) and MIRTransformationDataSet (256) are
      // separate codes, and each goes only to its own validator. Changing which validator one of
      // them reaches means editing that single case.
      case 106:
        return validateMIRDataSet((MIRDataSet)current, level, deep);
      case 112:
        return validateMIRExpression((MIRExpression)current, level, deep);
      case 85:
        return validateMIRCube((MIRCube)current, level, deep);
      case 238:
        return validateMIRGenericConnectedTransformation((MIRGenericConnectedTransformation)current, level, deep);
      case 68:
        return validateMIRTrigger((MIRTrigger)current, level, deep);
      case 313:
        return validateMIREmbeddedCallStep((MIREmbeddedCallStep)current, level, deep);
      case 256:
        return validateMIRTransformationDataSet((MIRTransformationDataSet)current, level, deep);
      case 78:
        return validateMIRFeatureMap((MIRFeatureMap)current, level, deep);
      case 203:
        return validateMIRTerm((MIRTerm)current, level, deep);
      case 325:
        return validateMIRDelimitedFileDescriptor((MIRDelimitedFileDescriptor)current, level, deep);
      case 176:
        return validateMIRUser((MIRUser)current, level, deep);
      case 7:
        return validateMIRTypeValue((MIRTypeValue)current, level, deep);
      case 130:
        return validateMIRReportPageHeader((MIRReportPageHeader)current, level, deep);
      case 104:
        return validateMIRConstantNode((MIRConstantNode)current, level, deep);
      case 308:
        return validateMIRExternalContent((MIRExternalContent)current, level, deep);
      case 255:
        return validateMIRTransformationDataAttribute((MIRTransformationDataAttribute)current, level, deep);
      case 53:
        return validateMIRPhysicalTarget((MIRPhysicalTarget)current, level, deep);
      case 102:
        return validateMIRAliasFeature((MIRAliasFeature)current, level, deep);
      case 125:
        return validateMIRReportList((MIRReportList)current, level, deep);
      // MIRDataAttribute (105), MIRTransformationDataAttribute (255) and
      // MIRConnectionDataAttribute (261) are likewise dispatched separately by their own codes.
      case 105:
        return validateMIRDataAttribute((MIRDataAttribute)current, level, deep);
      case 331:
        return validateMIRNamingStandards((MIRNamingStandards)current, level, deep);
      case 54:
        return validateMIRPhysicalObject((MIRPhysicalObject)current, level, deep);
      case 197:
        return validateMIRElementMap((MIRElementMap)current, level, deep);
      case 51:
        return validateMIRIndex((MIRIndex)current, level, deep);
      case 205:
        return validateMIRConceptualDomain((MIRConceptualDomain)current, level, deep);
      case 65:
        return validateMIRGrouping((MIRGrouping)current, level, deep);
      case 157:
        return validateMIRFolder((MIRFolder)current, level, deep);
      case 221:
        return validateMIRCustomTransformation((MIRCustomTransformation)current, level, deep);
      case 258:
        return validateMIRDiModel((MIRDiModel)current, level, deep);
      case 236:
        return validateMIRExpressionTransformation((MIRExpressionTransformation)current, level, deep);
      case 283:
        return validateMIRDiRuntimeContent((MIRDiRuntimeContent)current, level, deep);
      case 93:
        return validateMIRJoinRole((MIRJoinRole)current, level, deep);
      case 129:
        return validateMIRReportPageFooter((MIRReportPageFooter)current, level, deep);
      case 292:
        return validateMIRRepositoryContentParameters((MIRRepositoryContentParameters)current, level, deep);
      case 304:
        return validateMIRParameterDefinition((MIRParameterDefinition)current, level, deep);
      case 355:
        return validateMIRJoinCondition((MIRJoinCondition)current, level, deep);
      case 94:
        return validateMIRLevel((MIRLevel)current, level, deep);
      case 127:
        return validateMIRReportPage((MIRReportPage)current, level, deep);
      case 268:
        return validateMIRUsedParameter((MIRUsedParameter)current, level, deep);
      case 95:
        return validateMIRLevelAttribute((MIRLevelAttribute)current, level, deep);
      case 311:
        return validateMIRExternalContentComponent((MIRExternalContentComponent)current, level, deep);
      case 219:
        return validateMIRAggregationTransformation((MIRAggregationTransformation)current, level, deep);
      case 301:
        return validateMIRGenericStep((MIRGenericStep)current, level, deep);
      case 91:
        return validateMIRHierarchyLevelAssociation((MIRHierarchyLevelAssociation)current, level, deep);
      case 87:
        return validateMIRDimension((MIRDimension)current, level, deep);
      case 142:
        return validateMIRXmlSchema((MIRXmlSchema)current, level, deep);
      case 107:
        return validateMIRDelimiterNode((MIRDelimiterNode)current, level, deep);
      case 337:
        return validateMIRQueryUnion((MIRQueryUnion)current, level, deep);
      case 69:
        return validateMIRPropertyElementTypeScope((MIRPropertyElementTypeScope)current, level, deep);
      case 318:
        return validateMIRSqlQuery((MIRSqlQuery)current, level, deep);
      case 169:
        return validateMIRConfigurationVersion((MIRConfigurationVersion)current, level, deep);
      case 295:
        return validateMIRStoreContent((MIRStoreContent)current, level, deep);
      case 133:
        return validateMIRReportText((MIRReportText)current, level, deep);
      case 110:
        return validateMIRElementNamePart((MIRElementNamePart)current, level, deep);
      case 310:
        return validateMIRLogicalDataMappingContent((MIRLogicalDataMappingContent)current, level, deep);
      case 115:
        return validateMIROperatorNode((MIROperatorNode)current, level, deep);
      case 2:
        return validateMIRStoreModel((MIRStoreModel)current, level, deep);
      case 27:
        return validateMIRSQLViewAssociation((MIRSQLViewAssociation)current, level, deep);
      case 100:
        return validateMIRBusinessRule((MIRBusinessRule)current, level, deep);
      case 123:
        return validateMIRReportField((MIRReportField)current, level, deep);
      case 126:
        return validateMIRReportMatrix((MIRReportMatrix)current, level, deep);
      case 128:
        return validateMIRReportPageBody((MIRReportPageBody)current, level, deep);
      case 131:
        return validateMIRReportRectangle((MIRReportRectangle)current, level, deep);
      case 134:
        return validateMIRStatementNode((MIRStatementNode)current, level, deep);
      case 140:
        return validateMIROlapSchema((MIROlapSchema)current, level, deep);
      case 151:
        return validateMIRShape((MIRShape)current, level, deep);
      case 153:
        return validateMIRSequence((MIRSequence)current, level, deep);
      case 154:
        return validateMIRIdentity((MIRIdentity)current, level, deep);
      case 210:
        return validateMIRSemanticMappingModel((MIRSemanticMappingModel)current, level, deep);
      case 212:
        return validateMIRSemanticMappingContent((MIRSemanticMappingContent)current, level, deep);
      case 216:
        return validateMIRStoreConnection((MIRStoreConnection)current, level, deep);
      // MIRGenericTransformation (239) is a code of its own. The transformation kinds with their
      // own codes here, such as joins (240), lookups (241), sorting (253) and unions (259), never
      // pass through this case.
      case 239:
        return validateMIRGenericTransformation((MIRGenericTransformation)current, level, deep);
      case 240:
        return validateMIRJoinTransformation((MIRJoinTransformation)current, level, deep);
      case 243:
        return validateMIRQueryTable((MIRQueryTable)current, level, deep);
      case 251:
        return validateMIRReaderTransformation((MIRReaderTransformation)current, level, deep);
      case 253:
        return validateMIRSortingTransformation((MIRSortingTransformation)current, level, deep);
      case 254:
        return validateMIRConnectionDataSet((MIRConnectionDataSet)current, level, deep);
      case 257:
        return validateMIRCallTransformation((MIRCallTransformation)current, level, deep);
      case 260:
        return validateMIRWriterTransformation((MIRWriterTransformation)current, level, deep);
      // The glossary model (266) and glossary content (199) use different codes and different
      // validators, so the two are never mixed up by this switch.
      case 266:
        return validateMIRGlossaryModel((MIRGlossaryModel)current, level, deep);
      case 293:
        return validateMIRStitchingImpl((MIRStitchingImpl)current, level, deep);
      case 298:
        return validateMIRAnyParameterContext((MIRAnyParameterContext)current, level, deep);
      case 302:
        return validateMIRNamedParameterContext((MIRNamedParameterContext)current, level, deep);
      case 305:
        return validateMIRStartStep((MIRStartStep)current, level, deep);
      case 306:
        return validateMIRStepReference((MIRStepReference)current, level, deep);
      case 336:
        return validateMIRQuerySortItem((MIRQuerySortItem)current, level, deep);
      case 340:
        return validateMIRQueryGroupBy((MIRQueryGroupBy)current, level, deep);
      case 343:
        return validateMIRLineageSummaryContent((MIRLineageSummaryContent)current, level, deep);
      // An unknown or unmapped code is reported, not treated as valid or invalid. The message
      // carries the code as a decimal string, so an object reporting 999 produces
      // UNSUPPORTED_ELEMENT_TYPE with "999". Callers therefore see an exception for such objects,
      // never a boolean result.
      default:
        throw new MIRException(MVLD.UNSUPPORTED_ELEMENT_TYPE.getMessage(Short.toString(current.getElementType())));
    }
  }
}
