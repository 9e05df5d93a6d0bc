/*
 * Stand-in for the Essbase Java API (com.essbase.api), which no registry serves: the error its
 * calls throw.
 */
package com.essbase.api.base;

public class EssException extends Exception
{
	private static final long serialVersionUID = 1L;

	public EssException(String message)
	{
		super(message);
	}
}
