package com.tibco.spotfire.ws.pub._2013._03.userdir;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.tibco.spotfire.ws.pub._2013._03.userdir package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.tibco.spotfire.ws.pub._2013._03.userdir
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link GroupName }
     * 
     */
    public GroupName createGroupName() {
        // A JAXB context built from this package name finds its types through this registry. Each
        // bound class therefore needs a create method here. Each call returns a new instance with
        // every field unset.
        return new GroupName();
    }

    /**
     * Create an instance of {@link UserName }
     * 
     */
    public UserName createUserName() {
        return new UserName();
    }

    /**
     * Create an instance of {@link GroupPrincipal }
     * 
     */
    public GroupPrincipal createGroupPrincipal() {
        return new GroupPrincipal();
    }

    /**
     * Create an instance of {@link UserPrincipal }
     * 
     */
    public UserPrincipal createUserPrincipal() {
        return new UserPrincipal();
    }

}
