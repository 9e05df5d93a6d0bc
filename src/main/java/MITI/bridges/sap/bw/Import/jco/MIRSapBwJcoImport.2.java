package MITI.bridges.sap.bw.Import.jco;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoObjects;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoCube;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoSet;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWMultiProvider;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObjectId;
import MITI.bridges.sap.bw.Import.jco.BWObjects.IDBCaller;
import MITI.messages.MIRSapBw.MBI_SAPBW;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MIRSapBwJcoImport extends JavaBridge implements MultiModelImport, ModelTest, IDBCaller {

  /**
   * Receives this instance as its IDBCaller.
   */
  private final BWInfoObjects infoObjects = new BWInfoObjects(this);
  private MIRDataTypeConverter dataTypeConverter;
  private BWInfoObject oneCuDim = null;


  /**
   * Null, empty and unrecognized types map to 2, like characteristics and units. Only time
   * characteristics (1) and key figures (0) differ.
   */
  private byte convertDimensionType(String infoObjectType) {
    byte retVal = (byte) 2;
    if (infoObjectType != null) {
      if (infoObjectType.length() == 0) {
        return retVal;
      }
      if (infoObjectType.equals(BWInfoObject.InfoObjectType.DataPacketCharacteristic.getId())) {
        return (byte) 2;
      }
      if (infoObjectType.equals(BWInfoObject.InfoObjectType.Characteristic.getId())) {
        return (byte) 2;
      }
      if (infoObjectType.equals(BWInfoObject.InfoObjectType.UnitOfMeasurement.getId())) {
        return (byte) 2;
      }
      if (infoObjectType.equals(BWInfoObject.InfoObjectType.TimeCharacteristic.getId())) {
        return (byte) 1;
      }
      if (infoObjectType.equals(BWInfoObject.InfoObjectType.KeyFigure.getId())) {
        return (byte) 0;
      }
    }
    return retVal;
  }

  /**
   * Import the InfoCube details needed to create OLAP model.
   *
   * @param infoCube Details of InfoCube from JCo
   * @param dim      The master MIRDimension, to be stitched to
   * @throws MIRException
   */
  private void importInfoCubeDetails(BWInfoCube infoCube,
                                     MIRDimension dim,
                                     MIRStoreModel model) throws MIRException {

    Map<String, MIRDimensionAttribute> navAttrToIo = new HashMap<String, MIRDimensionAttribute>();
    Map<String, BWInfoObject.NavigationAttribute> techNameToNavAttr = new HashMap<String, BWInfoObject.NavigationAttribute>();

    Map<String, Map<String, Collection<String>>> infosetTechNamesAddedForDims = new HashMap<String, Map<String, Collection<String>>>();
    MIRContent cubeStitchingTab = (MIRContent) getMIRFolderContent(infoCube);
    List<BWObjectDependencyWithPosition> fields = infoCube.getInfoObjects();
    // First pass: only key figures become features of the master dimension. Names unknown to
    // infoObjects are navigation attributes and are handled per dimension below.
    for (BWObjectDependencyWithPosition field : fields) { //for all InfoObjects (regular + navigation)...
      //we don't want to create separated MIRMeasure...we just leave MIRMeasure and add infoSetField to source feature.
      String infoObjectName = field.getName(); //name is technical
      BWInfoObject infoObject = infoObjects.getItem(infoObjectName);
      if (infoObject == null) {  //could be navigation attribute!
        continue;
      }
      if (!infoObject.getInfoObjectType().equals(BWInfoObject.InfoObjectType.KeyFigure.getId())) {
        continue;
      }
      MIRStoreContent infoObjectSrc = (MIRStoreContent) getMIRFolderContent(field);

      Collection<String> columns = new ArrayList<String>();
      columns.add(infoObjectName);

      MIRConnectionPackage infoObjectSrcModel = loadStitching(cubeStitchingTab, model, infoObjectSrc, true, columns, null);
      MIRClassifier infoObjectClassifier = getClassifierByTechnicalName(infoObjectSrcModel, infoObjectName);
      // A key figure whose stitched source has no matching classifier is not imported at all, not
      // even without a source.
      if (infoObjectClassifier == null) {
        continue;
      }
      MIRFeature infoSetFeature = getFeatureByTechnicalName(infoObjectClassifier, infoObject.getName());


      MIRFeature m = importInfoObjectInClassifier(infoObject, field.getPosition(), model, dim, null);
      MIRFeatureMap fm = getFeatureMap(m); //add source feature, from infoSet
      addSourceFeature(fm, infoSetFeature);
    }
    Map<String, BWInfoCube.Dimension> dims = infoCube.getDetails().getDimensions();
    // Second pass, which must precede the dimension pass. For each dimension it maps an owning
    // InfoObject name to the set of attribute names used as navigation attributes. Those names are
    // added to the stitching columns below. The HashSet collapses duplicates, and only the first
    // matching navigation attribute per position is taken.
    for (BWInfoCube.Dimension d : dims.values()) { //for all dimensions...
      List<BWObjectDependencyWithPosition> ios = d.getInfoObjects(); //get InfoObjects on certain position
      for (BWObjectDependencyWithPosition io : ios) {
        BWInfoObject infoObjectOnPos = infoObjects.getInfoObjectByNavigationAttributeName(io.getName());
        if (infoObjectOnPos == null || infoObjectOnPos.getNavAttributes() == null) {
          continue;
        }
        for (BWInfoObject.NavigationAttribute navAttr : infoObjectOnPos.getNavAttributes().values()) {
          if (navAttr.getTechName().equals(io.getName())) {
            Map<String, Collection<String>> infosetAttrsForDim = infosetTechNamesAddedForDims.get(d.getName());
            if (infosetAttrsForDim == null) {
              infosetAttrsForDim = new HashMap<String, Collection<String>>();
              infosetTechNamesAddedForDims.put(d.getName(), infosetAttrsForDim);
            }
            Collection<String> tables = infosetAttrsForDim.get(navAttr.getName());
            if (tables == null) {
              tables = new HashSet<String>();
              infosetAttrsForDim.put(navAttr.getName(), tables);
            }
            tables.add(navAttr.getAttribute().getName());
            break;
          }
        }
      }
    }
    for (BWInfoCube.Dimension d : dims.values()) { //for all dimensions...

      MIRDimension dimension = fetchDimension(d.getName(), d.getDescription(), dim.getNamespace());
      dimension.setType(convertDimensionType(d.getType()));
      Map<String, Collection<String>> infosetAttrsForDim = infosetTechNamesAddedForDims.get(d.getName());
      List<BWObjectDependencyWithPosition> ios = d.getInfoObjects(); //get InfoObjects on certain position
      for (BWObjectDependencyWithPosition io : ios) {
        short position = io.getPosition();
        String infoObjectName = io.getName(); //name is technical
        BWInfoObject infoObject = (BWInfoObject) getBWObject(io);
        // No BW object under this name means a navigation attribute. It is imported via its owning
        // InfoObject, and its source is linked in the last pass.
        if (infoObject == null) { //this is navigation attribute!
          MIRDimensionAttribute ioFeat = (MIRDimensionAttribute) importInfoObjectInClassifier(infoObjects.getInfoObjectByNavigationAttributeName(infoObjectName), position, model, dimension, infoObjectName);
          if (ioFeat != null) {
            ioFeat.setNativeType(BWInfoObject.InfoObjectType.NavigationAttribute.getDescription());
            navAttrToIo.put(infoObjectName, ioFeat);
          }
          continue;
        }
        for (BWInfoObject.NavigationAttribute navAttr : infoObject.getNavAttributes().values()) {
          techNameToNavAttr.put(navAttr.getTechName(), navAttr);
        }
        MIRDimensionAttribute ioFeat = (MIRDimensionAttribute) importInfoObjectInClassifier(infoObject, position, model, dimension, infoObjectName);
 /*import special: get for infoSetFeature the feature...to add source feature*/
        MIRStoreContent infoObjectSrc = (MIRStoreContent) getMIRFolderContent(io);
        Collection<String> columns = new ArrayList<String>();
        columns.add(infoObjectName);
        // Stitch the InfoObject's own column plus any of its attributes used as navigation
        // attributes in this dimension.
        if (infosetAttrsForDim != null) {
          Collection<String> infosetAttrColl = infosetAttrsForDim.get(io.getName());
          if (infosetAttrColl != null) {
            columns.addAll(infosetAttrColl);
          }
        }
        MIRConnectionPackage infoObjectSrcModel = loadStitching(cubeStitchingTab, model, infoObjectSrc, true, columns, null);
        MIRClassifier infoObjectClassifier = getClassifierByTechnicalName(infoObjectSrcModel, infoObjectName);
        MIRFeature infoSetFeature = getFeatureByTechnicalName(infoObjectClassifier, infoObjectName);
/*end: get for infoSetFeature the feature...to add source feature*/
        if (infoSetFeature == null) {
          continue;
        }

        MIRFeatureMap fm = getFeatureMap(ioFeat); //add source feature, from infoSet
        addSourceFeature(fm, infoSetFeature);
      }
      if (d.getType().equals(BWInfoObject.InfoObjectType.UnitOfMeasurement.getId())) {
        // Unit dimensions get oneCuDim appended after the existing attributes. With 3 features it
        // goes to position 4.
        importInfoObjectInClassifier(oneCuDim, (short) (dimension.getFeatureCount() + 1), model, dimension, null);
      }
    }
    Set<Map.Entry<String, MIRDimensionAttribute>> entries = navAttrToIo.entrySet();

    // Linking is deferred to this pass because techNameToNavAttr is complete only after every
    // dimension has been walked. A navigation attribute can therefore appear in a dimension before
    // the InfoObject that owns it.
    for (Map.Entry<String, MIRDimensionAttribute> entry : entries) {
      String t = entry.getKey();
      MIRDimensionAttribute a = entry.getValue();
      BWInfoObject.NavigationAttribute navigationAttribute = techNameToNavAttr.get(t);
      if (a == null || navigationAttribute == null)
        continue;
      MIRClassifier classifier = a.getClassifier();

      BWObjectId navAttrId = new BWObjectId(navigationAttribute.getName(), BWObjectType2.INFOOBJECT.getStrValue());
      MIRStoreContent infoObjectSrc = (MIRStoreContent) getMIRFolderContent(navAttrId);

      // Navigation attribute columns were collected under the BW dimension name. This lookup finds
      // them only when the classifier's physical name equals that name; otherwise attributes stays
      // null.
      Map<String, Collection<String>> infosetAttrsForDim = infosetTechNamesAddedForDims.get(classifier.getPhysicalName());
      Collection<String> attributes = null;
      if (infosetAttrsForDim != null) {
        attributes = infosetAttrsForDim.get(navigationAttribute.getName());
      }
      MIRConnectionPackage infoObjectSrcModel = loadStitching(cubeStitchingTab, model, infoObjectSrc, true, attributes, null);
      MIRClassifier infoObjectClassifier = getClassifierByTechnicalName(infoObjectSrcModel, navigationAttribute.getName());
      MIRFeature infoSetFeature = getFeatureByTechnicalName(infoObjectClassifier, navigationAttribute.getAttribute().getName());
      if (infoSetFeature == null) {
        continue;
      }
      MIRFeatureMap fm = getFeatureMap(a); //add source feature, from infoSet
      addSourceFeature(fm, infoSetFeature);
    }
  }

  /**
   * Gets feature, from classifier, by its technical name
   * PhysicalName of feature indicates technical name
   *
   * @param cls           classifier with features
   * @param technicalName technical name of feature we are looking for
   * @return feature we are looking for
   */
  private MIRFeature getFeatureByTechnicalName(MIRClassifier cls, String technicalName) {
    if (cls == null)
      return null;
    // Returns the first feature whose physical name matches, or null when cls is null or nothing
    // matches.
    MIRFeature ret = null;
    Iterator ft = cls.getFeatureIterator();
    while (ft.hasNext()) {
      MIRFeature m = (MIRFeature) ft.next();
      String physName = MIRBridgeLib.getPhysicalName(m);
      if (physName.equals(technicalName)) {
        ret = m;
        break;
      }
    }
    return ret;
  }

  /**
   * Gets classifier, by its technical name
   *
   * @param ns            namespace, for looking
   * @param technicalName technical name of classifier
   * @return classifier
   */
  private MIRClassifier getClassifierByTechnicalName(MIRNamespace ns, String technicalName) {
    // Returns the first classifier in ns with the given physical name, or null; ns itself must not
    // be null.
    MIRClassifier ret = null;
    Iterator elem = ns.getNamespaceElementIterator();
    while (elem.hasNext()) {
      MIRNamespaceElement currElem = (MIRNamespaceElement) elem.next();
      if (currElem instanceof MIRClassifier) {
        if (MIRBridgeLib.getPhysicalName(currElem).equals(technicalName)) {
          ret = (MIRClassifier) currElem;
          break;
        }
      }
    }
    return ret;
  }

  /**
   * Gets the first source classifier found in the store connection with the given name
   *
   * @param model           model, which contains all elements
   * @param technicalTNAme  name of the store connection, or empty for all store connections
   * @return first classifier found
   */
  private MIRClassifier getSourceClassifierByPackageTechnicalName(MIRModel model, String technicalTNAme) {
    // The returned classifier is the first one found in any matching package; its own name is not
    // compared. A null or empty name matches every store connection.
    MIRClassifier ret = null;
    Iterator scIt = model.getStoreConnectionIterator();
    while (scIt.hasNext()) {
      MIRStoreConnection scCurr = (MIRStoreConnection) scIt.next();
      if ((technicalTNAme == null || technicalTNAme.length() <= 0) || scCurr.getName().equals(technicalTNAme) == true) {
        Iterator cpIt = scCurr.getConnectionPackageIterator();
        while (cpIt.hasNext()) {
          MIRConnectionPackage cpCurr = (MIRConnectionPackage) cpIt.next();
          Iterator ft = cpCurr.getNamespaceElementIterator();
          while (ft.hasNext()) {
            MIRNamespaceElement curr = (MIRNamespaceElement) ft.next();
            if (curr instanceof MIRClassifier) {
              ret = (MIRClassifier) curr;
              break;
            }
          }
          if (ret != null)
            break;
        }
      }
      if (ret != null)
        break;
    }
    return ret;
  }

  /**
   * Collects the features with the given technical name from the classifiers of all store connections of the model.
   *
   * @param model         model, where features are.
   * @param technicalName technical name of feature
   * @return list of features with the given technical name.
   */
  private List<MIRFeature> getAllSourceFeaturesByTechnicalName(MIRModel model, String technicalName) {
    return getAllSourceFeaturesByTechnicalName(model, technicalName, null);
  }

  /**
   * An empty or null technicalName yields an empty list. A null or empty store connection name
   * searches all connections, and one feature at most is taken per classifier.
   */
  private List<MIRFeature> getAllSourceFeaturesByTechnicalName(MIRModel model, String technicalName, String storeConnectionName) {
    List<MIRFeature> ret = new ArrayList<MIRFeature>();
    if (technicalName == null || technicalName.length() == 0)
      return ret;
    Iterator scIt = model.getStoreConnectionIterator();
    while (scIt.hasNext()) {
      MIRStoreConnection scCurr = (MIRStoreConnection) scIt.next();
      if (storeConnectionName == null || storeConnectionName.length() <= 0 || scCurr.getName().equals(storeConnectionName)) {
        Iterator cpIt = scCurr.getConnectionPackageIterator();

        while (cpIt.hasNext()) {
          MIRClassifier classifier = null;
          MIRConnectionPackage cpCurr = (MIRConnectionPackage) cpIt.next();
          Iterator ft = cpCurr.getNamespaceElementIterator();
          while (ft.hasNext()) {
            MIRNamespaceElement curr = (MIRNamespaceElement) ft.next();
            if (curr instanceof MIRClassifier) {
              classifier = (MIRClassifier) curr;
              if (classifier.getNativeType().equals(BWObjectType2.INFOSET.getTechName())) {
                /*
                 * For InfoSet classifiers strip the table name prefix (TABLENAME + '___' + FIELDNAME)
                 * and keep only the field name.
                 */
                String sepStr = "___";
                // For InfoSet classifiers only the part after the last "___" is matched, so
                // "T1___F1" (separator at index 2) becomes "F1". A separator at index 0 is left in
                // place. The shortened name stays in effect for every classifier visited after
                // this one.
                int ind = technicalName.lastIndexOf(sepStr);
                if (ind > 0)
                  technicalName = technicalName.substring(ind + sepStr.length());
              }
              MIRFeature ftCurr = getFeatureByTechnicalName(classifier, technicalName);
              if (ftCurr != null)
                ret.add(ftCurr);
            }
          }
        }
      }
    }
    return ret;
  }

  /**
   * Imports one MultiProvider and stitches it to the providers it receives data from.
   *
   * @return imported MIRModel
   * @throws MIRException if import failed
   */
  private MIRStoreModel importMultiProviderDetails(BWMultiProvider infoProvider, MIRStoreContent cBWFolder) throws MIRException {
    MIRStoreModel model = initModel(new MIRStoreModel());
    model.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__MULTIPROVIDER);
    setCommon(model, infoProvider);
    model.setStoreType((byte) 1);
    MIRDataTypeLib.setDataStore(model, dataTypeConverter.getTargetDataStore());
    setInfoCubeUDPs(infoProvider, model);
    MIROlapSchema pack = getOlapSchema(model);
    pack.setNativeType(getNativeType(infoProvider));
    MIRDimension dim = new MIRDimension();
    setCommon(dim, infoProvider); //this dimension should contain measures, group dimension
    dim.setNativeId(infoProvider.getNativeId());
    // Type 0 is what convertDimensionType gives key figures; this dimension holds the measures.
    dim.setType((byte) 0);
    pack.addNamespaceElement(dim);
    // A set, because key figures, aliases and dimension InfoObjects can repeat a name.
    Collection<String> columns = new HashSet<String>();


    List<BWObjectDependencyWithPosition> fields = infoProvider.getInfoObjects();
    for (BWObjectDependencyWithPosition field : fields) { //for all InfoObjects (regular + navigation)...
      //we don't want to create separated MIRMeasure...we just leave MIRMeasure and add infoSetField to source feature.
      BWInfoObject infoObject = (BWInfoObject) getBWObject(new BWObjectId(field.getName(), BWObjectType2.INFOOBJECT));
      if (infoObject != null && infoObject.getInfoObjectType().equals(BWInfoObject.InfoObjectType.KeyFigure.getId())) {
        columns.add(infoObject.getName());
      }
      // Unknown names contribute their InfoSet alias only if it resolves to an InfoObject.
      if (infoObject == null) {
        String alias = getInfoObjAlias(infoProvider, field.getName());
        if (!alias.isEmpty())
          columns.add(alias);
      }

    }
    Map<String, BWInfoCube.Dimension> dims = infoProvider.getDetails().getDimensions();
    for (BWInfoCube.Dimension d : dims.values()) { //for all dimensions...
      List<BWObjectDependencyWithPosition> ios = d.getInfoObjects(); //get InfoObjects on certain position
      for (BWObjectDependencyWithPosition io : ios) {
        BWInfoObject ioObj = (BWInfoObject) getBWObject(new BWObjectId(io.getName(), BWObjectType2.INFOOBJECT));
        if (ioObj != null)
          columns.add(ioObj.getName());
        else {
          String alias = getInfoObjAlias(infoProvider,io.getName());
          if (!alias.isEmpty())
            columns.add(alias);
          else
            columns.add(io.getName());
        }
      }
    }

  // Stitching runs only after columns holds every key figure, alias and dimension InfoObject. The
  // source features searched for below are read from the model's store connections. Providers
  // without folder content are skipped.
  for (BWObjectDependency prov : infoProvider.getReceiveDataFrom()) {
      MIRStoreContent infoSetFolderContent = (MIRStoreContent) getMIRFolderContent(prov);
      if (infoSetFolderContent == null)
        continue;
      loadStitching(cBWFolder, model, infoSetFolderContent, true, columns, null);
    }

    for (BWObjectDependencyWithPosition field : fields) { //for all InfoObjects (regular + navigation)...
      //we don't want to create separated MIRMeasure...we just leave MIRMeasure and add infoSetField to source feature.
      BWInfoObject infoObject = (BWInfoObject) getBWObject(new BWObjectId(field.getName(), BWObjectType2.INFOOBJECT));
      // Fields named after an InfoSet alias resolve through the alias to their InfoObject.
      if (infoObject == null) {
        infoObject = getInfoObjUsingAlias(infoProvider, field.getName());
      }
      if (infoObject == null ||
              !infoObject.getInfoObjectType().equals(BWInfoObject.InfoObjectType.KeyFigure.getId())) {
        continue;
      }

      MIRMeasure m = (MIRMeasure) importInfoObjectInClassifier(infoObject, field.getPosition(), model, dim, field.getName());

      //FEATURE S, from infoSet (imported in stitch)
      List<MIRFeature> sources = getAllSourceFeaturesByTechnicalName(model, field.getName());

      for (MIRFeature ftCurr : sources) {
        MIRFeatureMap fm = getFeatureMap(m); //add source feature, from infoSet
        addSourceFeature(fm, ftCurr);
      }

    }
    for (BWInfoCube.Dimension d : dims.values()) { //for all dimensions...

      MIRDimension dimension = fetchDimension(d.getName(), d.getDescription(), dim.getNamespace());
      dimension.setType(convertDimensionType(d.getType()));

      List<BWObjectDependencyWithPosition> ios = d.getInfoObjects(); //get InfoObjects on certain position
      for (BWObjectDependencyWithPosition io : ios) {

        BWInfoObject ioObj = (BWInfoObject) getBWObject(new BWObjectId(io.getName(), BWObjectType2.INFOOBJECT));
        // Objects resolved through a navigation attribute name or through an InfoSet alias are
        // both flagged here. Both get the navigation attribute native type below.
        Boolean onlyNavigationAttribute = false;
        if (ioObj == null) {
          ioObj = infoObjects.getInfoObjectByNavigationAttributeName(io.getName());
          if (ioObj == null) {
            ioObj = getInfoObjUsingAlias(infoProvider, io.getName());
          }
          if (ioObj == null)
            continue;
          else
            onlyNavigationAttribute = true;
        }
        MIRFeature ft = importInfoObjectInClassifier(ioObj, io.getPosition(), model, dimension, io.getName());

        if (onlyNavigationAttribute) {
          BWInfoObject.NavigationAttribute navAttr = null;
          for (BWInfoObject.NavigationAttribute currAttr : ioObj.getNavAttributes().values()) {
            if (currAttr.getTechName().equals(io.getName())) {
              navAttr = currAttr;
              break;
            }
          }
          if (navAttr != null) {
            // An empty description keeps the name set by importInfoObjectInClassifier.
            if (!navAttr.getDescription().isEmpty()) {
              ft.setName(getName(navAttr.getTechName(), navAttr.getDescription()));
              ft.setDescription(navAttr.getDescription());
            }

          }
          ft.setNativeType(BWInfoObject.InfoObjectType.NavigationAttribute.getDescription());
        }
        //FEATURE S, from infoSet (imported in stitch)
        List<MIRFeature> sources = getAllSourceFeaturesByTechnicalName(model, io.getName());
        for (MIRFeature ftCurr : sources) {
          MIRFeatureMap fm = getFeatureMap(ft); //add source feature, from infoSet
          addSourceFeature(fm, ftCurr);
        }

      }
    }
    /*Create feature, that contains InfoProvider name. This is same as technical name, so I will use it as name. */
    MIRDimensionAttribute infoProviderFeature = new MIRDimensionAttribute();
    infoProviderFeature.setPhysicalName("0INFOPROV");
    infoProviderFeature.setName(getName("0INFOPROV", "InfoProvider"));
    infoProviderFeature.setDescription("InfoProvider");
    infoProviderFeature.setNativeType(BWInfoObject.InfoObjectType.Characteristic.getDescription());
    infoProviderFeature.addType(importDatatype(model, "CHAR", 30, 0));
    dim.addFeatureUniqueName(infoProviderFeature);

    return model;

  }
  
  /*Method returns the InfoSet field alias if the field maps to an existing InfoObject, otherwise an empty string.*/

  public String getInfoObjAlias(BWInfoCube infoProvider, String fieldName) {
    String alias="";
    BWInfoObject ioObject=null;
    // Only the first provider the MultiProvider receives data from is consulted. It must exist,
    // and its InfoSet name must prefix fieldName.
    BWObjectDependency infoSetProv = infoProvider.getReceiveDataFrom().get(0);
    BWInfoSet infoSet = (BWInfoSet) getBWObject(new BWObjectId(infoSetProv.getName(), BWObjectType2.INFOSET));
    // Returns "" when there is no such InfoSet, when the name lacks its prefix, when no field has
    // the alias, or when the field does not name a known InfoObject.
    if (infoSet!=null && fieldName.startsWith(infoSet.getName())){

      String newFieldName = fieldName.substring(infoSet.getName().length());

      if (newFieldName.startsWith("__")) {
        BWInfoSet.TableField infosetField = infoSet.getTableFieldByAlias(newFieldName.substring(3));
        if (infosetField != null) {
          ioObject=(BWInfoObject) getBWObject(new BWObjectId(infosetField.getName(), BWObjectType2.INFOOBJECT));
          if (ioObject != null) {
            alias = infosetField.getAlias();
          }
        }

      }
    }
   return alias;
  }
  /**
   * Same lookup as getInfoObjAlias, but returns the InfoObject itself, or null in the same cases
   * where that method returns "".
   */
  public BWInfoObject getInfoObjUsingAlias(BWInfoCube infoProvider, String fieldName) {

    BWInfoObject ioObject=null;
    BWObjectDependency infoSetProv = infoProvider.getReceiveDataFrom().get(0);
    BWInfoSet infoSet = (BWInfoSet) getBWObject(new BWObjectId(infoSetProv.getName(), BWObjectType2.INFOSET));
    if (infoSet!=null && fieldName.startsWith(infoSet.getName())){

      String newFieldName = fieldName.substring(infoSet.getName().length());

      if (newFieldName.startsWith("__")) {
        BWInfoSet.TableField infosetField = infoSet.getTableFieldByAlias(newFieldName.substring(3));
        if (infosetField != null) {
          ioObject=(BWInfoObject) getBWObject(new BWObjectId(infosetField.getName(), BWObjectType2.INFOOBJECT));

        }
      }
    }
   return ioObject;
  }

  /**
   * Reuses the package named like the model only when it is an OLAP schema. Otherwise a new one
   * with that name is created and added.
   */
  private MIROlapSchema getOlapSchema(MIRStoreModel model) {
    MIROlapSchema pack = null;
    Iterator it = model.getDataPackageIterator();
    while (it.hasNext()) {
      MIRDataPackage p = (MIRDataPackage) it.next();
      if (p.getName().equals(model.getName()) && p instanceof MIROlapSchema) {
        pack = (MIROlapSchema) p;
        break;
      }
    }
    if (pack == null) {
      pack = new MIROlapSchema();
      pack.setName(model.getName());
      model.addDataPackage(pack);
    }
    return pack;
  }
  
  /*
     * Loads the cached model of the given content.
     */

  private MIRModel loadModelFromCache(MIRContent content) throws MIRException {
    // A null content yields null. A cache file that was never written raises an error rather than
    // loading.
    if (content == null) {
      return null;
    }
    MIMBCacheResourceFile file = getCacheResource(content);
    if (!file.isWritten()) {
      throw new MIRException(MBI_SAPBW.ERR_COULD_NOT_LOAD_CONTENT_FROM_CACHE.getMessage(new String[] { content.getNativeId(), content.getNativeType() }));
    }
    return ((MIRModel) MIRMIXImport.load(file.getFile()));
  }
  

  /**
   * Unlike getOlapSchema, any package type matches, and nothing is created; null if no package has
   * the model's name.
   */
  private MIRDataPackage getDataPackage(MIRStoreModel model) {
    MIRDataPackage pack = null;
    Iterator it = model.getDataPackageIterator();
    while (it.hasNext()) {
      MIRDataPackage p = (MIRDataPackage) it.next();
      if (p.getName().equals(model.getName())) {
        pack = p;
        break;
      }
    }

    return pack;
  }

}
