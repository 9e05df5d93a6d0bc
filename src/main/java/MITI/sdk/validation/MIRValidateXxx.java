package MITI.sdk.validation;

import MITI.MIRException;
import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRActivityStep;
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
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConceptualDomain;
import MITI.sdk.MIRConcreteType;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConfigurationContent;
import MITI.sdk.MIRConfigurationModel;
import MITI.sdk.MIRConfigurationVersion;
import MITI.sdk.MIRConnectedTransformation;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionClassifier;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataPackage;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionElement;
import MITI.sdk.MIRConnectionFeature;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRConstantNode;
import MITI.sdk.MIRContainerStep;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRCube;
import MITI.sdk.MIRCubeDimensionAssociation;
import MITI.sdk.MIRCustomTransformation;
import MITI.sdk.MIRDataAttribute;
import MITI.sdk.MIRDataMappingContent;
import MITI.sdk.MIRDataPackage;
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
import MITI.sdk.MIRDiagram;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRDocumentedContent;
import MITI.sdk.MIRDrillPath;
import MITI.sdk.MIRDrillPathLevelAssociation;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementMap;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIREmbeddedCallStep;
import MITI.sdk.MIREmbeddedCallTransformation;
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
import MITI.sdk.MIRFilteringTransformation;
import MITI.sdk.MIRFixedWidthFileDescriptor;
import MITI.sdk.MIRFlatFileDescriptor;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRFolderContentModel;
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
import MITI.sdk.MIRHarvestableContent;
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
import MITI.sdk.MIRKey;
import MITI.sdk.MIRLevel;
import MITI.sdk.MIRLevelAssociation;
import MITI.sdk.MIRLevelAttribute;
import MITI.sdk.MIRLevelKey;
import MITI.sdk.MIRLineageSummaryContent;
import MITI.sdk.MIRLogicalDataMappingContent;
import MITI.sdk.MIRLogicalDataModelContent;
import MITI.sdk.MIRLookupTransformation;
import MITI.sdk.MIRMappingContent;
import MITI.sdk.MIRMappingModel;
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
import MITI.sdk.MIRRelationship;
import MITI.sdk.MIRRelationshipProjection;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportAttribute;
import MITI.sdk.MIRReportAxis;
import MITI.sdk.MIRReportBlock;
import MITI.sdk.MIRReportChart;
import MITI.sdk.MIRReportDataSet;
import MITI.sdk.MIRReportField;
import MITI.sdk.MIRReportItem;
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
import MITI.sdk.MIRShape;
import MITI.sdk.MIRSortingTransformation;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStartStep;
import MITI.sdk.MIRStatementNode;
import MITI.sdk.MIRStepElement;
import MITI.sdk.MIRStepReference;
import MITI.sdk.MIRStitchingImpl;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoredProcedure;
import MITI.sdk.MIRStructuralFeature;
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
import MITI.sdk.MIRType;
import MITI.sdk.MIRTypeValue;
import MITI.sdk.MIRUnionTransformation;
import MITI.sdk.MIRUsedParameter;
import MITI.sdk.MIRUser;
import MITI.sdk.MIRUserGroup;
import MITI.sdk.MIRVersion;
import MITI.sdk.MIRWriterTransformation;
import MITI.sdk.MIRXmlSchema;

