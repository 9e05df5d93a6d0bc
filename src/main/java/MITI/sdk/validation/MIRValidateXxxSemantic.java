/*
 * Runs semantic checks over an in-memory metadata model, with one package-private method per MIR
 * element class. Each method takes the object and a validation level and returns false when a hard
 * rule is broken. Every finding is reported by calling log on an MVLD constant, usually with the
 * object's path. Many findings are warnings that leave the result true, and some checks run only
 * at verbose level or only outside browse level. The methods read the model through its getters
 * and are independent of one another, except that validateMIRElementSemantic builds up nativeIds
 * across calls, so duplicate native ids are detected across every element validated through the
 * same instance, in call order. Private static helpers classify the root model by store type or
 * bridge name and derive names and constancy, while the subclass supplies buildValidationName for
 * the display names in some messages.
 */
package MITI.sdk.validation;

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
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRBookmark;
import MITI.sdk.MIRBranchingNode;
import MITI.sdk.MIRBridgeParameterValue;
import MITI.sdk.MIRBusinessRule;
import MITI.sdk.MIRCallTransformation;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRCategory;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassCategoryType;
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
import MITI.sdk.MIRDesignLevelType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiEmbedding;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRDiagram;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRDimensionType;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRDirectoryStructureType;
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
import MITI.sdk.MIRGroupingType;
import MITI.sdk.MIRHarvestableContent;
import MITI.sdk.MIRHierarchy;
import MITI.sdk.MIRHierarchyLevelAssociation;
import MITI.sdk.MIRHierarchyType;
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
import MITI.sdk.MIRStoreType;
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
import MITI.sdk.util.ObjectCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A concrete subclass must implement buildValidationName and give nativeIds a set before any
 * element is checked. Each validate method starts from true and clears its flag on every hard
 * error. It does not stop at the first problem, so one call can log several messages for the same
 * object.
 */
abstract class MIRValidateXxxSemantic {
  /**
   * validateMIRElementSemantic adds every non-empty native id it meets and never removes one. The
   * first element carrying an id passes, and each later element with the same id fails. Nothing
   * here assigns the set, so it must be set before element checks run or that method throws
   * NullPointerException.
   */
  protected HashSet<String> nativeIds;

  /**
   * Builds the display name for an object. It is used by messages that name related objects
   * (levels, classes, hierarchies, namespaces, types, classifiers) in place of a path. Its format
   * is left to the subclass.
   */
  abstract String buildValidationName(MIRObject object);

  /**
   * Checks that every bit of the VALID_VERBOSE mask is present in the level's code; a code
   * carrying only some of those bits does not count as verbose. Checks guarded by this are skipped
   * at lower levels, and many of them only log a warning without clearing the result.
   */
  private static boolean isVerbose(MIRValidationLevel.Enum reqLevel) {
		return ((reqLevel.getCode() & MIRValidationLevel.VALID_VERBOSE) == MIRValidationLevel.VALID_VERBOSE);
	}

	/**
	 * Returns true only when the root model is a store model of DATABASE store type and either
	 * isSapHanaModel accepts it or every design package has one of the two accepted native types.
	 * Example: packages typed "Editable Object" and "Internal Object" give true, and adding one
	 * package of any other native type gives false. A database store with no design packages gives
	 * true.
	 */
	private static boolean isDatabaseModel(MIRObject object) {
    MIRModel root = null;
    if(object != null){
      root = object.getRootModel();
      if(root.isInstanceOf(MIRElementType.STORE_MODEL)){
        MIRStoreModel storeModel = (MIRStoreModel)root;
        if(storeModel.getStoreType() == MIRStoreType.DATABASE) {
          // The isSapHanaModel result wins before the package scan, so such a model counts as a
          // database model whatever native types its packages carry.
          if(isSapHanaModel(storeModel)) return true;
          Iterator<MIRDesignPackage> pkgItr = storeModel.getDesignPackageIterator();
          while(pkgItr.hasNext()){
            String type = pkgItr.next().getNativeType();
            // The first package with another native type ends the scan with false. The comparisons
            // are exact and case-sensitive.
            if(!type.equals("Editable Object") && !type.equals("Internal Object")){
              return false;
            }
          }
          // Reached when the loop found no other native type, including when there were no design
          // packages at all.
          return true;
        }
      }
    }
    return false;
	}

  /**
   * A wider test than isDatabaseModel: any root store model of DATABASE store type qualifies,
   * whatever its packages hold. validateMIRAttributeSemantic combines the two so that only
   * database stores failing the package test get the optional-attribute warning.
   */
  private static boolean isRelationalModel(MIRObject object){
    if(object != null){
      MIRModel root = object.getRootModel();
      if(root.isInstanceOf(MIRElementType.STORE_MODEL))
        return (((MIRStoreModel)root).getStoreType() == MIRStoreType.DATABASE);
    }
    return false;
  }

  /**
   * Returns true when the root is a DI model whose metadata origin's bridge name contains the
   * fixed marker string; a missing origin gives false. Query joins and query lookups in such
   * models skip their link checks.
   */
  private static boolean isOdi12Model(MIRObject object){
    if(object != null){
      MIRModel root = object.getRootModel();
      if(root.isInstanceOf(MIRElementType.DI_MODEL)){
        MIRMetadataOrigin origin = root.getMetadataOrigin();
        if(origin != null)
          return origin.getBridgeName().indexOf("OracleDataIntegrator12") > -1;
      }
    }
    return false;
  }

  /**
   * Same pattern as isOdi12Model, but for store-model roots and a different bridge-name marker.
   * validateMIRPackageSemantic uses it to drop the empty-package warning, and
   * validateMIRModelSemantic uses it to stop checking user-defined derived type names.
   */
  private static boolean isSapR3Model(MIRObject object){
    if(object != null){
      MIRModel root = object.getRootModel();
      if(root.isInstanceOf(MIRElementType.STORE_MODEL)){
        MIRMetadataOrigin origin = root.getMetadataOrigin();
        if(origin != null)
          return origin.getBridgeName().contains("SapR3");
      }
    }
    return false;
  }

  /**
   * A store-model bridge-name test that lets isDatabaseModel answer true without looking at design
   * packages. A null object or a missing origin gives false.
   */
  private static boolean isSapHanaModel(MIRObject object){
    if(object != null){
      MIRModel root = object.getRootModel();
      if(root.isInstanceOf(MIRElementType.STORE_MODEL)){
        MIRMetadataOrigin origin = root.getMetadataOrigin();
        if(origin != null)
          return origin.getBridgeName().contains("JdbcSAPHana");
      }
    }
    return false;
  }

  /**
   * Recognizes elements by a fixed native-id prefix; validateMIRConnectionPackageSemantic skips
   * its child-type rules for such packages. The prefix match is case-sensitive, and a null element
   * gives false.
   */
  private static boolean isConvertedObject(MIRElement element) {
    if(element != null)
      return element.getNativeId().startsWith("Converted from: ");
    return false;
  }

  /**
   * Returns the name used for physical-name uniqueness: the physical name when it is non-empty,
   * otherwise the logical name. Example: a feature with an empty physical name and the name
   * "CUST_ID" yields "CUST_ID", so it clashes with a sibling whose physical name is "CUST_ID". A
   * null object yields an empty string.
   */
  private static final String getPhysicalName(MIRModelObject obj) {
    if(obj != null){
      return (obj.getPhysicalName().isEmpty())? obj.getName() : obj.getPhysicalName();
    }
    return "";
  }

  /**
   * Treats an expression as constant when a walk over it finds no element node, meaning it refers
   * to no model element. validateMIRFeatureMapSemantic warns about sourceless maps only when their
   * expression is not constant. A null expression is not constant.
   */
  private static boolean isConstantExpression(MIRExpression expr) {
    if(expr != null){
      // The collector is limited to the ELEMENT_NODE element type, so other node kinds in the
      // expression do not affect the result.
      ObjectCollector<?> collector = new ObjectCollector<>(new short[]{MIRElementType.ELEMENT_NODE});
      return (collector.collect(expr).size() == 0);
    }
    return false;
  }

  /**
   * Requires the rule to hang off a cube-dimension association. When a measure is also set, the
   * measure's owning classifier must be that association's cube.
   */
  boolean validateMIRAggregationRuleSemantic(MIRAggregationRule obj, MIRValidationLevel.Enum reqLevel) {
    boolean validationPassed = true;

    if (obj.getCubeDimensionAssociation() == null) {
      validationPassed = false;
      MVLD.VALID_AGGREGATION_RULE.log(obj.getPath());
    }

    // Skipped when either end is missing, since a missing association was already reported above.
    // The comparison is by object identity.
    if (obj.getMeasure() != null && obj.getCubeDimensionAssociation() != null  && (obj.getMeasure().getClassifier() != obj.getCubeDimensionAssociation().getCube()) ) {
      validationPassed = false;
      MVLD.VALID_AGGREGATION_RULE_DIFFERENT_CUBES.log(obj.getPath());
    }

   return validationPassed;
  }

  /**
   * Checks an alias classifier against the classifier map that targets it: the map must have
   * exactly one source, of an accepted kind, and the source's features must be covered by the
   * map's feature maps. The coverage and design-level checks still run after an unaccepted source
   * type has been reported.
   */
  boolean validateMIRAliasClassifierSemantic(MIRAliasClassifier obj, MIRValidationLevel.Enum reqLevel) {
    boolean validationPassed = true;
    int size = 0;
    MIRClassifier sourceClassifier = null;

    if (obj.getDestinationOfClassifierMap() == null) {
      validationPassed = false;
      MVLD.VALID_ALIAS_CLASSIFIER_MISSING_SOURCE_CLASSIFIER.log(obj.getPath());
    } else {
      MIRClassifierMap map = obj.getDestinationOfClassifierMap();

      // Zero sources reuses the missing-source message. More than one source is reported together
      // with the alias's element type name.
      size = map.getSourceClassifierCount();
      if (size < 1) {
        validationPassed = false;
        MVLD.VALID_ALIAS_CLASSIFIER_MISSING_SOURCE_CLASSIFIER.log(obj.getPath());
      } else if (size > 1) {
        validationPassed = false;
        MVLD.VALID_CLASSIFIER_MAP_TOO_MANY_SOURCE_CLASSIFIERS.log(obj.getPath(), MIRElementType.getName(obj.getElementType()));
      } else {
        // Verify the type of the source classifier
        sourceClassifier = (MIRClassifier)map.getSourceClassifierIterator().next();
        switch (sourceClassifier.getElementType()) {
        case MIRElementType.CLASS:
        case MIRElementType.SQL_VIEW_ENTITY:
        case MIRElementType.DIMENSION:
        case MIRElementType.FILTER:
          break;
        default:
          validationPassed = false;
          MVLD.VALID_CLASSIFIER_MAP_INVALID_CLASSIFIER.log(obj.getPath(), MIRElementType.getName(sourceClassifier.getElementType()), "source");
          break;
        }

        // The number of features for a classifier alias should equal the number of feature maps
        if (map.getFeatureMapCount() != sourceClassifier.getFeatureCount()) {
          // The per-feature scan runs only when the counts differ; with equal counts nothing more
          // is checked. With different counts, an error is raised only if some source feature is
          // reached by none of this map's feature maps, so a map with surplus feature maps but
          // full coverage passes.
          Iterator<MIRFeature> featureIterator = sourceClassifier.getFeatureIterator();
          while (featureIterator.hasNext()) {
            MIRFeature sourceFeature = (MIRFeature)featureIterator.next();
            boolean isSourceFeatureInMap = false;
  
            // Find the feature in the map
            Iterator<MIRFeatureMap> featureMapIterator = sourceFeature.getSourceOfFeatureMapIterator();
            // A feature's outgoing feature maps may belong to other classifier maps, so only one
            // contained in this map counts as coverage.
            while (featureMapIterator.hasNext()) {
              MIRFeatureMap featureMap = (MIRFeatureMap)featureMapIterator.next();
              if (map.containsFeatureMap(featureMap)) {
                isSourceFeatureInMap = true;
                break;
              }
            }
            if ( !isSourceFeatureInMap) {
              // Unmapped features of type 84 are tolerated unless the source classifier is of type 89
              if ((sourceFeature.getElementType() != MIRElementType.CONDITION) || (sourceClassifier.getElementType() == MIRElementType.FILTER)) {
                validationPassed = false;
                MVLD.VALID_ALIAS_CLASSIFIER_FEATURE_COUNT.log(obj.getPath());
                // Stops at the first uncovered feature, so each alias classifier logs at most one
                // count message.
                break;
              }
            }
          }
        }

        // Design level should match
        if (isVerbose(reqLevel) && (obj.getDesignLevel() != sourceClassifier.getDesignLevel())) {
          // Warning only: a design-level mismatch with the source is reported at verbose level but
          // does not clear the result.
          MVLD.VALID_ALIAS_CLASSIFIER_DESIGN_LEVEL.log(obj.getPath());
        }
      }
    }

    return validationPassed;
  }

  /**
   * Mirrors the alias-classifier check at feature level. The parent must be an alias classifier,
   * and exactly one feature-map source of an accepted kind must feed the alias.
   */
  boolean validateMIRAliasFeatureSemantic(MIRAliasFeature obj, MIRValidationLevel.Enum reqLevel) {
    boolean validationPassed = true;
    int size = 0;
    MIRFeature sourceFeature = null;

		//Validate Parent
		if (obj.getClassifier() != null && obj.getClassifier().getElementType() != MIRElementType.ALIAS_CLASSIFIER) {
		  validationPassed = false;
			// The message names the child's element type, its path and the offending parent type.
			// An alias feature with no classifier is not checked here.
			MVLD.VALID_INVALID_PARENT_TYPE.log(MIRElementType.getName(obj.getElementType()), obj.getPath(), MIRElementType.getName(obj.getClassifier().getElementType()));
		}

    if (obj.getDestinationOfFeatureMap() == null) {
      validationPassed = false;
      MVLD.VALID_ALIAS_FEATURE_MISSING_SOURCE_FEATURE.log(obj.getPath());
    } else {
      // Just to be safe, verify that the number of source features are exactly 1
      MIRFeatureMap map = obj.getDestinationOfFeatureMap();

      // Zero sources reuses the missing-source message, and more than one is a separate error; the
      // type check runs only for exactly one.
      size = map.getSourceFeatureCount();
      if (size < 1) {
        validationPassed = false;
        MVLD.VALID_ALIAS_FEATURE_MISSING_SOURCE_FEATURE.log(obj.getPath());
      } else if (size > 1) {
        validationPassed = false;
        MVLD.VALID_FEATURE_MAP_TOO_MANY_SOURCE_FEATURES.log(obj.getPath(), MIRElementType.getName(obj.getElementType()));
      } else {
        // Verify the type of the source feature
        sourceFeature = (MIRFeature)map.getSourceFeatureIterator().next();
        switch (sourceFeature.getElementType()) {
        case MIRElementType.ATTRIBUTE:
        case MIRElementType.SQL_VIEW_ATTRIBUTE:
        case MIRElementType.CONDITION:
        case MIRElementType.DIMENSION_ATTRIBUTE:
        case MIRElementType.MEASURE:
          break;
        default:
          validationPassed = false;
          MVLD.VALID_FEATURE_MAP_INVALID_FEATURE.log(obj.getPath(), MIRElementType.getName(sourceFeature.getElementType()), "source");
          break;
        }

        // Design level should match
        if (isVerbose(reqLevel) && (obj.getDesignLevel() != sourceFeature.getDesignLevel())) {
          // As with alias classifiers, a design-level mismatch is a verbose-level warning and does
          // not clear the result.
          MVLD.VALID_ALIAS_FEATURE_DESIGN_LEVEL.log(obj.getPath());
        }
      }
    }

    return validationPassed;
  }

	/**
	 * A missing target and a self-reference are checked independently. A null target can only
	 * trigger the first check, and an alias pointing at itself only the second; longer alias
	 * cycles are not followed.
	 */
	boolean validateMIRAliasTypeSemantic(MIRAliasType obj, MIRValidationLevel.Enum reqLevel) {
	  boolean validationPassed = true;

		if(obj.getAliasOfType() == null){
		  MVLD.VALID_ALIAS_OF_TYPE.log(obj.getPath());
		  validationPassed = false;
    }
		if(obj.getAliasOfType() == obj){
		  MVLD.VALID_ALIAS_INVALID_TYPE.log(obj.getPath());
		  validationPassed = false;
    }
    return validationPassed;
	}

	/**
	 * Any argument without a type fails; there is no exemption by parent or element type.
	 */
	boolean validateMIRArgumentSemantic(MIRArgument obj, MIRValidationLevel.Enum reqLevel) {
	  boolean validationPassed = true;
		if(obj.getType() == null){
		  MVLD.VALID_ARGUMENT_TO_TYPE.log(obj.getPath());
		  validationPassed = false;
    }
    return validationPassed;
	}

	/**
	 * Needs at least two roles. When the association is drawn on diagrams, every class at the end
	 * of a role must also be on each of those diagrams.
	 */
	boolean validateMIRAssociationSemantic(MIRAssociation obj, MIRValidationLevel.Enum reqLevel) {
	  boolean validationPassed = true;
		//Validate Association Roles
    if (obj.getAssociationRoleCount() < 2){
      MVLD.VALID_ASSOCIATION_TO_ASSOC_ROLES.log(obj.getPath());
      validationPassed = false;
    }

    //Ensure that each associated class is on the diagrams of the association
    if (obj.getDiagramCount() > 0) {
      // The inner loop breaks after the first diagram a class is missing from, so each role's
      // class is reported at most once. A class at both ends of a self-association is checked once
      // per role.
      Iterator<MIRAssociationRole> iterator = obj.getAssociationRoleIterator();
      while (iterator.hasNext()) {
        MIRClass c = ((MIRAssociationRole)iterator.next()).getAssociatedClass();
        if (c != null) {
          Iterator<MIRDiagram> j = obj.getDiagramIterator();
          while (j. hasNext()) {
            if (!c.containsDiagram((MIRDiagram)j.next())) {
              validationPassed = false;
              MVLD.VALID_REL_DIAGRAMS.log(obj.getPath(), c.getPath());
              break;
            }
          }
        }
      }
    }

    return validationPassed;
	}

	/**
	 * A role needs a class. A source role is also limited to single-valued multiplicities.
	 */
	boolean validateMIRAssociationRoleSemantic(MIRAssociationRole obj, MIRValidationLevel.Enum reqLevel) {
	  boolean validationPassed = true;
		if (obj.getAssociatedClass() == null){
      MVLD.VALID_ASSOC_ROLE_TO_CLASS.log(obj.getPath());
      validationPassed = false;
		}
		// Only source roles are restricted, to the four multiplicity strings below, compared
		// exactly. Example: "0..*" or "1..n" on a source role fails, while a non-source role may
		// carry any multiplicity.
		if (obj.getSource() && (!obj.getMultiplicity().equals("0") && !obj.getMultiplicity().equals("1") && !obj.getMultiplicity().equals("1..1") && !obj.getMultiplicity().equals("0..1"))) {
		  MVLD.VALID_ASSOC_ROLE_SOURCE.log(obj.getPath());
      validationPassed = false;
		}
    return validationPassed;
	}

	/**
	 * Checks both ends of a role-name map. When the map belongs to a foreign key, it also checks
	 * that each end sits in the right key: the source attribute in the referenced candidate key,
	 * and the destination attribute in the foreign key itself.
	 */
	boolean validateMIRAssociationRoleNameMapSemantic(MIRAssociationRoleNameMap obj, MIRValidationLevel.Enum reqLevel) {
	  boolean validationPassed = true;
	  // Stays empty when the map has no foreign key, so the missing-end messages then carry an
	  // empty key path.
	  String fkPath = "";

		//Path of the foreign key, used in the messages
		if (obj.getForeignKey() != null) {
		  fkPath = obj.getForeignKey().getPath();
		}

    if (obj.getSourceAttribute() == null) {
      MVLD.VALID_ASSOC_ROLENAME_TO_SOURCE.log(obj.getPath(), fkPath);
      validationPassed = false;
    }
    if (obj.getDestinationAttribute() == null) {
      MVLD.VALID_ASSOC_ROLENAME_TO_DESTINATION.log(obj.getPath(), fkPath);
      validationPassed = false;
    }

    //Validate that the source attribute is a member of the candidate key and also validate that the
    //dest attribute is a member of the foreign key
    if (obj.getForeignKey() != null) {
      // The source-side membership test is skipped when the foreign key has no candidate key;
      // validateMIRForeignKeySemantic reports that case on its own.
      if (obj.getSourceAttribute() != null && obj.getForeignKey().getCandidateKey() != null) {
        if ( !obj.getForeignKey().getCandidateKey().containsAttribute(obj.getSourceAttribute())) {
          MVLD.VALID_ASSOC_ROLENAME_SOURCE_ATTRIBUTE.log(obj.getPath(), fkPath);
          validationPassed = false;
        }
      }
      if (obj.getDestinationAttribute() != null && !obj.getForeignKey().containsAttribute(obj.getDestinationAttribute())) {
        MVLD.VALID_ASSOC_ROLENAME_DEST_ATTRIBUTE.log(obj.getPath(), fkPath);
        validationPassed = false;
      }
    }

    return validationPassed;
	}

