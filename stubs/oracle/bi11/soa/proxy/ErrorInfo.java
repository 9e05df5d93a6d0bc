// Stand-in for the per-object error of the BI EE web service client proxies (the vendor's SOAP
// client library, not served by Maven Central).
package oracle.bi11.soa.proxy;

public class ErrorInfo {

	private final String message;

	ErrorInfo(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
