// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: a store id.
package com.cognos.developer.schemas.bibus._3;

public class Guid
{
	private String value;

	public Guid()
	{
	}

	public Guid(String value)
	{
		this.value = value;
	}

	public String get_value()
	{
		return value;
	}
}
