/*
 * Implements every IDataSamplesProvider callback as an empty method, so a caller can drive it
 * exactly like JsonDataSamplesGenerator while no sample text is built and no consumer is called.
 */
package MITI.bridges.json.Import.dataquality;

import MITI.bridges.json.Import.JsonMetadataLoader;
import MITI.bridges.json.Import.objects.DbType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRFeature;

import java.util.Stack;

/**
 * Has no state, so one instance accepts any number of calls in any order.
 */
public class JsonDataSamplesGeneratorStub implements IDataSamplesProvider{

	@Override
	public void startObject(Stack<JsonMetadataLoader.JsonParent> resourceParent,MIRClassifier targetClass,MIRFeature containingFeature) {
		// nothing to do
	}
	
	@Override
	public void endObject(JsonMetadataLoader.JsonParent resourceParent,MIRClassifier targetClass) {
		//nothing to do
	}
	
	@Override
	public void addField(MIRFeature instance) {
		//nothing to do
	}

	@Override
	public void addValue(JsonMetadataLoader.JsonParent resourceParent,DbType.FieldType targetType,String value) {
		//nothing to do
	}
	
	@Override
	public void openArray(MIRFeature targetAttrib, JsonMetadataLoader.ArrayDataContext arrayData) {
		//nothing to do
	}

	
	@Override
	public void closeArray(JsonMetadataLoader.ArrayDataContext arrayData) {
		//nothing to do
	}

	
}
