// Stand-in for the session service proxy of the BI EE web service client (the vendor's SOAP client
// library, not served by Maven Central): logon, session environment and logoff over SOAP.
package oracle.bi11.soa.proxy;

import java.rmi.RemoteException;

import org.apache.axis2.AxisFault;

public class SAWSessionServiceStub extends BIServiceStub implements SAWSessionService {

	public SAWSessionServiceStub(String endpoint) throws AxisFault {
		super(endpoint);
	}

	public String logon(String name, String password) throws RemoteException {
		return text(call("logon", "name", name, "password", password), "sessionID");
	}

	public void getSessionEnvironment(String sessionID) throws RemoteException {
		call("getSessionEnvironment", "sessionID", sessionID);
	}

	public void logoff(String sessionID) throws RemoteException {
		call("logoff", "sessionID", sessionID);
	}
}