	boolean validateMIRAttributeSemantic(MIRAttribute obj, MIRValidationLevel.Enum reqLevel) {
	  // The accepted parents are exactly a CLASS, or anything that is an instance of
	  // FLAT_TEXT_FILE. Because the qualifier test is an else branch, it runs only when the parent
	  // test passed or there is no parent, so a wrong parent hides a wrong qualifier.
	  boolean validationPassed = true;

		//Validate Parent and Qualifier (mutually exclusive)
		if (obj.getClassifier() != null && (obj.getClassifier().getElementType() != MIRElementType.CLASS) && !(obj.getClassifier().isInstanceOf(MIRElementType.FLAT_TEXT_FILE) )) {
		  validationPassed = false;
			MVLD.VALID_INVALID_PARENT_TYPE.log(MIRElementType.getName(obj.getElementType()), obj.getPath(), MIRElementType.getName(obj.getClassifier().getElementType()));
		}
		else if (obj.getQualifierOfAssociationRole() != null && (obj.getQualifierOfAssociationRole().getElementType() != MIRElementType.ASSOCIATION_ROLE)) {
      // The qualifier's element type must equal ASSOCIATION_ROLE exactly, so a subtype of
      // association role would be reported here.
      validationPassed = false;
			MVLD.VALID_INVALID_PARENT_TYPE.log(MIRElementType.getName(obj.getElementType()), obj.getPath(), MIRElementType.getName(obj.getQualifierOfAssociationRole().getElementType()));
		}

		//Report an optional attribute of a relational model that is required by a unique key
		if (obj.getOptional() && isRelationalModel(obj) && !isDatabaseModel(obj)) {

		  // Runs only for database stores that fail isDatabaseModel, and the result stays true
		  // because the message is a warning. A unique candidate key counts when it is the primary
		  // key of some class; at verbose level, any unique candidate key counts.
		  boolean isRequiredByUniqueKey = false;

		  // Keys that are not candidate keys are skipped by the instance test. The loop stops at
		  // the first qualifying key, so one message at most is logged.
		  Iterator<MIRKey> it = obj.getKeys().iterator();
		  while (it.hasNext()) {
        MIRKey uk = (MIRKey)it.next();
        if (uk.isInstanceOf(MIRElementType.CANDIDATE_KEY)) {
          if (((MIRCandidateKey)uk).getUniqueKey()) {
            if (((MIRCandidateKey)uk).getPrimaryOfClass() != null || isVerbose(reqLevel)) {
              isRequiredByUniqueKey =  true;
              break;
            }
          }
        }
      }
      if (isRequiredByUniqueKey) {
        MVLD.VALID_ATTRIBUTE_OPTIONAL.log(obj.getPath());
      }
		}

    return validationPassed;
	}

	/**
	 * Ties three rules together: a primary key must be primary for its own class, a primary key
	 * must be unique, and a non-unique key (an inversion entry) must not be referenced by any
	 * foreign key.
	 */
	boolean validateMIRCandidateKeySemantic(MIRCandidateKey obj, MIRValidationLevel.Enum reqLevel) {
	  boolean validationPassed = true;

		//Validate Primary and Unique Keys
		if(obj.getPrimaryOfClass() != null) {
		  if (obj.getPrimaryOfClass() != obj.getAssociatedClass()){
        MVLD.VALID_PRIMARY_KEY_TO_CLASS.log(obj.getPath());
        validationPassed = false;
		  }
		  if (!obj.getUniqueKey()){
        MVLD.VALID_PRIMARY_KEY_UNIQUE_KEY.log(obj.getPath());
        validationPassed = false;
		  }
		}
    // Example: a non-unique candidate key with one foreign key pointing at it fails here, even
    // when it is not primary.
    if (!obj.getUniqueKey() && obj.getForeignKeyCount() > 0) {
      MVLD.VALID_INVERSION_ENTRY_FOREIGN_KEYS.log(obj.getPath());
      validationPassed = false;
    }
    return validationPassed;

	}

	/**
	 * Every class type must name its associated class; no other rule is applied.
	 */
	boolean validateMIRClassTypeSemantic(MIRClassType obj, MIRValidationLevel.Enum reqLevel) {
	  boolean validationPassed = true;

		if (obj.getAssociatedClass() == null) {
		  MVLD.VALID_CLASS_TYPE.log(obj.getPath());
		  validationPassed =  false;
		}
    return validationPassed;

	}

  /**
   * Checks a classifier map's sources and destination. In DI models and embedded call
   * transformations it also checks that the map links data sets of two different transformations,
   * using supported data set kinds.
   */
  boolean validateMIRClassifierMapSemantic(MIRClassifierMap obj, MIRValidationLevel.Enum reqLevel) {
    boolean validationPassed = true;
    MIRClassifier destinationClassifier = null;

    // The source classifiers should not be empty
    if (isVerbose(reqLevel)) {
      // Verbose warning only. It fires when there is no source and no control classifier and
      // either the map has neither an operation nor feature maps, or it carries an expression.
      // Example: a sourceless map whose expression is set logs the warning even if an operation is
      // also set.
      if ((obj.getSourceClassifierCount() == 0) && 
          (obj.getControlClassifierCount() == 0) &&
          ((obj.getOperation().isEmpty()  && obj.getFeatureMapCount() == 0) || (obj.getExpression() != null))) {
        MVLD.VALID_CLASSIFIER_MAP_NO_SOURCE_CLASSIFIER.log(obj.getPath());
      }
    }

    // Check that a destination classifer exists
    if (obj.getDestinationClassifier() == null) {
      validationPassed = false;
      MVLD.VALID_CLASSIFIER_MAP_NO_DESTINATION_CLASSIFIER.log(obj.getPath());
    } else {
      // The parent test below only compares a parent whose element type is exactly CLASSIFIER;
      // parents of other types, including classifier subtypes, are not checked there.
      destinationClassifier = obj.getDestinationClassifier();

      // A parent of type 75 must be the destination classifier itself
      if (obj.getParent() != null && 
          obj.getParent().getElementType() == MIRElementType.CLASSIFIER &&
          obj.getParent() != destinationClassifier) {
        validationPassed = false;
        MVLD.VALID_CLASSIFIERMAP_PARENT.log(MIRElementType.getName(obj.getElementType()), obj.getPath());
      }

      // These checks apply only when the map's parent is, or derives from, a DI model or an
      // embedded call transformation. They also require the destination to sit in a transformation
      // other than the map's parent.
      if (obj.getParent() != null && (obj.getParent().isInstanceOf(MIRElementType.DI_MODEL) || obj.getParent().isInstanceOf(MIRElementType.EMBEDDED_CALL_TRANSFORMATION))) {
        // Source classifiers should not have the same parent as the destination classifier
        if (destinationClassifier.getParent().isInstanceOf(MIRElementType.TRANSFORMATION) && destinationClassifier.getParent() != obj.getParent()) {
          // Example: if the destination is a data set of transformation T and a source is another
          // data set of T, the map is reported as connecting T to itself. Each source is tested by
          // both rules and can log two messages.
          Iterator<MIRClassifier> it = obj.getSourceClassifierIterator();
          while(it.hasNext()) {
            MIRClassifier source = it.next();
            if (source.getParent() == destinationClassifier.getParent()) {
              validationPassed = false;
              MVLD.VALID_CM_CONNECTING_SAME_TRANSFORMATION.log(obj.getPath(), destinationClassifier.getParent().getPath());
            }

            if(!(source.isInstanceOf(MIRElementType.TRANSFORMATION_DATA_SET) || source.isInstanceOf(MIRElementType.CONNECTION_DATA_SET))){
              validationPassed = false;
              MVLD.VALID_CM_UNSUPPORTED_SOURCE.log(obj.getPath(), source.getPath());
            }
          }

          // The destination type test sits outside the source loop, so it runs once, even when the
          // map has no sources.
          if(!(destinationClassifier.isInstanceOf(MIRElementType.TRANSFORMATION_DATA_SET) || (destinationClassifier.isInstanceOf(MIRElementType.CONNECTION_DATA_SET)))){
            validationPassed = false;
            MVLD.VALID_CM_UNSUPPORTED_DESTINATION.log(obj.getPath(), destinationClassifier.getPath());
          }
        }
      }
    }

    return validationPassed;
  } 

  /**
   * Checks where a condition may live, warns when it feeds other features, and checks the kinds of
   * features that feed it.
   */
  boolean validateMIRConditionSemantic(MIRCondition obj, MIRValidationLevel.Enum reqLevel) {
    // The accepted parents below are compared by exact element type, so subtypes of those kinds
    // are rejected. A condition without a classifier is not checked for its parent.
    boolean validationPassed = true;

    // Check the type of the parent classifier
    if (obj.getClassifier() != null &&  (obj.getClassifier().getElementType() != MIRElementType.SQL_VIEW_ENTITY) && 
        (obj.getClassifier().getElementType() != MIRElementType.DATA_SET) &&
        (obj.getClassifier().getElementType() != MIRElementType.TRANSFORMATION_DATA_SET) &&
        (obj.getClassifier().getElementType() != MIRElementType.DIMENSION) &&
            (obj.getClassifier().getElementType() != MIRElementType.FILTER) &&
            (obj.getClassifier().getElementType() != MIRElementType.JOIN))  {
      validationPassed = false;
      MVLD.VALID_INVALID_PARENT_TYPE.log(MIRElementType.getName(obj.getElementType()), obj.getPath(), MIRElementType.getName(obj.getClassifier().getElementType()));
    }

    // Report a condition used as a feature map source, unless its classifier is of type 89
    if(obj.getClassifier() == null || !(obj.getClassifier().isInstanceOf(MIRElementType.FILTER))){
      // Being a feature-map source or control only triggers a warning; the result is not changed.
      if ((obj.getSourceOfFeatureMapCount() > 0 || obj.getControlOfFeatureMapCount() > 0)) {
        MVLD.VALID_CONDITION_AS_SOURCE.log(obj.getPath());
      }
    }

    // Each source of the feature map that fills this condition is checked against the accepted
    // feature kinds, and every unaccepted source logs its own error.
    if (obj.getDestinationOfFeatureMap() != null) {
      Iterator<MIRFeature> iterator = obj.getDestinationOfFeatureMap().getSourceFeatureIterator();
      while (iterator.hasNext()) {
        MIRFeature feature = (MIRFeature)iterator.next();

        switch (feature.getElementType()) {
        case MIRElementType.ATTRIBUTE:
        case MIRElementType.SQL_VIEW_ATTRIBUTE:
        case MIRElementType.CONDITION:
        case MIRElementType.DIMENSION_ATTRIBUTE:
        case MIRElementType.MEASURE:
        case MIRElementType.ALIAS_FEATURE:
        case MIRElementType.DATA_ATTRIBUTE:
        case MIRElementType.REPORT_ATTRIBUTE:
        case MIRElementType.PROMPT_ANSWER:
        case MIRElementType.QUERY_COLUMN:
        case MIRElementType.TRANSFORMATION_DATA_ATTRIBUTE:
        case MIRElementType.CONNECTION_DATA_ATTRIBUTE:
        case MIRElementType.FUNCTION_RETURN_ATTRIBUTE:
        case MIRElementType.CONNECTION_FEATURE:
          break;
        default:
          validationPassed = false;
          MVLD.VALID_FEATURE_MAP_INVALID_FEATURE.log(obj.getPath(), MIRElementType.getName(feature.getElementType()), "source");
          break;
        }
      }
    }
    
    return validationPassed;
  }

  boolean validateMIRConnectionElementSemantic(MIRConnectionElement obj, MIRValidationLevel.Enum reqLevel) {
    boolean validationPassed = true;
    
    // Connection elements are identified by external id, so an empty one fails.
    // validateMIRConnectionFeatureSemantic applies the same rule to connection features.
    if(obj.getExternalId().isEmpty()) {
      validationPassed = false;
      MVLD.VALID_NO_EXTERNAL_ID.log(obj.getPath());
    }
    return validationPassed;
  }
  
  /**
   * Connection data packages have no semantic rule here, so every one passes.
   */
  boolean validateMIRConnectionDataPackageSemantic(MIRConnectionDataPackage obj, MIRValidationLevel.Enum reqLevel){
	  boolean validationPassed = true;
    return validationPassed;
  }

   /**
    * Checks which elements a connection package may hold, and where classifiers held directly by
    * it may live.
    */
   boolean validateMIRConnectionPackageSemantic(MIRConnectionPackage mircp, MIRValidationLevel.Enum validationLevel)
   {
      boolean valid = true;
      MIRStoreConnection mirsc = mircp.getStoreConnection();
      // Packages whose native id marks them as converted skip the child-type rules entirely; the
      // classifier rule below still applies to them.
      if(!isConvertedObject(mircp)){
          Iterator iter = mircp.getAllNamespaceElementIterator();
          while (iter.hasNext())
          {
              MIRNamespaceElement mirne = (MIRNamespaceElement)iter.next();
              // A nested connection package is only allowed when this package's store connection
              // exists and is of DATA_INTEGRATION store type. Each other nested package is
              // reported once.
              if (mirne.getElementType() == MIRElementType.CONNECTION_PACKAGE)
              {
                  if (mirsc == null || mirsc.getStoreType() != MIRStoreType.DATA_INTEGRATION)
              {
                  valid = false;
                  MVLD.VALID_DATA_PACKAGE_OBJECT_TYPE.log(mircp.getPath(),
                      MIRElementType.getName(mircp.getElementType()), MIRElementType.getName(mirne.getElementType()));
              }
              }
              else if (mirne.isInstanceOf(MIRElementType.CLASSIFIER))
              {
                  // accepted child type
              }
              else if(mirne.isInstanceOf(MIRElementType.STORED_PROCEDURE))
              {
                  // accepted child type
              }
              else
              {
                  valid = false;
                  MVLD.VALID_DATA_PACKAGE_OBJECT_TYPE.log(mircp.getPath(),
                      MIRElementType.getName(mircp.getElementType()), MIRElementType.getName(mirne.getElementType()));
              }
          }
      }
      // Classifiers held directly by the package are only allowed when the root model is a mapping
      // model; a missing root model also fails.
      if (mircp.getClassifierCount() > 0)
      {
          MIRModel mirm = mircp.getRootModel();
          if (mirm == null || !mirm.isInstanceOf(MIRElementType.MAPPING_MODEL))
          {
        valid = false;
              MVLD.VALID_CONNECTION_PACKAGE_CLASSIFIERS.log(mircp.getPath());
          }
   }
      return valid;
   }

   /**
    * Applies only to a cube filled by a classifier map. Cubes whose store model origin carries one
    * fixed bridge name are accepted without checks. Otherwise the map may have at most one source,
    * and a single source must be a dimension of REGULAR type.
    */
   boolean validateMIRCubeSemantic(MIRCube c, MIRValidationLevel.Enum validationLevel)
   {
       boolean valid = true;

       if (c.getDestinationOfClassifierMap() != null)
       {
           MIRClassifierMap mircm = c.getDestinationOfClassifierMap();

           MIRModel mirm = c.getRootModel();

           if (mirm != null && mirm.isInstanceOf(MIRElementType.STORE_MODEL) && ((MIRStoreModel)mirm).getMetadataOrigin() != null && ((MIRStoreModel)mirm).getMetadataOrigin().getBridgeName().equals("MicrosoftSqlServerXMLAImport"))
           {
               valid = true;
           }
           else
           {

               // A map with no source is accepted; two or more sources fail regardless of their
               // types.
               if (mircm.getSourceClassifierCount() > 1)
               {
                   valid = false;
                   MVLD.VALID_CLASSIFIER_MAP_TOO_MANY_SOURCE_CLASSIFIERS.log(c.getPath(), MIRElementType.getName(c.getElementType()));
               }
               else if (mircm.getSourceClassifierCount() == 1)
               {
                   MIRClassifier mirc = (MIRClassifier)mircm.getSourceClassifierIterator().next();
                   switch (mirc.getElementType())
                   {
                       case MIRElementType.DIMENSION:
                           // A dimension of any other dimension type is reported with the same
                           // invalid-classifier message as a source that is not a dimension at
                           // all.
                           if (((MIRDimension)mirc).getType() != MIRDimensionType.REGULAR)
                           {
                               valid = false;
                               MVLD.VALID_CLASSIFIER_MAP_INVALID_CLASSIFIER.log(c.getPath(), MIRElementType.getName(mirc.getElementType()), "source");
                           }
                           break;
                       default:
                           valid = false;
                           MVLD.VALID_CLASSIFIER_MAP_INVALID_CLASSIFIER.log(c.getPath(), MIRElementType.getName(mirc.getElementType()), "source");

                   } // switch(mirc.getElementType())
               } // if (mircm.getSourceClassifierCount() == 1)
           }
       }

       return valid;

   }

   boolean validateMIRCubeDimensionAssociationSemantic(MIRCubeDimensionAssociation cda, MIRValidationLevel.Enum validationLevel)
   {
       boolean valid = true;

       // The dimension is required, and an optional hierarchy must belong to that same dimension;
       // the second check is skipped when either is missing.
       if (null == cda.getDimension())
       {
           valid = false;
           MVLD.VALID_CUBE_DIMENSION_ASSOCIATION.log(cda.getPath());
       }
       if (null != cda.getDimension()
        && null != cda.getHierarchy()
        && cda.getHierarchy().getDimension() != cda.getDimension())
       {
           valid = false;
           MVLD.VALID_CUBE_DIMENSION_ASSOCIATION_DIFFERENT_DIMENSIONS.log(cda.getPath());
       }

       return valid;
   }

   boolean validateMIRDataAttributeSemantic(MIRDataAttribute mirda, MIRValidationLevel.Enum validationLevel)
   {
       boolean valid = true;
       // Only an exact DATA_SET parent is accepted; a data attribute without a classifier passes.
       if ((mirda.getClassifier() != null) && (mirda.getClassifier().getElementType() != MIRElementType.DATA_SET))
       {
           valid = false;
           MVLD.VALID_INVALID_PARENT_TYPE.log(MIRElementType.getName(mirda.getElementType()),
                mirda.getPath(), MIRElementType.getName(mirda.getClassifier().getElementType()));
       }
       return valid;
   }

   /**
    * Walks every namespace element of the schema and sorts them by raw element type code into
    * accepted, warning-only and rejected groups. Each rejected child logs its own message, and the
    * walk does not stop early.
    */
   boolean validateMIRDatabaseSchemaSemantic(MIRDatabaseSchema mirds, MIRValidationLevel.Enum validationLevel)
   {
       boolean valid = true;
       Iterator iter = mirds.getAllNamespaceElementIterator();
       while (iter.hasNext())
       {
           MIRNamespaceElement mirne = (MIRNamespaceElement)iter.next();

           short elementType = mirne.getElementType();
           switch (elementType)
           {
               // The listed codes are accepted without further checks.
               case 13:
               case 25:
               case 49:
               case 51:
               case 67:
               case 68:
               case 101:
               case 153:
               {
               }
               break;
               // Elements of this code are cast and their user-defined flag is read, but neither
               // branch changes the result or logs anything, so they are accepted.
               case 5:
               {
                   MIRDerivedType mirdt = (MIRDerivedType)mirne;
                   if (mirdt.getUserDefined())
                   {
                   }
               }
               break;
               // Elements of this code are accepted but reported as a warning at verbose level;
               // the result stays true.
               case 87:
               {
                   if (isVerbose(validationLevel))
                   {
                       MVLD.VALID_DATA_PACKAGE_OBJECT_TYPE.log(mirds.getPath(), MIRElementType.getName(mirds.getElementType()), MIRElementType.getName(elementType));
                   }
               }
               break;
               // Any code not listed fails. The message names the schema path, the schema's type
               // and the child's type.
               default:
               {
                   valid = false;
                   MVLD.VALID_DATA_PACKAGE_OBJECT_TYPE.log(mirds.getPath(), MIRElementType.getName(mirds.getElementType()), MIRElementType.getName(elementType));
               }
           }
       }
       return valid;
   }

   boolean validateMIRDataPackageSemantic(MIRDataPackage mirdp, MIRValidationLevel.Enum validationLevel)
   {
       boolean valid = true;

       // Only the LOGICAL_ONLY design level is rejected; every other design level passes.
       if (mirdp.getDesignLevel() == MIRDesignLevelType.LOGICAL_ONLY)
       {
           valid = false;
           MVLD.VALID_DATAPACKAGE_DESIGNLEVEL.log(MIRElementType.getName(mirdp.getElementType()),
               mirdp.getPath());
       }
       return valid;
   }

   /**
    * Supplier and client classes are both required, and each missing end gets its own message.
    */
   boolean validateMIRDependencySemantic(MIRDependency mird, MIRValidationLevel.Enum validationLevel)
   {
      boolean valid = true;
      if (mird.getSupplierClass() == null)
      {
         MVLD.VALID_DEPENDENCY_TO_SUPPLIER.log(mird.getPath());
         valid = false;
      }
      if (mird.getClientClass() == null)
      {
         MVLD.VALID_DEPENDENCY_TO_CLIENT.log(mird.getPath());
         valid = false;
      }
      return valid;
   }

   boolean validateMIRDesignPackageSemantic(MIRDesignPackage pkg, MIRValidationLevel.Enum validationLevel)
   {
       boolean valid = true;
       // Uses getNamespaceElementIterator, where several other container checks use
       // getAllNamespaceElementIterator. Anything that is not a model element must be a stored
       // procedure or a nested design package, compared by exact type, and every offender is
       // logged.
       Iterator iter = pkg.getNamespaceElementIterator();
       while (iter.hasNext())
       {
           MIRNamespaceElement mirne = (MIRNamespaceElement)iter.next();
           if (!mirne.isInstanceOf(MIRElementType.MODEL_ELEMENT) &&
                   mirne.getElementType() != MIRElementType.STORED_PROCEDURE &&
                   mirne.getElementType() != MIRElementType.DESIGN_PACKAGE)
           {
               valid = false;
               MVLD.VALID_PACKAGE_INVALID_CHILD_PACKAGE.log(pkg.getPath(), MIRElementType.getName(pkg.getElementType()),
                                                                     MIRElementType.getName(mirne.getElementType()));
           }
       }
       return valid;
   }

