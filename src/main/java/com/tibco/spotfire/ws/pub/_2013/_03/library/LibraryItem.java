/*
 * Holds one library item as exchanged with the library web service. Under FIELD access JAXB reads
 * and writes each field directly as an element, in the order propOrder gives. The creator and the
 * last modifier are UserPrincipal values, and both timestamps are XML dateTime calendars. The
 * property list is built lazily by its getter and handed back live, so callers add properties by
 * changing the returned list.
 */
package com.tibco.spotfire.ws.pub._2013._03.library;

import com.tibco.spotfire.ws.pub._2013._03.userdir.UserPrincipal;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for LibraryItem complex type: an item of the library (a folder, an analysis, a data
 * connection ...), with its id, title, description, type, who created and last modified it and
 * when, and its properties.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibraryItem", propOrder = {"id", "title", "description", "type", "created", "createdBy", "modified", "modifiedBy", "properties"})
public class LibraryItem {

    protected String id;
    protected String title;
    protected String description;
    // The item type, such as spotfire.folder or spotfire.dxp.
    protected String type;
    // Written as an xs:dateTime element; when the field is null, JAXB leaves the element out.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar created;
    // A UserPrincipal carries only the display name it inherits from SpotfirePrincipal.
    protected UserPrincipal createdBy;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar modified;
    protected UserPrincipal modifiedBy;
    // Stays null until getProperties is first called or unmarshalling fills it; there is no
    // setter, so the list is always changed in place.
    protected List<LibraryProperty> properties;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public XMLGregorianCalendar getCreated() {
        return created;
    }

    public void setCreated(XMLGregorianCalendar value) {
        this.created = value;
    }

    public UserPrincipal getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(UserPrincipal value) {
        this.createdBy = value;
    }

    public XMLGregorianCalendar getModified() {
        return modified;
    }

    public void setModified(XMLGregorianCalendar value) {
        this.modified = value;
    }

    public UserPrincipal getModifiedBy() {
        return modifiedBy;
    }

    /**
     * Gets the live list of the properties, created on first access.
     */
    public List<LibraryProperty> getProperties() {
        // Creating the list on demand means callers never get null, and an item with no properties
        // holds no list until it is asked for.
        if (properties == null) {
            properties = new ArrayList<LibraryProperty>();
        }
        return this.properties;
    }
}
