/*
 * Carries the request of the pathToId operation: the library path to look up and the item type to
 * match there. JAXB binds both fields directly, and with no accessors they are reached only by the
 * binding, the package or a subclass.
 */
package com.tibco.spotfire.ws.pub._2013._03.library;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for pathToId complex type: the request of the pathToId operation, which finds the id of the item at a library path.
 * The JAX-WS runtime reads and writes its fields (one element each, in this order).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pathToId", propOrder = {"path", "type"})
public class PathToId {
    protected String path;
    protected String type;
}