   boolean validateMIRDerivedTypeSemantic(MIRDerivedType mirdt, MIRValidationLevel.Enum validationLevel)
   {
       boolean valid = true;
       // A missing concrete base is allowed for PROPERTY_TYPE elements and for types whose parent
       // is a conceptual domain; every other derived type needs one.
       if (mirdt.getDerivedFromConcreteType() == null && mirdt.getElementType() != MIRElementType.PROPERTY_TYPE && (!(mirdt.getParent() != null && mirdt.getParent().getElementType() == MIRElementType.CONCEPTUAL_DOMAIN)))
       {
           MVLD.VALID_DERIVED_FROM_TYPE.log(mirdt.getPath());
           valid = false;
       }

       // A type derived directly from itself fails; longer derivation cycles are not looked for
       // here.
       if (mirdt.getDerivedFromConcreteType() == mirdt)
       {
           MVLD.VALID_DERIVED_INVALID_CONCRETE_TYPE.log(mirdt.getPath());
           valid = false;
       }
       return valid;
   }

   boolean validateMIRDimensionSemantic(MIRDimension dim, MIRValidationLevel.Enum validationLevel)
   {
       boolean valid = true;
       // Verbose warning: a REGULAR dimension with no MEASURE among its features is reported but
       // still passes.
       if (isVerbose(validationLevel))
       {
           if (dim.getType() == MIRDimensionType.REGULAR)
           {
               boolean bFound = false;
               Iterator iterFeature = dim.getFeatureIterator();
               while (iterFeature.hasNext())
               {
                   if (((MIRFeature)iterFeature.next()).getElementType() == MIRElementType.MEASURE)
                   {
                       bFound = true;
                       break;
                   }
               }
               if (!bFound)
               {
                   MVLD.VALID_DIMENSION_FACT.log(dim.getPath());
               }
           }
       }
       // Each source of the map filling this dimension must be one of the listed kinds, and each
       // other source logs an error. Unlike cubes, any number of sources is allowed.
       if (dim.getDestinationOfClassifierMap() != null)
       {
           Iterator iter = dim.getDestinationOfClassifierMap().getSourceClassifierIterator();
           while (iter.hasNext())
           {
               MIRClassifier mirc = (MIRClassifier)iter.next();
               switch (mirc.getElementType())
               {
                   case MIRElementType.CLASS:
                   case MIRElementType.SQL_VIEW_ENTITY:
                   case MIRElementType.DIMENSION:
                   case MIRElementType.FILTER:
                   case MIRElementType.ALIAS_CLASSIFIER:
                   case MIRElementType.DATA_SET:
                   case MIRElementType.PROMPT:
                   case MIRElementType.FLAT_TEXT_FILE:
                   case MIRElementType.CONNECTION_CLASSIFIER:
                   {
                   }
                   break;
                   default:
                   {
                       valid = false;
                       MVLD.VALID_CLASSIFIER_MAP_INVALID_CLASSIFIER.log(dim.getPath(), MIRElementType.getName(mirc.getElementType()), "source");
                   }
               }
           }
       }
       // Warning only: with two or more hierarchies a default one should be named, while a single
       // hierarchy needs no default.
       if (dim.getHierarchyCount() > 1 && dim.getDefaultHierarchy() == null)
       {
           MVLD.VALID_DIMENSION_DEFAULT_HIERARCHY.log(dim.getPath());
       }
       return valid;
   }

   boolean validateMIRDimensionAttributeSemantic(MIRDimensionAttribute mirda, MIRValidationLevel.Enum validationLevel)
   {
       boolean valid = true;

       // Only an exact DIMENSION parent is accepted; a dimension attribute with no classifier
       // passes.
       if ((mirda.getClassifier() != null) && (mirda.getClassifier().getElementType() != MIRElementType.DIMENSION))
       {
           valid = false;
           MVLD.VALID_INVALID_PARENT_TYPE.log(MIRElementType.getName(mirda.getElementType()),
                                                    mirda.getPath(), MIRElementType.getName(mirda.getClassifier().getElementType()));
       }
       // The accepted list is narrower than the one for conditions. For example, report
       // attributes, query columns and transformation data attributes are rejected as sources
       // here.
       if (mirda.getDestinationOfFeatureMap() != null)
       {
           Iterator iter = mirda.getDestinationOfFeatureMap().getSourceFeatureIterator();
           while (iter.hasNext())
           {
               MIRFeature mirf = (MIRFeature)iter.next();
               switch (mirf.getElementType())
               {
                   case MIRElementType.ATTRIBUTE:
                   case MIRElementType.SQL_VIEW_ATTRIBUTE:
                   case MIRElementType.CONDITION:
                   case MIRElementType.DIMENSION_ATTRIBUTE:
                   case MIRElementType.MEASURE:
                   case MIRElementType.ALIAS_FEATURE:
                   case MIRElementType.DATA_ATTRIBUTE:
                   case MIRElementType.PROMPT_ANSWER:
                   case MIRElementType.CONNECTION_FEATURE:
                   {
                   }
                   break;
                   default:
                   {
                       valid = false;
                       MVLD.VALID_FEATURE_MAP_INVALID_FEATURE.log(mirda.getPath(), MIRElementType.getName(mirf.getElementType()), "source");
                   }
               }
           }
       }
       return valid;
   }

   boolean validateMIRDrillPathSemantic(MIRDrillPath mirdp, MIRValidationLevel.Enum validationLevel)
   {
       boolean valid = true;
       // A drill path must have level associations, at least one top and at least one bottom, and
       // must not reach the same level twice. The three count checks are independent, so an empty
       // path can log all three.
       if (mirdp.getDrillPathLevelAssociationCount() == 0)
       {
           valid = false;
           MVLD.VALID_DRILL_PATH_EMPTY.log(mirdp.getPath());
       }
       if (mirdp.getTopDrillPathLevelAssociationCount() == 0)
       {
           valid = false;
           MVLD.VALID_DRILL_PATH_MISSING_TOP.log(mirdp.getPath());
       }
       if (mirdp.getBottomDrillPathLevelAssociationCount() == 0)
       {
           valid = false;
           MVLD.VALID_DRILL_PATH_MISSING_BOTTOM.log(mirdp.getPath());
       }
       // TreeSet.add returns false when an equal level is already present, judged by the set's
       // ordering rather than by identity. The loop stops at the first repeat, so only one
       // duplicate is reported.
       TreeSet<MIRLevel> levelTree = new TreeSet<MIRLevel>();
       Iterator iter = mirdp.getDrillPathLevelAssociationIterator();
       while (iter.hasNext())
       {
           MIRDrillPathLevelAssociation mirdpla = (MIRDrillPathLevelAssociation)iter.next();
           MIRLevel mirl = mirdpla.getLevel();
           // it is okay if mirl is null at this point
           if (null != mirl)
           {
               if (!levelTree.add(mirl))
               {
                   valid = false;
                   MVLD.VALID_DRILLPATH_LEVEL.log(buildValidationName(mirdp),
                                                  buildValidationName(mirl));
                   break;
               }
           }
       }

       return valid;
   }

   boolean validateMIRDrillPathLevelAssociationSemantic(MIRDrillPathLevelAssociation mirdpla, MIRValidationLevel.Enum validationLevel)
   {
       boolean valid = true;
       // A drill-path level association needs a level. Its outgoing links are checked against that
       // level and against the drill path that holds it.
       if (mirdpla.getLevel() == null)
       {
           valid = false;
           MVLD.VALID_DRILL_PATH_LEVEL_ASSOCIATION_MISSING_LEVEL.log(mirdpla.getPath());
       }

       // Exactly one of two roles is required: having child level associations, or being the
       // bottom of the drill path. Having neither and having both are each reported with their own
       // message.
       if ((mirdpla.getLevelAssociationCount() == 0) &&
           (mirdpla.getBottomOfDrillPath() == null))
       {
           valid = false;
           MVLD.VALID_DRILL_PATH_LEVEL_ASSOCIATION_MISSING_LEVEL_ASSOCIATION.log(mirdpla.getPath());
       }
       else if ((mirdpla.getLevelAssociationCount() > 0) &&
                (mirdpla.getBottomOfDrillPath() != null))
       {
           valid = false;
           MVLD.VALID_DRILL_PATH_LEVEL_ASSOCIATION_BOTTOM_LEVEL_ASSOCIATION.log(mirdpla.getPath());
       }

       Iterator iter = mirdpla.getLevelAssociationIterator();
       while (iter.hasNext())
       {
           MIRLevelAssociation mirla = (MIRLevelAssociation)iter.next();
           // Each outgoing level association must start at this association's level; the check is
           // skipped if either level is missing.
           if ((mirdpla.getLevel() != null) && (mirla.getParentLevel() != null))
           {
               if (mirdpla.getLevel() != mirla.getParentLevel())
               {
                   valid = false;
                   MVLD.VALID_DRILL_PATH_LEVEL_ASSOCIATION_INVALID_PARENT_LEVEL.log(mirdpla.getPath(),
                                                                                 mirla.getPath());
               }
           }
           // The child level must itself be placed in the same drill path, meaning some drill-path
           // level association of the child level belongs to this association's drill path.
           // Example: a link from Year to Month fails when Month appears only in another drill
           // path.
           if ((mirdpla.getDrillPath() != null) && (mirla.getChildLevel() != null))
           {
               boolean bFound = false;
               Iterator iterCPLA = mirla.getChildLevel().getDrillPathLevelAssociationIterator();
               while (iterCPLA.hasNext())
               {
                   if (mirdpla.getDrillPath().containsDrillPathLevelAssociation((MIRDrillPathLevelAssociation)iterCPLA.next()))
                   {
                       bFound = true;
                       break;
                   }
               }
               if (!bFound)
               {
                   valid = false;
                   MVLD.VALID_DRILL_PATH_LEVEL_ASSOCIATION_INVALID_CHILD_LEVEL.log(mirdpla.getPath(),
                                                                                 mirla.getPath());
               }
           }
       }
       return valid;
   }

   /**
    * Runs three independent element-wide checks: required names, native-id uniqueness across
    * everything validated so far, and at most one property value per property type.
    */
   boolean validateMIRElementSemantic(MIRElement el, MIRValidationLevel.Enum validationLevel)
   {
     // The name is required for the kinds listed below, matched with isInstanceOf so that subtypes
     // count. Joins and connection classifiers are exempt among classifiers; connection features
     // and features whose parent is a join are exempt among features.
     boolean valid = true;
      // element types that require a name
      if ((el.getName().isEmpty()) &&
         ((el.isInstanceOf(MIRElementType.CLASSIFIER) && !el.isInstanceOf(MIRElementType.JOIN) && !el.isInstanceOf(MIRElementType.CONNECTION_CLASSIFIER)) ||
           (el.isInstanceOf(MIRElementType.FEATURE) && !el.isInstanceOf(MIRElementType.CONNECTION_FEATURE) && !el.getParent().isInstanceOf(MIRElementType.JOIN)) ||
           (el.isInstanceOf(MIRElementType.ACTIVITY_STEP)) ||
           (el.isInstanceOf(MIRElementType.BUSINESS_RULE)) ||
           (el.isInstanceOf(MIRElementType.CLASS_DIAGRAM)) ||
           (el.isInstanceOf(MIRElementType.CONNECTION)) ||
           (el.isInstanceOf(MIRElementType.DESIGN_PACKAGE)) ||
           (el.isInstanceOf(MIRElementType.DI_EMBEDDING)) ||
           (el.isInstanceOf(MIRElementType.DRILL_PATH)) ||
           (el.isInstanceOf(MIRElementType.HIERARCHY)) ||
           (el.isInstanceOf(MIRElementType.MODEL)) ||
           (el.isInstanceOf(MIRElementType.NAMED_PARAMETER_CONTEXT)) ||
           (el.isInstanceOf(MIRElementType.OPERATION)) ||
           (el.isInstanceOf(MIRElementType.PARAMETER_DEFINITION)) ||
           (el.isInstanceOf(MIRElementType.REPORT)) ||
           (el.isInstanceOf(MIRElementType.STORE_CONNECTION)) ||
           (el.isInstanceOf(MIRElementType.STORED_PROCEDURE)) ||
           (el.isInstanceOf(MIRElementType.SYNONYM)) ||
           (el.isInstanceOf(MIRElementType.TRANSFORMATION)) ||
           (el.isInstanceOf(MIRElementType.TRIGGER)) ||
           (el.isInstanceOf(MIRElementType.TYPE)) ||
           (el.isInstanceOf(MIRElementType.USED_PARAMETER)) ||
           (el.isInstanceOf(MIRElementType.FOLDER_CONTENT)) ||
           (el.isInstanceOf(MIRElementType.CATEGORY)) ||
           (el.isInstanceOf(MIRElementType.TERM)) ||
           (el.isInstanceOf(MIRElementType.CONCEPTUAL_DOMAIN)) ||
           (el.isInstanceOf(MIRElementType.MODEL_USER)) ||
           (el.isInstanceOf(MIRElementType.JOIN_GROUP))))
      {
         MVLD.VALID_NO_NAME.log(MIRElementType.getName(el.getElementType()), el.getPath());
         valid = false;
      }

      //check nativeIDs
      String nativeId = el.getNativeId();
      // Empty native ids are not tracked, so any number of elements may leave theirs empty.
      if (!nativeId.isEmpty())
      {
          if (nativeIds.contains(nativeId))
          {
              valid = false;
              MVLD.VALID_UNIQUE_NATIVEID.log(MIRElementType.getName(el.getElementType()), el.getPath(),
                                     nativeId);
          }
          // The id is added even after a duplicate is found. With three elements sharing one id,
          // the second and third each fail.
          nativeIds.add(nativeId);
      }

      //check multiple PropertyValues with the same PropertyType in the same Element
      HashSet<MIRPropertyType> pvs = new HashSet<MIRPropertyType>(2*el.getPropertyValueCount());
      // The set is sized at twice the value count so it need not grow while filling. Each property
      // type seen a second time fails, and values without a type are ignored. Example: two values
      // typed Owner on one element give one message.
      Iterator iter = el.getPropertyValueIterator();
      while (iter.hasNext())
      {
         MIRPropertyType mirpt = ((MIRPropertyValue) iter.next()).getPropertyType();
         if(mirpt != null)
         {
            if (!pvs.add(mirpt))
            {
               valid = false;
               MVLD.VALID_MULTIPLE_UDP_VALUE.log(el.getPath(),mirpt.getPath());
            }
         }
      }

      return valid;
   }

   boolean validateMIRFeatureSemantic(MIRFeature mirf, MIRValidationLevel.Enum validationLevel)
   {
      boolean valid = true;
      // Only a missing type is checked, and only for the feature kinds below; other features may
      // have no type at all.
      if (mirf.getType() == null)
      {
         // A transformation data attribute needs a type only when it has a classifier and that
         // classifier, cast to a transformation data set, is not the variable of an embedded
         // transformation. The cast assumes such attributes sit in transformation data sets.
         if ((mirf.getElementType() == MIRElementType.ATTRIBUTE) ||
             (mirf.getElementType() == MIRElementType.DIMENSION_ATTRIBUTE) ||
             (mirf.getElementType() == MIRElementType.MEASURE) ||
             (mirf.getElementType() == MIRElementType.DATA_ATTRIBUTE) ||
             (((mirf.getElementType() == MIRElementType.TRANSFORMATION_DATA_ATTRIBUTE) && (mirf.getClassifier() != null)
                   && ((((MIRTransformationDataSet)mirf.getClassifier()).getVariableOfEmbeddedTransformation() == null)))))
         {
            MVLD.VALID_FEATURE_TO_TYPE.log(mirf.getPath());
            valid = false;
         }
      }
      return valid;
   }

   boolean validateMIRFeatureMapSemantic(MIRFeatureMap mirfm, MIRValidationLevel.Enum validationLevel)
   {
      boolean valid = true;

      // Verbose warning only. A map with no source and no control feature is reported when it has
      // neither an operation nor a description, or when its expression refers to some model
      // element. A sourceless map whose expression is constant, or which carries only a
      // description, is not reported.
      if (isVerbose(validationLevel))
      {
         if ((mirfm.getSourceFeatureCount() == 0)
          && (mirfm.getControlFeatureCount() == 0)
          && (((mirfm.getOperation().isEmpty()) && (mirfm.getDescription().isEmpty()))
           || ((mirfm.getExpression() != null) && !isConstantExpression(mirfm.getExpression()))))
         {
            MVLD.VALID_FEATURE_MAP_NO_SOURCE_FEATURE.log(mirfm.getPath());
         }
      }

      MIRClassifier destinationClassifier = null;
      // The destination feature is required. When both it and the classifier map are known, its
      // classifier must be the map's destination classifier.
      MIRFeature mirfDestination = mirfm.getDestinationFeature();
      if (mirfDestination == null)
      {
         valid = false;
         MVLD.VALID_FEATURE_MAP_NO_DESTINATION_FEATURE.log(mirfm.getPath());
      }
      else
      {
         destinationClassifier = mirfDestination.getClassifier();
         if ((mirfm.getClassifierMap() != null) && (destinationClassifier != null) &&
             (mirfm.getClassifierMap().getDestinationClassifier() != destinationClassifier))
         {
            valid = false;
            MVLD.VALID_FEATURE_MAP_MISSING_PARENT_CLASSIFIER.log(mirfm.getPath(), "destination",
                                                                 mirfDestination.getPath());
         }
      }

      // Every source feature must come from a source classifier of the owning classifier map. A
      // source on the destination classifier itself is exempt, and so is a control classifier's
      // feature when the destination is a CONDITION or QUERY_FILTER.
      Iterator iterSource = mirfm.getSourceFeatureIterator();
      while (iterSource.hasNext())
      {
         MIRFeature mirfSource = (MIRFeature)iterSource.next();
         if (mirfm.getClassifierMap() != null)
         {
            MIRClassifier sourceClassifier = mirfSource.getClassifier();
            if ((sourceClassifier != null)
             && (!mirfm.getClassifierMap().containsSourceClassifier(sourceClassifier)))
            {
               // Worked case: the destination is a condition on data set D, and the source comes
               // from data set C, which is a control but not a source of the map. C differs from D
               // and the destination is set, but it is a condition and C is a control, so nothing
               // is logged. If the destination is an attribute instead, the error is logged.
               if ((sourceClassifier != destinationClassifier)
                && ((mirfDestination == null)
                 || (   ((mirfDestination.getElementType() != MIRElementType.CONDITION)
                      && (mirfDestination.getElementType() != MIRElementType.QUERY_FILTER))
                     || (!mirfm.getClassifierMap().containsControlClassifier(sourceClassifier)))))
               {
                  valid = false;
                  MVLD.VALID_FEATURE_MAP_MISSING_PARENT_CLASSIFIER.log(mirfm.getPath(), "source",
                                                                       mirfSource.getPath());
               }
            }
         }
      }

      // Control features follow the same rule against the map's control classifiers, with only the
      // destination classifier exempt.
      Iterator iterControl = mirfm.getControlFeatureIterator();
      while (iterControl.hasNext())
      {
         MIRFeature mirfControl= (MIRFeature)iterControl.next();
         if (mirfm.getClassifierMap() != null)
         {
            MIRClassifier controlClassifier = mirfControl.getClassifier();
            if ((controlClassifier != null)
             && (!mirfm.getClassifierMap().containsControlClassifier(controlClassifier)))
            {
               if (controlClassifier != destinationClassifier)
               {
                  valid = false;
                  MVLD.VALID_FEATURE_MAP_MISSING_PARENT_CLASSIFIER.log(mirfm.getPath(), "control",
                                                                       mirfControl.getPath());
               }
            }
         }
      }

      return valid;
   }

   /**
    * Every namespace element must have one of three raw element type codes. The first other one is
    * reported and ends the scan, so at most one message is logged.
    */
   boolean validateMIRFileDirectorySemantic(MIRFileDirectory mirfd, MIRValidationLevel.Enum validationLevel)
   {
       boolean valid = true;
       Iterator iter = mirfd.getAllNamespaceElementIterator();
       while (iter.hasNext())
       {
           MIRNamespaceElement mirne = (MIRNamespaceElement)iter.next();

           final short elementType = mirne.getElementType();

           if ( !((elementType == 13) || (elementType == 209) || (elementType == 207)) )
           {
               valid = false;
               MVLD.VALID_DATA_PACKAGE_OBJECT_TYPE.log(mirfd.getPath(),
                   MIRElementType.getName(mirfd.getElementType()), MIRElementType.getName(elementType));
               break;
           }
       }
       return valid;
   }

