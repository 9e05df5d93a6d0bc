package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

public class MIRStoreContent extends MIRContent {

    /** Creates a new instance of MIRStoreContent */
    public MIRStoreContent() {
    }

    /** Copy constructor. */
    public MIRStoreContent( MIRStoreContent content ) {
        setFrom( content );
    }

    /**
     * Returns a copy of this.
     */
    @Override
	public Object clone() {
        return new MIRStoreContent( this );
    }

    /**
     * Returns the ID of the StoreContent metaclass.
     */
    @Override
	public short getElementType() {
        // This must match the id registered in staticGetMetaClass.
        return MIRElementType.STORE_CONTENT;
    }

    /**
     * Zero or one DirectoryStructureModel which this linked object belongs to.
     */
    @Override
	public MIRObject getParent() {
        // The DirectoryStructureModel link takes precedence over any parent from the superclass.
        if (hasConnectionOfDirectoryStructureModel != null)
            return hasConnectionOfDirectoryStructureModel;
        return super.getParent();
    }

    @Override
	public int getParentCount() {
        // This counts one extra parent when the model link is set, in line with getParent.
        return super.getParentCount() + (hasConnectionOfDirectoryStructureModel != null ? 1 : 0);
    }

    /**
     * This link is transient, so serialization does not keep it.
     */
    protected transient MIRDirectoryStructureModel hasConnectionOfDirectoryStructureModel = null;

