/*
 * Immutable pair of a status string and a log; toString gives only the status.
 */
package MITI.sf.client.axis.gen;

/**
 * The status of a MIMB run started on a MIMB server (RUNNING, SUCCEEDED, FAILED or STOPPED) with
 * the messages it logged since the last status was asked.
 */
public class GetMimbExecutionStatusResponse {

	/**
	 * Kept as a plain string, with no check against any set of statuses.
	 */
	private final String status;
	private final LogType log;

	public GetMimbExecutionStatusResponse(String status, LogType log) {
		this.status = status;
		this.log = log;
	}

	public String getStatus() {
		return status;
	}

	public LogType getLog() {
		return log;
	}

	@Override
	public String toString() {
		return status;
	}
}