    // Validate the given MIRFilter
    boolean validateMIRFilterSemantic(MIRFilter mirFilter, MIRValidationLevel.Enum validationLevel) {
        // Only filters filled by a classifier map are checked. Each unaccepted source logs
        // separately, and all sources are examined.
        boolean result = true;
        
        if (mirFilter.getDestinationOfClassifierMap() != null) {
            // all of the sources of the classifier map must be of one of the accepted element types
            for (Iterator i = mirFilter.getDestinationOfClassifierMap().getSourceClassifierIterator(); i.hasNext();) {
                MIRClassifier mirClassifier = (MIRClassifier)i.next();
                switch (mirClassifier.getElementType()) {
                    case MIRElementType.CLASS:
                    case MIRElementType.SQL_VIEW_ENTITY:
                    case MIRElementType.DIMENSION:
                    case MIRElementType.FILTER:
                    case MIRElementType.ALIAS_CLASSIFIER:
                    case MIRElementType.DATA_SET:
                    case MIRElementType.REPORT_DATA_SET:
                    case MIRElementType.PROMPT:
                    case MIRElementType.CONNECTION_CLASSIFIER:
                        break;
                    default:
                        result = false;
                        MVLD.VALID_CLASSIFIER_MAP_INVALID_CLASSIFIER.log(mirFilter.getPath(), MIRElementType.getName(mirClassifier.getElementType()), "source");
                }
            }
        }

        return result;
    }

    // Validate the given MIRForeignKey
    boolean validateMIRForeignKeySemantic(MIRForeignKey mirForeignKey, MIRValidationLevel.Enum validationLevel) {
        // Gathers the foreign key rules in order: the link to a candidate key, the role link
        // outside database models, attribute matching against the candidate key, the kind of role
        // used, and whether the candidate key's class sits at the far end of that role. Missing
        // links and attributes are errors, while duplicates, type mismatches and count differences
        // are warnings.
        boolean result = true;

        // the associated candidate should not be NULL
        if (mirForeignKey.getCandidateKey() == null) {
            MVLD.VALID_FOREIGN_KEY_TO_CANDIDATE.log(mirForeignKey.getPath());
            result = false;
        } else if (isVerbose(validationLevel) && mirForeignKey.getCandidateKey().getPrimaryOfClass() == null) {
            // Verbose warning only: a foreign key may point at a unique key that is not a primary
            // key, but it is reported.
            MVLD.VALID_FOREIGN_KEY_TO_PRIMARY.log(mirForeignKey.getPath());
        }

        // if we are not a database model, then we must have either an association role or a generalization role
        if (!isDatabaseModel(mirForeignKey)) {
            
            // a foreign key must reference either an association role or a generalization role
            if (mirForeignKey.getAssociationRole() == null && mirForeignKey.getGeneralizationRole() == null) {
                // Reached only when isDatabaseModel is false, so a database store whose design
                // packages fail its native-type test still gets these role checks. A key needs
                // exactly one of an association role or a generalization role.
                MVLD.VALID_FOREIGN_KEY_NO_REFERENCE.log(mirForeignKey.getPath());
                result = false;
            } else if (mirForeignKey.getAssociationRole() != null && mirForeignKey.getGeneralizationRole() != null) {
                MVLD.VALID_FOREIGN_KEY_TOO_MANY_REFERENCES.log(mirForeignKey.getPath());
                result = false;
            }
            
            // the associated class should match either the association role or the generalization role
            if (mirForeignKey.getAssociatedClass() != null) {
                // When both roles are set, both are compared, so a class mismatch can come from
                // either side.
                if ((mirForeignKey.getAssociationRole() != null && mirForeignKey.getAssociationRole().getAssociatedClass() != mirForeignKey.getAssociatedClass())
                    || (mirForeignKey.getGeneralizationRole() != null && mirForeignKey.getGeneralizationRole().getAssociatedClass() != mirForeignKey.getAssociatedClass())) {
                    MVLD.VALID_FOREIGN_KEY_CLASS.log(mirForeignKey.getPath());
                    result = false;
                }
            }
        }

        // flag to determine if we should warn about duplicate attributes;
        // no warnings for models imported from a document structure model of type 0
        boolean logDuplicateWarnings = true;
        // The flag is only cleared at verbose level; at other levels it stays true and the
        // duplicate, type and count warnings below are still logged. The test looks at the model
        // that holds the root model's content.
        if (isVerbose(validationLevel)) {
            MIRModel rootModel = mirForeignKey.getRootModel();
            if (rootModel.getContent() != null) {
                MIRModel mirImportedModel = rootModel.getContent().getRootModel();
                if (mirImportedModel.isInstanceOf(MIRElementType.DIRECTORY_STRUCTURE_MODEL)
                    && (((MIRDirectoryStructureModel)mirImportedModel).getType() == MIRDirectoryStructureType.DATA_INTEGRATION)) {
                    logDuplicateWarnings = false;
                }
            }
        }
            
        // verify the attributes
        // we allow more foreign key attributes than candidate attributes which means
        // that there may be duplicates in the foreign key.

        TreeSet validForeignKeyAttributes = new TreeSet();  // the current list of valid foreign key attributes

        // if we have no candidate, then we can't validate anything more.  An error has already been flagged.
        if (mirForeignKey.getCandidateKey() != null) {
            // Each foreign key attribute is matched to candidate attributes, and the matches are
            // collected in validForeignKeyAttributes. That set is a TreeSet, so a failed add means
            // the candidate attribute was already matched by another foreign key attribute.
            for (Iterator i = mirForeignKey.getAttributeIterator(); i.hasNext();) {
                MIRAttribute mirForeignKeyAttribute = (MIRAttribute)i.next();

                // the attribute should not be an autoincrement
                if (mirForeignKeyAttribute.getType() != null && "AUTOINCREMENT".equals(mirForeignKeyAttribute.getType().getDataType())) {
                    // The data type is compared to a fixed string exactly, so the test is
                    // case-sensitive.
                    MVLD.VALID_AUTOINCREMENT_IN_KEY.log(mirForeignKey.getPath(), mirForeignKeyAttribute.getPath());
                    result = false;
                }
                
                // let's get the possible list of candidate attributes based on the source attributes
                // from the association map.
                ArrayList mirAttributes = new ArrayList();
                // Only role-name maps that belong to this foreign key and have a source attribute
                // are used, so one foreign key attribute may match several candidate attributes.
                for (Iterator iMappedAttributes = mirForeignKeyAttribute.getDestinationOfAssociationRoleNameMapIterator(); iMappedAttributes.hasNext();) {
                    MIRAssociationRoleNameMap mirMap = (MIRAssociationRoleNameMap)iMappedAttributes.next();
                    if (mirMap.getForeignKey() == mirForeignKey && mirMap.getSourceAttribute() != null) {
                        mirAttributes.add(mirMap.getSourceAttribute());
                    }
                }
                MIRAttribute nameMapSourceAttribute = null; 
                if (mirAttributes.size() == 0) {                
                    // fall back to matching the candidate attribute by name
                    MIRAttribute candidateAttribute = mirForeignKey.getCandidateKey().getAttribute(mirForeignKeyAttribute.getName());
                    // The equals test keeps only an exact-name match, whatever rule getAttribute
                    // uses to look the name up.
                    if (candidateAttribute != null && candidateAttribute.getName().equals(mirForeignKeyAttribute.getName())) {
                        mirAttributes.add(candidateAttribute);
                    }
                }
                // No match, by map or by name, is an error for this attribute; the loop goes on
                // with the next one.
                if (mirAttributes.size() == 0) {
                    MVLD.VALID_FOREIGN_KEY_ATTRIBUTE_NO_MATCH.log(mirForeignKey.getPath(), mirForeignKeyAttribute.getPath());
                    result = false;
                } else {
                
                    // let's determine if there was a previously matching attribute
                    for (int iAttribute = 0; iAttribute < mirAttributes.size(); iAttribute++) {
                        MIRAttribute mirAttribute = (MIRAttribute)mirAttributes.get(iAttribute);
                        
                        // A repeated candidate attribute is a warning, not an error, and only the
                        // flag mutes it.
                        if (!validForeignKeyAttributes.add(mirAttribute) && logDuplicateWarnings) {
                            // add a warning
                            MVLD.VALID_FOREIGN_KEY_ATTRIBUTE_DUPLICATE_MATCH.log(mirForeignKey.getPath(), mirForeignKeyAttribute.getPath());
                        }
                        
                        // verify the information types
                        if (mirForeignKeyAttribute.getType() != null && mirAttribute.getType() != null) {
                            // foreign key type must be compatible with candidate type
                            String foreignKeyBaseType = mirForeignKeyAttribute.getType().getDataType();
                            String candidateBaseType = mirAttribute.getType().getDataType();
                            
                            // Only two type families are compared: a numeric candidate needs a
                            // numeric foreign key type, and a string candidate needs a string one.
                            // A candidate whose type is in neither family imposes nothing, and a
                            // missing type on either side skips the test.
                            if (   (MIRBaseTypeList.isMIRNumeric(candidateBaseType) && !MIRBaseTypeList.isMIRNumeric(foreignKeyBaseType))
                                || (MIRBaseTypeList.isMIRString(candidateBaseType) && !MIRBaseTypeList.isMIRString(foreignKeyBaseType))
                               ) {
                               
                               if (logDuplicateWarnings)
                               {
                                   // add this to the message log ... it is a warning
                                   MVLD.VALID_FOREIGN_KEY_ATTRIBUTE_TYPE_MISMATCH.log(mirForeignKey.getPath(), mirForeignKeyAttribute.getPath());
                               }
                            }
                        }
                    }
                }
            }

            // now we should have the same number of attributes as the candidate
            if (mirForeignKey.getCandidateKey().getAttributeCount() != mirForeignKey.getAttributeCount() && logDuplicateWarnings) {
                MVLD.VALID_FOREIGN_KEY_ATTRIBUTE_COUNT.log(mirForeignKey.getPath());
            }

            // Now do a "brute force" search for each candidate attribute not matched yet,
            // looking for a foreign key attribute with the same name.
            if (mirForeignKey.getCandidateKey().getAttributeCount() != validForeignKeyAttributes.size()) {
                // Runs only when some candidate attribute was not matched. Worked example:
                // candidate key (ID, CODE) and foreign key (ID) with no role-name maps. ID matches
                // by name, so the set holds {ID}. The count warning fires because 2 differs from
                // 1, and CODE, absent from the foreign key, is reported missing as an error.
                for (Iterator iCandidateAttribute = mirForeignKey.getCandidateKey().getAttributeIterator(); iCandidateAttribute.hasNext();) {
                    MIRAttribute mirCandidateAttribute = (MIRAttribute)iCandidateAttribute.next();
                    
                    // check if this candidate attribute is in our list of valid foreign key attributes
                    if (!validForeignKeyAttributes.contains(mirCandidateAttribute)) {
                        // if the attribute with the same name exists in the foreign key list then it indicates a naming problem, not that the
                        // attribute is missing.  We will flag the possibility of a duplicate 
                        MIRAttribute mirForeignKeyAttribute = mirForeignKey.getAttribute(mirCandidateAttribute.getName());
                        // A same-named foreign key attribute means the name is there but the
                        // mapping did not reach this candidate attribute, so it is reported as a
                        // possible duplicate warning rather than a missing attribute.
                        if (mirForeignKeyAttribute != null && mirForeignKeyAttribute.getName().equals(mirCandidateAttribute.getName())) {
                            if (logDuplicateWarnings) {
                                MVLD.VALID_FOREIGN_KEY_ATTRIBUTE_DUPLICATE_MATCH.log(mirForeignKey.getPath(), mirForeignKeyAttribute.getPath());
                            }
                        } else {
                            // the candidate attribute is missing
                            MVLD.VALID_FOREIGN_KEY_ATTRIBUTE_MISSING.log(mirForeignKey.getPath(), mirCandidateAttribute.getPath());
                        result = false;
                        }
                    }
                }
            }
        }
        
        
        // we should be associated with either an association role that is not a source or
        // a generalization role that is a subtype role
        if (mirForeignKey.getAssociationRole() != null && mirForeignKey.getAssociationRole().getSource()) {
            MVLD.VALID_FOREIGN_KEY_SOURCE_ASSOCIATION_ROLE.log(mirForeignKey.getPath(), mirForeignKey.getAssociationRole().getPath());
            result = false;
        } else if (mirForeignKey.getGeneralizationRole() != null && mirForeignKey.getGeneralizationRole().getSubtypeOfGeneralization() == null) { 
            // A generalization role with no subtype generalization is not a subtype role, and the
            // key is rejected for using it.
            MVLD.VALID_FOREIGN_KEY_PARENT_GENERALIZATION_ROLE.log(mirForeignKey.getPath(), mirForeignKey.getGeneralizationRole().getPath());
            result = false;
        }           

        // the class of the candidate key must be related to the foreign key
        // via the association role or the generalization role
        if (mirForeignKey.getCandidateKey() != null && mirForeignKey.getCandidateKey().getAssociatedClass() != null) {
            // Searches for the candidate key's class on the far side of the role. With an
            // association role, any other role of the same association that is bound to that class
            // will do.
            boolean foundParent = false;
            if (mirForeignKey.getAssociationRole() != null && mirForeignKey.getAssociationRole().getAssociation() != null) {
                for (Iterator iParentRole = mirForeignKey.getAssociationRole().getAssociation().getAssociationRoleIterator(); iParentRole.hasNext();) {
                    MIRAssociationRole mirParentRole = (MIRAssociationRole)iParentRole.next();
                    if (mirParentRole != mirForeignKey.getAssociationRole() 
                        && mirParentRole.getAssociatedClass() == mirForeignKey.getCandidateKey().getAssociatedClass()) {
                        foundParent = true;
                        break;
                    }
                }
            } else if (mirForeignKey.getGeneralizationRole() != null && mirForeignKey.getGeneralizationRole().getSubtypeOfGeneralization() != null) {
                // if we are a generalization role, then the parent can only be satisfied by a reference that references one role in the generalization.
                
                // the candidate key must not belong to a subtype of the generalization
                MIRGeneralization mirParentGener = mirForeignKey.getGeneralizationRole().getSubtypeOfGeneralization();
                // Each subtype role bound to the candidate key's class logs an error, so a
                // candidate key on a sibling subtype is rejected even if a supertype also matches.
                Iterator nIter = mirParentGener.getSubtypeGeneralizationRoleIterator();
                while(nIter.hasNext()){
					MIRGeneralizationRole mirSubGenerRole = (MIRGeneralizationRole)nIter.next();
					if(mirSubGenerRole.getAssociatedClass() == mirForeignKey.getCandidateKey().getAssociatedClass()){
						MVLD.VALID_FOREIGN_KEY_PARENT_GENER.log(mirForeignKey.getPath());
						result = false;						
					}
				}					

                // we have to search the supertypes in this generalization. 
                foundParent = false;
                Iterator i = mirParentGener.getSupertypeGeneralizationRoleIterator();
                while (i.hasNext()) {
                    MIRGeneralizationRole mirPeerRole = (MIRGeneralizationRole)i.next();
                    if (mirPeerRole.getAssociatedClass() == mirForeignKey.getCandidateKey().getAssociatedClass()) {
                        foundParent = true;
                        break;
                    }
                }
                if (!foundParent) {
                    MVLD.VALID_FOREIGN_KEY_PARENT_GENER.log(mirForeignKey.getPath());
                    result = false;
                    // the error is already reported, skip the generic message below
                    foundParent = true;
                }
            } else {
                // With neither usable role there is nothing to relate the candidate to, so the
                // generic parent error is not raised.
                foundParent = true;
            }

            if (!foundParent) {
                MVLD.VALID_FOREIGN_KEY_PARENT_CLASS.log(mirForeignKey.getPath());
                result = false;
            }
        }            

        return result;
    }

    // Validate the given MIRGeneralization
    boolean validateMIRGeneralizationSemantic(MIRGeneralization mirGeneralization, MIRValidationLevel.Enum validationLevel) {
        // Checks that a generalization has both sides, that no class is on both sides or twice on
        // one side, that its diagrams show a class from each side, and that its discriminators
        // belong to a supertype.
        boolean result = true;
        
        if (mirGeneralization.getSupertypeGeneralizationRoleCount() == 0) {
            // must have supertypes
            MVLD.VALID_GENER_TO_SUPERTYPE.log(mirGeneralization.getPath());
            result = false;
        }

        if (mirGeneralization.getSubtypeGeneralizationRoleCount() == 0) {
            // must have at least one subtype
            MVLD.VALID_GENER_TO_SUBTYPE.log(mirGeneralization.getPath());
            result = false;
        }

        // the supertypes shall not be found in the subtypes
        for (Iterator i = mirGeneralization.getSupertypeGeneralizationRoleIterator(); i.hasNext();) {
            MIRGeneralizationRole mirGeneralizationRole = (MIRGeneralizationRole)i.next();
            MIRClass mirClass = mirGeneralizationRole.getAssociatedClass();
            
            // verify that this class is not a subtype
            for (Iterator iSubtypeRole = mirGeneralization.getSubtypeGeneralizationRoleIterator(); iSubtypeRole.hasNext();) {
                MIRGeneralizationRole mirSubtypeRole = (MIRGeneralizationRole)iSubtypeRole.next();
                if (mirClass == mirSubtypeRole.getAssociatedClass()) {
                    MVLD.VALID_GENER_CYCLE.log(mirGeneralization.getPath(), mirClass.getPath());
                    result = false;
                }
            }
        }

        // the supertypes referenced by this generalization must be unique - no duplicates
        for (Iterator i = mirGeneralization.getSupertypeGeneralizationRoleIterator(); i.hasNext();) {
            MIRGeneralizationRole mirGeneralizationRole = (MIRGeneralizationRole)i.next();
            MIRClass mirClass = mirGeneralizationRole.getAssociatedClass();
            
            // verify that this class is not duplicated as a supertype
            for (Iterator iSubtypeRole = mirGeneralization.getSupertypeGeneralizationRoleIterator(); iSubtypeRole.hasNext();) {
                MIRGeneralizationRole mirSubtypeRole = (MIRGeneralizationRole)iSubtypeRole.next();
                // Roles are told apart by identity, not by class, so two roles on one class are
                // found once from each side and produce two messages.
                if (mirClass == mirSubtypeRole.getAssociatedClass() && mirGeneralizationRole != mirSubtypeRole) {
                    MVLD.VALID_GENER_DUPLICATE.log(mirGeneralization.getPath(), buildValidationName(mirClass));
                    result = false;
                }
            }

            // verify that this class is not a subtype
            for (Iterator iSubtypeRole = mirGeneralization.getSubtypeGeneralizationRoleIterator(); iSubtypeRole.hasNext();) {
                MIRGeneralizationRole mirSubtypeRole = (MIRGeneralizationRole)iSubtypeRole.next();
                if (mirClass == mirSubtypeRole.getAssociatedClass()) {
                    MVLD.VALID_GENER_CYCLE.log(mirGeneralization.getPath(), buildValidationName(mirClass));
                    result = false;
                }
            }
        }

        // the subtypes referenced by this generalization must be unique - no duplicates
        for (Iterator i = mirGeneralization.getSubtypeGeneralizationRoleIterator(); i.hasNext();) {
            MIRGeneralizationRole mirGeneralizationRole = (MIRGeneralizationRole)i.next();
            MIRClass mirClass = mirGeneralizationRole.getAssociatedClass();
            
            // verify that this class is not duplicated as a subtype
            for (Iterator iSubtypeRole = mirGeneralization.getSubtypeGeneralizationRoleIterator(); iSubtypeRole.hasNext();) {
                MIRGeneralizationRole mirSubtypeRole = (MIRGeneralizationRole)iSubtypeRole.next();
                if (mirClass == mirSubtypeRole.getAssociatedClass() && mirGeneralizationRole != mirSubtypeRole) {
                    MVLD.VALID_GENER_DUPLICATE.log(mirGeneralization.getPath(), buildValidationName(mirClass));
                    result = false;
                }
            }
        }
        
        // each diagram must be owned by a superior class
        // each diagram must be owned by a subtype class
        if (mirGeneralization.getDiagramCount() > 0) {
            // Each diagram of the generalization needs at least one supertype class and at least
            // one subtype class on it. The two searches are independent, and each failure logs
            // separately.
            for (Iterator iDiagram = mirGeneralization.getDiagramIterator(); iDiagram.hasNext();) {
                MIRDiagram mirDiagram = (MIRDiagram)iDiagram.next();

                // each diagram must be owned by a superior class
                boolean foundOwner = false;
                for (Iterator iSuperior = mirGeneralization.getSupertypeGeneralizationRoleIterator(); iSuperior.hasNext();) {
                    MIRClass mirSuperClass = ((MIRGeneralizationRole)iSuperior.next()).getAssociatedClass();
                    if (mirSuperClass != null) {
                        if (mirSuperClass.containsDiagram(mirDiagram)) {
                            foundOwner = true;
                            break;
                        }
                    }
                }
                if (!foundOwner) {
                    // the diagram must be owned by a superior class
                    MVLD.VALID_SUPERTYPE_DIAGRAMS.log(mirGeneralization.getPath(), mirDiagram.getPath());
                    result = false;
                }

                // each diagram must be owned by a subtype class
                foundOwner = false;
                for (Iterator iSuperior = mirGeneralization.getSubtypeGeneralizationRoleIterator(); iSuperior.hasNext();) {
                    MIRClass mirSubtypeClass = ((MIRGeneralizationRole)iSuperior.next()).getAssociatedClass();
                    if (mirSubtypeClass != null) {
                        if (mirSubtypeClass.containsDiagram(mirDiagram)) {
                            foundOwner = true;
                            break;
                        }
                    }
                }
                if (!foundOwner) {
                    // the diagram must be owned by a subtype class
                    MVLD.VALID_SUBTYPE_DIAGRAMS.log(mirGeneralization.getPath(), mirDiagram.getPath());
                    result = false;
                }
            }   
        }
        
        // The discriminator attribute must be a member of the superior list
        for (Iterator iDiscriminator = mirGeneralization.getDiscriminatorAttributeIterator(); iDiscriminator.hasNext();) {
            MIRAttribute mirDiscriminatorAttribute = (MIRAttribute)iDiscriminator.next();
            // The discriminator's classifier is cast to MIRClass and compared by identity with
            // each supertype class. A missing match is a warning and does not clear the result.
            MIRClass mirDiscriminatorParent = (MIRClass)mirDiscriminatorAttribute.getClassifier();
            boolean foundParent = false;
            for (Iterator i = mirGeneralization.getSupertypeGeneralizationRoleIterator(); i.hasNext();) {
                MIRGeneralizationRole mirSuperiorRole = (MIRGeneralizationRole)i.next();
                if (mirSuperiorRole.getAssociatedClass() == mirDiscriminatorParent) {
                    foundParent = true;
                    break;
                }
            }
            
            if (!foundParent) {
                // must be a parent
                MVLD.VALID_DISCRIMINATOR_CLASS.log(mirGeneralization.getPath(), mirDiscriminatorAttribute.getPath());
            }
        }
        
        return result;
    }

