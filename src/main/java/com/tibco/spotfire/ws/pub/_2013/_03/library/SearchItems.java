package com.tibco.spotfire.ws.pub._2013._03.library;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for the searchItems complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="searchItems">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="searchExpression" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="locationId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="maxResults" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "searchItems", propOrder = {
    "searchExpression",
    "locationId",
    "maxResults"
})
public class SearchItems {

    // searchExpression and locationId are required by the schema. Either one is omitted from the
    // XML while null.
    protected String searchExpression;
    protected String locationId;
    // As a primitive, maxResults defaults to 0 and is always written, even if never set.
    protected int maxResults;

    /**
     * Gets the value of the searchExpression property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSearchExpression() {
        return searchExpression;
    }

    /**
     * Sets the value of the searchExpression property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSearchExpression(String value) {
        this.searchExpression = value;
    }

    /**
     * Gets the value of the locationId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLocationId() {
        return locationId;
    }

    /**
     * Sets the value of the locationId property.
     * 
     * @param value
     *            allowed object is {@link String }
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

}
