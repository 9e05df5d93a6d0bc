/*
 * Serves as an empty base type for principal names. @XmlSeeAlso registers UserName and GroupName
 * with the same JAXB context, so an element typed PrincipalName can carry either subtype, told
 * apart by xsi:type.
 */
package com.tibco.spotfire.ws.pub._2013._03.userdir;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PrincipalName complex type: the name of a user or a group, as an access control
 * entry or a request made on behalf of a user names it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PrincipalName")
@XmlSeeAlso({
    UserName.class,
    GroupName.class
})
public class PrincipalName {
}
