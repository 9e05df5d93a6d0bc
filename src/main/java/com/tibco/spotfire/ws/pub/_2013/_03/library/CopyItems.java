package com.tibco.spotfire.ws.pub._2013._03.library;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for copyItems complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="copyItems">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="itemIds" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="destinationFolderId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="conflictResolution" type="{http://spotfire.tibco.com/ws/pub/2013/03/library.xsd}LibraryConflictResolution" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "copyItems", propOrder = {"itemIds", "destinationFolderId", "conflictResolution"})
public class CopyItems {

    // Each id becomes a separate "itemIds" element with no wrapper, in list order. An empty or
    // untouched list writes none.
    protected List<String> itemIds;
    // Optional. A null value omits the element from the request.
    protected String destinationFolderId;
    // Written as the enum's XML string, for example KEEP_OLD as "KeepOld". A null value omits the
    // element.
    @XmlSchemaType(name = "string")
    protected LibraryConflictResolution conflictResolution;

    /**
     * Gets the value of the itemIds property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the itemIds property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getItemIds().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getItemIds() {
        // Created on first access, so the getter never returns null. There is no setter, so
        // callers must add ids through this list.
        if (itemIds == null) {
            itemIds = new ArrayList<String>();
        }
        return this.itemIds;
    }

    /**
     * Gets the value of the destinationFolderId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDestinationFolderId() {
        return destinationFolderId;
    }

    /**
     * Sets the value of the destinationFolderId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDestinationFolderId(String value) {
        this.destinationFolderId = value;
    }

    /**
     * Gets the value of the conflictResolution property.
     * 
     * @return
     *     possible object is
     *     {@link LibraryConflictResolution }
     *     
     */
    public LibraryConflictResolution getConflictResolution() {
        return conflictResolution;
    }

    /**
     * Sets the value of the conflictResolution property.
     * 
     * @param value
     *     allowed object is
     *     {@link LibraryConflictResolution }
     *     
     */
    public void setConflictResolution(LibraryConflictResolution value) {
        this.conflictResolution = value;
    }

}