    /**
     * Sets non-persistent reference to existing DirectoryStructureModel object which contains this linked object in it's collection.
     *
     * @param hasConnectionOfDirectoryStructureModel
     *            The DirectoryStructureModel object which contains this linked object in it's collection.
     * @throws IllegalArgumentException if hasConnectionOfDirectoryStructureModel is null or 'this', or this linked object is already set.
     */
    final public void addConnectionOfDirectoryStructureModel( MIRDirectoryStructureModel hasConnectionOfDirectoryStructureModel ) {
        if ( hasConnectionOfDirectoryStructureModel == null ) {
            throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_NULL.getMessage( "StoreContent", "ConnectionOfDirectoryStructureModel" ));
        }
        if ( hasConnectionOfDirectoryStructureModel._equals( this )) {
            throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_SELF.getMessage( "StoreContent", "ConnectionOfDirectoryStructureModel" ));
        }
        // Only one parent model is allowed. Re-adding the same model and linking to a different
        // one are reported as different errors.
        if ( this.hasConnectionOfDirectoryStructureModel != null ) {
            if ( this.hasConnectionOfDirectoryStructureModel._equals( hasConnectionOfDirectoryStructureModel ))
                throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_TWICE.getMessage( "StoreContent", "ConnectionOfDirectoryStructureModel" ));
            else
                throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage( "StoreContent", "ConnectionOfDirectoryStructureModel" ));
        }
        // A name clash is only possible once the model already holds store contents. The parent is
        // set before the add below, so the model's collection receives an object that already
        // points back at it.
        if ( hasConnectionOfDirectoryStructureModel.connectionStoreContents != null ) {
            if ( !hasConnectionOfDirectoryStructureModel._allowName( hasConnectionOfDirectoryStructureModel.connectionStoreContents, this ))
                throw new IllegalArgumentException( MIRSDK.NAME_COLLISION.getMessage( "DirectoryStructureModel", hasConnectionOfDirectoryStructureModel.getPath(), "ConnectionStoreContent", "Object", getName() ));
        }

        // set parent DirectoryStructureModel
        this.hasConnectionOfDirectoryStructureModel = hasConnectionOfDirectoryStructureModel;
        // set back reference from collection
        hasConnectionOfDirectoryStructureModel.getConnectionStoreContentCollection().add( this );
    }

    /**
     * Returns non-persistent reference to parent DirectoryStructureModel object if set.
     *
     * @return Non-persistent reference to parent DirectoryStructureModel object.
     */
    final public MIRDirectoryStructureModel getConnectionOfDirectoryStructureModel() {
        return this.hasConnectionOfDirectoryStructureModel;
    }

    /**
     * Removes non-persistent reference to current DirectoryStructureModel object.
     */
    final public boolean removeConnectionOfDirectoryStructureModel() {
        if ( hasConnectionOfDirectoryStructureModel != null ) {
            // remove back reference from collection
            hasConnectionOfDirectoryStructureModel.connectionStoreContents.remove( this );
            // An empty collection is dropped back to null. Every reader here treats null as empty,
            // so the field never holds an empty collection.
            if ( hasConnectionOfDirectoryStructureModel.connectionStoreContents.isEmpty())
                hasConnectionOfDirectoryStructureModel.connectionStoreContents = null;
            // remove reference to parent DirectoryStructureModel
            this.hasConnectionOfDirectoryStructureModel = null;
            return true;
        }
        return false;
    }

    protected transient MIRObjectCollection<MIRConnection> supplierOfConnections = null;

    /**
     * Only callers that need the collection to exist, such as add, use this accessor. Read methods
     * use the field directly and treat null as empty.
     */
    protected MIRObjectCollection<MIRConnection> getSupplierOfConnectionCollection() {
        supplierOfConnections = MIRObjectCollections.get(supplierOfConnections, MIRSdkCollection.Type.OBJECT);
        return supplierOfConnections;
    }

    /**
     * Returns all Connection objects which belong to this StoreContent
     */
    public SortedSet<MIRConnection> getSupplierOfConnections() {
        return MIRObjectCollections.sortedSet( supplierOfConnections );
    }

    /**
     * Adds Connection object to this StoreContent if not null and not equal to 'this'.
     * @throws IllegalArgumentException if connection is null or already linked to this StoreContent.
     */
    final public void addSupplierOfConnection( MIRConnection connection ) {
        if ( connection == null ) {
            throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_NULL.getMessage( "StoreContent", "SupplierOfConnection" ));
        }
        if ( connection._equals( this )) {
            throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_SELF.getMessage( "StoreContent", "SupplierOfConnection" ));
        }
        // check consistency - parents
        if ( connection.hasSupplierStoreContent != null ) {
            // A connection has at most one supplier StoreContent. This check also fires when the
            // connection is already linked to this object, so the duplicate check below is reached
            // only if the two sides disagree.
            throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage( "Connection", "SupplierStoreContent" ) );
        }
        // check consistency - already added
        if ( supplierOfConnections != null && supplierOfConnections.contains( connection ) ) {
            throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_TWICE.getMessage( "StoreContent", "SupplierOfConnection" ));
        }
        // add
        getSupplierOfConnectionCollection().add( connection );
        // set parent StoreContent
        connection.hasSupplierStoreContent = this;
    }

    /**
     * Returns number of Connection objects which belong to this StoreContent
     */
    final public int getSupplierOfConnectionCount() {
        return ( supplierOfConnections != null ? supplierOfConnections.size() : 0 );
    }

    /**
     * Returns true if StoreContent contains Connection object
     */
    final public boolean containsSupplierOfConnection( MIRConnection connection ) {
        if ( connection == null )
            return false;
        return ( supplierOfConnections != null ? supplierOfConnections.contains( connection ) : false );
    }

    /**
     * Returns Connection object from this StoreContent with given name.
     */
    final public MIRConnection getSupplierOfConnection( String name ) {
        return ( supplierOfConnections != null ? supplierOfConnections.get( name ) : null );
    }

    /**
     * Returns iterator of Connection objects which belong to this StoreContent
     */
    final public Iterator<MIRConnection> getSupplierOfConnectionIterator() {
        return ( supplierOfConnections != null ? supplierOfConnections.iterator() : MIRObjectCollections.<MIRConnection>emptySet().iterator() );
    }

    /**
     * Removes Connection object if belongs to this StoreContent.
     */
    final public boolean removeSupplierOfConnection( MIRConnection connection ) {
        // A null connection or a missing collection simply returns false and never throws.
        if ( connection == null || supplierOfConnections == null )
            return false;
        // The back reference is cleared only when the connection was actually held by this
        // StoreContent.
        if ( supplierOfConnections.remove( connection ) ) {
            // remove back reference
            connection.hasSupplierStoreContent = null;
            // This keeps the same rule as the parent link: a collection that becomes empty is
            // released, and null stands for "no connections".
            if ( supplierOfConnections.isEmpty() )
                supplierOfConnections = null;
            return true;
        }
        return false;
    }

    /**
     * Removes all Connection objects which belong to this StoreContent.
     */
    final public void removeSupplierOfConnections() {
        if ( supplierOfConnections != null ) {
            // Each connection's back reference is cleared before the collection is discarded, so
            // no connection still names this StoreContent as its supplier.
            for ( Iterator<MIRConnection> iterator = supplierOfConnections.iterator(); iterator.hasNext();)
                iterator.next().hasSupplierStoreContent = null;
            supplierOfConnections = null;
        }
    }

    // MetaClass for MIR_STORECONTENT
    private static MIRMetaClass metaClass = staticGetMetaClass();

    /***** MetaClass methods ********************************************/

    public static MIRMetaClass staticGetMetaClass() {
        // The static field initializer calls this method. The null guard makes sure the meta class
        // and its links are built only once.
        if ( metaClass == null ) {
            // The element type id here must stay equal to the value returned by getElementType.
            metaClass = new MIRMetaClass( MIRContent.staticGetMetaClass(), MIRElementType.STORE_CONTENT, "StoreContent", false );
            new MIRMetaLink( metaClass, (short) 892, "ConnectionOfDirectoryStructureModel", true, (byte) 2, MIRElementType.DIRECTORY_STRUCTURE_MODEL, (short) 888 );
            new MIRMetaLink( metaClass, (short) 914, "SupplierOfConnection", false, (byte) 1, MIRElementType.CONNECTION, (short) 912 );
        }
        return metaClass;
    }

    /**
     * Return StoreContent instance of MetaClass
     *
     * @return StoreContent instance of MetaClass
     */
    @Override
	public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }

    /**
     * Returns true if name is valid - inside collection it is unique.
     */
    @Override
	protected boolean _isValidName() {
        // The name must be unique within the parent model's store contents and also satisfy the
        // superclass rules.
        if ( hasConnectionOfDirectoryStructureModel != null && !hasConnectionOfDirectoryStructureModel._allowName( hasConnectionOfDirectoryStructureModel.connectionStoreContents, this ))
            return false;
        return super._isValidName();
    }

    /**
     * Renames an object in all collections where it is linked
     *
     * @param name  Name to set
     */
    @Override
	protected void _rename( String name ) {
        // rename in collection
        if ( hasConnectionOfDirectoryStructureModel != null )
            hasConnectionOfDirectoryStructureModel.connectionStoreContents.rename( this, name );
        // The entry in the parent model's collection is renamed before the superclass changes the
        // name itself.
        super._rename( name );
    }
}
