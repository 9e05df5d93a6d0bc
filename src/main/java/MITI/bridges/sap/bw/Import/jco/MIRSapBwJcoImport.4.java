package MITI.bridges.sap.bw.Import.jco;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWAggregates;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoCubes;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoObjects;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWMultiProviders;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWAggregate;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWAggregationLevel;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWField;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoCube;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWMultiProvider;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObjectId;
import MITI.bridges.sap.bw.Import.jco.BWObjects.IDBCaller;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.validation.MIRValidation;
import MITI.sdk.validation.MIRValidationLevel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Imports SAP BW objects (InfoObjects, InfoCubes, MultiProviders, aggregates, aggregation levels
 * and DataStore objects) into MIR store models. Each model is built on an OLAP schema holding one
 * dimension named after the object. Cached XMI resources are reused when the object's content is
 * already written.
 */
public class MIRSapBwJcoImport extends JavaBridge implements MultiModelImport,ModelTest,IDBCaller
{
  private static final String SAP_HANA_FUNC_MODULE	= "Function Module_Class_SAP HANA Model";
  private static final String SAP_HANA_CLASS_IFACE	= "Class for Write Interface";
	private static final String INFOCUBE_TYPE = "InfoCube Type";
	private static final String INFOCUBE_SUBTYPE = "InfoCube Subtype";

  private MIMBCache cache = null;
  private final BWInfoObjects infoObjects = new BWInfoObjects(this);
  private final IndexManager indexes = new IndexManager();
  private MIRDataTypeConverter dataTypeConverter;
  private BWInfoObject shortTexts = null;
  private BWInfoObject mediumTexts = null;
  private BWInfoObject longTexts = null;
  private BWInfoObject oneRowCount = null;
  private BWInfoObject langu = null;
  private BWInfoObject date = null;
  private BWInfoObject dateFrom = null;
  private BWInfoObject dateTo = null;
  /**
   * These are the ids of the standard InfoObjects resolved in importInfoObjects. The text,
   * language and date-range ones are appended as attributes to InfoObjects that have texts or are
   * language or time dependent.
   */
  private BWObjectId shortTextsId = new BWObjectId("0TXTSH", BWObjectType2.INFOOBJECT);
  private BWObjectId mediumTextsId = new BWObjectId("0TXTMD", BWObjectType2.INFOOBJECT);
  private BWObjectId longTextsId = new BWObjectId("0TXTLG", BWObjectType2.INFOOBJECT);
  private BWObjectId languId = new BWObjectId("0LANGU", BWObjectType2.INFOOBJECT);
  private BWObjectId dateId = new BWObjectId("0DATE", BWObjectType2.INFOOBJECT);
  private BWObjectId dateFromId = new BWObjectId("0DATEFROM", BWObjectType2.INFOOBJECT);
  private BWObjectId dateToId = new BWObjectId("0DATETO", BWObjectType2.INFOOBJECT);

  /**
   * This filter is passed to loadStitching to decide which source features are kept.
   */
  private interface IFeaturePredicate
  {
    boolean checkCondition(MIRFeature feature);
  }

