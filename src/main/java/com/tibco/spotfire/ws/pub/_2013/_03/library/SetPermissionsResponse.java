package com.tibco.spotfire.ws.pub._2013._03.library;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Sets ACL entries for a library item
 * 
 * 
 * <p>Java class for setPermissionsResponse complex type
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setPermissionsResponse")
public class SetPermissionsResponse {


}
