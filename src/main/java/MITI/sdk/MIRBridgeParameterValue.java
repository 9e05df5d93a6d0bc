package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 *
 * Holds the value of the bridge to a given bridge parameter
 *
 */
public class MIRBridgeParameterValue
    extends MIRObject
{
    /**
     * Constructs a <code>MIRBridgeParameterValue</code> object.
     */
    public MIRBridgeParameterValue()
    {}

    /**
     * Constructs a copy of the specified <code>MIRBridgeParameterValue</code> object.
     * @param _original
     *      (MIRBridgeParameterValue) The object to copy.
     */
    public MIRBridgeParameterValue(MIRBridgeParameterValue _original)
    {
        setFrom(_original);
    }

    /**
     * Returns a shallow copy of this object.
     * @return A copy of this object.
     */
    public Object clone()
    {
        return new MIRBridgeParameterValue(this);
    }


    /**
     * Returns an integer value representing the exact type of this object.
     * @return Always returns the bridge parameter value type.
     */
    public short getElementType()
    {
        // This type code must match the one tested in setFrom and registered in
        // staticGetMetaClass.
        return MIRElementType.BRIDGE_PARAMETER_VALUE;
    }

    /**
     * Sets the value of this object to match an existing <code>MIRBridgeParameterValue</code>.
     * @param _original
     *      (MIRBridgeParameterValue) The object to copy.
     */
    public void setFrom(MIR_Object _original)
    {
        super.setFrom(_original);
        // The value is copied only when the source is a bridge parameter value.
        if (_original.isInstanceOf(MIRElementType.BRIDGE_PARAMETER_VALUE)) {
            setValue(((MIRBridgeParameterValue)_original).getValue());
        }
    }

    public MIRObject getParent()
    {
        // The harvestable content, when set, is the parent.
        if (hasHarvestableContent != null) return hasHarvestableContent;
        return super.getParent();
    }
    public int getParentCount()
    {
        return (hasHarvestableContent != null ? 1 : 0) + super.getParentCount();
    }

    /**
     * The value is never null, because setValue stores "" for null, which matches the meta
     * attribute default.
     */
    protected transient String aValue = "";
    /**
     * Holds the value of the bridge to a given bridge parameter
     *
     * @param v
     *      (String) The new value.
     */
    public final void setValue(String v)
    {
        if (v == null) {
            aValue = "";
        } else {
            aValue = v;
        }
    }

    /**
     * Returns the bridge parameter value
     *
     * @return The bridge parameter value
     */
    public final String getValue()
    {
        return aValue;
    }

    protected transient MIRHarvestableContent hasHarvestableContent = null;
    /**
     * Adds a parameter to a job
     *
     * @param _harvestableContent
     *      (MIRHarvestableContent) The new relation.
     */
    public final void addHarvestableContent(MIRHarvestableContent _harvestableContent)
    {
        if (_harvestableContent == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("BridgeParameterValue", "HarvestableContent"));
        }
        if (_harvestableContent._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("BridgeParameterValue", "HarvestableContent"));
        }
        if (hasHarvestableContent != null) {
            if (hasHarvestableContent._equals(_harvestableContent)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("BridgeParameterValue", "HarvestableContent"));
            } else {
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("BridgeParameterValue", "HarvestableContent"));
            }
        }
        // The name must be unique among the content's parameter values. The check is skipped when
        // the content has no collection yet. It runs before any field changes, so a collision
        // leaves both objects untouched.
        if (_harvestableContent.bridgeParameterValues != null && !_harvestableContent._allowName(_harvestableContent.bridgeParameterValues, this)) {
            throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("HarvestableContent", _harvestableContent.getPath(), "BridgeParameterValue", "Object", getName()));
        }
        // The field and the content's collection are set together, so removeHarvestableContent
        // finds this object there.
        hasHarvestableContent = _harvestableContent;
        _harvestableContent.getBridgeParameterValueCollection().add(this);
    }

    /**
     * Gets the harvestable content this parameter value belongs to.
     *
     * @return The harvestable content.
     */
    public final MIRHarvestableContent getHarvestableContent()
    {
        return hasHarvestableContent;
    }

    /**
     * Removes a relation to a HarvestableContent
     * @return Whether the operation succeeded.
     */
    public final boolean removeHarvestableContent()
    {
        if (hasHarvestableContent != null) {
            hasHarvestableContent.bridgeParameterValues.remove(this);
            if (hasHarvestableContent.bridgeParameterValues.isEmpty()) {
                // The content's collection goes back to null once its last value is removed, which
                // is why the name check tests for null.
                hasHarvestableContent.bridgeParameterValues = null;
            }
            hasHarvestableContent = null;
            return true;
        }
        return false;
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();
    /**
     * Returns the meta class containing static information about this class
     * @return The meta class for this class.
     * @hidden
     */
    public static MIRMetaClass staticGetMetaClass()
    {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRObject.staticGetMetaClass(), MIRElementType.BRIDGE_PARAMETER_VALUE, "BridgeParameterValue", false);

            new MIRMetaAttribute(metaClass, MIRAttributeType.BRIDGE_PARAMETER_VALUE__VALUE, "Value", "java.lang.String", null, "");
            // The link name matches the add, get and remove method suffixes.
            new MIRMetaLink(metaClass, (short) 897, "HarvestableContent", true, (byte) 2, MIRElementType.HARVESTABLE_CONTENT, (short) 900);
        }
        return metaClass;
    }

    /**
     * Gets the meta class that contains static information about this class.
     * @return The meta class for this class.
     * @hidden
     */
    public MIRMetaClass getMetaClass()
    {
        return staticGetMetaClass();
    }

    /**
     * Verifies that <i>this</i> has a valid name that is unique in the naming context defined
     * by the parent object. Returns <tt>false</tt> if the name collides in the parent.
     */
    protected boolean _isValidName()
    {
        // This applies the same uniqueness rule that addHarvestableContent enforces, so a name
        // that would collide in the owning content is invalid.
        if (hasHarvestableContent != null && !hasHarvestableContent._allowName(hasHarvestableContent.bridgeParameterValues, this)) return false;
        return super._isValidName();
    }

    /**
     * Sets the name of this object to <i>newName</i>, first renaming it in the parameter value
     * collection of the owning harvestable content.
     * @param newName The new name of the object.
     */
    protected void _rename(String newName)
    {
        // The value is renamed in the owning content's collection before its own name changes.
        if (hasHarvestableContent != null) hasHarvestableContent.bridgeParameterValues.rename(this, newName);
        super._rename(newName);
    }
}
