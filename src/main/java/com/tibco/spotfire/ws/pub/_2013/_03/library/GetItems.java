/*
 * Holds the requested ids as a list that JAXB writes and reads as one repeated element per id
 * through direct field access. The field stays null until it is set or unmarshalled.
 */
package com.tibco.spotfire.ws.pub._2013._03.library;

import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getItems complex type: the request of the getItems operation, which reads items by id.
 * The JAX-WS runtime reads and writes its fields (one element each, in this order).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getItems", propOrder = {"itemIds"})
public class GetItems {
    protected List<String> itemIds;
}