  private MIRStoreModel importAggregationLevel(BWAggregationLevel level, MIRStoreContent content) throws MIRException
  {
    MIRStoreModel model = initModel(new MIRStoreModel());
    setCommon(model, level);
    model.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__AGGREGATION_LEVEL);
    model.setStoreType((byte) 1);
    MIRDataTypeLib.setDataStore(model, dataTypeConverter.getTargetDataStore());
    model.addContent(content);
    MIROlapSchema olapSchema = getOlapSchema(model);
    olapSchema.setNativeType(getNativeType(level));
    MIRDimension dimension = new MIRDimension();
    setCommon(dimension, level);
    dimension.setNativeId(level.getNativeId());
    olapSchema.addNamespaceElement(dimension);
    // These are the InfoObject names used by the level's fields. Only these are stitched from the
    // source and copied into the dimension.
    Collection fieldNames = new HashSet<>();
    for (BWField field : level.getFields())
    {
      fieldNames.add(field.getInfoObject());
    }
    MIRConnectionPackage connectionPackage = null;
    BWObjectDependency sourceDependency = null;
    MIRContent folderContent = (MIRContent) getMIRFolderContent(level);
    // only the first source provider is stitched
    Iterator sourceIterator = level.getReceiveDataFrom().iterator();
    if (sourceIterator.hasNext())
    {
      BWObjectDependency source = (BWObjectDependency) sourceIterator.next();
      connectionPackage = loadStitching(folderContent, model, (MIRStoreContent) getMIRFolderContent(source), true,
              fieldNames, null);
      sourceDependency = source;
    }
    if (connectionPackage != null && sourceDependency != null)
    {
      Iterator namespaceElementIterator = connectionPackage.getNamespaceElementIterator();
      while (namespaceElementIterator.hasNext())
      {
        MIRNamespaceElement element = (MIRNamespaceElement) namespaceElementIterator.next();
        if (element instanceof MIRClassifier)
        {
          MIRClassifier classifier = (MIRClassifier) element;
          // A field name found in several classifiers of the connection package yields one feature
          // per classifier. Names with no matching feature in a classifier are skipped.
          for (String fieldName : (Collection<String>) fieldNames)
          {
            MIRFeature sourceFeature = getFeatureByTechnicalName(classifier, fieldName);
            if (sourceFeature == null)
            {
              continue;
            }
            MIRFeature feature;
            // Measures keep their optional flag, and every other source feature becomes a
            // dimension attribute.
            if (sourceFeature instanceof MIRMeasure)
            {
              MIRMeasure measure = new MIRMeasure();
              measure.setOptional(((MIRMeasure) sourceFeature).getOptional());
              feature = measure;
            }
            else
            {
              feature = new MIRDimensionAttribute();
            }
            feature.setName(sourceFeature.getName());
            feature.setPhysicalName(sourceFeature.getPhysicalName());
            feature.setDescription(sourceFeature.getDescription());
            feature.addType(sourceFeature.getType());
            feature.setNativeType(sourceFeature.getNativeType());
            dimension.addFeature(feature);
            addSourceFeature(getFeatureMap(feature), sourceFeature);
          }
        }
      }
      return model;
    }
    return model;
  }

  private void importAggregates(BWAggregates aggregates) throws MIRException
  {
    importBWObjectsWithCache(new IBWImport()
    {
      @Override
      public MIRStoreModel importIntoMir(BWObject object, MIRFolderContent content) throws MIRException
      {
        return MIRSapBwJcoImport.this.importAggregate((BWAggregate) object, (MIRStoreContent) content);
      }
    }, aggregates);
  }

  private MIRStoreModel importAggregate(BWAggregate aggregate, MIRStoreContent content) throws MIRException
  {
    MIRStoreModel model = initModel(new MIRStoreModel());
    setCommon(model, aggregate);
    model.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__AGGREGATE_CUBE);
    model.setStoreType((byte) 1);
    MIRDataTypeLib.setDataStore(model, dataTypeConverter.getTargetDataStore());
    model.addContent(content);
    MIROlapSchema olapSchema = getOlapSchema(model);
    olapSchema.setNativeType(getNativeType(aggregate));
    MIRDimension dimension = new MIRDimension();
    setCommon(dimension, aggregate);
    dimension.setNativeId(aggregate.getNativeId());
    olapSchema.addNamespaceElement(dimension);
    MIRConnectionPackage connectionPackage = null;
    MIRContent folderContent = (MIRContent) getMIRFolderContent(aggregate);
    BWObjectDependency sourceDependency = null;
    // These are the characteristics placed in the aggregate's dimensions. The filter below uses
    // them to drop all other characteristics from the stitched source.
    Collection srcFeatureNames = new HashSet<>();
    Iterator dimensionIterator = aggregate.getDetails().getDimensions().values().iterator();
    while (dimensionIterator.hasNext())
    {
      for (BWObjectDependencyWithPosition position : ((BWInfoCube.Dimension) dimensionIterator.next()).getInfoObjects())
      {
        srcFeatureNames.add(position.getName());
      }
    }
    // keep all measures and only the characteristics used by the aggregate
    IFeaturePredicate featureFilter = new IFeaturePredicate()
    {
      @Override
      public boolean checkCondition(MIRFeature feature)
      {
        return feature instanceof MIRMeasure || srcFeatureNames.contains(feature.getPhysicalName());
      }
    };
    Iterator sourceIterator = aggregate.getReceiveDataFrom().iterator();
    if (sourceIterator.hasNext())
    {
      BWObjectDependency source = (BWObjectDependency) sourceIterator.next();
      connectionPackage = loadStitching(folderContent, model, (MIRStoreContent) getMIRFolderContent(source), true,
              null, featureFilter, null);
      sourceDependency = source;
    }
    if (connectionPackage != null && sourceDependency != null)
    {
      // Measures are copied from the source classifier named after the source dependency. If that
      // classifier is absent or has no features, only characteristics are added.
      MIRClassifier sourceClassifier = (MIRClassifier) connectionPackage.getNamespaceElement(sourceDependency.getName());
      if (sourceClassifier != null && sourceClassifier.getFeatureCount() > 0)
      {
        Iterator featureIterator = sourceClassifier.getFeatureIterator();
        while (featureIterator.hasNext())
        {
          MIRFeature feature = (MIRFeature) featureIterator.next();
          if (feature instanceof MIRMeasure)
          {
            MIRMeasure sourceMeasure = (MIRMeasure) feature;
            MIRMeasure measure = new MIRMeasure();
            measure.setName(sourceMeasure.getName());
            measure.setPhysicalName(sourceMeasure.getPhysicalName());
            measure.setDescription(sourceMeasure.getDescription());
            measure.addType(sourceMeasure.getType());
            measure.setOptional(sourceMeasure.getOptional());
            dimension.addFeature(measure);
            addSourceFeature(getFeatureMap(measure), sourceMeasure);
          }
        }
      }
      Map attributesByName = new HashMap<>();
      for (BWInfoCube.Dimension cubeDimension : aggregate.getDetails().getDimensions().values())
      {
        // Each cube dimension is resolved by name and description within the aggregate dimension's
        // namespace, and its type is converted from the cube's code.
        MIRDimension targetDimension = fetchDimension(cubeDimension.getName(), cubeDimension.getDescription(),
                dimension.getNamespace());
        targetDimension.setType(convertDimensionType(cubeDimension.getType()));
        for (BWObjectDependencyWithPosition position : cubeDimension.getInfoObjects())
        {
          BWAggregate.AggregateInfoObjectItem aggregateInfoObject = aggregate.getAggregateInfoObject(position.getName());
          // Characteristics with no aggregate entry, or with no matching source feature, are left
          // out of the aggregate.
          if (aggregateInfoObject == null)
          {
            continue;
          }
          short attributePosition = position.getPosition();
          MIRFeature sourceFeature = getFeatureByTechnicalName((MIRClassifier) connectionPackage.getNamespaceElement(cubeDimension.getName()),
                  position.getName());
          if (sourceFeature == null)
          {
            continue;
          }
          MIRDimensionAttribute attribute = new MIRDimensionAttribute();
          attribute.setOptional(true);
          attribute.setName(getName(position.getName(), sourceFeature.getDescription()));
          attribute.setPhysicalName(position.getName());
          attribute.setPosition(sourceFeature.getPosition());
          attribute.addType(sourceFeature.getType());
          attribute.setNativeType(sourceFeature.getNativeType());
          targetDimension.addFeature(attribute);
          // This cube dimension position replaces the source feature position set above. The
          // attribute ends up with its place inside the aggregate's dimension.
          attribute.setPosition(attributePosition);
          attributesByName.put(attribute.getPhysicalName(), attribute);
          MIRFeatureMap featureMap = getFeatureMap(attribute);
          addSourceFeature(featureMap, sourceFeature);
          // The aggregate's operation for this characteristic is recorded on the feature map.
          featureMap.setOperation(aggregateInfoObject.getOperation());
        }
      }
      return model;
    }
    return model;
  }

  private void importInfoCubes(BWInfoCubes cubes) throws MIRException
  {
    importBWObjectsWithCache(new IBWImport()
    {
      @Override
      public MIRStoreModel importIntoMir(BWObject object, MIRFolderContent content) throws MIRException
      {
        // MultiProviders get no model here; importMultiProviders handles them.
        if (object instanceof BWMultiProvider)
        {
          return null;
        }
        return MIRSapBwJcoImport.this.importInfoCube((BWInfoCube) object, (MIRStoreContent) content);
      }
    }, cubes);
  }

  private MIRStoreModel importInfoCube(BWInfoCube cube, MIRStoreContent content) throws MIRException
  {
    MIRStoreModel model = initModel(new MIRStoreModel());
    setCommon(model, cube);
    if (cube instanceof BWMultiProvider)
    {
      model.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__MULTIPROVIDER);
    }
    else
    {
      model.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__INFOCUBE);
    }
    model.setStoreType((byte) 1);
    MIRDataTypeLib.setDataStore(model, dataTypeConverter.getTargetDataStore());
    setInfoCubeUDPs(cube, model);
    MIROlapSchema olapSchema = getOlapSchema(model);
    olapSchema.setNativeType(getNativeType(cube));
    MIRDimension dimension = new MIRDimension();
    setCommon(dimension, cube);
    dimension.setNativeId(cube.getNativeId());
    dimension.setType((byte) 0);
    olapSchema.addNamespaceElement(dimension);
    importInfoCubeDetails(cube, dimension, model);
    return model;
  }

  private void setInfoCubeUDPs(BWInfoCube cube, MIRStoreModel model)
  {
    setInfoCubeType(cube, model);
    setInfoCubeSubtype(cube, model);
    // virtual providers
    if (cube.getCubeType().toLowerCase().equals("v"))
    {
      if (!cube.getFuncName().isEmpty())
      {
        setUdp(model, model, SAP_HANA_FUNC_MODULE, cube.getFuncName());
      }
      if (!cube.getClassWriteInterface().isEmpty())
      {
        setUdp(model, model, SAP_HANA_CLASS_IFACE, cube.getClassWriteInterface());
      }
    }
  }

  private void setInfoCubeSubtype(BWInfoCube cube, MIRStoreModel model)
  {
    String unused = "";
    String subtype;
    // Any subtype code not listed, including an empty one, falls back to "Flat InfoCube".
    switch (cube.getCubeSubType().toLowerCase())
    {
      case "r":
        subtype = "Based on BAPI";
        break;
      case "s":
        subtype = "Based on DTP/3.x InfoSource";
        break;
      case "c":
        subtype = "Based on Function Module";
        break;
      case "h":
        subtype = "Based on an SAP HANA Model";
        break;
      case "t":
        subtype = "Based on an SAP HANA Proxytable";
        break;
      default:
        subtype = "Flat InfoCube";
        break;
    }
    setUdp(model, model, INFOCUBE_SUBTYPE, subtype);
  }

  private void setInfoCubeType(BWInfoCube cube, MIRStoreModel model)
  {
    String unused = "";
    String cubeType;
    // Any type code not listed falls back to the generic "InfoCube" label.
    switch (cube.getCubeType().toLowerCase())
    {
      case "a":
        cubeType = "Aggregate cube";
        break;
      case "b":
        cubeType = "Standard InfoCube";
        break;
      case "h":
        cubeType = "HybridProvider";
        break;
      case "r":
        cubeType = "Renote InfoCube";
        break;
      case "m":
        cubeType = "MultiProvider";
        break;
      case "p":
        cubeType = "Append";
        break;
      case "v":
        cubeType = "Virtual InfoProvider";
        break;
      default:
        cubeType = "InfoCube";
        break;
    }
    setUdp(model, model, INFOCUBE_TYPE, cubeType);
  }

  private void importMultiProviders(BWMultiProviders providers) throws MIRException
  {
    importBWObjectsWithCache(new IBWImport()
    {
      @Override
      public MIRStoreModel importIntoMir(BWObject object, MIRFolderContent content) throws MIRException
      {
        return MIRSapBwJcoImport.this.importMultiProviderDetails((BWMultiProvider) object,
                (MIRStoreContent) content);
      }
    }, providers);
  }

  private MIRStoreModel importODSO(BWObject object, MIRContent content) throws MIRException
  {
    MIRStoreModel model = initModel(new MIRStoreModel());
    setCommon(model, object);
    model.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__DATASTORE_OBJECT);
    model.setStoreType((byte) 1);
    MIRDataTypeLib.setDataStore(model, dataTypeConverter.getTargetDataStore());
    model.addContent(content);
    MIROlapSchema olapSchema = getOlapSchema(model);
    olapSchema.setNativeType(getNativeType(object));
    MIRDimension dimension = new MIRDimension();
    setCommon(dimension, object);
    dimension.setNativeId(object.getNativeId());
    olapSchema.addNamespaceElement(dimension);
    for (BWObjectDependency dependency : object.getDependents())
    {
      // Dependencies without a position keep position 0.
      short position = 0;
      if (dependency instanceof BWObjectDependencyWithPosition)
      {
        position = ((BWObjectDependencyWithPosition) dependency).getPosition();
      }
      // Characteristic is the native type unless the InfoObject resolves to something else.
      BWInfoObject.InfoObjectType type = BWInfoObject.InfoObjectType.Characteristic;
      BWInfoObject infoObject = null;
      // Dependencies that are not InfoObjects are skipped without a log entry. InfoObject
      // dependencies with another association type, or that resolve to nothing, are logged and
      // skipped.
      if (dependency.getType().equals(BWObjectType2.INFOOBJECT.getStrValue()))
      {
        // "002": plain InfoObject, "102": navigation attribute
        if (dependency.getAssocType().equals("002"))
        {
          infoObject = (BWInfoObject) getBWObject(dependency);
          type = getInfoObjectType(infoObject);
        }
        else if (dependency.getAssocType().equals("102"))
        {
          infoObject = infoObjects.getInfoObjectByNavigationAttributeName(dependency.getName());
          // Navigation attributes carry no position of their own and are numbered after the
          // features already present. With three features in the dimension, this one becomes the
          // fourth.
          position = (short) (dimension.getFeatureCount() + 1);
          type = BWInfoObject.InfoObjectType.NavigationAttribute;
        }
        if (infoObject != null)
        {
          importInfoObjectInClassifier(infoObject, position, model, dimension, dependency.getName())
                  .setNativeType(type.getDescription());
          continue;
        }
        BLIB.DBG_DEBUG.log(String.format("Feature '%s' in DSO '%s' doesn't correspond to any InfoObject in the repository!",
                dependency.getName(), object.getNativeId()));
      }
    }
    // The row-count InfoObject is always added last, one past the current feature count.
    importInfoObjectInClassifier(oneRowCount, (short) (dimension.getFeatureCount() + 1), model, dimension, null);
    return model;
  }

  private void validate(MIRModel model) throws MIRException
  {
    // Fails the import with a validation error when the model does not pass the default validation
    // level.
    if (!MIRValidation.validate(model, MIRValidationLevel.getDefaultLevel()))
    {
      throw new MIRException(MBCM.ERR_VALIDATION_ERROR.getMessage());
    }
  }

  /**
   * Only the first InfoObject-typed entry of the receive-data-from list is checked, and any other
   * sources are ignored. If that entry resolves to null, the object counts as complete and is not
   * deferred.
   */
  private boolean hasIncompleteInfoObjectDependencies(BWInfoObject object) throws MIRException
  {
    BWInfoObject sourceInfoObject = null;
    for (BWObjectDependency dependency : object.getReceiveDataFrom())
    {
      if (dependency.getType().equals(BWObjectType2.INFOOBJECT.getStrValue()))
      {
        sourceInfoObject = (BWInfoObject) getBWObject(dependency);
        break;
      }
    }
    if (sourceInfoObject != null && !isImported(sourceInfoObject))
    {
      return true;
    }
    return false;
  }

  private boolean isImported(BWObject object) throws MIRException
  {
    return getCacheResource((MIRStoreContent) getMIRFolderContent(object)).isWritten();
  }

  /**
   * Resources are memoized per content in the index manager, so each content is looked up in the
   * cache once until clearIndexes runs. A cache file is keyed by the content's native id and last
   * modification time.
   */
  private MIMBCacheResourceFile getCacheResource(MIRContent content) throws MIRException
  {
    MIMBCacheResourceFile resource = indexes.getResource(content);
    if (resource == null)
    {
      resource = cache.getXmiFile(content.getNativeId(), content.getLastModificationTime());
      indexes.addResource(content, resource);
    }
    return resource;
  }

  private void importInfoObjects(BWInfoObjects objects) throws MIRException
  {
    // Each standard InfoObject may resolve to null, and the attribute additions below test for
    // that.
    shortTexts = (BWInfoObject) getBWObject(shortTextsId);
    mediumTexts = (BWInfoObject) getBWObject(mediumTextsId);
    longTexts = (BWInfoObject) getBWObject(longTextsId);
    langu = (BWInfoObject) getBWObject(languId);
    date = (BWInfoObject) getBWObject(dateId);
    dateFrom = (BWInfoObject) getBWObject(dateFromId);
    dateTo = (BWInfoObject) getBWObject(dateToId);
    // load details only for objects not yet written to the cache
    List pending = new ArrayList<>();
    for (BWInfoObject object : objects.getItems())
    {
      MIRContent folderContent = (MIRContent) getMIRFolderContent(object.getObjectId());
      // Objects with no folder content, or already written to the cache, get no details loaded.
      // The loop that follows still visits every item.
      if (folderContent == null || getCacheResource(folderContent).isWritten())
      {
        continue;
      }
      pending.add(object);
    }
    // Details are loaded only for the pending objects.
    objects.setDetails(pending);
    for (BWInfoObject object : objects.getItems())
    {
      BWInfoObject.InfoObjectDetails details = object.getDetails();
      Set attributes = details.getAttributes();
      if (details.hasShortTexts && shortTexts != null)
      {
        // Appended attributes continue the existing 1-based numbering. With three attributes
        // present and no medium or long texts, short texts get position 4 and 0LANGU gets 5.
        attributes.add(new BWInfoObject.Attribute(shortTexts, (short) (attributes.size() + 1)));
      }
      if (details.hasMediumTexts && mediumTexts != null)
      {
        attributes.add(new BWInfoObject.Attribute(mediumTexts, (short) (attributes.size() + 1)));
      }
      if (details.hasLongTexts && longTexts != null)
      {
        attributes.add(new BWInfoObject.Attribute(longTexts, (short) (attributes.size() + 1)));
      }
      if (details.isLanguageDependent && langu != null)
      {
        attributes.add(new BWInfoObject.Attribute(langu, (short) (attributes.size() + 1)));
      }
      if (details.isTimeDependent && dateFrom != null)
      {
        attributes.add(new BWInfoObject.Attribute(dateFrom, (short) (attributes.size() + 1)));
      }
      if (details.isTimeDependent && dateTo != null)
      {
        attributes.add(new BWInfoObject.Attribute(dateTo, (short) (attributes.size() + 1)));
      }
    }
    IBWImport importer = new IBWImport()
    {
      @Override
      public MIRModel importIntoMir(BWObject object, MIRFolderContent content) throws MIRException
      {
        return MIRSapBwJcoImport.this.importInfoObject((BWInfoObject) object, (MIRStoreContent) content);
      }
    };
    // The standard text, language and date InfoObjects are imported ahead of the remaining
    // InfoObjects, which may carry them as attributes.
    importBWObjectWithCache(importer, shortTexts, true);
    importBWObjectWithCache(importer, mediumTexts, true);
    importBWObjectWithCache(importer, longTexts, true);
    importBWObjectWithCache(importer, langu, true);
    importBWObjectWithCache(importer, date, true);
    importBWObjectWithCache(importer, dateFrom, true);
    importBWObjectWithCache(importer, dateTo, true);
    // objects whose source InfoObject is not imported yet are retried in the next round
    HashSet remaining = new HashSet<>(objects.getItems());
    HashSet deferred = new HashSet<>();
    int done;
    // Every object visited in a round clears done, whether it is imported or deferred. The loop
    // therefore stops only after a round that finds the remaining set empty. An object is imported
    // in the first round in which its first InfoObject source counts as imported.
    do
    {
      done = 1;
      for (BWInfoObject object : (HashSet<BWInfoObject>) remaining)
      {
        if (hasIncompleteInfoObjectDependencies(object))
        {
          deferred.add(object);
          done = 0;
          continue;
        }
        done = 0;
        // Imported objects are not carried into the next round; only deferred ones are.
        importBWObjectWithCache(importer, object, true);
      }
      remaining = deferred;
      deferred = new HashSet<>();
    } while (done == 0);
    for (BWInfoObject object : (HashSet<BWInfoObject>) remaining)
    {
      object.clearDetails();
    }
    // Drops the memoized cache resources once all InfoObjects are processed.
    indexes.clearIndexes();
  }
}
