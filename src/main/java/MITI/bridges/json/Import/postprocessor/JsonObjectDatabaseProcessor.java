package MITI.bridges.json.Import.postprocessor;

import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.json.Import.JsonMetadataLoader;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRPropertyType;

import java.util.Stack;

/**
 * When an object is left, this detects a database reference by its $id, $ref and $db features. The
 * references are recorded as user-defined properties under the usage "JsonDb".
 */
public class JsonObjectDatabaseProcessor{

	private static final String dbrefsPtUsage = "JsonDb";
	

	/**
	 * Executed prior to entering a node, does nothing in the base implementation
	 * 
	 * @param ancestors      Parents of the object.
	 * @param valueContainer Class the object exists in.
	 */
	public void preprocess(final Stack<JsonMetadataLoader.JsonParent> ancestors, final MIRClassifier valueContainer){
		//nothing to do
	}
	/**
	 * Executed on an object upon leaving it for additional processing
	 * 
	 * @param ancestors
	 *            Parents of the object
	 * @param valueContainer
	 *            Class
	 */
	public void postprocess(final Stack<JsonMetadataLoader.JsonParent> ancestors, final MIRClassifier valueContainer){

		MIRFeature feature = null;
		// The entry just below the top of the stack is the object's holder, so at least two
		// entries are required.
		JsonMetadataLoader.JsonParent parent = ancestors.get(ancestors.size()-2);
		if(parent.isAttribute()){
			feature = parent.getAttribute();
		}
		MIRFeature idFeat = valueContainer.getFeature("$id");
		MIRFeature dbFeat = valueContainer.getFeature("$ref");
		MIRFeature refFeat = valueContainer.getFeature("$db");
		String clazzName = valueContainer.getName();

		if(idFeat!=null){
			if(dbFeat!=null){
				if(refFeat!=null){
					BLIB.DBG_DEBUG.log("Found database reference for attribute '" + clazzName + "'");
					// The reference values come from the features' comments, which hold the last
					// value seen. They are cleared once copied.
					addPropertyValue(feature,refFeat.getComment(),dbFeat.getComment());
					refFeat.setComment(null);
					dbFeat.setComment(null);
				}else{
					BLIB.DBG_DEBUG.log("Found collection reference for attribute '" + clazzName + "'");
					addPropertyValue(feature,"",dbFeat.getComment());
					dbFeat.setComment(null);
				}
			}		
			else{
				BLIB.DBG_DEBUG.log("Found local reference for attribute '" + clazzName + "'");
				// With only $id, both arguments are empty strings. Neither property is set, and
				// the null-only schema-ref branch is not taken.
				addPropertyValue(feature,"","");
			}
		}
	}

	private void addPropertyValue(MIRFeature feat,String dbRef, String collectionRef) {
		if(feat==null){
			return;
		}

		if(dbRef!=null && !dbRef.isEmpty()){
			MIRPropertyType dbRefPt = 
					MIRUdpLib.fetchPropertyType(feat.getRootModel(), MIRElementType.ATTRIBUTE, "db-ref", (byte) 0, dbrefsPtUsage, "", "SQL_VARCHAR", true);
			MIRUdpLib.setPropertyValue(dbRefPt, dbRef, feat);
		}
		if(collectionRef!=null && !collectionRef.isEmpty()){
			MIRPropertyType collectionRefPt = 
					MIRUdpLib.fetchPropertyType(feat.getRootModel(), MIRElementType.ATTRIBUTE, "schema-ref", (byte) 0, dbrefsPtUsage, "", "SQL_VARCHAR", true);
			MIRUdpLib.setPropertyValue(collectionRefPt, collectionRef, feat);
		}
		//add schema ref to attribute if it has no db/collection references
		if(dbRef==null && collectionRef == null){
			MIRPropertyType schemaRefPt = 
					MIRUdpLib.fetchPropertyType(feat.getRootModel(), MIRElementType.ATTRIBUTE, "schema-ref", (byte) 0, dbrefsPtUsage, "", "SQL_VARCHAR", true);
			MIRUdpLib.setPropertyValue(schemaRefPt, feat.getRootModel().getName(), feat);
		}
	}

}
