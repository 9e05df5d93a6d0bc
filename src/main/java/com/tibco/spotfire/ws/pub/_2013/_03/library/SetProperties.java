package com.tibco.spotfire.ws.pub._2013._03.library;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Sets properties for a library item to the specified value
 * 
 * 
 * <p>Java class for setProperties complex type
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setProperties", propOrder = {
    "itemId",
    "properties"
})
public class SetProperties {

    protected String itemId;
    // There is no setter for this field. Callers add entries through getProperties, which owns the
    // list.
    protected List<LibraryProperty> properties;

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
     * Gets the value of the properties property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the properties property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProperties().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LibraryProperty }
     * 
     * 
     */
    public List<LibraryProperty> getProperties() {
        // Created lazily, so getProperties never returns null and always returns the same list. An
        // empty list writes no properties elements, which looks the same on the wire as a list
        // that was never touched.
        if (properties == null) {
            properties = new ArrayList<LibraryProperty>();
        }
        return this.properties;
    }

}
