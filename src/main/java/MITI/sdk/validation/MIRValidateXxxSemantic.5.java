package MITI.sdk.validation;

import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRBusinessRule;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConfigurationContent;
import MITI.sdk.MIRConfigurationVersion;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDiagram;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFileAttachment;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRGlossaryModel;
import MITI.sdk.MIRMappingModel;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRNote;
import MITI.sdk.MIRPresentationElement;
import MITI.sdk.MIRPrompt;
import MITI.sdk.MIRPromptAnswer;
import MITI.sdk.MIRPropertyElementTypeScope;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRRealization;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportAttribute;
import MITI.sdk.MIRReportDataSet;
import MITI.sdk.MIRReportField;
import MITI.sdk.MIRReportItem;
import MITI.sdk.MIRRepository;
import MITI.sdk.MIRRepositoryObject;
import MITI.sdk.MIRSQLViewAssociation;
import MITI.sdk.MIRSQLViewAttribute;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRSemanticMappingModel;
import MITI.sdk.MIRShape;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTypeValue;
import MITI.sdk.MIRVersion;
import MITI.sdk.MIRXmlSchema;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Semantic checks, one per model type. Each returns false only for errors; some conditions are
 * logged through MVLD but leave the result true, so they act as warnings. Most checks ignore the
 * level argument.
 */
abstract class MIRValidateXxxSemantic {

  boolean validateMIRPresentationElementSemantic(MIRPresentationElement obj, MIRValidationLevel.Enum level) {
    boolean r = true;
    //shapes must be on the diagram of their subject note, other elements need a subject model object
    if (obj.getElementType() == 151) {
      // Element type 151 is the only branch that casts to MIRShape. A shape without a subject note
      // passes; a shape with one must sit on the note's own diagram, compared by reference.
      MIRShape shape = (MIRShape) obj;
      MIRNote note = shape.getSubjectNote();
      if (note != null) {
        if (shape.getDiagram() != (MIRDiagram) note.getElement()) {
          MVLD.VALID_SHAPE_NOTE_DIAGRAM.log(shape.getPath(), note.getPath());
          r = false;
        }
      }
    }
    else {
      // Every non-shape presentation element needs a subject model object.
      if (obj.getSubjectModelObject() == null) {
        MVLD.VALID_PRESENTATION_ELEMENT_TO_MODEL_OBJECT.log(obj.getPath());
        r = false;
      }
    }
    return r;
  }

