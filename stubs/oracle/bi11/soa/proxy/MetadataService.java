// Stand-in for the metadata service interface of the BI EE web service client proxies (the vendor's
// SOAP client library, not served by Maven Central); the session opens it and calls none of it.
package oracle.bi11.soa.proxy;

public interface MetadataService {
}
