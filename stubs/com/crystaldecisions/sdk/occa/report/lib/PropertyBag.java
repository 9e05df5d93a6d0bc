/*
 * Stand-in for the Crystal Reports RAS SDK (com.crystaldecisions.sdk.occa.report), which no
 * registry serves: named values, such as the attributes of a connection.
 */
package com.crystaldecisions.sdk.occa.report.lib;

import java.util.LinkedHashMap;

public class PropertyBag extends LinkedHashMap<String, String>
{
	private static final long serialVersionUID = 1L;

	public String getStringValue(String name)
	{
		return get(name);
	}
}
