/*
 * Immutable holder of the supplier and client root paths and the connection name, set once in the
 * constructor and only read afterwards; none of them is checked for null.
 */
package MITI.stitching;

/**
 * What is being stitched: the paths of the supplier and client roots and the name of the
 * connection. Stitcher prints it ahead of the first warning.
 */
public class StitchingContext {

    private final String supplierPath;

    private final String clientPath;

    private final String connectionName;

    public StitchingContext(String supplierPath, String clientPath, String connectionName) {
        this.supplierPath = supplierPath;
        this.clientPath = clientPath;
        this.connectionName = connectionName;
    }

    public String getSupplierPath() {
        return supplierPath;
    }

    public String getClientPath() {
        return clientPath;
    }

    public String getConnectionName() {
        return connectionName;
    }
}
