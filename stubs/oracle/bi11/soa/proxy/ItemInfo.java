// Stand-in for the catalog item description of the BI EE web service client proxies (the vendor's
// SOAP client library, not served by Maven Central): an item's path and caption.
package oracle.bi11.soa.proxy;

import org.apache.axiom.om.OMElement;

public class ItemInfo {

	private final String path;
	private final String caption;

	ItemInfo(OMElement element) {
		path = BIServiceStub.text(element, "path");
		caption = BIServiceStub.text(element, "caption");
	}

	public String getPath() {
		return path;
	}

	public String getCaption() {
		return caption;
	}
}
