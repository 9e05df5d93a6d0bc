package com.tibco.spotfire.ws.pub._2013._03.library;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The searchItems operation performs a search within a folder as a specific user name
 * 
 * 
 * <p>Java class for searchItemsAsUserResponse complex type
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "searchItemsAsUserResponse", propOrder = {
    "_return"
})
public class SearchItemsAsUserResponse {

    // The Java field cannot be named return because that is a keyword. This annotation keeps the
    // XML element name as return.
    @XmlElement(name = "return")
    protected List<LibraryItem> _return;

    /**
     * Gets the value of the return property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the return property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReturn().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LibraryItem }
     * 
     * 
     */
    public List<LibraryItem> getReturn() {
        // Created on first access, so getReturn never returns null. An empty list means the
        // response held no return elements.
        if (_return == null) {
            _return = new ArrayList<LibraryItem>();
        }
        return this._return;
    }

}
