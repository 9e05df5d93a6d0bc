package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 *
 * This element represents mapping between dimensions and foreign keys
 *
 */
public class MIRAssociationRoleNameMap
    extends MIRModelObject
{
    /**
     * Constructs a <code>MIRAssociationRoleNameMap</code> object.
     */
    public MIRAssociationRoleNameMap()
    {}

    /**
     * Constructs a copy of the specified <code>MIRAssociationRoleNameMap</code> object.
     * @param _original
     *      (MIRAssociationRoleNameMap) The object to copy.
     */
    public MIRAssociationRoleNameMap(MIRAssociationRoleNameMap _original)
    {
        // Copying goes through setFrom, so this constructor and clone() always produce the same
        // state.
        setFrom(_original);
    }

    /**
     * Returns a shallow copy of this object.
     * @return A copy of this object.
     */
    public Object clone()
    {
        return new MIRAssociationRoleNameMap(this);
    }


    /**
     * Returns an integer value representing the exact type of this object.
     * @return Always returns the association role name map type.
     */
    public short getElementType()
    {
        // This type code must stay equal to the one registered in staticGetMetaClass.
        return MIRElementType.ASSOCIATION_ROLE_NAME_MAP;
    }

    /**
     * Only the foreign key acts as the owner. The source and destination attributes are plain
     * links and never become the parent.
     */
    public MIRObject getParent()
    {
        if (hasForeignKey != null) return hasForeignKey;
        return super.getParent();
    }
    public int getParentCount()
    {
        // This adds one for the foreign key on top of whatever parents the superclass reports.
        return (hasForeignKey != null ? 1 : 0) + super.getParentCount();
    }

    protected transient MIRAttribute hasDestinationAttribute = null;
    /**
     * Sets the destination attribute to which this association role name map points.
     * @param newDestinationAttribute
     *      (MIRAttribute) The new destination attribute.
     */
    public final void addDestinationAttribute(MIRAttribute newDestinationAttribute)
    {
        // The checks run in a fixed order: null, self, the same attribute twice, then a different
        // attribute. Each map holds at most one destination attribute, so callers must call
        // removeDestinationAttribute before relinking.
        if (newDestinationAttribute == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("AssociationRoleNameMap", "DestinationAttribute"));
        }
        if (newDestinationAttribute._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("AssociationRoleNameMap", "DestinationAttribute"));
        }

        if (hasDestinationAttribute != null) {
            if (hasDestinationAttribute._equals(newDestinationAttribute)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("AssociationRoleNameMap", "DestinationAttribute"));
            } else {
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("AssociationRoleNameMap", "DestinationAttribute"));
            }
        }

        // Both ends are set so the attribute's collection lists this map.
        // removeDestinationAttribute relies on finding it there.
        hasDestinationAttribute = newDestinationAttribute;
        newDestinationAttribute.getDestinationOfAssociationRoleNameMapCollection().add(this);
    }

    /**
     * Gets the destination attribute to which this association role name map points.
     * @return
     *      (MIRAttribute) The destination attribute.
     */
    public final MIRAttribute getDestinationAttribute()
    {
        return hasDestinationAttribute;
        }

    /**
     * Removes the destination attribute to which this association role name map points.
     * @return Whether the operation succeeded.
     */
    public final boolean removeDestinationAttribute()
    {
        if (hasDestinationAttribute != null) {
            hasDestinationAttribute.destinationOfAssociationRoleNameMaps.remove(this);
            // An emptied collection is dropped to null, so code reading the attribute's collection
            // field must allow null.
            if (hasDestinationAttribute.destinationOfAssociationRoleNameMaps.isEmpty()) {
                hasDestinationAttribute.destinationOfAssociationRoleNameMaps = null;
            }

            hasDestinationAttribute = null;
            return true;
        }
        return false;
    }

    protected transient MIRForeignKey hasForeignKey = null;
    /**
     * Sets the foreign key that is used in the role pair join as a destination.
     * @param newForeignKey
     *      (MIRForeignKey) The new foreign key.
     */
    public final void addForeignKey(MIRForeignKey newForeignKey)
    {
        // This follows the same rules as addDestinationAttribute, with at most one foreign key per
        // map.
        if (newForeignKey == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("AssociationRoleNameMap", "ForeignKey"));
        }
        if (newForeignKey._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("AssociationRoleNameMap", "ForeignKey"));
    }

        if (hasForeignKey != null) {
            if (hasForeignKey._equals(newForeignKey)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("AssociationRoleNameMap", "ForeignKey"));
            } else {
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("AssociationRoleNameMap", "ForeignKey"));
            }
        }

        // The foreign key becomes the parent reported by getParent from here on.
        hasForeignKey = newForeignKey;
        newForeignKey.getAssociationRoleNameMapCollection().add(this);
    }

    /**
     * Gets the foreign key that is used in the role pair join as a destination.
     * @return
     *      (MIRForeignKey) The foreign key.
     */
    public final MIRForeignKey getForeignKey()
    {
        return hasForeignKey;
        }

    /**
     * Removes the foreign key that is used in the role pair join as a destination.
     * @return Whether the operation succeeded.
     */
    public final boolean removeForeignKey()
    {
        if (hasForeignKey != null) {
            hasForeignKey.associationRoleNameMaps.remove(this);
            // The foreign key's collection goes back to null once its last map is removed.
            if (hasForeignKey.associationRoleNameMaps.isEmpty()) {
                hasForeignKey.associationRoleNameMaps = null;
            }

            hasForeignKey = null;
            return true;
        }
        return false;
    }

    protected transient MIRAttribute hasSourceAttribute = null;
    /**
     * Sets the source attribute to which this association role name map points.
     * @param newSourceAttribute
     *      (MIRAttribute) The new source attribute.
     */
    public final void addSourceAttribute(MIRAttribute newSourceAttribute)
    {
        if (newSourceAttribute == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("AssociationRoleNameMap", "SourceAttribute"));
        }
        if (newSourceAttribute._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("AssociationRoleNameMap", "SourceAttribute"));
        }

        if (hasSourceAttribute != null) {
            if (hasSourceAttribute._equals(newSourceAttribute)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("AssociationRoleNameMap", "SourceAttribute"));
            } else {
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("AssociationRoleNameMap", "SourceAttribute"));
            }
        }

        hasSourceAttribute = newSourceAttribute;
        newSourceAttribute.getSourceOfAssociationRoleNameMapCollection().add(this);
    }

    /**
     * Gets the source attribute to which this association role name map points.
     * @return
     *      (MIRAttribute) The source attribute.
     */
    public final MIRAttribute getSourceAttribute()
    {
        return hasSourceAttribute;
        }

    /**
     * Removes the source attribute to which this association role name map points.
     * @return Whether the operation succeeded.
     */
    public final boolean removeSourceAttribute()
    {
        if (hasSourceAttribute != null) {
            hasSourceAttribute.sourceOfAssociationRoleNameMaps.remove(this);
            // The source attribute's collection goes back to null once its last map is removed.
            if (hasSourceAttribute.sourceOfAssociationRoleNameMaps.isEmpty()) {
                hasSourceAttribute.sourceOfAssociationRoleNameMaps = null;
            }

            hasSourceAttribute = null;
            return true;
        }
        return false;
    }

    /**
     * The static initializer builds the meta class once. The null check in staticGetMetaClass
     * means an earlier call during class loading is not repeated.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();
    /**
     * Returns the meta class containing static information about this class
     * @return The meta class for this class.
     */
    public static MIRMetaClass staticGetMetaClass()
    {
        if (metaClass == null) {
            // The parent meta class mirrors the Java superclass, and 19 matches getElementType.
            metaClass = new MIRMetaClass(MIRModelObject.staticGetMetaClass(), MIRElementType.ASSOCIATION_ROLE_NAME_MAP, "AssociationRoleNameMap", false);

            // These link names match the suffixes of the add, get and remove methods for each
            // link.
            new MIRMetaLink(metaClass, (short) 14, "DestinationAttribute", true, (byte) 0, MIRElementType.ATTRIBUTE, (short) 16);
            new MIRMetaLink(metaClass, (short) 13, "ForeignKey", true, (byte) 2, MIRElementType.FOREIGN_KEY, (short) 124);
            new MIRMetaLink(metaClass, (short) 15, "SourceAttribute", true, (byte) 0, MIRElementType.ATTRIBUTE, (short) 17);
        }
        return metaClass;
    }

    /**
     * Gets the meta class that contains static information about this class.
     * @return The meta class for this class.
     */
    public MIRMetaClass getMetaClass()
    {
        return staticGetMetaClass();
    }

    /**
     * Sets the name of this object to <i>newName</i>, first renaming it in the collections
     * of the linked objects.
     * @param newName The new name of the object.
     */
    protected void _rename(String newName)
    {
        // Each linked collection is renamed before super._rename, so the collections are updated
        // while the object still carries its old name.
        if (hasDestinationAttribute != null) hasDestinationAttribute.destinationOfAssociationRoleNameMaps.rename(this, newName);
        if (hasForeignKey != null) hasForeignKey.associationRoleNameMaps.rename(this, newName);
        if (hasSourceAttribute != null) hasSourceAttribute.sourceOfAssociationRoleNameMaps.rename(this, newName);
        super._rename(newName);
    }
}
