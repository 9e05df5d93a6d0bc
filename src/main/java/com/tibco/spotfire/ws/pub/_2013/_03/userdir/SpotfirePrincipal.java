/*
 * Holds the display name that every principal shares. @XmlSeeAlso registers UserPrincipal and
 * GroupPrincipal with the JAXB context, so an element typed as this class can be unmarshalled as
 * either subclass.
 */
package com.tibco.spotfire.ws.pub._2013._03.userdir;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SpotfirePrincipal complex type: a user or a group of the server, with the name
 * it is displayed with.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SpotfirePrincipal", propOrder = {"displayName"})
@XmlSeeAlso({
    UserPrincipal.class,
    GroupPrincipal.class
})
public class SpotfirePrincipal {

    // The only element of this type; subclasses such as UserPrincipal add none of their own.
    protected String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String value) {
        this.displayName = value;
    }
}
