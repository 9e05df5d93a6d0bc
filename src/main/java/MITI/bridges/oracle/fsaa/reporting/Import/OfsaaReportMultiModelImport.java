/*
 * Builds a set of linked metadata models from an OfsaaObjectStore: one OLAP business model, one
 * store model per dashboard, and an Oracle data model. Each dashboard model is a client of the
 * business model, and the business model is a client of the data model. importModel must run
 * first, because it sets objectStore, dbSchema, dataModel and targetConnectionPackage, which the
 * private helpers read. The business model gets one dimension per business object, held in four
 * design packages, with lineage feature maps back to entity columns or to features imported
 * earlier. The packages and id2Feature maps are shared across calls, so the import order decides
 * which dependencies can be linked.
 */
package MITI.bridges.oracle.fsaa.reporting.Import;

import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.oracle.fsaa.Import.OfsaaImport;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.BaseOfsaaObject;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.IBusinessMetadata;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaBusinessProcessor;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaDashboard;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaDerivedEntity;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaEntity;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaHierarchy;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaMeasure;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaObjectStore;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIROracleFSAAReporting.MBI_OFSAAR;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class OfsaaReportMultiModelImport
{
	/**
	 * Assigned by importModel and read by importBusinessMetadata, so the helpers depend on
	 * importModel having run.
	 */
	OfsaaObjectStore objectStore = null;

	/**
	 * Receives the logical entity classes built by importEntityColumn; it hangs off the business
	 * model's "Data Model" store connection.
	 */
	MIRConnectionPackage targetConnectionPackage = null;
	
	/**
	 * dbSchema and dataModel hold the physical copy of the same entity and column names that
	 * targetConnectionPackage holds logically.
	 */
	MIRDatabaseSchema dbSchema = null;
	MIRStoreModel dataModel = null;
		
	public void importModel(OfsaaObjectStore objectStore, MIRDirectoryStructureModel directoryModel)
	{
		this.objectStore = objectStore;
		
		// create business model 
		MIRStoreModel businessModel = createModel("Business Model");
		// The business model is the supplier for every dashboard model, so it is created before
		// the dashboard loop.
		businessModel.setStoreType(MIRStoreType.OLAP);
		businessModel.getMetadataOrigin().setProfileId(ProfileIds.OFSAA_REPORTING__BUSINESS_MODEL);
		directoryModel.addFolderContent(businessModel.getContent());
		
		// create and fill dashboards
		MBI_OFSAAR.STATUS_LOADING_DASHBOARDS.log();
		Set<OfsaaDashboard> dashboards = objectStore.getObjects(OfsaaDashboard.class);
		MBI_OFSAAR.STATUS_DASHBOARDS_LOADED.log(dashboards.size());
		
        // Each dashboard becomes its own store model in the directory, filled by DashboardImport.
        for (OfsaaDashboard dashboard : dashboards)
        {
    		MIRStoreModel model = createModel(dashboard.getName());
    		model.getMetadataOrigin().setProfileId(ProfileIds.OFSAA_REPORTING__DASHBOARD);
    		directoryModel.addFolderContent(model.getContent());
    		MIRStoreContent nativeContent = (MIRStoreContent)model.getContent();
    		nativeContent.setNativeType("Dashboard");
    		
    		DashboardImport importer = new DashboardImport();
    		importer.importDashboard(model, dashboard);
    		
    		MIRConnection connection = new MIRConnection();
    		connection.addClientContent(nativeContent);
    		connection.setMatchingRule((short)6);
    		 
    		// the supplier is the business model
    		connection.addSupplierStoreContent((MIRStoreContent)businessModel.getContent());
    		
    		// Names the connection after the first store connection the dashboard model has once
    		// importDashboard has filled it.
    		connection.setName(((MIRStoreConnection)model.getStoreConnections().first()).getName());

    		// Types are factorized per dashboard model, after that model is complete.
    		MIRTypeLib.factorizeTypes(model, true, true);
        }
        
        // create data model
        dataModel = createModel("Data Model");
        dataModel.getMetadataOrigin().setProfileId(ProfileIds.OFSAA_REPORTING__BUSINESS_MODEL);
		dataModel.setStoreType(MIRStoreType.DATABASE);
		dataModel.setSystemType("ORACLE");
		directoryModel.addConnectionStoreContent((MIRStoreContent)dataModel.getContent());
        dbSchema = new MIRDatabaseSchema();
        // dbSchema must exist before importConnection, because importEntityColumn adds tables to
        // it.
        dataModel.addDataPackage(dbSchema);
        
        MIRStoreConnection conn = new MIRStoreConnection();
        conn.setName("Data Model");
        // This store connection on the business model carries targetConnectionPackage; dataConn
        // ties the business model, as client, to the data model, as supplier, under the same name.
        businessModel.addStoreConnection(conn);
        MIRConnection dataConn = new MIRConnection();
        dataConn.addClientContent(businessModel.getContent());
        dataConn.addSupplierStoreContent((MIRStoreContent)dataModel.getContent());
        dataConn.setMatchingRule((short)0);
        dataConn.setName("Data Model");
        
        targetConnectionPackage = new MIRConnectionPackage();
    	conn.addConnectionPackage(targetConnectionPackage);
        
        // fill business model 
        importConnection(businessModel);
        
        MIRTypeLib.factorizeTypes(businessModel, true, true);
	}

	/**
	 * Keyed by exact runtime class. importObject looks up object.getClass(), so a class not put
	 * here gets no package and yields null.
	 */
	Map<Class<? extends BaseOfsaaObject>, MIRDesignPackage> packages = new HashMap<Class<? extends BaseOfsaaObject>, MIRDesignPackage>();
	
	private void importConnection(MIRStoreModel model)
	{
        // hierarchies package and map
        MIRDesignPackage mirdp = new MIRDesignPackage(); 
		mirdp.setName("Hierarchies");
		model.addDesignPackage(mirdp);
		packages.put(OfsaaHierarchy.class, mirdp);

		// create measures package and map
        MIRDesignPackage measuresPackage = new MIRDesignPackage(); 
		measuresPackage.setName("Measures");
		model.addDesignPackage(measuresPackage);
		packages.put(OfsaaMeasure.class, measuresPackage);

		// derived entity package and map
        MIRDesignPackage derivedPackage = new MIRDesignPackage(); 
        derivedPackage.setName("Derived Entities");
		model.addDesignPackage(derivedPackage);
		packages.put(OfsaaDerivedEntity.class, derivedPackage);

		// business processors package and map
        MIRDesignPackage processorPackage = new MIRDesignPackage(); 
        processorPackage.setName("Business Processors");
		model.addDesignPackage(processorPackage);
		packages.put(OfsaaBusinessProcessor.class, processorPackage);
		
		// import hierarchies
		MBI_OFSAAR.STATUS_IMPORTING_HIERARCHIES.log();
        // The order matters: hierarchies and measures link to entity columns, while processors and
        // derived entities link only to features already in id2Feature.
        importBusinessMetadata(OfsaaHierarchy.class, model);
        
        // import measures
        MBI_OFSAAR.STATUS_IMPORTING_MEASURES.log();
        importBusinessMetadata(OfsaaMeasure.class, model);
        
        // import processors
        MBI_OFSAAR.STATUS_IMPORTING_BUSINESS_PROCESSORS.log();
        importBusinessMetadata(OfsaaBusinessProcessor.class, model);
        
        // import derived entities
        MBI_OFSAAR.STATUS_IMPORTING_DERIVED_ENTITIES.log();
        importBusinessMetadata(OfsaaDerivedEntity.class, model);
	}
	
	/**
	 * Maps a feature's native id, which is the business object's id, to the feature. Dependency
	 * ids of later objects are looked up here.
	 */
	Map<String, MIRFeature> id2Feature = new HashMap<String, MIRFeature>();
	
    /**
     * Returns the shared map, not a per-class one, so it grows across all four calls.
     */
    private <T extends BaseOfsaaObject> Map<String,MIRFeature> importBusinessMetadata(Class<T> objectClass, MIRStoreModel model)
	{
		// process objects of the given class
		Set<T> mesures = objectStore.getObjects(objectClass);
		for (T measure : mesures)
    	{
			MIRFeature feature = importObject(measure, model);
			id2Feature.put(feature.getNativeId(), feature);
    	}
		
		return id2Feature;
	}

    private MIRFeature importObject(BaseOfsaaObject object, MIRModel model)
    {
    	MIRFeature feature = null;
    		
		// A missing package or an object that is not IBusinessMetadata returns null without
		// creating anything.
		MIRDesignPackage mirdp = packages.get(object.getClass());
		if (mirdp == null)
			return null;
		
		if( !(object instanceof IBusinessMetadata) ) 
			return null;
		
        MIRDimension dim = null;
        IBusinessMetadata busMetadata = (IBusinessMetadata)object;

        // Dimensions are reused by name within a package. Two objects with the same name share one
        // dimension, whose native id comes from the first, as "dim." plus its id.
        dim = (MIRDimension)mirdp.getNamespaceElement(busMetadata.getName());
        if(dim == null)
        {
        	dim = new MIRDimension();
        	dim.setName(busMetadata.getName());
        	dim.setNativeId("dim." + busMetadata.getId());
        	mirdp.addNamespaceElement(dim);
        }
        
        // Each dimension gets one classifier map, with itself as destination, created only on the
        // first visit.
        MIRClassifierMap dstClazzMap = dim.getDestinationOfClassifierMap();
        if(dstClazzMap == null)
        {
        	dstClazzMap = new MIRClassifierMap();
	    	dstClazzMap.addDestinationClassifier(dim);
        	dim.addClassifierMap(dstClazzMap);
        }
        
        // The feature has the same name as the dimension. If it already exists, it is returned as
        // is and no new lineage is added for the duplicate object.
        feature = dim.getFeature(busMetadata.getName());
        if(feature == null)
        {
        	feature = importBusinessObject(busMetadata, model);
        	dim.addFeature(feature);
        	
			MIRFeatureMap mainFeatureMap = new MIRFeatureMap();
        	mainFeatureMap.addDestinationFeature(feature);
		
        	// добавляем источники для данного объекта
	        // соответственно сущности для мероприятий, измерения для неих нет, поэтому обрабатываем отдельно
	        if((object instanceof OfsaaMeasure) || (object instanceof OfsaaHierarchy))
	   	    {
	   	    	 MIRFeature supplierFeature = importEntityColumn(object, model);
	   	         if(supplierFeature != null)
	   	         {
	   	        	mainFeatureMap.addSourceFeature(supplierFeature);
	   	        	// A source classifier is added once, however many features of that class feed
	   	        	// the dimension.
	   	        	if(!dstClazzMap.containsSourceClassifier(supplierFeature.getClassifier()))
	   	            	dstClazzMap.addSourceClassifier(supplierFeature.getClassifier());
	   	         }
	   	    }
	        else	// остальные объекты
	        {
	        	// Dependencies not yet in id2Feature are passed over. A derived entity depending
	        	// on a processor links, because processors are imported first, but a link to
	        	// another derived entity depends on set iteration order.
	        	for(BaseOfsaaObject.Dependency dbWidget: object.getDependecies())
	        	{
	        		MIRFeature dependFeature = id2Feature.get(dbWidget.getDependencyObjectId());
	        		if(dependFeature != null)
	        		{
	        			mainFeatureMap.addSourceFeature(dependFeature);
	        			if(!dstClazzMap.containsSourceClassifier(dependFeature.getClassifier()))
	    	            	dstClazzMap.addSourceClassifier(dependFeature.getClassifier());
	        		}	
	        	}
	        }

	        // A map with no source would be empty lineage, so it is deleted instead of kept.
	        if(mainFeatureMap.getSourceFeatureCount() > 0)
	        	dstClazzMap.addFeatureMap(mainFeatureMap);
	        else
	        	mainFeatureMap.recursiveDelete();
        }

		return feature;
    }

    /**
     * Finds the entity and column an object reads from and returns the matching logical attribute,
     * creating a physical column alongside it.
     */
    private MIRFeature importEntityColumn(BaseOfsaaObject object, MIRModel model)
	{
        String entName = "";
        String colName = "";

        // The last entity dependency and the last "Columns" dependency win. For dependencies
        // [entity E1, column C1, column C2], the result is E1.C2.
        for(BaseOfsaaObject.Dependency dbWidget: object.getDependecies())
    	{
    		if(dbWidget.getClassType() == OfsaaEntity.class)
    			entName = dbWidget.getDependencyObjectId();
    		
    		if(dbWidget.getDependencyObjectType().equals("Columns"))
    			colName = dbWidget.getDependencyObjectId();	
    	}
        
        MIRFeature feature = null;
        
        // Both names are needed. Otherwise the result is null and the measure or hierarchy gets no
        // source.
        if( !entName.isEmpty() && !colName.isEmpty()) 
        {
        	// Logical classes and attributes are created once per name and then reused by later
        	// objects that point at the same column.
        	MIRClass cls = (MIRClass)targetConnectionPackage.getNamespaceElement(entName);
        	if(cls == null)
        	{
        		cls = new MIRClass();
        		cls.setName(entName);
        		targetConnectionPackage.addNamespaceElement(cls);
        	}
    		
        	feature = cls.getFeature(colName);
        	if(feature == null)
        	{
        		feature = new MIRAttribute();
        		feature.setName(colName);
        		cls.addFeature(feature);
        		
        		// One "undefined" base type per model, created on first use and attached to that
        		// model.
        		MIRBaseType type = (MIRBaseType)model.getType("undefined");
                if( type == null) 
                {
                	type = MIRTypeLib.createBaseType("undefined");
                	type.addModel(model);
                }
                feature.addType(type);
        	}
        	
        	// Mirrors the same entity and column into the data model's schema, so the logical and
        	// physical objects line up by name.
        	MIRClass dbCls = (MIRClass)dbSchema.getNamespaceElement(entName);
        	if(dbCls == null)
        	{
        		dbCls = new MIRClass();
        		dbCls.setName(entName);
        		dbSchema.addNamespaceElement(dbCls);
        	}
        	
        	MIRFeature dbColumn = dbCls.getFeature(colName);
        	if(dbColumn == null)
        	{
        		dbColumn = new MIRAttribute();
        		dbColumn.setName(colName);
        		dbCls.addFeature(dbColumn);
        		
        		MIRBaseType type = (MIRBaseType)dataModel.getType("undefined");
                if( type == null) 
                {
                	type = MIRTypeLib.createBaseType("undefined");
                	type.addModel(dataModel);
                }
                dbColumn.addType(type);
        	}
        }
                
        return feature;
    }
    
    /**
     * Copies name, id, native type and description into a new dimension attribute. Its native id
     * is what id2Feature is keyed by.
     */
    private MIRDimensionAttribute importBusinessObject(IBusinessMetadata busMetadata, MIRModel model) 
    {
    	MIRDimensionAttribute attribute = new MIRDimensionAttribute();
        attribute.setName(busMetadata.getName());
        attribute.setNativeId(busMetadata.getId());
        attribute.setNativeType(busMetadata.getType());
        attribute.setDescription(busMetadata.getDescription());
        
        // A non-empty data type is converted through OfsaaImport.importType with the reporting
        // type converter. An empty one falls back to the model's shared "undefined" type.
        if(!busMetadata.getDataType().isEmpty())
        	attribute.addType(OfsaaImport.importType(model, busMetadata.getDataType(), 0L, 0L, null, MIROracleFSAAReportingImport.mirTypeConverter));
        else
        {
        	MIRBaseType type = (MIRBaseType)model.getType("undefined");
            if( type == null) 
            {
            	type = MIRTypeLib.createBaseType("undefined");
            	type.addModel(model);
            }
            attribute.addType(type);
        }

        return attribute;
    }
    
    public static MIRStoreModel createModel(String name)
	{
		return createModel(name, new MIRStoreContent());
	}
	
	/**
	 * Content and model share the name. The metadata origin is created here so callers can set its
	 * profile id right away.
	 */
	public static MIRStoreModel createModel(String name, MIRContent content)
	{
		content.setName(name);
		
		MIRStoreModel model = new MIRStoreModel();
		model.setName(name);
		content.addModel(model);
		
		MIROracleFSAAReportingImport.createMetadataOrigin(model);
		return model;
	}
}
