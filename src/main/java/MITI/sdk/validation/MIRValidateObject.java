/*
 * Routes a model object to the validation routine for its kind. validate reads the object's
 * element type code, casts the object to the class that goes with that code, and passes it, with
 * the validation level and the deep flag unchanged, to the matching validateMIR method. That
 * method's boolean becomes the result. None of those per-kind methods is declared here, so they
 * must come from MIRValidateXxx or its supertypes. No state is kept between calls, and a code with
 * no case raises MIRException carrying the code as text.
 */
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
import MITI.sdk.MIRElementType;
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
 * Abstract and package-private, so it can only be extended by classes in MITI.sdk.validation and
 * only used through such a subclass. It adds a single dispatch method on top of MIRValidateXxx and
 * declares no fields. Every validator it names has to be reachable from that superclass chain, or
 * this class does not compile.
 */
abstract class MIRValidateObject extends MIRValidateXxx
{
  /**
   * Returns whatever the chosen validateMIR method returns and adds no checks of its own. A null
   * current fails with NullPointerException at the getElementType call, before any validator runs.
   * A MIRException thrown by a validator passes through unchanged; the method throws its own
   * MIRException only when the code has no case. level and deep are forwarded as given, so how far
   * validation reaches and how strict it is depend only on the callee. Callers must be in the same
   * package because the method has no access modifier.
   */
  boolean validate(MIRObject current, MIRValidationLevel.Enum level, boolean deep) throws MIRException
  {
    // The choice depends only on the code that getElementType returns, never on Java type tests
    // such as instanceof. An object whose class would fit several validator parameter types still
    // reaches exactly one validator. Every case returns, so there is no fall-through and no break
    // is needed. Because default throws, the compiler accepts the method with no return after the
    // switch.
    switch(current.getElementType())
    {
      // Case order has no effect on behaviour, since the switch jumps straight to the label equal
      // to the code, so a new case can go anywhere. Labels must be distinct constant expressions.
      // Adding a second case for a constant already listed, or for a constant with the same value,
      // is rejected at compile time.
      case MIRElementType.SYNONYM:
        // The cast assumes the object's runtime class matches its reported code. If a SYNONYM code
        // came from an object that is not a MIRSynonym, the cast throws ClassCastException. That
        // is unchecked, is not a MIRException, and escapes this method undeclared.
        return validateMIRSynonym((MIRSynonym)current, level, deep);
      case MIRElementType.SYNONYM_GROUP:
        return validateMIRSynonymGroup((MIRSynonymGroup)current, level, deep);
      case MIRElementType.RELATIONSHIP_PROJECTION:
        return validateMIRRelationshipProjection((MIRRelationshipProjection)current, level, deep);
      case MIRElementType.SEQUENCE_GENERATOR_TRANSFORMATION:
        return validateMIRSequenceGeneratorTransformation((MIRSequenceGeneratorTransformation)current, level, deep);
      case MIRElementType.FILTERING_TRANSFORMATION:
        return validateMIRFilteringTransformation((MIRFilteringTransformation)current, level, deep);
      // CONNECTION and the related codes CONNECTION_FEATURE, CONNECTION_NAMESPACE,
      // CONNECTION_DATA_ATTRIBUTE, CONNECTION_PACKAGE, CONNECTION_CLASSIFIER, CONNECTION_ELEMENT
      // and CONNECTION_DATA_SET each have their own case and validator. Nothing here lets one of
      // them fall back to another.
      case MIRElementType.CONNECTION:
        return validateMIRConnection((MIRConnection)current, level, deep);
      // PROPERTY_VALUE, PROPERTY_TYPE and PROPERTY_ELEMENT_TYPE_SCOPE are separate codes with
      // separate validators. Changing the rules for one does not reach the others from here.
      case MIRElementType.PROPERTY_VALUE:
        return validateMIRPropertyValue((MIRPropertyValue)current, level, deep);
      case MIRElementType.MEASURE:
        return validateMIRMeasure((MIRMeasure)current, level, deep);
      case MIRElementType.CONFIGURATION_MODEL:
        return validateMIRConfigurationModel((MIRConfigurationModel)current, level, deep);
      case MIRElementType.ASSOCIATION_ROLE_NAME_MAP:
        return validateMIRAssociationRoleNameMap((MIRAssociationRoleNameMap)current, level, deep);
      case MIRElementType.PHYSICAL_DATA_MODEL_CONTENT:
        return validateMIRPhysicalDataModelContent((MIRPhysicalDataModelContent)current, level, deep);
      case MIRElementType.ELEMENT_NODE:
        return validateMIRElementNode((MIRElementNode)current, level, deep);
      case MIRElementType.SCHEDULED_EVENT:
        return validateMIRScheduledEvent((MIRScheduledEvent)current, level, deep);
      case MIRElementType.CONDITION:
        return validateMIRCondition((MIRCondition)current, level, deep);
      case MIRElementType.PHYSICAL_DATA_MAPPING_CONTENT:
        return validateMIRPhysicalDataMappingContent((MIRPhysicalDataMappingContent)current, level, deep);
      // Example: an object whose getElementType returns MIRElementType.CLASS lands here. It is
      // cast to MIRClass, and the boolean from validateMIRClass, called with the same level and
      // deep, is returned as is.
      case MIRElementType.CLASS:
        return validateMIRClass((MIRClass)current, level, deep);
      case MIRElementType.DI_DESIGN_CONTENT:
        return validateMIRDiDesignContent((MIRDiDesignContent)current, level, deep);
      case MIRElementType.NOTE:
        return validateMIRNote((MIRNote)current, level, deep);
      case MIRElementType.ARGUMENT:
        return validateMIRArgument((MIRArgument)current, level, deep);
      case MIRElementType.ALIAS_CLASSIFIER:
        return validateMIRAliasClassifier((MIRAliasClassifier)current, level, deep);
      case MIRElementType.REPORT_AXIS:
        return validateMIRReportAxis((MIRReportAxis)current, level, deep);
      case MIRElementType.CATEGORY:
        return validateMIRCategory((MIRCategory)current, level, deep);
      case MIRElementType.INDEX_MEMBER:
        return validateMIRIndexMember((MIRIndexMember)current, level, deep);
      // Content codes such as GLOSSARY_CONTENT, LOGICAL_DATA_MODEL_CONTENT,
      // PHYSICAL_DATA_MODEL_CONTENT, DATA_SET_MODEL_CONTENT and STORE_CONTENT are each routed on
      // their own. There is no shared content fallback, so a content code not listed here goes to
      // default and throws.
      case MIRElementType.GLOSSARY_CONTENT:
        return validateMIRGlossaryContent((MIRGlossaryContent)current, level, deep);
      case MIRElementType.UNION_TRANSFORMATION:
        return validateMIRUnionTransformation((MIRUnionTransformation)current, level, deep);
      case MIRElementType.MODEL_USER:
        return validateMIRModelUser((MIRModelUser)current, level, deep);
      case MIRElementType.STORED_PROCEDURE:
        return validateMIRStoredProcedure((MIRStoredProcedure)current, level, deep);
      case MIRElementType.DRILL_PATH:
        return validateMIRDrillPath((MIRDrillPath)current, level, deep);
      case MIRElementType.GENERALIZATION:
        return validateMIRGeneralization((MIRGeneralization)current, level, deep);
      // QUERY_JOIN, JOIN, JOIN_GROUP, JOIN_RELATIONSHIP, JOIN_ROLE, JOIN_CONDITION and
      // JOIN_TRANSFORMATION are distinct codes. Which join validator runs is decided solely by the
      // code the object reports.
      case MIRElementType.QUERY_JOIN:
        return validateMIRQueryJoin((MIRQueryJoin)current, level, deep);
      case MIRElementType.FILE_DIRECTORY:
        return validateMIRFileDirectory((MIRFileDirectory)current, level, deep);
      case MIRElementType.FUNCTION_RETURN_ATTRIBUTE:
        return validateMIRFunctionReturnAttribute((MIRFunctionReturnAttribute)current, level, deep);
      case MIRElementType.PROMPT_ANSWER:
        return validateMIRPromptAnswer((MIRPromptAnswer)current, level, deep);
      case MIRElementType.FILE_ATTACHMENT:
        return validateMIRFileAttachment((MIRFileAttachment)current, level, deep);
      case MIRElementType.CLASSIFIER_MAP:
        return validateMIRClassifierMap((MIRClassifierMap)current, level, deep);
      case MIRElementType.REALIZATION:
        return validateMIRRealization((MIRRealization)current, level, deep);
      case MIRElementType.PREDICATE:
        return validateMIRPredicate((MIRPredicate)current, level, deep);
      case MIRElementType.REPORT_TABLE:
        return validateMIRReportTable((MIRReportTable)current, level, deep);
      // Only the code decides this branch. An object built as a logical data model content but
      // reporting another code is sent to that other code's validator, or fails at that case's
      // cast.
      case MIRElementType.LOGICAL_DATA_MODEL_CONTENT:
        return validateMIRLogicalDataModelContent((MIRLogicalDataModelContent)current, level, deep);
      case MIRElementType.DERIVED_TYPE:
        return validateMIRDerivedType((MIRDerivedType)current, level, deep);
      case MIRElementType.DIRECTORY_STRUCTURE_MODEL:
        return validateMIRDirectoryStructureModel((MIRDirectoryStructureModel)current, level, deep);
      case MIRElementType.BASE_TYPE:
        return validateMIRBaseType((MIRBaseType)current, level, deep);
      case MIRElementType.CONFIGURATION_CONTENT:
        return validateMIRConfigurationContent((MIRConfigurationContent)current, level, deep);
      case MIRElementType.BRANCHING_NODE:
        return validateMIRBranchingNode((MIRBranchingNode)current, level, deep);
      case MIRElementType.GENERALIZATION_ROLE:
        return validateMIRGeneralizationRole((MIRGeneralizationRole)current, level, deep);
      case MIRElementType.CONNECTION_FEATURE:
        return validateMIRConnectionFeature((MIRConnectionFeature)current, level, deep);
      case MIRElementType.FILTER:
        return validateMIRFilter((MIRFilter)current, level, deep);
      case MIRElementType.DEPENDENCY:
        return validateMIRDependency((MIRDependency)current, level, deep);
      case MIRElementType.BOOKMARK:
        return validateMIRBookmark((MIRBookmark)current, level, deep);
      case MIRElementType.JOIN_GROUP:
        return validateMIRJoinGroup((MIRJoinGroup)current, level, deep);
      case MIRElementType.CUBE_DIMENSION_ASSOCIATION:
        return validateMIRCubeDimensionAssociation((MIRCubeDimensionAssociation)current, level, deep);
      case MIRElementType.CLASS_DIAGRAM:
        return validateMIRClassDiagram((MIRClassDiagram)current, level, deep);
      case MIRElementType.HIERARCHY:
        return validateMIRHierarchy((MIRHierarchy)current, level, deep);
      case MIRElementType.EXTERNAL_SERVER:
        return validateMIRExternalServer((MIRExternalServer)current, level, deep);
      case MIRElementType.JOIN:
        return validateMIRJoin((MIRJoin)current, level, deep);
      case MIRElementType.CLASS_TYPE:
        return validateMIRClassType((MIRClassType)current, level, deep);
      case MIRElementType.LOOKUP_TRANSFORMATION:
        return validateMIRLookupTransformation((MIRLookupTransformation)current, level, deep);
      case MIRElementType.DI_EMBEDDING:
        return validateMIRDiEmbedding((MIRDiEmbedding)current, level, deep);
      case MIRElementType.CONNECTION_NAMESPACE:
        return validateMIRConnectionNamespace((MIRConnectionNamespace)current, level, deep);
      case MIRElementType.DESIGN_PACKAGE:
        return validateMIRDesignPackage((MIRDesignPackage)current, level, deep);
      case MIRElementType.FOREIGN_KEY:
        return validateMIRForeignKey((MIRForeignKey)current, level, deep);
      case MIRElementType.PROMPT:
        return validateMIRPrompt((MIRPrompt)current, level, deep);
      case MIRElementType.DIMENSION_ATTRIBUTE:
        return validateMIRDimensionAttribute((MIRDimensionAttribute)current, level, deep);
      // ATTRIBUTE leads to validateMIRAttribute and nowhere else. DATA_ATTRIBUTE,
      // DIMENSION_ATTRIBUTE, LEVEL_ATTRIBUTE, REPORT_ATTRIBUTE, SQL_VIEW_ATTRIBUTE,
      // CONNECTION_DATA_ATTRIBUTE, TRANSFORMATION_DATA_ATTRIBUTE and FUNCTION_RETURN_ATTRIBUTE
      // each have their own cases elsewhere in the switch.
      case MIRElementType.ATTRIBUTE:
        return validateMIRAttribute((MIRAttribute)current, level, deep);
      case MIRElementType.REPORT_DATA_SET:
        return validateMIRReportDataSet((MIRReportDataSet)current, level, deep);
      case MIRElementType.PROPERTY_TYPE:
        return validateMIRPropertyType((MIRPropertyType)current, level, deep);
      case MIRElementType.CANDIDATE_KEY:
        return validateMIRCandidateKey((MIRCandidateKey)current, level, deep);
      case MIRElementType.PREDICATE_NODE:
        return validateMIRPredicateNode((MIRPredicateNode)current, level, deep);
      case MIRElementType.OPERATION_NODE:
        return validateMIROperationNode((MIROperationNode)current, level, deep);
      case MIRElementType.CONNECTION_DATA_ATTRIBUTE:
        return validateMIRConnectionDataAttribute((MIRConnectionDataAttribute)current, level, deep);
      case MIRElementType.ASSOCIATION_ROLE:
        return validateMIRAssociationRole((MIRAssociationRole)current, level, deep);
      case MIRElementType.JOIN_RELATIONSHIP:
        return validateMIRJoinRelationship((MIRJoinRelationship)current, level, deep);
      case MIRElementType.LEVEL_ASSOCIATION:
        return validateMIRLevelAssociation((MIRLevelAssociation)current, level, deep);
      case MIRElementType.REPORT_ATTRIBUTE:
        return validateMIRReportAttribute((MIRReportAttribute)current, level, deep);
      case MIRElementType.SECURITY_OBJECT:
        return validateMIRSecurityObject((MIRSecurityObject)current, level, deep);
      case MIRElementType.QUERY_SORT:
        return validateMIRQuerySort((MIRQuerySort)current, level, deep);
      case MIRElementType.PHYSICAL_RELATIONSHIP:
        return validateMIRPhysicalRelationship((MIRPhysicalRelationship)current, level, deep);
      case MIRElementType.QUERY_FILTER:
        return validateMIRQueryFilter((MIRQueryFilter)current, level, deep);
      case MIRElementType.BRIDGE_PARAMETER_VALUE:
        return validateMIRBridgeParameterValue((MIRBridgeParameterValue)current, level, deep);
      case MIRElementType.CONNECTION_PACKAGE:
        return validateMIRConnectionPackage((MIRConnectionPackage)current, level, deep);
      case MIRElementType.METADATA_ORIGIN:
        return validateMIRMetadataOrigin((MIRMetadataOrigin)current, level, deep);
      case MIRElementType.AGGREGATION_RULE:
        return validateMIRAggregationRule((MIRAggregationRule)current, level, deep);
      case MIRElementType.ALIAS_TYPE:
        return validateMIRAliasType((MIRAliasType)current, level, deep);
      // VERSION and CONFIGURATION_VERSION are separate cases. A configuration version object
      // reporting CONFIGURATION_VERSION does not pass through validateMIRVersion on this path.
      case MIRElementType.VERSION:
        return validateMIRVersion((MIRVersion)current, level, deep);
      case MIRElementType.QUERY_NODE:
        return validateMIRQueryNode((MIRQueryNode)current, level, deep);
      case MIRElementType.TERM_RELATIONSHIP:
        return validateMIRTermRelationship((MIRTermRelationship)current, level, deep);
      case MIRElementType.DRILL_PATH_LEVEL_ASSOCIATION:
        return validateMIRDrillPathLevelAssociation((MIRDrillPathLevelAssociation)current, level, deep);
      case MIRElementType.FIXED_WIDTH_FILE_DESCRIPTOR:
        return validateMIRFixedWidthFileDescriptor((MIRFixedWidthFileDescriptor)current, level, deep);
      case MIRElementType.EMBEDDED_CALL_TRANSFORMATION:
        return validateMIREmbeddedCallTransformation((MIREmbeddedCallTransformation)current, level, deep);
      case MIRElementType.FLAT_TEXT_FILE:
        return validateMIRFlatTextFile((MIRFlatTextFile)current, level, deep);
      // A repository object is checked by its own validator like any other kind. Whether that
      // validator walks into contained objects is controlled by the forwarded deep flag, not by
      // anything decided here.
      case MIRElementType.REPOSITORY:
        return validateMIRRepository((MIRRepository)current, level, deep);
      case MIRElementType.TRANSFORMATION_SORT_ITEM:
        return validateMIRTransformationSortItem((MIRTransformationSortItem)current, level, deep);
      case MIRElementType.CONNECTION_CLASSIFIER:
        return validateMIRConnectionClassifier((MIRConnectionClassifier)current, level, deep);
      case MIRElementType.SQL_VIEW_ENTITY:
        return validateMIRSQLViewEntity((MIRSQLViewEntity)current, level, deep);
      case MIRElementType.OPERATION:
        return validateMIROperation((MIROperation)current, level, deep);
      case MIRElementType.QUERY_LOOKUP:
        return validateMIRQueryLookup((MIRQueryLookup)current, level, deep);
      case MIRElementType.DATA_MAPPING_CONTENT:
        return validateMIRDataMappingContent((MIRDataMappingContent)current, level, deep);
      case MIRElementType.CONNECTION_ELEMENT:
        return validateMIRConnectionElement((MIRConnectionElement)current, level, deep);
      // The report codes (REPORT, REPORT_AXIS, REPORT_TABLE, REPORT_CHART, REPORT_LIST,
      // REPORT_PAGE and its header, body and footer, REPORT_TEXT, REPORT_FIELD, REPORT_MATRIX,
      // REPORT_RECTANGLE, REPORT_DATA_SET, REPORT_ATTRIBUTE) are spread through the switch, not
      // grouped. Search by constant name before adding or moving one.
      case MIRElementType.REPORT:
        return validateMIRReport((MIRReport)current, level, deep);
      case MIRElementType.REPORT_CHART:
        return validateMIRReportChart((MIRReportChart)current, level, deep);
      case MIRElementType.SQL_VIEW_ATTRIBUTE:
        return validateMIRSQLViewAttribute((MIRSQLViewAttribute)current, level, deep);
      case MIRElementType.CONTAINER_STEP:
        return validateMIRContainerStep((MIRContainerStep)current, level, deep);
      case MIRElementType.DATA_SET_MODEL_CONTENT:
        return validateMIRDataSetModelContent((MIRDataSetModelContent)current, level, deep);
      case MIRElementType.QUERY_COLUMN:
        return validateMIRQueryColumn((MIRQueryColumn)current, level, deep);
      case MIRElementType.SUMMARY_MAP:
        return validateMIRSummaryMap((MIRSummaryMap)current, level, deep);
      case MIRElementType.LEVEL_KEY:
        return validateMIRLevelKey((MIRLevelKey)current, level, deep);
      case MIRElementType.USER_GROUP:
        return validateMIRUserGroup((MIRUserGroup)current, level, deep);
      case MIRElementType.PROJECTION:
        return validateMIRProjection((MIRProjection)current, level, deep);
      case MIRElementType.ASSOCIATION:
        return validateMIRAssociation((MIRAssociation)current, level, deep);
      case MIRElementType.DATABASE_SCHEMA:
        return validateMIRDatabaseSchema((MIRDatabaseSchema)current, level, deep);
      case MIRElementType.DATA_SET:
        return validateMIRDataSet((MIRDataSet)current, level, deep);
      case MIRElementType.EXPRESSION:
        return validateMIRExpression((MIRExpression)current, level, deep);
      // CUBE, DIMENSION, CUBE_DIMENSION_ASSOCIATION, HIERARCHY, LEVEL and the level association
      // codes are handled one code per case. A cube passed here is validated on its own terms, and
      // its dimensions are reached only if the cube validator visits them.
      case MIRElementType.CUBE:
        return validateMIRCube((MIRCube)current, level, deep);
      case MIRElementType.GENERIC_CONNECTED_TRANSFORMATION:
        return validateMIRGenericConnectedTransformation((MIRGenericConnectedTransformation)current, level, deep);
      case MIRElementType.TRIGGER:
        return validateMIRTrigger((MIRTrigger)current, level, deep);
      case MIRElementType.EMBEDDED_CALL_STEP:
        return validateMIREmbeddedCallStep((MIREmbeddedCallStep)current, level, deep);
      case MIRElementType.TRANSFORMATION_DATA_SET:
        return validateMIRTransformationDataSet((MIRTransformationDataSet)current, level, deep);
      case MIRElementType.FEATURE_MAP:
        return validateMIRFeatureMap((MIRFeatureMap)current, level, deep);
      case MIRElementType.TERM:
        return validateMIRTerm((MIRTerm)current, level, deep);
      case MIRElementType.DELIMITED_FILE_DESCRIPTOR:
        return validateMIRDelimitedFileDescriptor((MIRDelimitedFileDescriptor)current, level, deep);
      // USER, MODEL_USER and USER_GROUP are three separate codes. An object reporting USER is cast
      // to MIRUser only, even where the other two validators might also accept it.
      case MIRElementType.USER:
        return validateMIRUser((MIRUser)current, level, deep);
      case MIRElementType.TYPE_VALUE:
        return validateMIRTypeValue((MIRTypeValue)current, level, deep);
      case MIRElementType.REPORT_PAGE_HEADER:
        return validateMIRReportPageHeader((MIRReportPageHeader)current, level, deep);
      case MIRElementType.CONSTANT_NODE:
        return validateMIRConstantNode((MIRConstantNode)current, level, deep);
      case MIRElementType.EXTERNAL_CONTENT:
        return validateMIRExternalContent((MIRExternalContent)current, level, deep);
      case MIRElementType.TRANSFORMATION_DATA_ATTRIBUTE:
        return validateMIRTransformationDataAttribute((MIRTransformationDataAttribute)current, level, deep);
      case MIRElementType.PHYSICAL_TARGET:
        return validateMIRPhysicalTarget((MIRPhysicalTarget)current, level, deep);
      case MIRElementType.ALIAS_FEATURE:
        return validateMIRAliasFeature((MIRAliasFeature)current, level, deep);
      case MIRElementType.REPORT_LIST:
        return validateMIRReportList((MIRReportList)current, level, deep);
      case MIRElementType.DATA_ATTRIBUTE:
        return validateMIRDataAttribute((MIRDataAttribute)current, level, deep);
      // Naming standards objects get the same dispatch as every other kind. The level argument is
      // handed over unchanged, so any level-based leniency lives in validateMIRNamingStandards.
      case MIRElementType.NAMING_STANDARDS:
        return validateMIRNamingStandards((MIRNamingStandards)current, level, deep);
      case MIRElementType.PHYSICAL_OBJECT:
        return validateMIRPhysicalObject((MIRPhysicalObject)current, level, deep);
      case MIRElementType.ELEMENT_MAP:
        return validateMIRElementMap((MIRElementMap)current, level, deep);
      case MIRElementType.INDEX:
        return validateMIRIndex((MIRIndex)current, level, deep);
      case MIRElementType.CONCEPTUAL_DOMAIN:
        return validateMIRConceptualDomain((MIRConceptualDomain)current, level, deep);
      case MIRElementType.GROUPING:
        return validateMIRGrouping((MIRGrouping)current, level, deep);
      case MIRElementType.FOLDER:
        return validateMIRFolder((MIRFolder)current, level, deep);
      case MIRElementType.CUSTOM_TRANSFORMATION:
        return validateMIRCustomTransformation((MIRCustomTransformation)current, level, deep);
      case MIRElementType.DI_MODEL:
        return validateMIRDiModel((MIRDiModel)current, level, deep);
      case MIRElementType.EXPRESSION_TRANSFORMATION:
        return validateMIRExpressionTransformation((MIRExpressionTransformation)current, level, deep);
      case MIRElementType.DI_RUNTIME_CONTENT:
        return validateMIRDiRuntimeContent((MIRDiRuntimeContent)current, level, deep);
      case MIRElementType.JOIN_ROLE:
        return validateMIRJoinRole((MIRJoinRole)current, level, deep);
      case MIRElementType.REPORT_PAGE_FOOTER:
        return validateMIRReportPageFooter((MIRReportPageFooter)current, level, deep);
      case MIRElementType.REPOSITORY_CONTENT_PARAMETERS:
        return validateMIRRepositoryContentParameters((MIRRepositoryContentParameters)current, level, deep);
      case MIRElementType.PARAMETER_DEFINITION:
        return validateMIRParameterDefinition((MIRParameterDefinition)current, level, deep);
      case MIRElementType.JOIN_CONDITION:
        return validateMIRJoinCondition((MIRJoinCondition)current, level, deep);
      // Here the name level is used twice with different meanings. The case constant refers to a
      // model element kind, and the object being validated is current cast to MIRLevel. The level
      // argument is still the MIRValidationLevel.Enum passed in by the caller.
      case MIRElementType.LEVEL:
        return validateMIRLevel((MIRLevel)current, level, deep);
      case MIRElementType.REPORT_PAGE:
        return validateMIRReportPage((MIRReportPage)current, level, deep);
      case MIRElementType.USED_PARAMETER:
        return validateMIRUsedParameter((MIRUsedParameter)current, level, deep);
      case MIRElementType.LEVEL_ATTRIBUTE:
        return validateMIRLevelAttribute((MIRLevelAttribute)current, level, deep);
      case MIRElementType.EXTERNAL_CONTENT_COMPONENT:
        return validateMIRExternalContentComponent((MIRExternalContentComponent)current, level, deep);
      case MIRElementType.AGGREGATION_TRANSFORMATION:
        return validateMIRAggregationTransformation((MIRAggregationTransformation)current, level, deep);
      case MIRElementType.GENERIC_STEP:
        return validateMIRGenericStep((MIRGenericStep)current, level, deep);
      case MIRElementType.HIERARCHY_LEVEL_ASSOCIATION:
        return validateMIRHierarchyLevelAssociation((MIRHierarchyLevelAssociation)current, level, deep);
      case MIRElementType.DIMENSION:
        return validateMIRDimension((MIRDimension)current, level, deep);
      case MIRElementType.XML_SCHEMA:
        return validateMIRXmlSchema((MIRXmlSchema)current, level, deep);
      case MIRElementType.DELIMITER_NODE:
        return validateMIRDelimiterNode((MIRDelimiterNode)current, level, deep);
      case MIRElementType.QUERY_UNION:
        return validateMIRQueryUnion((MIRQueryUnion)current, level, deep);
      case MIRElementType.PROPERTY_ELEMENT_TYPE_SCOPE:
        return validateMIRPropertyElementTypeScope((MIRPropertyElementTypeScope)current, level, deep);
      // SQL_QUERY is kept apart from the QUERY_* node codes such as QUERY_TABLE, QUERY_COLUMN and
      // QUERY_FILTER. A SQL query object and the query nodes under it are each validated through
      // their own case.
      case MIRElementType.SQL_QUERY:
        return validateMIRSqlQuery((MIRSqlQuery)current, level, deep);
      case MIRElementType.CONFIGURATION_VERSION:
        return validateMIRConfigurationVersion((MIRConfigurationVersion)current, level, deep);
      case MIRElementType.STORE_CONTENT:
        return validateMIRStoreContent((MIRStoreContent)current, level, deep);
      case MIRElementType.REPORT_TEXT:
        return validateMIRReportText((MIRReportText)current, level, deep);
      case MIRElementType.ELEMENT_NAME_PART:
        return validateMIRElementNamePart((MIRElementNamePart)current, level, deep);
      case MIRElementType.LOGICAL_DATA_MAPPING_CONTENT:
        return validateMIRLogicalDataMappingContent((MIRLogicalDataMappingContent)current, level, deep);
      case MIRElementType.OPERATOR_NODE:
        return validateMIROperatorNode((MIROperatorNode)current, level, deep);
      // STORE_MODEL, STORE_CONTENT and STORE_CONNECTION are separate entries. The cast here
      // requires a MIRStoreModel, so a store connection object reporting this code would fail the
      // cast.
      case MIRElementType.STORE_MODEL:
        return validateMIRStoreModel((MIRStoreModel)current, level, deep);
      case MIRElementType.SQL_VIEW_ASSOCIATION:
        return validateMIRSQLViewAssociation((MIRSQLViewAssociation)current, level, deep);
      case MIRElementType.BUSINESS_RULE:
        return validateMIRBusinessRule((MIRBusinessRule)current, level, deep);
      case MIRElementType.REPORT_FIELD:
        return validateMIRReportField((MIRReportField)current, level, deep);
      case MIRElementType.REPORT_MATRIX:
        return validateMIRReportMatrix((MIRReportMatrix)current, level, deep);
      case MIRElementType.REPORT_PAGE_BODY:
        return validateMIRReportPageBody((MIRReportPageBody)current, level, deep);
      case MIRElementType.REPORT_RECTANGLE:
        return validateMIRReportRectangle((MIRReportRectangle)current, level, deep);
      case MIRElementType.STATEMENT_NODE:
        return validateMIRStatementNode((MIRStatementNode)current, level, deep);
      case MIRElementType.OLAP_SCHEMA:
        return validateMIROlapSchema((MIROlapSchema)current, level, deep);
      case MIRElementType.SHAPE:
        return validateMIRShape((MIRShape)current, level, deep);
      case MIRElementType.SEQUENCE:
        return validateMIRSequence((MIRSequence)current, level, deep);
      case MIRElementType.IDENTITY:
        return validateMIRIdentity((MIRIdentity)current, level, deep);
      case MIRElementType.SEMANTIC_MAPPING_MODEL:
        return validateMIRSemanticMappingModel((MIRSemanticMappingModel)current, level, deep);
      case MIRElementType.SEMANTIC_MAPPING_CONTENT:
        return validateMIRSemanticMappingContent((MIRSemanticMappingContent)current, level, deep);
      case MIRElementType.STORE_CONNECTION:
        return validateMIRStoreConnection((MIRStoreConnection)current, level, deep);
      case MIRElementType.GENERIC_TRANSFORMATION:
        return validateMIRGenericTransformation((MIRGenericTransformation)current, level, deep);
      case MIRElementType.JOIN_TRANSFORMATION:
        return validateMIRJoinTransformation((MIRJoinTransformation)current, level, deep);
      case MIRElementType.QUERY_TABLE:
        return validateMIRQueryTable((MIRQueryTable)current, level, deep);
      case MIRElementType.READER_TRANSFORMATION:
        return validateMIRReaderTransformation((MIRReaderTransformation)current, level, deep);
      case MIRElementType.SORTING_TRANSFORMATION:
        return validateMIRSortingTransformation((MIRSortingTransformation)current, level, deep);
      case MIRElementType.CONNECTION_DATA_SET:
        return validateMIRConnectionDataSet((MIRConnectionDataSet)current, level, deep);
      case MIRElementType.CALL_TRANSFORMATION:
        return validateMIRCallTransformation((MIRCallTransformation)current, level, deep);
      case MIRElementType.WRITER_TRANSFORMATION:
        return validateMIRWriterTransformation((MIRWriterTransformation)current, level, deep);
      case MIRElementType.GLOSSARY_MODEL:
        return validateMIRGlossaryModel((MIRGlossaryModel)current, level, deep);
      // STITCHING_IMPL is routed the same way as the other codes. Its name is used exactly as
      // MIRElementType defines it, and it is matched by value like every other label.
      case MIRElementType.STITCHING_IMPL:
        return validateMIRStitchingImpl((MIRStitchingImpl)current, level, deep);
      case MIRElementType.ANY_PARAMETER_CONTEXT:
        return validateMIRAnyParameterContext((MIRAnyParameterContext)current, level, deep);
      case MIRElementType.NAMED_PARAMETER_CONTEXT:
        return validateMIRNamedParameterContext((MIRNamedParameterContext)current, level, deep);
      case MIRElementType.START_STEP:
        return validateMIRStartStep((MIRStartStep)current, level, deep);
      case MIRElementType.STEP_REFERENCE:
        return validateMIRStepReference((MIRStepReference)current, level, deep);
      case MIRElementType.QUERY_SORT_ITEM:
        return validateMIRQuerySortItem((MIRQuerySortItem)current, level, deep);
      case MIRElementType.QUERY_GROUP_BY:
        return validateMIRQueryGroupBy((MIRQueryGroupBy)current, level, deep);
      // Last explicit case. Any element type code added to MIRElementType without a matching entry
      // above reaches default and makes validate throw for that kind of object.
      case MIRElementType.LINEAGE_SUMMARY_CONTENT:
        return validateMIRLineageSummaryContent((MIRLineageSummaryContent)current, level, deep);
      // Reached for every code without a case, including values that belong to no MIRElementType
      // constant. No validator runs and nothing is returned.
      default:
        // Short.toString renders the code as signed decimal text for the message. A code of 999,
        // for example, is reported as the text 999. The object itself is not included in the
        // exception, so the numeric code is the only clue to the unsupported kind.
        throw new MIRException(MVLD.UNSUPPORTED_ELEMENT_TYPE.getMessage(Short.toString(current.getElementType())));
    }
  }
}
