/*
 * Remote failure wrapping a cause, as LocalMimbDriver does for an MIRException.
 */
package MITI.sf.client.axis.gen;

import java.rmi.RemoteException;

/** A MIMB request that could not be run at all. */
public class MimbAgentFault extends RemoteException {

	private static final long serialVersionUID = 1L;

	public MimbAgentFault(String message, Throwable cause) {
		super(message, cause);
	}
}
