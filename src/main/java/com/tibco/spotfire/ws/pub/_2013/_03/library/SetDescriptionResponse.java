package com.tibco.spotfire.ws.pub._2013._03.library;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Sets the description of a library item to the specified value
 * 
 * 
 * <p>Java class for setDescriptionResponse complex type
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setDescriptionResponse")
public class SetDescriptionResponse {


}
