/*
 * Keeps the set of connections a configuration model ignores as a two-sided link. The model holds
 * a collection that exists only while it has members, and each connection points back through its
 * hasConfigurationModel field. addIgnoredConnection checks its argument, stores it, then sets the
 * back pointer. The remove methods clear the back pointer and reset the collection to null once it
 * is empty, so every read method treats null as empty. A connection can be ignored by at most one
 * configuration model at a time, and the meta class for the type and its link is built once, when
 * the class loads.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Model element ConfigurationModel (element type 274). Each add and remove method also sets or clears the
 * field on the other object, so both ends of a link stay in step.
 */
public class MIRConfigurationModel
    extends MIRFolderContentModel
{
    public MIRConfigurationModel() {
        super();
    }

    /**
     * Copies through setFrom, which adds nothing to the parent's copy here, so this class does not
     * carry the source's ignored connections over.
     */
    public MIRConfigurationModel(MIRConfigurationModel source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRConfigurationModel(this);
    }

    public short getElementType() {
        return MIRElementType.CONFIGURATION_MODEL;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    /**
     * Null until the first add and again after the last removal; transient, so Java serialization
     * does not write it.
     */
    protected transient MIRObjectCollection<MIRConnection> ignoredConnections = null;

    /**
     * Writes the result of MIRObjectCollections.get back into the field; add relies on this to
     * supply a collection when the field is null.
     */
    protected MIRObjectCollection<MIRConnection> getIgnoredConnectionCollection() {
        ignoredConnections = MIRObjectCollections.get(ignoredConnections,MIRSdkCollection.Type.OBJECT);
        return ignoredConnections;
    }

    public SortedSet<MIRConnection> getIgnoredConnections() {
        return MIRObjectCollections.sortedSet(ignoredConnections);
    }

    /**
     * Every check runs before either side changes, so a refused add leaves both the model and the
     * connection as they were.
     */
    public final void addIgnoredConnection(final MIRConnection IgnoredConnection) {
        if (IgnoredConnection == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConfigurationModel", "IgnoredConnection"));
        }
        if (IgnoredConnection._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConfigurationModel", "IgnoredConnection"));
        }
        // Refuses a connection already held by any configuration model, this one included, so a
        // second add to this model fails here with the already-linked message.
        if (IgnoredConnection.hasConfigurationModel != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Connection", "ConfigurationModel"));
        }
        if (ignoredConnections != null && ignoredConnections.contains(IgnoredConnection)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConfigurationModel", "IgnoredConnection"));
        }
        getIgnoredConnectionCollection().add(IgnoredConnection);
        IgnoredConnection.hasConfigurationModel = this;
    }

    public final int getIgnoredConnectionCount() {
        if (ignoredConnections != null) {
            return ignoredConnections.size();
        }
        return 0;
    }

    public final boolean containsIgnoredConnection(final MIRConnection IgnoredConnection) {
        if ((IgnoredConnection != null) && (ignoredConnections != null)) {
            return ignoredConnections.contains(IgnoredConnection);
        }
        return false;
    }

    public final MIRConnection getIgnoredConnection(final String id) {
        if (ignoredConnections != null) {
            return ignoredConnections.get(id);
        }
        return null;
    }

    public final Iterator<MIRConnection> getIgnoredConnectionIterator() {
        if (ignoredConnections != null) {
            return ignoredConnections.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Returns false for null, for a model holding no ignored connections, or for a connection it
     * does not hold; only a real removal clears the back pointer.
     */
    public final boolean removeIgnoredConnection(final MIRConnection IgnoredConnection) {
        if ((IgnoredConnection != null) && (ignoredConnections != null) && ignoredConnections.remove(IgnoredConnection)) {
            IgnoredConnection.hasConfigurationModel = null;
            // Resetting the emptied collection to null restores the state that the count, lookup
            // and iterator methods test for.
            if (ignoredConnections.isEmpty()) {
                ignoredConnections = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears every back pointer before dropping the collection; otherwise the connections would
     * still name this model, and adding them to another model would be refused.
     */
    public final void removeIgnoredConnections() {
        if (ignoredConnections != null) {
            Iterator<MIRConnection> iter = ignoredConnections.iterator();
            while (iter.hasNext()) {
                iter.next().hasConfigurationModel = null;
            }
            ignoredConnections = null;
        }
    }

    /**
     * Set by calling staticGetMetaClass, so the meta class exists as soon as the class loads; the
     * null test there makes every later call return this same instance.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRFolderContentModel.staticGetMetaClass(),MIRElementType.CONFIGURATION_MODEL,"ConfigurationModel",false);
            // Registers the IgnoredConnection link on the new meta class; the object is created
            // only for that effect and is not kept.
            new MIRMetaLink(metaClass,(short)989,"IgnoredConnection",false,(byte)0,MIRElementType.CONNECTION,(short)990);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
