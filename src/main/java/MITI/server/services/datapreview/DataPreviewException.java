/*
 * A ServiceException subtype declared by the data preview calls. Both constructors forward the
 * message and the cause to ServiceException.
 */
package MITI.server.services.datapreview;

import MITI.server.services.common.ServiceException;

public class DataPreviewException extends ServiceException
{
	private static final long serialVersionUID = 1L;

	public DataPreviewException(String message)
	{
		super(message);
	}

	public DataPreviewException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
