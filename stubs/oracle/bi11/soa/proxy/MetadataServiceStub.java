// Stand-in for the metadata service proxy of the BI EE web service client (the vendor's SOAP client
// library, not served by Maven Central); the session opens it and calls none of it.
package oracle.bi11.soa.proxy;

import org.apache.axis2.AxisFault;

public class MetadataServiceStub extends BIServiceStub implements MetadataService {

	public MetadataServiceStub(String endpoint) throws AxisFault {
		super(endpoint);
	}
}
