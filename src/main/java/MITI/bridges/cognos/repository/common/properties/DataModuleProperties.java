package MITI.bridges.cognos.repository.common.properties;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.cognos.repository.common.CognosObject;
import MITI.bridges.cognos.repository.common.Reference;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;

/**
 * Container class for publish information needed for the data module model
 * 
 */
public class DataModuleProperties extends ModelProperties {

    // @formatter:off
    // List of references for models that are published
    private List<Reference>                     publishedReferences;
    // List of references for each connection contained in the DM's models
    private List<Reference>                     modelReferences;

    /**
     * Create new DataModuleProperties Instance from a MIRStoreModel
     * 
     * @param model
     * @param publishedReferences
     */
    public DataModuleProperties(MIRStoreModel model, List<Reference> publishedReferences) {
        // A data module has no originating model reference, so null is passed.
        super(model, null);
        // The caller's list is kept as given, not copied.
        this.publishedReferences = publishedReferences;
        this.modelReferences = new ArrayList<>();
        // Add references for all data source connections within the data
        // modules
        for (MIRStoreConnection conn : (SortedSet<MIRStoreConnection>) (SortedSet) model.getStoreConnections()) {
            String id = MIRBridgeLib.getPhysicalName(conn);
            Reference r = null;
            // Every reference built here gets an empty name. The connection string becomes the
            // scope.
            String name = "";
            String scope = conn.getConnection();
            // Store types other than 0, 1 and 2 add no reference.
            switch(conn.getStoreType()) {
            case MIRStoreType.OLAP:
                r = new Reference(id, CognosObject.Type.DATA_MODULE, name, scope, null);
                break;
            case MIRStoreType.DATABASE:
                // Store type 0 produces a reference only if the scope contains one of the two
                // markers; otherwise the connection is skipped. "/baseModule" is tested first, so
                // a scope containing both markers becomes BASE_MODULE.
                if (scope.contains("/baseModule")) {
                    r = new Reference(id, CognosObject.Type.BASE_MODULE, name, scope, null);
                } else if (scope.contains("/dataSourceSchema")) {
                    r = new Reference(id, CognosObject.Type.DATASOURCESCHEMA, name, scope, null);
                }
                break;
            case MIRStoreType.FILE:
                r = new Reference(id, CognosObject.Type.UPLOADED_FILE, name, scope, null);
                break;
            default:
                break;
            }
            // r stays null for skipped connections, so nothing is added for them.
            if (r != null) {
                modelReferences.add(r);
            }
        }
    }

    /**
     * Returns all the references of the published data modules
     * 
     * @return List of all published references
     */
    public List<Reference> getPublishedReferences() {
        return publishedReferences;
    }

    /**
     * Returns the references from the data modules model
     * 
     * @return
     */
    public List<Reference> getModelReferences() {
        return modelReferences;
    }
}
