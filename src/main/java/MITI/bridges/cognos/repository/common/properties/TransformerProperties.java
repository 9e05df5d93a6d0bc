/*
 * Turns each store connection of an imported Transformer model into one Reference by its native
 * type, so package and report sources are located by search path and every other source is treated
 * as a database connection carrying its connection details.
 */
package MITI.bridges.cognos.repository.common.properties;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.cognos.repository.common.CognosObject;
import MITI.bridges.cognos.repository.common.Reference;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Container class for the sources of an imported Transformer model: its store connections, each
 * a package (native type Package) or report (native type Report) of the content store, named by
 * its search path in the connection, or else a database connection.
 */
public class TransformerProperties extends ModelProperties {

    private List<Reference> references = new ArrayList<>();

    public TransformerProperties(MIRStoreModel model) {
        super(model, null);
        // Unlike ReportProperties the model must not be null here; each connection yields exactly
        // one reference, in connection order.
        for (MIRStoreConnection conn : model.getStoreConnections()) {
            String id = MIRBridgeLib.getPhysicalName(conn);
            // Native types are compared exactly and case-sensitively, so any other spelling falls
            // through to a database connection.
            if ("Package".equals(conn.getNativeType())) {
                references.add(new Reference(id, CognosObject.Type.PACKAGE, null, conn.getConnection(), null));
            } else if ("Report".equals(conn.getNativeType())) {
                references.add(new Reference(id, CognosObject.Type.REPORT, null, conn.getConnection(), null));
            } else {
                // The connection string becomes the data source name, and DBConnectionInfo is read
                // from the same connection so the database details travel with the reference.
                Reference ref = new Reference(id, CognosObject.Type.CONNECTION, null, null, conn.getConnection());
                ref.setDBConnectionInfo(new DBConnectionInfo(conn));
                references.add(ref);
            }
        }
    }

    public List<Reference> getReferences() {
        return references;
    }
}
