package MITI.sdk.validation;

import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRActivityStep;
import MITI.sdk.MIRAnyParameterContext;
import MITI.sdk.MIRCallTransformation;
import MITI.sdk.MIRConfigurationModel;
import MITI.sdk.MIRConnectionClassifier;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionFeature;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContainerStep;
import MITI.sdk.MIRDataMappingContent;
import MITI.sdk.MIRDataSetModelContent;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiEmbedding;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRDocumentedContent;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIREmbeddedCallStep;
import MITI.sdk.MIREmbeddedCallTransformation;
import MITI.sdk.MIREmbeddedTransformation;
import MITI.sdk.MIRExternalContent;
import MITI.sdk.MIRExternalContentComponent;
import MITI.sdk.MIRFilteringTransformation;
import MITI.sdk.MIRFolderContentModel;
import MITI.sdk.MIRFunctionReturnAttribute;
import MITI.sdk.MIRGenericConnectedTransformation;
import MITI.sdk.MIRGenericStep;
import MITI.sdk.MIRGenericTransformation;
import MITI.sdk.MIRHarvestableContent;
import MITI.sdk.MIRJoinTransformation;
import MITI.sdk.MIRLineageSummaryContent;
import MITI.sdk.MIRLogicalDataMappingContent;
import MITI.sdk.MIRLogicalDataModelContent;
import MITI.sdk.MIRLookupTransformation;
import MITI.sdk.MIRMappingContent;
import MITI.sdk.MIRNamedParameterContext;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRParameterContext;
import MITI.sdk.MIRParameterDefinition;
import MITI.sdk.MIRPhysicalDataMappingContent;
import MITI.sdk.MIRPhysicalDataModelContent;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryFilter;
import MITI.sdk.MIRQueryGroupBy;
import MITI.sdk.MIRQueryJoin;
import MITI.sdk.MIRQueryLookup;
import MITI.sdk.MIRQuerySort;
import MITI.sdk.MIRQuerySortItem;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRQueryUnion;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRRepositoryContentParameters;
import MITI.sdk.MIRSequenceGeneratorTransformation;
import MITI.sdk.MIRSortingTransformation;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStartStep;
import MITI.sdk.MIRStepElement;
import MITI.sdk.MIRStepReference;
import MITI.sdk.MIRStitchingImpl;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRSummaryMap;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRTransformationSortItem;
import MITI.sdk.MIRUnionTransformation;
import MITI.sdk.MIRUsedParameter;
import MITI.sdk.MIRWriterTransformation;

/**
 * Semantic validation checks for MIR element types: transformations, queries,
 * connections, parameters, steps and content.
 */
abstract class MIRValidateXxxSemantic {

