package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 * Relationship between two physical objects. It holds one source and one destination in single
 * fields, mirrored by collections on each MIRPhysicalObject.
 */
public class MIRPhysicalRelationship extends MIRObject
{

    /**
     * Constructor
     */
    public MIRPhysicalRelationship()
    {
    // empty
    }

    /**
     * Copy constructor
     *
     * @param copied the object from which <code>this</code> is constructed
     */
    public MIRPhysicalRelationship(MIRPhysicalRelationship copied)
    {
        // Only inherited attributes are copied. The copy has no source or destination.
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
        return new MIRPhysicalRelationship(this);
    }

    /**
     * Get the runtime element type <code>this</code>
     *
     * @return the runtime element type
     */
    @Override
    public short getElementType()
    {
        // 56 is the id registered in staticGetMetaClass, and it is the recipient id the physical
        // object links declare.
        return MIRElementType.PHYSICAL_RELATIONSHIP;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MIRObject getParent()
    {
        // The source object is the parent. The destination never is.
        return this.hasSourcePhysicalObject != null ? this.hasSourcePhysicalObject : super.getParent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getParentCount()
    {
        return (this.hasSourcePhysicalObject != null ? 1 : 0) + super.getParentCount();
    }

    // ------------------------------------------------------------------------
    // Association links
    // ------------------------------------------------------------------------
    /**
     * See <code> DestinationPhysicalObject</code>
     */
    protected transient MIRPhysicalObject hasDestinationPhysicalObject = null;

    /**
     * Add a link to the <code>DestinationPhysicalObject</code>
     *
     * @param link the <code>DestinationPhysicalObject</code> to be linked to <code>this</code>
     * @throws IllegalArgumentException if <code>link</code> is <code>null</code>
     * @throws IllegalArgumentException if <code>link</code> and <code>this</code> are two representations of the same MIR object
     * @throws IllegalArgumentException if <code>this</code> is already linked to another <code> DestinationPhysicalObject</code>
     * @throws IllegalArgumentException if <code>this</code> is already linked to this <code> DestinationPhysicalObject</code>
     */
    final public void addDestinationPhysicalObject(MIRPhysicalObject link)
    {
        // Rejects null, self and any existing destination. The target's collection is not checked
        // separately, because a relationship appears in it only while this field points there.
        if (link == null)
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("PhysicalRelationship", "DestinationPhysicalObject"));
        if (link._equals(this))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("PhysicalRelationship", "DestinationPhysicalObject"));
        if (this.hasDestinationPhysicalObject != null)
            if (this.hasDestinationPhysicalObject._equals(link))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("PhysicalRelationship", "DestinationPhysicalObject"));
            else
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("PhysicalRelationship", "DestinationPhysicalObject"));

        // The field is set before the reverse add. Both ends are written directly, so
        // addDestinationOfPhysicalRelationship's checks do not run.
        this.hasDestinationPhysicalObject = link;
        link.getDestinationOfPhysicalRelationshipCollection().add(this);
    }

    /**
     * Return the linked <code>DestinationPhysicalObject</code>
     *
     * @return the linked <code>DestinationPhysicalObject</code>
     */
    final public MIRPhysicalObject getDestinationPhysicalObject()
    {
        return this.hasDestinationPhysicalObject;
    }

    /**
     * Delete the link to an eventually linked <code>DestinationPhysicalObject</code>
     *
     * @return <code>true</code> if a <code>DestinationPhysicalObject</code> was linked to <code>this</code>
     */
    final public boolean removeDestinationPhysicalObject()
    {
        if (this.hasDestinationPhysicalObject != null)
        {
            // The reverse collection is non-null because the link was made by an add on either
            // side. It is set to null once empty.
            this.hasDestinationPhysicalObject.destinationOfPhysicalRelationships.remove(this);
            if (this.hasDestinationPhysicalObject.destinationOfPhysicalRelationships.isEmpty())
                this.hasDestinationPhysicalObject.destinationOfPhysicalRelationships = null;
            this.hasDestinationPhysicalObject = null;
        }
        else
            return false;
        return true;
    }

    // ------------------------------------------------------------------------
    // Standard outlinks
    // ------------------------------------------------------------------------
    /**
     * See <code> SourcePhysicalObject</code>
     */
    protected transient MIRPhysicalObject hasSourcePhysicalObject = null;

    /**
     * Add a link to the <code>SourcePhysicalObject</code>
     *
     * @param link the <code>SourcePhysicalObject</code> to be linked to <code>this</code>
     * @throws IllegalArgumentException if <code>link</code> is <code>null</code>
     * @throws IllegalArgumentException if <code>link</code> and <code>this</code> are two representations of the same MIR object
     * @throws IllegalArgumentException if <code>this</code> is already linked to another <code> SourcePhysicalObject</code>
     * @throws IllegalArgumentException if <code>this</code> is already linked to this <code> SourcePhysicalObject</code>
     */
    final public void addSourcePhysicalObject(MIRPhysicalObject link)
    {
        if (link == null)
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("PhysicalRelationship", "SourcePhysicalObject"));
        if (link._equals(this))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("PhysicalRelationship", "SourcePhysicalObject"));
        // Only one source is allowed. Remove the current one before linking another.
        if (this.hasSourcePhysicalObject != null)
            if (this.hasSourcePhysicalObject._equals(link))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("PhysicalRelationship", "SourcePhysicalObject"));
            else
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("PhysicalRelationship", "SourcePhysicalObject"));

        this.hasSourcePhysicalObject = link;
        // Uses the source's lazy getter, so its collection exists after this call.
        link.getSourceOfPhysicalRelationshipCollection().add(this);
    }

    /**
     * Return the linked <code>SourcePhysicalObject</code>
     *
     * @return the linked <code>SourcePhysicalObject</code>
     */
    final public MIRPhysicalObject getSourcePhysicalObject()
    {
        return this.hasSourcePhysicalObject;
    }

    /**
     * Delete the link to an eventually linked <code>SourcePhysicalObject</code>
     *
     * @return <code>true</code> if a <code>SourcePhysicalObject</code> was linked to <code>this</code>
     */
    final public boolean removeSourcePhysicalObject()
    {
        if (this.hasSourcePhysicalObject != null)
        {
            // Clears this relationship from the source's collection, then drops that collection if
            // it has emptied.
            this.hasSourcePhysicalObject.sourceOfPhysicalRelationships.remove(this);
            if (this.hasSourcePhysicalObject.sourceOfPhysicalRelationships.isEmpty())
                this.hasSourcePhysicalObject.sourceOfPhysicalRelationships = null;
            this.hasSourcePhysicalObject = null;
        }
        else
            return false;
        return true;
    }

    // ------------------------------------------------------------------------
    // Meta data
    // ------------------------------------------------------------------------
    /**
     * The meta class
     */
    private static MIRMetaClass metaClass = MIRPhysicalRelationship.staticGetMetaClass();

    /**
     * Get the meta class associated to the current type of MIR object
     *
     * @return the meta class associated to the current type of MIR object
     */
    static public MIRMetaClass staticGetMetaClass()
    {
        if (metaClass == null)
        {
            // Link ids 207 and 206 name PhysicalObject's 204 and 203 as their reverses. Recipient
            // 54 is MIRPhysicalObject's element type.
            metaClass = new MIRMetaClass(MIRObject.staticGetMetaClass(), MIRElementType.PHYSICAL_RELATIONSHIP, "PhysicalRelationship", false);

            // Association links
            new MIRMetaLink(metaClass /*owner*/, (short)207 /*élémentType*/, "DestinationPhysicalObject", true /*mandatory*/, (byte)0 /*cardinality*/, MIRElementType.PHYSICAL_OBJECT /*recipient*/, (short)204 /*reverse*/);
            // Standard outlinks
            new MIRMetaLink(metaClass /*owner*/, (short)206 /*élémentType*/, "SourcePhysicalObject", true /*mandatory*/, (byte)2 /*cardinality*/, MIRElementType.PHYSICAL_OBJECT /*recipient*/, (short)203 /*reverse*/);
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
        // Both physical objects keep this relationship in name-keyed collections. These are
        // renamed before super._rename, while the old name is still in place.
        if (this.hasDestinationPhysicalObject != null)
            this.hasDestinationPhysicalObject.destinationOfPhysicalRelationships.rename(this, p_name);
        if (this.hasSourcePhysicalObject != null)
            this.hasSourcePhysicalObject.sourceOfPhysicalRelationships.rename(this, p_name);
        super._rename(p_name);
    }

}
