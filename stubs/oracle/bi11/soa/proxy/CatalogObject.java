// Stand-in for a catalog object read by the BI EE web service client proxies (the vendor's SOAP
// client library, not served by Maven Central): the object's XML as text, or the error that kept it
// from being read.
package oracle.bi11.soa.proxy;

import org.apache.axiom.om.OMElement;

public class CatalogObject {

	private final String catalogObject;
	private final ErrorInfo errorInfo;

	CatalogObject(OMElement element) {
		catalogObject = BIServiceStub.text(element, "catalogObject");
		String message = BIServiceStub.text(element, "errorInfo");
		errorInfo = message == null ? null : new ErrorInfo(message);
	}

	public String getCatalogObject() {
		return catalogObject;
	}

	public ErrorInfo getErrorInfo() {
		return errorInfo;
	}
}