   /**
    * This transformation is checked by count rather than by a single getter. Any number of output
    * data sets from one upward passes, and zero fails with the "output" message.
    */
   boolean validateMIRFilteringTransformationSemantic(MIRFilteringTransformation p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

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

   /**
    * A join with no output data set fails. The same rule and message are used for lookup, reader,
    * sequence generator, sorting and union transformations.
    */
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

      // A column is accepted only under a parent of type 243 or 256. Any other parent logs an
      // unsupported-parent message and fails.
      if (p_Object.getParent().isInstanceOf((short) 243)
         || p_Object.getParent().isInstanceOf((short) 256)) {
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

      // A query table may feed one side of a join but not both. Being the left of one join and the
      // right of another fails, even when both are the same join.
      if (p_Object.getLeftOfQueryJoin() != null
         && p_Object.getRightOfQueryJoin() != null) {
         MVLD.VALID_MAPPING_DATASET_2_JOIN.log(
            MIRElementType.getName(p_Object.getElementType()), p_Object.getPath());
         result = false;
      }

      // Any parent that is not an instance of 215, 258 or 318 is rejected.
      if (p_Object.getParent().isInstanceOf((short) 215)
          || p_Object.getParent().isInstanceOf((short) 258)
         || p_Object.getParent().isInstanceOf((short) 318)) {
         // Valid parent
      } else {
         MVLD.VALID_UNSUPPORTED_PARENT.log(
            MIRElementType.getName(p_Object.getElementType()), p_Object.getPath());
         result = false;
      }


      return result;
   }

   /**
    * None of the checks returns early. Each failure logs its own message and clears result, so
    * every problem with the join is reported in a single pass.
    */
   boolean validateMIRQueryJoinSemantic(MIRQueryJoin p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result = true;
      // Only a parent whose element type equals 243 exactly passes, unlike the isInstanceOf tests
      // used elsewhere in this class. The parent's type name is logged so the wrong type can be
      // seen.
      if (p_Object.getParent().getElementType() != 243) {
         MVLD.VALID_INVALID_PARENT_TYPE.log(
              MIRElementType.getName(p_Object.getElementType()),
              p_Object.getPath(),
              MIRElementType.getName(p_Object.getParent().getElementType()));
         result = false;
      }


      // The left and right link rules are skipped entirely when isOdi12Model is true. The parent
      // type check above still applies either way.
      if (!MIRValidateXxxSemantic.isOdi12Model(p_Object)){

         // Each side must hold exactly one of a query table or a nested query join. Neither logs a
         // missing link and both logs an extra link. One side can't raise both, so a join produces
         // at most three messages: parent, left and right.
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

      // A source query table is required only when isOdi12Model is false. Otherwise the lookup
      // always passes.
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
      // Only a namespace of type 215 is examined, and that test is what lets the cast to
      // MIRConnectionPackage hold. The item fails only when the package's store connection has a
      // model of type 258 and no destination-of-mapping model. A null namespace, connection or
      // model passes.
      if (ns != null) {
         if (ns.isInstanceOf((short) 215)) {
            MIRStoreConnection connection = ((MIRConnectionPackage) ns).getStoreConnection();
            if ((connection != null) && (connection.getModel() != null)) {
               if ((connection.getModel().isInstanceOf((short) 258))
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
      // This applies the same rule as the query sort item check, to the namespace of the sorted
      // transformation attribute's classifier.
      if (ns != null) {
         if (ns.isInstanceOf((short) 215)) {
            MIRStoreConnection connection = ((MIRConnectionPackage) ns).getStoreConnection();
            if ((connection != null) && (connection.getModel() != null)) {
               if ((connection.getModel().isInstanceOf((short) 258))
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

      // && binds tighter than ||, so this reads as "the object itself is of type 242, or its
      // parent is of type 256 but not 243". An object of type 242 passes whatever its parent is,
      // and a parent of type 243 is rejected even when it is also of type 256.
      if (p_Object.isInstanceOf((short) 242)
         || p_Object.getParent().isInstanceOf((short) 256) && !(p_Object.getParent().isInstanceOf((short) 243))) {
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

      // The first test is on the object itself. An object of type 243 passes with any parent, and
      // every other data set needs a parent of type 79.
      if (p_Object.isInstanceOf((short) 243)
         || p_Object.getParent().isInstanceOf((short) 79)) {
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

      // Writers are checked on their input data set, not on their output. The message carries
      // "input" to say which side is missing.
      if (p_Object.getInputTransformationDataSet() == null)      {
         MVLD.VALID_TRANSFORMATION_MISSING_DATASET.log(
            MIRElementType.getName(p_Object.getElementType()), p_Object.getPath(), "input");
         result = false;
      }
      return result;
   }

   boolean validateMIRSummaryMapSemantic(MIRSummaryMap p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      // A null destination feature fails with a missing-connection message. The last argument is
      // the role name shown in that message.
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

      // Only a parent of type 254 is accepted.
      if (p_Object.getParent().isInstanceOf((short) 254)) {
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

      // The accepted parent types are 220, 257, 215, 321 and 258, and any other parent fails. When
      // adding a type here, it must be one of the isInstanceOf tests, not an extra branch.
      if (p_Object.getParent().isInstanceOf((short) 220)
         || p_Object.getParent().isInstanceOf((short) 257)
         || p_Object.getParent().isInstanceOf((short) 215)
         || p_Object.getParent().isInstanceOf((short) 321)
         || p_Object.getParent().isInstanceOf((short) 258)) {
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

      // Only a parent of type 256 is accepted.
      if (p_Object.getParent().isInstanceOf((short) 256)) {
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

   /**
    * This is the only method that reads p_eLevel. The supplier check runs only when the
    * VALID_BROWSE bit is clear in the level code, so a level whose code has that bit set skips it.
    */
   boolean validateMIRStoreContentSemantic(MIRStoreContent p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      // For full validation only :
      if ((p_eLevel.getCode() & MIRValidationLevel.VALID_BROWSE) == 0) {
         // If supplier
         if ((p_Object.getConnectionOfDirectoryStructureModel() != null)) {
            // check it is used
            if (p_Object.getSupplierOfConnectionCount() == 0) {
               // result stays true here, so an unused supplier connection is reported but never
               // makes this method return false.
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

      // An embedding without a supplier design content fails with a missing-connection message
      // naming that role.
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
         // result is cleared before the message is logged. Swapping the two lines does not change
         // the returned value.
         result = false;
         MVLD.VALID_NO_EXTERNAL_ID.log(p_Object.getPath());
      }
      return result;
   }

   boolean validateMIRLineageSummaryContentSemantic(MIRLineageSummaryContent p_Object, MIRValidationLevel.Enum p_eLevel) {
      boolean result =true;

      // Only a parent of type 286 is accepted.
      if (p_Object.getParent().isInstanceOf((short) 286)) {
         // Valid parent
      } else {
         MVLD.VALID_UNSUPPORTED_PARENT.log(MIRElementType.getName(p_Object.getElementType()),
            p_Object.getPath());
         result = false;
      }
      return result;
   }
}
