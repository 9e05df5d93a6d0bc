/*
 * Carries the setTitle request: the id of the item and the title to give it. JAXB binds both
 * fields directly, and with no accessors the binding, the package or a subclass reaches them.
 */
package com.tibco.spotfire.ws.pub._2013._03.library;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for setTitle complex type: the request of the setTitle operation, which sets the title of an item.
 * The JAX-WS runtime reads and writes its fields (one element each, in this order).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setTitle", propOrder = {"itemId", "title"})
public class SetTitle {
    protected String itemId;
    protected String title;
}
