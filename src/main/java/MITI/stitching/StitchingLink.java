/*
 * Immutable pair of a supplier object and the client object matched to it; the wildcard types let
 * one link join objects of different StitchingObject subclasses.
 */
package MITI.stitching;

/**
 * A link between a supplier object and the client object it was matched with.
 */
public class StitchingLink {

    private final StitchingObject<?> supplierObject;

    private final StitchingObject<?> clientObject;

    public StitchingLink(StitchingObject<?> supplierObject, StitchingObject<?> clientObject) {
        this.supplierObject = supplierObject;
        this.clientObject = clientObject;
    }

    public StitchingObject<?> getSupplierObject() {
        return supplierObject;
    }

    public StitchingObject<?> getClientObject() {
        return clientObject;
    }
}
