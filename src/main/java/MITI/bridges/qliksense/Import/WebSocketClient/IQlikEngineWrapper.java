/*
 * One engine request: build its text for an id, then read the reply into a handle.
 */
package MITI.bridges.qliksense.Import.WebSocketClient;

import MITI.MIRException;

public interface IQlikEngineWrapper {
	long parseResponse(String strMessage) throws MIRException;
	String prepareRequest(int requestId);
}
