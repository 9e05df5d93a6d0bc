package MITI.bridges.json.Import.dataquality;

import MITI.bridges.json.Import.JsonMetadataLoader;
import MITI.bridges.json.Import.objects.DbType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRFeature;

import java.util.Stack;

/**
 * Receives events for each JSON/BSON object, field, value and array, so that an implementation can
 * rebuild a sample text. Calls to start and end an object, and to open and close an array, are
 * expected to nest the same way the objects and arrays do.
 */
public interface IDataSamplesProvider {

	/**
	 * Start tracking an JSON/BSON object for a provided resource parent and class.
	 * 
	 * @param resourceParent JsonParent
	 * @param targetClass MIRClassifier
	 * @param containingFeature MIRFeature
	 */
	void startObject(Stack<JsonMetadataLoader.JsonParent> resourceParent, MIRClassifier targetClass, MIRFeature containingFeature);
	
	/**
	 * Mark the end of an object's properties and initate additional processing
	 * 
	 * @param resourceParent JsonParent
	 * @param targetClass MIRClassifier
	 */
	void endObject(JsonMetadataLoader.JsonParent resourceParent, MIRClassifier targetClass);
	
	/**
	 * Add a field to the resource parent
	 * 
	 * @param feature MIRFeature
	 */
	void addField(MIRFeature feature);

	/**
	 * Adds a value to the targeted data source for a provided resourceParent
	 * 
	 * @param resourceParent JsonParent
	 * @param targetType FieldType
	 * @param value String
	 */
	void addValue(JsonMetadataLoader.JsonParent resourceParent, DbType.FieldType targetType, String value);
	
	/**
	 * Open an array begin tracking
	 * 
	 * @param targetAttrib MIRFeature
	 * @param arrayData ArrayDataContext
	 */
	void openArray(MIRFeature targetAttrib, JsonMetadataLoader.ArrayDataContext arrayData);
	
	/**
	 * Finalize the array collection process
	 * 
	 * @param arrayData ArrayDataContext
	 */
	void closeArray(JsonMetadataLoader.ArrayDataContext arrayData);
}
