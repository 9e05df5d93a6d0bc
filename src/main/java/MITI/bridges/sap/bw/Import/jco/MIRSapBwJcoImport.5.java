package MITI.bridges.sap.bw.Import.jco;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWDataStoreObjects;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoObjects;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoSources;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoSources3x;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWDataSourceApplication;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWDataSourceBase;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWField;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoSource;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoSource3x;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObjectId;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWSourceSystem;
import MITI.bridges.sap.bw.Import.jco.BWObjects.IDBCaller;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRSapBw.MBI_SAPBW;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDataAttribute;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/*
 * Imports SAP BW objects (InfoObjects, InfoSources, ODS objects and data sources)
 * into MIR models.
 */
public class MIRSapBwJcoImport extends JavaBridge implements MultiModelImport, ModelTest, IDBCaller
{
    private MIRDataTypeConverter dataTypeConverter;
    private final BWInfoObjects infoObjects = new BWInfoObjects(this);

    private BWInfoObject oneRowCount = null;

    private MIRStoreModel importInfoObject(BWInfoObject infoObject, MIRStoreContent folderContent) throws MIRException
    {
        MIRStoreModel storeModel = initModel(new MIRStoreModel());

        //metadata origin
        storeModel.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__INFOOBJECT);
        setCommon(storeModel, infoObject);

        //store
        storeModel.setStoreType((byte) 1);
        MIRDataTypeLib.setDataStore(storeModel, dataTypeConverter.getTargetDataStore());

        //dimension of the InfoObject
        MIRDataPackage olapSchema = getOlapSchema(storeModel);
        // The dimension is reused when the OLAP schema already holds one with this technical name.
        // Otherwise it is created and typed from the InfoObject type.
        MIRDimension dimension = (MIRDimension) getClassifierByTechnicalName(olapSchema, infoObject.getName());
        if(dimension == null)
        {
            dimension = new MIRDimension();
            setCommon(dimension, infoObject);

            //InfoObject Type
            dimension.setType(convertDimensionType(infoObject.getInfoObjectType()));
            //dimension in olapSchema
            olapSchema.addNamespaceElement(dimension);
        }

        // The InfoObject itself always takes position 0 in its dimension.
        importInfoObjectInClassifier(infoObject, (short)0, storeModel, dimension, null);

        BWInfoObject fromInfoobject = null;
        // Only the first dependency of type INFOOBJECT is used as the data source of this
        // InfoObject.
        for(BWObjectDependency dependency : infoObject.getReceiveDataFrom())
            if(dependency.getType().equals(BWObjectType2.INFOOBJECT.getStrValue()))
            {
                fromInfoobject = (BWInfoObject) getBWObject(dependency);
                break;
            }

        if(fromInfoobject != null)
        {
            // If the source InfoObject has no folder content, nothing is mapped. Neither the
            // source's attributes nor this InfoObject's own attributes are imported in that case;
            // only the compounding attributes below are.
            MIRStoreContent folderContent_infoSource = (MIRStoreContent) getMIRFolderContent(fromInfoobject);
            if(folderContent_infoSource != null)
            {
                MIRModel modelStitching = loadStitching(folderContent, storeModel, folderContent_infoSource, true, null, null);
                MIRClassifier taStitching = getClassifierByTechnicalName(modelStitching, fromInfoobject.getName());

                //infoSource Feature
                MIRFeature infoSourceFeature = getFeatureByTechnicalName(taStitching, fromInfoobject.getName());

                //import the attributes of the source InfoObject and map them to it
                for(BWInfoObject.Attribute attr : fromInfoobject.getDetails().getAttributes())
                {
                    MIRFeature attributeFeature = getFeatureByTechnicalName(taStitching, attr.getInfoObject().getName());

                    // Each attribute of the source InfoObject is added to this dimension and
                    // mapped to the feature of the same technical name in the stitching model.
                    MIRFeature feature = importInfoObjectInClassifier(attr.getInfoObject(), attr.getPosition(), storeModel, dimension, null);
                    MIRFeatureMap featureMap = getFeatureMap(feature);
                    addSourceFeature(featureMap, attributeFeature);
                }

                importInfoObjectInClassifier(oneRowCount, (short)0, storeModel, dimension, null);
                // The InfoObject's own feature is mapped to the source InfoObject's feature.
                MIRFeature mapedFeature = getFeatureByTechnicalName(dimension, infoObject.getName());
                MIRFeatureMap featureMap = getFeatureMap(mapedFeature);
                addSourceFeature(featureMap, infoSourceFeature);
            }
        }
        else
            for(final BWInfoObject.Attribute attr : infoObject.getDetails().getAttributes())
                importInfoObjectAttribute(infoObject, folderContent, storeModel, attr.getInfoObject(), attr.getPosition());

