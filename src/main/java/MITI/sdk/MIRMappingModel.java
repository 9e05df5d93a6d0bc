/*
 * Abstract MappingModel element that owns two one-to-many links to store connections, one for
 * destinations and one for sources. Each link lives in a collection that stays null while empty,
 * and every store connection has a back field naming the one mapping model it belongs to for that
 * link. The add methods check their argument, grow the collection through MIRObjectCollections.get
 * and then set the back field. The remove methods undo both sides and set an emptied collection
 * back to null. The meta-class built at class load records both links under this element type.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Model element MappingModel (element type 80). Each add and remove method also sets or clears the
 * field on the other object, so both ends of a link stay in step.
 */
public abstract class MIRMappingModel
    extends MIRModel
{
    public MIRMappingModel() {
        super();
    }

    public short getElementType() {
        return MIRElementType.MAPPING_MODEL;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    /**
     * Null while no destination is linked; every read method below checks for null first, so an
     * empty link needs no collection object.
     */
    protected transient MIRObjectCollection<MIRStoreConnection> destinationStoreConnections = null;

    /**
     * Every add goes through here and stores the result back in the field, because get may return
     * a new multi-object collection in place of a one-object one.
     */
    protected MIRObjectCollection<MIRStoreConnection> getDestinationStoreConnectionCollection() {
        destinationStoreConnections = MIRObjectCollections.get(destinationStoreConnections,MIRSdkCollection.Type.OBJECT);
        return destinationStoreConnections;
    }

    /**
     * Returns a new sorted copy, empty when nothing is linked, so callers can change it without
     * touching the link.
     */
    public SortedSet<MIRStoreConnection> getDestinationStoreConnections() {
        return MIRObjectCollections.sortedSet(destinationStoreConnections);
    }

    /**
     * The checks run in the order null, self, linked elsewhere, duplicate, and all run before the
     * collection is created, so a rejected argument leaves the model unchanged.
     */
    public final void addDestinationStoreConnection(final MIRStoreConnection DestinationStoreConnection) {
        if (DestinationStoreConnection == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("MappingModel", "DestinationStoreConnection"));
        }
        if (DestinationStoreConnection._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("MappingModel", "DestinationStoreConnection"));
        }
        // This method refuses a connection whose back field is already set, so a connection must
        // be removed from its current mapping model before it can be added here.
        if (DestinationStoreConnection.hasDestinationOfMappingModel != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("StoreConnection", "DestinationOfMappingModel"));
        }
        if (destinationStoreConnections != null && destinationStoreConnections.contains(DestinationStoreConnection)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("MappingModel", "DestinationStoreConnection"));
        }
        getDestinationStoreConnectionCollection().add(DestinationStoreConnection);
        // Setting the back field after the add keeps both ends in step;
        // removeDestinationStoreConnection clears it again.
        DestinationStoreConnection.hasDestinationOfMappingModel = this;
    }

    public final int getDestinationStoreConnectionCount() {
        if (destinationStoreConnections != null) {
            return destinationStoreConnections.size();
        }
        return 0;
    }

    public final boolean containsDestinationStoreConnection(final MIRStoreConnection DestinationStoreConnection) {
        if ((DestinationStoreConnection != null) && (destinationStoreConnections != null)) {
            return destinationStoreConnections.contains(DestinationStoreConnection);
        }
        return false;
    }

    /**
     * Looks the connection up by its id string; null when the link is empty, otherwise the
     * collection's own lookup decides.
     */
    public final MIRStoreConnection getDestinationStoreConnection(final String id) {
        if (destinationStoreConnections != null) {
            return destinationStoreConnections.get(id);
        }
        return null;
    }

    /**
     * An empty link yields the iterator of a new empty set, so callers never get null.
     */
    public final Iterator<MIRStoreConnection> getDestinationStoreConnectionIterator() {
        if (destinationStoreConnections != null) {
            return destinationStoreConnections.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    public final boolean removeDestinationStoreConnection(final MIRStoreConnection DestinationStoreConnection) {
        // The back field is cleared only after a successful remove, so passing a connection that
        // belongs to another model leaves its owner as it was.
        if ((DestinationStoreConnection != null) && (destinationStoreConnections != null) && destinationStoreConnections.remove(DestinationStoreConnection)) {
            DestinationStoreConnection.hasDestinationOfMappingModel = null;
            // Returning an emptied collection to null restores the state a new model starts in,
            // and the count then reads 0 through the null path.
            if (destinationStoreConnections.isEmpty()) {
                destinationStoreConnections = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears every back field first, then drops the whole collection at once instead of removing
     * items one by one.
     */
    public final void removeDestinationStoreConnections() {
        if (destinationStoreConnections != null) {
            Iterator<MIRStoreConnection> iter = destinationStoreConnections.iterator();
            while (iter.hasNext()) {
                iter.next().hasDestinationOfMappingModel = null;
            }
            destinationStoreConnections = null;
        }
    }

    /**
     * Same scheme as the destination link but with its own back field, so one store connection may
     * be the source of a mapping model and the destination of another, or of the same one.
     */
    protected transient MIRObjectCollection<MIRStoreConnection> sourceStoreConnections = null;

    protected MIRObjectCollection<MIRStoreConnection> getSourceStoreConnectionCollection() {
        sourceStoreConnections = MIRObjectCollections.get(sourceStoreConnections,MIRSdkCollection.Type.OBJECT);
        return sourceStoreConnections;
    }

    public SortedSet<MIRStoreConnection> getSourceStoreConnections() {
        return MIRObjectCollections.sortedSet(sourceStoreConnections);
    }

    public final void addSourceStoreConnection(final MIRStoreConnection SourceStoreConnection) {
        if (SourceStoreConnection == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("MappingModel", "SourceStoreConnection"));
        }
        if (SourceStoreConnection._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("MappingModel", "SourceStoreConnection"));
        }
        // Only the source back field is checked here; whether the connection is a destination
        // somewhere plays no part.
        if (SourceStoreConnection.hasSourceOfMappingModel != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("StoreConnection", "SourceOfMappingModel"));
        }
        if (sourceStoreConnections != null && sourceStoreConnections.contains(SourceStoreConnection)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("MappingModel", "SourceStoreConnection"));
        }
        getSourceStoreConnectionCollection().add(SourceStoreConnection);
        SourceStoreConnection.hasSourceOfMappingModel = this;
    }

    public final int getSourceStoreConnectionCount() {
        if (sourceStoreConnections != null) {
            return sourceStoreConnections.size();
        }
        return 0;
    }

    public final boolean containsSourceStoreConnection(final MIRStoreConnection SourceStoreConnection) {
        if ((SourceStoreConnection != null) && (sourceStoreConnections != null)) {
            return sourceStoreConnections.contains(SourceStoreConnection);
        }
        return false;
    }

    public final MIRStoreConnection getSourceStoreConnection(final String id) {
        if (sourceStoreConnections != null) {
            return sourceStoreConnections.get(id);
        }
        return null;
    }

    public final Iterator<MIRStoreConnection> getSourceStoreConnectionIterator() {
        if (sourceStoreConnections != null) {
            return sourceStoreConnections.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    public final boolean removeSourceStoreConnection(final MIRStoreConnection SourceStoreConnection) {
        if ((SourceStoreConnection != null) && (sourceStoreConnections != null) && sourceStoreConnections.remove(SourceStoreConnection)) {
            SourceStoreConnection.hasSourceOfMappingModel = null;
            if (sourceStoreConnections.isEmpty()) {
                sourceStoreConnections = null;
            }
            return true;
        }
        return false;
    }

    public final void removeSourceStoreConnections() {
        if (sourceStoreConnections != null) {
            Iterator<MIRStoreConnection> iter = sourceStoreConnections.iterator();
            while (iter.hasNext()) {
                iter.next().hasSourceOfMappingModel = null;
            }
            sourceStoreConnections = null;
        }
    }

    /**
     * Built while the class loads, so the meta-class and its two links are in the shared table
     * before any MappingModel object exists.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            // The parent meta-class is fetched, and built if needed, before this one, so the new
            // meta-class always has its parent set.
            metaClass = new MIRMetaClass(MIRModel.staticGetMetaClass(),MIRElementType.MAPPING_MODEL,"MappingModel",true);
            // The MIRMetaLink constructor adds the link to its owner through
            // MIRMetaClass.addMember, so the new object needs no variable.
            new MIRMetaLink(metaClass,(short)733,"DestinationStoreConnection",false,(byte)0,MIRElementType.STORE_CONNECTION,(short)734);
            new MIRMetaLink(metaClass,(short)735,"SourceStoreConnection",false,(byte)0,MIRElementType.STORE_CONNECTION,(short)736);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
