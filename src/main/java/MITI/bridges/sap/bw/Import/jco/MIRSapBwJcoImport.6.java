package MITI.bridges.sap.bw.Import.jco;

import MITI.MIRException;
import MITI.bridges.SapJCo.JCoClient;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWContainerBase;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoObjects;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoSpokes;
import MITI.bridges.sap.bw.Import.jco.BWContainers.IBAPIQueryResult;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWDataSource3x;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWDataSourceApplication;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWField;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoSpoke;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObjectId;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWSourceSystem;
import MITI.bridges.sap.bw.Import.jco.BWObjects.IBWObjectWithDetails;
import MITI.bridges.sap.bw.Import.jco.BWObjects.IDBCaller;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRSapBw.MBI_SAPBW;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDataAttribute;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFileDirectory;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIR_Object;
import MITI.sdk.mix.MIRMIXExport;
import MITI.sdk.mix.MIRMixManager;

import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoParameterList;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MIRSapBwJcoImport extends JavaBridge implements MultiModelImport, ModelTest, IDBCaller {

    private MIRMixManager xmiManager                    = null;

    private final BWInfoObjects        infoObjects             = new BWInfoObjects(this);

    private final IndexManager         indexes                 = new IndexManager();

    /**
     * This client is shared by all instances and must be assigned before getDataFromSapViaBapi is
     * called.
     */
    public static JCoClient jCoClient;

    private static interface IFeaturePredicate {
        public boolean checkCondition(MIRFeature feature);
    }

    @SuppressWarnings("unchecked")
    private void importDataSource3x(BWDataSource3x dataSource3x, MIRStoreModel store, Map<BWDataSourceApplication, MIRDesignPackage> applications) throws MIRException {

        // The data set goes into the package of the first dependent application that was loaded.
        // If none was loaded, the data source is skipped entirely.
        MIRDesignPackage dp = null;
        for (BWObjectDependency odep : dataSource3x.getDependents())
        {
            dp = applications.get(odep.getTargetObject());
            if (dp != null)
                break;
        }
        if (dp == null)
        {
            // dependent application was not loaded
            return;
        }

        MIRDataSet dataSet = new MIRDataSet();
        _setCommonInternal(dataSet, dataSource3x);
        dataSet.setPhysicalName(dataSource3x.getDataSource());

        dataSet.setNativeType(BWObjectType2.DATASOURCE3X.getTechName());
        dataSet.setNativeId(dataSource3x.getNativeId());
        dataSet.setComment(dataSource3x.getShortDescription());

        dp.addNamespaceElement(dataSet);

        BWSourceSystem sourceSystem = (BWSourceSystem) getBWObject(new BWObjectId(dataSource3x.getSourceSystem(), BWObjectType2.SOURCESYSTEM));

        MIRClassifier sourceClassifier = null;
        if (sourceSystem != null)
        {
            // A DB Connect table source gets a class in the store's first data package, and a FILE
            // source gets a flat text file in the connection namespace. Any other source system
            // gets no source classifier, so no mappings are created below.
            if (sourceSystem.getSourceSystemType() == BWSourceSystem.BWSourceSystemType.DBCONNECT && dataSource3x.isDbTable()) {
                // create class
                String physicalTableName = dataSource3x.getPhysicalTableName();
                if (physicalTableName != null && physicalTableName.length() > 0) {
                    MIRClass table = new MIRClass();
                    table.setNativeType(getNativeType(dataSource3x));
                    table.setName(physicalTableName);

                    addNamespaceElement(table, store);

                    sourceClassifier = table;
                }
                else
                {
                    MBI_SAPBW.WRN_DATASOURCE3X_EMPTY_TABLENAME.log(dataSource3x.getTechnicalName());
                }

            }
            else if (sourceSystem.getSourceSystemType() == BWSourceSystem.BWSourceSystemType.FILE) {
                // create flat file
                String dataSourceName = dataSource3x.getDataSource();
                if (dataSourceName != null && dataSourceName.length() > 0) {
                    MIRFlatTextFile flatTextFile = new MIRFlatTextFile();
                    flatTextFile.setNativeType(getNativeType(dataSource3x));
                    flatTextFile.setName(dataSourceName);
                    flatTextFile.addFlatFileDescriptor(new MIRDelimitedFileDescriptor());

                    MIRBridgeLib.getConnectionNamespace(store, "", new StringBuilder()).addClassifier(flatTextFile);
                    sourceClassifier = flatTextFile;
                }
            }
        }

        List<BWField> fields = dataSource3x.getDataSourceFields();
        // The data set and any source classifier have already been added by this point, so a data
        // source with no fields still appears, just without attributes.
        if (fields.isEmpty()) {
            MBI_SAPBW.WRN_DATASOURCE_NO_FIELDS.log(dataSource3x.getDataSource(), dataSource3x.getSourceSystem());
            return;
        }
        // Sorting before numbering makes positions and offsets follow BWField's natural order, not
        // the order the source returned the fields in.
        Collections.sort(fields);

        // add fields
        int j = 1;
        for (BWField field : fields)
        {
            MIRDataAttribute dataAttribute = new MIRDataAttribute();
            if (field.getName().length() > 0)
            {
                String dsContent = "";
                BWInfoObject infoObject = infoObjects.getItem(field.getInfoObject());
                if (infoObject != null) {
                    dsContent = infoObject.getLongDescription();
                }
                dataAttribute.setDescription(dsContent);
                dataAttribute.setName(field.getName());
            }
            else
            {
                dataAttribute.setName(String.format("%s(%d)", dataSource3x.getDataSource(), dataAttribute.getPosition()));
            }

            dataAttribute.setPhysicalName(dataAttribute.getName());
            // The running offset is cast to short, so cumulative lengths above 32767 wrap around.
            dataAttribute.setPosition((short) j);

            dataAttribute.addType(importDatatype(store, field));

            // For example, data set id "DS1" and attribute "MATNR" give "DS1.MATNR".
            dataAttribute.setNativeId(dataSet.getNativeId() + "." + dataAttribute.getName());

            dataSet.addFeatureUniqueName(dataAttribute);

            // add mapping
            if (sourceClassifier != null) {
                // Each data set attribute gets a twin on the source classifier with the same name,
                // description, position and type, linked as its source feature.
                MIRFeature sourceAttribute = new MIRAttribute();
                sourceClassifier.addFeatureUniqueName(sourceAttribute);

                sourceAttribute.setName(dataAttribute.getName());
                sourceAttribute.setPhysicalName(dataAttribute.getPhysicalName());
                sourceAttribute.setDescription(dataAttribute.getDescription());
                sourceAttribute.setPosition(dataAttribute.getPosition());
                sourceAttribute.addType(dataAttribute.getType());

                addSourceFeature(getFeatureMap(dataAttribute), sourceAttribute);

            }

            // increment according field length
            if (field.getLength() != null && field.getLength().length() > 0) {
                Integer length = Integer.valueOf(field.getLength());
                if (length == 0)
                {
                    length = 1;
                }

                j += length;
            }
            else
                j++;
        }

    }

    private void addNamespaceElement(MIRClassifier classifier, MIRStoreModel model) {
        // A data package is created only when the store has none. Its kind depends on the first
        // classifier added: a file directory for a flat file, a schema otherwise. Later
        // classifiers always go into the first package, whatever their kind.
        if(model.getDataPackageCount() == 0) {
            MIRDataPackage dp;
            if (classifier instanceof MIRFlatTextFile)
                dp = new MIRFileDirectory();
            else
                dp = new MIRDatabaseSchema();

            model.addDataPackageUniqueName(dp);
        }
        // add to the first data package
        Iterator<?> dataPackageIterator = model.getDataPackages().iterator();
        if (dataPackageIterator.hasNext()) {
            ((MIRDataPackage) dataPackageIterator.next()).addNamespaceElement(classifier);
        }
    }

    private void addSourceFeature(MIRFeatureMap mainFeature, MIRFeature sourceFeature) {
        MIRBridgeLib.addSourceFeature(mainFeature, sourceFeature);
    }

    // InfoSpokes
    private void importInfoSpokes(final BWInfoSpokes infoSpokes) throws MIRException {
        importBWObjectsWithCache(new IBWImport() {

            public MIRModel importIntoMir(BWObject object, MIRFolderContent containerDirectory) throws MIRException {
                return importInfoSpoke((BWInfoSpoke) object, (MIRStoreContent) containerDirectory);
            }

        }, infoSpokes);
    }

    private MIRModel importInfoSpoke(BWInfoSpoke object, MIRStoreContent containerDirectory) throws MIRException {
        MIRStoreModel model = (MIRStoreModel) initModel(new MIRStoreModel());
        setCommon(model, object);
        model.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__INFOSPOKE);

        // get or create schema
        MIROlapSchema ol = getOlapSchema(model);

        // create dimension
        MIRDimension dimension = new MIRDimension();
        setCommon(dimension, object);

        dimension.setNativeId(object.getNativeId());
        
        Collection<String> features = new HashSet<String>();
        Iterator<BWInfoSpoke.InfoSpokeAttribute> attributes = object.getAttributes();
        
        while(attributes.hasNext()){
        	BWInfoSpoke.InfoSpokeAttribute attribute = attributes.next();
        	features.add(attribute.getInfoObjectName());
        }

        importBWItem(object, containerDirectory, model, false, object.getReceiveDataFrom(),features);

        MIRClassifierMap classifierMap = getClassifierMap(dimension);

        // A second iterator is needed because the first one was used up while collecting the
        // attribute names.
        Iterator<BWInfoSpoke.InfoSpokeAttribute> infoObjectIterator = object.getAttributes();

        while(infoObjectIterator.hasNext()) {
            BWInfoSpoke.InfoSpokeAttribute attribute = infoObjectIterator.next();
            BWInfoObject infoObject = (BWInfoObject) getBWObject(new BWObjectId(attribute.getInfoObject(), BWObjectType2.INFOOBJECT));
            
            MIRFeature feature = importInfoObjectInClassifier(infoObject, attribute.getPosition(), model, dimension, attribute.getInfoObjectName());
            
            // When the InfoObject cannot be placed in the dimension, a placeholder attribute with
            // type "undefined" keeps the column in the dimension.
            if (feature == null) {
                MBI_SAPBW.WRN_CONNECTION_NO_SOURCE.log(attribute.getInfoObject(), attribute.getInfoObject(), object.getName(), object.getType());
                feature = new MIRDimensionAttribute();
                feature.setName(attribute.getInfoObjectName());
                dimension.addFeatureUniqueName(feature);
                feature.addType(getBaseType(model, "undefined"));

            }

            feature.setPosition(attribute.getPosition());

            MIRFeatureMap map = getFeatureMap(feature);
            
            for(MIRFeature feat : getAllSourceFeaturesByTechnicalName(model,attribute.getInfoObjectName())){
            	MIRClassifier classifier = feat.getClassifier();
            	// A source classifier is added to the classifier map only once, however many of
            	// its features feed this dimension.
            	if(!classifierMap.containsSourceClassifier(classifier))
            		classifierMap.addSourceClassifier(classifier);
            	map.addSourceFeature(feat);
            }
            
            // set selection as operation of feature map
            List<BWInfoSpoke.Selection> selections = object.getSelections(attribute.getInfoObject());
            // Selections are joined with no separator. An empty list sets an empty operation, and
            // a null list leaves the operation unset.
            if (selections != null)
            {
                String selectionsString = "";
                for (BWInfoSpoke.Selection s : selections)
                    selectionsString += s;
                map.setOperation(selectionsString);
            }
        }

        // The dimension is attached to the schema only after all its features and mappings are
        // built.
        ol.addNamespaceElement(dimension);

        return model;
    }


    private MIRConnectionPackage loadStitching(MIRContent modelFolder, MIRModel model, MIRStoreContent sourceDirectory, boolean reverseEngineering, Collection<String> neededFeatures, String nameSpacePrefix) throws MIRException
    {
    	return loadStitching(modelFolder, model, sourceDirectory, reverseEngineering, null, neededFeatures, nameSpacePrefix);
    }

    private MIRConnectionPackage loadStitching(MIRContent modelFolder, MIRModel model, MIRStoreContent sourceDirectory, boolean reverseEngineering, String sourcePrefixName, Collection<String> neededFeatures, String nameSpacePrefix) throws MIRException
    {
        final Collection<String> features = neededFeatures;
        IFeaturePredicate featurePredicate = null;

        // A null feature collection means no filtering (null predicate). An empty collection
        // filters every feature out. Matching uses the physical name, falling back to the name
        // when the physical name is empty.
        if(features != null) {
            featurePredicate = new IFeaturePredicate() {
                public boolean checkCondition(MIRFeature feature) {
                    String physicalName = feature.getPhysicalName();
                    if(physicalName == null || physicalName.length() == 0) {
                        physicalName = feature.getName();
                    }
                    return features.contains(physicalName);
                }
            };
        }

        return loadStitching(modelFolder, model, sourceDirectory, reverseEngineering, sourcePrefixName, featurePredicate, nameSpacePrefix);
    }

    private MIRConnectionPackage loadStitchingFromMasterSourceModel(MIRContent modelFolder, MIRModel model, MIRStoreContent sourceDirectory, boolean reverseEngineering, String sourcePrefixName, Collection<String> neededFeatures, BWObject bwObject, String nameSpacePrefix) throws MIRException
    {
        if (sourceDirectory == null) {
            return null;
        }

        MIRStoreModel storeModel = (MIRStoreModel) loadModelFromCache(sourceDirectory);
        // Only the classifier whose native id equals the BW object's native id is copied, not the
        // whole data package.
        MIRClassifier masterClassifier = getClassifierByTechnicalName( storeModel, bwObject.getNativeId()) ;

        MIRConnectionPackage entryLinkPackage = null;

        Iterator<MIRConnection> connectionIterator = sourceDirectory.getSupplierOfConnectionIterator();
        while (connectionIterator.hasNext())
        {
            MIRConnection connection = connectionIterator.next();
            // Only the first connection from the source directory to this model folder is used.
            // With no such connection, null is returned.
            if(connection.getClientContent().getNativeId().equals(modelFolder.getNativeId()))
            {
                // Without an explicit prefix, the connection's own name is used.
                entryLinkPackage = getConnectionPackage(model, sourcePrefixName == null? connection.getName() : sourcePrefixName, bwObject.getName(), reverseEngineering);
                break;
            }
        }

        // If the master classifier is not found, the connection package is still returned, but
        // with nothing copied into it.
        if(entryLinkPackage != null && masterClassifier != null)
        {
            // use the store type of the source model
            ((MIRConnectionPackage)entryLinkPackage).getStoreConnection().setStoreType(storeModel.getStoreType());
            final Collection<String> features = neededFeatures;
            IFeaturePredicate featurePredicate = null;

            if(features != null) {
                featurePredicate = new IFeaturePredicate() {
                    public boolean checkCondition(MIRFeature feature) {
                        String physicalName = feature.getPhysicalName();
                        if(physicalName == null || physicalName.length() == 0) {
                            physicalName = feature.getName();
                        }
                        return features.contains(physicalName);
                    }
                };
            }

            copyClassifierInModel(entryLinkPackage, masterClassifier, null, featurePredicate, reverseEngineering, nameSpacePrefix);
        }

        return entryLinkPackage;
    }

    private MIRClassifier getClassifierByTechnicalName(MIRModel model, String nativeId) throws MIRException
    {
        ClassifierSearcher cs = new ClassifierSearcher(nativeId);
        model.depthTraversal(cs);
        if(cs.getResult() == null)
            return null;

        return (MIRClassifier)cs.getResult();
    }

    public class ClassifierSearcher implements MIR_Object.MIRTraversalOperation
    {
        private String _className;
        private MIRClassifier _result;

        public ClassifierSearcher(String className)
        {
            super();
            this._className = className;
        }

        public boolean traverse(MIRObject c) throws MIRException
        {
            // Once a match is found, traversal stops descending everywhere, so the first
            // classifier in depth order wins.
            if (_result != null)
                return false;

            // classifier type id
            if (c.isInstanceOf((short) 75))
            {
                final MIRClassifier classifier = (MIRClassifier) c;
                if(classifier.getNativeId().equals(_className))
                {
                    _result = classifier;
                }
                // The search never descends below a classifier.
                return false;
            }

            return true;
        }

        public void pre_process(MIRObject c, boolean isTreeNode) throws MIRException
        {
            // nothing to do
        }

        /**
         * @see MITI.sdk.MIR_Object.MIRTraversalOperation#post_process(MITI.sdk.MIRObject)
         */
        public void post_process(MIRObject c) throws MIRException
        {
            // nothing to do
        }

        public MIRClassifier getResult()
        {
            return _result;
        }

    }

    private MIRConnectionPackage loadStitching(MIRContent modelFolder, MIRModel model, MIRStoreContent sourceDirectory, boolean reverseEngineering, String sourcePrefixName, IFeaturePredicate featurePredicate, String nameSpacePrefix) throws MIRException {

        if (sourceDirectory == null) {
            return null;
        }

        MIRStoreModel storeModel = (MIRStoreModel) loadModelFromCache(sourceDirectory);
        MIRDataPackage sourceSchema = getDataPackage(storeModel);

        MIRConnectionPackage entryLinkPackage = null;

        Iterator<MIRConnection> connectionIterator = sourceDirectory.getSupplierOfConnectionIterator();
        while (connectionIterator.hasNext())
        {
            MIRConnection connection = connectionIterator.next();
            if(connection.getClientContent().getNativeId().equals(modelFolder.getNativeId()))
            {
                entryLinkPackage = getConnectionPackage(model, sourcePrefixName == null? connection.getName() : sourcePrefixName, sourceSchema.getName(), reverseEngineering);
                break;
            }
        }

        if(entryLinkPackage != null)
        {
            // The whole first data package of the source model is copied, filtered by the
            // predicate when one is given.
            copyDataPackageInModel(entryLinkPackage, sourceSchema, featurePredicate, reverseEngineering, nameSpacePrefix);
        }

        return entryLinkPackage;
    }

    // set/get common udp
    private void setUdp(MIRModel model, MIRElement element, String udpName, Boolean value) {
        // Booleans are stored as "Yes"/"No" with type SQL_BOOLEAN. A null value throws
        // NullPointerException on unboxing.
        _setUdp(model, element, udpName, (value)?"Yes":"No","SQL_BOOLEAN");
    }

    private void setUdp(MIRModel model, MIRElement element, String udpName, String value) {
        _setUdp(model, element, udpName, value,"SQL_VARCHAR");
    }

    private void _setUdp(MIRModel model, MIRElement element, String udpName, String value, String type) {
        MIRUdpLib.setPropertyValue(MIRUdpLib.fetchPropertyType(model, element.getElementType(), udpName, (byte) 0, "SAP BW", "", type, true), value, element);
    }

    public String getStrUdp(MIRModel model, MIRElement element, String udpName) {
        MIRPropertyValue value = MIRUdpLib.getPropertyValue(MIRUdpLib.fetchPropertyType(model, element.getElementType(),udpName, (byte) 0, "SAP BW", "", "SQL_VARCHAR", false), element);
        if(value!=null){
        	return value.getValue();
        }
        // A missing value reads as an empty string, never null.
        return "";
    }

    // connection
    private MIRConnection createStitching(MIRStoreContent stitchingSourceDirectory, MIRContent stitchingClientDirectory, String name) {

        MIRConnection connection = new MIRConnection();
        connection.setName(name);
        // A null directory is simply left unlinked, so the connection may have only one end or
        // none.
        if(stitchingSourceDirectory != null) {
            connection.addSupplierStoreContent(stitchingSourceDirectory);
        }
        if(stitchingClientDirectory != null) {
            connection.addClientContent(stitchingClientDirectory);
        }
        return connection;
    }


    private void importBWObjectWithCache(IBWImport importer, BWObject object, boolean clearIndexes) throws MIRException
    {
        if (object == null)
        {
            return;
        }

        MIRContent container = (MIRContent) getMIRFolderContent(object.getObjectId());
        if (container == null)
        {
            return;
        }

        try
        {
            File xmiFile = null;
            MIMBCacheResourceFile resource = getCacheResource(container);
            // The object is imported only when its cache resource is unwritten. Otherwise the
            // existing cache file is reused as is.
            if (!resource.isWritten()) {
                MIRModel model = importer.importIntoMir(object, container);
                if (model == null)
                {
                    // With no model, nothing is cached or copied, and details and indexes are left
                    // as they are.
                    return;
                }

                MIRTypeLib.factorizeTypes(model);

                validate(model);
                (new MIRMIXExport()).run(resource.getFile(), model);
                xmiFile = resource.setWritten();

                // The in-memory model is deleted once it is written to the cache, so each object
                // is held in memory only while it is imported.
                model.delete();
            } else {
                xmiFile = resource.getFile();
            }

            // xmiManager must be set before any import reaches this point. A failed copy is raised
            // as an IOException and wrapped in MIRException.
            final File destinationFile = xmiManager.getFile(container);
            if(!MIRBridgeLib.copyFile(xmiFile, destinationFile)) {
                throw new IOException(BLIB.DBG_ERROR_COPYING_FILE.getMessage(xmiFile.getAbsolutePath(), destinationFile.getAbsolutePath()));
            }
            // save last modification time
            container.setModelKey(MIRBridgeLib.getLastModificationTime(xmiFile));

        }
        catch (IOException e)
        {
            throw new MIRException(e);
        }

        // Details are cleared only for object types without recursive dependencies. Objects of the
        // other types keep their details after import.
        if ( !BWObjectType2.getValue(object.getType()).containesRecurciveDependencies() )
        {
            if (object instanceof IBWObjectWithDetails)
                ( (IBWObjectWithDetails) object).clearDetails();
        }

        // Per-object clearing gives the index manager a chance to drop entries for this object.
        // The container-level call at the end clears all indexes.
        if(clearIndexes)
        {
            indexes.tryToClearIndexes(object);
        }
    }


    private <T extends BWObject> void importBWObjectsWithCache(IBWImport importer, BWContainerBase<T> container) throws MIRException
    {
        importBWObjectsWithCache(importer, container, true);
    }

    private <T extends BWObject> void importBWObjectsWithCache(IBWImport importer, BWContainerBase<T> container, boolean clearIndexes) throws MIRException
    {
        List<T> list = new ArrayList<T>();
        for (T bwObject : container.getItems())
        {
            MIRContent folder = (MIRContent) getMIRFolderContent(bwObject.getObjectId());
            if(folder == null)
            {
                continue;
            }

            if (!(getCacheResource(folder).isWritten()))
                list.add(bwObject);
        }

        // Only objects whose cache file is not yet written are handed to setDetails. The loop
        // below still visits every item, and cached ones are just copied from their cache file.
        container.setDetails(list);

        for (BWObject bwObject : container.getItems())
        {
            if (bwObject != null)
            {
                importBWObjectWithCache(importer, bwObject, clearIndexes);
            }
        }

        if(clearIndexes)
        {
            indexes.clearIndexes();
        }
    }
    
    public IBAPIQueryResult getDataFromSapViaBapi(String functionName, Map<String, String> importValue) throws MIRException{

    	JCoDestination dest = jCoClient.retrieveDestination();
    	JCoFunction function = JCoClient.retrieveFunction(dest, functionName);   	

    	JCoParameterList importParam = function.getImportParameterList();
    	// Each map entry is set as an import parameter by its key, before the function is executed
    	// once.
    	for (Iterator<Map.Entry<String, String>> iterator = importValue.entrySet().iterator(); iterator.hasNext();) {
    		Map.Entry<String, String> param = iterator.next();
    		importParam.setValue(param.getKey(), param.getValue());			
    	} 

    	jCoClient.executeFunction(function, dest);

    	return new BAPIQueryResult(function);	
    }

    public List<String[]> getDataFromSapSystemTable(String table, String[] fields, String[] tableConditions) throws MIRException {

    	SQLQuery query = new SQLQuery(table, fields);
    	// tableConditions must not be null. Each entry becomes one where-clause item of the query.
    	for (String filter : tableConditions) {
    		query.addWhereClauseItem(filter);
    	}
    	return getDataFromSapSystemTable(query);
    }
}
