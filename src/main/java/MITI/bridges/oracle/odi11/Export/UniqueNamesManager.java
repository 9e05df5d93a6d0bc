/*
 * Keeps a lookup from model objects to the unique names they were given on export, falling back to
 * a default or physical name for objects never registered. The map is static, so every instance
 * reads and writes the same entries, and clear() on any instance empties them for all.
 */
package MITI.bridges.oracle.odi11.Export;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.sdk.MIRObject;

import java.util.HashMap;

public class UniqueNamesManager {
    static class UniqueNameItem {
        private String defaultName;
        private String uniqueName;
        
        public UniqueNameItem(MIRObject mirObject, String defName, String uniqueName) {
            super();
            this.defaultName = defName;
            this.uniqueName = uniqueName;
        }

        public String getUniqueName() {
            return uniqueName;
        }

        public String getDefaultName() {
            return defaultName;
        }
    }
    
    
    private static HashMap<MIRObject, UniqueNameItem> renamedEntities = new HashMap<MIRObject, UniqueNameItem>(); 
        
    public void registerRenamedObject(MIRObject mirObject, String defName, String uniqueName) {
        // Only an actual rename is stored; when the two names are equal nothing is recorded and
        // any earlier entry for the object stays. defName must be non-null or equals throws.
        if (!defName.equals(uniqueName)){
            renamedEntities.put(mirObject, new UniqueNameItem(mirObject, defName, uniqueName));
        }
    }

    /**
     * Unlike registerRenamedObject, this records the entry even when both names match, replacing
     * any earlier entry for the object.
     */
    public void registerUniqueName(MIRObject mirObject, String defName, String uniqueName) {
            renamedEntities.put(mirObject, new UniqueNameItem(mirObject, defName, uniqueName));
    }

    
    public String getNewName(MIRObject mirObject, String defName) {
        UniqueNameItem item = renamedEntities.get(mirObject);
        if (item == null){
            return defName;
        } else {
            return item.getUniqueName();
        }
    }
    
    public void clear() {
        renamedEntities.clear();
    }

    /**
     * Differs from getNewName only in the fallback: an unregistered object yields its physical
     * name from MIRBridgeLib instead of a caller-supplied default.
     */
    public String getExportedName(MIRObject mirObject) { 
        UniqueNameItem item = renamedEntities.get(mirObject);
        if (item == null){
            return MIRBridgeLib.getPhysicalName(mirObject);
        } else {
            return item.getUniqueName();
        }
    }
}
