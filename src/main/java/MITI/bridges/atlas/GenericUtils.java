/*
 * Static helpers for building imported elements: find an MIR object by its native id, fill in a
 * feature's fields, find a JSON entity by the id nested in its "$id$" object, and turn null JSON
 * arrays or values into defaults. The helpers hold no state, and the lookups return the first
 * match or null.
 */
package MITI.bridges.atlas;

import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRType;

import java.util.Collection;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class GenericUtils {

    /**
     * @param list     - list with MIRObject object
     * @param nativeId - nativeId of MIRObject
     */
    public static MIRObject getElementByNativeId(Collection<MIRObject> list, String nativeId) {
        // Linear scan that returns the first match. Every element must be an MIRElement because
        // each one is cast, and a null native id would throw because equals is called on it.
        for (MIRObject element : list) {
            if (((MIRElement) element).getNativeId().equals(nativeId)) {
                return element;
            }
        }
        return null;
    }

    /**
     * Method configures and returns the given feature
     *
     * @param feature     - object to configure
     * @param name        - name of feature
     * @param position    - position of feature
     * @param type        - type of feature(only one)
     * @param description - description of feature
     */
    public static MIRFeature createDefaultFeature(MIRFeature feature, String name, int position, MIRType type, String description) {
        feature.setNativeType("Field");
        feature.setName(name);
        // The position is narrowed to short, so values outside -32768..32767 wrap; for example,
        // 40000 becomes -25536.
        feature.setPosition((short) position);
        feature.addType(type);
        feature.setDescription(description);
        return feature;
    }

    /**
     * Search in array entity whose "$id$" object has property id with value id
     *
     * @param id     - entity id
     * @param array  - array with entity
     */
    public static JSONObject getEntityById(String id, JSONArray array) {
        if (array != null) {
            // Every entry must be a JSONObject with a "$id$" object holding a non-null "id". That
            // id is compared as text, so a numeric id 7 matches "7".
            Object[] objectArray = array.toArray();
            int length = objectArray.length;
            for (int i = 0; i < length; i++) {
                JSONObject json = (JSONObject) objectArray[i];
                if (id.equals(((JSONObject) json.get("$id$")).get("id").toString()))
                    return json;
            }
        }
        // A null array or no match both give null.
        return null;
    }

    public static JSONArray getEmptyIfNull(JSONArray array) {
        // Lets callers iterate without a null check; each call with null gives a new empty array.
        return array == null ? new JSONArray() : array;
    }

    public static String toStringOrDefault(Object value, String def) {
        // For example, null with "n/a" gives "n/a", and 5 gives "5".
        return value == null ? def : value.toString();
    }
}
