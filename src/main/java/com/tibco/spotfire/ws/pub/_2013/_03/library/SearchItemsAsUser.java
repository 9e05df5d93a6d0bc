package com.tibco.spotfire.ws.pub._2013._03.library;

import com.tibco.spotfire.ws.pub._2013._03.userdir.UserName;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The searchItems operation performs a search within a folder as a specific user name
 * 
 * 
 * <p>Java class for searchItemsAsUser complex type
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "searchItemsAsUser", propOrder = {
    "searchExpression",
    "locationId",
    "maxResults",
    "userName"
})
public class SearchItemsAsUser {

    // With FIELD access JAXB binds these fields directly, not the getters, and writes them in
    // propOrder sequence. A renamed field must also be renamed in propOrder, or creating the JAXB
    // context fails.
    protected String searchExpression;
    protected String locationId;
    // A primitive int is never null, so maxResults is always written. If it is never set, it goes
    // out as 0.
    protected int maxResults;
    // A null userName, like a null string field here, is left out of the XML.
    protected UserName userName;

    /**
     * Gets the value of the searchExpression property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSearchExpression() {
        return searchExpression;
    }

    /**
     * Sets the value of the searchExpression property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSearchExpression(String value) {
        this.searchExpression = value;
    }

    /**
     * Gets the value of the locationId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLocationId() {
        return locationId;
    }

    /**
     * Sets the value of the locationId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLocationId(String value) {
        this.locationId = value;
    }

    /**
     * Gets the value of the maxResults property.
     * 
     */
    public int getMaxResults() {
        return maxResults;
    }

    /**
     * Sets the value of the maxResults property.
     * 
     */
    public void setMaxResults(int value) {
        this.maxResults = value;
    }

    /**
     * Gets the value of the userName property.
     * 
     * @return
     *     possible object is
     *     {@link UserName }
     *     
     */
    public UserName getUserName() {
        return userName;
    }

    /**
     * Sets the value of the userName property.
     * 
     * @param value
     *     allowed object is
     *     {@link UserName }
     *     
     */
    public void setUserName(UserName value) {
        this.userName = value;
    }

}
