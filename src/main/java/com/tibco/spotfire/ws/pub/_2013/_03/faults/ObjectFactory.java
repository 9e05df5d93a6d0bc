package com.tibco.spotfire.ws.pub._2013._03.faults;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.tibco.spotfire.ws.pub._2013._03.faults package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Both names share the faults namespace and differ only in the local part, which alone decides
	 * which element a FaultInfo is written as.
	 */
	private final static QName _LibraryServiceException_QNAME = new QName(
			"http://spotfire.tibco.com/ws/pub/2013/03/faults.xsd",
			"LibraryServiceException");
	private final static QName _FaultInfo_QNAME = new QName(
			"http://spotfire.tibco.com/ws/pub/2013/03/faults.xsd", "FaultInfo");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package:
	 * com.tibco.spotfire.ws.pub._2013._03.faults
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link FaultInfo }
	 * 
	 */
	public FaultInfo createFaultInfo() {
		// Returns the bare type with no element name attached; the overloads below add one.
		return new FaultInfo();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link FaultInfo }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/faults.xsd", name = "LibraryServiceException")
	public JAXBElement<FaultInfo> createLibraryServiceException(FaultInfo value) {
		// Wraps the value under the LibraryServiceException name. A null scope makes it a global
		// element. The same FaultInfo object can go out under either name, depending only on which
		// method wraps it.
		return new JAXBElement<FaultInfo>(_LibraryServiceException_QNAME,
				FaultInfo.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link FaultInfo }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/faults.xsd", name = "FaultInfo")
	public JAXBElement<FaultInfo> createFaultInfo(FaultInfo value) {
		// Same type and namespace as above; only the element name differs.
		return new JAXBElement<FaultInfo>(_FaultInfo_QNAME, FaultInfo.class,
				null, value);
	}

}
