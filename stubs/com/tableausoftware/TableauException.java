/*
 * Stand-in for the Tableau Extract API (com.tableausoftware), which no registry serves: the error
 * its calls throw.
 */
package com.tableausoftware;

public class TableauException extends Exception
{
	private static final long serialVersionUID = 1L;

	public TableauException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