    // Validate the given MIRGeneralizationRole
    boolean validateMIRGeneralizationRoleSemantic(MIRGeneralizationRole mirGeneralizationRole, MIRValidationLevel.Enum validationLevel) {
        // A role needs a class, and may be a subtype role or a supertype role but not both; a role
        // that is neither passes here.
        boolean result = true;

        if (mirGeneralizationRole.getAssociatedClass() == null) {
            MVLD.VALID_MISSING_GENERALIZATION_ROLE_CLASS.log(mirGeneralizationRole.getPath());
            result = false;
        }
        
        if (mirGeneralizationRole.getSubtypeOfGeneralization() != null && mirGeneralizationRole.getSupertypeOfGeneralization() != null) {
            // A single generalization role can be parent OR child
            MVLD.VALID_PARENT_CHILD_GENERALIZATION_ROLE.log(mirGeneralizationRole.getPath());
            result = false;
        }
            
        return result;
    }

    // Validate the given MIRGrouping
    boolean validateMIRGroupingSemantic(MIRGrouping mirGrouping, MIRValidationLevel.Enum validationLevel) {
        // The rules depend on the grouping type. Container types must have child groupings and no
        // leaf, while GROUP must have a leaf, no children, and a leaf on the class of its root
        // grouping. Types not listed are not checked.
        boolean result = true;
        
        MIRGrouping mirCurrentGrouping = mirGrouping;
        
        // determine the grouping type and verify the rules
        switch (mirGrouping.getGroupingType()) {
            case MIRGroupingType.SUBJECT_AREA:
            case MIRGroupingType.DIMENSION:
            // The raw code is grouped with the two named container types and follows the same
            // rules.
            case 3:
                // should have no leaf nodes, but must have at least one child
                if (mirGrouping.getLeafAssociationRole() != null) {
                    // Only one leaf is reported: an association-role leaf hides an attribute leaf.
                    result = false;
                    MVLD.VALID_GROUPING_HAS_LEAF.log(mirGrouping.getPath(), mirGrouping.getLeafAssociationRole().getPath());
                } else if (mirGrouping.getLeafAttribute() != null) {
                    result = false;
                    MVLD.VALID_GROUPING_HAS_LEAF.log(mirGrouping.getPath(), mirGrouping.getLeafAttribute().getPath());                
                }
                if (mirGrouping.getChildGroupingCount() == 0) {
                    result = false;
                    MVLD.VALID_GROUPING_TO_CHILDREN.log(mirGrouping.getPath());
                }
                break;
            case MIRGroupingType.GROUP:
                // must have a leaf
                if (mirGrouping.getLeafAssociationRole() == null && mirGrouping.getLeafAttribute() == null) {
                    result = false;
                    MVLD.VALID_GROUPING_MISSING_LEAF.log(mirGrouping.getPath());                
                } else {
                
                    // move up the tree to the root grouping, which must be associated with the
                    // same class as the leaf
                    while (true) {
                        // Climbs parent groupings until one has no parent, leaving
                        // mirCurrentGrouping as the root. Example: a leaf attribute of class Order
                        // under grouping G, whose root R is associated with Customer, logs an
                        // invalid member naming Order and Customer.
                        MIRGrouping mirParentGrouping = mirCurrentGrouping.getParentGrouping();
                        if (mirParentGrouping == null) {
                            // no more possible matches... the last grouping should be the root grouping now
                            
                            // now do the final check to see if this leaf is for the same class as the root grouping
                            MIRClass mirLeafClass = null; 
                            // When both leaves are set, the association role's class is used;
                            // otherwise the attribute's classifier is cast to MIRClass.
                            if (mirGrouping.getLeafAssociationRole() != null) {
                                mirLeafClass = mirGrouping.getLeafAssociationRole().getAssociatedClass();
                            } else {
                                mirLeafClass = (MIRClass)mirGrouping.getLeafAttribute().getClassifier();
                            }
                            
                            // the leaf must match the class for the root grouping
                            if (mirLeafClass != mirCurrentGrouping.getAssociatedClass()) {
                                result = false;
                                MVLD.VALID_GROUPING_INVALID_CLASS_MEMBER.log(mirGrouping.getPath(), buildValidationName(mirLeafClass), buildValidationName(mirCurrentGrouping.getAssociatedClass()));
                            }
                            break;
                                      
                        } else {
                        
                            // set the current grouping to the parent grouping and continue
                            mirCurrentGrouping = mirParentGrouping;
                        }
                    }
                }
                
                // Checked even when the leaf is missing, so a leafless group with children logs
                // two errors.
                if (mirGrouping.getChildGroupingCount() != 0) {
                    // should NOT have any children
                    result = false;
                    MVLD.VALID_GROUPING_LEAF_HAS_CHILDREN.log(mirGrouping.getPath());
                }
                break;
        }
        return result;
    }

    // Validate the given MIRHierarchy
    boolean validateMIRHierarchySemantic(MIRHierarchy mirHierarchy, MIRValidationLevel.Enum validationLevel) {
        // Checks the hierarchy's dimension link and its level associations, including top and
        // bottom. REGULAR hierarchies must also have a single bottom and distinct positions, and
        // each level may appear only once.
        boolean result = true;

        if (mirHierarchy.getDefaultOfDimension() != null && mirHierarchy.getDefaultOfDimension() != mirHierarchy.getDimension()) {
            result = false;
            MVLD.VALID_HIERARCHY_DIFFERENT_DIMENSIONS.log(mirHierarchy.getPath());
        }

        // a hierarchy must have associations
        if (mirHierarchy.getHierarchyLevelAssociationCount() == 0) {
            result = false;
            MVLD.VALID_HIERARCHY_EMPTY.log(mirHierarchy.getPath());
        }

        // Unlike most verbose checks, these clear the result: at verbose level a hierarchy without
        // a top, or without any bottom, fails.
        if (isVerbose(validationLevel)) {
            if (mirHierarchy.getTopHierarchyLevelAssociation() == null) {
                result = false;
                MVLD.VALID_HIERARCHY_MISSING_TOP.log(mirHierarchy.getPath());
            }
            if (mirHierarchy.getBottomHierarchyLevelAssociationCount() == 0) {
                result = false;
                MVLD.VALID_HIERARCHY_MISSING_BOTTOM.log(mirHierarchy.getPath());
            }
        }

        // for hierarchies of type 0, there must be at most one bottom
        if (mirHierarchy.getType() == MIRHierarchyType.REGULAR) {
            if (mirHierarchy.getBottomHierarchyLevelAssociationCount() > 1) {
                result = false;
                MVLD.VALID_HIERARCHY_TOO_MANY_BOTTOM.log(mirHierarchy.getPath());
            }
        
            // the level associations are ordered by position, no two of them can have the same position
            if (mirHierarchy.getHierarchyLevelAssociationCount() > 1) {
                // The list comes sorted by position, so equal positions sit next to each other and
                // comparing neighbours is enough. Example: positions 1, 2, 2, 3 fail at the third
                // element, and only the first clash is reported.
                List levelAssociations = mirHierarchy.getHierarchyLevelAssociationByPosition();
                MIRHierarchyLevelAssociation mirLastLevel = (MIRHierarchyLevelAssociation)levelAssociations.get(0);
                
                for (int n = 1; n < levelAssociations.size(); ++n) {
                    MIRHierarchyLevelAssociation mirLevel = (MIRHierarchyLevelAssociation)levelAssociations.get(n);
                    
                    // verify that the position is not the same as the previous one
                    if (mirLastLevel.getPosition() == mirLevel.getPosition()) {
                        result = false;
                        MVLD.VALID_HIERARCHY_LEVEL_ASSOCIATION_POSITION.log(mirHierarchy.getPath());
                        break;
                    }
                    mirLastLevel = mirLevel;
                }
            }
        }

        // every level can be referenced once and only once in a hierarchy
        TreeSet levelCache = new TreeSet();
        // Associations without a level are skipped. levelCache detects a repeat through
        // TreeSet.add returning false, and the loop stops after the first one.
        for (Iterator i = mirHierarchy.getHierarchyLevelAssociationIterator(); i.hasNext();) {
            MIRHierarchyLevelAssociation mirLevelAssociation = (MIRHierarchyLevelAssociation)i.next();
            MIRLevel mirLevel = mirLevelAssociation.getLevel();
            if (mirLevel == null)
            {
                continue;
            }
            if (!levelCache.add(mirLevel)) {
                result = false;
                MVLD.VALID_HIERARCHY_LEVEL.log(buildValidationName(mirHierarchy), buildValidationName(mirLevel));
                break;
            }
        }

        return result;
    }

	/**
	 * Mirrors the drill-path level association rules inside a hierarchy. It adds that the level's
	 * dimension must be the hierarchy's, and that REGULAR hierarchies use positions instead of
	 * explicit level associations.
	 */
	boolean validateMIRHierarchyLevelAssociationSemantic(MIRHierarchyLevelAssociation object, MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		if (object.getLevel() == null) {
			isValid = false;
			MVLD.VALID_HIERARCHY_LEVEL_ASSOCIATION.log(object.getPath());
		}
		
		if (object.getHierarchy() != null && object.getLevel() != null) {
			/* don't validate it when hierarchy is null */
			if (object.getLevel().getDimension() != object.getHierarchy().getDimension()) {
				isValid = false;
				MVLD.VALID_HIERARCHY_LEVEL_ASSOCIATION_DIFFERENT_DIMENSIONS.log(object.getPath());
			}
		}
		
		if (object.getHierarchy() != null) {
			MIRHierarchy hierarchy = object.getHierarchy();
			
			// In a REGULAR hierarchy any outgoing level association is an error. In other
			// hierarchies, exactly one of having level associations or being the bottom is
			// required.
			if (hierarchy.getType() == MIRHierarchyType.REGULAR && object.getLevelAssociationCount() != 0) {
	            isValid = false;
	            MVLD.VALID_HIERARCHY_LEVEL_ASSOCIATION_NO_LEVEL_ASSOCIATION.log(object.getPath());
			}
			
			if (hierarchy.getType() != MIRHierarchyType.REGULAR) {
				if (object.getLevelAssociationCount() == 0 && object.getBottomOfHierarchy() == null) {
					isValid = false;
					MVLD.VALID_HIERARCHY_LEVEL_ASSOCIATION_MISSING_LEVEL_ASSOCIATION.log(object.getPath());
				}
				else if (object.getLevelAssociationCount() > 0 && object.getBottomOfHierarchy() != null ) {
					isValid = false;
					MVLD.VALID_HIERARCHY_LEVEL_ASSOCIATION_BOTTOM_LEVEL_ASSOCIATION.log(object.getPath());
				}
			}
		}
		
		Iterator<? extends MIRObject> it = object.getLevelAssociationIterator();
		while (it.hasNext()) {
			MIRLevelAssociation levelAssociation = (MIRLevelAssociation)it.next();
			
			if (object.getLevel() != null && levelAssociation.getParentLevel() != null) {
				if (object.getLevel() != levelAssociation.getParentLevel()) {
					isValid = false;
					MVLD.VALID_HIERARCHY_LEVEL_ASSOCIATION_INVALID_PARENT_LEVEL.log(object.getPath(), levelAssociation.getPath());
				}
			}
			
			// The child level must have some hierarchy level association inside this same
			// hierarchy; one in another hierarchy does not count.
			if (object.getHierarchy() != null && levelAssociation.getChildLevel() != null) {
				boolean isFound = false;
				Iterator<? extends MIRObject> sit = levelAssociation.getChildLevel().getHierarchyLevelAssociationIterator();
				while (sit.hasNext()) {
					MIRHierarchyLevelAssociation hla = (MIRHierarchyLevelAssociation)sit.next();
					if (object.getHierarchy().containsHierarchyLevelAssociation(hla)) {
						isFound = true;
						break;
					}
				}
				
				if (isFound == false) {
					isValid = false;
					MVLD.VALID_HIERARCHY_LEVEL_ASSOCIATION_INVALID_CHILD_LEVEL.log(object.getPath(), levelAssociation.getPath());
				}
			}
		}
		
		return isValid;
	}

	/**
	 * An index needs members. Without a key, its member attributes must belong to its class; with
	 * a key, it must cover exactly the key's attributes.
	 */
	boolean validateMIRIndexSemantic(MIRIndex object, MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		if (object.getIndexMemberCount() == 0) {
			MVLD.VALID_INDEX_TO_INDEX_MEMBER.log(object.getPath());
			isValid = false;
		}
		
		if (object.getKey() == null) {
			// With neither a key nor a class nothing more is checked. Members without an attribute
			// are skipped, and the scan stops at the first attribute from another class.
			if (object.getAssociatedClass() != null) {
				Iterator<? extends MIRObject> it = object.getIndexMemberIterator();
				while (it.hasNext()) {
					MIRAttribute a = ((MIRIndexMember)it.next()).getAttribute();
					if (a != null && object.getAssociatedClass() != (MIRClass)a.getClassifier()) {
						MVLD.VALID_INDEX_INVALID_ATTRIBUTE.log(object.getPath(), a.getPath());
						isValid = false;
						break;
					}
				}
			}
		}
		else {
			// Counts are compared first, and only when they agree is each member tested for
			// membership in the key, so a mismatch reports the count alone. Example: key (A, B)
			// with members A and C has equal counts and fails on C.
			if (object.getIndexMemberCount() != object.getKey().getAttributeCount()) {
				MVLD.VALID_INDEX_INVALID_ATTRIBUTE_COUNT.log(object.getPath(), object.getKey().getPath());
				isValid = false;
			}
			else {
				Iterator<? extends MIRObject> it = object.getIndexMemberIterator();
				while (it.hasNext()) {
					MIRAttribute a = ((MIRIndexMember)it.next()).getAttribute();
					if (a != null && object.getKey().containsAttribute(a) == false) {
						MVLD.VALID_INDEX_INVALID_ATTRIBUTE.log(object.getPath(), a.getPath());
						isValid = false;
						break;
					}
				}
			}
		}
		
		return isValid;
	}

	boolean validateMIRIndexMemberSemantic(MIRIndexMember object, MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		// Every index member must name an attribute.
		if (object.getAttribute() == null) {
			MVLD.VALID_INDEX_MEMBER_TO_ATTRIBUTE.log(object.getPath());
			isValid = false;
		}
		
		return isValid;
	}

	/**
	 * A join needs exactly two roles, one marked left and one not. The left and right classifiers
	 * then drive the diagram and classifier-map checks.
	 */
	boolean validateMIRJoinSemantic(MIRJoin object, MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		if (object.getJoinRoleCount() != 2) {
			isValid = false;
			MVLD.VALID_JOIN_ROLE_COUNT.log(object.getPath());
		}
		else {
			// The role set is sorted, so first and last are the two roles in set order. Which one
			// is left comes from the flags, not from the order.
			SortedSet<? extends MIRObject> jroles = object.getJoinRoles(); 
			MIRJoinRole jroleFirst = (MIRJoinRole) jroles.first();
			MIRJoinRole jroleLast = (MIRJoinRole) jroles.last();
			
			if (jroleFirst.getLeft() == false && jroleLast.getLeft() == false) {
				isValid = false;
				MVLD.VALID_JOIN_NO_LEFT_ROLE.log(object.getPath());
			}
			
			if (jroleFirst.getLeft() == true && jroleLast.getLeft() == true) {
				isValid = false;
				MVLD.VALID_JOIN_NO_RIGHT_ROLE.log(object.getPath());
			}
			
			MIRClassifier left = null;
			MIRClassifier right = null;
			// When both roles or neither role is left, the earlier messages have already failed
			// the join, but the assignment still runs: the first role becomes left only when it is
			// flagged left.
			if (jroleFirst.getLeft() == true) {
				left = jroleFirst.getClassifier();
				right = jroleLast.getClassifier();
			}
			else {
				left = jroleLast.getClassifier();
				right = jroleFirst.getClassifier();
			}
		
			// Each side is reported at most once, because its flag is cleared on the first diagram
			// missing that classifier. A side without a classifier is never checked.
			if (object.getDiagramCount() > 0) {
				boolean validateLeft = (left != null);
				boolean validateRight = (right != null);
				
				Iterator<? extends MIRObject> it = object.getDiagramIterator();
				while (it.hasNext()) {
					MIRDiagram dgm = (MIRDiagram)it.next();
					
					if (validateLeft == true) {
						if (left != null && !left.containsDiagram(dgm) ) {
							validateLeft = false;
							isValid = false;
							MVLD.VALID_JOIN_DIAGRAMS.log(object.getPath(), left.getPath());
						}
					}
					
					if (validateRight == true) {
						if (right != null && !right.containsDiagram(dgm) ) {
							validateRight = false;
							isValid = false;
							MVLD.VALID_JOIN_DIAGRAMS.log(object.getPath(), right.getPath());
						}
					}
				}
			}
			
			if (object.getDestinationOfClassifierMap() != null) {
				MIRClassifierMap cm = object.getDestinationOfClassifierMap();

				// Both join-role classifiers must be sources of the map that fills the join, and a
				// single message covers either side being missing.
				if (  cm.containsSourceClassifier(left) == false
				   || cm.containsSourceClassifier(right) == false ) {
					isValid = false;
					MVLD.VALID_JOIN_MISSING_JOIN_ROLE_CLASSIFIER.log(object.getPath());
				}
				
				Iterator<? extends MIRObject> it = cm.getSourceClassifierIterator();
				while(it.hasNext()){
					MIRClassifier classifier = (MIRClassifier)it.next();
		            switch (classifier.getElementType()) {
		                case MIRElementType.CLASS:
		                case MIRElementType.SQL_VIEW_ENTITY:
		                case MIRElementType.DIMENSION:
		                case MIRElementType.ALIAS_CLASSIFIER:
		                case MIRElementType.DATA_SET:
		                	// Other sources of these kinds are allowed but reported at verbose
		                	// level as not taking part in the join. Prompts are silent, and any
		                	// other kind is an error.
		                	if (classifier != left && classifier != right) {
		                		if (isVerbose(level))
		                			MVLD.VALID_JOIN_NOT_JOIN_ROLE_CLASSIFIER.log(object.getPath(), classifier.getPath());
		                	}
		                	break;
		                case MIRElementType.PROMPT:
		                	break;
		                default:
		                    MVLD.VALID_CLASSIFIER_MAP_INVALID_CLASSIFIER.log(object.getPath(), MIRElementType.getName(classifier.getElementType()), "source"); //$NON-NLS-1$
		                    isValid = false;
		                    break;
		            }
				}
			}
			
		}
		
		return isValid;
	}

	/**
	 * Join conditions have no semantic rule here, so every one passes.
	 */
	boolean validateMIRJoinConditionSemantic(MIRJoinCondition object, MIRValidationLevel.Enum level) {
		return true;
	}

	boolean validateMIRJoinRelationshipSemantic(MIRJoinRelationship object,	  MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		// Both ends are required, and each missing end has its own message.
		if (object.getLeftClassifier() == null) {
			isValid = false;
			MVLD.VALID_JOIN_RELATIONSHIP_NO_LEFT_CLASSIFIER.log(object.getPath());
		}
		
		if (object.getRightClassifier() == null) {
			isValid = false;
			MVLD.VALID_JOIN_RELATIONSHIP_NO_RIGHT_CLASSIFIER.log(object.getPath());
		}
		
		return isValid;
	}

	boolean validateMIRJoinRoleSemantic(MIRJoinRole object,	MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		if (object.getClassifier() == null) {
			isValid = false;
			MVLD.VALID_JOIN_ROLE_NO_CLASSIFIER.log(object.getPath());
		}
		else {
			// The role's classifier must be one of five exact element types. A wrong type is
			// logged with the same message as a missing classifier.
			if (object.getClassifier().getElementType() != MIRElementType.CLASS 
	        		&& object.getClassifier().getElementType() != MIRElementType.DIMENSION
					&& object.getClassifier().getElementType() != MIRElementType.ALIAS_CLASSIFIER 
	    			&& object.getClassifier().getElementType() != MIRElementType.SQL_VIEW_ENTITY 
	    			&& object.getClassifier().getElementType() != MIRElementType.DATA_SET) {
				isValid = false;
				MVLD.VALID_JOIN_ROLE_NO_CLASSIFIER.log(object.getPath());
			}
		}
		
		return isValid;
	}

