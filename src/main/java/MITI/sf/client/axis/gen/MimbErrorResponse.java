/*
 * Remote failure carrying a MIMB return code name together with the log of the request that
 * failed.
 */
package MITI.sf.client.axis.gen;

import java.rmi.RemoteException;

/** A MIMB request that ran and failed: its return code and log. */
public class MimbErrorResponse extends RemoteException {

	private static final long serialVersionUID = 1L;

	private final String errorCode;
	private final LogType log;

	public MimbErrorResponse(String errorCode, LogType log) {
		// The code also serves as the exception message.
		super(errorCode);
		this.errorCode = errorCode;
		this.log = log;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public LogType getLog() {
		return log;
	}
}
