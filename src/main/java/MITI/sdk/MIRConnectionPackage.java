/*
 * Models a connection package, a connection data package that can belong to one store connection,
 * which keeps it in a collection subject to that store connection's _allowName check. The add,
 * remove and rename methods update both ends of the link together. The name rule is checked both
 * when linking and in _isValidName.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

public class MIRConnectionPackage extends MIRConnectionDataPackage {
    public MIRConnectionPackage() {}
    public MIRConnectionPackage(final MIRConnectionPackage other) { setFrom(other); }
    @Override
    public Object clone() { return new MIRConnectionPackage(this); }
    @Override
    public short getElementType() { return MIRElementType.CONNECTION_PACKAGE; }
    @Override
    public MIRObject getParent() { if (hasStoreConnection != null) return hasStoreConnection; else return super.getParent(); }
    @Override
    public int getParentCount() { return (hasStoreConnection != null ? 1 : 0) + super.getParentCount(); }
    
    /**
     * After the null, self and single-owner checks, the store connection must allow this package's
     * name among its current packages, or an IllegalArgumentException with a name-collision
     * message is thrown and nothing changes. No name check runs when the store connection has no
     * packages yet.
     */
    public final void addStoreConnection(final MIRStoreConnection obj) {
        if (obj == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConnectionPackage", "StoreConnection"));
        if (obj._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConnectionPackage", "StoreConnection"));
        if (hasStoreConnection != null) {
            if (hasStoreConnection._equals(obj))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConnectionPackage", "StoreConnection"));
            else
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConnectionPackage", "StoreConnection"));
        }
        if (obj.connectionPackages != null)
            if (!obj._allowName(obj.connectionPackages, this))
                throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("StoreConnection", obj.getPath(), "ConnectionPackage", "Object", getName()));
        hasStoreConnection = obj;
        obj.getConnectionPackageCollection().add(this);
    }
    public final MIRStoreConnection getStoreConnection()
    {
        return hasStoreConnection;
    }
    /**
     * Takes this package out of the store connection's collection and nulls that collection once
     * empty, then clears this side. Returns false if unlinked.
     */
    public final boolean removeStoreConnection()
    {
        if (hasStoreConnection != null) {
            hasStoreConnection.connectionPackages.remove(this);
            if (hasStoreConnection.connectionPackages.isEmpty())
                hasStoreConnection.connectionPackages = null;
            hasStoreConnection = null;
            return true;
        }
        return false;
    }
    
    static private MIRMetaClass metaClass = staticGetMetaClass();
    static public MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRConnectionDataPackage.staticGetMetaClass(), MIRElementType.CONNECTION_PACKAGE, "ConnectionPackage", false);
            new MIRMetaLink(metaClass, (short) 792, "StoreConnection", true, (byte) 2, MIRElementType.STORE_CONNECTION, (short) 791);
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
            if (!hasStoreConnection._allowName(hasStoreConnection.connectionPackages, this))
                return false;
        return super._isValidName();
    }
    @Override
    protected void _rename(final String newName) {
        if (hasStoreConnection != null)
            hasStoreConnection.connectionPackages.rename(this, newName);
        super._rename(newName);
    }
    
    protected transient MIRStoreConnection hasStoreConnection = null;
}