  boolean validateMIRPromptSemantic(MIRPrompt obj, MIRValidationLevel.Enum level) {
    boolean r = true;
    if (obj.getDestinationOfClassifierMap() != null) {
      // Every source classifier of the map is checked, and each disallowed type is logged
      // separately without stopping the loop.
      Iterator iterator = obj.getDestinationOfClassifierMap().getSourceClassifierIterator();
      while (iterator.hasNext()) {
        MIRClassifier classifier = (MIRClassifier) iterator.next();
        switch (classifier.getElementType()) {
          case 13:
          case 25:
          case 87:
          case 89:
          case 101:
          case 106:
          case 148:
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
    if (obj.getClassifier() != null) {
      // A prompt answer's parent classifier, when set, must be element type 148.
      switch (obj.getClassifier().getElementType()) {
        case 148:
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
          case 14:
          case 26:
          case 84:
          case 88:
          case 97:
          case 102:
          case 105:
          case 149:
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

  boolean validateMIRPropertyValueSemantic(MIRPropertyValue obj, MIRValidationLevel.Enum level) {
    boolean r = true;
    if (obj.getPropertyType() == null) {
      MVLD.VALID_PROPERTY_VALUE_TO_PROPERTY_TYPE.log(obj.getPath());
      r = false;
    }
    else {
      // The scope is assumed to be non-null. A value not attached to an element skips the scope
      // test.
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
    // Both ends are tested independently, so a realization missing both logs two messages.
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

  boolean validateMIRReportSemantic(MIRReport obj, MIRValidationLevel.Enum level) {
    boolean r = true;

    //check the type of the classifiers
    for (Iterator iter = obj.getClassifierIterator(); iter.hasNext(); ) {
      MIRClassifier classifier = (MIRClassifier) iter.next();
      // Classifiers of any type other than 122, 148 or 89 fail, and each one is logged.
      switch (classifier.getElementType()) {
        case 122:
        case 148:
        case 89:
          break;
        default:
          r = false;
          MVLD.VALID_REPORT_CLASSIFIER.log(buildValidationName(classifier), MIRElementType.getName(classifier.getElementType()));
          break;
      }
    }

    //check if there is more than one report item with the same position
    if (obj.getReportItemCount() > 1) {
      // Comparing only neighbours finds a repeated position only if this list is ordered by
      // position. The loop stops at the first repeat and logs only the earlier item of that pair.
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

  boolean validateMIRReportAttributeSemantic(MIRReportAttribute obj, MIRValidationLevel.Enum level) {
    boolean r = true;
    if (obj.getClassifier() != null) {
      // A report attribute's parent classifier, when set, must be element type 122. Its
      // feature-map sources allow types 120 and 329 in addition to those allowed for prompt
      // answers.
      switch (obj.getClassifier().getElementType()) {
        case 122:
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
          case 14:
          case 26:
          case 84:
          case 88:
          case 97:
          case 102:
          case 105:
          case 120:
          case 149:
          case 329:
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

  boolean validateMIRReportDataSetSemantic(MIRReportDataSet obj, MIRValidationLevel.Enum level) {
    boolean r = true;
    if (obj.getDestinationOfClassifierMap() != null) {
      Iterator iterator = obj.getDestinationOfClassifierMap().getSourceClassifierIterator();
      while (iterator.hasNext()) {
        MIRClassifier classifier = (MIRClassifier) iterator.next();
        switch (classifier.getElementType()) {
          case 13:
          case 25:
          case 85:
          case 87:
          case 89:
          case 101:
          case 106:
          case 122:
          case 148:
          case 328:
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
      // Same neighbour comparison as for report items: it relies on the ordering by position and
      // reports only the first repeat.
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
      // The loop stops at the first diagram missing either end. The destination is tested first,
      // so when both ends are missing from a diagram only the destination is named. A null end
      // skips this test because it was already reported above.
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

  boolean validateMIRSQLViewAttributeSemantic(MIRSQLViewAttribute obj, MIRValidationLevel.Enum level) {
    boolean r = true;
    // Nothing is checked unless both the source feature and the owning classifier are set.
    if (obj.getSourceFeature() != null && obj.getClassifier() != null) {
      MIRClassifier source_mc = obj.getSourceFeature().getClassifier();
      //@todo: what about two different views of the same table?
      switch (obj.getClassifier().getElementType()) {
        case 25:
          switch (obj.getSourceFeature().getElementType()) {
            case 14:
            case 26:
              //check the view entity has SQL associations to this entity
              boolean f = false;
              // The cast is safe because the classifier was just matched as element type 25. The
              // source feature's classifier must be the source of at least one association ending
              // at this view entity; any match is enough.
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
          MVLD.VALID_INVALID_PARENT_TYPE.log(MIRElementType.getName((short) 26), obj.getPath(), MIRElementType.getName(obj.getClassifier().getElementType()));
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

    // Because of short-circuiting, the model type and stereotype are read only when all four
    // counts are zero, so getModel() and getStereotype() must be non-null in that case. An empty
    // connection is only logged and does not fail the check.
    if (obj.getConnectionNamespaceCount() == 0 && obj.getConnectionPackageCount() == 0 &&
            obj.getConnectionElementCount() == 0 && obj.getConnectionClassifierCount() == 0 &&
            !(obj.getModel().getElementType() == 258 &&
                    obj.getStereotype().equals("Empty"))) {
      MVLD.VALID_STORE_CONNECTION_EMPTY.log(obj.getPath());
    }
    // Element or classifier children may not be mixed with namespace or package children; each mix
    // logs its own message.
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
    // A store type 2 connection may not hold packages at all, even without elements or
    // classifiers.
    if (obj.getStoreType() == 2 &&
            obj.getConnectionPackageCount() > 0) {
      r = false;
      MVLD.VALID_STORE_CONNECTION_CHILDREN.log(obj.getPath());
    }
    //a connection in a mapping model must be its source or destination
    if (obj.getParent() instanceof MIRMappingModel) {
      if (obj.getSourceOfMappingModel() == null && obj.getDestinationOfMappingModel() == null) {
        r = false;
        MVLD.VALID_STORE_CONNECTION_USAGE.log(obj.getPath());
      }
    }

    return r;
  }

  boolean validateMIRStoreModelSemantic(MIRStoreModel obj, MIRValidationLevel.Enum level) {
    boolean r = true;
    // Counted before the type-specific branches. For element type 266 categories count as packages
    // too, and every other rule below is skipped for it.
    int packages = obj.getDesignPackageCount() + obj.getDataPackageCount();
    if (obj.getElementType() == 266) {
      packages += ((MIRGlossaryModel) obj).getCategoryCount();
    }
    else {
      //Check special cases
      if (obj.getStoreType() == 3) {
        // Store type 3 rejects data packages but only warns when it has no design packages. With
        // neither kind present, the empty-package warning at the end is logged as well.
        if (obj.getDataPackageCount() > 0) {
          r = false;
          MVLD.VALID_LOGICALMODEL_DATAPACKAGE.log(MIRElementType.getName(obj.getElementType()));
        }

        if (obj.getDesignPackageCount() == 0) {
          MVLD.VALID_EMPTY_PACKAGE.log(MIRElementType.getName(obj.getElementType()), obj.getPath());
        }
      }
      else if (obj.getStoreType() == 0) {
        for (Iterator iter = obj.getDataPackageIterator(); iter.hasNext(); ) {
          MIRDataPackage mirdp = (MIRDataPackage) iter.next();
          if (mirdp.getElementType() != 72 && mirdp.getElementType() != 142) {
            r = false;
            MVLD.VALID_PACKAGE_INVALID_CHILD_PACKAGE.log(obj.getPath(), MIRElementType.getName(obj.getElementType()), MIRElementType.getName(mirdp.getElementType()));
          }
        }
      }
      else if (obj.getStoreType() == 2) {
        for (Iterator iter = obj.getDataPackageIterator(); iter.hasNext(); ) {
          MIRDataPackage mirdp = (MIRDataPackage) iter.next();
          if (mirdp.getElementType() != 207) {
            r = false;
            MVLD.VALID_PACKAGE_INVALID_CHILD_PACKAGE.log(obj.getPath(), MIRElementType.getName(obj.getElementType()), MIRElementType.getName(mirdp.getElementType()));
          }
        }
      }
      else if (obj.getStoreType() == 1) {
        for (Iterator iter = obj.getDataPackageIterator(); iter.hasNext(); ) {
          MIRDataPackage mirdp = (MIRDataPackage) iter.next();
          if (mirdp.getElementType() != 140) {
            r = false;
            MVLD.VALID_PACKAGE_INVALID_CHILD_PACKAGE.log(obj.getPath(), MIRElementType.getName(obj.getElementType()), MIRElementType.getName(mirdp.getElementType()));
          }
        }
      }
      else if (obj.getStoreType() == 4) {
        // Store type 4 allows no data packages; every one present is logged, not just the first.
        for (Iterator iter = obj.getDataPackageIterator(); iter.hasNext(); ) {
          MIRDataPackage mirdp = (MIRDataPackage) iter.next();
          r = false;
          MVLD.VALID_PACKAGE_INVALID_CHILD_PACKAGE.log(obj.getPath(), MIRElementType.getName(obj.getElementType()), MIRElementType.getName(mirdp.getElementType()));
        }
      }

      //store type 4 has no system type
      if (obj.getStoreType() != 4) {
        // Either the current or the old system type is enough.
        if (obj.getSystemType().isEmpty() && obj.getSystemTypeOld().isEmpty()) {
          r = false;
          MVLD.VALID_MISSING_SYSTEM_TYPE.log(obj.getPath());
        }
      }

      //Check business rule names are unique per rule type
      HashMap map = new HashMap();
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
    // A missing package only produces a warning and never changes the result.
    if (packages == 0) {
      MVLD.VALID_EMPTY_PACKAGE.log(MIRElementType.getName(obj.getElementType()), obj.getPath());
    }

    return r;
  }

  boolean validateMIRTypeValueSemantic(MIRTypeValue obj, MIRValidationLevel.Enum level) {
    boolean r = true;
    // Passes when the value is non-empty, when there is no derived type, or when the derived type
    // is element type 70. getValue() must not return null here. The message identifies the value
    // by object id.
    if (obj.getValue().isEmpty() && obj.getDerivedType() != null && obj.getDerivedType().getElementType() != 70) {
      //0 length string values not allowed (unless the derived type is of element type 70).
      MVLD.VALID_TYPE_VALUE_NO_VALUE.log(Integer.toString(obj.getObjectId()));
      r = false;
    }
    return r;
  }

  boolean validateMIRXmlSchemaSemantic(MIRXmlSchema obj, MIRValidationLevel.Enum level) {
    boolean r = true;
    for (Iterator iterator = obj.getAllNamespaceElementIterator(); iterator.hasNext(); ) {
      MIRNamespaceElement namespaceElement = (MIRNamespaceElement) iterator.next();
      short type = namespaceElement.getElementType();
      // Stops at the first element not of type 13, so at most one bad element is reported per
      // schema.
      if (type != 13) {
        MVLD.VALID_DATA_PACKAGE_OBJECT_TYPE.log(obj.getPath(), MIRElementType.getName(obj.getElementType()), MIRElementType.getName(type));
        r = false;
        break;
      }
    }
    return r;
  }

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
    // The last modification time is required unless the level carries the VALID_BROWSE bit.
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
    // An empty folder never fails validation and is reported only at verbose level.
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

}
