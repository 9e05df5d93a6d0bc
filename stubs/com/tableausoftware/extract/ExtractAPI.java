/*
 * Stand-in for the Tableau Extract API (com.tableausoftware.extract), which no registry serves:
 * the native library it loads needs no start or stop here.
 */
package com.tableausoftware.extract;

public class ExtractAPI
{
	public static void initialize()
	{
	}

	public static void cleanup()
	{
	}
}
