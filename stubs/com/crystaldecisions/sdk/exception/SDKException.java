/*
 * Stand-in for the BusinessObjects Enterprise SDK (com.crystaldecisions.sdk), which no registry
 * serves: the error its calls throw.
 */
package com.crystaldecisions.sdk.exception;

public class SDKException extends Exception
{
	private static final long serialVersionUID = 1L;

	public SDKException(String message)
	{
		super(message);
	}

	public SDKException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
