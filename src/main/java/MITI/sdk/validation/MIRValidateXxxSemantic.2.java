package MITI.sdk.validation;

import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRCube;
import MITI.sdk.MIRCubeDimensionAssociation;
import MITI.sdk.MIRDataAttribute;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDependency;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRDrillPath;
import MITI.sdk.MIRDrillPathLevelAssociation;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFileDirectory;
import MITI.sdk.MIRLevel;
import MITI.sdk.MIRLevelAssociation;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTransformationDataSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Semantic validation checks for MIR object types.
 */
abstract class MIRValidateXxxSemantic
{
   /**
    * Shared across calls and never cleared here, so native-id uniqueness spans every element
    * checked through this instance. It must be assigned before validateMIRElementSemantic runs.
    */
   protected HashSet<String> nativeIds;

   boolean validateMIRConnectionPackageSemantic(MIRConnectionPackage mircp, MIRValidationLevel.Enum validationLevel)
   {
      boolean valid = true;
      MIRStoreConnection mirsc = mircp.getStoreConnection();
      // Converted objects skip the child-type check, but the classifier check below still runs.
      if(!isConvertedObject(mircp)){
          Iterator iter = mircp.getAllNamespaceElementIterator();
          while (iter.hasNext())
          {
              MIRNamespaceElement mirne = (MIRNamespaceElement)iter.next();
              if (mirne.getElementType() == 215)
              {
                  // A type 215 child is accepted only with a store connection of store type 3. A
                  // missing store connection fails.
                  if (mirsc == null || mirsc.getStoreType() != 3)
              {
                  valid = false;
                  MVLD.VALID_DATA_PACKAGE_OBJECT_TYPE.log(mircp.getPath(),
                      MIRElementType.getName(mircp.getElementType()), MIRElementType.getName(mirne.getElementType()));
              }
              }
              else if (mirne.isInstanceOf((short) 75))
              {
                  // accepted child type
              }
              else if(mirne.isInstanceOf((short) 67))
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
      if (mircp.getClassifierCount() > 0)
      {
          MIRModel mirm = mircp.getRootModel();
          // Classifiers in a connection package require a root model of type 80. A missing root
          // model fails.
          if (mirm == null || !mirm.isInstanceOf((short) 80))
          {
        valid = false;
              MVLD.VALID_CONNECTION_PACKAGE_CLASSIFIERS.log(mircp.getPath());
          }
   }
      return valid;
   }

   boolean validateMIRCubeSemantic(MIRCube c, MIRValidationLevel.Enum validationLevel)
   {
       boolean valid = true;

       // Cubes that are not the destination of a classifier map are not checked.
       if (c.getDestinationOfClassifierMap() != null)
       {
           MIRClassifierMap mircm = c.getDestinationOfClassifierMap();

           MIRModel mirm = c.getRootModel();

           // Models imported through this bridge are exempt from the source-classifier rules.
           if (mirm != null && mirm.isInstanceOf((short) 2) && ((MIRStoreModel)mirm).getMetadataOrigin() != null && ((MIRStoreModel)mirm).getMetadataOrigin().getBridgeName().equals("MicrosoftSqlServerXMLAImport"))
           {
               valid = true;
           }
           else
           {

               // More than one source fails. No source passes.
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
                       case 87:
                           // The cast relies on the case label: only an element of type 87 reaches
                           // it, and only with getType() equal to 0 is it accepted.
                           if (((MIRDimension)mirc).getType() != 0)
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

       if (null == cda.getDimension())
       {
           valid = false;
           MVLD.VALID_CUBE_DIMENSION_ASSOCIATION.log(cda.getPath());
       }
       // This is skipped when the dimension is missing, so that fault is logged once. Hierarchy
       // and association must share the same dimension object.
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
       // No classifier passes. Otherwise only a parent of type 106 is accepted.
       if ((mirda.getClassifier() != null) && (mirda.getClassifier().getElementType() != 106))
       {
           valid = false;
           MVLD.VALID_INVALID_PARENT_TYPE.log(MIRElementType.getName(mirda.getElementType()),
                mirda.getPath(), MIRElementType.getName(mirda.getClassifier().getElementType()));
       }
       return valid;
   }

   boolean validateMIRDatabaseSchemaSemantic(MIRDatabaseSchema mirds, MIRValidationLevel.Enum validationLevel)
   {
       boolean valid = true;
       Iterator iter = mirds.getAllNamespaceElementIterator();
       while (iter.hasNext())
       {
           MIRNamespaceElement mirne = (MIRNamespaceElement)iter.next();

           short elementType = mirne.getElementType();
           // The listed types pass silently. Type 87 passes but is logged in verbose mode.
           // Anything else fails, and every offending child is logged.
           switch (elementType)
           {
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
               case 5:
               {
                   MIRDerivedType mirdt = (MIRDerivedType)mirne;
                   if (mirdt.getUserDefined())
                   {
                   }
               }
               break;
               case 87:
               {
                   if (isVerbose(validationLevel))
                   {
                       MVLD.VALID_DATA_PACKAGE_OBJECT_TYPE.log(mirds.getPath(), MIRElementType.getName(mirds.getElementType()), MIRElementType.getName(elementType));
                   }
               }
               break;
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

       // A design level of 1 is rejected for data packages.
       if (mirdp.getDesignLevel() == 1)
       {
           valid = false;
           MVLD.VALID_DATAPACKAGE_DESIGNLEVEL.log(MIRElementType.getName(mirdp.getElementType()),
               mirdp.getPath());
       }
       return valid;
   }

   boolean validateMIRDependencySemantic(MIRDependency mird, MIRValidationLevel.Enum validationLevel)
   {
      boolean valid = true;
      // Both ends are checked, so a dependency missing both logs two messages.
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
       Iterator iter = pkg.getNamespaceElementIterator();
       while (iter.hasNext())
       {
           MIRNamespaceElement mirne = (MIRNamespaceElement)iter.next();
           // Subtypes of type 12 are accepted, but types 67 and 9 must match exactly.
           if (!mirne.isInstanceOf((short) 12) &&
                   mirne.getElementType() != 67 &&
                   mirne.getElementType() != 9)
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
       // A missing base type is allowed for type 70 or when the parent is type 205.
       if (mirdt.getDerivedFromConcreteType() == null && mirdt.getElementType() != 70 && (!(mirdt.getParent() != null && mirdt.getParent().getElementType() == 205)))
       {
           MVLD.VALID_DERIVED_FROM_TYPE.log(mirdt.getPath());
           valid = false;
       }

       // Only a type derived directly from itself is caught here, by reference.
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
       // The fact-feature check only warns and never changes the result.
       if (isVerbose(validationLevel))
       {
           if (dim.getType() == 0)
           {
               boolean bFound = false;
               Iterator iterFeature = dim.getFeatureIterator();
               while (iterFeature.hasNext())
               {
                   if (((MIRFeature)iterFeature.next()).getElementType() == 97)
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
       // Every source classifier of the map is checked, and each bad one is logged.
       if (dim.getDestinationOfClassifierMap() != null)
       {
           Iterator iter = dim.getDestinationOfClassifierMap().getSourceClassifierIterator();
           while (iter.hasNext())
           {
               MIRClassifier mirc = (MIRClassifier)iter.next();
               switch (mirc.getElementType())
               {
                   case 13:
                   case 25:
                   case 87:
                   case 89:
                   case 101:
                   case 106:
                   case 148:
                   case 209:
                   case 328:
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
       // A dimension with several hierarchies and no default is logged but still passes.
       if (dim.getHierarchyCount() > 1 && dim.getDefaultHierarchy() == null)
       {
           MVLD.VALID_DIMENSION_DEFAULT_HIERARCHY.log(dim.getPath());
       }
       return valid;
   }

   boolean validateMIRDimensionAttributeSemantic(MIRDimensionAttribute mirda, MIRValidationLevel.Enum validationLevel)
   {
       boolean valid = true;

       // The same rule as for data attributes, but the parent must be type 87.
       if ((mirda.getClassifier() != null) && (mirda.getClassifier().getElementType() != 87))
       {
           valid = false;
           MVLD.VALID_INVALID_PARENT_TYPE.log(MIRElementType.getName(mirda.getElementType()),
                                                    mirda.getPath(), MIRElementType.getName(mirda.getClassifier().getElementType()));
       }
       if (mirda.getDestinationOfFeatureMap() != null)
       {
           Iterator iter = mirda.getDestinationOfFeatureMap().getSourceFeatureIterator();
           while (iter.hasNext())
           {
               MIRFeature mirf = (MIRFeature)iter.next();
               switch (mirf.getElementType())
               {
                   case 14:
                   case 26:
                   case 84:
                   case 88:
                   case 97:
                   case 102:
                   case 105:
                   case 149:
                   case 329:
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
       // The empty, missing-top and missing-bottom checks are independent, so one drill path can
       // log all three.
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
       // A TreeSet judges duplicates by the levels' natural ordering, not by identity. The loop
       // stops at the first repeat, so only one duplicate level is reported.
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
       if (mirdpla.getLevel() == null)
       {
           valid = false;
           MVLD.VALID_DRILL_PATH_LEVEL_ASSOCIATION_MISSING_LEVEL.log(mirdpla.getPath());
       }

       // A level association and being the bottom of the drill path are mutually exclusive, and
       // exactly one is required. Zero associations and no bottom means it is missing. One or more
       // associations plus a bottom is a conflict.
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
           if ((mirdpla.getLevel() != null) && (mirla.getParentLevel() != null))
           {
               // The parent level must be this association's own level, compared by reference.
               if (mirdpla.getLevel() != mirla.getParentLevel())
               {
                   valid = false;
                   MVLD.VALID_DRILL_PATH_LEVEL_ASSOCIATION_INVALID_PARENT_LEVEL.log(mirdpla.getPath(),
                                                                                 mirla.getPath());
               }
           }
           // The child level passes only if one of its own drill-path associations belongs to the
           // same drill path.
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

   boolean validateMIRElementSemantic(MIRElement el, MIRValidationLevel.Enum validationLevel)
   {
     boolean valid = true;
      // element types that require a name
      if ((el.getName().isEmpty()) &&
         ((el.isInstanceOf((short) 75) && !el.isInstanceOf((short) 92) && !el.isInstanceOf((short) 328)) ||
           (el.isInstanceOf((short) 77) && !el.isInstanceOf((short) 329) && !el.getParent().isInstanceOf((short) 92)) ||
           (el.isInstanceOf((short) 297)) ||
           (el.isInstanceOf((short) 100)) ||
           (el.isInstanceOf((short) 11)) ||
           (el.isInstanceOf((short) 213)) ||
           (el.isInstanceOf((short) 9)) ||
           (el.isInstanceOf((short) 312)) ||
           (el.isInstanceOf((short) 108)) ||
           (el.isInstanceOf((short) 90)) ||
           (el.isInstanceOf((short) 218)) ||
           (el.isInstanceOf((short) 302)) ||
           (el.isInstanceOf((short) 23)) ||
           (el.isInstanceOf((short) 304)) ||
           (el.isInstanceOf((short) 119)) ||
           (el.isInstanceOf((short) 216)) ||
           (el.isInstanceOf((short) 67)) ||
           (el.isInstanceOf((short) 49)) ||
           (el.isInstanceOf((short) 79)) ||
           (el.isInstanceOf((short) 68)) ||
           (el.isInstanceOf((short) 3)) ||
           (el.isInstanceOf((short) 268)) ||
           (el.isInstanceOf((short) 158)) ||
           (el.isInstanceOf((short) 195)) ||
           (el.isInstanceOf((short) 203)) ||
           (el.isInstanceOf((short) 205)) ||
           (el.isInstanceOf((short) 201)) ||
           (el.isInstanceOf((short) 152))))
      {
         MVLD.VALID_NO_NAME.log(MIRElementType.getName(el.getElementType()), el.getPath());
         valid = false;
      }

      //check nativeIDs
      String nativeId = el.getNativeId();
      // Elements with an empty native id are skipped, so they never collide with each other. The
      // first element with a given id passes and records it; each later element with the same id
      // fails.
      if (!nativeId.isEmpty())
      {
          if (nativeIds.contains(nativeId))
          {
              valid = false;
              MVLD.VALID_UNIQUE_NATIVEID.log(MIRElementType.getName(el.getElementType()), el.getPath(),
                                     nativeId);
          }
          nativeIds.add(nativeId);
      }

      //check multiple PropertyValues with the same PropertyType in the same Element
      HashSet<MIRPropertyType> pvs = new HashSet<MIRPropertyType>(2*el.getPropertyValueCount());
      Iterator iter = el.getPropertyValueIterator();
      while (iter.hasNext())
      {
         MIRPropertyType mirpt = ((MIRPropertyValue) iter.next()).getPropertyType();
         if(mirpt != null)
         {
            // Values without a property type are skipped above. Each repeat of a type is logged,
            // so three values of one type produce two messages.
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
      // Only features without a type are checked. Type 255 needs a classifier, and the cast
      // assumes that classifier is a transformation data set. With no classifier it passes.
      if (mirf.getType() == null)
      {
         if ((mirf.getElementType() == 14) ||
             (mirf.getElementType() == 88) ||
             (mirf.getElementType() == 97) ||
             (mirf.getElementType() == 105) ||
             (((mirf.getElementType() == 255) && (mirf.getClassifier() != null)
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

      if (isVerbose(validationLevel))
      {
         // This is a verbose-only warning and never changes the result. It fires when there are no
         // source or control features and either both operation and description are empty, or the
         // expression is not constant.
         if ((mirfm.getSourceFeatureCount() == 0)
          && (mirfm.getControlFeatureCount() == 0)
          && (((mirfm.getOperation().isEmpty()) && (mirfm.getDescription().isEmpty()))
           || ((mirfm.getExpression() != null) && !isConstantExpression(mirfm.getExpression()))))
         {
            MVLD.VALID_FEATURE_MAP_NO_SOURCE_FEATURE.log(mirfm.getPath());
         }
      }

      // This stays null when there is no destination feature, and the source and control loops
      // below compare against that null.
      MIRClassifier destinationClassifier = null;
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
               // A source classifier missing from the map is still accepted in two cases. One is
               // when it is the destination feature's own classifier. The other is when the
               // destination is type 84 or 333 and the map lists the classifier as a control. With
               // no destination feature, destinationClassifier is null, so any non-null source
               // classifier fails.
               if ((sourceClassifier != destinationClassifier)
                && ((mirfDestination == null)
                 || (   ((mirfDestination.getElementType() != 84)
                      && (mirfDestination.getElementType() != 333))
                     || (!mirfm.getClassifierMap().containsControlClassifier(sourceClassifier)))))
               {
                  valid = false;
                  MVLD.VALID_FEATURE_MAP_MISSING_PARENT_CLASSIFIER.log(mirfm.getPath(), "source",
                                                                       mirfSource.getPath());
               }
            }
         }
      }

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
               // A control classifier missing from the map is accepted only when it is the
               // destination feature's classifier.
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

   boolean validateMIRFileDirectorySemantic(MIRFileDirectory mirfd, MIRValidationLevel.Enum validationLevel)
   {
       boolean valid = true;
       Iterator iter = mirfd.getAllNamespaceElementIterator();
       while (iter.hasNext())
       {
           MIRNamespaceElement mirne = (MIRNamespaceElement)iter.next();

           final short elementType = mirne.getElementType();

           // Only types 13, 209 and 207 are accepted. Checking stops at the first offending child,
           // so at most one is logged.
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

}
