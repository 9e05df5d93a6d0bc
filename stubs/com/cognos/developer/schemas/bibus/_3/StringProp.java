// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: a text property of a content store object.
package com.cognos.developer.schemas.bibus._3;

public class StringProp
{
	private String value;

	public StringProp()
	{
	}

	public StringProp(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}
}
