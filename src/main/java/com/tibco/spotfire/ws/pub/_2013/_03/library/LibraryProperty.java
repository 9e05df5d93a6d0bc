/*
 * Binds a library item property: a mandatory key element and a mandatory values element that wraps
 * a repeated value element, one per string. The value list is created lazily and returned live, so
 * callers add values to the list itself.
 */
package com.tibco.spotfire.ws.pub._2013._03.library;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LibraryProperty complex type: a property of a library item, a key with its
 * values (for example Spotfire.Connector with the adapter type of a data connection).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibraryProperty", propOrder = {"key", "values"})
public class LibraryProperty {

    // Marked required in the schema binding, so every property is expected to have a key element.
    @XmlElement(required = true)
    protected String key;
    @XmlElement(required = true)
    protected Values values;

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

    public Values getValues() {
        return values;
    }

    public void setValues(Values value) {
        this.values = value;
    }

    /**
     * <p>Java class for anonymous complex type: the values of a property, one value element each.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"value"})
    public static class Values {

        // Each string becomes one value element, in list order; the field stays null until
        // getValue first runs or unmarshalling sets it.
        protected List<String> value;

        /**
         * Gets the live list of the values, created on first access.
         */
        public List<String> getValue() {
            // The list is created on first access, so an empty values element and a never-touched
            // one both read as an empty list.
            if (value == null) {
                value = new ArrayList<String>();
            }
            return this.value;
        }
    }
}
