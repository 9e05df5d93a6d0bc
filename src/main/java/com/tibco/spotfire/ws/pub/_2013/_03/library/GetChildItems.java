/*
 * Holds the request's single folderId as a protected field that JAXB reads and writes directly.
 * There is no getter or setter, so only code in the same package or a subclass can set it.
 */
package com.tibco.spotfire.ws.pub._2013._03.library;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getChildItems complex type: the request of the getChildItems operation, which lists the items of a folder.
 * The JAX-WS runtime reads and writes its fields (one element each, in this order).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getChildItems", propOrder = {"folderId"})
public class GetChildItems {
    protected String folderId;
}
