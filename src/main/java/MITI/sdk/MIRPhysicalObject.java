package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Physical object with one ObjectType attribute and four link ends. Each link is kept on both
 * sides: every add and remove here also updates the field or collection on the other object. A
 * link collection is null exactly when it holds no links, so counts, lookups and iterators test
 * for null first.
 */
public class MIRPhysicalObject extends MIRModelObject
{

    /**
     * Constructor
     */
    public MIRPhysicalObject()
    {
    // empty
    }

    /**
     * Copy constructor
     *
     * @param copied the object from which <code>this</code> is constructed
     */
    public MIRPhysicalObject(MIRPhysicalObject copied)
    {
        // Copies attributes only, through setFrom. The link fields declared here start as null, so
        // the copy is not linked to anything this object is linked to.
        setFrom(copied);
    }

    /**
     * Clone <code>this</code>
     *
     * @return a clone of <code>this</code>
     */
    @Override
    public Object clone()
    {
        // The clone comes from the copy constructor, so it carries this object's attributes but
        // none of the links declared in this class.
        return new MIRPhysicalObject(this);
    }

    /**
     * Get the runtime element type <code>this</code>
     *
     * @return the runtime element type
     */
    @Override
    public short getElementType()
    {
        // 54 is also the id this class registers in staticGetMetaClass and the id setFrom tests
        // with isInstanceOf, so all three must change together.
        return MIRElementType.PHYSICAL_OBJECT;
    }

    /**
     * Set all fields and properties of <code>this</code> to those of <code>objectToCopy</code>
     *
     * @param objectToCopy the object from which <code>this</code> is set
     */
    @Override
    public void setFrom(MIR_Object objectToCopy)
    {
        // Inherited fields are copied before ObjectType, which this class adds.
        super.setFrom(objectToCopy);
        // ObjectType is copied only when the source reports element type 54. Any other MIR_Object
        // passes through super.setFrom alone, and ObjectType keeps its current value.
        if (objectToCopy.isInstanceOf(MIRElementType.PHYSICAL_OBJECT))
        {
            MIRPhysicalObject local = (MIRPhysicalObject)objectToCopy;
            this.setObjectType(local.getObjectType());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MIRObject getParent()
    {
        // A linked PhysicalTarget takes precedence over the inherited parent. The inherited parent
        // is used only when no target is set.
        return this.hasPhysicalTarget != null ? this.hasPhysicalTarget : super.getParent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getParentCount()
    {
        // Counts the PhysicalTarget as one extra parent, on top of the inherited count.
        return (this.hasPhysicalTarget != null ? 1 : 0) + super.getParentCount();
    }

    // ------------------------------------------------------------------------
    // Standard attributes
    // ------------------------------------------------------------------------
    /**
     * The type of this asset.
     */
    protected transient byte aObjectType = (byte)0;

    /**
     * Any byte is stored as given. The meta attribute names MIRPhysicalObjectType as its enum and
     * 0 as its default, which matches the field's initial value.
     */
    final public void setObjectType(byte source)
    {
        this.aObjectType = source;
    }
    final public byte getObjectType()
    {
        return this.aObjectType;
    }

    // ------------------------------------------------------------------------
    // Standard inlinks
    // ------------------------------------------------------------------------
    /**
     * See <code> DestinationOfPhysicalRelationship</code>
     */
    protected transient MIRObjectCollection<MIRPhysicalRelationship> destinationOfPhysicalRelationships = null;

    /**
     * Creates the collection on first use and stores it back into the field.
     * MIRPhysicalRelationship.addDestinationPhysicalObject calls this to fill in the reverse side
     * of the link.
     */
    protected MIRObjectCollection<MIRPhysicalRelationship> getDestinationOfPhysicalRelationshipCollection()
    {
        this.destinationOfPhysicalRelationships = MIRObjectCollections.get(this.destinationOfPhysicalRelationships, MIRSdkCollection.Type.OBJECT);
        return destinationOfPhysicalRelationships;
    }

    /**
     * Return a {@link SortedSet} view of the linked <code> DestinationOfPhysicalRelationship</code>
     *
     * @return a sorted set view of all linked <code> DestinationOfPhysicalRelationship</code>
     */
    @SuppressWarnings("unchecked")
    public SortedSet<MIRPhysicalRelationship> getDestinationOfPhysicalRelationships()
    {
        return (SortedSet<MIRPhysicalRelationship>)MIRObjectCollections.sortedSet(this.destinationOfPhysicalRelationships);
    }

    /**
     * Add a link to a <code> DestinationOfPhysicalRelationship</code>
     *
     * @param link the <code>PhysicalRelationship</code> to be linked to <code>this</code>
     * @throws IllegalArgumentException if <code>link</code> is <code>null</code>
     * @throws IllegalArgumentException if <code>link</code> and <code>this</code> are two representations of the same MIR object
     * @throws IllegalArgumentException if <code>link</code> is already linked to another <code>DestinationPhysicalObject</code>
     * @throws IllegalArgumentException if <code>link</code> is already linked to this <code>DestinationOfPhysicalRelationship</code>
     */
    final public void addDestinationOfPhysicalRelationship(MIRPhysicalRelationship link)
    {
        // Checks are ordered as null, self, already linked elsewhere, then duplicate. Each one
        // throws before either side of the link is changed.
        if (link == null)
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("PhysicalObject", "DestinationOfPhysicalRelationship"));
        if (link._equals(this))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("PhysicalObject", "DestinationOfPhysicalRelationship"));
        // A relationship has at most one destination. The test reads the relationship's own field,
        // so a relationship already pointing at this object is also rejected here.
        if (link.hasDestinationPhysicalObject != null)
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("PhysicalRelationship", "DestinationPhysicalObject"));
        else
            if (this.destinationOfPhysicalRelationships != null && this.destinationOfPhysicalRelationships.contains(link))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("PhysicalObject", "DestinationOfPhysicalRelationship"));

