/*
 * Carries the setDescription request: the id of the item and its new description. Both fields are
 * bound directly by JAXB and have no accessors, so only the binding, the package or a subclass
 * reaches them.
 */
package com.tibco.spotfire.ws.pub._2013._03.library;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for setDescription complex type: the request of the setDescription operation, which sets the description of an item.
 * The JAX-WS runtime reads and writes its fields (one element each, in this order).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setDescription", propOrder = {"itemId", "description"})
public class SetDescription {
    protected String itemId;
    protected String description;
}