        // Compounding attributes are imported in both branches.
        for(final BWInfoObject.Attribute attr : infoObject.getCompaundAttributes())
            importInfoObjectAttribute(infoObject, folderContent, storeModel, attr.getInfoObject(), attr.getPosition());

        // Placed after all existing features, e.g. a dimension with 5 features gives position 6.
        importInfoObjectInClassifier(oneRowCount, (short)(dimension.getFeatureCount() + 1), storeModel, dimension, null);

        return storeModel;
    }

    private void importInfoObjectAttribute(BWObject parent, MIRStoreContent folderContent, MIRStoreModel storeModel,
    		BWInfoObject infoObject, short position) throws MIRException {
        // An attribute is added only when its InfoObject has folder content. It goes into the
        // classifier named after the parent object.
        if((MIRStoreContent)getMIRFolderContent(infoObject) != null) {
        	MIROlapSchema schema = getOlapSchema(storeModel);
        	MIRClassifier classifier = getClassifierByTechnicalName(schema, parent.getName());
        	importInfoObjectInClassifier(infoObject, position, storeModel, classifier, null);
        }
	}

    private MIRBaseType getBaseType(final MIRModel model, final String name)
    {
        MIRBaseType baseType = null;
        // Scans every type and keeps the last base type with this name. A base type is created and
        // added only when none matches, so repeated calls share one base type per name.
        for (Iterator iterator = model.getTypeIterator(); iterator.hasNext();)
        {
            MIRType type = (MIRType) iterator.next();
            if (type instanceof MIRBaseType && type.getName().equals(name))
            {
                baseType = (MIRBaseType) type;
            }
        }
        if (baseType == null)
        {
            baseType = new MIRBaseType();
            baseType.setName(name);
            baseType.setDataType(MIRBaseTypeList.getDataTypeName(name));
            baseType.setPhysicalName(MIRBaseTypeList.getDataTypeName(name));

            model.addType(baseType);
        }

        return baseType;
    }

    @SuppressWarnings("squid:MethodCyclomaticComplexity")
    private MIRType copyDatatypeInModel(final MIRType mirType, final MIRModel infoObjectModel)
    {
        // Derived types are cloned into the target model, and their base type is resolved by name
        // there. Any other kind of type yields null.
        if (mirType instanceof MIRDerivedType)
        {
            MIRDerivedType sourceDerivedType = (MIRDerivedType) mirType;
            MIRDerivedType im_derivedType = (MIRDerivedType) sourceDerivedType.clone();
            MIRType baseTypeType = sourceDerivedType.getDerivedFromConcreteType();
            baseTypeType = copyDatatypeInModel(baseTypeType, infoObjectModel);
            im_derivedType.addDerivedFromConcreteType((MIRBaseType) baseTypeType);
            infoObjectModel.addType(im_derivedType);

            return im_derivedType;
        }
        else if(mirType instanceof MIRBaseType)
        {
            MIRBaseType baseType = (MIRBaseType) mirType;
            return getBaseType(infoObjectModel, baseType.getName());
        }
        return null;
    }

    private MIRDerivedType importDatatype(final MIRModel model, String dataType, int length, int precision)
    {

        // Every call adds a new derived type to the model. Only the base type, keyed by logical
        // name, is shared.
        MIRDerivedType derivedType = dataTypeConverter.getImportType(dataType, length, precision, dataType);
        derivedType.setUserDefined(false);
        model.addType(derivedType);
        MIRBaseType baseType = getBaseType(model, MIRBaseTypeList.getLogicalName(derivedType.getDataType()));
        derivedType.addDerivedFromConcreteType(baseType);
        return derivedType;
    }

    private MIRDerivedType importDatatype(MIRStoreModel storeModel, BWField field)
    {
        // Length and decimal places arrive as text and are parsed here; non-numeric text throws
        // NumberFormatException.
        return importDatatype(storeModel, field.getDatatype(), Integer.valueOf(field.getLength()), Integer
                .valueOf(field.getDecimalPlaces()));
    }

    //importing datatype from info object
    private MIRDerivedType importDatatype(MIRModel model, BWInfoObject infoObject)
    {
        return importDatatype(model, infoObject.datatypeInDictionary, infoObject.outputLength, infoObject.decimalPlaces);
    }

    private byte importAggregation(final String aggregation)
    {
        // Only SUM, AVG, MIN and MAX have their own codes (0, 1, 3, 4). Null, unknown and the
        // other listed codes all give 7.
        if (aggregation == null)
            return 7;
        else if (aggregation.equals("SUM"))
            return 0;
        else if (aggregation.equals("MIN"))
            return 3;
        else if (aggregation.equals("MAX"))
            return 4;
        else if (aggregation.equals("AVG"))
            return 1;
        else if (aggregation.equals("NOP"))
            return 7;
        else if (aggregation.equals("NO1"))
            return 7;
        else if (aggregation.equals("NO2"))
            return 7;
        else if (aggregation.equals("LAS"))
            return 7;
        else if (aggregation.equals("FIR"))
            return 7;
        else
            return 7;
    }

    private void importODSOs(final BWDataStoreObjects objects) throws MIRException
    {
        importBWObjectsWithCache(new IBWImport() {
            public MIRStoreModel importIntoMir(BWObject object, MIRFolderContent folderContent) throws MIRException {
                return importODSO(object, (MIRStoreContent)folderContent);
            }
        }, objects);
    }

    private void importInfoSources3x(final BWInfoSources3x infoSources3x) throws MIRException
    {
        importBWObjectsWithCache(new IBWImport() {
            public MIRStoreModel importIntoMir(BWObject object, MIRFolderContent folderContent) throws MIRException {
                return importInfoSource3x((BWInfoSource3x)object, (MIRStoreContent)folderContent);
            }
        }, infoSources3x);
    }

    private MIRStoreModel importInfoSource3x(BWInfoSource3x infoSource, MIRContent folderContent)
            throws MIRException
    {
        MIRStoreModel storeModel = initModel(new MIRStoreModel());

        //metadata origin
        setCommon(storeModel, infoSource);
        storeModel.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__INFOSOURCE3X);

        //storeModel
        storeModel.setStoreType((byte) 1);
        MIRDataTypeLib.setDataStore(storeModel, dataTypeConverter.getTargetDataStore());

        MIROlapSchema olapSchema = getOlapSchema(storeModel);

        MIRDimension dimension = new MIRDimension();
        setCommon(dimension, infoSource);
        dimension.setNativeId(infoSource.getNativeId());
        olapSchema.addNamespaceElement(dimension);

        List<BWField> fields = infoSource.getCommunicationFields();
        for (BWField field : fields)
        {
            // Fields without an InfoObject name are logged and left out of the dimension.
            if (field.getInfoObject() != null && field.getInfoObject().length() != 0)
            {
                BWInfoObject.InfoObjectType infoObjectType = BWInfoObject.InfoObjectType.Characteristic;
                String commentMessage = "";
                // The lookup is by InfoObject id first, then by navigation attribute name. If
                // neither is found, the field stays a characteristic with an empty description.
                BWInfoObject myInfoObject = (BWInfoObject) getBWObject(new BWObjectId(field.getInfoObject(), BWObjectType2.INFOOBJECT));
                if (myInfoObject == null)
                    myInfoObject = infoObjects.getInfoObjectByNavigationAttributeName(field.getInfoObject());
                if (myInfoObject != null)
                {
                    commentMessage = myInfoObject.getLongDescription();
                    infoObjectType = getInfoObjectType(myInfoObject);
                }

                // Key figures become measures; every other InfoObject type becomes a dimension
                // attribute.
                MIRFeature attr = (infoObjectType == BWInfoObject.InfoObjectType.KeyFigure) ? new MIRMeasure()
                        : new MIRDimensionAttribute();

                attr.setNativeType(infoObjectType.getDescription());

                attr.setName(getName(field.getInfoObject(), commentMessage));
                attr.setPhysicalName(field.getInfoObject());
                attr.setDescription(commentMessage);

                attr.setPosition((short) field.getPosition());

                // Importing Datatype
                MIRDerivedType derivedType = importDatatype(storeModel, field);
                attr.addType(derivedType);
                dimension.addFeature(attr);
            }
            else
                BLIB.DBG_DEBUG.log(String.format(
                        "Attention, one of the attribute with position %d in infoSource3x %s doesn't have a name.",
                        field.getPosition(), infoSource.getNativeId()));
        }
        return storeModel;
    }

    private void importInfoSources(final BWInfoSources infoSources) throws MIRException
    {
        importBWObjectsWithCache(new IBWImport() {
            public MIRStoreModel importIntoMir(BWObject object, MIRFolderContent folderContent) throws MIRException {
                return importInfoSource((BWInfoSource)object, (MIRStoreContent)folderContent);
            }
        }, infoSources);
    }

    /**
     * Same mapping as importInfoSource3x, differing only in profile id and log text.
     */
    private MIRStoreModel importInfoSource(BWInfoSource infoSource, MIRContent folderContent) throws MIRException
    {
        MIRStoreModel storeModel = initModel(new MIRStoreModel());

        //metadata origin
        setCommon(storeModel, infoSource);
        storeModel.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__INFOSOURCE);

        //storeModel
        storeModel.setStoreType((byte) 1);
        MIRDataTypeLib.setDataStore(storeModel, dataTypeConverter.getTargetDataStore());

        MIROlapSchema olapSchema = getOlapSchema(storeModel);

        MIRDimension dimension = new MIRDimension();
        setCommon(dimension, infoSource);
        dimension.setNativeId(infoSource.getNativeId());
        olapSchema.addNamespaceElement(dimension);

        List<BWField> fields = infoSource.getCommunicationFields();
        for (BWField field : fields)
        {
            // Fields without an InfoObject name are logged and left out of the dimension.
            if (field.getInfoObject() != null && field.getInfoObject().length() != 0)
            {
                BWInfoObject.InfoObjectType infoObjectType = BWInfoObject.InfoObjectType.Characteristic;
                String commentMessage = "";
                // The lookup is by InfoObject id first, then by navigation attribute name. If
                // neither is found, the field stays a characteristic with an empty description.
                BWInfoObject myInfoObject = (BWInfoObject) getBWObject(new BWObjectId(field.getInfoObject(), BWObjectType2.INFOOBJECT));
                if (myInfoObject == null)
                    myInfoObject = infoObjects.getInfoObjectByNavigationAttributeName(field.getInfoObject());
                if (myInfoObject != null)
                {
                    commentMessage = myInfoObject.getLongDescription();
                    infoObjectType = getInfoObjectType(myInfoObject);
                }

                // Key figures become measures; every other InfoObject type becomes a dimension
                // attribute.
                MIRFeature attr = (infoObjectType == BWInfoObject.InfoObjectType.KeyFigure) ? new MIRMeasure()
                        : new MIRDimensionAttribute();

                attr.setNativeType(infoObjectType.getDescription());

                attr.setName(getName(field.getInfoObject(), commentMessage));
                attr.setPhysicalName(field.getInfoObject());
                attr.setDescription(commentMessage);

                attr.setPosition((short) field.getPosition());

                // Import Datatype
                MIRDerivedType derivedType = importDatatype(storeModel, field);
                attr.addType(derivedType);
                dimension.addFeature(attr);
            }
            else
                BLIB.DBG_DEBUG.log(String.format(
                        "Attention, one of the attribute with position %d in infoSource %s doesn't have a name.",
                        field.getPosition(), infoSource.getNativeId()));
        }
        return storeModel;
    }

    /**
     * Adds a metadata origin with the generic SAP BW profile only when none exists. Callers then
     * overwrite the profile id, so this must run before getMetadataOrigin() is used.
     */
    private <T extends MIRModel> T initModel(T model) {
    	// Create metadata origin
        if(model.getMetadataOrigin() == null) {
        	MIRMetadataOrigin mo = generateMetadataOrigin();
        	mo.setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__SAP_BW);
        	model.addMetadataOrigin(mo);
        }
        return model;
	}

	private void importDataSource(BWDataSourceBase dataSource, MIRStoreModel storeModel,
            Map<BWDataSourceApplication, MIRDesignPackage> mapApplicationPackage) throws MIRException
    {
    	MIRDesignPackage packageDataSource = null;
    	// The first dependent that maps to an application package wins. If none maps, the data
    	// source is skipped entirely and nothing is added to the store model.
    	for(BWObjectDependency  dependency : dataSource.getDependents())
    	{
    		packageDataSource = mapApplicationPackage.get(dependency.getTargetObject());
    		if(packageDataSource != null)
    			break;
    	}
    	// Data sources with no application component are never imported.
    	if(packageDataSource == null) {
    		// don't import component data sources without application component
    		return;
    	}

        //put into correct package
        MIRClassifier classifierDataSource =  new MIRDataSet();
        _setCommonInternal(classifierDataSource, dataSource);
        classifierDataSource.setPhysicalName(dataSource.getDataSource());
        classifierDataSource.setNativeType(BWObjectType2.DATASOURCE.getTechName());
        classifierDataSource.setNativeId(dataSource.getNativeId());
        classifierDataSource.setComment(dataSource.getShortDescription());
        packageDataSource.addNamespaceElement(classifierDataSource);

        //classifier the data source reads from, depending on the source system
        BWSourceSystem sourceSystem = (BWSourceSystem) getBWObject(new BWObjectId(dataSource.getSourceSystem(), BWObjectType2.SOURCESYSTEM));
        MIRClassifier classifier_Point = null;

        // Stays true unless an existing table or flat file is reused below. It decides whether
        // columns are added fresh or looked up by name.
        boolean isnewClassifier_Point = true;
        // Without a known source system there is no classifier point. The data set attributes are
        // still created, but they have no source mapping.
        if(sourceSystem != null)
            if(sourceSystem.getSourceSystemType() == BWSourceSystem.BWSourceSystemType.DBCONNECT && dataSource.isDbTable())
            {
                String typeTable = dataSource.getPhysicalTableName();
                // An empty table name gives no classifier point and only logs a warning.
                if(typeTable != null && typeTable.length() > 0)
                {
                    classifier_Point = new MIRClass();
                    classifier_Point.setNativeType(getNativeType(dataSource));
                    classifier_Point.setName(typeTable);
                    addNamespaceElement(classifier_Point, storeModel);
                }
                else
                    MBI_SAPBW.WRN_DATASOURCE3X_EMPTY_TABLENAME.log(dataSource.getTechnicalName());
            }
            else if(sourceSystem.getSourceSystemType() ==  BWSourceSystem.BWSourceSystemType.DBCONNECT && ! dataSource.getDbTable().isEmpty())
            {
                //Generate MIRDataSchema, MIRClass's
                MIRStoreConnection connection = storeModel.getStoreConnection("Connection");
                if(connection == null)
                {
                    connection = new MIRStoreConnection();
                    connection.setName("Connection");
                    connection.setStoreType((byte) 0);
                    storeModel.addStoreConnection(connection);
                }

                // One package per DB schema, shared by all tables in that schema.
                MIRConnectionPackage connectionPackage = connection.getConnectionPackage(dataSource.getDbSchema());
                if(connectionPackage == null)
                {
                    connectionPackage = new MIRConnectionPackage();
                    connectionPackage.setName(dataSource.getDbSchema());
                    connection.addConnectionPackage(connectionPackage);  //add to connection
                }

                MIRClassifier dataTable = (MIRClassifier) connectionPackage.getNamespaceElement(dataSource.getDbTable());
                if(dataTable == null)
                {
                    dataTable = new MIRClass();
                    dataTable.setName(dataSource.getDbTable());
                    connectionPackage.addNamespaceElement(dataTable); //add to connectionPackage
                }
                else
                    isnewClassifier_Point = false;
                classifier_Point = dataTable;
            }
            else if( sourceSystem.getSourceSystemType() ==  BWSourceSystem.BWSourceSystemType.FILE)
            {
                String file = dataSource.getDataSource();
                // Data sources with an empty name get no flat file, so their fields map to
                // nothing.
                if (file != null && file.length() > 0)
                {
                    //Generate MIRFlatTextFile literal
                    MIRFlatTextFile flatFile = new MIRFlatTextFile();
                    flatFile.setNativeType(getNativeType(dataSource));
                    flatFile.addFlatFileDescriptor(new MIRDelimitedFileDescriptor());

                    StringBuilder myname = new StringBuilder();
                    MIRConnectionNamespace connectionNamespace = MIRBridgeLib.getConnectionNamespace(storeModel, dataSource.getFilePath(), myname);

                    flatFile.setName(myname.toString());
                    MIRNamespaceElement element = connectionNamespace.getNamespaceElement(myname.toString());
                    // An existing element of the same name is reused only if it is a flat file.
                    // Otherwise the new flat file is added next to it.
                    if(element == null)
                    {
                        connectionNamespace.addNamespaceElement(flatFile);
                    }
                    else
                    {
                        if(element instanceof MIRFlatTextFile)
                        {
                            flatFile = (MIRFlatTextFile) element;
                            isnewClassifier_Point = false;
                        }
                        else
                            connectionNamespace.addNamespaceElement(flatFile);
                    }

                    classifier_Point = flatFile;
                }
            }

        //create datastore architecture
        List<BWField> fields = dataSource.getDataSourceFields();
        if(fields.isEmpty())
            MBI_SAPBW.WRN_DATASOURCE_NO_FIELDS.log(dataSource.getDataSource(), dataSource.getSourceSystem());
        else
        {
            // Sorts the data source's own field list in place, using BWField's natural order,
            // before positions are assigned.
            Collections.sort(fields);
            int index = 1;

            for (BWField field : fields)
            {
                MIRDataAttribute attribute = new MIRDataAttribute();

                if (field.getName().length() > 0)
                {
                	String commentMessage = "";
                	// The description comes from the field's InfoObject and stays empty when that
                	// InfoObject is unknown.
                	BWInfoObject myInfoObject = infoObjects.getItem(field.getInfoObject());
                    if (myInfoObject != null) {
                    	commentMessage = myInfoObject.getLongDescription();
                    }
                    attribute.setDescription(commentMessage);
                    attribute.setName(field.getName());
                }
                else
                    attribute.setName(String.format("%s(%d)", dataSource.getDataSource(), attribute.getPosition()));

                attribute.setPhysicalName(attribute.getName());

                attribute.setPosition((short) index);

                MIRDerivedType dataType = importDatatype(storeModel, field);
                attribute.addType(dataType);

                //naming id
                attribute.setNativeId(classifierDataSource.getNativeId() + "." + attribute.getName());

                classifierDataSource.addFeatureUniqueName(attribute);

                //populating an classifier point
                if(classifier_Point != null)
                {
                    MIRFeature column = classifier_Point.getFeature(attribute.getName());
                    // A column is reused only when the classifier point already existed and has a
                    // column of that name. A classifier point created for this data source always
                    // gets fresh columns.
                    if(isnewClassifier_Point == true  || column == null)
                    {
                        column = new MIRAttribute();
                        classifier_Point.addFeatureUniqueName(column);

                        column.setName(attribute.getName());
                        column.setPhysicalName(attribute.getPhysicalName());
                        column.setDescription(attribute.getDescription());
                        column.setPosition(attribute.getPosition());

                        column.addType(attribute.getType());
                    }

                    MIRFeatureMap featureMap = getFeatureMap(attribute);
                    addSourceFeature(featureMap, column);
                }

                // Positions advance by the field length, not by one, so later attributes leave
                // gaps. A length of 0 still counts as 1, and an empty length advances by 1. For
                // example, fields of length 10, 0 and 3 get positions 1, 11 and 12. The length
                // must be numeric text, or Integer.valueOf throws NumberFormatException.
                if (field.getLength() != null && field.getLength().length() > 0)
                {
                    Integer numberOfIndexes = Integer.valueOf(field.getLength());
                    if(numberOfIndexes == 0) numberOfIndexes = 1;
                    index+= numberOfIndexes;
                }
                else
                    index++;
            }
        }
    }
}
