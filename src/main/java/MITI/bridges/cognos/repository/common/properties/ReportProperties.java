/*
 * Sorts the store connections of an imported report into references to what the report queries, by
 * store type: OLAP connections become data module references located by search path, and all
 * others become framework model references located by data source name. Each reference carries the
 * connection's physical name as its identifier, in connection order.
 */
package MITI.bridges.cognos.repository.common.properties;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.cognos.repository.common.CognosObject;
import MITI.bridges.cognos.repository.common.Reference;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;

import java.util.ArrayList;
import java.util.List;

/**
 * Container class for report information: the store connections of the imported report, each
 * standing for a namespace of the model it queries (its logical connections) or for a data module
 * it queries (store type 1).
 */
public class ReportProperties extends ModelProperties {

    private List<Reference> logicalConnections = new ArrayList<>();
    private List<Reference> dataModuleConnections = new ArrayList<>();

    /**
     * Create new ReportProperties Instance from a MIRStoreModel
     *
     * @param model the imported report, read with its store connections
     * @param refModel Reference to the model the report queries
     */
    public ReportProperties(MIRStoreModel model, Reference refModel) {
        super(model, refModel);
        // A null model still runs the superclass constructor and leaves both lists empty.
        if (model == null) {
            return;
        }
        for (MIRStoreConnection conn : model.getStoreConnections()) {
            String id = MIRBridgeLib.getPhysicalName(conn);
            if (conn.getStoreType() == MIRStoreType.OLAP) {
                // For a data module the connection string is used as the search path; no store id
                // is known.
                dataModuleConnections.add(new Reference(id, CognosObject.Type.DATA_MODULE, null, conn.getConnection(), null));
            } else {
                // For other connections the connection's name, the namespace, serves as the data
                // source name.
                logicalConnections.add(new Reference(id, CognosObject.Type.FM, null, null, conn.getName()));
            }
        }
    }

    /**
     * References to the namespaces of the model the report queries; the data source name is the
     * namespace.
     */
    public List<Reference> getLogicalConnections() {
        // The live list is returned, so a caller that changes it changes this object.
        return logicalConnections;
    }

    /**
     * References to the data modules the report queries.
     */
    public List<Reference> getDataModuleConnections() {
        // The live list is returned, as with the logical connections.
        return dataModuleConnections;
    }
}
