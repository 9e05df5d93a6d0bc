package com.tibco.spotfire.ws.pub._2013._03.library;

import com.tibco.spotfire.ws.pub._2013._03.faults.FaultInfo;

import javax.xml.ws.WebFault;

/**
 * JAX-WS maps a SOAP fault whose detail element is LibraryServiceException in the faults namespace
 * to this class, passing that detail as FaultInfo.
 */
@WebFault(name = "LibraryServiceException", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/faults.xsd")
public class LibraryServiceException
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private FaultInfo faultInfo;

    /**
     * 
     * @param message
     * @param faultInfo
     */
    public LibraryServiceException(String message, FaultInfo faultInfo) {
        super(message);
        // The fault info is stored as passed, so it may be null if a caller passed null.
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @param message
     * @param faultInfo
     * @param cause
     */
    public LibraryServiceException(String message, FaultInfo faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.tibco.spotfire.ws.pub._2013._03.faults.FaultInfo
     */
    public FaultInfo getFaultInfo() {
        // This is the same FaultInfo instance given to the constructor. It may be null.
        return faultInfo;
    }

}
