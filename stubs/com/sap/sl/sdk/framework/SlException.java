/*
 * Stand-in for the semantic layer SDK of the BusinessObjects Information Design Tool
 * (com.sap.sl.sdk, sl_sdk.jar), which no registry serves: the error its calls throw.
 */
package com.sap.sl.sdk.framework;

public class SlException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public SlException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
