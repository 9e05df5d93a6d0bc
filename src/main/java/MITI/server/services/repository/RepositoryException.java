/*
 * Checked failure of the repository, built from a message and optionally a cause, with no state
 * beyond what Exception keeps.
 */
package MITI.server.services.repository;

/**
 * A failure of the repository; the failures of its services ({@link MITI.server.services.common.ServiceException}) are ones.
 */
public class RepositoryException extends Exception
{
	private static final long serialVersionUID = 1L;

	public RepositoryException(String message)
	{
		super(message);
	}

	public RepositoryException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
