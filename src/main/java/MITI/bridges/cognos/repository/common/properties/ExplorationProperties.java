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
 * Container class for exploration information needed for the report model
 * 
 */
public class ExplorationProperties extends ReportProperties {

    // @formatter:off
    /** List of references for reports that are in the exploration */
    private List<Reference>                     publishedReferences;
    /** List of references for each connection contained in the Project's models */
    private List<Reference>                     modelReferences;

    /**
     * Create new ExplorationProperties Instance from a MIRStoreModel
     * 
     * @param model
     * @param publishedReferences
     */
    public ExplorationProperties(MIRStoreModel model, List<Reference> publishedReferences) {
        // An exploration has no originating model reference.
        super(model, null);
        // The caller's list is kept as given, not copied.
        this.publishedReferences = publishedReferences;
        this.modelReferences = new ArrayList<>();
        // Add references for all data source connections within the project's
        // models
        for (MIRStoreConnection conn : (SortedSet<MIRStoreConnection>) (SortedSet) model.getStoreConnections()) {
            String id = MIRBridgeLib.getPhysicalName(conn);
            Reference r = null;
            // Unlike DataModuleProperties, the connection string becomes the name here and the
            // scope is left empty.
            String name = conn.getConnection();
            String scope = "";
            // Only store type 1 produces a reference. Every other connection is skipped.
            switch(conn.getStoreType()) {
            case MIRStoreType.OLAP:
                r = new Reference(id, CognosObject.Type.DATA_MODULE, name, scope, null);
                break;
            default:
                break;
            }
            if (r != null) {
                modelReferences.add(r);
            }
        }
    }

    /**
     * Returns a list of all the references to objects that were published within the exploration
     * 
     * @return List of reference objects
     */
    public List<Reference> getPublishedReferences() {
        return publishedReferences;
    }

    /**
     * Returns the references to all the external data namespaces used by the exploration model
     * 
     * @return
     */
    public List<Reference> getModelReferences() {
        return modelReferences;
    }

    /**
     * Attempts to match the passed in durable id to a published reference. If no match is found null
     * is returned
     * 
     * @param id
     *            Durable ID to match to
     * @return Matching reference, or null if no matching reference exists
     */
    public Reference getPublishedReference(String id) {
        // A linear scan that returns the first reference whose identifier equals id.
        for (Reference r : publishedReferences) {
            if (r.getIdentifier().equals(id)) {
                return r;
            }
        }
        return null;
    }

}
