/*
 * Unchecked exception carrying the job's name as its message, so callers need not declare it.
 */
package MITI.bridges.Talend.Exceptions;

/**
 * A job that has no node to start from: it is reported as empty and skipped.
 */
public class NullStartNodes extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NullStartNodes(String jobName) {
		super(jobName);
	}
}
