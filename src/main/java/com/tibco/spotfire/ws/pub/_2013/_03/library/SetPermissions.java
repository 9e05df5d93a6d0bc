package com.tibco.spotfire.ws.pub._2013._03.library;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Sets ACL entries for a library item
 * 
 * 
 * <p>Java class for setPermissions complex type
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setPermissions", propOrder = {
    "itemId",
    "aclEntry"
})
public class SetPermissions {

    // A null itemId or aclEntry is left out of the XML. Fields are written in propOrder sequence:
    // itemId, then aclEntry.
    protected String itemId;
    // This is one collection object, not a list. setAclEntry replaces it whole, and nothing is
    // merged here.
    protected AclEntryCollection aclEntry;

    /**
     * Gets the value of the itemId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getItemId() {
        return itemId;
    }

    /**
     * Sets the value of the itemId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setItemId(String value) {
        this.itemId = value;
    }

    /**
     * Gets the value of the aclEntry property.
     * 
     * @return
     *     possible object is
     *     {@link AclEntryCollection }
     *     
     */
    public AclEntryCollection getAclEntry() {
        return aclEntry;
    }

    /**
     * Sets the value of the aclEntry property.
     * 
     * @param value
     *     allowed object is
     *     {@link AclEntryCollection }
     *     
     */
    public void setAclEntry(AclEntryCollection value) {
        this.aclEntry = value;
    }

}
