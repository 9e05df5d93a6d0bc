package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 * A formal relationship between Terms.
 */
public class MIRTermRelationship extends MIRElement {

    /**
     * Default constructor.
     */
    public MIRTermRelationship() {
        super();
    }

    /**
     * Copy constructor.
     *
     * @param original Object to be copied.
     */
    public MIRTermRelationship(MIRTermRelationship original) {
        super();
        // This runs the override below, which also copies the five relationship attributes.
        setFrom(original);
    }

    /**
     * Returns a copy of this object.
     *
     * @return Copy of the object.
     */
    @Override
    public Object clone() {
        return new MIRTermRelationship(this);
    }

    /**
     * Returns the element type of this object.
     *
     * @return Element type.
     */
    @Override
    public short getElementType() {
        // 204 is the type that setFrom tests for and equals the 0xCC meta class id.
        return MIRElementType.TERM_RELATIONSHIP;
    }

    @Override
    public void setFrom(MIR_Object mir_object) {
        super.setFrom(mir_object);

        // The attributes are copied only when the source is a term relationship; other sources get
        // only what super.setFrom copies. This override copies no source, destination or glossary
        // model link, so a clone starts without them.
        if (mir_object.isInstanceOf(MIRElementType.TERM_RELATIONSHIP)) {
            // The values go through the setters, so copied nulls turn into the same defaults as
            // direct calls.
            setDestinationMultiplicity(((MIRTermRelationship) mir_object).getDestinationMultiplicity());
            setDestinationRoleName(((MIRTermRelationship) mir_object).getDestinationRoleName());
            setSourceMultiplicity(((MIRTermRelationship) mir_object).getSourceMultiplicity());
            setSourceRoleName(((MIRTermRelationship) mir_object).getSourceRoleName());
            setType(((MIRTermRelationship) mir_object).getType());
        }
    }


    /**
     * Returns the primary parent, as defined by the meta class.
     *
     * @return Primary parent.
     * @see MIRObject#getParent()
     */
    @Override
    public MIRObject getParent() {
        if (hasGlossaryModel != null)
            return hasGlossaryModel;
        return super.getParent();
    }

    /**
     * Returns the number of parent objects in this object.
     *
     * @return Number of parent objects.
     * @see MIRObject#getParent()
     */
    @Override
    public int getParentCount() {
        return super.getParentCount() + ((hasGlossaryModel != null) ? 1 : 0);
    }

    //
    // aDestinationMultiplicity
    //

    protected transient String aDestinationMultiplicity = "0";

    /**
     * Sets the Destination Multiplicity.
     *
     * @param multiplicity Multiplicity of the Destination Term.
     * @see #getDestinationMultiplicity()
     */
    public final void setDestinationMultiplicity(String multiplicity) {
        // A null value becomes "0", the same default as the field initializer and meta attribute
        // 314. Any other string is stored as given, without checks.
        if (multiplicity == null)
            aDestinationMultiplicity = "0";
        else
            aDestinationMultiplicity = multiplicity;
    }

    /**
     * Returns the Destination Multiplicity.
     *
     * @return Multiplicity of the Destination Term.
     * @see #setDestinationMultiplicity(String)
     */
    public final String getDestinationMultiplicity() {
        return aDestinationMultiplicity;
    }

    //
    // aDestinationRoleName
    //

    protected transient String aDestinationRoleName = "";

    /**
     * Sets the Destination Role Name.
     *
     * @param destinationRoleName Role name to set.
     * @see #getDestinationRoleName()
     */
    public final void setDestinationRoleName(String destinationRoleName) {
        // A null value becomes "", which matches the field default and meta attribute 316.
        if (destinationRoleName == null)
            aDestinationRoleName = "";
        else
            aDestinationRoleName = destinationRoleName;
    }

    /**
     * Returns the Destination Role Name.
     *
     * @return Role name.
     * @see #setDestinationRoleName(String)
     */
    public final String getDestinationRoleName() {
        return aDestinationRoleName;
    }

    //
    // aSourceMultiplicity
    //

    protected transient String aSourceMultiplicity = "0";

    /**
     * Sets the Source Multiplicity.
     *
     * @param multiplicity Multiplicity of the Source Term.
     * @see #getSourceMultiplicity()
     */
    public final void setSourceMultiplicity(String multiplicity) {
        // A null value becomes "0", which matches the field default and meta attribute 313. The
        // value is not checked otherwise.
        if (multiplicity == null)
            aSourceMultiplicity = "0";
        else
            aSourceMultiplicity = multiplicity;
    }

    /**
     * Returns the Source Multiplicity.
     *
     * @return Multiplicity of the Source Term.
     * @see #setSourceMultiplicity(String)
     */
    public final String getSourceMultiplicity() {
        return aSourceMultiplicity;
    }

    //
    // aSourceRoleName
    //

    protected transient String aSourceRoleName = "";

