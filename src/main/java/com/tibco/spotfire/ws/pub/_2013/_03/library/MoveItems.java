package com.tibco.spotfire.ws.pub._2013._03.library;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for the moveItems complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="moveItems">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="itemIds" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="destinationFolderId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="conflictResolution" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "moveItems", propOrder = {
    "itemIds",
    "destinationFolderId",
    "conflictResolution"
})
public class MoveItems {

    // The field order must stay in line with propOrder, which fixes the element order on the wire.
    protected List<String> itemIds;
    protected String destinationFolderId;
    // The enum is written as its XML string value, matching the string-typed schema element.
    @XmlSchemaType(name = "string")
    protected LibraryConflictResolution conflictResolution;

    /**
     * Gets the value of the itemIds property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the itemIds property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getItemIds().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     * 
     * 
     */
    public List<String> getItemIds() {
        // The list is created lazily, so this getter never returns null. The list stays null until
        // first use, and a null list and an empty list both marshal as zero itemIds elements,
        // which minOccurs 0 allows.
        if (itemIds == null) {
            itemIds = new ArrayList<String>();
        }
        return this.itemIds;
    }

    /**
     * Gets the value of the destinationFolderId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDestinationFolderId() {
        return destinationFolderId;
    }

    /**
     * Sets the value of the destinationFolderId property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDestinationFolderId(String value) {
        // The schema declares this element without minOccurs 0, so it is required. A null value is
        // left out of the XML.
        this.destinationFolderId = value;
    }

    /**
     * Gets the value of the conflictResolution property.
     * 
     * @return possible object is {@link LibraryConflictResolution }
     * 
     */
    public LibraryConflictResolution getConflictResolution() {
        return conflictResolution;
    }

    /**
     * Sets the value of the conflictResolution property.
     * 
     * @param value
     *            allowed object is {@link LibraryConflictResolution }
     * 
     */
    public void setConflictResolution(LibraryConflictResolution value) {
        // This element is also required by the schema. It stays null, and is omitted, until set.
        this.conflictResolution = value;
    }

}
