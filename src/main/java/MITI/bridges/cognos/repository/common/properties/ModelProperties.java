package MITI.bridges.cognos.repository.common.properties;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.cognos.repository.common.CognosObject;
import MITI.bridges.cognos.repository.common.Reference;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains information about a model. Base class for all other property container classes.
 */
public abstract class ModelProperties {

    /**
     * Records only whether the model has any data packages. A null model leaves this false.
     */
    protected boolean _hasDataPackages = false;
    protected Reference referencedModel = null;
    /**
     * Created eagerly, so getRelationalConnections never returns null, unlike the lazily created
     * lists in FMModelProperties.
     */
    private List<Reference> relationalReferences = new ArrayList<>();

    /**
     * Create new ModelProperties Instance from a MIRStoreModel
     * 
     * @param model
     * @param refModel Reference to the originating model
     */
    ModelProperties(MIRStoreModel model, Reference refModel) {
        if (model != null) {
            _hasDataPackages = (model.getDataPackageCount() > 0);
        }
        referencedModel = refModel;
    }

    /**
     * Get reference to the originating model (may be null)
     * 
     * @return
     */
    public Reference getReferencedModel() {
        return referencedModel;
    }

    /**
     * Adds the relational connection information to the properties for this model
     * 
     * @param storeConnection
     */
    protected void addRelationalConnection(MIRStoreConnection storeConnection) {
        String storeName = MIRBridgeLib.getPhysicalName(storeConnection);
        // The physical name is the identifier. The connection string goes in the last argument.
        Reference ref = new Reference(storeName, CognosObject.Type.CONNECTION, null, null, storeConnection.getConnection());
        // Captures the data store version and store type at the time it is added.
        ref.setDBConnectionInfo(new DBConnectionInfo(storeConnection));
        relationalReferences.add(ref);
    }
    
    /**
     * Gets all Relational Connection information
     * 
     * @return All Relational Connections
     */
    public List<Reference> getRelationalConnections() {
        // Returns the internal list itself, so changes made by callers affect this object.
        return relationalReferences;
    }
    
    /**
     * Gets if ModelProperties has any Relational Connections
     * 
     * @return boolean for has Relational Connections
     */
    public boolean hasRelationalConnections() {
        return !relationalReferences.isEmpty();
    }
    
    /**
     * Gets if ModelProperties has any Data Package Connections
     * 
     * @return boolean for has Data Package
     */
    public boolean hasDataPackages() {
        return _hasDataPackages;
    }
    
}
