package com.tibco.spotfire.ws.pub._2013._03.faults;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FaultInfo complex type: the detail of a SOAP fault of the library service, which
 * JAX-WS hands to LibraryServiceException. The fault's message carries its text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FaultInfo")
public class FaultInfo {
}
