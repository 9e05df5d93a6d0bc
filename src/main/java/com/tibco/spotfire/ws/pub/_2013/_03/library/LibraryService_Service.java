/*
 * Builds JAX-WS proxies for the LibraryService interface from a WSDL document. A static
 * initializer parses one fixed file URL once; if parsing fails, the error is stored rather than
 * thrown, so class loading still succeeds. The two constructors without a URL read that location
 * through __getWsdlLocation and only then raise the stored error, while the constructors that take
 * a URL never touch it. Callers construct the service first, then call getLibraryServicePort to
 * obtain the proxy.
 */
package com.tibco.spotfire.ws.pub._2013._03.library;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

/**
 * JAX-WS service client that creates {@link LibraryService} ports.
 */
@WebServiceClient(name = "LibraryService", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", wsdlLocation = "file:/E:/User/ExampleProject-1.0.0/Example/java/ExampleBridge/TibcoSpotfire/wsdl/7.13.0/LibraryService.wsdl")
public class LibraryService_Service
    extends Service
{

    private final static URL LIBRARYSERVICE_WSDL_LOCATION;
    private final static WebServiceException LIBRARYSERVICE_EXCEPTION;
    private final static QName LIBRARYSERVICE_QNAME = new QName("http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "LibraryService");

    static {
        URL url = null;
        WebServiceException e = null;
        // A MalformedURLException is wrapped instead of propagated, so a bad fixed URL cannot make
        // the static initializer fail class loading; the constructors that need this URL report it
        // later.
        try {
            url = new URL("file:/E:/User/ExampleProject-1.0.0/Example/java/ExampleBridge/TibcoSpotfire/wsdl/7.13.0/LibraryService.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        LIBRARYSERVICE_WSDL_LOCATION = url;
        LIBRARYSERVICE_EXCEPTION = e;
    }

    public LibraryService_Service() {
        super(__getWsdlLocation(), LIBRARYSERVICE_QNAME);
    }

    public LibraryService_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), LIBRARYSERVICE_QNAME, features);
    }

    /**
     * Passing an explicit WSDL URL avoids the fixed location and its stored error; the service
     * name is still the LIBRARYSERVICE_QNAME constant.
     */
    public LibraryService_Service(URL wsdlLocation) {
        super(wsdlLocation, LIBRARYSERVICE_QNAME);
    }

    public LibraryService_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, LIBRARYSERVICE_QNAME, features);
    }

    public LibraryService_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public LibraryService_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns LibraryService
     */
    @WebEndpoint(name = "LibraryServicePort")
    public LibraryService getLibraryServicePort() {
        // Creates a proxy for the LibraryServicePort port of the loaded WSDL; getPort fails with a
        // WebServiceException if that port is not found.
        return super.getPort(new QName("http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "LibraryServicePort"), LibraryService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns LibraryService
     */
    @WebEndpoint(name = "LibraryServicePort")
    public LibraryService getLibraryServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "LibraryServicePort"), LibraryService.class, features);
    }

    private static URL __getWsdlLocation() {
        // Rethrows the same stored exception instance on every call, so every construction without
        // a URL fails the same way when the fixed URL was malformed; otherwise it returns the
        // parsed URL.
        if (LIBRARYSERVICE_EXCEPTION!= null) {
            throw LIBRARYSERVICE_EXCEPTION;
        }
        return LIBRARYSERVICE_WSDL_LOCATION;
    }

}
