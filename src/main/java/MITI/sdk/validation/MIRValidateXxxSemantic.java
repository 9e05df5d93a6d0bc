package MITI.sdk.validation;

import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRAggregationRule;
import MITI.sdk.MIRAliasClassifier;
import MITI.sdk.MIRAliasFeature;
import MITI.sdk.MIRAliasType;
import MITI.sdk.MIRArgument;
import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAssociationRoleNameMap;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionDataPackage;
import MITI.sdk.MIRConnectionElement;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDiagram;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRExpression;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.util.ObjectCollector;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Each validate method checks one element kind, logs every rule it finds broken through MVLD and
 * returns false if any of those rules failed. Checks that run only at verbose level, or that are
 * plainly reported as warnings, log a message but leave the result true.
 */
abstract class MIRValidateXxxSemantic {
  protected HashSet<String> nativeIds;

  abstract String buildValidationName(MIRObject object);

  /**
   * True only when every bit of VALID_VERBOSE is set in the level code, not just some of them.
   */
  private static boolean isVerbose(MIRValidationLevel.Enum reqLevel) {
		return ((reqLevel.getCode() & MIRValidationLevel.VALID_VERBOSE) == MIRValidationLevel.VALID_VERBOSE);
	}

	/**
	 * True only for a root of type 2 with store type 0 that either matches the bridge check below
	 * or has design packages whose native types are all one of the two listed. A store with no
	 * design packages therefore counts as a database model.
	 */
	private static boolean isDatabaseModel(MIRObject object) {
    MIRModel root = null;
    if(object != null){
      root = object.getRootModel();
      if(root.isInstanceOf((short) 2)){
        MIRStoreModel storeModel = (MIRStoreModel)root;
        if(storeModel.getStoreType() == 0) {
          if(isSapHanaModel(storeModel)) return true;
          Iterator<MIRDesignPackage> pkgItr = storeModel.getDesignPackageIterator();
          while(pkgItr.hasNext()){
            String type = pkgItr.next().getNativeType();
            // Any other package native type, compared by exact string, rules the model out.
            if(!type.equals("Editable Object") && !type.equals("Internal Object")){
              return false;
            }
          }
          return true;
        }
      }
    }
    return false;
	}

  private static boolean isRelationalModel(MIRObject object){
    if(object != null){
      MIRModel root = object.getRootModel();
      if(root.isInstanceOf((short) 2))
        return (((MIRStoreModel)root).getStoreType() == 0);
    }
    return false;
  }

  /**
   * Substring match on the bridge name. A root without a metadata origin, or of a different type,
   * is never matched.
   */
  private static boolean isOdi12Model(MIRObject object){
    if(object != null){
      MIRModel root = object.getRootModel();
      if(root.isInstanceOf((short) 258)){
        MIRMetadataOrigin origin = root.getMetadataOrigin();
        if(origin != null)
          return origin.getBridgeName().indexOf("OracleDataIntegrator12") > -1;
      }
    }
    return false;
  }

  /**
   * Same pattern as above, but for store roots of type 2.
   */
  private static boolean isSapR3Model(MIRObject object){
    if(object != null){
      MIRModel root = object.getRootModel();
      if(root.isInstanceOf((short) 2)){
        MIRMetadataOrigin origin = root.getMetadataOrigin();
        if(origin != null)
          return origin.getBridgeName().contains("SapR3");
      }
    }
    return false;
  }

  private static boolean isSapHanaModel(MIRObject object){
    if(object != null){
      MIRModel root = object.getRootModel();
      if(root.isInstanceOf((short) 2)){
        MIRMetadataOrigin origin = root.getMetadataOrigin();
        if(origin != null)
          return origin.getBridgeName().contains("JdbcSAPHana");
      }
    }
    return false;
  }

  /**
   * Relies on the exact prefix written into the native id, which is case-sensitive.
   */
  private static boolean isConvertedObject(MIRElement element) {
    if(element != null)
      return element.getNativeId().startsWith("Converted from: ");
    return false;
  }

