// Stand-in for the error detail levels of the BI EE web service client proxies (the vendor's SOAP
// client library, not served by Maven Central).
package oracle.bi11.soa.proxy;

public enum ErrorDetailsLevel {
	ErrorCode, ErrorCodeAndText, FullDetails
}
