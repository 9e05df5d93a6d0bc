// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: a specification property (the XML or JSON text of a report, module or dashboard).
package com.cognos.developer.schemas.bibus._3;

public class AnyTypeProp
{
	private String value;

	public AnyTypeProp()
	{
	}

	public AnyTypeProp(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}
}