        // Both ends are written directly rather than through addDestinationPhysicalObject, whose
        // own add would insert the relationship into this collection a second time.
        this.getDestinationOfPhysicalRelationshipCollection().add(link);
        link.hasDestinationPhysicalObject = this;
    }

    /**
     * Return the number of linked <code> DestinationOfPhysicalRelationship</code>
     *
     * @return the number of linked <code> DestinationOfPhysicalRelationship</code>
     */
    final public int getDestinationOfPhysicalRelationshipCount()
    {
        // A null collection means no links, so the count is 0 without creating one.
        return (this.destinationOfPhysicalRelationships != null) ? this.destinationOfPhysicalRelationships.size() : 0;
    }

    /**
     * Test whether the <code> DestinationOfPhysicalRelationship</code> is reachable from <code>this</code>
     *
     * @param link the <code>PhysicalRelationship</code> to be tested
     * @return <code>true</code> if <code>link</code> is reachable from <code>this</code>
     */
    final public boolean containsDestinationOfPhysicalRelationship(MIRPhysicalRelationship link)
    {
        // A null link, or no collection yet, gives false rather than an exception.
        return (link != null && this.destinationOfPhysicalRelationships != null) ? this.destinationOfPhysicalRelationships.contains(link) : false;
    }

    /**
     * Find the linked <code> DestinationOfPhysicalRelationship</code> identified by its name
     *
     * @param name the <code>name</code> of the asset to be found
     * @return the linked <code> DestinationOfPhysicalRelationship</code>
     */
    final public MIRPhysicalRelationship getDestinationOfPhysicalRelationship(String name)
    {
        // Looks the relationship up by name. Returns null when nothing is linked.
        return (this.destinationOfPhysicalRelationships != null) ? this.destinationOfPhysicalRelationships.get(name) : null;
    }

    /**
     * Create an <code>Iterator</code> over the links representing
     * the <code> DestinationOfPhysicalRelationship</code> associated with <code>this</code>
     *
     * @return an <code>Iterator</code> over the linked <code> DestinationOfPhysicalRelationship</code>
     */
    @SuppressWarnings("unchecked")
    final public Iterator<MIRPhysicalRelationship> getDestinationOfPhysicalRelationshipIterator()
    {
        // When there are no links, this returns an iterator over an empty set, so callers never
        // need a null check.
        return (Iterator<MIRPhysicalRelationship>)((this.destinationOfPhysicalRelationships != null) ?
            this.destinationOfPhysicalRelationships.iterator() : MIRObjectCollections.emptySet().iterator());
    }

    /**
     * Delete the link to a linked <code> DestinationOfPhysicalRelationship</code>
     *
     * @param link the <code>PhysicalRelationship</code> to be removed
     * @return <code>true</code> if <code>link</code> was found and unlinked
     */
    final public boolean removeDestinationOfPhysicalRelationship(MIRPhysicalRelationship link)
    {
        // The back-pointer is cleared only when the relationship was actually in this collection.
        // An unknown link leaves both sides unchanged and returns false.
        if (link != null && this.destinationOfPhysicalRelationships != null && this.destinationOfPhysicalRelationships.remove(link))
        {
            link.hasDestinationPhysicalObject = null;
            // Drops the collection once it is empty, to keep the rule that null means no links.
            if (this.destinationOfPhysicalRelationships.isEmpty())
                this.destinationOfPhysicalRelationships = null;
        }
        else
            return false;
        return true;
    }

    /**
     * Delete all links to the linked <code> DestinationOfPhysicalRelationship</code>
     */
    final public void removeDestinationOfPhysicalRelationships()
    {
        if (this.destinationOfPhysicalRelationships != null)
        {
            // Back-pointers are cleared while iterating, and the collection is dropped afterwards
            // as a whole. It is never modified during the loop.
            Iterator<MIRPhysicalRelationship> it = this.destinationOfPhysicalRelationships.iterator();
            while (it.hasNext())
            {
                it.next().hasDestinationPhysicalObject = null;
            }
            this.destinationOfPhysicalRelationships = null;
        }
    }

    // ------------------------------------------------------------------------
    // Attribute links
    // ------------------------------------------------------------------------
    /**
     * See <code> ModelObject</code>
     */
    protected transient MIRObjectCollection<MIRModelObject> modelObjects = null;

    /**
     * Created on first use, just like the other link collections.
     */
    protected MIRObjectCollection<MIRModelObject> getModelObjectCollection()
    {
        this.modelObjects = MIRObjectCollections.get(this.modelObjects, MIRSdkCollection.Type.OBJECT);
        return modelObjects;
    }

    /**
     * Return a {@link SortedSet} view of the linked <code> ModelObject</code>
     *
     * @return a sorted set view of all linked <code> ModelObject</code>
     */
    @SuppressWarnings("unchecked")
    public SortedSet<MIRModelObject> getModelObjects()
    {
        return (SortedSet<MIRModelObject>)MIRObjectCollections.sortedSet(this.modelObjects);
    }

    /**
     * Add a link to a <code> ModelObject</code>
     *
     * @param link the <code>ModelObject</code> to be linked to <code>this</code>
     * @throws IllegalArgumentException if <code>link</code> is <code>null</code>
     * @throws IllegalArgumentException if <code>link</code> and <code>this</code> are two representations of the same MIR object
     * @throws IllegalArgumentException if <code>link</code> is already linked to this <code>ModelObject</code>
     */
    final public void addModelObject(MIRModelObject link)
    {
        // No already-linked check here, because a model object may be linked to many physical
        // objects. Only null, self and duplicate links are rejected.
        if (link == null)
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("PhysicalObject", "ModelObject"));
        if (link._equals(this))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("PhysicalObject", "ModelObject"));
        else
            if (this.modelObjects != null && this.modelObjects.contains(link))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("PhysicalObject", "ModelObject"));

        // Adds to both sides. The model object's collection is reached through its lazy getter, so
        // it exists after the first link.
        this.getModelObjectCollection().add(link);
        link.getAssociatedPhysicalObjectCollection().add(this);
    }

    /**
     * Return the number of linked <code> ModelObject</code>
     *
     * @return the number of linked <code> ModelObject</code>
     */
    final public int getModelObjectCount()
    {
        return (this.modelObjects != null) ? this.modelObjects.size() : 0;
    }

    /**
     * Test whether the <code> ModelObject</code> is reachable from <code>this</code>
     *
     * @param link the <code>ModelObject</code> to be tested
     * @return <code>true</code> if <code>link</code> is reachable from <code>this</code>
     */
    final public boolean containsModelObject(MIRModelObject link)
    {
        return (link != null && this.modelObjects != null) ? this.modelObjects.contains(link) : false;
    }

    /**
     * Find the linked <code> ModelObject</code> identified by its name
     *
     * @param name the <code>name</code> of the asset to be found
     * @return the linked <code> ModelObject</code>
     */
    final public MIRModelObject getModelObject(String name)
    {
        return (this.modelObjects != null) ? this.modelObjects.get(name) : null;
    }

    /**
     * Create an <code>Iterator</code> over the links representing
     * the <code> ModelObject</code> associated with <code>this</code>
     *
     * @return an <code>Iterator</code> over the linked <code> ModelObject</code>
     */
    @SuppressWarnings("unchecked")
    final public Iterator<MIRModelObject> getModelObjectIterator()
    {
        return (Iterator<MIRModelObject>)((this.modelObjects != null) ?
            this.modelObjects.iterator() : MIRObjectCollections.emptySet().iterator());
    }

    /**
     * Delete the link to a linked <code> ModelObject</code>
     *
     * @param link the <code>ModelObject</code> to be removed
     * @return <code>true</code> if <code>link</code> was found and unlinked
     */
    final public boolean removeModelObject(MIRModelObject link)
    {
        // Removal from this collection must succeed before the reverse collection is touched.
        // Because addModelObject always fills both sides, link.associatedPhysicalObjects is
        // non-null here.
        if (link != null && this.modelObjects != null && this.modelObjects.remove(link))
        {
            // Each side drops its collection when emptied, keeping the rule that null means no
            // links on both objects.
            link.associatedPhysicalObjects.remove(this);
            if (link.associatedPhysicalObjects.isEmpty())
                link.associatedPhysicalObjects = null;
            if (this.modelObjects.isEmpty())
                this.modelObjects = null;
        }
        else
            return false;
        return true;
    }

    /**
     * Delete all links to the linked <code> ModelObject</code>
     */
    final public void removeModelObjects()
    {
        if (this.modelObjects != null)
        {
            // The loop only changes each model object's own collection, never this.modelObjects,
            // which is discarded after the loop.
            for (MIRModelObject link : this.modelObjects)
            {
                link.associatedPhysicalObjects.remove(this);
                if (link.associatedPhysicalObjects.isEmpty())
                    link.associatedPhysicalObjects = null;
            }
            this.modelObjects = null;
        }
    }

    // ------------------------------------------------------------------------
    // Association links
    // ------------------------------------------------------------------------
    /**
     * See <code> PhysicalTarget</code>
     */
    protected transient MIRPhysicalTarget hasPhysicalTarget = null;

    /**
     * Add a link to the <code>PhysicalTarget</code>
     *
     * @param link the <code>PhysicalTarget</code> to be linked to <code>this</code>
     * @throws IllegalArgumentException if <code>link</code> is <code>null</code>
     * @throws IllegalArgumentException if <code>link</code> and <code>this</code> are two representations of the same MIR object
     * @throws IllegalArgumentException if <code>this</code> is already linked to another <code> PhysicalTarget</code>
     * @throws IllegalArgumentException if <code>this</code> is already linked to this <code> PhysicalTarget</code>
     */
    final public void addPhysicalTarget(MIRPhysicalTarget link)
    {
        // Only one PhysicalTarget is allowed. To change it, call removePhysicalTarget first.
        // Re-adding the same target throws CANNOT_ADD_TWICE, and a different one throws
        // ALREADY_LINKED.
        if (link == null)
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("PhysicalObject", "PhysicalTarget"));
        if (link._equals(this))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("PhysicalObject", "PhysicalTarget"));
        if (this.hasPhysicalTarget != null)
            if (this.hasPhysicalTarget._equals(link))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("PhysicalObject", "PhysicalTarget"));
            else
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("PhysicalObject", "PhysicalTarget"));

        // Setting this field also makes the target the result of getParent.
        this.hasPhysicalTarget = link;
        link.getPhysicalObjectCollection().add(this);
    }

    /**
     * Return the linked <code>PhysicalTarget</code>
     *
     * @return the linked <code>PhysicalTarget</code>
     */
    final public MIRPhysicalTarget getPhysicalTarget()
    {
        return this.hasPhysicalTarget;
    }

    /**
     * Delete the link to an eventually linked <code>PhysicalTarget</code>
     *
     * @return <code>true</code> if a <code>PhysicalTarget</code> was linked to <code>this</code>
     */
    final public boolean removePhysicalTarget()
    {
        if (this.hasPhysicalTarget != null)
        {
            // The target's collection is non-null here because addPhysicalTarget added this object
            // to it. It is dropped if this was its last member.
            this.hasPhysicalTarget.physicalObjects.remove(this);
            if (this.hasPhysicalTarget.physicalObjects.isEmpty())
                this.hasPhysicalTarget.physicalObjects = null;
            this.hasPhysicalTarget = null;
        }
        else
            return false;
        return true;
    }

    // ------------------------------------------------------------------------
    // Standard outlinks
    // ------------------------------------------------------------------------
    /**
     * See <code> SourceOfPhysicalRelationship</code>
     */
    protected transient MIRObjectCollection<MIRPhysicalRelationship> sourceOfPhysicalRelationships = null;

    /**
     * Created on first use. MIRPhysicalRelationship.addSourcePhysicalObject calls this to fill in
     * the reverse side.
     */
    protected MIRObjectCollection<MIRPhysicalRelationship> getSourceOfPhysicalRelationshipCollection()
    {
        this.sourceOfPhysicalRelationships = MIRObjectCollections.get(this.sourceOfPhysicalRelationships, MIRSdkCollection.Type.OBJECT);
        return sourceOfPhysicalRelationships;
    }

    /**
     * Return a {@link SortedSet} view of the linked <code> SourceOfPhysicalRelationship</code>
     *
     * @return a sorted set view of all linked <code> SourceOfPhysicalRelationship</code>
     */
    @SuppressWarnings("unchecked")
    public SortedSet<MIRPhysicalRelationship> getSourceOfPhysicalRelationships()
    {
        return (SortedSet<MIRPhysicalRelationship>)MIRObjectCollections.sortedSet(this.sourceOfPhysicalRelationships);
    }

    /**
     * Add a link to a <code> SourceOfPhysicalRelationship</code>
     *
     * @param link the <code>PhysicalRelationship</code> to be linked to <code>this</code>
     * @throws IllegalArgumentException if <code>link</code> is <code>null</code>
     * @throws IllegalArgumentException if <code>link</code> and <code>this</code> are two representations of the same MIR object
     * @throws IllegalArgumentException if <code>link</code> is already linked to another <code>SourcePhysicalObject</code>
     * @throws IllegalArgumentException if <code>link</code> is already linked to this <code>SourceOfPhysicalRelationship</code>
     */
    final public void addSourceOfPhysicalRelationship(MIRPhysicalRelationship link)
    {
        if (link == null)
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("PhysicalObject", "SourceOfPhysicalRelationship"));
        if (link._equals(this))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("PhysicalObject", "SourceOfPhysicalRelationship"));
        // A relationship has one source. A relationship already pointing at this object fails here
        // before the duplicate test runs.
        if (link.hasSourcePhysicalObject != null)
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("PhysicalRelationship", "SourcePhysicalObject"));
        else
            if (this.sourceOfPhysicalRelationships != null && this.sourceOfPhysicalRelationships.contains(link))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("PhysicalObject", "SourceOfPhysicalRelationship"));

        // Sets the relationship's source, which is also what MIRPhysicalRelationship.getParent
        // returns.
        this.getSourceOfPhysicalRelationshipCollection().add(link);
        link.hasSourcePhysicalObject = this;
    }

    /**
     * Return the number of linked <code> SourceOfPhysicalRelationship</code>
     *
     * @return the number of linked <code> SourceOfPhysicalRelationship</code>
     */
    final public int getSourceOfPhysicalRelationshipCount()
    {
        return (this.sourceOfPhysicalRelationships != null) ? this.sourceOfPhysicalRelationships.size() : 0;
    }

    /**
     * Test whether the <code> SourceOfPhysicalRelationship</code> is reachable from <code>this</code>
     *
     * @param link the <code>PhysicalRelationship</code> to be tested
     * @return <code>true</code> if <code>link</code> is reachable from <code>this</code>
     */
    final public boolean containsSourceOfPhysicalRelationship(MIRPhysicalRelationship link)
    {
        return (link != null && this.sourceOfPhysicalRelationships != null) ? this.sourceOfPhysicalRelationships.contains(link) : false;
    }

    /**
     * Find the linked <code> SourceOfPhysicalRelationship</code> identified by its name
     *
     * @param name the <code>name</code> of the asset to be found
     * @return the linked <code> SourceOfPhysicalRelationship</code>
     */
    final public MIRPhysicalRelationship getSourceOfPhysicalRelationship(String name)
    {
        return (this.sourceOfPhysicalRelationships != null) ? this.sourceOfPhysicalRelationships.get(name) : null;
    }

    /**
     * Create an <code>Iterator</code> over the links representing
     * the <code> SourceOfPhysicalRelationship</code> associated with <code>this</code>
     *
     * @return an <code>Iterator</code> over the linked <code> SourceOfPhysicalRelationship</code>
     */
    @SuppressWarnings("unchecked")
    final public Iterator<MIRPhysicalRelationship> getSourceOfPhysicalRelationshipIterator()
    {
        return (Iterator<MIRPhysicalRelationship>)((this.sourceOfPhysicalRelationships != null) ?
            this.sourceOfPhysicalRelationships.iterator() : MIRObjectCollections.emptySet().iterator());
    }

    /**
     * Delete the link to a linked <code> SourceOfPhysicalRelationship</code>
     *
     * @param link the <code>PhysicalRelationship</code> to be removed
     * @return <code>true</code> if <code>link</code> was found and unlinked
     */
    final public boolean removeSourceOfPhysicalRelationship(MIRPhysicalRelationship link)
    {
        // Clears the back-pointer only when the relationship was found here. Drops the collection
        // once it is empty.
        if (link != null && this.sourceOfPhysicalRelationships != null && this.sourceOfPhysicalRelationships.remove(link))
        {
            link.hasSourcePhysicalObject = null;
            if (this.sourceOfPhysicalRelationships.isEmpty())
                this.sourceOfPhysicalRelationships = null;
        }
        else
            return false;
        return true;
    }

    /**
     * Delete all links to the linked <code> SourceOfPhysicalRelationship</code>
     */
    final public void removeSourceOfPhysicalRelationships()
    {
        if (this.sourceOfPhysicalRelationships != null)
        {
            // Back-pointers are cleared first, and then the whole collection is dropped, so it is
            // not modified while iterated.
            Iterator<MIRPhysicalRelationship> it = this.sourceOfPhysicalRelationships.iterator();
            while (it.hasNext())
            {
                it.next().hasSourcePhysicalObject = null;
            }
            this.sourceOfPhysicalRelationships = null;
        }
    }

    // ------------------------------------------------------------------------
    // Meta data
    // ------------------------------------------------------------------------
    /**
     * The meta class
     */
    private static MIRMetaClass metaClass = MIRPhysicalObject.staticGetMetaClass();

    /**
     * Get the meta class associated to the current type of MIR object
     *
     * @return the meta class associated to the current type of MIR object
     */
    static public MIRMetaClass staticGetMetaClass()
    {
        // The static initializer below calls this while metaClass is still null, so the meta data
        // is built once. Later calls return the same instance.
        if (metaClass == null)
        {
            // Each link id declared below has a reverse id naming the matching link on the other
            // class. For example, 204 pairs with PhysicalRelationship's 207, and 203 pairs with
            // its 206. Both sides must be edited together.
            metaClass = new MIRMetaClass(MIRModelObject.staticGetMetaClass(), MIRElementType.PHYSICAL_OBJECT, "PhysicalObject", false);

            // Standard attributes
            new MIRMetaAttribute(metaClass /*owner*/, MIRAttributeType.PHYSICAL_OBJECT__OBJECT_TYPE /*élémentType*/, "ObjectType", "java.lang.Byte", MIRPhysicalObjectType.class /*enum*/, new Byte((byte)0) /*default*/);
            // Standard inlinks
            new MIRMetaLink(metaClass /*owner*/, (short)204 /*élémentType*/, "DestinationOfPhysicalRelationship", false /*mandatory*/, (byte)1 /*cardinality*/, MIRElementType.PHYSICAL_RELATIONSHIP /*recipient*/, (short)207 /*reverse*/);
            new MIRMetaLink(metaClass /*owner*/, (short)205 /*élémentType*/, "ModelObject", false /*mandatory*/, (byte)1 /*cardinality*/, MIRElementType.MODEL_OBJECT /*recipient*/, (short)187 /*reverse*/);
            // Association links
            new MIRMetaLink(metaClass /*owner*/, (short)202 /*élémentType*/, "PhysicalTarget", true /*mandatory*/, (byte)2 /*cardinality*/, MIRElementType.PHYSICAL_TARGET /*recipient*/, (short)208 /*reverse*/);
            // Standard outlinks
            new MIRMetaLink(metaClass /*owner*/, (short)203 /*élémentType*/, "SourceOfPhysicalRelationship", false /*mandatory*/, (byte)3 /*cardinality*/, MIRElementType.PHYSICAL_RELATIONSHIP /*recipient*/, (short)206 /*reverse*/);
        }
        return metaClass;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MIRMetaClass getMetaClass()
    {
        return staticGetMetaClass();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void _rename(String p_name)
    {
        // Collections on the other side of a link look objects up by name. This object's entry in
        // each is renamed before super._rename, while this object still carries its old name.
        if (this.modelObjects != null)
        {
            for (MIRModelObject it : this.modelObjects)
                it.associatedPhysicalObjects.rename(this, p_name);
        }
        // Relationships refer to this object through single fields rather than by name, so only
        // the ModelObject and PhysicalTarget collections need updating.
        if (this.hasPhysicalTarget != null)
            this.hasPhysicalTarget.physicalObjects.rename(this, p_name);
        super._rename(p_name);
    }

}
