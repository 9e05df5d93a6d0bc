/*
 * Declares the calls through which the server waits for an agent's request, sends that agent a
 * response, and checks whether the agent is available.
 */
package MITI.server.services.remoterequest;

import java.rmi.RemoteException;

public abstract class RemoteRequest {

    public abstract RequestMessage waitForRequest(String agentId, int timeout) throws RemoteException, RemoteRequestException ;
    public abstract void sendResponse(String agentId, ResponseMessage rm) throws RemoteException, RemoteRequestException ;
    public abstract boolean checkAgentStatus(String agentId) throws RemoteRequestException;
}