	/**
	 * A key must have attributes, all owned by its own class, and an index tied to it must be on
	 * that class too.
	 */
	boolean validateMIRKeySemantic(MIRKey object, MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		if (object.getAttributeCount() != 0) {
			Iterator<? extends MIRObject> it = object.getAttributeIterator();
			while(it.hasNext()) {
				MIRAttribute att = (MIRAttribute)it.next();
				
				// The classifier is cast to MIRClass and compared by identity, and the first
				// attribute from another classifier ends the scan. A key with no class fails on
				// any attribute that has a classifier.
				if ((MIRClass)att.getClassifier() != object.getAssociatedClass()) {
					MVLD.VALID_ATTRIBUTES_IN_KEY.log(object.getPath());
					isValid = false;
					break;
				}
			}
			
			// The index check sits inside the non-empty branch, so an empty key reports only its
			// missing attributes.
			if (object.getAssociatedClass() != null && object.getIndex() != null) {
				if (object.getAssociatedClass() != object.getIndex().getAssociatedClass()) {
					MVLD.VALID_KEY_INVALID_INDEX.log(object.getPath(), object.getIndex().getPath());
					isValid = false;
				}
				
			}
		}
		else {
			MVLD.VALID_KEY_TO_ATTRIBUTE.log(object.getPath(),MIRElementType.getName(object.getElementType()));
			isValid = false;
		}
		
		return isValid;
	}

	boolean validateMIRLevelSemantic(MIRLevel object, MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		// A level must belong to a dimension.
		if (object.getDimension() == null) {
			isValid = false;
			MVLD.VALID_LEVEL_NO_DIMENSION.log(object.getPath());
		}
		
		return isValid;
	}

	boolean validateMIRLevelAssociationSemantic(MIRLevelAssociation object,	MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		// A missing child level makes the result false without a message of its own. Being used by
		// no hierarchy and no drill path is only a warning.
		if (object.getChildLevel() == null) {
			isValid = false;
		}
		
		if (object.getHierarchyLevelAssociationCount() == 0 && object.getDrillPathLevelAssociationCount() == 0 ) {
			MVLD.VALIDATION_LEVEL_ASSOCIATION.log(object.getPath());
		}
		
		return isValid;
	}

	/**
	 * A level attribute must point at a dimension attribute and live in a LEVEL. Its dimension
	 * attribute must belong to that level's dimension, and it may only be the default of its own
	 * level.
	 */
	boolean validateMIRLevelAttributeSemantic(MIRLevelAttribute object,	MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		if (object.getDimensionAttribute() == null) {
			isValid = false;
			MVLD.VALID_LEVEL_ATTRIBUTE.log(object.getPath());
		}
		
		if(object.getClassifier() != null) {
			
			if(object.getClassifier().getElementType() != MIRElementType.LEVEL) {
				isValid = false;
				MVLD.VALID_INVALID_PARENT_TYPE.log(MIRElementType.getName(object.getElementType()), object.getPath(), MIRElementType.getName(object.getClassifier().getElementType()));
			} else {
				MIRLevel l = (MIRLevel)object.getClassifier();
				
				// Compares the level's dimension with the dimension attribute's owning classifier
				// by identity. Skipped when no dimension attribute is set, which was already
				// reported.
				if (  object.getDimensionAttribute() != null
				   && l.getDimension() != object.getDimensionAttribute().getClassifier() ) {
					isValid = false;
					MVLD.VALID_LEVEL_ATTRIBUTE_DIFFERENT_DIMENSIONS.log(object.getPath(), object.getDimensionAttribute().getPath());
				}
				if (object.getDefaultOfLevel() != null && object.getDefaultOfLevel() != l) {
					isValid = false;
					MVLD.VALID_DEFAULT_LEVEL_ATTRIBUTE_DIFFERENT_LEVEL.log(
							object.getPath(), object.getDefaultOfLevel().getPath(), l.getPath() );
				}
				
			}
		}
		
		return isValid;
	}

	/**
	 * Every level attribute of the key must belong to the key's level. Unlike several scans above,
	 * each wrong attribute logs its own message.
	 */
	boolean validateMIRLevelKeySemantic(MIRLevelKey object,	MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		if (object.getLevelAttributeCount() == 0) {
			isValid = false;
			MVLD.VALID_LEVEL_KEY.log(object.getPath());
		}
		else {
			Iterator<? extends MIRObject> it = object.getLevelAttributeIterator();
			while(it.hasNext()) {
				MIRLevelAttribute att = (MIRLevelAttribute)it.next();
				
				if(att.getClassifier() != object.getLevel()) {
					isValid = false;
					MVLD.VALID_LEVEL_KEY_DIFFERENT_LEVELS.log(object.getPath(), att.getPath());
				}
			}
		}
		
		return isValid;
	}

	boolean validateMIRMappingModelSemantic(MIRMappingModel object,	MIRValidationLevel.Enum level) {
		return true;
	}

	/**
	 * A measure may sit in a dimension or a cube, and its feature-map sources use the same
	 * accepted list as dimension attributes.
	 */
	boolean validateMIRMeasureSemantic(MIRMeasure object, MIRValidationLevel.Enum level) {
		boolean isValid = true;

		// validate parent type
		if (object.getClassifier() != null) {
			if (object.getClassifier().getElementType() != MIRElementType.DIMENSION
	    			&& object.getClassifier().getElementType() != MIRElementType.CUBE) {
				isValid = false;
				MVLD.VALID_INVALID_PARENT_TYPE.log(MIRElementType.getName(object.getElementType()), object.getPath(), MIRElementType.getName(object.getClassifier().getElementType()));
			}
		}

		if (object.getDestinationOfFeatureMap() != null) {
			Iterator<? extends MIRObject> it = object.getDestinationOfFeatureMap().getSourceFeatureIterator();
			while(it.hasNext()) {
				MIRFeature feature = (MIRFeature)it.next();
	            switch (feature.getElementType()) {
	                case MIRElementType.ATTRIBUTE:
	                case MIRElementType.SQL_VIEW_ATTRIBUTE:
	                case MIRElementType.CONDITION:
	                case MIRElementType.DIMENSION_ATTRIBUTE:
	                case MIRElementType.MEASURE:
	                case MIRElementType.ALIAS_FEATURE:
	                case MIRElementType.DATA_ATTRIBUTE:
	                case MIRElementType.PROMPT_ANSWER:
	                case MIRElementType.CONNECTION_FEATURE:
	                    break;
	                default:
	                    MVLD.VALID_FEATURE_MAP_INVALID_FEATURE.log(object.getPath(), MIRElementType.getName(feature.getElementType()), "source"); //$NON-NLS-1$
	                    isValid = false;
	                    break;
	            }
			}
        }

		return isValid;
	}

    boolean validateMIRNamespaceSemantic(MIRNamespace object, MIRValidationLevel.Enum level) {
        boolean isValid = true;

        // elements of type 141 may only be contained in a namespace of that type

        if (!object.isInstanceOf(MIRElementType.DATA_PACKAGE)) {
            // Only direct children of a namespace that is not itself a data package are examined,
            // and each child that is a data package fails.
            Iterator<? extends MIRObject> it = object.getNamespaceElementIterator();
            while (it.hasNext()) {
                MIRNamespaceElement child = (MIRNamespaceElement)it.next();
                if (child.isInstanceOf(MIRElementType.DATA_PACKAGE)) {
                    isValid = false;
                    MVLD.VALID_DATA_PACKAGE_OBJECT_TYPE.log(MIRElementType.getName(object.getElementType()), buildValidationName(object), MIRElementType.getName(child.getElementType()));
                }
            }
        }
        return isValid;
    }

	boolean validateMIRNamespaceElementSemantic(MIRNamespaceElement object, MIRValidationLevel.Enum level) {
		boolean isValid = true;

		/* An element enclosed in a data package needs a name within it. */
		if(object.getDataPackage() != null) {
    		// The name the element carries inside its data package must be non-empty, except for
    		// database schemas and OLAP schemas.
    		if(object.getNamespaceName(object.getDataPackage()).isEmpty() 
    			&& object.getElementType() != MIRElementType.DATABASE_SCHEMA  
    			&& object.getElementType() != MIRElementType.DATABASE_SCHEMA 
    			&& object.getElementType() != MIRElementType.OLAP_SCHEMA) {
    			isValid = false;
    			MVLD.VALID_DATAPACKAGE_CHILDNAME.log(MIRElementType.getName(object.getElementType()), object.getPath());
    		}
    	}
    	
		/* Validate that the object is enclosed, directly or by import, in at most one data package. */
    	int countDataPackage = 0;
    	
    	// Counts the data packages that hold the element: its own namespace plus each importing
    	// package. Example: an element in schema A that schema B also imports counts 2 and fails,
    	// while one whose namespace is not a data package and is imported only by A counts 1.
    	if (object.getNamespace() != null) {
    		if (object.getNamespace().isInstanceOf(MIRElementType.DATA_PACKAGE))
    			countDataPackage++;
    	}
    	
    	Iterator<? extends MIRObject> it = object.getImportedByPackageIterator();
    	while (it.hasNext()) {
    		MIRPackage pkg = (MIRPackage )it.next();
			if (pkg.isInstanceOf(MIRElementType.DATA_PACKAGE))
				countDataPackage++;
    	}

		if (countDataPackage > 1) {
			isValid = false;
			MVLD.VALID_TOO_MANY_DATAPACKAGES.log(MIRElementType.getName(object.getElementType()), object.getPath());
		}

		return isValid;
	}

	boolean validateMIRNamingStandardsSemantic(MIRNamingStandards object, MIRValidationLevel.Enum level) {

		return true;
	}

	/**
	 * Only five raw element type codes are accepted among all namespace elements. Each other child
	 * logs a message, and the scan goes on.
	 */
	boolean validateMIROlapSchemaSemantic(MIROlapSchema object,	MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		/* Only a few element types can be contained by an OlapSchema. */
		Iterator<? extends MIRObject> it = object.getAllNamespaceElementIterator();
		while (it.hasNext()) {
			MIRNamespaceElement element = (MIRNamespaceElement)it.next();
			short type = element.getElementType();
			switch (type) {
				case 49: 
				case 85: 
				case 87: 
				case 89: 
				case 101: 
					break;
				default:
					isValid = false; 
					MVLD.VALID_DATA_PACKAGE_OBJECT_TYPE.log(object.getPath(), MIRElementType.getName(object.getElementType()), MIRElementType.getName(type));
			}
		}
		
		return isValid;
	}

	boolean validateMIROperationSemantic(MIROperation object, MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		/* The operation type must agree with the C++ class type of its class,
		 * and an operation of type 23 can't be parented to an SQL view entity.
		 */
		if ( (object.getAssociatedClass() != null
		      && ( (object.getElementType() == MIRElementType.OPERATION &&  object.getAssociatedClass().getCppClassType() == MIRClassCategoryType.UNDEFINED)
		        || (object.getElementType() != MIRElementType.OPERATION &&  object.getAssociatedClass().getCppClassType() != MIRClassCategoryType.UNDEFINED) ))
		  || (      object.getAssociatedSQLViewEntity() != null           &&  object.getElementType() == MIRElementType.OPERATION)
		  ){
			// The valid pairs are the exact OPERATION type with a defined class category, and any
			// other operation type with UNDEFINED. The message names the class when there is one,
			// otherwise the SQL view entity.
			MVLD.VALID_OPERATION_INCOMPATIBLE_CLASS.log(object.getPath(), 
					buildValidationName(object.getAssociatedClass() != null ? object.getAssociatedClass() : object.getAssociatedSQLViewEntity() ) );

			isValid = false;
		}
		
		return isValid;
	}

	boolean validateMIRPackageSemantic(MIRPackage object, MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		// Own and imported elements are counted together, and the name set is sized from that
		// total so it need not grow.
		int size = object.getNamespaceElementCount() + object.getImportedNamespaceElementCount();
    	if (size != 0) {
    		// namespace names must be unique within the package
			HashSet<String> set = new HashSet<String>(2 * size);
			Iterator<? extends MIRObject> it = object.getAllNamespaceElementIterator();
			while (it.hasNext()) {
				MIRNamespaceElement mpo = (MIRNamespaceElement) it.next();
				String nsName = mpo.getNamespaceName(object);
				// Unnamed elements are skipped. The first repeated namespace name is reported with
				// VALID_PHYSICAL_NAME, and the scan then stops.
				if ( nsName.isEmpty() )
					continue;
					if (set.contains(nsName)) {
						isValid = false;
						MVLD.VALID_PHYSICAL_NAME.log(MIRElementType.getName(object.getElementType()), object.getPath() , nsName);
						break;
					} else {
						set.add(nsName);
					}
			}
    	}
    	else {
    		// Validation for empty packages
    		int numberOfDiagrams = 0;
    		int numberOfClassifiers = 0;
    		if (object.isInstanceOf(MIRElementType.DESIGN_PACKAGE))
    			numberOfDiagrams = ((MIRDesignPackage) object).getDiagramCount();
    		if (object.isInstanceOf(MIRElementType.CONNECTION_DATA_PACKAGE))
    			numberOfClassifiers = ((MIRConnectionDataPackage) object).getClassifierCount();
    			
    		// A package with no namespace elements still counts as non-empty when it is a design
    		// package with diagrams or a connection data package with classifiers. The
    		// empty-package finding is a warning only, and models passing isSapR3Model never get
    		// it.
    		if (numberOfDiagrams == 0 && numberOfClassifiers == 0) {
    			if (! (isSapR3Model(object)) ) {
    				MVLD.VALID_EMPTY_PACKAGE.log(MIRElementType.getName(object.getElementType()), object.getPath());
    			}

    		}
    	}
		
		return isValid;
	}

	/**
	 * Needs a destination physical object. When both ends exist they must share the same physical
	 * target; a missing source is allowed.
	 */
	boolean validateMIRPhysicalRelationshipSemantic(MIRPhysicalRelationship object, MIRValidationLevel.Enum level) {
		boolean isValid = true;
		
		if (object.getDestinationPhysicalObject() == null) {
			MVLD.VALID_PHYSICAL_RELATIONSHIP_TO_DESTINATION_PHYSICAL_OBJECT.log(object.getPath());
			isValid = false;
		}
		
		if (   object.getSourcePhysicalObject() != null
		    && object.getDestinationPhysicalObject() != null
		    && object.getSourcePhysicalObject().getPhysicalTarget() != object.getDestinationPhysicalObject().getPhysicalTarget() ) {
			MVLD.VALID_PHYSICAL_RELATIONSHIP_INCOMPATIBLE_SOURCE_AND_DESTINATION.log(object.getPath());
			isValid = false;
		}
		
		return isValid;
	}

  /**
   * Shapes are checked against their subject note rather than a model object. A shape with a note
   * must be on the diagram that is the note's element, and a shape without a note passes; every
   * other presentation element needs a subject model object.
   */
  boolean validateMIRPresentationElementSemantic(MIRPresentationElement obj, MIRValidationLevel.Enum level) {
    boolean r = true;
    //shapes must be on the diagram of their subject note, other elements need a subject model object
    if (obj.getElementType() == MIRElementType.SHAPE) {
      MIRShape shape = (MIRShape) obj;
      MIRNote note = shape.getSubjectNote();
      if (note != null) {
        // The note's element is cast to MIRDiagram and compared by identity with the shape's
        // diagram.
        if (shape.getDiagram() != (MIRDiagram) note.getElement()) {
          MVLD.VALID_SHAPE_NOTE_DIAGRAM.log(shape.getPath(), note.getPath());
          r = false;
        }
      }
    }
    else {
      if (obj.getSubjectModelObject() == null) {
        MVLD.VALID_PRESENTATION_ELEMENT_TO_MODEL_OBJECT.log(obj.getPath());
        r = false;
      }
    }
    return r;
  }

  boolean validateMIRPromptSemantic(MIRPrompt obj, MIRValidationLevel.Enum level) {
    boolean r = true;
    // Each source of the classifier map that fills the prompt must be one of the listed kinds, and
    // each other source logs an error.
    if (obj.getDestinationOfClassifierMap() != null) {
      Iterator iterator = obj.getDestinationOfClassifierMap().getSourceClassifierIterator();
      while (iterator.hasNext()) {
        MIRClassifier classifier = (MIRClassifier) iterator.next();
        switch (classifier.getElementType()) {
          case MIRElementType.CLASS:
          case MIRElementType.SQL_VIEW_ENTITY:
          case MIRElementType.DIMENSION:
          case MIRElementType.FILTER:
          case MIRElementType.ALIAS_CLASSIFIER:
          case MIRElementType.DATA_SET:
          case MIRElementType.PROMPT:
            break;
          default:
            r = false;
            MVLD.VALID_CLASSIFIER_MAP_INVALID_CLASSIFIER.log(obj.getPath(), MIRElementType.getName(classifier.getElementType()), "source");
            break;
        }
      }
    }
    return r;
  }

  boolean validateMIRPromptAnswerSemantic(MIRPromptAnswer obj, MIRValidationLevel.Enum level) {
    boolean r = true;
    // The parent must be a prompt. Its feature-map sources use a narrower list than report
    // attributes, without report attributes or connection features.
    if (obj.getClassifier() != null) {
      switch (obj.getClassifier().getElementType()) {
        case MIRElementType.PROMPT:
          break;
        default:
          r = false;
          MVLD.VALID_INVALID_PARENT_TYPE.log(MIRElementType.getName(obj.getElementType()), obj.getPath(), MIRElementType.getName(obj.getClassifier().getElementType()));
          break;
      }
    }
    if (obj.getDestinationOfFeatureMap() != null) {
      Iterator iterator = obj.getDestinationOfFeatureMap().getSourceFeatureIterator();
      while (iterator.hasNext()) {
        MIRFeature feature = (MIRFeature) iterator.next();
        switch (feature.getElementType()) {
          case MIRElementType.ATTRIBUTE:
          case MIRElementType.SQL_VIEW_ATTRIBUTE:
          case MIRElementType.CONDITION:
          case MIRElementType.DIMENSION_ATTRIBUTE:
          case MIRElementType.MEASURE:
          case MIRElementType.ALIAS_FEATURE:
          case MIRElementType.DATA_ATTRIBUTE:
          case MIRElementType.PROMPT_ANSWER:
            break;
          default:
            r = false;
            MVLD.VALID_FEATURE_MAP_INVALID_FEATURE.log(obj.getPath(), MIRElementType.getName(feature.getElementType()), "source");
            break;
        }
      }
    }
    return r;
  }

  /**
   * Needs a property type, and the element carrying the value must be an instance of the element
   * type named by that type's scope. Example: a value whose type is scoped to attributes, set on a
   * class, is a scope mismatch.
   */
  boolean validateMIRPropertyValueSemantic(MIRPropertyValue obj, MIRValidationLevel.Enum level) {
    boolean r = true;
    if (obj.getPropertyType() == null) {
      MVLD.VALID_PROPERTY_VALUE_TO_PROPERTY_TYPE.log(obj.getPath());
      r = false;
    }
    else {
      MIRPropertyElementTypeScope scope = obj.getPropertyType().getPropertyElementTypeScope();
      if (obj.getElement() != null && !obj.getElement().isInstanceOf(scope.getScope())) {
        String mirName = MIRElementType.getName(obj.getElement().getElementType());
        String scopeName = MIRElementType.getName(scope.getScope());
        MVLD.VALID_PROPERTY_VALUE_SCOPE_MISMATCH.log(obj.getPath(), scopeName, mirName);
        r = false;
      }
    }
    return r;
  }

  boolean validateMIRRealizationSemantic(MIRRealization obj, MIRValidationLevel.Enum level) {
    boolean r = true;
    // A realization needs both its specification class and its realizing class, each reported
    // separately.
    if (obj.getSpecificationClass() == null) {
      // there should be a Specification class
      MVLD.VALID_REALIZATION_TO_SPECIFICATION.log(obj.getPath());
      r = false;
    }
    if (obj.getRealizationClass() == null) {
      // there should be a Realization class associated
      MVLD.VALID_REALIZATION_TO_CLASS.log(obj.getPath());
      r = false;
    }
    return r;
  }

  /**
   * Report classifiers may only be report data sets, prompts or filters, and no two top-level
   * report items may share a position.
   */
  boolean validateMIRReportSemantic(MIRReport obj, MIRValidationLevel.Enum level) {
    boolean r = true;

    //check the type of the classifiers
    for (Iterator iter = obj.getClassifierIterator(); iter.hasNext(); ) {
      MIRClassifier classifier = (MIRClassifier) iter.next();
      switch (classifier.getElementType()) {
        case MIRElementType.REPORT_DATA_SET:
        case MIRElementType.PROMPT:
        case MIRElementType.FILTER:
          break;
        default:
          r = false;
          MVLD.VALID_REPORT_CLASSIFIER.log(buildValidationName(classifier), MIRElementType.getName(classifier.getElementType()));
          break;
      }
    }

    //check if there is more than one report item with the same position
    if (obj.getReportItemCount() > 1) {
      // Items come sorted by position, so neighbours are compared. The message names the first of
      // the two clashing items, and the scan stops there.
      List list = obj.getReportItemByPosition();
      MIRReportItem mirItem1 = (MIRReportItem) list.get(0);
      for (int i = 1; i < list.size(); i++) {
        MIRReportItem mirItem2 = (MIRReportItem) list.get(i);
        if (mirItem1.getPosition() == mirItem2.getPosition()) {
          r = false;
          MVLD.VALID_REPORT_ITEM_POSITION.log(mirItem1.getPath());
          break;
        }
        mirItem1 = mirItem2;
      }
    }
    return r;
  }

