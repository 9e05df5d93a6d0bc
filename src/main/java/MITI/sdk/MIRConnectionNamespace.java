/*
 * Models a connection namespace, a connection data package that can belong to one store
 * connection. The store connection holds it in a collection whose names must pass that store
 * connection's _allowName check. Adding, removing and renaming keep both sides of the link in
 * step. The name check runs both when linking and when validating names.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

public class MIRConnectionNamespace extends MIRConnectionDataPackage {
    public MIRConnectionNamespace() {}
    public MIRConnectionNamespace(final MIRConnectionNamespace other) { setFrom(other); }
    @Override
    public Object clone() { return new MIRConnectionNamespace(this); }
    @Override
    public short getElementType() { return MIRElementType.CONNECTION_NAMESPACE; }
    @Override
    public MIRObject getParent() { if (hasStoreConnection != null) return hasStoreConnection; else return super.getParent(); }
    @Override
    public int getParentCount() { return (hasStoreConnection != null ? 1 : 0) + super.getParentCount(); }
    
    /**
     * Rejects null, self and any second store connection, then asks the store connection whether
     * this name is allowed among its existing namespaces. A collision throws before either side
     * changes. The name check is skipped while that collection is still null.
     */
    public final void addStoreConnection(final MIRStoreConnection obj) {
        if (obj == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConnectionNamespace", "StoreConnection"));
        if (obj._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConnectionNamespace", "StoreConnection"));
        if (hasStoreConnection != null) {
            if (hasStoreConnection._equals(obj))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConnectionNamespace", "StoreConnection"));
            else
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConnectionNamespace", "StoreConnection"));
        }
        if (obj.connectionNamespaces != null)
            if (!obj._allowName(obj.connectionNamespaces, this))
                throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("StoreConnection", obj.getPath(), "ConnectionNamespace", "Object", getName()));
        hasStoreConnection = obj;
        obj.getConnectionNamespaceCollection().add(this);
    }
    public final MIRStoreConnection getStoreConnection()
    {
        return hasStoreConnection;
    }
    /**
     * Removes this namespace from the store connection's collection and nulls that collection when
     * it empties, then clears the back-reference. Returns false when there was no link.
     */
    public final boolean removeStoreConnection()
    {
        if (hasStoreConnection != null) {
            hasStoreConnection.connectionNamespaces.remove(this);
            if (hasStoreConnection.connectionNamespaces.isEmpty())
                hasStoreConnection.connectionNamespaces = null;
            hasStoreConnection = null;
            return true;
        }
        return false;
    }
    
    static private MIRMetaClass metaClass = staticGetMetaClass();
    static public MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRConnectionDataPackage.staticGetMetaClass(), MIRElementType.CONNECTION_NAMESPACE, "ConnectionNamespace", false);
            new MIRMetaLink(metaClass, (short) 965, "StoreConnection", true, (byte) 2, MIRElementType.STORE_CONNECTION, (short) 966);
        }
        return metaClass;
    }
    @Override
    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
    
    @Override
    protected boolean _isValidName() {
        if (hasStoreConnection != null)
            if (!hasStoreConnection._allowName(hasStoreConnection.connectionNamespaces, this))
                return false;
        return super._isValidName();
    }
    @Override
    protected void _rename(final String newName) {
        if (hasStoreConnection != null)
            hasStoreConnection.connectionNamespaces.rename(this, newName);
        super._rename(newName);
    }
    
    protected transient MIRStoreConnection hasStoreConnection = null;
}