  /**
   * An empty physical name falls back to the logical name. A null object gives an empty string.
   */
  private static final String getPhysicalName(MIRModelObject obj) {
    if(obj != null){
      return (obj.getPhysicalName().isEmpty())? obj.getName() : obj.getPhysicalName();
    }
    return "";
  }

  /**
   * An expression counts as constant when the collector finds no object of type 111 in it. A null
   * expression is not constant.
   */
  private static boolean isConstantExpression(MIRExpression expr) {
    if(expr != null){
      ObjectCollector<?> collector = new ObjectCollector<>(new short[]{111});
      return (collector.collect(expr).size() == 0);
    }
    return false;
  }

  boolean validateMIRAggregationRuleSemantic(MIRAggregationRule obj, MIRValidationLevel.Enum reqLevel) {
    boolean validationPassed = true;

    if (obj.getCubeDimensionAssociation() == null) {
      validationPassed = false;
      MVLD.VALID_AGGREGATION_RULE.log(obj.getPath());
    }

    // The cube is compared by reference, so an equal but distinct classifier fails. The check is
    // skipped when the measure or the association is missing; a missing association was already
    // reported above.
    if (obj.getMeasure() != null && obj.getCubeDimensionAssociation() != null  && (obj.getMeasure().getClassifier() != obj.getCubeDimensionAssociation().getCube()) ) {
      validationPassed = false;
      MVLD.VALID_AGGREGATION_RULE_DIFFERENT_CUBES.log(obj.getPath());
    }

   return validationPassed;
  }

  boolean validateMIRAliasClassifierSemantic(MIRAliasClassifier obj, MIRValidationLevel.Enum reqLevel) {
    boolean validationPassed = true;
    int size = 0;
    MIRClassifier sourceClassifier = null;

    if (obj.getDestinationOfClassifierMap() == null) {
      validationPassed = false;
      MVLD.VALID_ALIAS_CLASSIFIER_MISSING_SOURCE_CLASSIFIER.log(obj.getPath());
    } else {
      MIRClassifierMap map = obj.getDestinationOfClassifierMap();

      // Exactly one source classifier is required; zero gives the same message as a missing map.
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
        // A source of the wrong type fails validation, but the feature and design-level checks
        // still run.
        switch (sourceClassifier.getElementType()) {
        case 13:
        case 25:
        case 87:
        case 89:
          break;
        default:
          validationPassed = false;
          MVLD.VALID_CLASSIFIER_MAP_INVALID_CLASSIFIER.log(obj.getPath(), MIRElementType.getName(sourceClassifier.getElementType()), "source");
          break;
        }

        // The number of features for a classifier alias should equal the number of feature maps
        if (map.getFeatureMapCount() != sourceClassifier.getFeatureCount()) {
          // A count mismatch alone is not an error: each source feature must reach this map
          // through one of its own feature maps. The loop stops at the first unmapped feature, so
          // one alias logs at most one feature-count message.
          Iterator<MIRFeature> featureIterator = sourceClassifier.getFeatureIterator();
          while (featureIterator.hasNext()) {
            MIRFeature sourceFeature = (MIRFeature)featureIterator.next();
            boolean isSourceFeatureInMap = false;
  
            // Find the feature in the map
            Iterator<MIRFeatureMap> featureMapIterator = sourceFeature.getSourceOfFeatureMapIterator();
            while (featureMapIterator.hasNext()) {
              MIRFeatureMap featureMap = (MIRFeatureMap)featureMapIterator.next();
              if (map.containsFeatureMap(featureMap)) {
                isSourceFeatureInMap = true;
                break;
              }
            }
            if ( !isSourceFeatureInMap) {
              // Unmapped features of type 84 are tolerated unless the source classifier is of type 89
              if ((sourceFeature.getElementType() != 84) || (sourceClassifier.getElementType() == 89)) {
                validationPassed = false;
                MVLD.VALID_ALIAS_CLASSIFIER_FEATURE_COUNT.log(obj.getPath());
                break;
              }
            }
          }
        }

        // Design level should match
        if (isVerbose(reqLevel) && (obj.getDesignLevel() != sourceClassifier.getDesignLevel())) {
          MVLD.VALID_ALIAS_CLASSIFIER_DESIGN_LEVEL.log(obj.getPath());
        }
      }
    }