  /**
   * The parent must be a report data set, and its sources extend the dimension-attribute list with
   * report attributes.
   */
  boolean validateMIRReportAttributeSemantic(MIRReportAttribute obj, MIRValidationLevel.Enum level) {
    boolean r = true;
    if (obj.getClassifier() != null) {
      switch (obj.getClassifier().getElementType()) {
        case MIRElementType.REPORT_DATA_SET:
          break;
        default:
          r = false;
          MVLD.VALID_INVALID_PARENT_TYPE.log(MIRElementType.getName(obj.getElementType()), obj.getPath(), MIRElementType.getName(obj.getClassifier().getElementType()));
          break;
      }
    }
    if (obj.getDestinationOfFeatureMap() != null) {
      Iterator iterator = obj.getDestinationOfFeatureMap().getSourceFeatureIterator();
      while (iterator.hasNext()) {
        MIRFeature feature = (MIRFeature) iterator.next();
        switch (feature.getElementType()) {
          case MIRElementType.ATTRIBUTE:
          case MIRElementType.SQL_VIEW_ATTRIBUTE:
          case MIRElementType.CONDITION:
          case MIRElementType.DIMENSION_ATTRIBUTE:
          case MIRElementType.MEASURE:
          case MIRElementType.ALIAS_FEATURE:
          case MIRElementType.DATA_ATTRIBUTE:
          case MIRElementType.REPORT_ATTRIBUTE:
          case MIRElementType.PROMPT_ANSWER:
          case MIRElementType.CONNECTION_FEATURE:
            break;
          default:
            r = false;
            MVLD.VALID_FEATURE_MAP_INVALID_FEATURE.log(obj.getPath(), MIRElementType.getName(feature.getElementType()), "source");
            break;
        }
      }
    }
    return r;
  }

  /**
   * Accepts the same source kinds as filters, plus cubes.
   */
  boolean validateMIRReportDataSetSemantic(MIRReportDataSet obj, MIRValidationLevel.Enum level) {
    boolean r = true;
    if (obj.getDestinationOfClassifierMap() != null) {
      Iterator iterator = obj.getDestinationOfClassifierMap().getSourceClassifierIterator();
      while (iterator.hasNext()) {
        MIRClassifier classifier = (MIRClassifier) iterator.next();
        switch (classifier.getElementType()) {
          case MIRElementType.CLASS:
          case MIRElementType.SQL_VIEW_ENTITY:
          case MIRElementType.CUBE:
          case MIRElementType.DIMENSION:
          case MIRElementType.FILTER:
          case MIRElementType.ALIAS_CLASSIFIER:
          case MIRElementType.DATA_SET:
          case MIRElementType.REPORT_DATA_SET:
          case MIRElementType.PROMPT:
          case MIRElementType.CONNECTION_CLASSIFIER:
            break;
          default:
            r = false;
            MVLD.VALID_CLASSIFIER_MAP_INVALID_CLASSIFIER.log(obj.getPath(), MIRElementType.getName(classifier.getElementType()), "source");
            break;
        }
      }
    }
    return r;
  }

  boolean validateMIRReportFieldSemantic(MIRReportField obj, MIRValidationLevel.Enum level) {
    boolean r = true;
    //there should be a source field
    if (obj.getFeature() == null) {
      r = false;
      MVLD.VALID_REPORT_FIELD_MISSING_REPORT_ATTRIBUTE.log(obj.getPath());
    }
    return r;
  }

  boolean validateMIRReportItemSemantic(MIRReportItem obj, MIRValidationLevel.Enum level) {
    boolean r = true;
    //check if there is more than one child report item with the same position
    if (obj.getChildReportItemCount() > 1) {
      List list = obj.getChildReportItemByPosition();
      MIRReportItem mirItem1 = (MIRReportItem) list.get(0);
      for (int i = 1; i < list.size(); i++) {
        MIRReportItem mirItem2 = (MIRReportItem) list.get(i);
        if (mirItem1.getPosition() == mirItem2.getPosition()) {
          r = false;
          MVLD.VALID_REPORT_ITEM_POSITION.log(mirItem1.getPath());
          break;
        }
        mirItem1 = mirItem2;
      }
    }
    return r;
  }

  /**
   * Both ends are required. On each diagram the destination view entity is tested before the
   * source classifier, and the first failure of either ends the whole scan, so at most one diagram
   * message is logged.
   */
  boolean validateMIRSQLViewAssociationSemantic(MIRSQLViewAssociation obj, MIRValidationLevel.Enum level) {
    boolean r = true;
    //there should be a source 
    if (obj.getSourceClassifier() == null) {
      r = false;
      MVLD.VALID_SQL_ASSOC_TO_SOURCE.log(obj.getPath());
    }
    //there should be a destination 
    if (obj.getDestinationSQLViewEntity() == null) {
      r = false;
      MVLD.VALID_SQL_ASSOC_TO_DESTINATION.log(obj.getPath());
    }
    //source and destination must appear in every association diagram
    if (obj.getDiagramCount() > 0) {
      MIRSQLViewEntity sve = obj.getDestinationSQLViewEntity();
      MIRClassifier clsr = obj.getSourceClassifier();
      for (Iterator iter = obj.getDiagramIterator(); iter.hasNext(); ) {
        MIRDiagram diagram = (MIRDiagram) iter.next();
        if (sve != null && !sve.containsDiagram(diagram)) {
          r = false;
          MVLD.VALID_SQL_ASSOC_DIAGRAMS.log(obj.getPath(), sve.getPath());
          break;
        }
        if (clsr != null && !clsr.containsDiagram(diagram)) {
          r = false;
          MVLD.VALID_SQL_ASSOC_DIAGRAMS.log(obj.getPath(), clsr.getPath());
          break;
        }
      }
    }
    return r;
  }

  /**
   * Only checked when there is both a source feature and a classifier. The classifier must be an
   * SQL view entity, and the source must be an attribute or SQL view attribute whose classifier
   * feeds this view entity through an SQL view association.
   */
  boolean validateMIRSQLViewAttributeSemantic(MIRSQLViewAttribute obj, MIRValidationLevel.Enum level) {
    boolean r = true;
    if (obj.getSourceFeature() != null && obj.getClassifier() != null) {
      MIRClassifier source_mc = obj.getSourceFeature().getClassifier();
      //@todo: what about two different views of the same table?
      switch (obj.getClassifier().getElementType()) {
        case MIRElementType.SQL_VIEW_ENTITY:
          switch (obj.getSourceFeature().getElementType()) {
            case MIRElementType.ATTRIBUTE:
            case MIRElementType.SQL_VIEW_ATTRIBUTE:
              //check the view entity has SQL associations to this entity
              boolean f = false;
              // Looks for an incoming SQL view association whose source classifier is the source
              // feature's classifier. Example: view V with associations from tables A and B
              // accepts a source attribute of B but not one of table C.
              for (Iterator j = ((MIRSQLViewEntity) obj.getClassifier()).getDestinationOfSQLViewAssociationIterator(); j.hasNext(); ) {
                MIRSQLViewAssociation mirAssoc = (MIRSQLViewAssociation) j.next();
                if (source_mc == mirAssoc.getSourceClassifier()) {
                  f = true;
                  break;
                }
              }
              if (!f) {
                r = false;
                MVLD.VALID_SQL_ATTRIBUTE_INVALID_FEATURE.log(obj.getPath());
              }
              break;
            default:
              r = false;
              MVLD.VALID_SQL_ATTRIBUTE_INVALID_FEATURE_TYPE.log(obj.getPath(), MIRElementType.getName(obj.getSourceFeature().getElementType()));
              break;
          }
          break;
        default:
          r = false;
          // The message passes the SQL_VIEW_ATTRIBUTE type name rather than the object's own
          // element type.
          MVLD.VALID_INVALID_PARENT_TYPE.log(MIRElementType.getName(MIRElementType.SQL_VIEW_ATTRIBUTE), obj.getPath(), MIRElementType.getName(obj.getClassifier().getElementType()));
          break;
      }
    }

    return r;
  }

  boolean validateMIRSemanticMappingModelSemantic(MIRSemanticMappingModel obj, MIRValidationLevel.Enum level) {
    return true;
  }

  boolean validateMIRStoreConnectionSemantic(MIRStoreConnection obj, MIRValidationLevel.Enum level) {
    boolean r = true;

    // Warning only: a connection with no namespaces, packages, elements or classifiers is
    // reported. A connection in a DI model whose stereotype is exactly "Empty" is exempt.
    if (obj.getConnectionNamespaceCount() == 0 && obj.getConnectionPackageCount() == 0 &&
            obj.getConnectionElementCount() == 0 && obj.getConnectionClassifierCount() == 0 &&
            !(obj.getModel().getElementType() == MIRElementType.DI_MODEL &&
                    obj.getStereotype().equals("Empty"))) {
      MVLD.VALID_STORE_CONNECTION_EMPTY.log(obj.getPath());
    }
    // Elements and classifiers may not be mixed with namespaces or packages. Each kind of mix logs
    // the same message, so a connection with both mixes logs it twice.
    if (obj.getConnectionElementCount() > 0 &&
            (obj.getConnectionNamespaceCount() > 0 || obj.getConnectionPackageCount() > 0)) {
      r = false;
      MVLD.VALID_STORE_CONNECTION_CHILDREN.log(obj.getPath());
    }
    if (obj.getConnectionClassifierCount() > 0 &&
            (obj.getConnectionNamespaceCount() > 0 || obj.getConnectionPackageCount() > 0)) {
      r = false;
      MVLD.VALID_STORE_CONNECTION_CHILDREN.log(obj.getPath());
    }
    // A FILE store connection may not hold connection packages.
    if (obj.getStoreType() == MIRStoreType.FILE &&
            obj.getConnectionPackageCount() > 0) {
      r = false;
      MVLD.VALID_STORE_CONNECTION_CHILDREN.log(obj.getPath());
    }
    //a connection in a mapping model must be its source or destination
    if (obj.getParent() instanceof MIRMappingModel) {
      // The parent is tested with the Java instanceof operator, not with isInstanceOf. Inside a
      // mapping model, a connection must be that model's source or its destination.
      if (obj.getSourceOfMappingModel() == null && obj.getDestinationOfMappingModel() == null) {
        r = false;
        MVLD.VALID_STORE_CONNECTION_USAGE.log(obj.getPath());
      }
    }

    return r;
  }

  /**
   * Counts packages to warn about empty models, then applies per-store-type rules to data
   * packages, requires a system type, and warns about business rules that share both name and
   * type. Glossary models count their categories as packages and skip all the other checks.
   */
  boolean validateMIRStoreModelSemantic(MIRStoreModel obj, MIRValidationLevel.Enum level) {
    boolean r = true;
    int packages = obj.getDesignPackageCount() + obj.getDataPackageCount();
    if (obj.getElementType() == MIRElementType.GLOSSARY_MODEL) {
      packages += ((MIRGlossaryModel) obj).getCategoryCount();
    }
    else {
      //Check special cases
      if (obj.getStoreType() == MIRStoreType.DATA_INTEGRATION) {
        // DATA_INTEGRATION stores may not have data packages, and they warn when they have no
        // design package. That warning can repeat the generic empty warning logged at the end.
        if (obj.getDataPackageCount() > 0) {
          r = false;
          MVLD.VALID_LOGICALMODEL_DATAPACKAGE.log(MIRElementType.getName(obj.getElementType()));
        }

        if (obj.getDesignPackageCount() == 0) {
          MVLD.VALID_EMPTY_PACKAGE.log(MIRElementType.getName(obj.getElementType()), obj.getPath());
        }
      }
      else if (obj.getStoreType() == MIRStoreType.DATABASE) {
        for (Iterator iter = obj.getDataPackageIterator(); iter.hasNext(); ) {
          MIRDataPackage mirdp = (MIRDataPackage) iter.next();
          if (mirdp.getElementType() != MIRElementType.DATABASE_SCHEMA && mirdp.getElementType() != MIRElementType.XML_SCHEMA) {
            r = false;
            MVLD.VALID_PACKAGE_INVALID_CHILD_PACKAGE.log(obj.getPath(), MIRElementType.getName(obj.getElementType()), MIRElementType.getName(mirdp.getElementType()));
          }
        }
      }
      else if (obj.getStoreType() == MIRStoreType.FILE) {
        for (Iterator iter = obj.getDataPackageIterator(); iter.hasNext(); ) {
          MIRDataPackage mirdp = (MIRDataPackage) iter.next();
          if (mirdp.getElementType() != MIRElementType.FILE_DIRECTORY) {
            r = false;
            MVLD.VALID_PACKAGE_INVALID_CHILD_PACKAGE.log(obj.getPath(), MIRElementType.getName(obj.getElementType()), MIRElementType.getName(mirdp.getElementType()));
          }
        }
      }
      else if (obj.getStoreType() == MIRStoreType.OLAP) {
        for (Iterator iter = obj.getDataPackageIterator(); iter.hasNext(); ) {
          MIRDataPackage mirdp = (MIRDataPackage) iter.next();
          if (mirdp.getElementType() != MIRElementType.OLAP_SCHEMA) {
            r = false;
            MVLD.VALID_PACKAGE_INVALID_CHILD_PACKAGE.log(obj.getPath(), MIRElementType.getName(obj.getElementType()), MIRElementType.getName(mirdp.getElementType()));
          }
        }
      }
      else if (obj.getStoreType() == MIRStoreType.REPORT) {
        // REPORT stores accept no data package at all, so each one is an error.
        for (Iterator iter = obj.getDataPackageIterator(); iter.hasNext(); ) {
          MIRDataPackage mirdp = (MIRDataPackage) iter.next();
          r = false;
          MVLD.VALID_PACKAGE_INVALID_CHILD_PACKAGE.log(obj.getPath(), MIRElementType.getName(obj.getElementType()), MIRElementType.getName(mirdp.getElementType()));
        }
      }

      //store type 4 has no system type
      if (obj.getStoreType() != MIRStoreType.REPORT) {
        // Either the current or the old system type field satisfies the rule.
        if (obj.getSystemType().isEmpty() && obj.getSystemTypeOld().isEmpty()) {
          r = false;
          MVLD.VALID_MISSING_SYSTEM_TYPE.log(obj.getPath());
        }
      }

      //Check business rule names are unique per rule type
      HashMap map = new HashMap();
      // Business rule names are grouped by rule type in a map keyed by the boxed type byte. A name
      // repeated within one type warns, while the same name under two types is fine. The message
      // name comes from the static MIRValidation.buildValidationName, not from this class's
      // method.
      for (Iterator iter = obj.getBusinessRuleIterator(); iter.hasNext(); ) {
        MIRBusinessRule rule = (MIRBusinessRule) iter.next();
        byte type = rule.getType();
        HashSet ruleNames = (HashSet) map.get(type);
        if (ruleNames == null) {
          ruleNames = new HashSet();
          map.put(type, ruleNames);
        }
        if (!ruleNames.add(rule.getName())) {
          MVLD.VALID_UNIQUE_NAME.log(MIRValidation.buildValidationName(rule), MIRElementType.getName(rule.getElementType()));
        }
      }
    }
    // packages counts design and data packages, plus categories for glossaries; a total of zero
    // gives a warning only.
    if (packages == 0) {
      MVLD.VALID_EMPTY_PACKAGE.log(MIRElementType.getName(obj.getElementType()), obj.getPath());
    }

    return r;
  }

  boolean validateMIRTypeValueSemantic(MIRTypeValue obj, MIRValidationLevel.Enum level) {
    boolean r = true;
    // An empty value is allowed when there is no derived type or the derived type is a
    // PROPERTY_TYPE. The message carries the object id instead of a path.
    if (obj.getValue().isEmpty() && obj.getDerivedType() != null && obj.getDerivedType().getElementType() != MIRElementType.PROPERTY_TYPE) {
      //0 length string values not allowed (unless the derived type is of element type 70).
      MVLD.VALID_TYPE_VALUE_NO_VALUE.log(Integer.toString(obj.getObjectId()));
      r = false;
    }
    return r;
  }

  boolean validateMIRXmlSchemaSemantic(MIRXmlSchema obj, MIRValidationLevel.Enum level) {
    boolean r = true;
    // Only one raw element type code is accepted among the schema's namespace elements, and the
    // first other one stops the scan.
    for (Iterator iterator = obj.getAllNamespaceElementIterator(); iterator.hasNext(); ) {
      MIRNamespaceElement namespaceElement = (MIRNamespaceElement) iterator.next();
      short type = namespaceElement.getElementType();
      if (type != 13) {
        MVLD.VALID_DATA_PACKAGE_OBJECT_TYPE.log(obj.getPath(), MIRElementType.getName(obj.getElementType()), MIRElementType.getName(type));
        r = false;
        break;
      }
    }
    return r;
  }

  /**
   * Folder content has no semantic rule and always passes, as do the configuration, repository and
   * file attachment checks that follow.
   */
  boolean validateMIRFolderContentSemantic(MIRFolderContent obj, MIRValidationLevel.Enum level) {
    return true;
  }

  boolean validateMIRConfigurationContentSemantic(MIRConfigurationContent obj, MIRValidationLevel.Enum level) {
    return true;
  }

  boolean validateMIRConfigurationVersionSemantic(MIRConfigurationVersion obj, MIRValidationLevel.Enum level) {
    return true;
  }

  boolean validateMIRRepositorySemantic(MIRRepository obj, MIRValidationLevel.Enum level) {
    return true;
  }

  boolean validateMIRFileAttachmentSemantic(MIRFileAttachment obj, MIRValidationLevel.Enum level) {
    return true;
  }

  boolean validateMIRContentSemantic(MIRContent obj, MIRValidationLevel.Enum level) {
    boolean r = true;
    // Runs only when no VALID_BROWSE bit is set in the level code; in that case the content must
    // carry a last modification time, which is tested through isNull.
    if ((level.getCode() & MIRValidationLevel.VALID_BROWSE) == 0) {
      if (obj.getLastModificationTime().isNull()) {
        //Content has no last modification time.
        MVLD.VALID_MISSING_CONTENT_LAST_MODIFICATION_TIME.log(obj.getPath());
        r = false;
      }
    }
    return r;
  }

  boolean validateMIRFolderSemantic(MIRFolder obj, MIRValidationLevel.Enum level) {
    boolean r = true;
    // A folder with no content of its own and no referenced content is reported at verbose level
    // only, as a warning; the result stays true.
    if (obj.getFolderContentCount() == 0 && obj.getReferencedFolderContentCount() == 0) {
      //Empty Package.
      if (isVerbose(level)) {
        MVLD.VALID_EMPTY_PACKAGE.log(MIRElementType.getName(obj.getElementType()), obj.getPath());
      }
    }
    return r;
  }

  boolean validateMIRRepositoryObjectSemantic(MIRRepositoryObject obj, MIRValidationLevel.Enum level) {
    return true;
  }

  boolean validateMIRVersionSemantic(MIRVersion obj, MIRValidationLevel.Enum level) {
    return true;
  }

    /**
     * The expression and parser node types, from here through statement nodes, have no semantic
     * rule and always pass.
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

    /**
     * The report layout element types, from axes through text, likewise have no semantic rule and
     * always pass.
     */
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

    /**
     * No class-specific rule is applied here. Duplicate physical names among a class's features
     * and keys are checked in validateMIRClassifierSemantic.
     */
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
                   
