// Stand-in for the session service interface of the BI EE web service client proxies (the vendor's
// SOAP client library, not served by Maven Central): the calls ObieeSession makes.
package oracle.bi11.soa.proxy;

import java.rmi.RemoteException;

public interface SAWSessionService {

	String logon(String name, String password) throws RemoteException;

	void getSessionEnvironment(String sessionID) throws RemoteException;

	void logoff(String sessionID) throws RemoteException;
}
