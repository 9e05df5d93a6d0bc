// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: a search path that may select several objects.
package com.cognos.developer.schemas.bibus._3;

public class SearchPathMultipleObject
{
	private String value;

	public SearchPathMultipleObject()
	{
	}

	public SearchPathMultipleObject(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}
}
