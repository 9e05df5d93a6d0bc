/*
 * Gives every importer object a fixed name and an ordered map of user-defined properties.
 */
package MITI.bridges.flatexcelfile.Import.objects;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Base class of the objects the flat file importer finds: a name and user-defined properties.
 */
public class DbObject {
    private String name = null;

    // Support for user-defined properties
    private LinkedHashMap<String, String> properties = new LinkedHashMap<>();

    protected DbObject(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * A duplicate key replaces the earlier value.
     */
    public void addUDP(String key, String value) {
        // A replaced key keeps its first position in the LinkedHashMap's iteration order.
        properties.put(key, value);
    }

    public Set<Map.Entry<String, String>> getUDPs() {
        // Returns the map's live entry set in insertion order, so changes made through it change
        // this object.
        return properties.entrySet();
    }
}
