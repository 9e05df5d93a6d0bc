/*
 * Models a connection element that keeps an external id string, two links it owns (to defined
 * elements and to domain features) and one link up to a store connection. Each link has two sides:
 * the add and remove methods update this object's collection and also the back-reference field on
 * the other object, so both ends stay in step. Link collections start null, are created on the
 * first add and go back to null when their last member is removed, so counts, lookups and
 * iterators treat null as empty. The attribute and link metadata is built once into a static meta
 * class.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

public class MIRConnectionElement extends MIRElement {
    public MIRConnectionElement() {}
    /**
     * This class's setFrom copies only the inherited state plus the external id; its own links are
     * not copied here.
     */
    public MIRConnectionElement(final MIRConnectionElement other) { setFrom(other); }
    @Override
    public Object clone() { return new MIRConnectionElement(this); }
    @Override
    public short getElementType() { return MIRElementType.CONNECTION_ELEMENT; }
    @Override
    public void setFrom(final MIR_Object other) {
        super.setFrom(other);
        if (other.isInstanceOf(MIRElementType.CONNECTION_ELEMENT)) {
            final MIRConnectionElement src = (MIRConnectionElement)other;
            setExternalId(src.getExternalId());
        }
    }
    @Override
    public MIRObject getParent() { if (hasStoreConnection != null) return hasStoreConnection; else return super.getParent(); }
    @Override
    public int getParentCount() { return (hasStoreConnection != null ? 1 : 0) + super.getParentCount(); }
    
    /**
     * Null is stored as an empty string, so this setter never leaves the field null.
     */
    public final void setExternalId(final String value) {
        if (value == null) aExternalId = ""; else aExternalId = value;
    }
    public final String getExternalId() {
        return aExternalId;
    }
    public SortedSet<MIRElement> getDefinedElements()
    {
        return MIRObjectCollections.sortedSet(definedElements);
    }
    /**
     * Checks run in order: null, self, already linked to a connection element, then duplicate. A
     * failure throws IllegalArgumentException before anything changes. The collection is then
     * obtained through getDefinedElementCollection, and the element's back-reference is set last.
     */
    public final void addDefinedElement(final MIRElement obj) {
        if (obj == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConnectionElement", "DefinedElement"));
        if (obj._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConnectionElement", "DefinedElement"));
        if (obj.hasDefinedByConnectionElement != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Element", "DefinedByConnectionElement"));
        if (definedElements != null && definedElements.contains(obj))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConnectionElement", "DefinedElement"));
        getDefinedElementCollection().add(obj);
        obj.hasDefinedByConnectionElement = this;
    }
    public final int getDefinedElementCount()
    {
        return (definedElements != null) ? definedElements.size() : 0;
    }
    public final boolean containsDefinedElement(final MIRElement obj)
    {
        if (obj == null || definedElements == null)
            return false;
        return definedElements.contains(obj);
    }
    /**
     * Looks the element up by name in the collection and returns null while no element has been
     * linked yet.
     */
    public final MIRElement getDefinedElement(final String name)
    {
        if (definedElements != null) {
            return definedElements.get(name);
        }
        return null;
    }
    /**
     * When the collection is null, returns an iterator over the empty set from
     * MIRObjectCollections, so callers never need a null check.
     */
    public final Iterator<MIRElement> getDefinedElementIterator()
    {
        if (definedElements != null) {
            return definedElements.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }
    /**
     * Clears the element's back-reference only if the element was really removed. Drops the
     * collection to null once it is empty, keeping the null-means-empty rule. Returns false for
     * null, for no collection or for a non-member.
     */
    public final boolean removeDefinedElement(final MIRElement obj)
    {
        if (obj != null && definedElements != null && definedElements.remove(obj)) {
            obj.hasDefinedByConnectionElement = null;
            if (definedElements.isEmpty())
                definedElements = null;
            return true;
        }
        return false;
    }
    /**
     * Clears the back-reference of every member before discarding the collection, so no element is
     * left pointing at this one.
     */
    public final void removeDefinedElements()
    {
        if (definedElements != null) {
            for (final MIRElement obj : definedElements)
                obj.hasDefinedByConnectionElement = null;
            definedElements = null;
        }
    }
    public SortedSet<MIRFeature> getDomainOfFeatures()
    {
        return MIRObjectCollections.sortedSet(domainOfFeatures);
    }
    /**
     * Follows the same rules and order as addDefinedElement, applied to features and their domain
     * connection element back-reference.
     */
    public final void addDomainOfFeature(final MIRFeature obj) {
        if (obj == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConnectionElement", "DomainOfFeature"));
        if (obj._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConnectionElement", "DomainOfFeature"));
        if (obj.hasDomainConnectionElement != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Feature", "DomainConnectionElement"));
        if (domainOfFeatures != null && domainOfFeatures.contains(obj))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConnectionElement", "DomainOfFeature"));
        getDomainOfFeatureCollection().add(obj);
        obj.hasDomainConnectionElement = this;
    }
    public final int getDomainOfFeatureCount()
    {
        return (domainOfFeatures != null) ? domainOfFeatures.size() : 0;
    }
    public final boolean containsDomainOfFeature(final MIRFeature obj)
    {
        if (obj == null || domainOfFeatures == null)
            return false;
        return domainOfFeatures.contains(obj);
    }
    public final MIRFeature getDomainOfFeature(final String name)
    {
        if (domainOfFeatures != null) {
            return domainOfFeatures.get(name);
        }
        return null;
    }
    public final Iterator<MIRFeature> getDomainOfFeatureIterator()
    {
        if (domainOfFeatures != null) {
            return domainOfFeatures.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }
    /**
     * Mirrors removeDefinedElement for features, including nulling the collection when its last
     * feature goes.
     */
    public final boolean removeDomainOfFeature(final MIRFeature obj)
    {
        if (obj != null && domainOfFeatures != null && domainOfFeatures.remove(obj)) {
            obj.hasDomainConnectionElement = null;
            if (domainOfFeatures.isEmpty())
                domainOfFeatures = null;
            return true;
        }
        return false;
    }
    public final void removeDomainOfFeatures()
    {
        if (domainOfFeatures != null) {
            for (final MIRFeature obj : domainOfFeatures)
                obj.hasDomainConnectionElement = null;
            domainOfFeatures = null;
        }
    }
    /**
     * Only one store connection is allowed. A second add throws a duplicate message if it is the
     * same store connection and an already-linked message otherwise. On success this side is set
     * first, then this element is added to the store connection's collection.
     */
    public final void addStoreConnection(final MIRStoreConnection obj) {
        if (obj == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConnectionElement", "StoreConnection"));
        if (obj._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConnectionElement", "StoreConnection"));
        if (hasStoreConnection != null) {
            if (hasStoreConnection._equals(obj))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConnectionElement", "StoreConnection"));
            else
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConnectionElement", "StoreConnection"));
        }
        hasStoreConnection = obj;
        obj.getConnectionElementCollection().add(this);
    }
    public final MIRStoreConnection getStoreConnection()
    {
        return hasStoreConnection;
    }
    /**
     * Removes this element from the store connection's collection and nulls that collection when
     * it empties, so that side also keeps null meaning empty; then clears this side. Returns false
     * if no link existed.
     */
    public final boolean removeStoreConnection()
    {
        if (hasStoreConnection != null) {
            hasStoreConnection.connectionElements.remove(this);
            if (hasStoreConnection.connectionElements.isEmpty())
                hasStoreConnection.connectionElements = null;
            hasStoreConnection = null;
            return true;
        }
        return false;
    }
    
    /**
     * Initialized by calling the builder during class initialization, so the meta class exists
     * once the class is loaded.
     */
    static private MIRMetaClass metaClass = staticGetMetaClass();
    /**
     * Builds the meta class at most once, chained to the MIRElement meta class. It registers the
     * ExternalId attribute with an empty default plus the three links; of these, StoreConnection
     * is the only link passed true. The short and byte arguments are passed through as given.
     */
    static public MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRElement.staticGetMetaClass(), MIRElementType.CONNECTION_ELEMENT, "ConnectionElement", false);
            new MIRMetaAttribute(metaClass, MIRAttributeType.CONNECTION_ELEMENT__EXTERNAL_ID, "ExternalId", "java.lang.String", null, "");
            new MIRMetaLink(metaClass, (short) 1034, "DefinedElement", false, (byte) 0, MIRElementType.ELEMENT, (short) 1035);
            new MIRMetaLink(metaClass, (short) 1040, "DomainOfFeature", false, (byte) 0, MIRElementType.FEATURE, (short) 1041);
            new MIRMetaLink(metaClass, (short) 938, "StoreConnection", true, (byte) 2, MIRElementType.STORE_CONNECTION, (short) 939);
        }
        return metaClass;
    }
    @Override
    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
    
    @Override
    protected void _rename(final String newName) {
        if (hasStoreConnection != null)
            hasStoreConnection.connectionElements.rename(this, newName);
        super._rename(newName);
    }
    
    /**
     * Transient, like the link fields below, so Java serialization does not write any of them.
     */
    protected transient String aExternalId = "";
    /**
     * Replaces the field with what MIRObjectCollections.get returns for it and the OBJECT type,
     * which lets the add methods call this while the field is still null.
     */
    protected MIRObjectCollection<MIRElement> getDefinedElementCollection()
    {
        definedElements = MIRObjectCollections.get(definedElements, MIRSdkCollection.Type.OBJECT);
        return definedElements;
    }
    protected transient MIRObjectCollection<MIRElement> definedElements = null;
    protected MIRObjectCollection<MIRFeature> getDomainOfFeatureCollection()
    {
        domainOfFeatures = MIRObjectCollections.get(domainOfFeatures, MIRSdkCollection.Type.OBJECT);
        return domainOfFeatures;
    }
    protected transient MIRObjectCollection<MIRFeature> domainOfFeatures = null;
    /**
     * Back-reference to the owning store connection. It is null when unlinked, and
     * addStoreConnection and removeStoreConnection change it together with that store connection's
     * collection.
     */
    protected transient MIRStoreConnection hasStoreConnection = null;
}
