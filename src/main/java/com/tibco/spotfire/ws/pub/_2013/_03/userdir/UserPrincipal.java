package com.tibco.spotfire.ws.pub._2013._03.userdir;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UserPrincipal complex type: a user of the server, such as the one who created
 * or last modified a library item.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UserPrincipal")
public class UserPrincipal
    extends SpotfirePrincipal
{
}