        // Only classifiers held in a data package are checked. Feature physical names must be
        // unique, and duplicate key physical names are warnings.
        if (mirClassifier.getDataPackage() != null)
            {          
            // Features with the same calculated 'physicalName' belonging to the same classifier
            int size = mirClassifier.getFeatureCount();
            // A single feature cannot clash, so the name set is built only for two or more.
            if (size > 1)
                {
                HashSet<String> physicalNames = new HashSet<String>(2 * size);

                for (Iterator I = mirClassifier.getFeatureIterator(); I.hasNext();)
                    {
                    MIRFeature mirFeature = (MIRFeature)I.next();
                    int descriptorDesignLevel = mirFeature.getDesignLevel();

                    // skip features of design level 1
                    if (descriptorDesignLevel == 1)
                        continue;

                    // getPhysicalName falls back to the logical name, so a feature named ID with
                    // no physical name clashes with one whose physical name is ID. The first clash
                    // fails the classifier and stops the scan.
                    String physicalName = getPhysicalName(mirFeature);
                    if (physicalNames.contains(physicalName))
                        {
                        returnValue = false;

                        MVLD.VALID_PHYSICAL_NAME.log(MIRElementType.getName(mirClassifier.getElementType()), 
                                                     mirClassifier.getPath(), physicalName);
                        break;
                        }
                    physicalNames.add(physicalName);
                    }
                }
            
            // Keys with the same calculated 'physicalName' belonging to the same Class
            if (mirClassifier.getElementType() == MIRElementType.CLASS)
                {
                // Keys are compared only for exact CLASS classifiers. Unlike features, keys whose
                // computed name is empty are skipped, and every repeat logs a warning without
                // failing.
                MIRClass mirClass = (MIRClass)mirClassifier;
                int i = mirClass.getKeyCount();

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

                        if (!physicalName.isEmpty())
                            {
                            if (physicalNames.contains(physicalName))
                                {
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

        // Outside browse level, both the bridge name and the bridge version must be set. Each
        // missing one logs a message naming the attribute and the origin's parent path.
        if ((validationLevel.getCode() & MIRValidationLevel.VALID_BROWSE) == 0)
            {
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

        // A sequence must be tied to an identity.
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
        if ((mirType.getElementType() != MIRElementType.SEQUENCE) &&
            (MIRBaseTypeList.getDataTypeName(mirType.getDataType()) == null) &&
            (mirType.getElementType() != MIRElementType.PROPERTY_TYPE))
            {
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

        // Needs at least one supplier element and a client element. The last message argument
        // names the missing end, so an empty map can log twice.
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

        // prevPos starts at -1, which no valid position equals; for delimited files it starts at
        // 0, so a delimited field at position 0 fails. Example: delimited positions 1, 2, 2 fail
        // on the third. Fixed-width files only reject negative positions, because the equality
        // test requires a delimited descriptor.
        short prevPos = -1;
        if (mirFlatTextFile.getFlatFileDescriptor() == null)
            {
            returnValue = false;
            MVLD.VALID_FILE_MISSING_DESCRIPTOR.log(MIRElementType.getName(mirFlatTextFile.getElementType()), mirFlatTextFile.getPath());
            }
        else
            {
            if (mirFlatTextFile.getFlatFileDescriptor().getElementType() == MIRElementType.DELIMITED_FILE_DESCRIPTOR)
                {
                prevPos = 0;
                }
            }

        for (MIRFeature mirFeature : mirFlatTextFile.getFeatureByPosition())
            {
            // Conditions are skipped and do not update prevPos.
            if (mirFeature.getElementType() != MIRElementType.CONDITION)
                {
                // Features with lineage option 256 must sit at position 0. They are left out of
                // the sequence comparison and do not move prevPos.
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
                    // Features arrive ordered by position, so comparing each one with its
                    // predecessor finds every repeat.
                    if (mirFeature.getPosition() < 0 || (mirFeature.getPosition() == prevPos && mirFlatTextFile.getFlatFileDescriptor() != null && mirFlatTextFile.getFlatFileDescriptor().getElementType() == MIRElementType.DELIMITED_FILE_DESCRIPTOR))
                        {
                        MVLD.VALID_FILE_FEATURE_POSITION.log(MIRElementType.getName(mirFeature.getElementType()), mirFeature.getPath());
                        returnValue = false;
                        }
                    // Updated only for ordinary fields, so each repeat in a run of equal positions
                    // is reported.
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

        // A connection must name the store content that supplies it.
        if (mirConnection.getSupplierStoreContent() == null)
            {
            returnValue = false;
            MVLD.VALID_MISSING_CONNECTION.log(MIRElementType.getName(mirConnection.getElementType()), mirConnection.getPath(), "supplierStoreContent");
            }
        return returnValue;
        }

    /**
     * A model needs a metadata origin. Its type names are then checked for uniqueness within four
     * groups, and repeats are warnings that leave the result unchanged.
     */
    boolean validateMIRModelSemantic(MIRModel mirModel, MIRValidationLevel.Enum validationLevel)
        {
        boolean returnValue = true;
        boolean isSapR3 = false;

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
        HashSet<String> enumerationObjects = new HashSet<String>();
        HashSet<String> sequenceObjects = new HashSet<String>();
        HashSet<String> totalObjects = new HashSet<String>();

        // Base types go to enumerationObjects, alias types to sequenceObjects, sequences outside
        // any data package to totalObjects, and user-defined derived types to derivedObjects
        // unless the model passes isSapR3Model. The tests run in this order, so the first matching
        // group wins. The first type with a given name passes and later ones warn, while types in
        // no group are not checked.
        for (Iterator i = mirModel.getTypeIterator(); i.hasNext();)
            {
            MIRType mirType = (MIRType)i.next();
            String objectName = mirType.getName();
            boolean success = true;

            if (mirType.isInstanceOf(MIRElementType.BASE_TYPE))
                {
                success = enumerationObjects.add(objectName);
                }
            else
                {
                if (mirType.isInstanceOf(MIRElementType.ALIAS_TYPE))
                    {
                    success = sequenceObjects.add(objectName);
                    }
                else
                    {
                    if (mirType.isInstanceOf(MIRElementType.SEQUENCE))
                        {
                        if (mirType.getDataPackage() == null)
                            success = totalObjects.add(objectName);
                        }
                    else
                        {
                        if (mirType.isInstanceOf(MIRElementType.DERIVED_TYPE))
                            {
                            if (((MIRDerivedType)mirType).getUserDefined() && !isSapR3)
                                success = derivedObjects.add(objectName);
                            }
                        }
                    }
                }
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
        // This and several transformation kinds below must have an output transformation data set.
        // The last message argument says which side is missing.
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

   boolean validateMIRFilteringTransformationSemantic(MIRFilteringTransformation p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      // Tested through the output data set count, so any number of outputs from one upward passes.
      if (p_Object.getOutputTransformationDataSetCount() == 0) {
         MVLD.VALID_TRANSFORMATION_MISSING_DATASET.log(
                 MIRElementType.getName(p_Object.getElementType()), p_Object.getPath(), "output");
         result = false;
      }
      return result;
   }

   boolean validateMIRGenericConnectedTransformationSemantic(MIRGenericConnectedTransformation p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRGenericTransformationSemantic(MIRGenericTransformation p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRJoinTransformationSemantic(MIRJoinTransformation p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      if (p_Object.getOutputTransformationDataSet() == null)      {
         MVLD.VALID_TRANSFORMATION_MISSING_DATASET.log(
            MIRElementType.getName(p_Object.getElementType()), p_Object.getPath(), "output");
         result = false;
      }
      return result;
   }

   boolean validateMIRLookupTransformationSemantic(MIRLookupTransformation p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      if (p_Object.getOutputTransformationDataSet() == null)      {
         MVLD.VALID_TRANSFORMATION_MISSING_DATASET.log(
            MIRElementType.getName(p_Object.getElementType()), p_Object.getPath(), "output");
         result = false;
      }
      return result;
   }

   boolean validateMIRQueryColumnSemantic(MIRQueryColumn p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      // A query column must sit in a query table or a transformation data set, matched with
      // isInstanceOf.
      if (p_Object.getParent().isInstanceOf(MIRElementType.QUERY_TABLE)
         || p_Object.getParent().isInstanceOf(MIRElementType.TRANSFORMATION_DATA_SET)) {
         // Valid parent
      } else {
         MVLD.VALID_UNSUPPORTED_PARENT.log(
            MIRElementType.getName(p_Object.getElementType()), p_Object.getPath());
         result = false;
      }


      return result;
   }

   boolean validateMIRQueryTableSemantic(MIRQueryTable p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      // A query table may be the left or the right of a query join, but not both. It must live in
      // a connection package, a DI model or an SQL query.
      if (p_Object.getLeftOfQueryJoin() != null
         && p_Object.getRightOfQueryJoin() != null) {
         MVLD.VALID_MAPPING_DATASET_2_JOIN.log(
            MIRElementType.getName(p_Object.getElementType()), p_Object.getPath());
         result = false;
      }

      if (p_Object.getParent().isInstanceOf(MIRElementType.CONNECTION_PACKAGE)
          || p_Object.getParent().isInstanceOf(MIRElementType.DI_MODEL)
         || p_Object.getParent().isInstanceOf(MIRElementType.SQL_QUERY)) {
         // Valid parent
      } else {
         MVLD.VALID_UNSUPPORTED_PARENT.log(
            MIRElementType.getName(p_Object.getElementType()), p_Object.getPath());
         result = false;
      }


      return result;
   }

   boolean validateMIRQueryJoinSemantic(MIRQueryJoin p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result = true;
      // The parent must be exactly a QUERY_TABLE.
      if (p_Object.getParent().getElementType() != MIRElementType.QUERY_TABLE) {
         MVLD.VALID_INVALID_PARENT_TYPE.log(
              MIRElementType.getName(p_Object.getElementType()),
              p_Object.getPath(),
              MIRElementType.getName(p_Object.getParent().getElementType()));
         result = false;
      }


      // Outside models passing isOdi12Model, each side needs exactly one link, either a query
      // table or another query join. Having none and having both are separate errors, per side.
      if (!MIRValidateXxxSemantic.isOdi12Model(p_Object)){

         if ((p_Object.getLeftQueryTable() == null)
            && (p_Object.getLeftQueryJoin() == null)) {
            MVLD.VALID_MAPPING_JOIN_MISSING_LINK.log(
               MIRElementType.getName(p_Object.getElementType()),
               "left",
               p_Object.getPath());
            result = false;
         }
         if ((p_Object.getRightQueryTable() == null)
            && (p_Object.getRightQueryJoin() == null)) {
            MVLD.VALID_MAPPING_JOIN_MISSING_LINK.log(
               MIRElementType.getName(p_Object.getElementType()),
               "right",
               p_Object.getPath());
            result = false;
         }

         // Check for additional link
         if ((p_Object.getLeftQueryTable() != null)
            && (p_Object.getLeftQueryJoin() != null)) {
            MVLD.VALID_MAPPING_JOIN_EXTRA_LINK.log(
               MIRElementType.getName(p_Object.getElementType()),
               "left",
               p_Object.getPath());
            result = false;
         }
         if ((p_Object.getRightQueryTable() != null)
            && (p_Object.getRightQueryJoin() != null)) {
            MVLD.VALID_MAPPING_JOIN_EXTRA_LINK.log(
               MIRElementType.getName(p_Object.getElementType()),
               "right",
               p_Object.getPath());
            result = false;
         }
      }


      return result;
   }

   boolean validateMIRQueryLookupSemantic(MIRQueryLookup p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      // Outside models passing isOdi12Model, a query lookup must name its source query table.
      if(!MIRValidateXxxSemantic.isOdi12Model(p_Object)){

         if (p_Object.getSourceQueryTable() == null) {
            MVLD.VALID_QUERY_LOOKUP_SOURCE.log(p_Object.getPath());
            result = false;
         }
      }

      return result;
   }

   boolean validateMIRQueryFilterSemantic(MIRQueryFilter p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRQueryUnionSemantic(MIRQueryUnion p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;
      return result;
   }

   boolean validateMIRQueryGroupBySemantic(MIRQueryGroupBy p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRQuerySortSemantic(MIRQuerySort p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRQuerySortItemSemantic(MIRQuerySortItem p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      // Sorting must be on a destination attribute
      MIRNamespace ns = p_Object.getQueryColumn().getClassifier().getNamespace();
      // The rule applies only when the column's classifier lives in a connection package whose
      // store connection belongs to a DI model. Such a connection that is not the destination of a
      // mapping model fails; other namespaces pass.
      if (ns != null) {
         if (ns.isInstanceOf(MIRElementType.CONNECTION_PACKAGE)) {
            MIRStoreConnection connection = ((MIRConnectionPackage) ns).getStoreConnection();
            if ((connection != null) && (connection.getModel() != null)) {
               if ((connection.getModel().isInstanceOf(MIRElementType.DI_MODEL))
                  && (connection.getDestinationOfMappingModel() == null)) {
                  MVLD.VALID_SORTING_NON_DESTINATION_ATTRIBUTE.log(
                     MIRElementType.getName(p_Object.getElementType()),
                     p_Object.getPath());
                  result = false;
               }
            }
         }
      }

      return result;
   }

   boolean validateMIRTransformationSortItemSemantic(MIRTransformationSortItem p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      // Sorting must be on a destination attribute
      MIRNamespace ns = p_Object.getTransformationDataAttribute().getClassifier().getNamespace();
      // Applies the same rule as query sort items, reached through the sorted transformation data
      // attribute.
      if (ns != null) {
         if (ns.isInstanceOf(MIRElementType.CONNECTION_PACKAGE)) {
            MIRStoreConnection connection = ((MIRConnectionPackage) ns).getStoreConnection();
            if ((connection != null) && (connection.getModel() != null)) {
               if ((connection.getModel().isInstanceOf(MIRElementType.DI_MODEL))
                  && (connection.getDestinationOfMappingModel() == null)) {
                  MVLD.VALID_SORTING_NON_DESTINATION_ATTRIBUTE.log(
                     MIRElementType.getName(p_Object.getElementType()),
                     p_Object.getPath());
                  result = false;
               }
            }
         }
      }
      return result;
   }

   boolean validateMIRReaderTransformationSemantic(MIRReaderTransformation p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      if (p_Object.getOutputTransformationDataSet() == null)      {
         MVLD.VALID_TRANSFORMATION_MISSING_DATASET.log(
            MIRElementType.getName(p_Object.getElementType()), p_Object.getPath(), "output");
         result = false;
      }
      return result;
   }

   boolean validateMIRSequenceGeneratorTransformationSemantic(MIRSequenceGeneratorTransformation p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      if (p_Object.getOutputTransformationDataSet() == null)      {
         MVLD.VALID_TRANSFORMATION_MISSING_DATASET.log(
            MIRElementType.getName(p_Object.getElementType()), p_Object.getPath(), "output");
         result = false;
      }
      return result;
   }

   boolean validateMIRSortingTransformationSemantic(MIRSortingTransformation p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      if (p_Object.getOutputTransformationDataSet() == null)      {
         MVLD.VALID_TRANSFORMATION_MISSING_DATASET.log(
            MIRElementType.getName(p_Object.getElementType()), p_Object.getPath(), "output");
         result = false;
      }
      return result;
   }

   boolean validateMIRTransformationDataAttributeSemantic(MIRTransformationDataAttribute p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      // Java precedence groups the test as: a query column, or a child of a transformation data
      // set that is not a query table. So a query column passes anywhere, while a plain
      // transformation data attribute inside a query table fails.
      if (p_Object.isInstanceOf(MIRElementType.QUERY_COLUMN)
         || p_Object.getParent().isInstanceOf(MIRElementType.TRANSFORMATION_DATA_SET) && !(p_Object.getParent().isInstanceOf(MIRElementType.QUERY_TABLE))) {
         // Valid parent
      } else {
         MVLD.VALID_UNSUPPORTED_PARENT.log(
                 MIRElementType.getName(p_Object.getElementType()), p_Object.getPath());
         result = false;
      }
      return result;
   }

   boolean validateMIRTransformationDataSetSemantic(MIRTransformationDataSet p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      // A query table is valid wherever it sits; any other transformation data set must have a
      // transformation as its parent.
      if (p_Object.isInstanceOf(MIRElementType.QUERY_TABLE)
         || p_Object.getParent().isInstanceOf(MIRElementType.TRANSFORMATION)) {
         // Valid parent
      } else {
         MVLD.VALID_UNSUPPORTED_PARENT.log(
            MIRElementType.getName(p_Object.getElementType()), p_Object.getPath());
         result = false;
      }
      return result;
   }

   boolean validateMIRCallTransformationSemantic(MIRCallTransformation p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRDiModelSemantic(MIRDiModel p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRUnionTransformationSemantic(MIRUnionTransformation p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      if (p_Object.getOutputTransformationDataSet() == null)      {
         MVLD.VALID_TRANSFORMATION_MISSING_DATASET.log(
            MIRElementType.getName(p_Object.getElementType()), p_Object.getPath(), "output");
         result = false;
      }
      return result;
   }

   boolean validateMIRWriterTransformationSemantic(MIRWriterTransformation p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      // Writer transformations are checked for an input data set instead of an output one.
      if (p_Object.getInputTransformationDataSet() == null)      {
         MVLD.VALID_TRANSFORMATION_MISSING_DATASET.log(
            MIRElementType.getName(p_Object.getElementType()), p_Object.getPath(), "input");
         result = false;
      }
      return result;
   }

   boolean validateMIRSummaryMapSemantic(MIRSummaryMap p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      // Needs a destination feature; the message calls that end
      // destinationConnectionDataAttribute.
      if (p_Object.getDestinationFeature() == null) {
         MVLD.VALID_MISSING_CONNECTION.log(
              MIRElementType.getName(p_Object.getElementType()),
                 p_Object.getPath(),"destinationConnectionDataAttribute");
         result = false;
      }

      return result;
   }

   boolean validateMIRConnectionDataAttributeSemantic(MIRConnectionDataAttribute p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      // The parent must be a connection data set, matched with isInstanceOf.
      if (p_Object.getParent().isInstanceOf(MIRElementType.CONNECTION_DATA_SET)) {
         // OK
      } else {
         MVLD.VALID_UNSUPPORTED_PARENT.log(
            MIRElementType.getName(p_Object.getElementType()), p_Object.getPath());
         result = false;
      }
      return result;
   }

   boolean validateMIRConnectionDataSetSemantic(MIRConnectionDataSet p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      // Five parent kinds are accepted, each matched with isInstanceOf; any other parent fails.
      if (p_Object.getParent().isInstanceOf(MIRElementType.CONNECTED_TRANSFORMATION)
         || p_Object.getParent().isInstanceOf(MIRElementType.CALL_TRANSFORMATION)
         || p_Object.getParent().isInstanceOf(MIRElementType.CONNECTION_PACKAGE)
         || p_Object.getParent().isInstanceOf(MIRElementType.CONNECTION_NAMESPACE)
         || p_Object.getParent().isInstanceOf(MIRElementType.DI_MODEL)) {
         // OK
      } else {
         MVLD.VALID_UNSUPPORTED_PARENT.log(MIRElementType.getName(p_Object.getElementType()), p_Object.getPath());
         result = false;
      }
      return result;
   }

   boolean validateMIRUsedParameterSemantic(MIRUsedParameter p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRFunctionReturnAttributeSemantic(MIRFunctionReturnAttribute p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      // The parent must be a transformation data set.
      if (p_Object.getParent().isInstanceOf(MIRElementType.TRANSFORMATION_DATA_SET)) {
         // OK
      } else {
         MVLD.VALID_UNSUPPORTED_PARENT.log(
            MIRElementType.getName(p_Object.getElementType()), p_Object.getPath());
         result = false;
      }
      return result;
   }

   boolean validateMIRStitchingImplSemantic(MIRStitchingImpl p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRDiDesignContentSemantic(MIRDiDesignContent p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRDiRuntimeContentSemantic(MIRDiRuntimeContent p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRRepositoryContentParametersSemantic(MIRRepositoryContentParameters p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRStoreContentSemantic(MIRStoreContent p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      // For full validation only :
      if ((p_eLevel.getCode() & MIRValidationLevel.VALID_BROWSE) == 0) {
         // If supplier
         if ((p_Object.getConnectionOfDirectoryStructureModel() != null)) {
            // check it is used
            if (p_Object.getSupplierOfConnectionCount() == 0) {
               MVLD.VALID_UNUSED_CONNECTION.log(p_Object.getPath());
            }
         }
      }
      return result;
   }

   boolean validateMIRFolderContentModelSemantic(MIRFolderContentModel p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRConfigurationModelSemantic(MIRConfigurationModel p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRDirectoryStructureModelSemantic(MIRDirectoryStructureModel p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRDiEmbeddingSemantic(MIRDiEmbedding p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result = true;

      // An embedding must name the design content it draws from.
      if (p_Object.getSupplierDiDesignContent() == null) {
         MVLD.VALID_MISSING_CONNECTION.log(
                 MIRElementType.getName(p_Object.getElementType()),
              p_Object.getPath(), "supplierDiDesignContent");
         result = false;
      }
      return result;
   }

   boolean validateMIRParameterContextSemantic(MIRParameterContext p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRParameterDefinitionSemantic(MIRParameterDefinition p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRStepElementSemantic(MIRStepElement p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRStepReferenceSemantic(MIRStepReference p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRActivityStepSemantic(MIRActivityStep p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRAnyParameterContextSemantic(MIRAnyParameterContext p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRGenericStepSemantic(MIRGenericStep p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRNamedParameterContextSemantic(MIRNamedParameterContext p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRStartStepSemantic(MIRStartStep p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRDocumentedContentSemantic(MIRDocumentedContent p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRExternalContentSemantic(MIRExternalContent p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRHarvestableContentSemantic(MIRHarvestableContent p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRMappingContentSemantic(MIRMappingContent p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRDataMappingContentSemantic(MIRDataMappingContent p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRLogicalDataMappingContentSemantic(MIRLogicalDataMappingContent p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRPhysicalDataMappingContentSemantic(MIRPhysicalDataMappingContent p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRDataSetModelContentSemantic(MIRDataSetModelContent p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRLogicalDataModelContentSemantic(MIRLogicalDataModelContent p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRPhysicalDataModelContentSemantic(MIRPhysicalDataModelContent p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRExternalContentComponentSemantic(MIRExternalContentComponent p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIREmbeddedCallStepSemantic(MIREmbeddedCallStep p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRContainerStepSemantic(MIRContainerStep p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIREmbeddedTransformationSemantic(MIREmbeddedTransformation p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIREmbeddedCallTransformationSemantic(MIREmbeddedCallTransformation p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRSqlQuerySemantic(MIRSqlQuery p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRConnectionNamespaceSemantic(MIRConnectionNamespace p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRConnectionClassifierSemantic(MIRConnectionClassifier p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      return result;
   }

   boolean validateMIRConnectionFeatureSemantic(MIRConnectionFeature p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      // External id must not be empty
      if (p_Object.getExternalId().isEmpty()) {
         result = false;
         MVLD.VALID_NO_EXTERNAL_ID.log(p_Object.getPath());
      }
      return result;
   }

   boolean validateMIRLineageSummaryContentSemantic(MIRLineageSummaryContent p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      // Lineage summary content is only accepted under a directory structure model.
      if (p_Object.getParent().isInstanceOf(MIRElementType.DIRECTORY_STRUCTURE_MODEL)) {
         // Valid parent
      } else {
         MVLD.VALID_UNSUPPORTED_PARENT.log(MIRElementType.getName(p_Object.getElementType()),
            p_Object.getPath());
         result = false;
      }
      return result;
   }
  
}
