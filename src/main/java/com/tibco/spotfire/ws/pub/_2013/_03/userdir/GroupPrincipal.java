package com.tibco.spotfire.ws.pub._2013._03.userdir;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GroupPrincipal complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupPrincipal", propOrder = {
    "immutable",
    "fixed"
})
public class GroupPrincipal
    extends SpotfirePrincipal
{

    // Primitive booleans are never null, so both flags are always written and default to false.
    // They follow the inherited SpotfirePrincipal properties in the XML.
    protected boolean immutable;
    protected boolean fixed;

    /**
     * Gets the value of the immutable property.
     * 
     */
    public boolean isImmutable() {
        return immutable;
    }

    /**
     * Sets the value of the immutable property.
     * 
     */
    public void setImmutable(boolean value) {
        this.immutable = value;
    }

    /**
     * Gets the value of the fixed property.
     * 
     */
    public boolean isFixed() {
        return fixed;
    }

    /**
     * Sets the value of the fixed property.
     * 
     */
    public void setFixed(boolean value) {
        this.fixed = value;
    }

}
