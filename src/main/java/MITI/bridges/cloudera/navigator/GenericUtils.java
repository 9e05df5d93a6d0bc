package MITI.bridges.cloudera.navigator;

import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRType;

import java.util.Collection;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Static helpers for native-id lookup, feature defaults, JSON array search and merge, and
 * null-tolerant string checks.
 */
public class GenericUtils {

	/**
	 * 
	 * @param mObjects
	 * @param nativeId
	 * @return first element from the given collection with the given native id, or null
	 */
	public static MIRObject getElementByNativeId(Collection<MIRObject> mObjects, String nativeId) {
		// Linear scan returning the first match; every element must be a MIRElement or the cast
		// throws, and a null nativeId never matches.
		for (MIRObject element : mObjects) {
			if (((MIRElement) element).getNativeId().equals(nativeId))
				return element;
		}
		return null;
	}
	
	/**
	 * 
	 * @param mIRFeatures
	 * @param featureName
	 * @param featurePosition
	 * @return the passed feature with preset values
	 */
	public static MIRFeature createDefaultFeature(MIRFeature mIRFeatures, String featureName, int featurePosition,
			MIRType dataType, String featureDescription) {
		mIRFeatures.setNativeType("Field");
		mIRFeatures.setName(featureName);
		// Narrowed to short, so positions above 32767 wrap, e.g. 40000 becomes -25536.
		mIRFeatures.setPosition((short) featurePosition);
		mIRFeatures.addType(dataType);
		mIRFeatures.setDescription(featureDescription);
		
		// The same instance that was passed in, changed in place.
		return mIRFeatures;
	}
	
	/**
	 * 
	 * @param jArr JSON array to search in
	 * @param searchedVal interested value to be found
	 * @param attr to look into in each stored object inside the array
	 * @return First object inside passed array with attribute "attr" equals value "searchedVal"
	 */
	public static JSONObject getEntityByAttr(JSONArray jArr, String searchedVal, String attr) {
		if (jArr != null) {
			for (Object entity : jArr.toArray()) {
				// Every array item must be a JSONObject or the cast throws; a null searchedVal
				// never matches.
				if (toStringOrDefault(((JSONObject)entity).get(attr)).equals(searchedVal))
					return (JSONObject) entity;
			}
		}
		return null;
	}
	
	/**
	 * 
	 * @param jArr1 any other JSON array
	 * @param jArr2 another one..
	 * @return merged JSON arr, without duplications
	 */
	public static JSONArray MergeUnique(JSONArray jArr1, JSONArray jArr2) {
		
		// Always a new array, with null inputs counted as empty. First occurrences keep their
		// order, jArr1 before jArr2, and duplicates inside one array are dropped too, compared by
		// equals().
		JSONArray resArr = new JSONArray();
		
		if (jArr1 != null)
			for (Object jObj : jArr1) {
				if (!resArr.contains(jObj))
					resArr.add(jObj);
			}
		
		if (jArr2 != null)
			for (Object jObj : jArr2) {
				if (!resArr.contains(jObj))
					resArr.add(jObj);
			}
		
		return resArr;
	}
	
	/**
	 * 
	 * @param collection any collection of any elements
	 * 
	 * Logs each element of the collection at debug level
	 */
	public static void printCollection(Collection<?> collection) {
		for (Object object : collection) {
			// A null element throws here.
			BLIB.DBG_DEBUG.log(object.toString());
		}
	}
	
	
	/**
	 * 
	 * @param obj any object
	 * @param def string returned in case obj is null
	 * @return string representation or default value
	 */
	public static String toStringOrDefault(Object obj, String def) {
		
		if (obj == null)
			return def;
		
		return obj.toString();
	}

	/**
	 * 
	 * @param obj any object
	 * @return just to string or blank on null.
	 */
	public static String toStringOrDefault(Object obj) {
		
		if (obj == null)
			return "";
		
		return obj.toString();
	}
	
	/**
	 * Checks input for NULL or blank
	 * @param input any string
	 * @return whether input is NULL or blank(all spaces)
	 */
	public static boolean isNullOrEmpty(String input) {
		
		// trim() strips every character up to U+0020, so input holding only tabs or line breaks
		// also counts as blank.
		if (input == null || input.trim().equals(""))
			return true;
		else
			return false;
		
	}
}
