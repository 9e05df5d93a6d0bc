package com.tibco.spotfire.ws.pub._2013._03.library;

import com.tibco.spotfire.ws.pub._2013._03.userdir.PrincipalName;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AclEntry complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AclEntry">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="principalName" type="{http://spotfire.tibco.com/ws/pub/2013/03/userdirectory.xsd}PrincipalName"/>
 *         &lt;element name="permissions">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="permission" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AclEntry", propOrder = {"principalName", "permissions"})
public class AclEntry {

    // required=true is a schema rule only. The setter takes null and the getter never creates a
    // value, so a principal must be set before the entry is sent.
    @XmlElement(required = true)
    protected PrincipalName principalName;
    // The permissions wrapper is required even when it holds no permission elements. An empty
    // Permissions object stands for an entry with zero permissions, which the schema allows.
    @XmlElement(required = true)
    protected Permissions permissions;

    /**
     * Gets the value of the principalName property.
     * 
     * @return
     *     possible object is
     *     {@link PrincipalName }
     *     
     */
    public PrincipalName getPrincipalName() {
        return principalName;
    }

    /**
     * Sets the value of the principalName property.
     * 
     * @param value
     *     allowed object is
     *     {@link PrincipalName }
     *     
     */
    public void setPrincipalName(PrincipalName value) {
        this.principalName = value;
    }

    /**
     * Gets the value of the permissions property.
     * 
     * @return
     *     possible object is
     *     {@link Permissions }
     *     
     */
    public Permissions getPermissions() {
        return permissions;
    }

    /**
     * Sets the value of the permissions property.
     * 
     * @param value
     *     allowed object is
     *     {@link Permissions }
     *     
     */
    public void setPermissions(Permissions value) {
        this.permissions = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="permission" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"permission"})
    public static class Permissions {

        // Each constant is written as its XML string, for example READ as "Read". There is no
        // setter, so callers fill this list through getPermission().
        @XmlSchemaType(name = "string")
        protected List<LibraryPermission> permission;

        /**
         * Gets the value of the permission property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the permission property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getPermission().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link LibraryPermission }
         * 
         * 
         */
        public List<LibraryPermission> getPermission() {
            // Lazy creation means the getter never returns null. After the first call the field
            // holds an empty list, no longer null. The ArrayList does not drop duplicate
            // permissions.
            if (permission == null) {
                permission = new ArrayList<LibraryPermission>();
            }
            return this.permission;
        }

    }

}
