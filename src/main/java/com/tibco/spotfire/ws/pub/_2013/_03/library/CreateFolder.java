/*
 * Carries the three request values as protected fields without accessors, which JAXB reads and
 * writes directly through field access. propOrder fixes their element order as title, description,
 * parentId.
 */
package com.tibco.spotfire.ws.pub._2013._03.library;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for createFolder complex type: the request of the createFolder operation, which creates a folder under a parent folder.
 * The JAX-WS runtime reads and writes its fields (one element each, in this order).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createFolder", propOrder = {"title", "description", "parentId"})
public class CreateFolder {
    protected String title;
    protected String description;
    protected String parentId;
}
