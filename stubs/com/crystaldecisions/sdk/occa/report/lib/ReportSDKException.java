/*
 * Stand-in for the Crystal Reports RAS SDK (com.crystaldecisions.sdk.occa.report), which no
 * registry serves: the error its calls throw.
 */
package com.crystaldecisions.sdk.occa.report.lib;

public class ReportSDKException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ReportSDKException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
