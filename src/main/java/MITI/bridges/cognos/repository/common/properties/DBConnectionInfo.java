package MITI.bridges.cognos.repository.common.properties;

import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.sdk.MIRStoreConnection;

/*
 * Contains information about a database connection.
 */
public class DBConnectionInfo {

    // @formatter:off
    private MIRDataStoreVersion    dataStore;
    /**
     * Both fields are read once in the constructor, so later changes to the store connection are
     * not seen here.
     */
    private byte                   storeType;

    /*
     * Creates a new DBConnectionInfo instance.
     * 
     * @param  storeConnection Used to initialize the connection information.
     */
    DBConnectionInfo(MIRStoreConnection storeConnection) {
        // The result may be null; isValidDataStore is what checks for that.
        dataStore = MIRDataTypeLib.getDataStore(storeConnection);
        storeType = storeConnection.getStoreType();
    }

    /*
     * Returns a MIRDataStoreVersion instance.
     * 
     * @return A MIRDataStoreVersion instance.
     */
    public MIRDataStoreVersion getDataStoreVersion() {
        return dataStore;
    }

    /*
     * Returns the store type.
     * 
     * @return The store type.
     */
    public byte getStoreType() {
        return storeType;
    }

    /*
     * Returns true if the data store object is valid.
     * 
     * @return true if the data store object is valid, otherwise false is returned.
     */
    public boolean isValidDataStore() {
        // Valid only when the data store exists and its store type string is non-null and
        // non-empty.
        return (dataStore == null || dataStore.getDataStoreType() == null || dataStore.getDataStoreType().isEmpty()) ? false : true;
    }
}
