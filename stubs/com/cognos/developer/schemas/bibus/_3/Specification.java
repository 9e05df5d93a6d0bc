// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: the text of a PowerPlay report specification.
package com.cognos.developer.schemas.bibus._3;

public class Specification
{
	private String value;

	public Specification()
	{
	}

	public Specification(String value)
	{
		this.value = value;
	}

	public String get_value()
	{
		return value;
	}
}
