package com.tibco.spotfire.ws.pub._2013._03.library;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getPermissionsResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getPermissionsResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://spotfire.tibco.com/ws/pub/2013/03/library.xsd}AclEntryCollection" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPermissionsResponse", propOrder = {"_return"})
public class GetPermissionsResponse {

    // Named _return because return is a Java keyword. The element is optional, so the value may be
    // null.
    @XmlElement(name = "return")
    protected AclEntryCollection _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link AclEntryCollection }
     *     
     */
    public AclEntryCollection getReturn() {
        // Returns null when the response held no return element. Callers must check before reading
        // entries.
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link AclEntryCollection }
     *     
     */
    public void setReturn(AclEntryCollection value) {
        this._return = value;
    }

}
