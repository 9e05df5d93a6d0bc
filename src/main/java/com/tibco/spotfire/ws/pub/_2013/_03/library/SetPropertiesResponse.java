package com.tibco.spotfire.ws.pub._2013._03.library;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Sets properties for a library item to the specified value
 * 
 * 
 * <p>Java class for setPropertiesResponse complex type
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setPropertiesResponse")
public class SetPropertiesResponse {


}
