// Stand-in for the forms readObjects returns an object in, of the BI EE web service client proxies
// (the vendor's SOAP client library, not served by Maven Central).
package oracle.bi11.soa.proxy;

public enum ReadObjectsReturnOptions {
	NoObject, ObjectAsString
}