    /**
     * Sets the Source Role Name.
     *
     * @param sourceRoleName Role name to set.
     * @see #getSourceRoleName()
     */
    public final void setSourceRoleName(String sourceRoleName) {
        // A null value becomes "", which matches the field default and meta attribute 315.
        if (sourceRoleName == null)
            aSourceRoleName = "";
        else
            aSourceRoleName = sourceRoleName;
    }

    /**
     * Returns the Source Role Name.
     *
     * @return Role name.
     * @see #setSourceRoleName(String)
     */
    public final String getSourceRoleName() {
        return aSourceRoleName;
    }

    //
    // aType
    //

    protected transient byte aType = 2;

    /**
     * Sets the Type.
     *
     * @param type Type value.
     * @see #getType()
     * @see MIRTermRelationshipType
     */
    public final void setType(byte type) {
        // Any byte is accepted, with no range check. The default of 2 matches the default given to
        // meta attribute 311.
        aType = type;
    }

    /**
     * Returns the Type.
     *
     * @return Type value.
     * @see #setType(byte)
     * @see MIRTermRelationshipType
     */
    public final byte getType() {
        return aType;
    }

    //
    // DestinationTerm
    //

    protected transient MIRTerm hasDestinationTerm = null;

    /**
     * Associates the Destination Term with the Term Relationship.
     *
     * @param destinationTerm Term to destine the relationship to.
     * @see #getDestinationTerm()
     * @see #removeDestinationTerm()
     */
    public final void addDestinationTerm(MIRTerm destinationTerm) {
        if (destinationTerm == null)
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TermRelationship", "DestinationTerm"));
        // Rejects the case where the term is the same object as this relationship under _equals.
        if (destinationTerm._equals(this))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TermRelationship", "DestinationTerm"));

        // A relationship has one destination term, and removeDestinationTerm must come first to
        // change it. This check is independent of the source term, so one term may be both source
        // and destination.
        if (hasDestinationTerm != null) {
            if (hasDestinationTerm._equals(destinationTerm))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TermRelationship", "DestinationTerm"));
            else
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TermRelationship", "DestinationTerm"));
        }

        // The reference is set first, then this relationship is added to the term's collection,
        // which is created if absent.
        hasDestinationTerm = destinationTerm;
        hasDestinationTerm.getDestinationOfTermRelationshipCollection().add(this);
    }

    /**
     * Returns the Destination Term.
     *
     * @return Destination Term.
     * @see #addDestinationTerm(MIRTerm)
     * @see #removeDestinationTerm()
     */
    public final MIRTerm getDestinationTerm() {
        return hasDestinationTerm;
    }

    /**
     * Breaks the relationship between the Term Relationship and the Destination Term.
     *
     * @return <code>true</code> if the Destination Term was removed.
     * @see #addDestinationTerm(MIRTerm)
     * @see #getDestinationTerm()
     */
    public final boolean removeDestinationTerm() {
        if (hasDestinationTerm != null) {
            // The term's collection goes back to null once empty, matching the null-means-empty
            // convention used for owner collections.
            hasDestinationTerm.destinationOfTermRelationships.remove(this);
            if (hasDestinationTerm.destinationOfTermRelationships.isEmpty())
                hasDestinationTerm.destinationOfTermRelationships = null;
            hasDestinationTerm = null;
            return true;
        }
        return false;
    }

    //
    // GlossaryModel
    //

    protected transient MIRGlossaryModel hasGlossaryModel = null;

    /**
     * Relates the Term Relationship with a Glossary Model.
     *
     * @param glossaryModel Glossary Model.
     * @see #getGlossaryModel()
     * @see #removeGlossaryModel()
     */
    public final void addGlossaryModel(MIRGlossaryModel glossaryModel) {
        if (glossaryModel == null)
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TermRelationship", "GlossaryModel"));
        if (glossaryModel._equals(this))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TermRelationship", "GlossaryModel"));

        // Only one glossary model is allowed. Re-adding the same one gives CANNOT_ADD_TWICE and a
        // different one gives ALREADY_LINKED.
        if (hasGlossaryModel != null) {
            if (hasGlossaryModel._equals(glossaryModel))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TermRelationship", "GlossaryModel"));
            else
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TermRelationship", "GlossaryModel"));
        }

        // Both sides are linked. getTermRelationshipCollection creates the model's collection when
        // needed.
        hasGlossaryModel = glossaryModel;
        hasGlossaryModel.getTermRelationshipCollection().add(this);
    }

    /**
     * Returns the Glossary Model.
     *
     * @return Glossary Model.
     * @see #addGlossaryModel(MIRGlossaryModel)
     * @see #removeGlossaryModel()
     */
    public final MIRGlossaryModel getGlossaryModel() {
        return hasGlossaryModel;
    }

    /**
     * Removes the Glossary Model.
     *
     * @return <code>true</code> if the value was removed.
     * @see #addGlossaryModel(MIRGlossaryModel)
     * @see #getGlossaryModel()
     */
    public final boolean removeGlossaryModel() {
        if (hasGlossaryModel != null) {
            // The model's collection exists because addGlossaryModel filled it. It is reset to
            // null when it empties.
            hasGlossaryModel.termRelationships.remove(this);
            if (hasGlossaryModel.termRelationships.isEmpty())
                hasGlossaryModel.termRelationships = null;
            hasGlossaryModel = null;
            return true;
        }
        return false;
    }

