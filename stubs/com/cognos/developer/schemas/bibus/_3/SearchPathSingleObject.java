// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: a search path that selects one object.
package com.cognos.developer.schemas.bibus._3;

public class SearchPathSingleObject
{
	private String value;

	public SearchPathSingleObject()
	{
	}

	public SearchPathSingleObject(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}
}
