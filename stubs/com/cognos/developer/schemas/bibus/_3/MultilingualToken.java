// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: a text in one language.
package com.cognos.developer.schemas.bibus._3;

public class MultilingualToken
{
	private String value;

	public MultilingualToken()
	{
	}

	public MultilingualToken(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}
}