    //
    // SourceTerm
    //

    protected transient MIRTerm hasSourceTerm = null;

    /**
     * Associates the Source Term with the Term Relationship.
     *
     * @param sourceTerm Source Term.
     * @see #getSourceTerm()
     * @see #removeSourceTerm()
     */
    public final void addSourceTerm(MIRTerm sourceTerm) {
        if (sourceTerm == null)
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("TermRelationship", "SourceTerm"));
        if (sourceTerm._equals(this))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("TermRelationship", "SourceTerm"));

        // One source term only, checked independently of the destination term.
        if (hasSourceTerm != null) {
            if (hasSourceTerm._equals(sourceTerm))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("TermRelationship", "SourceTerm"));
            else
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TermRelationship", "SourceTerm"));
        }

        // The reference is set first, then this relationship joins the term's source collection,
        // which is created if absent.
        hasSourceTerm = sourceTerm;
        hasSourceTerm.getSourceOfTermRelationshipCollection().add(this);
    }

    /**
     * Returns the Source Term.
     *
     * @return Source Term.
     * @see #addSourceTerm(MIRTerm)
     * @see #removeSourceTerm()
     */
    public final MIRTerm getSourceTerm() {
        return hasSourceTerm;
    }

    /**
     * Breaks down the relationship between the Term Relationship and the Source Term.
     *
     * @return <code>true</code> if the Source Term was removed.
     * @see #addSourceTerm(MIRTerm)
     * @see #getSourceTerm()
     */
    public final boolean removeSourceTerm() {
        if (hasSourceTerm != null) {
            // The term's source collection is reset to null once empty, as on the destination
            // side.
            hasSourceTerm.sourceOfTermRelationships.remove(this);
            if (hasSourceTerm.sourceOfTermRelationships.isEmpty())
                hasSourceTerm.sourceOfTermRelationships = null;
            hasSourceTerm = null;
            return true;
        }
        return false;
    }

    //
    // Meta Class
    //

    private static MIRMetaClass metaClass = staticGetMetaClass();

    static public MIRMetaClass staticGetMetaClass() {
        // The static field initializer calls this during class loading. The meta class, its
        // attributes and its links are built once and then returned from the cache.
        if (metaClass == null) {
            //
            // Meta Class
            //
            metaClass = new MIRMetaClass(MIRElement.staticGetMetaClass(), MIRElementType.TERM_RELATIONSHIP, "TermRelationship", false);

            //
            // Meta Attributes
            //
            new MIRMetaAttribute(metaClass, MIRAttributeType.TERM_RELATIONSHIP__TYPE, "Type", "java.lang.Byte", MIRTermRelationshipType.class, Byte.valueOf((byte) 2));
            // Each attribute default must stay equal to the matching field initializer and setter
            // null default, or new objects and meta data will disagree.
            new MIRMetaAttribute(metaClass, MIRAttributeType.TERM_RELATIONSHIP__SOURCE_MULTIPLICITY, "SourceMultiplicity", "java.lang.String", null, "0");
            new MIRMetaAttribute(metaClass, MIRAttributeType.TERM_RELATIONSHIP__DESTINATION_MULTIPLICITY, "DestinationMultiplicity", "java.lang.String", null, "0");
            new MIRMetaAttribute(metaClass, MIRAttributeType.TERM_RELATIONSHIP__SOURCE_ROLE_NAME, "SourceRoleName", "java.lang.String", null, "");
            new MIRMetaAttribute(metaClass, MIRAttributeType.TERM_RELATIONSHIP__DESTINATION_ROLE_NAME, "DestinationRoleName", "java.lang.String", null, "");

            //
            // Meta Links
            //
            new MIRMetaLink(metaClass, (short) 571, "DestinationTerm", true, (byte) 1, MIRElementType.TERM, (short) 572);
            new MIRMetaLink(metaClass, (short) 562, "GlossaryModel", true, (byte) 2, MIRElementType.GLOSSARY_MODEL, (short) 561);
            new MIRMetaLink(metaClass, (short) 569, "SourceTerm", true, (byte) 1, MIRElementType.TERM, (short) 570);
        }
        return metaClass;
    }

    @Override
    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }

    @Override
    protected void _rename(String newName) {
        // Each owner collection that holds this relationship is renamed before super._rename,
        // while the old name is still in place. Unlinked owners are skipped.
        if (hasDestinationTerm != null) {
            hasDestinationTerm.destinationOfTermRelationships.rename(this, newName);
        }
        if (hasGlossaryModel != null) {
            hasGlossaryModel.termRelationships.rename(this, newName);
        }
        if (hasSourceTerm != null) {
            hasSourceTerm.sourceOfTermRelationships.rename(this, newName);
        }
        super._rename(newName);
    }

}
