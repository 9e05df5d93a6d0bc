package com.tibco.spotfire.ws.pub._2013._03.library;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for clearPermissions complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="clearPermissions">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="itemId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="includeDescendants" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clearPermissions", propOrder = {"itemId", "includeDescendants"})
public class ClearPermissions {

    // Optional in the schema. A null value leaves the element out of the request.
    protected String itemId;
    // A primitive, so it is always written. It stays false unless set to true.
    protected boolean includeDescendants;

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
     * Gets the value of the includeDescendants property.
     * 
     */
    public boolean isIncludeDescendants() {
        return includeDescendants;
    }

    /**
     * Sets the value of the includeDescendants property.
     * 
     */
    public void setIncludeDescendants(boolean value) {
        this.includeDescendants = value;
    }

}