import java.util.Iterator;

	/**
	 * Per-type validators. Each one runs its base-type check, then optional semantic checks, a
	 * parent-count check, descent into owned children and link checks, and ANDs all the results
	 * into one boolean.
	 */
	abstract class MIRValidateXxx extends MIRValidateXxxSemantic {

	/**
	 * Used only to name the model root in missing-parent messages.
	 */
	abstract MIRObject getRoot();

	abstract boolean hasBeenValidated(MIRObject prepared);

	/**
	 * Applied to every non-null linked object when VALID_ALL_LINKS is set.
	 */
	abstract boolean validateParentHierarchy(MIRObject prepared);

	abstract boolean validateMIR_Object(MIRObject prepared, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException;
	
	/**
	 * Called on owned children with recursive always false, so those children fall under the
	 * missing-parent rule.
	 */
	abstract boolean validate(MIRObject prepared, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException;
	
	
	
	boolean validateMIRActivityStep(MIRActivityStep preparedActivityStep, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		// An object for which hasBeenValidated answers true returns true at once, with no check
		// and no message, whatever the level or recursive flag.
		if (hasBeenValidated(preparedActivityStep)) {
			return true;
		}
		boolean isValid = true;
		// The base-type result replaces the initial true and seeds isValid. Later checks can only
		// clear it, never set it back.
		isValid=validateMIRStepElement(preparedActivityStep, mirValidationlevel, recursive);
		// Level codes are bit flags tested one at a time, so semantic, recursive and link checks
		// can be switched on in any combination.
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			// The &= does not short-circuit, so every later check still runs and logs its own
			// messages after an earlier one has failed.
			isValid &= validateMIRActivityStepSemantic(preparedActivityStep, mirValidationlevel);
		}  
		// Linked objects only go through validateParentHierarchy and are not fully validated here.
		// Only owned children under VALID_RECURSIVE get the full validate call.
		if ( (mirValidationlevel.getCode() & ( MIRValidationLevel.VALID_ALL_LINKS) )!=0 ) {
			// A null optional link is skipped, not reported.
			if (preparedActivityStep.getContainerStep() != null) {
				isValid &= validateParentHierarchy(preparedActivityStep.getContainerStep());
			}
			
			if (preparedActivityStep.getDiModel() != null) {
				isValid &= validateParentHierarchy(preparedActivityStep.getDiModel());
			}
		}  
				
		return isValid;
	}
	
		
	boolean validateMIRAggregationRule(MIRAggregationRule preparedAggregationRule, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		if (hasBeenValidated(preparedAggregationRule)) {
			return true;
		}
		boolean isValid = true;
		isValid=validateMIRModelObject(preparedAggregationRule, mirValidationlevel, recursive);
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			isValid &= validateMIRAggregationRuleSemantic(preparedAggregationRule, mirValidationlevel);
		}  
		// only an element of exactly this type is checked for having a single parent
		if ( preparedAggregationRule.getElementType() == MIRElementType.AGGREGATION_RULE) {
			int parentcount = preparedAggregationRule.getParentCount();
			// Zero parents is an error only when recursive is false. Every child reached below
			// through validate(..., false) must therefore have a parent, while a caller passing
			// true lets an unparented object through. More than one parent is an error in both
			// cases.
			if (parentcount==0 && !recursive) {
				isValid=false;
				// Only the missing-parent message carries the root name. The too-many-parents
				// message names just the type and the object.
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.AGGREGATION_RULE), buildValidationName(preparedAggregationRule), buildValidationName(this.getRoot()));
			} else if (parentcount > 1) {
				isValid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.AGGREGATION_RULE), buildValidationName(preparedAggregationRule)	);
			}
		}  
		if ( (mirValidationlevel.getCode() & ( MIRValidationLevel.VALID_ALL_LINKS) )!=0 ) {
			if (preparedAggregationRule.getCubeDimensionAssociation() != null) {
				isValid &= validateParentHierarchy(preparedAggregationRule.getCubeDimensionAssociation());
			}
			
			if (preparedAggregationRule.getMeasure() != null) {
				isValid &= validateParentHierarchy(preparedAggregationRule.getMeasure());
			}
		}  
				
		return isValid;
	}
	
		
	boolean validateMIRAggregationTransformation(MIRAggregationTransformation preparedAggregationTransformation, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		if (hasBeenValidated(preparedAggregationTransformation)) {
			return true;
		}
		boolean isValid = true;
		isValid=validateMIRTransformation(preparedAggregationTransformation, mirValidationlevel, recursive);
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			isValid &= validateMIRAggregationTransformationSemantic(preparedAggregationTransformation, mirValidationlevel);
		}  
		// Same single-parent rule as the aggregation rule, keyed on this type's own code. An
		// object reporting any other element type skips it.
		if ( preparedAggregationTransformation.getElementType() == MIRElementType.AGGREGATION_TRANSFORMATION) {
			int parentcount = preparedAggregationTransformation.getParentCount();
			if (parentcount==0 && !recursive) {
				isValid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.AGGREGATION_TRANSFORMATION), buildValidationName(preparedAggregationTransformation), buildValidationName(this.getRoot()));
			} else if (parentcount > 1) {
				isValid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.AGGREGATION_TRANSFORMATION), buildValidationName(preparedAggregationTransformation)	);
			}
		}  
		// Children are visited only when VALID_RECURSIVE is set. Without it, this object's own
		// checks are all that run.
		if ( (mirValidationlevel.getCode() & ( MIRValidationLevel.VALID_RECURSIVE) )!=0 ) {
			if (preparedAggregationTransformation.getInputTransformationDataSet() != null) {
				// Each owned data set is validated in full with recursive false. If its own type
				// runs the parent check, a data set without a parent is reported.
				isValid &= validate(preparedAggregationTransformation.getInputTransformationDataSet(), mirValidationlevel, false);
			}
			
			if (preparedAggregationTransformation.getOutputTransformationDataSet() != null) {
				isValid &= validate(preparedAggregationTransformation.getOutputTransformationDataSet(), mirValidationlevel, false);
			}
			
			if (preparedAggregationTransformation.getVariableTransformationDataSet() != null) {
				isValid &= validate(preparedAggregationTransformation.getVariableTransformationDataSet(), mirValidationlevel, false);
			}
		}  
				
		return isValid;
	}
	
		
	boolean validateMIRAliasClassifier(MIRAliasClassifier preparedAliasClassifier, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		if (hasBeenValidated(preparedAliasClassifier)) {
			return true;
		}
		boolean isValid = true;
		isValid=validateMIRClassifier(preparedAliasClassifier, mirValidationlevel, recursive);
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			isValid &= validateMIRAliasClassifierSemantic(preparedAliasClassifier, mirValidationlevel);
		}  
		if ( preparedAliasClassifier.getElementType() == MIRElementType.ALIAS_CLASSIFIER) {
			int parentcount = preparedAliasClassifier.getParentCount();
			if (parentcount==0 && !recursive) {
				isValid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.ALIAS_CLASSIFIER), buildValidationName(preparedAliasClassifier), buildValidationName(this.getRoot()));
			} else if (parentcount > 1) {
				isValid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.ALIAS_CLASSIFIER), buildValidationName(preparedAliasClassifier)	);
			}
		}  
				
		return isValid;
	}
	
		
	boolean validateMIRAliasFeature(MIRAliasFeature preparedAliasFeature, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		if (hasBeenValidated(preparedAliasFeature)) {
			return true;
		}
		boolean isValid = true;
		isValid=validateMIRFeature(preparedAliasFeature, mirValidationlevel, recursive);
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			isValid &= validateMIRAliasFeatureSemantic(preparedAliasFeature, mirValidationlevel);
		}  
		if ( preparedAliasFeature.getElementType() == MIRElementType.ALIAS_FEATURE) {
			int parentcount = preparedAliasFeature.getParentCount();
			if (parentcount==0 && !recursive) {
				isValid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.ALIAS_FEATURE), buildValidationName(preparedAliasFeature), buildValidationName(this.getRoot()));
			} else if (parentcount > 1) {
				isValid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.ALIAS_FEATURE), buildValidationName(preparedAliasFeature)	);
			}
		}  
				
		return isValid;
	}
	
		
	boolean validateMIRAliasType(MIRAliasType preparedAliasType, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		if (hasBeenValidated(preparedAliasType)) {
			return true;
		}
		boolean isValid = true;
		isValid=validateMIRType(preparedAliasType, mirValidationlevel, recursive);
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			isValid &= validateMIRAliasTypeSemantic(preparedAliasType, mirValidationlevel);
		}  
		if ( preparedAliasType.getElementType() == MIRElementType.ALIAS_TYPE) {
			int parentcount = preparedAliasType.getParentCount();
			if (parentcount==0 && !recursive) {
				isValid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.ALIAS_TYPE), buildValidationName(preparedAliasType), buildValidationName(this.getRoot()));
			} else if (parentcount > 1) {
				isValid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.ALIAS_TYPE), buildValidationName(preparedAliasType)	);
			}
		}  
		if ( (mirValidationlevel.getCode() & ( MIRValidationLevel.VALID_ALL_LINKS) )!=0 ) {
			if (preparedAliasType.getAliasOfType() != null) {
				isValid &= validateParentHierarchy(preparedAliasType.getAliasOfType());
			}
		}  
				
		return isValid;
	}
	
		
	boolean validateMIRAnyParameterContext(MIRAnyParameterContext preparedAnyParameterContext, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		if (hasBeenValidated(preparedAnyParameterContext)) {
			return true;
		}
		boolean isValid = true;
		isValid=validateMIRParameterContext(preparedAnyParameterContext, mirValidationlevel, recursive);
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			isValid &= validateMIRAnyParameterContextSemantic(preparedAnyParameterContext, mirValidationlevel);
		}  
		if ( preparedAnyParameterContext.getElementType() == MIRElementType.ANY_PARAMETER_CONTEXT) {
			int parentcount = preparedAnyParameterContext.getParentCount();
			if (parentcount==0 && !recursive) {
				isValid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.ANY_PARAMETER_CONTEXT), buildValidationName(preparedAnyParameterContext), buildValidationName(this.getRoot()));
			} else if (parentcount > 1) {
				isValid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.ANY_PARAMETER_CONTEXT), buildValidationName(preparedAnyParameterContext)	);
			}
		}  
				
		return isValid;
	}
	
		
	boolean validateMIRArgument(MIRArgument preparedArgument, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		if (hasBeenValidated(preparedArgument)) {
			return true;
		}
		boolean isValid = true;
		isValid=validateMIRModelObject(preparedArgument, mirValidationlevel, recursive);
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			isValid &= validateMIRArgumentSemantic(preparedArgument, mirValidationlevel);
		}  
		if ( preparedArgument.getElementType() == MIRElementType.ARGUMENT) {
			int parentcount = preparedArgument.getParentCount();
			if (parentcount==0 && !recursive) {
				isValid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.ARGUMENT), buildValidationName(preparedArgument), buildValidationName(this.getRoot()));
			} else if (parentcount > 1) {
				isValid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.ARGUMENT), buildValidationName(preparedArgument)	);
			}
		}  
		if ( (mirValidationlevel.getCode() & ( MIRValidationLevel.VALID_ALL_LINKS) )!=0 ) {
			if (preparedArgument.getOperation() != null) {
				isValid &= validateParentHierarchy(preparedArgument.getOperation());
			}
			
			if (preparedArgument.getParameterizedClass() != null) {
				isValid &= validateParentHierarchy(preparedArgument.getParameterizedClass());
			}
			
			if (preparedArgument.getType() != null) {
				isValid &= validateParentHierarchy(preparedArgument.getType());
			}
		}  
				
		return isValid;
	}
	
		
	boolean validateMIRAssociation(MIRAssociation preparedAssociation, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		if (hasBeenValidated(preparedAssociation)) {
			return true;
		}
		boolean isValid = true;
		isValid=validateMIRRelationship(preparedAssociation, mirValidationlevel, recursive);
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			isValid &= validateMIRAssociationSemantic(preparedAssociation, mirValidationlevel);
		}  
		if ( preparedAssociation.getElementType() == MIRElementType.ASSOCIATION) {
			int parentcount = preparedAssociation.getParentCount();
			if (parentcount==0 && !recursive) {
				isValid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.ASSOCIATION), buildValidationName(preparedAssociation), buildValidationName(this.getRoot()));
			} else if (parentcount > 1) {
				isValid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.ASSOCIATION), buildValidationName(preparedAssociation)	);
			}
		}  
		if ( (mirValidationlevel.getCode() & ( MIRValidationLevel.VALID_RECURSIVE) )!=0 ) {
			{
				MIRObject ele_i = null;
				// Iterators are used without a null check. An empty one adds nothing and leaves
				// isValid as it was.
				for (Iterator iter=preparedAssociation.getAssociationRoleIterator(); iter.hasNext();) {
					// Elements are cast to MIRObject only, and validate picks the checks for the
					// actual type.
					ele_i=(MIRObject)iter.next();
					isValid &= validate(ele_i, mirValidationlevel, false);
				}
			}
		}  
		if ( (mirValidationlevel.getCode() & ( MIRValidationLevel.VALID_ALL_LINKS) )!=0 ) {
			if (preparedAssociation.getAssociatedClass() != null) {
				isValid &= validateParentHierarchy(preparedAssociation.getAssociatedClass());
			}
		}  
				
		return isValid;
	}
	
		
	boolean validateMIRAssociationRole(MIRAssociationRole preparedAssociationRole, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		if (hasBeenValidated(preparedAssociationRole)) {
			return true;
		}
		boolean isValid = true;
		isValid=validateMIRModelObject(preparedAssociationRole, mirValidationlevel, recursive);
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			isValid &= validateMIRAssociationRoleSemantic(preparedAssociationRole, mirValidationlevel);
		}  
		if ( preparedAssociationRole.getElementType() == MIRElementType.ASSOCIATION_ROLE) {
			int parentcount = preparedAssociationRole.getParentCount();
			if (parentcount==0 && !recursive) {
				isValid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.ASSOCIATION_ROLE), buildValidationName(preparedAssociationRole), buildValidationName(this.getRoot()));
			} else if (parentcount > 1) {
				isValid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.ASSOCIATION_ROLE), buildValidationName(preparedAssociationRole)	);
			}
		}  
		if ( (mirValidationlevel.getCode() & ( MIRValidationLevel.VALID_RECURSIVE) )!=0 ) {
			{
				MIRObject ele_i = null;
				// Qualifier attributes are treated as owned children and validated in full, not
				// just by parent hierarchy.
				for (Iterator iter=preparedAssociationRole.getQualifierAttributeIterator(); iter.hasNext();) {
					ele_i=(MIRObject)iter.next();
					isValid &= validate(ele_i, mirValidationlevel, false);
				}
			}
		}  
		if ( (mirValidationlevel.getCode() & ( MIRValidationLevel.VALID_ALL_LINKS) )!=0 ) {
			{
				// ele_i is only used by the grouping loop at the end of this block.
				MIRObject ele_i = null;
				// The class, association and foreign key are single optional links, while
				// groupings form a collection that may be empty.
				if (preparedAssociationRole.getAssociatedClass() != null) {
					isValid &= validateParentHierarchy(preparedAssociationRole.getAssociatedClass());
				}
				
				if (preparedAssociationRole.getAssociation() != null) {
					isValid &= validateParentHierarchy(preparedAssociationRole.getAssociation());
				}
				
				if (preparedAssociationRole.getForeignKey() != null) {
					isValid &= validateParentHierarchy(preparedAssociationRole.getForeignKey());
				}
				
				for (Iterator iter=preparedAssociationRole.getGroupingIterator(); iter.hasNext();) {
					ele_i=(MIRObject)iter.next();
					isValid &= validateParentHierarchy(ele_i);
				}
			}
		}  
				
		return isValid;
	}
	
		
	boolean validateMIRAssociationRoleNameMap(MIRAssociationRoleNameMap preparedAssociationRoleNameMap, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		if (hasBeenValidated(preparedAssociationRoleNameMap)) {
			return true;
		}
		boolean isValid = true;
		isValid=validateMIRModelObject(preparedAssociationRoleNameMap, mirValidationlevel, recursive);
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			isValid &= validateMIRAssociationRoleNameMapSemantic(preparedAssociationRoleNameMap, mirValidationlevel);
		}  
		if ( preparedAssociationRoleNameMap.getElementType() == MIRElementType.ASSOCIATION_ROLE_NAME_MAP) {
			int parentcount = preparedAssociationRoleNameMap.getParentCount();
			if (parentcount==0 && !recursive) {
				isValid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.ASSOCIATION_ROLE_NAME_MAP), buildValidationName(preparedAssociationRoleNameMap), buildValidationName(this.getRoot()));
			} else if (parentcount > 1) {
				isValid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.ASSOCIATION_ROLE_NAME_MAP), buildValidationName(preparedAssociationRoleNameMap)	);
			}
		}  
		if ( (mirValidationlevel.getCode() & ( MIRValidationLevel.VALID_ALL_LINKS) )!=0 ) {
			if (preparedAssociationRoleNameMap.getDestinationAttribute() != null) {
				isValid &= validateParentHierarchy(preparedAssociationRoleNameMap.getDestinationAttribute());
			}
			
			if (preparedAssociationRoleNameMap.getForeignKey() != null) {
				isValid &= validateParentHierarchy(preparedAssociationRoleNameMap.getForeignKey());
			}
			
			if (preparedAssociationRoleNameMap.getSourceAttribute() != null) {
				isValid &= validateParentHierarchy(preparedAssociationRoleNameMap.getSourceAttribute());
			}
		}  
				
		return isValid;
	}
	
		
	boolean validateMIRAttribute(MIRAttribute preparedAttribute, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		if (hasBeenValidated(preparedAttribute)) {
			return true;
		}
		boolean isValid = true;
		isValid=validateMIRStructuralFeature(preparedAttribute, mirValidationlevel, recursive);
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			isValid &= validateMIRAttributeSemantic(preparedAttribute, mirValidationlevel);
		}  
		if ( preparedAttribute.getElementType() == MIRElementType.ATTRIBUTE) {
			int parentcount = preparedAttribute.getParentCount();
			if (parentcount==0 && !recursive) {
				isValid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.ATTRIBUTE), buildValidationName(preparedAttribute), buildValidationName(this.getRoot()));
			} else if (parentcount > 1) {
				isValid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.ATTRIBUTE), buildValidationName(preparedAttribute)	);
			}
		}  
		if ( (mirValidationlevel.getCode() & ( MIRValidationLevel.VALID_ALL_LINKS) )!=0 ) {
			{
				MIRObject ele_i = null;
				// Each referencing collection is walked in full, and one bad entry clears isValid
				// without stopping the walk.
				for (Iterator iter=preparedAttribute.getDestinationOfAssociationRoleNameMapIterator(); iter.hasNext();) {
					ele_i=(MIRObject)iter.next();
					isValid &= validateParentHierarchy(ele_i);
				}
				
				for (Iterator iter=preparedAttribute.getDiscriminatorOfGeneralizationIterator(); iter.hasNext();) {
					ele_i=(MIRObject)iter.next();
					isValid &= validateParentHierarchy(ele_i);
				}
				
				for (Iterator iter=preparedAttribute.getGroupingIterator(); iter.hasNext();) {
					ele_i=(MIRObject)iter.next();
					isValid &= validateParentHierarchy(ele_i);
				}
				
				for (Iterator iter=preparedAttribute.getIndexMemberIterator(); iter.hasNext();) {
					ele_i=(MIRObject)iter.next();
					isValid &= validateParentHierarchy(ele_i);
				}
				
				for (Iterator iter=preparedAttribute.getKeyIterator(); iter.hasNext();) {
					ele_i=(MIRObject)iter.next();
					isValid &= validateParentHierarchy(ele_i);
				}
				
				// The qualifying role is a single optional link and is checked only when present.
				if (preparedAttribute.getQualifierOfAssociationRole() != null) {
					isValid &= validateParentHierarchy(preparedAttribute.getQualifierOfAssociationRole());
				}
				
				for (Iterator iter=preparedAttribute.getSourceOfAssociationRoleNameMapIterator(); iter.hasNext();) {
					ele_i=(MIRObject)iter.next();
					isValid &= validateParentHierarchy(ele_i);
				}
			}
		}  
				
		return isValid;
	}
	
		
	boolean validateMIRBaseType(MIRBaseType preparedBaseType, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		if (hasBeenValidated(preparedBaseType)) {
			return true;
		}
		boolean isValid = true;
		isValid=validateMIRConcreteType(preparedBaseType, mirValidationlevel, recursive);
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			isValid &= validateMIRBaseTypeSemantic(preparedBaseType, mirValidationlevel);
		}  
		if ( preparedBaseType.getElementType() == MIRElementType.BASE_TYPE) {
			int parentcount = preparedBaseType.getParentCount();
			if (parentcount==0 && !recursive) {
				isValid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.BASE_TYPE), buildValidationName(preparedBaseType), buildValidationName(this.getRoot()));
			} else if (parentcount > 1) {
				isValid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.BASE_TYPE), buildValidationName(preparedBaseType)	);
			}
		}  
				
		return isValid;
	}
	
		
	boolean validateMIRBookmark(MIRBookmark preparedBookmark, MIRValidationLevel.Enum mirValidationlevel, boolean recursive) throws MIRException {
		if (hasBeenValidated(preparedBookmark)) {
			return true;
		}
		boolean isValid = true;
		// This type builds directly on validateMIRObject, so no intermediate model-object check
		// runs first.
		isValid=validateMIRObject(preparedBookmark, mirValidationlevel, recursive);
		if ((mirValidationlevel.getCode() & (MIRValidationLevel.VALID_SEMANTIC))!=0) {
			isValid &= validateMIRBookmarkSemantic(preparedBookmark, mirValidationlevel);
		}  
		if ( preparedBookmark.getElementType() == MIRElementType.BOOKMARK) {
			int parentcount = preparedBookmark.getParentCount();
			if (parentcount==0 && !recursive) {
				isValid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.BOOKMARK), buildValidationName(preparedBookmark), buildValidationName(this.getRoot()));
			} else if (parentcount > 1) {
				isValid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.BOOKMARK), buildValidationName(preparedBookmark)	);
			}
		}  
		if ( (mirValidationlevel.getCode() & ( MIRValidationLevel.VALID_ALL_LINKS) )!=0 ) {
			// The user link is optional. Only its parent hierarchy is checked, never its own
			// content.
			if (preparedBookmark.getUser() != null) {
				isValid &= validateParentHierarchy(preparedBookmark.getUser());
			}
		}  
				
		return isValid;
	}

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
		if (branchingNode.getElementType() == MIRElementType.BRANCHING_NODE) {
			// validate parent rules
			int parentCount = branchingNode.getParentCount();
           		 
        		// check the number of parents for being exactly one
        		if (parentCount == 0 && !isPruning) {
        			// change the validation result to false
        			valid = false;
        			// log the absence of parent
                  		MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.BRANCHING_NODE),
                                     buildValidationName(branchingNode), 
                                     buildValidationName(getRoot()));
        		}
        		else if (parentCount > 1) {
        			// change the validation result to false
        			valid = false;
        			// log the excess of parents
                  		MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.BRANCHING_NODE),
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
		if (bridgeParameterValue.getElementType() == MIRElementType.BRIDGE_PARAMETER_VALUE) {
			// validate parent rules
			int parentCount = bridgeParameterValue.getParentCount();
           		 
        		// check the number of parents for being exactly one
        		if (parentCount == 0 && !isPruning) {
        			// change the validation result to false
        			valid = false;
        			// log the absence of parent
                  		MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.BRIDGE_PARAMETER_VALUE),
                                     buildValidationName(bridgeParameterValue), 
                                     buildValidationName(getRoot()));
        		}
        		else if (parentCount > 1) {
        			// change the validation result to false
        			valid = false;
        			// log the excess of parents
                  		MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.BRIDGE_PARAMETER_VALUE),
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
		if (businessRule.getElementType() == MIRElementType.BUSINESS_RULE) {
			// validate parent rules
			int parentCount = businessRule.getParentCount();
           		 
        		// check the number of parents for being exactly one
        		if (parentCount == 0 && !isPruning) {
        			// change the validation result to false
        			valid = false;
        			// log the absence of parent
                  		MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.BUSINESS_RULE),
                                     buildValidationName(businessRule), 
                                     buildValidationName(getRoot()));
        		}
        		else if (parentCount > 1) {
        			// change the validation result to false
        			valid = false;
        			// log the excess of parents
                  		MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.BUSINESS_RULE),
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
		if (callTransformation.getElementType() == MIRElementType.CALL_TRANSFORMATION) {
			// validate parent rules
			int parentCount = callTransformation.getParentCount();
           		 
        		// check the number of parents for being exactly one
        		if (parentCount == 0 && !isPruning) {
        			// change the validation result to false
        			valid = false;
        			// log the absence of parent
                  		MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.CALL_TRANSFORMATION),
                                     buildValidationName(callTransformation), 
                                     buildValidationName(getRoot()));
        		}
        		else if (parentCount > 1) {
        			// change the validation result to false
        			valid = false;
        			// log the excess of parents
                  		MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.CALL_TRANSFORMATION),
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
		if (candidateKey.getElementType() == MIRElementType.CANDIDATE_KEY) {
			// validate parent rules
			int parentCount = candidateKey.getParentCount();
           		 
        		// check the number of parents for being exactly one
        		if (parentCount == 0 && !isPruning) {
        			// change the validation result to false
        			valid = false;
        			// log the absence of parent
                  		MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.CANDIDATE_KEY),
                                     buildValidationName(candidateKey), 
                                     buildValidationName(getRoot()));
        		}
        		else if (parentCount > 1) {
        			// change the validation result to false
        			valid = false;
        			// log the excess of parents
                  		MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.CANDIDATE_KEY),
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
		if (category.getElementType() == MIRElementType.CATEGORY) {
			// validate parent rules
			int parentCount = category.getParentCount();
           		 
        		// check the number of parents for being exactly one
        		if (parentCount == 0 && !isPruning) {
        			// change the validation result to false
        			valid = false;
        			// log the absence of parent
                  		MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.CATEGORY),
                                     buildValidationName(category), 
                                     buildValidationName(getRoot()));
        		}
        		else if (parentCount > 1) {
        			// change the validation result to false
        			valid = false;
        			// log the excess of parents
                  		MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.CATEGORY),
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
		if (theClass.getElementType() == MIRElementType.CLASS) {
			// validate parent rules
			int parentCount = theClass.getParentCount();
           		 
        		// check the number of parents for being exactly one
        		if (parentCount == 0 && !isPruning) {
        			// change the validation result to false
        			valid = false;
        			// log the absence of parent
                  		MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.CLASS),
                                     buildValidationName(theClass), 
                                     buildValidationName(getRoot()));
        		}
        		else if (parentCount > 1) {
        			// change the validation result to false
        			valid = false;
        			// log the excess of parents
                  		MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.CLASS),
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
		if (classDiagram.getElementType() == MIRElementType.CLASS_DIAGRAM) {
			// validate parent rules
			int parentCount = classDiagram.getParentCount();
           		 
        		// check the number of parents for being exactly one
        		if (parentCount == 0 && !isPruning) {
        			// change the validation result to false
        			valid = false;
        			// log the absence of parent
                  		MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.CLASS_DIAGRAM),
                                     buildValidationName(classDiagram), 
                                     buildValidationName(getRoot()));
        		}
        		else if (parentCount > 1) {
        			// change the validation result to false
        			valid = false;
        			// log the excess of parents
                  		MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.CLASS_DIAGRAM),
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
		if (classType.getElementType() == MIRElementType.CLASS_TYPE) {
			// validate parent rules
			int parentCount = classType.getParentCount();
           		 
        		// check the number of parents for being exactly one
        		if (parentCount == 0 && !isPruning) {
        			// change the validation result to false
        			valid = false;
        			// log the absence of parent
                  		MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.CLASS_TYPE),
                                     buildValidationName(classType), 
                                     buildValidationName(getRoot()));
        		}
        		else if (parentCount > 1) {
        			// change the validation result to false
        			valid = false;
        			// log the excess of parents
                  		MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.CLASS_TYPE),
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

  /**
     * Validate the MIRClassifierMap element using the specified validation level
     * @param mirClassifierMap the MIRClassifierMap element
     * @param validationLevel the level of tests to execute
     * @param embedded true if the classifier map is embedded below its parent, otherwise its the root node of the validation 
     * @return the valid indicator
     * @exception MIRException unexpected error occured during validation
     */
    boolean validateMIRClassifierMap(MIRClassifierMap mirClassifierMap, MIRValidationLevel.Enum validationLevel, boolean embedded) throws MIRException {
        // When hasBeenValidated reports the element as already seen, the method returns true at
        // once, with no checks and no messages. The earlier result is not looked up again, so a
        // failure is reported only by the first visit and does not lower the result of later
        // visits.
        if (this.hasBeenValidated(mirClassifierMap)) return true;
        // The base check for the supertype runs first with the same embedded flag. Checks shared
        // by every element therefore appear in the log before the type-specific ones.
        boolean validElement = this.validateMIRElement(mirClassifierMap, validationLevel, embedded);
        // The level code is a bit mask. VALID_SEMANTIC, VALID_RECURSIVE and VALID_ALL_LINKS are
        // each tested on their own, so any combination can be switched on. With none of them set,
        // only the base check and the parent count run.
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            // Uses the non-short-circuit & rather than && on purpose. The semantic check still
            // runs and logs its own messages when the base check has already failed. Every later
            // step in these validators follows the same rule, so one call reports every problem
            // found in the element instead of stopping at the first.
            validElement = validElement & this.validateMIRClassifierMapSemantic(mirClassifierMap, validationLevel);
        }
        // The parent-count rule runs only when the object's own type code is exactly this one. An
        // object with another type code that reaches this method skips it here and relies on the
        // checks made for its own type.
        if (mirClassifierMap.getElementType() == MIRElementType.CLASSIFIER_MAP) {
            int parentCount = mirClassifierMap.getParentCount();
            // A missing parent is reported only when embedded is false; with embedded true, zero
            // parents passes silently. More than one parent is an error either way. Only the
            // missing-parent message also carries the name of the validation root.
            if (parentCount == 0 && !embedded)  {
                validElement = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.CLASSIFIER_MAP), this.buildValidationName(mirClassifierMap), this.buildValidationName(this.getRoot()));
            }
            else if (parentCount > 1) {
                validElement = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.CLASSIFIER_MAP), this.buildValidationName(mirClassifierMap));
            }
        }
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject validatedXxxObject = null;
            if (mirClassifierMap.getExpression() != null) {
                // Children reached in this section are validated in full with embedded set to
                // false, so each of them also goes through its own parent-count check.
                validElement = validElement & this.validate(mirClassifierMap.getExpression(), validationLevel, false);
            }
            for (Iterator elementItr = mirClassifierMap.getFeatureMapIterator(); elementItr.hasNext(); ) {
                // The raw iterator's entries are cast to MIRObject. An entry of any other type
                // would throw ClassCastException out of the method rather than mark the element
                // invalid.
                validatedXxxObject = (MIRObject)elementItr.next();
                validElement = validElement & this.validate(validatedXxxObject, validationLevel, false);
            }
            for (Iterator elementItr = mirClassifierMap.getUsedParameterIterator(); elementItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)elementItr.next();
                validElement = validElement & this.validate(validatedXxxObject, validationLevel, false);
            }
        }
        // Links are checked only when VALID_ALL_LINKS is set. A level with VALID_RECURSIVE alone
        // walks the expression, feature maps and used parameters but leaves the classifiers,
        // operation, model and transformation unchecked.
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject validatedXxxObject = null;
            // A null single-valued link is skipped, not reported as an error. The same holds for
            // every null check in the link sections below.
            if (mirClassifierMap.getClassifier() != null) {
                // Linked elements are only checked with validateParentHierarchy and are never
                // validated in full here. The VALID_RECURSIVE section is the only place where
                // related elements are walked into.
                validElement = validElement & this.validateParentHierarchy(mirClassifierMap.getClassifier());
            }
            for (Iterator refLinkItr = mirClassifierMap.getControlClassifierIterator(); refLinkItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)refLinkItr.next();
                validElement = validElement & this.validateParentHierarchy(validatedXxxObject);
            }
            if (mirClassifierMap.getDatabaseOperation() != null) {
                validElement = validElement & this.validateParentHierarchy(mirClassifierMap.getDatabaseOperation());
            }
            if (mirClassifierMap.getDestinationClassifier() != null) {
                validElement = validElement & this.validateParentHierarchy(mirClassifierMap.getDestinationClassifier());
            }
            if (mirClassifierMap.getDiModel() != null) {
                validElement = validElement & this.validateParentHierarchy(mirClassifierMap.getDiModel());
            }
            for (Iterator refLinkItr = mirClassifierMap.getSourceClassifierIterator(); refLinkItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)refLinkItr.next();
                validElement = validElement & this.validateParentHierarchy(validatedXxxObject);
            }
            if (mirClassifierMap.getTransformation() != null) {
                validElement = validElement & this.validateParentHierarchy(mirClassifierMap.getTransformation());
            }
        }
        return validElement;
    }

    /**
     * Validate the MIRConceptualDomain element using the specified validation level
     * @param mirConceptualDomain the MIRConceptualDomain element
     * @param validationLevel the level of tests to execute
     * @param embedded true if the conceptualdomain is embedded below its parent, otherwise its the root node of the validation 
     * @return the valid indicator
     * @exception MIRException unexpected error occured during validation
     */
    boolean validateMIRConceptualDomain(MIRConceptualDomain mirConceptualDomain, MIRValidationLevel.Enum validationLevel, boolean embedded) throws MIRException {
        if (this.hasBeenValidated(mirConceptualDomain)) return true;
        // Validated first as a package through validateMIRPackage, with the same embedded flag,
        // before the domain's own rules.
        boolean validElement = this.validateMIRPackage(mirConceptualDomain, validationLevel, embedded);
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            validElement = validElement & this.validateMIRConceptualDomainSemantic(mirConceptualDomain, validationLevel);
        }
        if (mirConceptualDomain.getElementType() == MIRElementType.CONCEPTUAL_DOMAIN) {
            int parentCount = mirConceptualDomain.getParentCount();
            if (parentCount == 0 && !embedded)  {
                validElement = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.CONCEPTUAL_DOMAIN), this.buildValidationName(mirConceptualDomain), this.buildValidationName(this.getRoot()));
            }
            else if (parentCount > 1) {
                validElement = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.CONCEPTUAL_DOMAIN), this.buildValidationName(mirConceptualDomain));
            }
        }
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject validatedXxxObject = null;
            // Derived types are the only children walked into for a conceptual domain. Composite,
            // member, represented-term, subtype and supertype domains, and the steward user, are
            // links and get only the parent-hierarchy check.
            for (Iterator elementItr = mirConceptualDomain.getDerivedTypeIterator(); elementItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)elementItr.next();
                validElement = validElement & this.validate(validatedXxxObject, validationLevel, false);
            }
        }
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject validatedXxxObject = null;
            for (Iterator refLinkItr = mirConceptualDomain.getCompositeConceptualDomainIterator(); refLinkItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)refLinkItr.next();
                validElement = validElement & this.validateParentHierarchy(validatedXxxObject);
            }
            for (Iterator refLinkItr = mirConceptualDomain.getMemberConceptualDomainIterator(); refLinkItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)refLinkItr.next();
                validElement = validElement & this.validateParentHierarchy(validatedXxxObject);
            }
            for (Iterator refLinkItr = mirConceptualDomain.getRepresentedTermIterator(); refLinkItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)refLinkItr.next();
                validElement = validElement & this.validateParentHierarchy(validatedXxxObject);
            }
            if (mirConceptualDomain.getStewardModelUser() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConceptualDomain.getStewardModelUser());
            }
            for (Iterator refLinkItr = mirConceptualDomain.getSubtypeConceptualDomainIterator(); refLinkItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)refLinkItr.next();
                validElement = validElement & this.validateParentHierarchy(validatedXxxObject);
            }
            if (mirConceptualDomain.getSupertypeConceptualDomain() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConceptualDomain.getSupertypeConceptualDomain());
            }
        }
        return validElement;
    }

    /**
     * Validate the MIRConcreteType element using the specified validation level
     * @param mirConcreteType the MIRConcreteType element
     * @param validationLevel the level of tests to execute
     * @param embedded true if the concretetype is embedded below its parent, otherwise its the root node of the validation 
     * @return the valid indicator
     * @exception MIRException unexpected error occured during validation
     */
    boolean validateMIRConcreteType(MIRConcreteType mirConcreteType, MIRValidationLevel.Enum validationLevel, boolean embedded) throws MIRException {
        if (this.hasBeenValidated(mirConcreteType)) return true;
        // This type has no parent-count check of its own. Beyond validateMIRType, only the
        // semantic check and the derived-type links judge it.
        boolean validElement = this.validateMIRType(mirConcreteType, validationLevel, embedded);
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            validElement = validElement & this.validateMIRConcreteTypeSemantic(mirConcreteType, validationLevel);
        }
        // Here derived types are links and only have their parent hierarchy checked. A conceptual
        // domain, by contrast, validates its derived types in full under VALID_RECURSIVE.
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject validatedXxxObject = null;
            for (Iterator refLinkItr = mirConcreteType.getDerivedTypeIterator(); refLinkItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)refLinkItr.next();
                validElement = validElement & this.validateParentHierarchy(validatedXxxObject);
            }
        }
        return validElement;
    }

    /**
     * Validate the MIRCondition element using the specified validation level
     * @param mirCondition the MIRCondition element
     * @param validationLevel the level of tests to execute
     * @param embedded true if the condition is embedded below its parent, otherwise its the root node of the validation 
     * @return the valid indicator
     * @exception MIRException unexpected error occured during validation
     */
    boolean validateMIRCondition(MIRCondition mirCondition, MIRValidationLevel.Enum validationLevel, boolean embedded) throws MIRException {
        if (this.hasBeenValidated(mirCondition)) return true;
        // Validated first as a structural feature through validateMIRStructuralFeature, before the
        // condition's own rules.
        boolean validElement = this.validateMIRStructuralFeature(mirCondition, validationLevel, embedded);
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            validElement = validElement & this.validateMIRConditionSemantic(mirCondition, validationLevel);
        }
        if (mirCondition.getElementType() == MIRElementType.CONDITION) {
            int parentCount = mirCondition.getParentCount();
            if (parentCount == 0 && !embedded)  {
                validElement = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.CONDITION), this.buildValidationName(mirCondition), this.buildValidationName(this.getRoot()));
            }
            else if (parentCount > 1) {
                validElement = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.CONDITION), this.buildValidationName(mirCondition));
            }
        }
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject validatedXxxObject = null;
            // Report items are links only; they are never validated in full from a condition.
            for (Iterator refLinkItr = mirCondition.getReportItemIterator(); refLinkItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)refLinkItr.next();
                validElement = validElement & this.validateParentHierarchy(validatedXxxObject);
            }
        }
        return validElement;
    }

    /**
     * Validate the MIRConfigurationContent element using the specified validation level
     * @param mirConfigurationContent the MIRConfigurationContent element
     * @param validationLevel the level of tests to execute
     * @param embedded true if the configurationcontent is embedded below its parent, otherwise its the root node of the validation 
     * @return the valid indicator
     * @exception MIRException unexpected error occured during validation
     */
    boolean validateMIRConfigurationContent(MIRConfigurationContent mirConfigurationContent, MIRValidationLevel.Enum validationLevel, boolean embedded) throws MIRException {
        if (this.hasBeenValidated(mirConfigurationContent)) return true;
        // Validated first as content through validateMIRContent, before its own rules.
        boolean validElement = this.validateMIRContent(mirConfigurationContent, validationLevel, embedded);
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            validElement = validElement & this.validateMIRConfigurationContentSemantic(mirConfigurationContent, validationLevel);
        }
        if (mirConfigurationContent.getElementType() == MIRElementType.CONFIGURATION_CONTENT) {
            int parentCount = mirConfigurationContent.getParentCount();
            if (parentCount == 0 && !embedded)  {
                validElement = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.CONFIGURATION_CONTENT), this.buildValidationName(mirConfigurationContent), this.buildValidationName(this.getRoot()));
            }
            else if (parentCount > 1) {
                validElement = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.CONFIGURATION_CONTENT), this.buildValidationName(mirConfigurationContent));
            }
        }
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject validatedXxxObject = null;
            // User groups that use this content as their default are links only and get the
            // parent-hierarchy check.
            for (Iterator refLinkItr = mirConfigurationContent.getDefaultOfUserGroupIterator(); refLinkItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)refLinkItr.next();
                validElement = validElement & this.validateParentHierarchy(validatedXxxObject);
            }
        }
        return validElement;
    }

    /**
     * Validate the MIRConfigurationModel element using the specified validation level
     * @param mirConfigurationModel the MIRConfigurationModel element
     * @param validationLevel the level of tests to execute
     * @param embedded true if the configurationmodel is embedded below its parent, otherwise its the root node of the validation 
     * @return the valid indicator
     * @exception MIRException unexpected error occured during validation
     */
    boolean validateMIRConfigurationModel(MIRConfigurationModel mirConfigurationModel, MIRValidationLevel.Enum validationLevel, boolean embedded) throws MIRException {
        if (this.hasBeenValidated(mirConfigurationModel)) return true;
        // Validated first as a folder content model through validateMIRFolderContentModel, before
        // its own rules.
        boolean validElement = this.validateMIRFolderContentModel(mirConfigurationModel, validationLevel, embedded);
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            validElement = validElement & this.validateMIRConfigurationModelSemantic(mirConfigurationModel, validationLevel);
        }
        if (mirConfigurationModel.getElementType() == MIRElementType.CONFIGURATION_MODEL) {
            int parentCount = mirConfigurationModel.getParentCount();
            if (parentCount == 0 && !embedded)  {
                validElement = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.CONFIGURATION_MODEL), this.buildValidationName(mirConfigurationModel), this.buildValidationName(this.getRoot()));
            }
            else if (parentCount > 1) {
                validElement = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.CONFIGURATION_MODEL), this.buildValidationName(mirConfigurationModel));
            }
        }
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject validatedXxxObject = null;
            // Ignored connections are links only. They get the parent-hierarchy check, so an
            // ignored connection is still expected to sit in a consistent hierarchy.
            for (Iterator refLinkItr = mirConfigurationModel.getIgnoredConnectionIterator(); refLinkItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)refLinkItr.next();
                validElement = validElement & this.validateParentHierarchy(validatedXxxObject);
            }
        }
        return validElement;
    }

    /**
     * Validate the MIRConfigurationVersion element using the specified validation level
     * @param mirConfigurationVersion the MIRConfigurationVersion element
     * @param validationLevel the level of tests to execute
     * @param embedded true if the configurationversion is embedded below its parent, otherwise its the root node of the validation 
     * @return the valid indicator
     * @exception MIRException unexpected error occured during validation
     */
    boolean validateMIRConfigurationVersion(MIRConfigurationVersion mirConfigurationVersion, MIRValidationLevel.Enum validationLevel, boolean embedded) throws MIRException {
        if (this.hasBeenValidated(mirConfigurationVersion)) return true;
        // Validated first as a version through validateMIRVersion, before its own rules.
        boolean validElement = this.validateMIRVersion(mirConfigurationVersion, validationLevel, embedded);
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            validElement = validElement & this.validateMIRConfigurationVersionSemantic(mirConfigurationVersion, validationLevel);
        }
        if (mirConfigurationVersion.getElementType() == MIRElementType.CONFIGURATION_VERSION) {
            int parentCount = mirConfigurationVersion.getParentCount();
            if (parentCount == 0 && !embedded)  {
                validElement = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.CONFIGURATION_VERSION), this.buildValidationName(mirConfigurationVersion), this.buildValidationName(this.getRoot()));
            }
            else if (parentCount > 1) {
                validElement = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.CONFIGURATION_VERSION), this.buildValidationName(mirConfigurationVersion));
            }
        }
        // No children or links are walked for this type. The result covers only the element
        // itself: the version checks, the semantic check and the parent count.
        return validElement;
    }

    /**
     * Validate the MIRConnectedTransformation element using the specified validation level
     * @param mirConnectedTransformation the MIRConnectedTransformation element
     * @param validationLevel the level of tests to execute
     * @param embedded true if the connectedtransformation is embedded below its parent, otherwise its the root node of the validation 
     * @return the valid indicator
     * @exception MIRException unexpected error occured during validation
     */
    boolean validateMIRConnectedTransformation(MIRConnectedTransformation mirConnectedTransformation, MIRValidationLevel.Enum validationLevel, boolean embedded) throws MIRException {
        if (this.hasBeenValidated(mirConnectedTransformation)) return true;
        // No parent-count check of its own. Only the transformation checks and the semantic check
        // judge the element itself.
        boolean validElement = this.validateMIRTransformation(mirConnectedTransformation, validationLevel, embedded);
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            validElement = validElement & this.validateMIRConnectedTransformationSemantic(mirConnectedTransformation, validationLevel);
        }
        // This type has only a recursive section. With VALID_ALL_LINKS set but VALID_RECURSIVE
        // clear, none of the data sets, the flat file descriptor or the used parameters are
        // checked.
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject validatedXxxObject = null;
            for (Iterator elementItr = mirConnectedTransformation.getConnectionDataSetIterator(); elementItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)elementItr.next();
                validElement = validElement & this.validate(validatedXxxObject, validationLevel, false);
            }
            // The flat file descriptor is optional; a null one is skipped.
            if (mirConnectedTransformation.getFlatFileDescriptor() != null) {
                validElement = validElement & this.validate(mirConnectedTransformation.getFlatFileDescriptor(), validationLevel, false);
            }
            for (Iterator elementItr = mirConnectedTransformation.getUsedParameterIterator(); elementItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)elementItr.next();
                validElement = validElement & this.validate(validatedXxxObject, validationLevel, false);
            }
        }
        return validElement;
    }

    /**
     * Validate the MIRConnection element using the specified validation level
     * @param mirConnection the MIRConnection element
     * @param validationLevel the level of tests to execute
     * @param embedded true if the connection is embedded below its parent, otherwise its the root node of the validation 
     * @return the valid indicator
     * @exception MIRException unexpected error occured during validation
     */
    boolean validateMIRConnection(MIRConnection mirConnection, MIRValidationLevel.Enum validationLevel, boolean embedded) throws MIRException {
        if (this.hasBeenValidated(mirConnection)) return true;
        // Checked only at the MIRObject level before its own rules. It has no children walked
        // here, so VALID_RECURSIVE adds nothing for a connection.
        boolean validElement = this.validateMIRObject(mirConnection, validationLevel, embedded);
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            validElement = validElement & this.validateMIRConnectionSemantic(mirConnection, validationLevel);
        }
        if (mirConnection.getElementType() == MIRElementType.CONNECTION) {
            int parentCount = mirConnection.getParentCount();
            if (parentCount == 0 && !embedded)  {
                validElement = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.CONNECTION), this.buildValidationName(mirConnection), this.buildValidationName(this.getRoot()));
            }
            else if (parentCount > 1) {
                validElement = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.CONNECTION), this.buildValidationName(mirConnection));
            }
        }
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            // Each of the four single-valued links is optional and checked independently. Several
            // may be set at once, and every non-null one gets the parent-hierarchy check.
            if (mirConnection.getClientContent() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConnection.getClientContent());
            }
            if (mirConnection.getConfigurationModel() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConnection.getConfigurationModel());
            }
            if (mirConnection.getStitchingImpl() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConnection.getStitchingImpl());
            }
            if (mirConnection.getSupplierStoreContent() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConnection.getSupplierStoreContent());
            }
        }
        return validElement;
    }

    /**
     * Validate the MIRConnectionClassifier element using the specified validation level
     * @param mirConnectionClassifier the MIRConnectionClassifier element
     * @param validationLevel the level of tests to execute
     * @param embedded true if the connectionclassifier is embedded below its parent, otherwise its the root node of the validation 
     * @return the valid indicator
     * @exception MIRException unexpected error occured during validation
     */
    boolean validateMIRConnectionClassifier(MIRConnectionClassifier mirConnectionClassifier, MIRValidationLevel.Enum validationLevel, boolean embedded) throws MIRException {
        if (this.hasBeenValidated(mirConnectionClassifier)) return true;
        // Validated first as a classifier through validateMIRClassifier, before its own rules.
        boolean validElement = this.validateMIRClassifier(mirConnectionClassifier, validationLevel, embedded);
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            validElement = validElement & this.validateMIRConnectionClassifierSemantic(mirConnectionClassifier, validationLevel);
        }
        if (mirConnectionClassifier.getElementType() == MIRElementType.CONNECTION_CLASSIFIER) {
            int parentCount = mirConnectionClassifier.getParentCount();
            if (parentCount == 0 && !embedded)  {
                validElement = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.CONNECTION_CLASSIFIER), this.buildValidationName(mirConnectionClassifier), this.buildValidationName(this.getRoot()));
            }
            else if (parentCount > 1) {
                validElement = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.CONNECTION_CLASSIFIER), this.buildValidationName(mirConnectionClassifier));
            }
        }
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            // The store connection is the only link checked for this classifier, and only when it
            // is set.
            if (mirConnectionClassifier.getStoreConnection() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConnectionClassifier.getStoreConnection());
            }
        }
        return validElement;
    }

    /**
     * Validate the MIRConnectionDataAttribute element using the specified validation level
     * @param mirConnectionDataAttribute the MIRConnectionDataAttribute element
     * @param validationLevel the level of tests to execute
     * @param embedded true if the connectiondataattribute is embedded below its parent, otherwise its the root node of the validation 
     * @return the valid indicator
     * @exception MIRException unexpected error occured during validation
     */
    boolean validateMIRConnectionDataAttribute(MIRConnectionDataAttribute mirConnectionDataAttribute, MIRValidationLevel.Enum validationLevel, boolean embedded) throws MIRException {
        if (this.hasBeenValidated(mirConnectionDataAttribute)) return true;
        // Validated first as a structural feature, like a condition.
        boolean validElement = this.validateMIRStructuralFeature(mirConnectionDataAttribute, validationLevel, embedded);
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            validElement = validElement & this.validateMIRConnectionDataAttributeSemantic(mirConnectionDataAttribute, validationLevel);
        }
        if (mirConnectionDataAttribute.getElementType() == MIRElementType.CONNECTION_DATA_ATTRIBUTE) {
            int parentCount = mirConnectionDataAttribute.getParentCount();
            if (parentCount == 0 && !embedded)  {
                validElement = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.CONNECTION_DATA_ATTRIBUTE), this.buildValidationName(mirConnectionDataAttribute), this.buildValidationName(this.getRoot()));
            }
            else if (parentCount > 1) {
                validElement = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.CONNECTION_DATA_ATTRIBUTE), this.buildValidationName(mirConnectionDataAttribute));
            }
        }
        // No children or links are walked for this type. The result covers the feature checks, the
        // semantic check and the parent count.
        return validElement;
    }

    /**
     * Validate the MIRConnectionDataPackage element using the specified validation level
     * @param mirConnectionDataPackage the MIRConnectionDataPackage element
     * @param validationLevel the level of tests to execute
     * @param embedded true if the connectiondatapackage is embedded below its parent, otherwise its the root node of the validation 
     * @return the valid indicator
     * @exception MIRException unexpected error occured during validation
     */
    boolean validateMIRConnectionDataPackage(MIRConnectionDataPackage mirConnectionDataPackage, MIRValidationLevel.Enum validationLevel, boolean embedded) throws MIRException {
        if (this.hasBeenValidated(mirConnectionDataPackage)) return true;
        // Validated first as a data package through validateMIRDataPackage. There is no
        // parent-count check of its own.
        boolean validElement = this.validateMIRDataPackage(mirConnectionDataPackage, validationLevel, embedded);
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            validElement = validElement & this.validateMIRConnectionDataPackageSemantic(mirConnectionDataPackage, validationLevel);
        }
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject validatedXxxObject = null;
            // Classifiers are links only; they get the parent-hierarchy check but are not
            // validated in full from here.
            for (Iterator refLinkItr = mirConnectionDataPackage.getClassifierIterator(); refLinkItr.hasNext(); ) {
                validatedXxxObject = (MIRObject)refLinkItr.next();
                validElement = validElement & this.validateParentHierarchy(validatedXxxObject);
            }
        }
        return validElement;
    }

    /**
     * Validate the MIRConnectionDataSet element using the specified validation level
     * @param mirConnectionDataSet the MIRConnectionDataSet element
     * @param validationLevel the level of tests to execute
     * @param embedded true if the connectiondataset is embedded below its parent, otherwise its the root node of the validation 
     * @return the valid indicator
     * @exception MIRException unexpected error occured during validation
     */
    boolean validateMIRConnectionDataSet(MIRConnectionDataSet mirConnectionDataSet, MIRValidationLevel.Enum validationLevel, boolean embedded) throws MIRException {
        if (this.hasBeenValidated(mirConnectionDataSet)) return true;
        // Validated first as a classifier, like a connection classifier, before its own rules.
        boolean validElement = this.validateMIRClassifier(mirConnectionDataSet, validationLevel, embedded);
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            validElement = validElement & this.validateMIRConnectionDataSetSemantic(mirConnectionDataSet, validationLevel);
        }
        if (mirConnectionDataSet.getElementType() == MIRElementType.CONNECTION_DATA_SET) {
            int parentCount = mirConnectionDataSet.getParentCount();
            if (parentCount == 0 && !embedded)  {
                validElement = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.CONNECTION_DATA_SET), this.buildValidationName(mirConnectionDataSet), this.buildValidationName(this.getRoot()));
            }
            else if (parentCount > 1) {
                validElement = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.CONNECTION_DATA_SET), this.buildValidationName(mirConnectionDataSet));
            }
        }
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            // Each of the seven links is optional and checked independently. Several may be set at
            // once, and every non-null one gets the parent-hierarchy check; none of them is
            // validated in full.
            if (mirConnectionDataSet.getConnectedTransformation() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConnectionDataSet.getConnectedTransformation());
            }
            if (mirConnectionDataSet.getInputOfCallTransformation() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConnectionDataSet.getInputOfCallTransformation());
            }
            if (mirConnectionDataSet.getInputOfDiModel() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConnectionDataSet.getInputOfDiModel());
            }
            if (mirConnectionDataSet.getOutputOfCallTransformation() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConnectionDataSet.getOutputOfCallTransformation());
            }
            if (mirConnectionDataSet.getOutputOfDiModel() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConnectionDataSet.getOutputOfDiModel());
            }
            if (mirConnectionDataSet.getValiableOfCallTransformation() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConnectionDataSet.getValiableOfCallTransformation());
            }
            if (mirConnectionDataSet.getVariableOfDiModel() != null) {
                validElement = validElement & this.validateParentHierarchy(mirConnectionDataSet.getVariableOfDiModel());
            }
        }
        return validElement;
    }

    /**
     * Checks a connection element in this order: the inherited element checks, its semantic rules,
     * its own parent count, then its links. The level is a bit set and each flag is tested on its
     * own, so the semantic, link and recursive checks can be combined freely.
     */
    boolean validateMIRConnectionElement(MIRConnectionElement mirconnectionelement, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        // An object that hasBeenValidated reports is not checked again and yields true, so a
        // second visit through another link never turns the result false.
        if (hasBeenValidated(mirconnectionelement))
            return true;

        boolean valid = true;
        // valid is still true here, so the inherited checks always run, and they run before the
        // checks for this type.
        valid = valid && validateMIRElement(mirconnectionelement, level, root);

        // The right side of &= is always evaluated, so the semantic rules still run and log after
        // the inherited checks have failed.
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRConnectionElementSemantic(mirconnectionelement, level);

        // The parent count is checked only when the element type is exactly this code, which is
        // the same code named in both messages below. An object that reports any other type code
        // skips this check.
        if (mirconnectionelement.getElementType() == MIRElementType.CONNECTION_ELEMENT)
        {
            int parentCount = mirconnectionelement.getParentCount();
            // A root object may have no parent, and any other object must have exactly one. For
            // example, a root with 0 parents passes, a non-root with 0 fails, and any object with
            // 2 parents fails, root or not.
            if (parentCount == 0 && !root)
            {
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.CONNECTION_ELEMENT), this.buildValidationName(mirconnectionelement), this.buildValidationName(getRoot()));
                valid = false;
            }
            else if (parentCount > 1)
            {
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.CONNECTION_ELEMENT), this.buildValidationName(mirconnectionelement));
                valid = false;
            }

        }

        // Linked objects are not validated in full here, only their parent hierarchy. Every link
        // is checked even after an earlier one has failed.
        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            MIRObject otherObject1 = null;

            {
                Iterator i = mirconnectionelement.getDefinedElementIterator();
                while (i.hasNext())
                {
                    // Each element these iterators return must be a MIRObject, or the cast throws
                    // ClassCastException.
                    otherObject1 = (MIRObject) i.next();

                    valid &= this.validateParentHierarchy(otherObject1);
                }
            }
            {
                Iterator i = mirconnectionelement.getDomainOfFeatureIterator();
                while (i.hasNext())
                {
                    otherObject1 = (MIRObject) i.next();

                    valid &= this.validateParentHierarchy(otherObject1);
                }
            }
            // The store connection is optional, so a null link is skipped rather than reported.
            if (mirconnectionelement.getStoreConnection() != null)
                valid &= this.validateParentHierarchy(mirconnectionelement.getStoreConnection());
        }


        return valid;
    }

    /**
     * Checks a connection feature: the inherited feature checks, its semantic rules and its parent
     * count. It follows no links.
     */
    boolean validateMIRConnectionFeature(MIRConnectionFeature mirconnectionfeature, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mirconnectionfeature))
            return true;

        boolean valid = true;
        valid = valid && validateMIRFeature(mirconnectionfeature, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRConnectionFeatureSemantic(mirconnectionfeature, level);

        if (mirconnectionfeature.getElementType() == MIRElementType.CONNECTION_FEATURE)
        {
            int parentCount = mirconnectionfeature.getParentCount();
            if (parentCount == 0 && !root)
            {
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.CONNECTION_FEATURE), this.buildValidationName(mirconnectionfeature), this.buildValidationName(getRoot()));
                valid = false;
            }
            else if (parentCount > 1)
            {
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.CONNECTION_FEATURE), this.buildValidationName(mirconnectionfeature));
                valid = false;
            }

        }


        return valid;
    }

    /**
     * Checks a connection namespace on top of the connection data package checks. Its only link is
     * the optional store connection.
     */
    boolean validateMIRConnectionNamespace(MIRConnectionNamespace mirconnectionnamespace, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mirconnectionnamespace))
            return true;

        boolean valid = true;
        // The inherited connection data package checks run first, and a failure there still lets
        // the checks below run and log.
        valid = valid && validateMIRConnectionDataPackage(mirconnectionnamespace, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRConnectionNamespaceSemantic(mirconnectionnamespace, level);

        if (mirconnectionnamespace.getElementType() == MIRElementType.CONNECTION_NAMESPACE)
        {
            int parentCount = mirconnectionnamespace.getParentCount();
            if (parentCount == 0 && !root)
            {
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.CONNECTION_NAMESPACE), this.buildValidationName(mirconnectionnamespace), this.buildValidationName(getRoot()));
                valid = false;
            }
            else if (parentCount > 1)
            {
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.CONNECTION_NAMESPACE), this.buildValidationName(mirconnectionnamespace));
                valid = false;
            }

        }

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            if (mirconnectionnamespace.getStoreConnection() != null)
                valid &= this.validateParentHierarchy(mirconnectionnamespace.getStoreConnection());
        }


        return valid;
    }

    /**
     * Checks a connection package with the same steps as a namespace, but under its own type code.
     */
    boolean validateMIRConnectionPackage(MIRConnectionPackage mirconnectionpackage, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mirconnectionpackage))
            return true;

        boolean valid = true;
        valid = valid && validateMIRConnectionDataPackage(mirconnectionpackage, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRConnectionPackageSemantic(mirconnectionpackage, level);

        if (mirconnectionpackage.getElementType() == MIRElementType.CONNECTION_PACKAGE)
        {
            int parentCount = mirconnectionpackage.getParentCount();
            if (parentCount == 0 && !root)
            {
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.CONNECTION_PACKAGE), this.buildValidationName(mirconnectionpackage), this.buildValidationName(getRoot()));
                valid = false;
            }
            else if (parentCount > 1)
            {
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.CONNECTION_PACKAGE), this.buildValidationName(mirconnectionpackage));
                valid = false;
            }

        }

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            if (mirconnectionpackage.getStoreConnection() != null)
                valid &= this.validateParentHierarchy(mirconnectionpackage.getStoreConnection());
        }


        return valid;
    }

    /**
     * Checks a constant node: the inherited expression node checks, its semantic rules and its
     * parent count. It follows no links.
     */
    boolean validateMIRConstantNode(MIRConstantNode mirconstantnode, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mirconstantnode))
            return true;

        boolean valid = true;
        valid = valid && validateMIRExpressionNode(mirconstantnode, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRConstantNodeSemantic(mirconstantnode, level);

        if (mirconstantnode.getElementType() == MIRElementType.CONSTANT_NODE)
        {
            int parentCount = mirconstantnode.getParentCount();
            if (parentCount == 0 && !root)
            {
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.CONSTANT_NODE), this.buildValidationName(mirconstantnode), this.buildValidationName(getRoot()));
                valid = false;
            }
            else if (parentCount > 1)
            {
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.CONSTANT_NODE), this.buildValidationName(mirconstantnode));
                valid = false;
            }

        }


        return valid;
    }

    /**
     * Checks a container step on top of the activity step checks. With recursion on, it also
     * validates the steps it holds.
     */
    boolean validateMIRContainerStep(MIRContainerStep mircontainerstep, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mircontainerstep))
            return true;

        boolean valid = true;
        valid = valid && validateMIRActivityStep(mircontainerstep, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRContainerStepSemantic(mircontainerstep, level);

        if (mircontainerstep.getElementType() == MIRElementType.CONTAINER_STEP)
        {
            int parentCount = mircontainerstep.getParentCount();
            if (parentCount == 0 && !root)
            {
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.CONTAINER_STEP), this.buildValidationName(mircontainerstep), this.buildValidationName(getRoot()));
                valid = false;
            }
            else if (parentCount > 1)
            {
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.CONTAINER_STEP), this.buildValidationName(mircontainerstep));
                valid = false;
            }

        }

        // Each held activity step is validated in full as a non-root, so a held step that reports
        // no parent fails its own parent-count check.
        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
        {
            MIRObject otherObject1 = null;

            {
                Iterator i = mircontainerstep.getActivityStepIterator();
                while (i.hasNext())
                {
                    otherObject1 = (MIRObject) i.next();

                    // The same level is passed down, so nested container steps recurse with the
                    // same flags.
                    valid &= this.validate(otherObject1, level, false);
                }
            }
        }


        return valid;
    }

    /**
     * Checks content on top of the folder content checks. There is no parent-count check in this
     * method. Held objects are validated recursively, and linked objects get only a
     * parent-hierarchy check.
     */
    boolean validateMIRContent(MIRContent mircontent, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mircontent))
            return true;

        boolean valid = true;
        valid = valid && validateMIRFolderContent(mircontent, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRContentSemantic(mircontent, level);

        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
        {
            MIRObject otherObject1 = null;

            {
                Iterator i = mircontent.getClientOfConnectionIterator();
                while (i.hasNext())
                {
                    otherObject1 = (MIRObject) i.next();

                    // Client connections, file attachments, the model and versions are each
                    // validated in full as non-roots, and every one is visited even after a
                    // failure.
                    valid &= this.validate(otherObject1, level, false);
                }
            }
            {
                Iterator i = mircontent.getFileAttachmentIterator();
                while (i.hasNext())
                {
                    otherObject1 = (MIRObject) i.next();

                    valid &= this.validate(otherObject1, level, false);
                }
            }
            // The model is optional, so a null model is skipped rather than reported.
            if (mircontent.getModel() != null)
                valid &= this.validate(mircontent.getModel(), level, false);

            {
                Iterator i = mircontent.getVersionIterator();
                while (i.hasNext())
                {
                    otherObject1 = (MIRObject) i.next();

                    valid &= this.validate(otherObject1, level, false);
                }
            }
        }

        // The multi-model version and the represented version may each be null and are then
        // skipped. Content that is used and content that uses this one get only a parent-hierarchy
        // check.
        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            MIRObject otherObject1 = null;

            if (mircontent.getPartOfMultiModelVersion() != null)
                valid &= this.validateParentHierarchy(mircontent.getPartOfMultiModelVersion());
            if (mircontent.getRepresentedVersion() != null)
                valid &= this.validateParentHierarchy(mircontent.getRepresentedVersion());
            {
                Iterator i = mircontent.getUsedByContentIterator();
                while (i.hasNext())
                {
                    otherObject1 = (MIRObject) i.next();

                    valid &= this.validateParentHierarchy(otherObject1);
                }
            }
            {
                Iterator i = mircontent.getUsesContentIterator();
                while (i.hasNext())
                {
                    otherObject1 = (MIRObject) i.next();

                    valid &= this.validateParentHierarchy(otherObject1);
                }
            }
        }


        return valid;
    }

    /**
     * Checks a cube on top of the classifier checks. Its dimension associations are validated
     * recursively, while its filters and joins are only link-checked.
     */
    boolean validateMIRCube(MIRCube mircube, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mircube))
            return true;

        boolean valid = true;
        valid = valid && validateMIRClassifier(mircube, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRCubeSemantic(mircube, level);

        if (mircube.getElementType() == MIRElementType.CUBE)
        {
            int parentCount = mircube.getParentCount();
            if (parentCount == 0 && !root)
            {
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.CUBE), this.buildValidationName(mircube), this.buildValidationName(getRoot()));
                valid = false;
            }
            else if (parentCount > 1)
            {
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.CUBE), this.buildValidationName(mircube));
                valid = false;
            }

        }

        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
        {
            MIRObject otherObject1 = null;

            {
                // Each dimension association is validated in full as a non-root, so one without a
                // parent fails its own check.
                Iterator i = mircube.getCubeDimensionAssociationIterator();
                while (i.hasNext())
                {
                    otherObject1 = (MIRObject) i.next();

                    valid &= this.validate(otherObject1, level, false);
                }
            }
        }

        // Filters and joins get only a parent-hierarchy check and are not validated in full from
        // here.
        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            MIRObject otherObject1 = null;

            {
                Iterator i = mircube.getFilterIterator();
                while (i.hasNext())
                {
                    otherObject1 = (MIRObject) i.next();

                    valid &= this.validateParentHierarchy(otherObject1);
                }
            }
            {
                Iterator i = mircube.getJoinIterator();
                while (i.hasNext())
                {
                    otherObject1 = (MIRObject) i.next();

                    valid &= this.validateParentHierarchy(otherObject1);
                }
            }
        }


        return valid;
    }

    /**
     * Checks a cube dimension association on top of the model object checks. It follows its links
     * but validates nothing recursively.
     */
    boolean validateMIRCubeDimensionAssociation(MIRCubeDimensionAssociation mircubedimensionassociation, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mircubedimensionassociation))
            return true;

        boolean valid = true;
        valid = valid && validateMIRModelObject(mircubedimensionassociation, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRCubeDimensionAssociationSemantic(mircubedimensionassociation, level);

        if (mircubedimensionassociation.getElementType() == MIRElementType.CUBE_DIMENSION_ASSOCIATION)
        {
            int parentCount = mircubedimensionassociation.getParentCount();
            if (parentCount == 0 && !root)
            {
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.CUBE_DIMENSION_ASSOCIATION), this.buildValidationName(mircubedimensionassociation), this.buildValidationName(getRoot()));
                valid = false;
            }
            else if (parentCount > 1)
            {
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.CUBE_DIMENSION_ASSOCIATION), this.buildValidationName(mircubedimensionassociation));
                valid = false;
            }

        }

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            MIRObject otherObject1 = null;

            {
                Iterator i = mircubedimensionassociation.getAggregationRuleIterator();
                while (i.hasNext())
                {
                    otherObject1 = (MIRObject) i.next();

                    valid &= this.validateParentHierarchy(otherObject1);
                }
            }
            // The cube, dimension and hierarchy links are each optional, so any null among them is
            // skipped rather than reported.
            if (mircubedimensionassociation.getCube() != null)
                valid &= this.validateParentHierarchy(mircubedimensionassociation.getCube());
            if (mircubedimensionassociation.getDimension() != null)
                valid &= this.validateParentHierarchy(mircubedimensionassociation.getDimension());
            if (mircubedimensionassociation.getHierarchy() != null)
                valid &= this.validateParentHierarchy(mircubedimensionassociation.getHierarchy());
        }


        return valid;
    }

    /**
     * Checks a custom transformation on top of the transformation checks. With recursion on, it
     * also validates its input and output transformation data sets.
     */
    boolean validateMIRCustomTransformation(MIRCustomTransformation mircustomtransformation, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mircustomtransformation))
            return true;

        boolean valid = true;
        valid = valid && validateMIRTransformation(mircustomtransformation, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRCustomTransformationSemantic(mircustomtransformation, level);

        if (mircustomtransformation.getElementType() == MIRElementType.CUSTOM_TRANSFORMATION)
        {
            int parentCount = mircustomtransformation.getParentCount();
            if (parentCount == 0 && !root)
            {
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.CUSTOM_TRANSFORMATION), this.buildValidationName(mircustomtransformation), this.buildValidationName(getRoot()));
                valid = false;
            }
            else if (parentCount > 1)
            {
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.CUSTOM_TRANSFORMATION), this.buildValidationName(mircustomtransformation));
                valid = false;
            }

        }

        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
        {
            MIRObject otherObject1 = null;

            {
                // Input sets are validated before output sets, each in full as a non-root. The
                // right side of &= always runs, so all of them are visited.
                Iterator i = mircustomtransformation.getInputTransformationDataSetIterator();
                while (i.hasNext())
                {
                    otherObject1 = (MIRObject) i.next();

                    valid &= this.validate(otherObject1, level, false);
                }
            }
            {
                Iterator i = mircustomtransformation.getOutputTransformationDataSetIterator();
                while (i.hasNext())
                {
                    otherObject1 = (MIRObject) i.next();

                    valid &= this.validate(otherObject1, level, false);
                }
            }
        }


        return valid;
    }

    /**
     * Checks a data attribute: the inherited structural feature checks, its semantic rules and its
     * parent count. It follows no links.
     */
    boolean validateMIRDataAttribute(MIRDataAttribute mirdataattribute, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mirdataattribute))
            return true;

        boolean valid = true;
        valid = valid && validateMIRStructuralFeature(mirdataattribute, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRDataAttributeSemantic(mirdataattribute, level);

        if (mirdataattribute.getElementType() == MIRElementType.DATA_ATTRIBUTE)
        {
            int parentCount = mirdataattribute.getParentCount();
            if (parentCount == 0 && !root)
            {
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.DATA_ATTRIBUTE), this.buildValidationName(mirdataattribute), this.buildValidationName(getRoot()));
                valid = false;
            }
            else if (parentCount > 1)
            {
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.DATA_ATTRIBUTE), this.buildValidationName(mirdataattribute));
                valid = false;
            }

        }


        return valid;
    }

    /**
     * Checks data mapping content: the inherited mapping content checks, its semantic rules and
     * its parent count. It follows no links.
     */
    boolean validateMIRDataMappingContent(MIRDataMappingContent mirdatamappingcontent, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mirdatamappingcontent))
            return true;

        boolean valid = true;
        valid = valid && validateMIRMappingContent(mirdatamappingcontent, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRDataMappingContentSemantic(mirdatamappingcontent, level);

        if (mirdatamappingcontent.getElementType() == MIRElementType.DATA_MAPPING_CONTENT)
        {
            int parentCount = mirdatamappingcontent.getParentCount();
            if (parentCount == 0 && !root)
            {
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.DATA_MAPPING_CONTENT), this.buildValidationName(mirdatamappingcontent), this.buildValidationName(getRoot()));
                valid = false;
            }
            else if (parentCount > 1)
            {
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.DATA_MAPPING_CONTENT), this.buildValidationName(mirdatamappingcontent));
                valid = false;
            }

        }


        return valid;
    }

    /**
     * Checks a data package on top of the package checks. There is no parent-count check in this
     * method. Its only link is the optional store model.
     */
    boolean validateMIRDataPackage(MIRDataPackage mirdatapackage, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mirdatapackage))
            return true;

        boolean valid = true;
        valid = valid && validateMIRPackage(mirdatapackage, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRDataPackageSemantic(mirdatapackage, level);

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            if (mirdatapackage.getStoreModel() != null)
                valid &= this.validateParentHierarchy(mirdatapackage.getStoreModel());
        }


        return valid;
    }

    /**
     * Checks a data set on top of the classifier checks. Both stored procedure links are
     * link-checked only.
     */
    boolean validateMIRDataSet(MIRDataSet mirdataset, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mirdataset))
            return true;

        boolean valid = true;
        valid = valid && validateMIRClassifier(mirdataset, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRDataSetSemantic(mirdataset, level);

        if (mirdataset.getElementType() == MIRElementType.DATA_SET)
        {
            int parentCount = mirdataset.getParentCount();
            if (parentCount == 0 && !root)
            {
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.DATA_SET), this.buildValidationName(mirdataset), this.buildValidationName(getRoot()));
                valid = false;
            }
            else if (parentCount > 1)
            {
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.DATA_SET), this.buildValidationName(mirdataset));
                valid = false;
            }

        }

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            // A data set may be the parameters of a stored procedure, its result, both or neither.
            // Each null link is skipped.
            if (mirdataset.getParametersOfStoredProcedure() != null)
                valid &= this.validateParentHierarchy(mirdataset.getParametersOfStoredProcedure());
            if (mirdataset.getResultOfStoredProcedure() != null)
                valid &= this.validateParentHierarchy(mirdataset.getResultOfStoredProcedure());
        }


        return valid;
    }

    /**
     * Checks data set model content: the inherited documented content checks, its semantic rules
     * and its parent count. It follows no links.
     */
    boolean validateMIRDataSetModelContent(MIRDataSetModelContent mirdatasetmodelcontent, MIRValidationLevel.Enum level, boolean root) throws MIRException
    {
        if (hasBeenValidated(mirdatasetmodelcontent))
            return true;

        boolean valid = true;
        valid = valid && validateMIRDocumentedContent(mirdatasetmodelcontent, level, root);

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            valid &= this.validateMIRDataSetModelContentSemantic(mirdatasetmodelcontent, level);

        if (mirdatasetmodelcontent.getElementType() == MIRElementType.DATA_SET_MODEL_CONTENT)
        {
            int parentCount = mirdatasetmodelcontent.getParentCount();
            if (parentCount == 0 && !root)
            {
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.DATA_SET_MODEL_CONTENT), this.buildValidationName(mirdatasetmodelcontent), this.buildValidationName(getRoot()));
                valid = false;
            }
            else if (parentCount > 1)
            {
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.DATA_SET_MODEL_CONTENT), this.buildValidationName(mirdatasetmodelcontent));
                valid = false;
            }

        }


        return valid;
    }   

    /**
     * An element already validated returns true at once, so shared elements are not checked or
     * logged twice. A later visit reports true even if the first visit found a problem.
     */
    boolean validateMIRDatabaseSchema(MIRDatabaseSchema mirds, 
            MIRValidationLevel.Enum validationLevel, boolean isParentOfRoot) throws MIRException {

        /* If the element has already been validated then skip any more action */
        if (hasBeenValidated(mirds)) return true;

        // Every later check is combined with &=, which always evaluates its right side. A failed
        // check therefore does not skip the rest, and every problem in the tree is logged in one
        // pass.
        boolean isValid = true;

        // The supertype rules get the same isParentOfRoot, so a root without a parent is accepted
        // at every level of the type chain.
        isValid &= validateMIRDataPackage(mirds, validationLevel, isParentOfRoot);

        /* Semantic checks */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0) {
            /* For this object, validate its semantic meaning */
            isValid &= validateMIRDatabaseSchemaSemantic(mirds, validationLevel);
        }
        
        /* Check number of parents - element must have one and only one */
        if (mirds.getElementType() == MIRElementType.DATABASE_SCHEMA) {
            // The parent count is checked only when this exact type is the element's own type.
            // Validators for more specific types also call up their type chain, as this one calls
            // validateMIRDataPackage. Without this test, one element would be checked and logged
            // once per level.
            int numParents = mirds.getParentCount();
            // Having no parent is accepted only when isParentOfRoot is set. Owned children
            // recursed into by these validators are always passed false, so each of them must have
            // a parent.
            if (!isParentOfRoot && numParents==0)
            {
                isValid = false;
                // The type code given to getName must stay equal to the one tested above, or the
                // message names the wrong type.
                MVLD.VALID_MISSING_PARENT.log(
                    MIRElementType.getName(MIRElementType.DATABASE_SCHEMA),
                    buildValidationName(mirds),
                    buildValidationName(getRoot()));
            } else if (numParents > 1) {
                // More than one parent is an error even when isParentOfRoot is set.
                isValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName(MIRElementType.DATABASE_SCHEMA),
                    buildValidationName(mirds));
            }
        }

        return isValid;
    }

    boolean validateMIRDelimitedFileDescriptor(MIRDelimitedFileDescriptor mirdfd, 
            MIRValidationLevel.Enum validationLevel, boolean isParentOfRoot) throws MIRException {

        /* If the element has already been validated then skip any more action */
        if (hasBeenValidated(mirdfd)) return true;

        boolean isValid = true;

        // The flat file descriptor rules run first with the same flags; their result is kept even
        // if later checks pass.
        isValid &= validateMIRFlatFileDescriptor(mirdfd, validationLevel, isParentOfRoot);

        /* Semantic checks */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0) {
            /* For this object, validate its semantic meaning */
            isValid &= validateMIRDelimitedFileDescriptorSemantic(mirdfd, validationLevel);
        }
        
        /* Check number of parents - element must have one and only one */
        if (mirdfd.getElementType() == MIRElementType.DELIMITED_FILE_DESCRIPTOR) {
            int numParents = mirdfd.getParentCount();
            if (!isParentOfRoot && numParents==0)
            {
                isValid = false;
                MVLD.VALID_MISSING_PARENT.log(
                    MIRElementType.getName(MIRElementType.DELIMITED_FILE_DESCRIPTOR),
                    buildValidationName(mirdfd),
                    buildValidationName(getRoot()));
            } else if (numParents > 1) {
                isValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName(MIRElementType.DELIMITED_FILE_DESCRIPTOR),
                    buildValidationName(mirdfd));
            }
        }

        return isValid;
    }

    boolean validateMIRDelimiterNode(MIRDelimiterNode mirdn, 
            MIRValidationLevel.Enum validationLevel, boolean isParentOfRoot) throws MIRException {

        /* If the element has already been validated then skip any more action */
        if (hasBeenValidated(mirdn)) return true;

        boolean isValid = true;

        isValid &= validateMIRParserNode(mirdn, validationLevel, isParentOfRoot);

        /* Semantic checks */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0) {
            /* For this object, validate its semantic meaning */
            isValid &= validateMIRDelimiterNodeSemantic(mirdn, validationLevel);
        }
        
        /* Check number of parents - element must have one and only one */
        if (mirdn.getElementType() == MIRElementType.DELIMITER_NODE) {
            int numParents = mirdn.getParentCount();
            if (!isParentOfRoot && numParents==0)
            {
                isValid = false;
                MVLD.VALID_MISSING_PARENT.log(
                    MIRElementType.getName(MIRElementType.DELIMITER_NODE),
                    buildValidationName(mirdn),
                    buildValidationName(getRoot()));
            } else if (numParents > 1) {
                isValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName(MIRElementType.DELIMITER_NODE),
                    buildValidationName(mirdn));
            }
        }

        /* Recurse through the objects we own (if any) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE)!=0) {
            // Owned children get the full validate call with isParentOfRoot false, so they are
            // checked in depth and must have exactly one parent.
            for (Iterator iter = mirdn.getExpressionNodeIterator(); iter.hasNext();) {
                // Each owned item must be a MIRObject; any other item ends the pass with a
                // ClassCastException.
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
        }

        /* Check linked non-composite relationships (if requested to do so) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS)!=0) {
            // A linked object is not owned here, so only its parent chain is checked, not its own
            // content. A null link is allowed and skipped.
            if (mirdn.getQueryNode() != null) isValid &= validateParentHierarchy(mirdn.getQueryNode());
        }

        return isValid;
    }

    boolean validateMIRDependency(MIRDependency mird, 
            MIRValidationLevel.Enum validationLevel, boolean isParentOfRoot) throws MIRException {

        /* If the element has already been validated then skip any more action */
        if (hasBeenValidated(mird)) return true;

        boolean isValid = true;

        isValid &= validateMIRRelationship(mird, validationLevel, isParentOfRoot);

        /* Semantic checks */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0) {
            /* For this object, validate its semantic meaning */
            isValid &= validateMIRDependencySemantic(mird, validationLevel);
        }
        
        /* Check number of parents - element must have one and only one */
        if (mird.getElementType() == MIRElementType.DEPENDENCY) {
            int numParents = mird.getParentCount();
            if (!isParentOfRoot && numParents==0)
            {
                isValid = false;
                MVLD.VALID_MISSING_PARENT.log(
                    MIRElementType.getName(MIRElementType.DEPENDENCY),
                    buildValidationName(mird),
                    buildValidationName(getRoot()));
            } else if (numParents > 1) {
                isValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName(MIRElementType.DEPENDENCY),
                    buildValidationName(mird));
            }
        }

        /* Check linked non-composite relationships (if requested to do so) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS)!=0) {
            // Client and supplier are checked independently; either may be null without an error.
            if (mird.getClientClass() != null) isValid &= validateParentHierarchy(mird.getClientClass());
            if (mird.getSupplierClass() != null) isValid &= validateParentHierarchy(mird.getSupplierClass());
        }

        return isValid;
    }

    boolean validateMIRDerivedType(MIRDerivedType mirdt, 
            MIRValidationLevel.Enum validationLevel, boolean isParentOfRoot) throws MIRException {

        /* If the element has already been validated then skip any more action */
        if (hasBeenValidated(mirdt)) return true;

        boolean isValid = true;

        isValid &= validateMIRConcreteType(mirdt, validationLevel, isParentOfRoot);

        /* Semantic checks */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0) {
            /* For this object, validate its semantic meaning */
            isValid &= validateMIRDerivedTypeSemantic(mirdt, validationLevel);
        }
        
        /* Check number of parents - element must have one and only one */
        if (mirdt.getElementType() == MIRElementType.DERIVED_TYPE) {
            int numParents = mirdt.getParentCount();
            if (!isParentOfRoot && numParents==0)
            {
                isValid = false;
                MVLD.VALID_MISSING_PARENT.log(
                    MIRElementType.getName(MIRElementType.DERIVED_TYPE),
                    buildValidationName(mirdt),
                    buildValidationName(getRoot()));
            } else if (numParents > 1) {
                isValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName(MIRElementType.DERIVED_TYPE),
                    buildValidationName(mirdt));
            }
        }

        /* Recurse through the objects we own (if any) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE)!=0) {
            // The identity is owned and optional; when present it is validated in full like the
            // type values.
            if (mirdt.getIdentity() != null) isValid &= validate(mirdt.getIdentity(), validationLevel, false);
            for (Iterator iter = mirdt.getTypeValueIterator(); iter.hasNext();) {
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
        }

        /* Check linked non-composite relationships (if requested to do so) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS)!=0) {
            // These three links are optional. Only the parent chain of each target is checked, not
            // the target itself.
            if (mirdt.getArrayOfType() != null) isValid &= validateParentHierarchy(mirdt.getArrayOfType());
            if (mirdt.getConceptualDomain() != null) isValid &= validateParentHierarchy(mirdt.getConceptualDomain());
            if (mirdt.getDerivedFromConcreteType() != null) isValid &= validateParentHierarchy(mirdt.getDerivedFromConcreteType());
        }

        return isValid;
    }

    boolean validateMIRDesignPackage(MIRDesignPackage mirdp, 
            MIRValidationLevel.Enum validationLevel, boolean isParentOfRoot) throws MIRException {

        /* If the element has already been validated then skip any more action */
        if (hasBeenValidated(mirdp)) return true;

        boolean isValid = true;

        isValid &= validateMIRPackage(mirdp, validationLevel, isParentOfRoot);

        /* Semantic checks */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0) {
            /* For this object, validate its semantic meaning */
            isValid &= validateMIRDesignPackageSemantic(mirdp, validationLevel);
        }
        
        /* Check number of parents - element must have one and only one */
        if (mirdp.getElementType() == MIRElementType.DESIGN_PACKAGE) {
            int numParents = mirdp.getParentCount();
            if (!isParentOfRoot && numParents==0)
            {
                isValid = false;
                MVLD.VALID_MISSING_PARENT.log(
                    MIRElementType.getName(MIRElementType.DESIGN_PACKAGE),
                    buildValidationName(mirdp),
                    buildValidationName(getRoot()));
            } else if (numParents > 1) {
                isValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName(MIRElementType.DESIGN_PACKAGE),
                    buildValidationName(mirdp));
            }
        }

        /* Recurse through the objects we own (if any) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE)!=0) {
            // Diagrams are owned by the design package and validated in full.
            for (Iterator iter = mirdp.getDiagramIterator(); iter.hasNext();) {
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
        }

        /* Check linked non-composite relationships (if requested to do so) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS)!=0) {
            // The default diagram and store model are only links, so only their parent chains are
            // checked here.
            if (mirdp.getDefaultDiagram() != null) isValid &= validateParentHierarchy(mirdp.getDefaultDiagram());
            if (mirdp.getStoreModel() != null) isValid &= validateParentHierarchy(mirdp.getStoreModel());
        }

        return isValid;
    }

    boolean validateMIRDiDesignContent(MIRDiDesignContent midd, 
            MIRValidationLevel.Enum validationLevel, boolean isParentOfRoot) throws MIRException {

        /* If the element has already been validated then skip any more action */
        if (hasBeenValidated(midd)) return true;

        boolean isValid = true;

        isValid &= validateMIRContent(midd, validationLevel, isParentOfRoot);

        /* Semantic checks */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0) {
            /* For this object, validate its semantic meaning */
            isValid &= validateMIRDiDesignContentSemantic(midd, validationLevel);
        }
        
        /* Check number of parents - element must have one and only one */
        if (midd.getElementType() == MIRElementType.DI_DESIGN_CONTENT) {
            int numParents = midd.getParentCount();
            if (!isParentOfRoot && numParents==0)
            {
                isValid = false;
                MVLD.VALID_MISSING_PARENT.log(
                    MIRElementType.getName(MIRElementType.DI_DESIGN_CONTENT),
                    buildValidationName(midd),
                    buildValidationName(getRoot()));
            } else if (numParents > 1) {
                isValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName(MIRElementType.DI_DESIGN_CONTENT),
                    buildValidationName(midd));
            }
        }

        /* Recurse through the objects we own (if any) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE)!=0) {
            // Client embeddings are owned and validated in full. Supplier embeddings, handled
            // below, are only links, so each embedding is validated in depth from its client side.
            for (Iterator iter = midd.getClientOfDiEmbeddingIterator(); iter.hasNext();) {
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
            for (Iterator iter = midd.getDiRuntimeContentIterator(); iter.hasNext();) {
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
        }

        /* Check linked non-composite relationships (if requested to do so) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS)!=0) {
            // Executed runtime contents are links, not owned, so only their parent chains are
            // checked.
            for (Iterator iter = midd.getExecutedDiRuntimeContentIterator(); iter.hasNext();) {
               isValid &= validateParentHierarchy((MIRObject) iter.next());
            }
            if (midd.getParameterDiDesignContent() != null) isValid &= validateParentHierarchy(midd.getParameterDiDesignContent());
            for (Iterator iter = midd.getParameterOfDiDesignContentIterator(); iter.hasNext();) {
               isValid &= validateParentHierarchy((MIRObject) iter.next());
            }
            // Supplier embeddings are only followed to check their parent chains; their full
            // validation happens from the owning client content.
            for (Iterator iter = midd.getSupplierOfDiEmbeddingIterator(); iter.hasNext();) {
               isValid &= validateParentHierarchy((MIRObject) iter.next());
            }
        }

        return isValid;
    }

    boolean validateMIRDiEmbedding(MIRDiEmbedding edge, 
            MIRValidationLevel.Enum validationLevel, boolean isParentOfRoot) throws MIRException {

        /* If the element has already been validated then skip any more action */
        if (hasBeenValidated(edge)) return true;

        boolean isValid = true;

        // An embedding owns nothing, so after its own checks only its two ends are looked at.
        isValid &= validateMIRElement(edge, validationLevel, isParentOfRoot);

        /* Semantic checks */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0) {
            /* For this object, validate its semantic meaning */
            isValid &= validateMIRDiEmbeddingSemantic(edge, validationLevel);
        }
        
        /* Check number of parents - element must have one and only one */
        if (edge.getElementType() == MIRElementType.DI_EMBEDDING) {
            int numParents = edge.getParentCount();
            if (!isParentOfRoot && numParents==0)
            {
                isValid = false;
                MVLD.VALID_MISSING_PARENT.log(
                    MIRElementType.getName(MIRElementType.DI_EMBEDDING),
                    buildValidationName(edge),
                    buildValidationName(getRoot()));
            } else if (numParents > 1) {
                isValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName(MIRElementType.DI_EMBEDDING),
                    buildValidationName(edge));
            }
        }

        /* Check linked non-composite relationships (if requested to do so) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS)!=0) {
            // Either end may be null; a null end is skipped, not reported.
            if (edge.getClientDiDesignContent() != null) isValid &= validateParentHierarchy(edge.getClientDiDesignContent());
            if (edge.getSupplierDiDesignContent() != null) isValid &= validateParentHierarchy(edge.getSupplierDiDesignContent());
        }

        return isValid;
    }

    boolean validateMIRDiModel(MIRDiModel mirdm, 
            MIRValidationLevel.Enum validationLevel, boolean isParentOfRoot) throws MIRException {

        /* If the element has already been validated then skip any more action */
        if (hasBeenValidated(mirdm)) return true;

        boolean isValid = true;

        // A DiModel gets the mapping model rules first; this method adds no link checks of its
        // own.
        isValid &= validateMIRMappingModel(mirdm, validationLevel, isParentOfRoot);

        /* Semantic checks */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0) {
            /* For this object, validate its semantic meaning */
            isValid &= validateMIRDiModelSemantic(mirdm, validationLevel);
        }
        
        /* Check number of parents - element must have one and only one */
        if (mirdm.getElementType() == MIRElementType.DI_MODEL) {
            int numParents = mirdm.getParentCount();
            if (!isParentOfRoot && numParents==0)
            {
                isValid = false;
                MVLD.VALID_MISSING_PARENT.log(
                    MIRElementType.getName(MIRElementType.DI_MODEL),
                    buildValidationName(mirdm),
                    buildValidationName(getRoot()));
            } else if (numParents > 1) {
                isValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName(MIRElementType.DI_MODEL),
                    buildValidationName(mirdm));
            }
        }

        /* Recurse through the objects we own (if any) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE)!=0) {
            // Each owned collection is walked in turn. An empty iterator adds nothing and leaves
            // isValid unchanged.
            for (Iterator iter = mirdm.getActivityStepIterator(); iter.hasNext();) {
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
            for (Iterator iter = mirdm.getClassifierMapIterator(); iter.hasNext();) {
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
            for (Iterator iter = mirdm.getInputConnectionDataSetIterator(); iter.hasNext();) {
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
            for (Iterator iter = mirdm.getOutputConnectionDataSetIterator(); iter.hasNext();) {
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
            for (Iterator iter = mirdm.getParameterContextIterator(); iter.hasNext();) {
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
            for (Iterator iter = mirdm.getParameterDefinitionIterator(); iter.hasNext();) {
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
            for (Iterator iter = mirdm.getTransformationIterator(); iter.hasNext();) {
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
            for (Iterator iter = mirdm.getUsedParameterIterator(); iter.hasNext();) {
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
            // The single variable connection data set is owned like the listed children, and is
            // skipped when null.
            if (mirdm.getVariableConnectionDataSet() != null) isValid &= validate(mirdm.getVariableConnectionDataSet(), validationLevel, false);
        }

        return isValid;
    }

    boolean validateMIRDiRuntimeContent(MIRDiRuntimeContent midrc, 
            MIRValidationLevel.Enum validationLevel, boolean isParentOfRoot) throws MIRException {

        /* If the element has already been validated then skip any more action */
        if (hasBeenValidated(midrc)) return true;

        boolean isValid = true;

        // Runtime content shares the content rules with design content; only the
        // owned-versus-linked sets differ.
        isValid &= validateMIRContent(midrc, validationLevel, isParentOfRoot);

        /* Semantic checks */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0) {
            /* For this object, validate its semantic meaning */
            isValid &= validateMIRDiRuntimeContentSemantic(midrc, validationLevel);
        }
        
        /* Check number of parents - element must have one and only one */
        if (midrc.getElementType() == MIRElementType.DI_RUNTIME_CONTENT) {
            int numParents = midrc.getParentCount();
            if (!isParentOfRoot && numParents==0)
            {
                isValid = false;
                MVLD.VALID_MISSING_PARENT.log(
                    MIRElementType.getName(MIRElementType.DI_RUNTIME_CONTENT),
                    buildValidationName(midrc),
                    buildValidationName(getRoot()));
            } else if (numParents > 1) {
                isValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName(MIRElementType.DI_RUNTIME_CONTENT),
                    buildValidationName(midrc));
            }
        }

        /* Check linked non-composite relationships (if requested to do so) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS)!=0) {
            // The design content and the executing design contents are links only; a null design
            // content is skipped.
            if (midrc.getDiDesignContent() != null) isValid &= validateParentHierarchy(midrc.getDiDesignContent());
            for (Iterator iter = midrc.getExecutedByDiDesignContentIterator(); iter.hasNext();) {
               isValid &= validateParentHierarchy((MIRObject) iter.next());
            }
        }

        return isValid;
    }

    boolean validateMIRDiagram(MIRDiagram mird, 
            MIRValidationLevel.Enum validationLevel, boolean isParentOfRoot) throws MIRException {

        /* If the element has already been validated then skip any more action */
        if (hasBeenValidated(mird)) return true;

        boolean isValid = true;

        // No parent-count check runs for a diagram in this method; only the supertype and semantic
        // checks apply before recursion.
        isValid &= validateMIRModelObject(mird, validationLevel, isParentOfRoot);

        /* Semantic checks */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC)!=0) {
            /* For this object, validate its semantic meaning */
            isValid &= validateMIRDiagramSemantic(mird, validationLevel);
        }
        
        /* Recurse through the objects we own (if any) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE)!=0) {
            // Presentation elements are owned by the diagram and validated in full.
            for (Iterator iter = mird.getPresentationElementIterator(); iter.hasNext();) {
                isValid &= validate((MIRObject) iter.next(), validationLevel, false);
            }
        }

        /* Check linked non-composite relationships (if requested to do so) */
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS)!=0) {
            // The design package is reached both as default holder and as owner, and each link is
            // checked on its own. Model elements are only linked, so only their parent chains are
            // checked.
            if (mird.getDefaultOfDesignPackage() != null) isValid &= validateParentHierarchy(mird.getDefaultOfDesignPackage());
            if (mird.getDesignPackage() != null) isValid &= validateParentHierarchy(mird.getDesignPackage());
            for (Iterator iter = mird.getModelElementIterator(); iter.hasNext();) {
               isValid &= validateParentHierarchy((MIRObject) iter.next());
            }
        }

        return isValid;
    }
    /**
     * Validation of the specified dimension.
     *
     * @param currentDimension        the dimension to validate
     * @param level                   the validation level
     * @param parentHierarchyValidated indicates if the parent hierarchy has been validated
     * @return the result of the validation
     * @throws MIRException
     */
    boolean validateMIRDimension(MIRDimension currentDimension, MIRValidationLevel.Enum level, boolean parentHierarchyValidated) throws MIRException {
        // Validate the base object.

        if (hasBeenValidated(currentDimension))
            return true;

        // The supertype validator runs first and seeds the result, so a failure it reports stays
        // false whatever follows. Its argument for parentHierarchyValidated is passed through
        // unchanged.
        boolean result = validateMIRClassifier(currentDimension, level, parentHierarchyValidated);

        // Execute semantic validations.

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            result &= validateMIRDimensionSemantic(currentDimension, level);

        // An object of exactly this type must have a single parent.

        if (currentDimension.getElementType() == MIRElementType.DIMENSION) {
            int parentCount = currentDimension.getParentCount();
            // A missing parent is reported only when the caller has not said the parent hierarchy
            // was already validated. With parentCount 0 and the flag true, nothing is logged and
            // the result is untouched.
            if (parentCount == 0 && parentHierarchyValidated == false) {
                result = false;
                // The same type code is used to look up the display name, so the message names
                // this exact type rather than the runtime subtype. The root's name is added only
                // to the missing-parent message.
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.DIMENSION),
                        buildValidationName(currentDimension), buildValidationName(getRoot()));
            } else if (parentCount > 1) {
                result = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.DIMENSION),
                        buildValidationName(currentDimension));
            }
        }

        // Process all owned objects.

        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject sdkObject;

            // The level code is a bit set, and each flag is tested on its own. A level with
            // VALID_SEMANTIC but without VALID_RECURSIVE checks this object only and never
            // descends into hierarchies or levels.
            for (Iterator i = currentDimension.getHierarchyIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                // Owned objects are always dispatched with parentHierarchyValidated false. Each
                // child therefore runs its own missing-parent check, even though it was reached
                // through this object.
                result &= validate(sdkObject, level, false);
            }
            for (Iterator i = currentDimension.getLevelIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validate(sdkObject, level, false);
            }
        }

        // Validate the references with their parent hierarchies.

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject sdkObject;

            // Referenced objects only have their parent chain checked through
            // validateParentHierarchy. They are not fully validated here, so walking links does
            // not recurse into their contents.
            for (Iterator i = currentDimension.getCubeDimensionAssociationIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
            // Single-valued references may be null; a null one is skipped and leaves the result
            // unchanged.
            if (currentDimension.getDefaultHierarchy() != null)
                result &= validateParentHierarchy(currentDimension.getDefaultHierarchy());
            // Every element in each link iterator is checked, and an empty iterator contributes
            // nothing. One bad reference does not stop the remaining ones from being checked.
            for (Iterator i = currentDimension.getJoinIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
        }

        // The result is true only if every check that ran passed, including the supertype chain.
        return result;
    }

    /**
     * Validation of the specified dimension attribute.
     *
     * @param currentDimensionAttribute the dimension attribute to validate
     * @param level                     the validation level
     * @param parentHierarchyValidated  indicates if the parent hierarchy has been validated
     * @return the result of the validation
     * @throws MIRException
     */
    boolean validateMIRDimensionAttribute(MIRDimensionAttribute currentDimensionAttribute, MIRValidationLevel.Enum level, boolean parentHierarchyValidated) throws MIRException {
        // Validate the base object.

        if (hasBeenValidated(currentDimensionAttribute))
            return true;

        // The base is the structural-feature validator, so every check it makes applies to
        // dimension attributes too.
        boolean result = validateMIRStructuralFeature(currentDimensionAttribute, level, parentHierarchyValidated);

        // Execute semantic validations.

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            result &= validateMIRDimensionAttributeSemantic(currentDimensionAttribute, level);

        // An object of exactly this type must have a single parent.

        if (currentDimensionAttribute.getElementType() == MIRElementType.DIMENSION_ATTRIBUTE) {
            int parentCount = currentDimensionAttribute.getParentCount();
            if (parentCount == 0 && parentHierarchyValidated == false) {
                result = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.DIMENSION_ATTRIBUTE),
                        buildValidationName(currentDimensionAttribute), buildValidationName(getRoot()));
            } else if (parentCount > 1) {
                result = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.DIMENSION_ATTRIBUTE),
                        buildValidationName(currentDimensionAttribute));
            }
        }

        // Validate the references with their parent hierarchies.

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject sdkObject;

            for (Iterator i = currentDimensionAttribute.getDescriptiveDimensionAttributeIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
            // The single descriptive-of reference is null-guarded, while the descriptive-attribute
            // and level-attribute collections are walked as iterators.
            if (currentDimensionAttribute.getDescriptiveOfDimensionAttribute() != null)
                result &= validateParentHierarchy(currentDimensionAttribute.getDescriptiveOfDimensionAttribute());
            for (Iterator i = currentDimensionAttribute.getLevelAttributeIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
        }

        return result;
    }

    /**
     * Validation of the specified directory structure model.
     *
     * @param currentDirectoryStructureModel the directory structure model to validate
     * @param level                          the validation level
     * @param parentHierarchyValidated       indicates if the parent hierarchy has been validated
     * @return the result of the validation
     * @throws MIRException
     */
    boolean validateMIRDirectoryStructureModel(MIRDirectoryStructureModel currentDirectoryStructureModel, MIRValidationLevel.Enum level, boolean parentHierarchyValidated) throws MIRException {
        // Validate the base object.

        if (hasBeenValidated(currentDirectoryStructureModel))
            return true;

        // This model is first validated as a folder content model, and only then as this type.
        boolean result = validateMIRFolderContentModel(currentDirectoryStructureModel, level, parentHierarchyValidated);

        // Execute semantic validations.

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            result &= validateMIRDirectoryStructureModelSemantic(currentDirectoryStructureModel, level);

        // An object of exactly this type must have a single parent.

        if (currentDirectoryStructureModel.getElementType() == MIRElementType.DIRECTORY_STRUCTURE_MODEL) {
            int parentCount = currentDirectoryStructureModel.getParentCount();
            if (parentCount == 0 && parentHierarchyValidated == false) {
                result = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.DIRECTORY_STRUCTURE_MODEL),
                        buildValidationName(currentDirectoryStructureModel), buildValidationName(getRoot()));
            } else if (parentCount > 1) {
                result = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.DIRECTORY_STRUCTURE_MODEL),
                        buildValidationName(currentDirectoryStructureModel));
            }
        }

        // Process all owned objects.

        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject sdkObject;

            // Owned connection-store content is fully validated only when VALID_RECURSIVE is set.
            // Without that flag, those objects are not visited from here.
            for (Iterator i = currentDirectoryStructureModel.getConnectionStoreContentIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validate(sdkObject, level, false);
            }
        }

        return result;
    }

    /**
     * Validation of the specified documented content.
     *
     * @param currentDocumentedContent the documented content to validate
     * @param level                    the validation level
     * @param parentHierarchyValidated indicates if the parent hierarchy has been validated
     * @return the result of the validation
     * @throws MIRException
     */
    boolean validateMIRDocumentedContent(MIRDocumentedContent currentDocumentedContent, MIRValidationLevel.Enum level, boolean parentHierarchyValidated) throws MIRException {
        // Validate the base object.

        if (hasBeenValidated(currentDocumentedContent))
            return true;

        // This type has no single-parent check and no owned-object pass. Its only extra rule
        // beyond the base is the glossary-content link.
        boolean result = validateMIRHarvestableContent(currentDocumentedContent, level, parentHierarchyValidated);

        // Execute semantic validations.

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            result &= validateMIRDocumentedContentSemantic(currentDocumentedContent, level);

        // Validate the references with their parent hierarchies.

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            // The glossary content is optional; when it is null, the link check is skipped.
            if (currentDocumentedContent.getGlossaryContent() != null)
                result &= validateParentHierarchy(currentDocumentedContent.getGlossaryContent());
        }

        return result;
    }

    /**
     * Validation of the specified drill path.
     *
     * @param currentDrillPath         the drill path to validate
     * @param level                    the validation level
     * @param parentHierarchyValidated indicates if the parent hierarchy has been validated
     * @return the result of the validation
     * @throws MIRException
     */
    boolean validateMIRDrillPath(MIRDrillPath currentDrillPath, MIRValidationLevel.Enum level, boolean parentHierarchyValidated) throws MIRException {
        // Validate the base object.

        if (hasBeenValidated(currentDrillPath))
            return true;

        boolean result = validateMIRModelElement(currentDrillPath, level, parentHierarchyValidated);

        // Execute semantic validations.

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            result &= validateMIRDrillPathSemantic(currentDrillPath, level);

        // An object of exactly this type must have a single parent.

        if (currentDrillPath.getElementType() == MIRElementType.DRILL_PATH) {
            int parentCount = currentDrillPath.getParentCount();
            if (parentCount == 0 && parentHierarchyValidated == false) {
                result = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.DRILL_PATH),
                        buildValidationName(currentDrillPath), buildValidationName(getRoot()));
            } else if (parentCount > 1) {
                result = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.DRILL_PATH),
                        buildValidationName(currentDrillPath));
            }
        }

        // Process all owned objects.

        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject sdkObject;

            // Level associations owned by the drill path are fully validated here. The same
            // associations may be reached again through the top and bottom links below, and those
            // link checks test only their parent chain.
            for (Iterator i = currentDrillPath.getDrillPathLevelAssociationIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validate(sdkObject, level, false);
            }
        }

        // Validate the references with their parent hierarchies.

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject sdkObject;

            for (Iterator i = currentDrillPath.getBottomDrillPathLevelAssociationIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
            for (Iterator i = currentDrillPath.getTopDrillPathLevelAssociationIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
        }

        return result;
    }

    /**
     * Validation of the specified drill path level association.
     *
     * @param currentDrillPathLevelAssociation the drill path level association to validate
     * @param level                            the validation level
     * @param parentHierarchyValidated         indicates if the parent hierarchy has been validated
     * @return the result of the validation
     * @throws MIRException
     */
    boolean validateMIRDrillPathLevelAssociation(MIRDrillPathLevelAssociation currentDrillPathLevelAssociation, MIRValidationLevel.Enum level, boolean parentHierarchyValidated) throws MIRException {
        // Validate the base object.

        if (hasBeenValidated(currentDrillPathLevelAssociation))
            return true;

        // This type is validated on top of the model-object validator.
        boolean result = validateMIRModelObject(currentDrillPathLevelAssociation, level, parentHierarchyValidated);

        // Execute semantic validations.

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            result &= validateMIRDrillPathLevelAssociationSemantic(currentDrillPathLevelAssociation, level);

        // An object of exactly this type must have a single parent.

        if (currentDrillPathLevelAssociation.getElementType() == MIRElementType.DRILL_PATH_LEVEL_ASSOCIATION) {
            int parentCount = currentDrillPathLevelAssociation.getParentCount();
            if (parentCount == 0 && parentHierarchyValidated == false) {
                result = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.DRILL_PATH_LEVEL_ASSOCIATION),
                        buildValidationName(currentDrillPathLevelAssociation), buildValidationName(getRoot()));
            } else if (parentCount > 1) {
                result = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.DRILL_PATH_LEVEL_ASSOCIATION),
                        buildValidationName(currentDrillPathLevelAssociation));
            }
        }

        // Validate the references with their parent hierarchies.

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject sdkObject;

            // Each single link is checked on its own, so a null top or bottom of drill path does
            // not prevent checking the drill path, level, or level associations.
            if (currentDrillPathLevelAssociation.getBottomOfDrillPath() != null)
                result &= validateParentHierarchy(currentDrillPathLevelAssociation.getBottomOfDrillPath());
            if (currentDrillPathLevelAssociation.getDrillPath() != null)
                result &= validateParentHierarchy(currentDrillPathLevelAssociation.getDrillPath());
            if (currentDrillPathLevelAssociation.getLevel() != null)
                result &= validateParentHierarchy(currentDrillPathLevelAssociation.getLevel());
            for (Iterator i = currentDrillPathLevelAssociation.getLevelAssociationIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
            if (currentDrillPathLevelAssociation.getTopOfDrillPath() != null)
                result &= validateParentHierarchy(currentDrillPathLevelAssociation.getTopOfDrillPath());
        }

        return result;
    }

    /**
     * Validation of the specified element.
     *
     * @param currentElement           the element to validate
     * @param level                    the validation level
     * @param parentHierarchyValidated indicates if the parent hierarchy has been validated
     * @return the result of the validation
     * @throws MIRException
     */
    boolean validateMIRElement(MIRElement currentElement, MIRValidationLevel.Enum level, boolean parentHierarchyValidated) throws MIRException {
        // Validate the base object.

        if (hasBeenValidated(currentElement))
            return true;

        // This is the base for many element types and carries no single-parent rule itself. Types
        // that need that rule add it in their own validator.
        boolean result = validateMIRObject(currentElement, level, parentHierarchyValidated);

        // Execute semantic validations.

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            result &= validateMIRElementSemantic(currentElement, level);

        // Process all owned objects.

        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject sdkObject;

            // Element maps in which this element is the client are treated as owned and fully
            // validated. Maps in which it is a supplier are only link-checked below.
            for (Iterator i = currentElement.getClientOfElementMapIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validate(sdkObject, level, false);
            }
            // Notes and property values are validated as owned objects, so their own parent checks
            // run with the flag false.
            for (Iterator i = currentElement.getNoteIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validate(sdkObject, level, false);
            }
            for (Iterator i = currentElement.getPropertyValueIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validate(sdkObject, level, false);
            }
        }

        // Validate the references with their parent hierarchies.

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject sdkObject;

            // The defining connection element is optional, and its link check is skipped when it
            // is null.
            if (currentElement.getDefinedByConnectionElement() != null)
                result &= validateParentHierarchy(currentElement.getDefinedByConnectionElement());
            for (Iterator i = currentElement.getElementNodeIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
            for (Iterator i = currentElement.getReferencedByElementNamePartIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
            for (Iterator i = currentElement.getReferencedByOperationNodeIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
            for (Iterator i = currentElement.getSupplierOfElementMapIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
            for (Iterator i = currentElement.getUsesUsedParameterIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
        }

        return result;
    }

    /**
     * Validation of the specified element map.
     *
     * @param currentElementMap        the element map to validate
     * @param level                    the validation level
     * @param parentHierarchyValidated indicates if the parent hierarchy has been validated
     * @return the result of the validation
     * @throws MIRException
     */
    boolean validateMIRElementMap(MIRElementMap currentElementMap, MIRValidationLevel.Enum level, boolean parentHierarchyValidated) throws MIRException {
        // Validate the base object.

        if (hasBeenValidated(currentElementMap))
            return true;

        // The element-map checks build on the full element checks, including its owned notes,
        // property values and element links.
        boolean result = validateMIRElement(currentElementMap, level, parentHierarchyValidated);

        // Execute semantic validations.

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            result &= validateMIRElementMapSemantic(currentElementMap, level);

        // An object of exactly this type must have a single parent.

        if (currentElementMap.getElementType() == MIRElementType.ELEMENT_MAP) {
            int parentCount = currentElementMap.getParentCount();
            if (parentCount == 0 && parentHierarchyValidated == false) {
                result = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.ELEMENT_MAP),
                        buildValidationName(currentElementMap), buildValidationName(getRoot()));
            } else if (parentCount > 1) {
                result = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.ELEMENT_MAP),
                        buildValidationName(currentElementMap));
            }
        }

        // Validate the references with their parent hierarchies.

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject sdkObject;

            // The client is a single optional reference, while suppliers may be many. Both sides
            // are checked only for their parent chain.
            if (currentElementMap.getClientElement() != null)
                result &= validateParentHierarchy(currentElementMap.getClientElement());
            for (Iterator i = currentElementMap.getSupplierElementIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
        }

        return result;
    }

    /**
     * Validation of the specified element name part.
     *
     * @param currentElementNamePart   the element name part to validate
     * @param level                    the validation level
     * @param parentHierarchyValidated indicates if the parent hierarchy has been validated
     * @return the result of the validation
     * @throws MIRException
     */
    boolean validateMIRElementNamePart(MIRElementNamePart currentElementNamePart, MIRValidationLevel.Enum level, boolean parentHierarchyValidated) throws MIRException {
        // Validate the base object.

        if (hasBeenValidated(currentElementNamePart))
            return true;

        // Name parts are validated directly as objects, so they skip the element-level owned and
        // link checks.
        boolean result = validateMIRObject(currentElementNamePart, level, parentHierarchyValidated);

        // Execute semantic validations.

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            result &= validateMIRElementNamePartSemantic(currentElementNamePart, level);

        // An object of exactly this type must have a single parent.

        if (currentElementNamePart.getElementType() == MIRElementType.ELEMENT_NAME_PART) {
            int parentCount = currentElementNamePart.getParentCount();
            if (parentCount == 0 && parentHierarchyValidated == false) {
                result = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.ELEMENT_NAME_PART),
                        buildValidationName(currentElementNamePart), buildValidationName(getRoot()));
            } else if (parentCount > 1) {
                result = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.ELEMENT_NAME_PART),
                        buildValidationName(currentElementNamePart));
            }
        }

        // Validate the references with their parent hierarchies.

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject sdkObject;

            // A name part may point to an element node, an operation node, or both, and each is
            // checked independently when present.
            if (currentElementNamePart.getElementNode() != null)
                result &= validateParentHierarchy(currentElementNamePart.getElementNode());
            if (currentElementNamePart.getOperationNode() != null)
                result &= validateParentHierarchy(currentElementNamePart.getOperationNode());
            for (Iterator i = currentElementNamePart.getReferencedElementIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validateParentHierarchy(sdkObject);
            }
        }

        return result;
    }

    /**
     * Validation of the specified element node.
     *
     * @param currentElementNode       the element node to validate
     * @param level                    the validation level
     * @param parentHierarchyValidated indicates if the parent hierarchy has been validated
     * @return the result of the validation
     * @throws MIRException
     */
    boolean validateMIRElementNode(MIRElementNode currentElementNode, MIRValidationLevel.Enum level, boolean parentHierarchyValidated) throws MIRException {
        // Validate the base object.

        if (hasBeenValidated(currentElementNode))
            return true;

        // Element nodes are validated as expression nodes first.
        boolean result = validateMIRExpressionNode(currentElementNode, level, parentHierarchyValidated);

        // Execute semantic validations.

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            result &= validateMIRElementNodeSemantic(currentElementNode, level);

        // An object of exactly this type must have a single parent.

        if (currentElementNode.getElementType() == MIRElementType.ELEMENT_NODE) {
            int parentCount = currentElementNode.getParentCount();
            if (parentCount == 0 && parentHierarchyValidated == false) {
                result = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.ELEMENT_NODE),
                        buildValidationName(currentElementNode), buildValidationName(getRoot()));
            } else if (parentCount > 1) {
                result = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.ELEMENT_NODE),
                        buildValidationName(currentElementNode));
            }
        }

        // Process all owned objects.

        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject sdkObject;

            // Name parts owned by this node are fully validated. Each of them then link-checks
            // this node back through getElementNode.
            for (Iterator i = currentElementNode.getElementNamePartIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validate(sdkObject, level, false);
            }
        }

        // Validate the references with their parent hierarchies.

        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            // Both the element and the query node are optional single references.
            if (currentElementNode.getElement() != null)
                result &= validateParentHierarchy(currentElementNode.getElement());
            if (currentElementNode.getQueryNode() != null)
                result &= validateParentHierarchy(currentElementNode.getQueryNode());
        }

        return result;
    }

    /**
     * Validation of the specified embedded call step.
     *
     * @param currentEmbeddedCallStep  the embedded call step to validate
     * @param level                    the validation level
     * @param parentHierarchyValidated indicates if the parent hierarchy has been validated
     * @return the result of the validation
     * @throws MIRException
     */
    boolean validateMIREmbeddedCallStep(MIREmbeddedCallStep currentEmbeddedCallStep, MIRValidationLevel.Enum level, boolean parentHierarchyValidated) throws MIRException {
        // Validate the base object.

        if (hasBeenValidated(currentEmbeddedCallStep))
            return true;

        // Embedded call steps carry all the activity-step checks before their own.
        boolean result = validateMIRActivityStep(currentEmbeddedCallStep, level, parentHierarchyValidated);

        // Execute semantic validations.

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            result &= validateMIREmbeddedCallStepSemantic(currentEmbeddedCallStep, level);

        // An object of exactly this type must have a single parent.

        if (currentEmbeddedCallStep.getElementType() == MIRElementType.EMBEDDED_CALL_STEP) {
            int parentCount = currentEmbeddedCallStep.getParentCount();
            if (parentCount == 0 && parentHierarchyValidated == false) {
                result = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.EMBEDDED_CALL_STEP),
                        buildValidationName(currentEmbeddedCallStep), buildValidationName(getRoot()));
            } else if (parentCount > 1) {
                result = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.EMBEDDED_CALL_STEP),
                        buildValidationName(currentEmbeddedCallStep));
            }
        }

        // Process all owned objects.

        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject sdkObject;

            // Parameter definitions are owned by the step and are fully validated only in
            // recursive mode.
            for (Iterator i = currentEmbeddedCallStep.getParameterDefinitionIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validate(sdkObject, level, false);
            }
        }

        return result;
    }

    /**
     * Validation of the specified embedded call transformation.
     *
     * @param currentEmbeddedCallTransformation the embedded call transformation to validate
     * @param level                             the validation level
     * @param parentHierarchyValidated          indicates if the parent hierarchy has been validated
     * @return the result of the validation
     * @throws MIRException
     */
    boolean validateMIREmbeddedCallTransformation(MIREmbeddedCallTransformation currentEmbeddedCallTransformation, MIRValidationLevel.Enum level, boolean parentHierarchyValidated) throws MIRException {
        // Validate the base object.

        if (hasBeenValidated(currentEmbeddedCallTransformation))
            return true;

        // The embedded-transformation checks run first. After that, nested transformations are
        // validated as owned objects when VALID_RECURSIVE is set.
        boolean result = validateMIREmbeddedTransformation(currentEmbeddedCallTransformation, level, parentHierarchyValidated);

        // Execute semantic validations.

        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            result &= validateMIREmbeddedCallTransformationSemantic(currentEmbeddedCallTransformation, level);

        // An object of exactly this type must have a single parent.

        if (currentEmbeddedCallTransformation.getElementType() == MIRElementType.EMBEDDED_CALL_TRANSFORMATION) {
            int parentCount = currentEmbeddedCallTransformation.getParentCount();
            if (parentCount == 0 && parentHierarchyValidated == false) {
                result = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.EMBEDDED_CALL_TRANSFORMATION),
                        buildValidationName(currentEmbeddedCallTransformation), buildValidationName(getRoot()));
            } else if (parentCount > 1) {
                result = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.EMBEDDED_CALL_TRANSFORMATION),
                        buildValidationName(currentEmbeddedCallTransformation));
            }
        }

        // Process all owned objects.

        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject sdkObject;

            // Each nested transformation is dispatched through validate with the flag false. Any
            // of them that was already visited gives an early true and does not run its checks
            // again.
            for (Iterator i = currentEmbeddedCallTransformation.getTransformationIterator(); i.hasNext(); ) {
                sdkObject = (MIRObject) i.next();
                result &= validate(sdkObject, level, false);
            }
        }

        return result;
    }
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
        if (expression.getElementType() == MIRElementType.EXPRESSION)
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
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.EXPRESSION), buildValidationName(expression), buildValidationName(getRoot()));
            } else if (parentCount > 1)
            {
                validResult = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.EXPRESSION), buildValidationName(expression));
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
        if (transformation.getElementType() == MIRElementType.EXPRESSION_TRANSFORMATION)
        {
            // Same single-parent rule as for other element types, tested against this class's own
            // type code; zero parents passes only for the starting element.
            int parentCount = transformation.getParentCount();
            if (parentCount == 0 && !allowRootParent)
            {
                validResult = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.EXPRESSION_TRANSFORMATION), buildValidationName(transformation), buildValidationName(getRoot()));
            } else if (parentCount > 1)
            {
                validResult = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.EXPRESSION_TRANSFORMATION), buildValidationName(transformation));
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
        if (content.getElementType() == MIRElementType.EXTERNAL_CONTENT)
        {
            // Zero parents is accepted only when allowRootParent is set; more than one parent
            // always fails, even for the starting element.
            int parentCount = content.getParentCount();
            if (parentCount == 0 && !allowRootParent)
            {
                validResult = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.EXTERNAL_CONTENT), buildValidationName(content), buildValidationName(getRoot()));
            } else if (parentCount > 1)
            {
                validResult = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.EXTERNAL_CONTENT), buildValidationName(content));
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
        if (component.getElementType() == MIRElementType.EXTERNAL_CONTENT_COMPONENT)
        {
            int parentCount = component.getParentCount();
            if (parentCount == 0 && !allowRootParent)
            {
                validResult = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.EXTERNAL_CONTENT_COMPONENT), buildValidationName(component), buildValidationName(getRoot()));
            } else if (parentCount > 1)
            {
                validResult = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.EXTERNAL_CONTENT_COMPONENT), buildValidationName(component));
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
        if (server.getElementType() == MIRElementType.EXTERNAL_SERVER)
        {
            // The single-parent rule here is checked after the repository-object and semantic
            // steps, so their messages come before any parent-count message.
            int parentCount = server.getParentCount();
            if (parentCount == 0 && !allowRootParent)
            {
                validResult = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.EXTERNAL_SERVER), buildValidationName(server), buildValidationName(getRoot()));
            } else if (parentCount > 1)
            {
                validResult = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.EXTERNAL_SERVER), buildValidationName(server));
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
        if (map.getElementType() == MIRElementType.FEATURE_MAP)
        {
            // Same single-parent rule, applied only when the map's own type code matches.
            int parentCount = map.getParentCount();
            if (parentCount == 0 && !allowRootParent)
            {
                validResult = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.FEATURE_MAP), buildValidationName(map), buildValidationName(getRoot()));
            } else if (parentCount > 1)
            {
                validResult = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.FEATURE_MAP), buildValidationName(map));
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
        if (attachment.getElementType() == MIRElementType.FILE_ATTACHMENT)
        {
            // Same single-parent rule, applied only when the attachment's own type code matches.
            int parentCount = attachment.getParentCount();
            if (parentCount == 0 && !allowRootParent)
            {
                validResult = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.FILE_ATTACHMENT), buildValidationName(attachment), buildValidationName(getRoot()));
            } else if (parentCount > 1)
            {
                validResult = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.FILE_ATTACHMENT), buildValidationName(attachment));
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
        if (directory.getElementType() == MIRElementType.FILE_DIRECTORY)
        {
            // A file directory adds only this parent-count check. Every other rule comes from
            // validateMIRDataPackage and the directory's semantic step, and no children or links
            // are walked here.
            int parentCount = directory.getParentCount();
            if (parentCount == 0 && !allowRootParent)
            {
                validResult = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.FILE_DIRECTORY), buildValidationName(directory), buildValidationName(getRoot()));
            } else if (parentCount > 1)
            {
                validResult = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.FILE_DIRECTORY), buildValidationName(directory));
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
        if (filter.getElementType() == MIRElementType.FILTER)
        {
            // Same single-parent rule, applied only when the filter's own type code matches;
            // filters with other type codes rely on validateMIRClassifier alone.
            int parentCount = filter.getParentCount();
            if (parentCount == 0 && !allowRootParent)
            {
                validResult = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.FILTER), buildValidationName(filter), buildValidationName(getRoot()));
            } else if (parentCount > 1)
            {
                validResult = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.FILTER), buildValidationName(filter));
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
    /**
     * Chains to validateMIRTransformation, then adds the parent check for its own type, the input
     * and output data sets as parts, and the default output as a link.
     */
    boolean validateMIRFilteringTransformation(MIRFilteringTransformation _theFilteringTransformation,
                                               MIRValidationLevel.Enum _theValidationLevel,
                                               boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        // An object met a second time returns true without logging anything, so its failures are
        // counted and logged only on its first visit in a run.
        if (hasBeenValidated(_theFilteringTransformation)) {
            return aIsValid;
        }
        // The &= operator on booleans does not short-circuit, so every later call still runs when
        // aIsValid is already false; switching to && would skip later checks and hide their
        // messages.
        aIsValid &= validateMIRTransformation(_theFilteringTransformation, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRFilteringTransformationSemantic(_theFilteringTransformation, _theValidationLevel);
        }
        // The parent count is checked only when the object's exact type is this one. A subtype
        // that reaches this method through its own validator skips the check here and gets it
        // once, in the method for its own type.
        if (_theFilteringTransformation.getElementType() == MIRElementType.FILTERING_TRANSFORMATION) {
            int aParentCount = _theFilteringTransformation.getParentCount();
            // No parent is an error only for an object not reached as part of another. More than
            // one parent is always an error: a count of 2 logs too-many-parents whatever
            // _theIsPartOf says.
            if ((aParentCount == 0) && !_theIsPartOf) {
                aIsValid = false;
                // The missing-parent message takes the type name, the object name and the root's
                // name; the too-many-parents message below takes no root.
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.FILTERING_TRANSFORMATION), buildValidationName(_theFilteringTransformation), buildValidationName(getRoot()));
            } else if (aParentCount > 1) {
                aIsValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName(MIRElementType.FILTERING_TRANSFORMATION), buildValidationName(_theFilteringTransformation));
            }
        }

        // Recursively validate the parts.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject aMIRObject;
            // The input data set is a single optional reference, so null is skipped. The outputs
            // come as an iterator, and an empty one adds nothing.
            if (_theFilteringTransformation.getInputTransformationDataSet() != null) {
                aMIRObject = _theFilteringTransformation.getInputTransformationDataSet();
                // Parts are passed false for _theIsPartOf, so a part with no parent is not excused
                // when its own parent check applies.
                aIsValid &= validate(aMIRObject, _theValidationLevel, false);
            }
            for (Iterator aMIRObjectIterator = _theFilteringTransformation.getOutputTransformationDataSetIterator(); aMIRObjectIterator.hasNext();) {
                // Every element must be a MIRObject; anything else fails this cast with a
                // ClassCastException.
                aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validate(aMIRObject, _theValidationLevel, false);
            }

        }

        // Validate the linked elements.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            // Linked elements only have their parent hierarchy checked here, not a full validate,
            // so a link target is not validated in depth from this method.
            if (_theFilteringTransformation.getDefaultOutputTransformationDataSet() != null) {
                aIsValid &= validateParentHierarchy(_theFilteringTransformation.getDefaultOutputTransformationDataSet());
            }
        }
        return aIsValid;
    }

    /**
     * Chains to validateMIRFlatFileDescriptor, which checks the descriptor's links, and adds only
     * the parent check for its own type. It has no parts of its own.
     */
    boolean validateMIRFixedWidthFileDescriptor(MIRFixedWidthFileDescriptor _theFixedWidthFileDescriptor,
                                                MIRValidationLevel.Enum _theValidationLevel,
                                                boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        if (hasBeenValidated(_theFixedWidthFileDescriptor)) {
            return aIsValid;
        }
        aIsValid &= validateMIRFlatFileDescriptor(_theFixedWidthFileDescriptor, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRFixedWidthFileDescriptorSemantic(_theFixedWidthFileDescriptor, _theValidationLevel);
        }
        // This is the only parent check on this path, because the flat-file descriptor method it
        // chains to has none.
        if (_theFixedWidthFileDescriptor.getElementType() == MIRElementType.FIXED_WIDTH_FILE_DESCRIPTOR) {
            int aParentCount = _theFixedWidthFileDescriptor.getParentCount();
            if ((aParentCount == 0) && !_theIsPartOf) {
                aIsValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.FIXED_WIDTH_FILE_DESCRIPTOR), buildValidationName(_theFixedWidthFileDescriptor), buildValidationName(getRoot()));
            } else if (aParentCount > 1) {
                aIsValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName(MIRElementType.FIXED_WIDTH_FILE_DESCRIPTOR), buildValidationName(_theFixedWidthFileDescriptor));
            }
        }

        return aIsValid;
    }

    /**
     * Shared by the flat-file descriptor types. It makes no parent check of its own, so the
     * subtype validators decide whether a parent is required.
     */
    boolean validateMIRFlatFileDescriptor(MIRFlatFileDescriptor _theFlatFileDescriptor,
                                          MIRValidationLevel.Enum _theValidationLevel,
                                          boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        if (hasBeenValidated(_theFlatFileDescriptor)) {
            return aIsValid;
        }
        aIsValid &= validateMIRElement(_theFlatFileDescriptor, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRFlatFileDescriptorSemantic(_theFlatFileDescriptor, _theValidationLevel);
        }

        // Validate the linked elements.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            // Each of the three links is optional; only the non-null ones have their parent
            // hierarchy checked.
            if (_theFlatFileDescriptor.getConnectedTransformation() != null) {
                aIsValid &= validateParentHierarchy(_theFlatFileDescriptor.getConnectedTransformation());
            }
            if (_theFlatFileDescriptor.getFlatTextFile() != null) {
                aIsValid &= validateParentHierarchy(_theFlatFileDescriptor.getFlatTextFile());
            }
            if (_theFlatFileDescriptor.getQueryTable() != null) {
                aIsValid &= validateParentHierarchy(_theFlatFileDescriptor.getQueryTable());
            }
        }
        return aIsValid;
    }

    /**
     * A classifier that owns at most one flat-file descriptor as a part.
     */
    boolean validateMIRFlatTextFile(MIRFlatTextFile _theFlatTextFile,
                                    MIRValidationLevel.Enum _theValidationLevel,
                                    boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        if (hasBeenValidated(_theFlatTextFile)) {
            return aIsValid;
        }
        aIsValid &= validateMIRClassifier(_theFlatTextFile, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRFlatTextFileSemantic(_theFlatTextFile, _theValidationLevel);
        }
        if (_theFlatTextFile.getElementType() == MIRElementType.FLAT_TEXT_FILE) {
            int aParentCount = _theFlatTextFile.getParentCount();
            if ((aParentCount == 0) && !_theIsPartOf) {
                aIsValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.FLAT_TEXT_FILE), buildValidationName(_theFlatTextFile), buildValidationName(getRoot()));
            } else if (aParentCount > 1) {
                aIsValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName(MIRElementType.FLAT_TEXT_FILE), buildValidationName(_theFlatTextFile));
            }
        }

        // Recursively validate the parts.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject aMIRObject;
            // A missing descriptor is skipped. A present one gets a full validate as a part, not
            // just a link check.
            if (_theFlatTextFile.getFlatFileDescriptor() != null) {
                aMIRObject = _theFlatTextFile.getFlatFileDescriptor();
                aIsValid &= validate(aMIRObject, _theValidationLevel, false);
            }
        }

        return aIsValid;
    }

    /**
     * Chains to validateMIRFolderContent, since a folder is itself folder content. It then
     * validates the contents it owns and checks the parent hierarchy of the contents it only
     * references.
     */
    boolean validateMIRFolder(MIRFolder _theFolder,
                              MIRValidationLevel.Enum _theValidationLevel,
                              boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        if (hasBeenValidated(_theFolder)) {
            return aIsValid;
        }
        aIsValid &= validateMIRFolderContent(_theFolder, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRFolderSemantic(_theFolder, _theValidationLevel);
        }
        if (_theFolder.getElementType() == MIRElementType.FOLDER) {
            int aParentCount = _theFolder.getParentCount();
            if ((aParentCount == 0) && !_theIsPartOf) {
                aIsValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.FOLDER), buildValidationName(_theFolder), buildValidationName(getRoot()));
            } else if (aParentCount > 1) {
                aIsValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName(MIRElementType.FOLDER), buildValidationName(_theFolder));
            }
        }

        // Recursively validate the parts.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject aMIRObject;
            // Owned contents get a full validate. Referenced contents below get only the
            // parent-hierarchy check, so a content listed in both gets both treatments.
            for (Iterator aMIRObjectIterator = _theFolder.getFolderContentIterator(); aMIRObjectIterator.hasNext();) {
                aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validate(aMIRObject, _theValidationLevel, false);
            }

        }

        // Validate the linked elements.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            for (Iterator aMIRObjectIterator = _theFolder.getReferencedFolderContentIterator(); aMIRObjectIterator.hasNext();) {
                MIRObject aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validateParentHierarchy(aMIRObject);
            }

        }
        return aIsValid;
    }

    /**
     * Base for folder contents, with no parent check of its own. It owns the repository parameters
     * and links to its folder, its content model, the folders referencing it and its scheduled
     * events.
     */
    boolean validateMIRFolderContent(MIRFolderContent _theFolderContent,
                                     MIRValidationLevel.Enum _theValidationLevel,
                                     boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        if (hasBeenValidated(_theFolderContent)) {
            return aIsValid;
        }
        aIsValid &= validateMIRRepositoryObject(_theFolderContent, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRFolderContentSemantic(_theFolderContent, _theValidationLevel);
        }

        // Recursively validate the parts.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            // The parameters object is optional; when present it is validated as a part.
            if (_theFolderContent.getRepositoryContentParameters() != null) {
                MIRObject aMIRObject = _theFolderContent.getRepositoryContentParameters();
                aIsValid &= validate(aMIRObject, _theValidationLevel, false);
            }
        }

        // Validate the linked elements.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject aMIRObject;
            if (_theFolderContent.getFolder() != null) {
                aMIRObject = _theFolderContent.getFolder();
                aIsValid &= validateParentHierarchy(aMIRObject);
            }
            if (_theFolderContent.getFolderContentModel() != null) {
                aMIRObject = _theFolderContent.getFolderContentModel();
                aIsValid &= validateParentHierarchy(aMIRObject);
            }
            // These loops run even if an earlier link check failed, and an empty iterator adds
            // nothing.
            for (Iterator aMIRObjectIterator = _theFolderContent.getReferencedByFolderIterator(); aMIRObjectIterator.hasNext();) {
                aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validateParentHierarchy(aMIRObject);
            }

            for (Iterator aMIRObjectIterator = _theFolderContent.getScheduledEventForScheduledEventIterator(); aMIRObjectIterator.hasNext();) {
                aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validateParentHierarchy(aMIRObject);
            }

        }
        return aIsValid;
    }

    /**
     * A model holding folder contents. Each content is validated as a part, and this method makes
     * no parent check for its own type.
     */
    boolean validateMIRFolderContentModel(MIRFolderContentModel _theFolderContentModel,
                                          MIRValidationLevel.Enum _theValidationLevel,
                                          boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        if (hasBeenValidated(_theFolderContentModel)) {
            return aIsValid;
        }
        aIsValid &= validateMIRModel(_theFolderContentModel, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRFolderContentModelSemantic(_theFolderContentModel, _theValidationLevel);
        }

        // Recursively validate the parts.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject aMIRObject;
            for (Iterator aMIRObjectIterator = _theFolderContentModel.getFolderContentIterator(); aMIRObjectIterator.hasNext();) {
                aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validate(aMIRObject, _theValidationLevel, false);
            }

        }
        return aIsValid;
    }

    /**
     * Chains to validateMIRKey. Role-name maps are owned parts; the association role, candidate
     * key and generalization role are optional links.
     */
    boolean validateMIRForeignKey(MIRForeignKey _theForeignKey,
                                  MIRValidationLevel.Enum _theValidationLevel,
                                  boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        if (hasBeenValidated(_theForeignKey)) {
            return aIsValid;
        }
        aIsValid &= validateMIRKey(_theForeignKey, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRForeignKeySemantic(_theForeignKey, _theValidationLevel);
        }
        if (_theForeignKey.getElementType() == MIRElementType.FOREIGN_KEY) {
            int aParentCount = _theForeignKey.getParentCount();
            if ((aParentCount == 0) && !_theIsPartOf) {
                aIsValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.FOREIGN_KEY), buildValidationName(_theForeignKey), buildValidationName(getRoot()));
            } else if (aParentCount > 1) {
                aIsValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName(MIRElementType.FOREIGN_KEY), buildValidationName(_theForeignKey));
            }
        }

        // Recursively validate the parts.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject aMIRObject;
            for (Iterator aMIRObjectIterator = _theForeignKey.getAssociationRoleNameMapIterator(); aMIRObjectIterator.hasNext();) {
                aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validate(aMIRObject, _theValidationLevel, false);
            }

        }

        // Validate the linked elements.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject aMIRObject;
            // Any of the three links may be null, and a key with none of them set passes this
            // step.
            if (_theForeignKey.getAssociationRole() != null) {
                aMIRObject = _theForeignKey.getAssociationRole();
                aIsValid &= validateParentHierarchy(aMIRObject);
            }
            if (_theForeignKey.getCandidateKey() != null) {
                aMIRObject = _theForeignKey.getCandidateKey();
                aIsValid &= validateParentHierarchy(aMIRObject);
            }
            if (_theForeignKey.getGeneralizationRole() != null) {
                aMIRObject = _theForeignKey.getGeneralizationRole();
                aIsValid &= validateParentHierarchy(aMIRObject);
            }
        }
        return aIsValid;
    }

    /**
     * Adds only the exact-type parent check to the structural-feature validation; there are no
     * parts or links here.
     */
    boolean validateMIRFunctionReturnAttribute(MIRFunctionReturnAttribute _theFunctionReturnAttribute,
                                               MIRValidationLevel.Enum _theValidationLevel,
                                               boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        if (hasBeenValidated(_theFunctionReturnAttribute)) {
            return aIsValid;
        }
        aIsValid &= validateMIRStructuralFeature(_theFunctionReturnAttribute, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRFunctionReturnAttributeSemantic(_theFunctionReturnAttribute, _theValidationLevel);
        }
        if (_theFunctionReturnAttribute.getElementType() == MIRElementType.FUNCTION_RETURN_ATTRIBUTE) {
            int aParentCount = _theFunctionReturnAttribute.getParentCount();
            if ((aParentCount == 0) && !_theIsPartOf) {
                aIsValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.FUNCTION_RETURN_ATTRIBUTE), buildValidationName(_theFunctionReturnAttribute), buildValidationName(getRoot()));
            } else if (aParentCount > 1) {
                aIsValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName(MIRElementType.FUNCTION_RETURN_ATTRIBUTE), buildValidationName(_theFunctionReturnAttribute));
            }
        }

        return aIsValid;
    }

    /**
     * Owns both its subtype and its supertype roles as parts; discriminator attributes are only
     * links.
     */
    boolean validateMIRGeneralization(MIRGeneralization _theGeneralization,
                                      MIRValidationLevel.Enum _theValidationLevel,
                                      boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        if (hasBeenValidated(_theGeneralization)) {
            return aIsValid;
        }
        aIsValid &= validateMIRRelationship(_theGeneralization, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRGeneralizationSemantic(_theGeneralization, _theValidationLevel);
        }
        if (_theGeneralization.getElementType() == MIRElementType.GENERALIZATION) {
            int aParentCount = _theGeneralization.getParentCount();
            if ((aParentCount == 0) && !_theIsPartOf) {
                aIsValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.GENERALIZATION), buildValidationName(_theGeneralization), buildValidationName(getRoot()));
            } else if (aParentCount > 1) {
                aIsValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName(MIRElementType.GENERALIZATION), buildValidationName(_theGeneralization));
            }
        }

        // Recursively validate the parts.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject aMIRObject;
            // Subtype roles are validated before supertype roles, each in iterator order, and all
            // results are combined.
            for (Iterator aMIRObjectIterator = _theGeneralization.getSubtypeGeneralizationRoleIterator(); aMIRObjectIterator.hasNext();) {
                aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validate(aMIRObject, _theValidationLevel, false);
            }

            for (Iterator aMIRObjectIterator = _theGeneralization.getSupertypeGeneralizationRoleIterator(); aMIRObjectIterator.hasNext();) {
                aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validate(aMIRObject, _theValidationLevel, false);
            }

        }

        // Validate the linked elements.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject aMIRObject;
            for (Iterator aMIRObjectIterator = _theGeneralization.getDiscriminatorAttributeIterator(); aMIRObjectIterator.hasNext();) {
                aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validateParentHierarchy(aMIRObject);
            }

        }
        return aIsValid;
    }

    /**
     * A role links to its class, its foreign key and the generalizations it is subtype or
     * supertype of. It owns no parts.
     */
    boolean validateMIRGeneralizationRole(MIRGeneralizationRole _theGeneralizationRole,
                                          MIRValidationLevel.Enum _theValidationLevel,
                                          boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        if (hasBeenValidated(_theGeneralizationRole)) {
            return aIsValid;
        }
        aIsValid &= validateMIRModelObject(_theGeneralizationRole, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRGeneralizationRoleSemantic(_theGeneralizationRole, _theValidationLevel);
        }
        if (_theGeneralizationRole.getElementType() == MIRElementType.GENERALIZATION_ROLE) {
            int aParentCount = _theGeneralizationRole.getParentCount();
            if ((aParentCount == 0) && !_theIsPartOf) {
                aIsValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.GENERALIZATION_ROLE), buildValidationName(_theGeneralizationRole), buildValidationName(getRoot()));
            } else if (aParentCount > 1) {
                aIsValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName(MIRElementType.GENERALIZATION_ROLE), buildValidationName(_theGeneralizationRole));
            }
        }

        // Validate the linked elements.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject aMIRObject;
            if (_theGeneralizationRole.getAssociatedClass() != null) {
                aMIRObject = _theGeneralizationRole.getAssociatedClass();
                aIsValid &= validateParentHierarchy(aMIRObject);
            }
            if (_theGeneralizationRole.getForeignKey() != null) {
                aMIRObject = _theGeneralizationRole.getForeignKey();
                aIsValid &= validateParentHierarchy(aMIRObject);
            }
            if (_theGeneralizationRole.getSubtypeOfGeneralization() != null) {
                aMIRObject = _theGeneralizationRole.getSubtypeOfGeneralization();
                aIsValid &= validateParentHierarchy(aMIRObject);
            }
            if (_theGeneralizationRole.getSupertypeOfGeneralization() != null) {
                aMIRObject = _theGeneralizationRole.getSupertypeOfGeneralization();
                aIsValid &= validateParentHierarchy(aMIRObject);
            }
        }
        return aIsValid;
    }

    /**
     * Input and output data sets are both iterated here, unlike the filtering transformation,
     * which has a single input.
     */
    boolean validateMIRGenericConnectedTransformation(MIRGenericConnectedTransformation _theGenericConnectedTransformation,
                                                      MIRValidationLevel.Enum _theValidationLevel,
                                                      boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        if (hasBeenValidated(_theGenericConnectedTransformation)) {
            return aIsValid;
        }
        aIsValid &= validateMIRConnectedTransformation(_theGenericConnectedTransformation, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRGenericConnectedTransformationSemantic(_theGenericConnectedTransformation, _theValidationLevel);
        }
        if (_theGenericConnectedTransformation.getElementType() == MIRElementType.GENERIC_CONNECTED_TRANSFORMATION) {
            int aParentCount = _theGenericConnectedTransformation.getParentCount();
            if ((aParentCount == 0) && !_theIsPartOf) {
                aIsValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.GENERIC_CONNECTED_TRANSFORMATION), buildValidationName(_theGenericConnectedTransformation), buildValidationName(getRoot()));
            } else if (aParentCount > 1) {
                aIsValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName(MIRElementType.GENERIC_CONNECTED_TRANSFORMATION), buildValidationName(_theGenericConnectedTransformation));
            }
        }

        // Recursively validate the parts.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject aMIRObject;
            for (Iterator aMIRObjectIterator = _theGenericConnectedTransformation.getInputTransformationDataSetIterator(); aMIRObjectIterator.hasNext();) {
                aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validate(aMIRObject, _theValidationLevel, false);
            }

            for (Iterator aMIRObjectIterator = _theGenericConnectedTransformation.getOutputTransformationDataSetIterator(); aMIRObjectIterator.hasNext();) {
                aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validate(aMIRObject, _theValidationLevel, false);
            }

        }
        return aIsValid;
    }

    /**
     * Adds only the exact-type parent check to the activity-step validation.
     */
    boolean validateMIRGenericStep(MIRGenericStep _theGenericStep,
                                   MIRValidationLevel.Enum _theValidationLevel,
                                   boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        if (hasBeenValidated(_theGenericStep)) {
            return aIsValid;
        }
        aIsValid &= validateMIRActivityStep(_theGenericStep, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRGenericStepSemantic(_theGenericStep, _theValidationLevel);
        }
        if (_theGenericStep.getElementType() == MIRElementType.GENERIC_STEP) {
            int aParentCount = _theGenericStep.getParentCount();
            if ((aParentCount == 0) && !_theIsPartOf) {
                aIsValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.GENERIC_STEP), buildValidationName(_theGenericStep), buildValidationName(getRoot()));
            } else if (aParentCount > 1) {
                aIsValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName(MIRElementType.GENERIC_STEP), buildValidationName(_theGenericStep));
            }
        }

        return aIsValid;
    }

    /**
     * Same steps as the generic connected transformation, but chained to validateMIRTransformation
     * rather than validateMIRConnectedTransformation.
     */
    boolean validateMIRGenericTransformation(MIRGenericTransformation _theGenericTransformation,
                                             MIRValidationLevel.Enum _theValidationLevel,
                                             boolean _theIsPartOf) throws MIRException {
        boolean aIsValid = true;

        if (hasBeenValidated(_theGenericTransformation)) {
            return aIsValid;
        }
        aIsValid &= validateMIRTransformation(_theGenericTransformation, _theValidationLevel, _theIsPartOf);

        // semantic checks.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            aIsValid &= validateMIRGenericTransformationSemantic(_theGenericTransformation, _theValidationLevel);
        }
        if (_theGenericTransformation.getElementType() == MIRElementType.GENERIC_TRANSFORMATION) {
            int aParentCount = _theGenericTransformation.getParentCount();
            if ((aParentCount == 0) && !_theIsPartOf) {
                aIsValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.GENERIC_TRANSFORMATION), buildValidationName(_theGenericTransformation), buildValidationName(getRoot()));
            } else if (aParentCount > 1) {
                aIsValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(
                    MIRElementType.getName(MIRElementType.GENERIC_TRANSFORMATION), buildValidationName(_theGenericTransformation));
            }
        }

        // Recursively validate the parts.
        if ((_theValidationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject aMIRObject;
            for (Iterator aMIRObjectIterator = _theGenericTransformation.getInputTransformationDataSetIterator(); aMIRObjectIterator.hasNext();) {
                aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validate(aMIRObject, _theValidationLevel, false);
            }

            for (Iterator aMIRObjectIterator = _theGenericTransformation.getOutputTransformationDataSetIterator(); aMIRObjectIterator.hasNext();) {
                aMIRObject = (MIRObject)aMIRObjectIterator.next();
                aIsValid &= validate(aMIRObject, _theValidationLevel, false);
            }

        }
        return aIsValid;
    }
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
		if(glossarycontent.getElementType() == MIRElementType.GLOSSARY_CONTENT)
			{
			int parentsize = glossarycontent.getParentCount();
			
			// An object with no parent is reported only when the caller has not waived the check.
			// The message also names the root to locate the model.
			if(parentsize == 0 && !skipParentCheck)
				{
				success = false;

				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.GLOSSARY_CONTENT), buildValidationName(glossarycontent), buildValidationName(getRoot()));
				}
			else if(parentsize > 1)
				{
				// More than one parent fails even when skipParentCheck is true. The flag waives
				// only the zero-parent case, so exactly one parent is the rule unless zero is
				// waived.
				success = false;

				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.GLOSSARY_CONTENT), buildValidationName(glossarycontent));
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
		
		if(glossarymodel.getElementType() == MIRElementType.GLOSSARY_MODEL)
			{
			int parentsize = glossarymodel.getParentCount();
			
			if(parentsize == 0 && !skipParentCheck)
				{
				success = false;

				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.GLOSSARY_MODEL), buildValidationName(glossarymodel), buildValidationName(getRoot()));
				}
			else if(parentsize > 1)
				{
				success = false;

				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.GLOSSARY_MODEL), buildValidationName(glossarymodel));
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
		
		if(grouping.getElementType() == MIRElementType.GROUPING)
			{
			int parentsize = grouping.getParentCount();
			
			if(parentsize == 0 && !skipParentCheck)
				{
				success = false;

				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.GROUPING), buildValidationName(grouping), buildValidationName(getRoot()));
				}
			else if(parentsize > 1)
				{
				success = false;

				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.GROUPING), buildValidationName(grouping));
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
		
		if(hierarchy.getElementType() == MIRElementType.HIERARCHY)
			{
			int parentsize = hierarchy.getParentCount();
			
			if(parentsize == 0 && !skipParentCheck)
				{
				success = false;

				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.HIERARCHY), buildValidationName(hierarchy), buildValidationName(getRoot()));
				}
			else if(parentsize > 1)
				{
				success = false;

				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.HIERARCHY), buildValidationName(hierarchy));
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
		
		if(hierarchylevelassociation.getElementType() == MIRElementType.HIERARCHY_LEVEL_ASSOCIATION)
			{
			int parentsize = hierarchylevelassociation.getParentCount();
			
			if(parentsize == 0 && !skipParentCheck)
				{
				success = false;

				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.HIERARCHY_LEVEL_ASSOCIATION), buildValidationName(hierarchylevelassociation), buildValidationName(getRoot()));
				}
			else if(parentsize > 1)
				{
				success = false;

				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.HIERARCHY_LEVEL_ASSOCIATION), buildValidationName(hierarchylevelassociation));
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
		
		if(identity.getElementType() == MIRElementType.IDENTITY)
			{
			int parentsize = identity.getParentCount();
			
			if(parentsize == 0 && !skipParentCheck)
				{
				success = false;

				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.IDENTITY), buildValidationName(identity), buildValidationName(getRoot()));
				}
			else if(parentsize > 1)
				{
				success = false;

				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.IDENTITY), buildValidationName(identity));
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
		
		if(mirindex.getElementType() == MIRElementType.INDEX)
			{
			int parentsize = mirindex.getParentCount();
			
			if(parentsize == 0 && !skipParentCheck)
				{
				success = false;

				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.INDEX), buildValidationName(mirindex), buildValidationName(getRoot()));
				}
			else if(parentsize > 1)
				{
				success = false;

				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.INDEX), buildValidationName(mirindex));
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
		
		if(indexmember.getElementType() == MIRElementType.INDEX_MEMBER)
			{
			int parentsize = indexmember.getParentCount();
			
			if(parentsize == 0 && !skipParentCheck)
				{
				success = false;

				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.INDEX_MEMBER), buildValidationName(indexmember), buildValidationName(getRoot()));
				}
			else if(parentsize > 1)
				{
				success = false;

				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.INDEX_MEMBER), buildValidationName(indexmember));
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
		
		if(join.getElementType() == MIRElementType.JOIN)
			{
			int parentsize = join.getParentCount();
			
			if(parentsize == 0 && !skipParentCheck)
				{
				success = false;

				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.JOIN), buildValidationName(join), buildValidationName(getRoot()));
				}
			else if(parentsize > 1)
				{
				success = false;

				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.JOIN), buildValidationName(join));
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
			
		if(joincondition.getElementType() == MIRElementType.JOIN_CONDITION)
			{
			int parentsize = joincondition.getParentCount();
			
			if(parentsize == 0 && !skipParentCheck)
				{
				success = false;

				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.JOIN_CONDITION), buildValidationName(joincondition), buildValidationName(getRoot()));
				}
			else if(parentsize > 1)
				{
				success = false;

				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.JOIN_CONDITION), buildValidationName(joincondition));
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
		
		
		if(joingroup.getElementType() == MIRElementType.JOIN_GROUP)
			{
			int parentsize = joingroup.getParentCount();
			
			if(parentsize == 0 && !skipParentCheck)
				{
				success = false;

				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.JOIN_GROUP), buildValidationName(joingroup), buildValidationName(getRoot()));
				}
			else if(parentsize > 1)
				{
				success = false;

				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.JOIN_GROUP), buildValidationName(joingroup));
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

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRJoinRelationship(MIRJoinRelationship element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// Starts true and is only ever cleared. Each check is folded in with &=, which in Java
		// always evaluates its right side, so every enabled check runs and logs its own message
		// even after an earlier one has failed. The early return above gives true, so a repeat
		// visit adds no failure to the caller's result.
		boolean valid = true;
		
		// validate the MIRObject
		valid &= validateMIRObject(element, validationLevel, hasContainer);

		// validate the MIRJoinRelationship semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRJoinRelationshipSemantic(element, validationLevel);

		// must have one container parent, otherwise error
		if( element.getElementType() == MIRElementType.JOIN_RELATIONSHIP )
		{
			// The parent rule runs only when the element's own type code equals the code this
			// routine also names in its log messages. An element with any other code passes
			// through here without a parent-count check.
			int nParent = element.getParentCount();
			// Zero parents is accepted only when the caller says a container holds the element.
			// Exactly one parent always passes.
			if( nParent == 0 && hasContainer == false )
			{
				valid = false;
				MVLD.VALID_MISSING_PARENT.log(
					MIRElementType.getName(MIRElementType.JOIN_RELATIONSHIP),
					buildValidationName(element),
					buildValidationName(getRoot()));
			}
			else if( nParent > 1 )
			{
				// More than one parent is an error even when hasContainer is true. Unlike the
				// missing-parent message, this one does not name the root.
				valid = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(
					MIRElementType.getName(MIRElementType.JOIN_RELATIONSHIP),
					buildValidationName(element));
			}
		}

		// get the target elements
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0x0 )
		{
			// Join conditions are validated in full only under VALID_RECURSIVE. Under
			// VALID_ALL_LINKS alone they are not visited here.
			MIRObject csr = null;
			// validate join conditions
			for(Iterator iter = element.getJoinConditionIterator(); iter.hasNext();)
			{
				csr = (MIRObject)iter.next();
				// Children are passed hasContainer=false, so they get no container allowance from
				// this call. A condition with no parent fails its own parent rule if its type has
				// one.
				valid &= validate(csr, validationLevel, false);
			}
		}

		// validate that all linked elements are traceable to a root
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0x0 )
		{
			// validate the left classifier
			if(element.getLeftClassifier()!=null)
				valid &= validateParentHierarchy(element.getLeftClassifier());
			// validate the right classifier
			if(element.getRightClassifier()!=null)
				valid &= validateParentHierarchy(element.getRightClassifier());
		}

		// return the results
		return valid;
	}

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRJoinRole(MIRJoinRole element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// The base check here is validateMIRModelObject. Classifier and join are only traced to a
		// root under VALID_ALL_LINKS and are never validated in full from this routine. A null
		// classifier or join adds no failure.
		boolean valid = true;
		
		// validate the MIRModelObject
		valid &= validateMIRModelObject(element, validationLevel, hasContainer);

		// validate the MIRJoinRole semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRJoinRoleSemantic(element, validationLevel);

		// must have one container parent, otherwise error
		if( element.getElementType() == MIRElementType.JOIN_ROLE )
		{
			// This follows the same rule as join relationships: zero parents is allowed only with
			// a container, and two or more always fail.
			int nParent = element.getParentCount();
			if( nParent == 0 && hasContainer == false )
			{
				valid = false;
				MVLD.VALID_MISSING_PARENT.log(
					MIRElementType.getName(MIRElementType.JOIN_ROLE),
					buildValidationName(element),
					buildValidationName(getRoot()));
			}
			else if( nParent > 1 )
			{
				valid = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(
					MIRElementType.getName(MIRElementType.JOIN_ROLE),
					buildValidationName(element));
			}
		}

		// validate that all linked elements are traceable to a root
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0x0 )
		{
			// validate the classifier
			if(element.getClassifier()!=null)
				valid &= validateParentHierarchy(element.getClassifier());
			// validate the parent join
			if(element.getJoin()!=null)
				valid &= validateParentHierarchy(element.getJoin());
		}

		// return the results
		return valid;
	}

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRJoinTransformation(MIRJoinTransformation element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// Nothing here is checked only as a link. The left, output and right data sets are fully
		// validated under VALID_RECURSIVE, each with hasContainer=false. Any that is null is
		// skipped without an error.
		boolean valid = true;
		
		// validate the MIRTransformation
		valid &= validateMIRTransformation(element, validationLevel, hasContainer);

		// validate the MIRJoinTransformation semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRJoinTransformationSemantic(element, validationLevel);

		// must have one container parent, otherwise error
		if( element.getElementType() == MIRElementType.JOIN_TRANSFORMATION )
		{
			int nParent = element.getParentCount();
			if( nParent == 0 && hasContainer == false )
			{
				valid = false;
				MVLD.VALID_MISSING_PARENT.log(
					MIRElementType.getName(MIRElementType.JOIN_TRANSFORMATION),
					buildValidationName(element),
					buildValidationName(getRoot()));
			}
			else if( nParent > 1 )
			{
				valid = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(
					MIRElementType.getName(MIRElementType.JOIN_TRANSFORMATION),
					buildValidationName(element));
			}
		}

		//get the target elements
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0x0 )
		{
			// validate the left transformation data set
			if( element.getLeftTransformationDataSet()!=null)
				valid &= validate(element.getLeftTransformationDataSet(), validationLevel, false);
			// validate the output transformation data set
			if( element.getOutputTransformationDataSet()!=null)
				valid &= validate(element.getOutputTransformationDataSet(), validationLevel, false);
			// validate the right transformation data set
			if( element.getRightTransformationDataSet()!=null)
				valid &= validate(element.getRightTransformationDataSet(), validationLevel, false);
		}

		// return the results
		return valid;
	}

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRKey(MIRKey element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// Keys get no parent-count rule in this routine, so any number of parents passes here.
		// Only the base, semantic and link checks apply.
		boolean valid = true;
		
		// validate the MIRModelObject
		valid &= validateMIRModelObject(element, validationLevel, hasContainer);

		// validate the MIRKey semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRKeySemantic(element, validationLevel);

		// validate that all linked elements are traceable to a root
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0x0 )
		{
			// The associated class, the attributes and the index are only traced to a root, not
			// validated themselves. A null class or index, or an empty attribute list, adds no
			// failure.
			MIRObject csr = null;
			// validate the associated class
			if(element.getAssociatedClass()!=null)
				valid &= validateParentHierarchy(element.getAssociatedClass());
			// validate the attributes
			for(Iterator iter = element.getAttributeIterator(); iter.hasNext();)
			{
				// validate the upstream set of elements
				csr = (MIRObject)iter.next();
				// This has the same effect as valid &= ...: every attribute is traced, with no
				// early exit, so each broken one is reported.
				if(!validateParentHierarchy(csr))
				{
					// set the result to false
					valid = false;
				}
			}
			// validate the index
			if(element.getIndex()!=null)
				valid &= validateParentHierarchy(element.getIndex());
		}

		// return the results
		return valid;
	}

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRLevel(MIRLevel element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// Ownership is split between two flags. The level key and the parent-of associations are
		// validated in full under VALID_RECURSIVE. Child-of, drill-path and hierarchy
		// associations, the default attribute and the dimension are only traced to a root under
		// VALID_ALL_LINKS. A child-of association is therefore validated in full only when reached
		// from its parent level.
		boolean valid = true;
		
		// validate the MIRClassifier
		valid &= validateMIRClassifier(element, validationLevel, hasContainer);

		// validate the MIRLevel semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRLevelSemantic(element, validationLevel);

		// must have one container parent, otherwise error
		if( element.getElementType() == MIRElementType.LEVEL )
		{
			int nParent = element.getParentCount();
			if( nParent == 0 && hasContainer == false )
			{
				valid = false;
				MVLD.VALID_MISSING_PARENT.log(
					MIRElementType.getName(MIRElementType.LEVEL),
					buildValidationName(element),
					buildValidationName(getRoot()));
			}
			else if( nParent > 1 )
			{
				valid = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(
					MIRElementType.getName(MIRElementType.LEVEL),
					buildValidationName(element));
			}
		}

		// get the target elements
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0x0 )
		{
			// This cursor is local to the recursive block. The link block below declares its own,
			// so either block can run without the other.
			MIRObject csr = null;
			// validate the level key
			if( element.getLevelKey()!=null )
				valid &= validate(element.getLevelKey(), validationLevel, false);
			// validate the parent associations
			for(Iterator iter = element.getParentOfLevelAssociationIterator(); iter.hasNext();)
			{
				// validate the upstream set of elements
				csr = (MIRObject)iter.next();
				// The parent-of associations are passed hasContainer=false, so each must satisfy
				// its own parent rule.
				valid &= validate(csr, validationLevel, false);
			}
		}

		// validate that all linked elements are traceable to a root
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0x0 )
		{
			MIRObject csr = null;
			// validate child associations
			for(Iterator iter = element.getChildOfLevelAssociationIterator(); iter.hasNext();)
			{
				// validate the downstream set of elements
				csr = (MIRObject)iter.next();
				// All loops in this block trace every item and clear valid on any failure, so one
				// broken link does not hide later ones.
				if(!validateParentHierarchy(csr))
				{
					// set the result to false
					valid = false;
				}
			}
			// validate the default
			if(element.getDefaultLevelAttribute()!=null)
				valid &= validateParentHierarchy(element.getDefaultLevelAttribute());
			// validate the dimension
			if(element.getDimension()!=null)
				valid &= validateParentHierarchy(element.getDimension());
			// validate drillpath associations
			for(Iterator iter = element.getDrillPathLevelAssociationIterator(); iter.hasNext();)
			{
				// validate the upstream set of elements
				csr = (MIRObject)iter.next();
				if(!validateParentHierarchy(csr))
				{
					// set the result to false
					valid = false;
				}
			}
			// validate hierarchy associations
			for(Iterator iter = element.getHierarchyLevelAssociationIterator(); iter.hasNext();)
			{
				// validate the upstream set of elements
				csr = (MIRObject)iter.next();
				if(!validateParentHierarchy(csr))
				{
					// set the result to false
					valid = false;
				}
			}
		}

		// return the results
		return valid;
	}

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRLevelAssociation(MIRLevelAssociation element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// A level association has both ends, the parent level and the child level, checked only as
		// links. Drill-path and hierarchy associations are traced the same way. None of them is
		// validated in full from here.
		boolean valid = true;
		
		// validate the MIRModelObject
		valid &= validateMIRModelObject(element, validationLevel, hasContainer);

		// validate the MIRLevelAssociation semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRLevelAssociationSemantic(element, validationLevel);

		// must have one container parent, otherwise error
		if( element.getElementType() == MIRElementType.LEVEL_ASSOCIATION )
		{
			int nParent = element.getParentCount();
			if( nParent == 0 && hasContainer == false )
			{
				valid = false;
				MVLD.VALID_MISSING_PARENT.log(
					MIRElementType.getName(MIRElementType.LEVEL_ASSOCIATION),
					buildValidationName(element),
					buildValidationName(getRoot()));
			}
			else if( nParent > 1 )
			{
				valid = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(
					MIRElementType.getName(MIRElementType.LEVEL_ASSOCIATION),
					buildValidationName(element));
			}
		}

		// validate that all linked elements are traceable to a root
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0x0 )
		{
			MIRObject csr = null;
			// validate the child level
			if(element.getChildLevel()!=null)
				valid &= validateParentHierarchy(element.getChildLevel());
			// validate drill path level association
			for(Iterator iter = element.getDrillPathLevelAssociationIterator(); iter.hasNext();)
			{
				// validate the upstream set of elements
				csr = (MIRObject)iter.next();
				// Tracing is done per item. An empty drill-path or hierarchy list adds no failure.
				if(!validateParentHierarchy(csr))
				{
					// set the result to false
					valid = false;
				}
			}
			// validate the hierarchy level associations
			for(Iterator iter = element.getHierarchyLevelAssociationIterator(); iter.hasNext();)
			{
				// validate the upstream set of elements
				csr = (MIRObject)iter.next();
				if(!validateParentHierarchy(csr))
				{
					// set the result to false
					valid = false;
				}
			}
			// validate the parent level
			if(element.getParentLevel()!=null)
				valid &= validateParentHierarchy(element.getParentLevel());
		}

		// return the results
		return valid;
	}

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRLevelAttribute(MIRLevelAttribute element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// The base check here is validateMIRStructuralFeature. The default-of level, the dimension
		// attribute and the level key are only traced to a root, and each is skipped when null.
		boolean valid = true;
		
		// validate the MIRStructuralFeature
		valid &= validateMIRStructuralFeature(element, validationLevel, hasContainer);

		// validate the MIRLevelAttribute semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRLevelAttributeSemantic(element, validationLevel);

		// must have one container parent, otherwise error
		if( element.getElementType() == MIRElementType.LEVEL_ATTRIBUTE )
		{
			int nParent = element.getParentCount();
			if( nParent == 0 && hasContainer == false )
			{
				valid = false;
				MVLD.VALID_MISSING_PARENT.log(
					MIRElementType.getName(MIRElementType.LEVEL_ATTRIBUTE),
					buildValidationName(element),
					buildValidationName(getRoot()));
			}
			else if( nParent > 1 )
			{
				valid = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(
					MIRElementType.getName(MIRElementType.LEVEL_ATTRIBUTE),
					buildValidationName(element));
			}
		}

		// validate that all linked elements are traceable to a root
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0x0 )
		{
			// validate the level to which it is the default
			if(element.getDefaultOfLevel()!=null)
				valid &= validateParentHierarchy(element.getDefaultOfLevel());
			// validate the dimension attribute
			if(element.getDimensionAttribute()!=null)
				valid &= validateParentHierarchy(element.getDimensionAttribute());
			// validate the key to which it belongs
			if(element.getLevelKey()!=null)
				valid &= validateParentHierarchy(element.getLevelKey());
		}

		// return the results
		return valid;
	}

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRLevelKey(MIRLevelKey element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// The level and the level attributes are only traced, never validated in full. A key whose
		// attribute list is empty passes the link check.
		boolean valid = true;
		
		// validate the MIRModelObject
		valid &= validateMIRModelObject(element, validationLevel, hasContainer);

		// validate the MIRLevelKey semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRLevelKeySemantic(element, validationLevel);

		// must have one container parent, otherwise error
		if( element.getElementType() == MIRElementType.LEVEL_KEY )
		{
			int nParent = element.getParentCount();
			if( nParent == 0 && hasContainer == false )
			{
				valid = false;
				MVLD.VALID_MISSING_PARENT.log(
					MIRElementType.getName(MIRElementType.LEVEL_KEY),
					buildValidationName(element),
					buildValidationName(getRoot()));
			}
			else if( nParent > 1 )
			{
				valid = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(
					MIRElementType.getName(MIRElementType.LEVEL_KEY),
					buildValidationName(element));
			}
		}

		// validate that all linked elements are traceable to a root
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0x0 )
		{
			MIRObject csr = null;
			// validate the level
			if(element.getLevel()!=null)
				valid &= validateParentHierarchy(element.getLevel());
			// validate the level attributes
			for(Iterator iter = element.getLevelAttributeIterator(); iter.hasNext();)
			{
				// validate the upstream set of elements
				csr = (MIRObject)iter.next();
				// Every level attribute is traced even after one has failed.
				if(!validateParentHierarchy(csr))
				{
					// set the result to false
					valid = false;
				}
			}
		}

		// return the results
		return valid;
	}

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRLineageSummaryContent(MIRLineageSummaryContent element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// Lineage summaries get only the base content check, the semantic check and the parent
		// rule. There is no recursive or link section, so VALID_RECURSIVE and VALID_ALL_LINKS add
		// nothing beyond what validateMIRContent does.
		boolean valid = true;
		
		// validate the MIRContent
		valid &= validateMIRContent(element, validationLevel, hasContainer);

		// validate the MIRLineageSummaryContent semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRLineageSummaryContentSemantic(element, validationLevel);

		// must have one container parent, otherwise error
		if( element.getElementType() == MIRElementType.LINEAGE_SUMMARY_CONTENT )
		{
			int nParent = element.getParentCount();
			if( nParent == 0 && hasContainer == false )
			{
				valid = false;
				MVLD.VALID_MISSING_PARENT.log(
					MIRElementType.getName(MIRElementType.LINEAGE_SUMMARY_CONTENT),
					buildValidationName(element),
					buildValidationName(getRoot()));
			}
			else if( nParent > 1 )
			{
				valid = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(
					MIRElementType.getName(MIRElementType.LINEAGE_SUMMARY_CONTENT),
					buildValidationName(element));
			}
		}

		// return the results
		return valid;
	}

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRLogicalDataMappingContent(MIRLogicalDataMappingContent element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// The base check is validateMIRMappingContent, which adds no parent rule of its own. The
		// parent-count check below is the only one applied to this type here.
		boolean valid = true;
		
		// validate the MIRMappingContent
		valid &= validateMIRMappingContent(element, validationLevel, hasContainer);

		// validate the MIRLogicalDataMappingContent semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRLogicalDataMappingContentSemantic(element, validationLevel);

		// must have one container parent, otherwise error
		if( element.getElementType() == MIRElementType.LOGICAL_DATA_MAPPING_CONTENT )
		{
			int nParent = element.getParentCount();
			if( nParent == 0 && hasContainer == false )
			{
				valid = false;
				MVLD.VALID_MISSING_PARENT.log(
					MIRElementType.getName(MIRElementType.LOGICAL_DATA_MAPPING_CONTENT),
					buildValidationName(element),
					buildValidationName(getRoot()));
			}
			else if( nParent > 1 )
			{
				valid = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(
					MIRElementType.getName(MIRElementType.LOGICAL_DATA_MAPPING_CONTENT),
					buildValidationName(element));
			}
		}

		// validate that all linked elements are traceable to a root
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0x0 )
		{
			// Physical data mapping contents are only traced to a root. They are not validated in
			// full from this routine.
			MIRObject csr = null;
			// validate the physical data mapping contents
			for(Iterator iter = element.getPhysicalDataMappingContentIterator(); iter.hasNext();)
			{
				// validate the upstream set of elements
				csr = (MIRObject)iter.next();
				if(!validateParentHierarchy(csr))
				{
					// set the result to false
					valid = false;
				}
			}
		}

		// return the results
		return valid;
	}

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRLogicalDataModelContent(MIRLogicalDataModelContent element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// Like lineage summaries, this type has no recursive or link section here. Only the base,
		// semantic and parent checks apply.
		boolean valid = true;
		
		// validate the MIRDocumentedContent
		valid &= validateMIRDocumentedContent(element, validationLevel, hasContainer);

		// validate the MIRLogicalDataModelContent semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRLogicalDataModelContentSemantic(element, validationLevel);

		// must have one container parent, otherwise error
		if( element.getElementType() == MIRElementType.LOGICAL_DATA_MODEL_CONTENT )
		{
			int nParent = element.getParentCount();
			if( nParent == 0 && hasContainer == false )
			{
				valid = false;
				MVLD.VALID_MISSING_PARENT.log(
					MIRElementType.getName(MIRElementType.LOGICAL_DATA_MODEL_CONTENT),
					buildValidationName(element),
					buildValidationName(getRoot()));
			}
			else if( nParent > 1 )
			{
				valid = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(
					MIRElementType.getName(MIRElementType.LOGICAL_DATA_MODEL_CONTENT),
					buildValidationName(element));
			}
		}

		// return the results
		return valid;
	}

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRLookupTransformation(MIRLookupTransformation element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// The base check is validateMIRConnectedTransformation. The control, data and output data
		// sets are each validated in full under VALID_RECURSIVE with hasContainer=false, and any
		// that is null is skipped.
		boolean valid = true;
		
		// validate the MIRConnectedTransformation
		valid &= validateMIRConnectedTransformation(element, validationLevel, hasContainer);

		// validate the MIRLookupTransformation semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRLookupTransformationSemantic(element, validationLevel);

		// must have one container parent, otherwise error
		if( element.getElementType() == MIRElementType.LOOKUP_TRANSFORMATION )
		{
			int nParent = element.getParentCount();
			if( nParent == 0 && hasContainer == false )
			{
				valid = false;
				MVLD.VALID_MISSING_PARENT.log(
					MIRElementType.getName(MIRElementType.LOOKUP_TRANSFORMATION),
					buildValidationName(element),
					buildValidationName(getRoot()));
			}
			else if( nParent > 1 )
			{
				valid = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(
					MIRElementType.getName(MIRElementType.LOOKUP_TRANSFORMATION),
					buildValidationName(element));
			}
		}

		//get the target elements
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0x0 )
		{
			// validate the control transformation data set
			if( element.getControlTransformationDataSet()!=null)
				valid &= validate(element.getControlTransformationDataSet(), validationLevel, false);
			// validate the data transformation data set
			if( element.getDataTransformationDataSet()!=null)
				valid &= validate(element.getDataTransformationDataSet(), validationLevel, false);
			// validate the output transformation data set
			if( element.getOutputTransformationDataSet()!=null)
				valid &= validate(element.getOutputTransformationDataSet(), validationLevel, false);
		}

		// return the results
		return valid;
	}

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRMappingContent(MIRMappingContent element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// This routine has no parent-count rule and no link or recursive section. It only adds the
		// semantic check to validateMIRContent, so it also serves as the base step for its
		// subtypes.
		boolean valid = true;
		
		// validate the MIRContent
		valid &= validateMIRContent(element, validationLevel, hasContainer);

		// validate the MIRMappingContent semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRMappingContentSemantic(element, validationLevel);

		// return the results
		return valid;
	}

	/**
	 * Validate the specified MIRElement.
	 *
	 * @param element
	 *          The {@code MIRElement} to validate.
	 * @param validationLevel
	 *          The level of validation requested.
	 * @param hasContainer
	 *		 Whether this element is part of a container.
	 * @return
	 * 		 Whether the MIRElement is valid according to the given level.
	 */
	boolean validateMIRMappingModel(MIRMappingModel element, MIRValidationLevel.Enum validationLevel, boolean hasContainer) throws MIRException
	{
		// check to see if the object has been looked at before
		if(hasBeenValidated(element)) return true;

		// Mapping models get no parent-count rule here. Source and destination store connections
		// are only traced to a root, never validated in full.
		boolean valid = true;
		
		// validate the MIRModel
		valid &= validateMIRModel(element, validationLevel, hasContainer);

		// validate the MIRMappingModel semantically
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0x0 )
			valid &= validateMIRMappingModelSemantic(element, validationLevel);

		// validate that all linked elements are traceable to a root
		if( (validationLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0x0 )
		{
			MIRObject csr = null;
			// validate the destination connections
			for(Iterator iter = element.getDestinationStoreConnectionIterator(); iter.hasNext();)
			{
				// validate the upstream set of elements
				csr = (MIRObject)iter.next();
				// Every connection is traced even after a failure, so all untraceable ones are
				// reported in a single pass.
				if(!validateParentHierarchy(csr))
				{
					// set the result to false
					valid = false;
				}
			}
			// validate the source connections
			for(Iterator iter = element.getSourceStoreConnectionIterator(); iter.hasNext();)
			{
				// validate the upstream set of elements
				csr = (MIRObject)iter.next();
				if(!validateParentHierarchy(csr))
				{
					// set the result to false
					valid = false;
				}
			}
		}

		// return the results
		return valid;
	}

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
		if (object.getElementType()==MIRElementType.MEASURE)
		{
			int parentCount=object.getParentCount();
			// Exactly one parent is required. A missing parent is reported only when
			// ignoreMissingParentErrors is false, but more than one parent is an error whatever
			// the flag says.
			if (parentCount==0 && !ignoreMissingParentErrors)
			{
				valid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.MEASURE), buildValidationName(object),buildValidationName(getRoot()));
			}
			else if (parentCount>1)
			{
				valid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.MEASURE), buildValidationName(object));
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
		if (object.getElementType()==MIRElementType.METADATA_ORIGIN)
		{
			int parentCount=object.getParentCount();
			if (parentCount==0 && !ignoreMissingParentErrors)
			{
				valid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.METADATA_ORIGIN), buildValidationName(object),buildValidationName(getRoot()));
			}
			else if (parentCount>1)
			{
				valid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.METADATA_ORIGIN), buildValidationName(object));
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
		if (object.getElementType()==MIRElementType.MODEL_USER)
		{
			int parentCount=object.getParentCount();
			if (parentCount==0 && !ignoreMissingParentErrors)
			{
				valid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.MODEL_USER), buildValidationName(object),buildValidationName(getRoot()));
			}
			else if (parentCount>1)
			{
				valid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.MODEL_USER), buildValidationName(object));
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
		if (object.getElementType()==MIRElementType.NAMED_PARAMETER_CONTEXT)
		{
			int parentCount=object.getParentCount();
			if (parentCount==0 && !ignoreMissingParentErrors)
			{
				valid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.NAMED_PARAMETER_CONTEXT), buildValidationName(object),buildValidationName(getRoot()));
			}
			else if (parentCount>1)
			{
				valid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.NAMED_PARAMETER_CONTEXT), buildValidationName(object));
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
		if (object.getElementType()==MIRElementType.NAMING_STANDARDS)
		{
			int parentCount=object.getParentCount();
			if (parentCount==0 && !ignoreMissingParentErrors)
			{
				valid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.NAMING_STANDARDS), buildValidationName(object),buildValidationName(getRoot()));
			}
			else if (parentCount>1)
			{
				valid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.NAMING_STANDARDS), buildValidationName(object));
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
		if (object.getElementType()==MIRElementType.NOTE)
		{
			int parentCount=object.getParentCount();
			if (parentCount==0 && !ignoreMissingParentErrors)
			{
				valid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.NOTE), buildValidationName(object),buildValidationName(getRoot()));
			}
			else if (parentCount>1)
			{
				valid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.NOTE), buildValidationName(object));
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
		if (object.getElementType()==MIRElementType.OLAP_SCHEMA)
		{
			int parentCount=object.getParentCount();
			if (parentCount==0 && !ignoreMissingParentErrors)
			{
				valid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.OLAP_SCHEMA), buildValidationName(object),buildValidationName(getRoot()));
			}
			else if (parentCount>1)
			{
				valid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.OLAP_SCHEMA), buildValidationName(object));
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
		if (object.getElementType()==MIRElementType.OPERATION)
		{
			int parentCount=object.getParentCount();
			if (parentCount==0 && !ignoreMissingParentErrors)
			{
				valid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.OPERATION), buildValidationName(object),buildValidationName(getRoot()));
			}
			else if (parentCount>1)
			{
				valid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.OPERATION), buildValidationName(object));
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
		if (object.getElementType()==MIRElementType.OPERATION_NODE)
		{
			int parentCount=object.getParentCount();
			if (parentCount==0 && !ignoreMissingParentErrors)
			{
				valid=false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.OPERATION_NODE), buildValidationName(object),buildValidationName(getRoot()));
			}
			else if (parentCount>1)
			{
				valid=false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.OPERATION_NODE), buildValidationName(object));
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
    if( mirOperatorNode.getElementType() == MIRElementType.OPERATOR_NODE )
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
        MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.OPERATOR_NODE), 
          buildValidationName(mirOperatorNode),
          buildValidationName(getRoot()) );
      }
      else if( parentCount > 1 )
      {
        // More than one parent always fails, even when orphans are allowed. isOrphanAllowed only
        // relaxes the zero-parent case.
        success = false;
        MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.OPERATOR_NODE), 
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
    if( mirParameterDefinition.getElementType() == MIRElementType.PARAMETER_DEFINITION )
    {
      int parentCount = mirParameterDefinition.getParentCount();
      if( parentCount == 0 && !isOrphanAllowed )
      {
        success = false;
        MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.PARAMETER_DEFINITION), 
          buildValidationName(mirParameterDefinition),
          buildValidationName(getRoot()) );
      }
      else if( parentCount > 1 )
      {
        success = false;
        MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.PARAMETER_DEFINITION), 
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
    if( mirPhysicalDataMappingContent.getElementType() == MIRElementType.PHYSICAL_DATA_MAPPING_CONTENT )
    {
      int parentCount = mirPhysicalDataMappingContent.getParentCount();
      if( parentCount == 0 && !isOrphanAllowed )
      {
        success = false;
        MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.PHYSICAL_DATA_MAPPING_CONTENT), 
          buildValidationName(mirPhysicalDataMappingContent),
          buildValidationName(getRoot()) );
      }
      else if( parentCount > 1 )
      {
        success = false;
        MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.PHYSICAL_DATA_MAPPING_CONTENT), 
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
    if( mirPhysicalDataModelContent.getElementType() == MIRElementType.PHYSICAL_DATA_MODEL_CONTENT )
    {
      int parentCount = mirPhysicalDataModelContent.getParentCount();
      if( parentCount == 0 && !isOrphanAllowed )
      {
        success = false;
        MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.PHYSICAL_DATA_MODEL_CONTENT), 
          buildValidationName(mirPhysicalDataModelContent),
          buildValidationName(getRoot()) );
      }
      else if( parentCount > 1 )
      {
        success = false;
        MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.PHYSICAL_DATA_MODEL_CONTENT), 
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
    if( mirPhysicalObject.getElementType() == MIRElementType.PHYSICAL_OBJECT )
    {
      int parentCount = mirPhysicalObject.getParentCount();
      if( parentCount == 0 && !isOrphanAllowed )
      {
        success = false;
        MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.PHYSICAL_OBJECT), 
          buildValidationName(mirPhysicalObject),
          buildValidationName(getRoot()) );
      }
      else if( parentCount > 1 )
      {
        success = false;
        MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.PHYSICAL_OBJECT), 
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
    if( mirPhysicalRelationship.getElementType() == MIRElementType.PHYSICAL_RELATIONSHIP )
    {
      int parentCount = mirPhysicalRelationship.getParentCount();
      if( parentCount == 0 && !isOrphanAllowed )
      {
        success = false;
        MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.PHYSICAL_RELATIONSHIP), 
          buildValidationName(mirPhysicalRelationship),
          buildValidationName(getRoot()) );
      }
      else if( parentCount > 1 )
      {
        success = false;
        MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.PHYSICAL_RELATIONSHIP), 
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
    if( mirPhysicalTarget.getElementType() == MIRElementType.PHYSICAL_TARGET )
    {
      int parentCount = mirPhysicalTarget.getParentCount();
      if( parentCount == 0 && !isOrphanAllowed )
      {
        success = false;
        MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.PHYSICAL_TARGET), 
          buildValidationName(mirPhysicalTarget),
          buildValidationName(getRoot()) );
      }
      else if( parentCount > 1 )
      {
        success = false;
        MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.PHYSICAL_TARGET), 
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
    if( mirPredicate.getElementType() == MIRElementType.PREDICATE )
    {
      int parentCount = mirPredicate.getParentCount();
      if( parentCount == 0 && !isOrphanAllowed )
      {
        success = false;
        MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.PREDICATE), 
          buildValidationName(mirPredicate),
          buildValidationName(getRoot()) );
      }
      else if( parentCount > 1 )
      {
        success = false;
        MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.PREDICATE), 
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
    if( mirPredicateNode.getElementType() == MIRElementType.PREDICATE_NODE )
    {
      int parentCount = mirPredicateNode.getParentCount();
      if( parentCount == 0 && !isOrphanAllowed )
      {
        success = false;
        MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.PREDICATE_NODE), 
          buildValidationName(mirPredicateNode),
          buildValidationName(getRoot()) );
      }
      else if( parentCount > 1 )
      {
        success = false;
        MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.PREDICATE_NODE), 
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
    if( mirProjection.getElementType() == MIRElementType.PROJECTION )
    {
      int parentCount = mirProjection.getParentCount();
      if( parentCount == 0 && !isOrphanAllowed )
      {
        success = false;
        MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.PROJECTION), 
          buildValidationName(mirProjection),
          buildValidationName(getRoot()) );
      }
      else if( parentCount > 1 )
      {
        success = false;
        MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.PROJECTION), 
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
    if( mirPrompt.getElementType() == MIRElementType.PROMPT )
    {
      int parentCount = mirPrompt.getParentCount();
      if( parentCount == 0 && !isOrphanAllowed )
      {
        success = false;
        MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.PROMPT), 
          buildValidationName(mirPrompt),
          buildValidationName(getRoot()) );
      }
      else if( parentCount > 1 )
      {
        success = false;
        MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.PROMPT), 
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
    if( mirPromptAnswer.getElementType() == MIRElementType.PROMPT_ANSWER )
    {
      int parentCount = mirPromptAnswer.getParentCount();
      if( parentCount == 0 && !isOrphanAllowed )
      {
        success = false;
        MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.PROMPT_ANSWER), 
          buildValidationName(mirPromptAnswer),
          buildValidationName(getRoot()) );
      }
      else if( parentCount > 1 )
      {
        success = false;
        MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.PROMPT_ANSWER), 
          buildValidationName(mirPromptAnswer) );
      }
    }

    return success;
  }

    //------------------------------------------------------------------------------------------------
    // Class PropertyElementTypeScope
    //------------------------------------------------------------------------------------------------

    boolean validateMIRPropertyElementTypeScope(MIRPropertyElementTypeScope poElement, MIRValidationLevel.Enum poLevel, boolean plParentMandatory) throws MIRException
    {
        // An element already visited returns true here, so shared or cyclic references are checked
        // and logged only once; any failure was reported on the first visit. This guard must stay
        // ahead of all logging and recursion.
        if (hasBeenValidated(poElement))
            return true;

        // The supertype validator gets the same plParentMandatory flag, so its own parent rule is
        // judged the same way as the one below.
        boolean lbValid = validateMIRObject(poElement, poLevel, plParentMandatory);
        // Semantic rules run only when the VALID_SEMANTIC bit is set; their result is folded in
        // without cutting off the structural checks that follow.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            lbValid = lbValid & validateMIRPropertyElementTypeScopeSemantic(poElement, poLevel);

        // The parent rule applies only when the element's own type code matches this class. An
        // element of a more specific type that passes through here from its own validator skips
        // this block.
        if (poElement.getElementType() == MIRElementType.PROPERTY_ELEMENT_TYPE_SCOPE)
        {
            int liParentCount = poElement.getParentCount();
            // Zero parents is reported only when plParentMandatory is false. More than one parent
            // is reported whatever the flag. Exactly one parent passes.
            if ((liParentCount == 0) && !plParentMandatory)
            {
                lbValid = false;
                // The root's name is added so the log shows which model the orphan was found in.
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.PROPERTY_ELEMENT_TYPE_SCOPE), buildValidationName(poElement), buildValidationName(getRoot()));
            }
            else if (liParentCount > 1)
            {
                lbValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.PROPERTY_ELEMENT_TYPE_SCOPE), buildValidationName(poElement));
            }
        }

        // Owned property types are validated in full, each with plParentMandatory false; an empty
        // iterator adds nothing.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
        {
            Iterator modelIter = null;
            for(modelIter = poElement.getPropertyTypeIterator(); modelIter.hasNext();)
            {
                MIRObject loObject = (MIRObject)modelIter.next();
                // Children are passed false, so a child with no parent is reported by the rule
                // above.
                lbValid = lbValid & validate(loObject, poLevel, false );
            }
        }

        // The linked model only has its parent chain checked, not a full validation; a null model
        // is skipped.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            if( poElement.getModel( ) != null )
            {
                lbValid = lbValid & validateParentHierarchy(poElement.getModel( ));
            }
        }

        return lbValid;
    }

    //------------------------------------------------------------------------------------------------
    // Class PropertyType
    //------------------------------------------------------------------------------------------------

    boolean validateMIRPropertyType(MIRPropertyType poPropertyType, MIRValidationLevel.Enum poLevel, boolean plParentMandatory) throws MIRException
    {
        if (hasBeenValidated(poPropertyType))
            return true;

        // This type builds on the model-object checks rather than the plain object checks.
        boolean lbValid = validateMIRModelObject(poPropertyType, poLevel, plParentMandatory);
        if ((poLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            lbValid = lbValid & validateMIRPropertyTypeSemantic(poPropertyType, poLevel);

        if (poPropertyType.getElementType() == MIRElementType.PROPERTY_TYPE)
        {
            int liParentCount = poPropertyType.getParentCount();
            if ((liParentCount == 0) && !plParentMandatory)
            {
                lbValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.PROPERTY_TYPE), buildValidationName(poPropertyType), buildValidationName(getRoot()));
            }
            else if (liParentCount > 1)
            {
                lbValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.PROPERTY_TYPE), buildValidationName(poPropertyType));
            }
        }

        // Owned type values are validated in full; each one counts as a child here.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
        {
            Iterator modelIter = null;
            for(modelIter = poPropertyType.getTypeValueIterator(); modelIter.hasNext();)
            {
                MIRObject loObject = (MIRObject)modelIter.next();
                lbValid = lbValid & validate(loObject, poLevel, false);
            }
        }

        // Property values made from this type and the optional element type scope are only links.
        // Only their parent chains are checked, so a fault inside them is left to their own
        // validation.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            Iterator modelIter = null;
            for(modelIter = poPropertyType.getInstanciatedPropertyValueIterator(); modelIter.hasNext();)
            {
                MIRObject loObject = (MIRObject)modelIter.next();
                lbValid = lbValid & validateParentHierarchy(loObject);
            }
            if (poPropertyType.getPropertyElementTypeScope() != null)
                lbValid = lbValid & validateParentHierarchy(poPropertyType.getPropertyElementTypeScope());
        }

        return lbValid;
    }

    //------------------------------------------------------------------------------------------------
    // Class PropertyValue
    //------------------------------------------------------------------------------------------------

    boolean validateMIRPropertyValue(MIRPropertyValue poPropertyValue, MIRValidationLevel.Enum poLevel, boolean plParentMandatory) throws MIRException
    {
        if (hasBeenValidated(poPropertyValue))
            return true;

        // Property values are checked as plain objects, then as this type.
        boolean lbValid = validateMIRObject(poPropertyValue, poLevel, plParentMandatory);
        if ((poLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            lbValid = lbValid & validateMIRPropertyValueSemantic(poPropertyValue, poLevel);

        if (poPropertyValue.getElementType() == MIRElementType.PROPERTY_VALUE)
        {
            int liParentCount = poPropertyValue.getParentCount();
            if ((liParentCount == 0) && !plParentMandatory)
            {
                lbValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.PROPERTY_VALUE), buildValidationName(poPropertyValue), buildValidationName(getRoot()));
            }
            else if (liParentCount > 1)
            {
                lbValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.PROPERTY_VALUE), buildValidationName(poPropertyValue));
            }
        }

        // The owning element and the property type are both optional links; a null one is skipped,
        // and each non-null one gets only a parent-chain check.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            if (poPropertyValue.getElement() != null)
                lbValid = lbValid & validateParentHierarchy(poPropertyValue.getElement());
            if (poPropertyValue.getPropertyType() != null)
                lbValid = lbValid & validateParentHierarchy(poPropertyValue.getPropertyType());
        }

        return lbValid;
    }

    //------------------------------------------------------------------------------------------------
    // Class QueryColumn
    //------------------------------------------------------------------------------------------------

    boolean validateMIRQueryColumn(MIRQueryColumn poQueryColumn, MIRValidationLevel.Enum poLevel, boolean plParentMandatory) throws MIRException
    {
        if (hasBeenValidated(poQueryColumn))
            return true;

        // Query columns reuse the transformation data attribute checks first.
        boolean lbValid = validateMIRTransformationDataAttribute(poQueryColumn, poLevel, plParentMandatory);
        if ((poLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            lbValid = lbValid & validateMIRQueryColumnSemantic(poQueryColumn, poLevel);

        if (poQueryColumn.getElementType() == MIRElementType.QUERY_COLUMN)
        {
            int liParentCount = poQueryColumn.getParentCount();
            if ((liParentCount == 0) && !plParentMandatory)
            {
                lbValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.QUERY_COLUMN), buildValidationName(poQueryColumn), buildValidationName(getRoot()));
            }
            else if (liParentCount > 1)
            {
                lbValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.QUERY_COLUMN), buildValidationName(poQueryColumn));
            }
        }

        // A query column owns nothing here, so it has no recursive step; its group-by and sort
        // items are links only.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            if (poQueryColumn.getQueryGroupBy( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryColumn.getQueryGroupBy());
            }
            {
                Iterator modelIter = null;
                for(modelIter = poQueryColumn.getQuerySortItemIterator(); modelIter.hasNext();)
                {
                    MIRObject loQuerySortItem = (MIRObject)modelIter.next();
                    lbValid = lbValid & validateParentHierarchy(loQuerySortItem);
                }
            }
        }

        return lbValid;
    }

    //------------------------------------------------------------------------------------------------
    // Class QueryFilter
    //------------------------------------------------------------------------------------------------

    boolean validateMIRQueryFilter(MIRQueryFilter poQueryFilter, MIRValidationLevel.Enum poLevel, boolean plParentMandatory) throws MIRException
    {
        if (hasBeenValidated(poQueryFilter))
            return true;

        // Filters, joins and lookups all start from the feature checks.
        boolean lbValid = validateMIRFeature(poQueryFilter, poLevel, plParentMandatory);
        if ((poLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            lbValid = lbValid & validateMIRQueryFilterSemantic(poQueryFilter, poLevel);

        if (poQueryFilter.getElementType() == MIRElementType.QUERY_FILTER)
        {
            int liParentCount = poQueryFilter.getParentCount();
            if ((liParentCount == 0) && !plParentMandatory)
            {
                lbValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.QUERY_FILTER), buildValidationName(poQueryFilter), buildValidationName(getRoot()));
            }
            else if (liParentCount > 1)
            {
                lbValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.QUERY_FILTER), buildValidationName(poQueryFilter));
            }
        }

        // The source table is the only link a filter has; a filter without one passes this step.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            if (poQueryFilter.getSourceQueryTable() != null)
                lbValid = lbValid & validateParentHierarchy(poQueryFilter.getSourceQueryTable());
        }

        return lbValid;
    }

    //------------------------------------------------------------------------------------------------
    // Class QueryGroupBy
    //------------------------------------------------------------------------------------------------

    boolean validateMIRQueryGroupBy(MIRQueryGroupBy poQueryGroupBy, MIRValidationLevel.Enum poLevel, boolean plParentMandatory) throws MIRException
    {
        if (hasBeenValidated(poQueryGroupBy))
            return true;

        // Group-by is checked as a plain object before its own rules.
        boolean lbValid = validateMIRObject(poQueryGroupBy, poLevel, plParentMandatory);
        if ((poLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            lbValid = lbValid & validateMIRQueryGroupBySemantic(poQueryGroupBy, poLevel);

        if (poQueryGroupBy.getElementType() == MIRElementType.QUERY_GROUP_BY)
        {
            int liParentCount = poQueryGroupBy.getParentCount();
            if ((liParentCount == 0) && !plParentMandatory)
            {
                lbValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.QUERY_GROUP_BY), buildValidationName(poQueryGroupBy), buildValidationName(getRoot()));
            }
            else if (liParentCount > 1)
            {
                lbValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.QUERY_GROUP_BY), buildValidationName(poQueryGroupBy));
            }
        }

        // Its columns and owning table are links, not children, so they are not validated in full
        // from here.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            {
                Iterator modelIter = null;
                for(modelIter = poQueryGroupBy.getQueryColumnIterator(); modelIter.hasNext();)
                {
                    MIRObject loQueryColumn = (MIRObject)modelIter.next();
                    lbValid = lbValid & validateParentHierarchy(loQueryColumn);
                }
            }
            if (poQueryGroupBy.getQueryTable() != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryGroupBy.getQueryTable());
            }
        }

        return lbValid;
    }

    //------------------------------------------------------------------------------------------------
    // Class QueryJoin
    //------------------------------------------------------------------------------------------------

    boolean validateMIRQueryJoin(MIRQueryJoin poQueryJoin, MIRValidationLevel.Enum poLevel, boolean plParentMandatory) throws MIRException
    {
        // A join links to up to seven related objects and owns none of them, so it has no
        // recursive step.
        if (hasBeenValidated(poQueryJoin))
            return true;

        boolean lbValid = validateMIRFeature(poQueryJoin, poLevel, plParentMandatory);
        if ((poLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            lbValid = lbValid & validateMIRQueryJoinSemantic(poQueryJoin, poLevel);

        if (poQueryJoin.getElementType() == MIRElementType.QUERY_JOIN)
        {
            int liParentCount = poQueryJoin.getParentCount();
            if ((liParentCount == 0) && !plParentMandatory)
            {
                lbValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.QUERY_JOIN), buildValidationName(poQueryJoin), buildValidationName(getRoot()));
            }
            else if (liParentCount > 1)
            {
                lbValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.QUERY_JOIN), buildValidationName(poQueryJoin));
            }
        }

        // Each link end is optional and nulls are skipped. Because & does not short-circuit, every
        // non-null end is checked even after an earlier one fails.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            if (poQueryJoin.getLeftOfQueryJoin( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryJoin.getLeftOfQueryJoin( ));
            }
            if (poQueryJoin.getLeftQueryJoin( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryJoin.getLeftQueryJoin( ));
            }
            if (poQueryJoin.getLeftQueryTable( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryJoin.getLeftQueryTable( ));
            }
            if (poQueryJoin.getRightOfQueryJoin( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryJoin.getRightOfQueryJoin( ));
            }
            if (poQueryJoin.getRightQueryJoin( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryJoin.getRightQueryJoin( ));
            }
            if (poQueryJoin.getRightQueryTable( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryJoin.getRightQueryTable( ));
            }
            if (poQueryJoin.getTopOfSqlQuery( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryJoin.getTopOfSqlQuery( ));
            }
        }

        return lbValid;
    }

    //------------------------------------------------------------------------------------------------
    // Class QueryLookup
    //------------------------------------------------------------------------------------------------

    boolean validateMIRQueryLookup(MIRQueryLookup poQueryLookup, MIRValidationLevel.Enum poLevel, boolean plParentMandatory) throws MIRException
    {
        if (hasBeenValidated(poQueryLookup))
            return true;

        // Lookups mirror filters: feature checks, then one optional source-table link.
        boolean lbValid = validateMIRFeature(poQueryLookup, poLevel, plParentMandatory);
        if ((poLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            lbValid = lbValid & validateMIRQueryLookupSemantic(poQueryLookup, poLevel);

        if (poQueryLookup.getElementType() == MIRElementType.QUERY_LOOKUP)
        {
            int liParentCount = poQueryLookup.getParentCount();
            if ((liParentCount == 0) && !plParentMandatory)
            {
                lbValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.QUERY_LOOKUP), buildValidationName(poQueryLookup), buildValidationName(getRoot()));
            }
            else if (liParentCount > 1)
            {
                lbValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.QUERY_LOOKUP), buildValidationName(poQueryLookup));
            }
        }

        if ((poLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            if (poQueryLookup.getSourceQueryTable() != null)
                lbValid = lbValid & validateParentHierarchy(poQueryLookup.getSourceQueryTable());
        }

        return lbValid;
    }

    //------------------------------------------------------------------------------------------------
    // Class QueryNode
    //------------------------------------------------------------------------------------------------

    boolean validateMIRQueryNode(MIRQueryNode poQueryNode, MIRValidationLevel.Enum poLevel, boolean plParentMandatory) throws MIRException
    {
        if (hasBeenValidated(poQueryNode))
            return true;

        // Query nodes reuse the expression node checks before their own.
        boolean lbValid = validateMIRExpressionNode(poQueryNode, poLevel, plParentMandatory);
        if ((poLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            lbValid = lbValid & validateMIRQueryNodeSemantic(poQueryNode, poLevel);

        if (poQueryNode.getElementType() == MIRElementType.QUERY_NODE)
        {
            int liParentCount = poQueryNode.getParentCount();
            if ((liParentCount == 0) && !plParentMandatory)
            {
                lbValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.QUERY_NODE), buildValidationName(poQueryNode), buildValidationName(getRoot()));
            }
            else if (liParentCount > 1)
            {
                lbValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.QUERY_NODE), buildValidationName(poQueryNode));
            }
        }

        // The three sub-nodes are owned, so each non-null one gets a full validation with
        // plParentMandatory false. A query node has no link step.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
        {
            if (poQueryNode.getClassifierElementNode( ) != null)
            {
                lbValid = lbValid & validate(poQueryNode.getClassifierElementNode( ), poLevel, false);
            }
            if (poQueryNode.getFeatureDelimiterNode( ) != null)
            {
                lbValid = lbValid & validate(poQueryNode.getFeatureDelimiterNode( ), poLevel, false);
            }
            if (poQueryNode.getQueryStatementNode( ) != null)
            {
                lbValid = lbValid & validate(poQueryNode.getQueryStatementNode( ), poLevel, false);
            }
        }

        return lbValid;
    }

    //------------------------------------------------------------------------------------------------
    // Class QuerySort
    //------------------------------------------------------------------------------------------------

    boolean validateMIRQuerySort(MIRQuerySort poQuerySort, MIRValidationLevel.Enum poLevel, boolean plParentMandatory) throws MIRException
    {
        if (hasBeenValidated(poQuerySort))
            return true;

        // A sort is checked as a plain object before its own rules.
        boolean lbValid = validateMIRObject(poQuerySort, poLevel, plParentMandatory);
        if ((poLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            lbValid = lbValid & validateMIRQuerySortSemantic(poQuerySort, poLevel);

        if (poQuerySort.getElementType() == MIRElementType.QUERY_SORT)
        {
            int liParentCount = poQuerySort.getParentCount();
            if ((liParentCount == 0) && !plParentMandatory)
            {
                lbValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.QUERY_SORT), buildValidationName(poQuerySort), buildValidationName(getRoot()));
            }
            else if (liParentCount > 1)
            {
                lbValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.QUERY_SORT), buildValidationName(poQuerySort));
            }
        }

        // Sort items belong to the sort and are validated in full; the column each item refers to
        // is reached only as a link from the item.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
        {
            Iterator modelIter = null;
            for(modelIter = poQuerySort.getQuerySortItemIterator(); modelIter.hasNext();)
            {
                MIRObject loObject = (MIRObject)modelIter.next();
                lbValid = lbValid & validate(loObject, poLevel, false );
            }
        }

        // The owning table is a link, so only its parent chain is checked.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            if( poQuerySort.getQueryTable( ) != null )
            {
                lbValid = lbValid & validateParentHierarchy(poQuerySort.getQueryTable( ));
            }
        }

        return lbValid;
    }

    //------------------------------------------------------------------------------------------------
    // Class QuerySortItem
    //------------------------------------------------------------------------------------------------

    boolean validateMIRQuerySortItem(MIRQuerySortItem poQuerySortItem, MIRValidationLevel.Enum poLevel, boolean plParentMandatory) throws MIRException
    {
        if (hasBeenValidated(poQuerySortItem))
            return true;

        // Sort items start from the element checks, not the plain object checks.
        boolean lbValid = validateMIRElement(poQuerySortItem, poLevel, plParentMandatory);
        if ((poLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            lbValid = lbValid & validateMIRQuerySortItemSemantic(poQuerySortItem, poLevel);

        if (poQuerySortItem.getElementType() == MIRElementType.QUERY_SORT_ITEM)
        {
            int liParentCount = poQuerySortItem.getParentCount();
            if ((liParentCount == 0) && !plParentMandatory)
            {
                lbValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.QUERY_SORT_ITEM), buildValidationName(poQuerySortItem), buildValidationName(getRoot()));
            }
            else if (liParentCount > 1)
            {
                lbValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.QUERY_SORT_ITEM), buildValidationName(poQuerySortItem));
            }
        }

        // The column and the owning sort are both links; either may be null and is then skipped.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            if (poQuerySortItem.getQueryColumn( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQuerySortItem.getQueryColumn( ));
            }
            if (poQuerySortItem.getQuerySort( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQuerySortItem.getQuerySort( ));
            }
        }

        return lbValid;
    }

    //------------------------------------------------------------------------------------------------
    // Class QueryTable
    //------------------------------------------------------------------------------------------------

    boolean validateMIRQueryTable(MIRQueryTable poQueryTable, MIRValidationLevel.Enum poLevel, boolean plParentMandatory) throws MIRException
    {
        if (hasBeenValidated(poQueryTable))
            return true;

        // Query tables reuse the transformation data set checks first.
        boolean lbValid = validateMIRTransformationDataSet(poQueryTable, poLevel, plParentMandatory);
        if ((poLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            lbValid = lbValid & validateMIRQueryTableSemantic(poQueryTable, poLevel);

        if (poQueryTable.getElementType() == MIRElementType.QUERY_TABLE)
        {
            int liParentCount = poQueryTable.getParentCount();
            if ((liParentCount == 0) && !plParentMandatory)
            {
                lbValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.QUERY_TABLE), buildValidationName(poQueryTable), buildValidationName(getRoot()));
            }
            else if (liParentCount > 1)
            {
                lbValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.QUERY_TABLE), buildValidationName(poQueryTable));
            }
        }

        // The flat file descriptor, group-by and sort are owned by the table; each non-null one is
        // validated in full as a child.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
        {
            if (poQueryTable.getFlatFileDescriptor( ) != null)
            {
                lbValid = lbValid & validate(poQueryTable.getFlatFileDescriptor( ), poLevel, false);
            }
            if (poQueryTable.getQueryGroupBy( ) != null)
            {
                lbValid = lbValid & validate(poQueryTable.getQueryGroupBy( ), poLevel, false);
            }
            if (poQueryTable.getQuerySort( ) != null)
            {
                lbValid = lbValid & validate(poQueryTable.getQuerySort( ), poLevel, false);
            }
        }

        // The calling query, both join sides, the filter and the lookup only refer to this table.
        // Each non-null one gets a parent-chain check and is never recursed into from here.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            if (poQueryTable.getCalledBySqlQuery( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryTable.getCalledBySqlQuery( ));
            }
            if (poQueryTable.getLeftOfQueryJoin( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryTable.getLeftOfQueryJoin( ));
            }
            if (poQueryTable.getRightOfQueryJoin( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryTable.getRightOfQueryJoin( ));
            }
            if (poQueryTable.getSourceOfQueryFilter( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryTable.getSourceOfQueryFilter( ));
            }
            if (poQueryTable.getSourceOfQueryLookup( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryTable.getSourceOfQueryLookup( ));
            }
        }

        // True only if every check that ran passed; a level with no bits set still runs the
        // supertype, type-code and parent-count checks.
        return lbValid;
    }

	/**Validates an MIRQueryUnion instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRQueryUnion(MIRQueryUnion object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		// Objects already reported as validated return true with no checks and no log entries.
		// Each object's failures are therefore logged at most once, and a second visit through
		// recursion or a link adds nothing to the caller's result.
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// Base-type checks run first. The non-short-circuit &= evaluates every later check even
		// after a failure, so one pass logs all problems instead of stopping at the first.
		returnVal &= validateMIRFeature(object, level, setValidated);
		// The level is a bit set. Semantic checks run only when the VALID_SEMANTIC bit is present,
		// independent of the recursive and link bits.
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRQueryUnionSemantic(object, level);
		// The parent-count rule applies only when the object is exactly this element type. A
		// subtype's validator calls this method as its base step and then checks with its own type
		// code, so no object is judged against two codes. The code in this test and the one in
		// both log calls must stay the same.
		if (object.getElementType() == MIRElementType.QUERY_UNION)
		{
			int parentCount = object.getParentCount();
			// Exactly one parent is required. Zero parents is accepted only when setValidated is
			// true. For example, parentCount 0 with setValidated false fails and logs the root's
			// name for context.
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.QUERY_UNION), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				// More than one parent fails whatever setValidated says.
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.QUERY_UNION), buildValidationName(object));
			}
		}
		// Linked objects go through validateParentHierarchy, which receives neither the level nor
		// setValidated. A null link is treated as absent and skipped.
		if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
		{
			if (object.getLeftOfQueryUnion() != null)
				returnVal &= validateParentHierarchy(object.getLeftOfQueryUnion());
			if (object.getLeftQueryUnion() != null)
				returnVal &= validateParentHierarchy(object.getLeftQueryUnion());
			if (object.getLeftSqlQuery() != null)
				returnVal &= validateParentHierarchy(object.getLeftSqlQuery());
			if (object.getRightOfQueryUnion() != null)
				returnVal &= validateParentHierarchy(object.getRightOfQueryUnion());
			if (object.getRightQueryUnion() != null)
				returnVal &= validateParentHierarchy(object.getRightQueryUnion());
			if (object.getRightSqlQuery() != null)
				returnVal &= validateParentHierarchy(object.getRightSqlQuery());
			if (object.getTopOfSqlQuery() != null)
				returnVal &= validateParentHierarchy(object.getTopOfSqlQuery());
		}
		// True only if every check that ran passed. Categories whose level bit is not set count as
		// passed.
		return returnVal;
	}

	/**Validates an MIRReaderTransformation instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReaderTransformation(MIRReaderTransformation object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// The base step for this type is validateMIRConnectedTransformation.
		returnVal &= validateMIRConnectedTransformation(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReaderTransformationSemantic(object, level);
		if (object.getElementType() == MIRElementType.READER_TRANSFORMATION)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.READER_TRANSFORMATION), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.READER_TRANSFORMATION), buildValidationName(object));
			}
		}
		// Only owned content is followed under VALID_RECURSIVE. The output data set is validated
		// with setValidated false, so it must itself have exactly one parent.
		if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
		{
			if (object.getOutputTransformationDataSet() != null)
				returnVal &= validate(object.getOutputTransformationDataSet(), level, false);
		}
		return returnVal;
	}

	/**Validates an MIRRealization instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRRealization(MIRRealization object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// validateMIRRelationship does no parent-count check of its own, so the check below is the
		// only one a realization gets.
		returnVal &= validateMIRRelationship(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRRealizationSemantic(object, level);
		if (object.getElementType() == MIRElementType.REALIZATION)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.REALIZATION), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.REALIZATION), buildValidationName(object));
			}
		}
		// Both ends are optional links. A null end is skipped rather than reported.
		if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
		{
			if (object.getRealizationClass() != null)
				returnVal &= validateParentHierarchy(object.getRealizationClass());
			if (object.getSpecificationClass() != null)
				returnVal &= validateParentHierarchy(object.getSpecificationClass());
		}
		return returnVal;
	}

	/**Validates an MIRRelationship instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRRelationship(MIRRelationship object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// There is no parent-count check at this level. Types built on this method, such as
		// realization, enforce it with their own type codes.
		returnVal &= validateMIRModelElement(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRRelationshipSemantic(object, level);
		return returnVal;
	}

	/**Validates an MIRRelationshipProjection instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRRelationshipProjection(MIRRelationshipProjection object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		returnVal &= validateMIRPresentationElement(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRRelationshipProjectionSemantic(object, level);
		if (object.getElementType() == MIRElementType.RELATIONSHIP_PROJECTION)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.RELATIONSHIP_PROJECTION), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.RELATIONSHIP_PROJECTION), buildValidationName(object));
			}
		}
		return returnVal;
	}

	/**Validates an MIRReport instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReport(MIRReport object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// The base step is validateMIRModelElement. The parent check and recursion below are
		// specific to reports.
		returnVal &= validateMIRModelElement(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReportSemantic(object, level);
		if (object.getElementType() == MIRElementType.REPORT)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.REPORT), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.REPORT), buildValidationName(object));
			}
		}
		// Classifiers are validated before report items, which fixes the order of log entries.
		// Every child gets setValidated false, so each must have exactly one parent.
		if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
		{
			// The iterator and element variables are reused for both child collections.
			Iterator childIter = null;
			MIRObject childref = null;
			childIter = object.getClassifierIterator();
			while (childIter.hasNext())
			{
				childref = (MIRObject) childIter.next();
				returnVal &= validate(childref, level, false);
			}
			childIter = object.getReportItemIterator();
			while (childIter.hasNext())
			{
				childref = (MIRObject) childIter.next();
				returnVal &= validate(childref, level, false);
			}
		}
		return returnVal;
	}

	/**Validates an MIRReportAttribute instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReportAttribute(MIRReportAttribute object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		returnVal &= validateMIRStructuralFeature(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReportAttributeSemantic(object, level);
		if (object.getElementType() == MIRElementType.REPORT_ATTRIBUTE)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.REPORT_ATTRIBUTE), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.REPORT_ATTRIBUTE), buildValidationName(object));
			}
		}
		return returnVal;
	}

	/**Validates an MIRReportAxis instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReportAxis(MIRReportAxis object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// validateMIRReportItem already recurses into child items and checks links. This method
		// adds only the axis semantic check and the parent count.
		returnVal &= validateMIRReportItem(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReportAxisSemantic(object, level);
		if (object.getElementType() == MIRElementType.REPORT_AXIS)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.REPORT_AXIS), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.REPORT_AXIS), buildValidationName(object));
			}
		}
		return returnVal;
	}

	/**Validates an MIRReportBlock instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReportBlock(MIRReportBlock object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// A block gets no element-type parent check here. Chart, list and matrix add one for their
		// own type codes after calling this.
		returnVal &= validateMIRReportItem(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReportBlockSemantic(object, level);
		// This returns whatever the report-item step and the optional semantic check produced.
		return returnVal;
	}

	/**Validates an MIRReportChart instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReportChart(MIRReportChart object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// The base chain is block, then report item, and neither checks parent count. The check
		// below is the only one for a chart.
		returnVal &= validateMIRReportBlock(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReportChartSemantic(object, level);
		if (object.getElementType() == MIRElementType.REPORT_CHART)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.REPORT_CHART), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.REPORT_CHART), buildValidationName(object));
			}
		}
		return returnVal;
	}

	/**Validates an MIRReportDataSet instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReportDataSet(MIRReportDataSet object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// The base step is the classifier validator. The check below adds the parent rule for a
		// report data set.
		returnVal &= validateMIRClassifier(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReportDataSetSemantic(object, level);
		if (object.getElementType() == MIRElementType.REPORT_DATA_SET)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.REPORT_DATA_SET), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.REPORT_DATA_SET), buildValidationName(object));
			}
		}
		return returnVal;
	}

	/**Validates an MIRReportField instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReportField(MIRReportField object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// Field builds on validateMIRReportItem and then adds its parent count and its feature
		// link.
		returnVal &= validateMIRReportItem(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReportFieldSemantic(object, level);
		if (object.getElementType() == MIRElementType.REPORT_FIELD)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.REPORT_FIELD), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.REPORT_FIELD), buildValidationName(object));
			}
		}
		// The feature link is optional. When present, it is checked only when the VALID_ALL_LINKS
		// bit is set.
		if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
		{
			if (object.getFeature() != null)
				returnVal &= validateParentHierarchy(object.getFeature());
		}
		return returnVal;
	}

	/**Validates an MIRReportItem instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReportItem(MIRReportItem object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// A report item gets no parent-count check here. Each concrete item type (axis, field,
		// page, page body, page footer, chart, list, matrix) adds one after calling this.
		returnVal &= validateMIRModelObject(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReportItemSemantic(object, level);
		// Child items are validated fully with setValidated false, so each child must have exactly
		// one parent.
		if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
		{
			// The iterator and element variables are declared null and assigned just before use.
			Iterator childIter = null;
			MIRObject childref = null;
			childIter = object.getChildReportItemIterator();
			while (childIter.hasNext())
			{
				childref = (MIRObject) childIter.next();
				returnVal &= validate(childref, level, false);
			}
		}
		// Links are checked in both directions: items this one references and items that reference
		// it. Conditions, the parent item and the owning report are checked as well.
		if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
		{
			Iterator linkedIter = null;
			MIRObject linkedobj = null;
			linkedIter = object.getConditionIterator();
			while (linkedIter.hasNext())
			{
				linkedobj = (MIRObject) linkedIter.next();
				returnVal &= validateParentHierarchy(linkedobj);
			}
			// The parent report item and the report are single optional links. Null is skipped,
			// not reported.
			if (object.getParentReportItem() != null)
				returnVal &= validateParentHierarchy(object.getParentReportItem());
			// Each object from the iterator is cast to MIRObject before being checked.
			linkedIter = object.getReferencedByReportItemIterator();
			while (linkedIter.hasNext())
			{
				linkedobj = (MIRObject) linkedIter.next();
				returnVal &= validateParentHierarchy(linkedobj);
			}
			linkedIter = object.getReferencedReportItemIterator();
			while (linkedIter.hasNext())
			{
				linkedobj = (MIRObject) linkedIter.next();
				returnVal &= validateParentHierarchy(linkedobj);
			}
			// The owning report is checked through validateParentHierarchy here, not fully
			// validated.
			if (object.getReport() != null)
				returnVal &= validateParentHierarchy(object.getReport());
		}
		return returnVal;
	}

	/**Validates an MIRReportList instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReportList(MIRReportList object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// List builds on validateMIRReportBlock, which itself adds no parent rule.
		returnVal &= validateMIRReportBlock(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReportListSemantic(object, level);
		if (object.getElementType() == MIRElementType.REPORT_LIST)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.REPORT_LIST), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.REPORT_LIST), buildValidationName(object));
			}
		}
		return returnVal;
	}

	/**Validates an MIRReportMatrix instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReportMatrix(MIRReportMatrix object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// Matrix builds on validateMIRReportBlock, which itself adds no parent rule.
		returnVal &= validateMIRReportBlock(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReportMatrixSemantic(object, level);
		if (object.getElementType() == MIRElementType.REPORT_MATRIX)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.REPORT_MATRIX), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.REPORT_MATRIX), buildValidationName(object));
			}
		}
		return returnVal;
	}

	/**Validates an MIRReportPage instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReportPage(MIRReportPage object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// Page builds directly on validateMIRReportItem, so its child items and links are covered
		// there.
		returnVal &= validateMIRReportItem(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReportPageSemantic(object, level);
		if (object.getElementType() == MIRElementType.REPORT_PAGE)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.REPORT_PAGE), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.REPORT_PAGE), buildValidationName(object));
			}
		}
		return returnVal;
	}

	/**Validates an MIRReportPageBody instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReportPageBody(MIRReportPageBody object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// Page body builds directly on validateMIRReportItem, so its child items and links are
		// covered there.
		returnVal &= validateMIRReportItem(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReportPageBodySemantic(object, level);
		if (object.getElementType() == MIRElementType.REPORT_PAGE_BODY)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.REPORT_PAGE_BODY), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.REPORT_PAGE_BODY), buildValidationName(object));
			}
		}
		return returnVal;
	}

	/**Validates an MIRReportPageFooter instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReportPageFooter(MIRReportPageFooter object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// Page footer builds directly on validateMIRReportItem, so its child items and links are
		// covered there.
		returnVal &= validateMIRReportItem(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReportPageFooterSemantic(object, level);
		if (object.getElementType() == MIRElementType.REPORT_PAGE_FOOTER)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.REPORT_PAGE_FOOTER), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.REPORT_PAGE_FOOTER), buildValidationName(object));
			}
		}
		return returnVal;
	}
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
		if (element.getElementType() == MIRElementType.REPORT_PAGE_HEADER) // do not validate subtypes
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
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.REPORT_PAGE_HEADER), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.REPORT_PAGE_HEADER), 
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

		if (element.getElementType() == MIRElementType.REPORT_RECTANGLE) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.REPORT_RECTANGLE), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.REPORT_RECTANGLE), 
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

		if (element.getElementType() == MIRElementType.REPORT_TABLE) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.REPORT_TABLE), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.REPORT_TABLE), 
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

		if (element.getElementType() == MIRElementType.REPORT_TEXT) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.REPORT_TEXT), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.REPORT_TEXT), 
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

		if (element.getElementType() == MIRElementType.REPOSITORY) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.REPOSITORY), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.REPOSITORY), 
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

		if (element.getElementType() == MIRElementType.REPOSITORY_CONTENT_PARAMETERS) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.REPOSITORY_CONTENT_PARAMETERS), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.REPOSITORY_CONTENT_PARAMETERS), 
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

		if (element.getElementType() == MIRElementType.SQL_VIEW_ASSOCIATION) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.SQL_VIEW_ASSOCIATION), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.SQL_VIEW_ASSOCIATION), 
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

		if (element.getElementType() == MIRElementType.SQL_VIEW_ATTRIBUTE) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.SQL_VIEW_ATTRIBUTE), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.SQL_VIEW_ATTRIBUTE), 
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

		if (element.getElementType() == MIRElementType.SQL_VIEW_ENTITY) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.SQL_VIEW_ENTITY), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.SQL_VIEW_ENTITY), 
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

		if (element.getElementType() == MIRElementType.SCHEDULED_EVENT) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.SCHEDULED_EVENT), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.SCHEDULED_EVENT), 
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

		if (element.getElementType() == MIRElementType.SECURITY_OBJECT) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.SECURITY_OBJECT), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.SECURITY_OBJECT), 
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

		if (element.getElementType() == MIRElementType.SEMANTIC_MAPPING_CONTENT) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.SEMANTIC_MAPPING_CONTENT), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.SEMANTIC_MAPPING_CONTENT), 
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

		if (element.getElementType() == MIRElementType.SEMANTIC_MAPPING_MODEL) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.SEMANTIC_MAPPING_MODEL), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.SEMANTIC_MAPPING_MODEL), 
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

		if (element.getElementType() == MIRElementType.SEQUENCE) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.SEQUENCE), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.SEQUENCE), 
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

		if (element.getElementType() == MIRElementType.SEQUENCE_GENERATOR_TRANSFORMATION) // do not validate subtypes
		{
			int parentCount = element.getParentCount();
			if(parentCount == 0 && isRoot == false)
			{
				blnReturn = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.SEQUENCE_GENERATOR_TRANSFORMATION), 
						buildValidationName(element), buildValidationName(getRoot()));
			}
			else if ( parentCount > 1 )
			{
				blnReturn = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.SEQUENCE_GENERATOR_TRANSFORMATION), 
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

    boolean validateMIRShape(MIRShape mobject_, MIRValidationLevel.Enum vlevel_, boolean bParentHierachy_) throws MIRException {
        // A short way out
        if (hasBeenValidated(mobject_)) {
            // An object that hasBeenValidated reports returns true with no checks and no logging,
            // so its failures are logged and counted only on its first visit.
            return true;
        }

        // Structural validations
        boolean bValid_ = validateMIRPresentationElement(mobject_, vlevel_, bParentHierachy_);

        // Semantic validations
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            // The level code is a bit set. Semantic, recursive and link checks are enabled
            // independently, and each block runs only when its own bit is set.
            bValid_ &= validateMIRShapeSemantic(mobject_, vlevel_);
        }

        // Check parent, only if concrete
        if (mobject_.getElementType() == MIRElementType.SHAPE) {
            int parentCount_ = mobject_.getParentCount();
            if ((parentCount_ == 0) && !bParentHierachy_) {
                bValid_ = false;
                // The message names the type, the parentless object and the validator's root.
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.SHAPE), buildValidationName(mobject_),
                        buildValidationName(this.getRoot()));
            } else if (parentCount_ > 1) {
                // For example, an object listed under two parents has parentCount_ 2 and fails
                // here even when bParentHierachy_ is true.
                bValid_ = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.SHAPE), buildValidationName(mobject_));
            }
        }

        // Link Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            // Links only get a parent-hierarchy check and are not validated in full. A null link
            // is skipped, not reported.
            if (mobject_.getEndPresentationElement() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getEndPresentationElement());
            }
            if (mobject_.getStartPresentationElement() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getStartPresentationElement());
            }
            if (mobject_.getSubjectNote() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getSubjectNote());
            }
        }
        return bValid_;
    }

    boolean validateMIRSortingTransformation(MIRSortingTransformation mobject_, MIRValidationLevel.Enum vlevel_, boolean bParentHierachy_)
            throws MIRException {
        // A short way out
        if (hasBeenValidated(mobject_)) {
            return true;
        }

        // Structural validations
        boolean bValid_ = validateMIRTransformation(mobject_, vlevel_, bParentHierachy_);

        // Semantic validations
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            bValid_ &= validateMIRSortingTransformationSemantic(mobject_, vlevel_);
        }

        // Check parent, only if concrete
        if (mobject_.getElementType() == MIRElementType.SORTING_TRANSFORMATION) {
            int parentCount_ = mobject_.getParentCount();
            if ((parentCount_ == 0) && !bParentHierachy_) {
                bValid_ = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.SORTING_TRANSFORMATION), buildValidationName(mobject_),
                        buildValidationName(this.getRoot()));
            } else if (parentCount_ > 1) {
                bValid_ = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.SORTING_TRANSFORMATION), buildValidationName(mobject_));
            }
        }

        // Recursive Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            if (mobject_.getInputTransformationDataSet() != null) {
                // Children are validated with bParentHierachy_ false, so each owned child must
                // itself have exactly one parent to pass its own parent-count check.
                bValid_ &= validate(mobject_.getInputTransformationDataSet(), vlevel_, false);
            }
            if (mobject_.getOutputTransformationDataSet() != null) {
                bValid_ &= validate(mobject_.getOutputTransformationDataSet(), vlevel_, false);
            }
        }
        return bValid_;
    }

    boolean validateMIRSqlQuery(MIRSqlQuery mobject_, MIRValidationLevel.Enum vlevel_, boolean bParentHierachy_) throws MIRException {
        // A short way out
        if (hasBeenValidated(mobject_)) {
            return true;
        }

        // Structural validations
        boolean bValid_ = validateMIREmbeddedTransformation(mobject_, vlevel_, bParentHierachy_);

        // Semantic validations
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            bValid_ &= validateMIRSqlQuerySemantic(mobject_, vlevel_);
        }

        // Check parent, only if concrete
        if (mobject_.getElementType() == MIRElementType.SQL_QUERY) {
            int parentCount_ = mobject_.getParentCount();
            if ((parentCount_ == 0) && !bParentHierachy_) {
                bValid_ = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.SQL_QUERY), buildValidationName(mobject_),
                        buildValidationName(this.getRoot()));
            } else if (parentCount_ > 1) {
                bValid_ = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.SQL_QUERY), buildValidationName(mobject_));
            }
        }

        // Recursive Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            java.util.Iterator iter_ = null;
            // The iterator getters must not return null, because hasNext is called on the result
            // directly. Each element is cast to MIRObject, so any other element type throws
            // ClassCastException.
            for (iter_ = mobject_.getCallQueryTableIterator(); iter_.hasNext();) {
                bValid_ &= validate((MIRObject) iter_.next(), vlevel_, false);
            }
            for (iter_ = mobject_.getSubSqlQueryIterator(); iter_.hasNext();) {
                bValid_ &= validate((MIRObject) iter_.next(), vlevel_, false);
            }
        }

        // Link Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            if (mobject_.getLeftOfQueryUnion() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getLeftOfQueryUnion());
            }
            if (mobject_.getRightOfQueryUnion() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getRightOfQueryUnion());
            }
            if (mobject_.getSubOfSqlQuery() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getSubOfSqlQuery());
            }
            if (mobject_.getTopQueryJoin() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getTopQueryJoin());
            }
            if (mobject_.getTopQueryUnion() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getTopQueryUnion());
            }
        }
        return bValid_;
    }

    boolean validateMIRStartStep(MIRStartStep mobject_, MIRValidationLevel.Enum vlevel_, boolean bParentHierachy_) throws MIRException {
        // A short way out
        if (hasBeenValidated(mobject_)) {
            return true;
        }

        // Structural validations
        boolean bValid_ = validateMIRActivityStep(mobject_, vlevel_, bParentHierachy_);

        // Semantic validations
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            bValid_ &= validateMIRStartStepSemantic(mobject_, vlevel_);
        }

        // Check parent, only if concrete
        if (mobject_.getElementType() == MIRElementType.START_STEP) {
            int parentCount_ = mobject_.getParentCount();
            if ((parentCount_ == 0) && !bParentHierachy_) {
                bValid_ = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.START_STEP), buildValidationName(mobject_),
                        buildValidationName(this.getRoot()));
            } else if (parentCount_ > 1) {
                bValid_ = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.START_STEP), buildValidationName(mobject_));
            }
        }
        return bValid_;
    }

    boolean validateMIRStatementNode(MIRStatementNode mobject_, MIRValidationLevel.Enum vlevel_, boolean bParentHierachy_)
            throws MIRException {
        // A short way out
        if (hasBeenValidated(mobject_)) {
            return true;
        }

        // Structural validations
        boolean bValid_ = validateMIRExpressionNode(mobject_, vlevel_, bParentHierachy_);

        // Semantic validations
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            bValid_ &= validateMIRStatementNodeSemantic(mobject_, vlevel_);
        }

        // Check parent, only if concrete
        if (mobject_.getElementType() == MIRElementType.STATEMENT_NODE) {
            int parentCount_ = mobject_.getParentCount();
            if ((parentCount_ == 0) && !bParentHierachy_) {
                bValid_ = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.STATEMENT_NODE), buildValidationName(mobject_),
                        buildValidationName(this.getRoot()));
            } else if (parentCount_ > 1) {
                bValid_ = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.STATEMENT_NODE), buildValidationName(mobject_));
            }
        }

        // Recursive Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            java.util.Iterator iter_ = null;
            // Owned expression nodes are validated in full here. Referenced nodes, in the link
            // block, only get a parent-hierarchy check.
            for (iter_ = mobject_.getExpressionNodeIterator(); iter_.hasNext();) {
                bValid_ &= validate((MIRObject) iter_.next(), vlevel_, false);
            }
        }

        // Link Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            java.util.Iterator iter_ = null;
            // The expression and query node are optional single links, skipped when null;
            // referenced nodes form a collection.
            if (mobject_.getExpression() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getExpression());
            }
            if (mobject_.getQueryNode() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getQueryNode());
            }
            for (iter_ = mobject_.getReferencedExpressionNodeIterator(); iter_.hasNext();) {
                bValid_ &= validateParentHierarchy((MIRObject) iter_.next());
            }
        }
        return bValid_;
    }

    /**
     * No parent-count check is made at this level, since getElementType is not compared to any
     * code.
     */
    boolean validateMIRStepElement(MIRStepElement mobject_, MIRValidationLevel.Enum vlevel_, boolean bParentHierachy_) throws MIRException {
        // A short way out
        if (hasBeenValidated(mobject_)) {
            return true;
        }

        // Structural validations
        boolean bValid_ = validateMIRElement(mobject_, vlevel_, bParentHierachy_);

        // Semantic validations
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            bValid_ &= validateMIRStepElementSemantic(mobject_, vlevel_);
        }

        // Recursive Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            java.util.Iterator iter_ = null;
            // Successor step references are validated in full as owned children. Predecessor
            // references only get a parent-hierarchy check below.
            for (iter_ = mobject_.getSuccessorOfStepReferenceIterator(); iter_.hasNext();) {
                bValid_ &= validate((MIRObject) iter_.next(), vlevel_, false);
            }
        }

        // Link Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            java.util.Iterator iter_ = null;
            for (iter_ = mobject_.getPredecessorOfStepReferenceIterator(); iter_.hasNext();) {
                bValid_ &= validateParentHierarchy((MIRObject) iter_.next());
            }
        }
        return bValid_;
    }

    boolean validateMIRStepReference(MIRStepReference mobject_, MIRValidationLevel.Enum vlevel_, boolean bParentHierachy_)
            throws MIRException {
        // A short way out
        if (hasBeenValidated(mobject_)) {
            return true;
        }

        // Structural validations
        boolean bValid_ = validateMIRElement(mobject_, vlevel_, bParentHierachy_);

        // Semantic validations
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            bValid_ &= validateMIRStepReferenceSemantic(mobject_, vlevel_);
        }

        // Check parent, only if concrete
        if (mobject_.getElementType() == MIRElementType.STEP_REFERENCE) {
            int parentCount_ = mobject_.getParentCount();
            if ((parentCount_ == 0) && !bParentHierachy_) {
                bValid_ = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.STEP_REFERENCE), buildValidationName(mobject_),
                        buildValidationName(this.getRoot()));
            } else if (parentCount_ > 1) {
                bValid_ = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.STEP_REFERENCE), buildValidationName(mobject_));
            }
        }

        // Link Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            // Both ends of the reference are optional and, when present, only get a
            // parent-hierarchy check.
            if (mobject_.getPredecessorStepElement() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getPredecessorStepElement());
            }
            if (mobject_.getSuccessorStepElement() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getSuccessorStepElement());
            }
        }
        return bValid_;
    }

    boolean validateMIRStitchingImpl(MIRStitchingImpl mobject_, MIRValidationLevel.Enum vlevel_, boolean bParentHierachy_)
            throws MIRException {
        // A short way out
        if (hasBeenValidated(mobject_)) {
            return true;
        }

        // Structural validations
        boolean bValid_ = validateMIRRepositoryObject(mobject_, vlevel_, bParentHierachy_);

        // Semantic validations
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            bValid_ &= validateMIRStitchingImplSemantic(mobject_, vlevel_);
        }

        // Check parent, only if concrete
        if (mobject_.getElementType() == MIRElementType.STITCHING_IMPL) {
            int parentCount_ = mobject_.getParentCount();
            if ((parentCount_ == 0) && !bParentHierachy_) {
                bValid_ = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.STITCHING_IMPL), buildValidationName(mobject_),
                        buildValidationName(this.getRoot()));
            } else if (parentCount_ > 1) {
                bValid_ = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.STITCHING_IMPL), buildValidationName(mobject_));
            }
        }

        // Link Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            java.util.Iterator iter_ = null;
            // The two versions are optional single links, while connections are a collection. All
            // three only get a parent-hierarchy check.
            if (mobject_.getClientVersion() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getClientVersion());
            }
            for (iter_ = mobject_.getConnectionIterator(); iter_.hasNext();) {
                bValid_ &= validateParentHierarchy((MIRObject) iter_.next());
            }
            if (mobject_.getSupplierVersion() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getSupplierVersion());
            }
        }
        return bValid_;
    }

    boolean validateMIRStoreConnection(MIRStoreConnection mobject_, MIRValidationLevel.Enum vlevel_, boolean bParentHierachy_)
            throws MIRException {
        // A short way out
        if (hasBeenValidated(mobject_)) {
            return true;
        }

        // Structural validations
        boolean bValid_ = validateMIRSystemPackage(mobject_, vlevel_, bParentHierachy_);

        // Semantic validations
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            bValid_ &= validateMIRStoreConnectionSemantic(mobject_, vlevel_);
        }

        // Check parent, only if concrete
        if (mobject_.getElementType() == MIRElementType.STORE_CONNECTION) {
            int parentCount_ = mobject_.getParentCount();
            if ((parentCount_ == 0) && !bParentHierachy_) {
                bValid_ = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.STORE_CONNECTION), buildValidationName(mobject_),
                        buildValidationName(this.getRoot()));
            } else if (parentCount_ > 1) {
                bValid_ = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.STORE_CONNECTION), buildValidationName(mobject_));
            }
        }

        // Recursive Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            java.util.Iterator iter_ = null;
            // Four owned collections are walked in turn. Each child is validated in full with
            // bParentHierachy_ false, and a failure in one collection does not stop the others.
            for (iter_ = mobject_.getConnectionClassifierIterator(); iter_.hasNext();) {
                bValid_ &= validate((MIRObject) iter_.next(), vlevel_, false);
            }
            for (iter_ = mobject_.getConnectionElementIterator(); iter_.hasNext();) {
                bValid_ &= validate((MIRObject) iter_.next(), vlevel_, false);
            }
            for (iter_ = mobject_.getConnectionNamespaceIterator(); iter_.hasNext();) {
                bValid_ &= validate((MIRObject) iter_.next(), vlevel_, false);
            }
            for (iter_ = mobject_.getConnectionPackageIterator(); iter_.hasNext();) {
                bValid_ &= validate((MIRObject) iter_.next(), vlevel_, false);
            }
        }

        // Link Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            // The mapping-model ends and the model are optional single links, skipped when null.
            if (mobject_.getDestinationOfMappingModel() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getDestinationOfMappingModel());
            }
            if (mobject_.getModel() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getModel());
            }
            if (mobject_.getSourceOfMappingModel() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getSourceOfMappingModel());
            }
        }
        return bValid_;
    }

    boolean validateMIRStoreContent(MIRStoreContent mobject_, MIRValidationLevel.Enum vlevel_, boolean bParentHierachy_) throws MIRException {
        // A short way out
        if (hasBeenValidated(mobject_)) {
            return true;
        }

        // Structural validations
        boolean bValid_ = validateMIRContent(mobject_, vlevel_, bParentHierachy_);

        // Semantic validations
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            bValid_ &= validateMIRStoreContentSemantic(mobject_, vlevel_);
        }

        // Check parent, only if concrete
        if (mobject_.getElementType() == MIRElementType.STORE_CONTENT) {
            int parentCount_ = mobject_.getParentCount();
            if ((parentCount_ == 0) && !bParentHierachy_) {
                bValid_ = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.STORE_CONTENT), buildValidationName(mobject_),
                        buildValidationName(this.getRoot()));
            } else if (parentCount_ > 1) {
                bValid_ = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.STORE_CONTENT), buildValidationName(mobject_));
            }
        }

        // Link Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            java.util.Iterator iter_ = null;
            // The directory-structure connection is optional; each supplier in the collection is
            // link-checked, and an empty collection adds nothing.
            if (mobject_.getConnectionOfDirectoryStructureModel() != null) {
                bValid_ &= validateParentHierarchy(mobject_.getConnectionOfDirectoryStructureModel());
            }
            for (iter_ = mobject_.getSupplierOfConnectionIterator(); iter_.hasNext();) {
                bValid_ &= validateParentHierarchy((MIRObject) iter_.next());
            }
        }
        return bValid_;
    }

    boolean validateMIRStoreModel(MIRStoreModel mobject_, MIRValidationLevel.Enum vlevel_, boolean bParentHierachy_) throws MIRException {
        // A short way out
        if (hasBeenValidated(mobject_)) {
            return true;
        }

        // Structural validations
        boolean bValid_ = validateMIRModel(mobject_, vlevel_, bParentHierachy_);

        // Semantic validations
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            bValid_ &= validateMIRStoreModelSemantic(mobject_, vlevel_);
        }

        // Check parent, only if concrete
        if (mobject_.getElementType() == MIRElementType.STORE_MODEL) {
            int parentCount_ = mobject_.getParentCount();
            if ((parentCount_ == 0) && !bParentHierachy_) {
                bValid_ = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.STORE_MODEL), buildValidationName(mobject_),
                        buildValidationName(this.getRoot()));
            } else if (parentCount_ > 1) {
                bValid_ = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.STORE_MODEL), buildValidationName(mobject_));
            }
        }

        // Recursive Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            java.util.Iterator iter_ = null;
            // All four owned collections are validated recursively. An empty collection leaves
            // bValid_ unchanged.
            for (iter_ = mobject_.getBusinessRuleIterator(); iter_.hasNext();) {
                bValid_ &= validate((MIRObject) iter_.next(), vlevel_, false);
            }
            for (iter_ = mobject_.getDataPackageIterator(); iter_.hasNext();) {
                bValid_ &= validate((MIRObject) iter_.next(), vlevel_, false);
            }
            for (iter_ = mobject_.getDesignPackageIterator(); iter_.hasNext();) {
                bValid_ &= validate((MIRObject) iter_.next(), vlevel_, false);
            }
            for (iter_ = mobject_.getPhysicalTargetIterator(); iter_.hasNext();) {
                bValid_ &= validate((MIRObject) iter_.next(), vlevel_, false);
            }
        }
        return bValid_;
    }

    boolean validateMIRStoredProcedure(MIRStoredProcedure mobject_, MIRValidationLevel.Enum vlevel_, boolean bParentHierachy_)
            throws MIRException {
        // A short way out
        if (hasBeenValidated(mobject_)) {
            return true;
        }

        // Structural validations
        boolean bValid_ = validateMIROperation(mobject_, vlevel_, bParentHierachy_);

        // Semantic validations
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            bValid_ &= validateMIRStoredProcedureSemantic(mobject_, vlevel_);
        }

        // Check parent, only if concrete
        if (mobject_.getElementType() == MIRElementType.STORED_PROCEDURE) {
            int parentCount_ = mobject_.getParentCount();
            if ((parentCount_ == 0) && !bParentHierachy_) {
                bValid_ = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.STORED_PROCEDURE), buildValidationName(mobject_),
                        buildValidationName(this.getRoot()));
            } else if (parentCount_ > 1) {
                bValid_ = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.STORED_PROCEDURE), buildValidationName(mobject_));
            }
        }

        // Recursive Validation
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            // Both data sets are optional. When present, each is validated in full as an owned
            // child with bParentHierachy_ false.
            if (mobject_.getParametersDataSet() != null) {
                bValid_ &= validate(mobject_.getParametersDataSet(), vlevel_, false);
            }
            if (mobject_.getResultDataSet() != null) {
                bValid_ &= validate(mobject_.getResultDataSet(), vlevel_, false);
            }
        }
        return bValid_;
    }

    /**
     * As with step elements, no parent-count check is made here. Only supertype and semantic
     * validation run, with no recursion or link checks.
     */
    boolean validateMIRStructuralFeature(MIRStructuralFeature mobject_, MIRValidationLevel.Enum vlevel_, boolean bParentHierachy_)
            throws MIRException {
        // A short way out
        if (hasBeenValidated(mobject_)) {
            return true;
        }

        // Structural validations
        boolean bValid_ = validateMIRFeature(mobject_, vlevel_, bParentHierachy_);

        // Semantic validations
        if ((vlevel_.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            bValid_ &= validateMIRStructuralFeatureSemantic(mobject_, vlevel_);
        }
        return bValid_;
    }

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
		if (elem.getElementType() == MIRElementType.SUMMARY_MAP)
		{
			int count = elem.getParentCount();
			// Rule: exactly one parent. Zero is tolerated only when the caller passes
			// acceptNullParent. The root's name is logged to show where the orphan was found.
			if ((count == 0) && (!acceptNullParent))
			{
				validationResult = false;
				MVLD.VALID_MISSING_PARENT.log((MIRElementType.getName(MIRElementType.SUMMARY_MAP)), buildValidationName(elem), buildValidationName(getRoot()));
			}

			// More than one parent fails even when acceptNullParent is true. The two branches
			// cannot both fire, because count is either 0 or above 1.
			if (count > 1)
			{
				validationResult = false;
				MVLD.VALID_TOO_MANY_PARENTS.log((MIRElementType.getName(MIRElementType.SUMMARY_MAP)), buildValidationName(elem));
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

		if (elem.getElementType() == MIRElementType.SYNONYM)
		{
			int count = elem.getParentCount();
			if ((count == 0) && (!acceptNullParent))
			{
				validationResult = false;
				MVLD.VALID_MISSING_PARENT.log((MIRElementType.getName(MIRElementType.SYNONYM)), buildValidationName(elem), buildValidationName(getRoot()));
			}

			if (count > 1)
			{
				validationResult = false;
				MVLD.VALID_TOO_MANY_PARENTS.log((MIRElementType.getName(MIRElementType.SYNONYM)), buildValidationName(elem));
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

		if (elem.getElementType() == MIRElementType.SYNONYM_GROUP)
		{
			int count = elem.getParentCount();
			if ((count == 0) && (!acceptNullParent))
			{
				validationResult = false;
				MVLD.VALID_MISSING_PARENT.log((MIRElementType.getName(MIRElementType.SYNONYM_GROUP)), buildValidationName(elem), buildValidationName(getRoot()));
			}

			if (count > 1)
			{
				validationResult = false;
				MVLD.VALID_TOO_MANY_PARENTS.log((MIRElementType.getName(MIRElementType.SYNONYM_GROUP)), buildValidationName(elem));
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

		if (elem.getElementType() == MIRElementType.TERM)
		{
			int count = elem.getParentCount();
			if ((count == 0) && (!acceptNullParent))
			{
				validationResult = false;
				MVLD.VALID_MISSING_PARENT.log((MIRElementType.getName(MIRElementType.TERM)), buildValidationName(elem), buildValidationName(getRoot()));
			}

			if (count > 1)
			{
				validationResult = false;
				MVLD.VALID_TOO_MANY_PARENTS.log((MIRElementType.getName(MIRElementType.TERM)), buildValidationName(elem));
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

		if (elem.getElementType() == MIRElementType.TERM_RELATIONSHIP)
		{
			int count = elem.getParentCount();
			if ((count == 0) && (!acceptNullParent))
			{
				validationResult = false;
				MVLD.VALID_MISSING_PARENT.log((MIRElementType.getName(MIRElementType.TERM_RELATIONSHIP)), buildValidationName(elem), buildValidationName(getRoot()));
			}

			if (count > 1)
			{
				validationResult = false;
				MVLD.VALID_TOO_MANY_PARENTS.log((MIRElementType.getName(MIRElementType.TERM_RELATIONSHIP)), buildValidationName(elem));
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

		if (elem.getElementType() == MIRElementType.TRANSFORMATION_DATA_ATTRIBUTE)
		{
			int count = elem.getParentCount();
			if ((count == 0) && (!acceptNullParent))
			{
				validationResult = false;
				MVLD.VALID_MISSING_PARENT.log((MIRElementType.getName(MIRElementType.TRANSFORMATION_DATA_ATTRIBUTE)), buildValidationName(elem), buildValidationName(getRoot()));
			}

			if (count > 1)
			{
				validationResult = false;
				MVLD.VALID_TOO_MANY_PARENTS.log((MIRElementType.getName(MIRElementType.TRANSFORMATION_DATA_ATTRIBUTE)), buildValidationName(elem));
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

		if (elem.getElementType() == MIRElementType.TRANSFORMATION_DATA_SET)
		{
			int count = elem.getParentCount();
			if ((count == 0) && (!acceptNullParent))
			{
				validationResult = false;
				MVLD.VALID_MISSING_PARENT.log((MIRElementType.getName(MIRElementType.TRANSFORMATION_DATA_SET)), buildValidationName(elem), buildValidationName(getRoot()));
			}

			if (count > 1)
			{
				validationResult = false;
				MVLD.VALID_TOO_MANY_PARENTS.log((MIRElementType.getName(MIRElementType.TRANSFORMATION_DATA_SET)), buildValidationName(elem));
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

		if (elem.getElementType() == MIRElementType.TRANSFORMATION_SORT_ITEM)
		{
			int count = elem.getParentCount();
			if ((count == 0) && (!acceptNullParent))
			{
				validationResult = false;
				MVLD.VALID_MISSING_PARENT.log((MIRElementType.getName(MIRElementType.TRANSFORMATION_SORT_ITEM)), buildValidationName(elem), buildValidationName(getRoot()));
			}

			if (count > 1)
			{
				validationResult = false;
				MVLD.VALID_TOO_MANY_PARENTS.log((MIRElementType.getName(MIRElementType.TRANSFORMATION_SORT_ITEM)), buildValidationName(elem));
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

		if (elem.getElementType() == MIRElementType.TRIGGER)
		{
			int count = elem.getParentCount();
			if ((count == 0) && (!acceptNullParent))
			{
				validationResult = false;
				MVLD.VALID_MISSING_PARENT.log((MIRElementType.getName(MIRElementType.TRIGGER)), buildValidationName(elem), buildValidationName(getRoot()));
			}

			if (count > 1)
			{
				validationResult = false;
				MVLD.VALID_TOO_MANY_PARENTS.log((MIRElementType.getName(MIRElementType.TRIGGER)), buildValidationName(elem));
			}
		}

		return validationResult;
	}
    /**
     * Force the validation of the current type and eventually others components
     * of the hierarchy.
     *
     * @param type the type to validate
     * @throws MIRException
     */
    boolean validateMIRType(MIRType type, MIRValidationLevel.Enum level, boolean orphanAllowed) throws MIRException
    {
        // An object already validated returns true here, so a second visit through another link or
        // child list does not count against the caller. Any failure it had is counted only by the
        // call that handled it first.
        if (this.hasBeenValidated(type)){
            return true;
        }

        boolean valid = true;

        // Every step combines with &= rather than returning early, so a failing base check does
        // not stop the later checks from running and logging. Compound assignment always evaluates
        // its right-hand side.
        valid &= this.validateMIRNamespaceElement(type, level, orphanAllowed);


        // Semantic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            // The level code is a bit mask tested flag by flag, so one level can turn on semantic,
            // recursive and link checks together.
            valid &= this.validateMIRTypeSemantic(type, level);
        }


        // Check all the parents hierarchy
        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            // With VALID_ALL_LINKS, linked objects only go through validateParentHierarchy, not
            // the full validate call used for owned children. Single references are null-checked,
            // while iterators are used as returned.
            MIRObject parentInHierarchy = null;
            Iterator iterator;


            for (iterator = type.getAliasTypeIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            for (iterator = type.getArgumentIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            for (iterator = type.getArrayTypeOfDerivedTypeIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            for (iterator = type.getExpressionNodeIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            for (iterator = type.getFeatureIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            parentInHierarchy = type.getModel();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            for (iterator = type.getOperationIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }
        }

        return valid;
    }


    /**
     * Same sequence as the other validators, with the base step at the model-object level and no
     * recursive children.
     */
    boolean validateMIRTypeValue(MIRTypeValue typeValue, MIRValidationLevel.Enum level, boolean orphanAllowed) throws MIRException
    {
        if (this.hasBeenValidated(typeValue)){
            return true;
        }

        boolean valid = true;

        valid &= this.validateMIRModelObject(typeValue, level, orphanAllowed);


        // Semantic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            valid &= this.validateMIRTypeValueSemantic(typeValue, level);
        }


        // Check child in self hierarchy (element type code 7)
        if(typeValue.getElementType() == MIRElementType.TYPE_VALUE){
            // Parent rule for code 7. Zero parents fails unless orphanAllowed, and more than one
            // parent always fails. For example, count 0 with orphanAllowed false logs a missing
            // parent, count 2 logs too many parents, and count 1 passes.
            int count = typeValue.getParentCount();
            if(count == 0  && !orphanAllowed){
                valid = false;
                // The missing-parent message also names the validation root, to show where the
                // orphan was found.
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.TYPE_VALUE), this.buildValidationName(typeValue), this.buildValidationName(this.getRoot()));
            }
            else if(count > 1){
                valid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.TYPE_VALUE), this.buildValidationName(typeValue));
            }
        }


        // Check all the parents hierarchy
        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject parentInHierarchy = null;


            parentInHierarchy = typeValue.getBusinessRule();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            parentInHierarchy = typeValue.getDerivedType();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            parentInHierarchy = typeValue.getPropertyType();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            parentInHierarchy = typeValue.getTerm();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }
        }

        return valid;
    }


    /**
     * Union transformations own their input and output data sets, so these are validated in full
     * rather than only followed as links.
     */
    boolean validateMIRUnionTransformation(MIRUnionTransformation unionTransformation, MIRValidationLevel.Enum level, boolean orphanAllowed) throws MIRException
    {
        if (this.hasBeenValidated(unionTransformation)){
            return true;
        }

        boolean valid = true;

        valid &= this.validateMIRTransformation(unionTransformation, level, orphanAllowed);


        // Semantic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            valid &= this.validateMIRUnionTransformationSemantic(unionTransformation, level);
        }


        // Check child in self hierarchy (element type code 259)
        if(unionTransformation.getElementType() == MIRElementType.UNION_TRANSFORMATION){
            int count = unionTransformation.getParentCount();
            if(count == 0  && !orphanAllowed){
                valid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.UNION_TRANSFORMATION), this.buildValidationName(unionTransformation), this.buildValidationName(this.getRoot()));
            }
            else if(count > 1){
                valid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.UNION_TRANSFORMATION), this.buildValidationName(unionTransformation));
            }
        }


        // Check all the recursive elements
        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject recursiveElement = null;
            Iterator iterator;


            for (iterator = unionTransformation.getInputTransformationDataSetIterator(); iterator.hasNext();) {
                recursiveElement = (MIRObject) iterator.next();
                // Owned children are validated with orphanAllowed false, so a child reached from
                // its owner must report exactly one parent.
                valid &= this.validate(recursiveElement, level, false);
            }


            recursiveElement = unionTransformation.getOutputTransformationDataSet();
            if (recursiveElement != null) {
                valid &= this.validate(recursiveElement, level, false);
            }
        }

        return valid;
    }


    /**
     * Used parameters validate their own parent count, then follow their links. They have no owned
     * children here.
     */
    boolean validateMIRUsedParameter(MIRUsedParameter usedParameter, MIRValidationLevel.Enum level, boolean orphanAllowed) throws MIRException
    {
        if (this.hasBeenValidated(usedParameter)){
            return true;
        }

        boolean valid = true;

        valid &= this.validateMIRElement(usedParameter, level, orphanAllowed);


        // Semantic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            valid &= this.validateMIRUsedParameterSemantic(usedParameter, level);
        }


        // Check child in self hierarchy (element type code 268)
        if(usedParameter.getElementType() == MIRElementType.USED_PARAMETER){
            int count = usedParameter.getParentCount();
            if(count == 0  && !orphanAllowed){
                valid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.USED_PARAMETER), this.buildValidationName(usedParameter), this.buildValidationName(this.getRoot()));
            }
            else if(count > 1){
                valid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.USED_PARAMETER), this.buildValidationName(usedParameter));
            }
        }


        // Check all the parents hierarchy
        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject parentInHierarchy = null;
            Iterator iterator;


            parentInHierarchy = usedParameter.getClassifierMap();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            parentInHierarchy = usedParameter.getConnectedTransformation();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            parentInHierarchy = usedParameter.getDiModel();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            parentInHierarchy = usedParameter.getFeatureMap();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            for (iterator = usedParameter.getUsedByElementIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }
        }

        return valid;
    }


    /**
     * Users validate owned bookmarks as children and follow model-user, repository and group
     * links.
     */
    boolean validateMIRUser(MIRUser user, MIRValidationLevel.Enum level, boolean orphanAllowed) throws MIRException
    {
        if (this.hasBeenValidated(user)){
            return true;
        }

        boolean valid = true;

        valid &= this.validateMIRSecurityObject(user, level, orphanAllowed);


        // Semantic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            valid &= this.validateMIRUserSemantic(user, level);
        }


        // Check child in self hierarchy (element type code 176)
        if(user.getElementType() == MIRElementType.USER){
            int count = user.getParentCount();
            if(count == 0  && !orphanAllowed){
                valid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.USER), this.buildValidationName(user), this.buildValidationName(this.getRoot()));
            }
            else if(count > 1){
                valid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.USER), this.buildValidationName(user));
            }
        }


        // Check all the recursive elements
        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject recursiveElement = null;
            Iterator iterator;


            // Bookmarks are owned by the user, so each one must itself have exactly one parent,
            // because orphanAllowed is false.
            for (iterator = user.getBookmarkIterator(); iterator.hasNext();) {
                recursiveElement = (MIRObject) iterator.next();
                valid &= this.validate(recursiveElement, level, false);
            }
        }


        // Check all the parents hierarchy
        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject parentInHierarchy = null;
            Iterator iterator;


            for (iterator = user.getModelUserIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            parentInHierarchy = user.getRepository();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            for (iterator = user.getUserGroupIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }
        }

        return valid;
    }


    /**
     * User groups have no owned children here, only links to configuration content, repository and
     * users.
     */
    boolean validateMIRUserGroup(MIRUserGroup userGroup, MIRValidationLevel.Enum level, boolean orphanAllowed) throws MIRException
    {
        if (this.hasBeenValidated(userGroup)){
            return true;
        }

        boolean valid = true;

        valid &= this.validateMIRSecurityObject(userGroup, level, orphanAllowed);


        // Semantic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            valid &= this.validateMIRUserGroupSemantic(userGroup, level);
        }


        // Check child in self hierarchy (element type code 170)
        if(userGroup.getElementType() == MIRElementType.USER_GROUP){
            int count = userGroup.getParentCount();
            if(count == 0  && !orphanAllowed){
                valid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.USER_GROUP), this.buildValidationName(userGroup), this.buildValidationName(this.getRoot()));
            }
            else if(count > 1){
                valid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.USER_GROUP), this.buildValidationName(userGroup));
            }
        }


        // Check all the parents hierarchy
        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject parentInHierarchy = null;
            Iterator iterator;


            parentInHierarchy = userGroup.getDefaultConfigurationContent();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            parentInHierarchy = userGroup.getRepository();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            for (iterator = userGroup.getUserIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }
        }

        return valid;
    }


    /**
     * Versions validate the owned stitching clients, file attachments and model before their
     * links. The result does not depend on this order, but the log messages follow it.
     */
    boolean validateMIRVersion(MIRVersion version, MIRValidationLevel.Enum level, boolean orphanAllowed) throws MIRException
    {
        if (this.hasBeenValidated(version)){
            return true;
        }

        boolean valid = true;

        valid &= this.validateMIRRepositoryObject(version, level, orphanAllowed);


        // Semantic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            valid &= this.validateMIRVersionSemantic(version, level);
        }


        // Check child in self hierarchy (element type code 31)
        if(version.getElementType() == MIRElementType.VERSION){
            int count = version.getParentCount();
            if(count == 0  && !orphanAllowed){
                valid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.VERSION), this.buildValidationName(version), this.buildValidationName(this.getRoot()));
            }
            else if(count > 1){
                valid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.VERSION), this.buildValidationName(version));
            }
        }


        // Check all the recursive elements
        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject recursiveElement = null;
            Iterator iterator;


            for (iterator = version.getClientOfStitchingImplIterator(); iterator.hasNext();) {
                recursiveElement = (MIRObject) iterator.next();
                valid &= this.validate(recursiveElement, level, false);
            }


            for (iterator = version.getFileAttachmentIterator(); iterator.hasNext();) {
                recursiveElement = (MIRObject) iterator.next();
                valid &= this.validate(recursiveElement, level, false);
            }


            // The model is a single optional child, so a version without one skips this step.
            recursiveElement = version.getModel();
            if (recursiveElement != null) {
                valid &= this.validate(recursiveElement, level, false);
            }
        }


        // Check all the parents hierarchy
        if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0) {
            MIRObject parentInHierarchy = null;
            Iterator iterator;


            parentInHierarchy = version.getContent();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            parentInHierarchy = version.getDocumentedByVersion();
            if(parentInHierarchy != null){
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            for (iterator = version.getDocumentedVersionIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            for (iterator = version.getMultiModelPartContentIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            for (iterator = version.getRepresentedByContentIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }


            for (iterator = version.getSupplierOfStitchingImplIterator(); iterator.hasNext();) {
                parentInHierarchy = (MIRObject) iterator.next();
                valid &= this.validateParentHierarchy(parentInHierarchy);
            }
        }

        return valid;
    }


    /**
     * Writer transformations own only their input data set, which is validated in full when
     * present.
     */
    boolean validateMIRWriterTransformation(MIRWriterTransformation writerTransformation, MIRValidationLevel.Enum level, boolean orphanAllowed) throws MIRException
    {
        if (this.hasBeenValidated(writerTransformation)){
            return true;
        }

        boolean valid = true;

        valid &= this.validateMIRConnectedTransformation(writerTransformation, level, orphanAllowed);


        // Semantic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            valid &= this.validateMIRWriterTransformationSemantic(writerTransformation, level);
        }


        // Check child in self hierarchy (element type code 260)
        if(writerTransformation.getElementType() == MIRElementType.WRITER_TRANSFORMATION){
            int count = writerTransformation.getParentCount();
            if(count == 0  && !orphanAllowed){
                valid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.WRITER_TRANSFORMATION), this.buildValidationName(writerTransformation), this.buildValidationName(this.getRoot()));
            }
            else if(count > 1){
                valid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.WRITER_TRANSFORMATION), this.buildValidationName(writerTransformation));
            }
        }


        // Check all the recursive elements
        if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0) {
            MIRObject recursiveElement = null;


            recursiveElement = writerTransformation.getInputTransformationDataSet();
            if (recursiveElement != null) {
                valid &= this.validate(recursiveElement, level, false);
            }
        }

        return valid;
    }


    /**
     * XML schemas add only the parent-count check to the data-package checks. Their children and
     * links are left to the base validator.
     */
    boolean validateMIRXmlSchema(MIRXmlSchema xmlSchema, MIRValidationLevel.Enum level, boolean orphanAllowed) throws MIRException
    {
        if (this.hasBeenValidated(xmlSchema)){
            return true;
        }

        boolean valid = true;

        valid &= this.validateMIRDataPackage(xmlSchema, level, orphanAllowed);


        // Semantic
        if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0) {
            valid &= this.validateMIRXmlSchemaSemantic(xmlSchema, level);
        }


        // Check child in self hierarchy (element type code 142)
        if(xmlSchema.getElementType() == MIRElementType.XML_SCHEMA){
            int count = xmlSchema.getParentCount();
            if(count == 0  && !orphanAllowed){
                valid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName(MIRElementType.XML_SCHEMA), this.buildValidationName(xmlSchema), this.buildValidationName(this.getRoot()));
            }
            else if(count > 1){
                valid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName(MIRElementType.XML_SCHEMA), this.buildValidationName(xmlSchema));
            }
        }

        return valid;
    }
	
}
