/*
 * Base for the per-source-type builders that turn Navigator operations into MIRSqlQuery
 * transformations inside a MIRDiModel. buildOperations walks the operation JSON, and for each
 * non-deleted entry buildOperation creates the query and its classifier map. It then calls the
 * subclass's processOperation and adds the query to currentModel, or deletes it when no model is
 * set. Subclasses fill the cached JSON fields through the shared ClouderaAPI and can use getModel,
 * createSchema and mapFeatures to get or create models, store connections, packages and feature
 * maps. Store connections created along the way are collected for getProcessStoreConnections.
 */
package MITI.bridges.cloudera.navigator.builders;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.cloudera.navigator.GenericUtils;
import MITI.bridges.cloudera.navigator.MIRClouderaNavigatorImport;
import MITI.bridges.cloudera.navigator.api.ClouderaAPI;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRClouderaNavigator.CLDR_NR;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRExpression;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStoreConnection;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public abstract class AbstractBuilder {

	public enum SourceType {
		HDFS, HIVE, IMPALA, MAPREDUCE, OOZIE, PIG, SPARK, SQOOP, YARN;

		/**
		 * Compare the name of the enumeration
		 * @param name
		 * @return
		 */
		public boolean isEqual(String name) {
			// Case-insensitive; name must be non-null, since the call is made on it.
			return name.equalsIgnoreCase(this.toString());
		}
		
		/**
		 * verifies given value in list of defined values
		 * @param: name - String value to verify
		 * @return true - if value in enum, false - if not
		 */
		public static boolean isValid(String name) {
			// Case-sensitive, unlike isEqual, so "hive" is rejected while "HIVE" passes.
			for (SourceType st: SourceType.values()) {
				if (st.toString().equals(name)) {
					return true;
				}
			}
			return false;
		}
	};
	
	protected ClouderaAPI api;
    protected JSONArray operations = null;
    protected JSONArray subOperations = null;
    protected JSONArray fields = null;
    protected JSONArray tables = null;
    protected JSONArray subOpsRelations = null;
    protected JSONArray tablesRelations = null;
    protected JSONArray opExInstanceOfRelations = null;
    /**
     * Table identity to template entity id, the shape that
     * mapOperationsToTablesByOpExTemplateIdFromInstanceOfRelations returns.
     */
    protected HashMap<String, String> tablesToOps = null;
    /**
     * Model that buildOperation adds each query to; processOperation is expected to set it, and it
     * keeps whatever value an earlier call left.
     */
    protected MIRDiModel currentModel = null;
    protected MIRFolder processesFolder = null;
    
    /**
     * Store connections created by createSchema when this list is passed to it.
     */
    protected ArrayList<MIRStoreConnection> processStoreConnections = new ArrayList<MIRStoreConnection>();
    
    protected static final String UNDEFINED_TABLE_NAME_PREFIX = "UNDEFINED TABLE ";    

    protected static final String DEFAULT_TYPE_NAME = "HDFS";
    protected static final String DEFAULT_SCHEMA_NAME = "default";
    
    /**
     * When true, buildOperation skips operations whose text reads as a plain select.
     */
    protected boolean ignoreSelects;
    
    public abstract boolean build() throws MIRException;
    
    public abstract boolean processOperation(String name, MIRSqlQuery sqlQuery, MIRClassifierMap cMap) throws MIRException;
    
	/**
	 * @param api
	 * @param processesFolder
	 * @param ignoreSelects
	 */
	public AbstractBuilder(ClouderaAPI api, MIRFolder processesFolder, boolean ignoreSelects) {
		this.api = api;
		this.processesFolder = processesFolder;
		this.ignoreSelects = ignoreSelects;
	}

    void buildOperations(JSONArray operations) throws MIRException {
        String nativeName = "";
        if (operations != null) {
            for (Object op_rslt : operations.toArray()) {
            	JSONObject op = (JSONObject)op_rslt;
            	// Only the exact value DELETED skips an operation; a missing flag counts as not
            	// deleted.
            	String deletedOp = (op.get("deleted") != null) ? op.get("deleted").toString() : "";
            	// Read before the try so the error log can name the operation whose build failed.
            	nativeName = op.get("originalName").toString();
            	try {
                	if (!deletedOp.equals("DELETED")) {
                		buildOperation(op);
                	}
            	} catch ( Exception ex) {
            		CLDR_NR.ERR_PROCESS_BUILDING.log(nativeName);
            		BLIB.DBG_DEBUG.log(ex, ex.getMessage());
            	}
            }
        }
        
	}

	boolean buildOperation(JSONObject op) throws MIRException {
		
		// query text, or the original name of the operation when there is none
        String queryText = (op.get("queryText") != null) ? op.get("queryText").toString() : op.get("originalName").toString();
        String nativeId = op.get("identity").toString();
        
        String sourceType = op.get("sourceType").toString();
			        
		// Keywords are matched in lower case with a trailing space: "SELECT a FROM s" is skipped,
		// while "INSERT INTO t SELECT * FROM s" and "CREATE TABLE t AS SELECT ..." are kept. A
		// skipped operation gets no query at all.
		if (this.ignoreSelects && queryText.toLowerCase().contains("select ") && (!queryText.toLowerCase().contains("insert ") && !queryText.toLowerCase().contains("create ")) ) {
			return false;
        }
        
        MIRSqlQuery sqlQuery = new MIRSqlQuery();
        sqlQuery.setNativeType(sourceType);
        sqlQuery.setName(sourceType + ": " + queryText);
        sqlQuery.setNativeId(nativeId);
        sqlQuery.setDescription(sourceType);
        
        MIRClassifierMap cMap = new MIRClassifierMap();
        cMap.setName("cm");
        
        // The query and its map are wired together before processOperation runs, so the subclass
        // works on cMap already attached to sqlQuery.
        cMap.setOperation(queryText);
        sqlQuery.addClassifierMap(cMap);
        
        MIRExpression expression = new MIRExpression();
        cMap.addExpression(expression);
           
        processOperation(nativeId, sqlQuery, cMap);
        
        // currentModel is read after processOperation, so the subclass decides where the query
        // lands; without a model the query is deleted instead of kept.
        if (currentModel != null) {
        	BLIB.DBG_DEBUG.log("Schema:" + this.currentModel.getName() + " :: " + sqlQuery.getName());
        	this.currentModel.addTransformationUniqueName(sqlQuery);
        } else {
        	BLIB.DBG_DEBUG.log("No Schema found for :" + sqlQuery.getName());
        	sqlQuery.delete();
        }
        return true;
	}
    
	protected String generateTableName(String nativeParentId, String sourceType, String tableName) {
		// For Sqoop, obtain table from the --table option
		String out_tn = "";
		
        if (SourceType.SQOOP.isEqual(sourceType)) {
        	// For Sqoop, a given non-empty tableName takes priority over parsing.
        	if ( (tableName != null) && (!tableName.isEmpty()) ) {
        		return tableName;
        	}
        	try {
                String tablePattern = "--table";
                int start = Integer.valueOf(nativeParentId.indexOf(tablePattern));
                String subString = nativeParentId.substring(start);
                // Example: "sqoop import --connect c --table EMP" yields "EMP"; every word after
                // the option is kept, so "--table EMP --where x" yields "EMP --where x".
                out_tn = subString.replace(tablePattern, "").trim();
        	} catch (Throwable t) {
				BLIB.DBG_DEBUG.log("Can't generate asset name for " + sourceType + " : " + nativeParentId);
				// Without a --table option, indexOf gives -1 and substring throws, so the whole id
				// is returned.
				return nativeParentId;
			}
        } else {
        	// Other source types use the parent id as the table name and ignore tableName.
        	out_tn = nativeParentId;
        }
		return out_tn;
	}
    
	protected String generateDbName(JSONObject jo, String nativeParentId) {
		// The result depends only on the sourceType attribute, and is HDFS when that attribute is
		// absent.
		String sourceType  = GenericUtils.toStringOrDefault(jo.get("sourceType") , DEFAULT_TYPE_NAME);
		return sourceType;
	}
	
    protected String generateSchemaName(JSONObject jo) {
    	
    	String out_sn = DEFAULT_SCHEMA_NAME;
    	
    	if (jo == null) {
    		return out_sn;
    	}
    	String parentPath = GenericUtils.toStringOrDefault(jo.get("parentPath"));
		String sourceType  = GenericUtils.toStringOrDefault(jo.get("sourceType"));
		try {
			// Drops the leading character, so parentPath "/sales" gives schema "sales"; if
			// substring throws, the name stays "default".
			out_sn = parentPath.substring(1);
		} catch (Throwable t) {
			BLIB.DBG_DEBUG.log("Can't generate schema name for " + sourceType + " : " + parentPath);
			BLIB.DBG_DEBUG.log(t, t.getMessage());
		}
    	return out_sn;
    }
    
    
    
	protected MIRDiModel getModel(String name, MIRFolder destFolder) {
	    	
        // Get-or-create by name: an existing folder content of that name is cast to
        // MIRDiDesignContent and its model reused, so only the first call builds the model.
        MIRDiDesignContent implContent = (MIRDiDesignContent)destFolder.getFolderContent(name);
        MIRDiModel diModel = null;
        if (implContent == null){
            implContent = new MIRDiDesignContent();
            implContent.setName(name);
            destFolder.addFolderContent(implContent);
            implContent.setExecutable(true);
            implContent.setLastModificationTime(new MIRDate(new Date()));
            diModel = new MIRDiModel();
            MIRMetadataOrigin origin = JavaBridge.generateMetadataOrigin(MIRClouderaNavigatorImport.class);
            origin.setProfileId(ProfileIds.CLOUDERANAVIGATOR__DI_MODEL);
            diModel.addMetadataOrigin(origin);
            implContent.addModel(diModel);
            diModel.setName(name);
            diModel.setNativeType("Operations");
            
            MIRDerivedType derivedType = new MIRDerivedType();
            // Each new model gets one derived type named String, derived from the library base
            // type looked up by the logical name of that type's data type.
            derivedType.addDerivedFromConcreteType(MIRTypeLib.getBaseType(diModel, MIRBaseTypeList.getLogicalName(derivedType.getDataType())));
            derivedType.setNativeType("String"); 
            derivedType.setName("String");
            diModel.addType(derivedType);
        } else {
        	diModel = (MIRDiModel) implContent.getModel();
        }
        
        return diModel;
    }
    
    /**
     * Get or create the store connection named after the source type and its connection package named after the schema
     * 
     * @param model
     * @param subOp
     * @param processStoreConnections - receives newly created store connections
     * @return connection package
     */
    protected MIRConnectionPackage createSchema(MIRDiModel model, JSONObject subOp, ArrayList<MIRStoreConnection> processStoreConnections) {
        MIRConnectionPackage out_data = null;
        MIRStoreConnection out_storeConn = null;
        String schemaName = "";
        String storeName = "";
        // HDFS only when subOp is null; otherwise the attribute value is used as given.
        String sourceType = DEFAULT_TYPE_NAME;
        if (subOp != null) {
        	sourceType = GenericUtils.toStringOrDefault(subOp.get("sourceType"));
        }
        storeName = sourceType;
        schemaName = generateSchemaName(subOp);

        // Store connections are keyed by source type, so all schemas of one type share one
        // connection.
        out_storeConn = model.getStoreConnection(storeName);
        if (out_storeConn == null) {
        	out_storeConn = new MIRStoreConnection();
        	out_storeConn.setName(storeName);
        	
        	out_storeConn.setStoreType(this.getStoreTypeByTableType(sourceType));
        	out_storeConn.setSystemType(this.getSystemTypeByTableType(sourceType));
        	
        	model.addStoreConnection(out_storeConn);
        	// Only newly created connections are recorded, so each appears once in the list.
        	processStoreConnections.add(out_storeConn);
        }

        // Connection packages are keyed by schema name within their store connection.
        out_data = out_storeConn.getConnectionPackage(schemaName);
        if (out_data == null) {
        	out_data = new MIRConnectionPackage();
        	out_data.setName(schemaName);
        	out_storeConn.addConnectionPackage(out_data);
        }
        
        return out_data;
    }
    
    /**
     * With both columns, a feature map links them; the first target's classifier becomes the
     * destination classifier, and source classifiers are added once per name. With only one
     * column, just its classifier is registered.
     */
    protected void mapFeatures(MIRQueryColumn sourceMQC, MIRQueryColumn targetMQC, MIRClassifierMap classifierMap) {
    	if (sourceMQC != null && targetMQC != null) {
    		MIRFeatureMap featureMap = new MIRFeatureMap();
    		featureMap.addSourceFeature(sourceMQC);
    		featureMap.addDestinationFeature(targetMQC);
    		classifierMap.addFeatureMap(featureMap);
    		
    		if (classifierMap.getDestinationClassifier() == null) {
    			classifierMap.addDestinationClassifier(targetMQC.getClassifier());
    		}
    		
			if (classifierMap.getSourceClassifier(sourceMQC.getClassifier().getName()) == null) {
				classifierMap.addSourceClassifier(sourceMQC.getClassifier());
			}
    		
    	} else if (targetMQC != null){
    		if (classifierMap.getDestinationClassifier() == null) {
    			classifierMap.addDestinationClassifier(targetMQC.getClassifier());
    		}
    	} else if (sourceMQC != null){
    		if (classifierMap.getSourceClassifier(sourceMQC.getClassifier().getName()) == null) {
    			classifierMap.addSourceClassifier(sourceMQC.getClassifier());
    		}
    	}
    }
    
    byte getStoreTypeByTableType(String sourceType) {
		byte out_st = 0;
		if (SourceType.HDFS.isEqual(sourceType)) {
			// HDFS maps to store type 2; every other source type maps to 0.
			out_st = 2;
		}
		return out_st;
	}
	
	String getSystemTypeByTableType(String sourceType) {
		// HDFS gives FILE, SQOOP gives ORACLE and every other type gives HIVE; matching is
		// case-insensitive.
		String out_st = "HIVE";
		if (SourceType.HDFS.isEqual(sourceType)) {
			out_st = "FILE";
		} else if (SourceType.SQOOP.isEqual(sourceType)) {
			out_st = "ORACLE";
		}
		return out_st;
	}
    
    public ArrayList<MIRStoreConnection> getProcessStoreConnections() {
    	// Returns the field's own list, so later createSchema calls show up in it.
    	return processStoreConnections;
    }
}