    return validationPassed;
  }

  boolean validateMIRAliasFeatureSemantic(MIRAliasFeature obj, MIRValidationLevel.Enum reqLevel) {
    boolean validationPassed = true;
    int size = 0;
    MIRFeature sourceFeature = null;

		//Validate Parent
		if (obj.getClassifier() != null && obj.getClassifier().getElementType() != 101) {
		  validationPassed = false;
			MVLD.VALID_INVALID_PARENT_TYPE.log(MIRElementType.getName(obj.getElementType()), obj.getPath(), MIRElementType.getName(obj.getClassifier().getElementType()));
		}

    if (obj.getDestinationOfFeatureMap() == null) {
      validationPassed = false;
      MVLD.VALID_ALIAS_FEATURE_MISSING_SOURCE_FEATURE.log(obj.getPath());
    } else {
      // Just to be safe, verify that the number of source features are exactly 1
      MIRFeatureMap map = obj.getDestinationOfFeatureMap();

      // Same single-source rule as for classifier aliases.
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
        // The allowed source feature types differ from the allowed classifier types above.
        switch (sourceFeature.getElementType()) {
        case 14:
        case 26:
        case 84:
        case 88:
        case 97:
          break;
        default:
          validationPassed = false;
          MVLD.VALID_FEATURE_MAP_INVALID_FEATURE.log(obj.getPath(), MIRElementType.getName(sourceFeature.getElementType()), "source");
          break;
        }

        // Design level should match
        if (isVerbose(reqLevel) && (obj.getDesignLevel() != sourceFeature.getDesignLevel())) {
          MVLD.VALID_ALIAS_FEATURE_DESIGN_LEVEL.log(obj.getPath());
        }
      }
    }

    return validationPassed;
  }

	boolean validateMIRAliasTypeSemantic(MIRAliasType obj, MIRValidationLevel.Enum reqLevel) {
	  boolean validationPassed = true;

		if(obj.getAliasOfType() == null){
		  MVLD.VALID_ALIAS_OF_TYPE.log(obj.getPath());
		  validationPassed = false;
    }
		// Reference check. Both checks run independently, so a null alias logs only the first
		// message.
		if(obj.getAliasOfType() == obj){
		  MVLD.VALID_ALIAS_INVALID_TYPE.log(obj.getPath());
		  validationPassed = false;
    }
    return validationPassed;
	}

	boolean validateMIRArgumentSemantic(MIRArgument obj, MIRValidationLevel.Enum reqLevel) {
	  boolean validationPassed = true;
		if(obj.getType() == null){
		  MVLD.VALID_ARGUMENT_TO_TYPE.log(obj.getPath());
		  validationPassed = false;
    }
    return validationPassed;
	}

	boolean validateMIRAssociationSemantic(MIRAssociation obj, MIRValidationLevel.Enum reqLevel) {
	  boolean validationPassed = true;
		//Validate Association Roles
    if (obj.getAssociationRoleCount() < 2){
      MVLD.VALID_ASSOCIATION_TO_ASSOC_ROLES.log(obj.getPath());
      validationPassed = false;
    }

    //Ensure that each associated class is on the diagrams of the association
    if (obj.getDiagramCount() > 0) {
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

	boolean validateMIRAssociationRoleSemantic(MIRAssociationRole obj, MIRValidationLevel.Enum reqLevel) {
	  boolean validationPassed = true;
		if (obj.getAssociatedClass() == null){
      MVLD.VALID_ASSOC_ROLE_TO_CLASS.log(obj.getPath());
      validationPassed = false;
		}
		// Only a source role is restricted. Its multiplicity must be exactly one of these four
		// strings, so a value such as "0..*" fails.
		if (obj.getSource() && (!obj.getMultiplicity().equals("0") && !obj.getMultiplicity().equals("1") && !obj.getMultiplicity().equals("1..1") && !obj.getMultiplicity().equals("0..1"))) {
		  MVLD.VALID_ASSOC_ROLE_SOURCE.log(obj.getPath());
      validationPassed = false;
		}
    return validationPassed;
	}

	boolean validateMIRAssociationRoleNameMapSemantic(MIRAssociationRoleNameMap obj, MIRValidationLevel.Enum reqLevel) {
	  boolean validationPassed = true;
	  // Stays empty when there is no foreign key, so the messages still receive a path argument.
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
      // The source attribute check is skipped when the foreign key has no candidate key.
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
	  boolean validationPassed = true;

		//Validate Parent and Qualifier (mutually exclusive)
		if (obj.getClassifier() != null && (obj.getClassifier().getElementType() != 13) && !(obj.getClassifier().isInstanceOf((short) 209) )) {
		  validationPassed = false;
			MVLD.VALID_INVALID_PARENT_TYPE.log(MIRElementType.getName(obj.getElementType()), obj.getPath(), MIRElementType.getName(obj.getClassifier().getElementType()));
		}
		else if (obj.getQualifierOfAssociationRole() != null && (obj.getQualifierOfAssociationRole().getElementType() != 18)) {
      validationPassed = false;
			MVLD.VALID_INVALID_PARENT_TYPE.log(MIRElementType.getName(obj.getElementType()), obj.getPath(), MIRElementType.getName(obj.getQualifierOfAssociationRole().getElementType()));
		}

		//Report an optional attribute of a relational model that is required by a unique key
		if (obj.getOptional() && isRelationalModel(obj) && !isDatabaseModel(obj)) {

		  boolean isRequiredByUniqueKey = false;

		  Iterator<MIRKey> it = obj.getKeys().iterator();
		  while (it.hasNext()) {
        MIRKey uk = (MIRKey)it.next();
        if (uk.isInstanceOf((short) 21)) {
          if (((MIRCandidateKey)uk).getUniqueKey()) {
            // A unique key makes the attribute required only when it is the primary key of a
            // class. At verbose level any unique key counts.
            if (((MIRCandidateKey)uk).getPrimaryOfClass() != null || isVerbose(reqLevel)) {
              isRequiredByUniqueKey =  true;
              break;
            }
          }
        }
      }
      // This is logged as a warning only; validationPassed stays unchanged.
      if (isRequiredByUniqueKey) {
        MVLD.VALID_ATTRIBUTE_OPTIONAL.log(obj.getPath());
      }
		}

    return validationPassed;
	}

	boolean validateMIRCandidateKeySemantic(MIRCandidateKey obj, MIRValidationLevel.Enum reqLevel) {
	  boolean validationPassed = true;

		//Validate Primary and Unique Keys
		if(obj.getPrimaryOfClass() != null) {
		  // A primary key must belong to its own associated class and must be unique; both
		  // failures can be logged together.
		  if (obj.getPrimaryOfClass() != obj.getAssociatedClass()){
        MVLD.VALID_PRIMARY_KEY_TO_CLASS.log(obj.getPath());
        validationPassed = false;
		  }
		  if (!obj.getUniqueKey()){
        MVLD.VALID_PRIMARY_KEY_UNIQUE_KEY.log(obj.getPath());
        validationPassed = false;
		  }
		}
    // A key that is not unique may not be referenced by foreign keys, whether or not it is
    // primary.
    if (!obj.getUniqueKey() && obj.getForeignKeyCount() > 0) {
      MVLD.VALID_INVERSION_ENTRY_FOREIGN_KEYS.log(obj.getPath());
      validationPassed = false;
    }
    return validationPassed;

	}

	boolean validateMIRClassTypeSemantic(MIRClassType obj, MIRValidationLevel.Enum reqLevel) {
	  boolean validationPassed = true;

		if (obj.getAssociatedClass() == null) {
		  MVLD.VALID_CLASS_TYPE.log(obj.getPath());
		  validationPassed =  false;
		}
    return validationPassed;

	}

  boolean validateMIRClassifierMapSemantic(MIRClassifierMap obj, MIRValidationLevel.Enum reqLevel) {
    boolean validationPassed = true;
    MIRClassifier destinationClassifier = null;

    // The source classifiers should not be empty
    if (isVerbose(reqLevel)) {
      // This is a verbose-only warning that never fails validation. It fires when there are no
      // source and no control classifiers and either there is no operation and no feature map, or
      // an expression is set.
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
      destinationClassifier = obj.getDestinationClassifier();

      // A parent of type 75 must be the destination classifier itself
      if (obj.getParent() != null && 
          obj.getParent().getElementType() == 75 &&
          obj.getParent() != destinationClassifier) {
        validationPassed = false;
        MVLD.VALID_CLASSIFIERMAP_PARENT.log(MIRElementType.getName(obj.getElementType()), obj.getPath());
      }

      // The source and destination rules below apply only under a parent of type 258 or 320.
      if (obj.getParent().isInstanceOf((short) 258) || obj.getParent().isInstanceOf((short) 320)) {
        // Source classifiers should not have the same parent as the destination classifier
        if (destinationClassifier.getParent().isInstanceOf((short) 79) && destinationClassifier.getParent() != obj.getParent()) {
          // There is no break, so every offending source is reported, and a single source may log
          // both messages.
          Iterator<MIRClassifier> it = obj.getSourceClassifierIterator();
          while(it.hasNext()) {
            MIRClassifier source = it.next();
            if (source.getParent() == destinationClassifier.getParent()) {
              validationPassed = false;
              MVLD.VALID_CM_CONNECTING_SAME_TRANSFORMATION.log(obj.getPath(), destinationClassifier.getParent().getPath());
            }

            if(!(source.isInstanceOf((short) 256) || source.isInstanceOf((short) 254))){
              validationPassed = false;
              MVLD.VALID_CM_UNSUPPORTED_SOURCE.log(obj.getPath(), source.getPath());
            }
          }

          // The destination type is checked once, after all sources.
          if(!(destinationClassifier.isInstanceOf((short) 256) || (destinationClassifier.isInstanceOf((short) 254)))){
            validationPassed = false;
            MVLD.VALID_CM_UNSUPPORTED_DESTINATION.log(obj.getPath(), destinationClassifier.getPath());
          }
        }
      }
    }

    return validationPassed;
  } 

  boolean validateMIRConditionSemantic(MIRCondition obj, MIRValidationLevel.Enum reqLevel) {
    boolean validationPassed = true;

    // Check the type of the parent classifier
    if (obj.getClassifier() != null &&  (obj.getClassifier().getElementType() != 25) && 
        (obj.getClassifier().getElementType() != 106) &&
        (obj.getClassifier().getElementType() != 256) &&
        (obj.getClassifier().getElementType() != 87) &&
            (obj.getClassifier().getElementType() != 89) &&
            (obj.getClassifier().getElementType() != 92))  {
      validationPassed = false;
      MVLD.VALID_INVALID_PARENT_TYPE.log(MIRElementType.getName(obj.getElementType()), obj.getPath(), MIRElementType.getName(obj.getClassifier().getElementType()));
    }

    // Report a condition used as a feature map source, unless its classifier is of type 89
    if(!(obj.getClassifier().isInstanceOf((short) 89))){
      if ((obj.getSourceOfFeatureMapCount() > 0 || obj.getControlOfFeatureMapCount() > 0)) {
        MVLD.VALID_CONDITION_AS_SOURCE.log(obj.getPath());
      }
    }

    // Every source of the feature map targeting this condition must be one of the listed types.
    // Each bad one is logged, and the list is wider than the one for alias features.
    if (obj.getDestinationOfFeatureMap() != null) {
      Iterator<MIRFeature> iterator = obj.getDestinationOfFeatureMap().getSourceFeatureIterator();
      while (iterator.hasNext()) {
        MIRFeature feature = (MIRFeature)iterator.next();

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
        case 242:
        case 255:
        case 261:
        case 269:
        case 329:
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
    
    // An empty external id fails validation.
    if(obj.getExternalId().isEmpty()) {
      validationPassed = false;
      MVLD.VALID_NO_EXTERNAL_ID.log(obj.getPath());
    }
    return validationPassed;
  }
  
  /**
   * No rules are checked here; this always passes.
   */
  boolean validateMIRConnectionDataPackageSemantic(MIRConnectionDataPackage obj, MIRValidationLevel.Enum reqLevel){
	  boolean validationPassed = true;
    return validationPassed;
  }
  
}
